/*
 * Opens a listener on port 8888, waits for one connection, returns its first text line and closes
 * the listener, socket and reader.
 */
package evat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class Tuganire {

    public String onlyNum() throws IOException {

        String IPADRESS = "203.0.113.1";
        int port = 8888;

        try (ServerSocket ssumva = new ServerSocket(port);
             Socket ss = ssumva.accept();
             BufferedReader read = new BufferedReader(new InputStreamReader(ss.getInputStream()))) {
            // Returns null if the peer closes without sending a line.
            String line = read.readLine();
            System.out.println("Ndagufashe::" + line);
            return line;
        }
    }

}
