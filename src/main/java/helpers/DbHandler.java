/*
 * Wraps one JDBC connection to a Derby network server, opened in the constructor, and offers table
 * counting, highest-id lookups and statement execution over it. The constructor builds the URL
 * from host, fixed port 1527, database name and the password text, then connecting() fills conn,
 * stat and the connected flag. A failed connection is only logged, leaving conn and stat null, so
 * callers check isConnected() before any other instance method. startDbServer separately starts a
 * Derby network server inside this process, and the query helpers return -1, 0 or false on SQL
 * errors instead of throwing.
 */
package helpers;

import melsafen.MelsaFenManager;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.apache.derby.drda.NetworkServerControl;

public class DbHandler {

    private static String className = DbHandler.class.getName();
    
    /**
     * Static, so each construction overwrites them for all instances; connecting() reads these
     * shared values for the URL it prints.
     */
    public static String dbName;
    public static String server;
    String connectionURL;
    public Connection conn = null;
    public Statement stat;
    String derbyPwd;
    boolean connected;
    String dbSchema;

    public DbHandler(String server, String dbName, String derbyPwd, String schema) {
        DbHandler.dbName = dbName;
        DbHandler.server = server;
        this.dbSchema = schema;
        this.derbyPwd = derbyPwd;
        // The password text follows a semicolon, where Derby URLs carry their attributes;
        // connecting() therefore prints a separate URL without it.
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";" + derbyPwd;
        connecting();
    }

    private void connecting() {
        // URL without the credentials part, safe to print and log
        String shownURL = "jdbc:derby://" + server + ":1527/" + dbName;
        try {
            System.out.println(shownURL);
            conn = DriverManager.getConnection(connectionURL);
            String version = conn.getMetaData().getDatabaseProductVersion();
            System.out.println(version);
            stat = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + shownURL);
            setConnected(true);

            MelsaFenManager.piu_logger.Log(conn.getSchema() + "   Connected database successfully.. Auto db ." + shownURL, Level.INFO, className);
        } catch (SQLException ex) {
            setConnected(false);
            System.out.println("Connection Fail " + ex);
            MelsaFenManager.piu_logger.Log("Connection Fail <br>" + ex, Level.SEVERE, className);
        }
    }

    /**
     * The system property is set first so Derby starts its network server when the engine boots;
     * NetworkServerControl then starts one on the local host's address and the given port, writing
     * console output to System.out. Failures are logged, not thrown.
     */
    public static void startDbServer(int port) {
        System.setProperty("derby.drda.startNetworkServer", "true");

        try {
            NetworkServerControl dbServer = new NetworkServerControl(InetAddress.getLocalHost(), port);
            PrintWriter consoleWriter = new PrintWriter(System.out, true);
            dbServer.start(consoleWriter);
            System.out.println("network server drda started");
            MelsaFenManager.piu_logger.Log("network server drda started", Level.INFO, className);
        } catch (Exception e) {
            String err = "could not start network server drda";
            System.err.println(err + "\n" + e);
            MelsaFenManager.piu_logger.Log(err + "<br>" + e, Level.SEVERE, className);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Counts entries of type TABLE in every schema, since the catalog, schema and name patterns
     * are all null; 0 comes back both for a database without tables and for a failed lookup.
     */
    public int getTableCount() {
        int i = 0;
        try {
            DatabaseMetaData meta = conn.getMetaData();
            ResultSet rs = meta.getTables(null, null, null, new String[]{"TABLE"});

            while (rs.next()) {
                i++;
            }
            rs.close();
            MelsaFenManager.piu_logger.Log("getTableCount() table count <b>" + i + "</b>", Level.INFO, className);
        } catch (SQLException ex) {
            System.out.println(" getTableCount() fail" + ex);
            MelsaFenManager.piu_logger.Log("getTableCount() failed <br>" + ex, Level.SEVERE, className);
        }

        System.out.println(" get table count " + i);
        return i;
    }

     /**
      * Reads max(GENERAL_COUNTER) from the table in dbSchema, the name concatenated into the SQL
      * as given. -1 means the query failed; an empty table yields SQL NULL, which getInt reads as
      * 0.
      */
     public int getLastSdcReceipt(String table) {
        int last = -1;
        try {

            String sql = "select max(GENERAL_COUNTER) from " + dbSchema + "." + table + "";
            System.out.println(table + ": getLastSdcReceipt() " + sql);
            MelsaFenManager.piu_logger.Log("sdc device data sql <b>" + sql + "</b>", Level.INFO, className);
            ResultSet rs = stat.executeQuery(sql);
            while (rs.next()) {
                last = rs.getInt(1);
            }
            rs.close();
            MelsaFenManager.piu_logger.Log("sdc device data last id table: <b>" + table + "</b>: " + last, Level.INFO, className);
        } catch (SQLException ex) {
            System.err.println(table + ": getLastReceipt() " + ex);
            MelsaFenManager.piu_logger.Log("sdc device data FAILED last id table: <b>" + table + "</b>: <br>" + ex, Level.INFO, className);
        }
        return last;
    }
    
     /**
      * Same as getLastSdcReceipt but over ID_RECEIPT; failures are logged at INFO like successes.
      */
     public int getLastSdcSYNCReceipt(String table) {
        int last = -1;
        try {

            String sql = "select max(ID_RECEIPT) from " + dbSchema + "." + table + "";
            System.out.println(table + ": getLastSdcSYNCReceipt() " + sql);
            MelsaFenManager.piu_logger.Log("sync "+table+" sql <b>" + sql + "</b>", Level.INFO, className);
            ResultSet rs = stat.executeQuery(sql);
            while (rs.next()) {
                last = rs.getInt(1);
            }
            rs.close();
            MelsaFenManager.piu_logger.Log("sync "+table+"  last id table: <b>" + table + "</b>: " + last, Level.INFO, className);
        } catch (SQLException ex) {
            System.err.println(table + ": getLastReceipt() " + ex);
            MelsaFenManager.piu_logger.Log("sync "+table+"  FAILED last id table: <b>" + table + "</b>: <br>" + ex, Level.INFO, className);
        }
        return last;
    }

    /**
     * Derives the column from the table name and always uses the app schema, not dbSchema:
     * "INVOICE" gives select max(id_INVOICE) from app.INVOICE, while BON_PROFORMA is special-cased
     * to id_PROFORMA. Returns -1 on SQL error and 0 for an empty table.
     */
    public int getLastReceipt(String table) {
        int last = -1;
        try {

            String sql = "select max(id_" + table + ") from app." + table + "";
            if (table.equals("BON_PROFORMA")) {
                sql = "select max(id_PROFORMA) from app." + table + "";
            }
            System.out.println(table + ": getLastReceipt() " + sql);
            MelsaFenManager.piu_logger.Log("getLastReceipt() table count <b>" + sql + "</b>", Level.INFO, className);
            ResultSet rs = stat.executeQuery(sql);
            while (rs.next()) {
                last = rs.getInt(1);
            }
            rs.close();
            MelsaFenManager.piu_logger.Log("getLastReceipt() last id table: <b>" + table + "</b>: " + last, Level.INFO, className);
        } catch (SQLException ex) {
            System.err.println(table + ": getLastReceipt() " + ex);
            MelsaFenManager.piu_logger.Log("getLastReceipt() FAILED last id table: <b>" + table + "</b>: <br>" + ex, Level.INFO, className);
        }
        return last;
    }

    /**
     * Runs any SQL text on a fresh Statement and reports whether it took effect. Errors are sorted
     * by their lowercased text: messages containing duplicate, double or already exists count as
     * success, so re-running an insert or creating an existing object returns true; a missing
     * schema returns false with a WARNING, and any other error returns false at SEVERE.
     */
    public boolean executeQuery(String sql) {
        boolean executed = false;

        try {            
            System.out.println("EXECUTING " + sql);
            MelsaFenManager.piu_logger.Log("executeQuery() EXECUTING<br>" + sql, Level.INFO, className);
            conn.createStatement().execute(sql);
            System.out.println("EXECUTED SUCCESSFULLY ");
            executed = true;
            MelsaFenManager.piu_logger.Log("executeQuery() EXECUTED SUCCESSFULLY ", Level.INFO, className);
        } catch (SQLException e) {
            String error = ("" + e).toLowerCase();
            System.out.println("xxxx " + error);

            if (error.contains("duplicate") || error.contains("double") || error.contains("already exists")) {
                // data or object already present: treated as success
                executed = true;
                System.out.println("muri catch: SUCCESS  ");
                MelsaFenManager.piu_logger.Log("executeQuery() muri catch (duplicate || already exists)", Level.INFO, className);
            } else if (error.contains("schema") && error.contains("does not exist")) {
                System.out.println("DECISION FOR SCHEMA");
                MelsaFenManager.piu_logger.Log("executeQuery() muri catch SCHEMA<br> " + error, Level.WARNING, className);
                executed = false;
            } else {
                System.err.println("muri catch: EXECUTE FAILED \n" + e);
                MelsaFenManager.piu_logger.Log("executeQuery() muri catch EXECUTE FAILED <br> " + e, Level.SEVERE, className);
                executed = false;
            }

        }

        return executed;
    }

}
