package cmd.ImportCmd;

import java.util.LinkedList;

import javax.swing.JTable;

/** Table views of lot lists. */
public class VoirFichier {

    /** One row per lot: product, lot number, expiry, quantity left, cost and document. */
    public static JTable lot(LinkedList<Lot> lots) {
        String[][] rows = new String[lots.size()][];
        for (int i = 0; i < rows.length; i++) {
            Lot l = lots.get(i);
            // The seven values must stay in the same order as the seven header names below.
            rows[i] = new String[]{l.CODE_LOT, l.NAME, l.ID_LOTS, l.DATE_EXP, "" + l.QTY_LIVE, Main.setVirgule(l.PRIX_REVIENT), l.BON_LIVRAISON};
        }
        return new JTable(rows, new String[]{"CODE", "NAME", "LOT", "EXP", "QTY", "PRIX", "DOC"});
    }
}
