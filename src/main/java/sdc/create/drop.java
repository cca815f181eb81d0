/*
 * Connects to an embedded, encrypted Derby database, creating it if absent, and rebuilds the
 * SDC.TRACKING_COMM table by dropping it and then creating it again. Each statement goes through
 * execute, which catches every Throwable and only logs it. A failed drop, such as one on a missing
 * table, therefore still lets the create run.
 */
package sdc.create;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class drop {

    /**
     * Runs one SQL statement on the given connection and prints success. Any failure is printed to
     * stderr with the statement and is not rethrown.
     */
    public static void execute(String value, Connection cc) {
        try {

            cc.createStatement().execute(value);
            System.out.println("EXECUTED SUCCESSFUL " + value);
        } catch (Throwable e) {
            System.err.println(" " + value + " INTROUVABLE \n" +e );
        }
    }

    public static void connecting() {

        Connection conn = null;
        
        String connectionURL = "jdbc:derby:wakwanza;create=true;dataEncryption=true;encryptionAlgorithm=AES/CBC/NoPadding;encryptionKeyLength=256;"
                + "bootPassword=BOOT_PASSWORD_PLACEHOLDER;user=sdc;password=PASSWORD_PLACEHOLDER";
        try {

            conn = DriverManager.getConnection(connectionURL);

            System.out.println(" connected");

// The drop runs before the create so the create never meets an existing table of the same name.
execute(dropDb, conn);

execute(createDb, conn);
            
    
        } catch (SQLException ex) {
            System.out.println(" failed "+ex);
        }

    }

    public static void main(String[] args) throws Exception {

        connecting();
       
    }

    /**
     * Derby fills ID_TRACKING itself as 1, 2, 3 and so on. HEURE_RESPONSE defaults to the insert
     * time and EMPLOYE to an empty string.
     */
    static String createDb = "create table \"SDC\".TRACKING_COMM\n"
                + "(\n"
                + "	ID_TRACKING INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)  not null primary key,\n"
                + "	HEURE_TRACKING VARCHAR(50),\n"
                + "	SENT_TRACKING VARCHAR(500),\n"
                + "	RECEIVED_TRACKING VARCHAR(500),\n"
                + "	INCOME_IP VARCHAR(20),\n"
                + "	INCOME_CMD VARCHAR(100),\n"
                + "	EMPLOYE VARCHAR(100) default '' not null,\n"
                + "	HEURE_RESPONSE TIMESTAMP default CURRENT TIMESTAMP not null\n"
                + ")";
    
    
    static String dropDb = "DROP table SDC.TRACKING_COMM\n";

    

}
