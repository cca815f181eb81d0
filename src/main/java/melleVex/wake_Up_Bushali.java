/*
 * Sends one line of text to a TCP server and collects everything the server sends back until it
 * closes the connection. Any failure is turned into an empty string.
 */
package melleVex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class wake_Up_Bushali {

    public static String sendRequest1(String dataTosend, String serverIP, int port) {

        Socket socket = null;
        try {
            System.err.println("dataTosend " + dataTosend + " ");
            System.err.println("  serveur " + serverIP + " PORT " + port);
            // Connecting happens here; an unknown host or a refused connection is caught below and
            // yields "".
            socket = new Socket(serverIP, port);

            PrintStream out = new PrintStream(socket.getOutputStream());
            BufferedReader in
                    = new BufferedReader(
                            new InputStreamReader(
                                    socket.getInputStream()));

            // println appends a line separator, which line-based servers need in order to see the
            // request as complete.
            out.println(dataTosend);

            // read until the server closes the connection
            String message = "";
            String line = "";
            // readLine strips line terminators, so the reply's lines are joined without
            // separators, for example "A\nB" gives "AB". Starting from "" means the first pass
            // adds nothing.
            while (line != null) {
                message = message + line;
                line = in.readLine();
            }
            System.out.println("message " + message + " ");
            return message;

        } catch (Exception e) {
            System.err.println(dataTosend + e);
            // Any exception yields "", so callers cannot tell a failure from an empty reply.
            return "";
        } finally {
            // Runs on both the success path and the failure path; errors while closing are
            // swallowed so the computed result still returns.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }

    }

}
