package caisse.rra;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Finds back the invoice or proforma that a key (KEY_INVOICE) was saved under, so that an answer
 * of the tax engine can be tied to the document it signed.
 */
public class SDC_CONTROLLER {

    Statement stat;
    Connection conn;

    public SDC_CONTROLLER(Statement stat, Connection conn) {
        this.stat = stat;
        this.conn = conn;
    }

    /**
     * table is INVOICE or PROFORMA; null when no row has the key.
     */
    public static RRA_INVOICE getIdFacturePunzer(String table, String key, Statement stat, Connection conn) {
        // Any table name other than PROFORMA uses ID_INVOICE as the id column.
        String id = table.equals("PROFORMA") ? "ID_PROFORMA" : "ID_INVOICE";
        // Only the key is a bound parameter. The table name goes into the SQL text, so it must be
        // INVOICE or PROFORMA. The stat argument is not used here.
        try (PreparedStatement ps = conn.prepareStatement("select " + id + ",HEURE,KEY_INVOICE from APP." + table + " where KEY_INVOICE=?")) {
            ps.setString(1, key);
            ResultSet rs = ps.executeQuery();
            // When several rows share the key, only the first one returned is used.
            if (rs.next()) {
                // HEURE becomes text through Timestamp.toString, for example "2020-03-05
                // 14:07:09.0". A null HEURE gives "null".
                return new RRA_INVOICE(rs.getInt(1), "" + rs.getTimestamp(2), rs.getString(3));
            }
        } catch (SQLException e) {
            // An SQL error is only logged, and the method then returns null just as when no row
            // matches.
            System.err.println("getIdFacture " + e);
        }
        return null;
    }

    /**
     * The invoice saved under the key; id_invoice is -1 when there is none.
     */
    public RRA_INVOICE getIdFacture(String key, Statement state) {
        // The state argument reaches getIdFacturePunzer, which does not use it.
        RRA_INVOICE r = getIdFacturePunzer("INVOICE", key, state, conn);
        return r != null ? r : new RRA_INVOICE(-1, "", key);
    }

    /**
     * The proforma saved under the key; id_invoice is -1 when there is none.
     */
    public RRA_INVOICE getIdProfo(String key) {
        RRA_INVOICE r = getIdFacturePunzer("PROFORMA", key, stat, conn);
        return r != null ? r : new RRA_INVOICE(-1, "", key);
    }
}
