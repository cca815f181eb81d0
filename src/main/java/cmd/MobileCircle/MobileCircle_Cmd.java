/*
 * Holds one client request read from a socket: either a bare command word, or a delivery-note
 * request whose lot list is parsed into per-lot records. The open socket and a NetworkTracking
 * record travel with it. The server adds instances to MobileCircle_Monitor.queu2. replyClient
 * records the answer on the tracking object, writes it as one line and closes the socket, so an
 * instance can answer only once.
 */
package cmd.MobileCircle;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.LinkedList;

public class MobileCircle_Cmd {

    /**
     * Header fields of a delivery-note request; the three-argument constructor leaves them all at
     * zero or null, and leaves list null as well.
     */
    int id_BON_LIVRAISON, supplier_invoice_number;
    String NAME_FRSS;
    String EMPLOYE;
    String HEURE;
    String DEVISE;
    String TIN, CMD, EXT_KEY, LOT_LIST, MRC, REFERENCE;
    LinkedList<List_Cmd> list;// liste des lots dans la livraison
    private Socket socket;
    NetworkTracking track;
    double TOTAL;
    double CASH;
    double CREDIT;
    double TVA;

    /**
     * Used for bare commands such as PING, FRSS, ITEMS, DPT or ACCESS messages; only the command
     * text, socket and tracking record are kept.
     */
    public MobileCircle_Cmd(String CMD, Socket socket, NetworkTracking track) {
        this.CMD = CMD;
        this.socket = socket;
        this.track = track;

    }

    /**
     * Arguments follow the order of the server's '#'-separated fields, with socket and tracking
     * appended; any malformed lot makes this constructor throw.
     */
    public MobileCircle_Cmd(String CMD, String NAME_FRSS, int id_BON_LIVRAISON, String EMPLOYE, String HEURE, String DEVISE, String TIN, double TOTAL, double CASH, double CREDIT, double TVA, String REFERENCE, String EXT_KEY, String LOT_LIST, String MRC, int supplier_invoice_number, Socket socket, NetworkTracking track) {
        this.id_BON_LIVRAISON = id_BON_LIVRAISON;
        this.NAME_FRSS = NAME_FRSS;
        this.EMPLOYE = EMPLOYE;
        this.HEURE = HEURE;
        this.DEVISE = DEVISE;
        this.TIN = TIN;

        this.TOTAL = TOTAL;

        this.CMD = CMD;
        this.EXT_KEY = EXT_KEY;
        this.LOT_LIST = LOT_LIST;

        this.MRC = MRC;
        this.REFERENCE = REFERENCE;
        this.socket = socket;
        this.track = track;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        this.TVA = TVA;
        this.supplier_invoice_number=supplier_invoice_number;

        list = new LinkedList<>();

        // lots séparés par "::", champs d'un lot séparés par ";"
        String[] sp = LOT_LIST.split("::");
        // An empty LOT_LIST still splits into one empty element, so sp.length is at least 1 and
        // parsing that element throws NumberFormatException.
        System.out.println("------------sp[] ----------" + sp.length);
        if (sp.length > 0) {

            List_Cmd l;
            String[] lot1;

            for (int i = 0; i < sp.length; i++) {
                // Each lot needs at least ten ';' fields and field 6 is never read, e.g.
                // "5;A;B;X;10;8;z;2.5;C1;D1" gives product 5, start quantity 10, live quantity 8,
                // cost price 2.5, code C1 and depot D1.
                lot1 = sp[i].split(";");
                l = new List_Cmd(Integer.parseInt(lot1[0]), Integer.parseInt(lot1[4]), Integer.parseInt(lot1[5]), lot1[1], lot1[2], lot1[3], lot1[8], lot1[9], Double.parseDouble(lot1[7]));
                list.add(l);
            }

        }

        System.out.println("kkkkkkkkkkkkk " + list.size());

    }

    /**
     * SENT_TRACKING is set before writing, so the answer is recorded even if the write fails; the
     * finally block closes the socket on every path.
     */
    public void replyClient(String answer) {
        track.SENT_TRACKING = answer;//tracking de reponses envoyées
        try {
            PrintStream out = null;
            out = new PrintStream(socket.getOutputStream());
            out.println(answer);
            out.close();
        } catch (IOException ex) {
            System.out.println("replyClient" + ex);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable t) {
                System.out.println("     Throwable    " + t);
            }
        }
    }

    /**
     * One lot of the delivery, filled from the ';' fields of a single lot entry.
     */
    class List_Cmd {

        int ID_PRODUCT;
        int QTY_START;
        int QTY_LIVE;
        String ID_LOT;
        String ID_LOTS;
        String DATE_EXP;
        String CODE_LOT;
        String DEPOT;
        double PRIX_REVIENT;

        public List_Cmd(int ID_PRODUCT, int QTY_START, int QTY_LIVE, String ID_LOT, String ID_LOTS, String DATE_EXP, String CODE_LOT, String DEPOT, double PRIX_REVIENT) {
            this.ID_PRODUCT = ID_PRODUCT;
            this.QTY_START = QTY_START;
            this.QTY_LIVE = QTY_LIVE;
            this.ID_LOT = ID_LOT;
            this.ID_LOTS = ID_LOTS;
            this.DATE_EXP = DATE_EXP;
            this.CODE_LOT = CODE_LOT;
            this.DEPOT = DEPOT;
            this.PRIX_REVIENT = PRIX_REVIENT;
        }

    }
}
