/*
 * Produces hotel reports through two constructors. The date-range constructor runs cnx, which
 * writes reservations whose CHECKIN falls in the range to an Excel sheet and opens it. The
 * room-list constructor first converts a list of Rooms into a string table with setDataLinked,
 * which also fills the parallel colour table s1Color. It then writes that table as a PDF and as an
 * Excel file named after the current time, and mails it as an HTML table coloured through
 * getColor. setDataLinked must run before sendingEmail, because the email reads the colours it
 * stores.
 */
package caisse.Hotel;

import caisse.Import.SendEmail;
import caisse.rra.RRA_PRINT2;

import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class Pascal_RapportReservation {

    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat times;
    /**
     * Static, so all instances share one output name; this.inputFile in the constructors and in
     * cnx refers to this single field.
     */
    static String inputFile;
    private Row row;
    private Cell cell;
    /**
     * Holds one colour per cell of the table built by setDataLinked, using the same indices. Null
     * entries render white in the email.
     */
    Color[][] s1Color;
    Statement st = null;
    Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
    Connection connexion = conn.ConnexionSingle();

    /**
     * Failures from cnx are logged at SEVERE and the constructor returns normally, so a caller
     * sees no difference between a failed report and an empty one.
     */
    public Pascal_RapportReservation(String datedebut, String datefin) {

        this.inputFile = "Rapport.xls";
        setOutputFile(this.inputFile);

        try {
            cnx(datedebut, datefin);

        } catch (WriteException | IOException | SQLException ex) {
            Logger.getLogger(Pascal_RapportReservation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Runs no database query; every figure in the report comes from the given reservation list.
     */
    public Pascal_RapportReservation(LinkedList<Rooms> reservation, String datedebut, String datefin,
            LinkedList<String> receivers, String dbName, String izina) {

        this.inputFile = "Rapport.xls";
        String DEST = "PDFtitle.pdf";

        setOutputFile(this.inputFile);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(cal.getTime());
        // Turns the timestamp into a file-name prefix of the form yyyy_MM_dd HH_mm_ss, keeping the
        // space. The PDF becomes that prefix plus PDFtitle.pdf and the Excel file that prefix plus
        // Rapport.xls.
        String file = now.replaceAll("-", "_").replaceAll(":", "_");

        String[][] arraytoshow = setDataLinked(reservation);

        // The PDF, the Excel file and the email are all produced from the same arraytoshow table,
        // in that order.
        createPdf(file + DEST, arraytoshow, now);
        ArrayToExcel.makeExcel((file + inputFile), arraytoshow);

        sendingEmail(now, arraytoshow, receivers, dbName, izina);

    }

    private void setOutputFile(String inputFile) {

        this.inputFile = inputFile;

    }

    private String[][] setDataLinked(LinkedList<Rooms> rooms) {

        String[] title = {"ROOM#", "STATUS", "DEPOSIT", " COST ", "GROUP ", "CLIENT NAME", "DATE IN", "DATE OUT", "SEJOUR","TOTAL"};
        int linge = rooms.size();
        // The table holds one title row plus one row per room. Row 0 is then replaced by the
        // ten-entry title array, so it has length 10 while data rows have 11. Column 10 is never
        // filled and stays null, and the PDF and email writers skip null cells.
        String[][] s1 = new String[linge + 1][11];
        s1Color = new Color[linge + 1][11];

        s1[0] = title;

        for (int i = 1; i <= linge; i++) {
            Rooms ro = rooms.get(i - 1);
            if (ro != null) {
                // These defaults describe a free room: status FREE, deposit 0, the room price, and
                // lits in the GROUP column.
                s1[i][0] = "" + ro.room_number;
                s1[i][1] = "FREE";
                s1[i][2] = "0";
                s1[i][3] = "" + RRA_PRINT2.setVirgule(ro.price, 1, 0.005);
                s1[i][4] = "" + ro.lits;

                // Only the first element of lesRes decides the row. A null first element keeps the
                // free-room defaults.
                UneReservation o = ro.lesRes.getFirst();
                if (o != null) {
                    s1[i][0] = "" + o.chambre.room_number;
                    s1[i][2] = "" + RRA_PRINT2.setVirgule(o.deposit, 1, 0.005);
                    s1[i][3] = "" + RRA_PRINT2.setVirgule(ro.price, 1, 0.005);
                    s1[i][4] = "" + o.client.ASSURANCE;

                    s1[i][1] = o.statut;
                    s1[i][5] = "" + o.client.NOM_CLIENT;
                    // Keeps the first 11 characters of each date string; a shorter string throws
                    // StringIndexOutOfBoundsException.
                    s1[i][6] = "" + o.date_arrive.substring(0, 11);
                    s1[i][7] = "" + o.date_depart.substring(0, 11);
                    int nbSejour=DbMotel.nb_joursBetweenToDate2(o.date_arrive, o.date_depart);
                    s1[i][8] = "" + nbSejour;
                    // The total is the per-night amount times the stay length. For example,
                    // montant 50 over 3 days gives 150 before setVirgule formats it.
                    s1[i][9] = ""+RRA_PRINT2.setVirgule(o.montant*nbSejour, 1, 0.005);

                    // o.statut must be non-null here. A status other than these four leaves the
                    // colour null, which getColor renders white.
                    if (o.statut.equals("RESERVED")) {
                        s1Color[i][1] = Color.YELLOW;

                    } else if (o.statut.equals("OCCUPIED")) {
                        s1Color[i][1] = Color.ORANGE;

                    } else if (o.statut.equals("FREE")) {
                        s1Color[i][1] = Color.GREEN;
                    } else if (o.statut.equals("NON DISPO")) {
                        s1Color[i][1] = Color.RED;
                    }

                    s1Color[i][2] = Color.white;

                } else {
                    // Without a reservation the row stays FREE and green. Columns 8 and 9 stay
                    // null and are skipped downstream.
                    s1Color[i][1] = Color.GREEN;
                    s1Color[i][2] = Color.white;
                    s1[i][5] = "";
                    s1[i][6] = "";
                    s1[i][7] = "";
                }

            } else {
                // A null room gives a row of empty strings in columns 0 to 7, with no colours.
                s1[i][0] = "";
                s1[i][1] = "";
                s1[i][2] = "";
                s1[i][3] = "";
                s1[i][4] = "";
                s1[i][5] = "";
                s1[i][6] = "";
                s1[i][7] = "";
            }

        }
        return s1;

    }

    /**
     * Uses the same sheet layout as the invoice report, but with nine columns from
     * APP.RESERVATION. It selects rows whose CHECKIN lies between the bounds inclusive, ordered by
     * CHECKIN.
     */
    public final void cnx(String debut, String fin) throws WriteException, IOException, SQLException {

        try {

            File out = new File(this.inputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            WritableWorkbook workbook = Workbook.createWorkbook(out, wbSettings);

            WritableSheet ssheet = workbook.createSheet("ReportGXYH", 0);

            workbook.getSheet(0);

            WritableFont times10pt = new WritableFont(WritableFont.TIMES, 14);

            times = new WritableCellFormat(times10pt);

            times.setWrap(true);
            WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                    UnderlineStyle.SINGLE);

            timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

            timesBoldUnderline.setWrap(true);
            WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
            cellFont.setColour(Colour.BLUE);
            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setBackground(Colour.ORANGE);

            CellView cv = new CellView();
            cv.setFormat(times);
            cv.setFormat(timesBoldUnderline);
            cv.setAutosize(true);

            Label label;

            label = new Label(0, 2, "N°RESRV", cellFormat);

            ssheet.addCell(label);
            label = new Label(1, 2, "CLIENT", cellFormat);

            ssheet.addCell(label);
            label = new Label(2, 2, "NOM ", cellFormat);

            ssheet.addCell(label);
            label = new Label(3, 2, "ROOM", cellFormat);

            ssheet.addCell(label);
            label = new Label(4, 2, "CHECKIN", cellFormat);

            ssheet.addCell(label);
            label = new Label(5, 2, "CHECKOUT", cellFormat);

            ssheet.addCell(label);
            label = new Label(6, 2, "DATE", cellFormat);

            ssheet.addCell(label);

            label = new Label(7, 2, "AMOUNT", cellFormat);

            ssheet.addCell(label);

            label = new Label(8, 2, "STATUT", cellFormat);

            ssheet.addCell(label);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String now = sdf.format(cal.getTime());

            ssheet.mergeCells(0, 0, 8, 1);
            label = new Label(0, 0, "RAPPORT HOTEL DU " + now, cellFormat);

            ssheet.addCell(label);

            int i = 3;

            String sql = "select num_reservation,reservation.num_client,statut,reservation.num_room,reservation.checkin,reservation.checkout,"
                    + "APP.RESERVATION.date_reservation,reservation.amount,reservation.statut "
                    + "from APP.RESERVATION  where "
                    + " APP.RESERVATION.CHECKIN>=? "
                    + "and  APP.RESERVATION.CHECKIN<=? "
                    + "  order by CHECKIN";
            System.out.println(sql);
            PreparedStatement ps = connexion.prepareStatement(sql);
            st = ps;
            ps.setString(1, debut);
            ps.setString(2, fin);
            ResultSet rset = ps.executeQuery();

            while (rset.next()) {

                label = new Label(0, i, rset.getString("NUM_RESERVATION"));

                ssheet.addCell(label);
                label = new Label(1, i, rset.getString("NUM_CLIENT"));

                ssheet.addCell(label);
                // Column 2 receives statut, as does column 8, so both show the reservation status.
                label = new Label(2, i, rset.getString("statut"));

                ssheet.addCell(label);
                label = new Label(3, i, rset.getString("NUM_ROOM"));

                ssheet.addCell(label);
                label = new Label(4, i, rset.getString("CHECKIN"));

                ssheet.addCell(label);
                label = new Label(5, i, rset.getString("CHECKOUT"));

                ssheet.addCell(label);
                label = new Label(6, i, rset.getString("DATE_RESERVATION"));

                ssheet.addCell(label);
                label = new Label(7, i, rset.getString("amount"));

                ssheet.addCell(label);
                label = new Label(8, i, rset.getString("statut"));

                ssheet.addCell(label);

                i++;

            }

            workbook.write();
            workbook.close();

        } finally {

            // Only IOException is caught. An UnsupportedOperationException from getDesktop on a
            // headless system escapes the finally block and replaces any exception thrown earlier
            // in cnx.
            try {
                Desktop dk = Desktop.getDesktop();
                dk.open(new File(this.inputFile));
            } catch (IOException e) {
                System.out.println(e);
            }

        }
    }

    /**
     * Renders the table as a titled PDF with one list item per row, then opens the file.
     */
    private void createPdf(String file, String arraytoshow[][], String now) {
        try {
            Document document = new Document();
            
            try {
                // writer is bound to document
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Pascal_RapportReservation.class.getName()).log(Level.SEVERE, null, ex);
            }
            // open the writer, you can now start writing
            document.open();
            Font chapterFont = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.BOLDITALIC);
            Font paragraphFont = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.NORMAL);
            Chunk chunk = new Chunk("ISHYIGA HOTEL REPORT @ " + now, chapterFont);
            Chapter chapter = new Chapter(new Paragraph(chunk), 1);
            // A number depth of 0 suppresses the chapter number in front of the title.
            chapter.setNumberDepth(0);
            chapter.add(new Paragraph("", paragraphFont));
            
            document.add(chapter);
            
            try {
                com.itextpdf.text.List list = new com.itextpdf.text.List();
                
                for (int i = 0; i < arraytoshow.length; i++) {
                    // Non-null cells are joined, each preceded by two spaces. For example, a row
                    // of 12, FREE, null becomes "  12  FREE".
                    String toAdd = "";
                    for (int j = 0; j < arraytoshow[i].length; j++) {
                        
                        if (arraytoshow[i][j] != null) {
                            toAdd = toAdd + "  " + arraytoshow[i][j];
                        }
                        
                    }
                    
                    list.add(toAdd);
                }

                    document.add(list);
                
            } finally {
                
                // Desktop failures are ignored. document.close still runs even if adding the list
                // threw.
                try {
                    Desktop dk = null;
                    dk = Desktop.getDesktop();
                    dk.open(new File(file));
                } catch (Exception e) {
                }
                // close the document
                document.close();
                
            }
            
        } catch (DocumentException ex) {
            // A DocumentException from adding content is logged and not rethrown, so the
            // constructor goes on to the Excel file and the email.
            Logger.getLogger(Pascal_RapportReservation.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    private void sendingEmail(String now, String[][] arraytoshow, LinkedList<String> receivers, String dbName, String izina) {

        String message = "";
        for (int i = 0; i < arraytoshow.length; i++) {
            String toAdd = "<TR "
                    + " >";
            for (int j = 0; j < arraytoshow[i].length; j++) {

                if (arraytoshow[i][j] != null) {
                    // The colour comes from s1Color at the same indices. The title row has no
                    // colours, so it renders white.
                    toAdd = toAdd + " <TD " + getColor(s1Color[i][j]) + "> " + arraytoshow[i][j] + " </TD>  ";
                }

            }
            toAdd = toAdd + " </TR>";

            message = message + toAdd;
        }

        // Wraps the rows in a bordered table whose first cell spans four columns and holds the
        // heading and the time.
        String message5
                = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> ISHYIGA HOTEL ROOMS STATUS </b>"
                + "   <br> TIME : " + now
                + "         </td>"
                + message
                + "</tbody></table>";

        String subject = " ISHYIGA HOTEL ROOMS STATUS " + now;

        try {
            String to = "";

            // Each address is followed by a semicolon. For example, addresses a and b give a;b;.
            for (int i = 0; i < receivers.size(); i++) {
                to = to + receivers.get(i) + ";";
            }

            // Nothing is passed to SendEmail for an empty list. A null list throws inside the try
            // block and ends in the dialog.
            if (!receivers.isEmpty()) {
                new SendEmail(to, subject, message5, dbName, izina);
                System.out.println(message5);
            }

        } catch (Throwable ex) {
            // showMessageDialog takes the message before the title, so the exception text appears
            // as the dialog title.
            JOptionPane.showMessageDialog(null, "Erreur Msg", "" + ex, JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Compares by identity, which matches here because the stored colours are the Color constants
     * themselves; Color.white and Color.WHITE are the same object. A Color built any other way
     * matches no branch and gets the yellow default, while null maps to white.
     */
    public static String getColor(Color value) {

        String couleur = "BGCOLOR=\"#FFFF00\"";
        if (value == Color.GRAY) {
            couleur = "BGCOLOR=\"#AFAFAF\"";

        } else if (value == Color.RED) {
            couleur = "BGCOLOR=\"#FF0000\"";

        } else if (value == Color.ORANGE) {
            couleur = "BGCOLOR=\"#FFA500\"";

        } else if (value == Color.YELLOW) {
            couleur = "BGCOLOR=\"#FFFF00\"";

        } else if (value == Color.GREEN) {
            couleur = "BGCOLOR=\"#00FF00\"";

        } else if (value == Color.BLUE) {
            couleur = "BGCOLOR=\"#87CEEB\"";

        } else if (value == Color.PINK) {
            couleur = "BGCOLOR=\"#FFC0CB\"";

        } else if (value == Color.WHITE) {
            couleur = "BGCOLOR=\"#FFFFFF\"";

        } else if (value == null) {
            couleur = "BGCOLOR=\"#FFFFFF\"";

        }
        // Prints every lookup to standard output.
        System.out.println(value + "  " + couleur);
        return couleur;
    }
}
