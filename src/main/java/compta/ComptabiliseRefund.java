/*
 * Holds one refund's accounting entry: identifiers, dates, totals, status, and four amount buckets
 * A to D, each with a tax amount and an account code string. The constructor receives gross bucket
 * amounts and stores them net of their tax. getTotal and getTotalTaxes add up the buckets, and
 * totalZiranga checks their combined sum against TOTAL_REFUND within a small floating-point
 * tolerance.
 */
package compta;

public class ComptabiliseRefund {
    int ID_REFUND;
    int ID_INVOICE;
    String NUM_AFFILIATION_REFUND;
    String DATE_REFUND;
    double TOTAL_REFUND;
    double TOTAL_REFUND_LIST;
    double SOLDE;
    double PAYED;
    String STATUS;
    String REASON;
    String NUM_TIERS;
    String REFERENCE;
    String DATE_TODAY;
    /**
     * These four fields hold net amounts because the constructor subtracts the matching tax, so
     * they differ from the values passed in.
     */
    public double totalpriceA;//sans TVA
    public double totalpriceB;//sans TVA
    public double totalpriceC;//sans TVA
    public double totalpriceD;//sans TVA
    /**
     * Tax amounts are stored exactly as passed, and each one was also subtracted from its bucket's
     * net amount.
     */
    public double tvaPriceA;
    public double tvaPriceB;
    public double tvaPriceC;
    public double tvaPriceD;
    public double rate;
    /**
     * Each compte_ string pairs with the same-letter amount or tax field. The strings are stored
     * unchanged and never checked.
     */
    public String compte_totalpriceA;
    public String compte_totalpriceB;
    public String compte_totalpriceC;
    public String compte_totalpriceD;
    public String compte_tvaPriceA;
    public String compte_tvaPriceB;
    public String compte_tvaPriceC;
    public String compte_tvaPriceD;
    public String COMPTE_TIERS2;
    public String devise;




    /**
     * The constructor does no validation, so negative, zero or inconsistent amounts and null
     * strings are kept as given.
     */
    public ComptabiliseRefund(int ID_REFUND, int ID_INVOICE, String NUM_AFFILIATION_REFUND, String DATE_REFUND, double TOTAL_REFUND, double TOTAL_REFUND_LIST, double SOLDE, double PAYED, String STATUS, String REASON, String NUM_TIERS, String REFERENCE, String DATE_TODAY, double totalpriceA, double totalpriceB, double totalpriceC, double totalpriceD, double tvaPriceA, double tvaPriceB, double tvaPriceC, double tvaPriceD, String compte_totalpriceA, String compte_totalpriceB, String compte_totalpriceC, String compte_totalpriceD, String compte_tvaPriceA, String compte_tvaPriceB, String compte_tvaPriceC, String compte_tvaPriceD, String COMPTE_TIERS2, String devise, double rate) {
        this.devise = devise;
        this.rate = rate;
        this.ID_REFUND = ID_REFUND;
        this.ID_INVOICE = ID_INVOICE;
        this.NUM_AFFILIATION_REFUND = NUM_AFFILIATION_REFUND;
        this.DATE_REFUND = DATE_REFUND;
        this.TOTAL_REFUND = TOTAL_REFUND;
        this.TOTAL_REFUND_LIST = TOTAL_REFUND_LIST;
        this.SOLDE = SOLDE;
        this.PAYED = PAYED;
        this.STATUS = STATUS;
        this.REASON = REASON;
        this.NUM_TIERS = NUM_TIERS;
        this.REFERENCE = REFERENCE;
        this.DATE_TODAY = DATE_TODAY;
        this.COMPTE_TIERS2 = COMPTE_TIERS2;
        // The right-hand side uses the parameters, which shadow the fields, so assigning the tva
        // fields afterwards does not affect this. For example, a gross 120 with tax 20 stores 100.
        this.totalpriceA = totalpriceA - tvaPriceA;
        this.totalpriceB = totalpriceB - tvaPriceB;
        this.totalpriceC = totalpriceC - tvaPriceC;
        this.totalpriceD = totalpriceD - tvaPriceD;
        this.tvaPriceA = tvaPriceA;
        this.tvaPriceB = tvaPriceB;
        this.tvaPriceC = tvaPriceC;
        this.tvaPriceD = tvaPriceD;
        this.compte_totalpriceA = compte_totalpriceA;
        this.compte_totalpriceB = compte_totalpriceB;
        this.compte_totalpriceC = compte_totalpriceC;
        this.compte_totalpriceD = compte_totalpriceD;
        this.compte_tvaPriceA = compte_tvaPriceA;
        this.compte_tvaPriceB = compte_tvaPriceB;
        this.compte_tvaPriceC = compte_tvaPriceC;
        this.compte_tvaPriceD = compte_tvaPriceD;
    }



    @Override
    public String toString() {
        // Most fields are listed, but rate, devise and COMPTE_TIERS2 are left out of the text.
        return "ComptabiliseRefund{" +
                "ID_REFUND=" + ID_REFUND +
                ", ID_INVOICE=" + ID_INVOICE +
                ", NUM_AFFILIATION_REFUND=" + NUM_AFFILIATION_REFUND +
                ", DATE_REFUND=" + DATE_REFUND +
                ", TOTAL_REFUND=" + TOTAL_REFUND +
                ", TOTAL_REFUND_LIST=" + TOTAL_REFUND_LIST +
                ", SOLDE=" + SOLDE +
                ", PAYED=" + PAYED +
                ", STATUS=" + STATUS +
                ", REASON=" + REASON +
                ", NUM_TIERS=" + NUM_TIERS +
                ", REFERENCE=" + REFERENCE +
                ", DATE_TODAY=" + DATE_TODAY +
                ", totalpriceA=" + totalpriceA +
                ", totalpriceB=" + totalpriceB +
                ", totalpriceC=" + totalpriceC +
                ", totalpriceD=" + totalpriceD +
                ", tvaPriceA=" + tvaPriceA +
                ", tvaPriceB=" + tvaPriceB +
                ", tvaPriceC=" + tvaPriceC +
                ", tvaPriceD=" + tvaPriceD +
                ", compte_totalpriceA=" + compte_totalpriceA +
                ", compte_totalpriceB=" + compte_totalpriceB +
                ", compte_totalpriceC=" + compte_totalpriceC +
                ", compte_totalpriceD=" + compte_totalpriceD +
                ", compte_tvaPriceA=" + compte_tvaPriceA +
                ", compte_tvaPriceB=" + compte_tvaPriceB +
                ", compte_tvaPriceC=" + compte_tvaPriceC +
                ", compte_tvaPriceD=" + compte_tvaPriceD +
                '}';
    }

    /**
     * Returns true when TOTAL_REFUND differs from the sum of net amounts plus taxes. The
     * comparison allows a few units in the last place, so floating-point noise such as 0.1 + 0.2
     * does not make an otherwise balanced refund report a mismatch.
     */
    boolean totalZiranga() {
        // Net plus tax restores the gross sum passed to the constructor, up to rounding. For
        // example, 100 + 20 gives back 120.
        double expected = this.getTotal() + this.getTotalTaxes();
        // The tolerance scales with the larger magnitude, so large refunds get a proportionally
        // wider allowance.
        double scale = Math.max(Math.abs(this.TOTAL_REFUND), Math.abs(expected));
        // Near 120, one ulp is 2^-46, so differences up to about 1.1e-13 count as equal. If either
        // value is NaN the comparison is false, so no mismatch is reported.
        return Math.abs(this.TOTAL_REFUND - expected) > 8 * Math.ulp(scale);
    }

    /**
     * This sums the net amounts because the constructor already removed each bucket's tax.
     */
    double getTotal() {
        return totalpriceA + totalpriceB + totalpriceC + totalpriceD;
    }

    /**
     * Adding this result to getTotal gives the gross total that totalZiranga compares against.
     */
    double getTotalTaxes() {
        return tvaPriceA + tvaPriceB + tvaPriceC + tvaPriceD;
    }
}
