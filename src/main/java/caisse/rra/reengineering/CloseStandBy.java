/*
 * Opens a window listing delivery invoices whose NUM_FACT is STANDby within a start and end range
 * asked for in dialogs. For each invoice it compares the stored total with the summed total of its
 * lines and queues an UPDATE when the two match. Construction runs draw, which builds the table
 * through westPane, buildIncomplete and invoiceV2. It then runs updateDelivery, which makes the
 * UPDATE STAND BY button execute the queued statements. The queue, the invoice list and the title
 * totals are static, so every instance shares them. xmlTOPush separately turns one invoice's
 * extData fields into a TRNRECEIPT XML row.
 */
package caisse.rra.reengineering;

import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.VoirFichier;
import caisse.rra.RRA_PRINT2;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class CloseStandBy extends JFrame {

   
    JButton updateButton, PUSHButton, refundButton;
    JTextField ready;
    int Tosleep = 500;
    Account umukozi;
    /**
     * Filled by invoiceV2 and run by the update button's handler; being static, it holds entries
     * from every instance.
     */
    static LinkedList<String> toUpdate = new LinkedList<>();
    DbHandler db;
    
    static double totTax;
    static double tot;
    /**
     * Assigned by buildIncomplete and read by invoiceV2, so invoiceV2 must run after it.
     */
    static LinkedList<Invoice> facture;

   
    public CloseStandBy(Account umukozi, DbHandler db) {
        this.umukozi = umukozi;
        this.db = db;
        // draw has to run first: westPane inside it creates updateButton, and updateDelivery then
        // attaches a listener to that button, which would be null if the order were reversed.
        draw();
        updateDelivery();
        

    }

   

     private void draw() {
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
                Container content = this.getContentPane();
                this.westPane(content);
                // The title shows the static tot and totTax through RRA_PRINT2.setVirgule.
                this.setTitle("Ishyiga COMPLETE DELIVERY " + RRA_PRINT2.setVirgule(tot, 1, 0.05) + "  " + RRA_PRINT2.setVirgule(totTax, 1, 0.05));
                this.setSize(1100, 800);
                this.setVisible(true);
    }
    
    
    
    public JTable buildIncomplete(){
        // The defaults come from DbHandler.startTimeBar(1) and startTimeBar(0) and the user may
        // edit them; Cancel returns null, which is passed on as the bound.
        String Debut = JOptionPane.showInputDialog("DEBUT LIV ", "" + DbHandler.startTimeBar(1));
        String FIN = JOptionPane.showInputDialog("FIN LIV ", "" + DbHandler.startTimeBar(0));
        // The extra clause limits the query to invoices still marked STANDby.
        facture = VoirFichier.getInvoiceLiv(" AND NUM_FACT='STANDby' ", db, Debut, FIN);
        return invoiceV2(db.stat);
        
    }

    /**
     * Left-pads with spaces up to length and then turns every dot into a comma; a longer string is
     * only converted, and null yields length spaces. Example: "12.5" with length 6 gives "  12,5".
     */
    static String padSpaces(String toPad, int length) {
        String pads = "";

        if (toPad != null) {
            for (int i = 0; i < length - toPad.length(); i++) {
                pads += " ";
            }
            return (pads + toPad).replaceAll("\\.", ",");
        } else {
            for (int i = 0; i < length; i++) {
                pads += " ";
            }
            return pads;
        }

    }

    /**
     * Reads fixed positions, so it expects at least 19 characters laid out as YYYY-MM-DD hh:mm:ss
     * and returns YYYYMMDDhhmmss; shorter input throws StringIndexOutOfBoundsException.
     */
    public static String makeDate(String heure) {
        String day = heure.substring(8, 10);
        String mm = heure.substring(5, 7);
        String year = heure.substring(0, 4);
        String h = heure.substring(11, 13);
        String m = heure.substring(14, 16);
        String s = heure.substring(17, 19);
        return (year + mm + day + h + m + s);
    }
    /**
     * Uses the same positions but returns day, month, year order: DDMMYYYYhhmmss.
     */
    public static String makeDateRcpt(String heure) {
        String day = heure.substring(8, 10);
        String mm = heure.substring(5, 7);
        String year = heure.substring(0, 4);
        String h = heure.substring(11, 13);
        String m = heure.substring(14, 16);
        String s = heure.substring(17, 19);
        return (day + mm + year + h + m + s);
    }
    
  String xmlTOPush(Invoice inv){
       System.out.println(" ExtData  :" + inv.extData);
        // Fields 0 to 3 are the SDC id, the receipt counter, the total counter and a type whose
        // first character feeds transTyCd and second feeds rcptTyCd; fewer than four fields, or a
        // type shorter than two characters, throws.
        String[] sp = inv.extData.split(",");	
        String sdcId = sp[0];
        String rcptSeq = sp[1];
        String totRcptSeq = sp[2];
        String type=sp[3];
        char rcptTyCd= type.charAt(0);
        char rcptTrCd= type.charAt(1);
        String rcptSign="";
        String internalData="";
        String sdcDate="";
        // Signature, internal data and SDC time are read only when there are exactly seven fields;
        // otherwise they stay empty.
        if(sp.length == 7) {
            rcptSign=sp[5];
        internalData=sp[6];
        try {
            // Field 4 is parsed as dd/MM/yyyy HH:mm:ss and rewritten as 14 digits, so padSpaces
            // adds nothing; a parse failure is only logged and leaves sdcDate empty.
            Date date1= new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(sp[4]);
           sdcDate = padSpaces(new SimpleDateFormat("yyyyMMddHHmmss").format(date1),14);
           } 
        catch (ParseException ex) {
            System.err.println("rra.reengineering.RepushVsdc.xmlTOPush()" + ex);
        }
        }
        
        // Internal data is cut to its first 26 characters.
        if (internalData != null && internalData.length() > 26) {
            internalData = internalData.substring(0, 26);
        }

        // ln is empty, so the row is one unbroken string. Band rates are fixed (18 for B, 0
        // elsewhere), band D amounts are 0, and totTax repeats taxB.
        String ln="";
        String invoiceDate = makeDate(inv.HEURE);
        String invoice = "<row>" + ln
			         + "<table>TRNRECEIPT</table>" + ln
			         + "<actionCd>ACT</actionCd>" + ln
			         + "<invId>" + inv.RRA_N + "</invId>" + ln
			         + "<bhfId>00</bhfId>" + ln
			         + "<tin>" + inv.clientTin + "</tin>" + ln
			         + "<bcncId></bcncId> " + ln
			         + "<bcncNm>INCOMPLET</bcncNm> " + ln
                         + "<refId></refId> " + ln
			         + "<validDt>" + invoiceDate + "</validDt> " + ln
			         + "<taxRateA>0</taxRateA>" + ln
			         + "<totTaxablAmtA>" + inv.totA + "</totTaxablAmtA>" + ln
                 + "<totTaxA>0</totTaxA>" + ln
			         + "<taxRateB>18</taxRateB>" + ln
			         + "<totTaxablAmtB>" + inv.totB + "</totTaxablAmtB>" + ln
			         + "<totTaxB>" + inv.taxB + "</totTaxB>" + ln
			         + "<taxRateC>0</taxRateC>" + ln
			         + "<totTaxablAmtC>" + inv.totC + "</totTaxablAmtC>" + ln
                 + "<totTaxC>0</totTaxC>" + ln
			         + "<taxRateD>0</taxRateD>" + ln
			         + "<totTaxablAmtD>0</totTaxablAmtD>" + ln
                 + "<totTaxD>0</totTaxD>" + ln
			         + "<transTyCd>"+rcptTyCd+"</transTyCd>" + ln
                         + "<rcptTyCd>"+rcptTrCd+"</rcptTyCd>" + ln
			         + "<sdcId>" + sdcId + "</sdcId>" + ln
			         + "<mrcNo>" + inv.MRC + "</mrcNo>" + ln
			         + "<rcptDt>" + makeDateRcpt(inv.HEURE) + "</rcptDt>" + ln
			         + "<sdcDt>" + sdcDate + "</sdcDt>" + ln
			         + "<sdcRcptNo>" + rcptSeq + "</sdcRcptNo>" + ln
			         + "<totSdcRcptNo>" + totRcptSeq + "</totSdcRcptNo>" + ln
			         + "<totNumItem>1</totNumItem>" + ln
			         + "<internalData>" + internalData + "</internalData>" + ln
			         +"<signature>" + rcptSign + "</signature>" + ln
			         + "<topMsg></topMsg>" + ln
			         +"<bottomMsg></bottomMsg>" + ln
                 + "<totTax>"+inv.taxB+"</totTax>" + ln
			         + "<totAmt>" + inv.TOTAL4 + "</totAmt>" + ln
			         + "<payTyCd></payTyCd>" + ln
			         + "<regusrId>" + inv.EMPLOYE + "</regusrId>  " + ln
                         + "<regusrNm></regusrNm>  " + ln
			         + "<rptNo>XXX</rptNo>  " + ln
			         + "<regDt>" + invoiceDate + "</regDt>  " + ln
			         + "<journal>" + inv.export + "</journal> " + ln
		+ "</row>";
        
        return invoice;
    
    
    
    }
    
    
   /**
    * Row 0 of s1 holds the headers and data starts at row 1, so the model also shows the header
    * names as its first data row. Only the seven header columns appear, and "vsdc data" is never
    * filled.
    */
   public static JTable invoiceV2(Statement stat) {
             
        JTable jTable = new JTable();
        int linge = facture.size();//nombre de lignes
        String s1[][] = new String[linge + 1][24];//Tableau for jtable            
        s1[0] = new String[]{"ID", "NUM FACT", "CLIENT", "MONTANT", "DETAIL", "DECISION"," vsdc data"};
        //les lignes
        for (int i = 1; i <= linge; i++) {
            Invoice C = facture.get(i - 1);
            s1[i][0] = "" + C.ID_INVOICE;
            // Runs one DbHandler.getListTotal query per invoice to get the summed line amount.
            double DETAIL=DbHandler.getListTotal(stat,C.ID_INVOICE);
            s1[i][1] = "" + C.NUM_FACT2;
            s1[i][2] = C.clientTin;
            s1[i][3] = "" + C.TOTAL4;
            s1[i][4] = "" + DETAIL;
            // Exact double equality: totals of 100.0 and 99.99999 count as a mismatch, so that
            // invoice is marked false and gets no update.
            if(DETAIL == C.TOTAL4){
                s1[i][5]="true";
                // A match queues an update that sets NUM_FACT to ISH followed by the invoice's
                // RRA_N, keyed by its ID.
                String listUpdateSql = " update APP.LIV_INVOICE  SET    NUM_FACT='ISH"+C.RRA_N+"'  where    liv_id_invoice="+C.ID_INVOICE;
                toUpdate.add(listUpdateSql);
            }else{
                s1[i][5]= "false";
            }
        }
        jTable.setModel(new DefaultTableModel(s1, s1[0]));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(2).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }
    
    
    
    

     /**
      * Calling buildIncomplete here is what brings up the two range dialogs and the database
      * query, so building this pane also loads the data.
      */
     public void westPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 3));
        panel.setPreferredSize(new Dimension(500, 100));
        updateButton = new JButton("UPDATE STAND BY");
        updateButton.setBackground(new Color(255, 204, 102));
        
        PUSHButton = new JButton("PUSH TO VSDCS");
        PUSHButton.setBackground(Color.GREEN);
        
        refundButton = new JButton("PUSH TO VSDCS");
        refundButton.setBackground(Color.RED);
       
        
        ready = new JTextField();
        
        panel.add(updateButton);

        JPanel MAIN=new JPanel();
        MAIN.setPreferredSize(new Dimension(1000, 600));
        JScrollPane jt=new JScrollPane(buildIncomplete());
        jt.setPreferredSize(new Dimension(1000, 600));
        MAIN.add(jt);
        MAIN.add(panel);
        
        content.add(MAIN);
    }
    
    
    
    /**
     * Accepts anything Double.parseDouble accepts, decimals included, so "3.5" returns true; a
     * null argument throws NullPointerException instead of returning false.
     */
    public static boolean isInteger(String s) {
        try {
            Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;

    }

   
    /**
     * Each queued statement runs on db.statDraft separately; a failing one is logged and skipped,
     * and the final dialog shows successes over the queue size, such as "3 / 5".
     */
    private void updateDelivery() {
        
        updateButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == updateButton) {
               
                int success = 0;
                    
                    for (String sql : toUpdate) {
                        try {
                            System.out.println(sql);
                            db.statDraft.execute(sql);
                            success++;
                        } catch (SQLException ex) {
                            System.err.println("SQLException " + ex);
                        }
                    }
                    JOptionPane.showMessageDialog(null,success+" / "+toUpdate.size());
               
            }

        });

       
        

    }



    /**
     * Replaces the file's contents with the text followed by a line break; any Throwable is shown
     * in a confirm dialog rather than thrown.
     */
    static void andika(String kwandika, String file) {
        File f = new File(file);
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
            sorti.println(kwandika);
        } catch (Throwable e) {
            JOptionPane.showConfirmDialog(null, "ECRIRE DANS " + file + " IMPOSSIBLE \n" + e);
        }
    }

  
    /**
     * Only prints the event's action command.
     */
    public void actionPerformed(ActionEvent e) {

        System.out.println(e.getActionCommand());
    }

}
