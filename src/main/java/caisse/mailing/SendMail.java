/*
 * Sends an email by posting one delimited string to an HTTP endpoint. The constructor cleans the
 * text, joins the recipient, subject, sender and body, and passes the result to send. send builds
 * the endpoint URL and calls kohereza, which performs the POST and reads the reply; if anything
 * there throws, send clears connexion instead of propagating the exception.
 */
package caisse.mailing;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendMail {

    /**
     * Starts true in the constructor and is set false by send when the request throws, so a caller
     * can tell whether the server was reached.
     */
    boolean connexion;
    
    public SendMail(String to, String subject, String m, String ssn ) {
        connexion = true;
        
        // The payload is posted as "email=..." without URL encoding, so an "&" would be read as a
        // parameter separator by form parsing; that is why it is replaced with "and".
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        
        int n =  0;

        if (n == 0) {
            // Example: to "a@x", subject "Hi", ssn "S1" and m "body" give "a@x>>>>Hi FROM :
            // S1>>>>body".
            String stringToSendEmail = to + ">>>>" + subject + " FROM : " + ssn + ">>>>" + m;
            send(stringToSendEmail, ssn);
        }
    }

    @SuppressWarnings("empty-statement")
    private String send(String stringToSendEmail, String ssn) {
        try {
            // The fixed path and query are appended to whatever Igicu.urutambi returns for
            // "mail_url".
            String url = Igicu.urutambi("mail_url") + "/hba/send_email.php?user=operator&soc=shop";
            String resp = kohereza("email=" + stringToSendEmail, url);
            return resp;
        } catch (Exception e) {
            // On failure it returns a message instead of throwing; the constructor ignores the
            // returned text either way.
            connexion = false;
            return "CHECK THE CONNECTION" + e;
        }
    }

    @SuppressWarnings({"empty-statement", "static-access"})
    public String kohereza(String valuetosend, String url) throws Exception {
        URL siteUrl = new URL(url);
        System.setProperty("http.proxySet", "true");
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();
        conn.setRequestMethod("POST");

        conn.setDoOutput(true);
        conn.setDoInput(true);

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.write(valuetosend.getBytes("UTF-8"));
        out.flush();
        out.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String responsesrver = in.readLine();
        in.close();
        return responsesrver;
    }
}
