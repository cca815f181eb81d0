package melleVex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.logging.Level;

import sdc.comm.CommISHYIGA;

/**
 * The engine's credentials and its connections: the VSDC database (connection, statement) and the
 * cash side's database (connection2, statement2). The credentials come from the server by the
 * machine's serial number; the last good answer is kept in credentials.xml and used when the
 * server cannot answer.
 */
public class dbEye {

    /**
     * Shared by every instance; the settings-only constructor reloads it only while it is empty.
     */
    public static LinkedList<String> logFile = new LinkedList<>();
    public static String LOG_FILE = "log.txt";
    public static String CREDENTIALS_FILE = "credentials.xml";

    public credentiasEye credentials;
    public Connection connection, connection2;
    public Statement statement, statement2;
    public String connectionURL, connectionURL2, databaseName, ssn, email, serial, ID_CLIENT;
    public int sleeptimeMin = 60;
    public boolean updatingVersion = false;

    /** The engine of this machine, as its credentials describe it. */
    public dbEye() {
        // readLog pads the list to at least ten entries, so indexes 0 to 9 can be read, though
        // they may hold null.
        logFile = readLog();
        serial = serial();
        // The token and version go out empty from this constructor.
        credentials = getSecurityKeysLive("", "", serial, logFile);
        if (credentials != null) {
            // 1527 is the Derby network server's default port; the schema name is used as the
            // database user.
            String url = "jdbc:derby://" + credentials.server + ":1527/" + credentials.databaseName
                    + ";user=" + credentials.DB_SCHEMA + ";password=" + credentials.DB_PWD;
            // build sets the credentials field again, along with the URL, database name, email,
            // sleep time and ssn.
            build(url, credentials, credentials.databaseName);
            ssn = credentials.ssn;
            ID_CLIENT = credentials.ID_CLIENT;
        }
    }

    /** One engine of a machine that runs several. */
    public dbEye(String connectionURL, credentiasEye credentials, String dbname) {
        serial = serial();
        build(connectionURL, credentials, dbname);
    }

    /** Without connections: only the shared settings are read. */
    public dbEye(String databaseName) {
        this.databaseName = databaseName;
        if (logFile.isEmpty()) {
            logFile = readLog();
        }
    }

    private void build(String connectionURL, credentiasEye cred, String dbname) {
        this.credentials = cred;
        this.connectionURL = connectionURL;
        this.databaseName = dbname;
        this.email = cred.email;
        this.sleeptimeMin = cred.sleeptimeMin;
        this.ssn = cred.ssn;
        // A failed connection is only logged, and connection and statement stay null, so callers
        // must check them before use.
        try {
            connection = DriverManager.getConnection(connectionURL);
            statement = connection.createStatement();
        } catch (Exception ex) {
            log("VSDC DATABASE " + dbname + " " + ex);
        }
        // The cash side's database is opened only when VCIS_DB is non-empty, on the same server
        // and port as the first.
        if (cred.VCIS_DB != null && !cred.VCIS_DB.equals("")) {
            connectionURL2 = "jdbc:derby://" + cred.server + ":1527/" + cred.VCIS_DB;
            try {
                connection2 = DriverManager.getConnection(connectionURL2);
                statement2 = connection2.createStatement();
            } catch (Exception ex) {
                log("VCIS DATABASE " + cred.VCIS_DB + " " + ex);
            }
        }
    }

    /**
     * Goes to stderr always, and to Eye.ish_logger only once that logger has been created.
     */
    private static void log(String m) {
        System.err.println(m);
        if (Eye.ish_logger != null) {
            Eye.ish_logger.Log(m, Level.WARNING, dbEye.class.getName());
        }
    }

    /**
     * Asks the server for the credentials of this serial; a good answer is saved, else the saved
     * one is used. Null when neither can be read.
     */
    public static credentiasEye getSecurityKeysLive(String token, String version, String serial, LinkedList<String> log) {
        // Only the inner fields and the closing header and request tags are built here.
        String valueToSend = "<SERIAL>" + serial + "</SERIAL><VERSION>" + version + "</VERSION><TOKEN>" + token + "</TOKEN></header>   </request>";
        String xml = CommISHYIGA.KoherezaKuIgicu(serial, tester.DevelloperMode.VSDC_GET_CREDENTIALS, valueToSend);
        // An answer counts as good only when it holds a closing SDC_ID tag; a good answer
        // overwrites credentials.xml, and anything else, null included, falls back to the saved
        // file.
        if (xml != null && xml.contains("</SDC_ID>")) {
            create_files(xml, CREDENTIALS_FILE);
        } else {
            try {
                xml = somaFile(CREDENTIALS_FILE);
            } catch (IOException ex) {
                log("NO CREDENTIALS " + ex);
                return null;
            }
        }
        // Built from whichever XML was chosen, the fresh answer or the saved one.
        return new credentiasEye(xml);
    }

    /**
     * Sends the receipts signed after the given general counter (at most fetch of them) to the
     * server under the task's code; "SUCCESS" when the server took them.
     */
    public static String SEND_RECEIPT_LIVE(int lastSdc, String code, String databaseName, Statement statement, Connection connection, int fetch, String ssn) {
        // The ssn and database name head every batch, ahead of the receipts.
        StringBuilder xml = new StringBuilder("<SDC_ID>" + ssn + "</SDC_ID><DATABASE>" + databaseName + "</DATABASE>");
        int n = 0;
        // lastSdc itself is excluded and rows come oldest first. With lastSdc 40 and fetch 3,
        // counters 41, 42 and 43 are sent.
        try (java.sql.PreparedStatement ps = connection.prepareStatement("SELECT * FROM SDC.SDC_DEVICE_DATA WHERE GENERAL_COUNTER > ? ORDER BY GENERAL_COUNTER")) {
            ps.setInt(1, lastSdc);
            java.sql.ResultSet rs = ps.executeQuery();
            java.sql.ResultSetMetaData md = rs.getMetaData();
            // At most fetch receipts are written; a fetch of 0 or less sends nothing and returns
            // "SUCCESS".
            while (rs.next() && n < fetch) {
                xml.append("<RECEIPT>");
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Each column becomes an element named after it; a null value is written as
                    // the text "null".
                    xml.append("<").append(md.getColumnName(i)).append(">").append(rs.getString(i)).append("</").append(md.getColumnName(i)).append(">");
                }
                xml.append("</RECEIPT>");
                n++;
            }
        } catch (java.sql.SQLException ex) {
            // A query failure returns before anything is sent.
            return "FAILED " + ex;
        }
        // No receipt after lastSdc counts as success without contacting the server.
        if (n == 0) {
            return "SUCCESS";
        }
        String res = CommISHYIGA.KoherezaKuIgicu(ssn, code, xml.toString());
        // A null reply or any reply containing "ERROR" is a failure; the reply text follows
        // "FAILED ".
        return res != null && !res.contains("ERROR") ? "SUCCESS" : "FAILED " + res;
    }

    /** The lines of the settings file, at least ten (missing ones are null). */
    public static LinkedList<String> readLog() {
        LinkedList<String> lines = new LinkedList<>();
        try {
            // Lines are trimmed. The trailing line break that somaFile adds leaves no empty last
            // entry, because split drops trailing empty strings.
            for (String l : somaFile(LOG_FILE).split("\n")) {
                lines.add(l.trim());
            }
        } catch (IOException ex) {
            log("NO " + LOG_FILE);
        }
        // A missing file gives ten nulls.
        while (lines.size() < 10) {
            lines.add(null);
        }
        return lines;
    }

    /** The machine's serial number (Windows BIOS), "Other Os" elsewhere. */
    public static String getSerialNumber() throws IOException, InterruptedException {
        // Any OS name without "win" gets the fixed answer without running a command.
        if (!System.getProperty("os.name").toLowerCase().contains("win")) {
            return "Other Os";
        }
        Process process = Runtime.getRuntime().exec(new String[]{"wmic", "bios", "get", "serialnumber"});
        // Closing the process input lets wmic finish instead of waiting on it.
        process.getOutputStream().close();
        Scanner sc = new Scanner(process.getInputStream());
        // The first token is the column header and the second is the value, so only the first word
        // of the serial is kept.
        sc.next();
        String serial = sc.next();
        process.waitFor();
        return serial;
    }

    /**
     * Any lookup failure gives the same answer as a non-Windows machine.
     */
    private static String serial() {
        try {
            return getSerialNumber();
        } catch (IOException | InterruptedException ex) {
            return "Other Os";
        }
    }

    public static void create_files(String data, String fileName) {
        // The file is overwritten; a write error is only printed.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(fileName)), true)) {
            out.println(data);
        } catch (IOException er) {
            System.err.println("ERROR : >>>>>" + er);
        }
    }

    /**
     * Every line, the last included, ends with "\n" in the result.
     */
    public static String somaFile(String fileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
            String l;
            while ((l = in.readLine()) != null) {
                sb.append(l).append("\n");
            }
        }
        return sb.toString();
    }
}
