package evat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class wake_Up_Bushali {
     public static String sendRequest1(String dataTosend, String serverIP, int port)
   {
       
       try {
           System.err.println("dataTosend " + dataTosend+" ");
       System.err.println("  serveur "+serverIP+" PORT "+port);
 String message = "";

      // socket à connecter au serveur
      try (Socket socket = new Socket(serverIP, port)) {

      // canal pour écrire vers serveur
      PrintStream out = new PrintStream(socket.getOutputStream());

      // canal pour lire depuis le serveur
      BufferedReader in = new BufferedReader(
                               new InputStreamReader(socket.getInputStream()));

      // envoi la requête
      out.println(dataTosend);

      // lire et afficher la reponse
      for (String line = ""; line != null; line = in.readLine())
        {
        message = message + line;
        }
    System.out.println("message " + message+" ");
           return message;
      }
        
    } catch (Exception e) {
           // Any error returns "".
           System.err.println(dataTosend+e);
           return "";

        }
}
    
}
