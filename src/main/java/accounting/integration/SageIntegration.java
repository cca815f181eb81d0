/*
 * Holds the lines of one transaction and runs the interactive upload. SEND_SAGE rejects a batch
 * that already succeeded, serializes this object with Gson and shows the totals. It then saves a
 * trace row if none was given and asks for confirmation before calling sendSage. sendSage posts
 * the JSON to the sage_integration_url setting and writes the classified reply back onto the trace
 * row.
 */
package accounting.integration;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Main;

import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class SageIntegration {

    /**
     * Gson writes this field as an itemlist array, which forms the whole JSON payload.
     */
    private LinkedList<ItemList> itemlist;

    public SageIntegration(LinkedList<ItemList> itemlist) {
        this.itemlist = itemlist;
    }

    public SageIntegration() {
        this.itemlist = new LinkedList<>();
    }

    public LinkedList<ItemList> getItemlist() {
        return itemlist;
    }

    public void setItemlist(LinkedList<ItemList> itemlist) {
        this.itemlist = itemlist;
    }

    /**
     * An idSageTrack of -1 creates a new trace; any other value resends under that existing trace.
     */
    public void SEND_SAGE(String table, int idSageTrack, DbHandler db) {

        // The duplicate check runs only for a non-empty list; an empty list just shows the sending
        // message and returns.
        if (getItemlist().size() > 0 && alreadySent(db)) {
            JOptionPane.showMessageDialog(null, "TRANSACTION ALREADY SENT TO SAGE, PLEASE CHECK SAGE...");
            return;
        }

        JOptionPane.showMessageDialog(null, "SENDING TO SAGE ......");
        String jsonToSend;
        if (getItemlist().size() > 0) {
            // ++++++++++++++++++++++++++ send to SAGE
            Gson gson = new Gson();
            jsonToSend = gson.toJson(this);

            System.out.println("++++++++++ toSend: \n" + jsonToSend);

            double cash = 0, totA = 0, totB = 0, vat = 0;

            // CS lines are skipped. Cash sums agent code CC; totB sums tax rates 1 and 3; totA
            // sums rate 7 lines that are neither CC nor VAT; vat sums lines whose description
            // contains VAT. A CC line at rate 3 with amount 100 adds 100 to both cash and totB.
            for (int i = 0; i < getItemlist().size(); i++) {
                ItemList ls = getItemlist().get(i);

                if (!ls.getDocType().equals("CS")) {
                    try {
                        System.out.println(i + " ls.getAmount() " + ls.getAmount());

                        if (ls.getAgentCode().equals("CC")) {
                            cash += Double.parseDouble(ls.getAmount());
                        }
                        if (ls.getTaxRate().equals("1") || ls.getTaxRate().equals("3")) {

                            totB += Double.parseDouble(ls.getAmount());

                        }

                        if (ls.getTaxRate().equals("7") && !ls.getAgentCode().equals("CC")
                                && !ls.getDescription().contains("VAT")) {
                            totA += Double.parseDouble(ls.getAmount());

                        }
                        if (ls.getDescription().contains("VAT")) {
                            vat += Double.parseDouble(ls.getAmount());

                        }

                    } catch (NumberFormatException ex) {
                        System.err.println(i + " byamenekeye aha " + ls.getAmount() + "\n" + ex);
                        JOptionPane.showMessageDialog(null, i + " ERROR, WHILE CALCULATING TOTALS: " + ls.getAmount() + "\n" + ex, "IKIBAZO", JOptionPane.ERROR_MESSAGE);
                    }
                }

            }

            String msgSums = "SAGE SUMS \n";
            // For BON_LIVRAISON the dialog shows totA as the net total and vat in place of totB.
            if (!table.equals("BON_LIVRAISON")) {
                System.out.println(" CASH: " + cash + "\n TOT A: " + totA + "\n TOT B: " + totB);
                msgSums += " CASH: " + Main.setVirgule2(cash, 1, 0.005, "") + "\n TOT A: " + Main.setVirgule2(totA, 1, 0.005, "") + "\n TOT B: " + Main.setVirgule2(totB, 1, 0.005, "");
            } else {
                System.out.println(" CASH: " + cash + "\n TOT HT " + totA + "\n TVA: " + vat);
                msgSums += " CASH: " + Main.setVirgule2(cash, 1, 0.005, "") + "\n TOT HT: " + Main.setVirgule2(totA, 1, 0.005, "") + "\n TVA: " + Main.setVirgule2(vat, 1, 0.005, "");

            }
            // ++++++++++++++++++++++++++
            JOptionPane.showMessageDialog(null, msgSums);
            // With a given id, the existing row is reused and its stored JSON is left unchanged.
            if (idSageTrack == -1) {
                idSageTrack = DbIntergration.saveAllSage(this, jsonToSend, table, db.state, db.conn);
            }
            System.out.println(" saveAllSage idSageTrack " + idSageTrack);

            if (idSageTrack != -1) {
                // The count shown is the item count minus one, matching LIST_SIZE.
                int n = JOptionPane.showConfirmDialog(null, "CONFIRM UPLOAD TO SAGE\nTRANSACTIONS: " + (getItemlist().size() - 1), "SAGE", JOptionPane.OK_CANCEL_OPTION);

                if (n == JOptionPane.OK_OPTION) {
                    try {

                        sendSage(idSageTrack, jsonToSend, db.state, db.conn);

                    } catch (Throwable t) {
                        DbIntergration.updateSageResp(idSageTrack, "COMM ERROR;" + t, "ERROR", db.conn);
                        JOptionPane.showMessageDialog(null, "FAIL TO SEND TO SAGE\n" + t, "IKIBAZO", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    DbIntergration.updateSageResp(idSageTrack, "SYNC ABORTED", "NOT SYNCED", db.conn);

                };

            } else {
                JOptionPane.showMessageDialog(null, "FAILED SAVE SAGE TRACK\nCONTACT KAVERA TEAM PLEASE", "IKIBAZO", JOptionPane.ERROR_MESSAGE);

            }
        }
    }

    /**
     * An empty URL marks the trace NOT SYNCED without sending. cleanText uppercases the reply, so
     * success in any letter case counts as SUCCESS, and any other reply is stored as FAILED.
     */
    public static void sendSage(int idSageTrack, String jsonToSend, Statement st, Connection conn) throws Throwable {
        String urlToSend = bank.BankDb.getString("sage_integration_url", st);
        System.out.println("urlToSend first " + urlToSend);
        if (!urlToSend.equals("")) {
            String sageResp = commSAGE.sendSAGE(urlToSend, jsonToSend);

            sageResp = DbIntergration.cleanText(sageResp);
            String state = "";
            System.out.println(" sage idusubije " + sageResp);
            if (sageResp != null && sageResp.contains("SUCCESS")) {
                state = "SUCCESS";
                JOptionPane.showMessageDialog(null, " SAGE RESPONSE\n\n " + sageResp);
            } else {
                state = "FAILED";
                JOptionPane.showMessageDialog(null, "UNEXPECTED RESPONSE FROM SAGE" + sageResp, "IKIBAZO", JOptionPane.ERROR_MESSAGE);

            }
            DbIntergration.updateSageResp(idSageTrack, sageResp, state, conn);

        } else {

            DbIntergration.updateSageResp(idSageTrack, "SAGE SERVER URL NOT CONFIGURED", "NOT SYNCED", conn);
            JOptionPane.showMessageDialog(null, "ERROR, SAGE SERVER URL NOT CONFIGURED\nCONTACT KAVERA TEAM PLEASE", "IKIBAZO", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Because checkSageSent returns false on a database error, such an error counts as not sent.
     */
    public boolean alreadySent(DbHandler db) {

        return DbIntergration.checkSageSent(this, db.state, db.conn);
    }

}
