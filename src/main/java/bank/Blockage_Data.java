package bank;

import comptaalerte.AlertesFacturation;

/**
 * One client of the blocking table: its contract, what was billed and paid, and the day its
 * service stops.
 */
public class Blockage_Data {

    /**
     * UNPAID_MONTH can be negative; getColor reads -1, -2 and -3 or below as months paid in
     * advance.
     */
    public int MONTHS, BILLED_MONTH, PAYED_MONTH, UNPAID_MONTH;
    public String CLIENT_NAME, DATE_DU_CONTRAT, ARRET_DATE, NUM_TIERS, TYPE_CLIENT, PERIOD, EndContract, umukozi;
    public double BILLED_AMOUNT, PAYED_AMOUNT, AMOUNT;

    public Blockage_Data(int MONTHS, int BILLED_MONTH, int PAYED_MONTH, int UNPAID_MONTH, String CLIENT_NAME, String DATE_DU_CONTRAT,
            String ARRET_DATE, String NUM_TIERS, String TYPE_CLIENT, String PERIOD, double BILLED_AMOUNT, double PAYED_AMOUNT,
            double AMOUNT, String EndContract, String umukozi) {
        this.MONTHS = MONTHS;
        this.BILLED_MONTH = BILLED_MONTH;
        this.PAYED_MONTH = PAYED_MONTH;
        this.UNPAID_MONTH = UNPAID_MONTH;
        this.CLIENT_NAME = CLIENT_NAME;
        this.DATE_DU_CONTRAT = DATE_DU_CONTRAT;
        this.ARRET_DATE = ARRET_DATE;
        this.NUM_TIERS = NUM_TIERS;
        this.TYPE_CLIENT = TYPE_CLIENT;
        this.PERIOD = PERIOD;
        this.BILLED_AMOUNT = BILLED_AMOUNT;
        this.PAYED_AMOUNT = PAYED_AMOUNT;
        this.AMOUNT = AMOUNT;
        this.EndContract = EndContract;
        this.umukozi = umukozi;
    }

    /**
     * Months paid in advance are blue to violet, none unpaid green, then yellow, orange and red
     * for one, two and three or more unpaid months.
     */
    public String getColor() {
        // Everything from -3 down shares violet, so -3 and -6 look the same.
        if (UNPAID_MONTH <= -3) {
            return "VIOLET";
        } else if (UNPAID_MONTH == -2) {
            return "AZURE";
        } else if (UNPAID_MONTH == -1) {
            return "BLEU";
        } else if (UNPAID_MONTH == 0) {
            return "GREEN";
        } else if (UNPAID_MONTH == 1) {
            return "YELLOW";
        } else if (UNPAID_MONTH == 2) {
            return "ORANGE";
        }
        // Any count of 3 or more ends here, with no upper bound.
        return "RED";
    }

    /** The unpaid months as an HTML cell in their colour. */
    public String getColoEmail() {
        // The cell shows the raw count, so a client paid two months ahead shows -2.
        return "<TD " + AlertesFacturation.getColorIshyiga(getColor()) + "> " + UNPAID_MONTH + " </TD> ";
    }
}
