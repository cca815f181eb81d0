package cmd.ImportCmd;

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
import javax.swing.table.DefaultTableModel;

public class Inventaire2 extends JFrame {

    private JScrollPane jScrollPane1;
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName, date, mois;
    String connectionURL;
    PreparedStatement psInsert;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    DbHandler db;
    String entete = "";
    int valeurInventaireAll = 0;
    double valeur = 0;

    Inventaire2(String server, String dbName) {
        System.out.println(new Date());
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        read();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = getContentPane();

        String heure = JOptionPane.showInputDialog(null, " IGIHE ", "2012-06-30 08:00:00");

        JScrollPane sc = new JScrollPane(tangaTable(kora(heure)));
        sc.setPreferredSize(new Dimension(490, 490));
        content.add(sc);
        this.setTitle(entete + "  " + setVirgule((int) valeur));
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

    // Runs a query with bound parameters; the previous statement and its result set are closed first.
    ResultSet query(String sql, Object... params) throws SQLException {
        if (psInsert != null) {
            psInsert.close();
        }
        psInsert = conn.prepareStatement(sql);
        for (int k = 0; k < params.length; k++) {
            if (params[k] instanceof Integer) {
                psInsert.setInt(k + 1, (Integer) params[k]);
            } else {
                psInsert.setString(k + 1, (String) params[k]);
            }
        }
        return psInsert.executeQuery();
    }

    LinkedList<Lot> kora(String hera) {
        int lbl = 0, lin, lout, lFa, liv, stock = 0, id = 0;
        double price = 0;
        LinkedList<Lot> lot = new LinkedList<Lot>();
        try {
            if (conn == null) {
                throw new SQLException("No database connection: " + connectionURL);
            }

            lot.addFirst(new Lot("Code", "D\u00e9signation", "SOLDE", "PRIX REVIENT", " STOCK ", " LIVRAISON + ", "MVT IN +", "MVT OUT -", "FACTURE -", "LIV -", ""));

            LinkedList<Product> allProduct = Db.getProductDepotOrdreStatusCode("", "", "OK", "", s, conn);

            for (int i = 0; i < allProduct.size(); i++) {
                lbl = 0;
                price = 0;
                lin = lout = lFa = liv = stock = 0;

                Product p = allProduct.get(i);

                id = p.productCode;
                String code = p.code;

                outResult = query("select  sum(qty_live) from APP.lot where id_product= ? and  bon_livraison !='V1' AND depot!='PERIME'", id);
                while (outResult.next()) {
                    stock = outResult.getInt(1);
                }

                boolean done = true;

                outResult = query("select prix_revient from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT= ? AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? AND depot!='PERIME' order by heure ", id, hera);
                while (outResult.next()) {
                    price = outResult.getDouble(1);
                    done = false;
                }
                if (done) {
                    outResult = query("select prix_revient from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT= ? AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure < ? AND depot!='PERIME' order by heure desc", id, hera);
                    while (outResult.next()) {
                        price = outResult.getDouble(1);
                        if (price != 0) {
                            break;
                        }
                    }
                }

                outResult = query("select  sum(QTY_START) from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT= ? AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? AND depot!='PERIME' ", id, hera);
                while (outResult.next()) {
                    lbl = outResult.getInt(1);
                }
                // MVT in
                outResult = query("select sum (QTY_START) from BON_MVT_IN,LOT WHERE  LOT.ID_PRODUCT= ? AND  LOT.BON_LIVRAISON= BON_MVT_IN.BON_LIVRAISON and BON_MVT_IN.HEURE > ? ", id, hera);
                while (outResult.next()) {
                    lin += outResult.getInt(1);
                }
                // MVT out
                outResult = query("select sum(QTY_OUT) from APP.MVT_OUT WHERE  ID_PRODUCT= ? and APP.MVT_OUT.ISAHA > ?  ", id, hera);
                while (outResult.next()) {
                    lout = outResult.getInt(1);
                }
                //Facture Out
                outResult = query("select  SUM(QUANTITE) from APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND CODE_UNI= ? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and INVOICE.HEURE > ? ", code, hera);
                while (outResult.next()) {
                    lFa += outResult.getInt(1);
                }
                // Livraison Out
                outResult = query("select  sum(QUANTITE)  from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI= ? AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE AND LIV_INVOICE.HEURE > ?", code, hera);
                while (outResult.next()) {
                    liv = outResult.getInt(1);
                }

                // Scan In

                outResult = query("select sum(QTY_START) from SCAN_STOCK,LOT WHERE  LOT.ID_PRODUCT= ? AND  LOT.BON_LIVRAISON= SCAN_STOCK.BON_LIVRAISON and SCAN_STOCK.HEURE > ? ", id, hera);
                while (outResult.next()) {
                    lin += outResult.getInt(1);
                }

                int solde = stock - lbl - lin + lout + lFa + liv;

                valeur += solde * price;

                String G = "" + solde;

                lot.add(new Lot(code, p.productName, G, "" + (int) price, "" + stock, "" + lbl, "" + lin, "" + lout, "" + lFa, "" + liv, code));
            }

        } catch (SQLException ex) {
            System.err.println(ex);
        }

        return lot;
    }

    JTable tangaTable(LinkedList<Lot> lot) {
        JTable jTable = new JTable();

        String[][] s1 = new String[lot.size()][10];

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
            s1[i][8] = C.u9;
            s1[i][9] = C.u0;
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{"Code", "D\u00e9signation", "SOLDE", "PRIX REVIENT", " STOCK ", " LIVRAISON + ", "MVT IN +", "MVT OUT -", "FACTURE -", "LIV -"}));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    String setVirgule(int frw) {
        String setString = "" + frw;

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
}
