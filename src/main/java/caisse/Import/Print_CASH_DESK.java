/*
 * Builds the cash desk report as a list of label and value lines, then prints that same list once
 * per copy through RRA_PRINT2 with the given image. It reads the heading from vars and tiers, one
 * line per lot, and four totals from ibiciro, so ibiciro needs at least four values.
 */
package caisse.Import;

import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_PRINT2_LINE;
import java.awt.Font;
import java.awt.Image;
import java.util.LinkedList;

/**
 * Prints the cash desk report: one line per employee (cash, credit, cancelled cash and credit,
 * net cash) and the totals.
 */
public class Print_CASH_DESK {

    public Print_CASH_DESK(DbHandler db, Image img, PrintTiers tiers, PrintVars vars, LinkedList<Lot> lots,
            double[] ibiciro, String[] footer, int copies, String printer, boolean preview) {
        Font f = new Font("Monospaced", Font.PLAIN, 8), b = new Font("Monospaced", Font.BOLD, 9);
        LinkedList<RRA_PRINT2_LINE> lines = new LinkedList<>();
        lines.add(new RRA_PRINT2_LINE(vars.racine2 + " " + vars.reference, "", b));
        lines.add(new RRA_PRINT2_LINE(tiers.intitule1, vars.employe, f));
        for (Lot l : lots) {
            // Lot field u1 goes on the left and u2 to u6 are joined by " | " on the right; a null
            // field prints as the text "null" through string concatenation.
            lines.add(new RRA_PRINT2_LINE(l.u1, l.u2 + " | " + l.u3 + " | " + l.u4 + " | " + l.u5 + " | " + l.u6, f));
        }
        lines.add(new RRA_PRINT2_LINE("TOTAL CASH", RRA_PRINT2.setVirgule(ibiciro[0], 1, 0.005), b));
        lines.add(new RRA_PRINT2_LINE("TOTAL CREDIT", RRA_PRINT2.setVirgule(ibiciro[1], 1, 0.005), b));
        lines.add(new RRA_PRINT2_LINE("ANNULE CASH", RRA_PRINT2.setVirgule(ibiciro[2], 1, 0.005), f));
        lines.add(new RRA_PRINT2_LINE("ANNULE CREDIT", RRA_PRINT2.setVirgule(ibiciro[3], 1, 0.005), f));
        for (String s : footer) {
            // Blank footer lines are skipped, so they leave no empty rows.
            if (!s.equals("")) {
                lines.add(new RRA_PRINT2_LINE(s, "", f));
            }
        }
        // A copies value of zero or less prints nothing.
        for (int i = 0; i < copies; i++) {
            new RRA_PRINT2(lines, img);
        }
    }
}
