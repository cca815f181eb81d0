package caisse.rra;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.sql.Statement;

/**
 * Client of the tax engine, reached through its VCIS controller. Each request opens a socket to it
 * and writes one line CMD#DATA#SENDER#MSG, MSG being key@time@TIN@rtype@ttype@id (as the VCIS
 * reads a SEND RECEIPT); it answers one line <STATUS>P|E</STATUS><DATA>...</DATA> (a signed
 * receipt: the document's id, "#" and the signature), or a plain error line. A request answers the DATA, or "ERROR " and the DATA (or the line, or the failure)
 * when the engine refused it or could not be reached.
 */
public class RRA_CLIENT {

    /** true when the sales go through a tax engine. */
    public static boolean isRRA2 = true;
    /**
     * Read timeout of the socket in milliseconds. A request blocked over 60000 ms fails and
     * answers "ERROR " and the exception. It is set after the connection is made, so it does not
     * bound the connect.
     */
    public static int timeOut = 60000;
    public String employe;
    public String server;
    public String mrc = "";
    public String MAC = "";
    public int port_sdc;
    public SDC_CONTROLLER sdc;

    public RRA_CLIENT(String server, String employe, SDC_CONTROLLER sdc, int port_sdc) {
        this.server = server;
        this.employe = employe;
        this.sdc = sdc;
        this.port_sdc = port_sdc;
    }

    public String sendRequestDefault(String CMD, String data, String key, String TIME, String tin,
            String rtype, String ttype, int id, Statement stat) {
        return sendRequestPort(CMD, data, key, TIME, tin, rtype, ttype, id, port_sdc, stat);
    }

    public String sendRequestPort(String CMD, String data, String key, String TIME, String tin,
            String rtype, String ttype, int id, int port, Statement stat) {
        return send(server, port, request(CMD, data, employe, key, TIME, tin, rtype, ttype, id));
    }

    /** A request without a document. */
    public String sendRequestDefaultSimple(String CMD, String data, Statement stat) {
        // With no document the key, time and TIN are empty. CMD "X", data "d" and employe "e" give
        // "X#d#e#@@@N@S@0".
        return sendRequestPort(CMD, data, "", "", "", "N", "S", 0, port_sdc, stat);
    }

    /** Sends again a request kept as "CMD#DATA#SENDER#key@TIME@tin", with its types and invoice id. */
    public String sendRequestDefaultRebuild(String request, String rtype, String ttype, int id, Statement stat) {
        // The kept request must not end with "@". This adds the last three fields, giving the same
        // six-field MSG that request() builds.
        return send(server, port_sdc, request + "@" + rtype + "@" + ttype + "@" + id);
    }

    public static String sendRequestPortPunzer(String CMD, String data, String key, String TIME, String tin,
            String rtype, String ttype, int id, int port, String sender, String ip) {
        return send(ip, port, request(CMD, data, sender, key, TIME, tin, rtype, ttype, id));
    }

    static String request(String CMD, String data, String sender, String key, String TIME, String tin, String rtype, String ttype, int id) {
        // Newlines in data become spaces because the engine reads a single line. Null data is sent
        // as empty. No field is escaped, so a "#" or "@" inside a value shifts the fields after
        // it.
        return CMD + "#" + (data == null ? "" : data.replace('\n', ' ')) + "#" + sender + "#" + key + "@" + TIME + "@" + tin + "@" + rtype + "@" + ttype + "@" + id;
    }

    static String tagValue(String tag, String line) {
        int a = line.indexOf("<" + tag + ">"), b = line.indexOf("</" + tag + ">");
        // Takes the first opening and the first closing tag. A missing tag, or a closing tag
        // before the opening one, gives "". "<STATUS>P</STATUS>" with tag STATUS gives
        // substring(8, 9), which is "P".
        return a < 0 || b < a ? "" : line.substring(a + tag.length() + 2, b);
    }

    static String send(String host, int port, String message) {
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(timeOut);
            // Autoflush makes println send the line at once. Both directions use UTF-8.
            PrintStream out = new PrintStream(socket.getOutputStream(), true, "UTF-8");
            out.println(message);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Only the first line of the answer is read.
            String answer = in.readLine();
            if (answer == null) {
                return "ERROR NO ANSWER FROM " + host + ":" + port;
            }
            String data = tagValue("DATA", answer);
            // Only a STATUS of exactly "P" is success. A "P" with an empty DATA answers "".
            return tagValue("STATUS", answer).equals("P") ? data : "ERROR " + (data.equals("") ? answer : data);
        } catch (Exception e) {
            // A refused connection, an unknown host or a timeout all end here as "ERROR " and the
            // exception's text.
            return "ERROR " + e;
        }
    }

    /**
     * The receipt in the tagged form the engine reads: types, MRC, TIN, time, number, rates,
     * totals, taxes, levies, client TIN and withholding.
     */
    public String get_salesXml_format(RRA_PACK rp) {
        StringBuilder b = new StringBuilder();
        tag(b, "Rtype", rp.rtype);
        tag(b, "TType", rp.ttype);
        tag(b, "MRC", rp.MRC);
        tag(b, "TIN", rp.TIN);
        // the engine reads the cash side's time as dd/MM/yyyy HH:mm:ss: a new receipt has none yet, so it is now
        tag(b, "DATE_TIME_CIS", rp.MRCtime == null || rp.MRCtime.equals("") ? new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()) : rp.MRCtime);
        tag(b, "RNUM", rp.getRecept());
        double[] rate = {rp.tvaRateA, rp.tvaRateB, rp.tvaRateC, rp.tvaRateD, rp.tvaRateE, rp.tvaRateF, rp.tvaRateG, rp.tvaRateH};
        double[] total = {rp.totalpriceA, rp.totalpriceB, rp.totalpriceC, rp.totalpriceD, rp.totalpriceE, rp.totalpriceF, rp.totalpriceG, rp.totalpriceH};
        double[] taxe = {rp.tvaPriceA, rp.tvaPriceB, rp.tvaPriceC, rp.tvaPriceD, rp.tvaPriceE, rp.tvaPriceF, rp.tvaPriceG, rp.tvaPriceH};
        for (int i = 0; i < 8; i++) {
            // Rates are written as Java prints a double, so 18 gives "18.0", not money().
            tag(b, "TAXE_RATE_" + (char) ('A' + i), "" + rate[i]);
            tag(b, "TOTAL_" + (char) ('A' + i), money(total[i]));
            tag(b, "TAXE_" + (char) ('A' + i), money(taxe[i]));
        }
        tag(b, "LEVY_A", money(rp.levyA));
        tag(b, "LEVY_B", money(rp.levyB));
        tag(b, "LEVY_C", money(rp.levyC));
        tag(b, "LEVY_D", money(rp.levyD));
        // ClientTin must not be null.
        tag(b, "CLIENTSTIN", rp.ClientTin.trim());
        tag(b, "WITH_HOLDING", money(rp.withHoldingAmount));
        return b.toString();
    }

    /** An amount to the cent: the engine signs its amounts as written, in fields of fixed width. */
    static String money(double amount) {
        // 1234.5 becomes round(123450.0), read with scale 2, which is "1234.50". toPlainString
        // keeps out the exponent form. Doubles can round down: 1.005 * 100 is 100.4999..., which
        // gives "1.00".
        return java.math.BigDecimal.valueOf(Math.round(amount * 100), 2).toPlainString();
    }

    static void tag(StringBuilder b, String tag, String value) {
        // Values are not escaped, so a value holding "</" and a tag name would break the field.
        b.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
    }
}
