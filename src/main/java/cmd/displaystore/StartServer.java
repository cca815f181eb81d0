package cmd.displaystore;

import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;

public class StartServer {
    //Start Server

    NetworkServerControl server = new NetworkServerControl(InetAddress.getLocalHost(), NetworkServerControl.DEFAULT_PORTNUMBER);
    String ip = InetAddress.getLocalHost() + "";

    public StartServer() throws Throwable {
        // Start the server without a console writer
        server.start(null);
        // Wait until the server answers before sending it commands.
        caisse.Import.StartServer.waitUntilAnswering(server);
        server.logConnections(true);
    }
}
