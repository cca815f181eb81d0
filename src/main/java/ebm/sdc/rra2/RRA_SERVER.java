/*
 * Handles one client socket on its own thread: it reads a request, checks it, and either queues an
 * RRA_COMMAND carrying the socket or writes an error back and closes the socket. Commands go onto
 * the queue of the shared RRA_SDC_SOFT. Two formats are accepted: a tagged one starting with a
 * VERSION_TIER tag, checked for token and version, and a plain one with '#'-separated fields.
 * Queued commands keep the socket open so whoever takes them from the queue can answer.
 */
package ebm.sdc.rra2;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

import javax.swing.JTextArea;

import sdc.main.GuiSdc;

public class RRA_SERVER extends Thread {

    Socket socket;
    JTextArea textArea;
    int myportIs;
    RRA_SDC_SOFT sdc_2;

    public RRA_SERVER(Socket socket, JTextArea textArea, int myportIs, RRA_SDC_SOFT sdc) {
        this.socket = socket;
        this.textArea = textArea;
        this.myportIs = myportIs;
        this.sdc_2 = sdc;
    }

    @Override
    public void run() {
        traitements();
    }

    public void traitements() {
        // Errors from reading or writing the socket and from number parsing end in the catch below
        // and are only shown in the text area.
        try {
            String currentCommunication = "\n myportIs:" + myportIs + " Call From : " + socket.getInetAddress();
            System.out.println("currentCommunication " + currentCommunication);
            textArea.append(currentCommunication);

            // receiving
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String message = in.readLine();
            // A tagged request can span lines; the first line alone is used when it already holds
            // the END marker.
            if (message.contains("<VERSION_TIER>")) {
                String line = "";
                if (!message.contains("<MSG>END</MSG>")) {
                    int index = 0;
                    // read further lines until the END marker arrives
                    while (index < 2000) {
                        message += "\n" + line;
                        line = in.readLine();
                        if (line.contains("<MSG>END</MSG>")) {
                            message += "\n" + line;
                            break;
                        }
                        System.out.println("line " + line);

                    }
                    index++;
                }

                String uniqueTOken = Igicu.getTagValue("TOKEN", message);
                String version = Igicu.getTagValue("VERSION_TIER", message);
                String SENDER = Igicu.getTagValue("SENDER", message);
                String CMD = Igicu.getTagValue("CMD", message);
                // Only a VERSION REQUEST is exempt from matching GuiSdc.version, and a SENDER of
                // WEB is accepted whatever its version. For example, a SEND RECEIPT with an old
                // version passes when SENDER is WEB.
                boolean zirahuye = true;
                if (!CMD.equals("VERSION REQUEST")) {
                    zirahuye = version.equals(GuiSdc.version);
                }
                if (SENDER.equals("WEB")) {
                    zirahuye = true;
                }
                System.out.println(zirahuye + " <VERSION_TIER>" + GuiSdc.version + "</VERSION_TIER>");

                // The token is checked first, so a wrong token is rejected even when the version
                // matches; the reply repeats the whole received message.
                if (!uniqueTOken.contains("YOUR_SERVER_TOKEN")) {
                    String res = " \n WRONG TOKEN : " + message;
                    textArea.append(res);
                    PrintStream out = new PrintStream(socket.getOutputStream());
                    out.println(res);
                    socket.close();

                } else if (zirahuye) {
                    String res = " \n GOOD VERSION_TIER : " + message;
                    String DATA = Igicu.getTagValue("DATA", message);
                    String MSG = Igicu.getTagValue("MSG", message);

                    RRA_COMMAND rCmd = new RRA_COMMAND(CMD, DATA, SENDER, MSG, socket);
                    // Commands default to this SDC's MRC, but SEND RECEIPT carries its own MRC
                    // tag, which replaces the default.
                    rCmd.MRC = sdc_2.MRC;
                    if (rCmd.CMD.equals("SEND RECEIPT")) {
                        rCmd.MRC = Igicu.getTagValue("MRC", message);
                    }
                    synchronized (sdc_2.queu) { sdc_2.queu.add(rCmd); }
                    textArea.append(res);
                } else {
                    String res = " \n WRONG VERSION : " + message;
                    textArea.append(res);
                    PrintStream out = new PrintStream(socket.getOutputStream());
                    out.println(res);
                    socket.close();

                }
            } else {
                System.out.println("ebm.sdc.rra2.RRA_SERVER.message() " + message);
                String sp[] = message.split("#");
                System.out.println("ebm.sdc.rra2.RRA_SERVER.traitements() " + sp);
                System.out.println("ebm.sdc.rra2.RRA_SERVER.traitements() " + sp.length);
                // A plain request needs four or five '#'-separated fields; only the first four are
                // used, as command, data, sender and message.
                if (sp == null || (sp.length != 4 && sp.length != 5)) {
                    textArea.append(" \n ERROR MESSAGE CHECK YOUR LENGTH & " + message);
                    PrintStream out = new PrintStream(socket.getOutputStream());
                    out.println("ERROR MESSAGE CHECK YOUR LENGTH & " + message);
                    socket.close();
                } else {
                    // Receipts are recognised by the command plus one of two markers anywhere in
                    // the message; their message field must hold six '@'-separated parts.
                    if (sp[0].equals("SEND RECEIPT")
                            && (message.contains("&ID_INVOICE&") || message.contains("&NDAGARUTSE&"))) {
                        String[] spMSG = sp[3].split("@");
                        // String.split drops trailing empty parts, so "K1@t@123@a@b@" gives five
                        // parts and is rejected.
                        if (spMSG == null || (spMSG.length != 6 )) {
                            textArea.append("ERROR MESSAGE CHECK YOUR SEND RECEIPT LENGTH " + message);
                            PrintStream out = new PrintStream(socket.getOutputStream());
                            out.println("ERROR MESSAGE CHECK YOUR SEND RECEIPT LENGTH " + message);
                            socket.close();

                        } else {
                            // For "K1@t@123@a@b@42" the key is K1, the time t, the TIN 123 and
                            // ID_1 42; the fourth and fifth parts are not read here. Rtype, TType
                            // and MRC come from tags in the data field.
                            RRA_COMMAND rcmd = new RRA_COMMAND(sp[0], sp[1], sp[2], sp[3], socket);
                            boolean isOk=true;
                            rcmd.KEY_INVOICE = spMSG[0];
                            rcmd.TIME=spMSG[1];
                            rcmd.TIN = spMSG[2];
                            rcmd.R_TYPE=Igicu.getTagValue("Rtype", sp[1]);
                            rcmd.T_TYPE=Igicu.getTagValue("TType", sp[1]);
                            rcmd.MRC =Igicu.getTagValue("MRC", sp[1]);
                            try{
                            // A non-numeric last part throws NumberFormatException, which the
                            // outer handler catches, so the command is not queued.
                            rcmd.ID_1 = Integer.parseInt(spMSG[5]);
                            }catch(NullPointerException ne){
                                isOk=false;
                                 textArea.append("ERROR MESSAGE ID_INVOICE " + ne);
                            PrintStream out = new PrintStream(socket.getOutputStream());
                            out.println("ERROR MESSAGE CHECK  ID_INVOICE " + ne);
                            socket.close();
                            }
                            if(isOk){
                                synchronized (sdc_2.queu) { sdc_2.queu.add(rcmd); }
                            }

                            
                        }
                    } else if (sdc_2 == null) {
                        textArea.append("ERROR MESSAGE NO SDC OBJECT ");
                        PrintStream out = new PrintStream(socket.getOutputStream());
                        out.println("ERROR MESSAGE NO SDC OBJECT");
                        socket.close();

                    } else {
                        System.out.println(sdc_2.queu.size() + "  added n : " + sp[0]);
                        synchronized (sdc_2.queu) { sdc_2.queu.add(new RRA_COMMAND(sp[0], sp[1], sp[2], sp[3], socket)); }
                        System.out.println(sdc_2.queu.size() + " added currentQueuId : " + sdc_2.currentQueuId);

                    }
                    // Logged for every plain request with a valid field count, including rejected
                    // receipts.
                    System.out.println("Sent : " + message);
                    currentCommunication = "\n Sent : " + message;
                    textArea.append(currentCommunication);
                }
            }

        } catch (IOException | NumberFormatException e) {
            textArea.append(" \n ERROR MESSAGE Exception " + e);
        }



    }
}
