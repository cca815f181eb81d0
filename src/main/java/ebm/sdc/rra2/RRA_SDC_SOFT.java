/*
 * Holds the identity of one fiscal device setup (MAC, serial, TIN, MRC, company data) and the
 * command queue that RRA_SERVER threads fill. Its send methods pass a command and payload to
 * RRA_CLIENT.sendRequestIport2 and wrap the reply in an RRA_RECEIVED_PACKAGE. insertTrackRRA
 * stores an exchange in APP.RRA_TRACKING_COMM, and writeError records failures in a file and in
 * GuiSdc.console.
 */
package ebm.sdc.rra2;

import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.LinkedList;

import sdc.main.GuiSdc;

public class RRA_SDC_SOFT {

    Font police;
    String messageString = " ";
    public String SDC;
    public String MRC;
    public String TIN2;
    public String COMPANY;
    public String CITY;
    public String ADRESS;
    public String VERSION;
    public String MAC;
    public String SERIAL;
    RRA_SENT_PACKAGE cis = null;
    public LinkedList<Byte> getResponse;
    public Integer received = 0;
    public Connection conn = null;
    /**
     * RRA_SERVER threads add commands while holding this list's lock, so any code that reads or
     * removes entries must synchronize on the same list.
     */
    public LinkedList<RRA_COMMAND> queu = new LinkedList<RRA_COMMAND>();
    public boolean sdcIsConnected = false;
    public int currentQueuId = 0;
    public int timeToSleep = 1000;
    RRA_CLIENT rraClient;
    int PORT_SDC;

    public RRA_SDC_SOFT(String MAC, String SERIAL, String TIN, String MRC, String COMPANY, String CITY, String ADRESS, String VERSION, String employe, String serverName,int PORT_SDC, int gg) {
        this.PORT_SDC=PORT_SDC;
        this.MAC = MAC;
        this.SERIAL = SERIAL;
        System.out.println(MRC + "  MRC  SDC TINTINTINTINTINTIN:" + TIN);
        this.TIN2 = TIN;
        this.MRC = MRC;
        this.COMPANY = COMPANY;
        this.ADRESS = ADRESS;
        this.CITY = CITY;
        this.VERSION = VERSION;
        rraClient = new RRA_CLIENT(serverName, employe);
        cis = new RRA_SENT_PACKAGE(MRC, TIN);
        this.conn = conn;
        System.out.println("SDC CONNECTION:" + sdcIsConnected);

        // When connected, an ID REQUEST is sent and reply data longer than three characters is
        // kept as the SDC identifier; a shorter reply marks the SDC as not connected.
        if (sdcIsConnected) {
            RRA_RECEIVED_PACKAGE sd = sendToSDCTiers("ID REQUEST", "", employe,  MRC,  RraSoftIshyiga.softIP,PORT_SDC, this);
            if (sd != null && sd.data.length() > 3) {
                SDC = sd.data;
            } else {
                sdcIsConnected = false;
            }
        }
    }

    public RRA_SDC_SOFT(String MAC, String SERIAL, String TIN, String MRC, String COMPANY, String CITY, String ADRESS, String VERSION, Connection conn, String employe, String serverName, int PORT_SDC, int gg) {
        this.PORT_SDC=PORT_SDC;
        this.MAC = MAC;
        this.SERIAL = SERIAL;
        this.TIN2 = TIN;
        this.MRC = MRC;
        this.COMPANY = COMPANY;
        this.ADRESS = ADRESS;
        this.CITY = CITY;
        this.VERSION = VERSION;
        rraClient = new RRA_CLIENT(serverName, employe);
        cis = new RRA_SENT_PACKAGE(MRC, TIN);
        this.conn = conn;
        System.out.println("SDC CONNECTION:" + sdcIsConnected);

        // Same identification step as the other constructor, but sent through sendToSDC3, so the
        // DATA tag's value rather than the raw reply is tested and stored.
        if (sdcIsConnected) {
            RRA_RECEIVED_PACKAGE sd = sendToSDC3("ID REQUEST", "", employe, MRC, PORT_SDC, RraSoftIshyiga.softIP);
            if (sd != null && sd.data.length() > 3) {
                SDC = sd.data;
            } else {
                sdcIsConnected = false;
            }
        }
    }

  /**
   * '#' becomes a space before sending because the plain messages RRA_SERVER parses use it as the
   * field separator. Both getData and getStatus read the raw reply: a reply with STATUS and DATA
   * tags leaves each tag's value in its field, while an untagged reply is copied into both.
   */
  public RRA_RECEIVED_PACKAGE sendToSDC3(String choix, String toSend, String employe, String mrc, int PORT_SDC, String ip) {
        toSend = toSend.replaceAll("#", " ");
        System.out.println(choix + " sending    " + toSend+ " "+PORT_SDC + " "+ip);
        String data = RRA_CLIENT.sendRequestIport2( choix, toSend,mrc , PORT_SDC, ip, this);
        RRA_RECEIVED_PACKAGE rec = new RRA_RECEIVED_PACKAGE("P", data);
        rec.data = rec.getData(data);
        rec.status = rec.getStatus(data);
        return rec;

    }

    /**
     * Unlike sendToSDC3 and sendToSDCSOFT, the raw reply is returned as data with status "P" and
     * no tag extraction.
     */
    public static RRA_RECEIVED_PACKAGE sendToSDCTiers(String choix, String toSend, String employe, String mrc, String ip,  int PORT_SDC, RRA_SDC_SOFT soft) {
        toSend = toSend.replaceAll("#", " ");
        System.out.println(choix + " sending    " + toSend);
        String data = RRA_CLIENT.sendRequestIport2(choix, toSend, mrc, PORT_SDC, ip, soft);
        System.out.println("incoming    " + data);
        return new RRA_RECEIVED_PACKAGE("P", data);

    }

    /**
     * Same steps as sendToSDC3, but the MRC is taken from the given soft instance.
     */
    public static RRA_RECEIVED_PACKAGE sendToSDCSOFT(String choix, String toSend, String employe, int PORT_SDC, String ip, RRA_SDC_SOFT soft) {
        toSend = toSend.replaceAll("#", " ");
        String data = RRA_CLIENT.sendRequestIport2(choix, toSend, soft.MRC, PORT_SDC, ip, soft);
        RRA_RECEIVED_PACKAGE rec = new RRA_RECEIVED_PACKAGE("P", data);
        rec.data = rec.getData(data);
        rec.status = rec.getStatus(data);
        return rec;

    }

    /**
     * Returns true once the row is written. Any failure, including a null connection, is caught,
     * passed to writeError with the invoice key, and reported as false.
     */
    boolean insertTrackRRA(RRA_TRACK rt, Connection conn) {
        try (PreparedStatement psInsert = conn.prepareStatement("insert into APP.RRA_TRACKING_COMM (SENT_TRACKING,RECEIVED_TRACKING ,KEY_INVOICE,EMPLOYE)  values (?,?,?,?)")) {
            psInsert.setString(1, rt.SENT_TRACKING);
            psInsert.setString(2, rt.RECEIVED_TRACKING);
            psInsert.setString(3, rt.KEY_INVOICE);
            psInsert.setString(4, rt.EMPLOYE);

            psInsert.executeUpdate();
            return true;
        } catch (Throwable e) {
            writeError(e + " KEY " + rt.KEY_INVOICE, "insertTrackRRA FAIL");
        }
        return false;
    }

    /**
     * FileWriter opens the file without append, so each call replaces the file's content with the
     * latest message; if writing fails, the console note gets an extra contact hint instead.
     */
    void writeError(String desi, String ERR) {
        try {
            String file = "ERROR/ rra.txt";
            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(desi + ERR);
            }
            GuiSdc.console = GuiSdc.console + " writeError " + desi;
        } catch (Throwable ex) {
            GuiSdc.console = GuiSdc.console + " writeError " + desi + "  CONTACT ACME TEAM " ;
        }
    }
}
