/*
 * Holds one returned-goods line: the return slip and invoice ids, the returned quantity, its code,
 * lot and expiry date, the cost and sale prices, and a type. The fields are package-private and
 * are read directly.
 */
package cmd.ImportCmd;

public class Retour {

    int ID_BON_RETOUR, ID_INVOICE, QTY_RETOUR;
    double PRIX_REVIENT, PRIX_VENTE;
    String CODE_RETOUR, LOT_RETOUR, DATE_EXP, TYPE;

    public Retour(int ID_BON_RETOUR, int ID_INVOICE, int QTY_RETOUR,
            String CODE_RETOUR, String LOT_RETOUR, String DATE_EXP,
            double PRIX_REVIENT, double PRIX_VENTE, String TYPE) {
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

    /**
     * Shows the object as its return code wherever it is rendered as text.
     */
    @Override
    public String toString() {
        return CODE_RETOUR;
    }
}
