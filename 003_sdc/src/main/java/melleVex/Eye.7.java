package melleVex;

import HTTP_URL.Igicu;

import MIVOLIA.Transactions;
import MIVOLIA.ZD_CHECKSUM;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import ebm.sdc.rra2.RRA_DB;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import reconciliation.RECEIPT_RECONC;

import sdc.comm.CommGRA;
import sdc.comm.CommRRA;
import sdc.create.CreateInterfaceTest_GH;
import sdc.create.ERROR_FORMATING;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SYNC_DATA_INJECTION;

import dorsaTra.ManageSkmm;

import tester.DevelloperMode;

public class Eye extends JFrame {

    public static JTextArea textAreaEye = new JTextArea(5, 2);

    public dbEye db;
    public dbEye[] dbListe;
    public ManageSkmm mngSkmmListe[];
    private smsEye smsEye;
    private boolean alertedSync = false;
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();
    public static String proxyIp = null;
    public static int proxyPort = 0;

    private ManageSkmm initParams(dbEye db, Connection connection, Statement statement) {
        String ipRra = SDC_DB.getparamOne("rurl", connection, statement);
        String ssn = SDC_DB.getparamOne("ssn", connection, statement);
        String tin2 = SDC_DB.getparamOne("tin", connection, statement);
        String DEVICE = SDC_DB.getparamOne("sdcDEVICE_ID", connection, statement);
        String SKMM_KEY = SDC_DB.getparamOne("sdcSKMM_KEY", connection, statement);
        String BRANCHCODE = SDC_DB.getparamOne("sdcBRANCHCODE", connection, statement);
        String id_client = SDC_DB.getparamOne_cis("id_clientMAIN", connection, statement);
        int Max_idInvoice = SDC_DB.getparamOne_idn("INVOICE", connection, statement, "ID_INVOICE");
        int Max_idn = SDC_DB.getparamOne_idn("RRA_N", connection, statement, "ID_N");
        String user = SDC_DB.getparamOne("user", connection, statement);
        ManageSkmm mngSkmm = new ManageSkmm(
                user,
                proxyIp, ipRra, proxyPort, 12, SKMM_KEY, DEVICE, BRANCHCODE, tin2, ssn, connection, db.credentials, id_client, Max_idInvoice, Max_idn);
        int count = 0;
        textAreaEye.append("\n WAITING SKMM .");
        // Polls once per second for at most 60 tries, so startup can block for about a minute; an
        // interrupt is logged and the loop goes on.
        while (mngSkmm.queisEmpty() && count < 60) { // wait up to 60 s for the SKMM queue
            try {
                System.out.println("Eye.mngSkmm count " + count);
                count++;
                textAreaEye.append(" .");

                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                System.err.println("sleep fail " + ex);
            }
        }
        System.out.println(" End Eye.mngSkmm " + mngSkmm.queisEmpty());
        // Reaching this line with an empty queue sends an error report, but mngSkmm is still
        // returned and used.
        if (mngSkmm.queisEmpty()) {
            new errorEye(db.ssn, "SKMM_QUEUE_EMPTY", GuiSdc.version, "Fail", "" + count, Constants.DEV_EMAIL_ALERT);

        }

        // Alert contacts must be loaded before ALERT builds its recipient lists from Constants.
        initSDCPARAMS(db.ssn, statement, connection);
        ALERT(statement, connection, ssn, db.credentials.NAME_TAXPAYER);

        return mngSkmm;
    }

    private void initSDCPARAMS(String ssn, Statement statement, Connection connection) {

        textAreaEye.append("\n " + ssn + " init PARAMS");
        ish_logger.Log(ssn + " init PARAMS", Level.INFO, className);
        String taxpayeAlertEmail = SDC_DB.getparamOne("alertTaxpayerEmail", connection, statement);
        // Each parameter overrides its Constants default only when non-empty, so a blank row keeps
        // the built-in value.
        if (!taxpayeAlertEmail.equals("")) {
            Constants.TAXPAYER_EMAIL_ALERT = taxpayeAlertEmail;
        }
        String devAlertEmail = SDC_DB.getparamOne("alertDevEmail", connection, statement);
        if (!devAlertEmail.equals("")) {
            Constants.DEV_EMAIL_ALERT = devAlertEmail;
        }
        String supporterAlertEmail = SDC_DB.getparamOne("alertSupEmail", connection, statement);
        if (!supporterAlertEmail.equals("")) {
            Constants.SUP_EMAIL_ALERT = supporterAlertEmail;
        }
        String taxpayerAlertPhone = SDC_DB.getparamOne("alertTaxpayerPhone", connection, statement);
        if (!taxpayerAlertPhone.equals("")) {
            Constants.TAXPAYER_PHONE_ALERT = taxpayerAlertPhone;
        }
        String devAlertPhone = SDC_DB.getparamOne("alertDevPhone", connection, statement);
        if (!devAlertPhone.equals("")) {
            Constants.DEV_PHONE_ALERT = devAlertPhone;
        }
        String supporterAlertPhone = SDC_DB.getparamOne("alertSupPhone", connection, statement);
        if (!supporterAlertPhone.equals("")) {
            Constants.SUP_PHONE_ALERT = supporterAlertPhone;
        }

        String rra_emailAlert = SDC_DB.getparamOne("alertRRAEmail", connection, statement);
        if (!rra_emailAlert.equals("")) {
            Constants.RRA_EMAIL_ALERT = rra_emailAlert;
        }
        String reportPwd = SDC_DB.getparamOne("accessReportPassword", connection, statement);
        // The plafond password is read only when an access report password is set.
        if (!reportPwd.equals("")) {
            Constants.ACCESS_REPORT_PWD = reportPwd;
            String plafondPwd = SDC_DB.getparamOne("plafondPassword", connection, statement);
            if (!plafondPwd.equals("")) {
                Constants.PLAFOND_PWD = plafondPwd;
            }
        }

        String sync_assurance_purchases = SDC_DB.getparamOne("sync_assurance_purchases", connection, statement);
        if (!sync_assurance_purchases.equals("")) {
            // Any non-empty value other than "YES" turns purchase sync off.
            Constants.ASSURANCE_SYNC_ISHYIGA_PURCHASES = sync_assurance_purchases.equals("YES");
        }

        String rraReceiptIntegrity = SDC_DB.getparamOne("rraReceiptIntegrity", connection, statement);
        if (!rraReceiptIntegrity.equals("")) {
            // Integrity is false only when the stored text contains the conflict marker; a blank
            // value leaves the current setting.
            Constants.RRA_RECEIPT_INTEGRITY = (!rraReceiptIntegrity.contains("THERE IS RRA CONFLICT"));
        }
        textAreaEye.append("\n " + ssn + " init PARAMS end. .");
        ish_logger.Log(ssn + " init PARAMS end. .", Level.INFO, className);
    }

    private void ALERT(Statement statement, Connection connection, String ssn, String cname) {
        String lastNSreceiptSignDATE = SYNC_DATA_INJECTION.getMaxbyQuery(statement, connection, "SDC_DEVICE_DATA", "ISAHA", " WHERE RTYPE ='N'");
        String lastRRaSyncDATE = SYNC_DATA_INJECTION.getMaxbyQuery(statement, connection, "SYNC_RECEIPT", "SYNCED_TIME", " WHERE SYNCED_RESPONSE ='SUCCESS'");
        try {
            ish_logger.Log("lastNSreceiptSignDATE: " + lastNSreceiptSignDATE + ", lastRRaSyncDATE: " + lastRRaSyncDATE, Level.INFO, className);
            // Both dates come from max queries; if either table has no matching row the value may
            // be null and parsing lands in the NullPointerException handler, so no alert is sent.
            Date dlastRRaSyncDATE = Constants.formatter.parse(lastRRaSyncDATE);
            Date dlastNSreceiptSignDATE = Constants.formatter.parse(lastNSreceiptSignDATE);
            System.out.println(" dlastRRaSyncDATE " + dlastRRaSyncDATE);
            System.out.println(" dlastNSreceiptSignDATE " + dlastNSreceiptSignDATE);
            // Whole hours between the newest signed normal receipt and the newest successful sync;
            // integer division drops the remainder, so 47 h 59 min gives 47 and raises no alert
            // against the 48 h default.
            int hrs = (int) (((dlastNSreceiptSignDATE.getTime()) - dlastRRaSyncDATE.getTime()) / 1000) / 3600;
            System.out.println("amasaha ashize " + hrs);
            int alertDays = 48;
            try {
                // alertSyncDays holds days and is turned into hours here, so "3" gives 72; a blank
                // or non-numeric value keeps the 48 h default.
                alertDays = 24 * Integer.parseInt(SDC_DB.getparamOne("alertSyncDays", connection, statement));
            } catch (NumberFormatException ign) {
            }
            System.out.println("alertDays " + alertDays);
            ish_logger.Log(" hrs: " + hrs + ", alertDays: " + alertDays, Level.INFO, className);
            if (hrs >= alertDays) {
                int days = hrs / 24;
                String emails = Constants.DEV_EMAIL_ALERT;
                if (!Constants.TAXPAYER_EMAIL_ALERT.equals("")) {
                    // Recipient order is taxpayer, developer, supporter, then RRA when enabled;
                    // empty taxpayer or supporter addresses are left out so no empty entry is
                    // joined in.
                    emails = Constants.TAXPAYER_EMAIL_ALERT + "," + emails;
                }
                if (!Constants.SUP_EMAIL_ALERT.equals("")) {
                    emails = emails + "," + Constants.SUP_EMAIL_ALERT;
                }
                boolean sendRRAAlert = SDC_DB.getparamOne("sendRRAEmailAlert", connection, statement).equals("YES");
                ish_logger.Log(" sendRRAAlert " + sendRRAAlert, Level.WARNING, className);
                if (sendRRAAlert) {
                    String rra_email = CommRRA.rra_email_alert;
                    if (!Constants.RRA_EMAIL_ALERT.equals("")) {
                        rra_email = Constants.RRA_EMAIL_ALERT;
                    }
                    emails = emails + "," + rra_email;
                }
                String daysExceed = days + " day" + ((days > 1) ? "s" : "");
                String emailToSend = "Please check the status for your <b>" + ssn + "</b>. It has been idle for " + daysExceed + "."
                        + "<br><br> Last Normal Receipt: <b>" + lastNSreceiptSignDATE + "</b><br> Last Sync Receipt: <b>" + lastRRaSyncDATE + "</b>.";
                ish_logger.Log(" Emails " + emails, Level.WARNING, className);
                ish_logger.Log(" emailToSend: " + emailToSend, Level.WARNING, className);
                errorEye.sendEmailDirect(emails, cname + " (" + ssn + ") REPORTING STATUS EXCEEDS " + (alertDays / 24) + " ", emailToSend, ssn);
                GuiSdc.console += "\nISALLOWED SMS " + DevelloperMode.isAllowedSms;
                textAreaEye.append("\n SEND ALERT SMS: " + DevelloperMode.isAllowedSms);
                ish_logger.Log(" ISALLOWED SMS " + DevelloperMode.isAllowedSms, Level.WARNING, className);
                if (DevelloperMode.isAllowedSms) {
                    LinkedList<String> receivers = new LinkedList<String>();
                    if (!Constants.SUP_PHONE_ALERT.equals("")) {
                        receivers.add(Constants.SUP_PHONE_ALERT);
                    }
                    if (!Constants.TAXPAYER_PHONE_ALERT.equals("")) {
                        receivers.add(Constants.TAXPAYER_PHONE_ALERT);
                    }

                    System.out.println("receivers " + receivers.size());
                    // When neither the supporter nor the taxpayer phone is set, the SMS still goes
                    // out, to the developer phone only.
                    if (receivers.isEmpty()) {
                        receivers.add(Constants.DEV_PHONE_ALERT);
                        textAreaEye.append("\n ALERT SMS PHONE NUMBERS NOT FOUND ");
                    }
                    smsEye.sendFDISMS(receivers, cname + "\n Please check the status for your " + ssn + ". It has been idle for " + daysExceed + "."
                            + "\n Last Normal Receipt: " + lastNSreceiptSignDATE + "\n Last Sync Receipt: " + lastRRaSyncDATE + ".");

                }
                // The on-screen dialog is raised at most once per Eye instance, while email and
                // SMS go out on every call that crosses the threshold.
                if (!alertedSync) {
                    alertedSync = true;
                    if ("_GHANA".equals("_GHANA")) {
                        new ERROR_FORMATING("PLEASE CHECK STATUS FOR YOUR " + ssn, "YOU ARE NOT SENDING DATA TO GRA SINCE " + daysExceed, "CHECK YOUR INTERNET ", "IF PERSIST CONTACT SUPPORT TEAM", "ERROR CODE:eVAT003", "img/INFO.PNG");

                    }
                }

            }
        } catch (NullPointerException ex) {
            ish_logger.Log(" ALERT() NullPointerException  " + ex, Level.SEVERE, className);

        } catch (ParseException ex) {
            System.err.println("failed to parse date " + ex);
            GuiSdc.console += "\n failed to parse date " + ex;
            textAreaEye.append("\n PARSE DATE FAILED in ALERT() ");
        }

    }

    private void trackReceipt(Task task, dbEye db) {
        textAreaEye.append("\n SDC_RECEIPT_TRACKER START");
        ish_logger.Log("SDC_RECEIPT_TRACKER START", Level.INFO, className);
        LinkedList<RECEIPT_RECONC> toTrace = getReceiptRequest(task.INFO_1);

        System.out.println(" rece size " + toTrace.size());
        if (toTrace.size() > 0) {
            // Engines are 1-based: by default 1 through ENGINES, or START_INDEX through
            // GARUKIRA_INDEX for this branch; mngSkmmListe is read at i - 1.
            int i = 1, garukira = db.credentials.ENGINES;
            if (db.credentials.isBushali()) {
                i = db.credentials.START_INDEX;
                garukira = db.credentials.GARUKIRA_INDEX;
            }
            for (; i <= garukira; i++) { //looping thru Engines
                SDC_DB dbVsdc = mngSkmmListe[i - 1].leVsdc.db2;
                RRA_DB dbVcis = mngSkmmListe[i - 1].leVcis.db;

                // INFO_1 is rebuilt for every engine and endTask runs once per engine, so each
                // engine reports its own <traceres> block.
                task.INFO_1 = "<traceres>";
                for (RECEIPT_RECONC receTrack : toTrace) { //looping thru rec  

                    traceOne(receTrack, dbVsdc, dbVcis, mngSkmmListe[i - 1].ssn, task, db);
                }
                task.INFO_1 += "</traceres>";

                endTask(task, db);
            }
        } else {
            // Empty or unparsable requests end here without calling endTask in this method.
            task.INFO_1 = "INVOICE TRACE YASABWE YANDITSE NEZA";
        }

        ish_logger.Log(" SDC_RECEIPT_TRACKER END", Level.INFO, className);
        textAreaEye.append("\n SDC_RECEIPT_TRACKER END");

    }

    LinkedList<RECEIPT_RECONC> getReceiptRequest(String INFO_1) {
        LinkedList<RECEIPT_RECONC> allrec = new LinkedList<RECEIPT_RECONC>();
        String listre;
        try {
            listre = Igicu.getTagValue("TRACERECEIPT", INFO_1);

            // Each receipt ends in </RECEIPTINFO>; a trailing piece with no RECID is expected to
            // give -1 and be skipped below.
            String[] sp = listre.split("</RECEIPTINFO>");
            System.out.println("sp[]" + sp.length);
             for (String one : sp) {
                System.out.println(one);

                int idInvoice = Igicu.getTagValueInteger("RECID", one);
                String receiptType = getReceiptType(Igicu.getTagValue("RECTYP", one));
                String transType = getTransType(Igicu.getTagValue("RECTYP", one));
                System.out.println("***" + idInvoice + "****" + receiptType + "***" + transType + "***");
                if (idInvoice != -1) {
                    RECEIPT_RECONC rec = new RECEIPT_RECONC();
                    rec.RT_COUNTER = idInvoice;
                    rec.RTYPE = receiptType;
                    rec.TTYPE = transType;

                    allrec.add(rec);
                }

            }

        } catch (NumberFormatException ex) {
            ish_logger.Log(" getReceiptRequest() FAILED " + ex, Level.INFO, className);
        }

        return allrec;
    }

    private String getReceiptType(String type) {
        // Unknown RECTYP values default to "S"; PROFORMA also maps here to "S".
        String RTYPE = "S";

        switch (type) {
            case "INVOICE":
                RTYPE = "S";
                break;
            case "REFUND":
                RTYPE = "R";
                break;

            default:
                break;
        }

        return RTYPE;
    }

    private String getTransType(String type) {
        // INVOICE and REFUND both give "N"; only PROFORMA gives "P", and unknown values default to
        // "N".
        String TTYPE = "N";
        switch (type) {
            case "INVOICE":
                TTYPE = "N";
                break;
            case "REFUND":
                TTYPE = "N";
                break;
            case "PROFORMA":
                TTYPE = "P";
                break;

            default:
                break;
        }

        return TTYPE;
    }

    private void traceOne(RECEIPT_RECONC receTrack, SDC_DB dbVsdc, RRA_DB dbVcis, String ssn, Task task, dbEye db) {
        task.SDC_ID = ssn;
        // The receipt's TTYPE is matched against the rtype column and its RTYPE against the ttype
        // column; the same bytype string is passed to both lookups below.
        String bytype = " and rtype='" + receTrack.TTYPE + "' and ttype='" + receTrack.RTYPE + "' ";
        boolean exist = dbVsdc.getReceipt_rt_counter(receTrack.RT_COUNTER, bytype);

        System.out.println(receTrack.RT_COUNTER + " receipt track exist db " + exist);

        if (exist) { //receipt exist in db                

            // receTrack is replaced by the stored receipt, so later steps and the XML use database
            // values rather than the parsed request.
            receTrack = dbVsdc.getReceipt(receTrack.RT_COUNTER, bytype);
            // CIS receipt checks run only when the credentials are not VSDC.
            if (!db.credentials.isVSDC()) {//add  CIS
                dbVcis.checkCIS_receipt(receTrack);
            }

            dbVsdc.checkSyncRRA(receTrack, db);
            task.INFO_1 += receTrack.xmlSendToshiba(db.credentials.VCIS_MODEL);

        } else {//receipt not exist in database
            task.INFO_1 += "<traceone>"
                    + "<rtcnt>" + receTrack.RT_COUNTER + "</rtcnt>"
                    + "<rtype>" + receTrack.RTYPE + "</rtype>"
                    + "<ttype>" + receTrack.TTYPE + "</ttype>"
                    + "<status>RECEIPT NOTFOUND IN SDC</status>"
                    + "</traceone>";
        }

    }

    public String mivolia_reporting(Connection conn, String idClient, Statement stat, Statement statDraft, Statement statLangue, String user, int sleepTime) {

        String response = "";

        if ("_GHANA".equals("")) {
            System.out.println(">> stating ZREPORT REPORTING....");
            ZD_CHECKSUM.ZRData(conn, idClient, "ERP");
            MIVOLIA.Task task = new MIVOLIA.Task("PUSH_MIVOLIA");
            System.out.println("----------------------PUSH_MIVOLIA-----------------------------------");
            ZD_CHECKSUM.checkZd(conn, task, "", "alerts@vendor.example", "", "", db.credentials.ssn);
            Transactions.push_reports("", stat, statDraft, statLangue, "ERP", conn, idClient, user, "API_KEY_PLACEHOLDER");

            System.out.println("----------------------PUSH_MIVOLIA CLOSED-----------------------------------");

        } else if ("_GHANA".equals("_GHANA") || "_GHANA".equals("_BURUNDI")) {//gra mivolia               
            System.out.println(">> stating GHANA ZREPORT REPORTING...." + idClient);
            textAreaEye.append("\n PULL AND PUSH TRANSACTIONS BK...");
            MIVOLIA.SYNC_STATUS ss = MIVOLIA.Manage_unballanced.push_mivolia(db.credentials.FETCH_COUNT, statLangue, statDraft, stat, idClient, "alerts@vendor.example", conn, user, "API_KEY_PLACEHOLDER", "ERP");
            textAreaEye.append("\n MAKE ZDAY ");
            ZD_CHECKSUM.ZRDataGhana(conn, idClient, "ERP");
            MIVOLIA.Task task = new MIVOLIA.Task("PUSH_MIVOLIA");
            // A missing push result forces sleepTime to 60, but that only changes the local copy;
            // the caller's value stays the same.
            if (ss != null && ss.response != null) {
                response = ss.response;
            } else {
                sleepTime = 60;
                String errore = "";
                if (ss != null) {
                    errore = ss.errorLog;
                }
                ish_logger.Log("  stating GHANA ZREPORT REPORTING.. RESPONSE IS NULL " + errore, Level.INFO, className);
            }

            System.out.println("----------------------PUSH_VESSAL-----------------------------------" + idClient);
            textAreaEye.append("END BK \n CHECK ZDAY REPORT... ");
              // ZD_CHECKSUM.checkZd and the VSDC report push run whether or not the first push
              // returned a response.
              ZD_CHECKSUM.checkZd(conn, task, idClient, "alerts@vendor.example", "", "", db.credentials.ssn);
            textAreaEye.append("\n END CHECK ZDAY REPORT");
            Transactions.push_reports("", stat, statDraft, statLangue, "VSDC", conn, idClient, user, "API_KEY_PLACEHOLDER");
            System.out.println("----------------------PUSH_VESAL CLOSED-----------------------------------" + idClient);

        }

        return response;

    }

    public void sync_data_mivolia(Task task, int i) throws InterruptedException {
        // Reporting runs on its own thread; task is written and ended from that thread, and the
        // caller only waits 3 s, not until it finishes.
        Thread t = new Thread(() -> {
            textAreaEye.append("\n ID CLIENT : " + dbListe[i - 1].ID_CLIENT);
            String res = mivolia_reporting(mngSkmmListe[i - 1].leVcis.db.connDATA, dbListe[i - 1].ID_CLIENT, mngSkmmListe[i - 1].leVcis.db.STATEMENT, mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA, mngSkmmListe[i - 1].leVcis.db.STATEMENT_EXTRA, db.credentials.user, db.sleeptimeMin);
            task.RESPONSE = "SUCCESS";
            // SSN_ENGINES uses the same 1-based engine index as dbListe and mngSkmmListe.
            task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
            task.INFO_1 = res; //mivolia response
            GuiSdc.console += "\n task.INFO_1 result: " + task.INFO_1;
            endTask(task, db);
        });

        t.start();
        Thread.sleep(3000);
    }

    public void sync_Errors(SDC_DB My_eye) throws InterruptedException {
        Thread pusherror = new Thread(() -> {

            String res2 = "";
            String max_Error = "SELECT max(ID_ERROR) FROM SDC.ERROR  where STATUS='SUCCESS'";
       
                 int max = 0;
            try {
                // Takes the largest ID_ERROR already marked SUCCESS; with no rows max stays 0.
                ResultSet rs_Error = db.statement.executeQuery(max_Error);

                while (rs_Error.next()) {
                    max = rs_Error.getInt(1);
                }
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Failed to get Maxmum_ID_Error" + ex);
                System.out.println("Failed to get Maxmum_ID_Error" + ex);
            }
            String requesttosend = SDC_DB.getvsdcError(db.statement, db.connection, My_eye, max);
            // Single quotes are removed and ampersands replaced before the payload is posted.
            requesttosend = requesttosend.replaceAll("'", "");
            requesttosend = requesttosend.replaceAll("&", "_");
            System.out.println("PUSHING ERROR START::" + requesttosend);

            try {
                res2 = CommGRA.testWeb("http://203.0.113.10/error_handling/api.php", requesttosend);
                System.out.println("Now we got response::" + res2);
                if (res2.contains("<message>Error(s) saved successful</message>")) {
                    // Marks every PENDING row as SUCCESS, including any added after the request
                    // was built.
                    String updateError = "update SDC.ERROR SET STATUS='SUCCESS' WHERE STATUS='PENDING'";
                    db.statement.executeUpdate(updateError);
                }

            } catch (Exception ex) {
                System.out.println("Fail to Post Error::" + ex);

            }
        });
        pusherror.start();
        // Waits 2 s after starting the pusher; it does not join the thread.
        Thread.sleep(2000);

    }

    public static void auto_Dbcreation() {
        String filePathString = "ISABATO.txt";
        try {

            File f = new File(filePathString);
            System.out.println("path to have::" + filePathString);
            // The presence of ISABATO.txt in the working directory chooses the setup screen over
            // the monitor.
            if (f.exists() && !f.isDirectory()) {
                new CreateInterfaceTest_GH();
            } else {
                new Eye();
            }

        } catch (Exception EX) {
            System.out.println("Failed to connect" + EX);
        }

    }

    public static boolean Am_in_rush_hours(dbEye db) {
        //  igihe cyo gutangira cg gitonda
        int start_time = db.credentials.START_TIME;

        int End_time = db.credentials.END_TIME;
        // 0 for both start and end hours turns the check off.
        if (start_time == 0 && End_time == 0) {
            return false;

        }
        Date now = new Date();
        int nowHH = now.getHours();
        // True only when the current hour is later than both bounds.
        return (nowHH > start_time) && (nowHH > End_time);
    }

    public static void main(String arghs[]) {
        auto_Dbcreation();
    }

}
