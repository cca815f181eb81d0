/*
 * Prints a purchasing document as soon as it is built. The constructor stores the lines and
 * totals, reads the COMPANY parameter and starts a print job at once with no dialog. The job then
 * calls print page by page: each page repeats a four-line head and lists up to 40 lots, and the
 * page holding the last lot adds the totals and footer. A printer failure is shown as a warning
 * naming the document.
 */
package cmd.ImportCmd;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Prints a purchasing document (delivery, order, costing, movement): the company and the
 * supplier at the top, one line per lot, the three totals and the footer lines. On a receipt
 * printer (epson) the page is narrow and the font small.
 */
public class Print implements Printable {

    LinkedList<Lot> lots;
    String ijisho, date, numero, reference, company;
    Supplyer client;
    double total, tva, grand;
    String[] footer;
    boolean epson;
    static final int LINE = 14, PER_PAGE = 40;

    public Print(LinkedList<Lot> lots, Statement stat, String ijisho, String date, Supplyer client, String numero, String reference,
            double total, double tva, double grand, String[] footer, boolean epson) {
        this.lots = lots;
        this.ijisho = ijisho;
        this.date = date;
        this.client = client;
        this.numero = numero;
        this.reference = reference;
        this.total = total;
        this.tva = tva;
        this.grand = grand;
        this.footer = footer;
        this.epson = epson;
        company = DbHandler.getParam("COMPANY", stat).value;
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        try {
            job.print();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, ijisho + " " + numero + " : " + e, " PRINT ", JOptionPane.WARNING_MESSAGE);
        }
    }

    @Override
    public int print(Graphics g, PageFormat pf, int page) {
        // Page 0 is always printed, even without lots; with 85 lots pages 0 to 2 print, and page 3
        // stops because 120 ≥ 85.
        if (page > 0 && page * PER_PAGE >= lots.size()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font("Monospaced", Font.PLAIN, epson ? 7 : 9));
        int x = (int) pf.getImageableX(), y = (int) pf.getImageableY() + LINE;
        // A null supplier leaves its head line blank; the four head lines take 56 points before
        // the first lot.
        String[] head = {company, ijisho + " " + numero + "   " + date, client == null ? "" : client.NOM_CLIENT + " " + client.ln3, "" + reference};
        for (String h : head) {
            g2.drawString(h, x, y);
            y += LINE;
        }
        for (int i = page * PER_PAGE; i < Math.min(lots.size(), (page + 1) * PER_PAGE); i++) {
            Lot l = lots.get(i);
            // Name and lot number are cut or padded to 30 and 10 characters; quantity and price
            // are right-aligned in 10 and 12.
            g2.drawString(String.format("%-30.30s %-10.10s %10s %12s", l.NAME, l.ID_LOTS, Main.setVirgule(l.QTY_START),
                    Main.setVirgule(l.PRICE)), x, y);
            y += LINE;
        }
        // Totals and footer appear only on the page where the lot range ends.
        if ((page + 1) * PER_PAGE >= lots.size()) {
            g2.drawString("TOTAL " + Main.setVirgule(total) + "   " + Main.setVirgule(tva) + "   " + Main.setVirgule(grand), x, y + LINE);
            y += 2 * LINE;
            // A null footer array and null or empty entries are skipped; y moves down before each
            // line is drawn.
            for (int i = 0; footer != null && i < footer.length; i++) {
                if (footer[i] != null && !footer[i].isEmpty()) {
                    g2.drawString(footer[i], x, y += LINE);
                }
            }
        }
        return PAGE_EXISTS;
    }
}
