/*
 * Opens a socket to the VSDC and writes one tasklist XML line holding the seller's TIN, MAC and
 * serial from the RRA_SDC_SOFT, the MRC, the command and the data. It returns the first line
 * answered. Failures come back as an E status with E01 data instead of an exception, so callers
 * parse one answer format.
 */
package ebm.sdc.rra2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one command to the VSDC's socket and reads its one-line answer.
 */
public class RRA_CLIENT {

    public static int timeOut = 60000;
    public String server, employe;

    public RRA_CLIENT(String server, String employe) {
        this.server = server;
        this.employe = employe;
    }

    public static String sendRequestIport2(String cmd, String data, String mrc, int port, String ip, RRA_SDC_SOFT soft) {
        try (Socket s = new Socket()) {
            // Connecting waits at most 10 seconds. After that, each read waits timeOut
            // milliseconds, and a read timeout ends in the catch as an E01 answer.
            s.connect(new InetSocketAddress(ip, port), 10000);
            s.setSoTimeout(timeOut);
            PrintStream out = new PrintStream(s.getOutputStream(), true, "UTF-8");
            out.println("<tasklist><Tin_SDC>" + soft.TIN2 + "</Tin_SDC><Mrc_SDC>" + mrc + "</Mrc_SDC><Mac_SDC>" + soft.MAC + "</Mac_SDC><Serial_SDC>" + soft.SERIAL
                    + "</Serial_SDC><Cmd_SDC>" + cmd + "</Cmd_SDC><Data_SDC>" + data + "</Data_SDC></tasklist>");
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
            // A connection closed before any line arrives gives E01 with no detail.
            return line == null ? "<STATUS>E</STATUS><DATA>E01</DATA>" : line;
        } catch (Exception ex) {
            return "<STATUS>E</STATUS><DATA>E01 " + ex + "</DATA>";
        }
    }
}
