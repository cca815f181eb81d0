/*
 * Polls a database table of pending sale, refund and proforma requests for one taxpayer TIN, turns
 * each request into a local invoice, refund or proforma through DbHandler and Cashier, and writes
 * the result back. A constructor picks MySQL or Derby, opens the shared static connection, builds
 * a Swing log area and then enters an endless poll loop on the calling thread. Each pass hands the
 * open rows to kora, which loads line items with addProductilst, runs stamp to get a
 * semicolon-separated answer, records it with insertResponse and marks the request SUCCESS or
 * ERROR with upDateTransaction. Failures are traced in reasonOfError and mailed, and a failed loop
 * restarts at most twice.
 */
package caisse.Punzer;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.Import.VoirFichier;
import caisse.integration.Db_Integration;
import caisse.integration.ReadFormatXml;
import caisse.mailing.SendMail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MYSQL_SERVER_API1 {

    /**
     * Shared by every instance: whichever readMySql or readDerby call last connects replaces it,
     * and the poll loops receive it as a parameter.
     */
    static Connection conn;
    /**
     * Counts empty Derby polls; it prefixes log lines and is never reset.
     */
    int c = 0;
    /**
     * Recipient of every failure mail this class sends.
     */
    static String emailRecp = "alerts@vendor.example";
    JButton ID_REQUEST, RUN_LOCOMOTIVE;

    JTextArea txt1 = new JTextArea();
    /**
     * Vertical scroll bar of the log area, captured in makeFrame; the Derby loop moves it to the
     * bottom after each idle sleep.
     */
    private static JScrollBar bar;
    /**
     * Built by the constructor from server and database name; readMySql uses its text to choose
     * how to log in.
     */
    String connectionURL = "";
    Taxes tax;

    //DERBY
    private String dbModel = "DERBY";
    /**
     * Connection attributes appended to the Derby URL by readDerby.
     */
    private static String derbyPwd = ";user=sa;password=CHANGE_ME";
    /**
     * Set only by the five-argument constructor; the six-argument one reads the TIN into a local
     * variable instead.
     */
    public String mytin;

    /**
     * Picks the database by name: "web" means the Derby network server on port 1527 with the
     * database named by DbHandler.dbName, anything else a MySQL database of that name on port
     * 3306. It then builds the log area and enters startLocomotiveMySQL with the static connection
     * for either choice, so the constructor returns only after that loop ends.
     */
    public MYSQL_SERVER_API1(String server, DbHandler db, String dbname, int portNdiho, Taxes tax) {
        this.tax = tax;
        mytin = db.getRRA("tin");
        System.out.println(tax + " tax server " + server + " mytin " + mytin);
        if (dbname.equals("web")) {
            connectionURL = "jdbc:derby://" + server + ":1527/" + DbHandler.dbName;
            readDerby();
        } else {
            System.out.println(">>>>>>>>>>>>>>>>>Mysql niho ndi");
            connectionURL = "jdbc:mysql://" + server + ":3306/" + dbname;
            readMySql();
        }
        makeFrame();
        txt1.append("\n server " + server + " mytin " + mytin);
        txt1.append("\n ON PORT  " + portNdiho);
        // portNdiho is only logged here and passed on until respondMtnPrePaidWebService hands it
        // to invoice creation.
        startLocomotiveMySQL(conn, server, 0, mytin, db, dbname, portNdiho, tax);
    }

/**
 * Chooses the backend from model rather than dbname: "MYSQL" or "DERBY"; any other model opens
 * nothing, leaves connected false and returns at once. The Derby loop is always given the schema
 * name "WEB".
 */
public MYSQL_SERVER_API1(String server, DbHandler db, String dbname, int portNdiho, Taxes tax, String model) {
        this.tax = tax;
        String mytin = db.getRRA("tin");
        this.dbModel = model;
        System.out.println(tax + " tax server " + server + " mytin " + mytin);
        if (dbModel.equals("MYSQL")) {
            connectionURL = "jdbc:mysql://" + server + ":3306/" + dbname;
            readMySql();
        } else if (dbModel.equals("DERBY")) {
            connectionURL = "jdbc:derby://" + server + ":1527/" + dbname;
            readDerby();
        }
        // connected is set only inside readMySql and readDerby, after getConnection succeeds.
        if (this.connected) {
            makeFrame();
            txt1.append("\n server " + server + " mytin " + mytin);
            txt1.append("\n ON PORT  " + portNdiho);
            if (dbModel.equals("MYSQL")) {
                startLocomotiveMySQL(conn, server, 0, mytin, db, dbname, portNdiho, tax);
            } else if (dbModel.equals("DERBY")) {
                startLocomotiveDerby(conn, server, 0, mytin, db, "WEB", portNdiho, tax);

            }
        }

    }

    /**
     * Creates the two buttons and the scrollable view of txt1, keeps its scroll bar in bar and
     * registers the button listeners. It must run before either poll loop, because the Derby loop
     * dereferences bar.
     */
    private void makeFrame() {
        int w = 1000, h = 800;
        ID_REQUEST = new JButton("ID_REQUEST");
        ID_REQUEST.setBackground(new Color(200, 255, 255));

        RUN_LOCOMOTIVE = new JButton("START GLASSFISH >>");
        RUN_LOCOMOTIVE.setBackground(new Color(51, 255, 255));

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 2));
        face.setPreferredSize(new Dimension(w - 500, h / 10));

        face.add(ID_REQUEST);
        face.add(RUN_LOCOMOTIVE);

        JPanel mainPane = new JPanel();
        JPanel mainPane2 = new JPanel();

        JScrollPane jstext1 = new JScrollPane(txt1);
        jstext1.setPreferredSize(new Dimension(w - 500, h - 100));
        mainPane2.add(jstext1);
        bar = jstext1.getVerticalScrollBar();

        txt1.append("\n STARTING LOCOMOTIVE ");

        mainPane.setSize(w - 200, h);

        mainPane2.setPreferredSize(new Dimension(600, h / 10));
        mainPane.add(face);

        System.err.println(" narinkwiye kwaka");

        // Listeners are attached here, after the buttons exist; calling these methods earlier
        // would hit null buttons.
        RUN_LOCOMOTIVE();
        ID_REQUEST();
    }

    /**
     * Registers a listener that clears the log and writes a start marker when the button is
     * pressed; it starts no loop itself.
     */
    public void RUN_LOCOMOTIVE() {
        RUN_LOCOMOTIVE.addActionListener((ae) -> {
            if (ae.getSource() == RUN_LOCOMOTIVE) {
                txt1.setText("NDATANGIYE \n");
            }
        });
    }

    public void ID_REQUEST() {
        ID_REQUEST.addActionListener((ae) -> {
            if (ae.getSource() == ID_REQUEST) {
            }
        });
    }

    /**
     * Polls vsdc_recieve_call in database dbname for OPEN requests of this TIN, leaving PROFORMA
     * rows aside, and passes each non-empty result to kora. Statements and the insert are prepared
     * once per attempt and reused on every pass. Unlike the Derby loop it does not pause between
     * polls. Any Throwable, including one thrown from kora, ends the attempt; endpoint counts
     * attempts, so a call starting at 0 runs at most three times in total.
     */
    private void startLocomotiveMySQL(Connection conn, String server, int endpoint, String mytin, DbHandler db, String dbname, int portNdiho, Taxes tax) {
        System.out.println("start lomotive fetch");
        int i = 0;
        // Restarted per attempt; within this loop it keeps growing with every pass and becomes the
        // body of the failure mail.
        reasonOfError = "START";
        try {
            txt1.append(c + "\n Fetching OPEN STAATUS...");

            // Built once and re-executed unchanged each pass, so rows that kora has moved out of
            // OPEN are not fetched again.
            String sql = "SELECT  * FROM " + dbname + ".vsdc_recieve_call where STATUS_CALL='OPEN'" + " AND TIN ='" + mytin + "' and FLAG != 'PROFORMA'";

            System.out.println(sql);
            reasonOfError = reasonOfError + " TWO " + sql;

            // Scroll-sensitive result sets are needed because the loop rewinds with beforeFirst
            // after peeking; a forward-only set would reject that.
            Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement st " + st;

            // stUPDATE and stList only supply their connection: upDateTransaction and
            // addProductilst prepare their own statements from it.
            Statement stUPDATE = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement stUPDATE " + stUPDATE;

            Statement stList = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement stList " + stList;

            String sql2 = "";
            // An empty or "web" name gets the schema-qualified form without backticks; any other
            // name uses MySQL backtick quoting and the connection's default database.
            if (dbname.isEmpty() || dbname.equals("web")) {
                sql2 = " INSERT INTO " + dbname + ".vsdc_response (TIN, NUM, FLAG, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE)";
            } else {
                sql2 = " INSERT INTO `vsdc_response` (`TIN`, `NUM`, `FLAG`, `YSDCID`, `YSDCINTDATA`, `YSDCREGSIG`, `YSDCRECNUM`, `YSDCITEMS`,`YSDCMRCTIM`,`YSDCMRC`,`YSDSTATUS`,`INVOICE_AMOUNT`,`VCIS_DB_INVOICE`)";
            }
            reasonOfError = reasonOfError + " sql2 " + sql2;

            // Thirteen placeholders, one per listed column; insertResponse checks this count
            // before setting a fourteenth.
            PreparedStatement psInsert = conn.prepareStatement(sql2 + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?,?)");

            while (true) {

                // Each pass runs a fresh query, so rows marked SUCCESS or ERROR in the previous
                // pass drop out.
                ResultSet rs = st.executeQuery(sql);
                txt1.append(c + "\n Fetch executed...");

                System.out.println(" Fetch executed... F");
                reasonOfError = reasonOfError + " Fetch executed... F ";

                // peek for a row, then rewind so kora sees them all
                if (rs.next()) {
                    rs.beforeFirst();
                    kora(rs, i, stList, stUPDATE, mytin, dbname, db, portNdiho, psInsert);
                }
            }
        } catch (Throwable e) {
            System.err.println("err while fetching " + e + " \n " + reasonOfError);
            new SendMail(emailRecp, "MTN CLOUD FETCH FROM SQL FAIL", "IKIBAZO: " + e + "\n " + reasonOfError, "MTN");
            // Example: the first call with 0 fails, the retry with 1 fails, the retry with 2
            // fails, endpoint becomes 3 and the chain returns, ending the constructor.
            endpoint++;
            if (endpoint < 3) {
                // The retry reuses the same Connection object that the failed attempt used.
                startLocomotiveMySQL(conn, server, endpoint, mytin, db, dbname, portNdiho, tax);
            }
        }
    }

    /**
     * Same polling as startLocomotiveMySQL but for the Derby schema: no PROFORMA filter, a
     * fourteen-column insert that includes ID_REFERENCE, and pauses. An empty pass sleeps three
     * seconds and scrolls the log down, then every pass sleeps another three, so an idle cycle
     * takes about six seconds and a busy one three plus the work.
     */
    private void startLocomotiveDerby(Connection conn, String server, int endpoint, String mytin, DbHandler db, String dbname, int portNdiho, Taxes tax) {
        System.out.println("start lomotive fetch");
        int i = 0;
        reasonOfError = "START";
        try {
            txt1.append(c + "\n Fetching OPEN STAATUS...");

            String sql = "SELECT  * FROM " + dbname + ".vsdc_recieve_call where STATUS_CALL='OPEN'" + " AND TIN ='" + mytin + "'";
            System.out.println(sql);
            reasonOfError = reasonOfError + " TWO " + sql;

            Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement st " + st;

            Statement stUPDATE = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement stUPDATE " + stUPDATE;

            Statement stList = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            reasonOfError = reasonOfError + " createStatement stList " + stList;

            // Unqualified table name; it resolves in the WEB schema that readDerby set on the
            // connection.
            String sql2 = " INSERT INTO vsdc_response (TIN, NUM, FLAG, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,ID_REFERENCE)";
            reasonOfError = reasonOfError + " sql2 " + sql2;

            // Fourteen placeholders; the last carries the partial-refund reference that kora
            // copies from stamp's final field.
            PreparedStatement psInsert = conn.prepareStatement(sql2 + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?,?,?)");

            while (true) {
                System.out.println("aaaaaa");

                ResultSet rs = st.executeQuery(sql);
                txt1.append(c + "\n Fetch executed...");

                System.out.println(" Fetch executed... F  " + mytin);
                reasonOfError = reasonOfError + " Fetch executed... F ";

                // peek for a row, then rewind so kora sees them all
                if (rs.next()) {
                    rs.beforeFirst();
                    kora(rs, i, stList, stUPDATE, mytin, dbname, db, portNdiho, psInsert);
                } else {
                    // c advances only on empty polls, so it counts idle cycles.
                    c++;
                    System.out.println(c + " ndi muri sleep mode");
                    txt1.append(c + "\n Sleeping " + new java.util.Date());
                    try {
                        Thread.sleep(3000);
                        txt1.append(c + "\n Wake " + new java.util.Date());
                        bar.setValue(bar.getMaximum());
                    } catch (InterruptedException ex) {
                        System.err.println(" locomotive Sleep interrupted " + ex);
                        System.err.println(" locomotive Sleep interrupted " + ex);
                        new SendMail(emailRecp, "MTN SLEEP FAIL", "IKIBAZO: " + ex, "MTN");
                        st.close();
                        return;
                    }
                }
                System.out.println("iiiiiiiii" + i);

                int sec = 3;
                txt1.append(c + "\n SLEEPING " + sec + "SEC...");
                Thread.sleep(sec * 1000);

                // Reset each pass so a mailed trace covers only the current pass.
                reasonOfError = "START";
            }
        } catch (Throwable e) {
            System.err.println("err while fetching " + e + " \n " + reasonOfError);
            new SendMail(emailRecp, "MTN CLOUD FETCH FROM SQL FAIL", "IKIBAZO: " + e + "\n " + reasonOfError, "MTN");
            endpoint++;
            if (endpoint < 3) {
                startLocomotiveDerby(conn, server, endpoint, mytin, db, dbname, portNdiho, tax);
            }
        }
    }

    /**
     * Handles every row left in rs after the caller's rewind: builds the request from its columns,
     * loads its items, gets an answer from stamp and records it. i is a local copy, so numbering
     * restarts at 1 for each batch. Exceptions, such as a NumberFormatException while parsing a
     * success answer, propagate to the poll loop and end the attempt.
     */
    private void kora(ResultSet rs, int i, Statement stList, Statement stUPDATE, String mytin, String dbname, DbHandler db, int portNdiho, PreparedStatement psInsert) throws Throwable {
        while (rs.next()) {
            i++;
            ReadFormatXml rfx = new ReadFormatXml(rs.getString("SALFCY"), rs.getString("FLAG"), rs.getString("NUM"), rs.getString("INVDAT"),
                    rs.getString("CUR"), rs.getDouble("EXCHANGE_RATE"), rs.getString("BPCINV"), rs.getString("BPINAM"), mytin,
                    rs.getDouble("TOTAL_VAT"), rs.getDouble("TOTAL_AMOUNT"), rs.getInt("ITEMS_COUNTS"), rs.getString("REFERENCE"), null, 0);
            // Set after construction because addProductilst needs it to match items under the WEB
            // schema.
            rfx.KEY_INVOICE = rs.getString("KEY_INVOICE");

            reasonOfError = reasonOfError + " ReadFormatXml... F " + rfx;

            addProductilst(stList, rfx, dbname);
            System.out.println("list sizeee " + rfx.productilst.size());
            reasonOfError = reasonOfError + " addProductilst... F ";

            String res = stamp(rfx, db, portNdiho, tax);

            System.out.println(i + " resultat " + res);
            reasonOfError = reasonOfError + i + " resultat " + res;

            // split drops trailing empty fields, so an answer ending in ";" has fewer parts than
            // separators suggest.
            String[] resArray = res.split(";");
            reasonOfError = reasonOfError + " resArray " + Arrays.toString(resArray);
            reasonOfError = reasonOfError + " resArray.length " + resArray.length;

            // Twelve parts is the success layout: the service answer plus the reference stamp
            // appends. Fields 6 and 9 are parsed as int and field 10 as double, so a non-numeric
            // value throws out of kora.
            if (resArray.length == 12) {

                IshyigaResponse isresp = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5],
                        Integer.parseInt(resArray[6]), resArray[1], resArray[8], Double.parseDouble(resArray[10]), Integer.parseInt(resArray[9]));

                // A last field of "0" means no partial reference, so id_reference keeps its
                // default; any other value, such as the REFERENCE_PART appended for a partial
                // refund, is stored.
                if (!resArray[11].equals("0")) {
                    isresp.id_reference = resArray[11];
                }

                reasonOfError = reasonOfError + " isresp " + isresp;

                // The response row is written before the request is marked, and both writes are
                // attempted even if the first fails.
                boolean inserted = insertResponse(isresp, rfx, psInsert, "SUCCESS");
                reasonOfError = reasonOfError + " insertResponse " + inserted;
                boolean updated = upDateTransaction(stUPDATE, "SUCCESS", rfx, dbname);
                reasonOfError = reasonOfError + " upDateTransaction " + updated;

                txt1.append("\n SUCCESS..." + res);

                // Mail only when both writes fail; if just the status update fails, the row stays
                // OPEN and is fetched and stamped again on the next pass.
                if (!inserted && !updated) {
                    new SendMail(emailRecp, "MTN UPDATE AND INSERT  FAIL", "IKIBAZO: \n " + reasonOfError, "MTN");
                }

            } else {
                // The error layout reuses the first four fields of the answer, with fields 2 and 3
                // joined. A shorter answer is padded with empty fields up to four parts.
                if (resArray.length < 4) {
                    int n = resArray.length;
                    resArray = Arrays.copyOf(resArray, 4);
                    Arrays.fill(resArray, n, 4, "");
                }
                // Example: "NULL ANSWER;0" splits into two parts, is padded to "NULL ANSWER", "0",
                // "", "" and gives "NULL ANSWER", "0" and "" with zero amounts. The nine-part
                // refund-not-found answer puts the invoice number and date first and joins "NO
                // INVOICE FOUND" with "ERROR".
                IshyigaResponse isresp = new IshyigaResponse(rfx.NUM, rfx.flag, resArray[0], resArray[1], resArray[2]+resArray[3], "", 0, resArray[1], "", 0, 0);

                reasonOfError = reasonOfError + " isresp " + isresp;

                boolean inserted = insertResponse(isresp, rfx, psInsert, "ERROR");
                reasonOfError = reasonOfError + " insertResponse " + inserted;
                boolean updated = upDateTransaction(stUPDATE, "ERROR", rfx, dbname);
                reasonOfError = reasonOfError + " upDateTransaction " + updated;

                txt1.append("\n ERROR..." + res);

                if (!inserted && !updated) {
                    new SendMail(emailRecp, "MTN UPDATE AND INSERT  FAIL", "IKIBAZO: \n " + reasonOfError, "MTN");

                }

            }
        }
    }
    /**
     * Running trace of the current attempt or pass, appended to by the loops, kora and stamp and
     * sent in failure mails.
     */
    String reasonOfError = "";

    /**
     * Validates the request with checkMtnPrepaidStructures, then routes on flag: exactly "INVOICE"
     * or "Sale" to respondMtnPrePaidWebService, any flag containing REFUND in any case to the
     * refund path, and PROFORMA in any case to respondProfoWebService. Handled paths end with ";"
     * plus a reference, "0" unless it is a partial refund. If validation fails, or flag is null or
     * matches no branch, the validator's own text is returned, e.g. "OK" for an unknown flag,
     * which kora then records as an error.
     */
    String stamp(ReadFormatXml invoices2, DbHandler db, int portNdiho, Taxes tax) {
        String response = ReadFormatXml.checkMtnPrepaidStructures(invoices2, db.stat, db.conn);
        reasonOfError = reasonOfError + " response 1 " + response;

        if (response.equals("OK") && invoices2.flag != null) {
            if (invoices2.flag.equals("INVOICE") || invoices2.flag.equals("Sale")) {
                response = respondMtnPrePaidWebService(invoices2, db, portNdiho) + ";0";
                reasonOfError = reasonOfError + " response 2 " + response;

            }

            else if (invoices2.flag.toUpperCase().contains("REFUND")) {
                // The refund needs the local invoice created for the same NUM; -1 means none was
                // found.
                int ID_INVOICE = Db_Integration.getInvoiceRefence(db.stat, invoices2.NUM);
                reasonOfError = reasonOfError + " ID_INVOICE " + ID_INVOICE;

                if (ID_INVOICE == -1) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");

                    String formatedDate = sdf.format(date);

                    // Nine-part answer built locally, so kora takes the error branch for it.
                    response = invoices2.NUM + ";" + formatedDate + ";" + 
                            "NO INVOICE FOUND;ERROR;" + invoices2.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" +
                            formatedDate + ";NONE";
                    reasonOfError = reasonOfError + " response 3 " + response;
                } else {
                    // A partial refund is checked and answered per REFERENCE_PART; a full refund
                    // per invoice.
                    if (invoices2.flag.toUpperCase().contains("PARTIAL")) {
                        System.out.println("ref ref " + invoices2.REFERENCE_PART);
                        boolean done = VoirFichier.getRefundIdRef(db.stat, ID_INVOICE, invoices2.REFERENCE_PART);
                        reasonOfError = reasonOfError + " getRefundId " + done;
                        // The cancellation runs only when no refund is recorded yet; otherwise an
                        // already-refunded error row is logged. The answer is fetched in both
                        // cases, so a repeated request still gets one instead of a second
                        // cancellation.
                        if (!done) {
                            reasonOfError = reasonOfError + " tax " + tax;
                            DbHandler.annuleV4SilentPartly(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "PARTIAL", db.conn, db.stat, db.statDraft, invoices2, invoices2.REFERENCE_PART,tax);
                            reasonOfError = reasonOfError + " response 3 " + response;
                        } else {
                            DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", db.conn);
                            reasonOfError = reasonOfError + " V_ALREADY_REFUNDED ";
                        }
                        response = DbHandler.getWebRefundPart(invoices2.NUM, db.stat, invoices2.REFERENCE_PART) + ";" + invoices2.REFERENCE_PART ;
                        reasonOfError = reasonOfError + " response 4 " + response;



                    } else {
                        // Unlike the partial path, the full refund works through connDraft and
                        // statDraft and reads its answer by NUM alone.
                        boolean done = VoirFichier.getRefundId(db.stat, ID_INVOICE);
                        reasonOfError = reasonOfError + " getRefundId " + done;
                        if (!done) {
                            reasonOfError = reasonOfError + " tax " + tax;
                            DbHandler.annuleV4Silent(ID_INVOICE, invoices2.SALFCY, tax.rraClient, "NS", "ALL", db.connDraft, db.stat, db.statDraft,tax);
                            reasonOfError = reasonOfError + " response 3 " + response;
                        } else {
                            DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", db.connDraft);
                            reasonOfError = reasonOfError + " V_ALREADY_REFUNDED ";
                        }
                        response = DbHandler.getWebRefund(invoices2.NUM, db.statDraft) + ";0";
                        reasonOfError = reasonOfError + " response 4 " + response;

                    }

                }

            }
            else if (invoices2.flag.toUpperCase().equals("PROFORMA")) {
                System.out.println("CIS KORA PROFO");
                response = respondProfoWebService(invoices2, db) + ";0";
                System.out.println("PROFORMA YARANGIYE " + response);
            }
        }
        return response;
    }

    /**
     * Creates a proforma for the request unless one is already recorded for its EXT_KEY and NUM,
     * and returns the recorded answer, or "" if none exists afterwards. Missing clients and
     * products are first inserted from the request's own data so the proforma can refer to them.
     */
    public String respondProfoWebService(ReadFormatXml xmlFormat, DbHandler db) {

        int fact = -1;
        double totalprice = 0, tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.stat, null);
        // An unknown client is inserted from the affiliation number and BPCINV, then read back
        // through statDraft; if it is still missing, the error text stops the proforma.
        if (client == null) {
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "", 0);
            Db_Integration.insertClient(client, " ", db.conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.statDraft, db.conn);
            System.out.println("CLIENT IS " + client);
        }
        String errorHappend = "";
        if (client == null) {
            errorHappend = errorHappend + "\n CLIENT FAIL TO ENTER FATAL ERROR EXITING " + xmlFormat.NUM_AFFILIATIONa;
        }
        String response = "";
        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product prodInco = xmlFormat.productilst.get(i);
            // Products are looked up by code in the GROSSISTE tariff for the request currency.
            Product prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);

            System.out.println("Punzer.MYSQL_SERVER_API1.respondProfoWebService( )  " + prod);

            if (prod == null) {
                // A missing product gets the next machine code, the current maximum plus one, is
                // marked NOSTOCK and inserted, then looked up again so the tariff data comes from
                // the database.
                int machine = Db_Integration.getMaxCodeMachine(db.statDraft) + 1;
                Product prodnew = new Product(machine, prodInco.productName, prodInco.currentPrice, prodInco.currentPrice, 1.0, "CLOUD", prodInco.tva);
                prodnew.code = prodInco.code;
                prodnew.suivie_lot = "NOSTOCK";

                Db_Integration.insertProduct2(prodnew, " ", db.connDraft, db.statDraft);

                prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);
            }

            // Prices, tax and quantity from the request override the stored ones; lot, expiry,
            // delivery and depot get fixed values.
            if (prod != null) {
                prod.tva = prodInco.tva;
                prod.qty = (int) prodInco.qty;
                System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.productName);
                prod.currentPrice = prodInco.currentPrice;
                prod.originalPrice = prodInco.originalPrice;
                prod.exp = "311220";
                prod.lot = "AUTO";
                prod.liv = "BLA01";
                prod.DEPOTVEND = "PRINCIPAL";
                prod.prix_revient = 0.0;
                prod.qty = prodInco.qty;

                // Prices are tax-inclusive: price 118, quantity 2 and tva 0.18 add 236 to
                // totalprice, h is 236 / 1.18 = 200 and the VAT added is 200 * 0.18 = 36.
                totalprice = totalprice + (prod.currentPrice * prod.qty);

                System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !!");
                double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
                tvaPrice = tvaPrice + (h * prod.tva);
                productList2.add(prod);
            } else {
                errorHappend = errorHappend + "\n ITEM FAIL TO ENTER FATAL ERROR EXITING " + prodInco.code;
            }

        }

        System.out.println("NINJIYEMO MURI PROFORMA 1");

        String profo = null;
        // An existing proforma for the same EXT_KEY and NUM keeps a second one from being created
        // when a request is seen again.
        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {
            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat);
        }

        System.out.println("NINJIYEMO MURI PROFORMA 2");

        // stocknisawa is always true here, so only the existing-proforma check gates creation.
        if (profo == null && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "PROFORMA";
            // A nonzero CREDIT is recorded as an error, which prevents creation.
            if (xmlFormat.CREDIT != 0) {
                errorHappend = errorHappend + "\n ZERO INVOICE AT BILLING STAGE : FATAL ERROR EXITING ";
            }

            if (errorHappend.equals("")) {
                System.out.println("NINJIYE KURI CURRENT");
                Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0', "", "OK", "NON", "NON", "A FAIRE", MODE, xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE", xmlFormat.EXCHANGE_RATE,xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);

                totalprice = 0;
                tvaPrice = 0;
                System.out.println("NINJIYE KURI ENDPROFORMA");

                // Cashier writes the proforma, then its answer is read back by the same keys as
                // the check above.
                fact = Cashier.EndProformaWebSilent5(db, current, tax);
                System.out.println("NINJIYE KURI ENDPROFORMA");

                profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat);

            } else {
                // A modal dialog: the poll thread waits here until it is closed, then the request
                // gets "", which stamp turns into ";0" and kora records as an error.
                JOptionPane.showMessageDialog(null, errorHappend, "FATAL ERROR", JOptionPane.ERROR_MESSAGE);

            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }
        if (profo != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + profo);
            return profo;
        } else {
            return "";
        }

    }
    

    /**
     * Same client and product preparation as respondProfoWebService, but creates a cash-sale
     * invoice through Cashier.EndInvoiceSilent2 on portNdiho. Only an INVOICE flag looks for an
     * existing answer first; a "Sale" request skips that check and creates a new invoice each time
     * it is processed. Returns the stored answer or "NULL ANSWER".
     */
    public String respondMtnPrePaidWebService(ReadFormatXml xmlFormat, DbHandler db, int portNdiho) {

        int fact = -1;
        double totalprice = 0, tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.stat, db.conn);
        if (client == null) {
            client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NUM_AFFILIATIONa, " ", 0, 200101, "GROSSISTE", xmlFormat.NUM_AFFILIATIONa, "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0, 30, Main.devise, "", 0);
            Db_Integration.insertClient(client, " ", db.conn);
            client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.statDraft, db.conn);
            System.out.println("CLIENT IS " + client);
        }
        String errorHappend = "";
        if (client == null) {
            errorHappend = errorHappend + "\n CLIENT FAIL TO ENTER FATAL ERROR EXITING " + xmlFormat.NUM_AFFILIATIONa;
        }
        String response = "";
        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product prodInco = xmlFormat.productilst.get(i);
            Product prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);

            System.out.println("Punzer.MYSQL_SERVER_API1.respondMtnPrePaidWebService( )  " + prod);

            if (prod == null) {
                int machine = Db_Integration.getMaxCodeMachine(db.statDraft) + 1;
                Product prodnew = new Product(machine, prodInco.productName, prodInco.currentPrice, prodInco.currentPrice, 1.0, "CLOUD", prodInco.tva);
                prodnew.code = prodInco.code;
                prodnew.suivie_lot = "NOSTOCK";
                // New products here also get a fixed classification code, which the proforma path
                // does not set.
                prodnew.codeCls = "4322261100";
                Db_Integration.insertProduct2(prodnew, " ", db.connDraft, db.statDraft);
                prod = DbHandler.getProductCodeTarifCloud(prodInco.code, "GROSSISTE", db.statDraft, xmlFormat.CUR);
            }

            if (prod != null) {
                prod.tva = prodInco.tva;
                prod.qty = (int) prodInco.qty;
                System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.productName);
                prod.currentPrice = prodInco.currentPrice;
                prod.originalPrice = prodInco.originalPrice;
                prod.exp = "311220";
                prod.lot = "AUTO";
                prod.liv = "BLA01";
                prod.DEPOTVEND = "PRINCIPAL";
                prod.prix_revient = 0.0;
                prod.qty = prodInco.qty;

                totalprice = totalprice + (prod.currentPrice * prod.qty);

                System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !!");
                double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
                tvaPrice = tvaPrice + (h * prod.tva);
                productList2.add(prod);
            } else {
                errorHappend = errorHappend + "\n ITEM FAIL TO ENTER FATAL ERROR EXITING " + prodInco.code;
            }

        }

        System.out.println("NINJIYEMO MURI PROFORMA 1  xmlFormat.flag " + xmlFormat.flag);

        String profo = null;
        if (xmlFormat.flag.equals("INVOICE")) {
            profo = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.statDraft, xmlFormat.SALFCY, db.connDraft);
        } else if (xmlFormat.flag.equals("REFUND")) {
            profo = DbHandler.getWebRefund(xmlFormat.EXT_KEY, db.statDraft);
        }

        System.out.println(errorHappend + " NINJIYEMO MURI PROFORMA 2 " + profo);

        if (profo == null && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
            if (xmlFormat.CREDIT != 0) {
                errorHappend = errorHappend + "\n ZERO INVOICE AT BILLING STAGE : FATAL ERROR EXITING ";
            }

            if (errorHappend.equals("")) {
                System.out.println("NINJIYE KURI CURRENT");
            // Uses today's date from Cashier.getDate instead of INVDAT, and the tariff and depot
            // configured in Main.
            Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0', MODE, xmlFormat.EXT_KEY, "NON", "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", Main.TARIF, xmlFormat.EXCHANGE_RATE,xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);
               
                System.out.println("NINJIYE KURI ENDINVOICE "+portNdiho);

                fact = Cashier.EndInvoiceSilent2(db, current, true, portNdiho, tax,false);
                System.out.println("NINJIYE KURI ENDINVOICE");

                profo = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.statDraft, xmlFormat.SALFCY, db.connDraft);

            } else {
                JOptionPane.showMessageDialog(null, errorHappend, "FATAL ERROR", JOptionPane.ERROR_MESSAGE);

            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }
        if (profo != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + profo);
            return profo;
        }
        // kora treats "NULL ANSWER;0" as an error: two parts, padded to four.
        return "NULL ANSWER";

    }

    /**
     * Replaces rfx.productilst with the request's line items, converted to local currency. Errors
     * are only logged, so after a failed query the list holds the items read so far, possibly
     * none, and the request is still stamped.
     */
    void addProductilst(Statement stList, ReadFormatXml rfx, String dbname) {
        LinkedList<Product> itemList = new LinkedList<>();
        int i = 0;
        String sql = "";
        try {
            // The Derby callers pass "WEB" or "web", and only that name also matches on KEY_INVOICE, so
            // line items from other invoices with the same NUM, TIN and FLAG are kept apart.
            if (dbname.equalsIgnoreCase("WEB")) {
                sql = "SELECT * FROM " + dbname + ".vsdc_recieve_call_items where NUM=? AND TIN=? AND FLAG=? AND KEY_INVOICE = ?";
            } else {
                sql = "SELECT * FROM " + dbname + ".vsdc_recieve_call_items where `NUM`=? AND `TIN`=? AND `FLAG`=?";
            }
            System.out.println("  " + sql);
            try (PreparedStatement psList = stList.getConnection().prepareStatement(sql)) {
                psList.setString(1, rfx.NUM);
                psList.setString(2, rfx.MYTIN);
                psList.setString(3, rfx.flag);
                if (dbname.equalsIgnoreCase("WEB")) {
                    psList.setString(4, rfx.KEY_INVOICE);
                }
                try (ResultSet outResult = psList.executeQuery()) {
                    while (outResult.next()) {
                        i++;
                        String code = outResult.getString("ITMREF");
                        String productName = outResult.getString("ITMDES");
                        int qty = outResult.getInt("QUANTITY");
                        // Example: UNITYPRICE 10 at EXCHANGE_RATE 1000 gives 10000, ITMDISCOUNT 2
                        // gives 2000, so the net unit price is 8000; TAXRATE 18 becomes 0.18.
                        double price = outResult.getDouble("UNITYPRICE") * rfx.EXCHANGE_RATE;
                        double discount = outResult.getInt("ITMDISCOUNT") * rfx.EXCHANGE_RATE;
                        double TAXRATE = outResult.getInt("TAXRATE") / 100.0;
                        double pricee = price - discount;
                        // A net price of exactly zero becomes 0.01, so a fully discounted item
                        // keeps a positive price.
                        if (pricee == 0) {
                            pricee = 0.01;
                        }
                        // i numbers the items from 1 in query order.
                        itemList.add(new Product(i, code, productName, 0, pricee, qty, "CLOUD", TAXRATE, price));

                    }
                }
            }

        } catch (Throwable e) {
            System.err.println("xxxxxxxxxxxwww " + e);
        }
        // Assigned even after an error, so an earlier list is always replaced.
        rfx.productilst = itemList;

    }

    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Opens conn from connectionURL: a URL containing "mysql" logs in with the user and password
     * from HTTP_URL.Igicu.urutambi, any other URL gets Main.derbyPwd appended. Only success sets
     * connected; on SQLException the static conn keeps its previous value.
     */
    private void readMySql() {
        try {
            System.out.println(connectionURL + "  connectionURL");
            if (connectionURL.contains("mysql")) {

                conn = DriverManager.getConnection(connectionURL, HTTP_URL.Igicu.urutambi("mysql_user"), HTTP_URL.Igicu.urutambi("mysql_password"));
            } else {
                conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            }
            String version = conn.getMetaData().getDatabaseProductVersion();
            System.out.println(version + "  connected");
            connected = true;

        } catch (SQLException e) {
            System.err.println(e + "\n connection no etablie TO " + connectionURL);
        }
    }
    /**
     * Read by the six-argument constructor to decide whether to build the log area and start
     * polling.
     */
    boolean connected = false;

    /**
     * Opens conn with the Derby attributes and switches the schema to WEB, so unqualified names
     * such as vsdc_response in the Derby insert resolve there; connected is set only after both
     * steps succeed.
     */
    private void readDerby() {
        try {
            System.out.println(connectionURL + "  connectionURL");

            conn = DriverManager.getConnection(connectionURL + derbyPwd);

            String version = conn.getMetaData().getDatabaseProductVersion();
            System.out.println(version + "  connected");
            conn.setSchema("WEB");
            connected = true;

        } catch (SQLException e) {
            System.err.println(e + "\n connection no etablie TO " + connectionURL);
        }
    }

    /**
     * Binds one response into the shared prepared insert and runs it, returning true on success
     * and false after logging an SQLException. status is the outcome kora chose, SUCCESS or ERROR.
     * Every call overwrites the parameters, so the statement can be reused row after row.
     */
    public boolean insertResponse(IshyigaResponse tr, ReadFormatXml rfx, PreparedStatement psInsert, String status) {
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
            // Parameter 14 fills ID_REFERENCE and stays null unless kora set a partial reference.
            // Only the statement of startLocomotiveDerby has it; that of startLocomotiveMySQL has thirteen.
            if (psInsert.getParameterMetaData().getParameterCount() > 13) {
                psInsert.setString(14, tr.id_reference);
            }

            psInsert.executeUpdate();
            return true;
        } catch (SQLException e) {
            System.err.println("insertResponse " + e);
        }

        return false;
    }

    /**
     * Sets STATUS_CALL on every request row with the same TIN, NUM and FLAG, whatever its
     * KEY_INVOICE. A fresh statement is prepared on sU's connection and closed each call. It
     * returns true whenever the statement runs, even if no row matched, and false after an
     * SQLException.
     */
    public boolean upDateTransaction(Statement sU, String status, ReadFormatXml rxf, String dbname) {
        String createString1 = " update  " + dbname + ".vsdc_recieve_call set STATUS_CALL=?  where TIN=? and NUM=? and FLAG=? ";
        System.out.println(createString1);
        try (PreparedStatement psUpdate = sU.getConnection().prepareStatement(createString1)) {
            psUpdate.setString(1, status);
            psUpdate.setString(2, rxf.MYTIN);
            psUpdate.setString(3, rxf.NUM);
            psUpdate.setString(4, rxf.flag);
            psUpdate.execute();
            return true;
        } catch (SQLException ex) {
            System.err.println("Punzer.MYSQL_SERVER_API1.upDateTransaction()  " + ex);
            return false;
        }

    }
}
