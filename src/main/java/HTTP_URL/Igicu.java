/*
 * Sends tagged XML-like payloads to cloud endpoints over HTTP and HTTPS, and also provides AES
 * helpers, a tag extractor and number formatters. The send path has two steps. A public sender
 * resets urlIndex, then a getURL variant POSTs the TAG and database name to a lookup server listed
 * in urutambi.xml, builds a GetUrl from the reply and opens an unsent POST connection to the URL
 * it yields; the sender then writes "variable=payload" and joins the reply lines. When a lookup
 * fails, getURL stores a message in the static error field, advances the static urlIndex and
 * retries the next server; if nothing is obtained, the sender returns error followed by "NULL
 * RESULT". The TLS methods replace the JVM-wide default SSL socket factory, and the proxy variant
 * sets JVM-wide proxy properties, so both affect later connections anywhere in the process.
 */
package HTTP_URL;

import ecommerce.Ecommerce;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;

public class Igicu {

    /**
     * Position, in the array from lesServer(), of the lookup server being tried. Every public
     * sender sets it to 0 first, and the getURL catch blocks increment it before retrying. Those
     * blocks also use it, not the local index, to name the failed server in their report.
     */
    static int urlIndex = 0;
    /**
     * Message from the last lookup failure. It is assigned only in the getURL catch blocks and is
     * read when a sender gets a null GetUrl.
     */
    static String error = "";

    /**
     * Removes "$", "'" and ";" and turns every "&" into "and", applied to the whole
     * "variable=payload" text before it is written. Null or empty input yields the marker text
     * "Invalid text...". Example: "a&b;'c$" becomes "aandbc".
     */
    public static String gusukuraInteruro(String text) {
        if (text == null || text.equals("")) {
            return "Invalid text...";
        } else {

            // The replacements run left to right, and none of the later ones touches the "and"
            // inserted for "&".
            String cleaned = text.replace("&", "and").replace("$", "").replace("'", "").replace(";", "");

            return cleaned;
        }
    }

    /**
     * AES-CBC encrypts text with PKCS5 padding and returns the ciphertext Base64-encoded. The key
     * and IV are the UTF-8 bytes of key and initial, so initial must encode to exactly 16 bytes
     * and key to a length AES accepts, such as 16. Otherwise init throws and, like any failure
     * here, the exception is printed and "" is returned. Null or empty text returns "Invalid
     * text..." without touching the cipher.
     */
    public static String GuhishaAmagambo(String text, String key, String initial) {
        String ijamboRihishe = "";
        if (text == null || text.equals("")) {
            return "Invalid text...";
        } else {

            try {

                IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);

                // getBytes() with no argument encodes the plaintext in the platform default
                // charset, while key and IV use UTF-8. GuhishuraAmagambo decodes with the default
                // charset too, so the pair matches when both run under the same default.
                byte[] encrype = cipher.doFinal(text.getBytes());
                ijamboRihishe = Base64.encodeBase64String(encrype);
            } catch (Exception ex) {
                System.out.println(ex);
            }

        }

        return ijamboRihishe;

    }

    /**
     * Performs the same steps as GuhishaAmagambo and gives the same result for the same inputs;
     * main calls this one.
     */
    public static String GuhishaAmagambo2(String text, String key, String initial) {
        String ijamboRihishe = "";
        if (text == null || text.equals("")) {
            return "Invalid text...";
        } else {

            try {

                IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);

                byte[] encrype = cipher.doFinal(text.getBytes());
                ijamboRihishe = Base64.encodeBase64String(encrype);
            } catch (Exception ex) {
                System.out.println(ex);
            }

        }

        return ijamboRihishe;

    }

    /**
     * Reverses GuhishaAmagambo: it Base64-decodes the input, AES-CBC decrypts it with the UTF-8
     * bytes of key and initial, and builds the String in the platform default charset. Input that
     * is not a whole number of 16-byte blocks, or whose padding does not check out after
     * decryption, makes doFinal throw. The exception is then printed and "" returned, the same
     * value an empty plaintext would give. Null or empty input gives "Invalid text...".
     */
    public static String GuhishuraAmagambo(String textTodecrypt, String key, String initial) {

        String original = "";

        if (textTodecrypt == null || textTodecrypt.equals("")) {
            return "Invalid text...";
        } else {

            try {
                IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

                byte[] decrype = cipher.doFinal(Base64.decodeBase64((textTodecrypt.getBytes())));
                original = new String(decrype);

            } catch (Exception ex) {
                System.out.println(ex);
            }

        }

        return original;
    }

    /**
     * Posts "variable=valuetosend" to the endpoint the lookup server gives for TAG, with
     * ID_COMPANY_BRANCH as the database name. The password passed to getURL is empty, so the
     * 2ND_GEN_ headers are never added. Unlike kohereza, the body is neither prefixed with a
     * request header nor passed through gusukuraInteruro, and failures are only printed.
     */
    public static String koherezaEmail(String TAG, String valuetosend, String ID_COMPANY_BRANCH) throws Exception {

        urlIndex = 0;
        GetUrl gu = getURL(urlIndex, TAG, ID_COMPANY_BRANCH, "");

        String line2 = "NULL RESULT";

        if (gu != null) {

            // The variable name comes from the GetUrl built by the lookup, so the form field name
            // is decided by the server's reply.
            String val = gu.variable + "=" + valuetosend;

            // The body must be written before getInputStream below, which completes the request
            // and reads the reply. writeBytes keeps only the low eight bits of each char, so
            // characters above Latin-1 are altered on the wire.
            try (DataOutputStream out = new DataOutputStream(gu.connection.getOutputStream())) {
                out.writeBytes(val);
                out.flush();
            } catch (Exception e) {

                System.out.println("Unable to send email because:" + e);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(gu.connection.getInputStream()))) {

                String line;

                // The first line seeds line2 and each later line is appended with no separator, so
                // "<a>" then "</a>" give "<a></a>". An empty reply leaves line2 null, and null is
                // returned. If the stream cannot be opened at all, line2 keeps "NULL RESULT".
                String responsesrver = in.readLine();

                for (line2 = responsesrver; (line = in.readLine()) != null; line2 = line2 + line) {
                }

            } catch (Exception e) {

                System.out.println("Unable to receive data because:" + e);
            }

        } else {
            // No endpoint was obtained, so the result is the last lookup failure text, a space,
            // then "NULL RESULT".
            line2 = error + " " + line2;
        }

        return line2;
    }

    /**
     * Same exchange as the three-argument koherezaEmail, but the lookup goes through the proxy
     * variant of getURL. That variant sets JVM-wide proxy properties from proxyIp and proxyPort
     * before the lookup server is contacted.
     */
    public static String koherezaEmail(String TAG, String valuetosend, String ID_COMPANY_BRANCH, int proxyPort, String proxyIp) throws Exception {

        urlIndex = 0;
        GetUrl gu = getURL(urlIndex, TAG, ID_COMPANY_BRANCH, proxyPort, proxyIp);

        String line2 = "NULL RESULT";

        if (gu != null) {

            String val = gu.variable + "=" + valuetosend;

            try (DataOutputStream out = new DataOutputStream(gu.connection.getOutputStream())) {
                out.writeBytes(val);
                out.flush();
            } catch (Exception e) {

                System.out.println("Unable to send email because:" + e);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(gu.connection.getInputStream()))) {

                String line;

                String responsesrver = in.readLine();

                for (line2 = responsesrver; (line = in.readLine()) != null; line2 = line2 + line) {
                }
            } catch (Exception e) {

                System.out.println("Unable to receive data because:" + e);
            }

        } else {
            line2 = error + " " + line2;
        }

        return line2;
    }

    /**
     * Main sender. It takes the PASSWORD_KEY element from valuetosend for use by getURL, resolves
     * the endpoint for TAG and dbname, posts the cleaned body and returns the joined reply lines.
     * A payload without that element yields "", and a null payload yields "NULL XML DATA"; getURL
     * treats both as no password.
     */
    public static String kohereza(String TAG, String dbname, String valuetosend) throws Exception {

        urlIndex = 0;
        String password = getTagValue("PASSWORD_KEY", valuetosend);

        GetUrl gu = getURL(urlIndex, TAG, dbname, password);
        System.out.println("GUGUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU  " + gu);
        String line2 = "NULL RESULT";

        if (gu != null) {

            String val;

            // The body is sent bare when the endpoint's variable is not "DATA" or TAG is one of
            // the six listed. Otherwise "<request><header>" and the branch identifier from GetUrl
            // are put before valuetosend, so such payloads must carry the rest of the header and
            // the closing tags. Example: variable "DATA", branch "B1" and payload
            // "</header><x/></request>" give "DATA=<request><header>B1</header><x/></request>"
            // before cleaning.
            if (!gu.variable.equals("DATA") || TAG.equals("GET_MRC") || TAG.equals("GET_EMAIL_PENDING") || TAG.equals("INEZA_GET_PARTENER_ID") || TAG.equals("GET_UDL_ITEM_ONE") || TAG.equals("GET_HUMANOID_DATA") || TAG.equals("NIKI_GET_PROMOTION_LIST")) {
                val = gusukuraInteruro(gu.variable + "=" + valuetosend);
            } else {
                val = gusukuraInteruro(gu.variable + "=" + "<request><header>" + gu.ID_COMPANY_BRANCH + valuetosend);
            }

            System.out.println("  FLUSH 2 ----- \n " + val);
            try (DataOutputStream out = new DataOutputStream(gu.connection.getOutputStream())) {
                out.writeBytes(val);
                out.flush();
            } catch (Exception e) {
                // Besides printing, the failure goes to Ecommerce.write with the version string,
                // TAG and the exact body, under a name built from the literal "TAG" and
                // Ecommerce.getTime(). The read below is still attempted.
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to send data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to send data because:" + e);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(gu.connection.getInputStream()))) {

                String line;

                String responsesrver = in.readLine();

                for (line2 = responsesrver; (line = in.readLine()) != null; line2 = line2 + line) {
                }

            } catch (Exception e) {
                // A read failure is reported the same way. line2 then stays "NULL RESULT" unless
                // lines had already been read, in which case it holds the part read so far.
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to receive data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to receive data because:" + e);
            }

        } else {
            line2 = error + " " + line2;
        }

        return line2;
    }

    /**
     * Same as kohereza, except the endpoint comes from getURLSecure. That method performs the
     * lookup over HTTPS and casts both connections to HttpsURLConnection, so the configured
     * servers and the endpoint they return must be https URLs for the first attempt.
     */
    public static String koherezaSecureUrl(String TAG, String dbname, String valuetosend) throws Exception {

        urlIndex = 0;
        String password = getTagValue("PASSWORD_KEY", valuetosend);

        GetUrl gu = getURLSecure(urlIndex, TAG, dbname, password);
        System.out.println("GUGUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU  " + gu);
        String line2 = "NULL RESULT";

        if (gu != null) {

            String val;

            if (!gu.variable.equals("DATA") || TAG.equals("GET_MRC") || TAG.equals("GET_EMAIL_PENDING") || TAG.equals("INEZA_GET_PARTENER_ID") || TAG.equals("GET_UDL_ITEM_ONE") || TAG.equals("GET_HUMANOID_DATA") || TAG.equals("NIKI_GET_PROMOTION_LIST")) {
                val = gusukuraInteruro(gu.variable + "=" + valuetosend);
            } else {
                val = gusukuraInteruro(gu.variable + "=" + "<request><header>" + gu.ID_COMPANY_BRANCH + valuetosend);
            }

            System.out.println("  FLUSH 2 ----- \n " + val);

            try (DataOutputStream out = new DataOutputStream(gu.connection.getOutputStream())) {
                out.writeBytes(val);
                out.flush();
            } catch (Exception e) {
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to send data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to send data because:" + e);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(gu.connection.getInputStream()))) {

                String line;

                String responsesrver = in.readLine();

                for (line2 = responsesrver; (line = in.readLine()) != null; line2 = line2 + line) {
                }

            } catch (Exception e) {
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to receive data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to receive data because:" + e);
            }

        } else {
            line2 = error + " " + line2;
        }

        return line2;
    }

    /**
     * With a proxy address, the lookup goes through the proxy variant of getURL and the
     * PASSWORD_KEY element is not read. With proxyIp null, the lookup works as in kohereza. Either
     * way the body is built and posted by send, whose wrapping rule differs from kohereza's.
     */
    public static String kohereza(String TAG, String dbname, String valuetosend, int proxyPort, String proxyIp) throws Exception {

        urlIndex = 0;
        GetUrl gu = null;

        if(proxyIp != null){
            gu = getURL(urlIndex, TAG, dbname, proxyPort, proxyIp);
        }else{
            String password = getTagValue("PASSWORD_KEY", valuetosend);

            gu = getURL(urlIndex, TAG, dbname, password);
        }

        return send(gu, TAG, valuetosend);
    }

    /**
     * Writes the request body to the prepared connection and returns the reply, joined as in
     * kohereza. Here wrapping depends only on TAG, whatever gu.variable is. GET_HUMANOID_DATA and
     * NIKI_GET_PROMOTION_LIST are wrapped here, although kohereza sends them bare.
     */
    private static String send(GetUrl gu, String TAG, String valuetosend) {

        String line2 = "NULL RESULT";

        if (gu != null) {

            String val;

            // The four listed tags are the only ones this method sends without the
            // "<request><header>" prefix and branch identifier.
            if (!TAG.equals("GET_MRC") && !TAG.equals("GET_EMAIL_PENDING") && !TAG.equals("INEZA_GET_PARTENER_ID") && !TAG.equals("GET_UDL_ITEM_ONE")) {

                val = gusukuraInteruro(gu.variable + "=" + "<request><header>" + gu.ID_COMPANY_BRANCH + valuetosend);
            } else {

                val = gusukuraInteruro(gu.variable + "=" + valuetosend);
            }

            try (DataOutputStream out = new DataOutputStream(gu.connection.getOutputStream())) {
                out.writeBytes(val);
                out.flush();
            } catch (Exception e) {
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to send data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to send data because:" + e);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(gu.connection.getInputStream()))) {

                String line;

                String responsesrver = in.readLine();

                for (line2 = responsesrver; (line = in.readLine()) != null; line2 = line2 + line) {
                }

            } catch (Exception e) {
                ecommerce.Ecommerce.write(getCercleVersion() + "\n" + TAG + "\n" + val + "\nUnable to receive data because:" + e, "CERCLE", "TAG" + ecommerce.Ecommerce.getTime() + ".xml");
                System.out.println("Unable to receive data because:" + e);
            }

        } else {
            line2 = error + " " + line2;
        }

        return line2;
    }

    /**
     * Posts valuetosend straight to url over HTTPS, with every "&" changed to "_" and the rest
     * sent as UTF-8. It returns the reply without its first line, each later line prefixed with
     * three spaces and followed by a newline. Failures are logged, and the method returns what
     * line2 held, which is "" when nothing was read.
     */
    public static String koherezaGRA(String url, String valuetosend) {

        String line2 = "";
        try {

            // A TLSv1.2 context initialised with null managers uses the default key and trust
            // managers. Installing its factory as the default affects every HttpsURLConnection
            // created afterwards in the process, not only this one.
            SSLContext context = SSLContext.getInstance("TLSv1.2");

            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            URL siteUrl = new URL(url);

            HttpsURLConnection connection = (HttpsURLConnection) siteUrl.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "SDJUNSHDSD");

            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // replaceAll takes a regex, but "&" has no special meaning there, so "a&b" is sent
                // as "a_b".
                valuetosend = valuetosend.replaceAll("&", "_");
                byte[] data = valuetosend.getBytes("UTF-8");
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                String line;

                // the first response line is skipped
                String readLine = in.readLine();

                // Example: a reply of "OK", "x", "y" returns "   x\n   y\n".
                for (line2 = ""; (line = in.readLine()) != null; line2 = line2 + "   " + line + "\n") {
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

        System.err.println("line2line2line2 " + line2);
        return line2;
    }

    /**
     * Same HTTPS post as koherezaGRA, but every reply line is kept, each prefixed with three
     * spaces and no newline, so "a" then "b" give "   a   b". Setup and connection errors are
     * printed to standard error as well as logged.
     */
    public static String koherezaZenvenix(String url, String valuetosend) {

        String line2 = "";
        try {

            SSLContext context = SSLContext.getInstance("TLSv1.2");

            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

            URL siteUrl = new URL(url);

            HttpsURLConnection connection = (HttpsURLConnection) siteUrl.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "SDJUNSHDSD");

            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                valuetosend = valuetosend.replaceAll("&", "_");
                byte[] data = valuetosend.getBytes("UTF-8");
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                String line;

                String responsesrver = in.readLine();

                // responsesrver always holds the next line to append. The body moves it into line
                // and reads ahead, the update clause appends line, and the loop ends once the
                // read-ahead returns null.
                for (line2 = ""; responsesrver != null; line2 = line2 + "   " + line) {
                    line = responsesrver;
                    responsesrver = in.readLine();
                }

            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (KeyManagementException | NoSuchAlgorithmException | IOException ex) {
            System.err.println("ERROR : " + ex);
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        }

        System.err.println("RESPONSE: " + line2);
        return line2;
    }

    /**
     * Posts data as JSON over HTTPS and returns the reply body with line breaks removed. For
     * status 400 or above, the body is read from the error stream, so callers get the server's
     * error text as the result. Connection and TLS setup failures propagate to the caller.
     */
    public static String postSecured(String urlSpec, String data) throws Exception {

        SSLContext context = SSLContext.getInstance("TLSv1.2");

        context.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        URL url = new URL(urlSpec);
        URLConnection connection = url.openConnection();
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        // OutputStreamWriter without a charset encodes data in the platform default charset.
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
        writer.write(data);
        writer.flush();

        // urlSpec must be an https URL for this cast to succeed.
        HttpsURLConnection httpsConn = (HttpsURLConnection) connection;

        // The response code decides which stream carries the body.
        if (httpsConn.getResponseCode() >= 400) {
            InputStream is = httpsConn.getErrorStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();

        }

        // Below 400 the normal input stream carries the body; lines are appended without
        // separators.
        InputStream is = httpsConn.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = "";
        StringBuilder builder = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Same as postSecured, but it authenticates with an "Authorization: Bearer" header built from
     * token and sets no Content-Type of its own.
     */
    public static String postADDSecured(String urlSpec, String data, String token) throws Exception {

        SSLContext context = SSLContext.getInstance("TLSv1.2");

        context.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        URL url = new URL(urlSpec);
        URLConnection connection = url.openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
        writer.write(data);
        writer.flush();

        HttpsURLConnection httpsConn = (HttpsURLConnection) connection;

        if (httpsConn.getResponseCode() >= 400) {
            InputStream is = httpsConn.getErrorStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();

        }

        InputStream is = httpsConn.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = "";
        StringBuilder builder = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    //sending circled data
    public static String koherezaGRANOTSECURE(String url, String valuetosend) {

        // Plain-HTTP POST of valuetosend, with "&" changed to "_" and the text sent as UTF-8. It
        // skips the first reply line and joins the rest, each prefixed with three spaces and no
        // newline. A write failure sets "ERROR:" plus the exception, but the read step then sets
        // line2 again, so the read outcome decides the result. A malformed URL returns "".
        String line2 = "";
        try {
            URL siteUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
            connection.setRequestProperty("Content-Type", "SDJUNSHDSD");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);

            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                valuetosend = valuetosend.replaceAll("&", "_");
                byte[] data = valuetosend.getBytes("UTF-8");
                out.write(data);
                out.flush();
            } catch (IOException ex) {
                System.err.println(url + "\nERROR: >>>>>  " + ex);
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, ex + "", ex);
                line2 = "ERROR:" + ex;
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                String line;

                // the first response line is skipped
                String readLine = in.readLine();

                // Example: a reply of "OK", "a", "b" gives "   a   b".
                for (line2 = ""; (line = in.readLine()) != null; line2 = line2 + "   " + line) {
                }

            } catch (IOException ex) {
                System.err.println("ERROR : " + ex.getMessage());
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
                line2 = "ERROR:" + ex;
            }

        } catch (MalformedURLException ex) {
            System.err.println("ERROR : " + ex.getMessage());
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);

        } catch (IOException ex) {

            System.err.println("ERROR : " + ex.getMessage());
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);

        }

        System.err.println("line2line2line2 " + line2);
        return line2;
    }

    public static String oherezaNtaTag(String url, String valuetosend) throws Exception {
        String key = urutambi("tin_api_key");

        String toSend = url + "/v1.1/getGRADataByTin/" + key + "/" + valuetosend;
        URL siteUrl = new URL(toSend);

        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("GET");

        connection.setRequestProperty("auth_key", key);
        connection.setRequestProperty("tin_number", valuetosend);

        // getResponseCode sends the GET; no body is written.
        int responseCode = connection.getResponseCode();
        String response = "";

        // Only a 200 reply is read, with lines joined without separators; any other status returns
        // "".
        if (responseCode == 200) {

            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String readLine;
            while ((readLine = in.readLine()) != null) {
                response += readLine;
            }

            in.close();

            System.out.println("JSON String Result updated>>>>>" + response);

        } else {
            System.out.println("GET NOT WORKED");
        }

        return response;
    }

    /**
     * Shows a confirm dialog naming the server at index in lesServer() and the given text, and
     * ignores the user's choice. The error parameter shadows the static field. index must lie
     * within the server array, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    static void showURLError(int index, String error) {

        String msg = "Unable to communicate with cloud(Cercle) \n " + index + "   " + lesServer()[index] + " \n servers because" + error + "\n\nCONTACT ACME TEAM";

        JOptionPane.showConfirmDialog(null, msg, " FAIL TO REACH ACME CLOUD SERVICE",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    public static String getTagValue(String tag, String xmlData) {

        if (xmlData != null) {

            try {

                // The tag is matched as a regex; the names used in this class are letters, digits
                // and underscores, which match literally.
                String[] splitStart = xmlData.split("<" + tag + ">");

                // Data that is exactly "<tag>" splits into an empty array, because split drops
                // trailing empty strings. Length 1 means the tag is absent or nothing follows it.
                if (splitStart.length == 0) {
                    return "";
                }

                if (splitStart.length == 1) {
                    return "";
                }

                String[] splitEnd = splitStart[1].split("</" + tag + ">");

                return splitEnd[0];

            } catch (Throwable ex) {

                System.err.println(ex + " : ");

                return "ERROR " + ex;
            }

        } else {
            return "NULL XML DATA";
        }

    }

    /**
     * Parses the tag text as a double. A missing tag ("") or non-numeric text shows a modal
     * message dialog and then returns 0.
     */
    public static double getTagValueDouble(String tag, String xmlData) {

        try {
            return Double.parseDouble(getTagValue(tag, xmlData));
        } catch (NumberFormatException ex) {

            JOptionPane.showMessageDialog(null, tag + " value not a Double ");
            System.err.println(ex + " : ");
            return 0;
        }

    }

    /**
     * Long version of getTagValueDouble, with the same dialog and 0 fallback; "12.5" is rejected
     * because parseLong accepts no fraction.
     */
    public static long getTagValueLong(String tag, String xmlData) {

        try {
            return Long.parseLong(getTagValue(tag, xmlData));
        } catch (NumberFormatException ex) {

            JOptionPane.showMessageDialog(null, tag + " value not a long ");
            System.err.println(ex + " : ");
            return 0;
        }

    }

    /**
     * Integer version that reports a bad value only on standard error, with no dialog, and returns
     * 0; values outside the int range also end here.
     */
    public static int getTagValueInteger(String tag, String xmlData) {

        try {
            return Integer.parseInt(getTagValue(tag, xmlData));
        } catch (NumberFormatException ex) {

            System.err.println(ex + " value not a number " + tag);
            return 0;
        }

    }

    /**
     * Resolves the endpoint for TAG in two steps. First it POSTs TAG and ID_COMPANY (as DBNAME) to
     * lesServer()[index], and passes the whole reply, lines joined, to a new GetUrl with
     * ID_COMPANY. Then it opens a POST connection to that GetUrl's url and attaches it
     * unconnected, so the caller must still write the body. Returns null when index is past the
     * server list or when every retry fails.
     */
    public static GetUrl getURL(int index, String TAG, String ID_COMPANY, String password) {

        System.out.println(TAG + "   getURLgetURLgetURLgetURLgetURL  " + ID_COMPANY);

        String[] lesServeur = lesServer();

        try {

            String URLresponseServer = "";

            // The first test is always true, because the string was just set to "". The range
            // check on index decides, and when it fails the method returns null without changing
            // error.
            if (URLresponseServer.equals("") && index < lesServeur.length) {
                String url = lesServeur[index];

                index++;

                // Both timeouts are one minute; a connect or read timeout on the lookup server
                // lands in the SocketTimeoutException branch below.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);

                connection.setDoOutput(true);
                connection.setDoInput(true);

                // ask the lookup server which endpoint handles this TAG
                try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {

                    // TAG and ID_COMPANY are inserted as given, so the DATA form value is the raw
                    // XML text.
                    String lookupRequest = "    <request>  <header> <TAG>" + TAG + "</TAG>  "
                            + "   <DBNAME>" + ID_COMPANY + "</DBNAME> </header> </request> ";

                    String urlParameters = "DATA=" + lookupRequest;
                    out.writeBytes(urlParameters);
                    out.flush();
                }

                String line = "";

                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                    while ((line = in.readLine()) != null) {

                        URLresponseServer = URLresponseServer + line;
                    }
                }

                // The url, variable and ID_COMPANY_BRANCH fields that this class reads later come
                // from this object.
                GetUrl geto = new GetUrl(URLresponseServer, ID_COMPANY);

                HttpURLConnection connRespo = (HttpURLConnection) new URL(geto.url).openConnection();

                // For 2ND_GEN_ tags, a non-empty password goes into the Content-Type header, and
                // the user and password headers come from cloud_user and cloud_password in
                // urutambi.xml. "" and "NULL XML DATA" are what getTagValue returns for a missing
                // element or a null payload, so both count as no password.
                if (TAG.contains("2ND_GEN_") && password != null && !password.equals("") && !password.equals("NULL XML DATA")) {
                    connRespo.setRequestProperty("Content-Type", password);
                    connRespo.setRequestProperty("user", urutambi("cloud_user"));
                    connRespo.setRequestProperty("password", urutambi("cloud_password"));
                }

                // These five tags get a fixed Content-Type. The credential headers are added
                // unless the lookup server URL (url, not the endpoint) contains the given host
                // name.
                if (TAG.equals("GET_TRANSACTION_LAST_STORE") || TAG.equals("PUSH_TRANSACTION_STORE_NEW") || TAG.equals("INSERT_STOCK_STORE_NEW") || TAG.equals("PUSH_CHECKSUM_ZDREPORT") || TAG.equals("NIKI_GET_PROMOTION_LIST")) {
                    connRespo.setRequestProperty("Content-Type", "SDJUNSHDSD");
                    if (url.contains("evatgra.com") == false) {
                        connRespo.setRequestProperty("user", urutambi("cloud_user"));
                        connRespo.setRequestProperty("password", urutambi("cloud_password"));
                    }
                }

                connRespo.setRequestMethod("POST");
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                connRespo.setDoOutput(true);
                connRespo.setDoInput(true);

                // connRespo is still unconnected when handed over, so headers can be changed until
                // the caller opens its output stream.
                geto.setConnection(connRespo);

                return geto;

            }

        } catch (java.net.SocketTimeoutException ee) {

            System.out.println(ee);

            // A timeout records its message in error and reports the failed server through
            // Ecommerce.write. It then advances urlIndex and, while servers remain, retries
            // through swicthServer. That retry passes an empty password, so 2ND_GEN_ headers are
            // not added on fallback.
            error = "CERCLE TIMEOUT WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + "ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ee, "CERCLE", TAG + "_GET_URL_TIMEOUT_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return swicthServer(urlIndex, error, TAG, ID_COMPANY);
            }

        } catch (Throwable ex) {

            System.out.println(ex);

            // Any other failure takes the same retry path with a different message. This includes
            // new URL on an empty server entry from lesServer(), so empty entries are skipped this
            // way.
            error = "ERROR WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + "ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ex, "CERCLE", TAG + "_GET_URL_THROWABLE_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return swicthServer(urlIndex, error, TAG, ID_COMPANY);
            }
        }

        // Reached when index is out of range, or when the last server has failed.
        return null;
    }

    /**
     * HTTPS version of getURL. It installs a TLSv1.2 default socket factory before the lookup and
     * reports the lookup reply through Ecommerce.write. It catches only I/O and TLS setup
     * exceptions, so others, such as a ClassCastException from an http server URL, propagate. Its
     * retries go through swicthServer, which calls the HTTP version of getURL.
     */
    public static GetUrl getURLSecure(int index, String TAG, String ID_COMPANY, String password) {

        System.out.println(TAG + "   getURLgetURLgetURLgetURLgetURL  " + ID_COMPANY);

        String[] lesServeur = lesServer();

        try {

            String URLresponseServer = "";

            if (URLresponseServer.equals("") && index < lesServeur.length) {
                String url = lesServeur[index];

                SSLContext context = SSLContext.getInstance("TLSv1.2");

                context.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

                index++;

                HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);

                connection.setDoOutput(true);
                connection.setDoInput(true);

                // ask the lookup server which endpoint handles this TAG
                try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {

                    String lookupRequest = "    <request>  <header> <TAG>" + TAG + "</TAG>  "
                            + "   <DBNAME>" + ID_COMPANY + "</DBNAME> </header> </request> ";

                    String urlParameters = "DATA=" + lookupRequest;
                    out.writeBytes(urlParameters);
                    out.flush();
                }

                String line = "";

                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                    while ((line = in.readLine()) != null) {

                        URLresponseServer = URLresponseServer + line;
                    }
                }

                // The report names lesServeur[urlIndex], since the local index has already been
                // incremented; callers reset urlIndex to 0 before calling with index 0, so both
                // point at the server just used.
                ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + " ::ACME CLOUD SERVER RESPONSE ON " + lesServeur[urlIndex] + "\n" + URLresponseServer, "CERCLE", TAG + "_response_" + ecommerce.Ecommerce.getTime() + ".txt");

                GetUrl geto = new GetUrl(URLresponseServer, ID_COMPANY);

                HttpsURLConnection connRespo = (HttpsURLConnection) new URL(geto.url).openConnection();

                if (TAG.contains("2ND_GEN_") && password != null && !password.equals("") && !password.equals("NULL XML DATA")) {
                    connRespo.setRequestProperty("Content-Type", password);
                    connRespo.setRequestProperty("user", urutambi("cloud_user"));
                    connRespo.setRequestProperty("password", urutambi("cloud_password"));
                }

                if (TAG.equals("GET_TRANSACTION_LAST_STORE") || TAG.equals("PUSH_TRANSACTION_STORE_NEW") || TAG.equals("INSERT_STOCK_STORE_NEW") || TAG.equals("PUSH_CHECKSUM_ZDREPORT") || TAG.equals("NIKI_GET_PROMOTION_LIST")) {
                    connRespo.setRequestProperty("Content-Type", "SDJUNSHDSD");
                    if (url.contains("evatgra.com") == false) {
                        connRespo.setRequestProperty("user", urutambi("cloud_user"));
                        connRespo.setRequestProperty("password", urutambi("cloud_password"));
                    }
                }

                connRespo.setRequestMethod("POST");
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                connRespo.setDoOutput(true);
                connRespo.setDoInput(true);

                geto.setConnection(connRespo);

                return geto;

            }

        } catch (java.net.SocketTimeoutException ee) {

            System.out.println(ee);

            error = "CERCLE TIMEOUT WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + "ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ee, "CERCLE", TAG + "_GET_URL_TIMEOUT_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return swicthServer(urlIndex, error, TAG, ID_COMPANY);
            }

        } catch (IOException | KeyManagementException | NoSuchAlgorithmException ex) {

            System.out.println(ex);

            error = "ERROR WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + "ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ex, "CERCLE", TAG + "_GET_URL_THROWABLE_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return swicthServer(urlIndex, error, TAG, ID_COMPANY);
            }
        }

        return null;
    }

    // reads the server list (url_1..url_5) from urutambi.xml, falling back to the default server
    public static String[] lesServer() {

        // When the file has any content, the result has exactly five entries, url_1 to url_5 in
        // that order. A tag missing from the file comes back as "", and getURL fails on it at new
        // URL and moves on. File lines are joined with no separator before the tags are extracted.
        BufferedReader entree = null;

        try {

            List<String> servers = new LinkedList<>();

            File productFile = new File("urutambi.xml");

            String xml = "";

            entree = new BufferedReader(new FileReader(productFile));
            String ligne;

            for (ligne = entree.readLine(); ligne != null; ligne = entree.readLine()) {
                xml += ligne;
            }

            // Only a file with no content gives the single-entry default; a file with content but
            // no url tags gives five empty entries.
            if (xml.equals("") == false) {

                String url_1 = getTagValue("url_1", xml);
                String url_2 = getTagValue("url_2", xml);
                String url_3 = getTagValue("url_3", xml);
                String url_4 = getTagValue("url_4", xml);
                String url_5 = getTagValue("url_5", xml);

                return new String[]{url_1, url_2, url_3, url_4, url_5};

            } else {
                return new String[]{"https://portal.cloud.example/api/test/getag.php"};
            }
        } catch (FileNotFoundException ex) {
            // A missing file first shows a dialog; the default array is then returned by the final
            // statement.
            JOptionPane.showConfirmDialog(null, "LINKS FILE !" + ex);
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            // The reader is closed in every branch, including the early returns above.
            try {
                if (entree != null) {
                    entree.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return new String[]{"https://portal.cloud.example/api/test/getag.php"};
    }

    /**
     * Reads one setting (a tag) from urutambi.xml, the links file; "" when the file or tag is
     * missing.
     */
    public static String urutambi(String tag) {
        try {
            // Unlike lesServer, the file is read whole as UTF-8 with line breaks kept, and the
            // value is trimmed, so "<cloud_user> u </cloud_user>" yields "u". A read failure from
            // getTagValue would come back as its "ERROR " text.
            return getTagValue(tag, new String(java.nio.file.Files.readAllBytes(new File("urutambi.xml").toPath()), "UTF-8")).trim();
        } catch (IOException ex) {
            return "";
        }
    }

    /**
     * Returns the main_page_bwe value from urutambi.xml, read as in lesServer. A file with content
     * but no such tag gives "", while an empty, missing or unreadable file gives the fixed portal
     * address.
     */
    public static String MainPage() {

        BufferedReader entree = null;

        try {

            List<String> servers = new LinkedList<>();

            File productFile = new File("urutambi.xml");

            String xml = "";

            entree = new BufferedReader(new FileReader(productFile));
            String ligne;

            for (ligne = entree.readLine(); ligne != null; ligne = entree.readLine()) {
                xml += ligne;
            }

            if (xml.equals("") == false) {

                String url = getTagValue("main_page_bwe", xml);

                return url;

            } else {
                return "https://portal.cloud.example";
            }
        } catch (FileNotFoundException ex) {

            JOptionPane.showConfirmDialog(null, "URUTAMBI!");
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            try {
                if (entree != null) {
                    entree.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return "https://portal.cloud.example";
    }

    /**
     * Proxy variant of getURL. It sets the http and https proxy host and port system properties
     * from proxyIp and proxyPort, which apply JVM-wide and stay set after the call, then performs
     * the same lookup without any credential headers. On failure it retries by calling itself with
     * the advanced urlIndex, keeping the proxy arguments, instead of going through swicthServer.
     */
    public static GetUrl getURL(int index, String TAG, String ID_COMPANY, int proxyPort, String proxyIp) {

        String[] lesServeur = lesServer();

        // Both values are in milliseconds: 60 * 1000 is one minute.
        int timeOutMillis = 60 * 1000;
        int readTimeOutMillis = 60 * 1000;

        try {

            String URLresponseServer = "";

            if (URLresponseServer.equals("") && index < lesServeur.length) {
                String url = lesServeur[index];

                index++;

                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

                // A null proxyIp makes System.setProperty throw NullPointerException, which the
                // Throwable branch handles like a server failure; each server is then tried in
                // turn and null is returned.
                System.setProperty("http.proxySet", "true");
                System.setProperty("http.proxyHost", proxyIp);
                System.setProperty("http.proxyPort", proxyPort + "");
                System.setProperty("https.proxyHost", proxyIp);
                System.setProperty("https.proxyPort", proxyPort + "");

                connection.setRequestMethod("POST");
                connection.setConnectTimeout(timeOutMillis);
                connection.setReadTimeout(readTimeOutMillis);

                connection.setDoOutput(true);
                connection.setDoInput(true);

                // ask the lookup server which endpoint handles this TAG
                try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {

                    String lookupRequest = "    <request>  <header> <TAG>" + TAG + "</TAG>  "
                            + "   <DBNAME>" + ID_COMPANY + "</DBNAME> </header> </request> ";

                    String urlParameters = "DATA=" + lookupRequest;
                    out.writeBytes(urlParameters);
                    out.flush();
                }

                String line = "";

                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                    // Reply lines are joined without separators, and the joined text is what
                    // GetUrl receives.
                    while ((line = in.readLine()) != null) {

                        URLresponseServer = URLresponseServer + line;
                    }
                }

                GetUrl geto = new GetUrl(URLresponseServer, ID_COMPANY);

                HttpURLConnection connRespo = (HttpURLConnection) new URL(geto.url).openConnection();

                connRespo.setRequestMethod("POST");
                connection.setConnectTimeout(timeOutMillis);
                connection.setReadTimeout(readTimeOutMillis);
                connRespo.setDoOutput(true);
                connRespo.setDoInput(true);

                geto.setConnection(connRespo);

                return geto;

            }

        } catch (java.net.SocketTimeoutException ee) {

            System.out.println(ee);

            error = "CERCLE TIMEOUT WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + " ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ee, "CERCLE", TAG + "_GET_URL_TIMEOUT_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return getURL(urlIndex, TAG, ID_COMPANY, proxyPort, proxyIp);
            }

        } catch (Throwable ex) {

            System.out.println(ex);

            error = "ERROR WHILE COMMUNICATING ACME SERVERS";
            ecommerce.Ecommerce.write(getCercleVersion() + " " + TAG + " ACME CLOUD SERVER ERROR ON " + lesServeur[urlIndex] + "\n" + error + "\n" + ex, "CERCLE", TAG + "_GET_URL_THROWABLE_" + ecommerce.Ecommerce.getTime() + ".txt");

            urlIndex++;

            if (urlIndex < lesServeur.length) {
                return getURL(urlIndex, TAG, ID_COMPANY, proxyPort, proxyIp);
            }
        }

        return null;
    }

    /**
     * Retries the lookup at index through the HTTP getURL with an empty password. response is
     * fixed to YES_OPTION, so the retry always happens, and the error argument is not read.
     */
    public static GetUrl swicthServer(int index, String error, String TAG, String ID_COMPANY) {

        int response = JOptionPane.YES_OPTION;

        if (response == JOptionPane.YES_OPTION) {
            return getURL(index, TAG, ID_COMPANY,"");
        }

        return null;
    }

    /**
     * Constant prefixed to every report this class passes to Ecommerce.write.
     */
    public static String getCercleVersion() {
        return "Circle Version: 5.2.0";
    }

    /**
     * Formats frw with two decimals and no thousands separators, adding 0.005 before the decimals
     * are cut. Example: 1000000 gives "1000000.00".
     */
    public static String setSansVirgule(double frw) {

        return setVirgule(frw, 1, 0.005).replaceAll(",", "");

    }

    /**
     * Formats frw with a comma-grouped integer part and exactly two decimals. When arr is exactly
     * 0.005, that amount is added first; any other arr leaves frw unchanged. The decimals come
     * from new BigDecimal(frw).toString(), the exact binary value, and are cut, not rounded, to
     * two digits. NEG of -1 prefixes "-" only when frw is positive. Example: 1000000 with arr 0
     * gives "1,000,000.00".
     */
    public static String setVirgule(double frw, int NEG, double arr) {

        if (arr == 0.005) {

            // Adding 0.005 before cutting lifts a third decimal of 5 or more into the second:
            // 1.237 becomes about 1.242, giving "1.24".
            frw = frw + 0.005;
        }

        BigDecimal big = new BigDecimal(frw);

        String getBigString = big.toString();
        // The dot is swapped for ";" because split takes a regex, in which "." would match every
        // character.
        getBigString = getBigString.replace('.', ';');

        String[] sp = getBigString.split(";");

        String decimal = "";

        if (sp.length > 1) {
            decimal = sp[1];
        }

        // There are three cases. No fraction, or "0", gives ".00"; a single other digit d gives
        // ".d0", so 2.5 gives ".50"; longer fractions keep their first two digits.
        if (decimal.equals("") || (decimal.length() == 1 && decimal.equals("0"))) {
            decimal = ".00";
        } else if (decimal.length() == 1 && !decimal.equals("0")) {

            decimal = "." + decimal + "0";
        } else {

            decimal = "." + decimal.substring(0, 2);
        }

        String arg = sp[0];

        String setString = setVirgule(arg);

        String toret = setString + decimal;

        // The sign test uses frw after the optional 0.005 was added.
        if (NEG == -1 && frw > 0) {
            toret = "-" + toret;
        }

        return toret;
    }

    /**
     * Inserts a comma every three digits counting from the right, building the text backwards and
     * then reversing it. Example: "1234567" builds "765,432,1" and, reversed, gives "1,234,567".
     */
    public static String setVirgule(String frw) {

        String setString = "";

        int k = 0;

        for (int i = frw.length() - 1; i >= 0; i--) {

            k++;

            // k counts characters taken so far; a comma goes in before the 4th, 7th, 10th and
            // later such characters from the right, never before the first.
            if (((k - 1) % 3 == 0) && k - 1 != 0) {
                setString += ",";
            }
            setString += frw.charAt(i);
        }

        return inverse(setString);
    }

    /**
     * Returns frw with its characters in reverse order; "" stays "".
     */
    static String inverse(String frw) {

        String reversed = "";

        for (int i = frw.length() - 1; i >= 0; i--) {
            reversed += frw.charAt(i);
        }

        return reversed;
    }

    /**
     * Same steps as setVirgule(double, int, double) without the commas, with the text parsed back
     * into a double. Example: 12.5 with arr 0 gives "12.50" and thus 12.5; the result is the
     * nearest double to the two-decimal text.
     */
    public static double arrondir(double frw, int NEG, double arr) {

        if (arr == 0.005) {

            frw = frw + 0.005;
        }

        BigDecimal big = new BigDecimal(frw);

        String getBigString = big.toString();
        getBigString = getBigString.replace('.', ';');

        String[] sp = getBigString.split(";");

        String decimal = "";

        if (sp.length > 1) {
            decimal = sp[1];
        }

        if (decimal.equals("") || (decimal.length() == 1 && decimal.equals("0"))) {
            decimal = ".00";
        } else if (decimal.length() == 1 && !decimal.equals("0")) {

            decimal = "." + decimal + "0";
        } else {

            decimal = "." + decimal.substring(0, 2);
        }

        String arg = sp[0];

        String toret = arg + decimal;

        if (NEG == -1 && frw > 0) {
            toret = "-" + toret;
        }

        return Double.parseDouble(toret);
    }

    /**
     * Decrypts line10 with key and the fixed 16-character IV that main also uses. It returns ""
     * when either input is empty or decryption fails; a null argument throws NullPointerException
     * from isEmpty.
     */
    public static String rock(String line10, String key) {

        String derbyPwd = "";

        if (!line10.isEmpty() && !key.isEmpty()) {

            derbyPwd = GuhishuraAmagambo(line10, key, "ABCDEFGHIJKLMNOP");

            System.out.println(" ************************************** ");
        }

        return derbyPwd;
    }

    /**
     * Encrypts a literal connection string with GuhishaAmagambo2, using a fixed key and the same
     * IV as rock, and prints the Base64 result; rock can decrypt that output with the same key.
     */
    public static void main(String[] args) {

        String line = "";

        try {

            line = "user=SA;password=YOUR_PASSWORD";
            System.out.println(GuhishaAmagambo2(line, "YOUR_AES_KEY_16B", "ABCDEFGHIJKLMNOP"));

        } catch (Exception ex) {
            Logger.getLogger(Igicu.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
