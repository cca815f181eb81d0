package caisse.Import;

import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_PRINT2_LINE;
import java.awt.Font;
import java.awt.Image;
import java.util.LinkedList;

/**
 * Prints a delivery note, draft or receipt: the client block, one line per row (code, name, lot,
 * expiry, quantity, price before tax, tax, price, amount), then the totals (before tax, tax,
 * with tax).
 */
public class Print_BL_DR_RB {

    /**
     * Only db, tiers, vars, lots, ibiciro, footer, epson, copies, arr, employe and mrc are read
     * here.
     */
    public Print_BL_DR_RB(DbHandler db, Image img, PrintTiers tiers, PrintVars vars, LinkedList<Lot> lots, double[] ibiciro,
            String[] footer, boolean epson, LinkedList<Product> products, int copies, double arr, String employe, String mrc) {
        // Epson printers get smaller fonts, 7 and 8 instead of 9 and 10.
        Font f = new Font("Monospaced", Font.PLAIN, epson ? 7 : 9), b = new Font("Monospaced", Font.BOLD, epson ? 8 : 10);
        LinkedList<RRA_PRINT2_LINE> lines = new LinkedList<>();
        lines.add(new RRA_PRINT2_LINE(vars.racine2 + " " + vars.reference, vars.date, b));
        lines.add(new RRA_PRINT2_LINE(tiers.intitule1 + " " + tiers.intitule2, tiers.divers, f));
        for (Lot l : lots) {
            // A null third field prints as nothing rather than the text "null".
            lines.add(new RRA_PRINT2_LINE(l.u1 + " " + l.u2 + " " + (l.u3 == null ? "" : l.u3), l.u5 + " x " + l.u8 + " = " + l.u9, f));
        }
        // ibiciro needs at least three entries, in the order before tax, tax, with tax.
        lines.add(new RRA_PRINT2_LINE("TOTAL HT", RRA_PRINT2.setVirgule(ibiciro[0], 1, arr), f));
        lines.add(new RRA_PRINT2_LINE("TVA", RRA_PRINT2.setVirgule(ibiciro[1], 1, arr), f));
        lines.add(new RRA_PRINT2_LINE("TOTAL TTC", RRA_PRINT2.setVirgule(ibiciro[2], 1, arr), b));
        for (String s : footer) {
            lines.add(new RRA_PRINT2_LINE(s, "", f));
        }
        lines.add(new RRA_PRINT2_LINE(employe, "MRC: " + mrc, f));
        // Every copy reuses the same line list; zero or fewer copies builds no RRA_PRINT2.
        for (int i = 0; i < copies; i++) {
            new RRA_PRINT2(lines, img);
        }
    }
}
