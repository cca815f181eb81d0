/*
 * Builds the printable lines of a period report from the cash side's database. toPrint lays down a
 * centred header (company, address, TIN, title) and the period. It then calls section twice, first
 * for invoices and then for refunds, and ends with the version line. Each section gets its query
 * from sql and prints a count plus a total and a tax for each of the groups A to D. Subclasses
 * only replace title, which toPrint reads, so the title must be set before toPrint runs.
 */
package ebm.sdc.rra2;

import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * The X report of a period: for sales and refunds of the cash side, how many there are and their
 * totals and taxes by tax group, under the taxpayer's header.
 */
public class RRA_REPORT_X {

    static final Font TITLE = new Font("Monospaced", Font.BOLD, 10), TEXT = new Font("Monospaced", Font.PLAIN, 8);
    final RRA_DB db;
    final String from, to, company, tin, version, address;
    /**
     * Holds the four rates in the order A, B, C, D; section pairs index i with letter g[i], and
     * the rates appear only in the printed label.
     */
    final double[] rates;
    String title = "X REPORT";

    public RRA_REPORT_X(RRA_DB db, String from, String to, String company, String tin, String version, String address, double rateA, double rateB, double rateC, double rateD) {
        this.db = db;
        this.from = from;
        this.to = to;
        this.company = company;
        this.tin = tin;
        this.version = version;
        this.address = address;
        this.rates = new double[]{rateA, rateB, rateC, rateD};
    }

    /** Sales (table INVOICE) or refunds (REFUND joined to their invoice) of the period. */
    String sql(String table) {
        // Any table name other than "REFUND" gives the invoice query. Refunds are filtered by the
        // refund's own HEURE but take their amounts from the joined invoice.
        return table.equals("REFUND")
                ? "SELECT COUNT(*), SUM(I.TOTAL_A), SUM(I.TOTAL_B), SUM(I.TOTAL_C), SUM(I.TOTAL_D), SUM(I.TAXE_A), SUM(I.TAXE_B), SUM(I.TAXE_C), SUM(I.TAXE_D) FROM APP.REFUND R JOIN APP.INVOICE I ON R.ID_INVOICE = I.ID_INVOICE WHERE R.HEURE >= ? AND R.HEURE <= ?"
                : "SELECT COUNT(*), SUM(TOTAL_A), SUM(TOTAL_B), SUM(TOTAL_C), SUM(TOTAL_D), SUM(TAXE_A), SUM(TAXE_B), SUM(TAXE_C), SUM(TAXE_D) FROM APP.INVOICE WHERE HEURE >= ? AND HEURE <= ?";
    }

    void section(LinkedList<RRA_PRINT2_LINE> lines, String label, String table) {
        try (PreparedStatement ps = db.connBcp.prepareStatement(sql(table))) {
            ps.setString(1, from);
            ps.setString(2, to);
            ResultSet rs = ps.executeQuery();
            // An aggregate query returns one row. When no row matches, COUNT is 0 and the SUM
            // columns are SQL NULL, which getDouble reads as 0.0.
            if (rs.next()) {
                lines.add(new RRA_PRINT2_LINE("LINE", label + " : " + rs.getInt(1), TITLE));
                String[] g = {"A", "B", "C", "D"};
                for (int i = 0; i < 4; i++) {
                    // Column 2+i is the total of group i and column 6+i is its tax; for i = 1
                    // (group B) these are columns 3 and 7, printed next to the rate rates[1].
                    lines.add(new RRA_PRINT2_LINE("LINE", "TOTAL " + g[i] + "-" + rates[i] + "% " + rs.getDouble(2 + i) + "  TAX " + rs.getDouble(6 + i), TEXT));
                }
            }
        } catch (SQLException ex) {
            // A query error is printed in place of the section, so the rest of the report still
            // comes out.
            lines.add(new RRA_PRINT2_LINE("LINE", label + " " + ex, TEXT));
        }
    }

    public LinkedList<RRA_PRINT2_LINE> toPrint() {
        LinkedList<RRA_PRINT2_LINE> lines = new LinkedList<>();
        lines.add(new RRA_PRINT2_LINE("CENTER", company, TITLE));
        lines.add(new RRA_PRINT2_LINE("CENTER", address, TEXT));
        lines.add(new RRA_PRINT2_LINE("CENTER", "TIN : " + tin, TEXT));
        lines.add(new RRA_PRINT2_LINE("CENTER", title, TITLE));
        lines.add(new RRA_PRINT2_LINE("LINE", from + " - " + to, TEXT));
        section(lines, "SALES", "INVOICE");
        section(lines, "REFUNDS", "REFUND");
        lines.add(new RRA_PRINT2_LINE("LINE", "VERSION " + version, TEXT));
        return lines;
    }
}
