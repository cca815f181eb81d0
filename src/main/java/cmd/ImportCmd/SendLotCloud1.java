/*
 * Pushes local point-of-sale data to a remote server over HTTP POST. The six-argument constructor
 * opens two statements on the given connection, asks the user which upload to run, and hands off
 * to one of the zamura methods. Those methods read rows from the APP schema and flatten them into
 * ';'-separated, '#'-terminated text. They then point the shared url field at the matching script
 * and send the text through kohereza. For invoices and refunds, the server's last sync time is
 * checked against the local one before uploading, and the server's new time is then written back
 * to APP.VARIABLES.
 */
package cmd.ImportCmd;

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

public class SendLotCloud1 {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String date;
    String mois;
    String server;
    String connectionURL;
    /**
     * Shared result set, reassigned by getLotSendCloud and getDataSendCloud; getEj uses its own
     * local one so the outer loop's rows stay open.
     */
    ResultSet outResult;
    Connection conn = null;
    JOptionPane jo;
    /**
     * Main statement; getDataSendCloud and upDateTime also borrow its connection to prepare
     * statements. It is set by the six-argument constructor, which must run before any database
     * method.
     */
    Statement s;
    /**
     * Second statement, used only by getEj while a result set from s is still being read, because
     * running another query on s would close that result set.
     */
    Statement s2;
    /**
     * Holds the first line of the most recent reply from kohereza; every call overwrites it, and
     * getResponse returns it.
     */
    String responsesrver = "";
    String sendlot;
    /**
     * Target of kohereza, which reads this field rather than taking a parameter, so each zamura
     * method sets it right before each send.
     */
    String url;
    String create_product;
    String umukozi;

    /**
     * Posts create_product to the given url at construction and keeps the reply in sendlot; any
     * send failure shows an error dialog instead of propagating.
     */
    SendLotCloud1(String url, String create_product) {
        this.url = url;

        try {
            s = conn.createStatement();//declaring a statement variable

            System.out.println("Connected good to database  " + dbName);


        } catch (Throwable e) {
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
     * Stores the target url only; the caller sends later through oherezaMpaka or kohereza.
     */
    SendLotCloud1(String url) {
        this.url = url;
    }

    /**
     * The chosen option decides the single upload that runs; dot is spliced into the server host
     * name, and umukozi and dbname become the user and soc query parameters.
     */
    SendLotCloud1(String dot, String lastTimeInvoiceSync, String lastTimeRefundSync, String umukozi, Connection conn, String dbname) {
        try {

            this.umukozi = umukozi;
            dbName = dbname;

            s = conn.createStatement();//declaring a statement variable
            s2 = conn.createStatement();

            String choix = (String) JOptionPane.showInputDialog(null, "Faites votre choix", "CLOUDING ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"ZAMURA STOCK", "ZAMURA INVOICE", "ZAMURA REFUND"}, "ZAMURA INVOICE");
            // choix is null when the dialog is cancelled
            if ("ZAMURA STOCK".equals(choix)) {
                zamuraStock(dot);
            } else if ("ZAMURA INVOICE".equals(choix)) {
                zamuraSales(dot, lastTimeInvoiceSync);
            } else if ("ZAMURA REFUND".equals(choix)) {
                zamuraRefund(dot, lastTimeRefundSync);
            }


        } catch (SQLException ex) {
            // Only SQL failures from creating the statements reach here, because each zamura
            // method catches its own exceptions.
            Logger.getLogger(SendLotCloud.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sends the body and expects the reply's first line to be an integer, for example "42" returns
     * 42. A non-numeric or null reply, or any network error, shows the error dialog and returns
     * -1.
     */
    int oherezaMpaka(String create_product) {


        try {
            sendlot = kohereza(create_product);
            return Integer.parseInt(sendlot);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
            return -1;

        }


    }

    /**
     * Posts the given body to the current url and returns the first line of the reply.
     */
    public String kohereza(String valuetosend) throws Exception {

        jo = new JOptionPane();

        // Each call opens a fresh connection to whatever url holds at that moment.
        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        System.out.println("START  " + new Date());

        // writeBytes keeps only the low eight bits of each char, so the body goes out as one byte
        // per character with no added encoding.
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());
        out.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));



        // Only the first line of the reply is read; an empty reply gives null, which callers such
        // as zamuraSales check for.
        responsesrver = in.readLine();

        System.out.println("server:" + responsesrver);




        in.close();


        return responsesrver;
    }

    String getResponse() {
        System.out.println("weeee:" + responsesrver);
        return responsesrver;
    }

    /**
     * Uploads the current stock summary from getLotSendCloud as the "stock" form field. The result
     * depends on the reply containing "SUCCESFULLY", spelled as the server sends it; network
     * errors are logged and returned as text without a dialog.
     */
    String zamuraStock(String dot) {
        String lot;
        lot = getLotSendCloud();
        System.out.println(dbName + "ndahamagawe" + lot);
        try {
            String sendlot = "stock=" + lot;


            url = "http://www.posvendor" + dot + "/test_cloud/upload_stock_partner.php?user=" + umukozi + "&soc=" + dbName;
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

    String zamuraSales(String dot, String lastTimeInvoiceSync) {
        try {
            String lookNetWorkTime;
            String time;

            lookNetWorkTime = "heure=invoice";
            // First asks the server for its last invoice sync time so it can be compared with the
            // local value before anything is uploaded.
            url = "http://www.posvendor" + dot + "/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;


            time = kohereza(lookNetWorkTime);


            System.out.println(time + "   lookNetWorkTime   " + lastTimeInvoiceSync);
            // The upload proceeds when the server has no time yet (null or empty) or its reply
            // contains the local time. For example, a local "2020-01-01 10:00:00" matches a reply
            // carrying the same text, while any other reply shows the mismatch dialog and nothing
            // is sent.
            if (time == null || time.equals("") || time.contains(lastTimeInvoiceSync)) {
                String lot;
                lot = getDataSendCloud("INVOICE", lastTimeInvoiceSync);
                System.out.println(dbName + "ndahamagawe" + lot);
                String sendlot = "sales=" + lot;


                url = "http://www.posvendor" + dot + "/cloud/upload_sales_partner.php?user=" + umukozi + "&soc=" + dbName;
                System.out.println("url :" + url);

                // The upload reply is kept in a local variable because the following time query
                // overwrites the responsesrver field, and the success check below must see the
                // upload reply.
                String responsesrver = kohereza(sendlot);

                lookNetWorkTime = "heure=invoice";
                url = "http://www.posvendor" + dot + "/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                System.out.println("url :" + url);


                // The server time is fetched again after the upload and saved locally, so the next
                // run's comparison uses the server's new value; this happens even when the upload
                // reply does not contain success.
                time = kohereza(lookNetWorkTime);
                upDateTime(time, "lastTimeInvoiceSyncMAIN");
                System.out.println("hasi :");
                if (responsesrver.contains("SUCCESFULLY")) {


                    JOptionPane.showMessageDialog(null, "INVOICE  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
                    return "INVOICE IZAMUSTE NEZA MURAKOZE";
                } else {
                    JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                    return "IKIBAZO " + responsesrver;
                }

            } else {
                JOptionPane.showMessageDialog(null, lastTimeInvoiceSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }




        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;

        }


    }

    /**
     * Same sequence as zamuraSales, but it uses the refund time key, the REFUND table, the refund
     * upload script and the lastTimeRefundSyncMAIN variable.
     */
    String zamuraRefund(String dot, String lastTimeRefundSync) {
        try {
            String lookNetWorkTime;
            String time;

            lookNetWorkTime = "heure=refund";
            url = "http://www.posvendor" + dot + "/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;


            time = kohereza(lookNetWorkTime);


            System.out.println(time + "   lookNetWorkTime   " + lastTimeRefundSync);
            if (time == null || time.equals("") || time.contains(lastTimeRefundSync)) {
                String lot;
                lot = getDataSendCloud("REFUND", lastTimeRefundSync);
                System.out.println(dbName + "ndahamagawe" + lot);
                String sendlot = "sales=" + lot;


                url = "http://www.posvendor" + dot + "/cloud/upload_ref_partner.php?user=" + umukozi + "&soc=" + dbName;
                System.out.println("url :" + url);

                String responsesrver = kohereza(sendlot);

                lookNetWorkTime = "heure=refund";
                url = "http://www.posvendor" + dot + "/cloud/getTimeSync.php?user=" + umukozi + "&soc=" + dbName;
                System.out.println("url :" + url);


                time = kohereza(lookNetWorkTime);
                upDateTime(time, "lastTimeRefundSyncMAIN");
                System.out.println("hasi :");
                if (responsesrver.contains("SUCCESFULLY")) {


                    JOptionPane.showMessageDialog(null, "REFUND  IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);
                    return "INVOICE IZAMUSTE NEZA MURAKOZE";
                } else {

                    JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                    return "IKIBAZO " + responsesrver;
                }

            } else {
                JOptionPane.showMessageDialog(null, lastTimeRefundSync + "  ISAHA YANYUMA NTISA NIYA SERVER " + time, "IKIBAZO ", JOptionPane.INFORMATION_MESSAGE);
                return "STOCK IZAMUSTE NEZA MURAKOZE";
            }




        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;

        }


    }

    /**
     * Builds one record per distinct cost price and lot code, summing live quantity across
     * matching lots. For example, cost 150.0, code A1 and total 3 append "A1;3;150.0#". The string
     * starts with a single space, which is all that is returned when there are no rows or the
     * query fails.
     */
    public String getLotSendCloud() {
        String lotLine = " ";
        try {
            double prix;
            String code;
            int qtyLive;
            String sql = "select  APP.lot.PRIX_REVIENT,CODE_LOT,sum(QTY_LIVE) as total"
                    + " from APP.LOT,APP.PRODUCT WHERE lot.code_lot=product.code"
                    + "  group by APP.lot.PRIX_REVIENT,CODE_LOT ";
            System.out.println(sql);
            // Only lots whose code matches a product code are counted, because of the join
            // condition.
            outResult = s.executeQuery(sql);
            while (outResult.next()) {

                prix = outResult.getDouble(1);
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
     * The table name is concatenated into the SQL, so it must be a real APP table that has an
     * ID_<table> column plus the columns read below. Only rows with HEURE later than lastSynchro
     * are included, oldest first.
     */
    public String getDataSendCloud(String table, String lastSynchro) {

        String lotLine = " ";
        try {
            String sql = "select * from APP." + table + " WHERE HEURE>? order by heure";
            System.out.println(sql);
            PreparedStatement ps = s.getConnection().prepareStatement(sql);
            ps.setString(1, lastSynchro);
            outResult = ps.executeQuery();
            while (outResult.next()) {//get list	
                // Each record has twelve ';'-separated fields ending in '#'; the seventh is the
                // parenthesized item list from getEj for that row's ID_INVOICE.
                lotLine += outResult.getInt("ID_" + table) + ";"
                        + outResult.getString("NUM_CLIENT") + ";"
                        + outResult.getTimestamp("HEURE") + ";"
                        + outResult.getString("EMPLOYE") + ";"
                        + outResult.getString("EXTERNAL_DATA") + ";"
                        + outResult.getString("TIN") + ";"
                        + getEj(outResult.getInt("ID_INVOICE")) + ";"
                        + outResult.getDouble("TOTAL_A") + ";"
                        + outResult.getDouble("TOTAL_B") + ";"
                        + outResult.getDouble("TAXE_B") + ";"
                        + outResult.getDouble("CASH") + ";"
                        + outResult.getDouble("CREDIT") + "#";


            }

            outResult.close();
            ps.close();

        } catch (Throwable e) {
            System.out.println(" getDataSendCloud exception thrown:" + e);
        }
        return lotLine;

    }

    /**
     * Lists an invoice's items as code-quantity-price entries, each followed by '+', inside
     * parentheses. For example, two rows give "(X-2-500+Y-1-300+)", and no rows or a failure give
     * "()".
     */
    public String getEj(int id_invoice) {

        String lotLine = "(";
        try {
            String sql = "select * from APP.list WHERE id_invoice=" + id_invoice;
            // Runs on s2, because getDataSendCloud is still iterating a result set from s when it
            // calls this method.
            ResultSet outResult = s2.executeQuery(sql);
            while (outResult.next()) {//get list	
                lotLine += outResult.getString("CODE_UNI") + "-"
                        + outResult.getInt("QUANTITE") + "-"
                        + outResult.getInt("PRICE") + "+";

            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        return lotLine + ")";
    }

    /**
     * Stores the server-supplied time as the value of the named variable in the RUN family; if no
     * such row exists, the update changes nothing and raises no error.
     */
    void upDateTime(String time, String nom) {
        try {
            String createString1 = " update APP.VARIABLES set "
                    + "value_variable=? "
                    + "where APP.variables.nom_variable= ? "
                    + " and  APP.variables.famille_variable= 'RUN'  "
                    + " ";
            System.out.println(createString1);
            // time comes from the server reply, so it is bound rather than concatenated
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
