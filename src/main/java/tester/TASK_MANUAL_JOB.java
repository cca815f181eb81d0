/*
 * Runs one manual sync cycle between the local sales database and a remote service. The
 * constructor loads credentials through dbEye and calls buildEngines. That method reads parameters
 * and tax rates in initParams, waits for the ManageSkmm queue, wires the VCIS engine and its
 * SDC_DB into the manager, then calls sync_data_manual. sync_data_manual can pull invoices and
 * refunds in bulk, then pushes rows of six SYNC_ tables through zamuraRRABulk and collects every
 * response as TwaraImyobo entries. Progress goes to the shared Eye.textAreaEye, and the static
 * dbcore2 connection is shared by the pull and push steps.
 */
package tester;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import melleVex.Eye;
import melleVex.TwaraImyobo;
import melleVex.dbEye;
import melleVex.errorEye;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import sdc.main.GuiSdc;
import sdc.main.RRA_RECORD;
import sdc.main.RRA_RECORDS_JTABLE;
import sdc.main.SDC_DB;
import sdc.main.SDC_SOFT;

import dorsaTra.ManageSkmm;
import dorsaTra.SDC_SOFT_SKMM;

public class TASK_MANUAL_JOB {

    /**
     * Shared static connection: sync_data_manual builds its SDC_SOFT and reads CIS receipt errors
     * through it, and zamuraRRABulk uses it for every push call; it is created when the class is
     * initialised, before any constructor runs.
     */
    public static dbEye dbcore2 = new dbEye("");

    /**
     * Sets up logging and a fresh dbEye, then runs a full sync for engine 1 only; elissaString
     * goes down to both the bulk pull and zamuraRRABulk, where a non-null value replaces the
     * default unsynced-row selection.
     */
    public TASK_MANUAL_JOB(boolean isVsdcOnly, String MY_NAME, String MY_BUSINESS, String elissaString, String currentTime) {
        Eye.ish_logger = new ISHYIGA_LOGGING();
        // Both ports pass unchanged through buildEngines to RraSoftIshyiga, since only engine 1 is
        // built.
        int PORT_VSDC = 7771;//starting port for vsdc
        int PORT_VCIS = 9632;//starting port for cis
        dbEye db = new dbEye();
        System.out.println(" db.updatingVersion " + db);

        Eye.textAreaEye.append(" \n CHECKING VSDC UPDATES ");

        Eye.modeli = db.credentials.VCIS_MODEL;
        System.out.println(" db.modeli " + Eye.modeli);

        if (db != null) {
            //for now engine 1.. need to make for other engines
            buildEngines(PORT_VCIS, PORT_VSDC, db, isVsdcOnly, MY_NAME, MY_BUSINESS, elissaString, 1, currentTime);

        }
    }

    /**
     * Reads named parameters through SDC_DB and loads tax rates A to H into static SDC_SOFT
     * fields. It then builds a ManageSkmm from those values and blocks until its queue has content
     * or about 60 seconds pass.
     */
    public static ManageSkmm initParams(dbEye db, Connection connection, Statement statement) {
        String ipRra = SDC_DB.getparamOne("rurl", connection, statement);
        String ssn = SDC_DB.getparamOne("ssn", connection, statement);
        String tin = SDC_DB.getparamOne("tin", connection, statement);
        String DEVICE = SDC_DB.getparamOne("sdcDEVICE_ID", connection, statement);
        String SKMM_KEY = SDC_DB.getparamOne("sdcSKMM_KEY", connection, statement);
        String BRANCHCODE = SDC_DB.getparamOne("sdcBRANCHCODE", connection, statement);
        String user = SDC_DB.getparamOne("user", connection, statement);
        String id_client = SDC_DB.getparamOne_cis("id_clientMAIN", connection, statement);
        
         int Max_idInvoice = SDC_DB.getparamOne_idn("INVOICE", connection, statement,"ID_INVOICE");
         int Max_idn = SDC_DB.getparamOne_idn("RRA_N", connection, statement,"ID_N");

        try {

            // Rates are parsed in order A to H; a NumberFormatException on one rate skips every
            // later rate, which keeps whatever value SDC_SOFT already held, and the error is
            // logged and shown in a dialog before execution continues.
            SDC_SOFT.TAXE_RATE_A = Double.parseDouble(SDC_DB.getparamOne("TAX_A", connection, statement));
            SDC_SOFT.TAXE_RATE_B = Double.parseDouble(SDC_DB.getparamOne("TAX_B", connection, statement));

            System.out.println(" skmm.getSkmffffffffmVersion() a TAXE_RATE_B " + SDC_SOFT.TAXE_RATE_B);
            SDC_SOFT.TAXE_RATE_C = Double.parseDouble(SDC_DB.getparamOne("TAX_C", connection, statement));

            SDC_SOFT.TAXE_RATE_D = Double.parseDouble(SDC_DB.getparamOne("TAX_D", connection, statement));

            System.out.println(" skmm.getSkmffffffffmVersion() 5");
            SDC_SOFT.TAXE_RATE_E = Double.parseDouble(SDC_DB.getparamOne("TAX_E", connection, statement));
            SDC_SOFT.TAXE_RATE_F = Double.parseDouble(SDC_DB.getparamOne("TAX_F", connection, statement));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");
            SDC_SOFT.TAXE_RATE_G = Double.parseDouble(SDC_DB.getparamOne("TAX_G", connection, statement));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");

            System.out.println(" skmm.getSkmffffffffmVersion() 4 ");
            SDC_SOFT.TAXE_RATE_H = Double.parseDouble(SDC_DB.getparamOne("TAX_H", connection, statement));
            System.out.println(" skmm.getSkmffffffffmVersion() 5");

        } catch (NumberFormatException t) {
            SDC_DB.insertError2("" + t, "SDC_SOFT", connection, " ", " ", "VSDC", " ", " ", "TASK_MANUAL_JOB", GuiSdc.version, "upDateEJ()");
             
            JOptionPane.showMessageDialog(null, "ERROR HAPPENED INLAUNCHING SDC SOFT \n");
        }

        // The manager is built whether or not every rate parsed; proxy host and port come from
        // static Eye fields.
        ManageSkmm mngSkmm2 = new ManageSkmm(user, Eye.proxyIp, ipRra, Eye.proxyPort, 12, SKMM_KEY, DEVICE, BRANCHCODE, tin, ssn, connection, db.credentials, id_client,   Max_idInvoice ,  Max_idn);

        // wait up to 60 seconds for the SKMM queue to be filled
        int count = 0;
        Eye.textAreaEye.append("\n WAITING SKMM .");
        // Polls once a second, up to 60 times, while the queue is empty; the manager is returned
        // even if the wait ends with the queue still empty, and an interrupted sleep only prints,
        // since count was already incremented.
        while (mngSkmm2.queisEmpty() == true && count < 60) {
            try {
                System.out.println("Eye.mngSkmm count " + count);
                count++;
                Eye.textAreaEye.append(" .");
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                System.err.println("sleep fail " + ex);
            }
        }

        System.out.println(" End Eye.mngSkmm " + mngSkmm2.queisEmpty());
        return mngSkmm2;
    }

    /**
     * Creates the VCIS side on the database named VCIS_DB with the engine number appended, so
     * engine 1 turns a name N into N1. It then links that side's SDC_DB into the VSDC side and
     * starts a manual sync for the first SSN in the credentials.
     */
    public static void buildEngines(int PORT_VCIS, int PORT_VSDC, dbEye db, boolean isVsdcOnly, String MY_NAME, String MY_BUSINESS, String elissaString, int engine, String currentTime) {

        ManageSkmm mngSkmm2 = initParams(db, db.connection, db.statement);
        System.out.println("melleVex.Eye.KoraUmutiUkurura() " + db);
        RRA_DB dbo = new RRA_DB(db.credentials.server, db.credentials.VCIS_DB + engine, db.credentials.ssn, db.credentials.tin, db.credentials.vcisPwdKey);
        System.out.println("  cana 3 vcis +++ " + dbo);
        mngSkmm2.leVcis = new RraSoftIshyiga(dbo, new SDC_DB(db.databaseName, db.connectionURL, db.connection), "hello", db.credentials.VCIS_MODEL, PORT_VCIS, PORT_VSDC, 1, db.credentials.VSDC_ENGINE_HOST_MACHINE, db.credentials.tin, db.serial, db.credentials.MRC_VCIS, db.credentials.MAC);

        System.out.println("  cana 3 vcis ++++++++++++++++++++++++++++ ");

        // This link must come before sync_data_manual, which takes its SDC_DB from m.leVsdc.db2 as
        // its first step.
        mngSkmm2.leVsdc.db2 = mngSkmm2.leVcis.sdcDb;
        // The current top of the manager's stack supplies the VAT flag and signing keys used
        // during the pull.
        SDC_SOFT_SKMM danger = mngSkmm2.getSkmmPeekStack();
        System.out.println("  cana 5 vcis ++++++++++++++++++++++++++++ ");
        // Sleep time 0 and null flag arrays are passed; elissaString goes in as Ntakirutimana, so
        // unless isVsdcOnly is set a non-null filter ends the sync right after the pull.
        sync_data_manual(mngSkmm2, isVsdcOnly, db.credentials.SSN_ENGINES[0], db.credentials.FETCH_COUNT, db.credentials.VCIS_MODEL, db.credentials.user, MY_NAME, MY_BUSINESS, danger, elissaString, 0, db.credentials.ID_CLIENT, null, null, null);
    }


    /**
     * Returns the collected entries, or null if a HeadlessException from a dialog stops the run.
     * With isVsdcOnly false it pulls invoices, then refunds, and either returns early when
     * Ntakirutimana is non-null or appends an INFO_RECEIPT summary. Every path that reaches the
     * push appends a ZAMURABULKRESPONSE entry.
     */
    public static LinkedList<TwaraImyobo> sync_data_manual(ManageSkmm m, boolean isVsdcOnly, String ssn, int FETCH_COUNT, String VCIS_MODEL, String user, String MY_NAME, String MY_BUSINESS, SDC_SOFT_SKMM danger, String Ntakirutimana, int sleepTime, String ID_CLIENT,boolean[] ArrayBC_INVO2,boolean[] ArrayBK_INVO,boolean[] ArrayBC_RRN_INVOICE) {

        SDC_DB db = m.leVsdc.db2;
        // Stays empty when isVsdcOnly is true, so the push then runs with an empty key string.
        String keys = "";
        System.out.println(db + " db " + FETCH_COUNT + " ndatangiye FET " + (new Date()));

        LinkedList<TwaraImyobo> igisubizo = new LinkedList<TwaraImyobo>();
        try {
            System.out.println(" melleVex.Eye.KoraUmutiUkurura() " + FETCH_COUNT);
            if (isVsdcOnly == false) {
                SDC_SOFT ss = new SDC_SOFT(new SDC_DB(dbcore2.databaseName, dbcore2.connectionURL2, dbcore2.connection), ssn, danger.isVat(), VCIS_MODEL);
                keys = danger.skmm.getSignKeys();
                Eye.textAreaEye.append("\n " + ssn + " -> PULLING INVOICES : " + FETCH_COUNT);
                // The two pulls differ only in their type arguments, INVOICE with S and REFUND
                // with R, and their results are appended in that order.
                igisubizo.addAll(RraSoftIshyiga.getVcisReceiptBULK(m.leVcis.db.STATEMENTDATA, m.leVcis.db.STATEMENT, m.leVcis.db.connBcp, user, ssn, m.leVcis.getSDC_Port(), VCIS_MODEL,
                        m.leVcis.textArea, m.leVcis.soft, MY_NAME, MY_BUSINESS, FETCH_COUNT, keys, db.conn, ss, "INVOICE", "N", "S", Ntakirutimana,  ArrayBC_INVO2, ArrayBK_INVO,ArrayBC_RRN_INVOICE,ID_CLIENT));
                Eye.textAreaEye.append("\n " + ssn + " -> INVOICE END PULL : ");
                if (DevelloperMode.developperMode) {
                    JOptionPane.showMessageDialog(null, "INVOICE END PULL");
                }
                Eye.textAreaEye.append("\n " + ssn + " -> REFUND PULL : " + FETCH_COUNT);
                igisubizo.addAll(RraSoftIshyiga.getVcisReceiptBULK(m.leVcis.db.STATEMENTDATA, m.leVcis.db.STATEMENT, m.leVcis.db.connBcp, user, ssn, m.leVcis.getSDC_Port(), VCIS_MODEL,
                        m.leVcis.textArea, m.leVcis.soft, MY_NAME, MY_BUSINESS, FETCH_COUNT, keys, db.conn, ss, "REFUND", "N", "R", Ntakirutimana, ArrayBC_INVO2, ArrayBK_INVO,ArrayBC_RRN_INVOICE,ID_CLIENT));

                Eye.textAreaEye.append("\n " + ssn + " -> REFUND END BULK PULL : ");
                Eye.textAreaEye.append("\n " + ssn + " -> END BULK PULL : ");
                if (DevelloperMode.developperMode) {
                    JOptionPane.showMessageDialog(null, "END BULK PULL");
                }
                boolean isELisaNotNull = (Ntakirutimana != null);

                System.out.println(isELisaNotNull + " isELisaNotNull "
                        + "\n  ENDING PULL::");

                // A non-null filter means a targeted run: the pulled results are returned without
                // the incomplete-count summary and without any push.
                if (Ntakirutimana != null) {
                    return igisubizo;
                }

                if (DevelloperMode.developperMode) {
                    JOptionPane.showMessageDialog(null, " NDAKOMEJE! ");
                }
                // The three counts are wrapped in tags and joined with the CIS receipt error text;
                // for example, counts 2, 0 and 1 give INVOICE_INCOMPLETE 2, REFUND_INCOMPLETE 0
                // and PROFORMA_INCOMPLETE 1 inside one INFO_RECEIPT message.
                int invoice_incom = m.leVcis.getIncompletInvoice(ssn);
                int refund_incom = m.leVcis.getIncompletRefund(ssn);
                int proforma_incom = m.leVcis.getIncompletProforma(ssn);
                String incomple = "<INVOICE_INCOMPLETE>" + invoice_incom + "</INVOICE_INCOMPLETE>"
                        + "<REFUND_INCOMPLETE>" + refund_incom + "</REFUND_INCOMPLETE>"
                        + "<PROFORMA_INCOMPLETE>" + proforma_incom + "</PROFORMA_INCOMPLETE>";
                String cis_receipt_error = Eye.getCisReceiptError(dbcore2.statement, dbcore2.connection, VCIS_MODEL);
                String msg = "<INFO_RECEIPT>" + incomple + cis_receipt_error + "</INFO_RECEIPT>";
                igisubizo.add(new TwaraImyobo(0, null, null, msg, "INFO_RECEIPT"));
            }
            // zamuraRRABulk reads the keys from the manager, so they must be stored here before
            // the push.
            m.keys = keys;
            Eye.textAreaEye.append("\n " + ssn + " -> PUSH BULK START");
            // The batch size is capped at 1000, so a FETCH_COUNT of 2500 pushes at most 1000 rows
            // per table, while 300 pushes 300.
            String reso = zamuraRRABulk(Math.min(FETCH_COUNT, 1000), m.leVcis.sdcDb, m, sleepTime,ID_CLIENT,Ntakirutimana);
            Eye.textAreaEye.append("\n " + ssn + " -> PUSH BULK  END: ");
            System.out.println("namariza gatatu SHMAMA  ");
            igisubizo.add(new TwaraImyobo(0, null, null, reso, "ZAMURABULKRESPONSE"));
            return igisubizo;
        } catch (HeadlessException ex) {
            System.err.println("sync_data_manual ERROR :... " + ex);
        }
        return null;
    }

    /**
     * Pushes rows table by table and returns one report wrapped in zamuraRRABulk tags. For each of
     * the six SYNC_ tables it selects rows, joins their XML_FILE values into one bulk body, and
     * sends it with the request id paired by position. Any exception stops the remaining tables,
     * and the report collected so far is returned with its closing tag.
     */
    public static String zamuraRRABulk(int fetchPush, SDC_DB db, ManageSkmm mngSkmmListe, final int sleepTime, final String ID_CLIENT,final String ElissaString) {
        String resp = "<zamuraRRABulk>";
        try {
            final SDC_SOFT_SKMM soft = mngSkmmListe.getSkmmPeekStack();
            // index is not reset between tables, so after a failed push every later table uses the
            // next entry in cisha.
            int index = 0;

            final String[] cisha = {"https://ebm-api.rra.gov.rw/api/", "https://ebm2.rra.gov.rw/api/", "https://vsdc-api.rra.gov.rw/api/", "https://vsdc.rra.gov.rw/api/"};

            final String error = "java.net.ConnectException: Connection timed out: connect\n"
                    + "java.io.IOException: Server returned HTTP response code: 400 for URL\n"
                    + "java.net.UnknownHostException:\n"
                    + "java.io.IOException: Server returned HTTP response code: 500 for URL\n"
                    + "java.net.SocketTimeoutException: Read timed out\n"
                    + "java.io.IOException: Server returned HTTP response code: 504";
            // activity and REQUEST are paired by the counter j, so only the first six request ids
            // are used; RECEIPT_REFUND, the third activity, is sent as SEND_RECEIPT.
            String[] activity = {"RECEIPT", "RECEIPT_ITEM", "RECEIPT_REFUND", "RECEIPT_ITEM_REFUND", "RECEIPT_PURCHASE", "RECEIPT_ITEM_PURCHASE"};
            String[] REQUEST = {"SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_PURCHASE", "SEND_PURCHASEITEM", "SEND_ITEM", "SEND_INVENTORY", "SEND_ZREPORT", "ALL"};

            int j = 0;
            for (String choose : activity) {
                String bulk = "";
                String rtype = "NO";
            
	        int countChoose = 0;
                // The SYNC_ prefix means RECEIPT is read from SDC.SYNC_RECEIPT.
                choose = "SYNC_" + choose;
                    // Default selection: rows whose SYNCED_RESPONSE is NO, oldest RECEIVED_TIME
                    // first, limited to fetchPush rows.
                    String external_data=" where   SYNCED_RESPONSE='" + rtype + "'  order by  RECEIVED_TIME FETCH FIRST " + fetchPush + " ROWS ONLY   ";

                    
                
                String sql = "";
                // A non-null filter replaces the default selection and is appended straight after
                // where with no space added, so the value from main, " INVOICE_ID =1", gives
                // select* from sdc.SYNC_RECEIPT where INVOICE_ID =1 for the first table.
                if(ElissaString != null) {
                    sql = "select* from sdc."+choose+" where"+ ElissaString;
                    
                }else {
                    sql = "select  * from   SDC." + choose + "   "+external_data;
                }
                               
            	LinkedList<RRA_RECORD> recList = db.getRecsmall(sql);
                String SID = REQUEST[j];
                // j advances whether or not the table had rows, which keeps the pairing with
                // REQUEST by position.
                j++;

                if (!recList.isEmpty()) {
                    int minId = Integer.MAX_VALUE;
                    int maxId = Integer.MIN_VALUE;
                    // Only the first fetchPush records go into the bulk body; minId and maxId
                    // track the lowest and highest ID among them and are passed to the push call.
                    for (int i = 0; i < Math.min(fetchPush, recList.size()); i++) {
                        RRA_RECORD recordi = recList.get(i);
                        bulk += recordi.XML_FILE;
                        if (minId > recordi.ID) {
                            minId = recordi.ID;
                        }
                        if (maxId < recordi.ID) {
                            maxId = recordi.ID;
                        }

                    }//end for
                    String response = "";
                    if (DevelloperMode.developperMode) {
                        JOptionPane.showConfirmDialog(null, minId + " MIN   MAX " + maxId);
                    }
                    // Both literals are equal, so this test is false and the single-attempt branch
                    // below is the one that runs.
                    if (!"_GHANA".equals("_GHANA")) {
                        // Tries each endpoint from the current index until a response counts as
                        // accepted; after the fourth failure an errorEye alert is raised and a
                        // failure marker is appended.
                        while (index < 4) {
                            response = RRA_RECORDS_JTABLE.pushXmlBulk2(bulk, SID, "BULK", choose, dbcore2.statement, dbcore2.connection, minId, maxId, soft, cisha[index], mngSkmmListe.keys, sleepTime,ID_CLIENT);
                            resp += response;

                            // A response counts as accepted when its upper-cased text contains
                            // SUCCESS or its raw text contains Invoice Already Exist.
                            if (response.toUpperCase().contains("SUCCESS") || response.contains("Invoice Already Exist")) {//sucess or invoice a ready

                                // countChoose adds the ID span, not the record count: IDs 5 to 9
                                // add 5 even if some IDs in between were not selected.
                                countChoose += (maxId - minId) + 1;
                                if (DevelloperMode.developperMode) {
                                    JOptionPane.showConfirmDialog(null, cisha[index] + "  \n containing " + resp + "  \n >> " + minId + " MIN   MAX " + maxId);
                                }
                                break;
                            } else {
                                //have to try other urls
                                index++;
                                resp += "<index>" + index + "</index>"
                                        + "<resp>" + resp + "</resp>";
                                if (index == 4) {
                                    if ("_GHANA".equals("_GHANA")) {
                                        new errorEye(soft.ssnSkmm, "FAIL_TO_PUSH_BULK_ALL_URL_UNVAILABLE", GuiSdc.version, " THE 4 URL FAILED", " " + response,
                                                Constants.DEV_EMAIL_ALERT);
                                        resp += "<index>" + index + "</index>"
                                                + "<resp>FAIL_TO_PUSH_BULK_ALL_URL_UNVAILABLE</resp>";
                                    }

                                }

                            }

                        }
                    } else {
                    
                            // One push per table at the current endpoint; on failure index moves
                            // on, so the next table is sent to the next endpoint.
                            response = RRA_RECORDS_JTABLE.pushXmlBulk2(bulk, SID, "BULK", choose, dbcore2.statement, dbcore2.connection, minId, maxId, soft, cisha[index], mngSkmmListe.keys, sleepTime,ID_CLIENT);
                            resp += response;

                            if (response.toUpperCase().contains("SUCCESS") || response.contains("Invoice Already Exist")) {//sucess or invoice a ready

                                countChoose += (maxId - minId) + 1;
                                if (DevelloperMode.developperMode) {
                                    JOptionPane.showConfirmDialog(null, cisha[index] + "  \n containing " + resp + "  \n >> " + minId + " MIN   MAX " + maxId);
                                }
                              	
                            } else {
                                //have to try other urls
                                index++;
                                resp += "<index>" + index + "</index>"
                                        + "<resp>" + resp + "</resp>";
                             

                            }

                        
                    }
                    if (DevelloperMode.developperMode) {
                        JOptionPane.showConfirmDialog(null, index + "  INDEX AND SIZE " + recList.size());
                    }
                    // Each table that had rows closes with its name and countChoose; tables with
                    // no rows add nothing to the report.
                    resp += "<END_ACTIVITY>" + choose + "</END_ACTIVITY>"
                            +"<countChoose>" + countChoose + "</countChoose>";
                }//end if
                System.out.println("Congratulations");
            }//end for
        }
        catch (Exception EX) {
            System.out.println("Troubleshoot bulk" + EX);
            if (DevelloperMode.developperMode) {
                JOptionPane.showMessageDialog(null, "Troubleshoot bulk");
            }
        }
        return resp + "</zamuraRRABulk>";
    }

    /**
     * Runs a targeted sync with a fixed INVOICE_ID filter; because the filter is non-null, the run
     * pulls and then returns without pushing.
     */
    public static void main(String[] arghs) {

        String elissaString = " INVOICE_ID =1";
        new TASK_MANUAL_JOB(false, "", "", elissaString,"04056");
    }

}
