package melleVex;

import HTTP_URL.Igicu;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SDC_SOFT;
import sdc.main.SYNC_STATUS;
import sdc.recv.CLEAN_BACKED_TABLES;
import sdc.recv.TIN_VALIDATOR;

import dorsaTra.ManageSkmm;
import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;
import tester.TASK_MANUAL_JOB;

import vcdc.VCDC;

public class Eye extends JFrame {

    /**
     * One static console area shared by every Eye instance; all task progress is appended to it.
     */
    public static JTextArea textAreaEye = new JTextArea(5, 2);

    public String Autority;
    public dbEye[] dbListe;
    public ManageSkmm[] mngSkmmListe;

    /**
     * Static flag, so it is shared across instances and reset at the start of each performTaskSync
     * call.
     */
    public static boolean iPushedZD = false;

    // SDC DTBASE
    private static RRA_DB dbo;

    /**
     * Captured once when the object is built and compared later to detect a change of day for
     * stock pulls.
     */
    String currentDateStock = SDC_DB.todaySingle();

    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();

    private boolean exported = false;

    /**
     * Runs one remote task for this machine and returns the same task object with RESPONSE and
     * INFO fields filled in. WINDOWS tasks are dispatched on CODE_TASK and usually repeat per
     * engine; SYNC pushes live receipts.
     */
    public Task performTaskSync(Task task, dbEye db, String ssn) {

        ish_logger.Log(" task.CODE_TASK " + task.CODE_TASK, Level.INFO, className);

        // Cleared on every call, so the Z-day cases below push at most once per call, not once per
        // process lifetime.
        iPushedZD = false;

        try {

            switch (task.CATEGORY) {

                case "WINDOWS":

                    switch (task.CODE_TASK) {

                        case "REHUSTLE":

                            rehuslte(task);
                            break;

                        case "YEGOREHUSTLE_BURUNDI":

                            rehuslte(task);
                            break;

                        case "REHUSTLE_GHANA":

                            rehuslte(task);
                            break;

                        // The label ends with a space, so the incoming CODE_TASK must carry that
                        // trailing space to land here.
                        case "YEGOPULL_PUSH_BULK ":

                            if (Am_in_rush_hours(db)) {
                                textAreaEye.append("\n RUSH HOUR IS ON , NO PULL BULK ");
                                break;
                            }

                            // a bushali setup only handles its own range of engines
                            int index = 1;
                            int garukiraindex = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                index = db.credentials.START_INDEX;
                                garukiraindex = db.credentials.GARUKIRA_INDEX;
                            }
                            // Engines are numbered from 1 and the per-engine arrays from 0, hence
                            // every [index - 1]. For example, START_INDEX 3 and GARUKIRA_INDEX 4
                            // touch array slots 2 and 3 only.
                            for (; index <= garukiraindex; index++) {

                                // Takes the top SKMM entry for this engine; its sign keys, TIN and
                                // branch code feed the receipt pull below.
                                SDC_SOFT_SKMM danger = mngSkmmListe[index - 1].getSkmmPeekStack();

                                textAreaEye.append("\n START PULL_PUSH_BULK ");

                                LinkedList<TwaraImyobo> igisubizo = TASK_MANUAL_JOB.sync_data_manual(
                                        mngSkmmListe[index - 1], db.credentials.isVSDC(),
                                        db.credentials.SSN_ENGINES[index - 1], db.credentials.FETCH_COUNT,
                                        db.credentials.VCIS_MODEL, db.credentials.user,
                                        mngSkmmListe[index - 1].leVsdc.MY_NAME,
                                        mngSkmmListe[index - 1].leVsdc.MY_BUSINESS, danger, null,
                                        db.sleeptimeMin, db.credentials.ID_CLIENT, null, null, null);

                                // In developer mode the pulled receipts are also written to a file
                                // named after the current epoch milliseconds, so each run writes a
                                // new file.
                                if (DevelloperMode.developperMode) {
                                    String file = new Date().getTime() + ".txt";
                                    String urufunguzo = "CMRQGEYDAMBUGIYA";
                                    String hd = "<ID_CLIENT>" + db.credentials.ID_CLIENT
                                            + "</ID_CLIENT>\n"
                                            + "<FIELD_CLIENT> MARKET </FIELD_CLIENT>\n"
                                            + "<INVOICE_TYPE>INVOICE</INVOICE_TYPE>\n"
                                            + "</header>\n";
                                    GuiSdc.writeStringAhisheTwara(igisubizo, urufunguzo, file, hd, ssn);
                                }

                                String res = RraSoftIshyiga.getVcisReceipt_BON_LIVRAISON(mngSkmmListe[index - 1].leVcis.db.STATEMENTDATA,
                                        mngSkmmListe[index - 1].leVcis.db.STATEMENT,
                                        mngSkmmListe[index - 1].leVcis.db.connBcp, db.credentials.user,
                                        db.credentials.SSN_ENGINES[index - 1], mngSkmmListe[index - 1].leVcis.getSDC_Port(),
                                        db.credentials.VCIS_MODEL, mngSkmmListe[index - 1].leVcis.textArea,
                                        mngSkmmListe[index - 1].leVcis.soft,
                                        mngSkmmListe[index - 1].leVsdc.MY_NAME,
                                        mngSkmmListe[index - 1].leVsdc.MY_BUSINESS, db.credentials.FETCH_COUNT,
                                        danger.skmm.getSignKeys(), danger.tinSkmm, danger.BRANCHCODE);

                                // The task is ended once per engine, each time with that engine's
                                // SSN in SDC_ID, so a multi-engine setup reports several results
                                // for one task.
                                task.RESPONSE = "SUCCESS";
                                task.SDC_ID = db.credentials.SSN_ENGINES[index - 1];
                                task.INFO_1 = res;
                                task.INFO_2 = "AMAKURU";

                                GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                endTask(task, db);
                            }

                            textAreaEye.append("\n END PULL_PUSH_BULK ");

                            break;

                        case "VSDC_SHUTDOWN":

                            // The task is closed before exiting, because SDC_SOFT.exiting is the
                            // last step and nothing after it in this case is relied on.
                            task.RESPONSE = "SUCCESS";
                            task.INFO_1 = "SHUTING DOWN";
                            task.INFO_2 = "" + new Date().toLocaleString();
                            endTask(task, db);
                            SDC_SOFT.exiting("CMD_VSDC_SHUTDOWN");

                            break;

                        case "YEGOTIN_VALIDATOR":

                            // Compares data reached through this engine's statement2 with the
                            // shared SDC database statement held in the static dbo.
                            TIN_VALIDATOR.compare(db.statement2, dbo.STATEMENTDATA);

                            break;

                        case "YEGOCLEAN_BACKED_TABLES":

                            int size = 0;
                            textAreaEye.append("\n CLEAN_BACKED_TABLES");

                            textAreaEye.append("\n CLEAN TRACKING_COMM start ");

                            // Each table is counted before cleaning, so an empty table is never
                            // passed to cleanTable.
                            size = CLEAN_BACKED_TABLES.countRows(db.statement2, "TRACKING_COMM");
                            textAreaEye.append("\n SDC.TRACKING_COMM total rows: : " + size);

                            if (size > 0) {
                                boolean iSuccess = CLEAN_BACKED_TABLES.cleanTable(db.statement2, "TRACKING_COMM");
                                if (iSuccess) {
                                    textAreaEye.append("\n END CLEAN TRACKING_COMM End.... ");
                                }

                            }

                            size = 0;
                            size = CLEAN_BACKED_TABLES.countRows(db.statement2, "ERROR");
                            textAreaEye.append("\n CLEAN TABLE SDC.ERROR start ");
                            textAreaEye.append("\n SDC.TRACKING_COMM SIZE : " + size);

                            if (size > 0) {

                                boolean iSuccess = CLEAN_BACKED_TABLES.cleanTable(db.statement2, "ERROR");
                                if (iSuccess) {
                                    textAreaEye.append("\n END CLEAN SDC.ERROR End.... ");
                                }

                            }

                            textAreaEye.append("\n END CLEAN_BACKED_TABLES");

                            break;

                        case "YEGOPULL_RECEIPT_VCIS_GHANA":

                            ish_logger.Log(" PULL_RECEIPT_VCIS START ", Level.INFO, className);

                            textAreaEye.append("\n PULLING FROM VCIS ");

                            // A VSDC setup has no VCIS side to pull from, so the case ends after
                            // the start message and never prints its end message.
                            if (db.credentials.isVSDC()) {
                                break;
                            }

                            int i = 1;
                            int garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            // Same engine range rule as the bulk pull: 1..ENGINES, or
                            // START_INDEX..GARUKIRA_INDEX for a bushali setup.
                            for (; i <= garukira; i++) {

                                SDC_SOFT_SKMM danger = mngSkmmListe[i - 1].getSkmmPeekStack();

                                String res = RraSoftIshyiga.getVcisReceipt(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                        mngSkmmListe[i - 1].leVcis.db.STATEMENT, mngSkmmListe[i - 1].leVcis.db.connBcp,
                                        db.credentials.user, db.credentials.SSN_ENGINES[i - 1],
                                        mngSkmmListe[i - 1].leVcis.getSDC_Port(),
                                        db.credentials.VCIS_MODEL, mngSkmmListe[i - 1].leVcis.textArea,
                                        mngSkmmListe[i - 1].leVcis.soft,
                                        mngSkmmListe[i - 1].leVsdc.MY_NAME,
                                        mngSkmmListe[i - 1].leVsdc.MY_BUSINESS, db.credentials.FETCH_COUNT,
                                        danger.skmm.getSignKeys(), danger.BRANCHCODE, danger.tinSkmm);

                                task.RESPONSE = "SUCCESS";
                                task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                task.INFO_1 = res;

                                GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                endTask(task, db);

                            }

                            textAreaEye.append("\n END PULLING FROM VCIS ");

                            break;

                        case "YEGOPUSH_RECEIPT_MIVOLIA_GHANA":

                            ish_logger.Log(" PUSH_RECEIPT_MIVOLIA START ", Level.INFO, className);

                            Autority = "MY GRA";
                            if (!"_GHANA".equals("_GHANA")) {
                                Autority = "MIVOLIA";

                            }

                            if (Am_in_rush_hours(db)) {
                                textAreaEye.append("\n RUSH HOUR IS ON ,NO PUSH TO " + Autority);
                                break;

                            }

                            textAreaEye.append("\n START PUSHING TO " + Autority + " ");
                            if (db.credentials.isVSDC()) {
                                break;

                            }

                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }

                            // With exactly one engine in range, the push uses this row's own
                            // credentials and ID_CLIENT. Otherwise each engine's own dbListe entry
                            // decides whether it has a client ID.
                            if (garukira == 1) {

                                for (; i <= garukira; i++) {

                                    // An empty ID_CLIENT skips the push for that engine and only
                                    // logs a message; the task is not ended in that branch.
                                    if (!db.credentials.ID_CLIENT.isEmpty()) {

                                        textAreaEye.append("\n ID CLIENT: " + db.credentials.ID_CLIENT + " ");

                                        String res = mivolia_reporting(mngSkmmListe[i - 1].leVcis.db.connDATA, db.credentials.ID_CLIENT,
                                                mngSkmmListe[i - 1].leVcis.db.STATEMENT,
                                                mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                                mngSkmmListe[i - 1].leVcis.db.STATEMENT_EXTRA, db.credentials.user,
                                                db.sleeptimeMin);

                                        task.RESPONSE = "SUCCESS";
                                        task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                        task.INFO_1 = res;

                                        GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                        endTask(task, db);

                                    } else {

                                        textAreaEye.append("\n ID CLIENT NOT FOUND ");
                                    }
                                }

                            } else {

                                for (; i <= garukira; i++) {

                                    if (!dbListe[i - 1].ID_CLIENT.isEmpty()) {
                                        // The multi-engine path hands the whole task to
                                        // sync_data_mivolia, which is responsible for ending it.
                                        sync_data_mivolia(task, i);

                                    } else {
                                        textAreaEye.append("\n ID CLIENT NOT FOUND " + db.credentials.SSN_ENGINES[i - 1]);
                                    }

                                }

                            }

                            textAreaEye.append("\n END PUSHING TO " + Autority + " ");

                            break;

                        case "YEGOPULL_RECEIPT_VCIS_BURUNDI":

                            ish_logger.Log(" PULL_RECEIPT_VCIS START BURUNDI ", Level.INFO, className);

                            textAreaEye.append("\n PULLING FROM VCIS ");

                            if (db.credentials.isVSDC()) {
                                break;
                            }

                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                // The Burundi pull takes this row's connection, not the engine's
                                // VCIS connection, and uses no SKMM keys.
                                String res = RraSoftIshyiga.getVcisReceiptBDI(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                        mngSkmmListe[i - 1].leVcis.db.STATEMENT, mngSkmmListe[i - 1].leVcis.db.connBcp,
                                        db.credentials.user, db.credentials.SSN_ENGINES[i - 1], db.connection,
                                        db.credentials.VCIS_MODEL, mngSkmmListe[i - 1].leVcis.textArea,
                                        mngSkmmListe[i - 1].leVcis.soft, mngSkmmListe[i - 1].leVsdc.MY_NAME,
                                        mngSkmmListe[i - 1].leVsdc.MY_BUSINESS, db.credentials.FETCH_COUNT);

                                task.RESPONSE = "SUCCESS";
                                task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                task.INFO_1 = res;

                                GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                System.out.println("  " + res);
                                endTask(task, db);

                            }

                            textAreaEye.append("\n END PULLING FROM VCIS BDI");

                            break;

                        case "YEGOPUSH_STOCK_RRA":

                            textAreaEye.append("\n PUSHING STOCK TO RRA ");

                            String pushRes;
                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                // Each stock sync status is sent separately. A null result means
                                // nothing was reported for that status, so the task is not ended
                                // for it.
                                for (SYNC_STATUS ss : Jobs.lesSyncStock) {
                                    // The response is wrapped in P_S tags, so INFO_1 looks like
                                    // "<P_S>...</P_S>".
                                    pushRes = "<P_S>";
                                    ss = Task_Vsdc_Rra.SEND_STOCK2(mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                            mngSkmmListe[i - 1].leVsdc.db2.conn,
                                            ss, "NOT_SUCCESS", mngSkmmListe[i - 1].getSkmmPeekStack());

                                    if (ss != null) {

                                        pushRes = pushRes + ss.response;

                                        task.RESPONSE = "SUCCESS";
                                        task.INFO_1 = pushRes + "</P_S>";

                                        GuiSdc.console = GuiSdc.console + "\n task.INFO_1 pushRes: " + task.INFO_1;
                                        endTask(task, db);
                                    }

                                }

                            }

                            break;

                        case "YEGOPUSH_RECEIPT_RRA":

                            textAreaEye.append("\n PUSHING TO RRA ");
                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                // The same statuses from Jobs.lesSync are reused for every engine;
                                // only the engine's connections and SKMM entry change.
                                for (SYNC_STATUS ss : Jobs.lesSync) {

                                    pushRes = "<P_R>";
                                    // A failure on one status is shown and logged, and the loop
                                    // moves on. If the exception came from the send, ss still
                                    // holds the status from the list, so it is still reported
                                    // below.
                                    try {

                                        // A VSDC setup sends from its own outgoing store;
                                        // otherwise the VCIS data statement is passed in as well.
                                        if (db.credentials.isVSDC()) {

                                            ss = Task_Vsdc_Rra.SEND_RECEIPT2_vsdc_model(mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                                    mngSkmmListe[i - 1].leVsdc.db2.conn,
                                                    ss, "NOT_SUCCESS",
                                                    mngSkmmListe[i - 1].getSkmmPeekStack(), db.credentials.FETCH_COUNT);

                                        } else {

                                            ss = Task_Vsdc_Rra.SEND_RECEIPT2(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                                    mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                                    mngSkmmListe[i - 1].leVsdc.db2.conn,
                                                    ss, "NOT_SUCCESS",
                                                    mngSkmmListe[i - 1].getSkmmPeekStack(), db.credentials.FETCH_COUNT);

                                        }

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                        JOptionPane.showMessageDialog(null, "Failed to perform sync receipt" + e);

                                    }

                                    if (ss != null) {

                                        pushRes = pushRes + ss.response;

                                        task.RESPONSE = "SUCCESS";
                                        task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                        task.INFO_1 = pushRes + "</P_R>";

                                        GuiSdc.console = GuiSdc.console + "\n task.INFO_1 pushRes: " + task.INFO_1;
                                        endTask(task, db);

                                    }
                                }

                                // A fresh SDC_DB is opened after each engine so pending errors are
                                // synced even when no receipt status returned a result.
                                SDC_DB jisho = new SDC_DB();
                                sync_Errors(jisho);

                            }

                            textAreaEye.append("\n END PUSHING TO RRA ");

                            break;

                        case "YEGOPUSH_RECEIPT_RRA_GHANA":

                            textAreaEye.append("\n PUSHING TO RRA_GHANA ");
                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                for (SYNC_STATUS ss : Jobs.lesSync) {
                                    pushRes = "<P_R>";
                                    ss = Task_Vsdc_Rra.SEND_RECEIPT2(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                            mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing, mngSkmmListe[i - 1].leVsdc.db2.conn,
                                            ss, "NOT_SUCCESS", mngSkmmListe[i - 1].getSkmmPeekStack(), db.credentials.FETCH_COUNT);

                                    if (ss != null) {

                                        pushRes = pushRes + ss.response;

                                        task.RESPONSE = "SUCCESS";
                                        task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                        task.INFO_1 = pushRes + "</P_R>";

                                        GuiSdc.console = GuiSdc.console + "\n task.INFO_1 pushRes: " + task.INFO_1;
                                        endTask(task, db);
                                    }

                                }
                                // Same per-engine error sync as the RRA push.
                                SDC_DB jisho = new SDC_DB();
                                sync_Errors(jisho);
                            }
                            textAreaEye.append("\n END PUSHING TO RRA_GHANA ");
                            break;

                        case "YEGOPUSH_RECEIPT_OBR_BURUNDI":

                            textAreaEye.append("\n PUSHING TO OBR ");

                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                for (SYNC_STATUS ss : Jobs.lesSync) {

                                    pushRes = "<P_R>";
                                    // The Burundi sender receives the whole credentials object
                                    // rather than a fetch count.
                                    ss = Task_Vsdc_Rra.SEND_RECEIPT2BURUNDI(mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                            mngSkmmListe[i - 1].leVsdc.db2.conn,
                                            ss, "NOT_SUCCESS",
                                            mngSkmmListe[i - 1].getSkmmPeekStack(), db.credentials);

                                    if (ss != null) {
                                        pushRes = pushRes + ss.response;

                                        task.RESPONSE = "SUCCESS";
                                        task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                        task.INFO_1 = pushRes + "</P_R>";

                                        GuiSdc.console = GuiSdc.console + "\n task.INFO_1 pushRes: " + task.INFO_1;
                                        endTask(task, db);
                                    }


                                }

                            }

                            textAreaEye.append("\n END PUSHING TO OBR ");

                            break;

                        case "YEGOPUSH_RECEIPT_ZDAY":

                            textAreaEye.append("\n PUSH RECEIPT ZDAY ");

                            if (!iPushedZD) {

                                // With more than one engine, each engine is checked against its
                                // own dbListe entry. With one engine, this row and slot 0 are
                                // used.
                                if (db.credentials.ENGINES > 1) {
                                    i = 1;
                                    garukira = db.credentials.ENGINES;
                                    if (db.credentials.isBushali()) {
                                        i = db.credentials.START_INDEX;
                                        garukira = db.credentials.GARUKIRA_INDEX;
                                    }
                                    for (; i <= garukira; i++) {
                                        checkZd(task, dbListe[i - 1], mngSkmmListe[i - 1]);
                                    }
                                } else {

                                    checkZd(task, db, mngSkmmListe[0]);
                                }

                                // Set after every selected engine has been checked, so the generic
                                // Z-day case cannot push twice within the same call.
                                iPushedZD = true;
                            }
                            textAreaEye.append("\n END PUSHING ZDAY TO MY GRA ");

                            break;

                        case "PUSH_RECEIPT_ZDAY_GHANA":

                            // The rush-hour check comes before the Z-day guard, so a skipped
                            // rush-hour call leaves iPushedZD false.
                            if (Am_in_rush_hours(db)) {
                                textAreaEye.append("\n RUSH HOUR IS ON ,NO DATA PUSH TO MY GRA ");
                                break;
                            }

                            textAreaEye.append("\n PUSH  ZDAY AND RECEIPT TO MY GRA");

                            if (DevelloperMode.developperMode) {
                                JOptionPane.showMessageDialog(null, " PUSH_RECEIPT_ZDAY_GHANA ");
                            }

                            if (!iPushedZD) {

                                if (db.credentials.ENGINES > 1) {
                                    i = 1;
                                    garukira = db.credentials.ENGINES;
                                    if (db.credentials.isBushali()) {
                                        i = db.credentials.START_INDEX;
                                        garukira = db.credentials.GARUKIRA_INDEX;
                                    }
                                    for (; i <= garukira; i++) {
                                        checkZdGH(task, dbListe[i - 1], mngSkmmListe[i - 1], mngSkmmListe[i - 1].leVsdc.MY_NAME,
                                                mngSkmmListe[i - 1].leVsdc.MY_BUSINESS,
                                                mngSkmmListe[i - 1].leVsdc);
                                    }
                                } else {

                                    checkZdGH(task, db, mngSkmmListe[0], mngSkmmListe[0].leVsdc.MY_NAME,
                                            mngSkmmListe[0].leVsdc.MY_BUSINESS,
                                            mngSkmmListe[0].leVsdc);
                                }

                                // Same once-per-call guard as the generic Z-day case; both cases
                                // share this flag.
                                iPushedZD = true;

                            }

                            // Autority is an instance field, so this message shows whatever value
                            // an earlier push case left, or null if none has run yet.
                            textAreaEye.append("\n END PUSHING ZDAY TO " + Autority + " ");

                            if (DevelloperMode.developperMode) {
                                JOptionPane.showMessageDialog(null, " END PUSH ZD ");

                            }

                            break;

                        case "YEGOVSDC_VCIS_RECEIPT_CHECKSUM":

                            textAreaEye.append("\n VSDC VCIS CHECKSUM ");

                            System.out.println("VSDC_VCIS_RECEIPT_CHECKSUM ");

                            if (db.credentials.isVSDC()) {
                                break;
                            }
                            System.out.println("task.INFO_1 " + task.INFO_1);
                            GuiSdc.console = GuiSdc.console + "\n task.INFO_1 " + task.INFO_1;

                            // The days come from INFO_1 of the incoming task, which is overwritten
                            // below with the result.
                            LinkedList<String> days = getDays(task.INFO_1);

                            // A checksum of all zeros for both INVOICE and REFUND. doCheckVsdcVcis
                            // gets it as the value that stands for an empty day.
                            String zero = RraSoftIshyiga.makeXMLChecksum("INVOICE", 0, 0, 0, 0,
                                    "", 0, "", 0, 0, 0, "", "")
                                    + RraSoftIshyiga.makeXMLChecksum("REFUND", 0, 0, 0, 0,
                                            "", 0, "", 0, 0, 0, "", "");
                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                String result = "<VSDC_VCIS_CHECKSUM>";
                                // With no days, the result still has a body:
                                // "<VSDC_VCIS_CHECKSUM><DAY>NO DAY TO
                                // CHECK</DAY></VSDC_VCIS_CHECKSUM>".
                                if (days.size() > 0) {
                                    for (String day : days) {
                                        System.out.println(" day to check " + day);
                                        result = doCheckVsdcVcis(result, day, mngSkmmListe[i - 1], zero, dbListe[i - 1]);
                                    }

                                } else {
                                    result = result + "<DAY>NO DAY TO CHECK</DAY>";

                                }

                                task.RESPONSE = "SUCCESS";
                                task.INFO_1 = result + "</VSDC_VCIS_CHECKSUM>";
                                task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];

                                GuiSdc.console = GuiSdc.console + "\n checksum result " + task.INFO_1;
                                System.out.println("reees CHECKSUM: " + task.INFO_1);
                                textAreaEye.append("\n CHECKSUM: " +task.INFO_1);
                        
                                endTask(task, db);

                            }
                
                            textAreaEye.append("\nEND VSDC VCIS CHECKSUM ");

                            break;

                        case "YEGOPULL_STOCK":

                            textAreaEye.append("\n PULLING STOCK FROM VCIS ");

                            if (db.credentials.isVSDC()) {
                                break;
                            }

                            // a server only pulls stock once the stock date has changed
                            boolean pushStockServer = false;
                            // dateChangeStock decides, from the stock date held since this object
                            // was built, whether a server may pull stock in this call.
                            if (db.credentials.isServer()) {
                                if (dateChangeStock(currentDateStock))
                                {
                                    pushStockServer = true;
                                }
                            }

                            i = 1;
                            garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                // Non-server setups always pull. A server pulls only when the
                                // stock date has changed.
                                boolean kurura = true;
                                if (db.credentials.isServer()) {
                                    kurura = false;
                                    if (pushStockServer) {
                                        kurura = true;
                                    }
                                }

                                if (kurura) {

                                    SDC_SOFT_SKMM danger = mngSkmmListe[i - 1].getSkmmPeekStack();

                                    // res stays empty because syncStockItem's result is not kept,
                                    // so INFO_1 is always "" here.
                                    String res = "";
                                    RraSoftIshyiga.syncStockItem(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                            mngSkmmListe[i - 1].leVcis.db.STATEMENT, mngSkmmListe[i - 1].leVcis.db.connBcp,
                                            db.credentials.user, db.credentials.SSN_ENGINES[i - 1],
                                            danger.BRANCHCODE, mngSkmmListe[i - 1].leVcis.getSDC_Port(),
                                            db.credentials.VCIS_MODEL, mngSkmmListe[i - 1].leVcis.textArea,
                                            mngSkmmListe[i - 1].leVcis.soft);

                                    task.RESPONSE = "SUCCESS";
                                    task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
                                    task.INFO_1 = res;

                                    GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                    endTask(task, db);
                                }

                            }

                            textAreaEye.append("\n END PULLING FROM VCIS ");

                            break;

                        case "CHECK_SDC_PARAM":

                            textAreaEye.append("\n CHECK_SDC_PARAM START");

                            checkSdcParam(task, db);

                            textAreaEye.append("\n CHECK_SDC_PARAM END");

                            break;

                        case "EXPORT_RECEIPT_CSV":

                            textAreaEye.append("\n EXPORT_RECEIPT_CSV START");

                            boolean exported = false;

                            if (!db.credentials.isVSDC()) {

                                System.out.println(" start EXPORT_RECEIPT_CSV " + db.credentials.ENGINES);

                                SDC_DB dbVsdc = null;
                                RRA_DB dbVcis = null;
                                dbEye dbEye = null;

                                if (db.credentials.ENGINES > 1) {
                                    // This block counts from 0, so bushali bounds are shifted down
                                    // by one. For example, START_INDEX 2 and GARUKIRA_INDEX 3
                                    // become slots 1 and 2.
                                    i = 0;
                                    garukira = db.credentials.ENGINES;
                                    if (db.credentials.isBushali()) {
                                        i = db.credentials.START_INDEX - 1;
                                        garukira = db.credentials.GARUKIRA_INDEX - 1;
                                    }
                                    for (; i <= garukira; i++) {

                                        // The target engine is the one whose ssn matches the SSN
                                        // tag in INFO_2. The first match stops the search.
                                        String sdc_id = Igicu.getTagValue("SSN", task.INFO_2);

                                        if (sdc_id.equals(mngSkmmListe[i].ssn)) {

                                            dbVsdc = mngSkmmListe[i].leVsdc.db2;
                                            dbVcis = mngSkmmListe[i].leVcis.db;
                                            dbEye = dbListe[i];
                                            break;

                                        } else {

                                            continue;

                                        }

                                    }

                                } else {
                                    dbVsdc = mngSkmmListe[0].leVsdc.db2;
                                    dbVcis = mngSkmmListe[0].leVcis.db;
                                    dbEye = db;

                                }

                                System.out.println(dbVsdc + " dbVsdcdbVsdc " + dbVcis);

                                // When no engine's ssn matches, both stores stay null and nothing
                                // is exported.
                                if (dbVsdc != null && dbVcis != null) {

                                    EXPORT(dbEye, task, dbVsdc, dbVcis);
                                }

                            }

                            textAreaEye.append("\n EXPORT_RECEIPT_CSV END " + exported);

                            break;

                        case "SDC_RECEIPT_TRACKER":

                            trackReceipt(task, db);

                            break;

                        case "SET_SDC_PARAM":

                            textAreaEye.append("\n SET_SDC_PARAM START");

                            ish_logger.Log("SET_SDC_PARAM START", Level.INFO, className);

                            setSdcParam(task, db);

                            // The parameters are saved once through this row, then reloaded for
                            // every engine in range, or for this row alone with one engine.
                            if (db.credentials.ENGINES > 1) {
                                i = 0;
                                garukira = db.credentials.ENGINES;
                                if (db.credentials.isBushali()) {
                                    i = db.credentials.START_INDEX - 1;
                                    garukira = db.credentials.GARUKIRA_INDEX - 1;
                                }
                                for (; i <= garukira; i++) {
                                    initSDCPARAMS(mngSkmmListe[i].ssn, dbListe[i].statement, dbListe[i].connection);
                                }
                            } else {

                                initSDCPARAMS(db.ssn, db.statement, db.connection);
                            }

                            textAreaEye.append("\n SET_SDC_PARAM END");
                            ish_logger.Log(" SET_SDC_PARAM END", Level.INFO, className);

                            break;

                        case "YEGORECIEVE_RRA_IMPORTS":

                            textAreaEye.append("\n RECIEVE_RRA_IMPORTS START");

                            // The same slot rule applies: index 0, or START_INDEX - 1 through
                            // GARUKIRA_INDEX - 1 for bushali.
                            if (db.credentials.ENGINES > 1) {
                                i = 0;
                                garukira = db.credentials.ENGINES;
                                if (db.credentials.isBushali()) {
                                    i = db.credentials.START_INDEX - 1;
                                    garukira = db.credentials.GARUKIRA_INDEX - 1;
                                }
                                for (; i <= garukira; i++) {
                                    receiveImports(task, mngSkmmListe[i].getSkmmPeekStack(),
                                            mngSkmmListe[i].leVsdc.db2, dbListe[i]);
                                }
                            } else {
                                receiveImports(task, mngSkmmListe[0].getSkmmPeekStack(),
                                        mngSkmmListe[0].leVsdc.db2, db);
                            }

                            textAreaEye.append("\n RECIEVE_RRA_IMPORTS END");

                            break;

                        case "YEGORECIEVE_RRA_PURCHASES":

                            textAreaEye.append("\n RECIEVE_PURCHASES START");

                            if (db.credentials.ENGINES > 1) {
                                i = 0;
                                garukira = db.credentials.ENGINES;
                                if (db.credentials.isBushali()) {
                                    i = db.credentials.START_INDEX - 1;
                                    garukira = db.credentials.GARUKIRA_INDEX - 1;
                                }
                                for (; i <= garukira; i++) {
                                    receivePurchase(task, mngSkmmListe[i].getSkmmPeekStack(),
                                            mngSkmmListe[i].leVsdc.db2, dbListe[i]);
                                }
                            } else {
                                receivePurchase(task, mngSkmmListe[0].getSkmmPeekStack(),
                                        mngSkmmListe[0].leVsdc.db2, db);
                            }

                            textAreaEye.append("\n RECIEVE_PURCHASES END");

                            break;

                        case "YEGOPUSH_VCDC_PURCHASE":

                            textAreaEye.append("\n ASSURANCE " + db.credentials.isInsurance() + " ENABLED " + Constants.ASSURANCE_SYNC_ISHYIGA_PURCHASES);

                            // The VCDC purchase push runs only when the setup is insurance-enabled
                            // and the ASSURANCE_SYNC_ISHYIGA_PURCHASES constant is on.
                            if (db.credentials.isInsurance()) {

                                textAreaEye.append("\n PUSH_VCDC_PURCHASE START");

                                if (Constants.ASSURANCE_SYNC_ISHYIGA_PURCHASES) {

                                    if (db.credentials.ENGINES > 1) {
                                        i = 0;
                                        garukira = db.credentials.ENGINES;
                                        if (db.credentials.isBushali()) {
                                            i = db.credentials.START_INDEX - 1;
                                            garukira = db.credentials.GARUKIRA_INDEX - 1;
                                        }
                                        for (; i <= garukira; i++) {
                                            syncVCDC_Assur(task, mngSkmmListe[i].getSkmmPeekStack(),
                                                    mngSkmmListe[i].leVsdc.db2, dbListe[i]);
                                        }
                                    } else {
                                        syncVCDC_Assur(task, mngSkmmListe[0].getSkmmPeekStack(),
                                                mngSkmmListe[0].leVsdc.db2, db);
                                    }

                                }

                                textAreaEye.append("\n PUSH_VCDC_PURCHASE END");
                            }

                            break;

                        case "YEGOPULL_INEZA_VCDC":

                            textAreaEye.append("\n ASSURANCE " + db.credentials.isInsurance() + " ENABLED ");

                            // These loops ignore the bushali range and always cover all engines
                            // from 1 to ENGINES.
                            for (i = 1; i <= db.credentials.ENGINES; i++) {
                                String res = VCDC.getVcdcReceipt(mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA,
                                        db.credentials.VCIS_MODEL, mngSkmmListe[i - 1].leVcis.db.STATEMENT,
                                        mngSkmmListe[i - 1].leVcis.db.connBcp, db.credentials.ssn,
                                        mngSkmmListe[i - 1].leVcis.getSDC_Port(),
                                        mngSkmmListe[i - 1].leVcis.soft);

                                task.RESPONSE = "SUCCESS";
                                task.INFO_1 = res;
                                endTask(task, db);

                            }

                            for (i = 1; i <= db.credentials.ENGINES; i++) {

                                // Each RSSB status is pushed and its result recorded under
                                // PUSH_RSSB tags, ending the task once per status.
                                for (SYNC_STATUS ss : Jobs.lesSyncRssb) {
                                    pushRes = "<PUSH_RSSB>";

                                    ss = Task_Vsdc_Rra.SEND_RECEIPT_RSSB(mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                            mngSkmmListe[i - 1].leVsdc.db2.conn, ss,
                                            "NOT_SUCCESS",
                                            mngSkmmListe[i - 1].getSkmmPeekStack());

                                    pushRes = pushRes + ss.response;

                                    task.RESPONSE = "SUCCESS";
                                    task.INFO_1 = pushRes + "</PUSH_RSSB>";

                                    System.out.println("End push to rssb " + task.INFO_1);
                                    endTask(task, db);

                                }

                                textAreaEye.append("\n END INEZA VCDC ");

                            }

                            break;

                    }

                    break;

                case "SYNC":

                    // For SYNC tasks, INFO_2 holds the last SDC number and INFO_1 the fetch count.
                    // Non-numeric text throws NumberFormatException, which the outer catch turns
                    // into FAILED.
                    int getLastSdc = Integer.parseInt(task.INFO_2);
                    int fetch = Integer.parseInt(task.INFO_1);

                    task.RESPONSE = dbEye.SEND_RECEIPT_LIVE(getLastSdc, task.CODE_TASK, db.databaseName,
                            db.statement, db.connection, fetch, ssn);

                    if (task.RESPONSE.equals("SUCCESS")) {
                        textAreaEye.append("\n " + fetch + " TASKS PUSHED SUCCESSFULL");
                    } else {
                        textAreaEye.append("\n " + task.RESPONSE);
                    }
                    break;

                default:

                    // Unknown categories are reported as an error, and the task is returned
                    // unchanged.
                    new errorEye(ssn,
                            "VSDC_LIVE_UNCLASSFIED",
                            GuiSdc.version,
                            task.CODE_TASK,
                            "" + task,
                            Constants.DEV_EMAIL_ALERT);

                    break;

            }

        } catch (Throwable t) {

            new errorEye(db.ssn,
                    "EAGLE_FAIL_TO_PERFORM",
                    GuiSdc.version,
                    "Throwable" + t,
                    "" + task,
                    Constants.DEV_EMAIL_ALERT);

            task.RESPONSE = "FAILED";
        }

        return task;

    }

}
