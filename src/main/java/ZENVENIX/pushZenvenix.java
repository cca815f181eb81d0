/*
 * Posts an XML request envelope to a list of server URLs, trying them in order until one answers
 * with a non-empty body. The URL list is read once from urutambi.xml when the class loads and is
 * kept in the shared static array lesServeur. bandwa builds the envelope and sends it through
 * koherezaSECURE when the URL contains "https:", otherwise through koherezaNOTSECURE_B. Both
 * senders set JVM-wide proxy system properties, and the secure one also replaces the default HTTPS
 * socket factory. getFichier turns a text file into one string, and main uses it to drive a sample
 * send.
 */
package ZENVENIX;

import HTTP_URL.Igicu;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;

public class pushZenvenix {

    /**
     * Filled by lesServer during class initialisation, so edits to urutambi.xml take effect only
     * in a new JVM. It holds five entries when the file has content, and one built-in URL
     * otherwise.
     */
    public static String[] lesServeur = lesServer();
    /**
     * Written only by the HeadlessException branch of bandwa and never cleared, so it keeps the
     * last such message.
     */
    public static String error = "";

    /**
     * Tries servers from lesServeur[index] upward and returns the first non-empty response, or
     * null once the array is exhausted. For example, with five servers and index 0, if servers 0
     * and 1 give null or "" and server 2 gives "<ok/>", three requests are made and "<ok/>" is
     * returned.
     */
    public static String bandwa(int index, String TAG, String ID_CLIENT, String TOBESENT, String TOKEN, int proxyPort, String proxyIp, boolean track, String USER, String URUFUNGUZO) {
        String serverResponse = "";
        // Used as both connect and read timeout, so one unresponsive server can hold the loop for
        // up to about two minutes before the next is tried.
        int timeOutMillis = 60 * 1000, // 1 minute
                readTimeOutMillis = 60 * 1000; //60sec
        try {
            String URLresponseServer = "";
            // URLresponseServer is never reassigned inside the loop, so only index ends it; a
            // starting index at or past the array length sends nothing and returns null.
            while (URLresponseServer.equals("") && index < lesServeur.length) {
                String url = lesServeur[index];
                if (track) {
                    System.out.println(index + " ....START...  " + url);
                    System.out.println("http.proxyHost" + proxyIp);
                    System.out.println("http.proxyPort" + proxyPort);
                }
                // Advanced before sending, so the next pass moves to the following server whatever
                // this one returns.
                index++;
                // Values are concatenated verbatim with no XML escaping, so any "<" or "&" they
                // contain becomes part of the markup.
                String requestXml = "<request>"
                        + "  <header> "
                        + "<TAG>" + TAG + "</TAG> "
                        + "<ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT> "
                        + "<URUFUNGUZO>" + URUFUNGUZO + "</URUFUNGUZO>"
                        + "<TOKEN>" + TOKEN + "</TOKEN> "
                        + "<TOBESENT>" + TOBESENT + "</TOBESENT> "
                        + "<UMUKOZI>" + USER + "</UMUKOZI> "
                        + "</header> "
                        + "</request> ";

                // A case-sensitive substring test anywhere in the URL, not a check of the scheme
                // prefix.
                if (url.contains("https:")) {
                    if (track) {
                        System.out.println(" ....koherezaSECURE...  " + url + "\n" + requestXml);
                    }
                    serverResponse = koherezaSECURE(url, requestXml, proxyPort, proxyIp, timeOutMillis, readTimeOutMillis);
                    // Null and empty responses both count as failure and let the loop continue
                    // with the next server.
                    if (serverResponse == null || serverResponse.isEmpty()) {
                        System.out.println("FAILED TO GET RESPONSE RETURN RESPONSE NULL");
                    } else {
                        return serverResponse;
                    }
                } else {
                    if (track) {
                        System.out.println(" ....koherezaNotSECURE...  " + url + "\n" + requestXml);
                    }
                    serverResponse = koherezaNOTSECURE_B(url, requestXml, proxyPort, proxyIp, timeOutMillis, readTimeOutMillis);
                    if (serverResponse == null || serverResponse.isEmpty()) {
                        System.out.println("FAILED TO GET RESPONSE RETURN RESPONSE NULL");
                    } else {
                        return serverResponse;
                    }
                }
            }
            return null;

        } catch (HeadlessException ex) {
            System.out.println(ex);
            // The message includes the exception text so callers can read it from the error field
            // after a null return.
            error = "ERROR WHILE COMMUNICATING CLOUD SERVERS: " + ex;

            index++;
            if (index < lesServeur.length) {
                bandwa(index, TAG, ID_CLIENT, TOBESENT, TOKEN, proxyPort, proxyIp, track, USER, URUFUNGUZO);// do it again
            }
            return null;
        }
    }

    /**
     * Returns null without sending when index is past the end of lesServeur; otherwise the result
     * is exactly bandwa's. URUFUNGUZO comes before USER in this parameter list and the two are
     * swapped back into bandwa's order on the call.
     */
    public static String swicthServer(int index, String TAG, String ID_CLIENT, String TOBESENT, String TOKEN, int proxyPort, String proxyIp, boolean track, String URUFUNGUZO, String USER, boolean urihe) {
        if (lesServeur.length > index) {
            if (track) {
                System.out.println(index + "  index used   " + lesServeur[index]);
            }
        } else {
            if (track) {
                System.err.println(lesServeur.length + "  index out of bounds   " + index);
            }
            return null;
        }
        return bandwa(index, TAG, ID_CLIENT, TOBESENT, TOKEN, proxyPort, proxyIp, track, USER, URUFUNGUZO);
    }

    /**
     * Reads urutambi.xml from the working directory and joins its lines with no separator before
     * the tags are looked up. A file with content yields five URLs, an empty file yields the
     * single http URL, and a missing or unreadable file yields the single https URL at the end.
     */
    public static String[] lesServer() {
        BufferedReader entree = null;
        try {
            LinkedList<String> dbLink2 = new LinkedList<String>();
            File productFile = new File("urutambi.xml");
            String ligne = "";
            String xml = "";
            entree = new BufferedReader(new FileReader(productFile));
            ligne = entree.readLine();
            while (ligne != null) {
                xml += ligne;
                ligne = entree.readLine();
            }
            // Also true for a file holding only empty lines, because the joined text is then "".
            if (xml.equals("")) {
                return new String[]{"http://gateway.example/web/client/api/circleZenvenix/getagTest.php"};
            } else {
                return new String[]{
                    Igicu.getTagValue("url_nyab_1", xml),
                    Igicu.getTagValue("url_nyab_2", xml),
                    Igicu.getTagValue("url_3", xml),
                    Igicu.getTagValue("url_4", xml),
                    Igicu.getTagValue("url_5", xml)};
            }
        } catch (FileNotFoundException ex) {
            // Opens a Swing dialog. In a headless JVM this throws HeadlessException, which is
            // caught here so the built-in URL is still returned.
            try {
                JOptionPane.showConfirmDialog(null, "LINKS FILE !" + ex);
            } catch (HeadlessException he) {
                Logger.getLogger(Igicu.class.getName()).log(Level.WARNING, null, he);
            }
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, including the returns inside the try, so the reader is closed
            // before the array reaches the caller.
            if (entree != null) {
                try {
                    entree.close();
                } catch (IOException ex) {
                    Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // Reached only after one of the catches, since both branches of the try return.
        return new String[]{"https://sales-control.example/api/test/getag.php"};

    }

    /**
     * Sends the body as a POST and joins the response lines with no separators. writeBytes keeps
     * only the low eight bits of each char, so unlike koherezaSECURE the text is not sent as
     * UTF-8.
     */
    public static String koherezaNOTSECURE_B(String url, String valuetosend, int proxyPort, String proxyIp, int timeOutMillis, int readTimeOutMillis) {
        String URLresponseServer = null;
        try {
            URL siteUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
            if (proxyIp != null && proxyIp.length() > 5) {
                System.setProperty("http.proxySet", "true");
                System.setProperty("http.proxyHost", proxyIp);
                System.setProperty("http.proxyPort", proxyPort + "");
            }

            // Send post request
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeOutMillis);
            connection.setReadTimeout(readTimeOutMillis);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                out.writeBytes(valuetosend);
                out.flush();
            }

            String line = "";
            // URLresponseServer becomes "" only once the input stream opens. A failure before that
            // point returns null, and a failure part way through returns the text read so far.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                URLresponseServer = "";
                while ((line = in.readLine()) != null) {
                    URLresponseServer += line;
                }
            }

            return URLresponseServer;
        } catch (MalformedURLException ex) {
            System.err.println("MalformedURLException ERROR:..." + ex);
            Logger.getLogger(pushZenvenix.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            System.err.println("IOException ERROR:..." + ex);
            Logger.getLogger(pushZenvenix.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Throwable ex) {
            System.out.println("Throwable ERROR:..." + ex);
            Logger.getLogger(pushZenvenix.class.getName()).log(Level.SEVERE, null, ex);
        }

        return URLresponseServer;
    }

    /**
     * Installs a TLSv1.2 context, built with the default key and trust managers, as the default
     * socket factory for every HttpsURLConnection created afterwards in the JVM. It then posts the
     * body as UTF-8 and returns the response without its first line.
     */
    public static String koherezaSECURE(String url, String valuetosend, int proxyPort, String proxyIp, int timeOutMillis, int readTimeOutMillis) {
        String URLresponseServer = null;
        try {
            SSLContext ctx = SSLContext.getInstance("TLSv1.2");

            // Initialize SSL context with the default trust managers
            ctx.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            URL siteUrl = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) siteUrl.openConnection();
            connection.setDoOutput(true); // sets POST method implicitly
            connection.setDoInput(true);
            // Sets both the http.* and https.* proxy properties, which stay in force for the rest
            // of the process.
            if (proxyIp != null && proxyIp.length() > 5) {
                System.setProperty("http.proxySet", "true");
                System.setProperty("http.proxyHost", proxyIp);
                System.setProperty("http.proxyPort", proxyPort + "");
                System.setProperty("https.proxyHost", proxyIp);
                System.setProperty("https.proxyPort", proxyPort + "");
            }
            connection.setConnectTimeout(timeOutMillis);
            connection.setReadTimeout(readTimeOutMillis);
            connection.setRequestProperty("Content-Type", "YOUR_URUFUNGUZO_KEY");
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // Every "&" in the whole envelope becomes "_", including any inside field values,
                // so "A&B" arrives as "A_B". In a regex "&" has no special meaning, so the
                // replacement is literal.
                valuetosend = valuetosend.replaceAll("&", "_");
                byte[] data = valuetosend.getBytes("UTF-8");
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }

            // For the body "HDR\n<a>\n</a>" the result is "<a></a>". A one-line body gives "",
            // which bandwa treats as a failure.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));) {
                // the first line of the response is skipped
                in.readLine();
                URLresponseServer = "";
                String line;
                while ((line = in.readLine()) != null) {
                    URLresponseServer += line;
                }
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (KeyManagementException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MalformedURLException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        }

        return URLresponseServer;
    }

    /**
     * Returns the file's content with line breaks removed. A missing file returns "". A read error
     * after the first line is printed and reading stops.
     */
    public static String getFichier(String path) {
        String give = "";
        String ligne
                = null;
        //La classe File permet dassocier un objet à un fihcier
        File productFile = new File(path);
        BufferedReader entree
                = null;
        try {

            // Creation du fichier en lecture
            entree = new BufferedReader(new FileReader(productFile));
            // If the first read fails, ligne stays null, the loop never runs, and "" is returned.
            try {
                //Lecture de la premiere ligne
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }

            while (ligne != null) {

                // Lines are joined with no separator, so a file holding "a" and "b" on two lines
                // returns "ab".
                give += ligne;

                try {

                    //Lecture des lignes suivantes

                    ligne = entree.readLine();

                } catch (IOException e) {
                    System.out.println(e);
                    ligne = null;
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println("ERROR1 : " + ex);
            Logger.getLogger(pushZenvenix.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        return give;
    }

    /**
     * Sample run: loads a payload file from a fixed Windows path, then sends it starting at server
     * 0 with tracing on and no proxy, since proxyIp is shorter than six characters.
     */
    public static void main(String ar[]) {
        try {
            String resultat, ID_CLIENT, DATATOSENT, TOBESENT, TAG, URUFUNGUZO;
            int proxyPort = 0;
            String proxyIp = "";
            // Supplies the payload file's base name; ".txt" is appended to form the path.
            String TABLE = "request_data1";
            String laListe = getFichier("C:\\Users\\operator\\Documents\\10\\ERP 9.0.1\\XYZK\\" + TABLE + ".txt");
            TAG = "2ND_GEN_SEND_TRANSACTIONS";
            DATATOSENT = "";
            ID_CLIENT = "YOUR_CLIENT_ID";
            TOBESENT = laListe;
            String TOKEN = "YOUR_TOKEN";
            URUFUNGUZO = "YOUR_URUFUNGUZO_KEY";

            // The result is printed as-is and may be null when every server fails.
            resultat = pushZenvenix.bandwa(0, TAG, ID_CLIENT, TOBESENT, TOKEN, proxyPort, proxyIp, true, "TESTUSER", URUFUNGUZO);
            System.out.println("laListe" + resultat);
        } catch (Exception ex) {
            System.out.println("ZENVENIX.pushZenvenix.main() " + ex);
        }
    }
}
