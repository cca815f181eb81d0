/*
 * Holds one setting as an ID/value pair, with static helpers that read and update the
 * APP.NIKI_MANCHESTER_SETTINGS table through the connection behind a given Statement.
 * getAllSettings loads every row sorted by ID, getOneSettings fetches a single value, and
 * upDateSettingsList writes values back. Each SQLException is printed and turned into a partial or
 * empty list, null, or false.
 */
package caisse.Import;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

class MANCHESTERSetting {

    String SETTING_ID;
    String SETTING_VALUE;

    public MANCHESTERSetting(String SETTING_ID, String SETTING_VALUE) {

        this.SETTING_ID = SETTING_ID;
        this.SETTING_VALUE = SETTING_VALUE;

    }

    public static LinkedList<MANCHESTERSetting> getAllSettings(Statement stat) {
        LinkedList<MANCHESTERSetting> lesCat = new LinkedList<>();

        // Columns 1 and 2 are read by position, so the table's column order decides which is the
        // ID and which is the value. If an error occurs, the rows read so far are still returned.
        try (ResultSet outResult = stat.executeQuery("select * from APP.NIKI_MANCHESTER_SETTINGS ORDER BY SETTING_ID ")) {
            while (outResult.next()) {
                MANCHESTERSetting nc = new MANCHESTERSetting(outResult.getString(1), outResult.getString(2));

                lesCat.add(nc);
            }
        } catch (SQLException e) {
            System.out.println(e + " error getting getAllSettings  ");
        }
        return lesCat;
    }

    /**
     * Returns the second column of the first matching row. It returns null both when no row
     * matches and when a SQLException occurs, so callers cannot tell these apart.
     */
    public static String getOneSettings(Statement stat, String SETTING_ID) {

        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.NIKI_MANCHESTER_SETTINGS  where SETTING_ID = ?")) {
            ps.setString(1, SETTING_ID);
            try (ResultSet outResult = ps.executeQuery()) {

                if (outResult.next()) {
                    return outResult.getString(2);
                }
            }

        } catch (SQLException e) {
            System.out.println(e + " error getting getOneSettings  ");
        }

        return null;
    }

    /**
     * Runs one update per list element, in list order. It returns false at the first failure, and
     * updates already executed are not undone here.
     */
    public static boolean upDateSettingsList(LinkedList<MANCHESTERSetting> lesListe, Statement stat) {

        String sql = " update APP.NIKI_MANCHESTER_SETTINGS set SETTING_VALUE = ? WHERE SETTING_ID = ?";
        try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {

            for (MANCHESTERSetting m : lesListe) {
                // a missing value is stored as the text "null", as before
                ps.setString(1, String.valueOf(m.SETTING_VALUE));
                ps.setString(2, String.valueOf(m.SETTING_ID));
                System.out.println(sql + " " + m.SETTING_VALUE + " " + m.SETTING_ID);
                ps.execute();
            }
        } catch (SQLException e) {
            System.out.println(e + " error getting updateSettings  ");
            return false;
        }

        return true;
    }

}
