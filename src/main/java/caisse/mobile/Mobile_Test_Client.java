/*
 * Sends one sample PROFORMA request over a plain socket to port 4444 on localhost and prints the
 * first line of the reply. sendRequest opens a new socket for each call, writes the text plus a
 * line break, and blocks until one line comes back.
 */
package caisse.mobile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

public class Mobile_Test_Client {

     final static int port=4444;
     String employe="";
     String serverName="";
    public Mobile_Test_Client(String serverName,String employe)
    {
        this.employe=employe;
        this.serverName=serverName;
        
    }
    
      /**
       * Returns the first reply line, null if the server closes without sending one, or "" after
       * any exception.
       */
      public String sendRequest(String dataTosend)
    {
        String answer;
        try
        {

                System.err.println(dataTosend);
                InetAddress serveur = InetAddress.getByName(serverName);
                Socket socket=null;
                socket = new Socket(serveur, port);

               // sender
                 PrintStream out = new PrintStream(socket.getOutputStream());
                // receiver
                 BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // dialogue
                 out.println(dataTosend);
                 answer=in.readLine();
                 return answer;
        }catch(Exception e)
        {
            System.err.println(dataTosend+e);
            return "";
        }
         
         
    }

    public static void main(String[] args) {

       Mobile_Test_Client client=new Mobile_Test_Client("localhost","kim");
       String cmd;
      
      for(int i=0;i<1;i++)
        
      {
         
        // The trailing "\nEND" supplies the END line the server waits for. The loop index is
        // placed inside the key field so each request carries a different key.
        cmd="PROFORMA#TABLE 7#NkokokoDAKORA#Admin#2015-09-10 02:25:00#9;sa4BARSTE100kkRVe5" +i+"in;2017-09-10 04:25:00;ALG0004002#GROSSISTE#BARSPRITE100;5;120.0;5::\nEND";
        System.out.println(client.sendRequest( cmd));
        System.out.println(i+"  "+new Date());
        
      }

    }
}
