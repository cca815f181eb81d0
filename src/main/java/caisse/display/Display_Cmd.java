/*
 * Keeps one incoming command message together with the socket it arrived on. The constructor
 * copies the header strings and parses the listing text into List_Cmd entries. replyClient then
 * sends a single answer line back over that socket.
 */
package caisse.display;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Display_Cmd {

    String TIN;
    String NAME_CLIENT;
    String PLACE;
    String SENDER;
    String SENT_TIME;

    String CMD;
    LinkedList<List_Cmd> list;
    Socket socket;

    public Display_Cmd(String CMD, String NAME_CLIENT, String PLACE, String SENDER, String SENT_TIME, String listing, Socket socket) {
        this.NAME_CLIENT = NAME_CLIENT;
        this.PLACE = PLACE;
        this.SENDER = SENDER;
        this.SENT_TIME = SENT_TIME;
        this.CMD = CMD;

        this.socket = socket;
        // each line is "id;qte;price;name", lines separated by "::"
        list = new LinkedList<List_Cmd>();
        System.out.println("---------listing----------" + listing);
        String listo[] = listing.split("::");
        System.out.println("---------listo.length----------" + listo.length);

        // Each entry is parsed on its own, so a bad entry is skipped and the rest still load. For
        // example "3;2;1.5;Tea::x;1;2;Cake" yields one item: Tea, with quantity 2 at price 1.5.
        for (int i = 0; i < listo.length; i++) {
            String sp[] = listo[i].split(";");
            System.out.println("---------sp----------" + sp);
            try {
                System.out.println("sp[0] " + sp[0]);
                System.out.println("sp[1] " + sp[1]);
                System.out.println("sp[2] " + sp[2]);
                System.out.println("sp[3] " + sp[3]);
                // Fewer than four parts or a non-numeric field throws here, and the error is
                // appended to Display.textArea. An empty listing splits into one empty entry, so
                // the list stays empty and one error is shown.
                list.add(new List_Cmd(Integer.parseInt(sp[0]), Double.parseDouble(sp[1]), Double.parseDouble(sp[2]), sp[3]));
            } catch (Throwable ne) {
                Display.textArea.append(" \n ERROR CMD MESSAGE ID_INVOICE " + ne);
            }
        }
    }

    public void replyClient(String answer) {
        try {
            PrintStream out = new PrintStream(socket.getOutputStream());
            out.println(answer);
            // Closing the PrintStream also closes the socket's output stream and with it the
            // socket, so only the first call can reach the client; later calls fail and are
            // logged.
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(Display_Cmd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Non-static inner class holding one parsed listing entry.
     */
    class List_Cmd {

        int id_article;
        double qte;
        double price;
        String name;

        public List_Cmd(int id_article, double qte, double price, String name) {
            this.id_article = id_article;
            this.qte = qte;
            this.price = price;
            this.name = name;
        }
    }
}
