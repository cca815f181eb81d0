/*
 * Static helpers that move XML records between the SDC-schema tables and a remote endpoint reached
 * through CommRRA. Reader methods select rows, either unsynced ones, rows in a time window, or
 * rows matching WHERE text supplied by the caller. They join the XML_FILE contents, reading BLOB
 * or character columns, then usually record a SYNC_OPERATIONS_CONTROL row with insertOperation,
 * stamp KEY_ENVOIE with updateReceiptKey and wrap the text with makeRequest2. Sender methods post
 * that envelope and, when the response contains SUCCESS, mark rows through the update methods.
 * Insert methods store incoming XML, and most of them treat an error text containing "duplicate"
 * as success. SQL text and progress are appended to the shared static GuiSdc.console string, and
 * most SQLExceptions are logged through SDC_DB.insertError2 and turned into null, 0, false or
 * empty results instead of being thrown.
 */
package sdc.main;

import HTTP_URL.Igicu;

import constants.Constants;

import melleVex.Eye;
import melleVex.Manage_unballanced;
import melleVex.Task;
import melleVex.dbEye;
import melleVex.errorEye;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import sdc.comm.CommRRA;
import sdc.recv.CMD;
import sdc.recv.RECV_PURCHASE;

import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

import vcdc.SYNC_ASSURANCE_PURCHASE;

public class SYNC_DATA_INJECTION {
    /**
     * Fully qualified class name, passed as the source argument to every Eye.ish_logger.Log call
     * in the send loops.
     */
    private static String className = SYNC_DATA_INJECTION.class.getName();

    /**
     * Puts already-joined row XML after a header carrying sid (the request kind, such as
     * SEND_PURCHASE), tin, bhfId, reqrId, reqDt and sdcId. reqDt is taken from getDateTime at call
     * time, so two requests built within the same second get equal stamps. Arguments are inserted
     * as they are, without escaping, so rows must already be a well-formed XML fragment and header
     * values must not contain markup characters.
     */
    public static String makeRequest2(String ID_REQUEST, String rows, String user, String tin2, String ssn, String BRANCHCODE) {
        return "<request><header><sid>" + ID_REQUEST + "</sid><tin>" + tin2 + "</tin><bhfId>" + BRANCHCODE + "</bhfId><reqrId>" + user + "</reqrId> <reqDt>" + getDateTime() + "</reqDt><sdcId>" + ssn + "</sdcId></header>" + rows + "</request>";
    }

    /**
     * Appends only the closing request tag. The caller's rows must therefore already start with
     * the opening request element and its header, or the result is unbalanced.
     */
    public static String makeRequest2_GHANA(String rows) {
        return rows + "</request>";
    }

    /**
     * Uses the same header fields and order as makeRequest2 but different outer and header element
     * names. getToSyncRcptRssb is the only caller shown.
     */
    public static String makeRequestRssb5(String ID_REQUEST, String rows, String user, String tin2, String ssn, String BRANCHCODE) {
        return "<umubiri><umutwe><sid>" + ID_REQUEST + "</sid><tin>" + tin2 + "</tin><bhfId>" + BRANCHCODE + "</bhfId><reqrId>" + user + "</reqrId> <reqDt>" + getDateTime() + "</reqDt><sdcId>" + ssn + "</sdcId></umutwe>" + rows + "</umubiri>";
    }

    /**
     * Builds a 14-character local-time stamp in the form yyyyMMddHHmmss from the deprecated Date
     * getters, so it follows the JVM default time zone. Each branch below zero-pads a one-digit
     * part to two characters.
     */
    public static String getDateTime() {
        Date d = new Date();
        String day;
        // getDate returns 1 to 31, so day 7 becomes "07" while day 12 stays "12".
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = d.getDate() + "";
        }
        String mm;
        // getMonth is zero-based, so one is added first: January's 0 becomes "01" and December's
        // 11 becomes "12".
        if ((d.getMonth() + 1) < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }
        // getYear counts years from 1900, so subtracting 100 and adding 2000 adds 1900 back and
        // gives the four-digit year.
        String year = (d.getYear() - 100 + 2000) + "";
        String ss;
        if (d.getSeconds() < 10) {
            ss = "0" + d.getSeconds();
        } else {
            ss = d.getSeconds() + "";
        }
        String min;
        if (d.getMinutes() < 10) {
            min = "0" + d.getMinutes();
        } else {
            min = d.getMinutes() + "";
        }
        String hh;
        if (d.getHours() < 10) {
            hh = "0" + d.getHours();
        } else {
            hh = d.getHours() + "";
        }
        // Parts are joined largest first with no separators. For example 9 h 5 min 3 s ends the
        // stamp with "090503", so the stamps sort as text in time order.
        return year + mm + day + hh + min + ss;
    }

    /**
     * Joins XML_FILE from every row of SDC.table whose RECEIVED_TIME lies between hera and kugeza
     * inclusive, in the order the database returns them, and wraps the result with makeRequest2.
     * The result has three states: no matching rows gives "", so nothing is wrapped; a
     * SQLException gives null after it is logged; any other outcome is a full request. This method
     * does not record an operation or stamp KEY_ENVOIE.
     */
    public static String getSyncedReceiptByTime(Statement stat, int loadbalance, String user, String table, Connection conn, String hera, String kugeza, String REQUEST, String tin, String ssn, String branch) {
        try {
            String res = "";
            // Both bounds are written as quoted literals, so hera and kugeza must be text that the
            // database can compare with RECEIVED_TIME, for example timestamps in its default
            // format.
            String sql = "select * from SDC." + table + " WHERE RECEIVED_TIME >= '" + hera + "'"
                    + "and RECEIVED_TIME <= '" + kugeza + "' ";
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            int count = 0;
            int id_min = 0;
            int id_max = 0;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    res = res + outResult.getString("XML_FILE");
                }
                outResult.close();
                // Wrapping only a non-empty result lets callers tell an empty time window ("")
                // apart from a failed query (null).
                if (!res.equals("")) {
                    return makeRequest2(REQUEST, res, user, tin, ssn, branch);
                }
                return res;
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(" ", table + " getSyncedInvoiceByTime " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getSyncedReceiptByTime()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;
        }
        return null;
    }

    /**
     * Counts the rows of SDC.table that match query, which is the text placed after WHERE, such as
     * "SYNCED_RESPONSE='NO'". count(SYNCED_RESPONSE) skips rows whose SYNCED_RESPONSE is NULL, so
     * such rows are never counted. The aggregate yields one row, and the loop keeps its value. The
     * result is 0 when the query fails.
     */
    public static int getCountbyQuery(Statement stat, Connection conn, String table, String query) {
        int count = 0;
        try {
            String sql = "select count(SYNCED_RESPONSE) from SDC." + table + " WHERE " + query;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    count = outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getCountbyQuery()");
        }
        return count;
    }

    /**
     * Runs the same count as getCountbyQuery. It also prints the SQL to standard output and logs
     * failures under its own method name.
     */
    public static int getCountbyQueryAss(Statement stat, Connection conn, String table, String query) {
        int count = 0;
        try {
            String sql = "select count(SYNCED_RESPONSE) from SDC." + table + " WHERE " + query;
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getCountbyQuery()\n  " + sql);
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    count = outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getCountbyQueryAss()");
        }
        return count;
    }

    /**
     * Returns ID_INVOICE of the first row in VCDC.table matching query. Rows come in database
     * order unless query itself ends with ORDER BY, such as "... ORDER BY ID_INVOICE DESC". The
     * result is 0 when nothing matches or the query fails, so 0 cannot be told apart from a real
     * ID of 0.
     */
    public static int getMaxbyQueryRssb(Statement stat, Connection conn, String table, String query) {
        try {
            String sql = "select ID_INVOICE from VCDC." + table + " WHERE " + query;
            System.out.println("s getMaxbyQueryRssb \n  " + sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getMaxbyQueryRssb()");
        }
        return 0;
    }

    /**
     * Unlike getCountbyQuery, query is appended without a WHERE keyword. Callers pass "WHERE ..."
     * themselves, or "" to count every row with a non-NULL SYNCED_RESPONSE.
     */
    public static int getCountbyQuery2(Statement stat, Connection conn, String table, String query) {
        int counter = 0;
        try {
            String sql = "select count(SYNCED_RESPONSE) from SDC." + table + " " + query;
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getCountbyQuery2()\n  " + sql);
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    counter = outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, "", "", "VSDC", "VSDC", "", "SYNC_DATA_INJECTION", GuiSdc.version, "getCountbyQuery2()");
        }
        return counter;
    }

    /**
     * Adds up the numeric value of one XML tag across the XML_FILE of every row selected by query,
     * which must start with WHERE or be empty. For example, tag values "100.5" and "20" give
     * 120.5. A row where Igicu.getTagValue returns an empty string adds nothing. Text that
     * Double.parseDouble cannot read throws NumberFormatException, which is not caught here and
     * reaches the caller.
     */
    public static double getTotalByQuery(Statement stat, Connection conn, String table, String query, String tag) {
        double total = 0;
        try {
            String sql = "select XML_FILE from SDC." + table + " " + query;
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getTotalByQuery()" + sql);
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    // Column 1 is XML_FILE, the only column selected, so the type check tests the
                    // right column. BLOB bytes are decoded with the platform default charset.
                    String xml = outResult.getMetaData().getColumnTypeName(1).equals("BLOB") ? new String(outResult.getBytes(1)) : outResult.getString(1);
                    String tt = Igicu.getTagValue(tag, xml);
                    if (!tt.isEmpty()) {
                        total += Double.parseDouble(tt);
                    }
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getTotalByQuery " + e, conn, "", "", "VSDC", "VSDC", "", "SYNC_DATA_INJECTION", GuiSdc.version, "getTotalByQuery()");
        }
        return total;
    }

    /**
     * Returns MAX(col) over the rows of SDC.table selected by query, read as text. query is
     * appended as it is, so it must start with WHERE or be empty. MAX over no rows yields one row
     * holding SQL NULL, so getString returns null in that case. A failed query leaves the initial
     * "".
     */
    public static String getMaxbyQuery(Statement stat, Connection conn, String table, String col, String query) {
        String retu = "";
        try {

            String sql = "select max(" + col + ") from SDC." + table + " " + query;
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getMaxbyQuery()\n  " + sql);
            GuiSdc.console = GuiSdc.console + "sdc.main.SYNC_DATA_INJECTION.getMaxbyQuery()\n  " + sql;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    retu = outResult.getString(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getMaxbyQuery " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getMaxbyQuery()");
        }
        System.out.println(" max " + col + " = " + retu);
        return retu;
    }

    /**
     * Reads up to fetch rows matching query in ID_INVOICE order and joins their XML. It then
     * records one operation and stamps key_envoie for the last invoice read only, and returns the
     * joined XML wrapped with makeRequest2 under SID. It returns null when no row matched, when
     * the last ID_INVOICE read is 0, or when a SQLException occurs.
     */
    public static String getToSyncRcpt(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query, int fetch) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        try {
            String res = "";
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY ID_INVOICE FETCH FIRST " + fetch + " ROWS ONLY ";
            System.out.println("sdc.main.SYNC_DATA_INJECTI----ON.getToSyncRcpt() \n " + sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {

                int invoiceID = 0;

                while (outResult.next()) {
                    int invoice = outResult.getInt("ID_INVOICE");

                    invoiceID = invoice;
                    // For ITEM request kinds, XML_FILE is always read as a BLOB. For other kinds,
                    // the column type is checked first.
                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        // On the first row whose XML contains TRNPARTIALREFUND, the request kind
                        // becomes SEND_PARTIALREFUND and an operation is recorded and stamped for
                        // that invoice. Its ID_OPERATION then replaces every <rptNo>XXX</rptNo>
                        // placeholder in res, which at this point holds only rows read before this
                        // one. The method then returns at once, and later rows are not read.
                        if (come.contains("TRNPARTIALREFUND")) {
                                SID = "SEND_PARTIALREFUND";
                                Statement stattwo = conn.createStatement();
                                insertOperation(table, invoice, invoice, key_envoie, conn);
                                // getIdOperation searches by key_envoie, so it must run after
                                // insertOperation has written the row with that key; before that
                                // it returns 0.
                                int id_op = getIdOperation(key_envoie, stattwo);
                                res = res.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
                                updateReceiptKey(table, "ID_INVOICE", invoice, key_envoie, conn);
                                return makeRequest2(SID, res, user, tin, ssn, branch);
                            }
                        res = res + come;
                    }
                    else {
                        // The BLOB check looks at column 4 by position, so it relies on XML_FILE
                        // being the fourth column that select * returns for this table.
                        if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                            Blob blob = outResult.getBlob("XML_FILE");
                            byte[] bdata = blob.getBytes(1, (int) blob.length());
                            String come = new String(bdata);
                            res = res + come;
                        } else {
                            res = res + outResult.getString("XML_FILE");
                        }
                    }

                }
                outResult.close();
                // invoiceID stays 0 when no row was read. Returning null here skips both the
                // operation record and the key stamp, which tells the caller there is nothing to
                // send.
                if (invoiceID == 0) {
                    return null;
                }
                // Only the last invoice read is recorded and stamped. For example, rows 10, 11 and
                // 12 give TABLE_MIN = TABLE_MAX = 12, and only invoice 12 receives key_envoie.
                insertOperation(table, invoiceID, invoiceID, key_envoie, conn);
                updateReceiptKey(table, "ID_INVOICE", invoiceID, key_envoie, conn);
                return makeRequest2(SID, res, user, tin, ssn, branch);
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getToSyncRcpt()");
        }
        return null;
    }

    /**
     * Works like getToSyncRcpt, with the row limit fixed at one and no partial-refund handling. It
     * returns the raw XML without the makeRequest2 envelope, so the caller must build the outer
     * request itself.
     */
    public static String getToSyncRcptBURUNDI(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        try {
            String res = "";
            // FETCH FIRST 1 ROWS ONLY means the loop body runs at most once, so res is a single
            // invoice's XML.
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY ID_INVOICE FETCH FIRST " + 1 + " ROWS ONLY ";
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getToSyncRcpt() \n " + sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {

                int invoiceID = 0;

                while (outResult.next()) {
                    int invoice = outResult.getInt("ID_INVOICE");

                    invoiceID = invoice;
                    if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        res = res + come;
                    } else {
                        res = res + outResult.getString("XML_FILE");
                    }
                }
                outResult.close();
                if (invoiceID == 0) {
                    return null;
                }
                insertOperation(table, invoiceID, invoiceID, key_envoie, conn);
                updateReceiptKey(table, "ID_INVOICE", invoiceID, key_envoie, conn);
                return res;
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice BDI " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getToSyncRcptBURUNDI()");
        }
        return null;
    }

    /**
     * Stores response in SYNCED_VCDC and sets SYNCED_TIME_VCDC to the database's current
     * timestamp. The row must match both IDPURCHASE, bound as text, and TIN_SUPPLYER. When no row
     * matches, nothing changes and no error is raised. SQL failures are logged, not thrown.
     */
    public static void updatePurchaseVcdcSuccess(String table, String response, int id_purchase, String tinSuplier, Connection conn) {
        try {
            String createString1 = " update " + table + "  "
                    + "set SYNCED_VCDC =?,"
                    + "SYNCED_TIME_VCDC=CURRENT TIMESTAMP "
                    + "where IDPURCHASE=?  and "
                    + "TIN_SUPPLYER=? ";
            System.out.println("ndinjiye ::E" + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, response);
                sU.setString(2, String.valueOf(id_purchase));
                sU.setString(3, tinSuplier);
                sU.execute();
            }
            System.out.println("update SUCCESS");
        } catch (SQLException e) {
            SDC_DB.insertError2(id_purchase + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updatePurchaseVcdcSuccess()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }

    /**
     * Reads the oldest matching row by RECEIVED_TIME and builds a SYNC_ASSURANCE_PURCHASE from its
     * header XML, its item XML, the identity fields of soft and a fresh getDateTime stamp. It
     * calls neither insertOperation nor updateReceiptKey, so repeated calls return the same row
     * until its state is changed elsewhere. The result is null when nothing matches or the query
     * fails.
     */
    public static SYNC_ASSURANCE_PURCHASE getToSyncPurchseAssurance(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        SYNC_ASSURANCE_PURCHASE assurance = null;
        try {
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY RECEIVED_TIME FETCH FIRST " + 1 + " ROWS ONLY ";
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getToSyncPurchseAssurance() \n " + sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    int invoice = outResult.getInt("IDPURCHASE");
                    String tin_supplier = outResult.getString("TIN_SUPPLYER");
                    String invoiceXML = "";
                    String listXML = "";

                    // The BLOB checks use column positions 3 and 4, so the table must list
                    // XML_PURCHACE third and XML_PURCHACE_ITEM fourth.
                    if (outResult.getMetaData().getColumnTypeName(3).equals("BLOB")) {
                        Blob blob = outResult.getBlob("XML_PURCHACE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        invoiceXML = invoiceXML + come;
                    } else {
                        invoiceXML = invoiceXML + outResult.getString("XML_PURCHACE");
                    }
                    if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                        Blob blob = outResult.getBlob("XML_PURCHACE_ITEM");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        listXML = listXML + come;
                    } else {
                        listXML = listXML + outResult.getString("XML_PURCHACE_ITEM");
                    }
                    // Each row read replaces assurance, but FETCH FIRST 1 ROWS ONLY keeps this to
                    // a single construction.
                    assurance = new SYNC_ASSURANCE_PURCHASE(tin_supplier, invoiceXML, listXML, SID, tin, branch, user, getDateTime(), ssn, invoice);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "SYNC_ASSURANCE_PURCHASE()");
        }
        return assurance;
    }

    /**
     * Reads one row matching query, sorted by the column named in order. The same column is also
     * read as the row ID and used by updateReceiptKey to find the row. For example, order
     * "ID_DATE" sorts by ID_DATE, reads ID_DATE as invoiceID and stamps the row WHERE ID_DATE
     * equals it. The result is wrapped with makeRequest2 under SID.
     */
    public static String getToSyncStck(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query, String order) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        try {
            String xml = "";
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY " + order + " FETCH FIRST " + 1 + " ROWS ONLY ";
            System.out.println("sdc.main.SYNC_DATA_INJECTION.getToSyncRcpt() \n " + sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {

                int invoiceID = 0;
                while (outResult.next()) {
                    invoiceID = outResult.getInt(order);
                    // The BLOB path is chosen by searching the SQL text for ITEM, not SID. A table
                    // name or query text containing ITEM therefore selects it.
                    if (sql.contains("ITEM")) {
                        System.out.println("ndi muri item");
                        if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                            Blob blob = outResult.getBlob("XML_FILE");
                            if (blob != null) {
                                byte[] bdata = blob.getBytes(1, (int) blob.length());
                                xml = new String(bdata);
                            } else {
                                // A NULL BLOB puts the literal text "NULL XML" into the request
                                // instead of failing.
                                xml = "NULL XML";
                            }
                        } else {
                            xml = outResult.getString("XML_FILE");
                        }
                    } else {
                        xml = outResult.getString("XML_FILE");
                    }
                }
                outResult.close();
                // A row whose order column holds 0 is handled like no row: nothing is recorded or
                // stamped and null is returned.
                if (invoiceID == 0) {
                    return null;
                }
                insertOperation(table, invoiceID, invoiceID, key_envoie, conn);
                updateReceiptKey(table, order, invoiceID, key_envoie, conn);
                return makeRequest2(SID, xml, user, tin, ssn, branch);
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getToSyncStck " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getToSyncStck()");
        }
        return null;
    }

    /**
     * Reads the first row of VCDC.table matching query and wraps its XML with makeRequestRssb5.
     * The caller's ID_OMPANY_BRANCH is used as bhfId instead of soft.BRANCHCODE. No operation row
     * is recorded and no KEY_ENVOIE is stamped, so the same row can be read again on the next
     * call.
     */
    public static String getToSyncRcptRssb(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query, String ID_OMPANY_BRANCH) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = ID_OMPANY_BRANCH;
        int invoice = 0;
        try {
            String res = "";
            String sql = "select * from VCDC." + table + " WHERE  " + query + " ";
            

            try (ResultSet outResult = stat.executeQuery(sql)) {

                if (outResult.next()) {
                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        invoice = outResult.getInt("ID_INVOICE");
                        res = res + come;
                    } else {

                        res = res + outResult.getString("XML_FILE");
                        invoice = outResult.getInt("ID_INVOICE");
                    }
                }
                outResult.close();

                // This line is also reached when no row matched, giving an envelope with an empty
                // body. Null comes back only after a SQLException.
                return makeRequestRssb5(SID, res, user, tin, ssn, branch);
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getToSyncRcptRssb()");
        }
        return null;
    }
    
    
    
     /**
      * Sends every row matching query, in ID_INVOICE order, as a separate request. Each row is
      * added to mu.lesInvoices and recorded, its placeholder is filled and it is stamped before
      * sending through CommRRA.koherezaEBMZD. Every row reuses key_envoie, so each pass inserts
      * another SYNC_OPERATIONS_CONTROL row with the same key, and getIdOperation returns whichever
      * of them the database yields first. The outcome is reported through mu.lastInvoice and
      * mu.RESPONSE.
      */
     public static Manage_unballanced sendDaySyncRcptFETCH(Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query, int fetch, Manage_unballanced mu) {
         
         System.out.println(soft+" ... countQuery  :");
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        int counter = 0;
        int invoice = 0;
        Eye.ish_logger.Log("sendDaySyncRcptFETCH Start",Level.INFO,className);

        try {
            // Two statements are needed because running another query on statOne would close
            // outResult while the loop is still reading it. All per-row lookups go through
            // stattwo.
            Statement statOne = conn.createStatement();
            Statement stattwo = conn.createStatement();

            String res = "";
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY ID_INVOICE  ";             
            System.out.println(" sql \n "+sql );
            Eye.ish_logger.Log("sendDaySyncRcptFETCH invoice<br>"+sql,Level.INFO,className);
             
            try (ResultSet outResult = statOne.executeQuery(sql)) {

                while (outResult.next()) {
                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        res = res + come;
                    } else if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        res = res + come;                       
                    } else {                       
                        res = res + outResult.getString("XML_FILE");
                    }
                    invoice=outResult.getInt("ID_INVOICE");
                    mu.lesInvoices.add(invoice);
                        counter++; 
                    // This try block belongs to a single row, so a Throwable while sending one
                    // invoice is logged and emailed, and the loop moves on to the next row. res is
                    // cleared only at the end of this block, so after a failure the next row's XML
                    // is appended to the failed row's XML.
                    try{
                    // each invoice is sent on its own
                    insertOperation(table,  invoice,  invoice,  key_envoie,  conn);
                    int id_op = getIdOperation(key_envoie, stattwo);
                    res = res.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
                    
                    updateReceiptKey(table, "ID_INVOICE", invoice, key_envoie, conn);                    
                    String invoiceXml = makeRequest2(SID, res, user, tin, ssn, branch);
                    String response =  CommRRA.koherezaEBMZD(GuiSdc.ipRra, invoiceXml ,soft,conn);
                 
                    
                    System.out.println(response+"+ response "+ invoice+"\n");                    
                    GuiSdc.console = GuiSdc.console+"\n "+invoice+"\t+rraresponse "+response;
                    
                    
               // A response containing IKIBAZO stores the invoice and message in mu and emails
               // both alert addresses, but it does not stop the loop.
               if (response.contains("IKIBAZO")){
                        mu.lastInvoice=invoice;
                        mu.RESPONSE="EXCEPTION WHILE RECEIVING RRA RESPONSE "+response;  
                         errorEye.sendEmailDirect(CommRRA.rra_email_alert, "VSDC REPORTING EXCEPTION "+soft.ssnSkmm, "INVOICE: "+invoice+"--"+response+"--"+invoiceXml, soft.ssnSkmm);
                        errorEye.sendEmailDirect(CommRRA.algo_email_alert, "VSDC REPORTING EXCEPTION "+soft.ssnSkmm, "INVOICE: "+invoice+"--"+response+"--"+invoiceXml, soft.ssnSkmm);
                    }
                    // Responses fall into three cases. "Invalid Token" stops the whole run and
                    // returns mu at once. Any response lacking both SUCCESS and "Invoice Already
                    // Exist" records the invoice in mu and continues. Otherwise the row is marked
                    // SUCCESS, so an invoice the endpoint already holds also counts as delivered.
                    // A null response leaves the row unmarked.
                    if (response != null) {                       
                        if (response.contains("Invalid Token")) {
                            mu.lastInvoice=invoice;
                            mu.RESPONSE=response;
                            return mu;
                        }
                    else if(response!=null && !response.contains("SUCCESS") && !response.contains("Invoice Already Exist")){
                        mu.lastInvoice=invoice;
                        mu.RESPONSE=response;
                        System.out.println("indi response "+invoice);                        
                    }
                    else if(response!=null && (response.contains("SUCCESS") || response.contains("Invoice Already Exist"))){
                        updateReceiptSuccessID(table, "SUCCESS", invoice, conn);
                    }
                        
                    }
                         // Clearing res makes each request carry only the current invoice's XML
                         // rather than a growing batch.
                         res = "";
                    }
                    catch(Throwable t){
                        SDC_DB.insertError2(query, SID + " REHUSLE DAY " + t, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "sendDaySyncRcptFETCH()");
                        mu.lastInvoice=-1;
                        mu.RESPONSE="Throwable"+query+"##"+t;
                        errorEye.sendEmailDirect(CommRRA.rra_email_alert, "VSDC ERROR SENDING INVOICE "+soft.ssnSkmm+" INVOICE ID: "+invoice+" COUNTER: "+counter, res+"\n\nThrowable##"+t, soft.ssnSkmm);
                        errorEye.sendEmailDirect(CommRRA.algo_email_alert, "VSDC ERROR SENDING INVOICE "+soft.ssnSkmm+" INVOICE ID: "+invoice+" COUNTER: "+counter, res+"\n\nThrowable##"+t, soft.ssnSkmm);
                    }
                }
                outResult.close();
                // Both branches set RESPONSE to "NO DATA IN VSDC". lastInvoice is 0 when no row
                // was read and the last ID read otherwise. After a full pass, both fields
                // overwrite whatever an earlier non-success row stored in mu.
                if (invoice == 0) {
                    mu.lastInvoice=invoice;
                    mu.RESPONSE="NO DATA IN VSDC";
                    return mu;
                }
                 mu.lastInvoice=invoice;
                 mu.RESPONSE="NO DATA IN VSDC";
                 return  mu;
            }
        } catch (SQLException e) {
            // A failure of the outer query sets lastInvoice to -1 and puts the query and exception
            // text in RESPONSE, the same markers used by the per-row Throwable handler.
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "sendDaySyncRcptFETCH()");
              mu.lastInvoice=-1;
              mu.RESPONSE="SQLException"+query+"##"+e;
              return mu;
        }       
    }

     
     /**
      * Runs the same per-invoice send loop as sendDaySyncRcptFETCH, but first counts the matching
      * rows for a tracking record. A Task built from that record is passed to Eye.endTask when a
      * token is rejected or when any Throwable occurs. Here a Throwable ends the whole run rather
      * than a single row, and mu is returned on every path.
      */
     public static Manage_unballanced sendDaySyncRcptFETCH2(Connection conn, SDC_SOFT_SKMM soft, String key_envoie, String table, String SID, String query, int fetch, Manage_unballanced mu, dbEye db) {

        System.out.println(soft+" ... countQuery  :");
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        int counter = 0;
        int invoice = 0;
        int totalIReceipt=0;
        int sentRraSuccess=0;
        Eye.ish_logger.Log("sendDaySyncRcptFETCH Start",Level.INFO,className);

       String res = "";
       String invoiceXml = "";
       String info2 = "";
       String info1 = "";

        try {
            Statement statOne = conn.createStatement();
            Statement stattwo = conn.createStatement();

           
            String sql = "select * from SDC." + table + " WHERE  " + query + " ORDER BY ID_INVOICE  ";             
            System.out.println(" sql \n "+sql );
            Eye.ish_logger.Log("sendDaySyncRcptFETCH invoice<br>"+sql,Level.INFO,className);
           
            // getCountbyQuery runs on stattwo before statOne opens its result set. It counts only
            // rows whose SYNCED_RESPONSE is not NULL, so totalIReceipt can be smaller than the
            // number of rows the loop reads.
            totalIReceipt=getCountbyQuery(stattwo, conn, table,query);
            Eye.ish_logger.Log("totalIReceipt: "+totalIReceipt,Level.INFO,className);
              
            ResultSet outResult =statOne.executeQuery(sql);
            
                
                // info1 holds the table, the request kind and the total. The <CT> count is
                // appended only when a task is reported, in the Invalid Token branch or the
                // Throwable handler.
                info1="<TB>"+table+"</TB><SID>"+SID+"</SID><TOT>"+totalIReceipt+"</TOT>";
           
                while (outResult.next()) {                   

                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        res = res + come;
                    } else if (outResult.getMetaData().getColumnTypeName(4).equals("BLOB")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        byte[] bdata = blob.getBytes(1, (int) blob.length());
                        String come = new String(bdata);
                        res = res + come;                       
                    } else {                       
                        res = res + outResult.getString("XML_FILE");
                    }                   
                    invoice=outResult.getInt("ID_INVOICE");                   
                    mu.lesInvoices.add(invoice);
                        counter++; 
                    
                    // each invoice is sent on its own
                    insertOperation(table,  invoice,  invoice,  key_envoie,  conn);                    
                    int id_op = getIdOperation(key_envoie, stattwo);
                    res = res.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
                    updateReceiptKey(table, "ID_INVOICE", invoice, key_envoie, conn);                    
                    invoiceXml = makeRequest2(SID, res, user, tin, ssn, branch);
                    String response =  CommRRA.koherezaEBMZD(GuiSdc.ipRra, invoiceXml ,soft,conn);
                 
                    
                    System.out.println(response+"+ response "+ invoice+"\n");                    
                    GuiSdc.console = GuiSdc.console+"\n "+invoice+"\t+rraresponse "+response;
                 
                    
                    // The classification matches sendDaySyncRcptFETCH except that IKIBAZO
                    // responses get no special handling here. sentRraSuccess counts the rows
                    // marked SUCCESS.
                    if (response != null) {                       
                        if (response.contains("Invalid Token")) {
                            mu.lastInvoice=invoice;
                            mu.RESPONSE=response;
                            
                            info1=info1+"<CT>"+counter+"</CT>";
                            // Constants.clearXML is applied to both the request and the response
                            // before they are placed inside SENT_RRA and ERROR_RRA.
                            info2="<SENT_RRA>"+Constants.clearXML(invoiceXml)+"</SENT_RRA><ERROR_RRA>"+Constants.clearXML(response)+"</ERROR_RRA>";
                            Eye.endTask(CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, info1, info2),db);
                            return mu;
                        }                    
                    else if(response!=null && !response.contains("SUCCESS") && !response.contains("Invoice Already Exist")){
                        mu.lastInvoice=invoice;
                        mu.RESPONSE=response;                      
                    }
                    else if(response!=null && (response.contains("SUCCESS") || response.contains("Invoice Already Exist"))){                        
                        sentRraSuccess++;
                        updateReceiptSuccessID(table, "SUCCESS", invoice, conn);
                    }                        
                    }
                         res = "";
                    }
                outResult.close();
                
                // When rows were read, mu is not overwritten here, so it keeps the last
                // non-success invoice and response, or its values from before the call.
                if (invoice == 0) {
                    mu.lastInvoice=invoice;
                    mu.RESPONSE="NO DATA IN VSDC";
                }
            
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "sendDaySyncRcptFETCH2()");
              mu.lastInvoice=-1;
              mu.RESPONSE="SQLException"+query+"##"+e;
            } catch (Throwable t) {           
             JOptionPane.showMessageDialog(null, "ndi kuri purchase!!!");
             SDC_DB.insertError2(query, SID + " REHUSLE DAY " + t, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "sendDaySyncRcptFETCH2()");
             mu.lastInvoice=-1;
             mu.RESPONSE="Throwable"+query+"##"+t;
                    
                    
            // counter is increased before sending, so it includes the row that was being handled
            // when the Throwable occurred.
            info1=info1+"<CT>"+counter+"</CT>";
            info2="<SENT_RRA>"+Constants.clearXML(invoiceXml)+"</SENT_RRA><ERROR_RRA>"+t+"</ERROR_RRA>";           
            
             Task task=CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, info1, info2);
             Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>"+Constants.clearXML(task.makeXmlResponse()),Level.SEVERE,className);
             Eye.endTask(task,db);
             
             errorEye.sendEmailDirect(CommRRA.rra_email_alert, "VSDC ERROR SENDING INVOICE "+soft.ssnSkmm+" INVOICE ID: "+invoice+" COUNTER: "+counter, res+"\n\nThrowable##"+t, soft.ssnSkmm);
             errorEye.sendEmailDirect(CommRRA.algo_email_alert, "VSDC ERROR SENDING INVOICE "+soft.ssnSkmm+" INVOICE ID: "+invoice+" COUNTER: "+counter, res+"\n\nThrowable##"+t, soft.ssnSkmm);
            } 
        return mu;
    }
            
    
        /**
         * Applies two changes to an invoice's XML. A bcncId value whose length is neither 0 nor 9
         * is replaced with text the user enters in a dialog. A <taxTyCd>null</taxTyCd> element
         * becomes A when the invoice contains <tax>0.0</tax> anywhere, and B otherwise. Because
         * the test looks at the whole invoice, one zero-tax line turns every null type into A. A
         * null invoice is returned unchanged.
         */
        public static String cleanRra(String invoice) {         
        if(invoice!=null){
            String tagTin = CMD.getTagValue("bcncId",invoice);
            System.out.println(" tagTintagTintagTintagTin     "+tagTin);
             if (tagTin != null && tagTin.length()!=0 && tagTin.length()!=9) {
                String newtn = JOptionPane.showInputDialog("HINDURA TIN ",tagTin);
                // replaceAll treats tagTin as a regular expression and replaces every occurrence
                // in the whole invoice, not only the one inside bcncId.
                invoice=invoice.replaceAll(tagTin, newtn);
            }
        }
        
        if (invoice != null && invoice.contains("<taxTyCd>null</taxTyCd>")&& invoice.contains("<tax>0.0</tax>")) {  
           System.out.println(" nayibooooooooooooooooooooooooooooooooooooooooooooonye     ");
            invoice = invoice.replaceAll("<taxTyCd>null</taxTyCd>", "<taxTyCd>A</taxTyCd>");
        } else if (invoice != null && invoice.contains("<taxTyCd>null</taxTyCd>") && !invoice.contains("<tax>0.0</tax>")) {
            invoice = invoice.replaceAll("<taxTyCd>null</taxTyCd>", "<taxTyCd>B</taxTyCd>");
        } else if (invoice != null && invoice.contains("<taxTyCd>null</taxTyCd>")) {
            invoice = invoice.replaceAll("<taxTyCd>null</taxTyCd>", "<taxTyCd>A</taxTyCd>");
        }
        
        return invoice;
    }
     

    /**
     * Collects unsynced rows in ID_INVOICE order, passes each one through cleanRra (which can open
     * a dialog) and joins them. It then records a single operation covering id_min to id_max,
     * fills the rptNo placeholder and wraps everything with makeRequest2. It returns null when no
     * row is unsynced or on SQL failure.
     */
    public static String getNotSyncedInvoice(Statement stat, int loadbalance, String user, String key_envoie, String table, Connection conn, String SID, String tin, String ssn, String branch) {
        try {
            String res = "";
            String sql = "select * from SDC." + table + " WHERE SYNCED_RESPONSE='NO' ORDER BY ID_INVOICE";
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            int count = 0;
            int id_min = 0;
            int id_max = 0;
            try (ResultSet outResult = stat.executeQuery(sql)) {

                while (outResult.next()) {
                    System.out.println(loadbalance + " loadbalance  SID " + SID);
                    System.out.println(count + "  hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh " + res);
                    String xml = "";
                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        if (blob != null) {
                            byte[] bdata = blob.getBytes(1, (int) blob.length());
                            xml = new String(bdata);
                        }
                    } else if (SID.contains("STRU_PURCHASE")) {
                        xml = outResult.getString("XML_PURCHASE");
                    } else if (SID.contains("STRU_PURCHASE_ITEM")) {
                        xml = outResult.getString("XML_PURCHASE_ITEM");
                    } else {
                        xml = outResult.getString("XML_FILE");
                    }

                    xml = cleanRra(xml);
                    res = res + xml;
                    if (count == 0) {
                        id_min = outResult.getInt("ID_INVOICE");
                        id_max = id_min;
                    } else {
                        id_max = outResult.getInt("ID_INVOICE");
                    }
                    // The count is increased before the comparison, so loadbalance + 1 rows are
                    // read. With loadbalance 2, rows one, two and three are read and the loop
                    // stops when count becomes 3.
                    if (++count > loadbalance) {
                        break;
                    }
                }
                outResult.close();
                if (count == 0) {
                    return null;
                }
                insertOperation(table, id_min, id_max, key_envoie, conn);
                // The lookup reuses stat, which closes outResult, but every needed row has already
                // been read by this point.
                int id_op = getIdOperation(key_envoie, stat);
                res = res.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
                // Only the id_min row is stamped with key_envoie, although the operation row
                // covers the range up to id_max.
                updateReceiptKey(table, "ID_INVOICE", id_min, key_envoie, conn);
                return makeRequest2(SID, res, user, tin, ssn, branch);
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + "   getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getNotSyncedInvoice()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;
            return null;
        }
    }

    /**
     * Loads the invoice with this ID whatever its sync state and returns it in a Repush, with
     * found = true and its stored SYNCED_RESPONSE. The operation record, placeholder replacement,
     * key stamp and makeRequest2 wrapping happen only when the row exists. Otherwise the default
     * Repush, with empty XML and status "NOT FOUND", is returned.
     */
    public static Repush getOneInvoice(Statement stat, int id, String user, String key_envoie, String table, Connection conn, String SID, String tin, String ssn, String branch) {
        Repush rp = new Repush(id, "", "NOT FOUND", false);
        try {
            String sql = "select * from SDC." + table + " WHERE ID_INVOICE=" + id;
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    String SYNCED_RESPONSE = outResult.getString("SYNCED_RESPONSE");
                    String xml = "";
                    if (SID.contains("ITEM")) {
                        Blob blob = outResult.getBlob("XML_FILE");
                        if (blob != null) {
                            byte[] bdata = blob.getBytes(1, (int) blob.length());
                            xml = new String(bdata);
                        }
                    } else if (SID.contains("STRU_PURCHASE")) {
                        xml = outResult.getString("XML_PURCHASE");
                    } else if (SID.contains("STRU_PURCHASE_ITEM")) {
                        xml = outResult.getString("XML_PURCHASE_ITEM");
                    } else {
                        xml = outResult.getString("XML_FILE");
                    }

                    xml = cleanRra(xml);
                    rp = new Repush(id, xml, SYNCED_RESPONSE, true);
                }
                outResult.close();
                // Returning before insertOperation means a missing ID leaves no
                // SYNC_OPERATIONS_CONTROL row behind.
                if (!rp.found) {
                    return rp;
                }
                insertOperation(table, id, id, key_envoie, conn);
                int id_op = getIdOperation(key_envoie, stat);
                rp.xml = rp.xml.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
                updateReceiptKey(table, "ID_INVOICE", id, key_envoie, conn);
                rp.xml = makeRequest2(SID, rp.xml, user, tin, ssn, branch);
            }
            return rp;
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + "   getNotSyncedInvoice " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "SYNC_DATA_INJECTION()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;

        }
        return rp;
    }

    /**
     * Joins XML_FILE from rows that match SQL and whose CURRENTDATE equals curent_DATE, then
     * closes the request with makeRequest2_GHANA. Each stored row must therefore carry its own
     * opening request element. The result is null when nothing matches or the query fails. In
     * developer mode, a dialog pauses the thread after the query.
     */
    public static String getNotSyncedData(Statement stat, Connection conn, SDC_SOFT_SKMM soft, String table, String SQL, String SID, String curent_DATE) {
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        try {
            String res = "";
            String sql = "";
            if ("_GHANA".equals("_GHANA")) {
                // SQL is followed directly by "and", so it must end with a space, a quote or a
                // parenthesis for the combined text to parse.
                sql = "select * from SDC." + table + " WHERE   " + SQL + "and CURRENTDATE='" + curent_DATE + "' ";
            } else {
                sql = "select * from SDC." + table + " WHERE   " + SQL;
            }
            GuiSdc.console = GuiSdc.console + "\n  sql  :" + sql;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    res = res + outResult.getString("XML_FILE");
                }
                outResult.close();

                System.out.println(sql + " --------zdCurrentime------ res   " + res);
                if (DevelloperMode.developperMode) {
                    JOptionPane.showMessageDialog(null, "zdCurrentime ");
                }
                if (!res.equals("")) {
                    if ("_GHANA".equals("_GHANA")) {
                        return makeRequest2_GHANA(res);
                    } else {
                        return makeRequest2(SID, res, user, tin, ssn, branch);
                    }
                }
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(SQL, table + "  gnsd " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, " getNotSyncedData()");
            GuiSdc.console = GuiSdc.console + "\n ERROR " + SQL + " ... exception  :" + e;
        }
        return null;
    }

    /**
     * Returns the smallest value of column min among rows with SYNCED_RESPONSE='NO'. MIN over no
     * rows is SQL NULL, which getInt reads as 0, so "no unsynced rows" and a failed query both
     * give 0.
     */
    public static int getNotSyncedMin2(Statement stat, String table, Connection conn, String min) {

        try {
            String sql = "select min(" + min + ") from SDC." + table + " WHERE SYNCED_RESPONSE='NO' ";
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    return outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCount " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getNotSyncedMin2()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;
        }
        return 0;
    }

    /**
     * Text form of getNotSyncedMin2. Here MIN over no rows gives null, the same value a failed
     * query returns.
     */
    public static String getNotSyncedMinString(Statement stat, String table, Connection conn, String min) {

        try {
            String sql = "select min(" + min + ") from SDC." + table + " WHERE SYNCED_RESPONSE='NO' ";
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    return outResult.getString(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCount " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getNotSyncedMinString()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;
        }
        return null;
    }
    
    /**
     * rule names the aggregate applied to ID_INVOICE, for example "min" or "max", and query is the
     * WHERE condition. The result is 0 when no row matches or on error.
     */
    public static int getIdbyTime(Statement stat, Connection conn, String table, String query, String rule) {

        try {
            String sql = " select " + rule + "(ID_INVOICE) from SDC." + table + " WHERE " + query;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getIdbyTime()");
        }
        return 0;
    }

    /**
     * Returns the smallest ID_INVOICE received strictly after time, so the first invoice after a
     * given moment. The result is 0 when none exists or the query fails.
     */
    public static int getLastIdbyTime(Statement stat, Connection conn, String table, String time) {

        try {
            String sql = " select min(ID_INVOICE) from SDC." + table + " WHERE "
                    + "   RECEIVED_TIME > '" + time + "' ";
            try (ResultSet outResult = stat.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
                outResult.close();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table, table + " getNotSyncedCountTime " + e, conn, " ", " ", "VSDC", " ", " ", "", GuiSdc.version, "getLastIdbyTime()");
        }
        return 0;
    }

    /**
     * Batches unsynced receipts like getNotSyncedInvoice, reading loadbalance + 1 rows.
     * Differences: it always reads XML_FILE as a BLOB, skips cleanRra and placeholder replacement,
     * and always uses the request kind SEND_RECEIPTITEM. Only the id_min row is stamped.
     */
    public static String getNotSyncedList2(Statement stat, int loadbalance, String user, String key_envoie, String table, Connection conn, String tin, String ssn, String branch) {
        try {
            String res = "";
            String sql = "select * from SDC." + table + " WHERE SYNCED_RESPONSE='NO'  ORDER BY ID_INVOICE";
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            int count = 0;
            int id_min = 0;
            int id_max = 0;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    Blob blob = outResult.getBlob("XML_FILE");
                    byte[] bdata = blob.getBytes(1, (int) blob.length());
                    res = res + new String(bdata);
                    if (count == 0) {
                        id_min = outResult.getInt("ID_INVOICE");
                        id_max = id_min;
                    } else {
                        id_max = outResult.getInt("ID_INVOICE");
                    }

                    if (++count > loadbalance) {
                        break;
                    }
                }
                if (count == 0) {
                    return null;
                }
                insertOperation(table, id_min, id_max, key_envoie, conn);
                updateReceiptKey(table, "ID_INVOICE", id_min, key_envoie, conn);
                return makeRequest2("SEND_RECEIPTITEM", res, user, tin, ssn, branch);
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(key_envoie, table + " getNotSyncedList " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "getNotSyncedList2()");
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... exception  :" + e;
            return null;
        }
    }

    /**
     * Returns the highest ID_ITEM in SYNC_ITEM. The table name has no schema prefix, so the
     * connection's default schema is used. The result is 0 for an empty table or after an error;
     * errors go only to the console.
     */
    public static int GETMAXIDITEM(Statement stat) {

        try {
            String sql = "select max(ID_ITEM) from SYNC_ITEM ";
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            try (ResultSet outResult = stat.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETMAXIDITEM  :" + e;
        }
        return 0;
    }

    /**
     * Removes every match of toClean, which is read as a regular expression. Called with ";" so
     * that values cannot contain the field separator used by GETIMPORTATION. A null txt stays
     * null.
     */
    public static String cleantText(String txt, String toClean) {
        if (txt == null) {
            return null;
        }
        return txt.replaceAll(toClean, "");
    }

    /**
     * Returns untaken importation lines whose SUPPLIERNM contains the given text, as one flat
     * string. Each row has eleven ";"-separated fields and ends with ">>", and newlines are
     * removed from the whole result. The free-text fields go through cleantText so a value cannot
     * add extra fields. An empty name matches every non-NULL SUPPLIERNM.
     */
    public static String GETIMPORTATION(String SUPPLIERNM, Statement stat) {
        String res = "";
        try {
            String sql = "select * from STRU_IMPORTATION where SUPPLIERNM like ?  AND TAKEN='NO'";
            System.out.println(sql);

            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, "%" + SUPPLIERNM + "%");
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        // Field order is OPERATIONCD, SUPPLIERNM, ITEMNM, QTY, INVAMTFCX,
                        // INVCURRATE, HSCODE, SUPPLIER_REFERENCE_ID, INVCURCD, NETWT, ITEMSEQ.
                        // Readers of this text split on ">>" and then on ";" by position.
                        res = res + outResult.getString("OPERATIONCD") + ";" + cleantText(outResult.getString("SUPPLIERNM"), ";") + ";" + cleantText(outResult.getString("ITEMNM"), ";") + ";" + outResult.getInt("QTY") + ";" + outResult.getDouble("INVAMTFCX") + ";" + outResult.getDouble("INVCURRATE") + ";" + outResult.getString("HSCODE") + ";" + cleantText(outResult.getString("SUPPLIER_REFERENCE_ID"), ";") + ";" + outResult.getString("INVCURCD") + ";" + outResult.getDouble("NETWT") + ";" + outResult.getInt("ITEMSEQ") + ">>";
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETIMPORTATION  :" + e;
        }
        return res.replaceAll("\n", "");

    }

    /**
     * Returns the stored XML_FILE of each matching untaken importation line, each prefixed with
     * "<row>" and placed one after another with no separator, newlines removed.
     */
    public static String GETIMPORTATIONXML(String SUPPLIERNM, Statement stat) {
        String res = "";
        try {
            String sql = "select XML_FILE from STRU_IMPORTATION where SUPPLIERNM like ?  AND TAKEN='NO'";
            System.out.println(sql);

            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, "%" + SUPPLIERNM + "%");
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        res = res + "<row>" + outResult.getString("XML_FILE");
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETIMPORTATION  :" + e;
        }
        return res.replaceAll("\n", "");

    }

    /**
     * Matches TIN_SUPPLYER by substring and emits columns 1, 3 and 4 by position, joined by ";"
     * with ">>" after each row. A change to the table's column order changes the output.
     */
    public static String GETPURCHASE(String SUPPLIERNM, Statement stat) {
        String res = "";
        try {
            String sql = "select * from STRU_PURCHASE where TIN_SUPPLYER like ? AND TAKEN='NO'";
            System.out.println(" " + sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, "%" + SUPPLIERNM + "%");
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        res = res + outResult.getString(1) + ";" + outResult.getString(3) + ";" + outResult.getString(4) + ">>";
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... STRU_PURCHASE  :" + e;
        }
        return res.replaceAll("\n", "");

    }

    /**
     * Looks up taxpayers by an exact TIN or a name containing the text, returning one LIN element
     * per row. Input of the form "a>>b" searches TIN a and names containing b. Any other input,
     * including "a>>b>>c" with three parts, uses the whole text for both. The result is "" when
     * nothing matches or the query fails.
     */
    public static String GETAXPAYER(String TIN, Statement stat) {

        try {
            String sql = "select * from STRU_TAXPAYERS where TIN = ? or TAXPAYERNM  like ?  ";
            String tinValue = TIN;
            String nameValue = TIN;
            // "tin>>name" searches by both parts separately
            String[] sp = TIN.split(">>");
            if (sp != null && sp.length == 2) {
                sql = "select * from STRU_TAXPAYERS where TIN = ? or TAXPAYERNM  like ? ";
                tinValue = sp[0];
                nameValue = sp[1];
            }
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            System.out.println("++++" + sql);
            String response = "";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, tinValue);
                ps.setString(2, "%" + nameValue + "%");
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        response = response + "<LIN><TIN_CLIENT>" + outResult.getString(1) + "</TIN_CLIENT><NAME_CLIENT>" + outResult.getString(2) + "</NAME_CLIENT><BZ>"
                                + outResult.getString(3) + "</BZ><PROVINCE>" + outResult.getString(4) + "</PROVINCE><DISTRICT>" + outResult.getString(5) + "</DISTRICT><WITH_HOLDING>" + outResult.getString("WITHHOLDING") + "</WITH_HOLDING></LIN>";
                    }
                    return response;
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETAXPAYER  :" + e;
            return "";
        }
    }

    /**
     * incoming holds ";;"-separated parts: operation code, status, item sequence, and optionally
     * item code and class code. The line is marked TAKEN='YES' before
     * SENDIMPORTATIONFINAL_reengineer sends it, and marked SUCCESS only when that returns SUCCESS.
     * A failed send therefore still leaves TAKEN='YES'. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, which is not caught.
     */
    public static boolean UPDATEIMPORTATION(String incoming, Connection conn, SDC_SOFT_SKMM soft) {
        String[] sp = incoming.split(";;");
        String OPERATIONCD = sp[0];
        String status = sp[1];
        String itemSeq = sp[2];
        boolean res = false;
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update STRU_IMPORTATION  set TAKEN='YES' where OPERATIONCD='" + OPERATIONCD + "' and ITEMSEQ=" + sp[2];
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            System.out.println(createString1);
            sU.execute(createString1);
            String maybe = "";
            String code = "";
            String cls = "";
            // sp[2] has already been read above, so at least three parts exist here and the
            // ITEMSEQ filter is always set.
            if (sp.length >= 3) {
                maybe = " and ITEMSEQ = " + itemSeq;
            }
            // Only the five-part form supplies an item code and class code. With three or four
            // parts they stay "", and the sent row carries empty codes.
            if (sp.length == 5) {
                maybe = " and ITEMSEQ = " + itemSeq;
                code = sp[3];
                cls = sp[4];
            }
            String response3 = SENDIMPORTATIONFINAL_reengineer(OPERATIONCD, status, maybe, sU, conn, code, cls, itemSeq, soft);
            // SENDIMPORTATIONFINAL_reengineer returns only the literals SUCCESS or ERROR, so
            // response3 is never null.
            if (response3.contains("SUCCESS")) {
                createString1 = " update STRU_IMPORTATION  set SYNCED_RESPONSE='SUCCESS', SYNCED_TIME=CURRENT TIMESTAMP  where OPERATIONCD='" + OPERATIONCD + "' " + maybe;
                System.out.println(createString1);
                GuiSdc.console = GuiSdc.console + "\n  " + createString1;
                sU.execute(createString1);
                res = true;
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEIMPORTATION  :" + e;
        }
        return res;
    }

    /**
     * Marks one importation line as loaded with the database's current time. It always returns "",
     * and errors show only on the console.
     */
    public static String UPDATEIMPORTLIVE(String operationCd, int itemSeq, Connection conn) {
        String res = "";
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update STRU_IMPORTATION  set LOADED='YES' ,LOADED_TIME=CURRENT TIMESTAMP  where OPERATIONCD='" + operationCd + "' and ITEMSEQ=" + itemSeq;
            System.out.println(createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEIMPORTLIVE  :" + e;
        }
        return res;
    }

    /**
     * Marks one purchase loaded with the current time. It always returns "", and errors show only
     * on the console.
     */
    public static String UPDATEPURCHASELIVE(String IDINV, Connection conn) {
        String res = "";
        try {
            String createString1 = " update STRU_PURCHASE  set LOADED='YES',LOADED_TIME=CURRENT TIMESTAMP where IDPURCHASE=?";
            System.out.println(createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, IDINV);
                sU.execute();
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEPURCHASELIVE  :" + e;
        }
        return res;
    }

    /**
     * Sets SYNCED_RESPONSE to 'YES', while the other success updates in this class write
     * 'SUCCESS'. Queries on this table must check for that value.
     */
    public static String UPDATEPURCHASELIVE2(String IDINV, Connection conn) {
        String res = "";
        try {
            String createString1 = " update STRU_PURCHASE  set SYNCED_RESPONSE='YES',SYNCED_TIME=CURRENT TIMESTAMP where IDPURCHASE=?";
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, IDINV);
                sU.execute();
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEPURCHASELIVE2  :" + e;
        }
        return res;
    }

    /**
     * Reads the stored purchase XML, changes its invStatusCd from 01 to 03 and puts sdcId and
     * mrcNo in front. The result is saved to SEND_PURCHASE_XML and sent as SEND_PURCHASE through
     * CommRRA.koherezaEBM. Only a response containing SUCCESS marks the purchase through
     * UPDATEPURCHASELIVE2 and returns true. Any exception, including a NULL stored XML, ends in
     * false.
     */
    public static boolean SENDPURCHASEFINAL(String IDINV, String mrc, Statement stat, Connection conn, SDC_SOFT_SKMM soft) {

        try {
            String xmlLine1 = "";
            try {
                String sql = "select XML_PURCHACE from STRU_PURCHASE where IDPURCHASE=?";
                System.out.println(sql);
                GuiSdc.console = GuiSdc.console + "\n  " + sql;
                try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                    ps.setString(1, IDINV);
                    try (ResultSet outResult = ps.executeQuery()) {
                        while (outResult.next()) {
                            xmlLine1 = outResult.getString(1);
                        }
                    }
                }
            } catch (SQLException e) {
                GuiSdc.console = GuiSdc.console + "\n ERROR  ... SENDPURCHASEFINAL  :" + e;
                return false;
            }
            String REQUESTS3 = "SEND_PURCHASE";
            // replaceAll changes every occurrence of this element, so a document with several
            // status elements has all of them set to 03.
            xmlLine1 = xmlLine1.replaceAll("<invStatusCd>01</invStatusCd>", "<invStatusCd>03</invStatusCd>");
            // These two elements are placed ahead of the purchase XML; makeRequest2 below then
            // prefixes the whole body with "<row>".
            String mm = "<sdcId>" + soft.ssnSkmm + "</sdcId><mrcNo>" + mrc + "</mrcNo>";
            String xmlToSend = mm + xmlLine1;
            xmlLine1 = xmlToSend;
            System.out.println("xml finale to send " + xmlLine1);

            String createString1 = " update STRU_PURCHASE  set SEND_PURCHASE_XML=? where IDPURCHASE=? ";
            System.out.println(createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            // The prepared text is saved before sending, so SEND_PURCHASE_XML stays filled even
            // when the send fails.
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, xmlLine1);
                ps.setString(2, IDINV);
                ps.execute();
            }
            GuiSdc.console = GuiSdc.console + "\n  update send_purchase SUCCESS";
            String toSend3 = makeRequest2(REQUESTS3, "<row>" + xmlLine1, soft.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
            GuiSdc.console = GuiSdc.console + "\ntoSend item   " + toSend3;
            String response3 = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend3, soft, conn);
            // A failed send leaves SYNCED_RESPONSE unchanged; the caller gets false and may retry.
            if (!response3.contains("SUCCESS")) {
                return false;
            }
            //UPDATE LIVE VSCD
            UPDATEPURCHASELIVE2(IDINV, conn);

            return true;
        } catch (Exception ex) {
            Logger.getLogger(SYNC_DATA_INJECTION.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Sends each importation line matching OPERATIONCD and maybe as a SEND_IMPORT_ITEM request.
     * Item and class codes are placed ahead of the stored XML, and approvalStatusCd 2 is replaced
     * by status. It returns SUCCESS both on the first accepted line and when the loop ends without
     * any acceptance or without rows. Only SQL and other exceptions give ERROR.
     */
    public static String SENDIMPORTATIONFINAL(String OPERATIONCD, String status, String maybe, Statement stat, Connection conn, String code, String codeCls, SDC_SOFT_SKMM soft) {

        try {
            try {
                String sql = "select XML_FILE FROM STRU_IMPORTATION  where OPERATIONCD='" + OPERATIONCD + "' " + maybe;
                System.out.println(sql);
                GuiSdc.console = GuiSdc.console + "\n  " + sql;
                try (ResultSet outResult = stat.executeQuery(sql)) {
                    while (outResult.next()) {

                        String xmlLine1 = " <row> <itemClsCd>" + codeCls + "</itemClsCd> <itemCd>" + code + "</itemCd> " + outResult.getString(1);
                        String REQUESTS3 = "SEND_IMPORT_ITEM";
                        if (xmlLine1.contains("<approvalStatusCd>2</approvalStatusCd>")) {
                            System.out.println("ndayyyyyyyyyyy");
                        }
                        // Only the exact value 2 is rewritten. Lines stored with any other
                        // approval status are sent unchanged.
                        xmlLine1 = xmlLine1.replaceAll("<approvalStatusCd>2</approvalStatusCd>", "<approvalStatusCd>" + status + "</approvalStatusCd>");
                        System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" + xmlLine1);
                        String toSend3 = makeRequest2(REQUESTS3, xmlLine1, soft.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                        GuiSdc.console = GuiSdc.console + "\ntoSend IMPORTATION   " + toSend3;
                        String response3 = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend3, soft, conn);
                        // the first accepted row ends the sending
                        if (response3.contains("SUCCESS")) {
                            return "SUCCESS";
                        }

                    }
                }
            } catch (SQLException e) {
                GuiSdc.console = GuiSdc.console + "\n ERROR  ... SENDPURCHASEFINAL  :" + e;
                return "ERROR";
            }
            // Reached when no row matched or no response contained SUCCESS, yet it still reports
            // SUCCESS; SENDIMPORTATIONFINAL_reengineer returns ERROR in the same case.
            return "SUCCESS";
        } catch (Exception ex) {
            Logger.getLogger(SYNC_DATA_INJECTION.class.getName()).log(Level.SEVERE, null, ex);
            return "ERROR";
        }
    }

    /**
     * Marks one importation line, chosen by OPERATIONCD and ITEMSEQ, as SUCCESS. It returns true
     * whenever the statement runs, even if no row matched.
     */
    public static boolean UPDATESENDIMPORTATION(String OPERATIONCD, int itemSeq, Statement stat) {
        try {
            String createString1 = "update sdc.STRU_IMPORTATION  set SYNCED_RESPONSE='SUCCESS', SYNCED_TIME=CURRENT TIMESTAMP  where OPERATIONCD='" + OPERATIONCD + "' and ITEMSEQ = " + itemSeq;
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            System.out.println(createString1);
            stat.execute(createString1);
            return true;

        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATESENDIMPORTATION  :" + e;
            return false;
        }
    }

    /**
     * Marks one importation line as loaded. Like UPDATESENDIMPORTATION, true means only that the
     * statement ran without error.
     */
    public static boolean UPDATESENDIMPORTATIONLOADED(String OPERATIONCD, int itemSeq, Statement stat) {
        try {
            String createString1 = "update sdc.STRU_IMPORTATION  set LOADED='YES', LOADED_TIME=CURRENT TIMESTAMP where OPERATIONCD='" + OPERATIONCD + "' and ITEMSEQ = " + itemSeq;
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            System.out.println(createString1);
            stat.execute(createString1);
            return true;
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATESENDIMPORTATIONLOADED  :" + e;
            return false;
        }
    }

    /**
     * Builds a new ACT row for each matching line rather than resending the stored XML. The row
     * holds the operation code, dclrtDate copied from the stored XML, item sequence, status and
     * codes. It is saved to SEND_IMPORT_XML and then sent. The first response containing SUCCESS
     * returns SUCCESS, and every other ending gives ERROR.
     */
    public static String SENDIMPORTATIONFINAL_reengineer(String OPERATIONCD, String status, String maybe, Statement stat, Connection conn, String code, String codeCls, String itemSeq, SDC_SOFT_SKMM soft) {
        String import_update = "";
        String REQUESTS3 = "SEND_IMPORT_ITEM";
        // The tracking task is built before any work and starts with a sent count of 0. It is
        // handed to Eye.endTask only in the generic exception handler, together with the row being
        // sent.
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1("STRU_IMPORTATION", REQUESTS3, 1), "");
        task.INFO_1 = task.INFO_1 + CommRRA.getSentCount(0);
        try {
            try {
                String sql = "select XML_FILE FROM STRU_IMPORTATION  where OPERATIONCD='" + OPERATIONCD + "' " + maybe;
                System.out.println(sql);
                GuiSdc.console = GuiSdc.console + "\n  " + sql;
                try (ResultSet outResult = stat.executeQuery(sql)) {
                    while (outResult.next()) {

                        String xmlLine1 = " <row> <itemClsCd>" + codeCls + "</itemClsCd> <itemCd>" + code + "</itemCd> " + outResult.getString(1);

                        // dclrtDate is read from the stored XML with the codes placed in front;
                        // the other fields come from the arguments, so the stored approval status
                        // is never used here.
                        import_update = "<row>"
                                + "<actionCd>ACT</actionCd>"
                                + "<operationCd>" + OPERATIONCD + "</operationCd>"
                                + "<dclrtDate>" + Igicu.getTagValue("dclrtDate", xmlLine1) + "</dclrtDate>"
                                + "<itemSeq>" + itemSeq + "</itemSeq>"
                                + "<approvalStatusCd>" + status + "</approvalStatusCd>"
                                + "<itemClsCd>" + codeCls + "</itemClsCd>"
                                + "<itemCd>" + code + "</itemCd>"
                                + "<remark></remark>"
                                + "</row>";

                        // The update reuses the maybe filter, so with an ITEMSEQ condition only
                        // that line is changed; otherwise every line of the operation would get
                        // this row.
                        String createString1 = " update STRU_IMPORTATION  set SEND_IMPORT_XML=? where OPERATIONCD=? " + maybe;
                        System.out.println(createString1);
                        GuiSdc.console = GuiSdc.console + "\n  " + createString1;
                        try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                            ps.setString(1, import_update);
                            ps.setString(2, OPERATIONCD);
                            ps.execute();
                        }

                        String toSend3 = makeRequest2(REQUESTS3, import_update, soft.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                        System.out.println("===========toSend IMPORTATION  \n " + toSend3);
                        GuiSdc.console = GuiSdc.console + "\ntoSend IMPORTATION   " + toSend3;
                        String response3 = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend3, soft, conn);
                        // the first accepted row ends the sending
                        if (response3.contains("SUCCESS")) {
                            return "SUCCESS";
                        }
                    }
                }
            } catch (SQLException e) {
                GuiSdc.console = GuiSdc.console + "\n ERROR  ... SENDPURCHASEFINAL  :" + e;
                return "ERROR";
            }
            // Reached when no row matched or no response contained SUCCESS.
            return "ERROR";
        } catch (Exception ex) {
            // Only exceptions other than SQLException reach here; the task records the row that
            // was being sent and the exception text.
            task.INFO_2 = CommRRA.getSentRRA(import_update, ex + "");
            Eye.endTask(task, null);
            return "ERROR";
        }
    }

    /**
     * Checks that both IDs are non-null, marks the purchase TAKEN='YES', then sends it through
     * SENDPURCHASEFINAL. It returns true only when both steps succeed. A failed send leaves
     * TAKEN='YES' in place.
     */
    public static boolean UPDATEPURCHASE(String IDINV, String mrc, Connection conn, Statement stat, SDC_SOFT_SKMM soft) {
        boolean res = false;
        System.out.println(IDINV + " IDINV mrc " + mrc);
        GuiSdc.console = GuiSdc.console + "\n update stru purchase " + IDINV + " IDINV mrc " + mrc;
        if (IDINV == null || mrc == null) {
            return false;
        }
        try {
            String createString1 = " update STRU_PURCHASE  set TAKEN='YES' where IDPURCHASE=?";
            System.out.println(createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, IDINV);
                sU.execute();
            }
            res = true;
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEPURCHASE  :" + e;
        }
        GuiSdc.console = GuiSdc.console + "\n UPDATE STRU PURACHASE " + res;

        // The send is skipped when the TAKEN update failed, so a purchase is never sent unless it
        // was marked first.
        if (res) {
            res = SENDPURCHASEFINAL(IDINV, mrc, stat, conn, soft);
        }
        GuiSdc.console = GuiSdc.console + "\n SENDPURCHASEFINAL " + res;
        return res;
    }

    /**
     * Finds item classes whose ITEMNM contains NAME, highest ITEMLEVEL first, and returns five
     * positional columns per row, joined by ";" and ending with ">>".
     */
    public static String GETITEM(String NAME, Statement stat) {
        String res = "";
        try {
            String sql = "select * from STRU_ITEMCLS where  ITEMNM  like ? order by ITEMLEVEL desc ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, "%" + NAME + "%");
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        res = res + outResult.getString(1) + ";" + outResult.getString(2) + ";" + outResult.getInt(3) + ";" + outResult.getString(4) + ";" + outResult.getString(5) + ">>";
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEM  :" + e;
        }
        return res;
    }

    /**
     * Returns one row element per STRU_ITEM with exactly this ITEMCD. JDBC column labels are
     * matched without regard to case, so the mixed-case names work. A NULL column becomes the text
     * "null" inside its element, because string concatenation turns null into "null".
     */
    public static String GETITEM1(String CODE, Statement stat) {
        String res = "";
        try {
            String sql = "select * from STRU_ITEM where  ITEMCD  = ? ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;            
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, CODE);
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {                 
                        res = res + "<row>"
                                + "<itemClsCd>" + outResult.getString("itemClsCd") +"</itemClsCd>"
                                + "<itemCd>" + outResult.getString("itemCd") + "</itemCd>"
                                + "<itemNm>" + outResult.getString("itemNm") + "</itemNm>"
                                + "<itemTyCd>" + outResult.getString("itemTyCd") + "</itemTyCd>"
                                + "<itemStd>" + outResult.getString("itemStd") + "</itemStd>"
                                + "<orgplceCd>" + outResult.getString("orgplceCd") + "</orgplceCd>"
                                + "<pkgUnitCd>" + outResult.getString("pkgUnitCd") + "</pkgUnitCd>"
                                + "<qtyUnitCd>" + outResult.getString("qtyUnitCd") + "</qtyUnitCd>"
                                + "<taxTyCd>" + outResult.getString("taxTyCd") + "</taxTyCd>"
                                + "<useYn>" + outResult.getString("useYn") + "</useYn>"
                                + "<useBarcode>" + outResult.getString("useBarcode") + "</useBarcode>"
                                + "<changeYn>" + outResult.getString("changeYn") + "</changeYn>"
                                + "<regusrId>" + outResult.getString("regusrId") + "</regusrId>"
                                + "<useAdiYn>" + outResult.getString("useAdiYn") + "</useAdiYn>"
                                + "<regDt>" + outResult.getString("regDt") + "</regDt>"
                                + "</row>";
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEM1  :" + e;
        }
        return res;
    }
    
        /**
         * Returns the XML_FILE_RECV BLOB stored for RECV_DATE. When several rows share the date,
         * each one replaces res, so the last row read is returned. The result is "" when none
         * match or the query fails.
         */
        public static String GETITEM2(String RECV_DATE, Statement stat) {
        String res = "";
        try {
            String sql = "select * from RECV_ITEM where   CURRENTDATE  = '" + RECV_DATE + "'  ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;            
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    Blob blob = outResult.getBlob("XML_FILE_RECV");
                    byte[] bdata = blob.getBytes(1, (int) blob.length());
                    // Bytes are decoded with the platform default charset, matching how the insert
                    // methods encode with getBytes().
                    res = new String(bdata);                    
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEM2  :" + e;
        }
        return res;
    }
        
        
            /**
             * Same read-one-BLOB pattern as GETITEM2, on RECV_ITEMCLS: the last matching row wins,
             * and the result is "" when none match.
             */
            public static String GETITEMCLS(String RECV_DATE, Statement stat) {
        String res = "";
        try {
            String sql = "select XML_FILE_RECV from RECV_ITEMCLS where  CURRENTDATE  = '" + RECV_DATE + "' ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;            
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    Blob blob = outResult.getBlob("XML_FILE_RECV");
                    byte[] bdata = blob.getBytes(1, (int) blob.length());
                    res = new String(bdata);                    
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEMCLS  :" + e;
        }
        return res;
    }
        
        /**
         * Same pattern on RECV_SYSCODE: the last matching row's XML_FILE_RECV is returned, or "".
         */
        public static String GETSYSCODE(String RECV_DATE, Statement stat) {
        String res = "";
        try {
            String sql = "select XML_FILE_RECV from RECV_SYSCODE where  CURRENTDATE  = '" + RECV_DATE + "' ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;            
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    Blob blob = outResult.getBlob("XML_FILE_RECV");
                    byte[] bdata = blob.getBytes(1, (int) blob.length());
                    res = new String(bdata);                    
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEMCLS  :" + e;
        }
        return res;
    }
        
        /**
         * Same pattern on RECV_SYSCODECLS: the last matching row's XML_FILE_RECV is returned, or
         * "".
         */
        public static String GETSYSCODECLS(String RECV_DATE, Statement stat) {
        String res = "";
        try {
            String sql = "select XML_FILE_RECV from RECV_SYSCODECLS where  CURRENTDATE  = '" + RECV_DATE + "' ";
            System.out.println(sql);
            GuiSdc.console = GuiSdc.console + "\n  " + sql;            
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    Blob blob = outResult.getBlob("XML_FILE_RECV");
                    byte[] bdata = blob.getBytes(1, (int) blob.length());
                    res = new String(bdata);                    
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... GETITEMCLS  :" + e;
        }
        return res;
    }
    

    /**
     * Returns ID_OPERATION of the first control row carrying key_envoie, which is the value put
     * into rptNo placeholders. The result is 0 when no row has the key or the query fails. Running
     * the query on stat closes any result set still open on that statement.
     */
    public static int getIdOperation(String key_envoie, Statement stat) {

        try {
            String sql = "select (ID_OPERATION) from SYNC_OPERATIONS_CONTROL WHERE KEY_ENVOIE = '" + key_envoie + "' ";
            try (ResultSet outResult = stat.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... getIdOperation  :" + e;
        }

        return 0;
    }

    /**
     * Runs psInsert once with a fixed ID and an empty BLOB to check that it takes an int and a
     * BLOB in that order. It returns true when the insert succeeds or fails with "duplicate", and
     * false on any other error. A successful run leaves the test row in the table.
     */
    public static boolean TEST_BULK_CHECKFORMAT(PreparedStatement psInsert, Connection connSDC) {
        try {
            Blob blob = connSDC.createBlob();
            blob.setBytes(1, "".getBytes());
            psInsert.setInt(1, 1000000);
            psInsert.setBlob(2, blob);
            psInsert.executeUpdate();
            return true;
        } catch (SQLException ex) {
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            } else if (DevelloperMode.developperMode) {
                System.out.println(" .TEST_BULK_CHECKFORMAT() --- else ");
            }
            return false;
        }

    }

    /**
     * Binds parameter 2 as a BLOB when isItem is true, and as text otherwise. An error containing
     * "duplicate" counts as success, so inserting the same invoice again reads as success to the
     * caller. Other errors print to the console and return false without calling
     * SDC_DB.insertError2.
     */
    public static boolean insertReceiptBULK2(int ID_INVOICE, String XML_RECIEPT, PreparedStatement psInsert, Connection connSDC, boolean isItem) {
        try {
            GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_INVOICE;
            if (isItem) {
                Blob blob = connSDC.createBlob();
                blob.setBytes(1, XML_RECIEPT.getBytes());
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setBlob(2, blob);
            } else {
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setString(2, XML_RECIEPT);
            }
            psInsert.executeUpdate();
            return true;
        } catch (SQLException ex) {
            System.out.println("sdc.main.SYNC_DATA_INJEC2TION.insertReceipt() -- " + ex);
            // The error is turned into text and compared in lower case, so any letter case of
            // "duplicate" in the driver message counts.
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            } else {
                System.out.println(" .insertReceipt() --- else ");
            }
            GuiSdc.console = GuiSdc.console + "\n ERROR insertReceipt BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Tries a BLOB insert first. On any error other than a duplicate, it retries with text through
     * insertReceiptAncient, so the method works with either column type. An error is logged only
     * when both attempts fail.
     */
    public static boolean insertReceipt(String table, int ID_INVOICE, String XML_RECIEPT, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " + table + "(ID_INVOICE,XML_FILE)  values (?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_INVOICE;
                Blob blob = conn.createBlob();
                blob.setBytes(1, XML_RECIEPT.getBytes());
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setBlob(2, blob);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            System.out.println("sdc.main.SYNC_DATA_INJECTION.insertReceipt() -- " + ex);
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            } else if (insertReceiptAncient(table, ID_INVOICE, XML_RECIEPT, conn)) {
                return true;
            }

            SDC_DB.insertError2(XML_RECIEPT, "insertReceipt " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertReceipt()");
            GuiSdc.console = GuiSdc.console + "\n ERROR insertReceipt BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Inserts the XML as text. Duplicate errors count as success, and other errors go only to the
     * console.
     */
    public static boolean insertReceiptAncient(String table, int ID_INVOICE, String XML_RECIEPT, Connection conn) {
        try {
            System.out.println("KABIRI insertReceiptAncient ");
            GuiSdc.console = GuiSdc.console + "\n  2222  insertReceiptAncient" + ID_INVOICE;
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " + table + "(ID_INVOICE,XML_FILE)  values (?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_INVOICE;
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setString(2, XML_RECIEPT);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            }

            GuiSdc.console = GuiSdc.console + "\n ERROR insertReceipt BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Inserts like insertReceiptAncient and also sets RECEIVED_TIME from heure, which must be text
     * the database accepts for that column. Duplicates count as success, and other failures are
     * logged.
     */
    public static boolean insertReceiptfailed(String table, int ID_INVOICE, String XML_RECIEPT, String heure, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " + table + "(ID_INVOICE,XML_FILE,RECEIVED_TIME)  values (?,?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_INVOICE;
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setString(2, XML_RECIEPT);
                psInsert.setString(3, heure);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            System.err.println("insertReceiptfailed " + ex);
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            }
            SDC_DB.insertError2(XML_RECIEPT, "insertReceipt " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertReceiptfailed()");
            GuiSdc.console = GuiSdc.console + "\n ERROR insertReceipt BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Inserts the XML as a BLOB with no text fallback. Duplicates count as success, and other
     * failures are logged.
     */
    public static boolean insertReceiptiTEM(String table, int ID_INVOICE, String XML_RECIEPT, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " + table + "(ID_INVOICE,XML_FILE)  values (?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_INVOICE;
                Blob blob = conn.createBlob();
                blob.setBytes(1, XML_RECIEPT.getBytes());
                psInsert.setInt(1, ID_INVOICE);
                psInsert.setBlob(2, blob);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            }
            SDC_DB.insertError2(XML_RECIEPT, "insertReceipt " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertReceiptiTEM()");
            GuiSdc.console = GuiSdc.console + "\n ERROR BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Inserts or updates one SYNC_STOCK row keyed by ID_DATE. A missing row is inserted. An
     * existing row is rewritten only when the incoming quantity differs, and SYNCED_RESPONSE is
     * reset to NO so the row is sent again. For example, stored 40 and incoming 40 changes
     * nothing, while incoming 35 updates the row.
     */
    public static boolean inserTStock(int ID_DATE, int commingQty, String XML_STOCK, Statement stat, Connection conn) {
        try {
            int inQte = -1;
            String sql = "select QUANTITE from SDC.SYNC_STOCK WHERE ID_DATE=" + ID_DATE + " ";
            System.out.println(sql);
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                inQte = outResult.getInt(1);
            }
            // -1 marks "no row found", so a stored quantity of -1 also leads to an insert attempt.
            if (inQte == -1) {
                try (PreparedStatement psInsert = conn.prepareStatement("insert into SYNC_STOCK (ID_DATE,XML_FILE,QUANTITE)  values (?,?,?)")) {
                    GuiSdc.console = GuiSdc.console + "\n  ID_DATE IJE NI:" + ID_DATE;
                    psInsert.setInt(1, ID_DATE);
                    psInsert.setString(2, XML_STOCK);
                    psInsert.setInt(3, commingQty);
                    psInsert.executeUpdate();
                }
            } else {
                // Only QUANTITE is compared, so a changed XML with the same quantity is not
                // stored.
                if (commingQty != inQte) {
                    String createString1 = " update SYNC_STOCK  set XML_FILE =?,QUANTITE=" + commingQty + ", SYNCED_RESPONSE='NO' where ID_DATE=" + ID_DATE;
                    try (PreparedStatement psUpdate = conn.prepareStatement(createString1)) {
                        psUpdate.setString(1, XML_STOCK);
                        psUpdate.execute();
                    }
                    System.out.println(createString1);
                }
            }
            return true;
        } catch (SQLException ex) {
            SDC_DB.insertError2(XML_STOCK, "XML_STOCK " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "inserTStock()");
            GuiSdc.console = GuiSdc.console + "\n ERROR XML_STOCK " + XML_STOCK + "BYAMENETSE" + ex;
            return false;
        }

    }

    /**
     * Writes one control row per send attempt, holding the table name, ID range and key.
     * getIdOperation later reads that row back by the same key, and updateOperations completes it
     * with the server response.
     */
    public static boolean insertOperation(String TABLE_SYNCED, int TABLE_MIN, int TABLE_MAX, String KEY_ENVOIE, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into SYNC_OPERATIONS_CONTROL"
                    + "(TABLE_SYNCED,TABLE_MIN,TABLE_MAX,KEY_ENVOIE)  values (?,?,?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  TABLE_SYNCED IJE NI:" + TABLE_SYNCED;
                psInsert.setString(1, TABLE_SYNCED);
                psInsert.setInt(2, TABLE_MIN);
                psInsert.setInt(3, TABLE_MAX);                              
                psInsert.setString(4, KEY_ENVOIE);
                
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            SDC_DB.insertError2(KEY_ENVOIE, "insertOperation " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertOperation()");
            GuiSdc.console = GuiSdc.console + "\n ERROR insertOperation  " + ex;
            return false;
        }

    }

    /**
     * Reports whether any STRU_PURCHASE row has this IDPURCHASE. Errors go only to the console and
     * give false.
     */
    public static boolean GETPURCHASEID(String ID, Statement stat) {
        boolean exist = false;
        try {
            String sql = "select * from STRU_PURCHASE where IDPURCHASE = ? ";
            GuiSdc.console = GuiSdc.console + "\n  " + sql;
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, ID);
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        exist = true;
                    }
                }
            }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... STRU_PURCHASE  :" + e;
        }
        return exist;
    }

    /**
     * Builds an insert from the LaTable list, one column and one placeholder per entry, and binds
     * each value by the type name in la.valeur. For example, entries A/VARCHAR and B/INTEGER give
     * "insert into T(A,B)  VALUES (?,?)". Error text containing DUPLICATE, or "double" in any
     * case, counts as success.
     */
    public static boolean insertTABLE(LinkedList<LaTable> latable, String TABLE, Connection conn) {
        try {
            String vars = "(";
            String values = "(";
            for (int i = 0; i < latable.size(); i++) {
                LaTable la = latable.get(i);
                vars = vars + la.columnName + ",";
                values = values + "?,";
            }
            // Drops the trailing comma. An empty list leaves just ")" and the insert fails.
            vars = vars.substring(0, vars.length() - 1) + ")";
            values = values.substring(0, values.length() - 1) + ")";
            String insert = "insert into " + TABLE + vars + "  VALUES " + values;
            System.out.println("umuti>>: " + insert);
            GuiSdc.console = GuiSdc.console + "\n  " + insert;
            try (PreparedStatement psInsert = conn.prepareStatement(insert)) {
                for (int i = 0; i < latable.size(); i++) {
                    LaTable la = latable.get(i);
                    // A type name other than the four cases leaves its parameter unbound, so
                    // executeUpdate raises a SQLException. Unreadable INTEGER or DOUBLE text
                    // throws NumberFormatException, which is not caught here.
                    switch (la.valeur) {
                        case "VARCHAR":
                            psInsert.setString(i + 1, la.value);
                            break;
                        case "INTEGER":
                            psInsert.setInt(i + 1, Integer.parseInt(la.value));
                            break;
                        case "DOUBLE":
                            psInsert.setDouble(i + 1, Double.parseDouble(la.value));
                            break;
                        case "TIMESTAMP":
                            psInsert.setTimestamp(i + 1, getTimeStamp(la.value));
                            break;
                    }
                }
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            String error = ex + "";
            // DUPLICATE is checked in upper case and "double" in lower case; both checks are done
            // on the full exception text.
            if (error.toUpperCase().contains("DUPLICATE") || error.toLowerCase().contains("double")) {
                return true;
            }
            SDC_DB.insertError2("insertTABLE " + TABLE, "insertTABLE " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertTABLE()");
            GuiSdc.console = GuiSdc.console + "\n ERROR insertOperation  " + ex;
            return false;
        }

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Unreadable text gives the current
     * time instead of an error. SimpleDateFormat.parse ignores trailing characters after a valid
     * prefix.
     */
    private static java.sql.Timestamp getTimeStamp(String time) {
        try {
            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            java.sql.Timestamp ts = new java.sql.Timestamp(date1.getTime());
            return ts;
        } catch (ParseException e) {
            Date today = new Date();
            java.sql.Timestamp ts = new java.sql.Timestamp(today.getTime());
            return ts;
        }

    }

    /**
     * Inserts an item's XML as text into SYNC_ITEM. Duplicates count as success, and other
     * failures are logged.
     */
    public static boolean insertItem(int ID_ITEM, String XML_RECEIPT_ITEM, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into SYNC_ITEM(ID_ITEM,XML_FILE)  values (?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + ID_ITEM;
                psInsert.setInt(1, ID_ITEM);
                psInsert.setString(2, XML_RECEIPT_ITEM);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            if (("" + ex).toLowerCase().contains("duplicate")) {
                return true;
            }
            SDC_DB.insertError2(XML_RECEIPT_ITEM, "XML_RECEIPT_ITEM " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertItem()");
            GuiSdc.console = GuiSdc.console + "\n ERROR insertItem BYAMENETSE " + ex;
            return false;
        }

    }

    /**
     * Writes xml into column varXml of the row whose varId column equals id. Column names are
     * passed in, so one method serves several tables. No matching row changes nothing.
     */
    public static void updateSyncsExists(String table, int id, String varId, String xml, String varXml, Connection conn) {
        try {
            String createString1 = " update " + table + "  set " + varXml + " =? where " + varId + "=" + id;
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, xml);
                sU.execute();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(table + " update " + id, "updateSyncsExists " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateSyncsExists()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateSyncsExists BYAMENETSE " + e;
        }
    }

    /**
     * Marks every row carrying this KEY_ENVOIE with response and the current time. Only rows
     * stamped earlier by updateReceiptKey or updateReceiptKeyBulk match.
     */
    public static void updateReceiptSuccess(String table, String response, String Keyenvoie, Connection conn) {
        try {
            String createString1 = " update " + table + "  "
                    + "set SYNCED_RESPONSE =?,"
                    + "SYNCED_TIME=CURRENT TIMESTAMP "
                    + "where KEY_ENVOIE=?";
            System.out.println("ndinjiye " + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, response);
                sU.setString(2, Keyenvoie);
                sU.execute();
            }
        } catch (SQLException e) {
            SDC_DB.insertError2(Keyenvoie + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateReceiptSuccess()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }

    /**
     * Marks the row with this ID_INVOICE with response and the current time.
     */
    public static void updateReceiptSuccessID(String table, String response, int ID, Connection conn) {
    int idpurchase=0;
        // For the two purchase tables, ID is first replaced by the ID_INVOICE of the last row read
        // whose SYNCED_RESPONSE is not SUCCESS, so the caller's ID is used only when no such row
        // exists. A query failure here shows a modal dialog.
        if(table.equals("SYNC_RECEIPT_PURCHASE")||table.equals("SYNC_RECEIPT_ITEM_PURCHASE")){
          try {
                String sql=" select * from SDC."+table+" WHERE  SYNCED_RESPONSE !='SUCCESS'";
                System.out.println("Query to consider::"+sql);
                Statement statPURCH = conn.createStatement();
                ResultSet RESPUR=statPURCH.executeQuery(sql);
                while(RESPUR.next()){
                    idpurchase=RESPUR.getInt("ID_INVOICE");
                    ID=idpurchase;
                }
          } catch (SQLException ex) {
              Logger.getLogger(SYNC_DATA_INJECTION.class.getName()).log(Level.SEVERE, null, ex);
              JOptionPane.showMessageDialog(null, "Problem on get Id purchase"+ex);
          }
        }
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update " + table + "  "
                    + "set SYNCED_RESPONSE ='" + response + "',"
                    + "SYNCED_TIME=CURRENT TIMESTAMP "
                    + "where ID_INVOICE=" + ID;
            System.out.println("ndinjiye " + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            SDC_DB.insertError2(ID + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateReceiptSuccessID()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess FAILED " + e;
        }
    }

    /**
     * Stores response, the current time and MSG in MSG_BACKEND for one invoice. The values are
     * bound as parameters; the ID is written into the SQL text.
     */
    public static void updateReceiptGH_ID(String table, String response,String MSG,int ID, Connection conn) {
         String createString1 = " update " + table + "  "
                    + "set SYNCED_RESPONSE =?,"
                    + "SYNCED_TIME=CURRENT TIMESTAMP,"
                    + "MSG_BACKEND=?"
                    + " where ID_INVOICE=" + ID;
        try (PreparedStatement sU = conn.prepareStatement(createString1)) {
            sU.setString(1, response);
            sU.setString(2, MSG);
           
            System.out.println("ndinjiye " + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute();
        } catch (SQLException e) {
            SDC_DB.insertError2(ID + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateReceiptSuccessID()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess FAILED " + e;
            System.out.println("ndinjiye FAILED " + createString1);
        }
    }
    
    
    
    /**
     * Keyenvoie here is a whole WHERE condition, not a key value, so all rows it matches receive
     * response and the current time.
     */
    public static void updatezreportSuccess(String table, String response, String Keyenvoie, Connection conn) {
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update SDC." + table + "  "
                    + "set SYNCED_RESPONSE ='" + response + "',"
                    + "SYNCED_TIME=CURRENT TIMESTAMP "
                    + "where  " + Keyenvoie;
            System.out.println("ndinjiye " + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            SDC_DB.insertError2(Keyenvoie + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updatezreportSuccess()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }

    /**
     * Same as updatezreportSuccess, with an added CURRENTDATE filter that limits the update to one
     * day's rows.
     */
    public static void updatezreportSuccess_GH(String table, String response, String Keyenvoie, Connection conn, String currentdate) {
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update SDC." + table + "  "
                    + "set SYNCED_RESPONSE ='" + response + "',"
                    + "SYNCED_TIME=CURRENT TIMESTAMP "
                    + "where  " + Keyenvoie + " and CURRENTDATE='" + currentdate + "'";
            System.out.println("ndinjiye " + createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            SDC_DB.insertError2(Keyenvoie + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updatezreportSuccess()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }
    
    /**
     * sql is the WHERE condition, and table is used without the SDC prefix, so it must be
     * qualified by the caller or found in the default schema.
     */
    public static void updateItemSuccess(String table, String response, String sql, Connection conn) {
        try {
            Statement sU = conn.createStatement();
            String createString1 = " update " + table + "  "
                    + "set SYNCED_RESPONSE ='" + response + "',"
                    + "SYNCED_TIME=CURRENT TIMESTAMP "
                    + "where " + sql;
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            SDC_DB.insertError2(sql + " update " + response, "updateReceiptSuccess " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateItemSuccess()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }

    }

    /**
     * Stamps Keyenvoie on the row whose order column equals invoiceID. That key ties the row to
     * its SYNC_OPERATIONS_CONTROL entry and is what updateReceiptSuccess later matches.
     */
    public static void updateReceiptKey(String table, String order, int invoiceID, String Keyenvoie, Connection conn) {
        String createString1 = " update " + table + " set KEY_ENVOIE ='" + Keyenvoie + "' where " + order + "=" + invoiceID;
        System.out.println(" "+createString1);  
        try {
            Statement sU = conn.createStatement();
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
            
        } catch (SQLException e) {
            SDC_DB.insertError2(createString1, "updateReceiptKey " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateReceiptKey()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptKey BYAMENETSE " + e;
        }
    }

    /**
     * Stamps Keyenvoie on every row with an ID between the two bounds, bounds included. For
     * example, min 10 and max 15 stamp six rows, while min greater than max stamps none.
     */
    public static void updateReceiptKeyBulk(String table, String order, int invoiceIDMax,int invoiceIDMin, String Keyenvoie, Connection conn) {
        String createString1 = " update " + table + " set KEY_ENVOIE ='" + Keyenvoie + "' where " + order + "<=" + invoiceIDMax +" and "+ order + ">=" + invoiceIDMin;
        System.out.println(" "+createString1);
        
        try {
            Statement sU = conn.createStatement();
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.execute(createString1);
        } catch (SQLException e) {
            SDC_DB.insertError2(createString1, "updateReceiptKey " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateReceiptKeyBulk()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptKey BYAMENETSE " + e;
        }
    }
    
    

    /**
     * Stores the server response and an end time on the control row for this key.
     */
    public static void updateOperations(String response, String Keyenvoie, Connection conn) {
        // Text over 200 characters is cut to its first 195: a 250-character response is stored as
        // 195 characters, and one of exactly 200 is stored whole. A null response is stored as the
        // text "null" through String.valueOf.
        if(response!=null && response.length()>200){
            response=response.substring(0,195);            
        }
        String createString1 = " update SYNC_OPERATIONS_CONTROL set "
                + "SERVER_RESPONSE =?,"
                + " END_TIME =CURRENT TIMESTAMP "
                + "where KEY_ENVOIE=?";
        try (PreparedStatement sU = conn.prepareStatement(createString1)) {
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.setString(1, String.valueOf(response));
            sU.setString(2, Keyenvoie);
            sU.execute();
        } catch (SQLException e) {
            SDC_DB.insertError2(createString1, "updateOperations " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateOperations()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }

    /**
     * Reads RESULT_MESSAGE and INVOICE_PHARMACY_ID from the response, then writes the message into
     * STRU_PURCHASE.SYNCED_RESPONSE for that purchase ID. A null response leaves both empty, so
     * the update targets IDPURCHASE = ''.
     */
    public static void updateOperationsVCDC(String response, String Keyenvoie, Connection conn) {
        String msg="";
        String id="";
        if(response != null){            
            // The message is limited to 50 characters, so a 70-character message keeps its first
            // 50.
            msg=Igicu.getTagValue("RESULT_MESSAGE", response);
            if(msg.length()>50){
                msg=msg.substring(0, 50);
            }           
            id= Igicu.getTagValue("INVOICE_PHARMACY_ID", response); 
        }
        // Keyenvoie is not used in this statement; the purchase is found only through the ID
        // parsed from the response.
        String createString1 = "UPDATE SDC.STRU_PURCHASE SET SYNCED_RESPONSE = ? WHERE IDPURCHASE = ?";
        try (PreparedStatement sU = conn.prepareStatement(createString1)) {
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.setString(1, msg);
            sU.setString(2, id);
            sU.execute();
        } catch (SQLException e) {
            SDC_DB.insertError2(createString1, "updateOperations " + e, conn, " ", " ", "VSDC", " ", " ", "updateOperationsVCDC", GuiSdc.version, "SYNC_DATA_INJECTION()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateReceiptSuccess BYAMENETSE " + e;
        }
    }

    /**
     * Returns true when any STRU_PURCHASE row has IDPURCHASE equal to taxer.INVID. The LOADED
     * value itself is not examined.
     */
    public static boolean ISPURCHASESYNCEDRRA(RECV_PURCHASE taxer, Connection conn) {        
        boolean sent = false;
        try {
            String createString1 = "select LOADED from STRU_PURCHASE where IDPURCHASE=? ";
            System.out.println(createString1);
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
           try (PreparedStatement sU = conn.prepareStatement(createString1)) {
                sU.setString(1, String.valueOf(taxer.INVID));
                try (ResultSet rs = sU.executeQuery()) {
                    while(rs.next()){
                        sent = true;
                    }
                }
           }
        } catch (SQLException e) {
            GuiSdc.console = GuiSdc.console + "\n ERROR  ... UPDATEPURCHASELIVE  :" + e;
        }
        return sent;
    }

    /**
     * Instance method, unlike the rest of the class, so it needs a SYNC_DATA_INJECTION object. It
     * stores the response XML with its response and request IDs, and any failure returns false.
     */
    boolean insertResponse(SYNC_RESPONSE receipt, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into RESPONSE(ID_RESPONSE,ID_REQUEST,RESPO_XML)  values (?,?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + receipt.ID_RESPONSE;
                psInsert.setInt(1, receipt.ID_RESPONSE);
                psInsert.setInt(2, receipt.ID_REQUEST);
                psInsert.setString(3, receipt.XML_RESPONSE);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            GuiSdc.console = GuiSdc.console + "\n  BYAMENETSE" + ex;
            return false;
        }
    }

    /**
     * Stores one Z-report's XML for CURRENTDATE. Unlike the receipt inserts, a duplicate error is
     * not treated as success: every failure is logged and returns false.
     */
    public static boolean insertZReport(String CURRENTDATE, String XML_SYNC_ZREPORT, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into SYNC_ZREPORT(CURRENTDATE,XML_FILE)  values (?,?)")) {
                GuiSdc.console = GuiSdc.console + "\n  VALUE IJE NI:" + CURRENTDATE;
                psInsert.setString(1, CURRENTDATE);
                psInsert.setString(2, XML_SYNC_ZREPORT);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            SDC_DB.insertError2(XML_SYNC_ZREPORT, "XML_SYNC_ZREPORT " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertZReport()");
            GuiSdc.console = GuiSdc.console + "\n ERROR BYAMENETSE" + ex;
            return false;
        }
    }

    /**
     * RECV names the target table. The XML is stored as a BLOB encoded with the platform default
     * charset, together with its KEY_RECV.
     */
    public static boolean insertRECV(String RECV, String XML_RECEIPT_ITEM, Connection conn,String KEY_RECV) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " +RECV +"(XML_FILE_RECV,KEY_RECV)  values (?,?)")) {
                Blob blob = conn.createBlob();
                blob.setBytes(1, XML_RECEIPT_ITEM.getBytes());                
                psInsert.setBlob(1, blob);
                psInsert.setString(2, KEY_RECV);
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            SDC_DB.insertError2(XML_RECEIPT_ITEM, RECV + " " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertRECV()");
            GuiSdc.console = GuiSdc.console + "\n ERROR " + RECV + " RECV BYAMENETSE " + ex;
            return false;
        }
    }
    
    /**
     * Same as insertRECV, also storing currentDate in CURRENTDATE so the date-based readers such
     * as GETITEM2 can find the row.
     */
    public static boolean insertRECVDT(String RECV,String currentDate, String XML_RECEIPT_ITEM, Connection conn,String KEY_RECV) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into " +RECV +"(XML_FILE_RECV,KEY_RECV,CURRENTDATE)  values (?,?,?)")) {
                Blob blob = conn.createBlob();
                blob.setBytes(1, XML_RECEIPT_ITEM.getBytes());                
                psInsert.setBlob(1, blob);
                psInsert.setString(2, KEY_RECV);                
                psInsert.setString(3, currentDate);                
                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            SDC_DB.insertError2(XML_RECEIPT_ITEM, RECV + " " + ex, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "insertRECVDT()");
            GuiSdc.console = GuiSdc.console + "\n ERROR " + RECV + " RECV BYAMENETSE " + ex;
            return false;
        }
    }
    
    /**
     * Returns one [xml, KEY_RECV] pair for each row of SDC.table whose status is OPEN.
     * updateOperationsRecv_Purchase later moves a row out of OPEN using the same key.
     */
    public static LinkedList<String[]> getXML(Statement stat,String table){
        LinkedList<String[]> laReponse = new LinkedList<> () ;          
           
             try  {
                    String sql ="SELECT * FROM SDC."+table+" where status = 'OPEN'";  
                    System.out.println(">>"+sql );                    
                    ResultSet  resultSet = stat.executeQuery(sql);
                    while(resultSet.next()){
                       Blob xmlReceive = resultSet.getBlob("XML_FILE_RECV");                       
                       String keyReceive = resultSet.getString("KEY_RECV");
                       String [] data = new String[2];
                        byte[] bdata = xmlReceive.getBytes(1, (int) xmlReceive.length());
                        data[0]= new String(bdata); 
                            data[1]=keyReceive;
                        System.out.println("data xml: "+data[0]+"\n"+data[1]);
                        laReponse.add(data);
                    }
                    // The caller's Statement is closed here after a successful read, so it cannot
                    // be reused. After an error it stays open.
                    stat.close(); 
             }
             catch(SQLException e){
                 System.out.println("..getXML..."+e );
             }  
          return laReponse;
         }
    
    /**
     * Replaces the OPEN status of the rows carrying KEY_RECV with the response, so they drop out
     * of later getXML scans. A response longer than 48 characters keeps its first 45; for example,
     * a 60-character response becomes 45.
     */
    public static void updateOperationsRecv_Purchase(String response, String KEY_RECV, Connection conn,String table) {
        if(response!=null && response.length()>48){
            response=response.substring(0,45);            
        }
        // The STATUS = 'OPEN' condition means a row that has already left OPEN is not overwritten
        // again.
        String createString1 = "UPDATE SDC."+table+" SET STATUS = ? WHERE  KEY_RECV = ? AND STATUS = 'OPEN'";
        try (PreparedStatement sU = conn.prepareStatement(createString1)) {
            GuiSdc.console = GuiSdc.console + "\n  " + createString1;
            sU.setString(1, String.valueOf(response));
            sU.setString(2, KEY_RECV);
            sU.execute();
        } catch (SQLException e) {
            SDC_DB.insertError2(createString1, "updateOperationsPurchase " + e, conn, " ", " ", "VSDC", " ", " ", "SYNC_DATA_INJECTION", GuiSdc.version, "updateOperationsRecv_Purchase()");
            GuiSdc.console = GuiSdc.console + "\n ERROR updateOperationsPurchase BYAMENETSE " + e;
        }
    }
    
}
