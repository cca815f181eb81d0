/*
 * A Swing panel that edits one product's stock and packaging attributes and saves them to the
 * PRODUCT table. The constructor stores the connection and opens a Statement, which getDepot uses
 * to load the depot list. It then fills the widgets from the Product in init, lays them out in
 * draw and attaches the save handler in UpDate. On a click the handler checks that every numeric
 * field has text and every list has a selection, then runs a parameterized UPDATE keyed by the
 * product code. SQL failures are logged through DbHandler.insertError rather than shown to the
 * user.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ItemStock extends JPanel {

    JLabel SUIVIESTOCKL, QTECMDL, POIDSL, LONGEURL, LARGEURL, HAUTEURL, RENVERSIBLEL, GENREL, CASSABLEL, DEPOTL, LOCATIONL;

    JList RENVERSIBLE, GENRE, CASSABLE, SUIVIESTOCK, DEPOT;
    JTextField QTECMD, POIDS, LONGEUR, LARGEUR, HAUTEUR, LOCATION2;

    /**
     * Code of the product being edited, taken from product.code in the constructor and used as the
     * WHERE key of the update.
     */
    String CODEV = "";

    /**
     * Its listener is attached in UpDate, and its background changes after each completed update.
     */
    JButton update = new JButton("UPDATE");

    /**
     * Created once in the constructor and used only by getDepot; the update uses its own
     * PreparedStatement instead.
     */
    Statement s;
    Connection conn;

    /**
     * The steps run in this order because init needs s for getDepot, draw needs the widgets init
     * creates, and the listener reads those same widgets.
     */
    ItemStock(Product product, Connection conn) {
        this.conn = conn;
        try {
            s = conn.createStatement();
            CODEV = product.code;
            init(product);
            // draw accepts any Container; passing this makes the grid panel the only child of this
            // panel.
            JPanel content = this;
            draw(content);
            UpDate();
        } catch (Throwable e) {
            // Any failure skips the remaining steps and is logged under the tag "Read", so a
            // failure in init leaves the panel without its grid and without a working button.
            DbHandler.insertError(conn, e + " echec", "Read");
        }
    }

    /**
     * Each list is preselected with setSelectedValue, which selects nothing unless the product
     * value equals one of the fixed strings exactly; the update then refuses to run until the user
     * picks a value.
     */
    void init(Product product) {
        LOCATION2 = new JTextField(product.location);
        DEPOT = new JList();

        String desDepot = product.DEPOT;
        LinkedList<Depot> getDepot = getDepot();

        // Stays 0 when no depot code matches, so the first row is preselected. Example: with [A,
        // B, ALL] and product depot "X", A is shown; with depot "B" the index becomes 1.
        int depotIndex = 0;
        for (int i = 0; i < getDepot.size(); i++) {
            Depot dep = getDepot.get(i);
            // A later duplicate code overwrites an earlier match, so the last matching depot wins.
            if (dep.CODE_DEPOT.equals(desDepot)) depotIndex = i;
        }

        // The list holds the Depot objects themselves, so the handler can cast the selection back
        // and read CODE_DEPOT.
        DEPOT.setListData(getDepot.toArray());
        DEPOT.setSelectedIndex(depotIndex);


        SUIVIESTOCK = new JList();
        // The fixed choices must match the product's stored SUIVIE_STOCK text exactly for it to be
        // preselected.
        SUIVIESTOCK.setListData(new String[]{"BY BATCH", "BY SERIE", "FIFO", "NOSTOCK"});
        SUIVIESTOCK.setSelectedValue(product.SUIVIE_STOCK, true);

        QTECMD = new JTextField("" + product.qtecmd);
        // The field shows the stored unit weight, and the update writes whatever is in this
        // field back as POIDS, so saving without edits keeps the same value.
        POIDS = new JTextField("" + MvtProduct.setVirgule(product.poids));
        LONGEUR = new JTextField("" + product.longuer);
        LARGEUR = new JTextField("" + product.largeur);
        HAUTEUR = new JTextField("" + product.hauteur);

        RENVERSIBLE = new JList();
        RENVERSIBLE.setListData(new String[]{"OUI", "NON", "NON_COTES"});
        RENVERSIBLE.setSelectedValue(product.renversible, true);

        GENRE = new JList();
        GENRE.setListData(new String[]{"OK", "TOXIC", "FRIGO"});
        GENRE.setSelectedValue(product.gerne, true);

        CASSABLE = new JList();
        CASSABLE.setListData(new String[]{"OUI", "NON", "SAUF_LUI"});
        CASSABLE.setSelectedValue(product.cassable, true);

        // Three labels show other words than their fields' names: QTECMD appears as COND
        // EMBALLAGE, RENVERSIBLE as INCLINABLE and CASSABLE as SUPERPOSABLE.
        SUIVIESTOCKL = new JLabel("SUIVIE STOCK");
        QTECMDL = new JLabel("COND EMBALLAGE");
        POIDSL = new JLabel("POIDS en G");
        LONGEURL = new JLabel("LONGEUR en MM");
        LARGEURL = new JLabel("LARGEUR en MM");
        HAUTEURL = new JLabel("HAUTEUR en MM");
        RENVERSIBLEL = new JLabel("INCLINABLE");
        GENREL = new JLabel("GENRE");
        CASSABLEL = new JLabel("SUPERPOSABLE");
        LOCATIONL = new JLabel("LOCATION");
        DEPOTL = new JLabel("DEPOT");

    }

    void draw(Container content) {

        JPanel pane = new JPanel();
        // Components fill the grid left to right, row by row. The 11 label/widget pairs plus the
        // button make 23 cells, so adding one extra component would shift every later label into
        // the widget column.
        pane.setLayout(new GridLayout(15, 2));

        pane.add(SUIVIESTOCKL);
        // GridLayout gives every cell the same size, so these preferred sizes only affect the
        // grid's overall preferred size (the largest one wins), not each list's own size.
        JScrollPane scrollPaneSUIVIE = new JScrollPane(SUIVIESTOCK);
        scrollPaneSUIVIE.setPreferredSize(new Dimension(120, 40));
        SUIVIESTOCK.setBackground(Color.GREEN);
        pane.add(scrollPaneSUIVIE);


        JScrollPane SDEP = new JScrollPane(DEPOT);
        SDEP.setPreferredSize(new Dimension(120, 40));
        DEPOT.setBackground(Color.WHITE);

        pane.add(DEPOTL);
        pane.add(SDEP);

        pane.add(LOCATIONL);
        pane.add(LOCATION2);

        pane.add(QTECMDL);
        pane.add(QTECMD);

        pane.add(POIDSL);
        pane.add(POIDS);

        pane.add(LONGEURL);
        pane.add(LONGEUR);

        pane.add(LARGEURL);
        pane.add(LARGEUR);

        pane.add(HAUTEURL);
        pane.add(HAUTEUR);

        JScrollPane SRENVERSIBLE = new JScrollPane(RENVERSIBLE);
        SRENVERSIBLE.setPreferredSize(new Dimension(10, 5));
        RENVERSIBLE.setBackground(Color.ORANGE);
        JScrollPane SCASSABLE = new JScrollPane(CASSABLE);
        SCASSABLE.setPreferredSize(new Dimension(10, 5));
        CASSABLE.setBackground(Color.PINK);
        JScrollPane SGENRE = new JScrollPane(GENRE);
        SGENRE.setPreferredSize(new Dimension(10, 5));
        GENRE.setBackground(Color.GREEN);


        pane.add(RENVERSIBLEL);
        pane.add(SRENVERSIBLE);

        pane.add(CASSABLEL);
        pane.add(SCASSABLE);

        pane.add(GENREL);
        pane.add(SGENRE);


        // As the 23rd component, the button sits alone in the left cell of the twelfth row.
        pane.add(update);

        content.add(pane);

    }


    /**
     * Each call adds another listener, so calling this twice would run the update twice per click.
     */
    public void UpDate() {
        update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == update) {
                    try {
                        // All checks run before returning, so the user sees one dialog for each
                        // missing value; the answer to each confirm dialog is ignored.
                        boolean done = true;
                        if (QTECMD.getText().length() == 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted QTECMD ", "Anomalie ", JOptionPane.YES_NO_OPTION);

                        }

                        if (POIDS.getText().length() == 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted POIDS ", "Anomalie ", JOptionPane.YES_NO_OPTION);

                        }
                        if (LONGEUR.getText().length() == 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted LONGEUR ", "Anomalie ", JOptionPane.YES_NO_OPTION);

                        }
                        if (LARGEUR.getText().length() == 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted LARGEUR ", "Anomalie ", JOptionPane.YES_NO_OPTION);

                        }
                        if (HAUTEUR.getText().length() == 0) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted HAUTEUR ", "Anomalie ", JOptionPane.YES_NO_OPTION);

                        }
                        if (RENVERSIBLE.getSelectedValue() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted RENVERSIBLE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }

                        if (GENRE.getSelectedValue() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted GENRE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }

                        if (SUIVIESTOCK.getSelectedValue() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted SUIVIE STOCK ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }
                        if (CASSABLE.getSelectedValue() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted CASSABLE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }
                        if (LOCATION2.getText() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted LOCATION ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }
                        if (DEPOT.getSelectedValue() == null) {
                            done = false;
                            JOptionPane.showConfirmDialog(null, "Update aborted DEPOT ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                        }
                        // Returning here before any parsing means nothing is written when any
                        // check failed.
                        if (!done) {
                            return;
                        }

                        // The int cast drops any fractional part, so a parsed 12.7 would be stored
                        // as 12.
                        int QTECMDV = (int) ShowProductV2.getIn(QTECMD.getText());
                        double POIDSV = ShowProductV2.getIn(POIDS.getText());
                        double LONGEURV = ShowProductV2.getIn(LONGEUR.getText());
                        double LARGEURV = ShowProductV2.getIn(LARGEUR.getText());
                        double HAUTEURV = ShowProductV2.getIn(HAUTEUR.getText());
                        String RENVERSIBLEV = (String) RENVERSIBLE.getSelectedValue();
                        String GENREV = (String) GENRE.getSelectedValue();
                        String CASSABLEV = (String) CASSABLE.getSelectedValue();
                        String SUIVIEV = (String) SUIVIESTOCK.getSelectedValue();
                        String LOCATIONV = LOCATION2.getText();
                        // The cast holds because DEPOT only ever receives Depot objects; choosing
                        // the appended entry stores the code "ALL".
                        String DEPOTV = ((Depot) DEPOT.getSelectedValue()).CODE_DEPOT;

                        // Only printed to the console; the statement actually executed below binds
                        // the same values as parameters.
                        System.out.println("UPDATE PRODUCT  SET  QTECMD=" + QTECMDV + ",POIDS=" + POIDSV + ",LONGEUR=" + LONGEURV + ",LARGEUR=" + LARGEURV + ",HAUTEUR=" + HAUTEURV + ",RENVERSIBLE='" + RENVERSIBLEV + "',GENRE='" + GENREV + "', CASSABLE='" + CASSABLEV + "', LOCATION='" + LOCATIONV + "',SUIVIE_STOCK='" + SUIVIEV + "',depot_principale='" + DEPOTV + "', CHANGED=CURRENT TIMESTAMP  where CODE ='" + CODEV + "'");
                        // The parameter indexes follow the placeholders left to right, with the
                        // product code last for the WHERE clause. The database fills CHANGED
                        // itself, and try-with-resources closes the statement.
                        try (PreparedStatement ps = conn.prepareStatement("UPDATE PRODUCT  SET  QTECMD=?,POIDS=?,LONGEUR=?,LARGEUR=?,HAUTEUR=?,RENVERSIBLE=?,GENRE=?, CASSABLE=?, LOCATION=?,SUIVIE_STOCK=?,depot_principale=?, CHANGED=CURRENT TIMESTAMP  where CODE =?")) {
                            ps.setInt(1, QTECMDV);
                            ps.setDouble(2, POIDSV);
                            ps.setDouble(3, LONGEURV);
                            ps.setDouble(4, LARGEURV);
                            ps.setDouble(5, HAUTEURV);
                            ps.setString(6, RENVERSIBLEV);
                            ps.setString(7, GENREV);
                            ps.setString(8, CASSABLEV);
                            ps.setString(9, LOCATIONV);
                            ps.setString(10, SUIVIEV);
                            ps.setString(11, DEPOTV);
                            ps.setString(12, CODEV);
                            // The row count is not checked, so a code that matches no row changes
                            // nothing and shows no message.
                            ps.execute();
                        }

                        // change the button colour so the user sees the update went through
                        update.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                    } catch (SQLException ex) {
                        // Only SQLException is caught here; an unchecked exception thrown while
                        // parsing the fields is not handled in this method.
                        DbHandler.insertError(conn, ex + " ", " update stock_item");
                    }

                }
            }
        });
    }
    /**
     * Reads every DEPOT row through the shared Statement s and maps each one to a Depot. It then
     * appends a synthetic "ALL" entry, so the returned list is never empty, even when the query
     * fails.
     */
    LinkedList<Depot> getDepot() {
        LinkedList<Depot> depotList = new LinkedList<Depot>();
        try {
            String libelle = "select * from DEPOT ";
            ResultSet outResult = s.executeQuery(libelle);
            while (outResult.next()) {
                depotList.add(new Depot(outResult.getInt("ID_DEPOT"),
                        outResult.getString("CODE_DEPOT"),
                        outResult.getString("DESIGNATION_DEPOT"), outResult.getString("ADRESSE"),
                        outResult.getString("INFO"),
                        outResult.getString("TARIF"),
                        outResult.getString("CATEGORIE"),
                        outResult.getString("STATUS")));
            }
            outResult.close();
        } catch (Throwable e) {
            // A failure is only printed to the console; rows read before it stay in the list.
            System.out.println(" . .depot. exception thrown:" + e);
        }
        // Added last, so it is preselected in init only when the table gave no rows or the
        // product's depot code is "ALL".
        depotList.add(new Depot(1, "ALL", "ALL", "ALL", "ALL", "ALL", "ALL", ""));
        return depotList;
    }

}
