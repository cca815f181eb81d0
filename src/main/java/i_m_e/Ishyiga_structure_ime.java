/*
 * Sends a text body by HTTP POST to a given URL and returns the reply as one string, dropping the
 * reply's first line and putting three spaces before each later line. testWeb rewrites the body
 * before sending and catches its own failures. testWeb2 sends the body unchanged, adds user and
 * password request headers, and lets exceptions reach the caller. main builds a form-style query,
 * posts it through testWeb to a URL looked up by key, and passes the reply to a me object.
 */
package i_m_e;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Ishyiga_structure_ime {

    public static String testWeb(String url, String valuetosend) {

        HttpURLConnection connection = null;
        try {

            URL siteUrl;
            siteUrl = new URL(url);
            System.out.println("url:" + siteUrl);
            connection = (HttpURLConnection) siteUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "SDJUNSHDSD");
            connection.setDoOutput(true);
            connection.setDoInput(true);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // Each ampersand becomes an underscore and each apostrophe a space before UTF-8
            // encoding, so "A&B'C" is sent as "A_B C".
            valuetosend = valuetosend.replaceAll("&", "_");
            valuetosend = valuetosend.replaceAll("'", " ");
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("out.flush() ERROR: " + ex);
        }
        String line;
        String line2 = null;
        try {
            // If opening the connection failed, connection is null here, the call throws, and the
            // catch below leaves line2 null.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // the first response line is skipped
            in.readLine();
            // line2 becomes empty only once the stream opens, so null means no reply was read,
            // while "" means a reply of one line or none; "OK\nx\ny" returns "   x   y".
            line2 = "";
            while ((line = in.readLine()) != null) {
                line2 += "   " + line;
            }
        } catch (Exception ex) {

            System.err.println(" BufferedReader ERROR: " + ex);

        }
        String response = line2;
        if (connection != null) {
            connection.disconnect();
        }
        return response;
    }

  

    /**
     * Both streams are closed by try-with-resources, and any failure propagates instead of
     * yielding null.
     */
    public static String testWeb2(String url, String valuetosend) throws Exception {

        URL siteUrl;
        siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "SDJUNSHDSD");
        connection.setRequestProperty("user", "boss");
        connection.setRequestProperty("password", "PASSWORD_PLACEHOLDER");

        connection.setDoOutput(true);
        connection.setDoInput(true);

        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }
        String line2 = null;
        String line;

        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // the first response line is skipped
            in.readLine();
            line2 = "";

            while ((line = in.readLine()) != null) {
                line2 += "   " + line;
            }
        }
        return line2;
    }

   

    public static void main(String[] args) {

        System.out.println(" res ");

        try {

            String ASSURANCE = "EXAMPLE_ASSURANCE";
            String NUM_AFFILIATION = "C002";
            // The query is "ASSURANCE=EXAMPLE_ASSURANCE&NUM_AFFILIATION=C002", and testWeb turns
            // its "&" into "_" before sending.
            String query = "ASSURANCE=" + ASSURANCE + "&NUM_AFFILIATION=" + NUM_AFFILIATION;
            System.out.println(" query " + query);

            String memberRecord = testWeb(HTTP_URL.Igicu.urutambi("ime_url"), query);
            System.out.println(" res " + memberRecord);
            
            me moi = new me(memberRecord);
            
            System.out.println(" res " + moi);

        } catch (Exception ex) {
            System.out.println(" res " + ex);
        }

    }
   

}
