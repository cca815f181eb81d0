/*
 * Starts an Apache Derby network server on the local host's address at Derby's default port. It
 * then blocks until the server answers pings, and only after that turns on connection logging. The
 * constructor throws if the server never answers; ip keeps the local address as InetAddress prints
 * it, host name and address together.
 */
package caisse.Import;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

public class StartServer {

    NetworkServerControl server;
    String ip;

    public StartServer() throws Throwable {
        server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
        ip = "" + InetAddress.getLocalHost();

        server.start(null);
        waitUntilAnswering(server);
        server.logConnections(true);

    }

    /** Waits until the server answers (up to about five seconds) before it is sent commands. */
    public static void waitUntilAnswering(NetworkServerControl server) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                server.ping();
                return;
            } catch (Exception e) {
                // Attempts 0 to 50 give 51 pings with a 100 ms pause after each failure; the
                // exception from the last failed ping is rethrown.
                if (attempt >= 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
