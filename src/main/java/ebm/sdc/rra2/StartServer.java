/*
 * Starts a Derby network server on this host's address at the default port when constructed, then
 * turns on connection logging. The field initializers may throw, which the constructor's throws
 * Throwable allows.
 */
package ebm.sdc.rra2;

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
