/*
 * Provides a panel that links one product to another. It lists products loaded once through Db,
 * filters that list by name as the user types, and on SET stores the selected product's code as
 * CORRESPONDANCE and the typed number as CONTIENT of the product passed in. The constructor
 * attaches the SET listener, creates the search field and its key listener, then builds the layout
 * into sl. Filtering works on the in-memory proList, so the database is read only when the panel
 * is built, when resolving the existing link, and on SET.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ShowLiaison extends JPanel {

    JTextField contient, search;
    JList PRODUCT = new JList();
    JLabel productL, conteintL;
    JButton send = new JButton("SET");
    DbHandler dbCmd;
    Product product;
    JPanel sl = null;
    LinkedList<Product> proList;

    ShowLiaison(DbHandler dbCmd, Product product) {
        this.dbCmd = dbCmd;
        this.product = product;
        // proList is the fixed source for every search, and the list starts out showing all of it.
        proList = Db.getProductDepotOrdreStatusCode("", "", "OK", "", dbCmd.stat, dbCmd.conn);
        PRODUCT.setListData(proList.toArray());

        UpDate();
        // search must exist before searchIT attaches its listener and before westPaneZoom lays it
        // out.
        search = new JTextField();
        searchIT();

        sl = westPaneZoom();

    }

    public JPanel westPaneZoom() {
        JPanel commonWestPane = new JPanel();
        commonWestPane.setPreferredSize(new Dimension(800, 500));

        JPanel NorthPane = new JPanel();
        NorthPane.setSize(new Dimension(400, 30));

        System.err.println("correspondance:" + product.correspondance);

        send.setBackground(Color.GREEN);
        Product p = null;
        // The current link is resolved only when correspondance is longer than 2 characters, with
        // single quotes doubled for the SQL literal. getFirst throws if no product has that code.
        if (product.correspondance != null && product.correspondance.length() > 2) {
            p = Db.getProductDepotOrdreStatusCode("", "", "", "code='" + product.correspondance.replace("'", "''") + "'", dbCmd.stat, dbCmd.conn).getFirst();
        }
        String lie = "Lié à : ";
        if (p != null) {
            lie += p;
        }
        productL = new JLabel(lie);
        contient = new JTextField(5);

        contient.setText("" + product.contient);
        conteintL = new JLabel(" CONTIENT");
        NorthPane.add(productL, "West");
        NorthPane.add(conteintL, "Center");
        NorthPane.add(contient, "Center");
        NorthPane.add(send, "East");
        commonWestPane.add(NorthPane, "North");

        JPanel centerPane = new JPanel();
        centerPane.setSize(new Dimension(800, 420));

        JScrollPane scrollPaneProductList = new JScrollPane(PRODUCT);
        scrollPaneProductList.setPreferredSize(new Dimension(790, 410));
        PRODUCT.setBackground(Color.WHITE);
        centerPane.add(scrollPaneProductList, "South");
        commonWestPane.add(centerPane, "Center");

        JPanel southPane = new JPanel();
        southPane.setLayout(new GridLayout(1, 2));
        southPane.setSize(new Dimension(400, 250));
        JPanel paneN = new JPanel();
        paneN.setPreferredSize(new Dimension(400, 40));

        search.setPreferredSize(new Dimension(140, 30));

        paneN.add(new JLabel("Search"), "East");
        paneN.add(search, "West");

        southPane.add(paneN);
        commonWestPane.add(southPane, "South");

        return commonWestPane;

    }

    /**
     * Spaces are removed from the query and the rest is matched against upper-cased names. For
     * example, "AB C" becomes "ABC", which matches "XABCY" but not "AB C". An empty query matches
     * every product and so restores the full list.
     */
    void superSearch(String find) {
        LinkedList<Product> res = new LinkedList<Product>();
        find = find.replaceAll(" ", "");
        for (int i = 0; i < proList.size(); i++) {
            Product p = proList.get(i);
            if (p.productName.toUpperCase().contains(find)) {
                res.add(p);
            }
        }
        PRODUCT.setListData(res.toArray());
    }

    public void searchIT() {
        search.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped fires before the character is in the field, so the character is
                // appended by hand. For example, field "AS" plus a typed 'p' gives the query
                // "ASP".
                String cc = "" + e.getKeyChar();
                String find = (search.getText() + cc).toUpperCase();
                // backspace: drop the typed character again
                if (cc.hashCode() == 8) {
                    if (find.length() > 0) {
                        find = find.substring(0, find.length() - 1);
                    }
                }

                superSearch(find);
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
     * An empty CONTIENT aborts with a dialog. A non-numeric value, or no list selection
     * (getSelectedValue returns null), throws and is reported as "Update aborted". Only the
     * database row whose CODE is product.code is updated.
     */
    public void UpDate() {
        send.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    boolean done = true;
                    if (contient.getText().length() == 0) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, "Update aborted CODE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                    }
                    if (done) {

                        try {
                            double contientd = Double.parseDouble(contient.getText());
                            String CORRESPONDANCE = ((Product) PRODUCT.getSelectedValue()).code;
                            String sql = "UPDATE APP.PRODUCT  SET  CORRESPONDANCE=?, CONTIENT=?"
                                    + " where CODE =?";

                            PreparedStatement ps = dbCmd.stat.getConnection().prepareStatement(sql);
                            ps.setString(1, CORRESPONDANCE);
                            ps.setDouble(2, contientd);
                            ps.setString(3, product.code);
                            ps.execute();
                            ps.close();

                        } catch (Throwable e) {
                            JOptionPane.showConfirmDialog(null, "Update aborted" + e, "Anomalie ", JOptionPane.YES_NO_OPTION);
                            System.out.println(e);
                        }
                    }
                }

            }
        });
    }
}
