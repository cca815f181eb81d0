package caisse.Rebillivend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * Sends one stored request to the sales program's integration port and reads its one-line reply.
 */
public class SendXmlToSocket {

    /**
     * The request must end with the line marker the listener waits for; the reply is
     * semicolon-separated, or the error text when the port cannot be reached.
     */
    public static String sendToSocket2(String xml, String host, int port) {
        try (Socket socket = new Socket(host, port)) {
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            // The trailing newline is the line end the listener waits for before it replies.
            bw.write(xml + "\n");
            bw.flush();
            BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String res = br.readLine();
            // A connection closed without a reply line gives an empty string, not null.
            return res == null ? "" : res;
        } catch (IOException e) {
            System.out.println("sendToSocket2 " + host + ":" + port + " " + e);
            // Failures return the exception text in place of a reply.
            return "" + e;
        }
    }
}
