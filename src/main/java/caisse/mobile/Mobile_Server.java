/*
 * Handles one client connection on its own thread. It reads lines from the socket until an "END"
 * line or the end of the stream, joins them, cleans them, and splits off a tracking id after
 * "<<<<". The message text then picks the path: list or status requests, PING and ERRORR are
 * wrapped in a Mobile_Cmd and appended to the shared Mobile_Monitor.queu2. A PROFORMA message is
 * first checked against that queue and against the status held in Mobile_Db, and may be answered
 * at once instead of queued. A reply written here closes the socket, while a queued command keeps
 * the socket so it can answer later.
 */
package caisse.mobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class Mobile_Server extends Thread {

        private Socket socket;
        // variable pour utiliser connection de modele
  Mobile_Db db;
        /**
         * The socket belongs to this handler until it is closed by replyClientFail or handed to a
         * Mobile_Cmd. db is read only on the PROFORMA path.
         */
        public Mobile_Server(Socket socket,Mobile_Db db) {
            this.socket = socket;
            this.db=db;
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
                
                String currentCommunication="\n Connexion avec le client : " + getIp;
                
                Mobile.textArea.append(currentCommunication);
                
                // préparation environnement pour la communication
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line="";
                String message="";
             
                // line starts as "", so the first pass adds nothing. Each later pass appends the
                // previous line with no separator, and the "END" line itself is never added. For
                // example, the lines "PING" and "END" give the message "PING".
                while((line!=null)&&(!line.equals("END"))){
                    message+=line;
                    line=in.readLine();
                    Mobile.textArea.append("LINE HARIMO:"+line);
                }
                // Cleaning runs before the "<<<<" split, so the tracking id is cleaned as well.
                message=cleanText2(message);
                System.out.println(" in "+message);
                 Mobile.textArea.append(message);
                String idtrack="";
                 try
                 {
                     // Text after the first "<<<<" becomes idtrack and the text before it stays as
                     // the message, so "GETSTATUS<<<<42" gives "GETSTATUS" and "42". With no
                     // "<<<<", the index 1 throws, the catch only logs, and idtrack stays "".
                     idtrack=message.split("<<<<")[1];
                     message=message.split("<<<<")[0];
                 }
                 catch(Exception e)
                 {  System.out.println("nta id track yaje");}
                     
                 System.out.println("message ni:"+message);
                 System.out.println("idtrack ni:"+idtrack);
              
                    // These tests use contains and run before the PING, ERRORR and PROFORMA tests,
                    // so a message holding any of these words anywhere is handled here.
                    if (message!=null && (message.contains("ITEMS")||message.contains("DPT")||message.contains("TIERS")
                            ||message.contains("ACCESS")||message.contains("GETSTATUS")||message.contains("BLAH")
                            ||message.contains("GETTIMER")))
                 {                        
                        NetworkTracking track=new NetworkTracking(0, "", "", message, idtrack, getIp);
                        Mobile_Cmd rcmd=new Mobile_Cmd(message, socket,track);
                        // Only a GETSTATUS command can be refused as a duplicate here, and the
                        // "ARLEADY" answer goes out through the command itself.
                        boolean isNewQueProcess =checkIfProcessExist(rcmd);
                        if(isNewQueProcess)
                             Mobile_Monitor.queu2.add(rcmd);
                        else 
                            rcmd.replyClient("ARLEADY");
                 }
                 else if(message!=null && message.equals("PING"))
                {
                   // PING must match the whole message, and it is queued with no duplicate check.
                   NetworkTracking track=new NetworkTracking(0, "", "", message, "", getIp);
                   Mobile_Cmd rcmd=new Mobile_Cmd(message, socket,track);
                    Mobile_Monitor.queu2.add(rcmd);
                }
                else if(message!=null && message.contains("ERRORR"))
                {
                   NetworkTracking track=new NetworkTracking(0, "", "", message, "", getIp);
                   // The text after the first "#" is passed as the error detail. A message without
                   // "#" throws, and the outer catch answers "NOT GOOD FORMAT".
                   Mobile_Cmd rcmd=new Mobile_Cmd("ERRORR",message.split("#")[1],socket,track);
                    Mobile_Monitor.queu2.add(rcmd);
                }
                else if( message!=null && message.contains("PROFORMA"))
                {
                  try{
                    String rcmdAddress;
                       // Fields are split on "#": indexes 0 to 7 go to the Mobile_Cmd, index 5 is
                       // also the tracking key, and index 8 is the address used for the status
                       // lookup. Fewer than nine fields throw IndexOutOfBoundsException, which the
                       // catch below answers as "NOT GOOD FORMAT".
                       String sp1[]=message.split("#");
                       System.out.println("sp1[7]  "+sp1[7]);
                      rcmdAddress=sp1[8]!=null?sp1[8]:"";
                        System.out.println("banyoherejeho sp1[8]  "+sp1[8]);
                      NetworkTracking track=new NetworkTracking(0, "", "", message, sp1[5], getIp);
                      Mobile_Cmd rcmd=new Mobile_Cmd(sp1[0], sp1[1], sp1[2], sp1[3], sp1[4], sp1[5], sp1[6], sp1[7], socket,track);
                      
                      // A PROFORMA is refused with "ARLEADY" when a queue entry at or after
                      // currentQueuId has the same CMD and EXT_KEY.
                      boolean isNewQueProcess =checkIfProcessExistByExtKey(rcmd);
                      
                      if(isNewQueProcess)
                      {
                          // The stored status for this key and address picks the answer. "NEW"
                          // records a WAITING row and queues the command. Every other status gets
                          // an immediate reply shaped "#key::value::STATE::PS" and nothing is
                          // queued.
                          String status=db.getMobRespStatus(rcmd.EXT_KEY,rcmdAddress);
                          String response="";
                          
                          if(status.equals("NEW"))
                              {
                                db.insertMobResponse(rcmd.EXT_KEY, "NOT PROCESSED", "WAITING", rcmdAddress);
                                Mobile_Monitor.queu2.add(rcmd);
                              }
                           else if(status.contains("OPEN"))
                              {
                                  // An OPEN status carries the proforma value after "<<<>>>".
                                  // Without that separator, the index 1 throws and the catch below
                                  // answers "NOT GOOD FORMAT".
                                  String profo=status.split("<<<>>>")[1];
                                  System.out.print(Mobile.IS_BILLING_INVOICE+" is billing+++++"+profo);
                                  // The test is contains, not a prefix check, yet the first two
                                  // characters are always the ones removed. For example, "FG1234"
                                  // becomes "1234".
                                  if(Mobile.IS_BILLING_INVOICE && profo.contains("FG"))
                                  {
                                      System.out.println("profo:\t"+profo.substring(2));
                                      profo=profo.substring(2);
                                      
                                  }
                                 // For example, EXT_KEY "K1" with profo "1234" gives
                                 // "#K1::1234::OPEN::PS".
                                 response+="#"+rcmd.EXT_KEY+"::"+profo+"::OPEN::PS";
                                System.out.println("answer "+response);
                                 rcmd.replyClient(response);
                              }
                          
                            else if(status.contains("STOCK"))
                              {
                                // STOCK and METHADONE statuses both report 0, with the state words
                                // STOCK and DB_OUT_OF_DATE.
                                response="#"+rcmd.EXT_KEY+"::0::STOCK::PS";
                                 rcmd.replyClient(response);
                              }
                           
                             else if(status.contains("METHADONE"))
                              {
                                response="#"+rcmd.EXT_KEY+"::0::DB_OUT_OF_DATE::PS";
                                 System.out.println("System detected some out of date features, contact ishyiga support to update");
                                 rcmd.replyClient(response);
                              }
                             else
                              {
                                 // Any other status closes the connection with a message naming
                                 // that status.
                                 replyClientFail("UNKNOWN STATUS "+status, socket);
                              }
                      }
                      else
                          rcmd.replyClient("ARLEADY");
                      
                  }
                  catch(IndexOutOfBoundsException ne)
                  {
                      replyClientFail("NOT GOOD FORMAT "+ne, socket);
                  }

                   
                }
               
                else
                {
                    // An unrecognised message is answered and the socket closed, with nothing
                    // queued.
                    replyClientFail("Your Msg is not in an accepted format "+message, socket);
                 
                }
                  
            }catch(Exception e)
            {
                // Any other exception from the socket, the db or the queue also ends in a failure
                // reply and a closed socket.
                System.out.println(e);
                replyClientFail("NOT GOOD FORMAT "+e, socket);
            }

        }
        /**
         * Scans entries from Mobile_Monitor.currentQueuId to the end of queu2. It returns false if
         * any entry matches both CMD and EXT_KEY. The loop does not stop at the first match, so
         * each match is logged.
         */
        boolean checkIfProcessExistByExtKey(Mobile_Cmd rcmd)
        {
            boolean enter=true;
            for(int i=Mobile_Monitor.currentQueuId;i<Mobile_Monitor.queu2.size();i++)
            {
                if(Mobile_Monitor.queu2.get(i).CMD.equals(rcmd.CMD)&&
                        Mobile_Monitor.queu2.get(i).EXT_KEY.equals(rcmd.EXT_KEY) )
                {
                    enter=false;
                    System.out.println("CMD:"+Mobile_Monitor.queu2.get(i).CMD+" IRIMO:"+rcmd.CMD);
                    System.out.println("CMD:"+Mobile_Monitor.queu2.get(i).EXT_KEY+" IRIMO:"+rcmd.EXT_KEY);
                }
                
            }        
            return enter;
        }
        /**
         * Uses the same scan range, but a match counts only when the new command contains
         * GETSTATUS and an entry has exactly the same CMD. Every other command returns true.
         */
        boolean checkIfProcessExist(Mobile_Cmd rcmd)
        {
            boolean enter=true;
            for(int i=Mobile_Monitor.currentQueuId;i<Mobile_Monitor.queu2.size();i++)
            {
                
                  if( rcmd.CMD.contains("GETSTATUS") && Mobile_Monitor.queu2.get(i).CMD.equals(rcmd.CMD))
                 {  
                     enter=false;
                }
                
            }        
            return enter;
        }   
        
     /**
      * Writes one line, then closes the stream and the socket, which ends the connection. An
      * IOException on writing is only logged, and the finally block still closes the socket.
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
    /**
     * replaceAll takes a regex, hence "\\*" for a literal star. The apostrophe, ">>", "%" and "*"
     * become "_", and the listed escape sequences are removed. For example, "A'B>>C%" becomes
     * "A_B_C_".
     */
    String cleanText2(String txt){
        txt=txt.replaceAll("'", "_");
        
        txt= txt.replaceAll("\u00ef\u00bb\u00bf", "");
        txt=  txt.replaceAll("\u00ef\u00bb\u00bf\"", "");
        txt= txt.replaceAll(">>", "_");
    
        txt= txt.replaceAll("%", "_");
        
       txt= txt.replaceAll("\\*", "_");
         
               
        return txt;
    }
}
