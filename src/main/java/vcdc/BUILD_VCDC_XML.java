package vcdc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Reads an insured sale or refund of the cash side and writes the XML that goes to the VSDC.
 */
public class BUILD_VCDC_XML {

    /**
     * The invoice id is both the receipt id and the row it is read from.
     */
    public static INEZA_RECEIPT receipt(int id, Statement stat, Statement statBackup, String ssn, String model) {
        return read(id, id, "INVOICE", stat);
    }

    /**
     * Reads the refunded invoice's header and lines under the refund's id, with table REFUND.
     * Returns null when the refund or its invoice is missing, or on an SQL error.
     */
    public static INEZA_RECEIPT refund(int idRefund, Statement stat, Statement statBackup, String ssn, String model) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("SELECT ID_INVOICE FROM APP.REFUND WHERE ID_REFUND = ?")) {
            ps.setInt(1, idRefund);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                INEZA_RECEIPT r = read(idRefund, rs.getInt(1), "REFUND", stat);
                if (r != null) {
                    r.ID_INVOICE_REFUNDED = rs.getInt(1);
                }
                return r;
            }
        } catch (SQLException ex) {
            System.err.println("refund " + ex);
        }
        return null;
    }

    /**
     * id becomes the receipt id, and idInvoice selects the rows. Returns null when no invoice row
     * exists.
     */
    private static INEZA_RECEIPT read(int id, int idInvoice, String table, Statement stat) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("SELECT EXTERNAL_DATA, NUM_AFFILIATION, HEURE, TOTAL FROM APP.INVOICE WHERE ID_INVOICE = ?")) {
            ps.setInt(1, idInvoice);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            INEZA_RECEIPT r = new INEZA_RECEIPT();
            r.ID_INVOICE = id;
            r.table = table;
            // Nulls become "", so doXmlReceipt5V can call equals on affiliation. heure may still
            // be null.
            r.extData = rs.getString(1) == null ? "" : rs.getString(1);
            r.affiliation = rs.getString(2) == null ? "" : rs.getString(2);
            r.heure = rs.getString(3);
            r.total = rs.getDouble(4);
            try (PreparedStatement pl = stat.getConnection().prepareStatement("SELECT CODE_UNI, NUM_LOT, QUANTITE, PRICE FROM APP.LIST WHERE ID_INVOICE = ?")) {
                pl.setInt(1, idInvoice);
                ResultSet l = pl.executeQuery();
                while (l.next()) {
                    // Stored as code;lot;quantity;price, for example "A1;L7;2.0;150.0". A ";"
                    // inside a code or lot shifts the fields doItemXml reads.
                    r.lines.add(l.getString(1) + ";" + l.getString(2) + ";" + l.getDouble(3) + ";" + l.getDouble(4));
                }
            }
            return r;
        } catch (SQLException ex) {
            System.err.println("receipt " + ex);
            return null;
        }
    }

    /** The receipt with its prescription (the insurance number); null when it has none. */
    public static String doXmlReceipt5V(INEZA_RECEIPT r, int idInvoice, Statement stat) {
        // No insurance number means no XML, so callers must handle null.
        if (r.affiliation.equals("")) {
            return null;
        }
        return "<INEZA_RECEIPT><TABLE>" + r.table + "</TABLE><ID>" + r.ID_INVOICE + "</ID><ID_INVOICE>" + idInvoice + "</ID_INVOICE><HEURE>" + r.heure
                + "</HEURE><TOTAL>" + r.total + "</TOTAL><NUM_ORDONNANCE>" + r.affiliation + "</NUM_ORDONNANCE><EXTERNAL_DATA>" + r.extData + "</EXTERNAL_DATA></INEZA_RECEIPT>";
    }

    /**
     * A receipt with no lines gives "<ITEMS></ITEMS>". A null lot is written as "null".
     */
    public static String doItemXml(INEZA_RECEIPT r) {
        StringBuilder sb = new StringBuilder("<ITEMS>");
        for (String line : r.lines) {
            String[] p = line.split(";");
            sb.append("<ITEM><CODE>").append(p[0]).append("</CODE><LOT>").append(p[1]).append("</LOT><QTY>").append(p[2]).append("</QTY><PRICE>").append(p[3]).append("</PRICE></ITEM>");
        }
        return sb.append("</ITEMS>").toString();
    }
}
