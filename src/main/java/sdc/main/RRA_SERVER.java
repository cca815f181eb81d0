/*
 * Serves one client socket on its own thread: it reads request text up to a closing tasklist tag
 * and hands it to RRA_COMMAND_XML, which answers over the same socket. The taxpayer id is copied
 * from db at construction, and each connection is printed and appended to GuiSdc.console.
 */
package sdc.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class RRA_SERVER extends Thread{

    private Socket socket;
    SDC_DB db;
    String  thisTin;
    public RRA_SERVER(Socket sock,     SDC_DB  db  ){ 
      this.socket = sock;
       this.db= db; 
        thisTin =db.tinDb;
     }

    public void run(){
        traitements();
    }   

    public void traitements(){   
     
        try { 
            String message = "";
       
            System.out.println("Connexion avec le client : "+socket.getInetAddress());
            String currentCommunication = "\n Connexion avec le client : "+socket.getInetAddress();
            GuiSdc.console =  GuiSdc.console+currentCommunication;
 
           BufferedReader in = new BufferedReader( new InputStreamReader( socket.getInputStream()));

           // read lines until the closing tasklist tag or end of stream
           String line = in.readLine();
           // Joins the lines and puts a newline before each one after the first; reading stops
           // after the line holding </tasklist>, so the client need not close its stream, or stops
           // at end of stream.
           while (line != null) {
               message = message + line;
               if (line.contains("</tasklist>")) {
                   break;
               }
               String next = in.readLine();
               line = next == null ? null : "\n" + next;
           }

            System.out.println(  "  =============================VSDC=====  INCOME ================  ");
            System.out.println(" message "+message );
           RRA_COMMAND_XML rcX = new RRA_COMMAND_XML(message );
           System.out.println(" hey   avant  "+db.queu.size());
           // getDevice receives the socket so it can reply; the db.queu sizes printed before and
           // after show how many entries it added.
           rcX.getDevice(socket,db,  thisTin );
           System.out.println(" hey  apres  "+db.queu.size());
           
        } catch (IOException e) {
            System.out.println(" danger    "+e);
        }
    }

}
