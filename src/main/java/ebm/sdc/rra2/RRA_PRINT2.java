/*
 * Gathers report lines into one list, shows their text in a window, and prints them through a
 * PrinterJob when PRINT is pressed. Each constructor fills lines before calling show, because the
 * window is built from the list at that moment. print lays out every line from the top on each
 * call and draws only those falling on the requested page.
 */
package ebm.sdc.rra2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a report's lines and prints them on the default printer when asked.
 */
public class RRA_PRINT2 extends JFrame implements Printable {

    final LinkedList<RRA_PRINT2_LINE> lines = new LinkedList<>();
    /**
     * Passed to the print job; both the one-list constructor and the variables constructor use 1.
     */
    final int copies;

    public RRA_PRINT2(LinkedList<RRA_PRINT2_LINE> lines) {
        // Prints a single copy with nothing appended.
        this(lines, new LinkedList<>(), 1);
    }

    public RRA_PRINT2(LinkedList<RRA_PRINT2_LINE> lines, LinkedList<RRA_PRINT2_LINE> more, int copies) {
        super("PRINT");
        // Lines are copied in order, with more placed after lines.
        this.lines.addAll(lines);
        this.lines.addAll(more);
        this.copies = copies;
        show(this.lines);
    }

    /** The taxpayer's SDC variables as they stand. */
    public RRA_PRINT2(String company, String address, String city, String tin, String mrc, double rateA, double rateB, double rateC, double rateD,
            String version, String user, String sdcId) {
        super("PRINT");
        Font f = new Font("Monospaced", Font.PLAIN, 8);
        // Nine monospaced 8-point lines; each rate is printed as its double followed by "%", so 18
        // shows as "18.0%".
        String[] text = {company, address, city, "TIN : " + tin, "MRC : " + mrc, "SDC ID : " + sdcId, "TAX A " + rateA + "% B " + rateB + "% C " + rateC + "% D " + rateD + "%",
            "VERSION " + version, "USER " + user};
        for (String t : text) {
            lines.add(new RRA_PRINT2_LINE("LINE", t, f));
        }
        copies = 1;
        show(lines);
    }

    private void show(LinkedList<RRA_PRINT2_LINE> lines) {
        JTextArea area = new JTextArea();
        for (RRA_PRINT2_LINE l : lines) {
            area.append(l.data + "\n");
        }
        JButton print = new JButton("PRINT");
        print.addActionListener(e -> {
            PrinterJob job = PrinterJob.getPrinterJob();
            // The frame itself is the Printable, so printing draws from the same list the window
            // shows.
            job.setPrintable(this);
            job.setCopies(copies);
            try {
                job.print();
            } catch (PrinterException ex) {
                area.append("\n" + ex);
            }
        });
        getContentPane().add(new JScrollPane(area), java.awt.BorderLayout.CENTER);
        getContentPane().add(print, java.awt.BorderLayout.SOUTH);
        setSize(350, 500);
        setVisible(true);
    }

    @Override
    public int print(Graphics g, PageFormat pf, int page) {
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        int height = (int) pf.getImageableHeight();
        int current = 0;
        boolean found = false;
        int y = 10;
        for (RRA_PRINT2_LINE l : lines) {
            g2.setFont(l.font);
            // A new page starts when the next line's descent would pass the imageable height. The
            // y > 10 test keeps at least one line on each page. For example, with height 100 and
            // 12-pixel lines, a page draws at y 10, 22, ... 94, and the next line starts page 1 at
            // y 10.
            if (y > 10 && y + g2.getFontMetrics().getDescent() > height) {
                current++;
                y = 10;
            }
            if (current == page) {
                // CENTER lines are centred by their measured width, with x kept at 0 or more when
                // the text is wider than the page; all other lines start at x 0.
                int x = l.fonction.equals("CENTER") ? Math.max(0, ((int) pf.getImageableWidth() - g2.getFontMetrics().stringWidth("" + l.data)) / 2) : 0;
                g2.drawString("" + l.data, x, y);
                found = true;
            }
            y += g2.getFontMetrics().getHeight();
        }
        // Page 0 always exists, so an empty list still prints one blank page. Later pages exist
        // only if a line was drawn on them.
        return (found || page == 0) ? PAGE_EXISTS : NO_SUCH_PAGE;
    }
}
