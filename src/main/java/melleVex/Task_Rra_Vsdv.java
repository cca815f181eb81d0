/*
 * Pulls data from the service at GuiSdc.ipRra for the SDC_SOFT_SKMM record and stores the replies
 * and their parsed rows through SYNC_DATA_INJECTION; import and purchase rows are then sent back
 * with SEND_ requests. getResponse and getResponseDT build a command with CMD, send it and store
 * the reply, and turn failures into strings starting with FAILED ERROR or EXCEPTION ERROR. Every
 * caller therefore branches on contains("SUCCESS") and then on "BUT NO DATA". Replies are split on
 * "<row>", and each piece after the first is parsed by a RECV_ class whose latable and tblId go to
 * insertTABLE. pullImportsRRA and pullPurchaseRra return XML reports, while pullOneRequest,
 * reached one name at a time from pullALLRequest, asks for dates and options through JOptionPane
 * dialogs and shows its results there.
 */
package melleVex;

import constants.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import sdc.comm.CommGRA;
import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;
import sdc.recv.CMD;
import sdc.recv.CMDAUDIT;
import sdc.recv.RECV_IMPORTATION;
import sdc.recv.RECV_ITEM;
import sdc.recv.RECV_ITEMCLS;
import sdc.recv.RECV_PURCHASE;
import sdc.recv.RECV_SYSCODE;
import sdc.recv.RECV_SYSCODECLS;
import sdc.recv.RECV_TAXPAYER;

import dorsaTra.SDC_SOFT_SKMM;

public class Task_Rra_Vsdv {

    /**
     * Passed to Eye.ish_logger.Log as the source of every log entry written here.
     */
    static final String className = Task_Rra_Vsdv.class.getName();
    /**
     * Names that pullALLRequest walks in this order. pullOneRequest has a block for each of the
     * eight, matched by equals or, for RECV_IMPORT_ITEM and RECV_PURCHASE, by contains.
     */
    public static final String[] RECV = {"RECV_PURCHASE", "RECV_ITEM", "RECV_ITEMCLS", "RECV_IMPORT_ITEM", "RECV_SYSCODECLS", "RECV_SYSCODE", "RECV_TAXPAYER", "RECV_CMDAUDIT"};

    /**
     * Sends one command and returns the reply when it contains SUCCESS. Otherwise it returns
     * "FAILED ERROR " plus the reply, or "EXCEPTION ERROR " plus REQUESTS when anything is thrown.
     * The date argument goes to CMD.requestCMD unchanged; the SEND_PURCHASE calls in this class
     * pass a prepared XML row in that position.
     */
    public static String getResponse(String REQUESTS, String date, SDC_DB db, SDC_SOFT_SKMM soft, String KEY_RECV) {

        // A tracking Task is opened before sending. INFO_2 is filled and Eye.endTask is called
        // only on the failure and exception paths below.
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(REQUESTS, REQUESTS, 1), "");
        task.INFO_1 = task.INFO_1 + CommRRA.getSentCount(0);

        // Declared outside the try because the catch block records valueToSend in INFO_2. An
        // exception thrown by requestCMD itself therefore reaches the caller instead of becoming
        // an EXCEPTION ERROR string.
        String valueToSend = CMD.requestCMD(REQUESTS, date, soft.tinSkmm, soft.ssnSkmm, soft.user, soft.BRANCHCODE);
        try {
            System.out.println(" value to send " + valueToSend);
            Eye.ish_logger.Log(REQUESTS + ": " + Constants.clearXML(valueToSend), Level.INFO, className);

            // A null or failing reply from CommGRA.testWeb ends up in the catch block, since
            // contains is called on it next.
            String response = CommGRA.testWeb(GuiSdc.ipRra, valueToSend);
            Eye.ish_logger.Log(REQUESTS + ": " + Constants.clearXML(response), Level.INFO, className);

            // Storing happens before the SUCCESS test, so failed replies are passed to insertRECV
            // too; only replies carrying the no-data marker are left out.
            if (!response.contains("BUT NO DATA")) {
                SYNC_DATA_INJECTION.insertRECV(REQUESTS, response, db.connBcp, KEY_RECV);
            }
            // A reply holding both SUCCESS and BUT NO DATA is returned here as a success; callers
            // test for the no-data marker themselves.
            if (response.contains("SUCCESS")) {
                return response;
            } else {
                // INFO_2 records the sent command together with the rejected reply before the Task
                // is closed.
                task.INFO_2 = CommRRA.getSentRRA(valueToSend, "" + response);
                Eye.endTask(task, null);
                // The alert records the request name and the sent command, not the reply; the
                // reply goes back to the caller behind the FAILED ERROR prefix.
                new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, valueToSend, Constants.DEV_EMAIL_ALERT);
                return "FAILED ERROR " + response;
            }
        } catch (Throwable ex) {
            task.INFO_2 = CommRRA.getSentRRA(valueToSend, "" + ex);
            Eye.endTask(task, null);
            System.err.println("xxxxxxxxxxxxxxxxxxxxxx " + ex);
            new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex, Constants.DEV_EMAIL_ALERT);
            Eye.ish_logger.Log(REQUESTS + ": FAIL_RECV " + ex, Level.SEVERE, className);
            return "EXCEPTION ERROR " + REQUESTS;
        }

    }

    /**
     * Variant of getResponse for commands built by CMD.requestCMDDT. It keeps no Task, and it
     * stores every reply through insertRECVDT with currentDate, including no-data and failed
     * replies. pullOneRequest passes today's date as yyyy-MM-dd in currentDate.
     */
    public static String getResponseDT(String REQUESTS, String date, String currentDate, SDC_DB db, SDC_SOFT_SKMM soft, String KEY_RECV) {

        try {
            // Built inside the try, so a failure while building the command also becomes an
            // EXCEPTION ERROR return.
            String valueToSend = CMD.requestCMDDT(REQUESTS, date, soft.tinSkmm, soft.ssnSkmm, soft.user, soft.BRANCHCODE);
            System.out.println("value to send " + valueToSend);
            if ("_GHANA".equals("_GHANA")) {
                // koherezaGRA receives the soft record and db.connBcp as well as the address and
                // command text. Its reply is stored before the SUCCESS test.
                String response = CommRRA.koherezaGRA(GuiSdc.ipRra, valueToSend, soft, db.connBcp);
                System.out.println("response ------ " + response);
                SYNC_DATA_INJECTION.insertRECVDT(REQUESTS, currentDate, response, db.connBcp, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    return response;
                }else{
                    // As in getResponse, the alert carries the sent command and the caller gets
                    // the reply behind FAILED ERROR.
                    new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, valueToSend, Constants.DEV_EMAIL_ALERT);
                    return "FAILED ERROR " + response;
                } 
            } else {
                String response = CommRRA.koherezaEBM(GuiSdc.ipRra, valueToSend, soft, db.connBcp);
                System.out.println("response ------ " + response);
                SYNC_DATA_INJECTION.insertRECVDT(REQUESTS, currentDate, response, db.connBcp, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    return response;
                } else {
                    new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, valueToSend, Constants.DEV_EMAIL_ALERT);
                    return "FAILED ERROR " + response;
                }
            }
        } catch (Throwable ex) {

            // Any Throwable, whether it comes from building, sending or storing, ends up as the
            // same EXCEPTION ERROR string. The exception text goes only to stderr and the alert.
            System.err.println("xxxxxxxxxxxxxxxxxxxxxx " + ex);
            new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex, Constants.DEV_EMAIL_ALERT);
            return "EXCEPTION ERROR " + REQUESTS;
        }

    }

    /**
     * Calls pullOneRequest for each RECV name in turn. Each call may block on dialogs, and
     * pullOneRequest catches only ParseException at its top level, so a runtime exception thrown
     * for one name ends the loop before the remaining names.
     */
    public static void pullALLRequest(SDC_DB db, SDC_SOFT_SKMM soft, String date) {
        for (String REQUESTS : RECV) {
            pullOneRequest(db, soft, date, REQUESTS);
        }
    }

    /**
     * Receives import rows, stores each one, sends each stored row with SEND_IMPORT_ITEM, and
     * returns a report such as
     * <RECV><CMD>..</CMD><DATE>..</DATE><MESSAGE>..</MESSAGE><IMPORTS>..</IMPORTS></RECV>. The
     * IMPORTS block is present only when rows were processed.
     */
    public static String pullImportsRRA(String REQUESTS, SDC_SOFT_SKMM soft, String date, SDC_DB db) {
        // The message section stays open here and gets status text appended until the closing tags
        // are added at the end.
        String retu = getRequestISH(REQUESTS, date) + "<MESSAGE>";
        String srp = "";
        // The key is the current time formatted by GuiSdc.DATEFORMAT followed by db.user. It is
        // shared by the stored reply and by every RECV_IMPORTATION built in this call.
        String KEY_RECV = GuiSdc.DATEFORMAT.format(new Date().getTime()) + db.user;
        String response = getResponse(REQUESTS, date, db, soft, KEY_RECV);
        if (response.contains("SUCCESS")) {
            if (response.contains("BUT NO DATA")) {
                retu += "NO IMPORT_ITEM TO RECEIVE";
            } else {
                // For the reply "hdr<row>a</row><row>b</row></response>", the split gives ["hdr",
                // "a</row>", "b</row></response>"]. Index 0 is header text, so the loop starts at
                // 1 and ends with i = 3.
                String[] xmlLine = response.split("<row>");
                int i = 1;
                int inserted = 0;
                int SENT_RRA = 0;
                System.out.println("------- " + xmlLine.length);
                for (; i < xmlLine.length; i++) {
                    String xmlLine1 = xmlLine[i];
                    String toSend3 = "";

                    try {
                        // Only the last piece still ends with </response>; replacing that tag with
                        // a space keeps it out of the RECV_IMPORTATION parse.
                        xmlLine1 = xmlLine1.replaceAll("</response>", " ");
                        System.out.println(i + "********      1");
                        RECV_IMPORTATION taxer = new RECV_IMPORTATION(xmlLine1, KEY_RECV);
                        // When insertTABLE returns false, the row is neither counted nor sent.
                        boolean resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                        System.out.println(i + "******** " + taxer.operationCd2 + " **    4 ++ " + resp);
                        if (resp) {
                            inserted++;
                            System.out.println(i + "********      2 ++ " + taxer.operationCd2 + " -- " + taxer.itemNm2 + " -- " + taxer.qty2);
                            String REQUESTS3 = "SEND_IMPORT_ITEM";
                            // The text from taxer.getRowSdc(soft.ssnSkmm) is put in front of the
                            // raw piece, which still ends with its own </row>, before makeRequest2
                            // wraps it as SEND_IMPORT_ITEM.
                            xmlLine1 = taxer.getRowSdc(soft.ssnSkmm) + xmlLine1;
                            toSend3 = SYNC_DATA_INJECTION.makeRequest2(REQUESTS3, xmlLine1, db.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                            // Sent through koherezaEBM directly instead of getResponse, so this
                            // reply is not stored through insertRECV and no Task tracks it.
                            String response3 = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend3, soft, db.connBcp);
                            System.out.println(i + "********      3 ++ " + response3.contains("SUCCESS"));
                            if (response3.contains("SUCCESS")) {
                                SENT_RRA++;
                                // The import row is updated through UPDATEIMPORTLIVE, keyed by
                                // operationCd2 and itemSeq2, only after a SUCCESS reply. A
                                // rejected send leaves SENT_RRA unchanged and skips this update.
                                SYNC_DATA_INJECTION.UPDATEIMPORTLIVE(taxer.operationCd2, taxer.itemSeq2, db.connBcp);
                            }
                        }
                    } catch (Throwable ex) {
                        new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex + " " + toSend3, Constants.DEV_EMAIL_ALERT);
                        retu += "FAIL_RECV: " + i + "--" + ex;
                    }
                }
                // i - 1 is the number of pieces tried, counting failed ones. With the two-row
                // example and one row inserted and sent, the call is getXMLItems("IMPORTS", 2, 1,
                // 1).
                srp = getXMLItems("IMPORTS", i - 1, inserted, SENT_RRA);
            }
        } else {
            retu += "FAILED RECEIVE IMPORTITEM";
        }

        // The closing </MESSAGE> is added here for all three outcomes, so the report is well
        // formed whichever branch ran.
        retu = "<RECV>" + retu + "</MESSAGE>" + srp + "</RECV>";
        Eye.ish_logger.Log(REQUESTS + ": <br>" + Constants.clearXML(retu), Level.INFO, className);
        System.out.println(REQUESTS + ": \n" + retu);
        return retu;
    }

    /**
     * For example, getRequestISH("RECV_ITEM", d) gives "<CMD>RECV_ITEM</CMD><DATE>d</DATE>".
     */
    private static String getRequestISH(String cmd, String date) {
        return "<CMD>" + cmd + "</CMD><DATE>" + date + "</DATE>";
    }

    /**
     * For example, ("IMPORTS", 2, 1, 1) gives
     * "<IMPORTS><RECEIVED>2</RECEIVED><INSERTED>1</INSERTED><SENT_RRA>1</SENT_RRA></IMPORTS>".
     */
    private static String getXMLItems(String tag, int rece, int inserted, int sent) {
        return "<" + tag + "><RECEIVED>" + rece + "</RECEIVED><INSERTED>" + inserted + "</INSERTED><SENT_RRA>" + sent + "</SENT_RRA></" + tag + ">";
    }

    /**
     * Receives purchase headers and then all purchase items in a second request. For each header
     * it makes sure the purchase is stored, changes its status code and sends it with
     * SEND_PURCHASE unless it is already synced. The report holds a MESSAGE block for each of the
     * two requests, followed by PURCHASES counts.
     */
    public static String pullPurchaseRra(String REQUESTS, SDC_SOFT_SKMM soft, String date, SDC_DB db) {
        String retu = getRequestISH(REQUESTS, date) + "<MESSAGE>";
        String xml2 = "";
        String srp = "";
        String toSend3 = "";
        String response3 = "";
        String toSend2 = "";
        String KEY_RECV = GuiSdc.DATEFORMAT.format(new Date().getTime()) + db.user;

        try {
            System.out.println("aha : " + retu);
            String response = getResponse(REQUESTS, date, db, soft, KEY_RECV);
            int i = 1;
            if (response.contains("SUCCESS")) {
                if (!response.contains("BUT NO DATA")) {
                    // Removing </response> from the whole reply before splitting makes the last
                    // piece end with </row> like the others.
                    response = response.replaceAll("</response>", "");
                    String[] xmlLine = response.split("<row>");
                    String REQUESTS2 = "RECV_PURCHASEITEM";
                    // xml2 collects the status of the items request separately from retu. It is
                    // closed at the end of this branch, or left empty when the header reply had no
                    // data.
                    xml2 = getRequestISH(REQUESTS2, date) + "<MESSAGE>";
                    toSend2 = SYNC_DATA_INJECTION.makeRequest2(REQUESTS2, date, db.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                    String response2 = getResponse(REQUESTS2, date, db, soft, KEY_RECV);
                    if (response2.contains("SUCCESS")) {
                        response2 = response2.replaceAll("</response>", "");
                        // The full item array goes to every RECV_PURCHASE together with its single
                        // header piece.
                        String[] xmlLineItem = response2.split("<row>");
                        int inserted = 0;
                        int SENT_RRA = 0;
                        for (; i < xmlLine.length; i++) {
                            String xmlLine1 = xmlLine[i];
                            RECV_PURCHASE taxer = new RECV_PURCHASE(xmlLine1, xmlLineItem, KEY_RECV);
                            // GETPURCHASEID on db.stateReport tells whether taxer.INVID is already
                            // stored. If it is not, pullPurchaseFromRECV_PURCHASE processes the
                            // stored RECV_PURCHASE replies, and its result decides whether this
                            // header goes on.
                            boolean resp = SYNC_DATA_INJECTION.GETPURCHASEID(taxer.INVID, db.stateReport);
                            if (!resp) {
                                resp = pullPurchaseFromRECV_PURCHASE("RECV_PURCHASE", soft, date, db);
                            }
                            if (!response.contains("BUT NO DATA")
                                    && !response2.contains("BUT NO DATA")
                                    && resp) {

                                inserted++;
                                // Each header that goes on appends SUCCESS to both message blocks,
                                // so two such headers give "SUCCESSSUCCESS" in each.
                                xml2 += "SUCCESS";
                                retu += "SUCCESS";
                                String REQUESTS3 = "SEND_PURCHASE";
                                // Only the exact tag <invStatusCd>01</invStatusCd> is rewritten to
                                // 02. The pattern has no regex metacharacters, so replaceAll
                                // treats it literally.
                                xmlLine1 = taxer.xmll.replaceAll("<invStatusCd>01</invStatusCd>", "<invStatusCd>02</invStatusCd>");

                                xmlLine1 = "<row>" + "<sdcId>" + soft.ssnSkmm + "</sdcId>" + xmlLine1;
                                // For a purchase that ISPURCHASESYNCEDRRA reports as already
                                // synced, no request is sent and response3 is set to SUCCESS. The
                                // row still counts in SENT_RRA and UPDATEPURCHASELIVE still runs
                                // for it.
                                boolean alreadySent = SYNC_DATA_INJECTION.ISPURCHASESYNCEDRRA(taxer, db.connBcp);
                                if (!alreadySent) {
                                    response3 = getResponse(REQUESTS3, xmlLine1, db, soft, KEY_RECV);

                                } else {
                                    response3 = "SUCCESS";
                                }
                                if (response3.contains("SUCCESS")) {
                                    SENT_RRA++;
                                    SYNC_DATA_INJECTION.UPDATEPURCHASELIVE(taxer.INVID, db.connBcp);
                                }
                            }
                        }
                        // i - 1 counts every header piece looked at, while inserted counts only
                        // those that went on.
                        srp = getXMLItems("PURCHASES", i - 1, inserted, SENT_RRA);
                    } else {
                        xml2 += "FAILED TO RECEIVE PURCHASE ITEMS";
                    }
                    xml2 += "</MESSAGE>";
                } else {
                    retu += "NO PURCHASES TO RECEIVE";
                }

            } else {
                retu += "FAILED RECEIVE PURCHASES";
            }
        } catch (Throwable ex) {
            new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex + " " + toSend3, Constants.DEV_EMAIL_ALERT);
            retu += "FAIL_RECV: " + ex;
        }
        // The first MESSAGE block is closed here, and xml2 already carries its own tags.
        retu = "<RECV>" + retu + "</MESSAGE>" + xml2 + srp + "</RECV>";
        Eye.ish_logger.Log(REQUESTS + ": <br>" + Constants.clearXML(retu), Level.INFO, className);
        System.out.println(REQUESTS + ": \n" + retu);
        return retu;
    }

    /**
     * Works from stored replies instead of the service. Table RECV_PURCHASE is read through getXML
     * on db.stateVcdc, and the items come from RECV_PURCHASEITEM. The return value is the resp set
     * last; it is false when no stored rows were processed, and anything thrown is caught so resp
     * keeps its current value.
     */
    public static boolean pullPurchaseFromRECV_PURCHASE(String REQUESTS, SDC_SOFT_SKMM soft, String date, SDC_DB db) {
        boolean resp = false;
        String KEY_RECV = GuiSdc.DATEFORMAT.format(new Date().getTime()) + db.user;
        String table = "RECV_PURCHASE";
        try {
            // Each entry holds the stored reply text at [0] and, at [1], the key that
            // updateOperationsRecv_Purchase uses to mark that reply.
            LinkedList<String[]> responsePurchase = SYNC_DATA_INJECTION.getXML(db.stateVcdc, table);
            System.out.println("MVUYEMOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");

            int i = 1;
            if (responsePurchase != null) {
                for (int j = 0; j < responsePurchase.size(); j++) {
                    String[] line = responsePurchase.get(j);
                    System.out.println("ngaho " + line[0]);
                    String xmlLine = line[0], keyPurchase = line[1];
                    if (xmlLine.contains("SUCCESS")) {
                        if (!xmlLine.contains("BUT NO DATA")) {
                            xmlLine = xmlLine.replaceAll("</response>", "");
                            String[] xmlLineformat = xmlLine.split("<row>");

                            String[] xmlLineItem = null;
                            // The item replies are reloaded for every stored purchase reply.
                            // xmlLineItem ends as the split of the last SUCCESS item reply, and
                            // stays null when none succeeded.
                            LinkedList<String[]> responseListItems = SYNC_DATA_INJECTION.getXML(db.stateVcdc, table + "ITEM");

                            if (responseListItems != null) {
                                for (int k = 0; k < responseListItems.size(); k++) {
                                    if (responseListItems.get(k)[0].contains("SUCCESS")) {
                                        String response2 = responseListItems.get(k)[0].replaceAll("</response>", "");
                                        xmlLineItem = response2.split("<row>");

                                    } else {
                                        // Failed item replies are passed with their own text to
                                        // updateOperationsRecv_Purchase, the same call that later
                                        // receives TREATED, through db.conn.
                                        SYNC_DATA_INJECTION.updateOperationsRecv_Purchase(responseListItems.get(k)[0], keyPurchase, db.conn, table + "ITEM");
                                    }
                                }

                                int inserted = 0;
                                int SENT_RRA = 0;

                                for (i = 1; i < xmlLineformat.length; i++) {
                                    String xmlLine1 = xmlLineformat[i];
                                    RECV_PURCHASE taxer = new RECV_PURCHASE(xmlLine1, xmlLineItem, KEY_RECV);

                                    // A purchase already found by GETPURCHASEID leaves resp true
                                    // without inserting or marking anything as treated.
                                    resp = SYNC_DATA_INJECTION.GETPURCHASEID(taxer.INVID, db.stateReport);
                                    if (!resp) {
                                        resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable2, taxer.tblId, db.connBcp);
                                        if (resp) {
                                            // Only after a successful insert of latable2 are both
                                            // the purchase row and its item rows for keyPurchase
                                            // marked TREATED.
                                            SYNC_DATA_INJECTION.updateOperationsRecv_Purchase("TREATED", keyPurchase, db.conn, table);
                                            SYNC_DATA_INJECTION.updateOperationsRecv_Purchase("TREATED", keyPurchase, db.conn, table + "ITEM");
                                            inserted++;
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        System.out.println(xmlLine + "ndihano\n" + keyPurchase);
                        // A stored purchase reply without SUCCESS gets its own text written back
                        // through updateOperationsRecv_Purchase.
                        SYNC_DATA_INJECTION.updateOperationsRecv_Purchase(xmlLine, keyPurchase, db.conn, table);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return resp;
    }

    /**
     * Handles one request name and reports through dialogs. The blocks are independent ifs.
     * response starts as "UNKNOWN ERROR " plus the name, so a name matching no block reaches the
     * alert after the blocks, while a cancelled dialog returns early and skips that alert.
     */
    public static void pullOneRequest(SDC_DB db, SDC_SOFT_SKMM soft, String date, String REQUESTS) {
        try {
            String KEY_RECV = GuiSdc.DATEFORMAT.format(new Date().getTime()) + db.user;
            String response = "UNKNOWN ERROR " + REQUESTS;

            if (REQUESTS.equals("RECV_ITEMCLS")) {
                // The dialog is prefilled with SDC_DB.startTime(). Cancelling returns null, and
                // the method then leaves without sending anything.
                date = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                if (date == null) {
                    return;
                }
                System.out.println("2 dddddd " + date);
                // Converts input in the pattern yyyy-MM-dd HH:mm:ss into the 14-digit
                // yyyyMMddHHmmss form. Input that does not parse throws a ParseException, which is
                // caught at the end and shown as INVALID DATE; SimpleDateFormat.parse(String)
                // ignores trailing text after a valid prefix.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = format.parse(date);
                date = new SimpleDateFormat("yyyyMMddHHmmss").format(date1);
                System.out.println("1 dddddd " + date);
                // Today's date in yyyy-MM-dd goes to getResponseDT as currentDate for storing the
                // reply.
                String curDt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                System.out.println(" current date " + curDt);
                response = getResponseDT(REQUESTS, date, curDt, db, soft, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    if (!response.contains("BUT NO DATA")) {
                        String[] xmlLine = response.split("<row>");
                        System.out.println("rows " + xmlLine.length);
                        int i = 1;
                        // The results of insertTABLE are not checked, so the count shown is the
                        // number of pieces parsed, not the number inserted.
                        for (; i < xmlLine.length; i++) {
                            RECV_ITEMCLS taxer = new RECV_ITEMCLS(xmlLine[i], KEY_RECV);
                            SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                        }
                        JOptionPane.showMessageDialog(null, i - 1 + " ITEMCLS RECEIVED");
                    } else {
                        JOptionPane.showMessageDialog(null, "NO ITEMCLS FOUND");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "FAILED RECEIVE ITEMCLS", "ERROR", JOptionPane.ERROR_MESSAGE);
                }
            }
            if (REQUESTS.equals("RECV_ITEM")) {
                String curDt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // Unlike the other reference tables, RECV_ITEM uses the date passed in and shows
                // no start-date dialog.
                response = getResponseDT(REQUESTS, date, curDt, db, soft, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    if (!response.contains("BUT NO DATA")) {
                        String[] xmlLine = response.split("<row>");
                        System.out.println("rows " + xmlLine.length);
                        int i = 1;
                        boolean resp = false;
                        for (; i < xmlLine.length; i++) {
                            RECV_ITEM taxer = new RECV_ITEM(xmlLine[i], KEY_RECV);
                            // resp is overwritten on each row, so the dialog shows the result of
                            // the last insert only.
                            resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                        }
                        JOptionPane.showMessageDialog(null, i - 1 + " ITEMS RECEIVED " + resp);
                    } else {
                        JOptionPane.showMessageDialog(null, "NO ITEMS FOUND");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "FAILED RECEIVE " + REQUESTS, "ERROR", JOptionPane.ERROR_MESSAGE);
                }

            }
            if (REQUESTS.equals("RECV_CMDAUDIT")) {
                response = getResponse(REQUESTS, date, db, soft, KEY_RECV);
                // The no-data marker is tested before SUCCESS here, so a no-data reply only shows
                // a message.
                if (response.contains("BUT NO DATA")) {
                    JOptionPane.showMessageDialog(null, "NO CMDAUDIT FOUND");
                } else if (response.contains("SUCCESS")) {
                    CMDAUDIT cmd = new CMDAUDIT(response);
                    // The index returned for cmd.taskCd is used in both GuiSdc.JOBER and
                    // GuiSdc.REQUEST. An out-of-range value throws an exception that this method
                    // does not catch.
                    int index = Jobs.getIndexRecv(cmd.taskCd);
                    Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, new SYNC_STATUS(GuiSdc.JOBER[index], GuiSdc.REQUEST[index], REQUESTS), "NO", soft);
                }
            }
            if (REQUESTS.equals("RECV_SYSCODECLS")) {
                // Same start-date prompt, cancel rule and format conversion as RECV_ITEMCLS.
                date = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                if (date == null) {
                    return;
                }
                System.out.println("2 dddddd " + date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = format.parse(date);
                date = new SimpleDateFormat("yyyyMMddHHmmss").format(date1);

                String curDt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                response = getResponseDT(REQUESTS, date, curDt, db, soft, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    if (!response.contains("BUT NO DATA")) {
                        String[] xmlLine = response.split("<row>");
                        int i = 1;
                        for (; i < xmlLine.length; i++) {
                            RECV_SYSCODECLS taxer = new RECV_SYSCODECLS(xmlLine[i], KEY_RECV);
                            SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                        }
                        JOptionPane.showMessageDialog(null, i - 1 + " SYSCODECLS RECEIVED");
                    } else {
                        JOptionPane.showMessageDialog(null, "NO SYSCODECLS FOUND");
                    }
                }
            }
            if (REQUESTS.equals("RECV_SYSCODE")) {
                // Same prompt and conversion again, with its own received and failed dialogs.
                date = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                if (date == null) {
                    return;
                }
                System.out.println("2 dddddd " + date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = format.parse(date);
                date = new SimpleDateFormat("yyyyMMddHHmmss").format(date1);
                System.out.println("1 dddddd " + date);
                String curDt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                response = getResponseDT(REQUESTS, date, curDt, db, soft, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    if (!response.contains("BUT NO DATA")) {

                        String[] xmlLine = response.split("<row>");
                        int i = 1;
                        for (; i < xmlLine.length; i++) {
                            RECV_SYSCODE taxer = new RECV_SYSCODE(xmlLine[i], KEY_RECV);
                            SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                        }
                        JOptionPane.showMessageDialog(null, i - 1 + " SYSCODE RECEIVED");
                    } else {
                        JOptionPane.showMessageDialog(null, "NO SYSCODE FOUND");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "FAILED RECEIVE SYSCODE", "ERROR", JOptionPane.ERROR_MESSAGE);
                }

            }
            if (REQUESTS.equals("RECV_TAXPAYER")) {
                String taxpayer_country = "";
                if ("_GHANA".equals("_GHANA")) {
                    taxpayer_country = "FROM GRA SERVER";
                }
                if ("_GHANA".equals("_BURUNDI")) {
                    taxpayer_country = "FROM OBR SERVER";
                }
                if ("_GHANA".equals("")) {
                    taxpayer_country = "FROM RRA SERVER";
                }
                // The option dialog returns the chosen Object, or null on cancel. Only the exact
                // text FROM EXCEL FILE selects the file path; any other choice falls to the
                // default branch.
                String choix = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "IMPORTATION", JOptionPane.QUESTION_MESSAGE, null,
                        new String[]{taxpayer_country, "FROM EXCEL FILE"}, "FROM EXCEL FILE");
                if (choix == null) {
                    return;
                }
                switch (choix) {
                    case "FROM EXCEL FILE":
                        String path = "20191224.txt";
                        path = JOptionPane.showInputDialog("FILE NAME", path);
                        // getFichier turns each line of the named text file into a RECV_TAXPAYER
                        // and returns an empty list when the file is missing.
                        LinkedList<RECV_TAXPAYER> laListe = getFichier(path, KEY_RECV, soft.ssnSkmm);

                        for (RECV_TAXPAYER taxer : laListe) {
                            System.out.println("line  " + taxer.line);
                            // Taxpayer rows are inserted through db.conn, while the other tables
                            // in this class use db.connBcp. Each failed insert shows a dialog with
                            // the row's xmlData.
                            boolean resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.conn);
                            if (!resp) {
                                JOptionPane.showMessageDialog(null, "FAIL TO INSERT \n " + taxer.xmlData);
                            }
                        }
                        break;
                    default:
                        // The server branch asks for a start date and converts it the same way as
                        // the other reference tables before calling getResponseDT.
                        date = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                        if (date == null) {
                            return;
                        }
                        System.out.println("2 dddddd " + date);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = format.parse(date);
                        date = new SimpleDateFormat("yyyyMMddHHmmss").format(date1);
                        if ("_GHANA".equals("_GHANA")) {
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
                        }
                        System.out.println("1 dddddd " + date);
                        String curDt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        response = getResponseDT(REQUESTS, date, curDt, db, soft, KEY_RECV);
                        if (response.contains("SUCCESS")) {
                            if (!response.contains("BUT NO DATA")) {
                                String[] xmlLine = response.split("<row>");
                                int i = 1;
                                for (; i < xmlLine.length; i++) {
                                    RECV_TAXPAYER taxer = new RECV_TAXPAYER(xmlLine[i], KEY_RECV);
                                    // As in the file branch, db.conn is used and the insert
                                    // results are not counted.
                                    SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.conn);
                                }
                                JOptionPane.showMessageDialog(null, i - 1 + " TAXPAYERS RECEIVED");
                            } else {
                                JOptionPane.showMessageDialog(null, "NO TAXPAYERS FOUND");
                            }

                        }
                        break;
                }
            }
            // Same receive, insert and send flow as pullImportsRRA. Here the row prefix is the
            // literal <row><sdcId> text, inserted is counted whether or not the send succeeded,
            // and the totals appear in a dialog.
            if (REQUESTS.contains("RECV_IMPORT_ITEM")) {

                response = getResponse(REQUESTS, date, db, soft, KEY_RECV);
                if (response.contains("SUCCESS")) {
                    if (!response.contains("BUT NO DATA")) {
                        String[] xmlLine = response.split("<row>");
                        int i = 1;
                        int inserted = 0;
                        int sentrra = 0;
                        // Each row element of the split is tried here, skipping the header text
                        // before the first row.
                        for (; i < xmlLine.length; i++) {
                            String xmlLine1 = xmlLine[i];
                            String toSend3 = "";
                            try {
                                xmlLine1 = xmlLine1.replaceAll("</response>", " ");

                                RECV_IMPORTATION taxer = new RECV_IMPORTATION(xmlLine1, KEY_RECV);
                                String REQUESTS3 = "SEND_IMPORT_ITEM";
                                boolean resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, db.connBcp);
                                System.out.println(i + "******** " + taxer.operationCd2 + " **    4 ++ " + resp);
                                if (resp) {
                                    System.out.println(i + "********      2 ++ " + taxer.operationCd2 + " -- " + taxer.itemNm2 + " -- " + taxer.qty2);
                                    xmlLine1 = "<row><sdcId>" + soft.ssnSkmm + "</sdcId>" + xmlLine1;
                                    toSend3 = SYNC_DATA_INJECTION.makeRequest2(REQUESTS3, xmlLine1, db.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                                    // As in pullImportsRRA, the send reply is only checked for
                                    // SUCCESS and is not stored.
                                    String response3 = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend3, soft, db.connBcp);
                                    System.out.println(i + "********      3 ++ " + response3.contains("SUCCESS"));
                                    if (response3.contains("SUCCESS")) {
                                        sentrra++;
                                        SYNC_DATA_INJECTION.UPDATEIMPORTLIVE(taxer.operationCd2, taxer.itemSeq2, db.connBcp);
                                    }
                                    inserted++;
                                }

                            } catch (Throwable ex) {
                                new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex + " " + toSend3, Constants.DEV_EMAIL_ALERT);
                            }
                        }
                        JOptionPane.showMessageDialog(null, " RECIEVE IMPORT ITEM :\nRECEIVED: " + (i - 1) + "\nINSERTED: " + inserted + "\nSENT RRA: " + sentrra);
                    } else {
                        JOptionPane.showMessageDialog(null, "NO RECV_IMPORT_ITEM FOUND");
                    }
                }
            }
            // Same header-and-items flow as pullPurchaseRra, with two differences. Missing
            // purchases are inserted directly from latable2 instead of through
            // pullPurchaseFromRECV_PURCHASE. Each stored purchase is sent without the
            // ISPURCHASESYNCEDRRA check.
            if (REQUESTS.contains("RECV_PURCHASE")) {
                String toSend3 = "";
                String response2 = "";
                String response3 = "";
                String trackError = "";
                try {
                    response = getResponse(REQUESTS, date, db, soft, KEY_RECV);
                    int i = 1;
                    if (response.contains("SUCCESS")) {
                        if (!response.contains("BUT NO DATA")) {
                            response = response.replaceAll("</response>", "");
                            String[] xmlLine = response.split("<row>");
                            String REQUESTS2 = "RECV_PURCHASEITEM";
                            String toSend2 = SYNC_DATA_INJECTION.makeRequest2(REQUESTS2, date, db.user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
                            // A second key tags the items reply and the SEND_PURCHASE calls, apart
                            // from the header reply's KEY_RECV.
                            String KEY_RECV2 = GuiSdc.DATEFORMAT.format(new Date().getTime()) + db.user;
                            response2 = getResponse(REQUESTS2, toSend2, db, soft, KEY_RECV2);
                            if (response2.contains("SUCCESS")) {
                                response2 = response2.replaceAll("</response>", "");
                                String[] xmlLineItem = response2.split("<row>");

                                for (; i < xmlLine.length; i++) {
                                    String xmlLine1 = xmlLine[i];

                                    RECV_PURCHASE taxer = new RECV_PURCHASE(xmlLine1, xmlLineItem, KEY_RECV);
                                    boolean resp = SYNC_DATA_INJECTION.GETPURCHASEID(taxer.INVID, db.stateReport);
                                    if (!resp) {
                                        resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable2, taxer.tblId, db.connBcp);
                                    }
                                    if (resp) {
                                        String REQUESTS3 = "SEND_PURCHASE";
                                        // Same literal status rewrite from 01 to 02 as in
                                        // pullPurchaseRra, followed by the row and sdcId prefix.
                                        xmlLine1 = taxer.xmll.replaceAll("<invStatusCd>01</invStatusCd>", "<invStatusCd>02</invStatusCd>");

                                        xmlLine1 = "<row>" + "<sdcId>" + soft.ssnSkmm + "</sdcId>" + xmlLine1;
                                        response3 = getResponse(REQUESTS3, xmlLine1, db, soft, KEY_RECV2);
                                        if (response3.contains("SUCCESS")) {
                                            SYNC_DATA_INJECTION.UPDATEPURCHASELIVE(taxer.INVID, db.connBcp);
                                        } else {
                                            // trackError gets one line per problem, so three
                                            // failed sends produce three UPDATE LIVE FAILED lines.
                                            trackError += "UPDATE LIVE FAILED\n";
                                        }

                                    } else {
                                        trackError += "FAILED INSERT PURCHASE ITEMS\n";
                                    }
                                }
                            } else {
                                trackError += "FAILED RECEIVE PURCHASE ITEMS\n";
                            }

                        } else {
                            trackError += "NO PURCHASES TO RECEIVE\n";
                        }

                    } else {
                        trackError += "FAILED RECEIVE PURCHASES\n";
                    }
                    // The success dialog needs all three replies to contain SUCCESS, and response3
                    // holds only the last send's reply. When there are no purchases, response3
                    // stays empty, so the error dialog shows NO PURCHASES TO RECEIVE.
                    if (response.contains("SUCCESS") && response2.contains("SUCCESS") && response3.contains("SUCCESS")) {
                        JOptionPane.showMessageDialog(null, i - 1 + " RECV_PURCHASE SUCCESS");
                    } else {
                        JOptionPane.showMessageDialog(null, trackError, "ERROR", JOptionPane.ERROR_MESSAGE);
                    }

                } catch (Throwable ex) {
                    new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, REQUESTS, "Exception " + ex + " " + toSend3, Constants.DEV_EMAIL_ALERT);
                }
            }
            // This tests the last reply assigned to response. For RECV_TAXPAYER read from a file,
            // response is never assigned, so the UNKNOWN ERROR text triggers this alert.
            if (!response.contains("SUCCESS")) {
                new errorEye(soft.ssnSkmm, "FAIL_RECV", GuiSdc.version, "GET RESPONSE", "UNKNOW ANSWER", Constants.DEV_EMAIL_ALERT);
            }
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(null, "INVALID DATE", "ERROR", JOptionPane.ERROR_MESSAGE);
            System.err.println(" could not parse \n" + ex);
        }
    }

    /**
     * Reads the file line by line, and each line becomes a RECV_TAXPAYER built with key, true and
     * ssn. try-with-resources closes the reader. A missing or unreadable file is logged and
     * whatever was read so far is returned, which is an empty list when the file is missing.
     */
    public static LinkedList<RECV_TAXPAYER> getFichier(String path, String key, String ssn) {
        LinkedList<RECV_TAXPAYER> give = new LinkedList<RECV_TAXPAYER>();
        String ligne = null;
        try (
                BufferedReader entree = new BufferedReader(new FileReader(new File(path)));) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            // Tant que la ligne lue n'est pas nulle ...
            while (ligne != null) {
                give.add(new RECV_TAXPAYER(ligne, key, true, ssn));
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Task_Rra_Vsdv.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Task_Rra_Vsdv.class.getName()).log(Level.SEVERE, null, ex);
        }
        return give;
    }
}
