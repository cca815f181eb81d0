package melleVex;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.RRA_RECORD;
import sdc.main.SDC_DB;
import sdc.main.SDC_PARAM;
import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;

import dorsaTra.ManageSkmm;
import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

public class Eye extends JFrame {

    public static JTextArea textAreaEye = new JTextArea(5, 2);
    public dbEye db;
    public dbEye[] dbListe;
    public ManageSkmm[] mngSkmmListe;
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();

    private void syncVCDC_Assur(Task task, SDC_SOFT_SKMM soft, SDC_DB sdcDb, dbEye db) {
        SYNC_STATUS ss = Jobs.syncPurchaseInsurance;

        ss = Task_Vcdc_Assurance.SEND_PURCHASE_ASSURANCE(sdcDb.stateOutgoing, sdcDb.conn, ss, "NOT_SUCCESS", soft, db.credentials.ID_COMPANY_BRANCH);

        String pushRes = "<P_R>";
        // The task is filled in only when a status comes back; with null the task is left
        // untouched and endTask is not called here.
        if (ss != null) {
            pushRes += ss.response;
            task.RESPONSE = "SUCCESS";
            task.SDC_ID = db.credentials.ssn;
            task.INFO_1 = pushRes + "</P_R>";
            GuiSdc.console += "\n task.INFO_1 pushRes: " + task.INFO_1;
        }
    }

    private void receivePurchase(Task task, SDC_SOFT_SKMM soft, SDC_DB sdcDb, dbEye db) {
        String date = SDC_DB.nowTime();
        String response = Task_Rra_Vsdv.pullPurchaseRra("RECV_PURCHASE", soft, date, sdcDb);
        task.INFO_1 = response;

        // FAIL_RECV is checked first so a failure is shown as such even if the text also mentions
        // no purchases.
        if (response.contains("NO PURCHASES") || response.contains("FAIL_RECV")) {

            if (response.contains("FAIL_RECV")) {
                textAreaEye.append("\n " + soft.ssnSkmm + "\n -> COULD NOT RECEIVE PURCHASES, check logs for more details");
            } else {
                textAreaEye.append("\n " + soft.ssnSkmm + "\n -> " + Igicu.getTagValue("MESSAGE", response));
            }
        } else {

            textAreaEye.append("\n " + soft.ssnSkmm + "\n RECEIVED: " + Igicu.getTagValue("RECEIVED", response)
                + "\n INSERTED: " + Igicu.getTagValue("INSERTED", response)
                + "\n SENT RRA: " + Igicu.getTagValue("SENT_RRA", response)
                + "\n - - - - -");
        }
        endTask(task, db);
    }

    private void receiveImports(Task task, SDC_SOFT_SKMM soft, SDC_DB sdcDb, dbEye db) {
        String date = SDC_DB.nowTime();
        String response = Task_Rra_Vsdv.pullImportsRRA("RECV_IMPORT_ITEM", soft, date, sdcDb);
        task.INFO_1 = response;

        if (response.contains("NO IMPORT_ITEM") || response.contains("FAIL_RECV")) {

            if (response.contains("FAIL_RECV")) {
                textAreaEye.append("\n " + soft.ssnSkmm + "\n -> COULD NOT RECEIVE IMPORTS, check logs for more details");
            } else {
                textAreaEye.append("\n " + soft.ssnSkmm + "\n -> " + Igicu.getTagValue("MESSAGE", response));
            }
        } else {

            textAreaEye.append("\n " + soft.ssnSkmm + "\n RECEIVED: " + Igicu.getTagValue("RECEIVED", response)
                + "\n INSERTED: " + Igicu.getTagValue("INSERTED", response)
                + "\n SENT RRA: " + Igicu.getTagValue("SENT_RRA", response)
                + "\n - - - - -");
        }
        endTask(task, db);

    }

    private void checkSdcParam(Task task, dbEye db) {
        System.out.println("setSdcParam " + task.INFO_1);
        GuiSdc.console += "\n setSdcParam " + task.INFO_1;
        ish_logger.Log("setSdcParam " + task.INFO_1, Level.INFO, className);

        LinkedList<String> paramNames = getParamNames(task.INFO_1);
        ish_logger.Log("paramNames.size() " + paramNames.size(), Level.INFO, className);

        String result = "<CHECK>";
        if (paramNames.size() > 0) {
            Connection conn = null;
            Statement state = null;
            // With several engines, the connection is chosen by matching the SSN tag in the task
            // against each managed SSN; if none matches, conn stays null and no parameter is read.
            if (db.credentials.ENGINES > 1) {
                int i = 0;
                int garukira = db.credentials.ENGINES;
                // For this credential kind the scan covers START_INDEX to GARUKIRA_INDEX, both
                // converted from 1-based to 0-based and both inclusive.
                if (db.credentials.isBushali()) {
                    i = db.credentials.START_INDEX - 1;
                    garukira = db.credentials.GARUKIRA_INDEX - 1;
                }
                // The upper bound is inclusive, so without the index override it reaches ENGINES
                // itself, one past a 0-based list of ENGINES entries.
                for (; i <= garukira; i++) {
                    String sdcId = Igicu.getTagValue("SSN", task.INFO_1);
                    if (sdcId.equals(mngSkmmListe[i].ssn)) {//loop them to get matching SSN_ID
                        conn = dbListe[i].connection;
                        state = dbListe[i].statement;
                        task.SDC_ID = sdcId;
                        break;
                    }
                }
            } else {
                conn = db.connection;
                state = db.statement;
            }
            if (conn != null && state != null) {
                for (int i = 0; i < paramNames.size(); i++) {
                    String par = paramNames.get(i);
                    SDC_PARAM param = SDC_DB.getP(par, state);
                    if (param != null) {
                        result += param.PARAM_XML();
                    } else {
                        result += "<PARAMETER><NAME>" + par + "</NAME></PARAMETER>";
                    }
                }
            }
        } else {
            result += "<PARAMETER><NAME>NO PARAM FOUND IN THE LIST</NAME></PARAMETER>";
        }
        task.INFO_1 = result + "</CHECK>";
        ish_logger.Log(task.INFO_1, Level.INFO, className);
        endTask(task, db);
    }

    /**
     * Set after the first successful export and never reset here, so later export tasks in the
     * same run report "NOT ALLOWED EXPORT FOR RECONCILIATION".
     */
    private boolean exported = false;

    private void EXPORT(dbEye db, Task task, SDC_DB dbVsdc, RRA_DB dbVcis) {

        String from = Igicu.getTagValue("DAYFROM", task.INFO_1);
        String to = Igicu.getTagValue("DAYEND", task.INFO_1);

        String resMessage = "";
        boolean komeza = true;
        System.out.println(" export starting ... ");
        // Export runs only when the parameter exportReconciliation holds exactly "YES".
        boolean exportAllowed = SDC_DB.getparamOne("exportReconciliation", db.connection, db.statement).equals("YES");
        //check for export exception
        if (exportAllowed && !exported) {
            // Dates are widened to cover whole days: a DAYFROM of 2020-01-05 becomes 2020-01-05
            // 00:00:00 and DAYEND becomes 23:59:59 of its day.
            if (SDC_DB.isValidDate(from)) {
                from += " 00:00:00";
            } else {
                komeza = false;
                resMessage += "INVALID DATE START";
            }
            if (SDC_DB.isValidDate(to)) {
                to += " 23:59:59";
            } else {
                komeza = false;
                resMessage += "INVALID DATE END";
            }

            if (komeza) {
                // The invoice id range found for the period selects the receipt rows; INFO_2
                // chooses between the receipt and refund tables.
                HashMap<String, Object> map = RraSoftIshyiga.getVcisMinMax(task.INFO_2, from, to, db.credentials.VCIS_MODEL, dbVcis);
                System.out.println(" map.min " + map.get("MIN"));
                System.out.println(" map.max " + map.get("MAX"));

                String tbl = "SYNC_RECEIPT";
                if (task.INFO_2.equals("REFUND")) {
                    tbl = "SYNC_RECEIPT_REFUND";
                }
                String external_data = " where id_invoice>=" + map.get("MIN") + " and "
                    + "id_invoice<=" + map.get("MAX") + " ";

                String sql = "select  * from   SDC." + tbl + "   " + external_data + " ";
                System.out.println(sql);
                LinkedList<RRA_RECORD> receiptRecords = dbVsdc.getRecsmall(sql);
                if (receiptRecords.size() > 0) {

                    // The boolean result is appended to the message, so the message reads "true"
                    // or "false".
                    resMessage += doExportLast(db.ssn, "From: " + from + " To: " + to, task.INFO_2, receiptRecords);
                } else {
                    resMessage += "NO RECEIPTS FOUND";
                }
            }
        }else{
            resMessage += "NOT ALLOWED EXPORT FOR RECONCILIATION";
        }

        task.INFO_1 = resMessage;
        ish_logger.Log(resMessage, Level.INFO, className);

        textAreaEye.append("\n " + resMessage);
        endTask(task, db);
    }

    /**
     * Writes the receipts to CSV, emails it, and marks the export as done; returns false only when
     * the file cannot be created.
     */
    private boolean doExportLast(String ssn, String period, String table, LinkedList<RRA_RECORD> receiptRecords) {

        String dirName = Constants.SDC_EXPORT_DIR;
        GuiSdc.makeFolder(dirName);
        PrintWriter pw = null;
        try {
            // The file name carries only today's date, so a second export of the same table on the
            // same day replaces the earlier file.
            String fileName = dirName + "/RECEIPT_" + table + "_" + SDC_DB.todaySingle().replaceAll("-", "") + ".csv";
            pw = new PrintWriter(new File(fileName));
            StringBuilder builder = new StringBuilder();

            builder.append("INVOICEID" + "," + "RECEIVED_TIME" + ",SYNCED_TIME,SYNCED_RESPONSE\n");

            for (int i = 0; i < receiptRecords.size(); i++) {
                builder.append(receiptRecords.get(i).toStringExpCsv());
            }
            // The writer is closed only on this path; on failure pw may stay open.
            pw.write(builder.toString());
            pw.close();
            System.out.println("done!!!!");
            boolean csvEmailSent = emailEye.sendEmailAttachement(ssn, period, fileName, db.credentials.NAME_TAXPAYER,
                                    Constants.TAXPAYER_EMAIL_ALERT + "," + Constants.SUP_EMAIL_ALERT
            );
            exported = true;
            ish_logger.Log("EXPORT CSV EMAIL SENT "
                + csvEmailSent, Level.INFO, className);
            System.out.println("exportedCsvEmailSent  " + exported);

            return true;
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            ish_logger.Log("EXPORT FAIL<br>" + e, Level.SEVERE, className);

            return false;
        }
    }

    private void setSdcParam(Task task, dbEye db) {

        System.out.println("setSdcParam " + task.INFO_1);
        GuiSdc.console += "\n setSdcParam " + task.INFO_1;
        ish_logger.Log("setSdcParam " + task.INFO_1, Level.INFO, className);
        LinkedList<SDC_PARAM> params = getParams(task.INFO_1);
        ish_logger.Log("PARAMS LIST SIZE " + params.size(), Level.INFO, className);

        String result = "<SET_PARAM_RES>";
        if (params.size() > 0) {
            for (int ii = 0; ii < params.size(); ii++) {
                SDC_PARAM par = params.get(ii);
                //check if it exists, then update or insert
                boolean exist = false;
                boolean updated = false;
                boolean inserted = false;
                System.out.println(" PARAM " + par);
                ish_logger.Log("PARAM " + par, Level.INFO, className);
                result += "<PARAMETER>";
                if (par != null && !par.NAME.contains("NO PARAMETER")) {
                    Connection conn = null;
                    Statement state = null;
                    result += "<NAME>" + par.NAME + "</NAME><MESSAGE>";

                    // Same SSN-based connection choice as in checkSdcParam; an unmatched SSN
                    // reports "SSN NOT FOUND" for this parameter.
                    if (db.credentials.ENGINES > 1) {
                        int i = 0;
                        int garukira = db.credentials.ENGINES;
                        if (db.credentials.isBushali()) {
                            i = db.credentials.START_INDEX - 1;
                            garukira = db.credentials.GARUKIRA_INDEX - 1;
                        }
                        for (; i <= garukira; i++) {
                            String sdcId = Igicu.getTagValue("SSN", task.INFO_1);
                            if (sdcId.equals(mngSkmmListe[i].ssn)) {//loop them to get matching SSN_ID
                                conn = dbListe[i].connection;
                                state = dbListe[i].statement;
                                task.SDC_ID = sdcId;
                                break;
                            }
                        }
                    } else {
                        conn = db.connection;
                        state = db.statement;
                    }
                    if (conn != null && state != null) {
                        // A parameter counts as existing when its stored value is non-empty, so a
                        // stored empty value leads to an insert rather than an update.
                        exist = !SDC_DB.getparamOne(par.NAME, conn, state).equals("");
                        System.out.println("PARAM " + par.NAME + " ~ " + exist);
                        // Existing parameters are only overwritten when the incoming WRITABLE is
                        // "YES"; otherwise the stored value is kept and the message reports that
                        // overwrite is not allowed.
                        if (exist) {
                            if (par.WRITABLE.equals("YES")) {
                                updated = SDC_DB.upDateSDC_PARAM(par, conn);
                            }
                        } else {
                            inserted = SDC_DB.insertSDC_PARAM(par, conn);
                        }
                    } else {
                        result += "SSN NOT FOUND";
                    }
                } else if (par != null && par.NAME.contains("NO PARAMETER")) {
                    result += "NO PARAMETER FOUND AT " + ii;
                } else {
                    result += "NULL PARAMETER";
                }
                // When the SSN was not matched, or the entry was null or a "NO PARAMETER"
                // placeholder, exist and inserted both stay false, so "INSERT PARAM FAILED" is
                // appended after the earlier message.
                if (exist) {
                    if (updated) {
                        result += "UPDATE PARAM SUCCESS";
                    } else {
                        // Reached when the row exists but no update happened; WRITABLE is read
                        // from the incoming parameter, so "YES" here means the update call itself
                        // returned false.
                        if (par.WRITABLE.equals("YES")) {
                            result += "UPDATE PARAM FAILED";
                        } else {
                            result = result + "OVERWRITE PARAM NOT ALLOWED";
                        }
                    }
                } else {
                    if (inserted) {
                        result += "INSERT PARAM SUCCESS";
                    } else {
                        result += "INSERT PARAM FAILED";
                    }
                }
                // Placeholders and null entries report WRITABLE as "NO" so each PARAMETER block
                // always carries a WRITABLE tag.
                result = result + "</MESSAGE><WRITABLE>" + ((par != null && !par.NAME.contains("NO PARAMETER")) ? par.WRITABLE : "NO") + "</WRITABLE></PARAMETER>";
            }
        } else {
            result += "<PARAMETER><NAME>NO PARAM FOUND</NAME></PARAMETER>";
        }
        System.out.println("params result " + result);
        task.INFO_1 = result + "</SET_PARAM_RES>";
        ish_logger.Log(task.INFO_1, Level.INFO, className);

        endTask(task, db);

    }

    private LinkedList<String> getParamNames(String namesXML) {

        LinkedList<String> params = new LinkedList<String>();
        // Element 0 holds whatever precedes the first PARAMETER tag, so names are read from index
        // 1 onward; blocks without a non-empty NAME are skipped.
        String[] sp = namesXML.split("<PARAMETER>");
        System.out.println("sp[] " + sp.length);
        for (int i = 1; i < sp.length; i++) {
            String spp = sp[i];
            String name = Igicu.getTagValue("NAME", spp);
            if (name != null && !name.equals("")) {
                params.add(name);
            }
        }
        System.out.println(" getParamNames() ---> params.size() " + params.size());
        return params;
    }

    private LinkedList<SDC_PARAM> getParams(String liveParam) {
        LinkedList<SDC_PARAM> parameters = new LinkedList<SDC_PARAM>();
        // Text before the first PARAMETER tag is element 0 and is skipped by starting the loop at
        // 1; for example "<X><PARAMETER>a<PARAMETER>b" gives three pieces and two parameters.
        String[] sp = liveParam.split("<PARAMETER>");
        System.out.println("sp[] " + sp.length);
        for (int i = 1; i < sp.length; i++) {
            String spp = sp[i];
            System.out.println("++++++++++++++ " + i + " +++ " + spp);
            String name = Igicu.getTagValue("NAME", spp);
            String desc = Igicu.getTagValue("DESCRIPTION", spp);
            String format = Igicu.getTagValue("FORMAT", spp);
            String val = Igicu.getTagValue("VALUE", spp);
            String writable = Igicu.getTagValue("WRITABLE", spp);
            //check for missing parameters
            boolean harimoEmpty = name.equals("") || desc.equals("") || format.equals("") || val.equals("") || writable.equals("");
            SDC_PARAM param = null;
            if (harimoEmpty) {
                param = new SDC_PARAM("NO PARAMETER TO SET", "", "", "", "");//no parameter presented
            } else {
                param = new SDC_PARAM(name, desc, format, val, writable);
            }

            if (param != null) {
                parameters.add(param);
            }
        }
        return parameters;
    }

    public static SYNC_STATUS recheckZD(String time, Statement stato, Connection conn, SDC_SOFT_SKMM soft) {

        String xmlPusho = "\t<row>"
            + "\t\t<actionCd>ACT</actionCd>"
            + "\t\t<chkDt>" + time.replaceAll("-", "") + "</chkDt>"
            + "\t</row>";
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssnn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        xmlPusho = SYNC_DATA_INJECTION.makeRequest2("CHECK_ZREPORT", xmlPusho, user, tin, ssnn, branch);
        String PK = "CURRENTDATE";

        SYNC_STATUS zd = new SYNC_STATUS("SYNC_ZREPORT", "SEND_ZREPORT", "Z REPORT");
        // The Z report row is keyed by CURRENTDATE equal to the given time.
        zd.sqlData = "  " + PK + " = '" + time + "'";

        zd = Task_Vsdc_Rra.SEND_DATA_ZD(stato, conn, zd, soft);
        // Only when the report is not proforma-only is it sent to the RRA server; otherwise the
        // response is set to "BALANCED" without sending.
        if (!zd.isProformaOnly()) {
            try {
                zd.response = CommRRA.koherezaEBMZD(GuiSdc.ipRra, xmlPusho, soft, conn);
                ish_logger.Log("koherezaEBMZD <br>time: "
                    + time + "<br>" + Constants.clearXML(zd.response), Level.INFO, className);

            } catch (Throwable ex) {
                Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm,
                    CommRRA.getToSendRRA_INFO_1(zd.TABLE,
                        "CHECK_ZREPORT", 1), "");
                task.INFO_1 += CommRRA.getSentCount(0);

                task.INFO_2 = CommRRA.getSentRRA(xmlPusho, "" + ex);
                // No dbEye is passed because this method is static.
                endTask(task, null);
                String msg = "THERE WAS AN ERROR WHILE COMMUNICATING RRA SERVER";
                zd.response = msg + ",\nCHECK LOGS FOR DETAILS . . .";

                ish_logger.Log(msg
                    + ":<br>time: "
                    + time + "<br>Throwable " + ex, Level.SEVERE, className);

            }
        } else {
            zd.response = "BALANCED";
        }

        return zd;
    }

    public static SYNC_STATUS recheckZDGH(String time, Statement stato, Connection conn,
        SDC_SOFT_SKMM soft, String name, String BUSINESS, String ID_CLIENT) {

        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssnn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        // The balance check uses the same day for start and end, so it covers a single report
        // date.
        String xmlPushobalance = "<REPORTDATE_START>" + time + "</REPORTDATE_START>\n"
            + "<REPORTDATE_END>" + time + "</REPORTDATE_END>\n"
            + "<tin>" + tin + "</tin>"
            + "<sdc_id>" + ssnn + "</sdc_id>";
        //upload Z_report
        String xmlPusho = "<?xml version=\"1.0\" ?>"
            + "<request>"
            + "<header>\n"
            + "    <bhfId>" + branch + "</bhfId>\n"
            + "    <reqDt>" + time + "</reqDt>\n"
            + "    <reqrId>" + user + "</reqrId>\n"
            + "    <sid>SEND_ZREPORT</sid>\n"
            + "    <tin>" + tin + "</tin>\n"
            + "<TAXPAYER_NM>" + name + "</TAXPAYER_NM>\n"
            + "<SDC_ID>" + ssnn + "</SDC_ID>\n"
            + "<BUSINESS>" + BUSINESS + "</BUSINESS> \n"
            + "<REPORTNUMBER>" + tin + "</REPORTNUMBER>\n\n"
            + "</header> \n\n";
        String PK = "CURRENTDATE";

        SYNC_STATUS zd = new SYNC_STATUS("SYNC_ZREPORT", "SEND_ZREPORT", "Z REPORT");
        // Developer mode shows blocking dialogs at each step so Z report progress can be followed
        // by hand.
        if (DevelloperMode.TRACK_Z_REPORT) {
            JOptionPane.showMessageDialog(null, "PUSHING ZD REPORT " + time + " START");
        }

        zd = Task_Vsdc_Rra.SEND_DATA_ZD_GH2(stato, conn, zd, soft, xmlPusho, ID_CLIENT, time);
        if (!zd.isProformaOnly()) {
            try {
                //get the status
                if (DevelloperMode.TRACK_Z_REPORT) {
                    JOptionPane.showMessageDialog(null, "CHECKING Z_REPORT STATUS " + time + " START");
                }
                zd.response = pushZenvenix.bandwa(0, "SEND_ZD_IS_BALANCED", ID_CLIENT, xmlPushobalance, "komera", 0, "", true, soft.user, "PASSWORD_PLACEHOLDER");
                String response_status = "";
                if (DevelloperMode.TRACK_Z_REPORT) {
                    //get the status of function pushZenvenix
                    if (zd.response.contains("UNBALANCED")) {
                        response_status = "UNBALANCED";

                    } else {
                        response_status = "BALANCED";
                    }
                    JOptionPane.showMessageDialog(null, "Z_REPORT " + time + " CHECKED WITH  " + response_status);
                }
                ish_logger.Log("koherezaEBMZD <br>time: "
                    + time + "<br>" + Constants.clearXML(zd.response), Level.INFO, className);
            } catch (Throwable ex) {

                System.out.println("CHECKING EXIST Z_REPORT::" + ex);

            }
        } else {
            ish_logger.Log("CHECK UNBALANCED FAILED URL UN AVAILABLE ", Level.INFO, className);
        }

        return zd;
    }

    /**
     * Builds one CHECKSUM block for a day; zero is the text appended in place of a computed
     * checksum.
     */
    private String doCheckVsdcVcis(String result, String day, ManageSkmm mngSkmm, String zero, dbEye db) {

        result += "<CHECKSUM>";
        boolean isValid = SDC_DB.isValidDate(day);
        System.out.println(day + " valid " + isValid);
        GuiSdc.console += "\n doCheckVsdcVcis" + day + " valid "
            + isValid;
        if (isValid) {
            //check if the day is balanced or not
            String zdStatus = Manage_unballanced.checkZdStatus(day, db.statement2, db.connection2);
            System.out.println(" zd status " + zdStatus);
            GuiSdc.console += "\n zd status " + zdStatus;
            // An empty status means no Z report was found for the day, and the receipt checksum is
            // still computed.
            if (zdStatus.equals("")) {
                result += "<ZD_STATUS>NOT FOUND</ZD_STATUS>";
            } else {
                result += "<ZD_STATUS>" + zdStatus + "</ZD_STATUS>";
                if (zdStatus.equals("BALANCED")) {
                    result += "<DAY>" + day + "</DAY>" + zero;
                }
            }

            // Only days not already balanced get the VSDC and VCIS receipt checksum, which needs
            // both databases of the managed engine.
            if (!zdStatus.equals("BALANCED")) {
                result += "<DAY>" + day + "</DAY>" + RraSoftIshyiga.vsdc_vcis_receipt_checksum(day,
                    mngSkmm.leVcis.db.STATEMENT, mngSkmm.leVcis.db.connBcp, mngSkmm.leVsdc.db2.stateOutgoing,
                    mngSkmm.leVsdc.db2.conn, mngSkmm.leVcis.getSDC_Port(), db.credentials.VCIS_MODEL, mngSkmm.leVcis.textArea);
            }
        } else {
            // An invalid date skips all lookups and reports the day as not found.
            result += "<ZD_STATUS>NOT FOUND</ZD_STATUS><DAY>INVALID DATE " + day + "</DAY>" + zero;
        }
        return result += "</CHECKSUM>";
    }
}
