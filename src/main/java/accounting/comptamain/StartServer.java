package accounting.comptamain;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Starts the Derby network server of the accounting on the local host address at port 1527.
 */
public class StartServer {

    NetworkServerControl server;

    public StartServer() throws Throwable {
        server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
        server.start(null);
        // Wait until the server answers before sending it commands.
        caisse.Import.StartServer.waitUntilAnswering(server);
        server.logConnections(true);
    }
}
