/*
 * Uploads local Derby data to a remote HTTP server: stock totals, and invoices or refunds newer
 * than a stored sync time. The six-argument constructor keeps the user, the database name and two
 * Statements, asks which upload to run, then calls zamuraStock, zamuraSales or zamuraRefund. Those
 * methods serialise rows through getLotSendCloud or getDataSendCloud into ;-separated fields and
 * #-terminated records, and getDataSendCloud calls getEj for each invoice's lines. Each batch is
 * POSTed with kohereza. Sync times are compared with the server's getTimeSync answer, read through
 * getParam and written back through upDateTime in APP.VARIABLES.
 */
package caisse.Import;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class SendLotCloud {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName; // the name of the database
    String date, mois;
    String server;
    String connectionURL;
    /**
     * Shared by getLotSendCloud, getParam and getDataSendCloud, and each of them overwrites it.
     */
    ResultSet outResult;
    Connection conn = null;
    JOptionPane jo;
    Statement s;
    /**
     * Gives getEj its own statement, so its queries inside the invoice loop do not close a result
     * set held by another statement.
     */
    Statement s2;
    String sendlot;
    String create_product;
    String umukozi;

    SendLotCloud(String url, String create_product) {
        try {
            s = conn.createStatement();
            System.out.println("Connected good to database  " + dbName);

        } catch (Throwable e) {
        }
        try {
            sendlot = kohereza(create_product, url);
            System.out.println("WELL   DONNE");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
        }
    }

    /**
     * A null choice means the dialog was cancelled, and nothing is uploaded.
     */
    SendLotCloud(String dot,String lastTimeInvoiceSync,String lastTimeRefundSync, String umukozi, Connection conn, String dbname) {
        try {
            this.umukozi = umukozi;
            dbName = dbname;
            s = conn.createStatement();
            s2 = conn.createStatement();
            String choix = (String) JOptionPane.showInputDialog(null, "Faites votre choix", "CLOUDING ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"ZAMURA STOCK", "ZAMURA INVOICE", "ZAMURA REFUND"}, "ZAMURA INVOICE");
            if (choix == null) {
                return;
            }
            if (choix.equals("ZAMURA STOCK")) {
                zamuraStock(dot);
            } else if (choix.equals("ZAMURA INVOICE")) {
                zamuraSales(dot);
            } else if (choix.equals("ZAMURA REFUND")) {
                zamuraRefund(dot,lastTimeRefundSync);
            }
        } catch (SQLException ex) {
            Logger.getLogger(SendLotCloud.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the server's first response line as an int. It returns -1 on any failure, including
     * a non-numeric answer, because the NumberFormatException is caught as well.
     */
    int oherezaMpaka(String create_product, String url) {
        try {
            sendlot = kohereza(create_product, url);
            return Integer.parseInt(sendlot);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
            return -1;
        }
    }
    /*
     TO SEND
     */

    public static String kohereza(String valuetosend, String url) throws Exception {
        String responsesrver;
        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        System.out.println("START  "+ new Date());
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("FLUSH  "+ new Date());
        out.close();

        BufferedReader in = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
        responsesrver = in.readLine();
        System.out.println("server:" + responsesrver);
        in.close();
        return responsesrver;
    }

    /**
     * Sends all stock totals in one POST. Success is decided only by the response containing
     * SUCCESFULLY; any other text is shown and returned prefixed with IKIBAZO.
     */
    String zamuraStock(String dot) {
        String responsesrver;
        String url;
        String lot = getLotSendCloud();
        System.out.println(dbName + "ndahamagawe" + lot);
        try {
            String sendlot = "stock=" + lot;
            // dot is appended directly to the fixed host prefix, so it must supply the rest of the
            // host name.
            url = "http://www.cloudsync" + dot + "/test_cloud/upload_stock_northbrew.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            System.out.println("url :" + url);
            responsesrver = kohereza(sendlot, url);
            if (responsesrver.contains("SUCCESFULLY")) {
                JOptionPane.showMessageDialog(null, "STOCK IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            } else {
                JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "IKIBAZO " + responsesrver;
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
    }

    String zamuraSales(String dot) {
        // The starting values (SUCCESFULLY and five spaces) let the loop condition pass on the
        // first pass.
        String responsesrver = "SUCCESFULLY", lot, url;
        try {
            String lastTimeInvoiceSync = getParam("RUN", "MAIN", "lastTimeInvoiceSyncMAIN");
            lot = "     ";
            String lookNetWorkTime = "heure=invoice";
            url = "http://www.cloudsync" + dot + "/cloud/getTimeSync.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            String time = kohereza(lookNetWorkTime, url);
            System.out.println(time + "   lookNetWorkTime   " + lastTimeInvoiceSync);
            boolean forceTime = false;
            // If the server's time does not contain the stored time, the user can adopt the server
            // time for the first batch. Answering no leaves forceTime false, and the check below
            // then returns without uploading.
            if (!time.contains(lastTimeInvoiceSync)) {
                int n = JOptionPane.showConfirmDialog(null, "TAKE SERVER TIME = YES,    ABORT = NON", "HITAMO", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    forceTime = true;
                    lastTimeInvoiceSync = time;
                }
            }

            if (!forceTime) {
                if (time == null || time.equals("") || time.contains(lastTimeInvoiceSync)) {
                } else {
                    JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                    return "STOCK IZAMUSTE NEZA MURAKOZE";
                }
            }
            // Upload invoices in batches until none are left or the server reports a failure
        while (lot != null && lot.length() > 3 && responsesrver.contains("SUCCESFULLY")) {
                // From the second pass on, the stored time is read again, because upDateTime at
                // the end of each pass has written the server's latest time. Clearing forceTime
                // means only the first batch uses the server time directly.
                if (!forceTime) {
                    lastTimeInvoiceSync = getParam("RUN", "MAIN", "lastTimeInvoiceSyncMAIN");
                }
                forceTime = false;
                // Fetches at most four rows newer than the sync time. When none remain, the result
                // is " " (length 1), so that empty batch is still posted once and then the length
                // test ends the loop.
                lot = getDataSendCloud("INVOICE", lastTimeInvoiceSync);
                System.out.println(dbName + "ndahamagawe" + lot);
                String sendlot = "sales=" + lot;
                url = "http://www.cloudsync" + dot + "/cloud/upload_sales_northbrew.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
                System.out.println("url :" + url);
                responsesrver = kohereza(sendlot, url);
                lookNetWorkTime = "heure=invoice";
                url = "http://www.cloudsync" + dot + "/cloud/getTimeSync.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
                System.out.println("url :" + url);
                time = kohereza(lookNetWorkTime, url);
                // Stores the server's invoice time as the new sync point after each batch.
                upDateTime(time, "lastTimeInvoiceSyncMAIN");
                System.out.println("hasi :");
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
            return "INVOICE IZAMUSTE NEZA MURAKOZE";
        } else {
            JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
            return "IKIBAZO " + responsesrver;
        }
    }

    /**
     * Uploads a single batch of at most four refunds. It uses the lastTimeRefundSync argument
     * rather than the stored value, then saves the server's refund time under
     * lastTimeRefundSyncMAIN.
     */
    String zamuraRefund(String dot,String lastTimeRefundSync) {
        String responsesrver, lot, url;
        try {
            String lookNetWorkTime = "heure=refund";
            url = "http://www.cloudsync" + dot + "/cloud/getTimeSync.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            String time = kohereza(lookNetWorkTime, url);
            System.out.println(time + "   lookNetWorkTime   " + lastTimeRefundSync);
            // The upload continues only when the server time is null, empty or contains the given
            // last sync time; otherwise the mismatch is shown and nothing is sent.
            if (time == null || time.equals("") || time.contains(lastTimeRefundSync)) {
            } else {
                JOptionPane.showMessageDialog(null, lastTimeRefundSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }
            lot = getDataSendCloud("REFUND", lastTimeRefundSync);
            System.out.println(dbName + "ndahamagawe" + lot);
            String sendlot = "sales=" + lot;
            url = "http://www.cloudsync" + dot + "/cloud/upload_ref_northbrew.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            System.out.println("url :" + url);
            responsesrver = kohereza(sendlot, url);

            lookNetWorkTime = "heure=refund";
            url = "http://www.cloudsync" + dot + "/cloud/getTimeSync.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            System.out.println("url :" + url);
            time = kohereza(lookNetWorkTime, url);
                upDateTime(time, "lastTimeRefundSyncMAIN");
            System.out.println("hasi :");
            if (responsesrver.contains("SUCCESFULLY")) {
                JOptionPane.showMessageDialog(null, "REFUND  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
                return "INVOICE IZAMUSTE NEZA MURAKOZE";
            } else {
                JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "IKIBAZO " + responsesrver;
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
    }

    /*
     TABLE  LOT
     */
    public String getLotSendCloud() {
        // Sums QTY_LIVE per price and lot code over lots that match a product code. Each group
        // gives code;total;price#, for example " A1;5;200.0#" for code A1, total 5 and price 200.
        // On an error the text built so far is returned.
        String prix, code, lotLine = " ";
        int qtyLive;
        try {

            String sql = "select PRIX,CODE_LOT,sum(QTY_LIVE) as total from APP.LOT,APP.PRODUCT WHERE lot.code_lot=product.code  group by PRIX,CODE_LOT ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                prix = outResult.getDouble(1)       + "";
                code = outResult.getString(2);
                qtyLive = outResult.getInt(3);
                lotLine += code + ";" + qtyLive + ";" + prix + "#";
            }
            outResult.close();
        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        return lotLine;
    }

    /**
     * Returns column 2 of the first APP.VARIABLES row matching the name and family. It returns an
     * empty string when no row matches or on any error.
     */
    String getParam(String famille, String mode, String nom) {
        System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and APP.variables.famille_variable= '" + famille + "' ");
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?  and APP.variables.famille_variable= ? ");
            ps.setString(1, nom);
            ps.setString(2, famille);
            outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getString(2);
            }
        } catch (Throwable e) {
            System.err.println(e);
        }
        return "";
    }
    /*
     THIS TO GET INVOICE AND EJ
     */

    public String getDataSendCloud(String table,String lastSynchro) {
        String lotLine = " ";

        try {
            // Ordering by heure makes each capped batch hold the oldest rows after lastSynchro.
            // The table must have ID_<table>, NUM_CLIENT, HEURE, EMPLOYE, EXTERNAL_DATA, TIN,
            // ID_INVOICE and the total columns read below.
            String sql = "select * from APP." + table + " WHERE HEURE>? order by heure";
            System.out.println(sql);
            PreparedStatement ps = s.getConnection().prepareStatement(sql);
            ps.setString(1, lastSynchro);
            outResult = ps.executeQuery();
            int i = 0;
            // next() is evaluated before i<4, so at most four records are added per call.
            while (outResult.next() && i<4)  {
                i++;
                // A # inside EXTERNAL_DATA becomes a dot because # ends each record. A null
                // EXTERNAL_DATA throws here.
                lotLine += outResult.getInt("ID_" + table) + ";" + outResult.getString("NUM_CLIENT") 
                    + ";" + outResult.getTimestamp("HEURE") +";" + outResult.getString("EMPLOYE") +";" 
                    + outResult.getString("EXTERNAL_DATA").replaceAll("#", ".") +";" + outResult.getString("TIN") +";" + getEj(outResult.getInt("ID_INVOICE"))
                    +";" + outResult.getDouble("TOTAL_A") +";" + outResult.getDouble("TOTAL_B") +";"+ outResult.getDouble("TAXE_B") +";"+ outResult.getDouble("CASH") +";"+ outResult.getDouble("CREDIT") 
                    +"#";
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            System.out.println(" getDataSendCloud exception thrown:" + e);
            // Unlike the other readers, this one rethrows. A failed read therefore reaches the
            // caller's catch and stops the upload instead of sending a partial batch.
            throw new RuntimeException(e);
        }
        return lotLine;
    }

    /**
     * Builds the invoice's line items as code-quantity-price entries, each followed by +, inside
     * parentheses. Example: lines A×2 at 100 and B×1 at 50 give (A-2-100+B-1-50+). Price is read
     * as an int.
     */
    public String getEj(int id_invoice) {
        String lotLine = "(";

        try {
            String sql = "select * from APP.list WHERE id_invoice="+id_invoice;
            ResultSet outResult = s2.executeQuery(sql);
            while (outResult.next()) {
                
                lotLine += outResult.getString("CODE_UNI")+"-"+ outResult.getInt("QUANTITE")+"-"+outResult.getInt("PRICE")+ "+";
            }
            outResult.close();
        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        return lotLine+")";
    }

    /**
     * Updates only rows in family RUN. If no row has the name, nothing is written and nothing is
     * reported.
     */
    void upDateTime(String time, String nom) {
        try {
            String createString1 = " update APP.VARIABLES set value_variable=? where APP.variables.nom_variable= ?  and  APP.variables.famille_variable= 'RUN'   ";
            System.out.println(createString1);
            PreparedStatement ps = s.getConnection().prepareStatement(createString1);
            ps.setString(1, time);
            ps.setString(2, nom);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Logger.getLogger(VoirFichier.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
