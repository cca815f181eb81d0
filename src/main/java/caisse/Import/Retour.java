/*
 * Describes a product return, either as one returned line with batch, expiry, prices and type, or
 * as a list of products or of lots tied to an invoice id. Each list form is rendered as an HTML
 * alert table by its own method.
 */
package caisse.Import;

import java.util.LinkedList;

public class Retour {

    int ID_BON_RETOUR;
    int ID_INVOICE;
    int QTY_RETOUR;
    String CODE_RETOUR;
    String LOT_RETOUR;
    String DATE_EXP;
    String TYPE;
    String DESIGNATION;
    double PRIX_REVIENT;
    double PRIX_VENTE;
    /**
     * Filled only by the product-list constructor; toStringMessage iterates it and needs it set.
     */
    LinkedList<Product> LIST;
    /**
     * Filled only by the lot-list constructor; toStringMessage1 iterates it and needs it set.
     */
    LinkedList<Lot> listo;

    /**
     * One returned line: quantity, product code, batch, expiry, cost and sale price, and a type.
     */
    public Retour(int ID_BON_RETOUR, int ID_INVOICE, int QTY_RETOUR, String CODE_RETOUR, String LOT_RETOUR, String DATE_EXP, double PRIX_REVIENT, double PRIX_VENTE, String TYPE) {
        this.ID_BON_RETOUR = ID_BON_RETOUR;
        this.ID_INVOICE = ID_INVOICE;
        this.QTY_RETOUR = QTY_RETOUR;
        this.CODE_RETOUR = CODE_RETOUR;
        this.LOT_RETOUR = LOT_RETOUR;
        this.DATE_EXP = DATE_EXP;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.PRIX_VENTE = PRIX_VENTE;
        this.TYPE = TYPE;

    }

    @Override
    public String toString() {
        return CODE_RETOUR;
    }

    public Retour(LinkedList<Product> list, int idInvoice) {
        this.LIST = list;
        this.ID_INVOICE = idInvoice;

    }

    /**
     * The int m only gives this constructor a distinct parameter list: LinkedList<Product> and
     * LinkedList<Lot> erase to the same type, so two constructors differing only in that parameter
     * would not compile.
     */
    public Retour(LinkedList<Lot> listo, int idInvoice, int m) {
        this.listo = listo;
        this.ID_INVOICE = idInvoice;

    }

    /**
     * Builds one table row per product, then prepends the alert header with invoice id, employee
     * and client name; an empty list yields only the header.
     */
    public String toStringMessage(String employee, String client_name) {
        String msg = "";
        for (Product p : LIST) {
            msg += "<TR  >   "
                    + "<TD> " + p.code + " </TD>  "
                    + "<TD> " + p.productName + " </TD>  "
                    + "<TD> " + p.lot + "  </TD>   "
                    + "<TD> " + p.exp + "  </TD>   "
                    + "<TD>  " + p.currentPrice + " </TD>   "
                    + "<TD>  " + p.prix_revient + " </TD>   "
                    + "<TD> " + p.liv + " </TD>   "
                    + "<TD>  " + p.qty + " </TD>   "
                    + "</TR>  ";
        }
        return " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                + "<td colspan=\"4\"><b> ALERTE ISHYIGA </b>  <br> ID : " + ID_INVOICE
                + "    <br> DONE BY :" + employee
                + "  <br> CLIENT NAME :   " + client_name
                +"  <br> TYPE :     <br>   "
                + "<TR> <TD> CODE </TD>"
                + " <TD>   DESIGNATION  </TD> "
                + "<TD> BATCH  </TD> "
                + "<TD> EXPIRATION </TD> "
                + "<TD> CURRENT PRICE  </TD> "
                + "<TD> COST PRICE </TD> "
                + "<TD> BL </TD> "
                + "<TD> QTY </TD> "
                + " </TR> "
                + msg;
    }

    /**
     * Same layout over lots, with one extra column: qtyLive goes under QTY SOLD and qtyStart under
     * QTY RETURNED.
     */
    public String toStringMessage1(String employee, String client_name) {
        String msg = "";
        for (Lot p : listo) {
            msg += "<TR  >   "
                    + "<TD> " + p.code + " </TD>  "
                    + "<TD> " + p.proname + " </TD>  "
                    + "<TD> " + p.id_LotS + "  </TD>   "
                    + "<TD> " + p.dateExp + "  </TD>   "
                    + "<TD>  " + p.PRIX_VENTE + " </TD>   "
                    + "<TD>  " + p.PRIX_REVIENT + " </TD>   "
                    + "<TD> " + p.bon_livraison + " </TD>   "
                    + "<TD>  " + p.qtyLive + " </TD>   "
                    + "<TD>  " + p.qtyStart + " </TD>   "
                    + "</TR>  ";
        }
        return " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                + "<td colspan=\"4\"><b> ALERTE ISHYIGA </b>  <br> ID : " + ID_INVOICE
                + "    <br> DONE BY :" + employee
                + "  <br> CLIENT NAME :   " + client_name
                +  "  <br> TYPE :     <br>   "
                + "<TR> <TD> CODE </TD>"
                + " <TD>   DESIGNATION  </TD> "
                + "<TD> BATCH  </TD> "
                + "<TD> EXPIRATION </TD> "
                + "<TD> CURRENT PRICE  </TD> "
                + "<TD> COST PRICE </TD> "
                + "<TD> BL </TD> "
                + "<TD> QTY SOLD</TD> "
                + "<TD> QTY RETURNED</TD> "
                + " </TR> "
                + msg;
    }

}
