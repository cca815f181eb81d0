/*
 * Runs a Swing point-of-sale window in which a signed-in account picks products from a paged grid
 * of category and product buttons, builds a basket shown in a table, and finishes it as a cash,
 * credit or delivery sale. main reads connection settings from log.txt, logs the user in, builds a
 * Cashier and then this frame; the constructor asks for depot and mode, checks the SDC link
 * through tax.rraClient and calls draw, which builds both panes and then wires the button
 * listeners. Grid clicks go through eastPaneMANCHESTERhitamo, products go through addProduct and
 * addProductLot into the cashier's basket, and setData redraws the table and totals. Finishing
 * goes through lesTroisBoutton, which picks a client from the tables dialog, checks stock and
 * hands an Invoice to cashier.basketFinish. Static fields such as DEPOT, TARIF, CATEGORY and
 * umukozimushya hold session state shared with other classes, and setT keeps them in step.
 */
package caisse.Import;

import caisse.integration.Db_Integration;
import caisse.integration.ReadFormat;
import cmd.niki.Niki_DbHandlerLocal;
import cmd.niki.Niki_category;
import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_PRINT2_LINE;
import caisse.rra.reengineering.Reversible_main;

import ecommerce.EETransaction;
import ecommerce.EETransactionList;

import globalaccount.Account;
import globalaccount.GlobalAccount;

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
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class MANCHESTERMain extends JFrame implements ActionListener {
    /**
     * jTable shows one row per basket product. setData and setDataSort replace its model, and
     * removeProduct reads its selected row as an index into cashier.getProductList(), so the rows
     * must stay in list order.
     */
    JTable jTable = new JTable();   //JTable: creates a table of default cells
    JTable jTable1 = new JTable();
    JScrollPane wait = new JScrollPane();
    /**
     * IJISHO holds the current mode. The constructor and lockSreen overwrite it with the localized
     * label the user picks, and later checks compare it with l(lang, ...) labels such as
     * V_LIVRAISON or V_LIVRAISONFACT, so the default "DELIVERY" only matches when the localized
     * text is identical.
     */
    String IJISHO = "DELIVERY";//livraison
    /**
     * DEPOT is static and shared. setT copies it into Main.DEPOT, and stock checks, lot lookups
     * and the Invoice all read it, so changing it mid-basket changes where later lines are taken
     * from.
     */
    public static String DEPOT = "PRINCIPAL";
    /**
     * CATEGORY holds the category whose buttons are on screen. eastPaneMANCHESTERhitamo sets it on
     * each navigation, and BackRoot, NEXT, PREVIOUS and searchiTEM all re-render from it.
     */
    public static String CATEGORY = "ROOT";
    public static String ALLDRINKS;
    public static String ALLFOOD;
    public String SDCNUMBER = "SDC";
    /**
     * currentDepot is set only by manageDepot2, which also passes its TARIF and CODE_DEPOT into
     * setT.
     */
    public static Depot currentDepot = null;
    public static String TARIF = "GROSSISTE";
    public static String lang = "ANG";
    /**
     * isaro and tables hold button colours loaded through fataAMABARA. eastPaneMANCHESTERhitamo
     * indexes isaro by grid position and lesTables indexes tables by table number, so the arrays
     * need at least uburebureProduct and uburebureTables entries.
     */
    public static MANCHESTERButton[] isaro;
    public static MANCHESTERButton[] tables;
    private String nom;
    /**
     * maxCode is final and set once in the constructor to the size of cashier.allProduct at that
     * moment, so it does not follow later reloads made by stockCategory.
     */
    final int maxCode;
    /**
     * rateChange stays 1.0 unless the acceptedRateChange parameter parses as a number.
     */
    double rateChange = 1.0;
    private JLabel labelProduit;
    private JLabel labelOrderCounter;
    /**
     * totalprice and tvaPrice are running sums. setData and setDataSort reset them to 0 and
     * rebuild them from the basket, while addProductInList adds to them without a reset.
     */
    private double totalprice;
    private double tvaPrice;
    private double totalSansred;

    public static String fichierBackup = "D/ishyiga/";
    public static String fichierBC = "";
    public static String fichierBL = "";
    public static String fichierMedia = "";
    private JButton removeButton;   //Creates a blank button
    private JButton addButton;   //Creates a blank button
    private JButton cashButton;
    private JButton creditButton;
    private JButton depotButton;
    private JButton proformat;
    private JButton PREVIOUS;
    private JButton NEXT;
    private JButton SETTINGS;
    private JButton ROOT;
    private JButton TABLE;
    private JButton dataButton;
    private JButton searchButton;
    private JButton finLivraisonButton;
    private JButton actButton;
    private JButton cleanButton;
    private JButton resetpriceButton;
    private JButton lockButton;
    public static JLabel depotLabel;
    public static JLabel ijishoLabel;
    public static JLabel tarifLabel;
    private JList allProductList = new JList(); //Creates a list of objects whether products or categories
    private JList saleJList = new JList(); //Creates a list of objects that contains the total object to sell
    private JTextField texttoBESent = new JTextField();
    private JTextField search = new JTextField();
    private JTextField searchitem = new JTextField();
    private JTextArea total = new JTextArea();
    private JScrollPane scrollPaneProductList; //Ability to scroll products
    private JScrollPane scrollPaneallSale; //Ability to scroll sales
    private JPanel productPane; //The point of this is to have different panes. eg In order to make air between the different components
    private JPanel salePane;    //This is the pane with all sales
    private JPanel southPane;
    private JPanel pricePane;
    private JPanel centerPane;
    /**
     * cashier owns the basket (getProductList), the loaded products (allProduct) and the database
     * handle. database is the same object as cashier.db, taken in the constructor.
     */
    public Cashier cashier; //Used to access DbHandler
    DbHandler database;
    String Server;
    private int today;
    private int virgule = 1;
    Container content;  //Creates a contianer
    String dataBase;
    //Variables
    public static String devise = "RWF";   //FRANC RWANDAIS
    String dbName;
    static Font police;
    public boolean type1 = false;
    public static Account umukozimushya;
    /**
     * The profit-centre and payment-type parameter lists are loaded once in the constructor and
     * passed unchanged to MANCHESTEREndSalePanel.
     */
    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPaymentTypes;
    private JList allTiersList = new JList();
    /**
     * tax is built in the constructor, and its rraClient sends the ID and VERSION requests.
     * Because the field is static, other code that reads MANCHESTERMain.tax sees the instance of
     * the last frame built.
     */
    public static Taxes tax = null;
    String TIME = "";
    LogoFlashPane panel = new LogoFlashPane();
    /**
     * The constructor replaces printOption with a five-entry list of localized labels before it
     * reaches the end-of-sale panel.
     */
    String[] printOption = {"A4", "EPSON"};
    String[] listdevise = {"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};
    JTextField searchTier;
    JPanel frame = new JPanel();
    int dateToday = 0;
    public static String versionIshyiga = "8.0.0 R1.";
    public static String versionVsdc = sdc.main.GuiSdc.version;
    public static String derbyPwd = ";user=sa;password=<PASSWORD>";
    Display_Client dc; 
    boolean sendDisplay = false;
    String managepv = "";
    /**
     * main sets numEngines and defaultPort from the VSDC_ENGINES parameter and from user input
     * before it builds the frame. The constructor reads both, and Taxes receives defaultPort, so
     * both must be set first.
     */
    public static int numEngines = 1;
    public static int defaultPort = 9632;
    /**
     * sleeptime is in milliseconds; kururaOrder replaces it with a value read in minutes.
     */
    private int sleeptime = 500000;
    
    public static String COMPANY_LATE_POST_DEFAULT = "LATE DELIVERY";
    public static boolean COMPANY_LATE_POST_MODE = false;
    
    /**
     * The order matters here. The currency check can end the program before any window exists. The
     * depot and mode choices fix DEPOT and IJISHO before the stock and device checks run.
     * showProduct and draw run only when the SDC data check passes. The later time-range check and
     * autoComplete act on a frame that is already visible.
     */
    public MANCHESTERMain(Account umukozi, Cashier c, String Server, String dataBase, String devise) {
        String st = "";
        String acceptedDevise = "RWF FRW CAD CFA FBU ZAR KES BIF";
        dateToday = Cashier.getDateDoc();
        this.umukozimushya = umukozi;
        //Variables
        this.dataBase = dataBase;

        lang = umukozimushya.LANG;
        Main.lang = umukozimushya.LANG;
        this.Server = Server;
        System.out.println(" 5b " + dataBase);
        this.TARIF = "GROSSISTE";
        System.out.println(" Main.TARIF ---- " + this.TARIF);
        nom = umukozimushya.NAMES_ACCOUNT;
        cashier = c;
        database = cashier.db;
        // acceptedDevise.contains tests for a substring of the space-separated list, so a devise
        // found in it, such as "RWF" or "KES", is accepted. Any other value ends the program after
        // the dialog.
        if (acceptedDevise.contains(devise)) {
            this.devise = devise;
        } else {
            JOptionPane.showMessageDialog(null, l(lang, "V_DEVISE") + "  " + l(lang, "V_NOT") + "  " + l(lang, "V_SUPPORTED"), l(lang, "V_ERROR") + "  " + l(lang, "V_DE") + "  " + l(lang, "V_CONFIGURATION"), JOptionPane.PLAIN_MESSAGE);
            System.exit(0);
        }
        searchTier = new JTextField(l(lang, "V_SEARCH_CLIENT"), 12);
        // Loads the product stock for the GROSSISTE tariff into the cashier before any UI reads
        // allProduct; maxCode below takes its size.
        cashier.stock(TARIF);
        // Cancelling the depot dialog returns null and leaves DEPOT at its previous value, which
        // is "PRINCIPAL" on first start.
        Depot iyiFata = (Depot) JOptionPane.showInputDialog(null,
                l(lang, "V_OPTIONS"),
                l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null,
                database.getDepot(umukozimushya.AUTO_DEPOT),
                "PRINCIPAL");

        if (iyiFata != null) {
            DEPOT = iyiFata.CODE_DEPOT;
        }
        // The mode list holds the localized V_LIVRAISON and V_FACTURE labels, and IJISHO stores
        // the chosen label text itself. Cancelling keeps the prior value.
        String mode = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_MODE"),
                JOptionPane.QUESTION_MESSAGE, null, new String[]{l(lang, "V_LIVRAISON"), l(lang, "V_FACTURE")},
                "PRINCIPAL");
        if (mode != null) {
            IJISHO = mode;
        }
        cashier.db.umukoziName = umukozimushya.NAMES_ACCOUNT;
        lesProfitCenter = cashier.db.getParam("PROFIT");
        maxCode = cashier.allProduct.size();
        lesPaymentTypes = cashier.db.getParam("PAYMENT");
        // getString returns a single space when the parameter is absent, and Double.parseDouble("
        // ") throws NumberFormatException. A missing acceptedRateChange therefore leaves
        // rateChange at 1.0 and is only logged.
        try {
            String rate = getString("acceptedRateChange");
            this.rateChange = Double.parseDouble(rate);
        } catch (NumberFormatException e) {
            System.out.println(e + " " + this.rateChange);
        }
        // Both static strings come from Niki_DbHandlerLocal.getKidsCategories, for the FOOD and
        // DRINK roots.
        this.ALLFOOD = Niki_DbHandlerLocal.getKidsCategories("FOOD", cashier.db.stat);
        this.ALLDRINKS = Niki_DbHandlerLocal.getKidsCategories("DRINK", cashier.db.stat);
        managepv = Db_Integration.getString("managepv", cashier.db.stat);

        // An empty managepv setting is written back as "NO" so that the row exists afterwards. The
        // local managepv field still holds "".
        if (managepv.equals("")) {
            Db_Integration.updateLive("managepv", "NO", cashier.db.conn);
        }

        // Taxes must exist before the ID request below and before draw, which puts tax.MRC into
        // the window title.
        tax = new Taxes(Server, dataBase, defaultPort, umukozimushya.NAMES_ACCOUNT);
        System.out.println(" 1 tax " + tax);
        this.printOption = new String[]{"A4", "EPSON", "EPSON " + l(lang, "V_DEVISE"),
            "A4 " + l(lang, "V_DEVISE"), l(lang, "V_NOT_SORTED")};
        // SDCNUMBER holds whatever text the ID REQUEST returns, error text included; it is not
        // checked here.
        SDCNUMBER = tax.rraClient.sendRequestDefault("ID REQUEST",
                " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);
        
        if (RRA_CLIENT.isRRA2) {
            String vsdc_version = tax.rraClient.sendRequestDefault(
                    "VERSION REQUEST", " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);
            // A reply containing "ERROR" lets startup go on. Only a readable reply that lacks
            // versionVsdc ends the program. For example, "ERROR TIMEOUT" continues, while a reply
            // naming a different version exits.
            if (!vsdc_version.contains("ERROR") && !vsdc_version.contains(MANCHESTERMain.versionVsdc)){
                JOptionPane.showMessageDialog(null,
                        l(lang, "V_VSDC_VCIS") + "\n\n" + l(lang, "V_EXITING"),
                        l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
            // With more than one engine configured in main, the ID reply is also shown in a
            // dialog.
            if (numEngines > 1) {
                JOptionPane.showMessageDialog(null, tax.rraClient.sendRequestDefault("ID REQUEST",
                        " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat));
            }
        }

        // Accounts other than ADMIN (checked case-insensitively) are stopped when the client is
        // not in RRA2 mode and sdcDataExist reports stored SDC data. ADMIN, or RRA2 mode, goes on
        // to build the window.
        if (!umukozimushya.NAMES_ACCOUNT.toUpperCase().equals("ADMIN")
                && !RRA_CLIENT.isRRA2 && c.db.sdcDataExist()) {
            JOptionPane.showMessageDialog(null,
                    "SDC  " + l(lang, "V_NOT") + "  " + l(lang, "V_SUPPORTED"),
                    l(lang, "V_ERROR") + "  " + l(lang, "V_DE") + "  " + l(lang,
                            "V_CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } else {
            showProduct();
            draw();
        }
        // isTimeInRange returns "" when the time is acceptable. Any other text is shown in a
        // dialog, and only ADMIN may continue past it.
        st = cashier.db.isTimeInRange(tax);
        if (!st.equals("")) {
            JOptionPane.showMessageDialog(null, st, l(lang, "V_TIME"), JOptionPane.ERROR_MESSAGE);
            if (!umukozimushya.NAMES_ACCOUNT.toUpperCase().equals("ADMIN")) {
                System.exit(0);
            }
        }
        // Runs after draw, so the frame already exists. It is skipped for any devise containing
        // "BIF".
        if (!devise.contains("BIF")) {
            autoComplete();
        }
    }

    /**
     * Passes the current TARIF, DEPOT, tax and tax.MRC to Reversible_main.allTransactionStamped.
     * addProduct treats a false result as a block on adding products.
     */
    private boolean autoComplete() {
        return Reversible_main.allTransactionStamped(false, cashier.db, tax.MRC,
                umukozimushya.NAMES_ACCOUNT, "NS", this.TARIF, DEPOT, tax, false);
    }
    /**
     * Reads cerclesleeptime as minutes and stores milliseconds: "5" gives 5 × 1000 × 60 = 300000.
     * A missing value leaves sleeptime unchanged. A non-number is printed and recorded through
     * insertError.
     */
    void kururaOrder() {

        String varSleep = cashier.db.getParam("cerclesleeptime", "RUN");
        System.out.println(" order sleeptime " + varSleep);
        if (varSleep != null) {
            try {
                this.sleeptime = (Integer.parseInt(varSleep)) * 1000 * 60;
            } catch (NumberFormatException e) {
                System.err.println(" sleeptime mal set " + e);
                cashier.db.insertError("" + e, " var sleeptime kururaOrder()");
            }
        }

    }

    /**
     * Returns the text before the first whitespace character: "FOOD DRY" gives "FOOD". A leading
     * space gives "", because split yields an empty first element.
     */
    private String ignoreSpace(String famille) {
        String fam[] = famille.split("\\s");
        return fam[0];
    }

    /**
     * All UI text goes through database.l with the session language, so both the labels and the
     * mode comparisons depend on the translation table.
     */
    private String l(String lang, String var) {
        return database.l(lang, var);
    }
    
    /**
     * Calls each public getter of the OS MXBean by reflection, prints each value, and keeps the
     * free and total physical memory figures. The total defaults to 1 and free to 0 when those
     * getters are not found, which gives 0%. Example: 300 MB free of 8000 MB gives (int) 3.75 = 3,
     * which is below 5, so a warning is shown and false is returned.
     */
    private boolean printUsage() {
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        long getTotalPhysicalMemorySize = 1;
        long getFreePhysicalMemorySize = 0;
        for(Method method : operatingSystemMXBean.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            if(method.getName().startsWith("get")
                    && Modifier.isPublic(method.getModifiers())) {
                        Object value;
                        try {
                            value = method.invoke(operatingSystemMXBean);
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                            value = e;
                        } // try
                String val = "" + value;
                if(method.getName().equals("getFreePhysicalMemorySize"))
                    getFreePhysicalMemorySize = Long.parseLong(val);
                if(method.getName().equals("getTotalPhysicalMemorySize"))
                    getTotalPhysicalMemorySize = Long.parseLong(val);
                System.out.println(method.getName() + " = " + value);
            } // if
        } // for
        double bytesToMegaBytes = 1024*1024;//1,048,576;
        double free = (getFreePhysicalMemorySize/bytesToMegaBytes);
        double totalMemorie = (getTotalPhysicalMemorySize/bytesToMegaBytes);
        System.out.println(" (getFreePhysicalMemorySize/bitToMegaBit) = " + free);
        System.out.println(" (getTotalPhysicalMemorySize/bitToMegaBit) = " + totalMemorie);
        System.out.println(" percentage = "
                + ((getFreePhysicalMemorySize/bytesToMegaBytes)/(getTotalPhysicalMemorySize/bytesToMegaBytes)));
        int percentage =(int) ((free/totalMemorie)*100);
        System.out.println(" percentage = " + percentage);
        if (percentage < 5) {
            JOptionPane.showMessageDialog(null, " ISHYIGA "
                    + l(lang, "V_SHUTING_DOWN_BECAUSE") + "\n "
                    + l(lang, "V_NOT_HAVE_ENOUGH_PHYSICAL_MEMORY") + " \n  :"
                    + l(lang, "V_FREE") + " "
                    + l(lang, "V_TOTAL") + " :" + totalMemorie
                    + "  " + percentage + " < 5");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the login matrix again and replaces the static umukozimushya with the account found; an
     * unknown ID and password pair ends the program. It then records a DELOCK login, asks again
     * for depot and mode, and refreshes the title through setT. The basket is left as it is.
     */
    void lockSreen() {
        MANCHESTERLogginPane logger = new MANCHESTERLogginPane();
        MANCHESTERMatriceLoggin mt = new MANCHESTERMatriceLoggin();
        logger.choixMatrice = mt.doRun2(logger, "LOGIN TO ISHYIGA SOFTWARE");
        int id = logger.getID();
        int carte = logger.getPWD();
        umukozimushya = GlobalAccount.GufataUmukozi(id, carte,
                cashier.db.stat, cashier.db.conn);
        if (umukozimushya == null) {
            JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE",
                    " ERROR ", JOptionPane.PLAIN_MESSAGE);
            System.exit(0);
        }
        cashier.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "DELOCK", 0, "IMPORTNEW" + versionIshyiga);
        Depot iyiFata = (Depot) JOptionPane.showInputDialog(null,
                l(lang, "V_OPTIONS"),
                l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null,
                database.getDepot(umukozimushya.AUTO_DEPOT),
                "PRINCIPAL");
        if (iyiFata != null) {
            DEPOT = iyiFata.CODE_DEPOT;
        }
        String mode = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                l(lang, "V_MODE"), JOptionPane.QUESTION_MESSAGE, null,
                new String[]{l(lang, "V_LIVRAISON"), l(lang, "V_FACTURE")},
                "PRINCIPAL");
        if (mode != null) {
            IJISHO = mode;
        }
        setT(this.TIME, this.IJISHO, this.TARIF, this.DEPOT, this.CATEGORY);
    }

    /**
     * Widths are fractions of the screen. On a 1920-pixel screen, centraalWidth is 1152 for the
     * button grid and estWidth is 768 for the basket pane.
     */
    private void draw() {

        content = this.getContentPane();
        Dimension tool = Toolkit.getDefaultToolkit().getScreenSize();//Sets it to strech over the whole screen
        int width = tool.width;   //get width
        int height = tool.height; //get height
        int westWidth = (int) ((width) * 0.17);
        int centraalWidth = (int) ((width) * 0.6);
        int estWidth = (int) ((width) * 0.4);
        //format
        eastPaneMANCHESTER(content, centraalWidth);
        eastPane(content, estWidth);

        //Button fnx
        annule();
        cash();
        Credit();
        livraison();
        removeProduct();
        superSearchIt();
        reload();
        searchiTEM();
        jtableClicked();
        jsearchClicked();
        BackRoot();
        NEXT();
        PREVIOUS();
        SETTINGS();
        TABLE();
        this.setTitle(umukozimushya.NAMES_ACCOUNT + "'s Ishyiga " + l(lang, "V_SESSION") + " +  "
                + l(lang, "V_TARIF") + " : " + TARIF + " ,  "
                + l(lang, "V_DEPOT") + " : " + DEPOT + " , "
                + l(lang, "V_MODE") + " : " + IJISHO
                + " \n MRC : " + tax.MRC);
        // Window closing is handled in processWindowEvent.
        enableEvents(WindowEvent.WINDOW_CLOSING);

        this.setSize(width, height);
        this.setVisible(true);

        // The welcome dialog shows cashier.yose2, which main sets to 0 at login.
        try {
            today = Cashier.getDateDoc();
            JOptionPane.showMessageDialog(null,
                    "        " + l(lang, "V_HEUREDEPART") + " : " + new java.util.Date().toLocaleString() + "\n                "
                    + l(lang, "V_CAISSEMONTANT") + "  : " + cashier.yose2 + " " + devise
                    + "\n                                " + l(lang, "V_BONTRAVAIL") + " !!!!!!",
                    "   " + l(lang, "V_BIENVENUE") + " " + nom + " !!!!! ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(null, ex + "  " + l(lang, "V_DATE") + "  " + today,
                    "  " + l(lang, "V_DATE") + "  ", JOptionPane.PLAIN_MESSAGE);

        }
        // Pending messages for the account are offered in a chooser. Each message the user then
        // confirms with Yes is marked through upDateMSGI.
        MSGI listMsg[] = database.getMSGI(umukozimushya.NAMES_ACCOUNT, nom);
        System.out.println("1");
        if (listMsg != null && listMsg.length > 0) {
            MSGI msg = (MSGI) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                    l(lang, "V_VOUS_AVEZ") + "  " + l(lang, "V_NEW") + "  "
                    + l(lang, "V_MESSAGE"), JOptionPane.QUESTION_MESSAGE, null, listMsg, nom);
            if (msg != null) {
                // The loop shows the chosen message first, then moves through listMsg from index
                // 0, and stops when i reaches listMsg.length.
                for (int i = 0; msg != null && i < listMsg.length; msg = listMsg[i], i++) {
                    int n = JOptionPane.showConfirmDialog(frame, "  " + l(lang, "V_SENDER") + "  :  " + msg.SENDER
                            + "\n  " + l(lang, "V_RECEIVER") + "  : " + msg.RECEIVER
                            + "\n " + l(lang, "V_SUBJECT") + "   :  " + msg.SUBJECT
                            + "\n ===========================================================\n "
                            + msg.MSG + "\n ===========================================================", "",
                            JOptionPane.YES_NO_OPTION);
                    if (n == JOptionPane.YES_OPTION) {
                        database.upDateMSGI(msg.ID_MSGI);
                    }
                }
            }
        }

    }

    /**
     * Fills allProductList from the cashier's loaded products; superSearch later narrows the same
     * list.
     */
    private void showProduct() {
        allProductList.setListData(cashier.allProduct.toArray());
        System.out.println("allProduct size  " + cashier.allProduct.size());
    }

    /**
     * Filters products by name as the user types, but only when the field's text is longer than
     * two characters. In keyTyped that text does not yet include the key just pressed. The filter
     * reloads the current CATEGORY through stockCategory and re-renders the grid.
     */
    public void searchiTEM() {
        searchitem.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String find = searchitem.getText();
                System.out.println("findFinal: " + find);
                // Single quotes are doubled, so a typed name such as D'EAU stays inside the SQL
                // literal; the text is upper-cased before the LIKE match.
                String sql = " AND NAME_PRODUCT like '%" + find.toUpperCase().replace("'", "''") + "%' ";
                if (find.length() > 2) {
                    cashier.stockCategory(TARIF, MANCHESTERMain.CATEGORY, sql, PRODUCT_ORDER_BY);
                    eastPaneMANCHESTERhitamo(MANCHESTERMain.CATEGORY);

                } //Will not activate until 3 characters
            } //end of keyTyped

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
    }
   
    /**
     * Replaces the client list with the getClientB results for findIt.
     */
    void searchedTier(String findIt) {
        allTiersList.setListData(database.getClientB(findIt));
    }

    /**
     * **GEN Interface de recherche de Tier ***
     */
    public JPanel tierPanel(int w, int h) {

        // Loads every client by calling getClientB with an empty filter, then places the search
        // field and a scrolled client list in a panel of the given size.
        Client iyiFata[] = database.getClientB("");//gufata abandi bose
        System.out.println("  sixe " + iyiFata.length);
        allTiersList.setListData(iyiFata);
        JScrollPane scrollPaneTierList = new JScrollPane(allTiersList);
        scrollPaneTierList.setPreferredSize(new Dimension(w, h));
        this.allTiersList.setBackground(Color.WHITE);
        JPanel commonCenterPaneTiers = new JPanel();
        commonCenterPaneTiers.setPreferredSize(new Dimension(w, h));
        commonCenterPaneTiers.add(searchTier, "North");
        commonCenterPaneTiers.add(scrollPaneTierList, "South");
        return (commonCenterPaneTiers);
    }

    /**
     * Blanks the grid buttons from index i to the end, so that leftovers from a longer earlier
     * page do not stay visible. Passing i equal to uburebureProduct does nothing.
     */
    public void cleanButtons(int i) {
        for (; i < uburebureProduct; i++) {
            lesArticles[i].setName("");
            lesArticles[i].setText("");
            lesArticles[i].setBackground(Color.white);
        }
    }
    /**
     * currentPage is the zero-based product page. It affects product listings only, not category
     * listings, and BackRoot resets it.
     */
    int currentPage = 0;

    /**
     * Central click handler for the grid. A name containing "PRODUCT#" goes to addProduct with the
     * prefix removed. Any other name is treated as a category id: its subcategories fill the grid
     * or, when it has none, its products are shown page by page. CATEGORY and the title are
     * updated on the category path.
     */
    public void eastPaneMANCHESTERhitamo(String hitamo) {
        if (hitamo != null && hitamo.contains("PRODUCT#")) {
            String code = hitamo.replaceAll("PRODUCT#", "");
            addProduct(code);
        } else {
            LinkedList<Niki_category> lesCat = Niki_DbHandlerLocal.getLesCategories(hitamo, cashier.db.statDraft);
            this.CATEGORY = hitamo;
            if (lesCat.isEmpty()) {
                String st = searchitem.getText();
                // Below two characters of search text, the category's products are reloaded
                // without a filter. With longer text, the list loaded by searchiTEM is kept, so
                // paging walks the filtered results.
                if (st.length() < 2) {
                    cashier.stockCategory(TARIF, this.CATEGORY, "", PRODUCT_ORDER_BY);
                }
                int i = 0;
                System.err.println(currentPage + " cr  ubu " + uburebureProduct);
                // The page offset is currentPage × uburebureProduct. With 25 buttons and
                // currentPage 2, products 50 to 74 fill buttons 0 to 24, and the loop stops early
                // when the list ends.
                for (int j = (currentPage * uburebureProduct); j < cashier.allProduct.size() && i < uburebureProduct; i++, j++) {
                    Product pro = cashier.allProduct.get(j);
                    String img = pro.img(MANCHESTERMain.fichierMedia, choixImgProd);
                    System.out.println("-------------  " + img);
                    // The product code is stored in the button name behind the PRODUCT# prefix,
                    // which the click handler strips again.
                    lesArticles[i].setName("PRODUCT#" + pro.code);
                    lesArticles[i].setText(img);
                    lesArticles[i].setFont(policeButton);
                    lesArticles[i].setBackground(isaro[i].couleur);
                }
                //vider lesArticles 
                cleanButtons(i);
            } else {
                int i = 0;
                // Each category takes one button, and the loop stops once every button of
                // lesArticles is used.
                for (Niki_category cat : lesCat) {
                    if (i >= uburebureProduct) {
                        break;
                    }
                    lesArticles[i].setName(cat.category_id);
                    lesArticles[i].setText(cat.img(fichierMedia, choixImgCat));
                    lesArticles[i].setFont(policeButton);
                    lesArticles[i].setBackground(isaro[i].couleur);
                    i++;
                }
                //vider lesArticles 
                cleanButtons(i);
            }
            setT("", IJISHO, TARIF, DEPOT, CATEGORY);
        }
    }
    
    /**
     * Builds a fresh grid of table buttons and recreates lesTables on each call. A table shows red
     * when the getOccupiedTable string contains its name wrapped in '#' (for example "#T4#" for
     * T4); otherwise it takes its colour from tables. endLiv decides what a click does: pick a
     * client to finish a sale, or print the table's draft.
     */
    public JPanel lesTables(boolean endLiv) {
        JPanel money = new JPanel();
        money.setPreferredSize(new Dimension(700, 600));
        money.setLayout(new GridLayout(10, 10));
        String tableHarihoIbintu2 = cashier.db.getOccupiedTable();
        for (int i = 0; i < uburebureTables; i++) {
            lesTables[i] = new JButton();
            lesTables[i].setName(tables[i].name);
            lesTables[i].setText(tables[i].name);
            boolean tableHarihoIbintu = tableHarihoIbintu2.contains("#" + tables[i].name + "#");
            if (tableHarihoIbintu) {
                lesTables[i].setBackground(Color.RED);
            } else {
                lesTables[i].setBackground(tables[i].couleur);
            }
            // With endLiv set, the click runs getClient3, which stores the selection in the client
            // field; lesTroisBoutton reads that field after the dialog closes.
            lesTables[i].addActionListener(ae -> {
                String clientv = ((JButton) ae.getSource()).getName();
                if (endLiv) {
                    getClient3(false, clientv);
                } else {
                    printAllOpen(clientv);
                }
            });

            money.add(lesTables[i]);
        }
        return money;
    }

    /**
     * Builds header lines, lets getOccupiedDraft append the table's open draft lines to the same
     * list, and previews them as text. On Yes it builds an RRA_PRINT2 from the list; on No the
     * list is discarded.
     */
    void printAllOpen(String client) {

        LinkedList<RRA_PRINT2_LINE> toPrint = new LinkedList();

        Font ff = new Font("Arial", Font.BOLD, 15);
        toPrint.add(new RRA_PRINT2_LINE(" --------CONSUMPTION DRAFT----------- ", "", ff));
        Font f = new Font("Arial", Font.PLAIN, 10);
        toPrint.add(new RRA_PRINT2_LINE(" TRADE NAME :" + cashier.db.getRRA("company"), "", f));
        toPrint.add(new RRA_PRINT2_LINE(" CLIENT TABLE : " + client, "", f));
        toPrint.add(new RRA_PRINT2_LINE(" PRINTED  : " + new Date() + "", "", f));
        toPrint.add(new RRA_PRINT2_LINE(" BY  : " + umukozimushya.NAMES_ACCOUNT + "", "", f));
        toPrint.add(new RRA_PRINT2_LINE(" ----------------------------------------------", "", f));

        cashier.db.getOccupiedDraft(toPrint, client, f);

        JTextArea area = new JTextArea();
        JScrollPane scArea = new JScrollPane(area);
        scArea.setPreferredSize(new Dimension(400, 430));
        for (RRA_PRINT2_LINE st : toPrint) {
            area.append("\n" + st.toString());
        }
        int n = JOptionPane.showConfirmDialog(null, scArea, "DO YOU WANT TO PRINT ?", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {
            RRA_PRINT2 rra2 = new RRA_PRINT2(toPrint);
        }
    }
    /**
     * These are defaults only. eastPaneMANCHESTER replaces them from the PRODUCT_NUMBER and
     * TABLES_NUMBER settings before the arrays are sized.
     */
    int uburebureProduct = 25;
    int uburebureTables = 100;
    String choixImgProd = "";
    String choixImgCat = "";
    /**
     * lesArticles holds the grid buttons. Each button's name carries what a click means, as set in
     * eastPaneMANCHESTERhitamo.
     */
    public JButton[] lesArticles;
    public JButton[] lesTables;
    String PRODUCT_ORDER_BY;
    Font policeButton;
    String[] depots;

    /**
     * Reads the grid settings and creates uburebureProduct buttons whose clicks all go to
     * eastPaneMANCHESTERhitamo. It then loads the colour arrays and renders the ROOT category.
     * isaro must be loaded before that first render, because rendering reads isaro by position.
     */
    public void eastPaneMANCHESTER(Container content, int width) {
        JPanel money = new JPanel();
        money.setPreferredSize(new Dimension(width, 700));
        int sizeButton = 12;
        try {
            // The three parses share one try block. A bad PRODUCT_NUMBER leaves all three at their
            // defaults, while a bad TABLES_NUMBER keeps the product count already read. Example:
            // "30", "x", "14" gives 30 products, 100 tables and font size 12.
            uburebureProduct = Integer.parseInt(MANCHESTERSetting.getOneSettings(cashier.db.stat, "PRODUCT_NUMBER"));
            uburebureTables = Integer.parseInt(MANCHESTERSetting.getOneSettings(cashier.db.stat, "TABLES_NUMBER"));
            sizeButton = Integer.parseInt(MANCHESTERSetting.getOneSettings(cashier.db.stat, "BOUTTON_FONT_SIZE"));
        } catch (NumberFormatException n) {
            System.err.println(n + " uburebure");
        }

        lesArticles = new JButton[uburebureProduct];
        lesTables = new JButton[uburebureTables];
        choixImgProd = MANCHESTERSetting.getOneSettings(cashier.db.stat, "BOUTTON_IMG_PRODUCT");
        choixImgCat = MANCHESTERSetting.getOneSettings(cashier.db.stat, "BOUTTON_IMG_CATEGORY");
        PRODUCT_ORDER_BY = MANCHESTERSetting.getOneSettings(cashier.db.stat, "PRODUCT_ORDER_BY");

        String BOUTTON_FONT_NAMEs = MANCHESTERSetting.getOneSettings(cashier.db.stat, "BOUTTON_FONT_NAME");
        String BOUTTON_FONT_STYLEs = MANCHESTERSetting.getOneSettings(cashier.db.stat, "BOUTTON_FONT_STYLE");
        int fontStylre = Font.BOLD;
        if (BOUTTON_FONT_STYLEs.equals("PLAIN")) {
            fontStylre = Font.PLAIN;
        } else if (BOUTTON_FONT_STYLEs.equals("ITALIC")) {
            fontStylre = Font.ITALIC;
        }

        policeButton = new Font(BOUTTON_FONT_NAMEs, fontStylre, sizeButton);
        // lin is close to the rounded-up square root, and col is the per-row share plus one. With
        // 25 buttons, lin = (int)(5 + 0.99) = 5 and col = (int)(5 + 1) = 6. With 24, lin =
        // (int)(4.90 + 0.99) = 5 and col = (int)(4.8 + 1) = 5. GridLayout ignores the column count
        // whenever the row count is non-zero.
        int lin = (int) (Math.sqrt(uburebureProduct) + 0.99);
        int col = (int) (uburebureProduct * 1. / lin + 1.);
        System.out.println("colcolcol " + col);
        money.setLayout(new GridLayout(lin, col));
        for (int i = 0; i < uburebureProduct; i++) {

            lesArticles[i] = new JButton();
            //storing productCode in HIDDEN fashion
            lesArticles[i].setName("");
            lesArticles[i].addActionListener(ae -> {
                String category = ((JButton) ae.getSource()).getName();
                eastPaneMANCHESTERhitamo(category);
            });

            money.add(lesArticles[i]);
        }
        System.out.println("Import.MANCHESTERMain.uburebureProduct()" + uburebureProduct);
        isaro = cashier.db.fataAMABARA("MANCHESTER", uburebureProduct);
        System.out.println("Import.MANCHESTERMain.eastPaneMANCHESTER()" + uburebureTables);
        tables = cashier.db.fataAMABARA("TABLES", uburebureTables);
        System.out.println("Import.MANCHESTERMain.eastPaneMANCHESTER()");
        depots = database.getDepotVendable();
        content.add(money);
        eastPaneMANCHESTERhitamo("ROOT");
    }

    /**
     * Builds the basket side: the clear, remove, change and lock row, the sale table with its
     * total, the cash, credit and delivery buttons, and the navigation block. It also replaces
     * searchTier and searchitem with new fields, so listeners must be attached after it runs.
     */
    public void eastPane(Container content, int width) {

        JPanel commonEasttPane = new JPanel();

        commonEasttPane.setPreferredSize(new Dimension(width, 700));

        JPanel upPane = new JPanel();
        upPane.setPreferredSize(new Dimension(width, 30));

        JLabel items = new JLabel("" + l(lang, "V_BASKET"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        items.setFont(police);  //Setting the font yaserase

        cleanButton = new JButton("" + l(lang, "V_ALL"));
        cleanButton.setBackground(Color.red);
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font

        resetpriceButton = new JButton(l(lang, "V_CHANGE"));
        resetpriceButton.setBackground(Color.green);

        lockButton = new JButton("" + l(lang, "V_LOCK"));
        lockButton.setBackground(Color.yellow);

        cleanButton.setFont(police);  //Setting the font yaserase

        removeButton = new JButton("" + l(lang, "V_ONE"));
        removeButton.setBackground(Color.MAGENTA);
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        removeButton.setFont(police);  //Setting the font yaserase

        upPane.add(cleanButton, "West");
        upPane.add(items, "Center");
        upPane.add(removeButton, "East");
        upPane.add(resetpriceButton, "After");
        upPane.add(lockButton, "East");
        commonEasttPane.add(upPane, "North");

        //TOP PANE ended

        salePane = new JPanel();
        //makes our cashier easy to be seen
        salePane.setPreferredSize(new Dimension(width, 480));
        jTable.setGridColor(Color.PINK); //Setting the gird color for each cell
        this.scrollPaneallSale = new JScrollPane(jTable);
        this.scrollPaneallSale.setPreferredSize(new Dimension(width - 50, 430));
        jTable.setBackground(Color.white); //Setting background to white, otherwise it will be grey

        pricePane = new JPanel();
        pricePane.setPreferredSize(new Dimension(350, 50));
        JLabel totalLabel = new JLabel(l(lang, "V_TOTAL"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        totalLabel.setFont(police);  //Setting the font we declared yaserase
        total.setText("" + totalprice + "  " + this.devise);
        total.setFont(new Font("Consolas", Font.BOLD, 26));
        pricePane.add(totalLabel, "West");
        pricePane.add(total, "East");

        salePane.add(this.scrollPaneallSale, "North");
        salePane.add(pricePane, "Center");
        commonEasttPane.add(salePane, "Center");

        //BUTTON PANE;
        JPanel DownPane = new JPanel();
        DownPane.setPreferredSize(new Dimension(380, 200));
        JPanel money;//
        money = new JPanel();
        money.setLayout(new GridLayout(1, 2));
        money.setPreferredSize(new Dimension(350, 40));
        cashButton = new JButton(l(lang, "V_CASH"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        addButton = new JButton(l(lang, "V_ADD"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        depotButton = new JButton(l(lang, "V_DEPOT"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        cashButton.setFont(police);  //Setting the font yaserase    
        cashButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CASH"));
        Color c1 = new Color(0, 200, 240);
        finLivraisonButton = new JButton(l(lang, "V_LIVRAISON"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        finLivraisonButton.setFont(police);  //Setting the font yaserase
        cashButton.setBackground(c1);
        finLivraisonButton.setBackground(Color.green);
        creditButton = new JButton(l(lang, "V_CREDIT"));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        creditButton.setFont(police);  //Setting the font yaserase
        creditButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CREDIT"));
        Color c = new Color(240, 100, 0);
        creditButton.setBackground(c);
        money.add(cashButton);
        money.add(creditButton);
        money.add(finLivraisonButton);
        DownPane.add(money, "North");//The line on the top

        JPanel paneChoix = new JPanel();
        paneChoix.setLayout(new GridLayout(3, 2));
        paneChoix.setPreferredSize(new Dimension(350, 120));
        police = new Font("Arial", Font.BOLD, 14);//Declaring a font
        this.searchTier = new JTextField(" ... search client.. ");
        tierPanel(190, 40);
        PREVIOUS = new JButton(l(lang, "V_PREVIOUS"));
        PREVIOUS.setFont(police);
        NEXT = new JButton(l(lang, "V_NEXT"));
        NEXT.setFont(police);
        SETTINGS = new JButton(l(lang, "V_SETTINGS"));
        SETTINGS.setFont(police);
        SETTINGS.setBackground(Color.pink);
        ROOT = new JButton(l(lang, "V_ROOT"));
        ROOT.setFont(police);
        ROOT.setBackground(Color.YELLOW);
        TABLE = new JButton(l(lang, "V_TABLES"));
        TABLE.setFont(police);
        TABLE.setBackground(Color.LIGHT_GRAY);
        this.searchitem = new JTextField("...search item...");
        paneChoix.add(PREVIOUS);
        paneChoix.add(NEXT);
        paneChoix.add(ROOT);
        paneChoix.add(TABLE);
        paneChoix.add(searchitem);
        paneChoix.add(SETTINGS);
        DownPane.add(paneChoix, "Center");//The buttons
        commonEasttPane.add(DownPane, "South");
        content.add(commonEasttPane, "East");

    }

    /**
     * Rebuilds the basket table from cashier.getProductList() in list order and recomputes the
     * totals. Example: 3 × 1500 and 2 × 250 give totalprice 5000. VAT comes from each product's
     * myVat. A line with a quantity below 1 ends the program after the dialog, so callers must
     * keep quantities positive.
     */
    void setData() {
        this.totalprice = 0;
        this.tvaPrice = 0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];  //So when adding the product name, you get a full overview

        int i;
        for (i = 0; i < linge; i++) {
            Product o = cashier.getProductList().get(i);    //We ask our cashier to give us the product with index "i" and initialize it to "o"
            s1[i][0] = o.code;//Inserting in matrix
            s1[i][1] = o.productName;
            s1[i][2] = o.qty + "";
            s1[i][3] = RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051) + "";
            s1[i][4] = RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051) + "";
            s1[i][5] = o.lot + "";
            s1[i][6] = o.exp + "";
            totalprice = totalprice + (o.currentPrice * o.qty);

            if (o.qty < 1) {
                int n = JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"),
                        l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY")
                        + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n "
                        + l(lang, "V_CLOSING"), JOptionPane.OK_OPTION);
                System.exit(0);
            } //if

            this.tvaPrice = this.tvaPrice + o.myVat();
        }//End of for
        jTable.setModel(new DefaultTableModel(s1,
                new String[]{l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QUANTITE"),
                    l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")}));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();
        // Totals above 10,000,000 use a 20-point font and smaller totals use 30 points. The font
        // family and style come from the shared static police font last set in eastPane.
        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + this.devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + this.devise);
        }

    }//End of method setData()

    /**
     * For recherche vite
     *
     */
    public void jsearchClicked() {
        // Clears the "...search item..." text on the first click. The text must match exactly what
        // eastPane and BackRoot put in the field.
        this.searchitem.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                String find = searchitem.getText();
                if (find.equals("...search item...")) {
                    searchitem.setText("");
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            } // end of mouseReleased

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });
    }

    /**
     * For availing Tri
     *
     */
    public void jtableClicked() {
        // A double left-click on the table header sorts the basket through setDataSort after a
        // notice dialog.
        this.jTable.getTableHeader().addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("e.getButton() " + e.getButton());
                System.out.println("e.MouseEvent.BUTTON1() 1");
                System.out.println("e.getClickCount() " + e.getClickCount());
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    JOptionPane.showMessageDialog(null, " SORTING ");
                    setDataSort();
                } //End of if  
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            } // end of mouseReleased

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });
    }

    /**
     * Sorts the basket list itself with Collections.sort (Product's natural order), then rebuilds
     * the table like setData. Because the list is reordered, table rows and list indexes stay
     * aligned for removeProduct. VAT is backed out of the tax-inclusive sale price: salePrice 1180
     * with tva 0.18 gives h = 1000 and adds 180.
     */
    void setDataSort() {
        Collections.sort(cashier.getProductList());
        this.totalprice = 0;
        this.tvaPrice = 0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];  //So when adding the product name, you get a full overview
        int i;
        for (i = 0; i < linge; i++) {
            Product o = cashier.getProductList().get(i);    //We ask our cashier to give us the product with index "i" and initialize it to "o"
            s1[i][0] = o.code;//Inserting in matrix
            s1[i][1] = o.productName;
            s1[i][2] = o.qty + "";
            s1[i][3] = RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051) + "";
            s1[i][4] = RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051) + "";
            s1[i][5] = o.lot + "";
            s1[i][6] = o.exp + "";
            totalprice = totalprice + (o.currentPrice * o.qty);

            if (o.qty < 1) {
                int n = JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"),
                        l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY") + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n " + l(lang, "V_CLOSING"), JOptionPane.OK_OPTION);
                System.exit(0);
            } //if

            double h = o.salePrice() / (1 + o.tva);
            this.tvaPrice = this.tvaPrice + (h * o.tva);
        }//End of for
        jTable.setModel(new DefaultTableModel(s1, new String[]{l(lang, "V_CODE"), l(lang, "V_DESIGNATION"),
            l(lang, "V_QUANTITE"), l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")}));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();
        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + this.devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + this.devise);
        }
    }//End of method setDataSort()

    /**
     * Asks for a strictly positive integer, counting failed tries from i up to three. Empty text
     * or a non-number prompts again and counts a try, zero or a negative becomes -1, and cancel
     * returns -1. Example with i = 0: "abc", then "", then "4" returns 4. Three failures show the
     * too-many-tries message and return -1.
     */
    public int getQuantity(String s, String s1, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        while (in != null && i < 3) {
            if (!askAgain) {
                break;
            }
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + l(lang, "V_ENTER_NUMBER"), "1");
                    continue;
                }
                entier = new Integer(in).intValue();
                askAgain = false;
                if (entier < 0 || entier == 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + l(lang, "V_ENTER_NUMBER"));
                askAgain = true;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_MANY_TRY"), l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Reads the parameter RUN / MAIN / (s + "MAIN") and returns its value2, or a single space when
     * no row is found.
     */
    private String getString(String s) {
        String ret = " ";
        Variable var = cashier.db.getParam("RUN", "MAIN", s + "MAIN");
        if (var != null) {
            ret = var.value2;
        }
        return ret;
    }

    /**
     * Calls checkConnection and prints the connection only when it reports false. Each payment
     * button runs it at the start of its click.
     */
    void reconnect() {
        if (cashier.db.checkConnection()) {
        } else {
            System.out.println("IS ff 2 VALID " + cashier.db.conn);
        }
    }

    /**
     * Reads the file line by line into a list in file order and closes the reader after the last
     * line.
     */
    LinkedList<String> getFichier(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<String>();
        BufferedReader entree;
        String ligne = null;
        entree = new BufferedReader(new FileReader(productFile));
        int i = 0;
        try {
            ligne = entree.readLine();  //For exception arising during the intput
        } catch (IOException e) {
            System.out.println(e);
        }

        while (ligne != null) {
            give.add(ligne);
            ++i;
            try {
                ligne = entree.readLine();  //For exception arising during the intput
            } catch (IOException e) {
                System.out.println(e);
            }
        }
        entree.close(); //closing file
        return give;
    }

    /**
     * The single place that updates mode, depot and tariff together. It mirrors depot and tariff
     * into Main's statics, refreshes nom from the current account, and rewrites the title. It
     * always returns true.
     */
    boolean setT(String tiers, String ijisho, String tarif, String depot, String CATEGORY) {
        this.IJISHO = ijisho;
        this.DEPOT = depot;
        this.TARIF = tarif;
        Main.DEPOT = depot;
        Main.TARIF = tarif;
        this.nom = umukozimushya.NAMES_ACCOUNT;
        this.setTitle(nom + "'s Ishyiga " + l(lang, "V_SESSION") + " +  "
                + l(lang, "V_TARIF") + " : " + TARIF + " ,  "
                + l(lang, "V_DEPOT") + " : " + DEPOT + " , "
                + l(lang, "V_MODE") + " : " + IJISHO + " "
                    + l(lang, "V_CATEGORY") + " : " + CATEGORY);
        return true;
    }

    /**
     * Keeps the products whose toString text matches find according to Data.trouve, copies them
     * into an array and shows them in allProductList. No match leaves the list empty.
     */
    void superSearch(String find) {
        LinkedList<Product> res = new LinkedList<Product>();
        for (int i = 0; i < this.cashier.allProduct.size(); i++) {
            Product p = this.cashier.allProduct.get(i);
            if (Data.trouve(find, "" + p)) {
                res.add(p);
            }
        }

        int c = res.size();
        Product control[] = new Product[c];
        for (int i = 0; i < c; i++) {
            Product p = res.get(i);
            control[i] = p;
        }
        this.allProductList.setListData(control);
    }

    /**
     * keyTyped fires before the field's text includes the new key, so the key is appended by hand
     * and the result upper-cased. The hashCode of a one-character string equals that character's
     * code, which is 8 for backspace.
     */
    public void superSearchIt() {
        this.search.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();
                String find = (search.getText() + cc).toUpperCase();
                // a backspace drops the last character
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
                }
                superSearch(find);
            }//end of keyTyped

            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

            }
        });
    } //End of search

    
    
    /**
     * Lets the user switch depot only while the basket is empty and the account holds the DEPOT
     * permission. The chosen depot also brings its own tariff through setT.
     */
    void manageDepot2() {
        if (cashier.getProductList().isEmpty() && checkPermission2("DEPOT")) {
            Depot iyiFata = (Depot) JOptionPane.showInputDialog(null,
                    l(lang, "V_OPTIONS"),
                    l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null,
                    database.getDepot(umukozimushya.AUTO_DEPOT),
                    nom);
            if (iyiFata != null) {
                currentDepot = iyiFata;
                setT("", IJISHO, currentDepot.TARIF, currentDepot.CODE_DEPOT, this.CATEGORY);
            }
        }
    }

    

    /**
     * Writes one text line per entry. Entries whose getId_invoice() is -1 are reported as NOT
     * FOUND IN DB; the others list code, lot and invoice id.
     */
    String productResult(LinkedList<List> list) {
        String res = "";
        for (int i = 0; i < list.size(); i++) {
            List line = list.get(i);
            if (line.getId_invoice() == -1) {
                res += line.getCode() + " NOT FOUND IN DB \n";
            } else {
                res += line.getCode() + " " + line.lot + " "
                        + line.getId_invoice() + " \n";
            }
        }
        return res;
    }

    /**
     * Parses semicolon-separated lines of code and quantity into List entries and converts each
     * quantity into packages of the found product.
     */
    LinkedList<List> selectDeleted(LinkedList<String> beta) {
        LinkedList<List> selectDeleted = new LinkedList<List>();
        for (int i = 0; i < beta.size(); i++) {
            String ligne = beta.get(i);
            // The replacement runs twice because a single pass leaves adjacent empty fields half
            // filled: ";;;" becomes ";-;;" after the first pass and ";-;-;" after the second.
            // StringTokenizer would otherwise merge the empty fields away.
            ligne = ligne.replaceAll(";;", ";-;");
            ligne = ligne.replaceAll(";;", ";-;");
            // Drops a ",0000" decimal part, so "12,0000;" reads as "12;". Spaces before a
            // semicolon are also removed.
            ligne = ligne.replaceAll(",0000;", ";");
            ligne = ligne.replaceAll(" ;", ";");
            StringTokenizer st1 = new StringTokenizer(ligne);
            String codek = st1.nextToken(";");
            String qte = st1.nextToken(";");
            // The quantity is parsed as a decimal and truncated, so "7.9" becomes 7.
            int qty = new Double(qte).intValue();
            Product p = cashier.db.getProductCode_bup(codek, "code_bup");
            if (p != null && p.cond_bup > 0) {
                // Integer division into packages, with a floor of one: 25 with cond_bup 12 gives
                // 2, and 5 gives 0, which is raised to 1. Products not found, or with a cond_bup
                // of 0 or less, keep the raw quantity and are marked ";INTROUVE" with code "NA".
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
     * Maps the order lines of an EETransaction to List entries by looking up each NIKI_CODE. A
     * found product gets QUANTITY divided by PACKAGE, with a floor of 1, and keeps a link to its
     * source line in lee. A missing product yields an entry with -1 first and the line's price.
     */
    LinkedList<List> getCircleItems(EETransaction ee) {
        LinkedList<List> selectDeleted = new LinkedList<List>();
        for (int i = 0; i < ee.laCommande.size(); i++) {
            EETransactionList ligne = ee.laCommande.get(i);

            Product p = cashier.db.getProductCode_bup(ligne.NIKI_CODE, "NIKI_CODE");
            if (p != null && p.cond_bup > 0) {
                double qte2 = (ligne.QUANTITY / p.PACKAGE);
                if (qte2 < 1) {
                    qte2 = 1;
                }
                List lee = new List(0, 0, qte2, p.productName, p.code, p.niki_code);
                lee.lee = ligne;
                selectDeleted.add(lee);
            } else {
                List lee = new List(0, 0, 0, ligne.CODE_ISHYIGA + " INTROUVE"
                        , ligne.CODE_ISHYIGA, ligne.NIKI_CODE);
                lee.lee = ligne;
                selectDeleted.add(new List(-1, ligne.PRICE, 0, "", ligne.CODE_ISHYIGA, ligne.NIKI_CODE));
            }
        }
        return selectDeleted;
    }

    /**
     * Builds the get_orders address from the extension parameter, with the database name and the
     * account name URL-encoded as UTF-8 query values, and sends an empty body through
     * SendLotCloud.kohereza.
     */
    public String readToserver2(String form) throws Exception {
        String dot3 = getString("extension");
        String url = "http://www.posvendor" + dot3 + ".example/aos/get_orders.php?soc=" + URLEncoder.encode(DbHandler.dbName, "UTF-8") + "&user=" + URLEncoder.encode(umukozimushya.NAMES_ACCOUNT, "UTF-8");
        System.out.println("url :" + url);

        return SendLotCloud.kohereza("", url);

    }

    /**
     * Uses the same address pattern with form as the script name, and sends valuetosend as the
     * body.
     */
    public String readToserverget2(String form, String valuetosend) throws Exception {
        //connexion avec le site web
        String dot3 = getString("extension");
        String url = "http://www.posvendor" + dot3 + ".example/aos/" + form + ".php?soc=" + URLEncoder.encode(DbHandler.dbName, "UTF-8") + "&user=" + URLEncoder.encode(umukozimushya.NAMES_ACCOUNT, "UTF-8");
        System.out.println(valuetosend);
        System.out.println("url :" + url);

        return SendLotCloud.kohereza(valuetosend, url);

    }

    /**
     * Removes one fixed word from left, splits both strings on single spaces, and returns true at
     * the first non-empty word found in both. "PARA 500" and "PARA SYRUP" match on "PARA"; two
     * empty strings do not match.
     */
    public static boolean superSearchCLoudName(String left, String rigth) {
        left = left.replaceAll("ACMEDRUGS", "");
        System.out.println(left + " nnnnnnnn " + rigth);

        String spL[] = left.split(" ");
        String spR[] = rigth.split(" ");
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
     * Takes the event's action command as the new mode and keeps tariff, depot and category.
     * Because setT returns true, the PROFORMA test always runs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (setT("", e.getActionCommand(), this.TARIF, this.DEPOT, this.CATEGORY)) {
            if (this.IJISHO.equals("PROFORMA")) {
                proformat.setBackground(Color.red);
            }
        }
    }

    /**
     * Will be used to input a product when clicked
     *
     */
    public void addProduct(String code) {
        // Looks the product up under the current tariff. For modes other than delivery, and a
        // devise other than BIF, it first makes sure the SDC link answers and autoComplete
        // succeeds, then hands the product to addProductLot. Delivery mode or BIF skips both
        // checks, and an unknown code shows a warning.
        Product p = cashier.db.getProductTarifCode(this.TARIF, code);
        if (p != null) {
            boolean sdcConnected = false;
            boolean completed = false;

            if (!this.IJISHO.equals(l(lang, "V_LIVRAISON")) && !devise.equals("BIF")) {
                // Only in RRA2 mode with an empty basket is the link probed; in every other case
                // it is taken as up.
                if (!RRA_CLIENT.isRRA2 || cashier.getProductList().size()>0) {
                    sdcConnected = true;
                }

                //test rra connected
                if (!sdcConnected) {
                    String data = tax.rraClient.sendRequestDefault("ID REQUEST",
                            " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);
                    // A reply counts as a connection only if it is non-null, longer than four
                    // characters and not "BUSY". "BUSY" or "ERR" fail; a longer ID string passes.
                    if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                        sdcConnected = true;
                        JOptionPane.showMessageDialog(null,
                                "ISHYIGA " + l(lang, "CONNECTED_RRA") + data);
                    } else {
                        JOptionPane.showMessageDialog(null,
                                "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
                    }
                }
                if (sdcConnected) {
                    // In these modes autoComplete runs for every product added, and a false result
                    // stops the add with an error dialog.
                    completed = autoComplete();
                }
            } else {
                sdcConnected = true;
                completed = true;
            }

            if (sdcConnected) {
                if (!completed) {
                    JOptionPane.showMessageDialog(null,
                            "ISHYIGA " + l(lang, "V_UNABLE_TO_COMPLETE") + "\n"
                            + l(lang, "V_CONTACT_TEAM"), l(lang, "V_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    //if product does exists
                    addProductLot(p);
                }
            }

        } else {
            JOptionPane.showMessageDialog(frame, code + l(lang, "V_INTROUVABLE"),
                    l(lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
        }//End of if(p != null)

    }//end of addProduct

    /**
     * ROOT moves to the parent of the current category and resets both the search text and the
     * page. The reset text must match the one jsearchClicked clears.
     */
    public void BackRoot() {
        ROOT.addActionListener(ae -> {
            if (ae.getSource() == ROOT) {
                String cti = Niki_DbHandlerLocal.getParentCategories(
                        CATEGORY, cashier.db.stat);
                eastPaneMANCHESTERhitamo(cti);
                searchitem.setText("...search item...");
                currentPage = 0;
            }
        });
    }

    /**
     * Advances currentPage with no upper bound; past the last product page the grid renders blank.
     * The label shows the one-based page number.
     */
    public void NEXT() {
        NEXT.addActionListener(ae -> {
            if (ae.getSource() == NEXT) {
                currentPage = currentPage + 1;
                NEXT.setText("NEXT " + (currentPage + 1));
                eastPaneMANCHESTERhitamo(CATEGORY);
            }
        });
    }

    /**
     * Opens the table grid with endLiv false, so clicking a table previews and optionally prints
     * its open draft.
     */
    public void TABLE() {
        TABLE.addActionListener(ae -> {
            if (ae.getSource() == TABLE) {
                JOptionPane.showConfirmDialog(null, lesTables(false));
            }
        });
    }

    /**
     * Shows the settings panel. The grid reads its settings only in eastPaneMANCHESTER, which draw
     * runs once, so this frame's grid does not pick the changes up here.
     */
    public void SETTINGS() {
        SETTINGS.addActionListener(ae -> {
            if (ae.getSource() == SETTINGS) {
                JPanel jp = new MANCHESTERSettings(cashier.db);
                JOptionPane.showConfirmDialog(null, jp, "MANCHESTER GUI SETTINGS", JOptionPane.YES_NO_CANCEL_OPTION);
            }
        });
    }

    /**
     * Stops at page 0, where it shows a dialog instead of moving. The label is one-based, like
     * NEXT's.
     */
    public void PREVIOUS() {
        PREVIOUS.addActionListener(ae -> {
            if (ae.getSource() == PREVIOUS) {
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                } else {
                    JOptionPane.showMessageDialog(null, "NI SAWA? " + currentPage);
                }
                PREVIOUS.setText("PREVIOUS " + (currentPage + 1));
                eastPaneMANCHESTERhitamo(CATEGORY);
            }
        });
    }

    /**
     * Rounds qty up to the next multiple of the value returned by getPrixAchat when that value
     * exceeds 1, but only if the rounded amount fits within qtyLive. Example: qty 7 and a value of
     * 6 give (7 + 5) / 6 × 6 = 12; with qtyLive 20 it returns 12, and with qtyLive 10 it returns
     * 7.
     */
    int getMoq(int qty, String code, int qtyLive) {
        //check MOQ
        int MOQ = cashier.db.getPrixAchat(code);
        System.out.println(MOQ);
        if (MOQ > 1) {
            int rep = (((qty + MOQ - 1) / MOQ) * MOQ);
            System.out.println(rep);
            if (rep <= qtyLive) {
                qty = rep;
            } else {
                System.out.println(qtyLive + "  >   " + rep);
            }
        }
        System.out.println(qty);
        return qty;
    }

    /**
     * Reorders a six-character exp from pairs 0-1, 2-3 and 4-5 into 4-5, 2-3 and 0-1, and compares
     * the result as an integer with dateToday: "311220" becomes 201231. It returns true when
     * dateToday is lower; otherwise it shows EXPIRED and returns false. Strings shorter than four
     * characters throw from substring, and non-digits throw from Integer.
     */
    public static boolean expired(int dateToday, String exp) {
        String createString = exp.substring(4) + exp.substring(2, 4) + exp.substring(0, 2);
        Integer kkk = new Integer(createString);
        int equi = kkk.intValue();
        if (dateToday < equi) {
            return true;
        } else {
            JOptionPane.showMessageDialog(null, " EXPIRED " + exp, "ERROR", JOptionPane.PLAIN_MESSAGE);
            return false;
        }
    }

    /**
     * Same comparison as expired, with the product code, the quantities and the batch added to the
     * message.
     */
    public static boolean expiredCercle(int dateToday, String exp, String code, int qty, int live, String batch) {
        String createString = exp.substring(4) + exp.substring(2, 4) + exp.substring(0, 2);
        Integer kkk = new Integer(createString);
        int equi = kkk.intValue();
        if (dateToday < equi) {
            return true;
        } else {
            JOptionPane.showMessageDialog(null, "PROD CODE: " + code
                    + "\nQTY REQUESTED: " + qty
                    + "\nQTY LIVE: " + live
                    + "\nBATCH: " + batch
                    + "    EXPIRED " + exp, "ERROR", JOptionPane.PLAIN_MESSAGE);
            return false;
        }
    }

    /**
     * Takes one of two paths. A NOSTOCK product takes a plain quantity and fixed lot values. Any
     * other product needs a chosen lot with enough live stock and an expiry later than today. Each
     * accepted line is added to the cashier and the table is redrawn through setData.
     */
    void addProductLot(Product p) {

        boolean nostock = p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("NOSTOCK");
        if (nostock) {
            MANCHESTERBebe erekana = new MANCHESTERBebe(p, l(lang, "V_ZINGAHE"),
                    depots, 0, DEPOT);
            MANCHESTERMatriceEtat mt = new MANCHESTERMatriceEtat();
            String header = l(lang, "V_QUANTITY TAKING");
            erekana.choixMatrice = mt.doRun2(erekana, header);
            int qty = erekana.getQte();

            if (erekana.choixMatrice.equals("ADD") && qty > 0) {
                Product prod = p.clone(qty);
                // NOSTOCK lines get the fixed values exp "010120" and lot "NA", with liv set to
                // today's date and the working depot.
                prod.exp = "010120";
                prod.lot = "NA";
                prod.liv = "" + Cashier.getDate();
                prod.DEPOTVEND = DEPOT;
                prod.prix_revient = p.prix_revient;
                prod.qty = qty;
                // A product whose famille differs from the working depot is added only after the
                // user confirms.
                if (prod.famille.equals(DEPOT)) {
                    cashier.add(prod);
                    setData();
                } else {
                    int n = JOptionPane.showConfirmDialog(frame,
                            prod.famille + "  " + l(lang, "V_EDIT_ITEM") + "  "
                            + l(lang, "V_DEPOT") + "  \n  " + l(lang, "V_DIFERRENT")
                            + " TO \n " + l(lang, "V_CURRENT") + " " + DEPOT + " ", l(lang, "V_ATTENTION"),
                            JOptionPane.YES_NO_OPTION);
                    if (n == JOptionPane.YES_OPTION) {
                        cashier.add(prod);
                        setData();
                    }
                }
            }

        } else {
            // In V_LIVRAISONFACT mode products cannot be added here; the user is told to use
            // another button.
            if (!this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                int QTE = database.getQuantite(p.code, this.cashier.db.stat);
                MANCHESTERBebe erekana = new MANCHESTERBebe(p, l(lang, "V_ZINGAHE"),
                        depots, database.getLotOut(p.code, DEPOT), QTE, DEPOT);

                MANCHESTERMatriceEtat mt = new MANCHESTERMatriceEtat();
                String header = l(lang, "V_QUANTITY TAKING");
                erekana.choixMatrice = mt.doRun2(erekana, header);
                int qty = erekana.getQte();
                if (erekana.choixMatrice.equals("ADD") && qty > 0) {

                    Lot s = erekana.selectedLot;
                    if (s != null) {
                        while (qty < 0) {
                            qty = getIntVal("[ " + p.productName + " ] , " + s + " , " + l(lang, "V_ZINGAHE")
                                    + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n " + l(lang, "V_ASKED"), "  ", 0);
                        }
                        System.out.println("DbHandler.dbName  " + DbHandler.dbName);

                        int totalLive = this.cashier.db.getQuantite(p.code, this.cashier.db.stat);
                        
                        if (qty > 0) {
                            // The lot check compares howManyProductInSaleLot(s, qty), the basket's
                            // use of this lot with qty included, against s.qtyLive. When the check
                            // fails, check2 runs and a warning shows both the lot's remaining
                            // quantity and the product's total live stock.
                            if (cashier.howManyProductInSaleLot(s, qty) <= s.qtyLive) {
                                this.totalprice = 0;
                                this.tvaPrice = 0;
                                System.out.println(p.prix_revient);
                                Product pi = p.clone(qty);
                                pi.exp = s.dateExp;
                                pi.lot = s.id_LotS;
                                pi.liv = s.bon_livraison;
                                pi.DEPOTVEND = DEPOT;
                                pi.prix_revient = s.PRIX_REVIENT;
                                System.out.println(s.PRIX_REVIENT);
                                System.out.println(pi.prix_revient);
                                pi.courrant = s;
                                pi.qty = qty;

                                // Only when expired(...) returns true, that is when dateToday is
                                // before the expiry, is the line added and a Draft row inserted;
                                // otherwise only setData runs.
                                if (expired(dateToday, pi.exp)) {
                                    if (qty > 0) {
                                        // On a database whose name contains "central", a product
                                        // whose observation contains "TRANS" pulls a TRANS01 line
                                        // of the same quantity from a lot in the current depot.
                                        // That line is added only when the lot's live quantity is
                                        // strictly greater than qty.
                                        if (DbHandler.dbName.contains("central") && p.observation.contains("TRANS")) {
                                            cashier.add(pi);
                                            Product prod = cashier.db.getProductCodeTarif("TRANS01", this.TARIF, cashier.db.stat);
                                            cashier.db.getQuantite("TRANS01", cashier.db.stat);
                                            Lot lot = cashier.db.getLotOut2(prod.code, DEPOT, qty);
                                            if (lot == null) {
                                                JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY") + " "
                                                        + l(lang, "V_BATCH") + " "
                                                        + l(lang, "V_BATCH") + " " + prod);
                                            }
                                            if (lot != null && lot.qtyLive > qty) {
                                                prod.exp = lot.dateExp;
                                                prod.lot = lot.id_LotS;
                                                prod.liv = lot.bon_livraison;
                                                prod.DEPOTVEND = DEPOT;
                                                prod.prix_revient = lot.PRIX_REVIENT;
                                                prod.courrant = lot;
                                                prod.qty = qty;
                                                cashier.add(prod);
                                            } else {
                                                JOptionPane.showMessageDialog(null, prod + " "
                                                        + l(lang, "V_ NO_ENOUGH_STOCK_FIRST")
                                                        + " NO ENOUGH STOCK AT FIRST" + qty);
                                            }
                                        } else if (s.PRIX_PROMOTION > 0) {
                                            // OK_OPTION and YES_OPTION are both 0, so Yes applies
                                            // the lot's promotion price. Either answer adds the
                                            // line.
                                            int n = JOptionPane.showConfirmDialog(frame,
                                                    l(lang, "V_EN_PROMOTION") + "  \n "
                                                    + l(lang, "V_APPLIQUE_PROMOTION") + "  \n "
                                                    + l(lang, "V_PRIX_PROMOTION") + "  = " + s.PRIX_PROMOTION
                                                    + " ", l(lang, "V_ATTENTION"),
                                                    JOptionPane.YES_NO_OPTION);
                                            if (n == JOptionPane.OK_OPTION) {
                                                pi.currentPrice = s.PRIX_PROMOTION;
                                                cashier.add(pi);
                                            } else {
                                                cashier.add(pi);
                                            }

                                        } else {
                                            cashier.add(pi);
                                        }

                                        // The draft row records the account, mode, code, lot,
                                        // expiry, delivery reference and quantity, together with
                                        // the product's currentPrice.
                                        Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT,
                                                this.IJISHO, "NA", pi.code, pi.lot, pi.exp, pi.liv, qty, p.currentPrice), cashier.db.conn);
                                    } else {
                                        int n = JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"),
                                                l(lang, "V_ERROR"),
                                                JOptionPane.OK_OPTION);
                                    }
                                }
                                setData();
                                texttoBESent.setText(null);
                            } else {
                                p.check2(qty, this.DEPOT);
                                JOptionPane.showMessageDialog(frame, "[ " + p.productName + " ] , "
                                        + l(lang, "V_STOCK") + " "
                                        + l(lang, "V_NTIHAGIJE") + " , "
                                        + l(lang, "V_HASIGAYE") + "  "
                                        + s.qtyLive + "  " + l(lang, "V_ALL") + " "
                                        + totalLive, l(lang, "V_IKIBAZO") + "!",
                                        JOptionPane.WARNING_MESSAGE);
                            }

                        }
                    }
                    //else do nothing as user has not confirmed OR qty<0
                }//end of erekana
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   " + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + this.IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }//End of else
        }//End of else

    }

    /**
     * Delivery button: in V_LIVRAISON mode it finishes the basket with status FULL, and in
     * V_PRO_LIV mode with status FULL PRO under the delivery label. Other modes do nothing here.
     */
    public void livraison() {

        this.finLivraisonButton.addActionListener(ae -> {
            reconnect();

            if (ae.getSource() == finLivraisonButton) {
                if (this.IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                    lesTroisBoutton(IJISHO, "FULL", this.cashier.getProductList(), true);
                } else {
                    if (this.IJISHO.equals(l(lang, "V_PRO_LIV"))) {
                        lesTroisBoutton(l(lang, "V_LIVRAISON"), "FULL PRO", this.cashier.getProductList(), true);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + this.IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * The cash button maps the mode to a FACTURE CASH sale: V_PRO_FA gives PRO PAYE,
     * V_LIVRAISONFACT gives LIV PAYE and V_FACTURE gives PAYE. Any other mode shows the "use
     * another button" message.
     */
    public void cash() {
        this.cashButton.addActionListener(ae -> {
            reconnect();

            if (ae.getSource() == cashButton) {
                if (this.IJISHO.equals(l(lang, "V_PRO_FA"))) {
                    lesTroisBoutton("FACTURE CASH", "PRO PAYE", this.cashier.getProductList(), false);
                } else if (this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CASH", "LIV PAYE", this.cashier.getProductList(), false);
                } else {
                    if (this.IJISHO.equals(l(lang, "V_FACTURE"))) {
                        lesTroisBoutton("FACTURE CASH", "PAYE", this.cashier.getProductList(), false);
                    } else {
                        JOptionPane.showMessageDialog(frame,
                                l(lang, "V_CLICK") + "   " + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + " ",
                                this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + " " + this.IJISHO,
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }//End of if-facture yapayetwe
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + this.IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * The credit button works like cash, with status PRO FA, LIV A PAYER or A PAYER. The V_FACTURE
     * test uses contains, so any mode whose label includes that text also qualifies.
     */
    public void Credit() {
        this.creditButton.addActionListener(ae -> {
            reconnect();

            if (ae.getSource() == creditButton) {
                if (this.IJISHO.equals((l(lang, "V_PRO_FA")))) {
                    lesTroisBoutton("FACTURE CREDIT ", "PRO FA", this.cashier.getProductList(), true);
                } else if (this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "LIV A PAYER", this.cashier.getProductList(), true);
                } else if (this.IJISHO.contains(l(lang, "V_FACTURE"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "A PAYER", this.cashier.getProductList(), true);
                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                            + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                            this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + this.IJISHO,
                            JOptionPane.PLAIN_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        this.l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + this.IJISHO, JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Checks each basket line against stock and returns false at the first failure, after a dialog
     * and an insertError record; a null line also fails. NOSTOCK lines are not checked. All checks
     * share one DbHandler_Stock_Activity instance.
     */
    boolean rebaNibaStockIhagije(LinkedList<Product> productList) {
        //check stock
        System.out.println("productList:  " + productList);
        DbHandler_Stock_Activity dsa = new DbHandler_Stock_Activity(null, true, true, "", umukozimushya.NAMES_ACCOUNT, false);
        for (int i = 0; i < productList.size(); i++) {
            Product p = productList.get(i);
            if (p == null) {
                JOptionPane.showMessageDialog(frame, i + "  " + l(lang, "V_LINE_HAS_PROBLEM"),
                        "  " + l(lang, "V_ERROR") + " !",
                        JOptionPane.PLAIN_MESSAGE);
                return false;
            }
            boolean nostock = p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("NOSTOCK");
            if (!nostock) {
                // A FABRICATION product is checked through its formula ingredients in a depot the
                // user picks. Cancelling that choice fails the whole check.
                if (p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("FABRICATION")) {
                    LinkedList<Formula> listFormule = cashier.db.getLesFormule(p.code);
                    Depot iyiFata = null;
                    if (listFormule.size() > 0) {
                        iyiFata = (Depot) JOptionPane.showInputDialog(null,
                                l(lang, "V_OPTIONS"),
                                l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null,
                                database.getDepot(umukozimushya.AUTO_DEPOT),
                                nom);
                        if (iyiFata == null) {
                            return false;
                        }
                        for (int j = 0; j < listFormule.size() && iyiFata != null; j++) {
                            boolean reba = false;
                            System.out.println("SIZE YA FORMULE MBONYE NI:" + listFormule.size());
                            String codeProductFormule = listFormule.get(j).FAB_CODE;
                            Lot lotArray[] = cashier.db.getLotOut(codeProductFormule, iyiFata.CODE_DEPOT);
                            if (lotArray.length > 0) {
                                for(int k=0; k<lotArray.length; k++){
                                        int productCode = lotArray[k].productCode;
                                        String depot = iyiFata.CODE_DEPOT;
                                        String lot = lotArray[k].id_LotS;
                                        String exp = lotArray[k].dateExp;
                                        String liv = lotArray[k].bon_livraison;
                                        // The amount needed of an ingredient is the line quantity
                                        // times FAB_QTY: 4 units with FAB_QTY 0.5 need 2. Lots are
                                        // tried in order until one getLotIhagije2 call reports
                                        // enough; the remaining lots are not checked.
                                        double qty = p.qty * listFormule.get(j).FAB_QTY;
                                        if (!reba) {
                                            reba = DbHandler.getLotIhagije2(
                                                    productCode, depot,
                                                    lot, exp, liv, qty, cashier.db.stat, cashier.db.conn, dsa);
                                        }
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, listFormule.get(j).FAB_NAME_ING+ l(lang, "V_NOT_AVAILABLE"));
                            }
                            // If no lot of an ingredient is enough, or the ingredient has no lots
                            // at all, the basket check fails.
                            if (!reba) {
                                JOptionPane.showMessageDialog(frame,
                                        p.productName + " " + l(lang, "V_TAKEN"),
                                        "  " + l(lang, "V_ERROR") + " !",
                                        JOptionPane.PLAIN_MESSAGE);

                                cashier.db.insertError(" "
                                        + p.productCode + " "
                                        + DEPOT + " "
                                        + p.lot + " "
                                        + p.exp + " "
                                        + p.liv + " "
                                        + p.qty, "rebaNibaStockIhagije MAin");
                                return false;
                            }
                        }
                    } else {
                        // A FABRICATION product with no formula only shows a notice; the check
                        // does not fail.
                        JOptionPane.showMessageDialog(null,
                                l(lang, "V_NO_FABRICATION_FORMULA") + ":" + p.productName);
                    }
                } else {
                    // A plain product is checked for its own lot, expiry and delivery reference in
                    // the working DEPOT.
                    boolean reba = DbHandler.getLotIhagije2(
                            p.productCode, DEPOT,
                            p.lot, p.exp,
                            p.liv, p.qty, cashier.db.stat, cashier.db.conn, dsa);
                    if (!reba) {
                        JOptionPane.showMessageDialog(frame,
                                p.productName + " " + l(lang, "V_TAKEN"),
                                "  " + l(lang, "V_ERROR") + " !",
                                JOptionPane.PLAIN_MESSAGE);

                        cashier.db.insertError(" "
                                + p.productCode + " "
                                + DEPOT + " "
                                + p.lot + " "
                                + p.exp + " "
                                + p.liv + " "
                                + p.qty, "rebaNibaStockIhagije MAin");
                        return false;
                    }
                }
            }
        }

        return true;
    }
    /**
     * getClient3 sets client from the tables dialog; lesTroisBoutton clears it first and reads it
     * after the dialog closes.
     */
    Client client = null;

    /**
     * utilise par boutton
     *
     * @param MODE
     * @param STATUS
     * @param productList
     * @param umukiliya
     */
    void lesTroisBoutton(String MODE, String STATUS, LinkedList<Product> productList, boolean umukiliya) {

        // The finishing flow shared by the three payment buttons. It clears client and opens the
        // table grid so that a table click can pick one. Then, for a non-empty basket, it checks
        // stock (except in V_LIVRAISONFACT mode), shows MANCHESTEREndSalePanel around a new
        // Invoice, and calls basketFinish when the invoice comes back with niOk.
        client = null;
        JOptionPane.showConfirmDialog(null, lesTables(true));
        //Check if there are actually products in Caissier
        if (!this.cashier.getProductList().isEmpty()) {
            cashier.db.checkConnection();
            boolean sdcConnected = true;
            if (!this.IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                sdcConnected = false;
                if (cashier.getProductList().size() > 0) {
                    sdcConnected = true;
                }

                //test rra connected
                if (!sdcConnected) {
                    String data = tax.rraClient.sendRequestDefault("ID REQUEST",
                            " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);
                    if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                        sdcConnected = true;
                        JOptionPane.showMessageDialog(null,
                                "ISHYIGA " + l(lang, "CONNECTED_RRA") + data);
                    } else {
                        JOptionPane.showMessageDialog(null,
                                "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
                    }
                }
            }

            if (!sdcConnected) {
                JOptionPane.showMessageDialog(null,
                        "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
            } else if (!this.IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && client != null && !rebaNibaStockIhagije(productList)) {
                JOptionPane.showMessageDialog(frame, l(lang, "V_ITEM") + "  " + l(lang, "V_BAYIGUTANZE"),
                        "  " + l(lang, "V_ERROR") + " !",
                        JOptionPane.WARNING_MESSAGE);
            } else if (client != null) {
                String defaultQuittance = "";

                String defaultPrint = l(lang, "V_SORTED_DEFAULT");
                // Two database-name tests switch the default print option to EPSON. The first test
                // is case-sensitive; the second upper-cases the name first.
                if (this.dataBase.contains("greenfield") || this.dataBase.toUpperCase().contains("CELLAR")) {
                    defaultPrint = "EPSON";
                }
                String footer[] = {
                    "", "", "", "", "", "", "", "", "", "", "", ""
                };

                // The Invoice carries the totalprice and tvaPrice from the last setData, the
                // current tariff and depot, the basket list, the chosen client and twelve empty
                // footer strings.
                Invoice toInsert2 = new Invoice(0, Cashier.getDate(), this.totalprice, this.nom, "", this.tvaPrice,
                        0, '0', MODE, STATUS, "NON", "NON", "A FAIRE", "INVOICE", defaultQuittance, "NON",
                        "CURRENT TIMESTAMP", this.TARIF, 1, "", 0, DEPOT, "", 0, 0,
                        productList, client, footer);

                JPanel erekana;
                erekana = new MANCHESTEREndSalePanel(cashier.db, this.IJISHO,
                        client, this.lesProfitCenter, this.printOption,
                        defaultPrint, this.listdevise, defaultQuittance, toInsert2, MODE, productList, this.lesPaymentTypes);

                JOptionPane.showConfirmDialog(null, erekana);
                System.out.println(toInsert2.REFERENCE + " toInsert2.niOk  " + toInsert2.niOk);
                System.out.println(toInsert2.MONEY + " MONI");
                if (toInsert2.niOk) {
                    toInsert2.SCANNED = '0';
                    String EstInStock = "";
                    // In V_LIVRAISONFACT mode the stock lookup is skipped and the invoice is
                    // marked SCANNED '1'. Otherwise estDansStock must return "" for the sale to go
                    // on, and any text it returns is shown as products already taken.
                    if (!this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                        EstInStock = DbHandler.estDansStock(cashier.getProductList(),
                                cashier.db.stat, cashier.db.conn);
                    } else {
                        toInsert2.SCANNED = '1';
                    }

                    System.out.println(this.IJISHO + " EstInStock  " + EstInStock);
                    if (EstInStock.equals("")) {
                        try {
                            if (!this.IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && rebaNibaStockIhagije(productList)) {
                                System.out.println("EstInStock lll " + EstInStock);
                                cashier.basketFinish(toInsert2, this.IJISHO, toInsert2.PRINT4, new LinkedList<Doc>(),
                                        toInsert2.MONEY, toInsert2.RESTE,tax);
                                System.out.println("EstInStock lllll " + EstInStock);
                            } else if (this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                                cashier.basketFinish(toInsert2, this.IJISHO, toInsert2.PRINT4, new LinkedList<Doc>(),
                                        toInsert2.MONEY, toInsert2.RESTE, tax);
                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_BAYIGUTANZE"),
                                        "  " + l(lang, "V_ERROR") + " !",
                                        JOptionPane.WARNING_MESSAGE);
                            }
                        } catch (Throwable ex) {
                            cashier.db.insertError(this.l(lang, "V_FATAL_ERROR") + " "
                                    + this.l(lang, "V_BASKETFINISH") + " " + ex, "" + ex);
                            // The error dialog shows at most 30 characters of the message: a
                            // 50-character text is cut to its first 30, a 20-character one to its
                            // first 19. Yes cleans the basket as FAILED; No records an UNCLEANED
                            // error.
                            int n = JOptionPane.showConfirmDialog(frame, (this.l(lang, "V_ERROR") + " "
                                    + ex).substring(0, Math.min(30, (this.l(lang, "V_ERROR") + " " + ex).length() - 1))
                                    + "\n " + this.l(lang, "V_CLEAN_BASKET"),
                                    this.l(lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);

                            if (n == JOptionPane.YES_OPTION) {
                                cashier.cleanList(this.IJISHO, "FAILED");
                            } else {
                                cashier.db.insertError(this.l(lang, "V_FATAL_ERROR") + " "
                                        + this.l(lang, "V_BASKETFINISH"), this.IJISHO + "UNCLEANED " + this.nom);
                            }

                        }
                        // This reset runs after a successful finish and after a caught failure
                        // alike, so the displayed total is recomputed from whatever basket
                        // remains.
                        this.totalprice = 0;
                        setData();
                    } else {
                        JOptionPane.showMessageDialog(frame, EstInStock + " " + l(lang, "V_PRODUCTISTAKEN"),
                                " " + l(lang, "V_ATTENTION") + " ! ",
                                JOptionPane.QUESTION_MESSAGE);

                    }
                } else {
                    JOptionPane.showMessageDialog(frame,
                            l(lang, "V_NOT_ENOUGH_MONEY") + "  / " + l(lang, "V_DEVISE") + "   / " + l(lang, "V_PRINT"),
                            "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLIENT") + "  "
                        + l(lang, "V_INTROUVABLE"),
                        "  " + l(lang, "V_ERROR") + " !",
                        JOptionPane.PLAIN_MESSAGE);
            }
            allTiersList.clearSelection();

        } else {
            JOptionPane.showMessageDialog(frame, l(lang, "V_BASKET_EMPTY"),
                    "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
        }//end of else
    }//lesTroisBoutton()

    /**
     * ***************************** checking *************************
     */
    public double getDoubleVar(String s, String s1) {
        // Same retry pattern as getQuantity, for a decimal, with s as the message and s1 as the
        // initial text. Zero is accepted, negatives become -1, and three failed tries show a
        // message and return -1.
        double entier = -1;
        int i = 0;
        String in = JOptionPane.showInputDialog(s, s1);
        boolean askAgain = true;
        while (in != null && i < 3) {
            if (!askAgain) {
                break;
            }
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(s, s1);
                    continue;
                }
                entier = new Double(in).doubleValue();
                askAgain = false;
                if (entier < 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                askAgain = true;
                entier = -1;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"), l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1;
        }
        return entier;
    }

    /**
     * Integer counterpart of getDoubleVar: zero is accepted, negatives become -1, and three failed
     * tries return -1.
     */
    public int getIntVar(String s, String s1) {
        int entier = -1;
        int i = 0;
        String in = JOptionPane.showInputDialog(s, s1);
        boolean askAgain = true;
        while (in != null && i < 3) {
            if (!askAgain) {
                break;
            }
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(s, s1);
                    continue;
                }
                entier = new Integer(in).intValue();
                askAgain = false;
                if (entier < 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                askAgain = true;
                entier = -1;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"), l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1;
        }
        return entier;
    }

    /**
     * ******************** Remove an item **********************
     */
    public void removeProduct() {
        // Removes the product at the table's selected row. This relies on rows matching list
        // order, which setData and setDataSort keep. Nothing happens when no row is selected or in
        // V_LIVRAISONFACT mode.
        this.removeButton.addActionListener(ae -> {
            if (ae.getSource() == this.removeButton
                    && this.cashier.getProductList() != null//Given to us by cashier
                    && this.jTable.getSelectedRow() != -1
                    && !this.IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                int n = this.jTable.getSelectedRow();
                Product p = this.cashier.getProductList().get(n);
                this.cashier.remove(p);
                setData();
            }
        });
    }

    /**
     * The lock button runs lockSreen, which logs a user in again without touching the basket.
     */
    public void reload() {
        this.lockButton.addActionListener(ae -> {
            if (ae.getSource() == lockButton) {
                this.lockSreen();
            }
        });
    }

    /**
     * Parses a decimal and returns 0 for "" or any unparsable text. A null argument throws
     * NullPointerException from in.equals.
     */
    public static double getIn(String in) {
        double productPrice;
        try {
            if (in.equals("")) {
                productPrice = 0;
            } else {
                productPrice = new Double(in).doubleValue();
            }
        } catch (NumberFormatException e) {
            productPrice = 0;
        }
        return productPrice;
    } //end of getIn()

    /**
     * **** ------------annuler-----------------
     * ************
     */
    public void annule() {
        // The clear button drops the cashier's ee link, empties the basket through cleanList with
        // status FAILED, zeroes the totals and redraws.
        this.cleanButton.addActionListener(ae -> {
            if (ae.getSource() == cleanButton) {
                this.cashier.ee = null;
                this.cashier.cleanList(IJISHO, "FAILED");
                this.totalprice = 0;
                this.tvaPrice = 0;
                setData();

            }
        });
    }

    /**
     * Overrides window event handling without calling super, so no window event reaches the
     * frame's default close handling or registered listeners, and a No answer leaves the window
     * open. Yes records an OUT login with yose2, closes the connection, logs any error and exits.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            int n = JOptionPane.showConfirmDialog(frame, " " + l(lang, "V_EXITISHYIGA") + " ?",
                    l(lang, "V_CHECKFINISH") + "?", JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {
                this.saleJList.setListData(new String[0]);
                try {
                    database.insertLogin2(nom, "OUT", Cashier.yose2, "IMPORTNEW" + versionIshyiga);
                    database.closeConnection();
                } catch (Throwable e) {
                    database.insertError("" + e, "processWindowEvent");
                }
                System.exit(0);
            }
        }

    }// end of windowClosing(evt)

    /**
     * --------to check a number is Integer
     */
    public static int getIntVal(String s, String s1, int i) {
        // Static retry prompt in which i is the number of tries already used, so passing 2 leaves
        // a single answer that counts. Negatives become -1 and zero is accepted.
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        while (in != null && i < 3) {
            if (!askAgain) {
                break;
            }
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + "NUMBER ", ": 1");
                    continue;
                }
                entier = new Integer(in).intValue();
                askAgain = false;
                if (entier < 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + " NUMBER !");
                askAgain = true;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(null, "STOP ", " EXIT ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Decimal counterpart of getIntVal, with the same try counting; zero is accepted.
     */
    public static double getDoubleVal(String s, String s1, int i) {

        double entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        while (in != null && i < 3) {
            if (!askAgain) {
                break;
            }
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + "NUMBER", "");
                    continue;
                }
                entier = new Double(in).doubleValue();
                askAgain = false;
                if (entier < 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "NUMBER");
                askAgain = true;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(null, "MAX", "EXIT", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Offers the clients matching nAff, upper-cased. With no selection it offers to open
     * ClientInterface for a new client and returns null. When the client's ASSURANCE differs from
     * TARIF the user must confirm with OK, and a refusal clears the client field. A confirmed
     * client is returned only when umukiliyaSawa is false, but the client field keeps the
     * selection either way, and that field is what lesTroisBoutton uses.
     */
    Client getClient3(boolean umukiliyaSawa, String nAff) {
        client = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"),
                JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);

        if (client == null) {

            int n = JOptionPane.showConfirmDialog(frame, " "
                    + l(lang, "V_URASHAKA") + "  " + l(lang, "V_KUMUSHYIRAMO"),
                    "  " + l(lang, "V_NTAWE") + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                new ClientInterface(umukozimushya, database, nAff, TARIF);
            }
            return null;
        } else {
            int n = JOptionPane.YES_OPTION;
            if (n == JOptionPane.YES_OPTION) {
                if (!client.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame,
                            l(lang, "V_GROUPE") + "  VS  "
                            + client.ASSURANCE
                            + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " "
                            + TARIF, " " + l(lang, "V_FICHE") + " " + client.NOM_CLIENT, JOptionPane.OK_CANCEL_OPTION);
                }
                if (n == JOptionPane.YES_OPTION) {
                    if (!umukiliyaSawa) {
                        return client;
                    }
                    return null;
                }
                client = null;
                return null;
            }
            return null;
        }
    }

    /**
     * Takes the selected entry of allTiersList, or else asks for a name and offers the matching
     * clients. It then shows the client card for confirmation and, if the group differs from
     * TARIF, asks a second time. Any No returns null.
     */
    Client getClientCLoud(String live) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }

        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(
                    l(lang, "V_INTITUTILE") + " " + l(lang, "V_NAMECLIENT"), live);
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"),
                        JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()),
                        nom);
            }
        }
        //found client
        if (cliente == null) {
            int n = JOptionPane.showConfirmDialog(frame, " " + l(lang, "V_URASHAKA")
                    + "  " + l(lang, "V_KUMUSHYIRAMO"), "  " + l(lang, "V_NTAWE") + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                new ClientInterface(umukozimushya, database, "", TARIF);
            }
            return null;
        } else {

            int n = JOptionPane.showConfirmDialog(frame,
                    l(lang, "V_INTITUTILE") + "  ="
                    + cliente.NOM_CLIENT + l(lang, "V_ADRESSE") + "\n    ="
                    + cliente.PRENOM_CLIENT + l(lang, "V_COMPTE") + "\n  "
                    + cliente.NUM_AFFILIATION + l(lang, "V_REDUCTION") + "\n       ="
                    + cliente.REDUCTION + l(lang, "V_GROUPE") + "\n  "
                    + cliente.ASSURANCE + "  " + l(lang, "V_TARIF_ACTUELLE") + "  "
                    + TARIF + "\n " + l(lang, "V_DPT") + "        ="
                    + cliente.EMPLOYEUR, " " + l(lang, "V_FICHE") + " "
                    + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {
                if (!cliente.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame, l(lang, "V_GROUPE")
                            + cliente.ASSURANCE + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " "
                            + TARIF, " " + l(lang, "V_FICHE") + " "
                            + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);
                }

                if (n == JOptionPane.YES_OPTION) {
                    return cliente;
                }
                return null;

            } else {
                return null;
            }
        }
    }

    /**
     * Fills prod with the imported price and quantity plus fixed AUTO lot values, adds it to
     * productList2 and to the running totals, and may then append a packaging line and an
     * observation-linked line. VAT is backed out of the tax-inclusive amount: 3 × 1000 with tva
     * 0.18 adds 3000 to totalprice and 3000 / 1.18 × 0.18 ≈ 457.63 to tvaPrice.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2,
            Product prod, ReadFormat rf) {
        try {
            prod.currentPrice = rf.saleprice;
            prod.originalPrice = rf.original;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = rf.qty;
            this.totalprice = this.totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + this.totalprice + " ; " + prod.currentPrice + " ;qqq    !" + rf.date + "!");
            double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
            this.tvaPrice = this.tvaPrice + (h * prod.tva);
            productList2.add(prod);
            //embalage
            if (prod.code.contains("CAR") && !rf.isUsd) {
                System.out.println(prod.code + " ; 708 ; INNNN " + rf.qty);
                Product p = cashier.db.getProductCodeTarifPrix("EMBAL", this.TARIF, rf.priceEmb, cashier.db.stat);
                if (p != null) {
                    p.currentPrice = rf.priceEmb;
                    p.originalPrice = rf.priceEmb;
                    p.exp = "311220";
                    p.lot = "AUTO";
                    p.liv = "BLA01";
                    p.DEPOTVEND = "PRINCIPAL";
                    p.prix_revient = 0;
                    p.qty = rf.qty;
                    this.totalprice = this.totalprice + (p.currentPrice * p.qty);
                    System.out.println(prod.code + " ; " + this.totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                    h = (p.currentPrice * p.qty) / (1 + p.tva);
                    this.tvaPrice = this.tvaPrice + (h * p.tva);
                    productList2.add(p);
                }
            }
            // For a product whose observation contains "TRANS", with a non-zero priceTrans, an
            // existing line whose code equals observation gets rf.qty more. Otherwise a product
            // found by that price is appended with rf.qty.
            if (prod.observation != null && prod.observation.contains("TRANS") && rf.priceTrans != 0) {
                boolean ntirimo = true;
                for (int i = 0; i < productList2.size(); i++) {
                    Product p = productList2.get(i);
                    if (p.code.equals(prod.observation)) {
                        productList2.get(i).qty = productList2.get(i).qty + rf.qty;
                        this.totalprice = this.totalprice + (p.currentPrice * rf.qty);
                        System.out.println(prod.code + " ; " + this.totalprice + " ; " + prod.currentPrice + " ; INNNN " + rf.date);
                        h = (p.currentPrice * p.qty) / (1 + p.tva);
                        this.tvaPrice = this.tvaPrice + (h * p.tva);
                        ntirimo = false;
                        break;
                    }
                }
                if (ntirimo) {
                    System.out.println(prod.code + " ; DDD  INNNN " + rf.date);
                    Product p = cashier.db.getProductCodeTarifPrice(this.TARIF, rf.priceTrans, cashier.db.stat);
                    if (p != null) {
                        p.exp = "311220";
                        p.lot = "AUTO";
                        p.liv = "BLA01";
                        p.DEPOTVEND = "PRINCIPAL";
                        p.prix_revient = 0;
                        p.qty = rf.qty;
                        this.totalprice = this.totalprice + (p.currentPrice * p.qty);
                        System.out.println(prod.code + " ; " + this.totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                        h = (p.currentPrice * p.qty) / (1 + p.tva);
                        this.tvaPrice = this.tvaPrice + (h * p.tva);
                        productList2.add(p);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is printed, and the list is returned with the lines added so far.
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Copies the price, original price and quantity from productFromWeb and adds one line, with
     * the same fixed lot values and the same total and VAT update.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2,
            Product prod, Product productFromWeb) {
        try {
            prod.currentPrice = productFromWeb.currentPrice;
            prod.originalPrice = productFromWeb.originalPrice;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = productFromWeb.qty;
            this.totalprice = this.totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + this.totalprice + " ; " + prod.currentPrice + " ;qqq    !!");
            double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
            this.tvaPrice = this.tvaPrice + (h * prod.tva);
            productList2.add(prod);
        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Swaps the first two slash-separated parts: "12/31/2020" becomes "31/12/2020". Text with a
     * slash but not exactly three parts gives "", text without a slash is returned unchanged, and
     * null gives "null".
     */
    String giraItarikiNeza(String inde) {
        String st = "";
        System.out.println(inde + " inde ");
        if (inde != null && inde.contains("/")) {
            String[] sp2 = inde.split("/");
            if (sp2 != null && sp2.length == 3) {
                st += (sp2[1] + "/" + sp2[0] + "/" + sp2[2]);
            }
        } else {
            st += inde;
        }
        System.out.println(st + " iiiiiiiiiiiiiiiiiii ");
        return st;
    }

    /**
     * Returns true when Integer.parseInt accepts the text, so "+7" and "-3" pass while "7.0" and
     * null fail.
     */
    boolean isInteger(String var) {
        try {
            int rep = Integer.parseInt(var);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }//end of try-catch

    }

    /**
     * Opens a file chooser in the folder saved under the key info. On approval it saves the folder
     * back under the same key and returns the folder, a backslash and the file name. Cancel
     * returns null and saves nothing.
     */
    String getPath(String info) {
        //Create a file chooser
        JFileChooser chooser = new JFileChooser();
        String path= Db_Integration.getString(info, database.stat);
        System.out.println(path);
        chooser.setCurrentDirectory(new File(path));
        int returnVal = chooser.showOpenDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println(l(lang, "V_OPEN") + " " + l(lang, "V_FILE") + chooser.getSelectedFile().getName());
        } else {
            return null;
        }
        path = "" + chooser.getCurrentDirectory();
        String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
        System.out.println(s);
        Db_Integration.updateLive(info, path, database.conn);
        return s;
    }

    /**
     * Startup runs StartServer, reads the log.txt settings, performs the login, creates the
     * Cashier, sets up engines and port, looks up the account, records the login and checks the
     * clock, all before the frame is built. Any Throwable, including one from a short log.txt,
     * ends in the NO CONNEXION dialog.
     */
    public static void main(String[] arghs) {
        try {
            new StartServer();
            LinkedList<String> logFile = new LinkedList<String>();
            File productFile = new File("log.txt");
            String ligne = null;
            // try-with-resources closes the reader even when a read fails.
            try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
                int i = 0;
                while (ligne != null) {
                    logFile.add(ligne);
                    ++i;
                    try {
                        ligne = entree.readLine();  //For exception arising during the intput
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(null, " ERROR", " log ", JOptionPane.PLAIN_MESSAGE);
                    }//end of try-catch
                }
            }

            fichierBackup = logFile.get(0);
            String serv = logFile.get(1);
            String dataBase = logFile.get(2);
            String dev = logFile.get(3);
            fichierBL = logFile.get(6);
            fichierBC = logFile.get(7);
            fichierMedia = logFile.get(8);
            if(logFile.size()>12)
                Main.agafunguzo = logFile.get(12);
            int id, carte, frw;
            MANCHESTERLogginPane logger = new MANCHESTERLogginPane();
            MANCHESTERMatriceLoggin mt = new MANCHESTERMatriceLoggin();
            logger.choixMatrice = mt.doRun2(logger, "LOGIN TO ISHYIGA SOFTWARE");
            id = logger.getID();
            // A login that returns -1 as the ID ends main without opening the frame. frw is fixed
            // at 0, so the carte test alone decides.
            if (id != -1) {
                carte = logger.getPWD();
                frw = 0;
                if (carte != -1 && frw != -1) {
                    System.out.println("...................................");
                    Main.thriller(Main.agafunguzo);

                    Cashier c = new Cashier(id, serv, dataBase, dev);
                    try {
                        // A missing or non-numeric VSDC_ENGINES value falls back to one engine.
                        numEngines = Integer.parseInt(c.db.getParam("VSDC_ENGINES", "RUN"));
                    } catch (NumberFormatException ex) {
                        System.err.println("variable irapfuye " + ex);
                        numEngines = 1;
                    }
                    System.out.println("~" + numEngines);
                    // With several engines the user may name another connection series. A
                    // non-empty name replaces dataBase and rebuilds the Cashier, and a bad port
                    // entry keeps the default port after a warning.
                    if (numEngines > 1) {
                        String dbNameSeries = JOptionPane.showInputDialog(null, "ENTER CONNECTION NAME SERIES", DbHandler.dbName);
                        System.out.println("dbNameSeriesdbNameSeries " + dbNameSeries);
                        if (dbNameSeries != null && !dbNameSeries.equals("")) {
                            dataBase = dbNameSeries;
                            c = new Cashier(id, serv, dbNameSeries, dev);
                            int port = defaultPort;
                            try {
                                port = Integer.parseInt(JOptionPane.showInputDialog(null, "ENTER SDC PORT",
                                        "" + port));
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(null,
                                        "ECPECTED INTEGER PORT PORT NUMBER " + port + "\n" + ex,
                                        "ATTENTION", JOptionPane.ERROR_MESSAGE);
                            }
                            defaultPort = port;
                        }
                    }
                    System.out.println("1");
                    System.out.println("1");
                    // The account is looked up through the final Cashier's connection, so when a
                    // series name was given it comes from that database.
                    Account umukozi = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);
                    if (umukozi == null) {
                        JOptionPane.showMessageDialog(
                                null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE",
                                " ERROR ", JOptionPane.PLAIN_MESSAGE);
                        System.exit(0);
                    }
                    System.out.println("2");
                    c.yose2 = frw;
                    c.db.insertLogin2(umukozi.NAMES_ACCOUNT, "IN", frw, "IMPORTNEW" + versionIshyiga);
                    System.out.println("1");
                    // A clock mismatch can be overridden by answering Yes, and each such prompt is
                    // logged as "IMPORTNEW FORCAGE" whatever the answer.
                    boolean isahaOk = c.db.isahaOk(umukozi.NAMES_ACCOUNT);
                    System.out.println("2");

                    if (!isahaOk) {
                        int nk = JOptionPane.showConfirmDialog(null, "MRC TIME # SERVER TIME \n CONTINUE ? ", "", JOptionPane.YES_NO_OPTION);
                        c.db.insertLogin2(umukozi.NAMES_ACCOUNT, "in", frw, "IMPORTNEW FORCAGE");

                        if (nk == JOptionPane.YES_OPTION) {
                            isahaOk = true;
                        }
                    }
                    System.out.println("3");

                    if (isahaOk) {
                        System.out.println("4");
                        MANCHESTERMain d = new MANCHESTERMain(umukozi, c, serv, dataBase, dev);
                    } else {
                        JOptionPane.showMessageDialog(null, "MRC TIME # SERVER TIME", "ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                } //end of inputs=-1
            } //end of if(id != -1)
        } catch (Throwable t) {//End of try
            JOptionPane.showMessageDialog(null, " NO CONNEXION " + t, "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Tests AUTHORISATION with a substring match. On a miss it reloads the account once from the
     * database, replacing umukozimushya, and checks again before showing the denial dialog.
     */
    public boolean checkPermission2(String permissionToCheck) {
        System.out.println(permissionToCheck + " umukozi.AUTHORISATION  " + umukozimushya.AUTHORISATION);
        System.out.println(permissionToCheck + " umukozi.AUTO_DEPOT  " + umukozimushya.AUTO_DEPOT);

        boolean check = umukozimushya.AUTHORISATION.contains(permissionToCheck);
        if (!check) {
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, cashier.db.stat, cashier.db.conn);
            check = umukozimushya.AUTHORISATION.contains(permissionToCheck);
            if (!check) {
                JOptionPane.showMessageDialog(rootPane, permissionToCheck + " NOT AUTHORISED ", "ACCESS DENIED", JOptionPane.PLAIN_MESSAGE);
            }
        }
        return check;
    }

    /**
     * Static form that takes the statement and connection as arguments; it reads, and may replace,
     * the same static umukozimushya.
     */
    public static boolean checkPermission(String permissionToCheck, Statement stat, Connection conn) {
        boolean check = umukozimushya.AUTHORISATION.contains(permissionToCheck);
        if (!check) {
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, stat, conn);
            check = umukozimushya.AUTHORISATION.contains(permissionToCheck);
            if (!check) {
                JOptionPane.showMessageDialog(null, permissionToCheck + " NOT AUTHORISED ", "ACCESS DENIED", JOptionPane.PLAIN_MESSAGE);
            }
        }
        return check;
    }

}//End of class
