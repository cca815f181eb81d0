package cmd.ImportCmd;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The stock card of one product for a period: each delivery (+), sale and exit (-) with the
 * running balance; also the monthly sales that the product screens show.
 */
public class MvtProduct extends JPanel {

    public MvtProduct(Product p, DbHandler db, String hera, String kugeza, Account umukozi) {
        super(new BorderLayout());
        LinkedList<Lot> mvts = data(p.code, p.productCode, 1, hera, kugeza, db.stat);
        String[][] rows = new String[mvts.size()][];
        double balance = 0;
        for (int i = 0; i < rows.length; i++) {
            Lot l = mvts.get(i);
            balance += (l.u17.equals("-") ? -1 : 1) * Double.parseDouble(l.u5);
            rows[i] = new String[]{l.u11, l.u1, l.u17 + l.u5, setVirgule(balance)};
        }
        JScrollPane sp = new JScrollPane(new JTable(rows, new String[]{"DATE", "DOC", "QTY", "SOLDE"}));
        sp.setPreferredSize(new Dimension(600, 400));
        add(new JLabel(p.productName + "  " + hera + " - " + kugeza), BorderLayout.NORTH);
        add(sp, BorderLayout.CENTER);
    }

    /**
     * The movements of the product in the period, oldest first, as lots whose u1 is the document
     * (L for a sale, BL for a delivery, MS for an exit), u5 the quantity, u11 the time and u17 the
     * sign.
     */
    public static LinkedList<Lot> data(String code, int id, int mode, String hera, String kugeza, Statement s) {
        LinkedList<Lot> res = new LinkedList<>();
        String[] sql = {
            "select BON_LIVRAISON.BON_LIVRAISON, QTY_START, char(HEURE), '+' from APP.LOT,APP.BON_LIVRAISON where LOT.BON_LIVRAISON=BON_LIVRAISON.BON_LIVRAISON and ID_PRODUCT=? and HEURE>=? and HEURE<=?",
            "select 'L'||char(INVOICE.ID_INVOICE), QUANTITE, char(HEURE), '-' from APP.LIST,APP.INVOICE where LIST.ID_INVOICE=INVOICE.ID_INVOICE and CODE_UNI=? and HEURE>=? and HEURE<=?",
            "select 'MS'||char(ID_MVT_SORTIE), QTY_OUT, char(ISAHA), '-' from APP.MVT_OUT where ID_PRODUCT=? and ISAHA>=? and ISAHA<=?"};
        try {
            for (int k = 0; k < sql.length; k++) {
                PreparedStatement ps = s.getConnection().prepareStatement(sql[k]);
                if (k == 1) {
                    ps.setString(1, code);
                } else {
                    ps.setInt(1, id);
                }
                ps.setString(2, hera);
                ps.setString(3, kugeza);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Lot l = new Lot();
                    l.u1 = rs.getString(1).trim();
                    l.u5 = "" + rs.getInt(2);
                    l.u11 = rs.getString(3);
                    l.u17 = rs.getString(4);
                    res.add(l);
                }
                rs.close();
                ps.close();
            }
        } catch (Throwable e) {
            System.err.println(e + " mvt " + code);
        }
        res.sort((a, b) -> a.u11.compareTo(b.u11));
        return res;
    }

    public static String setVirgule(double d) {
        return Main.setVirgule(d);
    }

    /** Quantity sold of the product in each month of the period, as "yyyy-MM;qty", oldest first. */
    public static LinkedList<String> forVenteMensuelle(Statement s, String code, int id, String from, String to) {
        LinkedList<String> months = new LinkedList<>();
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select substr(char(HEURE),1,7), sum(QUANTITE) from APP.LIST,APP.INVOICE"
                    + " where LIST.ID_INVOICE=INVOICE.ID_INVOICE and CODE_UNI=? and HEURE>=? and HEURE<=? group by substr(char(HEURE),1,7) order by 1");
            ps.setString(1, code);
            ps.setString(2, from);
            ps.setString(3, to);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                months.add(rs.getString(1) + ";" + rs.getInt(2));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            System.err.println(e + " forVenteMensuelle " + id);
        }
        return months;
    }

    /** The months from the first one asked, newest first, with the sales of each. */
    public static JTable venteMensuelleSortInverse(LinkedList<String> months, String first, String groupe) {
        LinkedList<String[]> rows = new LinkedList<>();
        for (String m : months) {
            String[] sp = m.split(";");
            if (sp[0].compareTo(first) >= 0) {
                rows.addFirst(sp);
            }
        }
        return new JTable(rows.toArray(new String[0][]), new String[]{"MOIS", "VENTE " + groupe});
    }
}
