/*
 * Sends requests to servers over plain sockets and through the Igicu and CommISHYIGA helpers, then
 * prints or returns the replies. The socket methods open a connection, write one line, and read
 * back either the whole stream or a single line. The helper-based methods pass a tag plus an
 * XML-like payload and branch on marker text in the reply. Apart from sendRequest, which reads the
 * host set by the constructor, every method is static and shares no mutable state; main runs one
 * request through sendRequestDefault.
 */
package tester;

import HTTP_URL.GetUrl;
import HTTP_URL.Igicu;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

import sdc.comm.CommISHYIGA;
import sdc.main.SYNC_STATUS;

public class Test_Client {

    //initialisation des variables
    final static int PORT = 9636;

    /**
     * Stored by the constructor; sendRequest reads only serverName, and this field is not part of
     * the request it sends.
     */
    String employe = "";
    String serverName = "";

    //constructeur
    public Test_Client(String serverName, String employe) {
        // Both values are kept as given, so a null serverName reaches InetAddress.getByName in
        // sendRequest.
        this.employe = employe;
        this.serverName = serverName;
    }

    /**
     * Returns every line the server sends, joined with no separators because readLine strips line
     * ends, so a two-line reply "a" and "b" comes back as "ab". Reading stops only when the server
     * closes its side; any exception is logged and yields "", the same value as an empty reply.
     */
    public String sendRequest(String dataTosend) {
        String message = "";
        try {
            System.err.println("dataTosend " + dataTosend + " ");

            //connecter au serveur
            InetAddress serveur = InetAddress.getByName(serverName);
            System.err.println("  serveur " + serveur + " PORT " + 9999);
            // The port is fixed at 9999 here, matching the logged value rather than the PORT
            // constant.
            Socket socket = new Socket(serveur, 9999);

            PrintStream out = new PrintStream(socket.getOutputStream());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            out.println(dataTosend);

            String line = "";

            // line starts as "" so the first pass appends nothing and then reads; the loop ends
            // when readLine returns null at end of stream.
            while (line != null) {
                message += line;
                line = in.readLine();
            }
            return message;
        } catch (Exception e) {
            System.err.println(dataTosend + e);
            return "";
        }
    }

    /**
     * Static form of sendRequest that takes host and port as arguments and also echoes the joined
     * reply to standard output; failures likewise return "".
     */
    public static String sendRequest1(String dataTosend, String serverName, int PORT) {
        String message = "";
        try {
            System.err.println("dataTosend " + dataTosend + " ");

            System.err.println("  serveur " + serverName + " PORT " + PORT);
            //connecter au serveur
            Socket socket = new Socket(serverName, PORT);

            PrintStream out = new PrintStream(socket.getOutputStream());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            out.println(dataTosend);

            String line = "";

            while (line != null) {
                message += line;
                line = in.readLine();
            }
            System.out.println("message " + message + " ");
            return message;
        } catch (Exception e) {
            System.err.println(dataTosend + e);
            return "";
        }
    }

    /**
     * Pushes the payload under the tag PUSH_CHECKSUM_ZDREPORT and stores the RESULT_MESSAGE tag's
     * value in the returned status. A null reply leaves response as the SYNC_STATUS constructor
     * set it, and any Throwable, including Errors, is turned into a readable message instead of
     * propagating.
     */
    public static SYNC_STATUS recheckZD2(String SDC_ID, String xmlPusho) {
        SYNC_STATUS zd = new SYNC_STATUS("ZREPORT", "SEND_ZREPORT", "Z REPORT");
        String msg = "";
        try {
            String response = Igicu.kohereza(SDC_ID, "PUSH_CHECKSUM_ZDREPORT", xmlPusho);
            if (response != null) {
                String result = GetUrl.getTagValue("RESULT_MESSAGE", response);
                zd.response = result;
            }
        } catch (Throwable ex) {
            msg = "THERE WAS AN ERROR WHILE COMMUNICATING ISHYIGA SERVER " + ex;
            zd.response = msg + ",\nCHECK LOGS FOR DETAILS . . .";
        }
        System.out.println("zd.response : " + zd.response);

        return zd;
    }

    /**
     * Fixed response document with one header block of per-letter totals, taxes and levies; its
     * RESULT_MESSAGE tag is the kind of value recheckZD2 extracts.
     */
    static String xml = ("<response>\n"
            + "	<header>\n"
            + "		<ID_CLIENT>ALG0000003001</ID_CLIENT>\n"
            + "		<DATE>2022-04-12</DATE>\n"
            + "		<RESULT_MESSAGE>CLOUD DATA</RESULT_MESSAGE>\n"
            + "		<TRANSACTION_COUNT>6</TRANSACTION_COUNT>\n"
            + "		<TOTAL_A>725000.0</TOTAL_A>\n"
            + "		<TOTAL_B>0.0</TOTAL_B>\n"
            + "		<TOTAL_C>0.0</TOTAL_C>\n"
            + "		<TOTAL_D>0.0</TOTAL_D>\n"
            + "		<TOTAL_E>0.0</TOTAL_E>\n"
            + "		<TOTAL_F>0.0</TOTAL_F>\n"
            + "		<TOTAL_G>0.0</TOTAL_G>\n"
            + "		<TOTAL_H>0.0</TOTAL_H>\n"
            + "		<TAXE_A>0.0</TAXE_A>\n"
            + "		<TAXE_B>0.0</TAXE_B>\n"
            + "		<TAXE_C>0.0</TAXE_C>\n"
            + "		<TAXE_D>0.0</TAXE_D>\n"
            + "		<TAXE_E>0.0</TAXE_E>\n"
            + "		<TAXE_F>0.0</TAXE_F>\n"
            + "		<TAXE_G>0.0</TAXE_G>\n"
            + "		<TAXE_H>0.0</TAXE_H>\n"
            + "		<LEVY_A>181.13000000000002</LEVY_A>\n"
            + "		<LEVY_B>181.13000000000002</LEVY_B>\n"
            + "		<LEVY_C>72.47999999999999</LEVY_C>\n"
            + "		<LEVY_D>0.0</LEVY_D>\n"
            + "		<TOTAL_SALES>725000.0</TOTAL_SALES>\n"
            + "		<ITEMS_COUNT>6</ITEMS_COUNT>\n"
            + "		<PASSWORD_KEY>YOUR_PASSWORD_KEY</PASSWORD_KEY>\n"
            + "	</header>\n"
            + "</response>");
    /**
     * Fixed request document whose header names the client and invoice type, followed by an
     * INVOICE holding one umubiri block and an IBYACURUJWE list with one LIST_LINE.
     */
    static String xml_request = ("<request>\n"
            + "    <header>\n"
            + "        <ID_CLIENT>ALG0000063001</ID_CLIENT>\n"
            + "        <FIELD_CLIENT>MARKET</FIELD_CLIENT>\n"
            + "        <INVOICE_TYPE>INVOICE</INVOICE_TYPE>\n"
            + "    </header>\n"
            + "    <INVOICE>\n"
            + "        <umubiri>\n"
            + "            <ID_CLIENT>ALG0000063001</ID_CLIENT>\n"
            + "            <ID_INVOICE>33</ID_INVOICE>\n"
            + "            <EMPLOYE>ISHYIGAUSER</EMPLOYE>\n"
            + "            <HEURE>2022-09-14 06:07:11.966</HEURE>\n"
            + "            <ID_TIER>SAMPLE CLIENT LTD</ID_TIER>\n"
            + "            <NAME_TIER>SAMPLE CLIENT LTD</NAME_TIER>\n"
            + "            <GROUP_TIER>SAMPLE CLIENT LTD</GROUP_TIER>\n"
            + "            <EXT_DATA>GHSDC0000250,33,33,NS,14/09/2022 06:07:12,4JYLP63Q2XJVISYL,IXP5FBSLBIIRG3BYNWSUA2WBBI</EXT_DATA>\n"
            + "            <MRC>VALG01MAN01</MRC>\n"
            + "            <TIN></TIN>\n"
            + "            <STATUS> </STATUS>\n"
            + "            <REFERENCE> </REFERENCE>\n"
            + "            <TOTAL_A>0.0</TOTAL_A>\n"
            + "            <TOTAL_B>1380000.0</TOTAL_B>\n"
            + "            <TOTAL_C>0.0</TOTAL_C>\n"
            + "            <TOTAL_D>0.0</TOTAL_D>\n"
            + "            <TOTAL_E>0.0</TOTAL_E>\n"
            + "            <TOTAL_F>0.0</TOTAL_F>\n"
            + "            <TOTAL_G>0.0</TOTAL_G>\n"
            + "            <TOTAL_H>0.0</TOTAL_H>\n"
            + "            <TAXE_A>0.0</TAXE_A>\n"
            + "            <TAXE_B>153333.33</TAXE_B>\n"
            + "            <TAXE_C>0.0</TAXE_C>\n"
            + "            <TAXE_D>0.0</TAXE_D>\n"
            + "            <TAXE_E>0.0</TAXE_E>\n"
            + "            <TAXE_F>0.0</TAXE_F>\n"
            + "            <TAXE_G>0.0</TAXE_G>\n"
            + "            <TAXE_H>0.0</TAXE_H>\n"
            + "            <LEVY_A>28930.82</LEVY_A>\n"
            + "            <LEVY_B>28930.82</LEVY_B>\n"
            + "            <LEVY_C>11572.33</LEVY_C>\n"
            + "            <LEVY_D>0.0</LEVY_D>\n"
            + "            <WITH_HOLDING>0.0</WITH_HOLDING>\n"
            + "            <TOTAL_SALES>1380000.0</TOTAL_SALES>\n"
            + "            <TOTAL_COST>1380000.0</TOTAL_COST>\n"
            + "            <CASH>1380000.0</CASH>\n"
            + "            <CREDIT>0.0</CREDIT>\n"
            + "            <PACKAGE>ERP</PACKAGE>\n"
            + "            <BALANCED>true</BALANCED>\n"
            + "            <KEY_TRANSACTION>2022-09-14 06:07:10.794_ISHYIGAUSER_null</KEY_TRANSACTION>\n"
            + "        </umubiri>\n"
            + "        <IBYACURUJWE>\n"
            + "            <LIST_LINE>\n"
            + "                <INVOICE_TYPE>INVOICE</INVOICE_TYPE>\n"
            + "                <CODE_UNI>AUTOMINERETRO       </CODE_UNI>\n"
            + "                <NIKI_CODE>NA</NIKI_CODE>\n"
            + "                <NUM_LOT>NA</NUM_LOT>\n"
            + "                <BON_LIVRAISON>140922</BON_LIVRAISON>\n"
            + "                <DATE_EXP>010120</DATE_EXP>\n"
            + "                <ID_INVOICE>29</ID_INVOICE>\n"
            + "                <QUANTITY>10</QUANTITY>\n"
            + "                <SELLING_PRICE>138000.0</SELLING_PRICE>\n"
            + "                <COST_PRICE>138000.0</COST_PRICE>\n"
            + "                <TVA>0.125</TVA>\n"
            + "                <ORIGINAL_PRICE>138000.0</ORIGINAL_PRICE>\n"
            + "                <KEY_TRANSACTION>2022-09-14 06:07:10.794_ISHYIGAUSER_null</KEY_TRANSACTION>\n"
            + "                <COST_PRICE>138000.0</COST_PRICE>\n"
            + "            </LIST_LINE>\n"
            + "        </IBYACURUJWE>\n"
            + "    </INVOICE>\n"
            + "</request>");

    /**
     * Thin pass-through that returns whatever Igicu.koherezaZenvenix returns for the given URL and
     * tag.
     */
    public static String send_mivolia2(String URL, String Tag) {
        String igisubizo = Igicu.koherezaZenvenix(URL, Tag);

        return igisubizo;
    }

    /**
     * Reorders a "yyyy-MM-dd HH:mm:ss.fff" string into "dd/MM/yyyy HH:mm:ss" by fixed character
     * positions. For example, characters 8–9 become the day and 0–3 the year.
     */
    public static String getNowTime2(String heure) {
        // The length must exceed 20, so a 19-character value without fractional seconds is
        // rejected even though the substrings reach only index 19; such input, or null, returns
        // "NOT A TIME" followed by the value, for instance "NOT A TIMEnull".
        if (heure != null && heure.length() > 20) {

            String heureInvoice = heure.substring(8, 10) + "/" + heure.substring(5, 7) + "/" + heure.substring(0, 4) + " "
                    + heure.substring(11, 13) + ":" + heure.substring(14, 16) + ":" + heure.substring(17, 19);

            return heureInvoice;
        } else {
            return "NOT A TIME" + heure;
        }

    }

    /**
     * Requests credentials through CommISHYIGA and only prints the outcome, returning nothing. The
     * payload sent is the fixed valueToSend string.
     */
    public static void getSecurityKeysLive(String ID_COMPANY_BRANCH, String pwd, String mac, boolean ndiTest, final String country) {

        final String valueToSend = ("<PASSWORD>YOUR_PASSWORD</PASSWORD> <MAC>YOUR_MAC</MAC></header>   </request>      ");
        if (DevelloperMode.developperMode) {
            System.err.println(ndiTest + "valueToSend " + valueToSend);
        }

        String response = null;

        // The test branch appends country directly to the tag with no separator, so a country of
        // "_X" gives "VSDC_GET_CREDENTIALS_AXIOM_X" and any underscore must come from the caller.
        if (ndiTest) {
            response = CommISHYIGA.KoherezaKuIgicu(ID_COMPANY_BRANCH, "VSDC_GET_CREDENTIALS_AXIOM" + country, valueToSend);
        } else {
            response = CommISHYIGA.KoherezaKuIgicu(ID_COMPANY_BRANCH, "VSDC_GET_CREDENTIALS", valueToSend);
        }
        System.out.println("response-------------  \n " + response);
        // Any non-null reply without "ERROR" counts as success, so the MAC and version checks
        // below are reached only for replies that contain "ERROR". A null reply skips them all and
        // falls to the failure message.
        if (response != null && !response.contains("ERROR")) {
            System.out.println(" all good ");
        } else if (response != null && response.contains("MAC is Not found")) {
            System.out.println("MAC_NOT_FOUND");
        } else if (response != null && response.contains("Update Your Version")) {

            System.out.println("VERSION_NOT_FOUND");
        } else {
            System.out.println("FAIL_TO_GET_CREDENTIALS CHECK YOUR INTERNET CONNECTION\n\n IF THE PROBLEM PERSISTS, PLEASE INFORM ISHYIGA SUPPORT! ");

        }
    }

    /**
     * Sends a fixed request with an empty branch id under the VSDC_GET_CREDENTIALS_ISABATO tag and
     * prints the reply unparsed.
     */
    public static void Isabato() {
        String value_tosend = "DATA =    <request>"
                + "    <header>     <TAG>VSDC_GET_CREDENTIALS_AXIOM_GHANA</TAG>     <DBNAME></DBNAME>"
                + "    </header>"
                + "    </request> ";
        System.out.println("Data to send is::" + value_tosend);

        String responseIje = CommISHYIGA.KoherezaKuIgicu("", "VSDC_GET_CREDENTIALS_ISABATO", value_tosend);

        System.out.println("Response receive::" + responseIje);

    }

    /**
     * Builds "rule#toSend#SAMPLEUSER#mesg@isaha@tin_cl@Rtype@Ttype@id_invoice", with '#' before
     * the message and '@' between the later fields, and sends it to port 9632 on the loopback
     * address.
     */
    public static String sendRequestDefault(String rule, String toSend, String mesg, String isaha, String tin_cl, String Rtype, String Ttype, int id_invoice) {
        String dataTosend = rule + "#" + toSend + "#SAMPLEUSER#" + mesg + "@" + isaha + "@" + tin_cl + "@" + Rtype + "@" + Ttype + "@" + id_invoice;
        String answer;
        try {
            System.out.println(" Data to Send  " + dataTosend);
            //connecter au serveur
            InetAddress serveur = InetAddress.getByName("127.0.0.1");

            Socket socket = new Socket(serveur, 9632);

            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            PrintStream out = new PrintStream(socket.getOutputStream());

            out.println(dataTosend);
            // Only the first reply line is read, unlike sendRequest, which reads until the stream
            // closes.
            answer = in.readLine();

            // This check must come before the generic "ERROR" test, since "AN ERROR MSG" also
            // contains "ERROR" and would otherwise get the plain ATTENTION dialog.
            if (answer.contains("AN ERROR MSG")) {
                // The text before the first '#' becomes the dialog message and the next piece
                // becomes its title.
                String[] msg = answer.split("#");
                JOptionPane.showMessageDialog(null, "" + msg[0], "" + msg[1], JOptionPane.WARNING_MESSAGE);
                return answer;
            } else if (!answer.contains("ERROR")) {
                return answer;
            } else {
                JOptionPane.showMessageDialog(null, "" + (answer), "ATTENTION", JOptionPane.WARNING_MESSAGE);
                return answer;
            }
        } catch (HeadlessException | IOException e) {
            System.out.println("error:" + e);
            JOptionPane.showMessageDialog(null, "error:" + e);
            return null;
        }
    }

    /**
     * Sends one request with placeholder fields and invoice id 0 through sendRequestDefault and
     * prints what comes back, which is null if the call failed.
     */
    public static void main(String[] args) {
        String recevied = sendRequestDefault("ID REQUEST", " ", " ", "2022-09-25 00:00:00", " ", "N", "S", 0);
        System.out.println("tester.Test_Client.main() " + recevied);
    }
}
