/*
 * Adds a per-product listing to the X report: PLU runs one grouped query over invoice lines joined
 * to their invoices within the period and turns each product code into one text line. Setting the
 * inherited title in the constructor makes the shared header print "PLU REPORT" when toPrint is
 * called.
 */
package ebm.sdc.rra2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * The PLU report: the period's X report, and each product sold with its quantity and amount.
 */
public class RRA_REPORT_PLU extends RRA_REPORT_X {

    public RRA_REPORT_PLU(RRA_DB db, String from, String to, String company, String tin, String version, String address, double rateA, double rateB, double rateC, double rateD) {
        super(db, from, to, company, tin, version, address, rateA, rateB, rateC, rateD);
        title = "PLU REPORT";
    }

    public LinkedList<RRA_PRINT2_LINE> PLU() {
        LinkedList<RRA_PRINT2_LINE> lines = new LinkedList<>();
        // Quantity and amount (quantity times price) are summed per CODE_UNI over invoices whose
        // HEURE lies between from and to, both ends included, in code order.
        String sql = "SELECT L.CODE_UNI, SUM(L.QUANTITE), SUM(L.QUANTITE * L.PRICE) FROM APP.LIST L JOIN APP.INVOICE I ON L.ID_INVOICE = I.ID_INVOICE"
                + " WHERE I.HEURE >= ? AND I.HEURE <= ? GROUP BY L.CODE_UNI ORDER BY L.CODE_UNI";
        try (PreparedStatement ps = db.connBcp.prepareStatement(sql)) {
            ps.setString(1, from);
            ps.setString(2, to);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                lines.add(new RRA_PRINT2_LINE("LINE", rs.getString(1) + "  " + rs.getDouble(2) + "  " + rs.getDouble(3), TEXT));
            }
        } catch (SQLException ex) {
            // A database error becomes a line of the report instead of being thrown, so the caller
            // always gets a list back.
            lines.add(new RRA_PRINT2_LINE("LINE", "PLU " + ex, TEXT));
        }
        return lines;
    }
}
