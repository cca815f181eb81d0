/*
 * Reads saved invoices from APP.INVOICE, shows them in Swing tables, and tells whether an invoice
 * has a refund. The constructor loads today's invoices through getInvoiceBeta2, which calls
 * getInvoiceLiv. getInvoiceLiv maps each row with invoice(rs), and getInvoiceBeta2 then stores the
 * totals in the static fields. The list is then turned into a table by invoiceV2 and handed to
 * showJTable, whose menu actions look up rows in that same list. Taxes and marge send a period
 * query through show, which formats every numeric column with setVirgule and opens a plain
 * showJTable window.
 */
package caisse.Import;

import globalaccount.Account;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.LinkedList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Reading back saved invoices: the lists and the table that show them, and whether an invoice was
 * refunded already.
 */
public class VoirFichier {

    /** Sums of the last list read by getInvoiceBeta2. */
    public static double Yose, tvaYose, cashYose, creditYose;

    /** Opens the list of today's invoices. */
    public VoirFichier(Account umukozi, String server, String dbName, DbHandler db, Taxes tax) {
        // Today's window runs from DbHandler.startTime() to EndTime() with an empty condition, so
        // every invoice of the day is listed and the static sums are refreshed before the table is
        // built.
        LinkedList<Invoice> inv = getInvoiceBeta2("", db, DbHandler.startTime(), DbHandler.EndTime(), "INVOICE", 1);
        // Accounts whose AUTHORISATION text contains "COMPTA" get the 11-column table with CASH
        // and CREDIT. Everyone else gets 9 columns. The same list goes to showJTable, so its row
        // offsets match the table.
        new showJTable(invoiceV2(inv, umukozi.AUTHORISATION.contains("COMPTA")), "INVOICE", inv, db, umukozi, tax);
    }

    /** The period's invoices chosen by the condition, their sums kept in Yose, tvaYose, cashYose, creditYose. */
    public static LinkedList<Invoice> getInvoiceBeta2(String andWhere, DbHandler db, String debut, String fin, String table, int page) {
        // When the query fails, getInvoiceLiv returns an empty list, so all four sums below end at
        // 0.
        LinkedList<Invoice> inv = getInvoiceLiv(andWhere, db, debut, fin);
        // The sums are static and shared by every caller, so each call overwrites the figures of
        // the previous one.
        Yose = tvaYose = cashYose = creditYose = 0;
        for (Invoice i : inv) {
            Yose += i.TOTAL4;
            tvaYose += i.TVA4;
            cashYose += i.CASH;
            creditYose += i.CREDIT;
        }
        return inv;
    }

    /**
     * Maps the current row of rs into an Invoice, so the caller must already have moved rs onto a
     * row with next(). The column names must exist in the result, so callers select * from
     * APP.INVOICE.
     */
    static Invoice invoice(ResultSet rs) throws SQLException {
        Invoice i = new Invoice();
        i.ID_INVOICE = rs.getInt("ID_INVOICE");
        i.NAME_CLIENT = rs.getString("NAME_CLIENT");
        i.DATE = rs.getString("DATE");
        i.TOTAL4 = rs.getDouble("TOTAL");
        i.EMPLOYE = rs.getString("EMPLOYE");
        // A null timestamp becomes the text "null" here. Otherwise it is Timestamp.toString(),
        // which starts with the date "yyyy-mm-dd" that showJTable.edit cuts out with substring(0,
        // 10).
        i.HEURE = "" + rs.getTimestamp("HEURE");
        i.TVA4 = rs.getDouble("TVA");
        i.DOCUMENT = rs.getInt("DOCUMENT");
        i.MODE = rs.getString("MODE");
        i.STATUS = rs.getString("STATUS");
        i.NUM_FACT2 = rs.getString("NUM_FACT");
        i.REFERENCE = rs.getString("REFERENCE");
        i.COMPTABILISE = rs.getString("COMPTABILISE");
        i.TARIF = rs.getString("TARIF");
        i.CASH = rs.getDouble("CASH");
        i.CREDIT = rs.getDouble("CREDIT");
        i.keyInvoice = rs.getString("KEY_INVOICE");
        i.MRC = rs.getString("MRC");
        i.TIN_NUMBER = rs.getString("TIN");
        i.PROFIT_CENTER = rs.getString("PROFIT_CENTER");
        // The client lookup reuses the Statement that produced rs. When it returns null, a Client
        // is built from the row's own NUM_CLIENT, name and TIN with every other field empty or
        // zero.
        i.client = DbHandler.getClientNom(rs.getString("NUM_CLIENT"), rs.getStatement());
        if (i.client == null) {
            i.client = new Client(rs.getString("NUM_CLIENT"), i.NAME_CLIENT, "", 0, 0, "", "", "", "", "", 0, "", i.TIN_NUMBER, 0, 0, "", "", 0);
        }
        return i;
    }

    /** The invoices chosen by the condition (a text starting with "and"), the latest first. */
    public static LinkedList<Invoice> getInvoice(String andWhere, Statement st, Statement st2) {
        LinkedList<Invoice> list = new LinkedList<>();
        // andWhere is pasted after "1=1", so it must be empty or begin with "and". The latest
        // HEURE comes first.
        try (ResultSet rs = st.executeQuery("select * from APP.INVOICE where 1=1 " + andWhere + " order by HEURE desc")) {
            while (rs.next()) {
                list.add(invoice(rs));
            }
        } catch (SQLException e) {
            // On a SQL error the rows read so far are still returned.
            System.err.println("getInvoice " + e);
        }
        return list;
    }

    /** The invoices of the period chosen by the condition (a text starting with "AND"). */
    public static LinkedList<Invoice> getInvoiceLiv(String andWhere, DbHandler db, String debut, String fin) {
        LinkedList<Invoice> list = new LinkedList<>();
        // The two bounds are bound as parameters, while andWhere is pasted after them and must be
        // empty or start with "AND". Rows come oldest first.
        try (PreparedStatement ps = db.conn.prepareStatement("select * from APP.INVOICE where HEURE>=? and HEURE<=? " + andWhere + " order by HEURE")) {
            // Timestamp.valueOf accepts only "yyyy-mm-dd hh:mm:ss[.f...]". Any other text throws
            // IllegalArgumentException, which the catch turns into an empty list.
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(invoice(rs));
            }
        } catch (SQLException | IllegalArgumentException e) {
            System.err.println("getInvoiceLiv " + e);
        }
        return list;
    }

    /**
     * The invoices as a table; the profit column only for those who may see the books. Row 0 is
     * left blank, so row r shows invoice r-1, as showJTable's menu actions read it.
     */
    public static JTable invoiceV2(LinkedList<Invoice> inv, boolean compta) {
        // The book-keeping header adds CASH and CREDIT between TVA and MODE. Each row below must
        // follow the same column order as the header it is built with.
        String[] header = compta ? new String[]{"ID", "NUM", "HEURE", "CLIENT", "TOTAL", "TVA", "CASH", "CREDIT", "MODE", "STATUS", "EMPLOYE"}
                : new String[]{"ID", "NUM", "HEURE", "CLIENT", "TOTAL", "TVA", "MODE", "STATUS", "EMPLOYE"};
        // One extra row: s[0] holds only nulls, so the table's first line is empty.
        String[][] s = new String[inv.size() + 1][];
        s[0] = new String[header.length];
        for (int i = 0; i < inv.size(); i++) {
            Invoice v = inv.get(i);
            // TOTAL4 is cut to a whole number before the commas go in: 1234.9 gives "1234", then
            // "1,234". TVA, CASH and CREDIT are shown as raw doubles, e.g. "18.0".
            s[i + 1] = compta ? new String[]{"" + v.ID_INVOICE, v.NUM_FACT2, v.HEURE, v.NAME_CLIENT, setVirgule("" + (long) v.TOTAL4), "" + v.TVA4,
                "" + v.CASH, "" + v.CREDIT, v.MODE, v.STATUS, v.EMPLOYE}
                    : new String[]{"" + v.ID_INVOICE, v.NUM_FACT2, v.HEURE, v.NAME_CLIENT, setVirgule("" + (long) v.TOTAL4), "" + v.TVA4,
                        v.MODE, v.STATUS, v.EMPLOYE};
        }
        // DefaultTableModel cells are editable, but edits stay in the table and are never written
        // back to the list or the database.
        return new JTable(new DefaultTableModel(s, header));
    }

    /** true when the invoice was refunded already. */
    public static boolean getRefundId(Statement st, int id) {
        // Counts REFUND rows for the invoice id, so any number of refunds above zero gives true. A
        // SQL error also gives false, the same answer as no refund.
        try (PreparedStatement ps = st.getConnection().prepareStatement("select count(*) from APP.REFUND where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException e) {
            System.err.println("getRefundId " + e);
            return false;
        }
    }

    /** true when the part (reference) of the invoice was refunded already. */
    public static boolean getRefundIdRef(Statement st, int id, String reference) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select count(*) from APP.REFUND where ID_INVOICE=? and REASON like ?")) {
            ps.setInt(1, id);
            // The reference is wrapped in % on both sides, so it matches anywhere inside REASON:
            // "A12" matches "return A12" and also "XA123".
            ps.setString(2, "%" + reference + "%");
            ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException e) {
            System.err.println("getRefundIdRef " + e);
            return false;
        }
    }

    /** "1234567" as "1,234,567". */
    public static String setVirgule(String frw) {
        // Walks the text from its last character to its first and builds the result backwards,
        // then reverses it once at the end.
        StringBuilder b = new StringBuilder();
        int k = 0;
        for (int i = frw.length() - 1; i >= 0; i--) {
            // k counts the characters already copied from the right, so a comma goes in before
            // every fourth, seventh and so on digit. For "-123456": 6,5,4 are copied, a comma goes
            // in before 3, then 3,2,1 are copied, and no comma goes before '-'. Reversed, this
            // gives "-123,456".
            if (k > 0 && k % 3 == 0 && frw.charAt(i) != '-') {
                b.append(',');
            }
            b.append(frw.charAt(i));
            k++;
        }
        return b.reverse().toString();
    }

    /** Shows the period's sales and taxes by tax group. */
    public static void Taxes(String debut, String fin, Statement st) {
        // Each of the four union branches has its own pair of HEURE placeholders, so periods is 4
        // and show binds 8 timestamps. The result is one row per tax group A to D.
        show("select 'A',sum(TOTAL_A),sum(TAXE_A) from APP.INVOICE where HEURE>=? and HEURE<=? union all select 'B',sum(TOTAL_B),sum(TAXE_B) from APP.INVOICE where HEURE>=? and HEURE<=? union all select 'C',sum(TOTAL_C),sum(TAXE_C) from APP.INVOICE where HEURE>=? and HEURE<=? union all select 'D',sum(TOTAL_D),sum(TAXE_D) from APP.INVOICE where HEURE>=? and HEURE<=?",
                debut, fin, st, new String[]{"TAX", "TOTAL", "TVA"}, 4);
    }

    /** Shows the period's turnover, cost and margin per product. */
    public static void marge(String debut, String fin, Statement st) {
        // Quantities are net of returns (QUANTITE - QTE_RETOURNE). The four columns are name,
        // sales, cost and margin, one row per product name. A single pair of placeholders means
        // periods is 1.
        show("select P.NAME_PRODUCT, sum((L.QUANTITE-L.QTE_RETOURNE)*L.PRICE), sum((L.QUANTITE-L.QTE_RETOURNE)*L.PRIX_REVIENT), sum((L.QUANTITE-L.QTE_RETOURNE)*(L.PRICE-L.PRIX_REVIENT)) from APP.LIST L, APP.INVOICE I, APP.PRODUCT P where L.ID_INVOICE=I.ID_INVOICE and L.CODE_UNI=P.CODE and I.HEURE>=? and I.HEURE<=? group by P.NAME_PRODUCT",
                debut, fin, st, new String[]{"PRODUCT", "CHIFFRE", "REVIENT", "MARGE"}, 1);
    }

    /**
     * periods is the number of (debut, fin) placeholder pairs in sql, bound in order as 1-2, 3-4
     * and so on. header.length must equal the number of columns the query returns.
     */
    static void show(String sql, String debut, String fin, Statement st, String[] header, int periods) {
        LinkedList<String[]> rows = new LinkedList<>();
        try (PreparedStatement ps = st.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < periods; i++) {
                // Pair i takes parameters 2i+1 and 2i+2. With periods = 4 this fills parameters 1
                // to 8.
                ps.setTimestamp(2 * i + 1, Timestamp.valueOf(debut));
                ps.setTimestamp(2 * i + 2, Timestamp.valueOf(fin));
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String[] r = new String[header.length];
                // The first column is kept as text (tax letter or product name). Every other
                // column is read as a double, cut to a long and formatted with commas. A SUM over
                // no rows is SQL NULL, and getDouble turns it into 0, shown as "0".
                r[0] = rs.getString(1);
                for (int i = 1; i < header.length; i++) {
                    r[i] = setVirgule("" + (long) rs.getDouble(i + 1));
                }
                rows.add(r);
            }
        } catch (SQLException | IllegalArgumentException e) {
            // A bad date format or a SQL error is only logged. The window below still opens with
            // the rows read so far, possibly none.
            System.err.println("VoirFichier " + e);
        }
        // The window title is the period itself, "debut - fin".
        new showJTable(new JTable(new DefaultTableModel(rows.toArray(new String[0][]), header)), debut + " - " + fin);
    }
}
