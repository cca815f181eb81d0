package caisse.Import;

import DELIVERY.DeliveryManager;
import DORVIVEL.SMS;
import DORVIVEL.SMS_Manager;
import ecommerce.EETransaction;
import ecommerce.EETransactionList;
import globalaccount.Account;
import globalaccount.GlobalAccount;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The sales window of the cash desk, and the settings the whole sales side shares (read from
 * log.txt by the starter). It lists the products of the current tariff, builds the basket of the
 * Cashier, and ends a sale, credit or proforma through EndSalePanel.
 */
public class Main extends JFrame {

    public static String lang = "FRA";
    public static String devise = "RWF";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static Depot currentDepot = null;
    public static Account umukozimushya;
    public static Taxes tax = null;
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    public static String versionIshyiga = "8.0.0 R1.";
    public static String fichierBackup = "", fichierBC = "", fichierBL = "", fichierMedia = "";
    public static String dbPath = "", dropBoxPath = "";
    public static long backupRepeat = 0;
    public static String proxyIp = null;
    public static int proxyPort = 0;
    public static String agafunguzo = null;
    public static int numEngines = 1;
    public static int defaultPort = 7771;
    public static boolean COMPANY_LATE_POST_MODE = false;
    public static boolean isTrade = false;
    public static boolean circle_cloud_test = false;
    public static String trace = "NO";
    public static Object lesKipharma = null;
    public static DeliveryManager dmm;
    public static JProgressBar pbWorker2 = new JProgressBar();
    public static JLabel depotLabel = new JLabel(), tarifLabel = new JLabel();

    public Cashier cashier;
    DbHandler db;
    String server, dataBase, nom;
    JList<Product> allProductList = new JList<>();
    JList<Product> saleJList = new JList<>();
    JTextField search = new JTextField();
    JLabel total = new JLabel();
    LinkedList<Variable> lesProfitCenter, lesPaymentTypes;
    String[] printOption = {"A4", "EPSON", "A4 NOT SORTED"};
    String[] listdevise = {"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};
    Client clientChoisi;

    public Main(Account umukozi, Cashier cashier, String server, String dataBase, String devise) {
        Main.umukozimushya = umukozi;
        Main.lang = umukozi.LANG;
        if (devise != null && !devise.trim().equals("")) {
            Main.devise = devise.trim();
        }
        this.cashier = cashier;
        Cashier.main = this;
        this.server = server;
        this.dataBase = dataBase;
        this.db = cashier.db;
        nom = umukozi.NAMES_ACCOUNT;
        db.umukoziName = nom;
        tax = new Taxes(server, dataBase, defaultPort, nom);
        lesProfitCenter = db.getParam("PROFIT");
        lesPaymentTypes = db.getParam("PAYMENT");
        Depot[] depots = db.getDepot(umukozi.AUTO_DEPOT);
        if (depots.length > 0) {
            currentDepot = depots[0];
            DEPOT = currentDepot.CODE_DEPOT;
        }
        cashier.stock(TARIF);
        draw();
    }

    private String l(String var) {
        return DbHandler.l(lang, var);
    }

    void draw() {
        setTitle("ISHYIGA " + versionIshyiga + "  " + nom + "  " + dataBase);
        JPanel west = new JPanel(new BorderLayout());
        west.add(search, BorderLayout.NORTH);
        JScrollPane sp = new JScrollPane(allProductList);
        sp.setPreferredSize(new Dimension(420, 500));
        west.add(sp, BorderLayout.CENTER);
        JPanel center = new JPanel(new BorderLayout());
        JScrollPane ss = new JScrollPane(saleJList);
        ss.setPreferredSize(new Dimension(420, 500));
        center.add(ss, BorderLayout.CENTER);
        total.setForeground(Color.BLUE);
        center.add(total, BorderLayout.SOUTH);
        JPanel south = new JPanel(new GridLayout(2, 5));
        button(south, l("V_ADD"), this::addProduct);
        button(south, l("V_REMOVE"), this::removeProduct);
        button(south, l("V_QUANTITY"), this::changeQuantity);
        button(south, "TARIF", this::changeTarif);
        button(south, l("V_CLIENT"), () -> new ClientInterface(umukozimushya, db, "", TARIF));
        button(south, "CASH", () -> endSale("CASH", "PAYE", "INVOICE"));
        button(south, l("V_CREDIT"), () -> endSale("CREDIT", "NON PAYE", "INVOICE"));
        button(south, "PROFORMA", () -> endSale("PROFORMA", "", "PROFORMA"));
        button(south, "RAPPORT", () -> new VoirFinance(db, nom, DbHandler.startTime(), DbHandler.EndTime()));
        button(south, l("V_CLEAN"), () -> {
            cashier.cleanList("", "");
            setData();
        });
        search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                showProduct();
            }
        });
        add(west, BorderLayout.WEST);
        add(center, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        add(tarifLabel, BorderLayout.NORTH);
        showProduct();
        setData();
        pack();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    void button(JPanel p, String name, Runnable r) {
        JButton b = new JButton(name);
        b.addActionListener(e -> r.run());
        p.add(b);
    }

    /** The products of the tariff whose name or code holds the searched text. */
    void showProduct() {
        String find = search.getText().toUpperCase();
        LinkedList<Product> shown = new LinkedList<>();
        for (Product p : cashier.allProduct) {
            if (find.equals("") || p.productName.toUpperCase().contains(find) || (p.code != null && p.code.toUpperCase().contains(find))) {
                shown.add(p);
            }
        }
        allProductList.setListData(shown.toArray(new Product[0]));
        tarifLabel.setText("TARIF : " + TARIF + "    DEPOT : " + DEPOT);
    }

    /** The basket and its total. */
    void setData() {
        LinkedList<Product> basket = cashier.getProductList();
        saleJList.setListData(basket.toArray(new Product[0]));
        double sum = 0;
        for (Product p : basket) {
            sum += p.currentPrice * p.qty;
        }
        total.setText(l("V_TOTAL") + " : " + RRA_PRINT2_total(sum) + " " + devise);
    }

    static String RRA_PRINT2_total(double sum) {
        return caisse.rra.RRA_PRINT2.setVirgule(sum, 1, 0.005);
    }

    void addProduct() {
        Product p = allProductList.getSelectedValue();
        if (p == null) {
            return;
        }
        int qty = getIntVal(p.productName + " " + l("V_ZINGAHE"), " ", 0);
        if (qty > 0) {
            cashier.add(forBasket(p, qty, p.currentPrice));
            setData();
        }
    }

    /** A line of the basket: the product at the quantity and price, its lots taken first to expire first. */
    static Product forBasket(Product p, double qty, double price) {
        Product prod = p.clone(qty);
        prod.qty = qty;
        prod.currentPrice = price;
        prod.lot = "";
        prod.exp = "";
        prod.liv = "";
        prod.DEPOTVEND = DEPOT;
        return prod;
    }

    void removeProduct() {
        Product p = saleJList.getSelectedValue();
        if (p != null) {
            cashier.remove(p);
            setData();
        }
    }

    void changeQuantity() {
        Product p = saleJList.getSelectedValue();
        if (p != null) {
            int qty = getIntVal(p.productName + " " + l("V_ZINGAHE"), " ", 0);
            if (qty > 0) {
                p.qty = qty;
                setData();
            }
        }
    }

    /** Another tariff: the product list and the basket's prices follow it. */
    void changeTarif() {
        String[] tarifs = new String[6];
        for (int i = 0; i < 6; i++) {
            tarifs[i] = db.tariff("" + (i + 1));
        }
        String t = (String) JOptionPane.showInputDialog(this, "TARIF", "TARIF", JOptionPane.QUESTION_MESSAGE, null, tarifs, TARIF);
        if (t != null) {
            setTarif(t);
        }
    }

    void setTarif(String t) {
        TARIF = t;
        cashier.stock(TARIF);
        for (Product p : cashier.getProductList()) {
            Product q = db.getProductCodeTarif(p.code, TARIF, db.stat);
            if (q != null) {
                p.currentPrice = q.currentPrice;
            }
        }
        showProduct();
        setData();
    }

    /** Ends the basket as a sale (CASH or CREDIT) or a proforma, through EndSalePanel. */
    void endSale(String MODE, String STATUS, String ijisho) {
        LinkedList<Product> productList = cashier.getProductList();
        if (productList.isEmpty()) {
            return;
        }
        Client client = getClient3(false);
        if (client == null) {
            return;
        }
        Invoice toInsert = invoice(cashier, nom, MODE, STATUS, ijisho, client);
        EndSalePanel panel = new EndSalePanel(db, ijisho.equals("PROFORMA") ? "PROFORMA" : l("V_FACTURE"), client, lesProfitCenter, printOption, "A4", listdevise, "", toInsert, MODE, productList, lesPaymentTypes);
        JOptionPane.showConfirmDialog(this, panel);
        if (toInsert.niOk) {
            try {
                cashier.basketFinish(toInsert, ijisho.equals("PROFORMA") ? "PROFORMA" : l("V_FACTURE"), toInsert.PRINT4, new LinkedList<>(), toInsert.MONEY, toInsert.RESTE, tax);
            } catch (Throwable t) {
                db.insertError(l("V_FATAL_ERROR") + " " + l("V_BASKETFINISH"), "" + t);
                JOptionPane.showMessageDialog(this, "" + t, l("V_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
            setData();
        }
    }

    /** The invoice of the cashier's basket, its totals and tax summed from the lines. */
    static Invoice invoice(Cashier cashier, String employe, String MODE, String STATUS, String ijisho, Client client) {
        LinkedList<Product> productList = cashier.getProductList();
        double sum = 0, tva = 0;
        for (Product p : productList) {
            sum += p.currentPrice * p.qty;
            tva += p.currentPrice * p.qty * p.tva / (1 + p.tva);
        }
        String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
        return new Invoice(0, Cashier.getDate(), sum, employe, "", tva, 0, '0', MODE, STATUS, "NON", "NON", "A FAIRE", ijisho, "", "NON", "CURRENT TIMESTAMP", TARIF, 1.0, "", 0, DEPOT, "", 0, 0, productList, client, footer);
    }

    /** The client chosen in a list of those whose name holds the typed text; null when none. */
    Client getClient3(boolean umukiliyaSawa) {
        String nAff = JOptionPane.showInputDialog(this, l("V_NAMECLIENT"));
        if (nAff == null) {
            return null;
        }
        Client c = (Client) JOptionPane.showInputDialog(this, l("V_OPTIONS"), l("V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, db.getClientB(nAff.toUpperCase()), null);
        clientChoisi = c;
        return umukiliyaSawa ? null : c;
    }

    /** Puts the products of an online order into the basket, at the order's prices. */
    public void koraEE(EETransaction ee) {
        cashier.ee = ee;
        for (EETransactionList line : ee.laCommande) {
            Product p = db.getProductCodeTarif(line.CODE_ISHYIGA, TARIF, db.stat);
            if (p != null) {
                cashier.add(forBasket(p, line.QUANTITY, line.PRICE));
            }
        }
        setData();
    }

    /** Shows the online orders waiting to be served. */
    public void getOrderOnline() {
        if (isTrade) {
            JFrame f = new JFrame("TRADE");
            f.add(new TradeInterface(this, fichierMedia));
            f.pack();
            f.setVisible(true);
        }
    }

    /** Sends the message by SMS to the client of the online order. */
    public static void sendFDISMS(EETransaction ee, String msg) {
        try {
            SMS_Manager mgr = new SMS_Manager(DbHandler.connectionURL + derbyPwd, umukozimushya.NAMES_ACCOUNT, tax != null ? tax.getRRA("tin") : "");
            if (mgr.isValid() && ee.PATIENT_PHONE_NUMBER != null) {
                mgr.sms = new SMS(ee.PATIENT_PHONE_NUMBER, msg, mgr);
                mgr.setSMSResponse(mgr.sms.sendSMS(mgr.getToken().getAccess_token(), mgr.user, null));
            }
        } catch (RuntimeException e) {
            System.err.println("SMS " + e);
        }
    }

    /** true when the two names are the same once spaces and case are set aside. */
    public static boolean superSearchCLoudName(String left, String rigth) {
        return left.replaceAll("\\s", "").equalsIgnoreCase(rigth.replaceAll("\\s", ""));
    }

    /**
     * The installation key check (the key is the optional line 12 of log.txt). This build holds
     * no way to verify a key and none is made for it, so the check stays in force and refuses the
     * start; the caller shows the message.
     */
    public static void thriller(String agafunguzo) {
        throw new IllegalStateException(" KEY NOT VALID FOR THIS INSTALLATION (CAISSE) ");
    }

    /** A whole number typed by the user; -1 on cancel, a negative number or three wrong tries. */
    public static int getIntVal(String s, String give, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + give);
        boolean done = true;
        while ((in != null) && (i < 3) && done) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + "NUMBER ", ": 1");
                } else {
                    entier = Integer.parseInt(in.trim());
                    done = false;
                    if (entier < 0) {
                        entier = -1;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + " NUMBER !");
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(null, "STOP ", " EXIT ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * true when the logged-in employee holds the permission; the account is read again once
     * before refusing, so newly given rights count at once.
     */
    public static boolean checkPermission(String permission, Statement stat, Connection conn) {
        boolean check = umukozimushya.AUTHORISATION.contains(permission);
        if (!check) {
            Account again = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, stat, conn);
            if (again != null) {
                umukozimushya = again;
            }
            check = umukozimushya.AUTHORISATION.contains(permission);
            if (!check) {
                JOptionPane.showMessageDialog(null, permission + " NOT AUTHORISED ", "ACCESS DENIED", JOptionPane.PLAIN_MESSAGE);
            }
        }
        return check;
    }
}
