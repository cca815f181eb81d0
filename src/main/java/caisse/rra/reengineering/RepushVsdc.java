/*
 * Finds invoices in a time window whose NUM_CLIENT is still null and asks tax.rraClient for the
 * data it holds on each one. It then rewrites each invoice as a completed sale and, for every
 * invoice whose data does not say MISSING, pushes a receipt and issues a refund. getInvoice loads
 * the rows into the static list facture. buildIncompleteAuto (auto mode) or invoiceV2
 * (interactive, returning a table) then fills each Invoice with its joined number, per-bucket
 * totals, MRC, TIN and one product line per non-zero tax bucket. updateInvoiceAll writes the
 * invoice row and its APP.LIST lines, PUSHINVOICE sends the XML built by xmlTOPush, and refundAll
 * cancels through refundINVOICE. In auto mode the constructor runs those three passes in that
 * order at once; otherwise three buttons run them, always after the preparation pass has filled
 * facture.
 */
package caisse.rra.reengineering;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.List;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.Import.VoirFichier;
import caisse.integration.Db_Integration;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Only the interactive path calls draw, so in auto mode the frame is built but never sized or
 * shown.
 */
public class RepushVsdc extends JFrame {

    JButton updateButton;

    JButton PUSHButton;

    JButton refundButton;

    JTextField ready;

    int Tosleep = 500;

    Account umukozi;

    DbHandler database;

    /**
     * Running sums of TOTAL4 and taxB over invoices whose failed-data reply split into exactly
     * eight fields. This class only ever adds to them, so they keep growing across instances in
     * the same JVM; draw shows them in the window title.
     */
    static double totTax = 0;

    static double tot = 0;

    /**
     * The invoices being worked on. buildIncompleteAuto and buildIncomplete replace the list, and
     * the update, push and refund passes and the button listeners all read it, so the list must be
     * filled before any of them runs.
     */
    static LinkedList<Invoice> facture;

    Taxes tax;

    /**
     * Static, so the value given to the most recent instance also governs the static
     * refundINVOICE. True suppresses most confirmation dialogs.
     */
    private static boolean auto = false;

    public RepushVsdc(Account umukozi, DbHandler db, Taxes tax,  boolean complAuto) {

        this.tax = tax;
        
        
        this.umukozi = umukozi;

        this.database = db;
        // Written through this, but the field is static and shared with every other instance.
        this.auto = complAuto;
 System.out.println(" auto " + auto);
        // Interactive path: draw fills facture through westPane and buildIncomplete, and only then
        // are the three button listeners attached.
        if (! auto)    {
            this.draw();
            this.updateInvoice();
            this.PUSH();
            this.REFUND();
        } else {
            this.buildIncompleteAuto();
            // With no invoices found, nothing else runs. Update comes before push so that the
            // database row already holds the new NUM_FACT and totals when the receipt is sent, and
            // refund comes last.
            if (facture.size() > 0) {

                this.updateInvoiceAll();
                this.PUSHINVOICE();
                this.refundAll();

            }

        }    
    }

    private void draw() {
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = this.getContentPane();

        // westPane has to run before the title is set, because it builds the table through
        // invoiceV2, which adds to tot and totTax; the title then includes this window's invoices.
        westPane(content);

            this.setTitle("Ishyiga COMPLETE INVOICE VSDC " + RRA_PRINT2.setVirgule(tot,1,0.05)+ "  " + RRA_PRINT2.setVirgule(totTax,1,0.05));

        this.setSize(1100, 800);

        this.setVisible(true);

    }

    /**
     * Non-interactive version of invoiceV2: it builds no table, asks no questions, and creates any
     * missing INCOM product instead of reporting it.
     */
    public void buildIncompleteAuto() {

        // The window starts at midnight of the day given by DbHandler.startTimeSigle(1) and ends
        // at DbHandler.EndTime().
        String Debut = DbHandler.startTimeSigle(1) + " 00:00:00";

        String FIN = "" + DbHandler.EndTime();

        System.out.println("Debut: " + Debut);
        System.out.println("FIN: " + FIN);

        facture = RepushVsdc.getInvoice("", database.stat, database.statDraft, Debut, FIN);

        System.out.println("facture.size() "+facture.size());
        if (facture.size() > 0) {
            try {

                Statement stat = database.conn.createStatement();
                Statement statList = database.conn.createStatement();
                for (int i = 0; i < facture.size(); i++) {

                    Invoice C = facture.get(i);

                    
                    // The joined number becomes RRA_N, which is later written as NUM_FACT and sent
                    // as invId in the receipt XML.
                    int invId = DbHandler.getJoinerId(stat, "N", "INVOICE", C.ID_INVOICE);
                   
                    C.RRA_N = invId;

                    // DATE becomes ddMMyy taken from HEURE, for example "2019-05-24 11:38:32.739"
                    // gives "240519". Shorter or null HEURE leaves DATE as it was.
                    if (C.HEURE != null && C.HEURE.length() > 10) {
                        C.DATE = C.HEURE.substring(8, 10) + C.HEURE.substring(5, 7) + C.HEURE.substring(2, 4);
                    }
                    // Both replies are keyed by the joined number. The TRNEXTDATA reply replaces
                    // extData, and the TRNEXTFAILED reply supplies the totals below.
                    String data = tax.rraClient.sendRequestDefault("TRNEXTDATA", invId + "@@S@@N", "NOW", "TIME", "", "N", "S", 0, stat);
                    String dataFailed = tax.rraClient.sendRequestDefault("TRNEXTFAILED", invId + "@@S@@N", "NOW", "TIME", "", "N", "S", 0, stat);

                    String spFa[] = dataFailed.split(",");

                    C.extData = data;
                    
                    System.out.println("rra.reengineering.RepushVsdc.invoiceV2() "+spFa.length);
                    // The reply is used only when it splits into exactly eight comma fields. Field
                    // 0 is ignored, 1 to 3 are the A, B and C bucket totals, 4 is the B tax, 5 the
                    // MRC, 6 the TIN and 7 the journal. For example
                    // "x,100,118,0,18,M1,123456789,J" gives TOTAL4 = 100 + 118 + 0 = 218 and taxB
                    // = 18.
                    if (spFa != null && spFa.length == 8) {
                        C.totA = Double.parseDouble(spFa[1]);
                        C.totB = Double.parseDouble(spFa[2]);
                        C.totC = Double.parseDouble(spFa[3]);
                        C.taxB = Double.parseDouble(spFa[4]);
                        C.TOTAL4 = C.totA + C.totB + C.totC;
                        C.TVA4 = C.taxB;
                        C.MRC = spFa[5];
                        C.clientTin = spFa[6];
                        C.export = spFa[7];
                        RepushVsdc.tot += C.TOTAL4;
                        RepushVsdc.totTax += C.taxB;

                    }

                    // An invoice whose data contains MISSING is stored with DOCUMENT 5, otherwise
                    // 1. The push and refund passes skip MISSING invoices entirely.
                    int doc = 1;
                    if (C.extData.contains("MISSING")) {
                        doc = 5;
                    }
                    // This string-built UPDATE is kept in UPDATE_FAIL, which within this class is
                    // only printed. The row itself is written by updateInvoiceRow with bound
                    // parameters.
                    String val = " ,DOCUMENT=" + doc + ",REFERENCE='MANUAL COMPLETED',CASH = 0.0,"
                            + "EMPLOYE='AUTO', "
                            + "NUM_CLIENT='INCOMPLET' , NUM_AFFILIATION='INCOMPLET', COPY_DATA = 'INCOMPLET',TOTAL_D = 0.0, TAXE_A = 0.0, TAXE_C = 0.0, TAXE_D = 0.0 ";

                    // A TIN is kept only if it is exactly nine characters and passes
                    // DbHandler.isInteger. Null, the text "null" or anything else becomes an empty
                    // string.
                    if (C.clientTin == null || C.clientTin.equals("null") || C.clientTin.length() != 9 || !DbHandler.isInteger(C.clientTin)) {
                        C.clientTin = "";
                    }
                    String listUpdateSql = " update APP.INVOICE  SET    NUM_FACT=\'" + C.RRA_N + "\' ,CREDIT = " + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TOTAL=" + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TVA=" + RRA_PRINT2.setSansVirgule(C.taxB) + " ,TOTAL_A=" + RRA_PRINT2.setSansVirgule(C.totA) + ",TOTAL_B=" + RRA_PRINT2.setSansVirgule(C.totB) + ",TOTAL_C=" + RRA_PRINT2.setSansVirgule(C.totC) + ",TAXE_B=" + RRA_PRINT2.setSansVirgule(C.taxB) + ",MRC=\'" + C.MRC + "\',DATE=\'" + C.DATE + "\',EXTERNAL_DATA=\'" + C.extData + "\',TIN='" + C.clientTin + "\' " + val + " where    id_invoice=" + C.ID_INVOICE;

                    C.UPDATE_FAIL = listUpdateSql;

                    LinkedList<Product> productList = new LinkedList<Product>();

                    // Each tax bucket maps to one product looked up at the GROSSISTE tariff. A
                    // missing product is created on the fly: INCOM01 and INCOM03 at VAT 0 and
                    // INCOM02 at 0.18.
                    Product prod = database.getProductCodeTarif("INCOM01", "GROSSISTE", statList);
                    if (prod == null) {
                        System.out.println("auto create product INCOM01 ");
                        prod = (getProductCreate(statList, database, "INCOM01", "INCOM A", C.totA, 0, "A"));
                    }

                    System.out.println("INCOM01 auto :" + (prod == null));

                    // A bucket adds a line only when its total is positive. The line is quantity 1
                    // priced at the whole bucket total, so a 100/118/0 invoice gets two lines and
                    // no INCOM03 line.
                    if (prod != null && C.totA > 0) {
                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = (double) 0;
                        prod.qty = (double) 1;
                        prod.currentPrice = C.totA;
                        prod.originalPrice = C.totA;
                        productList.add(prod);
                    }

                    prod = database.getProductCodeTarif("INCOM02", "GROSSISTE", statList);
                    if (prod == null) {
                        System.out.println("auto create product INCOM02 ");

                        prod = (getProductCreate(statList, database, "INCOM02", "INCOM B", C.totB, 0.18, "B"));
                    }
                    System.out.println("INCOM02 auto :" + (prod == null));
                    if (prod != null && C.totB > 0) {
                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = (double) 0;
                        prod.qty = (double) 1;
                        prod.currentPrice = C.totB;
                        prod.originalPrice = C.totB;
                        productList.add(prod);
                    }

                    prod = database.getProductCodeTarif("INCOM03", "GROSSISTE", statList);
                    if (prod == null) {
                        prod = getProductCreate(statList, database, "INCOM03", "INCOM C", C.totC, 0, "C");
                    }
                    System.out.println("INCOM03 auto :" + (prod == null));
                    if (prod != null && C.totC > 0) {
                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = (double) 0;
                        prod.qty = (double) 1;
                        prod.currentPrice = C.totC;
                        prod.originalPrice = C.totC;
                        productList.add(prod);
                    }

                    // This list is what insertList later writes to APP.LIST for the invoice.
                    C.setMaList(productList);

                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks for the start and end of the window, prefilled with DbHandler.startTime() and
     * EndTime(), then runs the interactive preparation. It is called from westPane while the frame
     * is still being built.
     */
    public JTable buildIncomplete() {

        String Debut = JOptionPane.showInputDialog("START", "" + DbHandler.startTime());

        String FIN = JOptionPane.showInputDialog("END", "" + DbHandler.EndTime());

        facture = RepushVsdc.getInvoice("", database.stat, database.statDraft, Debut, FIN);

        return invoiceV2(database.conn);

    }

    /**
     * Left-pads to the given width and turns every dot into a comma, so ("12.5", 6) gives "
     * 12,5". Longer text is not cut, and null gives width spaces.
     */
    static String padSpaces(String toPad, int length) {
        String pads = "";
        if (toPad != null) {
            for (int i = 0; i < length - toPad.length(); i++) {
                pads += " ";
            }
            return ((pads + toPad).replaceAll("\\.", ","));
        }else {
            for (int i = 0; i < length ; i++) {
                pads += " ";
            }
            return pads ;
            
            
        }
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss..." into yyyyMMddHHmmss, so "2019-05-24 11:38:32.739" gives
     * "20190524113832". Input shorter than 19 characters throws StringIndexOutOfBoundsException.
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
     * Same slicing as makeDate but day first: "2019-05-24 11:38:32.739" gives "24052019113832".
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

    /**
     * Builds the TRNRECEIPT row sent by PUSHINVOICE from the invoice fields and from its
     * comma-separated extData. extData needs at least four fields, and the fourth must have at
     * least two characters, or an exception is thrown.
     */
    String xmlTOPush(Invoice inv) {
        System.out.println(" ExtData  :" + inv.extData);
        String[] sp = inv.extData.split(",");
        String sdcId = sp[0];
        String rcptSeq = sp[1];
        String totRcptSeq = sp[2];
        String type = sp[3];
        // The first character of the type field goes into transTyCd and the second into rcptTyCd.
        char rcptTyCd = type.charAt(0);
        char rcptTrCd = type.charAt(1);
        String rcptSign = "";
        String internalData = "";
        String sdcDate = "";
        // Signature, internal data and SDC date are read only when extData has exactly seven
        // fields; otherwise they stay empty.
        if (sp.length == 7) {
            rcptSign = sp[5];
            internalData = sp[6];
            try {
                // The SDC date arrives as dd/MM/yyyy HH:mm:ss and is re-emitted as 14 digits. A
                // date that does not parse leaves sdcDate empty and is only logged.
                Date date1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(sp[4]);
                sdcDate = padSpaces(new SimpleDateFormat("yyyyMMddHHmmss").format(date1), 14);
            } catch (ParseException ex) {
                System.err.println("rra.reengineering.RepushVsdc.xmlTOPush()" + ex);
            }
        }
             // Internal data is cut to its first 26 characters.
             if (internalData != null && internalData.length() > 26) {
            internalData = internalData.substring(0, 26);
        }
        // An empty separator keeps the whole row on one line; putting "\n" here would break the
        // XML into lines.
        String ln = "";

        String invoiceDate = makeDate(inv.HEURE);

        // Tax rates are fixed at 0 for A, 18 for B and 0 for C and D, with the D amounts zero and
        // one item. Doubles are concatenated with Java's default formatting, so 118 appears as
        // "118.0".
        String invoice = "<row>"
                + ln
                + "<table>TRNRECEIPT</table>"
                + ln
                + "<actionCd>ACT</actionCd>"
                + ln
                + "<invId>" + inv.RRA_N + "</invId>"
                + ln
                + "<bhfId>00</bhfId>"
                + ln
                + "<tin>" + inv.clientTin + "</tin>"
                + ln
                + "<bcncId></bcncId> "
                + ln
                + "<bcncNm>INCOMPLET</bcncNm> "
                + ln
                + "<refId></refId> "
                + ln
                + "<validDt>" + invoiceDate + "</validDt> "
                + ln
                + "<taxRateA>0</taxRateA>"
                + ln
                + "<totTaxablAmtA>" + inv.totA + "</totTaxablAmtA>"
                + ln
                + "<totTaxA>0</totTaxA>"
                + ln
                + "<taxRateB>18</taxRateB>"
                + ln
                + "<totTaxablAmtB>" + inv.totB + "</totTaxablAmtB>"
                + ln
                + "<totTaxB>" + inv.taxB + "</totTaxB>"
                + ln
                + "<taxRateC>0</taxRateC>"
                + ln
                + "<totTaxablAmtC>" + inv.totC + "</totTaxablAmtC>"
                + ln
                + "<totTaxC>0</totTaxC>"
                + ln
                + "<taxRateD>0</taxRateD>"
                + ln
                + "<totTaxablAmtD>0</totTaxablAmtD>"
                + ln
                + "<totTaxD>0</totTaxD>"
                + ln
                + "<transTyCd>" + rcptTyCd + "</transTyCd>"
                + ln
                + "<rcptTyCd>" + rcptTrCd + "</rcptTyCd>"
                + ln
                + "<sdcId>" + sdcId + "</sdcId>"
                + ln
                + "<mrcNo>" + inv.MRC + "</mrcNo>"
                + ln
                + "<rcptDt>" + makeDateRcpt(inv.HEURE) + "</rcptDt>"
                + ln
                + "<sdcDt>" + sdcDate + "</sdcDt>"
                + ln
                + "<sdcRcptNo>" + rcptSeq + "</sdcRcptNo>"
                + ln
                + "<totSdcRcptNo>" + totRcptSeq + "</totSdcRcptNo>"
                + ln
                + "<totNumItem>1</totNumItem>"
                + ln
                + "<internalData>" + internalData + "</internalData>"
                + ln
                + "<signature>" + rcptSign + "</signature>"
                + ln
                + "<topMsg></topMsg>"
                + ln
                + "<bottomMsg></bottomMsg>"
                + ln
                + "<totTax>" + inv.taxB + "</totTax>"
                + ln
                + "<totAmt>" + inv.TOTAL4 + "</totAmt>"
                + ln
                + "<payTyCd></payTyCd>"
                + ln
                + "<regusrId>" + inv.EMPLOYE + "</regusrId>  " + ln
                + "<regusrNm></regusrNm>  " + ln
                + "<rptNo>XXX</rptNo>  " + ln
                + "<regDt>" + invoiceDate + "</regDt>  " + ln
                + "<journal>" + inv.export + "</journal> " + ln
                + "</row>";
        return invoice;
    }

    /**
     * Interactive preparation: it does the same per-invoice work as buildIncompleteAuto, but asks
     * for each TIN, reports missing INCOM products instead of creating them, and returns a table
     * of the replies. It returns null if a statement cannot be created.
     */
    public JTable invoiceV2(Connection conn) {
        try {

            Statement stat = conn.createStatement();

            Statement statList = conn.createStatement();

            JTable jTable = new JTable();

            int linge = facture.size();

            // Rows are allocated 24 wide, but the header has seven names. Row 0 is both the
            // column-name array and the first data row, so the model keeps only seven columns and
            // shows the header again as row 0.
            String[][] s1 = new String[linge + 1][24];

            s1[0] = new String[]{"ID", "RRA ID", "EXT", "EJ", "HEURE", " vsdc rsponse", " vsdc data"};

            for (int i = 1; i <= linge; i++) {

                Invoice C = facture.get(i - 1);
                s1[i][0] = C.ID_INVOICE + "";

                int invId = DbHandler.getJoinerId(stat, "N", "INVOICE", C.ID_INVOICE);

                C.RRA_N = invId;

                s1[i][1] = invId + "";
                s1[i][2] = C.extData;
                s1[i][3] = C.export + "";
                s1[i][4] = C.HEURE + "";

                if (C.HEURE != null && C.HEURE.length() > 10) {
                    C.DATE = C.HEURE.substring(8, 10) + C.HEURE.substring(5, 7) + C.HEURE.substring(2, 4);
                }
                // Columns 5 and 6 show the raw replies so the operator can see what the device
                // returned before the update.
                String data = tax.rraClient.sendRequestDefault("TRNEXTDATA", invId + "@@S@@N", "NOW", "TIME", "", "N", "S", 0, stat);
                String dataFailed = tax.rraClient.sendRequestDefault("TRNEXTFAILED", invId + "@@S@@N", "NOW", "TIME", "", "N", "S", 0, stat);
                s1[i][5] = data;
                s1[i][6] = dataFailed;

                String spFa[] = dataFailed.split(",");

                C.extData = data;
                if (spFa != null && spFa.length == 8) {
                    C.totA = Double.parseDouble(spFa[1]);
                    C.totB = Double.parseDouble(spFa[2]);
                    C.totC = Double.parseDouble(spFa[3]);
                    C.taxB = Double.parseDouble(spFa[4]);
                    C.TOTAL4 = C.totA + C.totB + C.totC;
                    C.TVA4 = C.taxB;
                    C.MRC = spFa[5];
                    C.clientTin = spFa[6];
                    C.export = spFa[7];
                    // The EJ column is refreshed from the reply's journal field when the reply is
                    // usable.
                    s1[i][3] = C.export + "";

                    RepushVsdc.tot += C.TOTAL4;
                    RepushVsdc.totTax += C.taxB;

                }

                int doc = 1;
                if (C.extData.contains("MISSING")) {
                    doc = 5;
                }
                String val = " ,DOCUMENT=" + doc + ",REFERENCE='MANUAL COMPLETED',CASH = 0.0,"
                        + "EMPLOYE='AUTO', "
                        + "NUM_CLIENT='INCOMPLET' , NUM_AFFILIATION='INCOMPLET', COPY_DATA = 'INCOMPLET',TOTAL_D = 0.0, TAXE_A = 0.0, TAXE_C = 0.0, TAXE_D = 0.0 ";

                // The TIN from the reply is offered as the default. Cancelling returns null, which
                // the check below turns into an empty TIN.
                C.clientTin = JOptionPane.showInputDialog("PUT INITIAL TIN CAREFULL \n MISS ENTERING CREATE AN ONFENSE TO RWANDAN LAW ", C.clientTin);

                if (C.clientTin == null || C.clientTin.equals("null") || C.clientTin.length() != 9 || !DbHandler.isInteger(C.clientTin)) {
                    C.clientTin = "";
                }

                String listUpdateSql = " update APP.INVOICE  SET    NUM_FACT=\'" + C.RRA_N + "\' ,CREDIT = " + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TOTAL=" + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TVA=" + RRA_PRINT2.setSansVirgule(C.taxB) + " ,TOTAL_A=" + RRA_PRINT2.setSansVirgule(C.totA) + ",TOTAL_B=" + RRA_PRINT2.setSansVirgule(C.totB) + ",TOTAL_C=" + RRA_PRINT2.setSansVirgule(C.totC) + ",TAXE_B=" + RRA_PRINT2.setSansVirgule(C.taxB) + ",MRC=\'" + C.MRC + "\',DATE=\'" + C.DATE + "\',EXTERNAL_DATA=\'" + C.extData + "\',TIN='" + C.clientTin + "\' " + val + " where    id_invoice=" + C.ID_INVOICE;

                C.UPDATE_FAIL = listUpdateSql;

                LinkedList<Product> productList = new LinkedList<Product>();

                // Unlike the auto path, a missing product here is only reported, and that bucket
                // gets no line.
                Product prod = database.getProductCodeTarif("INCOM01", "GROSSISTE", statList);
                if (prod == null) {
                    JOptionPane.showMessageDialog(null, "MISSING ITEM INCOM01");
                } else if (C.totA > 0) {
                    prod.exp = "010130";
                    prod.lot = "NA";
                    prod.liv = "" + Cashier.getDate();
                    prod.DEPOTVEND = Main.DEPOT;
                    prod.prix_revient = (double) 0;
                    prod.qty = (double) 1;
                    prod.currentPrice = C.totA;
                    prod.originalPrice = C.totA;
                    productList.add(prod);
                }

                prod = database.getProductCodeTarif("INCOM02", "GROSSISTE", statList);
                if (prod == null) {
                    JOptionPane.showMessageDialog(null, "MISSING ITEM INCOM02");
                } else if (C.totB > 0) {
                    prod.exp = "010130";
                    prod.lot = "NA";
                    prod.liv = "" + Cashier.getDate();
                    prod.DEPOTVEND = Main.DEPOT;
                    prod.prix_revient = (double) 0;
                    prod.qty = (double) 1;
                    prod.currentPrice = C.totB;
                    prod.originalPrice = C.totB;
                    productList.add(prod);
                }

                prod = database.getProductCodeTarif("INCOM03", "GROSSISTE", statList);
                if (prod == null) {
                    JOptionPane.showMessageDialog(null, "MISSING ITEM INCOM03");
                } else if (C.totC > 0) {
                    prod.exp = "010130";
                    prod.lot = "NA";
                    prod.liv = "" + Cashier.getDate();
                    prod.DEPOTVEND = Main.DEPOT;
                    prod.prix_revient = (double) 0;
                    prod.qty = (double) 1;
                    prod.currentPrice = C.totC;
                    prod.originalPrice = C.totC;
                    productList.add(prod);
                }

                C.setMaList(productList);

            }

            jTable.setModel(new DefaultTableModel(s1, s1[0]));
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            // Column 2 holds the EXT data, the longest value, so it gets extra width.
            jTable.getColumnModel().getColumn(2).setPreferredWidth(250);

            jTable.doLayout();
            jTable.validate();

            return jTable;
        } catch (SQLException ex) {
            Logger.getLogger(RepushVsdc.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }

    /**
     * Writes one APP.LIST row per product in the invoice's list, keyed by both KEY_INVOICE and
     * ID_INVOICE, with QTE_RETOURNE 0 and WAREHOUSE taken from the product's depot field. It
     * returns false on the first SQLException.
     */
    public static boolean insertList(Invoice invo, Connection conn) {
        try {

            PreparedStatement psInsert
                    = conn.prepareStatement("insert into APP.LIST (CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,KEY_INVOICE,"
                            + "LIST_ID_PRODUCT,TVA,ORIGINAL_PRICE,BON_LIVRAISON,ID_INVOICE,DATE_EXP,QTE_RETOURNE,WAREHOUSE) "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            LinkedList<Product> productPrint = invo.getProductMaList();

            for (int j = 0; j < productPrint.size(); j++) {
                Product p = productPrint.get(j);

                psInsert.setString(1, p.code);
                psInsert.setString(2, p.lot);
                psInsert.setDouble(3, p.qty);
                psInsert.setDouble(4, p.currentPrice);
                psInsert.setDouble(5, p.prix_revient);
                System.out.println(p.prix_revient);
                psInsert.setString(6, invo.keyInvoice);
                psInsert.setInt(7, p.productCode);
                psInsert.setDouble(8, p.tva);
                psInsert.setDouble(9, p.originalPrice);
                psInsert.setString(10, p.liv);
                psInsert.setInt(11, invo.ID_INVOICE);
                psInsert.setString(12, p.exp);
                psInsert.setInt(13, 0);
                psInsert.setString(14, p.depot);

                psInsert.executeUpdate();
            }

            psInsert.close();

            return true;
        } catch (SQLException ex) {
            Logger.getLogger(RepushVsdc.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Loads every invoice whose HEURE lies strictly between Debut and FIN and whose NUM_CLIENT is
     * null, oldest first. Each row becomes an Invoice with its EXTERNAL_DATA and KEY_INVOICE
     * attached.
     */
    public static LinkedList<Invoice> getInvoice(String client, Statement stat2, Statement stat1, String Debut, String FIN) {
        LinkedList<Invoice> facture = new LinkedList<Invoice>();
        try {
            int g = 0;
            int id_invoice = 0;

            String sql = "select * from APP.INVOICE where   HEURE >? AND  HEURE <? AND NUM_CLIENT IS NULL   ORDER BY HEURE ";
            System.out.println(sql);
            // The statement is prepared on stat2's connection; only Debut and FIN are bound, and
            // both are compared as strings.
            try (PreparedStatement psSelect = stat2.getConnection().prepareStatement(sql)) {
                psSelect.setString(1, Debut);
                psSelect.setString(2, FIN);
                try (ResultSet outResult2 = psSelect.executeQuery()) {
                    int i = 0;
                    while (outResult2.next()) {
                        i++;
                        try {
                            id_invoice = outResult2.getInt(1);
                            String sente = outResult2.getString("MONAIE_INVOICE");
                            String pays = "RWANDA";
                            // FBU currency marks the client country as BURUNDI, anything else as
                            // RWANDA. A null currency throws here, so that row is skipped.
                            if (sente.equals("FBU")) {
                                pays = "BURUNDI";
                            }
                            Invoice toInsert = new Invoice(outResult2.getInt("ID_INVOICE"), outResult2.getString("DATE"), 0, outResult2.getString("EMPLOYE"),
                                    outResult2.getTimestamp("HEURE") + "", outResult2.getDouble("TVA"),
                                    outResult2.getInt("DOCUMENT"), ' ', outResult2.getString("MODE"),
                                    outResult2.getString("NUM_AFFILIATION"), outResult2.getTimestamp("SERVED") + "",
                                    outResult2.getString("RETOUR"), outResult2.getString("NUM_FACT"), "FACTURE",
                                    outResult2.getString("REFERENCE"), outResult2.getString("COMPTABILISE"), outResult2.getTimestamp("IMPRIME") + "",
                                    outResult2.getString("TARIF"), outResult2.getDouble("DEVISE_INVOICE"), sente,
                                    outResult2.getInt("REDUCTION"), "", outResult2.getString("PROFIT_CENTER"), outResult2.getDouble("CASH"), outResult2.getDouble("CREDIT"),
                                    null, new Client(outResult2.getString("NUM_AFFILIATION"), outResult2.getString("NUM_CLIENT"),
                                            pays, 0, 0, "", "", "",
                                            "", "", 0, outResult2.getString("EMPLOYE_SERVEUR"), "", 0, 30, Main.devise,
                                            "", 0),
                                    new String[]{" REDUCTION : " + outResult2.getInt("REDUCTION"), "", "", "", "",
                                        "", "", "", "",
                                        "", "", ""});
                            toInsert.extData = outResult2.getString("EXTERNAL_DATA");
                            toInsert.keyInvoice=outResult2.getString("KEY_INVOICE");

                            facture.add(toInsert);
                        } catch (Throwable e) {
                            System.out.println(e + " . . inside:" + i);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");
        }

        return facture;

    }

    /**
     * Reads the stored APP.LIST lines of one invoice. updateInvoiceAll uses them to decide whether
     * to insert lines or to check the existing ones.
     */
    public static LinkedList<List> getInvoiceList(final int idInvoice, Statement stat2) {
        LinkedList<List> storedLines = new LinkedList<List>();
        try {
            String sql = "select * from APP.LIST where  ID_INVOICE= " + idInvoice;
            try (ResultSet outResult2 = stat2.executeQuery(sql)) {
                while (outResult2.next()) {
                    try {
                        // Quantity is read as an int, so a fractional stored quantity is truncated
                        // before the comparison.
                        int qte = outResult2.getInt("QUANTITE");
                        String CODE = outResult2.getString("CODE_UNI");
                        double price = outResult2.getDouble("PRICE");
                        double tva = outResult2.getDouble("TVA");
                        storedLines.add(new List(idInvoice, price, qte, tva + "", CODE, "NA"));

                    } catch (Throwable e) {
                        System.out.println(e + " . . inside:" + e);
                    }
                }
            }
        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");
        }
        return storedLines;
    }

    /**
     * Lays out the result table above a row of three buttons. Building the table calls
     * buildIncomplete, so the date dialogs and the per-invoice TIN prompts all appear while the
     * frame is being constructed.
     */
    public void westPane(Container content) {

        JPanel panel = new JPanel();

        panel.setLayout(new GridLayout(1, 3));

        panel.setPreferredSize(new Dimension(500, 100));

        updateButton = new JButton("UPDATE ALL");

        updateButton.setBackground(new Color(255, 204, 102));

        PUSHButton = new JButton("PUSH TO VSDCS");

        PUSHButton.setBackground(Color.GREEN);

        refundButton = new JButton("REFUND");

        refundButton.setBackground(Color.RED);

        ready = new JTextField();

        panel.add(updateButton);

        panel.add(PUSHButton);

        panel.add(refundButton);

        JPanel MAIN = new JPanel();

        MAIN.setPreferredSize(new Dimension(1000, 600));

        JScrollPane jt = new JScrollPane(buildIncomplete());

        jt.setPreferredSize(new Dimension(1000, 600));

        MAIN.add(jt);

        MAIN.add(panel);

        content.add(MAIN);

    }

    /**
     * Despite its name, this accepts anything Double.parseDouble accepts, so "12.5" and "1e3"
     * return true. A null argument throws NullPointerException rather than returning false. The
     * TIN checks above use DbHandler.isInteger instead.
     */
    public static boolean isInteger(String s) {
        try {
            Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }

    private void REFUND() {

        refundButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == refundButton) {
                refundAll();
            }
        });

    }

    /**
     * Refunds every invoice whose data lacks MISSING. The count shown at the end is the number of
     * invoices attempted, not the number of refunds that returned true.
     */
    private void refundAll() {
        int success = 0;
        for (Invoice iv : facture) {
            if (!iv.extData.contains("MISSING")) {
                success++;
                String res = ""+RepushVsdc.refundINVOICE(database.statDraft, iv.ID_INVOICE, iv.TOTAL4, iv.TVA4, database.connDraft, this.tax);
                if (!auto) {
                    JOptionPane.showMessageDialog(null, " RESPO / " + res);
                }
            }

        }
        if (!auto) {
            JOptionPane.showMessageDialog(null, success + " / " + facture.size());
        }
    }

    /**
     * Cancels one invoice. It returns false when Db_Integration.getInvoiceIDNum finds no match for
     * the id, total and VAT (it returns -1), or when the silent cancellation fails. It returns
     * true both after a new cancellation and when the invoice was already refunded.
     */
    public static boolean refundINVOICE(Statement state, int ID_INVOICE, double total, double tva, Connection conn, Taxes tax) {

        String response = "";

        Statement stateDraft = null;
        try {
            stateDraft = conn.createStatement();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ID_INVOICE + " SQLException  " + ex);
        }

        int ID_INVOICE2 = Db_Integration.getInvoiceIDNum(state, ID_INVOICE, total, tva);

        if (ID_INVOICE2 == -1) {
            if (!auto) {
                JOptionPane.showMessageDialog(null, ID_INVOICE + " DOES NOT EXIST  ");
            }
            return false;
        }

        // VoirFichier.getRefundId reports whether a refund already exists, so a second run does
        // not cancel the same invoice twice.
        boolean done = VoirFichier.getRefundId(state, ID_INVOICE);
        if (!done) {
            // The refund type is the configured "rtype" value with "S" appended, and it is
            // recorded under the current user's account name.
            if (!DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, Taxes.getRRAType(state, conn, "rtype") + "S", "ALL", conn, state, stateDraft, tax)) {
                return false;
            }

        } else {
            if (!auto) {
                JOptionPane.showMessageDialog(null, ID_INVOICE + "V_ALREADY_REFOUNDED");
            }
        }

        response += "\n" + DbHandler.getMtnStringRefundXml(ID_INVOICE, state, conn);
        return true;
    }

    private void PUSH() {

        PUSHButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == PUSHButton) {
                PUSHINVOICE();
               
            }
        });

    }

    /**
     * Sends a failed-receipt push for every invoice whose data lacks MISSING. The count shown is
     * the number of invoices attempted, whatever each reply says.
     */
    private void PUSHINVOICE() {
        int success = 0;
        for (Invoice iv : facture) {
            if (!iv.extData.contains("MISSING")) {
                success++;
                // The payload is the invoice id, the receipt XML and HEURE joined by "@@",
                // followed by the same "S@@N" suffix used by the data requests.
                String data = tax.rraClient.sendRequestDefault("TRNRECEIPTFAILED", iv.ID_INVOICE +"@@"+ xmlTOPush(iv) +"@@"+iv.HEURE+ "@@S@@N", "NOW", "TIME", "", "N", "S", 0, database.stat);
                if (!auto) {
                    JOptionPane.showMessageDialog(null, " RESPO / " + data);
                }
            }

        }
        if (!auto) {
            JOptionPane.showMessageDialog(null, success + " / " + facture.size());
        }
    }

    private void updateInvoice() {

        updateButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == updateButton) {
                updateInvoiceAll();
            }
        });

    }

    /**
     * For each invoice, it rewrites the row first, then makes sure its APP.LIST lines exist and
     * match. The count shown omits only invoices whose row update threw SQLException.
     */
    private void updateInvoiceAll() {
        int success = 0;
        for (Invoice sql : facture) {
            try {
                System.out.println(sql.UPDATE_FAIL);
                updateInvoiceRow(sql);
                LinkedList<List> storedLines = RepushVsdc.getInvoiceList(sql.ID_INVOICE, database.statDraft);
                // With no stored lines, the prepared lines are inserted; insertList's result is
                // not checked here.
                if (storedLines.isEmpty()) {
                    RepushVsdc.insertList(sql, database.conn);
                } else {
                    // Existing lines are checked against getProductListDB(): first the counts must
                    // match, then each stored line needs a product with the same code and exactly
                    // equal price and quantity.
                    if (storedLines.size() == sql.getProductListDB().size()) {
                        boolean zirahuye = true;
                        String message = "";
                        for (List storedLine : storedLines) {
                            boolean ndayibonye = false;
                            for (Product product : sql.getProductListDB()) {
                                if (product.code.equals(storedLine.code)) {
                                    if (product.currentPrice == storedLine.price && product.qty == storedLine.qty) {
                                        ndayibonye = true;

                                    }

                                }

                            }
                            if (!ndayibonye) {
                                zirahuye = false;
                                message += (" \n " + (storedLine.code + " is missing or price " + storedLine.price + "   or qte " + storedLine.qty));
                            }

                        }
                        // The mismatch dialogs are shown even in auto mode, since they are not
                        // guarded by the auto flag.
                        if (!zirahuye) {
                            //ONLY SHOW IF LIST NOT CONFORM
                            JOptionPane.showMessageDialog(null, message, " ERROR", JOptionPane.ERROR_MESSAGE);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, (storedLines.size() + " INSERTED LIST DIFFERENCE NOW" + sql.getProductListDB().size()), " ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }

                success++;

            } catch (SQLException ex) {
                System.err.println("SQLException " + ex);
            }
        }
        if (!auto) {
            JOptionPane.showMessageDialog(null, success + " / " + facture.size());
        }
        
        
        
        
    }

    /**
     * Writes the completed values into APP.INVOICE on statDraft's connection, while insertList
     * writes lines on database.conn. Totals are formatted by RRA_PRINT2.setSansVirgule, and MRC,
     * DATE, EXTERNAL_DATA and TIN are bound as parameters.
     */
    private void updateInvoiceRow(Invoice inv) throws SQLException {
        int doc = 1;
        if (inv.extData.contains("MISSING")) {
            doc = 5;
        }
        String updateSql = " update APP.INVOICE  SET    NUM_FACT=\'" + inv.RRA_N + "\' ,CREDIT = " + RRA_PRINT2.setSansVirgule(inv.TOTAL4) + "  ,TOTAL=" + RRA_PRINT2.setSansVirgule(inv.TOTAL4) + "  ,TVA=" + RRA_PRINT2.setSansVirgule(inv.taxB) + " ,TOTAL_A=" + RRA_PRINT2.setSansVirgule(inv.totA) + ",TOTAL_B=" + RRA_PRINT2.setSansVirgule(inv.totB) + ",TOTAL_C=" + RRA_PRINT2.setSansVirgule(inv.totC) + ",TAXE_B=" + RRA_PRINT2.setSansVirgule(inv.taxB) + ",MRC=?,DATE=?,EXTERNAL_DATA=?,TIN=? "
                + " ,DOCUMENT=" + doc + ",REFERENCE='MANUAL COMPLETED',CASH = 0.0,"
                + "EMPLOYE='AUTO', "
                + "NUM_CLIENT='INCOMPLET' , NUM_AFFILIATION='INCOMPLET', COPY_DATA = 'INCOMPLET',TOTAL_D = 0.0, TAXE_A = 0.0, TAXE_C = 0.0, TAXE_D = 0.0 "
                + " where    id_invoice=" + inv.ID_INVOICE;
        try (PreparedStatement psUpdate = database.statDraft.getConnection().prepareStatement(updateSql)) {
            // Prefixing with "" turns a null field into the text "null" instead of a SQL NULL.
            psUpdate.setString(1, "" + inv.MRC);
            psUpdate.setString(2, "" + inv.DATE);
            psUpdate.setString(3, "" + inv.extData);
            psUpdate.setString(4, "" + inv.clientTin);
            psUpdate.executeUpdate();
        }
    }

    /**
     * Overwrites the named file with the text plus a newline. Any failure is reported in a dialog
     * rather than thrown.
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
     * Only prints the command; the buttons use their own lambda listeners.
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println(e.getActionCommand());
    }

    /**
     * Shows the DATE derivation used above: this HEURE prints "240519".
     */
    public static void main(String args[]) {

        String HEURE = "2019-05-24 11:38:32.739";
        String DATE = "NA";
        if (HEURE.length() > 10) {
            DATE = HEURE.substring(8, 10) + HEURE.substring(5, 7) + HEURE.substring(2, 4);
        }

        System.out.println("rra.reengineering.RepushVsdc.main()  " + DATE);

    }

    /**
     * Creates a product with the next machine code (the highest existing one plus 1) and the given
     * price, VAT and tax code, tracked as NOSTOCK. It then re-reads the product at the GROSSISTE
     * tariff so that the caller gets the stored version. It returns null if the insert fails.
     */
    public static Product getProductCreate(Statement statList, DbHandler database, String code, String name, double tot, double tva, String taxCode) {

        System.out.println(code + "::AUTO CREATE prod::" + name);
        int machine = Db_Integration.getMaxCodeMachine(statList) + 1;
        Product prod = new Product(machine, code, name, 0, tot, 1, "INCOMPLET", tva, tot);

        prod.suivie_lot = "NOSTOCK";
        prod.codeCls = "4322261100";
        prod.itemClass = "2";
        prod.tax_code = taxCode;
        prod.code_bup = code;

        if (Db_Integration.insertProduct2(prod, " ", database.conn, statList)) {

            prod = database.getProductCodeTarif(code, "GROSSISTE", statList);

        } else {
            prod = null;
        }
        System.out.println(name + " auto :" + (prod != null));
        return prod;
    }
}
