/*
 * Swing panel that edits one product's purchasing data: the suppliers that sell it, with price and
 * terms (PRIX_ACHAT rows), and the manufacturers that make it, with packing and dimensions
 * (fabricant_product rows). The constructor loads the principal supplier and manufacturer, fills
 * the two selection lists and registers listeners. view and viewFab then query the rows into
 * lotlistfrss and fp and into tables whose rows line up with those lists. Clicking a list entry or
 * a table row copies stored values into the text fields; the ADD buttons insert or update from the
 * fields, and the REMOVE buttons delete after a confirmation and then rebuild through view or
 * viewFab. Queries share the DbHandler's outResult and psInsert fields, so a result must be read
 * before the next query replaces it.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Built as a JPanel for a caller to place in a window; all setup happens in the constructor, so
 * creating an instance already runs the initial queries.
 */
public class ShowFabricant extends JPanel {

    /**
     * Supplier-side fields (PRIX_FRSS, CODE_FRSS, incot, DELAIS_LIVRAISON, UNITE_ACHAT,
     * MIN_UNITE_ACHAT, DESIGNATION2) feed the PRIX_ACHAT writes in send; manufacturer-side fields
     * (QTECMD, POIDS, LONGEUR, LARGEUR, HAUTEUR) feed the fabricant_product writes in UpDate.
     */
    JTextField QTECMD, POIDS, LONGEUR, LARGEUR, HAUTEUR, PRIX_FRSS, CODE_FRSS, incot, DELAIS_LIVRAISON, UNITE_ACHAT, MIN_UNITE_ACHAT, DESIGNATION2;
    /**
     * FRSS holds Supplyer objects and FABRICANT holds Fabricant objects, as filled by getFrss and
     * getFab; every listener casts the selected value to those types, and list indices match the
     * frss and fabricant lists.
     */
    JList FABRICANT, FRSS;
    JLabel incotL, FABRICANTL, FRSSL, QTECMDL, POIDSL, LONGEURL, LARGEURL, HAUTEURL, CODE_FRSSL, DESIGNATIONL, DELAIS_LIVRAISONL, UNITE_ACHATL, MIN_UNITE_ACHATL, FRSS_PPLEL;
    /**
     * Rows line up with lotlistfrss because the model is built in list order and no sorter is set;
     * clicks and removals use the selected row index directly into that list.
     */
    JTable jTableFrss = new JTable();
    /**
     * Filled by view with a reduced set of columns: supplier, price, currency, manufacturer and
     * converted price.
     */
    JTable jTableFrssItem = new JTable();
    /**
     * Rows line up with fp, so fabJTable reads fp at the selected row index.
     */
    JTable jTableFab = new JTable();
    JButton addFrss, addFab, removeFab, removeFrss, FRSS_PPLE;
    DbHandler db;
    JButton send = new JButton("ADD");
    String desi;
    /**
     * Numeric product id, used for the PRIX_ACHAT insert, the DP quantity sum and the
     * principal-supplier update.
     */
    int id = 0;
    String article2 = "";
    /**
     * Product code; it is the key for nearly every query and write in this panel.
     */
    String codeS = "";
    Product product = null;
    /**
     * One Lot per fabricant_product row of this product, rebuilt by viewFab.
     */
    LinkedList<Lot> fp =new LinkedList<>();
    /**
     * One Lot per PRIX_ACHAT row of this product joined with its supplier, rebuilt by view.
     */
    LinkedList<Lot> lotlistfrss =new LinkedList<>();
    /**
     * Principal supplier and manufacturer of the product; either can be null, and each use checks
     * for that first.
     */
    Supplyer frssPle;
    Fabricant fabPle;
    /**
     * Loaded by getFrss and getFab; their order defines the indices of the FRSS and FABRICANT
     * lists.
     */
    LinkedList<Supplyer> frss;
    LinkedList<Fabricant> fabricant;
    /**
     * Positions of the principal manufacturer and supplier inside fp and lotlistfrss, read by
     * setPle; if no row matches they keep their previous value, initially 0, so setPle then shows
     * the first row.
     */
    int fabIndexPle = 0;
    int frssIndexPle = 0;
    /**
     * Positions of the principal supplier and manufacturer inside the JLists, set by getFrss and
     * getFab, and used to preselect entries.
     */
    int indexFrss, indexFab;
    String codeF = "";
    /**
     * Exchange rates returned by taux to convert USD and EURO prices.
     */
    double usd, euro;
    /**
     * Holds the row with the lowest converted price after each view call.
     */
    Lot wamake = new Lot("", "", "", "", "", "", "", "", "", "", "");
    /**
     * User name passed to insertChangePrice when a manufacturer is deleted.
     */
    String name;

    /**
     * Order matters: the principal supplier and manufacturer must be loaded before makeFrame,
     * because getFrss and getFab compare against them to set indexFrss and indexFab. view and
     * viewFab must run before setPle, which reads the lists and indices they fill.
     */
    ShowFabricant(DbHandler db, Product product, double usd, double euro, String name) {
        send.setBackground(Color.GREEN);
        this.db = db;
        frssPle = DbHandler.getFrss(product.FRSS_PRINCIPALE, db.stat, db.conn);
        fabPle = db.getFab(product.CODE_FAB);
        this.usd = usd;
        this.euro = euro;
        this.name = name;

        // An empty manufacturer code means none is set and gives no warning; a non-empty code that
        // getFab could not resolve shows the dialog, and loading still continues.
        if (fabPle == null && !product.CODE_FAB.equals("")) {
            JOptionPane.showConfirmDialog(null, "ERREUR", "Fabricant n'existe pas " + (product.CODE_FAB), JOptionPane.YES_NO_OPTION);
        }
        codeF = product.CODE_FAB;
        id = product.productCode;
        desi = product.productName;
        codeS = product.code;
        makeFrame();
        // Preselects only when both principals were found; an entry absent from its list leaves
        // its index at 0, so the first entry gets selected.
        if (frssPle != null && (fabPle != null)) {
            FRSS.setSelectedIndex(indexFrss);
            FABRICANT.setSelectedIndex(indexFab);
        }
        // Registers the addFab listener; send below registers addFrss. Both only attach listeners
        // and do not write anything yet.
        UpDate();
        send();
        // Loads the price and manufacturer rows into lotlistfrss, fp and both tables, and finds
        // frssIndexPle and fabIndexPle.
        view(codeS);
        viewFab(codeS);
        // Copies the principal rows into the text fields, only when both principals exist.
        if (frssPle != null && (fabPle != null)) {
            setPle();
        }
        draw();
        fple();
        fab();
        fabJTable();
        frssJTable();
        removeFab();
        removePrix();
        updatePple();;
    }

    /**
     * Creates the lists and fills them through getFrss and getFab before the text fields exist;
     * getFrss and getFab touch only the lists and collections.
     */
    public void makeFrame() {
        FRSS = new JList();
        FABRICANT = new JList();
        getFrss();
        getFab();
        PRIX_FRSS = new JTextField();
        incot = new JTextField();
        QTECMD = new JTextField();
        POIDS = new JTextField();
        LONGEUR = new JTextField();
        LARGEUR = new JTextField();
        HAUTEUR = new JTextField();
        CODE_FRSS = new JTextField();
        DESIGNATION2 = new JTextField();

        DESIGNATIONL = new JLabel("DESIGNATION");

        // String concatenation turns a null frssPle into the text " null".
        FRSS_PPLEL = new JLabel(" " + frssPle);

        FRSS_PPLE = new JButton(" FRSS PRINCIPALE");

        CODE_FRSSL = new JLabel("CODE_FRSS");
        QTECMDL = new JLabel("   COND POIDS");
        POIDSL = new JLabel("   POIDS en G");
        LONGEURL = new JLabel("   LONGEUR en MM");
        LARGEURL = new JLabel("   LARGEUR");
        HAUTEURL = new JLabel("   HAUTEUR");
        FRSSL = new JLabel("  PRIX FRSS");
        addFrss = new JButton("ADD FRSS");
        addFab = new JButton("ADD FABRICANT");
        removeFrss = new JButton("REMOVE FRSS");
        removeFrss.setBackground(Color.ORANGE);
        removeFab = new JButton("REMOVE FABRICANT");
        removeFab.setBackground(Color.ORANGE);
        UNITE_ACHAT = new JTextField();
        UNITE_ACHATL = new JLabel("MOQ");
        MIN_UNITE_ACHAT = new JTextField();
        MIN_UNITE_ACHATL = new JLabel("MIN UNITE D'ACHAT");
        DELAIS_LIVRAISON = new JTextField();
        DELAIS_LIVRAISONL = new JLabel("  DELAIS LIVRAISON");
        incotL = new JLabel("   INCOTERMES");
    }

    /**
     * Lays the widgets into this panel and sizes it; it must run after makeFrame, since westPane
     * adds the components makeFrame created.
     */
    public void draw() {
        Container content = this;
        System.out.println("west");
        westPane(content);
        setSize(950, 700);
        setVisible(true);

    }

    /**
     * Stacks four rows in a 4x1 grid, top to bottom: the supplier price table, then the supplier
     * list beside its form, then the principal-supplier button above the manufacturer table, then
     * the manufacturer list beside its form.
     */
    public void westPane(Container content) {
        JPanel master = new JPanel();

        master.setLayout(new GridLayout(4, 1));
        master.setPreferredSize(new Dimension(900, 650));
        JPanel frssPane = new JPanel();
        frssPane.setBackground(Color.red);
        frssPane.setLayout(new GridLayout(1, 2));
        JScrollPane SFRSS = new JScrollPane(FRSS);
        frssPane.add(SFRSS);

        JPanel frssPane1 = new JPanel();
        // Nine label/field pairs, filled row by row in the order they are added, so a new pair
        // needs the row count raised.
        frssPane1.setLayout(new GridLayout(9, 2));
        frssPane1.add(CODE_FRSSL);
        frssPane1.add(CODE_FRSS);
        frssPane1.add(FRSSL);
        frssPane1.add(PRIX_FRSS);
        frssPane1.add(incotL);
        frssPane1.add(incot);
        frssPane1.add(DELAIS_LIVRAISONL);
        frssPane1.add(DELAIS_LIVRAISON);
        frssPane1.add(MIN_UNITE_ACHATL);
        frssPane1.add(MIN_UNITE_ACHAT);
        frssPane1.add(UNITE_ACHATL);
        frssPane1.add(UNITE_ACHAT);
        frssPane1.add(DESIGNATIONL);
        frssPane1.add(DESIGNATION2);
        frssPane1.add(new JLabel("   "));
        frssPane1.add(addFrss);
        frssPane1.add(new JLabel("  REMOVE "));
        frssPane1.add(removeFrss);
        frssPane.add(frssPane1);

        JPanel panelD = new JPanel();
        panelD.setPreferredSize(new Dimension(400, 550));
        panelD.setLayout(new GridLayout(7, 2));
        JScrollPane SFAB = new JScrollPane(FABRICANT);
        JPanel fabPane = new JPanel();
        fabPane.setLayout(new GridLayout(1, 2));
        FABRICANT.setBackground(Color.lightGray);
        fabPane.add(SFAB);
        panelD.add(QTECMDL);
        panelD.add(QTECMD);
        panelD.add(POIDSL);
        panelD.add(POIDS);
        panelD.add(LONGEURL);
        panelD.add(LONGEUR);
        panelD.add(LARGEURL);
        panelD.add(LARGEUR);
        panelD.add(HAUTEURL);
        panelD.add(HAUTEUR);
        panelD.add(new JLabel("  ADD "));
        panelD.add(addFab);
        panelD.add(new JLabel("  REMOVE "));
        panelD.add(removeFab);
        fabPane.add(panelD);

        JPanel panelDo = new JPanel();
        panelDo.setPreferredSize(new Dimension(650, 173));
        JScrollPane PFRSS = new JScrollPane(jTableFrss);
        PFRSS.setPreferredSize(new Dimension(650, 170));
        panelDo.add(new JLabel("ZONE FOURNISSEUR   :  "));
        panelDo.add(PFRSS);

        JPanel panelDo1 = new JPanel();
        panelDo1.setPreferredSize(new Dimension(650, 173));
        JPanel panelDo2 = new JPanel();
        panelDo2.setLayout(new GridLayout(2, 1));
        JPanel panelDo3 = new JPanel();
        panelDo3.setLayout(new GridLayout(1, 2));
        panelDo3.add(FRSS_PPLE);
        panelDo3.add(FRSS_PPLEL);
        JScrollPane PFAB = new JScrollPane(jTableFab);
        PFAB.setPreferredSize(new Dimension(650, 170));
        panelDo1.add(new JLabel("ZONE FABRICANT   : "));
        panelDo1.add(PFAB);
        panelDo2.add(panelDo3);
        panelDo2.add(panelDo1);
        master.add(panelDo);
        master.add(frssPane);
        master.add(panelDo2);
        master.add(fabPane);
        content.add(master, BorderLayout.WEST);
    }

    /**
     * Returns the first PRIX_ACHAT row for the given product code and supplier, whatever its
     * manufacturer, as a Prix_achat. It returns null when no row matches or when an SQLException
     * is logged. The result set is closed along with the statement at the end of the
     * try-with-resources block.
     */
    public static Prix_achat getPrixAchat(String code, String frss, Statement stato) {
        try {
            String sql = "select PRIX,INCOTERME,delais_livraison,code_frss_achat,unite_achat,MIN_UNITE_ACHAT,DESIGNATION from APP.PRIX_ACHAT WHERE  FRSS=? and code= ?";
            try (PreparedStatement ps = stato.getConnection().prepareStatement(sql)) {
                ps.setString(1, frss);
                ps.setString(2, code);
                ResultSet outResult2 = ps.executeQuery();
                System.out.println(sql);
                if (outResult2.next()) {
                    return new Prix_achat(outResult2.getDouble(1), outResult2.getString(2), outResult2.getInt(3), outResult2.getString(4), outResult2.getInt(5), outResult2.getInt(6), outResult2.getString(7));
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(ShowProductV2.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Clicking a supplier loads that supplier's stored price row for this product into the
     * supplier form.
     */
    public void fple() {
        FRSS.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {

            }

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {

                String p = "";
                // A click on empty list space can leave nothing selected; the null check skips
                // that case.
                if (FRSS.getSelectedValue() != null) {
                    p = ((Supplyer) FRSS.getSelectedValue()).ASSURANCE;

                    // Only these four fields are cleared; when no price row exists, the unit,
                    // minimum and designation fields keep whatever they showed before.
                    PRIX_FRSS.setText("");
                    incot.setText("");
                    DELAIS_LIVRAISON.setText("");
                    CODE_FRSS.setText("");
                    // The supplier's ASSURANCE value is the FRSS key in PRIX_ACHAT.
                    Prix_achat pa = getPrixAchat(codeS, p, db.stat);
                    if (pa != null) {
                        PRIX_FRSS.setText("" + pa.PRIX);
                        incot.setText(pa.INCOTERME);
                        DELAIS_LIVRAISON.setText("" + pa.delais_livraison);
                        CODE_FRSS.setText("" + pa.code_frss_achat);
                        UNITE_ACHAT.setText("" + pa.unite_achat);
                        MIN_UNITE_ACHAT.setText("" + pa.MIN_UNITE_ACHAT);
                        DESIGNATION2.setText("" + pa.DESIGNATION);
                        // Overwrites the delay just set from the price row with the supplier
                        // record's DELAIS, so the supplier-level delay is what the field ends up
                        // showing.
                        DELAIS_LIVRAISON.setText("" + ((Supplyer) FRSS.getSelectedValue()).DELAIS);
                    }

                }
            }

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
     * Clicking a manufacturer loads its packing and dimension row for this product into the
     * manufacturer form.
     */
    public void fab() {
        FABRICANT.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {

            }

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                String p = "";

                if (FABRICANT.getSelectedValue() != null) {
                    p = ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT;

                    QTECMD.setText("");
                    POIDS.setText("");
                    LONGEUR.setText("");
                    LARGEUR.setText("");
                    HAUTEUR.setText("");
                    try {

                        // Fields are cleared first, so a manufacturer with no row for this product
                        // leaves them empty.
                        db.outResult = runQuery("select QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR from APP.fabricant_product  WHERE  CODE= ? and code_fabricant=?", codeS, p);
                        // If several rows match, each one overwrites the fields and the last row
                        // wins.
                        while (db.outResult.next()) {
                            QTECMD.setText("" + db.outResult.getDouble(1));
                            POIDS.setText("" + db.outResult.getDouble(2));
                            LONGEUR.setText("" + db.outResult.getDouble(3));
                            LARGEUR.setText("" + db.outResult.getDouble(4));
                            HAUTEUR.setText("" + db.outResult.getDouble(5));
                        }
                        db.outResult.close();

                    } catch (SQLException ex) {
                        Logger.getLogger(ShowProductV2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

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
     * Shows the principal manufacturer's and principal supplier's rows in the forms; the size
     * checks skip either part when the list is empty or the stored index is past its end.
     */
    public void setPle() {
        if (fp.size() > fabIndexPle) {
            Lot lotFab = fp.get(fabIndexPle);
            QTECMD.setText(lotFab.u2);
            POIDS.setText(lotFab.u3);
            LONGEUR.setText(lotFab.u4);
            LARGEUR.setText(lotFab.u5);
            HAUTEUR.setText(lotFab.u6);
        }
        if (lotlistfrss.size() > frssIndexPle) {
            Lot lotFrss = lotlistfrss.get(frssIndexPle);

            PRIX_FRSS.setText(lotFrss.u2);
            incot.setText(lotFrss.u3);
            DELAIS_LIVRAISON.setText(lotFrss.u5);
            CODE_FRSS.setText(lotFrss.u7);
            UNITE_ACHAT.setText(lotFrss.u9);
            MIN_UNITE_ACHAT.setText(lotFrss.u0);
            DESIGNATION2.setText(lotFrss.u11);

        }

    }

    /**
     * Clicking a manufacturer table row fills the form from that row and selects the same
     * manufacturer in the list. If the row's code matches no known manufacturer, the user can
     * instead delete that product's manufacturer and price rows for it.
     */
    public void fabJTable() {

        jTableFab.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {

            }

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                String p = "";
                if (jTableFab.getSelectedRow() != -1) {
                    // The row index is used directly in fp, which holds because viewFab builds the
                    // model from fp in the same order.
                    Lot lotFab = fp.get(jTableFab.getSelectedRow());
                    QTECMD.setText(lotFab.u2);
                    POIDS.setText(lotFab.u3);
                    LONGEUR.setText(lotFab.u4);
                    LARGEUR.setText(lotFab.u5);
                    HAUTEUR.setText(lotFab.u6);
                    int index = -1;
                    // Searches by code; when duplicates exist the last match is kept, and -1 means
                    // not found.
                    for (int g = 0; g < fabricant.size(); g++) {
                        if (lotFab.u1 != null && fabricant.get(g).CODE_FABRICANT.equals(lotFab.u1)) {
                            index = g;
                        }
                    }
                    if (index != -1) {
                        FABRICANT.setSelectedIndex(index);
                    } else {
                        // Reached only when the row's manufacturer code is not among the loaded
                        // manufacturers; answering anything other than YES leaves the data
                        // untouched.
                        int n = JOptionPane.showConfirmDialog(
                                null," FABRICANT INEXISTANT !!! \n OUI EFFACERA : \n INFO FAB :" + lotFab.u1 + "  \n INFO FRSS COMPORTANT CE FABRICANT DE CET ARTICLE", " FAITES VOTRE CHOIX ", JOptionPane.YES_NO_OPTION);
                        if (n == JOptionPane.YES_OPTION) {

                            try {
                                // The change is recorded before the deletes; the two deletes then
                                // remove both the dimension row and every supplier price row tied
                                // to that manufacturer for this product.
                                db.insertChangePrice(name, codeS + " DELETED " + lotFab.u1, 0);
                                runUpdate("delete from APP.fabricant_product  " + " where " + " code_fabricant=? and code= ?", lotFab.u1, codeS);
                                runUpdate("delete from APP.prix_achat  " + " where " + " code_fabricant=? and code= ?", lotFab.u1, codeS);
                                db.psInsert = db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");
                                // The logged price is whatever the price field currently shows;
                                // getIn turns empty or non-numeric text into 0.
                                db.psInsert.setDouble(1, getIn(PRIX_FRSS.getText()));
                                db.psInsert.setString(2, "PRIX ACHAT DELETED");
                                db.psInsert.setString(3, codeS + "  fb" + lotFab.u1);
                                db.psInsert.executeUpdate();
                                // A random colour with red and green each from 0 to 99 and blue 0,
                                // changed on each success so the user sees that the action ran.
                                removeFab.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                                viewFab(codeS);
                                view(codeS);
                            } catch (SQLException ex) {
                                Logger.getLogger(ShowFabricant.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }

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
     * Clicking a supplier price row fills the supplier form from that row and selects that
     * supplier in the list.
     */
    public void frssJTable() {

        jTableFrss.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent ae) {

            }

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                String p = "";
                if (jTableFrss.getSelectedRow() != -1) {
                    Lot lotFrss = lotlistfrss.get(jTableFrss.getSelectedRow());

                    PRIX_FRSS.setText(lotFrss.u2);
                    incot.setText(lotFrss.u3);
                    DELAIS_LIVRAISON.setText(lotFrss.u5);
                    CODE_FRSS.setText(lotFrss.u7);
                    UNITE_ACHAT.setText(lotFrss.u9);
                    MIN_UNITE_ACHAT.setText(lotFrss.u0);
                    DESIGNATION2.setText(lotFrss.u11);
                    // Starts at 0 instead of -1, so a supplier missing from the list makes the
                    // first entry selected; with duplicates the last match wins.
                    int index = 0;
                    for (int g = 0; g < frss.size(); g++) {
                        if (lotFrss.u1 != null && frss.get(g).ASSURANCE.equals(lotFrss.u1)) {
                            index = g;
                        }
                    }
                    FRSS.setSelectedIndex(index);
                }
            }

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
     * addFrss saves the supplier form as a PRIX_ACHAT row keyed by supplier, manufacturer and
     * product code: it updates the row when one exists and inserts it otherwise, then refreshes
     * the price table.
     */
    public void send() {
        addFrss.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                // Needs both a supplier and a manufacturer selected; the else branches below
                // report whichever is missing, supplier first.
                if (ae.getSource() == addFrss && (FRSS.getSelectedValue() != null) && (FABRICANT.getSelectedValue() != null)) {

                    // getIn maps empty or non-numeric text to 0, so a blank price is saved as 0.
                    double PRIX_FRSSV = getIn(PRIX_FRSS.getText());
                    String CODE_FRSSV = CODE_FRSS.getText();
                    String incots = incot.getText();
                    // Truncated toward zero, e.g. "7.9" gives 7 and "" gives 0.
                    int delais = (int) getIn(DELAIS_LIVRAISON.getText());
                    String UNITE_ACHATbV = UNITE_ACHAT.getText();
                    String MIN_UNITE_ACHATbV = MIN_UNITE_ACHAT.getText();
                    String DESIGNATIONV = DESIGNATION2.getText();
                    try {
                        boolean done = false;

                        // Only existence matters here: any matching row sets done, and done
                        // chooses UPDATE over INSERT.
                        db.outResult = runQuery("select PRIX,INCOTERME,delais_livraison from APP.PRIX_ACHAT WHERE  FRSS=? and code_fabricant=? and code= ?", ((Supplyer) FRSS.getSelectedValue()).ASSURANCE, ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT, codeS);
                        while (db.outResult.next()) {
                            done = true;
                        }
                        db.outResult.close();
                        if (done) {
                            String sql = "UPDATE APP.PRIX_ACHAT set " + "CODE_FRSS_ACHAT=?, " + "PRIX=?," + "INCOTERME=?, " + "DELAIS_LIVRAISON =?, " + "UNITE_ACHAT =?, " + "MIN_UNITE_ACHAT =?,DESIGNATION=?" + "  where " + "FRSS=? and code_fabricant=? and code= ?";
                            db.psInsert = db.conn.prepareStatement(sql);
                            db.psInsert.setString(1, CODE_FRSSV);
                            db.psInsert.setDouble(2, PRIX_FRSSV);
                            db.psInsert.setString(3, incots);
                            db.psInsert.setInt(4, delais);
                            // Unlike the price, the unit fields must hold integers; empty or
                            // decimal text throws NumberFormatException before executeUpdate, the
                            // catch below shows "Update aborted" and nothing is written.
                            db.psInsert.setInt(5, Integer.parseInt(UNITE_ACHATbV));
                            db.psInsert.setInt(6, Integer.parseInt(MIN_UNITE_ACHATbV));
                            db.psInsert.setString(7, DESIGNATIONV);
                            db.psInsert.setString(8, ((Supplyer) FRSS.getSelectedValue()).ASSURANCE);
                            db.psInsert.setString(9, ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT);
                            db.psInsert.setString(10, codeS);
                            db.psInsert.executeUpdate();
                            db.psInsert.close();
                        } else {
                            // The insert path also stores the numeric product id and shows a
                            // confirmation with the designation; the update path only writes.
                            db.psInsert = db.conn.prepareStatement("insert into PRIX_ACHAT (" + " ID_PRODUCT,FRSS  " + " ,CODE" + ",PRIX " + ",INCOTERME" + ",DELAIS_LIVRAISON" + ",code_FABRICANT" + ",CODE_FRSS_ACHAT" + ",UNITE_ACHAT" + ",MIN_UNITE_ACHAT" + ",DESIGNATION" + ")  values (?,?,?,?,?,?,?,?,?,?,?)");
                            db.psInsert.setInt(1, id);
                            db.psInsert.setString(2, ((Supplyer) FRSS.getSelectedValue()).ASSURANCE);
                            db.psInsert.setString(3, codeS);
                            db.psInsert.setDouble(4, PRIX_FRSSV);
                            db.psInsert.setString(5, incots);
                            db.psInsert.setInt(6, delais);
                            db.psInsert.setString(7, ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT);
                            db.psInsert.setString(8, CODE_FRSSV);
                            db.psInsert.setInt(9, Integer.parseInt(UNITE_ACHATbV));
                            db.psInsert.setInt(10, Integer.parseInt(MIN_UNITE_ACHATbV));
                            db.psInsert.setString(11, DESIGNATIONV);
                            db.psInsert.executeUpdate();
                            db.psInsert.close();
                            JOptionPane.showConfirmDialog(null, "well Inserted " + DESIGNATIONV, " Success ", JOptionPane.YES_NO_OPTION);

                            if (lotlistfrss == null) {
                                runUpdate("UPDATE APP.PRODUCT  SET FRSS_PRINCIPALE=?  , CODE_FABRICANT=?,CHANGED=CURRENT TIMESTAMP  where CODE =?", ((Supplyer) FRSS.getSelectedValue()).ASSURANCE, ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT, codeS);

                            }

                            // Random colour feedback, as in the other write handlers.
                            addFrss.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                        }

                        // Rebuilds lotlistfrss and the price table so new or changed rows appear.
                        view(codeS);
                    } catch (Throwable e) {
                        JOptionPane.showConfirmDialog(null, "Update aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);

                    }

                } else if (FRSS.getSelectedValue() == null) {
                    JOptionPane.showConfirmDialog(null, "Selectionne un fournisseur ", " Anomalie ", JOptionPane.YES_NO_OPTION);

                } else if (FABRICANT.getSelectedValue() == null) {
                    JOptionPane.showConfirmDialog(null, "Selectionne un fabricant ", " Anomalie ", JOptionPane.YES_NO_OPTION);

                }

            }
        }
        );

    }

    /**
     * addFab saves the manufacturer form as a fabricant_product row keyed by manufacturer and
     * product code, updating or inserting, and also points the product at the selected
     * manufacturer.
     */
    public void UpDate() {
        addFab.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == addFab && (FABRICANT.getSelectedValue() != null)) {
                    // The packing quantity is truncated to an int, e.g. "2.7" gives 2; the
                    // dimensions stay doubles, and blank text becomes 0.
                    int QTECMDV = (int) getIn(QTECMD.getText());
                    double POIDSV = getIn(POIDS.getText());
                    double LONGEURV = getIn(LONGEUR.getText());
                    double LARGEURV = getIn(LARGEUR.getText());
                    double HAUTEURV = getIn(HAUTEUR.getText());

                    try {
                        // fabricant_product table
                        boolean done = false;

                        db.outResult = runQuery("select QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR from APP.fabricant_product" + " WHERE  code_fabricant=? and code= ?", ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT, codeS);
                        while (db.outResult.next()) {
                            done = true;
                        }
                        db.outResult.close();
                        // product table

                        System.out.println("UPDATE product SET  " + "  code_fabricant='" + ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT + "' " + "where  " + "code= '" + codeS + "'");
                        // Runs before the fabricant_product write, so if that write then fails the
                        // product already points at the selected manufacturer.
                        runUpdate("UPDATE APP.product SET  " + "  code_fabricant=? " + "where  " + "code= ?", ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT, codeS);

                        if (done) {
                            // The numeric values are written into the SQL text by concatenation,
                            // while the key values are bound as parameters.
                            runUpdate("UPDATE APP.fabricant_product  SET" + " QTECMD=" + QTECMDV + "," + "POIDS=" + POIDSV + "," + "LONGEUR=" + LONGEURV + "," + "LARGEUR=" + LARGEURV + "," + "HAUTEUR=" + HAUTEURV + " where code_fabricant=? and code= ?", ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT + " ", codeS);

                            addFab.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                            viewFab(codeS);
                        } else {
                            // Insert path used when no row exists yet for this manufacturer and
                            // product.
                            db.psInsert = db.conn.prepareStatement("insert into fabricant_product ("
                                    + " CODE" + "," + "CODE_FABRICANT  " + " ,QTECMD" + ",POIDS " + ",LONGEUR" + ",LARGEUR" + ",HAUTEUR" + ")  values (?,?,?,?,?,?,?)");
                            db.psInsert.setString(1, codeS);
                            db.psInsert.setString(2, ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT);
                            db.psInsert.setDouble(3, QTECMDV);
                            db.psInsert.setDouble(4, POIDSV);
                            db.psInsert.setDouble(5, LONGEURV);
                            db.psInsert.setDouble(6, LARGEURV);
                            db.psInsert.setDouble(7, HAUTEURV);

                            db.psInsert.executeUpdate();
                            db.psInsert.close();

                            addFab.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                            viewFab(codeS);
                        }
                    } catch (Throwable e) {
                        JOptionPane.showConfirmDialog(null, "Update aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);

                    }

                }

            }
        }
        );

    }

    /**
     * Deletes the PRIX_ACHAT row behind the selected supplier table row after a confirmation.
     */
    public void removePrix() {
        removeFrss.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                // Does nothing unless a price table row is selected.
                if (ae.getSource() == removeFrss && (jTableFrss.getSelectedRow() != -1)) {

                    try {
                        // Takes supplier and manufacturer from the Lot: the table headers label u1
                        // as supplier and u6 as manufacturer.
                        Lot lotFrss = lotlistfrss.get(jTableFrss.getSelectedRow());

                        int n = JOptionPane.showConfirmDialog(
                                null, " OUI EFFACERA : \n INFO FAB :" + lotFrss.u6 + "  \n INFO FRSS ", " FAITES VOTRE CHOIX ", JOptionPane.YES_NO_OPTION);
                        if (n == JOptionPane.YES_OPTION) {
                            System.out.println("delete FROM  prix_achat " + "  where frss='" + lotFrss.u1 + "' and code_fabricant='" + lotFrss.u6 + "' and code= '" + codeS + "'");
                            // The change row is inserted before the delete, with the price field's
                            // current value and a label naming product, supplier and manufacturer.
                            db.psInsert = db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");
                            db.psInsert.setDouble(1, getIn(PRIX_FRSS.getText()));
                            db.psInsert.setString(2, "PRIX ACHAT DELETED");
                            db.psInsert.setString(3, codeS + " fr " + lotFrss.u1 + " fb" + lotFrss.u6);
                            db.psInsert.executeUpdate();
                            // Removes every price row matching this supplier, manufacturer and
                            // product, then view rebuilds the table.
                            runUpdate("delete FROM  APP.prix_achat " + "  where frss=? and code_fabricant=? and code= ?", lotFrss.u1, lotFrss.u6, codeS);
                            removeFrss.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));

                            view(codeS);
                        }
                    } catch (Throwable e) {
                        JOptionPane.showConfirmDialog(null, "Update aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);

                    }

                }
            }
        }
        );

    }

    /**
     * Sums the quantities on open orders (status CMD, not transformed, positive quantity) for a
     * product code and manufacturer.
     */
    int getQuantiteCmd(String code, String fabr) {
        int qty = 0;
        try {
            // SUM over no matching rows still yields one row holding NULL, and getInt returns 0
            // for SQL NULL, so the result is 0.
            db.outResult = runQuery("select SUM(QUANTITE) from APP.CMD,APP.BON_CMD where APP.BON_CMD.ID_BON_CMD=APP.CMD.ID_BON_CMD AND APP.CMD.CODECMD=? AND  STATUS_CMD='CMD' AND TRANSFORMED='NON' AND QUANTITE>0 AND CODE_FABRICANT=?", code, fabr);

            while (db.outResult.next()) {

                // Returns the single aggregate row's value straight away.
                return db.outResult.getInt(1);
            }
            return qty;
        } catch (SQLException ex) {
            System.err.println("" + ex);
            return qty;
        }

    }

    /**
     * Same aggregate over the DP tables, filtered by the numeric product id written into the SQL
     * and by the manufacturer, with the same 0 results for no rows or errors.
     */
    int getQuantiteDp(String fabr) {
        int qty = 0;
        try {
            db.outResult = runQuery("select SUM(QUANTITE) from APP.DP,APP.BON_DP where APP.BON_DP.ID_BON_DP=APP.DP.ID_BON_DP AND APP.DP.ID_PRODUCT=" + id + "  AND TRANSFORMED='NON' AND QUANTITE>0 AND CODE_FABRICANT=?", fabr);

            while (db.outResult.next()) {

                return db.outResult.getInt(1);
            }
            return qty;
        } catch (SQLException ex) {
            System.err.println("" + ex);
            return qty;
        }

    }

    /**
     * Removes the selected manufacturer from this product, deleting its dimension row and all its
     * supplier price rows, only when no open order or DP quantity exists for it.
     */
    public void removeFab() {
        removeFab.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == removeFab && (FABRICANT.getSelectedValue() != null)) {

                    try {
                        String fabb = ((Fabricant) FABRICANT.getSelectedValue()).CODE_FABRICANT;
                        // Both sums must be 0 or less; any positive quantity shows the warning
                        // below instead.
                        if (getQuantiteCmd(codeS, fabb) <= 0 && getQuantiteDp(fabb) <= 0) {
                            int n = JOptionPane.showConfirmDialog(
                                    null, " OUI EFFACERA : \n INFO FAB :" + fabb + "  \n INFO FRSS COMPORTANT CE FABRICANT DE CE ARTICLE", " FAITES VOTRE CHOIX ", JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {

                                // Records the deletion with the user name before the deletes, then
                                // logs a second change row afterward, just as the table-click
                                // deletion does.
                                db.insertChangePrice(name, codeS + " DELETED " + fabb, 0);
                                runUpdate("delete from APP.fabricant_product  " + " where " + " code_fabricant=? and code= ?", fabb, codeS);
                                runUpdate("delete from APP.prix_achat  " + " where " + " code_fabricant=? and code= ?", fabb, codeS);
                                db.psInsert = db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");
                                db.psInsert.setDouble(1, getIn(PRIX_FRSS.getText()));
                                db.psInsert.setString(2, "PRIX ACHAT DELETED");
                                db.psInsert.setString(3, codeS + "  fb" + fabb);
                                db.psInsert.executeUpdate();

                                removeFab.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));

                                // Both views are rebuilt, since the delete touched
                                // fabricant_product and PRIX_ACHAT.
                                viewFab(codeS);
                                view(codeS);
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, "VOUS AVEZ UNE COMMANDE OU DP EN COURS", " ATTENTION ", JOptionPane.WARNING_MESSAGE);
                        }
                    } catch (Throwable e) {
                        JOptionPane.showConfirmDialog(null, "Update aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);

                    }

                }
            }
        }
        );

    }

    /**
     * Sets the selected supplier as the product's principal supplier, matched by numeric product
     * id.
     */
    public void updatePple() {
        FRSS_PPLE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == FRSS_PPLE && (FRSS.getSelectedValue() != null)) {

                    try {
                        String FRSS_PRINCIPALEV = ((Supplyer) FRSS.getSelectedValue()).ASSURANCE;

                        // The product id is concatenated into the SQL and the supplier code is
                        // bound.
                        runUpdate("UPDATE APP.PRODUCT  SET  FRSS_PRINCIPALE=?  where id_product =" + id, FRSS_PRINCIPALEV);
                        FRSS_PPLEL = new JLabel(" " + frssPle);
                    } catch (SQLException ex) {
                        Logger.getLogger(ShowFabricant.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    JOptionPane.showInputDialog(null, "SELECT A SUPPLYER");
                }

            }
        }
        );

    }

    /**
     * The parameter is the product code to load. The method rebuilds lotlistfrss from PRIX_ACHAT
     * joined with FRSS, converts each price with taux, tracks the cheapest row in wamake and the
     * principal supplier's row in frssIndexPle, then sets the models of both supplier tables.
     */
    void view(String id) {
        lotlistfrss= new LinkedList<>();
        // The large starting value lets the first converted price below it replace wamake.
        wamake.PRICE = 999999999;
        JTable jTable = null;
        try {
            // Joining on ASSURANCE=FRSS keeps only price rows whose supplier exists in FRSS.
            db.outResult = runQuery("select APP.PRIX_ACHAT.DELAIS_LIVRAISON ,FRSS,APP.PRIX_ACHAT.CODE,PRIX,INCOTERME,DEVISE,APP.PRIX_ACHAT.code_fabricant,APP.PRIX_ACHAT.code_frss_achat,unite_achat,MIN_unite_achat,DESIGNATION from APP.PRIX_ACHAT,APP.FRSS WHERE  ASSURANCE=FRSS and APP.PRIX_ACHAT.CODE= ?", id);
            int k = 0;
            while (db.outResult.next()) {
                // Column 2 is FRSS. It is compared with the main supplier's ASSURANCE to
                // pick frssIndexPle.
                if ((frssPle != null) && (db.outResult.getString(2) != null) && (db.outResult.getString(2).equals(frssPle.ASSURANCE))) {
                    // k is the zero-based index this row gets in lotlistfrss; with duplicates the
                    // last match wins.
                    frssIndexPle = k;
                }
                k++;
                System.out.println(
                        "" + db.outResult.getDouble(4) + " " + taux(db.outResult.getString(6)) + " " + db.outResult.getString(6) + " " + usd + " " + euro);
                // The eighth value is the price converted by taux, e.g. PRIX 12.0 with DEVISE
                // "USD" and usd 3.5 gives "42.0".
                Lot toAdd = new Lot(db.outResult.getString(2), "" + db.outResult.getDouble(4), "" + db.outResult.getString(5), "" + db.outResult.getString(6), "" + db.outResult.getInt(1), "" + db.outResult.getString(7), "" + db.outResult.getString(8), "" + (db.outResult.getDouble(4) * taux(db.outResult.getString(6))), "" + db.outResult.getInt(9), "" + db.outResult.getInt(10), db.outResult.getString(11));
                toAdd.PRICE = db.outResult.getDouble(4) * taux(db.outResult.getString(6));
                // Set after k is incremented, so it is the 1-based position, e.g. 3 for the third
                // row.
                toAdd.ID_PRODUCT = k;

                // Strictly smaller replaces, so with equal prices the earlier row stays the
                // cheapest.
                if (wamake.PRICE > toAdd.PRICE) {
                    wamake = toAdd;
                }

                lotlistfrss.add(toAdd);
            }
            db.outResult.close();
            JScrollPane jScrollPane = new JScrollPane();
            jTable = new JTable();

            int linge = lotlistfrss.size();
            // Ten cells of each 11-wide row are filled, and the model keeps as many columns as
            // there are headers.
            String[][] s1 = new String[linge][11];
            String[][] s2 = new String[linge][6];
            for (int i = 0; i < linge; i++) {
                Lot F = lotlistfrss.get(i);

                s1[i][0] = F.u1;
                s1[i][1] = F.u2;
                s1[i][2] = F.u3;
                s1[i][3] = F.u4;
                s1[i][4] = F.u5;
                s1[i][5] = F.u6;
                s1[i][6] = F.u7;
                s1[i][7] = F.u8;
                s1[i][8] = F.u9;
                s1[i][9] = F.u0;
                s2[i][0] = F.u1;
                s2[i][1] = F.u2;
                s2[i][2] = F.u4;
                s2[i][3] = F.u6;
                s2[i][4] = F.u8;
            }

            // Row order equals lotlistfrss order, which the click and remove handlers rely on.
            jTableFrss.setModel(new javax.swing.table.DefaultTableModel(s1,
                    new String[]{
                        "SPLY", "PRICE", "INCOTERM", "CURRENCY", "TIME LIMIT", "FABRICANT", "CODE SPLY", "FRW", "UNITE_PURCHASE", "MIN UNITE_PURCHASE"
                    }
            ));

            jTableFrssItem.setModel(new javax.swing.table.DefaultTableModel(s2,
                    new String[]{
                        "SPLY", "PRICE ", "CURRENCY", "FABRICANT", "FRW"
                    }
            ));
            this.jTableFrssItem.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            this.jTableFrssItem.getColumnModel().getColumn(0).setPreferredWidth(200);

            this.jTableFrssItem.doLayout();

            this.jTableFrssItem.validate();

        } catch (Throwable ex) {
            db.insertError(db.conn, "" + ex, " show fab view frss");
        }
    }

    /**
     * Returns the multiplier that converts a price in the given currency: the USD and EURO rates,
     * and 1.0 for any other code. A null code makes equals throw.
     */
    public double taux(String devise) {
        if (devise.equals("USD")) {
            return usd;
        } else if (devise.equals("EURO")) {
            return euro;
        } else {
            return 1.0;
        }

    }

    /**
     * Rebuilds fp and the manufacturer table from fabricant_product for the product code held in
     * codeS, and records the principal manufacturer's position in fabIndexPle.
     */
    void viewFab(String id) {
        try {
            // A fresh list on each call, so rows deleted elsewhere disappear from fp and the table
            // together.
            fp= new LinkedList<>();
            db.outResult = runQuery("select code,code_fabricant,QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR from APP.fabricant_product  WHERE  CODE= ?", codeS);
            while (db.outResult.next()) {
                if ((fabPle != null) && (db.outResult.getString(2) != null) && (db.outResult.getString(2).equals(fabPle.CODE_FABRICANT))) {
                    // fp.size() before the add is the zero-based index the new row will take.
                    fabIndexPle = fp.size();
                }
                // Values go through getDouble, so a stored 5 shows as "5.0"; the last five parts
                // are empty strings.
                fp.add(new Lot(db.outResult.getString(2), "" + db.outResult.getDouble(3), "" + db.outResult.getDouble(4), "" + db.outResult.getDouble(5), "" + db.outResult.getDouble(6), "" + db.outResult.getDouble(7), "", "", "", "", ""));
            }

            db.outResult.close();

            int linge = fp.size();
            String[][] s1 = new String[linge][8];
            for (int i = 0; i < linge; i++) {
                Lot F = fp.get(i);
                s1[i][0] = F.u1;
                s1[i][1] = F.u2;
                s1[i][2] = F.u3;
                s1[i][3] = F.u4;
                s1[i][4] = F.u5;
                s1[i][5] = F.u6;
                s1[i][6] = F.u7;
            }
            // Six headers, so only the first six of the eight cells per row are shown.
            jTableFab.setModel(new javax.swing.table.DefaultTableModel(
                    s1,
                    new String[]{
                        "FABRICANT", "QTECMD ", "POIDS", "LONGEUR", "LARGEUR", "HAUTEUR"
                    }
            ));
            jTableFab.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            this.jTableFab.getColumnModel().getColumn(1).setPreferredWidth(60);

            this.jTableFab.doLayout();

            this.jTableFab.setRowHeight(20);
            Font FONT = new Font("Helvetica", Font.ITALIC, 13);
            jTableFab.setFont(FONT);
            jTableFab.validate();

        } catch (Throwable ex) {
            db.insertError(db.conn, "" + ex, " FABRICANT VIEW FAB");
        }

    }

    /**
     * Returns true when at least one PRIX_ACHAT row exists for the product code and supplier, and
     * false when none exists or the query fails.
     */
    boolean getPrix(String pr, String frs) {
        boolean done = false;

        try {
            db.outResult = runQuery("select * from APP.PRIX_ACHAT where code=? and frss=?", pr, frs);
            while (db.outResult.next()) {
                done = true;
            }
            db.outResult.close();

        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, "getPrix frss pro");
        }
        return done;
    }

    /**
     * Loads the suppliers with status OK, ordered by nom_client, into frss and the FRSS list, and
     * finds the principal supplier's index.
     */
    void getFrss() {
        try {
            // Uses the shared Statement rather than runQuery, since no parameters are bound.
            db.outResult = db.stat.executeQuery("select * from APP.FRSS where status_frss='OK' order by nom_client ");
            frss = db.getF(db.outResult);
            Supplyer[] controlFrss = new Supplyer[frss.size()];
            for (int g = 0; g < frss.size(); g++) {
                // Compares on ASSURANCE; indexFrss keeps its old value (initially 0) when the
                // principal is absent.
                if (frssPle != null && frss.get(g).ASSURANCE.equals(frssPle.ASSURANCE)) {
                    indexFrss = g;
                }

                controlFrss[g] = frss.get(g);
            }
            // The array copy is in the same order as frss, so list indices and frss indices agree.
            FRSS.setListData(controlFrss);
            db.outResult.close();
        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, " p frss");
            System.out.println(" . .FRSS. exception thrown:" + e);
        }
    }

    /**
     * Loads all manufacturers, ordered by name, into fabricant and the FABRICANT list, and finds
     * the principal manufacturer's index.
     */
    void getFab() {
        try {
            fabricant = new LinkedList<>();
            int i = 0;
            db.outResult = db.stat.executeQuery("select * from APP.FABRICANT order by NAME_FABRICANT ");
            while (db.outResult.next()) {
                // Builds each Fabricant from the first seven columns by position, so a change in
                // the FABRICANT table's column order would shift these values.
                fabricant.add(new Fabricant(db.outResult.getInt(1), db.outResult.getString(2),
                        db.outResult.getString(3), db.outResult.getString(4), db.outResult.getString(5), db.outResult.getString(6),
                        db.outResult.getDouble(7)));
            }
            Fabricant[] controlFab = new Fabricant[fabricant.size()];
            for (int g = 0; g < fabricant.size(); g++) {
                // indexFab keeps its old value (initially 0) when the principal manufacturer is
                // absent or null.
                if ((fabPle != null) && fabricant.get(g).CODE_FABRICANT.equals(fabPle.CODE_FABRICANT)) {
                    indexFab = g;
                }
                controlFab[g] = fabricant.get(g);
            }

            if (controlFab != null) {
                FABRICANT.setListData(controlFab);
            }
            db.outResult.close();
        } catch (Throwable e) {
            db.insertError(db.conn, e + "FABRICANT N'EXISTE PAS " + codeF, " p fab");
            System.out.println(" . .fab. exception thrown:" + e);
        }
    }

    /**
     * Parses user text into a double: "" and non-numeric text both give 0, e.g. "12.5" gives 12.5
     * and "abc" gives 0.
     */
    public static double getIn(String in) {
        double value = 0;
        try {
            if (in.equals("") == true) {
                value = 0;
            } else {
                Double in_int = new Double(in);
                value = in_int.doubleValue();
            }
        } catch (NumberFormatException e) {
            value = 0;
        }

        return value;
    }

    /**
     * Returns the second column of the last PRODUCT row with the given code, or "" when none
     * matches or the query fails.
     */
    String getProduct1(String pr) {
        String p = "";
        try {
            db.outResult = runQuery("select * from APP.PRODUCT where code=?", pr);
            while (db.outResult.next()) {
                p = db.outResult.getString(2);
            }
            db.outResult.close();

        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, "getProduct interface");
        }
        return p;
    }

    /**
     * Prepares the SQL, binds each argument as a string to positions 1, 2, 3 in order, and runs
     * the query.
     */
    private ResultSet runQuery(String sql, String... params) throws SQLException {
        PreparedStatement ps = db.conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        // The statement closes itself once its result set is closed, so callers only need to close
        // the result they store in db.outResult.
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * Binds string parameters the same way as runQuery and executes; try-with-resources closes the
     * statement even when execution throws.
     */
    private void runUpdate(String sql, String... params) throws SQLException {
        try (PreparedStatement ps = db.conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ps.execute();
        }
    }

}
