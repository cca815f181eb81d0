package vcdc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * Which insured invoices and refunds of the cash side are still to be pushed (VCDC_STATUS).
 */
public class DbhandlerVCDC {

    /**
     * Any table other than "REFUND" reads INVOICE. Refunds qualify by the affiliation of the
     * invoice they refund. Ids come ascending, and an SQL error gives an empty or partial list.
     */
    public static LinkedList<Integer> getIdInvoiceUnPushedReceipt(String table, Statement stat) {
        LinkedList<Integer> list = new LinkedList<>();
        String sql = table.equals("REFUND")
                ? "SELECT R.ID_REFUND FROM APP.REFUND R JOIN APP.INVOICE I ON R.ID_INVOICE = I.ID_INVOICE WHERE R.VCDC_STATUS = 'NO' AND I.NUM_AFFILIATION IS NOT NULL AND I.NUM_AFFILIATION <> '' ORDER BY 1"
                : "SELECT ID_INVOICE FROM APP.INVOICE WHERE VCDC_STATUS = 'NO' AND NUM_AFFILIATION IS NOT NULL AND NUM_AFFILIATION <> '' ORDER BY 1";
        try (ResultSet rs = stat.executeQuery(sql)) {
            while (rs.next()) {
                list.add(rs.getInt(1));
            }
        } catch (SQLException ex) {
            System.err.println("getIdInvoiceUnPushedReceipt " + ex);
        }
        return list;
    }

    /**
     * table names both the table and its id column, so "INVOICE" updates APP.INVOICE by
     * ID_INVOICE. A non-numeric id is only logged.
     */
    public static void updatePUSHEDReceipt(String id, String table, Statement stat) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("UPDATE APP." + table + " SET VCDC_STATUS = 'YES' WHERE ID_" + table + " = ?")) {
            ps.setInt(1, Integer.parseInt(id));
            ps.executeUpdate();
        } catch (SQLException | NumberFormatException ex) {
            System.err.println("updatePUSHEDReceipt " + ex);
        }
    }
}
