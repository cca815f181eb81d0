/*
 * Builds an e-mail request string from recipient, subject and body and hands it to
 * Igicu.koherezaEmail, recording a failure in connexion. The constructors do the work: they clean
 * the text, join the parts with " FROM : " and ">>>>" in one of two orders, then call the
 * three-argument send. The four-argument send instead posts the string itself to a PHP endpoint
 * through kohereza.
 */
package cmd.ImportCmd;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SendEmail {

    boolean connexion = true;

    public SendEmail(String to, String subject, String m, String ID_COMPANY_BRANCH, String tag) {
        // Double quotes are removed and & becomes "and" in the body, and & is replaced in the
        // subject too: a body of Tom & "Jo" becomes Tom and Jo.
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        // n is fixed at 0, so this constructor always sends.
        int n=0;
        if (n == 0) {
            String stringToSendEmail = subject + " FROM : " + ID_COMPANY_BRANCH + ">>>>" + to + ">>>>" + m;
            send(stringToSendEmail, ID_COMPANY_BRANCH, tag);
        }
    }

    /**
     * Unlike the first constructor, the recipient comes first, and nothing is sent unless n is 0.
     */
    public SendEmail(String to, String subject, String m, String tag, String izina, int n) {
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        if (n == 0) {
             String stringToSendEmail =  to + ">>>>" + subject + " FROM : " + izina + ">>>>" + m;
            send(stringToSendEmail, izina, tag);
        } 
    }

    /**
     * Returns the reply, or on any exception sets connexion to false and returns an error text
     * rather than throwing.
     */
    private String send(String stringToSendEmail, String ID_COMPANY_BRANCH, String tag) {
        try {
            System.out.println("koherezaEmail---------> To send : "+ stringToSendEmail);
            String response = Igicu.koherezaEmail(tag, stringToSendEmail,ID_COMPANY_BRANCH);
            System.out.println("response "+response);

            return response;
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION..." + e);
            connexion = false;
            return "CHECK THE CONNECTION" + e;
        }
    }

     /**
      * Puts the user and company into the query string and the text into the POST body as
      * email=...
      */
     private String send(String stringToSendEmail, String umukozi, String dbName, String tag) {
        try {
            String url = "http://www.stockhub.example/hba/send_email.php?user=" + umukozi + "&soc=" + dbName; 
            System.out.println(stringToSendEmail);
            String resp= kohereza("email="+stringToSendEmail, url);
            System.out.println("    resp   " + resp);
            return resp;
        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
            connexion = false;
            return "CHECK THE CONNECTION" + e;
        }
    }

    public String kohereza(String valuetosend,String url) throws Exception {

        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();

        conn.setRequestMethod(
                "POST");
        conn.setDoOutput(
                true);
        conn.setDoInput(
                true);

        DataOutputStream out =
                new DataOutputStream(conn.getOutputStream());
        System.out.println("START  " + new Date());
        out.writeBytes(
                valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());
        out.close();

        BufferedReader in =
                new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String responsesrver = in.readLine();

        System.out.println("server:" + responsesrver);

        in.close();

        return responsesrver;
    }
}
