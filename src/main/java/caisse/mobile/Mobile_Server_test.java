/*
 * Holds a connection handler like Mobile_Server but with no database and no text area, plus a main
 * that listens on port 4444. The handler joins lines until "END", splits off a "<<<<" tracking id,
 * and either queues the command on Mobile_Monitor.queu2 or writes a failure reply and closes the
 * socket. main creates a Mobile_Monitor and then loops forever, accepting connections. Each
 * connection is handed to a new Mobile_Server thread with a null database, not to this class's own
 * handler.
 */
package caisse.mobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mobile_Server_test extends Thread {

        /**
         * Port for main's server socket; Mobile_Test_Client connects to the same number.
         */
        final static int port=4444;
        private Socket socket;
        
        

        public Mobile_Server_test(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            this.traitements();
        }

        /**
         * Traitement.
         */
        public void traitements()
        {
            String getIp;
            try
            {
                getIp="" + socket.getInetAddress();
                System.out.println("Connexion avec le client : " + getIp );
                String currentCommunication;
                currentCommunication="\n Connexion avec le client : " + getIp;
    // préparation environnement pour la communication
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line="";
                String message="";
             
                // Lines are joined as in Mobile_Server, but no cleaning step follows, so
                // apostrophes, ">>", "%" and "*" pass through unchanged.
                while((line!=null)&&(!line.equals("END"))){
                    message+=line;
                    line=in.readLine();
                }
                System.out.println(" in "+message);
                String idtrack="";
                 try
                 {
                     // Without "<<<<", the index 1 throws, the catch only logs, and idtrack stays
                     // "".
                     idtrack=message.split("<<<<")[1];
                     message=message.split("<<<<")[0];
                 }
                 catch(Exception e)
                 {  System.out.println("nta id track yaje");}
                     
                 System.out.println("message ni:"+message);
                 System.out.println("idtrack ni:"+idtrack);
                
                boolean isNewQueProcess;
                    // These contains tests run first, so a PROFORMA message that also holds
                    // "ITEMS" or "DPT" is handled in this branch.
                    if (message!=null && (message.contains("ITEMS")||message.contains("DPT")||message.contains("TIERS")
                            ||message.contains("ACCESS")||message.contains("GETSTATUS")||message.contains("BLAH")
                            ||message.contains("GETTIMER")))
                 {                        
                        NetworkTracking track=new NetworkTracking(0, "", "", message, idtrack, getIp);
                        Mobile_Cmd rcmd=new Mobile_Cmd(message, socket,track);
                        // In this version, any queue entry with an identical CMD blocks the new
                        // command, not only GETSTATUS.
                        isNewQueProcess =checkIfProcessExist(rcmd);
                        if(isNewQueProcess)
                              Mobile_Monitor.queu2.add(rcmd);
                        else 
                            rcmd.replyClient("ARLEADY");
                 }
                 else if(message!=null && message.equals("PING"))
                {
                   NetworkTracking track=new NetworkTracking(0, "", "", message, "", getIp);
                   Mobile_Cmd rcmd=new Mobile_Cmd(message, socket,track);
                    Mobile_Monitor.queu2.add(rcmd);
                }
                else if(message!=null && message.contains("ERRORR"))
                {
                   NetworkTracking track=new NetworkTracking(0, "", "", message, "", getIp);
                   // A message without "#" throws here, and the outer catch answers "NOT GOOD
                   // FORMAT".
                   Mobile_Cmd rcmd=new Mobile_Cmd("ERRORR",message.split("#")[1],socket,track);
                    Mobile_Monitor.queu2.add(rcmd);
                }
                else if( message!=null && message.contains("PROFORMA"))
                {
                  try{
                       // Only eight fields are needed here (indexes 0 to 7), and there is no
                       // database status lookup.
                       String sp1[]=message.split("#");
                       System.out.println("sp1[7]  "+sp1[7]);
                      NetworkTracking track=new NetworkTracking(0, "", "", message, sp1[5], getIp);
                      Mobile_Cmd rcmd=new Mobile_Cmd(sp1[0], sp1[1], sp1[2], sp1[3], sp1[4], sp1[5], sp1[6], sp1[7], socket,track);
                      
                       // Duplicates are found by CMD alone, not EXT_KEY, and answered through
                       // replyClientFail, which closes the socket.
                       isNewQueProcess =checkIfProcessExist(rcmd);
                      
                      if(isNewQueProcess)
                          Mobile_Monitor.queu2.add(rcmd);
                      else
                          replyClientFail("ARLEADY", socket);
                  }
                  catch(IndexOutOfBoundsException ne)
                  {
                      replyClientFail("NOT GOOD FORMAT "+ne, socket);
                  }

                   
                }
                else
                {
                    replyClientFail("Your Msg is not in an accepted format "+message, socket);
                 
                }
                  
            }catch(Exception e)
            {
                System.out.println(e);
                replyClientFail("NOT GOOD FORMAT "+e, socket);
            }

        }
                
        /**
         * Returns false when any entry from currentQueuId onward has exactly the same CMD string.
         */
        boolean checkIfProcessExist(Mobile_Cmd rcmd)
        {
            boolean enter=true;
            for(int i=Mobile_Monitor.currentQueuId;i<Mobile_Monitor.queu2.size();i++)
            {
                
                 if(Mobile_Monitor.queu2.get(i).CMD.equals(rcmd.CMD))
                {  
                    enter=false;
                }
                
            }        
            return enter;
        }   
        
     /**
      * Writes one line and closes the stream and the socket. A write error is only logged, and the
      * socket is still closed in finally.
      */
     public void replyClientFail(String answer,Socket socket)
    {
      try
        {
            PrintStream out = new PrintStream(socket.getOutputStream());
            out.println(answer);
            out.close();
        
        }catch(IOException ex)
        {System.out.println("replyClient"+ex);        }
        finally
        {
            try{
            if (socket != null) {
        socket.close();
         }
            }catch(Throwable e)
            {System.out.println("     Throwable    "+e);}
        }
}
    public static void main(String []args){
       
       try {
           
           Mobile_Monitor mm=new Mobile_Monitor();
            ServerSocket socketServeur=new ServerSocket(port);
           
        // The loop never ends on its own. Each accepted socket gets its own thread, so one slow
        // client does not hold up the next accept. With a null database, a PROFORMA that reaches
        // Mobile_Server's status lookup ends in its outer failure reply.
        while(true)
            {
                Socket socketClient = null;
                socketClient = socketServeur.accept();
                // lancement de thread   留易帐胶卡/ 手机API（移动设备） : 电子信息系统/ EIS
                Mobile_Server t = new Mobile_Server(socketClient,null);
                t.start();
           
            }


       } catch (IOException ex) {
           // An IOException while opening the port or accepting ends main after logging.
           Logger.getLogger(Mobile_Server_test.class.getName()).log(Level.SEVERE, null, ex); } 
 }
    
}
