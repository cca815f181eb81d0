/*
 * Reads sales, purchases, accounting journal lines, products, accounts, prices, clients and stock
 * lots from a Derby database and posts them as delimited text to PHP endpoints under a server URL.
 * The main constructor opens the connection and the statement stat that most instance queries use;
 * kohereza performs every HTTP POST and returns the reply's first line. Rows become records ended
 * by '>>>' or '#', grouped into packs kept near maxCharHttpPost characters. The zamura methods ask
 * getTimeSync.php for the server's last id, post packs built above it, and repeat while replies
 * contain SUCCESFULLY; for invoices, getEj must fill ej first.
 */
package cmd.Cloud;

import HTTP_URL.Version_Broadcaster;

import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.showJTable;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Holds one database connection per instance plus the client id and base URL used to build
 * endpoint addresses; the static helpers work on a Connection or Statement passed to them instead.
 */
public class Aos {

    /**
     * Character budget of one pack: a builder flushes its pending text before adding a record
     * whose length would push the sum past this value. With 32000, pending text of 31990
     * characters and a 20-character record close a pack at 31990 and the record opens the next
     * one; only a single record longer than the budget makes a bigger pack.
     */
    final int maxCharHttpPost = 32000;
    /**
     * Upper bound on rows read per call by getDataSendCloud for invoices and by getDataSendCompta;
     * rows beyond it are left for a later call.
     */
    final int maxInvoicePost = 1000;
    /**
     * connectionURL is built once by the main constructor; dbName is also sent as the database
     * parameter of insertTransaction.php.
     */
    String dbName, server, connectionURL;
    Connection conn2 = null;
    /**
     * Executing another query on stat closes any result set it still has open, so a loop over a
     * stat result must not call methods that query stat.
     */
    Statement stat, stat2;
    /**
     * Client id sent as ID_CLIENT in the query strings of the upload endpoints and as the second
     * field of each transaction record.
     */
    public String ID_CLIENT;
    /**
     * Base server address to which endpoint names such as /insertStock.php are appended.
     */
    public String url;
    /**
     * Per-invoice item lists indexed by ID_INVOICE, each entry a run of
     * 'code;quantity;price;cost::' pieces; zamuraTransaction allocates it, getEj fills it and
     * getDataSendCloud reads it for each invoice row.
     */
    String[] ej;

    public Aos(String url, String ID_CLIENT, String dbname, String server) {
        this.ID_CLIENT = ID_CLIENT;
        this.dbName = dbname;
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        read();
        this.url = url;

    }

    private void read() {
        try {

            // Main.derbyPwd is concatenated right after the trailing semicolon of connectionURL
            // and becomes part of the URL text.
            conn2 = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            // Unqualified table names in queries on this connection resolve to the APP schema once
            // it is set.
            conn2.setSchema("APP");
            stat = conn2.createStatement();
            stat2 = conn2.createStatement();

            System.out.println(conn2.getSchema() + "   Connected database successfully.. aos db ." + connectionURL);

        } catch (SQLException ex) {

            System.out.println("Connection Fail " + ex);
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO aos " + connectionURL);

            // Exits the whole program once the dialog is closed, so no caller ever gets an
            // instance without a connection from this constructor.
            System.exit(1);

        }

    }

    /**
     * Only posts an empty body to url through open and stores nothing: connection, statements, url
     * and ID_CLIENT stay unset, so methods that query stat or build endpoint URLs need an instance
     * from the other constructor.
     */
    public Aos(String url, String umukozi) {

        open(url);

    }

    /**
     * Returns the second column, by position, of the first VARIABLES row matching both name and
     * family, or an empty string when no row matches or the query fails.
     */
    String getParam(String famille, String nom) {
        ResultSet outResult;
        try {
            outResult = stat.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and APP.variables.famille_variable= '" + famille + "' ");

            while (outResult.next()) {
                return outResult.getString(2);

            }

        } catch (Throwable e) {
            System.err.println(e);
        }
        return "";
    }

    /**
     * Posts valuetosend to url and returns the first line of the reply, or null when the reply
     * body is empty; later lines are only printed. No content type is set, so HttpURLConnection
     * sends the body as application/x-www-form-urlencoded, where a '&' inside a value would start
     * another field; callers therefore send 'name=value' with '&' rewritten. Network and HTTP
     * errors propagate to the caller as exceptions.
     */
    public static String kohereza(String url, String valuetosend) throws Exception {

        System.out.println(" URL  " + url);

        URL siteUrl = new URL(url);

        //Opened connection to the PHP file and instantiated the objects needed to hold the values sent by the server as well as prepare values to be sent to the server
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();

        connection.setRequestMethod("POST");

        // Output must be enabled before getOutputStream is called, or the request cannot carry the
        // body.
        connection.setDoOutput(true);

        connection.setDoInput(true);

        //Create a data output stream to the server and write the data string to the server then close the stream
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            System.out.println(" START  " + new Date());

            // writeBytes keeps only the low eight bits of each char, so characters outside Latin-1
            // are not sent as typed.
            out.writeBytes(valuetosend);
            out.flush();
            System.out.println("FLUSH  " + new Date());

        }

        //Create a new input stream and retrieve the server response
        String line;
        String responsesrver;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // This first line is the value callers test for SUCCESFULLY or split on ';'.
            responsesrver = in.readLine();

            String line2 = "";
            while ((line = in.readLine()) != null) {
                line2 += "   " + in.readLine() + "\n";
                System.out.println(" " + new Date() + " respo  " + line);

            }
            System.out.println(" " + new Date() + " respo  " + responsesrver);

        }
        return responsesrver;

    }

    /**
     * Runs the Windows getmac command with CSV output and no header, and returns the first field
     * of the first line with its quotes removed: a line "00-1A-2B-3C-4D-5E","x" gives
     * 00-1A-2B-3C-4D-5E. An IOException, such as the command not being found, gives Disabled.
     */
    static String getMac() {

        try {
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            line = in.readLine();
            String result[] = line.split(",");
            String res = result[0].replace('"', ' ').trim();
            System.out.println(res);
            return res;

        } catch (IOException ex) {

            System.out.println("getmac:" + ex);
        }

        return "Disabled";

    }

    // Reports the version to the server and stores the client settings it answers with
    public static boolean areYouLive(String database, String url, Connection conn2) {

        try {
            Version_Broadcaster Vbcst = new Version_Broadcaster(conn2);
            String mac = getMac();
            String version = Vbcst.getVersionWithTester(Main.versionIshyiga) + "::" + conn2.getMetaData().getDatabaseProductVersion().split("-")[0].replaceAll(" ", "") + "::" + mac.replaceAll("-", "_");
            // The version goes into the query string with spaces turned into underscores; the POST
            // body is empty.
            String path = url + "/areYouLive.php?database=" + database + "&databaseVersion=" + version.replace(" ", "_") + "&PACKAGE=ERP";

            System.out.println(path);
            String imLive = kohereza(path, "");

            System.out.println(url);
            // The reply must be 'id;syncurl;country'. The values are stored one after another, so
            // a reply with fewer fields stores the first ones and then fails with an index error,
            // while a null reply fails before any is stored; both end in the catch and return
            // false.
            String[] t = imLive.split(";");
            updateLive("id_client", t[0], conn2);
            updateLive("syncurl", t[1], conn2);
            updateLive("COUNTRY_CODE", t[2], conn2);

            return true;

        } catch (Exception ex) {

            System.out.println(ex + " areYouLive " + database);
            return false;
        }

    }

    /**
     * Reads the RUN-family variable named s plus MAIN, so id_client is looked up as id_clientMAIN,
     * and returns its second column. When no row exists or the query fails it shows a modal
     * warning and returns an empty string, so a stored empty value and a missing one look the same
     * to callers.
     */
    public static String getString(String s, Statement stat) {

        try {
            ResultSet outResult;
            outResult = stat.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "MAIN'  and APP.variables.famille_variable= 'RUN' ");
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "MAIN'  and APP.variables.famille_variable= 'RUN' ");
            if (outResult.next()) {
                return outResult.getString(2);

            }
        } catch (Throwable e) {
            System.out.println(e + " getparm autoout");

        }

        JOptionPane.showMessageDialog(null, s + " VARIABLE MISSING \n CONTACT NOVADESK TEAM PLEASE", " FATAL ERROR", JOptionPane.WARNING_MESSAGE);

        return "";

    }

    /**
     * Inserts or updates the RUN variable var plus MAIN, writing value into all three value
     * columns. Existence is tested through getString, so the first store of a new variable also
     * raises its missing-variable warning. The update matches on the name alone, whatever the
     * family.
     */
    public static void updateLive(String var, String value, Connection cc) {

        try {

            boolean existePas = getString(var, cc.createStatement()).equals("");

            PreparedStatement psInsert;

            System.out.println(existePas);

            if (existePas) {
                psInsert = cc.prepareStatement("insert into VARIABLES(NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE,VALUE3_VARIABLE)  values (?,?,?,?,?)");
                psInsert.setString(1, var + "MAIN");
                psInsert.setString(2, value);
                psInsert.setString(3, "RUN");
                psInsert.setString(4, value);
                psInsert.setString(5, value);
                psInsert.executeUpdate();
                System.out.println("insert ");

            } else {

                PreparedStatement psUpdate = cc.prepareStatement(" update APP.VARIABLES set VALUE_VARIABLE =?,VALUE2_VARIABLE =?,VALUE3_VARIABLE =? where NOM_VARIABLE=? ");
                psUpdate.setString(1, value);
                psUpdate.setString(2, value);
                psUpdate.setString(3, value);
                psUpdate.setString(4, var + "MAIN");
                psUpdate.execute();
                System.out.println(" updated   update APP.VARIABLES set VALUE_VARIABLE ='" + value + "' where NOM_VARIABLE='" + var + "MAIN' ");

            }
        } catch (Throwable e) {

            System.out.println("PATH " + var + " INTROUVABLE \n" + e);
        }

    }

    /**
     * Tells the sync loops whether the server's last id can be used: '120' passes, while 'null',
     * '' or an error message ends the loop; surrounding spaces also make parseInt fail.
     */
    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when splitting on '-' and on ':' each gives more than one piece, so '2020-01-01 10:00'
     * passes and '10:00' fails; a null argument lands in the catch and gives false.
     */
    private boolean isTime(String time) {
        try {
            String[] sp = time.split("-");
            String[] spHeure = time.split(":");
            return sp != null && sp.length > 1 && spHeure != null && spHeure.length > 1;
        } catch (Throwable t) {
            System.out.println(t);
            
        }

        return false;
    }

    /**
     * Null-safe sum of the two lengths used for the pack-size test; totalChar(null, "abc") is 3.
     */
    int totalChar(String s1, String s2) {
        int i1 = 0, i2 = 0;
        if (s1 != null) {
            i1 = s1.length();
        }
        if (s2 != null) {
            i2 = s2.length();
        }

        return i1 + i2;
    }

    /**
     * Highest ID_PRODUCT in PRODUCT_POS; an empty table yields a NULL maximum, which getInt reads
     * as 0, and a failed query also gives 0.
     */
    public static int getMaxCodeMachine2(Statement s) {
        int id = 0;

        try (ResultSet outResult = s.executeQuery("select max(ID_PRODUCT) from APP.PRODUCT_POS ")) {
            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            System.out.println(e + "getmaxcodemachine");

        }
        return id;
    }

    /**
     * Newest CREATED value of PRODUCT as text, used by zamuraItemsInventory as the next upload
     * watermark. An empty table gives a NULL maximum and so null; the fixed 2010 date is returned
     * only when the query throws.
     */
    public static String getMaxCreated(Statement s) {
        int id = 0;

        try (ResultSet outResult = s.executeQuery("select max(created) from APP.PRODUCT ")) {
            if (outResult.next()) {
                return outResult.getString(1);
            }

        } catch (Throwable e) {
            System.out.println(e + "getmaxcodemachine");

        }
        return "2010-01-01 00:00:00";
    }

    /**
     * Looks up the name of a PRODUCT_POS code through a prepared statement on the statement's
     * connection, returning null when the code is absent or the lookup fails; insertProductLive
     * takes null to mean the code is not present.
     */
    static String getProductName(String code, Statement s) {
        ResultSet outResult;
        try {
            PreparedStatement psSelect = s.getConnection().prepareStatement("select  name_product  from PRODUCT_POS where code=?");
            psSelect.setString(1, code);
            outResult = psSelect.executeQuery();

            if (outResult.next()) {
                return outResult.getString(1);
            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(e + "getProductName");

        }

        return null;
    }

    /**
     * Inserts products from '#'-separated records whose ';' fields are code, name, a skipped third
     * field, TVA, and a fifth field used as both observation and family: 'C1;Soap;x;18;GEN' adds
     * code C1, name Soap, TVA 18.0, family GEN. Codes already present are not inserted; when the
     * stored name equals the incoming one, both names are written to a file named izidasa plus the
     * code.
     */
    public static boolean insertProductLive(String items, Connection conn2) {

        String ligne = "";

        try {
            String sp[] = items.split("#");
            Statement sta = conn2.createStatement();
            String t[];
            // New ids continue from the highest ID_PRODUCT read once here and count up in memory,
            // so a maximum of 40 makes the next inserts 41, 42 and so on.
            int getmaxIdPro = getMaxCodeMachine2(sta);

            for (int k = 0; k < sp.length; k++) {
                ligne = sp[k];
                try {
                    t = ligne.split(";");
                    String CODE_PRODUCT = t[0];
                    String NAME_PRODUCT = t[1];

                    String TVA = t[3];
                    String OBSERVATION = t[4];
                    String FAMILLE = t[4];

                    String productName = getProductName(CODE_PRODUCT, sta);

                    if (productName != null && productName.equals(NAME_PRODUCT)) {

                        andika(productName + " vs " + NAME_PRODUCT, "izidasa" + CODE_PRODUCT + ".txt");

                    }

                    if (productName == null) {

                        getmaxIdPro++;
                        PreparedStatement psInsert = conn2.prepareStatement("insert into PRODUCT_POS (id_product,name_product,code,prix,prix_SOCIETE, tva,code_bar,observation,prix_revient,coef,famille,maximum,code_frss,designation_frss,conditionnement,status,fabricant,keycode)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        psInsert.setInt(1, getmaxIdPro);
                        psInsert.setString(2, NAME_PRODUCT);
                        psInsert.setString(3, CODE_PRODUCT);

                        // New products get zero prices and costs, conditionnement 1 and status OK;
                        // the code doubles as bar code and supplier code.
                        psInsert.setDouble(4, 0);
                        psInsert.setDouble(5, 0);
                        psInsert.setDouble(6, Double.parseDouble(TVA));
                        psInsert.setString(7, CODE_PRODUCT);
                        psInsert.setString(8, OBSERVATION);
                        psInsert.setDouble(9, 0);
                        psInsert.setDouble(10, 0);
                        psInsert.setString(11, FAMILLE);
                        psInsert.setInt(12, 0);
                        psInsert.setString(13, CODE_PRODUCT);
                        psInsert.setString(14, NAME_PRODUCT);
                        psInsert.setInt(15, 1);
                        psInsert.setString(16, "OK");
                        psInsert.setString(17, "");
                        psInsert.setString(18, " ");

                        psInsert.executeUpdate();
                        psInsert.close();

                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    System.out.println(ligne + " " + ex + "updateTarif Live");
                    return false;

                }
            }
            return true;
        } catch (SQLException ex) {
            System.out.println(ligne + " " + ex + "updateTarif Live");
            return false;

        }

    }

    /**
     * Overwrites file with the single text line, since the FileWriter is opened without append,
     * and reports the outcome as a boolean; any error, such as a bad path, gives false.
     */
    static boolean andika(String kwandika, String file) {
        File f = new File(file);
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
            sorti.println(kwandika);

            System.out.println("true");
            return true;
        } catch (Throwable e) {
            System.out.println("false");
            return false;
        }

    }

    /**
     * Rewrites characters that would disturb the form body or the record layout: '&' becomes AND
     * so it cannot start a new form field, a quote becomes a backtick, and double quotes and
     * slashes become spaces, so "A&B's 1/2" becomes "AANDB`s 1 2". Callers run it on whole
     * records, so dates containing slashes lose them too.
     */
    String cleanCloudString(String tosent) {
        tosent = tosent.replaceAll("&", "AND");
        tosent = tosent.replaceAll("'", "`");
        tosent = tosent.replaceAll("\"", " ");
        tosent = tosent.replaceAll("/", " ");
        return tosent;
    }

    /**
     * Builds compta packs from journal lines above id, one record per accounting operation. Each
     * row of an operation rebuilds current with the running LIST2 and totals, so the record kept
     * is the one built from the operation's last row; it is appended to lotLine only when the next
     * operation's first row arrives, or after the loop. Returns null rather than an empty list
     * when nothing was collected.
     */
    public LinkedList<String> getDataSendCompta(String id, Statement state, Statement state2) {
        String NAME_TIER, sql;
        LinkedList<String> packTosend = new LinkedList<>();
        String current, lotLine = "";
        int i;

        try {

            sql = "select * from APP.CPT_JOURNAL WHERE NUM_JOURNAL>" + id + " order by NUM_JOURNAL";
            System.out.println(sql);

            try (ResultSet outResult = state.executeQuery(sql)) {
                i = 0;
                current = "";
                int NUM_OPERATION = 0, ID_TRANSACTION;

                String ID_TIER, EXT_DATA, LIST2 = "", REFERENCE, EMPLOYE, HEURE, CURRENCY, STATUS, MRC, TIN, GROUPE;
                double totalDeb = 0, totalCred = 0;

                double TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TAXE_A, TAXE_B, TAXE_C, TAXE_D, CASH, CREDIT;

                while (outResult.next() && i < maxInvoicePost) {

                    // The size check runs before the finished operation is appended, so a pack
                    // closed here holds only operations already completed.
                    if (totalChar(current, lotLine) > maxCharHttpPost) {

                        packTosend.add(lotLine);

                        lotLine = "";

                    }

                    i++;

                    // a new operation starts: keep the finished one and reset the totals
                    if (NUM_OPERATION != outResult.getInt("NUM_OPERATION")) {

                        // The first row meets NUM_OPERATION 0 here, so unless its operation is 0
                        // it appends the still-empty current.
                        lotLine += current;

                        NUM_OPERATION = outResult.getInt("NUM_OPERATION");
                        totalDeb = 0;
                        totalCred = 0;
                        LIST2 = "";

                    }

                    ID_TIER = outResult.getString("NUM_TIERS");
                    // getTiersName gives an empty string when no tier matches, so the else branch
                    // only runs when the tier's name column is NULL.
                    NAME_TIER = getTiersName(ID_TIER, state2);

                    if (NAME_TIER != null) {

                        ID_TRANSACTION = outResult.getInt("NUM_JOURNAL");
                        EMPLOYE = outResult.getString("NOM_UTILISATEUR");

                        HEURE = "" + outResult.getTimestamp("HEURE");

                        if (ID_TIER != null) {
                            ID_TIER = ID_TIER.replaceAll("&", "AND");
                            ID_TIER = ID_TIER.replaceAll("'", "`");

                        }

                        NAME_TIER = NAME_TIER.replaceAll("&", "AND");
                        NAME_TIER = NAME_TIER.replaceAll("'", "`");

                        // Journal lines have no external data, MRC, TIN, taxes or payment split,
                        // so fixed placeholders fill those fields and the currency is always RWF;
                        // TOTAL_A and TOTAL_B carry the running debit and credit.
                        EXT_DATA = "";

                        MRC = "MRC";

                        TIN = "TIN";
                        STATUS = outResult.getString("ETAT");

                        REFERENCE = outResult.getString("NUM_OPERATION") + " " + outResult.getString("DATE_OPERATION") + " " + outResult.getString("LIBELLE");
                        // Two rows of operation 7, both on accounts 601 and 571, one with debit
                        // 100 and one with credit 100, give LIST2 '601;571;100;0::601;571;0;100::'
                        // with totals 100.0 and 100.0, and only the record built from the second
                        // row is kept.
                        LIST2 += outResult.getString("COMPTE_DEBIT") + ";" + outResult.getString("COMPTE_CREDIT") + ";" + outResult.getInt("MONTANT_DEBIT") + ";" + outResult.getInt("MONTANT_CREDIT") + "::";

                        totalDeb += outResult.getInt("MONTANT_DEBIT");
                        totalCred += outResult.getInt("MONTANT_CREDIT");

                        TOTAL_A = totalDeb;
                        TOTAL_B = totalCred;

                        TOTAL_C = 0;
                        TOTAL_D = 0;

                        TAXE_A = 0;
                        TAXE_B = 0;
                        TAXE_C = 0;
                        TAXE_D = 0;

                        CASH = 0;
                        CREDIT = 0;
                        CURRENCY = "RWF";

                        GROUPE = outResult.getString("ID_JOURNAUX");

                        if (REFERENCE != null && REFERENCE != null) {

                            REFERENCE = REFERENCE.replaceAll("&", "AND");
                            NAME_TIER = NAME_TIER.replaceAll("&", "AND");

                        }
                        // For a DELETED row current is not rebuilt and keeps whatever record it
                        // already held.
                        if (!STATUS.equals("DELETED")) {

                            // The record has 26 '#' fields: COMPTA, client, journal number, user,
                            // time, tier id and name, external data, MRC, TIN, status, reference,
                            // four totals, four taxes, cash, credit, ERP, line list, journal group
                            // and currency, ended by '>>>'.
                            current = cleanCloudString("COMPTA#" + ID_CLIENT + "#" + ID_TRANSACTION + "#" + EMPLOYE + "#" + HEURE + "#" + ID_TIER + "#" + NAME_TIER + "#" + EXT_DATA + "#" + MRC + "#" + TIN + "#" + STATUS + "#" + REFERENCE + "#" + TOTAL_A + "#" + TOTAL_B + "#" + TOTAL_C + "#" + TOTAL_D + "#" + TAXE_A + "#" + TAXE_B + "#" + TAXE_C + "#" + TAXE_D + "#" + CASH + "#" + CREDIT + "#ERP#" + LIST2 + "#" + GROUPE + "#" + CURRENCY + ">>>");
                        }
                    } else {
                        current = "";
                    }
                }
                // The operation still held in current is appended after the loop, and any
                // non-empty remainder becomes the final pack.
                lotLine += current;
                if (!lotLine.isEmpty()) {
                    packTosend.add(lotLine);
                }
            }
        } catch (Throwable e) {
            System.out.println(" getDataSendCompta exception thrown:" + e);
        }
        if (packTosend.size() == 0) {
            return null;

        }
        return packTosend;
    }

    /**
     * Returns the third column, by position, of the first CPT_TIERS row with that NUM_TIERS, or an
     * empty string when there is none or the query fails; a NULL name comes back as null.
     */
    public String getTiersName(String code, Statement state) {

        try {
            String sql = "select * from APP.CPT_TIERS WHERE NUM_TIERS='" + code + "'  ";
            try (ResultSet outResult = state.executeQuery(sql)) {
                while (outResult.next()) {

                    return outResult.getString(3);

                }

            }

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown: " + e);
        }
        return "";

    }

    /**
     * Builds upload packs for rows whose ID_<table> is above id. INVOICE rows become 27-field
     * records grouped into size-limited packs; any other table is read as purchases, one record
     * per pack under the PURCHASE tag, with no row cap or size grouping. The result is never
     * empty: with nothing collected it holds a single empty string.
     */
    public LinkedList<String> getDataSendCloud(String table, String id) {

        String EMPLOYE, CURRENCY, NAME_TIER, STATUS, MRC, TIN, GROUPE, LIST, sql = "", payType;
        LinkedList<String> packTosend = new LinkedList<>();

        String current = "", lotLine = "";
        int i;

        try {

            // With table INVOICE and id 120 this reads select * from APP.INVOICE WHERE
            // ID_INVOICE>120 order by ID_INVOICE, so each table passed in needs an ID_<table> key
            // column.
            sql = "select * from APP." + table + " WHERE ID_" + table + ">" + id + " order by ID_" + table;

            if (table.equals("INVOICE")) {
                System.out.println(sql);
                try (ResultSet outResult = stat.executeQuery(sql)) {
                    int ID_TRANSACTION;
                    i = 0;
                    current = "";

                    String ID_TIER, EXT_DATA, REFERENCE, HEURE;

                    double TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TAXE_A, TAXE_B, TAXE_C, TAXE_D, CASH, CREDIT;

                    while (outResult.next() && i < maxInvoicePost) {

                        if (totalChar(current, lotLine) > maxCharHttpPost) {

                            packTosend.add(lotLine);
                            lotLine = "";

                        }

                        i++;
                        // Every invoice row is its own record, appended one iteration after it is
                        // built; the first iteration appends the empty initial current.
                        lotLine += current;

                        // A NULL NUM_CLIENT skips the row by clearing current.
                        NAME_TIER = outResult.getString("NUM_CLIENT");

                        if (NAME_TIER != null) {

                            ID_TRANSACTION = outResult.getInt("ID_" + table);
                            EMPLOYE = outResult.getString("EMPLOYE");

                            HEURE = "" + outResult.getTimestamp("HEURE");

                            ID_TIER = outResult.getString("NUM_AFFILIATION");

                            if (ID_TIER != null) {
                                ID_TIER = ID_TIER.replaceAll("&", "AND");
                                ID_TIER = ID_TIER.replaceAll("'", "`");

                            }

                            NAME_TIER = NAME_TIER.replaceAll("&", "AND");
                            NAME_TIER = NAME_TIER.replaceAll("'", "`");

                            EXT_DATA = outResult.getString("EXTERNAL_DATA");
                            if (EXT_DATA != null) {

                                EXT_DATA = EXT_DATA.replaceAll("#", "");
                                EXT_DATA = EXT_DATA.replaceAll("&", "AND");
                            }

                            MRC = outResult.getString("MRC");

                            TIN = outResult.getString("TIN");
                            STATUS = " ";

                            REFERENCE = outResult.getString("REFERENCE");
                            TOTAL_A = outResult.getDouble("TOTAL_A");
                            TOTAL_B = outResult.getDouble("TOTAL_B");
                            TOTAL_C = outResult.getDouble("TOTAL_C");
                            TOTAL_D = outResult.getDouble("TOTAL_D");

                            TAXE_A = outResult.getDouble("TAXE_A");
                            TAXE_B = outResult.getDouble("TAXE_B");
                            TAXE_C = outResult.getDouble("TAXE_C");
                            TAXE_D = outResult.getDouble("TAXE_D");

                            CASH = outResult.getDouble("CASH");
                            CREDIT = outResult.getDouble("CREDIT");
                            CURRENCY = outResult.getString("MONAIE_INVOICE");
                            payType = outResult.getString("PAY_TYPE");

                            LIST = "";

                            // ej must be longer than every invoice id read here; a larger id
                            // throws, and the outer catch ends the read.
                            if (ej[ID_TRANSACTION] != null) {

                                LIST = ej[ID_TRANSACTION];
                            }

                            // For invoices the group field carries the TARIF column.
                            GROUPE = "GROUPE";
                            if (table.equals("INVOICE")) {
                                GROUPE = outResult.getString("TARIF");

                            }

                            if (REFERENCE != null && REFERENCE != null) {

                                REFERENCE = REFERENCE.replaceAll("#", " ");
                                REFERENCE = REFERENCE.replaceAll("&", "AND");
                                NAME_TIER = NAME_TIER.replaceAll("#", " ");
                                NAME_TIER = NAME_TIER.replaceAll("&", "AND");

                            }

                            // The 27 fields are the compta layout with the table name in first
                            // place and PAY_TYPE added last; LIST carries the invoice's ej item
                            // list and STATUS is a single space.
                            current = cleanCloudString(table + "#" + ID_CLIENT + "#" + ID_TRANSACTION + "#" + EMPLOYE + "#" + HEURE + "#" + ID_TIER + "#" + NAME_TIER + "#" + EXT_DATA + "#" + MRC + "#" + TIN + "#" + STATUS + "#" + REFERENCE + "#" + TOTAL_A + "#" + TOTAL_B + "#" + TOTAL_C + "#" + TOTAL_D + "#" + TAXE_A + "#" + TAXE_B + "#" + TAXE_C + "#" + TAXE_D + "#" + CASH + "#" + CREDIT + "#ERP#" + LIST + "#" + GROUPE + "#" + CURRENCY + "#" + payType + ">>>");

                        } else {
                            current = "";
                        }
                    }

                }

            } else {

                System.out.println(sql);

                // Purchase records put NUM_CLIENT in both tier fields, '_' as external data,
                // SUPPLYER_TIN as TIN, COMPTABILISE as status, a fixed 1 and seven zeros for
                // totals and taxes, literal LIST and GROUPE, and BON_DEVISE as currency, 26 fields
                // in all.
                try (ResultSet outResult = stat.executeQuery(sql)) {
                    while (outResult.next()) {
                        current = cleanCloudString("PURCHASE#" + ID_CLIENT + "#" + outResult.getInt("ID_" + table) + "#" + outResult.getString("EMPLOYE") + "#" + outResult.getString("HEURE") + "#" + outResult.getString("NUM_CLIENT") + "#" + outResult.getString("NUM_CLIENT") + "#_#" + outResult.getString("MRC") + "#"
                                + outResult.getString("SUPPLYER_TIN") + "#"
                                + outResult.getString("COMPTABILISE") + "#" + outResult.getString("REFERENCE") + "#1#0#0#0#0#0#0#0#" + outResult.getDouble("CASH") + "#" + outResult.getDouble("CREDIT") + "#ERP#LIST#GROUPE#" + outResult.getString("BON_DEVISE") + ">>>");

                        packTosend.add(current);
                    }

                }

            }

        } catch (Throwable e) {
            System.out.println(" getDataSendCloud exception thrown:" + e);
        }
        // nothing reached the size limit: send the collected rows as one pack
        if (packTosend.isEmpty()) {
            lotLine += current;
            packTosend.add(lotLine);

        }

        // When at least one pack was closed, invoice rows still held in lotLine and current are
        // not returned by this call; zamuraTransaction then asks getTimeSync.php again and calls
        // this method with the id it gets back.
        return packTosend;
    }

    /**
     * Posts an empty body to ping.php for this client and prints the local time, the server's
     * first reply line and the time afterwards; failures are only printed.
     */
    private void ping(String url) {

        url += "/ping.php?ID_CLIENT=" + ID_CLIENT;
        System.out.println(url);

        String now = "" + new Date(), serverTime;

        try {
            serverTime = kohereza(url, "");
            System.out.println(now + "   serverLastTime   " + serverTime + "   serverLastTime   " + new Date());

        } catch (Exception ex) {
            System.out.println(now + "   ex   " + ex + "   serverLastTime   " + new Date());

        }

    }

    /**
     * Works like ping but posts to url itself; only the second constructor calls it.
     */
    private void open(String url) {

        String now = "" + new Date(), serverTime;

        try {
            serverTime = kohereza(url, "");
            System.out.println(now + "   serverLastTime   " + serverTime + "   serverLastTime   " + new Date());

        } catch (Exception ex) {
            System.out.println(now + "   ex   " + ex + "   serverLastTime   " + new Date());

        }

    }

    /**
     * Appends 'CODE_UNI;QUANTITE;PRICE;PRIX_REVIENT::' for each LIST row with ID_INVOICE above
     * lastId to ej at that invoice id, so two rows for invoice 121 give
     * 'A;2;500;400::B;1;300;250::'. Entries are appended, not replaced, so each run needs a newly
     * allocated ej. A lastId that is not a number after trimming, a null ej, or an invoice id past
     * its end lands in the catch, leaving ej partly filled or untouched.
     */
    public void getEj(String lastId) {

        try (PreparedStatement psSelect = stat.getConnection().prepareStatement("select * from APP.LIST WHERE ID_INVOICE > ?")) {
            psSelect.setInt(1, Integer.parseInt(lastId.trim()));
            try (ResultSet outResult2 = psSelect.executeQuery()) {
                while (outResult2.next()) {

                    // A new slot is null; setting it to an empty string first keeps the append
                    // from starting with the text null.
                    if (ej[outResult2.getInt("ID_INVOICE")] == null) {
                        ej[outResult2.getInt("ID_INVOICE")] = "";
                    }
                    ej[outResult2.getInt("ID_INVOICE")] += outResult2.getString("CODE_UNI") + ";" + outResult2.getInt("QUANTITE") + ";" + outResult2.getInt("PRICE") + ";" + outResult2.getInt("PRIX_REVIENT") + "::";

                }
            }

        } catch (Throwable e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new Date());

        }

    }

    /**
     * Highest ID_INVOICE, or 0 when the table is empty (NULL read as 0) or the query fails;
     * zamuraTransaction sizes ej one above this value.
     */
    public int getMaxInvoice() {
        int id = 0;

        try (ResultSet outResult = stat.executeQuery("select max(ID_INVOICE) from APP.INVOICE ")) {
            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new Date());

        }
        return id;
    }

    /**
     * Collects active products created after the given timestamp text, ordered by name, as
     * 'code;name;tva;cost;observation;barcode;family;bup code;bup cond#' records in size-limited
     * packs. The created value is compared as text inside the SQL. A successful query with no rows
     * still returns one pack holding the leading space, so an empty list means the query failed.
     */
    public LinkedList<String> getItems(Statement st, String created) {
        String NAME_PRODUCT, sql = "", lotLine = " ";
        double TVA, PRIX_REVIENT;

        int countItems = 0;

        LinkedList<String> packTosend = new LinkedList<>();

        try {

            sql = "select *  from  APP.PRODUCT where  status='OK'  AND CREATED>'" + created + "' order by name_product";

            System.out.println(sql);

            ResultSet outResult = st.executeQuery(sql);
            String current = "";
            String CODE_PRODUCT, FAMILLE, OBSERVATION, CODE_BAR, CODE_BUP, COND_BUP;

            int countPack = 0;

            while (outResult.next()) {

                if (totalChar(current, lotLine) > maxCharHttpPost) {

                    packTosend.add(lotLine);
                    lotLine = "";

                    System.out.println("  countPack  " + countPack);
                    countPack = 0;

                }

                // Each row's record is appended one iteration later, after the size check; '&'
                // becomes lowercase 'and' here, unlike the AND written by cleanCloudString.
                lotLine += current.replaceAll("&", "and");

                countItems++;
                countPack++;

                CODE_PRODUCT = outResult.getString("CODE");
                NAME_PRODUCT = outResult.getString("NAME_PRODUCT");
                TVA = outResult.getDouble("TVA");
                PRIX_REVIENT = outResult.getDouble("PRIX_REVIENT");
                OBSERVATION = outResult.getString("OBSERVATION");
                CODE_BAR = outResult.getString("CODE_BAR");
                FAMILLE = outResult.getString("FAMILLE");
                CODE_BUP = outResult.getString("CODE_BUP");
                COND_BUP = outResult.getString("COND_BUP");

                current = CODE_PRODUCT + ";" + NAME_PRODUCT + ";" + TVA + ";" + PRIX_REVIENT + ";" + OBSERVATION + ";" + CODE_BAR + ";" + FAMILLE + ";" + CODE_BUP + ";" + COND_BUP + "#";

            }

            // The last row's record is appended after the loop; the length test passes even with
            // no rows, since lotLine then holds the leading space.
            lotLine += current.replaceAll("&", "and");
            if (totalChar("", lotLine) > 0) {
                packTosend.add(lotLine);
            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .getItems . exception thrown:" + e);
        }

        System.out.println("  countItems  " + countItems);

        return packTosend;
    }

    /**
     * Packs every CPT_COMPTE row as 'number;name;0;0;COMPTA;class;category#', using the same size
     * split and delayed append as getItems; the query runs on the field stat.
     */
    public LinkedList<String> getCompte(Statement st) {
        String sql = "", lotLine = " ";

        int countItems = 0;

        LinkedList<String> packTosend = new LinkedList<>();

        try {

            String current = "";
            int countPack = 0;
            String NUM_COMPTE, CATEGORY, NOM_COMPTE;
            int classe;

            sql = "select * from APP.CPT_COMPTE";
            System.out.println(sql);

            ResultSet outResult = stat.executeQuery(sql);

            while (outResult.next()) {

                if (totalChar(current, lotLine) > maxCharHttpPost) {

                    packTosend.add(lotLine);
                    lotLine = "";

                    System.out.println("  countPack  " + countPack);
                    countPack = 0;

                }

                lotLine += current.replaceAll("&", "and");

                countItems++;
                countPack++;

                NUM_COMPTE = outResult.getString("NUM_COMPTE");
                NOM_COMPTE = outResult.getString("NOM_COMPTE");

                classe = outResult.getInt("CLASSE");
                CATEGORY = outResult.getString("CATEGORY");

                current = NUM_COMPTE + ";" + NOM_COMPTE + ";" + 0 + ";" + 0 + ";COMPTA;" + classe + ";" + CATEGORY + "#";

            }

            lotLine += current.replaceAll("&", "and");
            if (totalChar("", lotLine) > 0) {
                packTosend.add(lotLine);
            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .getItems . exception thrown:" + e);
        }

        System.out.println("  countItems  " + countItems);

        return packTosend;
    }

    /**
     * Posts the account packs to insertItem.php in order as 'items=...'; once a reply lacks
     * SUCCESFULLY the remaining packs are skipped, and a null reply or network error ends in the
     * catch, where it is only printed.
     */
    public void zamuraItemsCompta(String url, Statement st) {

        String response = "SUCCESFULLY";

        try {
            LinkedList<String> items = getCompte(st);
            System.out.println("size  " + items.size());
            for (int i = 0; i < items.size(); i++) {

                if (response.contains("SUCCESFULLY")) {

                    response = kohereza(url + "/insertItem.php?ID_CLIENT=" + ID_CLIENT, "items=" + items.get(i));

                }

            }

        } catch (Exception e) {

            System.out.println("CHECK THE CONNECTION" + e);
            response = "CHECK THE CONNECTION" + e;

        }

    }

    /**
     * Uploads products created after last and returns the watermark for the next call: the newest
     * CREATED value after full success, last itself when a reply lacks SUCCESFULLY so the same
     * products go again, and the fixed 2010 date after an exception, which resends everything
     * created since then.
     */
    public String zamuraItemsInventory(String url, Statement st, String last) {

        String response = "SUCCESFULLY";

        try {

            LinkedList<String> items = getItems(st, last);
            System.out.println("size  " + items.size());
            for (int i = 0; i < items.size(); i++) {

                System.out.println("items=" + items.get(i));

                if (response.contains("SUCCESFULLY")) {

                    response = kohereza(url + "/insertItem.php?ID_CLIENT=" + ID_CLIENT, "items=" + items.get(i));

                }

            }

            // When the second ';' field of the last reply is MASTER and items is not empty, the
            // price list from getTarif follows to insertTarif.php; a reply such as 'X;' splits
            // into one piece, and reading the second field throws into the catch.
            if (response != null && response.contains(";")) {
                String[] sp = response.split(";");

                if (!items.isEmpty() && sp[1] != null && sp[1].equals("MASTER")) {
                    LinkedList<String> tarif = getTarif();
                    System.out.println("size  " + tarif.size());
                    for (int i = 0; i < tarif.size(); i++) {

                        if (response.contains("SUCCESFULLY")) {

                            response = kohereza(url + "/insertTarif.php?ID_CLIENT=" + ID_CLIENT, "tarif=" + tarif.get(i));

                        }

                    }

                }

            }

            System.out.println("hasi -------------------------------------------------- " + response);
            // The reply tested here is the last one posted, either for items or, in the MASTER
            // case, for prices.
            if (response == null || !response.contains("SUCCESFULLY")) {
                return last;
            }
        } catch (Exception e) {

            System.out.println("CHECK THE CONNECTION" + e);
            response = "CHECK THE CONNECTION" + e;
            return "2010-01-01 00:00:00";

        }
        return getMaxCreated(st);

    }

    /**
     * Joins every PRIX_VENTE row with a positive price into one pack of 'code;price;tarif;PRIVE#'
     * records with no size split; the pack starts with a space and is added even when no row
     * qualifies, so only a failure yields an empty list.
     */
    public LinkedList<String> getTarif() {
        String sql = "", lotLine = " ";

        int countItems = 0;

        LinkedList<String> packTosend = new LinkedList<>();

        try {

            sql = "select *  from  APP.PRIX_VENTE ";

            System.out.println(sql);

            ResultSet outResult = stat.executeQuery(sql);
            String current = "";
            String SECURITE;
            double PRICE;

            while (outResult.next()) {

                SECURITE = "PRIVE";

                PRICE = outResult.getDouble("PRIX");
                if (PRICE > 0) {
                    current = outResult.getString("CODE") + ";" + PRICE + ";" + outResult.getString("TARIF") + ";" + SECURITE + "#";
                    lotLine += current.replaceAll("&", "and");

                }

            }

            packTosend.add(lotLine);

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .getItems . exception thrown:" + e);
        }

        System.out.println("  countItems  " + countItems);

        return packTosend;
    }

    /**
     * Returns active clients as one string of 'affiliation;name;tin;phone;assurance;idClient#'
     * records after a leading space; the ASSURANCE column, selected third, is written fifth, and
     * id and name pass through DbHandler.cleanText first. After a failure the records read so far
     * are still returned.
     */
    public String getclient(String idClient) {

        String lotLine = " ";

        String sql;
        sql = "  SELECT NUM_AFFILIATION,NOM_CLIENT,ASSURANCE,TAX_NUMBER,TEL  FROM APP.CLIENT WHERE STATUS='OK'";
        System.out.println(sql);
        String id, name, tarif, tin, tel;
        try (ResultSet outResult = stat.executeQuery(sql)) {
            while (outResult.next()) {

                id = DbHandler.cleanText(outResult.getString(1));
                name = DbHandler.cleanText(outResult.getString(2));
                tarif = outResult.getString(3);

                tin = outResult.getString(4);
                tel = outResult.getString(5);

                String umurongo = id + ";" + name + ";" + tin + ";" + tel + ";" + tarif + ";" + idClient;
                lotLine += umurongo + "#";

            }
        } catch (Throwable ex) {
            System.out.println("IKIBAZO MU NYANDIKO111 " + ex);
        }

        return lotLine;
    }
    
      /**
       * Returns an array indexed by ID_PRODUCT, sized one past what DbHandler.getMax gives for
       * PRODUCT, holding for each active product with a CODE_BUP a zero-stock line; other slots
       * stay null. Product 17 with code AB gets 'AB;0;1;NA:17;2020-01-01;PRINCIPAL#'.
       */
      String[] getProductBUP2() {

        String[] laListe = new String[DbHandler.getMax("ID_PRODUCT", "PRODUCT", "", stat) + 1];
        
        try (ResultSet outResult = stat.executeQuery("select ID_PRODUCT,CODE_BUP,COND_BUP from APP.PRODUCT  where   CODE_BUP !='' and (code_bup is not null) AND STATUS='OK' ")) {
            while (outResult.next()) {
                String umurongo =  outResult.getString(2) + ";0;1;NA:"+outResult.getInt(1)+";2020-01-01;PRINCIPAL";
                
               // Any '#' inside the code is replaced before the closing '#' is added, so it cannot
               // split the record.
               umurongo = umurongo.replaceAll("#", " ");     
                laListe[outResult.getInt(1)] = umurongo + "#";
                
            }

        } catch (SQLException e) {
            System.out.println(" . getproduct . exception thrown:" + e);
        }
        return laListe;
    }

    /**
     * Builds the stock text for upload from live lots (BON_LIVRAISON not V1, qty_live above 0)
     * joined with their product and the price of the given tarif; depot is an SQL fragment pasted
     * after the conditions and must begin with AND. Unexpired lots with a usable code become
     * records, then each product from getProductBUP2 with no record is added with zero stock.
     * Every lot row also goes into a table shown in a modal dialog.
     */
    public String getLotSendCloudBeta5(String depot, String tarif) {

        String[] laListe = getProductBUP2();
        String lotLine = " ", lotLine2 = " ", Exp;
        int izibura_code = 0;

        int iZAMUTSE = 0;
        int jZAPFUYE = 0;
        String iziburaCode = "";

        LinkedList<Lot> laListeLot = new LinkedList<>();
        try {
            // Main.pbWorker is set to 0 here, 50 after the build, and 100 by zamuraStock after a
            // successful post.
            Main.pbWorker.setValue(0);

            String sql = " select distinct  APP.prix_vente.prix, APP.PRODUCT.CODE_BUP, qty_live,PRODUCT.COND_BUP,id_LotS,date_exp,NAME_PRODUCT,DEPOT ,APP.PRODUCT.ID_PRODUCT,app.LOT.PRIX_REVIENT  from APP.LOT ,APP.PRODUCT,app.prix_vente"
               + "   where prix_vente.code=PRODUCT.CODE  AND prix_vente.TARIF='"+tarif+"' and app.lot.id_product = app.product.id_product AND APP.LOT.BON_LIVRAISON!='V1' AND qty_live>0   "+depot;
            System.out.println(sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {

                // Today's date as ddMMyy from the Date getters: getMonth is zero-based, hence the
                // +1, and getYear counts from 1900, so subtracting 100 gives the year within the
                // 2000s; 5 March 2024 gives 050324.
                Date dat = new Date();
                String date, year, mm, day;

                if (dat.getDate() < 10) {
                    day = "0" + dat.getDate();
                } else {
                    day = "" + dat.getDate();
                }
                if ((dat.getMonth() + 1) < 10) {
                    mm = "0" + (dat.getMonth() + 1);
                } else {
                    mm = "" + (dat.getMonth() + 1);
                }
                if (dat.getYear() - 100 < 10) {
                    year = "0" + (dat.getYear() - 100);
                } else {
                    year = "" + (dat.getYear() - 100);
                }
                date = day + mm + year;

                Lot first = new Lot("CODE BUP", "NAME", "DEPOT", "PRICE", "LOT", "EXP", "QTY", "COND", "COST","EXPIRED","ID");
                laListeLot.add(first);

                while (outResult.next()) {
                    Exp = "YES";
                    iZAMUTSE++;
                    
                    double prix = outResult.getDouble(1);
                    String code = outResult.getString(2);
                    int qtyLive = outResult.getInt(3);
                    int COND = outResult.getInt(4);
                    String LOT = outResult.getString(5);
                    String dateExp = outResult.getString(6);

                    String name = outResult.getString(7);
                    String DEPOT = outResult.getString(8);
                    int idProduct = outResult.getInt(9);

                    double prixRev = outResult.getDouble(10);

                    // A COND of 0 becomes 1 so quantities are not zeroed and prices are not
                    // divided by zero.
                    if (COND == 0) {
                        COND = 1;
                    }

                    int dateex = 0;

                    // expiry date comes as ddMMyy; compare it as the number yyMMdd
                    try {

                        // '301224' gives d = '241230', dateex 241230 and dateExp '2024-12-30'; a
                        // null value or one shorter than four characters throws and leaves dateex
                        // at 0, so the lot counts as expired.
                        String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                        dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);
                        dateex = new Double(d).intValue();

                    } catch (Throwable ex) {
                        System.out.println("IKIBAZO MU NYANDIKO222");
                    }

                    if (date.length() == 6) {

                        try {

                            // Today's ddMMyy is reordered the same way, so 050324 becomes 240305;
                            // a lot is sent when this is not after its expiry, so one expiring
                            // today still goes.
                            String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                            int df = new Double(dd).intValue();

                            if (df <= dateex && qtyLive > 0) {

                                if (code != null && !code.equals("") && code.length() >= 2) {

                                    // Quantity and prices are per base unit: qty_live 3, COND 10,
                                    // price 5000 and cost 4000 give
                                    // 'AB;30;500.0;400.0;L7:0;2024-12-30;PRINCIPAL', where the
                                    // number after the colon counts the unexpired lots seen before
                                    // this one.
                                    String umurongo = code + ";" + qtyLive * COND + ";" + prix / COND + ";"+prixRev/COND+";"+LOT + ":" + jZAPFUYE + ";" + dateExp + ";" + DEPOT;

                             
                                    umurongo = umurongo.replaceAll("#", " ");
                                    lotLine += umurongo + "#";
                                   
                                       // Clears the product's zero-stock placeholder so it is not
                                       // added again after the loop.
                                       laListe[idProduct]=null;

                                } else {

                                    // Unexpired lots whose code is null or shorter than two
                                    // characters are not sent; they are counted in izibura_code
                                    // and collected in lotLine2.
                                    lotLine2 += "\n" + name + ";" + code + ";" + qtyLive + ";" + prix + ";" +prixRev+";"+ LOT + ";" + dateExp + ";" + DEPOT + "#";
                                    izibura_code++;

                                }
                                jZAPFUYE++;
                                
                                Exp="NO";

                            }
                        } catch (Throwable ex) {
                            System.out.println("IKIBAZO MU NYANDIKO111 " + ex);
                        }

                    }
                    // Every row is added to the dialog table; EXPIRED is NO for each unexpired
                    // lot, whether or not its code allowed sending, and YES otherwise.
                    laListeLot.add(new Lot(""+code, name, DEPOT, ""+ prix, LOT, dateExp, ""+qtyLive, ""+COND, ""+prixRev, Exp,""+idProduct));

                }

                if (lotLine2 == null && lotLine2.length() > 10) {

                }
            }
        } catch (SQLException | HeadlessException e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        
        // Appends the placeholder of each product left in laListe; this also runs after a query
        // failure, so then only placeholders are sent.
        for (String line : laListe) {
            
            if(line!=null){
                
                lotLine+=line;
                
            }
            
        }

        Main.lblWorker.setText(iZAMUTSE + " Stock envoye  " + jZAPFUYE);
        Main.pbWorker.setValue(50);
        System.out.println(iZAMUTSE + " Stock envoye  " + jZAPFUYE + " \n izibura code " + izibura_code);
        // The modal dialog blocks until the user closes it, so zamuraStock posts only afterwards;
        // without a display a HeadlessException is thrown here, outside the try.
        JOptionPane.showMessageDialog(null, new showJTable(showJTable.makeJtable(laListeLot), (iZAMUTSE + " Stock envoye  " + jZAPFUYE)), (iZAMUTSE + " Stock envoye  " + jZAPFUYE), JOptionPane.INFORMATION_MESSAGE);

        return lotLine;
    }
    /**
     * Walks every active PRODUCT row with constant columns standing for price, quantity, lot,
     * expiry and depot, applies the same date test and record shape as getLotSendCloudBeta5
     * without the cost field, and prints how many rows it read against how many records it built.
     */
    public String getLotSendCloudTheta2() {

        String lotLine = " ", lotLine2 = " ";
        int izibura_code = 0;

        int i = 0;
        int j = 0;
        String iziburaCode = "";

        try {
            String sql = " select  1, APP.PRODUCT.CODE_BUP, 0,PRODUCT.COND_BUP,'NAN','201220',NAME_PRODUCT,'NAN'   from  APP.PRODUCT   where STATUS='OK'  ";
            System.out.println(sql);

            try (ResultSet outResult = stat.executeQuery(sql)) {

                Date dat = new Date();
                String date, year, mm, day;

                if (dat.getDate() < 10) {
                    day = "0" + dat.getDate();
                } else {
                    day = "" + dat.getDate();
                }
                if ((dat.getMonth() + 1) < 10) {
                    mm = "0" + (dat.getMonth() + 1);
                } else {
                    mm = "" + (dat.getMonth() + 1);
                }
                if (dat.getYear() - 100 < 10) {
                    year = "0" + (dat.getYear() - 100);
                } else {
                    year = "" + (dat.getYear() - 100);
                }
                date = day + mm + year;

                while (outResult.next()) {
                    i++;
                    double prix = outResult.getDouble(1);
                    String code = outResult.getString(2);

                    int qtyLive = outResult.getInt(3);
                    int COND = outResult.getInt(4);

                    String LOT = outResult.getString(5);

                    String dateExp = outResult.getString(6);

                    String name = outResult.getString(7);
                    String DEPOT = outResult.getString(8);

                    if (COND == 0) {
                        COND = 1;
                    }

                    int dateex = 0;

                    try {

                        String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                        dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);
                        dateex = new Double(d).intValue();
                    } catch (Throwable ex) {
                        System.out.println("IKIBAZO MU NYANDIKO222");
                    }

                    if (date.length() == 6) {

                        try {

                            String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                            int df = new Double(dd).intValue();

                            if (df <= dateex && qtyLive > 0) {

                                if (code != null && !code.equals("") && code.length() >= 2) {

                                    String umurongo = code + ";" + qtyLive * COND + ";" + prix / COND + ";" + LOT + ":" + j + ";" + dateExp + ";" + DEPOT;
                                    umurongo = umurongo.replaceAll("#", " ");

                                    lotLine += umurongo + "#";
                                } else {
                                    lotLine2 += "\n" + name + ";" + code + ";" + qtyLive + ";" + prix + ";" + LOT + ";" + dateExp + ";" + DEPOT + "#";

                                    izibura_code++;

                                }
                                j++;
                            }
                        } catch (NumberFormatException ex) {
                            System.out.println("IKIBAZO MU NYANDIKO111");
                        }
                    }

                }

                if (lotLine2 == null && lotLine2.length() > 10) {

                }
            }
        } catch (SQLException | HeadlessException e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }

        System.out.println(i + " Article en Stock   vs  article envoye  " + j + " \n izibura code " + izibura_code);

        return lotLine;

    }

    /**
     * Posts the whole client list as 'client=...' to insertClientERP.php and turns the reply into
     * a status message; a null reply or network error returns the CHECK THE CONNECTION text.
     */
    public String zamuraClient() {

        String lot = getclient(ID_CLIENT);
        try {
            String sendlot = "client=" + lot;
            System.out.println("url :" + url);
            String response = kohereza(url + "/insertClientERP.php?ID_CLIENT=" + ID_CLIENT, sendlot);
            if (response.contains("SUCCESFULLY")) {

                return "CLIENT IZAMUSTE NEZA MURAKOZE";
            } else {
                return "IKIBAZO " + response;
            }

        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }
    }

    /**
     * Reads the depot and tarif settings, builds the stock text with getLotSendCloudBeta5, hands
     * it to DbHandler.andika with the name LOT.txt, posts it as 'stock=...' to insertStock.php and
     * shows the reply in a dialog.
     */
    public String zamuraStock() {
        String depot = " AND DEPOT='PRINCIPAL' ";

        System.out.println("NGIYE GUTANGIRA KUZAMURA STOCK");
        String getLIVEdepot = "", getLIVEtarif = "";

        getLIVEdepot = getString("GETLIVEDEPOT", stat);

        // A missing GETLIVETARIF gives an empty string after a warning, and the price join then
        // looks for TARIF=''.
        getLIVEtarif = getString("GETLIVETARIF", stat);

        System.out.println("2222222222222222222      " + getLIVEdepot);
        // Only a value containing '#' widens the filter: 'D1#D2' gives AND (  DEPOT='D1' OR
        // DEPOT='D2' OR  DEPOT='PRINCIPAL' ); a single name without '#', or an empty value, keeps
        // the PRINCIPAL-only filter.
        if (getLIVEdepot != null && getLIVEdepot.contains("#")) {

            String[] sp = getLIVEdepot.split("#");

            depot = "AND (";

            for (String sp1 : sp) {
                depot += "  DEPOT='" + sp1 + "' OR ";
            }
            depot += " DEPOT='PRINCIPAL' ) ";

        }
        System.out.println("11111111111111111      " + depot);
        String lot = getLotSendCloudBeta5(depot,getLIVEtarif);
        System.out.println("hhhhhhhhhhh      " + lot);
        DbHandler.andika(lot, "LOT.txt");

        try {
            String sendlot = "stock=" + lot;
            System.out.println("url :" + url);
            String response = kohereza(url + "/insertStock.php?ID_CLIENT=" + ID_CLIENT, sendlot);
            JOptionPane.showMessageDialog(null, response);
            // A null reply throws here and is caught below, which returns the connection message.
            if (response.contains("SUCCESFULLY")) {
                Main.pbWorker.setValue(100);

                return "STOCK IZAMUSTE NEZA MURAKOZE";
            } else {
                return "IKIBAZO " + response;
            }

        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            return "CHECK THE CONNECTION" + e;
        }

    }

    /**
     * Uploads rows of table in rounds until the server's last id stops being an integer or a reply
     * lacks SUCCESFULLY. ej is sized from the current maximum invoice id and filled once from the
     * first last id; later rounds start from higher ids, so that single fill still covers them. If
     * the server answers 120, the first round reads rows above 120, at most 1000, posts each pack,
     * then asks again where to continue.
     */
    public void zamuraTransaction(String table) {
        LinkedList<String> sales;

        ej = new String[getMaxInvoice() + 1];

        String response = "SUCCESFULLY", lastId;

        try {

            String lookNetWorkTime = "heure=" + table;
            lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);
            System.out.println("the last id::" + lastId);
            sales = new LinkedList<>();

            // The server may answer with nothing or the text null; both start from 0.
            if (lastId == null || lastId.equals("null")) {
                lastId = "0";
            }

            System.out.println("   lastId   " + lastId);
            getEj(lastId);

            while (isInteger(lastId) && sales != null && response.contains("SUCCESFULLY")) {

                sales = getDataSendCloud(table, lastId);

                for (int i = 0; i < sales.size(); i++) {

                    // The test runs before each post and looks at the previous reply, so after a
                    // failed post the loop stops and lastId takes the reply text, which ends the
                    // outer loop unless that text is an integer.
                    if (!response.contains("SUCCESFULLY")) {

                        lastId = response;
                        break;

                    }

                    // The body is 'dataOutGoing=' plus the pack; dbName goes along in the query
                    // string.
                    response = kohereza(url + "/insertTransaction.php?ID_CLIENT=" + ID_CLIENT + "&database=" + dbName, "dataOutGoing=" + sales.get(i));

                }

                // The server is asked where to continue only after a round whose last post
                // succeeded.
                if (response.contains("SUCCESFULLY")) {

                    lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);

                }

                System.out.println("hasi -------------------------------------------------- ");
            }

        } catch (Exception e) {

            System.out.println(response + "CHECK THE CONNECTION" + e);
            response = "CHECK THE CONNECTION" + e;

        }

        System.out.println(response + "  +response ");

    }

    /**
     * Same round structure as zamuraTransaction without ej, always asking getTimeSync.php with
     * heure=PURCHASE whatever table is; each purchase row is its own pack, so each goes in a
     * separate POST.
     */
    public void zamuraPurchase(String table) {

        LinkedList<String> sales;

        String response = "SUCCESFULLY", lastId;

        try {

            String lookNetWorkTime = "heure=PURCHASE";
            lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);
            System.out.println("the last id::" + lastId);
            sales = new LinkedList<>();
            if (lastId == null || lastId.equals("null")) {
                lastId = "0";
            }

            System.out.println("   lastId   " + lastId);
            while (isInteger(lastId) && sales != null && response.contains("SUCCESFULLY")) {

                sales = getDataSendCloud(table, lastId);

                for (int i = 0; i < sales.size(); i++) {

                    if (!response.contains("SUCCESFULLY")) {

                        lastId = response;
                        break;

                    }

                    response = kohereza(url + "/insertTransaction.php?ID_CLIENT=" + ID_CLIENT + "&database=" + dbName, "dataOutGoing=" + sales.get(i));

                }

                if (response.contains("SUCCESFULLY")) {

                    lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);

                }

                System.out.println("hasi -------------------------------------------------- ");
            }

        } catch (Exception e) {

            System.out.println(response + "CHECK THE CONNECTION" + e);
            response = "CHECK THE CONNECTION" + e;

        }

        System.out.println(response + "  +response ");

    }

    /**
     * Same round structure for journal lines read through the two given statements, asking with
     * heure=COMPTA; getDataSendCompta returns null when nothing is left, and the null test in the
     * for loop keeps that from failing on size().
     */
    public void zamuraTransactionCompta(Statement state, Statement state2) {
        LinkedList<String> sales;

        String response = "SUCCESFULLY", lastId;

        try {

            String lookNetWorkTime = "heure=COMPTA";

            lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);
            System.out.println("   lastId   " + lastId);

            sales = new LinkedList<>();
            if (lastId == null || lastId.equals("null")) {
                lastId = "0";
            }
            getEj(lastId);
            while (isInteger(lastId) && sales != null && response.contains("SUCCESFULLY")) {

                sales = getDataSendCompta(lastId, state, state2);

                for (int i = 0; sales != null && i < sales.size(); i++) {

                    if (!response.contains("SUCCESFULLY")) {

                        lastId = response;
                        break;

                    }

                    response = kohereza(url + "/insertTransaction.php?ID_CLIENT=" + ID_CLIENT + "&database=" + dbName, "dataOutGoing=" + sales.get(i));

                }

                if (response.contains("SUCCESFULLY")) {

                    lastId = kohereza(url + "/getTimeSync.php?ID_CLIENT=" + ID_CLIENT, lookNetWorkTime);

                }

                System.out.println("hasi -------------------------------------------------- ");
            }

        } catch (Exception e) {

            System.out.println(response + "CHECK THE CONNECTION" + e);
            response = "CHECK THE CONNECTION" + e;

        }

        System.out.println(response + "  +response ");

    }

}
