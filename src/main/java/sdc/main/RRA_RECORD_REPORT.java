/*
 * Provides Swing-driven report and resend screens for records stored in SDC database tables. The
 * interactive constructor asks which data set to view and routes to one handler. Most handlers ask
 * for a time range and a status filter, build a SELECT by string concatenation, load rows through
 * SDC_DB and show them in an RRA_RECORDS_JTABLE. For purchases and imports, the "REPUSH ALL NOT
 * LOADED" status instead starts a background thread that re-sends each row and reports counts to
 * the Eye logger and text area. Every dialog runs on the calling thread, so each handler waits
 * until the user answers.
 */
package sdc.main;

import Interceptor.Intercept;

import melleVex.Eye;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import sdc.recv.RECV_IMPORTATION;

import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

public class RRA_RECORD_REPORT {

    /**
     * Passed as the source tag in every Eye.ish_logger.Log call below.
     */
    String className = RRA_RECORD_REPORT.class.getName();

    /**
     * Set by the first two constructors; handlers read its statements, connections and SDC_DB
     * loaders.
     */
    SDC_DB db;
    SDC_SOFT_SKMM soft;

    public RRA_RECORD_REPORT(SDC_DB db, SDC_SOFT_SKMM soft) {
        this.db = db;
        this.soft = soft;
        // If the menu is cancelled, choose is null and the constructor does nothing more.
        String choose = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"RECEIPT", "RECEIPT_ITEM", "RECEIPT_REFUND", "RECEIPT_ITEM_REFUND", "RECEIPT_PURCHASE", "RECEIPT_ITEM_PURCHASE", "ITEM", "STOCK", "TRACKING_COMM", "SDC_DATA", "TAXPAYERS", "RECV_PURCHASE", "RECV_IMPORTITEM", "AUDIT INTEGRATION"}, "RECEIPT");

        if (choose != null) {
        
            // The chosen entry becomes the SID that XML hands to the table view; cancelling this
            // dialog leaves chooseSID null, and it is passed on as is.
            String[] REQUEST = new String[]{"SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_PURCHASE", "SEND_PURCHASEITEM", "SEND_ITEM", "SEND_INVENTORY", "SEND_ZREPORT", "ALL"};
            String chooseSID = "ALL";
            // The two receive screens take no SID from this dialog because their handlers are
            // called with fixed SIDs, "SEND_PURCHASE" and "SEND_IMPORT_ITEM".
            if (!"RECV_PURCHASE".equals(choose) && !"RECV_IMPORTITEM".equals(choose)) {
                chooseSID = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                        REQUEST, "RECEIPT");
            }

            if (choose.equals("AUDIT INTEGRATION")) {
                String start = JOptionPane.showInputDialog("start date", "2021-01-22 00:00:00");
                String end = JOptionPane.showInputDialog("start date", "2021-01-22 23:59:00");
                new Intercept(start, end);
            } else if (choose.equals("SDC_DATA")) {
                SDC_DATA();
            } else if (choose.equals("TAXPAYERS")) {
                TAXPAYERS();
            } else if (choose.equals("TRACKING_COMM")) {
                XMLTRACKING("TRACKING_COMM");
            } else if (choose.equals("RECV_PURCHASE")) {
                RECV_PURCHASE("SEND_PURCHASE");
            } else if (choose.equals("RECV_IMPORTITEM")) {
                RECV_IMPORTS("SEND_IMPORT_ITEM");
            } else {
                // Every other menu entry maps to a SYNC_ table; for example, RECEIPT_ITEM queries
                // SDC.SYNC_RECEIPT_ITEM, and the same name is also passed as the TABLE argument.
                XML("SYNC_" + choose, chooseSID, "SYNC_" + choose, "");
            }
        }
    }

    /**
     * Non-interactive entry point that skips the menus and goes straight to XML with the given
     * choice, SID and ElissaString; a null choose does nothing.
     */
    public RRA_RECORD_REPORT(SDC_DB db, SDC_SOFT_SKMM soft, String debit, String end, String choose, String chooseSID, String ElissaString) {
        this.db = db;
        this.soft = soft;
        if (choose != null) {
            XML("SYNC_" + choose, chooseSID, "SYNC_" + choose, ElissaString);
        }
    }

    /**
     * Lists rows of sdc.stru_importation received inside the chosen range, filtered by one status
     * column, or re-sends the not-loaded rows when the repush option is picked.
     */
    public void RECV_IMPORTS(String sid) {
        String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
        String FIN = JOptionPane.showInputDialog("END ", SDC_DB.nowTimeSep());

        // Both bounds are exclusive, and esc doubles quotes inside the typed times before they are
        // put into the literals.
        String external_data = " where RECEIVED_TIME>'" + esc(Debut) + "' and RECEIVED_TIME<'" + esc(FIN) + "'";
        // check names the status column to filter on; cancelling it falls back to SYNCED_RESPONSE
        // with state ALL, so no status filter is added.
        String check = check();
        String state = "ALL";
        String repushAllNotLoaded = "REPUSH ALL NOT LOADED";
        
        if (check != null) {
            String[] options;
            // SYNCED_RESPONSE offers its own result values, while only LOADED offers the repush
            // option.
            if (check.equals("SYNCED_RESPONSE")) {
                options = new String[]{"ALL", "SUCCESS", "ERROR", "NO", "EXIST"};
            } else {
                if (check.equals("LOADED")) {
                    options = new String[]{"ALL", "YES", "NO", repushAllNotLoaded};
                } else {
                    options = new String[]{"ALL", "YES", "NO"};
                }
            }
            state = (String) JOptionPane.showInputDialog(null, "STATUS", "", JOptionPane.QUESTION_MESSAGE, null, options, "ALL");
        } else {
            check = "SYNCED_RESPONSE";
            state = "ALL";
        }

        // A cancelled status dialog becomes "" so the equals calls below cannot throw, and no
        // status filter is added.
        if (state == null) {
            state = "";
        }

        if (!state.equals("") && !state.equals("ALL")) {
            // The repush option is not a column value, so it becomes a LOADED='NO' filter; for
            // example, the query ends "... and RECEIVED_TIME<'b' AND LOADED='NO'".
            if(state.equals(repushAllNotLoaded)){
                external_data += " AND " + check + "='NO'";
            }else{
                external_data += " AND " + check + "='" + state + "'";
            }
        }
        String sql = "select * from sdc.stru_importation " + external_data;
        LinkedList<RECV_IMPORTATION> recList = db.getRecImports(sql, check);
        System.out.println(state +" recList "+recList.size());
        // The repush branch sends the rows in the background; every other status opens the table
        // view in mode 4 with the fixed SID.
        if(state.equals(repushAllNotLoaded)){
            if(recList.size() > 0) {
                RESEND_LOAD_RRA_IMPORTS(recList);
            } else {
                JOptionPane.showMessageDialog(null, "NO IMPORTS TO SEND RRA LOADED");
            }
        } else {
            RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(recList, "RECEIVE IMPORTITEM", 4, sid, "STRU_IMPORTATION", db.connBcp, soft);
        }
    }
    
    /**
     * Returns as soon as the thread starts; the thread reads ls directly, so the caller must not
     * change the list afterwards.
     */
    private void RESEND_LOAD_RRA_PURCHASE(LinkedList<RRA_RECORD> ls, String TABLE, String SID){
        Eye.textAreaEye.append("\n RESEND LOADED RRA PURCHASES:\n TO SEND: "+ls.size());
        Eye.ish_logger.Log("RESEND_LOAD_RRA_PURCHASE(), RESEND: "+ls.size(), Level.INFO, className);
        JOptionPane.showMessageDialog(null, "RESEND RRA PURCHASED WILL BE DONE IN BACKGROUND PLEASE WAIT . . . ", "", JOptionPane.INFORMATION_MESSAGE);
        Thread t = new Thread(new Runnable() {
            public void run() {
                int success = 0;
                int RRA_SENT_FAIL = 0;
                for(int i=0; i<ls.size(); i++){
                    RRA_RECORD record = ls.get(i);
                    // Rows already marked LOADED=YES are skipped, even when the query did not
                    // filter on LOADED.
                    if(!record.LOADED.equals("YES")){
                        String xmlTosend = record.getXmlToSendPurchase(soft.ssnSkmm);
                        System.out.println("xmlTosend ");
                        String response = RRA_RECORDS_JTABLE.repushXmlPurchase(xmlTosend, SID, "MANUAL", TABLE, db.stateIncomes, db.conn, record.ID2, soft, record.check);
                        // A response containing SUCCESS counts as sent, and one containing the
                        // repushXmlPurchase catch marker counts as failed; any other response is
                        // counted in neither total.
                        if(response.contains("SUCCESS")){
                            success++;
                        } else if(response.contains("repushXmlPurchase catch")){
                            RRA_SENT_FAIL++;
                        }
                    }
                }
                Eye.ish_logger.Log("RESEND_LOAD_RRA_IMPORTS() SENT RRA "+success, Level.INFO, className);
                Eye.ish_logger.Log("RRA_SENT_FAIL: "+RRA_SENT_FAIL, Level.WARNING, className);
                Eye.textAreaEye.append("\n SENT: "+success);
                Eye.textAreaEye.append("\n RRA_SENT_FAIL: "+RRA_SENT_FAIL);
            }
        });
        t.start();
    }
    
    /**
     * Same background resend as for purchases, but each row is pushed with the fixed SID
     * SEND_IMPORT_ITEM and keyed by its operationCd2 and itemSeq2.
     */
    private void RESEND_LOAD_RRA_IMPORTS(LinkedList<RECV_IMPORTATION> recList){
        Eye.textAreaEye.append("\n RESEND LOADED RRA IMPORTS:\n TO SEND: "+recList.size());
        Eye.ish_logger.Log("RESEND_LOAD_RRA_IMPORTS(), RESEND: "+recList.size(), Level.INFO, className);
        JOptionPane.showMessageDialog(null, "RESEND RRA IMPORTED WILL BE DONE IN BACKGROUND PLEASE WAIT . . . ", "", JOptionPane.INFORMATION_MESSAGE);
        Thread t = new Thread(new Runnable() {
            public void run() {
                int success = 0;
                int RRA_SENT_FAIL = 0;
                for(int i=0; i<recList.size(); i++){
                    RECV_IMPORTATION record = recList.get(i);
                    if(!record.LOADED.equals("YES")){
                        String xmlTosend = record.getLoadedToSendRRA(soft.ssnSkmm);
                        System.out.println("xmlTosend:hasi ");
                        String response = RRA_RECORDS_JTABLE.repushXmlImportation(xmlTosend, "SEND_IMPORT_ITEM", "MANUAL", db.stateIncomes, db.conn, record.operationCd2, record.itemSeq2, soft, record.check);
                        if(response.contains("SUCCESS")){
                            success++;
                        } else if(response.contains("repushXmlImportation catch")){
                            RRA_SENT_FAIL++;
                        }
                    }
                }
                Eye.ish_logger.Log("RESEND_LOAD_RRA_IMPORTS() SENT RRA "+success, Level.INFO, className);
                Eye.ish_logger.Log("RRA_SENT_FAIL: "+RRA_SENT_FAIL, Level.WARNING, className);
                Eye.textAreaEye.append("\n SENT: "+success);
                Eye.textAreaEye.append("\n RRA_SENT_FAIL: "+RRA_SENT_FAIL);
            }
        });
        t.start();
    }
    
    /**
     * Returns the chosen status column name, or null if the dialog is cancelled.
     */
    private String check() {
        return (String) JOptionPane.showInputDialog(null, "STATUS", "", JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"TAKEN", "LOADED", "SYNCED_RESPONSE"}, 2);
    }

    /**
     * Doubles single quotes so a value such as a'b becomes a''b inside a SQL literal; null stays
     * null, and concatenation then writes the text "null".
     */
    private static String esc(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Unlike RECV_IMPORTS, the status dialog is shown even when check was cancelled, and it then
     * offers only ALL, YES and NO.
     */
    public void RECV_PURCHASE(String sid) {
        String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
        String FIN = JOptionPane.showInputDialog("END ", SDC_DB.nowTimeSep());
        String external_data = " where RECEIVED_TIME>'" + esc(Debut) + "' and RECEIVED_TIME<'" + esc(FIN) + "'";
        String check = check();
        String repushAllNotLoaded = "REPUSH ALL NOT LOADED";
        String[] options = new String[]{"ALL", "YES", "NO"};
        if (check != null) {
            if (check.equals("LOADED")) {
                options = new String[]{"ALL", "YES", "NO", repushAllNotLoaded};
            }
        }
        String state = (String) JOptionPane.showInputDialog(null, "STATUS", "", JOptionPane.QUESTION_MESSAGE, null,
                options, "ALL");

        if (check == null) {
            check = "SYNCED_RESPONSE";
        }

        if (state == null) {
            state = "";
        }

        if (!state.equals("") && !state.equals("ALL")) {
            if(state.equals(repushAllNotLoaded)){
                external_data += " AND "  + check + "='NO'";
            }else{
                external_data += " AND "  + check + "='" + state + "'";
            }
        }
        String table = "STRU_PURCHASE";
        // For example: "select * from SDC.STRU_PURCHASE where RECEIVED_TIME>'a' and
        // RECEIVED_TIME<'b' AND LOADED='YES'".
        String sql = "select  * from   SDC." + table + "   " + external_data;
        LinkedList<RRA_RECORD> list = db.getRecPurchase(sql, check);
        System.out.println(state +" recList "+list.size());
        if(state.equals(repushAllNotLoaded)){
            if(list.size() > 0) {
               RESEND_LOAD_RRA_PURCHASE(list, table, sid); 
            } else {
                JOptionPane.showMessageDialog(null, "NO PURCHASES TO SEND RRA LOADED");
            }
        } else {
            RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(list, "RECEIVE PURCHASES", 3, sid, table, db.stateReport, db.connBcp, soft);
        }
    }

    /**
     * Opens the error browser directly, using db's statements and connection.
     */
    public RRA_RECORD_REPORT(SDC_DB db, String ssn, boolean error) {
        ERROR(db.stateIncomes, db.stateReport, db.conn, soft);
    }

    /**
     * Lists rows of SDC.SDC_DEVICE_DATA whose ISAHA time lies strictly inside the chosen range,
     * ordered by ISAHA.
     */
    private void SDC_DATA() {

        String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
        String FIN = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
        String rtype = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"ALL", "S", "R"}, "ALL");
        if (rtype == null) {
            return;
        }

        // For example, choosing S keeps only rows with RTYPE='N' and TTYPE='S'; choosing ALL
        // replaces the whole clause, so RTYPE is not filtered either.
        String external_data = " where  RTYPE='N' AND TTYPE='" + rtype + "' AND ISAHA<'" + esc(FIN) + "' AND ISAHA>'" + esc(Debut) + "' order by  ISAHA ";
        if (rtype.contains("ALL")) {
            external_data = " WHERE ISAHA<'" + esc(FIN) + "' AND ISAHA>'" + esc(Debut) + "' order by  ISAHA ";
        }
        String sql = "select  * from   SDC.SDC_DEVICE_DATA   " + external_data;

        LinkedList<RRA_RECORD> allRecs = db.getRecs(sql);

        RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS CHOICE : " + rtype + "  TIME : " + Debut + " - " + FIN, 3, "", "", db.stateReport, db.connBcp, soft);
    }

    private void TAXPAYERS() {

        // Loads every taxpayer row with no filter and shows them in mode 1.
        String sql = "select  * from   SDC.STRU_TAXPAYERS   ";
        LinkedList<RRA_RECORD> allRecs = db.geTaxpayers(sql);
        RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(allRecs, " TAXPAYERS ", 1, "", "", db.stateReport, db.connBcp, soft);

    }

    /**
     * Browses SDC.ERROR rows in one of four ways and shows them in mode 0, using the given
     * statements and connection.
     */
    public static void ERROR(Statement stateIncomes, Statement state, Connection conn, SDC_SOFT_SKMM soft) {

        String rtype = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                new String[]{"ALL", "CONTAINS", "DISTINCT GROUP", "DISTINCT YOTE"}, "ALL");
        if (rtype == null) {
            return;
        }
        String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
        String FIN = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());

        String search = "";
        LinkedList<RRA_RECORD> allRecs;
        // None of the other options contains "ALL", so this branch is taken only for ALL. The two
        // DISTINCT modes run the same user query and differ only in the SDC_DB loader. CONTAINS
        // falls through to the text search.
        if (rtype.contains("ALL")) {
            String sql = "select  * from   SDC.ERROR WHERE HEURE<'" + esc(FIN) + "' AND HEURE>'" + esc(Debut) + "' order by  HEURE ";
            allRecs = SDC_DB.getRecError(sql, stateIncomes, conn);

        } else if (rtype.contains("DISTINCT GROUP")) {
            String sql = "select  DISTINCT(USERNAME) from   SDC.ERROR WHERE HEURE<'" + esc(FIN) + "' AND HEURE>'" + esc(Debut) + "'   ";
            allRecs = SDC_DB.getRecErrorDistinctGroup(sql, stateIncomes, state, conn);
        } else if (rtype.contains("DISTINCT YOTE")) {
            String sql = "select  DISTINCT(USERNAME) from   SDC.ERROR WHERE HEURE<'" + esc(FIN) + "' AND HEURE>'" + esc(Debut) + "'   ";
            allRecs = SDC_DB.getRecErrorDistinctYose(sql, stateIncomes, state, conn);
        } else {
            // The text search ignores the time range, although Debut and FIN still appear in the
            // table title.
            search = JOptionPane.showInputDialog("SEARCHING FOR ... ");
            String sql = "select  * from   SDC.ERROR where  DESI like '%" + esc(search) + "%' OR USERNAME like '%" + esc(search) + "%' order by  HEURE ";
            allRecs = SDC_DB.getRecError(sql, stateIncomes, conn);
        }
        RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS ERROR  : " + rtype + "  " + search + "  TIME : " + Debut + " - " + FIN, 0, "", "", state, conn, soft);

    }

    /**
     * Lists rows of SDC.<tbl> received inside a range and filtered by SYNCED_RESPONSE, or uses
     * ElissaString as the WHERE clause when DevelloperMode.TRACK_Z_REPORT is set.
     */
    private void XML(String tbl, String SID, String TABLE, String ElissaString) {

        String external_data = "select* from SDC." + tbl;
        String Debut = "";
        String FIN = "";
        String rtype = "";
        // In this mode rtype stays "", so the ALL branch below is never taken and the ElissaString
        // clause is kept.
        if (DevelloperMode.TRACK_Z_REPORT) {
            external_data = " WHERE" + ElissaString;
            System.out.println("Turenda kuhagera  gato Query::" + external_data);
        } else {
            Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            FIN = JOptionPane.showInputDialog("END ", SDC_DB.nowTimeSep());
            rtype = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                    new String[]{"ALL", "SUCCESS", "ERROR", "NO"}, "ALL");
            if (rtype == null) {
                return;
            }
            external_data = " where   SYNCED_RESPONSE='" + rtype + "' AND RECEIVED_TIME<'" + esc(FIN) + "' AND RECEIVED_TIME>'" + esc(Debut) + "' order by  RECEIVED_TIME ";
        }

        // ALL drops the SYNCED_RESPONSE filter and keeps only the time range.
        if (rtype.contains("ALL")) {
            external_data = " WHERE RECEIVED_TIME<'" + esc(FIN) + "' AND RECEIVED_TIME>'" + esc(Debut) + "' order by  RECEIVED_TIME ";
        }
        String sql = "select  * from   SDC." + tbl + "   " + external_data;
        System.err.println("sql " + sql);
        LinkedList<RRA_RECORD> allRecs = db.getRecsmall(sql);
        RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS CHOICE : " + rtype + "  TIME : " + Debut + " - " + FIN, 1, SID, TABLE, db.stateReport, db.conn, soft);
    }

    /**
     * Lets the user pick one distinct INCOME_CMD value and lists the tracking rows for it.
     */
    private void XMLTRACKING(String tbl) {

        String sql2 = "select  distinct (INCOME_CMD) from   SDC.TRACKING_COMM   ";
        LinkedList<String> allRecString = db.getTrackingDistinct(sql2);

        System.out.println("allRecs  " + allRecString.size());
        String check = (String) JOptionPane.showInputDialog(null, "options", "", JOptionPane.QUESTION_MESSAGE, null,
                allRecString.toArray(), "ALL");

        if (check != null) {
            // Only entries containing '#' lead to a query, which uses the text before the first
            // '#'; for example, "X#Y" filters INCOME_CMD='X'. Other entries do nothing.
            if (check.contains("#")) {
                String[] sp = check.split("#");
                String sql = "select  * from   SDC.TRACKING_COMM   where INCOME_CMD='" + sp[0] + "'  ";
                LinkedList<RRA_RECORD> allRecs = db.getRecsmallTracking(sql);
                System.out.println("allRecs  " + allRecs.size());
                RRA_RECORDS_JTABLE rrajt = new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS CHOICE : XMLTRACKING ", 1, "", "", db.stateReport, db.connBcp, soft);
            }
        }
    }

}
