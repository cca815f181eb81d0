/*
 * Opens a small log window and then, on the thread that built it, polls vsdc_recieve_call for rows
 * with STATUS_CALL 'OPEN', the given TIN and FLAG 'PURCHASE'. Each row fills the cashier's
 * currentMobile document with supplier, employee, rate-converted totals and references.
 * addProductilst then loads that document's lines from VSDC_RECIEVE_PURCHASE_ITEMS, and the
 * document goes to basketEndStockMobile2 as "BL". An empty poll waits a minute, and every pass
 * then waits ten more seconds. A caught throwable restarts polling, so the same TIN gets three
 * attempts counting the first.
 */
package cmd.stock_integration;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.Db;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.Supplyer;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The constructor runs the polling loop itself, so building this frame keeps the calling thread
 * busy until polling stops.
 */
@SuppressWarnings("serial")
public class IntegrStoct extends JFrame {

    /**
     * main fills this from GlobalAccount before building the frame, then passes it to the
     * constructor.
     */
    static Account umukozimobileCLOUD;
    private Main main;
    DbIntegrStock db;
    /**
     * The polling loop appends its log here; westPane swaps in the instance shown in the scroll
     * pane, which is why draw runs before polling starts.
     */
    public static JTextArea txt1 = new JTextArea("");
    JButton connectButton, resetVarsButton, pushIshyigaButton, clearButton;
    /**
     * Incremented once per empty poll and put in front of every line appended to txt1.
     */
    int c = 0;
    private Cashier cashier;

    /**
     * Builds Main and DbIntegrStock on the same server and database and keeps the cashier whose
     * currentMobile each row fills; devise goes only to Main. It then shows the window and starts
     * attempt 0 for mytin.
     */
    public IntegrStoct(Account account, String server, String dataBase, Cashier c, String devise, String mytin) {

        System.out.println(" server " + server + " mytin " + mytin);

        main = new Main(account, c, devise, server, dataBase, "UNO");
        db = new DbIntegrStock(server, dataBase);

        cashier = c;

        draw();
        startLocomotiveDerby(0, mytin);
    }

    /**
     * Trail of steps printed with any caught throwable; it is reset to START on each call and
     * after each pass.
     */
    String reasonOfError = "";

    private void startLocomotiveDerby(int endpoint, String mytin) {
        System.out.println("start lomotive fetch");
        int i = 0;
        reasonOfError = "START";

        // The same TIN/FLAG text is also passed to addProductilst as the suffix of the item query,
        // so the item table needs these columns as well.
        String and = " AND TIN ='" + mytin + "' AND FLAG='PURCHASE' ";
        txt1.append(c + "\n Fetching OPEN STAATUS...");

        String sql = "SELECT  * FROM vsdc_recieve_call where STATUS_CALL='OPEN' " + and;
        System.out.println(sql);
        try {
            // The statement must be scrollable because each pass peeks with rs.next() and then
            // rewinds with beforeFirst().
            Statement st = db.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);

            reasonOfError += " createStatement st " + st;
            Statement stUPDATE = db.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError += " createStatement stUPDATE " + stUPDATE;

            Statement stList = db.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError += " createStatement stList " + stList;
            Statement stProd = db.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // The loop ends only when the minute sleep is interrupted or a throwable escapes;
            // st.close() below runs only after the interrupt.
            while (true) {
                System.out.println("aaaaaa");
                // The query runs again on every pass, so what returns depends on STATUS_CALL at
                // that moment.
                ResultSet rs = st.executeQuery(sql);

                txt1.append(c + "\n Fetch executed...");
                System.out.println(" Fetch executed... F");
                reasonOfError += " Fetch executed... F ";

                // The peek tells whether any row exists; rewinding lets the inner loop still
                // handle that first row.
                if (rs.next()) {
                    rs.beforeFirst();
                    String num = "", devise = "";
                    Supplyer cc;
                    while (rs.next()) {

                        num = rs.getString("NUM");
                        devise = rs.getString("CUR");
                        System.out.println(" ndayifite ... " + num);

                        String nomSup = rs.getString("BPINAM");
                        System.out.println(" Sup nomSup " + nomSup);

                        // BPINAM fills three of the four Supplyer arguments and the row's currency
                        // the fourth; the supplier's NUM_AFFILIATION becomes id_client below.
                        cc = new Supplyer(nomSup, nomSup, devise, nomSup);
                        System.out.println(" cc " + cc.NUM_AFFILIATION);

                        // The footer is replaced for each row so text from the previous document
                        // is not carried into this one.
                        cashier.currentMobile.footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        System.out.println("  DESIGNATION     =" + cc.NOM_CLIENT + "\n ADRESSE    =" + cc.PRENOM_CLIENT + "\n COMPTE =" + cc.NUM_AFFILIATION + " FICHE" + cc.NOM_CLIENT);

                        System.out.println(" num mfite " + num);

                        cashier.currentMobile.id_client = cc.NUM_AFFILIATION;
                        cashier.currentMobile.id_employe = rs.getString("SALFCY");
                        cashier.currentMobile.client = cc;

                        // Amounts are scaled by the row's rate, e.g. TOTAL_AMOUNT 100 at rate 1300
                        // gives total4 130000.
                        double rate = rs.getDouble("EXCHANGE_RATE");

                        cashier.currentMobile.total4 = rs.getDouble("TOTAL_AMOUNT") * rate;
                        double vat = rs.getDouble("TOTAL_VAT") * rate;
                        System.out.println("rCmd.TVA" + vat);

                        // The converted VAT is truncated, so 1234.56 becomes 1234.
                        cashier.currentMobile.tva = (int) vat;
                        System.out.println("cashier.currentMobile.tva" + cashier.currentMobile.tva);
                        cashier.currentMobile.poidstotal = 0;
                        cashier.currentMobile.droit = 0;
                        cashier.currentMobile.total();
                        cashier.currentMobile.payed = 0;
                        cashier.currentMobile.transport = 0;
                        cashier.currentMobile.reference = num;
                        // REFERENCE must parse as an int; a null or non-numeric value throws
                        // NumberFormatException, which the outer catch counts as a failed attempt.
                        cashier.currentMobile.supplier_invoice_number = Integer.parseInt(rs.getString("REFERENCE"));
                        String EXT_KEY = "";
                        addProductilst(stList, stProd, num, and, rate, devise);
                        System.out.println(" list size : " + cashier.currentMobile.productListMobile.size());

                        // The depot of the first line is used for the whole document, so the call
                        // relies on addProductilst having added at least one line.
                        String fact = cashier.basketEndStockMobile2("", "BL", cashier.currentMobile.productListMobile.getFirst().DEPOT, cc.ASSURANCE, cashier.currentMobile.payed, true, EXT_KEY);
                        System.out.println(" factfactfact  " + fact);
                    }
                    System.out.println(" ubu zishizemoooooooo ");
                } else {
                    c++;
                    System.out.println(c + " ndi muri sleep mode");
                    txt1.append(c + "\n Sleeping " + new java.util.Date());
                    try {
                        // 1 * 60 * 1000 = 60000 ms, one minute.
                        Thread.sleep(1 * 60 * 1000);
                        txt1.append(c + "\n Wake " + new java.util.Date());
                    } catch (InterruptedException ex) {
                        System.err.println(" locomotive Sleep interrupted " + ex);
                        System.err.println(" locomotive Sleep interrupted " + ex);

                        // An interrupt ends polling here rather than through the catch, so it does
                        // not trigger a restart.
                        break;
                    }
                }
                System.out.println("iiiiiiiii" + i);
                txt1.append(c + "\n SLEEPING 10SEC...");
                // This pause follows every pass, so two empty polls start about 70 s apart (60 s
                // plus 10 s).
                Thread.sleep(1 * 10 * 1000);
                reasonOfError = "START";
            }
            st.close();

        } catch (Throwable e) {
            System.err.println("err while fetching " + e + " \n " + reasonOfError);
            // restart the polling loop, at most three attempts in total
            endpoint++;
            if (endpoint < 3) {
                startLocomotiveDerby(endpoint, mytin);
            }
        }
    }

    /**
     * Runs the item query for document num, looks each ITMREF up as a product CODE and builds one
     * Lot per product found. Missing products and VAT mismatches only raise dialogs. The lots
     * built before any error are still added, because addAllMobile sits outside the try.
     */
    private void addProductilst(Statement stList, Statement stProd, String num, String n, double rate, String DEVISE) {
        LinkedList<Lot> productListMobile = new LinkedList<>();
        LinkedList<Product> prods;
        Product prod;
        int i = 0;
        String sql = "";
        try {
            sql = "SELECT * FROM web.VSDC_RECIEVE_PURCHASE_ITEMS where NUM=? " + n;
            System.out.println("  " + sql);
            PreparedStatement psList = db.conn.prepareStatement(sql);
            psList.setString(1, num);
            // try-with-resources closes the prepared statement and its result set even when a row
            // fails.
            try (PreparedStatement listStatement = psList; ResultSet outResult = listStatement.executeQuery()) {
                while (outResult.next()) {
                    i++;
                    String code = outResult.getString("ITMREF");
                    // The code is escaped and embedded in the condition; only the first product
                    // returned is used.
                    prods = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='" + quoteLiteral(code) + "'", stProd, db.conn);
                    if (prods.size() > 0) {
                        prod = prods.getFirst();
                       String desi= outResult.getString("ITMDES");
                        String taxcode = outResult.getString("TAXCODE");
                        String batch = outResult.getString("BATCH");
                        String date_exp = outResult.getString("DATE_EXP");
                        int qty = outResult.getInt("QUANTITY");
                        double price = outResult.getDouble("UNITYPRICE") * rate;
                        double discount = outResult.getInt("ITMDISCOUNT") * rate;
                        // TAXRATE is read as a whole percentage, so 18 becomes 0.18 before the
                        // exact comparison with prod.tva.
                        double TAXRATE = outResult.getInt("TAXRATE") / 100.0;

                        // Net unit price is converted price minus converted discount, e.g. 500 -
                        // 50 = 450 at rate 1; a net of exactly zero is raised to 0.01.
                        double pricee = price - discount;
                        if (pricee == 0) {
                            pricee = 0.01;
                        }
                        // A mismatch only warns; the lot is still added with the product as found.
                        if (TAXRATE != prod.tva) {
                            JOptionPane.showMessageDialog(null, "PRODUCT VAT DIFFERENT " + code, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                        }
                        productListMobile.add(new Lot(prod.productCode, prod.productName, prod.code, "", 0, Cashier.dateDoc, batch, date_exp, prod.SUIVIE_STOCK, qty, qty, pricee, pricee, DEVISE, 0, 0, "", "", "PRINCIPAL", prod, "NA"));
                    } else {
                        // The modal dialog holds the loop until dismissed, and the line is then
                        // skipped.
                        JOptionPane.showMessageDialog(null, "PRODUCT NOT FOUND " + code, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println("xxxxxxxxxxxwww " + e);
        }
        cashier.currentMobile.addAllMobile(productListMobile);
    }

    /**
     * Doubles single quotes for an SQL literal, so O'Neil becomes O''Neil; null stays null and
     * then appears as the text null inside the quotes.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void draw() {
        setTitle("Ishyiga CLOUD STOCK INTEGRATION");
        Container content = getContentPane();

        westPane(content);
        this.setSize(500, 500);
        this.setVisible(true);
    }

    /**
     * Replaces the static txt1 with a 20-row area inside a 450x350 scroll pane and puts the CLEAR
     * button in a one-cell grid panel after it.
     */
    public void westPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.setPreferredSize(new Dimension(450, 50));

        clearButton = new JButton("CLEAR");
        clearButton.setBackground(new Color(255, 204, 102));

        txt1 = new JTextArea(20, 5);
        panel.add(clearButton);

        JPanel MAIN = new JPanel();
        MAIN.setPreferredSize(new Dimension(450, 450));

        JScrollPane jt = new JScrollPane(txt1);
        jt.setPreferredSize(new Dimension(450, 350));
        MAIN.add(jt);

        MAIN.add(panel);
        content.add(MAIN);
    }

    /**
     * Builds a Cashier for id 2 on a fixed local database and gets its Account from
     * GlobalAccount.GufataUmukozi with card 1. It copies that account's name to the cashier, sets
     * Cashier.yose to 0, records the login and empties Main.bcpFile. It then constructs the frame
     * with currency "RWF" and a fixed TIN, which starts polling.
     */
    public static void main(String[] args) {
        System.out.println(" STOCK API START");
        String dataBase = "bscRADIANT1";
        String server = "localhost";
        int id = 2;
        int carte = 1;
        Cashier c = new Cashier(id, server, dataBase);
        umukozimobileCLOUD = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);
        c.cashierName = umukozimobileCLOUD.NAMES_ACCOUNT;
        int frw = 0;
        Cashier.yose = frw;
        c.db.insertLogin(umukozimobileCLOUD.NAMES_ACCOUNT, "in", frw, "CMDCLOUD");
        Main.bcpFile = "";

        IntegrStoct frame = new IntegrStoct(umukozimobileCLOUD, server, dataBase, c, "RWF", "999000003");
    }

}
