/*
 * Answers text commands from a cash register and turns each sent receipt into a stored, signed
 * record. The constructor loads identity, port, proxy and eight tax rates through
 * SDC_DB.getparamOne. comm3 then sends each command string to a handler that fills an
 * RRA_RECEIVED_PACKAGE with status P or E. SEND RECEIPT runs receipt_Data, which parses the
 * receipt into the shared rcpt field, checks it, assigns counters, gets internal data and a
 * signature from the SDC_SOFT_SKMM argument and stores the result. Later RESPONSE, COUNTERS and
 * SIGNATURE requests read that same rcpt, so a receipt must be sent before them.
 */
package sdc.main;

import HTTP_URL.Igicu;

import constants.Constants;

import melleVex.Eye;
import melleVex.errorEye;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import sdc.recv.TIN_VALIDATOR;

import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

public class SDC_SOFT {

    /**
     * Static, so every instance shares the proxy set by the last constructor run. A null proxyIp
     * means no proxy, and proxyPort keeps -1 unless a port was parsed.
     */
    public static  String proxyIp=null;
    public static int proxyPort=-1;
    /**
     * Identity values are filled from the parameter store in the constructor. ssn is echoed by ID
     * REQUEST and STATUS and is written into each receipt and signature record, and tin2 is the
     * TIN every receipt must match in checktin.
     */
    public String ssn;
    public int SDC_PORT;
    public String tin2;
    public String activated;
    public String user;
    public String NAME; //nom du commercant
    public String SDC_ID;
    public String VER;
    public String DEVICE; //device ID
    public String SKMM_KEY;
    public String BRANCHCODE;
    public String TOKEN;
    /**
     * These rates are static, so all instances share one set, and the constructor overwrites them
     * through this. checkTaxeRates compares every incoming receipt against these eight values.
     */
    public static double TAXE_RATE_A;
    public static double TAXE_RATE_B;
    public static double TAXE_RATE_C;
    public static double TAXE_RATE_D;
    public static double TAXE_RATE_E;
    public static double TAXE_RATE_F;
    public static double TAXE_RATE_G;
    public static double TAXE_RATE_H;
    /**
     * Fixed one-letter codes. RTYPE_N and RTYPE_T also build the WHERE clauses of the
     * training-mode check in receipt_Data.
     */
    private String TAXE_CODE_A = "A";
    private String TAXE_CODE_B = "B";
    private String TAXE_CODE_C = "C";
    private String TAXE_CODE_D = "D";
    private String RTYPE_N = "N";
    private String RTYPE_P = "P";
    private String RTYPE_C = "C";
    private String RTYPE_T = "T";
    private String TTYPE_S = "S";
    private String TTYPE_R = "R";
    /**
     * Holds the receipt parsed by the most recent receipt_Data call. RESPONSE, COUNTERS_REQUEST
     * and SIGNATURE_REQUEST answer from it, so they describe only that last receipt.
     */
    SDC_RECEIPT_DATA rcpt;
    SDC_DB db;
    /**
     * Shared static formatter. DATE_TIME_REQUEST uses it to produce the dd/MM/yyyy HH:mm:ss text
     * that curukuraTime later takes apart.
     */
    final static DateFormat DATEFORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Only stored and returned by the two switch accessors. comm3 and receipt_Data use the skmm
     * passed to them as an argument instead of this field.
     */
    private SDC_SOFT_SKMM skmm10;
    /**
     * Incremented on every comm3 call, including rejected ones, and used as the sequence prefix of
     * each log line. Nothing in this class resets it.
     */
    int todaysCount = 0;
    private String ID_ENGINE = "";
    private boolean isVat;
    private String VCIS_MODEL;
    public static String MY_NAME = "";
    public static String MY_BUSINESS = "";

    /**
     * Reads every setting by key from the database. Any NumberFormatException from the parses ends
     * in the catch below, so the object can still be built with some fields unset.
     */
    public SDC_SOFT(SDC_DB db, String ID_ENGINE, boolean isVat, String VCIS_MODEL) {
        try {
            this.db = db;
            this.ID_ENGINE = ID_ENGINE;
            // MY_NAME and MY_BUSINESS are static even though they are written through this.
            // MY_NAME and NAME both come from the "activated" key.
            this.MY_NAME = SDC_DB.getparamOne("activated",db.conn, db.stateIncomes);
            this.MY_BUSINESS = SDC_DB.getparamOne("business_sector",db.conn, db.stateIncomes);
            this.ssn = SDC_DB.getparamOne("ssn",db.conn, db.stateIncomes);
            this.tin2 = SDC_DB.getparamOne("tin",db.conn, db.stateIncomes);
            this.NAME = SDC_DB.getparamOne("activated",db.conn, db.stateIncomes);
            this.DEVICE = SDC_DB.getparamOne("sdcDEVICE_ID",db.conn, db.stateIncomes);
            this.SKMM_KEY = SDC_DB.getparamOne("sdcSKMM_KEY",db.conn, db.stateIncomes);
            this.BRANCHCODE = SDC_DB.getparamOne("sdcBRANCHCODE",db.conn, db.stateIncomes);
            this.user = SDC_DB.getparamOne("user",db.conn, db.stateIncomes);
            this.isVat = isVat;
            this.VCIS_MODEL = VCIS_MODEL;
            // Hands the identity values to the database object before any command is served. The
            // database then has them available for its own queries.
            this.db.setDBskmmInfo(this.ssn, this.tin2, this.BRANCHCODE, this.user);
            GuiSdc.console = GuiSdc.console + "\n" + tin2 + "created";
            GuiSdc.console = GuiSdc.console + "\n" + ssn + "created";
            GuiSdc.console = GuiSdc.console + "\n" + user + "created";
            // An empty or missing proxyIp turns the proxy off. In that case the proxyPort key is
            // never read.
            proxyIp=SDC_DB.getparamOne("proxyIp",db.conn, db.stateIncomes);
            // An empty or null proxyIp turns off the proxy and the port is never read.
            if (proxyIp==null || proxyIp.equals("") ) {
                proxyIp = null;
            }
            else {   
            String port=SDC_DB.getparamOne("proxyPort",db.conn, db.stateIncomes);
            // A non-null empty port also turns the proxy off. Any other value goes to parseInt,
            // and a value it rejects throws NumberFormatException into the catch.
            if (port !=null && port.equals("") ) {
                proxyIp = null;
            }
            else proxyPort=Integer.parseInt(port);
            }
            GuiSdc.console = GuiSdc.console + "\ncreated";
            // The port and the tax rates are parsed one after another. A failure stops at that
            // key, so a bad TAX_C leaves TAX_D through TAX_H with whatever values they already
            // held.
            this.SDC_PORT = Integer.parseInt(SDC_DB.getparamOne("port",db.conn, db.stateIncomes));
            this.TAXE_RATE_A = Double.parseDouble(SDC_DB.getparamOne("TAX_A",db.conn, db.stateIncomes));
            this.TAXE_RATE_B = Double.parseDouble(SDC_DB.getparamOne("TAX_B", db.conn, db.stateIncomes));
            System.out.println(" skmm.getSkmffffffffmVersion() a TAXE_RATE_B " + TAXE_RATE_B);
            this.TAXE_RATE_C = Double.parseDouble(SDC_DB.getparamOne("TAX_C",db.conn, db.stateIncomes));
            this.TAXE_RATE_D = Double.parseDouble(SDC_DB.getparamOne("TAX_D",db.conn, db.stateIncomes));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");
            this.TAXE_RATE_E = Double.parseDouble(SDC_DB.getparamOne("TAX_E",db.conn, db.stateIncomes));
            this.TAXE_RATE_F = Double.parseDouble(SDC_DB.getparamOne("TAX_F", db.conn, db.stateIncomes));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");
            this.TAXE_RATE_G = Double.parseDouble(SDC_DB.getparamOne("TAX_G", db.conn, db.stateIncomes));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");
            System.out.println(" skmm.getSkmffffffffmVersion() 4 " );
            this.TAXE_RATE_H =Double.parseDouble(SDC_DB.getparamOne("TAX_H",db.conn, db.stateIncomes));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");

        } catch (NumberFormatException t) {
            // Logs the failure and shows a dialog. The constructor still returns normally, so
            // callers receive a partly configured object.
            SDC_DB.insertError2("" + t, "SDC_SOFT", db.conn, " ", " ", "VSDC", " ", " ", "SDC_SOFT", GuiSdc.version, "SDC_SOFT()");
            JOptionPane.showMessageDialog(null, "ERROR HAPPENED IN" + "LAUNCHING SDC SOFT \n");
        }
    }

    public double getTAXE_RATE_A() {
        return TAXE_RATE_A;
    }

    public double getTAXE_RATE_B() {
        return TAXE_RATE_B;
    }

    public double getTAXE_RATE_C() {
        return TAXE_RATE_C;
    }

    public double getTAXE_RATE_D() {
        return TAXE_RATE_D;
    }

    public String getTAXE_CODE_A() {
        return TAXE_CODE_A;
    }

    public String getTAXE_CODE_B() {
        return TAXE_CODE_B;
    }

    public String getTAXE_CODE_C() {
        return TAXE_CODE_C;
    }

    public String getTAXE_CODE_D() {
        return TAXE_CODE_D;
    }

    public String getRTYPE_N() {
        return RTYPE_N;
    }

    public String getRTYPE_P() {
        return RTYPE_P;
    }

    public String getRTYPE_C() {
        return RTYPE_C;
    }

    public String getRTYPE_T() {
        return RTYPE_T;
    }

    public String getTTYPE_S() {
        return TTYPE_S;
    }

    public String getTTYPE_R() {
        return TTYPE_R;
    }

    public void setSkmmSkmmSwitch(SDC_SOFT_SKMM skmm) {
        skmm10 = skmm;
    }

    public SDC_SOFT_SKMM getSkmmSwitch() {
        return skmm10;
    }

    /**
     * Routes one command to its handler; each branch returns. Most branches fill and return the
     * passed sdcResponse, while RESPONSE, RECEIPT VERIFIED and ID_REQUEST_AWAKE build a new
     * package. Many commands are accepted in both a space and an underscore spelling.
     */
    public RRA_RECEIVED_PACKAGE comm3(String CMD, String sendIt, JTextArea textAreaOut, SDC_SOFT_SKMM skmm, RRA_RECEIVED_PACKAGE sdcResponse) {
        todaysCount++;
        System.out.println(CMD + " tosend " + sendIt);
        // This check must come before the switch, because a Java switch on a null String throws
        // NullPointerException. Both null and empty commands get E30.
        if (CMD == null || CMD.equals("")) {
            textAreaOut.append("\n " + todaysCount + " ERROR CMD " + CMD);

            sdcResponse.status = "E";
            sdcResponse.data = errorHandling("NULL CMD", "E30");
            return sdcResponse;
        }
        switch (CMD) {
            case "ENGINE ID REQUEST":
                textAreaOut.append("\n " + todaysCount + " ENGINE ID REQUEST " + ID_ENGINE);
                sdcResponse.status = "P";
                // The data reads as ID_ENGINE, then " GC: ", then the current highest general
                // counter from the database.
                sdcResponse.data = ID_ENGINE + " GC: " + db.getMaxgeneralCounter();
                return sdcResponse;
            case "VSDC STATUS":
                return STATUS(textAreaOut, sdcResponse);
            case "STATUS":
                return STATUS(textAreaOut, sdcResponse);
            case "ID REQUEST":
                return SDC_ID_REQUEST(textAreaOut, sdcResponse);
            case "ID_REQUEST":
                return SDC_ID_REQUEST(textAreaOut, sdcResponse);
            case "DATE_TIME_REQUEST":
                return DATE_TIME_REQUEST(textAreaOut, sdcResponse);
            case "DATE AND TIME REQUEST":
                return DATE_TIME_REQUEST(textAreaOut, sdcResponse);
            case "SEND RECEIPT":
                return SEND_RECEIPT(sendIt, textAreaOut, skmm, sdcResponse);
            case "RESPONSE":
                // Asks the database again for the response to the last receipt, using the stored
                // rcpt fields.
                String response = getResponse(rcpt.RNUM, rcpt.TTYPE, rcpt.RTYPE, ssn, rcpt.TOTAL_A, rcpt.TOTAL_B, rcpt.TAXE_B, rcpt.CLIENTSTIN,rcpt.ISAHA);
                textAreaOut.append("\n " + todaysCount + " RESPONSE " + response);
                return new RRA_RECEIVED_PACKAGE("P", response);
            case "COUNTERS_REQUEST":
                return COUNTERS_REQUEST(textAreaOut, sdcResponse);
            case "COUNTERS REQUEST":
                return COUNTERS_REQUEST(textAreaOut, sdcResponse);

            case "SIGNATURE_REQUEST":
                return SIGNATURE_REQUEST(textAreaOut, sendIt, sdcResponse);
            case "SIGNATURE REQUEST":
                return SIGNATURE_REQUEST(textAreaOut, sendIt, sdcResponse);

            case "EJ_DATA":
                return EJ_DATA(textAreaOut, sendIt, sdcResponse);
            case "EJ DATA":
                return EJ_DATA(textAreaOut, sendIt, sdcResponse);
            case "RECEIPT VERIFIED":

                // The fixed text goes back as both status and data. It contains no "ERROR", so the
                // else branch is the one that runs.
                String rr = "YIMUKIYE MUNYUBAKO YAYO NSHYA";
                if (rr.contains("ERROR")) {
                    textAreaOut.append("\n RECEIPT " + rr);
                    return new RRA_RECEIVED_PACKAGE(rr, rr);
                } else {
                    textAreaOut.append("\n RECEIPT " + rr);
                    return new RRA_RECEIVED_PACKAGE(rr, rr);
                }

            case "TIN VALIDATOR":

                // The status is P whatever text the validator returns.
                String taxPayer = TIN_VALIDATOR.getTaxPayer(sendIt, db.stateIncomes, skmm, db.conn);
                textAreaOut.append("\n RECEIPT " + taxPayer);
                sdcResponse.status = "P";
                sdcResponse.data = taxPayer;
                return sdcResponse;
            case "ALLOWED DEVICE CHECK REQUEST":

                // quotes are doubled so the MRC stays a single SQL literal
                String mrc = sendIt == null ? null : sendIt.replace("'", "''");
                RRA_DEVICE rd = db.getRRA_DEVICE(" where   MRC= '" + mrc + "' ");
                sdcResponse.status = "P";
                boolean allowed = true;
                // A missing device gives status E and data "false". A found device gives status P
                // and data "true".
                if (rd == null) {
                    allowed = false;
                    sdcResponse.status = "E";
                }
                sdcResponse.data = "" + allowed;
                return sdcResponse;

            case "ZREPORT REQUEST":
                textAreaOut.append("\n " + todaysCount + " ZREPORT REQUEST ");
                String zd = db.getZrpt(sendIt);
                sdcResponse.status = "P";
                if (zd != null) {
                    textAreaOut.append("\n " + todaysCount + " ZREPORT REQUEST SUCCESS");
                    // Newlines are removed so the Z report travels as a single line.
                    sdcResponse.data = zd.replaceAll("\n", "");
                } else {
                    sdcResponse.status = "E";
                    sdcResponse.data = "Z REPORT NOT FOUND " + sendIt;
                }
                return sdcResponse;
              case "ID_REQUEST_AWAKE":
                 // Reads the AMOUNT and SLEEPTIME tags and adds a 10-minute margin to the sleep
                 // time. maxzd is true unless getCountZD returns -1. amountOk needs an amount
                 // other than -1 that is below plafond.
                 double amount=Igicu.getTagValueDouble("AMOUNT", sendIt);
                int minSleep=Igicu.getTagValueInteger("SLEEPTIME", sendIt)+10;
                int maxZd=SDC_DB.getCountZD(db.stateIncomes);
                boolean maxzd=(maxZd!= -1);
                boolean amountOk=(amount!=-1 && amount<SDC_DB.plafond);
                int resteMin = skmm.nsigaranyeMin();
                // The signing module must have more than twice the padded sleep left. For example,
                // SLEEPTIME 5 gives minSleep 15, so resteMin must exceed 30.
                boolean skmm30Min=(resteMin > minSleep*2);
                
                // Echoes ORIGINE and each input and partial decision as tags. DECISION is true
                // only when all three checks hold.
                String respo=" <ID_REQUEST_AWAKE> <ORIGINE>"+Igicu.getTagValue("ORIGINE", sendIt) +
                        "</ORIGINE> <MAX_ZD>"+maxZd+"</MAX_ZD> <MAX_ZD_DECISION>"+
                        maxzd+"</MAX_ZD_DECISION> <AMOUNT>"+amount+"</AMOUNT> "
                        +   "<AMOUNT_DECISION>"+amountOk+"</AMOUNT_DECISION> "
                        + "<SKMM_MIN>"+ resteMin+"</SKMM_MIN> "+
                        "<SKMM_MIN_DECISION>"+skmm30Min+"</SKMM_MIN_DECISION> "
                        + "<DECISION>"+(skmm30Min&amountOk&&maxzd)+"</DECISION> </ID_REQUEST_AWAKE> ";
                return new RRA_RECEIVED_PACKAGE("P",  respo );    
           
            case "MAXIDITEM":
                sdcResponse.status = "P";
                sdcResponse.data = "" + SYNC_DATA_INJECTION.GETMAXIDITEM(db.stateIncomes);
                return sdcResponse;
            case "GETAXPAYER":
                sdcResponse.status = "P";
                sdcResponse.data = SYNC_DATA_INJECTION.GETAXPAYER(sendIt, db.stateIncomes);
                return sdcResponse;
            case "SEND ITEM":
                // The ID_ITEM tag gives the key and the whole message is stored. The result maps
                // to P with "ITEM KEPT" or to E with "ITEM NOT KEPT".
                boolean kept = SYNC_DATA_INJECTION.insertItem(Igicu.getTagValueInteger("ID_ITEM", sendIt), sendIt, db.conn);
                textAreaOut.append("\n " + todaysCount + " SEND ITEM " + kept);
                sdcResponse.status = kept ? "P" : "E";
                sdcResponse.data = kept ? "ITEM KEPT" : "ITEM NOT KEPT";
                return sdcResponse;
             case "VERSION REQUEST":
                  textAreaOut.append("\n " + todaysCount + " VERSION REQUEST " + GuiSdc.version);
                sdcResponse.status = "P";
                sdcResponse.data = GuiSdc.version;
                return sdcResponse;

            // Unknown commands are logged and answered with E30, the same code as an empty
            // command.
            default:
                textAreaOut.append("\n " + todaysCount + " UNKONWN CMD " + CMD);
                sdcResponse.status = "E";
                sdcResponse.data = errorHandling("UNKONWN CMD", "E30");
                return sdcResponse;
        }
    }

    private RRA_RECEIVED_PACKAGE EJ_DATA(JTextArea textAreaOut, String sendIt, RRA_RECEIVED_PACKAGE sdcResponse) {
        System.out.println(sendIt);
        String[] ejList = sendIt.split("@@");
        // split never returns null, so only the field count decides here. Three or five fields
        // give status E with "ERROR ".
        if (ejList == null || ejList.length != 4) {
            sdcResponse.status = "E";
            sdcResponse.data = "ERROR ";
            return sdcResponse;
        }
        // A non-integer first field throws NumberFormatException from here up to the caller.
        int general = db.getGeneralRTNUM(Integer.parseInt(ejList[0]), ejList[1], ejList[2]);
        String rr = db.upDateEJ2(ejList[3], general);
        textAreaOut.append("\n " + todaysCount + " EJ DATA " + rr);
        sdcResponse.status = "P";
        sdcResponse.data = rr;
        return sdcResponse;
    }

    /**
     * Returns the host clock in the shared dd/MM/yyyy HH:mm:ss format with status P.
     */
    private RRA_RECEIVED_PACKAGE DATE_TIME_REQUEST(JTextArea textAreaOut, RRA_RECEIVED_PACKAGE sdcResponse) {
        Calendar now = Calendar.getInstance();
        String ububuno = "" + DATEFORMAT.format(now.getTime());
        textAreaOut.append("\n " + todaysCount + " DATE AND TIME REQUEST " + ububuno);
        sdcResponse.status = "P";
        sdcResponse.data = ububuno;
        return sdcResponse;
    }

    private RRA_RECEIVED_PACKAGE COUNTERS_REQUEST(JTextArea textAreaOut, RRA_RECEIVED_PACKAGE sdcResponse) {
        // Passes the current receipt's own number, so getCounter always takes its matching branch.
        String response = getCounter(rcpt.RNUM);
        GuiSdc.console = GuiSdc.console + "\n" + response;
        textAreaOut.append("\n " + todaysCount + " COUNTERS REQUEST " + response);
        sdcResponse.status = "P";
        sdcResponse.data = response;
        return sdcResponse;
    }

    /**
     * sendIt selects what is returned: "R" gives the receipt signature and "I" gives the internal
     * data. Any other value gives the E00 message, yet the status is still P.
     */
    private RRA_RECEIVED_PACKAGE SIGNATURE_REQUEST(JTextArea textAreaOut, String sendIt, RRA_RECEIVED_PACKAGE sdcResponse) {
        String sign = sendIt;
        GuiSdc.console = GuiSdc.console + "\n" + sign;
        sign = getSignature(rcpt.RNUM, sign);
        GuiSdc.console = GuiSdc.console + "\n" + sign;
        textAreaOut.append("\n " + todaysCount + " SIGNATURE REQUEST " + sign);
        sdcResponse.status = "P";
        sdcResponse.data = sign;
        return sdcResponse;
    }

    /**
     * Handles SEND RECEIPT. It runs the receipt pipeline and, when that succeeds, fetches the
     * stored response for the receipt.
     */
    public RRA_RECEIVED_PACKAGE SEND_RECEIPT(String sendIt, JTextArea textAreaOut, SDC_SOFT_SKMM skmm, RRA_RECEIVED_PACKAGE sdcResponse) {
        String rr = receipt_Data("SEND RECEIPT", sendIt, skmm);
        sdcResponse.data = rr;
        // Every errorHandling message ends with "SDC RECEIVE AN ERROR MSG", so this test catches
        // all of them. On error the status keeps whatever value sdcResponse arrived with.
        if (rr.contains("ERROR")) {
            textAreaOut.append("\n " + todaysCount + " SEND RECEIPT " + rr);
        } else {
            // receipt_Data also returns "P" for a receipt the database already knows. A resent
            // receipt therefore gets its stored response again instead of being signed twice.
            String response = getResponse(rcpt.RNUM, rcpt.TTYPE, rcpt.RTYPE, ssn, rcpt.TOTAL_A, rcpt.TOTAL_B, rcpt.TAXE_B, rcpt.CLIENTSTIN,rcpt.ISAHA);
            textAreaOut.append("\n " + todaysCount + " SEND RECEIPT " + response);
            sdcResponse.status = "P";
            sdcResponse.data = response;

        }
        return sdcResponse;
    }

    /**
     * Builds six comma-separated fields: ssn, version, WINDOWS, the getZrtn count, the last
     * successful ZD and NA. For example, with a count of 3 the fourth field is "3".
     */
    private RRA_RECEIVED_PACKAGE STATUS(JTextArea textAreaOut, RRA_RECEIVED_PACKAGE sdcResponse) {
        int count = db.getZrtn();
        String last = db.getLastZDSUccess();
        String line = ssn + "," + GuiSdc.version + ",WINDOWS," + count + "," + last + ",NA";
        textAreaOut.append("\n " + todaysCount + " VSDC STATUS " + ssn);
        sdcResponse.status = "P";
        sdcResponse.data = line;
        return sdcResponse;
    }

    private RRA_RECEIVED_PACKAGE SDC_ID_REQUEST(JTextArea textAreaOut, RRA_RECEIVED_PACKAGE sdcResponse) {
        textAreaOut.append("\n " + todaysCount + " ID REQUEST " + ssn);
        sdcResponse.status = "P";
        sdcResponse.data = ssn;
        return sdcResponse;
    }

    /**
     * Passes only when the receipt TIN equals the configured tin2 exactly, case-sensitive and
     * without trimming.
     */
    boolean checktin(SDC_RECEIPT_DATA r) {
        System.err.println("\n" + "  -r.TINr.TIN--  " + tin2 + " ---  ");
        System.err.println("\n" + r.TIN + " -r.TINr.TIN--  " + tin2 + " ---  ");
        System.err.println("\n" + r.TIN + " ---  " + tin2 + " ---  " + r.TIN.equals(tin2));
        GuiSdc.console = GuiSdc.console + "\n" + r.TIN + " ---  " + tin2 + " ---  " + r.TIN.equals(tin2);
        
       return r.TIN.equals(tin2);
    }

    /**
     * Despite its name, this reports whether the receipt uses A, B or C amounts at all. Any
     * positive total or tax in those groups makes it true, and for a non-VAT setup that leads to
     * E57.
     */
    boolean taxRateChanged(SDC_RECEIPT_DATA r) {
        //check if receipt contain a taxe other than D or E
        boolean hasOtherTaxes = (r.TOTAL_A > 0) || (r.TOTAL_B > 0) || (r.TOTAL_C > 0) ||
                (r.TAXE_A > 0) || (r.TAXE_B > 0) || (r.TAXE_C > 0) ;
        System.out.println("hasOtherTaxes: "+hasOtherTaxes);
        return hasOtherTaxes;
    }

    /**
     * True when any D total or tax is positive. receipt_Data rejects this with E59 when the setup
     * is VAT.
     */
    boolean taxRateDChanged(SDC_RECEIPT_DATA r) {
        //check if receipt contain a taxe other than A,B, C
        boolean hasOtherTaxes = (r.TOTAL_D > 0) || (r.TAXE_D > 0) ;
        System.out.println("hasOtherTaxes: "+hasOtherTaxes);
        return hasOtherTaxes;
    }

    boolean checkIDexist(SDC_RECEIPT_DATA r) {
        // true when the database reports the receipt as missing
        GuiSdc.console = GuiSdc.console + "\n" + r.TIN + " ---  " + tin2 + " ---  ";
        GuiSdc.console = GuiSdc.console + "\n" + r.TIN + " ---  " + tin2 + " ---  " + r.TIN.equals(tin2);
         String response;

        // Uses rcpt for number and types but r for amounts. In receipt_Data rcpt has just been set
        // to r, so both are the same receipt.
        response  = getResponse(rcpt.RNUM, rcpt.TTYPE, rcpt.RTYPE, ssn, r.TOTAL_A, r.TOTAL_B, r.TAXE_B, r.CLIENTSTIN,r.ISAHA);

       return response!=null && response.contains("MISSING");
    }

    boolean checkThreshould(SDC_RECEIPT_DATA r) {
        GuiSdc.console = GuiSdc.console + "\n" + r.TIN + " ---  " + tin2 + " ---  " + r.TIN.equals(tin2);
        // The receipt total must be strictly below the database ceiling plafond.
        return (r.total() < SDC_DB.plafond);
    }

    /**
     * Each rate is compared with exact double equality after the comparison line is written to the
     * console. A receipt rate of 18.0 against a configured 18.0 passes, but any other value, even
     * 18.00001, fails and gives E33.
     */
    boolean checkTaxeRates(SDC_RECEIPT_DATA r) {
        String report="\n" + r.TAXE_RATE_A + " ---  " + TAXE_RATE_A + " ---  " + (r.TAXE_RATE_A == TAXE_RATE_A) + " ---  " + r.TAXE_RATE_B + " +++  " + TAXE_RATE_B + " ---  " + (r.TAXE_RATE_B == TAXE_RATE_B) + " ---  " + r.TAXE_RATE_C + " ---  " + TAXE_RATE_C + " ---  " + (r.TAXE_RATE_C == TAXE_RATE_C) + " ---  " + r.TAXE_RATE_D + " ---  " + TAXE_RATE_D + " ---  " + (r.TAXE_RATE_D == TAXE_RATE_D) + " ---  \n" + r.TAXE_RATE_E + " ---  " + TAXE_RATE_E + " ---  " + (r.TAXE_RATE_E == TAXE_RATE_E) + " ---  " + r.TAXE_RATE_F + " +++  " + TAXE_RATE_F + " ---  " + (r.TAXE_RATE_F == TAXE_RATE_F) + " ---  " + r.TAXE_RATE_G + " ---  " + TAXE_RATE_G + " ---  " + (r.TAXE_RATE_G == TAXE_RATE_G) + " ---  " + r.TAXE_RATE_H + " ---  " + TAXE_RATE_H + " ---  " + (r.TAXE_RATE_H == TAXE_RATE_H) + " ---  ";
        GuiSdc.console = GuiSdc.console + report;
      

        return (r.TAXE_RATE_A == TAXE_RATE_A) && (r.TAXE_RATE_B == TAXE_RATE_B) && (r.TAXE_RATE_C == TAXE_RATE_C) && (r.TAXE_RATE_D == TAXE_RATE_D) && (r.TAXE_RATE_E == TAXE_RATE_E) && (r.TAXE_RATE_F == TAXE_RATE_F) && (r.TAXE_RATE_G == TAXE_RATE_G) && (r.TAXE_RATE_H == TAXE_RATE_H);
    }

    String getResponse(int RNUM, String TTYPE, String RTYPE, String ssn, double TOTAL_A, double TOTAL_B, double total_vat,String clientTIN,String InvoiceTime) {
        return db.getResponse(RNUM,TTYPE, RTYPE, ssn, TOTAL_A, TOTAL_B, total_vat,clientTIN,InvoiceTime);
    }

    /**
     * Answers only for the receipt held in rcpt. Any other number gives the E00 message.
     */
    String getSignature(int RNUM, String type) {
        if (RNUM == rcpt.RNUM) {
            if (type.equals("R")) {
                return rcpt.RECEIPT_SIGNATURE;
            } else if (type.equals("I")) {
                return rcpt.INTERNAL_DATA;

            } else {
                return errorHandling("GET SIGNATURE", "E00");

            }
        } else {
            return errorHandling("GET SIGNATURE", "E00");
        }

    }

    String getCounter(int RNUM) {
        if (RNUM == rcpt.RNUM) {

            // The answer reads as RT counter, general counter, receipt and transaction type joined
            // together, and SDC time. For example, RT 5, GC 120 and type NS give "5,120,NS,"
            // followed by the time.
            return rcpt.RT_COUNTER + "," + rcpt.GENERAL_COUNTER + "," + rcpt.RTYPE + rcpt.TTYPE+","+rcpt.DATE_TIME_SDC;
            
        } else {
            return errorHandling("GET COUNTER", "E00");

        }

    }

    /**
     * Saves the console text through SDC_DB.writeConsole, tagged with orig, and then ends the JVM
     * with status 0.
     */
    public static void exiting(String orig) {
        GuiSdc.console = GuiSdc.console + "\n" + " EXITING,,, ";
        SDC_DB.writeConsole(GuiSdc.console, orig);
        System.exit(0);
    }

    /**
     * Runs the full receipt pipeline in a fixed order: parse, duplicate check, previous-receipt
     * check, VAT checks, counters, training check, TIN, tax rates and format. Then come internal
     * data, signature and storage. It returns "P" or an errorHandling message, and every step
     * appends to trackError so a failure report shows the last step reached.
     */
    String receipt_Data(String CMD, String data, SDC_SOFT_SKMM skmm) {
        String trackError = "data : " + data;

        try {
            GuiSdc.console = GuiSdc.console + "\n" + "---------------------------------- receipt_Data " + data;
            // Replaces rcpt with the new receipt before any check runs. A rejected receipt
            // therefore still becomes the one that later RESPONSE and COUNTERS commands read.
            rcpt = new SDC_RECEIPT_DATA(data, true);
            trackError = trackError + "\n checkIDexist ";

            // When the database does not report the receipt as missing, it already exists. The
            // method returns "P" without signing or storing it again.
            if ( !checkIDexist(rcpt)) {
                return "P";
            }
            if ( VCIS_MODEL.equals("VSDC")) {
                // Only in the VSDC model, the database must confirm it has the previous receipt.
                // Otherwise the answer is E58.
                if ( !db.checkReceivedPrevious(rcpt.RNUM,this)) {
                    return errorHandling(CMD, "E58");
                }
            }
            trackError = trackError + "\n >> rcpt " + rcpt;
            GuiSdc.console = GuiSdc.console + "\n" + "---------------------------------- erreurFormat " + rcpt.erreurFormat;

            if(rcpt!=null) trackError = trackError + "\n rcpt erreurFormat " + rcpt.erreurFormat;
            
            if ( skmm == null) {
                trackError = trackError + "\n skmm is " + skmm;
            }
            if ( db == null) {
                trackError = trackError + "\n db is " + db;
            }
                        
            if ( !isVat() && taxRateChanged(rcpt)) {
                return errorHandling(CMD, "E57");
            }
            if ( isVat() && taxRateDChanged(rcpt)) {
                return errorHandling(CMD, "E59");
            }
            GuiSdc.console = GuiSdc.console + "\n******************************* ";
            
            // Both counters are the current maximum plus one. The RT counter is per receipt type
            // and the general counter spans all types, so a first receipt gets 1 if the maxima are
            // 0.
            rcpt.RT_COUNTER = db.getMaxR(rcpt.RTYPE) + 1;
            
            if ( rcpt.RT_COUNTER == -1) {
                trackError = trackError + "\n rcpt.RT_COUNTER " + rcpt.RT_COUNTER;
            }
           
            GuiSdc.console = GuiSdc.console + "\n******************************* ";
            rcpt.GENERAL_COUNTER = db.getMaxgeneralCounter() + 1;
            
            if ( rcpt.GENERAL_COUNTER == 0) {
                trackError = trackError + "\n rcpt.GENERAL_COUNTER " + rcpt.GENERAL_COUNTER;
            }
            rcpt.SSN = ssn;
            GuiSdc.console = GuiSdc.console + "\n" + "general_counter  " + rcpt.GENERAL_COUNTER;
           
            trackError = trackError + "\n checkReceiptmode ";
            // For a T receipt, the highest general counters of N and T receipts are compared. If
            // the query text does not parse, both stay 0 and the check passes.
            if ( rcpt.RTYPE.equals(RTYPE_T)) {
                int id_n = 0;
                int id_t = 0;
                try{
                    id_n = Integer.parseInt(SYNC_DATA_INJECTION.getMaxbyQuery(db.stateIncomes,db.conn, "SDC_DEVICE_DATA", "GENERAL_COUNTER", " WHERE RTYPE ='" + RTYPE_N + "'"));
                    id_t = Integer.parseInt(SYNC_DATA_INJECTION.getMaxbyQuery(db.stateIncomes,db.conn, "SDC_DEVICE_DATA", "GENERAL_COUNTER", " WHERE RTYPE ='" + RTYPE_T + "'"));
                } catch(NumberFormatException ex){
                    trackError = trackError + "\n checkReceiptmode " + ex;
                }
                GuiSdc.console = GuiSdc.console + "\n" + " id_n: " + id_n + ", id_t: " + id_t;

                // A T receipt is refused with E56 when N receipts exist and the latest N is newer
                // than the latest T. For example, id_n 40 and id_t 35 are refused, while id_n 40
                // and id_t 45 go on.
                if ( id_n > 0) {
                    if ( id_n > id_t) {
                        return errorHandling(CMD, "E56");
                    }
                }
            }

            trackError = trackError + "\n checkThreshould ";
            if ( !checkThreshould(rcpt)) {
                if ("_GHANA".isEmpty())
                    return errorHandling(CMD, "E55");
            }
            trackError = trackError + "\n checktin ";
            if ( !checktin(rcpt)) {
                return errorHandling(CMD, "E32");
            }

            trackError = trackError + "\n checkTaxeRates ";
            if ( !checkTaxeRates(rcpt)) {
                return errorHandling(CMD, "E33");
            }

            // An empty erreurFormat means parsing reported no format problem. Anything else gives
            // E31 further down.
            if ( rcpt.erreurFormat.equals("")) {
                if ( rcpt.RT_COUNTER != -1) {
                    rcpt.INTERNAL_DATA = "";
                    rcpt.RECEIPT_SIGNATURE = "";
                    
                    // Only N and C receipts get internal data and a signature. Every other type is
                    // stored with both fields left empty.
                    if ( (rcpt.RTYPE.equals("N") || rcpt.RTYPE.equals("C"))) {
                    GuiSdc.console = GuiSdc.console+"\ng+++++++++++++++++  makeInternalData +++++++++++++++++++++ ";
                        trackError = trackError + "\n makeInternalData ";
                        
                            // In web mode both values come from one call; if it returns null, the
                            // receipt is not stored and S01 is returned.
                            if(GuiSdc.ISWEB){
                                // In web mode one remote call returns the internal data in slot 0
                                // and the signature in slot 1. makeInternalData and makeSingature
                                // still run here, so int_data and sin_data are set for the log
                                // row.
                                String [] leweb=skmm.getInternalDataSignature(makeInternalData(rcpt),makeSingature(rcpt),db.conn,GuiSdc.ipRra);
                                
                        if(leweb!=null){
                            rcpt.INTERNAL_DATA=leweb[0];
                            rcpt.RECEIPT_SIGNATURE=leweb[1];
                            GuiSdc.console=GuiSdc.console+"\n************** makeSingature  ***************** "+rcpt.RECEIPT_SIGNATURE;
                            GuiSdc.console = GuiSdc.console+"\ng+++++++++++++++++  makeInternalData +++++++++++++++++++++ "+rcpt.INTERNAL_DATA+" lengt "+rcpt.INTERNAL_DATA.length();
                                
                    } else {
                        return errorHandling(CMD, "S01");
                    }
                            }
                            else{
                            // In local mode the module is called twice, first for internal data
                            // and then for the signature. Each call gets its own input string.
                            String makeInDAta=makeInternalData(rcpt);
                        trackError = trackError + "\n makeInternalData " + makeInDAta;
                        GuiSdc.console = GuiSdc.console+"\n+++++++++++++++++  makeInternalData +++++++++makeInDAta++++++++++++ "+makeInDAta;
                        
                        Eye.ish_logger.Log("Kwizimya issue follow up SKMM "+skmm.getSKMM_MESSAGE(),Level.SEVERE,NAME);
                        rcpt.INTERNAL_DATA = skmm.getInternalData(makeInDAta,db.conn);
                        GuiSdc.console = GuiSdc.console+"\ng+++++++++++++++++  makeInternalData +++++++++++++++++++++ "+rcpt.INTERNAL_DATA+" lengt "+rcpt.INTERNAL_DATA.length();
                        trackError = trackError + "\n getSignature ";
String makeSgData=makeSingature(rcpt);
System.out.println("makeSgData  "+makeSgData);
                    trackError = trackError + "\n makeSgData " +makeSgData;
                        rcpt.RECEIPT_SIGNATURE = skmm.getSignature(makeSgData,db.conn);
                        GuiSdc.console=GuiSdc.console+"\n************** makeSingature  ***************** "+rcpt.RECEIPT_SIGNATURE;
                        
                    }
                         
                    trackError = trackError + "\n rcpt.RECEIPT_SIGNATURE.contains(\"WRONG\") ";
                        // A "WRONG" marker in either value is logged, shown in a dialog and then
                        // ends the whole process through exiting, so nothing is stored.
                        if ( rcpt.RECEIPT_SIGNATURE.contains("WRONG") || rcpt.INTERNAL_DATA.contains("WRONG")) {
                        SDC_DB.insertError2(rcpt.toString(), rcpt.RECEIPT_SIGNATURE, db.conn, " ", " ", "VSDC", " ", " ", "SDC_SOFT", GuiSdc.version, "receipt_Data()");
                        JOptionPane.showMessageDialog(null, rcpt.RECEIPT_SIGNATURE + " \n " +rcpt.INTERNAL_DATA);
                        exiting("WRONG");
                    }
                        trackError = trackError + "\n insertReceiptData ";
                        if("_GHANA".equals("_GHANA") || "_GHANA".equals("_BURUNDI")){
                            db.insertReceiptDataNEW(rcpt);
                        }else{
                            db.insertReceiptDataOLD(rcpt);
                        }
                        trackError = trackError + "\n insertReceiptDataLogs ";
                        // Stores the decimal internal-data and signature-input strings that
                        // makeInternalData and makeSingature wrote into rcpt as side effects.
                        db.insertReceiptDataLogs(rcpt.GENERAL_COUNTER, rcpt.int_data, rcpt.sin_data);
                        GuiSdc.console = GuiSdc.console+"\n*** insertReceiptData NS _GHANA";

                    } else {
                        trackError = trackError + "\n insertReceiptData ";
                        
                        if("_GHANA".equals("_GHANA") || "_GHANA".equals("_BURUNDI") ){
                            db.insertReceiptDataNEW(rcpt);
                        }else{
                            db.insertReceiptDataOLD(rcpt);
                        }
                        
                        GuiSdc.console = GuiSdc.console+"\n*** insertReceiptData ! NC** ";
                    }

                    return "P";
                } else {
                    GuiSdc.console = GuiSdc.console + "\n" + rcpt.RTYPE + rcpt.TTYPE + " " + "Counter per type fail ";
                    // E34 is used when the per-type counter equals -1.
                    return errorHandling(CMD, "E34");
                }
            } else {
                GuiSdc.console = GuiSdc.console + "\n" + rcpt.erreurFormat;
                return errorHandling(CMD, "E31");
            }

        } catch (Throwable tr) {
            System.err.println("console \n " + GuiSdc.console);
        if(DevelloperMode.developperMode){    
            System.err.println(" console " + GuiSdc.console);
            JOptionPane.showMessageDialog(null, " SDC HAS AN ISSUE "+tr);
        }
            // Catches every Throwable, including errors thrown by the signing module. It sends the
            // trackError trail in a report and answers S01.
            new errorEye(skmm.ssnSkmm, "RECEIPT_DATA", GuiSdc.version, "data " + trackError, tr + "", Constants.DEV_EMAIL_ALERT);
            return errorHandling(CMD, "S01");
        }

    }

    /**
     * Returns the hex form of lval, left-padded with zeros to nbByte*2 characters. For example,
     * 255 with 2 bytes gives "ff" padded to "00ff". A value wider than the field is returned at
     * full length, not cut.
     */
    public static final String longToHex(long lval, int nbByte) {
        long decValue = 0;
        String hexString = Long.toHexString(lval);
        int nbChar = hexString.length();
        if ( nbChar < (nbByte * 2)) {
            for (int i = nbChar + 1; i <= nbByte * 2; i++) {
                hexString = "0" + hexString;
            }
        }
        return hexString;
    }

    private String makeInternalData(SDC_RECEIPT_DATA rcpt) {
        try {

            // Starts from the stored running tax totals for NS and NR receipts. Only the total
            // that matches this receipt's type pair gets its taxes added, and the cast to long
            // drops any fraction.
            long sta = (long) db.getSTAXES_ns();
            long rta = (long) db.getSTAXES_nr();
            int zdCount = SDC_DB.getCountZD(db.stateIncomes);
            if ( (rcpt.RTYPE + rcpt.TTYPE).equals("NS")) {
                sta = (long) (sta + rcpt.taxes());
            } else if ( (rcpt.RTYPE + rcpt.TTYPE).equals("NR")) {
                rta = (long) (rta + rcpt.taxes());
            }
            // Joins 10+10+4+8 hex characters, 32 in all when every value fits. For example, sta
            // 1000 gives "00000003e8" and general counter 120 gives "00000078".
            String toCrypt = longToHex(sta, 5) + longToHex(rta, 5) + longToHex(zdCount, 2) + longToHex(rcpt.GENERAL_COUNTER, 4);
            GuiSdc.console = GuiSdc.console + "\n" + "sta" + sta + ", rta " + rta + ",zdCount " + zdCount + " ,  rcpt.GENERAL_COUNTER " + rcpt.GENERAL_COUNTER + ")";
            // Keeps the same four values in decimal, separated by semicolons, for
            // insertReceiptDataLogs.
            rcpt.int_data = sta + ";" + rta + ";" + zdCount + ";" + rcpt.GENERAL_COUNTER;
            GuiSdc.console = GuiSdc.console + "\n" + " : INTERNAL " + toCrypt;

            return toCrypt;
        } catch (Exception ex) {
            SDC_DB.insertError2("makeInternalData", "" + ex, db.conn, " ", " ", "VSDC", " ", " ", "SDC_SOFT", GuiSdc.version, "makeInternalData()");
            // Any exception is logged and yields an empty string, which is then sent on to the
            // signing module.
            return "";
        }
    }

    /**
     * Values below one billion come back as plain Double.toString text and skip the rounding.
     * Larger values are rounded to two decimals by adding 0.005 and cutting after the second
     * digit. For example, 1234567890.126 becomes 1234567890.13.
     */
    public static String getBig(double arrive) {

        // new BigDecimal(double) keeps the full binary expansion. The text after the point is
        // therefore usually long, and only its first two digits are kept.
        BigDecimal big = new BigDecimal(arrive + 0.005);
        String getBigString = big.toString();
        getBigString = getBigString.replace('.', ';');
        String[] sp = getBigString.split(";");

        String decimal = "";
        if ( sp.length > 1) {
            decimal = sp[1];
        }

        // A missing or single "0" fraction becomes ".00", and a single other digit gets a trailing
        // zero. For example, "5" becomes ".50".
        if ( decimal.equals("") || (decimal.length() == 1 && decimal.equals("0"))) {
            decimal = ".00";
        }
        else if ( decimal.length() == 1 && !decimal.equals("0")) {
            decimal = "." + decimal + "0";
        }
        else {
            decimal = "." + decimal.substring(0, 2);

        }
        if ( arrive < 1000000000) {
            return "" + arrive;
        }

        return sp[0] + decimal;
    }

    /**
     * Builds the fixed-width text to be signed, plus a semicolon-separated copy that is kept in
     * sin_data. The field order is client time, TIN, client TIN, MRC and receipt number. Then come
     * the B, A, third and fourth rate groups, the two types, the SDC id, the SDC time and the two
     * counters. On any exception it logs and returns an empty string.
     */
    private String makeSingature(SDC_RECEIPT_DATA rcpt) {
        try {
            // Turns the client time into yyyyMMddHHmmss, 14 characters.
            String CDT = curukuraTime(rcpt.DATE_TIME_CIS);
            GuiSdc.console = GuiSdc.console + "\n" + CDT + "   CDT  " + CDT.length();
            int lengthTin=9;
            int lengthMRC=11;
            String TIN = rcpt.TIN;
            String TINCL = rcpt.CLIENTSTIN;
            String MRC = rcpt.MRC;
            if("_GHANA".equals("_GHANA")) {
                lengthTin=11;
                lengthMRC=9;
                // Here the TIN loses every "C", "GHA" and "-", and the MRC loses its first two
                // characters. The client TIN is padded but not stripped.
                TIN = rcpt.TIN.replaceAll("C", "");
                TIN = TIN.replaceAll("GHA", "");
                TIN = TIN.replaceAll("-", "");
                MRC = rcpt.MRC.substring(2);
            }else if("_GHANA".equals("_BURUNDI")) {
                lengthTin=10;
                lengthMRC=9;
                MRC = rcpt.MRC.substring(2);
            }
            // padSpaces only pads and never cuts, so a value longer than its width makes the
            // record longer.
            TIN = padSpaces(TIN, lengthTin);
            String CTIN = padSpaces(TINCL, lengthTin);
            MRC = padSpaces(MRC, lengthMRC);
            String RRN = padSpaces(rcpt.RNUM +"", 10);

            GuiSdc.console = GuiSdc.console + "\n" + RRN + "   RRN  " + RRN.length();
            // Each rate gets 5 characters and each amount 15, with decimals shown with a comma.
            // For example, rate 18.0 becomes "18,00" and fills the width exactly.
            String TR1 = padSpaces(rcpt.TAXE_RATE_A + "", 5);
            String TV1 = padSpaces(getBig(rcpt.TOTAL_A), 15);
            String TA1 = padSpaces(getBig(rcpt.TAXE_A), 15);
            String TR2 = padSpaces(rcpt.TAXE_RATE_B + "", 5);
            String TV2 = padSpaces(getBig(rcpt.TOTAL_B), 15);
            GuiSdc.console = GuiSdc.console + "\n" + TV2 + "   TV2  " + TV2.length();
            String TA2 = padSpaces(getBig(rcpt.TAXE_B) + "", 15);
            String TR3 = padSpaces(rcpt.TAXE_RATE_D + "", 5);
            String TV3 = padSpaces(getBig(rcpt.TOTAL_C), 15);
            String TA3 = padSpaces(getBig(rcpt.TAXE_C) + "", 15);
            
            String TR4 = padSpaces(rcpt.TAXE_RATE_D + "", 5);
            String TV4 = padSpaces(getBig(rcpt.TOTAL_D), 15);
            String TA4 = padSpaces(getBig(rcpt.TAXE_D) + "", 15);
            
            String RT = padSpaces(rcpt.RTYPE + "", 1);
            String TT = padSpaces(rcpt.TTYPE + "", 1);
            String SDCID = padSpaces(ssn + "", 12);
            // The SDC time only has its separators removed. It keeps its own field order and is
            // not padded.
            String SDCDT = cleanTime(rcpt.DATE_TIME_SDC + "");
            String SDCRTC = padSpaces(rcpt.RT_COUNTER + "", 10);
            String SDCTC = padSpaces(rcpt.GENERAL_COUNTER + "", 10);
                // When no field overflows, the record is 229 characters plus the length of the SDC
                // time.
                String res = CDT + TIN + CTIN + MRC + RRN + TR2 + TV2 + TA2 + TR1 + TV1 + TA1 + TR3 + TV3 + TA3 + TR4 + TV4+ TA4 + RT + TT + SDCID + SDCDT + SDCRTC + SDCTC;
                GuiSdc.console = GuiSdc.console + "\n" + res;
                GuiSdc.console = GuiSdc.console + "\n" + res.length();
                String res2 =  CDT + ";" +  TIN + ";" +  CTIN + ";" +  MRC + ";" +  RRN + ";" +  TR2 + ";" + TV2 + ";" + TA2 + ";" +  TR1 + ";" + TV1 + ";" + TA1 + ";" +  TR3 + ";" + TV3 + ";" + TA3 + ";" +  TR4 + ";" + TV4 + ";" + TA4 + ";" +  RT + ";" +  TT + ";" +  SDCID + ";" + SDCDT + ";" +  SDCRTC + ";" +  SDCTC;
            
             rcpt.sin_data = res2;
            return res;
        } catch (Exception ex) {
            System.out.println(" ex " + ex);
            SDC_DB.insertError2(" " + rcpt, "makeSingature " + ex, db.conn, " ", " ", "VSDC", " ", " ", "SDC_SOFT", GuiSdc.version, "makeSingature()");
            return "";
        }
    }

    /**
     * Numeric text with a one-digit fraction gets a trailing zero, so "18.5" becomes "18.50". A
     * two-digit fraction and integers such as "12" stay as they are. Null or non-numeric text
     * makes parseDouble throw, and the catch returns the input unchanged.
     */
    public static String uzuzaDouble(String toPad) {
        try {
            Double.parseDouble(toPad);
            if ( toPad == null) {
                return toPad;
            }
            String[] sp = toPad.split("\\.");

            if ( sp != null && sp.length > 1) {
                if ( sp[1] != null && sp[1].length() == 2) {
                    return toPad;
                }

            }
            // Appends one zero for each digit d where ".d" occurs in the text.
            for (int i = 0; i < 10; i++) {
                if ( toPad.contains("." + i)) {
                    toPad = toPad + "0";
                }
            }
        } catch (Throwable ex) {
            return toPad;
        }
        return toPad;
    }

    /**
     * Right-aligns the text by adding leading spaces up to length. For example, "7" with length 3
     * gives "  7". Null gives length spaces.
     */
    public static String padSpaces(String toPad, int length) {
        toPad = uzuzaDouble(toPad);
        String pads = "";
        if ( toPad != null) {
            for (int i = 0; i < (length - toPad.length()); i++) {
                pads = pads + " ";

            }
            // Every point in the padded text, not only the decimal one, becomes a comma.
            return (pads + toPad).replaceAll("\\.", ",");
        } else {
            for (int i = 0; i < (length); i++) {
                pads = pads + " ";

            }
        }
        return pads;
    }

    /**
     * Reorders the date to year, month, day and drops spaces and colons. dd/MM/yyyy HH:mm:ss
     * becomes yyyyMMddHHmmss. The input must contain a space and two slashes, or the array
     * indexing fails.
     */
    String curukuraTime(String time) {

       // input: dd/MM/yyyy HH:mm:ss
        String[] sides = time.split(" ");
        String[] date = sides[0].split("/");
        String res = date[2] + date[1] + date[0] + sides[1];

        res = res.replaceAll(" ", "");

        res = res.replaceAll(":", "");
        return res;

    }

    /**
     * Removes slashes, spaces and colons and keeps the original field order.
     */
    String cleanTime(String time) {
        String res = time.replaceAll("/", "");
        res = res.replaceAll(" ", "");

        res = res.replaceAll(":", "");
        return res;
    }

    /**
     * Builds "code#severity#text#SDC RECEIVE AN ERROR MSG" for a code. For example, E32 gives
     * "E32#MAJOR#wrong TIN in the CIS request data#SDC RECEIVE AN ERROR MSG".
     */
    public String errorHandling(String CMD, String E) {
        String msg = "";
        String sdcError = "SDC RECEIVE AN ERROR MSG";
        // Codes are matched with contains in this order, so the first code found anywhere in E
        // wins.
        if ( E.contains("E19")) {
            msg = "E19#MINOR#INVOICE EXIST#" + sdcError;
        } else if ( E.contains("E00")) {
            msg = "E00#MINOR#no error#" + sdcError;
        } else if ( E.contains("E01")) {
            msg = "E01#MINOR#TIME OUT 1000mlls#" + sdcError;
        } else if ( E.contains("E11")) {
            msg = "E11#MAJOR#internal memory full#" + sdcError;
        } else if ( E.contains("E12")) {
            msg = "E12#MAJOR#internal data corrupted#" + sdcError;
        } else if ( E.contains("E13")) {
            msg = "E13#MAJOR#internal memory error#" + sdcError;
        } else if ( E.contains("E20")) {
            msg = "E20#MAJOR#Real Time Clock error#" + sdcError;
        } else if ( E.contains("E30")) {
            msg = "E30#MINOR#wrong command code#" + sdcError;
        } else if ( E.contains("E31")) {
            msg = "E31#MAJOR#wrong data format in the CIS request data#" + sdcError;
        } else if ( E.contains("E33")) {
            msg = "E33#MAJOR#wrong tax rate in the CIS request data#" + sdcError;
        } else if ( E.contains("E32")) {
            msg = "E32#MAJOR#wrong TIN in the CIS request data#" + sdcError;
        } else if ( E.contains("E34")) {
            msg = "E34#MAJOR#invalid receipt number int the CIS request data#" + sdcError;

        } else if ( E.contains("E40")) {
            msg = "E40#MAJOR#SDC not activated#" + sdcError;

        } else if ( E.contains("E41")) {
            msg = "E41#MINOR#SDC already activated#" + sdcError;

        } else if ( E.contains("E90")) {
            msg = "E90#MINOR#SIM card error#" + sdcError;

        } else if ( E.contains("E91")) {
            msg = "E91#MINOR#GPRS modem error#" + sdcError;

        } else if ( E.contains("E99")) {
            msg = "E99#MINOR#hardware intervention is necessary#" + sdcError;

        } else if ( E.contains("E55")) {
            msg = "E55#MINOR#PLAFOND INVOICE >= 1 BILLION#" + sdcError;

        } else if ( E.contains("S01")) {
            msg = "S01#MAJOR#SKMMFAILED#" + sdcError;

        } else if ( E.contains("E56")) {
            msg = "E56#MINOR#CHANGE MODE TRAINING NOT ACCEPTED#" + sdcError;

        } else if ( E.contains("E57")) {
            msg = "E57#MAJOR#THIS IS A NON VAT VSDC#" + sdcError;

        } else if ( E.contains("E58")) {
            msg = "E58#MINOR#PREVIOUS RECEIPT TO SYNC NOT RECEIVED#" + sdcError;

        } else if ( E.contains("E59")) {
            msg = "E59#MAJOR#THIS IS A VAT VSDC#" + sdcError;

        } else {
            // An unknown code is echoed as it is and marked MAJOR with "ERROR NOT SUPPORTED".
            msg = E + "#MAJOR#ERROR NOT SUPPORTED#" + sdcError;
        }

        return msg;
    }

    private boolean isVat() {
        // The flag given to the constructor decides whether receipt_Data applies the E57 check or
        // the E59 check.
        return isVat;
    }
}
