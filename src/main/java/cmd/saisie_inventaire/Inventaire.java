/*
 * Builds a Swing window that lists, for every product the status filter returns, the stock it held
 * at a timestamp the user types in, plus the total value of the positive balances. The constructor
 * opens a Derby network connection through read(), asks for the timestamp, and passes it to
 * makeTable. makeTable asks for a direction and then runs per-product sum queries: "DEBUT FIN"
 * adds up the movements before the time, and "FIN DEBUT" starts from the live lot quantity and
 * undoes the movements after it. Every query shares conn, s and outResult, so read() must run
 * first. The getStockDate variants only print diagnostics to the console.
 */
package cmd.saisie_inventaire;

import cmd.ImportCmd.Db;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Product;

import java.awt.Container;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class Inventaire extends JFrame {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String date;
    String mois;
    String connectionURL;
    PreparedStatement psInsert;
    /**
     * Shared cursor that each query method overwrites, so a result must be read fully before the
     * next query runs.
     */
    ResultSet outResult;
    /**
     * Stays null if read() fails; every query method then ends in its own catch block and returns
     * 0.
     */
    Connection conn = null;
    Statement s;
    DbHandler db;
    /**
     * Set inside the makeTable loop and read afterwards for the window title.
     */
    String entete = "";
    /**
     * Running total of inv × price over rows with a positive balance, truncated to int at each
     * addition.
     */
    int valeurInventaireAll = 0;

    Inventaire(String server, String dbName) {
        // create=false makes Derby fail the connection when the database does not exist, rather
        // than create an empty one.
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        read();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        Container content = getContentPane();
        // The entered text is bound unchanged as the time limit of every movement query in
        // makeTable.
        String heure = JOptionPane.showInputDialog(null, " Prix de Revient ", "2011-04-04 08:00:00");
        JScrollPane sc = new JScrollPane(makeTable(heure));
        sc.setPreferredSize(new Dimension(490, 490));
        content.add(sc);
        // Must come after makeTable, which sets both entete and the total.
        setTitle(entete + "  " + setVirgule(valeurInventaireAll));
        setSize(500, 500);
        setVisible(true);
    }
    private JScrollPane jScrollPane1;

    JTable makeTable(String heure) {
        // Only the status condition excluding 'SOMMEIL' is passed; the other filters are empty.
        LinkedList<Product> allProduct = Db.getProductDepotOrdreStatusCode("", "", " STATUS!='SOMMEIL' ", "", s, conn);
        // Reset so that a second call does not add to an earlier total.
        valeurInventaireAll = 0;
        System.out.println(valeurInventaireAll + " SIZE PRO:" + allProduct.size());
        String mq[] = {"Designation", "ACH", "SORT", "VANDUE", "SOLDE"};
        int size = allProduct.size();
        jScrollPane1 = new JScrollPane();
        // A cancelled dialog returns null, which falls through to the forward calculation; an empty
        // product list skips the loop and never reads CHOICE.
        final String CHOICE = (String) JOptionPane.showInputDialog(
                null,
                "Fait votre choix",
                "",
                JOptionPane.QUESTION_MESSAGE,
                null,
                new String[]{"DEBUT FIN", "FIN DEBUT"},
                "");
        JTable jTableMq = new JTable();
        // Seven cells per row match the seven-name header arrays set in the loop.
        String s1[][] = new String[size][7];
        System.out.println("start " + new Date());
        for (int j = 0; j < size; j++) {
            Product p = allProduct.get(j);
            // Each product costs four queries in this branch and three in the other, all run one
            // after another on the shared connection.
            if ("FIN DEBUT".equals(CHOICE)) {
                // stock at the date, computed backwards from the current live quantity
                int qteVente = getVenteR(p.code, heure);
                int qteAchete = getAchatR(p.productCode, heure);
                int getSortie = getSortieR(p.productCode, heure);
                int getLive = getQuantite(p.productCode);
                // Example: live 10, bought after the time 4, sold after 7, taken out after 2,
                // gives 10 - 4 + 7 + 2 = 15 at the time.
                int inv = getLive - qteAchete + qteVente + getSortie;
                s1[j][0] = p.productName;
                s1[j][1] = "" + qteAchete;
                s1[j][2] = "" + getSortie;
                s1[j][3] = "" + qteVente;
                s1[j][4] = "" + getLive;
                s1[j][5] = "" + inv;
                s1[j][6] = "" + p.currentPrice;
                if (inv > 0) {
                    // Example: inv 25 at price 120.5 adds (int) 3012.5 = 3012; zero or negative
                    // balances add nothing.
                    valeurInventaireAll = valeurInventaireAll + (int) (inv * p.currentPrice);
                }
                entete = "INVENTAIRE FIN DEBUT = qteLive-qteAchete+qteVente+getSortie ";

                // The headers are reassigned on every row; with no products the first five-name
                // array stays and the table has no rows.
                mq = new String[]{"Designation", "ACH", "SORT", "VEN", "LIVE", "SOLDE", "PRIX"};
            } else {
                // stock at the date, computed forwards from all movements before it
                mq = new String[]{"Designation", "ACH", "SORT", "VEN", "", "SOLDE", "PRIX"};
                int qteVente = getVente(p.code, heure);
                int qteAchete = getAchat(p.productCode, heure);
                int getSortie = getSortie(p.productCode, heure);
                // Example: 50 bought, 20 sold and 5 taken out before the time gives 25.
                int inv = qteAchete - qteVente - getSortie;
                s1[j][0] = p.productName;
                s1[j][1] = "" + qteAchete;
                s1[j][2] = "" + getSortie;
                s1[j][3] = "" + qteVente;
                s1[j][4] = "";
                s1[j][5] = "" + inv;
                s1[j][6] = "" + p.currentPrice;
                if (inv > 0) {
                    valeurInventaireAll = valeurInventaireAll + (int) (inv * p.currentPrice);
                }
                entete = "INVENTAIRE DEBUT FIN = qteAchete-qteVente-getSortie ";

            }

        }
        jTableMq.setModel(new DefaultTableModel(s1, mq) {

            // Every column reports String, so the table renders and compares all values, numbers
            // included, as text.
            Class[] types = new Class[]{java.lang.String.class,
                java.lang.String.class, java.lang.String.class,
                java.lang.String.class, java.lang.String.class,
                java.lang.String.class, java.lang.String.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        System.out.println("end " + new Date());
        return jTableMq;
    }

    /**
     * Reads the first ten characters as year-month-day split on '-' and returns the last two year
     * digits, then month, then day with no separators. The cut at ten keeps the time part out of
     * the day token; shorter input throws StringIndexOutOfBoundsException.
     */
    public String getDateLot(String time) {
        StringTokenizer st1 = new StringTokenizer(time.substring(0, 10));
        String yy = st1.nextToken("-");
        String mm = st1.nextToken("-");
        String dd = st1.nextToken("-");
        return yy.substring(2, 4) + mm + dd;
    }

    /**
     * Any failure is printed and swallowed, leaving conn and s unset.
     */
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
     * Sums qty_live over every lot of the product; with no lots SQL SUM yields NULL, which getInt
     * returns as 0.
     */
    public int getQuantite(int pro) {
        int id = 0;
        try {
            outResult = s.executeQuery("select  sum(qty_live) from APP.lot where id_product= " + pro);
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
        } catch (Throwable e) {
            System.out.println("" + e);
        }

        return id;
    }

    /**
     * Prints live stock plus sales and purchases before the time for at most the first 20
     * products; the returned array is allocated but not filled.
     */
    String[][] getStockDate(String heure, LinkedList <Product>allProduct) {
        String[][] stockDate = new String[9][allProduct.size()];
        for (int i = 0; i < allProduct.size() && i < 20; i++) {
            Product p = allProduct.get(i);
            int qteVente = getVente(p.code, heure);
            int stock = getQuantite(p.productCode);
            int qteAchete = getAchat(p.productCode, heure);
            int qteDate = stock + qteVente + qteAchete;
            System.out.println(p.productName + "  :" + qteDate);
        }

        return stockDate;
    }

    /**
     * Sales use the given code, but purchases and exits always use product id 1335.
     */
    void getStockDate(String heure, String code) {
        int qteVente = getVente(code, heure);
        int qteAchete = getAchat(1335, heure);
        int getSortie = getSortie(1335, heure);
        System.out.println(qteAchete + "  :" + qteVente + "  :" + getSortie + "  :" + (qteAchete - qteVente - getSortie));
    }

    /**
     * Reverse variant of the check above, for the same fixed product id, printing the stock
     * rebuilt from the live quantity.
     */
    void getStockDateR(String heure, String code) {
        int qteVente = getVenteR(code, heure);
        int qteAchete = getAchatR(1335, heure);
        int getSortie = getSortieR(1335, heure);
        int getLive = getQuantite(1335);
        System.out.println(qteAchete + "  :" + qteVente + "  :" + getSortie + "  :" + getLive + "  :" + (getLive - qteAchete + qteVente + getSortie));
    }

    /**
     * Sales are invoice lines joined to their invoice, matched on code_uni against the product's
     * text code, and counted only when strictly before the time. A movement stamped exactly at the
     * time is counted by neither this method nor getVenteR.
     */
    int getVente(String code, String heure) {
        int qty_vente = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  < ? AND code_uni=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE");
            ps.setString(1, heure);
            ps.setString(2, code);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                qty_vente = outResult.getInt(1);
            }
            ps.close();

        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_vente;
    }

    /**
     * Purchases are QTY_START summed over both LOT and USED_LOT rows whose delivery note is
     * strictly before the time. For example, 30 and 20 give 50.
     */
    int getAchat(int code, String heure) {
        int qty_achat = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(QTY_START) from APP.LOT,APP.BON_LIVRAISON where HEURE < ? AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON");
            ps.setString(1, heure);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                qty_achat = outResult.getInt(1);
            }
            ps.close();
            // lots already used up are kept in USED_LOT
            ps = conn.prepareStatement("select sum(QTY_START) from APP.USED_LOT,APP.BON_LIVRAISON where HEURE < ? AND ID_PRODUCT=? AND BON_LIVRAISON.BON_LIVRAISON=USED_LOT.BON_LIVRAISON");
            ps.setString(1, heure);
            ps.setInt(2, code);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                qty_achat = qty_achat + outResult.getInt(1);
            }
            ps.close();
        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_achat;
    }

    /**
     * Exits are QTY_OUT from MVT_OUT rows whose delivery note is strictly before the time.
     */
    int getSortie(int code, String heure) {
        int qty_out = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(QTY_OUT) from APP.MVT_OUT,APP.BON_LIVRAISON where HEURE < ? AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=MVT_OUT.BON_LIVRAISON");
            ps.setString(1, heure);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                qty_out = outResult.getInt(1);
            }
            ps.close();
        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_out;
    }

    /**
     * Mirror of getVente using a strict '>' comparison, so that subtracting later movements from
     * the live stock yields the balance at the time.
     */
    int getVenteR(String code, String heure) {
        int qty_vente = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  > ? AND code_uni=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE");
            ps.setString(1, heure);
            ps.setString(2, code);
            outResult = ps.executeQuery();
            System.out.println("select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  <> '" + heure + "' AND code_uni='" + code + "' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE");
            while (outResult.next()) {
                qty_vente = outResult.getInt(1);
            }
            ps.close();

        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_vente;
    }

    /**
     * Mirror of getAchat over LOT and USED_LOT, counting only delivery notes after the time.
     */
    int getAchatR(int code, String heure) {
        int qty_achat = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(QTY_START) from APP.LOT,APP.BON_LIVRAISON where HEURE > ? AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON");
            ps.setString(1, heure);
            outResult = ps.executeQuery();
            System.out.println("select sum(QTY_START) from APP.LOT,APP.BON_LIVRAISON where HEURE > '" + heure + "' AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON");
            while (outResult.next()) {
                qty_achat = outResult.getInt(1);
            }
            ps.close();
            // lots already used up are kept in USED_LOT
            ps = conn.prepareStatement("select sum(QTY_START) from APP.USED_LOT,APP.BON_LIVRAISON where HEURE > ? AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=USED_LOT.BON_LIVRAISON");
            ps.setString(1, heure);
            outResult = ps.executeQuery();
            System.out.println("select sum(QTY_START) from APP.USED_LOT,APP.BON_LIVRAISON where HEURE > '" + heure + "' AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=USED_LOT.BON_LIVRAISON");
            while (outResult.next()) {
                qty_achat = qty_achat + outResult.getInt(1);
            }
            ps.close();
        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_achat;
    }

    /**
     * Mirror of getSortie, counting only MVT_OUT rows after the time.
     */
    int getSortieR(int code, String heure) {
        int qty_out = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(QTY_OUT) from APP.MVT_OUT,APP.BON_LIVRAISON where HEURE > ? AND ID_PRODUCT=" + code + " AND BON_LIVRAISON.BON_LIVRAISON=MVT_OUT.BON_LIVRAISON");
            ps.setString(1, heure);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                qty_out = outResult.getInt(1);
            }
            ps.close();
        } catch (Throwable e) {
            System.out.println("Throwable :" + e);
        }

        return qty_out;
    }

    // formats an amount with '.' as thousands separator
    String setVirgule(int frw) {

        String setString = frw + "";
        int l = setString.length();
        // Numbers of up to three digits are only left-padded with spaces: 7 gives "    7" and 42
        // gives "  42".
        if (l < 2) {
            setString = "    " + frw;
        } else if (l < 3) {
            setString = "  " + frw;
        } else if (l < 4) {
            setString = "  " + frw;
        }
        if (l > 3 && l <= 6) {
            // Example: 12345 gives "12.345".
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3);
        }
        // Example: 1234567 gives "1.234.567"; no more than two separators are ever inserted.
        if (l > 6) {
            String s1 = setString.substring(0, l - 3);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + "." + s1.substring(sl - 3) + "." + setString.substring(l - 3);
        }
        return setString;
    }

    /**
     * Opens the window against a fixed server and database name.
     */
    public static void main(String[] args) {
        new Inventaire("localhost", "inventorydb");

    }
}
