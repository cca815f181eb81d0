/*
 * Reconciles one product's stock over a time window by summing document quantities. It fills a
 * shared row of values (lot) together with a matching row of column labels (title). todayBackward
 * works back from a final stock to the implied starting stock, and initForward works forward from
 * a starting stock to the implied final one. Both call qteOutRange and qteInRange, which run the
 * query helpers and write their partial sums into fields u3 to u11. Because lot and title are
 * static, each call overwrites the previous row, which is why initForward hands back a copy.
 */
package cmd.audit;

import cmd.ImportCmd.Lot;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FormatMagic {

    /**
     * printTrace prints every SQL statement, while printTrace2 prints the subtotals for each
     * window.
     */
    static boolean printTrace = false;
    static boolean printTrace2 = true;

    /**
     * Doubles single quotes so a value stays inside one SQL string literal. A null passes through
     * and then appears as the text null once concatenated.
     */
    private static String literal(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Shared by every call. Fields u1 to u13 of lot hold numbers or signs, and the same fields of
     * title hold their headings.
     */
    public static Lot lot = new Lot();
    public static Lot title = new Lot();

    /**
     * Derives the stock at the start of the window by adding outs back and removing ins. For
     * example, a final stock of 50 with 30 out and 20 in gives 50 + 30 - 20 = 60 in u12. qteKera
     * is only recorded in u13 for comparison.
     */
    public static void todayBackward(int stockFinal, String debut, String fin, String code, int id, ResultSet outResult, Statement state, boolean isPOS, int qteKera) {

        lot.u1 = "" + stockFinal;
        title.u1 = ("STOCK INITIAL");

        lot.u2 = "+";
        title.u2 = (" SIGNE ");
        lot.u7 = "-";
        title.u7 = (" SIGNE ");
        lot.u13 = "" + qteKera;
        title.u13 = ("// STOCK OLD ");

        // qteOutRange runs before qteInRange because Java evaluates operands left to right, so u3
        // to u6 are written before u8 to u11.
        int res = stockFinal + qteOutRange(code, debut, fin, id, outResult, state, isPOS) - qteInRange(code, debut, fin, id, outResult, state, isPOS);

        lot.u12 = "" + res;
        title.u12 = (" RES ");

    }

    /**
     * Mirror of todayBackward. A start of 60 with 30 out and 20 in gives 60 - 30 + 20 = 50 in u12,
     * while qteUbu goes to u13 as the stock to compare with.
     */
    public static Lot initForward(int stockInial, String debut, String fin, String code, int id, ResultSet outResult, Statement state, boolean isPOS, int qteUbu) {

        lot.u1 = "" + stockInial;
        title.u1 = ("STOCK FINAL");

        lot.u2 = "-";
        title.u2 = (" SIGNE ");
        lot.u7 = "+";
        title.u7 = (" SIGNE ");
        
        lot.u13 = "" + qteUbu;
        title.u13 = ("// STOCK NOW ");

        int res = stockInial - qteOutRange(code, debut, fin, id, outResult, state, isPOS) + qteInRange(code, debut, fin, id, outResult, state, isPOS);

        lot.u12 = "" + res;
        title.u12 = (" RES ");

        // The copy keeps the returned row from being overwritten by the next call that writes to
        // the static lot.
        Lot copy = new Lot(lot.u1, lot.u2, lot.u3, lot.u4, lot.u5, lot.u6, lot.u7, lot.u8, lot.u9, lot.u0, lot.u11);
        copy.u12 = lot.u12;
        copy.u13 = lot.u13;
        return copy;
    }

    /**
     * Sums invoiced sales and outgoing stock movements in the window and records them in u3 to u6.
     * Non-POS databases also count delivery-note sales and fabrication outputs.
     */
    static int qteOutRange(String code, String debut, String fin, int id, ResultSet outResult, Statement state, boolean isPOS) {

        // Both bounds are strict, so a document stamped exactly at debut or fin is not counted.
        String sqlLimit = " and heure > '" + literal(debut)
                + "' and heure < '" + literal(fin)    + "'";
        String sqlLimitIsaha = " and isaha > '" + literal(debut) + "' and isaha < '" + literal(fin)     + "'";

        int vente = venteInvoiceAll(sqlLimit, code, outResult, state);
        int liv = 0;
        if (!isPOS) {
            liv = venteLivAll2(sqlLimit, code, outResult, state);
        }
        // Outgoing movements are filtered on the isaha column and selected by product id rather
        // than by code.
        int out = outQty(sqlLimit, sqlLimitIsaha, code, id, outResult, state);
        if (!isPOS) {
            out += faboutQty(sqlLimit, sqlLimitIsaha, code, id, outResult, state);
        }
        if (printTrace2) {
            System.out.println(" vente   " + vente + "  livraison  " + liv + "   out  " + out);
        }
        lot.u3 = "" + vente;
        title.u3 = (" VENTE ");
        lot.u4 = "" + liv;
        title.u4 = (" LIV ");
         lot.u5 = "" + out;
        title.u5 = (" OUT ");
       lot.u6 = "" + (vente + liv + out);
        title.u6 = (" SUM ");

        return vente + liv + out;
    }

    /**
     * Sums refunds, purchase deliveries and incoming movements in the window, using the same
     * strict heure bounds as qteOutRange, and records them in u8 to u11.
     */
    static int qteInRange(String code, String debut, String fin, int id, ResultSet outResult, Statement state, boolean isPOS) {

        String sqlLimit = " and heure > '" + literal(debut)
                + "' and heure < '" + literal(fin) + "'";

        int refund = venteRefundAll(sqlLimit, code, outResult, state);
        int livraison = achatUnMoisAll(sqlLimit, code, outResult, state);
        // Chooses which BON_MVT_IN column is joined to LOT.BON_LIVRAISON: the BON_MVT_IN column on
        // POS databases, and the BON_LIVRAISON column otherwise.
        String bonmvtIn = "BON_MVT_IN";
        if (!isPOS) {
            bonmvtIn = "BON_LIVRAISON";
        }
        int in = inQty(sqlLimit, code, id, outResult, state, bonmvtIn);
        if (!isPOS) {
            in += fabQty(sqlLimit, code, id, outResult, state);
            in += scanQty(sqlLimit, code, id, outResult, state);
        }
        if (printTrace2) {
            System.out.println(" refund   " + refund + "  livraison  " + livraison + "   in  " + in);
        }
       lot.u8 = "" + refund;
        title.u8 = (" REFUND ");
       lot.u9 = "" + livraison;
        title.u9 = (" LIV ");
         lot.u0 = "" + in;
        title.u0 = (" IN ");
       lot.u11 = "" + (refund + livraison + in);
        title.u11 = (" SUM ");

        return refund + livraison + in;
    }

    /**
     * SUM over no rows yields SQL NULL, which getInt reads as 0, so a product with no refunds in
     * the window counts 0. A failed query also returns 0 after printing the error.
     */
    static int venteRefundAll(String sqlLimit, String code, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.REFUND,APP.REFUND_LIST WHERE CODE_UNI='" + literal(code) + "'"
                + " AND REFUND.ID_REFUND=REFUND_LIST.ID_REFUND   "
                + sqlLimit
                + "  ";
        try {
            if (printTrace) {
                System.out.println(sql);
            }
            // Assigning outResult changes only this method's copy of the reference; the caller's
            // variable is left as it was.
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteRefundAll  " + ex);
        }
        return quantite;
    }

    /**
     * Has the same shape as venteRefundAll, but runs over invoices joined to their lines.
     */
    static int venteInvoiceAll(String sqlLimit, String code, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.INVOICE,APP.LIST WHERE CODE_UNI='" + literal(code) + "'"
                + " AND INVOICE.ID_INVOICE=LIST.ID_INVOICE   "
                + sqlLimit
                + "  ";
        try {
            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
        return quantite;
    }

    /**
     * Returns the current live quantity across all lots with this code, independent of any time
     * window. It uses its own Statement argument, so it can read a different database from the
     * window queries.
     */
    public static int qteNow(String code, Statement statenow) {
        int quantite = 0;
        String sql = " select sum(QTY_LIVE ) from APP.LOT WHERE   CODE_LOT='" + literal(code) + "'  "
                + " ";
        try {
            if (printTrace) {
                System.out.println(sql);
            }

            ResultSet outResult = statenow.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " qteNow  " + ex);
        }
        return quantite;
    }

    /**
     * Skips delivery notes whose state is TRANSFORMED and lines marked ANNULE, so neither is
     * counted as outgoing.
     */
    static int venteLivAll2(String sqlLimit, String code, ResultSet outResult, Statement state) {
        int quantite = 0;

        String sql = "select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST"
                + " WHERE state !='TRANSFORMED'  "
                + " and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI='" + literal(code) + "' "
                + "    AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  "
                + sqlLimit;

        try {

            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteLivAll  " + ex);
        }
        return quantite;
    }

    /**
     * Sums purchases from one supplier, where frss may match either the affiliation number or the
     * insurance field. depot is appended to the WHERE clause as raw SQL, so it must be empty or
     * begin with AND.
     */
    static int achatUnMois(String sqlLimit, String code, String depot, String frss, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = "select sum(QTY_START) "
                + "from APP.BON_LIVRAISON,APP.LOT,APP.FRSS WHERE "
                + "CODE_LOT='" + literal(code) + "'"
                + " AND (BON_LIVRAISON.NUM_CLIENT=NUM_AFFILIATION OR NUM_CLIENT=ASSURANCE ) "
                + "AND (NUM_AFFILIATION='" + literal(frss) + "' OR  ASSURANCE='" + literal(frss) + "')"
                + " AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    "
                + sqlLimit + " " + depot + " ";

        try {

            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " achatUnMois  " + ex);
        }
        return quantite;
    }

    /**
     * Counts the starting quantity of every lot delivered in the window for this code, whatever
     * the supplier.
     */
    static int achatUnMoisAll(String sqlLimit, String code, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = "select sum(QTY_START) "
                + "from APP.BON_LIVRAISON,APP.LOT"
                + "  WHERE CODE_LOT='" + literal(code) + "'"
                + " AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    "
                + sqlLimit + "   ";

        try {

            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("achatUnMoisAll  " + ex);
        }
        return quantite;
    }

    /**
     * Returns now unchanged when the query finds no delivery or fails, so the caller's current
     * cost price is the fallback.
     */
    static double revientBefore(String sqlLimit, String code, double now, ResultSet outResult, Statement state) {

        try {
            String sql = "select PRIX_REVIENT "
                    + "from APP.BON_LIVRAISON,APP.LOT"
                    + "  WHERE CODE_LOT='" + literal(code) + "'"
                    + " AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    "
                    + sqlLimit + " order by heure   ";
            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            // keeps the price of the latest delivery in the range
            while (outResult.next()) {
                now = outResult.getDouble(1);
            }

        } catch (SQLException ex) {
            System.err.println("revientBefore  " + ex);
        }
        return now;
    }

    /**
     * Sums QTY_OUT of movements for this product id within the isaha bounds.
     */
    static int outQty(String sqlLimit, String sqlLimitIsaha, String code, int id, ResultSet outResult, Statement state) {

        int quantite = 0;

        String sql = "select SUM(QTY_OUT) from APP.MVT_OUT  "
                + " WHERE  APP.MVT_OUT.ID_PRODUCT=" + id + " "
                + sqlLimitIsaha;
        try {

            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * Counts fabrication list lines marked OUT for this code, joined to their fabrication document
     * within the window.
     */
    static int faboutQty(String sqlLimit, String sqlLimitIsaha, String code, int id, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = "select SUM(QTY)  from APP.BON_FABRICATION,APP.FABRICATION_LIST"
                + "   WHERE  APP.FABRICATION_LIST.CODE_FAB='" + literal(code) + "'"
                + " AND  APP.BON_FABRICATION.BON_LIVRAISON=APP.FABRICATION_LIST.DOCUMENT "
                + "AND APP.FABRICATION_LIST.IN_OUT='OUT'  "
                + sqlLimit;
        try {
            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * The BON_MVT_IN join column comes from bonvtIn, which qteInRange sets to BON_MVT_IN or
     * BON_LIVRAISON. It is inserted unquoted, as an identifier.
     */
    static int inQty(String sqlLimit, String code, int id, ResultSet outResult, Statement state, String bonvtIn) {
        int quantite = 0;
        String sql = "select sum(QTY_START) "
                + "from APP.BON_MVT_IN,APP.LOT "
                + "WHERE  APP.LOT.ID_PRODUCT=" + id + ""
                + " AND   APP.LOT.BON_LIVRAISON= APP.BON_MVT_IN." + bonvtIn + " " + sqlLimit;

        try {

            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }

        return quantite;

    }

    /**
     * Sums lots created by stock scans within the window, matched by product id.
     */
    static int scanQty(String sqlLimit, String code, int id, ResultSet outResult, Statement state) {
        int quantite = 0;
        String sql = "select sum(QTY_START) "
                + "from APP.SCAN_STOCK,APP.LOT "
                + "WHERE  APP.LOT.ID_PRODUCT=" + id + ""
                + "  AND  APP.LOT.BON_LIVRAISON= APP.SCAN_STOCK.BON_LIVRAISON  " + sqlLimit;
        try {
            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " scanQty  " + ex);
        }

        return quantite;

    }

    /**
     * Sums lots created by fabrication documents within the window. Together with scanQty, this is
     * added only for non-POS databases.
     */
    static int fabQty(String sqlLimit, String code, int id, ResultSet outResult, Statement state) {
        int quantite = 0;

        String sql = "select sum(QTY_START) "
                + "from APP.BON_FABRICATION,APP.LOT "
                + " WHERE  APP.LOT.ID_PRODUCT=" + id + ""
                + " AND   APP.LOT.BON_LIVRAISON= APP.BON_FABRICATION.BON_LIVRAISON " + sqlLimit;
        try {
            if (printTrace) {
                System.out.println(sql);
            }
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }

        return quantite;

    }

    /**
     * Returns the latest HEURE across delivery notes, invoices, purchase deliveries and incoming
     * movements, never earlier than the starting floor value.
     */
    public static String maxActivityHeure(Statement state) {
        String time = "2015-01-01 00:00:00";
        
        String sql = "select max(HEURE) from APP.LIV_INVOICE   ";
        try {
            ResultSet outResult = state.executeQuery(sql);

            while (outResult.next()) {
                String now = outResult.getString(1);
                // String comparison orders these timestamps correctly because both use the
                // fixed-width year-month-day hour:minute:second form. Null maxima from empty
                // tables are skipped.
                if (now != null && now.compareTo(time) > 0) {
                    time = now;
                }
            }
            
            sql = "select max(HEURE) from APP.INVOICE   ";
            outResult = state.executeQuery(sql);

            while (outResult.next()) {
                String now = outResult.getString(1);
                if (now != null && now.compareTo(time) > 0) {
                    time = now;
                }
            }
            sql = "select max(HEURE) from APP.BON_LIVRAISON   ";
            outResult = state.executeQuery(sql);

            while (outResult.next()) {
                String now = outResult.getString(1);
                if (now != null && now.compareTo(time) > 0) {
                    time = now;
                }
            }
            sql = "select max(HEURE) from APP.BON_MVT_IN   ";
            outResult = state.executeQuery(sql);

            while (outResult.next()) {
                String now = outResult.getString(1);
                if (now != null && now.compareTo(time) > 0) {
                    time = now;
                }
            }
            
            

        } catch (SQLException ex) {
            // A failing query skips the remaining ones, and the latest time found so far is
            // returned.
            System.err.println(sql + " inQty  " + ex);
        }
        
        return time;
    }

}
