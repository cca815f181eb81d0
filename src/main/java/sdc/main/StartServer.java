/*
 * Starts a Derby network server on the local host at Derby's default port during construction,
 * waits until it answers, then turns on connection logging.
 */
package sdc.main;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

public class StartServer {

    NetworkServerControl server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
    String ip = "" + InetAddress.getLocalHost();

    public StartServer() throws Throwable {
        server.start(null);
        // Wait until the server answers before sending it commands.
        caisse.Import.StartServer.waitUntilAnswering(server);
        server.logConnections(true);
    }
}
