package accounting.comptamain;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Starts the Derby network server of the accounting on the local host address at port 1527.
 */
public class StartServer {

    NetworkServerControl server;

    public StartServer() throws Throwable {
        server = new NetworkServerControl(InetAddress.getLocalHost(), 1527);
        server.start(null);
        // Wait until the server answers before sending it commands.
        for (int attempt = 0; ; attempt++) {
            try {
                server.ping();
                break;
            } catch (Exception e) {
                if (attempt >= 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server.logConnections(true);
    }
}
