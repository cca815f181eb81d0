package melleVex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import ebm.sdc.rra2.RRA_RECEIVED_PACKAGE;

/**
 * The engine's answer to the wake-up question (ID_REQUEST_AWAKE): whether it may take sales now.
 * The questions go to the VSDC's socket in its protocol (tasklist), and to the VCIS's socket in
 * the cash registers' one (command#data#sender#message); the answer's data is given back.
 */
public class Rehustle_Response extends RRA_RECEIVED_PACKAGE {

    public Rehustle_Response(String recMsg, String data, String status) {
        super(recMsg, data, status);
    }

    /** Asks the engine on ip:port; null when it does not answer. */
    public static String sendRequestVCIS_Iport2(String cmd, String toSend, String mrc, String mac, String tin, String ip, int port) {
        // The request is cmd#data#tin#mrc@mac. Any # inside the data becomes a space so it cannot
        // add a field: a#b is sent as a b.
        return ask(cmd + "#" + toSend.replace("#", " ") + "#" + tin + "#" + mrc + "@" + mac, cmd, ip, port);
    }

    public static String sendRequestVSDC_Iport2(String tin, String ssn, String mrc, String mac, String cmd, String toSend, int port, String ip) {
        return ask("<tasklist><Tin_SDC>" + tin + "</Tin_SDC><Mrc_SDC>" + mrc + "</Mrc_SDC><Mac_SDC>" + mac + "</Mac_SDC><Serial_SDC>" + ssn
                + "</Serial_SDC><Cmd_SDC>" + cmd + "</Cmd_SDC><Data_SDC>" + toSend + "</Data_SDC></tasklist>", cmd, ip, port);
    }

    /**
     * Waits up to 10 s to connect and 60 s for a reply, and reads only the first line. Any
     * failure, timeouts included, gives null.
     */
    private static String ask(String request, String cmd, String ip, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, port), 10000);
            s.setSoTimeout(60000);
            // Auto-flush makes println push the request out before the read starts.
            PrintStream out = new PrintStream(s.getOutputStream(), true, "UTF-8");
            out.println(request);
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
            if (line == null) {
                return null;
            }
            return new RRA_RECEIVED_PACKAGE(cmd, "", "").getData(line);
        } catch (Exception ex) {
            return null;
        }
    }
}
