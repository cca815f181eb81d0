/*
 * Runs a small Swing window for checking deliveries and counting stock by barcode. main asks for
 * an employee id and password, reads a server and database name from log.txt, builds a Cashier and
 * opens the window only when the database accepts those credentials. The constructor draws the
 * buttons, starts a basket and asks for a depot. OPEN loads an unscanned document into
 * cashier.current, and each Enter typed on SCAN crosses one matching product off that list; typing
 * on INV instead adds counted lots to cashier.current.productListL, which SAVE then writes through
 * basketEnd. Both key listeners share the ss buffer of typed characters.
 */
package cmd.handheld;

import cmd.Mobile.Employe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.derby.drda.NetworkServerControl;

/**
 * The instance is the window itself and is also stored in the static frame field used as the
 * parent of dialogs.
 */
public class HandHeld extends JFrame
{

    /**
     * Basket name given to basketStart when the window is built.
     */
    private String stock;
    Employe UMUKOZI = null;
    final int LENTH = 350;
    final int WIDT = 350;
    private int totalprice;
    private int tvaPrice;
    private JButton openForScanButton, scanButton, invButton, save;
    private NetworkServerControl server;
    String currentScan = "";
    /**
     * Characters typed since the last Enter; the SCAN and INV listeners both append to it and both
     * clear it on Enter, so the two modes share one buffer.
     */
    String ss = "";
    /**
     * Set by the constructor to the window just created; before any window exists, as in main's
     * calls to getIn, it is still null and dialogs using it have no parent.
     */
    private static Frame frame;
    /**
     * Mode tag read by SAVE; the INV listener sets it to SCANN, and only in that mode can SAVE
     * write the inventory.
     */
    String ijisho = "";
    /**
     * Prefix passed to the database with every scan update: LIV_ when the opened document is a
     * delivery, whose proname is LIV, and empty otherwise.
     */
    String eye = "";
    private JList saleJList = new JList();
    private JTextField texttoBESent = new JTextField();
    private JLabel total = new JLabel();

    JTextArea JTextArea = new JTextArea();
    private JScrollPane JScrollPaneallSale;
    private JPanel salePane;
    private Cashier cashier;
    String Server;
    /**
     * Document date as an integer with the two-character groups of cashier.date reversed, so
     * 311224 becomes 241231.
     */
    private int today;
    /**
     * Code of the document opened with OPEN; it is sent with upDateScanInv once every product of
     * that document has been scanned.
     */
    int currentScanId = 0;
    Container content;

    /**
     * draw must run first, because it creates the buttons and attaches their listeners; the basket
     * is then started and productListL emptied. The depot picked in the dialog replaces the
     * default PRINCIPAL and is later given to each counted Lot and to basketEnd.
     */
    HandHeld(Employe name, Cashier c, String Server) {
        super();

        this.Server = Server;
        frame = this;
        stock = "CASHNORM";

        UMUKOZI = name;
        cashier = c;

        draw();

        cashier.basketStart(stock);
        cashier.current.productListL = new LinkedList<Lot>();
        String datedoc = cashier.date;

        // Reorders the date by taking characters 4 onward, then 2 to 3, then 0 to 1; for 311224
        // this gives 241231.
        String d = datedoc.substring(4) + datedoc.substring(2, 4) + datedoc.substring(0, 2);
        depot = ((Depot) JOptionPane.showInputDialog(null, "Faites votre choix", "Depot", JOptionPane.QUESTION_MESSAGE,
                null, cashier.db.getDepot(), UMUKOZI.NOM_EMPLOYE)).CODE_DEPOT;

        try {
            // If d is not a number, the catch shows today, which at that point is still 0.
            today = new Integer(d);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, " Todays Date " + today, " Itariki ", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * eastPane has to come before the listener methods, since they call addActionListener or
     * addKeyListener on the buttons it creates.
     */
    public void draw() {
        content = getContentPane();
        eastPane(content);
        openForScan();
        ecoute();
        inv();
        save();
        setTitle(" Ishyiga Mobile ");
        enableEvents(WindowEvent.WINDOW_CLOSING);

        this.setSize(LENTH, WIDT);

        this.setVisible(true);
    }

    /**
     * Puts the four buttons in a top panel and the sale list in a scroll pane below it, then
     * places the whole block on the east side of the frame's content pane.
     */
    public void eastPane(Container content) {

        JPanel commonEasttPane = new JPanel();
        commonEasttPane.setPreferredSize(new Dimension(345, 345));

        JPanel upPane = new JPanel();
        upPane.setPreferredSize(new Dimension(300, 40));
        openForScanButton = new JButton("OPEN");
        openForScanButton.setBackground(Color.MAGENTA);
        scanButton = new JButton("SCAN");
        scanButton.setBackground(Color.GREEN);
        invButton = new JButton(" INV ");
        invButton.setBackground(Color.yellow);

        save = new JButton(" SAVE ");
        save.setBackground(Color.GREEN);

        // JPanel uses FlowLayout by default, so these buttons appear in the order they are added.
        upPane.add(openForScanButton, BorderLayout.WEST);
        upPane.add(scanButton, BorderLayout.CENTER);
        upPane.add(invButton, BorderLayout.EAST);
        upPane.add(save, BorderLayout.EAST);

        commonEasttPane.add(upPane, BorderLayout.NORTH);
        salePane = new JPanel();
        salePane.setPreferredSize(new Dimension(345, 300));
        JScrollPaneallSale = new JScrollPane(saleJList);
        JScrollPaneallSale.setPreferredSize(new Dimension(320, 270));
        saleJList.setBackground(Color.white);
        salePane.add(JScrollPaneallSale, BorderLayout.NORTH);
        commonEasttPane.add(salePane, BorderLayout.CENTER);
        content.add(commonEasttPane, BorderLayout.EAST);
    }

    /**
     * OPEN lets the user pick an unscanned document and loads its products into cashier.current. A
     * Lot whose proname is LIV is opened with openLivraison and sets eye to LIV_; any other choice
     * goes through openLiv and clears eye. A cancelled choice changes nothing.
     */
    public void openForScan() {
        openForScanButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == openForScanButton) {
                    // With both lists empty the choice is offered at once; otherwise a yes/no
                    // dialog first asks whether to start a new document or keep the one in
                    // progress.
                    if (cashier.current.getProductList().size() == 0 && cashier.current.productListL.size() == 0) {
                        Lot s
                                = (Lot) JOptionPane.showInputDialog(
                                        null,
                                        "Choix",
                                        "VENTES", JOptionPane.QUESTION_MESSAGE,
                                        null,
                                        cashier.db.getInvoiceNotScanned(),
                                        UMUKOZI.NOM_EMPLOYE);
                        // The chosen Lot carries the document kind in proname and the document id
                        // in productCode.
                        if (s != null && s.proname.equals("LIV")) {
                            eye = "LIV_";
                            cashier.openLivraison(s.productCode);
                            currentScanId = s.productCode;
                            int c = cashier.current.getProductList().size();
                            String[] control = new String[c];
                            // The list shows the toSell text of each product still waiting to be
                            // scanned.
                            for (int i = 0; i < control.length; i++) {
                                control[i] = cashier.current.getProductList().get(i).toSell();
                            }
                            saleJList.setListData(control);

                        } else if (s != null) {
                            eye = "";
                            cashier.openLiv(s.productCode);
                            currentScanId = s.productCode;
                            int c = cashier.current.getProductList().size();
                            String[] control = new String[c];
                            for (int i = 0; i < control.length; i++) {
                                control[i] = cashier.current.getProductList().get(i).toSell();
                            }
                            saleJList.setListData(control);
                        }
                    } else {
                        int n = JOptionPane.showConfirmDialog(
                                frame,
                                " OUI:Nouveau, NON:En Cours ", " Livraison en cours",
                                JOptionPane.YES_NO_OPTION);

                        // n is 0 only for YES; NO or closing the dialog leaves the current list
                        // and view unchanged.
                        if (n == 0) {
                            Lot s
                                    = (Lot) JOptionPane.showInputDialog(
                                            null,
                                            "Choix",
                                            "VENTES", JOptionPane.QUESTION_MESSAGE,
                                            null,
                                            cashier.db.getInvoiceNotScanned(),
                                            UMUKOZI.NOM_EMPLOYE);

                            if (s != null && s.proname.equals("LIV")) {
                                eye = "LIV_";
                                cashier.openLivraison(s.productCode);
                                currentScanId = s.productCode;
                                int c = cashier.current.getProductList().size();
                                String[] control = new String[c];
                                for (int i = 0; i < control.length; i++) {
                                    control[i] = cashier.current.getProductList().get(i).toSell();
                                }
                                saleJList.setListData(control);

                            } else if (s != null) {
                                eye = "";
                                cashier.openLiv(s.productCode);
                                currentScanId = s.productCode;
                                int c = cashier.current.getProductList().size();
                                String[] control = new String[c];
                                for (int i = 0; i < control.length; i++) {
                                    control[i] = cashier.current.getProductList().get(i).toSell();

                                }
                                saleJList.setListData(control);
                            }
                        }
                    }

                }
            }
        }
        );
    }

    /**
     * SCAN receives keystrokes from a keyboard-style barcode reader: characters collect in ss
     * until Enter, then the whole code is checked against the products of the opened document.
     */
    public void ecoute() {
        scanButton.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                int ascii = Integer.valueOf('\n');

                // cc holds one character, so its hashCode equals that character's value; the test
                // is true only for a newline.
                if (cc.hashCode() == ascii) {
                    cc = "";
                    Product p = null;
                    try {
                        v = 0;
                        boolean changed = false;
                        String clavierUp = "";
                        // Each character goes through chiffre so that codes typed under a shifted
                        // layout still parse; ss is replaced only if at least one character was
                        // remapped.
                        for (int x = 0; x < ss.length(); x++) {
                            clavierUp += chiffre(ss.charAt(x));
                            if (ss.charAt(x) != chiffre(ss.charAt(x))) {
                                changed = true;
                            }
                        }
                        if (changed) {
                            ss = clavierUp;
                        }

                        String scanne = ss;

                        // Every scan is logged before parsing, even one that later fails.
                        cashier.db.Scanned(scanne, ss, UMUKOZI.NOM_EMPLOYE);
                        // barcode: product code + lot + expiry date
                        String exp = "";
                        int code = -1;
                        String lot = "";
                        try {
                            StringTokenizer st1 = new StringTokenizer(ss.toUpperCase());
                            // Tokens are split on space and plus, so 1234+A7B+311224 gives code
                            // 1234, lot A7B and exp 311224; a malformed code shows an error and
                            // processing continues with code -1 and empty lot and date.
                            code = Integer.parseInt(st1.nextToken(" + "));
                            lot = st1.nextToken(" + ");
                            exp = st1.nextToken(" + ");
                        } catch (Throwable eX) {
                            JOptionPane.showMessageDialog(frame, "" + eX, " ERREUR CODEBAR MAL ECRIT", JOptionPane.PLAIN_MESSAGE);

                        }
                        String expCurika = "";
                        // A six-character date is also tried with its two-character groups
                        // reversed, 311224 becoming 241231; a product matches if its stored date
                        // equals either form, ignoring case.
                        if (exp.length() == 6) {

                            expCurika = exp.substring(4) + exp.substring(2, 4) + exp.substring(0, 2);

                        }

                        Product scanned = null;
                        boolean done = true;
                        // Only the first product with the same code, lot and date is handled,
                        // because of the break below.
                        for (int z = 0; z < cashier.current.getProductList().size(); z++) {
                            Product j = cashier.current.getProductList().get(z);
                            if (j != null && j.productCode == code
                                    && (j.courrant.id_LotS.toUpperCase().equals(lot.toUpperCase()))
                                    && (j.courrant.dateExp.toUpperCase().equals(expCurika.toUpperCase())
                                    || j.courrant.dateExp.toUpperCase().equals(exp.toUpperCase()))) {
                                p = j;
                                int n = JOptionPane.showConfirmDialog(
                                        frame,
                                        p.productName + "  " + p.courrant.qtyLive,
                                        " QUANTITE VOULUE ",
                                        JOptionPane.YES_NO_OPTION);

                                if (n == 0) {
                                    scanned = j;
                                    // The stored date keeps whichever form matched; upDateScan
                                    // records the product, which then leaves the to-scan list, and
                                    // the view is rebuilt.
                                    j.courrant.id_LotS = lot;
                                    if (j.courrant.dateExp.toUpperCase().equals(expCurika.toUpperCase())) {
                                        j.courrant.dateExp = expCurika;
                                    } else {
                                        j.courrant.dateExp = exp;
                                    }

                                    cashier.db.upDateScan(p, eye);

                                    cashier.current.remove(p);

                                    int c = cashier.current.getProductList().size();
                                    String[] control = new String[c];
                                    for (int i = 0; i < control.length; i++) {
                                        Product p2 = cashier.current.getProductList().get(i);

                                        control[i] = p2.toSell();
                                    }
                                    saleJList.setListData(control);
                                    done = false;

                                } else {
                                    JOptionPane.showMessageDialog(frame, " MUSOME NeZA FACTURE ", "IKIBAZO", JOptionPane.WARNING_MESSAGE);
                                }
                                // This check runs after either answer; once the list is empty the
                                // whole document is marked scanned under currentScanId.
                                if (cashier.current.getProductList().size() == 0) {

                                    cashier.db.upDateScanInv(currentScanId, eye, UMUKOZI.NOM_EMPLOYE);
                                    JOptionPane.showMessageDialog(frame, " INVOICE " + currentScanId + " is terminated", "DANK U", JOptionPane.PLAIN_MESSAGE);
                                }

                                break;
                            }

                        }

                        // done is cleared only by a confirmed match, so a refused match also gets
                        // the not-in-basket warning.
                        if (done) {
                            JOptionPane.showMessageDialog(frame, ss + "  Article pas dans le panier", "IKIBAZO", JOptionPane.WARNING_MESSAGE);

                        }
                    } catch (Throwable ex) {
                        // Any failure is written to the error log with the tag scan rather than
                        // shown to the user.
                        cashier.db.insertError(ex + "", "scan");
                    }
                    // The buffer is cleared after every Enter, whether the scan succeeded or not.
                    ss = "";

                } else {

                    ss += ck;
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

            }
        }
        );
    }
    int v = 0;

    // maps characters typed with a shifted or non-US keyboard layout back to digits
    char chiffre(char toCheck) {
        // Any character not listed comes back unchanged, so 7 stays 7 while & becomes 7; several
        // symbols map to the same digit, such as @ and the double quote both to 2.
        char toReturn = toCheck;
        if (toCheck == '!') {
            toReturn = '1';
        }
        if (toCheck == '"') {
            toReturn = '2';
        }
        if (toCheck == '@') {
            toReturn = '2';
        }
        if (toCheck == 'é') {
            toReturn = '3';
        }
        if (toCheck == 'é') {
            toReturn = '3';
        }
        if (toCheck == '#') {
            toReturn = '3';
        }
        if (toCheck == '/') {
            toReturn = '3';
        }
        if (toCheck == '$') {
            toReturn = '4';
        }
        if (toCheck == '%') {
            toReturn = '5';
        }
        if (toCheck == '?') {
            toReturn = '6';
        }
        if (toCheck == '^') {
            toReturn = '6';
        }
        if (toCheck == '&') {
            toReturn = '7';
        }
        if (toCheck == '*') {
            toReturn = '8';
        }
        if (toCheck == '(') {
            toReturn = '9';
        }
        if (toCheck == ')') {
            toReturn = '0';
        }
        return toReturn;
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Closing the window ends the whole program; no other window event is passed on to the
        // superclass.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            System.exit(0);
        }
    }

    /**
     * Asks for a number with the prompt s + s1 and returns it, or -1 when the dialog is cancelled
     * or the number is negative. i counts failed attempts, starting from the caller's value; each
     * empty or non-numeric answer adds one and asks again, and the loop stops once i reaches 3,
     * after which a Too many try message is shown.
     */
    public static int getIn(String s, String s1, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;

        while (in != null && i < 3 && askAgain) {
            try {

                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                } else {
                    entier = new Integer(in);
                    askAgain = false;
                    // A negative number ends the loop like a valid answer but is reported as -1,
                    // the same value as a cancel.
                    if (entier < 0) {
                        entier = -1;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= Not a number; Enter a number ");
                askAgain = true;
            }

        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);
        }

        return entier;
    }

    /**
     * INV counts stock: each scanned label is decoded by CodeBarEtiquette using the document date,
     * a quantity is asked for, and the count goes into cashier.current.productListL, merged with
     * any entry for the same lot and product.
     */
    public void inv() {
        invButton.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                int ascii = Integer.valueOf('\n');

                if (cc.hashCode() == ascii) {

                    boolean changed = false;
                    String clavierUp = "";
                    for (int x = 0; x < ss.length(); x++) {
                        clavierUp += chiffre(ss.charAt(x));
                        if (ss.charAt(x) != chiffre(ss.charAt(x))) {
                            changed = true;
                        }
                    }
                    // Unlike SCAN, a remapped code is shown to the user before it is used.
                    if (changed) {
                        JOptionPane.showMessageDialog(frame, clavierUp, "changed ", JOptionPane.WARNING_MESSAGE);
                        ss = clavierUp;
                    }

                    CodeBarEtiquette BC = new CodeBarEtiquette();
                    // A null result means the label was not decoded; nothing is counted and only
                    // the buffer is reset.
                    BC = BC.getCodeBarEtiquette(ss, cashier.dateDoc);
                    ss = "";
                    System.err.println(BC);

                    if (BC != null) {
                        System.out.println(BC);
                        // id_product is used directly as an index into cashier.allProduct; a null
                        // entry there gives the not-in-stock warning.
                        Product p = cashier.allProduct[BC.id_product];
                        if (p != null) {
                            System.out.println(p);
                            // Setting SCANN here is what later lets SAVE write the inventory.
                            ijisho = "SCANN";
                            setTitle(UMUKOZI.NOM_EMPLOYE + "'s Ishyiga  Scan Inventory Mode  ");
                            boolean done = true;
                            // The suggested quantity is the product's qtecmd; if the user keeps
                            // exactly that value it is multiplied by a box count, so qtecmd 10 and
                            // 3 boxes give 30. A cancelled or non-numeric answer makes parseInt
                            // throw, and no lot is added.
                            int qtyCode = Integer.parseInt(JOptionPane.showInputDialog(frame, p.productName + " qte ", "" + p.qtecmd));

                            if (qtyCode == p.qtecmd) {
                                qtyCode *= Integer.parseInt(JOptionPane.showInputDialog(frame, p.productName + " Qte Boite  ", "1"));
                            }
                            System.out.println("2522 jj  " + BC.lot);
                            // The same qtyCode becomes both the live and the start quantity of the
                            // new Lot, which also carries the chosen depot.
                            Lot l = new Lot(p.productCode, p.productName, p.code, p.codeSoc, p.currentPrice, cashier.dateDoc,
                                    BC.lot, BC.exp,
                                    p.SUIVIE_STOCK, qtyCode, qtyCode, p.prix_revient, p.currentPrice, "RWF", p.poids, p.qtecmd, null, null, depot, p);

                            // Every existing entry with the same lot id and product id gets
                            // qtyCode added to QTY_LIVE and QTY_START; only when none matched is
                            // the new Lot appended.
                            for (int j = 0; j < cashier.current.productListL.size(); j++) {
                                Lot lot1 = cashier.current.productListL.get(j);

                                if (lot1.ID_LOTS.equals(l.ID_LOTS) && lot1.ID_PRODUCT == l.ID_PRODUCT) {
                                    cashier.current.productListL.get(j).QTY_LIVE = cashier.current.productListL.get(j).QTY_LIVE + qtyCode;
                                    cashier.current.productListL.get(j).QTY_START = cashier.current.productListL.get(j).QTY_START + qtyCode;

                                    done = false;
                                }
                            }

                            if (done) {
                                cashier.current.add(l);
                            }

                            // The view lists the toString text of every counted entry.
                            int c = cashier.current.productListL.size();
                            String[] control = new String[c];
                            for (int i = 0; i < control.length; i++) {
                                Lot p2 = cashier.current.productListL.get(i);

                                control[i] = p2.toString();
                            }
                            saleJList.setListData(control);

                            texttoBESent.setText("");
                        } else {
                            JOptionPane.showMessageDialog(frame, currentScan + "  Pas dans le Stock Courrant.", "Annomalie", JOptionPane.WARNING_MESSAGE);

                        }
                    }

                    ss = "";

                } else {
                    ss += ck;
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
     * Default depot, replaced in the constructor by the depot the user picks.
     */
    String depot = "PRINCIPAL";

    /**
     * SAVE writes the counted inventory only in SCANN mode and for employees with LEVEL_EMPLOYE
     * above 5; in every other case it shows NOT AUTHORISED.
     */
    public void save() {
        save.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // This message appears when ijisho contains neither U nor SCANN; the authorisation
                // check below still runs after it.
                if (ae.getSource() == save && !ijisho.contains("U") && !ijisho.contains("SCANN")) {

                    JOptionPane.showMessageDialog(frame, " Appuyez SEND ou LIVRAISON ", "Il s'agit d'un " + ijisho, JOptionPane.PLAIN_MESSAGE);
                }

                if (ae.getSource() == save && ijisho.contains("SCANN") && UMUKOZI.LEVEL_EMPLOYE > 5) {
                    JOptionPane.showMessageDialog(frame, UMUKOZI.NOM_EMPLOYE + " » WILL CHANGE EXISTING DATA TO THIS ", " SAVE INVENTORY  ", JOptionPane.PLAIN_MESSAGE);

                    // The lists and the view are reset only after basketEnd, and a new basket with
                    // an empty name is started so counting begins again from nothing.
                    cashier.basketEnd("", depot);
                    cashier.current.productListL = new LinkedList<Lot>();

                    saleJList.setListData(new String[0]);

                    cashier.basketStart("");

                } else {
                    JOptionPane.showMessageDialog(frame, " NOT AUTHORISED  ", "ACCESS DENIED " + ijisho, JOptionPane.PLAIN_MESSAGE);
                }
            }
        }
        );

    }

    /**
     * Startup path: employee id first, then password, both read through getIn; an id of -1 stops
     * before the password is asked. A Cashier is built and the window opens only if check_db
     * accepts the id and password.
     */
    public static void main(String[] arghs) {

        try {

            int id = getIn("id_employe ", " : INT", 0);
            if (id != -1) {
                int carte = getIn("Pwd ", " : INT", 0);
                int frw = 0;
                LinkedList<String> give = new LinkedList<String>();

                // log.txt is read from the working directory, one list entry per line; line two is
                // the server and line three the database name, so the file needs at least three
                // lines.
                File productFile = new File("log.txt");
                String ligne = null;
                BufferedReader entrée = new BufferedReader(new FileReader(productFile));
                try {
                    ligne = entrée.readLine();

                } catch (IOException e) {
                    System.out.println(e);
                }
                int i = 0;
                while (ligne != null) {
                    give.add(ligne);
                    i++;
                    try {
                        ligne = entrée.readLine();
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(null, "Ikibazo", " reba log.txt ", JOptionPane.PLAIN_MESSAGE);
                    }
                }
                entrée.close();
                String dbName = give.get(2);
                String server = give.get(1);

                if (carte != -1 && frw != -1) {
                    Cashier c = new Cashier(id, server, dbName);
                    if (c != null && c.db.check_db(id, carte)) {

                        Employe n = c.db.getName(id);
                        new HandHeld(n, c, server);
                    } else {
                        JOptionPane.showMessageDialog(null, "  VERRIFIER VOTRE MOT DE PASSE ", " ERROR ", JOptionPane.PLAIN_MESSAGE);

                    }
                }
            }
        } catch (Throwable t) {
            System.out.println("" + (t));
            JOptionPane.showMessageDialog(null, "" + (t), " ERROR ", JOptionPane.PLAIN_MESSAGE);

        }
    }
}
