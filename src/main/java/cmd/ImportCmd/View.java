/*
 * Draws two stacked line charts from an Algorithme model: daily quantities in the top third, shown
 * only when the panel is tall enough, and per-period averages with computed results below. Each
 * chart also gets horizontal lines for means, an optimum and a monthly consumption figure built
 * from movement data. The constructor fixes the pixel scales from the model's maxima. paint stores
 * its Graphics2D in the g2 field, and the draw methods use that field, so they can only run inside
 * paint.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;

import javax.swing.JPanel;

public class View extends JPanel {

    Algorithme algorithme;
    int W, H;
    double multiW, multiWsemaine;
    Graphics2D g2;

    public View(Algorithme algorithme, int width, int height) {
        this.algorithme = algorithme;
        W = width;
        H = height + 9;
        // viewMaxQte is a double, so with H = 309 and viewMaxQte = 50 this gives 6.18 / 3.0 = 2.06
        // pixels per unit.
        multiW = (H / algorithme.viewMaxQte) / 3.0;
        System.out.println(algorithme.viewMaxSemaine);
        // Scales the weekly series so that viewMaxSemaine spans two thirds of H, the lower chart's
        // height.
        multiWsemaine = (2 * H / algorithme.viewMaxSemaine) / 3.0;
    }

    @Override
    public void paint(Graphics g1) {
        // The draw methods below read this field instead of taking the Graphics as a parameter.
        g2 = (Graphics2D) g1;

        // H already includes the +9 offset, so the quantity chart appears only for a height
        // argument above 251.
        if (H > 260) {
            drawDiagrammeQte();
        }

        drawDiagrammeSem();

        g2.setColor(Color.red);
        // The marker's diameter in pixels is the weekly scale factor itself, truncated to int.
        g2.fillOval(100, 200, (int) multiWsemaine, (int) multiWsemaine);
        // Draws child components on top of the charts.
        super.paintChildren(g2);
    }

    public void drawDiagrammeQte() {

        int sum = 0, n = 0;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0, coord = 10;
        int yy;
        int coordN = (int) algorithme.viewMaxQte;

        // Draws ten axis labels, starting at viewMaxQte and stepping down by a tenth: a maximum of
        // 50 gives 50, 45, …, 5. Each label sits at its own height above the H/3 baseline.
        for (int j = 0; j < coord; j++) {
            yy = (int) ((H / 3) - (double) coordN * multiW);
            g2.drawString("" + coordN, 2, yy);
            coordN = (int) (coordN - (algorithme.viewMaxQte / coord));
        }

        int q = algorithme.conPerDay.size();
        for (int i = 0; i < q; i++) {

            Day d = algorithme.conPerDay.get(i);

            // The dot's x omits the +2 offset that the line endpoints use.
            g2.fill(new Ellipse2D.Double(i * (W - 5) / q, (int) ((H / 3) - d.quantite * multiW), 3, 3));

            y1 = (int) ((H / 3) - d.quantite * multiW);
            x1 = 2 + i * (W - 5) / q;

            // x2 and y2 start at 0, so the first segment runs from the panel's top-left corner to
            // the first point. After that, each segment joins the previous point to the current
            // one.
            g2.drawLine(x2, y2, x1, y1);
            y2 = (int) ((H / 3) - d.quantite * multiW);
            x2 = 2 + i * (W - 5) / q;
            // Each quantity is truncated before it is summed, so the mean below is an integer mean
            // of integers.
            sum += (int) d.quantite;
            n++;

        }

        // When the list is empty, q and n are both 0, and this guard skips the divisions by n.
        if (q > 0) {

            g2.setPaint(Color.red);
            Font ft = new Font("Helvetica", Font.PLAIN, 20);
            g2.setFont(ft);
            // Integer division, for example sum 101 and n 4 give a mean of 25, which is drawn 25 *
            // multiW pixels above the H/3 baseline.
            g2.drawLine(0, (H / 3) - ((int) ((sum / n) * multiW)), W, (H / 3) - ((int) ((sum / n) * multiW)));
            g2.drawString("M:" + sum / n + " = " + sum + "/" + n, (W / 2) - 100, (H / 3) - ((int) ((sum / n) * multiW)));
            g2.setPaint(Color.DARK_GRAY);
            g2.drawLine(0, H / 3, W, H / 3);
        }
    }

    public void drawDiagrammeSem() {
        int sum = 0, sumo = 0, n = 0;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        int x3 = 0, y3 = 0, x4 = 0, y4 = 0;
        int coord = 10;
        // The lower chart's baseline lies 5 pixels below H. Values rise upward from it.
        int hauteur = H + 5;

        int coordN = (int) algorithme.viewMaxSemaine;
        // coordN is decremented before it is drawn, so a maximum of 100 is labelled 90, 80, …, 0.
        for (int j = 0; j < coord; j++) {
            coordN = (int) (coordN - (algorithme.viewMaxSemaine / coord));

            g2.drawString("" + coordN, 2, (int) ((hauteur) - (double) coordN * multiWsemaine));
        }

        {
            g2.setPaint(Color.BLUE);
            // resultat is read at the same index as incre_Avg, so it must hold at least v entries.
            int v = algorithme.incre_Avg.size();
            for (int i = 0; i < v; i++) {
                Moyenne m = algorithme.incre_Avg.get(i);
                g2.setPaint(Color.green);
                g2.fill(new Ellipse2D.Double(i * (W - 1) / v, (int) ((hauteur) - m.realAvg * multiWsemaine), 5, 5));
                y1 = (int) ((hauteur) - m.realAvg * multiWsemaine);
                x1 = 2 + i * (W - 5) / v;

                // This segment is green because of the setPaint at the top of the loop. The paint
                // turns magenta for the month label and the result series.
                g2.drawLine(x2, y2, x1, y1);
                y2 = (int) ((hauteur) - m.realAvg * multiWsemaine);
                x2 = 2 + i * (W - 5) / v;
                //dessine mois
                g2.setPaint(Color.MAGENTA);
                String dd = "";
                // A six-character date is cut to its first four characters. Any other date has "0"
                // added before its first three.
                if (m.date.length() == 6) {
                    dd = m.date.substring(0, 4);
                } else {//debut annee sem 1
                    dd = "0" + m.date.substring(0, 3);
                }
                // x2 now holds the current point's x, so the label sits under that point, 2 pixels
                // above the baseline.
                g2.drawString("" + dd, x2, hauteur - 2);

                {//dessine semaine
                    // The computed result for the same index is drawn in magenta with larger dots
                    // and its value as text. Its running previous point is kept separately in x4
                    // and y4.
                    double x = algorithme.resultat.get(i);
                    int s = v;
                    g2.fill(new Ellipse2D.Double(i * (W - 1) / s, (int) ((hauteur) - x * multiWsemaine), 10, 10));
                    y3 = (int) ((hauteur) - x * multiWsemaine);
                    x3 = 2 + i * (W - 5) / s;
                    g2.drawString("" + x, i * (W - 1) / s, (int) ((hauteur) - x * multiWsemaine));
                    g2.drawLine(x4, y4, x3, y3);
                    y4 = (int) ((hauteur) - x * multiWsemaine);
                    x4 = 2 + i * (W - 5) / s;
                    sumo += (int) x;

                    sum += (int) m.realAvg;
                }
            }

            // The guard keeps the integer divisions by v from running on an empty list.
            if (v > 0) {

                Font ft = new Font("Helvetica", Font.PLAIN, 20);
                g2.setFont(ft);

                g2.setPaint(Color.cyan);
                g2.drawLine(0, (hauteur) - ((int) ((sum / v) * multiWsemaine)), W, (hauteur) - ((int) ((sum / v) * multiWsemaine)));
                g2.drawString("Real: " + sum / v, ((W - 280) / 2), (hauteur) - ((int) ((sum / v) * multiWsemaine)));

                g2.setPaint(Color.ORANGE);
                g2.drawLine(0, (hauteur) - ((int) ((sumo / v) * multiWsemaine)), W, (hauteur) - ((int) ((sumo / v) * multiWsemaine)));
                g2.drawString(" New: " + sumo / v, ((W - 180) / 2), (hauteur) - ((int) ((sumo / v) * multiWsemaine)));

                g2.setPaint(Color.BLUE);
                g2.drawLine(0, (hauteur) - ((int) ((algorithme.qteOpt) * multiWsemaine)), W, (hauteur) - ((int) ((algorithme.qteOpt) * multiWsemaine)));
                g2.drawString(" Optimum: " + algorithme.qteOpt, (W / 2), (hauteur) - ((int) ((algorithme.qteOpt) * multiWsemaine)));

                g2.setPaint(Color.green);

                ft = new Font("Helvetica", Font.PLAIN, 20);
                g2.setFont(ft);
                // fixed sales period used for the CMM line
                String hera = "2012-01-01 00:00:00";
                String kugeza = "2013-08-30 23:59:59";
                // Loads the product's lots for the fixed period. CMM derives the units sold and
                // the stock-out days from them.
                LinkedList<Lot> data = MvtProduct.data(algorithme.code, algorithme.id, 1, hera, kugeza, algorithme.stat);

                int qteVendue = CMM.qteVendues(data);

                // The absolute value makes the day count independent of which endpoint is larger.
                int jourVente = Math.abs(CMM.DaysIn(CMM.timeDateString(hera)) - CMM.DaysIn(CMM.timeDateString(kugeza)));

                int jourRupture = CMM.jourRupture(0, data);
                // Days with a stock rupture are subtracted before the count is divided by periode;
                // the result is truncated to whole periods, with at least one period counted.
                int moisActive = Math.max(1, (int) (((double) (jourVente - jourRupture)) / algorithme.periode));
                // moisActive is at least 1 here, so this integer division cannot throw.
                int cmm = qteVendue / moisActive;

                g2.drawLine(0, (hauteur) - ((int) (cmm * multiWsemaine)), W, (hauteur) - ((int) (cmm * multiWsemaine)));
                g2.drawString("CMM:" + cmm + " " + qteVendue + "/(" + jourVente + "-" + jourRupture + ")",
                        (W / 2 + 100),
                        (hauteur) - ((int) (cmm * multiWsemaine)));

                g2.setPaint(Color.DARK_GRAY);
                g2.drawLine(0, hauteur, W, hauteur);
            }
        }
    }

    /**
     * Plots only the resultat series against the H baseline, with axis labels placed relative to
     * 2H/3, in the same dot-and-segment style as the other charts.
     */
    public void drawDiagrammeAlgo() {
        int sum = 0, n = 0;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        int coord = 10;

        double coordN = algorithme.viewMaxSemaine;
        for (int j = 0; j < coord; j++) {
            coordN = coordN - (algorithme.viewMaxSemaine / coord);
            g2.drawString("" + (int) coordN, 2, (int) ((2 * H / 3) - coordN * multiWsemaine));
            System.out.println((algorithme.viewMaxQte - (algorithme.viewMaxQte / coord)) + "  coord  " + coordN  );

        }

        {
            g2.setPaint(Color.yellow);
            int s = algorithme.resultat.size();
            for (int i = 0; i < s; i++) {
                double x = algorithme.resultat.get(i);
                System.out.println(x + "   x  " + (H - x * multiWsemaine));
                g2.fill(new Ellipse2D.Double(i * (W - 1) / s, (int) (H - x * multiWsemaine), 10, 10));
                y1 = (int) (H - x * multiWsemaine);
                x1 = 2 + i * (W - 5) / s;
                g2.drawString("" + x, i * (W - 1) / s, (int) ((H) - x * multiWsemaine));
                g2.drawLine(x2, y2, x1, y1);
                y2 = (int) (H - x * multiWsemaine);
                x2 = 2 + i * (W - 5) / s;
                sum += (int) x;

            }

            g2.setPaint(Color.ORANGE);
            g2.drawLine(0, (H) - ((sum / s)), W, (H) - (sum / s));
        }
    }

}
