/*
 * Value holder for one invoice record, filled in part by whichever constructor the caller picks.
 * It has two text forms and a match test against another record.
 */
package ebm.sdc.rra2;

public class RRA_INVOICE {

    int id_1;
    int id2;
    String heure;
    String key;
    String data;
    String SDC;
    int idInvRef;
    double amountSDC;
    /**
     * Set by isEqual to the record that last matched.
     */
    RRA_INVOICE indi;

    public RRA_INVOICE(int id_invoice, String heure, String key) {
        this.id_1 = id_invoice;
        this.heure = heure;
        this.key = key;

    }

    public RRA_INVOICE(int id_invoice, String heure, String key, int idInvRef) {
        this.id_1 = id_invoice;
        this.heure = heure;
        this.key = key;
        this.idInvRef = idInvRef;
    }

    public RRA_INVOICE(int id_invoice, String SDC, double amountSDC) {
        this.id_1 = id_invoice;
        this.SDC = SDC;
        this.amountSDC = amountSDC;

    }

    public RRA_INVOICE(int id_1, String heure, String key, String data, String SDC, double amountSDC) {
        this.id_1 = id_1;
        this.heure = heure;
        this.key = key;
        this.data = data;
        this.SDC = SDC;
        this.amountSDC = amountSDC;

    }

    @Override
    public String toString() {
        return "" + id_1 + "  " + heure + "  " + key;

    }

    public String toString2() {
        return "" + id_1 + " ----- " + SDC + " " + "*****" + " " + amountSDC;

    }

    /**
     * Matches on SDC text, id_1 and exact amountSDC equality. This record's SDC must be set, as
     * the third and fourth constructors do, or the call throws NullPointerException.
     */
    public boolean isEqual(RRA_INVOICE ri) {
        if (ri == null) {
            return false;
        }
        boolean isFound = SDC.equals(ri.SDC) && id_1 == ri.id_1 && amountSDC == ri.amountSDC;
        if (isFound) {
            indi = ri;
        }

        return isFound;
    }

}
