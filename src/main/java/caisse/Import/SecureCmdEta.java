/*
 * Records an expected arrival of a quantity for a product code, with its ETA text and date.
 * compareTo orders records by that date, so a sorted list runs from the earliest arrival to the
 * latest.
 */
package caisse.Import;

import java.util.Date;

public class SecureCmdEta implements Comparable {

    String eta;
    String code;
    double qty;
    Date dateEta;

    SecureCmdEta(String code, double qty, String eta, Date dateEta) {
        this.eta = eta;
        this.code = code;
        this.qty = qty;
        this.dateEta = dateEta;

    }

    public String toString() {
        return dateEta + "  " + eta + "  " + qty + "  " + code;
    }

    @Override
    public int compareTo(Object sce) {
        if (sce == null) {
            return -1;
        }
        SecureCmdEta compare = (SecureCmdEta) sce;
        return this.dateEta.compareTo(compare.dateEta);
    }

}
