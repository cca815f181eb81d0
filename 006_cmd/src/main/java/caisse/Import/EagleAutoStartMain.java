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

/**
 * Main cashier window. Either constructor first checks the time window; only when that check
 * passes does it build the UI and, in the second form, open the web database. resultatCana records
 * whether the start succeeded.
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    String VCIS_MODEL = "";
    int index = 19;
    JTable jTable = new JTable();
    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String SDCNUMBER = "SDC";
    public static Depot currentDepot = null;
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;
    final int maxCode;
    double rateChange = 1;
    private JLabel labelProduit;
    private double totalprice;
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
    public static JLabel depotLabel;
    public static JLabel ijishoLabel;
    public static JLabel tarifLabel;
    String currentScan = "";
    String ss = "";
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
    public Cashier cashier;
    DbHandler database;
    String Server;
    private int today;
    private int virgule = 1;
    Container content;
    String dataBase;
    LinkedList<Doc> toTrans = new LinkedList<Doc>();
    LinkedList<String> toTransProformaAbakozi;
    public static String devise = "GHS";
    String dbName;
    static Font police;
    public static Account umukozimushya;
    Splash agakoryo;
    JProgressBar jb = new JProgressBar();
    String idcmdfromsever5 = "";
    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPaymentTypes;
    private JList allTiersList = new JList();
    public Taxes tax = null;
    public static String PointVente = null;
    String TIME = "";
    LogoFlashPane panel = new LogoFlashPane();
    String[] printOption = {"A4", "EPSON"};
    String[] listdevise = {"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};
    JTextField deb = new JTextField(DbHandler.startTime());
    JTextField fin = new JTextField(DbHandler.EndTime());
    JTextField searchTier;
    JPanel frame = new JPanel();
    public static int dimension = 25;
    int dateToday = 0;
    public static String versionIshyiga = "MAZIYATEKE";
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    Display_Client dc;
    boolean sendDisplay = false;
    public static JProgressBar pbWorker2;
    private JLabel lblWorker;
    LinkedList<ReadFormat> invoices2;
    double sageTotal2 = 0;
    int maxNumber = 0;
    String managepv = "";//managePV nor not
    static int prepaidPortMtn = 0;
    public static int prepaidPortSDC = 0;
    Timer timerBackup;
    int timerSeconds = 10000;
    static String dbPath;
    static String dropBoxPath;
    String resultatCana = "SUCCESS#NDASTE";// resultat du demarrage de la caisse
    int portNdiho = 0;

    /**
     * Single-till start. When the time check fails, no window is built and resultatCana is set to
     * the failure code instead.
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
        // database must be set before the first l() call on the next line, because l() delegates
        // to it.
        database = this.cashier.db;
        // The field is created here because searchTier() and searchTierMouse() attach their
        // listeners to this instance during draw().
        searchTier = new JTextField(l(lang, "V_SEARCH_CLIENT"), 12);
        this.cashier.stock(TARIF);
        System.out.println(" 5b " + dataBase);
        IJISHO = l(Main.lang, "V_FACTURE");
        this.cashier.db.umukoziName = this.umukozimushya.NAMES_ACCOUNT;
        lesProfitCenter = this.cashier.db.getParam("PROFIT");
        lesPaymentTypes = this.cashier.db.getParam("PAYMENT");
        // maxCode is the product count at construction time. It is final, so later changes to
        // allProduct never update it.
        maxCode = this.cashier.allProduct.size();
        rateChange = 1;
        managepv = "NO";
        tax = new Taxes(Server, dataBase, portNdiho, this.umukozimushya.NAMES_ACCOUNT);
        printOption = new String[]{"A4", "EPSON",
            "EPSON " + l(lang, "V_DEVISE"),
            "A4 " + l(lang, "V_DEVISE"),
            l(lang, "V_NOT_SORTED")};
        // SDCNUMBER is static, so every window in the process sees the value from the most recent
        // constructor.
        SDCNUMBER = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ",
                TIME, " ", "N", "S", 0, this.cashier.db.stat);
        // An empty string means the clock is inside the allowed range. Any other text blocks the
        // UI from being built.
        String st = this.cashier.db.isTimeInRange(tax);
        System.out.println("isTimeInRange " + st);
        if (!st.equals("")) {
            resultatCana = "VCIS_START_FAIL_TIME_RANGE";//time Out
        } else {

            showProduct();//show All products
            // Listeners are registered inside draw(), so the product list must already be filled
            // by showProduct() before it.
            this.draw(false, null, setVisibleON);
            this.VCIS_MODEL = VCIS_MODEL;
            this.index = index;
            this.sunika_Bushihi();
        }
    }
    int NODE = -1;
    public static int UMUBARE_WINZUKI = 1;

    /**
     * Start variant that also opens the web database connection and hands it to StartBushali, with
     * a log area shown in the east pane.
     */
    public EagleAutoStartMain(Account umukozimushya, Cashier cashier, String Server, String dataBase,
            String devise, String VCIS_MODEL, int portNdiho,
            boolean webDBisMysql,
            String apiDBname, String apiUser, String apiPassword, String host, int NODE, boolean setVisibleON, int UMUBARE_WINZUKI) {

        dateToday = Cashier.getDateDoc();
        // UMUBARE_WINZUKI is static. Assigning it through this still overwrites the value for
        // every instance.
        this.UMUBARE_WINZUKI = UMUBARE_WINZUKI;
        this.NODE = NODE;
        this.umukozimushya = umukozimushya;
        this.dataBase = dataBase;
        Main.lang = this.umukozimushya.LANG;
        // Main.umukozimushya is set only in this constructor; the first constructor leaves it
        // untouched.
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
            // This log area is passed both to draw() for display and to StartBushali, which can
            // write into the same component.
            JTextArea txtSEEuruyuki = new JTextArea();
            JScrollPane jstext1 = new JScrollPane(txtSEEuruyuki);
            txtSEEuruyuki.append("\n AIRBUS TAKING OFF");
            jstext1.setPreferredSize(new Dimension(300, 300));

            this.draw(true, jstext1, setVisibleON);
            this.VCIS_MODEL = VCIS_MODEL;
            this.index = index;

            System.out.println(VCIS_MODEL + " VCIS_MODEL index " + index);
            try {
                // Read before connecting, so the database name StartBushali gets is whatever
                // DbHandler holds at this moment.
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
                    // Derby network server on its default port 1527, on the same host as the main
                    // database.
                    String connectionURL = "jdbc:derby://" + Server + ":1527/" + apiDBname;
                    System.out.println(connectionURL + "  connectionURL ");
                    // derbyPwd begins with ';', so appending it turns the user and password into
                    // URL attributes.
                    connMysqlWEB = DriverManager.getConnection(connectionURL + this.derbyPwd);
                    String version = connMysqlWEB.getMetaData().getDatabaseProductVersion();
                    System.out.println(version + " derby  connected");
                    // Unqualified table names used through this connection resolve to the WEB
                    // schema.
                    connMysqlWEB.setSchema("WEB");

                }
                // The connection is handed over to StartBushali and is not closed here.
                if (connMysqlWEB != null) {
                    new StartBushali(dbNameSeries, DbHandler.server, portNdiho,
                            txtSEEuruyuki, mytin, webDBisMysql, connMysqlWEB, NODE, this.umukozimushya);

                }

            } catch (NumberFormatException e) {
                // A malformed number during setup shows an input error. The window stays up, but
                // StartBushali is not started.
                JOptionPane.showMessageDialog(null, l(lang, "V_INPUT_CORRECT"), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "SQLException " + ex, l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Translates a text key through the database for the given language code.
     */
    private String l(String lang, String var) {
        return database.l(lang, var);
    }

    /**
     * Builds the three panes, registers every listener, then shows any unread messages for the
     * current account.
     */
    private void draw(boolean ndibushali, JScrollPane uruyuki, boolean setVisibleON) {
        content = getContentPane();
        Dimension tool = Toolkit.getDefaultToolkit().getScreenSize();
        // Column split of the screen width, e.g. 1920 gives 326, 806 and 768 pixels (99% in all).
        int width = (int) tool.width, height = (int) tool.height;
        int westWidth = (int) (width * 0.17);
        int centraalWidth = (int) (width * 0.42);
        int estWidth = (int) (width * 0.40);
        westPane(content, westWidth);
        centerPane(content, centraalWidth);
        eastPane(content, estWidth, ndibushali, uruyuki);

        // These calls attach behaviour to components the panes just created, so they must run
        // after the three pane methods.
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
        this.setTitle(this.umukozimushya.NAMES_ACCOUNT + "'s Ishyiga " + l(lang, "V_SESSION")
                + " +  "
                + l(lang, "V_TARIF") + " : " + TARIF + " ,  "
                + l(lang, "V_DEPOT") + " : " + DEPOT + " , "
                + l(lang, "V_MODE") + " : " + IJISHO
                + " \n MRC : " + tax.MRC);
        this.enableEvents(201L);
        this.setSize(width, height);
        // When setVisibleON is false the frame is fully built but stays hidden.
        if (setVisibleON) {

            this.setVisible(true);
        }
        try {
            // today is read again here, after the frame exists, so that a failure can be reported
            // in a dialog.
            today = Cashier.getDateDoc();
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(null, ex + "  " + l(lang, "V_DATE") + "  " + today, "  "
                    + l(lang, "V_DATE") + "  ", JOptionPane.PLAIN_MESSAGE);
        }

        // Unread messages for the logged-in account. A null or empty result skips the whole
        // prompt.
        MSGI[] listMsg = database.getMSGI(this.umukozimushya.NAMES_ACCOUNT, nom);
        MSGI msg;
        System.out.println("1");
        if (listMsg != null && listMsg.length > 0) {//there is a message
            msg = (MSGI) JOptionPane.showInputDialog(null,
                    l(lang, "V_OPTIONS"),
                    l(lang, "V_VOUS_AVEZ") + "  "
                    + l(lang, "V_NEW") + "  "
                    + l(lang, "V_MESSAGE"), JOptionPane.QUESTION_MESSAGE, null, listMsg, nom);
            // Cancelling the chooser returns null, and then no message is shown or marked.
            if (msg != null) {//select one or many
                int n = 0;
                for (int i = 0; msg != null && i < listMsg.length; i++) {
                    n = JOptionPane.showConfirmDialog(frame, "  "
                            + l(lang, "V_SENDER") + "  :  " + msg.SENDER + "\n  "
                            + l(lang, "V_RECEIVER") + "  : " + msg.RECEIVER + "\n "
                            + l(lang, "V_SUBJECT") + "   :  " + msg.SUBJECT
                            + "\n ===========================================================\n "
                            + msg.MSG + "\n ===========================================================", "", JOptionPane.OK_OPTION);
                    // Only messages confirmed with OK are marked through upDateMSGI. Closing the
                    // dialog leaves them unread.
                    if (n == JOptionPane.OK_OPTION) {
                        database.upDateMSGI(msg.ID_MSGI);
                    }
                    msg = listMsg[i];
                }

            }
        }
    }

    /**
     * Refreshes the list from cashier.allProduct. It only copies into an array, so later list
     * changes need another call.
     */
    private void showProduct() {
        allProductList.setListData(cashier.allProduct.toArray());
        System.out.println("allProduct size  " + cashier.allProduct.size());
    }

    /**
     * Middle column: header buttons, the product list, and the search field with the quick-view
     * buttons below.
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
        NorthPane.add(new JLabel(versionIshyiga), "West");
        NorthPane.add(item, "West");
        NorthPane.add(mvt2, "West");
        NorthPane.add(labelProduit, "Center");
        NorthPane.add(addButton, "East");
        commonWestPane.add(NorthPane, "North");

        centerPane = new JPanel();
        // The list is kept 80 pixels narrower than its column, leaving room for the scroll bar and
        // margins.
        centerPane.setSize(new Dimension(width - 80, 410));
        scrollPaneProductList = new JScrollPane(allProductList);
        scrollPaneProductList.setPreferredSize(new Dimension(width - 80, 390));
        allProductList.setBackground(Color.pink);
        police = new Font("Arial", Font.BOLD, 14);
        allProductList.setFont(police);
        centerPane.add(scrollPaneProductList, "South");
        commonWestPane.add(centerPane, "Center");
        southPane = new JPanel();
        // Two rows: the search row on top and the date and quick-view grid below.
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
        // The grid has exactly 10 cells: the two date fields and the eight quick-view buttons.
        // Adding a component changes the layout.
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

        // These colours replace the ones set just above for the first four buttons.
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

        content.add(commonWestPane, "Center");

    }

    /**
     * Filters the client list on every typed key.
     */
    public void searchTier() {

        searchTier.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {

                // In keyTyped the field does not yet contain the new character, so it is appended
                // by hand to get the text after the key.
                String cc = "" + e.getKeyChar();
                String find = (searchTier.getText() + cc).toUpperCase();

                // backspace removes the last character
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
                }
                System.out.println("findFinal: " + find);
                // The text is upper-cased before this comparison.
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
     * A click empties the client search field, clearing the placeholder text before typing.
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
     * Replaces the client list with the matches for the given text.
     */
    void searchedTier(String findIt) {
        allTiersList.setListData(database.getClientB(findIt));

    }
}
