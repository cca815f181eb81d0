/*
 * Activates a signing session when the object is built and then signs and encrypts data with the
 * keys that activation returned. Each constructor stores the taxpayer and device identifiers and
 * reads the host serial number. Start then tries each address listed in PATH + "link.txt": a
 * normal entry gets an XML activation request through SendData, and a "file" entry reads an
 * encrypted record from deviceTrack.dat. The keys field that activation fills is shared by
 * getSignature, getInternalData and getAesEncData. Those methods check the caller's identifiers
 * before using it. A successful online activation starts a background count, and once it passes
 * MAX_TIME_SEC, resetSkmm clears the session; requests and errors are appended to tracking.dat
 * under PATH.
 */
package skmm;

import chrono.Chrono;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class SKMM {
    /**
     * Null until an activation parses a usable reply, and null again after resetSkmm; each
     * key-using method tests it first.
     */
    protected Trans_Keys keys;
    private String TIN;
    private String BHF_ID;
    private String SDC_ID;
    private String SERIAL_NO;
    private SendData SEND_DATA;
    private String PATH;
    private String URL;
    private String SKMM_MESSAGE;
    private String SKMM_KEY;
    private String GUID;
    /**
     * Sent with every SendData built here and returned by getSkmmVersion.
     */
    private String SKMM_VERSION = "1.0.5";
    private String PROXY;
    private String PROXYPORT;
    /**
     * Lifetime of an activated session in seconds, 86400 being 24 hours, compared against the
     * count CHRONO keeps.
     */
    private final int MAX_TIME_SEC = 86400;
    /**
     * Exact character count getSignature demands of receipt data.
     */
    protected int RECEIPT_DATA_LENGTH = 241;

    Thread t1 = new Thread();
    /**
     * Read by callers through getRemainingTime and getSignature while the background worker from
     * callChrono advances it.
     */
    Chrono CHRONO = new Chrono();

    /**
     * SKMM VSDC initialize
     *
     * @param TIN Unique Taxpayer identification number
     * @param SDC_ID VSDC identification number
     * @param USERNAME Unique VSDC operator data
     * @param PATH directory holding the SKMM data files
     * @param SKMM_KEY Unique VSDC SKMM Registration Key
     * @param GUID Unique VSDC SKMM Registration GUID
     * @param Branch_code Taxpayer Assigned Branch ID
     */
    public SKMM(String TIN, String SDC_ID, String USERNAME, String PATH, String SKMM_KEY, String GUID, String Branch_code) {
        this.TIN = TIN;
        this.SDC_ID = SDC_ID;
        this.PATH = PATH;
        this.SKMM_KEY = SKMM_KEY;
        this.GUID = GUID;
        this.BHF_ID = Branch_code;
        // Read before Start because loadData puts it in the activation request.
        this.SERIAL_NO = getSerialNumber();
        // Activation runs inside the constructor, so a constructed object may still be inactive;
        // getSKMM_MESSAGE tells the outcome.
        Start(USERNAME);
    }

    /**
     * SKMM VSDC initialize
     *
     * @param TIN Unique Taxpayer identification number
     * @param SDC_ID VSDC identification number
     * @param USERNAME Unique VSDC operator data
     * @param PATH directory holding the SKMM data files
     * @param SKMM_KEY Unique VSDC SKMM Registration Key
     * @param GUID Unique VSDC SKMM Registration GUID
     * @param Branch_code Taxpayer Assigned Branch ID
     * @param Proxy Proxy Server IP or Url Address
     * @param ProxyPort Proxy Server Port Number
     */
    public SKMM(String TIN, String SDC_ID, String USERNAME, String PATH, String SKMM_KEY, String GUID, String Branch_code, String Proxy, String ProxyPort) {
        this.TIN = TIN;
        this.SDC_ID = SDC_ID;
        this.PATH = PATH;
        this.SKMM_KEY = SKMM_KEY;
        this.GUID = GUID;
        this.BHF_ID = Branch_code;
        this.SERIAL_NO = getSerialNumber();
        // Set before Start because SendData is built inside Start from PROXY and PROXYPORT; the
        // other constructor leaves both null.
        this.PROXY = Proxy;
        this.PROXYPORT = ProxyPort;
        Start(USERNAME);
    }

    /**
     * This overload does not read link.txt. It sends to whatever URL already holds.
     */
    private void Start(String USERNAME, String option){
        // URL is whatever the field already holds, which is null if no earlier Start assigned it.
        SEND_DATA = new SendData(TIN, URL, SKMM_VERSION, GUID, SKMM_KEY, SDC_ID, PROXY, PROXYPORT);
        SKMM_MESSAGE = loadData(USERNAME);
        if (SKMM_MESSAGE.toUpperCase().contains("SUCCESS")) {
            callChrono();
            System.out.println(SKMM_MESSAGE);
        }
    }
    /**
     * Tries the addresses in order and stops at the first activation whose message contains
     * "SUCCESS"; on total failure SKMM_MESSAGE keeps the last entry's message.
     */
    private void Start(String USERNAME) {
        // A missing link.txt gives null and an empty file gives an empty list; both lead to the
        // invalid-path message below.
        LinkedList<String> listURL = getURL();
        if (listURL != null && listURL.size() > 0) {
            for (int i = 0; i < listURL.size(); i++) {
                // The field is overwritten on each pass, so afterwards it holds the succeeding
                // entry or the last one tried.
                URL = listURL.get(i);
                if (PATH == null || PATH.length() < 2) {
                    SKMM_MESSAGE = "Invalid Path. Please check your configuration...";
                    System.out.println(SKMM_MESSAGE);
                } else {
                    if (URL == null) {
                        SKMM_MESSAGE = "The URL not found. Please check your configuration...";
                        System.out.println(SKMM_MESSAGE);
                    } else {
                        // A "file" entry, matched without regard to case, switches to the stored
                        // offline data and ends the loop whether or not loadFile succeeds; it
                        // starts no timer.
                        if (URL.toLowerCase().equals("file")) {
                            SKMM_MESSAGE = loadFile();
                            System.out.println(SKMM_MESSAGE);
                            break;
                        }
                        // A new SendData per address so each attempt uses that entry's URL.
                        SEND_DATA = new SendData(TIN, URL, SKMM_VERSION, GUID, SKMM_KEY, SDC_ID, PROXY, PROXYPORT);
                        SKMM_MESSAGE = loadData(USERNAME);
                        // The match ignores case. For example, a message "Activation success"
                        // stops the loop, while any other message moves on to the next address.
                        if (SKMM_MESSAGE.toUpperCase().contains("SUCCESS")) {
                            callChrono();
                            System.out.println(SKMM_MESSAGE);
                            break;
                        }
                    }
                }
            }

        } else {
            SKMM_MESSAGE = "Invalid Path. Please check your configuration...";
            System.out.println(SKMM_MESSAGE);
        }
    }
    /**
     * Runs on the worker thread when the lifetime is exceeded. Because keys becomes null, the
     * signing and encryption methods return their not-available message instead of reaching the
     * cleared TIN and SDC_ID.
     */
    private void resetSkmm() {
        TIN = null;
        SDC_ID = null;
        PATH = null;
        SERIAL_NO = null;
        SKMM_MESSAGE = "SKMM time out. Please restart your VSDC...";
        SEND_DATA = null;
        BHF_ID = null;
        keys = null;
        PROXY = null;
    }

    private String getChrono() {
        return CHRONO.getDureeTxt();
    }

    public String getSKMM_MESSAGE() {
        return SKMM_MESSAGE;
    }

    /**
     * Counts down from 86400; after 3600 counted seconds it returns 82800, and it goes negative
     * once the count passes the limit.
     */
    public long getRemainingTime() {
        return this.MAX_TIME_SEC - this.CHRONO.getDureeSec();
    }
    /**
     * Requires a completed activation, since keys must be non-null.
     */
    public String getToken() {
        return keys.getToken();
    }
    public String getVATCategory() {
        return keys.getVAT_CTGRY();
    }

    // Escapes a value for use as XML element text
    private static String escapeXml(Object value) {
        String s = String.valueOf(value);
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Sends a RECV_ACTIVATION request stamped with the current time and returns a message that
     * Start tests for "SUCCESS"; keys is replaced only when a reply is parsed.
     */
    private String loadData(String username) {
        String request;
        try {
            request = "<request>\n"
                    + "\t<header>\t\n"
                    + "\t\t<sid>RECV_ACTIVATION</sid> \n"
                    + "\t\t<tin>" + escapeXml(TIN) + "</tin> \n"
                    + "\t\t<bhfId>" + escapeXml(BHF_ID) + "</bhfId>\n"
                    + "\t\t<reqrId>" + escapeXml(username) + "</reqrId>\n"
                    + "\t\t<reqDt>" + currentDate("yyyyMMddHHmmss") + "</reqDt>\n"
                    + "\t\t<sdcId>" + escapeXml(SDC_ID) + "</sdcId>\n"
                    + "\t\t<serialno>" + escapeXml(SERIAL_NO) + "</serialno>\n"
                    + "\t</header>\n"
                    + "</request>";

            String resp = SEND_DATA.getKeys(request);
            // Shows the raw reply in a modal dialog, which blocks this thread until the user
            // closes it.
            JOptionPane.showMessageDialog(null, resp);
            // Both the request and the reply go to tracking.dat.
            appendToCheckbook("SKMM ON:" + request + "\n resp:" + resp);
            System.out.println(request + "\n resp:" + resp);

            // A reply containing "ERROR:" is treated as a connection failure and is not parsed.
            if (resp.toUpperCase().contains("ERROR:")) {
                return "Unable to connect to RRA Server, Please check your connection \n" + resp;
            }
            // A null result means the reply could not give keys.
            keys = new KeysXML(resp).getFromXML();

            if (keys == null) {
                return "Unable to turn on the SKMM. Please check your connection";
            }
            return keys.getRESP_MSG();

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return "Please check your connection \n";
        }
    }

    /**
     * Offline activation: finds the stored record for this TIN and branch, decrypts it, and parses
     * it into keys.
     */
    private String loadFile() {
        Device oneDev;
        String data;
        try {
            // When deviceTrack.dat is missing this is null, and the resulting exception lands in
            // the catch below with the same failure message.
            LinkedList<Device> device = getVSDC();
            for (int j = 0; j < device.size(); j++) {
                oneDev = device.get(j);
                // Only the first record matching both TIN and BHF_ID is used; later duplicates are
                // never read.
                if (oneDev.TIN.equals(TIN) && oneDev.BHF_ID.equals(BHF_ID)) {
                    // The decryption key is the record's MRC_NO followed by its BHF_ID.
                    data = AES_COMM.decrypt(oneDev.DATA, oneDev.MRC_NO + oneDev.BHF_ID);
                    keys = new KeysXML(data, "").getFromXML();
                    if (keys != null) {
                        return keys.getRESP_MSG();
                    }
                    return "Unable to turn on the SKMM. Please check your connection";
                }
            }
            return "Unable to turn on the SKMM. Please check your connection data";

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return "Unable to turn on the SKMM. Please check your connection data";
        }
    }
    /*
     * get signature for receipt data. 
     * @param string tin Unique Taxpayer identification number
     * @param string sdc_id VSDC identification number
     * @param string receipt_data 
     */
    public String getSignature(String tin, String sdc_id, String receipt_data) {
        // Logged before any check, so rejected requests are recorded too.
        appendToCheckbook("SR" + currentDate("yyyyMMddHHmmss") + ":" + receipt_data);
        // Receipt data must be exactly RECEIPT_DATA_LENGTH (241) characters; any other length is
        // refused before the keys are checked.
        if (receipt_data.length() != RECEIPT_DATA_LENGTH) {
            return "Invalid data size. Check your data";
        }
        // Refuses once fewer than 90 seconds remain. For example, with a count of 86350 the caller
        // is told to wait 50 seconds.
        if (MAX_TIME_SEC - CHRONO.getDureeSec() < 90) {
            return "SKMM is going to shut down. Please wait " + (MAX_TIME_SEC - CHRONO.getDureeSec()) + " Sec and reboot the VSDC.";
        }
        // The presence of the internal key serves as the activation check here, although signing
        // below uses the sign key.
        if (keys == null || keys.getIntKey() == null) {
            return "Receipt Signature not available. Contact RRA Administrator";
        }
        if (!TIN.equals(tin)) {
            return "WRONG TIN NUMBER";
        }
        if (!SDC_ID.equals(sdc_id)) {
            return "WRONG SDC NUMBER";
        }
        // The HMAC-SHA1 of the receipt data under the sign key, in the form Base32.hmacSha1
        // returns; a caller can tell it from the refusal messages above only by content.
        return new Base32().hmacSha1(receipt_data, keys.getSignKey());
    }
    /**
     * Encrypt the internal data with the internal key
     *
     * @param tin Unique Taxpayer identification number
     * @param sdc_id VSDC identification number
     * @param internal_data
     * @return String internal data
     */
    public String getInternalData(String tin, String sdc_id, String internal_data) {
        // Accepts exactly 32 characters. It has no remaining-time check, and each rejection writes
        // its own numbered ERROR line to tracking.dat.
        appendToCheckbook("IR" + currentDate("yyyyMMddHHmmss") + ":" + internal_data);
        if (internal_data.length() != 32) {
            appendToCheckbook("ERROR5:" + currentDate("yyyyMMddHHmmss") + ":Invalid data size. Check your data." + (keys != null && keys.getIntKey() != null));

            return "Invalid data size. Check your data";
        }
        if (keys == null || keys.getIntKey() == null) {
            appendToCheckbook("ERROR4:" + currentDate("yyyyMMddHHmmss") + ":Internal Data not available." + (keys != null && keys.getIntKey() != null));

            return "Internal Data not available. Contact RRA Administrator";
        }
        if (!TIN.equals(tin)) {
            appendToCheckbook("ERROR3:" + currentDate("yyyyMMddHHmmss") + ":WRONG TIN NUMBER" + tin);
            return "WRONG TIN NUMBER";
        }
        if (!SDC_ID.equals(sdc_id)) {
            appendToCheckbook("ERROR2:" + currentDate("yyyyMMddHHmmss") + ":WRONG SDC NUMBER:" + sdc_id);

            return "WRONG SDC NUMBER";
        }
        try {
            Base32ToHex base32 = new Base32ToHex();
            AES_ENC internal = new AES_ENC();
            // The stored internal key is Base32-decoded, turned into an uppercase hex string, and
            // passed to AES_ENC as the key.
            String hexKey = base32.convertToHex(base32.decode(keys.getIntKey())).toUpperCase();
            return internal.encrypt(internal_data, hexKey);
        } catch (Exception ex) {
            // The exception text is logged with the key length and then returned in place of
            // ciphertext.
            appendToCheckbook("ERROR1:" + currentDate("yyyyMMddHHmmss") + ":" + ex.toString() + ":len:" + keys.getIntKey().length());

            return ex.toString();
        }
    }
    /**
     * Encrypt data with the internal key
     *
     * @param tin Unique Taxpayer identification number
     * @param sdc_id VSDC identification number
     * @param data
     * @return String AesEnc data
     */
    public String getAesEncData(String tin, String sdc_id, String data) {
        // Same key handling as getInternalData, but with no length check and nothing written to
        // tracking.dat.
        if (keys == null || keys.getIntKey() == null) {
            return "Internal Data not available. Contact RRA Administrator";
        }
        if (!TIN.equals(tin)) {
            return "WRONG TIN NUMBER";
        }
        if (!SDC_ID.equals(sdc_id)) {
            return "WRONG SDC NUMBER";
        }
        try {
            Base32ToHex base32 = new Base32ToHex();
            AES_ENC internal = new AES_ENC();
            String hexKey = base32.convertToHex(base32.decode(keys.getIntKey())).toUpperCase();
            return internal.encrypt(data, hexKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ex.toString();
        }
    }

    /*
     * get SKMM Current Version
     */
    public String getSkmmVersion() {
        return SKMM_VERSION;
    }

    /**
     * A new formatter for each call means no formatter state is shared between threads; the
     * default time zone applies.
     */
    private String currentDate(String format) {
        DateFormat df = new SimpleDateFormat(format);
        return df.format(new Date());
    }

    /**
     * Only on Windows: runs wmic and returns the second whitespace-separated token, so a serial
     * containing spaces yields only its first word.
     */
    private String getSerialNumber() {
        try {
            String OS = System.getProperty("os.name").toLowerCase();
            System.out.println("OS:" + OS);
            if (OS.contains("win")) {
                try {
                    Process process = Runtime.getRuntime()
                            .exec(new String[]{"wmic", "bios", "get", "serialnumber"});
                    // Closing the child's input means the command does not wait for input.
                    process.getOutputStream().close();

                    Scanner sc = new Scanner(process.getInputStream());
                    // skip the column header
                    sc.next();
                    // A missing token throws NoSuchElementException, which the outer catch turns
                    // into "Other Os".
                    String serialnum = sc.next();

                    return serialnum;
                } catch (IOException ex) {
                    System.out.println(ex.toString());
                    return "Serial number not available";
                }
            } else {
                // Non-Windows hosts send this fixed text as the serial number.
                return "Other Os";
            }

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return "Other Os";
        }
    }

    /**
     * Each line of link.txt is one address, tried by Start in file order.
     */
    private LinkedList<String> getURL() {
        LinkedList<String> urlList = getFile(PATH + "link.txt");
        System.out.println(PATH + "link.txt");
        if (urlList == null) {
            return null;
        }
        return urlList;

    }

    /**
     * Builds one Device per semicolon-separated line; null when the file is missing.
     */
    private LinkedList<Device> getVSDC() {
        Device devArr;
        LinkedList<String> deviceList = getFile(PATH + "deviceTrack.dat");
        LinkedList<Device> listDev = new LinkedList<>();
        if (deviceList == null) {
            return null;
        }
        String[] k;
        // Starts at 1, so the first line is always skipped.
        for (int i = 1; i < deviceList.size(); i++) {
            k = deviceList.get(i).split(";");
            // Column 0 is passed last. A line with fewer than four fields throws
            // ArrayIndexOutOfBoundsException, which loadFile catches.
            devArr = new Device(k[1], k[2], k[3], k[0]);
            listDev.add(devArr);

        }
        return listDev;
    }


    /**
     * Returns null when the file does not exist and an empty list when it is empty. A read error
     * on a line is printed and ends the reading, keeping the lines read before it.
     */
    private LinkedList<String> getFile(String fichier) {
        LinkedList<String> give;
        BufferedReader entree = null;
        give = new LinkedList<String>();
        try {
            File productFile = new File(fichier);
            String ligne = null;
            entree = new BufferedReader(new FileReader(productFile));
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;
            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                    ligne = null;
                }
            }
            entree.close();
            return give;
        } catch (FileNotFoundException ex) {
            return null;
        } catch (Exception ex) {
            Logger.getLogger(SKMM.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }

    /**
     * Returns true when the file exists or could be created. If the PATH directory is missing it
     * is created first; mkdir makes only the last level, so missing parents give false.
     */
    private boolean fileExist(String filename) {
        if (PATH == null) {
            return false;
        }
        try {
            File f = new File(PATH);
            if (f.exists()) {
                File ff = new File(filename);
                if (ff.exists()) {
                    return true;
                } else if (ff.createNewFile()) {
                    return true;
                }
                return false;
            }
            if (f.mkdir()) {
                File ff = new File(filename);
                if (ff.createNewFile()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Reopens the file in append mode for every entry; write failures are only printed, so logging
     * never stops the calling operation.
     */
    private void appendToCheckbook(String data) {
        if (fileExist(PATH + "tracking.dat")) {
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(PATH + "tracking.dat", true));
                bw.write(data);
                bw.newLine();
                bw.flush();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally { // always close the file
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException ioe2) {
                    }
                }
            }
        }
    }

    /**
     * Starts a SwingWorker that begins CHRONO and advances it once a second. When the count passes
     * MAX_TIME_SEC it resets the session and cancels itself.
     */
    void callChrono() {
        final SwingWorker<String, String> worker = new SwingWorker<String, String>() {
            @Override
            protected String doInBackground() throws Exception {
                try {

                    Thread thread = new Thread();

                    CHRONO.start();
                    while (true) {
                        CHRONO.addTemp();
                        Thread.sleep(1000);
                        if (CHRONO.getDureeSec() > MAX_TIME_SEC) {
                            System.out.println("reach max");
                            resetSkmm();
                            System.gc();
                            // cancel(true) interrupts this worker thread, so the next Thread.sleep
                            // throws InterruptedException, which the catch below takes, ending the
                            // loop with " ".
                            cancel(true);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("error:" + e);
                }

                return " ";
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };

        worker.execute();
        worker.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("progress")) {

                }
            }
        });

    }

}
