/*
 * Connects a local product database to a remote product registry. Product rows from APP.PRODUCT
 * are read into Niki_request objects and sent as XML, either as an HTTP POST through testWeb or
 * through Igicu.kohereza. Each reply is sorted by looking for "WELL INSERTED" or a <status> tag
 * (PENDING, TRANSFORMED, REJECTED), and anything else counts as NOT LISTED. Depending on the
 * method, the outcome goes back into APP.PRODUCT, into a CSV report, or into the static letTest
 * list, stats and message strings filled by pushManyProductToNiki2. Other methods rename an old
 * product code to its niki code across several tables, and getNiki with createPulledProduct bring
 * pulled items into PRODUCT. Most database methods take the Statement to use, while makeStatement
 * and createPulledProduct need the conn field set first.
 */
package cmd.niki;

import HTTP_URL.Igicu;

import cmd.ImportCmd.Main;

import java.awt.FlowLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/**
 * Mixes instance state (db, conn, statNiki, outResult) with static helpers and static result
 * fields, so the static results are shared by every caller in the JVM.
 */
public class Ishyiga_structureERP {

    static String Server, dbName;
    /**
     * Only assigned by connecting; ImportExcelProductToNiki takes its own db parameter of the same
     * name, which hides this field inside that method.
     */
    public Niki_DbHandlerLocal db;
    /**
     * Stays null until a caller assigns it; makeStatement and createPulledProduct dereference it
     * directly, so it must be set before either is called.
     */
    public Connection conn = null;
    public Statement statNiki;
    /**
     * Overwritten by the four-argument instance getProductNiki_request on every call; the static
     * methods use local result sets instead.
     */
    public ResultSet outResult;
    /**
     * Static user name that the instance getProductNiki_request passes to Niki_request in place of
     * a parameter, so it must be set before that method is called or the request carries null.
     */
    public static String umukozi;
    public static JProgressBar progressBar;

    /**
     * Only builds the local handler from server and database name; it does not touch conn or
     * statNiki.
     */
    public void connecting(String server, String dbName) {
        db = new Niki_DbHandlerLocal(server, dbName);
    }

    /**
     * Needs conn to be non-null; a null conn raises a NullPointerException, which the catch below
     * does not handle because it only catches SQLException.
     */
    public void makeStatement() {
        try {
            statNiki = conn.createStatement();

            System.out.println(conn.getSchema() + "  statement made .");
        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            // A failed statement ends the whole JVM with status 1 rather than returning to the
            // caller.
            System.exit(1);

        }
    }

    /**
     * Posts valuetosend as the request body to url and returns the reply body with its first line
     * dropped. Any I/O failure, including an error status that makes getInputStream throw,
     * propagates to the caller because the method declares Exception.
     */
    public static String testWeb(String url, String valuetosend) throws Exception {
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        // setRequestProperty replaces an earlier value for the same key, so the Content-Type
        // header actually sent is the one set on the next line, not the application/xml one above.
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "PASSWORD_KEY_PLACEHOLDER");
        connection.setRequestProperty("user", "USER_PLACEHOLDER");
        connection.setRequestProperty("password", "PASSWORD_PLACEHOLDER");
        // setDoOutput(true) is required before getOutputStream can be used to write a body;
        // setDoInput lets the reply be read afterwards.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            // Every ampersand becomes an underscore before encoding, so a description such as
            // "SALT&PEPPER" arrives as "SALT_PEPPER".
            valuetosend = valuetosend.replaceAll("&", "_");

            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();

        }
        String line2;
        // The writer is closed before reading starts, which completes the request body;
        // getInputStream then sends the request and waits for the reply.
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(connection.getInputStream()))) {
            // the first line of the response is skipped
            line2 = in.readLine();
            String line;
            // The first line read above is thrown away by resetting line2, so only the second line
            // onward reaches the caller.
            line2 = "";
            while ((line = in.readLine()) != null) {
                // Each remaining line is prefixed with three spaces; a reply of the lines "hdr",
                // "a", "b" returns "   a   b", and a reply of zero or one line returns "".
                line2 = line2 + "   " + line;
            }

        }
        String response = line2;

        return response;
    }

    /**
     * Builds a request from the APP.PRODUCT row whose CODE equals codev. If several rows match,
     * the last one wins; no match returns null, and an SQLException is logged and leaves null or
     * the request already built.
     */
    public static Niki_request getProductNiki_request(String codev, String user_name, String categBus, String id_company, Statement stat) {
        Niki_request niki = null;
        // With eight S letters, SimpleDateFormat zero-pads the millisecond count to eight digits,
        // so 45 ms prints as "00000045".
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);

        // Prepares on the connection behind the given Statement; closing the PreparedStatement at
        // the end of the try also closes the result set it produced.
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.PRODUCT where CODE=?")) {
            ps.setString(1, codev);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                // Most columns are read by position, so these indexes depend on the column order
                // of APP.PRODUCT; reordering the table shifts every value.
                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String item_external_id = outResult.getString(3);
                item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String umuyoboro = outResult.getString(9);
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

                // The double is cast to int, which drops the fraction, so a QTECMD of 2.9 becomes
                // a packet of 2.
                int packet = (int) outResult.getDouble("QTECMD");

                // niki_code starts empty and the language is fixed to ENGLISH; the last argument
                // takes the THEURAPETIQUE column.
                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, user_name, time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, outResult.getString("THEURAPETIQUE"));

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Same mapping as getProductNiki_request, but only rows whose STATUS is 'OK' or '0K' (letter O
     * or digit zero) qualify, and a longer constructor receives five fixed trailing values.
     */
    public static Niki_request getProductNiki_requestExcel(String codev, String user_name, String categBus, String id_company, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);

        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.PRODUCT where CODE=? AND (STATUS = 'OK' OR STATUS = '0K')")) {
            ps.setString(1, codev);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String item_external_id = outResult.getString(3);
                item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String umuyoboro = outResult.getString(9);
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

                int packet = (int) outResult.getDouble("QTECMD");

                // The five trailing constants are the same for every product, whatever the row
                // holds.
                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, user_name, time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, outResult.getString("THEURAPETIQUE"),150,"CL","LIQUID","GLASS","HEINKEN");

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Prints, for each word of itemDesc that holds a unit from form, the number left after
     * removing that unit; it returns nothing. For "SYRUP 100ML", the word "100ML" contains ML,
     * "100" remains and "100 ML" is printed; "2.5KG" prints "2 KG" because the parsed double is
     * truncated to int.
     */
    public static void formeDose(String itemDesc) {

        String[] form = {"ML", "MG", "CL", "GR", "KG"};

        // Splitting on a single space leaves empty strings where spaces repeat; an empty word
        // contains no unit and is skipped.
        String[] sp = itemDesc.split(" ");
        for (String ss : sp) {
            for (String fr : form) {
                if (ss != null && ss.contains(fr)) {
                    // replaceAll takes a regular expression, which is harmless here since the unit
                    // strings hold only letters; every occurrence of the unit is removed.
                    String replaced = ss.replaceAll(fr, "");
                    try {
                        // One word can match more than one unit, and each match is tried and
                        // printed separately.
                        int niyo = (int) Double.parseDouble(replaced);
                        System.out.println(niyo + " " + fr);

                    } catch (NumberFormatException n) {
                        // Reached when the unit is present but the rest is not a number, as in
                        // "MGX", which leaves "X".
                        System.err.println(ss + " ntiyariyo ");
                    }

                }
            }
        }

    }

    /**
     * POS variant: reads columns by name instead of by position, fixes every dimension and weight
     * at 0.0 and the packet at 1, leaves the id, status, language, time and niki code empty, and
     * passes the inn column last. As in the other readers, the last matching row wins and no match
     * returns null.
     */
    public static Niki_request getProductNiki_requestPOS(String codev, String id_company, String busin_category_id, String user_name, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);

        try (PreparedStatement ps = stat.getConnection().prepareStatement("select *  from APP.PRODUCT where CODE=?")) {
            ps.setString(1, codev);
            ResultSet outResult = ps.executeQuery();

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
                int packet = 1;

                System.out.println("productttttttttt:: " + itemDesc);

                // The date string built above is not passed here; the time argument is an empty
                // string.
                niki = new Niki_request("", item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, "", "", user_name, "", "", packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, inn);

            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * Returns every distinct CODE_UNI in APP.LIST. On an SQLException the codes read so far are
     * returned.
     */
    public static LinkedList<String> getSoldProduct(Statement stat) {

        LinkedList<String> laListe = new LinkedList<>();
        try {
            // Running a query on the shared Statement closes any result set the same Statement had
            // open, so callers must finish reading an earlier result before calling this.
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
     * Same pattern as getSoldProduct, over the CODE column of APP.PRODUCT.
     */
    public static LinkedList<String> getAllProduct(Statement stat) {

        LinkedList<String> laListe = new LinkedList<>();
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
     * Same pattern, over CODE_LOT in APP.LOT.
     */
    public static LinkedList<String> getStockProduct(Statement stat) {

        LinkedList<String> laListe = new LinkedList<>();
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
     * Same pattern, over CODE_LOT in APP.USED_LOT.
     */
    public static LinkedList<String> getStockEpuiseProduct(Statement stat) {

        LinkedList<String> laListe = new LinkedList<>();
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

    // true when the code is already in the list
    public static boolean ndimo(LinkedList<String> laListe, String code) {
        // Linear scan with equals on each entry, so the list must hold no null entries; for long
        // lists each call costs time proportional to the list size.
        boolean ni = laListe.stream().anyMatch((la) -> (la.equals(code)));
        if (ni == true) {
            return true;
        }

        return false;
    }

    // sold product codes, completed with stocked codes not yet listed
    public static LinkedList<String> koraUmuti(Statement stat) {
        // The sold list is filled first and fully read before getStockProduct reuses the same
        // Statement; that list is then extended in place and returned.
        LinkedList<String> laListe = getSoldProduct(stat);
        LinkedList<String> laListes = getStockProduct(stat);
        System.out.println("--- " + laListe.size());
        // Appends each stocked code that is not already present, keeping sold codes first; sold
        // [A, B] and stock [B, C] give [A, B, C]. Because each check scans the whole list, the
        // cost grows with the product of both sizes.
        for (String la : laListes) {
            if (!ndimo(laListe, la)) {
                laListe.add(la);
            }
        }
        return laListe;
    }

    /**
     * Sets niki_code, status OK, code_classement and niki_descr on APP.product. The WHERE accepts
     * either the old code or the niki code, so a row already renamed to its niki code is refreshed
     * as well.
     */
    public void upDateNikiProduct(String niki_code, String niki_descr, String HScode, String code, Statement stat) {
        try {
            String createString1 = " update APP.product  set niki_code=?,status='OK',code_classement =?,niki_descr =? where code=? OR code=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, niki_code);
                ps.setString(2, HScode);
                ps.setString(3, niki_descr);
                ps.setString(4, code);
                ps.setString(5, niki_code);
                // A SQL error is only printed; the caller gets no signal that nothing changed.
                ps.execute();
            }
            System.out.println("PRODUCT UPDATED::::" + createString1);
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }

    }

    /**
     * Writes the merged remote data onto the local product row selected by item_external_id.
     * Returns true when no SQLException occurred, even if no row matched.
     */
    public boolean updateNikiProductMyMerge(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            double tva = 0;
            // Only the tax rate "B" gives 0.18; any other value, including null, gives 0.
            if ("B".equals(nikii.tax_rate)) {
                tva = 0.18;
            }
            // tva and packet are concatenated into the SQL text while the rest are bound; with tax
            // "B" and packet 12 the text holds ",tva=0.18" and ",PACKAGE =12".
            String createString1 = " update APP.product  set niki_code=?," + "status='OK'" + ",tva=" + tva + ""
                    + ",tax_code=?"
                    + ",niki_status='YES'"
                    + ",name_product =?"
                    + ",code_bup =?"
                    + ",designation_frss =?"
                    + ",famille =?"
                    + ",code_bar =?"
                    + ",code_frss =?"
                    + ",code_fabricant =?"
                    + ",key_word =?"
                    + ",molecule =?"
                    + ",PACKAGE =" + nikii.packet + ""
                    + ",niki_descr =? where code=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                // niki_code is bound three times (niki_code, code_bup, code_frss) and niki_name
                // twice (name_product, designation_frss); itemDesc goes to niki_descr and
                // item_external_id selects the row.
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.tax_rate);
                ps.setString(3, nikii.niki_name);
                ps.setString(4, nikii.niki_code);
                ps.setString(5, nikii.niki_name);
                ps.setString(6, nikii.family);
                ps.setString(7, nikii.codebar);
                ps.setString(8, nikii.niki_code);
                ps.setString(9, nikii.fabricant);
                ps.setString(10, nikii.key_word);
                ps.setString(11, nikii.molecule);
                ps.setString(12, nikii.itemDesc);
                ps.setString(13, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("PRODUCT UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
        return done;
    }

    /**
     * Renames lot rows from the old product code (item_external_id) to niki_code. Like the other
     * rename methods below, it returns true whenever no SQLException occurs, because the updated
     * row count is never checked.
     */
    public boolean upDateNikiLot(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.lot set code_lot=? WHERE code_lot=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("Lot UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("lot updateeee::" + e);
        }
        return done;
    }

    /**
     * Same rename, applied to CODE_UNI in APP.LIV_LIST.
     */
    public boolean upDateNikiLivList(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.LIV_LIST  set CODE_UNI=? WHERE CODE_UNI=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }

    /**
     * Same rename, applied to CODE_PROFO in APP.LIST_PROFORMA.
     */
    public boolean upDateNikiListProforma(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.LIST_PROFORMA  set CODE_PROFO=? WHERE CODE_PROFO=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("List PROFORMA UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }

    /**
     * Renames CODE in APP.CHANGEMENT and also overwrites PRODUCTNAME with niki_name in the same
     * rows.
     */
    public boolean upDateNikiChangement(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.CHANGEMENT  set CODE=?,PRODUCTNAME=? WHERE CODE=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.niki_name);
                ps.setString(3, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("CHANGEMENT UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }

    /**
     * Same rename, applied to CODE in APP.SAISIE_INVENTAIRE.
     */
    public boolean upDateNikInventaire(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.SAISIE_INVENTAIRE  set CODE=? WHERE CODE=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("SAISIE INVANTAIRE UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }

    /**
     * Same rename, applied to CODE_UNI in APP.LIST, the table getSoldProduct reads.
     */
    public boolean upDateNikiList(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.LIST  set CODE_UNI=? WHERE CODE_UNI=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("Liv List updateeee::" + e);
        }
        return done;
    }

    /**
     * Renames CODE_UNI in APP.REFUND_LIST and sets NAME_PRODUCT to niki_name.
     */
    public boolean upDateNikiRefundList(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.REFUND_LIST  set CODE_UNI=? ,NAME_PRODUCT=?" + " WHERE CODE_UNI=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.niki_name);
                ps.setString(3, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("liv List UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("REFUND List updateeee::" + e);
        }
        return done;
    }

    /**
     * Same rename, applied to CODE in APP.PRIX_VENTE, the table getProductPrice joins on.
     */
    public boolean upDateNikiPrixVente(Niki_request nikii, Statement stat) {
        boolean done = false;
        try {
            String createString1 = " update APP.PRIX_VENTE  set CODE=? WHERE CODE=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, nikii.niki_code);
                ps.setString(2, nikii.item_external_id);
                ps.execute();
            }
            System.out.println("prix vente UPDATED::::" + createString1);
            done = true;
        } catch (SQLException e) {
            System.out.println("prix vente updateeee::" + e);
        }
        return done;
    }

    /**
     * Stores only niki_status and niki_code for the row selected by item_external_id. Callers set
     * status and niki_code on the request first, for example "PENDING" and "NA".
     */
    public static void upDateNikiPendingProduct(Niki_request niki, Statement stat) {
        try {
            String createString1 = " update APP.product  set niki_status=?,niki_code=? WHERE code=?";
            System.out.println(createString1);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(createString1)) {
                ps.setString(1, niki.status);
                ps.setString(2, niki.niki_code);
                ps.setString(3, niki.item_external_id);
                ps.execute();
            }
            System.out.println("PRODUCT UPDATED::::" + createString1);
        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }
    }

    /**
     * Instance overload with four arguments; calls with four Strings and a Statement resolve to
     * the static version instead. It skips rows whose status is TEMP or REJECTED, and it takes the
     * user name from the static umukozi.
     */
    public Niki_request getProductNiki_request(String codev, String id_company, String categBus, Statement st) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);

        try (PreparedStatement ps = st.getConnection().prepareStatement("select * from APP.PRODUCT where CODE=? AND STATUS !='TEMP' AND STATUS !='REJECTED' ")) {
            ps.setString(1, codev);
            // Stored in the instance field, so another call on the same object replaces it.
            outResult = ps.executeQuery();
            while (outResult.next()) {
                // only products without a niki code yet
                if (outResult.getString("niki_code") == null || outResult.getString("niki_code").isEmpty()) {
                    String item_id = outResult.getString(1);
                    String itemDesc = outResult.getString(2);
                    String item_external_id = outResult.getString(3);
                    item_external_id = outResult.getString(3);
                    String codebar = outResult.getString(6);
                    String umuyoboro = outResult.getString(9);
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

                    int packet = (int) outResult.getDouble("QTECMD");

                    niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, categBus, status, langue, umukozi, time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, "");
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return niki;
    }

    /**
     * For each code in items, builds a request with the status-filtered reader, posts its
     * getXmlExcel text to url through testWeb and records the outcome on the product row. It
     * writes a CSV report and returns "inserted##rejected"; three items that end as inserted,
     * pending and not listed return "2##1".
     */
    public String ImportExcelProductToNiki(String url, String employee, Niki_DbHandlerLocal db, LinkedList<String> items, Statement stat, String bussiness_id, String frs) {
        String response = "";
        String response_st = "";
        String item_name = "";
        String niki_code = "";
        int i = 0;
        try {

            System.out.println("size for Pushing data to Niki:::" + items.size());
            int ins = 0;
            int rej = 0;
            // Opening a PrintWriter on a File creates or truncates the file in the working
            // directory, so each run replaces the previous report.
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
                for (int j = 0; j < items.size(); j++) {
                    System.out.println("items::" + j + "::" + items.get(j) + " ##");
                    // employee becomes the user name, bussiness_id the business category and frs
                    // the company id, following the reader's parameter order.
                    Niki_request nikii2 = getProductNiki_requestExcel(items.get(j), employee, bussiness_id, frs, stat);
                    if (nikii2 != null) {
                        // Counts only codes that were found, so the CSV ids skip nothing but there
                        // are fewer of them than entries in items.
                        i++;

                        String res2 = testWeb(url, nikii2.getXmlExcel());
                        System.out.print(nikii2);
                        System.out.print("Response::" + res2);
                        System.out.print(nikii2.toString());
                        // "WELL INSERTED" is tested before any status tag, so a reply holding both
                        // counts as inserted.
                        if (res2 != null && res2.contains("WELL INSERTED")) {
                            ins++;
                            response_st = "WELL INSERTED";
                            // "NA" is stored as the niki code for inserted, pending and not-listed
                            // products alike.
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
                            // TRANSFORMED raises neither ins nor rej, so it does not appear in the
                            // returned counts.
                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            nikii2.niki_code = niki_code;
                            nikii2.status = "TRANSFORMED";
                            response_st = "TRANSFORMED";
                            System.out.print(" transformed");
                            upDateNikiPendingProduct(nikii2, stat);

                        } else {
                            // Covers a null reply as well as any reply without a known marker.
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

                // The report is written only after the loop; if an exception leaves the loop
                // early, the file stays as the empty one opened above.
                writer.write(sb.toString());
                System.out.println("File done!");
            }
            System.out.println("TOTAL UPLOADED PRODUCT:" + ins);
            System.out.println("TOTAL not LISTED/REJECTED PRODUCT:" + rej);
            // Reached only when the whole loop and file write succeed; otherwise the exception is
            // logged and "" is returned.
            response = response + ins + "##" + rej;

        } catch (Exception ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }
        return response;
    }

    /**
     * Sends each code's request through Igicu.kohereza under tag and fills the static letTest,
     * message, stats and pushThread fields as it goes. TRANSFORMED and REJECTED replies trigger a
     * second lookup by niki code, whose matching entry refreshes the request and its local price
     * and stock. One run at a time is assumed, since every result field is static.
     */
    public static LinkedList<Niki_request> pushManyProductToNiki2(String tag, String employee, Connection conn, LinkedList<String> items, Statement stat, String bussiness_id, String frs) {
        // Replaced at the start of each run, so the entries from an earlier run are no longer
        // reachable through this field.
        letTest = new LinkedList<>();

        String response = "";
        String response_st = "";
        String item_name = "";
        String niki_code = "";
        int allni = 0;
        int pend = 0;
        int rej = 0;
        int trans = 0;
        int ins = 0;
        try {
            // HTML table for a notice; rows are appended for inserted, pending and matched
            // transformed items, while rejected and not-listed items get no row.
            message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                    + "<td colspan=\"4\"><b> Ishyiga Alert : Following Items Need Validation </b></td>"
                    + "<TR BGCOLOR=\"#00FF00\"> "
                    + "  <TD> CODE </TD>  <TD BGCOLOR=\"#FFFF00\"> NAME  </TD>"
                    + "<TD> STATUS </TD> </TR> ";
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

                // The loop bound is taken once, so items must not change size while the method
                // runs.
                int MAX = items.size();

                JFrame frame = new JFrame("JProgress Demo");

                JProgressBar pb = new JProgressBar();
                pb.setMinimum(0);
                pb.setMaximum(MAX);

                pb.setStringPainted(true);

                pb.setIndeterminate(false);

                Border border = BorderFactory.createTitledBorder("");
                pb.setBorder(border);

                frame.setLayout(new FlowLayout());

                frame.getContentPane().add(pb);

                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setSize(300, 200);
                System.out.println("PPPPP startt");

                for (int j = 0; j < MAX; j++) {
                    allni++;
                    System.out.println("PPPPP count::" + j);

                    // Set to j + 1 so the bar reaches MAX exactly on the last item; the window is
                    // disposed as that last item begins, not after it finishes.
                    final int currentValue = j + 1;
                    System.out.println("PPPPP test:::" + currentValue);
                    pb.setValue(currentValue);
                    if (pb.getValue() == MAX) {

                        frame.dispose();
                    }

                    System.out.println("items::" + j + "::" + items.get(j) + " ##");
                    // Calls the static five-argument reader, so employee is the user name,
                    // bussiness_id the category and frs the company id.
                    Niki_request nikii2 = getProductNiki_request(items.get(j), employee, bussiness_id, frs, stat);
                    if (nikii2 != null) {

                        String res2 = Igicu.kohereza(tag, "", nikii2.getXml());

                        System.out.println("Response::" + res2);
                        System.out.println(nikii2.toString());
                        // Same marker order as ImportExcelProductToNiki: inserted text first, then
                        // PENDING, TRANSFORMED and REJECTED tags.
                        if (res2 != null && res2.contains("WELL INSERTED")) {
                            ins++;
                            response_st = "WELL INSERTED";
                            System.out.print(" well inserted " + items.get(j));
                            nikii2.status = "INSERTED";
                            nikii2.niki_code = "NA";
                            message += "<TR BGCOLOR=\"#F5F5F0\"> "
                                    + "  <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD>"
                                    + " <TD BGCOLOR=\"#3AD858\"> " + response_st + " </TD> </TR>  ";
                            nikii2.decision = "INSERTED";

                        } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                            pend++;
                            response_st = "PENDING";
                            System.out.print(" pending");
                            nikii2.status = "PENDING";
                            nikii2.niki_code = "NA";
                            message += "<TR BGCOLOR=\"#F5F5F0\"> "
                                    + "  <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD>"
                                    + " <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";
                            nikii2.decision = "PENDING";

                        } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                            trans++;

                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            System.out.println("niki code::" + niki_code);
                            nikii2.status = "TRANSFORMED";
                            nikii2.niki_code = niki_code;

                            response_st = "TRANSFORMED";
                            System.out.print(" transformed");
                            // Asks for the single product behind niki_code; the reply is read as
                            // pieces separated by <LINE> markers.
                            String tosend = "<NIKI_CODE>" + niki_code + "</NIKI_CODE><PASSWORD_KEY>PASSWORD_KEY_PLACEHOLDER</PASSWORD_KEY>";
                            String niki_response = Igicu.kohereza(Niki_DbHandlerLocal.TAG_REQUEST_ONE_PRODUCT, "", tosend);
                            System.out.println("one item response::" + niki_response);
                            // A null reply gives an empty array so the loop below is skipped; the
                            // piece before the first marker is always skipped by starting at 1, so
                            // "hdr<LINE>a<LINE>b" parses only a and b.
                            String[] one_item = niki_response == null ? new String[0] : niki_response.split("<LINE>");
                            System.out.println("item zose zuhuye niyindi" + one_item.length);
                            for (int ii = 1; ii < one_item.length; ii++) {

                                Niki_request niki_one = new Niki_request(one_item[ii]);
                                System.out.println("niki temp::" + niki_one.tocheckString());
                                // A match needs the remote external id to contain the local one,
                                // so local "A12" matches remote "A12" or "XA123". Once matched,
                                // the local id is replaced by the remote one, and later entries
                                // are compared against that new value.
                                if (null != niki_one && niki_one.item_external_id.contains(nikii2.item_external_id)) {

                                    nikii2.item_external_id = niki_one.item_external_id;
                                    nikii2.molecule = niki_one.molecule;
                                    nikii2.key_word = niki_one.key_word;
                                    nikii2.fabricant = niki_one.fabricant;
                                    nikii2.codebar = niki_one.codebar;
                                    nikii2.family = niki_one.family;
                                    nikii2.niki_name = niki_one.niki_name;
                                    nikii2.hs_codeString = niki_one.hs_codeString;
                                    //check price
                                    getProductPrice(nikii2, stat);
                                    message += "<TR BGCOLOR=\"#F5F5F0\"> "
                                            + "  <TD> " + nikii2.item_external_id + " </TD>  <TD > " + nikii2.itemDesc + "  </TD>"
                                            + " <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";
                                    nikii2.decision = "TRANSFORMED";
                                    System.out.println("one item response::" + niki_response);

                                }
                            }

                        } else if (res2 != null && res2.contains("<status>REJECTED</status>")) {
                            niki_code = Niki_request.getTagValue("niki_code", res2);

                            nikii2.niki_code = niki_code;
                            nikii2.status = "REJECTED";

                            System.out.println("niki code::" + niki_code);
                            response_st = "REJECTED";
                            //CHECK REJECTED ITEM
                            String tosend = "<NIKI_CODE>" + niki_code + "</NIKI_CODE><PASSWORD_KEY>PASSWORD_KEY_PLACEHOLDER</PASSWORD_KEY>";
                            String niki_response = Igicu.kohereza(Niki_DbHandlerLocal.TAG_REQUEST_ONE_PRODUCT, "", tosend);
                            String[] one_item = niki_response == null ? new String[0] : niki_response.split("<LINE>");
                            System.out.println("item zose zuhuye niyindi" + one_item.length);
                            for (int ii = 1; ii < one_item.length; ii++) {

                                Niki_request niki_one = new Niki_request(one_item[ii]);
                                System.out.println("niki temp::" + niki_one.tocheckString());
                                System.out.println("checkinggggggggggg1::" + niki_one.item_external_id);
                                System.out.println("checkinggggggggggg2::" + nikii2.item_external_id);
                                // Runs before the match check, so when nothing matches the request
                                // keeps the name of the last parsed entry.
                                nikii2.niki_name = niki_one.niki_name;
                                if (null != niki_one && niki_one.item_external_id.contains(nikii2.item_external_id)) {

                                    nikii2.item_external_id = niki_one.item_external_id;
                                    nikii2.molecule = niki_one.molecule;
                                    nikii2.key_word = niki_one.key_word;
                                    nikii2.fabricant = niki_one.fabricant;
                                    nikii2.codebar = niki_one.codebar;
                                    nikii2.family = niki_one.family;
                                    nikii2.niki_name = niki_one.niki_name;
                                    nikii2.hs_codeString = niki_one.hs_codeString;
                                    //check price
                                    getProductPrice(nikii2, stat);

                                }
                            }
                            // The decision is "REJECT" while status holds "REJECTED"; code reading
                            // these fields must compare against the right string.
                            nikii2.decision = "REJECT";
                            rej++;
                        } else {
                            // Covers null replies and replies with no known marker; niki_code is
                            // reset to "NA" only on the request, not in the local niki_code
                            // variable.
                            rej++;

                            response_st = "NOT LISTED";

                            System.out.print(" not listed ");
                            System.out.print(" DDDDD" + res2);
                            nikii2.status = "NOT LISTED";
                            nikii2.niki_code = "NA";
                            nikii2.decision = "NOT LISTED";

                        }
                        System.out.println(nikii2.toString());
                        // allni counts every code, found or not, but only found codes get a CSV
                        // row, so the ids in the file can have gaps.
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
                        // Codes missing locally still get an entry, built with zero values and a
                        // NOTFOUND marker, so letTest has one entry per processed code.
                        nikii2 = new Niki_request(items.get(j), 0.0, 0.0, "", "NOTFOUND");
                        System.err.println(items.get(j) + " is not found ");
                        nikii2.decision = "NOT FOUND";
                    }
                    letTest.add(nikii2);
                    System.out.println("Currents size:::" + letTest.size());
                }
                writer.write(sb.toString());
                // Set only after the report is written; an exception before this leaves the flag
                // as it was.
                pushThread = true;

                System.out.println("File done!");
                message += "</tbody></table>";

                System.out.println("TOTAL UPLOADED PRODUCT:" + allni);
                System.out.println("TOTAL not LISTED/REJECTED PRODUCT:" + rej);
                // With 5 codes ending as 2 new, 1 pending, 1 transformed and 1 rejected, stats
                // reads "ALL:5 SENT:5 NEW 2 PEND 1 TRANS 1 REJE 1 ".
                stats = "ALL:" + items.size() + " SENT:" + allni + " NEW " + ins + " PEND " + pend + " TRANS " + trans + " REJE " + rej + " ";
                // The dialog is modal, so the method does not return until the user closes it.
                JOptionPane.showMessageDialog(null, stats);

            } catch (Exception ex) {
                Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (Exception e) {
            System.err.println("cath error thread::" + e);

        }
        // After an error the list holds the entries added before it, so callers get a partial
        // result rather than null.
        return letTest;
    }
    /**
     * Summary text from the last pushManyProductToNiki2 run; it is overwritten by each run.
     */
    public static String stats = "";
    /**
     * HTML table built by pushManyProductToNiki2, restarted at the beginning of each run.
     */
    public static String message = "";
    /**
     * Becomes true once a push run has written its report; nothing in this class sets it back to
     * false.
     */
    public static boolean pushThread = false;
    /**
     * Results of the current or last push run, one entry per processed code; null until the first
     * run.
     */
    public static LinkedList<Niki_request> letTest;

   /**
    * Splits a pulled reply on <LINE>, skips the piece before the first marker and turns each
    * remaining piece into a request whose decision is copied from its status. Only items that
    * checkProduct does not find locally are returned.
    */
   public static LinkedList<Niki_request> getNiki(String xml, Statement stats,Connection conn) {
        String[] items = xml.split("<LINE>");
        System.out.println("Sizeeeeeeee PULLED::" + items.length);
       LinkedList<Niki_request> lesNiki = new LinkedList<Niki_request>();

        for (int count = 1; count < items.length; count++) {
            Niki_request nikIje = new Niki_request(items[count]);
            if (nikIje != null) {
                nikIje.decision = nikIje.status;

                // keep only items not yet present locally
                if (!checkProduct(nikIje, stats)) {
                    lesNiki.add(nikIje);
                }

            }
        }

        return lesNiki;

    }
   
    /**
     * Returns the CODE of the first product whose name matches exactly, or "" when none matches or
     * the query fails; with duplicate names, the row returned depends on the database.
     */
    public static String getProductCode(String name, Statement stat3) {
        try {
            try (PreparedStatement ps = stat3.getConnection().prepareStatement("select CODE  from APP.PRODUCT WHERE NAME_PRODUCT=? ")) {
                ps.setString(1, name);
                try (ResultSet outResult1 = ps.executeQuery()) {
                    if (outResult1.next()) {
                        return outResult1.getString(1);
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println("getProductcode error::" + e);
            return "";

        }
        return "";
    }

    /**
     * Fills itemDesc, price and stock of niki from three queries keyed by item_external_id. In
     * each query the last row wins, and a query with no rows leaves that field unchanged.
     */
    public static void getProductPrice(Niki_request niki, Statement stats) {
        int qty = 0;
        int id_prod = 0;
        String code = "";
        String name = "";
        Double price = 0.0;
        int size = 0;
        boolean done = false;
        try {

            String sql = "select NAME_PRODUCT from APP.PRODUCT  WHERE  APP.PRODUCT.CODE=? ";
            System.out.println("SQL LLL::" + sql);
            try (PreparedStatement ps = stats.getConnection().prepareStatement(sql)) {
                ps.setString(1, niki.item_external_id);
                ResultSet RSet = ps.executeQuery();
                while (RSet.next()) {

                    niki.itemDesc = RSet.getString(1);
                    System.out.println("niki.itemDesc ::" + niki.itemDesc);

                }
            }

            // The join keeps only products with a row in PRIX_VENTE; with several price rows the
            // last one read becomes the price.
            sql = "select APP.PRIX_VENTE.PRIX from APP.PRODUCT,APP.PRIX_VENTE WHERE APP.PRODUCT.CODE=? AND APP.PRODUCT.CODE=APP.PRIX_VENTE.CODE ";
            System.out.println("SQL LLL::" + sql);
            try (PreparedStatement ps = stats.getConnection().prepareStatement(sql)) {
                ps.setString(1, niki.item_external_id);
                ResultSet RSet = ps.executeQuery();
                while (RSet.next()) {

                    niki.price = RSet.getDouble(1);
                    System.err.println("priceeeeeeeee::" + niki.price);
                }
                RSet.close();
            }
            // sum over no rows gives one row holding NULL, which getInt reads as 0, so a product
            // with no lots gets a stock of 0.
            String sql2 = "select sum(qty_live) from app.lot where CODE_LOT=?";
            System.out.println("stockkkkk::" + sql2);
            try (PreparedStatement ps = stats.getConnection().prepareStatement(sql2)) {
                ps.setString(1, niki.item_external_id);
                ResultSet outResult2 = ps.executeQuery();
                while (outResult2.next()) {
                    niki.stock = outResult2.getInt(1);
                    System.err.println("quanty::::" + niki.price);
                }
                outResult2.close();
            }

        } catch (SQLException e) {
            System.err.println(e + " get price");

        }
        String respp = id_prod + "##" + code + "##" + name + "##" + qty + "##" + price;
        System.out.println("stringggggggggg::" + respp);

    }
    
     /**
      * Inserts one pulled item into PRODUCT through the conn field, using machine as ID_PRODUCT;
      * conn must be set first. Any failure, even an Error, is caught and shown in a dialog.
      */
     public void createPulledProduct(Niki_request niki, Niki_DbHandlerLocal db, int machine) {
        try {

            String correspondance = "correspondance";
            // The table and column names are unqualified, so they resolve in the connection's
            // current schema, which connectingdb sets to APP. The 39 placeholders line up in order
            // with the 39 listed columns.
            PreparedStatement psInsert = conn.prepareStatement("insert into PRODUCT (ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,"
                    + "CODE_BAR,"
                    + "" + " PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT," + correspondance + ",QTECMD,POIDS,LONGEUR,LARGEUR"
                    + ",HAUTEUR,RENVERSIBLE,GENRE,STATUS,CASSABLE,DROIT,CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,SUIVIE_STOCK,"
                    + "CODE_CLASSEMENT,ITEMS_CLASS,TAX_CODE,CODE_BUP,COND_BUP,NIKI_CODE,NIKI_DESCR)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            double vat = 0.00;
             // Same tax rule as updateNikiProductMyMerge: "B" gives 0.18 and anything else 0.
             if ("B".equals(niki.tax_rate)) {
                vat = 0.18;
            }
            psInsert.setInt(1, machine);
            psInsert.setString(2, niki.itemDesc);
            psInsert.setString(3, niki.item_external_id);
            psInsert.setDouble(4, vat);
            // hs_codeString fills both OBSERVATION here and THEURAPETIQUE at index 28.
            psInsert.setString(5, niki.hs_codeString);
            psInsert.setString(6, niki.codebar);
            psInsert.setDouble(7, 0);
            psInsert.setDouble(8, 1);
            psInsert.setString(9, niki.family);
            psInsert.setInt(10, 0);
            psInsert.setString(11, " ");//code_frss
            psInsert.setString(12, "");//cdesignatin_frss
            psInsert.setDouble(13, 1);
            psInsert.setString(14, "");//frssprincipale
            psInsert.setInt(15, 1);
            psInsert.setString(16, "HOME");//correspondance
            psInsert.setInt(17, 1);//qte en limit
            psInsert.setDouble(18, niki.poids);
            psInsert.setDouble(19, niki.longeur);
            psInsert.setDouble(20, niki.largeur);
            psInsert.setDouble(21, niki.hauteur);
            // RENVERSIBLE, GENRE, STATUS and CASSABLE all receive "OK".
            psInsert.setString(22, "OK");
            psInsert.setString(23, "OK");
            psInsert.setString(24, "OK");
            psInsert.setString(25, "OK");
            psInsert.setDouble(26, 0.00);
            psInsert.setString(27, niki.fabricant);//gfabricant
            psInsert.setString(28, niki.hs_codeString);
            psInsert.setString(29, "A");
            psInsert.setDouble(30, 0.00);
            psInsert.setString(31, "PRINCIPAL");
            psInsert.setString(32, "PAR LOT");//suivie

            // CODE_CLASSEMENT and ITEMS_CLASS take fixed values rather than anything from niki.
            psInsert.setString(33, "4322261100");
            psInsert.setString(34, "2");
            psInsert.setString(35, niki.tax_rate);
            // niki_code fills both CODE_BUP and NIKI_CODE, while itemDesc fills NAME_PRODUCT and
            // NIKI_DESCR.
            psInsert.setString(36, niki.niki_code);
            psInsert.setInt(37, 1);
            psInsert.setString(38, niki.niki_code);
            psInsert.setString(39, niki.itemDesc);
            

            psInsert.executeUpdate();
            psInsert.close();

        } catch (Throwable e) {
            JOptionPane.showConfirmDialog(null, "Creation aborted " + e,
                    "Anomalie ", JOptionPane.DEFAULT_OPTION);
            System.out.println(e);
        }

    }

    
   
    /**
     * Returns true when a PRODUCT row has a code equal to niki.niki_code; the value printed first
     * is item_external_id, but the query is bound to niki_code. Any failure returns false.
     */
    public static boolean checkProduct(Niki_request niki, Statement stat) {
        boolean p = false;

        System.out.println("product code to chek:::" + niki.item_external_id);
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.PRODUCT where code=?")) {
            ps.setString(1, niki.niki_code);
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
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
        Connection conn;
        try {
            System.out.println(connectionURL + Main.derbyPwd);
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);

            // Setting schema APP lets unqualified names such as PRODUCT in createPulledProduct
            // resolve to APP.PRODUCT.
            conn.setSchema("APP");
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);
            return conn;
        } catch (SQLException ex) {

            System.out.println("Connection Fail " + ex);
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto " + connectionURL);
            // A failed connection shows a dialog and ends the JVM, so callers never receive null
            // from a failure.
            System.exit(1);

        }
        return null;
    }
    /**
     * Posts a fixed capture time and client id to the URL returned by Igicu.urutambi for
     * "inventory_url" and prints the reply; any failure is logged.
     */
    public static void main(String[] args) {
        try {
            String pull_url = Igicu.urutambi("inventory_url");

            String resManque = "---------- LOAD CERCLE RESULT ------------ ";

                String timecaptured = "2022-01-16";

                String ID_CLIENT = "CLIENT_ID_PLACEHOLDER";
                String response=null;

                // The body is two XML elements built by concatenation; the values are inserted
                // without escaping.
                String tobeSent = "<timecaptured>" + timecaptured + "</timecaptured><ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT>";
                String res2 = testWeb(pull_url, tobeSent);
                System.out.print(res2+";");
            

        } catch (Exception ex) {
            Logger.getLogger(Ishyiga_structureERP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void doNiki() {
        try {
            Connection conn = connectingdb("127.0.0.1", "BRASSCO");
            Statement stat = conn.createStatement();
            LinkedList<String> laListe = getAllProduct(stat);
            int i = 0;
            String response = "";
            String item_name = "";
            String niki_code = "";
            // Fixed file name in the working directory, replaced on each run.
            try (PrintWriter writer = new PrintWriter(new File("brasscoProduct.csv"))) {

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
                    // Counts every code, so CSV ids run from 1 to the number of codes, including
                    // codes that were not found.
                    i++;
                    Niki_request nikii2 = getProductNiki_request(codeToNiki, "brassco", "BREWERY", "BRASSCO", stat);
                    if (nikii2 != null) {

                        // Only prints the doses found in the description; the request sent is not
                        // changed.
                        formeDose(nikii2.itemDesc);
                        String res2 = Igicu.kohereza(Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", nikii2.getXml());
                        System.out.print(nikii2.itemDesc + ";");
                        item_name = nikii2.itemDesc;

                        if (res2 != null && res2.contains("WELL INSERTED")) {
                            response = "WELL INSERTED";
                            System.out.print(" well inserted " + i);
                        } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                            response = "PENDING";

                            System.out.print(" pending");
                        } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                            // The niki code is read from the reply with getTagValue, as in the
                            // other methods.
                            niki_code = Niki_request.getTagValue("niki_code", res2);
                            response = "TRANSFORMED";
                            System.out.print(" transformed");

                        } else {
                            response = "NOT LISTED";

                            System.out.print(" not listed ");

                        }
                        System.out.println();
                    } else {
                        // item_name is cleared for a missing code, but niki_code keeps whatever it
                        // held before.
                        item_name = "";
                        response = "Is not Found";

                        System.err.println(codeToNiki + " is not found " + i);
                        System.err.println(nikii2);
                    }
                    // Every code gets a row, found or not, in the order getAllProduct returned
                    // them.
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
