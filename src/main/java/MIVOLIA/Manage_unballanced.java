/*
 * Reads and updates APP.ZREPORT rows, each keyed by CURRENTDATE and carrying an ISBALANCED status,
 * and pushes invoice transactions to a remote service. Most helpers take a JDBC Statement and
 * borrow its connection to prepare a parameterized query. SQL errors are printed and turned into a
 * fallback return value (empty list, null, 0, "", false or -1) rather than thrown. push_mivolia
 * and repushUnbalanced build a payload through Transactions, send it through Igicu or
 * pushZenvenix, and record the reply with Transactions.updateResponse. The instance list
 * lesInvoices is filled by the caller and scanned by checkTrou for breaks in the id sequence.
 */
package MIVOLIA;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Manage_unballanced {

    /**
     * Returns every distinct ISBALANCED value in the table. If the query fails partway, the values
     * read before the failure are still returned, so an SQL error can yield an empty or partial
     * list.
     */
    public static LinkedList<String> getZdStates(Statement state) {
        String sql = "select distinct(ISBALANCED) from APP.ZREPORT";
        LinkedList<String> states = new LinkedList<String>();
        try {
            ResultSet outResult = state.executeQuery(sql);
            while (outResult.next()) {
                states.add(outResult.getString(1));
            }
        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
        }

        return states;
    }

    public static String daysZD_STATE(String status, boolean not, Statement state) {
        // Builds an XML-like list with one <DAY> element per matching CURRENTDATE. With no
        // matching rows, or on an SQL error, the result is just "<DAYS></DAYS>".
        String days = "<DAYS>";
        // The not flag turns the test into an exclusion, so one method serves both cases: status
        // "BALANCED" with not=true gives "WHERE ISBALANCED!=?" and selects every date not in that
        // state.
        String sql = " SELECT (CURRENTDATE) FROM APP.ZREPORT  WHERE ISBALANCED" + (not ? "!" : "") + "=? ";
        System.out.println(sql);
        try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, status);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                days += "<DAY>" + outResult.getString(1) + "</DAY>";
            }
        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
        }
        days += "</DAYS>";
        System.out.println(days);
        return days;
    }

    /**
     * Returns true whenever the statement runs, even if no row has that CURRENTDATE, because the
     * update count is not checked. It returns false only on SQLException.
     */
    public static boolean updateZD(String date, String response, Statement sU) {
        String createString1 = " update  APP.ZREPORT  set ISBALANCED =? where CURRENTDATE=?";
        try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
            ps.setString(1, response);
            ps.setString(2, date);
            ps.execute();
            return true;
        } catch (SQLException e) {
            System.err.println(e + " error " + createString1);
            return false;
        }
    }

    /**
     * Returns the earliest CURRENTDATE still marked 'NOT_PERFORMED'. With no such row, MIN still
     * yields one row holding SQL NULL, so the result is null, the same as on an SQL error.
     */
    public static String getNextDateNotballanced(Statement state) {
        String sql = " SELECT MIN(CURRENTDATE) FROM APP.ZREPORT  WHERE ISBALANCED = 'NOT_PERFORMED' ";

        try {
            ResultSet outResult = state.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getString(1);
            }

        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
            System.err.println(sql + " \n ... message  :" + e.getMessage());
            // Only prints an extra line when the message reports a missing ISBALANCED column; the
            // method still falls through to return null.
            if (e.getMessage().contains("Column 'ISBALANCED' is either not in any table")) {
                System.err.println("kora icyo ushaka");
            }
        }
        return null;
    }

    public static String getXmlZd(Statement state, String currentime) {
        String sql = " SELECT XML_FILE FROM APP.ZREPORT  WHERE CURRENTDATE=? ";

        try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, currentime);
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                // Wraps the stored XML_FILE between a closing header tag and a closing request
                // tag. A SQL NULL column becomes the text "null" inside the wrapper. A missing row
                // gives a null result.
                return "</header>" + outResult.getString(1) + "</request>";
            }
        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
            System.err.println(sql + " \n ... message  :" + e.getMessage());
            if (e.getMessage().contains("Column 'ISBALANCED' is either not in any table")) {
                System.err.println("kora icyo ushaka");
            }
        }
        return null;
    }

    /**
     * Counts the dates whose ISBALANCED equals tag. It returns 0 both when none match and when the
     * query fails.
     */
    public static int countZD(String tag, Statement state) {
        String sql = " SELECT count(CURRENTDATE) FROM APP.ZREPORT  WHERE ISBALANCED=? ";
        try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, tag);
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
        }
        return 0;
    }

    /**
     * Returns the status stored for one date, or "" when there is no row or the query fails. The
     * conn argument is not read.
     */
    public static String checkZdStatus(String date, Statement state, Connection conn) {
        String sql = " SELECT ISBALANCED FROM APP.ZREPORT  WHERE CURRENTDATE=? ";

        try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, date);
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getString(1);
            }
        } catch (SQLException e) {
            System.err.println(" ... exception " + e);
        }

        return "";
    }

    /**
     * Counts every ZREPORT row. Unlike countZD, it returns -1 on an SQL failure, so callers can
     * tell an error from an empty table (0).
     */
    public static int getCountZD(Statement stateIncomes) {
        try {
            String sql = "SELECT count(CURRENTDATE) FROM APP.ZREPORT";

            ResultSet outResult = stateIncomes.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException e) {

            return -1;
        }

        return 0;
    }

    /**
     * Turns the smallest and largest ID_EXTERNAL in APP.rra_N for one source table, RTYPE and day
     * into an SQL condition on ID_INVOICE. HEURE is compared as text with strict bounds, so values
     * exactly at 00:00:00 or 23:59:59 fall outside. If an SQL error occurs before a value is read,
     * the defaults 0 and 200000 remain. For ids 10 to 15 the result is "   ID_INVOICE >= 10 AND
     * ID_INVOICE <= 15 ".
     */
    public static String getMinMaxIdInvoice(Statement stat, String type, String table, String time) {
        int min = 0, max = 200000;
        try {
            String sql = " SELECT min(ID_EXTERNAL)  FROM APP.rra_N  WHERE TABLE_SRC=? and RTYPE=? AND HEURE > ? AND   HEURE < ? ";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ps.setString(2, type);
                ps.setString(3, time + " 00:00:00");
                ps.setString(4, time + " 23:59:59");
                ResultSet outResult = ps.executeQuery();

                while (outResult.next()) {
                    // MIN over no rows yields SQL NULL, which getInt reads as 0, so a day with no
                    // rows ends with min and max both 0.
                    min = outResult.getInt(1);

                }
            }
            sql = " SELECT max(ID_EXTERNAL)  FROM APP.rra_N  WHERE TABLE_SRC=? and RTYPE=?  AND HEURE > ? AND   HEURE < ? ";
            System.out.println(" ... sql  :" + sql);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ps.setString(2, type);
                ps.setString(3, time + " 00:00:00");
                ps.setString(4, time + " 23:59:59");
                ResultSet outResult = ps.executeQuery();

                while (outResult.next()) {
                    max = outResult.getInt(1);
                }
            }
            System.out.println("rra_n max " + sql);
        } catch (SQLException e) {
            System.out.println(" ... exception  :" + e);
        }
        // Equal bounds, including the empty-day case of both 0, collapse to a single equality such
        // as " ID_INVOICE=0 ".
        if (min == max) {
            return " ID_INVOICE=" + min + " ";
        }
        return "   ID_INVOICE >= " + min + " AND   ID_INVOICE <= " + max + " ";
    }

    /**
     * Resends the POS invoice transactions of the day time through Igicu. The payload is built
     * before the try, so failures while building it are not caught here.
     */
    public static SYNC_STATUS repushUnbalanced(String time, int fetch, Statement STATEMENTDATA, Statement STATEMENTDATA2, Statement STATEMENTDATA3, String SDC_ID, String algo_email_alert, Statement STATEMENTDATA4) {
        String table = "INVOICE";
        String toSend = Transactions.getTransationInPeriod(time, table, "POS", STATEMENTDATA, STATEMENTDATA2, STATEMENTDATA3, STATEMENTDATA4, SDC_ID);
        SYNC_STATUS zd = new SYNC_STATUS("ZREPORT", "SEND_ZREPORT", "Z REPORT");
        try {
            zd.response = Igicu.kohereza("2ND_GEN_SEND_TRANSACTIONS", "", toSend);
            System.out.println(">>>>>>> repushUnbalanced: " + zd.response);
            // The reply is recorded only when it equals "<RESPONSE>" exactly; any other reply is
            // returned unrecorded. A null reply throws here and is replaced by the error text
            // below.
            if (zd.response.equals("<RESPONSE>")) {
                Transactions.updateResponse(zd.response, STATEMENTDATA, table, SDC_ID);
            }
        } catch (Exception ex) {
            String msg = "THERE WAS AN ERROR WHILE COMMUNICATING ISHYIGA SERVER " + ex;
            zd.response = msg + ",\nCHECK LOGS FOR DETAILS . . .";

        }
        return zd;
    }

    /**
     * Sends the next batch of transactions for the given package and returns one of three
     * outcomes. A status whose response is "SUCCESS" means the reply was stored. Null means the
     * send produced no usable reply. Otherwise the status carries the raw reply or an error text.
     */
    public static SYNC_STATUS push_mivolia(int fetch, Statement STATEMENTDATA, Statement STATEMENTDATA2, Statement STATEMENTDATA3, String SDC_ID, String algo_email_alert, Connection conn, String user, String pwd, String ishyigaPackage) {
        String table = "INVOICE";
        SYNC_STATUS zd = new SYNC_STATUS("ZREPORT", "SEND_ZREPORT", "Z REPORT");
        try {
            Statement stat4 = conn.createStatement();
            String toSend = Transactions.getTransation(fetch, table, ishyigaPackage, STATEMENTDATA, STATEMENTDATA2, STATEMENTDATA3, stat4, SDC_ID);

            // When Transactions reports "NOT DATA FOUND", nothing is sent and zd is returned
            // exactly as constructed.
            boolean eseHariData = !toSend.equals("NOT DATA FOUND");

            if (eseHariData) {
                try {
                    // POS goes through Igicu. Any other package goes through pushZenvenix with the
                    // given user and password.
                    if (ishyigaPackage.equals("POS")) {
                        zd.response = Igicu.kohereza("2ND_GEN_SEND_TRANSACTIONS", "", toSend);
                    } else {
                        zd.response = pushZenvenix.bandwa(0, "2ND_GEN_SEND_TRANSACTIONS", SDC_ID, toSend, "", 0, "", true, user, pwd);

                    }
                } catch (Exception ex) {
                    System.err.println(">>>>>>>>>>>>>>>>errorrrrrr : " + ex);
                    zd.errorLog += ">>>>>>>>>>>>>>>>errorrrrrr : " + ex;
                    Logger.getLogger(Manage_unballanced.class.getName()).log(Level.SEVERE, null, ex);
                }
                System.out.println("zd.response............." + zd.response);
                // Either letter case of the closing RESPONSE tag is accepted. The raw reply is
                // replaced by "SUCCESS" only when updateResponse reports that it stored it.
                if (zd.response != null && (zd.response.contains("</RESPONSE>") || zd.response.contains("</response>"))) {
                    boolean byaciyemo = Transactions.updateResponse(zd.response, STATEMENTDATA, table, SDC_ID);
                    if (byaciyemo) {
                        zd.response = "SUCCESS";
                    }
                } else {
                    Logger.getLogger(Manage_unballanced.class.getName()).log(Level.SEVERE, "FAILED TO PUSH TO MGRA ERROR WHILE CONNECTING WITH AUTHORITY SERVER ", "RESPONSE IS NULL");
                    // Returning null here, rather than a status object, is how callers learn that
                    // no usable reply came back, so they must check for null.
                    zd = null;

                }
            }
        } catch (HeadlessException | SQLException ex) {
            String msg = "THERE WAS AN ERROR WHILE COMMUNICATING ISHYIGA SERVER " + ex.getMessage();
            zd.response = msg + ",\nCHECK LOGS FOR DETAILS . . .";
        }
        System.out.println("NAHAGEZE...");
        return zd;
    }

    public LinkedList<Integer> lesInvoices = new LinkedList<>();
    public String RESPONSE = "";
    public int lastInvoice;

    // Collects the id following each break in the invoice id sequence.
    public LinkedList<Integer> checkTrou() {
        LinkedList<Integer> lesTrous = new LinkedList<Integer>();
        System.out.println("lesInvoices.size() " + lesInvoices.size());
        if (lesInvoices.isEmpty()) {
            return lesTrous;
        }
        // Each gap is reported by the id following the last id before it, not every missing id.
        // For [5, 6, 9, 10, 14] the result is [7, 11]. A decreasing step such as 5 then 3 also
        // reports 6.
        int yambere = lesInvoices.getFirst();
        for (int i = 1; i < lesInvoices.size(); i++) {
            if (yambere + 1 != lesInvoices.get(i)) {
                lesTrous.add(yambere + 1);
            }
            yambere = lesInvoices.get(i);
        }
        System.out.println(" ++++++++++++++++++++++++++++++TROU++++++++++ ");
        System.out.println("\n" + " +++TROU+++ ");
        // Only logging: each gap is printed once in map and again in forEachOrdered, and the
        // returned list is unchanged.
        lesTrous.stream().map((tr) -> {
            System.out.println(" " + tr + "\n");
            return tr;
        }).forEachOrdered((tr) -> {
            System.out.println("\n" + tr + "\n");
        });
        System.out.println("\n" + " +++END TROU+++ ");
        return lesTrous;
    }

    /**
     * Marks one invoice row as synced, with SYNCED_TIME set by the database. The table name and ID
     * are concatenated into the SQL and only response is bound. Failures are printed, and the
     * caller gets no signal.
     */
    public static void updateReceiptSuccessID(String table, String response, int ID, Statement sU) {
        try {
            String createString1 = " update " + table + "  set SYNCED_RESPONSE =?,SYNCED_TIME=CURRENT TIMESTAMP where ID_INVOICE=" + ID;
            System.out.println("ndinjiye " + createString1);
            try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
                ps.setString(1, response);
                ps.execute();
            }
        } catch (SQLException e) {
            System.out.println("\n ERROR updateReceiptSuccess FAILED " + e);
        }

    }

    /**
     * Keyenvoie is inserted verbatim as the whole WHERE condition, so a range fragment of the
     * shape getMinMaxIdInvoice returns fits here. Every matching row receives the same response
     * and timestamp.
     */
    public static void updatezreportSuccess(String table, String response, String Keyenvoie, Connection conn) {
        try {
            String createString1 = " update " + table + "  set SYNCED_RESPONSE =?,SYNCED_TIME=CURRENT TIMESTAMP where  " + Keyenvoie;
            System.out.println("ndinjiye " + createString1);
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, response);
                sU.execute();
            }
        } catch (SQLException e) {
            System.out.println(Keyenvoie + " update " + response + e);
        }
    }

}
