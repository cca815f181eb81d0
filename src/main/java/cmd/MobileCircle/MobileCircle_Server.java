/*
 * Handles one client connection on its own thread. It reads lines until "END" or end of stream,
 * cleans the joined text with Circle_db.cleanText2, strips a tracking suffix after "<<<<" and
 * dispatches on the command. Bare commands are wrapped in a MobileCircle_Cmd and queued in
 * MobileCircle_Monitor.queu2 with the socket left open for whoever answers. Delivery-note messages
 * are parsed into a full MobileCircle_Cmd and, depending on the database status, queued or
 * answered at once. Unknown messages and any exception get a failure line, and the socket is
 * closed.
 */
package cmd.MobileCircle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class MobileCircle_Server extends Thread {

    private Socket socket;
    Circle_db db;

    public MobileCircle_Server(Socket socket, Circle_db db) {
        this.socket = socket;
        this.db = db;

    }

    @Override
    public void run() {

        traitements();

    }

    public void traitements() {

        try {

            // Built from InetAddress.toString, so the text is the host name, if known, then '/'
            // and the address.
            String getIp = "" + socket.getInetAddress();

            System.out.println("Connexion avec le client : " + getIp);
            String currentCommunication = "\n Connexion avec le client : " + getIp + "\n";
            MobileCircle.textArea.append(currentCommunication);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));
            String line = "";
            String message = "";

            // line starts empty, so the first pass adds nothing; each line is appended only on the
            // next pass, so the "END" line and the null at end of stream are never added, and
            // lines are joined without separators.
            while (line != null && !line.equals("END")) {
                message += line;
                line = in.readLine();
                MobileCircle.textArea.append(" LINE HARIMO:" + line);

            }

            message = Circle_db.cleanText2(message);
            System.out.println(" in clean " + message);
            MobileCircle.textArea.append("\n CLEAN:" + message);

            // PING<<<<47-
            String idtrack = "";
            // Without "<<<<" the [1] index throws before message is reassigned, so message keeps
            // its full text and idtrack stays empty.
            try {
                idtrack = (message.split("<<<<")[1]);
                message = (message.split("<<<<")[0]);
            } catch (Exception e) {
                System.out.println("nta id track yaje " + e);
            }

            System.out.println("message ni:" + message + "sms");
            System.out.println("idtrack ni:" + idtrack);

            // The first four commands must match exactly, while ACCESS and BON_LIVRAISON need only
            // appear in the text; a message containing both goes to the ACCESS branch because it
            // is tested first.
            if (message != null && message.equals("PING")) {
                // The client address goes into the EMPLOYE field, and the received message into
                // RECEIVED_TRACKING.
                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(message, socket, track);
                MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

            } else if (message != null && message.equals("FRSS")) {

                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(message, socket, track);
                MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

            } else if (message != null && message.equals("ITEMS")) {
                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(message, socket, track);
                MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

            } else if (message != null && message.equals("DPT")) {

                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(message, socket, track);
                MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

            } else if (message != null && message.contains("ACCESS")) {
                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(message, socket, track);
                MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

            } else if (message != null && message.contains("BON_LIVRAISON")) {

                //CMD#NAME_FRSS#id_BON_LIVRAISON#EMPLOYE#HEURE#DEVISE#TIN#TOTAL#CASH#CREDIT#TVA#REFERENCE#EXT_KEY#LOT_LIST#MRC#SUPPLIER_INVOICE
                NetworkTracking track = new NetworkTracking(0, "", "", message, "", getIp);

                // At least sixteen fields are needed; split drops trailing empty fields, so an
                // empty last field also makes the prints below throw, which reaches the outer
                // catch.
                String[] sp = message.split("#");
                System.out.println("--CMD----sp[0]-----" + sp[0]);
                System.out.println("--NAME_FRSS----sp[1]-----" + sp[1]);
                System.out.println("--id_BON_LIVRAISON----sp[2]-----" + sp[2]);
                System.out.println("--EMPLOYE----sp[3]-----" + sp[3]);
                System.out.println("--HEURE----sp[4]-----" + sp[4]);
                System.out.println("--DEVISE----sp[5]-----" + sp[5]);
                System.out.println("--TIN----sp[6]-----" + sp[6]);
                System.out.println("--TOTAL----sp[7]-----" + sp[7]);
                System.out.println("--CASH----sp[8]-----" + sp[8]);
                System.out.println("--CREDIT----sp[9]-----" + sp[9]);
                System.out.println("--TVA----sp[10]-----" + sp[10]);
                System.out.println("--REFERENCE----sp[11]-----" + sp[11]);
                System.out.println("--EXT_KEY----sp[12]-----" + sp[12]);
                System.out.println("--LOT_LIST----sp[13]-----" + sp[13]);
                System.out.println("--IP----sp[14]-----" + sp[14]);
                System.out.println("--SUPPLIER INVOICE----sp[15]-----" + sp[15]);

                // A non-numeric id, amount or invoice number throws NumberFormatException here, as
                // does a malformed lot inside the constructor; field 14 becomes MRC and is reused
                // below as part of the status key.
                MobileCircle_Cmd rCmd = new MobileCircle_Cmd(sp[0], sp[1], Integer.parseInt(sp[2]), sp[3], sp[4], sp[5], sp[6], Double.parseDouble(sp[7]), Double.parseDouble(sp[8]), Double.parseDouble(sp[9]), Double.parseDouble(sp[10]), sp[11], sp[12], sp[13], sp[14], Integer.parseInt(sp[15]),socket, track);

                db.checkIfBLExist(rCmd);

                // The status is looked up by EXT_KEY together with field 14.
                String status = db.getMobRespStatus(rCmd.EXT_KEY, sp[14]);

                String response = "";

                // A NEW request is first recorded as WAITING, then queued, so its socket stays
                // open until the queued command is answered.
                if (status.equals("NEW")) {

                    db.insertMobResponse(rCmd.EXT_KEY, "NOT PROCESSED", "WAITING", sp[14]);

                    MobileCircle_Monitor.queu2.add(rCmd);// add a Cmd into Buffer

                } else if (status.contains("OPEN")) {
                    System.out.println("status       " + status);

                    // For a status such as "OPEN::abc<<<>>>xyz" the client receives "abc"; without
                    // "<<<>>>" or "::" the index access throws and the outer catch sends the
                    // failure text.
                    String[] split = status.split("<<<>>>");
                    System.err.println("split[0] " + split[0]);
                    System.err.println("split[1] " + split[1]);

                    String profo = split[1];
                    System.out.println("answer " + response);
                    rCmd.replyClient(split[0].split("::")[1]);

                } else if (status.contains("ERROR")) {

                    // A status that is not NEW and contains neither OPEN nor ERROR gets no reply
                    // here, and the socket is left open.
                    rCmd.replyClient(status);
                }

            } else {
                replyClientFail("Your Msg is not in an accepted format " + message, socket);

            }
        } catch (Exception e) {
            // Any exception from reading, splitting, number parsing or the database calls ends
            // here, so the client receives the exception text.
            System.err.println(e);
            replyClientFail("Your Msg is not in an accepted format " + e, socket);
        }

    }

    /**
     * Works like MobileCircle_Cmd.replyClient but records no tracking; closing the PrintStream
     * closes the socket's output stream, and the finally block closes the socket itself.
     */
    public void replyClientFail(String answer, Socket socket) {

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

}
