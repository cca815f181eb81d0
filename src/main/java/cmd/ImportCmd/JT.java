/*
 * Opens a frame that shows a supplied JTable in a scroll pane, under a File menu with one print
 * item. The constructor builds the pane, which also attaches the print listener, and then
 * assembles the menu bar. Printing wraps the table in MyTablePrintable with a dated header and two
 * signature lines in the footer, and sends it to the job without showing a print dialog.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.derby.impl.load.Export;

public class JT extends JFrame{
    JMenuBar menu_bar1 = new JMenuBar();
	JMenu menu1 = new JMenu("Fichier");
        JMenuItem printTable = new JMenuItem("Imprimer");
    

    /**
     * s becomes the prefix of the window title; the frame is shown as soon as it is constructed.
     */
    JT(JTable j,String s){
        Container content = this.getContentPane();
        westPane(content,j);
        setSize(950,800);
        setTitle(s+" ISHYIGA");
                menu1.add(printTable);
		menu_bar1.add(menu1);
		
        setJMenuBar(menu_bar1);
        this.setVisible(true);
    }
    /*
	*Sets up the table of products
	*/
	public void westPane(Container content,JTable j){
		JPanel productPane = new JPanel();	
		productPane.setPreferredSize(new Dimension(900, 600));        
		JScrollPane jTableList = new JScrollPane(j);
                jTableList.setPreferredSize(new Dimension(820, 670));
		productPane.add(jTableList);	
		content.add(productPane);
                // The print listener is registered here, so each call to westPane adds another
                // listener to the same menu item.
                printTable( j);
	}   
     void printTable(final JTable t) {
            printTable.addActionListener((ActionEvent e) -> {
                // Prints only when the table has a non-zero height, so a table laid out with zero
                // height is ignored.
                if ((e.getSource() == printTable) && (t.getSize().height > 0)) {
                    try {
                        try {
                            // Apostrophes in the formatted date are doubled below because
                            // MessageFormat treats a single quote as the start of quoted text and
                            // would drop it.
                            PrinterJob job = PrinterJob.getPrinterJob();
                            // Definition of the printed document header and footer.
                            MessageFormat[] header = new MessageFormat[]{new MessageFormat(""),
                                new MessageFormat("                              General Report on "
                                    + DateFormat.getDateInstance(DateFormat.LONG).format(new Date()).replace("'", "''")),
                                new MessageFormat("                              -----------------------------------")};
                            MessageFormat[] footer = new MessageFormat[]{new MessageFormat("Signed by:"),
                                new MessageFormat("Approved by:")};
                            job.setPrintable(
                                new MyTablePrintable(
                                   t,
                                    JTable.PrintMode.FIT_WIDTH,
                                    header,
                                    footer));
                            // Calling print() without a prior printDialog sends the job to the
                            // default print service.
                            job.print();
                        } catch (PrinterException ex) {
                            // PrinterException is logged under the Export class's logger name; any
                            // other exception is logged by the outer catch under JT.
                            Logger.getLogger(Export.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(JT.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
     }
    
    //Make the window closable by X on the top right
    @Override
    protected void  processWindowEvent(WindowEvent evt){
        //check the id that the window is coming from
        if (WindowEvent.WINDOW_CLOSING == evt.getID()){
            // Without super, registered window listeners never fire; closing just disposes this
            // table window.
            this.dispose();

        }
    }
}
