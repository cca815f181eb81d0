package cmd.ImportCmd;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

public class StartServer {

    NetworkServerControl server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
    String ip = "" + java.net.InetAddress.getLocalHost();

    /*
     * starts the Derby network server and logs incoming connections
     */
    public StartServer() throws Throwable {
        server.start(null);
        // Wait until the server answers before sending it commands.
        caisse.Import.StartServer.waitUntilAnswering(server);
        server.logConnections(true);
    }
}
