/*
 * Probes a numbered series of Derby network databases and prints, for each, its number, the latest
 * HEURE value in APP.INVOICE and the companyRRA variable, separated by semicolons. The no-argument
 * constructor instead opens one connection into the conn and s fields.
 */
package data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class DB {

    Connection conn = null;
    Statement s;
    Connection conn2 = null;
    Statement s2;
    ResultSet outResult;
    String devise = "";

    public DB() {
        read();
    }

    public DB(int max) {
        rebaBackup(max);
    }

    public void read() {
        String connectionURL = "jdbc:derby://localhost:1527/testRoot1";
        try {
            // On failure conn and s stay null, and only the URL is printed; the exception itself
            // is discarded.
            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();
            System.out.println(connectionURL + "  success");

        } catch (Throwable e) {
            System.err.println(connectionURL + "  failed");
        }

    }
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";

    /**
     * Tries DB1 through DB(max-1); with 170 from main that is DB1 to DB169. Output for DB7 looks
     * like "7;<max HEURE>;<companyRRA value>", or just "7" when the connection or the first query
     * fails.
     */
    public void rebaBackup(int max) {
        for (int i = 1; i < max; i++) {
            String connectionURL = "jdbc:derby://localhost:1527/DB" + i + derbyPwd;
            // Starts with the database number so that every database prints a line, even one that
            // failed.
            String response = "" + i;

            try {
                Connection conne = DriverManager.getConnection(connectionURL);
                Statement se = conne.createStatement();
                String sql = "select max(HEURE) from  APP.INVOICE ";

                try (ResultSet outResultr = se.executeQuery(sql)) {

                    while (outResultr.next()) {

                        response += ";" + outResultr.getString(1);
                    }

                }
                sql = " SELECT VALUE2_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE='companyRRA' ";
                ResultSet outResult1 = se.executeQuery(sql);

                while (outResult1.next()) {
                    response += ";" + outResult1.getString(1);
                }
                outResult1.close();

            } catch (Throwable e) {
                // log the URL without the credentials
                System.err.println(connectionURL.replace(derbyPwd, "") + ";" + "failed");

            }
            System.out.println(response);
        }

    }

    public static void main(String[] args) {
        DB bgd = new DB(170);
    }

}
