/*
 * Moves product records between a local Derby database and a remote product catalogue reached
 * through Igicu.kohereza. Product rows are read from APP.PRODUCT into Niki_request objects. Their
 * XML is posted, the reply is sorted by status, and the status and catalogue code are written back
 * to APP.PRODUCT, with a CSV log (and, in one path, an HTML email) of each run. Pulled catalogue
 * lines are parsed in getNiki, given local name, price and stock by getProductPrice, and can be
 * inserted with createPulledProduct or used to re-key PRODUCT, LOT, LIST, LIV_LIST, REFUND_LIST
 * and PRIX_VENTE rows. Most static helpers take a caller-owned Statement. The instance methods
 * depend on the conn, outResult and umukozi fields, so conn must be assigned (for example from
 * connectingdb) before makeStatement or createPulledProduct runs.
 */
package caisse.niki;

import HTTP_URL.Igicu;

import cmd.ImportCmd.Main;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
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

/**
 * Mixes static helpers that work on any Statement passed in with instance methods that read or
 * overwrite the object's fields, so two threads sharing one instance would share outResult and
 * conn.
 */
public class Ishyiga_structureERP {

    static String Server;
    static String dbName;

    /**
     * User name that the four-argument instance getProductNiki_request puts into each request; it
     * stays null until some caller assigns it.
     */
    public static String umukozi;

    /**
     * Filled only by connecting; none of the SQL methods here read it.
     */
    public Niki_DbHandlerLocal db;
    /**
     * Stays null until a caller assigns it; makeStatement and createPulledProduct dereference it
     * directly, so either would throw NullPointerException on an unset field.
     */
    public Connection conn = null;
    /**
     * Set only by makeStatement.
     */
    public Statement statNiki;

    /**
     * Overwritten by every call of the four-argument getProductNiki_request, so it holds only the
     * result set of the latest lookup.
     */
    public ResultSet outResult;

    // doubles single quotes so a value can be placed inside an SQL string literal
    private static String sqlText(String value) {
        // Example: O'Neil becomes O''Neil, so the quote no longer ends the literal. A null value
        // passes through unchanged, and string concatenation then writes the four letters null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    public void connecting(String server, String dbName) {

        // Only builds the handler; conn and statNiki are left untouched.
        db = new Niki_DbHandlerLocal(server, dbName);
    }

    public void makeStatement() {

        try {
            // Only SQLException is caught, so a null conn escapes as a NullPointerException
            // instead of reaching the dialog below.
            statNiki = conn.createStatement();
            System.out.println(conn.getSchema() + "  statement made .");
        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            // Any failure to create the statement ends the whole JVM after the dialog is
            // dismissed, so callers never see an error return.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto ");
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }

    }

    /**
     * Posts valuetosend and returns the reply body as one line. The first reply line is dropped,
     * and each later line is prefixed with three spaces and joined without line breaks.
     */
    public static String testWeb(String url, String valuetosend) throws Exception {

        URL siteUrl = new URL(url);

        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();

        // setRequestProperty replaces an existing value for the same key, so the Content-Type
        // header sent is whichever one was set last.
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        connection.setRequestMethod("POST");

        connection.setRequestProperty("Content-Type", "YOUR_PASSWORD_KEY");

        connection.setRequestProperty("user", "YOUR_USER");
        connection.setRequestProperty("password", "YOUR_PASSWORD");
        // setDoOutput(true) must come before getOutputStream, or the request body cannot be
        // written.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {

            // Every ampersand becomes an underscore before encoding, for example "A&B" is sent as
            // "A_B"; any ampersand in the payload is therefore changed.
            valuetosend = valuetosend.replaceAll("&", "_");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }
        String line, line2 = "";
        // getInputStream throws IOException when the server answers with an error status, and the
        // method's throws clause passes that to the caller.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));) {
            // Skips the first reply line, which never reaches the result.
            in.readLine();
            // Example: a body of lines "h", "a", "b" yields "   a   b".
            while ((line = in.readLine()) != null) {
                line2 += "   " + line;
            }
        }
        String response = line2;
        return response;
    }

    /**
     * Looks up a product by exact CODE and maps it into a Niki_request. It returns null when no
     * row matches, and the last row wins when several match. Columns are read mostly by position,
     * so reordering APP.PRODUCT columns silently changes which values land in which field. On
     * SQLException the error is logged and the method returns whatever was built before the
     * failure, usually null.
     */
    public static Niki_request getProductNiki_request(String codev, String user_name, String categBus, String id_company, Statement stat) {
        Niki_request niki = null;
        // SimpleDateFormat pads milliseconds to the pattern length, so 123 ms prints as "00000123"
        // after the seconds.
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try {
            // The Statement is the caller's; running this query closes any result set the caller
            // still had open on it.
            ResultSet outResult = stat.executeQuery("select * from APP.PRODUCT where CODE='" + sqlText(codev) + "'");
            while (outResult.next()) {
                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String codeS = outResult.getString(3);
                // Column 3 is read both into codeS and here as the external id sent to the
                // catalogue.
                String item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String suiveStock = outResult.getString(9);
                double poids = outResult.getDouble(18);
                double longeur = outResult.getDouble(19);
                double largeur = outResult.getDouble(20);
                double hauteur = outResult.getDouble(21);
                String status = outResult.getString(24);
                String fabricant = outResult.getString(30);
                String hs_codeString = outResult.getString(49);
                String subcategory_id = outResult.getString("FAMILLE");
                String tax_rate = outResult.getString(51);
                // A fresh request never carries a catalogue code; the code is only filled in after
                // a TRANSFORMED reply.
                String niki_code = "";
                String time = toDay1;

                String langue = "ENGLISH";
                // Package size comes from QTECMD by name, while the neighbouring values come by
                // position.
                double packet = outResult.getDouble("QTECMD");

                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, user_name,
                        time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, outResult.getString("THEURAPETIQUE"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Same mapping as getProductNiki_request, but only rows whose STATUS is OK, spelled with a
     * letter O or a digit zero, are taken. Five fixed trailing values are added to the request.
     */
    public static Niki_request getProductNiki_requestExcel(String codev, String user_name, String categBus, String id_company, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try {
            // Both spellings are accepted, so a row with either status is included and any other
            // status yields null.
            ResultSet outResult = stat.executeQuery("select * from APP.PRODUCT where CODE='" + sqlText(codev) + "' AND (STATUS = 'OK' OR STATUS = '0K')");
            while (outResult.next()) {
                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String codeS = outResult.getString(3);
                String item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String suiveStock = outResult.getString(9);
                double poids = outResult.getDouble(18);
                double longeur = outResult.getDouble(19);
                double largeur = outResult.getDouble(20);
                double hauteur = outResult.getDouble(21);
                String status = outResult.getString(24);
                String fabricant = outResult.getString(30);
                String hs_codeString = outResult.getString(49);
                String subcategory_id = outResult.getString("FAMILLE");
                String tax_rate = outResult.getString(51);
                String niki_code = "";
                String time = toDay1;

                String langue = "ENGLISH";
                double packet = outResult.getDouble("QTECMD");

                // The five trailing values are fixed constants, so every product built for the
                // Excel push carries the same size, unit, form, packaging and brand fields.
                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, user_name,
                        time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, outResult.getString("THEURAPETIQUE"),
                        150, "CL", "LIQUID", "GLASS", "HEINKEN");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Prints each dose found in a description and returns nothing. The description is split on
     * single spaces, and any word containing one of the unit codes has that code removed and the
     * remainder parsed as a number. Example: "SIROP 2.5ML" gives the word "2.5ML", which prints "2
     * ML" because the cast drops the fraction. "GRAM" contains "GR" and leaves "AM", so it hits
     * the error branch. Matching is case-sensitive, so "500mg" is not recognised.
     */
    public static void formeDose(String itemDesc) {
        String[] form = {"ML", "MG", "CL", "GR", "KG"};
        String[] sp = itemDesc.split(" ");
        for (String ss : sp) {
            for (String fr : form) {

                if (ss != null && ss.contains(fr)) {
                    String replaced = ss.replaceAll(fr, "");
                    try {
                        // Double.parseDouble also accepts forms like "1e2", and the int cast
                        // truncates toward zero.
                        int niyo = (int) Double.parseDouble(replaced);
                        System.out.println(niyo + " " + fr);
                    } catch (NumberFormatException n) {
                        System.err.println(ss + " ntiyariyo ");
                    }

                }

            }

        }

    }

    /**
     * Point-of-sale variant that reads columns by name instead of position. It leaves item id,
     * status, language and time empty, zeroes all dimensions and fixes the package size at 1. The
     * last constructor argument is the inn column. It returns null when no row has the code.
     */
    public static Niki_request getProductNiki_requestPOS(String codev, String id_company, String busin_category_id, String user_name, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try {
            ResultSet outResult = stat.executeQuery("select *  from APP.PRODUCT where CODE='" + sqlText(codev) + "'");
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
                double packet = 1;
                // Printed once per matching row, which shows when a code matches more than one
                // row.
                System.out.println("productttttttttt:: " + itemDesc);

                niki = new Niki_request("", item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, "", "", user_name,
                        "", "", packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, inn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Returns each distinct CODE_UNI from APP.LIST in query order. On SQLException it logs and
     * returns whatever was collected so far, possibly an empty list.
     */
    public static LinkedList<String> getSoldProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<String>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_UNI) from APP.LIST ");

            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);

                laListe.add(CODE_LOT);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Distinct CODE values from APP.PRODUCT; main uses this list as its full set of codes to push.
     */
    public static LinkedList<String> getAllProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<String>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE) from APP.PRODUCT ");

            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);

                laListe.add(CODE_LOT);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Distinct CODE_LOT values from APP.LOT, with the same partial-result rule on error.
     */
    public static LinkedList<String> getStockProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<String>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.LOT ");

            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);

                laListe.add(CODE_LOT);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Distinct CODE_LOT values from APP.USED_LOT.
     */
    public static LinkedList<String> getStockEpuiseProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<String>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.USED_LOT ");

            while (outResult.next()) {
                String CODE_LOT = outResult.getString(1);

                laListe.add(CODE_LOT);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return laListe;
    }

    /**
     * Linear scan calling equals on each element, so every element must be non-null; a SQL NULL
     * read into the list would throw here.
     */
    public static boolean ndimo(LinkedList<String> laListe, String code) {
        if (laListe.stream().anyMatch(la -> (la.equals(code)))) {
            return true;
        }

        return false;

    }

    /**
     * Builds the union of sold codes and stock codes. Sold codes keep their query order, followed
     * by stock codes not already present. Example: sold [A, B] and stock [B, C] give [A, B, C].
     * Each stock code triggers a full scan of the growing list, so the cost grows with the product
     * of the two sizes.
     */
    public static LinkedList<String> koraUmuti(Statement stat) {
        LinkedList<String> laListe = getSoldProduct(stat);
        LinkedList<String> laListes = getStockProduct(stat);
        System.out.println("--- " + laListe.size());

        for (String la : laListes) {

            // Checked against the list as it grows, so a code repeated in the stock list is still
            // added only once.
            if (!ndimo(laListe, la)) {
                laListe.add(la);
            }

        }

        return laListe;

    }

    /**
     * Marks a product OK and stores its catalogue code, class code and description. The row is
     * matched by either the old code or the catalogue code, so the update still finds the row if
     * CODE was already changed. An SQLException is only printed, and the caller gets no signal.
     */
    public void upDateNikiProduct(String niki_code, String niki_descr, String HScode, String code, Statement stat) {

        try {
            String createString1 = " update APP.product  set niki_code='" + sqlText(niki_code) + "',status='OK',code_classement ='" + sqlText(HScode) + "',niki_descr ='" + sqlText(niki_descr) + "' where code='" + sqlText(code) + "'OR code='" + sqlText(niki_code) + "'";
            System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("PRODUCT UPDATED::::" + createString1);
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
    }

    /**
     * Re-keys a product to its catalogue identity. CODE and CODE_BUP become niki_code, and the
     * NIKI_CODE column receives the old external id. Because the WHERE clause accepts either code,
     * a second run still finds the row after CODE has changed. It returns true whenever the
     * statement runs without an exception, even if no row matched.
     */
    public boolean upDateNikiProduct(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.product  set niki_code='" + sqlText(nikii.item_external_id) + "',status='OK',name_product ='" + sqlText(nikii.itemDesc) + "',code_bup ='" + sqlText(nikii.niki_code) + "',code ='" + sqlText(nikii.niki_code) + "',designation_frss ='" + sqlText(nikii.itemDesc) + "',famille ='" + sqlText(nikii.family) + "',code_bar ='" + sqlText(nikii.codebar) + "',code_fabricatant ='" + sqlText(nikii.fabricant) + "',code_classement ='" + sqlText(nikii.hs_codeString) + "',niki_descr ='" + sqlText(nikii.itemDesc) + "' where code='" + sqlText(nikii.item_external_id) + "'OR code='" + sqlText(nikii.niki_code) + "'";
            System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("PRODUCT UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
        return done;
    }

    /**
     * Moves every lot from the numeric product id current_id to the request's item_id; the result
     * is true on no exception, regardless of rows changed.
     */
    public boolean upDateNikiLot(Niki_request nikii, int current_id, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.lot  set id_product='" + sqlText(nikii.item_id) + "' WHERE id_product=" + current_id;
             System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("Lot UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("lot updateeee::" + e);
        }
        return done;
    }
    
      /**
       * Renames delivery-list lines from the external id to the catalogue code; lines already
       * carrying the new code are not matched here.
       */
      public boolean upDateNikiLivList(Niki_request nikii,  Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.LIV_LIST  set CODE_UNI='" + sqlText(nikii.niki_code) + "' WHERE CODE_UNI='" +sqlText(nikii.item_external_id)+"'";
             System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }
      /**
       * Also matches lines that already hold the catalogue code, so running it twice leaves the
       * same result.
       */
      public boolean upDateNikiList(Niki_request nikii,  Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.LIST  set CODE_UNI='" + sqlText(nikii.niki_code) + "' WHERE CODE_UNI='" +sqlText(nikii.item_external_id)+"'"+" or code_uni='"+sqlText(nikii.niki_code)+"'";
             System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }
     /**
      * Besides the code, it overwrites NAME_PRODUCT with the request's description on every
      * matched refund line.
      */
     public boolean upDateNikiRefundList(Niki_request nikii,  Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.REFUND_LIST  set CODE_UNI='" + sqlText(nikii.niki_code) + "' ,NAME_PRODUCT='" +sqlText(nikii.itemDesc)+"' WHERE CODE_UNI='"+sqlText(nikii.item_external_id)+"'";
             System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("REFUND List updateeee::" + e);
        }
        return done;
    }
     
     /**
      * getProductPrice joins PRODUCT.CODE to PRIX_VENTE.CODE, so after re-keying a product its
      * prices must be re-keyed as well or no price will be found.
      */
     public boolean upDateNikiPrixVente(Niki_request nikii,  Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.PRIX_VENTE  set CODE='" + sqlText(nikii.niki_code) + "' ,ID_PRODUCT='" +sqlText(nikii.item_id)+"' WHERE CODE='"+sqlText(nikii.item_external_id)+"' OR CODE='"+sqlText(nikii.niki_code)+"'";
             System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("prix vente UPDATED::::" + createString1);
            done = true;

        } catch (SQLException e) {
            System.out.println("prix vente updateeee::" + e);
        }
        return done;
    }

    /**
     * Writes the status and catalogue code from a push reply onto the product row matched by
     * external id. Every response branch of the push loops calls it, so the row reflects the
     * latest reply.
     */
    public static void upDateNikiPendingProduct(Niki_request niki, Statement stat) {

        try {
            String createString1 = " update APP.product  set status='" + sqlText(niki.status) + "',niki_code='" + sqlText(niki.niki_code) + "' WHERE code='" + sqlText(niki.item_external_id) + "'";
            System.out.println(createString1);
            stat.execute(createString1);
            System.out.println("PRODUCT UPDATED::::" + createString1);
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
    }

    /**
     * Instance overload used with four arguments. It skips TEMP and REJECTED rows, takes only rows
     * with no catalogue code yet, uses the umukozi field as the user, and leaves the last
     * constructor argument empty. It returns null when the matching row already has a code.
     */
    public Niki_request getProductNiki_request(String codev, String id_company, String categBus, Statement st) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try {
            outResult = st.executeQuery("select * from APP.PRODUCT where CODE='" + sqlText(codev) + "' AND STATUS !='TEMP' AND STATUS !='REJECTED' ");
            while (outResult.next()) {

                // Null or empty niki_code both count as not yet coded, so a product that already
                // has a code is never pushed again by this path.
                if (outResult.getString("niki_code") == null || outResult.getString("niki_code").isEmpty()) {
                    String item_id = outResult.getString(1);
                    String itemDesc = outResult.getString(2);
                    String codeS = outResult.getString(3);
                    String item_external_id = outResult.getString(3);
                    String codebar = outResult.getString(6);
                    String suiveStock = outResult.getString(9);
                    double poids = outResult.getDouble(18);
                    double longeur = outResult.getDouble(19);
                    double largeur = outResult.getDouble(20);
                    double hauteur = outResult.getDouble(21);
                    String status = outResult.getString(24);
                    String fabricant = outResult.getString(30);
                    String hs_codeString = outResult.getString(49);
                    String subcategory_id = outResult.getString("FAMILLE");
                    String tax_rate = outResult.getString(51);
                    String niki_code = "";
                    String time = toDay1;

                    String langue = "ENGLISH";
                    double packet = outResult.getDouble("QTECMD");

                    niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, umukozi,
                            time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, "");
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Pushes each listed code through the Excel mapping and updates PRODUCT from each reply. It
     * writes a CSV of results and returns "inserted##rejected", for example "5##2". PENDING
     * replies count as inserted, TRANSFORMED replies count in neither total, and codes with no OK
     * row are skipped without a CSV line.
     */
    public String ImportExcelProductToNiki(String url, String employee, Niki_DbHandlerLocal db, LinkedList<String> items, Statement stat, String bussiness_id, String frs) {
        String response = "";

        String response_st = "";
        String item_name = "";
        String niki_code = "";
        int i = 0;
        Niki_request nikii2;
        try {
            System.out.println("size for Pushing data to Niki:::" + items.size());

            int ins = 0;
            int rej = 0;

            // Opening the PrintWriter creates or truncates nikiPushingProduct.csv in the working
            // directory before any row is processed.
            try (PrintWriter writer = new PrintWriter(new File("nikiPushingProduct.csv"))) {

                StringBuilder sb = new StringBuilder();

                sb.append("id");
                sb.append(',');
                sb.append("Code_Product");
                sb.append(',');
                sb.append("Niki_Code");
                sb.append(',');
                sb.append("Name");
                sb.append(',');
                sb.append("Response");
                sb.append('\n');
                String res2;
                for (int j = 0; j < items.size(); j++) {
                    System.out.println("items::" + j + "::" + items.get(j) + " ##");

                    // Arguments are passed by position, so employee becomes the user name,
                    // bussiness_id the business category and frs the company id.
                    nikii2 = getProductNiki_requestExcel(items.get(j), employee, bussiness_id, frs, stat);
                    if (nikii2 != null) {
                        i++;
                        // The three-argument call returns the raw reply text, which the branches
                        // below inspect by substring.
                        res2 = Igicu.kohereza(cmd.niki.Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", nikii2.getXmlExcel());

                        System.out.print(nikii2);
                        System.out.print("Response::" + res2);
                        System.out.print(nikii2.toString());

                        // Checks run in this order and the first match wins; a null or
                        // unrecognised reply falls through to NOT LISTED.
                        if (res2 != null && res2.contains("WELL INSERTED")) {
                            ins++;
                            response_st = "WELL INSERTED";
                            // Accepted and pending replies store "NA" as the catalogue code, so
                            // the product row shows it was submitted without a code.
                            nikii2.niki_code = "NA";
                            nikii2.status = "NA";
                            System.out.print(" well inserted " + items.get(j));
                            upDateNikiPendingProduct(nikii2, stat);
                        } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                            ins++;
                            response_st = "PENDING";
                            nikii2.niki_code = "NA";
                            nikii2.status = "PENDING";
                            System.out.print(" pending");
                            upDateNikiPendingProduct(nikii2, stat);
                        } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                            // Only a TRANSFORMED reply supplies a real catalogue code, read from
                            // its niki_code tag.
                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            nikii2.niki_code = niki_code;
                            nikii2.status = "TRANSFORMED";
                            response_st = "TRANSFORMED";
                            System.out.print(" transformed");
                            upDateNikiPendingProduct(nikii2, stat);

                        } else {
                            rej++;
                            response_st = "NOT LISTED";

                            nikii2.niki_code = "NA";
                            nikii2.status = "NOT LISTED";
                            System.out.println(" not listed ");
                            upDateNikiPendingProduct(nikii2, stat);
                        }

                        System.out.println(nikii2.toString());
                        sb.append(i);
                        sb.append(',');
                        sb.append(items.get(j));
                        sb.append(',');
                        sb.append(niki_code);
                        sb.append(',');
                        sb.append(nikii2.itemDesc);
                        sb.append(',');
                        sb.append(response_st);
                        sb.append('\n');
                    } else {
                        System.err.println(items.get(j) + " is not found ");
                    }
                }
                // Rows are buffered and written only after the loop, so an exception inside the
                // loop leaves the file truncated with no rows.
                writer.write(sb.toString());
                System.out.println("File done!");

            }
            System.out.println("TOTAL UPLOADED PRODUCT:" + ins);
            System.out.println("TOTAL not LISTED/REJECTED PRODUCT:" + rej);
            // The response is still empty if an exception occurred before this line.
            response = response + ins + "##" + rej;
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return response;

    }

    /**
     * Pushes at most twenty codes and records each reply on PRODUCT. It emails an HTML table of
     * inserted, pending and transformed items, shows a summary dialog, and returns one
     * Niki_request per processed code with its decision set. Rejected and unlisted items appear in
     * the CSV and the returned list but not in the email.
     */
    public static LinkedList<Niki_request> pushManyProductToNiki2(String url, String employee, Connection conn, LinkedList<String> items, Statement stat, String bussiness_id, String frs) {
        LinkedList<Niki_request> lesNikis = new LinkedList<>();
        String response = "";

        String response_st = "";
        String item_name = "";
        String niki_code = "";
        int allni = 0;
        int pend = 0;
        int rej = 0;
        int trans = 0;
        int ins = 0;
        Niki_request nikii2;
        try {

            // Opening part of the email table; rows are appended per reply and the table is closed
            // after the loop.
            String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                    + "<td colspan=\"4\"><b> Ishyiga Alert : Following Items Need Validation </b></td>"
                    + "<TR BGCOLOR=\"#00FF00\">   <TD> CODE </TD>  <TD BGCOLOR=\"#FFFF00\"> NAME  </TD><TD> STATUS </TD> </TR> ";
            System.out.println("size for Pushing data to Niki:::" + items.size());

            try (PrintWriter writer = new PrintWriter(new File("nikiPushingProduct.csv"))) {

                StringBuilder sb = new StringBuilder();

                sb.append("id");
                sb.append(',');
                sb.append("Code_Product");
                sb.append(',');
                sb.append("Niki_Code");
                sb.append(',');
                sb.append("Name");
                sb.append(',');
                sb.append("Response");
                sb.append('\n');
                String res2;
                // pushes at most the first 20 items
                for (int j = 0; j < Math.min(20, items.size()); j++) {
                    System.out.println("items::" + j + "::" + items.get(j) + " ##");

                    // Uses the static five-argument lookup, which ignores status and catalogue
                    // code, so codes already coded are sent again.
                    nikii2 = getProductNiki_request(items.get(j), employee, bussiness_id, frs, stat);
                    if (nikii2 != null) {
                        allni++;
                        // Sends getXml rather than getXmlExcel, so the fixed Excel-only trailing
                        // values are not part of this payload.
                        res2 = Igicu.kohereza(cmd.niki.Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", nikii2.getXml());

                        System.out.println(nikii2);
                        System.out.println("Response::" + res2);
                        System.out.println(nikii2.toString());

                        if (res2 != null && res2.contains("WELL INSERTED")) {
                            ins++;
                            response_st = "WELL INSERTED";

                            System.out.print(" well inserted " + items.get(j));
                            nikii2.status = "INSERTED";
                            nikii2.niki_code = "NA";
                            upDateNikiPendingProduct(nikii2, stat);
                            message += "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#3AD858\"> " + response_st + " </TD> </TR>  ";
                            // Decision strings set here are INSERTED, PENDING, TRANSFORMED,
                            // REJECT, NOT LISTED and NOT FOUND; callers read them from each
                            // returned request.
                            nikii2.decision = "INSERTED";

                        } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                            pend++;
                            response_st = "PENDING";

                            System.out.print(" pending");
                            nikii2.status = "PENDING";
                            nikii2.niki_code = "NA";
                            upDateNikiPendingProduct(nikii2, stat);

                            message += "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";
                            nikii2.decision = "PENDING";
                        } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                            trans++;
                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            System.out.println("niki code::" + niki_code);
                            nikii2.status = "TRANSFORMED";
                            nikii2.niki_code = niki_code;
                            response_st = "TRANSFORMED";

                            System.out.print(" transformed");
                            upDateNikiPendingProduct(nikii2, stat);
                            message += "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";
                            nikii2.decision = "TRANSFORMED";
                        } else if (res2 != null && res2.contains("<status>REJECTED</status>")) {
                            // A REJECTED reply's niki_code tag is stored both as the code and as
                            // niki_name.
                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            nikii2.niki_code = niki_code;
                            nikii2.status = "REJECTED";
                            nikii2.niki_name = niki_code;
                            System.out.println("niki code::" + niki_code);
                            response_st = "REJECTED";

                            upDateNikiPendingProduct(nikii2, stat);
                            nikii2.decision = "REJECT";
                            rej++;
                        } else {
                            rej++;
                            response_st = "NOT LISTED";

                            System.out.print(" not listed ");
                            System.out.print(" DDDDD" + res2);
                            nikii2.status = "NOT LISTED";
                            nikii2.niki_code = "NA";
                            upDateNikiPendingProduct(nikii2, stat);
                            nikii2.decision = "NOT LISTED";

                        }

                        System.out.println(nikii2.toString());
                        sb.append(allni);
                        sb.append(',');
                        sb.append(items.get(j));
                        sb.append(',');
                        sb.append(niki_code);
                        sb.append(',');
                        sb.append(nikii2.itemDesc);
                        sb.append(',');
                        sb.append(response_st);
                        sb.append('\n');
                    } else {
                        // Placeholder built from the code alone, so the returned list still has
                        // one entry for a code missing from the database.
                        nikii2 = new Niki_request(items.get(j), 0.0, 0.0, "", "NOTFOUND");
                        System.err.println(items.get(j) + " is not found ");
                        nikii2.decision = "NOT FOUND";
                    }
                    // Added for found and missing codes alike, so the list length equals the
                    // number of codes processed unless an exception stops the loop.
                    lesNikis.add(nikii2);
                }

                writer.write(sb.toString());
                System.out.println("File done!");
                message += "</tbody></table>";

            }

            System.out.println("TOTAL UPLOADED PRODUCT:" + ins);
            System.out.println("TOTAL not LISTED/REJECTED PRODUCT:" + rej);
            // Sent after the CSV is closed, using the caller's Statement and Connection.
            Niki_DbHandlerLocal.nikiSendEmail("NIKI PRODUCT UPDATE", message, stat, conn);
            // Each found item increments exactly one of NEW, PEND, TRANS and REJE, so they sum to
            // SENT. ALL counts every input code even beyond the first twenty; for example 30 codes
            // with 18 found give "ALL:30 SENT:18 ...".
            stats = "ALL:" + items.size() + " SENT:" + allni + " NEW " + ins + " PEND " + pend + " TRANS " + trans + " REJE " + rej + " ";
            // The modal dialog blocks this thread until the user dismisses it.
            JOptionPane.showMessageDialog(null, stats);
            response = response + ins + "##" + rej;
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return lesNikis;

    }

    /**
     * Overwritten by each pushManyProductToNiki2 run. The Statement parameters named stats in
     * getNiki and getProductPrice shadow this field inside those methods.
     */
    public static String stats = "";

    /**
     * Parses pulled catalogue lines and fetches each one's full record by catalogue code. A
     * TRANSFORMED record merges its external id and status into the pulled request. Any other
     * record is kept itself and gets the pulled name. Both are enriched with local name, price and
     * stock before being added. A failure on one line is logged and the loop continues with the
     * next.
     */
    public static LinkedList<Niki_request> getNiki(String xml, Statement stats, Connection conn) {

        // Text before the first <LINE> marker is skipped by starting at 1; for example
        // "<LINE>a<LINE>b" yields the lines "a" and "b".
        String[] items = xml.split("<LINE>");
        System.out.println("Sizeeeeeeee PULLED::" + items.length);
        Niki_request nikIje;
        Niki_request niki_one;
        LinkedList<Niki_request> lesNiki = new LinkedList<>();
        String niki_response;
        String[] one_item;

        for (int count = 1; count < items.length; count++) {

            nikIje = new Niki_request(items[count]);
            if (nikIje != null) {

                try {
                    String tosend = "<NIKI_CODE>" + nikIje.niki_code + "</NIKI_CODE><PASSWORD_KEY>YOUR_PASSWORD_KEY</PASSWORD_KEY>";
                    niki_response = Igicu.kohereza(cmd.niki.Niki_DbHandlerLocal.TAG_REQUEST_ONE_PRODUCT, "", tosend);
                    System.out.println("one item response::" + niki_response);
                    // A null reply makes this split throw, which the catch below turns into a
                    // logged skip of this line.
                    one_item = niki_response.split("<LINE>");
                    System.out.println("item zose zuhuye niyindi" + one_item.length);
                    for (int ii = 1; ii < one_item.length; ii++) {
                        niki_one = new Niki_request(one_item[ii]);
                        System.out.println("niki temp::" + niki_one.tocheckString());
                        if (null != niki_one) {
                            // The same pulled request is added once for every TRANSFORMED record
                            // in the reply, so it can appear more than once in the result.
                            if (niki_one.status.contains("TRANSFORMED")) {

                                nikIje.item_external_id = niki_one.item_external_id;

                                nikIje.decision = niki_one.status;
                                getProductPrice(nikIje, stats);

                                lesNiki.add(nikIje);
                            } else {
                                niki_one.niki_name = nikIje.niki_name;
                                niki_one.decision = niki_one.status;
                                getProductPrice(niki_one, stats);
                                lesNiki.add(niki_one);

                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return lesNiki;
    }

    /**
     * Returns the code of the first product whose name matches exactly, or an empty string when
     * none matches or the query fails. The try-with-resources closes the result set even on the
     * early return.
     */
    public static String getProductCode(String name, Statement stat3) {
        try (ResultSet outResult1 = stat3.executeQuery("select CODE "
                + " from APP.PRODUCT WHERE NAME_PRODUCT='" + sqlText(name) + "' ")) {

            while (outResult1.next()) {

                return outResult1.getString(1);
            }

        } catch (SQLException e) {
            System.out.println("getProductcode error::" + e);
        }
        return "";
    }

    /**
     * Fills itemDesc, price and stock on the given request in place, looking up the row by
     * item_external_id. Each loop keeps the last row's value, and a field is left unchanged when
     * its query returns nothing. The three queries run one after another because a new query on
     * the same Statement closes the previous result set.
     */
    public static void getProductPrice(Niki_request niki, Statement stats) {

        int qty = 0;
        ResultSet RSet;
        int id_prod = 0;
        String code = "";
        String name = "";
        Double price = 0.0;
        int size = 0;
        boolean done = false;

        try {
            String sql = "select NAME_PRODUCT from APP.PRODUCT  WHERE  APP.PRODUCT.CODE='" + sqlText(niki.item_external_id) + "' ";
            System.out.println("SQL LLL::" + sql);
            RSet = stats.executeQuery(sql);
            while (RSet.next()) {
                niki.itemDesc = RSet.getString(1);
                System.out.println("niki.itemDesc ::" + niki.itemDesc);
            }

            // Price comes only through a join on matching CODE, so a product with no PRIX_VENTE
            // row keeps its previous price.
            sql = "select APP.PRIX_VENTE.PRIX from APP.PRODUCT,APP.PRIX_VENTE "
                    + " WHERE APP.PRODUCT.CODE='" + sqlText(niki.item_external_id) + "' AND APP.PRODUCT.CODE=APP.PRIX_VENTE.CODE ";
            System.out.println("SQL LLL::" + sql);
            RSet = stats.executeQuery(sql);
            while (RSet.next()) {
                niki.price = RSet.getDouble(1);
                System.err.println("priceeeeeeeee::" + niki.price);
            }
            RSet.close();
            // SUM without GROUP BY always returns one row, and getInt turns its NULL into 0, so a
            // code with no lots gets stock 0.
            String sql2 = "select sum(qty_live) from app.lot where CODE_LOT='" + sqlText(niki.item_external_id) + "'";
            System.out.println("stockkkkk::" + sql2);
            ResultSet outResult2 = stats.executeQuery(sql2);

            while (outResult2.next()) {
                niki.stock = outResult2.getInt(1);
                System.err.println("quanty::::" + niki.price);
            }
            outResult2.close();
        } catch (SQLException e) {
            System.err.println(e + " get price");
        }

        String respp = id_prod + "##" + code + "##" + name + "##" + qty + "##" + price;
        System.out.println("stringggggggggg::" + respp);

    }

    /**
     * Inserts a pulled catalogue product into PRODUCT with ID_PRODUCT set to machine. Catalogue
     * fields go into the name, code, barcode, family, dimensions, maker, tax and catalogue
     * columns, and every other column gets a fixed default. The unqualified table name resolves to
     * APP.PRODUCT only when conn has schema APP, as connectingdb sets. On any error it shows a
     * dialog and inserts nothing.
     */
    public void createPulledProduct(Niki_request niki, Niki_DbHandlerLocal db, int machine) {

        try {

            // Holds the name of the sixteenth column, which is spliced into the SQL text.
            String correspondance = "correspondance";

            PreparedStatement psInsert = conn.prepareStatement("insert into PRODUCT (ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,"
                    + "CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,"
                    + "CODE_FRSS,DESIGNATION_FRSS,CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT,"
                    + correspondance + ","
                    + "QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,"
                    + "RENVERSIBLE,GENRE,STATUS,CASSABLE,DROIT,"
                    + "CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,"
                    + "SUIVIE_STOCK,CODE_CLASSEMENT,ITEMS_CLASS,TAX_CODE,CODE_BUP,COND_BUP,"
                    + "NIKI_CODE,NIKI_DESCR"
                    + ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            double vat = 0.0;
            // VAT is 0.18 only for tax code "B"; any other code, including null, gives 0.0.
            if ("B".equals(niki.tax_rate)) {
                vat = 0.18;
            }
            psInsert.setInt(1, machine);
            psInsert.setString(2, niki.itemDesc);
            psInsert.setString(3, niki.item_external_id);
            psInsert.setDouble(4, vat);
            // The class code is stored both here in OBSERVATION and at parameter 28 in
            // THEURAPETIQUE.
            psInsert.setString(5, niki.hs_codeString);

            psInsert.setString(6, niki.codebar);
            psInsert.setDouble(7, 0.0);
            psInsert.setDouble(8, 1);
            psInsert.setString(9, niki.family);
            psInsert.setInt(10, 0);
            psInsert.setString(11, " ");
            psInsert.setString(12, "");
            psInsert.setDouble(13, 1.0);
            psInsert.setString(14, "");
            psInsert.setInt(15, 1);

            psInsert.setString(16, "HOME");
            psInsert.setInt(17, 1);
            psInsert.setDouble(18, niki.poids);
            psInsert.setDouble(19, niki.longeur);
            psInsert.setDouble(20, niki.largeur);

            psInsert.setDouble(21, niki.hauteur);
            psInsert.setString(22, "OK");
            psInsert.setString(23, "OK");
            psInsert.setString(24, "OK");
            psInsert.setString(25, "OK");

            psInsert.setDouble(26, 0.0);
            psInsert.setString(27, niki.fabricant);
            psInsert.setString(28, niki.hs_codeString);
            psInsert.setString(29, "A");
            psInsert.setDouble(30, 0.0);

            psInsert.setString(31, "PRINCIPAL");
            psInsert.setString(32, "PAR LOT");
            psInsert.setString(33, "4322261100");
            psInsert.setString(34, "2");
            psInsert.setString(35, niki.tax_rate);

            // The catalogue code fills both CODE_BUP and NIKI_CODE, while CODE keeps the external
            // id from parameter 3.
            psInsert.setString(36, niki.niki_code);
            psInsert.setInt(37, 1);
            psInsert.setString(38, niki.niki_code);
            psInsert.setString(39, niki.itemDesc);

            psInsert.executeUpdate();
            psInsert.close();
        } catch (Throwable e) {
            // The answer to the dialog is not used; the method returns the same way whichever
            // button is pressed.
            int result = JOptionPane.showConfirmDialog(null, "Creation aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);
            System.out.println(e);
        }
    }

    /**
     * Inserts one niki_categories row per segment of incomeXml split on <LINE>, including the
     * segment before the first marker. It returns true when all inserts succeed. On the first
     * SQLException it shows a dialog and returns false, and rows already executed are not undone
     * here.
     */
    public static boolean insertCategory(String incomeXml, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into app.niki_categories (category_id ,category_descr ,parent_category ,french_catagory_name,kinya_catagory_name)  values (?,?,?,?,?)");

            String[] items = incomeXml.split("<LINE>");
            String line;

            for (int j = 0; j < items.length; j++) {
                line = items[j];
                Niki_category lele = new Niki_category(line);
                psInsert.setString(1, lele.category_id);
                psInsert.setString(2, lele.category_descr);
                psInsert.setString(3, lele.parent_category);
                psInsert.setString(4, lele.french_catagory_name);
                psInsert.setString(5, lele.kinya_catagory_name);

                psInsert.executeUpdate();

            }

            psInsert.close();
            return true;

        } catch (SQLException e) {
            int result = JOptionPane.showConfirmDialog(null, "insert cat aborted " + e, "Anomalie ", JOptionPane.YES_NO_OPTION);
            System.out.println(e);

            return false;
        }

    }

    /**
     * True when at least one product row has exactly this code; any error, including a null
     * Statement, yields false.
     */
    public boolean checkProduct(String pr, Statement stat) {
        boolean p = false;
        System.out.println("product code to chek:::" + pr);
        ResultSet outResult;
        try {
            outResult = stat.executeQuery("select * from APP.PRODUCT where code='" + sqlText(pr) + "'");

            while (outResult.next()) {

                p = true;

            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println("niki check items errors" + e);
        }
        return p;

    }

    public static Connection connectingdb(String server, String dbName) {
        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        try {
            // This prints the URL, without Main.derbyPwd, to standard output.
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
     * Pushes every product of the local HOTEL database using fixed user, category and company
     * values. Each code is logged to SinaProduct.csv, found or not, but no reply is written back
     * to the database. formeDose runs first for each product and only prints to the console.
     */
    public static void main(String[] args) {
        try {

            Connection conn = connectingdb("127.0.0.1", "HOTEL");
            Statement stat = conn.createStatement();
            LinkedList<String> laListe = getAllProduct(stat);

            int i = 0;
            Niki_request nikii2 = null;
            String response = "";

            String item_name = "";
            String niki_code = "";
            // FileNotFoundException from creating the CSV is caught here and only printed, and no
            // product is pushed in that case.
            try (PrintWriter writer = new PrintWriter(new File("SinaProduct.csv"))) {

                StringBuilder sb = new StringBuilder();

                sb.append("id");
                sb.append(',');
                sb.append("Code_Product");
                sb.append(',');
                sb.append("Niki_Code");
                sb.append(',');
                sb.append("Name");
                sb.append(',');
                sb.append("Response");
                sb.append('\n');

                for (String codeToNiki : laListe) {
                    // Incremented before any lookup, so the id column numbers every code,
                    // including ones not found.
                    i++;

                    // Arguments are passed by position: "sample.user" as the user, "SUPERMARKET" as
                    // categBus and "SAMPLESHOP" as id_company.
                    nikii2 = getProductNiki_request(codeToNiki, "sample.user", "SUPERMARKET", "SAMPLESHOP", stat);

                    if (nikii2 != null) {
                        // Prints doses found in the description and has no effect on what is sent.
                        formeDose(nikii2.itemDesc);

                        String res2 = Igicu.kohereza(cmd.niki.Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", nikii2.getXml());
                        System.out.print(nikii2.itemDesc + ";");
                        item_name = nikii2.itemDesc;
                        // Same substring order as the other push loops, but without a REJECTED
                        // branch, so a rejection is reported as NOT LISTED.
                        if (res2 != null && res2.contains("WELL INSERTED")) {

                            response = "WELL INSERTED";
                            System.out.print(" well inserted " + i);

                        } else if (res2 != null && res2.contains("<status>PENDING</status>")) {

                            response = "PENDING";
                            System.out.print(" pending");

                        } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {

                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            response = "TRANSFORMED";
                            System.out.print(" transformed");

                        } else {

                            response = "NOT LISTED";
                            System.out.print(" not listed ");

                        }
                        System.out.println();
                    } else {
                        // Clears the name so a missing code does not repeat the previous product's
                        // name in the CSV.
                        item_name = "";
                        response = "Is not Found";

                        System.err.println(codeToNiki + " is not found " + i);
                        System.err.println(nikii2);

                    }
                    sb.append(i);
                    sb.append(',');
                    sb.append(codeToNiki);
                    sb.append(',');
                    sb.append(niki_code);
                    sb.append(',');
                    sb.append(item_name);
                    sb.append(',');
                    sb.append(response);
                    sb.append('\n');
                }
                // Everything is written at once after the loop, so the file stays empty until all
                // codes have been pushed.
                writer.write(sb.toString());
                System.out.println("File done!");

            } catch (FileNotFoundException e) {
                System.out.println(e.getMessage());
            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
