/*
 * Wraps a JTable's printable. It narrows the printable area by 14 points per header and footer
 * line, lets the table print into what remains, then writes the header and footer lines into the
 * freed bands. These lines are written only on pages the table reports as existing.
 */
package cmd.ImportCmd;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * Prints a table with several header lines above and several footer lines below it on every
 * page; each line is a MessageFormat that may use {0} for the page number.
 */
public class MyTablePrintable implements Printable {

    private final Printable table;
    private final MessageFormat[] header, footer;
    private static final int LINE = 14;

    public MyTablePrintable(JTable t, JTable.PrintMode mode, MessageFormat[] header, MessageFormat[] footer) {
        this.table = t.getPrintable(mode, null, null);
        this.header = header;
        this.footer = footer;
    }

    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        // Two header lines and one footer line give top 28 and bottom 14, so a 648-point-high area
        // leaves 606 points for the table.
        double top = header.length * LINE, bottom = footer.length * LINE;
        PageFormat inner = (PageFormat) pf.clone();
        java.awt.print.Paper paper = inner.getPaper();
        paper.setImageableArea(pf.getImageableX(), pf.getImageableY() + top, pf.getImageableWidth(), pf.getImageableHeight() - top - bottom);
        inner.setPaper(paper);
        int res = table.print(g, inner, page);
        if (res == PAGE_EXISTS) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setFont(new Font("Dialog", Font.PLAIN, 10));
            // The {0} argument is page plus one, so the first page prints as 1.
            Object[] args = {page + 1};
            int x = (int) pf.getImageableX();
            for (int i = 0; i < header.length; i++) {
                // Each line sits 3 points above the bottom of its 14-point band.
                g2.drawString(header[i].format(args), x, (int) (pf.getImageableY() + (i + 1) * LINE - 3));
            }
            double y0 = pf.getImageableY() + pf.getImageableHeight() - bottom;
            for (int i = 0; i < footer.length; i++) {
                g2.drawString(footer[i].format(args), x, (int) (y0 + (i + 1) * LINE - 3));
            }
        }
        return res;
    }
}
