/*
 * Posts text bodies to HTTP endpoints and returns the reply as one string, and reads a text file
 * whose lines are joined and passed to Igicu.GuhishuraAmagambo. The three posting methods follow
 * the same sequence. They open a POST connection, replace each & with _ and each ' with a space,
 * and write the UTF-8 bytes. They then read the reply, drop its first line and prefix each
 * remaining line with three spaces. testWeb catches and prints its errors, while testWebPWD and
 * testWebPWDBK also send user and password headers and let exceptions reach the caller.
 */
package sdc.comm;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import sdc.main.SDC_DB;

public class CommGRA {

    public static SDC_DB condb = null;

    /**
     * Errors while sending or while reading are caught and printed rather than thrown, so the
     * caller only sees the returned string. For a reply of three lines A, B and C the result is "
     * B   C".
     */
    public static String testWeb(String url, String valuetosend  ) {

        HttpURLConnection connection = null;
        try {

            URL siteUrl = new URL(url);

            System.out.println("url:" + siteUrl);
            connection = (HttpURLConnection) siteUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "CHANGE_ME_KEY");

            connection.setDoOutput(true);
            connection.setDoInput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());

            // These replacements run before encoding, so a literal & or apostrophe is never sent;
            // "a&b's" goes out as "a_b s".
            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("out.flush() ERROR: " + ex);
        }

        BufferedReader in   ;
        String line2=null;
        try {
             in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            // the first line of the response is skipped
            in.readLine();
            String line;

            // Set only after the first readLine succeeds, so a failure to open or read the reply
            // stream leaves the result null rather than empty; a failure later in the loop returns
            // the lines gathered so far.
            line2="" ;

            while ((line = in.readLine()) != null) {

                line2 +="   "+line;

            }
        } catch (Exception ex) {
            System.err.println(" BufferedReader ERROR: " + ex);
        }

        String response = line2;

        connection.disconnect();
        return response;

    }

    /**
     * Network and I/O failures are thrown to the caller. The reply's first line is read and
     * discarded before the loop, so only the following lines, each led by three spaces, form the
     * result.
     */
    public static String testWebPWD(String url, String valuetosend  ) throws Exception {

        String PWD = "CHANGE_ME_PWD";

        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        // setRequestProperty replaces any earlier value for the same key, so this value, not
        // application/xml, is the Content-Type that is sent.
        connection.setRequestProperty("Content-Type", PWD);
        connection.setRequestProperty("user", "boss");
        connection.setRequestProperty("password", "CHANGE_ME");


        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Send request
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }

        BufferedReader in;
        String line2;
        // Get Response
        try (BufferedReader inx = new BufferedReader(
                new InputStreamReader(connection.getInputStream()))) {
            in = inx;
            String line = in.readLine();

            line2 = "";

            while ((line = in.readLine()) != null) {

                line2 += "   " + line;

            }
        }

        connection.disconnect();

        String response = line2;
        return response;

    }

    /**
     * Request and reply handling match testWebPWD; only the constant placed in the Content-Type
     * header differs.
     */
    public static String testWebPWDBK(String url, String valuetosend  ) throws Exception {

        String PWD = "CHANGE_ME_KEY";
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        connection.setRequestProperty("Content-Type", PWD);
        connection.setRequestProperty("user", "boss");
        connection.setRequestProperty("password", "CHANGE_ME");

        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Send request
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }

        BufferedReader in;
        String line2;
        // Get Response
        try (BufferedReader inx = new BufferedReader(
                new InputStreamReader(connection.getInputStream()))) {
            in = inx;
            String line =    in.readLine();

            line2="" ;

            while ((line = in.readLine()) != null) {

                line2 +="   "+line;

            }
        }

         connection.disconnect();

        String response = line2;


        return response;

    }
    /**
     * Public and static, so any class may set it; main here only prints its current value.
     */
    public static String  res2="";
public static void main(String[] args) {

        try {

            System.out.println("Data ndazifite" + res2);

        } catch (Exception ex) {
            System.out.println("Failed to get String " + ex);
        }

    }
/**
 * Returns an empty string when the file's first line is empty or missing, because
 * GuhishuraAmagambo is called only once at least one line has been gathered. Opening a missing
 * file throws IOException to the caller.
 */
static String somaFile(String fileName) throws IOException {
     File amabangaFile;
           String  decrypted_response="";
String urufunguzo = "CHANGE_ME_KEY_16";
                String complet_Data = "ABCDEFGHIJKLMNOP";
     System.out.println(  "GOING DATA INTO : " + fileName);
       amabangaFile = new File(fileName);
String ligne = "";
LinkedList<String> h = new LinkedList<>();
 try (BufferedReader entree = new BufferedReader(new FileReader(amabangaFile))) {
     try {
               ligne = entree.readLine();
     } catch (IOException e) {
     System.out.println(e);
     }
              int i = 0;
  // reads lines until the end of the file or the first empty line
  while ((ligne != null) && (!ligne.isEmpty())) {

    i++;
    try {

    // Lines are kept in file order and later joined with no separator, so lines "AB" and "CD"
    // become "ABCD".
    h.add(ligne);
    ligne = entree.readLine();
    System.out.println(">>" + ligne);

    } catch (IOException e) {

    // A read error shows a dialog and sets ligne to null, which ends the loop; lines read before
    // the error are still joined and processed.
    JOptionPane.showMessageDialog(null, " ERROR", " log ", JOptionPane.PLAIN_MESSAGE);
    ligne = null;
    }

    }
    if (!h.isEmpty()) {
    String lesEncry = "";
    for (int z = 0; z < h.size(); z++) {
     lesEncry += h.get(z);
    }
    decrypted_response = Igicu.GuhishuraAmagambo(lesEncry, urufunguzo, complet_Data);
    System.out.println("INVOICE::>>> "+decrypted_response);
    }         }
return decrypted_response;}

}
