/*
 * Opens a TCP server socket on the given port and serves clients one at a time on a single
 * background thread. The constructor binds the port and starts that thread. umvaSocket accepts a
 * client, reads every line until the client stops sending, replies with a single space and closes
 * the connection. Progress and errors are appended to the supplied JTextArea, including from the
 * background thread.
 */
package melleVex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class FunguraThread {

    ServerSocket serverSocket;
    int PORT = 0;
    Socket socket = null;
    int numberOfRequest = 0;
    JTextArea text;

    public FunguraThread(int PORT, JTextArea text) {

        this.PORT = PORT;
        this.text = text;
        try {
            System.out.println("PORT:" + PORT);
            
            text.append("\n LISTENING TO PORT " + PORT);
            // The port is bound before the thread starts, so a port clash shows up here as an
            // IOException and no listener thread is created.
            serverSocket = new ServerSocket(PORT);
            java.lang.Thread t = new java.lang.Thread(new java.lang.Runnable() {
                @Override
                public void run() {
                    umvaSocket(serverSocket);
                }
            });
            t.start();
        } catch (IOException e) {
            // A port clash is recognised by matching the exception text.
            if(e.toString().contains("Address already in use")){
                JOptionPane.showMessageDialog(null, "PORT AREADY IN USE!\n YOU SHOULD LOGIN WITH DIFFERENT USER AND SELECT NEXT PORT");
            }
            System.out.println("YAMENEKEYE KURI" + e);
        }
    }
         void umvaSocket(ServerSocket s) {
        System.out.println("kereya indi");
        try {
            while (true) {
                
                // socket is a field shared with the outer finally block, and each accept replaces
                // it.
                socket = s.accept();
                try {

                if (socket != null) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String xmlRecieved = "";
                    String receivedLine = "";
                    // Reading ends only when readLine returns null at end of stream, so a client
                    // must shut down its output before it waits for the reply. Line breaks are not
                    // kept in xmlRecieved.
                    while (receivedLine != null) {
                        xmlRecieved = xmlRecieved + receivedLine;
                        receivedLine = br.readLine();

                        System.out.println("ndi kwakira:" + (receivedLine));
                        System.out.println("ndi kwakira:" + (xmlRecieved));
                    }

                    java.io.OutputStream os = socket.getOutputStream();
                    java.io.OutputStreamWriter osw = new java.io.OutputStreamWriter(os);
                    java.io.BufferedWriter bw = new java.io.BufferedWriter(osw);
                    
                    String sendMessage = " ";
                    bw.write(sendMessage);
                    bw.flush();
                   
                }
                } catch (IOException ex) {
                    text.append("\n ERROR NI " + ex);
                } finally {
                    try {
                        // Closing in finally releases each connection even after a read error, so
                        // the loop goes on to the next client.
                        socket.close();
                    } catch (IOException e) {
                        System.err.println("gufunga socket" + e);
                    }
                }

            }
        } catch (IOException ex) {
            // Reached when accept itself fails, for example after the server socket is closed; the
            // loop then ends for good.
            text.append("\n ERROR NI " + ex);
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                System.err.println("gufunga socket" + e);
            }

        }

    }

}
