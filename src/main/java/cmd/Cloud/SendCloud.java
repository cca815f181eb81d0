/*
 * Pushes local stock lots, invoices and refunds to HTTP scripts and pulls invoices back, working
 * on APP-schema tables through JDBC. The seven-argument constructor asks the user for one action
 * and dispatches to the upload or download routines. Every HTTP exchange made here goes through
 * kohereza, which POSTs a body to the url field and returns the first line of the reply. Invoice
 * and refund uploads page through rows newer than a watermark kept in APP.VARIABLES (family RUN),
 * posting at most four rows per request and replacing the watermark with the time the server
 * reports after each post. The url, outResult, responsesrver and sendlot fields are shared scratch
 * state, so each routine sets url right before each call and reads results before the next query
 * or post overwrites them.
 */
package cmd.Cloud;

import cmd.Backup.Bcp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class SendCloud {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    /**
     * Database name, sent as the soc query parameter and printed in logs; only the seven-argument
     * constructor sets it.
     */
    String dbName;
    /**
     * Today's date as six digits (day, month, two-digit year), rewritten by getLotSendCloudBeta2
     * on each run.
     */
    String date;
    String mois, server;
    String connectionURL;
    /**
     * Result set shared by most queries; each query replaces it, so a method must finish reading
     * it before anything else queries into it.
     */
    ResultSet outResult;
    /**
     * Insert statement reused by insertDataCloud and insertDataListCloud, each of which closes it
     * when done.
     */
    PreparedStatement psInsert;
    /**
     * Database connection from the seven-argument constructor; the prepared statements in the data
     * methods are created on it.
     */
    Connection conn2 = null;
    JOptionPane jo;
    /**
     * Plain statement used by the stock queries, getParam and getMaxTime.
     */
    Statement s;
    /**
     * Second statement kept for getEj, which runs while a row loop over another result set is
     * still open.
     */
    Statement s2;
    /**
     * First line of the most recent reply; every kohereza call overwrites it, including the time
     * lookups inside the upload loops.
     */
    String responsesrver = "";
    /**
     * Last request body built by an upload routine, or the raw reply in the url/body constructor
     * and in oherezaMpaka.
     */
    public String sendlot;
    /**
     * Endpoint for the next kohereza call; routines reassign it before every post because upload
     * calls and time lookups alternate.
     */
    String url;
    String create_product;
    /**
     * User value sent as the user query parameter on every upload URL.
     */
    String umukozi;

    // envoie create_product au serveur et garde la reponse dans sendlot
    public SendCloud(String url, String create_product) {
        // The statement attempt and the post sit in separate try blocks, so the post to url is
        // made whether or not the statement could be created; a failed post shows an error dialog
        // and leaves sendlot as it was.
        this.url = url;


        try {
            s = conn2.createStatement();
            System.out.println("Connected good to database  " + dbName);
        } catch (Throwable e) {
            System.err.println("Connected fqil to database  " + dbName);
        }

        try {
            sendlot = kohereza(create_product);
            System.out.println("WELL   DONNE");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
        }

    }

    /**
     * Runs an invoice download during construction with a fixed host suffix; this constructor sets
     * no connection, user or database name beforehand.
     */
    public SendCloud() {

        manuraSales(".net");
    }

    /**
     * Only records the endpoint that oherezaMpaka will post to.
     */
    public SendCloud(String url) {
        this.url = url;
    }


    /**
     * Keeps the user, database name and connection, opens the two statements, then asks for one
     * action; cancelling the dialog returns null and construction ends with nothing sent.
     */
    public SendCloud(String dot, String lastTimeInvoiceSync, String lastTimeRefundSync, String umukozi, Connection conn, String dbname, String server) {

        try {
            this.umukozi = umukozi;

            dbName = dbname;
            s = conn.createStatement();
            s2 = conn.createStatement();
            this.conn2 = conn;

            // The five labels are matched literally by the equals checks below, so a label changed
            // here without its check makes that choice do nothing.
            Object[] selectionValues = {"ZAMURA PHARMACIE", "ZAMURA BRALIRWA", "MANURA BRALIRWA", "OHEREZA IBICIRO", "HINDURA IBICIRO"};
            String choix = (String) JOptionPane.showInputDialog(null, "Faites votre choix", "CLOUDING ", JOptionPane.QUESTION_MESSAGE, null, selectionValues, "ZAMURA PHARMACIE");
            if (choix == null) {
                return;
            }
            if (choix.equals("OHEREZA IBICIRO")) {
                // The two price actions differ only in the boolean passed to Bcp along with the
                // server, database name and table name.
                new Bcp(server, dbname, true, "PRODUCT");
            } else if (choix.equals("HINDURA IBICIRO")) {
                // ces bases ne doivent pas recevoir les prix
                if (dbname.equals("salama") || dbname.equals("ishyiga")) {
                    JOptionPane.showMessageDialog(jo, " CALME TOI IYI NI DB PAPA WARUMENNYE !!!!");
                } else {
                    new Bcp(server, dbname, false, "PRODUCT");
                }

            } else if (choix.equals("ZAMURA BRALIRWA")) {
                // Stock, then invoices, then refunds, each ending in its own dialog before the
                // next starts; each routine catches its own exceptions, so a failure in one does
                // not stop the later ones.
                zamuraStock(dot);
                zamuraSales(dot);
                zamuraREFUND(dot);
            } else if (choix.equals("MANURA BRALIRWA")) {
                manuraSales(dot);
            } else if (choix.equals("ZAMURA PHARMACIE")) {
                zamuraStockBeta(dot);
            }
        } catch (SQLException ex) {
            // Only SQL errors from creating the two statements reach here; the upload and download
            // routines handle their own failures.
            Logger.getLogger(SendCloud.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Posts the body and parses the reply's first line as an int, so a reply of 42 returns 42. A
     * refused connection, an HTTP error status, an empty reply (a null line) or a non-numeric
     * reply all land in the catch, show the error dialog and return -1.
     */
    public int oherezaMpaka(String create_product) {
        try {
            sendlot = kohereza(create_product);
            return Integer.parseInt(sendlot);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
            return -1;
        }


    }

    // POST valuetosend a url et renvoie la premiere ligne de la reponse
    private String kohereza(String valuetosend) throws Exception {

        // The local conn2 below is the HTTP connection and hides the database field of the same
        // name. The body goes out as given with no encoding added, so callers build it as
        // key=value themselves.
        jo = new JOptionPane();
        URL siteUrl = new URL(url);

        HttpURLConnection conn2 = (HttpURLConnection) siteUrl.openConnection();
        conn2.setRequestMethod("POST");

        conn2.setDoOutput(true);
        conn2.setDoInput(true);

        DataOutputStream out = new DataOutputStream(conn2.getOutputStream());

        System.out.println("START  " + new Date());
        // writeBytes keeps only the low eight bits of each character, so characters outside
        // Latin-1 are altered in transit.
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());

        out.close();

        // getInputStream throws an IOException when the server answers with an HTTP error status;
        // it propagates to the caller.
        BufferedReader in = new BufferedReader(
                new InputStreamReader(conn2.getInputStream()));

        // Only the first line is kept; an empty body gives null here.
        responsesrver = in.readLine();

        in.close();
        return responsesrver;
    }

    /**
     * Returns the last stored reply line without sending anything.
     */
    String getResponse() {
        System.out.println("weeee:" + responsesrver);
        return responsesrver;
    }

    /**
     * Sends every in-stock, unexpired lot in one post to the stock script on the hba path; a reply
     * containing SUCCESFULLY is shown in a dialog, while any other reply is only printed.
     */
    private String zamuraStockBeta(String dot) {

        String lot = getLotSendCloudBeta2();
        System.out.println(dbName + "ndahamagawe" + lot);

        try {

            sendlot = "stock=" + lot;
            System.out.println("LOT :" + sendlot);
            url = "http://www.cloudhost" + dot + ".example/hba/upload_stock_hba.php" + "?user=" + umukozi + "&soc=" + dbName;



            System.out.println("url :" + url);
            responsesrver = kohereza(sendlot);
            if (responsesrver.contains("SUCCESFULLY")) {
                JOptionPane.showMessageDialog(null, responsesrver);
                System.out.println(responsesrver);

            } else {
                System.out.println("IKIBAZO " + responsesrver);
            }

        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
        }
        return "CHECK THE CONNECTION";
    }

    /**
     * Sends stock totals grouped by price and code in one post. A null reply makes contains throw,
     * which lands in the catch and returns the connection message.
     */
    private String zamuraStock(String dot) {
        String lot = getLotSendCloud2();
        System.out.println(dbName + "ndahamagawe" + lot);
        try {
            sendlot = "stock=" + lot;

            url = "http://www.cloudhost" + dot + ".example/test_cloud/upload_stock_bralirwa.php" + "?user=" + umukozi + "&soc=" + dbName;
            System.out.println("url :" + url);
            responsesrver = kohereza(sendlot);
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

    /**
     * Uploads invoices newer than the stored watermark. It first asks the server for its invoice
     * time; when that differs from the watermark the user either adopts the server time or
     * declines, and a decline abandons the upload with a message.
     */
    private String zamuraSales(String dot) {
        try {
            String lastTimeInvoiceSync = getParam("RUN", "lastTimeInvoiceSyncMAIN");
            // Five spaces, so the loop condition length > 3 holds before the first fetch.
            String lot = "     ";
            String lookNetWorkTime = "heure=invoice";
            url = "http://www.cloudhost" + dot + ".example/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
            String time = kohereza(lookNetWorkTime);
            System.out.println(time + "   lookNetWorkTime   " + lastTimeInvoiceSync);
            boolean forceTime = false;
            String responsesrver2 = "SUCCESFULLY";
            // contains rather than equals accepts a reply that carries extra text around the
            // timestamp; a null reply always leads to the prompt.
            if (time == null || !time.contains(lastTimeInvoiceSync)) {
                int n = JOptionPane.showConfirmDialog(null, "TAKE SERVER TIME = YES,    ABORT = NON", "HITAMO", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    forceTime = true;
                    lastTimeInvoiceSync = time;
                    // With no server time, the fixed fallback timestamp becomes the watermark, so
                    // every row later than it is eligible.
                    if (time != null) {
                        upDateTime(time, "lastTimeInvoiceSyncMAIN");
                    } else {
                        upDateTime("2000-01-01 00:00:00", "lastTimeInvoiceSyncMAIN");
                    }
                }

            }

            // Proceeds when the time was adopted, when the server gave none or an empty one, or
            // when it matches; only a declined mismatch with a non-empty server time reaches the
            // else branch.
            if (forceTime || time == null || time.equals("") || time.contains(lastTimeInvoiceSync)) {
                // envoie les factures par paquets jusqu'a ce qu'il n'en reste plus
                while (lot != null && lot.length() > 3 && responsesrver2.contains("SUCCESFULLY")) {
                    // Each pass rereads the watermark, fetches up to four newer invoices, posts
                    // them, then stores the server's reported time as the new watermark, so the
                    // next pass starts after it. The loop ends on a reply without SUCCESFULLY or
                    // once a fetch yields only the leading space (length 1, not above 3); that
                    // empty batch has still been posted once.
                    lastTimeInvoiceSync = getParam("RUN", "lastTimeInvoiceSyncMAIN");
                    lot = getDataSendCloud("INVOICE", lastTimeInvoiceSync);
                    System.out.println(dbName + "ndahamagawe" + lot);
                    sendlot = "sales=" + lot;

                    url = "http://www.cloudhost" + dot + ".example/cloud/upload_sales_bralirwa.php" + "?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    responsesrver2 = kohereza(sendlot);
                    lookNetWorkTime = "heure=invoice";
                    url = "http://www.cloudhost" + dot + ".example/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    time = kohereza(lookNetWorkTime);
                    upDateTime(time, "lastTimeInvoiceSyncMAIN");
                    System.out.println("hasi :");
                }
                // Copied so the final check reads the last upload reply and not the time lookup
                // that followed it.
                responsesrver = responsesrver2;

            } else {
                JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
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
     * Same watermark-driven paging as zamuraSales, applied to APP.REFUND with its own RUN variable
     * and the refund upload script; rows still go in the sales= body field.
     */
    private String zamuraREFUND(String dot) {
        try {
            String lastTimeRefundSync = getParam("RUN", "lastTimeRefundSyncMAIN");
            String lot = "     ";
            String lookNetWorkTime = "heure=refund";
            url = "http://www.cloudhost" + dot + ".example/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
            String time = kohereza(lookNetWorkTime);
            System.out.println(time + "   lookNetWorkTime   " + lastTimeRefundSync);
            boolean forceTime = false;
            String responsesrver2 = "SUCCESFULLY";

            if (time == null || !time.contains(lastTimeRefundSync)) {
                int n = JOptionPane.showConfirmDialog(null, "TAKE SERVER TIME = YES,    ABORT = NON", "HITAMO", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    forceTime = true;
                    lastTimeRefundSync = time;
                    if (time != null) {
                        upDateTime(time, "lastTimeRefundSyncMAIN");
                    } else {
                        upDateTime("2000-01-01 00:00:00", "lastTimeRefundSyncMAIN");
                    }
                }

            }

            if (forceTime || time == null || time.equals("") || time.contains(lastTimeRefundSync)) {
                while (lot != null && lot.length() > 3 && responsesrver2.contains("SUCCESFULLY")) {
                    lastTimeRefundSync = getParam("RUN", "lastTimeRefundSyncMAIN");
                    lot = getDataSendCloud("REFUND", lastTimeRefundSync);
                    System.out.println(dbName + "ndahamagawe" + lot);
                    sendlot = "sales=" + lot;

                    url = "http://www.cloudhost" + dot + ".example/cloud/upload_ref_bralirwa.php" + "?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    responsesrver2 = kohereza(sendlot);
                    lookNetWorkTime = "heure=refund";
                    url = "http://www.cloudhost" + dot + ".example/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    time = kohereza(lookNetWorkTime);
                    upDateTime(time, "lastTimeRefundSyncMAIN");
                    System.out.println("hasi :");
                }
                responsesrver = responsesrver2;

            } else {
                JOptionPane.showMessageDialog(null, lastTimeRefundSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
            return "INVOICE IZAMUSTE NEZA MURAKOZE";

        } else {
            JOptionPane.showMessageDialog(null, "SERVER RESPONSE: " + responsesrver, "  ", JOptionPane.INFORMATION_MESSAGE);
            return "IKIBAZO " + responsesrver;
        }


    }

    private String zamuraSalesBETA(String dot) {


        String responsesrver2 = "SUCCESFULLY";
        // Repeats the whole check-and-upload round while the last upload reply contains
        // SUCCESFULLY or 502; an exception stores its text in responsesrver2, which ends the
        // rounds unless that text contains either marker.
        while (responsesrver2.contains("SUCCESFULLY") || responsesrver2.contains("502")) {


            try {
                String lastTimeInvoiceSync = getParam("RUN", "lastTimeInvoiceSyncMAIN");
                // lot is reset at the start of each round, so the inner loop runs again in every
                // round.
                String lot = "     ";
                String lookNetWorkTime = "heure=invoice";
                url = "http://www.cloudhost" + dot + ".example/hba/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                String time = kohereza(lookNetWorkTime);
                System.out.println(time + "   lookNetWorkTime   " + lastTimeInvoiceSync);
                boolean forceTime = false;
                if (time == null || !time.contains(lastTimeInvoiceSync)) {
                    // prend toujours l'heure du serveur
                    int n = 0;
                    // n is fixed at 0, which equals JOptionPane.YES_OPTION, so a differing server
                    // time is always adopted without asking.
                    if (n == JOptionPane.YES_OPTION) {
                        forceTime = true;
                        lastTimeInvoiceSync = time;
                        if (time != null) {
                            upDateTime(time, "lastTimeInvoiceSyncMAIN");
                        } else {
                            upDateTime("2000-01-01 00:00:00", "lastTimeInvoiceSyncMAIN");
                        }
                    }

                }

                if (forceTime || time == null || time.equals("") || time.contains(lastTimeInvoiceSync)) {
                    while (lot != null && lot.length() > 3 && (responsesrver2.contains("SUCCESFULLY") || responsesrver2.contains("502"))) {
                        lastTimeInvoiceSync = getParam("RUN", "lastTimeInvoiceSyncMAIN");
                        lot = getDataSendCloud("INVOICE", lastTimeInvoiceSync);
                        System.out.println(dbName + "ndahamagawe" + lot);
                        sendlot = "sales=" + lot;

                        url = "http://www.cloudhost" + dot + ".example/hba/upload_sales_hba.php" + "?user=" + umukozi + "&soc=" + dbName;
                        System.out.println("url :" + url);
                        responsesrver2 = kohereza(sendlot);
                        lookNetWorkTime = "heure=invoice";
                        url = "http://www.cloudhost" + dot + ".example/hba/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                        System.out.println("url :" + url);
                        time = kohereza(lookNetWorkTime);
                        upDateTime(time, "lastTimeInvoiceSyncMAIN");
                        System.out.println("hasi :");
                    }

                } else {
                    JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception e) {
                System.out.println("CHECK THE CONNECTION" + e);
                responsesrver2 = "" + e;
            }

        }
        // This test reads responsesrver, which holds the reply to the most recent kohereza call
        // that completed, usually the time lookup rather than the upload.
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);

        }
        return "" + "  " + responsesrver;
    }

    /**
     * Refund upload against the hba scripts; unlike zamuraREFUND, accepting the server time opens
     * an input dialog prefilled with it, and the entered text becomes the watermark, while
     * cancelling stores the fixed fallback timestamp.
     */
    private String zamuraREFUNDBETA(String dot) {
        try {
            String lastTimeRefundSync = getParam("RUN", "lastTimeRefundSyncMAIN");
            String lot = "     ";
            String lookNetWorkTime = "heure=refund";
            url = "http://www.cloudhost" + dot + ".example/hba/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
            String time = kohereza(lookNetWorkTime);
            System.out.println(time + "   lookNetWorkTime   " + lastTimeRefundSync);
            boolean forceTime = false;
            String responsesrver2 = "SUCCESFULLY";

            if (time == null || !time.contains(lastTimeRefundSync)) {
                int n = JOptionPane.showConfirmDialog(null, "TAKE SERVER TIME = YES,    ABORT = NON", "HITAMO", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    forceTime = true;
                    time = JOptionPane.showInputDialog(null, time, time);
                    lastTimeRefundSync = time;
                    if (time != null) {
                        upDateTime(time, "lastTimeRefundSyncMAIN");
                    } else {
                        upDateTime("2000-01-01 00:00:00", "lastTimeRefundSyncMAIN");
                    }
                }

            }

            if (forceTime || time == null || time.equals("") || time.contains(lastTimeRefundSync)) {
                while (lot != null && lot.length() > 3 && responsesrver2.contains("SUCCESFULLY")) {
                    lastTimeRefundSync = getParam("RUN", "lastTimeRefundSyncMAIN");
                    lot = getDataSendCloud("REFUND", lastTimeRefundSync);
                    System.out.println(dbName + "ndahamagawe" + lot);
                    sendlot = "sales=" + lot;

                    url = "http://www.cloudhost" + dot + ".example/hba/upload_ref_hba.php" + "?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    responsesrver2 = kohereza(sendlot);
                    lookNetWorkTime = "heure=refund";
                    url = "http://www.cloudhost" + dot + ".example/hba/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    time = kohereza(lookNetWorkTime);
                    upDateTime(time, "lastTimeRefundSyncMAIN");
                    System.out.println("hasi :");
                }

            } else {
                JOptionPane.showMessageDialog(null, lastTimeRefundSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
            return "INVOICE IZAMUSTE NEZA MURAKOZE";

        } else {
            JOptionPane.showMessageDialog(null, "SERVER RESPONSE: " + responsesrver, "  ", JOptionPane.INFORMATION_MESSAGE);
            return "IKIBAZO " + responsesrver;
        }


    }


    /**
     * Resends every invoice strictly between two user-entered times in a single post, without
     * paging and without reading or updating the watermark; both dialogs are prefilled with
     * example times.
     */
    String zamuraSalesTRu(String dot) {


        try {
            String lastTimeInvoiceSync = JOptionPane.showInputDialog(null, "DEBUT ", "2014-05-08 10:50:22.53");
            String endTimeInvoiceSync = JOptionPane.showInputDialog(null, "END ", "2014-05-08 11:02:43.434");
            
            boolean forceTime = true;
            String responsesrver2 = "SUCCESFULLY";

            if (forceTime ) {
               
                
                    String lot = getDataSendCloudTrue("INVOICE", lastTimeInvoiceSync,endTimeInvoiceSync);
                    System.out.println(dbName + "ndahamagawe" + lot);
                    sendlot = "sales=" + lot;

                    url = "http://www.cloudhost" + dot + ".example/cloud/upload_sales_bralirwa.php" + "?user=" + umukozi + "&soc=" + dbName;
                    System.out.println("url :" + url);
                    responsesrver2 = kohereza(sendlot);

            } else {
                JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + lastTimeInvoiceSync, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
        // No time lookup follows the post here, so responsesrver still holds the upload reply.
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
            return "INVOICE IZAMUSTE NEZA MURAKOZE";

        } else {
            JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
            return "IKIBAZO " + responsesrver;
        }


    }

    /**
     * Builds code;quantity;price# entries, one per price and code pair with live quantities
     * summed, so lots of one code at one price holding 3 and 5 give a single entry with 8. The
     * string starts with one space; on a query error the text built so far is returned.
     */
    public String getLotSendCloud2() {
        String lotLine = " ";
        int j = 0;
        try {
            String sql = "select PRIX,CODE_LOT,sum(QTY_LIVE) as total from APP.LOT,APP.PRODUCT WHERE lot.code_lot=product.code  group by PRIX,CODE_LOT ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            int i = 0;

            while (outResult.next()) {
                i++;
                double prix = outResult.getDouble(1);
                String code = outResult.getString(2);

                int qtyLive = outResult.getInt(3);
                lotLine = lotLine + (code + ";" + qtyLive + ";" + prix + "#");

            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }

        return lotLine;
    }

    /**
     * Lists each lot separately, keeping only lots with positive live quantity whose expiry is
     * today or later. Entries read code;quantity;price;lotId:n;expiry;1# where n counts kept
     * entries from 0, and the closing dialog compares rows read (i) with entries kept (j).
     */
    public String getLotSendCloudBeta2() {
        String lotLine = " ";
        int i = 0;
        int j = 0;
        try {
            String sql = "select PRIX,CODE_LOT,QTY_LIVE,ID_LOTS,DATE_EXP from APP.LOT,APP.PRODUCT WHERE lot.code_lot=product.code ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);

            String day;
            String mm;
            String year;
            Date dat = new Date();
          
            // date du jour au format jjmmaa
            if(dat.getDate() < 10)
                day ="0"+dat.getDate();
                else
                day =""+dat.getDate();
            
            // getMonth counts from 0 and getYear from 1900, hence the +1 and the -100 that give a
            // two-digit year.
            if(dat.getMonth() +1 < 10)
                mm ="0"+(dat.getMonth() +1);
                else
                mm =""+(dat.getMonth() +1);
                
            if((dat.getYear()-100) < 10)
                year ="0"+(dat.getYear()-100);
                else
                year =""+(dat.getYear()-100);
                
            // date is DDMMYY; below it is reordered to YYMMDD so that plain integer comparison
            // follows calendar order.
            date = day+mm+year;
            while (outResult.next()) {
                i++;
                double prix = outResult.getDouble(1);
                String code = outResult.getString(2);

                int qtyLive = outResult.getInt(3);
                String LOT = outResult.getString(4);
                String dateExp = outResult.getString(5);
                // Expiry is stored as DDMMYY text; values shorter than four characters are skipped
                // and never counted in j.
                if (dateExp == null || dateExp.length() < 4) {
                    continue;
                }
                // d reorders DDMMYY into YYMMDD for the comparison, and dateExp becomes 20YY-MM-DD
                // for the server.
                String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);
                int dateex = 0;
                try {
                    // If d does not parse, dateex stays 0 and the lot fails the test below, since
                    // today's YYMMDD is larger.
                    dateex = new Double(d).intValue();
                } catch (Throwable ex) {
                    System.out.println("IKIBAZO MU NYANDIKO222");
                }

                // Years 2000 to 2099 give exactly six characters, which the reordering needs.
                if (date.length() == 6) {
                    try {
                        String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                        int df = new Double(dd).intValue();
                        // seulement les lots non expires et en stock
                        if (df <=dateex && qtyLive>0) {
                           
                            lotLine = lotLine + (code + ";" + qtyLive + ";" + prix + ";"+LOT+":"+j+";"+dateExp+";1#");
                            j++;
                        }
                    } catch (Throwable ex) {
                        System.out.println("IKIBAZO MU NYANDIKO111");
                    }
                }
            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }

        JOptionPane.showMessageDialog(jo, i + " Article en Stock   vs  article envoye  " + j);
        return lotLine;
    }

    /**
     * Looks up one APP.VARIABLES row by name and family and returns its second column; a missing
     * row or any error gives an empty string rather than null.
     */
    String getParam(String famille, String nom) {
        System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and " + "APP.variables.famille_variable= '" + famille + "' ");
        try {
            outResult = s.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and " + "APP.variables.famille_variable= '" + famille + "' ");
            if (outResult.next()) {

                return outResult.getString(2);
            } else {
                return "";
            }
        } catch (Throwable e) {
            System.err.println(e);
            return "";
        }
    }

    /**
     * Latest HEURE of the table as text. On an empty table MAX yields SQL NULL, getTimestamp
     * returns null and the concatenation turns it into the text null; a query error gives the
     * fallback timestamp instead.
     */
    String getMaxTime(String table) {
        try {
            outResult = s.executeQuery("select  max(heure) from " + table);
            if (outResult.next()) {
                return outResult.getTimestamp(1) + "";
            } else {
                return "2000-01-01 00:00:00";
            }
        } catch (Throwable e) {
            System.err.println(e);
            return "2000-01-01 00:00:00";
        }
    }

    // au plus 4 lignes modifiees apres lastSynchro
    public String getDataSendCloud(String table, String lastSynchro) {
        String lotLine = " ";
        int i = 0;
        try {
            // Only the table name is concatenated; the watermark is bound as a parameter. Ordering
            // by HEURE makes each batch the oldest rows after lastSynchro.
            String sql = "select * from APP." + table + " WHERE HEURE>? order by heure";



            System.out.println(sql);
            PreparedStatement psSelect = conn2.prepareStatement(sql);
            psSelect.setString(1, lastSynchro);
            outResult = psSelect.executeQuery();
            i = 0;

            // The count test comes after next(), so a fifth row is stepped over but not read.
            while (outResult.next() && i < 4) {
                i++;
                // EXTERNAL_DATA has # replaced by . because # ends each row in the outgoing
                // string, and the line items from getEj fill the seventh field. ID_INVOICE is read
                // for both tables; a table without it, or a null EXTERNAL_DATA, makes this throw,
                // and the catch returns the rows built so far.
                lotLine = lotLine + outResult.getInt("ID_" + table) + ";"
                        + outResult.getString("NUM_CLIENT") + ";"
                        + outResult.getTimestamp("HEURE") + ";"
                        + outResult.getString("EMPLOYE") + ";"
                        + outResult.getString("EXTERNAL_DATA").replaceAll("#", ".") + ";"
                        + outResult.getString("TIN") + ";"
                        + getEj(outResult.getInt("ID_INVOICE")) + ";"
                        + outResult.getDouble("TOTAL_A") + ";"
                        + outResult.getDouble("TOTAL_B") + ";"
                        + outResult.getDouble("TAXE_B") + ";"
                        + outResult.getDouble("CASH") + ";"
                        + outResult.getDouble("CREDIT") + "#";
            }
            outResult.close();
            psSelect.close();

        } catch (Throwable e) {
            System.out.println(" getDataSendCloud exception thrown:" + e);
        }

        return lotLine;
    }
     /**
      * Same row format as getDataSendCloud, but with no four-row limit and both time bounds
      * exclusive.
      */
     public String getDataSendCloudTrue(String table, String lastSynchro,String endSynchro) {
        String lotLine = " ";
        int i = 0;
        try {
            String sql = "select * from APP." + table + " WHERE HEURE>? and HEURE<? order by heure";
                    

            System.out.println(sql);
            PreparedStatement psSelect = conn2.prepareStatement(sql);
            psSelect.setString(1, lastSynchro);
            psSelect.setString(2, endSynchro);
            outResult = psSelect.executeQuery();
            i = 0;
            while (outResult.next()) {
                i++;
                lotLine = lotLine + outResult.getInt("ID_" + table) + ";"
                        + outResult.getString("NUM_CLIENT") + ";"
                        + outResult.getTimestamp("HEURE") + ";"
                        + outResult.getString("EMPLOYE") + ";"
                        + outResult.getString("EXTERNAL_DATA").replaceAll("#", ".") + ";"
                        + outResult.getString("TIN") + ";"
                        + getEj(outResult.getInt("ID_INVOICE")) + ";"
                        + outResult.getDouble("TOTAL_A") + ";"
                        + outResult.getDouble("TOTAL_B") + ";"
                        + outResult.getDouble("TAXE_B") + ";"
                        + outResult.getDouble("CASH") + ";"
                        + outResult.getDouble("CREDIT") + "#";
            }
            outResult.close();
            psSelect.close();

        } catch (Throwable e) {
            System.out.println(" getDataSendCloud exception thrown:" + e);
        }
        return lotLine;
    }

    /**
     * Inserts one row per server line: field 2 to NUM_CLIENT, 3 to EMPLOYE, 4 to EXTERNAL_DATA, 5
     * to TIN, and 8 to 11 to TOTAL_A, TOTAL_B, TAXE_B and CASH, with CREDIT set to 0; fields 0, 1,
     * 6 and 7 are not used. A line with fewer than twelve fields or a non-numeric amount throws an
     * unchecked exception that this catch does not take, so it reaches the caller.
     */
    public void insertDataCloud(String table, String[] Data) {
        try {
            String sql = "insert into APP." + table + "(  NUM_CLIENT  , EMPLOYE ,   EXTERNAL_DATA, TIN, TOTAL_A , TOTAL_B,  TAXE_B , CASH ,  CREDIT)  values (?,?,?,?,?,?,?,?,?)";
            psInsert = conn2.prepareStatement(sql);





            for (int i = 0; i < Data.length; i++) {
                String line = Data[i];
                System.out.println(line);

                // une ligne par facture, champs separes par ';'
                String[] sp = line.split(";");
               
                psInsert.setString(1, sp[2]);
                psInsert.setString(2, sp[3]);
                psInsert.setString(3, sp[4]);
                psInsert.setString(4, sp[5]);
              
                psInsert.setDouble(5, Double.parseDouble(sp[8]));
                psInsert.setDouble(6, Double.parseDouble(sp[9]));
                psInsert.setDouble(7, Double.parseDouble(sp[10]));
                psInsert.setDouble(8, Double.parseDouble(sp[11]));
                psInsert.setDouble(9, 0);
                psInsert.executeUpdate();
            }
            psInsert.close();
        } catch (SQLException ex) {
            System.out.println(" insertDataCloud exception thrown:" + ex);
        }

    }

    /**
     * Inserts one APP.LIST row from a code;quantity;price string, where quantity must parse as an
     * int; index or parse errors are unchecked and reach the caller.
     */
    public void insertDataListCloud( String EJ) {
       try {
            String sql = "insert into APP.LIST(  CODE_UNI  , QUANTITE ,  PRICE  )  values (?,?,?)";
            psInsert = conn2.prepareStatement(sql);

                String[] sp = EJ.split(";");
                System.out.println(EJ);
              
                psInsert.setString(1, sp[0]);
                psInsert.setInt(2, Integer.parseInt(sp[1]));
                psInsert.setDouble(3, Double.parseDouble(sp[2]));
                psInsert.executeUpdate();
               
                psInsert.close();
        } catch (SQLException ex) {
            System.out.println(" insertDataListCloud exception thrown:" + ex);
        }

    }

    // lignes de la facture sous la forme CODE-QUANTITE-PRIX
    public String getEj(int id_invoice) {
        // Joins an invoice's lines as CODE-QUANTITY-PRICE, each followed by a space; PRICE is read
        // with getInt, so any fraction is dropped.
        String lotLine = "";
        try {
            String sql = "select * from APP.list WHERE id_invoice=" + id_invoice;
            // Uses s2 and a local result set so the caller's loop over the shared outResult is not
            // replaced mid-iteration.
            ResultSet outResult2 = s2.executeQuery(sql);
            while (outResult2.next()) {

                lotLine = lotLine + (outResult2.getString("CODE_UNI") + "-" + outResult2.getInt("QUANTITE") + "-" + outResult2.getInt("PRICE") + " ");

            }
            outResult2.close();
        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        return lotLine + "";
    }

    /**
     * Writes time into the RUN-family variable named nom; if no such row exists, nothing is
     * updated and no error is raised.
     */
    void upDateTime(String time, String nom) {
        try {
            String createString1 = " update APP.VARIABLES set value_variable=? where " + "APP.variables.nom_variable= ?  and  APP.variables.famille_variable= 'RUN'   ";
            System.out.println(createString1);
            PreparedStatement psUpdate = conn2.prepareStatement(createString1);
            psUpdate.setString(1, time);
            psUpdate.setString(2, nom);
            psUpdate.execute();
            psUpdate.close();



        } catch (SQLException ex) {
            System.out.println(ex);
        }
    }

    /**
     * Downloads invoices: sends the newest local HEURE to the server, splits the reply on @ into
     * invoice lines and inserts each through insertDataCloud. Only invoices on the reply's first
     * line are inserted, since kohereza keeps one line.
     */
    private String manuraSales(String dot) {
        try {
            String lastTimeInvoiceSync = getMaxTime("INVOICE");
            System.out.println("   lookNetWorkTime   " + lastTimeInvoiceSync);
           
            String responsesrver2 = "SUCCESFULLY";

            if (lastTimeInvoiceSync != null) {
                String lookNetWorkTime = "heure=" + lastTimeInvoiceSync;
                url = "http://www.cloudhost" + dot + ".example/sync/getInvoiceTime.php?user=" + umukozi + "&soc=" + dbName;
               
                System.out.println("url :" + url);
                String Data = kohereza(lookNetWorkTime);
                // A null reply makes split throw, which the catch turns into the connection
                // message.
                String[] UniArt=Data.split("@");
                insertDataCloud("INVOICE",UniArt );
                System.out.println("hasi :" + Data);

            } else {
                JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER ", "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
        // The final test reads responsesrver, which kohereza set to the downloaded data itself.
        if (responsesrver.contains("SUCCESFULLY")) {
            JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
            return "INVOICE IZAMUSTE NEZA MURAKOZE";

        } else {
            JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
            return "IKIBAZO " + responsesrver;
        }


    }
    
}
