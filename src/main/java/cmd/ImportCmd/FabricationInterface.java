/*
 * Builds a Swing window that manufactures one product from its formula: substitutes are chosen and
 * the largest quantity the source depot's stock allows is computed before drawing. Clicking an
 * ingredient row loads its lots, and clicking a lot adds a chosen quantity to the basket in
 * cashier.current.productList, after which the needed, added and remaining counts and the per-unit
 * cost are recalculated. Clicks, the remove button, quantity edits and rangizaStock all change the
 * basket, and setData redraws it so table rows and list indices match. Finishing checks expiry and
 * coverage, asks for a destination depot and confirmation, records the cost, calls
 * doFinishFabrication and prints a delivery note.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class FabricationInterface extends JFrame implements ActionListener, MouseListener, KeyListener {

    /**
     * Parses two-digit day, month and year with strict resolution, so an impossible day for the
     * given month fails to parse instead of rolling over.
     */
    DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("ddMMyy", Locale.US)
            .withResolverStyle(ResolverStyle.STRICT);
    /**
     * Wraps the strict formatter; isValid reports whether a string parses with it.
     */
    DateValidatorUsingDateTimeFormatter validator = new DateValidatorUsingDateTimeFormatter(dateFormatter);

    /**
     * The product being manufactured; its code keys the formula lookup and its name and code head
     * the printed note.
     */
    private Product prod;
    private Connection conn;
    private Statement stat;
    /**
     * Depot used for stock lookups and lot lists. The depot radio buttons overwrite it with the
     * chosen destination, and finishFabrication restores the source value right after the dialog.
     */
    private String depot;
    /**
     * Filled when finishing, from the depots allowed for Main.umukozi.AUTO_DEPOT, and turned into
     * radio buttons.
     */
    LinkedList<Depot> depots = new LinkedList<Depot>();
    /**
     * One group for every depot radio button, so only one can be selected; it is cleared after the
     * dialog so the next dialog starts with nothing selected.
     */
    ButtonGroup group = new ButtonGroup();
    JPanel lesDepots2;
    private JFrame frame;
    JLabel POSSIBLESL, ORIGINALL, ADJUSTDL, RAWL, EMBALLAGEL, STOCKL, CHOSENL, BATCHL, DATEXPL, PRIXREV, lblStockTitle;
    JLabel AGASEKE_PROD_L, IZIKENEWE_L, WASHYIZEHO_L, HASIGAEYE_L, PRIX_REVIENT_L;
    JTextField POSSIBLETXT, ORIGINALTXT, ADJUSTEDTXT, EXP_DATE_TXT, BATCH_TXT;
    JButton calcbutton, btnRemove, FINISH_FABRICATION;
    private Cashier cashier;
    private String nom;
    /**
     * Formula lines loaded for prod.code. The same Formula objects are mutated in place:
     * fabing_correspond sets hasCorrespondance and correspondances, and setProdQTY and
     * refreshRemaining write QTY_REMAINING.
     */
    private LinkedList<Formula> formule;
    /**
     * Packaging formula entries, index-aligned with embMaterials and the rows of jtbEmbMaterials,
     * so a row index picks both the product and its formula.
     */
    private LinkedList<Formula> formuleMateriel;
    /**
     * Raw-material formula entries, index-aligned with rawMaterials and the rows of
     * jtblRawMaterial.
     */
    private LinkedList<Formula> formuleRaw;
    private LinkedList<Product> rawMaterials;
    private LinkedList<Product> embMaterials;
    /**
     * qtyPossible is the stock-limited maximum, qtyAjuste the units the user asks for, multi the
     * one-to-many factor, qtyNeeded and qtyRemaining belong to the last selected ingredient, and
     * diff is the adjusted quantity minus qtyAjuste times multi.
     */
    private int qtyPossible = 0, qtyAjuste = 0, multi = 1, qtyNeeded = 0, qtyRemaining = 0, diff = 0;
    private JTable jtblProdStock, jtblRawMaterial, jtbEmbMaterials, jtblAgaseke;
    private DefaultTableModel modelTblStock;
    /**
     * Lots of the ingredient shown in jtblProdStock; row i of that table is element i here.
     */
    private Lot[] getLotOut;
    /**
     * Chooses which list getLaformule searches; raw-material clicks set it true and packaging
     * clicks set it false.
     */
    private boolean isRaw = true;
    /**
     * Per-unit cost of the product being made, recomputed by calcPrixRevient from the basket.
     */
    private double prix_revient = 0;
    private String lang = "ANG";
    /**
     * Adjustment lot added to the basket when the adjusted quantity differs from qtyAjuste times
     * multi; it is removed again if the user declines the confirmation.
     */
    private Lot dif = null;

    /**
     * The order of steps matters: the source depot is stored, the formula is loaded, and
     * substitutes are chosen before getPossibleFabrication, because that method pools substitute
     * stock for lines marked hasCorrespondance. The ingredient lists and an empty basket are
     * created before makeFrame, because the panels fill those lists and read the basket.
     */
    public FabricationInterface(Cashier c, Product prod, String depot, String nom, Connection conn, Statement stat) {
        this.prod = prod;
        this.conn = conn;
        this.stat = stat;
        this.depot = depot;
        this.nom = nom;
        this.lang = Main.lang;
        System.out.println("fabfabfab " + prod.productName);
        this.cashier = c;
        // Records the source depot on the shared db handler; it is passed as the origin to
        // doFinishFabrication.
        cashier.db.depotOrigine = depot;
        this.formule = cashier.db.getFormule2(prod.code);
        fabing_correspond();
        this.qtyPossible = getPossibleFabrication(prod.code, prod.productName);
        // The requested quantity starts at the maximum the stock allows.
        this.qtyAjuste = qtyPossible;
        this.rawMaterials = new LinkedList<Product>();
        this.embMaterials = new LinkedList<Product>();
        // Starts from an empty basket so lines from an earlier operation on the same cashier are
        // not carried over.
        this.cashier.current.productList = new LinkedList<>();
        makeFrame();
    }

    public void makeFrame() {
        // The visible window is this separate frame, which is disposed on close.
        this.frame = new JFrame();
        int width = 1200, height = 800;
        Container content = frame.getContentPane();
        draw(content, width, height);
        frame.setSize(width, height);
        frame.setTitle(prod.productCode + " | " + prod.code + " | " + prod.productName + " " + l(lang, "V_FABRICATION"));
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Splits the window into three panels of 90% of the width and 15%, 70% and 15% of the height;
     * at 1200 by 800 that gives 1080x120, 1080x560 and 1080x120.
     */
    private void draw(Container content, int width, int height) {
        JPanel master = new JPanel();
        master.setPreferredSize(new Dimension(width - 5, height));
        JPanel north = paneNorth(width * 90 / 100, height * 15 / 100);
        JPanel center = paneCenter(width * 90 / 100, height * 70 / 100);
        JPanel south = paneSouth(width * 90 / 100, height * 15 / 100);
        master.add(north, "North");
        master.add(center, "Center");
        master.add(south, "South");
        content.add(master);
        // Listeners are attached only after the panels exist, because btnRemove and
        // FINISH_FABRICATION are created inside them; addNostockProd comes last because its
        // setData call needs jtblAgaseke.
        remove();
        finishFabrication();
        addNostockProd();
    }

    /**
     * Holds the possible quantity (read only), the units to produce and the adjusted output
     * quantity; the last two feed keyReleased on every keystroke.
     */
    private JPanel paneNorth(int width, int height) {
        JPanel content = new JPanel();

        JPanel pnlTitre = new JPanel();
        pnlTitre.add(new JLabel(prod.code + " | " + prod.productName));

        JPanel pnlCalc = new JPanel();
        POSSIBLESL = new JLabel(l(lang, "V_POSSIBLE_QTY") + ": ");
        ORIGINALL = new JLabel(l(lang, "V_PRODUCED") + ": ");
        ADJUSTDL = new JLabel(l(lang, "V_ADJUSTED") + ": ");
        POSSIBLETXT = new JTextField(8);
        POSSIBLETXT.setText(qtyPossible + "");
        POSSIBLETXT.setEditable(false);
        ORIGINALTXT = new JTextField(8);
        ORIGINALTXT.addKeyListener(this);
        ORIGINALTXT.setText(qtyAjuste + "");
        // multi only changes when the formula's one-to-many factor exceeds 1, so a factor of 0 or
        // 1 leaves it at 1.
        if (formule.getFirst() != null && formule.getFirst().FAB_ONE_TO_MANY > 1) {
            multi = formule.getFirst().FAB_ONE_TO_MANY;
        }
        ADJUSTEDTXT = new JTextField(8);
        ADJUSTEDTXT.addKeyListener(this);
        // Adjusted output is units times factor; for example 10 units with a factor of 4 shows 40.
        ADJUSTEDTXT.setText((qtyAjuste * multi) + "");
        calcbutton = new JButton(l(lang, "V_MULTI") + " (" + formule.getFirst().FAB_ONE_TO_MANY + ")");
        calcbutton.setBackground(new Color(157, 205, 18));

        pnlCalc.add(POSSIBLESL);
        pnlCalc.add(POSSIBLETXT);
        pnlCalc.add(ORIGINALL);
        pnlCalc.add(ORIGINALTXT);
        pnlCalc.add(calcbutton);
        pnlCalc.add(ADJUSTDL);
        pnlCalc.add(ADJUSTEDTXT);

        content.add(pnlTitre, "West");
        content.add(pnlCalc, "East");
        return content;
    }

    /**
     * Lays out four equal cells in a 2 by 2 grid, each taking half the width and height; 1080 by
     * 560 gives cells of 540 by 280. The order of adding is raw materials, packaging, lots of the
     * selected ingredient, then the basket.
     */
    private JPanel paneCenter(int width, int height) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(width, height));
        p.setLayout(new GridLayout(2, 2, 3, 3));
        width = width / 2;
        height = height / 2;
        System.out.println("width " + width);
        System.out.println("height " + height);
        JPanel panelProdRaw = rawProdPanel(width, height);

        JPanel panelProdEmb = embProdPanel(width, height);
        JPanel panelProdStock = stockPanel(width, height);
        JPanel panelBatchToTake = agasekePanel(width, height);
        p.add(panelProdRaw);
        p.add(panelProdEmb);
        p.add(panelProdStock);
        p.add(panelBatchToTake);
        return p;
    }

    /**
     * Pre-fills the expiry field with the last day of the next month in ddMMyy form: the month is
     * advanced by one, then the day is set to that month's actual maximum, such as 28, 29, 30 or
     * 31.
     */
    private JPanel paneSouth(int width, int height) {
        SimpleDateFormat DATEFORMAT1 = new SimpleDateFormat("ddMMyy");
        Date toDay = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(toDay);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date nextDate = c.getTime();
        String toDay1 = DATEFORMAT1.format(nextDate);
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(width, height - 20));
        p.setLayout(new BorderLayout());
        JPanel plnB = new JPanel();

        BATCH_TXT = new JTextField(15);
        EXP_DATE_TXT = new JTextField(15);
        // Shows the product's stored cost until calcPrixRevient replaces the label text.
        PRIX_REVIENT_L = new JLabel(l(lang, "V_FAB_PRICE") + ": " + Main.setVirgule(prod.prix_revient));
        plnB.add(new JLabel(l(lang, "V_BATCH") + ": "));
        plnB.add(BATCH_TXT);
        plnB.add(new JLabel(l(lang, "V_DATEEXP") + ": "));
        EXP_DATE_TXT.setText(toDay1);
        plnB.add(EXP_DATE_TXT);
        plnB.add(PRIX_REVIENT_L);
        JPanel plnF = new JPanel();

        JButton btnSend = new JButton("SIMULATE+PRINT");
        btnSend.setBackground(Color.GREEN);

        FINISH_FABRICATION = new JButton(l(lang, "V_RANGIZA") + " " + l(lang, "V_FABRICATION"));
        FINISH_FABRICATION.setBackground(Color.GREEN);
        plnF.add(FINISH_FABRICATION);

        p.add(plnB, "North");
        p.add(plnF, "Center");
        return p;
    }

    /**
     * Lists stock-tracked formula lines whose family is not MATERIEL. A line with substitutes
     * contributes one row per ticked substitute, each carrying the parent's formula quantity, and
     * if none were ticked it contributes no row. rawMaterials, formuleRaw and the table rows are
     * appended together so they share indices.
     */
    private JPanel rawProdPanel(int width, int height) {
        JPanel raw = new JPanel();
        raw.setPreferredSize(new Dimension(width - 5, height));
        height = height - 30;
        
        DefaultTableModel model = new DefaultTableModel(new String[]{"CODE", "DESIGNATION", "QTY FORMULE"}, 0);

        formuleRaw = new LinkedList<>();
        for (int i = 0; i < formule.size(); i++) {
            Formula laformule = formule.get(i);
            Product pp = laformule.p;
            System.out.println(pp.productName + " " + pp.famille);

            // A line qualifies when its product is neither NOSTOCK nor of the MATERIEL family.
            if ((pp == null || !pp.SUIVIE_STOCK.equals("NOSTOCK")) && (pp.famille.equals("MATERIEL") == false) && (pp.SUIVIE_STOCK.equals("NOSTOCK") == false)) {
                if (laformule.hasCorrespondance) {
                    for (int s = 0; s < laformule.correspondances.size(); s++) {
                        pp = laformule.correspondances.get(s).p;
                        rawMaterials.add(pp);
                        formuleRaw.add(laformule.correspondances.get(s));
                        model.addRow(new Object[]{pp.code, pp.productName, laformule.correspondances.get(s).FAB_QTY + ""});
                    }
                } else {
                    rawMaterials.add(pp);
                    formuleRaw.add(laformule);
                    model.addRow(new Object[]{pp.code, pp.productName, laformule.FAB_QTY + ""});
                }
            }

        }

        // Clicks on this table are handled in mouseClicked, which uses the selected row index
        // against rawMaterials and formuleRaw.
        jtblRawMaterial = new JTable();
        jtblRawMaterial.setModel(model);
        jtblRawMaterial.addMouseListener(this);

        JScrollPane scl = new JScrollPane(jtblRawMaterial);
        scl.setPreferredSize(new Dimension(width - 7, height));
        raw.add(new JLabel(l(lang, "V_RAW_MATERIALS")), "North");
        raw.add(scl, "Center");
        return raw;
    }

    /**
     * Counterpart of rawProdPanel for MATERIEL lines that are stock-tracked, filling embMaterials
     * and formuleMateriel.
     */
    private JPanel embProdPanel(int width, int height) {
        JPanel emb = new JPanel();
        emb.setPreferredSize(new Dimension(width - 5, height));
        height = height - 30;
        DefaultTableModel model = new DefaultTableModel(new String[]{"CODE", "DESIGNATION", "QTY FORMULE"}, 0);
        formuleMateriel = new LinkedList<Formula>();
        for (int i = 0; i < formule.size(); i++) {
            Formula laformule = formule.get(i);
            Product pp = laformule.p;

            // Packaging with substitutes is listed once per chosen substitute, so table rows line
            // up with embMaterials and formuleMateriel by index.
            if (pp != null && pp.famille.equals("MATERIEL") && !pp.SUIVIE_STOCK.equals("NOSTOCK")) {
                if (laformule.hasCorrespondance) {
                    for (int s = 0; s < laformule.correspondances.size(); s++) {
                        pp = laformule.correspondances.get(s).p;
                        embMaterials.add(pp);
                        formuleMateriel.add(laformule.correspondances.get(s));
                        model.addRow(new Object[]{pp.code, pp.productName, laformule.correspondances.get(s).FAB_QTY + ""});
                    }
                } else {
                    model.addRow(new Object[]{pp.code, pp.productName, laformule.FAB_QTY + ""});
                    embMaterials.add(pp);
                    formuleMateriel.add(laformule);
                }

            }

        }
        jtbEmbMaterials = new JTable();
        jtbEmbMaterials.setModel(model);
        jtbEmbMaterials.addMouseListener(this);

        JScrollPane scl = new JScrollPane(jtbEmbMaterials);
        scl.setPreferredSize(new Dimension(width - 7, height));
        emb.add(new JLabel(l(lang, "V_EMBALLAGE")), "North");
        emb.add(scl, "Center");
        emb.add(new JLabel(l(lang, "V_HASIGAYE") + ": "), "South");
        return emb;
    }

    /**
     * Splits its cell 80/20 between the lot table and a button column; at a width of 540 that is
     * 432 for the table and 98 for the buttons.
     */
    private JPanel stockPanel(int width, int height) {
        JPanel stockPnl = new JPanel();
        stockPnl.setPreferredSize(new Dimension(width, height));
        height = height - 30;
        stockPnl.setLayout(new BorderLayout());
        JPanel pnlTable = new JPanel();
        pnlTable.setPreferredSize(new Dimension((int) (width * 0.8), height));
        JPanel pnlOptionsTable = new JPanel();
        pnlOptionsTable.setPreferredSize(new Dimension((int) (width * 0.2) - 10, height - 10));
        // Eight grid rows with three empty labels first, so the remove button sits in the fourth
        // row.
        pnlOptionsTable.setLayout(new GridLayout(8, 1, 3, 3));

        // This model is only the initial empty one; setStockTableData installs a new model each
        // time an ingredient is clicked.
        modelTblStock = new DefaultTableModel(new String[]{"CODE", "BATCH", "DATE_EXP", "QTY_LIVE", "PR", "BON", "DEPOT"}, 0);
        jtblProdStock = new JTable();
        jtblProdStock.setModel(modelTblStock);
        jtblProdStock.addMouseListener(this);
        JScrollPane scl = new JScrollPane(jtblProdStock);
        scl.setPreferredSize(new Dimension((int) (width * 0.8) - 5, height));
        lblStockTitle = new JLabel("");
        pnlTable.add(lblStockTitle, "North");
        pnlTable.add(scl, "Center");
        btnRemove = new JButton(l(lang, "V_REMOVE"));
        btnRemove.setBackground(new Color(254, 159, 69));
        pnlOptionsTable.add(new JLabel());
        pnlOptionsTable.add(new JLabel());
        pnlOptionsTable.add(new JLabel());
        pnlOptionsTable.add(btnRemove);
        stockPnl.add(pnlTable, "West");
        stockPnl.add(pnlOptionsTable, "East");
        return stockPnl;
    }

    /**
     * The four labels are filled by setNeeded with the selected ingredient's name, the quantity
     * needed, the quantity added and the quantity remaining.
     */
    private JPanel agasekePanel(int width, int height) {
        JPanel panier = new JPanel();
        panier.setPreferredSize(new Dimension(width - 5, height));
        height = height - 30;
        AGASEKE_PROD_L = new JLabel();
        IZIKENEWE_L = new JLabel();
        WASHYIZEHO_L = new JLabel();
        HASIGAEYE_L = new JLabel();
        panier.add(AGASEKE_PROD_L, "North");
        panier.add(IZIKENEWE_L, "North");
        panier.add(WASHYIZEHO_L, "North");
        panier.add(HASIGAEYE_L, "North");
        jtblAgaseke = new JTable();
        // The table object must exist before setData, because setData installs its model on it.
        setData();
        jtblAgaseke.addMouseListener(this);
        JScrollPane scl = new JScrollPane(jtblAgaseke);
        scl.setPreferredSize(new Dimension(width - 7, height));
        panier.add(scl, "Center");
        return panier;
    }

    /**
     * Removes the selected basket line. The selected row index is used directly as a productList
     * index, which holds because setData adds rows in list order.
     */
    private void remove() {
        btnRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == btnRemove && jtblAgaseke.getSelectedRow() != -1) {
                    int index = jtblAgaseke.getSelectedRow();
                    System.out.println("selected row agaseke " + index);
                    if (cashier.current.productList.size() > 0) {
                        // NOSTOCK lines are inserted by addNostockProd and cannot be removed here.
                        if (cashier.current.productList.get(index).PROD.SUIVIE_STOCK.equals("NOSTOCK") == false) {
                            Lot removedLot = cashier.current.productList.get(index);
                            removedLot.QTY_LIVE = 0;
                            cashier.current.productList.remove(index);
                            setData();
                            // The lookup searches the list picked by isRaw from the last click; if
                            // the removed product is in the other list, the flag is flipped and
                            // the search repeated, and the flag stays flipped afterwards.
                            Formula removedFormula = getLaformule(removedLot.PROD);
                            if (removedFormula == null) {
                                isRaw = !isRaw;
                                removedFormula = getLaformule(removedLot.PROD);
                            }
                            // Recomputes the needed, added and remaining counts for that
                            // ingredient now that its lot is gone, then reloads its lots.
                            setNeeded(removedLot.PROD, removedFormula);
                            setStockTableData(removedLot.PROD);
                        } else {
                            isRaw = true;
                            JOptionPane.showMessageDialog(null, l(lang, "V_NO_STOCK_PRODUCT"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Validation runs in a fixed order: expiry text, coverage of every formula line, then
     * completeness of plain lines. The quantity check runs only if the earlier checks passed, and
     * the last failure sets the message shown.
     */
    private void finishFabrication() {
        FINISH_FABRICATION.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                boolean komeza = true;
                String reason = "";
                String lot = "" + BATCH_TXT.getText();
                String EXP = EXP_DATE_TXT.getText();
                // For the expiry check, any depot named PERIME accepts the date without checks.
                komeza = expAcceptable(EXP);
                if (komeza == false) {
                    reason = "EXPIRE DATE IS EXPIRED: " + EXP + " NOT Acceptable ";
                }

                // With an empty basket the button does nothing and shows no message.
                if (cashier.current.productList.size() > 0) {
                    boolean ziriho = zoseZiriho();
                    System.out.println("zirihoziriho " + ziriho);
                    if (ziriho == false) {
                        komeza = false;
                        reason = "ITEM MISSING IN FORMULA";
                    }
                    if (komeza && noQtyMissing() == false) {
                        komeza = false;
                        reason = "ITEM QUANTITY INCOMPLETE IN FORMULA";
                    }
                    if (komeza) {
                        System.out.println("diffdiffdiffdiff " + diff);
                        // A non-zero diff, such as 42 typed against 10 units times a factor of 4,
                        // becomes an adjustment lot of 2 units at the current cost, coded AJUST01.
                        if (diff != 0) {
                            dif = new Lot(prod.productCode, prod.productName, "AJUST01", null, 0, cashier.db.dateDoc, lot, EXP, null, diff, diff, prix_revient, prix_revient, Main.LOCAL_CURRENCY, 0, 0, "", "", depot, null, prod.NIKI_CODE);
                            // ppp refers to the same object as prod, so prod itself carries
                            // SUIVIE_STOCK set to NOSTOCK from here on.
                            Product ppp = prod;
                            ppp.SUIVIE_STOCK = "NOSTOCK";
                            dif.setProduct(ppp);
                            dif.PRICE = prix_revient;
                            dif.CODE_LOT = "AJUST01";
                            cashier.current.add(dif);
                        }
                        // Final produced quantity is the adjusted field, not units times factor.
                        int qtyNyayo = Integer.parseInt(ADJUSTEDTXT.getText());

                        Lot fabrique = new Lot(prod.productCode, prod.productName, prod.code, null, 0, cashier.db.dateDoc, lot, EXP, null, qtyNyayo, qtyNyayo, prix_revient, prix_revient, Main.LOCAL_CURRENCY, 0, 0, "", "", depot, null, prod.NIKI_CODE);
                        fabrique.setProduct(prod);
                        fabrique.PRIX_REVIENT = prix_revient;

                        // The radio listener may write the chosen depot into the depot field while
                        // the dialog is open; its value afterwards becomes the destination and the
                        // source is put back. If no depot was authorised, the destination equals
                        // the source.
                        depots = cashier.db.getDepot2(Main.umukozi.AUTO_DEPOT);
                        lesDepots2 = RadioButtonDepot(depots);
                        String depotSource = depot;
                        JOptionPane.showMessageDialog(null, lesDepots2, l(lang, "V_DEPOT_DESTINATION"), JOptionPane.INFORMATION_MESSAGE);
                        cashier.db.depotDestination = depot;
                        depot = depotSource;
                        group.clearSelection();

                        System.err.println("(prix_revient) " + prix_revient);
                        System.err.println("Main.setVirgule(prix_revient) " + Main.setVirgule(prix_revient));
                        System.err.println("Double.parseDouble(Main.setVirgule(prix_revient)) * qtyNyayo " + Main.setVirgule(prix_revient * qtyNyayo));
                        // These lines describe the product, quantity, cost and total value, and
                        // are carried on a Supplyer object used as the header of the printed note.
                        String ln2 = " QTE : " + qtyNyayo + "  PRIX REVIENT  : " + Main.setVirgule(prix_revient);
                        String ln3 = " VALEUR TOTAL  : " + Main.setVirgule(prix_revient * qtyNyayo);
                        String ln0 = " " + prod.productName;
                        String ln1 = " " + prod.code;

                        // The text typed here becomes both the client id and the reference of the
                        // document; cancelling the dialog stores null.
                        cashier.current.id_client = JOptionPane.showInputDialog(rootPane, l(lang, "V_URWANDIKORUSABA"));
                        cashier.current.id_employe = nom;
                        // Total value is cost times quantity, for example 250.5 times 40 gives
                        // 10020.0.
                        cashier.current.total4 = prix_revient * qtyNyayo;
                        cashier.current.date = cashier.date;
                        cashier.current.reference = cashier.current.id_client;
                        // Twenty-five empty footer lines for the printed note.
                        cashier.current.footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        cashier.current.client = new Supplyer("", ln0, ln1, ln2, ln3, 0, 0, "", "", "", "", "", Main.LOCAL_CURRENCY, 0, 0, 0, 0, 0, "", "", "", "", "", "");
                        String resultat = ln0 + "\n" + ln2 + "\n" + ln3 + "\n LOT : " + lot + "  EXP :" + EXP;
                        // On acceptance the product's cost is updated and logged as a FABRICATION
                        // price change, then the basket, both depots and the produced lot go to
                        // doFinishFabrication, whose returned string titles the printed note after
                        // "BL ".
                        int v = JOptionPane.showConfirmDialog(rootPane, "  " + resultat, l(lang, "V_ACCEPT_LA"), JOptionPane.YES_NO_OPTION);
                        if (v == JOptionPane.YES_OPTION) {
                            cashier.dbS.updateProductPr(prod.code, prix_revient);
                            cashier.db.changePrice(prod.productCode, prix_revient, "FABRICATION", Main.umukozi.NAMES_ACCOUNT, prod.productName, prod.code);
                            rangizaStock(cashier.dbS.doFinishFabrication(cashier.current, cashier.db.depotOrigine, cashier.db.depotDestination, fabrique));
                        } else if (dif != null) {
                            cashier.current.remove(dif);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, reason);
                    }
                }
            }
        });
    }

    /**
     * For each formula line, a plain line needs some basket lot with the same product code. A
     * substitute line needs the live quantities of all its substitutes together to equal FAB_QTY
     * times qtyAjuste exactly: with 2 per unit and 10 units, 20 passes but 18 or 22 fails. NOSTOCK
     * lines pass through the lots added by addNostockProd. The first failing line is named in a
     * dialog and the scan stops; an empty formula returns false.
     */
    private boolean zoseZiriho() {
        boolean iriho = false;
        for (int i = 0; i < formule.size(); i++) {
            Formula ff = formule.get(i);
            if (ff.hasCorrespondance == false) {
                String item = ff.FAB_CODE_ING;
                for (int a = 0; a < cashier.current.productList.size(); a++) {
                    String agasekeItems = cashier.current.productList.get(a).PROD.code;
                    if (item.equals(agasekeItems)) {
                        iriho = true;
                        break;
                    } else {
                        iriho = false;
                        continue;
                    }
                }
            } else if (ff.hasCorrespondance && ff.correspondances.size() > 0) {
                int agaseke = 0;
                for (Formula child : ff.correspondances) {
                    for (int a = 0; a < cashier.current.productList.size(); a++) {
                        Lot l = cashier.current.productList.get(a);
                        if (l.PROD.code.equals(child.p.code)) {
                            agaseke += l.QTY_LIVE;
                        }
                    }
                }
                // The needed amount for substitute lines uses the units to produce, even for
                // packaging.
                int needed = ff.FAB_QTY * qtyAjuste;
                System.out.println(agaseke + " agasekeagasekeagaseke " + needed);
                if (agaseke == needed) {
                    iriho = true;
                } else {
                    iriho = false;
                }

            }
            if (iriho == false) {
                JOptionPane.showMessageDialog(null, formule.get(i).FAB_NAME_ING + " *** MISSING", l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                break;
            }
        }
        // The result reflects the last line examined, which is the failing line whenever the loop
        // broke.
        return iriho;
    }

    /**
     * Reports the first plain formula line whose QTY_REMAINING is still positive, with that
     * remainder. Substitute lines are skipped here; zoseZiriho checks their totals.
     */
    private boolean noQtyMissing() {
        boolean qtyZiruzuye = true;
        String item = "";
        int rem = 0;
        for (int i = 0; i < formule.size(); i++) {
            Formula f = formule.get(i);
            if (f.hasCorrespondance == false && f.QTY_REMAINING > 0) {
                item = f.FAB_NAME_ING;
                rem = f.QTY_REMAINING;
                qtyZiruzuye = false;
                break;
            }
        }
        if (qtyZiruzuye == false) {
            JOptionPane.showMessageDialog(null, item + " ***" + l(lang, "V_QTY_INCOMPLETE") + "\n\n" + l(lang, "V_REMAINING") + ": " + rem, l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
        }
        return qtyZiruzuye;
    }

    /**
     * Turns each basket lot into a print line with code, name, batch, expiry, starting quantity,
     * price, VAT rate and line total; 20 units at 150.0 gives "3000.0". Any Throwable while
     * printing is logged to the error table through DbHandler. The basket is then emptied and the
     * table redrawn whether printing worked or not, and the result tells whether the print step
     * completed.
     */
    public boolean rangizaStock(String fact) {
        boolean done = false;
        try {
            LinkedList<Lot> toPrint = new LinkedList<>();
            for (int j = 0; j < cashier.current.getProductList().size(); j++) {
                Lot l = cashier.current.getProductList().get(j);
                double prix = l.PRICE;
                Lot k = new Lot(l.CODE_LOT, l.PROD.productName, l.ID_LOTS, l.DATE_EXP, "" + l.QTY_START, prix + "", "" + l.PROD.tva, l.QTY_START * prix + "", "", "", "");
                toPrint.add(k);

            }
            Print p = new Print(toPrint, cashier.db.stat, "LIVRAISON", cashier.date, cashier.current.client, "BL " + fact, cashier.current.reference, 0, 0, 0, cashier.current.footer, Main.epson);
            done = true;
        } catch (Throwable e) {
            System.err.println("ikibazo kibereye muri ibi bice " + e);
            DbHandler.insertError(cashier.db.conn, e + " IMPRESSION ", "sh dp");
        }
        cashier.current.productList = new LinkedList<>();
        setData();
        return done;
    }

    /**
     * Sums each basket lot's share of the per-unit cost. Tracked non-MATERIEL lots are divided by
     * units times factor, while MATERIEL and NOSTOCK lots are divided by the adjusted output. For
     * example, a raw lot of 20 at 150 with 10 units and factor 4 gives 3000/40 = 75, packaging of
     * 40 at 5 with output 40 adds 5, so the cost is 80.
     */
    private double calcPrixRevient() {
        prix_revient = 0;
        for (int i = 0; i < cashier.current.productList.size(); i++) {
            Lot batch = cashier.current.productList.get(i);
            if (batch.PROD.famille.equals("MATERIEL") == false && batch.PROD.SUIVIE_STOCK.equals("NOSTOCK") == false) {
                prix_revient += (((batch.PRIX_REVIENT) * (batch.QTY_LIVE)) / (Integer.parseInt(ORIGINALTXT.getText()) * multi));
            } else {
                prix_revient += (((batch.PRIX_REVIENT) * (batch.QTY_LIVE)) / (Integer.parseInt(ADJUSTEDTXT.getText())));
            }

        }
        // The cost label is refreshed on every recalculation.
        PRIX_REVIENT_L.setText(l(lang, "V_FAB_PRICE") + ": " + Main.setVirgule(prix_revient));
        return prix_revient;
    }

    // Lets the user pick substitute products for ingredients that declare correspondences
    private void fabing_correspond() {
        System.out.println("fabing_correspond " + formule.size());
        // Each line that is not NOSTOCK is examined for substitute codes listed on its product.
        if (formule.size() > 0) {
            for (int i = 0; i < formule.size(); i++) {
                Formula f = formule.get(i);
                if (f.p == null || !f.p.SUIVIE_STOCK.equals("NOSTOCK")) {
                    ArrayList<String> coes = new ArrayList<>();
                    // The correspondence text holds a single code or codes separated by ';', so
                    // "A1;B2" yields two codes; empty text or text containing NULL means there are
                    // no substitutes.
                    if (f.p.correspondance != null && f.p.correspondance.isEmpty() == false && !f.p.correspondance.contains("NULL")) {
                        if (f.p.correspondance.contains(";")) {
                            String[] sp = f.p.correspondance.split(";");
                            if (sp.length > 0) {
                                for (String code : sp) {
                                    coes.add(code);
                                }
                            }
                        } else {
                            coes.add(f.p.correspondance);
                        }
                    }
                    System.out.println(" coes.size " + coes.size());
                    if (coes.size() > 0) {
                        f.hasCorrespondance = true;
                        f.correspondances = new LinkedList<Formula>();
                        LinkedList<JCheckBox> jcheck = new LinkedList<>();

                        JPanel pane = new JPanel();
                        // With fewer than five codes div is 0. GridLayout accepts this because the
                        // row count is non-zero, and it derives the columns from the number of
                        // checkboxes.
                        int div = coes.size() / 5;
                        pane.setLayout(new GridLayout(5, div));
                        Product allProds[] = new Product[coes.size()];
                        for (int ii = 0; ii < coes.size(); ii++) {
                            // The code is embedded in an SQL literal, with single quotes doubled.
                            LinkedList<Product> prods = DbHandler.getProductDepotOrdreStatusCode("", "", "", "CODE='" + coes.get(ii).replace("'", "''") + "'", stat, conn);
                            if (prods.size() > 0) {
                                Product corresp = prods.getFirst();
                                JCheckBox now = new JCheckBox(corresp.code + " " + corresp.productName + " ( " + l(lang, "V_QTYLIVE") + ": " + cashier.dbS.getQuantiteCode(coes.get(ii), depot) + " )");
                                jcheck.add(now);
                                pane.add(now);
                                allProds[ii] = corresp;
                            } else {
                                // A single unknown code turns substitution off for the whole line,
                                // so the ingredient is then treated as a plain line.
                                f.hasCorrespondance = false;
                                JOptionPane.showMessageDialog(null, l(lang, "V_WRONG_CORRESPONDANCE_ITEM_DETECTED") + " ( " + coes.get(ii) + " )", l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        System.out.println(f.FAB_CODE_ING + " f.hasCorrespondance " + f.hasCorrespondance);
                        // This point is reached with substitution still on only when every code
                        // resolved, so coes, jcheck and allProds share indices.
                        if (f.hasCorrespondance) {
                            JOptionPane.showMessageDialog(null, pane, l(lang, "V_SELECTIONE_ITEM_CORRESPONDING") + " " + l(lang, "V_TO") + " --> " + f.p.productName, JOptionPane.INFORMATION_MESSAGE);
                            // Each ticked box becomes a child formula with the parent's quantity,
                            // cost and one-to-many factor, linked back through parent and marked
                            // isCorrespondent. If none is ticked, the list stays empty while
                            // hasCorrespondance remains true.
                            for (int iii = 0; iii < coes.size(); iii++) {
                                if (jcheck.get(iii).isSelected()) {
                                    Formula correspondant = new Formula(f.FAB_CODE, allProds[iii].code, allProds[iii].productName, f.FAB_QTY, f.FAB_REVIENT, 0, f.FAB_ONE_TO_MANY);
                                    correspondant.isCorrespondent = true;
                                    correspondant.parent = f;
                                    correspondant.p = allProds[iii];
                                    f.correspondances.add(correspondant);
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Returns the minimum over stock-tracked lines of the depot stock divided by FAB_QTY, using
     * integer division, with substitute stock pooled. For example, 95 on hand at 10 per unit
     * allows 9 and 40 at 5 per unit allows 8, so the result is 8. Lines with FAB_QTY 0 are
     * ignored, and if no line counts the result stays Integer.MAX_VALUE.
     */
    public int getPossibleFabrication(String code, String name) {
        int possible = Integer.MAX_VALUE;
        System.out.println("formule.size() " + formule.size());
        for (int i = 0; i < formule.size(); i++) {
            Formula f = formule.get(i);
            if (f.p == null || !f.p.SUIVIE_STOCK.equals("NOSTOCK")) {
                int allStock = 0;
                if (f.hasCorrespondance) {
                    for (int s = 0; s < f.correspondances.size(); s++) {
                        allStock += cashier.dbS.getQuantiteCode(f.correspondances.get(s).FAB_CODE_ING, depot);
                    }
                } else {
                    allStock = cashier.dbS.getQuantiteCode(f.FAB_CODE_ING, depot);
                }

                System.out.println(allStock + "  allStock  " + (f.FAB_QTY != 0 ? "" + allStock / f.FAB_QTY : "-") + "   (allStock/f.FAB_QTY) " + possible);
                if (f.FAB_QTY != 0 && (allStock / f.FAB_QTY) < possible) {
                    possible = allStock / f.FAB_QTY;
                }

            }
        }
        return possible;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Raw and packaging clicks set isRaw, load that ingredient's lots and needed counts, and clear
     * the other table's selection. A click on a lot asks for a quantity to move into the basket.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == jtblRawMaterial) {
            isRaw = true;
            int index = jtblRawMaterial.getSelectedRow();
            System.out.println("selected product " + rawMaterials.get(index));
            Product selectedP = rawMaterials.get(index);
            setStockTableData(selectedP);
            setNeeded(selectedP, formuleRaw.get(index));
            jtbEmbMaterials.clearSelection();
        } else if (e.getSource() == jtbEmbMaterials) {
            isRaw = false;
            int index = jtbEmbMaterials.getSelectedRow();
            System.out.println("selected product " + embMaterials.get(index));
            Product selectedP = embMaterials.get(index);
            setStockTableData(selectedP);
            setNeeded(selectedP, formuleMateriel.get(index));
            jtblRawMaterial.clearSelection();

        } else if (e.getSource() == jtblProdStock) {
            int index = jtblProdStock.getSelectedRow();
            if (getLotOut != null && getLotOut.length > 0) {
                Lot l = getLotOut[index];
                // A cancelled dialog returns null, and Integer.parseInt(null) throws
                // NumberFormatException, which the catch below handles.
                String UHISEMO_QTY = JOptionPane.showInputDialog(l(lang, "V_QTY_USHAKA_GUKORE") + "\n" + l(lang, "V_BATCH") + ": " + l.ID_LOTS + "\n" + l(lang, "V_QTYLIVE") + ": " + l.QTY_LIVE, "0");
                try {
                    int qtyUhisemo = Integer.parseInt(UHISEMO_QTY);
                    System.out.println("qtyUhisemo " + qtyUhisemo);
                    // The quantity must not exceed the lot's live stock and must not be zero.
                    if (qtyUhisemo <= l.QTY_LIVE) {
                        if (qtyUhisemo != 0) {
                            if (cashier.current.productList.size() > 0) {
                                System.out.println("qtyRemaining " + qtyRemaining);
                                // When the basket already has lines, the quantity is also capped
                                // by the remainder of the last selected ingredient, and the same
                                // batch cannot be added twice. With an empty basket only the
                                // expiry is checked.
                                if (qtyUhisemo <= qtyRemaining) {
                                    if (batchExist(l) == false && expAcceptable(l.DATE_EXP) == true) {
                                        // The lot object from getLotOut is itself changed to the
                                        // chosen quantity and priced at its cost before it joins
                                        // the basket.
                                        l.QTY_LIVE = qtyUhisemo;
                                        l.QTY_START = qtyUhisemo;
                                        l.PRICE = l.PRIX_REVIENT;

                                        cashier.current.productList.add(l);
                                    } else {
                                        JOptionPane.showMessageDialog(null, l(lang, "V_DESIGNATION") + ": " + l.NAME + "\n\n"
                                                + l(lang, "V_DATEEXP") + ": " + l.DATE_EXP + "\n"
                                                + l(lang, "V_BATCH") + ": " + l.ID_LOTS + "\n\n"
                                                + l(lang, "V_EXISTE"), l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, l(lang, "V_EXCEEDING") + " \n\n " + l(lang, "V_HASIGAYE") + ": " + qtyRemaining, l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                if (expAcceptable(l.DATE_EXP) == true) {

                                    l.QTY_LIVE = qtyUhisemo;
                                    l.QTY_START = qtyUhisemo;
                                    l.PRICE = l.PRIX_REVIENT;
                                    cashier.current.productList.add(l);

                                }

                            }
                            // These refreshes run even when the lot was refused in one of the
                            // nested checks above.
                            setData();
                            setNeeded(l.PROD, getLaformule(l.PROD));
                            calcPrixRevient();
                        } else {
                            JOptionPane.showMessageDialog(null, "0" + l(lang, "V_IS_NOT_VALID"), l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_QTY_INSUFFISA") + "\n"
                                + l(lang, "V_LOT") + ": " + l.ID_LOTS + "\n"
                                + l(lang, "V_LIVE") + ": " + l.QTY_LIVE + "\n"
                                + "WASHYIZEHO: " + qtyUhisemo, l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                    }
                } catch (NumberFormatException ex) {
                    System.err.println("WRONG NUMBER FORMAT " + ex);
                    JOptionPane.showMessageDialog(null, l(lang, "V_WRONG_NUMBER_FORMAT"), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (e.getSource() == jtblProdStock) {
            JOptionPane.showInputDialog(null, "QTY");

        }
    }

    @Override
    public void mousePressed(MouseEvent e
    ) {
    }

    @Override
    public void mouseReleased(MouseEvent e
    ) {
    }

    @Override
    public void mouseEntered(MouseEvent e
    ) {
    }

    @Override
    public void mouseExited(MouseEvent e
    ) {
    }

    @Override
    public void keyTyped(KeyEvent e
    ) {

    }

    @Override
    public void keyPressed(KeyEvent e
    ) {

    }

    /**
     * Returns the first entry in the list picked by isRaw whose FAB_CODE_ING equals the product
     * code, or null when there is none.
     */
    private Formula getLaformule(Product p) {
        if (isRaw) {
            for (int i = 0; i < formuleRaw.size(); i++) {
                Formula ff = formuleRaw.get(i);
                if (ff.FAB_CODE_ING.equals(p.code)) {
                    return ff;
                }
            }
        } else {
            for (int i = 0; i < formuleMateriel.size(); i++) {
                Formula ff = formuleMateriel.get(i);
                if (ff.FAB_CODE_ING.equals(p.code)) {
                    return ff;
                }
            }
        }
        return null;
    }

    /**
     * Every key release re-reads the whole field, so clearing it produces the number-format
     * dialog.
     */
    @Override
    public void keyReleased(KeyEvent e
    ) {
        if (e.getSource() == ORIGINALTXT) {
            try {
                String sInput = ORIGINALTXT.getText();
                int input = Integer.parseInt(sInput);
                // Up to the possible quantity, the units field sets qtyAjuste, recomputes the
                // output as units times factor, rescales NOSTOCK basket lines, then recalculates
                // cost and remainders.
                if (input <= qtyPossible) {
                    qtyAjuste = input;
                    int og = qtyAjuste * multi;
                    ADJUSTEDTXT.setText(og + "");
                    updateAgasekeOnQtyChange(og, qtyAjuste);
                    calcPrixRevient();
                    refreshRemaining();
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_EXCEEDING_POSSIBLE"), l(lang, "V_ATTENTION"), JOptionPane.ERROR_MESSAGE);
                    qtyAjuste = qtyPossible;
                    ORIGINALTXT.setText(qtyAjuste + "");
                    ADJUSTEDTXT.setText((qtyAjuste * multi) + "");
                }
            } catch (NumberFormatException ee) {
                System.err.println("WRONG NUMBER FORMAT " + ee);
                JOptionPane.showMessageDialog(null, l(lang, "V_WRONG_NUMBER_FORMAT") + "\n" + ORIGINALTXT.getText(), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        } else if (e.getSource() == ADJUSTEDTXT) {
            try {
                int og = qtyAjuste * multi;
                // diff is the typed output minus units times factor, for example 42 against 10
                // times 4 gives 2, which finishFabrication books as an adjustment lot.
                diff = Integer.parseInt(ADJUSTEDTXT.getText()) - og;
                updateAgasekeOnQtyChange(Integer.parseInt(ADJUSTEDTXT.getText()), qtyAjuste);
            } catch (NumberFormatException ee) {
                System.err.println("WRONG NUMBER FORMAT " + ee);
                JOptionPane.showMessageDialog(null, l(lang, "V_WRONG_NUMBER_FORMAT") + "\n" + ADJUSTEDTXT.getText(), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * For plain, stock-tracked lines, QTY_REMAINING becomes the needed amount minus what the
     * basket holds for that code. Packaging needs the adjusted output, and other lines need
     * FAB_QTY times units.
     */
    private void refreshRemaining() {
        for (int i = 0; i < formule.size(); i++) {
            Formula f = formule.get(i);
            if (f.hasCorrespondance == false && f.p != null && !f.p.SUIVIE_STOCK.equals("NOSTOCK")) {
                int needed = f.p.famille.equals("MATERIEL") ? Integer.parseInt(ADJUSTEDTXT.getText()) : f.FAB_QTY * qtyAjuste;
                f.QTY_REMAINING = needed - addedQty(f.FAB_CODE_ING);
            }
        }
    }

    /** The quantity of the basket lines of this ingredient code. */
    private int addedQty(String code) {
        int added = 0;
        for (int i = 0; i < cashier.current.productList.size(); i++) {
            Lot l = cashier.current.productList.get(i);
            // Basket lots are matched on CODE_LOT, the same field setData shows in the CODE
            // column.
            if (l.CODE_LOT.equals(code)) {
                added += l.QTY_LIVE;
            }
        }
        return added;
    }

    /**
     * Replaces getLotOut with the lots of this product in the source depot, so the next lot click
     * indexes the new array, and shows their total live quantity in the title; lots of 12 and 30
     * show 42.
     */
    private void setStockTableData(Product p) {
        getLotOut = cashier.dbS.getLotOut(p.code, depot);
        DefaultTableModel model = new DefaultTableModel(new String[]{"CODE", "BATCH", "DATE_EXP", "QTY_LIVE", "PR", "BON", "DEPOT"}, 0);
        int live = 0;
        for (int i = 0; i < getLotOut.length; i++) {
            Lot l = getLotOut[i];
            live += l.QTY_LIVE;
            model.addRow(new Object[]{l.CODE_LOT, l.ID_LOTS, l.DATE_EXP, l.QTY_LIVE + "", l.PRIX_REVIENT + "", l.BON_LIVRAISON, l.DEPOT});
        }
        lblStockTitle.setText(p.productName + " ( " + l(lang, "V_QTYLIVE") + ": " + live + " )");
        jtblProdStock.setModel(model);
    }

    /**
     * A lot counts as already present when product id, batch, expiry and delivery note all match a
     * basket line.
     */
    private boolean batchExist(Lot l) {
        boolean iriho = false;
        if (cashier.current.productList.size() > 0) {
            for (int i = 0; i < cashier.current.productList.size(); i++) {
                Lot li = cashier.current.productList.get(i);
                if (li.ID_PRODUCT == l.ID_PRODUCT && li.ID_LOTS.equals(l.ID_LOTS) && li.DATE_EXP.equals(l.DATE_EXP) && li.BON_LIVRAISON.equals(l.BON_LIVRAISON)) {
                    iriho = true;
                }
            }
        }
        return iriho;
    }

    /**
     * Rebuilds the basket table from scratch in list order, so row i is productList element i,
     * which remove and mouseClicked rely on.
     */
    private void setData() {
        DefaultTableModel model = new DefaultTableModel(new String[]{"CODE", "PROD NAME", "QTY", "PR", "BATCH", "EXP"}, 0);
        for (int i = 0; i < cashier.current.productList.size(); i++) {
            Lot l = cashier.current.productList.get(i);
            model.addRow(new Object[]{l.CODE_LOT, l.NAME, l.QTY_LIVE, Main.setVirgule(l.PRIX_REVIENT), l.ID_LOTS, l.DATE_EXP});
        }
        jtblAgaseke.setModel(model);
        jtblAgaseke.setBackground(Color.WHITE);
        jtblAgaseke.setGridColor(Color.PINK);
        jtblAgaseke.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widens the product name column.
        jtblAgaseke.getColumnModel().getColumn(1).setPreferredWidth(300);
        jtblAgaseke.setRowHeight(30);
        jtblAgaseke.doLayout();
        jtblAgaseke.validate();
    }

    /**
     * Checks that the expiry text is a future ddMMyy date. Each failing case shows its own dialog
     * and returns false.
     */
    boolean expAcceptable(String date) {
        if (depot.equals("PERIME")) {
            return true;
        } else {
            try {
                // Parsing the whole string first makes any non-digit input throw
                // NumberFormatException and land in the date-format dialog. A string shorter than
                // six characters throws StringIndexOutOfBoundsException from substring, which lands
                // there too.
                Integer in_int = new Integer(date);
                int in = in_int.intValue();
                in_int = new Integer(date.substring(0, 2));
                int j = in_int.intValue();
                // Day must be 1 to 31, month 1 to 12, and the two-digit year 1 to 49.
                if (j < 32 && j > 0) {
                    in_int = new Integer(date.substring(2, 4));
                    int m = in_int.intValue();
                    if (m < 13 && m > 0) {
                        in_int = new Integer(date.substring(4, 6));
                        int A = in_int.intValue();
                        if (A < 50 && A > 0) {
                            // Rearranges DDMMYY into the number YYMMDD, so a later date is a
                            // larger number, and compares it with cashier.dateDoc.
                            String createString = date.substring(4, 6) + date.substring(2, 4) + date.substring(0, 2);
                            int equi = new Integer(createString).intValue();

                            if ((cashier.dateDoc) < equi) {
                                // Only the first six characters are checked, so a longer digit
                                // string passes the range checks but is refused here without a
                                // dialog.
                                if (date.length() > 6) {
                                    System.out.println((cashier.dateDoc) + "<tooo much");
                                    return false;
                                } else {
                                    System.out.println((cashier.dateDoc) + "<" + equi);
                                    return true;
                                }
                            } else {
                                System.out.println((cashier.dateDoc) + ">" + equi);
                                JOptionPane.showMessageDialog(rootPane, l(lang, "V_DATE_ECHUE") + date, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, l(lang, "V_FORMAT_ANNEE") + " A<50 && A>0  :" + m, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, l(lang, "V_INYANDIKOYUKWEZ") + " m<13 && m>0 :" + m, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, l(lang, "V_INYANDIKOYUMUNS") + " j<30&& j>0 :" + j, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                }
                // Reached after any of the range or past-date dialogs above.
                return false;
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                JOptionPane.showMessageDialog(rootPane, l(lang, "V_DATE_FORMAT") + date, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                return false;
            }
        }
    }

    /**
     * Shows the quantity needed, already added and still remaining for the selected ingredient. A
     * substitute is labelled with its parent's name, and the quantities of every sibling
     * substitute count together.
     */
    private void setNeeded(Product selectedP, Formula laformule) {
        if (laformule.isCorrespondent) {
            AGASEKE_PROD_L.setText(selectedP.productName + " ~~ " + laformule.parent.p.productName);
        } else {
            AGASEKE_PROD_L.setText(selectedP.productName);
        }

        qtyNeeded = 0;
        // isRaw decides the rule: raw lines need FAB_QTY times units, so 2 per unit times 10 gives
        // 20, while packaging needs the adjusted output, such as 42.
        if (isRaw) {
            qtyNeeded = laformule.FAB_QTY * qtyAjuste;
        } else {
            qtyNeeded = Integer.parseInt(ADJUSTEDTXT.getText());
        }

        IZIKENEWE_L.setText(" | " + l(lang, "V_BASHAKAGA") + " = " + qtyNeeded);
        String strAdded = " | " + l(lang, "V_ADDED") + " = ";
        int added = 0;

        if (laformule.isCorrespondent && cashier.current.productList.size() > 0) {
            // sum the quantities of every substitute of the parent ingredient

            for (int s = 0; s < laformule.parent.correspondances.size(); s++) {
                added += addedQty(laformule.parent.correspondances.get(s).p.code);
            }

        } else if (cashier.current.productList.size() > 0) {
            added = addedQty(selectedP.code);

        }

        strAdded += added;
        WASHYIZEHO_L.setText(strAdded);
        // A positive remainder is shown in red; zero or an overshoot is shown in green.
        qtyRemaining = qtyNeeded - added;
        HASIGAEYE_L.setText(" | " + l(lang, "V_HASIGAYE") + ": " + qtyRemaining);
        if (qtyRemaining > 0) {
            HASIGAEYE_L.setForeground(Color.red);
        } else {
            HASIGAEYE_L.setForeground(Color.green);
        }
        // The remainder is stored on the formula so noQtyMissing can see it at finish time.
        setProdQTY(qtyNeeded, qtyRemaining, laformule);
    }

    /**
     * Puts every NOSTOCK ingredient into the basket automatically at FAB_QTY times units and at
     * the product's own cost, because such lines have no lots to pick from.
     */
    private void addNostockProd() {
        for (int i = 0; i < formule.size(); i++) {
            Formula laformule = formule.get(i);
            // Looks up each ingredient by code, with quotes doubled for the SQL literal; a code
            // with no product yields null and is skipped.
            Product pp = DbHandler.getProductDepotOrdreStatusCode("", "", "", "CODE='" + laformule.FAB_CODE_ING.replace("'", "''") + "'", cashier.db.stat, cashier.db.conn).peekFirst();
            int qty = laformule.FAB_QTY * qtyAjuste;

            if (pp != null && pp.SUIVIE_STOCK.equals("NOSTOCK")) {
                Lot toInsert = new Lot(pp.productCode, null, pp.code, null, pp.prix_revient, 251111, "NA", "010125", null, qty, qty, pp.prix_revient, pp.prix_revient, "RWF", 1, 0, "NA", "NA", depot, null, pp.NIKI_CODE);
                toInsert.setProduct(pp);
                // The per-unit formula quantity is kept on the lot so updateAgasekeOnQtyChange can
                // rescale it later.
                toInsert.FAB_QTY = laformule.FAB_QTY;
                cashier.current.add(toInsert);
            }

        }
        setData();
    }

    /**
     * The first parameter shadows the field of the same name and carries the output quantity, so
     * the field itself is untouched. NOSTOCK packaging lines take that output, other NOSTOCK lines
     * take toProduce times their FAB_QTY (10 units at 3 gives 30), and tracked lots are left as
     * they are.
     */
    private void updateAgasekeOnQtyChange(int qtyAjuste, int toProduce) {

        if (cashier.current.productList.size() > 0) {
            for (int i = 0; i < cashier.current.productList.size(); i++) {
                Lot s = cashier.current.productList.get(i);
                if (s.PROD.SUIVIE_STOCK.equals("NOSTOCK") && s.PROD.famille.equals("MATERIEL")) {
                    s.QTY_LIVE = qtyAjuste;
                    s.QTY_START = qtyAjuste;
                } else if (s.PROD.SUIVIE_STOCK.equals("NOSTOCK")) {
                    s.QTY_LIVE = toProduce * s.FAB_QTY;
                    s.QTY_START = toProduce * s.FAB_QTY;
                }

            }
            setData();
        }
    }

    /**
     * Builds one radio button per depot code, in two columns with depots.size()/2 rows. With one
     * depot the row count is 0, which GridLayout allows because the column count is non-zero.
     */
    public JPanel RadioButtonDepot(LinkedList<Depot> depots) {
        JPanel radioPanel = new JPanel(new GridLayout(depots.size() / 2, 2));

        for (int i = 0; i < depots.size(); i++) {
            Depot dep = depots.get(i);
            JRadioButton pro = new JRadioButton(dep.CODE_DEPOT);
            pro.setActionCommand(dep.CODE_DEPOT);
            group.add(pro);
            pro.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e
                ) {
                    boolean authorise = true;
                    // The listener receives the depot code as its action command and looks it up
                    // again in the list.
                    String commingDepot = e.getActionCommand();
                    for (int i = 0; i < depots.size(); i++) {
                        Depot dep = depots.get(i);

                        // The first depot with that code decides, and the loop stops there.
                        if (dep.CODE_DEPOT != null && dep.CODE_DEPOT.equals(commingDepot)) {
                            // a depot whose address starts with '#' is password protected
                            if (dep.ADRESSE.contains("#")) {
                                // A '#' is prepended to the typed text, which must then equal the
                                // whole ADRESSE. A cancelled prompt gives the text "#null", which
                                // is compared like any other input.
                                String pwd = "#" + JOptionPane.showInputDialog(rootPane, "PWD ");
                                if (pwd == null || pwd.equals(dep.ADRESSE) == false) {
                                    authorise = false;
                                }
                            }
                            break;
                        }

                    }
                    // Only an authorised choice changes the depot field, which finishFabrication
                    // then reads as the destination.
                    if (authorise) {
                        depot = commingDepot;
                    } else {
                        JOptionPane.showMessageDialog(rootPane, l(lang, "V_NTUBYEMEREWE") + "!");
                    }

                }
            }
            );
            radioPanel.add(pro);
        }

        return radioPanel;
    }

    /**
     * Looks up the display text for a key in the given language through cashier.db.
     */
    private String l(String lang, String key) {
        return cashier.db.l(lang, key);
    }

    /**
     * For a plain line, copies the remainder onto every formula entry with the same ingredient
     * code, including the one passed in; substitute formulas keep their QTY_REMAINING.
     */
    private void setProdQTY(int qtyNeeded, int qtyRemaining, Formula laformule) {
        for (int i = 0; i < formule.size(); i++) {
            if (laformule.hasCorrespondance == false && laformule.FAB_CODE_ING.equals(formule.get(i).FAB_CODE_ING)) {
                formule.get(i).QTY_REMAINING = qtyRemaining;
                laformule.QTY_REMAINING = qtyRemaining;
            }
        }

        System.err.println(laformule.FAB_NAME_ING + "\tNeeded: " + qtyNeeded + "\tRemaining: " + laformule.QTY_REMAINING);
    }

    /**
     * Reports whether a string parses with the formatter it was given, returning false on
     * DateTimeParseException.
     */
    private static class DateValidatorUsingDateTimeFormatter {

        private DateTimeFormatter dateFormatter;

        public DateValidatorUsingDateTimeFormatter(DateTimeFormatter dateFormatter) {
            this.dateFormatter = dateFormatter;
        }

        public boolean isValid(String dateStr) {
            try {
                this.dateFormatter.parse(dateStr);
            } catch (DateTimeParseException e) {
                return false;
            }
            return true;
        }
    }
}
