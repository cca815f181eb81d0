/*
 * Opens a window with two tables side by side, jTableD on the left and jTableG on the right, under
 * one label made of the title, date, reference and result text. Both constructors end in draw; the
 * shorter one appends the profit or loss text to the result and passes an empty format. The
 * arrays, totals, database and format are kept in fields, but draw reads only the two tables and
 * the two texts.
 */
package accounting.comptamain;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows a two-sided report (expenses beside incomes) with its title and totals.
 */
public class showJTable extends JFrame {

    JTable jTableD, jTableG;
    String[][] s1, s2;
    double totalD, totalG;
    DbHandler db;
    String reference, format;

    public showJTable(JTable jTableD, JTable jTableG, String result, String[][] s1, String[][] s2, double totalD, double totalG,
            DbHandler db, Image img, String date, String type, String reference, String title, String format) {
        this.jTableD = jTableD;
        this.jTableG = jTableG;
        this.s1 = s1;
        this.s2 = s2;
        this.totalD = totalD;
        this.totalG = totalG;
        this.db = db;
        this.reference = reference;
        this.format = format;
        // The window title and the label both begin with title, date and reference joined by
        // spaces; the label then adds result after three spaces.
        draw(title + " " + date + " " + reference, result);
    }

    public showJTable(JTable jTableD, JTable jTableG, String result, String[][] s1, String[][] s2, String[][] s4, String profitLoss,
            double totalD, double totalG, DbHandler db, Image img, String date, String type, String reference, String title) {
        this(jTableD, jTableG, result + " " + profitLoss, s1, s2, totalD, totalG, db, img, date, type, reference, title, "");
    }

    private void draw(String title, String result) {
        setTitle(title);
        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        content.add(new JLabel(title + "   " + result), BorderLayout.NORTH);
        JPanel both = new JPanel(new GridLayout(1, 2, 5, 5));
        both.add(new JScrollPane(jTableD));
        both.add(new JScrollPane(jTableG));
        content.add(both, BorderLayout.CENTER);
        setSize(1100, 700);
        setVisible(true);
    }
}
