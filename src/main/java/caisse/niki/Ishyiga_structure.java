/*
 * Reads products from the local Derby APP schema, turns them into Niki_request objects and sends
 * them out, and collects product codes from stock and sales tables. getProductNiki_request builds
 * a request from an APP.PRODUCT row. oherezaZoseZacurujweStock sends that request's XML through
 * Igicu.kohereza, parses the reply into a new Niki_request and, when the reply's fourth
 * space-separated token is TRANSFORMED, writes the returned code, description and HS code back
 * through upDateNikiProduct. koraUmuti merges the distinct codes of APP.LIST, APP.LOT and
 * APP.USED_LOT without repeats. On SQLException the query methods log or print the error and
 * return their default, which is null or an empty list.
 */
package caisse.niki;

import HTTP_URL.Igicu;

import cmd.ImportCmd.Main;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Ishyiga_structure {

    /**
     * Sends valuetosend as a POST body to url and returns the response body. Request headers are
     * set before the output stream is opened, because they cannot change once the body is being
     * written.
     */
    public static String testWeb(String url, String valuetosend) throws Exception {
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        connection.setRequestMethod("POST");
        // setRequestProperty replaces any earlier value for the same key, so this Content-Type
        // value is the one sent.
        connection.setRequestProperty("Content-Type", "SDJUNSHDSD");
           connection.setRequestProperty("user", "boss");
        connection.setRequestProperty("password", "PASSWORD_PLACEHOLDER");
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Envoi de la requête
        try ( DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            // Every ampersand becomes an underscore before UTF-8 encoding; for example "a&b" is
            // sent as "a_b".
            valuetosend = valuetosend.replaceAll("&", "_");
            byte[] data = valuetosend.getBytes("UTF-8");

            out.write(data);
            out.flush();
        }

        // Réception de la réponse
        String line;
        String line2;
        try ( BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // The first response line is read and dropped. Each later line is appended after three
            // spaces, so the lines "OK", "x", "y" give "   x   y", and a one-line reply gives "".
            line = in.readLine();
            line2 = "";
            while ((line = in.readLine()) != null) {
                line2 = line2 + "   " + line;
            }
        }
        String response = line2;

        return response;
    }

    /**
     * Looks up APP.PRODUCT by CODE and builds a Niki_request from columns read by position, so the
     * table's column order must match these indexes. If several rows match, the last one wins; if
     * none match, or the query fails, null is returned.
     */
    public static Niki_request getProductNiki_request(String codev, String id_company, Statement stat, String NAMES_ACCOUNT, String LANG) {
        Niki_request niki = null;
        // Eight 'S' letters pad the milliseconds to eight digits; for example, 45 ms prints as
        // 00000045.
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        // The timestamp is taken once, before the query, so each row built here carries the same
        // time string.
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select * from APP.PRODUCT where CODE=?")) {
            psSelect.setString(1, codev);
            ResultSet outResult;
            outResult = psSelect.executeQuery();
            while (outResult.next()) {
                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String code = outResult.getString(3);
                // Column 3 fills both code and item_external_id, so the external id sent is the
                // local product code.
                String item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String busin_category_id = outResult.getString(9);
                double poids = outResult.getDouble(18);
                double longeur = outResult.getDouble(19);
                double largeur = outResult.getDouble(20);
                double hauteur = outResult.getDouble(21);
                String status = outResult.getString(24);
                String fabricant = outResult.getString(30);
                String hs_codeString = outResult.getString(49);
                String subcategory_id = outResult.getString(50);
                String tax_rate = outResult.getString(51);
                String niki_code = outResult.getString(52);
                String time = toDay1;
                String user_name = NAMES_ACCOUNT;
                String langue = LANG;
                // The packet size is fixed at 1.0 for every request built here.
                double packet = 1.0;
                System.out.println("productttttttttt:: " + code);

                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, status, langue, user_name, time, niki_code,
                        packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, "");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    // Prints the numeric dose found in front of each unit (ML, MG, ...) in the description
    public static void formeDose(String itemDesc) {
        // Each token is checked against every unit. For example "500MG" loses "MG", leaves "500"
        // and prints "500 MG". "2.5ML" prints "2 ML", because the int cast truncates. "MGX" leaves
        // "X", which fails to parse and is reported on stderr.
        String[] form = {"ML", "MG", "CL", "GR", "KG"};
        String[] sp = itemDesc.split(" ");
        for (String ss : sp) {
            for (String fr : form) {
                if (ss != null && ss.contains(fr)) {
                    String replaced = ss.replaceAll(fr, "");
                    try {
                        int niyo = (int) Double.parseDouble(replaced);
                        System.out.println(niyo + "" + " " + fr);
                    } catch (NumberFormatException n) {
                        System.err.println(ss + " ntiyariyo ");
                    }
                }
            }
        }
    }

    /**
     * POS variant of getProductNiki_request. It reads columns by name instead of position, sets
     * the four dimensions to 0.0 and leaves id, status, language, time and niki code empty. It
     * passes the inn column as the last constructor argument, and the caller supplies the business
     * category and user name. The last matching row wins, and null is returned when none match.
     */
    public static Niki_request getProductNiki_requestPOS(String codev, String id_company, String busin_category_id, String user_name, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select *  from APP.PRODUCT where CODE=?")) {
            psSelect.setString(1, codev);
            ResultSet outResult;
            outResult = psSelect.executeQuery();
            while (outResult.next()) {
                String itemDesc = outResult.getString("name_product");
                String item_external_id = outResult.getString("code");
                String codebar = outResult.getString("code_bar");
                double poids = 0.0;
                double longeur = 0.0;
                double largeur = 0.0;
                double hauteur = 0.0;
                String fabricant = outResult.getString("fabricant");
                String hs_codeString = outResult.getString("code_classement");
                String subcategory_id = outResult.getString("famille");
                String tax_rate = outResult.getString("tax_code");
                String inn = outResult.getString("inn");
                double packet = 1.0;
                System.out.println(item_external_id + " productttttttttt:: " + itemDesc);

                niki = new Niki_request("", item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, "", "", user_name, "", "",
                        packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, inn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Returns the distinct non-null CODE_UNI values of APP.LIST, or an empty list on failure.
     */
    public static LinkedList<String> getSoldProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult;
            outResult = stat.executeQuery("select DISTINCT(CODE_UNI) from APP.LIST ");
            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);
                if (CODE_LOT != null) {
                    laListe.add(CODE_LOT);
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;

    }

    /**
     * Same pattern as getSoldProduct, over CODE_LOT in APP.LOT.
     */
    public static LinkedList<String> getStockProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult;
            outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.LOT ");
            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);
                if (CODE_LOT != null) {
                    laListe.add(CODE_LOT);
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Same pattern again, over CODE_LOT in APP.USED_LOT.
     */
    public static LinkedList<String> getStockEpuiseProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult;
            outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.USED_LOT ");
            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);
                if (CODE_LOT != null) {
                    laListe.add(CODE_LOT);
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Linear scan with equals. Elements are never null here, because the three loaders skip null
     * codes.
     */
    public static boolean ndimo(LinkedList<String> laListe, String code) {
        if (laListe.stream().anyMatch((la) -> (la.equals(code)))) {
            return true;
        }
        return false;
    }

    /**
     * Order is kept: sold codes first, then stock codes not yet present, then used-lot codes not
     * yet present. For example LIST {A}, LOT {A,B} and USED_LOT {B,C} give [A,B,C]. Each ndimo
     * call scans the whole growing list.
     */
    public static LinkedList<String> koraUmuti(Statement stat) {
        LinkedList<String> laListe = getSoldProduct(stat);
        LinkedList<String> laListes = getStockProduct(stat);
        LinkedList<String> laListese = getStockEpuiseProduct(stat);
        System.out.println("--- " + laListe.size());

        for (String la : laListes) {
            if (!ndimo(laListe, la)) {
                laListe.add(la);
            }
        }
        for (String la : laListese) {
            if (!ndimo(laListe, la)) {
                laListe.add(la);
            }
        }
        System.out.println("--- " + laListe.size());
        return laListe;
    }

    /**
     * Sets niki_code, code_classement and niki_descr on the row whose code equals code. If no row
     * matches, nothing changes and no error is raised. Failures are only printed, and the caller
     * is not told.
     */
    public static void upDateNikiProduct(String niki_code, String niki_descr, String HScode, String code, Statement stat) {
        try {
            String createString1 = " update APP.product  set niki_code=?,code_classement =?,niki_descr =? where code=?";

            System.out.println(createString1);
            try (PreparedStatement psUpdate = stat.getConnection().prepareStatement(createString1)) {
                psUpdate.setString(1, niki_code);
                psUpdate.setString(2, HScode);
                psUpdate.setString(3, niki_descr);
                psUpdate.setString(4, code);
                psUpdate.execute();
            }
            System.out.println("PRODUCT UPDATED::::");
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
    }

    /**
     * Returns false without any network call when the product is not found. Returns false after an
     * error dialog when sending or parsing throws. Otherwise it shows the reply and returns true,
     * whether or not the product was updated.
     */
    public static boolean oherezaZoseZacurujweStock(String codeS, String company, Statement state, String NAMES_ACCOUNT, String LANG) {
        Niki_request niki = getProductNiki_request(codeS, company, state, NAMES_ACCOUNT, LANG);
        if (niki != null) {
            System.out.println("niki2 111:::: " + niki.toString());
            String res2;
            try {
                res2 = Igicu.kohereza(cmd.niki.Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", niki.getXml());
                Niki_request nikiii2 = new Niki_request(res2);
                System.out.println("niki2 DATA " + nikiii2);
                // With a limit of 5, split yields at most five parts. A reply string with fewer
                // than four tokens makes index 3 throw, and the catch below turns that into false.
                String[] arrSplit_2 = nikiii2.toString().split(" ", 5);
                if (arrSplit_2 != null) {
                    if ((arrSplit_2[3].equals("TRANSFORMED"))) {
                        upDateNikiProduct(nikiii2.niki_code, nikiii2.itemDesc, nikiii2.hs_codeString, codeS, state);
                    }
                }
                JOptionPane.showMessageDialog(null, "HEY I AM NIKI \n " + nikiii2);
                return true;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, " ERROR \n " + ex);
                return false;
            }
        }
        return false;
    }

    public static Connection connecting(String server, String dbName) {

        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";

        try {

            System.out.println(connectionURL + Main.derbyPwd);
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
}
