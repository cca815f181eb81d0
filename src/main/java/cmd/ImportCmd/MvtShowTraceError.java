/*
 * Shows a table of items in a window whose Fichier menu acts on the selected row: it can open that
 * item's movement table in a dialog, print its movement report for a depot and period, or export
 * the movement table to an .xls file. The constructor stores the data, then builds and shows the
 * window at once, and initialise registers one listener per menu item before the frame becomes
 * visible. Table row 0 is skipped, and row r maps to entry r-1 of the item list, so that list must
 * stay in step with the table's rows.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MvtShowTraceError extends JFrame{

    JMenuBar menu_bar1 = new JMenuBar();
    VoirFichier v;
    JMenu menu1= new JMenu("Fichier");
    JMenuItem visualiser=new JMenuItem("view trace"),print=new JMenuItem("Print trace"), export=new JMenuItem("Export trace");
    JTable jTABLE;
    /**
     * Per-item movement data; entry k belongs to table row k+1.
     */
    LinkedList<MvtProductAkadomo> utudomo;
    DbHandler db;
    /**
     * Depot name and period bounds for the print header; hera is printed as the period start and
     * kugeza as its end.
     */
    String depot,kugeza,hera;
    MvtShowTraceError(JTable j,String s,LinkedList<MvtProductAkadomo> utudomo,DbHandler db,String title,String depot,String hera,String kugeza){
        this.db=db;
        this.utudomo=utudomo;
        jTABLE=j;
        this.depot=depot;
        this.hera=hera;
        this.kugeza=kugeza;
        initialise(title);
    }

    private void  initialise(String title){
        setTitle(title);
        // Closing only hides the frame; it is not disposed.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(visualiser);
        menu1.add(print);
        menu1.add(export);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = getContentPane();
        // Each of these three calls adds a listener, so each must run once; a second call would
        // run the action twice per click.
        View();
        printMvt();
        Export();
        westPane(content,jTABLE);
        setSize(900, 800);
        setVisible(true);
    }
    public void westPane(Container content,JTable j) {
        JPanel productPane=new JPanel();
        productPane.setPreferredSize(new Dimension(750, 700));
        JScrollPane jTableList=new  JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(730, 680));
        productPane.add(jTableList);
        content.add(productPane);
    }

    // The first table row has no matching entry in utudomo, hence the offset of one.
    void View(){
        visualiser.addActionListener(e->{
            if(e.getSource()==visualiser&&jTABLE.getSelectedRow()!=-1&&jTABLE.getSelectedRow()!=0){
                MvtProductAkadomo akadomo =this.utudomo.get(jTABLE.getSelectedRow()-1);
                JOptionPane.showConfirmDialog(null, new showJTable(akadomo.jTableMvt), akadomo.desi, JOptionPane.YES_NO_CANCEL_OPTION);
            }
        });
    }

    public void printMvt(){
        print.addActionListener((ae) -> {
            if(ae.getSource()==print&&jTABLE.getSelectedRow()!=-1&&jTABLE.getSelectedRow()!=0){
                MvtProductAkadomo akadomo =this.utudomo.get(jTABLE.getSelectedRow()-1);
                // The print header reuses a Supplyer record, filling its text fields with the
                // depot, the period bounds and the item code.
                Supplyer f=new Supplyer(" RE", depot, " PERIOD : "+hera, " TO   : "+kugeza, " CODE           : "+akadomo.code,0,4, " ", " ", "  ", "", " ", " ",0,0.0,0,0,0, " ", "  ", "", " ", " ", " ");
                f.reference=akadomo.desi;
                // The report's balance is incoming minus outgoing, e.g. inn 50 and out 20 give 30.
                new Print(akadomo.resultatMvt2, db.stat, "MOUVEMENT", Cashier.getDate(), f, akadomo.code,"MVT ITEM: "+akadomo.desi,akadomo.inn,akadomo.out,(akadomo.inn-akadomo.out), new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "", "","", "", ""},false);
            }
        });
    }

    void Export(){
        export.addActionListener(e->{
            if(e.getSource()==export&&jTABLE.getSelectedRow()!=-1&&jTABLE.getSelectedRow()!=0){         
                try {
                    MvtProductAkadomo akadomo=this.utudomo.get(jTABLE.getSelectedRow()-1);
                    // The workbook is written to the current user's home folder, named after the
                    // item code, which also names the sheet.
                    Writer(akadomo.jTableMvt, new File(System.getProperty("user.home"), "print_"+akadomo.code+".xls").getPath(),akadomo.code);
                } catch (IOException ex) {
                    // A failed write is only logged; the user sees no message.
                    Logger.getLogger(MvtShowTraceError.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
    
    
    /**
     * Writes the table to a legacy .xls workbook at Location with a single sheet named fileName;
     * header texts come from the column model and cell texts from the table model.
     */
    public static void Writer(JTable jTable1,String Location,String fileName) throws FileNotFoundException, IOException{
        
        org.apache.poi.hssf.usermodel.HSSFWorkbook fWorkbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();     
        org.apache.poi.hssf.usermodel.HSSFSheet fSheet = fWorkbook.createSheet(fileName);
        org.apache.poi.hssf.usermodel.HSSFFont sheetTitleFont = fWorkbook.createFont();

        org.apache.poi.hssf.usermodel.HSSFCellStyle cellStyle = fWorkbook.createCellStyle();

                sheetTitleFont.setBoldweight((short) 700);

        TableModel model = jTable1.getModel();

        TableColumnModel tcm = jTable1.getColumnModel();

        org.apache.poi.hssf.usermodel.HSSFCell cell;

        org.apache.poi.hssf.usermodel.HSSFRow hRow = fSheet.createRow(0);

        for (int j = 0; j < tcm.getColumnCount(); j++) {
            cell = hRow.createCell((short) j);
            cell.setCellValue(tcm.getColumn(j).getHeaderValue().toString());
            cell.setCellStyle(cellStyle);
        }

        // Sheet row 0 holds the headers, so table row i goes to sheet row i+1; a three-row table
        // fills sheet rows 0 to 3. Every value is stored as text via toString, numbers included.
        for (int i = 0; i < model.getRowCount(); i++) {
            org.apache.poi.hssf.usermodel.HSSFRow fRow = fSheet.createRow((short) i+1);

            for (int j = 0; j < model.getColumnCount(); j++) {
                cell = fRow.createCell((short) j);
                // A null cell value is written as an empty cell.
                Object value = model.getValueAt(i, j);
                cell.setCellValue(value == null ? "" : value.toString());
                cell.setCellStyle(cellStyle);

            }
        }
        FileOutputStream fileOutputStream;
        fileOutputStream = new FileOutputStream(Location);
        // Closing the buffered stream flushes it and closes the file stream beneath it.
        try (BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
            fWorkbook.write(bos);
        }
        fileOutputStream.close();

    }
}
