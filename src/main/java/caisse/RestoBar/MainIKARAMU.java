/*
 * Runs a point-of-sale window that turns open delivery documents, rows of APP.LIV_INVOICE read
 * through DbHandler, into cash or credit invoices. The frame has three columns: a grid of document
 * buttons on the west, a scrolling log in the centre, and on the east the basket table, the total,
 * the pay buttons and the client and staff lists. Choosing a client or staff member queries their
 * open documents and rebuilds the button grid. Clicking a document button asks for confirmation,
 * loads the document's products into the Cashier basket and redraws the table and totals. A pay
 * button builds an Invoice, shows EndSalePanel, and on acceptance marks the documents PROCESSING
 * and finishes the sale on a SwingWorker thread; main reads connection settings from log.txt and
 * asks for an ID and password before opening the window.
 */
package caisse.RestoBar;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Doc;
import caisse.Import.EndSalePanel;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.Import.Variable;
import caisse.Import.VoirFichier;
import caisse.mobile.Mobile;
import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_PRINT2;

import globalaccount.Account;
import globalaccount.DbhandlerAccount;
import globalaccount.GlobalAccount;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Keeps the sale in progress in fields that live between clicks: toTrans, toTransProformaAbakozi,
 * docs2, totalprice and tvaPrice. Swing work runs on the event thread, except the body of the sale
 * worker, which goes back to that thread through invokeAndWait and invokeLater.
 */
public class MainIKARAMU extends JFrame {

    /**
     * Owns the basket product list and the database handle; getProductList, addAll2 and cleanList
     * are the only basket calls made here.
     */
    public Cashier cashier;
    /**
     * The same DbHandler as cashier.db, assigned in the constructor; both names are used for it
     * below.
     */
    DbHandler database;

    private JButton cashButton, creditButton, cleanButton, dataButton;
    private JPanel salePane, pricePane;
    JTable jTable = new JTable();
    /**
     * Mode label. The constructor replaces it with the translation of V_LIVRAISONFACT, and the
     * cash and credit handlers only proceed while it still equals that translation.
     */
    String IJISHO = "FACTURE";
    private JScrollPane scrollPaneallSale;
    private JTextArea total;
    /**
     * Basket total, rebuilt from scratch by setData as the sum of currentPrice times qty over all
     * basket lines.
     */
    private double totalprice;
    Container content;
    /**
     * Buttons of the west grid. setButton2 replaces the array, and when there are fewer documents
     * than slots the placeholder slots stay null.
     */
    JButton arrayButton2[];
    JPanel contentPane;
    /**
     * Width and height of the west column, set in draw before westPane uses them to size its
     * scroll pane.
     */
    int widthWest, heightWest;
    /**
     * Log area. Each append is followed by bar.setValue(bar.getMaximum()) so the newest line stays
     * in view.
     */
    JTextArea lecentre;
    private JScrollBar bar;
    /**
     * Documents behind the current button grid. doingAction uses a number taken from the button
     * text as an index into this list, so it must be the same list the buttons were built from.
     */
    LinkedList<Doc> docs2;
    /**
     * Profit-centre and payment-type parameter lists, loaded once in the constructor and handed to
     * every EndSalePanel.
     */
    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPaymentTypes;
    /**
     * Client list and staff list. A click on either one runs a query that replaces the west grid.
     */
    JList allTiersList=new JList(),allStaff=new JList();
    /**
     * SDCNUMBER holds the reply to the ID REQUEST sent at startup, and is only set when
     * RRA_CLIENT.isRRA2 is true.
     */
    String server, dbName, SDCNUMBER;
    Taxes tax;

    /**
     * Sets the static Main fields (account, language, tariff) before anything calls l(), because
     * l() reads Main.lang. It then loads taxes, parameters and printers, and checks the SDC setup.
     * After that, draw builds all widgets.
     */
    public MainIKARAMU(Account umukozi, Cashier c, String Server, String dataBase, String devise) {
        server = Server;
        dbName = dataBase;
        Mobile.IS_BILLING_INVOICE = false;
        Main.umukozimushya = umukozi;
        Main.lang = Main.umukozimushya.LANG;
        Main.TARIF = "GROSSISTE";
        cashier = c;
        database = cashier.db;
        tax = new Taxes(Server, dataBase, Main.defaultPort, umukozi.NAMES_ACCOUNT);
        lesProfitCenter = cashier.db.getParam("PROFIT");
        lesPaymentTypes = cashier.db.getParam("PAYMENT");
        Mobile.printers = database.getDepotPrintable(database.stat);
        // When RRA2 is on, the device is asked for its ID at startup, and the reply is kept in
        // SDCNUMBER.
        if (RRA_CLIENT.isRRA2) {
            SDCNUMBER = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", "", " ", "N", "S", 0, c.db.stat);
        }
        // A non-ADMIN user, compared case-insensitively, cannot go on when RRA2 is off but the
        // database reports SDC data: an error dialog is shown and the JVM exits.
        if (!Main.umukozimushya.NAMES_ACCOUNT.toUpperCase().equals("ADMIN") && RRA_CLIENT.isRRA2 == false && c.db.sdcDataExist()) {
            JOptionPane.showMessageDialog(null, "SDC  " + l(Main.lang, "V_NOT") + "  " + l(Main.lang, "V_SUPPORTED"), l(Main.lang, "V_ERROR") + "  " + l(Main.lang, "V_DE") + "  " + l(Main.lang, "V_CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        IJISHO = l(Main.lang, "V_LIVRAISONFACT");

        // draw must run first. cash, annule, searchTier, StaffMouse, TierMouse and actualise
        // attach listeners to buttons, fields and lists that draw creates or fills, and calling
        // them earlier would throw NullPointerException on the null buttons and fields.
        draw();
        cash();

        annule();
        searchTier();
        StaffMouse();
        TierMouse();
        actualise();
    }

    /**
     * Splits the screen width, minus a 50 px margin, into 37%, 23% and 40% columns. For example, a
     * 1366 px screen gives width 1316, west 486, centre 302 and east 526, each truncated by the
     * int cast.
     */
    private void draw() {
        content = getContentPane();
        Dimension tool = Toolkit.getDefaultToolkit().getScreenSize();
        int west = 50, width = tool.width - west, height = tool.height;
        int westWidth = (int) (width * 0.37);
        int centraalWidth = (int) (width * 0.23);
        int estWidth = (int) (width * 0.4);
        // These must be assigned before westPane runs, because westPane sizes its scroll pane and
        // contentPane from them.
        widthWest = westWidth;
        heightWest = height;

        westPane(content);
        centerPane(content, centraalWidth);
        eastPane(content, estWidth);
        // Credit attaches the listener to creditButton, which eastPane has just created, so this
        // call must stay after eastPane.
        Credit();
        setTitle(Main.umukozimushya.NAMES_ACCOUNT + "'s Ishyiga " + l(Main.lang, "V_SESSION") + " +  " + l(Main.lang, "V_TARIF") + " : " + Main.TARIF + " ,  " + l(Main.lang, "V_DEPOT") + " : " + Main.DEPOT + " , " + l(Main.lang, "V_MODE") + " : " + IJISHO + " \n MRC : " + tax.MRC);
        enableEvents(201L);
        this.setSize(width, height);
        setVisible(true);
    }

    /**
     * All visible text goes through this lookup of a translation key for the given language in the
     * database handler.
     */
    private String l(String lang, String var) {
        return database.l(lang, var);
    }

    /**
     * The red clean button empties the basket, the chosen documents and the client selection
     * through resetAllObject.
     */
    private void annule() {
        cleanButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == cleanButton) {
                resetAllObject();
            }
        });
    }

    /**
     * Builds the east column from top to bottom: the clean button and basket label, the basket
     * table in a scroll pane, the total, the cash and credit buttons, and then the client search
     * and the client and staff lists from tierPanel.
     */
    public void eastPane(Container content, int width) {
        JPanel commonEasttPane = new JPanel();
        commonEasttPane.setPreferredSize(new Dimension(width, 700));
        JPanel upPane = new JPanel();
        upPane.setPreferredSize(new Dimension(width, 30));
        JLabel items = new JLabel("" + l(Main.lang, "V_BASKET"));
        // police is a static field shared by the whole class; setData later reads its name and
        // style for the total font, so it must be set here before setData first runs.
        police = new Font("Arial", Font.BOLD, 14);
        items.setFont(police);
        cleanButton = new JButton("" + l(Main.lang, "V_ALL"));
        cleanButton.setBackground(Color.red);
        police = new Font("Arial", Font.BOLD, 14);
        cleanButton.setFont(police);
        upPane.add(cleanButton, BorderLayout.WEST);
        upPane.add(items, BorderLayout.CENTER);
        commonEasttPane.add(upPane, BorderLayout.NORTH);
        
        salePane = new JPanel();
        salePane.setPreferredSize(new Dimension(width, 480));
        jTable.setGridColor(Color.PINK);
        scrollPaneallSale = new JScrollPane(jTable);
        scrollPaneallSale.setPreferredSize(new Dimension(width - 50, 430));
        jTable.setBackground(Color.white);
        
        pricePane = new JPanel();
        pricePane.setPreferredSize(new Dimension(350, 50));
        total = new JTextArea();
        JLabel totalLabel = new JLabel(l(Main.lang, "V_TOTAL"));
        police = new Font("Arial", Font.BOLD, 14);
        totalLabel.setFont(police);
        // Shows the starting total (0.0) with the currency before any document is added.
        total.setText(totalprice + "  " + Main.devise);
        total.setFont(new Font("Consolas", Font.BOLD, 26));
        pricePane.add(totalLabel, BorderLayout.WEST);
        pricePane.add(total, BorderLayout.EAST);        
        
        salePane.add(scrollPaneallSale, BorderLayout.NORTH);
        salePane.add(pricePane, BorderLayout.CENTER);
        commonEasttPane.add(salePane, BorderLayout.CENTER);

        JPanel DownPane = new JPanel();
        DownPane.setPreferredSize(new Dimension(380, 200));

        //downpane
        JPanel money = new JPanel();
        money.setLayout(new GridLayout(1, 2));
        money.setPreferredSize(new Dimension(350, 40));
        cashButton = new JButton(l(Main.lang, "V_CASH"));
        police = new Font("Arial", Font.BOLD, 14);
        cashButton.setFont(police);
        cashButton.setToolTipText(l(Main.lang, "V_PAY") + " " + l(Main.lang, "V_CASH"));
        // The cash button is light blue and the credit button orange, so the two payment paths are
        // easy to tell apart.
        Color c1 = new Color(0, 200, 240);
        cashButton.setBackground(c1);
        creditButton = new JButton(l(Main.lang, "V_CREDIT"));
        police = new Font("Arial", Font.BOLD, 14);
        creditButton.setFont(police);
        creditButton.setToolTipText(l(Main.lang, "V_PAY") + " " + l(Main.lang, "V_CREDIT"));
        Color c = new Color(240, 100, 0);
        creditButton.setBackground(c);
        money.add(cashButton);
        money.add(creditButton);
        DownPane.add(money, BorderLayout.NORTH);
        // tierPanel creates searchTier and dataButton; searchTier() and actualise() in the
        // constructor add their listeners later.
        DownPane.add(tierPanel(width-40,100), BorderLayout.NORTH);        
        commonEasttPane.add(DownPane, BorderLayout.NORTH);
        content.add(commonEasttPane, BorderLayout.EAST);
    }
    LinkedList<JButton> lesLivraisonOuvert = new LinkedList<>();

    /**
     * Builds the start-up west grid: 18 placeholder buttons in 3 columns inside a scroll pane. The
     * grid is filled with documents only when a client or staff member is clicked.
     */
    public void westPane(Container content) {

        String scanned = "AND SCANNED='0'";
        arrayButton2 = new JButton[18];
        String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' " + scanned + "  and num_fact !='STANDby' and  (app.LIV_INVOICE.EMPLOYE='" + Main.umukozimushya.NAMES_ACCOUNT + "')";
        System.out.println(sql);
        // Set up here because shyiraho appends to this list, so westPane must run before any
        // document is added.
        toTransProformaAbakozi = new LinkedList<>();
        int size=18;
        int cols = 3;
	// Rows are rounded up so that every button fits: 18 buttons in 3 columns give 6 rows, while 20
	// buttons would give 7.
	int rows = size / cols;
	if (size % cols != 0) {
	  rows++;
	}
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(rows, cols));

        arrayButton2 = new JButton[size];
        for (int i = 0; i < size; i++) {
            JButton b = new JButton("");
            police = new Font("Arial", Font.BOLD, 11);
            b.setFont(police);
            b.setName("-");
            b.setText("-");
            // A JButton with no explicit action command reports its text, so doingAction receives
            // whatever text the grid last set on the button; for a placeholder that is "-".
            b.addActionListener((ActionEvent ae) -> {
                System.out.println(" NDAKANZWE " + ae.getActionCommand());
                // Turns the button green once clicked, so the cashier can see which documents were
                // already picked.
                b.setBackground(Color.green);
                doingAction(ae.getActionCommand());
            });
            arrayButton2[i] = b;
            panel.add(b);
        }

        JScrollPane scrollPane = new JScrollPane(panel);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // contentPane has a null layout, so the scroll pane needs explicit bounds or it would not
        // show.
        scrollPane.setBounds(0, 0, (widthWest - 5), (heightWest-10));

        contentPane = new JPanel(null);
        contentPane.setPreferredSize(new Dimension(widthWest, (heightWest-7)));
        contentPane.add(scrollPane);

        content.add(contentPane, BorderLayout.WEST);
    }
    /**
     * Variant of the west grid with a fixed 6 by 3 layout at 400 by 400 px directly in the content
     * pane, without the scroll pane and contentPane that setButton2 relies on.
     */
    public void westPaneOG(Container content, int width) {

        String scanned = "AND SCANNED='0'";
        arrayButton2 = new JButton[18];
        String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  "
                + "where (APP.LIV_INVOICE.state='OK' "
                + "or APP.LIV_INVOICE.state='OPEN' "
                + "or APP.LIV_INVOICE.state='READY' "
                + ")"
                + "and MODE_LIV!='ANNULE' " + scanned + "  "
                + "and num_fact !='STANDby' "
                + "and  (app.LIV_INVOICE.EMPLOYE='" + Main.umukozimushya.NAMES_ACCOUNT + "')";
        System.out.println(sql);
        toTransProformaAbakozi = new LinkedList<>();
        JPanel buttonLiv = new JPanel();
        buttonLiv.setLayout(new GridLayout(6, 3));
        buttonLiv.setPreferredSize(new Dimension(400, 400));
        for (int i = 0; i < 18; i++) {
            JButton b = new JButton("");
            police = new Font("Arial", Font.BOLD, 11);
            b.setFont(police);
            b.setName("-");
            b.setText("-");
            b.addActionListener((ActionEvent ae) -> {
                System.out.println(" NDAKANZWE " + ae.getActionCommand());
                b.setBackground(Color.green);
                doingAction(ae.getActionCommand());
            });
            arrayButton2[i] = b;

            buttonLiv.add(b);
        }

        content.add(buttonLiv, BorderLayout.WEST);
    }

    /**
     * Keeps one tariff per basket: a document is added only when the basket has no document yet or
     * its trimmed tarrif equals that of the first one. For example, "GROS " matches "GROS", while
     * a different tariff only brings up a warning.
     */
    void addingOneDoc(Doc ok) {
        if (toTrans.size() > 0) {
            System.out.println("toTrans.getFirst().tarrif +" + toTrans.getFirst().tarrif + "+");
            System.out.println("ok.tarrif +" + ok.tarrif + "+");
            System.out.println("toTrans.getFirst().tarrif.equals(ok.tarrif) " + toTrans.getFirst().tarrif.equals(ok.tarrif));
            if (toTrans.getFirst().tarrif.trim().equals(ok.tarrif.trim()) == false) {
                JOptionPane.showMessageDialog(null, "( " + ok.tarrif.trim() + " )" + l(Main.lang, "V_TARIF_DIFFERENT") + " TO " + l(Main.lang, "V_CURRENT") + " ( " + toTrans.getFirst().tarrif.trim() + " )", l(Main.lang, "V_ATTENTION"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                shyiraho(ok);
            }

        } else {
            shyiraho(ok);
        }

    }

    /**
     * Order matters here: the document and its employe are recorded first, then its products are
     * added to the cashier basket, and only then does setData redraw, because setData reads the
     * cashier list.
     */
    void shyiraho(Doc ok) {
        toTrans.add(ok);
        toTransProformaAbakozi.add(ok.employe);
        System.out.println("NDIMO   " + ok.employe);
        cashier.addAll2(database.getLivProductOne(ok));
        setData();
    }

    /**
     * Replaces both lists with new empty ones rather than clearing them, so a copy taken earlier
     * (as the sale worker takes) keeps its documents.
     */
    void resetAllObject() {
        toTrans = new LinkedList<>();
        toTransProformaAbakozi = new LinkedList<>();
        cashier.cleanList("","");

        totalprice = 0;
        tvaPrice = 0;
        allTiersList.clearSelection();
        setData();
        // Leaves a reset marker in the log and scrolls it to the end.
        lecentre.append("\n +++++++++++++++RESET \n");
        bar.setValue(bar.getMaximum());
    }
    LinkedList<Doc> toTrans = new LinkedList<>();
    LinkedList<String> toTransProformaAbakozi;
    static Font police;

    private double tvaPrice;
    JTextField searchTier;
    /**
     * Rebuilds the basket table from the cashier list with seven columns: code, name, qty, unit
     * price, sale price, lot and expiry. It also recomputes totalprice and tvaPrice from zero, so
     * calling it twice never doubles a total.
     */
    void setData() {
        totalprice = 0;
        tvaPrice = 0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];
        for (int i = 0; i < linge; i++) {
            Product o = cashier.getProductList().get(i);
            s1[i][0] = o.code;
            s1[i][1] = o.productName;
            s1[i][2] = o.qty + "";
            s1[i][3] = RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051) + "";
            s1[i][4] = RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051) + "";
            s1[i][5] = o.lot + "";
            s1[i][6] = o.exp + "";
            // The total adds currentPrice times qty for each line. For example, 3 at 1500 plus 2
            // at 250 gives 5000.
            totalprice += (o.currentPrice * o.qty);
            // Any line with a quantity below 1 (zero or negative) shows a dialog and then ends the
            // application, whatever the answer.
            if (o.qty <1) {
                int n = JOptionPane.showConfirmDialog(null, l(Main.lang, "V_ERROR"), l(Main.lang, "V_NEGATIVE") + " " + l(Main.lang, "V_QUANTITY") + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_ALLOWED") + "    \n " + l(Main.lang, "V_CLOSING"), JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            tvaPrice += o.myVat();
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{l(Main.lang, "V_CODE"), l(Main.lang, "V_DESIGNATION"), l(Main.lang, "V_QUANTITE"), l(Main.lang, "V_PRICE"), l(Main.lang, "V_TOTAL"), l(Main.lang, "V_LOT"), l(Main.lang, "V_EXP")}));
        // Column 1 (the designation) is widened to 250 px, so product names are readable while the
        // other columns auto-resize.
        jTable.setAutoResizeMode(jTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumn colonne = jTable.getColumnModel().getColumn(1);
        colonne.setPreferredWidth(250);

        jTable.doLayout();
        jTable.validate();
        // Totals above 10,000,000 use a 20 pt font and smaller ones 30 pt, so long figures still
        // fit in the total area.
        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + Main.devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + Main.devise);
        }
    }

    /**
     * Parses the clicked button's text on '#'. Fewer than four parts, as with the "-" placeholder,
     * only logs EMPTY. Otherwise part 1 is the key for the delivery listing and part 2 is the
     * index into docs2; for example "a#b#5#c" gives key "b" and index 5. A non-numeric part 2
     * makes parseInt throw NumberFormatException.
     */
    void doingAction(String txt) {
        String[] sp = txt.split("#");
        if (sp.length > 3) {
            System.out.println(sp.length + " " + sp[1]);
            String list = database.getLivraisonListString(sp[1]);
            int n = 0;
            if (n == 0) {
                int index = Integer.parseInt(sp[2]);

                // The index must fall inside docs2; otherwise a dialog shows the list size and the
                // index.
                if (docs2.size() > index) {
                    boolean iriho = false;
                    Doc ok = docs2.get(index);
                    // isLivInProcess is checked before the confirmation dialog and again after it,
                    // because the document's state can change while the dialog is open.
                    if (!database.isLivInProcess(ok)) {

                        if (toTrans.size() > 0) {
                            // Duplicate check by id_doc: a document already in toTrans is refused,
                            // and its listing is written to the log instead.
                            for (int i = 0; i < toTrans.size(); i++) {
                                Doc transDoc = toTrans.get(i);
                                System.out.println(ok.ID + "compare" + transDoc.ID);
                                if (ok.id_doc == transDoc.id_doc) {
                                    iriho = true;
                                }
                            }
                            System.out.println(iriho + " iriho");
                            if (!iriho) {

                                if (confirmed(ok)) {
                                    if (!database.isLivInProcess(ok)) {
                                        addingOneDoc(ok);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "PROCESSING  " + ok.id_doc);
                                    }
                                }
                            } else {
                                lecentre.append("\n ********** " + sp[1] + " ********** \n" + list);
                                bar.setValue(bar.getMaximum());
                                JOptionPane.showMessageDialog(null, "Iriho ");
                            }

                        } else {
                            // For the first document in an empty basket, the listing is logged
                            // before the confirmation is asked.
                            lecentre.append("\n ********** " + sp[1] + " ********** \n" + list);
                            bar.setValue(bar.getMaximum());
                            if (confirmed(ok)) {
                                if (!database.isLivInProcess(ok)) {
                                    addingOneDoc(ok);
                                } else {
                                    JOptionPane.showMessageDialog(null, "PROCESSING" + ok.id_doc);
                                }
                            }
                        }
                    }//end isProcess 
                    else {
                        JOptionPane.showMessageDialog(null, "PROCESSING" + ok.id_doc);
                    }
                } else {
                    JOptionPane.showConfirmDialog(null, docs2.size() + " SIZE INDEX " + index, "", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            lecentre.append("\n EMPTY ");
            bar.setValue(bar.getMaximum());
        }

    }

    /**
     * Builds a summary with the reference and one line per product (name, qty, currentPrice).
     * Returns true only when the dialog answer is 0, the first button; any other button or closing
     * the dialog gives false.
     */
    boolean confirmed(Doc ok) {
        boolean ret;
        LinkedList<Product> lsProd = database.getLivProductOne(ok);
        String confirm = "PROD------QTY------PRICE--  REF: " + ok.reference;
        for (int i = 0; i < lsProd.size(); i++) {
            Product p = lsProd.get(i);
            confirm += "\n" + p.productName + "  --- " + p.qty + " --- " + p.currentPrice;
        }
        int n = JOptionPane.showConfirmDialog(null, confirm, ok.num_client + "--" + ok.num_fact + "--" + ok.employe + "--REF: " + ok.reference, JOptionPane.ERROR_MESSAGE);

        ret = n == 0;

        return ret;

    }

    /**
     * Creates the log area and keeps its vertical scroll bar in bar, so other methods can scroll
     * to the newest line.
     */
    public void centerPane(Container content, int width) {
        lecentre = new JTextArea(100, 30);
        JScrollPane scroll = new JScrollPane(lecentre);
        scroll.setPreferredSize(new Dimension(width - 50, 430));
        bar = scroll.getVerticalScrollBar();
        lecentre.append("HELLOLLLLLLLLL");
        bar.setValue(bar.getMaximum());
        content.add(scroll, BorderLayout.CENTER);
    }

    /**
     * Calls checkConnection; when it reports false, only a console line is printed and the caller
     * goes on.
     */
    void reconnect() {
        if (cashier.db.checkConnection() == false) {
            System.out.println("IS ff 2 VALID " + cashier.db.conn);
        }
    }

    /**
     * The cash button goes to lesTroisBoutton with mode "FACTURE CASH" and status "LIV PAYE" while
     * the mode label matches V_LIVRAISONFACT; otherwise it shows a hint about the current mode.
     */
    private void cash() {
        cashButton.addActionListener((ActionEvent ae) -> {
            reconnect();
            {
                if (ae.getSource() == cashButton) {
                    if (IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT"))) {
                        lesTroisBoutton("FACTURE CASH", "LIV PAYE", cashier.getProductList(), false);
                    } else {
                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_CLICK") + "   " + l(Main.lang, "V_AUTRE") + "   " + l(Main.lang, "V_BUTTON") + " ", l(Main.lang, "V_YOU_ARE") + "   " + l(Main.lang, "V_DANS") + " " + IJISHO, JOptionPane.PLAIN_MESSAGE);

                    }
                } else {
                    JOptionPane.showMessageDialog(null, l(Main.lang, "V_CLICK") + "   " + l(Main.lang, "V_AUTRE") + "   " + l(Main.lang, "V_BUTTON") + "   ", l(Main.lang, "V_YOU_ARE") + "   " + l(Main.lang, "V_DANS") + "   " + IJISHO, JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    /**
     * Fills the client list with getClientB("") and the staff list from DbhandlerAccount, and
     * creates the search field and the DATA button that the constructor later wires up.
     */
    public JPanel tierPanel(int w, int h) {
        
        allTiersList.setListData(database.getClientB(""));
        JScrollPane scrollPaneTierList = new JScrollPane(allTiersList);
        scrollPaneTierList.setPreferredSize(new Dimension(150, 70));
        allTiersList.setBackground(Color.YELLOW);
        searchTier = new JTextField(5);
        JPanel commonCenterPaneTiers = new JPanel();
        commonCenterPaneTiers.setPreferredSize(new Dimension(w, h));
        System.out.println(" ahahaha ");
        JPanel sdpane = new JPanel();
        dataButton=new JButton("DATA");
        dataButton.setBackground(Color.yellow);
        dataButton.setFont(police);
        sdpane.setLayout(new GridLayout(2, 1));
        sdpane.add(searchTier);
        sdpane.add(dataButton);

        commonCenterPaneTiers.add(sdpane, BorderLayout.NORTH);
        commonCenterPaneTiers.add(scrollPaneTierList, BorderLayout.CENTER);
        allStaff.setListData(DbhandlerAccount.mpaAbakoziBose(database.stat,database.conn).toArray());
        JScrollPane scrollPaneStaffList = new JScrollPane(allStaff);
        scrollPaneStaffList.setPreferredSize(new Dimension(150, 70));
        allStaff.setBackground(Color.green);
        commonCenterPaneTiers.add(scrollPaneStaffList, BorderLayout.SOUTH);
        return commonCenterPaneTiers;
    }

    /**
     * keyTyped fires while the typed character is not yet in the field, so the query is built as
     * the current text plus that character, upper-cased, and sent to searchedTier.
     */
    private void searchTier() {
        searchTier.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            public void keyTyped(KeyEvent e) {
                String cc = e.getKeyChar() + "";

                String find = (searchTier.getText() + cc).toUpperCase();
                // backspace removes the last character
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
                }

                System.out.println("findFinal: " + find);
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
     * Replaces the client list's contents with the clients that getClientB returns for the text.
     */
    void searchedTier(String findIt) {
        allTiersList.setListData(database.getClientB(findIt));
    }

    /**
     * Empties the search field when it is clicked.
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
     * Clicking a client lists all open documents (state OK, OPEN or READY, not ANNULE, not
     * STANDby) whose NUM_CLIENT is the client's NUM_AFFILIATION, from any employee. Single quotes
     * are doubled before the value goes into the SQL text.
     */
    private void TierMouse() {
        allTiersList.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (allTiersList.getSelectedIndex() != -1) {
                    Client cliente = (Client) allTiersList.getSelectedValue();
                    String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.NUM_CLIENT='" + String.valueOf(cliente.NUM_AFFILIATION).replace("'", "''") + "')";
                    System.out.println(sql);
                    LinkedList<Doc> docs = database.getDoc5(sql);
                    System.out.println("SISSS    " + docs.size());
                    // setButton2 also replaces docs2, so indexes from the new buttons match the
                    // new list.
                    setButton2(docs);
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

            @Override
            public void mouseExited(MouseEvent ae) {
            }
        });
    }

    /**
     * Same query as the client click, filtered by the chosen account's NAMES_ACCOUNT in EMPLOYE;
     * single quotes are doubled the same way.
     */
    private void StaffMouse() {
        allStaff.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (allStaff.getSelectedIndex() != -1) {
                    Account staf = (Account) allStaff.getSelectedValue();
                    String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.EMPLOYE='" + String.valueOf(staf.NAMES_ACCOUNT).replace("'", "''") + "')";
                    System.out.println(sql);
                    LinkedList<Doc> docs = database.getDoc5(sql);
                    System.out.println("SISSS    " + docs.size());
                    setButton2(docs);
                
                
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

            @Override
            public void mouseExited(MouseEvent ae) {
            }
        });
    }

    /**
     * random 1 to 5 picks a palette, and one channel falls by index times 5. For example, random 1
     * with index 4 gives Color(155, 255, 235). Any other value, such as the 0 that Math.random()*5
     * can give, leaves white. Color rejects components below 0, so palettes 4 and 5 need an index
     * of 31 or less, and palettes 1 to 3 need 51 or less.
     */
    Color colorGamee(int index, int random) {
        int luminosite = 5;
        Color cl = Color.white;
        switch (random) {
            case 1:
                //bleue + vert
                cl = new Color(155, 255, 255 - (index * luminosite));
                break;

            case 2:
                //bleu +rouge
                cl = new Color(155, 255 - (index * luminosite), 255);
                break;

            case 3:
                //jaune vert
                cl = new Color(255 - (index * luminosite), 255, 150);
                break;

            case 4:
                //vertJaune
                cl = new Color(155, 255, 155 - (index * luminosite));
                break;

            case 5:
                //bleueVert
                cl = new Color(155 - (index * luminosite), 255, 255);
                break;

            default:
                break;
        }

        return cl;
    }

    /**
     * Relabels the existing buttons in place from docs without creating new ones. Buttons past the
     * end of docs go back to "-", and ID is set to the list position.
     */
    void setButton(LinkedList<Doc> docs) {

        docs2 = docs;
        int random = (int) (Math.random() * 5);

        for (int i = 0; i < arrayButton2.length; i++) {
            JButton b = arrayButton2[i];
            if (docs.size() > i) {
                Doc ret = docs.get(i);
                ret.ID = i;
                System.out.println("++++++++++++++" + ret.toString2());
                b.setName("" + ret.toString2());
                b.setText(ret.toString2());
                b.setBackground(colorGamee(i, random));

            } else {
                b.setName("-");
                b.setText("-");
            }
        }

    }

    /**
     * Throws away the old grid and builds a new one with max(18, number of docs) buttons. For
     * example, 20 documents give 20 buttons in 7 rows of 3. Only document buttons get a listener
     * and an array slot; placeholder buttons stay inert.
     */
    void setButton2(LinkedList<Doc> docs) {
        contentPane.removeAll();
        docs2 = docs;
        int random = (int) (Math.random() * 5);
        
        int size=18;
        if(docs2.size()>18){
            size=docs2.size();
        }
        int cols = 3;
	int rows = size / cols;
	if (size % cols != 0) {
	  rows++;
	}
        System.out.println("rows "+rows);
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(rows, cols));
        arrayButton2 = new JButton[size];
        for (int i = 0; i < size; i++) {
            JButton b = new JButton("");
            if (docs.size() > i) {
                Doc ret = docs.get(i);
                // ID is set to the document's position in docs2 before the button text is taken
                // from toString2.
                ret.ID = i;
                police = new Font("Arial", Font.BOLD, 11);
                b.setFont(police);
                b.setName(ret.toString2() + "");
                b.setText(ret.toString2() + "");
                
                b.addActionListener((ActionEvent ae) -> {
                    System.out.println(" NDAKANZWE " + ae.getActionCommand());
                    doingAction(ae.getActionCommand());
                });
                b.setBackground(colorGamee(i, random));
                arrayButton2[i] = b;
            } else {
                b.setName("-");
                b.setText("-");
                            }
            
            panel.add(b);
        }

        JScrollPane scrollPane = new JScrollPane(panel);

        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(0, 0, (widthWest - 5), (heightWest-10));
        contentPane.add(scrollPane);

        // revalidate makes the content pane lay out the new scroll pane after removeAll; without
        // it the new grid may not appear.
        contentPane.revalidate();

    }

    /**
     * Takes the selected client if there is one; otherwise it asks for a name and offers the
     * getClientB matches in a choice dialog. Returns null when no client results, and also
     * whenever umukiliyaSawa is true; both pay paths pass false.
     */
    Client getClient3(boolean umukiliyaSawa) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }
        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(null, l(Main.lang, "V_INTITUTILE") + " " + l(Main.lang, "V_NAMECLIENT"));
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(Main.lang, "V_OPTIONS"), l(Main.lang, "V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), "");
            }
        }

        if (cliente == null) {
            JOptionPane.showConfirmDialog(null, " " + l(Main.lang, "V_NTAWE"), "  " + l(Main.lang, "V_NTAWE") + " ! ", JOptionPane.OK_CANCEL_OPTION);
            return null;
        } else {
            int n = 0;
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
        }

    }

    /**
     * Choices handed to EndSalePanel; lesTroisBoutton's default print value "EPSON" is one of
     * them.
     */
    String[] printOption = new String[]{"A4", "EPSON"};
    String[] listdevise = new String[]{"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};

    /**
     * Builds a new list of each document's cloned() result, in the same order, for
     * basketFinishLiv.
     */
    LinkedList<Doc> cloneDocs(LinkedList<Doc> toTranso) {
        LinkedList<Doc> cloneDocs = new LinkedList<>();
        for (int i = 0; i < toTranso.size(); i++) {
            cloneDocs.add(toTranso.get(i).cloned());
        }
        return cloneDocs;
    }

    /**
     * The credit button matches the cash button, but passes mode "FACTURE CREDIT " (with a
     * trailing space) and status "LIV A PAYER".
     */
    public void Credit() {

        creditButton.addActionListener((ActionEvent ae) -> {
            reconnect();
            {

                if (ae.getSource() == creditButton) {
                    if (IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT"))) {
                        lesTroisBoutton("FACTURE CREDIT ", "LIV A PAYER", cashier.getProductList(), false);
                    } else {
                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_CLICK") + "   " + l(Main.lang, "V_AUTRE") + "   " + l(Main.lang, "V_BUTTON") + "   ", l(Main.lang, "V_YOU_ARE") + "   " + l(Main.lang, "V_DANS") + "   " + IJISHO, JOptionPane.PLAIN_MESSAGE);

                    }
                } else {
                    JOptionPane.showMessageDialog(null, l(Main.lang, "V_CLICK") + "   " + l(Main.lang, "V_AUTRE") + "   " + l(Main.lang, "V_BUTTON") + "   ", l(Main.lang, "V_YOU_ARE") + "   " + l(Main.lang, "V_DANS") + "   " + IJISHO, JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    /**
     * Picks the client first, which can bring up dialogs even before the basket is checked. It
     * then runs its checks in order: SDC state, whether any chosen document was already
     * transformed (skipped for database names containing BSC), and whether a client was found.
     * Only after all three does it build the invoice, show EndSalePanel and, on acceptance, start
     * the worker.
     */
    void lesTroisBoutton(String MODE, String STATUS, LinkedList<Product> productList, boolean umukiliya) {
        Client client = getClient3(umukiliya);
        if (cashier.getProductList().size() > 0) {
            cashier.db.checkConnection();
            boolean sdcConnected = true;
            if (IJISHO.equals(l(Main.lang, "V_LIVRAISON")) == false) {
                sdcConnected = false;
                if (sdcConnected == false) {
                    if (cashier.getProductList().size() > 0) {
                            sdcConnected = true;
                    }

                    if (sdcConnected == false) {
                        String data = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", "", " ", "N", "S", 0, cashier.db.stat);
                        if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                            sdcConnected = true;
                            JOptionPane.showMessageDialog(null, "ISHYIGA " + l(Main.lang, "CONNECTED_RRA") + data);
                        } else {
                            JOptionPane.showMessageDialog(null, "ISHYIGA " + l(Main.lang, "V_NOT_CONNECTED_SDC"));
                        }

                    }

                }

            }
            if (sdcConnected == false) {
                JOptionPane.showMessageDialog(null, "ISHYIGA " + l(Main.lang, "V_NOT_CONNECTED_SDC"));
            } else if (IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT")) && (cashier.db.isLivTransformed(toTrans)) && !DbHandler.dbName.toUpperCase().contains("BSC")) {
                JOptionPane.showMessageDialog(null, " FATAL ERROR SOME ONE HAS TRANSFORMED THIS BL", "  " + l(Main.lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);
            } else if (client == null) {
                JOptionPane.showMessageDialog(null, l(Main.lang, "V_CLIENT") + "  " + l(Main.lang, "V_INTROUVABLE"), "  " + l(Main.lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
            } else {
                // The quittance reference and the tariff come from the first chosen document, so
                // toTrans must hold at least one document at this point.
                String defaultQuittance = toTrans.getFirst().reference;
                String defaultPrint = "EPSON";
                String[] footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};

                Invoice toInsert2 = new Invoice(0, Cashier.getDate(), totalprice, Main.umukozimushya.NAMES_ACCOUNT, "", tvaPrice + 0.51, 0, '0', MODE, STATUS, "NON", "NON", "A FAIRE", "INVOICE", defaultQuittance, "NON", "CURRENT TIMESTAMP", toTrans.getFirst().tarrif, 1, "", 0, Main.DEPOT, "", 0, 0, productList, client, footer);

                // For database names containing HOTEL or BAR, the invoice employee is chosen from
                // the employees of the chosen documents, and an employee appears once per
                // document. Cancelling the choice leaves EMPLOYE null.
                if (toTransProformaAbakozi != null && (DbHandler.dbName.toUpperCase().contains("HOTEL") || DbHandler.dbName.toUpperCase().contains("BAR"))) {
                    toInsert2.EMPLOYE = (String) JOptionPane.showInputDialog(null, l(Main.lang, "V_OPTIONS"), " ", JOptionPane.QUESTION_MESSAGE, null, toTransProformaAbakozi.toArray(), "");
                }
                lecentre.append("\n EndSalePanel invoice " + new Date());
                bar.setValue(bar.getMaximum());
                JPanel erekana = new EndSalePanel(cashier.db, IJISHO, client, lesProfitCenter, printOption, defaultPrint, listdevise, defaultQuittance, toInsert2, MODE, productList, lesPaymentTypes);
                // The dialog is modal; once it closes, the outcome is read from toInsert2.niOk.
                JOptionPane.showConfirmDialog(null, erekana);
                lecentre.append("\n EndSalePanel is " + toInsert2.niOk);
                bar.setValue(bar.getMaximum());
                System.out.println("toInsert2.niOk  " + toInsert2.niOk);
                if (toInsert2.niOk) {
                    // The database work runs off the event thread, so the window stays responsive
                    // while the sale is finished.
                    SwingWorker<String, String> worker = new SwingWorker<String, String>() {
                        @Override
                        protected String doInBackground() {

                            toInsert2.SCANNED = '0';
                            String EstInStock = "";
                            toInsert2.SCANNED = '1';
                            System.out.println("EstInStock  " + EstInStock);
                            if (EstInStock.equals("")) {

                                try {
                                    LinkedList<Doc> lesTrans = new LinkedList<>();
                                    // invokeAndWait copies toTrans and resets the basket on the
                                    // event thread before any database work. Because
                                    // resetAllObject assigns a new list, lesTrans keeps the chosen
                                    // documents.
                                    SwingUtilities.invokeAndWait(() -> {
                                        lecentre.append("\n pushing invoice " + new Date());
                                        bar.setValue(bar.getMaximum());
                                        lesTrans.addAll(toTrans);
                                        resetAllObject();
                                    });
                                    Statement stati = cashier.db.conn.createStatement();

                                    if (IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT"))) {
                                        //update livraison
                                        System.out.println("ijisho ni liv fact change status");
                                        // In delivery-invoice mode, the documents are marked
                                        // PROCESSING before the sale is finished; this is the
                                        // state that isLivInProcess is checked against in
                                        // doingAction.
                                        cashier.db.updateLivState(lesTrans, "PROCESSING", cashier.db.stat, cashier.db.conn);
                                    }
                                    LinkedList<Doc> lesDocs = cloneDocs(lesTrans);

                                    // basketFinishLiv gets the invoice, the mode, the print choice
                                    // and the remaining amount set on the invoice, the cloned
                                    // documents, a fresh Statement with the connection, and the
                                    // tax object. Its result is written to the log on the event
                                    // thread.
                                    String printed = cashier.basketFinishLiv(toInsert2, IJISHO, toInsert2.PRINT4, lesDocs, toInsert2.RESTE, stati, cashier.db.conn, tax);
                                    SwingUtilities.invokeLater(() -> {
                                        lecentre.append("\n " + printed + " done invoice " + new Date());
                                        bar.setValue(bar.getMaximum());
                                    });

                                }
                                catch (Throwable e) {
                                    // Any Throwable is stored with insertError, and the user is
                                    // asked whether to clean the basket. The message is cut to at
                                    // most 30 characters, so an 80-character error shows its first
                                    // 30. Answering 0 cleans the cashier list; any other answer
                                    // records an UNCLEANED error.
                                    cashier.db.insertError(l(Main.lang, "V_FATAL_ERROR") + " " + l(Main.lang, "V_BASKETFINISH") + " " + e, "" + e);
                                    int n = JOptionPane.showConfirmDialog(null, (l(Main.lang, "V_ERROR") + " " + e).substring(0, Math.min(30,((l(Main.lang, "V_ERROR") + " " + e).length()-1)))+ "\n "+ l(Main.lang, "V_CLEAN_BASKET"), l(Main.lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);
                                    if (n == 0) {
                                        cashier.cleanList("","");
                                    } else {
                                        cashier.db.insertError(l(Main.lang, "V_FATAL_ERROR") + " " + l(Main.lang, "V_BASKETFINISH"), IJISHO + "UNCLEANED ");
                                    }
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, EstInStock + " " + l(Main.lang, "V_PRODUCTISTAKEN"), " " + l(Main.lang, "V_ATTENTION") + " ! ", JOptionPane.QUESTION_MESSAGE);
                            }
                            SwingUtilities.invokeLater(() -> {
                                lecentre.append("  \n Invoice in process" + new Date());
                                bar.setValue(bar.getMaximum());
                            });
                            return "";
                        }

                        // done runs on the event thread after doInBackground returns, so it can
                        // write to the log directly.
                        @Override
                        protected void done() {
                            lecentre.append("  \n Result is closed");
                            bar.setValue(bar.getMaximum());
                        }

                        @Override
                        protected void process(List<String> chunks) {
                            String latestResult = chunks.get(chunks.size() - 1);
                            lecentre.append("  \n Result is..." + latestResult);
                            bar.setValue(bar.getMaximum());
                        }
                    };
                    worker.execute();
                    lecentre.append("  Running...");
                    bar.setValue(bar.getMaximum());
                    worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                        if (evt.getPropertyName().equals("progress")) {
                        }
                    });

                } else {
                    // Shown when EndSalePanel did not accept the sale, meaning niOk is false.
                    JOptionPane.showMessageDialog(null, l(Main.lang, "V_NOT_ENOUGH_MONEY") + "  / " + l(Main.lang, "V_DEVISE") + "   / " + l(Main.lang, "V_PRINT"), "  " + l(Main.lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                }
            }

        } else {
            JOptionPane.showMessageDialog(null, " BASKET EMPTY ", "  " + l(Main.lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
        }
            }

    public static void main(String[] arghs) {
            System.out.println(Main.superSearchCLoudName("UNIPHARMA BRIDGE B2", " UNIPHARMA B2"));
        try {
            LinkedList<String> logFile = new LinkedList<>();

            File productFile = new File("log.txt");
            String ligne = null;

            try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
                int i = 0;
                while (ligne != null) {
                    logFile.add(ligne);
                    i++;
                    try {
                        ligne = entree.readLine();
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(null, " ERROR", " log ", JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
            
            Main.fichierBackup = logFile.get(0);
            String serv = logFile.get(1);
            String dataBase = logFile.get(2);
            String dev = logFile.get(3);

            Main.fichierBL = logFile.get(6);
            Main.fichierBC = logFile.get(7);

            // getIntVal returns -1 on cancel, on negative input or after three bad entries, and
            // nothing more is asked in that case.
            int id = getIntVal("   ID", "", 0);
            if (id != -1) {
                JPanel pw = new JPanel();
                JPasswordField passwordField = new JPasswordField(10);
                JLabel label = new JLabel("PWD");
                pw.add(label);
                pw.add(passwordField);
                passwordField.setText("");
                int n = JOptionPane.showConfirmDialog(null, pw);
                // The password is parsed as an integer, so a non-numeric or empty password throws
                // NumberFormatException, which ends in the NO CONNEXION dialog.
                Integer in_int = new Integer(passwordField.getText());
                int carte = in_int.intValue();
                int frw = 0;
                if (carte != -1 && frw != -1) {
                    Cashier c = new Cashier(id, serv, dataBase, dev);

                    System.out.println("1");
                    // Looks up the account by ID and numeric password; when none is found, the
                    // program exits after a message.
                    Account umukozimushya = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);
                    if (umukozimushya == null) {
                        JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                        System.exit(0);
                    }
                    System.out.println("2");
                    c.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "IN", frw, "IMPORTNEW" + Main.versionIshyiga + Main.versionIshyiga);
                    System.out.println("1");
                    // When isahaOk returns false, the user may still go on. The login is then
                    // recorded again as FORCAGE, and a Yes answer sets isahaOk to true.
                    boolean isahaOk = c.db.isahaOk(umukozimushya.NAMES_ACCOUNT);
                    System.out.println("2");
                    if (isahaOk == false) {
                        int nk = JOptionPane.showConfirmDialog(null, "MRC TIME # SERVER TIME \n CONTINUE ? ", "", JOptionPane.YES_NO_OPTION);
                        c.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "in", frw, "IMPORTNEW FORCAGE");
                        if (nk == 0) {
                            isahaOk = true;
                        }
                    }
                    System.out.println("3");
                    if (isahaOk) {
                        System.out.println("4");
                        // The window shows itself: draw, called from the constructor, ends with
                        // setVisible(true).
                        new MainIKARAMU(umukozimushya, c, serv, dataBase, dev);
                    } else {
                        JOptionPane.showMessageDialog(null, "MRC TIME # SERVER TIME", "ERROR", JOptionPane.ERROR_MESSAGE);
                    }

                }

            }

        } catch (Throwable t) {
            JOptionPane.showMessageDialog(null, " NO CONNEXION " + t, "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * On WINDOW_CLOSING, a Yes answer (0) ends the JVM; any other answer returns without exiting.
     */
    @Override
    protected void processWindowEvent(java.awt.event.WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            int n = JOptionPane.showConfirmDialog(null, "EXIT ISHYIGA IKARAMU", "ATTENTION", JOptionPane.YES_NO_OPTION);

            if (n == 0) {
                System.exit(0);
            }
        }
    }

    /**
     * The permission check is a substring test on AUTHORISATION, so "SALE" would also match
     * "SALE_ADMIN". On a miss, the account is reloaded from the database into Main.umukozimushya
     * and tested once more before access is refused.
     */
    public static boolean checkPermission(String permissionToCheck, Statement state, Connection conn) {
        System.out.println(permissionToCheck + " umukozi.AUTHORISATION  " + Main.umukozimushya.AUTHORISATION);
        System.out.println(permissionToCheck + " umukozi.AUTO_DEPOT  " + Main.umukozimushya.AUTO_DEPOT);

        boolean check = Main.umukozimushya.AUTHORISATION.contains(permissionToCheck);
        if (!check) {
            Main.umukozimushya = GlobalAccount.GufataUmukozi(Main.umukozimushya.ID_ACCOUNT, Main.umukozimushya.PWD_ACCOUNT, state, conn);
            check = Main.umukozimushya.AUTHORISATION.contains(permissionToCheck);
            if (!check) {
                JOptionPane.showMessageDialog(null, permissionToCheck + " NOT AUTHORISED ", "ACCESS DENIED", JOptionPane.PLAIN_MESSAGE);
            }
        }
        return check;
    }
    
    /**
     * The DATA button opens a VoirFichier window with the current account, server, database and
     * tax settings.
     */
    private void actualise() {
        dataButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == dataButton) {
                 new VoirFichier(Main.umukozimushya, server, dbName, cashier.db,tax);
            }
        });
    }
    
    /**
     * Asks for a whole number with up to three retries, counted in i. Empty or non-numeric input
     * increments i and asks again; cancel stops the loop. For example, "abc" then "12" returns 12.
     * A negative entry returns -1, and three bad entries show STOP and also return -1.
     */
    public static int getIntVal(String s, String suffix, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + suffix);
        boolean askAgain = true;

        while ((in != null) && (i < 3) && askAgain) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + "NUMBER ", ": 1");
                } else {
                    entier = new Integer(in).intValue();
                    askAgain = false;
                    if (entier < 0) {
                        entier = -1;
                    }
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


}
