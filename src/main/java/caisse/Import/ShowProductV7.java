/*
 * Swing panel that edits one product's TVA rate, family, tariff category, observation, secure
 * stock, CODE_BUP and COND_BUP, and writes them back to APP.PRODUCT. The constructor loads the TVA
 * choices from APP.VARIABLES and builds the widgets, filling the family and category lists from
 * APP.Famille. It then swaps in the UPDATE button, attaches its listener, preloads the product's
 * values and lays the panel out. Pressing the button checks the four required fields and runs a
 * bound UPDATE keyed by the product code. It then records the change in APP.CHANGEMENT under the
 * account's name.
 */
package caisse.Import;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ShowProductV7 extends JPanel {

    JTextField
            SECURE_STOCK, CODE_BUP, COND_BUP, OBSERVATION;
    /**
     * TVA holds tax rates as percentage strings such as "18.0"; FAMILLE and CAT hold bare codes
     * from APP.Famille.
     */
    JList TVA, FAMILLE, CAT;
    JLabel TVAL, OBSERVATIONL, FAMILLEL, CATL, SECURE_STOCKL, CODE_BUPL, COND_BUPL;
    DbHandler db;
    JButton send = new JButton(db.l(Main.lang, "V_ADD"));
    Product product;
    Account umukozi = null;
    /**
     * Tax-rate strings for the TVA list; the constructor replaces this initial empty list.
     */
    LinkedList<String> varu = new LinkedList();

    ShowProductV7(Product product, DbHandler db, Account umukozi) {

        send.setBackground(Color.GREEN);
        this.db = db;
        this.umukozi = umukozi;
        this.product = product;

        // Column 4 of each APP.VARIABLES row in family RRA whose NOM_VARIABLE contains taxrate
        // becomes one TVA choice.
        varu = getParamFamille("RRA", " AND NOM_VARIABLE LIKE '%taxrate%' ");

        // With no matching rows, or a failed query (which yields an empty list), the choices fall
        // back to 0.0 and 18.0, so the TVA list is never empty.
        if (varu.size() == 0) {
            varu.add("0.0");
            varu.add("18.0");
        }
        // makeFrame must run before setProduct and draw, since both use the widgets it creates.
        makeFrame();
        // This replacement is the button that gets placed on screen and given the listener; UpDate
        // attaches to whatever send holds at that moment, so it must stay after this line.
        this.send = new JButton("UPDATE");
        UpDate();
        setProduct();
        draw();

    }

    /**
     * Selections match list entries by string equality, so the stored tva fraction is scaled by
     * 100 and printed: 0.18 must appear in the list as "18.0". A value with no matching entry
     * leaves that list unselected, which later blocks the update.
     */
    private void setProduct() {

        TVA.setSelectedValue("" + product.tva * 100, true);
        OBSERVATION.setText(product.observation);
        FAMILLE.setSelectedValue("" + product.famille, true);
        CAT.setSelectedValue("" + product.categorie_tarifaire, true);
        SECURE_STOCK.setText("" + product.secure_stock);
        CODE_BUP.setText("" + product.code_bup);
        COND_BUP.setText("" + product.cond_bup);

    }

    private void makeFrame() {

        TVA = new JList();

        TVA.setListData(varu.toArray());

        FAMILLE = new JList();
        // Only each family's codeFamille is listed, in CODE_FAMILLE order as the query sorts it.
        LinkedList<Famille> familleList = getFamille("FAMILLE");
        String[] data = new String[familleList.size()];

        for (int i = 0; i < familleList.size(); i++) {

            Famille family = familleList.get(i);
            data[i] = family.codeFamille;

        }

        FAMILLE.setListData(data);

        CAT = new JList();
        // Category codes come from the same table, filtered on type CATEGORIE_TARIFAIRE instead of
        // FAMILLE.
        LinkedList<Famille> CATList = getFamille("CATEGORIE_TARIFAIRE");
        String[] data2 = new String[CATList.size()];

        for (int i = 0; i < CATList.size(); i++) {

            Famille family = CATList.get(i);
            data2[i] = family.codeFamille;

        }

        CAT.setListData(data2);

        CODE_BUPL = new JLabel("| CODE BUP");
        CODE_BUP = new JTextField(7);
        COND_BUPL = new JLabel("| COND BUP");
        COND_BUP = new JTextField(5);
        // These defaults of 1 and 0 are shown only until setProduct overwrites them with the
        // product's values.
        COND_BUP.setText("1");
        SECURE_STOCK = new JTextField(5);
        SECURE_STOCK.setText("0");
        OBSERVATION = new JTextField(5);

        SECURE_STOCKL = new JLabel(db.l(Main.lang, "V_VENTE") + "/" + db.l(Main.lang, "V_MONTH"));
        TVAL = new JLabel("TVA ");
        OBSERVATIONL = new JLabel(db.l(Main.lang, "V_OBSERVATION"));
        FAMILLEL = new JLabel(db.l(Main.lang, "V_FAMILLE"));
        CATL = new JLabel(db.l(Main.lang, "V_CATEGORY_TARIFAIRE"));

    }

    /**
     * Runs last, once the widgets exist and hold the product's values.
     */
    private void draw() {

        final JPanel content = this;
        final int W = 350, H = 250;
        setSize(W, H);

        Pane2(content, W, H);

        setVisible(true);
    }

    /**
     * Two-by-two grid: the CODE_BUP label and field on the first row, COND_BUP on the second.
     */
    JPanel makeCodes() {

        JPanel panelGA1 = new JPanel();
        panelGA1.setLayout(new GridLayout(2, 2));

        panelGA1.add(CODE_BUPL);
        panelGA1.add(CODE_BUP);

        panelGA1.add(COND_BUPL);
        panelGA1.add(COND_BUP);

        return panelGA1;

    }

    /**
     * Six-by-two grid filled row by row: TVA label and list, observation label and field, the
     * family and category captions, the two scroll lists, then the stock label and field.
     */
    JPanel makeAttribus() {

        JPanel panelGA3 = new JPanel();
        panelGA3.setLayout(new GridLayout(6, 2));

        panelGA3.add(TVAL);
        JScrollPane STVA = new JScrollPane(TVA);
        STVA.setPreferredSize(new Dimension(60, 40));
        TVA.setBackground(Color.GREEN);
        panelGA3.add(STVA);

        panelGA3.add(OBSERVATIONL);
        panelGA3.add(OBSERVATION);

        // The caption text is fixed when the panel is built, after setProduct, so it shows the
        // product's stored family (or AUCUN); it does not follow later clicks in the list.
        if (FAMILLE.getSelectedValue() != null) {
            panelGA3.add(new JLabel(FAMILLEL.getText() + "  : " + FAMILLE.getSelectedValue().toString()));
        } else {
            panelGA3.add(new JLabel(FAMILLEL.getText() + " AUCUN"));
        }

        if (CAT.getSelectedValue() != null) {
            panelGA3.add(new JLabel(CATL.getText() + "  : " + CAT.getSelectedValue().toString()));
        } else {
            panelGA3.add(new JLabel(CATL.getText() + " AUCUN"));
        }

        JScrollPane SFAMILLE = new JScrollPane(FAMILLE);
        SFAMILLE.setPreferredSize(new Dimension(60, 40));
        FAMILLE.setBackground(Color.PINK);
        panelGA3.add(SFAMILLE);

        JScrollPane SCAT= new JScrollPane(CAT);
        SCAT.setPreferredSize(new Dimension(60, 40));
        CAT.setBackground(Color.MAGENTA);
        panelGA3.add(SCAT);

        panelGA3.add(SECURE_STOCKL);
        panelGA3.add(SECURE_STOCK);

        return panelGA3;

    }

    JPanel makeLinkedButton() {

        JPanel panelDB = new JPanel();

        panelDB.add(send);

        return panelDB;
    }

    /**
     * Stacks the button row, the code grid and the attribute grid in that order, inside a panel 5
     * pixels narrower than W.
     */
    public void Pane2(final Container content, final int W, final int H) {

        JPanel master = new JPanel();

        master.setPreferredSize(new Dimension(W - 5, H));

        master.add(makeLinkedButton());
        master.add(makeCodes());
        master.add(makeAttribus());

        content.add(master);

    }

    private void UpDate() {

        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    // Every check runs even after one fails, so the user gets one dialog per
                    // missing field; any failure skips all database work.
                    boolean done = true;
                    if (TVA.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_ABORTED_UPDATE") + "TVA ", db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                    }
                    if (OBSERVATION.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_ABORTED_UPDATE") + "OBSERV. ", db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                    }
                    if (FAMILLE.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_UPDATE_ABORTED_FAMILY"), db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                    }
                    if (CAT.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_ABORTED_CATEGORY"), db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                    }
                    if (done) {
                        try {
                            // getIn turns "18.0" into 18.0, and dividing by 100 gives the stored
                            // fraction 0.18.
                            double TVAV = getIn((String) TVA.getSelectedValue()) / 100;
                            String OBSERVATIONV = OBSERVATION.getText();
                            String FAMILLEV = (String) FAMILLE.getSelectedValue();
                            String CATV = (String) CAT.getSelectedValue();
                            // The cast truncates, so "12.7" becomes 12; blank or non-numeric text
                            // becomes 0.
                            int secure_stock = (int) getIn(SECURE_STOCK.getText());
                            String CODE_BUPV = CODE_BUP.getText();
                            int COND_BUPV = (int) getIn(COND_BUP.getText());
                            // This concatenated text is never executed; it is printed and later
                            // stored as the change-log description.
                            String sql = "UPDATE APP.PRODUCT  SET   TVA=" + TVAV
                                    + ",OBSERVATION='" + OBSERVATIONV
                                    + "' ,FAMILLE='" + FAMILLEV
                                    + "',CODE_BUP='" + CODE_BUPV
                                    + "',CATEGORIE_TARIFAIRE='" + CATV
                                    + "',COND_BUP=" + COND_BUPV
                                    + ",CHANGED=CURRENT TIMESTAMP, secure_stock=" + secure_stock
                                    + "    where CODE ='" + product.code + "'";
                            System.out.println(sql);
                            // the readable statement above is logged; the update itself is bound
                            PreparedStatement psUpdate = db.conn.prepareStatement("UPDATE APP.PRODUCT  SET   TVA=?,OBSERVATION=? ,FAMILLE=?,CODE_BUP=?,CATEGORIE_TARIFAIRE=?,COND_BUP=?,CHANGED=CURRENT TIMESTAMP, secure_stock=?    where CODE =?");
                            psUpdate.setDouble(1, TVAV);
                            psUpdate.setString(2, OBSERVATIONV);
                            psUpdate.setString(3, FAMILLEV);
                            psUpdate.setString(4, CODE_BUPV);
                            psUpdate.setString(5, CATV);
                            psUpdate.setInt(6, COND_BUPV);
                            psUpdate.setInt(7, secure_stock);
                            // The code is turned into text to bind against the CODE column.
                            psUpdate.setString(8, "" + product.code);
                            psUpdate.executeUpdate();
                            //notification de table: Changement

                            PreparedStatement psInsert;
                            // The audit row is written only after executeUpdate returns, since any
                            // exception jumps to the catch. It has PRICE 0, USERNAME tagged CHGMT
                            // VENTE plus the account's name, and the readable UPDATE text as
                            // PRODUCTNAME.
                            psInsert = db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");

                            psInsert.setDouble(1, 0);
                            psInsert.setString(2, "CHGMT VENTE " + umukozi.NAMES_ACCOUNT);
                            psInsert.setString(3, sql);

                            psInsert.executeUpdate();
                            // Red and green each fall in 0–99 and blue is 0, so each successful
                            // save gives the button a new dark colour as visible feedback.
                            send.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                        } catch (Throwable e) {
                            JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_ABORTED_UPDATE_") + e, db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                            System.out.println(e);
                        }
                    }
                }
            }
        }
        );
    }

    /**
     * Parses a number after dropping commas: "1,250.5" gives 1250.5, "" gives 0, and unparsable
     * text prints the error and gives 0. Only NumberFormatException is caught.
     */
    public static double getIn(String in) {
        double value;
        try {

            if (in.equals("")) {
                value = 0;
            } else {
                in = in.replaceAll(",", "");
                value = new Double(in).doubleValue();
            }

        } catch (NumberFormatException e) {
            System.err.println("" + e);
            value = 0;
        }
        return value;
    }

    /**
     * Reads every APP.Famille row of the given ubwoko into a Famille. Columns 1 and 2 are code and
     * description, and columns 3–6 and 8–11 fill the eight tarif values in that order; column 7 is
     * not read. On any error it logs through db.insertError and returns the rows read so far,
     * possibly none.
     */
    LinkedList<Famille> getFamille(String ubwoko) {
        LinkedList<Famille> f = new LinkedList();
        ResultSet outResult;
        Famille ce;
        try {

            String sql = "select * from APP.Famille where ubwoko='" + ubwoko + "' ORDER BY CODE_FAMILLE";
            outResult = db.stat.executeQuery(sql);
            System.out.println(sql);
            while (outResult.next()) {
                System.out.println(outResult.getString(1));
                String code_fam = outResult.getString(1);
                String des_fam = outResult.getString(2);
                double tarif1 = outResult.getDouble(3);
                double tarif2 = outResult.getDouble(4);
                double tarif3 = outResult.getDouble(5);
                double tarif4 = outResult.getDouble(6);
                double tarif5 = outResult.getDouble(8);
                double tarif6 = outResult.getDouble(9);
                double tarif7 = outResult.getDouble(10);
                double tarif8 = outResult.getDouble(11);

                ce = new Famille(code_fam, des_fam, tarif1, tarif2, tarif3, tarif4, tarif5, tarif6, tarif7, tarif8, ubwoko);
                f.add(ce);

            }
            outResult.close();
        } catch (Throwable e) {
            db.insertError(e + "", "getFamille");
        }
        return f;
    }

    /**
     * Returns column 4 of each APP.VARIABLES row of family fami. sql is appended verbatim as extra
     * conditions, so it must start with AND or be empty. Errors are logged and yield whatever was
     * collected.
     */
    private LinkedList<String> getParamFamille(String fami, String sql) {
        LinkedList<String> par = new LinkedList<String>();
        ResultSet outResult;
        try {

            outResult = db.stat.executeQuery("select  * from APP.VARIABLES where APP.variables.famille_variable= '" + fami + "' " + sql);
            System.out.println("select  * from APP.VARIABLES where APP.variables.famille_variable= '" + fami + "' " + sql);
            while (outResult.next()) {

                par.add(outResult.getString(4));

            }

        } catch (Throwable e) {

            db.insertError(e + "", "getparamFam");
        }
        return par;

    }

}
