/*
 * Ties a cashier id to its own DbHandler, which opens the database connections while the session
 * is being built.
 */
package accounting.comptamain;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The logged-in user's session on one accounting database.
 */
public class Cashier {

    public DbHandler db;
    int id_cashier;

    public Cashier(int id, String server, String dataBase) {
        this.id_cashier = id;
        this.db = new DbHandler(server, dataBase);
    }

    /**
     * Today's date in the same yyyy-MM-dd form that the journal's DATE_DOC uses.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
