/*
 * Holds one chart series: a name, start and end labels, average, total, color, font size and the
 * points to plot. getlabel builds a text summary of these values, and toString returns the name.
 */
package accounting.graphical;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.JLabel;

public class JournalView {

    String NAME, START, END;
    double AVG, TOTAL;
    int FONT;
    LinkedList<LePoint> lesPoints;
    Color couleur;

    public JournalView(String NAME, String START, String END, double AVG, double TOTAL, LinkedList<LePoint> lesPoints,
            Color couleur, int FONT) {
        this.NAME = NAME;
        this.START = START;
        this.END = END;
        this.AVG = AVG;
        this.TOTAL = TOTAL;
        this.lesPoints = lesPoints;
        this.couleur = couleur;
        this.FONT = FONT;

    }

    /**
     * Returns a label used as a container. Its inner nine-row grid gets six text rows: name, raw
     * average, labelled average, total, start and end.
     */
    JLabel getlabel() {
        JLabel northPane = new JLabel();
        northPane.setLayout(new GridLayout(1, 2, 5, 5));
        northPane.setPreferredSize(new Dimension(300, 300));

        JLabel panelP = new JLabel();
        panelP.setLayout(new GridLayout(9, 1, 5, 5));
        panelP.setPreferredSize(new Dimension(180, 100));
        String centrage = "  ";
        panelP.add(new JLabel(centrage + NAME));
        panelP.add(new JLabel(centrage + AVG));
        panelP.add(new JLabel(centrage + " AVG : " + AVG));
        panelP.add(new JLabel(centrage + " TOTAL : " + TOTAL));
        panelP.add(new JLabel(centrage + " START : " + START));
        panelP.add(new JLabel(centrage + " END : " + END));

        int dim = 50;
        northPane.add(panelP);
        return northPane;
    }

    public String toString() {
        return NAME;
    }
}
