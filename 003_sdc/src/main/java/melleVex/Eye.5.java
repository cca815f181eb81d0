package melleVex;

import HTTP_URL.Igicu;

import constants.Constants;
import constants.ISHYIGA_LOGGING;
import ebm.sdc.rra2.RraSoftIshyiga;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import sdc.comm.CommRRA;
import sdc.comm.CommVCIS;
import sdc.create.ERROR_FORMATING;
import sdc.main.GuiSdc;
import sdc.main.SDC_SOFT;
import sdc.main.SYNC_STATUS;

import dorsaTra.ManageSkmm;

import tester.DevelloperMode;

public class Eye extends JFrame {

    public static JTextArea textAreaEye = new JTextArea(5, 2);
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();

    private LinkedList<String> getDays(String xml) {
        LinkedList<String> days = new LinkedList<>();
        System.out.println("xmmmmml " + xml);
        String dds = Igicu.getTagValue("DAYS", xml);
        System.out.println("dds " + dds);
        // Splitting on the closing tag gives one chunk per day; a trailing chunk with no DAY tag
        // may throw and is skipped by the catch.
        String[] dd = dds.split("</DAY>");
        System.out.println(" dd.length   " + dd.length);
        for (int i = 0; i < dd.length; i++) {
            try {
                String day = Igicu.getTagValue("DAY", dd[i]);

                System.out.println(i + " day " + day);
                days.add(day);
            } catch (IndexOutOfBoundsException ex) {
                System.err.println(" IndexOutOfBoundsException " + ex);
            }

        }
        return days;
    }

    public static void checkZd(Task task, dbEye db, ManageSkmm mngSkmm) {

        task.SDC_ID = db.ssn;
        String ssn = db.ssn;
        SYNC_STATUS zd = null;
        GuiSdc.console = GuiSdc.console + "\n CHECK Z REPORT" + task.INFO_1;
        int fetch = Igicu.getTagValueInteger("FETCH", task.INFO_1);
        ish_logger.Log("checkZd START " + fetch, Level.INFO, className);

        boolean changeZD = false;

        String zdCurrentime = Manage_unballanced.getNextDateNotballanced(db.statement2);
        // Each pass handles one date returned as not balanced; the loop relies on updateZD
        // changing that date's state so getNextDateNotballanced moves on, otherwise it would
        // repeat the same date.
        while (zdCurrentime != null) {
            ish_logger.Log(" zdCurrentime " + zdCurrentime, Level.INFO, className);
            changeZD = true;
            // zd is dereferenced right after this call, so recheckZD must never return null; a
            // null response inside it is handled by the branches below.
            zd = recheckZD(zdCurrentime, mngSkmm.leVsdc.db2.stateReport, mngSkmm.leVsdc.db2.connBcp, mngSkmm.getSkmmPeekStack());
            if ((zd.response != null && zd.response.toUpperCase().contains("MISSING DAILY ZREPORT"))) {
                task.RESPONSE = "NOT_SUCCESS";
                task.INFO_1 = getZDSTATUS(zd.response);
            } else if ((zd.response != null && zd.response.toUpperCase().contains("UNBALANCED"))) {
                // Unbalanced days are repushed only for non-VSDC credentials; the task is marked
                // NOT_SUCCESS and an alert email is sent in both cases.
                if (!db.credentials.isVSDC()) {
                    Manage_unballanced mu = new Manage_unballanced(zd.response);
                    mu.repushUnbalanced(zdCurrentime, fetch, mngSkmm);
                }
                task.RESPONSE = "NOT_SUCCESS";

                task.INFO_1 = getZDSTATUS(zd.response);
                String email = "IYA RRA " + zd.response + "IYACU " + zd.dataToSend;
                String subject = " UNBALANCED ZD REPORT " + zdCurrentime + " " + zd.SID;
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, email, ssn);

            } else {
                task.RESPONSE = "SUCCESS";
                task.INFO_1 = "BALANCED";
            }

            task.INFO_2 = zdCurrentime;
            // The per-day result is ended here, before the recheck below may overwrite INFO_1, so
            // the stored state can differ from the state already reported for this task.
            endTask(task, db);
            // ask the authority once more when the day was not reported as balanced
            if (zd.response != null && !zd.response.contains("Invalid Token") && !zd.response.contains("BALANCED")) {
                zd = recheckZD(zdCurrentime, mngSkmm.leVsdc.db2.stateReport, mngSkmm.leVsdc.db2.connBcp, mngSkmm.getSkmmPeekStack());
                if (zd.response != null) {
                    task.INFO_1 = getZDSTATUS(zd.response);

                }
            }

            // A true result means the stored state was written; only then is the next unbalanced
            // date fetched, otherwise the loop ends after one alert email so the same date is not
            // retried forever.
            boolean eroor = Manage_unballanced.updateZD(zdCurrentime, task.INFO_1, db.statement2);

            if (eroor) {
                zdCurrentime = Manage_unballanced.getNextDateNotballanced(db.statement2);
            } else {
                String email = " FAIL TO UPDATE " + zdCurrentime + "  INFO " + task.INFO_1;
                String subject = " UNBALANCED ZD REPORT " + zdCurrentime + " " + zd.SID;
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, email, ssn);
                zdCurrentime = null;
            }

        }
        ish_logger.Log(" zd changeZD " + changeZD, Level.INFO, className);
        // The summary is built only if at least one date was processed in the loop; on an empty
        // start the task is left as it came in.
        if (changeZD) {

            task.RESPONSE = "REPORT_ZD";
            int UNBALANCED = Manage_unballanced.countZD("UNBALANCED", db.statement2);
            int NOT_PERFORMED = Manage_unballanced.countZD("NOT_PERFORMED", db.statement2);

            LinkedList<String> states = Manage_unballanced.getZdStates(db.statement2);

            String DAYS;
            String ZDAYSTATE = "<ZDAYSTATE>";
            System.out.println("states.size() " + states.size());
            if (states.size() > 0) {
                // BALANCED days are left out of ZDAYSTATE, so it lists only the problem states,
                // each wrapped as <ZD><STATE>..</STATE>days</ZD>.
                for (String state : states) {

                    if (state.equals("BALANCED")) {
                        continue;
                    }

                    DAYS = Manage_unballanced.daysZD_STATE(state, false, db.statement2);
                    System.out.println(state + "  " + DAYS);
                    ZDAYSTATE = ZDAYSTATE + "<ZD><STATE>" + state + "</STATE>" + DAYS + "</ZD>";
                }

            }
            ZDAYSTATE = ZDAYSTATE + "</ZDAYSTATE>";
            task.INFO_1 = "<CZD>" + Manage_unballanced.getCountZD(db.statement2) + "</CZD> <CZD_B>" + Manage_unballanced.countZD("BALANCED", db.statement2) + "</CZD_B>";
            task.INFO_2 = "<CZD_U>" + UNBALANCED + "</CZD_U> <CZD_N>" + NOT_PERFORMED + "</CZD_N>" + ZDAYSTATE;
            ish_logger.Log("checkZd ZDAYSTATE: " + Constants.clearXML(ZDAYSTATE), Level.INFO, className);

            endTask(task, db);

            // The application exits when unbalanced plus not-performed days exceed 12; with 7 and
            // 6 (13) it closes, with 6 and 6 (12) it keeps running.
            int max = 12;
            if ((UNBALANCED + NOT_PERFORMED) > max) {
                String message = +UNBALANCED + " UNBALANCED \n" + NOT_PERFORMED + " NOT_PERFORMED \n CLOSING DUE TO UNBALANCED ZDREPORT >  " + max;

                JOptionPane.showMessageDialog(null, message, " NO MORE ACCEPTED ", JOptionPane.ERROR_MESSAGE);
                String subject = "VSDC UNBALANCED CLOSING: " + task.SDC_ID + " ";
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, message, task.SDC_ID);
                // This call comes after the blocking dialog and the email, so the alert is sent
                // before the application closes.
                SDC_SOFT.exiting("CHECKZ_CLOSING");
            }

        }
        ish_logger.Log("checkZd END", Level.INFO, className);


    }

    public static void checkZdGH(Task task, dbEye db, ManageSkmm mngSkmm, String name, String BUSINESS, GuiSdc leVcis) {

        task.SDC_ID = db.ssn;
        String ssn = db.ssn;
        SYNC_STATUS zd = null;
        GuiSdc.console = GuiSdc.console + "\n CHECK Z REPORT" + task.INFO_1;
        int fetch = Igicu.getTagValueInteger("FETCH", task.INFO_1);
        ish_logger.Log("checkZdGH START " + fetch, Level.INFO, className);

        boolean changeZD = false;

        String zdCurrentime = "";
        // The next date is queried up to three times here; an empty or null result leaves
        // zdCurrentime empty and the loop below does not run.
        if (Manage_unballanced.getNextDateNotballanced(db.statement2) != null
                && !Manage_unballanced.getNextDateNotballanced(db.statement2).isEmpty()) {
            zdCurrentime = Manage_unballanced.getNextDateNotballanced(db.statement2);
        } else {
            ish_logger.Log("ALL ZD_DAYS PERFORMED " + zdCurrentime, Level.INFO, className);
        }
        if (DevelloperMode.developperMode) {
            JOptionPane.showMessageDialog(null, "zdCurrentime " + zdCurrentime);
        }
        while (zdCurrentime != null && !zdCurrentime.isEmpty()) {
            ish_logger.Log(" zdCurrentime " + zdCurrentime, Level.INFO, className);
            changeZD = true;
            System.out.println(zdCurrentime + "zdCurrentime>>>>>>>>>>>>>>");
            zd = recheckZDGH(zdCurrentime, mngSkmm.leVsdc.db2.stateReport, mngSkmm.leVsdc.db2.connBcp,
                    mngSkmm.getSkmmPeekStack(), name, BUSINESS, db.credentials.ID_CLIENT);
            if (DevelloperMode.developperMode) {
                JOptionPane.showMessageDialog(null, "zdCurrentime " + zdCurrentime);
            }
            task.INFO_2 = zdCurrentime;
            // A null response means the authority did not answer, so the day is stored as
            // NOT_PERFORMED and the loop stops after this pass.
            if (zd.response != null) {
                System.out.println("PROOFFF1::::::::::" + zd.response);
                task.INFO_1 = getZDSTATUS(zd.response);
            } else {
                task.INFO_1 = "NOT_PERFORMED";
                ish_logger.Log("NO COMMUNICATION WITH AUTHORITY CHECK INTERNET  " + zdCurrentime
                        + " FAILED TO CHECK FOR ZD_ STATUS", Level.INFO, className);
            }

            boolean eroor = Manage_unballanced.updateZD(zdCurrentime, task.INFO_1, db.statement2);

            // Audit ranges start at the highest stored number for each document type: with 500
            // invoices the range is 500 to 10500, and refunds get a 1000-wide window. A zero start
            // skips the range audit.
            int min = Manage_unballanced.get_max_rrna(db.statement2, "INVOICE");
            int max = min + 10000;
            int min_REF = Manage_unballanced.get_max_rrna(db.statement2, "REFUND");
            int max_REF = min_REF + 1000;
            if (Manage_unballanced.zashizemo(db.statement2, "INVOICE") && min != 0) {
                Jobs.localAuditByImyobo_AUTHOMATIC_BYUKA_KARE_self_running(db, mngSkmm, name, min, max, "INVOICE");
            }
            if (Manage_unballanced.zashizemo(db.statement2, "REFUND") && min_REF != 0) {
                Jobs.localAuditByImyobo_AUTHOMATIC_BYUKA_KARE_self_running(db, mngSkmm, name, min_REF, max_REF,
                        "REFUND");
            }
            // The invoice audit for the checked day runs whether or not the state update
            // succeeded.
            Jobs.localAuditByImyobo_AUTHOMATIC(db, mngSkmm, name, zdCurrentime, zdCurrentime, "INVOICE");

            if (eroor) {
                zdCurrentime = Manage_unballanced.getNextDateNotballanced(db.statement2);
            } else {
                String email = " FAIL TO UPDATE " + zdCurrentime + "  INFO " + task.INFO_1;
                String subject = " UNBALANCED ZD REPORT " + zdCurrentime + " " + zd.SID;
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, email, ssn);
                zdCurrentime = null;
            }
            // no answer from the authority: stop checking the next days
            if (task.INFO_1.equals("NOT_PERFORMED")) {
                break;
            }

        }
        ish_logger.Log(" zd changeZD " + changeZD, Level.INFO, className);
        if (changeZD) {

            task.RESPONSE = "REPORT_ZD";
            int UNBALANCED = Manage_unballanced.countZD("UNBALANCED", db.statement2);
            int NOT_PERFORMED = Manage_unballanced.countZD("NOT_PERFORMED", db.statement2);

            LinkedList<String> states = Manage_unballanced.getZdStates(db.statement2);

            String DAYS;
            String ZDAYSTATE = "<ZDAYSTATE>";
            System.out.println("states.size() " + states.size());
            if (states.size() > 0) {
                for (String state : states) {

                    if (state.equals("BALANCED")) {
                        continue;
                    }

                    DAYS = Manage_unballanced.daysZD_STATE(state, false, db.statement2);
                    System.out.println(state + "  " + DAYS);
                    ZDAYSTATE = ZDAYSTATE + "<ZD><STATE>" + state + "</STATE>" + DAYS + "</ZD>";
                }

            }
            ZDAYSTATE = ZDAYSTATE + "</ZDAYSTATE>";
            task.INFO_1 = "<CZD>" + Manage_unballanced.getCountZD(db.statement2) + "</CZD> <CZD_B>" + Manage_unballanced.countZD("BALANCED", db.statement2) + "</CZD_B>";
            task.INFO_2 = "<CZD_U>" + UNBALANCED + "</CZD_U> <CZD_N>" + NOT_PERFORMED + "</CZD_N>" + ZDAYSTATE;
            ish_logger.Log("checkZd ZDAYSTATE: " + Constants.clearXML(ZDAYSTATE), Level.INFO, className);

            endTask(task, db);

            int maximum = 12;
            // This condition compares two equal literals, so it is always true: the
            // ERROR_FORMATING notice is shown whenever any day was checked, and the else branch
            // with the threshold email never runs.
            if ("_GHANA".equals("_GHANA")) {
                new ERROR_FORMATING(UNBALANCED + " UNBALANCED ",
                        NOT_PERFORMED + "NOT_PERFORMED CLOSING DUE TO UNBALANCED ZDREPORT" + maximum,
                        "CHECK YOUR INTERNET ", " CONTACT SUPPORT TEAM", "ERROR CODE:eVAT005", "img/INFO.PNG");
            } else if ((UNBALANCED + NOT_PERFORMED) > maximum) {
                String message = UNBALANCED + " UNBALANCED \n" + NOT_PERFORMED + " NOT_PERFORMED \n CLOSING DUE TO UNBALANCED ZDREPORT >  " + maximum;
                String subject = "VSDC UNBALANCED CLOSING: " + task.SDC_ID + " ";
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, message, task.SDC_ID);
            }

        }
        // The Ghana repush and the accounting error report are skipped in developer mode and run
        // even when no date was checked.
        if (!DevelloperMode.developperMode) {
            Manage_unballanced.Repush_Unbalanced_GH(db.statement2);
            RraSoftIshyiga.send_comptabiliser_Error(null, db.credentials.user, "SDJUNSHDSD");
        }
        ish_logger.Log("checkZd END", Level.INFO, className);

    }

    public static LinkedList<String> getSettingsimyobo(String imyoooo) {

        LinkedList<String> param = new LinkedList<>();        

        String imyobo_data = Igicu.getTagValue("Inv",         imyoooo);

        // Values are comma-separated; an empty Inv value still yields a list with one empty entry.
        String[] str = imyobo_data.split(",");
        System.out.println(imyobo_data + " " + param.size());
        for (String s : str) {
            param.add(s);
            System.out.println(s + " " + param.size());
        }

        return param;
    }

    /**
     * Returns one {first column, second column} pair per row; on an SQL error it returns the rows
     * read so far or an empty array, never null.
     */
    public static String[][] unbilled_invoice(Statement st, String sql) {
        String[][] rests = new String[0][0];
        try {
            System.out.println("Query to fetch" + sql);
            ResultSet outresult = st.executeQuery(sql);
            LinkedList<String[]> rows = new LinkedList<>();

            while (outresult.next()) {
                String NUM = outresult.getString(1);
                String node = outresult.getString(2);

                rows.add(new String[]{NUM, node});

            }
            rests = rows.toArray(new String[0][]);
        } catch (SQLException ex) {
            System.out.println("Failed to get invoice list" + ex);
        }

        return rests;
    }

    public static void getReceipt_invoice(Statement st, boolean[] ArrayBC_RRN, boolean[] ArrayBC_INVO, String sql) {
        try {
            System.out.println("Query to fetch" + sql);
            ResultSet outresult = st.executeQuery(sql);
            while (outresult.next()) {
                int ID_EXTERNAL = outresult.getInt(1);
                int ID_N = outresult.getInt(2);
                // Both columns are used as array indexes, so every ID must be below the array
                // lengths; out-of-range values throw, since only SQLException is caught.
                if (ArrayBC_RRN[ID_N]) {
                    ArrayBC_INVO[ID_EXTERNAL] = true;

                }

            }
        } catch (SQLException ex) {
            System.out.println("Failed to get invoice list" + ex);
        }
    }

    /**
     * The order of checks matters: "MISSING DAILY ZREPORT" is tested before "UNBALANCED", and any
     * response that matches nothing is treated as BALANCED, including an empty one. A null
     * response throws.
     */
    public static String getZDSTATUS(String response) {
        if (response.toUpperCase().contains("MISSING DAILY ZREPORT")) {
            return "MISSING DAILY ZREPORT";
        } else if (response.toUpperCase().contains("MISSING DAILY RECEIPTS")) {
            return "MISSING";
        } else if (response.toUpperCase().contains("UNBALANCED")) {
            return "UNBALANCED";
        } else if (response.contains("Throwable") || response.contains("Invalid Token")) {
            return "NOT_PERFORMED";
        } else if (response.contains("MISSING ZD REPORT")) {
            return "NOT_PERFORMED";
        } else {
            return "BALANCED";
        }
    }

    /**
     * Returns false when no reply arrives; otherwise the awake decision comes from
     * SKMM_MIN_DECISION, with one retry on the next queued SKMM when the first answer is "false".
     */
    public static boolean awakeVCIS(ManageSkmm mngSkmm, String MRC, String MAC, int port, String ip, int sleepTIme) {
        String toSend = " <ID_REQUEST_AWAKE> <ORIGINE>EAGLE</ORIGINE> <SLEEPTIME>" + sleepTIme + "</SLEEPTIME> <AMOUNT>0</AMOUNT> </ID_REQUEST_AWAKE> ";

        String data = Rehustle_Response.sendRequestVCIS_Iport2("ID_REQUEST_AWAKE", toSend, "", "", mngSkmm.tin2, ip, port);
        if (data == null) {
            return false;
        } else {

            if (data.contains("ERROR MESSAGE WRONG")) {
                JOptionPane.showMessageDialog(null, data + " \n EXITING ");
                errorEye error = new errorEye(mngSkmm.ssn, "ERROR_MESSAGE_WRONG", GuiSdc.version, "ERROR MESSAGE WRONG", data, Constants.DEV_EMAIL_ALERT);

            }
            String SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);
            // A missing tag makes equals throw if getTagValue returns null; only the exact string
            // "false" triggers the switch.
            if (SKMM_MIN_DECISION.equals("false")) {
                if (!mngSkmm.queisEmpty() && mngSkmm.leVsdc != null) {
                    // switch to the next queued SKMM and ask again
                    mngSkmm.leVsdc.soft.setSkmmSkmmSwitch(mngSkmm.getSkmm());
                    // The same request text is reused, so the retry differs only in the SKMM
                    // switched in just above.
                    data = Rehustle_Response.sendRequestVCIS_Iport2("ID_REQUEST_AWAKE", toSend, "", "", mngSkmm.tin2, ip, port);

                    SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);
                    if (SKMM_MIN_DECISION.equals("false")) {
                        errorEye error = new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data,
                                Constants.DEV_EMAIL_ALERT);
                        error = new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data,
                                "dev.alerts@mail.example");

                    }

                }

            }
            Rehustle_Response response = new Rehustle_Response("", data, SKMM_MIN_DECISION);

            return response.status.equals("true");
        }
    }

    /**
     * Returns false on any exception, including a missing reply.
     */
    public static boolean awakeVWEB(String url, String toSend, Connection conne) {
        try {

            String data = CommVCIS.koherezaBISANZWE(url, "", conne);
            String SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);

            Rehustle_Response response = new Rehustle_Response("", data, SKMM_MIN_DECISION);

            return response.status.equals("true");
        } catch (Exception ex) {
            Logger.getLogger(Eye.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }

    public static boolean awakeVWEB2(String url, String toSend, Connection conne, Statement state) {
        try {

            String data = CommVCIS.koherezaBISANZWEWeb(url, "", conne, state);

            System.err.println("DATA WEB INV COUNT " + data);
            textAreaEye.append("\n DATA WEB INV COUNT : " + data);

            // Any reply containing "ERROR" counts as failure; a null reply throws and is caught,
            // returning false.
            return !data.contains("ERROR");

        } catch (Exception ex) {
            Logger.getLogger(Eye.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }
}
