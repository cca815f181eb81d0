/*
 * Static helpers for a Derby database. They open a connection from a URL, build the text of a
 * CREATE TRIGGER that copies a client row's old values into another table, and test whether
 * APP.CLIENT_TRACKING exists.
 */
package caisse.Import;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Trigger {

    /**
     * On failure it shows the SQLException in a dialog and returns null, so callers must check the
     * result.
     */
    public static Connection connecting(String connectionURL) {

        Connection conn = null;
        try {
            conn = DriverManager.getConnection(connectionURL);//for derby...
            System.out.println(" connected ");
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO " + ex);
        }
        return conn;
    }

    /**
     * Builds, without running it, a row-level trigger that fires after function on APP.table1 and
     * inserts twelve oldRow client columns into APP.table2 by position. table2 therefore needs
     * exactly those columns in that order. For example ("DELETE", "A", "B", "T") gives CREATE
     * TRIGGER T AFTER DELETE ON APP.A … INSERT INTO APP.B VALUES (…).
     */
    public static String leTriggeur(String function, String table1, String table2, String triggerName) {
        String sql = "CREATE TRIGGER " + triggerName + " AFTER " + function + " ON APP." + table1 + " "
                + "REFERENCING OLD AS oldRow  "
                + "FOR EACH ROW MODE DB2SQL "
                + " INSERT INTO APP." + table2
                + " VALUES (oldRow.NUM_AFFILIATION, oldRow.NOM_CLIENT, oldRow.PRENOM_CLIENT,"
                + "oldRow.PERCENTAGE, oldRow.DATE_EXP,oldRow.ASSURANCE, oldRow.CODE, oldRow.REDUCTION, oldRow.STATUS,"
                + "oldRow.TAX_NUMBER,oldRow.EMAIL,oldRow.TEL)";
        return sql;
    }

    /**
     * Returns true when the select on APP.CLIENT_TRACKING runs. An SQLException whose text
     * contains does not exist gives false; any other SQLException counts as the table existing and
     * gives true.
     */
    public static boolean umutiWarakozwe(Statement stmt) {
        boolean significaUmuti = false;
        try {
            String sql = "select * from app.CLIENT_TRACKING ";
            ResultSet res = stmt.executeQuery(sql);
            System.out.println("select querry..." + sql);
            // the table exists, whether or not it has rows
            res.next();
            significaUmuti = true;

        } catch (SQLException ex) {
            String error = ex + "";
            System.err.println(" hhhhhhhh " + ex);
            if (error.contains("does not exist")) {
                significaUmuti = false;

            } else {
                significaUmuti = true;

            }

        }
        return significaUmuti;
    }

    public static void koraumuti(Statement stmt) {
    }
}
