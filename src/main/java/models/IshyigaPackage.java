/*
 * Checks a remote service for newer releases of one installed package, lets the user approve them
 * in a Swing window, backs up what the updates will touch and applies the releases in order.
 * getUpdateVersions fills the updates list and sets the hasUPDATE_EXE and hasScriptsDoBackup
 * flags, and client_hitamo reads both. On approval, client_hitamo calls backup, which copies the
 * database, executable and log and records each result in a backed flag. It then calls connectDb
 * and checksumDb to compare the live database with its copy. rangizaUpdate runs the updates only
 * when the needed backups succeeded. setUIUpdator must run before any setTextPane call, and
 * checkUpdate before anything that reads updateCheck.
 */
package models;

import HTTP_URL.Igicu;

import comm.commISHYIGA;

import helpers.Constants;
import helpers.DbHandler;
import helpers.ErrorHandler;

import melsafen.MelsaFenManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import views.ReleaseInterface;

public class IshyigaPackage {
    /**
     * Passed as the source tag on every piu_logger call in this class.
     */
    private static String className=IshyigaPackage.class.getName();
    public String name;
    public String databaseName;
    public String versionIshyiga;
    public String derby; 
    public String lastUpdatedAt;
    public String updatorVersion; //current version of program
    private String saveUpdatePath;
    private String saveUpdatePathDate;
    /**
     * Base folder for the database folder, the executable and log.txt, joined with backslashes;
     * when it is null, client_hitamo skips backup and update even after approval.
     */
    private String rootPackagePath;
    
    /**
     * Set by doBackupDatabase to databaseName plus "_" plus today's date; connectDb reads it to
     * open the copy, so the backup must run before connectDb.
     */
    private String bcpDatabaseName;
    public String server;
    public String derbyPwd;
    public String defaultSchema;
    /**
     * Sent as current_version in both request bodies built by getUpdateXml and getAllUpdatesXml.
     */
    public int currentVersion;
    /**
     * Null until getUpdateVersions runs, which replaces it on every call; the list order is the
     * order in which doUpdate applies releases, and client_hitamo reads its size.
     */
    public LinkedList<MelsaFen> updates;
    /**
     * Replaced with an empty list at the start of each checkUpdate call.
     */
    public LinkedList<ErrorHandler> errors = new LinkedList<>();
    /**
     * Assigned by checkUpdate; isUpdated, sendAprovalXml and showApprovalUpdateDialog dereference
     * it, so checkUpdate must run first.
     */
    public CheckUpdateResponse updateCheck;
    /**
     * client_hitamo sets it from the dialog result; sendAprovalStatus can only raise it to true.
     */
    public boolean approvedLive = false;

    /**
     * Each backed flag is written by its doBackup method on every run, and defaults to false, so a
     * skipped step reads as not backed.
     */
    private boolean databaseBacked;
    private boolean exeBacked;
    private boolean logFileBacked;
    /**
     * db1 is the live database and db2 the dated copy; connectDb creates both and the check
     * methods compare the two.
     */
    private DbHandler db1, db2;
    /**
     * These components are taken from the ReleaseInterface in setUIUpdator; setTextPane writes
     * into logPane, so it fails if setUIUpdator has not run.
     */
    public JTextPane logPane;
    public JProgressBar  progressLevel1;
    public JProgressBar  progressLevel2;
    public JLabel lblProgress1;
    public JLabel lblProgress2;
    public JButton btnUpdate;
    public JButton btnCancel;
    /**
     * Set by getUpdateVersions when any release ships an executable; it decides whether the exe is
     * backed up and whether the update then requires exeBacked.
     */
    private boolean hasUPDATE_EXE;
    /**
     * Set by getUpdateVersions when any release carries table, variable or language scripts; it
     * gates the database backup and the checksum.
     */
    private boolean hasScriptsDoBackup;
    /**
     * STEP holds the text for STEP_CODE, and it goes with INFO_1 and INFO_2 into the approval XML
     * built by sendAprovalXml.
     */
    private String STEP;
    private String INFO_1="", INFO_2="";
    private int STEP_CODE=0;

    private String id_client;
    private String id_user;
    /**
     * Holds the message tag from the server reply when that reply contained no release.
     */
    public String getLiveUpdatesMessage="";
    /**
     * Drives the second progress bar through setMinProg2 and setMaxProg2 during backup.
     */
    MelsaFenManager ishyigaUpdatManager;
    /**
     * Handed to Constants.backUpDatabase, which writes the database copy.
     */
    Connection connexion;

    /**
     * server, derbyPwd and defaultSchema are not set here; connectDb and updateVar read them, so
     * callers must assign these public fields first.
     */
    public IshyigaPackage(String name, String databaseName, String versionIshyiga, String derby, int currentVersion, String lastUpdatedAt,
     String rootPackagePath, String updatorVersion, String id_client, String userId,Connection conn) {
        this.name = name;
        this.databaseName = databaseName;
        this.versionIshyiga = versionIshyiga;
        this.derby = derby;
        this.currentVersion = currentVersion;
        this.lastUpdatedAt = lastUpdatedAt;
        this.rootPackagePath = rootPackagePath;
        this.updatorVersion = updatorVersion;
        this.id_client = id_client;
        this.id_user=userId;
        this.connexion=conn;
    }

    
    

    /**
     * Opens the release window, sets both progress bars to a 0–100 range at 0 with text shown, and
     * keeps Update disabled, then attaches the button handlers.
     */
    public void setUIUpdator(String photoPath, MelsaFenManager melsaFenManager){
        ReleaseInterface ui = new ReleaseInterface();
        ui.setLocationRelativeTo(null);
        // photoPath is joined to "logo.png" with no separator, so it needs a trailing one; for
        // example "img/" becomes "img/logo.png".
        ui.setIconImage(Toolkit.getDefaultToolkit().getImage(photoPath+"logo.png"));
        ui.setResizable(false);
        ui.setVisible(true);
        
        logPane= ui.getLogPane();
        logPane.setEditable(false);

        progressLevel1 = ui.getProgressBar1();
        progressLevel1.setMaximum(100);
        progressLevel1.setMinimum(0);
        progressLevel1.setValue(0);
        progressLevel1.setStringPainted(true);

        progressLevel2 = ui.getProgressBar2();
        progressLevel2.setMaximum(100);
        progressLevel2.setMinimum(0);
        progressLevel2.setValue(0);
        progressLevel2.setStringPainted(true);

        lblProgress1 = ui.lblProgress1();
        lblProgress2 = ui.lblProgress2();

        btnUpdate = ui.getButtonUpdate();
        btnUpdate.setEnabled(false);
        btnCancel = ui.getButtonCancel();
        ishyigaUpdatManager=melsaFenManager;

        // The listeners are attached only after btnUpdate and btnCancel are assigned above,
        // because update() and cancelUpdate() dereference them.
        update();
        cancelUpdate();

    }


 

    /**
     * The handler runs client_hitamo on the Swing event thread, so the approval, backup, checksum
     * and update all run there while the window waits.
     */
    void update(){
        btnUpdate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                client_hitamo();
                
            }
        });
    }
    

   
    
    // 0 when the update is approved, 2 when cancelled
    public int approval=2;
    /**
     * Shows a modal pane with CANCEL and APPROVE buttons from getButton, which write the approval
     * field; for example an updateSize of 3 shows "3 VERSIONS WILL BE UPDATED".
     */
    private int amahitamo(String title,int updateSize){
        JComponent[] inputs = new JComponent[] {
                    new JLabel("BY CLICKING OK YOU ACCEPT TO UPDATE TO THE CURRENT VERSION"),
                    new JLabel(updateSize+" VERSIONS WILL BE UPDATED"),
            };
         JOptionPane optionPane = new JOptionPane();
         optionPane.setMessage(inputs);
         optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
         optionPane.setIcon(null);
         JButton APPROVE = getButton(optionPane,"APPROVE");
         JButton CANCEL = getButton(optionPane,"CANCEL");
         optionPane.setOptions(new Object[] { CANCEL, APPROVE});
         // Use JOptionPane.createDialog() to have access to JDialog
         approval=2;
         JDialog dialog = optionPane.createDialog(null, title);
         // The dialog from createDialog is modal, so this call blocks until a button sets the pane
         // value or the window closes, and only then is approval read.
         dialog.setVisible(true);
        return approval;
      
 
    }

    /**
     * Builds a labelled, coloured button that records the choice in approval; APPROVE gives 0,
     * CANCEL gives 2, and SEND or OK leave approval unchanged.
     */
    public JButton getButton(JOptionPane optionPane,String text){
        final JButton button = new JButton(text);
        ActionListener actionListener = new ActionListener()
        
       {
           public void actionPerformed(ActionEvent actionEvent)
           {
               // Setting the pane value makes the dialog built by createDialog close, which ends
               // the blocking setVisible call in the caller.
               optionPane.setValue(button.getText());
               System.out.println(button.getText());
               if(button.getText().equals("APPROVE")){
                    approval=0;
               }else if(button.getText().equals("CANCEL")){
                    approval=2;
               } else if(button.getText().equals("SEND") || button.getText().equals("OK")){

               }
           }
       };
       button.addActionListener(actionListener);
       if(button.getText().equals("APPROVE")){
        button.setBackground(Color.GREEN);
       }else if(button.getText().equals("CANCEL")){
        button.setBackground(new Color(255,102,51));
       } else if(button.getText().equals("SEND")){
        button.setBackground(new Color(0,198,144));
       } else if(button.getText().equals("OK")){
        button.setBackground(new Color(0,198,144));
       }
       return button;
   }

   public boolean hasUPDATE_EXE(){
    return hasUPDATE_EXE;
   }

   public void setHasUPDATE_EXE(boolean hasUPDATE_EXE){
    this.hasUPDATE_EXE  = hasUPDATE_EXE;
   }

    public String getId_client(){
        return id_client;
    }
    public void setId_client(String id_client){
        this.id_client = id_client;
    }

    public String getId_user(){
        return id_user;
    }
    public void setId_user(String id_user){
        this.id_user = id_user;
    }

    void client_hitamo(){
        // updates must already be filled by getUpdateVersions, since its size is read here.
        int n=amahitamo("CLIENT CONFIRMATION", updates.size());
        boolean appr = false;
        // The step is set to 1 before the user's answer is known, so STEP reads the step-1 text
        // either way.
        setStep(1);
        if (n==0){appr = true;} //==JOptionPane.OK_OPTION

        if(appr){
            approvedLive = true;
        } else {
            approvedLive = false;
        }

      
        String approved = "APPROVED";

        if(!approvedLive){ approved = "NOT APPROVED";
            setTextPane("Thank you, please consider update later",true,true,false,null,null,14);
         } else {setTextPane("Thank you, we are proceeding with UPDATE",true,true,false,null,null,14);}

        setTextPane("APPROVAL STATUS SENT TO ISHYIGA LIVE",true,true,false,null,null,14);
        MelsaFenManager.piu_logger.Log("piu.ishyiga.approvedLive " + approvedLive, Level.INFO, className);

        if (approvedLive) {
            System.out.println(this.getRootPackagePath());
            // Backup and update both depend on the root path, because every source path is built
            // from it.
            if(this.getRootPackagePath()!=null) { 
                setTextPane("\n Package backup starting . . . ",true,true,false,null,null,14);
                backup();
                ishyigaUpdatManager.setMaxProg2("Package backup end");
                setTextPane("\n Package backup end . . . ",true,true,false,null,null,14);
                System.out.println("database backed " + this.isDatabaseBacked());
                System.out.println("exe backed " + this.isExeBacked());
                System.out.println("log backed " + this.isLogFileBacked());

                boolean similarDb = true;
                
                // The database is checked only when scripts forced its backup; connectDb relies on
                // bcpDatabaseName, which backup() just set through doBackupDatabase.
                if(hasScriptsDoBackup()){ //check if database was backed up
                    connectDb();
                    //check if db connection was successful
                    if (this.getDb2() != null && this.getDb2().isConnected()) {
                        //proceed to check similarity of backed db and current db
                         similarDb = checksumDb();
                         setTextPane("\n Backup checksum result: . . . similar . . . "+similarDb,true,true,false,null,null,14);

                         if(similarDb ? true : false) { 
                            setTextPane("\n The database was backed successfully . . . ",true,true,false,null,null,15); 
                          
                        }
                        else{ JOptionPane.showMessageDialog(null, "UPDATE ABORTED DUE TO DATA INCONSISTENCY BACKUP\nTHE DATABASE WAS NOT BACKED SUCCESSFULLY", "ABORT", JOptionPane.WARNING_MESSAGE);
                       }
                    } else { similarDb = false; setTextPane("\n Backed database connection failed, check logs for details . . . ",true,true,false,null,null,14); }
                }else { similarDb = true; }
                
                // Both backup checks must pass: with an exe in the update, exeBacked must be true,
                // and with scripts, the checksum must match. For example, an exe update with
                // exeBacked false never runs, whatever the database result. The log backup does
                // not affect this choice.
                boolean komezaUpdate = true;

                if(this.hasUPDATE_EXE()){ komezaUpdate = this.isExeBacked(); }
                
                if(this.hasScriptsDoBackup()){ komezaUpdate = komezaUpdate && similarDb; }

                if(komezaUpdate){ rangizaUpdate(); }
            }
        } 
    }//en client approval

    /**
     * Applies all releases; on success it disables Update and stamps the last-update variable, and
     * the final status is logged either way.
     */
    private void rangizaUpdate(){ //MAIN UPDATE PROCESS
        boolean updated = doUpdate();
        
        String updateStatus = "UPDATE SUCCESS";
        if(!updated){ updateStatus = "UPDATE FAIL";
            JOptionPane.showMessageDialog(null, "FAILED TO UPDATE\nCHECK LOGS FOR MORE DETAILS", "FAIL", JOptionPane.WARNING_MESSAGE); 
        } else{ 
            JOptionPane.showMessageDialog(null, "SUCCESSFULLY UPDATED TO THE CURRENT VERSION\nPLEASE START YOUR ISHYIGA", "SUCCESS", JOptionPane.INFORMATION_MESSAGE); 
            btnUpdate.setEnabled(false);
            updateLastUpdateTime();
        }

        MelsaFenManager.piu_logger.Log("updateStatus: "+updateStatus, Level.INFO, className);
    }

    /**
     * Copies the database only when scripts need it, then creates a dated folder under the working
     * directory. The exe goes there only when a release ships one, and the log always does. If the
     * folder is missing after creation, the exe and log steps are skipped and their flags keep
     * their earlier values.
     */
    public void backup(){
        MelsaFenManager.piu_logger.Log("backup() START " + hasScriptsDoBackup(), Level.INFO, className);
        
        System.out.println("hasScriptsDoBackup " + hasScriptsDoBackup());
        setTextPane("Should back db . . .  " + hasScriptsDoBackup(),true,true,false,null,null,14);
        if(hasScriptsDoBackup()){ 
            setTextPane("Database backing . . .  ",true,true,false,null,null,14);
            ishyigaUpdatManager.setMinProg2("Database...",0);
            doBackupDatabase();
            ishyigaUpdatManager.setMaxProg2("Database Done");
            setTextPane("Database backup end . . .  ",true,true,false,null,null,14);
        }
        MelsaFenManager.piu_logger.Log("ishyiga.isDatabaseBacked() " + this.isDatabaseBacked(), Level.INFO, className);
     
        try {
            // The path is relative to the working directory, and a second run on the same day
            // reuses the same dated folder.
            String bcpPath = "PIU\\BACKUP\\"+ Constants.getTodayDate();
            MelsaFenManager.piu_logger.Log("bcpPath " + bcpPath, Level.INFO, className);
            
            Constants.makeSubFolder(bcpPath); //BACKUP\\todaydate
          
            File piuBcp = new File(bcpPath);
            setTextPane("Path: "+bcpPath+" \nCreated : "+piuBcp.isDirectory(),false,false,false,null,null,10);
            if(piuBcp.isDirectory()){ 
                setTextPane("Should back exe . . .  " + hasUPDATE_EXE(),true,true,false,null,null,14);
                if(hasUPDATE_EXE()){ doBackupExecutable(bcpPath);  MelsaFenManager.piu_logger.Log("ishyiga.isExeBacked() " + this.isExeBacked(), Level.INFO, className); }
                doBackupLog(bcpPath);  MelsaFenManager.piu_logger.Log("ishyiga.isLogFileBacked() " + this.isLogFileBacked(), Level.INFO, className);
            } else { System.err.println("folder backup create failed: \n"+bcpPath); }

        } catch (SecurityException t) {
            System.err.println("failed create PIU root directory check dir access \n"+t);
        }
        MelsaFenManager.piu_logger.Log("backup() END ", Level.INFO, className);

    }

    /**
     * Applies each release in list order, passing db1 and the root path to MelsaFen.doUpdate, and
     * stops at the first failure. The result is that of the last release tried, so an empty list
     * returns false. For example, with three releases where the second fails, the count logged is
     * 1, false is returned and the third is never tried.
     */
    public boolean doUpdate(){
        System.out.println("doUpdate() ishyiga.updates.size(): "+ updates.size());
        MelsaFenManager.piu_logger.Log("doUpdate() START ishyiga.updates.size(): " + updates.size(), Level.INFO, className);
    
        boolean updated = false;
        int successUpdated = 0;
        for (MelsaFen update : updates) {
            System.out.println("START UPDATE "+ update.getIshyiga_version());
            MelsaFenManager.piu_logger.Log("UPDATING TO "+update.getIshyiga_version() + " START", Level.INFO, className);
            updated = update.doUpdate(this.getDb1(), this.getRootPackagePath());

            System.out.println(updated +"END UPDATE "+ update.getIshyiga_version());
            String updateStatus = "UPDATE SUCCESS";
            // The loop stops here so that later releases are never applied on top of one that
            // failed.
            if(!updated){ updateStatus = "UPDATE FAIL"; break;}

            System.out.println(" HABAYE IKIBAZO MURI UPDATE "+ update.getIshyiga_version());
            
            // Counts only the releases that completed; it appears only in the END log line.
            successUpdated+=1;
            updateStatus = update.getIshyiga_version()+updateStatus;
            MelsaFenManager.piu_logger.Log(updateStatus, updated?Level.INFO:Level.SEVERE, className);
            MelsaFenManager.piu_logger.Log("UPDATING TO "+update.getIshyiga_version() + " END", Level.INFO, className);

        }
        
        MelsaFenManager.piu_logger.Log("doUpdate() END <b>successUpdated:<b> " + successUpdated, Level.INFO, className);
        return updated;
    }


    /**
     * Opens db1 on the live database name, and only if that works opens db2 on the copy at
     * bcpDatabaseName, a backslash, then databaseName. For example, "shop" becomes
     * "shop_TODAY\shop". If db1 fails, db2 is not created and keeps its earlier value, which is
     * null at first.
     */
    public void connectDb(){
        this.setDb1(new DbHandler(
            this.server,
            this.databaseName,
            this.derbyPwd,
            this.defaultSchema
        ));

        System.out.println("ishyiga.getDb1().isConnected(): "+ this.getDb1().isConnected());
        if(this.getDb1().isConnected()){
            this.setDb2(new DbHandler(
                this.server,
                this.getBcpDatabaseName()+"\\"+this.databaseName,
                this.derbyPwd,
                this.defaultSchema
            ));
            System.out.println("ishyiga.getDb2().isConnected(): "+ this.getDb2().isConnected());
        }else{
            JOptionPane.showMessageDialog(null, "failed: "+getDb1().dbName);
            System.out.println("ishyiga.getDb1() is not connected");
        }
    }

    /**
     * Compares the live and copied databases and returns false at the first difference, so later
     * tables are not queried. Table counts come first. For non-VSDC packages it then compares the
     * last number in the invoice, refund, delivery and proforma tables. For VSDC packages it
     * compares the device-data table and six SYNC tables.
     */
    public boolean checksumDb(){
        System.out.println("checksumDb() ");
        MelsaFenManager.piu_logger.Log("checksumDb() START", Level.INFO, className);
        
        boolean match = false;
        match = checkTablesMatch();
        System.out.println(" tables match "  + match);
        if(!match){ return match; }

        System.out.println("name " + this.name);
        MelsaFenManager.piu_logger.Log("checkTablesMatch() ishyiga.name" + this.name, Level.INFO, className);

        // This is a case-sensitive substring test, so any name containing "VSDC" takes the SDC
        // branch.
        if(!(this.name.contains("VSDC"))){

        match = checkLastReceipt("INVOICE");
        System.out.println(" last receipt INVOICE match "  + match);
        if(!match){ return match; }

        match = checkLastReceipt("REFUND");
        System.out.println(" last receipt REFUND match "  + match);
        if(!match){ return match; }

        match = checkLastReceipt("BON_LIVRAISON");
        System.out.println(" last receipt BON_LIVRAISON match "  + match);
        if(!match){ return match; }

        String table="PROFORMA";

        // A package name containing "POS" is checked against BON_PROFORMA instead of PROFORMA.
        if(this.name.contains("POS")){ table="BON_PROFORMA";}
        match = checkLastReceipt(table);
        System.out.println(" last receipt BON_LIVRAISON match "  + match);
        if(!match){ return match; }

       
        }else{
            System.out.println(" check VSDC table sums");

            match = checkLastSDCReceipt("SDC_DEVICE_DATA");
            System.out.println(" last receipt BON_LIVRAISON match "  + match);
            if(!match){ return match; }

            match = checkLastSDCSYNCReceipt("SYNC_RECEIPT");
            System.out.println(" last receipt SYNC_RECEIPT match "  + match);
            if(!match){ return match; }
            
            match = checkLastSDCSYNCReceipt("SYNC_RECEIPT_REFUND");
            System.out.println(" last receipt SYNC_RECEIPT_REFUND match "  + match);
            if(!match){ return match; }

            match = checkLastSDCSYNCReceipt("SYNC_RECEIPT_PROFORMA");
            System.out.println(" last receipt SYNC_RECEIPT_PROFORMA match "  + match);
            if(!match){ return match; }

            match = checkLastSDCSYNCReceipt("SYNC_RECEIPT_PURCHASE");
            System.out.println(" last receipt SYNC_RECEIPT_PURCHASE match "  + match);
            if(!match){ return match; }

            match = checkLastSDCSYNCReceipt("SYNC_STOCK");
            System.out.println(" last receipt SYNC_STOCK match "  + match);
            if(!match){ return match; }
        
            match = checkLastSDCSYNCReceipt("SYNC_ITEM");
            System.out.println(" last receipt SYNC_ITEM match "  + match);
            if(!match){ return match; }

        

        }
        MelsaFenManager.piu_logger.Log("checksumDb() END " + match, Level.INFO, className);
        
        return match;
    }




    /**
     * UI actions
     */
    void cancelUpdate(){
        // The handler only shows a message box; it changes no field and stops no work already
        // running.
        btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               JOptionPane.showMessageDialog(null, "cancel update");
            }
        });
    }

    /**
     * - called by updateManager when the GUI interface load 
     * - send to live and populate IshyigaPackage CheckUpdate object
     * @apiNote Update Checker for Ishyigalive
     */
    public void checkUpdate(){

        // Each branch assigns updateCheck: a null reply gives an L01 error response, and a reply
        // containing "ERROR" in any case gives L02. Any other reply is parsed into a
        // CheckUpdateResponse.
        this.errors = new LinkedList<>();
        String liveResponse = commISHYIGA.KoherezaKuIgicu(Constants.CHECK_UPDATE_TAG, getUpdateXml());
        System.out.println("liveResponse : "+ liveResponse  );
        if(liveResponse!=null){

            // The test uppercases the whole reply, so "error" anywhere in it, in any case, takes
            // the error branch.
            if (!liveResponse.toUpperCase().contains("ERROR")){
                this.updateCheck = new CheckUpdateResponse(liveResponse);

                if(this.updateCheck.isUpdated()){
                    System.out.println("Muri package nabaye update TRUE");
                } else {
                    System.out.println("CHECKER UPDATE FALSE");
                }

                System.out.println("this package has an update: "+ this.updateCheck.isUpdated());
            
            }else{
                //error from server package not found etc..
                this.updateCheck = new CheckUpdateResponse(new ErrorHandler(ErrorHandler.L02), false);
            }

        }else{
            //error when connect/communicating to server, server may be down or your internet may be off/slow
            this.updateCheck = new CheckUpdateResponse(new ErrorHandler(ErrorHandler.L01), false);
        }
        MelsaFenManager.piu_logger.Log(""+this.updateCheck, Level.INFO, className);
    }

    public String getSaveUpdatePath(){
        return saveUpdatePath;
    }

    public void setSaveUpdatePath(String saveUpdatePath){
        this.saveUpdatePath = saveUpdatePath;
    }

    public String getSaveUpdatePathDate(){
        return saveUpdatePathDate;
    }
    public void setSaveUpdatePathDate(String saveUpdatePathDate){
        this.saveUpdatePathDate = saveUpdatePathDate;
    }

    /**
     * Reads updateCheck directly, so checkUpdate must have run first.
     */
    public boolean isUpdated(){
        return updateCheck.isUpdated();
    }

    /**
     * Returns the live list held in updates, so changes made by the caller affect later doUpdate
     * runs.
     */
    public LinkedList<MelsaFen> getIsh_updates(){
        return updates;
    }


    public String getRootPackagePath(){
        return rootPackagePath;
    }
    public void setRootPackagePath(String rootPackagePath){
        this.rootPackagePath = rootPackagePath;
    }


    public boolean isDatabaseBacked(){
        return databaseBacked;
    }

    public void setDatabaseBacked(boolean databaseBacked ){
        this.databaseBacked = databaseBacked;
    }

    public boolean isExeBacked(){
        return exeBacked;
    }

    public void setExeBacked(boolean exeBacked ){
        this.exeBacked = exeBacked;
    }

    public boolean isLogFileBacked(){
        return logFileBacked;
    }

    public void setLogFileBacked(boolean logFileBacked ){
        this.logFileBacked = logFileBacked;
    }


    /**
     * The approved argument only goes into the XML. approvedLive is raised to true when the reply
     * contains "SUCCESS"; otherwise its earlier value is returned unchanged. sendAprovalXml reads
     * updateCheck, so checkUpdate must have run.
     */
    public boolean sendAprovalStatus(boolean approved){
        String sendLiveApproval = commISHYIGA.KoherezaKuIgicu(Constants.SEND_APPROVAL_TAG, sendAprovalXml(approved)); //send approval igicu

        if(sendLiveApproval!=null){
            if(sendLiveApproval.toUpperCase().contains("SUCCESS")){ 
                approvedLive = true; //igicu acknowledged sending of the approval
            }
        }

        return approvedLive; //update approved and status sent sucess
        
    }

    String updateResp="<response>\n" + "    <releases> \n" + 
    "        <release> \n" + 
            "            <id>2</id> \n" + 
            "            <package_name>POS CAISSE</package_name> \n" + 
            "            <ishyiga_version>8.0.1</ishyiga_version> \n" + 
            "            <current_version>2</current_version> \n" + 
            "            <release_note_pdf>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/releasePosCaisse.pdf</release_note_pdf> \n" + 
            "            <release_note_txt>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/releasePosCaisse.txt</release_note_txt> \n" + 
            "            <release_executable>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/POS_CAISSE.exe</release_executable> \n" + 
            "            <cycle>CYCLE 9</cycle> \n" + 
            "            <release_script> \n" + 
            "                <variables>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/variables.txt</variables> \n" + 
            "                <langues>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/langues.txt</langues> \n" + 
            "                <tables>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/9/tables.txt</tables> \n" + 
            "            </release_script> \n" + 
            "            <created_at>2020-11-20 01:53:41</created_at> \n" + 
        "        </release> \n" + 
        "        <release> \n" + 
            "            <id>3</id> \n" + 
            "            <package_name>POS CAISSE</package_name> \n" + 
            "            <ishyiga_version>9.0.0</ishyiga_version> \n" + 
            "            <current_version>3</current_version> \n" + 
            "            <release_note_pdf>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/releasePosCaisse.pdf</release_note_pdf> \n" + 
            "            <release_note_txt>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/releasePosCaisse.txt</release_note_txt> \n" + 
            "            <release_executable>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/POS_CAISSE.exe</release_executable> \n" + 
            "            <cycle>CYCLE 10</cycle> \n" + 
            "            <release_script> \n" + 
            "                <variables>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/variables.txt</variables> \n" + 
            "                <langues>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/langues.txt</langues> \n" + 
            "                <tables>http://localhost/filedownloadertool/ice/uploads/release/pos/caisse/10/tables.txt</tables> \n" + 
            "            </release_script> \n" + 
            "            <created_at>2020-12-06 01:53:41</created_at> \n" + 
        "        </release> \n" + 
    "    </releases>\n</response>";
    String updateVsdc="<response>\n" + 
    "    <releases> \n" + 
    "        <release> \n" + 
        "            <id>4</id> \n" + 
        "            <package_name>VSDC</package_name> \n" + 
        "            <ishyiga_version>6.0.5</ishyiga_version> \n" + 
        "            <current_version>1</current_version> \n" + 
        "            <release_note_pdf>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/releaseVsdc.pdf</release_note_pdf> \n" + 
        "            <release_note_txt>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/releaseVsdc.txt</release_note_txt> \n" + 
        "            <release_executable>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/VSDC.exe</release_executable> \n" + 
        "            <cycle>CYCLE 11</cycle> \n" + 
        "            <release_script> \n" + 
        "                <variables>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/variables.txt</variables> \n" + 
        "                <langues>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/langues.txt</langues> \n" + 
        "                <tables>http://localhost/filedownloadertool/ice/uploads/release/vsdc/11/tables.txt</tables> \n" + 
        "            </release_script> \n" + 
        "            <created_at>2021-02-04 01:53:41</created_at> \n" + 
    "        </release> \n" + 
    "</response>";
     /**
      * txtPane is created by showApprovalUpdateDialog and written by setTextPaneApprove;
      * txtfeedback is created by showUpdateFeedbackDialog and keeps the typed text afterwards.
      */
     private JTextPane txtPane;
     public JTextField txtfeedback;
    /**
     * request all updates missing from the current version to the last possible version available
     * @return getUpdateVersions() list with multiple updates from current version to highest available
     */
    public LinkedList<MelsaFen> getUpdateVersions(){
        MelsaFenManager.piu_logger.Log("getUpdateVersions() START", Level.INFO, className);
        String liveUpdates = commISHYIGA.KoherezaKuIgicu(Constants.GET_ALL_UPDATES_TAG, getAllUpdatesXml());
        // The list is replaced before the reply is checked, so a null reply leaves an empty list
        // and leaves both flags as they were.
        this.updates = new LinkedList<>();

        if(liveUpdates !=null){
            liveUpdates=liveUpdates+"";
            MelsaFenManager.piu_logger.Log("liveUpdates " + (Constants.clearXML(liveUpdates)), Level.INFO, className);
            System.out.println("ndi hano kora list of updates");
            // Each release ends with "</release>", so the last piece of the split is the trailing
            // text after the final release and is skipped. For example, two releases give three
            // pieces and two MelsaFen objects. A reply with none gives one piece and an empty
            // list.
            String[] sp = liveUpdates.split("</release>");
            System.out.println("updates [] sp "+(sp.length-1));
            MelsaFenManager.piu_logger.Log("updates [] sp "+(sp.length-1), Level.INFO, className);

            MelsaFen temp;
            for(int i =0; i<sp.length-1; i++){
                temp = new MelsaFen(sp[i]); 
                this.updates.add(temp);
                MelsaFenManager.piu_logger.Log(""+temp, Level.INFO, className);
            }
            MelsaFenManager.piu_logger.Log("updates size "+this.updates.size(), Level.INFO, className);


            // Both flags are cleared and then rebuilt from this reply, so a flag from an earlier
            // call cannot survive a new list.
            setHasUPDATE_EXE(false);
            setHasScriptsDoBackup(false);
           
            if(this.updates.size()>0){

            for(MelsaFen update :this.updates ){
                // The flag turns true as soon as any one release has a table script, variables or
                // language entries; the negated check only avoids setting it again.
                if((update.hasScriptTableCreate()|| update.hasVariables()||update.hasLangues()) && !this.hasScriptsDoBackup()){ this.setHasScriptsDoBackup(true); }
                if(update.hasExecutable() && !this.hasUPDATE_EXE()){ this.setHasUPDATE_EXE(true); }
            }
            }else{
                // With no release parsed, the server's message tag is kept for display.
                this.getLiveUpdatesMessage = Igicu.getTagValue("message",liveUpdates);
            }
            System.out.println(this.hasScriptsDoBackup()+" list updates mfite "+this.updates.size());
        } 

        MelsaFenManager.piu_logger.Log("getUpdateVersions() END<br> updates size() " + this.updates.size(), Level.INFO, className);
        return this.updates;
    }

    public boolean hasScriptsDoBackup(){
        return this.hasScriptsDoBackup;
    }
    public void setHasScriptsDoBackup(boolean hasScriptsDoBackup){
        this.hasScriptsDoBackup = hasScriptsDoBackup;
    }

    @Override
    public String toString(){
        // Produces an HTML fragment with bold labels and br breaks, matching the HTML used in the
        // log lines.
        return "<b>IshyigaPackage</b>"
        +                                                                                           "<br>"+           
        "<b>name:</b>"+this.name+"<br>"
        +"<b>databaseName:</b>"+this.databaseName +"<br>"                              
        +"<b>versionIshyiga</b>"+this.versionIshyiga +"<br>"                             
        +"<b>derby:</b>"+this.derby+"<br>"                        
        +"<b>currentVersion:</b>"+this.currentVersion+"<br>"
        +"<b>id client:</b>"+this.id_client+"<br>"
        +"<b>id user:</b>"+this.id_user;
    }

    /**
     * Writes into logPane, so setUIUpdator must have run.
     */
    public void toTextPane(){
        setTextPane("IshyigaPackage ",false,true,false, null, null,16);
        setTextPane("Name: "+this.name,false,false,false, null, null,15);
        setTextPane("Database: "+this.databaseName,false,false,false, null, null,15);
        setTextPane("Current Version: "+this.versionIshyiga,false,false,false, null, null,15);
        setTextPane("Last updated: "+this.lastUpdatedAt + "\n",false,false,false, null, null,15);
    }

    private String getUpdateXml(){
        // Only a name exactly equal to "VSDC" sends id_client as the database; checksumDb uses
        // contains, so the two tests can differ for names such as "POS VSDC".
        return  "<database>"+(this.name.equals("VSDC")?this.id_client:this.databaseName)+"</database>"
        +"<package>" +this.name+"</package>"
        +"<current_version>" +this.currentVersion+"</current_version>"
        +"<derby_version>" +this.derby+"</derby_version>"
        +"<ishyiga_version>" +this.versionIshyiga+"</ishyiga_version>"
        +"<last_update>" +this.lastUpdatedAt+"</last_update>"
        +"<updator_version>" +this.updatorVersion+"</updator_version>";
    }
    private String getAllUpdatesXml(){
        // Returns tag fragments with no root element; sendAprovalXml wraps them inside
        // client_approval.
        return  "<database>"+this.databaseName+"</database>"
        +"<package_name>" +this.name+"</package_name>"
        +"<current_version>" +this.currentVersion+"</current_version>"
        +"<updator_version>" +this.updatorVersion+"</updator_version>"
        +"<id_client>" +this.id_client+"</id_client>"
        +"<id_user>" +this.id_user+"</id_user>";
    }

    private String sendAprovalXml(boolean approved){
        // Refreshes INFO_2 from updateCheck before building, so the INFO_2 sent always lists the
        // current updates.
        setINFO_2("<updates>"+updateCheck.getUpdatesXml()+ "</updates>") ;
        return  "<client_approval>"+getAllUpdatesXml()
        +"<status>" +approved+"</status>"
        +"<step>" +this.getSTEP()+"</step>"
        +"<INFO_1>" +this.getINFO_1()+"</INFO_1>"
        +"<INFO_2>" +this.getINFO_2()+"</INFO_2>"
        +"</client_approval>";
    }

    private boolean isDirectory(File file){ return file.isDirectory(); }

    private boolean isFile(File file){ return file.isFile(); }
    
    
    public void doBackupDatabase(){

        // For example, a root of "C:\app" and a database "shop" give a source of "C:\app\shop" and
        // a destination of "C:\app\shop_" plus today's date.
        String src = this.getRootPackagePath()+"\\"+databaseName;
        this.setBcpDatabaseName(databaseName+"_"+Constants.getTodayDate()); //including today date
        String dest = this.getRootPackagePath()+"\\"+this.getBcpDatabaseName();
        System.out.println("SRC FOLDER: "+src);
        System.out.println("DESTINATION FOLDER: "+dest);
        setTextPane("Src : "+src +"\n Destination: "+ dest+ "\n" + new Date() ,false,false,false, null, null,10);
        
        File source = new File(src);
        File destination = new File(dest);
        // The destination folder is created when missing, because the copy below needs both
        // folders to exist as directories.
        if(!isDirectory(destination)){ MelsaFenManager.piu_logger.Log("Create database backup folder of "+databaseName, Level.INFO, className); Constants.makeFolder(dest); 
            System.out.println("folder created!");
        }
        System.out.println("source.isDirectory() "+isDirectory(source));
        if(isDirectory(source) && isDirectory(destination)){
            // The source file count is used only in the progress text; the copy itself goes
            // through the open connection and the destination path.
            setTextPane("Database...("+source.list().length+")" ,false,false,false, null, null,10);
            ishyigaUpdatManager.setMinProg2("Database...("+source.list().length+")",0);
            
                // databaseBacked is set from this result; a missing source folder also sets it
                // false, so the flag always reflects this run.
                if(Constants.backUpDatabase(connexion,dest)){
                    System.out.println("FOLDER COPIED SUCCESSFULLY ");
                    this.setDatabaseBacked(true); }
                else { System.out.println("could not copy "); this.setDatabaseBacked(false); }
            
        } else { System.out.println("the source path is not a directory"); 
        this.setDatabaseBacked(false); }
        setTextPane(isDatabaseBacked()+" "+new Date() ,false,false,false, null, null,10);

    }

    public void doBackupExecutable(String backupPath){
        // getFirst throws on an empty list; backup calls this only when hasUPDATE_EXE is true,
        // which getUpdateVersions sets only when some release has an executable. The exe name
        // comes from the first release, so with a name of "APP" the file "root\APP.exe" is copied
        // to "backupPath\APP.exe".
        String src = this.getRootPackagePath()+"\\"+this.getIsh_updates().getFirst().getPackage_EXE_NAME()+".exe";
        String dest = backupPath+"\\"+this.getIsh_updates().getFirst().getPackage_EXE_NAME()+".exe";

        System.out.println("SRC EXE: "+src);
        System.out.println("DESTINATION EXE: "+dest);
         
        File source = new File(src);
        File destination = new File(dest);

        setTextPane("SRC FOLDER: "+src+"\n DESTINATION FOLDER: "+ dest + "\n" + new Date(),false,false,false, null, null,10 );
        System.out.println("source.isFile() "+isFile(source));
        System.out.println("destination.isDirectory() "+isDirectory(destination));
        
        // A missing source exe sets exeBacked false, which blocks the update when the releases
        // include an executable.
        if(isFile(source)){
            if(Constants.copyFile(source,destination)){ 
                System.out.println("EXE COPIED SUCCESSFULLY "); 
                this.setExeBacked(true); }
            else { System.out.println("could not copy exe"); this.setExeBacked(false); }
        } else { System.out.println("the source path is not a file"); 
        this.setExeBacked(false); }
        setTextPane(isExeBacked()+" "+new Date(),false,false,false, null, null,10 );

    }



    
    /**
     * Copies log.txt from the root folder into the dated backup folder; a missing log sets
     * logFileBacked false, and the update does not depend on this flag.
     */
    public void doBackupLog(String backupPath){
        
        String src = this.getRootPackagePath()+"\\log.txt";
        String dest = backupPath+"\\log.txt";
        System.out.println("SRC FILE: "+src);
        System.out.println("DESTINATION FILE: "+dest);
        
        setTextPane("SRC FOLDER: "+src+"\n DESTINATION FOLDER: "+ dest + "\n" + new Date() ,false,false,false, null, null,10);
        File source = new File(src);
        File destination = new File(dest);

        System.out.println("source.isFile() "+isFile(source));
        System.out.println("destination.isDirectory() "+isDirectory(destination));

        if(isFile(source)  ){
            if(Constants.copyFile(source, destination)){ System.out.println("FOLDER COPIED SUCCESSFULLY "); this.setLogFileBacked(true); }
            else { System.out.println("could not copy ");  this.setLogFileBacked(false); }
        } else { System.out.println("the source path is not a file"); 
        this.setLogFileBacked(false); }
        setTextPane(isLogFileBacked()+" "+new Date() ,false,false,false, null, null,10);

    }

    public String getBcpDatabaseName(){
        return bcpDatabaseName;
    }
    public void setBcpDatabaseName(String bcpDatabaseName){
        this.bcpDatabaseName = bcpDatabaseName;
    }

public DbHandler getDb1() {
        return db1;
    }
    public void setDb1(DbHandler db1) {
        this.db1 = db1;
    }
    public DbHandler getDb2() {
        return db2;
    }
    public void setDb2(DbHandler db2) {
        this.db2 = db2;
    }


    public boolean checkTablesMatch(){
        // Uses db1 and db2 directly, so connectDb must have opened both; client_hitamo checks that
        // db2 is connected before this runs.
        int tbl1=db1.getTableCount();
        setTextPane("\n sums tbl1 "+tbl1,true,true,false,null,null,14);
        int tbl2=db2.getTableCount();
        setTextPane("\n sums tbl2 "+tbl2,true,true,false,null,null,14);


        MelsaFenManager.piu_logger.Log("checkTablesMatch() <b><br>DB1 COUNT TABLE:</b> " +tbl1+"<br><b>DB2 COUNT TABLE:</b>"+tbl2, Level.INFO, className);

        return (tbl1 == tbl2)?true:false;
    }

    public boolean checkLastReceipt(String table){
        // Returns true only when the last number read from the same table is equal in both
        // databases; any new row written after the copy makes them differ.
        int last1 = db1.getLastReceipt(table);
        int last2 = db2.getLastReceipt(table);

        
        MelsaFenManager.piu_logger.Log("checkLastReceipt() <b><br>DB1 LAST ID "+table+":</b> " +last1+"<br><b>DB2 LAST ID:</b>"+last2, Level.INFO, className);

        return (last1==last2)?true:false;
    }
    
    public boolean checkLastSDCReceipt(String table){
        // Same comparison as checkLastReceipt, using DbHandler's SDC accessor for the device-data
        // table.
        int last1 = db1.getLastSdcReceipt(table);
        int last2 = db2.getLastSdcReceipt(table);

        MelsaFenManager.piu_logger.Log("getLastSdcReceipt() <b><br>DB1 LAST RNUM "+table+":</b> " +last1+"<br><b>DB2 LAST RNUM:</b>"+last2, Level.INFO, className);
        return (last1==last2)?true:false;
    }

    public boolean checkLastSDCSYNCReceipt(String table){
        // Same comparison, using DbHandler's SYNC accessor, for the SYNC tables of VSDC packages.
        int last1 = db1.getLastSdcSYNCReceipt(table);
        int last2 = db2.getLastSdcSYNCReceipt(table);

        MelsaFenManager.piu_logger.Log("getLastSdcReceipt() <b><br>DB1 LAST RNUM "+table+":</b> " +last1+"<br><b>DB2 LAST RNUM:</b>"+last2, Level.INFO, className);
        return (last1==last2)?true:false;
    }
    /**
     * Appends one styled line at the end of logPane, with a leading space and a newline, so "abc"
     * becomes " abc\n". The font size is always set; italic, bold and the colours are set only
     * when requested.
     */
    public void setTextPane(String txt,boolean italic,boolean bold,boolean replace, Color foreColor, Color backColor,int fontSize) {
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();

        StyleConstants.setFontSize(attributeSet, fontSize);
        if(italic){ StyleConstants.setItalic(attributeSet, italic); }
        if(foreColor !=null){ StyleConstants.setForeground(attributeSet, foreColor); }
        if(backColor !=null){ StyleConstants.setBackground(attributeSet, backColor); }
        if(bold ){ StyleConstants.setBold(attributeSet, bold); }

        // setCharacterAttributes styles the current selection, or the input attributes when
        // nothing is selected; replace chooses between replacing and merging those attributes.
        logPane.setCharacterAttributes(attributeSet, replace);
        Document doc = logPane.getStyledDocument();
     
        try {
            System.out.println(" doc length "+ doc.getLength());
            // Moving the caret to the end first keeps the pane scrolled to the newest line; a
            // BadLocationException is only printed.
            logPane.setCaretPosition(doc.getLength());
            doc.insertString(doc.getLength(), " " + txt+ "\n", attributeSet);

        } catch (BadLocationException bol) { 
            System.err.println(" txtPane loc error "+ bol);
        }
        

    }

    /**
     * Returns null until setStep has been called.
     */
    public String getSTEP(){return STEP;}
    /**
     * Stores the code and its text together, so setINFO_1 and sendAprovalXml see the same step.
     */
    public void setStep(int step){
        STEP_CODE = step;
        STEP = getStepDef(STEP_CODE);
    }

 public String getINFO_1(){ return INFO_1; }
 public void setINFO_1(String INFO_1){
     // Wrapping depends on the step at call time: at step 0, "late" is stored as
     // "<COMMENT>late</COMMENT>", but after setStep(1) it is stored as given.
     if(STEP_CODE==0){ INFO_1 = "<COMMENT>"+INFO_1+"</COMMENT>"; }
     this.INFO_1=INFO_1; 
 }

 public String getINFO_2(){ return INFO_2; }
 public void setINFO_2(String INFO_2){
     this.INFO_2=INFO_2;
 }

 private String getStepDef(int step){
    String S;
    // Codes 0 and 1 map to their Constants texts; any other code gives the fixed "UNDEFINED UPDATE
    // STEP" text.
    switch (step) {
        case 0:
            S = Constants.STEP_0_ACCEPT_UPDATE;
            break;
        case 1:
            S = Constants.STEP_1_ACCEPT_UPDATE;
            break;
        default:
            S = "UNDEFINED UPDATE STEP";
            break;
    }

        return S;
  }


    public int showApprovalUpdateDialog(){
       
        // Shows a 400 by 180 scrollable summary built from updateCheck with CANCEL and APPROVE
        // buttons. The choice goes into approval through getButton, not into the return value.
        JPanel pnl = new JPanel();
        int w=400, h=180;
		// txtPane must exist before the setTextPaneApprove calls below, because they write into
		// it.
		txtPane = new JTextPane();
		JScrollPane jt=new JScrollPane(txtPane);
		jt.setPreferredSize(new Dimension(w, h));
        
        Color grey =new Color(93, 93, 93);

        // The plural depends on the count: 1 gives "FOUND 1 UPDATE", and 3 gives "FOUND 3
        // UPDATES".
        setTextPaneApprove(" "+this.name+" FOUND "+updateCheck.getCountUpdates()+(updateCheck.getCountUpdates()>1?" UPDATES":" UPDATE") ,false,true,false, null, null,15);
        setTextPaneApprove(" CONFIRM TO PROCEED UPDATE TO CURRENT VERSION" ,false,true,false, grey, null,14);
        setTextPaneApprove(updateCheck.getToPaneDisplay() ,false,false,false, grey, null,13);
       
		txtPane.setEditable(false);
        pnl.add(jt);
        JOptionPane optionPane = new JOptionPane();
         optionPane.setMessage(new JComponent[] { pnl } );
         optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
         JButton APPROVE = getButton(optionPane,"APPROVE");
         JButton CANCEL = getButton(optionPane,"CANCEL");
         optionPane.setOptions(new Object[] { CANCEL, APPROVE});
        
         JDialog dialog = optionPane.createDialog(null, "CONFIRM UPDATE");
         dialog.setVisible(true);
        return 0;

    }

    /**
     * The typed text stays in txtfeedback after the modal dialog closes; the return value is
     * always an empty string.
     */
    public String showUpdateFeedbackDialog(){
        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());
        int w=400, h=180;
        txtfeedback = new JTextField("");
		pnl.add(new JLabel("SEND US FEEDBACK:"), BorderLayout.NORTH);
        pnl.add(txtfeedback, BorderLayout.CENTER);
        JOptionPane optionPane = new JOptionPane();
         optionPane.setMessage(new JComponent[] { pnl } );
         optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
         JButton APPROVE = getButton(optionPane,"SEND");
         JButton CANCEL = getButton(optionPane,"CANCEL");
         optionPane.setOptions(new Object[] { CANCEL, APPROVE});
        
         JDialog dialog = optionPane.createDialog(null, "FEEDBACK");
         dialog.setVisible(true);

        return "";

    }

    /**
     * Shows a modal warning with a single OK button; OK only closes it and leaves approval
     * unchanged.
     */
    public void showUpdateConsiderDialog(){

        
        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());
       
        JLabel lblconsider = new JLabel("PLEASE CONSIDER UPDATING TO THE LATEST VERSION");
        Font f = new Font("Arial", Font.BOLD, 16);
        lblconsider.setFont(f);
        pnl.add(lblconsider);

        JOptionPane optionPane = new JOptionPane();
         optionPane.setMessage(new JComponent[] { pnl } );
         optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
         JButton ok = getButton(optionPane,"OK");
         ok.setPreferredSize(new Dimension(150, 30));
         optionPane.setOptions(new Object[] { ok});
        
         JDialog dialog = optionPane.createDialog(null, "ISHYIGA UPDATOR");
         dialog.setVisible(true);
    }


    /**
     * Works like setTextPane but writes into txtPane of the approval dialog, so it needs
     * showApprovalUpdateDialog to have created that pane.
     */
    public void setTextPaneApprove(String txt,boolean italic,boolean bold,boolean replace, Color foreColor, Color backColor,int fontSize) {
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();

        StyleConstants.setFontSize(attributeSet, fontSize);
        if(italic){ StyleConstants.setItalic(attributeSet, italic); }
        if(foreColor !=null){ StyleConstants.setForeground(attributeSet, foreColor); }
        if(backColor !=null){ StyleConstants.setBackground(attributeSet, backColor); }
        if(bold ){ StyleConstants.setBold(attributeSet, bold); }

        txtPane.setCharacterAttributes(attributeSet, replace);
        Document doc = txtPane.getStyledDocument();
     
        try {
            System.out.println(" doc length "+ doc.getLength());
            txtPane.setCaretPosition(doc.getLength());
            doc.insertString(doc.getLength(), " " + txt+ "\n", attributeSet);

        } catch (BadLocationException bol) { 
            System.err.println(" txtPane loc error "+ bol);
        }
        

    }


    private void updateLastUpdateTime(){
        boolean updated = false; String famille = "RUN";
       // Only a name exactly equal to "COMPTA" writes a timestamp; every other name does nothing,
       // and the result is not used.
       switch(this.name){
        case "COMPTA":  updated = updateVar("lastComptaUpdate" , famille); break;
        case "POS":
            break;
        case "VSDC":
        default: break;
       }
    }

    boolean updateVar(String name, String famille){
        // The current time, formatted with DATE_FORMAT_TO_PARSE, is written into all three value
        // columns of the row matching the name; the family is fixed to RUN inside the statement.
        String now = Constants.DATE_FORMAT_TO_PARSE.format(new java.util.Date());

        String sql = "UPDATE APP.VARIABLES SET VALUE_VARIABLE = '"+now+"', VALUE2_VARIABLE = '"+now+"', VALUE3_VARIABLE = '"+now+"'  WHERE  NOM_VARIABLE = '"+name+"' AND FAMILLE_VARIABLE = 'RUN' ";

        MelsaFenManager.piu_logger.Log("updateVar() <b><br>UPDATE UPDATE TIME " + sql, Level.INFO, className);

        // Opens db1 when no handler exists yet; an unconnected handler returns false before any
        // SQL runs.
        if(this.getDb1()==null){ this.setDb1(new DbHandler(this.server, this.databaseName, this.derbyPwd, this.defaultSchema)); }
        if(!this.getDb1().isConnected()){ return false; }
		// true means the statement ran without error; an SQLException is logged as SEVERE and
		// gives false.
		try {   this.getDb1().stat.execute(sql); return true; } 
		catch (SQLException e) { 
            MelsaFenManager.piu_logger.Log("FAILED TO UPDATE VARIABLE "+e+sql, Level.SEVERE, className);
        }
        return false;
    }

}
