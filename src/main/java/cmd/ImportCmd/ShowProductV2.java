/*
 * Builds the Swing editor for one product record, both for showing and updating an existing item
 * and for adding a new one. The constructor loads the record with getProduct, keeps an unchanged
 * copy in originale, creates the widgets in makeFrame, fills them in setProduct, lays them out
 * through draw and Pane, and then attaches the button, key and mouse listeners. A click on UPDATE
 * validates the fields and then writes the PRODUCT row, a PRODUCT_TRACKING row, a CHANGEMENT row,
 * a structure trace and any missing sale-price tariffs, and may send a change email. The fields
 * nahinduste, noherezeEmail, message, desi, rev, tva and obs are set by the listeners and read at
 * save time. Many methods reuse the statement, connection and result-set fields of the shared
 * DbHandler.
 */
package cmd.ImportCmd;

import cmd.Calcul.Calcul_Db;
import cmd.Calcul.Famille;
import cmd.niki.Ishyiga_structure;
import cmd.niki.Niki_request;
import caisse.tracker.TraceDb;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The editor is itself the JPanel: Pane adds its master and right-hand panels straight into this
 * instance, so a caller places the whole editor by adding this object to a window or dialog.
 */
public class ShowProductV2 extends JPanel {

    /**
     * Text inputs for the record. On UPDATE, ALGO feeds the MAXIMUM column and the MAXIMUM field
     * feeds the HUMAN column. The label beside MAXIMUM is STOCKR, not MAXIMUML.
     */
    JTextField NAME_PRODUCT, ALGO, CODE, OBSERVATION, CODE_BAR, PRIX_REVIENT, COEF, MAXIMUM, CONDITIONNEMENT, THEURAPETIQUE,
            SECURE_STOCK, COND_BUP, CODE_BUP, CORRESPONDANCE, MIN_QTY;
    /**
     * TVA lists the tax-rate strings from varu, and save divides them by 100. DROIT, STATUS,
     * FAMILLE and CATEGORIE_TARIFAIRE offer fixed or database-loaded codes, and setProduct selects
     * entries by matching their exact text.
     */
    JList TVA, DROIT, FAMILLE, STATUS, CATEGORIE_TARIFAIRE;
    JLabel NAME_PRODUCTL, ALGOL, CODEL,
            TVAL, DROITL, FRSSL, OBSERVATIONL, CODE_BARL, PRIX_REVIENTL, COEFL, FAMILLEL,
            MAXIMUML, DESIGNATION_FRSSL, CONDITIONNEMENTL, FRSS_PRINCIPALEL, FAB_PRINCIPALEL,
            CONTIENTL, CORRESPNONDL, STATUSL, STOCKRL, STOCKTL, STOCKR, STOCKT, CODE_FABRICANTL, CODE_FABRICANT,
            THEURAPETIQUEL, MANAGE, SECURE_STOCKL, CODE_BUPL, COND_BUPL, ONAQTEL, ISHYIGAQTE12, MIN_QTYL;
    /**
     * Exchange rates read from the "usd" and "euro" parameters when an existing product is opened
     * and passed to ShowFabricant. For a new product they stay 0.
     */
    double usd, euro;

    /**
     * Shared database handler. Its outResult and psInsert fields are overwritten by many methods
     * here, so each result set must be read to the end before another method reuses the field.
     */
    DbHandler db;
    LinkedList<String> tarifDistinct;
    /**
     * send is labelled ADD at first. The constructor replaces this object with a new UPDATE or ADD
     * button before any listener is attached or the layout is built.
     */
    JButton send = new JButton("ADD"), nikiButton = new JButton("NIKI"), fiche = new JButton(" FRSS/FAB"), stockItem = new JButton("STOCK");
    JButton mvt = new JButton("MVT"), mvturbo = new JButton("MVTURBO");
    JButton liaison = new JButton("LIAISON"), historique = new JButton("HISTORIQUE");
    JButton fabrication = new JButton("FABRICATION");
    JButton retour = new JButton("INFO RETOUR");
    JButton addCorresp = new JButton("ADD");
    /**
     * Record being edited. The stock button reloads it, and a successful insert replaces it with a
     * freshly built Product, so listeners always read the current field rather than a captured
     * copy.
     */
    Product product = null;
    String code_fab;
    String frssPle;
    /**
     * Cost price used as the divisor in the transport ratios. setProduct copies prix_revient here
     * and forces 0 to 1 before dividing.
     */
    double pri = 1;
    /**
     * Panels created per loaded product: showFab by the constructor or after an insert, ItemStock
     * by setProduct. They are shown later inside confirm dialogs by the FRSS/FAB and STOCK
     * buttons.
     */
    JPanel showFab = null, ItemStock = null;
    JTable jTable;

    JScrollPane jScrollPane1;
    /**
     * Transport cost as a percentage of cost price, computed in setProduct and shown by makeTrans.
     * For a new product they stay 0.
     */
    double ratio_avion = 0, ratio_bateaux = 0;
    /**
     * stock comes from getQuantite for the product id and is copied into onAQte. ishyigaQte12 is
     * the result of venteM over 12 for the product code. Both are shown in labels built by
     * setProduct.
     */
    int stock = 0, onAQte = 0, ishyigaQte12 = 0;
    double densite = 0;

    /**
     * Suppliers loaded by getFrss. indexFrss is the position of the supplier whose ASSURANCE
     * equals frssPle, and it stays 0 when none matches.
     */
    LinkedList<Supplyer> frss;
    int indexFrss;
    Account umukozi = null;
    String nom;
    /**
     * nahinduste is set by any edit listener and cleared after a successful save. noherezeEmail is
     * set by edits to name, cost price, observation or tax, and it decides whether UpDate calls
     * email().
     */
    boolean nahinduste = false, noherezeEmail = false;
    /**
     * Snapshot taken with clone(0) right after loading. UpDate compares its toStringTrace with the
     * edited product for the structure trace, and email() uses it for the "existed" column.
     */
    Product originale = null;
    /**
     * message is the HTML body of the change email, started in the constructor and extended by the
     * observation listener and by email(). desi, rev, tva and obs keep the last text typed into
     * name, cost price, tax and observation.
     */
    String message = "", desi = "", rev = "", tva = "", obs = "";

    /**
     * Tax-rate strings shown in the TVA list. The constructor replaces this initial empty list
     * with the parameter query result.
     */
    LinkedList<String> varu = new LinkedList<>();

    /**
     * Order matters here. makeFrame must create the widgets before setProduct fills them.
     * setProduct must run before draw, because it replaces the ONAQTEL, ISHYIGAQTE12 and STOCKR
     * label objects that Pane adds. Each listener method needs its widget to exist.
     */
    ShowProductV2(String code, DbHandler db, Account umukozi) {
        send.setBackground(Color.GREEN);
        nikiButton.setBackground(Color.GRAY);
        this.db = db;
        product = getProduct(code);
        // Snapshot is taken before any edit, so later trace and email comparisons show the stored
        // values against the edited ones.
        originale = product.clone(0);
        this.umukozi = umukozi;
        nom = umukozi.NAMES_ACCOUNT;
        // Tax rates come from the RRA parameter family entries whose variable name contains
        // taxrate. An empty result falls back to two entries so the TVA list is never empty.
        varu = db.getParamFamille("RRA", " AND NOM_VARIABLE LIKE '%taxrate%' ");
        if (varu.size() == 0) {
            varu.add("0.0");
            varu.add("0.18");
        }
        // Opens the HTML table of the change email with the editor's name and the product id, code
        // and name. Rows are appended later, and email() sends the result.
        message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td>  <b>Ishyiga Alert : Product Information changed by: "
                + umukozi.NAMES_ACCOUNT + " </td><tr><td>"
                + "  <b> Product: " + product.productCode + " | " + product.code + " | " + product.productName
                + "</td></tr>"
                + "<TR> <B>  <TD ><b>  INFORMATION </TD> <TD ><b> EXISTED INFORMATION </TD><TD><b> NEW INFORMATION </TD></B>"
                + "</TR> ";
        // Creates every field, list and label with defaults. For a null product it also asks for a
        // description and generates the code.
        makeFrame();
        if (product != null) {
            // A new button is created so that UpDate attaches its listener to the object that draw
            // later lays out. The green background set on the first button does not carry over to
            // this one.
            send = new JButton("UPDATE");
            stock = db.getQuantite(product.productCode, db.stat, db.conn);
            usd = DbHandler.getParam("usd", db.stat).valueDouble;
            euro = DbHandler.getParam("euro", db.stat).valueDouble;
            // Built before draw so that makePrixFrss can embed its jTableFrssItem table. Without
            // it the bottom panel shows an empty label.
            showFab = new ShowFabricant(db, product, usd, euro, umukozi.NAMES_ACCOUNT);
            // Fills the widgets from the record and computes stock, sales average, transport
            // ratios and the ItemStock panel.
            setProduct();
            this.UpDate();
        } else {
            send = new JButton("ADD");
            this.send();
        }
        // Runs after setProduct because the supplier index is found by matching frssPle, which
        // setProduct sets from FRSS_PRINCIPALE.
        getFrss();
        draw();
        // Each call below attaches one listener to a widget made in makeFrame. The key and mouse
        // listeners call checkAutorisation, which ends the program when the account lacks the
        // right that the listener names.
        addCorresp();
        fiche();
        niki();
        stock();
        mvt();
        mvturbo();
        historique();
        liaison();
        Codebar();
        CondBUP();
        CodeBUP();
        Nameproduct();
        PrixRevient();
        THEURAPETIQUE();
        Observation();
        Maximum();
        SecuriteStock();
        TVA();
        Droit();
        Status();
        Famille();
        fabrication();
        retour();
    }

    /**
     * Reads all suppliers with status OK, ordered by nom_client, through db.getF. When frssPle is
     * set, it records the index of the last supplier whose ASSURANCE equals it. Any failure is
     * logged with insertError under " p frss" and leaves frss unchanged.
     */
    void getFrss() {
        try {
            db.outResult = db.stat.executeQuery("select * from APP.FRSS where status_frss='OK' order by nom_client ");
            frss = db.getF(db.outResult);
            Supplyer[] controlFrss = new Supplyer[frss.size()];

            for (int g = 0; g < frss.size(); g++) {
                if (frssPle != null) {
                    if (frss.get(g).ASSURANCE.equals(frssPle)) {
                        indexFrss = g;
                    }
                }
                controlFrss[g] = frss.get(g);
            }

            db.outResult.close();
        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, " p frss");
            System.out.println(" . .FRSS. exception thrown:" + e);
        }
    }

    /**
     * Creates every input with its default. A new item gets its name from an input dialog, and its
     * code comes from methode applied to the first five characters in upper case, so the
     * description needs at least five characters. For example "paracetamol" gives prefix "PARAC"
     * and, with no existing PARAC codes, "PARAC01".
     */
    public void makeFrame() {
        if (product == null) {
            String st = JOptionPane.showInputDialog(null, " Item Description");
            NAME_PRODUCT = new JTextField(st);
            CODE = new JTextField(methode(st.substring(0, 5).toUpperCase()));
        } else {
            NAME_PRODUCT = new JTextField(25);
            CODE = new JTextField(5);
        }
        TVA = new JList();
        // Tax strings are shown as they are. On save, getIn divides the selected one by 100, so an
        // entry "18.0" is stored as 0.18.
        TVA.setListData(varu.toArray());
        DROIT = new JList();
        // Import duty choices as text. setProduct selects "" + product.droit, so an int droit of
        // 15 selects "15", and a value not in this list leaves nothing selected.
        DROIT.setListData(new String[]{"0", "5", "10", "15", "25", "30", "35", "60"});
        CODE_BAR = new JTextField(5);
        // The bar code defaults to the generated code. For an existing product setProduct
        // overwrites both.
        CODE_BAR.setText(CODE.getText());
        PRIX_REVIENT = new JTextField(10);
        PRIX_REVIENT.setText("0");
        COEF = new JTextField(5);
        COEF.setText("1");
        FAMILLE = new JList();
        LinkedList<Famille> familleList = Calcul_Db.getFamille(db.stat, "FAMILLE");
        // With no FAMILLE rows configured, one PRINCIPAL family is offered so that a family can
        // still be selected, which both save paths require.
        if (familleList.isEmpty()) {
            familleList.add(new Famille("PRINCIPAL", "PRINCIPAL", 0.00, 0.00, 0.00, 0.00,
                    0.00, 0.00, 0.00, 0.00, "CAT"));
        }
        String data[] = new String[familleList.size()];
        for (int i = 0; i < familleList.size(); i++) {
            Famille family = familleList.get(i);
            data[i] = family.codeFamille;
        }
        this.FAMILLE.setListData(data);
        CATEGORIE_TARIFAIRE = new JList();
        // Tariff categories get no fallback. If none are configured the list is empty, and UpDate
        // then stops with the FAMILLE/CAT message because a selection is required.
        LinkedList<Famille> catList = Calcul_Db.getFamille(db.stat, "CATEGORIE_TARIFAIRE");
        String datacat[] = new String[catList.size()];
        for (int i = 0; i < catList.size(); i++) {
            Famille family = catList.get(i);
            datacat[i] = family.codeFamille;
        }
        this.CATEGORIE_TARIFAIRE.setListData(datacat);
        MAXIMUM = new JTextField(5);
        MAXIMUM.setText("0");
        CONDITIONNEMENT = new JTextField(5);
        CONDITIONNEMENT.setText("1");
        CODE_FABRICANT = new JLabel();
        OBSERVATION = new JTextField(15);
        OBSERVATION.setText(" ");
        THEURAPETIQUE = new JTextField(15);
        CORRESPONDANCE = new JTextField("", 20);
        THEURAPETIQUE.setText(" ");
        CODE_BUPL = new JLabel("| CODE BUP");
        CODE_BUP = new JTextField(7);
        COND_BUPL = new JLabel("| COND BUP");
        COND_BUP = new JTextField(5);
        COND_BUP.setText("1");
        STATUS = new JList();
        STATUS.setListData(new String[]{"OK", "SLEEP", "TRANSIT"});
        // OK is preselected so the STATUS check passes on a new item. setProduct reselects the
        // stored status for an existing one.
        STATUS.setSelectedIndex(0);
        SECURE_STOCK = new JTextField(5);
        SECURE_STOCK.setText("0");

        ALGOL = new JLabel("ALGO/N");
        ALGO = new JTextField(5);
        // Several labels take their text from db.l with Main.lang and a key, so their wording
        // follows the configured language.
        SECURE_STOCKL = new JLabel(db.l(Main.lang, "V_VENTE") + "/" + db.l(Main.lang, "V_MONTH"));
        NAME_PRODUCTL = new JLabel("DESIGNATION");
        CODEL = new JLabel("CODE " + product.productCode);
        TVAL = new JLabel(db.l(Main.lang, "V_TVA"));
        DROITL = new JLabel(db.l(Main.lang, "V_DROITENTREE"));
        OBSERVATIONL = new JLabel("OBSERVATION");
        CODE_BARL = new JLabel("| BAR_CODE");
        PRIX_REVIENTL = new JLabel(db.l(Main.lang, "V_LASTCOSTPRICE"));
        COEFL = new JLabel("COEF");
        FAMILLEL = new JLabel(db.l(Main.lang, "V_FAMILLE"));
        MAXIMUML = new JLabel("OPTIMUM");
        STOCKTL = new JLabel("TERM STOCK ");
        STOCKRL = new JLabel("REAL STOCK");
        MANAGE = new JLabel("MANAGE");
        ONAQTEL = new JLabel(db.l(Main.lang, "V_DUFITE"));
        ISHYIGAQTE12 = new JLabel(db.l(Main.lang, "V_MOYENNE"));
        STOCKR = new JLabel(" HUMAN : ");
        DESIGNATION_FRSSL = new JLabel(db.l(Main.lang, "V_DESIGNATION_FRSS"));
        CONDITIONNEMENTL = new JLabel(db.l(Main.lang, "V_CONTENANCE"));
        FRSS_PRINCIPALEL = new JLabel(db.l(Main.lang, "V_FRSSPRINC"));
        FAB_PRINCIPALEL = new JLabel("FAB PRINC.");
        CONTIENTL = new JLabel(db.l(Main.lang, "V_CONTIENT"));
        CORRESPNONDL = new JLabel("RELATED ITEM ");
        STATUSL = new JLabel("STATUS");
        FRSSL = new JLabel(db.l(Main.lang, "V_PRIXFRSS"));
        CODE_FABRICANTL = new JLabel("MODE TRANS : ");
        THEURAPETIQUEL = new JLabel("THERAPETICS");
        MIN_QTYL = new JLabel("| MIN QTY");
        MIN_QTY = new JTextField(5);

        // Gives each action button its own colour. send and nikiButton get theirs elsewhere.
        fiche.setBackground(new Color(255, 204, 102));
        stockItem.setBackground(new Color(255, 255, 204));
        mvt.setBackground(new Color(153, 255, 153));
        mvturbo.setBackground(Color.lightGray);
        historique.setBackground(new Color(53, 255, 153));
        liaison.setBackground(new Color(153, 255, 53));
        fabrication.setBackground(new Color(240, 150, 0));
        retour.setBackground(new Color(200, 250, 0));

    }

    /**
     * Sizes the editor at 600 by 600 and lets Pane split that space into the left master panel and
     * the right button column.
     */
    public void draw() {
        JPanel content = this;

        int W = 600;
        int H = 600;
        this.setSize(W, H);
        Pane(content, W, H);
        this.setVisible(true);
    }

    /**
     * 3 by 4 grid holding five label and input pairs: code, bar code, BUP code, BUP packaging and
     * minimum quantity.
     */
    JPanel makeCodes() {
        JPanel panelGA1 = new JPanel();
        panelGA1.setLayout(new GridLayout(3, 4));
        // Recreates the code label so it shows the product id, which for an inserted item is the
        // machine id assigned at insert time.
        CODEL = new JLabel("CODE " + product.productCode);
        panelGA1.add(CODEL);
        panelGA1.add(CODE);

        panelGA1.add(CODE_BARL);
        panelGA1.add(CODE_BAR);

        panelGA1.add(CODE_BUPL);
        panelGA1.add(CODE_BUP);

        panelGA1.add(COND_BUPL);
        panelGA1.add(COND_BUP);

        panelGA1.add(MIN_QTYL);
        panelGA1.add(MIN_QTY);
        return panelGA1;
    }

    /**
     * Name label and field on a default flow layout, so the field keeps its 25-column width.
     */
    JPanel makeNames() {
        JPanel panelGA2 = new JPanel();
        panelGA2.add(NAME_PRODUCTL);
        panelGA2.add(NAME_PRODUCT);
        return panelGA2;
    }

    /**
     * Two labels showing the main supplier and main manufacturer, whose text setProduct sets.
     */
    JPanel makeJList() {
        JPanel panelGA2 = new JPanel();
        panelGA2.setLayout(new GridLayout(1, 2));
        panelGA2.add(this.FRSS_PRINCIPALEL);
        panelGA2.add(this.FAB_PRINCIPALEL);
        return panelGA2;
    }

    /**
     * 5 by 4 grid whose twenty components fill every cell: cost price, status, tax, duty,
     * therapeutic class, observation, family, tariff category, ALGO, the MAXIMUM field beside the
     * STOCKR label, and the sales/month value. Adding one component without removing another would
     * spill past the grid's twenty cells.
     */
    JPanel makeAttribus(int W, int H) {
        JPanel panelGA3 = new JPanel();

        panelGA3.setPreferredSize(new Dimension(W, H));
        panelGA3.setLayout(new GridLayout(5, 4));

        panelGA3.add(PRIX_REVIENTL);
        panelGA3.add(PRIX_REVIENT);
        JScrollPane SSTATUS = new JScrollPane(STATUS);
        // The list views sit in scroll panes with small preferred sizes so the grid rows stay
        // compact. Longer lists are reached by scrolling.
        SSTATUS.setPreferredSize(new Dimension(10, 5));
        STATUS.setBackground(Color.LIGHT_GRAY);
        panelGA3.add(STATUSL);
        panelGA3.add(SSTATUS);
        panelGA3.add(TVAL);
        JScrollPane STVA = new JScrollPane(TVA);
        STVA.setPreferredSize(new Dimension(60, 40));
        TVA.setBackground(Color.GREEN);
        panelGA3.add(STVA);

        panelGA3.add(DROITL);
        JScrollPane SDROIT = new JScrollPane(DROIT);
        SDROIT.setPreferredSize(new Dimension(60, 40));
        DROIT.setBackground(Color.GREEN);
        panelGA3.add(SDROIT);

        panelGA3.add(THEURAPETIQUEL);
        panelGA3.add(THEURAPETIQUE);

        panelGA3.add(OBSERVATIONL);
        panelGA3.add(OBSERVATION);

        JScrollPane SFAMILLE = new JScrollPane(FAMILLE);
        SFAMILLE.setPreferredSize(new Dimension(60, 40));
        FAMILLE.setBackground(Color.PINK);
        panelGA3.add(SFAMILLE);

        JScrollPane STARIFAIRE = new JScrollPane(CATEGORIE_TARIFAIRE);
        STARIFAIRE.setPreferredSize(new Dimension(60, 40));

        panelGA3.add(STARIFAIRE);

        panelGA3.add(ALGOL);
        panelGA3.add(ALGO);

        // STOCKR labels the MAXIMUM field. setProduct gives it the text " PURCHASE/MONTH : ", and
        // that value is saved to the HUMAN column.
        panelGA3.add(STOCKR);
        panelGA3.add(MAXIMUM);

        panelGA3.add(SECURE_STOCKL);
        panelGA3.add(SECURE_STOCK);

        return panelGA3;
    }

    /**
     * Shows the stock and 12-month average labels that setProduct built. Before setProduct runs
     * these are the language labels from makeFrame.
     */
    JPanel makeOpt() {
        JPanel panelDA1 = new JPanel();
        panelDA1.add(ONAQTEL);
        panelDA1.add(ISHYIGAQTE12);

        return panelDA1;
    }

    /**
     * Embeds the sale-price table for the current product code, and the scroll pane is 20 pixels
     * shorter than the panel to leave room.
     */
    JPanel prixVente(int W, int H) {
        JPanel panelDA1 = new JPanel();
        panelDA1.setPreferredSize(new Dimension(W, H));
        JScrollPane Smvt = new JScrollPane(getPrixVenteTable(product.code));
        Smvt.setPreferredSize(new Dimension(W, H - 20));
        panelDA1.add(Smvt);
        return panelDA1;
    }

    /**
     * Builds the monthly sales history in a scroll pane over a fixed date range. The group column
     * title is picked from the database name: names containing AGR get FRANCHISE, names containing
     * KIPHA get a second label, and all others keep GROUPE.
     */
    JPanel makeMvt2(int W, int H) {
        JPanel panelDA1 = new JPanel();
        panelDA1.setPreferredSize(new Dimension(W, H));
        String GROUPE = "GROUPE";
        if (db.dbName.toUpperCase().contains("AGR")) {
            GROUPE = "FRANCHISE";
        } else if (db.dbName.toUpperCase().contains("KIPHA")) {
            GROUPE = "UNIPHARMA";
        }
        JScrollPane Smvt = new JScrollPane(MvtProduct.venteMensuelleSortInverse(MvtProduct.forVenteMensuelle(db.stat,
                product.code, product.productCode, "2013-01-01 00:00:00", "2016-12-31 23:00:00"), "2012-01", GROUPE));
        Smvt.setPreferredSize(new Dimension(W, H - 20));
        panelDA1.add(Smvt);
        return panelDA1;
    }

    /**
     * Pairs the related-item label with its field. addCorresp is only given a colour here and is
     * not placed in this panel.
     */
    JPanel makeCorrespondance() {
        JPanel panelDB = new JPanel();
        panelDB.setLayout(new GridLayout(1, 2));
        panelDB.add(CORRESPNONDL);
        panelDB.add(CORRESPONDANCE);
        this.addCorresp.setBackground(Color.LIGHT_GRAY);
        return panelDB;
    }

    /**
     * Shows the plane and boat ratios that setProduct computed, formatted by setVirgule, and the
     * preferred-mode text written into CODE_FABRICANT.
     */
    JPanel makeTrans() {
        JPanel panelDB = new JPanel();
        panelDB.setLayout(new GridLayout(1, 3));
        panelDB.add(new JLabel("PLANE: " + MvtProduct.setVirgule(ratio_avion)));
        panelDB.add(new JLabel("BOAT: " + MvtProduct.setVirgule(ratio_bateaux)));
        panelDB.add(CODE_FABRICANTL);
        panelDB.add(CODE_FABRICANT);
        return panelDB;
    }

    /**
     * Ten-row grid column holding the action buttons. nikiButton is added only when the "creation"
     * setting contains CLOUD, so other installations have one empty row.
     */
    JPanel makeLinkedButton(int W, int H) {
        JPanel panelDB = new JPanel();
        panelDB.setPreferredSize(new Dimension(W, H + 5));
        panelDB.setLayout(new GridLayout(10, 1));
        panelDB.add(historique);
        panelDB.add(mvt);
        panelDB.add(mvturbo);
        panelDB.add(stockItem);
        panelDB.add(fiche);
        panelDB.add(liaison);
        panelDB.add(fabrication);
        panelDB.add(send);

        if (db.getString2("creation").contains("CLOUD")) {
            panelDB.add(nikiButton);
        }
        panelDB.add(retour);

        return panelDB;
    }

    /**
     * Bottom panel listing supplier prices from the ShowFabricant table. When showFab is null, as
     * for an item not yet inserted, it holds an empty label instead.
     */
    JPanel makePrixFrss(int W, int H) {
        JPanel panelDB = new JPanel();

        panelDB.setPreferredSize(new Dimension(W - 5, H - 5));

        if (showFab != null) {
            panelDB.add(new JScrollPane(((ShowFabricant) showFab).jTableFrssItem));
        } else {
            panelDB.add(new JLabel(""));
        }

        return panelDB;
    }

    /**
     * With W = H = 600 the pieces are: the upper-left block 420 by 240 with six rows, the
     * attributes block 480 by 240, the supplier price strip 600 by 120, and the right column 180
     * by 600, which holds buttons 120 by 420 and sale prices 180 by 120.
     */
    public void Pane(Container content, int W, int H) {
        JPanel master = new JPanel();
        master.setPreferredSize(new Dimension(W - 5, H));

        int westG = (int) (W * 0.7);
        int westH = (int) (H * 0.4);

        JPanel panelG = new JPanel();
        panelG.setPreferredSize(new Dimension(westG, westH));
        panelG.setLayout(new GridLayout(6, 1));
        panelG.add(makeCodes());
        panelG.add(makeNames());
        panelG.add(makeJList());
        panelG.add(makeOpt());
        panelG.add(makeTrans());
        panelG.add(makeCorrespondance());

        int westSG = (int) (W * 0.8);
        int westSH = (int) (H * 0.4);

        JPanel panelGS = new JPanel();
        panelGS.setPreferredSize(new Dimension(westSG, westSH));

        panelGS.add(makeAttribus(westSG, westSH));

        master.add(panelG, BorderLayout.NORTH);
        master.add(panelGS, BorderLayout.CENTER);

        int westSSH = (int) (H * 0.2);

        master.add(makePrixFrss(W, westSSH), BorderLayout.SOUTH);

        JPanel panelD = new JPanel();
        panelD.setPreferredSize(new Dimension((int) (W * 0.3), H));
        panelD.add(makeLinkedButton((int) (W * 0.2), (int) (H * 0.7)));
        panelD.add(prixVente((int) (W * 0.3), (int) (H * 0.2)));

        content.add(master, BorderLayout.WEST);
        content.add(panelD, BorderLayout.EAST);

    }

    /**
     * Reloads the product from the database and refills the widgets before showing ItemStock, so
     * the stock dialog uses a panel rebuilt from fresh data rather than the one made when the
     * editor opened.
     */
    public void stock() {
        stockItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == stockItem && umukozi != null
                        && !umukozi.AUTHORISATION.contains("MANAGE_STOCK")) {
                    product = getProduct(product.code);
                    setProduct();
                    JOptionPane.showConfirmDialog(null, ItemStock, product.productName,
                            JOptionPane.DEFAULT_OPTION);
                } else {
                    JOptionPane.showConfirmDialog(null, "NOT AUTORISED MANAGE_STOCK ", "ACCESS ",
                            JOptionPane.YES_NO_OPTION);
                }
            }
        });
    }

    /**
     * Opens the MvtProductTurbo movement view for the product between a start and an end time. The
     * end defaults to today at 23:59:59.
     */
    public void mvturbo() {
        mvturbo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == mvturbo) {

                    String hera = "2016-01-01 00:00:00";
                    String kugeza = DbHandler.TodayTime() + " 23:59:59";
                    // Databases whose name contains "depham" use a different default start.
                    if (db.dbName.contains("depham")) {
                        hera = "2017-03-20 00:00:00";
                    }
                    // Accounts whose AUTHORISATION lacks the TIMELINE text are asked for both
                    // times, prefilled with the defaults. Other accounts use the defaults
                    // directly.
                    if (umukozi != null) {
                        if (!umukozi.AUTHORISATION.contains("TIMELINE")) {
                            hera = JOptionPane.showInputDialog(null, "START TIME", hera);
                            kugeza = JOptionPane.showInputDialog(null, "END TIME", kugeza);
                        }
                    }
                    JOptionPane.showConfirmDialog(null, new MvtProductTurbo(product, db, hera, kugeza),
                            product.productName,
                            JOptionPane.YES_NO_OPTION);
                }
            }
        });
    }

    /**
     * Same time-range logic as mvturbo with a later default start, but it opens MvtProduct and
     * also passes the account.
     */
    public void mvt() {
        mvt.addActionListener(ae -> {
            if (ae.getSource() == mvt) {

                String hera = "2020-01-01 00:00:00";
                String kugeza = DbHandler.TodayTime() + " 23:59:59";
                if (db.dbName.contains("depham")) {
                    hera = "2017-03-20 00:00:00";
                }
                if (umukozi != null) {
                    if (!umukozi.AUTHORISATION.contains("TIMELINE")) {
                        hera = JOptionPane.showInputDialog(null, "START TIME", hera);
                        kugeza = JOptionPane.showInputDialog(null, "END TIME", kugeza);

                    }
                }
                JOptionPane.showConfirmDialog(null, new MvtProduct(product, db, hera, kugeza, umukozi),
                        product.productName,
                        JOptionPane.YES_NO_OPTION);
            }
        });
    }

    /**
     * Shows the monthly sales history from makeMvt2 in a 500 by 400 dialog. The panel is rebuilt
     * on each click, so it reflects current data.
     */
    public void historique() {
        historique.addActionListener(ae -> {
            if (ae.getSource() == historique) {
                JOptionPane.showConfirmDialog(null, makeMvt2(500, 400),
                        product.productName,
                        JOptionPane.YES_NO_OPTION);
            }
        });
    }

    /**
     * ADD path, attached only when no product was loaded. It validates the inputs, inserts a
     * PRODUCT row under a new machine id, and creates a zero sale price for every distinct tariff.
     */
    public void send() {
        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send && umukozi != null
                        && !umukozi.AUTHORISATION.contains("CHANGE_ITEM")) {
                    // New id is one above the current highest machine code, read at click time.
                    // For example a highest code of 4120 gives 4121.
                    int machine = db.getMaxCodeMachine() + 1;
                    boolean done = true;

                    // Each empty or unselected input shows its own dialog and clears done, so one
                    // click can show several messages. Nothing is written unless every check
                    // passes.
                    if (CODE.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CODE ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (NAME_PRODUCT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted NAME ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (TVA.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted TVA ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (OBSERVATION.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted OBSERV. ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (CODE_BAR.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CODE_BAR ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (PRIX_REVIENT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted PRIX_REVIENT ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (COEF.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted COEF ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (FAMILLE.getSelectedValue() == null) {

                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted FAMILLE ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (MAXIMUM.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted HUMAN ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (CONDITIONNEMENT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CONDITIONNEMENT ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (STATUS.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted STATUS ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (DROIT.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted DROIT ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    String NAME_PRODUCTV = NAME_PRODUCT.getText();
                    String CODEV = CODE.getText().toUpperCase();
                    // Percent text becomes a fraction, for example "18.0" becomes 0.18. Numbers go
                    // through getIn, which strips commas and turns empty or unparseable text into
                    // 0.
                    double TVAV = getIn((String) TVA.getSelectedValue()) / 100;
                    double DROITV = getIn((String) DROIT.getSelectedValue());
                    String OBSERVATIONV = OBSERVATION.getText();
                    String CODE_BARV = CODE_BAR.getText();
                    double PRIX_REVIENTV = getIn(PRIX_REVIENT.getText());
                    double COEFV = getIn(COEF.getText());
                    String FAMILLEV = (String) FAMILLE.getSelectedValue();
                    int MAXIMUMV = (int) getIn(MAXIMUM.getText());
                    double CONDITIONNEMENTV = getIn(CONDITIONNEMENT.getText());
                    String STATUSV = (String) STATUS.getSelectedValue();
                    // New items are stored with manufacturer code NONE, and a later UPDATE does
                    // not change that column.
                    String CODE_FABRICANTV = "NONE";
                    String THEURAPETIQUEV = THEURAPETIQUE.getText();
                    double secure_stock = getIn(SECURE_STOCK.getText());
                    String CORRESP = CORRESPONDANCE.getText().toUpperCase();

                    if (done) {
                        // Inserts only when no product with this upper-cased code exists.
                        // Otherwise it reports that the code already exists and writes nothing.
                        if (getProduct(CODEV) == null) {
                            try {
                                String correspondance = "correspondance";
                                // 32 placeholders in column order. Supplier code, supplier
                                // designation, main supplier and the dimensions get blank or zero
                                // values, and the flag columns get OK.
                                db.psInsert = db.conn.prepareStatement("insert into PRODUCT ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,"
                                        + "TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,"
                                        + "CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT,"
                                        + correspondance
                                        + ",QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,GENRE,STATUS,"
                                        + "CASSABLE,DROIT,CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,"
                                        + "SUIVIE_STOCK)  values (?,?,?,?,?,?,?,?,?,?,"
                                        + "?,?,?,?,?,?,?,?,?,?,"
                                        + "?,?,?,?,?,?,?,?,?,?,"
                                        + "?,?)");
                                db.psInsert.setInt(1, machine);
                                db.psInsert.setString(2, NAME_PRODUCTV);
                                db.psInsert.setString(3, CODEV);
                                db.psInsert.setDouble(4, TVAV);
                                db.psInsert.setString(5, OBSERVATIONV);
                                db.psInsert.setString(6, CODE_BARV);
                                db.psInsert.setDouble(7, PRIX_REVIENTV);
                                db.psInsert.setDouble(8, COEFV);
                                db.psInsert.setString(9, FAMILLEV);
                                db.psInsert.setInt(10, MAXIMUMV);
                                db.psInsert.setString(11, " ");
                                db.psInsert.setString(12, "");
                                db.psInsert.setDouble(13, CONDITIONNEMENTV);
                                db.psInsert.setString(14, "");
                                db.psInsert.setInt(15, 1);
                                db.psInsert.setString(16, CORRESP);
                                db.psInsert.setInt(17, 1);
                                db.psInsert.setDouble(18, 0);
                                db.psInsert.setDouble(19, 0);
                                db.psInsert.setDouble(20, 0);
                                db.psInsert.setDouble(21, 0);
                                db.psInsert.setString(22, "OK");
                                db.psInsert.setString(23, "OK");
                                db.psInsert.setString(24, STATUSV);
                                db.psInsert.setString(25, "OK");
                                db.psInsert.setDouble(26, DROITV);
                                db.psInsert.setString(27, CODE_FABRICANTV);
                                db.psInsert.setString(28, THEURAPETIQUEV);
                                db.psInsert.setString(29, "A");
                                db.psInsert.setDouble(30, secure_stock);
                                db.psInsert.setString(31, "PRINCIPAL");
                                // Stock tracking mode: databases whose name contains BEL or VTC
                                // get PAR SERIE, all others PAR LOT.
                                if (!db.dbName.toUpperCase().contains("BEL") && !db.dbName.toUpperCase().contains("VTC")) {
                                    db.psInsert.setString(32, "PAR LOT");
                                } else {
                                    db.psInsert.setString(32, "PAR SERIE");
                                }

                                db.psInsert.executeUpdate();
                                db.psInsert.close();

                                // db.getDistinctTarifList fills tarifDistinct with the tariff
                                // names. One PRIX_VENTE row at price 0 is then inserted per
                                // tariff, so the new item appears under every tariff.
                                tarifDistinct = new LinkedList<>();
                                db.getDistinctTarifList(tarifDistinct);
                                db.psInsert = db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                                for (int i = 0; i < tarifDistinct.size(); i++) {
                                    db.psInsert.setInt(1, machine);
                                    db.psInsert.setString(2, tarifDistinct.get(i));
                                    db.psInsert.setString(3, CODEV.toUpperCase());
                                    db.psInsert.setDouble(4, 0);
                                    db.psInsert.executeUpdate();
                                }

                                // After a successful insert the button becomes UPDATE and gets a
                                // random dark colour, which tells fiche that a record now exists.
                                // It still carries the ADD listener.
                                send.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                                send.setText("UPDATE");
                                nahinduste = false;
                                // Builds an in-memory Product from the entered values so that the
                                // other buttons and ShowFabricant work on the new item without
                                // reloading it.
                                product
                                        = new Product(machine, 0, 0, MAXIMUMV, (int) DROITV, 1,
                                                1, 1.0, NAME_PRODUCTV, CODEV, FAMILLEV, "D", CODE_BARV,
                                                OBSERVATIONV, "", "", "", "", "", 1, "", "OK",
                                                NAME_PRODUCTV, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                "", "", "", "", "", "", "", 0, "NA");
                                showFab = new ShowFabricant(db, product, usd, euro, umukozi.NAMES_ACCOUNT);
                            } catch (Throwable e) {
                                JOptionPane.showConfirmDialog(null, "Update aborted " + e, "Anomalie ",
                                        JOptionPane.YES_NO_OPTION);
                                System.out.println(e);
                            }
                        } else {
                            JOptionPane.showConfirmDialog(null, CODEV + "  Code Existe deja ", "Anomalie ",
                                    JOptionPane.YES_NO_OPTION);
                        }
                    }
                } else {
                    JOptionPane.showConfirmDialog(null, "NOT AUTORISED ", "ACCESS ",
                            JOptionPane.YES_NO_OPTION);
                }
            }
        });
    }

    /**
     * UPDATE path. It validates the inputs, blocks SLEEP while stock remains, may query the remote
     * code service, and then writes every change. Any exception in the write sequence shows
     * "Update aborted" and stops the remaining steps, and steps already executed stay applied.
     */
    public void UpDate() {
        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == send) {
                    boolean done = true;

                    if (CODE.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CODE ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (NAME_PRODUCT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted NAME ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (TVA.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted TVA ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (OBSERVATION.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted OBSERV. ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (CODE_BAR.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CODE_BAR ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (PRIX_REVIENT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted PRIX_REVIENT ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (COEF.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted COEF ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    // Unlike ADD, an update needs both a family and a tariff category selected.
                    if (FAMILLE.getSelectedValue() == null || CATEGORIE_TARIFAIRE.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted FAMILLE/CAT  ",
                                "Anomalie ", JOptionPane.YES_NO_OPTION);
                    }

                    if (MAXIMUM.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted MAXIMUM ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (CONDITIONNEMENT.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CONDITIONNEMENT ",
                                "Anomalie ", JOptionPane.YES_NO_OPTION);
                    }

                    if (STATUS.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted STATUS ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }

                    if (DROIT.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted DROIT ", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }
                    // Choosing SLEEP is refused while getQuantite reports stock above zero for the
                    // product id, and the dialog shows that quantity.
                    if (((String) STATUS.getSelectedValue()).equals("SLEEP")) {

                        if (db.getQuantite(product.productCode) > 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted Stock Non Vide " + db.getQuantite(product.productCode),
                                    "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }
                    }
                    if (done) {
                        try {

                            String STATUSV = (String) STATUS.getSelectedValue();
                            boolean niki_chek = true;
                            // On CLOUD installations an update needs both the distributor and
                            // business category settings. If either is empty niki_chek becomes
                            // false, nothing is written, and the setting message is shown.
                            if (db.getString2("creation").contains("CLOUD")) {
                                DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
                                Date toDay = new Date();
                                DATEFORMAT1.format(toDay);
                                String distributor = db.getString2("distributor");
                                String categ = db.getString2("bussinessCategory");
                                System.out.println("DISTRIBUTOR GET::" + distributor);
                                System.out.println("BUSSINESS CAT GET::" + categ);
                                if (distributor.isEmpty() || categ.isEmpty()) {
                                    niki_chek = false;
                                } else {

                                    niki_chek = true;
                                    System.out.println("product status::" + product.STATUS);
                                    System.out.println("product code::" + CODE.getText());
                                    // The code request is sent only when the stored status
                                    // contains neither TEMP nor REJECTED and the row has no code
                                    // in column 52. If the reply holds any of the three recognised
                                    // markers, the status saved below becomes TEMP.
                                    if (!product.STATUS.contains("TEMP") && !product.STATUS.contains("REJECTED") && !checkProductNikiCode(CODE.getText())) {

                                        System.out.println("checkkkkkkkkk::::");
                                        Niki_request niki = getProductNiki_request(CODE.getText());
                                        if (niki != null) {
                                            try {
                                                String res2 = Ishyiga_structure.testWeb("http://niki.example:8080/NIKI/NikiCodeRequest.jsp?", niki.getXml());
                                                System.out.print(niki);
                                                System.out.print("Response::" + res2);
                                                System.out.print(niki.toString());
                                                if (res2 != null && res2.contains("WELL INSERTED")) {
                                                    STATUSV = "TEMP";
                                                    System.out.print(" well inserted ");
                                                } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                                                    STATUSV = "TEMP";
                                                    System.out.print(" pending");
                                                } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                                                    STATUSV = "TEMP";
                                                    System.out.print(" transformed");
                                                }
                                            } catch (Exception ex) {
                                                // A failed request is logged and does not stop the
                                                // update, so the status keeps the selected value.
                                                Logger.getLogger(ShowProductCreate.class.getName()).log(Level.SEVERE, null, ex);
                                            }

                                        }
                                    }

                                }

                            }
                            if (niki_chek) {
                                // The WHERE key comes from the loaded product, not from the CODE
                                // field, so typing in CODE does not change which row is updated.
                                String CODEV = product.code;
                                String NAME_PRODUCTV = NAME_PRODUCT.getText();
                                // Each value is also written into product before the SQL runs.
                                // insertTractProduct and the trace below therefore see the edited
                                // values.
                                product.productName = NAME_PRODUCTV;
                                double TVAV = getIn((String) TVA.getSelectedValue()) / 100.00;
                                product.tva = TVAV;
                                String OBSERVATIONV = OBSERVATION.getText();
                                product.observation = OBSERVATIONV;
                                String CODE_BARV = CODE_BAR.getText();
                                product.codeBar = CODE_BARV;
                                // Commas are stripped before parsing because setProduct shows the
                                // cost price with setVirgule formatting.
                                double PRIX_REVIENTV = getIn(PRIX_REVIENT.getText().replaceAll(",", ""));
                                product.prix_revient = PRIX_REVIENTV;
                                double COEFV = getIn(COEF.getText());
                                String FAMILLEV = (String) FAMILLE.getSelectedValue();
                                product.famille = FAMILLEV;
                                String CAT = (String) CATEGORIE_TARIFAIRE.getSelectedValue();
                                product.CATEGORIE_TARIFAIRE = CAT;
                                int MAXIMUMV = (int) getIn(ALGO.getText());
                                product.maximum = MAXIMUMV;
                                int HUMANV = (int) getIn(MAXIMUM.getText());
                                product.HUMAN = HUMANV;
                                String INCOV = "";

                                double CONDITIONNEMENTV = getIn(CONDITIONNEMENT.getText());

                                product.STATUS = STATUSV;
                                int DROITV = (int) getIn((String) DROIT.getSelectedValue());
                                product.droit = DROITV;

                                String THEURAPETIQUEV = THEURAPETIQUE.getText();
                                product.theurapetique = THEURAPETIQUEV;

                                int secure_stock = (int) getIn(SECURE_STOCK.getText());
                                product.SECURE_STOCK = secure_stock;

                                String CODE_BUPV = CODE_BUP.getText();
                                product.CODE_BUP = CODE_BUPV;

                                int COND_BUPV = (int) getIn(COND_BUP.getText());
                                product.COND_BUP = COND_BUPV;

                                // The position of the selected tax entry becomes a letter in
                                // TAX_CODE: position 0 gives A and position 1 gives B. A list with
                                // more than six entries would index past F, and the catch would
                                // then abort the update.
                                int index = TVA.getSelectedIndex();
                                String corresp = CORRESPONDANCE.getText().toUpperCase();
                                int minUnitVente = (int) getIn(MIN_QTY.getText());

                                String inde[] = {"A", "B", "C", "D", "E", "F"};
                                // 21 placeholders. CHANGED is set by the database clock, and every
                                // row whose CODE matches is updated.
                                String sql = "UPDATE APP.PRODUCT  "
                                        + " SET NAME_PRODUCT=?"
                                        + ", TAX_CODE=?"
                                        + " ,TVA=?"
                                        + ",OBSERVATION=?"
                                        + ",CODE_BAR =?"
                                        + ", PRIX_REVIENT=?"
                                        + ",COEF=?"
                                        + ",FAMILLE=?"
                                        + ",MAXIMUM=?"
                                        + ",HUMAN=?"
                                        + "  ,CONDITIONNEMENTD=?"
                                        + " ,CATEGORIE_TARIFAIRE=?"
                                        + ",STATUS=?"
                                        + ",DROIT=?"
                                        + " ,THEURAPETIQUE=?"
                                        + ",CODE_BUP=?"
                                        + ",COND_BUP=?"
                                        + ",CHANGED=CURRENT TIMESTAMP"
                                        + ", secure_stock=?"
                                        + ",correspondance=?"
                                        + ", MIN_QTY = ?"
                                        + "    where CODE =?";

                                // The tracking row is written before the UPDATE with the values
                                // just placed in product. It records the new state together with
                                // the editor name in nom.
                                insertTractProduct(product, nom, db.conn);
                                System.out.println(sql);
                                PreparedStatement psUpdate = db.conn.prepareStatement(sql);
                                psUpdate.setString(1, NAME_PRODUCTV);
                                psUpdate.setString(2, inde[index]);
                                psUpdate.setDouble(3, TVAV);
                                psUpdate.setString(4, OBSERVATIONV);
                                psUpdate.setString(5, CODE_BARV);
                                psUpdate.setDouble(6, PRIX_REVIENTV);
                                psUpdate.setDouble(7, COEFV);
                                psUpdate.setString(8, FAMILLEV);
                                psUpdate.setInt(9, MAXIMUMV);
                                psUpdate.setInt(10, HUMANV);
                                psUpdate.setDouble(11, CONDITIONNEMENTV);
                                psUpdate.setString(12, CAT);
                                psUpdate.setString(13, STATUSV);
                                psUpdate.setInt(14, DROITV);
                                psUpdate.setString(15, THEURAPETIQUEV);
                                psUpdate.setString(16, CODE_BUPV);
                                psUpdate.setInt(17, COND_BUPV);
                                psUpdate.setInt(18, secure_stock);
                                psUpdate.setString(19, corresp);
                                psUpdate.setInt(20, minUnitVente);
                                psUpdate.setString(21, CODEV);
                                psUpdate.executeUpdate();
                                psUpdate.close();
                                // The new name and cost price are passed to updateFormuleProduct
                                // for this code.
                                db.updateFormuleProduct(CODEV, NAME_PRODUCTV, PRIX_REVIENTV);
                                // A CHANGEMENT row records the new cost price, the product name
                                // and the editor's name prefixed with CHGMT.
                                db.psInsert = db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME) "
                                        + " values (?,?,?)");
                                db.psInsert.setDouble(1, PRIX_REVIENTV);
                                db.psInsert.setString(2, "CHGMT " + nom);
                                db.psInsert.setString(3, NAME_PRODUCTV);
                                db.psInsert.executeUpdate();

                                // TraceDb.isStructureCHange receives the connection, statement,
                                // table name, editor, and the toStringTrace of originale and of
                                // the edited product.
                                TraceDb.isStructureCHange(db.conn, db.stat, "PRODUCT", nom, originale.toStringTrace(),
                                        product.toStringTrace());

                                // Each flag starts true and is cleared when PRIX_VENTE already
                                // holds a row for that tariff and code. The four tariffs are
                                // looked up with one prepared statement whose code parameter stays
                                // bound and whose tariff parameter changes.
                                boolean gros = true, part = true, ao = true, agro = true;

                                PreparedStatement psTarif = db.conn.prepareStatement("select * from APP.PRIX_VENTE WHERE TARIF=? AND CODE=?");
                                psTarif.setString(2, CODEV);

                                psTarif.setString(1, "GROSSISTE");
                                db.outResult = psTarif.executeQuery();
                                while (db.outResult.next()) {
                                    gros = false;

                                }

                                psTarif.setString(1, "AO");
                                db.outResult = psTarif.executeQuery();
                                while (db.outResult.next()) {
                                    ao = false;
                                }

                                psTarif.setString(1, "AGROTECH");
                                db.outResult = psTarif.executeQuery();
                                while (db.outResult.next()) {
                                    agro = false;
                                }

                                psTarif.setString(1, "PARTENAIRE");
                                db.outResult = psTarif.executeQuery();
                                while (db.outResult.next()) {
                                    part = false;

                                }
                                psTarif.close();

                                // Every tariff still missing gets one row at price 1 under the
                                // product id, so after an update the item has at least these four
                                // tariffs.
                                if (part) {
                                    db.psInsert = db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX ) "
                                            + " values (?,?,?,?)");
                                    db.psInsert.setInt(1, product.productCode);
                                    db.psInsert.setString(2, "PARTENAIRE");
                                    db.psInsert.setString(3, CODEV.toUpperCase());
                                    db.psInsert.setDouble(4, 1);
                                    db.psInsert.executeUpdate();
                                    db.psInsert.close();
                                }

                                if (agro) {
                                    db.psInsert = db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX ) "
                                            + " values (?,?,?,?)");
                                    db.psInsert.setInt(1, product.productCode);
                                    db.psInsert.setString(2, "AGROTECH");
                                    db.psInsert.setString(3, CODEV.toUpperCase());
                                    System.out.println("PAR");
                                    db.psInsert.setDouble(4, 1);
                                    db.psInsert.executeUpdate();
                                    db.psInsert.close();
                                }

                                if (ao) {
                                    db.psInsert = db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX ) "
                                            + " values (?,?,?,?)");
                                    db.psInsert.setInt(1, product.productCode);
                                    db.psInsert.setString(2, "AO");
                                    db.psInsert.setString(3, CODEV.toUpperCase());
                                    System.out.println("PAR");
                                    db.psInsert.setDouble(4, 1);
                                    db.psInsert.executeUpdate();
                                    db.psInsert.close();
                                }

                                if (gros) {
                                    db.psInsert = db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX ) "
                                            + " values (?,?,?,?)");
                                    db.psInsert.setInt(1, product.productCode);
                                    db.psInsert.setString(2, "GROSSISTE");
                                    db.psInsert.setString(3, CODEV.toUpperCase());
                                    db.psInsert.setDouble(4, 1);
                                    db.psInsert.executeUpdate();
                                    db.psInsert.close();
                                }

                                // A new random dark colour and cleared nahinduste mark a completed
                                // save.
                                send.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                                nahinduste = false;
                                JOptionPane.showConfirmDialog(null, NAME_PRODUCTV + " UPDATED SUCCESSFUL! ",
                                        "Anomalie ", JOptionPane.YES_NO_OPTION);

                                // The email goes out only when a name, cost price, observation or
                                // tax edit set noherezeEmail. email() may still clear the flag
                                // after comparing values.
                                if (noherezeEmail) {
                                    email();
                                }

                            } else {
                                JOptionPane.showConfirmDialog(null, "YOU ARE USING ISHYIGA CERCLE \n Please check your DISTRIBUTOR OR BUSSINESS CATEGORY SETTING or CONTACT ISHYIGA SUPPORT", "Anomalie ",
                                        JOptionPane.YES_NO_OPTION);

                            }
                        } catch (Throwable e) {
                            JOptionPane.showConfirmDialog(null, "Update aborted" + e, "Anomalie ",
                                    JOptionPane.YES_NO_OPTION);
                            System.out.println(e);
                        }
                    }

                }

            }
        });
    }

    /**
     * Makes the next free code for prefix s. It loads every code starting with s, splits each into
     * its digits and its other characters, and keeps the largest number among codes whose
     * non-digits equal s. For s = "PARAC" with PARAC03, PARAC12 and PARACX7, only the first two
     * count, so the maximum is 12 and the result is PARAC13.
     */
    public String methode(String s) {
        LinkedList<String> lk = new LinkedList<String>();
        try {
            PreparedStatement psCode = db.conn.prepareStatement("select code from app.product where code like ?");
            psCode.setString(1, s + "%");
            db.outResult = psCode.executeQuery();
            System.out.println("select code from app.product where code like'" + s + "'%");
            while (db.outResult.next()) {
                String n = db.outResult.getString(1);
                System.out.println(n);
                lk.add(n);
            }
            db.outResult.close();
            psCode.close();
        } catch (Exception e) {
            System.out.println("ikibazo" + e);
        }
        int max = 0;
        for (int i = 0; i < lk.size(); i++) {
            String current = lk.get(i);
            String currentString = "";
            String currentInt = "";
            for (int j = 0; j < current.length(); j++) {
                char c = current.charAt(j);
                System.out.println(c + "  ikibazo " + (c >= '0' && c <= '9'));
                if (c >= '0' && c <= '9') {
                    currentInt += c;
                } else {
                    currentString = currentString + c;
                }
            }

            // Digits anywhere in the code are joined into one number, so A1B2 with s = "AB" counts
            // as 12. Codes with no digits are ignored.
            if (!currentInt.isEmpty() && Integer.parseInt(currentInt) >= max && currentString.equals(s)) {
                max = Integer.parseInt(currentInt);
            }
        }

        // One-digit results get a leading zero: no match gives max 0 and "PARAC01", while max 9
        // gives "PARAC10" without padding.
        String res = s + (max + 1);
        if (max + 1 < 10) {
            res = s + "0" + (max + 1);
        }
        return res;

    }

    /**
     * The ADD button beside related items only shows a message dialog.
     */
    public void addCorresp() {
        addCorresp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null, "ADD CORRESP INTERFACE");

            }
        });
    }

    /**
     * Opens the supplier and manufacturer panel when the other conditions hold and the send button
     * reads UPDATE, which means a stored record exists. Otherwise it shows the not-authorised
     * dialog.
     */
    public void fiche() {
        fiche.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == fiche && umukozi != null
                        && !umukozi.AUTHORISATION.contains("MANAGE_FRSS")
                        && send.getText().contains("UPDATE")) {
                    JOptionPane.showConfirmDialog(null, showFab, "MANAGE : " + product.productName,
                            JOptionPane.YES_NO_CANCEL_OPTION);
                } else {
                    JOptionPane.showConfirmDialog(null, "NOT AUTORISED ", "ACCESS ",
                            JOptionPane.YES_NO_OPTION);
                }
            }
        });
    }

    /**
     * Lists supplier purchase prices for a product code by joining PRIX_ACHAT to FRSS on ASSURANCE
     * = FRSS, one row per supplier with price, currency and incoterm. On error it logs the failure
     * and returns the JTable created so far, or null if none was created.
     */
    JTable view(String id) {

        JTable jTable = null;
        try {
            LinkedList<FRSS_PRIX> fp = new LinkedList<>();
            PreparedStatement psView = db.conn.prepareStatement("select ID_PRODUCT,FRSS,PRIX_ACHAT.CODE,PRIX,INCOTERME,DEVISE from APP.PRIX_ACHAT,APP.FRSS WHERE  ASSURANCE=FRSS and APP.PRIX_ACHAT.CODE= ?");
            psView.setString(1, id);
            db.outResult = psView.executeQuery();

            while (db.outResult.next()) {

                fp.add(new FRSS_PRIX(db.outResult.getDouble(4), db.outResult.getString(2), db.outResult.getString(3),
                        db.outResult.getString(5), db.outResult.getString(6)));

            }

            db.outResult.close();
            psView.close();
            JScrollPane jScrollPane1 = new JScrollPane();
            jTable = new JTable();
            int linge = fp.size();
            String s1[][] = new String[linge][4];

            for (int i = 0; i < linge; i++) {
                FRSS_PRIX F = fp.get(i);
                s1[i][0] = "" + F.frss;
                s1[i][1] = "" + F.prix;
                s1[i][2] = F.devise;
                s1[i][3] = F.incoterme;
            }

            jTable.setModel(new DefaultTableModel(s1,
                    new String[]{
                "FRSS",
                "PRIX ",
                "DEVISE",
                "INCOTERME"}));

            JTable table = jTable;
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            jTable.getColumnModel().getColumn(1).setPreferredWidth(60);

            jTable.doLayout();
            jTable.setRowHeight(20);
            Font FONT = new Font("Helvetica", Font.ITALIC, 13);
            jTable.setFont(FONT);
            jTable.validate();

        } catch (Throwable ex) {
            db.insertError(db.conn, "" + ex, " V upload");
        }

        return jTable;
    }

    /**
     * Returns true when PRIX_ACHAT holds at least one row for this code, supplier and manufacturer
     * code, and false when there is none or the query fails.
     */
    boolean getPrix(String pr, String frs, String codeFAb) {
        boolean done = false;
        try {
            PreparedStatement psPrix = db.conn.prepareStatement("select * from APP.PRIX_ACHAT where code=? and frss=? and "
                    + "code_fabricant=?");
            psPrix.setString(1, pr);
            psPrix.setString(2, frs);
            psPrix.setString(3, codeFAb);
            db.outResult = psPrix.executeQuery();

            while (db.outResult.next()) {
                done = true;
            }

            db.outResult.close();
            psPrix.close();
        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, "getPrix frss pro");
        }

        return done;
    }

    /**
     * Builds a fixed 20-row table of tariff and formatted price for a code. Rows without data stay
     * empty, so the table always has 20 lines.
     */
    JTable getPrixVenteTable(String code) {
        JTable jTable = new JTable();
        String s1[][] = new String[20][2];
        int i = 0;
        try {
            PreparedStatement psVente = db.conn.prepareStatement("select TARIF,PRIX from APP.PRIX_VENTE where code=?");
            psVente.setString(1, code);
            db.outResult = psVente.executeQuery();
            i = 0;
            while (db.outResult.next()) {
                s1[i][0] = db.outResult.getString(1);
                s1[i][1] = MvtProduct.setVirgule(db.outResult.getDouble(2));
                i++;
            }

            db.outResult.close();
            psVente.close();
        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, "getPrix frss pro");
        }

        jTable.setModel(new DefaultTableModel(s1,
                new String[]{"TARIF", "PRIX "}));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable.doLayout();
        jTable.validate();

        return jTable;
    }

    /**
     * Parses numeric text leniently: "" gives 0, "1,250.5" loses its comma and gives 1250.5, and
     * text such as "abc" prints the NumberFormatException and gives 0.
     */
    public static double getIn(String in) {
        double value = 0.0;
        try {
            if (in.equals("")) {
                value = 0;
            } else {

                in = in.replaceAll(",", "");
                Double in_int = new Double(in);
                value = in_int;
            }
        } catch (NumberFormatException e) {
            System.err.println("" + e);
            value = 0.0;
        }
        return value;
    }

    /**
     * Copies the record into the widgets and rebuilds the derived labels and ItemStock. It then
     * computes plane and boat freight per unit as a share of cost price and writes the preferred
     * mode into CODE_FABRICANT.
     */
    void setProduct() {
        NAME_PRODUCT.setText(product.productName);
        CODE.setText(product.code);
        // Stored tax fraction is turned back into list text, for example 0.18 becomes "18.0". It
        // selects an entry only if one has exactly that text.
        TVA.setSelectedValue("" + product.tva * 100.0, true);
        OBSERVATION.setText(product.observation);
        CODE_BAR.setText(product.codeBar);
        pri = product.prix_revient;
        PRIX_REVIENT.setText("" + MvtProduct.setVirgule(product.prix_revient));
        COEF.setText("" + product.coef);
        FAMILLE.setSelectedValue(product.famille, true);
        System.err.println("product.CATEGORIE_TARIFAIRE  " + product.CATEGORIE_TARIFAIRE);
        CATEGORIE_TARIFAIRE.setSelectedValue(product.CATEGORIE_TARIFAIRE, true);

        // The MAXIMUM field shows HUMAN and ALGO shows maximum, the same swap that UpDate undoes
        // when saving.
        MAXIMUM.setText("" + product.HUMAN);
        onAQte = stock;
        ishyigaQte12 = db.venteM(product.code, 12);
        Font ft = new Font("Helvetica", Font.BOLD, 15);

        // These labels are new objects, so they only appear if Pane runs after this method. The
        // constructor keeps that order.
        ONAQTEL = new JLabel(" ON A : " + onAQte);
        ONAQTEL.setFont(ft);

        ISHYIGAQTE12 = new JLabel(" MEAN 12M : " + ishyigaQte12);
        ISHYIGAQTE12.setFont(ft);

        STOCKR = new JLabel(" PURCHASE/MONTH : ");
        ALGO.setText("" + product.maximum);
        frssPle = product.FRSS_PRINCIPALE;
        FRSS_PRINCIPALEL.setText(" MAIN SUPPLIER :  " + frssPle);

        CORRESPONDANCE.setText(product.correspondance);

        double qteCm = product.qtecmd;
        double poidss = product.poids;
        STATUS.setSelectedValue(product.STATUS, true);
        DROIT.setSelectedValue("" + product.droit, true);
        code_fab = product.CODE_FAB;
        FAB_PRINCIPALEL.setText(" FAB PRINCIPAL :  " + code_fab);
        THEURAPETIQUE.setText("" + product.theurapetique);
        SECURE_STOCK.setText("" + product.SECURE_STOCK);
        CODE_BUP.setText("" + product.CODE_BUP);
        COND_BUP.setText("" + product.COND_BUP);
        MIN_QTY.setText("" + product.MIN_UNITE_VENTE);
        // Rebuilt on each call, so the STOCK button's reload gives a panel from the fresh record.
        ItemStock = new ItemStock(product, db.conn);

        // Freight prices per kilogram and the plane-to-boat limit come from parameters. The truck
        // price is read but not used in the ratios.
        double prixAvionKg = DbHandler.getParam("prixavionkg", db.stat).valueDouble;
        double prixBateauxKg = DbHandler.getParam("prixbateauxkg", db.stat).valueDouble;
        double prixCamionKg = DbHandler.getParam("prixcamionkg", db.stat).valueDouble;
        double ratio = DbHandler.getParam("ratioAvionBateau", db.stat).valueDouble;

        System.err.println(euro + " e  u  " + usd);

        // An order quantity or cost price of 0 is treated as 1 to avoid dividing by zero.
        if (qteCm == 0) {
            qteCm = 1;
        }

        if (pri == 0) {
            pri = 1;
        }

        // Prices per kg are divided by 1000 and multiplied by weight per ordered unit. With a
        // plane price of 5000, weight 200, order quantity 4 and cost price 1000, the plane cost is
        // 250 and ratio_avion is 25. With a limit of 20, BATEAUX with the boat ratio is chosen.
        double prix_bateaux = ((prixBateauxKg / 1000)) * (poidss / qteCm);
        double prix_avion = ((prixAvionKg / 1000)) * (poidss / qteCm);

        boolean decision = true;
        ratio_avion = (prix_avion / pri) * 100;
        ratio_bateaux = (prix_bateaux / pri) * 100;

        // prefer the plane unless its cost ratio exceeds the configured limit
        String modePrefereTraansport = "";
        if (ratio_avion > ratio) {
            decision = false;
        }
        if (decision) {
            modePrefereTraansport = "AVION=" + (int) ratio_avion;
        } else {
            modePrefereTraansport = "BATEAUX=" + (int) ratio_bateaux;
        }
        CODE_FABRICANT.setText(modePrefereTraansport);

    }

    /**
     * Quotes in the code are doubled before it goes into the WHERE text, so O'K is matched as
     * 'O''K'. The first product returned is used.
     */
    Product getProduct(String code) {
        String codeLiteral = String.valueOf(code).replace("'", "''");
        return Db.getProductDepotOrdreStatusCode("", "", "", " code='" + codeLiteral + "'", db.stat, db.conn).getFirst();
    }

    /**
     * Copies the product's 33 fields and the employee name into one PRODUCT_TRACKING row. Failures
     * only show a dialog and are not rethrown, so UpDate carries on with the real update.
     */
    static void insertTractProduct(Product p, String nom, Connection conn) {
        try {

            PreparedStatement psInsert;

            psInsert = conn.prepareStatement("insert into PRODUCT_TRACKING ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,"
                    + "TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,"
                    + "CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT,QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,"
                    + "GENRE,STATUS,CASSABLE,DROIT,CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,"
                    + "SUIVIE_STOCK,CODE_BUP,COND_BUP,EMPLOYE)"
                    + "  values (?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?)");
            psInsert.setInt(1, p.productCode);
            psInsert.setString(2, p.productName);
            psInsert.setString(3, p.code);
            psInsert.setDouble(4, p.tva);
            psInsert.setString(5, p.observation);
            psInsert.setString(6, p.codeBar);
            psInsert.setDouble(7, p.prix_revient);
            psInsert.setDouble(8, p.coef);
            // Family and tariff category share one column, joined by a space, for example
            // "PRINCIPAL CAT1".
            psInsert.setString(9, p.famille + " " + p.CATEGORIE_TARIFAIRE);
            psInsert.setInt(10, p.HUMAN);
            psInsert.setString(11, p.code_frss);
            psInsert.setString(12, p.designation_frss);
            psInsert.setDouble(13, p.cond);
            psInsert.setString(14, p.FRSS_PRINCIPALE);
            psInsert.setDouble(15, p.contient);
            psInsert.setDouble(16, p.qtecmd);
            psInsert.setDouble(17, p.poids);
            psInsert.setDouble(18, p.longuer);
            psInsert.setDouble(19, p.largeur);
            psInsert.setDouble(20, p.hauteur);
            psInsert.setString(21, p.renversible);
            psInsert.setString(22, p.gerne);
            psInsert.setString(23, p.STATUS);
            psInsert.setString(24, p.cassable);
            psInsert.setDouble(25, p.droit);
            psInsert.setString(26, p.CODE_FAB);
            psInsert.setString(27, p.theurapetique);
            psInsert.setString(28, p.location);
            psInsert.setDouble(29, p.SECURE_STOCK);
            psInsert.setString(30, p.DEPOT);
            psInsert.setString(31, p.SUIVIE_STOCK);
            psInsert.setString(32, p.CODE_BUP);
            psInsert.setInt(33, p.COND_BUP);
            psInsert.setString(34, nom);
            psInsert.executeUpdate();
            psInsert.close();

        } catch (Throwable e) {
            JOptionPane.showConfirmDialog(null, "Update aborted  " + e, "Anomalie ",
                    JOptionPane.YES_NO_OPTION);
        }
    }

    /**
     * Any typed key in the bar code marks the form as changed and needs the I_INFO right,
     * otherwise the program exits.
     */
    public void Codebar() {
        CODE_BAR.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;
                checkAutorisation("I_INFO");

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
     * BUP packaging edits need the I_BUP right and mark the form as changed.
     */
    public void CondBUP() {
        COND_BUP.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;

                System.out.println("nahi:" + nahinduste);

                checkAutorisation("I_BUP");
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
     * BUP code edits follow the same rule as BUP packaging: the I_BUP right and the changed flag.
     */
    public void CodeBUP() {
        CODE_BUP.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;

                System.out.println("nahi:" + nahinduste);

                checkAutorisation("I_BUP");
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
     * Name edits also request the email. desi holds the text before the typed character is
     * inserted, because keyTyped runs first.
     */
    public void Nameproduct() {
        NAME_PRODUCT.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;
                noherezeEmail = true;

                desi = NAME_PRODUCT.getText();
                checkAutorisation("I_INFO");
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
     * Cost price edits request the email and keep the text in rev, which email() only uses when it
     * is longer than one character.
     */
    public void PrixRevient() {
        PRIX_REVIENT.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;
                noherezeEmail = true;

                rev = PRIX_REVIENT.getText();
                checkAutorisation("I_INFO");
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
     * Therapeutic class edits need I_INFO and mark the form as changed, without requesting an
     * email.
     */
    public void THEURAPETIQUE() {
        THEURAPETIQUE.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;

                checkAutorisation("I_INFO");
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
     * Observation edits request the email and keep the text in obs, again read before the typed
     * key lands.
     */
    public void Observation() {
        OBSERVATION.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;
                noherezeEmail = true;
                obs = OBSERVATION.getText();
                checkAutorisation("I_INFO");

                // Every keystroke appends one more OBSERVATION row to message, so typing five
                // characters adds five rows, each showing the text as it was before that key.
                message = message
                        + "<TR>  <TD > OBSERVATION  </TD><TD> " + product.observation
                        + " </TD> <TD> " + OBSERVATION.getText() + "</TD></TR> ";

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
     * Edits to the MAXIMUM field, which is saved as HUMAN, need the I_CMD right.
     */
    public void Maximum() {
        MAXIMUM.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;

                checkAutorisation("I_CMD");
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
     * Sales/month edits need the I_BUP right.
     */
    public void SecuriteStock() {
        SECURE_STOCK.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                nahinduste = true;

                checkAutorisation("I_BUP");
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
     * Right check by substring: AUTHORISATION must contain the given text, so "I_INFO" is also
     * satisfied by any longer right that includes it. When the check fails it shows ACCESS DENIED
     * and ends the whole program with status 1, and any unsaved edits are lost.
     */
    void checkAutorisation(String toCheck) {
        System.out.println(umukozi.AUTHORISATION);
        System.out.println(toCheck + " " + umukozi.AUTHORISATION.contains(toCheck));
        if (toCheck == null || umukozi == null || !umukozi.AUTHORISATION.contains(toCheck)) {
            JOptionPane.showConfirmDialog(null, "NOT AUTORISED EXITING ISHYIGA ", "ACCESS DENIED",
                    JOptionPane.YES_NO_OPTION);

            System.exit(1);

        }

    }

    /**
     * Tax changes are refused for a product that already appears on an invoice. The listener then
     * puts the stored rate back and clears both change flags. Otherwise it records the new rate
     * text in tva and requests the email. The I_INFO check runs in both cases.
     */
    public void TVA() {
        TVA.addMouseListener(new MouseListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // The invoice count is read on every click, so an invoice created while the editor
                // is open takes effect on the next click.
                int check = db.getProductCountInvoice(db.stat, product.code);
                System.out.println("TVA CHANGEd TO:::" + (String) TVA.getSelectedValue());
                if (check > 0) {
                    nahinduste = false;
                    noherezeEmail = false;
                    JOptionPane.showConfirmDialog(null, "YOU CAN NOT CHANGE VAT CATEGORY ON THIS ITEMS BECAUSE IT HAS INVOICE!! ", "Anomalie ",
                            JOptionPane.YES_NO_OPTION);
                    TVA.setSelectedValue("" + product.tva * 100.0, true);
                } else {
                    nahinduste = true;
                    noherezeEmail = true;
                    tva = "" + (String) TVA.getSelectedValue();
                }
                checkAutorisation("I_INFO");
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
     * Status clicks mark the form as changed and need I_INFO. The SLEEP stock rule is applied
     * later in UpDate.
     */
    public void Status() {
        STATUS.addMouseListener(new MouseListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                nahinduste = true;

                checkAutorisation("I_INFO");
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
     * Duty clicks mark the form as changed and need I_INFO.
     */
    public void Droit() {
        DROIT.addMouseListener(new MouseListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                nahinduste = true;

                checkAutorisation("I_INFO");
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
     * Family clicks mark the form as changed and need I_INFO.
     */
    public void Famille() {
        FAMILLE.addMouseListener(new MouseListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                nahinduste = true;

                checkAutorisation("I_INFO");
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
     * Adds a row per remembered edit, compares originale with product, asks which authorised
     * addresses should receive the message, and sends it through SendEmail one receiver at a time.
     */
    void email() {
        // A name row is added only when desi holds more than one character and the field differs
        // from the original name.
        if (desi.length() > 1) {
            if (!originale.productName.equals(NAME_PRODUCT.getText())) {
                message = message
                        + "<TR>  <TD > NAME PRODUCT  </TD><TD> " + originale.productName
                        + " </TD> <TD> " + NAME_PRODUCT.getText() + "</TD></TR> ";
            }

        }

        if (tva.length() > 1) {
            message = message + "<TR>  <TD > TVA  </TD><TD> " + originale.tva + " </TD> <TD> " + tva + "</TD></TR> ";
        }

        if (rev.length() > 1) {
            message = message
                    + "<TR>  <TD > PRIX REVIENT  </TD><TD> " + originale.prix_revient
                    + " </TD> <TD> " + PRIX_REVIENT.getText() + "</TD></TR> ";
        }

        if (obs.length() > 1) {
            message = message
                    + "<TR>  <TD > OBSERVATION  </TD><TD> " + originale.observation
                    + " </TD> <TD> " + OBSERVATION.getText() + "</TD></TR> ";
        }

        // When name, observation, cost price and tax all equal the original values, noherezeEmail
        // is cleared, so the next UpDate does not call email().
        if (originale.observation.equals(product.observation)
                && originale.productName.equals(product.productName)
                && originale.prix_revient == product.prix_revient
                && originale.tva == product.tva) {

            noherezeEmail = false;

            System.err.println("twohereze:" + noherezeEmail);
        }

        // Candidates are the employees that DbHandler.empAutorise returns for the ITEM_CHANGE
        // right, and ChoiceEmail shows them as check boxes.
        LinkedList<String> receivers = DbHandler.empAutorise("ITEM_CHANGE", db.stat, db.conn);
        ChoiceEmail selectAuto = new ChoiceEmail(receivers);

        int n = JOptionPane.showConfirmDialog(null, selectAuto, "Authorized Emails (ITEM_CHANGE)", JOptionPane.OK_CANCEL_OPTION);
        // 0 is the OK choice. Only boxes ticked then are added to the receiver list, so Cancel
        // leaves it empty and nothing is sent.
        if (n == 0) {
            Iterator<JCheckBox> it = selectAuto.checkboxes.iterator();
            while (it.hasNext()) {
                JCheckBox check = it.next();
                if (check.isSelected()) {
                    selectAuto.email.add(check.getText());
                }
            }
        }
        String subject = "ISHYIGA ALERT CHANGE OF PRODUCT INFORMATION ";
        String sender = "";
        System.out.println("email:" + umukozi.EMAIL_ACCOUNT);
        // The account email is used as sender only if it contains "@". Otherwise the sender is
        // empty.
        if (!umukozi.EMAIL_ACCOUNT.contains("@")) {
            sender = "";
        } else {
            sender = umukozi.EMAIL_ACCOUNT;
        }
        // DbHandler.mailServer is given the statement and connection before any SendEmail is
        // created.
        DbHandler.mailServer(db.stat, db.conn);

        LinkedList<String> autoReceivers = selectAuto.email;
        for (String autoReceiver : autoReceivers) {
            new SendEmail(autoReceiver, subject, message, "", sender, 0);
        }
    }

    /**
     * Asks for a start and end time, prefilled with defaults, and shows the return records for
     * this product code in a 900 by 650 dialog.
     */
    public void retour() {
        retour.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == retour) {

                    String hera = "2017-01-01 00:00:00";
                    String kugeza = DbHandler.TodayTime() + " 23:59:59";
                    hera = JOptionPane.showInputDialog(null, "START TIME", hera);
                    kugeza = JOptionPane.showInputDialog(null, "END TIME", kugeza);

                    JOptionPane.showConfirmDialog(null, makeReturn(900, 650, hera, kugeza),
                            "INFO RETOUR| " + product.code,
                            JOptionPane.YES_NO_OPTION);
                }
            }
        });
    }

    /**
     * Wraps the return table from getInfoRetourContains in a scroll pane 20 pixels shorter than
     * the panel.
     */
    JPanel makeReturn(int W, int H, String hera, String kugeza) {
        JPanel panelDA1 = new JPanel();
        panelDA1.setPreferredSize(new Dimension(W, H));
        JScrollPane Rmvt = new JScrollPane(showPanel(db.getInfoRetourContains(hera, kugeza, db.stat, db.stat2, db.conn, product.code)));
        Rmvt.setPreferredSize(new Dimension(W, H - 20));
        panelDA1.add(Rmvt);
        return panelDA1;
    }

    /**
     * One table row per Annule, seven columns taken from its fields in order. An empty list gives
     * a table with headers and no rows.
     */
    static JTable showPanel(LinkedList<Annule> showTable) {
        int size = showTable.size(), j = 0;
        JTable jTable = new JTable();
        String s1[][] = new String[size][7];

        for (j = 0; j < size; j++) {
            Annule li = showTable.get(j);

            s1[j][0] = "" + li.ID_BON_LIVRAISON;
            s1[j][1] = li.NUMERO_AFFILIE;
            s1[j][2] = li.EMPLOYE;
            s1[j][3] = li.NUM_CLIENT;
            s1[j][4] = li.CODE_QTE;
            s1[j][5] = li.DATE;
            s1[j][6] = li.RAISON;
        }

        jTable.setModel(new DefaultTableModel(s1,
                new String[]{" ID_INVOICE ", "NUM_CLIENT",
                    "CODE_QTE", "EMPLOYE", "QTE RETOURNE", "ERREUR", " REASONS "}));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Loads all products with status OK and opens FormuleInterface for the current product with
     * that list as the possible components.
     */
    public void fabrication() {
        fabrication.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == fabrication) {

                    LinkedList<Product> list = DbHandler.getProductDepotOrdreStatusCode("", "", "OK", "", db.stat, db.conn);
                    JPanel sl = new FormuleInterface(db, product, list).pane();
                    JOptionPane.showConfirmDialog(null, sl, product.productName, JOptionPane.DEFAULT_OPTION);
                }
            }
        });
    }

    /**
     * Opens the ShowLiaison panel for the current product.
     */
    public void liaison() {
        liaison.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == liaison) {

                    JPanel sl = new ShowLiaison(db, product).sl;
                    JOptionPane.showConfirmDialog(null, sl, product.productName, JOptionPane.DEFAULT_OPTION);
                }
            }
        });
    }

    /**
     * On CLOUD installations with distributor and business category set, it builds the code
     * request for the CODE field, posts it, and stores a status in NIKI_STATUS. INSERTED, PENDIG
     * or TRANSFORMED are chosen from the reply, and any other reply or a failure stores OK.
     */
    public void niki() {
        nikiButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                String STATUSV = "OK";
                String response = "";
                String response_st = "";
                String item_name = "";
                String niki_code = "";
                if (db.getString2("creation").contains("CLOUD")) {
                    DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
                    Date toDay = new Date();
                    DATEFORMAT1.format(toDay);
                    String distributor = db.getString2("distributor");
                    String categ = db.getString2("bussinessCategory");
                    System.out.println("DISTRIBUTOR GET::" + distributor);
                    System.out.println("BUSSINESS CAT GET::" + categ);
                    if (!distributor.isEmpty() && !categ.isEmpty()) {
                        System.out.println("product status::" + product.STATUS);
                        System.out.println("product code::" + CODE.getText());
                        System.out.println("checkkkkkkkkk::::");
                        Niki_request niki = getProductNiki_request(CODE.getText());
                        if (niki != null) {
                            try {
                                String res2 = Ishyiga_structure.testWeb("http://niki.example:8080/NIKI/NikiCodeRequest.jsp?", niki.getXml());
                                System.out.print(niki);
                                System.out.print("Response::" + res2);
                                System.out.print(niki.toString());
                                if (res2 != null && res2.contains("WELL INSERTED")) {
                                    STATUSV = "INSERTED";
                                    System.out.print(" well inserted ");
                                } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                                    STATUSV = "PENDIG";
                                    System.out.print(" pending");
                                } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                                    STATUSV = "TRANSFORMED";
                                    System.out.print(" transformed");
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(ShowProductCreate.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            // Written only when a request could be built. If the product row was
                            // not found, nothing is sent or stored.
                            upDateNikiProduct(STATUSV, CODE.getText());
                        }
                    } else {
                        JOptionPane.showConfirmDialog(null, "YOU ARE USING ISHYIGA CERCLE \n Please check your DISTRIBUTOR OR BUSSINESS CATEGORY SETTING or CONTACT ISHYIGA SUPPORT", "Anomalie ",
                                JOptionPane.YES_NO_OPTION);
                    }
                } else {
                    JOptionPane.showConfirmDialog(null, "YOU ARE NOT USING ISHYIGA CERCLE \n Please check your DISTRIBUTOR OR BUSSINESS CATEGORY SETTING or CONTACT ISHYIGA SUPPORT", "Anomalie ",
                            JOptionPane.YES_NO_OPTION);

                }
            }
        });
    }

    /**
     * Builds the request from the PRODUCT row with this code, reading columns by position: 1, 2,
     * 3, 6, 9, 18 to 21, 24, 30 and 49 to 52. Any change to the PRODUCT column order shifts these
     * values. The timestamp, editor name, account language and distributor are added. It returns
     * null when no row matches or the query fails.
     */
    Niki_request getProductNiki_request(String codev) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String distributor = db.getString2("distributor");
        String categ = db.getString2("bussinessCategory");
        String toDay1 = DATEFORMAT1.format(toDay);
        try {
            PreparedStatement psProduct = db.conn.prepareStatement("select * from APP.PRODUCT where CODE=?");
            psProduct.setString(1, codev);
            db.outResult = psProduct.executeQuery();
            while (db.outResult.next()) {
                String item_id = db.outResult.getString(1);
                String itemDesc = db.outResult.getString(2);
                String code = db.outResult.getString(3);
                // The code column is sent both as the code and as the external id.
                String item_external_id = db.outResult.getString(3);
                String codebar = db.outResult.getString(6);
                String category_id = db.outResult.getString(9);
                double poids = db.outResult.getDouble(18);
                double longeur = db.outResult.getDouble(19);
                double largeur = db.outResult.getDouble(20);
                double hauteur = db.outResult.getDouble(21);
                String status = db.outResult.getString(24);
                String fabricant = db.outResult.getString(30);
                String hs_codeString = db.outResult.getString(49);
                String subcategory_id = db.outResult.getString(50);
                String tax_rate = db.outResult.getString(51);
                String niki_code = db.outResult.getString(52);
                String time = toDay1;
                String user_name = nom;
                String langue = umukozi.LANG;
                String id_company = distributor;
                int packet = 1;

                System.out.println("productttttttttt:: " + code);
                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categ, status, langue, user_name, time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, distributor, "");

            }

        } catch (SQLException ex) {
            Logger.getLogger(ShowProductCreate.class.getName()).log(Level.SEVERE, null, ex);
        }

        return niki;
    }

    /**
     * Returns true when column 52 of the matching row holds a non-empty value. If several rows
     * match, the last one decides, and no row or a query error gives false.
     */
    boolean checkProductNikiCode(String codev) {
        boolean niki = false;

        try {
            PreparedStatement psProduct = db.conn.prepareStatement("select * from APP.PRODUCT where CODE=?");
            psProduct.setString(1, codev);
            db.outResult = psProduct.executeQuery();
            while (db.outResult.next()) {

                String niki_code = db.outResult.getString(52);
                if (niki_code != null && !niki_code.isEmpty()) {
                    niki = true;
                    System.out.println("HAS NIKI CODE");
                } else {
                    niki = false;
                    System.out.println("NO NIKI CODE");

                }

            }
        } catch (SQLException ex) {
            Logger.getLogger(ShowProductCreate.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;

    }

    /**
     * Sets NIKI_STATUS for every row with this code. Errors are only printed, so the caller does
     * not learn whether the write happened.
     */
    void upDateNikiProduct(String status, String code) {
        try {

            String createString1 = " update APP.product set NIKI_STATUS=? where code=?";

            System.out.println(createString1);
            PreparedStatement psNiki = db.conn.prepareStatement(createString1);
            psNiki.setString(1, status);
            psNiki.setString(2, code);
            psNiki.executeUpdate();
            psNiki.close();
            System.out.println("PRODUCT UPDATED::::");

        } catch (Throwable e) {
            System.out.println("product updateeee::" + e);
        }

    }

}
