/*
 * Starts a Derby network server on the local host address at Derby's default port, waits until it
 * answers, then turns on connection logging; the constructor blocks until then.
 */
package cmd.Display;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

public class StartServer {

    NetworkServerControl server;
    String ip;

    public StartServer() throws Throwable {
        this.server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
        ip = "" + InetAddress.getLocalHost();
        server.start(null);
        // Wait until the server answers before sending it commands.
        caisse.Import.StartServer.waitUntilAnswering(server);
        server.logConnections(true);
    }

}
