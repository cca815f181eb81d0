/*
 * Represents one client command waiting in a queue, holding its socket and database. replyClient
 * sends an answer line on that socket and records the exchange in the tracking table through
 * SDC_DB.
 */
package sdc.main;

import java.io.PrintStream;
import java.net.Socket;
import java.util.Date;

public class RRA_COMMAND {

    String CMD, DATA, MSG, SENDER, KEY_INVOICE, TIME, TIN, R_TYPE, T_TYPE;
    int ID_INVOICE;
    Socket socket;
    SDC_DB db;

    public RRA_COMMAND(String cmd, String data, Socket clientSocket, SDC_DB db) {
        CMD = cmd;
        DATA = data;
        socket = clientSocket;
        this.db=db;
        // The construction time, as Date.toString text, becomes the key stored with the tracking
        // row.
        KEY_INVOICE = "" + new Date();
    }

    public void replyClient(String answer) {

        try {
            PrintStream out = new PrintStream(socket.getOutputStream());
            out.println(answer);
            String incoming = DATA;

            if (incoming != null) {
                // Caps the stored request at 400 characters, so a 1000-character payload is
                // tracked as its first 400.
                incoming = incoming.substring(0, Math.min(400, incoming.length()));
            }
            // Replies to MAXIDITEM, and replies to commands with a null CMD, are sent but not
            // tracked.
            if (CMD != null && !CMD.equals("MAXIDITEM")) {
                db.insertTrackRRA5(new RRA_TRACK(0, KEY_INVOICE, incoming, answer, CMD,
                        "" + socket.getInetAddress(), "" + SENDER), db.conn);
            }

        } catch (Throwable ex) {
            // A failure in either the write or the tracking insert is recorded as an error row
            // instead of being thrown. The socket is left open either way.
            SDC_DB.insertError2("replyClient" + answer, ex + "", db.conn, " ", " ", "VSDC", " ", " ",
                    "RRA_COMMAND", GuiSdc.version, "replyClient()");
        }
    }
}
