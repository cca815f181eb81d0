package caisse.Import;

/**
 * A proforma (quotation) header as read back from the database, or one saved line of it: the
 * line fields name the product, tariff, asked quantity and price, and the job fields describe a
 * print order (subject, quantity ordered, sizes, pages).
 */
public class Proforma {

    public int ID_PROFORMA;
    public String NUM_CLIENT, NOM_CLIENT, DATE, EMPLOYE, HEURE, REFERENCE, KEY_INVOICE, EXT_KEY;
    public double TOTAL, REDUCTION, TVA;
    /**
     * Starts empty rather than null, so it can be appended to without a check.
     */
    public String list = "";
    public String ID_PRODUCT, TARIF, SUJET;
    public double QTE_DDE, CURRENT_PRICE, LARGEUR, LONGEUR;
    public int QTY_CMD, NOMBRE;

    /**
     * Sets only the header fields. The line and job fields keep their defaults (null or 0) until
     * assigned.
     */
    public Proforma(int ID_PROFORMA, String NUM_CLIENT, String NOM_CLIENT, String DATE, double TOTAL,
            double REDUCTION, double TVA, String EMPLOYE, String HEURE, String REFERENCE, String KEY_INVOICE,
            String EXT_KEY) {
        this.ID_PROFORMA = ID_PROFORMA;
        this.NUM_CLIENT = NUM_CLIENT;
        this.NOM_CLIENT = NOM_CLIENT;
        this.DATE = DATE;
        this.TOTAL = TOTAL;
        this.REDUCTION = REDUCTION;
        this.TVA = TVA;
        this.EMPLOYE = EMPLOYE;
        this.HEURE = HEURE;
        this.REFERENCE = REFERENCE;
        this.KEY_INVOICE = KEY_INVOICE;
        this.EXT_KEY = EXT_KEY;
    }

    @Override
    public String toString() {
        // Gives only the id, client name and total, e.g. "12 Dupont 1500.0".
        return ID_PROFORMA + " " + NOM_CLIENT + " " + TOTAL;
    }
}
