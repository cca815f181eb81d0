package melleVex;

import constants.Constants;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Statement;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SDC_SOFT;
import sdc.main.SYNC_DATA_INJECTION;

import dorsaTra.ManageSkmm;

public class Eye extends JFrame {

    public dbEye db;

    public static JTextArea textAreaEye = new JTextArea(5, 2);
    public dbEye[] dbListe;
    public ManageSkmm[] mngSkmmListe;   
    public Integer[] portSeries_VSDC;
    public Integer[] portSeries_VCIS;

    /**
     * Checks that the VSDC, VCIS and web engines answer, restarting and
     * retrying them until the attempt counter reaches five.
     */
    public static boolean isEngineUP(String ID_ENGINE, 
                                    ManageSkmm mngSkmm,            
                                    dbEye db,
                                    int inshuro,
                                    Task task,
                                    int sdcPort,
                                    int cisPort,
                                    String cisDb,
                                    String mrc,
                                    int NODE) {
        try{

            // Each engine is probed in a fixed order: VSDC first, then VCIS, then the web engine
            // when VCIS_MODEL is "WEB" or the setup is Bushali. A failed probe restarts only that
            // engine and then retries the whole check from the top.
            boolean igisubizo2 = Eye.awakeVSDC(mngSkmm,mrc,db.credentials.MAC_VCIS,sdcPort,db.sleeptimeMin,db.credentials.VSDC_ENGINE_HOST_MACHINE);
            System.out.println(mngSkmm  + " mngSkmm igisubizo2 "  + igisubizo2  + " ,db.credentials.VSDC_ENGINE_HOST_MACHINE " + db.credentials.VSDC_ENGINE_HOST_MACHINE);
            if(! igisubizo2){
               
              if(mngSkmm.leVsdc!=null)
                mngSkmm.leVsdc.disposeTHis(); 
              
              
                // The old VSDC instance is disposed before this call, so at most one instance of
                // it runs. The 3 s pause gives the restarted engine time to come up before the
                // attempt limit is checked.
                Eye.canaVsdc(ID_ENGINE, mngSkmm, db,sdcPort);
                Thread.sleep(3000);
                
                // The counter starts at 0 and grows by one per retry. A restart still runs at
                // counters 0 to 5, and only the one at 5 ends the task as FAILED and returns
                // false.
                if(inshuro > 4){                  
                    new errorEye(db.credentials.ssn, "VSDC_ID_REQUEST_AWAKE",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
                    task.RESPONSE ="FAILED" ;
                    task.INFO_1 ="VSDC_ID_REQUEST_AWAKE" ;
                    task.INFO_2 ="FAILED "+inshuro ;                  
                    endTask(task,db);  
                    return false;
                }
                // The result of the retry is not used here. Once it returns, this call goes on to
                // the VCIS check with its own igisubizo values.
                Eye.isEngineUP(ID_ENGINE, mngSkmm, db,++inshuro , task, sdcPort,cisPort,cisDb,mrc,NODE);
            }
            
            boolean igisubizo = Eye.awakeVCIS(mngSkmm,db.credentials.MRC_VCIS,db.credentials.MAC_VCIS,cisPort,db.credentials.VSDC_ENGINE_HOST_MACHINE,db.sleeptimeMin);
            
            if(! igisubizo){
              if(mngSkmm.leVcis!=null)
                mngSkmm.leVcis.disposeTHis(); 
              // VSDC setups restart VCIS through the integration path, which needs no cisDb. Other
              // setups use canaVcis2 with the engine's own cisDb.
              if(db.credentials.isVSDC())
                Eye.canaVcisIntegration(db.credentials,mngSkmm,cisPort,sdcPort,NODE,db.credentials.VSDC_ENGINE_HOST_MACHINE);
              else
                Eye.canaVcis2(mngSkmm, db.credentials, cisDb, cisPort,sdcPort,mrc,NODE ,db.credentials.VSDC_ENGINE_HOST_MACHINE);
                
                Thread.sleep(3000);
                
                if(inshuro > 4){                  
                    new errorEye(db.credentials.ssn, "VCIS_ID_REQUEST_AWAKE",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
                    task.RESPONSE ="FAILED";
                    task.INFO_1 ="VCIS_ID_REQUEST_AWAKE";
                    task.INFO_2 ="FAILED " + inshuro;                  
                    endTask(task,db);    
                    return false;
                }
                Eye.isEngineUP(ID_ENGINE, mngSkmm, db,++inshuro , task,sdcPort,cisPort,cisDb,mrc,NODE);
            }
            
            Eye.textAreaEye.append("\n VCIS_MODEL: " + db.credentials.VCIS_MODEL);
            if(db.credentials.VCIS_MODEL.equals("WEB")) {
              // The web engine is restarted only when the VCIS probe failed. No separate web probe
              // runs before the restart decision.
              if(!igisubizo) {
                  if(mngSkmm.leWeb!=null)
                      mngSkmm.leWeb.disposeTHis();
                  Eye.canaLeWEB(mngSkmm, db,cisPort);
                  Thread.sleep(3000);

                  if(inshuro > 4){                  
                      new errorEye(db.credentials.ssn, "VWEB_ID_REQUEST_AWAKE",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
                      task.RESPONSE ="FAILED";
                      task.INFO_1 ="VWEB_ID_REQUEST_AWAKE";
                      task.INFO_2 ="FAILED " + inshuro;                  
                      endTask(task,db);    
                      return false;
                  }
                  inshuro++;
                  // The counter is raised twice, once above and once by the post-increment after
                  // it is passed. For example, inshuro 2 hands 3 to the retry and leaves 4
                  // locally.
                  Eye.isEngineUP(ID_ENGINE, mngSkmm, db,inshuro++ , task,sdcPort,cisPort,cisDb,mrc,NODE); 
              }
              Eye.textAreaEye.append("\n VCIS_WEB_URL: " + db.credentials.VCIS_WEB_URL);
              
              // A failed web awake only raises an alert. It does not fail the task or stop the
              // check.
              boolean web = Eye.awakeVWEB2(db.credentials.VCIS_WEB_URL, "", db.connection, db.statement);            
              if(!web)
                  new errorEye(db.credentials.ssn, "AWAKE_WEB_FAILED",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
            }
            
            Eye.textAreaEye.append("\n VCIS_MODEL: " + db.credentials.VCIS_MODEL);
             
            // Bushali setups restart the web engine by NODE rather than by cisPort. The counter is
            // raised twice here, as in the WEB branch.
            if(db.credentials.isBushali()) {
                if(!igisubizo) {
                    if(mngSkmm.leWeb!=null)
                        mngSkmm.leWeb.disposeTHis();
                    Eye.canaLeWEBushido(mngSkmm, db,NODE);
                    Thread.sleep(3000);

                    if(inshuro > 4){                  
                        new errorEye(db.credentials.ssn, "VWEB_ID_REQUEST_AWAKE",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
                        task.RESPONSE ="FAILED";
                        task.INFO_1 ="VWEB_ID_REQUEST_AWAKE";
                        task.INFO_2 ="FAILED " + inshuro;                  
                        endTask(task,db);    
                        return false;
                    }
                    inshuro++;
                    isEngineUP(ID_ENGINE, mngSkmm, db,inshuro++ , task,sdcPort,cisPort,cisDb,mrc,NODE); 
                }
                Eye.textAreaEye.append("\n VCIS_WEB_URL: " + db.credentials.VCIS_WEB_URL);
            }
                        
        }catch (Throwable t) {
            // Any Throwable, including an interrupted sleep, ends the check with false. RESPONSE
            // and INFO_* are left as they were, and only an alert is sent.
            System.out.println("Throwable " +t);
            new errorEye(db.credentials.ssn, "FAIL_TO_START_ENGINE",GuiSdc.version,"Throwable HAPA " +t, task.toString(),Constants.DEV_EMAIL_ALERT);  
          return false;
        }  
        
        // The task reaches this point only when no limit or Throwable ended it. SDC_ID is then set
        // from this engine's db, replacing the value the caller set.
        task.SDC_ID = db.ssn;
        task.RESPONSE ="SUCCESS";
        task.INFO_1 ="<INFO_ZD>" + makeInfo1(db) + "</INFO_ZD>" ;
 
        return true;
    }
    
    /**
     * POS models keep proformas in BON_PROFORMA, and every other model keeps them in PROFORMA. The
     * four table blocks are concatenated in a fixed order: invoice, refund, proforma, delivery.
     */
    public static  String getCisReceiptError(Statement state,Connection conne,String VCIS_MODEL){
        String invoice = receiptError("INVOICE",state,conne);
        String refund  = receiptError("REFUND",state,conne); 
        String proforma = receiptError(VCIS_MODEL.equals("POS")?"BON_PROFORMA":"PROFORMA",state,conne);
        String bl       = receiptError("BON_LIVRAISON",state,conne);
        
        return "<RECEIPT_CIS_ERROR>"+invoice+refund+proforma+bl+"</RECEIPT_CIS_ERROR>";
    }
    
    /**
     * Builds one block per table, for example
     * <INVOICE><INVCT>10</INVCT><ERRCT>2</ERRCT><ERRCDS>...</ERRCDS></INVOICE>. TABLE is used both
     * as the tag name and as the table passed to the counters.
     */
    static String receiptError(String TABLE,Statement stat,Connection conn){
        return "<"+TABLE+"><INVCT>"+SDC_DB.getReceiptCountTrack(TABLE,conn, stat,"")+
                    "</INVCT><ERRCT>"+SDC_DB.getReceiptCountErrTrack(TABLE,conn, stat,"")+
                    "</ERRCT><ERRCDS>"+SDC_DB.getErrorCodes(TABLE,conn, stat,"")+
                    "</ERRCDS></"+TABLE+">";
    }

    /**
     * Returns the body placed inside <INFO_ZD> on a successful check. It holds the highest general
     * counter, the ZD count and the free memory.
     */
    public static String makeInfo1(dbEye db){
        String free = "";
        free = freeMemory();
        String response = "<GENERAL_COUNTER>" + SDC_DB.getMaxgeneralCounterRepport(db.statement) 
                + "</GENERAL_COUNTER><ZD_REPORT>" + SDC_DB.getCountZD(db.statement) 
                +  "</ZD_REPORT><FREE_MEMORY>" + free 
                + "</FREE_MEMORY>";
        return response;      
    }
    
    /**
     * The "_NO" counts take rows whose SYNCED_RESPONSE is neither SUCCESS nor ERROR. The amount
     * and tax totals sum only those same rows, so synced and errored receipts are never included
     * in them.
     */
    private static String countReceipt5(dbEye db) {
        
int total_receipt = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT"," ");
        
int total_receipt_error = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT"," WHERE SYNCED_RESPONSE ='ERROR' ");

int total_receipt_no = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT"," WHERE SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ");

int total_receipt_refund = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_REFUND"," ");
        
int total_receipt_refund_error = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_REFUND"," WHERE SYNCED_RESPONSE ='ERROR' ");

int total_receipt_refund_no = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_REFUND"," WHERE  SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ");


int total_receipt_proforma = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_PROFORMA"," ");
        
int total_receipt_proforma_error = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_PROFORMA"," WHERE SYNCED_RESPONSE ='ERROR' ");

int total_receipt_proforma_no = SYNC_DATA_INJECTION.getCountbyQuery2(db.statement,db.connection,"SYNC_RECEIPT_PROFORMA"," WHERE  SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ");

double  total_receipt_amount = SYNC_DATA_INJECTION.getTotalByQuery(db.statement,db.connection,"SYNC_RECEIPT"," WHERE SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ","totAmt");

double total_taxes_amount = SYNC_DATA_INJECTION.getTotalByQuery(db.statement,db.connection,"SYNC_RECEIPT"," WHERE SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ","totTax");
        
double total_refund_amount = SYNC_DATA_INJECTION.getTotalByQuery(db.statement,db.connection,"SYNC_RECEIPT_REFUND"," WHERE SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ","totAmt");

double total_taxes_amount_refund = SYNC_DATA_INJECTION.getTotalByQuery(db.statement,db.connection,"SYNC_RECEIPT_REFUND"," WHERE SYNCED_RESPONSE !='SUCCESS' and SYNCED_RESPONSE !='ERROR' ","totTax");

// The Z counters come from SDC_DB.getCountRT for the N/S, N/R and P/S pairs.
int ns = SDC_DB.getCountRT("N", "S",db.statement,db.connection);

int nr = SDC_DB.getCountRT("N", "R",db.statement,db.connection);

int ps = SDC_DB.getCountRT("P", "S",db.statement,db.connection);
        
        String response = "<INFO_RECEIPT>"  
                + "<RECEIPT_SALES>" + total_receipt + 
                "</RECEIPT_SALES><RECEIPT_SALES_NO>" + total_receipt_no + 
                "</RECEIPT_SALES_NO><RECEIPT_SALES_ERROR>" + total_receipt_error + 
                "</RECEIPT_SALES_ERROR>"
                +"<RECEIPT_REFUND>" + total_receipt_refund + 
                "</RECEIPT_REFUND><RECEIPT_REFUND_ERROR>" + total_receipt_refund_error + 
                "</RECEIPT_REFUND_ERROR><RECEIPT_REFUND_NO>" + total_receipt_refund_no + 
                "</RECEIPT_REFUND_NO>"
                +"<RECEIPT_PROFORMA>" + total_receipt_proforma + 
                "</RECEIPT_PROFORMA><RECEIPT_PROFORMA_ERROR>" + total_receipt_proforma_error + 
                "</RECEIPT_PROFORMA_ERROR><RECEIPT_PROFORMA_NO>" + total_receipt_proforma_no + 
                "</RECEIPT_PROFORMA_NO>"+
                "<ZNS>" + ns + 
                "</ZNS><ZNR>" + nr + 
                "</ZNR><ZPS>" + ps +
                "</ZPS><TOTAL_AMOUNT>" + total_receipt_amount + 
                "</TOTAL_AMOUNT><TOTAL_TAXES>" + total_taxes_amount +  
                "</TOTAL_TAXES><TOTAL_AMOUNT_REFUND>" + total_refund_amount + 
                "</TOTAL_AMOUNT_REFUND><TOTAL_TAXES_REFUND>" + total_taxes_amount_refund + 
                "</TOTAL_TAXES_REFUND></INFO_RECEIPT>"; 
        return response;      
    }
    
    /**
     * On window closing, asks for confirmation, backs up the day's data of
     * every engine and exits.
     *
     * @param evt the window event
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Every other window event is ignored here and is not passed to the superclass.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {

            int n = JOptionPane.showConfirmDialog(
                    null,
                    "EXIT ISHYIGA VSDC  ",
                    "ATTENTION",
                    JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {

                
                // Setups with more than one engine back up a 0-based inclusive range. By default
                // it runs from 0 to ENGINES-1, and Bushali setups use START_INDEX-1 to
                // GARUKIRA_INDEX-1. For example, with START_INDEX 3 and GARUKIRA_INDEX 5, entries
                // 2, 3 and 4 are backed up.
                if(db.credentials.ENGINES > 1) {
                    int i=0;
                    int garukira = db.credentials.ENGINES-1;
                    if(db.credentials.isBushali()) {
                        i =  db.credentials.START_INDEX-1;
                        garukira = db.credentials.GARUKIRA_INDEX-1;
                    }
                    // Each entry in that range needs a non-null leVsdc, because the backup call
                    // goes through it.
                    for(; i<=garukira;i++) {                          
                        mngSkmmListe[i].leVsdc.backupData(mngSkmmListe[i].ssn, 
                                      mngSkmmListe[i].leVsdc.db2, 
                                      SDC_DB.todayTime(), 
                                      SDC_DB.todayTimeEnd());
                    }
                }else {
                     // A single-engine setup backs up only entry 0.
                     mngSkmmListe[0].leVsdc.backupData(mngSkmmListe[0].ssn, 
                                      mngSkmmListe[0].leVsdc.db2, 
                                      SDC_DB.todayTime(), 
                                      SDC_DB.todayTimeEnd());
                }
                
              // Exit runs only after every backup call in the range has returned.
              SDC_SOFT.exiting("MELLEVEX_WINDOW_CLOSING");
            }
        }
    }
    
    

    /**
     * Checks each configured engine in turn, starting every one with an attempt counter of 0.
     */
    void rehuslte(Task task) {
        // Engine numbers here are 1-based and every array is read at i-1. Bushali setups limit the
        // range to START_INDEX through GARUKIRA_INDEX inclusive.
        if(db.credentials.ENGINES > 1) {
            int i=1;
            int garukira = db.credentials.ENGINES;
            if(db.credentials.isBushali()) {
                i = db.credentials.START_INDEX;
                garukira = db.credentials.GARUKIRA_INDEX;
            }
            for(; i<=garukira;i++) {
                System.out.println(" engine " + i);
                // SDC_ID is set before each check so that alerts carry the current engine. A
                // successful check then overwrites it with that engine's db.ssn.
                task.SDC_ID = db.credentials.SSN_ENGINES[i-1];
                isEngineUP(
                        "I AM ENGINE  " + i,
                        mngSkmmListe[i-1],                
                        dbListe[i-1],
                        0,
                        task,                        
                        portSeries_VSDC[i-1], 
                        portSeries_VCIS[i-1],
                        db.credentials.VCIS_DB+ i,
                        db.credentials.MRC_VCIS,
                        db.credentials.NODES[i-1]);
           // This line is appended after every check, whatever isEngineUP returned.
           textAreaEye.append("\n  ENGINE " + i +" is UP \n  sdcPort " + portSeries_VSDC[i-1] + " cisPort " + portSeries_VCIS[i-1]);
            }
        }else {
            // A single engine uses the main db rather than dbListe[0], and passes VCIS_DB without
            // a suffix.
            isEngineUP(
                        "I AM ENGINE  " + 1,
                        mngSkmmListe[0],
                        db,
                        0,
                        task, 
                        portSeries_VSDC[0], 
                        portSeries_VCIS[0],                        
                        db.credentials.VCIS_DB,
                        db.credentials.MRC_VCIS,
                        db.credentials.NODES[0]);
        }    
    }
    

}
