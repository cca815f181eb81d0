package cmd.ImportCmd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Client of the tax device (SDC) that serves this machine: asks it for the purchases and imports
 * declared to the tax office and tells it what became of them.
 */
public class RRA_CLIENT {

    /**
     * MAC stays "" when the local interface or its hardware address cannot be read, and settings()
     * then looks up the empty string.
     */
    public String MAC = "", mrc = "";
    String sdcHost;
    int port = 0;

    /** The device host is the SDC_IP stored for this machine's MAC address, else the database server. */
    public RRA_CLIENT(String server, String dbName) {
        sdcHost = server;
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            StringBuilder b = new StringBuilder();
            for (int i = 0; mac != null && i < mac.length; i++) {
                // Each byte becomes two uppercase hex digits with dashes between bytes, so bytes
                // 0x0A and 0x1B give "0A-1B".
                b.append(String.format("%02X%s", mac[i], i < mac.length - 1 ? "-" : ""));
            }
            MAC = b.toString();
        } catch (Throwable e) {
            System.err.println("RRA_CLIENT " + e);
        }
    }

    /** Reads the device host and port from the database of DbHandler (which Cashier opens after this client). */
    void settings() {
        // Only a null server passed to the constructor reaches this fallback.
        if (sdcHost == null) {
            sdcHost = DbHandler.server;
        }
        try (Connection c = DriverManager.getConnection("jdbc:derby://" + DbHandler.server + ":1527/" + DbHandler.dbName + ";" + MainWDS.derbyPwd)) {
            PreparedStatement ps = c.prepareStatement("select SDC_IP from APP.SDC_MRC where MAC_ADDRESS=?");
            ps.setString(1, MAC);
            ResultSet rs = ps.executeQuery();
            // An SDC_IP of three characters or fewer is ignored and the previous host is kept.
            if (rs.next() && rs.getString(1) != null && rs.getString(1).length() > 3) {
                sdcHost = rs.getString(1);
            }
            ps = c.prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE='port_sdc'");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A non-numeric value throws, which is caught below, so port stays 0 and every
                // request returns "".
                port = Integer.parseInt(rs.getString(1).trim());
            }
        } catch (Throwable e) {
            System.err.println("RRA_CLIENT " + e);
        }
    }

    /** Sends "TABLE;;data" as one line and returns the device's answer, "" when it cannot be reached. */
    public String sendRequestDefaultSimple(String table, String data) {
        // While port is not positive, the settings are read again on each request.
        if (port <= 0) {
            settings();
        }
        if (port <= 0) {
            return "";
        }
        try (Socket s = new Socket(sdcHost, port)) {
            // Each read waits at most 30 seconds, and a timeout lands in the catch and returns "".
            s.setSoTimeout(30000);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            out.println(table + ";;" + data);
            // Closing the output side marks the end of the request; the read loop below ends only
            // when the device closes its side.
            s.shutdownOutput();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            StringBuilder b = new StringBuilder();
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                // Lines are joined with no separator, so line breaks in the answer are lost.
                b.append(l);
            }
            return b.toString();
        } catch (Throwable e) {
            System.err.println("SDC " + table + " " + e);
            return "";
        }
    }
}
