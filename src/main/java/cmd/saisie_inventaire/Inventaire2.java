/*
 * Builds a Swing table of each product's inventory at a timestamp the user enters, rebuilt
 * backwards from the live stock as stock − quantity delivered after the time + quantity invoiced
 * after it. Each balance is valued at a cost price taken from the delivery notes. The constructor
 * connects through read(), asks for the time, has kora run the per-product queries into a list of
 * Lot rows, and has tangaTable turn that list into a JTable. kora adds every row's value to
 * valeur, which the window title then shows.
 */
package cmd.saisie_inventaire;

import cmd.ImportCmd.Db;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Product;

import java.awt.Container;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class Inventaire2 extends JFrame {

    private JScrollPane jScrollPane1;
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String date;
    String mois;
    String connectionURL;
    PreparedStatement psInsert;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    DbHandler db;
    String entete = "";
    int valeurInventaireAll = 0;
    /**
     * Not reset in kora, so each call adds onto the earlier total.
     */
    double valeur = 0;

    Inventaire2(String server, String dbName) {
        System.out.println(new Date());
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        read();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        Container content = getContentPane();
        String heure = JOptionPane.showInputDialog(null, " IGIHE ", "2012-01-30 08:00:00");
        // kora must finish before the title is set, because it fills valeur.
        JScrollPane sc = new JScrollPane(tangaTable(kora(heure)));
        sc.setPreferredSize(new Dimension(490, 490));
        content.add(sc);
        setTitle(entete + "  " + setVirgule((int) valeur));
        setSize(1000, 800);
        setVisible(true);
        System.out.println(new Date());

    }

    public void read() {
        System.out.println("Connecting to database " + connectionURL);

        try {
            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();
        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }
    }

    /**
     * On an SQLException the loop stops and the rows built so far are returned, with valeur
     * holding only their sum.
     */
    LinkedList<Lot> kora(String hera) {
        int lbl = 0;
        double price = 0;
        int lFa = 0;
        int stock = 0;
        int id = 0;
        LinkedList<Lot> lot = new LinkedList<>();
        try {
            // The label row goes in as the first data row, so it also appears inside the table
            // body.
            lot.addFirst(new Lot("CODE", "DESIGNATION", "SOLDE", "PRIX REVIENT", " STOCK ", " LIVRAISON +", " FACTURE -", "VALEUR SOLDE", "", "", ""));
            LinkedList<Product> allProduct = Db.getProductDepotOrdreStatusCode("", "", " STATUS!='SOMMEIL' ", "", s, conn);
            System.out.println("size:" + allProduct.size());
            for (int i = 0; i < allProduct.size(); i++) {
                System.out.println("I:" + i);
                lbl = 0;                
                price = 0;
                lFa = 0;
                stock = 0;
                Product p = allProduct.get(i);
                id = p.productCode;
                String code = p.code;
                outResult = s.executeQuery("select  sum(qty_live) from APP.lot where id_product= " + id + " ");
                while (outResult.next()) {
                    stock = outResult.getInt(1);
                }

                boolean done = true;
                // The loop keeps the cost of the last row, so with ascending order this is the
                // latest delivery after the time. For example, costs 100 then 120 give 120.
                PreparedStatement ps = conn.prepareStatement("select revient from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT=" + id + " AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? order by heure ");
                ps.setString(1, hera);
                outResult = ps.executeQuery();
                while (outResult.next()) {
                    price = outResult.getDouble(1);
                    done = false;
                }
                ps.close();

                // no delivery after the date: take the latest non-zero cost before it
                if (done) {
                    ps = conn.prepareStatement("select revient from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT=" + id + " AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure < ? order by heure desc");
                    ps.setString(1, hera);
                    outResult = ps.executeQuery();
                    while (outResult.next()) {
                        price = outResult.getDouble(1);
                        // If every earlier cost is zero, price ends at 0.
                        if (price != 0) {
                            break;
                        }
                    }
                    ps.close();
                }
                // Invoiced quantity after the time, matched on the product's text code.
                ps = conn.prepareStatement("select  SUM(QUANTITE) from APP.INVOICE,APP.LIST WHERE CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and INVOICE.HEURE > ? ");
                ps.setString(1, code);
                ps.setString(2, hera);
                outResult = ps.executeQuery();
                while (outResult.next()) {
                    lFa += outResult.getInt(1);
                }
                ps.close();

                // Quantity delivered after the time; only LOT rows are summed here.
                ps = conn.prepareStatement("select  sum(QTY_START) from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT=" + id + " AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? ");
                ps.setString(1, hera);
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    lbl += outResult.getInt(1);
                }
                ps.close();
                // Example: stock 40, delivered after 15 and invoiced after 5 gives 30.
                int solde = stock - lbl + lFa;
                // Negative balances are included and lower the total; at price 12.5 the balance 30
                // adds 375.0.
                valeur += solde * price;
                // The price column shows the truncated cost, while the value column uses the full
                // double.
                lot.add(new Lot(code, p.productName, "" + solde, "" + (int) price, "" + stock, "" + lbl, "" + lFa, "" + (price * solde), "", "", code));
            }

        } catch (SQLException ex) {

            System.err.println(ex);
            JOptionPane.showMessageDialog(null, "INVENTAIRE INCOMPLET\n" + ex, " IGIHE ", JOptionPane.WARNING_MESSAGE);
        }
        return lot;
    }

    /**
     * Only fields u1 to u8 of each Lot are copied. The rows are ten cells wide, but the model gets
     * just eight column names.
     */
    JTable tangaTable(LinkedList<Lot> lot) {
        JTable jTable = new JTable();

        String s1[][] = new String[lot.size()][10];
        for (int i = 0; i < lot.size(); i++) {
            Lot C = lot.get(i);
            s1[i][0] = C.u1;
            s1[i][1] = C.u2;
            s1[i][2] = C.u3;
            s1[i][3] = C.u4;
            s1[i][4] = C.u5;
            s1[i][5] = C.u6;
            s1[i][6] = C.u7;
            s1[i][7] = C.u8;
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{"Code", "Désignation", "SOLDE", "PRIX REVIENT", " STOCK ", " LIVRAISON + ", "FACTURE -", "VALEUR SOLDE"}));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widens the designation column for long product names.
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    // formats an amount with '.' as thousands separator
    String setVirgule(int frw) {

        String setString = frw + "";
        int l = setString.length();
        if (l < 2) {
            setString = "    " + frw;
        } else if (l < 3) {
            setString = "  " + frw;
        } else if (l < 4) {
            setString = "  " + frw;
        }
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3);
        }
        if (l > 6) {
            String s1 = setString.substring(0, l - 3);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + "." + s1.substring(sl - 3) + "." + setString.substring(l - 3);
        }
        return setString;
    }

    /**
     * get(1) throws if log.txt has fewer than two lines.
     */
    public static void main(String[] args) throws java.io.IOException {
        // the database server is line 2 of log.txt
        new Inventaire2(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("log.txt")).get(1), "stockdb");

    }
}
