/*
 * Reads and writes a Derby database of products, invoices, deliveries, refunds, purchase orders
 * and a history table (amateka), and returns plain numbers, strings, arrays and maps. The
 * constructor opens one connection and one shared Statement. Most methods take a Statement
 * argument; those built on the private query helper prepare a fresh parameterised statement on
 * that Statement's connection. Product loaders build Forecast_Product lists or id-indexed view
 * arrays, and getfINAL then overwrites fields in an array built by getInitial. Aggregate helpers
 * turn invoice, delivery, refund and order rows into quantities or per-key Totaux maps. Errors are
 * mostly caught inside each method, reported on the console or in a dialog, and replaced by a
 * default value.
 */
package cmd.ForeCast;

import cmd.ImportCmd.MainWDS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Forecast_Db {

    /**
     * Built once in the constructor as a Derby network URL on port 1527 that ends with ';', so
     * read can append MainWDS.derbyPwd as URL attributes. existeCmdEnCours and AllCmdEnCours also
     * inspect its text to choose an order-number prefix.
     */
    String connectionURL;
    /**
     * The single connection opened by read. Instance methods that need a Connection rather than a
     * Statement use it directly: getAchatProductALL, getAchatProductALLleger and injizaAmateka.
     */
    Connection conn = null;
    /**
     * Shared statement created on conn and public, so it can serve as the Statement argument the
     * other methods take. Per JDBC, each executeQuery made directly on one Statement closes any
     * ResultSet still open on that same Statement.
     */
    public Statement s;
    /**
     * Holds the insert statement of the latest injizaAmateka call. It is prepared again on every
     * call and closed after a successful insert.
     */
    PreparedStatement psInsert;

    String dbName;

    public Forecast_Db(String server, String dbName) {
        this.dbName = dbName;
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        this.read();

    }

    /**
     * Connects with the stored URL plus MainWDS.derbyPwd. It then sets the default schema to APP,
     * so unqualified table names such as CMD, LOT and amateka resolve there, and creates the
     * shared Statement. On SQLException it shows a dialog and calls System.exit(1), so no caller
     * ever receives an object without a connection.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);

            conn.setSchema("APP");
            s = conn.createStatement();

            System.out.println(conn.getSchema() + "   Connected database successfully.. fore db ." + connectionURL);
        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL fore gio " + connectionURL);
            System.exit(1);
        }
    }

    /**
     * Loads products with no depot, order or code filter. stat excludes one status, and frss keeps
     * products whose principal supplier contains that text, where "ALL" keeps every product. This
     * object's conn is passed along with the caller's Statement.
     */
    LinkedList<Forecast_Product> getAchatProductALL(String stat, String frss, Statement s) {
        return getProductDepotOrdreStatusCode("", "", stat, "", frss, s, conn);

    }

    /**
     * Prepares sql on the connection behind s and binds each params entry as a string to
     * placeholders 1, 2, ... in order, so the number of params must equal the number of '?' marks.
     * closeOnCompletion makes the PreparedStatement close itself once the returned ResultSet is
     * closed. The shared Statement s serves here only as the way to reach its connection.
     */
    private static ResultSet query(Statement s, String sql, String... params) throws SQLException {
        PreparedStatement ps = s.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * Builds the WHERE and ORDER BY tail of the product query from four optional filters, where an
     * empty string means the filter is absent. A non-empty code is a raw condition used alone, and
     * that branch drops the ordering; otherwise status and depot are combined. Example: depot
     * "D1", status "DELETED" and ordre "" give " WHERE  STATUS!='DELETED'  AND
     * depot_principale='D1'  order by NAME_PRODUCT". With all four empty, the tail is just the
     * default ordering.
     */
    static LinkedList<Forecast_Product> getProductDepotOrdreStatusCode(String depot, String ordre,
            String status, String code, String frss, Statement s, Connection conn)
    {
        // An empty ordre becomes the default clause. A non-empty ordre is used verbatim, so it
        // must already be a complete ORDER BY clause.
        if (ordre.equals("")) {
            ordre = "order by NAME_PRODUCT";
        }
        if (!depot.equals("")) {
            depot = " depot_principale='" + depot + "' ";
        }
        // A status that already contains STATUS is treated as a finished condition and kept as
        // written. Any other non-empty value becomes an exclusion, so "DELETED" selects products
        // whose status differs from DELETED.
        if (!status.equals("") && !status.contains("STATUS")) {
            status = " STATUS!='" + status + "' ";
        }

        // sql starts as the bare ordering, which is the tail that remains when no filter applies.
        String sql2, sql = ordre;

        if (!code.equals("")) {
            sql = " WHERE " + code;
        } else if (!status.equals("") && depot.equals("")) {
            sql = " WHERE " + status + ordre;
        } else if (status.equals("") && !depot.equals("")) {
            sql = " WHERE " + depot + ordre;
        } else if (!status.equals("") && !depot.equals("")) {
            sql = " WHERE " + status + " AND " + depot + " " + ordre;
        }

        // PRODUCT reads these columns back by position, so inserting or moving any of the first 38
        // columns shifts every value after it. Constant columns fill some slots with fixed values:
        // position 4 is 0, positions 22 and 23 are 1, and position 24 is ''. Column 13 is the
        // product of the three dimensions. Columns after position 38 are read by name.
        sql2 = "select APP.PRODUCT.ID_PRODUCT, NAME_PRODUCT,APP.PRODUCT.CODE , 0, TVA, CODE_BAR, OBSERVATION, "
                + "CODE_FABRICANT,DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, "
                + "(longeur*largeur*hauteur), qtecmd, CONTIENT, PRIX_REVIENT, DROIT, "
                + "FRSS_principale, SUIVIE_STOCK,maximum,human,"
                + "1,1, '',SECURE_STOCK,famille,status,CODE_BUP,COND_BUP, longeur, largeur, hauteur,"
                + "theurapetique,  location,   renversible,   genre,  cassable,correspondance, qte_composant,"
                + "code_composant,delais_livraison,frequence_cmd,cmd_avion_gros, cmd_avion_cash,"
                + "cmd_avion_franchise,mode_transport,created, categorie_tarifaire,DEPOT_PRINCIPALE   "
                + "from APP.PRODUCT    ";
        return PRODUCT(sql2 + sql, true, frss, s, conn);
    }

    /**
     * Runs the assembled query and maps each row to a Forecast_Product, reading the first 38
     * columns by position and the rest by column name. When product is true, the price slot takes
     * PRIX_REVIENT and the designation takes the product name, replacing the constant 0 and ''
     * from the SELECT. Any exception, including one from a null created value, stops the scan, and
     * the method returns the products collected so far.
     */
    static LinkedList<Forecast_Product> PRODUCT(String sql, boolean product, String frss, Statement s, Connection conn) {
        LinkedList<Forecast_Product> allProduct = new LinkedList<>();
        try {
            System.out.println(sql);
            try ( ResultSet outResult = s.executeQuery(sql)) {
                int i = 0;
                while (outResult.next()) {
                    i++;
                    int productCode = outResult.getInt(1);
                    String productName = outResult.getString(2);
                    String codeN = outResult.getString(3);
                    double currentPrice = outResult.getDouble(4);
                    double tva = outResult.getDouble(5);
                    String codeBar = outResult.getString(6);
                    String observation = outResult.getString(7);
                    String CODE_FAB = outResult.getString(8);
                    String designation_frss = outResult.getString(9);
                    String code_frss = outResult.getString(10);
                    double cond = outResult.getDouble(11);
                    double poids = outResult.getDouble(12);
                    double volume = outResult.getDouble(13);
                    int qtecmd = outResult.getInt(14);
                    double contient = outResult.getDouble(15);
                    double prix_revient = outResult.getDouble(16);
                    int droit = outResult.getInt(17);
                    String FRSS_PRINCIPALE = outResult.getString(18);
                    String SUIVIE_STOCK = outResult.getString(19);
                    int maximum = outResult.getInt(20);
                    int HUMAN = outResult.getInt(21);
                    int UNITE_ACHAT = outResult.getInt(22);
                    int MIN_UNITE_ACHAT = outResult.getInt(23);
                    String DESIGNATION = outResult.getString(24);
                    int SECURE_STOCK = outResult.getInt(25);
                    String famille = outResult.getString(26);
                    String status = outResult.getString(27);
                    String CODE_BUP = outResult.getString(28);
                    int COND_BUP = outResult.getInt(29);
                    double longuer = outResult.getDouble(30);
                    double largeur = outResult.getDouble(31);
                    double hauteur = outResult.getDouble(32);
                    String theurapetique = outResult.getString(33);
                    String location = outResult.getString(34);
                    String renversible = outResult.getString(35);
                    String gerne = outResult.getString("categorie_tarifaire");
                    String cassable = outResult.getString(37);
                    String correspondance = outResult.getString(38);

                    // getProductDepotOrdreStatusCode passes true, so its products carry the cost
                    // price as their current price.
                    if (product) {
                        currentPrice = prix_revient;
                        DESIGNATION = productName;
                    }

                    Forecast_Product p = new Forecast_Product(productCode, SECURE_STOCK, HUMAN, maximum, droit, UNITE_ACHAT, MIN_UNITE_ACHAT,
                            qtecmd, productName, codeN, famille, codeBar, observation, designation_frss, code_frss,
                            FRSS_PRINCIPALE, "", CODE_BUP, COND_BUP, SUIVIE_STOCK, status, DESIGNATION, CODE_FAB, tva, longuer, largeur, hauteur, currentPrice,
                            prix_revient, poids, volume, contient, cond, theurapetique, location, renversible, gerne, cassable, correspondance);
                    // Keeps only the first ten characters of the timestamp text, which is its date
                    // part in yyyy-mm-dd form. A null or shorter value throws, and the catch below
                    // then ends the whole load.
                    p.CREATED = outResult.getString("created").substring(0, 10);
                    p.cmd_avion_gros = outResult.getString("cmd_avion_gros");
                    p.cmd_avion_cash = outResult.getString("cmd_avion_cash");
                    p.cmd_avion_franchise = outResult.getString("cmd_avion_franchise");
                    p.mode_transport = outResult.getString("mode_transport");
                    p.code_composant = outResult.getString("code_composant");
                    p.frequence_cmd = outResult.getInt("frequence_cmd");
                    p.qte_composant = outResult.getInt("qte_composant");
                    p.delais_livraison = outResult.getInt("delais_livraison");
                    p.DEPOT = outResult.getString("DEPOT_PRINCIPALE");

                    // "ALL" keeps every row. Any other frss keeps rows whose principal supplier
                    // contains it as a substring, so "AB" also matches "XABY", and an empty frss
                    // keeps every row that has a supplier. Rows with no principal supplier are
                    // dropped unless frss is "ALL".
                    if (frss.equals("ALL") || (FRSS_PRINCIPALE != null && FRSS_PRINCIPALE.contains(frss))) {
                        allProduct.add(p);
                    }
                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return allProduct;
    }

    /**
     * Loads products with STATUS 'OK' into a 20000-slot array indexed by ID_PRODUCT, so lookups by
     * id are direct and slots without an active product stay null. An id outside 0..19999 throws,
     * and the catch then ends loading with only the rows read before it.
     */
    static ProductGroupViewLeger[] getInitialLeger(Statement s) {
        String sql = " SELECT ID_PRODUCT,CODE,NAME_PRODUCT,PRIX_REVIENT "
                + ",SECURE_STOCK,HUMAN,CODE_BUP,COND_BUP from APP.PRODUCT WHERE STATUS='OK'";

        ProductGroupViewLeger[] allProduct = new ProductGroupViewLeger[20000];
        try {
            System.out.println(sql);
            try ( ResultSet outResult = s.executeQuery(sql)) {
                while (outResult.next()) {
                    allProduct[outResult.getInt("ID_PRODUCT")] = new ProductGroupViewLeger(outResult.getString("CODE"),
                            outResult.getString("NAME_PRODUCT"), outResult.getDouble("PRIX_REVIENT"),
                            outResult.getInt("HUMAN"), 0, 0, 0, outResult.getInt("SECURE_STOCK"), 0,
                            outResult.getInt("ID_PRODUCT"), outResult.getString("CODE_BUP"), outResult.getInt("COND_BUP"));

                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return allProduct;
    }

    /**
     * Uses the same id-indexed layout as getInitialLeger, but builds ProductGroupView objects.
     * SECURE_STOCK and HUMAN are each passed into two constructor positions, and the remaining
     * numeric positions start at 0.
     */
    static ProductGroupView[] getInitial(Statement s) {
        String sql = " SELECT ID_PRODUCT,CODE,CODE_BUP,NAME_PRODUCT,PRIX_REVIENT "
                + ",SECURE_STOCK,HUMAN from APP.PRODUCT WHERE STATUS='OK'";

        ProductGroupView[] allProduct = new ProductGroupView[20000];
        try {
            System.out.println(sql);
            try ( ResultSet outResult = s.executeQuery(sql)) {
                while (outResult.next()) {
                    allProduct[outResult.getInt("ID_PRODUCT")] = new ProductGroupView(outResult.getString("CODE"), outResult.getString("CODE_BUP"), outResult.getString("NAME_PRODUCT"),
                            0, outResult.getInt("SECURE_STOCK"), outResult.getInt("HUMAN"), outResult.getInt("SECURE_STOCK"), outResult.getInt("HUMAN"),
                            0, 0, outResult.getInt("ID_PRODUCT"), outResult.getDouble("PRIX_REVIENT"));

                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return allProduct;
    }

    /**
     * Expects the array built by getInitial, updates it in place and returns the same array.
     * Tracking rows created after heure are read oldest first, so when a product has several rows
     * the last assignment wins. The array therefore ends with each product's most recent
     * SECURE_STOCK and HUMAN in QTE_PREV_CHAINE_FINAL and QTE_PREV_DEPOT_FINAL. Rows whose id has
     * a null slot are skipped.
     */
    static ProductGroupView[] getfINAL(Statement s, ProductGroupView[] initial, String heure) {
        String sql = " SELECT ID_PRODUCT,SECURE_STOCK,HUMAN from APP.PRODUCT_TRACKING WHERE created> ? order by created asc";

        try {
            System.out.println(sql);
            try ( ResultSet outResult = query(s, sql, heure)) {
                while (outResult.next()) {
                    ProductGroupView p = initial[outResult.getInt("ID_PRODUCT")];
                    if (p != null) {
                        System.out.println(outResult.getInt("SECURE_STOCK") + " nakozweho " + p);
                        System.out.println(p.QTE_PREV_CHAINE_FINAL + " before " + p.QTE_PREV_DEPOT_FINAL);
                        p.QTE_PREV_CHAINE_FINAL = outResult.getInt("SECURE_STOCK");
                        p.QTE_PREV_DEPOT_FINAL = outResult.getInt("HUMAN");
                        System.out.println(p.QTE_PREV_CHAINE_FINAL + " after " + p.QTE_PREV_DEPOT_FINAL);

                    }
                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return initial;
    }

    /**
     * Light variant of getAchatProductALL: there is no supplier filter, and products are built
     * from the short column list of getProductleger.
     */
    LinkedList<Forecast_Product> getAchatProductALLleger(String stat, Statement s) {
        return getProductleger("", stat, "", s, conn);

    }

    /**
     * Follows the filter rules of getProductDepotOrdreStatusCode without the depot filter: a
     * non-empty code is a raw condition used alone without ordering, and otherwise a non-empty
     * status excludes that status. Unlike the full version, a status that contains STATUS is still
     * wrapped into STATUS!='...'.
     */
    static LinkedList<Forecast_Product> getProductleger(String ordre, String status,
            String code, Statement s, Connection conn)
    {
        if (ordre.equals("")) {
            ordre = "order by NAME_PRODUCT";
        }
        if (!status.equals("")) {
            status = " STATUS!='" + status + "' ";
        }

        String sql2, sql = ordre;

        if (!code.equals("")) {
            sql = " WHERE " + code;
        } else if (!status.equals("")) {
            sql = " WHERE " + status + ordre;
        }

        // Positions 1 to 9 of this column list must match the index reads in PRODUCTleger.
        sql2 = "select APP.PRODUCT.ID_PRODUCT, NAME_PRODUCT,APP.PRODUCT.CODE , TVA, CODE_BAR, "
                + "OBSERVATION ,maximum ,famille,status   "
                + "from APP.PRODUCT    ";
        return PRODUCTleger(sql2 + sql, true, s, conn);
    }

    /**
     * Builds a Forecast_Product from the nine light columns of each row and fills every other
     * constructor position with fixed values of 0, 1, 1.0, 0.0 or empty strings. Every row is
     * kept. An exception ends the loop, and the method returns what was collected so far.
     */
    static LinkedList<Forecast_Product> PRODUCTleger(String sql, boolean product, Statement s, Connection conn) {
        LinkedList<Forecast_Product> allProduct = new LinkedList<>();
        try {
            System.out.println(sql);
            try ( ResultSet outResult = s.executeQuery(sql)) {
                int i = 0;
                while (outResult.next()) {
                    i++;
                    int productCode = outResult.getInt(1);
                    String productName = outResult.getString(2);
                    String codeN = outResult.getString(3);
                    double tva = outResult.getDouble(4);
                    String codeBar = outResult.getString(5);
                    String observation = outResult.getString(6);
                    int maximum = outResult.getInt(7);
                    String famille = outResult.getString(8);
                    String status = outResult.getString(9);
                    Forecast_Product p = new Forecast_Product(productCode, 0, 0, maximum, 0, 0, 0,
                            1, productName, codeN, famille, codeBar, observation, "", "", "",
                            "", "", 1, "", status, "", "", tva, 1.0, 1.0, 1.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0, "", "", "", "", "", "");

                    allProduct.add(p);

                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return allProduct;
    }

    /**
     * Returns one below the smallest invoice id matching sqlLimit, which gives an exclusive lower
     * bound for the id_invoice>min test in venteUnMoisHeavy. Example: matching invoices 100 to 250
     * give 99 here and 251 from getMax, and "id_invoice>99 and id_invoice<251" covers exactly 100
     * to 250. With no match, MIN is NULL, getInt reads it as 0, and the result is -1. sqlLimit
     * goes after WHERE as written, so an empty value fails and ends with the dialog and a return
     * of 0.
     */
    int getmin(String sqlLimit, Statement s) {
        try {

            String sql = "select min(id_invoice) from APP.INVOICE  WHERE  " + sqlLimit + "  ";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1) - 1;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "  getmin " + ex);
        }
        return 0;
    }

    /**
     * Same scheme as getmin over purchase orders: the smallest ID_BON_CMD matching sqlLimit minus
     * one, or -1 when nothing matches.
     */
    int getminCmd(String sqlLimit, Statement s) {
        try {

            String sql = "select min(ID_BON_CMD) from APP.BON_CMD  WHERE  " + sqlLimit + "  ";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1) - 1;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "  getmin " + ex);
        }
        return 0;
    }

    /**
     * Returns the largest matching invoice id plus one, an exclusive upper bound. With no match it
     * returns 1, so the pair (-1, 1) from getmin and getMax still admits invoice id 0.
     */
    int getMax(String sqlLimit, Statement s) {
        try {

            String sql = "select max(id_invoice) from APP.INVOICE  WHERE  " + sqlLimit + "  ";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1) + 1;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "  getMax " + ex);
        }
        return 0;
    }

    /**
     * Same as getMax, applied to purchase order ids.
     */
    int getMaxCmd(String sqlLimit, Statement s) {
        try {

            String sql = "select max(ID_BON_CMD) from APP.BON_CMD  WHERE  " + sqlLimit + "  ";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1) + 1;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "  getMax " + ex);
        }
        return 0;
    }

    /**
     * Returns the next free amateka index: the current maximum plus one. On an empty table it
     * returns 1, because MAX gives NULL and getInt reads that as 0.
     */
    int getMaxIndex(Statement s) {
        try {

            String sql = "select MAX(index) from amateka ";
            ResultSet outResult = s.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1) + 1;
            }
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1) + 1;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "  getMax " + ex);
        }
        return 0;
    }

    /**
     * Total quantity of code on purchase orders with status CMD, excluding orders marked DELETED
     * and the order with id -1. With no such lines SUM is NULL, which is read as 0. Errors go to
     * standard error and return 0.
     */
    int QtyInOrder(String code, Statement s) {
        try {
            String sql = "Select sum(QUANTITE) from app.BON_CMD, app.cmd WHERE app.bon_cmd.ID_BON_CMD=app.CMD.ID_BON_CMD     "
                    + "AND app.CMD.CODECMD=? and app.bon_cmd.STATUS_CMD='CMD'  and transformed != 'DELETED' and app.BON_CMD.ID_BON_CMD != -1";

            System.out.println(sql);
            ResultSet outResult = query(s, sql, code);
            if (!outResult.next()) {
                return 0;
            }

            return outResult.getInt(1);
        } catch (SQLException ex) {

            System.err.println("  qty inorder " + ex);
        }
        return 0;
    }

    /**
     * Latest HEURE of any order line for code, ignoring order -1. Because MAX always yields one
     * row, a code that was never ordered returns null rather than the fallback string. The
     * fallback is returned after an SQLException.
     */
    String lastDateCmd(String code, Statement s) {
        try {
            String sql = "select max(heure) from app.BON_CMD, app.cmd where CODECMD=?"
                    + " and app.CMD.ID_BON_CMD=app.BON_CMD.ID_BON_CMD  and app.BON_CMD.ID_BON_CMD != -1";
            ResultSet outResult = query(s, sql, code);
            if (!outResult.next()) {
                return "2010-01-01 00:00:00";

            }
            return outResult.getString(1);

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, code + "  venteUnMoisHeavy " + ex);
        }
        return "2010-01-01 00:00:00";
    }

    /**
     * Quantity on the first order line for code whose order HEURE equals heure exactly; given the
     * value from lastDateCmd, this reaches the most recent order. If several lines share that
     * instant, the result is whichever row the database returns first. No match returns 0.
     */
    int lastQtyCmd(String code, String heure, Statement s) {
        try {
            String sql = "select QUANTITE from app.cmd,app.BON_CMD WHERE HEURE = ?  and "
                    + "app.CMD.CODECMD=?  and app.BON_CMD.ID_BON_CMD = app.CMD.ID_BON_CMD";
            System.out.println(sql);
            ResultSet outResult = query(s, sql, heure, code);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1);

        } catch (SQLException ex) {

            System.out.println("  exception .. lastQtyCmd " + ex);
        }
        return 0;
    }

    /**
     * Sums the sold quantity of code in APP.LIST for invoice ids strictly between min and max,
     * with no other join, so it expects bounds like those from getmin and getMax. Example: min 99
     * and max 251 sum invoices 100 through 250. A NULL sum is read as 0.
     */
    int venteUnMoisHeavy(String code, int min, int max, Statement s) {
        int quantite = 0;
        try {
            String sql = "select sum(QUANTITE) from  APP.LIST WHERE CODE_UNI=?  and id_invoice>" + min + " and id_invoice<" + max + "   ";

            ResultSet outResult = query(s, sql, code);

            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, code + "  venteUnMoisHeavy " + ex);
        }

        return quantite;
    }

    /**
     * Net sold quantity of code: uncancelled invoice lines, plus lines of delivery invoices that
     * are neither TRANSFORMED nor ANNULE when leger is false, minus refund lines. Example: 40
     * sold, 5 delivered and 3 refunded give 37 with leger true and 42 with leger false. sqlLimit
     * and depot are appended raw after the join conditions, so each must be empty or start with
     * AND. sqlLimit is applied to all three queries, so it may only name columns present in each
     * join.
     */
    int venteUnMois(String sqlLimit, String code, String depot, boolean leger, Statement s) {
        int quantite = 0;
        try {
            String sql = "select sum(QUANTITE) from APP.INVOICE,APP.LIST WHERE CODE_UNI=?"
                    + " AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')   " + sqlLimit + " " + depot + " ";

            ResultSet outResult = query(s, sql, code);

            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }
            if (!leger) {
                sql = "select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and "
                        + "LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?    "
                        + "AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  " + sqlLimit;

                outResult = query(s, sql, code);

                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }

            }
            // Refunds are subtracted in both modes, and this query does not take the depot filter.
            sql = "select SUM(QUANTITE) from APP.REFUND,APP.REFUND_LIST WHERE   "
                    + "CODE_UNI=?    AND REFUND.ID_REFUND=REFUND_LIST.ID_REFUND  " + sqlLimit;

            outResult = query(s, sql, code);

            while (outResult.next()) {
                quantite -= outResult.getInt(1);
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, code + "  venteUnMois " + ex);
        }

        return quantite;
    }

    /**
     * Refunded quantity of code from the refund tables. Here depot is placed before the join
     * condition, so it too must be empty or begin with AND.
     */
    int refundUnMois(String sqlLimit, String code, String depot, Statement s) {
        int quantite = 0;
        try {
            String sql = "select SUM(QUANTITE) from APP.REFUND,APP.REFUND_LIST WHERE   "
                    + "CODE_UNI=?  " + depot + " AND REFUND.ID_REFUND=REFUND_LIST.ID_REFUND  " + sqlLimit;

            ResultSet outResult = query(s, sql, code);

            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, code + "  refundUnMois " + ex);
        }

        return quantite;
    }

    /**
     * Inserts one amateka row, the history that venteM, tete, ventePeriode and LastventeM read
     * back, taking values from the fields of amateka in the listed column order. On failure a
     * dialog shows the error and the record's text.
     */
    void injizaAmateka(Amateka amateka) {
        try {
            psInsert = conn.prepareStatement("insert into APP.AMATEKA( CODE,TIME ,QTE_ON_HAND,QTE_VENDUE, QTE_PREV_ISHYIGA,  QTE_PREV_HUMAN "
                    + ",QTE_CMD,INDEX,QTE_ACHETE,QTE_REFUND) "
                    + "values (?,?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, amateka.CODE);
            psInsert.setString(2, amateka.TIME);
            psInsert.setInt(3, amateka.QTE_ON_HAND);
            psInsert.setInt(4, amateka.QTE_VENDUE);
            psInsert.setInt(5, amateka.QTE_PREV_ISHYIGA);
            psInsert.setInt(6, amateka.QTE_PREV_HUMAN);
            psInsert.setInt(7, amateka.QTE_CMD);
            psInsert.setInt(8, amateka.INDEX);
            psInsert.setInt(9, amateka.QTE_ACHETE);
            psInsert.setInt(10, amateka.QTE_REFUND);
            psInsert.executeUpdate();
            psInsert.close();
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + " " + amateka + " insertAmateka ");
        }
    }

    /**
     * Total starting quantity of the lots of code that arrived through delivery notes. sqlLimit
     * and depot are appended raw, and each must be empty or start with AND.
     */
    int achatUnMois(String sqlLimit, String code, String depot, Statement s) {
        int quantite = 0;
        try {
            String sql = "select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT WHERE CODE_LOT=?"
                    + "   AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " " + depot + " ";

            ResultSet outResult = query(s, sql, code);

            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, code + "  achatUnMois " + ex);
        }

        return quantite;
    }

    /**
     * Looks up a variable of family 'PAR' by name and returns its second column; because the query
     * selects *, that column depends on the table's column order. An unknown name or any error
     * returns "".
     */
    String getParam(String nom, Statement s) {
        try {
            ResultSet outResult = query(s, "select  * from APP.VARIABLES where APP.variables.famille_variable= 'PAR' and nom_variable=? ", nom);
            if (!outResult.next()) {
                return "";
            }
            return outResult.getString(2);

        } catch (Throwable e) {
            System.out.println("getparm");
        }
        return "";
    }

    /**
     * Aggregates sales per product code for invoices whose HEURE lies strictly between hera and
     * kugeza. It first finds the id range of the window's invoices, then marks in a boolean array
     * the ids that also pass the raw tarif condition and are not cancelled. Finally it scans the
     * LIST rows in that id range and adds only the lines of marked invoices to each code's Totaux.
     * tarif follows WHERE directly and is followed by AND, so it must be a non-empty condition.
     */
    HashMap<String, Totaux> ventes(String hera, String kugeza, String tarif, Statement s) {

        int max_id_invoice = 0, min_id_invoice = 0;
        HashMap<String, Totaux> totaux = new HashMap<>();

        try {
            ResultSet outResult = query(s, "select max (id_invoice) from APP.INVOICE where    "
                    + "invoice.HEURE >? AND invoice.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                max_id_invoice = outResult.getInt(1) + 1;
            }
            outResult.close();
            outResult = query(s, "select min (id_invoice) from APP.INVOICE where   "
                    + "invoice.HEURE >? AND invoice.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                min_id_invoice = outResult.getInt(1);
            }
            outResult.close();
            // Sized max_id_invoice + 2 so that every id up to max_id_invoice + 1 is a valid index;
            // the LIST scan stays within id_invoice<=max_id_invoice. Example: window ids 10 to 20
            // give max_id_invoice 21 and an array of 23 slots. An empty window gives max 1 and min
            // 0, so only ids 0 and 1 are scanned and none of them is marked.
            boolean[] OK_IDS = new boolean[max_id_invoice + 2];
            System.out.println("select id_invoice from APP.INVOICE where  " + tarif + "    "
                    + "AND INVOICE.RETOUR!='ANNULE'  and APP.invoice.HEURE >'" + hera + "' AND APP.invoice.HEURE <'" + kugeza + "' ");
            outResult = query(s, "select id_invoice from APP.INVOICE where  " + tarif + "    "
                    + "AND INVOICE.RETOUR!='ANNULE'  and APP.invoice.HEURE >? AND APP.invoice.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                OK_IDS[outResult.getInt(1)] = true;
            }
            outResult.close();

            System.out.println("MAX  CONTROL TABLE CREATION :" + max_id_invoice);
            outResult = s.executeQuery("select id_invoice,code_uni,quantite,price*quantite,PRIX_REVIENT*quantite   "
                    + "from APP.LIST where id_invoice>=" + min_id_invoice + " and id_invoice<=" + max_id_invoice
                    + "  and NOT(LIST.BON_LIVRAISON like '%ANNULE%') order by id_invoice");
            System.out.println("select id_invoice,code_uni,quantite,price*quantite,PRIX_REVIENT*quantite   "
                    + "from APP.LIST where id_invoice>=" + min_id_invoice + " and id_invoice<=" + max_id_invoice + "  "
                    + "and NOT(LIST.BON_LIVRAISON like '%ANNULE%') order by id_invoice");
            // The first row of a code creates its Totaux from the code, the invoice id,
            // price*quantite, PRIX_REVIENT*quantite, 0 and the quantity. Later rows for that code
            // go through addVar with the two amounts and the quantity.
            while (outResult.next()) {
                if (OK_IDS[outResult.getInt(1)]) {
                    String code = outResult.getString(2);
                    if (!totaux.containsKey(code)) {
                        totaux.put(code, new Totaux(outResult.getString(2), outResult.getInt(1), outResult.getDouble(4), outResult.getDouble(5), 0, outResult.getInt(3)));
                    } else {
                        totaux.get(code).addVar(outResult.getDouble(4), outResult.getDouble(5), outResult.getInt(3));
                    }
                }
            }

            outResult.close();
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   ventes ");

        }

        return totaux;
    }

    // Layout: [0] order count, [1] total quantity, then triplets of (eta, order number, quantity)
    String[][] existeCmdEnCours(String CODE, Statement s)
    {
        // The row has 11 cells. Cells 0 and 1 are set after the loop, and triplets start at cell
        // 2, so at most three orders are stored (i = 2, 5, 8; the i < 9 guard skips a fourth),
        // while count and tot include every open line. An open line has TRANSFORMED 'NON', status
        // CMD or BLT, and a positive quantity. Cells that are never filled stay null.
        String[][] s1 = new String[1][11];
        int i = 2;
        try {
            String sql = " select  ETA,CMD.ID_BON_CMD,quantite from APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD AND \n"
                    + "CODECMD=? AND TRANSFORMED='NON' and    (STATUS_CMD='CMD' or STATUS_CMD='BLT') AND QUANTITE>0";
            try ( ResultSet outResult = query(s, sql, CODE)) {
                int count = 0, tot = 0;
                while (outResult.next()) {
                    if (i < 9) {
                        String eta = "" + outResult.getString(1);
                        // A six-character ETA is split into pairs, and the last pair gets a "20"
                        // prefix: "150324" becomes "15-03-2024". Any other value is kept as it is,
                        // and a null ETA arrives here as the text "null" because of the "" +
                        // concatenation.
                        if (eta != null && eta.length() == 6) {
                            s1[0][i] = eta.substring(0, 2) + "-" + eta.substring(2, 4) + "-20" + eta.substring(4, 6);
                        } else {
                            s1[0][i] = eta;
                        }

                        s1[0][i + 2] = "" + outResult.getInt(3);
                        // The displayed order number is the raw id plus a fixed offset, with a
                        // prefix chosen by text found in the connection URL. When neither text
                        // matches, this cell stays null.
                        if (connectionURL.contains("kiph")) {
                            s1[0][i + 1] = "K" + (23378 + outResult.getInt(2));
                        } else if (connectionURL.contains("agro")) {
                            s1[0][i + 1] = "AGR" + (2390 + outResult.getInt(2));
                        }
                        i += 3;
                    }
                    count++;
                    tot += outResult.getInt(3);
                }
                s1[0][0] = "" + count;
                s1[0][1] = "" + tot;
            }
        } catch (Throwable e) {

            JOptionPane.showMessageDialog(null, e + "   eta ");
        }
        return s1;
    }

    /**
     * Uses the layout of existeCmdEnCours but selects every order line for code whose status is
     * not DELETED, whatever its transformed state or quantity. The row has 18 cells, but the i < 9
     * guard still fills at most three triplets.
     */
    String[][] AllCmdEnCours(String CODE, Statement s)
    {
        String[][] s1 = new String[1][18];
        int i = 2;
        try {
            String sql = " select  ETA,CMD.ID_BON_CMD,quantite from APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD AND \n"
                    + "CODECMD=?   and    (STATUS_CMD!='DELETED' )  ";
            try ( ResultSet outResult = query(s, sql, CODE)) {
                int count = 0, tot = 0;
                while (outResult.next()) {
                    if (i < 9) {
                        String eta = "" + outResult.getString(1);
                        if (eta != null && eta.length() == 6) {
                            s1[0][i] = eta.substring(0, 2) + "-" + eta.substring(2, 4) + "-20" + eta.substring(4, 6);
                        } else {
                            s1[0][i] = eta;
                        }

                        s1[0][i + 2] = "" + outResult.getInt(3);
                        if (connectionURL.contains("kiph")) {
                            s1[0][i + 1] = "K" + (23378 + outResult.getInt(2));
                        } else if (connectionURL.contains("agro")) {
                            s1[0][i + 1] = "AGR" + (2390 + outResult.getInt(2));
                        }

                        i += 3;
                    }
                    count++;
                    tot += outResult.getInt(3);
                }
                s1[0][0] = "" + count;
                s1[0][1] = "" + tot;
            }
        } catch (Throwable e) {

            JOptionPane.showMessageDialog(null, e + "   eta ");
        }
        return s1;
    }

    /**
     * Sum of quantities on open order lines, using the same open rules as existeCmdEnCours. With
     * no open line, SUM is NULL and is read as 0.
     */
    int CmdEnCours(String CODE, Statement s)
    {
        try {
            String sql = " select  sum(quantite) from APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD  AND  "
                    + "CODECMD=? AND TRANSFORMED='NON' and     (STATUS_CMD='CMD' or STATUS_CMD='BLT')  AND QUANTITE>0 ";
            try ( ResultSet outResult = query(s, sql, CODE)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }

            }
        } catch (Throwable e) {

            JOptionPane.showMessageDialog(null, e + "   qteCmd ");
        }
        return 0;
    }

    /**
     * Lists open order lines as "(quantity;eta)" pairs joined with no separator, for example
     * "(10;A)(5;null)", or returns "" when there is none.
     */
    String CmdEnCoursEta(String CODE, Statement s)
    {
        String Result = "";
        try {
            String sql = " select  quantite,ETA from APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD  AND  "
                    + "CODECMD=? AND TRANSFORMED='NON' and     (STATUS_CMD='CMD' or STATUS_CMD='BLT')  AND QUANTITE>0 ";
            try ( ResultSet outResult = query(s, sql, CODE)) {
                while (outResult.next()) {
                    Result += "(" + outResult.getInt(1) + ";" + outResult.getString(2) + ")";
                }

            }
        } catch (Throwable e) {

            JOptionPane.showMessageDialog(null, e + "   qteCmd ");
        }
        return Result;
    }

    /**
     * Returns seven prices for code: slots 0 to 4 hold the tariffs named at positions 0 to 4 of
     * leTar, slot 5 holds FRANCHISE and slot 6 holds COMPTOIR, and a tariff with no price row
     * keeps 0. The checks run in that order and stop at the first match, so if leTar also names
     * FRANCHISE, that price lands in the leTar slot. leTar needs at least five entries, or get
     * throws an IndexOutOfBoundsException that this catch does not handle.
     */
    public static double[] getPrice(String code, Statement s, LinkedList<String> leTar) {
        double[] getprice = {0, 0, 0, 0, 0, 0, 0};
        try ( ResultSet outResult = query(s, "select   PRIX,TARIF   FROM APP.PRIX_VENTE "
                + "WHERE CODE=?  ", code)) {
            while (outResult.next()) {
                String tarif = outResult.getString(2);
                double prix = outResult.getDouble(1);

                if (tarif != null && tarif.equals(leTar.get(0))) {
                    getprice[0] = prix;
                } else if (tarif != null && tarif.equals(leTar.get(1))) {
                    getprice[1] = prix;
                } else if (tarif != null && tarif.equals(leTar.get(2))) {
                    getprice[2] = prix;
                } else if (tarif != null && tarif.equals(leTar.get(3))) {
                    getprice[3] = prix;
                } else if (tarif != null && tarif.equals(leTar.get(4))) {
                    getprice[4] = prix;
                } else if (tarif != null && tarif.equals("FRANCHISE")) {
                    getprice[5] = prix;
                } else if (tarif != null && tarif.equals("COMPTOIR")) {
                    getprice[6] = prix;
                }

            }

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + "   prices ");
        }
        return getprice;

    }

    /**
     * Highest price of code among tariffs whose name contains GROS. With no such tariff MAX yields
     * NULL, which is read as 0, so 1 is returned only after an SQLException.
     */
    public static double getPriceOneMax(String code, Statement s) {

        try ( ResultSet outResult = query(s, "select   max(PRIX)   FROM APP.PRIX_VENTE "
                + "WHERE CODE=? AND TARIF LIKE '%GROS%'  ", code)) {
            if (outResult.next()) {
                return outResult.getDouble(1);
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + "   prices ");
        }
        return 1;

    }

    /**
     * Currency of the first supplier row whose affiliation number, ASSURANCE column or client name
     * equals code, or "" when none matches.
     */
    public String getDevise(String code, Statement s) {
        try ( ResultSet outResult = query(s, "select DEVISE   FROM APP.FRSS WHERE NUM_AFFILIATION=?"
                + " OR ASSURANCE=? OR NOM_CLIENT=?", code, code, code)) {
            if (outResult.next()) {
                return outResult.getString(1);
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + "   devise ");
        }
        return "";

    }

    /**
     * First distinct purchase price recorded for code from supplier frss, or 0 when there is none.
     * If several prices exist, the one returned depends on the database's row order.
     */
    public double getAchat(String code, int id, String frss, Statement s) {

        try ( ResultSet outResult = query(s, "select DISTINCT PRIX   FROM APP.PRIX_ACHAT "
                + "WHERE CODE=?  AND FRSS=?", code, frss)) {
            if (outResult.next()) {
                return outResult.getDouble(1);
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + "   achat ");
        }
        return 0;

    }

    /**
     * Up to three suppliers of code, each stored as a (supplier, price, currency) triplet in cells
     * 0 to 8, joining PRIX_ACHAT to FRSS on the ASSURANCE column. next() runs before the i < 9
     * test, so after the third triplet one more row is fetched and discarded.
     */
    String[][] existeAutreFrss(String CODE, Statement s)
    {
        String[][] s1 = new String[1][9];
        int i = 0;
        try {
            String sql = " select  FRSS,PRIX,DEVISE from APP.PRIX_ACHAT,FRSS  WHERE APP.PRIX_ACHAT.FRSS=FRSS.ASSURANCE AND \n"
                    + "prix_achat.CODE=? ";
            ResultSet outResult = query(s, sql, CODE);
            while (outResult.next() && i < 9) {
                s1[0][i + 0] = "" + outResult.getString(1);
                s1[0][i + 1] = "" + outResult.getDouble(2);
                s1[0][i + 2] = "" + outResult.getString(3);
                i += 3;

            }
        } catch (Throwable ex) {

            JOptionPane.showMessageDialog(null, ex + "   existeAutreFrss ");
        }

        return s1;
    }

    /**
     * Works like ventes but groups by customer. Each uncancelled invoice in the window records its
     * num_affiliation and reduction under its id, and the LIST lines of those invoices are summed
     * into a Totaux keyed by that affiliation value. Invoices whose num_affiliation is null are
     * left out, because a null slot counts as unmarked.
     */
    HashMap<String, Totaux> ventesClient(String hera, String kugeza, Statement s) {

        int max_id_invoice = 0, min_id_invoice = 0;
        HashMap<String, Totaux> vv = new HashMap<>();

        try {
            ResultSet outResult = query(s, "select max (id_invoice) from APP.INVOICE where    "
                    + "invoice.HEURE >? AND invoice.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                max_id_invoice = outResult.getInt(1) + 1;
            }
            outResult.close();
            outResult = query(s, "select min (id_invoice) from APP.INVOICE where   "
                    + "invoice.HEURE >? AND invoice.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                min_id_invoice = outResult.getInt(1);
            }
            outResult.close();
            // Sized as in ventes, so indexes up to max_id_invoice + 1 fit.
            String[] OK_IDS = new String[max_id_invoice + 2];
            int[] red = new int[max_id_invoice + 2];
            outResult = query(s, "select id_invoice,num_affiliation,reduction,total from APP.INVOICE where   "
                    + " INVOICE.RETOUR!='ANNULE'  and APP.invoice.HEURE >? AND APP.invoice.HEURE <? ", hera, kugeza);

            System.out.println("select id_invoice,num_client,reduction,total from APP.INVOICE where   "
                    + " INVOICE.RETOUR!='ANNULE'  and APP.invoice.HEURE >'" + hera + "' AND APP.invoice.HEURE <'" + kugeza + "' ");
            while (outResult.next()) {

                OK_IDS[outResult.getInt(1)] = outResult.getString(2);
                red[outResult.getInt(1)] = outResult.getInt(3);

            }
            outResult.close();

            System.out.println("MAX  CONTROL TABLE CREATION :" + max_id_invoice);
            outResult = s.executeQuery("select id_invoice,code_uni,quantite,price*quantite,PRIX_REVIENT*quantite   "
                    + "from APP.LIST where id_invoice>=" + min_id_invoice + " and id_invoice<=" + max_id_invoice
                    + "  and NOT(LIST.BON_LIVRAISON like '%ANNULE%') order by id_invoice");
            System.out.println("select id_invoice,code_uni,quantite,price*quantite,PRIX_REVIENT*quantite   "
                    + "from APP.LIST where id_invoice>=" + min_id_invoice + " and id_invoice<=" + max_id_invoice + "  "
                    + "and NOT(LIST.BON_LIVRAISON like '%ANNULE%') order by id_invoice");
            // id holds the invoice of the previous row. Because LIST is ordered by id_invoice, the
            // rows of one invoice are consecutive, so addRed runs once per invoice, on its first
            // row, with that invoice's reduction.
            int id = 0;
            while (outResult.next()) {
                if (OK_IDS[outResult.getInt(1)] != null) {
                    String code = OK_IDS[outResult.getInt(1)];

                    if (!vv.containsKey(code)) {
                        vv.put(code, new Totaux(code, outResult.getInt(1), outResult.getDouble(4), outResult.getDouble(5), red[outResult.getInt(1)], outResult.getInt(3)));

                    } else {
                        vv.get(code).addVar(outResult.getDouble(4), outResult.getDouble(5), outResult.getInt(3));

                    }
                    if (id != outResult.getInt(1)) {
                        vv.get(code).addRed(red[outResult.getInt(1)]);

                        id = outResult.getInt(1);
                    }
                }
            }

            outResult.close();

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   ventesClient ");

        }

        return vv;
    }

    /**
     * Aggregates received stock per supplier for delivery notes whose HEURE lies inside the
     * window. Note ids are first mapped to num_client, then every lot whose BON_LIVRAISON contains
     * BL is matched back to a note by parsing its number. Each Totaux receives 0 as the price
     * amount, PRIX_REVIENT times the starting quantity as the cost amount, and the starting
     * quantity.
     */
    HashMap<String, Totaux> ventesFrss(String hera, String kugeza, Statement s) {

        int max_id_invoice = 0;
        HashMap<String, Totaux> vv = new HashMap<>();

        try {
            ResultSet outResult = query(s, "select max (id_BON_LIVRAISON) from APP.BON_LIVRAISON where    "
                    + "BON_LIVRAISON.HEURE >? AND BON_LIVRAISON.HEURE <? ", hera, kugeza);
            while (outResult.next()) {
                max_id_invoice = outResult.getInt(1) + 1;
            }
            outResult.close();

            String[] OK_IDS = new String[max_id_invoice + 2];
            outResult = query(s, "select id_BON_LIVRAISON,num_client from APP.BON_LIVRAISON where    "
                    + "APP.BON_LIVRAISON.HEURE >? AND APP.BON_LIVRAISON.HEURE <? ", hera, kugeza);
            while (outResult.next()) {

                OK_IDS[outResult.getInt(1)] = outResult.getString(2);

            }
            outResult.close();

            outResult = s.executeQuery("select BON_LIVRAISON,code_lot,qty_start,0,PRIX_REVIENT*qty_start   "
                    + "from APP.lot where    "
                    + "(app.lot.BON_LIVRAISON like '%BL%') ");
            while (outResult.next()) {

                int id = -1;
                try {
                    // Every "BLA0" is removed, and the rest must parse as an int: "BLA0123" gives
                    // 123. A name that does not parse, such as one with another prefix, leaves id
                    // at -1, and that lot is skipped.
                    String rep = outResult.getString(1).replaceAll("BLA0", "");
                    id = Integer.parseInt(rep);

                } catch (NumberFormatException ex) {
                    System.out.println(ex + " " + outResult.getString(1));

                }

                // The bounds check keeps parsed ids inside OK_IDS, whose size is max_id_invoice +
                // 2. Notes outside the window have null slots and are skipped.
                if (id > -1 && id < max_id_invoice && OK_IDS[id] != null) {
                    String code = OK_IDS[id];
                    if (!vv.containsKey(code)) {
                        vv.put(code, new Totaux(code, id, outResult.getDouble(4), outResult.getDouble(5), 0, outResult
                                .getInt(3)));
                        if (id == 137) {
                            System.out.println(code + " !vv.contains " + outResult.getDouble(5));
                        }
                    } else {
                        if (id == 137) {
                            System.out.println(code + "  vv.contains " + outResult.getDouble(5));
                        }
                        vv.get(code).addVar(outResult.getDouble(4), outResult.getDouble(5), outResult.getInt(3));

                    }

                }
            }

            outResult.close();

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   ventesFrss ");

        }

        return vv;
    }

    /**
     * Stock value of code: the sum of live quantity times cost price over its lots. It excludes
     * lots from bon_livraison V1, lots in the PERIME and ABIME depots, and lots in Depot. With no
     * lot the sum is NULL, which is read as 0.
     */
    double getValeurStock(String code, String Depot, Statement s) {
        try {
            ResultSet outResult = query(s, "select sum(QTY_LIVE*prix_revient) from LOT WHERE   bon_livraison !='V1' and  code_lot=?"
                    + " and depot!='PERIME' AND DEPOT!='ABIME'  and depot !=?", code, Depot);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getDouble(1);
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   getValeurStock ");
            return 0;
        }
    }

    /**
     * Price of code in one exact tariff, or 0 when the price is absent or the query fails.
     */
    double getPrixTarif(String code, String tarif, Statement s) {
        try ( ResultSet outResult = query(s, "select PRIX from APP.prix_vente WHERE code=? and tarif=? ", code, tarif)) {
            if (!outResult.next()) {
                return 0;
            } else {
                return (outResult.getDouble(1));
            }
        } catch (Throwable e) {
            System.err.println(" . .getDepot2. exception thrown:" + e);
            return 0;
        }

    }

    /**
     * Live quantity of code summed over all its lots and depots, or 0 when there is none.
     */
    int getQtyLive(String code, Statement s) {
        try ( ResultSet outResult = query(s, "select sum(qty_live) from APP.lot WHERE code_lot=?", code)) {
            if (!outResult.next()) {
                return 0;
            } else {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            System.out.println(" . .getDepot2. exception thrown:" + e);
            return 0;
        }

    }

    /**
     * Codes of the depots whose category is not VENDABLE, each preceded by '#': depots A and B
     * give "#A#B", and no such depot gives "".
     */
    String getDepot2(Statement s) {
        String depot = "";
        try ( ResultSet outResult = s.executeQuery("select * from APP.DEPOT WHERE CATEGORIE!='VENDABLE'")) {
            while (outResult.next()) {
                depot += "#" + outResult.getString("CODE_DEPOT");
            }
        } catch (Throwable e) {
            System.out.println(" . .getDepot2. exception thrown:" + e);

        }
        return depot;
    }

    /**
     * Live quantity of code, excluding lot V1. depot is appended raw after the code condition, so
     * it must be empty or a condition that starts with AND, such as " AND depot!='X'".
     */
    int getQuantiteNotDepot(String code, String depot, Statement s) {
        int qty = 0;
        try {
            String sql = "select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot=? " + depot;

            ResultSet outResult = query(s, sql, code);
            if (!outResult.next()) {
                return qty;
            }
            return outResult.getInt(1);
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   getQuantiteNot ");
            return qty;
        }
    }

    /**
     * Returns 24 slots of quantity sold for code, taken from amateka rows whose index is strictly
     * between last - 24 and last. Missing rows leave their slot at 0.
     */
    int[] venteM(String code, Statement s, int last) {

        int[] venteM = new int[24];
        try {
            String sql = "select qte_vendue,index from amateka WHERE  code=? AND"
                    + " index > " + (last - 24) + "  and index < " + last + " order by index";
            System.out.println(sql);

            ResultSet outResult = query(s, sql, code);
            while (outResult.next()) {
                // Example with last 100: rows 77 to 99 are fetched, index 99 goes to slot 0 and
                // index 77 to slot 22, so slot 0 holds the newest entry. Slot 23 always stays 0,
                // because the strict bound excludes index last - 24.
                int index = last - 1 - outResult.getInt(2);
                System.out.println(last - 24 + "  " + outResult.getInt(2) + " index  " + index);
                venteM[index] = outResult.getInt(1);

            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   venteM ");
        }

        return venteM;
    }

    /**
     * Latest TIME in amateka. The fixed fallback string is returned when the table is empty (MAX
     * gives null) or the query fails.
     */
    public static String LastventeM(Statement s) {
        try {
            String sql = "select MAX(TIME) from amateka ";

            ResultSet outResult = s.executeQuery(sql);
            if (!outResult.next()) {
                return "2018-05";
            }
            String st = outResult.getString(1);
            return (st != null) ? st : "2018-05";
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   venteM ");
        }
        return "2018-05";
    }

    /**
     * Total quantity sold for code over amateka rows whose index is above last, or 0 when there is
     * none.
     */
    int ventePeriode(String code, Statement s, int last) {
        try {

            String sql = " select sum(qte_vendue)  from amateka WHERE  code =?  AND "
                    + " index > " + last;

            ResultSet outResult = query(s, sql, code);
            if (!outResult.next()) {
                return 0;
            }
            return outResult.getInt(1);

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   venteM ");

        }

        return 0;
    }

    /**
     * Column headers for the same index window as venteM: distinct (TIME, index) pairs with index
     * strictly between last - 24 and last. The list is sorted by tete's natural ordering, which
     * requires tete to be Comparable. After an error the list may be partial or empty, and it is
     * still sorted.
     */
    LinkedList<tete> tete(Statement s, int last) {

        LinkedList<tete> tete1 = new LinkedList<>();

        try {

            String sql = "select DISTINCT TIME,index from amateka WHERE  index > " + (last - 24) + "  and index < " + last + "  ";

            ResultSet outResult = s.executeQuery(sql);
            while (outResult.next()) {

                tete1.add(new tete(outResult.getString(1), outResult.getInt(2)));
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   tete ");
        }
        Collections.sort(tete1);

        return tete1;
    }

    /**
     * Largest delivery note id whose HEURE is before bouge. It returns 0 when there is none,
     * because NULL is read as 0, and -1 only after an error.
     */
    public int getMaxLivraison(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(id_bon_livraison) from APP.bon_livraison where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxLivraison ");

        }
        return -1;
    }

    /**
     * Same pattern for stock scans: the largest id_scan before bouge, 0 when there is none, and -1
     * on error.
     */
    public int getMaxScanStock(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(id_scan) from APP.scan_stock where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxScanStock ");

        }
        return -1;
    }

    /**
     * Same pattern for transfer notes before bouge.
     */
    public int getMaxVirement(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(id_bon_virement) from APP.bon_virement where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxVirement ");

        }
        return -1;
    }

    /**
     * Same pattern for incoming movement notes before bouge.
     */
    public int getMaxMVT_IN(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(id_MVT_IN) from APP.bon_MVT_IN where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxMVT_IN");

        }
        return -1;
    }

    /**
     * Largest invoice id before bouge. Passing it to getSales counts the lines on invoices
     * numbered above it.
     */
    public int getMaxIdInvoice(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(id_invoice) from APP.invoice where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxIdInvoice");

        }
        return -1;
    }

    /**
     * Same pattern for delivery invoices, using liv_id_invoice.
     */
    public int getMaxIdLivraison(String bouge, Statement stat) {
        try ( ResultSet outResult = query(stat, "select max(liv_id_invoice) from APP.liv_invoice where heure<?", bouge)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getMaxIdInvoice");

        }
        return -1;
    }

    /**
     * Quantity of code on invoices whose id is strictly greater than id_invoice. A NULL sum is
     * read as 0, and errors return 0.
     */
    public int getSales(int id_invoice, String code, Statement stat) {
        try ( ResultSet outResult = query(stat, "select sum(quantite) from APP.list where id_invoice>" + id_invoice + " and code_uni=?", code)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getSales");

        }
        return 0;
    }

    /**
     * Both ends of the range are inclusive. The maximum comes first in the argument list, then the
     * minimum.
     */
    public int getSalesRange(int id_invoiceMax, int id_invoiceMin, String code, Statement stat) {
        try ( ResultSet outResult = query(stat, "select sum(quantite) from APP.list where id_invoice>=" + id_invoiceMin + " and id_invoice<=" + id_invoiceMax + " and code_uni=?", code)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getSales");

        }
        return 0;
    }

    /**
     * Works like getSales over delivery invoice lines, comparing id_invoice against
     * liv_id_invoice.
     */
    public int getLiv(int id_invoice, String code, Statement stat) {
        try ( ResultSet outResult = query(stat, "select sum(quantite) from APP.liv_list where liv_id_invoice>" + id_invoice + " and code_uni=?", code)) {
            if (outResult.next()) {
                return (outResult.getInt(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + " getSales");

        }
        return 0;
    }
}
