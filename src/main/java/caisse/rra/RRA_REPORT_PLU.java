/*
 * Builds a PLU report over the period, company and database stored by its parent. toPrint gives
 * only a heading with the company, title and period. PLU() gives one line per product name, with
 * its net quantity and amount.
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
 * The PLU report of a period: per product, the quantity sold and its amount.
 */
public class RRA_REPORT_PLU extends RRA_REPORT_X_IMPORT {

    public RRA_REPORT_PLU(DbHandler db, String debut, String fin, String company, String tin, String version,
            String rtype, double rateA, double rateB, double rateC, double rateD) {
        super(db, debut, fin, company, tin, version, rtype, rateA, rateB, rateC, rateD);
        // Replaces the parent's X REPORT title. The rtype argument is stored in the parent's mrc
        // field.
        title = "PLU REPORT";
    }

    @Override
    public LinkedList<RRA_PRINT2_LINE> toPrint(String andWhere) {
        Font b = new Font("Monospaced", Font.BOLD, 9);
        LinkedList<RRA_PRINT2_LINE> l = new LinkedList<>();
        l.add(new RRA_PRINT2_LINE(company, "", b));
        l.add(new RRA_PRINT2_LINE(title, debut + " - " + fin, b));
        return l;
    }

    /** One line per product sold in the period. */
    public LinkedList<RRA_PRINT2_LINE> PLU() {
        Font f = new Font("Monospaced", Font.PLAIN, 8);
        LinkedList<RRA_PRINT2_LINE> l = new LinkedList<>();
        // Quantity is net of returns (QUANTITE minus QTY_RETOURNE). It is summed per product name
        // over the invoices whose HEURE falls in the period, both ends included.
        try (PreparedStatement ps = db.conn.prepareStatement("select P.NAME_PRODUCT, sum(L.QUANTITE-L.QTE_RETOURNE), sum((L.QUANTITE-L.QTE_RETOURNE)*L.PRICE) from APP.LIST L, APP.INVOICE I, APP.PRODUCT P where L.ID_INVOICE=I.ID_INVOICE and L.CODE_UNI=P.CODE and I.HEURE>=? and I.HEURE<=? group by P.NAME_PRODUCT order by P.NAME_PRODUCT")) {
            // debut and fin must be in yyyy-mm-dd hh:mm:ss form. Anything else throws
            // IllegalArgumentException, which is caught below.
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                l.add(new RRA_PRINT2_LINE(rs.getString(1) + " x " + rs.getDouble(2), RRA_PRINT2.setVirgule(rs.getDouble(3), 1, 0.005), f));
            }
        } catch (SQLException | IllegalArgumentException e) {
            // On failure the error text becomes a report line, placed after any rows already
            // added.
            l.add(new RRA_PRINT2_LINE("PLU", "" + e, f));
        }
        return l;
    }
}
