/*
 * Sums the movements that MvtProduct.data returns for the period into a four-row label grid. "+"
 * rows count as IN, "-" rows whose document starts with L count as SOLD, and other "-" rows count
 * as OUT.
 */
package cmd.ImportCmd;

import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The totals of the stock card of one product for a period: delivered, sold, taken out. */
public class MvtProductTurbo extends JPanel {

    public MvtProductTurbo(Product p, DbHandler db, String hera, String kugeza) {
        super(new GridLayout(4, 2));
        double in = 0, sold = 0, out = 0;
        LinkedList<Lot> mvts = MvtProduct.data(p.code, p.productCode, 1, hera, kugeza, db.stat);
        for (Lot l : mvts) {
            double q = Double.parseDouble(l.u5);
            if (l.u17.equals("+")) {
                in += q;
            } else if (l.u1.startsWith("L")) {
                sold += q;
            } else {
                out += q;
            }
        }
        add(new JLabel("IN"));
        add(new JLabel(MvtProduct.setVirgule(in)));
        add(new JLabel("SOLD"));
        add(new JLabel(MvtProduct.setVirgule(sold)));
        add(new JLabel("OUT"));
        add(new JLabel(MvtProduct.setVirgule(out)));
        add(new JLabel("STOCK"));
        // STOCK is the current quantity from the database, not a balance computed from the period,
        // so it can differ from IN minus SOLD minus OUT.
        add(new JLabel(MvtProduct.setVirgule(db.getQuantite(p.productCode))));
    }
}
