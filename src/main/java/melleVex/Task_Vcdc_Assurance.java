/*
 * Sends assurance purchase records that are not yet synced to the cloud service, one at a time,
 * and reports the outcome on the SYNC_STATUS it was given. OPTION chooses the row filter, the
 * number of matching rows sets how many fetch-and-send rounds run, and each record is marked
 * SUCCESS only when both its header and its item list are accepted.
 */
package melleVex;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JOptionPane;

import sdc.comm.CommISHYIGA;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;

import dorsaTra.SDC_SOFT_SKMM;

import vcdc.SYNC_ASSURANCE_PURCHASE;

public class Task_Vcdc_Assurance {

    static String className = Task_Vcdc_Assurance.class.getName();

    public static SYNC_STATUS SEND_PURCHASE_ASSURANCE(Statement state, Connection connBcp, SYNC_STATUS call, String OPTION, SDC_SOFT_SKMM soft, String ID_COMPANY_BRANCH) {
        String TABLE = call.TABLE, label = call.labelName, SID = call.SID;
        String id_company = ID_COMPANY_BRANCH;

        SYNC_ASSURANCE_PURCHASE invoice = new SYNC_ASSURANCE_PURCHASE();
        String response = "";
        String countQuery = " SYNCED_VCDC='NO'";

        int minId = 0,
                maxId = 0,
                totalIReceipt = 0;
        String labelName = label;

        int progress = 0;
        int looped = 0;

        int saut = 0, counter = 0;

        // An OPTION containing RECEIVED_TIME is used directly as the WHERE condition. NOT_SUCCESS
        // takes closed rows that are neither successful nor in error, and ERROR asks the user for
        // a time window. Any other value keeps the SYNCED_VCDC='NO' default.
        if (OPTION.contains("RECEIVED_TIME")) {
            countQuery = OPTION;
        } else if (OPTION.equals("NOT_SUCCESS")) {
            countQuery = "SYNCED_RESPONSE !='SUCCESS' AND SYNCED_RESPONSE not like '%ERROR%' and STATUS = 'CLOSED'";
        } else if (OPTION.equals("ERROR")) {
            String Stime = JOptionPane.showInputDialog("START ", SDC_DB.startTime()),
                    Etime = JOptionPane.showInputDialog("END ", SDC_DB.EndTime());
            countQuery = "   RECEIVED_TIME > '" + Stime + "' and RECEIVED_TIME < '" + Etime + "' and SYNCED_VCDC ='ERROR' ";
            minId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "min");
            maxId = SYNC_DATA_INJECTION.getIdbyTime(state, connBcp, TABLE, countQuery, "max");

            GuiSdc.console += "\n SYNC " + TABLE + " By " + OPTION;

            System.out.println("SYNC " + TABLE + " By " + OPTION);
        }

        // This count is taken once, before the loop, and fixes the number of fetch rounds. Each
        // round asks for the next record matching queryData, so the rows still pending change as
        // records are updated.
        totalIReceipt = SYNC_DATA_INJECTION.getCountbyQueryAss(state, connBcp, TABLE, countQuery);
        Eye.textAreaEye.append("\n " + (soft.ssnSkmm) + " -> TOTAL PURCHASE UNSENT " + TABLE + ": " + totalIReceipt);

        String txtValue;
        Color toSet;

        try {

            boolean responseServer = true;
            String queryData = countQuery;
            try {
                
             
                for (int i = 0; i < totalIReceipt; i++) {
                    saut++;
                    // The key joins the current date text with ssnSkmm. It is passed to the fetch
                    // and reused to record a failed header send against the same operation.
                    String keyIdInvoice = new Date() + soft.ssnSkmm;

                    invoice = SYNC_DATA_INJECTION.getToSyncPurchseAssurance(state, connBcp, soft, keyIdInvoice, TABLE, SID, queryData);

                    if (invoice != null) {
                        invoice.ID_COMPANY_BRANCH = id_company;
                        response = CommISHYIGA.KoherezaKuIgicu(invoice.ID_COMPANY_BRANCH, "VCDC_POST_TRANSACTION", invoice.purchase_orginal.toStringXML_SYNC());
                        System.out.println("igisubizo: " + response);
                        // The header must be accepted (SUCCESS or ALREADY EXIST) before the item
                        // list is sent. A reply that is null or contains NULL RESULT or ERROR is
                        // recorded through updateOperationsVCDC instead.
                        if (response != null && !response.contains("NULL RESULT") && !response.contains("ERROR")) {
                            if (response.contains("SUCCESS") || response.contains("ALREADY EXIST")) {
                                response = CommISHYIGA.KoherezaKuIgicu(invoice.ID_COMPANY_BRANCH, "VCDC_POST_TRANSACTION_LIST", invoice.purchase_orginal.toStringXML_ITEM_SYNC());
                                if (response != null && (response.contains("SUCCESS") || response.contains("ALREADY EXIST"))) {
                                    counter++;
                                    SYNC_DATA_INJECTION.updatePurchaseVcdcSuccess(TABLE, "SUCCESS", invoice.id_purchase, invoice.supplier_tin, connBcp);
                                    // progress is the percentage of rounds done so far; for
                                    // example, 3 of 12 gives 25. totalIReceipt is at least 1
                                    // inside the loop, so the division is defined.
                                    progress = 100 * saut / totalIReceipt;
                                    
                                }
                            }
                        } else {

                            SYNC_DATA_INJECTION.updateOperationsVCDC(response, keyIdInvoice, connBcp);

                        }

                    }
                }

            } catch (Exception t) {
                System.err.println(" habaye ikibazo ISHYIGA CLOUD \t " + t);
                responseServer = false;
            }
            // With no exception, the status ends at 100 and green showing rounds/total. With zero
            // records it shows 0/0. After an exception it shows the last response in orange.
            if (responseServer) {
                progress = 100;
                txtValue = saut + "/" + totalIReceipt;
                toSet = Color.green;
            } else {
                progress = 0;
                txtValue = "# " + response;
                toSet = Color.ORANGE;
            }

        } catch (Exception ex) {
            txtValue = "# " + response;
            toSet = Color.red;
             SDC_DB.insertError2("Exception", "getNotSyncedData " + ex, connBcp, " ", " ", "VSDC", " ", " ", "Task_Vcdc_Assurance", GuiSdc.version, "SEND_PURCHASE_ASSURANCE()");
        }

        Eye.textAreaEye.append("\n " + (soft.ssnSkmm) + " -> TOTAL PURCHASE SENT SUCCESS " + TABLE + ": " + counter);

        // The summary payload reports the table, the number of records fully accepted and the
        // total found, e.g. <TB>T</TB><CT>5</CT><TOT>7</TOT>.
        call.setStatus(labelName, progress, txtValue, toSet, "<TB>" + TABLE + "</TB><CT>" + counter + "</CT><TOT>" + totalIReceipt + "</TOT>", saut, looped);

        return call;

    }

}
