/*
 * Pushes pending sync rows from database tables named in a SYNC_STATUS to remote endpoints and
 * records each outcome back in the database. Each SEND_ method reads its table, label and SID from
 * the SYNC_STATUS it is given, counts the matching rows, fetches payloads through
 * SYNC_DATA_INJECTION, sends them, and marks rows SUCCESS or ERROR under a per-pass key built from
 * the current time and soft.ssnSkmm. Rejections are stored with SDC_DB.insertError2, and several
 * senders also track the run in a Task that is closed through Eye.endTask and whose INFO_2 is
 * copied into call.rra_track_response. Unless a sender returns null early, it finishes with
 * call.setStatus: green when nothing was rejected, orange after a rejection, red when an exception
 * reached its outer catch. substringBetween is the shared tag extractor, and handleExistConflict2
 * settles duplicate-invoice replies by comparing totals.
 */
package melleVex;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import constants.Constants;

import eagleEyeBja.CommOBR;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.xml.BUILD_XML;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Statement;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import sdc.comm.CommGRA;
import sdc.comm.CommISHYIGA;
import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;

import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

public class Task_Vsdc_Rra {

    /**
     * Class name passed as the source to Eye.ish_logger.Log in the error and trace logs below.
     */
    static String className = Task_Vsdc_Rra.class.getName();

    /**
     * Sends pending rows of call.TABLE, one fetched payload per pass, through CommRRA.koherezaEBM.
     * It returns call with its status set, or null when a send throws or a reply contains Invalid
     * Token. OPTION picks the filter: text containing RECEIVED_TIME is used verbatim as a WHERE
     * fragment, TIME and ERROR ask for a time window and then walk an id range, NOT_SUCCESS takes
     * rows not yet marked SUCCESS or ERROR, and anything else keeps the default filter.
     */
    public static SYNC_STATUS SEND_STOCK(Statement state, Connection connBcp, SYNC_STATUS call, String OPTION,
            SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        // Default filter selects rows that were never synced. It is a raw WHERE fragment handed to
        // SYNC_DATA_INJECTION, and the branches below replace it.
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        // COPTION keeps the original OPTION so that the loop can rebuild its id-range filter on
        // every pass.
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        // saut counts passes and is raised further by GuiSdc.LOAD on each rejection; it feeds both
        // the progress percentage and the final saut/total text.
        int saut = 0;
        int counter = 0;

        // A caller can pass a ready-made RECEIVED_TIME condition; it is tested before the exact
        // mode names, so such text is used as it is.
        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            // The two dialogs are prefilled with SDC_DB.startTime and SDC_DB.EndTime. A cancelled
            // dialog returns null, which string concatenation turns into the text null inside the
            // filter.
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            // The smallest and largest ids inside the time window bound the per-pass id range that
            // the loop builds.
            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            // Rows already marked SUCCESS or ERROR are left out, so earlier failures are not
            // resent in this mode.
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            // Same time window as TIME, narrowed to rows already marked ERROR, so this mode
            // resends earlier failures.
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        // Stays true until some reply is rejected; after the loop it chooses between the green and
        // the orange summary.
        boolean responseServer = true;
        try {
            // The count is taken once and never decremented. It only keeps an empty selection out
            // of the loop and serves as the denominator for progress.
            totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
            Eye.textAreaEye.append("\n TOTAL UNSENT " + TABLE + ": " + totalIReceipt);
            String order = "";
            String queryData = countQuery;

            // invoice starts as an empty string, so the first pass always runs; the loop ends when
            // a fetch returns null because nothing more matched the filter.
            while (totalIReceipt > 0 && invoice != null) {
                saut++;

                // The id column used for range filters and ordering is ID_ITEM for SYNC_ITEM and
                // ID_DATE for every other table.
                order = "ID_DATE";
                if (TABLE.equals("SYNC_ITEM")) {
                    order = "ID_ITEM";
                }

                // In TIME mode the lower bound rises by one each pass. Example: minId 10 and maxId
                // 14 give the filters 10..14, then 11..14, and so on until the fetch returns null.
                if (COPTION.equals("TIME")) {
                    queryData = "" + order + " >= " + minId + " AND " + order + " <= " + maxId + " ";
                    minId++;
                }
                if (COPTION.equals("ERROR")) {
                    queryData = "" + order + " >= " + minId + " AND " + order + " <= " + maxId
                            + " AND SYNCED_RESPONSE ='ERROR' ";
                    minId++;
                }

                // Key that ties this fetch to the later updateOperations and updateReceiptSuccess
                // calls: the Date text followed by soft.ssnSkmm.
                String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                invoice = SYNC_DATA_INJECTION.getToSyncStck(state, connBcp, soft, keyIdInvoice, TABLE, SID, queryData,
                        order);
                if (invoice != null) {
                    // The rptNo placeholder XXX is replaced with the first eight characters of
                    // regDt. A regDt shorter than eight characters makes substring throw, and the
                    // outer catch turns that into a red status.
                    String dateInv = substringBetween(invoice, "<regDt>", "</regDt>");
                    System.out.println("dateInv " + dateInv);
                    if (dateInv != null) {
                        // The pattern holds no regular-expression metacharacters, so replaceAll
                        // acts as a plain text replacement here.
                        invoice = invoice.replaceAll("<rptNo>XXX</rptNo>",
                                "<rptNo>" + dateInv.substring(0, 8) + "</rptNo>");
                    }
                    System.out.println(invoice);
                    try {
                        // Any Throwable from the send stops the whole run: it is mailed through
                        // errorEye, stored with insertError2, and the method returns null without
                        // setting a status on call.
                        response = CommRRA.koherezaEBM(GuiSdc.ipRra, invoice, soft, connBcp);
                        System.out.println("RRA response\n " + response);
                    } catch (Throwable t) {
                        System.err.println(" rra exception comm " + t);
                        errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t,
                                soft.ssnSkmm);
                        SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC",
                                " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK()");
                        return null;
                    }
                    // Every reply, successful or not, is stored against the pass key before its
                    // outcome is judged.
                    SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                    // Success is the substring SUCCESS anywhere in the reply. progress uses
                    // integer division, so saut 3 of 12 gives 25 and saut 1 of 3 gives 33.
                    if (response != null && response.contains("SUCCESS")) {
                        counter++;
                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                        progress = (100 * saut) / totalIReceipt;

                    } else {
                        // A rejection other than Invalid Token is stored, its row marked ERROR,
                        // and saut jumped by GuiSdc.LOAD; responseServer then makes the final
                        // summary orange.
                        if (response != null && !response.contains("Invalid Token")) {
                            String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                            if (RES_CODE != null && RES_CODE.equals("13")) {
                            }
                            SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ", "VSDC",
                                    " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK()");

                            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                            saut += GuiSdc.LOAD;
                            responseServer = false;
                        }
                    }
                    // An Invalid Token reply ends the run with null and no status. A null reply
                    // reaches this contains call and throws, which the outer catch reports as red.
                    if (response.contains("Invalid Token")) {
                        return null;
                    }
                }
            }
            // The green text is passes over the initial count; it can exceed the count once
            // GuiSdc.LOAD has been added. The orange text shows the last reply instead.
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK()");
        }
        // The detail string packs table, success count and initial total. Example: SYNC_ITEM with
        // 4 successes out of 5 gives <TB>SYNC_ITEM</TB><CT>4</CT><TOT>5</TOT>.
        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        return call;
    }

    /**
     * Same filter choice, fetch and reply handling as SEND_STOCK, but the run is tracked in a Task
     * and a send failure ends the loop instead of the method. The task's INFO_2 is copied to
     * call.rra_track_response so the caller sees the failing payload and reply or exception. An
     * Invalid Token reply still closes the task and returns null.
     */
    public static SYNC_STATUS SEND_STOCK2(Statement state, Connection connBcp, SYNC_STATUS call, String OPTION,
            SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;
        int counter = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        boolean responseServer = true;

        // Counting and task creation sit outside both try blocks, so an exception here reaches the
        // caller instead of producing a red status.
        totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
        Eye.textAreaEye.append("\n " + soft.ssnSkmm + " -> TOTAL INVOICE UNSENT " + TABLE + ": " + totalIReceipt);
        // The task is opened with table, SID and pending count; INFO_1 and INFO_2 are filled only
        // when the run stops on an exception or a token failure.
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

        try {
            String order = "";
            String queryData = countQuery;
            // This inner try records loop failures on the task; execution then falls through to
            // the normal green or orange summary, chosen only by responseServer.
            try {
                while (totalIReceipt > 0 && invoice != null) {
                    saut++;
                    order = "ID_DATE";
                    if (TABLE.equals("SYNC_ITEM")) {
                        order = "ID_ITEM";
                    }

                    if (COPTION.equals("TIME")) {
                        queryData = "" + order + " >= " + minId + " AND " + order + " <= " + maxId + " ";
                        minId++;
                    }
                    if (COPTION.equals("ERROR")) {
                        queryData = "" + order + " >= " + minId + " AND " + order + " <= " + maxId
                                + " AND SYNCED_RESPONSE ='ERROR' ";
                        minId++;
                    }

                    String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                    invoice = SYNC_DATA_INJECTION.getToSyncStck(state, connBcp, soft, keyIdInvoice, TABLE, SID,
                            queryData, order);
                    if (invoice != null) {
                        String dateInv = substringBetween(invoice, "<regDt>", "</regDt>");
                        System.out.println("dateInv " + dateInv);
                        if (dateInv != null) {
                            invoice = invoice.replaceAll("<rptNo>XXX</rptNo>",
                                    "<rptNo>" + dateInv.substring(0, 8) + "</rptNo>");
                        }
                        System.out.println(invoice);
                        // No catch wraps this send, so a communication error goes straight to the
                        // inner catch below and ends the loop there.
                        response = CommRRA.koherezaEBM(GuiSdc.ipRra, invoice, soft, connBcp);
                        System.out.println("RRA response\n " + response);
                        SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                        if (response != null && response.contains("SUCCESS")) {
                            counter++;
                            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                            progress = (100 * saut) / totalIReceipt;

                        } else {
                            if (response != null && !response.contains("Invalid Token")) {
                                String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                                if (RES_CODE != null && RES_CODE.equals("13")) {
                                }
                                SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ",
                                        "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK2");

                                SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                                saut += GuiSdc.LOAD;
                                responseServer = false;
                            }
                        }
                        if (response.contains("Invalid Token")) {
                            // Before returning, the task receives the number sent so far together
                            // with the failing payload and reply, and is closed.
                            task.INFO_1 += CommRRA.getSentCount(counter);
                            task.INFO_2 = CommRRA.getSentRRA(invoice, response);
                            Eye.endTask(task, null);
                            return null;
                        }
                    }
                }
            } catch (Exception t) {
                // Records the sent count and the exception text on the task, closes it, logs the
                // task XML through Constants.clearXML, and then mails and stores the error the
                // same way SEND_STOCK does.
                task.INFO_1 += CommRRA.getSentCount(counter);
                task.INFO_2 = CommRRA.getSentRRA(invoice, t + "");
                Eye.endTask(task, null);
                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>" + Constants.clearXML(task.makeXmlResponse()),  Level.SEVERE, className);
                System.err.println(" rra exception comm " + t);
                errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t, soft.ssnSkmm);
                SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ",
                        " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK2()");

            }
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_STOCK2");
        }

        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        // INFO_2 is only set on the error paths above, so after a clean run this copies whatever
        // the task was created with.
        call.rra_track_response = task.INFO_2;
        return call;
    }

    /**
     * Receipt variant of SEND_STOCK: it walks ID_INVOICE for range filters, fetches with
     * getToSyncRcpt, echoes payloads and replies into GuiSdc.console, and returns null on a send
     * Throwable or an Invalid Token reply just as SEND_STOCK does.
     */
    public static SYNC_STATUS SEND_RECEIPT(Statement state, Connection connBcp, SYNC_STATUS call, String OPTION,
            SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;
        int counter = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        boolean responseServer = true;
        try {
            totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
            Eye.textAreaEye.append("\n TOTAL INVOICE UNSENT " + TABLE + ": " + totalIReceipt);

            String queryData = countQuery;

            while (totalIReceipt > 0 && invoice != null) {
                saut++;

                if (COPTION.equals("TIME")) {
                    // Range filters always use ID_INVOICE here, whatever the table; minId rises by
                    // one each pass as in SEND_STOCK.
                    queryData = "   ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId + " ";
                    minId++;
                }
                if (COPTION.equals("ERROR")) {
                    queryData = " ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId
                            + " AND SYNCED_RESPONSE ='ERROR' ";
                    minId++;
                }

                String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                // The final argument is the fetch count, fixed at 1 here, where the SEND_RECEIPT2
                // variants pass their FETCH_COUNT.
                invoice = SYNC_DATA_INJECTION.getToSyncRcpt(state, connBcp, soft, keyIdInvoice, TABLE, SID, queryData,
                        1);

                // The tag lookup runs before the null check. For a null invoice substringBetween
                // returns null, so the replacement is skipped and the loop ends at the while test.
                String dateInv = substringBetween(invoice, "<regDt>", "</regDt>");
                System.out.println("dateInv " + dateInv);
                if (dateInv != null) {
                    invoice = invoice.replaceAll("<rptNo>XXX</rptNo>",
                            "<rptNo>" + dateInv.substring(0, 8) + "</rptNo>");

                }

                System.out.println(" to send RRA \n" + invoice);
                // GuiSdc.console is a shared static string that collects every payload and reply
                // for display, so it grows on every pass.
                GuiSdc.console += "\n  to send RRA \n" + invoice;
                if (invoice != null) {
                    try {
                        response = CommRRA.koherezaEBM(GuiSdc.ipRra, invoice, soft, connBcp);
                        GuiSdc.console += "\n  response RRA \n" + response;
                    } catch (Throwable t) {

                        errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t,
                                soft.ssnSkmm);
                        GuiSdc.console += "\n  response RRA Throwable\n" + t;
                        SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC",
                                " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT()");

                        // Besides the mail and the insertError2 record, this path writes a SEVERE
                        // log entry before returning null.
                        Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA<br>" + t, Level.SEVERE, className);
                        return null;
                    }
                    SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                    if (response != null && response.contains("SUCCESS")) {
                        counter++;
                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                        progress = (100 * saut) / totalIReceipt;

                    } else {
                        if (response != null && !response.contains("Invalid Token")) {
                            String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                            if (RES_CODE != null && RES_CODE.equals("13")) {
                            }
                            SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ", "VSDC",
                                    " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT()");

                            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                            saut += GuiSdc.LOAD;
                            responseServer = false;
                        }
                    }
                    if (response.contains("Invalid Token")) {
                        return null;
                    }
                }

            }

            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT()");
        }
        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        return call;
    }

    /**
     * Receipt sender that can handle several invoices per fetch: FETCH_COUNT goes to
     * getToSyncRcpt, and a reply made of row elements updates each invoice by its invId. It also
     * treats Already Exist replies, records null replies without failing, and on Invalid Token
     * breaks out so the status and task response are still written. Task tracking follows
     * SEND_STOCK2.
     */
    public static SYNC_STATUS SEND_RECEIPT2_vsdc_model(Statement state, Connection connBcp, SYNC_STATUS call,
                                                       String OPTION, SDC_SOFT_SKMM soft, int FETCH_COUNT) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;

        int counter = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        boolean responseServer = true;
        totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
        Eye.textAreaEye.append("\n " + soft.ssnSkmm + " -> TOTAL INVOICE UNSENT " + TABLE + ": " + totalIReceipt);
        // As in SEND_STOCK2, counting and task creation happen before any try, so their exceptions
        // reach the caller.
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

        try {
            String queryData = countQuery;
            try {
                while (totalIReceipt > 0 && invoice != null) {
                    saut++;

                    if (COPTION.equals("TIME")) {
                        queryData = "   ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId + " ";
                        minId++;
                    }
                    if (COPTION.equals("ERROR")) {
                        queryData = " ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId
                                + " AND SYNCED_RESPONSE ='ERROR' ";
                        minId++;
                    }

                    String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                    // FETCH_COUNT is handed straight to the fetch; it also gates the totals
                    // comparison below, which runs only when it is 1.
                    invoice = SYNC_DATA_INJECTION.getToSyncRcpt(state, connBcp, soft, keyIdInvoice, TABLE, SID,
                            queryData, FETCH_COUNT);
                    if (invoice != null) {
                        String dateInv = substringBetween(invoice, "<regDt>", "</regDt>");
                        System.out.println("dateInv " + dateInv);
                        if (dateInv != null) {
                            invoice = invoice.replaceAll("<rptNo>XXX</rptNo>",
                                    "<rptNo>" + dateInv.substring(0, 8) + "</rptNo>");

                        }

                        System.out.println(" to send RRA \n" + invoice);
                        GuiSdc.console += "\n  to send RRA \n" + invoice;

                        if ("_GHANA".equals("_GHANA")) {
                            // This reply goes through the same SUCCESS, Already Exist and Invalid
                            // Token checks that an EBM reply would.
                            response = CommGRA.testWeb(GuiSdc.ipRra, invoice);
                            System.out.println(GuiSdc.ipRra + " resp " + response);
                        } else {
                            response = CommRRA.koherezaEBM(GuiSdc.ipRra, invoice, soft, connBcp);
                            GuiSdc.console += "\n  response RRA \n" + response;
                        }

                        // A null reply is stored as NULL RESPONSE and the loop continues, since
                        // invoice is still non-null; the row's sync status is not changed.
                        if (response != null) {
                            SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                            if (response.contains("SUCCESS")) {
                                counter++;
                                // A multi-row reply is split on </row>, and each piece holding
                                // invId updates its own row. Example: rows with invId 7 and 8 give
                                // two updateReceiptSuccessID calls, each storing that row's
                                // response text.
                                if (response.contains("</row>")) {
                                    String sp[] = response.split("</row>");
                                    for (String row : sp) {
                                        if (row != null && row.contains("invId")) {
                                            String respLine = Igicu.getTagValue("response", row);
                                            int invId = Igicu.getTagValueInteger("invId", row);
                                            SYNC_DATA_INJECTION.updateReceiptSuccessID(TABLE, respLine, invId, connBcp);
                                        }
                                    }
                                } else {
                                    // A reply without rows marks the whole fetch as SUCCESS
                                    // through the pass key.
                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                                }
                                progress = (100 * saut) / totalIReceipt;
                            } else {
                                // For a duplicate, resultMsg is read; a missing tag leaves res
                                // null, contains then throws, and the inner catch records that on
                                // the task.
                                if (response.contains("Already Exist")) {
                                    String res = substringBetween(response, "<resultMsg>", "</resultMsg>");
                                    System.out.println(FETCH_COUNT + " WASRDTTCV--- " + res);
                                    // With a single-invoice fetch and an Exist: detail, the totals
                                    // are compared in handleExistConflict2; otherwise the
                                    // duplicate is counted as sent.
                                    if (res.contains("Exist:") && FETCH_COUNT == 1) {
                                        handleExistConflict2(res, invoice, TABLE, keyIdInvoice, connBcp, counter,
                                                progress, saut, totalIReceipt, soft);
                                    } else {
                                        counter++;
                                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice,
                                                connBcp);
                                        progress = (100 * saut) / totalIReceipt;
                                    }

                                } else if (!response.contains("Invalid Token")) {
                                    String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                                    if (RES_CODE != null && RES_CODE.equals("13")) {
                                    }
                                    SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ",
                                            "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2()");

                                    // The row is marked ERROR through the pass key, so with a
                                    // multi-invoice fetch every invoice of that fetch shares the
                                    // outcome.
                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                                    saut += GuiSdc.LOAD;
                                    responseServer = false;
                                }
                            }

                            // Invalid Token is checked on every non-null reply; break, unlike the
                            // return in SEND_STOCK, lets the summary and rra_track_response still
                            // be set.
                            if (response.contains("Invalid Token")) {
                                task.INFO_1 += CommRRA.getSentCount(counter);
                                task.INFO_2 = CommRRA.getSentRRA(invoice, response);
                                Eye.endTask(task, null);
                                break;
                            }
                        } else {
                            SYNC_DATA_INJECTION.updateOperations("NULL RESPONSE", keyIdInvoice, connBcp);
                        }
                    }
                }
            } catch (Exception t) {
                // Logs the task XML before closing the task, then mails, echoes and stores the
                // exception as the other senders do; a second SEVERE entry logs the exception
                // alone.
                task.INFO_1 += CommRRA.getSentCount(counter);
                task.INFO_2 = CommRRA.getSentRRA(invoice, t + "");
                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>" + Constants.clearXML(task.makeXmlResponse()),  Level.SEVERE, className);
                Eye.endTask(task, null);

                errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t, soft.ssnSkmm);
                GuiSdc.console += "\n  response RRA Throwable\n" + t;
                SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ",
                        " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2()");

                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA<br>" + t,  Level.SEVERE, className);

            }
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2()");
        }

        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        call.rra_track_response = task.INFO_2;
        return call;
    }


    /**
     * Same flow as SEND_RECEIPT2_vsdc_model, with an extra Statement STATEVICIS used only to
     * translate each returned invId into a local id before that row is updated.
     */
    public static SYNC_STATUS SEND_RECEIPT2(Statement STATEVICIS,Statement state, Connection connBcp, SYNC_STATUS call,
            String OPTION, SDC_SOFT_SKMM soft, int FETCH_COUNT) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;

        int counter = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        boolean responseServer = true;
        totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
        Eye.textAreaEye.append("\n " + soft.ssnSkmm + " -> TOTAL INVOICE UNSENT " + TABLE + ": " + totalIReceipt);
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

        try {
            String queryData = countQuery;
            try {
                while (totalIReceipt > 0 && invoice != null) {
                    saut++;

                    if (COPTION.equals("TIME")) {
                        queryData = "   ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId + " ";
                        minId++;
                    }
                    if (COPTION.equals("ERROR")) {
                        queryData = " ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId
                                + " AND SYNCED_RESPONSE ='ERROR' ";
                        minId++;
                    }

                    String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                    invoice = SYNC_DATA_INJECTION.getToSyncRcpt(state, connBcp, soft, keyIdInvoice, TABLE, SID,
                            queryData, FETCH_COUNT);
                    if (invoice != null) {
                        String dateInv = substringBetween(invoice, "<regDt>", "</regDt>");
                        System.out.println("dateInv " + dateInv);
                        if (dateInv != null) {
                            invoice = invoice.replaceAll("<rptNo>XXX</rptNo>",
                                    "<rptNo>" + dateInv.substring(0, 8) + "</rptNo>");

                        }

                        System.out.println(" to send RRA \n" + invoice);
                        GuiSdc.console += "\n  to send RRA \n" + invoice;

                        if ("_GHANA".equals("_GHANA")) {
                            response = CommGRA.testWeb(GuiSdc.ipRra, invoice);
                            System.out.println(GuiSdc.ipRra + " resp " + response);
                        } else {
                            response = CommRRA.koherezaEBM(GuiSdc.ipRra, invoice, soft, connBcp);
                            GuiSdc.console += "\n  response RRA \n" + response;
                        }

                        if (response != null) {
                            SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                            if (response.contains("SUCCESS")) {
                                counter++;
                                if (response.contains("</row>")) {
                                    String sp[] = response.split("</row>");
                                    for (String row : sp) {
                                        if (row != null && row.contains("invId")) {
                                            String respLine = Igicu.getTagValue("response", row);
                                            int invId = Igicu.getTagValueInteger("invId", row);
                                            // The lookup table is REFUND for any TABLE containing
                                            // REFUND, such as SYNC_RECEIPT_REFUND, and INVOICE
                                            // otherwise.
                                            String TTABLE = "INVOICE";
                                            if (TABLE.contains("REFUND")) {
                                                TTABLE = "REFUND";
                                            }
                                            // RRA_DB.getJoinerIdN maps the invId from the reply,
                                            // through STATEVICIS, to the id given to
                                            // updateReceiptSuccessID; the model variant passes
                                            // invId directly.
                                            int ID_INVOICE = RRA_DB.getJoinerIdN(STATEVICIS,"N", TTABLE,invId);
                                            SYNC_DATA_INJECTION.updateReceiptSuccessID(TABLE, respLine, ID_INVOICE, connBcp);
                                        }
                                    }
                                } else {
                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                                }
                                progress = (100 * saut) / totalIReceipt;
                            } else {

                                if (response.contains("Already Exist")) {
                                    String res = substringBetween(response, "<resultMsg>", "</resultMsg>");
                                    System.out.println(FETCH_COUNT + " WASRDTTCV--- " + res);
                                    // Same gate as in the model variant: only a single-invoice
                                    // fetch with an Exist: detail gets its totals compared.
                                    if (res.contains("Exist:") && FETCH_COUNT == 1) {
                                        handleExistConflict2(res, invoice, TABLE, keyIdInvoice, connBcp, counter,
                                                progress, saut, totalIReceipt, soft);
                                    } else {
                                        counter++;
                                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice,
                                                connBcp);
                                        progress = (100 * saut) / totalIReceipt;
                                    }

                                } else if (!response.contains("Invalid Token")) {
                                    String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                                    if (RES_CODE != null && RES_CODE.equals("13")) {
                                    }
                                    SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ",
                                            "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2()");

                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                                    saut += GuiSdc.LOAD;
                                    responseServer = false;
                                }
                            }

                            if (response.contains("Invalid Token")) {
                                task.INFO_1 += CommRRA.getSentCount(counter);
                                task.INFO_2 = CommRRA.getSentRRA(invoice, response);
                                Eye.endTask(task, null);
                                break;
                            }
                        } else {
                            // As in the model variant, a null reply is only stored and the next
                            // pass fetches again.
                            SYNC_DATA_INJECTION.updateOperations("NULL RESPONSE", keyIdInvoice, connBcp);
                        }
                    }
                }
            } catch (Exception t) {
                task.INFO_1 += CommRRA.getSentCount(counter);
                task.INFO_2 = CommRRA.getSentRRA(invoice, t + "");
                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>" + Constants.clearXML(task.makeXmlResponse()), Level.SEVERE, className);
                Eye.endTask(task, null);

                errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t, soft.ssnSkmm);
                GuiSdc.console += "\n  response RRA Throwable\n" + t;
                SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2()");

                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA<br>" + t,  Level.SEVERE, className);

            }
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ", "Task_Vsdc_Rra",GuiSdc.version, "SEND_RECEIPT2()");
        }

        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        call.rra_track_response = task.INFO_2;
        return call;
    }

    /**
     * Receipt sender that logs in to an HTTPS API for each fetched invoice and posts the invoice
     * with the token it receives. credEye supplies the username and password. The reply's success
     * flag and msg choose between SUCCESS, duplicate counted as SUCCESS, and ERROR, with task
     * tracking as in SEND_RECEIPT2.
     */
    public static SYNC_STATUS SEND_RECEIPT2BURUNDI(Statement state, Connection connBcp, SYNC_STATUS call,
            String OPTION, SDC_SOFT_SKMM soft, credentiasEye credEye) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO'";
        int minId = 0;
        int maxId = 0;

        int totalIReceipt = 0;
        String txtValue, labelName = label, COPTION = OPTION;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;

        int counter = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId;
            System.out.println("SYNC " + TABLE + " By " + OPTION + " min id_invoice  " + minId + " max id_invoice "
                    + maxId);
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE !='ERROR'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            String Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime +
                    "' and SYNCED_RESPONSE ='ERROR' ";

            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");
            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;
            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        boolean responseServer = true;
        totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, countQuery);
        Eye.textAreaEye.append("\n " + soft.ssnSkmm + " -> TOTAL INVOICE UNSENT " + TABLE + ": " + totalIReceipt);
        Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

        try {
            String queryData = countQuery;
            try {
                while (totalIReceipt > 0 && invoice != null) {
                    saut++;

                    if (COPTION.equals("TIME")) {
                        queryData = "   ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId + " ";
                        minId++;
                    }
                    if (COPTION.equals("ERROR")) {
                        queryData = " ID_INVOICE >= " + minId + " AND ID_INVOICE <= " + maxId
                                + " AND SYNCED_RESPONSE ='ERROR' ";
                        minId++;
                    }

                    String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                    // getToSyncRcptBURUNDI takes no fetch count, and the payload is sent without
                    // the regDt and rptNo rewrite the other receipt senders do.
                    invoice = SYNC_DATA_INJECTION.getToSyncRcptBURUNDI(state, connBcp, soft, keyIdInvoice, TABLE, SID,
                            queryData);

                    if (invoice != null) {

                        System.out.println(" to send OBR \n" + invoice);
                        GuiSdc.console += "\n  to send OBR \n" + invoice;

                        // Placeholder kept when login or posting fails. It is not JSON, so reading
                        // success from it below throws and the loop ends through the inner catch.
                        response = "PREPARING TO POST";
                        // Login body in the form username:<name>,password:<pwd>, built from the
                        // fields of credEye.
                        String valueToSend = "username:" + credEye.OBR_USERNAME + ",password:" + credEye.OBR_PWD;
                        String url2 = "https://ebms.obr.gov.bi:8443/ebms_api/addInvoice/";

                        // Refund rows go to the cancel endpoint and all other tables to the add
                        // endpoint; with DevelloperMode.ndiTest_OBR set, the base comes from
                        // Igicu.urutambi("obr_test_url") instead.
                        if (TABLE.equals("SYNC_RECEIPT_REFUND")) {
                            url2 = "https://ebms.obr.gov.bi:8443/ebms_api/cancelInvoice/";
                            if (DevelloperMode.ndiTest_OBR) {
                                url2 = Igicu.urutambi("obr_test_url") + "/ebms_api/cancelInvoice/";
                            }

                        } else {
                            url2 = "https://ebms.obr.gov.bi:8443/ebms_api/addInvoice/";
                            if (DevelloperMode.ndiTest_OBR) {
                                url2 = Igicu.urutambi("obr_test_url") + "/ebms_api/addInvoice/";
                            }
                        }

                        System.out.println("username:" + credEye.OBR_USERNAME);
                        boolean success = false;
                        String msg = "";
                        JSONObject jsonObjectrep;

                        // Login, token extraction and the post share one try, so any failure there
                        // is only printed and whatever response then holds is judged below.
                        try {
                            String url = "https://ebms.obr.gov.bi:8443/ebms_api/login/";
                            if (DevelloperMode.ndiTest_OBR) {
                                url = Igicu.urutambi("obr_test_url") + "/ebms_api/login/";
                            }
                            String igicu = CommOBR.postSecured(url, valueToSend);
                            System.out.println("igicu " + igicu);
                            Object obj = JSONValue.parse(igicu);
                            JSONObject jsonObject = (JSONObject) obj;
                            JSONObject result = (JSONObject) jsonObject.get("result");
                            System.out.println(result + "  resultat ");
                            // The token is read from result.token in the login reply; without a
                            // token nothing is posted and the placeholder remains.
                            String token = (String) result.get("token");
                            System.out.println("  token received " + (token != null));
                            if (token != null) {
                                response = CommOBR.postADDSecured(url2, invoice, token);
                                System.out.println("igicu add " + response);
                                Object objRESPONSE = JSONValue.parse(response);
                                jsonObjectrep = (JSONObject) objRESPONSE;
                                // The casts need success as a Boolean and msg as a String; the
                                // same fields are parsed again below.
                                success = (boolean) jsonObjectrep.get("success");
                                msg = (String) jsonObjectrep.get("msg");
                                System.out.println("success " + success);
                                System.out.println("msg " + msg);
                            }
                        } catch (Exception d) {
                            System.err.println(" err " + d);
                        }

                        GuiSdc.console += "\n  response RRA \n" + response;
                        if (response != null) {
                            // The reply is parsed a second time here, so this block also runs when
                            // the first try failed after the post; a missing success field makes
                            // the boolean unboxing throw.
                            Object objRESPONSE = JSONValue.parse(response);
                            jsonObjectrep = (JSONObject) objRESPONSE;
                            success = (boolean) jsonObjectrep.get("success");
                            msg = (String) jsonObjectrep.get("msg");

                            SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);

                            if (success) {
                                counter++;
                                SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                                progress = (100 * saut) / totalIReceipt;
                            } else {
                                // Already Exist in msg counts as sent, with no totals comparison
                                // in this sender.
                                if (msg.contains("Already Exist")) {
                                    String res = substringBetween(response, "<resultMsg>", "</resultMsg>");
                                    System.out.println("WASRDTTCV--- " + res);
                                    counter++;
                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                                    progress = (100 * saut) / totalIReceipt;
                                } else if (!msg.contains("Invalid Token")) {
                                    String RES_CODE = substringBetween(response, "<resultCode>", "</resultCode>");
                                    if (RES_CODE != null && RES_CODE.equals("13")) {
                                    }
                                    SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ",
                                            "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2BURUNDI");

                                    // Other rejections are stored, marked ERROR and jump saut by
                                    // GuiSdc.LOAD, as in the other receipt senders.
                                    SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
                                    saut += GuiSdc.LOAD;
                                    responseServer = false;
                                }
                            }

                            // Invalid Token is matched on the raw reply text here, whereas Already
                            // Exist above is matched on msg.
                            if (response.contains("Invalid Token")) {
                                task.INFO_1 += CommRRA.getSentCount(counter);
                                task.INFO_2 = CommRRA.getSentRRA(invoice, response);
                                Eye.endTask(task, null);
                                break;
                            }
                        } else {
                            SYNC_DATA_INJECTION.updateOperations("NULL RESPONSE", keyIdInvoice, connBcp);
                        }
                    }
                }
            } catch (Exception t) {
                task.INFO_1 += CommRRA.getSentCount(counter);
                task.INFO_2 = CommRRA.getSentRRA(invoice, t + "");
                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>" + Constants.clearXML(task.makeXmlResponse()), Level.SEVERE, className);
                Eye.endTask(task, null);

                errorEye.sendEmailRRA("VSDC ERROR COMMUNICATING RRA", invoice + "\nError Throwable " + t, soft.ssnSkmm);
                GuiSdc.console += "\n  response RRA Throwable\n" + t;
                SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ",
                        " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2BURUNDI()");

                Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA<br>" + t,  Level.SEVERE, className);

            }
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT2BURUNDI()");
        }

        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>"
                + totalIReceipt + "</TOT>", saut, looped);
        call.rra_track_response = task.INFO_2;
        return call;
    }

    /**
     * Returns the text between the first open marker and the next close marker after it, or null
     * when any argument is null or either marker is missing. Example: <a>1</a><a>2</a> with <a>
     * and </a> gives 1, and <a></a> gives an empty string.
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            // The search for close starts after open, so a close marker appearing earlier in the
            // text is ignored.
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }

    /**
     * Sends receipts one id at a time through CommISHYIGA.KoherezaKuIgicu for
     * Eye.ID_COMPANY_BRANCH, reading the target id from getMaxbyQueryRssb again after each pass.
     * SUCCESS and ALREADY EXIST replies both count as sent, and each outcome is written by id to
     * the table name prefixed with VCDC. The status detail is the last raw reply instead of the
     * tagged count string.
     */
    public static SYNC_STATUS SEND_RECEIPT_RSSB(Statement state, Connection connBcp, SYNC_STATUS call, String OPTION,
            SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String invoice = "";
        String response = "";
        String countQuery = " SYNCED_RESPONSE='NO' ";
        int minId = 0;

        String txtValue, labelName = label;
        Color toSet;
        int progress = 0;
        int looped = 0;
        int saut = 0;

        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("TIME")) {
            String time = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
            minId = SYNC_DATA_INJECTION.getLastIdbyTime(state, connBcp, TABLE, time);
            countQuery = "   RECEIVED_TIME > '" + time + "' ";
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE ='NO'";
        }

        boolean responseServer = true;
        try {
            // currentId both selects the row, as ID_INVOICE equal to it, and keeps the loop going
            // while positive; the loop ends when the query yields zero or less, or a fetch returns
            // null.
            int currentId = SYNC_DATA_INJECTION.getMaxbyQueryRssb(state, connBcp, TABLE, countQuery);
            System.out.println(" totalIReceipt " + currentId);
            String queryData = countQuery + " AND ID_INVOICE=" + currentId;

            while (currentId > 0 && invoice != null) {
                saut++;

                String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                invoice = SYNC_DATA_INJECTION.getToSyncRcptRssb(state, connBcp, soft, keyIdInvoice, TABLE, SID,
                        queryData, Eye.ID_COMPANY_BRANCH);
                System.out.println(" iiccc " + invoice);

                String cmd;
                // The command depends on SID: any SID containing LIST uses the list command.
                if (SID.contains("LIST")) {
                    cmd = "VCDC_POST_TRANSACTION_LIST";
                } else {
                    cmd = "VCDC_POST_TRANSACTION";
                }

                if (invoice != null) {

                    try {
                        // The payload is wrapped between a closing header tag and a closing
                        // request tag before it is sent.
                        String valueToSend = "           </header>  " + invoice + " </request> ";
                        response = CommISHYIGA.KoherezaKuIgicu(Eye.ID_COMPANY_BRANCH, cmd, valueToSend + "");
                    } catch (Throwable t) {
                        SDC_DB.insertError2(invoice, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC",
                                " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT_RSSB()");
                        // A failed send is treated as an empty reply, so it falls into the error
                        // branch and the row is marked ERROR instead of the run stopping.
                        response = "";
                    }
                    System.out.println(" " + response);
                    SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                    // Both success markers are matched case-sensitively; ALREADY EXIST is upper
                    // case here, unlike the Already Exist check in the receipt senders.
                    if (response != null && (response.contains("SUCCESS") || response.contains("ALREADY EXIST"))) {
                        SYNC_DATA_INJECTION.updateReceiptSuccessID("VCDC." + TABLE, "SUCCESS", currentId, connBcp);
                        progress = (100 * saut) / currentId;
                    } else {
                        SDC_DB.insertError2(invoice, "getNotSyncedInvoice " + response, connBcp, " ", " ", "VSDC", " ",
                                " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT_RSSB()");
                        SYNC_DATA_INJECTION.updateReceiptSuccessID("VCDC." + TABLE, "ERROR", currentId, connBcp);
                        saut += GuiSdc.LOAD;
                        responseServer = false;
                    }
                }

                // The id is fetched again with the same filter; moving to another row depends on
                // the update above changing which row the query returns.
                currentId = SYNC_DATA_INJECTION.getMaxbyQueryRssb(state, connBcp, TABLE, countQuery);
                queryData = countQuery + " AND ID_INVOICE=" + currentId;

            }

            if (responseServer) {
                txtValue = (saut) + "/" + currentId;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_RECEIPT_RSSB()");
        }
        call.setStatus(labelName, progress, txtValue, toSet, response, saut, looped);
        return call;
    }

    /**
     * Sends rows with integer primary keys by walking consecutive key values from the smallest
     * unsynced one, one row per pass. Each reply marks the row SUCCESS or ERROR through
     * updateItemSuccess using the same condition that selected it, and the walk stops at the first
     * key value that yields no data.
     */
    public static SYNC_STATUS SEND_DATA_INT(Statement state, Connection connBcp, SYNC_STATUS call, SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String PK = call.PK;

        String txtValue, labelName = label;
        Color toSet;

        int progress = 0;
        String response = "";
        int looped = 0;

        boolean responseServer = true;
        try {
            String toSend = "";
            int totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, " SYNCED_RESPONSE='NO'");
            int saut = 0;
            // min is the starting key. Each pass filters call.sqlData AND PK = min and then
            // advances it, so min 40 selects keys 40, 41, 42 in turn.
            int min = SYNC_DATA_INJECTION.getNotSyncedMin2(state, TABLE, connBcp, PK);
            while (totalIReceipt > 0 && toSend != null) {
                looped++;
                response = "";
                String SQL_AND = call.sqlData + " AND " + PK + " = " + (min);
                min++;
                String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                toSend = SYNC_DATA_INJECTION.getNotSyncedData(state, connBcp, soft, TABLE, " " + SQL_AND, SID, "");
                if (toSend != null) {
                    try {
                        // A failed send leaves response empty for this pass, which the branch
                        // below treats as a rejection.
                        response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, connBcp);
                    } catch (Throwable t) {
                        SDC_DB.insertError2(toSend, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC",
                                " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_INT()");
                    }
                } else {
                    // continue jumps to the while test, where a null toSend ends the loop, so a
                    // missing key value stops the walk.
                    continue;
                }
                SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                if (response != null && response.contains("SUCCESS")) {
                    // The item is updated through the selecting SQL condition rather than the pass
                    // key.
                    SYNC_DATA_INJECTION.updateItemSuccess(TABLE, "SUCCESS", SQL_AND, connBcp);
                    saut++;
                    progress = (100 * saut) / totalIReceipt;

                } else {
                    // Both outcomes advance saut, so progress counts handled rows; a rejection
                    // also resets progress to 0 and turns the summary orange without stopping the
                    // loop.
                    SYNC_DATA_INJECTION.updateItemSuccess(TABLE, "ERROR", SQL_AND, connBcp);
                    saut++;

                    SDC_DB.insertError2(toSend, TABLE + "getNotSyncedData " + response, connBcp, " ", " ", "VSDC", " ",
                            " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_INT()");
                    responseServer = false;
                    progress = 0;
                    continue;
                }
            }

            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_INT()");
        }
        // The status gets 1 in place of saut and the last raw reply as its detail.
        call.setStatus(labelName, progress, txtValue, toSet, response, 1, looped);
        return call;
    }

    /**
     * Variant for string primary keys: each pass asks for the smallest unsynced key, quotes it
     * into the filter, sends that row and marks it. SYNC_ZREPORT rows count as done when the reply
     * holds SUCCESS or ERROR; other tables need SUCCESS, and the first other reply stops the loop.
     */
    public static SYNC_STATUS SEND_DATA_STRING(Statement state, Connection connBcp, SYNC_STATUS call,
            SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String PK = call.PK;

        String txtValue, labelName = label;
        Color toSet;

        int progress = 0;
        String response = "";
        int looped = 0;

        boolean responseServer = true;
        try {
            String toSend = "";
            // Unlike SEND_DATA_INT, the count uses call.sqlData as its filter.
            int totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, call.sqlData);
            System.out.println("melleVex.TtotalIReceipt  \n " + totalIReceipt);
            int saut = 0;
            while (totalIReceipt > 0 && toSend != null) {
                looped++;

                response = "";
                String min = SYNC_DATA_INJECTION.getNotSyncedMinString(state, TABLE, connBcp, PK);
                // The key is quoted as a string literal. Example: PK ID and min A17 give
                // call.sqlData AND ID = 'A17'.
                String SQL_AND2 = call.sqlData + " AND " + PK + " = '" + min + "'";
                String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
                System.out.println("melleVex.TtotalIReceipt  \n " + totalIReceipt);
                toSend = SYNC_DATA_INJECTION.getNotSyncedData(state, connBcp, soft, TABLE, "" + SQL_AND2, SID, "");

                System.out.println("melleVex.Task_Vsdc_Rra.SEND_DATA_STRING() \n " + toSend);
                if (toSend != null) {
                    try {
                        response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, connBcp);
                    } catch (Throwable t) {
                        SDC_DB.insertError2(toSend, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC",
                                " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_STRING()");
                    }
                } else {
                    continue;
                }
                System.out.println(" response \n " + response);

                SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                // For SYNC_ZREPORT even a reply holding ERROR is marked SUCCESS, through
                // updatezreportSuccess keyed by the SQL condition instead of the pass key.
                if ((response.contains("SUCCESS") || response.contains("ERROR")) && TABLE.equals("SYNC_ZREPORT")) {
                    SYNC_DATA_INJECTION.updatezreportSuccess(TABLE, "SUCCESS", SQL_AND2, connBcp);
                    saut++;
                    progress = (100 * saut) / totalIReceipt;

                } else {
                    // Other tables are marked through the pass key, as the receipt senders do.
                    if (response.contains("SUCCESS")) {
                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                        saut++;
                        progress = (100 * saut) / totalIReceipt;

                    } else {
                        responseServer = false;
                        SDC_DB.insertError2(toSend, "getNotSyncedData " + response, connBcp, " ", " ", "VSDC", " ", " ",
                                "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_STRING()");
                        // Setting toSend to null makes the continue end the loop after the first
                        // rejected row that is not a Z report.
                        toSend = null;
                        continue;
                    }
                }
            }

            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_STRING()");
        }
        call.setStatus(labelName, progress, txtValue, toSet, response, 1, looped);
        return call;
    }

    /**
     * One-shot sender: fetches a single payload for call.sqlData, keeps it in call.dataToSend,
     * logs it, sends it once and marks the result with the same rules as SEND_DATA_STRING. The
     * task is closed only when the send throws.
     */
    public static SYNC_STATUS SEND_DATA_ZD(Statement state, Connection connBcp, SYNC_STATUS call, SDC_SOFT_SKMM soft) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String PK = call.PK;

        String txtValue, labelName = label;
        Color toSet;

        int progress = 0;
        String response = "";
        int looped = 0;

        boolean responseServer = true;
        try {

            int totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, call.sqlData);
            System.out.println("melleVex.TtotalIReceipt  \n " + totalIReceipt);
            int saut = 0;

            // The task records the pending count from call.sqlData even though at most one payload
            // is sent.
            Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

            String SQL_AND2 = call.sqlData;
            String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
            System.out.println("melleVex.TtotalIReceipt  \n " + SQL_AND2);
            // With no payload the send block is skipped and responseServer stays true, so the
            // status is green with 0/total.
            String toSend = SYNC_DATA_INJECTION.getNotSyncedData(state, connBcp, soft, TABLE, "" + SQL_AND2, SID, "");
            call.dataToSend = toSend;
            System.out.println("melleVex.Task_Vsdc_Rra.SEND_DATA_STRING() \n " + toSend);
            Eye.ish_logger.Log("SEND_DATA_ZD:<br> " +
                    Constants.clearXML(call.dataToSend),
                    Level.INFO, className);
            if (toSend != null) {
                try {
                    // A Throwable leaves response empty; after the task is recorded and closed,
                    // that empty reply takes the failure branch below and the summary turns
                    // orange.
                    response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, connBcp);
                } catch (Throwable t) {
                    task.INFO_1 += CommRRA.getSentCount(1);
                    task.INFO_2 = CommRRA.getSentRRA(call.dataToSend, t + "");
                    Eye.ish_logger.Log("VSDC ERROR COMMUNICATING RRA SEND TASK<br>" + Constants.clearXML(task.makeXmlResponse()), Level.SEVERE, className);
                    Eye.endTask(task, null);

                    SDC_DB.insertError2(toSend, TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ",
                            " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD()");
                    Eye.ish_logger.Log("SEND_DATA_ZD: Throwable<br> " + TABLE + "koherezaEBM catch " + t, Level.SEVERE, className);
                }

                System.out.println(" response \n " + response);
                // The reply is logged at SEVERE level on every run, not only on failure.
                Eye.ish_logger.Log("SEND_DATA_ZD: response<br>" +
                        Constants.clearXML(response),
                        Level.SEVERE, className);
                SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);
                // Marking follows SEND_DATA_STRING: for SYNC_ZREPORT, SUCCESS or ERROR both mark
                // the report as sent.
                if ((response.contains("SUCCESS") || response.contains("ERROR")) && TABLE.equals("SYNC_ZREPORT")) {
                    SYNC_DATA_INJECTION.updatezreportSuccess(TABLE, "SUCCESS", SQL_AND2, connBcp);
                    saut++;
                    progress = (100 * saut) / totalIReceipt;

                } else {
                    if (response.contains("SUCCESS")) {
                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                        saut++;
                        progress = (100 * saut) / totalIReceipt;

                    } else {
                        responseServer = false;
                        SDC_DB.insertError2(toSend, "getNotSyncedData " + response, connBcp, " ", " ", "VSDC", " ", " ",
                                "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD()");
                        toSend = null;
                    }
                }
            }

            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD()");
        }
        System.err.println(" ALL GOOD ");
        call.setStatus(labelName, progress, txtValue, toSet, response, 1, looped);
        return call;
    }

    /**
     * One-shot Z report push to a backend through pushZenvenix.bandwa instead of the EBM call. The
     * payload is xmlPusho followed by the data fetched for currentdate, and the backend reply is
     * reduced to SUCCESS or ERROR before the marking rules run. Having no data to send gives an
     * orange status.
     */
    public static SYNC_STATUS SEND_DATA_ZD_GH2(Statement state, Connection connBcp, SYNC_STATUS call,
                                               SDC_SOFT_SKMM soft, String xmlPusho, String ID_CLIENT, String currentdate) {
        String TABLE = call.TABLE;
        String label = call.labelName;
        String SID = call.SID;
        String PK = call.PK;

        String txtValue, labelName = label;
        Color toSet;
        String  valuetosend_ZD = "";

        int progress = 0;
        String response = "";
        int looped = 0;

        boolean responseServer = true;
        try {

            int totalIReceipt = SYNC_DATA_INJECTION.getCountbyQuery(state, connBcp, TABLE, call.sqlData);
            int saut = 0;

            Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm, CommRRA.getToSendRRA_INFO_1(TABLE, SID, totalIReceipt), "");

            String SQL_AND2 = call.sqlData;
            String keyIdInvoice = new java.util.Date() + soft.ssnSkmm;
            // currentdate is passed to getNotSyncedData, where the other senders pass an empty
            // string.
            String toSend = SYNC_DATA_INJECTION.getNotSyncedData(state, connBcp, soft, TABLE, "" + SQL_AND2, SID, currentdate);
            if (toSend != null) {
                // xmlPusho is prepended as is; call.dataToSend keeps the combined text for the
                // task record.
                call.dataToSend = xmlPusho + toSend;
                valuetosend_ZD = xmlPusho + toSend;

            } else {
                System.out.println("failed  no data to sync");
            }

            if (toSend != null) {
                try {
                    // The call names SEND_ZD_BACKEND and ID_CLIENT and passes soft.user; its
                    // result is replaced below by SUCCESS or ERROR.
                    response = pushZenvenix.bandwa(0, "SEND_ZD_BACKEND", ID_CLIENT, valuetosend_ZD, "komera", 0, "", true, soft.user, "YOUR_BACKEND_PASSWORD");
                    System.out.println("RESPONSE ON INSERT Z_REPORT::" + response);
                    // Only a reply containing this exact marker text counts as inserted; anything
                    // else, including null, becomes ERROR and logs a SEVERE entry.
                    if (response != null && response.contains("<response>inserted<response>")) {

                        response = "SUCCESS";
                        // With DevelloperMode.TRACK_Z_REPORT set, a modal dialog reports the
                        // outcome and blocks this thread until it is dismissed.
                        if (DevelloperMode.TRACK_Z_REPORT) {
                            JOptionPane.showMessageDialog(null, "END PUSHING  " + currentdate + " ZD REPORT WITH SUCCESS");
                        }
                    } else {
                        System.out.println("RESPONSE ON INSERT Z_REPORT::" + response);
                        response = "ERROR";
                        if (DevelloperMode.TRACK_Z_REPORT) {
                            JOptionPane.showMessageDialog(null, "ZD_FAILED TO PUSH");
                        }
                        Eye.ish_logger.Log("FAILED TO SEND DATA CHECK INTERNET ", Level.SEVERE, className);

                    }

                } catch (Exception t) {
                    // An exception leaves response empty, so after the task is closed the row goes
                    // down the failure path.
                    task.INFO_1 += CommRRA.getSentCount(1);
                    task.INFO_2 = CommRRA.getSentRRA(call.dataToSend, t + "");
                    Eye.endTask(task, null);


                    SDC_DB.insertError2("XML FAILED TO SYNC", TABLE + "getNotSyncedData catch " + t, connBcp, " ", " ", "VSDC", " ",
                            " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD_GH()");
                }

                System.out.println(" response \n " + response);
                // Only the reduced text, SUCCESS or ERROR or an empty string, is stored as the
                // operation reply here.
                SYNC_DATA_INJECTION.updateOperations(response, keyIdInvoice, connBcp);

                if (response.contains("SUCCESS") && TABLE.equals("SYNC_ZREPORT")) {

                    // Successful Z reports are marked through updatezreportSuccess_GH, scoped by
                    // both the SQL condition and currentdate.
                    SYNC_DATA_INJECTION.updatezreportSuccess_GH(TABLE, "SUCCESS", SQL_AND2, connBcp, currentdate);
                    saut++;
                    progress = (100 * saut) / totalIReceipt;

                } else {
                    if (response.contains("SUCCESS")) {
                        SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
                        saut++;
                        progress = (100 * saut) / totalIReceipt;

                    } else {
                        responseServer = false;

                        SDC_DB.insertError2("XML FAILED TO SYNC", "getNotSyncedData " + response, connBcp, " ", " ", "VSDC", " ", " ", "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD_GH()");

                        Eye.ish_logger.Log(" Receive null Z_d report" + toSend, Level.INFO, className);
                    }
                }
            } else {
                // No fetched data counts as a failure here, unlike SEND_DATA_ZD.
                responseServer = false;
            }
            if (responseServer) {
                txtValue = (saut) + "/" + totalIReceipt;
                toSet = Color.green;
                progress = 100;
            } else {
                txtValue = "# " + response;
                toSet = Color.ORANGE;
                progress = 0;
            }
        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
            SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ",
                    "Task_Vsdc_Rra", GuiSdc.version, "SEND_DATA_ZD_GH()");
        }
        call.setStatus(labelName, progress, txtValue, toSet, response, 1, looped);
        System.err.println(" ALL GOOD ");
        return call;
    }

    /**
     * Settles an Already Exist reply for a single invoice by comparing the tax and total in the
     * reply detail with totTax and totAmt in the sent invoice. res holds the resultMsg text, and
     * the part after Exist: needs at least five semicolon-separated fields. Equal values mark the
     * row SUCCESS and different ones ERROR; both paths show modal dialogs, and parse errors
     * propagate to the caller's catch.
     */
    private static void handleExistConflict2(String res, String invoice, String TABLE, String keyIdInvoice, Connection connBcp,int counter, int progress, int saut, int totalIReceipt, SDC_SOFT_SKMM soft) {
        // The split keeps the text after the first Exist: marker. Example: Already
        // Exist:null;18.0;118.0;T1;T2 leaves null;18.0;118.0;T1;T2.
        String[] check = res.split("Exist:");
        if (check.length > 0) {
            res = check[1];
        }
        check = res.split(";");
        // Field 0 is the client TIN, with the literal null mapped to an empty string; fields 1 and
        // 2 parse as tax and total, so the example gives taxRRA 18.0 and totalRRA 118.0.
        String clientTin = check[0].equalsIgnoreCase("null") ? "" : check[0];
        double taxRRA = Double.parseDouble(check[1]);
        double totalRRA = Double.parseDouble(check[2]);
        String invoiceHeureRRA = check[3];
        String invoiceReportedHeureRRA = check[4];

        // Invoice values come from the first totTax and totAmt tags; a missing tag yields null and
        // parseDouble throws.
        double taxVSDC = Double.parseDouble(substringBetween(invoice, "<totTax>", "</totTax>"));
        double totalVSDC = Double.parseDouble(substringBetween(invoice, "<totAmt>", "</totAmt>"));
        String rcptDateSDC = BUILD_XML.reverseDateDanny(substringBetween(invoice, "<rcptDt>", "</rcptDt>"));

        System.err.println("" + invoice);
        // This dialog shows both pairs of values and whether they match, and waits for the user
        // before the row is marked.
        JOptionPane.showMessageDialog(null, "taxVSDC " + taxVSDC + "\n taxRRA " + taxRRA + "\n totalVSDC " + totalVSDC + "\n totalRRA " + totalRRA + "\n == " + (taxRRA == taxVSDC && totalRRA == totalVSDC));
        // The comparison is exact double equality: 18.0 against 18.00 parses to the same value and
        // matches, while 18.0 against 18.01 does not.
        if (taxRRA == taxVSDC && totalRRA == totalVSDC) {
            counter++;
            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, connBcp);
            progress = (100 * saut) / totalIReceipt;
        } else {
            // On a mismatch the row is marked ERROR and a second dialog shows the invoice invId
            // with the pass key.
            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "ERROR", keyIdInvoice, connBcp);
            String name = "rraReceiptIntegrity";
            String desc = "CHECK RECEIPT TO RRA INTEGRITY";
            String format = "String";
            String invId = substringBetween(invoice, "<invId>", "</invId>");
            JOptionPane.showMessageDialog(null, invId +" "+ name+" WAIT "+keyIdInvoice);
            String val = "THERE IS RRA CONFLICT ON INVOICE " + invId;
            String writable = "YES";
            int i =0;
        }
    }
}
