/*
 * Reads products from APP schema tables through a caller-supplied Statement, turns them into
 * Niki_request objects and sends them to a remote service. oherezaZoseZacurujweStock chains the
 * steps: getProductNiki_request builds the request, Igicu.kohereza sends its XML, the reply is
 * parsed back into a Niki_request, and upDateNikiProduct writes the returned codes into
 * APP.PRODUCT. koraUmuti merges product codes found in sales lines, lots and used lots into one
 * list without duplicates. testWeb is a separate raw HTTP POST helper, and connecting opens a
 * Derby connection with schema APP.
 */
package cmd.niki;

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
     * Posts valuetosend as UTF-8 and returns the reply body minus its first line, each remaining
     * line prefixed by three spaces: for reply lines A, B, C the result is "   B   C". I/O
     * failures and HTTP error statuses reach the caller as exceptions.
     */
    public static String testWeb(String stringURL, String valuetosend) throws Exception {

        URL siteUrl = new URL(stringURL);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        // setRequestProperty replaces an earlier value for the same key, so only the second
        // Content-Type is sent; the repeated setRequestMethod changes nothing.
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "SDJUNSHDSD");
        connection.setRequestProperty("user", "boss");
        connection.setRequestProperty("password", "PASSWORD_PLACEHOLDER");
        // setDoOutput has to be set before getOutputStream is called, otherwise writing the body
        // fails.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        try ( DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            // Every ampersand in the body becomes an underscore before encoding, so the receiver
            // never gets a literal &.
            valuetosend = valuetosend.replaceAll("&", "_");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }

        String line, line2 = "";
        try ( BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // the first line of the response is skipped
            in.readLine();
            while ((line = in.readLine()) != null) {
                line2 = line2 + "   " + line;
            }
        }
        return line2;
    }

    

     /**
      * Reads APP.PRODUCT columns by position (1 id, 2 description, 3 code used twice, 6 barcode,
      * 49 HS code, 52 niki code and others), so the mapping depends on the table's column order.
      * If several rows share the code the last one wins; with no row, or after a SQL error that is
      * only logged, null is returned.
      */
     public static Niki_request getProductNiki_request(String codev, String id_company, Statement stat,String NAMES_ACCOUNT,String LANG) {
        Niki_request niki = null;
        // This timestamp, taken once per call, becomes the request's time field.
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        String toDay1 = DATEFORMAT1.format(toDay);
        try {

            PreparedStatement query = stat.getConnection().prepareStatement("select * from APP.PRODUCT where CODE=?");
            query.setString(1, codev);
            ResultSet outResult = query.executeQuery();
            while (outResult.next()) {

                String item_id = outResult.getString(1);
                String itemDesc = outResult.getString(2);
                String code = outResult.getString(3);
                String item_external_id = outResult.getString(3);
                String codebar = outResult.getString(6);
                String busin_category_id = outResult.getString(9);
                double poids = outResult.getDouble(18);
                double longeur = outResult.getDouble(19);
                double largeur = outResult.getDouble(20);
                double hauteur = outResult.getDouble(21);
                
                String status = outResult.getString(24);
                String fabricant = outResult.getString(30);
                String hs_codeString= outResult.getString(49);
                String subcategory_id= outResult.getString(50);
                String tax_rate=outResult.getString(51);
                String niki_code= outResult.getString(52);

                String time = toDay1;
                String user_name = NAMES_ACCOUNT;
                String langue = LANG;
                int packet = 1;
                System.out.println("productttttttttt:: " + code);
                niki = new Niki_request(item_id, item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, status, langue, user_name, time, niki_code, packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company,"");


            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return niki;
    }

    /**
     * Splits the description on spaces and, for each word containing a unit marker, strips that
     * marker and parses the rest as a number, printing it truncated to int with the unit; nothing
     * is returned. For "AMOX 12.5MG" it prints "12 MG"; "MGX" leaves "X", which fails parsing and
     * is reported on stderr.
     */
    public static void formeDose(String itemDesc) {
        String form[] = {"ML", "MG", "CL", "GR", "KG"};

        String[] sp = itemDesc.split(" ");

        for (String ss : sp) {
            for (String fr : form) {
                // Each word is tested against all five markers, so a word holding two markers is
                // tried twice, once with each removed.
                if (ss != null && ss.contains(fr)) {
                    String replaced = ss.replaceAll(fr, "");
                    try {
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
     * Reads columns by name rather than position, fills the request with zero dimensions and empty
     * id, status, language, time and niki code, and passes the INN column as the last argument. As
     * in getProductNiki_request, the last matching row wins and null comes back when nothing
     * matches or SQL fails.
     */
    public static Niki_request getProductNiki_requestPOS(String codev, String id_company, String busin_category_id, String user_name, Statement stat) {
        Niki_request niki = null;
        DateFormat DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
        Date toDay = new Date();
        DATEFORMAT1.format(toDay);
        try {
            PreparedStatement query = stat.getConnection().prepareStatement("select *  from APP.PRODUCT where CODE=?");
            query.setString(1, codev);
            ResultSet outResult = query.executeQuery();
            while (outResult.next()) {

                String itemDesc = outResult.getString("name_product");
                String item_external_id = outResult.getString("code");
                String codebar = outResult.getString("code_bar");
                double poids = 0;
                double longeur = 0;
                double largeur = 0;
                double hauteur = 0;
                String fabricant = outResult.getString("fabricant");
                String hs_codeString = outResult.getString("code_classement");
                String subcategory_id = outResult.getString("famille");
                String tax_rate = outResult.getString("tax_code");
                String inn = outResult.getString("inn");
                int packet = 1;

                System.out.println(item_external_id + " productttttttttt:: " + itemDesc);

                niki = new Niki_request("", item_external_id, codebar, itemDesc, subcategory_id, busin_category_id, "", "", user_name, "", "", packet, hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company,inn);

            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return niki;
    }

    
    /**
     * Collects distinct non-null CODE_UNI values from APP.LIST; on a SQL error it logs and returns
     * whatever was gathered so far.
     */
    public static LinkedList<String> getSoldProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_UNI) from APP.LIST ");
            while (outResult.next()) {

                String CODE_LOT = outResult.getString(1);
               
                if (CODE_LOT != null) laListe.add(CODE_LOT);
               

            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return laListe;
    }
    /**
     * Same pattern over CODE_LOT in APP.LOT.
     */
    public static LinkedList<String> getStockProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.LOT ");
            while (outResult.next()) {

                String CODE_LOT = outResult.getString(1);
               
                if (CODE_LOT != null) laListe.add(CODE_LOT);
               

            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return laListe;
    }
    /**
     * Same pattern over CODE_LOT in APP.USED_LOT.
     */
    public static LinkedList<String> getStockEpuiseProduct(Statement stat) {
        LinkedList<String> laListe = new LinkedList<>();
        try {
            ResultSet outResult = stat.executeQuery("select DISTINCT(CODE_LOT) from APP.USED_LOT ");
            while (outResult.next()) {

                String CODE_LOT = outResult.getString(1);
               
                if (CODE_LOT != null) laListe.add(CODE_LOT);
               

            }

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        }

        return laListe;
    }
    
    /**
     * Linear scan with equals called on each element, so a null code matches nothing and elements
     * must be non-null, which the three loaders keep by skipping nulls.
     */
    public static boolean ndimo(LinkedList<String> laListe,String code) {
        if(laListe.stream().anyMatch((la)->la.equals(code))) return true;
    return false;
    }
    
    
    /**
     * Starts from the sold codes and appends lot and used-lot codes not yet present, keeping
     * first-seen order. Example: sold {A,B}, lots {B,C}, used {C,D} gives [A,B,C,D] and prints
     * sizes 2 then 4. Each ndimo call scans the whole list, so the merge is quadratic in list
     * size.
     */
    public static LinkedList<String> koraUmuti(Statement stat) {
        LinkedList<String> laListe = getSoldProduct(stat);
        LinkedList<String> laListes = getStockProduct(stat);
        LinkedList<String> laListese = getStockEpuiseProduct(stat);
        System.out.println("--- "+laListe.size());
        
       for(String la : laListes) 
           if(!ndimo(laListe,la)) laListe.add(la);
       
        for (String la : laListese) 
            if (!ndimo(laListe, la)) laListe.add(la);
        
        System.out.println("--- "+laListe.size());
        return laListe;
    }

    
    /**
     * Sets niki_code, code_classement (from HScode) and niki_descr on the rows whose code matches;
     * a SQL error is only printed, and zero updated rows is not reported, so callers get no
     * failure signal.
     */
    public static void upDateNikiProduct(String niki_code, String niki_descr, String HScode, String code, Statement stat) {

        try {
            String createString1 = " update APP.product  set niki_code=?,code_classement =?,niki_descr =? where code=?";
            System.out.println(createString1);
            PreparedStatement update = stat.getConnection().prepareStatement(createString1);
            update.setString(1, niki_code);
            update.setString(2, HScode);
            update.setString(3, niki_descr);
            update.setString(4, code);
            update.execute();

            System.out.println("PRODUCT UPDATED::::");

        } catch (SQLException e) {
            System.out.println("product updateeee::" + e);
        }

    }

    /**
     * Returns false when no product has codeS or when sending or parsing throws, otherwise true,
     * even when the reply leads to no database update.
     */
    public static boolean oherezaZoseZacurujweStock(String codeS, String company, Statement state,String NAMES_ACCOUNT,String LANG) {
        
        Niki_request niki = getProductNiki_request(codeS, company, state,NAMES_ACCOUNT,LANG);

        if (niki != null) {
            System.out.println("niki2 111:::: " + niki.toString());

            try {
                String res2 = Igicu.kohereza(Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", niki.getXml());

                Niki_request nikiii2 = new Niki_request(res2);

                System.out.println("niki2 DATA " + nikiii2);
                // The reply's text is split on spaces into at most five parts; the fourth must
                // equal TRANSFORMED before the product is updated, and text with fewer than four
                // parts throws inside the try, so the method returns false.
                String[] arrSplit_2 = nikiii2.toString().split(" ", 5);
                if (arrSplit_2 != null) {

                    if (arrSplit_2[3].equals("TRANSFORMED"))
                    {
                        upDateNikiProduct(nikiii2.niki_code, nikiii2.itemDesc,nikiii2.hs_codeString,codeS,state);

                    }

                }

                // The modal dialog blocks the calling thread until the user closes it, on success
                // and on error alike.
                JOptionPane.showMessageDialog(null, "HEY I AM NIKI \n " + nikiii2);
                return true;

            } catch (Exception ex) {

                JOptionPane.showMessageDialog(null, " ERROR \n " + ex);
                return false;
            }

        } else {

            return false;

        }
        
    }

    /**
     * Builds a Derby network URL on port 1527 with Main.derbyPwd appended and sets schema APP. On
     * failure it shows a dialog and exits the process with status 1 instead of returning.
     */
    public static Connection connecting(String server, String dbName) {
        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName;
        Connection conn;
        try {
            System.out.println(connectionURL + Main.derbyPwd);
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd); 
            conn.setSchema("APP");
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);
            return conn;
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }

        return null;

    }

}
