/*
 * Holds one command received from a mobile client and answers it over that client's socket. The
 * constructors differ in what they fill in: a bare command, a command with a data string, or an
 * order whose listing text is parsed into List_Cmd lines. One order constructor also parses cash
 * and credit amounts and builds EXT_KEY; it takes no socket. replyClient records the answer in the
 * shared NetworkTracking, writes it to the socket and then closes the socket, so a command can be
 * answered only once.
 */
package caisse.mobile;

import caisse.Import.DbHandler;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedList;

public class Mobile_Cmd {
    String TIN; 
    String NAME_CLIENT; 
    String PLACE; 
    String SENDER; 
    String SENT_TIME;
    String CMD; 
    String EXT_KEY; 
    String DATA; 
    String TARIF;
    String IDMRC;
    String MRC; 
    String REFERENCE;
    String DEPOT;
    /**
     * Holds one entry per "::"-separated item that parsed. Items that fail are reported in
     * Mobile.textArea and left out, so the list can be shorter than the listing.
     */
    LinkedList<List_Cmd> list;
    private Socket socket;
    NetworkTracking track; 
    double CASH, CREDIT;
    
    
    public Mobile_Cmd(String CMD, String DATA, Socket socket, NetworkTracking track) {
        this.CMD = CMD;
        this.DATA = DATA;
        this.socket = socket;
        this.track = track;
    }
    
     public Mobile_Cmd(String CMD, Socket socket, NetworkTracking track) {
        this.CMD = CMD;
        this.socket = socket;
        this.track = track;
    }
     
    public Mobile_Cmd(String CMD, String NAME_CLIENT, String PLACE, 
                       String SENDER, String SENT_TIME, String EXT_KEY, String TARIF, String listing, Socket socket, NetworkTracking track) {     
        this.NAME_CLIENT = NAME_CLIENT;
        this.PLACE = PLACE;
        this.SENDER = SENDER;
        this.SENT_TIME = SENT_TIME;
        this.CMD = CMD;
        this.EXT_KEY = EXT_KEY;
        this.TARIF = TARIF;
        this.socket = socket;
        this.track = track;
        list = new LinkedList<>();
        // Items are separated by "::" and fields by ";" in the order id;quantity;price;div;bla.
        // For example, "A1;2;150.5;1;x::B2;1;80;1;y" yields two List_Cmd entries.
        String[] listo = listing.split("::");

        for (int i = 0; i < listo.length; i++) {
            String[] sp = listo[i].split(";");
            try {
                // A missing field throws ArrayIndexOutOfBoundsException and a non-number throws
                // NumberFormatException. Catching Throwable drops only the bad item and keeps the
                // rest.
                list.add(new List_Cmd(sp[0], Double.parseDouble(sp[1]), Double.parseDouble(sp[2]), Integer.parseInt(sp[3]), sp[4]));

            } catch (Throwable ne) {
                Mobile.textArea.append(" \n ERROR CMD MESSAGE ID_INVOICE "+ne);
            }

        }
    } 
    
    public Mobile_Cmd(String IDMRC, String NAME_CLIENT,
            String SENDER, String MRC, String REFERENCE, String listing, String cash, String credit, String DEPOT, NetworkTracking track) {
       
        this.NAME_CLIENT = NAME_CLIENT;     
        this.SENDER = SENDER; 
        this.IDMRC = IDMRC;
        this.REFERENCE = DbHandler.cleanText(REFERENCE);
        this.MRC = MRC;
        this.track = track;       
        this.list = new LinkedList<>();
        // Example: IDMRC "12" and MRC "M7" give EXT_KEY "12<>M7".
        this.EXT_KEY = IDMRC + "<>" + MRC;
        // cash and credit are parsed without a catch, so a non-numeric value makes the constructor
        // throw.
        this.CASH = Double.parseDouble(cash);
        this.CREDIT = Double.parseDouble(credit);
        this.DEPOT = DEPOT;  
        
        String[] listo = listing.split("::");
        System.out.println("---------listo.length----------"+listo.length);
        for (String listo1 : listo) {
            String[] sp = listo1.split(";");
            System.out.println("---------sp----------"+Arrays.toString(sp));
            try {
                System.out.println("---------sp[0] "+ sp[0]);
                System.out.println("---------sp[1] "+ sp[1]);
                System.out.println("---------sp[2] "+ sp[2]);
                // Only four fields are read here, so a fifth field is ignored and bla stays null.
                list.add(new List_Cmd(sp[0], Double.parseDouble(sp[1]), Double.parseDouble(sp[2]), Integer.parseInt(sp[3])));

            } catch (Throwable ne) {
                Mobile.textArea.append(" \n ERROR CMD MESSAGE ID_INVOICE "+ne);
            }

        }
        System.out.println("---------list.length----------"+list.size());
    } 

    public void replyClient(String answer){
        
        PrintStream out;
         // The tracking field is set before writing, so it holds the answer even when the write
         // fails.
         track.SENT_TRACKING = answer; 
        try {
            
            out = new PrintStream(socket.getOutputStream());
            out.println(answer);
            out.close();
          
        } catch (IOException ex) {
            System.out.println("replyClient"+ ex);
             
        } finally{
              // This runs whether or not the write succeeded, so the socket is closed even when
              // getOutputStream throws.
              try {
                     if (socket != null){
                     socket.close();
                     }                
                } catch (Throwable e) {
                    System.out.println("     Throwable    "+ e);
                }        
        }        
    }
      
    /**
     * One order line: article id, quantity, unit price, div and an optional bla, which the
     * four-argument constructor leaves null.
     */
    class List_Cmd {
        String id_article ;
        double qte;
        double price;
        int div;
        String bla;
        
        
        public List_Cmd(String id_article, double qte, double price, int div) {
            this.id_article = id_article;
            this.qte = qte;
            this.price = price;
            this.div = div;
        }
        
        
        public List_Cmd(String id_article, double qte, double price, int div, String bla) {
            this.id_article = id_article;
            this.qte = qte;
            this.price = price;
            this.div = div;
            this.bla = bla;
        }
        
    }
    




}
