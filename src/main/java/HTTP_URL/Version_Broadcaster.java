/*
 * Reads configuration values from APP.VARIABLES through a static JDBC connection, builds version
 * strings tagged with the version_tester variable, and POSTs raw bodies over HTTP. The constructor
 * must run before the static getVariable is used, because it stores the connection that
 * getVariable reads. A newer instance replaces that connection for all callers.
 */
package HTTP_URL;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.regex.Pattern;

public class Version_Broadcaster {

    String versionIshyiga;
    String version_tester;
    static Connection conn;

    public Version_Broadcaster(Connection conn) {
        System.out.println("..................version broadcaster initiated............." + conn.toString());
        this.conn = conn;
        version_tester = getVariable("version_tester");
    }

    /**
     * Returns N/A when no row matches or an SQLException occurs. If several rows match, the last
     * one read wins. A NULL column value is returned as null. Closing the statement also closes
     * its ResultSet.
     */
    public static String getVariable(String nom_variable) {
        String sql = "select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE = ?";
        System.out.println("get variable " + nom_variable + ": " + sql);
        String variable = "N/A";
        try (PreparedStatement state = conn.prepareStatement(sql)) {
            state.setString(1, nom_variable);
            ResultSet rs = state.executeQuery();
            while (rs.next()) {
                variable = rs.getString("VALUE_VARIABLE");
            }

        } catch (SQLException ex) {
            System.out.println("encountered the following exception getting variable: " + ex);
        }
        System.out.println(" variable " + variable);
        return variable;
    }

    /**
     * Inserts the tester suffix before the first parenthesis. With tester T, 2.1(5) becomes
     * 2.1_T(5) and 2.1 becomes 2.1_T. Only the first two split parts are kept, so a(b(c becomes
     * a_T(b.
     */
    public String getVersionWithTester(String versionIshyiga) {
        System.out.println("..................Getting version.............\n" + versionIshyiga);
        String version;
        if (versionIshyiga.contains("(")) {
            String[] parts = versionIshyiga.split(Pattern.quote("("));
            System.out.println("Version partition:" + parts[0] + "\t" + parts[1]);
            version = parts[0] + "_" + version_tester + "(" + parts[1];
        } else {
            version = versionIshyiga + "_" + version_tester;
        }
        System.out.println("..................Getting end.............");
        return version;
    }

    /**
     * Sends valuetosend as a POST body with no wrapping and returns only the first line of the
     * reply, or null if the reply is empty. Errors are not caught here; they reach the caller.
     */
    public static String oherezaNtaTag(String url, String valuetosend) throws Exception {
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        System.out.println(" ...URL  " + url);
        System.out.println(" ...START  " + new Date());

        // writeBytes keeps only the low eight bits of each char, so the body must be single-byte
        // text.
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("...FLUSH  " + new Date());
        out.close();

        // Reading the input stream completes the exchange. For an HTTP error status,
        // HttpURLConnection throws IOException here.
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String responsesrver = in.readLine();
        String line, line2 = "";
        while ((line = in.readLine()) != null) {
            line2 = line2 + "   " + in.readLine() + "\n";
        }
        System.out.println(responsesrver + " ");
        in.close();
        return responsesrver;
    }
}
