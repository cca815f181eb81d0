/*
 * Wraps one SKMM object with the identity and proxy settings used to create it, plus the start
 * message, token and VAT flag read from it at construction, and its creation time. ManageSkmm
 * builds these and keeps them on its stack. Callers use getSignature, getInternalData or
 * getInternalDataSignature, and each passes the reply through ManageSkmm.checkResponseFormat
 * before returning it. express and nsigaranyeMin report age relative to the creation time.
 */
package dorsaTra;

import HTTP_URL.Igicu;

import bgcs.SKMM;

import constants.Constants;

import melleVex.credentiasEye;
import melleVex.errorEye;

import java.sql.Connection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import sdc.comm.CommRRA;
import sdc.main.GuiSdc;

public class SDC_SOFT_SKMM {

    public String tinSkmm, ssnSkmm, path, user, message, SKMM_KEY, DEVICE_ID, BRANCHCODE, VER, proxyIp, id_clientSkmm;
    public int proxyPort;
    public SKMM skmm = null;
    public String Token = "";
    public String version = "";
    Date now;
    int count = 0;
    private boolean isVat = true;

    /**
     * Used by PlayGround: records tin, ssn and creation time but leaves skmm null, so the signing
     * methods need an entry built with the full constructor.
     */
    public SDC_SOFT_SKMM(String tinSkmm, String ssnSkmm) {
        this.tinSkmm = tinSkmm;
        this.ssnSkmm = ssnSkmm;
        now = new Date();

    }

    public SDC_SOFT_SKMM(String tinSkmm, String ssnSkmm, String path, String user, String SKMM_KEY, String DEVICE_ID, String BRANCHCODE, boolean ISWEB, String proxyIp, int proxyPort, Connection conn, String ipRra, boolean isVat, credentiasEye cred) {
        this.tinSkmm = tinSkmm;
        this.ssnSkmm = ssnSkmm;
        this.path = path;
        this.user = user;
        now = new Date();
        this.SKMM_KEY = SKMM_KEY;
        this.DEVICE_ID = DEVICE_ID;
        this.BRANCHCODE = BRANCHCODE;
        this.VER = "web";
        this.proxyIp = proxyIp;
        this.proxyPort = proxyPort;
        // A null proxyIp selects the SKMM constructor without proxy settings; otherwise the port
        // is passed as text.
        if (proxyIp != null) {
            skmm = new SKMM(tinSkmm, ssnSkmm, user, path, SKMM_KEY, DEVICE_ID, BRANCHCODE, proxyIp, "" + proxyPort,cred);
        } else {
            skmm = new SKMM(tinSkmm, ssnSkmm, user, path, SKMM_KEY, DEVICE_ID, BRANCHCODE,cred);
        }
        System.out.println(" this skmm " + skmm);
        version = skmm.getSkmmVersion();
        // Stored upper-cased so later SUCCESS tests match whatever case the SKMM returned.
        message = skmm.getSKMM_MESSAGE().toUpperCase();
        System.out.println(" skmm.getVATCategory() " + skmm.getVATCategory());
        // Only the category "00" sets isVat true. When the category is null, the field keeps its
        // default of true.
        if (skmm.getVATCategory() != null) {
            this.isVat = skmm.getVATCategory().equals("00");
        }
        System.out.println(" ISVAT " + this.isVat);
        System.out.println(" message from skmm " + message);
        Token = skmm.getToken();
        boolean checkSuccess = message.toUpperCase().contains("SUCCESS");
        // A start without SUCCESS is still constructed and returned. It is only reported here, and
        // ManageSkmm.addSkmm is what declines to push it.
        if (message == null || !checkSuccess) {
            System.out.println(" i m in  from skmm 22 " + !(message.toUpperCase().contains("SUCCESS")));
            new errorEye(ssnSkmm, "SKMM_FAIL_TO_START", GuiSdc.version, "SKMM_FAIL_TO_START", "" + message, Constants.DEV_EMAIL_ALERT);
        }
    }

    public boolean isVat() {
        return this.isVat;
    }

    public String getSkmmVersion() {
        return version;

    }

    public String getSKMM_MESSAGE() {
        if (message == null) {
            // The substitute text contains no SUCCESS, so a missing message counts as a failed
            // start in ManageSkmm.addSkmm.
            return "ERROR MSG IS NULL";
        }
        return message.toUpperCase();

    }

    @Override
    public String toString() {
        return ssnSkmm;
    }

    public String express() {

        // The trailing number is whole minutes since creation, computed by
        // ManageSkmm.differenceMin.
        return count + " tin " + tinSkmm + " ssn " + ssnSkmm + " Created " + GuiSdc.DATEFORMAT_SEC.format(now.getTime()) + " imaze " + ManageSkmm.differenceMin(new Date(), now);
    }

    public String getInternalData(String toCrypt, Connection conn) {
        System.out.println("+++++++toCrypt---" + toCrypt + "----------+tinSkmm+++" + tinSkmm + "------" + ssnSkmm);
        GuiSdc.console = GuiSdc.console + "\n" + "+++++++toCrypt---" + toCrypt + "----------+tinSkmm+++" + tinSkmm + "------" + ssnSkmm;
        // The reply is checked against the 26-character INTERNAL format but is returned whether or
        // not the check reports a problem.
        String encrypted = skmm.getInternalData(tinSkmm, ssnSkmm, toCrypt);
        GuiSdc.console = GuiSdc.console + "\n" + "+++++++encrypted---" + encrypted;
        System.out.println("res encrypted  " + encrypted);

        ManageSkmm.checkResponseFormat(encrypted, "INTERNAL", toCrypt, conn);
        System.out.println("res encrypted  " + encrypted);
        return encrypted;
    }

    //sends the sign and internal data to the RRA server and returns {internalData, signature}
    public String[] getInternalDataSignature(String internalData, String signData, Connection conn, String ipRra) {
        try {
            // The request header uses fixed literal values for the branch, requester and request
            // time; only tin, sdcId, signData and internalData vary.
            String tosend = "<request> <header><sid>RECV_SIGN_INT</sid><tin>" + tinSkmm + "</tin><bhfId>00</bhfId><reqrId>admin</reqrId><reqDt>20161214102217</reqDt></header><row><tin>" + tinSkmm + "</tin><sdcId>" + ssnSkmm + "</sdcId><signData>"
                    + signData + "</signData><internalData>" + internalData + "</internalData>\t</row></request>";
            String xmlData = CommRRA.koherezaEBM(ipRra, tosend, this, conn);
            // Both tags are read from the reply, and each is checked against its own length before
            // both are returned: 26 for internal, 16 for signature.
            String internal = Igicu.getTagValue("internalData", xmlData);
            String signature = Igicu.getTagValue("signature", xmlData);
            ManageSkmm.checkResponseFormat(internal, "INTERNAL", tosend, conn);
            ManageSkmm.checkResponseFormat(signature, "SIGNATURE", tosend, conn);
            return new String[]{internal, signature};
        } catch (Exception ex) {
            Logger.getLogger(SDC_SOFT_SKMM.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public String getSignature(String res, Connection conn) {
        System.out.println("res MURI getSignature  " + res);
       
       
        // Returned as received after the 16-character SIGNATURE check, which only reports.
        String encrypted = skmm.getSignature(tinSkmm, ssnSkmm, res);
        System.out.println(" res encrypted " + encrypted);
         ManageSkmm.checkResponseFormat(encrypted, "SIGNATURE", res, conn);
        return encrypted;
    }

    /**
     * Gives the minutes left of a 24-hour day since creation. An entry made 90 minutes ago gives
     * 1440 - 90 = 1350, and the value goes negative once a day has passed.
     */
    public int nsigaranyeMin() {
        Date ubu = new Date();
        System.out.println(ubu + "dorsaTra.SDC_SOFT_SKMM.nsigaranyeMin()" + now);
        int diff = ManageSkmm.differenceMin(new Date(), now);
        int umunsi = 24 * 60;// 24 hourx60 MINUTE 
        int hasigaye = umunsi - diff;
        System.out.println(diff + "dorsaTra.SDC_SOFT_SKMM.nsigaranyeMin()" + hasigaye);
        return hasigaye;
    }

}
