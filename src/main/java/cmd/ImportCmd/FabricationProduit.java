/*
 * Holds one fabrication voucher: header values from the constructor, the produced lot and a list
 * of related lots. toString and emailBody read `produced`, which the constructor does not set, so
 * callers must assign it first. emailBody builds an HTML cancellation notice that lists the lots
 * not marked "IN".
 */
package cmd.ImportCmd;

import java.util.LinkedList;

public class FabricationProduit {

    public int id_bon_fabrication, id_fab;
    /**
     * canceled_by and canceled_at are not constructor parameters; if canceled_at is unset,
     * emailBody prints "null".
     */
    public String origine, destination, date, employe, heure, bon, bon_cmd, docs_origine, tier_account, raison, return_doc, state, canceled_by, canceled_at;
    public double total;
    /**
     * Starts empty and is filled by callers.
     */
    public LinkedList<Lot> lots = new LinkedList<Lot>();
    /**
     * Must be assigned before toString or emailBody is called, since both dereference it.
     */
    public Lot produced;

    public FabricationProduit(int id_bon_fabrication, int id_fab, String origine, String destination, String date, String employe, String heure, String bon, String bon_cmd, String docs_origine, String tier_account, String raison, String return_doc, String state, double total) {
        this.id_bon_fabrication = id_bon_fabrication;
        this.id_fab = id_fab;
        this.origine = origine;
        this.destination = destination;
        this.date = date;
        this.employe = employe;
        this.heure = heure;
        this.bon = bon;
        this.bon_cmd = bon_cmd;
        this.docs_origine = docs_origine;
        this.tier_account = tier_account;
        this.raison = raison;
        this.return_doc = return_doc;
        this.state = state;
        this.total = total;
    }

    @Override
    public String toString() {
        return bon + " " + produced.NAME + " " + origine + " " + destination + " " + date + " " + employe;
    }

    public String emailBody(String id_company_branch) {
        // The header cell spans seven columns to match the seven-column item table that follows.
        String email = "<html><table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"7\">"
                + "<b> CANCEL FABRICATION ( " + bon + " ) FROM " + id_company_branch + "</b><br> "
                + "REASON: " + raison + " <br> CANCELED AT: " + canceled_at + " <br> PRODUCED BY: " + employe + " <br>"
                + "<br><b> ITEM PRODUCED: " + produced.CODE_LOT + " - " + produced.NAME + " </b><br> QUANTITY: " + produced.qtyLive + " <br> PRIX REVIENT: " + produced.PRIX_REVIENT + " <br> "
                + "<b>TOTAL: " + total + " </b><br> BATCH: " + produced.ID_LOTS + " <br> DATE EXP: " + produced.DATE_EXP + " <br> PRODUCED AT: " + heure + " <br>"
                + " RAW MATERIALS USED: </td>"
                + "<tr><td>CODE</td><td>ITEM NAME</td><td>QTY</td><td>PRIX REVIENT</td><td>BATCH</td><td>DATE EXP</td><td>BON LIVRAISON</td></tr>";
        String items = "";
        for (int i = 0; i < lots.size(); i++) {
            // Lots whose u2 is "IN" are skipped. For example, two "OUT" lots and one "IN" lot give
            // two rows. u2 must be non-null on every lot.
            if (!lots.get(i).u2.equals("IN")) {
                items += "<tr><td>" + lots.get(i).CODE_LOT + "</td><td>" + lots.get(i).NAME + "</td><td>" + lots.get(i).qtyLive + "</td><td>"
                        + lots.get(i).PRIX_REVIENT + "</td><td>" + lots.get(i).ID_LOTS + "</td><td>" + lots.get(i).DATE_EXP + "</td><td>"
                        + lots.get(i).bon_livraison + "</td></tr>";
            }
        }
        return email + items + "</table></html>";
    }
}
