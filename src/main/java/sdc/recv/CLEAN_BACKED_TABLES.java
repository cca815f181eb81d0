/*
 * Empties or counts the rows of the ERROR and TRACKING_COMM tables through a Statement that the
 * caller supplies.
 */
package sdc.recv;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CLEAN_BACKED_TABLES {

    // only the ERROR and TRACKING_COMM tables may be truncated
    public static boolean cleanTable(Statement statRra, String table_name) {
        String sql = "TRUNCATE TABLE " + table_name;

        // Any other name returns false without running SQL, and a failed TRUNCATE also returns
        // false.
        if ((table_name.equals("ERROR")) || (table_name.equals("TRACKING_COMM"))) {
            try {
                statRra.execute(sql);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static int countRows(Statement statRra, String table_name) {
        int count = 0;
        String id = "";
        // TRACKING_COMM counts ID_TRACKING and every other name counts ID_ERROR, so ERROR gives
        // SELECT count(ID_ERROR) FROM ERROR.
        if (table_name.equals("TRACKING_COMM")) {
            id = "TRACKING";
        } else {
            id = "ERROR";
        }

        String sql = "SELECT count(ID_" + id + ") FROM " + table_name;
        // On SQLException the message is printed and 0 is returned.
        try {
            ResultSet rs = statRra.executeQuery(sql);
            while (rs.next()) {
                count = rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("Hello " + e.getMessage());
        }

        return count;
    }
}
