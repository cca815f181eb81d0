/*
 * Connects to a Derby database on the given server, identifies this till by its MAC address, turns
 * invoices and refunds into tax packs, sends them to the SDC through an RRA_CLIENT, and prints or
 * rebuilds receipts from stored rows. The constructor runs read() first, which opens the
 * connection, resolves TIN, MRC and SDC address and may end the program. Only then does it load
 * the eight VAT rates, because every later lookup needs that open connection. Sales go through
 * InvoiceSDCV6 or InvoiceSDCV7, which call getRpack4 to total products per tax class and then send
 * the pack; reprints go through the photoCopy methods, which reload stored lines, rebuild a pack
 * and hand it to printRRA. The VAT rates are static, so all instances share the values loaded
 * last, and many methods reuse the outResult field, so each query replaces the previous result
 * set.
 */
package caisse.Import;

import caisse.cis.comm.commISHYIGA;
import caisse.mobile.Mobile;
import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_PACK;
import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_RECORD;
import caisse.rra.SDC_CONTROLLER;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Instances hold one open connection, two statements on it and the till identity (MRC, TIN, SDC
 * client) resolved at construction; most methods below query through that connection and report
 * SQL failures through insertError, which also shows a dialog.
 */
public class Taxes {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String server;
    /**
     * Built in the constructor from the server name, fixed port 1527 and the database name, ending
     * in a semicolon; read() appends Main.derbyPwd after that semicolon when it connects, so this
     * field never contains that appended part.
     */
    String connectionURL;
    /**
     * Shared result set used by getSDCIP, getTvaRate, getGhanaLevyRate, printByChoice, clients,
     * getParam, getMRC, Leclient, the photoCopy methods and getInvoice2. Each new query assigned
     * here replaces the previous one, so a method must finish reading it before it calls another
     * method that queries into this field.
     */
    ResultSet outResult;
    java.sql.Connection conn = null;
    /**
     * stu runs most plain queries; stat is kept separate for getOriginal, which getInvoice and
     * getInvoiceparRefund call while a result set from stu is still being read. Executing a new
     * query on the same JDBC Statement closes its open result set, so running getOriginal on stu
     * would end that loop early.
     */
    Statement stu;
    Statement stat;
    /**
     * Used only by insertError, which prepares it anew and closes it on each call.
     */
    PreparedStatement psInsert;
    /**
     * Read from APP.SDC_MRC for this machine's MAC in read(). It stays null when no row matches;
     * getRpack4 then returns null and both invoice senders answer with an "NO MRC FOUND" error
     * response instead of sending.
     */
    public String MRC;
    /**
     * Value of the tinRRA variable, loaded once in read() and placed into every pack that
     * getRpack4, getRpack4_for_print and emptyPack build.
     */
    public String TIN;
    double amount1 = 0, amount2 = 0;
    static RRA_PACK invoicePack = null;
    /**
     * Created at the end of read() with the SDC address, employee, an SDC_CONTROLLER over this
     * connection and PortNDIHO; every send and the allowed-device check go through it.
     */
    public RRA_CLIENT rraClient = null;
    /**
     * Stored as fractions because getTvaRate divides the configured value by 100, so a stored 18
     * becomes 0.18. These are static and assigned in every constructor, so a second Taxes instance
     * overwrites what the first one loaded. A rate missing from APP.VARIABLES reads as 0.
     */
    public static double tvaRateA;
    public static double tvaRateB;
    public static double tvaRateC;
    public static double tvaRateD;
    public static double tvaRateE;
    public static double tvaRateF;
    public static double tvaRateG;
    public static double tvaRateH;
    public static double levA;
    public static double levB;
    public static double levC;
    public static double levD;

    /**
     * Set only by photoCopyWaiters and read in printRRA's BIF/FBU branches; the value stays on the
     * instance, so later prints keep using it until photoCopyWaiters runs again.
     */
    boolean isWaiter;
    /**
     * Passed unchanged to the RRA_CLIENT constructor in read().
     */
    int PortNDIHO;
    String employe = "";

    /**
     * read() must run before the rate lookups because getTvaRate queries through the conn it
     * opens. When read() ends the program with System.exit (failed connection, rejected MRC or
     * device not allowed) the rates are never loaded; when only the MRC is missing, construction
     * finishes with MRC left null.
     */
    public Taxes(String server, String dbName, int PortNDIHO, String employe) {
        this.server = server;
        this.dbName = dbName;
        this.employe = employe;
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        this.PortNDIHO = PortNDIHO;

        read();
        // Each letter selects the APP.VARIABLES row of family RRA whose name contains taxrate and
        // whose VALUE_VARIABLE equals that letter.
        this.tvaRateA = getTvaRate("A");
        this.tvaRateB = getTvaRate("B");
        this.tvaRateC = getTvaRate("C");
        this.tvaRateD = getTvaRate("D");
        this.tvaRateE = getTvaRate("E");
        this.tvaRateF = getTvaRate("F");
        this.tvaRateG = getTvaRate("G");
        this.tvaRateH = getTvaRate("H");
    }

    private void read() {
        try {
            // The password part from Main.derbyPwd goes directly after the trailing semicolon of
            // connectionURL, so it is read as URL attributes rather than as part of the database
            // name.
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            // Queries here mostly name APP explicitly, but getClient queries client and Leclient
            // queries INVOICE without a schema; those resolve through this setting.
            conn.setSchema("APP");
            stu = conn.createStatement();
            stat = conn.createStatement();

            System.out.println("connected to 11  " + connectionURL);
            // getRRA appends the suffix, so this reads the variable tinRRA; an absent variable
            // leaves TIN as an empty string.
            TIN = getRRA("tin");
            String mac = getMac();
            // A missing or very short MAC (under three characters) is replaced by DbHandler.ip,
            // which then keys the SDC and MRC lookups. The "Disabled" value that getMac returns on
            // an IOException has eight characters, so it is kept and used as the lookup key.
            if (mac == null || mac.length() < 3) {
                mac = DbHandler.ip;
            }
            // The SDC address and the MRC both come from the same APP.SDC_MRC row, matched on
            // MAC_ADDRESS.
            String SDCServer = getSDCIP(mac);
            System.out.println(SDCServer + "  SDCServer  " + server);
            MRC = getMRC(mac);
            System.out.println("  MRC yawe ni " + MRC);

            // An SDC address that is null or shorter than four characters falls back to the
            // database server, so the SDC is then assumed to run on that same host.
            if (SDCServer == null || SDCServer.length() < 4) {
                SDCServer = server;
            }

            // Without an MRC the SDC address is forced to the database server, a dialog warns and
            // startup continues; rraClient then gets an empty mrc, and later pack building refuses
            // because MRC is still null.
            if (MRC == null) {
                SDCServer = server;
                JOptionPane.showMessageDialog(null, "NO MRC FOUND FOR:" + mac, "ATTENTION", JOptionPane.ERROR_MESSAGE);
            } else if (!RRA_CLIENT.isRRA2) {
                try {
                    String valueSent = "<request><database>" + dbName + "</database></request>";
                    // Asks commISHYIGA.KoherezaKuIgicu for the GET_MRC value of this database,
                    // sending the database name wrapped in a request/database element; the reply
                    // text decides which format rule applies below.
                    String cpNameRacine = commISHYIGA.KoherezaKuIgicu(dbName, "GET_MRC", valueSent);
                    System.out.println("MRC cpNameRacine " + cpNameRacine);

                    // For RWF with a real reply, the local MRC must contain the reply text, or the
                    // program shows the MRC and exits with code 1.
                    if (Main.devise.equals("RWF") && !cpNameRacine.contains("NULL RESULT")) {
                        System.out.println(MRC);
                        if (!MRC.contains(cpNameRacine)) {
                            System.err.println(MRC);
                            JOptionPane.showMessageDialog(null, "WRONG MRC FORMAT FOUND FOR: " + mac
                                    + " \n YOUR MRC IS: " + MRC, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                            System.exit(1);
                        }
                    } else if (!MRC.contains("VALG01") && MRC.length() > 9) {
                        System.err.println(MRC);
                        JOptionPane.showMessageDialog(null, "WRONG MRC FORMAT FOUND FOR: " + mac
                                + " \n YOUR MRC IS: " + MRC, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                        System.exit(1);
                    }
                } catch (Exception e) {
                    System.err.println(" failed get cloud MRC");
                    JOptionPane.showMessageDialog(null, "" + e, "ERROR", JOptionPane.PLAIN_MESSAGE);
                }
            }
            // The SDC_CONTROLLER receives the same stu and conn, so its database work shares this
            // connection.
            rraClient = new RRA_CLIENT(SDCServer, employe, new SDC_CONTROLLER(stu, conn), PortNDIHO);
            // The client gets an empty string rather than null when no MRC was found, while the
            // MRC field itself stays null.
            rraClient.mrc = MRC == null ? "" : MRC;
            rraClient.MAC = mac;
            System.out.println(rraClient + "   Connected database successfully.. Taxe db ." + connectionURL);
            System.out.println(RRA_CLIENT.isRRA2 + "   RRA_CLIENT.isRRA2 ");
            // With isRRA2 and a known MRC, the SDC is asked whether this device may work; any
            // reply other than exactly "true" shows the MRC in a dialog and exits with code 1.
            if (RRA_CLIENT.isRRA2 && MRC != null) {
                System.out.println(" 2 ALLOWED DEVICE ");
                String allowed = rraClient.sendRequestDefault("ALLOWED DEVICE CHECK REQUEST", MRC," ", "TIME", " ", "N", "S", 0, stu);
                System.out.println("ALLOWED DEVICE " + allowed);
                if (!allowed.equals("true")) {
                    JOptionPane.showMessageDialog(null, "SDC ERROR MESSAGE DEVICE NOT ALLOWED "+MRC, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }

        } catch (HeadlessException | SQLException ex) {
            // A failed connection or SQL error during setup shows the URL in a dialog and ends the
            // program with code 1.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Taxe " + connectionURL);

            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Returns SDC_IP of the first APP.SDC_MRC row whose MAC_ADDRESS equals the argument, or null
     * when no row matches or the query fails; failures are logged through insertError under the
     * tag getMRC.
     */
    String getSDCIP(String Mac) {
        try {
            String sql = "select  SDC_IP from APP.SDC_MRC where APP.SDC_MRC.MAC_ADDRESS = ?   ";
            System.out.println("  sql " + sql);
            PreparedStatement psSdc = conn.prepareStatement(sql);
            psSdc.setString(1, Mac);
            outResult = psSdc.executeQuery();
            if (outResult.next()) {
                return outResult.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getMRC");
        }
        return null;
    }

    /**
     * Writes the message into DESI and the tag into USERNAME of APP.ERROR, then shows the message
     * in a dialog. Either text longer than 160 characters is cut to its first 155, so a
     * 200-character message is stored as 155 characters while a 158-character one is stored whole.
     * If the insert itself fails, the dialog shows that SQL error instead.
     */
    void insertError(String desi, String ERR) {
        try {
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if (desi.length() > 160) {
                desi = desi.substring(0, 155);
            }
            if (ERR.length() > 160) {
                ERR = ERR.substring(0, 155);
            }
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);

            psInsert.executeUpdate();
            psInsert.close();
            JOptionPane.showMessageDialog(null, "  " + desi, " ERROR ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException ex) {

            JOptionPane.showMessageDialog(null, "  " + ex, " ERROR ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Reads column 4 (the value) of APP.VARIABLES rows whose name is the argument plus "RRA", so
     * getRRA("City") reads CityRRA. With several matching rows the last one read wins; with none,
     * or on an SQL error, the result is an empty string.
     */
    public String getRRA(String nom) {
        String rtype = "";
        try {
            PreparedStatement psRra = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?   ");
            psRra.setString(1, nom + "RRA");
            ResultSet outResult = psRra.executeQuery();
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "RRA'   ");
            while (outResult.next()) {
                rtype = outResult.getString(4);
            }
            outResult.close();
        } catch (SQLException e) {
            insertError("" + e, "getparm autoout");
        }
        return rtype;
    }

    /**
     * Same lookup as getRRA but without the RRA suffix, so getOBR("tp_nis") reads the variable
     * named tp_nis exactly; returns the last match or an empty string.
     */
    public String getOBR(String nom) {
        String rtype = "";
        try {
            PreparedStatement psObr = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?   ");
            psObr.setString(1, nom);
            ResultSet outResult = psObr.executeQuery();
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'   ");
            while (outResult.next()) {
                rtype = outResult.getString(4);
            }
            outResult.close();
        } catch (SQLException e) {
            insertError("" + e, "getparm autoout");
        }
        return rtype;
    }

    /**
     * Static variant of getRRA that prepares the query on the connection behind the given
     * statement and returns the first matching row. The conn argument is only used to log an SQL
     * error through DbHandler.insertErrorSilent; the result is an empty string on error or no
     * match.
     */
    public static String getRRAType(Statement state, Connection conn, String nom) {
        try {
            PreparedStatement psType = state.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?   ");
            psType.setString(1, nom + "RRA");
            ResultSet outResult = psType.executeQuery();
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "RRA'   ");
            if (outResult.next()) {
                return outResult.getString(4);

            }

        } catch (SQLException e) {
            DbHandler.insertErrorSilent("" + e, "getRRAType", conn);
        }
        return "";
    }

    /**
     * Builds the tax pack (receipt number invo.RRA_N), fixes the client TIN and sends the receipt through the default SDC
     * route. The response text, or an "AN ERROR MSG" text, is left in rp.Response.
     */
    public RRA_PACK InvoiceSDCV6(Invoice invo, String key, double money, String rtype, String ttype, String tin_cl, boolean silent, Statement state) {
        System.err.println(rtype + " *****rrrrrrrrrrrrrrrrrrrrr*******" + ttype);
        // getRpack4 totals the invoice lines per tax class; it returns null after an unsupported
        // VAT rate or a missing MRC, each already reported in a dialog.
        RRA_PACK rp = getRpack4(invo.ID_INVOICE, invo.RRA_N, invo.getProductMaList(), rtype, ttype, "", 0);

        // When no pack could be built, emptyPack supplies one with zero totals so callers still
        // receive a pack whose Response carries the error text.
        if (MRC == null || rp == null) {
            if (rp == null) {
                rp = emptyPack(invo, rtype, ttype);
            }
            rp.Response = "AN ERROR MSG : NO MRC FOUND # MRC ERROR ";

        } else {

            // In silent mode no dialogs appear and ClientTin stays as the pack was built, though
            // tin_cl is still passed to the payload and the send.
            if (!silent) {
                if (tin_cl == null) {
                    tin_cl = "";
                    rp.ClientTin = tin_cl;
                } else {
                    // For GHS, hyphens in the TIN become spaces before the length check, so a
                    // hyphenated TIN is measured with the spaces included.
                    if(Main.devise.equals("GHS") && tin_cl.contains("-")){
                        tin_cl = tin_cl.replace("-", " ");
                    }
                    // ask again for a TIN of the wrong length, at most three times
                    int i = 0;
                    // Required lengths: 10 characters for BIF, 9 for RWF, 15 or 11 for GHS; other
                    // currencies are never prompted. An empty TIN skips the loop, and cancelling a
                    // prompt gives an empty TIN, which also ends it. At most three prompts are
                    // shown.
                    while (((tin_cl.length() != 10 && Main.devise.equals("BIF")) 
                            || (tin_cl.length() != 9 && Main.devise.equals("RWF"))
                            || (tin_cl.length() != 15 && Main.devise.equals("GHS")) 
                            && (tin_cl.length() != 11 && Main.devise.equals("GHS"))) 
                            && i < 3 && tin_cl.length() >= 1) {
                        // The prompt shows the rejected TIN and offers it as the editable default.
                        tin_cl = JOptionPane.showInputDialog("INVALID TIN : " + tin_cl, "" + tin_cl);
                        if (tin_cl == null) {
                            tin_cl = "";
                        }
                        i++;
                    }
                    // After three prompts the entered TIN is kept only if it is nine characters
                    // long; otherwise ClientTin is cleared. With fewer than three prompts the TIN
                    // is kept as entered.
                    if (tin_cl.length() != 9 && i >= 3) {
                        rp.ClientTin = "";
                    } else {

                        rp.ClientTin = tin_cl;
                    }
                }
            }

            if (rp != null) {
                // Withholding is derived from the class B VAT: with tvaPriceB 18 and a client
                // WITH_HOLDING_RATE of 2.5 it is 18 × 2.5 / 12.5 = 3.6. A rate of zero or below
                // sets it to 0.
                if (invo.client.WITH_HOLDING_RATE > 0) {
                    rp.withHoldingAmount = rp.tvaPriceB * invo.client.WITH_HOLDING_RATE / 12.5;
                    System.out.println(">>withHoldingAmount : " + rp.withHoldingAmount);
                } else {
                    rp.withHoldingAmount = 0;
                }

                // get_salesXml_format turns the pack into the text sent to the SDC; a null result
                // skips the send and yields the "TO SEND IS NULL" response.
                String toSend = rraClient.get_salesXml_format(rp);
                System.err.println("++++++++++++++++++  " + toSend);
                // The full request is stored in APP.SDC_FAGITURE.TOSEND under the invoice key
                // before sending, so the row holds the payload even when the send that follows
                // fails; the string is written even when toSend is null.
                updateTosend2(key, "SEND RECEIPT#" + toSend + "#" + invo.EMPLOYE + "#" + key + "@TIME@" + tin_cl, state);

                if (toSend != null) {
                    // Goes through the client's default SDC route; whatever text it returns,
                    // including error text, becomes rp.Response for the caller to inspect.
                    String data = rraClient.sendRequestDefault("SEND RECEIPT", toSend, key, "TIME", tin_cl, rtype, ttype, 0, state);
                    System.err.println("data:*******" + data);
                    rp.Response = data;

                } else {
                    rp.Response = "AN ERROR MSG : TO SEND IS NULL # INVOICE ERROR ";
                }

            } else {
                rp.Response = "AN ERROR MSG : WRONG TAX RATE # PRODUCT ERROR ";
            }
        }
        return rp;
    }

    /**
     * Same pack building, TIN prompting and TOSEND recording as InvoiceSDCV6, but it sets no
     * withholding amount and sends through sendRequestPort on the given SDC port instead of the
     * default route.
     */
    public RRA_PACK InvoiceSDCV7(Invoice invo, String key, double money, String rtype, String ttype, String tin_cl, boolean silent, int port_sdc, Statement stato) {
        RRA_PACK rp = getRpack4(invo.ID_INVOICE, invo.RRA_N, invo.getProductMaList(), rtype, ttype, "", 0);

        if (MRC == null || rp == null) {
            if (rp == null) {
                rp = emptyPack(invo, rtype, ttype);
            }
            rp.Response = "AN ERROR MSG : NO MRC FOUND # MRC ERROR ";

        } else {

            if (!silent) {
            
                if (tin_cl == null) {
                    tin_cl = "";
                    rp.ClientTin = tin_cl;
                } else {
                    if(Main.devise.equals("GHS") && tin_cl.contains("-")){
                        tin_cl = tin_cl.replace("-", " ");
                    }
                    // ask again for a TIN of the wrong length, at most three times
                    int i = 0;
                    while (((tin_cl.length() != 10 && Main.devise.equals("BIF")) 
                            || (tin_cl.length() != 9 && Main.devise.equals("RWF"))
                            || (tin_cl.length() != 15 && Main.devise.equals("GHS")) 
                            && (tin_cl.length() != 11 && Main.devise.equals("GHS"))) 
                            && i < 3 && tin_cl.length() >= 1) {
                        tin_cl = JOptionPane.showInputDialog("INVALID TIN : " + tin_cl, "" + tin_cl);
                        if (tin_cl == null) {
                            tin_cl = "";
                        }
                        i++;
                    }
                    if (tin_cl.length() != 9 && i >= 3) {
                        rp.ClientTin = "";
                    } else {

                        rp.ClientTin = tin_cl;
                    }
                }
            }

            if (rp != null) {
                String toSend = rraClient.get_salesXml_format(rp);
                System.out.println("Hello data to send:::" + toSend);
                updateTosend2(key, "SEND RECEIPT#" + toSend + "#" + invo.EMPLOYE + "#" + key + "@TIME@" + tin_cl, stato);

                if (toSend != null) {
                    // The SDC port argument selects the target port here; the response text is
                    // stored unchanged in rp.Response.
                    String data = rraClient.sendRequestPort("SEND RECEIPT", toSend, key, "TIME", tin_cl, rtype, ttype, 0, port_sdc, stato);
                    System.err.println("data:*******" + data);
                    rp.Response = data;

                } else {
                    rp.Response = "AN ERROR MSG : TO SEND IS NULL # INVOICE ERROR ";
                }

            } else {
                rp.Response = "AN ERROR MSG : WRONG TAX RATE # PRODUCT ERROR ";
            }
        }
        return rp;
    }

    /** A pack with no amounts, to carry the error response when getRpack4 gives none. */
    private RRA_PACK emptyPack(Invoice invo, String rtype, String ttype) {
        // All sixteen amounts are zero and the product list is empty; rates are passed as
        // percentages like in getRpack4, and a null MRC becomes an empty string so the pack can
        // still be built.
        return new RRA_PACK(invo.ID_INVOICE, invo.RRA_N,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                tvaRateA * 100, tvaRateB * 100, tvaRateC * 100, tvaRateD * 100, tvaRateE * 100, tvaRateF * 100, tvaRateG * 100, tvaRateH * 100,
                rtype, ttype, MRC == null ? "" : MRC, TIN, new LinkedList<Product>(), "", 0, 0, 0, 0, 0);
    }

    /**
     * Walks every product once, adding VAT and gross totals into the class matching its rate, and
     * writes the class letter into each product's classe field, so the caller's list is changed.
     * Returns null, after a dialog, for a rate that matches none of the loaded rates or when MRC
     * is null; otherwise the pack holds rates as percentages and the Ghana levy sums.
     */
    RRA_PACK getRpack4(int id, int id2, LinkedList<Product> getProductList, String rtype, String ttype, String date_time_mrc, double withHolding) {

        double totalpriceA = 0, totalpriceB = 0, totalpriceC = 0, totalpriceD = 0, totalpriceE = 0, totalpriceF = 0, totalpriceG = 0, totalpriceH = 0;
        double tvaPriceA = 0, tvaPriceB = 0, tvaPriceC = 0, tvaPriceD = 0, tvaPriceE = 0, tvaPriceF = 0, tvaPriceG = 0, tvaPriceH = 0;

        double NHIL = 0, GETFL = 0, COVID = 0, OTHER = 0;

        for (int i = 0; i < getProductList.size(); i++) {
            Product p2 = getProductList.get(i);

            System.out.println(p2.currentPrice + "pricee" + p2.tva + "eeeeeeee:" + p2.qty);

            // Removes levy_D from the gross price before taking VAT out: a sale price of 118 with
            // levy_D 0 and tva 0.18 gives taxable 100 and adds VAT 18 below.
            double taxable = (p2.salePrice2()-p2.levy_D) / (1 + (p2.tva));

            System.out.println("########## "+Main.devise);
            // Only class B products under GHS feed the levy totals. With levies 2.5, 2.5 and 1 and
            // taxable 106, exclusive is 106 / 106 = 1, so NHIL and GETFL each grow by 2.5 and
            // COVID by 1.
            if (Main.devise.equals("GHS") && p2.tax_code.equals("B")) {
                double levyA = p2.levy_A;
                double levyB = p2.levy_B;
                double levyC = p2.levy_C;
                double levyD = p2.levy_D;

                System.out.println("levyA: " + levyA);
                System.out.println("levyB: " + levyB);
                System.out.println("levyC: " + levyC);
                System.out.println("levyD: " + levyD);

                double exclusive = taxable / (100 + levyA + levyB + levyC);
                System.out.println(">>" + exclusive);

                NHIL += (exclusive * levyA);
                GETFL += (exclusive * levyB);
                COVID += (exclusive * levyC);
                // levy_D is added as an amount, not multiplied by the exclusive base like the
                // other three.
                OTHER += levyD;

                System.out.println("NHIL >> " + NHIL);
                System.out.println("GETFL >> " + GETFL);
                System.out.println("COVID >> " + COVID);
            }

            // Rates are compared with exact double equality in the order A, D, B, E, F, G, H, so
            // the first equal rate wins: if several rates are 0, every zero-rated product lands in
            // the A branch. tvaRateC is never compared; total C is reached only through rate A
            // with tax code C.
            if (p2.tva == tvaRateA) {
               
                System.err.println(p2.code+"...tax_code..."+p2.tax_code);

                // Under rate A the product's tax_code picks the bucket; any other code (including
                // B) adds nothing and leaves classe unchanged, so that product is missing from
                // every total.
                switch (p2.tax_code) {
                    case "A":
                        tvaPriceA += taxable * p2.tva;
                        // Class A uses salePrice while every other class uses salePrice2, and its
                        // products are marked A-EX.
                        totalpriceA += p2.salePrice();
                        getProductList.get(i).classe = "A-EX";
                        break;
                    case "C":
                        tvaPriceC += taxable * p2.tva;
                        totalpriceC += p2.salePrice2();
                        getProductList.get(i).classe = "C";
                        break;
                    case "D":
                        tvaPriceD += taxable * p2.tva;
                        totalpriceD += p2.salePrice2();
                        getProductList.get(i).classe = "D";
                        break;
                    default:
                        break;
                }
            } else if (p2.tva == tvaRateD) {
                tvaPriceD += taxable * p2.tva;
                totalpriceD += p2.salePrice2();
                getProductList.get(i).classe = "D";

            } else if (p2.tva == tvaRateB) {
                tvaPriceB += taxable * p2.tva;
                totalpriceB += p2.salePrice2();
                getProductList.get(i).classe = "B";
            } else if (p2.tva == tvaRateE) {

                tvaPriceE += taxable * p2.tva;
                totalpriceE += p2.salePrice2();
                getProductList.get(i).classe = "E";
            } else if (p2.tva == tvaRateF) {

                tvaPriceF += taxable * p2.tva;
                totalpriceF += p2.salePrice2();
                getProductList.get(i).classe = "F";
            } else if (p2.tva == tvaRateG) {

                tvaPriceG += taxable * p2.tva;
                totalpriceG += p2.salePrice2();
                getProductList.get(i).classe = "G";
            } else if (p2.tva == tvaRateH) {

                tvaPriceH += taxable * p2.tva;
                totalpriceH += p2.salePrice2();
                getProductList.get(i).classe = "H";
            } else {
                // Any rate outside the loaded set stops the whole pack: a dialog names the product
                // and rate, and null is returned so no partial pack is sent.
                JOptionPane.showMessageDialog(null, p2.productName + " \n TAXE RATE NOT SUPPORTED " + p2.tva, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        System.out.println(MRC + " *****rettu*******");
        // The MRC check comes after the loop, so products have already had classe written even
        // when null is returned here.
        if (MRC == null) {
            JOptionPane.showMessageDialog(null, "NO MRC FOUND ", "ATTENTION", JOptionPane.ERROR_MESSAGE);
            return null;
        } else {
            System.out.println(rtype + " *****rettu*******" + ttype);
            // Rates go in multiplied by 100, so 0.18 appears as 18 in the pack.
            return new RRA_PACK(id, id2,
                    totalpriceA, totalpriceB, totalpriceC, totalpriceD, totalpriceE, totalpriceF, totalpriceG, totalpriceH,
                    tvaPriceA, tvaPriceB, tvaPriceC, tvaPriceD, tvaPriceE, tvaPriceF, tvaPriceG, tvaPriceH,
                    tvaRateA * 100, tvaRateB * 100, tvaRateC * 100, tvaRateD * 100, tvaRateE * 100, tvaRateF * 100, tvaRateG * 100, tvaRateH * 100,
                    rtype, ttype, MRC, TIN, getProductList, date_time_mrc, NHIL, GETFL, COVID, OTHER, withHolding);
        }
    }

    /**
     * Same classification as getRpack4, used for reprints: taxable ignores levy_D and no levy sums
     * are collected, so NHIL, GETFL, COVID and OTHER reach the pack as zero. photoCopyS fills the
     * levy fields from stored columns afterwards.
     */
    RRA_PACK getRpack4_for_print(int id, int id2, LinkedList<Product> getProductList, String rtype, String ttype, String date_time_mrc, double withHolding) {

        double totalpriceA = 0, totalpriceB = 0, totalpriceC = 0, totalpriceD = 0, totalpriceE = 0, totalpriceF = 0, totalpriceG = 0, totalpriceH = 0;
        double tvaPriceA = 0, tvaPriceB = 0, tvaPriceC = 0, tvaPriceD = 0, tvaPriceE = 0, tvaPriceF = 0, tvaPriceG = 0, tvaPriceH = 0;

        double NHIL = 0, GETFL = 0, COVID = 0, OTHER = 0;

        for (int i = 0; i < getProductList.size(); i++) {
            Product p2 = getProductList.get(i);

            System.out.println(p2.currentPrice + "pricee" + p2.tva + "eeeeeeee:" + p2.qty);
            // Example: sale price 118 at tva 0.18 gives taxable 100 and VAT 18, whatever levy_D
            // the product carries.
            double taxable = p2.salePrice2() / (1 + (p2.tva));

            if (p2.tva == tvaRateA) {

                System.err.println(p2.code + "...tax_code..." + p2.tax_code);

                switch (p2.tax_code) {
                    case "A":
                        tvaPriceA += taxable * p2.tva;
                        totalpriceA += p2.salePrice();
                        getProductList.get(i).classe = "A-EX";
                        break;
                    case "C":
                        tvaPriceC += taxable * p2.tva;
                        totalpriceC += p2.salePrice2();
                        getProductList.get(i).classe = "C";
                        break;
                    case "D":
                        tvaPriceD += taxable * p2.tva;
                        totalpriceD += p2.salePrice2();
                        getProductList.get(i).classe = "D";
                        break;
                    default:
                        break;
                }
            } else if (p2.tva == tvaRateD) {
                tvaPriceD += taxable * p2.tva;
                totalpriceD += p2.salePrice2();
                getProductList.get(i).classe = "D";

            } else if (p2.tva == tvaRateB) {
                tvaPriceB += taxable * p2.tva;
                totalpriceB += p2.salePrice2();
                getProductList.get(i).classe = "B";
            } else if (p2.tva == tvaRateE) {

                tvaPriceE += taxable * p2.tva;
                totalpriceE += p2.salePrice2();
                getProductList.get(i).classe = "E";
            } else if (p2.tva == tvaRateF) {

                tvaPriceF += taxable * p2.tva;
                totalpriceF += p2.salePrice2();
                getProductList.get(i).classe = "F";
            } else if (p2.tva == tvaRateG) {

                tvaPriceG += taxable * p2.tva;
                totalpriceG += p2.salePrice2();
                getProductList.get(i).classe = "G";
            } else if (p2.tva == tvaRateH) {

                tvaPriceH += taxable * p2.tva;
                totalpriceH += p2.salePrice2();
                getProductList.get(i).classe = "H";
            } else {
                JOptionPane.showMessageDialog(null, p2.productName + " \n TAXE RATE NOT SUPPORTED " + p2.tva, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        System.out.println(MRC + " *****rettu*******");
        if (MRC == null) {
            JOptionPane.showMessageDialog(null, "NO MRC FOUND ", "ATTENTION", JOptionPane.ERROR_MESSAGE);
            return null;
        } else {
            System.out.println(rtype + " *****rettu*******" + ttype);
            return new RRA_PACK(id, id2,
                    totalpriceA, totalpriceB, totalpriceC, totalpriceD, totalpriceE, totalpriceF, totalpriceG, totalpriceH,
                    tvaPriceA, tvaPriceB, tvaPriceC, tvaPriceD, tvaPriceE, tvaPriceF, tvaPriceG, tvaPriceH,
                    tvaRateA * 100, tvaRateB * 100, tvaRateC * 100, tvaRateD * 100, tvaRateE * 100, tvaRateF * 100, tvaRateG * 100, tvaRateH * 100,
                    rtype, ttype, MRC, TIN, getProductList, date_time_mrc, NHIL, GETFL, COVID, OTHER, withHolding);
        }
    }

    /**
     * Static rebuild of a pack from stored lines, using the shared static rates and the MRC and
     * TIN passed in rather than this instance's fields, and with no MRC check. Levies are derived
     * from rates E, F and G for class B products under GHS, not from per-product levy fields.
     */
    public static RRA_PACK getRpackRebuild(int id, int id2, LinkedList<Product> getProductList, String rtype, String ttype, String date_time_mrc, String MRC, String TIN, double withHolding) {

        double totalpriceA = 0, totalpriceB = 0, totalpriceC = 0, totalpriceD = 0, totalpriceE = 0, totalpriceF = 0, totalpriceG = 0, totalpriceH = 0;
        double tvaPriceA = 0, tvaPriceB = 0, tvaPriceC = 0, tvaPriceD = 0, tvaPriceE = 0, tvaPriceF = 0, tvaPriceG = 0, tvaPriceH = 0;
         // GHANA
        double NHIL = 0, GETFL = 0, COVID = 0, OTHER = 0;
        
        for (int i = 0; i < getProductList.size(); i++) {
            Product p2 = getProductList.get(i);
            System.out.println(p2.currentPrice + "pricee" + p2.tva + "eeeeeeee:" + p2.qty);
            double taxable = p2.salePrice2() / (1 + (p2.tva));

            if (p2.tva == tvaRateA) {

                System.err.println(p2.code + "...tax_code..." + p2.tax_code);

                switch (p2.tax_code) {
                    case "A":
                        tvaPriceA += taxable * p2.tva;
                        totalpriceA += p2.salePrice();
                        getProductList.get(i).classe = "A-EX";
                        break;
                    case "C":
                        tvaPriceC += taxable * p2.tva;
                        totalpriceC += p2.salePrice2();
                        getProductList.get(i).classe = "C";
                        break;
                    case "D":
                        tvaPriceD += taxable * p2.tva;
                        totalpriceD += p2.salePrice2();
                        getProductList.get(i).classe = "D";
                        break;
                    default:
                        break;
                }
            } else if (p2.tva == tvaRateD) {
                tvaPriceD += taxable * p2.tva;
                totalpriceD += p2.salePrice2();
                getProductList.get(i).classe = "D";
            } else if (p2.tva == tvaRateB) {
                tvaPriceB += taxable * p2.tva;
                totalpriceB += p2.salePrice2();
                getProductList.get(i).classe = "B";

                // Each class B product adds to these levy totals. Here the E, F and G VAT rates
                // serve as the levy percentages.
                if (Main.devise.equals("GHS")) {
                    // The rates are fractions here, so the divisor stays just above 100; with
                    // taxable 101 and E, F and G summing to 1, levy is 1 and each total grows by
                    // its own rate.
                    double levy
                            = taxable / (100 + tvaRateE + tvaRateF + tvaRateG);
                    NHIL += levy * tvaRateE;
                    GETFL += levy * tvaRateF;
                    COVID += levy * tvaRateG;
                }

            } else if (p2.tva == tvaRateE) {

                tvaPriceE += taxable * p2.tva;
                totalpriceE += p2.salePrice2();
                getProductList.get(i).classe = "E";
            } else if (p2.tva == tvaRateF) {

                tvaPriceF += taxable * p2.tva;
                totalpriceF += p2.salePrice2();
                getProductList.get(i).classe = "F";
            } else if (p2.tva == tvaRateG) {

                tvaPriceG += taxable * p2.tva;
                totalpriceG += p2.salePrice2();
                getProductList.get(i).classe = "G";
            } else if (p2.tva == tvaRateH) {

                tvaPriceH += taxable * p2.tva;
                totalpriceH += p2.salePrice2();
                getProductList.get(i).classe = "H";
            } else {
                JOptionPane.showMessageDialog(null, p2.productName + " \n TAXE RATE NOT SUPPORTED " + p2.tva, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }

        return new RRA_PACK(id, id2,
                totalpriceA, totalpriceB, totalpriceC, totalpriceD, totalpriceE, totalpriceF, totalpriceG, totalpriceH,
                tvaPriceA, tvaPriceB, tvaPriceC, tvaPriceD, tvaPriceE, tvaPriceF, tvaPriceG, tvaPriceH,
                tvaRateA * 100, tvaRateB * 100, tvaRateC * 100, tvaRateD * 100, tvaRateE * 100, tvaRateF * 100, tvaRateG * 100, tvaRateH * 100,
                rtype, ttype, MRC, TIN, getProductList, date_time_mrc, NHIL, GETFL, COVID, OTHER, withHolding);
    }

    /**
     * Maps a rate back to a class letter, testing A, D, B, then C, so equal rates resolve to the
     * earliest letter; any other rate, including E to H, gives an empty string.
     */
    String getRate(double tva) {
        if (tva == tvaRateA) {
            return "A";
        } else if (tva == tvaRateD) {
            return "D";
        } else if (tva == tvaRateB) {
            return "B";
        } else if (tva == tvaRateC) {
            return "C";
        }
        return "";
    }

    /**
     * Prepares the update on the connection behind the given statement and closes it through
     * try-with-resources. A key with no matching KEY_INVOICE row updates nothing and raises no
     * error; SQL failures go to insertError.
     */
    public void updateTosend2(String key, String data, Statement stato) {
        try (PreparedStatement psTosend = stato.getConnection().prepareStatement("update app.SDC_FAGITURE set TOSEND=? where KEY_INVOICE=?")) {
            psTosend.setString(1, data);
            psTosend.setString(2, key);
            psTosend.executeUpdate();
        } catch (SQLException e) {
            insertError(e + " ", "tosend data");
        }
    }

    /**
     * Column 4 holds the percentage, so a stored "18" returns 0.18. Any Throwable, including a
     * value that is not a number, is logged through insertError and gives 0, the same as a missing
     * row.
     */
    private double getTvaRate(String rate) {
        try {
            PreparedStatement psRate = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.famille_variable= 'RRA' AND NOM_VARIABLE LIKE '%taxrate%' AND VALUE_VARIABLE=?");
            psRate.setString(1, rate);
            outResult = psRate.executeQuery();
            if (outResult.next()) {
                return Double.parseDouble(outResult.getString(4)) / 100;
            }
        } catch (Throwable e) {
            insertError("" + e, "getparamFam");
        }
        return 0;
    }

    /**
     * Reads family GRA rows whose name contains levyrate and whose value equals the given key, and
     * returns column 4 as stored, without dividing by 100 as getTvaRate does; 0 on no match or any
     * error.
     */
    public double getGhanaLevyRate(String rate) {
        try {
            PreparedStatement psLevy = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.famille_variable= 'GRA' AND NOM_VARIABLE LIKE '%levyrate%' AND VALUE_VARIABLE=?");
            psLevy.setString(1, rate);
            outResult = psLevy.executeQuery();
            if (outResult.next()) {
                return Double.parseDouble(outResult.getString(4));
            }
        } catch (Throwable e) {
            insertError("" + e, "getparamFam");
        }
        return 0;
    }

    /**
     * The choice text is tested for "1. ", "3. " and "2. " in that order, each independently, so a
     * text holding several markers runs several searches and appends all rows to one list.
     * sqlClient is pasted into the SQL as is, so it must be empty or a complete extra condition
     * starting with AND. Totals are cast to int, so 1234.9 is listed as 1234.
     */
    public LinkedList<List> printByChoice(String choix, String rtype, String sqlClient) {
        LinkedList<List> facture = new LinkedList<>();
        try {
            if (choix.contains("1. ")) {
                // The client chosen here filters invoices by tarif; cancelling the dialog gives
                // null, which is bound as the tarif value.
                String[] control = clients();
                String client = (String) JOptionPane.showInputDialog(null,
                        "Fait votre choix", "Impression ", JOptionPane.QUESTION_MESSAGE, null, control, "");
                // rtype is wrapped in commas and wildcards, so NS becomes %,NS,% and matches only
                // a whole comma-delimited entry in external_data or copy_data.
                String pattern = "%," + rtype + ",%";
                String sql = "select * from APP.INVOICE where  HEURE >'2012-01-01 00:00:00' AND   tarif=?    " + sqlClient + "  and (external_data like ? or copy_data like ?) ORDER BY HEURE ";
                String id = "ID_INVOICE";
                boolean refund = rtype.contains("R");
                if (refund) {
                    // Refunds are matched only on external_data plus sqlClient; the chosen client
                    // and the fixed start time play no part here.
                    sql = "select  *     from  APP.REFUND       where (external_data like ? ) " + sqlClient + "   ";
                    id = "id_refund";
                }
                System.out.println(sql);
                PreparedStatement psChoice = conn.prepareStatement(sql);
                if (refund) {
                    psChoice.setString(1, pattern);
                } else {
                    psChoice.setString(1, client);
                    psChoice.setString(2, pattern);
                    psChoice.setString(3, pattern);
                }
                outResult = psChoice.executeQuery();
                while ((outResult.next())) {
                    int id_invoice = outResult.getInt(id);
                    String clientw = outResult.getString("num_client");
                    outResult.getString("date");
                    double total = outResult.getDouble("total");
                    // The constructor of List (the project type) receives the id, 0, the truncated
                    // total, RETOUR, the client number and "NA".
                    facture.add(new List(id_invoice, 0, (int) total, outResult.getString("RETOUR"), clientw, "NA"));
                }
            }
            if (choix.contains("3. ")) {
                // Both bounds come from dialogs prefilled by DbHandler.startTime and EndTime and
                // are bound as text; the comparisons are strict, so rows exactly at either bound
                // are left out.
                String Debut = JOptionPane.showInputDialog("ENTREZ LE TEMPS du debut", "" + DbHandler.startTime());
                String FIN = JOptionPane.showInputDialog("ENTREZ LE TEMPS de la fin ", "" + DbHandler.EndTime());
                String TABLE = "INVOICE";
                String id = "ID_INVOICE";
                String sql = "";
                if (rtype.contains("R")) {
                    TABLE = "REFUND";
                    id = "id_refund";
                    sql = "select * from APP." + TABLE + " where    (external_data like ?" + "or copy_data like ? ) AND  HEURE >? AND  HEURE <?  ORDER BY HEURE ";
                    System.out.println(sql);
                } else {
                    // Invoices marked ANNULE in RETOUR are left out of the period search, and only
                    // here is sqlClient applied; refunds in a period ignore it.
                    sql = "select * from APP." + TABLE + " where    (external_data like ?" + "or copy_data like ? ) AND  HEURE >? AND  HEURE <? AND RETOUR !='ANNULE'" + sqlClient + "  ORDER BY HEURE ";
                    System.out.println(sql);
                }
                PreparedStatement psPeriod = conn.prepareStatement(sql);
                psPeriod.setString(1, "%," + rtype + ",%");
                psPeriod.setString(2, "%," + rtype + ",%");
                psPeriod.setString(3, Debut);
                psPeriod.setString(4, FIN);
                outResult = psPeriod.executeQuery();
                while ((outResult.next())) {
                    if (rtype.contains("R")) {
                        // Refund rows get an empty RETOUR because that column is not read for
                        // them.
                        facture.add(new List(outResult.getInt(id), 0, (int) outResult.getDouble("TOTAL"), "", outResult.getString("NUM_CLIENT"), "NA"));
                    } else {
                        facture.add(new List(outResult.getInt(id), 0, (int) outResult.getDouble("TOTAL"), outResult.getString("RETOUR"), outResult.getString("NUM_CLIENT"), "NA"));
                    }
                }
            }
            if (choix.contains("2. ")) {
                String id_invoice = JOptionPane.showInputDialog(null, " NUMERO DE LA FACTURE ", " ");
                String TABLE = "INVOICE";
                String id = "ID_INVOICE";

                if (rtype.contains("R")) {
                    TABLE = "REFUND";
                    id = "id_refund";
                }

                // The filter is on ID_INVOICE for both tables; for refunds this matches refunds
                // made against that invoice number, while the id listed is read from id_refund.
                String sql = "select * from APP." + TABLE + " where    (external_data like ?"
                        + "or copy_data like ? )   AND ID_INVOICE=?  ORDER BY HEURE ";
                System.out.println(sql);
                PreparedStatement psId = conn.prepareStatement(sql);
                psId.setString(1, "%," + rtype + ",%");
                psId.setString(2, "%," + rtype + ",%");
                psId.setString(3, id_invoice);
                outResult = psId.executeQuery();
                while ((outResult.next())) {
                    facture.add(new List(outResult.getInt(id), 0, (int) outResult.getDouble("TOTAL"), outResult.getString("RETOUR"), outResult.getString("NUM_CLIENT"), "NA"));
                }
            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println(" . . inv . exception thrown:");
            insertError("" + e, " V reimpression facture");
        }
        return facture;
    }

    /**
     * Collects NOM_VARIABLE of every CLIENT-family variable into an array for the choice dialog;
     * an SQL error or no rows gives an empty array.
     */
    String[] clients() {
        LinkedList<String> clien = new LinkedList<>();
        try {
            outResult = stu.executeQuery("select NOM_VARIABLE from APP.VARIABLES WHERE FAMILLE_VARIABLE='CLIENT' ");
            while ((outResult.next())) {
                clien.add(outResult.getString(1));
            }
            outResult.close();
        } catch (SQLException e) {
            insertError("" + e, " clients");
        }
        String[] control = new String[clien.size()];
        for (int i = 0; i < clien.size(); i++) {
            control[i] = clien.get(i);
        }
        return control;
    }

    /**
     * Reprints a refund: reads its lines joined with products, rebuilds a pack and prints it
     * through printRRA. Operation must have at least two characters: the first becomes the receipt
     * type and the second the transaction type, so "NR" gives N and R; a C in it switches to the
     * COPY_DATA and HEURE_COPY columns.
     */
    public void photoCopyR(int id_invoice, String Operation, boolean duplicata) {
        LinkedList<Product> prod2 = new LinkedList<Product>();
        String external_data = "external_data";
        String heure = "heure";
        String num_client;
        String time = "";
        int id_ref = 0;
        String tin = "";
        String num_Aff = "";
        String employe = "";
        String nikiCode = "";
        double cash = 0;
        if (Operation.contains("C")) {
            external_data = "COPY_data";
            heure = "heure_copy";
        }
        // The refund id is an int concatenated into the SQL, so the query text depends only on
        // that number.
        String sql = " select  num_client,code_uni ,quantite,refund_list.price,refund_list.original_price, refund_list.name_product,refund_list.tva, " + external_data + ", " + heure + ",refund.id_invoice,refund.tin, num_affiliation,refund.cash,refund.employe,tax_code, app.product.niki_code from  APP.REFUND ,APP.refund_list,app.product"
                + "  where       APP.REFUND.id_REFUND = " + id_invoice
                + " and APP.REFUND.id_REFUND = APP.refund_list.id_REFUND  and app.refund_list.CODE_UNI = app.product.CODE  order by  APP.refund_list.name_product";
        num_client = "";
        System.out.println(sql);
        try {
            outResult = stu.executeQuery(sql);
            while ((outResult.next())) {
                num_client = outResult.getString(1);
                String code = outResult.getString(2);
                int quantite = outResult.getInt(3);
                double price = outResult.getDouble(4);
                double orig = outResult.getDouble(5);
                String desi = outResult.getString(6);
                // A changed price adds a truncated discount tag: price 85.4 against original 100
                // gives 14.6, shown as "# Discount -14%".
                if (price != orig) {
                    desi = desi + "# Discount -" + (int) (100 - Math.abs((price * 100) / orig)) + "%";
                }
                double tva = outResult.getDouble(7);
                external_data = outResult.getString(8);
                time = outResult.getString(9);
                id_ref = outResult.getInt(10);
                tin = outResult.getString("tin");
                num_Aff = outResult.getString("num_affiliation");
                cash = outResult.getDouble("cash");
                employe = outResult.getString("employe");
                nikiCode = outResult.getString("NIKI_CODE");
                String tax_code = null;
                // The tax code is guessed from the stored rate alone: 0.18 or 0.125 give B, 0
                // gives A, and any other rate leaves it null.
                if (tva == 0.18 || tva == 0.125) {
                    tax_code = "B";
                } else if (tva == 0) {
                    tax_code = "A";
                }

                Product pro = new Product(0, desi, code, quantite, price, tva, code, "", null, 0, "", 1, "", "", "", 1, "", 0, "RWF", "", tax_code, 1, nikiCode, 0);
                pro.originalPrice = orig;
                prod2.add(pro);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        }

        // type stays N only when external_data contains ",NR," or is null. If no rows were read,
        // external_data still holds the column name, which lacks that marker, so type becomes T.
        char type = 'N';
        if (external_data != null && !external_data.contains(",NR,")) {
            type = 'T';
        }
        // id2 is the receipt number joined to this refund for the N or T type, and id_ref is then
        // mapped to the original invoice's joined number through getOriginal.
        int id2 = DbHandler.getJoinerId(stu, type + "", "REFUND", id_invoice);
        id_ref = getOriginal(id_ref, type + "");
        LinkedList<String> infoClient = Leclient(getClient(num_client), 0);
        String Rtype = Operation.substring(0, 1);
        String Ttype = Operation.substring(1, 2);
        // getRpack4 is reused, so the levy_D subtraction and MRC check apply here too; a null pack
        // means nothing is printed.
        RRA_PACK rp = getRpack4(id_invoice, id2, prod2, Rtype, Ttype, getNowTime(time), 0);
        if (rp != null) {
            rp.ClientTin = tin;
            printRRA(external_data, Rtype, Ttype, rp.getProductList, rp, id_invoice, id_ref, infoClient, cash, employe, null, duplicata, 0, 0, null);
        }
    }

    /**
     * Uses stat rather than stu so a caller still reading a result set from stu keeps it open.
     */
    int getOriginal(int ID_INVOICE_REFUNDED, String type) {
        return DbHandler.getJoinerId(stat, type, "INVOICE", ID_INVOICE_REFUNDED);
    }

    /**
     * Reprints an invoice, or a proforma when Operation contains P, and returns printRRA's result,
     * or false when no pack could be built. The proforma query has no PAY_TYPE, levy or
     * withholding columns, so those are read only for invoices and otherwise stay empty or zero.
     */
    public boolean photoCopyS(int id_invoice, String Operation, boolean duplicata, double money, double change) {
        LinkedList<Product> prod2 = new LinkedList<>();
        String external_data = "external_data";
        String date_time_mrc = "";
        String tin = "";
        String heure = "heure";
        String num_aff = "";
        String employe = "";
        double cash = 0;
        String payType = "";

        String nikiCode = "";

        double levyA = 0;
        double levyB = 0;
        double levyC = 0;
        double levyD = 0;
        double VAT_WHT = 0;

        if (Operation.contains("C")) {
            external_data = "COPY_data";
            heure = "heure_copy";
        }
        String table = "INVOICE";
        String sql = " select  num_client, code_uni ,quantite,app.list.price,app.list.original_price, name_product,app.list.tva, " + external_data + ",  "
                + heure + ",app.invoice.tin, num_affiliation,app.invoice.cash,app.invoice.employe,app.invoice.name_client,reference,WAREHOUSE,TAX_CODE, PAY_TYPE,NIKI_CODE,  LEVY_A, LEVY_B, LEVY_C, LEVY_D, WITH_HOLDING from APP.PRODUCT,APP.INVOICE ,APP.LIST "
                + " where       APP.INVOICE.id_invoice = " + id_invoice
                + " and APP.INVOICE.id_invoice = APP.LIST.id_invoice   AND APP.PRODUCT.CODE=APP.LIST.CODE_UNI  order by  name_product";
        if (Operation.contains("P")) {
            sql = "select  num_client,code_profo,QTE_DDE ,price,original_price,name_product, APP.list_proforma.TVA,"
                    + external_data + "," + heure + ",proforma.tin, num_affiliation,cash,proforma.employe,proforma.nom_client,reference,'',TAX_CODE, NIKI_CODE "
                    + " from APP.PRODUCT,APP.list_proforma,app.proforma"
                    + " where  APP.proforma.id_proforma = " + id_invoice
                    + "  and APP.proforma.id_proforma = APP.LIST_proforma.id_proforma "
                    + " and APP.PRODUCT.CODE=APP.list_proforma.CODE_PROFO  order by  name_product";
            table = "PROFORMA";
        }

        System.out.println(sql);
        String reference = "";
        String WAREHOUSE = "";
        try {
            outResult = stu.executeQuery(sql);
            while ((outResult.next())) {
                System.out.println("NDIHO HANO NDAQ1");
                reference = outResult.getString("reference");
                String code = outResult.getString(2);
                System.out.println("NDIHO HANO NDAQ2");
                int quantite = outResult.getInt(3);
                double price = outResult.getDouble(4);
                double orig = outResult.getDouble(5);
                System.out.println("NDIHO HANO NDAQ3");
                String desi = outResult.getString(6);
                if (price != orig) {
                    // The discount tag here is rounded to the nearest whole percent: price 85.4
                    // against 100 gives 14.6 + 0.5, shown as 15 percent, where photoCopyR would
                    // show 14.
                    desi = desi + "# Discount -" + (int) ((100 - Math.abs((price * 100) / orig)) + .5) + "%";
                }
                double tva = outResult.getDouble(7);
                System.out.println("NDIHO HANO NDAQ4");
                external_data = outResult.getString(8);
                date_time_mrc = outResult.getString(9);
                System.out.println("NDIHO HANO NDAQ5");
                // WAREHOUSE is read by position 16, so the select lists must keep it in that place
                // for both the invoice and proforma queries.
                WAREHOUSE = outResult.getString(16);
                tin = outResult.getString("tin");
                System.out.println("NDIHO HANO NDAQ5");
                num_aff = outResult.getString("num_affiliation");
                cash = outResult.getDouble("cash");
                employe = outResult.getString("employe");
                nikiCode = outResult.getString("NIKI_CODE");
                System.out.println("NDIHO HANO NDAQ6");

                if (!Operation.contains("P")) {
                    payType = outResult.getString("PAY_TYPE");

                    levyA = outResult.getDouble("LEVY_A");
                    levyB = outResult.getDouble("LEVY_B");
                    levyC = outResult.getDouble("LEVY_C");
                    levyD = outResult.getDouble("LEVY_D");

                    VAT_WHT = outResult.getDouble("WITH_HOLDING");
                }

                String itemTaxCode = outResult.getString("TAX_CODE");
                String tax_code = null;
                // A tax code is kept only when the stored TAX_CODE agrees with the rate: B needs
                // 0.18 or 0.125, and A, C and D need 0; any mismatch leaves it null.
                if (itemTaxCode.equals("B") && (tva == 0.18 || tva == 0.125)) {
                    tax_code = "B";
                } else if (itemTaxCode.equals("A") && tva == 0) {
                    tax_code = "A";
                } else if (itemTaxCode.equals("C") && tva == 0) {
                    tax_code = "C";
                } else if (itemTaxCode.equals("D") && tva == 0) {
                    tax_code = "D";
                }

                // The product name is prefixed with its code, so the printed line reads as code,
                // colon, name.
                Product pro = new Product(0, code + " : " + desi, code, quantite, price, tva, code, "", null, 0, "", 1, "", "", "", 1, "", 0, "RWF", "", tax_code, 1, nikiCode, 0);
                pro.originalPrice = orig;
                System.out.println("NDIHO HANO NDAQ7");
                prod2.add(pro);
            }
            outResult.close();
        } catch (SQLException ex) {
            System.out.println("NDIHO HANO NDAQ  MURI CATTCH:" + ex);
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        String Rtype = Operation.substring(0, 1);
        String Ttype = Operation.substring(1, 2);
        LinkedList<String> infoClient = Leclient(getClient(num_aff), id_invoice);
        // The first entry of the client info, normally the affiliation number, is replaced by the
        // invoice's REFERENCE.
        infoClient.set(0, reference);
        System.out.println(" Operation Operation   " + Operation);
        char type = 'N';
        // type is N only when external_data contains ",NS," or is null; in that case a row from
        // the PROFORMA table also switches the receipt type to P.
        if (external_data != null && !external_data.contains(",NS,")) {
            type = 'T';
        } else if (table.equals("PROFORMA")) {
            Rtype = "P";
        }
        int id2 = DbHandler.getJoinerId(stu, type + "", table, id_invoice);
        // The pack is built with the print variant, passing the stored WITH_HOLDING as
        // withholding; levies are then copied from the stored columns.
        RRA_PACK rp = getRpack4_for_print(id_invoice, id2, prod2, Rtype, Ttype, getNowTime(date_time_mrc), VAT_WHT);
        if (rp != null) {

            rp.levyA = levyA;
            rp.levyB = levyB;
            rp.levyC = levyC;
            rp.levyD = levyD;

            rp.ClientTin = tin;
            System.out.println(" Operation tin   " + tin);
            String CURRENT_PRINTER = "";
            // A printer name is looked up from the warehouse only for billing invoices; otherwise
            // printRRA receives an empty name.
            if (Mobile.IS_BILLING_INVOICE) {
                CURRENT_PRINTER = Mobile.getPrinterName2(WAREHOUSE);
            }

            rp.payment_type = payType;

            System.out.println("NIYO NGIYE GUHAMAGARA " + money);
            return printRRA(external_data, Rtype, Ttype, rp.getProductList, rp, id_invoice, 0, infoClient, cash, employe, CURRENT_PRINTER, duplicata, money, change, null);
        }
        return false;
    }

    /**
     * Reprints an invoice for waiters: sets isWaiter for printRRA, reads the invoice lines like
     * photoCopyS, then loads every LIV_INVOICE linked to the invoice and all their LIV_LIST lines,
     * passed to printRRA as an extra product list. Tax codes are taken straight from the product
     * rows without a rate check.
     */
    public boolean photoCopyWaiters(int id_invoice, String Operation, boolean duplicata, double money, double change, boolean waiter) {
        LinkedList<Product> prod2 = new LinkedList<>();

        LinkedList<Doc> livInvoices = new LinkedList<>();
        LinkedList<Product> livListInvoices = new LinkedList<>();

        String external_data = "external_data";
        String date_time_mrc = "";
        String tin = "";
        String heure = "heure";
        String num_aff = "";
        String employe = "";
        String nikiCode = "";


        double cash = 0;

        isWaiter = waiter;

        if (Operation.contains("C")) {
            external_data = "COPY_data";
            heure = "heure_copy";
        }
        String table = "INVOICE";
        String sql = " select  num_client, code_uni ,quantite,app.list.price,app.list.original_price, name_product,app.list.tva, " + external_data + ",  "
                + heure + ",app.invoice.tin, num_affiliation,app.invoice.cash,app.invoice.employe,app.invoice.name_client,reference,WAREHOUSE, tax_code, niki_code  from APP.PRODUCT,APP.INVOICE ,APP.LIST "
                + " where       APP.INVOICE.id_invoice = " + id_invoice
                + " and APP.INVOICE.id_invoice = APP.LIST.id_invoice   AND APP.PRODUCT.CODE=APP.LIST.CODE_UNI  order by  name_product";
        System.out.println(sql);
        String reference = "";
        String WAREHOUSE = "";
        try {
            outResult = stu.executeQuery(sql);
            while ((outResult.next())) {
                System.out.println("NDIHO HANO NDAQ1");
                reference = outResult.getString("reference");
                String code = outResult.getString(2);
                System.out.println("NDIHO HANO NDAQ2");
                int quantite = outResult.getInt(3);
                double price = outResult.getDouble(4);

                double orig = outResult.getDouble(5);
                System.out.println("NDIHO HANO NDAQ3");
                String desi = outResult.getString(6);
                if (price != orig) {
                    desi = desi + "# Discount -" + (int) ((100 - Math.abs((price * 100) / orig)) + .5) + "%";
                }
                double tva = outResult.getDouble(7);
                System.out.println("NDIHO HANO NDAQ4");
                external_data = outResult.getString(8);
                date_time_mrc = outResult.getString(9);
                System.out.println("NDIHO HANO NDAQ5");
                WAREHOUSE = outResult.getString(16);
                tin = outResult.getString("tin");
                System.out.println("NDIHO HANO NDAQ5");
                num_aff = outResult.getString("num_affiliation");
                cash = outResult.getDouble("cash");
                employe = outResult.getString("employe");
                nikiCode = outResult.getString("NIKI_CODE");
                System.out.println("NDIHO HANO NDAQ6");

                Product pro = new Product(0, code + " : " + desi, code, quantite, price, tva, code, "", null, 0, "", 1, "", "", "", 1, "", 0, "RWF", "", outResult.getString("tax_code"), 1, nikiCode, 0);
                pro.originalPrice = orig;
                System.out.println("NDIHO HANO NDAQ7");
                prod2.add(pro);
            }
            outResult.close();

            // Each execution on stu closes the previous result set, which is why each loop
            // finishes before the next query starts.
            sql = "select * from app.LIV_INVOICE WHERE ID_INVOICE = " + id_invoice;
            outResult = stu.executeQuery(sql);
            while (outResult.next()) {
                // Each Doc keeps the linked document's id, integer total, client, time, employee,
                // state and tariff, with the parent invoice id as text.
                livInvoices.add(new Doc(outResult.getInt("LIV_ID_INVOICE"), outResult.getInt("TOTAL"), outResult.getString("NUM_CLIENT"), outResult.getString("HEURE"), id_invoice + "", "", outResult.getString("EMPLOYE"), outResult.getString("STATE"), outResult.getString("TARIF")));
            }
            outResult.close();

            for (int i = 0; i < livInvoices.size(); i++) {
                Doc line = livInvoices.get(i);
                sql = "select LIV_ID_INVOICE,CODE_UNI, NAME_PRODUCT, QUANTITE, PRICE,tax_code from app.LIV_LIST, app.PRODUCT"
                        + " WHERE LIV_ID_INVOICE = " + line.id_doc + " and app.LIV_LIST.CODE_UNI = app.PRODUCT.CODE";
                outResult = stu.executeQuery(sql);
                while (outResult.next()) {
                    int idLiv = outResult.getInt(1);
                    String code = outResult.getString(2);
                    String prodname = outResult.getString(3);
                    int quantite = outResult.getInt(4);
                    double price = outResult.getDouble(5);

                    // Linked lines carry rate 0 and take the employee and date of their Doc, so
                    // they feed only the printout and not the tax totals.
                    Product proItems = new Product(idLiv, code + " : " + prodname, code, quantite, price, 0, code, line.employe, null, 0, "", 1, "", line.date, "", 1, "", 0, "RWF", "", outResult.getString("tax_code"), 1, "NA", 0);
                    livListInvoices.add(proItems);
                }
            }

            outResult.close();

        } catch (SQLException ex) {
            System.out.println("NDIHO HANO NDAQ  MURI CATTCH:" + ex);
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        String Rtype = Operation.substring(0, 1);
        String Ttype = Operation.substring(1, 2);
        LinkedList<String> infoClient = Leclient(getClient(num_aff), id_invoice);
        infoClient.set(0, reference);
        System.out.println(" Operation Operation   " + Operation);
        char type = 'N';
        if (external_data != null && !external_data.contains(",NS,")) {
            type = 'T';
        } else if (table.equals("PROFORMA")) {
            Rtype = "P";
        }
        int id2 = DbHandler.getJoinerId(stu, type + "", table, id_invoice);
        // Unlike photoCopyS this uses getRpack4, so levy_D is removed from prices and levy sums
        // are collected for GHS class B lines.
        RRA_PACK rp = getRpack4(id_invoice, id2, prod2, Rtype, Ttype, getNowTime(date_time_mrc), 0);
        if (rp != null) {
            rp.ClientTin = tin;
            System.out.println(" Operation tin   " + tin);
            String CURRENT_PRINTER = "";
            if (Mobile.IS_BILLING_INVOICE) {
                CURRENT_PRINTER = Mobile.getPrinterName2(WAREHOUSE);
            }

            System.out.println(" NGIYE GUHAMAGARA PRINTOUT...");
            return printRRA(external_data, Rtype, Ttype, rp.getProductList, rp, id_invoice, 0, infoClient, cash, employe, CURRENT_PRINTER, duplicata, money, change, livListInvoices);
        }
        return false;
    }

    /**
     * Picks a receipt layout and builds the printer object: Print_NS_CANVAS for billing invoices,
     * otherwise RRA_PRINT2 in a BIF/FBU form with extra company variables or a general form with
     * levies and withholding. The SDC fields come from the comma-separated data; without isRRA2
     * they are blank. Returns false only when isRRA2 is set and the data does not split into seven
     * fields, otherwise true.
     */
    boolean printRRA(String data, String rtype, String ttype, LinkedList<Product> prod2, RRA_PACK rp,
            int id_invoice, int id_ref, LinkedList<String> infoClient, double cash, String employe, String CURRENT_PRINTER, boolean duplicata, double money, double change, LinkedList<Product> prodList) {

        int neg = 1;
        // Refunds use a multiplier of -1 so the printer can show amounts as negatives.
        if (ttype.equals("R")) {
            neg = -1;
        }

        // Each pair of adjacent commas is rewritten before splitting, so "a,,b" becomes "a,#,#b"
        // and splits into "a", "#" and "#b".
        data = data.replaceAll(",,", ",#,#");
        String[] sp = data.split(",");
        System.out.println(RRA_CLIENT.isRRA2 + "   sp.isRRA2    " + sp.length);
        if (RRA_CLIENT.isRRA2 && sp.length != 7) {
            return false;
        }
        System.out.println(Mobile.IS_BILLING_INVOICE + " Mobile.IS_BILLING_INVOICE  hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
        if (Mobile.IS_BILLING_INVOICE) {
            System.out.println(RRA_CLIENT.isRRA2 + " print RRA_CLIENT.isRRA2");
            if (RRA_CLIENT.isRRA2) {

                // SDC fields are taken by position: sp[0] first, sp[1], sp[2] and sp[3] joined as
                // "1/2  3", then sp[6], sp[5] and sp[4] in the places the constructor expects.
                new Print_NS_CANVAS(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(), rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), cash,
                        sp[0], sp[1] + "/" + sp[2] + "  " + sp[3],
                        sp[6], sp[5], id_invoice, rp.MRC, prod2, rtype, ttype, getRRA("version"), neg,
                        infoClient, rp.MRCtime, sp[4], employe, DbHandler.rraLOGO, id_ref, CURRENT_PRINTER, money, change, rp.payment_type);
            } else {
                new Print_NS_CANVAS(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(), rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), cash,
                        "", "",
                        "", "", id_invoice,
                        rp.MRC, prod2, rtype, ttype, getRRA("version"), neg, infoClient, rp.MRCtime, "", employe, DbHandler.rraLOGO, id_ref, CURRENT_PRINTER, money, change,
                        rp.payment_type);
            }
        } else {

            if (RRA_CLIENT.isRRA2) {
                if (Main.devise.contains("FBU") || Main.devise.contains("BIF")) {

                    // MRCtime is expected as day, month, year with slashes; the slashes become
                    // hyphens so getCurrentTimeFormat can reorder it.
                    String date_time_mrcw = rp.MRCtime.replaceAll("/", "-");

                    // dd/MM/yyyy HH:mm:ss => yyyy-MM-dd HH:mm:ss
                    String itariki = getCurrentTimeFormat(date_time_mrcw);

                    //Generating the Signature 
                    String OBRSignature = invoice_signature_obr(itariki, TIN, "", id_invoice + "");
                    System.out.println("signature: " + sp[5]);

                    // The BIF form reads eleven extra company variables, each through getRRA, so
                    // "nifBuja" is looked up as nifBujaRRA, and it passes the waiter flag and
                    // linked lines.
                    new RRA_PRINT2(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                            rp.getTotalTaxes(), rp.getTotalTaxes(), cash, sp[0], sp[1] + "/" + sp[2] + "  " + sp[3],
                            sp[6], sp[5], id_invoice, rp.MRC, prod2, rtype, ttype, getRRA("version"), neg, infoClient, rp.MRCtime, sp[4],
                            employe, DbHandler.rraLOGO, id_ref,
                            getRRA("nifBuja"),
                            getRRA("rcBuja"),
                            getRRA("telBuja"),
                            getRRA("communeBuja"),
                            getRRA("quartierBuja"),
                            getRRA("cityBuja"),
                            getRRA("assujetiBuja"),
                            getRRA("centreBuja"),
                            getRRA("secteurBuja"),
                            getRRA("formeBuja"),
                            getRRA("numBankBuja"),
                            change, prodList, isWaiter, getOBR("tp_nis"), OBRSignature);

                } else {
                    // The general form adds the receipt number from rp.getRecept, the duplicate
                    // flag, payment type, the four levy amounts, withholding and a second logo.
                    new RRA_PRINT2(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                            rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), cash, sp[0], sp[1] + "/" + sp[2] + "  " + sp[3],
                            sp[6], sp[5], id_invoice, rp.MRC, prod2, rtype, ttype, getRRA("version"), neg, infoClient, rp.MRCtime, sp[4],
                            employe, DbHandler.rraLOGO, id_ref, rp.getRecept(), duplicata, id_invoice, money, change, rp.payment_type,
                            rp.levyA, rp.levyB, rp.levyC, rp.levyD, rp.withHoldingAmount, DbHandler.rraLOGO2);
                }
            } else {

                if (Main.devise.contains("FBU") || Main.devise.contains("BIF")) {
                    new RRA_PRINT2(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                            rp.getTotalTaxes(), rp.getTotalTaxes(), cash, "", "",
                            "", "", id_invoice, rp.MRC, prod2, rtype, ttype, getRRA("version"), neg, infoClient, rp.MRCtime, "",
                            employe, DbHandler.rraLOGO, id_ref,
                            getRRA("nifBuja"),
                            getRRA("rcBuja"),
                            getRRA("telBuja"),
                            getRRA("communeBuja"),
                            getRRA("quartierBuja"),
                            getRRA("cityBuja"),
                            getRRA("assujetiBuja"),
                            getRRA("centreBuja"),
                            getRRA("secteurBuja"),
                            getRRA("formeBuja"),
                            getRRA("numBankBuja"),
                            change, prodList, isWaiter, "", "");

                } else {
                    // Without the SDC, the receipt number shown is the invoice id itself.
                    new RRA_PRINT2(getRRA("company"), getRRA("Address"), getRRA("City"), getRRA("tin"), "" + rp.ClientTin, rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                            rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), cash, "", "",
                            "", "", id_invoice, rp.MRC, prod2, rtype, ttype, getRRA("version"), neg, infoClient, rp.MRCtime, "",
                            employe, DbHandler.rraLOGO, id_ref, "" + id_invoice, duplicata, id_invoice, money, change, rp.payment_type,
                            rp.levyA, rp.levyB, rp.levyC, rp.levyD, rp.withHoldingAmount, DbHandler.rraLOGO2);
                }
            }

        }
        return true;
    }

    /**
     * Builds and returns an RRA_PRINT2 for the caller to use instead of printing here. Unlike
     * printRRA, it rejects data with fewer than seven fields rather than any count other than
     * seven, and it uses the bp variable as the address, a fixed client TIN of "00000", and the
     * total as cash.
     */
    RRA_PRINT2 printRRAa5(String data, String rtype, String ttype, LinkedList<Product> prod2, RRA_PACK rp,
            int id_invoice2, int RECEIPT_ORIGINAL, boolean duplicata, int id_invoice2cis) {

        data = data.replaceAll(",,", ",#,#");
        String[] sp = data.split(",");
        System.out.println(sp.length + "  " + (sp.length >= 7) + "HAPA data " + data);
        if (RRA_CLIENT.isRRA2 && sp.length < 7) {
            System.err.println(sp.length + "  " + (sp.length >= 7) + "HAPA data " + data);
            // Shows a confirm dialog with the flag and the split array, then returns null, so
            // callers must handle a null result.
            JOptionPane.showConfirmDialog(null, RRA_CLIENT.isRRA2 + "  sp.length<7 " + sp);
            return null;
        } else if (RRA_CLIENT.isRRA2) {
            System.out.println("HAPA rp.getRecept() " + rp.getRecept());

            RRA_PRINT2 rra_print2 = new RRA_PRINT2(getRRA("company"), getRRA("bp"), getRRA("City"), getRRA("tin"), "00000", rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                    rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), rp.getTotal(), sp[0], sp[1] + "/" + sp[2] + "  " + sp[3],
                    sp[6], sp[5], id_invoice2, MRC, rtype, ttype, getRRA("version"), rp.MRCtime, sp[4],
                    RECEIPT_ORIGINAL, rp.getRecept(), duplicata, id_invoice2cis);

            if (Main.devise.equals("FBU") || Main.devise.equals("BIF")) {
                rra_print2.tp_nis = getOBR("tp_nis");
                String dateTime = rra_print2.date_time_mrc;

                // date_time_mrc is split on its space and cut by position, assuming two-digit day
                // and month: day in characters 0 to 2, month in 3 to 5, year after 6. It is
                // rebuilt as year-month-day so Timestamp.valueOf can parse it in
                // invoice_signature_obr.
                String itariki = dateTime.split(" ")[0];
                String isaha = dateTime.split(" ")[1];
                String jrs = itariki.substring(0, 2);
                String mois = itariki.substring(3, 5);
                String anne = itariki.substring(6);

                String laDate = anne + "-" + mois + "-" + jrs + " " + isaha;
                System.out.println(">>>>>>>" + laDate + " " + isaha);
                // The signature uses the OBR variables tinRRA and tp_nis with the receipt id,
                // giving nif/nis/yyyyMMddHHmmss/id.
                rra_print2.Receipt_Signature4 = invoice_signature_obr(laDate, getOBR("tinRRA"), getOBR("tp_nis"), id_invoice2 + "");
            }

            
            // Levies and withholding are copied onto the printer object only for GHS; other
            // currencies keep whatever defaults RRA_PRINT2 sets.
            if (Main.devise.equals("GHS")) {
                rra_print2.TOTAL_LEVY_A = rp.levyA;
                rra_print2.TOTAL_LEVY_B = rp.levyB;
                rra_print2.TOTAL_LEVY_C = rp.levyC;
                rra_print2.TOTAL_LEVY_D = rp.levyD;
                rra_print2.WITHHOLDING = rp.withHoldingAmount;
            }
            return rra_print2;
        } else {

            // Without the SDC, all SDC fields are empty and the receipt number is the receipt id
            // as text.
            return new RRA_PRINT2(getRRA("company"), getRRA("bp"), getRRA("City"), getRRA("tin"), "00000", rp.getTotal(), rp.getTotalA(), rp.getTotalB(),
                    rp.getTotalC(), rp.getTotalTaxes(), rp.getTotalTaxes(), rp.getTotal(), "", "",
                    "", "", id_invoice2, MRC, rtype, ttype, getRRA("version"), rp.MRCtime, "", RECEIPT_ORIGINAL, "" + id_invoice2, duplicata, id_invoice2cis);

        }

    }

    /**
     * Looks up the RUN-family variable named with a MAIN suffix, so getString("title") reads
     * titleMAIN, and returns its fourth column, or a single space when no such variable exists.
     */
    String getString(String s) {
        String ret = " ";
        Variable var = getParam("RUN", "MAIN", s + "MAIN");
        if (var != null) {
            ret = var.value2;
        }
        return ret;
    }

    /**
     * Returns a Variable from columns 1 to 4 of the last row matching both name and family, or
     * null when none match or the query fails; the mode argument is not used in the query.
     */
    Variable getParam(String famille, String mode, String nom) {
        Variable par = null;
        try {
            System.out.println("nom variable:" + nom + "famille" + famille);
            PreparedStatement psParam = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?  and APP.variables.famille_variable= ? ");
            psParam.setString(1, nom);
            psParam.setString(2, famille);
            outResult = psParam.executeQuery();

            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);
                String value2 = outResult.getString(4);
                par = new Variable(num, value, fam, value2);
            }
        } catch (SQLException e) {
            insertError("" + e, "getparm autoout");
        }
        return par;
    }

    String getMac() {
        try {
            // Runs the Windows getmac command with CSV output and no header, reads only the first
            // line and takes its first field with quotes replaced by spaces and trimmed, so on a
            // machine with several adapters the first one listed is used.
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            String[] result = line.split(",");
            String res = result[0].replace('"', ' ').trim();

            System.out.println(res);
            return res;
        } catch (IOException ex) {
            insertError("" + ex, " getMac");
            System.out.println("getmac:" + ex);
            return "Disabled";
        }
    }

    /**
     * Returns MRC of the first APP.SDC_MRC row whose MAC_ADDRESS matches, or null when none
     * matches or the query fails.
     */
    String getMRC(String Mac) {
        try {
            PreparedStatement psMrc = conn.prepareStatement("select  MRC from APP.SDC_MRC where APP.SDC_MRC.MAC_ADDRESS= ?   ");
            psMrc.setString(1, Mac);
            outResult = psMrc.executeQuery();
            while (outResult.next()) {
                return outResult.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getMRC");
        }
        return null;
    }

    /**
     * Finds a client whose affiliation number or name equals the argument, so either value works
     * as a key, and returns the first row with PREFERENCE set; null when nothing matches or on
     * error.
     */
    Client getClient(String nom_client) {
        try {
            String sql = "select  *  from   client where NUM_AFFILIATION= ? or  NOM_CLIENT= ?";
            System.out.println(sql);
            PreparedStatement psClient = stu.getConnection().prepareStatement(sql);
            psClient.setString(1, nom_client);
            psClient.setString(2, nom_client);
            ResultSet outResult2 = psClient.executeQuery();

            while ((outResult2.next())) {
                Client cc = new Client(outResult2.getString("NUM_AFFILIATION"),
                        outResult2.getString("NOM_CLIENT"), outResult2.getString("PRENOM_CLIENT"), outResult2.getInt("REDUCTION"), 0, outResult2.getString("ASSURANCE"),
                        outResult2.getString("EMPLOYEUR"), outResult2.getString("SECTEUR"), "", "", outResult2.getInt("REDUCTION"), outResult2.getString("STATUS"),
                        outResult2.getString("TAX_NUMBER"),
                        outResult2.getDouble("LIMITE_CREDIT"), outResult2.getInt("DELAIS_LIMIT"), outResult2.getString("DEVISE_SALE"), outResult2.getString("EMAIL"),
                        outResult2.getDouble("WITH_HOLDING"));
                cc.PREFERENCE = outResult2.getString("PREFERENCE");

                return cc;
            }
            outResult2.close();
        } catch (SQLException e) {
            insertError("" + e, "client ");
        }
        return null;
    }

    /**
     * Same lookup as getClient but on the connection of the given statement and without reading
     * PREFERENCE; SQL errors still go to insertError, which shows a dialog.
     */
    Client getClientSilent(String nom_client, Statement stu) {
        try {
            String sql = "select  *  from   client where NUM_AFFILIATION= ? or  NOM_CLIENT= ?";
            System.out.println(sql);
            PreparedStatement psClient = stu.getConnection().prepareStatement(sql);
            psClient.setString(1, nom_client);
            psClient.setString(2, nom_client);
            ResultSet outResult2 = psClient.executeQuery();

            if ((outResult2.next())) {
                return new Client(outResult2.getString("NUM_AFFILIATION"),
                        outResult2.getString("NOM_CLIENT"), outResult2.getString("PRENOM_CLIENT"), outResult2.getInt("REDUCTION"), 0, outResult2.getString("ASSURANCE"),
                        outResult2.getString("EMPLOYEUR"), outResult2.getString("SECTEUR"), "", "", outResult2.getInt("REDUCTION"), outResult2.getString("STATUS"),
                        outResult2.getString("TAX_NUMBER"),
                        outResult2.getDouble("LIMITE_CREDIT"), outResult2.getInt("DELAIS_LIMIT"), outResult2.getString("DEVISE_SALE"), outResult2.getString("EMAIL"),
                        outResult2.getDouble("WITH_HOLDING"));

            }
            outResult2.close();
        } catch (SQLException e) {
            insertError("" + e, "client ");
        }
        return null;
    }

    /**
     * Returns six strings in fixed order: affiliation number, name, first name, insurance,
     * percentage as text, employer; callers such as photoCopyS overwrite index 0. For the walk-in
     * client CASHNORM the name is replaced by NAME_CLIENT of the given invoice, and the client
     * object itself is changed. A null client gives null.
     */
    public LinkedList<String> Leclient(Client infoClient, int id_invoice) {
        LinkedList<String> Clientinfo = new LinkedList<>();

        if (infoClient != null) {
            String izina = "";
            if (infoClient.NUM_AFFILIATION.equals("CASHNORM")) {
                try {
                    // photoCopyR passes invoice id 0 here, so for CASHNORM the name comes out
                    // empty unless an invoice 0 exists.
                    outResult = stu.executeQuery("select  NAME_CLIENT  from   INVOICE where ID_INVOICE= " + id_invoice + " ");

                    while (outResult.next()) {
                        izina = outResult.getString("NAME_CLIENT");
                    }
                    outResult.close();
                    infoClient.NOM_CLIENT = izina;
                } catch (SQLException e) {
                    insertError("" + e, "client ");
                }
            }

            Clientinfo.add(infoClient.NUM_AFFILIATION);
            Clientinfo.add(infoClient.NOM_CLIENT);
            Clientinfo.add(infoClient.PRENOM_CLIENT);
            Clientinfo.add(infoClient.ASSURANCE);
            Clientinfo.add("" + infoClient.PERCENTAGE);
            Clientinfo.add(infoClient.EMPLOYEUR);
            return Clientinfo;
        }
        return null;
    }

    public static String getNowTime(String heure) {

        // Needs more than 20 characters, such as a JDBC timestamp string with fractional seconds;
        // characters are taken by position, turning a year-month-day timestamp into day/month/year
        // hh:mm:ss. A 19-character time without fractions, or null, returns "NOT A TIME" followed
        // by the input.
        if (heure != null && heure.length() > 20) {
            String heureInvoice = heure.substring(8, 10) + "/" + heure.substring(5, 7) + "/" + heure.substring(0, 4)
                    + " " + heure.substring(11, 13) + ":" + heure.substring(14, 16) + ":" + heure.substring(17, 19);
            return heureInvoice;
        }
        return "NOT A TIME" + heure;
    }

//returns a new time format. ex. 02-04-2022 10:25:42 becomes 2022-04-02 10:25:42
    public static String getCurrentTimeFormat(String heure) {
        // The date part must split into three hyphen-separated fields, and only the first space
        // separates date from time; input lacking a space or hyphen returns "NOT A TIME" followed
        // by the input.
        if (heure != null && heure.contains(" ") && heure.contains("-")) {
            String[] xp = heure.split(" ");
            String[] amatariki = xp[0].split("-");
            String itarikiNisaha = amatariki[2] + "-" + amatariki[1] + "-" + amatariki[0] + " " + xp[1];
            return itarikiNisaha;
        }
        return "NOT A TIME" + heure;
    }

    /**
     * Derives a receipt type label from marker text: NS or NR in external data, joined with CS or
     * CR when the copy data holds them, else TS, TR or PS; no match gives an empty string. The
     * checks run in that order, so data containing both NS and TS reports NS.
     */
    String getRtype(String EXT, String COPY) {
        String RTYPE = "";
        if (EXT.contains("NS")) {
            if (COPY.contains("CS")) {
                RTYPE = "NS + CS";
            } else {
                RTYPE = "NS";
            }
        } else if (EXT.contains("NR")) {
            if (COPY.contains("CR")) {
                RTYPE = "NR + CR";
            } else {
                RTYPE = "NR";
            }
        } else if (EXT.contains("TS")) {
            RTYPE = "TS";
        } else if (EXT.contains("TR")) {
            RTYPE = "TR";
        } else if (EXT.contains("PS")) {
            RTYPE = "PS";
        }
        return RTYPE;
    }

    /**
     * TABLE names both the table and its id column, so "REFUND" queries APP.REFUND by ID_REFUND.
     * If several rows match, the last one read is kept. The client is then loaded by NUM_CLIENT
     * and its name replaced by the record's NAME_CLIENT.
     */
    public RRA_RECORD getInvoice(int ID_INVOICE, String TABLE) {
        try {
            ResultSet outResult2 = stu.executeQuery("select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            RRA_RECORD r = null;
            System.out.println("ElissaPartial::  select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            while (outResult2.next()) {
                String EXT = outResult2.getString("EXTERNAL_DATA"), COPY = outResult2.getString("COPY_DATA");
                System.out.println(EXT + " naha " + COPY);
                String RTYPE;

                RTYPE = getRtype(EXT, COPY);

                System.out.println(" naha ");
                r = new RRA_RECORD(outResult2.getInt(1), RTYPE, outResult2.getString("NUM_AFFILIATION"),
                        outResult2.getString("EMPLOYE"),
                        outResult2.getString("HEURE"), EXT, COPY, outResult2.getString("MRC"),
                        outResult2.getString("TIN"),
                        outResult2.getDouble("TOTAL"), outResult2.getDouble("TVA"), outResult2.getDouble("TOTAL_A"),
                        outResult2.getDouble("TOTAL_B"), outResult2.getDouble("TOTAL_C"),
                        outResult2.getDouble("TOTAL_D"), outResult2.getDouble("TAXE_A"),
                        outResult2.getDouble("TAXE_B"), outResult2.getDouble("TAXE_C"), outResult2.getDouble("TAXE_D"),
                        outResult2.getString("DATE"), outResult2.getDouble("CASH"), outResult2.getDouble("CREDIT"),
                        outResult2.getString("REFERENCE"), outResult2.getString("NUM_FACT"),
                        outResult2.getString("MONAIE_INVOICE"), outResult2.getDouble("DEVISE_INVOICE"), TABLE,
                        outResult2.getString("NAME_CLIENT"),
                        outResult2.getString("MODE"), outResult2.getDouble("WITH_HOLDING"), outResult2.getDouble("LEVY_A"),
                        outResult2.getDouble("LEVY_B"), outResult2.getDouble("LEVY_C"), outResult2.getDouble("LEVY_D"));
                System.err.println(" naha " + r);
                System.out.println("id ref:" + r.id_ref);

                // For refunds id_ref starts as the refunded invoice id and, under isRRA2, is
                // mapped through getOriginal with type N when external data holds ",NR," and T
                // otherwise.
                if (TABLE.equals("REFUND")) {
                    char type = 'N';
                    if (!r.EXTERNAL_DATA.contains(",NR,")) {
                        type = 'T';
                    }
                    r.id_ref = outResult2.getInt("ID_INVOICE");
                    r.raison = outResult2.getString("raison");
                    if (RRA_CLIENT.isRRA2) {
                        r.id_ref = getOriginal(r.id_ref, type + "");
                    }
                    System.out.println(r.id_ref + "  r.id_ref  ");
                    System.out.println(outResult2.getInt("ID_INVOICE") + "  RRRRRRRRRRRR.id_ref  ");
                }

            }
            outResult2.close();
            System.out.println(" innnnn  ");
            r.umukiliya = getClient(r.NUM_CLIENT);
            System.out.println(r.umukiliya + " innnnn 2 ");
            r.umukiliya.NOM_CLIENT = r.NAME_CLIENT;
            return r;
        } catch (SQLException e)
        {
            System.out.println(e + " . .invexception thrown:");
            insertError("" + e, " V inv ");
        }
        return null;
    }
      /**
       * Same record building as getInvoice, but it always filters on ID_INVOICE; for the REFUND
       * table this finds refunds of one invoice and keeps the last one read.
       */
      public RRA_RECORD getInvoiceparRefund(int ID_INVOICE, String TABLE) {
        try {
            ResultSet outResult2 = stu.executeQuery("select * from APP." + TABLE + " where   ID_INVOICE=" + ID_INVOICE);
            RRA_RECORD r = null;
            System.out.println("ElissaPartial::  select * from APP." + TABLE + " where   ID_INVOICE=" + ID_INVOICE);
            while (outResult2.next()) {
                String EXT = outResult2.getString("EXTERNAL_DATA"), COPY = outResult2.getString("COPY_DATA");
                System.out.println(EXT + " naha " + COPY);
                String RTYPE;

                RTYPE = getRtype(EXT, COPY);
                System.out.println(" naha ");
                r = new RRA_RECORD(outResult2.getInt(1), RTYPE, outResult2.getString("NUM_AFFILIATION"),
                        outResult2.getString("EMPLOYE"),
                        outResult2.getString("HEURE"), EXT, COPY, outResult2.getString("MRC"),
                        outResult2.getString("TIN"),
                        outResult2.getDouble("TOTAL"), outResult2.getDouble("TVA"), outResult2.getDouble("TOTAL_A"),
                        outResult2.getDouble("TOTAL_B"), outResult2.getDouble("TOTAL_C"),
                        outResult2.getDouble("TOTAL_D"), outResult2.getDouble("TAXE_A"),
                        outResult2.getDouble("TAXE_B"), outResult2.getDouble("TAXE_C"), outResult2.getDouble("TAXE_D"),
                        outResult2.getString("DATE"), outResult2.getDouble("CASH"), outResult2.getDouble("CREDIT"),
                        outResult2.getString("REFERENCE"), outResult2.getString("NUM_FACT"),
                        outResult2.getString("MONAIE_INVOICE"), outResult2.getDouble("DEVISE_INVOICE"), TABLE,
                        outResult2.getString("NAME_CLIENT"),
                        outResult2.getString("MODE"), outResult2.getDouble("WITH_HOLDING"), outResult2.getDouble("LEVY_A"),
                        outResult2.getDouble("LEVY_B"), outResult2.getDouble("LEVY_C"), outResult2.getDouble("LEVY_D"));
                System.err.println(" naha " + r);
                System.out.println("id ref:" + r.id_ref);

                if (TABLE.equals("REFUND")) {
                    char type = 'N';
                    if (!r.EXTERNAL_DATA.contains(",NR,")) {
                        type = 'T';
                    }
                    r.id_ref = outResult2.getInt("ID_INVOICE");
                    r.raison = outResult2.getString("raison");
                    if (RRA_CLIENT.isRRA2) {
                        r.id_ref = getOriginal(r.id_ref, type + "");
                    }
                    System.out.println(r.id_ref + "  r.id_ref  ");
                    System.out.println(outResult2.getInt("ID_INVOICE") + "  RRRRRRRRRRRR.id_ref  ");
                }

            }
            outResult2.close();
            System.out.println(" innnnn  ");
            r.umukiliya = getClient(r.NUM_CLIENT);
            System.out.println(r.umukiliya + " innnnn 2 ");
            r.umukiliya.NOM_CLIENT = r.NAME_CLIENT;
            return r;
        } catch (SQLException e)
        {
            System.out.println(e + " . .invexception thrown:");
            insertError("" + e, " V inv ");
        }
        return null;
    }
    /**
     * Runs on the given statement and catches any Throwable. It maps id_ref through getOriginal
     * for refunds whatever isRRA2 says, and loads the client with getClientSilent.
     */
    public RRA_RECORD getInvoiceSilent(int ID_INVOICE, String TABLE, Statement stu) {
        try {
            ResultSet outResult2 = stu.executeQuery("select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            RRA_RECORD r = null;
            System.out.println("3333333  select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            while (outResult2.next()) {
                String EXT = outResult2.getString("EXTERNAL_DATA"), COPY = outResult2.getString("COPY_DATA");
                System.out.println(EXT + " naha " + COPY);
                String RTYPE;

                RTYPE = getRtype(EXT, COPY);
                System.out.println(" naha ");
                r = new RRA_RECORD(outResult2.getInt(1), RTYPE, outResult2.getString("NUM_AFFILIATION"),
                        outResult2.getString("EMPLOYE"),
                        outResult2.getString("HEURE"), EXT, COPY, outResult2.getString("MRC"),
                        outResult2.getString("TIN"),
                        outResult2.getDouble("TOTAL"), outResult2.getDouble("TVA"), outResult2.getDouble("TOTAL_A"),
                        outResult2.getDouble("TOTAL_B"), outResult2.getDouble("TOTAL_C"),
                        outResult2.getDouble("TOTAL_D"), outResult2.getDouble("TAXE_A"),
                        outResult2.getDouble("TAXE_B"), outResult2.getDouble("TAXE_C"), outResult2.getDouble("TAXE_D"),
                        outResult2.getString("DATE"), outResult2.getDouble("CASH"), outResult2.getDouble("CREDIT"),
                        outResult2.getString("REFERENCE"), outResult2.getString("NUM_FACT"),
                        outResult2.getString("MONAIE_INVOICE"), outResult2.getDouble("DEVISE_INVOICE"), TABLE,
                        outResult2.getString("NAME_CLIENT"),
                        outResult2.getString("MODE"), outResult2.getDouble("WITH_HOLDING"), outResult2.getDouble("LEVY_A"),
                        outResult2.getDouble("LEVY_B"), outResult2.getDouble("LEVY_C"), outResult2.getDouble("LEVY_D"));
                System.err.println(" naha " + r);
                System.out.println("id ref:" + r.id_ref);

                if (TABLE.equals("REFUND")) {
                    char type = 'N';
                    if (!r.EXTERNAL_DATA.contains(",NR,")) {
                        type = 'T';
                    }
                    r.id_ref = outResult2.getInt("ID_INVOICE");
                    r.raison = outResult2.getString("raison");
                    r.id_ref = getOriginal(r.id_ref, type + "");
                    System.out.println(r.id_ref + "  r.id_ref  ");
                    System.out.println(outResult2.getInt("ID_INVOICE") + "  RRRRRRRRRRRR.id_ref  ");
                }

            }
            outResult2.close();
            System.out.println(" innnnn  ");
            r.umukiliya = getClientSilent(r.NUM_CLIENT, stu);
            System.out.println(r.umukiliya + " innnnn 2 ");
            r.umukiliya.NOM_CLIENT = r.NAME_CLIENT;
            return r;
        } catch (Throwable e) {

            System.out.println(e + " . .invexception thrown:");
            insertError("" + e, " V inv ");
        }
        return null;
    }

    /**
     * Like getInvoice but through the shared outResult; a refund's id_ref stays as the raw
     * ID_INVOICE, with no getOriginal mapping.
     */
    public RRA_RECORD getInvoice2(int ID_INVOICE, String TABLE) {
        try {
            outResult = stu.executeQuery("select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            RRA_RECORD r = null;
            System.out.println("3333333  select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
            while (outResult.next()) {
                String EXT = outResult.getString("EXTERNAL_DATA"), COPY = outResult.getString("COPY_DATA");
                String RTYPE;

                RTYPE = getRtype(EXT, COPY);
                r = new RRA_RECORD(outResult.getInt(1), RTYPE, outResult.getString("NUM_AFFILIATION"),
                        outResult.getString("EMPLOYE"),
                        outResult.getString("HEURE"), EXT, COPY, outResult.getString("MRC"), outResult.getString("TIN"),
                        outResult.getDouble("TOTAL"), outResult.getDouble("TVA"), outResult.getDouble("TOTAL_A"),
                        outResult.getDouble("TOTAL_B"), outResult.getDouble("TOTAL_C"),
                        outResult.getDouble("TOTAL_D"), outResult.getDouble("TAXE_A"),
                        outResult.getDouble("TAXE_B"), outResult.getDouble("TAXE_C"), outResult.getDouble("TAXE_D"),
                        outResult.getString("DATE"), outResult.getDouble("CASH"), outResult.getDouble("CREDIT"),
                        outResult.getString("REFERENCE"), outResult.getString("NUM_FACT"),
                        outResult.getString("MONAIE_INVOICE"),
                        outResult.getDouble("DEVISE_INVOICE"), TABLE, outResult.getString("NAME_CLIENT"),
                        outResult.getString("MODE"), outResult.getDouble("WITH_HOLDING"), outResult.getDouble("LEVY_A"),
                        outResult.getDouble("LEVY_B"), outResult.getDouble("LEVY_C"), outResult.getDouble("LEVY_D"));
                System.out.println("id ref:" + r.id_ref);

                if (TABLE.equals("REFUND")) {
                    r.id_ref = outResult.getInt("ID_INVOICE");
                    r.raison = outResult.getString("raison");
                }

            }
            outResult.close();
            r.umukiliya = getClient(r.NUM_CLIENT);
            r.umukiliya.NOM_CLIENT = r.NAME_CLIENT;
            return r;
        } catch (SQLException e)
        {
            System.out.println(e + " . .invexception thrown:");
            insertError("" + e, " V inv ");
        }
        return null;
    }

    /**
     * Returns NUM_FACT, NAME_CLIENT, TOTAL and HEURE of the first matching row, joined by a space,
     * newline and space. The result set is closed by try-with-resources; no row or an SQL error
     * gives the id followed by "NOT FOUND".
     */
    public static String getInvoiceExport(int ID_INVOICE, String TABLE, Statement stu) {
        try {
            try ( ResultSet outResult2 = stu.executeQuery("select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE)) {
                System.out.println("3333333  select * from APP." + TABLE + " where   ID_" + TABLE + "=" + ID_INVOICE);
                while (outResult2.next()) {
                    return outResult2.getString("NUM_FACT") + " \n "
                            + outResult2.getString("NAME_CLIENT") + " \n "
                            + outResult2.getString("TOTAL") + " \n "
                            + outResult2.getString("HEURE");
                }
            }
        } catch (SQLException e)
        {
            System.out.println(e + " . .invexception thrown:");
        }
        return ID_INVOICE + " NOT FOUND";
    }

    /**
     * Any null argument gives an empty string, while empty strings pass through. factHr must be in
     * the form Timestamp.valueOf accepts, year-month-day then hh:mm:ss; the time is then written
     * as yyyyMMddHHmmss between nif/nis and the invoice id, separated by slashes.
     */
    static String invoice_signature_obr(String factHr, String nif, String nis, String id_invoice) {
        if (factHr != null && nif != null && nis != null) {
            String isaha = factHr;
            Timestamp ts = Timestamp.valueOf(isaha);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            LocalDateTime laDate = ts.toLocalDateTime();
            System.out.println(">>" + isaha);
            System.out.println(">>" + laDate.format(formatter));

            return nif + "/" + nis + "/" + laDate.format(formatter) + "/" + id_invoice;
        }
        return "";
    }
}
