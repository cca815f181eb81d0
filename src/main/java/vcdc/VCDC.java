/*
 * Pushes pending invoices and then pending refunds to the SDC soft service and reports how many of
 * each it accepted. For each id from DbhandlerVCDC, BUILD_VCDC_XML builds a receipt and its XML,
 * which is sent as "id@@xml". A reply whose data is "true" marks the row pushed. Items then follow
 * as a second message. The two phases share one counter and one growing summary string, which is
 * returned.
 */
package vcdc;

import ebm.sdc.rra2.RRA_RECEIVED_PACKAGE;
import ebm.sdc.rra2.RRA_SDC_SOFT;
import ebm.sdc.rra2.RraSoftIshyiga;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class VCDC {

    /**
     * Rows are listed and marked pushed through stat; statBackup goes only to the builders. The
     * returned string holds four count tags after an opening PULL_VCIS_RECEIPT tag.
     */
    public static String getVcdcReceipt(Statement stat, String model, Statement statBackup, Connection conn, String ssn,
            int PORT_SDC, RRA_SDC_SOFT soft) {

        LinkedList<Integer> laListe = DbhandlerVCDC.getIdInvoiceUnPushedReceipt("INVOICE", stat);
        int countSuccess = 0;
        String respo = " <PULL_VCIS_RECEIPT> ";
        for (int i = 0; i < laListe.size(); i++) {
            INEZA_RECEIPT rece = BUILD_VCDC_XML.receipt(laListe.get(i), stat, statBackup, ssn, model);
            // A null receipt skips that id without a message, and its row is not marked.
            if (rece != null) {
                char type = 'N';
                if (!rece.extData.contains(",NS,")) {
                    type = 'T';
                }
                String invoice = BUILD_VCDC_XML.doXmlReceipt5V(rece, rece.ID_INVOICE, stat);
                System.out.println("ineza_vcdc.VCDC.getVcdcReceipt() invoice " + invoice);
                // A null XML shows a dialog and the break abandons the remaining invoices, which
                // stay unpushed for a later call.
                if (invoice == null) {
                    JOptionPane.showMessageDialog(null, " VCDC MISSING ORDONNANCE " + rece.ID_INVOICE + " \n CALL ISHYIGA TEAM ");
                    break;
                } else {
                    RRA_RECEIVED_PACKAGE rec = null;
                    System.out.println("details ordo: " + invoice);
                    rec = RRA_SDC_SOFT.sendToSDCSOFT("TRN_INEZA_RECEIPT", rece.ID_INVOICE + "@@" + invoice,
                            RraSoftIshyiga.user, PORT_SDC, RraSoftIshyiga.softIP, soft);
                    if (rec != null) {
                        // Only the exact reply "true" marks the row pushed and counts it; any
                        // other reply leaves it to be resent next time.
                        if (rec.data.equals("true")) {
                            DbhandlerVCDC.updatePUSHEDReceipt("" + rece.ID_INVOICE, "INVOICE", stat);
                            countSuccess++;
                        }
                        // Items are sent after any non-null reply, even one that did not accept
                        // the receipt, and their reply is ignored.
                        String list = BUILD_VCDC_XML.doItemXml(rece);
                        RRA_SDC_SOFT.sendToSDCSOFT("TRN_INEZA_RECEIPT_ITEM", rece.ID_INVOICE + "@@" + list,
                                RraSoftIshyiga.user, PORT_SDC, RraSoftIshyiga.softIP, soft);
                    }
                }
            }
        }
        // Example: 5 pending invoices with 3 accepted give TOTAL_INVOICE 5 and
        // TOTAL_INVOICE_SUCCESS 3.
        respo += "<TOTAL_INVOICE>" + laListe.size() + "</TOTAL_INVOICE> <TOTAL_INVOICE_SUCCESS>" + countSuccess + "</TOTAL_INVOICE_SUCCESS> ";
        // The counter is reset so refunds are counted apart from invoices.
        countSuccess = 0;
        laListe = DbhandlerVCDC.getIdInvoiceUnPushedReceipt("REFUND", stat);
        for (int i = 0; i < laListe.size(); i++) {
            INEZA_RECEIPT rece = BUILD_VCDC_XML.refund(laListe.get(i), stat, statBackup, ssn, model);
            char type = 'N';
            if (rece != null) {
                if (!rece.extData.contains(",NR,")) {
                    type = 'T';
                }
                // Refund XML is keyed on the refunded invoice id and built through statBackup.
                String invoice = BUILD_VCDC_XML.doXmlReceipt5V(rece, rece.ID_INVOICE_REFUNDED, statBackup);
                // Here the dialog does not stop the loop; later refunds are still tried.
                if (invoice == null) {
                    JOptionPane.showMessageDialog(null, " VCDC MISSING ORDONNANCE " + rece.ID_INVOICE + " \n CALL ISHYIGA TEAM ");

                } else {
                    RRA_RECEIVED_PACKAGE rec = null;

                    rec = RRA_SDC_SOFT.sendToSDCSOFT("TRN_INEZA_REFUND", rece.ID_INVOICE + "@@" + invoice,
                            RraSoftIshyiga.user, PORT_SDC, RraSoftIshyiga.softIP, soft);

                    if (rec != null) {
                        if (rec.data.equals("true")) {
                            DbhandlerVCDC.updatePUSHEDReceipt("" + rece.ID_INVOICE, "REFUND", stat);
                            countSuccess++;
                        }
                        String list = BUILD_VCDC_XML.doItemXml(rece);
                        RRA_SDC_SOFT.sendToSDCSOFT("TRN_INEZA_ITEM_REFUND", rece.ID_INVOICE + "@@" + list,
                                RraSoftIshyiga.user, PORT_SDC, RraSoftIshyiga.softIP, soft);
                    }
                }
            }
        }
        // Totals count every listed refund, including skipped ones.
        respo += "<TOTAL_REFUND>" + laListe.size() + "</TOTAL_REFUND> <TOTAL_REFUND_SUCCESS>" + countSuccess + "</TOTAL_REFUND_SUCCESS> ";
        return respo;
    }

}
