package caisse.Import;

import DELIVERY.DeliveryManager;
import DORVIVEL.SMS;
import DORVIVEL.SMS_Manager;
import ecommerce.EETransaction;
import ecommerce.EETransactionList;
import globalaccount.Account;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * The sales window of the cash desk (MANCHESTERMain's window), and the settings the whole sales
 * side shares (read from log.txt by the starter). The values that the window also holds (DEPOT,
 * TARIF, lang, devise, umukozimushya, tax, defaultPort, numEngines, ...) are MANCHESTERMain's, so
 * reading them through Main gives what the window set.
 */
public class Main extends MANCHESTERMain {

    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    public static String dbPath = "", dropBoxPath = "";
    public static long backupRepeat = 0;
    public static String proxyIp = null;
    public static int proxyPort = 0;
    public static String agafunguzo = null;
    public static boolean isTrade = false;
    public static boolean circle_cloud_test = false;
    public static String trace = "NO";
    public static Object lesKipharma = null;
    public static DeliveryManager dmm;
    public static JProgressBar pbWorker2 = new JProgressBar();
    public static JLabel depotLabel = new JLabel(), tarifLabel = new JLabel();

    public Main(Account umukozi, Cashier cashier, String server, String dataBase, String devise) {
        super(umukozi, cashier, server, dataBase, devise);
        Cashier.main = this;
        dmm = new DeliveryManager(DbHandler.connectionURL + derbyPwd);
    }

    /** The client chosen in a list of those whose name holds the typed text; null when none. */
    Client getClient3(boolean umukiliyaSawa) {
        String nAff = JOptionPane.showInputDialog(this, DbHandler.l(lang, "V_NAMECLIENT"));
        return nAff == null ? null : getClient3(umukiliyaSawa, nAff);
    }

    /** Puts the products of an online order into the basket, at the order's prices. */
    public void koraEE(EETransaction ee) {
        cashier.ee = ee;
        for (EETransactionList line : ee.laCommande) {
            Product p = database.getProductCodeTarif(line.CODE_ISHYIGA, TARIF, database.stat);
            if (p != null) {
                Product web = p.clone(line.QUANTITY);
                web.currentPrice = line.PRICE;
                web.originalPrice = line.PRICE;
                web.qty = line.QUANTITY;
                addProductInList(cashier.getProductList(), p, web);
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

    /** Sends the message by SMS to the client of the online order, and records it. */
    public static void sendFDISMS(EETransaction ee, String msg) {
        try {
            SMS_Manager mgr = new SMS_Manager(DbHandler.connectionURL + derbyPwd, umukozimushya.NAMES_ACCOUNT, tax != null ? tax.getRRA("tin") : "");
            if (mgr.isValid() && ee.PATIENT_PHONE_NUMBER != null) {
                mgr.sms = new SMS(ee.PATIENT_PHONE_NUMBER, msg, mgr);
                mgr.setSMSResponse(mgr.sms.sendSMS(mgr.getToken().getAccess_token(), mgr.user, mgr.db));
            }
        } catch (RuntimeException e) {
            System.err.println("SMS " + e);
        }
    }

    /**
     * The installation key check (the key is the optional line 12 of log.txt). This build holds
     * no way to verify a key and none is made for it, so the check stays in force and refuses the
     * start; the caller shows the message.
     */
    public static void thriller(String agafunguzo) {
        throw new IllegalStateException(" KEY NOT VALID FOR THIS INSTALLATION (CAISSE) ");
    }
}
