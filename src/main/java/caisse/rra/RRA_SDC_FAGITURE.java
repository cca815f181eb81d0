package caisse.rra;

/**
 * An invoice as the tax engine knows it: client, date, totals, payment and the request sent.
 */
public class RRA_SDC_FAGITURE {

    /**
     * The constructor does not set ID_INVOICE, so it stays 0 until assigned.
     */
    public int ID_INVOICE;
    public String NUM_CLIENT, DATE, EMPLOYE, KEY_INVOICE, TOSEND;
    public double TOTAL, TVA, CASH, CREDIT;

    /**
     * The argument order differs from the field order: TOTAL comes after DATE, and TVA after
     * EMPLOYE.
     */
    public RRA_SDC_FAGITURE(String NUM_CLIENT, String DATE, double TOTAL, String EMPLOYE, double TVA, double CASH,
            double CREDIT, String KEY_INVOICE, String TOSEND) {
        this.NUM_CLIENT = NUM_CLIENT;
        this.DATE = DATE;
        this.TOTAL = TOTAL;
        this.EMPLOYE = EMPLOYE;
        this.TVA = TVA;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        this.KEY_INVOICE = KEY_INVOICE;
        this.TOSEND = TOSEND;
    }
}
