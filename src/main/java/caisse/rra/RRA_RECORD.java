/*
 * A flat record of one stored receipt: type, client, employee, time, signing data, MRC and TIN,
 * totals and taxes for bands A to D, the cash and credit split, currency, levies and withholding,
 * all set by the constructor. Records sort by the string comparison of HEURE, so the order follows
 * time only when HEURE strings compare in time order.
 */
package caisse.rra;

import caisse.Import.Client;

public class RRA_RECORD implements Comparable {

    public int ID;
    public String RTYPE, NUM_CLIENT, NAME_CLIENT, EMPLOYE, HEURE, EXTERNAL_DATA, COPY_DATA2, MRC, TIN, DATE, CODEBAR, REFERENCE, NUM_FACT2, MODE;
    public double TOTAL, TVA, TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TAXE_A, TAXE_B, TAXE_C, TAXE_D, CASH, CREDIT;
    /**
     * The constructor sets neither umukiliya, id_ref nor raison; umukiliya stays null until
     * assigned.
     */
    public Client umukiliya = null;
    public int id_ref;
    public String raison, MONNAIE_INVOICE;
    public double DEVISE_INVOICE;
    public String RACINE;
    public double VAT_WHT, TOTAL_LEVY_A, TOTAL_LEVY_B, TOTAL_LEVY_C, TOTAL_LEVY_D;

    /**
     * NUM_FACT is stored in NUM_FACT2, COPY_DATA in COPY_DATA2 and withHolding in VAT_WHT.
     */
    public RRA_RECORD(int ID, String RTYPE, String NUM_CLIENT, String EMPLOYE, String HEURE, String EXTERNAL_DATA, String COPY_DATA, String MRC, String TIN, double TOTAL,
            double TVA, double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D, double TAXE_A, double TAXE_B, double TAXE_C,
            double TAXE_D, String DATE, double CASH, double CREDIT, String REFERENCE, String NUM_FACT, String MONNAIE_INVOICE,
            double DEVISE_INVOICE, String RACINE, String NAME_CLIENT, String MODE, double withHolding, double totalLevyA, double totalLevyB, double totalLevyC, double totalLevyD) {

        this.MODE = MODE;
        this.ID = ID;
        this.DATE = DATE;
        this.RTYPE = RTYPE;
        this.NUM_CLIENT = NUM_CLIENT;
        this.NAME_CLIENT = NAME_CLIENT;
        this.EMPLOYE = EMPLOYE;
        this.HEURE = HEURE;
        this.MRC = MRC;
        this.TIN = TIN;
        this.EXTERNAL_DATA = EXTERNAL_DATA;
        // Overwritten just below: a null COPY_DATA becomes "", and every "EMPTY" substring is
        // removed, so "EMPTYABC" becomes "ABC".
        this.COPY_DATA2 = COPY_DATA;
        if (COPY_DATA != null) {
            this.COPY_DATA2 = COPY_DATA.replaceAll("EMPTY", "");
        } else {
            this.COPY_DATA2 = "";
        }
        this.TOTAL = TOTAL;
        this.TVA = TVA;
        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        this.REFERENCE = REFERENCE;
        this.NUM_FACT2 = NUM_FACT;
        this.MONNAIE_INVOICE = MONNAIE_INVOICE;
        this.DEVISE_INVOICE = DEVISE_INVOICE;
        this.RACINE = RACINE;
        this.VAT_WHT = withHolding;
        this.TOTAL_LEVY_A = totalLevyA;
        this.TOTAL_LEVY_B = totalLevyB;
        this.TOTAL_LEVY_C = totalLevyC;
        this.TOTAL_LEVY_D = totalLevyD;

    }

    /**
     * Takes a raw Object and casts it, so any other type throws ClassCastException, and a null
     * HEURE on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        return HEURE.compareTo(((RRA_RECORD) o).HEURE);
    }

 

}
