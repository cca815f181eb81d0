/*
 * Builds the printable lines of an X report from invoice sums over the period held in the fields.
 * toPrint writes the heading, then calls section() twice: once for all invoices and once for those
 * with STATUS ANNULE, both narrowed by the same extra text. It ends with the version line.
 * Subclasses change only the title or toPrint.
 */
package caisse.rra;

import caisse.Import.DbHandler;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedList;

/**
 * The X report of a period: sales and refunds by tax group (A to D) with their taxes, and the
 * number of each.
 */
public class RRA_REPORT_X_IMPORT {

    DbHandler db;
    /**
     * title is the only field the subclasses change after construction.
     */
    String debut, fin, company, tin, version, mrc, title = "X REPORT";
    double[] rates;

    public RRA_REPORT_X_IMPORT(DbHandler db, String debut, String fin, String company, String tin, String version,
            String mrc, double rateA, double rateB, double rateC, double rateD) {
        this.db = db;
        this.debut = debut;
        this.fin = fin;
        this.company = company;
        this.tin = tin;
        this.version = version;
        this.mrc = mrc;
        // Indexes 0 to 3 match tax groups A to D in the printed lines.
        this.rates = new double[]{rateA, rateB, rateC, rateD};
    }

    public LinkedList<RRA_PRINT2_LINE> toPrint() {
        return toPrint("");
    }

    /** The report; andWhere (a text starting with AND) narrows the invoices. */
    public LinkedList<RRA_PRINT2_LINE> toPrint(String andWhere) {
        Font f = new Font("Monospaced", Font.PLAIN, 8), b = new Font("Monospaced", Font.BOLD, 9);
        LinkedList<RRA_PRINT2_LINE> l = new LinkedList<>();
        l.add(new RRA_PRINT2_LINE(company, "", b));
        l.add(new RRA_PRINT2_LINE("TIN: " + tin, "MRC: " + mrc, f));
        l.add(new RRA_PRINT2_LINE(title, debut + " - " + fin, b));
        // Column positions that section() reads: 1 is the count, 2 to 5 are TOTAL_A to TOTAL_D, 6
        // to 9 are TAXE_A to TAXE_D, and 10 is TOTAL.
        String sums = "select count(*),sum(TOTAL_A),sum(TOTAL_B),sum(TOTAL_C),sum(TOTAL_D),sum(TAXE_A),sum(TAXE_B),sum(TAXE_C),sum(TAXE_D),sum(TOTAL) from APP.INVOICE I where HEURE>=? and HEURE<=? ";
        // Sales take every invoice in the period, whatever its STATUS.
        section(l, "SALES NS", sums + andWhere, f);
        // The status filter comes before andWhere, so andWhere must itself start with AND.
        section(l, "REFUNDS NR", sums + " and STATUS='ANNULE' " + andWhere, f);
        l.add(new RRA_PRINT2_LINE("VERSION", version, f));
        return l;
    }

    void section(LinkedList<RRA_PRINT2_LINE> l, String name, String sql, Font f) {
        try (PreparedStatement ps = db.conn.prepareStatement(sql)) {
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            // An aggregate without GROUP BY returns one row even when there are no invoices. Its
            // null sums read as 0.
            if (rs.next()) {
                l.add(new RRA_PRINT2_LINE(name + " : " + rs.getInt(1), RRA_PRINT2.setVirgule(rs.getDouble(10), 1, 0.005), f));
                for (int i = 0; i < 4; i++) {
                    // The rate is printed as a double: 0.25 prints as 25.0%.
                    l.add(new RRA_PRINT2_LINE("  " + (char) ('A' + i) + " " + rates[i] * 100 + "%", RRA_PRINT2.setVirgule(rs.getDouble(2 + i), 1, 0.005)
                            + "  TAX " + RRA_PRINT2.setVirgule(rs.getDouble(6 + i), 1, 0.005), f));
                }
            }
        } catch (SQLException | IllegalArgumentException e) {
            l.add(new RRA_PRINT2_LINE(name, "" + e, f));
        }
    }
}
