/*
 * Local Derby access for the Niki catalogue. It opens connections, inserts pulled products with a
 * default PRIX_VENTE row, reads the category tree in APP.NIKI_CATEGORIES, reads settings from
 * APP.VARIABLES and records failures in APP.ERROR. createPulledItems drives a sync. Items whose
 * status is NEW get the next free ID_PRODUCT and go through insertNikiProduct. Other items go
 * through the Ishyiga_structureERP update chain, and each step there runs only if the previous one
 * succeeded. Some methods report SQL errors through insertError, which also shows a dialog, while
 * others only print them.
 */
package caisse.niki;

import cmd.ImportCmd.Main;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Niki_DbHandlerLocal {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";

    public static String dbName;
    public static String server;
    static Niki_DbHandlerLocal db;
    private Connection conn;
    /**
     * Fixed tag strings that name request types.
     */
    public static String TAG_REQUEST_ONE_PRODUCT = "2ND_GEN_NIKI_CODE_REQUEST_ONE_PRODUCT";
    public static String TAG_NIKI_CODE_REQUEST = "2ND_GEN_NIKI_CODE_REQUEST";
    public static String TAG_REQUEST_BUSINESS = "2ND_GEN_NIKI_CODE_REQUEST_BUSINESS";

    /**
     * dbName and server are static, so every instance, and any code reading them, sees the values
     * passed to the most recent constructor call.
     */
    Niki_DbHandlerLocal(String server, String dbName) {

        this.dbName = dbName;
        this.server = server;
    }

    /**
     * Same connection logic as Ishyiga_structure.connecting: Derby on port 1527, the Main.derbyPwd
     * suffix appended, schema APP, and the process ends with status 1 on failure.
     */
    public static Connection getConnection(String server, String dbName) {

        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";

        try {

            System.out.println(connectionURL);
            Connection conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);

            return conn;

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
            return null;

        }
    }

    /**
     * Writes one PRODUCT row and then one PRIX_VENTE row, both keyed by item_id parsed as an int.
     * A non-numeric item_id throws NumberFormatException, which is not caught here. If the second
     * insert fails, false is returned after the PRODUCT row has already been executed.
     */
    public static boolean insertNikiProduct(Niki_request nikii, Connection conn) {
        PreparedStatement psInsert;

        try {
            // The same word serves as a column name, through string concatenation, and as the
            // value bound to parameter 14.
            String correspondance = "correspondance";
            System.out.println(" PRODUCT CREATED  " + nikii.tocheckString());
            // Thirty-seven columns match thirty-seven placeholders. Each setter index below must
            // stay aligned with the column list's order.
            psInsert = conn.prepareStatement("insert into PRODUCT ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,CONDITIONNEMENTD,FRSS_PRINCIPALE,"
                    + correspondance + ",QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,GENRE,STATUS,CASSABLE,DROIT,CODE_FABRICANT,"
                    + "THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,SUIVIE_STOCK,CODE_CLASSEMENT, ITEMS_CLASS ,TAX_CODE,NIKI_CODE,NIKI_DESCR,CODE_BUP,DESIGNATION_FRSS) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setInt(1, Integer.parseInt(nikii.item_id));
            psInsert.setString(2, nikii.itemDesc);
            // CODE, NIKI_CODE and CODE_BUP all receive the Niki code, and NIKI_DESCR and
            // DESIGNATION_FRSS both receive the description.
            psInsert.setString(3, nikii.niki_code);
            double tva = 0;
            // Only the exact tax code "B" gives a VAT of 0.18. Any other value, including null,
            // leaves 0.
            if ("B".equals(nikii.tax_rate)) {
                tva = 0.18;
            }
            psInsert.setDouble(4, tva);
            String observation = "";
            psInsert.setString(5, observation);
            psInsert.setString(6, nikii.codebar);
            psInsert.setDouble(7, 0);
            psInsert.setDouble(8, 1);
            psInsert.setString(9, nikii.family);
            psInsert.setInt(10, 0);
            psInsert.setString(11, "");
            psInsert.setDouble(12, 1);
            psInsert.setString(13, "HOME");
            psInsert.setString(14, correspondance);
            psInsert.setInt(15, 0);
            psInsert.setDouble(16, nikii.poids);
            psInsert.setDouble(17, nikii.longeur);
            psInsert.setDouble(18, nikii.largeur);
            psInsert.setDouble(19, nikii.hauteur);
            psInsert.setString(20, "OK");
            psInsert.setString(21, "OK");
            psInsert.setString(22, nikii.status);
            psInsert.setString(23, "OK");
            psInsert.setInt(24, 0);
            psInsert.setString(25, nikii.fabricant);
            psInsert.setDouble(26, 0);
            psInsert.setString(27, "");
            psInsert.setDouble(28, 0);
            psInsert.setString(29, "PRINCIPAL");
            psInsert.setString(30, "PAR LOT");
            psInsert.setString(31, nikii.hs_codeString);
            psInsert.setString(32, nikii.busin_category_id);
            psInsert.setString(33, nikii.tax_rate);
            psInsert.setString(34, nikii.niki_code);
            psInsert.setString(35, nikii.itemDesc);
            psInsert.setString(36, nikii.niki_code);
            psInsert.setString(37, nikii.itemDesc);

            psInsert.executeUpdate();
            // Closed before the variable is reused for the price insert, so the first statement is
            // released.
            psInsert.close();
            System.out.println(" PRODUCT CREATED  " + nikii.codebar);
            psInsert = conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX ) "
                    + " values (?,?,?,?)");
            // The price row uses the same numeric id as the product, with tariff GROSSISTE and
            // price 0.
            psInsert.setInt(1, Integer.parseInt(nikii.item_id));
            psInsert.setString(2, "GROSSISTE");
            psInsert.setString(3, nikii.niki_code);
            psInsert.setDouble(4, 0);
            psInsert.executeUpdate();
            psInsert.close();

            return true;
        } catch (SQLException e) {
            System.out.println(e + " item Ishobora kuba arimo  " + nikii.niki_code);
            return false;
        }

    }

    /**
     * Returns the direct children of parent_category. The list is empty when there are none or
     * when the query fails.
     */
    public static LinkedList<Niki_category> getLesCategories(String parent_category, Statement stat) {
        LinkedList<Niki_category> lesCat = new LinkedList<>();
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select * from APP.niki_categories where parent_category=? ")) {
            psSelect.setString(1, parent_category);
            try (ResultSet outResult = psSelect.executeQuery()) {
                System.out.println("select * from APP.niki_categories where parent_category='" + parent_category + "' ");
                while (outResult.next()) {
                    Niki_category nc = new Niki_category(outResult.getString("category_id"), outResult.getString("category_descr"),
                            outResult.getString("parent_category"), outResult.getString("french_catagory_name"),
                            outResult.getString("kinya_catagory_name"));
                    lesCat.add(nc);
                }
            }
        } catch (SQLException e) {
            System.out.println(e + " error getting categories  ");
        }
        return lesCat;
    }

    /**
     * Returns the parent of the first matching row. It returns "ROOT" both when the category is
     * absent and when the query fails, and null if the stored parent is null.
     */
    public static String getParentCategories(String category, Statement stat) {
        String sql = "SELECT PARENT_CATEGORY FROM APP.NIKI_CATEGORIES WHERE CATEGORY_ID=?";
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement(sql)) {
            psSelect.setString(1, category);
            try (ResultSet outResult = psSelect.executeQuery()) {
                System.out.println(sql);
                while (outResult.next()) {
                    return outResult.getString("parent_category");
                }
            }
        } catch (SQLException e) {
            System.out.println(e + " error getting categories  ");
        }
        return "ROOT";
    }

    /**
     * Child ids are joined with no separator; for example children A1 and A2 give "A1A2". The
     * order is whatever the database returns, since there is no ORDER BY. The result is an empty
     * string for none or on failure.
     */
    public static String getKidsCategories(String category, Statement stat) {
        String sql = "SELECT CATEGORY_ID  FROM APP.NIKI_CATEGORIES WHERE PARENT_CATEGORY=?";
        String res = "";
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement(sql)) {
            psSelect.setString(1, category);
            try (ResultSet outResult = psSelect.executeQuery()) {
                System.out.println(sql);
                while (outResult.next()) {
                    res = res + outResult.getString("CATEGORY_ID");
                }
            }
        } catch (SQLException e) {
            System.out.println(e + " error getting categories  ");

        }
        return res;
    }

    /**
     * MAX over an empty table is SQL NULL, which getInt reads as 0, so the first product id handed
     * out becomes 1. Errors also yield 0 after insertError.
     */
    public static int getMaxCodeMachine(Statement stat, Connection conn) {
        int id = 0;

        try (ResultSet outResult = stat.executeQuery("select max(ID_PRODUCT) from APP.PRODUCT ");) {

            while (outResult.next()) {
                id = outResult.getInt(1);
            }
        } catch (SQLException e) {
            insertError(conn, e + "", "getmaxcodemachine");

        }
        return id;
    }

    public static boolean createPulledItems(LinkedList<Niki_request> items, Statement stat, Connection conn) {
        boolean done = true;
        Ishyiga_structureERP nikita = new Ishyiga_structureERP();
        for (Niki_request item : items) {
            // Recomputed on each pass, so successive NEW items get ascending ids. For example,
            // with a current max of 120, the first insert gets 121 and the next gets 122.
            int machine = getMaxCodeMachine(stat, conn) + 1;
            System.out.println("Items to be Inserted::" + item.item_external_id + " " + item.itemDesc + " " + item.niki_code + " " + item.status);
            // NEW items are marked OK before insertion, so the status written to PRODUCT is OK.
            if ("NEW".equals(item.status)) {
                item.item_id = String.valueOf(machine);
                item.status = "OK";
                System.out.println("checkkkk::" + item.item_id);
                boolean inserts = insertNikiProduct(item, conn);
                if (inserts) {
                    System.out.println("INSERTED");
                    // A successful insert keeps any failure recorded for an earlier item.
                    done = done && inserts;
                } else {
                    System.out.println("NOT INSERTED");
                    done = false;
                }
            } else {
                System.out.println("checkkkk::" + item.item_id);
                // Update chain, in order: product, then lot, then LivList, then list, then sale
                // price. A false at any of the first four steps stops the chain and clears done.
                // The price step's result only decides whether "Done" is printed.
                boolean update_item = nikita.upDateNikiProduct(item, stat);
                if (update_item) {
                    // item_id must parse as an int here, or NumberFormatException ends the whole
                    // loop.
                    boolean update_lot = nikita.upDateNikiLot(item, Integer.parseInt(item.item_id), stat);
                    if (update_lot) {
                        boolean update_liv_list = nikita.upDateNikiLivList(item, stat);
                        if (update_liv_list) {
                            boolean update_list = nikita.upDateNikiList(item, stat);
                            if (update_list) {
                                boolean update_prix_vente = nikita.upDateNikiPrixVente(item, stat);
                                if (update_prix_vente) {
                                    System.out.println("Done");
                                }
                            } else {
                                System.out.println("LIST not updated");
                                done = false;
                            }
                        } else {
                            System.out.println("LIV LIST not updated");
                            done = false;
                        }
                    } else {
                        System.out.println("stock not updated");
                        done = false;
                    }

                } else {
                    System.out.println("Product not updated");
                    done = false;
                }
            }

        }
        return done;
    }

    /**
     * All of the work happens in the SendEmail constructor call, which receives the branch id read
     * from the RUN family of APP.VARIABLES. The instance is not kept.
     */
    public static void nikiSendEmail(String subject, String ubutumwa, Statement stat, Connection conn) {

        SendEmail email = new SendEmail("alerts@mail.example", subject, ubutumwa, getParam("ID_COMPANY_BRANCH", "RUN", stat, conn), "SEND_EMAIL_ALERT_UK");
    }

    /**
     * Returns column 5 of the APP.VARIABLES row matching the family and the name. If several rows
     * match, the last one wins. The result is "" when none match or on failure.
     */
    public static String getParam(String var, String famille, Statement stat, Connection conn) {
        String par = "";

        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.famille_variable= ?"
                + " and nom_variable=? ")) {
            psSelect.setString(1, famille);
            psSelect.setString(2, var);
            ResultSet outResult = psSelect.executeQuery();

            while (outResult.next()) {
                par = outResult.getString(5);

            }
        } catch (SQLException e) {

            insertError(conn, e + "", "getparm single");
        }

        return par;
    }

    public static void insertError(Connection conn, String desi, String ERR) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
                // Text longer than 160 characters is cut to its first 155. For example, a
                // 200-character message keeps only characters 0 to 154.
                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }
                psInsert.setString(1, desi);
                // The caller's label ERR is stored in the USERNAME column.
                psInsert.setString(2, ERR);

                psInsert.executeUpdate();
            }

            // A dialog is shown after every successful insert, not only on failure.
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Returns the codes of products whose NIKI_CODE is the literal 'NA'. Rows with a NULL
     * NIKI_CODE are not included, because = 'NA' is not true for NULL in SQL.
     */
    public static LinkedList<String> getProductTrous(Statement stat, Connection conn) {
        LinkedList<String> trou = new LinkedList<>();
        String s1 = "select  code from app.PRODUCT where NIKI_CODE='NA'";
        try (ResultSet outResult = stat.executeQuery(s1);) {

            while (outResult.next()) {
                trou.add(outResult.getString("code"));
            }

        } catch (SQLException e) {

            insertError(conn, e + "", " getProductTrou");
        }
        return trou;
    }

    /**
     * Returns the number of PRODUCT rows with a non-null ID_PRODUCT, not the largest id. It
     * returns 0 on failure.
     */
    public static int getMaxCountItem(Statement stat) {

        int id = 0;

        try {
            System.out.println("select max(ID_PRODUCT) from APP.PRODUCT ");
            try (ResultSet result = stat.executeQuery("select count(ID_PRODUCT) from APP.PRODUCT ")) {

                while (result.next()) {
                    id = result.getInt(1);
                }

            }
        } catch (SQLException e) {
            System.err.println("getMaxCountItem " + e);

        }
        return id;
    }

    /**
     * Looks up the variable named s2 followed by "MAIN" in family RUN. For example, s2 "PRINTER"
     * searches for "PRINTERMAIN". It returns column 2 of the first match, or "" when there is none
     * or on failure.
     */
    public static String getString2(String s2, Statement stat, Connection conn) {

        String famille = "RUN";
        String mode = "MAIN";
        String nom = s2 + mode;
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?"
                + "  and APP.variables.famille_variable= ? ")) {
            psSelect.setString(1, nom);
            psSelect.setString(2, famille);
            ResultSet outResult = psSelect.executeQuery();

            while (outResult.next()) {
                String par = outResult.getString(2);
                return par;

            }
        } catch (SQLException e) {
            insertError(conn, e + "", "getparm autoout");

        }

        return "";

    }

    /**
     * Counts products whose NIKI_CODE is 'NA', the same rows getProductTrous lists. It returns 0
     * on failure.
     */
    public static int checkDatabaseLevel(Statement stat) {
        int count = 0;
        int count2 = 0;
        try (ResultSet outResult = stat.executeQuery("select count(ID_PRODUCT) from APP.PRODUCT WHERE NIKI_CODE='NA'")) {

            while (outResult.next()) {
                count = outResult.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println(e + " getMaxCodeMachine");
        }
        System.out.println("couuntt::" + count + "\n counttttttttt2::" + count2);

        return count;
    }

}
