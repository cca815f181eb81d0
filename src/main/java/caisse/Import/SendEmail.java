/*
 * Asks for confirmation or skips it, cleans the subject and message, joins the parts into one text
 * separated by >>>> markers, and passes it to one of two private send paths. The three-argument
 * send POSTs the text through kohereza to a URL built from Igicu.urutambi plus user and soc
 * parameters, then shows the server's first response line. The two-argument send hands the text to
 * Igicu.koherezaEmail instead. Both paths set connexion to false when they catch an exception.
 */
package caisse.Import;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.swing.JOptionPane;

public class SendEmail {

    /**
     * Starts true and is only ever set to false, by either send method when it catches an
     * exception.
     */
    boolean connexion = true;

    public SendEmail(String to, String subject, String m, String dbName,String izina) {
        // The body is posted unencoded after email=, so an & left in the text would start a new
        // form field; replacing it with "and" keeps the whole message in one field.
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        int n = JOptionPane.showConfirmDialog(null, " SENT TO " + to, " CLOUDSYNC EMAIL", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {
            // Example: to T, subject S, izina X and message M give T>>>>S FROM : X>>>>M.
            String stringToSendEmail = to + ">>>>" + subject + " FROM : " + izina + ">>>>" + m;
            send(stringToSendEmail, izina, dbName);
        }
    }

    // Sends without asking for confirmation
    public SendEmail(String to, String subject, String m, String ID_COMPANY_BRANCH) {
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        // n is fixed at 0, which equals JOptionPane.YES_OPTION, so the branch always runs and no
        // dialog is shown.
        int n =0;
        if (n == JOptionPane.YES_OPTION) {
            // The parts are in a different order from the first constructor: subject and sender
            // first, then recipient, then message.
            String stringToSendEmail =  subject + " FROM : " + ID_COMPANY_BRANCH + ">>>>" + to + ">>>>" + m;
            send(stringToSendEmail, ID_COMPANY_BRANCH);
        }
    }

    private String send(String stringToSendEmail, String umukozi, String dbName) {
        String url;
        String resp;

        try {
            // user and soc are URL-encoded so that spaces or & in them cannot break the query
            // string.
            url = HTTP_URL.Igicu.urutambi("mail_url") + "/hba/send_email.php?user=" + URLEncoder.encode(umukozi, "UTF-8") + "&soc=" + URLEncoder.encode(dbName, "UTF-8");
            System.out.println(stringToSendEmail);
            resp = kohereza("email=" + stringToSendEmail, url);
            System.out.println("    resp   " + resp);
            JOptionPane.showMessageDialog(null, resp + "   ", " GOOD ", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            connexion = false;
            resp = "CHECK THE CONNECTION" + e;
        }
        return resp;
    }

    /*
     * THIS TO SEND  EMAIL
     */
    private String send(String stringToSendEmail, String ID_COMPANY_BRANCH) {
        String resp;
        String response;

        try {
            System.out.println("koherezaEmail---------> To send : " + stringToSendEmail);

            response = Igicu.koherezaEmail("SEND_EMAIL_ALERT_UK", stringToSendEmail, ID_COMPANY_BRANCH);

            System.out.println("response " + response);

        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION..." + e);
            connexion = false;
            resp = "CHECK THE CONNECTION" + e;
            return resp;
        }
        return response;
    }

    /**
     * Opens a POST connection, writes the value with writeBytes, which keeps only the low eight
     * bits of each char, and closes the output before reading. Only the first response line is
     * returned, or null if the body is empty. Every exception propagates to the caller.
     */
    public String kohereza(String valuetosend, String url) throws Exception {
        String responsesrver;
        new JOptionPane();
        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        System.out.println("START  " + new Date());
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());
        out.close();

        BufferedReader in = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
        responsesrver = in.readLine();
        System.out.println("server:" + responsesrver);
        in.close();
        return responsesrver;
    }

}
