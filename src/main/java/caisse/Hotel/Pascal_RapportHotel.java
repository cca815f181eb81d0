/*
 * Builds a one-sheet Excel report of room invoice lines whose HEURE falls between two given
 * bounds, then asks the desktop to open the file. Constructing the object does the whole job. The
 * field initializers obtain the database connection, the constructor fixes the output name and
 * calls cnx, and cnx writes a merged title, a header row and one row per query result through jxl.
 * The output name lives in inputFile and is read again when the file is opened.
 */
package caisse.Hotel;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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

public class Pascal_RapportHotel {

    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat times;
    private String inputFile;
    private Row row;
    private Cell cell;
    Statement st = null;
    /**
     * Field initializers run before the constructor body, so this connection already exists when
     * the constructor calls cnx.
     */
    Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
    Connection connexion = conn.ConnexionSingle();

    /**
     * Any exception from building the report is rethrown unchecked, so a caller can tell a failed
     * report from an empty one; the file may still be opened if an older Rapport.xls exists.
     */
    public Pascal_RapportHotel(String datedebut, String datefin) {

        this.inputFile = "Rapport.xls";
        setOutputFile(this.inputFile);

        try {
            cnx(datedebut, datefin);

        } catch (jxl.write.WriteException e) {
            throw new IllegalStateException(e);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }

    }

    public void setOutputFile(String inputFile) {

        this.inputFile = inputFile;

    }

    /**
     * Writes the workbook to whatever name inputFile holds at call time, replacing any file of
     * that name, so setOutputFile must run first. Whether the writing finishes or throws, the
     * finally block still tries to open that file.
     */
    public final void cnx(String debut, String fin) throws jxl.write.WriteException, IOException, SQLException {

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
            // Blue 12-point Times on an orange fill. The title and every header cell use this
            // format, while data cells get jxl's default format.
            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setBackground(Colour.ORANGE);

            CellView cv = new CellView();
            cv.setFormat(times);
            cv.setFormat(timesBoldUnderline);
            cv.setAutosize(true);

            Label label;

            // Headers go on zero-based sheet row 2, below the two title rows. The order of these
            // columns must match the order in which each result row is written below.
            label = new Label(0, 2, "N°", cellFormat);

            ssheet.addCell(label);
            label = new Label(1, 2, "CLIENT", cellFormat);

            ssheet.addCell(label);
            label = new Label(2, 2, "CHAMBRE", cellFormat);

            ssheet.addCell(label);
            label = new Label(3, 2, "CODE-ROOM", cellFormat);

            ssheet.addCell(label);
            label = new Label(4, 2, "HEURE", cellFormat);

            ssheet.addCell(label);
            label = new Label(5, 2, "QUANTITE", cellFormat);

            ssheet.addCell(label);
            label = new Label(6, 2, "PRIX", cellFormat);

            ssheet.addCell(label);

            label = new Label(7, 2, "TVA", cellFormat);

            ssheet.addCell(label);

            label = new Label(8, 2, "TYPE", cellFormat);

            ssheet.addCell(label);
            label = new Label(9, 2, "FACTURE", cellFormat);

            ssheet.addCell(label);
            label = new Label(10, 2, "EMPLOYE", cellFormat);

            ssheet.addCell(label);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String now = sdf.format(cal.getTime());

            // jxl mergeCells takes column, row, column, row, so the title spans columns 0 to 10
            // over rows 0 and 1, the same width as the eleven headers.
            ssheet.mergeCells(0, 0, 10, 1);
            label = new Label(0, 0, "RAPPORT HOTEL DU " + now, cellFormat);

            ssheet.addCell(label);

            // Data rows start at sheet row 3 and i advances once per result. For example, the
            // third result row lands on row 5.
            int i = 3;

            // The EXISTS test refers only to ROOM and RESERVATION. It therefore passes for every
            // row when at least one room number matches a reservation, and removes every row
            // otherwise. Bounds on HEURE are inclusive at both ends.
            PreparedStatement ps = connexion.prepareStatement("select list.id_invoice,invoice.num_client,reference,code_uni,heure,"
                    + "quantite,total,invoice.tva,profit_center,num_fact,invoice.date,employe  "
                    + "from APP.INVOICE,APP.LIST  "
                    + "WHERE EXISTS(select NUMBER_ROMM from APP.ROOM,APP.RESERVATION WHERE NUM_ROOM = NUMBER_ROMM) "
                    + "and APP.list.id_invoice=APP.invoice.id_invoice "
                    + "and profit_center IN('ROOM','HOTEL_ROOM') "
                    + "and APP.INVOICE.HEURE>=? "
                    + "and APP.INVOICE.HEURE<=? order by HEURE");
            st = ps;
            // Both bounds are bound as strings. A null debut or fin throws NullPointerException
            // here because toString is called on it.
            ps.setString(1, debut.toString());
            ps.setString(2, fin.toString());

            ResultSet rset = ps.executeQuery();

            while (rset.next()) {

                // Every column is read with getString, so numbers and times become text cells. The
                // selected invoice date is fetched but never written.
                label = new Label(0, i, rset.getString("ID_INVOICE"));

                ssheet.addCell(label);
                label = new Label(1, i, rset.getString("NUM_CLIENT"));

                ssheet.addCell(label);
                label = new Label(2, i, rset.getString("REFERENCE"));

                ssheet.addCell(label);
                label = new Label(3, i, rset.getString("CODE_UNI"));

                ssheet.addCell(label);
                label = new Label(4, i, rset.getString("HEURE"));

                ssheet.addCell(label);
                label = new Label(5, i, rset.getString("QUANTITE"));

                ssheet.addCell(label);
                label = new Label(6, i, rset.getString("TOTAL"));

                ssheet.addCell(label);
                label = new Label(7, i, rset.getString("TVA"));

                ssheet.addCell(label);
                label = new Label(8, i, rset.getString("PROFIT_CENTER"));

                ssheet.addCell(label);
                label = new Label(9, i, rset.getString("NUM_FACT"));

                ssheet.addCell(label);
                label = new Label(10, i, rset.getString("EMPLOYE"));

                ssheet.addCell(label);

                i++;

            }

            // write puts the sheet contents into the file and close finishes and releases the
            // workbook; both are needed for a complete file.
            workbook.write();
            workbook.close();

        } finally {

            // getDesktop throws on systems without desktop support. That failure, and any failure
            // to open the file, is ignored here.
            try {
                Desktop dk = null;
                dk = Desktop.getDesktop();
                dk.open(new File(this.inputFile));
            } catch (Exception e) {
            }

        }
    }

}
