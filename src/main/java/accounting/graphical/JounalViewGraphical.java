/*
 * Draws a line chart of journal series with Java 2D. Each series is drawn as dots in its own
 * color, joined by lines, with a horizontal line at its average. Cash-flow points are drawn as
 * black reference segments. The vertical scale comes from the largest amount in any series. The
 * horizontal spacing and the x-axis labels come from the first series. drawDiagramme draws through
 * the Graphics2D that paint stores in g2, so it must run after paint has set that field.
 */
package accounting.graphical;

import accounting.comptamain.Main;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;

import javax.swing.JPanel;

public class JounalViewGraphical extends JPanel {

    int W, H;
    Graphics2D g2;
    LinkedList<JournalView> groupe;
    LinkedList<LePoint> lesPointsCashFlow;

    public JounalViewGraphical(LinkedList<JournalView> groupe, LinkedList<LePoint> lesPointsCashFlow, int w, int h) {
        this.groupe = groupe;
        this.lesPointsCashFlow = lesPointsCashFlow;
        this.W = w;
        // H is the requested height plus 9 and serves as the baseline: an amount of 0 is drawn at
        // y = H, and the x-axis labels sit there too.
        this.H = h + 9;
        ecoute();

    }

    @Override
    public void paint(Graphics g) {
        g2 = (Graphics2D) g;
        drawDiagramme();
        setBackground(Color.WHITE);
        super.paintChildren(g2);

    }

    /**
     * Starts at 0 and keeps the largest amount over every point of every series, so empty or
     * all-negative data returns 0; cash-flow points are not scanned.
     */
    public double getMaxY() {
        double viewMax = 0;
        double amount;
        JournalView now;
        for (int j = 0; j < groupe.size(); j++) {
            now = groupe.get(j);

            int periode = now.lesPoints.size();
            for (int i = 0; i < periode; i++) {
                amount = now.lesPoints.get(i).amount;
                if (amount > viewMax) {
                    viewMax = amount;
                }

            }
        }

        return viewMax;
    }

    /**
     * Truncates to whole billions, millions or thousands with a B, M or K suffix, so 2,500,000
     * gives 2M. The tests are strict, so exactly 1,000,000 gives 1000K.
     */
    String kata(double amount) {
        if (amount > 1000 * 1000 * 1000) {
            return (int) (amount / (1000 * 1000 * 1000)) + "B";
        } else if (amount > 1000 * 1000) {
            return (int) (amount / (1000 * 1000)) + "M";
        } else if (amount > 1000) {
            return (int) (amount / 1000.0) + "K";
        } else {
            return (int) amount + "";
        }

    }

    /**
     * The groupe list must hold at least one series, since the first one sets the column spacing
     * and the x-axis labels.
     */
    public void drawDiagramme() {

        double viewMax = getMaxY();

        double amount, hauteur;
        // Pixels per unit of amount. For example, H 609 and viewMax 1000 give 0.609, so an amount
        // of 500 is drawn at y = (int)(609 - 304.5) = 304.
        hauteur = H / viewMax;

        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;

        JournalView now;
        JournalView one = groupe.get(0);
        int periode = one.lesPoints.size();
        // Math.max avoids dividing by zero when the first series is empty; for example, W 1000
        // with 12 points gives a step of 83.
        int sautX = W / Math.max(periode, 1);

        g2.setFont(new Font("Rockwell", Font.BOLD, 25));

        // Each cash-flow point is drawn at its own height as a dot two steps from the left, with a
        // line reaching six steps and labels for its amount and its absc text.
        for (int j = 0; j < lesPointsCashFlow.size(); j++) {
            amount = lesPointsCashFlow.get(j).amount;
            g2.setPaint(Color.black);
            y1 = (int) (H - (amount * hauteur));
            x1 = 2 * sautX;
            x2 = 6 * sautX;
            g2.fill(new Ellipse2D.Double(x1, y1, 10, 10));
            g2.drawString(kata((int) amount), x1 + 15, y1 + 15);
            g2.drawLine(x2, y1, x1, y1);
            g2.drawString(lesPointsCashFlow.get(j).absc, x1 + 30, y1 + 30);
        }

        x1 = 0;
        y1 = 0;
        x2 = 0;
        y2 = 0;

        g2.setFont(new Font("Rockwell", Font.BOLD, 15));
        for (int j = 0; j < one.lesPoints.size(); j++) {
            g2.drawString(one.lesPoints.get(j).absc, sautX * j, H);

        }
        // Ten y-axis labels count down from ten times maxSaut to maxSaut, sautY apart. For
        // example, viewMax 1000 gives 1000, 900, and so on down to 100.
        int sautY = H / 10;
        int maxSaut = ((int) viewMax) / 10;
        int next;

        for (int j = 0; j < 10; j++) {
            next = maxSaut * (10 - j);
            g2.drawString(Main.setVirgule(next + "", " ") + "", 2, sautY * j);
        }
        for (int j = 0; j < groupe.size(); j++) {

            now = groupe.get(j);
            periode = now.lesPoints.size();
            int sumJournal = 0;
            for (int i = 0; i < periode; i++) {
                amount = now.lesPoints.get(i).amount;
                g2.setPaint(now.couleur);
                y1 = (int) (H - (amount * hauteur));
                x1 = 2 + (i * sautX);
                g2.fill(new Ellipse2D.Double(x1, y1, 10, 10));
                g2.drawString(kata((int) amount), x1 + 15, y1 + 15);
                // The first point of a series has no predecessor, so lines start at the second
                // point; x2 and y2 carry the previous point forward.
                if (i != 0) {
                    g2.drawLine(x2, y2, x1, y1);
                }
                y2 = y1;
                x2 = x1;
                sumJournal += (int) amount;
            }
            System.out.println(" graphical.JounalViewGraphical.drawDiagramme() " + periode);
            // An empty series would cause an integer division by zero, so periode is forced to 1
            // and its average comes out as 0.
            if (periode == 0) {
                periode = 1;
            }
            int moyenneCons;
            // The average uses integer division, so a sum of 1000 over 3 points gives 333. The
            // line spans the full width and is labelled near the middle.
            g2.drawLine(0, moyenneCons = H - (int) ((sumJournal / periode) * hauteur), W, moyenneCons);
            g2.drawString(now.NAME + " " + Main.setVirgule((sumJournal / periode) + "", " ") + "", (W - 30) / 2, moyenneCons);

        }

    }

    /**
     * The only effect of this listener is printing the coordinates of each click to standard
     * output.
     */
    public void ecoute() {

        addMouseListener(
                new MouseListener() {

                    public void actionPerformed(ActionEvent ae) {

                    }

                    public void mouseExited(MouseEvent ae) {

                    }

                    public void mouseClicked(MouseEvent ae) {

                        int clickedX = ae.getX();
                        int clickedY = ae.getY();
                        System.out.println(clickedX + "  " + clickedY);

                    }

                    public void mousePressed(MouseEvent e) {
                    }

                    public void mouseReleased(MouseEvent e) {
                    }

                    public void mouseEntered(MouseEvent e) {
                    }

                }
        );
    }

}
