/*
 * Runs the purchasing stock desk: a product list, a read-only basket text, one radio button per
 * depot and a row of action buttons. The basket lives in cashier.current. LOT adds to it, and each
 * ending action (BL, BC, VIREMENT) hands it to the cashier or stock handler, then starts a fresh
 * basket and redraws through refresh. The constructor must start the basket before anything reads
 * cashier.current. A depot must be chosen before a delivery, a transfer or a count can run. The
 * static fields are shared settings that other classes read and that MainWDS fills before opening
 * the desk.
 */
package cmd.ImportCmd;

import cmd.authority.PurchaseImport;
import cmd.saisie_inventaire.Inventaire_Interface;
import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The stock desk of the purchasing side: the products, the basket of lots, the depot choice and
 * the buttons that end a basket as a delivery (BL), a purchase order (BC), a transfer between
 * depots, an inventory count or a stock view.
 */
public class Main extends JFrame {

    /**
     * Program-wide settings: MainWDS copies its currency, language and backup values here, and the
     * constructor replaces currency and, when the user has one, lang.
     */
    public static String lang = "FR", derbyPwd = "", bcpFile = "", currency = "RWF", LOCAL_CURRENCY = "RWF", versionIshyiga = "CMD";
    public static Account umukozi;
    public static PurchaseImport purchaseRra;
    public static LinkedList<Product> frss_item_list = new LinkedList<>();
    public static boolean epson = false, vsdc = false;
    public static JProgressBar pbWorker = new JProgressBar(0, 100);
    public static JLabel lblWorker = new JLabel(" ");
    /**
     * Replaced at construction by an array copy of cashier.ALLPRODUCTDB, so products added later
     * only appear in a desk opened afterwards.
     */
    public static Product[] pro_list = new Product[0];
    /**
     * Set by the constructor to cashier.db; local2 reads the DEVISE parameters through it.
     */
    static DbHandler rates;

    public Cashier cashier;
    /**
     * Stays "" until a depot radio button is clicked; finishBL, the transfer button and inventaire
     * do nothing while it is empty, and addLot stores whatever value it holds at that moment.
     */
    public String depot = "";
    public ButtonGroup group = new ButtonGroup();
    JPanel depotsPanel = new JPanel();
    JList productJList = new JList();
    JTextArea basket = new JTextArea(20, 50);
    JLabel totalLabel = new JLabel("0");
    /**
     * Basket total from the last refresh, kept equal to cashier.current.total4 by setTotal.
     */
    double total;
    String mode;

    public Main(Account umukozi, Cashier cashier, String devise, String server, String dataBase) {
        // Same as the full constructor with an empty mode, so the window is shown.
        this(umukozi, cashier, devise, server, dataBase, "");
    }

    /** Mode "UNO" keeps the desk without showing it, for the jobs that run it unattended. */
    public Main(Account umukozi, Cashier cashier, String devise, String server, String dataBase, String mode) {
        Main.umukozi = umukozi;
        this.cashier = cashier;
        this.mode = mode;
        // the basket of this desk is in the name of the logged-in user
        cashier.basketStart("");
        rates = cashier.db;
        currency = devise;
        if (umukozi != null && umukozi.LANG != null) {
            lang = umukozi.LANG;
        }
        // vsdc is true only when the VSDC parameter of group RUN reads exactly "YES".
        vsdc = cashier.db.getParam("VSDC", "RUN").equals("YES");
        pro_list = cashier.ALLPRODUCTDB.toArray(new Product[0]);
        productJList.setListData(pro_list);
        // Fills depotsPanel, which is added to the north of the window a few lines below.
        getDepotsPanel();
        setTitle(umukozi == null ? dataBase : umukozi.NAMES_ACCOUNT + " " + dataBase);
        Container content = getContentPane();
        content.add(new JScrollPane(productJList), BorderLayout.WEST);
        basket.setEditable(false);
        content.add(new JScrollPane(basket), BorderLayout.CENTER);
        content.add(depotsPanel, BorderLayout.NORTH);
        content.add(buttons(), BorderLayout.SOUTH);
        setSize(1000, 650);
        // Mode "UNO" builds the whole desk but leaves it hidden.
        setVisible(!mode.equals("UNO"));
    }

    /** One radio button per depot; the one chosen becomes the depot of the basket. */
    public JPanel getDepotsPanel() {
        // Clearing the panel and replacing the group lets this be called again to rebuild the
        // buttons without duplicates or ties to the old group.
        depotsPanel.removeAll();
        group = new ButtonGroup();
        for (Object o : cashier.db.getDepot()) {
            final Depot d = (Depot) o;
            JRadioButton b = new JRadioButton(d.CODE_DEPOT);
            // No button starts selected, so depot changes only through this listener, which copies
            // the captured depot code.
            b.addActionListener(e -> depot = d.CODE_DEPOT);
            group.add(b);
            depotsPanel.add(b);
        }
        depotsPanel.revalidate();
        return depotsPanel;
    }

    /**
     * Keeps three copies of the total in step: the field, the basket's total4 and the label;
     * 1234.5 shows as "1,234.5 RWF".
     */
    public void setTotal(double total) {
        this.total = total;
        cashier.current.total4 = total;
        totalLabel.setText(setVirgule(total) + " " + currency);
    }

    JPanel buttons() {
        // One row of eight cells: the total label followed by the seven buttons in the order added
        // below.
        JPanel p = new JPanel(new GridLayout(1, 8));
        JButton lot = new JButton("LOT"), bl = new JButton("BL"), bc = new JButton("BC"), vir = new JButton("VIREMENT"), inv = new JButton("INVENTAIRE"),
                stock = new JButton("STOCK"), clear = new JButton("ANNULE");
        lot.addActionListener(e -> addLot());
        bl.addActionListener(e -> finishBL());
        bc.addActionListener(e -> finishBC());
        vir.addActionListener(e -> {
            // The depot picked here is the destination; the origin is the depot chosen with the
            // radio buttons.
            Object d = JOptionPane.showInputDialog(null, cashier.db.l(lang, "V_DEPOT"), "VIREMENT", JOptionPane.QUESTION_MESSAGE, null, cashier.db.getDepot(), "");
            // Nothing happens when the dialog is cancelled or no origin depot is selected.
            if (d != null && !depot.equals("")) {
                // Stored on cashier.db because finishVir reads both depots from there.
                cashier.db.depotOrigine = depot;
                cashier.db.depotDestination = ((Depot) d).CODE_DEPOT;
                JOptionPane.showMessageDialog(null, finishVir() ? "VIREMENT OK" : "VIREMENT ERROR");
            }
        });
        inv.addActionListener(e -> inventaire());
        stock.addActionListener(e -> new Stock("", cashier.dbS.getLotAllDepot(depot), cashier.db, "STOCK " + depot, umukozi.NAMES_ACCOUNT));
        // ANNULE discards the basket by starting a new one and redrawing it empty.
        clear.addActionListener(e -> {
            cashier.basketStart("");
            refresh();
        });
        bl.setBackground(Color.GREEN);
        p.add(totalLabel);
        p.add(lot);
        p.add(bl);
        p.add(bc);
        p.add(vir);
        p.add(inv);
        p.add(stock);
        p.add(clear);
        return p;
    }

    /** Adds a lot of the selected product to the basket: number, expiry, quantity and cost. */
    void addLot() {
        Product pr = (Product) productJList.getSelectedValue();
        if (pr == null) {
            return;
        }
        // The lot number is offered with the document date as its default text.
        String numLot = JOptionPane.showInputDialog(null, "LOT", "" + cashier.dateDoc);
        String exp = JOptionPane.showInputDialog(null, "EXP (yyyy-mm-dd)", "");
        // Stock.getIn gives -1 on cancel or bad input, which the check below treats as a quantity
        // that is not positive.
        int qty = Stock.getIn("QTY ", pr.productName, 0);
        String price = JOptionPane.showInputDialog(null, "PRIX", "" + pr.prix_revient);
        // All four prompts are shown before this test; if any was cancelled or the quantity is not
        // positive, nothing is added.
        if (numLot == null || exp == null || qty <= 0 || price == null) {
            return;
        }
        // A price that is not a number makes parseDouble throw here, so no lot is added.
        double pa = Double.parseDouble(price);
        // The typed price fills every cost and price slot, and the quantity fills the start and
        // live slots, so a new lot starts full at one price in the current depot.
        cashier.current.getProductList().add(new Lot(pr.productCode, pr.productName, pr.code, pr.CODE_FAB, pa, Cashier.dateDoc, numLot, exp,
                pr.SUIVIE_STOCK, qty, qty, pa, pa, currency, pr.poids, qty, "", "", depot, pr, pr.NIKI_CODE));
        refresh();
    }

    void refresh() {
        StringBuilder b = new StringBuilder();
        double t = 0;
        // Rebuilds the text from scratch and sums QTY_START × PRICE; for example 10 × 250 plus 4 ×
        // 1,000 gives 6,500.
        for (Lot l : cashier.current.getProductList()) {
            b.append(l.NAME).append("  ").append(l.ID_LOTS).append("  ").append(l.DATE_EXP).append("  ").append(l.QTY_START).append(" x ")
                    .append(setVirgule(l.PRICE)).append('\n');
            t += l.QTY_START * l.PRICE;
        }
        basket.setText(b.toString());
        setTotal(t);
    }

    /** Receives the basket from a supplier into the chosen depot. */
    void finishBL() {
        // The depot message is shown both when no depot is chosen and when the basket is empty.
        if (depot.equals("") || cashier.current.getProductList().isEmpty()) {
            JOptionPane.showMessageDialog(null, cashier.db.l(lang, "V_DEPOT"));
            return;
        }
        // Cancelling the supplier choice leaves the basket as it is.
        Supplyer f = (Supplyer) JOptionPane.showInputDialog(null, "FRSS", "BL", JOptionPane.QUESTION_MESSAGE, null, cashier.db.getFrss("OK"), "");
        if (f != null) {
            cashier.current.client = f;
            // The handler receives the supplier's ASSURANCE twice, the type "BL" and the depot;
            // its returned text is shown before the basket is reset.
            String bl = cashier.basketEndStock2(f.ASSURANCE, "BL", depot, f.ASSURANCE, 0, true);
            JOptionPane.showMessageDialog(null, bl);
            cashier.basketStart("");
            refresh();
        }
    }

    /** Sends the basket to a supplier as a purchase order (BC), with the terms entered in EndCmdPanel. */
    void finishBC() {
        Supplyer f = (Supplyer) JOptionPane.showInputDialog(null, "FRSS", "BC", JOptionPane.QUESTION_MESSAGE, null, cashier.db.getFrss("OK"), "");
        // The supplier is asked first, so the dialog appears even for an empty basket; an order
        // needs no depot.
        if (f == null || cashier.current.getProductList().isEmpty()) {
            return;
        }
        Cmd cmd = new Cmd(0, f.NUM_AFFILIATION, umukozi.NAMES_ACCOUNT, "", currency, 0, 0, "", "", "", "", "", "", 0, "", "BC");
        // EndCmdPanel fills the Cmd object in place while the modal dialog is open, and
        // cmd.continu records whether the order goes ahead.
        JOptionPane.showMessageDialog(null, new EndCmdPanel(cashier.db, cmd, Cashier.dateDoc, "BC"), "BC", JOptionPane.PLAIN_MESSAGE);
        // If the panel did not confirm, the basket stays untouched for another try.
        if (cmd.continu) {
            cashier.current.client = f;
            cashier.current.id_client = f.NUM_AFFILIATION;
            cashier.current.dpCmd = cmd;
            JOptionPane.showMessageDialog(null, cashier.basketEndCmd(f.NUM_AFFILIATION, "BC"));
            cashier.basketStart("");
            refresh();
        }
    }

    /**
     * Moves the basket from depotOrigine to depotDestination; false when the stock is short. A lot
     * typed at the desk carries the BL of the origin depot's lot with its number and expiry.
     */
    public boolean finishVir() {
        // A lot with an empty BON_LIVRAISON takes the delivery number of an origin lot with the
        // same lot number and expiry; when several match, the last one read wins.
        for (Lot l : cashier.current.getProductList()) {
            for (Lot in : cashier.dbS.getLot(l.CODE_LOT, cashier.db.depotOrigine)) {
                if ("".equals(l.BON_LIVRAISON) && Objects.equals(in.ID_LOTS, l.ID_LOTS) && Objects.equals(in.DATE_EXP, l.DATE_EXP)) {
                    l.BON_LIVRAISON = in.BON_LIVRAISON;
                }
            }
        }
        // Only a reply starting with "VIR" counts as success; otherwise the basket is kept so the
        // transfer can be retried.
        String res = cashier.dbS.doFinishViremment(cashier.current, cashier.db.depotOrigine, cashier.db.depotDestination);
        boolean ok = res.startsWith("VIR");
        if (ok) {
            cashier.basketStart("");
            refresh();
        }
        return ok;
    }

    /** Opens the count of the selected product's lots in the chosen depot. */
    void inventaire() {
        Product pr = (Product) productJList.getSelectedValue();
        if (pr == null || depot.equals("")) {
            return;
        }
        LinkedList<Lot> live = new LinkedList<>();
        // Copies each lot of the product in the chosen depot and sets int1 to its live quantity,
        // the starting value of the count.
        for (Lot l : cashier.dbS.getLot(pr.code, depot)) {
            Lot c = new Lot(l.ID_PRODUCT, pr.productName, l.CODE_LOT, l.ID_LOTS, l.DATE_EXP, l.ID_LOT, l.QTY_START, l.QTY_LIVE, l.BON_LIVRAISON,
                    l.PRIX_REVIENT, pr.tva);
            c.int1 = l.QTY_LIVE;
            live.add(c);
        }
        new Inventaire_Interface(live, cashier, pr, umukozi, depot);
    }

    /** Sends the text by SMS to each number through the SMS service of this company. */
    public static void sendFDISMS(LinkedList<String> phones, String text, boolean done) {
        // The SMS is sent under an empty user name when nobody is logged in.
        String user = umukozi == null ? "" : umukozi.NAMES_ACCOUNT;
        DORVIVEL.SMS_Manager mgr = new DORVIVEL.SMS_Manager("jdbc:derby://" + DbHandler.server + ":1527/" + DbHandler.dbName + ";" + derbyPwd,
                user, "", DbHandler.dbName, Cashier.tinRRA, "");
        // When the service is not valid, the text is appended to ERROR/SMS.txt and nothing is
        // sent.
        if (!mgr.isValid()) {
            DbHandler.andika("SMS SERVICE NOT AVAILABLE " + text, "ERROR/SMS.txt");
            return;
        }
        for (String phone : phones) {
            mgr.sms = new DORVIVEL.SMS(phone, text, mgr);
            // A token is requested again for each number, and each reply is stored on the manager,
            // replacing the previous one.
            mgr.setSMSResponse(mgr.sms.sendSMS(mgr.getToken().getAccess_token(), user, mgr.db, mgr, done));
        }
    }

    /** Exchange rate of a currency to the local one, from the DEVISE parameters. */
    public static double local2(String devise) {
        // The local currency and null need no conversion.
        if (devise == null || devise.equals(LOCAL_CURRENCY)) {
            return 1;
        }
        // A missing or non-numeric rate falls back to 1, so amounts stay unconverted instead of
        // failing; a parameter "1300" for USD gives 1300.
        try {
            return Double.parseDouble(rates.getParam(devise, "DEVISE"));
        } catch (Exception e) {
            return 1;
        }
    }

    public static String setVirgule(double frw) {
        // Groups thousands and keeps at most two decimals: 1234567.891 gives "1,234,567.89" and
        // 5.0 gives "5" in an English locale.
        return new DecimalFormat("#,##0.##").format(frw);
    }

    public static String setVirgule(int frw) {
        return setVirgule((double) frw);
    }

    /**
     * Text that is not a number comes back unchanged.
     */
    public static String setVirgule(String frw) {
        try {
            return setVirgule(Double.parseDouble(frw));
        } catch (NumberFormatException e) {
            return frw;
        }
    }
}
