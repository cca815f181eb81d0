/*
 * Builds the PDF with iText in one constructor call. It opens a Document over a FileOutputStream,
 * then adds the COMPANY parameter, the kind, number and date line, the client, the reference, a
 * five-column lot table, the totals and the footer. Any exception is appended to ERROR/PDF.txt
 * rather than thrown, and the document is closed if it was opened.
 */
package cmd.ImportCmd;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * Writes a purchasing document (delivery, order) as a PDF file PDF/KIND_NUMBER.pdf: the company
 * and the supplier, one row per lot, the three totals and the footer lines.
 */
public class PrintPdf {

    /**
     * Set before any writing, so it names the intended path even when the try block fails and only
     * the error log records why.
     */
    public File file;

    public PrintPdf(LinkedList<Lot> lots, Statement stat, String ijisho, String date, Supplyer client, String numero, String reference,
            double total, double tva, double grand, String[] footer, boolean epson) {
        // Characters outside letters, digits, underscore, dot and dash become underscores, so "BON
        // LIV" and "12/3" give BON_LIV_12_3.pdf and a slash cannot create a subfolder.
        file = new File("PDF", (ijisho + "_" + numero + ".pdf").replaceAll("[^A-Za-z0-9_.-]", "_"));
        file.getParentFile().mkdirs();
        Document doc = new Document();
        try {
            // The writer must be bound to the document before open(), or nothing added later
            // reaches the file.
            PdfWriter.getInstance(doc, new FileOutputStream(file));
            doc.open();
            doc.add(new Paragraph(DbHandler.getParam("COMPANY", stat).value));
            doc.add(new Paragraph(ijisho + " " + numero + "   " + date));
            // A null client still adds an empty paragraph, so the lines below keep their place.
            doc.add(new Paragraph(client == null ? "" : client.NOM_CLIENT + " " + client.ln3));
            doc.add(new Paragraph("" + reference));
            // PdfPTable fills rows by cell count, so the five header labels and the five cells per
            // lot must stay equal to this number or the rows shift.
            PdfPTable t = new PdfPTable(5);
            for (String h : new String[]{"CODE", "NAME", "LOT", "QTY", "PRICE"}) {
                t.addCell(h);
            }
            for (Lot l : lots) {
                t.addCell("" + l.CODE_LOT);
                t.addCell("" + l.NAME);
                t.addCell("" + l.ID_LOTS);
                t.addCell(Main.setVirgule(l.QTY_START));
                t.addCell(Main.setVirgule(l.PRICE));
            }
            doc.add(t);
            doc.add(new Paragraph("TOTAL " + Main.setVirgule(total) + "   " + Main.setVirgule(tva) + "   " + Main.setVirgule(grand)));
            // A null footer array writes nothing, and null or empty entries are skipped without
            // leaving blank lines.
            for (int i = 0; footer != null && i < footer.length; i++) {
                if (footer[i] != null && !footer[i].isEmpty()) {
                    doc.add(new Paragraph(footer[i]));
                }
            }
        } catch (Exception e) {
            DbHandler.andika(ijisho + " " + numero + " " + e, "ERROR/PDF.txt");
        } finally {
            // A failure before doc.open(), such as an unwritable path, leaves the document
            // unopened, so it is closed only when open.
            if (doc.isOpen()) {
                doc.close();
            }
        }
    }
}
