/*
 * Sends invoice, refund and request payloads, read from local text files or built inline, to
 * remote endpoints and reacts to the reply text. getFichier turns a file into one string. The
 * oheraza methods pass that string to CommGRA or pushZenvenix senders and print the reply;
 * oherezaFile also routes the reply by the words "ERROR", "SUCCESS" or "Invoice Already Exist"
 * into database updates through SYNC_DATA_INJECTION. koherezaGRA2 is a separate HTTPS poster. All
 * methods are static and share no state, and main runs only oherezaBandwaFile.
 */
package tester;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import melleVex.errorEye;

import ebm.sdc.rra2.RRA_DB;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;

import sdc.comm.CommGRA;
import sdc.main.SYNC_DATA_INJECTION;

public class Test_Kurura {

    /**
     * Joins every line with no separator, so line breaks are lost: a file holding "<a>" and "<b>"
     * on two lines yields "<a><b>". A missing file is logged and gives the empty string.
     */
    public static String getFichier(String PATH) {
        String give = "";
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(new File(PATH)))) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            while (ligne != null) {
                give += ligne;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        }

        return give;

    }

    /**
     * Posts TABLE.txt to urlVPN and updates the database from the reply. If reading or sending
     * throws, response stays "" and none of the branches below run, so nothing is updated. "ERROR"
     * is tested first, so a reply that also contains "SUCCESS" takes the error path.
     */
    public static void oherezaFile(Connection conn, Statement stat, String TABLE) {
        String response = "";
        String keyIdInvoice = "";
        String laListe = "";

        String urlInternet = "http://authsrv.e-vatghana.com/evat_kurura/postReceipt.jsp";
        String urlVPN = Igicu.urutambi("evat_vpn_url") + "/evat_kurura/postReceipt.jsp";
        try {
            //GET FILE 
            laListe = getFichier("C:\\Users\\devuser\\Documents\\10\\ERP 9.0.1\\XYZK\\" + TABLE + ".txt");
            // keyIdInvoice is taken from the payload before sending so that the success and exist
            // branches can mark the matching record.
            keyIdInvoice = Igicu.getTagValue("keyIdInvoice", laListe);
            response = CommGRA.testWebPWD(urlVPN, laListe);
            System.out.println("Ubu mfite iyi response \n" + response);

        } catch (Exception ex) {
            System.out.println(urlVPN + " Failed to get String " + ex);
        }
        if (response.contains("ERROR")) {
            // Each chunk ending at "</row>" is one result row; chunks without an invId tag, such
            // as trailing text after the last row, only print a message.
            String[] spp = response.split("</row>");
            for (String line : spp) {
                System.out.println("linelineline " + line);
                if (line != null && line.contains("invId")) {
                    String responseONE = Igicu.getTagValue("response", line);
                    int ID = Igicu.getTagValueInteger("invId", line);
                    // Single quotes are stripped from the message before it is handed to
                    // updateReceiptGH_ID.
                    String MSG_ONE = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                    String ttable = "INVOICE";
                    // The lookup table follows the file name: "REFUND_12" selects REFUND, while
                    // "INVOICE_12" keeps INVOICE.
                    if (TABLE.contains("REFUND")) {
                        ttable = "REFUND";
                    }
                    // The invId from the reply is passed through RRA_DB.getJoinerIdN, and its
                    // result, not the raw invId, is the id given to the update.
                    final int _ID_EXT = RRA_DB.getJoinerIdN(stat, "N", ttable, ID);
                    SYNC_DATA_INJECTION.updateReceiptGH_ID(TABLE, responseONE, MSG_ONE, _ID_EXT, conn);

                } else {
                    System.err.println(" umwuka continue ");
                }
            }
            // Shown once, after all rows are handled; the dialog blocks this thread until the user
            // answers it.
            javax.swing.JOptionPane.showConfirmDialog(null, "NDAKIRIYE file");
        } else if (response.contains("SUCCESS")) {
            System.out.println("ndinjiye updateReceiptSuccess");
            // Both the success and the exist branches mark the record by keyIdInvoice and hand the
            // sent content to errorEye.writeDataMove under the same file name.
            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "SUCCESS", keyIdInvoice, conn);
            errorEye.writeDataMove(laListe, TABLE + ".txt");
        } else if (response.contains("Invoice Already Exist")) {
            System.out.println("ndinjiye exist");
            SYNC_DATA_INJECTION.updateReceiptSuccess(TABLE, "EXIST", keyIdInvoice, conn);
            errorEye.writeDataMove(laListe, TABLE + ".txt");
        }
    }

    /**
     * Same send and reply split as oherezaFile, but against a fixed local endpoint and with no
     * database update; the rows are only printed and summed up in a dialog.
     */
    public static void oherezaFile2(String TABLE) {
        String response = "";
        String urlVPN = "http://localhost:8080/evat_kurura_mycountry/postReceipt.jsp";

        try {
            //GET FILE 
            String laListe = getFichier("C:\\Users\\devuser\\Documents\\10\\VSDC\\src\\tester\\" + TABLE + ".txt");

            System.out.println("tester.Test_Kurura.oherezaFile2() ndasomye");
            response = CommGRA.testWebPWD(urlVPN, laListe);
            System.out.println("Ubu mfite iyi response \n" + response);

        } catch (Exception ex) {
            System.out.println(urlVPN + " Failed to get String " + ex);
        }
        if (response.contains("ERROR")) {
            String[] spp = response.split("</row>");
            // Declared outside the loop so the dialog can show it; it stays INVOICE unless at
            // least one row has an invId and TABLE contains REFUND.
            String ttable = "INVOICE";
            for (String line : spp) {
                System.out.println("linelineline " + line);
                if (line != null && line.contains("invId")) {
                    String responseONE = Igicu.getTagValue("response", line);
                    int ID = Igicu.getTagValueInteger("invId", line);
                    String MSG_ONE = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                    if (TABLE.contains("REFUND")) {
                        ttable = "REFUND";
                    }

                } else {
                    System.err.println(" umwuka continue ");
                }
            }
            javax.swing.JOptionPane.showConfirmDialog(null, ttable + "NDAKIRIYE file");
        }
    }

    /**
     * Same reply handling as oherezaFile2, but the file is sent through pushZenvenix.bandwa with
     * the operation "SEND_GRA_BACKEND_BETA", the client id and the user.
     */
    public static void oherezaFile2Local(String TABLE, String ID_CLIENT, String user) {
        String response = "";

        try {
            //GET FILE 
            String laListe = getFichier("C:\\Users\\devuser\\Documents\\10\\ERP 9.0.1\\XYZK\\" + TABLE + ".txt");
            response = pushZenvenix.bandwa(0, "SEND_GRA_BACKEND_BETA",
                    ID_CLIENT, laListe, "komera", 0, "",
                    true, user, "CHANGE_ME_PASSWORD");

            System.out.println("Ubu mfite iyi response \n" + response);

        } catch (Exception ex) {
            System.out.println(" Failed to get String " + ex);
        }
        if (response.contains("ERROR")) {
            String[] spp = response.split("</row>");
            String ttable = "INVOICE";
            for (String line : spp) {
                System.out.println("linelineline " + line);
                if (line != null && line.contains("invId")) {
                    String responseONE = Igicu.getTagValue("response", line);
                    int ID = Igicu.getTagValueInteger("invId", line);
                    String MSG_ONE = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                    if (TABLE.contains("REFUND")) {
                        ttable = "REFUND";
                    }

                } else {
                    System.err.println(" umwuka continue ");
                }
            }
            javax.swing.JOptionPane.showConfirmDialog(null, ttable + "NDAKIRIYE file");
        }
    }

    /**
     * Sends a fixed request with a header only, as "HEART_BEAT_DATA", and just prints the reply.
     */
    public static void oherezaBANDWA(String ID_CLIENT, String user) {
        String response = "";

        try {
            String laListe = "<request>\n"
                    + "  <header>\n"
                    + "      <SDC_ID>GHSDC0000256</SDC_ID>\n"
                    + "      <START_TIME>2022-11-07 15:27:45</START_TIME>\n"
                    + "      <END_TIME>2022-11-07 15:56:32</END_TIME>\n"
                    + "      <LIMIT>5</LIMIT>\n"
                    + "  </header>\n"
                    + "</request>";
            response = pushZenvenix.bandwa(0, "HEART_BEAT_DATA",
                    ID_CLIENT, laListe, "komera", 0, "",
                    true, user, "CHANGE_ME_PASSWORD");

            System.out.println("Ubu mfite iyi response \n" + response);

        } catch (Exception ex) {
            System.out.println(" Failed to get String " + ex);
        }

    }

    /**
     * Reads a comma-separated list of numbers and posts INVOICE_<n>.txt for each; "3,7" sends
     * INVOICE_3 then INVOICE_7. Only NumberFormatException is caught, so "3, 7" sends 3 and then
     * stops at " 7", and a missing list file gives "" whose single empty entry also lands in the
     * catch.
     */
    public static void oherezaBandwaFile(String ID_CLIENT, String imyoboFile) {
        String response = "";
        String urlVPN = "http://localhost:8080/evat_kurura_mygra/ishyigaTransaction.jsp";

        try {
            String imyobo = getFichier("C:\\Users\\testuser\\Documents\\NetBeansProjects\\vcsdc\\BK\\" + imyoboFile + ".txt");
            System.out.println("imyobo: " + imyobo);
            // A list containing "NOT DATA" sends nothing.
            if (imyobo != null && !imyobo.contains("NOT DATA")) {
                String[] missing = imyobo.split(",");
                for (String miss : missing) {
                    int num = Integer.parseInt(miss);
                    String laListe = getFichier("C:\\Users\\testuser\\Documents\\NetBeansProjects\\vcsdc\\BK\\INVOICE_" + num + ".txt");
                    System.out.println(num + " toSend: " + laListe);
                    response = CommGRA.testWeb(urlVPN, laListe);
                    System.err.println("Ubu mfite iyi response: >" + response);

                }

            }

        } catch (NumberFormatException ex) {
            System.out.println(" Failed to get String " + ex);
        }

    }

    /**
     * Reads TABLE.txt, posts it to the configured API path and only prints the reply.
     */
    public static void oherezaFile3(String TABLE) {
        String response = "";
        String keyIdInvoice = "";
        String laListe = "";
        String urlVPN = Igicu.urutambi("evat_api_url") + "/evat_api/bwenge.jsp";
        try {
            System.out.println("ndatangiye....");
            //GET FILE 
            laListe = getFichier("C:\\Users\\testuser\\Desktop\\GRA\\test\\" + TABLE + ".txt");
            System.out.println("toSend: " + laListe);
            response = CommGRA.testWeb(urlVPN, laListe);
            System.err.println("Ubu mfite iyi response: >" + response);

        } catch (Exception ex) {
            System.out.println(urlVPN + " Failed to get String " + ex);
        }

    }

    /**
     * Posts valuetosend over HTTPS and returns the reply without its first line, each other line
     * prefixed by three spaces and ended by a newline: reply lines "OK", "<a/>", "<b/>" give "
     * <a/>\n   <b/>\n". Any checked failure is logged and leaves "" or what was read so far.
     */
    public static String koherezaGRA2(String url, String valuetosend) {

        String line2 = "";
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");

            // default key and trust managers
            context.init(null, null, new SecureRandom());
            // This sets the process-wide default factory, so it affects every later
            // HttpsURLConnection in the program, and it has to happen before openConnection to
            // apply here.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

            URL siteUrl = new URL(url);
            // A URL whose scheme is not https returns another connection type, and the cast then
            // throws ClassCastException, which none of the catches below handles.
            HttpsURLConnection connection = (HttpsURLConnection) siteUrl.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);

            String PWD = "CHANGE_ME_PASSWORD";
            connection.setRequestProperty("Content-Type", PWD);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // Every ampersand is replaced before encoding, so "a&b" is sent as "a_b".
                valuetosend = valuetosend.replaceAll("&", "_");
                byte[] data = valuetosend.getBytes("UTF-8");
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Reading the input stream sends the request and waits for the reply.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                // the first response line is skipped
                String line = in.readLine();
                line2 = "";
                while ((line = in.readLine()) != null) {

                    line2 += "   " + line + "\n";
                }
            } catch (IOException ex) {
                Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (KeyManagementException ex) {
            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MalformedURLException ex) {

            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Test_Kurura.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.err.println("line2line2line2 " + line2);
        return line2;
    }

    /**
     * Runs only the list-driven resend, with a fixed client id and list file name.
     */
    public static void main(String[] arghs) {

        oherezaBandwaFile("ALG0000029183", "IMYOBO_2023-02-26");
    }
}
