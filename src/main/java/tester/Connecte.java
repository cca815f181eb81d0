/*
 * Obtains database credentials tied to this machine and opens a JDBC statement on a Derby
 * database. The int constructor reads the MAC address and the baseboard and BIOS serial numbers by
 * running Windows commands, sends the password and BIOS serial to a web endpoint, splits the
 * semicolon-separated reply, starts a Derby network server on port 1527 and connects through
 * connecting, which stores the Statement in stateIncomes. The no-arg constructor, used by main,
 * takes the same path with a fixed reply, skips the web call and connects to localhost without
 * starting a server. Both constructors report failures in dialogs instead of throwing.
 */
package tester;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.derby.drda.NetworkServerControl;

public class Connecte {
 
  /**
   * Holds the Statement created by connecting; it stays null when the connection fails or the
   * reply cannot be parsed, so callers must check it before use.
   */
  public Statement stateIncomes;
 
    public Connecte(int pwd) {
        String server = "";
         
         String serial = "";
        String resp = "NOTHING";
        String trace = "";


        try {

            String mac = getMac();
            JOptionPane.showMessageDialog(null, mac + " \n MAC");

            
             
                try {


                    // The baseboard serial is only displayed and logged; it is then replaced by
                    // the BIOS serial, which is the value sent to the key service.
                    serial = getSerialNumberBase();
                    JOptionPane.showMessageDialog(null, serial + " \n serial");
                    System.out.println(" serial Base " + serial);
                    serial = getSerialNumberBios();
                    System.out.println(" serial Bios " + serial);
                    JOptionPane.showMessageDialog(null, serial + " \n serial");
                     
                    
                    System.err.println(" needed " + resp);
                    // The password is sent as decimal text together with the BIOS serial; see
                    // getSecurityKeysLive for the error strings it can return instead of a reply.
                    resp = getSecurityKeysLive(""+pwd, serial);
                    System.err.println(" now " + resp);


                    JOptionPane.showMessageDialog(null, resp + " \n resp");

                    // Expected layout, as in the fixed reply of the no-arg constructor: field 0 an
                    // identifier, 1 the database password, 2 the schema used as user name, 3 the
                    // database name; later fields are not read here.
                    String re[] = resp.split(";");

                    JOptionPane.showMessageDialog(null, re + " \n re");
                    JOptionPane.showMessageDialog(null, re.length+ " \n re.length");


                    // The warning only informs and execution continues; fields 1 to 3 are still
                    // read, so a reply with fewer than four fields ends in
                    // ArrayIndexOutOfBoundsException, caught by the Throwable handler below.
                    if (re == null || re.length < 6) {
                        JOptionPane.showMessageDialog(null, resp + " \n WRONG RESPONSE CALL SUPPORT TEAM");

                    }


                    String dbServerPwd, DB_PWD, DB_SCHEMA, dataBase2, derbyPwdSdc;
                     
                    try {

                         dbServerPwd = "mySuperSecretBootPassword";
                        DB_PWD = re[1];
                        DB_SCHEMA = re[2];//sdc
                        dataBase2 = re[3];
                        // Builds the JDBC attribute suffix, e.g. schema sdc and password dbpass
                        // give ";user=sdc;password=dbpass".
                        derbyPwdSdc = ";user=" + DB_SCHEMA + ";password=" + DB_PWD;

                        //------------------ connect to a Derby server on "different machine" (inet)"
                        server = "" + InetAddress.getLocalHost().getHostAddress();
                        JOptionPane.showMessageDialog(null, server + " \n server");
                        int port = 1527;
                        // startDbServer reports its own failures and never throws, so the
                        // connection attempt below runs even if the server did not start.
                        startDbServer(port);

                        String connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase2 + ";bootPassword=" + dbServerPwd + "" + derbyPwdSdc;
                        System.out.println(" jdbc:derby://" + server + ":1527/" + dataBase2);
                        connecting(connectionURL);


                    } catch (IOException ex) {
                        // Reached for IOException, such as the local host name failing to resolve;
                        // other errors go to the Throwable handler below.
                        JOptionPane.showMessageDialog(null, " FAILED TO START VSDC \n  CALL 200 000 000 \n" + ex, "ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (Throwable ex) {
                    JOptionPane.showMessageDialog(null, "CONECTION ERROR \n  PLEASE CONNECT to internet \n or \n  CALL 200 000 000 \n " + ex, "ERROR", JOptionPane.ERROR_MESSAGE);
                }
            
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "CONECTION ERROR \n  PLEASE CONNECT to internet \n or \n  CALL 200 000 000 \n " + ex, "ERROR", JOptionPane.ERROR_MESSAGE);
        }

    }
    
  // left-pads with spaces to the given length and turns dots into commas
         static String padSpaces(String toPad, int length) {
        // Example: "3.5" with length 5 gets two spaces, giving "  3,5"; text already at least
        // length long gets no spaces, and null yields length spaces.
        String pads = "";
        if (toPad != null) {

            for (int i = 0; i < length - toPad.length(); i++) {
                pads += " ";
            }
            return (pads + toPad).replaceAll("\\.", ",");
        } else {
            for (int i = 0; i < length; i++) {
                pads += " ";
            }
            return pads;
        }
    }
    
 public Connecte() {
     String server = "";

        try {

            Date date1;

            try {

                // Only exercises the date formats: the 14-character result needs no padding and is
                // just printed, and a ParseException is ignored.
                date1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/12/2013 18:02:39");
                String sdcDate = padSpaces(new SimpleDateFormat("yyyyMMddHHmmss").format(date1), 14);
                System.out.println(" dsdcDt " + sdcDate);

            } catch (ParseException ex) {
            }


            String mac = getMac();

            JOptionPane.showMessageDialog(null, mac + " \n mac");
            System.out.println(" mac " + mac);

            String serial = getSerialNumberBase();
            JOptionPane.showMessageDialog(null, serial + " \n serial");
            System.out.println(" serial Base " + serial);
            serial = getSerialNumberBios();
            System.out.println(" serial Bios " + serial);
            JOptionPane.showMessageDialog(null, serial + " \n serial");

            // Fixed reply in the layout the key service returns, so the parsing below always finds
            // enough fields.
            String resp = "SDC008000003;dbpass;sdc;v_sdc_demo;ADMIN;1234;1234567890123456";// TEST

            String re[] = resp.split(";");

            String dbServerPwd, DB_PWD, DB_SCHEMA, dataBase2, derbyPwdSdc;

            dbServerPwd = "mySuperSecretBootPassword";
            DB_PWD = re[1];
            DB_SCHEMA = re[2];//sdc
            dataBase2 = re[3];
            derbyPwdSdc = ";user=" + DB_SCHEMA + ";password=" + DB_PWD;

            // Connects to localhost without calling startDbServer, so a Derby network server must
            // already be listening on port 1527.
            server = "localhost";

            String connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase2 + ";bootPassword=" + dbServerPwd + "" + derbyPwdSdc;

            connecting(connectionURL);

        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "CONECTION ERROR \n  PLEASE CONNECT to internet \n or \n  CALL 200 000 000 \n " + ex, "ERROR", JOptionPane.ERROR_MESSAGE);

        }
    }

    public static String getMac() {
        try {
            // Runs the Windows getmac command in CSV form without a header; the first field of the
            // first output line is taken as the address.
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            String result[] = line.split(",");
            // Surrounding quotes become spaces and are trimmed away. If the command prints
            // nothing, line is null and the NullPointerException propagates to the caller.
            String res = result[0].replace('\"', ' ').trim();

            return res;
        } catch (IOException ex) {
            System.out.println("\ngetmac:" + ex);
        }

        // Returned only when the command cannot be started or its output cannot be read.
        return "Disabled";

    }

    static String getSerialNumberBase() throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("wmic", "baseboard", "get", "serialnumber");
        Process process = pb.start();
        // Closes the child's input so wmic does not wait for console input, then waits for it to
        // exit before its output is read.
        process.getOutputStream().close();
        process.waitFor();
        String serialNumber = "";
        BufferedReader br = null;

        try {

            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = br.readLine();
            // Skips blank lines and the SerialNumber header, keeping the first remaining line;
            // spaces are then removed, and an empty string is returned if no such line exists.
            while (line != null) {
                if ((line.length() >= 1) && (!line.startsWith("SerialNumber"))) {
                    serialNumber = line;
                    break;
                }

                line = br.readLine();
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return serialNumber.replaceAll(" ", "");
    }

    /**
     * Same steps as getSerialNumberBase, but queries the BIOS serial instead of the baseboard one.
     */
    static String getSerialNumberBios() throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("wmic", "bios", "get", "serialnumber");
        Process process = pb.start();
        process.getOutputStream().close();
        process.waitFor();
        String serialNumber = "";
        BufferedReader br = null;

        try {

            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = br.readLine();
            while (line != null) {
                if ((line.length() >= 1) && (!line.startsWith("SerialNumber"))) {
                    serialNumber = line;
                    break;
                }

                line = br.readLine();
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return serialNumber.replaceAll(" ", "");
    }

    /**
     * Binds a Derby network server to localhost on the given port and sends its console messages
     * to standard output; any exception is shown in a dialog and swallowed, so callers cannot tell
     * whether the server is running.
     */
    public static void startDbServer(int port) {

        System.setProperty("derby.drda.startNetworkServer", "true");
        try {
            NetworkServerControl dbServer = new NetworkServerControl(InetAddress.getByName("localhost"), port);
            PrintWriter consoleWriter = new PrintWriter(System.out, true);
            dbServer.start(consoleWriter);

            System.out.println(" started");
            JOptionPane.showMessageDialog(null, " \n startDbServer started");

        } catch (Exception e) {
            System.err.println(" START DB SERVER FAILED" + e);
            JOptionPane.showMessageDialog(null, "FAIL TO START DERBY SERVER");
        }
    }
    
        /**
         * Opens the connection, sets SDC as the current schema so unqualified table names resolve
         * there, and keeps only the created Statement in stateIncomes; on SQLException a dialog is
         * shown and stateIncomes is left unchanged.
         */
        private void connecting(String connectionURL) {
        Connection conn = null;
        try {
            conn = DriverManager.getConnection(connectionURL);

             
            System.out.println(" connected ");
            conn.setSchema("SDC");
            stateIncomes = conn.createStatement();
            System.out.println(" connected conn");
            
            

            System.out.println(" connected statement ");

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO " + ex);
        }
        System.out.println(" connected ");
        return;

    }
    
    public static boolean popIfDerbyVersion(String version) {

        if (version == null) {
            JOptionPane.showMessageDialog(null, " CALL VENDOR SUPPORT \n DERBY VERSION  " + version, " DERBY VERSION PROBLEM ", JOptionPane.PLAIN_MESSAGE);
            return false;
        }

        try {

            String[] sp = version.split("\\.");

            System.out.println(sp.length);
            int rimwe = Integer.parseInt(sp[0]);
            int kabiri = Integer.parseInt(sp[1]);

            if (10 <= rimwe && 8 <= kabiri) {
                return true;
            } else {
                JOptionPane.showMessageDialog(null, " CALL VENDOR SUPPORT \n DERBY VERSION  " + version, " DERBY VERSION PROBLEM ", JOptionPane.PLAIN_MESSAGE);
                return false;
            }

        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, " CALL VENDOR SUPPORT \n DERBY NOT VERSION  " + version, " DERBY VERSION PROBLEM ", JOptionPane.PLAIN_MESSAGE);
            return false;
        }
    }

    //URL SERVER
    String url = "http://vsdc.example/local/";

    /**
     * Sends pwd and the given identifier as the PWD and MAC query parameters and returns the body
     * fetched by GetURLContent; the input dialog's result is ignored. An empty body comes back
     * with an "IKIBAZO:: " prefix and an IOException as "vide::" plus its text; neither contains a
     * semicolon, so the caller's split yields a single field.
     */
    private String getSecurityKeysLive(String pwd, String mac) {
        try {

            System.out.println(url + "getSecurityKeysLive.php?MAC=" + mac);
            JOptionPane.showInputDialog(null, " " + pwd, "url  \n " + url + "getSecurityKeysLive.php?PWD=" + pwd + "&MAC=" + mac);
            URL urll = new URL(url + "getSecurityKeysLive.php?PWD=" + pwd + "&MAC=" + mac);

            String response = new GetURLContent().GetURLContent(urll);
            JOptionPane.showMessageDialog(null, "response  \n " + response);


            if (!response.equals("")) {
                return response;

            } else {
                return "IKIBAZO:: " + response;
            }
        } catch (IOException e) {
            return "vide::" + e;
        }
    }

    /**
     * Runs the offline path with the fixed reply; the constructed object is discarded.
     */
    public static void main(String[] args) throws Exception {
        new Connecte();
    }
}
