/*
 * Pulls six fields (TIN, MRC, MAC, serial, command, data) out of a request string by splitting on
 * literal tag text. getDevice then looks up the sending device by MRC. It first tries the cached
 * SDC_DB.naboneste, then queries the database, retrying up to three times. If the device is found
 * and its TIN matches this instance's TIN, the command is queued on db.queu with status P and its
 * socket stays open for a later reply. Otherwise the client gets a V20 (TIN mismatch) or V19
 * (unknown MRC) error line and the socket is closed. Progress is appended to GuiSdc.console
 * throughout.
 */
package sdc.main;

import constants.V_ERRORS;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RRA_COMMAND_XML {

    String XmlTagTin = "Tin_SDC", XmlTagMrc = "Mrc_SDC", XmlTagMac = "Mac_SDC", XmlTagSerial = "Serial_SDC",
            XmlTagCmd = "Cmd_SDC", XmlTagData = "Data_SDC";
    String TIN, MRC, MAC, SERIAL, CMD, DATA;

    public RRA_COMMAND_XML(String xmlData) {
        // All six fields are parsed at construction. A missing tag leaves its field holding an
        // "ERROR ..." string, not null.
        readDataFromXML(xmlData);
    }

    private void readDataFromXML(String xmlData) {
        TIN = getTagValue(XmlTagTin, xmlData);
        MRC = getTagValue(XmlTagMrc, xmlData);
        MAC = getTagValue(XmlTagMac, xmlData);
        SERIAL = getTagValue(XmlTagSerial, xmlData);
        CMD = getTagValue(XmlTagCmd, xmlData);
        DATA = getTagValue(XmlTagData, xmlData);
    }

    /**
     * Returns the text between the first opening tag and the next closing tag. For example,
     * "<Cmd_SDC>X</Cmd_SDC>" gives "X". If the closing tag is absent, it returns everything after
     * the opening tag. If the opening tag is absent, index 1 does not exist and the catch turns
     * the exception into an "ERROR ..." value.
     */
    public static String getTagValue(String tag, String xmlData) {
        try {
            String[] splitStart = xmlData.split("<" + tag + ">");
            String[] splitEnd = splitStart[1].split("</" + tag + ">");

            return splitEnd[0];

        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            System.out.println(ex + " : ");
            GuiSdc.console += "ERROR XML FORMAT ERROR " + tag;
            return "ERROR " + ex;
        }

    }

    public void getDevice(Socket socket, SDC_DB db, String thisTIN) {
        // quotes in the MRC are doubled so it stays inside the SQL literal
        String sql = " where   MRC= '" + String.valueOf(MRC).replace("'", "''") + "' ";
        GuiSdc.console += "\n sdc.main.RRA_COMMAND_XML.getDevice() : " + sql;
        RRA_DEVICE rd;

        // The cached device is reused only when its MRC equals the requested one, which skips the
        // query.
        if (SDC_DB.naboneste != null && SDC_DB.naboneste.MRC != null && SDC_DB.naboneste.MRC.equals(MRC)) {
            rd = SDC_DB.naboneste;
        } else {
            rd = db.getRRA_DEVICE(sql);
        }
        GuiSdc.console += "\n in rd==null " + (rd == null);
        // retry the device lookup up to three times, one second apart
        int attempts = 0;
        // attempts rises before the sleep, so an interrupted sleep still uses up one of the three
        // tries without a lookup. The caller waits about three seconds at most.
        while (rd == null && attempts < 3) {
            attempts++;
            try {
                Thread.sleep(1000);
                rd = db.getRRA_DEVICE(sql);
            } catch (InterruptedException ex) {
                System.err.println(" .. byakomeye InterruptedException " + ex);
            }
        }

        GuiSdc.console += "\n in rd==null " + (rd == null)
                + " --thisTIN.equals(TIN)--" + (thisTIN.equals(TIN));
        RRA_RECEIVED_PACKAGE rec = new RRA_RECEIVED_PACKAGE(CMD);
        rec.setTin(TIN);
        if (rd != null) {
            if (thisTIN.equals(TIN)) {
                rec.setStatus("P");
                // Taking the lock on db.queu keeps this add from interleaving with any other
                // thread using the same queue.
                synchronized (db.queu) { db.queu.add(new RRA_COMMAND(CMD, DATA, socket, db)); }
                GuiSdc.console += "\n " + GuiSdc.connNBR + " added : " + CMD;
                // connNBR counts the commands accepted into the queue.
                GuiSdc.connNBR++;
            } else {
                PrintStream out = null;
                try {
                    rec.setStatus("E");
                    // The device exists but its TIN differs from this instance's, so the error
                    // carries the received TIN.
                    rec.setData(V_ERRORS.getErrorMessage("V20", CMD, "", TIN));
                    GuiSdc.console += rec.getSdcResponse();
                    out = new PrintStream(socket.getOutputStream());
                    out.println(rec.getSdcResponse());
                    // The socket is closed right after the error reply, and the finally block also
                    // closes the stream.
                    socket.close();
                } catch (IOException ex) {
                    Logger.getLogger(RRA_COMMAND_XML.class
                            .getName()).log(Level.SEVERE, null, ex);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }

            }
        } else {
            PrintStream out = null;
            try {
                rec.setStatus("E");
                // No device matched even after the retries, so the error carries the MRC that was
                // looked up.
                rec.setData(V_ERRORS.getErrorMessage("V19", CMD, "", MRC));
                GuiSdc.console += rec.getSdcResponse();
                out = new PrintStream(socket.getOutputStream());
                out.println(rec.getSdcResponse());
                socket.close();
            } catch (IOException ex) {

                Logger.getLogger(RRA_COMMAND_XML.class
                        .getName()).log(Level.SEVERE, null, ex);
                GuiSdc.console += " ERROR MESSAGE DEVICE NOT ALLOWED " + MRC + "\n eexx" + ex;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
