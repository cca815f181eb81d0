/*
 * Builds the lines of a receipt or report and lays them out for the default printer. Each
 * constructor fills lines, most through the static receipt() builder, then either prints at once
 * or leaves printing to the caller. print() finds the default print service and hands this object
 * to a PrinterJob, which calls print(Graphics, PageFormat, int) once per page until it answers
 * NO_SUCH_PAGE. Without a print service the lines go to standard output instead. The number
 * helpers pass straight through to Igicu, so every amount on the printouts shares one format.
 */
package caisse.rra;

import HTTP_URL.Igicu;
import caisse.Import.Product;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.LinkedList;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * A receipt or report sent to the default printer, one line per RRA_PRINT2_LINE (text on the
 * left, amount on the right, in the line's font). With no printer the lines go to the console.
 * Also the number formats of the printouts.
 */
public class RRA_PRINT2 implements Printable {

    /**
     * Printed in list order. print(Graphics, ...) reads the entries by index, one 12-unit row
     * each.
     */
    LinkedList<RRA_PRINT2_LINE> lines;
    /**
     * Null means no logo. When set, it takes six rows of room on every page.
     */
    Image logo;
    /**
     * Only the registration and document constructors fill these. print() reads none of them, so
     * they travel with the object for the caller.
     */
    public String Receipt_Signature4 = "", date_time_mrc = "", tp_nis = "";
    /**
     * Kept by the levy receipt constructor. The printout uses the LEVY lines already built from
     * the arguments, not these fields.
     */
    public double TOTAL_LEVY_A, TOTAL_LEVY_B, TOTAL_LEVY_C, TOTAL_LEVY_D, WITHHOLDING;

    /**
     * Prints at once, without a logo.
     */
    public RRA_PRINT2(LinkedList<RRA_PRINT2_LINE> lines) {
        this(lines, null);
    }

    /**
     * Printing runs inside the constructor and job.print() blocks until it is done. The lines must
     * be complete before the call, because lines added to the list afterwards are never printed.
     */
    public RRA_PRINT2(LinkedList<RRA_PRINT2_LINE> lines, Image logo) {
        this.lines = lines;
        this.logo = logo;
        print();
    }

    /** A report: its header lines, then its item lines, printed copies times. */
    public RRA_PRINT2(LinkedList<RRA_PRINT2_LINE> header, LinkedList<RRA_PRINT2_LINE> items, int copies, Image logo) {
        // Copies the header into a new list, so appending the items leaves the caller's header
        // list unchanged.
        this.lines = new LinkedList<>(header);
        this.lines.addAll(items);
        this.logo = logo;
        // Each copy is a separate print job. A copies value of 0 or less prints nothing.
        for (int i = 0; i < copies; i++) {
            print();
        }
    }

    /** A sale receipt of the tax engine (totals A to C, signature, levies). */
    public RRA_PRINT2(String company, String address, String city, String tin, String clientTin, double total,
            double totA, double totB, double totC, double taxes, double taxes2, double cash, String sdcId, String counters,
            String signature, String internalData, int id, String mrc, LinkedList<Product> products, String rtype,
            String ttype, String version, int neg, LinkedList<String> infoClient, String mrcTime, String sdcTime,
            String employe, Image logo, int idRef, String recept, boolean duplicata, int id2, double money,
            double change, String payType, double levyA, double levyB, double levyC, double levyD, double withHolding,
            Image logo2) {
        // The common part comes from receipt(). The subtotal lines are appended after it, so they
        // print below the employee and version line.
        this.lines = receipt(company, address, city, tin, clientTin, total, taxes, sdcId, sdcTime, signature, internalData,
                recept, mrc, products, rtype, ttype, version, neg, infoClient, mrcTime, counters, employe, duplicata);
        this.logo = logo;
        TOTAL_LEVY_A = levyA;
        TOTAL_LEVY_B = levyB;
        TOTAL_LEVY_C = levyC;
        TOTAL_LEVY_D = levyD;
        WITHHOLDING = withHolding;
        Font f = new Font("Monospaced", Font.PLAIN, 8);
        lines.add(new RRA_PRINT2_LINE("TOTAL A", setVirgule(totA, neg, 0.005), f));
        lines.add(new RRA_PRINT2_LINE("TOTAL B", setVirgule(totB, neg, 0.005), f));
        lines.add(new RRA_PRINT2_LINE("TOTAL C", setVirgule(totC, neg, 0.005), f));
        // The five levy lines print as one block, and only when at least one of them is non-zero.
        // A receipt whose levies are all 0 ends at TOTAL C.
        if (levyA != 0 || levyB != 0 || levyC != 0 || levyD != 0 || withHolding != 0) {
            lines.add(new RRA_PRINT2_LINE("LEVY A", setVirgule(levyA, neg, 0.005), f));
            lines.add(new RRA_PRINT2_LINE("LEVY B", setVirgule(levyB, neg, 0.005), f));
            lines.add(new RRA_PRINT2_LINE("LEVY C", setVirgule(levyC, neg, 0.005), f));
            lines.add(new RRA_PRINT2_LINE("LEVY D", setVirgule(levyD, neg, 0.005), f));
            lines.add(new RRA_PRINT2_LINE("WITHHOLDING", setVirgule(withHolding, neg, 0.005), f));
        }
        // Printing waits until every subtotal line has been added.
        print();
    }

    /** A sale receipt with the company's registration lines and the receipt signature. */
    public RRA_PRINT2(String company, String address, String city, String tin, String clientTin, double total,
            double totA, double totB, double taxes, double taxes2, double cash, String sdcId, String counters,
            String signature, String internalData, int id, String mrc, LinkedList<Product> products, String rtype,
            String ttype, String version, int neg, LinkedList<String> infoClient, String mrcTime, String sdcTime,
            String employe, Image logo, int idRef, String nif, String rc, String tel, String commune, String quartier,
            String cityB, String assujeti, String centre, String secteur, String forme, String numBank, double change,
            LinkedList<Product> prodList, boolean isWaiter, String tp_nis, String receiptSignature) {
        // The registration details are joined with single spaces into the company heading, so they
        // print as one bold line. The receipt number is the id and duplicata is forced to false.
        // The delegated constructor prints at once.
        this(receipt(company + " " + nif + " " + rc + " " + tel + " " + commune + " " + quartier + " " + cityB + " "
                + assujeti + " " + centre + " " + secteur + " " + forme + " " + numBank, address, city, tin, clientTin,
                total, taxes, sdcId, sdcTime, signature, internalData, "" + id, mrc, products, rtype, ttype, version, neg,
                infoClient, mrcTime, counters, employe, false), logo);
        // Set after the delegated constructor has already printed. They are only stored.
        this.tp_nis = tp_nis;
        this.Receipt_Signature4 = receiptSignature;
    }

    /** The receipt of a document, kept to be printed by the caller. */
    public RRA_PRINT2(String company, String address, String city, String tin, String clientTin, double total,
            double totA, double totB, double totC, double taxes, double taxes2, double cash, String sdcId, String counters,
            String signature, String internalData, int id, String mrc, String rtype, String ttype, String version,
            String mrcTime, String sdcTime, int receiptOriginal, String recept, boolean duplicata, int idCis) {
        // Passes no products, no client lines and neg 1, so the receipt holds only the header, the
        // totals and the engine's fields. This constructor never prints and leaves logo null.
        this.lines = receipt(company, address, city, tin, clientTin, total, taxes, sdcId, sdcTime, signature, internalData,
                recept, mrc, new LinkedList<>(), rtype, ttype, version, 1, new LinkedList<>(), mrcTime, counters, "", duplicata);
        this.date_time_mrc = mrcTime;
    }

    /**
     * The lines come in a fixed order: company in bold, address and city, TIN, client TIN, one
     * line per infoClient entry, the receipt and transaction type (with COPY when duplicata), the
     * products, the totals and then the engine's fields. neg is applied only to the money totals.
     */
    static LinkedList<RRA_PRINT2_LINE> receipt(String company, String address, String city, String tin, String clientTin,
            double total, double taxes, String sdcId, String sdcTime, String signature, String internalData, String recept,
            String mrc, LinkedList<Product> products, String rtype, String ttype, String version, int neg,
            LinkedList<String> infoClient, String mrcTime, String counters, String employe, boolean duplicata) {
        Font f = new Font("Monospaced", Font.PLAIN, 8), b = new Font("Monospaced", Font.BOLD, 9);
        LinkedList<RRA_PRINT2_LINE> l = new LinkedList<>();
        l.add(new RRA_PRINT2_LINE(company, "", b));
        l.add(new RRA_PRINT2_LINE(address + " " + city, "", f));
        l.add(new RRA_PRINT2_LINE("TIN: " + tin, "", f));
        l.add(new RRA_PRINT2_LINE("CLIENT TIN: " + clientTin, "", f));
        for (String info : infoClient) {
            l.add(new RRA_PRINT2_LINE(info, "", f));
        }
        l.add(new RRA_PRINT2_LINE(rtype + ttype + (duplicata ? " COPY" : ""), "", b));
        for (Product p : products) {
            // The quantity and unit price always go through with 1, so only the line total carries
            // neg. A refund line therefore shows a positive quantity and price next to a negative
            // total.
            l.add(new RRA_PRINT2_LINE(p.productName, setVirgule(p.qty, 1, 0.005) + " x " + setVirgule(p.currentPrice, 1, 0.005)
                    + " = " + setVirgule(p.qty * p.currentPrice, neg, 0.005), f));
        }
        l.add(new RRA_PRINT2_LINE("TOTAL", setVirgule(total, neg, 0.005), b));
        l.add(new RRA_PRINT2_LINE("TOTAL TAX", setVirgule(taxes, neg, 0.005), f));
        l.add(new RRA_PRINT2_LINE("SDC ID: " + sdcId, sdcTime, f));
        l.add(new RRA_PRINT2_LINE("RECEIPT NUMBER: " + recept, counters, f));
        l.add(new RRA_PRINT2_LINE("INTERNAL DATA: " + internalData, "", f));
        l.add(new RRA_PRINT2_LINE("RECEIPT SIGNATURE: " + signature, "", f));
        l.add(new RRA_PRINT2_LINE("MRC: " + mrc, mrcTime, f));
        l.add(new RRA_PRINT2_LINE(employe, version, f));
        return l;
    }

    /** The lines as text, one a line. */
    public static String text(LinkedList<RRA_PRINT2_LINE> lines) {
        // Uses the same two-space layout as the console output of print(), so this text matches
        // what is written when no printer is found.
        StringBuilder b = new StringBuilder();
        for (RRA_PRINT2_LINE l : lines) {
            b.append(l.fonction).append("  ").append(l.data).append('\n');
        }
        return b.toString();
    }

    void print() {
        // Without a default printer the lines go to standard output and no job is created.
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service == null) {
            for (RRA_PRINT2_LINE l : lines) {
                System.out.println(l.fonction + "  " + l.data);
            }
            return;
        }
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintService(service);
            job.setPrintable(this);
            job.print();
        } catch (Exception e) {
            System.err.println("PRINT " + e);
        }
    }

    @Override
    public int print(Graphics g, PageFormat pf, int page) {
        int x = (int) pf.getImageableX(), y = (int) pf.getImageableY(), w = (int) pf.getImageableWidth();
        // Rows are 12 units high. An imageable height of 720 gives 60 rows a page, or 54 with a
        // logo. The 60-unit logo plus its gap takes 72 units, which is six rows, and those six
        // rows are taken off every page, not only the first.
        int perPage = (int) (pf.getImageableHeight() / 12) - (logo != null ? 6 : 0);
        if (page * perPage >= lines.size()) {
            return NO_SUCH_PAGE;
        }
        if (logo != null && page == 0) {
            g.drawImage(logo, x, y, 60, 60, null);
            // 72 units is six rows, matching the six rows subtracted from perPage.
            y += 72;
        }
        for (int i = page * perPage; i < Math.min(lines.size(), (page + 1) * perPage); i++) {
            RRA_PRINT2_LINE l = lines.get(i);
            // A line without a font falls back to plain Monospaced 9.
            g.setFont(l.font != null ? l.font : new Font("Monospaced", Font.PLAIN, 9));
            // y moves down before drawing because drawString places the text baseline at y.
            y += 12;
            g.drawString(l.fonction, x, y);
            if (l.data != null && !l.data.equals("")) {
                // Right-aligned: the data ends at the right edge of the imageable area, measured
                // in the font just set.
                g.drawString(l.data, x + w - g.getFontMetrics().stringWidth(l.data), y);
            }
        }
        return PAGE_EXISTS;
    }

    /** 1234.5 as "1,234.50"; with NEG -1 a positive amount shows as negative (a refund). */
    public static String setVirgule(double frw, int NEG, double arr) {
        return Igicu.setVirgule(frw, NEG, arr);
    }

    public static String setVirgule(int frw, int NEG, double arr) {
        return Igicu.setVirgule(frw, NEG, arr);
    }

    /** 1234.5 as "1234.50". */
    public static String setSansVirgule(double frw) {
        return Igicu.setSansVirgule(frw);
    }

    public static String setSansVirgule(int frw) {
        return Igicu.setSansVirgule(frw);
    }

    /** The amount cut to two decimals (rounded half up when arr is 0.005). */
    public static double arrondir(double frw, int NEG, double arr) {
        return Igicu.arrondir(frw, NEG, arr);
    }
}
