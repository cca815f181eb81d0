/*
 * Posts text bodies to HTTP endpoints and returns the reply as one string. testWeb catches and
 * prints its errors and drops the reply's first line. Data_flow takes its key, user and password
 * from Igicu.urutambi settings, keeps every reply line and throws failures to the caller. main
 * calls Data_flow once against the portal URL and keeps the result in res2.
 */
package sdc.comm;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import sdc.main.SDC_DB;

public class Data_communication {

    public static SDC_DB condb = null;

    /**
     * Never throws. Returns null when the reply cannot be opened or its first line read; otherwise
     * it returns the later lines each led by three spaces, so "H\nA\nB" gives "   A   B". Before
     * sending, & becomes _ and ' becomes a space.
     */
    public static String testWeb(String url, String valuetosend) {

        HttpURLConnection connection = null;
        try {

            URL siteUrl = new URL(url);

            connection = (HttpURLConnection) siteUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/xml");

            connection.setDoOutput(true);
            connection.setDoInput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());

            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("out.flush() ERROR: " + ex);
        }

        BufferedReader in;
        String line2=null;
        try {
             in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            // the first line of the response is skipped
            in.readLine();
            String line;

            line2="" ;

            while ((line = in.readLine()) != null) {

                line2 +="   "+line;

            }
        } catch (Exception ex) {
            System.err.println(" BufferedReader ERROR: " + ex);
        }

        String response = line2;

        return response;

    }

    public static String Data_flow(String url, String valuetosend) throws Exception {
        String PWD = HTTP_URL.Igicu.urutambi("gra_portal_key");
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/xml");
        // Replaces the application/xml value set just above, since setRequestProperty overwrites a
        // key's earlier value.
        connection.setRequestProperty("Content-Type", PWD);
        connection.setRequestProperty("user", HTTP_URL.Igicu.urutambi("gra_portal_user"));
        connection.setRequestProperty("password", HTTP_URL.Igicu.urutambi("gra_portal_password"));

        connection.setDoOutput(true);
        connection.setDoInput(true);
        try ( // Send request
                DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }

        BufferedReader in;
        String line2;
        // Get Response
        try ( BufferedReader inx = new BufferedReader(
                new InputStreamReader(connection.getInputStream()))) {
            in = inx;
            String line;

            line2 = "";
            // No line is skipped here and lines are joined with nothing between them, so "A\nB"
            // becomes "AB".
            while ((line = in.readLine()) != null) {
                line2 += line;
            }
        }

        connection.disconnect();
        String response = line2;
        return response;

    }

    /**
     * Holds the last Data_flow result stored by main.
     */
    public static String res2 = "";

    public static void main(String[] args) {

        String xml = " <request>  \n"
                + " <header>  \n"
                + " <sid>RECV_TAXPAYER</sid>  \n"
                + " <bhfId>00</bhfId>  \n"
                + " <reqrId>DEMOUSER</reqrId>  \n"
                + " <reqDt>2022-08-01 00:00:00</reqDt>  \n"
                + " </header>  \n"
                + " </request>  ";

        try {

            // Sends an empty body, which stays empty after the replacements inside Data_flow.
            res2 = Data_communication.Data_flow(HTTP_URL.Igicu.urutambi("gra_portal_url") + "/ebm_portal/api/langue/getLangueAimable.php", "");

            System.out.println("Data ndazifite" + res2);
        } catch (Exception ex) {
            System.out.println("Failed to get String " + ex);
        }
    }

}
