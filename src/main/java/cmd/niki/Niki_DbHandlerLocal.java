/*
 * Runs the database side of syncing products with Niki on a Derby database in schema APP. It opens
 * the connection, inserts pulled products, reads and writes APP.VARIABLES settings, finds products
 * still coded NA and walks NIKI_CATEGORIES. Most methods prepare statements on the connection
 * behind the Statement they are given. Many send SQL errors to insertError, which records them in
 * APP.ERROR and shows a dialog. createPulledItems drives insertion, giving each item the next ID
 * after getMaxCodeMachine before insertNikiProduct writes it. Updating and removing existing
 * products is delegated to Ishyiga_structureERP.
 */
package cmd.niki;

import cmd.ImportCmd.MainWDS;
import cmd.ImportCmd.Variable;
import cmd.ImportCmd.SendEmail;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Niki_DbHandlerLocal {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static Date date = new Date();
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    public static String dbName;
    public static String server;
    static Niki_DbHandlerLocal db;

    private Connection conn;

    public static String TAG_REQUEST_ONE_PRODUCT = "2ND_GEN_NIKI_CODE_REQUEST_ONE_PRODUCT";
    public static String TAG_NIKI_CODE_REQUEST = "2ND_GEN_NIKI_CODE_REQUEST";
    public static String TAG_REQUEST_BUSINESS = "2ND_GEN_NIKI_CODE_REQUEST_BUSINESS";

    /**
     * Stores both arguments in the static fields, so every constructed instance overwrites the
     * server and database name seen by all code; it opens no connection.
     */
    Niki_DbHandlerLocal(String server, String dbName) {
        Niki_DbHandlerLocal.dbName = dbName;
        Niki_DbHandlerLocal.server = server;

    }

    public static Connection getConnection(String server, String dbName) {

        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        Connection conn;
        try {

            System.out.println(connectionURL);
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            // Setting schema APP lets unqualified names such as PRODUCT and PRIX_VENTE in
            // insertNikiProduct resolve to APP tables.
            conn.setSchema("APP");

            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);


        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto " + connectionURL);
            System.exit(1);

            conn = null;
        }
        return conn;

    }

    /**
     * Writes one PRODUCT row and one PRIX_VENTE row for the item and returns true only when both
     * inserts succeed; any SQLException is printed and gives false.
     */
    public static boolean insertNikiProduct(Niki_request nikii,
            Connection conn) {

        // The same word serves as a column name in the SQL text and as the value stored in that
        // column.
        String correspondance = "correspondance";

        try {
            System.out.println(" PRODUCT CREATED  "
                    + nikii.tocheckString());

            // The 41 placeholders are positional: setter n fills the n-th column in this list, so
            // adding a column means adding a ? and renumbering every later setter.
            PreparedStatement psInsert = conn.prepareStatement("insert into PRODUCT ( "
                    + " ID_PRODUCT "
                    + ",NAME_PRODUCT "
                    + ",CODE "
                    + ",TVA"
                    + ",OBSERVATION"
                    + ",CODE_BAR,"
                    + " PRIX_REVIENT,"
                    + "COEF,"
                    + "FAMILLE,"
                    + "HUMAN,"
                    + "CODE_FRSS,"
                    + "CONDITIONNEMENTD,"
                    + "FRSS_PRINCIPALE,"
                    + "" + correspondance + ","
                    + "QTECMD,"
                    + "POIDS,"
                    + "LONGEUR,"
                    + "LARGEUR,"
                    + "HAUTEUR,"
                    + "RENVERSIBLE,"
                    + "GENRE,"
                    + "STATUS,"
                    + "CASSABLE,"
                    + "DROIT,"
                    + "CODE_FABRICANT,"
                    + "THEURAPETIQUE,"
                    + "LOCATION,"
                    + "SECURE_STOCK,"
                    + "depot_principale,"
                    + "SUIVIE_STOCK,"
                    + "CODE_CLASSEMENT, "
                    + "	 ITEMS_CLASS "
                    + ",TAX_CODE"
                    + ",NIKI_CODE"
                    + ",NIKI_DESCR"
                    + ",CODE_BUP"
                    + ",DESIGNATION_FRSS"
                    + ",NIKI_STATUS"
                    + ",KEY_WORD"
                    + ",MOLECULE"
                    + ",PACKAGE"
                    + "  ) "
                    + " values ("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

            // item_id must parse as a decimal int; a NumberFormatException is not caught here and
            // leaves this method.
            psInsert.setInt(1, Integer.parseInt(nikii.item_id));

            psInsert.setString(2, nikii.niki_name);

            psInsert.setString(3, nikii.niki_code);

            // TVA is 0.18 only when tax_rate is exactly "B"; any other code, null included, stores
            // 0, while the code itself still goes to TAX_CODE.
            double tva = 0;
            if ("B".equals(nikii.tax_rate)) {
                tva = 0.18;
            }
            psInsert.setDouble(4, tva);

            psInsert.setString(5, nikii.hs_codeString);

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
            psInsert.setString(31, "4322611000");
            psInsert.setString(32, nikii.busin_category_id);
            psInsert.setString(33, nikii.tax_rate);
            // niki_code fills CODE, NIKI_CODE and CODE_BUP, and niki_name fills NAME_PRODUCT,
            // NIKI_DESCR and DESIGNATION_FRSS.
            psInsert.setString(34, nikii.niki_code);
            psInsert.setString(35, nikii.niki_name);
            psInsert.setString(36, nikii.niki_code);
            psInsert.setString(37, nikii.niki_name);

            psInsert.setString(38, "YES");
            psInsert.setString(39, nikii.key_word);
            psInsert.setString(40, nikii.molecule);
            psInsert.setInt(41, nikii.packet);
            psInsert.executeUpdate();
            psInsert.close();

            System.out.println(" PRODUCT CREATED  " + nikii.codebar);
            // The price row uses the same ID and code as the product, with tariff GROSSISTE and
            // price 0.
            psInsert = conn
                    .prepareStatement("insert into PRIX_VENTE ( "
                            + " ID_PRODUCT,"
                            + "TARIF  "
                            + ",CODE"
                            + ",PRIX "
                            + "  ) "
                            + " values (?,?,?,?)");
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
     * Reads MAX(ID_PRODUCT). On an empty table MAX is SQL NULL, which getInt returns as 0, so the
     * first pulled product gets ID 1. On an SQL error it logs through insertError and also returns
     * 0; conn is used only for that logging.
     */
    public static int getMaxCodeMachine(Statement stat, Connection conn) {
        int id = 0;
        String s1;
        s1 = "select max(ID_PRODUCT) from APP.PRODUCT ";

        try ( ResultSet outResult = stat.executeQuery(s1)) {

            while (outResult.next()) {

                id = outResult.getInt(1);
            }

        } catch (SQLException e) {
            insertError(conn, "" + e, "getmaxcodemachine");
        }
        return id;
    }

    /**
     * Returns the result of Ishyiga_structureERP.updateNikiProductMyMerge for the item and prints
     * which way it went.
     */
    public static boolean updatePushedItems(Niki_request item,
            Statement stat) {

        boolean done = true;

        Ishyiga_structureERP nikita = new Ishyiga_structureERP();

        System.out.println("checkkkk::" + item.item_id);

        boolean update_item = nikita.updateNikiProductMyMerge(item, stat);
        if (update_item) {
            System.out.println("Done");
        } else {
            System.out.println("Product not updated");
            done = false;
        }
        return done;
    }

    /**
     * Inserts each item under a fresh ID and returns the outcome of the last one, since done is
     * overwritten on every pass; an empty list returns true.
     */
    public static boolean createPulledItems(LinkedList<Niki_request> items, Statement stat,
            Connection conn) {

        boolean done = true;

        Ishyiga_structureERP nikita = new Ishyiga_structureERP();

        for (Niki_request item : items) {
            // The maximum is queried again for every item, so after a maximum of 40 the items get
            // 41, 42 and so on; a failed insert leaves the maximum unchanged, and the next item
            // gets the same number.
            int machine = Niki_DbHandlerLocal.getMaxCodeMachine(stat, conn) + 1;
            System.out.println("Items to be Inserted::"
                    + item.item_external_id + " " + item.itemDesc
                    + " " + item.niki_code + " " + item.status);
            // The caller's item is changed in place: item_id gets the new number and status
            // becomes OK before the insert.
            item.item_id = String.valueOf(machine);
            item.status = "OK";
            System.out.println("checkkkk::" + item.item_id);

            boolean inserts = Niki_DbHandlerLocal.insertNikiProduct(item,
                    conn);

            if (inserts) {
                System.out.println("INSERTED");
                done = true;
            } else {
                System.out.println("NOT INSERTED");
                done = false;
            }

        }
        return done;
    }

    /**
     * Passes SendEmail a fixed destination, the subject and message, the branch read from variable
     * ID_COMPANY_BRANCH in family RUN, and a further fixed key; the constructed object is not
     * kept.
     */
    public static void nikiSendEmail(String subject, String ubutumwa, Statement stat, Connection conn) {
        String destination = "alerts@company.example";
        SendEmail mail = new SendEmail(destination, subject,
                ubutumwa, getParam("ID_COMPANY_BRANCH", "RUN", stat, conn), "SEND_EMAIL_ALERT_UK");
    }

    /**
     * Matches nom_variable exactly, without the MAIN suffix that getString2 and getString3 add,
     * and returns column 5 of the last matching row; no match or an SQL error gives "".
     */
    public static String getParam(String var, String famille, Statement stat, Connection conn) {
        String par = "";
        String s1 = "select  * from APP.VARIABLES where APP.variables.famille_variable= ?"
                + " and nom_variable=? ";
        try ( PreparedStatement ps = stat.getConnection().prepareStatement(s1)) {
            ps.setString(1, famille);
            ps.setString(2, var);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                par = outResult.getString(5);
            }
        } catch (SQLException e) {
            insertError(conn, "" + e, "getparm single");

        }
        return par;
    }

    /**
     * Values longer than 160 characters are cut to their first 155, so a 200-character message
     * keeps 155 while one of 158 is stored whole. ERR is stored in the USERNAME column.
     */
    public static void insertError(Connection conn, String desi, String ERR) {

        try {
            try ( PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");) {

                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }

                psInsert.setString(1, desi);
                psInsert.setString(2, ERR);
                psInsert.executeUpdate();
            }
            // The dialog appears after every successful log as well, so each call blocks on a
            // modal message.
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Returns the CODE values of products still marked NIKI_CODE 'NA' whose CHANGED is later than
     * the stored sync time, ordered by name and capped at fetch rows. The time is read with
     * getString3, that is, variable nikiSyncTimeMAIN in family PAR. On an SQL error the list
     * gathered so far is returned.
     */
    public static LinkedList<String> getProductTrous(Statement stat, Connection conn, int fetch) {
        LinkedList<String> trou = new LinkedList<>();
        try {
            String timees = Niki_DbHandlerLocal.getString3("nikiSyncTime",
                     stat, conn);
			System.err.println("Timeeee:::" + timees);

            // fetch is an int, so only a number enters the SQL text; a fetch of 20 gives FETCH
            // FIRST 20 ROWS ONLY.
            String s1 = "select " + " code from app.PRODUCT where NIKI_CODE='NA' AND CHANGED > ? ORDER BY NAME_PRODUCT ASC FETCH FIRST " + fetch + " ROWS ONLY";

            try ( PreparedStatement ps = stat.getConnection().prepareStatement(s1)) {
                ps.setString(1, timees);
                try ( ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        trou.add(outResult.getString("code"));
                    }
                }
            }

        } catch (SQLException e) {
            insertError(conn, "" + e, " getProductTrou");

        }
        return trou;

    }

    /**
     * Returns the number of PRODUCT rows, not the largest ID; an SQL error is printed and gives 0.
     */
    public static int getMaxCountItem(Statement stat) {
        int id = 0;
        try {
            String s = "select count(ID_PRODUCT) from APP.PRODUCT";
            System.out.println(s);
            try ( ResultSet result = stat.executeQuery(s)) {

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
     * Looks up nom_variable s2 + "MAIN" in family RUN, so "nikiSyncTime" is looked up as
     * "nikiSyncTimeMAIN". It returns column 2 of the first matching row; no row or an SQL error
     * gives "".
     */
    public static String getString2(String s2, Statement stat, Connection conn) {
        String par;
        String famille = "RUN";
        String mode = "MAIN";
        String nom = s2 + mode;
        String s1 = "select  * from APP.VARIABLES where APP.variables.nom_variable= ?"
                + "  and APP.variables.famille_variable= ? ";
        try ( PreparedStatement ps = stat.getConnection().prepareStatement(s1)) {
            ps.setString(1, nom);
            ps.setString(2, famille);
            ResultSet outResult = ps.executeQuery();
            if (!outResult.next()) {
                return "";
            } else {

                par = outResult.getString(2);
            }

        } catch (SQLException e) {

            insertError(conn, "" + e, "getparm autoout");
            return "";

        }
        return par;
    }

    /**
     * Counts products whose NIKI_CODE is still 'NA'; an SQL error is printed and 0 is returned.
     */
    public static int checkDatabaseLevel(Statement stat) {
        int count = 0;
        int count2 = 0;
        try ( ResultSet outResult = stat.executeQuery("select count(ID_PRODUCT) from APP.PRODUCT WHERE NIKI_CODE='NA'")) {
            while (outResult.next()) {
                count = outResult.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println(e + " getMaxCodeMachine");
        }
        System.out.println("couuntt::" + count + "\n counttttttttt2::" + count2);
        return count;
    }

    /**
     * Rewrites references in each dependent table in turn, then deletes the product by CODE. It
     * stops at the first step that fails, and any failed step makes it return false. A failure of
     * the delete itself is only logged.
     */
    public static boolean deleteProcessRejectedItem(Niki_request item,
            Statement stat) {

        boolean done = true;

        Ishyiga_structureERP nikita = new Ishyiga_structureERP();
        boolean update_lot = nikita.upDateNikiLot(item, stat);
        if (update_lot) {
            boolean update_liv_list = nikita.upDateNikiLivList(item, stat);
            if (update_liv_list) {
                boolean update_list = nikita.upDateNikiList(item, stat);
                if (update_list) {
                    boolean update_prix_vente = nikita.upDateNikiPrixVente(item, stat);
                    if (update_prix_vente) {
                        boolean update_proforma = nikita.upDateNikiListProforma(item, stat);
                        if (update_proforma) {
                            boolean update_changement = nikita.upDateNikiChangement(item, stat);
                            if (update_changement) {
                                boolean update_inventaire = nikita.upDateNikInventaire(item, stat);
                                if (update_inventaire) {
                                    // The product is matched on CODE using item_external_id, not
                                    // item_id.
                                    String del_sql = "DELETE FROM APP.PRODUCT WHERE CODE=?";
                                    System.out.println(del_sql + " " + item.item_external_id);
                                    try ( PreparedStatement psDelete = stat.getConnection().prepareStatement(del_sql)) {
                                        psDelete.setString(1, item.item_external_id);
                                        psDelete.execute();
                                    } catch (SQLException ex) {
                                        Logger.getLogger(Niki_DbHandlerLocal.class.getName()).log(Level.SEVERE, null, ex);
                                    }

                                    System.out.println("Done");
                                } else {
                                    System.out.println("Inventaire not updated");
                                    done = false;
                                }
                            } else {
                                System.out.println("changement not updated");
                                done = false;
                            }
                        } else {
                            System.out.println("proforma not updated");
                            done = false;
                        }
                    } else {
                        System.out.println("prix vente not updated");
                        done = false;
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
        return done;
    }

    /**
     * Does the same lookup as getString2 but in family PAR, and it catches any Throwable, logging
     * it and returning "". updateParameter writes the row read here, since both add MAIN to the
     * name and use family PAR.
     */
    public static String getString3(String s2, Statement stat, Connection conn) {
        String par;
        String famille = "PAR";
        String mode = "MAIN";
        String nom = s2 + mode;

        String s1 = ("select  * from APP.VARIABLES where APP.variables.nom_variable= ?"
                + "  and APP.variables.famille_variable= ? ");
        System.out.println(s1 + " " + nom + " " + famille);
        Variable paramerter = null;
        try ( PreparedStatement ps = stat.getConnection().prepareStatement(s1)) {
            ps.setString(1, nom);
            ps.setString(2, famille);
            ResultSet outResult = ps.executeQuery();
            if (!outResult.next()) {
                return "";
            } else {

                par = outResult.getString(2);
            }

        } catch (Throwable e) {

            insertError(conn, "" + e, "getparm autoout");
            return "";

        }
        return par;

    }

    /**
     * Sets value_variable, value2_variable and value3_variable to the same text on row nom +
     * "MAIN" in family PAR; when no row matches, the update changes nothing and no row is created.
     */
    public static void updateParameter(String valeur, String nom, Statement stat, Connection conn) {

        try ( PreparedStatement ps = stat.getConnection().prepareStatement("  update APP.VARIABLES "
                + "set value_variable =?,value2_variable ="
                + "?,value3_variable =?  where nom_variable=? AND famille_variable='PAR'")) {
            ps.setString(1, valeur);
            ps.setString(2, valeur);
            ps.setString(3, valeur);
            ps.setString(4, nom + "MAIN");
            ps.execute();

        } catch (SQLException ex) {
            insertError(conn, "" + ex, nom + "updateparam");

        }
    }

    /**
     * Builds a Niki_category from each child row of parent_category, in database order; an SQL
     * error is printed and the categories read so far are returned.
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
     * Returns the parent of the first row with this CATEGORY_ID, or "ROOT" when there is none or
     * the query fails; a row whose parent is SQL NULL gives null rather than "ROOT".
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
     * Joins the IDs of all children with no separator, so children A1 and B2 give "A1B2". No
     * children or a failed query give "", and a NULL ID adds the text "null".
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
}
