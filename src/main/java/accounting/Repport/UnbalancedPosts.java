/*
 * Shows a window with one table row for each journal entry passed in, formatting the amounts
 * through ProfitLoss.setVirgule. The constructor opens the window, so creating the object is
 * enough to show it.
 */
package accounting.Repport;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Journal;

import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lists the operations whose debit and credit totals differ.
 */
public class UnbalancedPosts extends JFrame {

    LinkedList<Journal> lesinegales;
    DbHandler db;

    public UnbalancedPosts(LinkedList<Journal> lesinegales, DbHandler db) {
        this.lesinegales = lesinegales;
        this.db = db;
        // Nine cells per row, in the same order as the header array below. NumOperation becomes
        // text through string concatenation.
        String[][] s = new String[lesinegales.size()][9];
        for (int i = 0; i < lesinegales.size(); i++) {
            Journal j = lesinegales.get(i);
            s[i] = new String[]{j.idJournaux, "" + j.NumOperation, j.dateDoc, j.compteDebit, j.compteCredit, j.raison, j.numTiers,
                ProfitLoss.setVirgule(j.montantDebit, 1, 0.005), ProfitLoss.setVirgule(j.montantCredit, 1, 0.005)};
        }
        JTable table = new JTable(s, new String[]{"JOURNAL", "N\u00b0 OPERATION", "DATE", "CPTE D", "CPTE C", "LIBELLE", "TIERS", "DEBIT", "CREDIT"});
        getContentPane().add(new JScrollPane(table));
        // The title carries the count: a list of three gives "3 UNBALANCED OPERATIONS".
        setTitle(lesinegales.size() + " UNBALANCED OPERATIONS");
        setSize(1100, 500);
        setVisible(true);
    }
}
