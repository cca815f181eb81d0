/*
 * Holds a dated quantity for a product code, plus its lots and an order count; instances sort by
 * dateEta and days() measures the time left until that date.
 */
package cmd.ImportCmd;

import java.util.Date;
import java.util.LinkedList;

public class SecureCmdEta implements Comparable {

    String eta;
    String code;
    int qty;
    Date dateEta;
    String ukobyagenze;
    LinkedList<Lot> laListe = new LinkedList<Lot>();
    int toOrder = 0;

    SecureCmdEta(String code,int qty, String eta, Date dateEta) {
        super();
        this.eta = eta;
        this.ukobyagenze=eta;
        this.code=code;
        this.qty = qty;
        this.dateEta = dateEta;
    }

    public String toString() {
        return eta + "  " + qty;
    }

    /**
     * Orders by dateEta ascending; a null argument returns -1, so null sorts after this instance.
     */
    public int compareTo(Object sce) {
        if (sce == null) {
            return -1;
        }
        SecureCmdEta compare = (SecureCmdEta) (sce);
        return this.dateEta.compareTo(compare.dateEta);
    }

    int days() {
        // Whole days from now, truncated toward zero: 36 hours ahead gives 1, and a date already
        // passed gives 0 or less.
        return (int) ((this.dateEta.getTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
    }
}
