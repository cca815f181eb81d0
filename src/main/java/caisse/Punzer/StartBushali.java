/*
 * Moves fiscal sale, refund and proforma requests from a web queue database through the local ERP
 * and a VSDC signing port, and writes the signed answers back. The constructor runs setConnection,
 * which opens one DbHandler and Taxes pair and checks the VSDC port. On Derby it also copies raw
 * WEB.RECIEVED_SAGE rows into VSDC_RECIEVE_CALL via oldVsdcApitoBushali, then passes statements
 * and queries to TwaraUruyuki. kora signs each open call row through stamp2 and records the result
 * with the insertResponse and upDateTransaction helpers. Static fields such as reasonOfError,
 * emailRecp and umukozimushya are shared by every instance.
 */
package caisse.Punzer;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.EagleAutoStartMain;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.Import.VoirFichier;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormatXml;
import caisse.mailing.SendMail;
import caisse.rra.RRA_CLIENT;
import caisse.rra.reengineering.Reversible_activity;
import caisse.rra.reengineering.Reversible_db;

import globalaccount.Account;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class StartBushali {
    /**
     * Sized 1 in setConnection and filled at index 0; kora always works with element 0 of the
     * array it receives from here.
     */
    DbHandler[] dbHandlers;
    /**
     * Connection to the web queue database; setConnection creates every queue statement and
     * prepared insert from it, so the call, response and legacy tables must all be reachable
     * through this one connection.
     */
    Connection connAnyWEB;
    /**
     * Port of the VSDC signing service; setConnection sends it an ID request and passes it on to
     * Taxes and TwaraUruyuki.
     */
    int portSeries;
    String IP;
    Taxes[] taxes;
    /**
     * Taxpayer number that filters every queue query built in setConnection and is later handed to
     * kora as the TIN stored with each response.
     */
    public String mytin;
    /**
     * Company name read from the RRA parameter company in setConnection; kora adds it, with the
     * TIN, to the sender name of alert emails.
     */
    static String myCompany;
    /**
     * Queue partition served by this instance: setConnection only selects call rows whose NODE
     * equals it, and oldVsdcApitoBushali only imports raw rows routed to it.
     */
    public int NODE = 0;
    BUshaliRuma rumapurchase = new BUshaliRuma();
    /**
     * Log area that receives progress lines from setConnection, kora and refundXML; the
     * constructor stores its txt1 argument here.
     */
    public JTextArea txt2;
    /**
     * Leaves every field at its default and does not run setConnection, so an instance built this
     * way has no handlers, taxes or queue connection.
     */
    public StartBushali() {
    }

    /**
     * Recipient list, replaced in setConnection by the INTEGRATION_EMAIL_RECEIVERS parameter; kora
     * splits it on commas to send one alert per address, and passes the whole string as a single
     * recipient for failure mails.
     */
    static String emailRecp = "alerts@alerts.example";
    /**
     * True only when the INTEGRATION_RECEIVE_ALERTS parameter reads exactly YES; it gates the
     * per-recipient error alerts sent by kora.
     */
    static boolean receiveAlerts = false;

    /**
     * Operator account set by the constructor; because it is static, the most recently constructed
     * instance decides which NAMES_ACCOUNT is used when Taxes is created and when stamp2 runs a
     * partial refund.
     */
    private static Account umukozimushya;
    /**
     * When true, kora and respondWebService open modal dialogs at each stage, which holds the
     * processing loop until each dialog is dismissed.
     */
    public static boolean tracking_mode = false;
    /**
     * Set by the constructor from the static DbHandler.dbName: false when the upper-cased name
     * contains a fixed marker, true otherwise. respondWebService rejects a client TIN mismatch
     * only while this is true.
     */
    public static boolean ndimunini = false;

    /**
     * Order matters here. The certification check ends the process with status 1 before anything
     * is opened. The fields come next because setConnection reads mytin, NODE, connAnyWEB and
     * umukozimushya from them. setConnection runs last.
     */
    public StartBushali(String dbNameSeries, String IP, int portSeries, JTextArea txt1, String mytin, boolean webDBisMysql, Connection connAnyWEB, int NODE, Account umukozimushya) {
        if (!RRA_CLIENT.isRRA2) {
            JOptionPane.showMessageDialog(null, " YOU ARE USING A NON CERTIFIED ERP VERSION \n EXITING ");
            System.exit(1);
        }
        // DbHandler.dbName is static and must already be set before construction; the flag
        // computed from it applies to every instance.
        ndimunini = !(DbHandler.dbName.toUpperCase().contains("YEGO"));

        this.mytin = mytin;
        this.NODE = NODE;
        this.portSeries = portSeries;
        this.IP = IP;
        this.txt2 = txt1;
        this.connAnyWEB = connAnyWEB;
        // Stored statically so that the static stamp2 can reach the account when it runs a partial
        // refund.
        StartBushali.umukozimushya = umukozimushya;
        System.out.println("Punzer.StartBushali.<init>()NODE  " + NODE);
        // Any SQLException inside setConnection is only written to the log area, so the
        // constructor still returns normally when the queue could not be wired.
        setConnection(dbNameSeries, IP, portSeries, txt2, webDBisMysql);
    }
    /**
     * Lower bound on ID_STRING for reading WEB.RECIEVED_SAGE. It starts at 0 and then receives the
     * value returned by oldVsdcApitoBushali, which is the ID_STRING of the last raw row that call
     * read.
     */
    int MINIMUM_uruyuki = 0;

    /**
     * Builds the single handler and tax pair, checks the VSDC port, imports raw requests on Derby,
     * reads the integration parameters and finally creates TwaraUruyuki with every statement and
     * query it needs. connectionURL only appears in log text; DbHandler and Taxes receive the IP
     * and database name themselves.
     */
    private void setConnection(String dbNameSeries, String IP, int portSeries, JTextArea txt2, boolean webDBisMysql) {
        dbHandlers = new DbHandler[1];
        taxes = new Taxes[1];

        System.out.println("+++++++++++++++++" + dbNameSeries);

        String databaseName = dbNameSeries;
        String connectionURL = "jdbc:derby://" + IP + ":1527/" + databaseName;
        try {
            dbHandlers[0] = new DbHandler(IP, databaseName, "");
            taxes[0] = new Taxes(IP, databaseName, portSeries, umukozimushya.NAMES_ACCOUNT);
            txt2.append("\n GOOD " + connectionURL);
            // The VSDC must answer the ID request with a non-empty reply that does not contain
            // ERROR. Otherwise a dialog shows and the process exits with status 0, so TwaraUruyuki
            // is not started without a reachable signing port.
            String sdc = RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, portSeries, "PUNZER", IP);
            if (sdc != null && !sdc.equals("") && !sdc.contains("ERROR")) {
                txt2.append("\n sdc ID: " + sdc + " on Port :" + portSeries);
            } else {
                txt2.append("\n VSDC on port " + portSeries + " is not accessible");
                JOptionPane.showMessageDialog(null, " CLOSING INNACCESSIBLE PORT " + portSeries);
                System.exit(0);
            }

            System.out.println("+++++++++++++++++");
            String reasonOfError = "";
            String dbname = "";
            txt2.append("\n Fetching API...");
            // On Derby the queue tables live in the web schema, so dbname becomes the web. prefix
            // used by every query below. Pending raw rows are also turned into call rows first, so
            // the first query already sees them. On MySQL the prefix stays empty and no import
            // runs.
            if (!(webDBisMysql)) {
                MINIMUM_uruyuki = oldVsdcApitoBushali(connAnyWEB, mytin, NODE, MINIMUM_uruyuki);
                dbname = "web.";
            }

            // Selects open, non-purchase calls for this TIN and node; purchase calls are read
            // separately through queryPurchase.
            String sql = "SELECT  * FROM " + dbname + "vsdc_recieve_call where STATUS_CALL='OPEN' AND TIN ='" + mytin + "' AND NODE=" + NODE + " and FLAG!='PURCHASE'";
            System.out.println(sql);
            // Each setup step appends its SQL or statement to the static reasonOfError trail,
            // which kora mails out when a response cannot be stored.
            reasonOfError += " TWO " + sql;
            // Listing, updating and legacy updating each get their own scrollable, updatable
            // statement. Re-executing a JDBC Statement closes its open ResultSet, so sharing one
            // statement would end the loop over open calls.
            Statement st = connAnyWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError += " createStatement st " + st;
            Statement stUPDATE = connAnyWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            Statement stUPDATEold = connAnyWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError += " createStatement stUPDATE " + stUPDATE;

            PreparedStatement psInsert;
            Statement stList = connAnyWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError += " createStatement stList " + stList;
            System.out.println("565656556");
            String sql2 = "";
            // Fifteen columns in the order insertResponse binds them. MySQL gets back-quoted names
            // on the unqualified table; Derby gets the web schema.
            if (webDBisMysql) {
                sql2 = " INSERT INTO `vsdc_response` (`TIN`, `NUM`, `FLAG`, `YSDCID`, `YSDCINTDATA`, `YSDCREGSIG`, `YSDCRECNUM`, `YSDCITEMS`,`YSDCMRCTIM`,`YSDCMRC`,`YSDSTATUS`,`INVOICE_AMOUNT`,`VCIS_DB_INVOICE`,`REFERENCE`,`YSDCTIME`)";
            } else {
                sql2 = " INSERT INTO web.vsdc_response (TIN, NUM, FLAG, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,REFERENCE,YSDCTIME)";
            }
            reasonOfError += " sql2 " + sql2;
            psInsert = connAnyWEB.prepareStatement(sql2 + "  values (?,?,?, "
                    + "?,?,?, "
                    + "?,?,?,?,?,?,?,?,?)");
            System.out.println("565656556");

            // The legacy response tables are always addressed in the WEB schema. The sale insert
            // takes 12 values, and the refund insert adds ID_REFERENCE as a 13th, matching
            // insertResponseOld.
            String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
            PreparedStatement psInsertold = connAnyWEB.prepareStatement(sql2Old + "  values (?,?,?, "
                    + "?,?,?, "
                    + "?,?,?,?,?,?)");

            String sql2OldRefund = " INSERT INTO WEB.sdc_refund ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME,ID_REFERENCE)";
            PreparedStatement psInsertRefundold = connAnyWEB.prepareStatement(sql2OldRefund + "  values (?,?,?, "
                    + "?,?,?, "
                    + "?,?,?,?,?,?,?)");
            System.out.println(" TwaraUruyuki ");

            // The inventory, Z report and purchase queries use the same schema prefix and TIN
            // filter and are handed to TwaraUruyuki; only the inventory and Z report queries also
            // filter by node.
            String sqlInventory = "SELECT * FROM " + dbname + "VSDC_RECIEVE_CALL_INVENTORY where status_call='OPEN' and tin='" + mytin + "' and node=" + NODE + " ";
            String zreport_q = "select * from " + dbname + "VSDC_RECIEVE_ZREQUEST where status_call='OPEN' and tin='" + mytin + "' and node=" + NODE + " ";
            String queryPurchaseDetails = "select * from " + dbname + "vsdc_recieve_call_items where tin='" + mytin + "'  and flag = 'PURCHASE'";

            String queryPurchase = "select * from " + dbname + "vsdc_recieve_call where status_call='OPEN' and tin='" + mytin + "'  and flag = 'PURCHASE'";

            // Integration settings are loaded once per connection. UNIQUE_NAME_ONLY is a static
            // flag shared with Integration, and it switches how respondWebService generates
            // product codes.
            Integration.UNIQUE_NAME_ONLY = Db_Integration.getString("UNIQUE_NAME_ONLY", dbHandlers[0].statDraft).equals("YES");
            receiveAlerts = dbHandlers[0].getParam("INTEGRATION_RECEIVE_ALERTS", "RUN").equals("YES");
            emailRecp = dbHandlers[0].getParam("INTEGRATION_EMAIL_RECEIVERS", "RUN");
            myCompany = dbHandlers[0].getRRA("company");
            System.out.println("Company " + myCompany + " UNIQUE_NAME_ONLY " + Integration.UNIQUE_NAME_ONLY + " INTEGRATION_RECEIVE_ALERTS " + receiveAlerts + "\nemailRecp : " + emailRecp);

            // TwaraUruyuki receives every statement, prepared insert and query built above, and a
            // new BUshaliRuma is built around it; no reference to that BUshaliRuma is kept here.
            TwaraUruyuki uruyuki = new TwaraUruyuki(st, NODE, stList, stUPDATE, mytin, dbname, dbHandlers, portSeries, psInsert, taxes, webDBisMysql, txt2, sql, connAnyWEB, stUPDATEold, psInsertold, psInsertRefundold, sqlInventory, zreport_q, queryPurchase, queryPurchaseDetails);
            new BUshaliRuma(uruyuki);
            System.out.println(NODE + " TwaraUruyuki webDBisMysql " + webDBisMysql);
        } catch (SQLException ex) {
            txt2.append("\n FAIL " + connectionURL + "   " + ex);
        }
    }

    /**
     * Parses a raw request with XmlToIshyiga and decides which node must process it. Without both
     * FLAG and NUM it returns an empty IshyigaResponse. An empty or null XML shows a dialog but is
     * still parsed.
     */
    public static IshyigaResponse getNumFlag(String incomingXML, int ID_STRING, Statement stateNode, String tin) {
        String num = "";
        String flag = null;
        if (incomingXML == null || incomingXML.equals("")) {
            JOptionPane.showMessageDialog(null, " SHIMAMA HERE  " + tin);
        }
        XmlToIshyiga xm = new XmlToIshyiga(incomingXML);
        if (xm.getFLAG() != null && xm.getNUM() != null) {
            flag = xm.getFLAG();
            num = xm.getNUM();
            // Spreads requests over nodes numbered from 1. With UMUBARE_WINZUKI 3, ID_STRING 10
            // gives 10 % 3 + 1 = 2, and ID_STRING 12 gives node 1.
            int node = ID_STRING % EagleAutoStartMain.UMUBARE_WINZUKI + 1;
            System.out.println(EagleAutoStartMain.UMUBARE_WINZUKI + "  " + ID_STRING + "(ID_STRING % EagleAutoStartMain.UMUBARE_WINZUKI) " + ID_STRING % EagleAutoStartMain.UMUBARE_WINZUKI);
            // A refund goes to the node that holds the original sale. The first choice is the node
            // of the INVOICE call row with the same number and TIN. When there is none, it is node
            // 1 or 2, depending on whether app.invoice holds the reference.
            if (flag.equalsIgnoreCase("Refund") || flag.equalsIgnoreCase("Partial_Refund")) {
                node = getNodeForRefund(num, stateNode, tin);
                if (node == -1) {
                    node = getNodeForRefundPUNZER(num, stateNode);
                }
            }
            return new IshyigaResponse(num, flag, xm, node);
        } else {
            return new IshyigaResponse(null, null, null);
        }
    }

    // node 1 when the invoice exists in app.invoice, node 2 otherwise
    private static int getNodeForRefundPUNZER(String num, Statement stateNode) {
        // Starts at -1 so a SQL failure reaches the caller as -1; after a successful query it ends
        // as 1 or 2.
        int node = -1;
        try {
            String sql = "select id_invoice from app.invoice where reference=?  ";
            System.out.println(sql);
            // Runs against the connection behind stateNode, so the app schema must be reachable
            // from the queue connection.
            try (PreparedStatement ps = stateNode.getConnection().prepareStatement(sql)) {
                ps.setString(1, num);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    node = 1;
                }
                rs.close();
            }
            if (node == -1) {
                node = 2;
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "MENEKA getNodeForRefundPUNZER \n" + e);
        }
        return node;
    }

    /**
     * Returns the node stored on the INVOICE call row with this number and TIN. When several rows
     * match, the last one read wins; -1 means no row or a SQL failure.
     */
    private static int getNodeForRefund(String num, Statement stateNode, String tin) {
        int node = -1;
        try {
            String sql = "select node from web.VSDC_RECIEVE_CALL where FLAG='INVOICE' and num=? and tin=? ";
            System.out.println(sql);
            try (PreparedStatement ps = stateNode.getConnection().prepareStatement(sql)) {
                ps.setString(1, num);
                ps.setString(2, tin);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    node = rs.getInt(1);
                }
                rs.close();
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "MENEKA\n" + e);
        }
        return node;
    }

    /**
     * Rebuilds a stored response from web.vsdc_response for a number, TIN and flag, so an already
     * signed request can be replayed. The last matching row wins. Null means no row or a SQL
     * error, which is only printed. Partial refunds also carry the REFERENCE column as
     * id_reference.
     */
    static IshyigaResponse getReponseExist(String num, String tin, String flag, Statement st) {
        IshyigaResponse isresp = null;
        String sql = "select * from web.vsdc_response where num=? and tin=? and flag=? ";
        try (PreparedStatement ps = st.getConnection().prepareStatement(sql)) {
            ps.setString(1, num);
            ps.setString(2, tin);
            ps.setString(3, flag);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                isresp = new IshyigaResponse(rs.getString("NUM"), rs.getString("YSDCTIME"), rs.getString("YSDCID"), rs.getString("YSDCINTDATA"),
                        rs.getString("YSDCREGSIG"), rs.getString("YSDCRECNUM"), rs.getInt("YSDCITEMS"), rs.getString("YSDCMRCTIM"), rs.getString("YSDCMRC"), rs.getDouble("INVOICE_AMOUNT"), rs.getInt("VCIS_DB_INVOICE")
                );
                if (flag.toUpperCase().contains("PARTIAL_REFUND")) {
                    isresp.id_reference = rs.getString("REFERENCE");

                }
            }
            rs.close();
        } catch (SQLException ex) {
            System.err.println("byamenetse gukurura getReponseExist() " + ex);

        }
        return isresp;
    }

    /**
     * Writes one request into the call tables. ps1 takes the header with the 16 values of the
     * VSDC_RECIEVE_CALL insert, then ps2 takes one row per parsed line. A SQLException is printed
     * and rethrown, so oldVsdcApitoBushali can tell a duplicate import from other failures.
     */
    static void insertRequestToBush(IshyigaResponse ir, String ipComeFrom, String tin, PreparedStatement ps1, PreparedStatement ps2) throws SQLException, NullPointerException {
        try {
            ps1.setString(1, ipComeFrom);
            ps1.setString(2, ir.num);
            ps1.setString(3, tin);
            ps1.setString(4, ir.flag);
            ps1.setDouble(5, ir.xmlcheck.getEXCHANGE_RATE());
            // Bindings follow the insert's column order: the client name goes into BPINAM, the
            // user into SALFCY, the post date into INVDAT and the client TIN into BPCINV. kora
            // later reads these columns back into ReadFormatXml.
            ps1.setString(6, ir.xmlcheck.getCLIENTNAME());
            ps1.setString(7, ir.xmlcheck.getUSER());
            ps1.setString(8, ir.xmlcheck.getPOSTDATE());
            ps1.setString(9, ir.xmlcheck.getCURRENCY());
            ps1.setString(10, ir.xmlcheck.getCLIENTTIN());
            ps1.setDouble(11, ir.xmlcheck.getVAT());
            ps1.setDouble(12, ir.xmlcheck.getTOTAL());
            // The line count and the node are stored on the header, so a call row re-tagged in the
            // fallback pass belongs to this node from then on. The refund ID goes into REFERENCE.
            ps1.setInt(13, ir.xmlcheck.LINES.size());
            ps1.setInt(14, ir.node);
            ps1.setString(15, ir.xmlcheck.getID_REFUND());
            ps1.setString(16, ir.xmlcheck.getFILE_NAME());
            ps1.executeUpdate();
          
            for (int i = 0; i < ir.xmlcheck.LINES.size(); i++) {

                XmlToIshyiga.LIN lin = ir.xmlcheck.LINES.get(i);

                double QUANTITYDOUBLE = lin.getQUANTITY();

                double DISCOUNT = lin.getDISCOUNT();
                double ITEMPRICE = lin.getITEMPRICE();
                double TAXRATE = lin.getTAXRATE();

                ps2.setString(1, ir.num);
                ps2.setString(2, tin);
                ps2.setString(3, ir.flag);
                ps2.setString(4, lin.getITEMREFERENCE());
                ps2.setString(5, lin.getITEMNAME());
                // Only a rate of exactly 18 gets tax code B; any other rate, such as 0 or 15, gets
                // A. The rate is stored as given, here 18, and addProductilst later divides it by
                // 100.
                ps2.setString(6, (TAXRATE == 18 ? "B" : "A"));
                ps2.setDouble(7, TAXRATE);
                ps2.setDouble(8, DISCOUNT);
                ps2.setDouble(9, ITEMPRICE);
                ps2.setDouble(10, QUANTITYDOUBLE);
                // Items of a partial refund carry the refund ID in REFERENCE_ID, which
                // addProductilst and upDateTransaction use to tell partial refunds for the same
                // number apart. Items with other flags store an empty string.
                if (ir.flag.toUpperCase().contains("PARTIAL")) {
                    ps2.setString(11, ir.xmlcheck.getID_REFUND());
                } else {
                    ps2.setString(11, "");
                }

                ps2.executeUpdate();

            }
        } catch (SQLException ex) {
            System.out.println("Punzer.StartBushali.insertRequestToBush()---- \n " + ex);
            throw ex;
        }
    }


    /**
     * Imports raw requests from WEB.RECIEVED_SAGE into the call tables for one node. Each row is
     * parsed, routed by getNumFlag, given a normalised flag, inserted and its source row marked.
     * Duplicates replay any stored response, and malformed XML is recorded as an error response.
     * If no row in the window belongs to this node, a second pass takes over the rows of the least
     * busy node. Returns the ID_STRING of the last row read.
     */
    static int oldVsdcApitoBushali(Connection conn, String tin, int NODE, int MINIMUM_uruyuki) {
        String sql = "insert into web.VSDC_RECIEVE_CALL (ADRESS_RECIEVED, num, tin, flag,EXCHANGE_RATE,bpinam,salfcy,invdat,cur,bpcinv,total_vat,total_amount,items_counts,node,reference,FILE_NAME) "
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        String sql2 = "insert into web.VSDC_RECIEVE_CALL_ITEMS (NUM, TIN, FLAG, ITMREF,ITMDES,TAXCODE,TAXRATE,ITMDISCOUNT,UNITYPRICE,QUANTITY,REFERENCE_ID) values (?,?,?,?,?,?,?,?,?,?,?)";

        try {

            String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
            String sql2OldRefund = " INSERT INTO WEB.sdc_refund ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME,ID_REFERENCE)";
            PreparedStatement psInsertold = conn.prepareStatement(sql2Old + "  values (?,?,?, "
                    + "?,?,?, "
                    + "?,?,?,?,?,?)"
            );

            PreparedStatement psInsertRefundold = conn.prepareStatement(sql2OldRefund + "  values (?,?,?, "
                    + "?,?,?, "
                    + "?,?,?,?,?,?,?)");
            // stmt drives the window queries, state runs status updates and response lookups, and
            // stateNode is used by getNumFlag for refund routing.
            Statement stmt = conn.createStatement();
            Statement state = conn.createStatement();
            Statement stateNode = conn.createStatement();
            PreparedStatement psInsertInvoice = conn.prepareStatement(sql);
            PreparedStatement psInsertInvoiceItems = conn.prepareStatement(sql2);
            // The window starts at MINIMUM_uruyuki inclusive and is capped at fetchInArrivals rows
            // with Derby's FETCH FIRST syntax. There is no ORDER BY, so rows come in whatever
            // order the database returns them.
            String sqlQuery = "select ADRESS_RECIEVED,STRING_RECIEVED,ID_STRING,NUM from WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN' and  ID_STRING >= " + MINIMUM_uruyuki + " FETCH FIRST  "+EagleAutoStartMain.fetchInArrivals+"  ROWS ONLY ";
            System.out.println(sqlQuery);
            ResultSet rso = stmt.executeQuery(sqlQuery);

            String STRING_RECIEVED;
            IshyigaResponse ir = null;
            boolean byibuzeKamwe = false;

            while (rso.next()) {
                STRING_RECIEVED = rso.getString(2);
                // Updated for every row read, whatever its node, so the value returned is the ID
                // of the last row in the window.
                MINIMUM_uruyuki = rso.getInt("ID_STRING");
                String num = rso.getString(4);
                
                ir = getNumFlag(STRING_RECIEVED, MINIMUM_uruyuki, stateNode, tin);
                System.out.println(MINIMUM_uruyuki + "  " + MINIMUM_uruyuki + "   " + ir + " oldVsdcApitoBushali() compare " + (ir.node != NODE) + " ir node " + ir.node + " NODE " + ir.node);
                // Rows routed to another node stay OPEN for the instance serving that node.
                if (ir.node != NODE) {
                    continue;
                }
                // Records that at least one row in this window belongs to this node; while it
                // stays false, the fallback pass below runs.
                byibuzeKamwe = true;

                try {
                    if (ir.xmlcheck.xmlChecked() && ir.num != null) {
                        // Normalises the flag for the call tables. Sale becomes INVOICE and Refund
                        // becomes REFUND in any letter case. Partial_Refund and PROFORMA get one
                        // fixed spelling. Any other value is kept as received.
                        if (ir.flag.equalsIgnoreCase("Sale")) {
                            ir.flag = "INVOICE";
                        } else if (ir.flag.equalsIgnoreCase("Refund")) {
                            ir.flag = "REFUND";
                        } else if (ir.flag.equalsIgnoreCase("Partial_Refund")) {
                            ir.flag = "Partial_Refund";
                        } else if (ir.flag.equalsIgnoreCase("PROFORMA")) {
                            ir.flag = "PROFORMA";
                        }

                        try {
                            insertRequestToBush(ir, rso.getString(1), tin, psInsertInvoice, psInsertInvoiceItems);
                            // The source row is marked PROCESSING only after the header and all
                            // item inserts succeeded.
                            upDateTransactionOld(state, "PROCESSING", ir.num, ir.flag);
                        } catch (SQLException ex) {
                            // A duplicate is recognised only by the word duplicate appearing, in
                            // any case, in the exception's string form. Any other failure shows a
                            // dialog and skips the row, leaving it OPEN for a later pass.
                            if (!("" + ex).toLowerCase().contains("duplicate")) {
                                JOptionPane.showMessageDialog(null, ir.num + " WAIT  \n " + ex);
                                continue;
                            } else {
                                // A duplicate means this request was imported before. When its
                                // signed response already exists, it is copied into the legacy
                                // tables, stored under the flag Sale for an INVOICE. The source
                                // row is set to SUCCESS only if that copy worked. Without a stored
                                // response the row goes back to PROCESSING.
                                IshyigaResponse isresp = getReponseExist(ir.num, tin, ir.flag, state);
                                if (isresp != null) {
                                    isresp.flag = ir.flag;
                                    if("INVOICE".equals(ir.flag)){
                                        isresp.flag = "Sale";
                                    }
                                    boolean inserted = false;
                                    boolean updated = false;
                                    inserted = insertResponseOld(isresp, psInsertold, psInsertRefundold, "SUCCESS");
                                    if (inserted) {
                                        updated = upDateTransactionOld(state, "SUCCESS", ir.num, ir.flag);
                                        reasonOfError += " upDateTransaction " + updated;
                                    }
                                } else {
                                    upDateTransactionOld(state, "PROCESSING", ir.num, ir.flag);
                                }
                            }

                        }

                    } else {
                        // Reached when xmlChecked failed or the number is missing. The checker's
                        // error text is used only if it contains a semicolon. For an error a;b;c;d
                        // the response gets YSDCID b, receipt number c and MRC d, with ERROR
                        // signatures. A partial refund also takes a fifth part as its reference.
                        // Too few parts throw and end in the catch below.
                        System.out.println("ir.xmlcheck.error: " + ir.xmlcheck.error);
                        IshyigaResponse isresp = null;
                        if (!ir.xmlcheck.error.isEmpty() && ir.xmlcheck.error.contains(";")) {
                            String[] resIs = ir.xmlcheck.error.split(";");
                            Date date = new Date();
                            // Pattern h gives an hour from 1 to 12 with no AM/PM marker, so
                            // 14:05:09 is written as 2:05:09.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                            String formatedDate = sdf.format(date);
                            isresp = new IshyigaResponse(ir.num, formatedDate, resIs[1], "ERROR", "ERROR", resIs[2], 0, formatedDate, resIs[3], 0, 0);
                            isresp.flag = ir.flag;
                            boolean isPartial = isresp.flag.toUpperCase().equals("PARTIAL_REFUND");
                            if (isPartial) {
                                isresp.id_reference = resIs[4];
                            }

                        }

                        // With a usable error text, the source row becomes WRONG FORMAT and the
                        // error response goes to the legacy tables. Otherwise only a dialog shows
                        // and the row stays OPEN.
                        if (isresp != null) {
                            upDateTransactionOld(state, "WRONG FORMAT", isresp.num, isresp.flag);
                            insertResponseOld(isresp, psInsertold, psInsertRefundold, "ERROR");
                            System.out.println("" + ir.xmlcheck.error);
                        } else {
                            JOptionPane.showMessageDialog(null, ir.node + " WRONG FORMAT (VALIDATION): " + ir.num);
                        }

                        continue;
                    }

                } catch (Exception e) {
                    // Any exception while handling the row marks the source row ERROR. The empty
                    // flag makes upDateTransactionOld match on the number alone.
                    JOptionPane.showMessageDialog(null, "XML FAIL ERROR WITH NUM  : " + num + "   " + e);
                    
                    upDateTransactionOld(state, "ERROR", num, "");

                }
            }

            // nothing for this node: also take the requests of the node with the fewest open calls
            if (!byibuzeKamwe) {
                // Rows come in descending count order and the loop keeps the last one, so
                // nodeInaniwe ends as the node with the fewest open calls among nodes that have
                // any. With node 1 at 5 and node 3 at 2 it becomes 3; with no open calls it stays
                // NODE.
                String inaniwe = "SELECT count(FLAG) as counter,NODE FROM WEB.VSDC_RECIEVE_CALL WHERE   STATUS_CALL='OPEN' group by NODE order by counter desc";
                System.out.println(inaniwe);
                rso = stmt.executeQuery(inaniwe);
                int counter = EagleAutoStartMain.fetchInArrivals;
                int nodeInaniwe = NODE;
                while (rso.next()) {
                    counter = rso.getInt(1);
                    nodeInaniwe = rso.getInt(2);
                }
                // Reads the same kind of window again, now starting from the last ID_STRING of the
                // first pass.
                sqlQuery = "select ADRESS_RECIEVED,STRING_RECIEVED,ID_STRING,NUM from WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN' and  ID_STRING >= " + MINIMUM_uruyuki + " FETCH FIRST  "+EagleAutoStartMain.fetchInArrivals+"  ROWS ONLY ";
                System.out.println(sqlQuery);
                ResultSet rsoo = stmt.executeQuery(sqlQuery);

                ir = null;
                while (rsoo.next()) {
                    STRING_RECIEVED = rsoo.getString(2);
                    MINIMUM_uruyuki = rsoo.getInt("ID_STRING");
                    String num = rsoo.getString(4);
                    
                    ir = getNumFlag(STRING_RECIEVED, MINIMUM_uruyuki, stateNode, tin);
                    System.out.println(MINIMUM_uruyuki + "  " + MINIMUM_uruyuki + "   " + ir + " oldVsdcApitoBushali() compare " + (ir.node != NODE) + " ir node " + ir.node + " NODE " + ir.node);

                    // Rows routed to the least busy node are re-tagged to this node before the
                    // filter. insertRequestToBush then stores this node on the call row, so this
                    // instance signs them.
                    if (ir.node == nodeInaniwe) {
                        ir.node=NODE;
                    }

                    if (ir.node != NODE) {
                        continue;
                    }

                    try {
                        // Same handling as the first pass: flag normalisation, import with
                        // duplicate replay, and error responses for malformed XML.
                        if (ir.xmlcheck.xmlChecked() && ir.num != null) {
                            if (ir.flag.equalsIgnoreCase("Sale")) {
                                ir.flag = "INVOICE";
                            } else if (ir.flag.equalsIgnoreCase("Refund")) {
                                ir.flag = "REFUND";
                            } else if (ir.flag.equalsIgnoreCase("Partial_Refund")) {
                                ir.flag = "Partial_Refund";
                            } else if (ir.flag.equalsIgnoreCase("PROFORMA")) {
                                ir.flag = "PROFORMA";
                            }

                            try {
                                insertRequestToBush(ir, rsoo.getString(1), tin, psInsertInvoice, psInsertInvoiceItems);
                                upDateTransactionOld(state, "PROCESSING", ir.num, ir.flag);
                            } catch (SQLException ex) {
                                if (!("" + ex).toLowerCase().contains("duplicate")) {
                                    JOptionPane.showMessageDialog(null, ir.num + " WAIT  \n " + ex);
                                    continue;
                                } else {
                                    IshyigaResponse isresp = getReponseExist(ir.num, tin, ir.flag, state);
                                    if (isresp != null) {
                                        isresp.flag = ir.flag;
                                        if("INVOICE".equals(ir.flag)){
                                            isresp.flag = "Sale";
                                        }
                                        boolean inserted = false;
                                        boolean updated = false;
                                        inserted = insertResponseOld(isresp, psInsertold, psInsertRefundold, "SUCCESS");
                                        if (inserted) {
                                            updated = upDateTransactionOld(state, "SUCCESS", ir.num, ir.flag);
                                            reasonOfError += " upDateTransaction " + updated;
                                        }
                                    } else {
                                        upDateTransactionOld(state, "PROCESSING", ir.num, ir.flag);
                                    }
                                }

                            }

                        } else {
                            System.out.println("ir.xmlcheck.error: " + ir.xmlcheck.error);
                            IshyigaResponse isresp = null;
                            if (!ir.xmlcheck.error.isEmpty() && ir.xmlcheck.error.contains(";")) {
                                String[] resIs = ir.xmlcheck.error.split(";");
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                String formatedDate = sdf.format(date);
                                isresp = new IshyigaResponse(ir.num, formatedDate, resIs[1], "ERROR", "ERROR", resIs[2], 0, formatedDate, resIs[3], 0, 0);
                                isresp.flag = ir.flag;
                                boolean isPartial = isresp.flag.toUpperCase().equals("PARTIAL_REFUND");
                                if (isPartial) {
                                    isresp.id_reference = resIs[4];
                                }

                            }

                            if (isresp != null) {
                                // Unlike the first pass, a dialog is shown here before the error
                                // is recorded, which holds this loop until it is dismissed.
                                JOptionPane.showMessageDialog(null, "Check errornnnn:");
                                upDateTransactionOld(state, "WRONG FORMAT", isresp.num, isresp.flag);
                                insertResponseOld(isresp, psInsertold, psInsertRefundold, "ERROR");
                                System.out.println("" + ir.xmlcheck.error);
                            } else {
                                JOptionPane.showMessageDialog(null, ir.node + " WRONG FORMAT (VALIDATION): " + ir.num);
                            }

                            continue;
                        }

                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "XML FAIL ERROR WITH NUM  : " + num + "   " + e);
                        upDateTransactionOld(state, "ERROR", num, "");
                    }
                }

            }

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "WAIT: " + ex);
        } catch (NullPointerException eb) {
            JOptionPane.showMessageDialog(null, "2 WAIT: " + eb);
        }
        return MINIMUM_uruyuki;
    }

    /**
     * Loads the stored item rows of one call and turns each into a Product in rfx.productilst.
     * Rows are matched by number, TIN and flag, plus REFERENCE_ID for partial refunds. The list is
     * assigned even after a SQL error, so a failed query leaves an empty or partial list.
     */
    static void addProductilst(Statement stList, DbHandler db, ReadFormatXml rfx, String dbname, boolean isMysql) {
        LinkedList<Product> itemList = new LinkedList<>();
        int i = 0;
        String sql = "";
        try {
            String andref = "";
            if (rfx.flag.toUpperCase().contains("PARTIAL")) {
                andref = " and REFERENCE_ID=? ";
            }
            if (isMysql) {
                sql = "SELECT * FROM " + dbname + "vsdc_recieve_call_items where `NUM`=? AND `TIN`=? AND `FLAG`=? " + andref;
            } else {
                sql = "SELECT * FROM " + dbname + "vsdc_recieve_call_items where NUM=? AND TIN=? AND FLAG=? " + andref;

            }

            // When IGNORE_DISCOUNT is YES, every line discount is dropped, so the net price equals
            // the converted unit price.
            boolean ignoreDiscount = db.getParam("IGNORE_DISCOUNT", "RUN").equals("YES");
            System.out.println(ignoreDiscount+" ignoreDiscount sql  " + sql);
            try (PreparedStatement ps = stList.getConnection().prepareStatement(sql)) {
                ps.setString(1, rfx.NUM);
                ps.setString(2, rfx.MYTIN);
                ps.setString(3, rfx.flag);
                // The fourth parameter exists only when the partial filter was appended.
                if (!andref.isEmpty()) {
                    ps.setString(4, rfx.REFERENCE_PART);
                }
                try (ResultSet outResult = ps.executeQuery()) {
                    while (outResult.next()) {
                        i++;

                        String code = outResult.getString("ITMREF");
                        String productName = outResult.getString("ITMDES");
                        double qty = outResult.getDouble("QUANTITY");
                        // Amounts are converted with the call's exchange rate, and the rate
                        // becomes a fraction. Unit price 10, discount 1 and exchange rate 1000
                        // give price 10000, discount 1000 and net 9000; TAXRATE 18 gives 0.18.
                        double price = outResult.getDouble("UNITYPRICE") * rfx.EXCHANGE_RATE;
                        double discount = outResult.getDouble("ITMDISCOUNT") * rfx.EXCHANGE_RATE;
                        double TAXRATE = outResult.getDouble("TAXRATE") / 100;
                        if (ignoreDiscount) {
                            discount = 0;
                        }
                        double pricee = price - discount;
                        // A net price of exactly zero is replaced by 0.00001, so a fully
                        // discounted line still carries a price above zero.
                        if (pricee == 0) {
                            pricee = 0.00001;
                        }

                        // Lines are numbered from 1 in read order. The price before discount is
                        // passed as the last argument, and every line gets NOSTOCK and the same
                        // fixed class values.
                        Product prod = new Product(i, code, productName, 0, pricee, qty, "CLOUD", TAXRATE, price);
                        prod.suivie_lot = "NOSTOCK";
                        prod.codeCls = "4322261100";
                        prod.itemClass = "2";
                        // A stored TAXCODE wins. Otherwise the code comes from the rate fraction:
                        // with currency GHS a rate of 0.15 gives B, elsewhere 0.18 gives B, and
                        // every other rate gives A.
                        if (outResult.getString("TAXCODE") != null) {
                            prod.tax_code = outResult.getString("TAXCODE");
                        } else {
                            if(Main.devise.equals("GHS")){
                                 prod.tax_code = (prod.tva == 0.15? "B" : "A");
                            }else{
                                 prod.tax_code = (prod.tva == 0.18? "B" : "A");
                            }
                        }
                        // The levy and category columns are read for every row, so the items table
                        // must define them on both database types.
                        prod.levy_A = outResult.getDouble("LEVY_A");
                        prod.levy_B = outResult.getDouble("LEVY_B");
                        prod.levy_C = outResult.getDouble("LEVY_C");
                        prod.levy_D = outResult.getDouble("LEVY_D");
                        prod.ITEM_CATEGORY = outResult.getString("ITEM_CATEGORY");
                        itemList.add(prod);
                    }
                }

            }
        } catch (SQLException e) {
            System.err.println(" xxxxxxxxxxxwww " + e);
        }
        rfx.productilst = itemList;
    }

    /**
     * Static diagnostic trail that kora, stamp2 and oldVsdcApitoBushali append to at each step;
     * kora mails its whole content when a response can be neither stored nor marked.
     */
    static String reasonOfError = "";

    /**
     * Processes every row of an open-call result set. For each row it builds a ReadFormatXml,
     * loads its items, signs it through stamp2 and stores the answer in vsdc_response, and on
     * Derby also in the legacy tables. It then updates the call status and posts the callback. A
     * 12-field answer is a signed success; any other field count is handled as an error.
     * Exceptions while parsing an answer propagate out of the loop.
     */
    public static void kora(ResultSet rs, Statement stList, Statement stUPDATE, Statement stUPDATEOld, String mytin, String dbname, DbHandler[] dbHandlers,
            int portSeries, PreparedStatement psInsert, PreparedStatement psInsertold, PreparedStatement psInsertoldRefund, Taxes[] taxes, int NODE, boolean isMysql, JTextArea txt2
    ) throws Throwable {

        while (rs.next()) {
            if (tracking_mode) {
                JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE KURYAMA ");
            }
            String tinClient = "";

            // A missing client TIN becomes an empty string rather than null.
            if (rs.getString("BPCINV") != null) {
                tinClient = rs.getString("BPCINV");
            }

            ReadFormatXml rfx = new ReadFormatXml(
                    rs.getString("SALFCY"), rs.getString("FLAG"), rs.getString("NUM"), rs.getString("INVDAT"), rs.getString("CUR"), rs.getDouble("EXCHANGE_RATE"), tinClient, rs.getString("BPINAM"), mytin,
                    rs.getDouble("TOTAL_VAT"), rs.getDouble("TOTAL_AMOUNT"), rs.getInt("ITEMS_COUNTS"), rs.getString("REFERENCE"), null, 1
            );
            // FILE_NAME is read only for databases whose name contains a specific marker;
            // respondWebService does extra printing for the same databases.
            if (DbHandler.dbName.toUpperCase().contains("RADIANT")) {
                rfx.FILE_NAME = rs.getString("FILE_NAME");
            }

            // TOTAL_LEVY is read only for GHS calls.
            if (rfx.CUR != null && rfx.CUR.equals("GHS")) {
                rfx.TOT_LEVIES = rs.getDouble("TOTAL_LEVY");
            }
            reasonOfError += " ReadFormatXml... F " + rfx;
            rfx.CALLBACK = rs.getString("CALLBACK");

            addProductilst(stList, dbHandlers[0], rfx, dbname, isMysql);
            reasonOfError += " addProductilst... F ";
            if (tracking_mode) {
                JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE GUSINYA ");
            }

            String res = stamp2(rfx, dbHandlers[0], portSeries, taxes[0]);
           
            System.err.println(">>>>>>>>>>>>>>>>>>>response refund>>" + res);
            reasonOfError += " resultat " + res;
            // An answer that is null or has no semicolon cannot be parsed. The failure is logged
            // as a Reversible_activity and the process exits with status 0, leaving the call row
            // OPEN.
            if (res == null || !res.contains(";")) {
                Reversible_activity rv = new Reversible_activity(0, Reversible_db.now(), "ERP/GETRESPONSEWEB", "INVOICE", "GET RESPONSE FAILED", rfx.SALFCY, taxes[0].MRC, res + " \n EXITING STAMP IS RESPONDING WRONG FORMAT  " + rfx.NUM, 0, null);
                Reversible_db.insertActivity(rv, dbHandlers[0].connDraft);
                System.exit(0);
            }
            String STATUS = "SUCCESS";

            String[] resArray = res.split(";");
            // STATUS was just set to SUCCESS, so only the field count decides: 12 fields keep
            // SUCCESS, and any other count gives ERROR.
            if (STATUS.contains("ERROR") || resArray.length != 12) {
                STATUS = "ERROR";
            }
            reasonOfError += " resArray " + Arrays.toString(resArray);
            reasonOfError += " resArray.length " + resArray.length;

            IshyigaResponse isresp = null;
            if (resArray.length == 12) {
                // Field positions of a signed answer: 0 number, 1 MRC time, 2 SDC ID, 3 internal
                // data, 4 signature, 5 receipt number, 6 item count, 7 SDC time, 8 MRC, 9 local
                // invoice ID, 10 amount, 11 reference, where 0 means none. A non-numeric count, ID
                // or amount throws out of kora.
                isresp = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], Double.parseDouble(resArray[10]), Integer.parseInt(resArray[9]));
                isresp.flag = rfx.flag;
                if (!(resArray[11].equals("0"))) {
                    isresp.id_reference = resArray[11];
                }
                reasonOfError += " isresp " + isresp;

                // The response is stored before the call row is touched, and the row is updated
                // only when that insert worked, so a failed insert leaves the call row OPEN.
                boolean inserted = insertResponse(isresp, rfx, psInsert, STATUS);
                reasonOfError += " insertResponse " + inserted;
                boolean updated = false;
                if (inserted) {
                    updated = upDateTransaction(stUPDATE, STATUS, rfx, dbname);
                    reasonOfError += " upDateTransaction " + updated;
                    txt2.append("\n SUCCESS..." + res);
                }

                // Derby only. Once the new tables are updated, the answer is copied to
                // sdc_response or sdc_refund, and the raw WEB.RECIEVED_SAGE row gets the same
                // status. A failure there is logged as a Reversible_activity.
                if (!isMysql) {
                    if (updated) {
                        inserted = insertResponseOld(isresp, psInsertold, psInsertoldRefund, STATUS);
                        reasonOfError += " insertResponse " + inserted;
                        if (inserted) {
                            updated = upDateTransactionOld(stUPDATE, STATUS, rfx.NUM, rfx.flag);
                            reasonOfError += " upDateTransaction " + updated;
                        }
                        if (!(updated)) {
                            Reversible_activity rv = new Reversible_activity(0, Reversible_db.now(), "ERP/START BUSHALI/KORA 530", "SDC_RESPONSE", "UPATE RESPONSE FAILED", rfx.SALFCY, taxes[0].MRC, res + " " + rfx.NUM, 0, null);
                            Reversible_db.insertActivity(rv, dbHandlers[0].connDraft);

                        }
                    }
                }
                // On Derby, inserted and updated now hold the legacy results. The failure mail
                // with the whole reasonOfError trail is sent only when both of the last steps
                // failed.
                if (!(inserted || updated)) {
                    System.err.println("............ERROR>>> BUSHALI UPDATE AND INSERT  FAIL");
                    new SendMail(emailRecp, "BUSHALI UPDATE AND INSERT  FAIL", "IKIBAZO: \n " + reasonOfError, "MTN");
                }
            } else {
                // Error answer, which needs at least four fields. The new response table stores
                // the local number, field 0 as SDC ID, field 1 as internal data, and fields 2 and
                // 3 joined as the signature. An answer a;b;c;d gives SDC ID a, internal data b and
                // signature cd.
                System.out.println("............NDIMOOOOOO");
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                String formatedDate = sdf.format(date);
                isresp = new IshyigaResponse(rfx.NUM, formatedDate, resArray[0], resArray[1], resArray[2] + resArray[3], "", 0, formatedDate, "", 0, 0);
                isresp.flag = rfx.flag;
                reasonOfError += " isresp " + isresp;
                // A partial refund error carries its reference in field 4; the no-invoice answer
                // built in stamp2 puts REFERENCE_PART there.
                boolean isPartial = isresp.flag.toUpperCase().equals("PARTIAL_REFUND");
                System.err.println("............NDAKOMEJE?");
                if (isPartial) {
                    isresp.id_reference = resArray[4];
                }
                System.out.println("............isresp?" + isresp);

                boolean inserted = insertResponse(isresp, rfx, psInsert, STATUS);

                reasonOfError += " insertResponse " + inserted;
                boolean updated = false;
                // Partial refunds mark their call row by the reference taken from the answer;
                // other flags mark it by number, TIN and flag.
                if (!isPartial) {
                    updated = upDateTransaction(stUPDATE, STATUS, rfx, dbname);
                } else {
                    updated = upDateTransactionPartiel(stUPDATE, STATUS, rfx, dbname, isresp.id_reference);
                }
                reasonOfError += " upDateTransaction " + updated;

                // The legacy tables get a second view of the same error: field 0 as number, field
                // 1 as SDC ID, field 2 as receipt number and field 3 as MRC, with ERROR
                // signatures. This object is also the one mailed in alerts and posted to the
                // callback.
                isresp = new IshyigaResponse(resArray[0], formatedDate, resArray[1], "ERROR", "ERROR", resArray[2], 0, formatedDate, resArray[3], 0, 0);
                isresp.flag = rfx.flag;
                if (isPartial) {
                    isresp.id_reference = resArray[4];
                }

                if (!isMysql) {
                    if (updated) {
                        inserted = insertResponseOld(isresp, psInsertold, psInsertoldRefund, STATUS);
                        reasonOfError += " insertResponse " + inserted;
                        if (inserted) {
                            updated = upDateTransactionOld(stUPDATE, STATUS, rfx.NUM, rfx.flag);
                            reasonOfError += " upDateTransaction " + updated;
                        }
                    }
                }
                txt2.append("\n ERROR..." + res);
                if (!(inserted || updated)) {
                    System.err.println("............ERROR>>> BUSHALI UPDATE AND INSERT  FAIL");
                    new SendMail(emailRecp, "BUSHALI UPDATE AND INSERT  FAIL", "IKIBAZO: \n " + reasonOfError, "MTN");
                }
                // Alert mails go to each comma-separated address separately; a mailing failure is
                // only printed and does not stop the loop.
                if (receiveAlerts) {
                    String subject = " ALERTE ISHYIGA EBM ERROR ON " + isresp.num;
                    try {
                        String[] recp = emailRecp.split(",");
                        for (String receveur : recp) {
                            new SendMail(receveur, subject, isresp.emailMsg(""), myCompany + " " + mytin);
                        }

                    } catch (Throwable ex) {
                        System.err.println(" insertResponseToDbHappy " + ex);
                    }
                }
            }

            // The callback is posted for success and error alike, with STATUS passed to getToSend
            // to build the body.
            if (isresp != null) {
                if (rfx.CALLBACK != null && !rfx.CALLBACK.equals("")) {
                    oherezaCallBack(isresp.getToSend(mytin, STATUS), rfx.CALLBACK);
                }
            }

            if (tracking_mode) {
                JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE KURYAMA ");
            }
        }

    }

    /**
     * POSTs an XML body to the callback URL and returns the reply. The reply is read from the
     * input stream on HTTP 200 and from the error stream otherwise. Each line overwrites the one
     * before, so only the final line is returned, prefixed with three spaces. Any I/O failure
     * prints the trace and returns BYANZE.
     */
    static String oherezaCallBack(String toSend, String link) {
        try {
            URL url = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/xml");
            conn.setRequestProperty("Accept", "application/xml");
            String input = toSend;
            OutputStream os = conn.getOutputStream();
            // getBytes without an argument encodes with the platform default charset.
            os.write(input.getBytes());
            os.flush();
            System.out.println(conn.getResponseCode() + " +++++ " + conn.getResponseMessage());

            BufferedReader br;
            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            String output;
            String Send_AL = "";
            while ((output = br.readLine()) != null) {
                Send_AL = "   " + output + "\n";
            }
            conn.disconnect();
            return Send_AL;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "BYANZE";
    }

    /**
     * Builds a one-line status report of queue counts since a given time. Labels and counts are
     * appended with no separator, so an answer reads like RECEIVED OPEN 3CALLS OPEN 0PROCESSING
     * 1. The time is inserted as a string literal and compared as given. A SQL error returns
     * whatever was gathered so far.
     */
    static String mbwira(Statement st, String time) {
        String res = " ";
        String sql1 = "SELECT count(STATUS_CALL) FROM  web.vsdc_recieve_call_items where STATUS_CALL = 'OPEN'"
                + "AND  RECIEVE_TIME> '" + time + "' ";
        String sql2 = "select count(ADRESS_RECIEVED) from" + " WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN'  ";
        String sql3 = "select count(ADRESS_RECIEVED) from WEB.RECIEVED_SAGE where STATUS_CALL = 'PROCESSING'  ";

        String sql4 = "select count(YSDCRECNUM) from WEB.vsdc_response where YSDCMRCTIM > '" + time + "' ";
        String sql5 = "select count(YSDCRECNUM) from WEB.sdc_response where YSDCMRCTIM >  '" + time + "' ";
        String sqL6 = "select count(ID_INVOICE) from WEB.sdc_response where HEURE >  '" + time + "' ";

        try {

            // All queries run on one statement in turn; each executeQuery closes the previous
            // result set, so each count is fully read before the next query runs.
            ResultSet outResult = st.executeQuery(sql2);
            while (outResult.next()) {
                res += "RECEIVED OPEN " + outResult.getInt(1);
            }
            outResult = st.executeQuery(sql1);
            while (outResult.next()) {
                res += "CALLS OPEN " + outResult.getInt(1);
            }
            outResult = st.executeQuery(sql3);
            while (outResult.next()) {
                res += "PROCESSING  " + outResult.getInt(1);
            }

            outResult = st.executeQuery(sql4);
            while (outResult.next()) {
                res += "CALL RESP " + outResult.getInt(1);
            }

            outResult = st.executeQuery(sql5);
            while (outResult.next()) {
                res += "RECEIVED RESPO " + outResult.getInt(1);
            }

        } catch (
                SQLException e) {
            System.err.println("etch " + e);
        }
        return res;

    }

    /**
     * Signs one request and returns a semicolon-separated answer for kora. The prepaid structure
     * check must return OK, otherwise its message is returned as is. The flag then picks the path:
     * INVOICE or Sale, any flag containing REFUND, or PROFORMA. Any other flag returns OK
     * unchanged.
     */
    static String stamp2(ReadFormatXml invoices2, DbHandler db, int portNdiho, Taxes tax) {
        String response = ReadFormatXml.checkMtnPrepaidStructures(invoices2, db.stat, db.conn);
        reasonOfError += " response 1 " + response;

        System.out.println(" invoices2.flag  " + invoices2.flag);
        if (response.equals("OK")) {
            if (invoices2.flag != null) {

                // The seller from the request is set on the shared RRA client before any signing
                // call.
                tax.rraClient.employe = invoices2.SALFCY;
                if (invoices2.flag.equals("INVOICE") || invoices2.flag.equals("Sale")) {
                    response = respondWebService(invoices2, db, portNdiho, tax);
                    System.out.println("NDASHAKA FACTURE"+  response);
                    // An answer without exactly four fields gets a trailing 0 field. An 11-field
                    // signed answer thus becomes the 12 fields kora expects, while a four-field
                    // error stays as it is.
                    if(response.split(";").length != 4)
                        response += ";0";
                    reasonOfError += " response 2 " + response;

                } else if (invoices2.flag.toUpperCase().contains("REFUND")) {

                    // -1 means no local invoice has this number. The refund then fails with a
                    // nine-field error whose field 4 is REFERENCE_PART.
                    int ID_INVOICE = Db_Integration.getInvoiceRefence(db.stat, invoices2.NUM);
                    reasonOfError += " ID_INVOICE " + ID_INVOICE;
                    if (ID_INVOICE == -1) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                        String formatedDate = sdf.format(date);
                        response = invoices2.NUM + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;" + invoices2.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
                        reasonOfError += " response 3 " + response;
                    } else {
                        if (invoices2.flag.toUpperCase().contains("PARTIAL")) {
                            System.out.println("ref ref " + invoices2.REFERENCE_PART);
                            // A partial refund is applied only when no refund with this reference
                            // exists yet. Otherwise V_ALREADY_REFUNDED is logged, so a repeated
                            // request with the same reference is not refunded again. The stored
                            // refund answer is read in both cases.
                            boolean done = VoirFichier.getRefundIdRef(db.stat, ID_INVOICE, invoices2.REFERENCE_PART);
                            reasonOfError += " getRefundId " + done;
                            if (!done) {
                                reasonOfError += " tax " + tax;
                                db.annuleV4SilentPartly1(ID_INVOICE, umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "PARTIAL", db.conn, db.stat, db.statDraft, invoices2, invoices2.REFERENCE_PART, tax);
                                reasonOfError += " response 3 " + response;
                            } else {
                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", db.conn);
                                reasonOfError += " V_ALREADY_REFUNDED ";
                            }

                            // The reference is appended as the last field, which kora reads as
                            // field 11 of a 12-field answer.
                            response = DbHandler.getWebRefundPart(invoices2.NUM, db.stat, invoices2.REFERENCE_PART) + ";" + invoices2.REFERENCE_PART;
                            reasonOfError += " response 4 " + response;

                        } else {
                            // Full refunds follow the same rule through getRefundId and the draft
                            // connection, and end with 0 as the reference field.
                            boolean done = VoirFichier.getRefundId(db.stat, ID_INVOICE);
                            reasonOfError += " getRefundId " + done;
                            if (!done) {
                                reasonOfError += " tax " + tax;
                                db.annuleV4Silent1(ID_INVOICE, invoices2.SALFCY, tax.rraClient, "NS", "ALL", db.connDraft, db.stat, db.statDraft, tax, invoices2.FILE_NAME);
                                reasonOfError += " response 3 " + response;
                            } else {
                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", db.connDraft);
                                reasonOfError += " V_ALREADY_REFUNDED ";
                            }
                            response = DbHandler.getWebRefund(invoices2.NUM, db.statDraft) + ";0";
                            reasonOfError += " response 4 " + response;

                        }

                    }

                } else if (invoices2.flag.toUpperCase().equals("PROFORMA")) {
                    System.out.println("CIS KORA PROFO");
                    // A proforma answer always gets a trailing 0 field.
                    response = respondProfoWebService(invoices2, db, tax) + ";0";
                    System.out.println("PROFORMA YARANGIYE " + response);
                }
            }

        }
        return response;
    }

    /**
     * Creates and signs a proforma through DbHandler. The client is found or created by
     * NUM_AFFILIATIONa, and each product is found or created under the GROSSISTE tariff in the
     * request currency. Cashier.EndProformaWebSilent5 runs unless a proforma answer for EXT_KEY
     * and NUM already exists. Collected errors are shown in one dialog instead of signing. Returns
     * the stored answer, or an empty string.
     */
    public static String respondProfoWebService(ReadFormatXml xmlFormat, DbHandler db, Taxes tax) {
     
        int fact = -1;
        double totalprice = 0;
        double tvaPrice = 0;

        LinkedList<Product> productList2 = new LinkedList<Product>();

        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.stat, null);

        if (client == null) {
            // A new client gets its affiliation number as name and code, plus the request TIN, and
            // is then read back through the draft statement.
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "",0);
            Db_Integration.insertClient(client, " ", db.conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.statDraft, db.conn);
        }
        String errorHappend = "";
        if (client == null) {
            errorHappend += "\n CLIENT FAIL TO ENTER FATAL ERROR EXITING " + xmlFormat.NUM_AFFILIATIONa;
        }

        String response = "";
        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product prodInco = xmlFormat.productilst.get(i);
            // An unknown code is created with the next machine code and the incoming name, price
            // and rate, plus NOSTOCK and fixed class values, and is then looked up again.
            Product prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft,xmlFormat.CUR);
            System.out.println(DbHandler.dbName + "  Punzer.MYSQL_SERVER_API1  " + prod);

            if (prod == null) {
                int machine = Db_Integration.getMaxCodeMachine(db.statDraft) + 1;
                Product prodnew = new Product(machine, prodInco.productName, prodInco.currentPrice, prodInco.currentPrice, 1, "CLOUD", prodInco.tva);
                prodnew.code = prodInco.code;
                prodnew.suivie_lot = "NOSTOCK";
                prodnew.codeCls = "4322261100";
                prodnew.itemClass = "2";
               
                Db_Integration.insertProduct2(prodnew, " ", db.connDraft, db.statDraft);
                prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft,xmlFormat.CUR);
            }

            if (prod != null) {
                prod.tva = prodInco.tva;
                prod.qty = (int) prodInco.qty;
                prod.currentPrice = prodInco.currentPrice;
                prod.originalPrice = prodInco.originalPrice;
                prod.exp = "311225";
                prod.lot = "AUTO";
                prod.liv = "BLA01";
                prod.DEPOTVEND = "PRINCIPAL";
                prod.prix_revient = 0;
                prod.qty = prodInco.qty;
                // Totals treat prices as VAT-inclusive. A line of 118 at rate 0.18 adds 118 to the
                // total and 118 / 1.18 × 0.18 = 18 to VAT.
                totalprice += prod.currentPrice * prod.qty;
                double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
                tvaPrice += (h * prod.tva);

                productList2.add(prod);
            } else {
                errorHappend += "\n ITEM FAILS TO ENTER FATAL ERROR EXITING " + prodInco.code;
            }

        }

        String profo = null;

        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {

            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 2");

        // Signing happens only when no proforma answer is stored yet, so a repeated request gets
        // back the first answer.
        if (profo == null && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};

            // A non-zero CREDIT is treated as a fatal error for the request.
            if (xmlFormat.CREDIT != 0) {
                errorHappend += "\n ZERO INVOICE AT BILLING STAGE : FATAL ERROR EXITING ";
            }

            // Signing runs only when no error was collected; otherwise the collected messages
            // appear in one error dialog.
            if (errorHappend.equals("")) {
                System.out.println("NINJIYE KURI CURRENT");
                Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0', "",
                        "OK", "NON", "NON", "A FAIRE", "PROFORMA", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE", xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
                
                totalprice = 0;
                tvaPrice = 0;
                
                // The proforma is signed through Cashier.EndProformaWebSilent5, and the answer
                // re-read by EXT_KEY and NUM is what the method returns.
                fact = Cashier.EndProformaWebSilent5(db, current, tax);
                profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat);

            } else {
                JOptionPane.showMessageDialog(null, errorHappend, "FATAL ERROR", JOptionPane.ERROR_MESSAGE);

            }

        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }

        if (profo != null) {
            return profo;
        }

        return "";
    }

    /**
     * Creates and signs a sale invoice through DbHandler and Cashier.EndInvoiceSilent2. The client
     * is found by affiliation number and TIN or created, and an existing client's stored TIN is
     * checked unless VALIDATE_CLIENT_TIN is NO. Each line's product is found or created and the
     * totals are summed. Signing runs only when no answer is stored for EXT_KEY and NUM. Returns
     * the stored answer, a four-field B28 error, or NULL ANSWER.
     */
    public static String respondWebService(ReadFormatXml xmlFormat, DbHandler db, int portNdiho, Taxes tax) {
        int fact = -1;
        double totalprice = 0;
        double tvaPrice = 0;

        LinkedList<Product> productList2 = new LinkedList<Product>();

        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, xmlFormat.BPCINV, db.stat, db.conn);

        if (client == null) {
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "",0);
            Db_Integration.insertClient(client, " ", db.conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, xmlFormat.BPCINV, db.statDraft, db.conn);
        } else {

            // Any value of VALIDATE_CLIENT_TIN other than NO keeps the check on.
            boolean checkTIN = true;
            String parCheck = db.getParam("VALIDATE_CLIENT_TIN", "RUN");
            if (parCheck.equals("NO")) {
                checkTIN = false;
            }
            System.out.println("Check exist client tin validate=== " + checkTIN);
            if (checkTIN) {
                String myTin = Db_Integration.getClientCompteTIN(xmlFormat.NUM_AFFILIATIONa, db.stat);
                System.out.println(" ---- " + myTin);
                if (tracking_mode) {
                    JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE GUSINYA ");
                }
                // A missing stored TIN always rejects the request; a different TIN rejects it only
                // while ndimunini is true. The B28 answer has four fields, so stamp2 adds nothing
                // and kora takes its error path.
                if (myTin == null || (!myTin.equals(xmlFormat.BPCINV) && ndimunini)) {
                    xmlFormat.valid = false;
                    return xmlFormat.NUM + ";B28;" + ReadFormatXml.getError("B28") + ";" + xmlFormat.BPCINV + "#CHECK TAXNUMBER VALUE#" + (myTin == null ? "" : myTin);
                }
            } else {
                // With validation off, the TIN from the request replaces the client's TIN for this
                // invoice.
                client.TAX_NUMBER = xmlFormat.BPCINV;
            }

        }
        String errorHappend = "";
        if (client == null) {
            errorHappend += "\n CLIENT FAIL TO ENTER FATAL ERROR EXITING " + xmlFormat.NUM_AFFILIATIONa;
        }

        String response = "";
        boolean stocknisawa = true;
        Product prod = null;

        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product prodInco = xmlFormat.productilst.get(i);

            Product originalProduct = Db_Integration.getProductByCode(prodInco.code, db.statDraft);
            if (originalProduct != null) {
                // For a database whose name contains a specific marker, a line whose rate differs
                // from the stored product moves to a separate code: the tax code and the whole
                // part of the rate are appended in upper case. Rates arrive as fractions, so code
                // P1 with tax code b and rate 0.18 becomes P1B0.
                if (originalProduct.tva != prodInco.tva && DbHandler.dbName.contains("bralirwa")) {
                    String change = (prodInco.tax_code + (int) (prodInco.tva)).toUpperCase();
                    String newCode = prodInco.code + change;
                    prodInco.code = newCode;
                }
            }

            prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);
            System.out.println(DbHandler.dbName + " Punzer.222 " + prod);

            if (prod == null) {
                int machine = Db_Integration.getMaxCodeMachine(db.statDraft) + 1;
                Product prodnew = new Product(machine, prodInco.productName, prodInco.currentPrice, prodInco.currentPrice, 1, "CLOUD", prodInco.tva);
                // With UNIQUE_NAME_ONLY, the new product's code comes from DbHandler.methode
                // applied to the first five characters of the upper-cased name. Names of two to
                // four characters are padded with spaces first, so TEA yields TEA followed by two
                // spaces.
                if (Integration.UNIQUE_NAME_ONLY) {
                    if (prodInco.productName.length() < 5 && prodInco.productName.length() >= 2) {
                        prodInco.productName = prodInco.productName + "     ";
                    }
                    prodInco.code = DbHandler.methode(prodInco.productName.substring(0, 5).toUpperCase(), db.statDraft);
                }
                // The code is copied after the block above, so a generated code is the one stored
                // and looked up.
                prodnew.code = prodInco.code;
                prodnew.suivie_lot = "NOSTOCK";
                prodnew.codeCls = "4322261100";
                prodnew.itemClass = "2";
                Db_Integration.insertProduct2(prodnew, " ", db.connDraft, db.statDraft);
                prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);

            }

            if (prod != null) {
                prod.tva = prodInco.tva;
                prod.qty = (int) prodInco.qty;
                prod.currentPrice = prodInco.currentPrice;
                prod.originalPrice = prodInco.originalPrice;
                prod.exp = "311225";
                prod.lot = "AUTO";
                prod.liv = "BLA01";
                prod.DEPOTVEND = "PRINCIPAL";
                prod.prix_revient = 0;
                prod.qty = prodInco.qty;
                totalprice += prod.currentPrice * prod.qty;
                double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
                tvaPrice += (h * prod.tva);
                // For GHS installations, levies A, B and C take fixed values and levy D comes from
                // the request line.
                if (Main.devise.equals("GHS")) {
                    prod.levy_A = 2.5;
                    prod.levy_B = 2.5;
                    prod.levy_C = 1.0;
                    prod.levy_D = prodInco.levy_D;
                }
                productList2.add(prod);
            } else {
                errorHappend += "\n ITEM FAILED TO ENTER FATAL ERROR EXITING " + prodInco.code;
            }

        }

        String responseTransaction = null;

        // An answer already stored for EXT_KEY and NUM is returned without signing again. In late
        // post mode, a second lookup matches on the invoice data itself.
        if (xmlFormat.flag.equals("INVOICE")) {
            responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.statDraft, xmlFormat.SALFCY, db.connDraft);
            if (responseTransaction == null) {
                if (Main.COMPANY_LATE_POST_MODE) {
                    try {
                        Statement stato = db.connDraft.createStatement();
                        responseTransaction = DbHandler.getWebResponseByData(xmlFormat, db.statDraft, stato, db.connDraft);
                    } catch (SQLException ex) {
                        Logger.getLogger(StartPunzer.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } else if (xmlFormat.flag.equals("REFUND")) {
            responseTransaction = DbHandler.getWebRefund(xmlFormat.EXT_KEY, db.statDraft);
        }

        // Signing happens only when no stored answer was found.
        if (responseTransaction == null && stocknisawa) {
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
            if (xmlFormat.CREDIT != 0) {
                errorHappend += "\n ZERO INVOICE AT BILLING STAGE : FATAL ERROR EXITING ";
            }

            // Errors collected above, such as a missing client or product, block signing and are
            // shown together in one dialog.
            if (errorHappend.equals("")) {
                Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0',
                        MODE, xmlFormat.EXT_KEY, "NON", "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", Main.TARIF, xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);
                // The invoice date is today's cashier date, while SERVER_DATE keeps the date from
                // the request.
                current.SERVER_DATE = xmlFormat.INVDAT;

                if (tracking_mode) {
                    JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE KURYA ");
                }
                // -1 means signing failed, in which case the extra printing is skipped; the answer
                // is re-read from the database either way.
                fact = Cashier.EndInvoiceSilent2(db, current, true, portNdiho, tax, true);
                if (tracking_mode) {
                    JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE rurariye " + fact);
                }
                if (fact != -1) {
                    if (DbHandler.dbName.toUpperCase().contains("RADIANT")) {
                        db.printRetardRRASortedSilent(fact, "NS", xmlFormat.FILE_NAME, tax);
                    }
                }
                responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.statDraft, xmlFormat.SALFCY, db.connDraft);

            } else {
                JOptionPane.showMessageDialog(null, errorHappend, "FATAL ERROR", JOptionPane.ERROR_MESSAGE);

            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }
        if (responseTransaction != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + responseTransaction);
            return responseTransaction;

        }
        // Returned when no answer exists after signing; stamp2 then appends ;0 to it.
        return "NULL ANSWER";
    }

    /**
     * Binds one answer into the 15-column insert prepared in setConnection, in the same column
     * order. When the SDC time contains a slash, it is converted from dd/MM/yyyy HH:mm:ss to
     * yyyy-MM-dd HH:mm:ss.SSS and written back into the response. Any failure, including a parse
     * error, is printed and returns false.
     */
    public static boolean insertResponse(IshyigaResponse tr, ReadFormatXml rfx, PreparedStatement psInsert, String status) {
        try {
            psInsert.setString(1, rfx.MYTIN);
            psInsert.setString(2, tr.num);
            psInsert.setString(3, rfx.flag);
            psInsert.setString(4, tr.ysdcid);
            psInsert.setString(5, tr.ysdcintdata);
            psInsert.setString(6, tr.ysdcregsig);
            psInsert.setString(7, tr.ysdcrecnum);
            psInsert.setInt(8, tr.ysdcitems);
            psInsert.setString(9, tr.ysdcmrctim);
            psInsert.setString(10, tr.ysdcmrc);
            psInsert.setString(11, status);
            psInsert.setDouble(12, tr.INVOICE_AMOUNT);
            psInsert.setInt(13, tr.VCIS_DB_INVOICE);
            psInsert.setString(14, tr.id_reference);
            System.out.println(tr.ysdcmrctim + " +++++----- " + tr.ysdctime);

            if (tr.ysdctime.contains("/")) {
                Date dIsaha = formatter_pir.parse(tr.ysdctime);
                tr.ysdctime = DATEFORMAT.format(dIsaha);
            }
            psInsert.setString(15, tr.ysdctime);
            psInsert.executeUpdate();
            return true;
        } catch (SQLException e) {
            System.err.println("insertResponse " + e);
        } catch (Exception ex) {
            System.err.println("..............error>>>>>" + ex);
        }
        return false;
    }
    /**
     * Target format for stored SDC times, with milliseconds, so 14:07:09 becomes 14:07:09.000.
     */
    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Source format of SDC times written with slashes, day first.
     */
    static SimpleDateFormat formatter_pir = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Stores one answer in the legacy tables. Flags Refund or Partial_Refund, in any case, go to
     * the refund insert and bind ID_REFERENCE as a 13th value; every other flag goes to the sale
     * insert with 12 values. SQL errors are printed and other exceptions are dropped silently;
     * both return false.
     */
    public static boolean insertResponseOld(IshyigaResponse tr, PreparedStatement psInsertSale, PreparedStatement psInsertRefund, String status) {
        try {
            PreparedStatement psInsert = psInsertSale;
            if (tr.flag.equalsIgnoreCase("Refund") || tr.flag.equalsIgnoreCase("Partial_Refund")) {
                psInsert = psInsertRefund;
            }
            System.out.println(tr);

            psInsert.setString(1, tr.num);
            psInsert.setString(2, tr.ysdcid);
            psInsert.setString(3, tr.ysdcintdata);
            psInsert.setString(4, tr.ysdcregsig);
            psInsert.setString(5, tr.ysdcrecnum);
            psInsert.setInt(6, tr.ysdcitems);
            psInsert.setString(7, tr.ysdcmrctim);
            psInsert.setString(8, tr.ysdcmrc);
            psInsert.setString(9, status);
            psInsert.setDouble(10, tr.INVOICE_AMOUNT);
            psInsert.setInt(11, tr.VCIS_DB_INVOICE);
            System.out.println(tr.ysdcmrctim + " +++++----- " + tr.ysdctime);

            if (tr.ysdctime.contains("/")) {
                Date dIsaha = formatter_pir.parse(tr.ysdctime);
                tr.ysdctime = DATEFORMAT.format(dIsaha);
            }
            psInsert.setString(12, tr.ysdctime);

            if (tr.flag.equalsIgnoreCase("Refund") || tr.flag.equalsIgnoreCase("Partial_Refund")) {
                psInsert.setString(13, tr.id_reference);
            }
            psInsert.executeUpdate();

            return true;
        } catch (SQLException e) {
            System.err.println("insertResponse old" + e);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sets the status of one partial refund call, matched by TIN, number, flag and the given
     * reference. Returns false only on a SQL error, including when no row matched.
     */
    public static boolean upDateTransactionPartiel(Statement sU, String status, ReadFormatXml rxf, String dbname, String id_refund) {
        try {
            String createString1 = " update  " + dbname + "vsdc_recieve_call set STATUS_CALL=?  where TIN=? and NUM=?  and FLAG=? and reference=? ";
            System.out.println("Amahoro yajye::" + createString1);
            try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
                ps.setString(1, status);
                ps.setString(2, rxf.MYTIN);
                ps.setString(3, rxf.NUM);
                ps.setString(4, rxf.flag);
                ps.setString(5, id_refund);
                ps.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            System.err.println("Punzer.MYSQL_SERVER_API1.upDateTransaction()  " + ex);
            return false;
        }

    }

    /**
     * Sets the status of a call row by TIN, number and flag. For any flag containing PARTIAL it
     * adds the REFERENCE_PART filter, so only that partial refund changes. Returns true whenever
     * the statement ran, even if it matched no row.
     */
    public static boolean upDateTransaction(Statement sU, String status, ReadFormatXml rxf, String dbname) {
        try {
            String createString1 = " update  " + dbname + "vsdc_recieve_call set STATUS_CALL=?  where TIN=? and NUM=?  and FLAG=? ";
            boolean partial = rxf.flag.toUpperCase().contains("PARTIAL");
            if (partial) {
                createString1 += " AND REFERENCE=? ";
            }
            System.out.println(createString1);
            try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
                ps.setString(1, status);
                ps.setString(2, rxf.MYTIN);
                ps.setString(3, rxf.NUM);
                ps.setString(4, rxf.flag);
                if (partial) {
                    ps.setString(5, rxf.REFERENCE_PART);
                }
                ps.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            System.err.println("Punzer.MYSQL_SERVER_API1.upDateTransaction()  " + ex);
            return false;
        }
    }

    /**
     * Sets the status of raw rows in WEB.RECIEVED_SAGE by number. Only a flag equal to
     * PARTIAL_REFUND in any case adds the frag filter, bound to the flag itself. Every other flag,
     * including an empty one, updates all rows with that number.
     */
    public static boolean upDateTransactionOld(Statement sU, String status, String NUM, String flag) {
        try {
            String sqlQueryUp = "UPDATE WEB.RECIEVED_SAGE SET STATUS_CALL = ? WHERE num = ?  ";
            boolean partial = flag.toUpperCase().equals("PARTIAL_REFUND");
            if (partial) {
                sqlQueryUp += " and frag = ? ";
            }
            try (PreparedStatement ps = sU.getConnection().prepareStatement(sqlQueryUp)) {
                ps.setString(1, status);
                ps.setString(2, NUM);
                if (partial) {
                    ps.setString(3, flag);
                }
                ps.executeUpdate();
            }
            return true;
        } catch (SQLException ex) {
            System.err.println(" upDateTransactionOld " + ex);
            return false;
        }

    }

    /**
     * Starts a background thread that reads one batch of refund requests and hands it to
     * kwakwanyaRefund, which then keeps polling; each call starts one more such thread.
     */
    void refundWatcher(int modulo,  Connection[] listConn, Connection connMysql, String IP, int portSeries, Taxes[] taxes, DbHandler[] dbHandlers,JTextArea txt2) {
       
        Thread t = new Thread(() -> {
            LinkedList<ReceivedSage> laListe = dbHandlerPunzer.getClientRequestRefundOne(connMysql);
            kwakwanyaRefund(modulo, laListe, taxes, connMysql, listConn, portSeries, dbHandlers,txt2);
        });
        t.start();
    }

    /**
     * Endless refund loop over several databases. Each request is validated by readXMLJSON, and
     * invalid ones get sync status FORMAT. The original invoice is searched in the modulo
     * connections in turn; the first match picks its handler, connection, tax object and port
     * portSeries + i, so a match on the third database with portSeries 9000 signs on 9002.
     * Unmatched requests get a no-invoice answer. Any Throwable ends the loop and sends a mail.
     */
    static void kwakwanyaRefund(int modulo, LinkedList<ReceivedSage> laListe, Taxes[] taxes, Connection connMysql, Connection[] listConn, int portSeries, DbHandler[] dbHandlers, JTextArea txt2) {
        int port = portSeries;
        Taxes tax = Main.tax;
        try {
            String response;
            response = "";
            while (true) {
            for (ReceivedSage sunika : laListe) {
                boolean doit = PunzerStrike.readXMLJSON(sunika, txt2);
                if (!doit) {
                    dbHandlerPunzer.setSyncStatus(connMysql, sunika.id_string, "FORMAT");
                    continue;
                }
                boolean irimo = false;
                DbHandler dbOne = null;
                Connection connectionOne = null;
                for (int i = 0; i < modulo; i++) {
                    port = portSeries + i;
                    tax = taxes[i];
                    // A new statement is created on each connection for every lookup.
                    int ID_INVOICE = getOriginalInvoiceIDbyReference(listConn[i].createStatement(), sunika.num);
                    if (ID_INVOICE != -1) {
                        irimo = true;
                        dbOne = dbHandlers[i];
                        connectionOne = listConn[i];
                        break;
                    }
                }

                // Signing uses the handler, connection, port and tax object of the database where
                // the invoice was found.
                if (irimo && dbOne != null) {

                    PunzerStrike ps = new PunzerStrike(tax, txt2);
                        response = ps.processOne5(sunika, connectionOne, connMysql, port, tax, dbOne);
                        txt2.append("\n Response; " + port + ";" + response);
                    // Only a non-null answer other than ERROR is stored; otherwise nothing is
                    // written for this request here.
                    if (!(response == null || response.equals("ERROR"))) {

                        updateResponse2(sunika, response, connMysql, txt2);
                    } 
                } else {
                    txt2.append("\n NO INVOICE FOUND TO REFUND " + sunika.num);
                    updateNotFoundError(sunika, connMysql);
                }
            }
            // After a batch, the next one is fetched right away.
            laListe = dbHandlerPunzer.getClientRequestRefundOne(connMysql);
            txt2.append(" \n " + port + " hiting next laliste REFUND " + laListe.size());

            // An empty batch waits 15 seconds between fetches. An interrupt mails the error and
            // leaves the wait, and the outer loop then continues.
            while (laListe.isEmpty()) {
                try {
                    txt2.append(" \n la liste is empty REFUND sleep 15000 ");

                    Thread.sleep(15_000);
                    laListe = dbHandlerPunzer.getClientRequestRefundOne(connMysql);

                } catch (InterruptedException ex) {
                    new SendMail(PunzerStrike.emails, PunzerStrike.company + " - PUNZER ERROR", "IKIBAZO: " + ex, PunzerStrike.company);
                    break;
                }
            }
            }
        } catch (Throwable t) {
            System.err.println("Throwable " + t);
            new SendMail("support@support.example", "PUNZER ERROR", "IKIBAZO: " + t, "YEGO");
        }
    }

    static int getOriginalInvoiceIDbyReference(Statement st, String num) {
        return Db_Integration.getInvoiceRefence(st, num);
    }

    /**
     * Checks every pending refund against the modulo connections without processing it. A refund
     * whose invoice is found in none of them gets the no-invoice answer; found ones are only
     * logged. irimo turns false only after the last connection fails, so with modulo 0 every
     * request counts as found.
     */
    void refundXML(int modulo, Connection connMysql, Connection[] listConn) {
        System.out.println("ndi muri refund watcher");
        txt2.append("\n ALL REFUNDS CHECK  " + modulo);
        LinkedList<ReceivedSage> listRefunds = dbHandlerPunzer.getClientRequestRefund(connMysql);
        txt2.append("\n LIST REFUND  " + listRefunds.size());
        System.out.println("list refunds " + listRefunds.size());
        try {

            ReceivedSage rec;
            for (int k = 0; k < listRefunds.size(); k++) {
                boolean irimo = true;
                rec = listRefunds.get(k);
                int ID_INVOICE = -1;
                for (int i = 0; i < modulo; i++) {

                    ID_INVOICE = getOriginalInvoiceIDbyReference(listConn[i].createStatement(), rec.num);
                    if (ID_INVOICE == -1) {
                        if (i == modulo - 1) {
                            irimo = false;
                        }

                    } else {
                        break;
                    }
                }
                System.out.println(rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " --> NO INVOICE FOUND");
                if (!irimo) {
                    txt2.append("\n " + rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " --> NO INVOICE FOUND");
                    updateNotFoundError(rec, connMysql);
                } else {
                    txt2.append("\n INVOICE FOUND: " + rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " ");
                }

            }
        } catch (Exception e) {
            System.err.println("habaye ikibazo " + e);
        }
    }

    /**
     * Builds the nine-field no-invoice answer, with ERROR in fields 3 and 4, and stores it through
     * StartPunzer.updateResponse2.
     */
    static void updateNotFoundError(ReceivedSage rec, Connection con) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
        String formatedDate = sdf.format(date);
        String response = rec.num + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;ERROR;NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
        StartPunzer.updateResponse2(rec, response, con);
    }

    /**
     * Invoice signing on a given statement and connection. Products must already exist under
     * Main.TARIF; an unknown code shows a dialog and exits the process. Totals use the web prices,
     * the client TIN is kept only when valid, and EndInvoiceSilent3 signs only when no answer is
     * stored for a Sale or Refund flag. Returns the stored answer or an empty string.
     */
    public static String processInvoiceFinal2(ReadFormatXml xmlFormat, int port, Statement state, Connection conn, Taxes tax, DbHandler database) {
        int fact = -1;
        double totalprice = 0;
        double tvaPrice = 0;
        String tarif = Main.TARIF;
        LinkedList<Product> productList2 = new LinkedList<Product>();

        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        if (client == null) {
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "",0);
            Db_Integration.insertClient(client, " ", conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        }

        String response = "";
        boolean stocknisawa = true;

        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);

            Product prod = DbHandler.getProductCodeTarifPunzer(productfromweb.code, tarif, state);

            if (prod != null) {

                prod.tva = productfromweb.tva;
                if (prod.cond_bup != 0) {

                    prod.qty = (int) productfromweb.qty / prod.cond_bup;
                } else {
                    prod.qty = (int) productfromweb.qty;
                }

                System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
                totalprice += productfromweb.currentPrice * productfromweb.qty;
                double h = (productfromweb.currentPrice * productfromweb.qty) / (1 + prod.tva);
                tvaPrice += (h * prod.tva);
                productList2 = addProductInList(productList2, prod, productfromweb);
            } else {
                JOptionPane.showMessageDialog(null, " NULL PRODUCT " + productfromweb.code);
                System.exit(0);
            }

        }

        String profo = null;

        // Flags are matched case-sensitively by substring: any flag containing Sale looks up an
        // invoice answer, and any containing Refund looks up a refund answer.
        if (xmlFormat.flag.contains("Sale")) {
            profo = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, state, xmlFormat.SALFCY, conn);
            if (profo == null && Main.COMPANY_LATE_POST_MODE) {
                try {
                    Statement stato = conn.createStatement();
                    profo = DbHandler.getWebResponseByData(xmlFormat, state, stato, conn);
                } catch (SQLException ex) {
                    Logger.getLogger(StartPunzer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else if (xmlFormat.flag.contains("Refund")) {

            profo = DbHandler.getWebRefund(xmlFormat.EXT_KEY, state);
        }

        if (profo == null && stocknisawa) {
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
           // The client TIN is kept only when it has nine characters and parses as an int, as
           // 123456789 does. Otherwise it is cleared and the record is written to a timestamped
           // file under ERROR.
           if (xmlFormat.BPCINV != null && xmlFormat.BPCINV.length() == 9 && isInteger(xmlFormat.BPCINV)) {

                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {

                client.TAX_NUMBER = "";
                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date().getTime()) + "errorTin.txt");
            }

            Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0',
                    MODE, xmlFormat.EXT_KEY, "NON", "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", Main.TARIF, xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);
            fact = EndInvoiceSilent3(state, conn, current, port, tax);
            if (xmlFormat.flag.contains("Sale")) {
                profo = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, state, xmlFormat.SALFCY, conn);
                if (profo == null && Main.COMPANY_LATE_POST_MODE) {
                    try {
                        Statement stato = conn.createStatement();
                        profo = DbHandler.getWebResponseByData(xmlFormat, state, stato, conn);
                    } catch (SQLException ex) {
                        Logger.getLogger(StartPunzer.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else if (xmlFormat.flag.contains("Refund")) {

                profo = DbHandler.getWebRefund(xmlFormat.EXT_KEY, state);
            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }
        if (profo != null) {
            System.out.println("UZIKO MURI PROFO HARIMOOOOOOOOOOOOOOOOOOO:" + profo);
            if (fact != -1) {
                System.out.println("FFFFFFFFFILE NAME " + xmlFormat.FILE_NAME);
                // The extra printing runs only after a new signing, when fact is not -1, and only
                // for a database name containing a specific marker.
                if (DbHandler.dbName.contains("RADIANT")) {
                    database.printRetardRRASortedSilent(fact, "NS", xmlFormat.FILE_NAME, tax);
                }
            }
            return profo;
        }
        return "";
    }

    /**
     * Proforma signing on a given statement and connection. Products are looked up under
     * Main.TARIF, and any unknown code clears stocknisawa, so the proforma is not created. When no
     * answer is stored for EXT_KEY and NUM, the proforma is built and signed through
     * endProformaPunzer. Returns the stored answer or an empty string.
     */
    public static String respondProfoWebService(ReadFormatXml xmlFormat, int port, Statement state, Connection conn, Taxes tax) {
        int fact = -1;
        double totalprice = 0;
        double tvaPrice = 0;
        String tarif = Main.TARIF;
        LinkedList<Product> productList2 = new LinkedList<Product>();

        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        if (client == null) {
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "",0);
            Db_Integration.insertClient(client, " ", conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        }

        String response = "";
        boolean stocknisawa = true;

        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);

            Product prod = DbHandler.getProductCodeTarifPunzer(productfromweb.code, tarif, state);
            if (prod == null) {
                stocknisawa = false;
                continue;
            }
            prod.tva = productfromweb.tva;
            if (prod.cond_bup != 0) {

                prod.qty = (int) productfromweb.qty / prod.cond_bup;
            } else {
                prod.qty = (int) productfromweb.qty;
            }

            System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
            productList2 = addProductInList(productList2, prod, productfromweb);

        }
        System.out.println("NINJIYEMO MURI PROFORMA 1");
        String profo = null;

        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {

            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 2");

        if (profo == null && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            System.out.println("NINJIYE KURI BPCINV null" + xmlFormat.BPCINV != null);
            System.out.println("NINJIYE KURI BPCINV length" + xmlFormat.BPCINV.length());
            System.out.println("NINJIYE KURI BPCINV xmlFormat" + isInteger(xmlFormat.BPCINV));
            // Same nine-character integer rule for the client TIN as in processInvoiceFinal2.
            if (xmlFormat.BPCINV != null && xmlFormat.BPCINV.length() == 9 && isInteger(xmlFormat.BPCINV)) {
                System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);

                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {
                System.out.println("NINJIYE KURI andika");

                client.TAX_NUMBER = "";
                System.out.println("NINJIYE KURI andika");

                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date().getTime()) + "errorTin.txt");
            }
            System.out.println("NINJIYE KURI CURRENT");

            Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0',
                    "", "OK", "NON", "NON", "A FAIRE", "PROFORMA", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE", xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
            // MRC comes from the tax object and DATE is set to today's cashier date after
            // construction.
            current.MRC = tax.MRC;
            current.DATE = Cashier.getDate();
            totalprice = 0;
            tvaPrice = 0;
            System.out.println("NINJIYE KURI ENDPROFORMA");

            fact = dbHandlerPunzer.endProformaPunzer(current, tax.rraClient, port, state, conn, tax);
            System.out.println("NINJIYE KURI ENDPROFORMA");

            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }
        if (profo != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + profo);
            return profo;
        }
        return "";
    }

    /**
     * Integer.parseInt accepts an optional sign and rejects null, blanks and values beyond int
     * range. A nine-digit TIN therefore always fits, while a ten-digit one returns false.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Copies the web line's prices and quantity onto the local product, sets fixed lot values and
     * a zero cost price, then appends it. A failure is printed, and the list is returned without
     * that product.
     */
    public static LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, Product productFromWeb) {
        try {
            prod.currentPrice = productFromWeb.currentPrice;
            prod.originalPrice = productFromWeb.originalPrice;
            prod.exp = "311225";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = productFromWeb.qty;
            productList2.add(prod);
        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }

        return productList2;
    }

    /**
     * Signs through endInvoicePunzer and only afterwards sets the bar code text on the invoice
     * from NUM_FACT2 and the current time, so it is not set during signing.
     */
    public static int EndInvoiceSilent3(Statement statPunzer, Connection connPunzer, Invoice current, int portSDC, Taxes tax) {
        int fact = dbHandlerPunzer.endInvoicePunzer(current, tax.rraClient, portSDC, statPunzer, connPunzer, tax);
        System.out.println("  " + fact);

        String codeBar = "+ID_INVOICE;" + current.NUM_FACT2 + "+DATE;" + new Date();
        current.CODEBAR = codeBar;

        return fact;
    }

    /**
     * Stores a signing answer for a raw request and sets its status, based on the field count. 9
     * or 12 fields without ERROR in field 3 are a signed answer, with 12 adding amount, invoice ID
     * and reference. 4 fields are an error and set the request status to ERROR. 9 fields with
     * ERROR in field 3 are stored as an error answer. Field 3 is read first, so fewer than four
     * fields end in the index catch.
     */
    public static void updateResponse2(ReceivedSage rec, String response, Connection conn, JTextArea txt2) {
        String[] resArray = response.split(";");
        String responseUpdate = "UNKNOWN";

        try {
            System.out.println("ndi muri update response " + resArray.length);
            System.out.println("resp contain error " + resArray[3].contains("ERROR"));
            IshyigaResponse sdcResponse = null;
            if (resArray.length == 9 && !resArray[3].contains("ERROR")) {
                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], 0, 0);
                System.out.println(sdcResponse);
            } else if (resArray.length == 12 && !resArray[3].contains("ERROR")) {

                System.out.println("YSDCTIME IRIMO:" + resArray[7]);
                System.out.println("YSDCMRC IRIMO:" + resArray[1]);
                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], Double.parseDouble(resArray[10]), Integer.parseInt(resArray[9]));
                if (!(resArray[11].equals("0"))) {
                    sdcResponse.id_reference = resArray[11];
                }
            } else if (resArray.length == 4 && response.contains("ERROR") || resArray.length == 4) {
                try {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                    String formatedDate = sdf.format(date);
                    sdcResponse = new IshyigaResponse(resArray[0], formatedDate, resArray[1], "ERROR", "ERROR", resArray[2], 0, formatedDate, resArray[3], 0, 0);
                    dbHandlerPunzer.setStatusCall(rec.id_string, "ERROR", conn);
                    responseUpdate = "ERROR";

                } catch (Exception ae) {
                    System.out.println("ITARIKI IRAMETEST REBA KURI 2" + ae);
                }

            } else if (resArray.length == 9 && resArray[3].contains("ERROR")) {
                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], 0, 0);

            }
            boolean yinjiye = false;
            if (sdcResponse != null) {
                // The request flag picks the insert: exactly Sale, PROFORMA in any case, or
                // anything containing REFUND. Any other flag stores nothing.
                if (rec.flag.equals("Sale")) {
                    //Means normal invoice.
                    yinjiye = dbHandlerPunzer.insertResponseToDb(sdcResponse, rec.string_recieved, conn);
                } else if (rec.flag.toUpperCase().equals("PROFORMA")) //Means Proforma.
                {
                    yinjiye = dbHandlerPunzer.insertProformaToDb(sdcResponse, rec.string_recieved, conn);
                } else if (rec.flag.toUpperCase().contains("REFUND")) //Means refund.
                {
                    yinjiye = dbHandlerPunzer.insertRefundToDb(sdcResponse, conn);
                }
                System.out.println("yinjiyeyinjiyeyinjiye " + yinjiye);
                if (yinjiye) {
                    // Partial refunds are marked by their own request ID, since several can share
                    // one number; other requests are marked by number and flag.
                    if (rec.flag.toUpperCase().contains("PARTIAL")) {
                        dbHandlerPunzer.setStatusCall(rec.id_string, "SUCCESS", conn);
                    } else {
                        dbHandlerPunzer.setStatusCall(rec.num, rec.flag, "SUCCESS", conn);
                    }
                    responseUpdate = "SUCCESS";
                }
                if (DbHandler.dbName.contains("RADIANT")) {
                    notifyIsmael(rec, sdcResponse);
                }
            } else {
                System.err.println("ERROR INSERTING RESPONSE " + rec.num);
            }

        } catch (IndexOutOfBoundsException ex) {
            System.err.println(" failed update response ");
            responseUpdate = "INDEX OUT OF BOUND";
        }
        txt2.append("\n UPDATE RESPONSE " + rec.num + ";" + responseUpdate);
    }

    /**
     * Posts an empty XML body and returns the last reply line prefixed with three spaces, or null
     * when the request fails.
     */
    private static String notifyIsmael(ReceivedSage rec, IshyigaResponse sdcResponse) {
        String response = null;
        String BASE_URL = "";
        try {
            URL url = new URL(BASE_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/xml");
            conn.setRequestProperty("Accept", "application/xml");
            String input = "";
            OutputStream os = conn.getOutputStream();
            os.write(input.getBytes());
            os.flush();
            System.out.println(conn.getResponseCode() + " +++++ " + conn.getResponseMessage());

            BufferedReader br;
            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            String output;
            while ((output = br.readLine()) != null) {
                response = "   " + output + "\n";
            }
            conn.disconnect();
            return response;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Test harness. It connects to a local Derby database with Main.derbyPwd appended to the URL,
     * switches to the WEB schema and queues generated sale requests through insertRequestToDb. The
     * loop bounds produce one request, numbered XMLINVO41.
     */
    public static void main(String[] args) {
        try {
            String baseUrl = "jdbc:derby://localhost:1527/AIRTELDB1";
            String connUrl = baseUrl + Main.derbyPwd;
            Connection conn = DriverManager.getConnection(connUrl);
            conn.setSchema("WEB");
            System.out.println("connected " + baseUrl);
            String num;
            int qty = 1;
            int price = 0;
            double vat = 0.0;
            double total = 0.0;
            for (int i = 41; i < 42; i++) {
                num = "XMLINVO" + i;
                // Quantity falls in 1 to 10 and price in 10 to 500. VAT is the 18% share of an
                // inclusive total, so 2 × 118 = 236 gives 236 − 200 = 36.
                qty = (int) (Math.random() * 10) + 1;
                price = (int) (Math.random() * 491) + 10;
                total = qty * price;
                vat = total - (total / 1.18);
                String xml = xmlToSend(qty, price, total, vat, num);
                boolean yinjiye = dbHandlerPunzer.insertRequestToDb(conn, xml, num);
                if (yinjiye) {
                    System.out.println(num + " yinjiye");
                } else {
                    System.err.println(num + " yanze");
                }
                // Pauses half a second after every fifth number.
                if (i % 5 == 0) {
                    Thread.sleep(500);
                }
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Failed to connect\n" + e, "", JOptionPane.ERROR_MESSAGE);
        } catch (InterruptedException ex) {

            JOptionPane.showMessageDialog(null, "Sleep interupted at\n" + ex, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a sample sdcrequest XML. Group 1 holds the transaction type Sale, user, number, date,
     * currency, rate and client; group 2 holds the VAT and total. One line fixes the item
     * reference and name at a rate of 18 with no discount.
     */
    private static String xmlToSend(int qty, double price, double total, double tva, String num) {
        return "<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<sdcrequest>\n"
                + "    <GRP ID=\"1\">\n"
                + "        <FLD NAM=\"TRANSACTION\" TYP=\"Char\">Sale</FLD>\n"
                + "        <FLD NAM=\"USER\" TYP=\"Char\">demo.user</FLD>\n"
                + "        <FLD NAM=\"ID\" TYP=\"Char\">" + num + "</FLD>\n"
                + "        <FLD NAM=\"POSTDATE\" TYP=\"Date\">20200129</FLD>\n"
                + "        <FLD NAM=\"CURRENCY\" TYP=\"Char\">RWF</FLD>\n"
                + "        <FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">1</FLD>\n"
                + "        <FLD NAM=\"CLIENTTIN\" TYP=\"Char\"></FLD>\n"
                + "        <FLD NAM=\"CLIENTNAME\" TYP=\"Char\">SAMPLE TRADERS Ltd</FLD>\n"
                + "    </GRP>\n"
                + "    <GRP ID=\"2\">\n"
                + "        <FLD NAM=\"VAT\" TYP=\"Decimal\">" + tva + "</FLD>\n"
                + "        <FLD NAM=\"TOTAL\" TYP=\"Decimal\">" + total + "</FLD>\n"
                + "    </GRP>\n"
                + "    <TAB DIM=\"1\" ID=\"1\" SIZE=\"1\">\n"
                + "        <LIN NUM=\"1\">\n"
                + "            <FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">I0003</FLD>\n"
                + "            <FLD NAM=\"ITEMNAME\" TYP=\"Char\">4G UNLIMITED 200GB</FLD>\n"
                + "            <FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18</FLD>\n"
                + "            <FLD NAM=\"QUANTITY\" TYP=\"Decimal\">" + qty + "</FLD>\n"
                + "            <FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">" + price + "</FLD>\n"
                + "            <FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">0</FLD>\n"
                + "        </LIN>\n"
                + "    </TAB>\n"
                + "</sdcrequest>";
    }

    /**
     * Sample request payloads in JSON form, with the same group 1, group 2 and TAB line layout as
     * the XML plus a TAXCODE field on each line.
     */
    private static String jsonInvoice = "{\"SalesInvoice\":{\"GRP\":[{\"ID\":\"1\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"TRANSACTION\",\"text\":\"Sale\"},{\"TYP\":\"Char\",\"NAM\":\"USER\",\"text\":\"demo.cashier\"},{\"TYP\":\"Char\",\"NAM\":\"ID\",\"text\":\"INVO1\"},{\"TYP\":\"Char\",\"NAM\":\"POSTDATE\",\"text\":\"20200409\"},{\"TYP\":\"Char\",\"NAM\":\"CURRENCY\",\"text\":\"RWF\"},{\"TYP\":\"Char\",\"NAM\":\"EXCHANGERATE\",\"text\":\"1\"},{\"TYP\":\"Char\",\"NAM\":\"CLIENTTIN\",\"text\":\"\"},{\"TYP\":\"Char\",\"NAM\":\"CLIENTNAME\",\"text\":\"SAMPLE TRADERS Ltd\"}]},{\"ID\":\"2\",\"FLD\":[{\"TYP\":\"Decimal\",\"NAM\":\"VAT\",\"text\":\"1906.78\"},{\"TYP\":\"Decimal\",\"NAM\":\"TOTAL\",\"text\":\"38500\"}]}],\"TAB\":{\"LIN\":[{\"NUM\":\"1\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"ITEMREFERENCE\",\"text\":\"103601\"},{\"TYP\":\"Char\",\"NAM\":\"ITEMNAME\",\"text\":\"Fully Load OR   \"},{\"TYP\":\"Decimal\",\"NAM\":\"QUANTITY\",\"text\":\"1\"},{\"TYP\":\"Decimal\",\"NAM\":\"ITEMPRICE\",\"text\":\"12500\"},{\"TYP\":\"Decimal\",\"NAM\":\"DISCOUNT\",\"text\":\"0\"},{\"TYP\":\"Decimal\",\"NAM\":\"TAXRATE\",\"text\":\"18\"},{\"TYP\":\"Char\",\"NAM\":\"TAXCODE\",\"text\":\"B\"}]},{\"NUM\":\"2\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"ITEMREFERENCE\",\"text\":\"103602\"},{\"TYP\":\"Char\",\"NAM\":\"ITEMNAME\",\"text\":\"ANOTHER ITEM\"},{\"TYP\":\"Decimal\",\"NAM\":\"QUANTITY\",\"text\":\"2\"},{\"TYP\":\"Decimal\",\"NAM\":\"ITEMPRICE\",\"text\":\"13000\"},{\"TYP\":\"Decimal\",\"NAM\":\"DISCOUNT\",\"text\":\"0\"},{\"TYP\":\"Decimal\",\"NAM\":\"TAXRATE\",\"text\":\"0\"},{\"TYP\":\"Char\",\"NAM\":\"TAXCODE\",\"text\":\"A\"}]}],\"SIZE\":\"2\",\"DIM\":\"2\",\"ID\":\"1\"}}}";
    private static String json = "{\n"
            + "    \"SalesInvoice\": {\n"
            + "        \"GRP\": [{\n"
            + "                \"ID\": \"1\",\n"
            + "                \"FLD\": [{\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"TRANSACTION\",\n"
            + "                        \"text\": \"Sale\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"USER\",\n"
            + "                        \"text\": \"demo.agent\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"ID\",\n"
            + "                        \"text\": \"0651682020\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"POSTDATE\",\n"
            + "                        \"text\": \"20200504\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CURRENCY\",\n"
            + "                        \"text\": \"RWF\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"EXCHANGERATE\",\n"
            + "                        \"text\": \"1\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CLIENTTIN\",\n"
            + "                        \"text\": \"\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CLIENTNAME\",\n"
            + "                        \"text\": \"SAMPLE  CUSTOMER\"\n"
            + "                    }]\n"
            + "            }, {\n"
            + "                \"ID\": \"2\",\n"
            + "                \"FLD\": [{\n"
            + "                        \"TYP\": \"Decimal\",\n"
            + "                        \"NAM\": \"VAT\",\n"
            + "                        \"text\": \"7983\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Decimal\",\n"
            + "                        \"NAM\": \"TOTAL\",\n"
            + "                        \"text\": \"52333\"\n"
            + "                    }]\n"
            + "            }],\n"
            + "        \"TAB\": {\n"
            + "            \"LIN\": [{\n"
            + "                    \"NUM\": \"1\",\n"
            + "                    \"FLD\": [{\n"
            + "                            \"TYP\": \"Char\",\n"
            + "                            \"NAM\": \"ITEMREFERENCE\",\n"
            + "                            \"text\": \"01007050348812020\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Char\",\n"
            + "                            \"NAM\": \"ITEMNAME\",\n"
            + "                            \"text\": \"MOTOR PRIVATE\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"QUANTITY\",\n"
            + "                            \"text\": \"1\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"ITEMPRICE\",\n"
            + "                            \"text\": \"52333\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"DISCOUNT\",\n"
            + "                            \"text\": \"0\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"TAXRATE\",\n"
            + "                            \"text\": \"18\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"TAXCODE\",\n"
            + "                            \"text\": \"B\"\n"
            + "                        }]\n"
            + "                }],\n"
            + "            \"SIZE\": \"1\",\n"
            + "            \"DIM\": \"2\",\n"
            + "            \"ID\": \"1\"\n"
            + "        }\n"
            + "    }\n"
            + "}";

}
