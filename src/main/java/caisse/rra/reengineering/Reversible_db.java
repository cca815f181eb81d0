/*
 * Rebuilds an incomplete sale from the SDC staging tables and logs how far the rebuild got.
 * getInvoiceINCOMPLETE picks an invoice or refund of one user whose named column is still null.
 * rebuildInvoice then reads that sale's header from SDC_FAGITURE, finds the client through
 * getClientCompte2, reloads each line item against the draft database, checks the recomputed
 * totals against the header, and finally looks up an RRA_N record. Progress is kept in the step
 * field of the returned Reversible_activity: 1 after the header, 2 after the items, 3 after the
 * RRA record. Failures are logged through insertActivity, and every timestamp comes from now().
 */
package caisse.rra.reengineering;

import HTTP_URL.Igicu;

import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.Product;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Gets incomplete invoices and tries to rebuild them.
 *
 */
public class Reversible_db {

    /**
     * Get client given his affiliate code or name
     *
     * @param NUM affiliate code or client name
     * @param tin unused
     * @param stat
     * @return
     */
    public static Client getClientCompte2(String NUM, String tin, Statement stat) {
        // Stays null when no row matches; if several rows match, each one overwrites the previous,
        // so the last row read is returned.
        Client client = null;
        try {
            // The same value is bound to both placeholders, so it matches either the affiliation
            // number or the client name, case-insensitively because upper() is applied on both
            // sides.
            String sql = "select * from APP.CLIENT where status='OK' and  "
                    + " ( upper(NUM_Affiliation) = upper(?) or upper(NOM_CLIENT) = upper(?)) "
                    + "  ";
            System.out.println(sql);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, NUM);
                ps.setString(2, NUM);
                try (ResultSet outResult = ps.executeQuery()) {
                while (outResult.next()) {

                    // The first ten columns are read by position, so they depend on the column
                    // order of APP.CLIENT; the remaining fields are read by column name.
                    String NUM_AFFILIATION = outResult.getString(1);
                    String NOM_CLIENT = outResult.getString(2);
                    String PRENOM_CLIENT = outResult.getString(3);
                    int PERCENTAGE = outResult.getInt(4);// pourcentage de la reduction selon le tarif
                    int DATE_EXP = outResult.getInt(5);// validite de la carte
                    String ASSURANCE = outResult.getString(6);
                    String EMPLOYEUR = outResult.getString(7);
                    String SECTEUR = outResult.getString(8);
                    String VISA = outResult.getString(9);
                    String CODE = outResult.getString(10);
                    int RED = outResult.getInt("REDUCTION");
                    String STATUS = outResult.getString("STATUS");
                    System.out.println("Exist client");
                    client = new Client(NUM_AFFILIATION, NOM_CLIENT, PRENOM_CLIENT, PERCENTAGE,
                            DATE_EXP, ASSURANCE, EMPLOYEUR,
                            SECTEUR, VISA, CODE, RED, STATUS, outResult.getString("TAX_NUMBER"),
                            outResult.getDouble("LIMITE_CREDIT"),
                            outResult.getInt("DELAIS_LIMIT"),
                            outResult.getString("DEVISE_SALE"), outResult.getString("EMAIL"),
                            outResult.getDouble("WITH_HOLDING")
                    );
                }
                }
            }
            return client;
        } catch (SQLException e) {
            System.err.println(e + " getclintB");
            // Returns whatever was built before the error, which is null unless a row had already
            // been read.
            return client;
        }

    }

    /**
     * Rebuild an invoice from the SDC tables
     *
     * @param stat .
     * @param statDraft pointer to Draft online database.
     * @param TARIF .
     * @param DEPOT .
     * @param user
     * @param mrc
     * @param invo
     * @return
     */
    public static Reversible_activity rebuildInvoice(Statement stat, Statement statDraft,
            String TARIF, String DEPOT, String user, String mrc, Reversible_invoice invo, Connection conn) {
        // The activity starts at step 0 with the remark "START", and current stays null until a
        // header row is found.
        Reversible_activity reDO = new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD", user, mrc, "START ", 0, "");
        reDO.HEURE = invo.timeSaved;
        try {
            String sql = "select NUM_CLIENT,DATE ,TOTAL,EMPLOYE,TVA,REDUCTION,KEY_INVOICE,"
                    + "NUMERO_AFFILIE,NUMERO_QUITANCE,TOSEND "
                    + " from APP.SDC_FAGITURE WHERE KEY_INVOICE = ? ";
            // Every rebuilt invoice is given the cash mode, whatever the original sale was.
            String MODE = "FACTURE CASH";
            System.out.println("rra.reengineering.Reversible_db.rebuildInvoice()\n " + sql);
            Connection db = stat.getConnection();
            PreparedStatement ps = db.prepareStatement(sql);
            ps.setString(1, invo.KEY_INVOICE);
            ResultSet outResult = ps.executeQuery();
            // KEY_INVOICE is expected to match one header row; if several match, the last one read
            // replaces the earlier ones.
            while (outResult.next()) {
                // TOTAL is passed twice, and the raw TOSEND text is also passed as the first
                // element of the trailing array.
                reDO.current = new Invoice(invo.id_invoice, outResult.getString("DATE"), outResult.getDouble("TOTAL"),
                        outResult.getString("EMPLOYE"), "", outResult.getDouble("TVA"),
                        0, '0', MODE, outResult.getString("NUMERO_AFFILIE"), outResult.getString("NUM_CLIENT"), "NON", "A FAIRE",
                        "INVOICE", outResult.getString("NUMERO_QUITANCE"), "NON", "CURRENT TIMESTAMP", TARIF, 1d, "RWF",
                        outResult.getInt("REDUCTION"), DEPOT, "AUTO REBUILD", 
                        outResult.getDouble("TOTAL"), 0d, 
                        null, null,
                        new String[]{outResult.getString("TOSEND"),""});

                String Add_levies = outResult.getString("TOSEND");
                reDO.current.keyInvoice = invo.KEY_INVOICE;
                reDO.current.keyInvoice = invo.KEY_INVOICE;
                // Each levy is parsed as an integer tag out of the TOSEND text, so this text must
                // carry LEVY_A to LEVY_D tags for these fields to be filled.
                reDO.current.LEVY_A = Igicu.getTagValueInteger("LEVY_A", Add_levies);
                reDO.current.LEVY_B = Igicu.getTagValueInteger("LEVY_B", Add_levies);
                reDO.current.LEVY_C = Igicu.getTagValueInteger("LEVY_C", Add_levies);
                reDO.current.LEVY_D = Igicu.getTagValueInteger("LEVY_D", Add_levies);
                reDO.step = 1;
            }
            outResult.close();
            ps.close();
            // A null current means no header row had this key, and the method returns a failure
            // activity instead of continuing.
            if (reDO.current != null) {
                // The invoice's SERVED value is used as the lookup key, so it must hold an
                // affiliation number or a client name.
                Client client = getClientCompte2(reDO.current.SERVED,"", stat);
                if (client != null) {
                    reDO.current.client = client;
                    sql = "select CODE_UNI,NUM_LOT,QUANTITE,PRICE,prix_revient,KEY_INVOICE,LIST_ID_PRODUCT,TVA,BON_LIVRAISON,NAME_PRODUCT,ORIGINAL_PRICE from APP.SDC_URUTONDE WHERE KEY_INVOICE= ? ";
                    LinkedList<Product> laliste = new LinkedList<>();
                    System.out.println("rra.reengineering.Reversible_db.rebuildInvoice()\n " + sql);
                    ps = db.prepareStatement(sql);
                    ps.setString(1, reDO.current.keyInvoice);
                    outResult = ps.executeQuery();
                    double h;
                    double totalprice = 0;
                    double tvaPrice = 0;
                    while (outResult.next()) {
                        String CODE = outResult.getString("CODE_UNI");
                        // Products are fetched from the draft database at the GROSSISTE tariff in
                        // the invoice currency; the stored tax rate, quantity, prices, lot and
                        // delivery note then overwrite the fetched values.
                        Product prod = DbHandler.getProductCodeTarifCloud(CODE, "GROSSISTE", statDraft, 
                                reDO.current.MONNAIE_INVOICE);
                        if (prod != null) {
                            prod.tva = outResult.getDouble("TVA");
                            prod.qty = outResult.getInt("QUANTITE");
                            prod.currentPrice = outResult.getDouble("PRICE");
                            prod.originalPrice = outResult.getDouble("ORIGINAL_PRICE");
                            prod.exp = outResult.getString("NAME_PRODUCT");
                            prod.lot = outResult.getString("NUM_LOT");
                            prod.liv = outResult.getString("BON_LIVRAISON");
                            prod.DEPOTVEND = DEPOT;
                            prod.prix_revient = outResult.getDouble("prix_revient");
                            // Prices include tax. For example, price 118 with quantity 2 adds 236
                            // to totalprice.
                            totalprice += prod.currentPrice * (prod.qty);
                            System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq   "
                                    + prod.tva + " !!");
                            // The net amount is taken out of the tax-inclusive line total, so tva
                            // must be a fraction: 236 / 1.18 = 200 net, and 200 × 0.18 = 36 is
                            // added to tvaPrice.
                            h = (prod.currentPrice * (prod.qty)) / (1 + prod.tva);
                            tvaPrice += h * prod.tva;
                            laliste.add(prod);
                        } else {
                            // A missing product is logged and the loop goes on, but its amount is
                            // not added, so the totals check below fails unless that line was
                            // worth zero.
                            insertActivity(new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD FAILED", user, mrc, "ITEM FAIL TO ENTER FATAL ERROR EXITING"
                                    + " " + CODE, 5, reDO.current.keyInvoice), conn);
                        }
                    }
                    outResult.close();
                    ps.close();
                    // The stored totals must match the recomputed sums to within half a cent.
                    if (Math.abs(reDO.current.TOTAL4 - totalprice) < 0.005
                            && Math.abs(reDO.current.TVA4 - tvaPrice) < 0.005) {
                        // The item list is attached only after both totals agree, so step 2 means
                        // the items have been verified.
                        reDO.current.setMaList(laliste);
                        reDO.step = 2;
                    } else {
                        insertActivity(new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD FAILED", user, mrc, " INVOICE DIF TO LIST T4 "
                                + reDO.current.TOTAL4 + " T  " + totalprice + " V4 " + reDO.current.TVA4 + " V " + tvaPrice, 5, reDO.current.keyInvoice), conn);
                        // A mismatch returns null rather than a failure activity, so callers must
                        // handle both forms of failure. The logged remark carries the stored and
                        // the recomputed totals.
                        return null;
                    }
                    sql = "select ID_N,TABLE_SRC,ID_EXTERNAL,KEY_INVOICE,HEURE,RTYPE from APP.RRA_N WHERE KEY_INVOICE= ? ";
                    System.out.println("rra.reengineering.Reversible_db.rebuildInvoice()\n " + sql);
                    ps = db.prepareStatement(sql);
                    ps.setString(1, reDO.current.keyInvoice);
                    outResult = ps.executeQuery();
                    // id_rrn takes the first column of the last matching row. With no row, the
                    // activity is returned at step 2 and id_rrn is left unset.
                    while (outResult.next()) {
                        reDO.current.id_rrn = outResult.getInt(1);
                        reDO.step = 3;
                    }
                    outResult.close();
                    ps.close();
                    return reDO;

                } else {
                    return new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD FAILED", user, mrc, "ERROR GETTING CLIENT " + reDO.current.SERVED, 1,reDO.current.keyInvoice);
                }

            } else {
                return new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD FAILED", user, mrc, "ERROR GETTING SDC FAGITURE " + invo.id_invoice, 0,"");
            }

        } catch (SQLException e) {
            // Any SQL error in the steps above ends in this failure activity, which also drops any
            // partly rebuilt invoice.
            return new Reversible_activity(invo.id_invoice, now(), "VSDC", "INVOICE", "REBUILD FAILED", user, mrc, "ERROR GETTING MAX FAILED " + e, 0,"");
        }

    }

    /**
     * get incomplete invoice
     *
     * @param NS
     * @param stat
     * @return
     */
    public static Reversible_invoice getInvoiceINCOMPLETE(String NS, Statement stat, String mrc, String user,
            String SOURCE, Connection conn) {
        int id = 0;
        try {
            String sql;
            // Any NS value that contains "R" switches the query from invoices to refunds.
            if (NS.contains("R")) {
                // SOURCE is concatenated into the text as a column name, so it must name a column
                // present in both REFUND and INVOICE; only the employee is bound as a parameter.
                sql = "select ID_REFUND,KEY_INVOICE,HEURE from APP.REFUND WHERE " + SOURCE + " IS NULL and employe= ? ";
            } else {
                sql = "select ID_INVOICE,KEY_INVOICE,HEURE from APP.INVOICE WHERE " + SOURCE + " IS NULL and employe= ? ";
            }
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, user);
                try (ResultSet outResult = ps.executeQuery()) {
                    // Only the first row is used, and without ORDER BY the database decides which
                    // incomplete sale comes first.
                    if (outResult.next()) {
                        return new Reversible_invoice(outResult.getInt(1), outResult.getString(2), outResult.getString(3));                    
                    }
                }
            }
        } catch (SQLException e) {
            // id is still 0 here, because it is never assigned before the query.
            insertActivity(new Reversible_activity(id, now(), "VSDC", "INVOICE", "GET FAILED " + SOURCE, user, mrc, "ERROR GETTING MAX FAILED " + e, 0,""), conn);
        }
        // Reached both when the user has no incomplete sale and after a logged SQL error.
        return null;
    }

    /**
     * Insert activity
     *
     * @param rev
     * @param conn
     */
    public static void insertActivity(Reversible_activity rev, Connection conn) {
        // A modal dialog showing the activity appears before every insert and blocks the calling
        // thread until it is dismissed; the button chosen is ignored.
        JOptionPane.showConfirmDialog(null, " " + rev);
        // The SQL comes from the activity itself and is expected to have ten placeholders, bound
        // in the order below.
        try (PreparedStatement psInsert = conn.prepareStatement(rev.insertStatement())) {
            psInsert.setString(1, rev.time);
            psInsert.setString(2, rev.packAge);
            psInsert.setString(3, rev.table);
            psInsert.setString(4, rev.activity_name);
            psInsert.setString(5, rev.user);
            psInsert.setString(6, rev.mrc);
            psInsert.setString(7, rev.remarks);
            psInsert.setString(8, rev.key);
            psInsert.setInt(9,rev.id_invoice);
            psInsert.setInt(10, rev.step);
            psInsert.executeUpdate();
        } catch (SQLException e) {
            System.err.println(e + " rra.reengineering.Reversible_db.SQLException()\n " + rev);
            // When the error says the table does not exist, the table is created from
            // rev.createTable(), but the activity that failed is not inserted again, so that
            // record is lost.
            if (("" + e).toUpperCase().contains("DOES NOT EXIST")) {
                try {
                    Statement creat = conn.createStatement();
                    creat.execute(rev.createTable());
                } catch (SQLException ex) {
                    System.err.println(ex + " \n create ");
                }
            }
        }
    }

    /**
     * Format of the timestamps returned by now()
     */
    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Produces text such as year-month-day hours:minutes:seconds.milliseconds, using the shared
     * DATEFORMAT instance.
     */
    public static String now() {
        return "" + DATEFORMAT.format(new Date().getTime());
    }
}
