/*
 * Runs the cashier window for one signed-in account: a constructor checks the allowed time range
 * through Taxes, then draw() builds the west, centre and east panes and attaches the button
 * listeners. Sale lines live in cashier.getProductList(), and most actions end with setData(),
 * which rebuilds the table and recomputes totalprice and tvaPrice. The mode IJISHO, the tariff
 * TARIF and the depot DEPOT decide which buttons act, and setT() changes them after the user
 * confirms. The import paths (importer, integration, FunguraPort) create invoices and proformas
 * from files, XML requests or web orders through Cashier and DbHandler, without the basket UI.
 * startMain and startMainBushali are the static entry points that log the account in before
 * building the window.
 */
package caisse.Import;
import caisse.Punzer.StartBushali;
import caisse.integration.ReadFormat;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Timer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.derby.drda.NetworkServerControl;
import caisse.rra.RRA_PRINT2;
import java.awt.BorderLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.StringTokenizer;
import javax.swing.JFileChooser;
import javax.swing.table.DefaultTableModel;
import caisse.display.Display;
import caisse.rra.RRA_COMMAND;
import caisse.rra.RRA_REPORT_PLU;
import caisse.rra.RRA_REPORT_X_IMPORT;
import caisse.rra.RRA_REPORT_ZED_IMPORT;
import caisse.rra.RRA_SDC_FAGITURE;
import globalaccount.DbhandlerAccount;
import java.beans.PropertyChangeEvent;
import javax.swing.JPasswordField;
import javax.swing.SwingWorker;
import java.io.BufferedReader;
import java.io.FileReader;
import javax.swing.JCheckBox;
import ecommerce.EETransaction;
import ecommerce.EETransactionList;
import java.util.Date;
import caisse.rra.RRA_CLIENT;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormatXml;
import java.sql.Statement;
import caisse.Punzer.MYSQL_SERVER_API1;
import caisse.Punzer.StartPunzer;
import caisse.cbs.RRA_MRC_PREPAID_MTN;
import globalaccount.GlobalAccount;
import java.text.SimpleDateFormat;
import caisse.cbs.RRA_MTN_PREPAID_INTERFACE;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Main cashier window. Either constructor first checks the time window; only when that check
 * passes does it build the UI and, in the second form, open the web database. resultatCana records
 * whether the start succeeded.
 *
 * Main cashier window of the import point of sale. It wires the options button to a menu of
 * printing, refund, cash-drawer, report and resync actions. Each action is chosen by comparing the
 * selected menu label with the translated text from l(lang, ...).
 *
 * Swing frame whose Cmd() wires the load button: it fills the cashier from a local file or a cloud
 * order, and it can post a delivery back to the server with sendLivCloud.
 *
 * Main cashier window that wires report, price and product buttons to their actions. Each wiring
 * method (un, deux, ... huit) adds a listener, so calling one twice opens its view twice per
 * click.
 *
 * Swing frame that offers the import/export formats and runs the chosen one against the shared
 * database, cashier and account fields, which must be set before any action runs.
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    /**
     * Compared in sunika_Bushihi, where only "WEB" and "BUSHIDO" start autoStartIntegration. The
     * first constructor sets it after draw() returns and just before it calls sunika_Bushihi, so
     * the worker sees the constructor argument.
     */
    String VCIS_MODEL = "";
    /**
     * Position in the label list of autoStartIntegration, not the number printed in a label. With
     * that fixed list, position 10 picks "12.WEBSERVICE" and position 16 picks "19.BUSHALI".
     */
    int index = 19;
    /**
     * Basket table. setData and setDataSort replace its whole model, so row i shows
     * cashier.getProductList().get(i); removeProduct and resetPrice rely on this when they turn
     * the selected row back into a product.
     */
    JTable jTable = new JTable();
    /**
     * Current operation mode. Most handlers compare it with text from l(lang, ...), such as
     * l(lang, "V_FACTURE"), so it must hold that text, except where the code compares it with the
     * literals "PROFORMA" or "PROFORMA UPDATE". setT, RadioButton, getProformas and a few
     * conversion paths change it.
     */
    String IJISHO = "FACTURE";
    /**
     * Static depot code used for lot lookups, stock checks and the DEPOTVEND of each basket line.
     * Being static, it is shared by every instance of this window.
     */
    public static String DEPOT = "PRINCIPAL";
    /**
     * Filled by the constructors with the answer to an "ID REQUEST" sent through tax.rraClient
     * before the time-range check.
     */
    public static String SDCNUMBER = "SDC";
    public static Depot currentDepot = null;
    /**
     * Static tariff name. Both constructors reset it to "GROSSISTE"; the tariff buttons and the
     * proforma cost-price option change it; it is passed to cashier.stock() to reload the product
     * list priced for that tariff.
     */
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;
    /**
     * Size of cashier.allProduct when the window was built. It is final, so later stock reloads do
     * not change it.
     */
    final int maxCode;
    /**
     * Share of the current price by which managePV lets a price move before asking for
     * confirmation on some databases. With 1 and a current price of 1000, changes up to 1000 pass.
     */
    double rateChange = 1;
    private JLabel labelProduit;
    /**
     * Basket total. setData rebuilds it from zero as the sum of currentPrice × qty. importer and
     * the web-service responders reuse it as a running total per invoice and set it back to 0
     * after each one.
     */
    private double totalprice;
    /**
     * VAT share of totalprice. setData sums myVat(); the import paths split each amount as amount
     * / (1 + tva) and take tva times that.
     */
    private double tvaPrice;
    private double totalSansred;
    public static String backup = "D/ishyiga/";
    public static String fichierBC = "";
    public static String fichierBL = "";
    private JButton removeButton;
    private JButton addButton;
    private JButton cashButton, creditButton;
    private JButton depotButton,
            proformat,
            dataButton, searchButton, finLivraisonButton, actButton, cleanButton, resetpriceButton, draftButton,
            TARIFF1, TARIFF3, TARIFF2, TARIFF4, TARIFF6, TARIFF5;
    private JButton newClient;
    private JButton optionsButton;
    private NetworkServerControl server;
    private JButton invoiceQuickView, refundQuickView,
            deliveryOUTQuickView,
            proformaQuickView,
            purchaseQuickView, orderQuickView,
            margeQuickView, huitVedette, chargerButton;
    private JButton LIVRAISONFACT, mvt2, IMPORT_EXPORT, item;
    /**
     * Static so setT can rewrite its text and colour; westPane creates it, and ijishoLabel and
     * tarifLabel follow the same pattern.
     */
    public static JLabel depotLabel;
    public static JLabel ijishoLabel;
    public static JLabel tarifLabel;
    String currentScan = "";
    /**
     * Characters that a barcode scanner types into the payment and tariff buttons collect here
     * until Enter. It is emptied after each Enter whether or not a product matched, so a failed
     * scan does not carry into the next code.
     */
    String scanBuffer = "";
    int comp = 0;
    int idOpenedProformat = 0;
    private JList allProductList = new JList();
    private JList saleJList = new JList();
    private JTextField texttoBESent = new JTextField();
    private JTextField search = new JTextField();
    private JTextArea total = new JTextArea();
    JTextArea textArea = new JTextArea();
    private JScrollPane scrollPaneProductList;
    private JScrollPane scrollPaneallSale;
    private JPanel productPane;
    private JPanel salePane;
    private JPanel southPane;
    private JPanel pricePane;
    private JPanel centerPane;
    /**
     * Holds the basket (getProductList), the product list on screen (allProduct) and the database
     * handler db; the database field below is the same object as cashier.db.
     */
    public Cashier cashier;
    /**
     * Set from cashier.db in both constructors before the first l() call, because l() delegates to
     * it; an l() call before that assignment would throw NullPointerException.
     */
    DbHandler database;
    String Server;
    /**
     * Set from Cashier.getDateDoc() in draw(); dateToday holds the same kind of value set earlier,
     * and it is dateToday that the expiry checks read.
     */
    private int today;
    private int virgule = 1;
    Container content;
    String dataBase;
    /**
     * Documents (deliveries or proformas) chosen for conversion. doTransformLivFacture and
     * getProformas append to it; lesTroisBoutton passes it to basketFinish and to
     * isLivTransformed; cash, Credit, annule and proformat replace or empty it after use.
     */
    LinkedList<Doc> toTrans = new LinkedList<Doc>();
    /**
     * Employee names of the chosen deliveries. lesTroisBoutton offers them as the invoice EMPLOYE
     * when the database name contains "HOTEL" or "BAR".
     */
    LinkedList<String> toTransProformaAbakozi;
    /**
     * Currency shown next to totals and put on imported invoices. When it equals "FBU", the refund
     * flow offers a partial refund and skips the already-refunded guard.
     */
    public static String devise = "GHS";
    String dbName;
    static Font police;
    public static Account umukozimushya;
    Splash agakoryo;
    JProgressBar jb = new JProgressBar();
    /**
     * Header of the cloud order chosen in splitString2, in the form "name;number;...".
     * lesTroisBoutton takes its second field as the default receipt reference and, while it is
     * non-empty, calls sendLivCloud, which empties it again.
     */
    String idcmdfromsever5 = "";
    /**
     * Parameter lists read with getParam and handed to EndSalePanel when a sale or proforma is
     * closed; lesPaymentTypes follows on the next line.
     */
    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPaymentTypes;
    private JList allTiersList = new JList();
    public Taxes tax = null;
    public static String PointVente = null;
    /**
     * Empty text passed as the time argument of each tax-device request in this class.
     */
    String TIME = "";
    /**
     * Logo pane animated by the version dialog; the option handler replaces it with a new one each
     * time that dialog opens.
     */
    LogoFlashPane panel = new LogoFlashPane();
    /**
     * Print choices offered at sale end and when reprinting. The constructors replace it with five
     * entries: two fixed names, two currency variants and the not-sorted text from l().
     */
    String[] printOption = {"A4", "EPSON"};
    /**
     * Currency codes handed to EndSalePanel as the currencies the user may pick.
     */
    String[] listdevise = {"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};
    /**
     * Start and end of the reporting period. Each quick-view button reads the text of deb and fin
     * when it is clicked, so edits take effect on the next click.
     */
    JTextField deb = new JTextField(DbHandler.startTime());
    JTextField fin = new JTextField(DbHandler.EndTime());
    JTextField searchTier;
    JPanel frame = new JPanel();
    public static int dimension = 25;
    /**
     * Day number from Cashier.getDateDoc(), set first in each constructor; addProductLot and
     * addProductLotScanned compare it with the lot's expiry rearranged as a number.
     */
    int dateToday = 0;
    /**
     * Appended to the tag of the login, deposit and logout records written through insertLogin2.
     */
    public static String versionIshyiga = "MAZIYATEKE";
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    Display_Client dc;
    boolean sendDisplay = false;
    public static JProgressBar pbWorker2;//progress bar of the import
    /**
     * Shows "RUNNING" when a background worker starts and then "RESULT i /maxNumber" each time the
     * importer publishes a line index.
     */
    private JLabel lblWorker;
    /**
     * Lines read by the file reader chosen in integration. importer walks them in list order and
     * groups lines into one proforma only while they are adjacent, so two separated runs of the
     * same invoice number become two proformas.
     */
    LinkedList<ReadFormat> invoices2;
    /**
     * Running sum of the proforma totals written by importer, shown in its final report.
     */
    double sageTotal2 = 0;
    /**
     * Number of lines the importer is processing; the progress label prints it after the slash.
     */
    int maxNumber = 0;
    /**
     * Both constructors set it to "NO"; addProductLot and addProductLotScanned call managePV on a
     * lot line only when it is "YES".
     */
    String managepv = "";//managePV nor not
    /**
     * Set from each row of the prepaid device list before a FunguraPort opens;
     * respondMtnPrePaidWebService passes prepaidPortSDC to EndInvoiceSilent2, so with several rows
     * it holds the port of the last row processed.
     */
    static int prepaidPortMtn = 0;
    public static int prepaidPortSDC = 0;
    Timer timerBackup;
    int timerSeconds = 10000;
    static String dbPath;
    static String dropBoxPath;
    /**
     * Start result for callers. It keeps its initial value unless the time-range check fails, in
     * which case it becomes "VCIS_START_FAIL_TIME_RANGE" and the window is never drawn.
     */
    String resultatCana = "SUCCESS#NDASTE";// resultat du demarrage de la caisse
    /**
     * Port passed to Taxes and to the integration servers started from this window (StartBushali,
     * StartPunzer, MYSQL_SERVER_API1).
     */
    int portNdiho = 0;

    /**
     * Builds the window for an account and Cashier that startMain has already loaded. The order of
     * steps matters: database must be set before any l() call, cashier.stock(TARIF) must fill
     * allProduct before maxCode and showProduct read it, and tax must exist before the ID request
     * and the time-range check. A non-empty answer from isTimeInRange stops here with resultatCana
     * set; otherwise the window is drawn and sunika_Bushihi may start a background integration.
     */
    public EagleAutoStartMain(Account umukozimushya, Cashier cashier, String Server, String dataBase,
            String devise, int index, String VCIS_MODEL, int portNdiho,
            boolean setVisibleON) {

        dateToday = Cashier.getDateDoc();
        this.umukozimushya = umukozimushya;
        this.dataBase = dataBase;
        Main.lang = this.umukozimushya.LANG;
        this.Server = Server;
        this.portNdiho = portNdiho;
        TARIF = "GROSSISTE";
        nom = this.umukozimushya.NAMES_ACCOUNT;
        this.cashier = cashier;
        database = this.cashier.db;
        // Created here rather than at declaration, because its initial text comes from l(), which
        // needs database.
        searchTier = new JTextField(l(lang, "V_SEARCH_CLIENT"), 12);
        // Loads the products priced for the "GROSSISTE" tariff into cashier.allProduct before its
        // size is read into maxCode.
        this.cashier.stock(TARIF);
        System.out.println(" 5b " + dataBase);
        IJISHO = l(Main.lang, "V_FACTURE");
        this.cashier.db.umukoziName = this.umukozimushya.NAMES_ACCOUNT;
        lesProfitCenter = this.cashier.db.getParam("PROFIT");
        lesPaymentTypes = this.cashier.db.getParam("PAYMENT");
        maxCode = this.cashier.allProduct.size();
        rateChange = 1;
        managepv = "NO";
        // The Taxes object is built before the request below because the request goes through its
        // rraClient.
        tax = new Taxes(Server, dataBase, portNdiho, this.umukozimushya.NAMES_ACCOUNT);
        printOption = new String[]{"A4", "EPSON",
            "EPSON " + l(lang, "V_DEVISE"),
            "A4 " + l(lang, "V_DEVISE"),
            l(lang, "V_NOT_SORTED")};
        // The ID request runs before the time check, so it is sent even when the window will not
        // open; its answer is kept in the static SDCNUMBER.
        SDCNUMBER = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ",
                TIME, " ", "N", "S", 0, this.cashier.db.stat);
        // An empty string means the current time is allowed; any other text is the reason for
        // refusing the start.
        String st = this.cashier.db.isTimeInRange(tax);
        System.out.println("isTimeInRange " + st);
        if (!st.equals("")) {
            resultatCana = "VCIS_START_FAIL_TIME_RANGE";//time Out
        } else {

            // The product list is filled before draw() so the centre pane shows stock as soon as
            // it appears.
            showProduct();//show All products
            this.draw(false, null, setVisibleON);
            this.VCIS_MODEL = VCIS_MODEL;
            this.index = index;
            // Starts a SwingWorker that calls autoStartIntegration only when VCIS_MODEL is "WEB"
            // or "BUSHIDO"; VCIS_MODEL and index are assigned just above so the worker reads this
            // call's values.
            this.sunika_Bushihi();
        }
    }
    /**
     * Node number handed to StartBushali by the second constructor; -1 until that constructor sets
     * it.
     */
    int NODE = -1;
    /**
     * Static multiplier set by the second constructor; startMainBushali uses the same argument to
     * set fetchInArrivals to ten times its value.
     */
    public static int UMUBARE_WINZUKI = 1;

    /**
     * Same start sequence as the other constructor, but the east pane shows a log text area
     * instead of the basket table. After drawing it opens a JDBC connection to the web database
     * and starts StartBushali with it. It does not call sunika_Bushihi. A NumberFormatException or
     * SQLException in that step shows an error dialog and the window stays open.
     */
    public EagleAutoStartMain(Account umukozimushya, Cashier cashier, String Server, String dataBase,
            String devise, String VCIS_MODEL, int portNdiho,
            boolean webDBisMysql,
            String apiDBname, String apiUser, String apiPassword, String host, int NODE, boolean setVisibleON, int UMUBARE_WINZUKI) {

        dateToday = Cashier.getDateDoc();
        this.UMUBARE_WINZUKI = UMUBARE_WINZUKI;
        this.NODE = NODE;
        this.umukozimushya = umukozimushya;
        this.dataBase = dataBase;
        Main.lang = this.umukozimushya.LANG;
        Main.umukozimushya = umukozimushya;
        this.Server = Server;
        this.portNdiho = portNdiho;
        TARIF = "GROSSISTE";
        nom = this.umukozimushya.NAMES_ACCOUNT;
        this.cashier = cashier;
        database = this.cashier.db;
        searchTier = new JTextField(l(lang, "V_SEARCH_CLIENT"), 12);
        this.cashier.stock(TARIF);

        IJISHO = l(Main.lang, "V_FACTURE");
        this.cashier.db.umukoziName = this.umukozimushya.NAMES_ACCOUNT;

        lesProfitCenter = this.cashier.db.getParam("PROFIT");
        maxCode = this.cashier.allProduct.size();
        rateChange = 1;
        managepv = "NO";
        tax = new Taxes(Server, dataBase, portNdiho, this.umukozimushya.NAMES_ACCOUNT);

        printOption = new String[]{"A4", "EPSON",
            "EPSON " + l(lang, "V_DEVISE"),
            "A4 " + l(lang, "V_DEVISE"),
            l(lang, "V_NOT_SORTED")};

        SDCNUMBER = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ",
                TIME, " ", "N", "S", 0, this.cashier.db.stat);
        String st = this.cashier.db.isTimeInRange(tax);
        System.out.println("isTimeInRange " + st);
        if (!st.equals("")) {
            resultatCana = "VCIS_START_FAIL_TIME_RANGE";//time Out
        } else {

            showProduct();//show All products

            System.out.println(VCIS_MODEL + " VCIS_MODEL isTimeInRange " + st);
            // This text area goes both to draw(), which puts it where the basket table would be,
            // and to StartBushali, which receives it as txtSEEuruyuki.
            JTextArea txtSEEuruyuki = new JTextArea();
            JScrollPane jstext1 = new JScrollPane(txtSEEuruyuki);
            txtSEEuruyuki.append("\n AIRBUS TAKING OFF");
            jstext1.setPreferredSize(new Dimension(300, 300));

            // draw(true, ...) places jstext1 in the sale pane instead of the basket table.
            this.draw(true, jstext1, setVisibleON);
            this.VCIS_MODEL = VCIS_MODEL;
            this.index = index;

            System.out.println(VCIS_MODEL + " VCIS_MODEL index " + index);
            try {
                // The current database name and the value stored under "tin" are passed to
                // StartBushali together with the connection.
                String dbNameSeries = DbHandler.dbName;
                String mytin = cashier.db.getRRA("tin");

                Connection connMysqlWEB = null;
                System.out.println("xxxxxxxx tttt " + webDBisMysql);
                // the web database is always reached through Derby
                webDBisMysql = false;
                if (webDBisMysql) {
                    String connectionURL = "jdbc:mysql://" + host + ":3306/" + apiDBname;
                    System.out.println(connectionURL + "  connectionURL");
                    System.out.println(apiUser + "  connected ");
                    connMysqlWEB = DriverManager.getConnection(connectionURL, apiUser, apiPassword);
                    System.out.println(apiUser + " mysql  connected ");
                } else {
                    // Derby network URL on port 1527 of Server; derbyPwd is appended to it, and
                    // setSchema("WEB") makes WEB the default schema, so unqualified table names
                    // used on this connection resolve there.
                    String connectionURL = "jdbc:derby://" + Server + ":1527/" + apiDBname;
                    System.out.println(connectionURL + "  connectionURL ");
                    connMysqlWEB = DriverManager.getConnection(connectionURL + this.derbyPwd);
                    String version = connMysqlWEB.getMetaData().getDatabaseProductVersion();
                    System.out.println(version + " derby  connected");
                    connMysqlWEB.setSchema("WEB");

                }
                // DriverManager.getConnection either returns a connection or throws SQLException,
                // so when this point is reached the connection exists and StartBushali runs.
                if (connMysqlWEB != null) {
                    new StartBushali(dbNameSeries, DbHandler.server, portNdiho,
                            txtSEEuruyuki, mytin, webDBisMysql, connMysqlWEB, NODE, this.umukozimushya);

                }

            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, l(lang, "V_INPUT_CORRECT"), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "SQLException " + ex, l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Looks up display text for a key through database.l. All labels, dialog texts and menu
     * entries come from here, and the handlers compare user choices with freshly looked-up text,
     * so two keys that return the same text make their menu entries indistinguishable.
     */
    private String l(String lang, String var) {
        return database.l(lang, var);
    }

    /**
     * Lays out the frame in three columns sized from the screen and then attaches every listener.
     * Each wiring call adds one listener, so draw must run once per window. On a screen 1920
     * pixels wide the west, centre and east panes get 326, 806 and 768 pixels. After the frame is
     * shown it offers the account's unread messages.
     */
    private void draw(boolean ndibushali, JScrollPane uruyuki, boolean setVisibleON) {
        content = getContentPane();
        Dimension tool = Toolkit.getDefaultToolkit().getScreenSize();
        int width = tool.width, height = tool.height;
        int westWidth = (int) (width * 0.17);
        int centraalWidth = (int) (width * 0.42);
        int estWidth = (int) (width * 0.40);
        westPane(content, westWidth);
        centerPane(content, centraalWidth);
        eastPane(content, estWidth, ndibushali, uruyuki);

        // The wiring calls must follow the three pane builders: each reads a button field that
        // westPane, centerPane or eastPane creates, and would throw NullPointerException on a
        // field not yet built.
        annule();
        cash();
        Credit();
        livraison();
        addProduct();
        removeProduct();
        changePrice();
        mvt2();
        fiche();
        un();
        deux();
        trois();
        quatre();
        cinq();
        six();
        sept();
        huit();
        depot();
        Cmd();
        liv();
        actualise();
        TARIFF4();
        TARIFF6();
        TARIFF1();
        TARIFF3();
        TARIFF2();
        proformat();
        TARIFF5();
        scancash();
        scanGros();
        scanTARIFF6();
        scanTARIF1();
        scanTARIF2();
        scanCredit();
        superSearchIt();
        optionsButton();
        newClient();
        resetPrice();
        reload();
        searchTier();
        importExport();
        searchTierMouse();
        jtableClicked();
        // The title shows the account, tariff, depot, mode and tax.MRC; setT and changePrice later
        // rewrite it in shorter forms without the MRC.
        this.setTitle(this.umukozimushya.NAMES_ACCOUNT + "'s Ishyiga " + l(lang, "V_SESSION")
                + " +  "
                + l(lang, "V_TARIF") + " : " + TARIF + " ,  "
                + l(lang, "V_DEPOT") + " : " + DEPOT + " , "
                + l(lang, "V_MODE") + " : " + IJISHO
                + " \n MRC : " + tax.MRC);
        this.enableEvents(201L);
        this.setSize(width, height);
        // With setVisibleON false the frame is fully built and wired but stays hidden.
        if (setVisibleON) {

            this.setVisible(true);
        }
        try {
            today = Cashier.getDateDoc();
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(null, ex + "  " + l(lang, "V_DATE") + "  " + today, "  "
                    + l(lang, "V_DATE") + "  ", JOptionPane.PLAIN_MESSAGE);
        }

        // Messages for this account come from getMSGI. The first dialog lets the user pick one,
        // and the loop then shows confirm dialogs while walking through listMsg.
        MSGI[] listMsg = database.getMSGI(this.umukozimushya.NAMES_ACCOUNT, nom);
        MSGI msg;
        System.out.println("1");
        if (listMsg != null && listMsg.length > 0) {//there is a message
            msg = (MSGI) JOptionPane.showInputDialog(null,
                    l(lang, "V_OPTIONS"),
                    l(lang, "V_VOUS_AVEZ") + "  "
                    + l(lang, "V_NEW") + "  "
                    + l(lang, "V_MESSAGE"), JOptionPane.QUESTION_MESSAGE, null, listMsg, nom);
            if (msg != null) {//select one or many
                int n = 0;
                for (int i = 0; msg != null && i < listMsg.length; i++) {
                    n = JOptionPane.showConfirmDialog(frame, "  "
                            + l(lang, "V_SENDER") + "  :  " + msg.SENDER + "\n  "
                            + l(lang, "V_RECEIVER") + "  : " + msg.RECEIVER + "\n "
                            + l(lang, "V_SUBJECT") + "   :  " + msg.SUBJECT
                            + "\n ===========================================================\n "
                            + msg.MSG + "\n ===========================================================", "", JOptionPane.OK_OPTION);
                    // Only an OK answer marks the message that was just shown as read through
                    // upDateMSGI.
                    if (n == JOptionPane.OK_OPTION) {
                        database.upDateMSGI(msg.ID_MSGI);
                    }
                    msg = listMsg[i];
                }

            }
        }
    }

    /**
     * Shows all of cashier.allProduct in the centre list, undoing any search filter; call it after
     * cashier.stock() so the list matches the new tariff or depot.
     */
    private void showProduct() {
        allProductList.setListData(cashier.allProduct.toArray());
        System.out.println("allProduct size  " + cashier.allProduct.size());
    }

    /**
     * Builds the centre column: a title row with the item, movement and sell buttons, the product
     * list, the search field, and a 5 × 2 grid holding the period fields deb and fin followed by
     * the eight quick-view buttons. It only creates components; draw() attaches the listeners
     * later.
     */
    public void centerPane(Container content, int width) {
        JPanel commonWestPane = new JPanel();
        commonWestPane.setPreferredSize(new Dimension(width, 700));

        JPanel NorthPane = new JPanel();
        NorthPane.setSize(new Dimension(width, 20));

        labelProduit = new JLabel(l(lang, "V_STOCK"));
        item = new JButton(l(lang, "V_EDIT_ITEM"));
        mvt2 = new JButton(l(lang, "V_MVT"));
        addButton = new JButton(l(lang, "V_SELL"));
        police = new Font("Arial", Font.BOLD, 14);
        addButton.setFont(police);
        addButton.setBackground(Color.orange);
        mvt2.setBackground(Color.green);
        // NorthPane keeps JPanel's default FlowLayout, which ignores constraint arguments, so
        // "West", "Center" and "East" do not place these children; they appear in the order they
        // are added.
        NorthPane.add(new JLabel(versionIshyiga), "West");
        NorthPane.add(item, "West");
        NorthPane.add(mvt2, "West");
        NorthPane.add(labelProduit, "Center");
        NorthPane.add(addButton, "East");
        commonWestPane.add(NorthPane, "North");

        centerPane = new JPanel();
        centerPane.setSize(new Dimension(width - 80, 410));
        scrollPaneProductList = new JScrollPane(allProductList);
        scrollPaneProductList.setPreferredSize(new Dimension(width - 80, 390));
        allProductList.setBackground(Color.pink);
        police = new Font("Arial", Font.BOLD, 14);
        allProductList.setFont(police);
        centerPane.add(scrollPaneProductList, "South");
        commonWestPane.add(centerPane, "Center");
        southPane = new JPanel();
        southPane.setLayout(new GridLayout(2, 1));
        JPanel paneC = new JPanel();
        paneC.setPreferredSize(new Dimension(400, 30));
        searchButton = new JButton(l(lang, "V_SEARCH") + ":");
        police = new Font("Arial", Font.BOLD, 14);
        searchButton.setFont(police);
        search.setPreferredSize(new Dimension(140, 30));
        paneC.add(searchButton, "West");
        paneC.add(search, "East");

        JPanel panel2 = new JPanel();
        // Ten cells for the ten components added below: deb, fin and the eight quick-view buttons,
        // filled row by row.
        panel2.setLayout(new GridLayout(5, 2));
        panel2.setPreferredSize(new Dimension(300, 100));
        invoiceQuickView = new JButton("" + l(lang, "V_UNVEDETTE"));
        invoiceQuickView.setBackground(Color.green);
        police = new Font("Consolas", Font.BOLD, 14);
        invoiceQuickView.setFont(police);
        invoiceQuickView.setToolTipText("" + l(lang, "V_UNVEDETTE"));

        refundQuickView = new JButton("" + l(lang, "V_DEUXVEDETTE"));
        refundQuickView.setBackground(Color.yellow);
        police = new Font("Consolas", Font.BOLD, 14);
        refundQuickView.setFont(police);
        refundQuickView.setToolTipText("" + l(lang, "V_DEUXVEDETTE"));
        deliveryOUTQuickView = new JButton("" + l(lang, "V_TROISVEDETTE"));
        deliveryOUTQuickView.setBackground(Color.yellow);
        police = new Font("Consolas", Font.BOLD, 14);
        deliveryOUTQuickView.setFont(police);
        deliveryOUTQuickView.setToolTipText("" + l(lang, "V_TROISVEDETTE"));
        proformaQuickView = new JButton("" + l(lang, "V_QUATREVEDETTE"));
        proformaQuickView.setBackground(Color.yellow);
        police = new Font("Consolas", Font.BOLD, 14);
        proformaQuickView.setFont(police);
        proformaQuickView.setToolTipText("" + l(lang, "V_QUATREVEDETTE"));
        purchaseQuickView = new JButton("" + l(lang, "V_CINQVEDETTE"));
        police = new Font("Consolas", Font.BOLD, 14);
        purchaseQuickView.setFont(police);
        purchaseQuickView.setToolTipText("" + l(lang, "V_CINQVEDETTE"));
        orderQuickView = new JButton("" + l(lang, "V_SIXVEDETTE"));
        police = new Font("Consolas", Font.BOLD, 14);
        orderQuickView.setFont(police);
        orderQuickView.setToolTipText("" + l(lang, "V_SIXVEDETTE"));

        margeQuickView = new JButton("" + l(lang, "V_SEPTVEDETTE"));
        police = new Font("Consolas", Font.BOLD, 14);
        margeQuickView.setFont(police);
        margeQuickView.setToolTipText("" + l(lang, "V_SEPTVEDETTE"));

        huitVedette = new JButton("" + l(lang, "V_HUITVEDETTE"));
        police = new Font("Consolas", Font.BOLD, 14);
        huitVedette.setFont(police);
        huitVedette.setToolTipText("" + l(lang, "V_HUITVEDETTE"));

        // These colours replace the ones set above for the first buttons, because the last
        // setBackground call wins.
        invoiceQuickView.setBackground(new java.awt.Color(210, 210, 192));
        refundQuickView.setBackground(new java.awt.Color(192, 192, 192));
        deliveryOUTQuickView.setBackground(new java.awt.Color(192, 192, 210));
        proformaQuickView.setBackground(new java.awt.Color(192, 192, 220));
        purchaseQuickView.setBackground(new java.awt.Color(210, 210, 220));
        orderQuickView.setBackground(new java.awt.Color(210, 210, 240));

        panel2.add(deb);
        panel2.add(fin);
        panel2.add(invoiceQuickView);
        panel2.add(refundQuickView);
        panel2.add(deliveryOUTQuickView);

        panel2.add(proformaQuickView);
        panel2.add(purchaseQuickView);

        panel2.add(orderQuickView);
        panel2.add(margeQuickView);
        panel2.add(huitVedette);
        southPane.add(paneC);
        southPane.add(panel2);
        commonWestPane.add(southPane, "South");

        // The frame's content pane uses BorderLayout, so unlike the inner panels this "Center"
        // constraint does place the column.
        content.add(commonWestPane, "Center");

    }

    /**
     * Filters the client list on each typed key. keyTyped fires before the field's text changes,
     * so the typed character is appended to getText() to match what the field will show; the
     * search text is upper-cased.
     */
    public void searchTier() {

        searchTier.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {

                String cc = "" + e.getKeyChar();
                String find = (searchTier.getText() + cc).toUpperCase();

                // backspace removes the last character
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
                }
                System.out.println("findFinal: " + find);
                // When the combined text equals the fixed text " Search Client ... ", the field is
                // emptied instead of searching.
                if (find.equals(" Search Client ... ")) {
                    searchTier.setText("");
                } else {
                    searchedTier(find);
                }

            }

            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

            }
        });
    }

    /**
     * Any click on the client search field empties its text; the client list keeps its current
     * contents.
     */
    public void searchTierMouse() {
        searchTier.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String find = searchTier.getText();
                System.out.println("findFinal: " + find);
                searchTier.setText("");
            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {

            }
        });
    }

    /**
     * Replaces the client list with the clients getClientB returns for the text. setListData
     * installs a new model, which clears the selection that getClient3 and the quick views read.
     */
    void searchedTier(String findIt) {
        allTiersList.setListData(database.getClientB(findIt));

    }
  
   
     /**
      * Builds the client box of the west column: the search field above a scrolled list filled
      * with getClientB(""). The selection in this list is what getClient3, the reprint filters and
      * the quick views treat as the chosen client.
      */
     public JPanel tierPanel(int w, int h)
    {
        allTiersList.setListData(database.getClientB(""));
        JScrollPane scrollPaneTierList = new JScrollPane(allTiersList);
        scrollPaneTierList.setPreferredSize(new Dimension(w, h - 50));
        allTiersList.setBackground(Color.WHITE);
        JPanel commonCenterPaneTiers = new JPanel();
        commonCenterPaneTiers.setPreferredSize(new Dimension(w, h));
        commonCenterPaneTiers.add(searchTier, BorderLayout.NORTH);
        commonCenterPaneTiers.add(scrollPaneTierList, BorderLayout.SOUTH);
        return commonCenterPaneTiers;
    }
    /**
     * Builds the west column: status labels for depot, mode and tariff, the worker label and
     * progress bar, the client box, and a column of nine action buttons. The labels are static
     * fields because setT rewrites them.
     */
    public void westPane(Container content, int w) {
        depotLabel = new JLabel(l(lang, "V_DEPOT") + " : " + DEPOT);
        ijishoLabel = new JLabel(l(lang, "V_MODE") + " : " + IJISHO);
        tarifLabel = new JLabel(l(lang, "V_TARIF") + " : " + TARIF);
         lblWorker = new JLabel("");
        pbWorker2 = new JProgressBar();
        //panel-1
        JPanel panelhejurucyane = new JPanel();
        panelhejurucyane.setLayout(new GridLayout(2, 1)); 
        JPanel panelhejurugato = new JPanel();
        panelhejurugato.setLayout(new GridLayout(5, 1)); 
        panelhejurugato.add(depotLabel); 
        panelhejurugato.add(ijishoLabel); 
        panelhejurugato.add(tarifLabel);
        panelhejurugato.add(lblWorker); 
        panelhejurugato.add(pbWorker2);
        // The client box is 40 pixels narrower than the column and 290 high; tierPanel gives its
        // list 240 of those pixels after subtracting 50.
        panelhejurucyane.add(tierPanel( w -40,290));
        
        JPanel panelhejuru = new JPanel();
        panelhejuru.add(panelhejurugato);
        panelhejuru.add(panelhejurucyane);
        //panel-2
        police = new Font("Arial", Font.BOLD, 14);
        depotButton = new JButton(l(lang, "V_DEPOT"));
        depotButton.setBackground(Color.green);
        depotButton.setFont(police);
        actButton = new JButton(l(lang, "V_GUHINDURA"));
        actButton.setBackground(new Color(240, 100, 0));
        actButton.setFont(police);
        dataButton = new JButton(l(lang, "V_DATA"));
        dataButton.setBackground(Color.yellow);
        dataButton.setFont(police);
        newClient = new JButton(l(lang, "V_CLIENT"));
        newClient.setFont(police);
        newClient.setToolTipText(l(lang, "V_CLIENT"));
        optionsButton = new JButton(l(lang, "V_OPTIONS"));
        optionsButton.setBackground(Color.pink);
        optionsButton.setFont(police);
        proformat = new JButton(l(lang, "V_PROFORMA"));
        proformat.setFont(police);
        proformat.setToolTipText(l(lang, "V_PROFORMA"));
        LIVRAISONFACT = new JButton(l(lang, "V_LIVRAISONFACT"));
        LIVRAISONFACT.setFont(police);
        LIVRAISONFACT.setBackground(Color.LIGHT_GRAY);
        LIVRAISONFACT.setToolTipText(l(lang, "V_LIVRAISONFACT"));
        chargerButton = new JButton(l(lang, "V_UPLOAD"));
        chargerButton.setFont(police);
        chargerButton.setToolTipText(l(lang, "V_UPLOAD"));
        chargerButton.setBackground(Color.ORANGE);
        IMPORT_EXPORT = new JButton("IMPORT/EXPORT");
        IMPORT_EXPORT.setFont(police);
        IMPORT_EXPORT.setToolTipText(l(lang, "V_MESSAGE") + " ISHYIGA");
        IMPORT_EXPORT.setBackground(new Color(0, 200, 240));
        JPanel panelhasi = new JPanel();
        // Nine grid rows for the nine buttons added below, in this order from top to bottom.
        panelhasi.setLayout(new GridLayout(9, 1));
        panelhasi.setPreferredSize(new Dimension(100, 400));
        panelhasi.add(newClient);
        panelhasi.add(optionsButton); 
        panelhasi.add(actButton); 
        panelhasi.add(proformat);
         panelhasi.add(LIVRAISONFACT);
       panelhasi.add(chargerButton);
        panelhasi.add(depotButton);   
        panelhasi.add(dataButton);
        panelhasi.add(IMPORT_EXPORT); 

        //Assembly operation
            JPanel panelHagatiMain = new JPanel();
            panelHagatiMain.setLayout(new GridLayout(2, 1));
            panelHagatiMain.setPreferredSize(new Dimension(w-20, 700));
            panelHagatiMain.add(panelhejuru);
            panelHagatiMain.add(panelhasi);      

        content.add(panelHagatiMain, BorderLayout.WEST);
    }

    /**
     * Builds the east column: basket header buttons, the sale area, the total, the cash, credit
     * and delivery buttons and six tariff buttons. When ndibushali is true the passed-in scroll
     * pane takes the sale area instead of the basket table, and setData then updates a table that
     * is not on screen.
     */
    public void eastPane(Container content, int width, boolean ndibushali, JScrollPane uruyuki) {

        JPanel commonEasttPane = new JPanel(), upPane = new JPanel(), DownPane = new JPanel();
        commonEasttPane.setPreferredSize(new Dimension(width, 700));

        upPane.setPreferredSize(new Dimension(width, 30));
        JLabel items = new JLabel("" + l(lang, "V_BASKET"));
        police = new Font("Arial", Font.BOLD, 14);
        items.setFont(police);      

        //basket
        cleanButton = new JButton("" + l(lang, "V_ALL"));
        cleanButton.setBackground(Color.red);
        police = new Font("Arial", Font.BOLD, 14);
        resetpriceButton = new JButton(l(lang, "V_CHANGE"));
        resetpriceButton.setBackground(Color.green);
        draftButton = new JButton("" + l(lang, "V_DRAFT"));

        cleanButton.setFont(police);
        removeButton = new JButton("" + l(lang, "V_ONE"));
        removeButton.setBackground(Color.MAGENTA);
        police = new Font("Arial", Font.BOLD, 14);
        removeButton.setFont(police);
        upPane.add(cleanButton, BorderLayout.WEST);
        upPane.add(items, BorderLayout.CENTER);
        upPane.add(removeButton, BorderLayout.EAST);
        upPane.add(resetpriceButton, BorderLayout.AFTER_LINE_ENDS);
        upPane.add(draftButton, BorderLayout.EAST);
        commonEasttPane.add(upPane, BorderLayout.NORTH);

        salePane = new JPanel();
        salePane.setPreferredSize(new Dimension(width, 480));
        jTable.setGridColor(Color.PINK);
        scrollPaneallSale = new JScrollPane(jTable);
        scrollPaneallSale.setPreferredSize(new Dimension(width - 50, 430));
        jTable.setBackground(Color.white);

        pricePane = new JPanel();
        pricePane.setPreferredSize(new Dimension(350, 50));
        JLabel totalLabel = new JLabel(l(lang, "V_TOTAL"));
        police = new Font("Arial", Font.BOLD, 14);
        totalLabel.setFont(police);
        // totalprice is still 0 here, so the total starts as "0.0" followed by the currency.
        total.setText(totalprice + "  " + devise);
        total.setFont(new Font("Consolas", Font.BOLD, 26));

        pricePane.add(totalLabel, BorderLayout.WEST);
        pricePane.add(total, BorderLayout.EAST);

        // Only one of the two goes into the sale area: the log pane for the second constructor,
        // the basket table for the first.
        if (ndibushali) {
            salePane.add(uruyuki, BorderLayout.NORTH);
        } else {
            salePane.add(scrollPaneallSale, BorderLayout.NORTH);
        }
        salePane.add(pricePane, BorderLayout.CENTER);
        commonEasttPane.add(salePane, BorderLayout.CENTER);

        ////2nd  East Panel
        DownPane.setPreferredSize(new Dimension(380, 200));
        JPanel money = new JPanel();
        money.setLayout(new GridLayout(1, 2));
        money.setPreferredSize(new Dimension(350, 40));

        //Button Name        
        cashButton = new JButton(l(lang, "V_CASH"));
        police = new Font("Arial", Font.BOLD, 14);
        cashButton.setFont(police);
        cashButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CASH"));
        Color c1 = new Color(00, 200, 240);
        finLivraisonButton = new JButton(l(lang, "V_LIVRAISON"));
        police = new Font("Arial", Font.BOLD, 14);
        finLivraisonButton.setFont(police);
        cashButton.setBackground(c1);
        finLivraisonButton.setBackground(Color.green);

        creditButton = new JButton(l(lang, "V_CREDIT"));
        police = new Font("Arial", Font.BOLD, 14);
        creditButton.setFont(police);
        creditButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CREDIT"));
        Color c = new Color(240, 100, 0);
        creditButton.setBackground(c);

        money.add(cashButton);
        money.add(creditButton);
        money.add(finLivraisonButton);
        DownPane.add(money, BorderLayout.NORTH);

        JPanel paneChoix = new JPanel();
        paneChoix.setLayout(new GridLayout(3, 2));
        paneChoix.setPreferredSize(new Dimension(340, 80));
        police = new Font("Arial", Font.BOLD, 14);
        // Each tariff button shows the text for "V_" plus the tariff name stored in slot 1 to 6;
        // the click handlers compare TARIF with the same tariff(n) names.
        TARIFF1 = new JButton(l(lang, "V_" + cashier.db.tariff("1")));
        TARIFF1.setFont(police);
        TARIFF1.setBackground(new Color(155, 255, 255));
        TARIFF2 = new JButton(l(lang, "V_" + cashier.db.tariff("2")));
        TARIFF2.setBackground(new Color(155, 255, 245));
        TARIFF2.setFont(police);
        TARIFF3 = new JButton(l(lang, "V_" + cashier.db.tariff("3")));
        TARIFF3.setFont(police);
        TARIFF3.setBackground(new Color(155, 255, 200));
        TARIFF4 = new JButton(l(lang, "V_" + cashier.db.tariff("4")));
        TARIFF4.setFont(police);
        TARIFF4.setBackground(new Color(155, 255, 175));
        TARIFF5 = new JButton(l(lang, "V_" + cashier.db.tariff("5")));
        TARIFF5.setBackground(new Color(155, 255, 125));
        TARIFF5.setFont(police);

        TARIFF6 = new JButton(l(lang, "V_" + cashier.db.tariff("6")));
        TARIFF6.setFont(police);
        TARIFF6.setToolTipText(l(lang, "V_" + cashier.db.tariff("6")));
        TARIFF6.setBackground(new Color(155, 255, 100));
        paneChoix.add(TARIFF1);
        paneChoix.add(TARIFF2);
        paneChoix.add(TARIFF3);
        paneChoix.add(TARIFF4);
        paneChoix.add(TARIFF5);
        paneChoix.add(TARIFF6);

        DownPane.add(paneChoix, BorderLayout.CENTER);

        commonEasttPane.add(DownPane, BorderLayout.SOUTH);

        content.add(commonEasttPane, BorderLayout.EAST);
    }

    /**
     * Client menu behind the CLIENT permission: create a client, list a client's invoices by
     * account number, edit a client, or load clients from a file. Cancelling the menu returns at
     * once; each branch opens its own window or dialogs.
     */
    public void newClient() {
        newClient.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == newClient && checkPermission2("CLIENT")) {
                String choix = (String) JOptionPane.showInputDialog(null
                        , l(lang, "V_OPTIONS"), l(lang, "V_CLIENT")
                        , JOptionPane.QUESTION_MESSAGE, null, new String[]{l(lang, "V_INTERROGER"), l(lang, "V_MUSHYA"), l(lang, "V_GUKOSORA"), l(lang, "V_UPLOAD")}, l(lang, "V_GUKOSORA"));
                // dialog cancelled
                if (choix == null) {
                    return;
                }
                if (choix.contains(l(lang, "V_MUSHYA"))) {
                    new ClientInterface(umukozimushya, database, "", "");
                } else if (choix.contains(l(lang, "V_INTERROGER"))) {
                    String nAff = JOptionPane.showInputDialog(frame, l(lang, "V_NUMCLIENT"));
                    Client c = null;
                    if (nAff != null) {
                        c = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS")
                                , l(lang, "V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
                    }
                    if (c != null) { 
                        // Invoices and delivery invoices of the chosen client are merged into one
                        // list before the table is built, so both appear in one window.
                        String query = " and num_affiliation='"+String.valueOf(c.NUM_AFFILIATION).replace("'", "''")+"'";
                        LinkedList<Invoice> inv = VoirFichier.getInvoice(query,
                                cashier.db.stat, cashier.db.statDraft);
                        inv.addAll(VoirFichier.getInvoiceLiv(query,cashier.db,"",""));
                        new showJTable(VoirFichier.invoiceV2(inv, true),
                                l(lang, "V_FACTURE")+" "+l(lang, "V_CLIENT")+"   "+c.NOM_CLIENT
                                        , inv, cashier.db, umukozimushya, tax);
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_ANDIKANEZA") + "  " + l(lang, "V_NUMCLIENT"), l(lang, "V_IKIBAZO"), JOptionPane.PLAIN_MESSAGE);
                    }
                } else if (choix.contains(l(lang, "V_GUKOSORA")) && checkPermission2("CLIENT")) {
                    Client c = getClient3(false);
                    System.out.println("nahageze");
                    System.out.println(" " + c);
                    if (c != null) {
                        new ClientInterface(umukozimushya, cashier, database, c);
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_ANDIKANEZA") + "  " + l(lang, "V_NUMCLIENT"), l(lang, "V_IKIBAZO"), JOptionPane.PLAIN_MESSAGE);

                    }
                }else if (choix.equals(l(lang, "V_UPLOAD"))) {
                    // Each line of the chosen file needs at least seven ';'-separated fields:
                    // account number, name, first name, three employer parts and sector. For
                    // "C1;NAME;FIRST;A&1;B;C;S" the employer becomes "A1 B C". A shorter line
                    // makes nextToken throw NoSuchElementException, which these catch clauses do
                    // not handle.
                    try {
                        // The last chosen path is stored under pathUpdate, so the chooser reopens
                        // at the previous file's location.
                        String fichier = database.getParam("pathUpdate", "PATH");
                        System.out.println(fichier);
                        JFileChooser chooser = new JFileChooser();
                        chooser.setCurrentDirectory(new java.io.File(fichier));
                        int returnVal = chooser.showOpenDialog(content);
                        if (returnVal == JFileChooser.APPROVE_OPTION) {
                            System.out.println("You chose to open this file: " + chooser.getSelectedFile().getName());

                        } else {
                            return;
                        }
                        // Directory and file name are joined with a backslash, the Windows path
                        // separator.
                        String s = chooser.getCurrentDirectory()+ "\\" +chooser.getSelectedFile().getName();
                        System.out.println(s);
                        database.updateParam("pathUpdate", s);
                        File file = new File(s);
                        LinkedList<String> b = EagleAutoStartMain.this.getFichier(file);
                        for (int i = 0; i < b.size(); i++) {
                            StringTokenizer st1 = new StringTokenizer(b.get(i));
                            String NUM_AFFILIATIONa = st1.nextToken(";");
                            String NOM_CLIENTa = st1.nextToken(";");
                            String PRENOM_CLIENTa = st1.nextToken(";");
                            String ASSURANCEa = "GROSSISTE";
                            String EMPLOYEURa = st1.nextToken(";").replaceAll("&", "")+ " " 
                                    + st1.nextToken(";").replaceAll("&", "")+ " " + st1.nextToken(";").replaceAll("&", "");
                            String SECTEURa = st1.nextToken(";").replaceAll("&", "");
                            String CODE = NUM_AFFILIATIONa;

                            int DATE_EXPa = 4173;
                            System.out.println(i + NOM_CLIENTa + EMPLOYEURa);

                            database.insertClientAuto(new Client(NUM_AFFILIATIONa, NOM_CLIENTa,
                                    PRENOM_CLIENTa, 0, DATE_EXPa, ASSURANCEa, EMPLOYEURa, SECTEURa, "O", CODE, 0, "OK", "", 0.0, 30, Main.devise, "", 0.0),nom);
                        }
                    } catch (FileNotFoundException ex) {
                        database.insertError("" + ex,  " "+ l(lang, "V_CLIENT")+" "+l(lang, "V_UPLOAD"));
                    } catch (IOException ex) {
                        database.insertError("" + ex,  " "+ l(lang, "V_CLIENT")+" "+l(lang, "V_UPLOAD"));
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the basket table from cashier.getProductList() and recomputes totalprice and
     * tvaPrice from zero, so it must run after every change to the basket. Columns are code, name,
     * quantity, unit price, line total, lot and expiry. Lines of 2 × 1500 and 1 × 400 give a total
     * of 3400. A line with qty below 1, such as 0.5, shows a dialog and then ends the program
     * through System.exit.
     */
    void setData() {
        totalprice = 0.0;
        tvaPrice = 0.0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];
        for (int i = 0; i < linge; i++) {
            Product o = cashier.getProductList().get(i);
            s1[i][0] = o.code;
            s1[i][1] = o.productName;
            s1[i][2] = "" + o.qty;
            s1[i][3] = "" + RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051);
            s1[i][4] = "" + RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051);
            s1[i][5] = "" + o.lot;
            s1[i][6] = "" + o.exp;
            totalprice += o.currentPrice * o.qty;
            if (o.qty < 1) {
                JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"), l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY") + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n "
                        + l(lang, "V_CLOSING"), JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            tvaPrice += o.myVat();
        }
        // The model is rebuilt rather than updated, so any selection or column sizing is reset
        // each time.
        jTable.setModel(new DefaultTableModel(s1, new String[]{
            l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QUANTITE"), l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")
        }));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();

        // Totals above ten million use size 20 instead of 30 so the longer figure fits the text
        // area.
        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + devise);
        }
    }

    /**
     * Listens on the table header, not on the cells: a left-button double click on a column title
     * sorts the basket through setDataSort; other clicks only print to the console.
     */
    public void jtableClicked() {
        jTable.getTableHeader().addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("e.getButton() " + e.getButton());
                System.out.println("e.MouseEvent.BUTTON1() 1");
                System.out.println("e.getClickCount() " + e.getClickCount());
                // double click on the header sorts the basket
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    JOptionPane.showMessageDialog(null, " SORTING ");
                    setDataSort();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });
    }

    /**
     * Sorts cashier.getProductList() in place by the products' natural order and then rebuilds the
     * table as setData does. Because the list itself is reordered, row indexes still match list
     * positions. VAT here is salePrice / (1 + tva) × tva, so a salePrice of 1180 with tva 0.18
     * adds 180.
     */
    void setDataSort() {
        Collections.sort(cashier.getProductList());
        totalprice = 0.0;
        tvaPrice = 0.0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];
        for (int i = 0; i < linge; i++) {
            Product o = cashier.getProductList().get(i);
            s1[i][0] = o.code;
            s1[i][1] = o.productName;
            s1[i][2] = "" + o.qty;
            s1[i][3] = "" + RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051);
            s1[i][4] = "" + RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051);
            s1[i][5] = "" + o.lot;
            s1[i][6] = "" + o.exp;
            totalprice += o.currentPrice * (o.qty);
            if (o.qty < 1) {
                JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"), l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY") + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n "
                        + l(lang, "V_CLOSING"), JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            double h = o.salePrice() / (1 + o.tva);
            tvaPrice += h * o.tva;
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{
            l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QUANTITE"), l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")
        }));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();

        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + devise);
        }
    }

    /**
     * Static settings changed through the SLEEPTIME menu entry; startMainBushali also sets
     * fetchInArrivals to ten times UMUBARE_WINZUKI, so 3 gives 30.
     */
    public static int amasegondaYoKuryama = 500;
    public static int fetchInArrivals = 10;

//    Options
    public void optionsButton() {

        /**
         * It is here where we make required action when user click options button
         * we show user the list of available buttons to choose and execute another action
         */
        optionsButton.addActionListener((ActionEvent ae) -> {
            // Menu entries are built from l() text and the branches compare nAff with text looked
            // up again, so a branch runs only when l() returns the same text both times. The
            // branches sit in three separate if-chains; since the entries differ, at most one of
            // them runs for a choice.
            if (ae.getSource() == optionsButton) {
                String nAff = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        new String[]{
                            l(lang, "V_PRINT"),
                            l(lang, "V_REFUND"),
                            l(lang, "V_COPY"),
                            l(lang, "V_X_REPORT"),
                            l(lang, "V_Z_REPORT"),
                            l(lang, "V_PLU_REPORT"),
                            l(lang, "V_VERSION"),
                            l(lang, "E_RETOUR"),
                            l(lang, "V_DEPOSIT") + "  " + l(lang, "V_CAISSE") ,
                            l(lang, "V_RETRAIT") + "  " + l(lang, "V_CAISSE"),                            
                            l(lang, "V_COURANT"),
                            l(lang, "V_TICKET") + "  " + l(lang, "V_CAISSE"),
                            l(Main.lang, "V_CONFIRM_LIV"),
                            l(Main.lang, "V_PRINT") + " " + l(Main.lang, "V_STOCK"),
                            l(Main.lang, "V_DROPBOX_BCP"), "PURCHASE INTERFACE", "SLEEPTIME",
                            l(Main.lang, "V_FAILED") + " " + l(Main.lang, "V_INVOICE")},
                        l(lang, "V_PRINT"));

                // A cancelled menu returns null and nothing runs.
                if (nAff != null) {
                    
                    // This entry only opens a confirmation dialog.
                    if (nAff.equals("PURCHASE INTERFACE")) {
                        JOptionPane.showConfirmDialog(null,"SHOW PURCHASE ");
                    }
                    else if (nAff.equals("SLEEPTIME")) {                     
                        // Both answers go through Integer.parseInt; a cancelled or non-numeric
                        // answer throws NumberFormatException out of the listener, and any value
                        // not yet parsed keeps its earlier setting.
                        String fata = JOptionPane.showInputDialog("URUYUKI SLEEP TIME", "" + amasegondaYoKuryama);
                        amasegondaYoKuryama = Integer.parseInt(fata);
                        fata = JOptionPane.showInputDialog("URUYUKI FETCH", "" + fetchInArrivals);
                        fetchInArrivals = Integer.parseInt(fata);
                    } 
                    
                    else if (nAff.equals(l(Main.lang, "V_PRINT") + " " + l(Main.lang, "V_STOCK"))) {
                        // Picks a depot among those allowed by the account's AUTO_DEPOT, switches
                        // tariff and depot to it through setT, reloads stock and the list, and
                        // prints the stock.
                        Main.currentDepot = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"),
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                database.getDepot(umukozimushya.AUTO_DEPOT),
                                nom);                        
                        setT("", IJISHO, Main.currentDepot.TARIF, Main.currentDepot.CODE_DEPOT);
                        cashier.stock(TARIF);
                        showProduct();
                        database.printStock();
                    } else if (nAff.equals(l(Main.lang, "V_CONFIRM_LIV"))) {
                        // Opens a Display window for this account, server and database.
                        Display display = new Display(umukozimushya,Server,dataBase);
                    } else if (nAff.equals(l(Main.lang, "V_DROPBOX_BCP"))) {                      
                        // This entry only prints to the console.
                        System.out.println("IRINJIYE");
                    } else if (nAff.equals(l(Main.lang, "V_FAILED") + " " + l(Main.lang, "V_INVOICE"))) {
                        // Lists the commands that getNotOfficial returns for the typed period and,
                        // after one confirmation, walks them one at a time. A command with no
                        // stored SDC record can be rebuilt from typed values. Each record is
                        // written through updateFailedInvoice only when its external data has
                        // exactly seven comma-separated fields and the typed total equals the
                        // stored total as text.
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                        
                            LinkedList<RRA_COMMAND> toSYnc = database.getNotOfficial(hera, geza);

                            if (toSYnc != null && toSYnc.size() > 0) {

                                int n = JOptionPane.showConfirmDialog(EagleAutoStartMain.this.rootPane,
                                        l(lang, "V_DO_YOU_WANT") + " " + l(lang, "V_TO_SYNC") + " " + toSYnc.size() + l(lang, "V_INCOMPLETE") + " " + l(lang, "V_INVOICE"),
                                        l(lang, "V_INVOICE") + "  " + l(lang, "V_TO_SYNC"), JOptionPane.OK_CANCEL_OPTION);
                                if (n == JOptionPane.YES_OPTION) {

                                    for (int i = 0; i < toSYnc.size(); i++) {
                                        RRA_COMMAND rCmd = toSYnc.get(i);
                                        RRA_SDC_FAGITURE fagiture = database.getSDCFagiture(rCmd.KEY_INVOICE);
                                        
                                        System.out.println("ID:"+rCmd.ID_INVOICE);
                                        
                                        if (fagiture == null) {                                          
                                            n = JOptionPane.showConfirmDialog(EagleAutoStartMain.this.rootPane,
                                                    						  l(Main.lang, "V_FAILED")+ " "+ rCmd
                                                                                  + l(lang, "V_NO") + " " + l(lang, "V_INVOICE") 
                                                                                  + l(lang, "V_DO_YOU_WANT")  + " "+l(lang, "V_MANUAL_DATA_ENTRY"), "", JOptionPane.OK_CANCEL_OPTION);

                                            if (n == JOptionPane.YES_OPTION) {
                                                // The rebuilt record uses the selected or searched
                                                // client and four typed amounts; a non-numeric
                                                // total, VAT, balance or paid amount throws
                                                // NumberFormatException.
                                                String num_client = getClient3(false).NUM_AFFILIATION;
                                                String date = JOptionPane.showInputDialog(l(lang, "V_DATE"), "");
                                                double tot = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_TOTAL"), ""));
                                                String employe = umukozimushya.NAMES_ACCOUNT;
                                                double tva = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_TVA"), ""));
                                                double cash = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_SOLDE"), ""));
                                                double credit = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_PAYED"), ""));
                                                String tosend = null;
                                                fagiture = new RRA_SDC_FAGITURE(num_client, date, tot, employe, tva, cash, credit, rCmd.KEY_INVOICE, tosend);
                                            }
                                        }
                                        if (fagiture != null) {
                                            // ID_INVOICE is copied from the command so the update
                                            // targets that command's invoice.
                                            fagiture.ID_INVOICE = rCmd.ID_INVOICE;

                                            // The typed total is compared as a string with "" +
                                            // fagiture.TOTAL, so for a total of 1500.0 the user
                                            // must type 1500.0; the default "0" never matches a
                                            // non-zero total.
                                            String total1 = JOptionPane.showInputDialog(l(lang, "V_POUR_FORCE_ENTREZ_LE") + " " + l(lang, "V_TOTAL") + " " + fagiture.ID_INVOICE + " " + fagiture.TOTAL, "0");

                                            String ext = JOptionPane.showInputDialog(l(lang, "V_POUR_FORCE_ENTREZ_LE") + " EXT_DATA " + fagiture.ID_INVOICE, rCmd.EXTERNAL_DATA);
                                            // "a,b,c,d,e,f,g" splits into seven parts and passes;
                                            // split drops trailing empty strings, so
                                            // "a,b,c,d,e,f," gives six parts and is refused.
                                            if (ext.split(",").length == 7) {
                                                if (total1.equals("" + fagiture.TOTAL)) {
                                                    database.updateFailedInvoice(fagiture, ext);
                                                } else {

                                                    JOptionPane.showMessageDialog(texttoBESent, total1 + " " + l(lang, "V_TOTAL") + " " + l(lang, "V_FAILED") + fagiture.TOTAL + "  \n " + rCmd);

                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(texttoBESent, l(lang, "V_EXT_NOT_CONFORME") + ext);
                                            }
                                        }
                                    }
                                }

                            }

                    }
                    // The cash ticket prints only with the CAISSE permission; otherwise
                    // checkPermission2 shows its refusal and nothing prints.
                    if (nAff.equals(l(lang, "V_TICKET") + "  " + l(lang, "V_CAISSE")) && checkPermission2("CAISSE")) {
                        database.printTick();

                    } else if ((nAff.equals(l(lang, "V_VERSION")))) {
                        panel = new LogoFlashPane();

                        JPanel js = new JPanel();
                        js.setLayout(new GridLayout(5, 1, 5, 20));
                        js.add(new JLabel(l(lang, "V_SOFTWARE") + " : ISHYIGA IMPORT"));
                        js.add(new JLabel((l(lang, "V_VERSION") + " : " + tax.getRRA("version"))));
                        js.add(new JLabel("ALGORITHM INCORPORATION RDB 101909872 "));
                        js.add(new JLabel(l(lang, "V_COPYRIGTH") + " :RWC-10000331  " + "RDB" + " \u00a9"));
                        js.add(new JLabel(l(lang, "V_INTELLECTUAL") + "  " + l(lang, "V_PROPERTY") + "  " + l(lang, "V_LAW") + "  " + l(lang, "V_ARTICLE") + " 195, 197"));
                        JPanel pp = new JPanel();
                        pp.setLayout(new GridLayout(1, 2, 5, 20));
                        pp.setPreferredSize(new Dimension(600, 200));
                        pp.add(panel);
                        pp.add(js);

                        // animates the logo while the version dialog is open
                        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

                            @Override
                            protected String doInBackground() throws Exception {
                                panel.win7();
                                return " ";
                            }

                            @Override
                            protected void done() {
                            }

                            @Override
                            protected void process(java.util.List<String> chunks) {
                            }

                        };

                        worker.execute();

                        // The listener body is empty, so progress events from the logo worker are
                        // ignored.
                        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                            if (evt.getPropertyName().equals("progress")) {                                
                            }
                        });

                        // The dialog is modal, so cancel(true) runs only after the user closes it,
                        // and then interrupts the animation thread.
                        JOptionPane.showMessageDialog(null, pp, l(lang, "V_VERSION") + "  " + l(lang, "V_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        worker.cancel(true);

                    } else if (nAff.equals(l(lang, "V_Z_REPORT"))) {
                        // Builds an SQL filter for the Z report from the choice: one MRC, one
                        // employee, or everything.
                        String sql = "";
                        String mrcToShow = "";
                        String choix = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                new String[]{l(lang, "V_MRC"), l(lang, "V_EMPLOYE"), l(lang, "V_ALL")},
                                l(lang, "V_FAITES_VOTRE_CHOIX"));

                        if (choix.equals(l(lang, "V_MRC"))) {
                            MRC mrc = (MRC) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                                    JOptionPane.QUESTION_MESSAGE,
                                    null, cashier.db.GetMRC("").toArray(),
                                    l(lang, "V_FAITES_VOTRE_CHOIX"));

                            // Only a chosen MRC adds the filter and sets the MRC shown; cancelling
                            // that dialog, or the employee list below, leaves sql empty.
                            if (mrc != null) {
                                sql = " AND MRC='" + String.valueOf(mrc.MRC).replace("'", "''") + "' ";
                                mrcToShow = mrc.MRC;
                            }
                        } else if (choix.equals(l(lang, "V_EMPLOYE"))) {

                            // Reloads all accounts into cashier.db.allEmploye so the list offered
                            // is current; the chosen name becomes an EMPLOYE filter.
                            cashier.db.allEmploye = DbhandlerAccount.mpaAbakoziBose(cashier.db.stat, cashier.db.conn);
                            String[] emp = new String[cashier.db.allEmploye.size()];
                            for (int i = 0; i < emp.length; i++) {
                                emp[i] = cashier.db.allEmploye.get(i).NAMES_ACCOUNT;
                            }

                            String nom1 = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_NAME"), JOptionPane.QUESTION_MESSAGE,
                                    null, emp,
                                    "");

                            if (nom1 != null) {
                                sql = " AND EMPLOYE='" + nom1.replace("'", "''") + "' ";
                            }

                        } else if (choix.contains(l(lang, "V_ALL"))) {
                            sql = " ";
                        }

                        // The typed day covers the whole day: for a day D the report spans "D
                        // 00:00:00" to "D 23:59:59".
                        String hera = JOptionPane.showInputDialog("DATE", DbHandler.todaySingle());
                        DbHandler db = cashier.db;
                        String s = hera + " 00:00:00";
                        String s1 = hera + " 23:59:59";
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s2 = "" + tax.getRRA("version");
                        String rra2 = tax.getRRA("mrc");

                        // Company, tin, version and mrc come from tax, together with the four VAT
                        // rates; the report text goes to RRA_PRINT2 with the logo.
                        RRA_REPORT_ZED_IMPORT X = new RRA_REPORT_ZED_IMPORT(db, s, s1, rra, rra1, s2, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD, umukozimushya.NAMES_ACCOUNT);
                        new RRA_PRINT2(X.toPrint(sql), DbHandler.rraLOGO);

                    } else if (nAff.equals(l(lang, "V_X_REPORT"))) {
                        // X and PLU reports take a start and an end time instead of one day.
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());

                        DbHandler db = cashier.db;
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s = "" + tax.getRRA("version");
                        String rra2 = tax.getRRA("mrc");
                        RRA_REPORT_X_IMPORT Z = new RRA_REPORT_X_IMPORT(db, hera, geza, rra, rra1, s, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD);
                        new RRA_PRINT2(Z.toPrint(), DbHandler.rraLOGO);

                    } else if (nAff.equals(l(lang, "V_PLU_REPORT"))) {
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                        DbHandler db = cashier.db;
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s = "" + tax.getRRA("version");
                        // The PLU report reads "rtype" where the X and Z reports read "mrc" for
                        // the last header field, and it also prints the PLU lines.
                        String rra2 = tax.getRRA("rtype");
                        RRA_REPORT_PLU x1 = new RRA_REPORT_PLU(db, hera, geza, rra, rra1, s, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD);
                        new RRA_PRINT2(x1.toPrint(), x1.PLU(), 1, DbHandler.rraLOGO);

                    }
                    // Reprints a past invoice behind the REPRINT_INV permission. NS picks the
                    // series; a code containing "R" is printed as a refund and one containing "S"
                    // as a sale. EPSON uses the copy methods of tax; any other print choice uses
                    // the A4 printers of cashier.db, sorted unless the choice equals the literal
                    // "A4 NOT SORTED".
                    if (nAff.equals(l(lang, "V_PRINT"))) {
                        
                        // permission
                        
                        if (checkPermission2("REPRINT_INV")) {

                        String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"NS", "NR","TS","TR","CS","CR"}, "NS");

                        String ch = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS") ,
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"1. " + l(lang, "V_PAR") + " " + l(lang, "V_GROUPE"),
                                    "2. " + l(lang, "V_PAR") + " " + l(lang, "V_NUMERO"),
                                    "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE")}, "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE"));
                        // Client
                        boolean doIt = false;
                        int ID_INVOICE = 0;
                        Client cliente = null;
                        String sqlClient = "";
                        // A selected client can narrow the list: answering yes adds a NAME_CLIENT
                        // filter to printByChoice.
                        if (allTiersList.getSelectedIndex() != -1) {
                            cliente = (Client) allTiersList.getSelectedValue();
                        }
                        if (cliente != null) {
                            int n = JOptionPane.showConfirmDialog(
                                    frame,
                                    l(lang, "V_VIEW") + " ONLY ?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                    " CHOOSE ",
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                            }
                        }

                        List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");

                        // Only an entry with a positive id_invoice is printed; cancelling the list
                        // leaves doIt false and nothing happens.
                        if (inv != null && inv.id_invoice > 0) {
                            ID_INVOICE = inv.id_invoice;
                            doIt = true;
                        }
                        if (doIt) {

                            String PRINT = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                    null, printOption, l(lang, "V_SORTED_DEFAULT"));

                            if (PRINT.equals("EPSON")) {

                                if (NS != null && NS.contains("R")) {
                                    tax.photoCopyR(ID_INVOICE, NS, true);
                                } else {
                                    tax.photoCopyS(ID_INVOICE, NS, true,   0d, 0d);
                                }

                            } else {

                                if (NS != null && NS.contains("R")) {
                                    cashier.db.printRetardRRASorted(ID_INVOICE, NS, true, tax);
                                }
                                if (NS != null && NS.contains("S")) {
                                    if (PRINT.equals("A4 NOT SORTED")) {
                                        cashier.db.printRetardRRANotSorted(ID_INVOICE, NS, true, tax);
                                    } else {
                                        cashier.db.printRetardRRASorted(ID_INVOICE, NS, true, tax);
                                    }
                                }

                            }

                        }
                        
                        }else  {
                            JOptionPane.showMessageDialog(null,  l(lang, "V_NOT_AUTHORISED"));
                        }
                    } else if (nAff.equals(l(lang, "V_DEPOSIT") + "  " + l(lang, "V_CAISSE"))) {
                        // getQuantity gives -1 for zero, negative, cancelled or failed input, so
                        // all of those reach the positive-value message; a positive amount raises
                        // the static Cashier.yose2 and writes a deposit record.
                        int DEPOSIT = getQuantity(l(lang, "V_DEPOSIT"), " ", 0);
                        if (DEPOSIT < 0) {
                            JOptionPane.showConfirmDialog(null, l(lang, "V_POSITIVE_VALUE") + " : " + DEPOSIT,
                                    l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);
                        } else {
                            if (DEPOSIT > 0) {
                                Cashier.yose2 +=  (double)DEPOSIT;
                                cashier.db.insertLogin2(nom, l(lang, "V_DEPOSIT"), DEPOSIT, "IMPORTNEW"+versionIshyiga);
                            }
                        }

                    } else if (nAff.equals(l(lang, "V_RETRAIT") + "  " + l(lang, "V_CAISSE"))) {
                        // A withdrawal goes through only if it leaves the drawer above zero: with
                        // yose2 at 500, taking 400 leaves 100 and is logged, while taking 500 is
                        // refused with the not-enough-money message.
                        int RETRAIT = getQuantity(l(lang, "V_WITHDRAW"), " ", 0);
                        if (RETRAIT < 0) {
                            JOptionPane.showConfirmDialog(null, l(lang, "V_POSITIVE_VALUE") + " : " + RETRAIT,
                                    l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);

                        } else {
                            if (Cashier.yose2 - (double) RETRAIT > 0) {

                                Cashier.yose2 -= (double) RETRAIT;
                                cashier.db.insertLogin2(nom, l(lang, "V_WITHDRAW"), RETRAIT,l(Main.lang, "V_IMPORT_NEW")+versionIshyiga);

                            } else {
                                JOptionPane.showConfirmDialog(null, l(lang, "V_NOT_ENOUGH_MONEY") + " : " + RETRAIT, l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);

                            }

                        }

                    } else if (nAff.equals(l(lang, "V_COPY"))) {

                        // Prints a copy of an invoice, limited to the latest one of its series.
                        // For NS the invoice must be the series maximum and have no reference
                        // (getRefInvoice returns -1); for NR it must only be the maximum. With a
                        // maximum of 120, asking for 118 shows the warning and prints nothing.
                        String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"NS", "NR"}, "NS");

                        String ch = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"1. " + l(lang, "V_PAR") + " " + l(lang, "V_GROUPE"),
                                    "2. " + l(lang, "V_PAR") + " " + l(lang, "V_NUMERO"),
                                    "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE")}, "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE"));

                        boolean doIt = false;
                        int ID_INVOICE = 0;

                        Client cliente = null;
                        String sqlClient = "";
                        if (allTiersList.getSelectedIndex() != -1) {
                            cliente = (Client) allTiersList.getSelectedValue();
                        }
                        if (cliente != null) {
                            int n = JOptionPane.showConfirmDialog(
                                    frame,
                                    l(lang, "V_VIEW") + " ONLY ?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                    " CHOOSE ",
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                            }
                        }

                        List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");
                        if (inv != null && inv.id_invoice > 0) {
                            ID_INVOICE = inv.id_invoice;
                            doIt = true;
                        }
                        if (doIt && NS != null) {

                            int max = cashier.db.getMaxInvoice(NS);
                            int ref = cashier.db.getRefInvoice(ID_INVOICE);
                            if (NS.equals("NS") && (ref != -1 || max != ID_INVOICE)) {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_LAST_INVOIVE_NOT") + " " + NS, l(lang, "V_ERROR"),
                                        JOptionPane.WARNING_MESSAGE);

                            } else if (NS.equals("NR") && max != ID_INVOICE) {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_LAST_INVOIVE_NOT") + " " + NS, l(lang, "V_ERROR"),
                                        JOptionPane.WARNING_MESSAGE);

                            } else {

                                cashier.db.printRetardRRACOPY(ID_INVOICE, "", umukozimushya, tax.rraClient, NS, tax);

                            }

                        }

                    }
                    else if (nAff.contains(l(lang, "V_COURANT")) ) {
                        // nothing to do for the current option
                    } else if (nAff.equals(l(lang, "E_REFUND"))) {
                        // The typed password is compared with the text stored under the
                        // refund-password key; only a match together with the REFUND permission
                        // opens the invoice refund. The delivery refund further down compares the
                        // same typed value with another key.
                        JPanel pw = new JPanel();
                        JPasswordField passwordField = new JPasswordField(10);
                        JLabel label = new JLabel(l(lang, "V_PWD"));
                        pw.add(label);
                        pw.add(passwordField);

                        passwordField.setText("");

                        JOptionPane.showConfirmDialog(null, pw);
                        String motDePasse = passwordField.getText();
                        System.out.println(motDePasse.equals(l(lang, "E_PWD_REFUND_FACTURE")));

                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_FACTURE"))&& checkPermission2("REFUND")) {

                            String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                    null, new String[]{"NS", "TS"}, "NS");

                            // Refund candidates are always listed by time (choice 3).
                            String ch = "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE");

                            boolean doIt = false;
                            int ID_INVOICE = 0;

                            Client cliente = null;
                            String sqlClient = "";
                            if (allTiersList.getSelectedIndex() != -1) {
                                cliente = (Client) allTiersList.getSelectedValue();
                            }
                            if (cliente != null) {
                                int n = JOptionPane.showConfirmDialog(
                                        frame,
                                        l(lang, "V_VIEW") + l(lang, "V_ONLY") + "?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                        l(lang, "V_CHOOSE"),
                                        JOptionPane.YES_NO_OPTION);
                                if (n == JOptionPane.YES_OPTION) {
                                    sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                                }
                            }

                            List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                    null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");
                            if (inv != null && inv.id_invoice > 0) {
                                ID_INVOICE = inv.id_invoice;
                                doIt = true;
                            }
                            if (doIt) {

                                if (inv != null) {

                                    String CHOICE = l(lang, "V_ALL");

                                    // For the "FBU" currency the user may pick a partial refund,
                                    // and done is forced to false below, so the already-refunded
                                    // guard does not apply.
                                    if (devise.equals("FBU")) {

                                        CHOICE = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                                l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                                null, new String[]{l(lang, "V_PARTIEL"), l(lang, "V_ALL")}, l(lang, "V_ALL"));

                                    }

                                    // getRefundId reports whether this invoice already has a
                                    // refund; if so, a second password matching the
                                    // multiple-refund key still lets the refund go ahead.
                                    boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);

                                    if (devise.equals("FBU")) {
                                        done = false;
                                    }

                                    if (done) {

                                        label = new JLabel(l(lang, "V_PWD"));
                                        pw.add(label);
                                        pw.add(passwordField);
                                        passwordField.setText("");

                                        JOptionPane.showConfirmDialog(null, pw);
                                        motDePasse = passwordField.getText();

                                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_MULTIPLE"))) {
                                            done = false;
                                        }

                                    }

                                    if (!done) {
                                        // annuleV4 performs the refund with the chosen series and
                                        // CHOICE; when the database name contains "HOTEL", the
                                        // linked reservation is cancelled as well.
                                        database.annuleV4(ID_INVOICE, nom, tax.rraClient, NS, CHOICE, tax);
                                        boolean dbZone = DbHandler.dbName.toUpperCase().contains("HOTEL");
                                        System.out.println("HOTELHOTELHOTELHOTEL " + dbZone);
                                        if (dbZone) {
                                            System.out.println("HOTELHOTELHOTELHOTEL ");
                                            database.annuleReservation(ID_INVOICE, tax);
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(texttoBESent, ID_INVOICE + " " + l(lang, "V_ALREADY_REFOUNDED"));
                                    }

                                }
                            }

                        } else {
                            JOptionPane.showMessageDialog(texttoBESent, " " + l(lang, "V_NOT_AUTHORISED"));
                        }

                        // Livraison 
                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_LIV"))) {
                            // This check runs whatever happened above: when the typed password
                            // matches the delivery-refund key and REFUND is granted, the chosen
                            // delivery in the typed period is cancelled through annuleLiv.
                            if (checkPermission2("REFUND")) {
                                String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                                String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                                List li = (List) JOptionPane.showInputDialog(null, l(lang, "V_FAITES_VOTRE_CHOIX"), l(lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null, cashier.db.printByChoiceLiv(hera, geza), "");
                                if (li != null) {
                                    database.annuleLiv(li.id_invoice, nom);
                                }
                            }

                        }
                    } else if (nAff.contains(l(lang, "E_RETOUR"))) {

                        // Needs the RETOUR permission; lists deliveries in the typed period and
                        // records a return for the chosen one with bon_retour_liv.
                        if (checkPermission2("RETOUR")) {
                            String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                            String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                            List li = (List) JOptionPane.showInputDialog(null, l(lang, "V_FAITES_VOTRE_CHOIX"), l(lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null, cashier.db.printByChoiceLiv(hera, geza), "");
                            if (li != null) {

                                database.bon_retour_liv(li.id_invoice, nom);
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, l(lang, "V_AUTOWARNING"), l(lang, "V_RETOUR"), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        });

    }




    /**
     * Asks for a whole number, allowing up to three retries. An empty answer or a non-number
     * counts a try and asks again; a parsed value ends the loop, and zero or a negative value
     * becomes -1. Cancel returns -1 at once. Answers "abc", "", "x" use the three tries, show the
     * many-tries message and return -1, while "5" returns 5.
     */
    public int getQuantity(String b,String unit,int tries) {

         int entier=-1;

         String in = JOptionPane.showInputDialog(null,b+unit);
         boolean askAgain = true;
          while(in!=null && tries < 3 && askAgain){
           try {
                if(in.equals("")) {
                    tries++;
                    in=JOptionPane.showInputDialog(null,b+l(lang,"V_ENTER_NUMBER"),"1");
                    continue;
                }
                entier=new Integer(in);
                askAgain=false;
                if(entier<0 || entier==0){
                     entier=-1;
                }
            }
            catch (NumberFormatException e) {
                 tries++;
                 in=JOptionPane.showInputDialog(null,b+" = "+in+l(lang,"V_ENTER_NUMBER"));
                 askAgain = true;
            }
        }
        if(tries == 3)
              JOptionPane.showMessageDialog( frame,  l(lang,"V_MANY_TRY"), l(lang,"V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            return entier;
    }

   /**
    * Returns value2 of the RUN/MAIN parameter named name + "MAIN", or a single space when none
    * exists; readToserver2 uses it for the server address extension.
    */
   private String getString(String name) {
        String ret=" ";
        Variable variable=cashier.db.getParam("RUN", "MAIN", name + "MAIN");
           if (variable != null)
            ret=variable.value2;
            return ret;
    }

/////////////////TARIF 4
public void TARIFF4() {

          // Switching tariff is allowed only with an empty basket or when the tariff is already
          // slot 4, so lines priced under two tariffs never share a basket. TARIF and the stock
          // change before setT asks, so answering no there only leaves the labels and Main's
          // fields as they were.
          TARIFF4.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                 
                  if (ae.getSource()== TARIFF4 && ((TARIF.equals(cashier.db.tariff("4")) || cashier.getProductList().isEmpty()))) {
                          TARIF=cashier.db.tariff("4");
                          cashier.stock(TARIF);
                          setT("", IJISHO, TARIF, DEPOT);
                          showProduct();
                  }
                   else {
                    JOptionPane.showMessageDialog(frame,
                                 l(lang,"V_ENDCURRENTINVOICE")+"   "
                 , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                   }
              }
          });
    }

/////////////////////// TARIFF5

public void TARIFF5() {

          // Slot 5 button with the same rule; size() < 1 is the empty-basket test.
          TARIFF5.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF5) {

                         if (TARIF.equals(cashier.db.tariff("5")) || cashier.getProductList().size()<1 ) {
                           TARIF=cashier.db.tariff("5");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();

                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                  }
              }
          });
    }



/**
 * Slot 6 tariff button, following the same empty-basket-or-same-tariff rule as the others.
 */
public void TARIFF6() {

          TARIFF6.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {

                  if (ae.getSource()== TARIFF6 && (TARIF.equals(cashier.db.tariff("6")) || cashier.getProductList().isEmpty())) {
                          TARIF=cashier.db.tariff("6");
                          cashier.stock(TARIF);
                          setT("", IJISHO, TARIF, DEPOT);
                          showProduct();
                  }
                   else {
                    JOptionPane.showMessageDialog(frame,
                                 l(lang,"V_ENDCURRENTINVOICE")+" "
                 , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                   }
              }
          });
    }

/**
 * Slot 3 tariff button; the refusal message also shows the current TARIF.
 */
public void TARIFF3() {

          TARIFF3.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF3) {

                         if (TARIF.equals(cashier.db.tariff("3")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("3");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" : "+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                  }
              }
          });
    }




/**
 * Slot 2 tariff button; the refusal message names the current TARIF.
 */
public void TARIFF2() {

          TARIFF2.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (ae.getSource()== TARIFF2) {

                         if (TARIF.equals(cashier.db.tariff("2")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("2");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "+l(lang,"V_DU")+" "+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                    }
              }
          });
    }

/**
 * Checks the database connection before a tariff switch or a sale; in this method a failed check
 * only prints the connection object.
 */
void reconnect() {
    if(!cashier.db.checkConnection()){
        System.out.println("IS ff 2 VALID " + cashier.db.conn);
    }
}

public void TARIFF1() {

          TARIFF1.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF1) {

                        // Slot 1 runs the connection check before the same tariff rule as the
                        // other slots.
                        reconnect();
                       if (TARIF.equals(cashier.db.tariff("1")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("1");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "+l(lang,"V_DU*")+" :"+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                    }
              }
          });
    }

    /**
     * Reads the whole file into a list of lines, in order and without line terminators; an empty
     * file gives an empty list. The reader is closed in the finally block whether reading ends
     * normally or by an exception.
     */
    LinkedList<String> getFichier(File productFile) throws FileNotFoundException,IOException
    {

                BufferedReader entree = null;
                LinkedList<String> give=new LinkedList<>();
                String ligne=null;
                  try
                 {
                          entree = new BufferedReader(new FileReader(productFile));
                         try
                         {
                              //lecture de la premiere ligne
                              ligne = entree.readLine();
                         }
                         catch (IOException exc)
                         {System.out.println(exc);}
                            int i = 0;
                         while (ligne != null)
                         {
                                give.add(ligne);
                                i++;
                             //lecture des suivantes ...
                             try
                             {
                                 ligne = entree.readLine();
                             }
                             catch (IOException exc)
                             {System.out.println(exc);}
                         }

              }
              finally
              {
                     //Fermeture
                     if (entree != null)
                     entree.close();
              }
                 return give;
       }

/**
 * Acts only on an empty basket: with the LIVRAISONFACT permission it loads the deliveries chosen
 * in doTransformLivFacture and then asks setT to switch the mode to delivery-to-invoice.
 */
public void liv() {
	      LIVRAISONFACT.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== LIVRAISONFACT &&(cashier.getProductList().isEmpty())) {

                   if(checkPermission2("LIVRAISONFACT")) {

                          doTransformLivFacture();
                          setT("",  l(lang,"V_LIVRAISONFACT"), TARIF, DEPOT);
                        }
                   else
                      JOptionPane.showMessageDialog(null, l(lang,"V_NOT_AUTHORISED"),
                           " "+ l(lang,"V_LIVRAISONFACT"), JOptionPane.PLAIN_MESSAGE);

                  }
              }
          });
    }






   /**
    * Asks the user to confirm a change of mode, tariff and depot and returns the answer. On yes it
    * stores the mode in IJISHO and depot and tariff in Main's fields, rewrites the title and the
    * three status labels, and gives each label a random colour so a change is visible; on no
    * nothing changes and false is returned. tiers only appears in the message.
    */
   boolean setT(String tiers,String ijisho,String tarif,String depot) {
     int n = JOptionPane.showConfirmDialog(frame,
                    " "+l(lang,"V_TIER")+" : "+tiers+"\n "+l(lang,"V_TARIF")+" : "+tarif
                           +"\n "+l(lang,"V_DEPOT")+"  : "+depot+"\n "+l(lang,"V_OPERATION")+" : "+ijisho,
                      l(lang,"V_CHANGE") +" "+l(lang,"V_OPERATION"), JOptionPane.YES_NO_OPTION);
	if(n==JOptionPane.YES_OPTION){

                        IJISHO=ijisho;
                        Main.DEPOT=depot;
                        Main.TARIF=tarif;
                        setTitle(nom+"'s Ishyiga "+l(lang,"V_SESSION")+" +  "+l(lang,"V_TARIF")+" : "+TARIF
                           +" ,  "+l(lang,"V_DEPOT")+" : "+DEPOT+" , "+l(lang,"V_MODE")+" : "+this.IJISHO);

                    depotLabel.setText(l(lang,"V_DEPOT")+" : "+DEPOT);
                    depotLabel.setForeground(new Color((int) (Math.random() * 100), (int) (Math.random() * 50), 0));
                    ijishoLabel.setText(l(lang,"V_MODE")+"  : "+IJISHO);
                    ijishoLabel.setForeground(new Color((int) (Math.random() * 250), (int) (Math.random() * 50), 0));
                    tarifLabel.setText(l(lang,"V_TARIF")+" : "+TARIF);
                    tarifLabel.setForeground(new Color((int) (Math.random() * 50), (int) (Math.random() * 250), 0));

    return true;
  }
 return false;
}

 /**
  * Lets the user pick open deliveries of a client and turns them into basket lines for invoicing.
  * Each ticked delivery is appended to toTrans, marked taken, and its employee remembered; then
  * the products of all chosen deliveries are loaded into the basket and the table is rebuilt.
  */
 void doTransformLivFacture(){

        Client c=getClient3(true);
            if(c==null)return;
        // The query keeps deliveries in state OK, OPEN or READY that are not cancelled, filtered
        // on SCANNED '0', or '1' when the database name contains "KIPHAR".
        String scanned="AND SCANNED='0'";
        String db=DbHandler.dbName.toUpperCase();
        if(db.contains("KIPHAR")) {
            scanned="AND SCANNED='1'";
        }
        // quotes in the client name are doubled so they stay inside the SQL literal
        String nomClient = c.NOM_CLIENT == null ? null : c.NOM_CLIENT.replace("'", "''");
        String sql="select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,"
           + "served,employe,status,tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK'"
                    + " or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )"
                    + "and MODE_LIV!='ANNULE' "+scanned+" and  (app.LIV_INVOICE.NUM_CLIENT='"+nomClient+"')";
         System.out.println(sql);
         LinkedList<Doc> docs=database.getDoc5(sql);
         toTransProformaAbakozi=new LinkedList<>();
         LinkedList<JCheckBox> jcheck=new LinkedList<>();

         // Boxes go into 20 rows. With fewer than 20 deliveries div is 0, which GridLayout accepts
         // because the row count is non-zero; it then computes the columns itself, so 45
         // deliveries give 20 rows of 3 columns.
         int div=docs.size()/20;
         JPanel pane=new JPanel();
         pane.setLayout(new GridLayout(20,div));
         for(int i=0;i<docs.size();i++){
            Doc ret=docs.get(i);
            JCheckBox now=new JCheckBox(""+ret);
             // Clicking a box shows that delivery's lines: the first space-separated word of the
             // box label, taken from the Doc's text, is passed to getLivraisonListString.
             now.addActionListener(ae -> {
                 String ndinde =ae.getActionCommand();
                 String[] sp=ndinde.split(" ");
                 JOptionPane.showMessageDialog(texttoBESent, database.getLivraisonListString(sp[0]) );
             });
             jcheck.add(now);
             pane.add(now);
         }

          JOptionPane.showMessageDialog(null,pane,l(lang,"V_LIVRAISON"),JOptionPane.INFORMATION_MESSAGE);


          for(int i=0;i<docs.size();i++){
              if(jcheck.get(i).isSelected()){
                  Doc ok=docs.get(i);
                  toTrans.add(ok);
                  String scan="1";
                  if(db.contains("KIPHAR")) {
                      scan="3";
                  }
                  // Deliveries are marked taken with scan value "1", or "3" for a "KIPHAR"
                  // database, except when the database name contains "HOTEL".
                  if(!db.toUpperCase().contains("HOTEL")) {
                    database.livraisonIsTaken(ok.id_doc ,scan);
                  }
                  toTransProformaAbakozi.add(ok.employe);
                  System.out.println("NDIMO   "+ok.employe);
              }

          }
          // The products of all chosen deliveries are fetched in one call from toTrans and
          // appended to the basket before the table is rebuilt.
          cashier.addAll2(database.getLivProduct(toTrans));
          setData();


 }






      /**
       * Filters the centre list to products whose upper-cased name or code contains find, keeping
       * the order of cashier.allProduct. find must already be upper case; an empty find keeps
       * every product.
       */
      void superSearch(String find){
       LinkedList<Product> res=new LinkedList<>();
         for(int i=0;i<cashier.allProduct.size();i++){
            Product p= cashier.allProduct.get(i);
             if( p.productName.toUpperCase().contains(find) || p.code.toUpperCase().contains(find))
               res.add(p);
        }
          int c=res.size();
          Product[] control=new Product[c];
        for(int i=0;i<c;i++){
          Product p= res.get(i);
            control[i]=p;
          }
          allProductList.setListData(control);


      }
/**
 * keyTyped fires before the field text changes, so the text plus the typed character is what the
 * product list is filtered on.
 */
public void superSearchIt(){
        search.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc=""+e.getKeyChar();
               String find=(search.getText()+cc).toUpperCase();
                 // backspace: drop the typed control character
                 if(cc.hashCode()==8 && find.length()>0)
                  find=find.substring(0,find.length()-1);
               superSearch(find);
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

    }

    /**
     * Fills an empty basket from an order: a local "code;qty" file read as BUP codes or as product
     * codes, or a cloud order. The CIRCLE cloud entry and a cancelled dialog do nothing. A
     * non-empty basket shows the finish-current-invoice warning instead.
     */
    public void Cmd() {
        chargerButton.addActionListener(ae -> {
            if (ae.getSource() == chargerButton) {
                if (cashier.getProductList().isEmpty()) {
                    Object[] typecmd = {l(lang, "V_CLOUD") + " " + l(lang, "V_FILE"), l(lang, "V_CLOUD") + " CIRCLE", l(lang, "V_LOCAL") + " " + l(lang, "V_FILE") + " BUP", l(lang, "V_LOCAL") + " " + l(lang, "V_FILE")};
                    Object typefile = JOptionPane.showInputDialog(null,
                            l(lang, "V_SELECT") + " :",
                            l(lang, "V_FILE"),
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            typecmd,
                            null);
                    if (typefile != null && !typefile.toString().equals(l(lang, "V_CLOUD") + " CIRCLE")) {
                        // BUP file: each line must have exactly two ';' fields, and a later line
                        // whose code appears inside an already kept line asks whether to drop it.
                        // contains tests substrings, so code "12" also matches a kept line
                        // "123;4".
                        if (typefile.toString().equals(l(lang, "V_LOCAL") + " " + l(lang, "V_FILE") + " BUP")) {

                            try {

                                JFileChooser chooser = new JFileChooser();

                                chooser.setCurrentDirectory(new File(fichierBC));

                                int returnVal = chooser.showOpenDialog(content);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    System.out.println(l(lang, "V_OPEN") + " " + l(lang, "V_FILE")
                                            + chooser.getSelectedFile().getName());
                                } else {
                                    return;
                                }
                                String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
                                System.out.println(s);
                                File f = new File(s);
                                LinkedList<String> b = getFichier(f);
                                LinkedList<String> beta = new LinkedList();
                                for (int i = 0; i < b.size(); i++) {
                                    String ligne = b.get(i);
                                    System.out.println(ligne);
                                    boolean doit = true;
                                    String[] sp = ligne.split(";");
                                    if (sp != null && sp.length != 2) {
                                        System.out.println(i + " ----------------------------- ");
                                        doit = false;
                                    }
                                    for (int j = 0; j < beta.size() && doit; j++) {
                                        if (beta.get(j).contains(sp[0])) {
                                            System.err.println("***********************************************" + beta.get(j));
                                            int n = JOptionPane.showConfirmDialog(frame, beta.get(j) + l(lang, "V_IRAGARUKA") + "        " + sp[0] + "   \n "
                                                    + l(lang, "V_ENLEVE"), l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                            if (n == JOptionPane.YES_OPTION) {
                                                doit = false;
                                            }
                                        }

                                    }
                                    if (doit) {
                                        beta.add(ligne);
                                    }
                                }

                                // selectDeleted converts the kept BUP codes and quantities into
                                // product codes and pack counts.
                                LinkedList<List> selectDeleted = selectDeleted(beta);

                                String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                        " ", JOptionPane.QUESTION_MESSAGE,
                                        null, // null for icon defaults.
                                        new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON"), l(lang, "V_PROFORMA")}, l(lang, "V_LIVRAISON"));

                                if (choixx != null) {

                                    // The three mode choices share one path: sortStockAutomatic
                                    // spreads each line across lots into the basket, getbc writes
                                    // the order sheet, and setT switches the mode to the choice.
                                    if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON")) || choixx.equals(l(lang, "V_PROFORMA"))) {
                                        selectDeleted = sortStockAutomatic(selectDeleted);
                                        getbc(selectDeleted);
                                        setT("", choixx, TARIF, DEPOT);
                                    } else if (setT("", choixx, TARIF, DEPOT)) {

                                        totalprice = 0;
                                        tvaPrice = 0;
                                        for (int i = 0; i < selectDeleted.size(); i++) {
                                            List ligne = selectDeleted.get(i);
                                            String codek = ligne.code;
                                            double qty = ligne.qty;
                                            Product p = database.getProductCodeTarifBup(codek, TARIF, cashier.db.stat);

                                            if (p != null) {
                                                Product pi = p.clone(qty);
                                                if ((qty > 0) && (pi.currentPrice >= 0)) {
                                                    cashier.add(pi);
                                                } else {
                                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"),
                                                            l(lang, "V_ERROR"),
                                                            JOptionPane.YES_OPTION);
                                                }
                                            }

                                        }

                                        setData();
                                    }

                                }
                            } catch (IOException ex) {

                                database.insertError("" + ex, " upload auto ");

                            }
                        } else if (typefile.toString().equals(l(lang, "V_LOCAL") + " " + l(lang, "V_FILE"))) {

                            // Local product-code file: read as in the BUP path, but a repeated
                            // code is always dropped with a warning, and codes are used as written
                            // without BUP conversion.
                            try {

                                JFileChooser chooser = new JFileChooser();

                                chooser.setCurrentDirectory(new File(fichierBC));

                                int returnVal = chooser.showOpenDialog(content);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    System.out.println("You chose to open this file: "
                                            + chooser.getSelectedFile().getName());
                                } else {
                                    return;
                                }
                                String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
                                System.out.println(s);
                                File f = new File(s);
                                LinkedList<String> b = getFichier(f);
                                LinkedList<String> beta = new LinkedList();
                                for (int i = 0; i < b.size(); i++) {
                                    String ligne = b.get(i);
                                    System.out.println(ligne);
                                    boolean doit = true;
                                    String[] sp = ligne.split(";");
                                    if (sp != null && sp.length != 2) {
                                        System.out.println(i + " ----------------------------- ");
                                        doit = false;
                                    }
                                    for (int j = 0; j < beta.size() && doit; j++) {
                                        if (beta.get(j).contains(sp[0])) {
                                            System.err.println("***********************************************" + beta.get(j));
                                            JOptionPane.showMessageDialog(frame,beta.get(j) + " " + l(lang, "V_THIS") + " " + l(lang, "V_CODE") + l(lang, "V_IRAGARUKA_TUYIKUYEHO"),
                                        " " + l(lang, "V_IKIBAZO")+"! ", JOptionPane.WARNING_MESSAGE);
                                            doit = false;
                                        }

                                    }
                                    if (doit) {
                                        beta.add(ligne);
                                    }
                                }

                                LinkedList<List> selectDeleted = new LinkedList();
                                for (int i = 0; i < beta.size(); i++) {
                                    String ligne = beta.get(i).replaceAll(";;", ";-;").replaceAll(";;", ";-;")
                                            .replaceAll(",0000;", ";").replaceAll(" ;", ";");
                                    StringTokenizer st1 = new StringTokenizer(ligne);
                                    String codek = st1.nextToken(";");
                                    String qte = st1.nextToken(";");
                                    // Quantities may be decimal text; new Double(qte).intValue()
                                    // truncates, so "2.9" becomes 2.
                                    int qty = new Double(qte).intValue();
                                    selectDeleted.add(new List(0, 0, qty, "", codek, "NA"));
                                }
                                String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                        " ", JOptionPane.QUESTION_MESSAGE,
                                        null, // null for icon defaults.
                                        new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON"), l(lang, "V_PROFORMA")}, l(lang, "V_FACTURE"));

                                if (choixx != null) {

                                    if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON")) || choixx.equals(l(lang, "V_PROFORMA"))) {
                                        selectDeleted = sortStockAutomatic(selectDeleted);
                                        getbc(selectDeleted);
                                        setT("", choixx, TARIF, DEPOT);
                                    } else if (setT("", choixx, TARIF, DEPOT)) {

                                        totalprice = 0;
                                        tvaPrice = 0;
                                        for (int i = 0; i < selectDeleted.size(); i++) {
                                            List ligne = selectDeleted.get(i);
                                            String codek = ligne.code;
                                            double qty = ligne.qty;
                                            Product p = database.getProductCodeTarif(codek, TARIF,cashier.db.stat);

                                            if (p != null) {
                                                Product pi = p.clone(qty);
                                                if ((qty > 0) && (pi.currentPrice >= 0)) {
                                                    cashier.add(pi);
                                                } else {
                                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"),
                                                            l(lang, "V_ERROR"),
                                                            JOptionPane.YES_OPTION);
                                                }
                                            }

                                        }

                                        setData();
                                    }

                                }
                            } catch (IOException ex) {

                                database.insertError("" + ex, " upload auto ");

                            }
                        } else if (typefile.toString().equals(l(lang, "V_CLOUD") + " " + l(lang, "V_FILE"))) {
                            // Fetches the pending cloud orders. A reply with neither ">>>" nor
                            // ":::", a reply with the invalid-company text, or any exception
                            // blocks the import with a message.
                            String responseserver = "";
                            boolean allowed = true;
                            try {
                                responseserver = readToserver2("get_orders");
                                if (!responseserver.contains(">>>") && !responseserver.contains(":::")) {
                                    allowed = false;
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_ERROR") + " " + l(lang, "V_DE")
                                            + " " + l(lang, "V_DOWNLOAD") + " " + responseserver);
                                }
                                if (responseserver.contains("Invalid Cloud Company/User")) {
                                    allowed = false;
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_NOT_AUTHORISED") + l(lang, "V_ISHYIGA_CLOUD"));
                                }
                            } catch (Exception e) {
                                System.out.println(" " + e);
                                allowed = false;
                                JOptionPane.showMessageDialog(frame,
                                        l(lang, "V_ERROR") + "   " + e);
                            }

                            if (allowed) {
                                // splitString2 asks for the client and the order and returns that
                                // order's lines, or null when nothing applies; the lines are then
                                // spread over lots by sortStockAutomatic.
                                LinkedList<List> listfromserver = splitString2(responseserver);
                                if (listfromserver != null) {
                                    String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                            " ", JOptionPane.QUESTION_MESSAGE,
                                            null, // null for icon defaults.
                                            new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON")}, l(lang, "V_LIVRAISON"));

                                    if (choixx != null) {

                                        if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON"))) {
                                            listfromserver = sortStockAutomatic(listfromserver);
                                            setT("", choixx, TARIF, DEPOT);
                                        }
                                    }

                                } else {
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_CHECK_CONNECTION"));
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame,
                                        l(lang, "V_CHECK_CONNECTION"));

                            }

                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(frame,
                            l(lang, "V_ENDCURRENTINVOICE") + " " + l(lang, "V_DU*") + " :" + TARIF,
                            l(lang, "V_IKIBAZO") + " ! ", JOptionPane.WARNING_MESSAGE);
                }

            }
        });
    }

    /**
     * Turns "bup;qty" lines into List entries for stock sorting. Each BUP code is looked up; when
     * found with a positive cond_bup, the quantity is divided by it with integer division, kept at
     * least 1, and the product's own code is used. Unknown codes keep the raw quantity and get "
     * ;INTROUVE" appended. qty 30 with cond_bup 12 gives 2; qty 5 gives 0, raised to 1.
     */
    LinkedList<List> selectDeleted(LinkedList<String> beta) {
        LinkedList<List> selectDeleted = new LinkedList();
        for (int i = 0; i < beta.size(); i++) {
            // StringTokenizer skips empty tokens, so empty fields are filled with "-" to keep
            // positions. Two passes are needed: ";;;" becomes ";-;;" after one and ";-;-;" after
            // the second. ",0000;" and " ;" are trimmed too, so "A12 ;5,0000;" becomes "A12;5;".
            String ligne = beta.get(i).replaceAll(";;", ";-;").replaceAll(";;", ";-;").replaceAll(",0000;", ";").replaceAll(" ;", ";");
            StringTokenizer st1 = new StringTokenizer(ligne);
            String codek = st1.nextToken(";");
            String qte = st1.nextToken(";");
            int qty = new Double(qte).intValue();
            // look up the product by its BUP code
            Product p = cashier.db.getProductCode_bup(codek, "code_bup");

            if (p != null && p.cond_bup > 0) {

                int qte2 = qty / p.cond_bup;

                if (qte2 < 1) {
                    qte2 = 1;
                }
                selectDeleted.add(new List(0, 0, qte2, "", p.code, p.niki_code));
            } else {
                selectDeleted.add(new List(0, 0, qty, "", codek + " ;INTROUVE", "NA"));
            }
        }
        return selectDeleted;
    }

    /**
     * Same conversion for an online order: lines are matched on NIKI_CODE, the quantity is divided
     * by PACKAGE when cond_bup is positive and kept at least 1, and unmatched lines keep
     * CODE_ISHYIGA with " ;INTROUVE" appended.
     */
    LinkedList<List> selectDeleted(EETransaction ee) {
        LinkedList<List> selectDeleted = new LinkedList();
        for (int i = 0; i < ee.laCommande.size(); i++) {
            EETransactionList ligne = ee.laCommande.get(i);

            // look up the product by its NIKI code
            Product p = cashier.db.getProductCode_bup(ligne.NIKI_CODE, "NIKI_CODE");
            if (p != null && p.cond_bup > 0) {

                double qte2 = ligne.QUANTITY / p.PACKAGE;

                if (qte2 < 1) {
                    qte2 = 1;
                }
                selectDeleted.add(new List(0, 0, qte2, "", p.code, p.niki_code));
            } else {
                selectDeleted.add(new List(0, 0, ligne.QUANTITY, "", ligne.CODE_ISHYIGA + " ;INTROUVE", ligne.NIKI_CODE));
            }
        }
        return selectDeleted;
    }

    /**
     * Builds the order-list address from the stored extension, the current database name and the
     * account name, and fetches it through SendLotCloud.kohereza with an empty body; form is not
     * part of the address.
     */
    public String readToserver2(String form) throws Exception {
        String dot3 = EagleAutoStartMain.this.getString("extension");

        String url = "http://www.ishyiga" + dot3
                + "/aos/get_orders.php?soc="
                + DbHandler.dbName
                + "&user="
                + umukozimushya.NAMES_ACCOUNT;
        System.out.println("url :" + url);
        return SendLotCloud.kohereza("", url);
    }

    /**
     * Like readToserver2, but the script name comes from form and valuetosend is sent as the body;
     * sendLivCloud calls it with form "deliver".
     */
    public String readToserverget2(String form, String valuetosend) throws Exception {
        String dot3 = EagleAutoStartMain.this.getString("extension");

        String url = "http://www.ishyiga" + dot3
                + "/aos/" + form + ".php?soc="
                + DbHandler.dbName
                + "&user="
                + umukozimushya.NAMES_ACCOUNT;
        System.out.println(valuetosend);
        System.out.println("url :" + url);
        return SendLotCloud.kohereza(valuetosend, url);
    }

    /**
     * Treats two names as matching when they share at least one space-separated word, after a
     * fixed word is removed from left; empty words are ignored and the test is case-sensitive.
     * "NORTH STORE" and "STORE TWO" match on STORE, while "NORTH" and "SOUTH" do not.
     */
    public static boolean superSearchCLoudName(String left, String rigth) {
        left = left.replaceAll("UNIPHARMA", "");
        System.out.println(left + " nnnnnnnn " + rigth);

        String[] spL = left.split(" ");
        String[] spR = rigth.split(" ");
        for (String spL1 : spL) {
            for (String spR1 : spR) {
                if (spL1 != null && spL1.equals(spR1) && !spL1.equals("") && !spL1.equals(" ")) {
                    System.out.println(spL1 + " spR1 " + spR1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the cloud reply into the lines of one order for the chosen client. Orders are split
     * on ">>>"; each is "header:::line#line#...", and the header's first ';' field is matched to
     * the client name by superSearchCLoudName. Each line is "price;qty;lot;exp;code", matched by
     * BUP code. The user then picks one matching header, kept in idcmdfromsever5, and its list is
     * returned; null means no client, no match or no choice.
     */
    public LinkedList<List> splitString2(String tosplit) {
        String[] arraydata = tosplit.split(">>>");
        System.out.println("arraydata.length  "+arraydata.length);
        LinkedList<List>[] listfromserver = new LinkedList[arraydata.length];
        LinkedList<String> depotchoose = new LinkedList();

        Client clicli = getClient3(false);

        if (clicli != null) {

            System.out.println("clicli  " + clicli);

            for (int i = 0; i < arraydata.length; i++) {
                String[] lesdepot = arraydata[i].split(":::");
                String[] araysplited = lesdepot[1].split("#");
                listfromserver[i] = new LinkedList();
                System.out.println(" lesdepot[0] " + lesdepot[0]);
                if (superSearchCLoudName(clicli.NOM_CLIENT, lesdepot[0].split(";")[0])) {
                    for (String araysplited1 : araysplited) {

                        StringTokenizer st2 = new StringTokenizer(araysplited1);
                        try {
                            System.out.println(!(araysplited1.contains(";-;")) + "  " + "araysplited1" + "araysplited1   " + araysplited1);
                            // Lines containing ";-;" are skipped; a non-numeric quantity or price
                            // is caught below and only printed.
                            if (!(araysplited1.contains(";-;"))) {
                                String sprice = st2.nextToken(";");
                                String sqty = st2.nextToken(";");
                                String slot = st2.nextToken(";");
                                String sexp = st2.nextToken(";");
                                String codek = st2.nextToken(";");

                                int qty = Integer.parseInt(sqty);
                                double price = Double.parseDouble(sprice);
                                System.out.println("codek   " + codek);
                                Product p = cashier.db.getProductCode_bup(codek, "code_bup");
                                System.out.println("pppp   " + p);
                                if (p != null) {
                                    // Lines with fewer units than cond_bup still count as one
                                    // pack, because the result is raised to 1.
                                    if (p.cond_bup > 0) {

                                        int qte2 = (int) ((qty / p.cond_bup) + 0.99);

                                        if (qte2 < 1) {
                                            qte2 = 1;
                                        }
                                        listfromserver[i].add(new List(0, price, qte2, slot, sexp, p.code));
                                    } else {
                                        listfromserver[i].add(new List(0, price, qty, slot, sexp, p.code));
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {

                            System.err.println("SHIDA" + araysplited1);

                        }

                    }

                    // Only headers whose name matched are offered in the order dialog.
                    depotchoose.add(lesdepot[0]);
                }
            }

            if (depotchoose.isEmpty()) {
                JOptionPane.showMessageDialog(null, clicli.NOM_CLIENT + " " + l(lang, "V_EMPTY"));
                return null;
            } else {
                int chosen = -1;
                String s = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT") + " " + l(lang, "V_COMMAND"),
                        "PHARMACY;NUM DOC",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        depotchoose.toArray(),
                        null);

                for (int i = 0; i < depotchoose.size(); i++) {

                    if (!depotchoose.isEmpty() && depotchoose.get(i).equals(s)) {
                        chosen = i;
                        idcmdfromsever5 = depotchoose.get(i);
                    }
                }
                if (chosen == -1) {
                    JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY"));
                    return null;
                }
                return listfromserver[chosen];
            }

        } else {
            JOptionPane.showMessageDialog(null, l(lang, "V_CLIENT_NULL"));
            return null;
        }

    }

    /**
     * Reports the delivered basket to the cloud order and returns the text sent. The header is the
     * chosen order, "FA" for an invoice mode or "LV" otherwise, the total and the line count,
     * followed by "code;qty;price;lot;exp;code_bup;cond_bup#" per line. Server errors only show a
     * message.
     */
    public String sendLivCloud(LinkedList<Product> sendlisttoserver, String nomclient) {
        String doc;
        if (IJISHO.contains(l(lang, "V_FACTURE"))) {
            doc = "FA";
        } else {
            doc = "LV";
        }
        // idcmdfromsever5 is emptied once it is copied into the header, so later sales do not
        // report to the same order.
        String tosend = idcmdfromsever5 + ";" + doc + ";" + totalprice + ";" + sendlisttoserver.size() + ":::";

        idcmdfromsever5 = "";
        for (int i = 0; i < sendlisttoserver.size(); i++) {
            String code = sendlisttoserver.get(i).code;
            double prix = sendlisttoserver.get(i).currentPrice;
            double quantite = sendlisttoserver.get(i).qty;

            // Pack lines are sent back as units: 3 packs at 1200 with cond_bup 12 go out as 36
            // units at 100.
            if (sendlisttoserver.get(i).cond_bup != 0) {
                prix = prix / sendlisttoserver.get(i).cond_bup;
                quantite = quantite * sendlisttoserver.get(i).cond_bup;
            }
            String lot = sendlisttoserver.get(i).lot + "";
            String expdate = sendlisttoserver.get(i).exp + "";
            tosend += code + ";" + quantite + ";" + prix + ";" + lot + ";" + expdate + ";" + sendlisttoserver.get(i).code_bup + ";" + sendlisttoserver.get(i).cond_bup + "#";

            System.out.println("sendiiiing    " + tosend);

        }
        try {
            String respsonsesrver = readToserverget2("deliver", "deliver=" + tosend);
            System.out.println("sendiiiing    " + tosend);

            JOptionPane.showMessageDialog(frame,
                    respsonsesrver);
        } catch (Exception e) {

            JOptionPane.showMessageDialog(frame,
                    e + l(lang, "V_CHECK_CONNECTION"));
        }

        return tosend;
    }

    /**
     * Builds the order-status sheet for lines returned by sortStockAutomatic: code, product name
     * (stored in lot), ordered quantity and delivered quantity (stored in id_invoice), then 11
     * columns of pending orders from existeCmdEnCours. The same four fields are written as text
     * with DbHandler.write("BL", ...), and the sheet goes to writeFaile.
     */
    void getbc(LinkedList<List> product) {
        System.out.println("kwandika bc:**" + new Date());
        String andika = "";
        String[] tit = {l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QTE_CMD"), l(lang, "V_QTE_LIVRE"), l(lang, "V_NOMBRE"), l(lang, "V_TOTAL"), "ETA1 ", "BON1", "QTE1", "ETA2 ", "BON2", "QTE2", "ETA3 ", "BON3", "QTE3"};
        System.out.println("size:" + product.size());
        int linge = product.size();
        String[][] s1 = new String[linge + 1][tit.length];
        s1[0] = tit;
        for (int i = 1; i < linge; i++) {
            List d = product.get(i);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.length];
            sM[0] = d.code;
            sM[1] = d.lot;
            sM[2] = d.qty + "";
            sM[3] = (d.id_invoice) + "";
            int count = 4;
            andika += d.code + ";" + d.lot + ";" + d.qty + ";" + (d.id_invoice) + "\n";
            String[][] s2 = cashier.db.existeCmdEnCours(d.code);
            // Four fixed columns plus the 11 read from existeCmdEnCours fill the 15 titles; null
            // cells become empty strings.
            for (int j = 0; j < 11; j++) {
                if (s2[0][j] != null) {
                    sM[count] = s2[0][j] + "";
                } else {
                    sM[count] = "";
                }
                count++;
            }
            s1[i] = sM;
        }
        DbHandler.write("BL", andika);
        writeFaile(tit, s1);
    }
  
  /**
   * Adds each order line to the basket from the depot's lots in the order getLotOutF returns them,
   * trying at most ten lots per line. A line failing check2 but with some live stock is cut to
   * qtyLive. When a lot can cover the rest, the rest is taken and the line ends; otherwise what
   * the lot has left is taken and the next lot is tried. Delivered quantities accumulate in the
   * line's id_invoice and its lot field gets the product name, both read by getbc.
   */
  public LinkedList<List> sortStockAutomatic(LinkedList<List> selectDeleted) {
    int compteur = 0;
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;

      Product p = this.database.getProductCodeTarif(codek, TARIF, this.cashier.db.stat);
      if (p != null) {
        boolean chek = p.check2(qty,DEPOT);
        if (!chek && p.qtyLive > 0.0D) {
          qty = p.qtyLive;
          chek = true;
        }
        if (chek) {
          compteur++;
          boolean done = true;
          int k = 0;
          while ((done) && (k < 10)) {
            Lot sa = this.database.getLotOutF(p.code, k,DEPOT);
            k++;
            if (sa != null) {
              // With 10 wanted, a first lot of 6 live and none of it in the basket, this test
              // fails when howManyProductInSaleLot(sa, 10) exceeds 6; the branch below takes 6 and
              // leaves 4 for the next lot.
              if (this.cashier.howManyProductInSaleLot(sa, qty) <= sa.qtyLive) {
                Product pi = p.clone(qty);
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = sa.PRIX_REVIENT;
               
                 
                if (qty > 0) {
                  cashier.add(pi);
                  List list = selectDeleted.get(iggg);

                  list.id_invoice = (int) (list.id_invoice + pi.qty);
                  selectDeleted.get(iggg).lot = p.productName;

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), JOptionPane.YES_NO_OPTION);
                }
                done = false;
              } else if (sa.qtyLive - this.cashier.howManyProductInSaleLot(sa) > 0.0D) {
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;

                double isigaye = sa.qtyLive - this.cashier.howManyProductInSaleLot(sa);
                qty -= isigaye;
                Product pi = p.clone(isigaye);
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.courrant = sa;
                pi.qty = isigaye;
                pi.DEPOTVEND = DEPOT;
                if (isigaye > 0.0D) {
                  cashier.add(pi);
                  List list = selectDeleted.get(iggg);
                  list.id_invoice = (int) (list.id_invoice + pi.qty);
                  selectDeleted.get(iggg).lot = p.productName;

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), JOptionPane.YES_NO_OPTION);
                }
              }

            } else {
              done = false;
              JOptionPane.showMessageDialog(frame, "[ " + p.productName + " ] , " + l(lang,"V_STOCKERROR") + " !", l(lang,"V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
            }

          }

        } else {
          // Lines with no stock at all record zero delivered; unknown products get the not-found
          // text in lot.
          selectDeleted.get(iggg).id_invoice = 0;
          selectDeleted.get(iggg).lot = p.productName;
        }

      } else {
        selectDeleted.get(iggg).lot = l(lang,"V_INTROUVABLE");
      }

    }

    
    setData();
    return selectDeleted;
  }
 /**
  * Writes the header and rows to a new .xlsx file in the BL folder. Only String and Integer cells
  * get values; other objects leave blank cells. The LinkedHashMap keyed "1", "2", ... keeps rows
  * in insertion order.
  */
 void writeFaile(String[] header,String [][]s){
  
    XSSFWorkbook workbook = new XSSFWorkbook();
          XSSFSheet sheet = workbook.createSheet("ISHYIGA XSSFSheet");
          // insertion order keeps the header first and the rows in order
          Map<String, Object[]> data = new LinkedHashMap<String, Object[]>();
          data.put("1", header);
            for (int i = 0 ; i < s.length;i++){
       data.put(i+2+"",s[i]);
      }
          Set<String> keyset = data.keySet();
          int rownum = 0;
          for (String key : keyset) {
              Row row = sheet.createRow(rownum++);
              Object[] objArr = data.get(key);
              int cellnum = 0;
              for (Object obj : objArr) {
                  Cell cell = row.createCell(cellnum++);
                  if(obj instanceof String)
                      cell.setCellValue((String)obj);
                  else if(obj instanceof Integer)
                      cell.setCellValue((Integer)obj);
              }
          }
          try {
            // The name comes from the current local date-time with ':' replaced by '-', since
            // Windows forbids ':' in file names; if the BL folder does not exist, the write throws
            // an IOException that is only printed.
            String file  ="BL/"+new Date().toLocaleString();
            file = file.replace(':', '-');
              try (FileOutputStream out =
                      new FileOutputStream(new File(file+".xlsx"))) {
                  workbook.write(out);
              }
              JOptionPane.showConfirmDialog(frame,
l(lang,"V_FILE") +" "+ l(lang,"V_WRITTEN")+" "+l(lang,"V_SUCCESSFULLY") ,  l(lang, "V_MESSAGE"), JOptionPane.YES_NO_CANCEL_OPTION);

            }
           catch (IOException e) {
              System.out.println(e);
          }
 }
  
  
  /**
   * Adds proforma lines straight to the basket without choosing lots: each product is looked up by
   * code, takes the proforma's price and originalPrice, and gets lot "AUTO", expiry "010120",
   * delivery "BLA01" and zero cost. The mode then becomes delivery-to-invoice, so the cash or
   * credit button closes the sale.
   */
  public void sortStockLotAutomaticDirect(LinkedList<List> selectDeleted) {
    
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;
   System.out.println("   "+ ligne.qty  +"   "+qty);
      Product p = this.database.getProductRevientCode(codek, "CODE","");
      p.currentPrice = ligne.price;
       p.originalPrice = ligne.original;
    
                Product pi = p;
                pi.exp = "010120";
                pi.lot = "AUTO";
                pi.liv = "BLA01";
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = 0;
               
                 
     
                  cashier.add(pi);

                } 

    setData();
    IJISHO = l(lang,"V_LIVRAISONFACT");
    return;
  }
 
  
  /**
   * Adds converted proforma lines to the basket from the exact lot and expiry stored on each line.
   * qtyLive is read for that lot, and a line asking more than is left is cut down. Lots from
   * getLotOutUnique are consumed one after another, taking a whole lot when it cannot cover the
   * rest.
   */
  public void sortStockLotAutomatic2(LinkedList<List> selectDeleted) {
    int compteur = 0;
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;
   System.out.println(ligne.price+"   "+ ligne.qty  +"   "+qty);
      Product p = this.database.getProductCodeTarif(codek, TARIF, this.cashier.db.stat);
        System.out.println("IZISO:"+IJISHO);
      // In a proforma mode the proforma's price replaces the tariff price.
      if (IJISHO.contains("PROFORMA") && p != null) p.currentPrice = ligne.price;
      if (p != null) {
        p.qtyLive = this.database.getQuantite(DEPOT, p.code, ligne.lot ,ligne.exp );
        // The test is strict: 10 live for 10 wanted fails, then qty is set to the 10 available and
        // the line proceeds, so the result is the same.
        boolean chek =  p.qtyLive-qty >0;
        if (!chek && p.qtyLive > 0.0D) {
          qty = p.qtyLive;
          chek = true;
        }
System.out.println(chek+"   "+p.qtyLive+"   "+qty);
        if (chek) {
          compteur++;
          boolean done = true;
          int k = 0;
          while ((done) ) {
            Lot sa = this.database.getLotOutUnique(k,DEPOT,p.code,ligne.lot,ligne.exp);
            k++;
            if (sa != null) {
              if (this.cashier.howManyProductInSaleLot(sa, qty) <= sa.qtyLive) {
                Product pi =p.clone(qty);
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = sa.PRIX_REVIENT;
               
                 
                if (qty > 0.0D) {
                  cashier.add(pi);

                } else {
                  JOptionPane.showConfirmDialog(frame,l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), JOptionPane.YES_NO_OPTION);
                }
                this.texttoBESent.setText(null);
                done = false;
              } else {
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;

                double isigaye = sa.qtyLive ;
                qty -= isigaye;
                Product pi = p.clone(isigaye);
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.courrant = sa;
                pi.qty = isigaye;
                pi.DEPOTVEND = DEPOT;
                if (isigaye > 0.0D) {
                  cashier.add(pi);
                 

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), JOptionPane.YES_NO_OPTION);
                }
              }

            } else {
              done = false;
              JOptionPane.showMessageDialog(frame, "[ " + p.productName + " ] , " + l(lang,"V_STOCKERROR") + " !", l(lang,"V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
            }

            
          }

        } 

      }

    }

    
    setData();
    return;
  }

  /**
   * Handler for the three mode radio buttons: the button's action command becomes the new mode
   * through setT, and a confirmed switch to "PROFORMA" turns the proforma button red.
   */
  public void actionPerformed(ActionEvent e) {

    boolean ok = setT(("" +""), e.getActionCommand(),TARIF,DEPOT);
    if ((ok) && (IJISHO.equals("PROFORMA")) ) {
      proformat.setBackground(Color.red);

    }
  }

  /**
   * Builds the invoice, proforma and delivery radio group shown when selling into an empty basket.
   * It first sets the mode to invoice and rewrites the title, so the dialog opens on the invoice
   * choice; the buttons report to actionPerformed of this frame.
   */
  public JPanel RadioButton() {
    JRadioButton pro = new JRadioButton("PROFORMA");

    pro.setMnemonic(KeyEvent.VK_P);

    pro.setActionCommand("PROFORMA");

    //livraion
    JRadioButton liv = new JRadioButton(l(lang,"V_LIVRAISON"));
    liv.setMnemonic(KeyEvent.VK_L);

    liv.setActionCommand(l(lang,"V_LIVRAISON"));

    //facture
    JRadioButton fact = new JRadioButton(l(lang,"V_FACTURE"));
    fact.setMnemonic(KeyEvent.VK_F);

    fact.setActionCommand(l(lang,"V_FACTURE"));
    fact.setSelected(true);
    IJISHO = l(lang,"V_FACTURE");
   
    setTitle(nom + "'s Ishyiga "+l(lang,"V_SESSION")+" +  "+l(lang,"V_TARIF")+" : " + TARIF + " ,  "+l(lang,"V_DEPOT")+" : " + DEPOT + " , "+l(lang,"V_MODE")+" : " + IJISHO);
    
    //Group the radio buttons.
    ButtonGroup group = new ButtonGroup();

    group.add(fact);

    group.add(pro);

    group.add(liv);

    pro.addActionListener(this);
    liv.addActionListener(this);
    fact.addActionListener(this);
    JPanel radioPanel = new JPanel(new GridLayout(0, 1));

    radioPanel.add(pro);
    radioPanel.add(liv);
    radioPanel.add(fact);

    add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);
    return radioPanel;
  }

  /**
   * Sell-button handler. With an empty basket it first shows the mode radio group. Then, if a
   * product is selected and the mode is not delivery-to-invoice, it makes sure the tax device
   * answers before the first line of a non-delivery sale and hands the product to addProductLot.
   */
  public void addProduct() {
    this.addButton.addActionListener((ae) -> {
        if ((ae.getSource() == this.addButton) && (cashier.getProductList().isEmpty())) {
          JOptionPane.showMessageDialog(frame, RadioButton(), l(lang,"V_OPTIONS"), JOptionPane.INFORMATION_MESSAGE);
        }
        if ((ae.getSource() == this.addButton) && (this.allProductList.getSelectedValue() != null)
            && (!IJISHO.equals(l(lang,"V_LIVRAISONFACT")))) {
          Product p = (Product) this.allProductList.getSelectedValue();
          if (p != null) {
            boolean sdcConnected = false;

            if (!IJISHO.equals(l(lang,"V_LIVRAISON"))) {
             
              // The device is queried only when RRA_CLIENT.isRRA2 is set and the basket is still
              // empty; an answer longer than four characters that is not "BUSY" counts as
              // connected.
              if ((!RRA_CLIENT.isRRA2) || (cashier.getProductList().size() > 0)) {
                sdcConnected = true;
              }
              if (!sdcConnected) {
                String data = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);

                if ((data != null) && (data.length() > 4) && (!data.equals("BUSY"))) {
                  sdcConnected = true;
                  JOptionPane.showMessageDialog(null, "ISHYIGA "+l(lang,"CONNECTED_RRA") + data);
                } else {
                  JOptionPane.showMessageDialog(null, "ISHYIGA "+l(lang,"V_NOT_CONNECTED_SDC"));
                }

              }

            } else {
              sdcConnected = true;
            }
            if (sdcConnected) {
              addProductLot(p);
            }
          } else {
            JOptionPane.showMessageDialog(frame, "[ NO SELECTION ] , " + l(lang,"V_STOCKCOURANT"), l(lang,"V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
          }

        }
        
    });
  }
  /**
   * Rounds qty up to a multiple of the value getPrixAchat returns for the code, when that value is
   * above 1 and the rounded amount fits in qtyLive. qty 7 with 5 gives ((7 + 4) / 5) × 5 = 10; if
   * qtyLive is 8, qty stays 7.
   */
  int getMoq(int qty,String code,int qtyLive ){
    int MOQ = this.cashier.db.getPrixAchat(code);
    System.out.println(MOQ);
    if (MOQ > 1){
    int rep  = ((qty + MOQ -1)/MOQ) * MOQ;
            System.out.println(rep);
      if(rep <= qtyLive)    
      qty = rep;
    else{
        System.out.println(qtyLive+"  >   "+rep);
}
      }
    System.out.println(qty);
      return qty;
  }

    /**
     * Adds one product to the basket after asking for lot and quantity. NOSTOCK products skip
     * lots: they get fixed lot data, a price check, and a confirmation when famille differs from
     * the depot. Other products need a lot from getLotOut for the current depot, a quantity the
     * lot can still cover, and an expiry later than dateToday. In delivery-to-invoice mode the
     * product is refused with a message.
     */
    void addProductLot(Product product) {
        boolean nostock = false;
        if (product.suivie_lot != null) {
            nostock = product.suivie_lot.toUpperCase().equals("NOSTOCK");
        }

        if (nostock) {
            double qty = getDoubleVal("[ " + product.productName + " ] "
                    + l(lang, "V_ZINGAHE") + " ?    ", "  ", 0);
            // managePV runs before the clone, so the line is built from the product after any
            // price change.
            managePV(product);
            Product prod = product.clone(qty);
            prod.exp = "010120";
            prod.lot = "NA";
            prod.liv = "" + Cashier.getDate();
            prod.DEPOTVEND = Main.DEPOT;
            prod.prix_revient = product.prix_revient;
            prod.qty = qty;

            if (prod.famille.equals(Main.DEPOT)) {
                cashier.add(prod);
                setData();
            } else {
                int answer = JOptionPane.showConfirmDialog(frame,
                        prod.famille + "  " + l(lang, "V_EDIT_ITEM") + "  "
                        + l(lang, "V_DEPOT") + "  "
                        + "\n  " + l(lang, "V_DIFERRENT") + " TO \n "
                        + l(lang, "V_CURRENT") + " " + Main.DEPOT + " ",
                        l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    cashier.add(prod);
                    setData();
                }
            }
        } else {
            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                Lot result = (Lot) JOptionPane.showInputDialog(
                        null, l(lang, "V_STOCK") + " " + l(lang, "V_TOTAL")
                        + " " + database.getQuantite(product.code, cashier.db.stat) + "  "
                        + "\n DEPOT : " + DEPOT, l(lang, "V_QUANTITE") + "**"
                        + l(lang, "V_DATEEXP") + "**"
                        + l(lang, "V_LOT"), JOptionPane.QUESTION_MESSAGE, null,
                        database.getLotOut(product.code, DEPOT), nom);

                if (result != null) {
                    double qty = getDoubleVal("[ " + product.productName + " ] ,"
                            + " " + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);

                    // Negative answers repeat the question; getDoubleVal returns -1 for a cancel
                    // too, so cancelling here keeps asking.
                    while (qty < 0) {
                        qty = getDoubleVal("[ " + product.productName + " ] ,"
                                + " " + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                + l(lang, "V_ASKED"), "  ", 0);
                    }
                    System.out.println("DbHandler.dbName  " + DbHandler.dbName);
                    double totalLive = cashier.db.getQuantite(product.code, cashier.db.stat);
                    String db = DbHandler.dbName.toUpperCase();
                    if (db.contains("KIPHAR")) {
                        Client client = getClient3(true);
                        // On a database named with "KIPHAR", the reservation check applies unless
                        // the chosen client's name contains a fixed word or the depot is "AO"; a
                        // refusal sets qty to 0, which skips the add.
                        if ((client == null || client.NOM_CLIENT == null || !(client.NOM_CLIENT.toUpperCase().contains("UNIPHARMA"))) && !(DEPOT.equals("AO"))) {
                            boolean nzatena = cashier.db.reservedStock(product.code, (int) product.secure_stock,
                                    totalLive,
                                    qty,
                                    lang,
                                    cashier.db.stat, product
                            );
                            if (!nzatena) {
                                qty = 0;
                            }
                        }
                    }
                    if (qty > 0) {
                        // The line is added only when howManyProductInSaleLot(result, qty) does
                        // not exceed the lot's qtyLive; otherwise the stock message shows the
                        // lot's and the total quantity.
                        if (cashier.howManyProductInSaleLot(result, qty) <= result.qtyLive) {
                            totalprice = 0;
                            tvaPrice = 0;
                            System.out.println(product.prix_revient);
                            Product r_product = product.clone(qty);
                            r_product.exp = result.dateExp;
                            r_product.lot = result.id_LotS;
                            r_product.liv = result.bon_livraison;
                            r_product.DEPOTVEND = DEPOT;
                            r_product.prix_revient = result.PRIX_REVIENT;
                            System.out.println(result.PRIX_REVIENT);
                            System.out.println(r_product.prix_revient);
                            r_product.courrant = result;
                            r_product.qty = qty;
                            // Expiry is stored as DDMMYY and rearranged to YYMMDD so it compares
                            // as a number: "311225" becomes 251231, and the lot is accepted only
                            // when dateToday is below it.
                            String createString
                                    = r_product.exp.substring(4)
                                    + r_product.exp.substring(2, 4) + r_product.exp.substring(0, 2);
                            Integer dateKey = new Integer(createString);
                            int p = (int) dateKey;
                            if (dateToday < p) {
                                if (managepv.equals("YES")) {
                                    managePV(r_product);
                                }

                                if (qty > 0) {
                                    // On a database whose name contains "central", a product whose
                                    // observation contains "TRANS" brings the TRANS01 product
                                    // along with the same quantity, taken from a depot lot holding
                                    // more than that quantity.
                                    if (DbHandler.dbName.contains("central") && product.observation.contains("TRANS")) {
                                        cashier.add(r_product);
                                        Product prod = cashier.db.getProductCodeTarif("TRANS01", TARIF, cashier.db.stat);
                                        double qte = cashier.db.getQuantite("TRANS01",
                                                cashier.db.stat
                                        );
                                        Lot lot = cashier.db.getLotOut2(prod.code,
                                                Main.DEPOT, qty);
                                        if (lot == null) {
                                            JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY") + " "
                                                    + l(lang, "V_BATCH") + " "
                                                    + l(lang, "V_BATCH") + " " + prod);
                                        }
                                        if (lot != null && lot.qtyLive > qty) {
                                            prod.exp = lot.dateExp;
                                            prod.lot = lot.id_LotS;
                                            prod.liv = lot.bon_livraison;
                                            prod.DEPOTVEND = Main.DEPOT;
                                            prod.prix_revient = lot.PRIX_REVIENT;
                                            prod.courrant = lot;
                                            prod.qty = qty;
                                            cashier.add(prod);
                                        } else {
                                            JOptionPane.showMessageDialog(null, prod + " "
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST")
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST") + qty);
                                        }
                                    } else if (result.PRIX_PROMOTION > 0) {
                                        int answer = JOptionPane.showConfirmDialog(frame,
                                                l(lang, "V_EN_PROMOTION") + "  \n "
                                                + l(lang, "V_APPLIQUE_PROMOTION")
                                                + "  \n " + l(lang, "V_PRIX_PROMOTION") + "  = "
                                                + result.PRIX_PROMOTION + " ",
                                                l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                        if (answer == JOptionPane.YES_OPTION) {
                                            r_product.currentPrice = result.PRIX_PROMOTION;
                                            cashier.add(r_product);
                                        } else {
                                            cashier.add(r_product);
                                        }
                                    } else {

                                        cashier.add(r_product);
                                    }

                                    // On ajoute ligne au draft.
                                    Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, "NA",
                                            r_product.code, r_product.lot, r_product.exp, r_product.liv, qty,
                                            product.currentPrice), cashier.db.conn);
                                } else {
                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"), l(lang, "V_ERROR"),
                                            JOptionPane.YES_OPTION);
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_PERIME") + " "
                                        + r_product.exp, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                            }

                            // The table is rebuilt even when the line was refused, and
                            // texttoBESent is emptied.
                            setData();
                            texttoBESent.setText(null);
                        } else {
                            product.check2(qty, DEPOT);

                            JOptionPane.showMessageDialog(frame,
                                    "[ " + product.productName + " ] , " + l(lang, "V_STOCK")
                                    + " " + l(lang, "V_NTIHAGIJE") + " , "
                                    + l(lang, "V_HASIGAYE") + "  "
                                    + result.qtyLive + "  " + l(lang, "V_ALL")
                                    + " "
                                    + totalLive,
                                    l(lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                } else { //Si le lot n'est pas donne
                    double qty = getDoubleVal("[ " + product.productName + " ] , "
                            + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);
                    // In proforma mode a lot may be left unchosen: expiry and batch are typed, and
                    // the line is added only for a positive quantity.
                    if (IJISHO.equals("PROFORMA")) {
                        totalprice = 0;
                        tvaPrice = 0;
                        Product r_product = product.clone(qty);
                        r_product.exp = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_EXPIRE"), "DDMMYY");
                        r_product.lot = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_BATCH"), l(lang, "V_BATCH"));
                        r_product.liv = "";
                        r_product.qty = qty;
                        if (qty > 0) {
                            cashier.add(r_product);
                        }

                        setData();
                    } else {
                        while (qty < 0) {
                            qty = getDoubleVal("[ " + product.productName + " ] , "
                                    + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                    + l(lang, "V_ASKED"), "  ", 0);
                        }
                        // Outside proforma mode, cancelling the lot dialog records a missed sale
                        // with the asked quantity and the current stock.
                        cashier.db.insertMissed(product.productName,
                                qty,
                                product.currentPrice,
                                database.getQuantite(product.code,
                                        cashier.db.stat),
                                nom,
                                product.productCode
                        );
                    }
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }

        }
    }

    /**
     * Variant of addProductLot used by the barcode listeners: the quantity is fixed at 1, so the
     * retry loop below never runs, while the stock, expiry, reservation and promotion checks match
     * addProductLot.
     */
    void addProductLotScanned(Product product) {
        boolean nostock = false;
        if (product.suivie_lot != null) {
            nostock = product.suivie_lot.toUpperCase().equals("NOSTOCK");
        }

        if (nostock) {
            double qty = getDoubleVal("[ " + product.productName + " ] "
                    + l(lang, "V_ZINGAHE") + " ?    ", "  ", 0);
            managePV(product);
            Product prod = product.clone(qty);
            prod.exp = "010120";
            prod.lot = "NA";
            prod.liv = "" + Cashier.getDate();
            prod.DEPOTVEND = Main.DEPOT;
            prod.prix_revient = product.prix_revient;
            prod.qty = qty;

            if (prod.famille.equals(Main.DEPOT)) {
                cashier.add(prod);
                setData();
            } else {
                int answer = JOptionPane.showConfirmDialog(frame,
                        prod.famille + "  " + l(lang, "V_EDIT_ITEM") + "  "
                        + l(lang, "V_DEPOT") + "  "
                        + "\n  " + l(lang, "V_DIFERRENT") + " TO \n "
                        + l(lang, "V_CURRENT") + " " + Main.DEPOT + " ",
                        l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    cashier.add(prod);
                    setData();
                }
            }
        } else {
            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                // The first available lot is taken without asking
                Lot result = null;
                Lot[] lotList = database.getLotOut(product.code, DEPOT);
                if (lotList != null && lotList.length > 0) {
                    result = lotList[0];
                }

                if (result != null) {
                    double qty = 1;
                    while (qty < 0) {
                        qty = getDoubleVal("[ " + product.productName + " ] ,"
                                + " " + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                + l(lang, "V_ASKED"), "  ", 0);
                    }

                    double totalLive = cashier.db.getQuantite(product.code, cashier.db.stat);
                    String db = DbHandler.dbName.toUpperCase();
                    if (db.contains("KIPHAR")) {
                        Client client = getClient3(true);
                        if ((client == null || client.NOM_CLIENT == null || !(client.NOM_CLIENT.toUpperCase().contains("UNIPHARMA"))) && !(DEPOT.equals("AO"))) {
                            boolean nzatena = cashier.db.reservedStock(product.code, (int) product.secure_stock,
                                    totalLive,
                                    qty,
                                    lang,
                                    cashier.db.stat, product
                            );
                            if (!nzatena) {
                                qty = 0;
                            }
                        }
                    }
                    if (qty > 0) {
                        if (cashier.howManyProductInSaleLot(result, qty) <= result.qtyLive) {
                            totalprice = 0;
                            tvaPrice = 0;
                            System.out.println(product.prix_revient);
                            Product r_product = product.clone(qty);
                            r_product.exp = result.dateExp;
                            r_product.lot = result.id_LotS;
                            r_product.liv = result.bon_livraison;
                            r_product.DEPOTVEND = DEPOT;
                            r_product.prix_revient = result.PRIX_REVIENT;
                            System.out.println(result.PRIX_REVIENT);
                            System.out.println(r_product.prix_revient);
                            r_product.courrant = result;
                            r_product.qty = qty;
                            String createString
                                    = r_product.exp.substring(4)
                                    + r_product.exp.substring(2, 4) + r_product.exp.substring(0, 2);
                            Integer dateKey = new Integer(createString);
                            int p = (int) dateKey;
                            if (dateToday < p) {
                                if (managepv.equals("YES")) {
                                    managePV(r_product);
                                }

                                if (qty > 0) {
                                    if (DbHandler.dbName.contains("central") && product.observation.contains("TRANS")) {
                                        cashier.add(r_product);
                                        Product prod = cashier.db.getProductCodeTarif("TRANS01", TARIF, cashier.db.stat);
                                        double qte = cashier.db.getQuantite("TRANS01",
                                                cashier.db.stat
                                        );
                                        Lot lot = cashier.db.getLotOut2(prod.code,
                                                Main.DEPOT, qty);
                                        if (lot == null) {
                                            JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY") + " "
                                                    + l(lang, "V_BATCH") + " "
                                                    + l(lang, "V_BATCH") + " " + prod);
                                        }
                                        if (lot != null && lot.qtyLive > qty) {
                                            prod.exp = lot.dateExp;
                                            prod.lot = lot.id_LotS;
                                            prod.liv = lot.bon_livraison;
                                            prod.DEPOTVEND = Main.DEPOT;
                                            prod.prix_revient = lot.PRIX_REVIENT;
                                            prod.courrant = lot;
                                            prod.qty = qty;
                                            cashier.add(prod);
                                        } else {
                                            JOptionPane.showMessageDialog(null, prod + " "
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST")
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST") + qty);
                                        }
                                    } else if (result.PRIX_PROMOTION > 0) {
                                        int answer = JOptionPane.showConfirmDialog(frame,
                                                l(lang, "V_EN_PROMOTION") + "  \n "
                                                + l(lang, "V_APPLIQUE_PROMOTION")
                                                + "  \n " + l(lang, "V_PRIX_PROMOTION") + "  = "
                                                + result.PRIX_PROMOTION + " ",
                                                l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                        if (answer == JOptionPane.YES_OPTION) {
                                            r_product.currentPrice = result.PRIX_PROMOTION;
                                            cashier.add(r_product);
                                        } else {
                                            cashier.add(r_product);
                                        }
                                    } else {

                                        cashier.add(r_product);
                                    }

                                    // On ajoute ligne au draft.
                                    Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, "NA",
                                            r_product.code, r_product.lot, r_product.exp, r_product.liv, qty,
                                            product.currentPrice), cashier.db.conn);
                                } else {
                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"), l(lang, "V_ERROR"),
                                            JOptionPane.YES_OPTION);
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_PERIME") + " "
                                        + r_product.exp, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                            }

                            setData();
                            texttoBESent.setText(null);
                        } else {
                            product.check2(qty, DEPOT);

                            JOptionPane.showMessageDialog(frame,
                                    "[ " + product.productName + " ] , " + l(lang, "V_STOCK")
                                    + " " + l(lang, "V_NTIHAGIJE") + " , "
                                    + l(lang, "V_HASIGAYE") + "  "
                                    + result.qtyLive + "  " + l(lang, "V_ALL")
                                    + " "
                                    + totalLive,
                                    l(lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                } else { //Si le lot n'est pas donne
                    double qty = getDoubleVal("[ " + product.productName + " ] , "
                            + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);
                    if (IJISHO.equals("PROFORMA")) {
                        totalprice = 0;
                        tvaPrice = 0;
                        Product r_product = product.clone(qty);
                        r_product.exp = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_EXPIRE"), "DDMMYY");
                        r_product.lot = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_BATCH"), l(lang, "V_BATCH"));
                        r_product.liv = "";

                        r_product.qty = qty;
                        if (qty > 0) {
                            cashier.add(r_product);
                        }

                        setData();
                    } else {
                        while (qty < 0) {
                            qty = getDoubleVal("[ " + product.productName + " ] , "
                                    + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                    + l(lang, "V_ASKED"), "  ", 0);
                        }
                        cashier.db.insertMissed(product.productName,
                                qty,
                                product.currentPrice,
                                database.getQuantite(product.code,
                                        cashier.db.stat),
                                nom,
                                product.productCode
                        );
                    }
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }

        }
    }

    /**
     * Delivery button: in delivery mode it closes the basket with status "FULL", and in
     * proforma-to-delivery mode as a delivery with status "FULL PRO"; in any other mode the click
     * does nothing.
     */
    public void livraison() {

        finLivraisonButton.addActionListener(ae -> {
            reconnect();
            if (ae.getSource() == finLivraisonButton) {

                if (IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                    lesTroisBoutton(IJISHO, "FULL", cashier.getProductList(), true);

                } else if (IJISHO.equals(l(lang, "V_PRO_LIV"))) {
                    lesTroisBoutton(l(lang, "V_LIVRAISON"), "FULL PRO", cashier.getProductList(), true);

                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Cash button: maps the mode to the sale status, "PRO PAYE" for proforma-to-invoice, "LIV
     * PAYE" for delivery-to-invoice and "PAYE" for a plain invoice, and empties toTrans after the
     * two conversions. Other modes show the use-another-button message.
     */
    public void cash() {

        cashButton.addActionListener(ae -> {
            reconnect();
            if (ae.getSource() == cashButton) {
                if (IJISHO.equals(l(lang, "V_PRO_FA"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "PRO PAYE",
                            cashier.getProductList(),
                            false);
                    toTrans = new LinkedList();

                } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "LIV PAYE",
                            cashier.getProductList(),
                            false);
                    toTrans = new LinkedList();
                } else if (IJISHO.equals(l(lang, "V_FACTURE"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "PAYE",
                            cashier.getProductList(),
                            false);

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                            + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + " ",
                            l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + " " + IJISHO,
                            JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Credit counterpart with the statuses "PRO FA", "LIV A PAYER" and "A PAYER". The invoice test
     * uses contains, so any mode text holding the invoice word qualifies.
     */
    public void Credit() {
        creditButton.addActionListener(ae -> {
            reconnect();
            if (ae.getSource() == creditButton) {

                if (IJISHO.equals(l(lang, "V_PRO_FA"))) {
                    lesTroisBoutton("FACTURE CREDIT ",
                            "PRO FA",
                            cashier.getProductList(),
                            true);
                    toTrans = new LinkedList();

                } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "LIV A PAYER",
                            cashier.getProductList(),
                            true);
                    toTrans = new LinkedList();
                } else if (IJISHO.contains(l(lang, "V_FACTURE"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "A PAYER",
                            cashier.getProductList(),
                            true);

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                            + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                            l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                            JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Checks line by line that the basket's lots still hold enough stock, stopping at the first
     * failure with a message and an error record. NOSTOCK lines are skipped. Other lines are
     * checked against their own lot, expiry and delivery in DEPOT. A null line fails at once.
     */
    boolean rebaNibaStockIhagije(LinkedList<Product> productList) {

        System.out.println("productList:  " + productList);

        DbHandler_Stock_Activity dsa = new DbHandler_Stock_Activity(null, true, true, "", umukozimushya.NAMES_ACCOUNT, false);

        for (int i = 0; i < productList.size(); i++) {
            Product p = productList.get(i);
            if (p == null) {
                JOptionPane.showMessageDialog(frame, i + "  " + l(lang, "V_LINE_HAS_PROBLEM"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                return false;
            }
            boolean nostock = p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("NOSTOCK");
            if (nostock) {
                continue;
            }

            // FABRICATION lines ask for a depot, then need, for each formula ingredient, one lot
            // there that passes getLotIhagije2 for p.qty × FAB_QTY; 3 units with FAB_QTY 0.5 need
            // 1.5. Without a formula only a message is shown and the line passes.
            if (p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("FABRICATION")) {

                LinkedList<Formula> listFormule = cashier.db.getLesFormule(p.code);
                Depot fabricationDepot = null;
                if (listFormule.size() > 0) {
                    Depot iyiFata = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null, database.getDepot(umukozimushya.AUTO_DEPOT), nom);
                    if (iyiFata != null) {
                        fabricationDepot = iyiFata;
                    }

                    for (int j = 0; j < listFormule.size(); j++) {
                        boolean reba = false;
                        System.out.println("SIZE YA FORMULE MBONYE NI:" + listFormule.size());
                        String codeProductFormule = listFormule.get(j).FAB_CODE;
                        Lot[] lotArray = cashier.db.getLotOut(codeProductFormule, fabricationDepot.CODE_DEPOT);
                        if (lotArray.length > 0) {
                            for (int k = 0; k < lotArray.length; k++) {

                                int productCode = lotArray[k].productCode;
                                String depot = fabricationDepot.CODE_DEPOT;
                                String lot = lotArray[k].id_LotS;
                                String exp = lotArray[k].dateExp;
                                String liv = lotArray[k].bon_livraison;
                                double qty = p.qty * listFormule.get(j).FAB_QTY;
                                if (!reba) {

                                    reba = DbHandler.getLotIhagije2(productCode, depot, lot, exp, liv, qty, cashier.db.stat, cashier.db.conn, dsa);
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, listFormule.get(j).FAB_NAME_ING + " NOT AVAILABLE ");
                        }
                        if (!reba) {
                            JOptionPane.showMessageDialog(frame, p.productName + " " + l(lang, "V_TAKEN"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                            cashier.db.insertError(" " + p.productCode + " " + DEPOT + " " + p.lot + " " + p.exp + " " + p.liv + " " + p.qty, "rebaNibaStockIhagije MAin");
                            return false;
                        }
                    }

                } else {

                    JOptionPane.showMessageDialog(null, l(lang, "V_NO_FABRICATION_FORMULA") + ":" + p.productName);
                }
            } else {
                boolean reba = DbHandler.getLotIhagije2(p.productCode, DEPOT, p.lot, p.exp, p.liv, p.qty, cashier.db.stat, cashier.db.conn, dsa);

                if (!reba) {
                    JOptionPane.showMessageDialog(frame, p.productName + " " + l(lang, "V_TAKEN"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                    cashier.db.insertError(" " + p.productCode + " " + DEPOT + " " + p.lot + " " + p.exp + " " + p.liv + " " + p.qty, "rebaNibaStockIhagije MAin");
                    return false;
                }
            }

        }

        return true;

    }

    /**
     * Closes the basket as a sale with the given MODE and STATUS. In order it checks that the
     * basket is not empty, that the tax device answers (except in delivery mode), that chosen
     * deliveries were not already converted, that stock is enough, and that a client exists. It
     * then builds the Invoice, lets EndSalePanel collect payment and print options, re-checks
     * stock, and calls basketFinish.
     */
    void lesTroisBoutton(String MODE, String STATUS, LinkedList<Product> productList, boolean umukiliya) {

        Client client = getClient3(umukiliya);
        if (cashier.getProductList().size() > 0) {
            cashier.db.checkConnection();
            boolean sdcConnected = true;
            // Delivery mode skips the device query; for the other modes an answer longer than four
            // characters that is not "BUSY" allows the sale.
            if (!IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                sdcConnected = false;

                if (!sdcConnected) {
                    String data = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);

                    if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                        sdcConnected = true;
                        JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "CONNECTED_RRA") + data);

                    } else {
                        JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
                    }

                }
            }
            if (!sdcConnected) {

                JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
            } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && cashier.db.isLivTransformed(toTrans) && !(DbHandler.dbName.toUpperCase().contains("BSC"))) {
                JOptionPane.showMessageDialog(frame, l(lang, "V_SOMEONE_HAS_TRANSFORMED") + "BL", "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);
            } else if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && client != null && !rebaNibaStockIhagije(productList)) {
                JOptionPane.showMessageDialog(frame, l(lang, "V_ITEM") + "  " + l(lang, "V_BAYIGUTANZE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);
            } else if (client != null) {
                String defaultQuittance = "";
                if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    // The receipt reference defaults to the first chosen delivery's reference, or
                    // to the second ';' field of the chosen cloud order header: "STORE;D-17" gives
                    // "D-17".
                    if (idcmdfromsever5.equals("")) {
                        defaultQuittance = toTrans.getFirst().reference;
                    } else {

                        String[] idcmd = idcmdfromsever5.split(";");
                        defaultQuittance = idcmd[1];
                    }
                } else if (!TARIF.equals("CASHNORM")) {
                    if (!idcmdfromsever5.equals("")) {
                        String[] idcmd = idcmdfromsever5.split(";");
                        defaultQuittance = idcmd[1];
                    }
                }

                // Some database names default the print choice to "EPSON"; the rest use the sorted
                // default text.
                String defaultPrint = l(lang, "V_SORTED_DEFAULT");
                if (dataBase.contains("agrotech") || dataBase.toUpperCase().contains("CELLAR")) {
                    defaultPrint = "EPSON";
                }

                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                Invoice toInsert2 = new Invoice(0,Cashier.getDate(), totalprice, nom, "", tvaPrice + 0.51, 0, '0', MODE, STATUS, "NON", "NON", "A FAIRE", "INVOICE", defaultQuittance, "NON", "CURRENT TIMESTAMP", TARIF, 1.0, "", 0, DEPOT, "", 0, 0, productList, client, footer);
                // For database names containing "HOTEL" or "BAR", the invoice employee can be
                // chosen among the employees of the chosen deliveries.
                if (toTransProformaAbakozi != null && (DbHandler.dbName.toUpperCase().contains("HOTEL") || DbHandler.dbName.toUpperCase().contains("BAR"))) {
                    toInsert2.EMPLOYE = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), " ", JOptionPane.QUESTION_MESSAGE, null, toTransProformaAbakozi.toArray(), nom);

                }
                // A basket from a cloud order reports the delivery back before payment is taken,
                // and the text sent is stored in export.
                if (!idcmdfromsever5.equals("")) {
                    toInsert2.export = sendLivCloud(cashier.getProductList(), client.NOM_CLIENT);
                }

                EndSalePanel erekana = new EndSalePanel(cashier.db, IJISHO, client, lesProfitCenter, printOption, defaultPrint, listdevise, defaultQuittance, toInsert2, MODE, productList, lesPaymentTypes);

                // The dialog's return value is ignored; niOk on the invoice decides what happens
                // next, and false leads to the not-enough-money message.
                JOptionPane.showConfirmDialog(null, erekana);
                System.out.println("toInsert2.niOk  " + toInsert2.niOk);
                if (toInsert2.niOk) {

                    toInsert2.SCANNED = '0';
                    String EstInStock = "";
                    // An empty answer from estDansStock lets the sale continue, any other text is
                    // shown as taken items; delivery-to-invoice skips this test and marks the
                    // invoice SCANNED '1'.
                    if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {

                     
                        EstInStock = cashier.db.estDansStock(cashier.getProductList(), cashier.db.stat, cashier.db.conn); //CHEKE IF THEY ARE AVAIBLE
                    } else {
                        toInsert2.SCANNED = '1';
                    }

                    System.out.println("EstInStock  " + EstInStock);

                    if (EstInStock.equals("")) {

                        try {
                            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && rebaNibaStockIhagije(productList)) {

                                System.out.println("EstInStock  " + EstInStock);

                                cashier.basketFinish(toInsert2, IJISHO, toInsert2.PRINT4, toTrans, toInsert2.MONEY, toInsert2.RESTE, tax);
                                System.out.println("EstInStock  " + EstInStock);
                            } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                                cashier.basketFinish(toInsert2, IJISHO, toInsert2.PRINT4, toTrans, toInsert2.MONEY, toInsert2.RESTE, tax);

                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_BAYIGUTANZE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);

                            }
                        } catch (Throwable ex) {
                            cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + ex, "" + ex);
                            int n = JOptionPane.showConfirmDialog(frame,
                                    ((l(lang, "V_ERROR") + " " + ex).substring(0, Math.min(30, ((l(lang, "V_ERROR") + " " + ex)).length() - 1)) + "\n "
                                            + l(lang, "V_CLEAN_BASKET")),
                                    l(lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                cashier.cleanList("", "");
                            } else {
                                cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), IJISHO + "UNCLEANED " + nom);
                            }
                        }

                        // After basketFinish, whether it returned or threw, the total and toTrans
                        // are reset and the table rebuilt.
                        this.totalprice = 0;
                        if (toTrans != null) {
                            toTrans = new LinkedList<>();

                        }

                        setData();
                    } else {
                        JOptionPane.showMessageDialog(frame, EstInStock + " " + l(lang, "V_PRODUCTISTAKEN"), " " + l(lang, "V_ATTENTION") + " ! ", JOptionPane.QUESTION_MESSAGE);
                    }

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_ENOUGH_MONEY") + "  / " + l(lang, "V_DEVISE") + "   / " + l(lang, "V_PRINT"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLIENT") + "  " + l(lang, "V_INTROUVABLE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
            }

            allTiersList.clearSelection();
        } else {
            JOptionPane.showMessageDialog(frame, l(lang, "V_BASKET_EMPTY"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Proforma button. With lines in the basket in a proforma mode, it saves them as a proforma
     * for a client after print and currency choices. Otherwise it offers the proforma menu:
     * convert proformas to an invoice or a delivery, duplicate one, switch to the cost-price
     * tariff, start a new proforma, or do nothing for print and sheet.
     */
    public void proformat() {
        proformat.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == proformat) {

                if (cashier.getProductList().size() > 0 && (IJISHO.equals("PROFORMA UPDATE") || IJISHO.equals("PROFORMA"))) {
                    Client c = getClient3(false);
                    if (c != null) {
                        int REDUCTION = 0;
                        String PRINT = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_PRINT"), JOptionPane.QUESTION_MESSAGE, null, printOption, l(lang, "V_SORTED_DEFAULT"));
                        double taux = 1;
                        String Devise = this.devise;
                        // A currency print asks for a currency and an exchange rate; getDoubleVar
                        // gives -1 on a cancel, and the rate goes into the invoice.
                        if (PRINT.contains(l(lang, "V_DEVISE"))) {
                            Devise = (String) JOptionPane.showInputDialog(null,
                                    l(lang, "V_OPTIONS"),
                                    l(lang, "V_PRINT"),
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    new String[]{"EURO", "USD", "USH", "KSH", "CAD"},
                                    "");
                            taux = this.getDoubleVar(l(lang, "V_EXCHANGE_RATE"), "");
                           
                        }
                        String lieu = "";
                        String delai = "";
                        String payed = "";
                        String info = "";
                        String[] footer1 = {"", "", "", "", "", "", "", lieu, delai, payed, info, l(lang, "V_EXCHANGE_RATE") + "   : " + c.REDUCTION};
                        // Total and VAT are cast to int here, so 1234.6 is stored as 1234.
                        Invoice toInsert = new Invoice(0,Cashier.getDate(), (int) this.totalprice, nom, "", (int) this.tvaPrice, 0, '0', "", "", "NON", "NON", "A FAIRE", l(lang, "V_LIVRAISON"), "", "NON", "CURRENT TIMESTAMP", this.TARIF, taux, Devise, REDUCTION, this.DEPOT, "", 0, 0, cashier.getProductList(), c, footer1);

                        EndSalePanel erekana = new EndSalePanel(cashier.db, IJISHO, c, lesProfitCenter, printOption, "A4", listdevise, "", toInsert, "PROFORMA", cashier.getProductList(), lesPaymentTypes);

                        JOptionPane.showConfirmDialog(null, erekana);
                        System.out.println("toInsert2.niOk  " + toInsert.niOk);
                        if (toInsert.niOk) {
                            try {
                                cashier.basketFinish(toInsert, IJISHO, PRINT, toTrans, 0, 0, tax);

                            } catch (Throwable ex) {
                                cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), "" + ex);
                                int n = JOptionPane.showConfirmDialog(frame,
                                        ((l(lang, "V_ERROR") + " " + ex).substring(0, Math.min(30, ((l(lang, "V_ERROR") + " " + ex)).length() - 1)) + "\n "
                                                + l(lang, "V_CLEAN_BASKET")),
                                        l(lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);
                                if (n == JOptionPane.YES_OPTION) {
                                    cashier.cleanList("", "");
                                } else {
                                    cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), IJISHO + "UNCLEANED " + nom);
                                }
                            }
                        }

                        toTrans = new LinkedList<>();
                        setData();
                        proformat.setBackground(Color.pink);
                    } else {
                        JOptionPane.showMessageDialog(frame, l(lang, "V_CLIENT") + "  " + l(lang, "V_INTROUVABLE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                    }
                } else {
                    String s = (String) JOptionPane.showInputDialog(
                            null,
                            l(lang, "V_OPTIONS"),
                            l(lang, "V_PROFORMA"),
                            JOptionPane.QUESTION_MESSAGE,
                            null, // null for icon defaults.
                            new String[]{l(lang, "V_PRO_FA"), l(lang, "V_PRO_LIV"), l(lang, "V_DUPLICATE"), l(lang, "V_PRO_PR"), l(lang, "V_MUSHYA"), l(lang, "V_PRINT"), l(lang, "V_FEUILLE")},
                            l(lang, "V_PRO_FA"));

                    if (!(s == null || s.equals(l(lang, "V_FEUILLE")))) {
                        if (s.equals(l(lang, "V_PRO_PR"))) {
                            // The cost-price option sets TARIF to "REVIENT" and replaces
                            // allProduct directly with getProductRevient() instead of calling
                            // cashier.stock.
                            TARIF = "REVIENT";
                            cashier.allProduct = cashier.db.getProductRevient();
                            setT("", IJISHO, TARIF, DEPOT);
                            showProduct();

                        } else if (s.equals(l(lang, "V_MUSHYA"))) {

                            if (setT("", "PROFORMA", TARIF, DEPOT)) {
                                proformat.setBackground(Color.red);
                            }

                        } else if (s.equals(l(lang, "V_PRINT"))) {
                        } else if (s.equals(l(lang, "V_PRO_FA")) || s.equals(l(lang, "V_PRO_LIV"))) {
                            // Conversion goes through transformProFa, which updates proforma
                            // quantities and allocates lots; a database name with "BSC" instead
                            // adds the lines directly without lots.
                            LinkedList<List> pro = getProformas(s);
                            if (pro != null && pro.size() > 0) {

                                if (!(DbHandler.dbName.toUpperCase().contains("BSC"))) {
                                    transformProFa(pro);
                                } else {

                                    sortStockLotAutomaticDirect(pro);

                                }
                            }

                        } else if (s.equals(l(lang, "V_DUPLICATE"))) {

                            // Duplicating copies the chosen proformas' lines at their prices and
                            // switches to "PROFORMA" mode, turning the button red.
                            LinkedList<List> pro = getProformas(s);
                            if (pro != null && pro.size() > 0) {

                                duplicateProforma(pro);
                                IJISHO = "PROFORMA";

                                proformat.setBackground(Color.red);

                            }

                        }

                    }
                }
            }
        });
    }

    /**
     * Collects the lines of the proformas the user ticks for the client, within the typed period
     * and status. Proformas with status OK are taken directly; others need a confirmation. Each
     * chosen proforma is appended to toTrans and passed to upDateProforma, and their lines are
     * concatenated. It also reloads stock and sets IJISHO to mode.
     */
    LinkedList<List> getProformas(String mode) {
        Client c = getClient3(false);
        LinkedList<List> docListBIG = new LinkedList<>();
        String Debut = JOptionPane.showInputDialog("DEBUT ", deb.getText());
        String FIN = JOptionPane.showInputDialog("FIN ", fin.getText());
        LinkedList<String> lesProformaStatus = database.lesProformaStatus(Debut, FIN);
        String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_PROFORMA"), JOptionPane.QUESTION_MESSAGE, null, lesProformaStatus.toArray(), "OK");
        LinkedList<Doc> proforma = database.openDoc(c.NUM_AFFILIATION, "PROFORMA", choixx, Debut, FIN);
        if (proforma != null && !proforma.isEmpty()) {

            LinkedList<JCheckBox> jcheck = new LinkedList<>();
            JPanel pane = new JPanel();
            // Boxes go into five rows and GridLayout adds columns as needed: 12 proformas give 5
            // rows of 3 columns.
            int div = proforma.size() / 5;
            pane.setLayout(new GridLayout(5, div));
            for (int i = 0; i < proforma.size(); i++) {
                Doc ret = proforma.get(i);

                JCheckBox now = new JCheckBox("" + ret);
                jcheck.add(now);
                pane.add(now);
            }
            JOptionPane.showMessageDialog(null, pane, l(lang, "V_SELECT") + "  " + l(lang, "V_PROFORMA") + "  " + TARIF, JOptionPane.INFORMATION_MESSAGE);
            for (int i = 0; i < proforma.size(); i++) {
                if (jcheck.get(i).isSelected()) {
                    Doc ok = proforma.get(i);
                    boolean done = false;
                    if (ok.status.equals("OK")) {
                        done = true;
                    } else {
                        int n = JOptionPane.showConfirmDialog(frame, l(lang, "V_STATUS") + " " + l(lang, "V_NOT") + " " + ok.status + "  "
                                + l(lang, "V_DO_YOU_WANT_TO_PROCEED"), l(lang, "V_DRAFT"), JOptionPane.YES_NO_OPTION);

                        if (n == JOptionPane.YES_OPTION) {
                            done = true;
                        }
                    }
                    if (done) {

                        toTrans.add(ok);
                    }

                }

            }
            cashier.stock(TARIF);
            showProduct();
            IJISHO = mode;
            Main.DEPOT = DEPOT;
            TARIF = TARIF;

            int n2 = 0;
            for (int j = 0; j < toTrans.size(); j++) {
                Doc doc = toTrans.get(j);
                LinkedList<List> docList = database.openDocList(doc.id_doc, "LIST_PROFORMA", "ID_PROFORMA");
                docListBIG.addAll(docList);
                // n2 stays 0, so every document in toTrans goes through upDateProforma.
                if (n2 == 0) {
                    database.upDateProforma(doc.id_doc);
                }

            }

        } else {
            JOptionPane.showMessageDialog(frame, l(lang, "V_EMPTY_RESULTAT") + "  " + l(lang, "V_FOR") + "  " + c.NOM_CLIENT, l(lang, "V_IKIBAZO"), JOptionPane.WARNING_MESSAGE);
        }
        return docListBIG;
    }

    /**
     * Caps each proforma line at the depot stock and records both figures with upDateProformaList
     * before allocating lots. Stock 4 for 10 asked gives 4 sold; stock 12 for 10 keeps 10; stock 0
     * records -1.
     */
    void transformProFa(LinkedList<List> docList) {
        for (int i = 0; i < docList.size(); i++) {
            List pro = docList.get(i);
            double qteStock = database.getQuantite(pro.code, DEPOT);
            double qteVendue = pro.qty;
            if (qteStock <= qteVendue) {
                qteVendue = qteStock;
            }
            if (0 == qteVendue) {
                qteVendue = ((-1) * 1.0);
            }
            database.upDateProformaList(pro, qteStock, qteVendue);

        }
        sortStockLotAutomatic2(docList);

    }

    /**
     * Copies proforma lines into the basket at the proforma price, looked up by code with
     * cost-price data and keeping lot and expiry; lines with zero quantity are left out.
     */
    void duplicateProforma(LinkedList<List> docList) {
        for (int i = 0; i < docList.size(); i++) {
            List pro = docList.get(i);
            Product pi = database.getProductRevientCode(pro.code, "CODE", "");
            pi.exp = pro.exp;
            pi.lot = pro.lot;
            pi.liv = "";
            pi.qty = pro.qty;
            pi.currentPrice = pro.price;
            pi.originalPrice = pro.price;

            if (pi.qty > 0) {

                cashier.add(pi);
            }

        }
        setData();//kugaragaza ibyongewe ku gipanel

    }

    // Asks for a non-negative number, with up to three attempts; returns -1 on failure or cancel
     public double getDoubleVar(String message, String initialValue) {
        double entier = -1.;
        int i = 0;
        String in = JOptionPane.showInputDialog(message, initialValue);
        boolean askAgain = true;
        while (in != null && i < 3 && askAgain) {
            try {
                // An empty answer counts a try and asks again; "2.5" returns 2.5 and "-3" returns
                // -1.
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(message, initialValue);
                } else {
                    entier = new Double(in).doubleValue();
                    askAgain = false;
                    if (entier < 0.) {
                        entier = -1.;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, message + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                askAgain = true;
                entier = -1.;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"),
                    l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1.;
        }
        return entier;
    }

    // Asks for a non-negative integer, with up to three attempts; returns -1 on failure or cancel
    public int getIntVar(String message, String initialValue) {
        int entier = -1;
        int i = 0;
        String in = JOptionPane.showInputDialog(message, initialValue);
        boolean askAgain = true;
        while (in != null && i < 3 && askAgain) {
            try {
                // Integer rejects decimals, so "7.5" counts as a bad try while "7" returns 7.
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(message, initialValue);
                } else {
                    entier = new Integer(in).intValue();
                    askAgain = false;
                    if (entier < 0) {
                        entier = -1;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, message + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                askAgain = true;
                entier = -1;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"),
                    l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1;
        }
        return entier;
    }

    
    /**
     * Opens the price-edit panel for the selected product, or for none, after a CHANGE permission
     * check, then reloads the tariff's stock and reselects the same row index; that index points
     * at whatever product sits there after the reload.
     */
    public void changePrice() {
        actButton.addActionListener(ae -> {
            if (ae.getSource() == actButton) {
                if (checkPermission2("CHANGE")) {
                    LinkedList<Product> prod = new LinkedList<Product>();
                    int index = allProductList.getSelectedIndex();
                    if (index != -1) {
                        prod.add((Product) allProductList.getSelectedValue());
                    }
                    JOptionPane.showConfirmDialog(null, new Data(umukozimushya, cashier, TARIF, prod));
                    
                    cashier.stock(TARIF);
                    setTitle(nom + "'s Ishyiga " + l(lang, "V_SESSION") + " +  " + l(lang, "V_TARIF") + "  " + TARIF + "  " + DEPOT);
                    showProduct();
                    
                    if (index != -1) {
                        allProductList.setSelectedIndex(index);
                    }
                } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED_TO"), l(lang, "V_ACCESS"), JOptionPane.ERROR_MESSAGE);            
                }
            }
        });
    }

    /**
     * Opens the file viewer for this account, server and database.
     */
    public void actualise() {
        dataButton.addActionListener(ae -> {
            if (ae.getSource() == dataButton) {
                new VoirFichier(umukozimushya, Server, dataBase,cashier.db,tax);
                
            }
        });
    }

    /**
     * Invoice quick view: resets the static totals of VoirFichier, loads invoices for the period
     * in deb and fin, narrowed to the selected client if any, and puts the totals read after the
     * query in the window title. The last argument is 1 here and -1 in the refund view.
     */
    public void un() {
        invoiceQuickView.addActionListener(ae -> {
            if (ae.getSource() == invoiceQuickView) {
                if (checkPermission2("INVOICE")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    String titre;
                    JTable invoiceTable;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        invoiceTable = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(invoiceTable, l(lang, "V_FACTURE") + " " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + "  " + titre, inv,cashier.db,umukozimushya,tax);
                    } else {
                        inv = VoirFichier.getInvoiceBeta2("", cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        invoiceTable = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(invoiceTable, l(lang, "V_FACTURE") + " " + l(lang, "V_CLIENT") + "   ALL  " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    /**
     * Refund quick view: same steps as the invoice view with type "REFUND", sign -1, and the
     * client filter on INVOICE.num_affiliation.
     */
    public void deux() {
        refundQuickView.addActionListener(ae -> {
            if (ae.getSource() == refundQuickView) {
                if (checkPermission2("REFUND")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    JTable invoiceTable;
                    String titre;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        String query = " and INVOICE.num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "REFUND", -1);
                        invoiceTable = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(invoiceTable, l(lang, "V_REFUND") + " " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv, cashier.db,umukozimushya,tax);
                    } else {
                        inv = VoirFichier.getInvoiceBeta2("", cashier.db, deb.getText(), fin.getText(), "REFUND", -1);
                        invoiceTable = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(invoiceTable, l(lang, "V_REFUND") + " " + l(lang, "V_CLIENT") + "   ALL " + titre, inv, cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    /**
     * Delivery quick view; it opens a window only when a client is selected in the list.
     */
    public void trois() {
        deliveryOUTQuickView.addActionListener(ae -> {
            if (ae.getSource() == deliveryOUTQuickView) {
                if (checkPermission2("LIVRAISON")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    String titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                    if (c != null) {
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        inv = VoirFichier.getInvoiceLiv(query, cashier.db, deb.getText(), fin.getText());
                        new showJTable(VoirFichier.invoiceV2(inv, true), " Livraison " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    /**
     * Proforma quick view; without a selected client the query is not narrowed and the title has
     * no client name.
     */
    public void quatre() {
        proformaQuickView.addActionListener(ae -> {
            if (ae.getSource() == proformaQuickView) {
                if (checkPermission2("PROFORMA")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    String titre;
                    String query = "";
                    String clientName = "";
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        System.out.println(query);
                        clientName = l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT;
                    }
                        
                    LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "PROFORMA",1);
                        
                    titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                    new showJTable(VoirFichier.invoiceV2(inv, true), " PROFORMA " + clientName + " " + titre, inv,cashier.db,umukozimushya,tax);
                }
            }
        });
    }

    /**
     * Finance view for the period, behind the COMPTA permission.
     */
    public void cinq() {
        purchaseQuickView.addActionListener(ae -> {
            if (ae.getSource() == purchaseQuickView) {
                if (this.checkPermission2("COMPTA")) {
                    new VoirFinance(cashier.db, "", deb.getText(), fin.getText());
                    
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), "  ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    /**
     * Client balance view: invoices and refunds of the selected client in the period, merged into
     * one table, behind the COMPTA permission; without a selected client nothing opens.
     */
    public void six() {
        orderQuickView.addActionListener(ae -> {
            if (ae.getSource() == orderQuickView) {
                if (checkPermission2("COMPTA")) {
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        VoirFichier.tvaYose = 0;
                        VoirFichier.Yose = 0;
                        VoirFichier.cashYose = 0;
                        VoirFichier.creditYose = 0;
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        query = " and INVOICE.num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        LinkedList<Invoice> ref = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "REFUND", -1);

                        inv.addAll(ref);
                        String titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(VoirFichier.invoiceV2(inv, true), "BALANCE " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                    
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), "  ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    /**
     * Tax summary for the period, behind the TAXES permission.
     */
    public void sept() {
        margeQuickView.addActionListener(ae -> {
            if (ae.getSource() == margeQuickView) {
                if (checkPermission2("TAXES")) {
                    VoirFichier.Taxes(deb.getText(),fin.getText(),cashier.db.stat);
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), l(lang, "V_MARGE"), JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }
    /**
     * Margin view for the period, behind the MARGE permission.
     */
    public void huit() {
        huitVedette.addActionListener(ae -> {
             if (ae.getSource() == huitVedette) {
                    if (checkPermission2("MARGE")) {
                        VoirFichier.marge(deb.getText(), fin.getText(),cashier.db.stat);
                        
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), l(lang, "V_MARGE"), JOptionPane.PLAIN_MESSAGE);
                    }
                }
        });
    }
    /**
     * Removes the selected basket row; the row index equals the list position because setData
     * builds rows in list order. Nothing happens without a selection or in delivery-to-invoice
     * mode.
     */
    public void removeProduct() {
        removeButton.addActionListener(ae -> {
            if (ae.getSource() == removeButton && cashier.getProductList() != null) {
                if (jTable.getSelectedRow() != -1) {
                    if (!IJISHO.equals(l(lang,"V_LIVRAISONFACT"))) {
                        Product p = cashier.getProductList().get(jTable.getSelectedRow());
                        cashier.remove(p);
                        setData();
                    }
                }
            }
        });
    }

    /**
     * Draft menu: save the basket as a draft for a client, reopen drafts by client or by employee
     * and start time, or print the basket as a draft document.
     */
    public void reload() {
        draftButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent ae) {
                if (ae.getSource() == draftButton) {
                    final String choixx = (String) JOptionPane.showInputDialog(
                            null,
                            l(lang, "V_OPTIONS"),
                            l(lang, "V_DRAFT"),
                            JOptionPane.QUESTION_MESSAGE,
                            null, new String[]{l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY"), l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_NAME"), l(lang, "V_PRINT") + " " + l(lang, "V_DRAFT"), l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_TIME")}, // Array of choices
                            l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY")); // Initial choice

                    if (choixx != null) {
                        if (choixx.equals(l(lang, "V_PRINT") + " " + l(lang, "V_DRAFT"))) {
                            Client cli = getClient3(false);
                            // Price array for the draft print: net, VAT, total and two zeros; with
                            // total 1180 and VAT 180 it is {1000, 180, 1180, 0, 0}.
                            double[] ibiciro = new double[]{totalprice - tvaPrice, tvaPrice, totalprice, 0, 0};
                            PrintVars convertInvoiceVars = cashier.db.convertInvoiceVarsData(
                                    Cashier.getDate(),
                                    "DRAFT",
                                    l(lang, "V_FACTURE"), " ", "RWF", "DRAFT", 1,
                                    l(lang, "V_THIS_IS_NOT_AN_INVOICE"), DbHandler.dbName, umukozimushya.NAMES_ACCOUNT);
                            LinkedList<Lot> lotList = new LinkedList<>();
                            LinkedList<Product> getProductListDB = cashier.getProductList();
                            for (int i = 0; i < getProductListDB.size(); i++) {
                                Product prod = getProductListDB.get(i);
                                // Unit VAT is price − price / (1 + tva): 1180 at 0.18 gives 180
                                // VAT and 1000 net.
                                double tvU = prod.currentPrice - prod.currentPrice / (1 + prod.tva);
                                String puht = (prod.currentPrice - tvU) + "";
                                String tvu = tvU + "";
                                String putt = prod.currentPrice + "";
                                String ptt = (prod.currentPrice * prod.qty) + "";
                                Lot lo = new Lot(prod.code, prod.productName + "",
                                        prod.lot, prod.exp, prod.qty + "",
                                        puht, tvu, putt, ptt, "", "");
                                lotList.add(lo);
                            }
                            String print = (String) JOptionPane.showInputDialog(
                                    null,
                                    l(lang, "V_OPTIONS"),
                                    l(lang, "V_PRINT"),
                                    JOptionPane.QUESTION_MESSAGE,
                                    null, new String[]{l(lang, "V_PRINT") + " " + "A4", l(lang, "V_PRINT") + " " + "EPSON"}, // Array of choices
                                    l(lang, "V_PRINT") + " " + "A4"); // Initial choice
                            boolean epson = false;
                            if (print != null && print.equals(l(lang, "V_PRINT") + " " + "EPSON")) {
                                epson = true;
                            }
                            new Print_BL_DR_RB(cashier.db,
                                    DbHandler.img, cashier.db.convertInvoiceTiers(cli, cli.TAX_NUMBER),
                                    convertInvoiceVars, lotList, ibiciro, new String[]{}, epson, cashier.getProductList(),
                                    1, 0.05, umukozimushya.NAMES_ACCOUNT, tax.MRC);
                        } else if (choixx.equals(l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY"))) {
                            Client cli = getClient3(false);
                            // Saving first deletes this employee's drafts with client "NA", the
                            // per-line drafts addProductLot writes, and any earlier draft for this
                            // client, so the saved draft holds exactly the current lines.
                            Draft.deleteAllDraftEmployeNA(umukozimushya.NAMES_ACCOUNT, cashier.db.statDraft);
                            Draft.deleteDraft(umukozimushya.NAMES_ACCOUNT, cli.NOM_CLIENT, cashier.db.statDraft);
                            for (int i = 0; i < cashier.getProductList().size(); i++) {
                                Product pi = cashier.getProductList().get(i);
                                Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, cli.NOM_CLIENT, pi.code, pi.lot, pi.exp, pi.liv, pi.qty, pi.currentPrice), cashier.db.connDraft);
                            }
                            // The tariff is then switched to the client's ASSURANCE group through
                            // setT.
                            setT(cli.NOM_CLIENT, IJISHO, cli.ASSURANCE, DEPOT);
                        } else if (choixx.equals(l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_NAME"))) {
                            Client cli = getClient3(false);
                            // quotes are doubled so the values cannot break out of the SQL literals
                            String sql = " where  ijisho like '%" + IJISHO + "%' and employe='" + String.valueOf(umukozimushya.NAMES_ACCOUNT).replace("'", "''") + "' and NUM_CLIENT = '" + String.valueOf(cli.NOM_CLIENT).replace("'", "''") + "' ";
                            String res = "";
                            LinkedList<Draft> listD = Draft.getDraftList(sql, cashier.db.stat);
                            LinkedList<Product> reloaded = new LinkedList<Product>();
                            for (int i = 0; i < listD.size(); i++) {
                                Draft d = listD.get(i);
                                res += "\n " + d;
                                // Reloaded lines take the current TARIF price from
                                // getProductCodeTarif and the draft's quantity, lot, expiry and
                                // delivery.
                                Product pi = cashier.db.getProductCodeTarif(d.CODE, TARIF, cashier.db.stat);
                                pi.qty = d.QTE;
                                pi.exp = d.INFO2;
                                pi.lot = d.INFO1;
                                pi.liv = d.INFO3;
                                pi.DEPOTVEND = DEPOT;
                                reloaded.add(pi);
                            }
                            int n = JOptionPane.showConfirmDialog(frame,
                                    l(lang, "V_CONFIRM_UPDATE") + "  " + res
                                    + "",
                                    l(lang, "V_DRAFT"),
                                    JOptionPane.YES_NO_OPTION);
                            // Lines are added only after confirmation and only when at least one
                            // draft line was found.
                            if (n == JOptionPane.YES_OPTION && reloaded.size() > 0) {
                                cashier.addAll(reloaded);
                                setData();
                            }
                        } else if (choixx.equals(l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_TIME"))) {
                            String EMPLOYE = JOptionPane.showInputDialog(null, l(lang, "V_USER"), umukozimushya.NAMES_ACCOUNT);
                            String HEURE = JOptionPane.showInputDialog(null, l(lang, "V_START_TIME"), DbHandler.startTime());
                            // quotes are doubled so the typed values cannot break out of the SQL literals
                            String sql = " where  ijisho like '%" + IJISHO + "%' and employe='" + String.valueOf(EMPLOYE).replace("'", "''") + "' and heure > '" + String.valueOf(HEURE).replace("'", "''") + "' ";
                            String res = "";
                            LinkedList<Draft> listD = Draft.getDraftList(sql, cashier.db.stat);
                            LinkedList<Product> reloaded = new LinkedList<Product>();
                            for (int i = 0; i < listD.size(); i++) {
                                Draft d = listD.get(i);
                                res += "\n " + d;
                                Product pi = cashier.db.getProductCodeTarif(d.CODE, TARIF, cashier.db.stat);
                                pi.qty = d.QTE;
                                pi.exp = d.INFO2;
                                pi.lot = d.INFO1;
                                pi.liv = d.INFO3;
                                reloaded.add(pi);
                            }
                            int n = JOptionPane.showConfirmDialog(frame,
                                    l(lang, "V_CONFIRM_UPDATE") + "  " + res
                                    + "",
                                    l(lang, "V_DRAFT"),
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION && reloaded.size() > 0) {
                                cashier.addAll(reloaded);
                                setData();
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Quantity-change button: the new quantity must be positive and below the product's stock in
     * DEPOT, and an accepted change also runs managePV. With stock 10, asking 10 is refused and
     * the remaining quantity is shown.
     */
    public void resetPrice() {
        resetpriceButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            ActionEvent ae) {
                        if (ae.getSource() == resetpriceButton
                                && jTable.getSelectedRow() != -1
                                && !IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                            Product p = cashier.getProductList().get(jTable.getSelectedRow());
                            double qtyCode = getDoubleVal("[ " + p.productName + " ] , "
                                    + l(lang, "V_ZINGAHE") + " ?", "" + p.qty, 0);
                            if (qtyCode > 0 && qtyCode != -1
                                    && qtyCode < p.getQuantite(DEPOT)) {
                                totalprice = 0;
                                tvaPrice = 0;
                                if (qtyCode > 0) {
                                    p.qty = qtyCode;
                                } else {
                                    JOptionPane.showConfirmDialog(frame,
                                            l(lang, "V_POSITIVE_VALUE"),
                                            l(lang, "V_ERROR"),
                                            JOptionPane.OK_OPTION);
                                }
                                managePV(p);
                                setData();
                            } else if (qtyCode > 0) {
                                JOptionPane.showMessageDialog(frame,
                                        p.productName + " " + l(lang, "V_HASIGAYE") + "  " + p.qtyLive,
                                        l(lang, "V_IKIBAZO"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                });
    }

    /**
     * Lets a user with the PRICE permission change a basket line's price and logs each change with
     * the old price. The floor is cost × (1 + minimum margin), the margin read from key
     * V_MARGE_MINIMUM and 0.1 when that text is not a number: cost 1000 gives 1100. A price at or
     * below the floor needs the override password.
     */
    void managePV(Product l) {
        if (checkPermission2("PRICE")) {
            System.out.println("ndinjiye");
            System.out.println(l(lang, "V_MARGE_MINIMUM") + l(lang, "V_ATTENTION"));
            double V_MARGE_MINIMUM = 0.1;
            try {
                V_MARGE_MINIMUM = Double.parseDouble(l(lang, "V_MARGE_MINIMUM"));
            } catch (NumberFormatException n) {
                System.out.println(l(lang, "V_MARGE_MINIMUM") + l(lang, "V_ATTENTION"));
            }
            double ancien = l.originalPrice;
            double previent = l.prix_revient * (1 + V_MARGE_MINIMUM);
            double ifashweprice = getDoubleVar("[ " + l.productName + " ]    , "
                    + l(lang, "V_PRICE") + " ? \n " + l(lang, "V_COST")
                    + "   "
                    + l.prix_revient,
                    "" + l.currentPrice);
            // size of the price change and the change allowed by rateChange
            int nouv = (int) Math.abs(l.currentPrice - ifashweprice);
            // On databases whose name contains "MULT" or "LEMEDICALE", a change larger than
            // currentPrice × rateChange also needs confirmation and the password: at 1000 with
            // rate 1, a new price of 2500 changes by 1500 and does.
            int accepted = (int) (l.currentPrice * rateChange);
            System.out.println(" ifashweprice " + ifashweprice + " previent " + previent + " (ifashweprice <= previent) " + (ifashweprice <= previent)
                    + "  nouv " + nouv + " accepted " + accepted + " rateChange " + rateChange
                    + " l.currentPrice " + l.currentPrice + " (accepted - nouv) " + (accepted - nouv));
            if (DbHandler.dbName.toUpperCase().contains("MULT")
                    || DbHandler.dbName.toUpperCase().contains("LEMEDICALE")) {
                if ((ifashweprice <= previent)
                        || (accepted - nouv) < 0) {
                    int n = JOptionPane.showConfirmDialog(frame,
                            ifashweprice + " < " + previent + " + " + V_MARGE_MINIMUM + "% " + l(lang, "V_OR") + "  "
                            + l(lang, "V_LIMITE_DEPASSE")
                            + "",
                            l(lang, "V_ATTENTION"),
                            JOptionPane.YES_NO_OPTION);
                    if (n == JOptionPane.YES_OPTION) {
                        String typed = JOptionPane.showInputDialog(
                                l(lang, "V_FORCAGE"), "");
                        if (typed != null && typed.equals(l(lang, "V_PWD_FORCAGE"))) {
                            l.currentPrice = ifashweprice;
                            l.originalPrice = ifashweprice;
                            database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                            setData();
                        }
                    }

                } else {
                    l.currentPrice = ifashweprice;
                    l.originalPrice = ifashweprice;
                    database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                    setData();
                }
            } else {
                if ((ifashweprice <= previent)) {
                    String typed = JOptionPane.showInputDialog(
                            l(lang, "V_FORCAGE"), "");
                    if (typed != null && typed.equals(l(lang, "V_PWD_FORCAGE"))) {
                        l.currentPrice = ifashweprice;
                        l.originalPrice = ifashweprice;
                        database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                        setData();
                    }
                } else {
                    l.currentPrice = ifashweprice;
                    l.originalPrice = ifashweprice;
                    database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName, ifashweprice, l.code, ancien);
                    setData();
                }
            }
        }
    }

    /**
     * Parses a price text, giving 0 for empty or non-numeric input: "12.5" gives 12.5 and "abc"
     * gives 0.
     */
    public static double getIn(String in) {
        double productPrice;
        try {
            if (in.equals("")) {
                productPrice = 0;
            } else {
                productPrice = new Double(in);
            }
        } catch (NumberFormatException e) {
            productPrice = 0;
        }
        return productPrice;
    }

    /**
     * Empties the basket, the chosen documents and the totals, then rebuilds the table.
     */
    public void annule() {
        cleanButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            ActionEvent ae) {
                        if (ae.getSource() == cleanButton) {
                            cashier.cleanList("", "");
                            toTrans.clear();
                            totalprice = 0;
                            tvaPrice = 0;
                            setData();
                        }
                    }
                });
    }

    /**
     * Barcode input on the cash button; the lookup scans cashier.allProduct, so only products
     * loaded for the current tariff and depot are found.
     */
    public void scancash() {
        cashButton.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Only the Enter key (code 10, the hash of a one-char string is its char value)
                // ends a scan; every other typed character is appended to the buffer scanBuffer, so a
                // barcode scanner that sends Enter after the code triggers one lookup per scan.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(scanBuffer)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            // The message shows currentScan, not the buffer scanBuffer, unlike the other
                            // scan listeners.
                            JOptionPane.showMessageDialog(frame, currentScan + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " " + l(lang, "V_STOCK") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        scanBuffer = "";
                        break;

                    default:
                        scanBuffer = scanBuffer + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    /**
     * Barcode input on the credit button; a code not found shows the buffer in the message.
     */
    public void scanCredit() {
        creditButton.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Same Enter-terminated scan handling as the cash button, sharing the one buffer
                // scanBuffer across all scan buttons.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(scanBuffer)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, scanBuffer + "  "
                                    + l(lang, "V_STOCKCOURRANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        scanBuffer = "";
                        break;

                    default:
                        scanBuffer = scanBuffer + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    /**
     * Barcode input on the slot 1 tariff button, same Enter-terminated scan as the payment
     * buttons.
     */
    public void scanTARIF1() {
        TARIFF1.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(scanBuffer)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, scanBuffer + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        scanBuffer = "";
                        break;

                    default:
                        scanBuffer = scanBuffer + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    /**
     * Barcode input on the slot 2 tariff button.
     */
    public void scanTARIF2() {
        TARIFF2.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(scanBuffer)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, scanBuffer + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        scanBuffer = "";
                        break;

                    default:
                        scanBuffer = scanBuffer + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    /**
     * Barcode input on the slot 4 tariff button.
     */
    public void scanGros() {
        TARIFF4.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(scanBuffer)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, scanBuffer + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO") + " ! ",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        scanBuffer = "";
                        break;

                    default:
                        scanBuffer = scanBuffer + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    /**
     * Barcode input on the slot 6 tariff button, written as an if instead of a switch; it also
     * prints the buffer after each character.
     */
    public void scanTARIFF6() {
        TARIFF6.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = "" + ck;
                // a line feed ends the scanned barcode collected so far
                if (cc.hashCode() == 10) {
                    Product p = null;
                    for (int z = 0; z < cashier.allProduct.size(); z++) {
                        Product j = cashier.allProduct.get(z);
                        if (j.codeBar.equals(scanBuffer)) {
                            p = j;
                            break;
                        }
                    }
                    if (p != null) {
                        addProductLotScanned(p);
                    } else {
                        JOptionPane.showMessageDialog(frame, scanBuffer + "  " + (l(lang, "V_NTABWO")) + " " + (l(lang, "V_MURI")) + " " + (l(lang, "V_TARIF")) + " " + (l(lang, "V_COURANT")), (l(lang, "V_IKIBAZO")) + " ! ", JOptionPane.WARNING_MESSAGE);
                    }
                    scanBuffer = "";
                } else {
                    scanBuffer = scanBuffer + ck;
                    System.out.println(scanBuffer);
                }
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
    }

    /**
     * Depot button: with an empty basket and the DEPOT permission, it picks a depot allowed by
     * AUTO_DEPOT, stores it in Main.currentDepot, switches tariff and depot through setT and
     * reloads stock. Any other case shows the not-authorised message, including a click with lines
     * in the basket.
     */
    public void depot() {
        depotButton.addActionListener((ActionEvent ae)
                -> {
            if (ae.getSource() == depotButton && cashier.getProductList().isEmpty() && checkPermission2("DEPOT")) {
                Depot iyiFata = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null, database.getDepot(umukozimushya.AUTO_DEPOT), nom);
                if (iyiFata != null) {
                    Main.currentDepot = iyiFata;
                    setT("", IJISHO, Main.currentDepot.TARIF, Main.currentDepot.CODE_DEPOT);
                    cashier.stock(TARIF);
                    showProduct();

                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_AUTHORISED"), (l(lang, "V_ATTENTION")), JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Shows the stock movements of the selected product in a dialog.
     */
    public void mvt2() {
        mvt2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == mvt2 && allProductList.getSelectedValue() != null) {
                    Product p = (Product) allProductList.getSelectedValue();
                    if (p != null) {
                        JOptionPane.showConfirmDialog(null, new MvtProduct(Server, p.productCode, p.productName, p.code, dataBase));
                    }
                }
            }
        });
    }

    /**
     * Opens the product sheet of the selected product when the account has ITEM; the sheet is
     * built before the permission check.
     */
    public void fiche() {
        item.addActionListener((ActionEvent ae)
                -> {
            if (ae.getSource() == item) {
                Product p = (Product) allProductList.getSelectedValue();
                if (p != null) {
                    int n = 0;
                    ShowProductV7 sp = new ShowProductV7(p, cashier.db, umukozimushya);
                    if (checkPermission2("ITEM")) {
                        n = JOptionPane.showConfirmDialog(null, sp, p.productCode + " | " + p.code + " | " + p.productName, JOptionPane.OK_CANCEL_OPTION);
                    } else {
                        JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_AUTHORISED"), (l(lang, "V_ATTENTION")), JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * Handles the close button: only a yes answer logs the session end with the drawer total
     * Cashier.yose2, closes the database and exits the JVM. super.processWindowEvent is not
     * called, so other window events get no default handling here.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_EXITISHYIGA")) + " ?", (l(lang, "V_CHECKFINISH")) + "?", JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                saleJList.setListData(new String[0]);
                try {
                    database.insertLogin2(nom, "OUT", Cashier.yose2, "IMPORTNEW" + versionIshyiga);
                    database.closeConnection();
                } catch (Throwable e) {
                    database.insertError("" + e, "processWindowEvent");
                }
                System.exit(0);
            }
        }
    }

    /**
     * Static prompt for a non-negative integer; i is the number of tries already used and the
     * limit is 3, so passing 2 leaves one retry. Cancel gives -1, a negative value becomes -1, and
     * running out of tries shows a STOP message.
     */
    public static int getIntValD(String s, String s1, int i) {
        int entier = -1;
        int j = 3;
        String in = "";
        in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        do {
            if (in != null && i < j && askAgain) {
                try {
                    if (in.equals("")) {
                        i = i + 1;
                        in = JOptionPane.showInputDialog(null, s + "NUMBER ", ": 1");
                    } else {
                        entier = new Integer(in).intValue();
                        askAgain = false;
                        if (entier < 0) {
                            entier = -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    i = i + 1;
                    in = JOptionPane.showInputDialog(null, s + " = " + in + " NUMBER !");
                    askAgain = true;
                }
            } else {
                break;
            }

        } while (askAgain);

        if (i == j) {
            JOptionPane.showMessageDialog(null, "STOP ", " EXIT ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Decimal version used for quantities: "2.5" returns 2.5, "-1" and a cancel both give -1, and
     * empty or bad input asks again until the three tries are used.
     */
    public static double getDoubleVal(String s, String s1, int i) {
        double entier = -1;
        int j = 3;
        String in = "";
        in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        do {
            if (in != null && i < j && askAgain) {
                try {
                    if (in.equals("")) {
                        i = i + 1;
                        in = JOptionPane.showInputDialog(null, s + "NUMBER", "");
                    } else {
                        entier = new Double(in).doubleValue();
                        askAgain = false;
                        if (entier < 0) {
                            entier = -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    i = i + 1;
                    in = JOptionPane.showInputDialog(null, s + " = " + in + "NUMBER");
                    askAgain = true;

                }
            } else {
                break;
            }

        } while (askAgain);

        if (i == j) {
            JOptionPane.showMessageDialog(null, "MAX", "EXIT", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Takes the client selected in the list, or asks for a name and lets the user pick among
     * getClientB matches. When the client's ASSURANCE differs from TARIF the user must confirm.
     * The client is returned only when umukiliyaSawa is false; with no client found it offers to
     * create one and returns null.
     */
    Client getClient3(boolean umukiliyaSawa) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }
        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(frame, l(lang, "V_INTITUTILE") + " " + l(lang, "V_NAMECLIENT"));
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"),
                        JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
            }
        }

        if (cliente != null) {
            int n = 0;
            if (n == 0) {
                // For a client whose group equals the current tariff no question is asked.
                if (!cliente.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_GROUPE")) + "  VS  " + cliente.ASSURANCE + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " " + TARIF, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.OK_CANCEL_OPTION);
                }

                if (n == 0) {
                    System.out.println("umukiliyaSawa   " + umukiliyaSawa);
                    if (!umukiliyaSawa) {
                        return cliente;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else {
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_URASHAKA")) + "  " + l(lang, "V_KUMUSHYIRAMO"), "  " + (l(lang, "V_NTAWE")) + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                ClientInterface ci = new ClientInterface(umukozimushya, database, "", TARIF);
            }
            return null;

        }

    }

    /**
     * Like getClient3, but the name prompt is prefilled with live and the client's details are
     * shown for confirmation before the tariff check; the client is returned when both answers are
     * yes.
     */
    Client getClientCLoud(String live) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }
        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(l(lang, "V_INTITUTILE") + " " + l(lang, "V_NAMECLIENT"), live);
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
            }
        }

        if (cliente != null) {
            int n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_INTITUTILE")) + "  =" + cliente.NOM_CLIENT + (l(lang, "V_ADRESSE"))
                    + "\n    =" + cliente.PRENOM_CLIENT + (l(lang, "V_COMPTE"))
                    + "\n  " + cliente.NUM_AFFILIATION + (l(lang, "V_REDUCTION")) + "\n       =" + cliente.REDUCTION + (l(lang, "V_GROUPE"))
                    + "\n  " + cliente.ASSURANCE + "  " + (l(lang, "V_TARIF_ACTUELLE")) + "  " + TARIF
                    + "\n " + l(lang, "V_DPT") + "        =" + cliente.EMPLOYEUR, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                if (!cliente.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_GROUPE")) + cliente.ASSURANCE + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " " + TARIF, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);
                }

                if (n == 0) {
                    return cliente;
                } else {
                    return null;

                }
            } else {
                return null;
            }

        } else {
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_URASHAKA")) + "  " + l(lang, "V_KUMUSHYIRAMO"), "  " + (l(lang, "V_NTAWE")) + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                ClientInterface p1 = new ClientInterface(umukozimushya, database, "", TARIF);
            }
            return null;
        }

    }

    /**
     * Adds an imported line to productList2 with the file's prices and quantity and fixed lot
     * data, adding its amount and VAT to totalprice and tvaPrice. VAT comes out of the
     * VAT-inclusive amount: 1180 at 0.18 gives h = 1000 and 180 VAT. Any error is printed and the
     * list returned as built so far.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, ReadFormat rf) {
        try {
            prod.currentPrice = rf.saleprice;
            prod.originalPrice = rf.original;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = rf.qty;

            totalprice = totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !" + rf.date + "!");
            double h = (prod.currentPrice * prod.qty) / (1 + (prod.tva));
            tvaPrice = tvaPrice + (h * (prod.tva));

            productList2.add(prod);
            // A code containing "CAR" on a non-USD line adds a packaging line "EMBAL" at priceEmb
            // with the same quantity.
            if (prod.code.contains("CAR") && !rf.isUsd) {
                System.out.println(prod.code + " ; 708 ; INNNN " + rf.qty);
                Product p = cashier.db.getProductCodeTarifPrix("EMBAL", TARIF, rf.priceEmb, cashier.db.stat);
                if (p != null) {
                    p.currentPrice = rf.priceEmb;
                    p.originalPrice = rf.priceEmb;
                    p.exp = "311220";
                    p.lot = "AUTO";
                    p.liv = "BLA01";
                    p.DEPOTVEND = "PRINCIPAL";
                    p.prix_revient = 0;
                    p.qty = rf.qty;
                    totalprice = totalprice + (p.currentPrice * p.qty);
                    System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                    h = (p.currentPrice * p.qty) / (1 + (p.tva));
                    tvaPrice = tvaPrice + (h * (p.tva));
                    productList2.add(p);
                }
            }

            // A product whose observation contains "TRANS" adds transport: the quantity is merged
            // into a line whose code equals that observation when one exists, otherwise a product
            // found by priceTrans is added.
            if (prod.observation != null && prod.observation.contains("TRANS")
                    && rf.priceTrans != 0) {
                boolean ntirimo = true;
                for (int i = 0; i < productList2.size(); i++) {
                    Product p = productList2.get(i);
                    if (p.code.equals(prod.observation)) {
                        productList2.get(i).qty = productList2.get(i).qty + rf.qty;

                        totalprice = totalprice + (p.currentPrice * rf.qty);
                        System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; INNNN " + rf.date);
                        h = (p.currentPrice * rf.qty) / (1 + (p.tva));
                        tvaPrice = tvaPrice + (h * (p.tva));
                        ntirimo = false;
                        break;

                    }
                }
                if (ntirimo) {
                    System.out.println(prod.code + " ; DDD  INNNN " + rf.date);
                    Product p = cashier.db.getProductCodeTarifPrice(TARIF, rf.priceTrans, cashier.db.stat);
                    if (p != null) {
                        p.exp = "311220";
                        p.lot = "AUTO";
                        p.liv = "BLA01";
                        p.DEPOTVEND = "PRINCIPAL";
                        p.prix_revient = 0;
                        p.qty = rf.qty;
                        totalprice = totalprice + (p.currentPrice * p.qty);
                        System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                        h = (p.currentPrice * p.qty) / (1 + (p.tva));
                        tvaPrice = tvaPrice + (h * (p.tva));
                        productList2.add(p);
                    }
                }
            }

        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Web variant: price, originalPrice and quantity come from the web product, with the same
     * fixed lot data and the same total and VAT updates.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, Product productFromWeb) {
        try {
            prod.currentPrice = productFromWeb.currentPrice;
            prod.originalPrice = productFromWeb.originalPrice;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = productFromWeb.qty;

            totalprice = totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !!");
            double h = (prod.currentPrice * prod.qty) / (1 + (prod.tva));
            tvaPrice = tvaPrice + (h * (prod.tva));

            productList2.add(prod);

        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Swaps the first two '/'-separated parts: "M/D/Y" becomes "D/M/Y". Text without '/' is
     * returned as it is, and null gives "null"; text with '/' but not exactly three parts gives
     * "".
     */
    String giraItarikiNeza(String inde) {
        String st = "";

        System.out.println(inde + " inde ");
        if (inde != null && inde.contains("/")) {
            String sp2[] = inde.split("/");
            if (sp2 != null && sp2.length == 3) {

                st = st + sp2[1] + "/" + sp2[0] + "/" + sp2[2];
            }
        } else {
            st = st + inde;
        }
        System.out.println(st + " iiiiiiiiiiiiiiiiiii ");
        return st;
    }

    /**
     * Runs autoStartIntegration(index) on a SwingWorker thread when VCIS_MODEL is "WEB" or
     * "BUSHIDO", and forwards the worker's progress to pbWorker2. This worker never publishes, so
     * the label keeps "RUNNING".
     */
    public void sunika_Bushihi() {
        SwingWorker<LinkedList<Lot>, String> worker = new SwingWorker<LinkedList<Lot>, String>() {

            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {
                if (VCIS_MODEL != null && (VCIS_MODEL.equals("WEB") || VCIS_MODEL.equals("BUSHIDO"))) {
                    autoStartIntegration(index);
                }
                return null;
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(java.util.List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);

                lblWorker.setText(" RESULT " + (latestResult) + " /" + maxNumber);
            }

        };
        worker.execute();

        lblWorker.setText(" RUNNING");

        worker.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {

                if ("progress".equals(evt.getPropertyName())) {

                    pbWorker2.setValue((Integer) evt.getNewValue());
                }
            }
        });
    }

    /**
     * Imports the loaded invoice lines in the background, grouping the lines
     * that share an invoice number into one proforma.
     */
    public void importer() {

        // Works through invoices2 in order on a worker thread. Consecutive lines with the same
        // invoice number go into productList2; when the number changes, the finished group is
        // ended as a proforma through EndProformaSilent5, a half-second pause follows, and a new
        // group starts. The last group is ended after the loop. For lines A, A, B, line B ends the
        // proforma for A and the final step ends B.
        SwingWorker<LinkedList<Lot>, String> worker = new SwingWorker<LinkedList<Lot>, String>() {
            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {
                maxNumber = invoices2.size();
                double timeTake = ((maxNumber * 1500) / 360000d);
                System.out.println(maxNumber + " iiiiiii111112iiiiiiiiiiii ");

                String currentInvoice = invoices2.getFirst().invoice;
                totalprice = 0;
                tvaPrice = 0;
                System.out.println(" iiiiiii22222iiiiiiiiiiii ");

                LinkedList<Product> productList2 = new LinkedList<Product>();
                Client client = Db_Integration.getClientCompte2(invoices2.getFirst().numTier, "", cashier.db.statDraft, cashier.db.connDraft);
                System.out.println(invoices2.size() + " invoices2.size() ");

                String ref = "" + currentInvoice;

                System.out.println(maxNumber + " iiiiiiiiiiiiiiiiiii " + ref);
                int i = 0;
                String list = "";
                sageTotal2 = 0;
                ReadFormat rf = null;
                for (; i < maxNumber; i++) {

                    System.out.println(ref + " iiiiiiiiiiiiiiiiiii " + i);
                    {
                        rf = invoices2.get(i);
                        try {
                            if (rf.invoice.equals(currentInvoice)) {

                                // A product not found by its description shows a fatal-error
                                // dialog, and addProductInList then catches the failure on the
                                // null product.
                                Product prod = Db_Integration.getProductByName(rf.description, cashier.db.statDraft);
                                if (prod == null) {
                                    JOptionPane.showMessageDialog(null, l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + l(lang, "V_EXITING_ITEM_NOT_FOUND") + rf.description);
                                }
                                productList2 = addProductInList(productList2, prod, rf);
                                list += "\n " + prod;
                            } else {
                                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                                Invoice current = new Invoice(0, rf.date, totalprice, nom, "", tvaPrice, 0, '0', "", "OK", "NON", "NON", "A FAIRE", "PROFORMA", "" + ref, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, devise, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
                                sageTotal2 += totalprice;

                                totalprice = 0;
                                tvaPrice = 0;

                                if (i > 0) {
                                    cashier.EndProformaSilent5(current, tax);
                                }

                                Thread.sleep(500);

                                //CLeaning the list
                                productList2 = new LinkedList<Product>();
                                Product prod = Db_Integration.getProductByName(rf.description, cashier.db.statDraft);
                                if (prod == null) {
                                    JOptionPane.showMessageDialog(null, l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + l(lang, "V_EXITING_ITEM_NOT_FOUND") + rf.description);
                                }
                                productList2 = addProductInList(productList2, prod, rf);
                                list += "\n " + prod;

                                // The client for the new group is looked up by account number
                                // first and by name second; if both fail, errorHandler reports it
                                // with "CONTINUE".
                                client = Db_Integration.getClientCompte2(rf.numTier, "", cashier.db.statDraft, cashier.db.conn);
                                //Verify if the client number exist
                                if (client == null) {
                                    client = Db_Integration.getClientName2(rf.nomTier, cashier.db.statDraft);
                                    if (client == null) {
                                        Integration.errorHandler(rf.numTier + l(lang, "V_NOT") + " " + l(lang, "V_FOUND") + " " + rf.nomTier, "CONTINUE", 2);
                                    }
                                }
                                // On a database name containing "BSC2", references of invoices
                                // without "INV" become the number plus " PAYABLE BY " and the date
                                // with its first two parts swapped.
                                if (!(rf.invoice.contains("INV")) && DbHandler.dbName.toUpperCase().contains("BSC2")) {
                                    ref = rf.invoice + " PAYABLE BY " + giraItarikiNeza(rf.date);
                                } else {
                                    ref = rf.invoice;
                                }
                                currentInvoice = rf.invoice;

                                list = "";
                            }
                        } catch (HeadlessException | InterruptedException e) {
                            System.out.println(rf + "  d " + e);
                        }

                        //Set process
                        setProgress(100 * i / maxNumber);
                        publish(i + "");

                    }
                }
                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                System.out.println(dbName + "ddddddddddddddddddddddddd" + ref);
                if (!(rf == null)) {

                    if (!(ref.contains("INV")) && DbHandler.dbName.toUpperCase().contains("BSC2")) {
                        ref = ref + " PAYABLE BY " + giraItarikiNeza(rf.date);
                    }
                }
                System.out.println("ddddddddddddddddddddddddd");
                if (!(rf == null)) {
                    if (i > 0) {
                        Invoice current = new Invoice(0, rf.date, totalprice, nom, "", tvaPrice, 0, '0', "", "", "NON", "NON", "A FAIRE", "PROFORMA", "" + ref, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, devise, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
                        sageTotal2 += totalprice;

                        totalprice = 0;
                        tvaPrice = 0;
                        System.out.println("   " + i);

                        cashier.EndProformaSilent5(current, tax);
                    }
                }

                //set progress bar in final for 100%
                setProgress(100 * i / maxNumber);
                publish(i + "");
                return null;
            }

            @Override
            protected void done() {

                // The report gives the number of lines read and the sum of the proforma totals.
                String resultat = l(lang, "V_IMPORT_REPORT") + "\n" + l(lang, "V_LINES_ENTERED") + invoices2.size() + "\n" + l(lang, "V_TOTAL_AMOUNT") + RRA_PRINT2.setVirgule(sageTotal2, 1, 0.005);
                JOptionPane.showMessageDialog(texttoBESent, resultat);
            }

            @Override
            protected void process(java.util.List<String> chunks) {

                String latestResult = chunks.get(chunks.size() - 1);

                lblWorker.setText(" RESULT " + latestResult + " /" + maxNumber);
            }

        };
        worker.execute();
        lblWorker.setText(" RUNNING");
        worker.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("progress")) {
                    pbWorker2.setValue((Integer) evt.getNewValue());
                }
            }
        });

    }

    /**
     * True when value parses as an int. Every nine-digit string fits, since 999999999 is below the
     * int limit, so the TIN checks amount to length 9 and a parseable number; a leading '+' or '-'
     * also parses.
     */
    boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException exc) {
            return false;
        }
        return true;
    }

    /**
     * Turns a sale request into an invoice once and returns the stored response for it. Request
     * lines are priced from the current tariff, converted to packs when cond_bup is set, and
     * totalled. If a response already exists for the sale or refund key it is returned without
     * creating anything, so a repeated request gets the same answer. Only a request whose CREDIT
     * is 0 builds and ends an invoice here. An empty string means no response was found.
     */
    public String respondMtnPrePaidWebService(ReadFormatXml xmlFormat, DbHandler db) {

        int fact = -1;
        totalprice = 0;
        tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<Product>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.stat, null);
        String response = "";

        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            Product prod = cashier.db.getProductCodeTarif(productfromweb.code, TARIF, db.stat);
            prod.tva = productfromweb.tva;
            if (prod.cond_bup != 0) {
                // The cast binds to productfromweb.qty before the division, so 30 units with
                // cond_bup 12 give 2 packs.
                prod.qty = (int) productfromweb.qty / prod.cond_bup;
            } else {
                prod.qty = (int) productfromweb.qty;
            }
            System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
            productList2 = addProductInList(productList2, prod, productfromweb);
        }

        System.out.println("NINJIYEMO MURI PROFORMA 1");

        String responseTransaction = null;

        // Sale requests look up an existing answer by key, number and employee; refund requests by
        // key only.
        if (xmlFormat.flag.contains("Sale")) {
            responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat, xmlFormat.SALFCY, cashier.db.connDraft);
        } else if (xmlFormat.flag.contains("Refund")) {
            responseTransaction = DbHandler.getWebRefund(xmlFormat.EXT_KEY, db.stat);

        }

        System.out.println("NINJIYEMO MURI PROFORMA 2");
        if ((!(responseTransaction != null)) && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
            if (xmlFormat.CREDIT != 0) {
                MODE = "FACTURE CREDIT";
            } else {
                System.out.println("NINJIYE KURI BPCINV null" + (xmlFormat.BPCINV != null));
                System.out.println("NINJIYE KURI BPCINV length" + (xmlFormat.BPCINV.length()));
                System.out.println("NINJIYE KURI BPCINV xmlFormat" + (isInteger(xmlFormat.BPCINV)));

                // BPCINV "123456789" becomes the client's TIN; "12345" or "12345678X" is cleared
                // and written to an error file named with the current time in milliseconds.
                if ((xmlFormat.BPCINV != null) && (xmlFormat.BPCINV.length() == 9) && (isInteger(xmlFormat.BPCINV))) {
                    System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);
                    client.TAX_NUMBER = xmlFormat.BPCINV;
                } else {
                    // an invalid TIN is cleared and logged
                    System.out.println("NINJIYE KURI andika");
                    client.TAX_NUMBER = "";
                    System.out.println("NINJIYE KURI andika");
                    DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date()).getTime() + "errorTin.txt");

                }
                System.out.println("NINJIYE KURI CURRENT");
                Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0', MODE, xmlFormat.EXT_KEY, "NON", "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", TARIF, xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);
                totalprice = 0;
                tvaPrice = 0;
                System.out.println("NINJIYE KURI ENDINVOICE");
                fact = Cashier.EndInvoiceSilent2(cashier.db, current, true, prepaidPortSDC, tax, true);
                System.out.println("NINJIYE KURI ENDINVOICE");
                responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat, xmlFormat.SALFCY, cashier.db.connDraft);

            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);

        }
        // A non-empty response is returned; on a database name containing "RADIANT", a newly
        // created invoice is also printed silently to the request's file name.
        if (responseTransaction != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + responseTransaction);
            if (!(fact == -1)) {
                System.out.println("FFFFFFFFFILE NAME " + xmlFormat.FILE_NAME);
                if (DbHandler.dbName.contains("RADIANT")) {
                    cashier.db.printRetardRRASortedSilent(fact, "NS", xmlFormat.FILE_NAME, tax);
                }
            }
            return responseTransaction;
        }
        return "";
    }

    /**
     * Same pattern for a proforma request: an existing proforma answer is returned as it is;
     * otherwise, if every product was found, a proforma is saved through EndProformaWebSilent5,
     * cashier.cleanList is called with its number, and the answer is read back.
     */
    public String respondProfoWebService(ReadFormatXml xmlFormat, Statement state) {

        int fact = -1;
        totalprice = 0;
        tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<Product>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        String response = "";

        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            Product prod = this.cashier.db.getProductCodeTarif(productfromweb.code, TARIF, state);
            // A single unknown product sets stocknisawa to false, and then no proforma is created.
            if (prod == null) {
                stocknisawa = false;
                continue;
            }
            prod.tva = productfromweb.tva;
            if (prod.cond_bup != 0) {
                prod.qty = (int) productfromweb.qty / prod.cond_bup;
            } else {
                prod.qty = (int) productfromweb.qty;
            }
            System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
            productList2 = addProductInList(productList2, prod, productfromweb);
        }

        System.out.println("NINJIYEMO MURI PROFORMA 1");

        String profo = null;
        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {
            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 2");
        if ((!(profo != null)) && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            System.out.println("NINJIYE KURI BPCINV null" + (xmlFormat.BPCINV != null));
            System.out.println("NINJIYE KURI BPCINV length" + (xmlFormat.BPCINV.length()));
            System.out.println("NINJIYE KURI BPCINV xmlFormat" + (isInteger(xmlFormat.BPCINV)));

            if ((xmlFormat.BPCINV != null) && (xmlFormat.BPCINV.length() == 9) && (isInteger(xmlFormat.BPCINV))) {
                System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);
                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {
                // an invalid TIN is cleared and logged
                System.out.println("NINJIYE KURI andika");
                client.TAX_NUMBER = "";
                System.out.println("NINJIYE KURI andika");
                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date()).getTime() + "errorTin.txt");

            }
            System.out.println("NINJIYE KURI CURRENT");
            Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, nom, "", tvaPrice, 0, '0', "", "OK", "NON", "NON", "A FAIRE", "PROFORMA", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
            totalprice = 0;
            tvaPrice = 0;
            System.out.println("NINJIYE KURI ENDPROFORMA");
            fact = Cashier.EndProformaWebSilent5(cashier.db, current, tax);
            String num_fact = cashier.db.getNumFact("PROFORMA", fact, "ID_PROFORMA");
            System.out.println(num_fact);

            cashier.cleanList("PROFORMA", num_fact);
            System.out.println("NINJIYE KURI ENDPROFORMA");

            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);

        } else {
            System.out.println("---------wagombaga gusiba----------" + response);

        }
        if (profo != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + profo);
            return profo;
        }
        return "";
    }

    /**
     * Opens a file chooser in the directory remembered under info, saves the chosen directory back
     * under the same key, and returns directory + "\\" + file name.
     */
    String getPath(String info) {
        JFileChooser chooser = new JFileChooser();
        String path = Db_Integration.getString(info, database.stat);
        System.out.println(path);
        chooser.setCurrentDirectory(new File(path));

        int returnVal = chooser.showOpenDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println(l(lang, "V_OPEN") + " " + l(lang, "V_FILE") + chooser.getSelectedFile().getName());
        }
        path = chooser.getCurrentDirectory() + "";
        String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
        System.out.println(s);
        Db_Integration.updateLive(info, path, database.conn);

        return s;
    }

    /**
     * Maps index to a label and runs it through integration. The labels skip the numbers 6 and 18,
     * so position 16 is "19.BUSHALI" and position 17 is "20.BUSHIDO".
     */
    private void autoStartIntegration(int index) {
        System.out.println(VCIS_MODEL + " INNNNNNNNNNNNNNNNNNNNNN index " + index);
        String[] typecmd = {
            "1.XLSX DETAIL SAGE EVO",
            "2.XLSX ONE SAGE EVO",
            "3.CVS GLOBILL",
            "4.XLSX ALL SAGE EVO",
            "5.XLS ONE SAGE X3 PRODUIT",
            "7.XLS DETAIL SAGE EVO",
            "8.XLS ALL SAGE EVO",
            "9.PREBGH",
            "10.CSV CBS",
            "11.RUN CBS",
            "12.WEBSERVICE",
            "13.REFUND FILE",
            "14.LIVE BILL RUN",
            "15.INTEGRATION",
            "16.PUNZER",
            "17.XLS ONE SAGE X3 TRANSPORT",
            "19.BUSHALI",
            "20.BUSHIDO",
            "21.INTEGRATION RESHAPE"
        };

        integration(typecmd[index]);
    }

    /**
     * Import/export button: lists the formats, preselects one from words in the database name, and
     * runs the choice through integration; a cancel passes null, which integration ignores. This
     * list ends at "19.BUSHALI", so "20.BUSHIDO" and "21.INTEGRATION RESHAPE" are reached only
     * through autoStartIntegration.
     */
    public void importExport() {

        IMPORT_EXPORT.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == IMPORT_EXPORT) {
                System.err.println("  clickedclickedclickedclickedclickedclickedclickedclickedclickedclicked ");
                String[] typecmd = {"1.XLSX DETAIL SAGE EVO", "2.XLSX ONE SAGE EVO", "3.CVS GLOBILL", "4.XLSX ALL SAGE EVO", "5.XLS ONE SAGE X3 PRODUIT", "7.XLS DETAIL SAGE EVO", "8.XLS ALL SAGE EVO", "9.PREBGH", "10.CSV CBS", "11.RUN CBS", "12.WEBSERVICE", "13.REFUND FILE", "14.LIVE BILL RUN", "15.INTEGRATION", "16.PUNZER", "17.XLS ONE SAGE X3 TRANSPORT", "19.BUSHALI"};

                 // The preselected entry defaults to position 0; each database-name test picks
                 // another position, and the first test that matches wins.
                 String defaultFormat = typecmd[0];
                if (DbHandler.dbName.contains("bsckol")) {
                    defaultFormat = typecmd[4];
                } else if (DbHandler.dbName.toUpperCase().contains("TIGO")) {
                    defaultFormat = typecmd[8];
                } else if (DbHandler.dbName.toUpperCase().contains("MTN")) {
                    defaultFormat = typecmd[10];
                } else if (DbHandler.dbName.toUpperCase().contains("MTPREPAID")) {
                    defaultFormat = typecmd[11];
                }else if (DbHandler.dbName.toUpperCase().contains("BRALIRWA")) {
                    defaultFormat = typecmd[16];
                }

                System.out.println("NGIYE GU SELECTINGA FILE:" + defaultFormat);

                String typefile = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT") + " :",
                        l(lang, "V_FILE"),
                        JOptionPane.QUESTION_MESSAGE,
                        null, // Use default icon
                        typecmd, // Array of choices
                        defaultFormat);

                integration(typefile);
            }

        });

    }

    /**
     * Runs the import or server named by typefile. File formats read their lines into invoices2,
     * run the structure check and, only when it passes, start importer on a worker thread. Other
     * entries start prepaid port listeners, refund processing, live billing or one of the API
     * servers. Unknown labels do nothing, and the method returns null in every case.
     */
    public String integration(String typefile) {
        System.out.println("NGIYE GU SELECTINGA FILE:" + typefile);
        // the selection dialog returns null when cancelled
        if (typefile == null) {
            return null;
        }

        switch (typefile) {
            case "14.LIVE BILL RUN":
                Integration.makeLive(database.stat, Integration.kurura(database.stat, database.conn, cashier.ID_COMPANY_BRANCH), database.conn, umukozimushya.NAMES_ACCOUNT);
                break;
            case "9.PREBGH":
                Integration.readPreBGHDB(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF);
                break;
            case "3.CVS GLOBILL":
                String result = Integration.makeGlobillDetails(database.stat, getPath("makeGlobillDetails"), database.conn);
                JOptionPane.showMessageDialog(texttoBESent, result);
                break;
            case "10.CSV CBS":
                String result2 = Integration.makeCBSDetails(database.stat, getPath("makeCbsDetails"), database.conn);
                JOptionPane.showMessageDialog(texttoBESent, result2);
                break;
            case "4.XLSX ALL SAGE EVO":
                invoices2 = Integration.readSage(database.stat, getPath("readSage"), database.conn);
                boolean komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "8.XLS ALL SAGE EVO":
                invoices2 = Integration.readSageXLX2(database.stat, getPath("readSage"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "1.XLSX DETAIL SAGE EVO":
                invoices2 = Integration.readSageUniqueAll(database.stat, getPath("readSageUnique"), database.conn, false);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "7.XLS DETAIL SAGE EVO":
                invoices2 = Integration.readSageUniqueAll(database.stat, getPath("readSageUnique"), database.conn, true);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;    
            case "2.XLSX ONE SAGE EVO":
                invoices2 = Integration.readSageUnique(database.stat, getPath("readSageUnique"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "5.XLS ONE SAGE X3 PRODUIT":
                invoices2 = Integration.readSageUniqueXOLD2(database.stat, getPath("readSageX3"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "6.XLS ONE SAGE X3 NEW":
                invoices2 = Integration.readSageUniqueX3NEW(database.stat, getPath("readSageX3"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "11.RUN CBS":
                Integration.readcbs(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                break;
            case "13.REFUND FILE":
                String file = getPath("readRefund");
                Integration.refundFile(database.stat, file, database.conn, tax);
                break;
            case "12.WEBSERVICE":
                // A FunguraPort listener opens for each prepaid device row on its ISHYIGA_PORT,
                // half a second apart; the static ports keep the values of the last row.
                System.out.println("SIZE YA SDC NI:");
                Integration.readMTNPrepaid(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                System.out.println("SIZE YA SDC NI:");
                LinkedList<RRA_MRC_PREPAID_MTN> sdcs = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                System.out.println("SIZE YA SDC NI:" + sdcs.size());

                for (int i = 0; i < sdcs.size(); i++) {
                    System.out.println("NGARUTSE HEJURU" + i);
                    prepaidPortMtn = sdcs.get(i).ISHYIGA_PORT;
                    prepaidPortSDC = sdcs.get(i).SDC_PORT;
                    new FunguraPort(prepaidPortMtn, prepaidPortSDC);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        System.err.println("can't sleep 500" + ex);
                    }
                }
                break;
            case "16.PUNZER":
                try {
                    // The number of engines comes from the punzerSize setting; a non-number shows
                    // the input-error dialog.
                    int engines = Integer.parseInt(cashier.db.getRRA("punzerSize"));
                    String dbNameSeries = DbHandler.dbName;
                    StartPunzer api = new StartPunzer(engines, dbNameSeries, DbHandler.server, portNdiho, database);
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(null, l(lang, "V_INPUT_CORRECT"), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
                }
                break;
            case "19.BUSHALI":

                System.out.println(VCIS_MODEL + " BUSHIHIHIH index " + index);
                    // The three API servers differ in host, database and back end: two run on
                    // "localhost" with fixed database names, the second over MySQL, and the third
                    // uses this session's server and database over Derby.
                    MYSQL_SERVER_API1 apix = new MYSQL_SERVER_API1("localhost", cashier.db, "crystal", portNdiho, tax);
                break;
            case "20.BUSHIDO":

                MYSQL_SERVER_API1 api1 = new MYSQL_SERVER_API1("localhost", cashier.db, "mtn", portNdiho, tax, "MYSQL");
                break;

            case "21.INTEGRATION RESHAPE":
                MYSQL_SERVER_API1 api11 = new MYSQL_SERVER_API1(Server, cashier.db, dataBase, portNdiho, tax, "DERBY");
                break;

            // Lets the user run the prepaid requests through the web service listeners or from a
            // file.
            case "15.INTEGRATION":
                System.out.println("INTEGRATION JSON/XML, NEW/OLD FORMAT");
                String choix = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT"),
                        l(lang, "V_OPTIONS"),
                        JOptionPane.QUESTION_MESSAGE,
                        null, // Use default icon
                        new String[]{"WEB SERVICE", "FILE"}, // Array of choices
                        0);
                System.out.println("wahisemo " + choix);
                if (choix == null) {
                    break;
                }

                switch (choix) {
                    case "WEB SERVICE":
                        Integration.readMTNPrepaid(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                        LinkedList<RRA_MRC_PREPAID_MTN> mSDCS = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                        System.out.println("SIZE YA SDC NI:" + mSDCS.size());

                        for (int i = 0; i < mSDCS.size(); i++) {
                            System.out.println("NGARUTSE HEJURU" + i);
                            prepaidPortMtn = mSDCS.get(i).ISHYIGA_PORT;
                            prepaidPortSDC = mSDCS.get(i).SDC_PORT;
                            new FunguraPort(prepaidPortMtn, prepaidPortSDC);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                System.err.println("can't sleep 500" + ex);
                            }
                        }
                        break;
                    case "FILE":
                        System.out.println("Integration file");
                        LinkedList<RRA_MRC_PREPAID_MTN> sdcs2 = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                        // The FILE path uses the first prepaid device's SDC port; a port of 0 only
                        // shows a warning and processing continues.
                        prepaidPortSDC = sdcs2.get(0).SDC_PORT;
                        System.out.println("PORT SDC_PORT TUGIYEHO NI:" + prepaidPortSDC);
                        if (prepaidPortSDC == 0) {
                            JOptionPane.showMessageDialog(null, "NO SDC PORT INFO ARE AVAILABLE");
                        }
                        String niba = (String) JOptionPane.showInputDialog(
                                null,
                                l(lang, "V_SELECT"),
                                l(lang, "V_OPTIONS"),
                                JOptionPane.QUESTION_MESSAGE,
                                null, // Use default icon
                                new String[]{"ONE", "GLOBAL"}, // Array of choices
                                0);
                        System.out.println("wahisemo " + niba);
                        if (niba == null) {
                            break;
                        }
                        switch (niba) {
                            case "ONE":
                                // ONE reads one request file; when its structure is valid, a sale
                                // is answered by respondMtnPrePaidWebService, while a refund
                                // either reports that no invoice matches or refunds the whole
                                // invoice once and returns the stored refund answer. The answer is
                                // shown in a dialog.
                                ReadFormatXml invoices = Integration.readSageFile(database.stat, getPath("readSage"), database.conn);
                                System.out.println("validate ask");
                                String answer = ReadFormatXml.checkMtnPrepaidStructures(invoices, database.stat, database.conn);
                                if (answer.equals("OK")) {
                                    System.out.println("Flag " + invoices.flag);
                                    if (invoices.flag != null && invoices.flag.contains("Sale")) {
                                        answer = respondMtnPrePaidWebService(invoices, database);
                                    } else if (invoices.flag != null && invoices.flag.toUpperCase().equals("REFUND")) {
                                        int ID_INVOICE = -1;
                                        ID_INVOICE = Db_Integration.getInvoiceRefence(database.stat, invoices.NUM);
                                        if (ID_INVOICE == -1) {
                                            Date date = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                            String formatedDate = sdf.format(date);
                                            // The error reply has nine ';'-separated fields:
                                            // number, time, two error texts, the part reference,
                                            // another error text, 0, the time again and NONE.
                                            answer = invoices.NUM + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;" + invoices.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";

                                        } else {
                                            boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);
                                            if (!done) {
                                                DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "ALL", database.conn, database.stat, database.statDraft, tax);
                                            } else {
                                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);

                                            }

                                            DbHandler db = cashier.db;
                                            answer = DbHandler.getWebRefund(invoices.NUM, database.stat);

                                        }
                                    }
                                }
                                JOptionPane.showMessageDialog(null, answer);
                                break;
                            case "GLOBAL":
                                System.out.println("GLOBAL");
                                break;
                            default:
                                break;

                        }
                    default:

                }

                break;

            default:

        }
        return null;
    }

    /**
     * Grants access when the account's AUTHORISATION text contains Permission; this is a substring
     * test, so "REFUND" also passes inside "REFUND_X". On a miss the account is reloaded with
     * GufataUmukozi, replacing umukozimushya for the session, and checked again, so rights granted
     * in the meantime apply without a restart. A second miss shows the denial dialog.
     */
    public boolean checkPermission2(String Permission) {
        System.out.println(Permission + " umukozi.AUTHORISATION  " + umukozimushya.AUTHORISATION);
        System.out.println(Permission + " umukozi.AUTO_DEPOT  " + umukozimushya.AUTO_DEPOT);
        boolean check = umukozimushya.AUTHORISATION.contains(Permission);
        if (!check) {
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, cashier.db.stat, cashier.db.conn);
            check = umukozimushya.AUTHORISATION.contains(Permission);

            if (!check) {
                JOptionPane.showMessageDialog(rootPane, Permission + l(lang,"V_NOT_AUTHORISED "), l(lang,"V_ACCESS_DENIED"), - 1);
            }
        }

        return check;
    }

    /**
     * Static form of the same check for callers without this window, using the given statement and
     * connection and a plain dialog.
     */
    public static boolean checkPermission(String Permission, Statement state, Connection conn) {

        System.out.println(Permission + " umukozi.AUTHORISATION  " + umukozimushya.AUTHORISATION);
        System.out.println(Permission + " umukozi.AUTO_DEPOT  " + umukozimushya.AUTO_DEPOT);
        boolean check = umukozimushya.AUTHORISATION.contains(Permission);
        if (!check) {
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, state, conn);
            check = umukozimushya.AUTHORISATION.contains(Permission);

            if (!check) {
                JOptionPane.showMessageDialog(null, Permission + " NOT AUTHORISED ", "ACCESS DENIED", JOptionPane.PLAIN_MESSAGE);
            }
        }

        return check;
    }
    /**
     * Listens on a TCP port for XML requests and answers each with one line. The constructor opens
     * the ServerSocket and serves it on a new thread; when the port is in use, a dialog tells the
     * user to log in with a different setting. ishyigaPort is only printed.
     */
    class FunguraPort {

        ServerSocket serverSocket;
        int prepaidPort = 0;
        Socket socket = null;
        int numberOfRequest = 0;

        public FunguraPort(int prepaidPort, int ishyigaPort) {

            // prepaidPort is 0 in each new instance, so this check passes for any non-zero port.
            if (this.prepaidPort != prepaidPort) {
                this.prepaidPort = prepaidPort;
                try {

                    System.out.println("PORT ISHYIGA_PORT TUGIYEHO NI:" + prepaidPort);
                    System.out.println("PORT SDC_PORT TUGIYEHO NI:" + ishyigaPort);
                    RRA_MTN_PREPAID_INTERFACE.txt1.append("\n LISTENING TO PORT " + prepaidPort);
                    serverSocket = new ServerSocket(this.prepaidPort);
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            umvaSocket(serverSocket);
                        }
                    });
                    t.start();
                } catch (IOException e) {
                    if (e.toString().contains("Address already in use")) {
                        JOptionPane.showMessageDialog(null, l(lang, "V_PORT_AREADY_IN") + "!\n" + l(lang, "V_LOGIN_WITH_DIFFERENT"));
                    }
                    System.out.println("YAMENEKEYE KURI" + e);
                }
            }
        }

        /**
         * Serves one connection at a time: reads lines until one holds NASOJE, asks the tax device
         * for its id, and handles the request only when that answer is non-empty and contains no
         * "ERROR". The reply, "No result" when the device does not answer, is written back
         * followed by a newline.
         */
        void umvaSocket(ServerSocket serverSocket) {

            System.out.println("kereya indi");
            try {
                while (true) {
                    socket = serverSocket.accept();
                    if (socket != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                        String xmlRecieved = "", receivedLine = "";

                        // a request ends with a line holding the NASOJE marker
                        while (!receivedLine.contains("NASOJE")) {
                            receivedLine = br.readLine();
                            xmlRecieved = xmlRecieved + receivedLine;
                        }
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n receivedLine " + receivedLine);
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n" + (numberOfRequest++) + ". Request:" + xmlRecieved);
                        System.out.println("Message received from client isxmlRecieved " + xmlRecieved);

                        String response = "No result", sdc = "";
                        System.out.println("sdc id request");
                        sdc = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ",
                                TIME, " ", "N", "S", 0, cashier.db.stat);
                        System.out.println("sdc resp " + sdc);
                        if (sdc != null && !sdc.equals("") && !sdc.contains("ERROR")) {
                            // A request containing <ZREPORT> asks the device for a Z report for
                            // the date inside <DATE>; any other XML is parsed and sent to the
                            // sale, refund or proforma handler by its flag.
                            if (!xmlRecieved.contains("<ZREPORT>")) {
                                ReadFormatXml invoices2 = Integration.readXMLformat(database.stat, xmlRecieved, database.conn, true);
                                if (invoices2.valid) {
                                    response = ReadFormatXml.checkMtnPrepaidStructures(invoices2, database.stat, database.conn);
                                    if (response.equals("OK")) {
                                        // The employee on the device client is set from the
                                        // request before the invoice is made.
                                        tax.rraClient.employe = invoices2.SALFCY;
                                        if (invoices2.flag != null && invoices2.flag.contains("Sale")) {
                                            response = respondMtnPrePaidWebService(invoices2, database) + ";0";

                                        } else if (invoices2.flag != null && invoices2.flag.toUpperCase().contains("REFUND")) {
                                            int ID_INVOICE = -1;
                                            ID_INVOICE = Db_Integration.getInvoiceRefence(database.stat, invoices2.NUM);
                                            if (ID_INVOICE == -1) {
                                                Date date = new Date();
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                                String formatedDate = sdf.format(date);
                                                response = invoices2.NUM + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;" + invoices2.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";

                                            } else {
                                                String flag = invoices2.flag.toUpperCase();
                                                // Partial refunds are checked and recorded per
                                                // REFERENCE_PART, and the reply adds that reference
                                                // after a ';'; full refunds add ";0".
                                                if (flag.contains("PARTIAL")) {
                                                    System.out.println("ref ref " + invoices2.REFERENCE_PART);
                                                    boolean done = VoirFichier.getRefundIdRef(database.stat, ID_INVOICE, invoices2.REFERENCE_PART);
                                                    if (!done) {
                                                        DbHandler.annuleV4SilentPartly(ID_INVOICE, umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "PARTIAL", database.conn, database.stat, database.statDraft, invoices2, invoices2.REFERENCE_PART, tax);
                                                    } else {
                                                        DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);
                                                    }
                                                    DbHandler db = cashier.db;
                                                    response = DbHandler.getWebRefundPart(invoices2.NUM, database.stat, invoices2.REFERENCE_PART) + ";" + invoices2.REFERENCE_PART;

                                                } else {
                                                    boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);
                                                    if (!done) {
                                                        DbHandler.annuleV4Silent(ID_INVOICE, umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "ALL", database.conn, database.stat, database.statDraft, tax);
                                                    } else {
                                                        DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);
                                                    }
                                                    DbHandler db = cashier.db;
                                                    response = DbHandler.getWebRefund(invoices2.NUM, database.stat) + ";0";

                                                }

                                            }
                                        } else if (invoices2.flag != null && invoices2.flag.toUpperCase().equals("PROFORMA")) {
                                            System.out.println("CIS KORA PROFO");
                                            response = respondProfoWebService(invoices2, database.stat) + ";0";
                                            System.out.println("PROFORMA YARANGIYE");
                                        }
                                    }
                                } else {
                                    response = invoices2.errorMessage;
                                }
                            } else {
                                String date = ReadFormatXml.substringBetween(receivedLine, "<DATE>", "</DATE>");
                                System.out.println("z date " + date);
                                response = tax.rraClient.sendRequestDefault("ZREPORT REQUEST", date, " ",
                                        TIME, " ", "N", "S", 0, cashier.db.stat);
                                System.out.println("Check z resp: " + response);

                            }

                        }

                        // The writer wraps the socket stream and is flushed after each reply; the
                        // connection is left open when the next accept runs.
                        OutputStream os = socket.getOutputStream();
                        OutputStreamWriter osw = new OutputStreamWriter(os);
                        BufferedWriter bw = new BufferedWriter(osw);
                        bw.write(response+"\n");
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n Response:" + response);
                        System.out.println("Message sent to the client is " + response);
                        bw.flush();
                    }
                }
            } catch (IOException ex) {
                System.out.println("ERROR NI " + ex);
            } finally {
                try {

                    socket.close();
                } catch (Exception e) {
                    System.err.println("gufunga socket" + e);
                }
            }

        }
    }

    public void disposeTHis() {
        dispose();
    }

    /**
     * Static entry point: opens a Cashier on the given server and database, loads the account for
     * id and pwd, logs the login, and returns null when no account matches or isahaOk rejects it.
     * Any exception is printed and also gives null. On success it returns the window built by the
     * first constructor, whose resultatCana tells whether it was drawn.
     */
    public static EagleAutoStartMain startMain(int id, int pwd, int choice_index, String serv, String dataBase, String trois, String eigth, String VCIS_MODEL, int portndiho, boolean setVisibleON) {
        try {
            Cashier cashier = new Cashier(id, serv, dataBase, trois);

            Account umukozi = GlobalAccount.GufataUmukozi(id, pwd, cashier.db.stat, cashier.db.conn);

            if (umukozi == null) {
                return null;
            }
            System.out.println("1 choice_index  " + choice_index);
            // The login is recorded before the time check, so a refused start still leaves an "IN"
            // record followed by a forced one.
            cashier.db.insertLogin2(umukozi.NAMES_ACCOUNT, "IN", 0.0, "EAGLE"+versionIshyiga);
            System.out.println("1");
            boolean isahaOk = cashier.db.isahaOk(umukozi.NAMES_ACCOUNT);
            System.out.println("2" + isahaOk);
            if (!isahaOk) {
                cashier.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "in", 0.0, "EAGLE FORCAGE !ISAHA"+versionIshyiga);
                return null;
            }
            System.out.println("ready to diploy");
            return new EagleAutoStartMain(umukozi, cashier, serv, dataBase, trois, choice_index, VCIS_MODEL, portndiho, setVisibleON);
        } catch (Throwable e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Same login steps for the log-pane variant. It first sets fetchInArrivals to ten times
     * UMUBARE_WINZUKI, so 3 gives 30, and then builds the window with the second constructor.
     */
    public static EagleAutoStartMain startMainBushali(int id, int pwd, String serv, String dataBase, String trois, String eigth, String VCIS_MODEL, int portndiho,
            boolean webDBisMysql, String apiDBname, String apiUser, String apiPassword, String apiHost, int NODE, boolean setVisibleON, int UMUBARE_WINZUKI) {
        fetchInArrivals = (10 * UMUBARE_WINZUKI);
        try {
            Cashier cashier = new Cashier(id, serv, dataBase, trois);

            Account umukozi = GlobalAccount.GufataUmukozi(id, pwd, cashier.db.stat, cashier.db.conn);

            if (umukozi == null) {
                return null;
            }
            cashier.db.insertLogin2(umukozi.NAMES_ACCOUNT, "IN", 0.0, "EAGLE"+versionIshyiga);
            boolean isahaOk = cashier.db.isahaOk(umukozi.NAMES_ACCOUNT);
            if (!isahaOk) {
                cashier.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "in", 0.0, "EAGLE FORCAGE !ISAHA"+versionIshyiga);
                return null;
            }
            return new EagleAutoStartMain(umukozi, cashier, serv, dataBase, trois, VCIS_MODEL, portndiho, webDBisMysql, apiDBname, apiUser, apiPassword, apiHost, NODE, setVisibleON, UMUBARE_WINZUKI);
        } catch (Throwable e) {
            System.out.println(e);
        }
        return null;
    }
}
