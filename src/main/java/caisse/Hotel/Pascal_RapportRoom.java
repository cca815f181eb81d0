/*
 * Builds an Excel report of hotel reservations whose check-in falls in a given range, then opens
 * it for the user. The constructor sets the output name to Rapport.xls, relative to the working
 * directory, and runs cnx at once, so creating the object is what produces the report. cnx writes
 * a merged title block, a header row and one row per reservation joined with its client, then
 * writes and closes the workbook. Its finally block then asks the desktop to open the file with
 * whatever application handles .xls files.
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

public class Pascal_RapportRoom {

    private WritableCellFormat timesBoldUnderline;   
    private WritableCellFormat times;
    private String inputFile;    
    private Row row;
    private Cell cell;
    
    Statement st = null;
    Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
    Connection connexion = conn.ConnexionSingle();

    /**
     * Both bounds reach the query unchanged, which keeps rows whose CHECKIN is at or after
     * datedebut and at or before datefin.
     */
    public Pascal_RapportRoom(String datedebut,String datefin) {
   
    inputFile = "Rapport.xls";      
        setOutputFile(inputFile);
        try {
            // Write, I/O and SQL failures are rethrown unchecked, so a caller learns that the
            // report was not produced.
            cnx(datedebut,datefin);
        } catch (WriteException e) {
            throw new IllegalStateException(e);
        } catch (IOException ex) {       
            throw new IllegalStateException(ex);
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }   
    }

      /**
       * Only affects later cnx calls, since cnx reads inputFile both to create the workbook and to
       * open it afterwards.
       */
      public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Sheet content is saved only by workbook.write() near the end; if an exception escapes before
     * that, the finally block still runs and tries to open the file.
     */
    public final void cnx(String debut,String fin) throws WriteException, IOException, SQLException {   
        try {           
            // ABSOLUTE PATH FOR OUTPUT FILE NOT NEEDED,BUT ONLY NAME OF OUTPUT FILE      
            File out = new File(inputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();
            WritableWorkbook workbook = Workbook.createWorkbook(out, wbSettings); 
            WritableSheet ssheet = workbook.createSheet("ReportGXYH", 0);           
            workbook.getSheet(0);
            WritableFont times10pt = new WritableFont(WritableFont.
                    TIMES, 14);           
            times = new WritableCellFormat(times10pt);            
            times.setWrap(true);            
            WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 10,
                    WritableFont.BOLD, false, UnderlineStyle.SINGLE);
            timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);          
            timesBoldUnderline.setWrap(true);           
            WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
            cellFont.setColour(Colour.BLUE);
            // Blue 12-point Times on an orange background, used only for the title and the header
            // cells; data cells below are written with no format.
            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setBackground(Colour.ORANGE);                
            // Create a cell of setting width
            CellView cv = new CellView();
            cv.setFormat(times);
            cv.setFormat(timesBoldUnderline);
            cv.setAutosize(true);            
            // Write a few headers
            Label label = new Label(0, 2, "N°RESRV", cellFormat);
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
                   //Title
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = sdf.format(cal.getTime());
           
           // Merges columns 0 to 8 across rows 0 and 1 into one block, so the title written into
           // cell (0,0) spans all nine header columns.
           ssheet.mergeCells(0, 0, 8, 1);//---Merge Cells---
           
            label = new Label(0, 0, "RAPPORT HOTEL DU " + now, cellFormat);
            ssheet.addCell(label);
            // Next sheet row to fill. Data starts right under the header row and moves down one
            // row per result, so three matching reservations fill rows 3, 4 and 5.
            int i=3;
        //AFFICHE ROOM
    String sql= "select num_reservation,reservation.num_client,client.nom_client,reservation.num_room,reservation.checkin,reservation.checkout,APP.RESERVATION.date_reservation,reservation.amount,reservation.statut from APP.RESERVATION,APP.CLIENT where APP.RESERVATION.CHECKIN>=? and APP.RESERVATION.CHECKIN<=? and  CLIENT.NUM_AFFILIATION = RESERVATION.NUM_CLIENT order by CHECKIN";
    System.out.println(sql);
    // Reservations are joined to clients where CLIENT.NUM_AFFILIATION equals
    // RESERVATION.NUM_CLIENT, so a reservation with no matching client is left out; results come
    // ordered by CHECKIN, and both dates are bound as strings.
    PreparedStatement pst = connexion.prepareStatement(sql);
    pst.setString(1, debut);
    pst.setString(2, fin);
    ResultSet rset = pst.executeQuery();    
      while (rset.next())
        {
            // Every column is read with getString and written as a text Label, so amounts and
            // dates land in the sheet as text rather than numbers.
            label = new Label(0, i, rset.getString("num_reservation"));
            ssheet.addCell(label);        
            label = new Label(1, i, rset.getString("num_client"));
            ssheet.addCell(label);
             label = new Label(2, i, rset.getString("nom_client"));
            ssheet.addCell(label);
            label = new Label(3, i, rset.getString("num_room"));
            ssheet.addCell(label);
            label = new Label(4, i, rset.getString("checkin"));
            ssheet.addCell(label);
            label = new Label(5, i, rset.getString("checkout"));
            ssheet.addCell(label);
            label = new Label(6, i, rset.getString("date_reservation"));
            ssheet.addCell(label);
            label = new Label(7, i, rset.getString("amount"));
            ssheet.addCell(label);
            label = new Label(8, i, rset.getString("statut"));
            ssheet.addCell(label);               
             i++;
        }
        
            // Runs only after the result set is exhausted, so every row is in the sheet before it
            // is saved; write() comes before close().
            workbook.write();
            workbook.close();
            
        } finally {
                try {
                       // Runs whether or not the report was written. Any failure to open the file,
                       // such as missing desktop support, is caught here, so it never replaces an
                       // exception thrown by the try block.
                       Desktop dk = null;
                       dk = Desktop.getDesktop();
                       dk.open(new File(inputFile));           
           
                } catch (Exception e) {
                            
                } 
    }
  

    }
}
