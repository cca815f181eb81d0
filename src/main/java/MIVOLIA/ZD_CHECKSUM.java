/*
 * Builds and checks daily sales summaries. zr finds each past day that has invoices and no
 * APP.ZREPORT row, sums that day's invoices and stores the sums as an XML string in a new row.
 * ZRData and ZRDataGhana differ only in the extra sum columns they ask for. checkZd then walks the
 * pending days through Manage_unballanced, pushes each one with Igicu.kohereza, stores the STATE
 * the answer holds, and leaves the counts in the task. checkZd only sends rows that already exist,
 * so zr has to run before it.
 */
package MIVOLIA;

import HTTP_URL.Igicu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Z-day checksums: one APP.ZREPORT row per past day of sales, holding that day's totals, then
 * checked day by day against the cloud, which answers whether its own copy of the day balances.
 */
public class ZD_CHECKSUM {

    /**
     * Seven columns, matched in order with the first seven tags in zr: invoice count, lowest and
     * highest invoice id, the sum of totals A to H, the sum of taxes A to H, cash and credit.
     */
    static final String SUMS = "COUNT(*), MIN(ID_INVOICE), MAX(ID_INVOICE), SUM(TOTAL_A+TOTAL_B+TOTAL_C+TOTAL_D+TOTAL_E+TOTAL_F+TOTAL_G+TOTAL_H),"
            + " SUM(TAXE_A+TAXE_B+TAXE_C+TAXE_D+TAXE_E+TAXE_F+TAXE_G+TAXE_H), SUM(CASH), SUM(CREDIT)";

    public static void ZRData(Connection conn, String idClient, String ishyigaPck) {
        zr(conn, idClient, ishyigaPck, "");
    }

    /**
     * Same days, with the levies and withholding added to each day's totals.
     */
    public static void ZRDataGhana(Connection conn, String idClient, String ishyigaPck) {
        // Five more columns, matched by position with the tags LEVY_A to WITH_HOLDING, which gives
        // twelve columns in all.
        zr(conn, idClient, ishyigaPck, ", SUM(LEVY_A), SUM(LEVY_B), SUM(LEVY_C), SUM(LEVY_D), SUM(WITH_HOLDING)");
    }

    /**
     * Adds a NOT_PERFORMED row for every day before today that has invoices and no row yet.
     */
    static void zr(Connection conn, String idClient, String ishyigaPck, String levies) {
        // Tag i-1 names result column i, so this list must stay in step with SUMS plus levies.
        // ZRData uses only the first seven tags.
        String[] tags = {"COUNT", "MIN_ID", "MAX_ID", "TOTAL", "TAXE", "CASH", "CREDIT", "LEVY_A", "LEVY_B", "LEVY_C", "LEVY_D", "WITH_HOLDING"};
        // Only days before today are taken, so the current day is never summed. Because the NOT IN
        // compares the same 10-character yyyy-MM-dd text as CURRENTDATE, a day never gets a second
        // row and each run adds only new days.
        String days = "SELECT DISTINCT CAST(DATE(HEURE) AS CHAR(10)) FROM APP.INVOICE WHERE DATE(HEURE) < CURRENT DATE"
                + " AND CAST(DATE(HEURE) AS CHAR(10)) NOT IN (SELECT CURRENTDATE FROM APP.ZREPORT)";
        String sums = "SELECT " + SUMS + levies + " FROM APP.INVOICE WHERE DATE(HEURE) = DATE(CAST(? AS CHAR(10)))";
        try (Statement st = conn.createStatement(); ResultSet outDays = st.executeQuery(days);
                PreparedStatement psSums = conn.prepareStatement(sums);
                PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.ZREPORT (CURRENTDATE, XML_FILE) VALUES (?,?)")) {
            while (outDays.next()) {
                String day = outDays.getString(1);
                psSums.setString(1, day);
                String xml = "<ZREPORT><ID_CLIENT>" + idClient + "</ID_CLIENT><PACKAGE>" + ishyigaPck + "</PACKAGE><CURRENTDATE>" + day + "</CURRENTDATE>";
                try (ResultSet out = psSums.executeQuery()) {
                    // An aggregate query without GROUP BY always returns exactly one row, so
                    // next() needs no check. For a day with no match, the sums come back null and
                    // are written as the text null.
                    out.next();
                    for (int i = 1; i <= out.getMetaData().getColumnCount(); i++) {
                        xml += "<" + tags[i - 1] + ">" + out.getString(i) + "</" + tags[i - 1] + ">";
                    }
                }
                psInsert.setString(1, day);
                psInsert.setString(2, xml + "</ZREPORT>");
                psInsert.executeUpdate();
            }
        } catch (SQLException e) {
            // One SQL failure ends the whole run. Rows inserted before it are not removed here.
            System.err.println("ZRData " + e);
        }
    }

    public static void checkZd(Connection conn, Task task, String idClient, String email) {
        // Passes empty credentials, so SDC_ID is set to an empty string.
        checkZd(conn, task, idClient, email, "", "", "");
    }

    /**
     * Sends each NOT_PERFORMED day to the cloud and stores the STATE it answers (BALANCED,
     * UNBALANCED, ...). An unbalanced day is mailed to email. The task ends holding the counts.
     */
    public static void checkZd(Connection conn, Task task, String idClient, String email, String user, String pwd, String ssn) {
        task.SDC_ID = ssn;
        try (Statement st = conn.createStatement()) {
            // After each update the loop asks again for the next pending day, so it only moves on
            // if updateZD changed that day's state. The two breaks stop it when the answer has no
            // STATE or the update fails; without them, the same day would be sent again and again.
            String day = Manage_unballanced.getNextDateNotballanced(st);
            while (day != null) {
                String response;
                try {
                    response = Igicu.kohereza("PUSH_CHECKSUM_ZDREPORT", idClient, "<ID_CLIENT>" + idClient + "</ID_CLIENT>" + Manage_unballanced.getXmlZd(st, day));
                } catch (Exception ex) {
                    // A failed send is turned into its exception text, so it goes through the same
                    // STATE check as any other answer.
                    response = "" + ex;
                }
                String state = Igicu.getTagValue("STATE", response);
                // An answer without STATE stops the walk. The remaining days stay pending for a
                // later run.
                if (state.isEmpty()) {
                    break;
                }
                if (state.equals("UNBALANCED")) {
                    // The whole cloud answer becomes the mail body, and the day is put in the
                    // subject.
                    new emailEye(email, " UNBALANCED ZD REPORT " + day, response, ssn);
                }
                if (!Manage_unballanced.updateZD(day, state, st)) {
                    break;
                }
                day = Manage_unballanced.getNextDateNotballanced(st);
            }
            // Reached after a break too, so the counts show whatever was updated before the stop.
            task.RESPONSE = "REPORT_ZD";
            task.INFO_1 = "<CZD>" + Manage_unballanced.getCountZD(st) + "</CZD> <CZD_B>" + Manage_unballanced.countZD("BALANCED", st) + "</CZD_B>";
            task.INFO_2 = "<CZD_U>" + Manage_unballanced.countZD("UNBALANCED", st) + "</CZD_U> <CZD_N>" + Manage_unballanced.countZD("NOT_PERFORMED", st) + "</CZD_N>";
        } catch (SQLException e) {
            System.err.println("checkZd " + e);
        }
    }
}
