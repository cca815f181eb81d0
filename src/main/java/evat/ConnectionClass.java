package evat;

import HTTP_URL.Igicu;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the e-invoicing database, whose JDBC URL is the setting evat_db_url in urutambi.xml.
 * Returns null when it cannot be opened.
 */
public class ConnectionClass {

    public Connection connectingDerby() {
        return getConnection();
    }

    public static Connection connectingDerby2() {
        return getConnection();
    }

    /**
     * Opens a new connection on every call, and the caller owns it and must close it. A failed
     * open returns null, so check before use.
     */
    public static Connection getConnection() {
        try {
            return DriverManager.getConnection(Igicu.urutambi("evat_db_url"));
        } catch (SQLException ex) {
            System.err.println("evat connection failed " + ex);
            return null;
        }
    }
}
