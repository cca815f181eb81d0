/*
 * Sends one text line over TCP to a named host on port 4444 and returns the first line the host
 * answers. Failures in host lookup, connecting or I/O are printed to standard error together with
 * the data, and the method then returns an empty string.
 */
package caisse.integration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

public class Mobile_Client {

  static final int port = 4444;
  String employe = "";
  String serverName = "";

  public Mobile_Client(String serverName, String employe) {
    this.employe = employe;
    this.serverName = serverName;
  }

/**
 * 
 * @param dataTosend
 * @return the first line answered by the server, or an empty string on failure
 */
  public String sendRequest(String dataTosend) {
    try {
      System.err.println(dataTosend);
      InetAddress serveur = InetAddress.getByName(serverName);
      try (Socket socket = new Socket(serveur, port)) {
        PrintStream out = new PrintStream(socket.getOutputStream());
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        out.println(dataTosend);
        // Blocks until the server sends a full line. If the server closes the connection first,
        // readLine gives null, and that null is returned instead of an empty string.
        String answer = in.readLine();
        return answer;
      }

    } catch (Exception e) {
      System.err.println(dataTosend + e);
    }
    return "";
  }
 
}
