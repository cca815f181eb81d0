/*
 * Serves the engine's schema SDC and the cash side's schema APP through static helpers and
 * instance methods. Instance methods need the three-argument constructor first: it binds conn and
 * connBcp, creates the shared statements and loads plafond and server. Signing stores a receipt in
 * SDC_DEVICE_DATA and queues a sync row for the authority. Counters and totals are read back for
 * later receipts, and stored receipts become daily Z reports, reconciliation records and report
 * lists. Database errors are caught and turned into an empty, zero, -1, null, false or error-text
 * result, so callers must check results.
 */
package sdc.main;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JTextArea;

import melleVex.dbEye;

import reconciliation.RECEIPT_RECONC;

/**
 * The engine's database (schema SDC): its parameters, the signed receipts (SDC_DEVICE_DATA) and
 * their counters, the Z reports, the allowed devices, the errors and the exchange tracking, and the
 * queue of commands that the cash side sends.
 */
public class SDC_DB {

    /**
     * This value is static and shared by every instance. Each constructor call that finds a
     * plafond parameter made only of digits and dots overwrites it: "250000.5" is taken, while
     * "1e6" or "-5" leave the current value.
     */
    public static double plafond = 100000000;
    /**
     * Holds the last device found by getRRA_DEVICE, shared across instances; a lookup that finds
     * nothing leaves the previous device in place.
     */
    public static RRA_DEVICE naboneste;

    /**
     * conn serves receipt writes and stateIncomes and stateOutgoing. connBcp serves stateReport
     * and stateVcdc, so report reads may run on a separate connection.
     */
    public Connection conn, connBcp;
    public Statement stateIncomes, stateOutgoing, stateReport, stateVcdc;
    /**
     * ssnDb, tinDb, branchDb and user keep these defaults until setDBskmmInfo is called. zReport,
     * syncRow, getvsdcError and sendToSDCLIGTH2 embed them.
     */
    public String dataBase2 = "", server = "localhost", branchDb = "00", ssnDb = "", tinDb = "", user = "";
    public LinkedList<RRA_COMMAND> queu = new LinkedList<>();
    public int currentQueuId = 0;

    /**
     * Every connection and statement stays null, so only the static helpers work on such an
     * instance.
     */
    public SDC_DB() {
    }

    public SDC_DB(String dataBase, String connectionURL, Connection connection) {
        this.dataBase2 = dataBase;
        this.conn = connection;
        try {
            // A null URL or a failed connect makes connBcp share conn, and the report statements
            // then run on the same connection.
            connBcp = connectionURL != null ? DriverManager.getConnection(connectionURL) : connection;
        } catch (SQLException ex) {
            connBcp = connection;
        }
        try {
            // If conn is null, this throws and all four statements stay null. The parameter reads
            // below then fail inside getparamOne and return "".
            stateIncomes = conn.createStatement();
            stateOutgoing = conn.createStatement();
            stateReport = connBcp.createStatement();
            stateVcdc = connBcp.createStatement();
        } catch (Exception ex) {
            System.err.println("SDC_DB " + ex);
        }
        String p = getparamOne("plafond", conn, stateIncomes);
        if (p.matches("[0-9.]+")) {
            plafond = Double.parseDouble(p);
        }
        // An empty or missing server parameter keeps "localhost".
        String ip = getparamOne("server", conn, stateIncomes);
        if (!ip.equals("")) {
            server = ip;
        }
    }

    public void setDBskmmInfo(String ssn, String tin, String branch, String user) {
        this.ssnDb = ssn;
        this.tinDb = tin;
        this.branchDb = branch;
        this.user = user;
    }

    public void checkConnection() {
        try {
            // Only reports to stderr; it neither reconnects nor throws. isValid waits up to 5
            // seconds.
            if (conn == null || conn.isClosed() || !conn.isValid(5)) {
                System.err.println("SDC DATABASE NOT CONNECTED " + dataBase2);
            }
        } catch (SQLException ex) {
            System.err.println("SDC DATABASE " + ex);
        }
    }

    /**
     * Builds a fresh SimpleDateFormat on each call, so concurrent callers never share one; that
     * class is not thread-safe.
     */
    private static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /**
     * Gives a 14-digit compact timestamp, used below in console file names.
     */
    public static String nowTime() {
        return fmt("yyyyMMddHHmmss", new Date());
    }

    public static String nowTimeSep() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String todaySingle() {
        return fmt("yyyy-MM-dd", new Date());
    }

    /**
     * startTime and EndTime bound today inclusively, in the same text form that the ISAHA
     * comparisons use; todayTime and todayTimeEnd give the same two values.
     */
    public static String startTime() {
        return todaySingle() + " 00:00:00";
    }

    public static String EndTime() {
        return todaySingle() + " 23:59:59";
    }

    public static String todayTime() {
        return startTime();
    }

    public static String todayTimeEnd() {
        return EndTime();
    }

    /** The day that is n days from today, e.g. -1 for yesterday. */
    public static String getTomorowDate(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar carries over months and years, so adding 1 on a month's last day gives the
        // first day of the next month.
        c.add(Calendar.DATE, n);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    public static boolean isValidDate(String d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing refuses month 13 or day 32 instead of rolling them over. The exact length
        // of 10 refuses single-digit parts and trailing text.
        f.setLenient(false);
        try {
            return d != null && d.length() == 10 && f.parse(d) != null;
        } catch (ParseException ex) {
            return false;
        }
    }

    public static String getSerialNumber() throws java.io.IOException, InterruptedException {
        return dbEye.getSerialNumber();
    }

    public static String getparamOne(String name, Connection conn, Statement state) {
        // A missing row, a null VALUE and a failed query all give "", so callers test for ""
        // rather than null.
        try (PreparedStatement ps = conn.prepareStatement("SELECT VALUE FROM SDC.SDC_DEVICE_PARAM WHERE NAME = ?")) {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                String v = rs.getString(1);
                return v == null ? "" : v;
            }
        } catch (Exception ex) {
            System.err.println("getparamOne " + name + " " + ex);
        }
        return "";
    }

    /** A parameter of the cash side's database (APP.VARIABLES). */
    public static String getparamOne_cis(String name, Connection conn, Statement state) {
        // Unlike getparamOne, a stored null comes back as null; only a missing row or an error
        // gives "".
        try (PreparedStatement ps = conn.prepareStatement("SELECT VALUE_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE = ?")) {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (Exception ex) {
            System.err.println("getparamOne_cis " + name + " " + ex);
        }
        return "";
    }

    /** The highest id of a table of the cash side, 0 when it has none. */
    public static int getparamOne_idn(String table, Connection conn, Statement state, String column) {
        // The table is put under schema APP. MAX over an empty table is SQL NULL, which getInt
        // reads as 0, and an error also gives 0.
        try (ResultSet rs = state.executeQuery("SELECT MAX(" + column + ") FROM APP." + table)) {
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (Exception ex) {
            System.err.println("getparamOne_idn " + table + " " + ex);
        }
        return 0;
    }

    public static SDC_PARAM getP(String name, Statement state) {
        // The query is prepared on the statement's own connection. The result is null when the
        // name is absent or the query fails.
        try (PreparedStatement ps = state.getConnection().prepareStatement("SELECT * FROM SDC.SDC_DEVICE_PARAM WHERE NAME = ?")) {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return new SDC_PARAM(rs.getString("NAME"), rs.getString("DESCRIPTION"), rs.getString("FORMAT"), rs.getString("VALUE"), rs.getString("WRITABLE"));
            }
        } catch (Exception ex) {
            System.err.println("getP " + ex);
        }
        return null;
    }

    /** The parameters whose WRITABLE is the given status (all of them for "ALL"). */
    public LinkedList<SDC_PARAM> getp(String status) {
        LinkedList<SDC_PARAM> list = new LinkedList<>();
        // Only "ALL" drops the WHERE clause and binds nothing. A null status binds NULL, which
        // matches no row because = NULL is never true in SQL.
        String sql = "SELECT * FROM SDC.SDC_DEVICE_PARAM" + ("ALL".equals(status) ? "" : " WHERE WRITABLE = ?") + " ORDER BY NAME";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            if (!"ALL".equals(status)) {
                ps.setString(1, status);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new SDC_PARAM(rs.getString("NAME"), rs.getString("DESCRIPTION"), rs.getString("FORMAT"), rs.getString("VALUE"), rs.getString("WRITABLE")));
            }
        } catch (SQLException ex) {
            System.err.println("getp " + ex);
        }
        return list;
    }

    public static boolean upDateSDC_PARAM(SDC_PARAM p, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("UPDATE SDC.SDC_DEVICE_PARAM SET VALUE = ? WHERE NAME = ?")) {
            ps.setString(1, p.VALUE);
            ps.setString(2, p.NAME);
            // False when no row has that name. It never inserts, so new parameters must go through
            // insertSDC_PARAM.
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            System.err.println("upDateSDC_PARAM " + ex);
            return false;
        }
    }

    public static boolean insertSDC_PARAM(SDC_PARAM p, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SDC.SDC_DEVICE_PARAM (NAME, DESCRIPTION, FORMAT, VALUE, WRITABLE) VALUES (?,?,?,?,?)")) {
            ps.setString(1, p.NAME);
            ps.setString(2, p.DESCRIPTION);
            ps.setString(3, p.FORMAT);
            ps.setString(4, p.VALUE);
            ps.setString(5, p.WRITABLE);
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            System.err.println("insertSDC_PARAM " + ex);
            return false;
        }
    }

    /** Keeps an error in SDC.ERROR: the class and method in USERNAME, the rest in DESI. */
    public static void insertError2(String desi, String error, Connection conn, String a, String b, String origin, String c, String d, String className, String version, String method) {
        String text = origin + " " + version + " " + error + " " + desi;
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SDC.ERROR (DESI, USERNAME) VALUES (?,?)")) {
            // DESI takes origin, version, error and description in that order, cut to 500
            // characters; USERNAME is cut to 250.
            ps.setString(1, text.length() > 500 ? text.substring(0, 500) : text);
            String who = className + "." + method;
            ps.setString(2, who.length() > 250 ? who.substring(0, 250) : who);
            ps.executeUpdate();
        } catch (Exception ex) {
            // A failing insert is printed with its text and is not raised.
            System.err.println("insertError2 " + text + " " + ex);
        }
    }

    public int getCountError() {
        return count(stateIncomes, "SELECT COUNT(*) FROM SDC.ERROR");
    }

    public static void writeConsole(String console, String orig) {
        // Each call writes a new file named after orig and the current second. Two calls with the
        // same orig in the same second write the same file. If writing fails, the text goes to
        // stderr.
        try (PrintWriter out = new PrintWriter(new FileWriter("console_" + orig + "_" + nowTime() + ".txt"))) {
            out.println(console);
        } catch (Exception ex) {
            System.err.println(console);
        }
    }

    public static String getvsdcError(Statement state, Connection conn, SDC_DB db, int max) {
        StringBuilder sb = new StringBuilder("<ERRORS><SDC_ID>" + db.ssnDb + "</SDC_ID>");
        // Only errors with an id above max are collected, so passing the last id already sent
        // gives just the new ones. On failure the document is still closed around what was read.
        try (PreparedStatement ps = conn.prepareStatement("SELECT ID_ERROR, DESI, HEURE, USERNAME FROM SDC.ERROR WHERE ID_ERROR > ? ORDER BY ID_ERROR")) {
            ps.setInt(1, max);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                sb.append("<ERROR><ID>").append(rs.getInt(1)).append("</ID><DESI>").append(rs.getString(2))
                        .append("</DESI><HEURE>").append(rs.getString(3)).append("</HEURE><USERNAME>").append(rs.getString(4)).append("</USERNAME></ERROR>");
            }
        } catch (SQLException ex) {
            System.err.println("getvsdcError " + ex);
        }
        return sb.append("</ERRORS>").toString();
    }

    public static LinkedList<RRA_RECORD> getRecError(String sql, Statement state, Connection conn) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        // The caller's SQL must return ID_ERROR, USERNAME, HEURE and DESI. HEURE fills two fields
        // of each record.
        try (ResultSet rs = state.executeQuery(sql)) {
            while (rs.next()) {
                list.add(new RRA_RECORD(rs.getInt("ID_ERROR"), rs.getString("USERNAME"), rs.getString("HEURE"), rs.getString("DESI"), rs.getString("HEURE"), ""));
            }
        } catch (SQLException ex) {
            System.err.println("getRecError " + ex);
        }
        return list;
    }

    /** One line per origin of the errors of the selection, with how many it has. */
    public static LinkedList<RRA_RECORD> getRecErrorDistinctGroup(String sql, Statement state, Statement state2, Connection conn) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = state.executeQuery(sql)) {
            int i = 0;
            while (rs.next()) {
                String who = rs.getString(1);
                // The caller's SQL must give the origin in its first column. For example, an
                // origin X with two errors becomes the record (1, X, "", "2"). A failed count
                // shows as -1.
                int n = countWhere(conn, "SELECT COUNT(*) FROM SDC.ERROR WHERE USERNAME = ?", who);
                list.add(new RRA_RECORD(++i, who, "", "" + n, "", ""));
            }
        } catch (SQLException ex) {
            System.err.println("getRecErrorDistinctGroup " + ex);
        }
        return list;
    }

    /** Every error of each origin of the selection. */
    public static LinkedList<RRA_RECORD> getRecErrorDistinctYose(String sql, Statement state, Statement state2, Connection conn) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        LinkedList<String> who = new LinkedList<>();
        try (ResultSet rs = state.executeQuery(sql)) {
            while (rs.next()) {
                // All origins are read before the per-origin queries run, so the first result set
                // is closed before conn is used again.
                who.add(rs.getString(1));
            }
        } catch (SQLException ex) {
            System.err.println("getRecErrorDistinctYose " + ex);
        }
        for (String w : who) {
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM SDC.ERROR WHERE USERNAME = ? ORDER BY HEURE")) {
                ps.setString(1, w);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    list.add(new RRA_RECORD(rs.getInt("ID_ERROR"), w, rs.getString("HEURE"), rs.getString("DESI"), rs.getString("HEURE"), ""));
                }
            } catch (SQLException ex) {
                System.err.println("getRecErrorDistinctYose " + ex);
            }
        }
        return list;
    }

    public static String getErrorCodes(String table, Connection conn, Statement state, String where) {
        StringBuilder sb = new StringBuilder();
        // where is appended as raw SQL and must start with AND or be empty. Answers "SUCCESS" and
        // "NO" are left out, and codes E1 and E2 give "E1,E2".
        try (ResultSet rs = state.executeQuery("SELECT DISTINCT SYNCED_RESPONSE FROM SDC." + table + " WHERE SYNCED_RESPONSE <> 'SUCCESS' AND SYNCED_RESPONSE <> 'NO'" + where)) {
            while (rs.next()) {
                sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1));
            }
        } catch (SQLException ex) {
            System.err.println("getErrorCodes " + ex);
        }
        return sb.toString();
    }

    public static int getReceiptCountTrack(String table, Connection conn, Statement state, String where) {
        // where follows WHERE 1=1, so it must start with AND, e.g. " AND RTYPE='N'".
        return count(state, "SELECT COUNT(*) FROM SDC." + table + " WHERE 1=1" + where);
    }

    public static int getReceiptCountErrTrack(String table, Connection conn, Statement state, String where) {
        return count(state, "SELECT COUNT(*) FROM SDC." + table + " WHERE SYNCED_RESPONSE <> 'SUCCESS'" + where);
    }

    private static int count(Statement state, String sql) {
        // Reads the first column of the first row as an int. No row, SQL NULL (as MAX gives on an
        // empty table) or any error gives 0.
        try (ResultSet rs = state.executeQuery(sql)) {
            return rs.next() ? rs.getInt(1) : 0;
        } catch (Exception ex) {
            System.err.println(sql + " " + ex);
            return 0;
        }
    }

    private static int countWhere(Connection conn, String sql, Object... values) {
        // Binds the values to the placeholders in order. Unlike count, a failure gives -1, which
        // tests against 0 or > 0 read as "none found".
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : 0;
        } catch (SQLException ex) {
            System.err.println(sql + " " + ex);
            return -1;
        }
    }

    /** The last general counter given, 0 before the first receipt. */
    public int getMaxgeneralCounter() {
        // MAX is NULL on an empty table, and count reads that as 0.
        return count(stateIncomes, "SELECT MAX(GENERAL_COUNTER) FROM SDC.SDC_DEVICE_DATA");
    }

    public static int getMaxgeneralCounterRepport(Statement state) {
        // Runs the same query on the caller's statement, such as one on the report connection.
        return count(state, "SELECT MAX(GENERAL_COUNTER) FROM SDC.SDC_DEVICE_DATA");
    }

    /** The last counter of a receipt type (N, P, C, T), counted over both sales and refunds. */
    public int getMaxR(String rtype) {
        // COALESCE turns the NULL of a type with no receipts into 0; an error gives -1 through
        // countWhere.
        return countWhere(conn, "SELECT COALESCE(MAX(RT_COUNTER), 0) FROM SDC.SDC_DEVICE_DATA WHERE RTYPE = ?", rtype);
    }

    public static int getCountRT(String rtype, String ttype, Statement state, Connection conn) {
        return countWhere(conn, "SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE RTYPE = ? AND TTYPE = ?", rtype, ttype);
    }

    /** The general counter of the receipt with this number and types, -1 when there is none. */
    public int getGeneralRTNUM(int rnum, String rtype, String ttype) {
        // Several matching rows give the first one returned; the query sets no order.
        try (PreparedStatement ps = conn.prepareStatement("SELECT GENERAL_COUNTER FROM SDC.SDC_DEVICE_DATA WHERE RNUM = ? AND RTYPE = ? AND TTYPE = ?")) {
            ps.setInt(1, rnum);
            ps.setString(2, rtype);
            ps.setString(3, ttype);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        } catch (SQLException ex) {
            return -1;
        }
    }

    public String upDateEJ2(String ej, int general) {
        try (PreparedStatement ps = conn.prepareStatement("UPDATE SDC.SDC_DEVICE_DATA SET EJ = ? WHERE GENERAL_COUNTER = ?")) {
            ps.setString(1, ej);
            ps.setInt(2, general);
            // Gives "P" when the row with that general counter was updated, "E00" when no row
            // matched, and the error text on failure.
            return ps.executeUpdate() > 0 ? "P" : "E00";
        } catch (SQLException ex) {
            return "ERROR " + ex;
        }
    }

    private double sumTaxes(String rtype, String ttype) {
        // Each row's four taxes are added, then summed. A row with any NULL tax yields NULL and is
        // skipped by SUM. COALESCE gives 0 when nothing matches, and an error also gives 0.
        try (PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(SUM(TAXE_A + TAXE_B + TAXE_C + TAXE_D), 0) FROM SDC.SDC_DEVICE_DATA WHERE RTYPE = ? AND TTYPE = ?")) {
            ps.setString(1, rtype);
            ps.setString(2, ttype);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getDouble(1) : 0;
        } catch (SQLException ex) {
            return 0;
        }
    }

    /** Taxes of all normal sales signed so far. */
    public double getSTAXES_ns() {
        return sumTaxes("N", "S");
    }

    /** Taxes of all normal refunds signed so far. */
    public double getSTAXES_nr() {
        return sumTaxes("N", "R");
    }

    /**
     * The answer for a receipt of the cash side: SDC id, SDC time, type counter/general counter
     * and type, internal data and signature; "MISSING" when the receipt is not stored yet.
     */
    public String getResponse(int RNUM, String TTYPE, String RTYPE, String ssn, double TOTAL_A, double TOTAL_B, double total_vat, String clientTIN, String invoiceTime) {
        // The receipt is found by its cash-side number and both types. For example, RNUM 12 of
        // type N and S with counters 5 and 40 gives ssn,5,40,NS,<SDC time>,<internal
        // data>,<signature>.
        try (PreparedStatement ps = conn.prepareStatement("SELECT RT_COUNTER, GENERAL_COUNTER, DATE_TIME_SDC, INTERNAL_DATA, RECEIPT_SIGNATURE FROM SDC.SDC_DEVICE_DATA WHERE RNUM = ? AND RTYPE = ? AND TTYPE = ?")) {
            ps.setInt(1, RNUM);
            ps.setString(2, RTYPE);
            ps.setString(3, TTYPE);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // SDC id, then the counters as getCounter gives them (RT counter, general counter,
                // type, SDC date-time), then internal data and signature: the 7 fields the cash side reads
                return ssn + "," + rs.getInt(1) + "," + rs.getInt(2) + "," + RTYPE + TTYPE + "," + rs.getString(3) + "," + rs.getString(4) + "," + rs.getString(5);
            }
            return "MISSING " + RNUM + " " + RTYPE + TTYPE;
        } catch (SQLException ex) {
            return "ERROR " + ex;
        }
    }

    /**
     * A receipt of the cash side may be signed when its number follows one already signed or is
     * signed already (a copy), or when it is the first.
     */
    public boolean checkReceivedPrevious(int rnum, SDC_SOFT soft) {
        // With no receipts stored, any number is admitted.
        int signed = count(stateIncomes, "SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA");
        if (signed == 0) {
            return true;
        }
        // Otherwise a number passes when some stored RNUM is at or below it. With stored numbers 5
        // to 10, 3 is refused while 7 and 50 pass.
        return countWhere(conn, "SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE RNUM <= ?", rnum) > 0;
    }

    /** Stores the signed receipt and queues it for the authority's sync (SYNC_RECEIPT, or its refund or proforma table). */
    public boolean insertReceiptDataNEW(SDC_RECEIPT_DATA r) {
        // ISAHAYALONG becomes ISAHA through Timestamp.valueOf, so it must be in yyyy-mm-dd
        // hh:mm:ss form; null leaves ISAHA out. The sync row is queued only after a successful
        // insert, because && stops at false. If queuing fails, the receipt stays stored but false
        // is returned.
        return insertReceipt(r, r.ISAHAYALONG) && SYNC_DATA_INJECTION.insertReceipt("SDC." + syncTable(r.RTYPE, r.TTYPE), r.RNUM, syncRow(r), conn);
    }

    /** The sync table of a receipt: refunds and proformas are numbered apart from the sales. */
    static String syncTable(String rtype, String ttype) {
        // Refund is tested first, so a refunded proforma goes to the refund table: (N,R) gives
        // SYNC_RECEIPT_REFUND, (P,S) gives SYNC_RECEIPT_PROFORMA and (N,S) gives SYNC_RECEIPT.
        return "R".equals(rtype) || "R".equals(ttype) ? "SYNC_RECEIPT_REFUND" : "P".equals(rtype) ? "SYNC_RECEIPT_PROFORMA" : "SYNC_RECEIPT";
    }

    /** The receipt as caisse.rra.reengineering.RepushVsdc.xmlTOPush writes a signed receipt for the authority, from the engine's own values. */
    String syncRow(SDC_RECEIPT_DATA r) {
        // Only the digits of the cash side's time are kept; rcptDt carries them in this order.
        String cis = r.DATE_TIME_CIS.replaceAll("\\D", "");
        // Reorders ddMMyyyy followed by the time into yyyyMMdd followed by the time. Fewer than 8
        // digits make substring throw.
        String regDt = cis.substring(4, 8) + cis.substring(2, 4) + cis.substring(0, 2) + cis.substring(8);
        // Internal data is cut to its first 26 characters for the row; null becomes empty.
        String internal = r.INTERNAL_DATA == null ? "" : r.INTERNAL_DATA.length() > 26 ? r.INTERNAL_DATA.substring(0, 26) : r.INTERNAL_DATA;
        // bhfId is always 00 here, and tin carries the client's TIN (CLIENTSTIN).
        String row = "<row><table>TRNRECEIPT</table><actionCd>ACT</actionCd><invId>" + r.RNUM + "</invId><bhfId>00</bhfId><tin>" + r.CLIENTSTIN
                + "</tin><bcncId></bcncId><bcncNm>INCOMPLET</bcncNm><refId></refId><validDt>" + regDt + "</validDt>";
        String[] g = {"A", "B", "C", "D"};
        // Rows hold rate, taxable total and tax for groups A to D in the order of g. The loop
        // writes taxRateA, totTaxablAmtA and totTaxA, then the same for B, C and D.
        double[][] v = {{r.TAXE_RATE_A, r.TOTAL_A, r.TAXE_A}, {r.TAXE_RATE_B, r.TOTAL_B, r.TAXE_B}, {r.TAXE_RATE_C, r.TOTAL_C, r.TAXE_C}, {r.TAXE_RATE_D, r.TOTAL_D, r.TAXE_D}};
        for (int i = 0; i < 4; i++) {
            row += "<taxRate" + g[i] + ">" + v[i][0] + "</taxRate" + g[i] + "><totTaxablAmt" + g[i] + ">" + v[i][1] + "</totTaxablAmt" + g[i] + "><totTax" + g[i] + ">" + v[i][2] + "</totTax" + g[i] + ">";
        }
        // totNumItem is always 1 and rptNo is XXX. The amounts come from r.taxes() and r.total(),
        // and the SDC time keeps only its digits.
        return row + "<transTyCd>" + r.RTYPE + "</transTyCd><rcptTyCd>" + r.TTYPE + "</rcptTyCd><sdcId>" + r.SSN + "</sdcId><mrcNo>" + r.MRC + "</mrcNo><rcptDt>" + cis
                + "</rcptDt><sdcDt>" + (r.DATE_TIME_SDC == null ? "" : r.DATE_TIME_SDC.replaceAll("\\D", "")) + "</sdcDt><sdcRcptNo>" + r.RT_COUNTER + "</sdcRcptNo><totSdcRcptNo>"
                + r.GENERAL_COUNTER + "</totSdcRcptNo><totNumItem>1</totNumItem><internalData>" + internal + "</internalData><signature>" + (r.RECEIPT_SIGNATURE == null ? "" : r.RECEIPT_SIGNATURE)
                + "</signature><topMsg></topMsg><bottomMsg></bottomMsg><totTax>" + r.taxes() + "</totTax><totAmt>" + r.total() + "</totAmt><payTyCd></payTyCd><regusrId>"
                + user + "</regusrId><regusrNm></regusrNm><rptNo>XXX</rptNo><regDt>" + regDt + "</regDt><journal></journal></row>";
    }

    public boolean insertReceiptDataOLD(SDC_RECEIPT_DATA r) {
        // Stores the receipt without ISAHA and queues no sync row.
        return insertReceipt(r, null);
    }

    private boolean insertReceipt(SDC_RECEIPT_DATA r, String isaha) {
        String sql = "INSERT INTO SDC.SDC_DEVICE_DATA (GENERAL_COUNTER, RT_COUNTER, RTYPE, TTYPE, MRC, TIN, RNUM, TAXE_RATE_A, TAXE_RATE_B, TAXE_RATE_C, TAXE_RATE_D,"
                + " TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TAXE_A, TAXE_B, TAXE_C, TAXE_D, CLIENTSTIN, DATE_TIME_SDC, RECEIPT_SIGNATURE, EJ, DATE_TIME_CIS, INTERNAL_DATA"
                + (isaha != null ? ", ISAHA" : "") + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + (isaha != null ? ",?" : "") + ")";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, r.GENERAL_COUNTER);
            ps.setInt(2, r.RT_COUNTER);
            ps.setString(3, r.RTYPE);
            ps.setString(4, r.TTYPE);
            ps.setString(5, r.MRC);
            ps.setString(6, r.TIN);
            ps.setInt(7, r.RNUM);
            // Parameters 8 to 19 take the rates, totals and taxes of A to D in this order, which
            // must follow the column list above.
            double[] v = {r.TAXE_RATE_A, r.TAXE_RATE_B, r.TAXE_RATE_C, r.TAXE_RATE_D, r.TOTAL_A, r.TOTAL_B, r.TOTAL_C, r.TOTAL_D, r.TAXE_A, r.TAXE_B, r.TAXE_C, r.TAXE_D};
            for (int i = 0; i < v.length; i++) {
                ps.setDouble(8 + i, v[i]);
            }
            ps.setString(20, r.CLIENTSTIN);
            ps.setString(21, r.DATE_TIME_SDC);
            // A null signature, CIS time or internal data is stored as empty text; the other
            // strings are bound as given, nulls included.
            ps.setString(22, r.RECEIPT_SIGNATURE == null ? "" : r.RECEIPT_SIGNATURE);
            ps.setString(23, r.EJ);
            ps.setString(24, r.DATE_TIME_CIS == null ? "" : r.DATE_TIME_CIS);
            ps.setString(25, r.INTERNAL_DATA == null ? "" : r.INTERNAL_DATA);
            if (isaha != null) {
                // Timestamp.valueOf throws for text not in yyyy-mm-dd hh:mm:ss[.f] form, and the
                // catch below then records the failure.
                ps.setTimestamp(26, java.sql.Timestamp.valueOf(isaha));
            }
            return ps.executeUpdate() == 1;
        } catch (Exception ex) {
            // Any failure is written to SDC.ERROR with the receipt's text and gives false.
            insertError2(r.toString(), "insertReceiptData " + ex, conn, " ", " ", "VSDC", " ", " ", "SDC_DB", GuiSdc.version, "insertReceiptData()");
            return false;
        }
    }

    public boolean insertReceiptDataLogs(int general, String intData, String signData) {
        // Keeps the internal and signature data of one general counter; the result is true only
        // when exactly one row was inserted.
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SDC.SDC_DATA_LOGS (GENERAL_COUNTER, INTERNAL_DATA, SIGNATURE_DATA) VALUES (?,?,?)")) {
            ps.setInt(1, general);
            ps.setString(2, intData);
            ps.setString(3, signData);
            return ps.executeUpdate() == 1;
        } catch (SQLException ex) {
            System.err.println("insertReceiptDataLogs " + ex);
            return false;
        }
    }

    private static SDC_RECEIPT_DATA receipt(ResultSet rs) throws SQLException {
        // The result set must come from SELECT * on SDC_DEVICE_DATA so that every named column
        // exists. ISAHA goes into the constructor and is also set on the field below.
        SDC_RECEIPT_DATA r = new SDC_RECEIPT_DATA(rs.getInt("GENERAL_COUNTER"), rs.getInt("RT_COUNTER"), rs.getInt("RNUM"), rs.getString("RTYPE"),
                rs.getString("TTYPE"), rs.getString("MRC"), rs.getString("TIN"), rs.getString("DATE_TIME_CIS"), rs.getString("CLIENTSTIN"), rs.getString("DATE_TIME_SDC"),
                rs.getString("RECEIPT_SIGNATURE"), rs.getString("INTERNAL_DATA"), rs.getString("EJ"), "",
                rs.getDouble("TAXE_RATE_A"), rs.getDouble("TAXE_RATE_B"), rs.getDouble("TAXE_RATE_C"), rs.getDouble("TAXE_RATE_D"),
                rs.getDouble("TOTAL_A"), rs.getDouble("TOTAL_B"), rs.getDouble("TOTAL_C"), rs.getDouble("TOTAL_D"),
                rs.getDouble("TAXE_A"), rs.getDouble("TAXE_B"), rs.getDouble("TAXE_C"), rs.getDouble("TAXE_D"), rs.getString("ISAHA"), 0, 0, 0, 0);
        r.ISAHA = rs.getString("ISAHA");
        return r;
    }

    /** The receipts signed between two times (ISAHA), in counter order. */
    public LinkedList<SDC_RECEIPT_DATA> sdcData(String start, String end) {
        LinkedList<SDC_RECEIPT_DATA> list = new LinkedList<>();
        // ISAHA is compared as text with the bounds, for example startTime() and EndTime() for
        // today.
        try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM SDC.SDC_DEVICE_DATA WHERE ISAHA >= ? AND ISAHA <= ? ORDER BY GENERAL_COUNTER")) {
            ps.setString(1, start);
            ps.setString(2, end);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(receipt(rs));
            }
        } catch (SQLException ex) {
            System.err.println("sdcData " + ex);
        }
        return list;
    }

    /** Stores receipts read back from a backup; those whose counter is stored already are skipped. */
    public boolean insertReceiptDataBackup(LinkedList<SDC_RECEIPT_DATA> data) {
        boolean all = true;
        for (SDC_RECEIPT_DATA r : data) {
            // Costs one existence check per receipt. A failed check gives -1, which is not 0, so
            // that receipt is skipped.
            if (countWhere(conn, "SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE GENERAL_COUNTER = ?", r.GENERAL_COUNTER) == 0) {
                // ISAHA is kept only when it starts like yyyy-MM-dd HH:mm:ss, so a malformed value
                // stores the row without it instead of failing in Timestamp.valueOf. The result
                // stays true only if every attempted insert succeeded.
                all &= insertReceipt(r, r.ISAHA != null && r.ISAHA.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*") ? r.ISAHA : null);
            }
        }
        return all;
    }

    public boolean getReceipt_rt_counter(int rtCounter, String byType) {
        // byType is appended raw and must start with AND, e.g. " AND RTYPE='N'". The result is
        // true when at least one receipt matches.
        return count(stateIncomes, "SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE RT_COUNTER = " + rtCounter + byType) > 0;
    }

    public RECEIPT_RECONC getReceipt(int rtCounter, String byType) {
        // An empty RECEIPT_RECONC comes back when nothing matches, never null. Only the first
        // matching row is read.
        RECEIPT_RECONC r = new RECEIPT_RECONC();
        try (ResultSet rs = stateIncomes.executeQuery("SELECT * FROM SDC.SDC_DEVICE_DATA WHERE RT_COUNTER = " + rtCounter + byType)) {
            if (rs.next()) {
                r.RNUM = rs.getInt("RNUM");
                r.RT_COUNTER = rs.getInt("RT_COUNTER");
                r.GC = rs.getInt("GENERAL_COUNTER");
                r.RTYPE = rs.getString("RTYPE");
                r.TTYPE = rs.getString("TTYPE");
                r.MRC = rs.getString("MRC");
                r.TIN = rs.getString("CLIENTSTIN");
                r.TOTAL_A_S = rs.getDouble("TOTAL_A");
                r.TOTAL_B_S = rs.getDouble("TOTAL_B");
                r.TAXE_A_S = rs.getDouble("TAXE_A");
                r.TAXE_B_S = rs.getDouble("TAXE_B");
                r.SIGNATURE = rs.getString("RECEIPT_SIGNATURE");
                r.INTERNAL_DATA = rs.getString("INTERNAL_DATA");
                r.HEURE_SIGN = rs.getString("ISAHA");
            }
        } catch (SQLException ex) {
            System.err.println("getReceipt " + ex);
        }
        return r;
    }

    /** Marks the synced receipt of the cash side's invoice with the answer the server gave. */
    public void checkSyncRRA(RECEIPT_RECONC r, dbEye db) {
        // The table is picked by syncTable as it was at insert, and rows match on ID_INVOICE =
        // RNUM. No row gives NOT_FOUND, and an error puts its text into SYNC_RESPONSE.
        String table = syncTable(r.RTYPE, r.TTYPE);
        try (PreparedStatement ps = conn.prepareStatement("SELECT SYNCED_RESPONSE, SYNCED_TIME FROM SDC." + table + " WHERE ID_INVOICE = ?")) {
            ps.setInt(1, r.RNUM);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                r.SYNC_RESPONSE = rs.getString(1);
                r.SYNC_TIME = rs.getString(2);
            } else {
                r.SYNC_RESPONSE = "NOT_FOUND";
            }
        } catch (SQLException ex) {
            r.SYNC_RESPONSE = "" + ex;
        }
    }

    /** The signed receipts of a type between two times, for the reconciliation. */
    public LinkedList<RECEIPT_RECONC> getSdcData(String from, String to, String ttype, String rtype) {
        LinkedList<RECEIPT_RECONC> list = new LinkedList<>();
        // Only totals and taxes A and B are read, in RNUM order, and both time bounds are
        // inclusive.
        try (PreparedStatement ps = conn.prepareStatement("SELECT RNUM, TOTAL_A, TOTAL_B, TAXE_A, TAXE_B, ISAHA FROM SDC.SDC_DEVICE_DATA WHERE ISAHA >= ? AND ISAHA <= ? AND TTYPE = ? AND RTYPE = ? ORDER BY RNUM")) {
            ps.setString(1, from);
            ps.setString(2, to);
            ps.setString(3, ttype);
            ps.setString(4, rtype);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new RECEIPT_RECONC(rs.getInt(1), rs.getDouble(2), rs.getDouble(3), rs.getDouble(4), rs.getDouble(5), rs.getString(6)));
            }
        } catch (SQLException ex) {
            System.err.println("getSdcData " + ex);
        }
        return list;
    }

    public LinkedList<RECEIPT_RECONC> getSdcSync(String table, int min, int max) {
        LinkedList<RECEIPT_RECONC> list = new LinkedList<>();
        // table is put into the SQL unbound and must name a table of schema SDC. Both id bounds
        // are inclusive.
        try (PreparedStatement ps = conn.prepareStatement("SELECT ID_INVOICE, SYNCED_RESPONSE, SYNCED_TIME FROM SDC." + table + " WHERE ID_INVOICE >= ? AND ID_INVOICE <= ? ORDER BY ID_INVOICE")) {
            ps.setInt(1, min);
            ps.setInt(2, max);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new RECEIPT_RECONC(rs.getInt(1), rs.getString(2), rs.getString(3)));
            }
        } catch (SQLException ex) {
            System.err.println("getSdcSync " + ex);
        }
        return list;
    }

    public static String getLastFailed(Connection conn, Statement state) {
        // Takes the latest RECEIVED_TIME among rows not answered SUCCESS, which includes rows
        // still marked NO; "" when there is none or on error.
        try (ResultSet rs = state.executeQuery("SELECT MAX(RECEIVED_TIME) FROM SDC.SYNC_RECEIPT WHERE SYNCED_RESPONSE <> 'SUCCESS'")) {
            return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
        } catch (SQLException ex) {
            return "";
        }
    }

    public static String getLastSync(Connection conn, Statement state) {
        // Takes the latest SYNCED_TIME of a successful sync; "" when there is none or on error.
        try (ResultSet rs = state.executeQuery("SELECT MAX(SYNCED_TIME) FROM SDC.SYNC_RECEIPT WHERE SYNCED_RESPONSE = 'SUCCESS'")) {
            return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
        } catch (SQLException ex) {
            return "";
        }
    }

    public static int getCountZD(Statement state) {
        return count(state, "SELECT COUNT(*) FROM SDC.SYNC_ZREPORT");
    }

    public int getZrtn() {
        return getCountZD(stateIncomes);
    }

    public String getZrpt(String day) {
        // day is the yyyy-MM-dd text that ZRData stores. The result is null when that day has no
        // report or the query fails.
        try (PreparedStatement ps = conn.prepareStatement("SELECT XML_FILE FROM SDC.SYNC_ZREPORT WHERE CURRENTDATE = ?")) {
            ps.setString(1, day);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException ex) {
            return null;
        }
    }

    public String getLastZDSUccess() {
        // LIKE '%SUCCESS%' accepts any answer that contains the word.
        try (ResultSet rs = stateIncomes.executeQuery("SELECT MAX(CURRENTDATE) FROM SDC.SYNC_ZREPORT WHERE SYNCED_RESPONSE LIKE '%SUCCESS%'")) {
            return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
        } catch (SQLException ex) {
            return "";
        }
    }

    /** Where the next Z report starts: the day after the last one, or the first receipt's day. */
    public String getLastZD5() {
        try (ResultSet rs = stateIncomes.executeQuery("SELECT MAX(CURRENTDATE) FROM SDC.SYNC_ZREPORT")) {
            // A stored last day D gives D+1 at 00:00:00. A missing or invalid date falls through
            // to the first receipt's day, and with no receipts to the start of today.
            if (rs.next() && rs.getString(1) != null && isValidDate(rs.getString(1))) {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(rs.getString(1)));
                c.add(Calendar.DATE, 1);
                return fmt("yyyy-MM-dd", c.getTime()) + " 00:00:00";
            }
        } catch (Exception ex) {
            System.err.println("getLastZD5 " + ex);
        }
        try (ResultSet rs = stateIncomes.executeQuery("SELECT MIN(ISAHA) FROM SDC.SDC_DEVICE_DATA")) {
            if (rs.next() && rs.getString(1) != null) {
                // The first 10 characters of ISAHA are its yyyy-MM-dd day.
                return rs.getString(1).substring(0, 10) + " 00:00:00";
            }
        } catch (SQLException ex) {
            System.err.println("getLastZD5 " + ex);
        }
        return startTime();
    }

    /**
     * Makes one Z report per day between the two times: for each receipt type its sales (count,
     * total, tax) and refunds, kept in SDC.SYNC_ZREPORT under the day.
     */
    public void ZRData(String from, String to) {
        String day = from.substring(0, 10);
        String last = to.substring(0, 10);
        // Both bounds are cut to their day, so one row is inserted per calendar day, both ends
        // included. Comparing the text works because yyyy-MM-dd strings sort like the dates they
        // hold.
        while (day.compareTo(last) <= 0) {
            String xml = zReport(day);
            // A day is inserted even when it has no receipts, with all-zero blocks. A failed
            // insert is printed, and the next day follows.
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SDC.SYNC_ZREPORT (CURRENTDATE, XML_FILE) VALUES (?,?)")) {
                ps.setString(1, day);
                ps.setString(2, xml);
                ps.executeUpdate();
            } catch (SQLException ex) {
                System.err.println("ZRData " + day + " " + ex);
            }
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            } catch (ParseException ex) {
                // A day that cannot be parsed ends the loop, since the next day cannot be
                // computed.
                return;
            }
            c.add(Calendar.DATE, 1);
            day = fmt("yyyy-MM-dd", c.getTime());
        }
    }

    String zReport(String day) {
        StringBuilder sb = new StringBuilder("<ZREPORT><SDC_ID>" + ssnDb + "</SDC_ID><TIN>" + tinDb + "</TIN><DATE>" + day + "</DATE>");
        Map<String, double[]> sums = new HashMap<>();
        String sql = "SELECT RTYPE, TTYPE, COUNT(*), SUM(TOTAL_A + TOTAL_B + TOTAL_C + TOTAL_D), SUM(TAXE_A + TAXE_B + TAXE_C + TAXE_D), MIN(RT_COUNTER), MAX(RT_COUNTER)"
                + " FROM SDC.SDC_DEVICE_DATA WHERE ISAHA >= ? AND ISAHA <= ? GROUP BY RTYPE, TTYPE";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, day + " 00:00:00");
            // The upper bound includes milliseconds, so receipts in the last second of the day are
            // counted.
            ps.setString(2, day + " 23:59:59.999");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The key is RTYPE followed by TTYPE, e.g. N and S give NS. The array holds count,
                // total, tax, first RT counter and last RT counter.
                sums.put(rs.getString(1) + rs.getString(2), new double[]{rs.getInt(3), rs.getDouble(4), rs.getDouble(5), rs.getInt(6), rs.getInt(7)});
            }
        } catch (SQLException ex) {
            System.err.println("zReport " + ex);
        }
        // one block a receipt type (normal, copy, training, proforma), as SYNC_STATUS and evat.Z_Report read it: the count,
        // first and last receipt numbers, total, tax and levy of its sales, then of its refunds; the engine keeps no levy
        // of its receipts (SDC_DEVICE_DATA has none), so none is counted
        for (String t : new String[]{"N", "C", "T", "P"}) {
            // A type with no sales or refunds gets a zero array, so its block still appears with 0
            // values. For example, 3 normal sales totalling 1000 with 152.54 tax give rtcnt 3, tsa
            // 1000.0 and stva 152.54.
            double[] s = sums.getOrDefault(t + "S", new double[5]), r = sums.getOrDefault(t + "R", new double[5]);
            sb.append("<zrt").append(t).append("><rtcnt>").append((int) s[0]).append("</rtcnt><rtocnt>").append((int) s[3]).append("</rtocnt><rtccnt>")
                    .append((int) s[4]).append("</rtccnt><tsa>").append(s[1]).append("</tsa><stva>").append(s[2]).append("</stva><slev>0.0</slev><r_count>")
                    .append((int) r[0]).append("</r_count><r_open>").append((int) r[3]).append("</r_open><r_close>").append((int) r[4])
                    .append("</r_close><r_total>").append(r[1]).append("</r_total><r_vat>").append(r[2]).append("</r_vat><rlev>0.0</rlev></zrt").append(t).append(">");
        }
        return sb.append("</ZREPORT>").toString();
    }

    public LinkedList<RRA_RECORD> getRecZd(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        // The caller's SQL must return the named SYNC_ZREPORT columns. It runs on stateReport, so
        // on connBcp.
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                list.add(new RRA_RECORD(rs.getInt("ID_REPORT"), rs.getString("CURRENTDATE"), rs.getString("RECEIVED_TIME"), rs.getString("XML_FILE"), rs.getString("SYNCED_TIME"), rs.getString("SYNCED_RESPONSE")));
            }
        } catch (SQLException ex) {
            System.err.println("getRecZd " + ex);
        }
        return list;
    }

    public void updateRecZD(String day, String response) {
        // Sets the answer and stamps the database's current time on every report row of that day.
        try (PreparedStatement ps = conn.prepareStatement("UPDATE SDC.SYNC_ZREPORT SET SYNCED_RESPONSE = ?, SYNCED_TIME = CURRENT_TIMESTAMP WHERE CURRENTDATE = ?")) {
            ps.setString(1, response);
            ps.setString(2, day);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println("updateRecZD " + ex);
        }
    }

    public LinkedList<RRA_RECORD> getRecs(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                // Each record carries the sum of the four totals and of the four taxes ahead of
                // the separate values.
                double ta = rs.getDouble("TOTAL_A"), tb = rs.getDouble("TOTAL_B"), tc = rs.getDouble("TOTAL_C"), td = rs.getDouble("TOTAL_D");
                double xa = rs.getDouble("TAXE_A"), xb = rs.getDouble("TAXE_B"), xc = rs.getDouble("TAXE_C"), xd = rs.getDouble("TAXE_D");
                list.add(new RRA_RECORD(rs.getInt("GENERAL_COUNTER"), rs.getString("RTYPE") + rs.getString("TTYPE"), rs.getString("CLIENTSTIN"), "" + rs.getInt("RNUM"),
                        rs.getString("DATE_TIME_SDC"), rs.getString("RECEIPT_SIGNATURE"), rs.getString("INTERNAL_DATA"), rs.getString("MRC"), rs.getString("TIN"),
                        ta + tb + tc + td, xa + xb + xc + xd, ta, tb, tc, td, xa, xb, xc, xd, "" + rs.getInt("RT_COUNTER"), rs.getString("EJ"), rs.getString("ISAHA"), rs.getString("DATE_TIME_CIS")));
            }
        } catch (SQLException ex) {
            System.err.println("getRecs " + ex);
        }
        return list;
    }

    /** Rows of the sync tables: id, key, times, XML and the server's answer. */
    public LinkedList<RRA_RECORD> getRecsmall(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            int cols = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                // A BLOB XML column is decoded with the platform's default charset; any other type
                // is read as text. Columns 5 and 6 are optional and default to "".
                String xml = rs.getMetaData().getColumnType(4) == java.sql.Types.BLOB ? new String(rs.getBytes(4)) : rs.getString(4);
                list.add(new RRA_RECORD(rs.getInt(1), rs.getString(2), rs.getString(3), xml, cols > 4 ? rs.getString(5) : "", cols > 5 ? rs.getString(6) : ""));
            }
        } catch (Exception ex) {
            System.err.println("getRecsmall " + ex);
        }
        return list;
    }

    public LinkedList<RRA_RECORD> getRecsmallTracking(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                // The caller's SQL must return ID_TRACKING, INCOME_CMD, HEURE_TRACKING,
                // SENT_TRACKING, HEURE_RESPONSE and RECEIVED_TRACKING.
                list.add(new RRA_RECORD(rs.getInt("ID_TRACKING"), rs.getString("INCOME_CMD"), rs.getString("HEURE_TRACKING"), rs.getString("SENT_TRACKING"), rs.getString("HEURE_RESPONSE"), rs.getString("RECEIVED_TRACKING")));
            }
        } catch (SQLException ex) {
            System.err.println("getRecsmallTracking " + ex);
        }
        return list;
    }

    /** Each command seen in the tracking, as "command#count". */
    public LinkedList<String> getTrackingDistinct(String sql) {
        LinkedList<String> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException ex) {
            System.err.println("getTrackingDistinct " + ex);
        }
        // Counting runs on connBcp after the first result set is closed, one query per command.
        // Three rows for command C give "C#3", and a failed count gives "C#-1".
        LinkedList<String> out = new LinkedList<>();
        for (String cmd : list) {
            out.add(cmd + "#" + countWhere(connBcp, "SELECT COUNT(*) FROM SDC.TRACKING_COMM WHERE INCOME_CMD = ?", cmd));
        }
        return out;
    }

    public LinkedList<RRA_RECORD> geTaxpayers(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            int cols = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                // Only the first three columns are read; missing ones become "".
                list.add(new RRA_RECORD(rs.getString(1), cols > 1 ? rs.getString(2) : "", cols > 2 ? rs.getString(3) : "", "", "", "", "", "", "", ""));
            }
        } catch (SQLException ex) {
            System.err.println("geTaxpayers " + ex);
        }
        return list;
    }

    public LinkedList<RRA_RECORD> getRecPurchase(String sql, String check) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                // The caller's SQL must return the ten named purchase columns; each row becomes
                // one record in that order.
                list.add(new RRA_RECORD(rs.getString("INVCNO"), rs.getString("SPPLRTIN"), rs.getString("XML_FILE"), rs.getString("XML_FILE_ITEM"), rs.getString("SYNCED_RESPONSE"),
                        rs.getString("TAKEN"), rs.getString("LOADED"), rs.getString("RECEIVED_TIME"), rs.getString("SEND_PURCHASE_XML"), rs.getString("SYNCED_TIME")));
            }
        } catch (SQLException ex) {
            System.err.println("getRecPurchase " + ex);
        }
        return list;
    }

    public LinkedList<sdc.recv.RECV_IMPORTATION> getRecImports(String sql, String check) {
        LinkedList<sdc.recv.RECV_IMPORTATION> list = new LinkedList<>();
        try (ResultSet rs = stateReport.executeQuery(sql)) {
            while (rs.next()) {
                // check is copied onto each record, and QTY is read as an int.
                sdc.recv.RECV_IMPORTATION r = new sdc.recv.RECV_IMPORTATION(rs.getString("XML_FILE"), rs.getString("KEY_RECV"));
                r.operationCd2 = rs.getString("OPERATIONCD");
                r.supplierNm2 = rs.getString("SUPPLIERNM");
                r.itemNm2 = rs.getString("ITEMNM");
                r.qtyDb = rs.getInt("QTY");
                r.SYNCED_RESPONSE = rs.getString("SYNCED_RESPONSE");
                r.check = check;
                list.add(r);
            }
        } catch (SQLException ex) {
            System.err.println("getRecImports " + ex);
        }
        return list;
    }

    /** The value of one field of the row of a table where another field has a value. */
    public static String momo(String table, String field, String equalTo, Statement state) {
        // Only the part of field before "=" is used, as the column name, and it goes into the SQL
        // unbound. Each matching row comes back as NAME=value pairs joined by ";" and ended by a
        // newline. An error comes back as its text.
        String[] kv = field.split("=");
        try (PreparedStatement ps = state.getConnection().prepareStatement("SELECT * FROM SDC." + table + " WHERE " + kv[0] + " = ?")) {
            ps.setString(1, equalTo);
            ResultSet rs = ps.executeQuery();
            StringBuilder sb = new StringBuilder();
            int cols = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= cols; i++) {
                    sb.append(rs.getMetaData().getColumnName(i)).append("=").append(rs.getString(i)).append(i < cols ? ";" : "\n");
                }
            }
            return sb.toString();
        } catch (SQLException ex) {
            return "" + ex;
        }
    }

    /** Runs SQL typed by the administrator. */
    public static void sql(String sql, Connection conn) {
        // The statement is closed afterwards, so any result is dropped; errors are only printed.
        try (Statement s = conn.createStatement()) {
            s.execute(sql);
        } catch (SQLException ex) {
            System.err.println("sql " + ex);
        }
    }

    /** Sends the engine's status line to the supplier's server; gives back its answer. */
    public static String SendStatus2(String message, String id, String tin, String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Only the connect wait is limited, to 10 seconds. Any failure gives "ERROR" and its
            // text.
            c.setConnectTimeout(10000);
            String body = "<STATUS><ID>" + id + "</ID><TIN>" + tin + "</TIN><MESSAGE>" + message + "</MESSAGE></STATUS>";
            c.getOutputStream().write(body.getBytes("UTF-8"));
            // getInputStream sends the body and throws for a status of 400 or more, which then
            // gives ERROR. A success answer is read whole as UTF-8.
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception ex) {
            return "ERROR " + ex;
        }
    }

    public RRA_DEVICE getRRA_DEVICE(String where) {
        // where is raw SQL placed after the table name, e.g. "WHERE MRC = 'X'". The first row
        // found also becomes naboneste.
        try (ResultSet rs = stateIncomes.executeQuery("SELECT SERIAL, MRC, MAC, IP FROM SDC.SDC_ALLOWED_DEVICES " + where)) {
            if (rs.next()) {
                naboneste = new RRA_DEVICE(rs.getString("MRC"), rs.getString("MAC"), rs.getString("SERIAL"), rs.getString("IP"));
                return naboneste;
            }
        } catch (SQLException ex) {
            System.err.println("getRRA_DEVICE " + ex);
        }
        return null;
    }

    public boolean insertRRA_DEVICE(RRA_DEVICE d) {
        // SDC_IPL fills the IP column. The result is true when a row was written.
        return update("INSERT INTO SDC.SDC_ALLOWED_DEVICES (MRC, MAC, SERIAL, IP) VALUES (?,?,?,?)", d.MRC, d.MAC, d.SERIAL, d.SDC_IPL);
    }

    public boolean upDateRRA_DEVICE(RRA_DEVICE d) {
        // Devices are keyed by MRC, so this cannot change a device's MRC.
        return update("UPDATE SDC.SDC_ALLOWED_DEVICES SET MAC = ?, SERIAL = ?, IP = ? WHERE MRC = ?", d.MAC, d.SERIAL, d.SDC_IPL, d.MRC);
    }

    public boolean deleteRRA_DEVICE(String mrc) {
        return update("DELETE FROM SDC.SDC_ALLOWED_DEVICES WHERE MRC = ?", mrc);
    }

    /**
     * Binds every value as a string in order. The result is false when no row changed or on error.
     */
    private boolean update(String sql, String... values) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            System.err.println(sql + " " + ex);
            return false;
        }
    }

    /**
     * Hands one command of the cash side to the engine and keeps the exchange in
     * SDC.TRACKING_COMM.
     */
    public RRA_RECEIVED_PACKAGE sendToSDCLIGTH2(String CMD, String DATA, String SENDER, SDC_SOFT soft, JTextArea textArea) {
        // The answer starts with status E and the command. soft.comm3 fills it or gives back
        // another package; a null result is tracked as NULL and returned as null.
        RRA_RECEIVED_PACKAGE answer = new RRA_RECEIVED_PACKAGE(CMD);
        answer.setStatus("E");
        RRA_RECEIVED_PACKAGE rec = soft.comm3(CMD, DATA, textArea, soft.getSkmmSwitch(), answer);
        if (rec != null) {
            // The TIN is set only on a non-null answer.
            rec.setTin(tinDb);
        }
        // Tracked on conn whatever the outcome: SENDER goes into INCOME_IP and the command into
        // INCOME_CMD.
        insertTrackRRA5(new RRA_TRACK(0, nowTimeSep(), DATA, rec == null ? "NULL" : rec.status + " " + rec.data, CMD, SENDER, user), conn);
        return rec;
    }

    /** Keeps one exchange in SDC.TRACKING_COMM. */
    public static boolean insertTrackRRA5(RRA_TRACK t, Connection conn) {
        String sql = "INSERT INTO SDC.TRACKING_COMM (HEURE_TRACKING, SENT_TRACKING, RECEIVED_TRACKING, INCOME_IP, INCOME_CMD, EMPLOYE) VALUES (?,?,?,?,?,?)";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // Each text is cut to its column's width. Unlike the tracking in CommRRA, nulls become
            // "" and the time comes from the caller's record.
            ps.setString(1, cut(t.HEURE_TRACKING, 50));
            ps.setString(2, cut(t.SENT_TRACKING, 500));
            ps.setString(3, cut(t.RECEIVED_TRACKING, 500));
            ps.setString(4, cut(t.INCOME_IP, 20));
            ps.setString(5, cut(t.INCOME_CMD, 100));
            ps.setString(6, t.EMPLOYE == null ? "" : t.EMPLOYE);
            return ps.executeUpdate() == 1;
        } catch (SQLException ex) {
            System.err.println("TRACKING_COMM " + ex);
            return false;
        }
    }

    /** Writes the backup text of the receipts to SDC_DATA/name.csv. */
    public boolean backupFileSdcData(String name, StringBuilder data) {
        // The directory is created when missing, and an existing name.csv is overwritten.
        java.io.File dir = new java.io.File(constants.Constants.SDC_DATA_DIR);
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new java.io.File(dir, name + ".csv")))) {
            out.print(data);
            return true;
        } catch (Exception ex) {
            System.err.println("backupFileSdcData " + ex);
            return false;
        }
    }

    /**
     * Null becomes "", so tracking rows never store NULL in these columns.
     */
    private static String cut(String s, int n) {
        return s == null ? "" : (s.length() > n ? s.substring(0, n) : s);
    }
}
