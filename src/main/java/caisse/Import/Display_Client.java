/*
 * Sends one line of text to a display server on port 5555 and returns the first line of its reply.
 */
package caisse.Import;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

public class Display_Client {

    static final int port = 5555;
    String employe = "";
    String serverName = "";

    public Display_Client(String serverName,String employe) {
        this.employe=employe;
        this.serverName=serverName;
    }
    
    /**
     * Any failure in name lookup, connection or reading is printed with the request and returns
     * "". A server that closes without replying gives null from readLine. The socket closes in
     * both cases.
     */
    public String sendRequest(String dataTosend) {
        try {
            System.out.println(dataTosend);
            InetAddress.getByName(serverName);
            try (Socket socket = new Socket(serverName, port)) {
                PrintStream out = new PrintStream(socket.getOutputStream());
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                out.println(dataTosend);
                String answer = in.readLine();  
                return answer;
            }
        } catch (Exception e) {
            System.err.println(dataTosend + e);
            return "";
        }
    }
}
