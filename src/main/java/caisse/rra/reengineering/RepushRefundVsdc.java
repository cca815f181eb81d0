/*
 * Finds refunds in APP.REFUND that still have no client number inside a time window. For each one
 * it rebuilds the totals and line items from the TRNEXTDATA and TRNEXTFAILED answers of the VSDC
 * client, writes them back, and bills the refund as a new invoice. In manual mode the constructor
 * opens a frame that prompts for the window, loads the refunds into a table, and lets the update
 * button run the write-back once. In auto mode the window is fixed and the write-back runs at
 * once, with no frame. Loading fills the static facture list and stores a prepared UPDATE string
 * and a product list on each Invoice, which updateRefundAuto then consumes.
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
import caisse.rra.RRA_PRINT2;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

public class RepushRefundVsdc extends JFrame {

    JButton updateButton, PUSHButton, refundButton;
    JTextField ready;
    Account umukozi;
    DbHandler database;
    Taxes tax;
    /**
     * Running sums of the rebuilt totals and of the B tax over every refund parsed in the process.
     * They are static and are never reset in this class, so a second window adds to the first.
     */
    static double totTax, tot;
    /**
     * Refunds from the latest load, shared by every instance. Each call to buildIncomplete or
     * buildIncompleteAuto replaces it, and updateRefundAuto iterates it.
     */
    static LinkedList<Invoice> facture;
    /**
     * Static, so the mode given to the most recently built instance decides whether
     * updateRefundAuto shows its success dialogs, for every instance.
     */
    private static boolean auto;

    /**
     * Picks the flow from complAuto. Manual mode builds the UI, which also loads and parses the
     * refunds, then wires the button. Auto mode loads and parses, then writes back immediately
     * when anything was found.
     */
    public RepushRefundVsdc(Account umukozi, DbHandler db, Taxes tax, boolean complAuto) {
        this.tax = tax;
        this.umukozi = umukozi;
        this.database = db;
        // This writes the static field through the instance, so it overrides the mode of any
        // earlier instance.
        this.auto = complAuto;

        if (!auto) {
            draw();
            updateRefund();
        } else {
            buildIncompleteAuto();
            // With an empty list there is nothing to update or bill, so the write-back is skipped
            // entirely.
            if (facture.size() > 0) {
                updateRefundAuto();
            }
        }
    }

    /**
     * westPane must run before setTitle, because building the table is what accumulates tot and
     * totTax shown in the title.
     */
    private void draw() {
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();

        westPane(content);

        // The title carries the two running sums, each formatted through RRA_PRINT2.setVirgule
        // with the same arguments.
        setTitle("Ishyiga COMPLETE REFUND VSDC " + RRA_PRINT2.setVirgule(tot, 1, 0.05) + "  " + RRA_PRINT2.setVirgule(totTax, 1, 0.05));
        setSize(1100, 800);
        setVisible(true);
    }

    /**
     * Lays out the refund table above a one-cell panel that holds only the update button. Building
     * the table here triggers the date prompts, the loading and the VSDC requests before the frame
     * becomes visible.
     */
    public void westPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));

        panel.setPreferredSize(new Dimension(500, 100));
        updateButton = new JButton("UPDATE + INVOICE ALL");
        updateButton.setBackground(new Color(255, 204, 102));
        PUSHButton = new JButton("PUSH TO VSDCS");
        PUSHButton.setBackground(Color.GREEN);
        refundButton = new JButton("INVOICE");
        refundButton.setBackground(Color.RED);
        ready = new JTextField();
        panel.add(updateButton);

        JPanel MAIN = new JPanel();
        MAIN.setPreferredSize(new Dimension(1000, 600));

        // buildIncomplete blocks on two input dialogs and on one pair of VSDC requests per refund
        // before the scroll pane exists.
        JScrollPane jt = new JScrollPane(buildIncomplete());
        jt.setPreferredSize(new Dimension(1000, 600));
        MAIN.add(jt);

        MAIN.add(panel);

        content.add(MAIN);
    }

    /**
     * Auto-mode counterpart of invoiceV2, with no table and no dialogs. Where invoiceV2 only warns
     * about a missing INCOM product, this method creates it through RepushVsdc.getProductCreate.
     */
    void buildIncompleteAuto() {
        // The window starts at midnight of the day returned by DbHandler.startTimeSigle(1) and
        // ends at DbHandler.EndTime(). getRefunds compares both bounds as strings against HEURE,
        // with strict inequalities.
        String Debut = DbHandler.startTimeSigle(1) + " 00:00:00";
        String FIN = "" + DbHandler.EndTime();

        System.out.println("Debut: " + Debut);
        System.out.println("FIN: " + FIN);
        facture = getRefunds("", database.stat, database.statDraft, Debut, FIN);
        System.out.println("facture size() " + facture.size());
        if (facture.size() > 0) {

            try {
                // One statement serves the joiner-id lookups and the VSDC requests, and a second
                // serves the product lookups, so the two kinds of query do not share a statement.
                Statement stat = database.conn.createStatement();

                Statement statList = database.conn.createStatement();

                for (int i = 0; i < facture.size(); i++) {
                    Invoice C = facture.get(i);

                    // Resolves the VSDC number that the REFUND table is joined to for this refund
                    // id. That number keys both VSDC requests and is written to NUM_FACT.
                    int invId = DbHandler.getJoinerId(stat, "N", "REFUND", C.getIdRefund());
                    C.RRA_N = invId;
                    // For a HEURE laid out as yyyy-MM-dd..., this takes characters 8–10, 5–7 and
                    // 2–4, giving a ddMMyy string. Values of 10 characters or fewer keep the DATE
                    // read from the row.
                    if (C.HEURE != null && C.HEURE.length() > 10) {
                        C.DATE = C.HEURE.substring(8, 10) + C.HEURE.substring(5, 7) + C.HEURE.substring(2, 4);
                    }
                    // The key is the VSDC id followed by "@@R@@N". TRNEXTDATA's answer becomes
                    // EXTERNAL_DATA, and TRNEXTFAILED's answer is parsed for the amounts.
                    String data = tax.rraClient.sendRequestDefault("TRNEXTDATA", invId + "@@R@@N", "NOW", "TIME", "", "N", "R", 0, stat);
                    String dataFailed = tax.rraClient.sendRequestDefault("TRNEXTFAILED", invId + "@@R@@N", "NOW", "TIME", "", "N", "R", 0, stat);
                    String[] spFa = dataFailed.split(",");
                    C.extData = data;
                    System.out.println("dataFailed " + dataFailed);
                    System.out.println("rra.reengineering.RepushVsdc.invoiceV2() " + spFa.length);
                    // Only an answer of exactly eight comma-separated fields is used. Field 0 is
                    // ignored; fields 1–4 are totals A, B, C and tax B; fields 5–7 are MRC, TIN
                    // and export. For "x,1000,1180,0,180,M,T,E", TOTAL4 is 2180 and TVA4 is 180.
                    // With any other field count, the Invoice keeps the values it already held.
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
                        tot += C.TOTAL4;
                        totTax += C.taxB;
                    }

                    // Document type 5 marks a refund whose VSDC data contains "MISSING". Such
                    // refunds are still updated in updateRefundAuto but are not billed.
                    int doc = 1;
                    if (C.extData.contains("MISSING")) {
                        doc = 5;
                    }

                    // A TIN that came back as the text "null" is stored as an empty string
                    // instead.
                    if (C.clientTin.equals("null")) {
                        System.out.println("nta tin client mfite " + C.clientTin);
                        C.clientTin = "";
                    }
                    // This fixed tail of the SET clause marks the row as completed by AUTO.
                    // Setting NUM_CLIENT to 'INCOMPLET' means that, once executed, the row no
                    // longer matches getRefunds' NUM_CLIENT IS NULL filter and will not be picked
                    // up again.
                    String val = " ,DOCUMENT=" + doc
                            + ",REFERENCE='MANUAL COMPLETED',CASH = 0.0,EMPLOYE='AUTO', NUM_CLIENT='INCOMPLET' , NUM_AFFILIATION='INCOMPLET', COPY_DATA = 'INCOMPLET',TOTAL_D = 0.0, TAXE_A = 0.0, TAXE_C = 0.0, TAXE_D = 0.0 ";
                    String sente = C.MONNAIE_INVOICE;
                    String pays = "RWANDA";

                    // Only the currency code FBU switches the client country to BURUNDI; every
                    // other value keeps RWANDA.
                    if (sente.equals("FBU")) {
                        pays = "BURUNDI";
                    }
                    C.client = new Client("INCOMPLET", "INCOMPLET", pays, 0, 0, "", "", "", "",
                            "", 0, "", C.clientTin, 0.0, 30, Main.devise, "", 0.0);

                    // Builds the full UPDATE as text. Amounts go through
                    // RRA_PRINT2.setSansVirgule, and text values through sqlText so that embedded
                    // quotes are doubled. Nothing is executed here.
                    String listUpdateSql = " update APP.REFUND  SET    NUM_FACT='" + C.RRA_N
                            + "' ,CREDIT = " + RRA_PRINT2.setSansVirgule(C.TOTAL4)
                            + "  ,TOTAL=" + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TVA=" + RRA_PRINT2.setSansVirgule(C.taxB)
                            + " ,TOTAL_A=" + RRA_PRINT2.setSansVirgule(C.totA)+ ",TOTAL_B="
                            + RRA_PRINT2.setSansVirgule(C.totB)+ ",TOTAL_C="
                            + RRA_PRINT2.setSansVirgule(C.totC)+ ",TAXE_B="
                            + RRA_PRINT2.setSansVirgule(C.taxB)
                            + ",MRC='" + sqlText(C.MRC) + "'"
                            + ",DATE='" + sqlText(C.DATE) + "'"
                            + ",EXTERNAL_DATA='" + sqlText(C.extData) + "'"
                            + ",TIN='" + sqlText(C.clientTin) + "' " + val
                            + " where    id_refund=" + C.getIdRefund();
                    // The SQL is only stored here; updateRefundAuto executes it later.
                    C.UPDATE_FAIL = listUpdateSql;
                    //creating items

                    LinkedList<Product> productList = new LinkedList<>();
                    Product prod;

                    // Up to three synthetic lines are built, one per tax class (INCOM01 for A,
                    // INCOM02 for B at 0.18, INCOM03 for C). Each has quantity 1 and the class
                    // total as its price, and a line is added only when its total is above zero,
                    // so a refund gets between zero and three lines.
                    prod = database.getProductCodeTarif("INCOM01", "GROSSISTE", statList);
                    // A missing product is created with its code, name, total, tax rate and class
                    // letter. The line is still added only if the create call returns a product.
                    if(prod==null){
                        prod=RepushVsdc.getProductCreate(statList, database, "INCOM01", "INCOM A", C.totA, 0.0, "A");
                    }
                    if (prod != null && C.totA > 0) {
                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = 0;
                        prod.qty = 1;
                        prod.currentPrice = C.totA;
                        prod.originalPrice = C.totA;

                        productList.add(prod);
                    }
                    prod = database.getProductCodeTarif("INCOM02", "GROSSISTE", statList);
                    if(prod==null){
                        prod=RepushVsdc.getProductCreate(statList, database, "INCOM02", "INCOM B", C.totB, 0.18, "B");
                    }
                    if (prod != null && C.totB > 0) {

                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = 0;
                        prod.qty = 1;
                        prod.currentPrice = C.totB;
                        prod.originalPrice = C.totB;

                        productList.add(prod);
                    }
                    prod = database.getProductCodeTarif("INCOM03", "GROSSISTE", statList);
                    
                    if(prod==null){
                        prod=RepushVsdc.getProductCreate(statList, database, "INCOM03", "INCOM C", C.totC, 0.0, "C");
                    }
                    if (prod != null && C.totC > 0) {

                        prod.exp = "010130";
                        prod.lot = "NA";
                        prod.liv = "" + Cashier.getDate();
                        prod.DEPOTVEND = Main.DEPOT;
                        prod.prix_revient = 0;
                        prod.qty = 1;
                        prod.currentPrice = C.totC;
                        prod.originalPrice = C.totC;

                        productList.add(prod);
                    }

                    // Attaches the rebuilt lines to the invoice. insertList reads them back
                    // through getProductMaList, and billIt passes them on.
                    C.setMaList(productList);
                }

            } catch (SQLException e) {
                // An SQLException ends the loop, so the refunds after the failing one keep no
                // UPDATE string or product list.
                System.out.println(" ");
            }
        }

    }

    /**
     * Asks for the window in two dialogs pre-filled with DbHandler.startTime() and EndTime(),
     * loads the matching refunds, then builds the table, which also parses every refund.
     */
    public JTable buildIncomplete() {
        String Debut = JOptionPane.showInputDialog("START", "" + DbHandler.startTime());
        String FIN = JOptionPane.showInputDialog("END", "" + DbHandler.EndTime());
        facture = getRefunds("", database.stat, database.statDraft, Debut, FIN);
        System.out.println("facture size " + facture.size());

        return invoiceV2(database.conn);
    }

    /**
     * Returns the refunds with HEURE strictly between the two bounds and no NUM_CLIENT, in HEURE
     * order. The query runs on a prepared statement opened from stat2's connection. A failure
     * while reading one row prints that row's position and skips it, and a failure of the query
     * itself returns whatever rows were collected so far.
     */
    public static LinkedList<Invoice> getRefunds(String client, Statement stat2, Statement stat1, String Debut, String FIN) {
        LinkedList<Invoice> facture = new LinkedList<>();
        try {
            int g, i, id_invoice;
            g = 0;
            id_invoice = 0;

            String sql = "select * from APP.REFUND where   HEURE >? AND  HEURE <? AND (NUM_CLIENT IS NULL )  ORDER BY HEURE ";
            try (PreparedStatement psRefunds = stat2.getConnection().prepareStatement(sql)) {
                psRefunds.setString(1, Debut);
                psRefunds.setString(2, FIN);
                try (ResultSet outResult2 = psRefunds.executeQuery()) {
                    i = 0;
                    while (outResult2.next()) {
                        i++;
                        try {

                            id_invoice = outResult2.getInt(1);
                            // A null currency makes the equals call throw, which the per-row catch
                            // handles by skipping that refund.
                            String sente =outResult2.getString("MONAIE_INVOICE");
                            String pays ="RWANDA";
                            if (sente.equals("FBU")) {
                                pays ="BURUNDI";
                            }

                            // The Invoice is built from the row's columns in the constructor's
                            // positional order. Adding or removing a column here must match the
                            // Invoice constructor exactly.
                            Invoice toInsert = new Invoice(outResult2.getInt("ID_REFUND"),
                                    outResult2.getInt("ID_INVOICE"),
                                    outResult2.getString("HEURE"),
                                    outResult2.getString("DATE"),
                                    outResult2.getString("NUM_CLIENT"),
                                    outResult2.getString("EMPLOYE"),
                                    outResult2.getString("EXTERNAL_DATA"),
                                    outResult2.getString("COPY_DATA"),
                                    outResult2.getDouble("TOTAL_A"),
                                    outResult2.getDouble("TOTAL_B"),
                                    outResult2.getDouble("TOTAL_C"),
                                    outResult2.getDouble("TOTAL_D"),
                                    outResult2.getDouble("TAXE_A"),
                                    outResult2.getDouble("TAXE_B"),
                                    outResult2.getDouble("TAXE_C"),
                                    outResult2.getDouble("TAXE_D"),
                                    outResult2.getDouble("TOTAL"),
                                    outResult2.getDouble("TVA"),
                                    outResult2.getString("KEY_INVOICE"),
                                    outResult2.getString("MRC"),
                                    outResult2.getString("TIN"),
                                    outResult2.getDouble("CASH"),
                                    outResult2.getDouble("CREDIT"),
                                    outResult2.getString("HEURE_COPY"),
                                    outResult2.getString("REFERENCE"),
                                    outResult2.getString("NUM_AFFILIATION"),
                                    outResult2.getString("NUM_FACT"),
                                    outResult2.getDouble("DEVISE_INVOICE"),
                                    outResult2.getString("MONAIE_INVOICE"),
                                    outResult2.getString("NAME_CLIENT"),
                                    outResult2.getString("COMPTABILISE"),
                                    outResult2.getInt("DOCUMENT"),
                                    outResult2.getString("EXPORT"),
                                    outResult2.getString("MODE")
                            );
                            facture.add(toInsert);

                        } catch (Throwable e) {
                            System.out.println(e + " . . inside:" + i);

                        }
                    }

                }
            }
        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown: " + e);

        }
        // The result is never null; on error it is simply shorter or empty.
        return facture;
    }

    /**
     * Does the same per-refund parsing as buildIncompleteAuto, and also fills one table row per
     * refund with its ids, stored and fresh VSDC data, export and HEURE. Both SQL statements are
     * created on conn, while product lookups go through the database field.
     */
    public JTable invoiceV2(Connection conn) {

        try {
            Statement stat = conn.createStatement();

            Statement statList = conn.createStatement();

            JTable jTable = new JTable();

            int linge = facture.size();

            // Row 0 holds the column names. The rows are allocated with 24 cells, but the table
            // model trims each row to the seven names, and row 0 is also passed as data, so the
            // names appear again as the first row.
            String[][] s1 = new String[linge + 1][24];
            s1[0] = new String[]{"ID", "RRA ID", "EXT", "EJ", "HEURE", " vsdc rsponse", " vsdc data"};

            for (int i = 1; i <= linge; i++) {
                Invoice C = facture.get(i - 1);
                s1[i][0] = "" + C.getIdRefund();
                int invId = DbHandler.getJoinerId(stat, "N", "REFUND", C.getIdRefund());
                C.RRA_N = invId;
                s1[i][1] = "" + invId;
                // Column EXT shows EXTERNAL_DATA as loaded from the row. It is captured before
                // extData is replaced by the fresh TRNEXTDATA answer, which goes to column 5.
                s1[i][2] = C.extData;
                s1[i][3] = "" + C.export;
                s1[i][4] = "" + C.HEURE;
                if (C.HEURE != null && C.HEURE.length() > 10) {
                    C.DATE = C.HEURE.substring(8, 10) + C.HEURE.substring(5, 7) + C.HEURE.substring(2, 4);

                }
                String data = tax.rraClient.sendRequestDefault("TRNEXTDATA", invId + "@@R@@N", "NOW", "TIME", "", "N", "R", 0, stat);
                String dataFailed = tax.rraClient.sendRequestDefault("TRNEXTFAILED", invId + "@@R@@N", "NOW", "TIME", "", "N", "R", 0, stat);
                s1[i][5] = data;
                s1[i][6] = dataFailed;
                String[] spFa = dataFailed.split(",");
                C.extData = data;
                System.out.println("dataFailed " + dataFailed);
                System.out.println("rra.reengineering.RepushVsdc.invoiceV2() " + spFa.length);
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
                    // Refreshes the EJ column with the export flag parsed from the eight-field
                    // answer.
                    s1[i][3] = "" + C.export;
                    tot += C.TOTAL4;
                    totTax += C.taxB;
                }

                int doc = 1;
                if (C.extData.contains("MISSING")) {
                    doc = 5;
                }

                if (C.clientTin.equals("null")) {
                    System.out.println("nta tin client mfite " + C.clientTin);
                    C.clientTin = "";
                }
                // This is the same SET tail as in auto mode: it takes the row out of the
                // NUM_CLIENT IS NULL selection once executed.
                String val = " ,DOCUMENT=" + doc
                        + ",REFERENCE='MANUAL COMPLETED',CASH = 0.0,EMPLOYE='AUTO', NUM_CLIENT='INCOMPLET' , NUM_AFFILIATION='INCOMPLET', COPY_DATA = 'INCOMPLET',TOTAL_D = 0.0, TAXE_A = 0.0, TAXE_C = 0.0, TAXE_D = 0.0 ";
                String sente = C.MONNAIE_INVOICE;
                String pays = "RWANDA";

                if (sente.equals("FBU")) {
                    pays = "BURUNDI";
                }
                C.client = new Client("INCOMPLET", "INCOMPLET", pays, 0, 0, "", "", "", "",
                        "", 0, "", C.clientTin, 0.0, 30, Main.devise, "", 0.0);

                String listUpdateSql = " update APP.REFUND  SET    NUM_FACT='" + C.RRA_N
                        + "' ,CREDIT = " + RRA_PRINT2.setSansVirgule(C.TOTAL4)
                        + "  ,TOTAL=" + RRA_PRINT2.setSansVirgule(C.TOTAL4) + "  ,TVA=" + RRA_PRINT2.setSansVirgule(C.taxB)
                        + " ,TOTAL_A=" + RRA_PRINT2.setSansVirgule(C.totA)+ ",TOTAL_B="
                        + RRA_PRINT2.setSansVirgule(C.totB)+ ",TOTAL_C="
                        + RRA_PRINT2.setSansVirgule(C.totC)+ ",TAXE_B="
                        + RRA_PRINT2.setSansVirgule(C.taxB)
                        + ",MRC='" + sqlText(C.MRC) + "'"
                        + ",DATE='" + sqlText(C.DATE) + "'"
                        + ",EXTERNAL_DATA='" + sqlText(C.extData) + "'"
                        + ",TIN='" + sqlText(C.clientTin) + "' " + val
                        + " where    id_refund=" + C.getIdRefund();
                C.UPDATE_FAIL = listUpdateSql;
                //creating items

                LinkedList<Product> productList = new LinkedList<>();
                Product prod;

                // Unlike auto mode, a missing INCOM product is not created here. The user is
                // warned and that class's line is left out, so the stored lines can then differ
                // from the totals.
                prod = database.getProductCodeTarif("INCOM01", "GROSSISTE", statList);
                if (prod == null) {
                    JOptionPane.showMessageDialog(null, "MISSING ITEM INCOM01");
                } else if (C.totA > 0) {
                    prod.exp = "010130";
                    prod.lot = "NA";
                    prod.liv = "" + Cashier.getDate();
                    prod.DEPOTVEND = Main.DEPOT;
                    prod.prix_revient = 0;
                    prod.qty = 1;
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
                    prod.prix_revient = 0;
                    prod.qty = 1;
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
                    prod.prix_revient = 0;
                    prod.qty = 1;
                    prod.currentPrice = C.totC;
                    prod.originalPrice = C.totC;

                    productList.add(prod);
                }

                C.setMaList(productList);
            }
            // Passing s1[0] as the column identifiers fixes the table at seven columns.
            jTable.setModel(new DefaultTableModel(s1, s1[0]));
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // Widens the EXT column, which holds the long stored VSDC string.
            jTable.getColumnModel().getColumn(2).setPreferredWidth(250);
            jTable.doLayout();
            jTable.validate();
            return jTable;
        } catch (SQLException ex) {
            // On an SQLException the error is logged and null is returned, so no table is built
            // and facture may be only partly prepared.
            Logger.getLogger(RepushVsdc.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;

    }

    /**
     * Wires the update button. The first click runs the write-back for the loaded refunds and then
     * disables the button, so it cannot run twice on the same list.
     */
    private void updateRefund() {
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == updateButton) {
                    updateRefundAuto();
                    updateButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * For each loaded refund, in order: executes the stored UPDATE, makes REFUND_LIST match the
     * rebuilt lines, and bills the refund unless its VSDC data contains "MISSING". A refund counts
     * toward success when none of these steps throws an SQLException, whether or not billing
     * itself succeeded.
     */
    private void updateRefundAuto() {
        int success = 0;
        for (Invoice sql : facture) {
            try {
               
                System.out.println(sql.UPDATE_FAIL);
                // Prints the boolean returned by Statement.execute, which is false for an UPDATE,
                // not a success flag.
                System.out.println(database.statDraft.execute(sql.UPDATE_FAIL));
                // A failed lookup returns an empty list, which this method treats the same as "no
                // lines stored" and answers by inserting.
                LinkedList<List> storedLines = getRefundList(sql.getIdRefund(), database.statDraft);
                System.out.println(sql.getIdRefund()+" ~ facture8.size : " + storedLines.size());
                if (storedLines.isEmpty()) {
                    System.out.println("shyiramo list ... ");
                    System.out.println(insertList(sql, database.conn));
                } else if (storedLines.size() == sql.getProductListDB().size()) {
                    boolean zirahuye = true;
                    String message="";
                    for (List storedLine : storedLines) {
                        boolean ndayibonye = false;
                        for (Product product : sql.getProductListDB()) {
                            if (product.code.equals(storedLine.code) && product.currentPrice == storedLine.price && product.qty == storedLine.qty) {
                                ndayibonye = true;
                            }
                        }
                        if(!ndayibonye){
                            zirahuye = false;
                            message +=" \n "+storedLine.code +" is missing or price "+storedLine.price +"   or qte "+storedLine.qty;
                        }
                        
                    }
                    if (!zirahuye) {
                        // These mismatch dialogs are not guarded by the auto flag, so they also
                        // appear in auto mode.
                        JOptionPane.showMessageDialog(null, message, " ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }else
                {
                    // When the counts differ, only the two sizes are reported and no lines are
                    // inserted or changed.
                    JOptionPane.showMessageDialog(null, storedLines.size()+" INSERTED LIST DIFFERENCE NOW"+sql.getProductListDB().size(), " ERROR", JOptionPane.ERROR_MESSAGE);
                }

                // Refunds whose fresh VSDC data contains "MISSING" keep document type 5 and are
                // never passed to billIt.
                if (!sql.extData.contains("MISSING")) {
                    System.out.println("bill it");
                    Invoice current = sql;
                    int id_invoice = billIt(current);
                    // billIt returns -1 on failure. Any other value is taken as the new invoice id
                    // and linked to both the refund and its lines.
                    if (id_invoice != -1) {
                        sql.ID_INVOICE = id_invoice;
                        System.out.println("refund updated " + !database.statDraft.execute("update app.refund set id_invoice=" + id_invoice + " where id_refund=" + sql.getIdRefund()));
                        // Lines inserted earlier carried the refund's previous ID_INVOICE, so this
                        // rewrites all of them to the newly billed invoice.
                        System.out.println("refundlist updated " + !database.statDraft.execute("update app.refund_list set id_invoice=" + id_invoice + " where id_refund=" + sql.getIdRefund()));
                        if (!auto) {
                            JOptionPane.showMessageDialog(null, " REFUND ID : " + sql.getIdRefund()+ " ~~  INVOICE ID : " + id_invoice, "INVOICED SUCCESSFULLY", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        System.out.println(" failed to invoice " + sql.getIdRefund());
                        if (!auto) {
                            JOptionPane.showMessageDialog(null, "FAILED TO INVOICE REFUND : " + sql.getIdRefund() + " ", "ERROR", JOptionPane.WARNING_MESSAGE);

                        }
                    }

                }

                success++;
            } catch (SQLException ex) {
                System.err.println("SQLException " + ex);
            }

        }
        // The summary reads "successes / loaded refunds" and is shown only in manual mode.
        if (!auto) {
            JOptionPane.showMessageDialog(null, success + " / " + facture.size());
        }

    }

    /**
     * Inserts one REFUND_LIST row per product in the invoice's product list, using a single
     * prepared statement. Each row takes its ID_INVOICE from the invoice as it stands now and its
     * id_refund from the refund id. Returns true once every row is inserted. On the first
     * SQLException it logs and returns false, and rows already inserted are not undone here.
     */
    public static boolean insertList(Invoice invo, Connection conn) {
        try {

            PreparedStatement psInsert = conn.prepareStatement("insert into APP.REFUND_LIST "
                    + "(CODE_UNI,"
                    + "NUM_LOT,"
                    + "QUANTITE,"
                    + "PRICE,"
                    + "PRIX_REVIENT,"
                    + "KEY_INVOICE,"
                    + "LIST_ID_PRODUCT,"
                    + "TVA,"
                    + "ORIGINAL_PRICE,"
                    + "BON_LIVRAISON,"
                    + "ID_INVOICE,"
                    + "DATE_EXP,"
                    + "WAREHOUSE,"
                    + "id_refund)"
                    + "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            );
           
            // An empty product list inserts nothing and still returns true.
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
                // The WAREHOUSE column is filled from the product's depot field.
                psInsert.setString(13, p.depot);
                psInsert.setInt(14, invo.getIdRefund());
                psInsert.executeUpdate();
            }
            psInsert.close();
            return true;
        } catch (SQLException ex) {
            System.out.println("sssst " + ex);
            Logger.getLogger(RepushVsdc.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    /**
     * Reads the stored lines of one refund, matching ID_REFUND against the given id despite the
     * parameter's name. Quantity is read as an int and TVA is kept as text. A row that fails to
     * read is skipped, and a failed query yields an empty list.
     */
    public static LinkedList<List> getRefundList(int idInvoice, Statement stat2) {
        LinkedList<List> storedLines = new LinkedList<>();

        try {
            String sql = "select * from APP.REFUND_LIST where  ID_REFUND= " + idInvoice;

            try (ResultSet outResult2 = stat2.executeQuery(sql)) {
                while (outResult2.next()) {
                    try {
                        int qte = outResult2.getInt("QUANTITE");
                        String CODE = outResult2.getString("CODE_UNI");
                        double price = outResult2.getDouble("PRICE");
                        double tva = outResult2.getDouble("TVA");
                        // The final "NA" is a fixed value in each List; only code, price and
                        // quantity are compared in updateRefundAuto.
                        storedLines.add(new List(idInvoice, price, qte, "" + tva, CODE, "NA"));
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
     * Doubles each single quote so the value can sit inside a quoted SQL literal. For example, a'b
     * becomes a''b. A null value becomes the text null through String.valueOf.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds a fresh Invoice from the rebuilt total, B tax, product lines and client, and hands it
     * to Cashier.EndInvoiceSilent2 on the VSDC client's SDC port. The returned number is passed
     * straight back, and the caller treats -1 as failure.
     */
    private int billIt(Invoice current) {
        System.out.println();

        // The passed-in refund is replaced by a new Invoice, so none of its other fields reach the
        // billing call. Only TOTAL4, TVA4, the product list and the client are carried over.
        current = new Invoice(0, Cashier.getDate(), current.TOTAL4, "AUTO", "", current.TVA4, 0,
                '0', "", "", "NON", "ANNULE", "A FAIRE", "INVOICE", "MANUAL COMPLETED",
                "NON", "CURRENT TIMESTAMP", Main.TARIF, 1.0, Main.devise, 0, Main.DEPOT, "DIRECT SALE", 0.0,
                current.TOTAL4, (current.getProductMaList()), current.client, new String[]{"", "", "", "", "", "", "", "", "", "", "", ""}
        );

        System.out.println("NINJIYE KURI ENDINVOICE");
        int fact = Cashier.EndInvoiceSilent2(database, current, true, tax.rraClient.port_sdc, tax, false);
        System.out.println("NINJIYE KURI ENDINVOICE " + fact);

        return fact;
    }

}
