/*
 * Opens a window at once listing each costing line with its quantity, purchase prices, new cost
 * price and both tariffs old and new. The two tariff differences are computed here, and the three
 * exchange rates are shown above the table.
 */
package cmd.Calcul;

import java.awt.BorderLayout;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Compares, line by line, a costing's new cost and prices with the former prices, under the
 * exchange rates (EURO, USD, GBP) the costing used.
 */
public class CalculComparison extends JFrame {

    public CalculComparison(LinkedList<Calcul_Data> lines, int idCalcul, double[] devise) {
        super("CALCUL " + idCalcul);
        String[][] rows = new String[lines.size()][];
        for (int i = 0; i < rows.length; i++) {
            Calcul_Data d = lines.get(i);
            // The differences are new minus old: an old tariff of 100 and a new one of 120 show
            // 20.0.
            rows[i] = new String[]{d.CODE, d.NAME, "" + d.QTY, "" + d.PA_DEVISE, "" + d.PA_LOCAL, "" + d.NEW_PR, "" + d.ANCIEN_TARIF1,
                "" + d.NEW_TARITF1, "" + (d.NEW_TARITF1 - d.ANCIEN_TARIF1), "" + d.ANCIEN_TARIF2, "" + d.NEW_TARITF2,
                "" + (d.NEW_TARITF2 - d.ANCIEN_TARIF2)};
        }
        // devise needs at least three entries, read as EURO, USD and GBP in that order.
        add(new JLabel(" EURO " + devise[0] + "   USD " + devise[1] + "   GBP " + devise[2]), BorderLayout.NORTH);
        add(new JScrollPane(new JTable(rows, new String[]{"CODE", "NAME", "QTY", "PA DEVISE", "PA LOCAL", "NEW PR", "OLD TARIF1", "NEW TARIF1",
            "DIFF1", "OLD TARIF2", "NEW TARIF2", "DIFF2"})), BorderLayout.CENTER);
        setSize(1100, 600);
        setVisible(true);
    }
}
