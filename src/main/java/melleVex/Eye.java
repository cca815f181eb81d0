/*
 * Supervises one or more fiscal-signing engines from a small Swing window that holds a shared log
 * area. At start it opens the main engine database and builds a database connection, an SKMM
 * manager and a port pair for each engine; a single-engine setup reuses the main connection. It
 * then starts each engine's VSDC, VCIS and web components through isEngineUP. A background loop in
 * eagle wakes every configured number of minutes, runs a Z report for each engine when the
 * calendar day changes, fetches remote tasks (falling back to a cached tasks.txt) and dispatches
 * each one through performTaskSync by category and code. Engine arrays are indexed by engine
 * number minus one, and bushali setups restrict the loops to START_INDEX..GARUKIRA_INDEX. Many
 * helpers are static and share the log area, the buttons and the last opened VCIS database, so
 * draw must run before any engine starts.
 */
package melleVex;

import BACKUP_DB.DataBase_Backup;

import HTTP_URL.Igicu;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import ebm.sdc.rra2.RRA_DB;

import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URI;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import sdc.comm.CommISHYIGA;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SDC_SOFT;

import dorsaTra.ManageSkmm;

import tester.DevelloperMode;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Statement;
import sdc.main.SYNC_DATA_INJECTION;
import ebm.sdc.rra2.RraSoftIshyiga;
import java.util.Date;
import sdc.main.SYNC_STATUS;
import sdc.recv.CLEAN_BACKED_TABLES;
import sdc.recv.TIN_VALIDATOR;
import dorsaTra.SDC_SOFT_SKMM;
import tester.TASK_MANUAL_JOB;
import vcdc.VCDC;
import ZENVENIX.pushZenvenix;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.HashMap;
import sdc.comm.CommRRA;
import sdc.main.RRA_RECORD;
import sdc.main.SDC_PARAM;
import java.sql.ResultSet;
import java.sql.SQLException;
import sdc.comm.CommVCIS;
import sdc.create.ERROR_FORMATING;
import caisse.Import.EagleAutoStartMain;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import sdc.main.RRA_DEVICE;
import MIVOLIA.Transactions;
import MIVOLIA.ZD_CHECKSUM;
import java.text.ParseException;
import reconciliation.RECEIPT_RECONC;
import sdc.comm.CommGRA;
import sdc.create.CreateInterfaceTest_GH;

/**
 * The supervisor window; its constructor does all of start-up, and processWindowEvent turns a
 * window close into a confirmed backup followed by an exit.
 */
public class Eye extends JFrame
{

    /**
     * Base port of the first engine's VSDC listener; engine n uses this plus n-1, so engine 3
     * listens on 7773.
     */
    private int PORT_VSDC = 7771;

    /**
     * Base port of the first engine's VCIS listener, offset the same way, so engine 3 gets 9634.
     */
    private int PORT_VCIS = 9632;
    
    /**
     * Branch id copied from the credentials in Ineza mode; the constructor stops the program when
     * it is null or shorter than four characters.
     */
    public static String ID_COMPANY_BRANCH = "";

    /**
     * Shared log panel written by the constructor, the background loops and the static helpers
     * alike; it is created with the class, so static methods can append to it before the window
     * exists.
     */
    public static JTextArea textAreaEye = new JTextArea(5, 2);

    /**
     * Connection set for the main database; on a single-engine setup it is also engine 1's entry
     * in dbListe.
     */
    public dbEye db;
    public String Autority;
    /**
     * Per-engine databases, indexed by engine number minus one; buildEngines fills this array in
     * step with mngSkmmListe and the two port arrays.
     */
    public dbEye[] dbListe;
    /**
     * Per-engine SKMM managers; each holds that engine's VSDC (leVsdc), VCIS (leVcis) and web
     * (leWeb) components, at the same index as dbListe.
     */
    public ManageSkmm[] mngSkmmListe;
    public Integer[] portSeries_VSDC;
    public Integer[] portSeries_VCIS;
    /**
     * Guard used by the Z-day task branches; performTaskSync clears it on entry and sets it once
     * the Z days have been checked.
     */
    public static boolean iPushedZD = false;
    private String dropBoxPath;
    private String dbPath;
    /**
     * Name of the database folder that backup zips; backup sets it from the credentials.
     */
    private String dbToBcp;
    /**
     * Number of periodic backup runs so far; it is shown in the log.
     */
    private int countBcp = 0;
    /**
     * Running file count kept by populateFilesList; that method never resets it, so a caller must
     * set it to zero before starting a new count.
     */
    private int countFilesDb = 0;
    private Task taskBackup;
    // SDC DTBASE
    private static RRA_DB dbo;
    /**
     * Day last seen by the eagle loop; when SDC_DB.todaySingle returns a different value, the loop
     * runs the daily Z reports and stores the new day here.
     */
    String currentDate = SDC_DB.todaySingle();
    /**
     * Day last used by the stock pull task; dateChangeStock moves it forward, so a server pulls
     * stock once per day.
     */
    String currentDateStock = SDC_DB.todaySingle();
    public static boolean clientAllowed;
    public static String modeli;
    private smsEye smsEye;
    /**
     * Set once the on-screen idle notice has been shown, so ALERT shows it only once per run even
     * though it is called for every engine and on every day change.
     */
    private boolean alertedSync = false;
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();
    /**
     * Set by doExportLast after a CSV export completes; EXPORT refuses any further export once it
     * is true.
     */
    private boolean exported = false;
    /**
     * Proxy host and port passed to every ManageSkmm that initParams builds; they stay null and
     * zero unless something assigns them.
     */
    public static String proxyIp = null;
    public static int proxyPort = 0;

    /**
     * Backup settings list; backupDB reads index 5 as the daily backup time in HH:mm:ss form.
     */
    public LinkedList<String> backparam = DataBase_Backup.getSettings();
    /**
     * The buttons are static so that the static engine starters can recolour them; draw creates
     * them, so it must run before any of those starters.
     */
    static JButton VSDC;
    static JButton VCIS;
    static JButton CONTROLLER;
    static JButton WEB;

    /**
     * Start-up order matters. draw creates the static buttons that the engine starters colour. The
     * dbEye must exist before buildEngines reads its credentials. eagle needs mngSkmmListe[0],
     * which buildEngines fills. When the database reports a version update in progress, no engine,
     * task loop or backup is started.
     */
    public Eye()
    {
        ish_logger = new ISHYIGA_LOGGING();
        textAreaEye.append(" \n STARTING VSDC ENGINE ");
        draw();
        db = new dbEye();
        textAreaEye.append(" \n CHECKING VSDC UPDATES ");
        modeli = db.credentials.VCIS_MODEL;
        System.out.println(" db.updatingVersion " + db.updatingVersion);
        // While the database is being updated, nothing below runs; only the window and the main
        // connection remain.
        if (!db.updatingVersion)
        {
            buildEngines();
            
            eagle();
            // The daily backup thread starts only when the credentials exist and the
            // developer-mode backup flag allows it.
            if (db.credentials != null && DevelloperMode.ushakagukoraBackup) {
                backupDB();
            }
            // Ineza mode requires a branch id of at least four characters; otherwise the program
            // stops with status 1 after showing the value.
            if(db.credentials != null && db.credentials.IS_INEZA.equals("YES")){
                ID_COMPANY_BRANCH = db.credentials.ID_COMPANY_BRANCH;
               if(ID_COMPANY_BRANCH == null || ID_COMPANY_BRANCH.length() < 4){
                   JOptionPane.showMessageDialog(null, " Eye.ID_COMPANY_BRANCH FORMAT EXIT"+ID_COMPANY_BRANCH);
                   System.exit(1);
               }
               
            }

        }

    }
 /**
  * Converts minutes to milliseconds in int arithmetic: 5 gives 300000. Beyond 35791 minutes the
  * product exceeds the int range.
  */
 public int hindurainto_MIL(int iminota) {
        int amahindura = iminota * 60 * 1000;
        return amahindura;
    }
    /**
     * Starts a thread that runs one database backup per day at the time stored in backparam index
     * 5. Each pass schedules a DataBase_Backup on a new Timer for the delay until that time, then
     * sleeps for the same delay, so the next pass computes the following day's delay. If the
     * stored value has fewer than three colon-separated parts, parsing throws before the thread is
     * created.
     */
    private void backupDB() {
        // backup time of day, as "HH:mm:ss"
        String[] repeat_time = backparam.get(5).split(":");
        int B_hour = Integer.parseInt(repeat_time[0]);
        int B_min = Integer.parseInt(repeat_time[1]);
        int B_second = Integer.parseInt(repeat_time[2]);
        
        // schedules a database backup at that time every day
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                              
                // Any failure in a pass is logged and the loop carries on, so one bad pass does
                // not stop later backups.
                while (true) {
                    try {                       
                                System.out.println(" backup tread start");
                              final Timer timerBackup = new Timer();
                              // The Timer is scheduled from a short-lived thread; the Timer's own
                              // thread then waits out the delay and runs the backup task.
                              Thread tread = new Thread(() -> timerBackup.schedule(new DataBase_Backup(), getTimeToSpecificTime(B_hour, B_min, B_second)));
                               tread.start();
                               // Sleeping for the same delay stops the loop from scheduling a
                               // second backup for the same time of day.
                               Thread.sleep(getTimeToSpecificTime(B_hour, B_min, B_second));
                    } catch (Exception ex) {
                        Logger.getLogger(Eye.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Returns the milliseconds from now until the next occurrence of the given wall-clock time.
     * The calendar starts at the current moment, so setting its fields gives that time today; if
     * that time has passed, a day is added. Example: at 14:00 with a 02:00:00 target, today's
     * 02:00 has already passed, so the result is 12 hours, which is 43200000 ms.
     */
    private static long getTimeToSpecificTime(final int backup_hour, final int backup_minutes, final int backup_second)
       {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, backup_hour);
                calendar.set(Calendar.MINUTE, backup_minutes);
                calendar.set(Calendar.SECOND, backup_second);
                calendar.set(Calendar.MILLISECOND, 0);
                final long currentTime = System.currentTimeMillis();
                long specificTime = calendar.getTimeInMillis();
                // Because the test is <=, a target equal to the current millisecond moves to
                // tomorrow instead of returning 0.
                if (specificTime <= currentTime) {
                        // add one day
                        specificTime += 24 * 60 * 60 * 1000;
                }
                return specificTime - currentTime;
       }

    /**
     * Checks the RRA integrity parameter, then sizes the per-engine arrays and fills them. One
     * engine reuses the main connection and the base ports. With several engines, each gets its
     * own database named databaseName plus the engine number, with ports offset by that number
     * minus one, and all are then started together by rehuslte. Only the multi-engine path calls
     * rehuslte here.
     */
    private void buildEngines()
    {
        String rraReceiptIntegrity = SDC_DB.getparamOne("rraReceiptIntegrity", db.connection, db.statement);
        // An empty parameter leaves the flag unchanged; any text containing the conflict marker
        // turns the flag off.
        if (!rraReceiptIntegrity.equals("")) {
            Constants.RRA_RECEIPT_INTEGRITY = !rraReceiptIntegrity.contains("THERE IS RRA CONFLICT");
        }
        // A conflict stops the program with status 0 after showing the stored parameter text.
        if (!Constants.RRA_RECEIPT_INTEGRITY) {
            JOptionPane.showMessageDialog(null, "COULD NOT START VSDC,\n" + SDC_DB.getparamOne("rraReceiptIntegrity", db.connection, db.statement) + "\n\nPLEASE CONTACT ISHYIGA SUPPORT \n", "RRA DATA CONFLICTS", JOptionPane.WARNING_MESSAGE);
            System.exit(0);
        }
        ish_logger.Log( " buildEngines " + db.credentials.ENGINES, Level.INFO, className);
        
        // The arrays are first sized from ENGINES. The bushali branch replaces them with arrays
        // sized by GARUKIRA_INDEX, so slot GARUKIRA_INDEX-1 exists even when the range starts
        // above 1.
        dbListe = new dbEye[db.credentials.ENGINES];
        mngSkmmListe = new ManageSkmm[db.credentials.ENGINES];
        portSeries_VSDC = new Integer[db.credentials.ENGINES];
        portSeries_VCIS = new Integer[db.credentials.ENGINES];

        if (db.credentials.ENGINES == 1)
        {

            dbListe[0] = db;
            portSeries_VCIS[0] = PORT_VCIS;
            portSeries_VSDC[0] = PORT_VSDC;
            mngSkmmListe[0] = initParams(db, db.connection, db.statement);

        } else
        {
           
            // Engine numbers here start at 1 while array slots start at 0. A bushali setup handles
            // only engines START_INDEX through GARUKIRA_INDEX and leaves the lower slots null.
            int i = 1;
            int garukira = db.credentials.ENGINES;
            if(db.credentials.isBushali()){
                 i = db.credentials.START_INDEX;
                
                dbListe = new dbEye[db.credentials.GARUKIRA_INDEX];
                mngSkmmListe = new ManageSkmm[db.credentials.GARUKIRA_INDEX];
                portSeries_VSDC = new Integer[db.credentials.GARUKIRA_INDEX];
                portSeries_VCIS = new Integer[db.credentials.GARUKIRA_INDEX];
                garukira = db.credentials.GARUKIRA_INDEX;
                
            }

            for (; i <= garukira; i++)
            {
                // The database name and the password both carry the engine number as a suffix, so
                // engine 2 opens databaseName2.
                String dbname = db.credentials.databaseName + i;
                
                String derbyPwdSdc = ";user=" + db.credentials.DB_SCHEMA + ";password=" + db.credentials.DB_PWD + i;
                // Each engine's database is reached through the Derby network server on port 1527
                // of the configured host.
                String connectionURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbname + ";bootPassword=BOOT_PASSWORD_PLACEHOLDER" + derbyPwdSdc;

                dbEye theDb = new dbEye(connectionURL, db.credentials,dbname);
                // The SSN and client id come from the credential arrays at slot i-1, so those
                // arrays must hold at least garukira entries.
                theDb.ssn = db.credentials.SSN_ENGINES[i - 1];
                theDb.ID_CLIENT = db.credentials.SSN_ID_CLIENT[i - 1];

                // Example: engine 3 gets VCIS port 9634 and VSDC port 7773.
                portSeries_VCIS[i - 1] = PORT_VCIS + (i - 1);
                portSeries_VSDC[i - 1] = PORT_VSDC + (i - 1);

                dbListe[i - 1] = theDb;
                // initParams waits for this engine's SKMM queue and loads its alert parameters
                // before the next engine's database is opened.
                mngSkmmListe[i - 1] = initParams(theDb, theDb.connection, theDb.statement);
            }
            // Once every engine's database is ready, one REHUSTLE task starts the VSDC, VCIS and
            // web components of each engine.
            rehuslte(new Task(1, "REHUSTLE", db.credentials.ssn, "1", "", "", "", 
                    GuiSdc.version));

        }

    }

   

    /**
     * Builds the window: a title label and the scrolling shared log on top, and below them a 2x2
     * grid holding the VSDC, VCIS, controller and web buttons. It then attaches each button's
     * action. It must run before any engine starts, because the starters recolour these static
     * buttons.
     */
    private void draw()
    {
        Container content = getContentPane();
        JPanel panel2 = new JPanel();
        // The log pane is fixed at 300x250 inside the 300x600 window.
        JScrollPane jt = new JScrollPane(textAreaEye);
        jt.setPreferredSize(new Dimension(300, 250));
        panel2.add(new JLabel("ISHYIGA VSDC EAGLE EYE " + GuiSdc.version));
        panel2.add(jt);
        JPanel panel3 = new JPanel(new GridLayout(2, 2));
        panel3.setPreferredSize(new Dimension(300, 300));
        VSDC = new JButton("VSDC");
        VCIS = new JButton("VCIS");
        CONTROLLER = new JButton("CONTROLER");
        // The literal comparison always matches, so this first branch is the one used: the web
        // button shows the GRA logo and the engine buttons are white.
        if ("_GHANA".equals("_GHANA")) {
            Icon sentcomptaIcon = new ImageIcon("img/GRA_LOGO.PNG");
            WEB = new JButton(sentcomptaIcon);
            WEB.setBackground(Color.white);
            panel3.add(VSDC);
            VSDC.setBackground(Color.white);
            panel3.add(VCIS);
            VCIS.setBackground(Color.white);
            panel3.add(CONTROLLER);
            CONTROLLER.setBackground(Color.white);
            panel3.add(WEB);

        } else if ("_GHANA".equals("_BURUNDI")) {
            Icon sentcomptaIcon = new ImageIcon("img/OBR_LOGO.PNG");
            WEB = new JButton(sentcomptaIcon);
            WEB.setBackground(Color.white);
            panel3.add(VSDC);
            VSDC.setBackground(Color.GREEN);
            panel3.add(VCIS);
            VCIS.setBackground(Color.RED);
            panel3.add(CONTROLLER);
            CONTROLLER.setBackground(Color.white);
            panel3.add(WEB);

        } else if ("_GHANA".equals("")) {
            Icon sentcomptaIcon = new ImageIcon("img/RRA_LOGO.PNG");
            WEB = new JButton(sentcomptaIcon);
            WEB.setBackground(Color.white);
            panel3.add(VSDC);
            VSDC.setBackground(Color.white);
            panel3.add(VCIS);
            VCIS.setBackground(Color.white);
            panel3.add(CONTROLLER);
            CONTROLLER.setBackground(Color.white);
            panel3.add(WEB);

        }

        panel2.add(panel3);
        content.add(panel2);
        Image im = Toolkit.getDefaultToolkit().getImage("img/logo.png");
        setIconImage(im);
        setSize(300, 600);
        // The window is shown before the listeners are attached; a button reacts to clicks only
        // once its Launch method below has run.
        setVisible(true);
        VSDCLaunch();
        ControllerLaunch();
        VCISLaunch();
        WEBLaunch();
    }
    /**
     * Makes the VSDC button show an engine's VSDC window. With several engines the user picks a
     * number from 1 to ENGINES and slot number-1 is shown. Cancelling the dialog returns null,
     * which Integer.parseInt rejects with an exception inside the listener.
     */
    public void VSDCLaunch()
    {
        VSDC.addActionListener((ae)
                ->
               {
            
            if (db.credentials.ENGINES > 1) {
                    String[] ENG = new String[db.credentials.ENGINES];
                    for (int i = 0; i < db.credentials.ENGINES; i++) {
                        ENG[i] = "" + (i + 1);
                    }

                    String ENGINE_ID = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "ENGINE", JOptionPane.QUESTION_MESSAGE, null, ENG, "1");

                    int selected = Integer.parseInt(ENGINE_ID) - 1;

                    mngSkmmListe[selected].leVsdc.setVisible(true);
                    System.out.println("melleVex.Eye.VSDCLaunch() selected " + selected);
                } else {
                    mngSkmmListe[0].leVsdc.setVisible(true);
                    System.out.println("melleVex.Eye.VSDCLaunch() 0 ");
                }

        });
    }
    /**
     * Makes the controller button show the chosen engine's VCIS component (leVcis), using the same
     * engine choice as VSDCLaunch.
     */
    public void ControllerLaunch()
    {
        CONTROLLER.addActionListener((ae)
                ->
               {
            if (db.credentials.ENGINES > 1) {
                    String[] ENG = new String[db.credentials.ENGINES];
                    for (int i = 0; i < db.credentials.ENGINES; i++) {
                        ENG[i] = "" + (i + 1);
                    }

                    String ENGINE_ID = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "ENGINE", JOptionPane.QUESTION_MESSAGE, null, ENG, "1");

                    int selected = Integer.parseInt(ENGINE_ID) - 1;

                    mngSkmmListe[selected].leVcis.setVisible(true);
                    System.out.println("melleVex.Eye.VSDCLaunch() selected " + selected);
                } else {
                    mngSkmmListe[0].leVcis.setVisible(true);
                    System.out.println("melleVex.Eye.VSDCLaunch()");
                }

        });
    }
    /**
     * Makes the VCIS button show the chosen engine's web component (leWeb); the controller button,
     * by contrast, opens leVcis.
     */
    public void VCISLaunch()
    {
        VCIS.addActionListener((ae)
                ->
               {
            if (db.credentials.ENGINES > 1) {
                    String[] ENG = new String[db.credentials.ENGINES];
                    for (int i = 0; i < db.credentials.ENGINES; i++) {
                        ENG[i] = "" + (i + 1);
                    }

                    String ENGINE_ID = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "ENGINE", JOptionPane.QUESTION_MESSAGE, null, ENG, "1");

                    int selected = Integer.parseInt(ENGINE_ID) - 1;

                    mngSkmmListe[selected].leWeb.setVisible(true);
                    System.out.println("melleVex.Eye.VSDCLaunch() selected " + selected);
                } else {
                    mngSkmmListe[0].leWeb.setVisible(true);
                }

        });
    }
    /**
     * Makes the web button open the main page address from Igicu in the default browser through
     * java.awt.Desktop. Any failure, such as a malformed address or no desktop support, is printed
     * and otherwise ignored.
     */
    public void WEBLaunch()
    {
        WEB.addActionListener((ae)
                ->
               {
            try {
                System.out.println(" ddd " + Igicu.MainPage());
                URI uri;
                uri = new URI(Igicu.MainPage());
                Desktop.getDesktop().browse(uri);

                System.out.println("Web page opened in browser");
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Runs the supervision loop only if the finance clearance passes. The clearance is skipped
     * when the developer flag already reports it done; otherwise ABCD.clearance checks engine 1's
     * TIN, so buildEngines must have filled mngSkmmListe[0]. On success a background thread logs
     * the SDC details and then loops: per-engine Z reports on a day change, then remote tasks,
     * then sleep. On failure the user is asked whether to exit.
     */
    private void eagle()
    {
        boolean done = DevelloperMode.checkClearanceResponse;
        if (!done)
        {
            done = ABCD.clearance(mngSkmmListe[0].tin2);
        }
        System.out.println("FINANCE STATUS " + done);
        textAreaEye.append("  \n FINANCE STATUS " + done);

        if (done)
        {
            final Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {

                    // The SDC id, email, sleep minutes and Z-report count are logged once, before
                    // the loop starts.
                    textAreaEye.append("\n SDC ID : " + db.ssn);
                    textAreaEye.append("\n Email : " + db.email);
                    textAreaEye.append("\n Sleep time Min : " + db.sleeptimeMin);
                    textAreaEye.append("\n Count-Z : " + SDC_DB.getCountZD(db.statement));

                    // Sleep length in milliseconds: a sleeptimeMin of 5 gives 300000.
                    int interval = 60000 * db.sleeptimeMin;

                    try
                    {
                        while (true)
                        {

                            textAreaEye.append("\n Current Date: " + currentDate);

                            String newDate = SDC_DB.todaySingle();
                            textAreaEye.append("\n Now Date: " + newDate);
                            // The day is compared as text once per pass, so the Z reports run on
                            // the first pass after midnight, not exactly at midnight.
                            if (!newDate.equals(currentDate))
                            {
                                currentDate = newDate;
                                textAreaEye.append("\n Changing Token" + ManageSkmm.currentChangeToken);
                                //perform Z-report
                                int i = 0;
                                int garukira = db.credentials.ENGINES;
                                // The range is 0-based: a bushali setup with START_INDEX 3 and
                                // GARUKIRA_INDEX 5 visits slots 2, 3 and 4, that is engines 3 to
                                // 5.
                                if(db.credentials.isBushali()){
                                    i = db.credentials.START_INDEX -1;
                                    garukira = db.credentials.GARUKIRA_INDEX;
                                }
                                for (; i < garukira; i++)
                                {
                                    // A new SKMM is added to the engine's manager before its Z
                                    // report is produced.
                                    mngSkmmListe[i].addSkmm();

                                    textAreaEye.append("\n " + mngSkmmListe[i].ssn + " : PERFORMING Z REPORT");
                                    mngSkmmListe[i].leVsdc.performZRport8();
                                    textAreaEye.append("\n " + mngSkmmListe[i].ssn + " : Z REPORT PERFORMED");
                                    // After each Z report, the idle check may send an email or SMS
                                    // when the engine has not synced for too long.
                                    ALERT(dbListe[i].statement, dbListe[i].connection, mngSkmmListe[i].ssn, dbListe[i].credentials.NAME_TAXPAYER);
                                }
                            }
                            // Tasks are requested for the main SDC id only. Each task runs in turn
                            // on this thread, so a slow task delays the next sleep.
                            LinkedList<Task> lesTasks = getMyTasks(db.ssn);
                            lesTasks.forEach(leTask ->
                            {
                                // move all task to its VSDC...
                                leTask.VERSION_SDC = GuiSdc.version;
                                // A task addressed to ALL is rewritten to the main SDC id before
                                // it runs.
                                if (leTask.SDC_ID.equals("ALL"))
                                {
                                    leTask.SDC_ID = db.ssn;
                                }
                                // Each task is recorded in the shared VSDC console text before it
                                // runs.
                                GuiSdc.console += "\n PERFORM TASK " + leTask.toString2();
                                System.out.println(".run(+ leTask.toString2())" + leTask.toString2());
                                performTaskSync(leTask, db, db.ssn);
                            });

                            textAreaEye.append("\n GOING TO SLEEP : " + db.sleeptimeMin + " Min");

                            Thread.sleep(interval);

                        }
                    } catch (InterruptedException ex)
                    {
                        // Only an interrupt ends the loop; it is reported by email and the thread
                        // finishes.
                        new errorEye(db.ssn, "EAGLE_INTERRUPTED", GuiSdc.version, "InterruptedException", ""+ex, Constants.DEV_EMAIL_ALERT);
                    }
                }
            });
            t.start();
        } else
        {
            //JOption pane to exit all the process
            int n = JOptionPane.showConfirmDialog(
                    null,
                    "EXITING ISHYIGA VSDC",
                    "ATTENTION",
                    JOptionPane.YES_NO_OPTION);
            // 0 is the YES answer; NO leaves the program running without the supervision loop.
            if (n == 0)
            {
                SDC_SOFT.exiting("FINANCE_EXIT");
            }
        }
    }

    /**
     * Returns true and stores the new day in currentDateStock when today differs from the given
     * day. Called with currentDateStock, it returns true at most once per calendar day.
     */
    private boolean dateChangeStock(String today)
    {
        String newDate = SDC_DB.todaySingle();
        if (!newDate.equals(today))
        {
            currentDateStock = newDate;
            return true;
        }
        return false;
    }

    /**
     * Creates the engine's VSDC component on the given port and stores it in mngSkmm.leVsdc. The
     * component uses a new SDC_DB wrapping the engine's open connection and the SKMM at the top of
     * the manager's stack. The VCIS starters read this component later, so it must be created
     * first. Both branches paint the VSDC button blue.
     */
    public static void canaVsdc(String ID_ENGINE, ManageSkmm mngSkmm, dbEye db, int portSDC)
    {
        textAreaEye.append("\n VSDC STARTING " + portSDC);
        System.out.println("VSDC STARTING " + portSDC);
        mngSkmm.leVsdc = new GuiSdc(ID_ENGINE, new SDC_DB(db.databaseName, db.connectionURL, db.connection), mngSkmm.getSkmmPeekStack(), portSDC, db.credentials.VCIS_MODEL, mngSkmm, db);
        textAreaEye.append("\n VSDC STARTED " + portSDC);
        if ("_GHANA".equals("")) {
            VSDC.setBackground(Color.BLUE);

        } else {
            VSDC.setBackground(Color.BLUE);

        }
    }


    /**
     * Fetches the tasks of the given SDC from the server; when the server
     * answers with an error, the tasks saved in the local tasks file are used.
     *
     * @param SDC_ID the SDC whose tasks are requested
     * @return the parsed tasks
     */
    public static LinkedList<Task> getMyTasks(String SDC_ID)
    {
        LinkedList<Task> laListe = new LinkedList<>();
        // Body fragment that closes the request header; the reply is appended to it later, so
        // error reports carry what was received.
        String valueToSend = "           <SDC_ID>" + SDC_ID + "</SDC_ID>" + "            </header>" + "   </request> ";
        try
        {
            System.err.println("xmlAll sennding  ");
            String xmlAll = CommISHYIGA.KoherezaKuIgicu(SDC_ID, "VSDC_GET_TASKS", valueToSend);
            System.err.println("xmlAll " + xmlAll );
            String fileName = "tasks.txt";
            // A good reply replaces the tasks.txt cache. A null or error reply falls back to the
            // last cached list, so tasks fetched earlier can run again while the server is
            // unreachable.
            if (xmlAll != null && !xmlAll.contains("ERROR"))
            {
                dbEye.create_files(xmlAll, fileName);

            } else
            {
                xmlAll = dbEye.somaFile(fileName);

            }
            valueToSend += xmlAll;
            // Each task is the text before a closing TASK tag; chunks without ID_TASK_REQUEST,
            // such as the trailing text after the last task, are skipped.
            String[] spList = xmlAll.split("</TASK>");
            if (spList == null)
            {
                textAreaEye.append("\n COMMING TASKS LENGTH : 0 ");

                return laListe;
            }
            textAreaEye.append("\n COMMING TASKS LENGTH : " + spList.length);
            for (String xml : spList)
            {
                System.err.println("xml " + xml);
                if (xml != null && xml.contains("ID_TASK_REQUEST"))
                {
                    String code_task= Igicu.getTagValue("CODE_TASK", xml);
                    // Every code except the bulk one gets the _GHANA suffix, so a REHUSTLE task
                    // from the server becomes REHUSTLE_GHANA, which is the form performTaskSync
                    // matches.
                    if (code_task != null && !code_task.contains("PULL_PUSH_BULK")) {
                        code_task = code_task + "_GHANA";
                    }
                    // A non-numeric id throws and ends the parse; the catch below reports it, and
                    // the tasks parsed so far are still returned.
                    Task task = new Task(Integer.parseInt(Igicu.getTagValue("ID_TASK_REQUEST", xml)),
                            code_task,
                            Igicu.getTagValue("SDC_ID", xml), Igicu.getTagValue("REPETION", xml),
                            Igicu.getTagValue("INFO_1", xml), Igicu.getTagValue("INFO_2", xml), Igicu.getTagValue("CATEGORY", xml), GuiSdc.version);
                    laListe.add(task);

                    textAreaEye.append("\n " + task);
                }

            }
        } catch (Throwable t)
        {
            new errorEye(SDC_ID, "VSDC_LIVE_WRONG_FORMAT", GuiSdc.version, "Throwable" + t, valueToSend, Constants.DEV_EMAIL_ALERT);

        }
        return laListe;
    }

    /**
     * Reads the tasks saved in the given local file.
     *
     * @param fileName the file holding the tasks
     * @return the parsed tasks
     */
    public static LinkedList<Task> getOfflineTasks(String fileName)
    {
        LinkedList<Task> laListe = new LinkedList<>();
        try
        {
            System.err.println("offline Tasks... ");
            String xmlAll = dbEye.somaFile(fileName);

            // Parses the same way as getMyTasks, including the _GHANA suffix, but catches only
            // IOException and NumberFormatException; any other error reaches the caller.
            String[] spList = xmlAll.split("</TASK>");
            if (spList == null)
            {
                textAreaEye.append("\n COMMING TASKS LENGTH : 0 ");
                return laListe;
            }
            textAreaEye.append("\n COMMING TASKS LENGTH : " + spList.length);
            for (String xml : spList)
            {
                System.err.println("xml " + xml);
                if (xml != null && xml.contains("ID_TASK_REQUEST"))
                {
                    String code_task= Igicu.getTagValue("CODE_TASK", xml);
                    if (code_task != null && !code_task.contains("PULL_PUSH_BULK")) {
                        code_task = code_task + "_GHANA";
                    }
                    Task task = new Task(Integer.parseInt(Igicu.getTagValue("ID_TASK_REQUEST", xml)),
                            code_task,
                            Igicu.getTagValue("SDC_ID", xml), Igicu.getTagValue("REPETION", xml),
                            Igicu.getTagValue("INFO_1", xml), Igicu.getTagValue("INFO_2", xml), Igicu.getTagValue("CATEGORY", xml), GuiSdc.version);
                    laListe.add(task);

                    textAreaEye.append("\n " + task);
                }

            }
        } catch (IOException | NumberFormatException t)
        {
            System.err.println(">>>>>>> ERROR: " + t);
        }
        return laListe;
    }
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

            // VSDC is checked first because the VCIS starters build on mngSkmm.leVsdc.
            boolean igisubizo2 = Eye.awakeVSDC(mngSkmm,mrc,db.credentials.MAC_VCIS,sdcPort,db.sleeptimeMin,db.credentials.VSDC_ENGINE_HOST_MACHINE);
            System.out.println(mngSkmm  + " mngSkmm igisubizo2 "  + igisubizo2  + " ,db.credentials.VSDC_ENGINE_HOST_MACHINE " + db.credentials.VSDC_ENGINE_HOST_MACHINE);
            // Restart path: the old component is disposed and a new one started, and after a 3 s
            // pause the check repeats with the attempt counter raised by one.
            if(! igisubizo2){
               
              if(mngSkmm.leVsdc!=null)
                mngSkmm.leVsdc.disposeTHis(); 
              
              
                Eye.canaVsdc(ID_ENGINE, mngSkmm, db,sdcPort);
                Thread.sleep(3000);
                
                // rehuslte passes 0 as the starting counter, so the retry that arrives with
                // counter 5 gives up. It marks the task FAILED with the component name and the
                // count, and returns false.
                if(inshuro > 4){                  
                    new errorEye(db.credentials.ssn, "VSDC_ID_REQUEST_AWAKE",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
                    task.RESPONSE ="FAILED" ;
                    task.INFO_1 ="VSDC_ID_REQUEST_AWAKE" ;
                    task.INFO_2 ="FAILED "+inshuro ;                  
                    endTask(task,db);  
                    return false;
                }
                // The recursive call's result is not used; once it returns, this call continues to
                // the VCIS check with its own counter.
                Eye.isEngineUP(ID_ENGINE, mngSkmm, db,++inshuro , task, sdcPort,cisPort,cisDb,mrc,NODE);
            }
            
            boolean igisubizo = Eye.awakeVCIS(mngSkmm,db.credentials.MRC_VCIS,db.credentials.MAC_VCIS,cisPort,db.credentials.VSDC_ENGINE_HOST_MACHINE,db.sleeptimeMin);
            
            if(! igisubizo){
              if(mngSkmm.leVcis!=null)
                mngSkmm.leVcis.disposeTHis(); 
              // VSDC-mode credentials start the integration variant, which talks to the VSDC over
              // the network; other modes open the VCIS database named for this engine.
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
            // The web restart depends on the VCIS check result, not on a web probe; awakeVWEB2
            // below only reports a failed probe by email.
            if(db.credentials.VCIS_MODEL.equals("WEB")) {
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
                  // The counter is raised here and again by the post-increment, but the nested
                  // call receives only the first increase.
                  inshuro++;
                  Eye.isEngineUP(ID_ENGINE, mngSkmm, db,inshuro++ , task,sdcPort,cisPort,cisDb,mrc,NODE); 
              }
              Eye.textAreaEye.append("\n VCIS_WEB_URL: " + db.credentials.VCIS_WEB_URL);
              
              boolean web = Eye.awakeVWEB2(db.credentials.VCIS_WEB_URL, "", db.connection, db.statement);            
              if(!web)
                  new errorEye(db.credentials.ssn, "AWAKE_WEB_FAILED",GuiSdc.version,"Fail", inshuro+ "",Constants.DEV_EMAIL_ALERT);
            }
            
            Eye.textAreaEye.append("\n VCIS_MODEL: " + db.credentials.VCIS_MODEL);
             
            // Bushali setups restart the web component through canaLeWEBushido, which needs leVcis
            // to be started already.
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
            System.out.println("Throwable " +t);
            // If starting throws, the task's response is not set; an email report is sent and
            // false is returned.
            new errorEye(db.credentials.ssn, "FAIL_TO_START_ENGINE",GuiSdc.version,"Throwable HAPA " +t, task.toString(),Constants.DEV_EMAIL_ALERT);  
          return false;
        }  
        
        // On success the task holds this engine's SDC id and the counters from makeInfo1.
        task.SDC_ID = db.ssn;
        task.RESPONSE ="SUCCESS";
        task.INFO_1 ="<INFO_ZD>" + makeInfo1(db) + "</INFO_ZD>" ;
 
        return true;
    }
    
    /**
     * Builds one RECEIPT_CIS_ERROR element with receipt and error counts for the invoice, refund,
     * proforma and delivery-note tables. The POS model keeps its proformas in BON_PROFORMA instead
     * of PROFORMA.
     */
    public static  String getCisReceiptError(Statement state,Connection conne,String VCIS_MODEL){
        String invoice = receiptError("INVOICE",state,conne);
        String refund  = receiptError("REFUND",state,conne); 
        String proforma = receiptError(VCIS_MODEL.equals("POS")?"BON_PROFORMA":"PROFORMA",state,conne);
        String bl       = receiptError("BON_LIVRAISON",state,conne);
        
        return "<RECEIPT_CIS_ERROR>"+invoice+refund+proforma+bl+"</RECEIPT_CIS_ERROR>";
    }
    
    /**
     * Wraps three SDC_DB lookups for one table: total tracked receipts (INVCT), error count
     * (ERRCT) and error codes (ERRCDS), each with an empty extra condition.
     */
    static String receiptError(String TABLE,Statement stat,Connection conn){
        return "<"+TABLE+"><INVCT>"+SDC_DB.getReceiptCountTrack(TABLE,conn, stat,"")+
                    "</INVCT><ERRCT>"+SDC_DB.getReceiptCountErrTrack(TABLE,conn, stat,"")+
                    "</ERRCT><ERRCDS>"+SDC_DB.getErrorCodes(TABLE,conn, stat,"")+
                    "</ERRCDS></"+TABLE+">";
    }

    /**
     * Builds the status fragment returned with a successful engine start: the highest general
     * counter, the number of Z reports, and free physical memory in MB from freeMemory.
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
     * Builds an INFO_RECEIPT summary for the sales, refund and proforma sync tables: total rows,
     * rows in ERROR, and pending rows, meaning rows whose response is neither SUCCESS nor ERROR.
     * The amount and tax totals cover pending rows only. The three Z counters come from getCountRT
     * for N/S, N/R and P/S.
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
        // super.processWindowEvent is not called, so window listeners get no events through this
        // path and choosing No keeps the window open.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {

            int n = JOptionPane.showConfirmDialog(
                    null,
                    "EXIT ISHYIGA VSDC  ",
                    "ATTENTION",
                    JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {

                
                // Each engine's backupData gets its SSN and the day bounds from todayTime and
                // todayTimeEnd. The bushali range is 0-based, running from START_INDEX-1 to
                // GARUKIRA_INDEX-1 inclusive.
                if(db.credentials.ENGINES > 1) {
                    int i=0;
                    int garukira = db.credentials.ENGINES-1;
                    if(db.credentials.isBushali()) {
                        i =  db.credentials.START_INDEX-1;
                        garukira = db.credentials.GARUKIRA_INDEX-1;
                    }
                    for(; i<=garukira;i++) {                          
                        mngSkmmListe[i].leVsdc.backupData(mngSkmmListe[i].ssn, 
                                      mngSkmmListe[i].leVsdc.db2, 
                                      SDC_DB.todayTime(), 
                                      SDC_DB.todayTimeEnd());
                    }
                }else {
                     mngSkmmListe[0].leVsdc.backupData(mngSkmmListe[0].ssn, 
                                      mngSkmmListe[0].leVsdc.db2, 
                                      SDC_DB.todayTime(), 
                                      SDC_DB.todayTimeEnd());
                }
                
              SDC_SOFT.exiting("MELLEVEX_WINDOW_CLOSING");
            }
        }
    }
    
    

    /**
     * Starts or checks every engine through isEngineUP, which writes its outcome into the same
     * Task. With several engines, each call gets that engine's slot, its ports, its node and its
     * VCIS database name with the engine number appended (VCIS_DB plus 2 for engine 2). A single
     * engine uses the main connection and the unsuffixed name. The return value is not read, so
     * the log line is written after every call.
     */
    void rehuslte(Task task) {
        if(db.credentials.ENGINES > 1) {
            int i=1;
            int garukira = db.credentials.ENGINES;
            if(db.credentials.isBushali()) {
                i = db.credentials.START_INDEX;
                garukira = db.credentials.GARUKIRA_INDEX;
            }
            for(; i<=garukira;i++) {
                System.out.println(" engine " + i);
                // The task's SDC id is set before each call so that failure reports from
                // isEngineUP name the right engine.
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
           textAreaEye.append("\n  ENGINE " + i +" is UP \n  sdcPort " + portSeries_VSDC[i-1] + " cisPort " + portSeries_VCIS[i-1]);
            }
        }else {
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
    

    /**
     * Runs one remote task on the calling thread and returns it with RESPONSE and INFO fields
     * filled. WINDOWS tasks are chosen by CODE_TASK, and most of them loop over the engine range.
     * SYNC tasks push live receipts, using INFO_2 as the last SDC id and INFO_1 as the fetch
     * count. Any other category is reported as unclassified. Any Throwable is reported and sets
     * the response to FAILED. Several branches end the task once per engine, writing into the same
     * Task object each time.
     */
    public Task performTaskSync(Task task, dbEye db, String ssn) {

        ish_logger.Log(" task.CODE_TASK " + task.CODE_TASK, Level.INFO, className);

        // Cleared on every call, so each Z-day branch below runs once for the task it receives.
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

                        case "YEGOPULL_PUSH_BULK ":

                            // Bulk sync is skipped while Am_in_rush_hours returns true; that
                            // method explains how the hours are compared.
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
                            for (; index <= garukiraindex; index++) {

                                // The top SKMM of the engine's stack supplies the signing keys,
                                // TIN and branch for the delivery-note pull.
                                SDC_SOFT_SKMM danger = mngSkmmListe[index - 1].getSkmmPeekStack();

                                textAreaEye.append("\n START PULL_PUSH_BULK ");

                                // The manual sync result is used only for the developer-mode file;
                                // the task response comes from the delivery-note pull below.
                                LinkedList<TwaraImyobo> igisubizo = TASK_MANUAL_JOB.sync_data_manual(
                                        mngSkmmListe[index - 1], db.credentials.isVSDC(),
                                        db.credentials.SSN_ENGINES[index - 1], db.credentials.FETCH_COUNT,
                                        db.credentials.VCIS_MODEL, db.credentials.user,
                                        mngSkmmListe[index - 1].leVsdc.MY_NAME,
                                        mngSkmmListe[index - 1].leVsdc.MY_BUSINESS, danger, null,
                                        db.sleeptimeMin, db.credentials.ID_CLIENT, null, null, null);

                                // In developer mode the sync result is also written to a file
                                // named after the current epoch milliseconds.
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
                                // SSN and its delivery-note result.
                                task.RESPONSE = "SUCCESS";
                                task.SDC_ID = db.credentials.SSN_ENGINES[index - 1];
                                task.INFO_1 = res;
                                task.INFO_2 = "AMAKURU";

                                GuiSdc.console = GuiSdc.console + "\n task.INFO_1 result: " + task.INFO_1;
                                endTask(task, db);
                            }

                            textAreaEye.append("\n END PULL_PUSH_BULK ");

                            break;

                        // The task is ended before exiting so that its SUCCESS response is passed
                        // on first.
                        case "VSDC_SHUTDOWN":

                            task.RESPONSE = "SUCCESS";
                            task.INFO_1 = "SHUTING DOWN";
                            task.INFO_2 = "" + new Date().toLocaleString();
                            endTask(task, db);
                            SDC_SOFT.exiting("CMD_VSDC_SHUTDOWN");

                            break;

                        case "YEGOTIN_VALIDATOR":

                            // Uses the static dbo, which exists only after canaVcis2 has opened a
                            // VCIS database.
                            TIN_VALIDATOR.compare(db.statement2, dbo.STATEMENTDATA);

                            break;

                        case "YEGOCLEAN_BACKED_TABLES":

                            // Each table is cleaned only when it has rows; the counts and outcomes
                            // are only logged and are not put on the task.
                            int size = 0;
                            textAreaEye.append("\n CLEAN_BACKED_TABLES");

                            textAreaEye.append("\n CLEAN TRACKING_COMM start ");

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

                            // VSDC-mode setups have no local VCIS database, so the pull is
                            // skipped.
                            if (db.credentials.isVSDC()) {
                                break;
                            }

                            // i and garukira are declared in this case but belong to the whole
                            // switch block, so later cases reuse them; each later case assigns
                            // both before its loop.
                            int i = 1;
                            int garukira = db.credentials.ENGINES;
                            if (db.credentials.isBushali()) {
                                i = db.credentials.START_INDEX;
                                garukira = db.credentials.GARUKIRA_INDEX;
                            }
                            for (; i <= garukira; i++) {

                                SDC_SOFT_SKMM danger = mngSkmmListe[i - 1].getSkmmPeekStack();

                                // The VCIS pull signs with the top SKMM's keys, branch and TIN;
                                // the result becomes INFO_1 for that engine's end of task.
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
                            // With the literal shown, Autority stays MY GRA.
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

                            // A range of exactly one engine reports on this thread and ends the
                            // task here; otherwise each engine that has a client id is handed off
                            // below.
                            if (garukira == 1) {

                                for (; i <= garukira; i++) {

                                    // An empty client id skips the engine with a log line, and the
                                    // task is not ended for it.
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

                                // The Burundi pull passes the main connection where the other
                                // pulls pass SKMM keys.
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

                                // Each stock sync status in Jobs.lesSyncStock is sent in turn;
                                // reassigning ss replaces only the loop variable, not the entry in
                                // the list.
                                for (SYNC_STATUS ss : Jobs.lesSyncStock) {
                                    pushRes = "<P_S>";
                                    ss = Task_Vsdc_Rra.SEND_STOCK2(mngSkmmListe[i - 1].leVsdc.db2.stateOutgoing,
                                            mngSkmmListe[i - 1].leVsdc.db2.conn,
                                            ss, "NOT_SUCCESS", mngSkmmListe[i - 1].getSkmmPeekStack());

                                    // A null status means there is nothing to report, and the task
                                    // is not ended for it.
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

                                for (SYNC_STATUS ss : Jobs.lesSync) {

                                    pushRes = "<P_R>";
                                    try {

                                        // VSDC mode sends from the VSDC database alone; other
                                        // modes also read the VCIS data statement.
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

                                        // A failed send is shown to the user and the loop
                                        // continues; ss then still holds the list entry, and that
                                        // entry's response is what gets reported below.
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

                                // After each engine's receipts, pending error rows are sent from a
                                // separate thread; sync_Errors waits 2 s before returning.
                                sync_Errors(new SDC_DB());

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
                                sync_Errors(new SDC_DB());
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
                                    // The Burundi push takes the whole credentials object in place
                                    // of a fetch count.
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

                                if (db.credentials.ENGINES > 1) {
                                    i = 1;
                                    garukira = db.credentials.ENGINES;
                                    if (db.credentials.isBushali()) {
                                        i = db.credentials.START_INDEX;
                                        garukira = db.credentials.GARUKIRA_INDEX;
                                    }
                                    for (; i <= garukira; i++) {
                                        // checkZd walks every day not yet balanced for this
                                        // engine, and may exit the program when too many days are
                                        // unbalanced or unchecked.
                                        checkZd(task, dbListe[i - 1], mngSkmmListe[i - 1]);
                                    }
                                } else {

                                    checkZd(task, db, mngSkmmListe[0]);
                                }

                                iPushedZD = true;
                            }
                            textAreaEye.append("\n END PUSHING ZDAY TO MY GRA ");

                            break;

                        case "PUSH_RECEIPT_ZDAY_GHANA":

                            // During the hours reported by Am_in_rush_hours, no Z-day push is
                            // made.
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
                                        // checkZdGH pushes and checks each open Z day and runs the
                                        // local audits for this engine.
                                        checkZdGH(task, dbListe[i - 1], mngSkmmListe[i - 1], mngSkmmListe[i - 1].leVsdc.MY_NAME,
                                                mngSkmmListe[i - 1].leVsdc.MY_BUSINESS,
                                                mngSkmmListe[i - 1].leVsdc);
                                    }
                                } else {

                                    checkZdGH(task, db, mngSkmmListe[0], mngSkmmListe[0].leVsdc.MY_NAME,
                                            mngSkmmListe[0].leVsdc.MY_BUSINESS,
                                            mngSkmmListe[0].leVsdc);
                                }

                                iPushedZD = true;

                            }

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

                            // INFO_1 carries the DAYS list to compare; each day's CHECKSUM block
                            // is appended to the engine's result.
                            LinkedList<String> days = getDays(task.INFO_1);

                            // Zero-valued invoice and refund checksum blocks, used for balanced
                            // days and invalid dates in place of a computed checksum.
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
                                if (days.size() > 0) {
                                    for (String day : days) {
                                        System.out.println(" day to check " + day);
                                        result = doCheckVsdcVcis(result, day, mngSkmmListe[i - 1], zero, dbListe[i - 1]);
                                    }

                                } else {
                                    result = result + "<DAY>NO DAY TO CHECK</DAY>";

                                }

                                // Each engine's checksum is reported as its own end of task.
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
                            // dateChangeStock is consulted once per task, before the engine loop,
                            // so all engines of a server pull together on the changed day; other
                            // roles pull on every task.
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

                                boolean kurura = true;
                                if (db.credentials.isServer()) {
                                    kurura = false;
                                    if (pushStockServer) {
                                        kurura = true;
                                    }
                                }

                                if (kurura) {

                                    SDC_SOFT_SKMM danger = mngSkmmListe[i - 1].getSkmmPeekStack();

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
                                    i = 0;
                                    garukira = db.credentials.ENGINES;
                                    if (db.credentials.isBushali()) {
                                        i = db.credentials.START_INDEX - 1;
                                        garukira = db.credentials.GARUKIRA_INDEX - 1;
                                    }
                                    for (; i <= garukira; i++) {

                                        // The target engine is the one whose SSN matches the SSN
                                        // tag in INFO_2; the search stops at the first match.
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

                                // EXPORT runs only when both databases were found.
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

                            // The new values go to the database first; initSDCPARAMS then reloads
                            // each engine's alert and password parameters into Constants, so the
                            // engine read last sets the shared values.
                            setSdcParam(task, db);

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

                            if (db.credentials.ENGINES > 1) {
                                i = 0;
                                garukira = db.credentials.ENGINES;
                                if (db.credentials.isBushali()) {
                                    i = db.credentials.START_INDEX - 1;
                                    garukira = db.credentials.GARUKIRA_INDEX - 1;
                                }
                                for (; i <= garukira; i++) {
                                    // Each engine pulls with its own top SKMM and VSDC database;
                                    // receiveImports ends the task once per engine.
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

                            // Runs only for insurance credentials, and the push itself only when
                            // the sync_assurance_purchases parameter has turned the flag on.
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

                            // This case loops over engines 1 to ENGINES and ignores the bushali
                            // range.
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

                    // INFO_2 must hold the last SDC id and INFO_1 the fetch count, both as
                    // integers; a non-number throws, and the catch below marks the task FAILED.
                    int getLastSdc = Integer.parseInt(task.INFO_2);
                    int fetch = Integer.parseInt(task.INFO_1);

                    // SEND_RECEIPT_LIVE returns the response text itself; on SUCCESS the fetch
                    // count is logged.
                    task.RESPONSE = dbEye.SEND_RECEIPT_LIVE(getLastSdc, task.CODE_TASK, db.databaseName,
                            db.statement, db.connection, fetch, ssn);

                    if (task.RESPONSE.equals("SUCCESS")) {
                        textAreaEye.append("\n " + fetch + " TASKS PUSHED SUCCESSFULL");
                    } else {
                        textAreaEye.append("\n " + task.RESPONSE);
                    }
                    break;

                default:

                    new errorEye(ssn,
                            "VSDC_LIVE_UNCLASSFIED",
                            GuiSdc.version,
                            task.CODE_TASK,
                            "" + task,
                            Constants.DEV_EMAIL_ALERT);

                    break;

            }

        } catch (Throwable t) {

            // Any error inside a branch lands here, including an interrupt from sync_Errors. The
            // task is reported and marked FAILED, while fields set before the error keep their
            // values.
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

    /**
     * Sends insurance purchases from the engine's VSDC database, using the shared
     * Jobs.syncPurchaseInsurance status and the company branch id. A non-null status fills the
     * task with SUCCESS and the wrapped response. The task is not ended here.
     */
    private void syncVCDC_Assur(Task task, SDC_SOFT_SKMM soft, SDC_DB sdcDb, dbEye db) {
        SYNC_STATUS ss = Jobs.syncPurchaseInsurance;

        ss = Task_Vcdc_Assurance.SEND_PURCHASE_ASSURANCE(sdcDb.stateOutgoing, sdcDb.conn, ss, "NOT_SUCCESS", soft, db.credentials.ID_COMPANY_BRANCH);

        String pushRes = "<P_R>";
        if (ss != null) {
            pushRes += ss.response;
            task.RESPONSE = "SUCCESS";
            task.SDC_ID = db.credentials.ssn;
            task.INFO_1 = pushRes + "</P_R>";
            GuiSdc.console += "\n task.INFO_1 pushRes: " + task.INFO_1;
        }
    }

    /**
     * Pulls purchases from the authority into the engine's VSDC database, stamped with the current
     * time, and stores the raw reply in INFO_1. It logs the failure, the no-purchase message or
     * the received, inserted and sent counts, then ends the task.
     */
    private void receivePurchase(Task task, SDC_SOFT_SKMM soft, SDC_DB sdcDb, dbEye db) {
        String date = SDC_DB.nowTime();
        String response = Task_Rra_Vsdv.pullPurchaseRra("RECV_PURCHASE", soft, date, sdcDb);
        task.INFO_1 = response;

        // FAIL_RECV is tested first so that a failure shows the generic message; a NO PURCHASES
        // reply shows its MESSAGE tag instead.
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

    /**
     * Same flow as receivePurchase, for imported items: the reply goes into INFO_1, the outcome is
     * logged from its FAIL_RECV, NO IMPORT_ITEM or count tags, and the task is ended.
     */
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

    /**
     * Answers a parameter query by looking up the names listed in INFO_1 in the engine's SDC
     * database. It returns them in a CHECK element: full XML for known names and just the name for
     * unknown ones. With several engines, the SSN tag in INFO_1 picks the database; if nothing
     * matches, there is no connection and CHECK stays empty.
     */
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
                for (int i = 0; i < paramNames.size(); i++) {
                    String par = paramNames.get(i);
                    SDC_PARAM param = SDC_DB.getP(par, state);
                    // Unknown names are still echoed so the caller can see which ones were
                    // missing.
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
     * Exports one receipt table to CSV for a range of days, when the exportReconciliation
     * parameter is YES and nothing has been exported yet in this run. DAYFROM and DAYEND from
     * INFO_1 are widened to whole days. The VCIS supplies the lowest and highest invoice ids for
     * that range and the receipt type in INFO_2, and the matching rows of the VSDC sync table go
     * to doExportLast. The outcome text replaces INFO_1 and the task is ended.
     */
    private void EXPORT(dbEye db, Task task, SDC_DB dbVsdc, RRA_DB dbVcis) {

        // The days arrive as text in DAYFROM and DAYEND; isValidDate decides whether each is
        // usable.
        String from = Igicu.getTagValue("DAYFROM", task.INFO_1);
        String to = Igicu.getTagValue("DAYEND", task.INFO_1);

        String resMessage = "";
        boolean komeza = true;
        System.out.println(" export starting ... ");
        boolean exportAllowed = SDC_DB.getparamOne("exportReconciliation", db.connection, db.statement).equals("YES");
        //check for export exception
        if (exportAllowed && !exported) {
            // The start day gets 00:00:00 and the end day 23:59:59, so a single-day range covers
            // that whole day; an invalid date adds its message and skips the query.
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
                HashMap<String, Object> map = RraSoftIshyiga.getVcisMinMax(task.INFO_2, from, to, db.credentials.VCIS_MODEL, dbVcis);
                System.out.println(" map.min " + map.get("MIN"));
                System.out.println(" map.max " + map.get("MAX"));

                // REFUND reads SYNC_RECEIPT_REFUND; any other type reads SYNC_RECEIPT.
                String tbl = "SYNC_RECEIPT";
                if (task.INFO_2.equals("REFUND")) {
                    tbl = "SYNC_RECEIPT_REFUND";
                }
                // The id bounds are inserted as text, so the query uses whatever getVcisMinMax
                // returned for MIN and MAX.
                String external_data = " where id_invoice>=" + map.get("MIN") + " and "
                    + "id_invoice<=" + map.get("MAX") + " ";

                String sql = "select  * from   SDC." + tbl + "   " + external_data + " ";
                System.out.println(sql);
                LinkedList<RRA_RECORD> receiptRecords = dbVsdc.getRecsmall(sql);
                if (receiptRecords.size() > 0) {

                    // doExportLast returns a boolean, so the message gets true or false here.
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
     * Writes the receipts to RECEIPT_<table>_<today without dashes>.csv in the export folder, with
     * a header row and one line per record from toStringExpCsv. It then emails the file to the
     * taxpayer and supporter addresses and sets exported. Only a file that cannot be created is
     * caught; that case is logged and returns false. A second export with the same table on the
     * same day writes to the same file name.
     */
    private boolean doExportLast(String ssn, String period, String table, LinkedList<RRA_RECORD> receiptRecords) {

        String dirName = Constants.SDC_EXPORT_DIR;
        GuiSdc.makeFolder(dirName);
        PrintWriter pw = null;
        try {
            String fileName = dirName + "/RECEIPT_" + table + "_" + SDC_DB.todaySingle().replaceAll("-", "") + ".csv";
            pw = new PrintWriter(new File(fileName));
            StringBuilder builder = new StringBuilder();

            builder.append("INVOICEID" + "," + "RECEIVED_TIME" + ",SYNCED_TIME,SYNCED_RESPONSE\n");

            for (int i = 0; i < receiptRecords.size(); i++) {
                builder.append(receiptRecords.get(i).toStringExpCsv());
            }
            pw.write(builder.toString());
            pw.close();
            System.out.println("done!!!!");
            // The email outcome is only logged; exported is set and true returned either way.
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

    /**
     * Applies the parameters listed in INFO_1 to the engine's SDC database and replaces INFO_1
     * with one PARAMETER result per entry. An existing parameter is updated only when the incoming
     * WRITABLE is YES; a missing one is inserted. Example: an existing name with WRITABLE NO
     * yields OVERWRITE PARAM NOT ALLOWED, and a new name yields INSERT PARAM SUCCESS or INSERT
     * PARAM FAILED. The task is ended once, at the end.
     */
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
                        // A parameter counts as existing when getparamOne returns non-empty text,
                        // so a stored empty value is treated as missing and inserted again.
                        exist = !SDC_DB.getparamOne(par.NAME, conn, state).equals("");
                        System.out.println("PARAM " + par.NAME + " ~ " + exist);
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
                // This outcome check runs for every entry. Placeholder and null entries have exist
                // and inserted both false, so INSERT PARAM FAILED follows their earlier message.
                if (exist) {
                    if (updated) {
                        result += "UPDATE PARAM SUCCESS";
                    } else {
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
                // WRITABLE echoes the incoming value, or NO for placeholder and null entries.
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

    /**
     * Splits the text on PARAMETER opening tags and takes the NAME of each piece after the first;
     * the first piece is whatever came before the first tag. Empty or null names are dropped.
     * Example: two PARAMETER blocks naming a and b give [a, b].
     */
    private LinkedList<String> getParamNames(String namesXML) {

        LinkedList<String> params = new LinkedList<String>();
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

    /**
     * Parses each PARAMETER block into an SDC_PARAM with name, description, format, value and
     * writable flag. A block missing any of the five gets a NO PARAMETER TO SET placeholder
     * instead, so the result keeps one entry per block and setSdcParam can report the position of
     * each bad one.
     */
    private LinkedList<SDC_PARAM> getParams(String liveParam) {
        LinkedList<SDC_PARAM> parameters = new LinkedList<SDC_PARAM>();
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

    /**
     * Asks the authority whether a day's Z report balances. The stored Z report for the day,
     * selected by CURRENTDATE, is sent first through SEND_DATA_ZD. Unless that status reports
     * proforma-only data, a CHECK_ZREPORT request follows and its reply becomes the status
     * response; a proforma-only day is treated as BALANCED without asking. A failed request is
     * recorded as a tracking task, and the response becomes a fixed error message.
     */
    public static SYNC_STATUS recheckZD(String time, Statement stato, Connection conn, SDC_SOFT_SKMM soft) {

        String xmlPusho = "\t<row>"
            + "\t\t<actionCd>ACT</actionCd>"
            + "\t\t<chkDt>" + time.replaceAll("-", "") + "</chkDt>"
            + "\t</row>";
        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssnn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
        // makeRequest2 wraps the row with the SKMM's user, TIN, SDC id and branch.
        xmlPusho = SYNC_DATA_INJECTION.makeRequest2("CHECK_ZREPORT", xmlPusho, user, tin, ssnn, branch);
        String PK = "CURRENTDATE";

        SYNC_STATUS zd = new SYNC_STATUS("SYNC_ZREPORT", "SEND_ZREPORT", "Z REPORT");
        zd.sqlData = "  " + PK + " = '" + time + "'";

        zd = Task_Vsdc_Rra.SEND_DATA_ZD(stato, conn, zd, soft);
        if (!zd.isProformaOnly()) {
            try {
                zd.response = CommRRA.koherezaEBMZD(GuiSdc.ipRra, xmlPusho, soft, conn);
                ish_logger.Log("koherezaEBMZD <br>time: "
                    + time + "<br>" + Constants.clearXML(zd.response), Level.INFO, className);

            } catch (Throwable ex) {
                // The tracking task records the table, the CHECK_ZREPORT service and a sent count
                // of 0, with the request and the error in INFO_2.
                Task task = CommRRA.getRRA_COMM_TRACK(soft.ssnSkmm,
                    CommRRA.getToSendRRA_INFO_1(zd.TABLE,
                        "CHECK_ZREPORT", 1), "");
                task.INFO_1 += CommRRA.getSentCount(0);

                task.INFO_2 = CommRRA.getSentRRA(xmlPusho, "" + ex);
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

    /**
     * Ghana variant of recheckZD. It pushes the day's Z report with a header carrying branch,
     * date, user, TIN, taxpayer name, SDC id and business. Unless the status reports proforma-only
     * data, it then asks for the balance of that single day (start and end both equal the day) and
     * stores the reply as the response. A failed balance request is only printed, so the response
     * keeps whatever the push left. The developer flag adds a dialog at each step.
     */
    public static SYNC_STATUS recheckZDGH(String time, Statement stato, Connection conn,
        SDC_SOFT_SKMM soft, String name, String BUSINESS, String ID_CLIENT) {

        String user = soft.user;
        String tin = soft.tinSkmm;
        String ssnn = soft.ssnSkmm;
        String branch = soft.BRANCHCODE;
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
     * Appends one CHECKSUM block for a day to the given result. An invalid date gets NOT FOUND and
     * the zero blocks. A BALANCED day gets its status, the day and the zero blocks. Any other
     * status, including no stored status, gets the VSDC/VCIS receipt checksum computed for that
     * day.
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
            // A missing stored status is reported as NOT FOUND; the checksum is still computed,
            // because the status is not BALANCED.
            if (zdStatus.equals("")) {
                result += "<ZD_STATUS>NOT FOUND</ZD_STATUS>";
            } else {
                result += "<ZD_STATUS>" + zdStatus + "</ZD_STATUS>";
                if (zdStatus.equals("BALANCED")) {
                    result += "<DAY>" + day + "</DAY>" + zero;
                }
            }

            if (!zdStatus.equals("BALANCED")) {
                result += "<DAY>" + day + "</DAY>" + RraSoftIshyiga.vsdc_vcis_receipt_checksum(day,
                    mngSkmm.leVcis.db.STATEMENT, mngSkmm.leVcis.db.connBcp, mngSkmm.leVsdc.db2.stateOutgoing,
                    mngSkmm.leVsdc.db2.conn, mngSkmm.leVcis.getSDC_Port(), db.credentials.VCIS_MODEL, mngSkmm.leVcis.textArea);
            }
        } else {
            result += "<ZD_STATUS>NOT FOUND</ZD_STATUS><DAY>INVALID DATE " + day + "</DAY>" + zero;
        }
        return result += "</CHECKSUM>";
    }
    /**
     * Reads the DAYS element of the task text and returns the value of each DAY tag in it, in
     * order. The text is cut at each closing DAY tag; a piece whose tag extraction throws
     * IndexOutOfBoundsException is skipped with a message.
     */
    private LinkedList<String> getDays(String xml) {
        LinkedList<String> days = new LinkedList<>();
        System.out.println("xmmmmml " + xml);
        String dds = Igicu.getTagValue("DAYS", xml);
        System.out.println("dds " + dds);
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

    /**
     * Walks the Z-report days stored as not balanced and asks the authority about each one. For
     * each day the task is ended with SUCCESS/BALANCED, or with NOT_SUCCESS and a status from
     * getZDSTATUS; unbalanced days are re-pushed outside VSDC mode and emailed. The stored status
     * is then updated and the next open day fetched. A failed update is emailed and ends the walk,
     * so the same day is not retried forever. If any day was visited, a summary is sent, and more
     * than 12 unbalanced or unperformed days closes the program.
     */
    public static void checkZd(Task task, dbEye db, ManageSkmm mngSkmm) {

        task.SDC_ID = db.ssn;
        String ssn = db.ssn;
        SYNC_STATUS zd = null;
        GuiSdc.console = GuiSdc.console + "\n CHECK Z REPORT" + task.INFO_1;
        // FETCH from INFO_1 is passed on to the unbalanced re-push.
        int fetch = Igicu.getTagValueInteger("FETCH", task.INFO_1);
        ish_logger.Log("checkZd START " + fetch, Level.INFO, className);

        boolean changeZD = false;

        String zdCurrentime = Manage_unballanced.getNextDateNotballanced(db.statement2);
        while (zdCurrentime != null) {
            ish_logger.Log(" zdCurrentime " + zdCurrentime, Level.INFO, className);
            changeZD = true;
            zd = recheckZD(zdCurrentime, mngSkmm.leVsdc.db2.stateReport, mngSkmm.leVsdc.db2.connBcp, mngSkmm.getSkmmPeekStack());
            // MISSING DAILY ZREPORT is tested before UNBALANCED, the same order as in getZDSTATUS.
            if ((zd.response != null && zd.response.toUpperCase().contains("MISSING DAILY ZREPORT"))) {
                task.RESPONSE = "NOT_SUCCESS";
                task.INFO_1 = getZDSTATUS(zd.response);
            } else if ((zd.response != null && zd.response.toUpperCase().contains("UNBALANCED"))) {
                if (!db.credentials.isVSDC()) {
                    new Manage_unballanced(zd.response).repushUnbalanced(zdCurrentime, fetch, mngSkmm);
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
            // The day's result is ended before the second check, so a later status reaches only
            // the stored state, not this report.
            endTask(task, db);
            // ask the authority once more when the day was not reported as balanced
            if (zd.response != null && !zd.response.contains("Invalid Token") && !zd.response.contains("BALANCED")) {
                zd = recheckZD(zdCurrentime, mngSkmm.leVsdc.db2.stateReport, mngSkmm.leVsdc.db2.connBcp, mngSkmm.getSkmmPeekStack());
                if (zd.response != null) {
                    task.INFO_1 = getZDSTATUS(zd.response);

                }
            }

            // updateZD returns true when the stored status was written; only then is the next open
            // day read.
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
        if (changeZD) {

            task.RESPONSE = "REPORT_ZD";
            int UNBALANCED = Manage_unballanced.countZD("UNBALANCED", db.statement2);
            int NOT_PERFORMED = Manage_unballanced.countZD("NOT_PERFORMED", db.statement2);

            LinkedList<String> states = Manage_unballanced.getZdStates(db.statement2);

            String DAYS;
            String ZDAYSTATE = "<ZDAYSTATE>";
            System.out.println("states.size() " + states.size());
            if (states.size() > 0) {
                // Balanced days are left out of the ZDAYSTATE list; every other state lists its
                // days.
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

            int max = 12;
            // Example: 8 unbalanced and 5 unperformed days make 13, which is above 12, so the user
            // is told, an email is sent and the program exits.
            if ((UNBALANCED + NOT_PERFORMED) > max) {
                String message = +UNBALANCED + " UNBALANCED \n" + NOT_PERFORMED + " NOT_PERFORMED \n CLOSING DUE TO UNBALANCED ZDREPORT >  " + max;

                JOptionPane.showMessageDialog(null, message, " NO MORE ACCEPTED ", JOptionPane.ERROR_MESSAGE);
                String subject = "VSDC UNBALANCED CLOSING: " + task.SDC_ID + " ";
                errorEye.sendEmailDirect(CommRRA.algo_email_alert, subject, message, task.SDC_ID);
                SDC_SOFT.exiting("CHECKZ_CLOSING");
            }

        }
        ish_logger.Log("checkZd END", Level.INFO, className);


    }

    /**
     * Ghana variant of checkZd. Each open day is pushed and checked through recheckZDGH, its
     * status is stored, and the local invoice and refund audits run. A null reply marks the day
     * NOT_PERFORMED and, after storing it, stops the walk, so later days wait for the next task.
     * The summary is built as in checkZd; the literal comparison then shows the ERROR_FORMATING
     * dialog with the counts instead of closing. Outside developer mode, unbalanced days are
     * re-pushed and pending accounting errors are sent at the end.
     */
    public static void checkZdGH(Task task, dbEye db, ManageSkmm mngSkmm, String name, String BUSINESS, GuiSdc leVcis) {

        task.SDC_ID = db.ssn;
        String ssn = db.ssn;
        SYNC_STATUS zd = null;
        GuiSdc.console = GuiSdc.console + "\n CHECK Z REPORT" + task.INFO_1;
        int fetch = Igicu.getTagValueInteger("FETCH", task.INFO_1);
        ish_logger.Log("checkZdGH START " + fetch, Level.INFO, className);

        boolean changeZD = false;

        String zdCurrentime = "";
        // getNextDateNotballanced is queried up to three times here; an empty result is treated
        // like null and skips the loop.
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
            if (zd.response != null) {
                System.out.println("PROOFFF1::::::::::" + zd.response);
                task.INFO_1 = getZDSTATUS(zd.response);
            } else {
                task.INFO_1 = "NOT_PERFORMED";
                ish_logger.Log("NO COMMUNICATION WITH AUTHORITY CHECK INTERNET  " + zdCurrentime
                        + " FAILED TO CHECK FOR ZD_ STATUS", Level.INFO, className);
            }

            boolean eroor = Manage_unballanced.updateZD(zdCurrentime, task.INFO_1, db.statement2);

            // The audit windows start at the highest stored receipt number: invoices cover the
            // next 10000 numbers and refunds the next 1000, so a start of 5230 gives 5230 to 15230
            // for invoices. A start of zero skips that audit.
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
            // The day's own invoices are also audited on every pass.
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
        if (!DevelloperMode.developperMode) {
            Manage_unballanced.Repush_Unbalanced_GH(db.statement2);
            RraSoftIshyiga.send_comptabiliser_Error(null, db.credentials.user, "SDJUNSHDSD");
        }
        ish_logger.Log("checkZd END", Level.INFO, className);

    }

    /**
     * Splits the Inv element of the reply on commas and returns the parts in order; "a,b,,c" gives
     * a, b, an empty string and c.
     */
    public static LinkedList<String> getSettingsimyobo(String imyobo_response) {

        LinkedList<String> param = new LinkedList<>();        

        String imyobo_data = Igicu.getTagValue("Inv",         imyobo_response);

        String[] str = imyobo_data.split(",");
        System.out.println(imyobo_data + " " + param.size());
        for (String s : str) {
            param.add(s);
            System.out.println(s + " " + param.size());
        }

        return param;
    }

    /**
     * Runs the caller's query and returns the first two columns of each row as a pair of strings.
     * A SQL error is printed and an empty array is returned.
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

    /**
     * For each row of the caller's query, read as (external id, N id), marks the external id in
     * ArrayBC_INVO when ArrayBC_RRN already has the N id marked. Both arrays are indexed directly
     * by these ids, so each must be longer than the largest id returned. A SQL error is printed
     * and stops the scan.
     */
    public static void getReceipt_invoice(Statement st, boolean[] ArrayBC_RRN, boolean[] ArrayBC_INVO, String sql) {
        try {
            System.out.println("Query to fetch" + sql);
            ResultSet outresult = st.executeQuery(sql);
            while (outresult.next()) {
                int ID_EXTERNAL = outresult.getInt(1);
                int ID_N = outresult.getInt(2);
                if (ArrayBC_RRN[ID_N]) {
                    ArrayBC_INVO[ID_EXTERNAL] = true;

                }

            }
        } catch (SQLException ex) {
            System.out.println("Failed to get invoice list" + ex);
        }
    }

    /**
     * Maps an authority reply to a stored Z-day status by the first phrase that matches. The first
     * three tests ignore case; Throwable, Invalid Token and MISSING ZD REPORT must match exactly.
     * Anything else counts as BALANCED, so an empty reply gives BALANCED. Example: a reply
     * containing "unbalanced" gives UNBALANCED, and one containing "Invalid Token" gives
     * NOT_PERFORMED.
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
     * Sends an ID_REQUEST_AWAKE ping to the VCIS at ip:port and reports whether it answered with
     * status true; no reply returns false, so the caller restarts the VCIS. A SKMM_MIN_DECISION of
     * false makes it switch the VSDC to the next SKMM taken from the manager's queue and ping once
     * more; a second false is emailed. A wrong-message reply is shown and emailed but does not
     * stop the check.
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
            if (SKMM_MIN_DECISION.equals("false")) {
                if (!mngSkmm.queisEmpty() && mngSkmm.leVsdc != null) {
                    // switch to the next queued SKMM and ask again
                    mngSkmm.leVsdc.soft.setSkmmSkmmSwitch(mngSkmm.getSkmm());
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
            // Rehustle_Response decides the final status from the reply and the last decision
            // value.
            Rehustle_Response response = new Rehustle_Response("", data, SKMM_MIN_DECISION);

            return response.status.equals("true");
        }
    }

    /**
     * Calls the web address and returns true when Rehustle_Response reads a true status from the
     * reply's SKMM_MIN_DECISION; any exception is logged and gives false.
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

    /**
     * Calls the web address with the engine's connection and statement, logs the reply, and
     * returns true unless the reply contains ERROR; an exception is logged and gives false.
     */
    public static boolean awakeVWEB2(String url, String toSend, Connection conne, Statement state) {
        try {

            String data = CommVCIS.koherezaBISANZWEWeb(url, "", conne, state);

            System.err.println("DATA WEB INV COUNT " + data);
            textAreaEye.append("\n DATA WEB INV COUNT : " + data);

            return !data.contains("ERROR");

        } catch (Exception ex) {
            Logger.getLogger(Eye.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }
    /**
     * Sends an ID_REQUEST_AWAKE ping to the VSDC at ipVsdc:port with the engine's TIN, SSN, MRC
     * and MAC; no reply returns false. A DEVICE NOT ALLOWED reply offers registration: an
     * authorised user gets an RRA_DEVICE window and false is returned so the caller restarts,
     * otherwise the program exits with status 1. A false SKMM_MIN_DECISION switches to the SKMM on
     * top of the stack and pings once more. A true status returns true; anything else is emailed
     * and returns false.
     */
    public static boolean awakeVSDC(ManageSkmm mngSkmm, String MRC, String MAC, int port, int sleepTIme, String ipVsdc) {
        // <editor-fold defaultstate="collapsed" desc="code">                
        String toSend, SKMM_MIN_DECISION, data;
        toSend = " <ID_REQUEST_AWAKE> "
                + "<ORIGINE>EAGLE</ORIGINE> "
                + "<SLEEPTIME>" + sleepTIme + "</SLEEPTIME> "
                + "<AMOUNT>0</AMOUNT> "
                + "</ID_REQUEST_AWAKE> ";

        System.out.println(ipVsdc + " mngSkmm cisDb gucana " + mngSkmm.tin2);

        data = Rehustle_Response.sendRequestVSDC_Iport2(mngSkmm.tin2, mngSkmm.ssn, MRC, MAC, "ID_REQUEST_AWAKE", toSend, port, ipVsdc);

        if (data == null) {
            return false;
        }

        if (data.contains("DEVICE NOT ALLOWED")) {
            int choix = JOptionPane.showConfirmDialog(null, data + "\n\nDO YOU WANT TO REGISTER IT", "ERROR", JOptionPane.YES_NO_OPTION);
            if (choix == 0) {
                if (mngSkmm.leVsdc.areYouAuthorize()) {
                    new RRA_DEVICE(mngSkmm.leVsdc.db2, "");
                } else {
                    JOptionPane.showMessageDialog(null, "NOT AUTHORIZED\nEXITING", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(1);
                }
            } else {
                JOptionPane.showMessageDialog(null, "EXITING ISHYIGA VSDC", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                System.exit(1);
            }
            return false;
        }

        if (data.contains("DEVICE NOT ALLOWED")) {
            int choix = JOptionPane.showConfirmDialog(null, data + "\n\nDO YOU WANT TO REGISTER IT", "ERROR", JOptionPane.YES_NO_OPTION);
            if (choix == 0) {
                if (mngSkmm.leVsdc.areYouAuthorize()) {
                    new RRA_DEVICE(mngSkmm.leVsdc.db2, "");
                } else {
                    JOptionPane.showMessageDialog(null, "NOT AUTHORIZED\nEXITING", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(1);
                }
            } else {
                JOptionPane.showMessageDialog(null, "EXITING ISHYIGA VSDC", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                System.exit(1);
            }
            return false;
        }

        SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);

        System.out.println("SKMM_MIN_DECISION data " + SKMM_MIN_DECISION);

        textAreaEye.append("\n SKMM_MIN_DECISION 1: " + SKMM_MIN_DECISION);

        // The retry needs a non-empty queue and an existing VSDC component to switch; otherwise
        // the first decision stands.
        if (SKMM_MIN_DECISION.equals("false") && !mngSkmm.queisEmpty() && mngSkmm.leVsdc != null) {

            // Unlike awakeVCIS, which takes the next SKMM from the queue, this uses the one on top
            // of the stack.
            mngSkmm.leVsdc.soft.setSkmmSkmmSwitch(mngSkmm.getSkmmPeekStack());

            data = Rehustle_Response.sendRequestVSDC_Iport2(mngSkmm.tin2, mngSkmm.ssn, MRC, MAC, "ID_REQUEST_AWAKE", toSend, port, ipVsdc);

            SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);

            textAreaEye.append("\n SKMM_MIN_DECISION 2: " + SKMM_MIN_DECISION);

            if (SKMM_MIN_DECISION.equals("false")) {
                new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data, Constants.DEV_EMAIL_ALERT);
                new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data, "alert.contact@mail.example");
            }
        }

        Rehustle_Response response = new Rehustle_Response("", data, SKMM_MIN_DECISION);

        if (response.status.equals("true")) {
            return true;
        }

        new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE", response.data, Constants.DEV_EMAIL_ALERT);
        return false;
        // </editor-fold>
    }

    public static void endTask(Task task, dbEye db) {
    }

    /**
     * Builds the task's XML response wrapped in closing header and request tags, and prints it.
     */
    private void endTaskBackup(Task task, dbEye db) {
        // <editor-fold defaultstate="collapsed" desc="code">     
        String valueToSend = "</header>" + task.makeXmlResponse() + "</request> ";

        System.out.println("melleVex.Eye.endTask()" + valueToSend);

        if ("YEGO".equals("")) {

            String res = CommISHYIGA.KoherezaKuIgicu(db.databaseName, "BACKUP_SEND_TASK_PERFORMANCE", valueToSend);

            System.out.println("res  " + res);
        }
        System.out.println("endTaskBackup  ");
        // </editor-fold>
    }

    /**
     * Opens the engine's VCIS database into the static dbo and starts the VCIS component on it,
     * linked to the engine's VSDC database, ports, node and address. mngSkmm.leVsdc must already
     * exist, because its db2 is passed in. On success the controller button turns dark grey; any
     * failure is shown in a dialog and leaves leVcis as it was.
     */
    public static void canaVcis2(ManageSkmm mngSkmm, credentiasEye vcis, String dbName, int portCis, int portSDC, String mrc, int NODE, String IP) {
        // <editor-fold defaultstate="collapsed" desc="code">

        try {
            textAreaEye.append("\n VCIS STARTING");
            // dbo is shared, so each call replaces the database that the TIN validator task uses.
            dbo = new RRA_DB(vcis.server, dbName, vcis.ssn, vcis.tin, vcis.vcisPwdKey);
            mngSkmm.leVcis = new RraSoftIshyiga(dbo, mngSkmm.leVsdc.db2, "hello", vcis.VCIS_MODEL, portCis, portSDC, NODE, IP, vcis.tin, vcis.MRC_VCIS, vcis.MAC_VCIS, vcis.MAC);

            if ("_GHANA".equals("")) {
                CONTROLLER.setBackground(Color.GREEN);
            } else {
                CONTROLLER.setBackground(Color.DARK_GRAY);
            }

            textAreaEye.append("\n VCIS STARTED " + dbName + "  " + vcis.VCIS_MODEL);

        } catch (Throwable te) {
            JOptionPane.showMessageDialog(null, " canaVcisIntegration failed " + te);
        }
        // </editor-fold>
    }

    /**
     * Starts the network variant of the VCIS component for VSDC-mode setups, then attaches the
     * VCIS_DB database to it. On success the controller button turns dark grey and the socket
     * address is logged; failures are shown in a dialog.
     */
    public static void canaVcisIntegration(credentiasEye vcis, ManageSkmm mngSkmm, int portCIS, int portSDC, int NODE, String IPVSDC) {
        // <editor-fold defaultstate="collapsed" desc="code">

        try {
            textAreaEye.append("\n API STARTING");

            // Unlike canaVcis2, this variant needs no VSDC database: it works through the given
            // VSDC address and ports, on the cash side's database VCIS_DB.
            mngSkmm.leVcis = new RraSoftIshyiga("hello", vcis.VCIS_MODEL, IPVSDC, vcis.tin, vcis.MRC_VCIS, vcis.MAC_VCIS, vcis.MAC, portCIS, portSDC, NODE);
            mngSkmm.leVcis.db = new RRA_DB(vcis.server, vcis.VCIS_DB, vcis.ssn, vcis.tin, vcis.vcisPwdKey);

            if ("_GHANA".equals("")) {
                CONTROLLER.setBackground(Color.GREEN);
            } else {
                CONTROLLER.setBackground(Color.DARK_GRAY);
            }

            textAreaEye.append("\n API STARTED");

            textAreaEye.append("\n SOCKET OPEN ON " + vcis.server + ":" + mngSkmm.leVcis.getSDC_Port());

        } catch (Throwable te) {
            JOptionPane.showMessageDialog(null, " canaVcisIntegration failed " + te);
        }
        // </editor-fold>
    }

    /**
     * Only checks the engine's existing web component: a null leWeb shows a start-failure dialog,
     * otherwise a started line is logged. It does not create the component.
     */
    public static void canaLeWEB(ManageSkmm mngSkmm, dbEye db, int port) {
        try {
            textAreaEye.append("\n LE WEB STARTING");

            if (mngSkmm.leWeb == null) {
                JOptionPane.showMessageDialog(null, "VCIS START FAILED, CHECK\n\n#VCIS_START_GLOBAL_ACCOUNT\n#ISAHA", "", JOptionPane.ERROR_MESSAGE);
            } else {
                textAreaEye.append("\n LE WEB STARTED");
            }
        } catch (Throwable te) {
            System.out.println(".doInBackground()" + te);
        }
    }

    /**
     * Starts the bushali web component and stores it in mngSkmm.leWeb, using the engine's VCIS
     * database name, port and node and the web database settings from the credentials; leVcis must
     * already be set. A null result shows a start-failure dialog; otherwise the VCIS button is
     * labelled with the given index and coloured yellow. Any exception is printed.
     */
    public static void canaLeWEBushido(ManageSkmm mngSkmm, dbEye db, int index) {

        try {
            textAreaEye.append("\n LE WEB STARTING");

            boolean ndiMysql = false;

            // A host containing a dot, or LOCALHOST in any case, selects MySQL for the web
            // database; a null host or any other host leaves the flag false.
            if (db.credentials.webDbHost != null && (db.credentials.webDbHost.contains(".") || db.credentials.webDbHost.toUpperCase().contains("LOCALHOST"))) {
                ndiMysql = true;
            }

            mngSkmm.leWeb = EagleAutoStartMain.startMainBushali(db.credentials.VCIS_USER_ID, db.credentials.VCIS_USER_PWD, db.credentials.server, mngSkmm.leVcis.db.dataBase, "", "", db.credentials.VCIS_MODEL, mngSkmm.leVcis.PORT_CIS(), ndiMysql, db.credentials.webDbName, db.credentials.webDbUser, db.credentials.webDbPwd, db.credentials.webDbHost, mngSkmm.leVcis.NODE(), DevelloperMode.setVisibleON, db.credentials.ENGINES);

            if (mngSkmm.leWeb == null) {
                JOptionPane.showMessageDialog(null, "VCIS START FAILED, CHECK\n\n#VCIS_START_GLOBAL_ACCOUNT\n#ISAHA", "", JOptionPane.ERROR_MESSAGE);
            } else {

                if ("_GHANA".equals("")) {
                    VCIS.setText("VCIS (" + index + ")");
                    VCIS.setBackground(Color.ORANGE);
                } else {
                    VCIS.setText("VCIS (" + index + ")");
                    VCIS.setBackground(Color.YELLOW);
                }
                textAreaEye.append("\n LE WEB STARTED");
            }
        } catch (Throwable te) {
            System.out.println(".doInBackground()" + te);
        }
    }

    /**
     * Returns free physical memory in MB from the platform's OS bean, found by reflection. Public
     * getters are invoked in declaration order until getFreePhysicalMemorySize is reached, and its
     * byte value is divided by 1048576, so 8589934592 bytes gives 8192. If that getter is absent
     * the result is an empty string; any error, such as unparsable text, gives ERROR HAPPENED.
     */
    static String freeMemory() {
        String value = "";
        try {
            OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();

            for (Method method : operatingSystemMXBean.getClass().getDeclaredMethods()) {
                // setAccessible is needed because the bean's implementing class may not be public,
                // in which case invoke fails even on its public methods.
                method.setAccessible(true);
                if (method.getName().startsWith("get")
                        && Modifier.isPublic(method.getModifiers())) {

                    try {
                        value = "" + method.invoke(operatingSystemMXBean);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        value = e.toString();
                    }
                    if (method.getName().equals("getFreePhysicalMemorySize")) {
                        return "" + Long.parseLong("" + value) / (1024 * 1024);
                    }

                }
            }
        } catch (Throwable e) {
            return "ERROR HAPPENED";
        }

        return "";
    }

    /**
     * Reports, as XML fragments, free and total physical RAM in MB, the free percentage, the JVM
     * heap in MB, a decision and the VSDC version. Both sizes come from the OS bean's getters
     * through reflection; the total starts at 1 so the division stays defined if its getter is
     * missing. Example: 400 MB free of 8192 MB gives 4%; with a 256 MB heap, 4 is below 5 and 256
     * is below 400, so the decision is PHYSICAL_MEMORY_NOT_ENOUGH.
     */
    public static String printUsage2() {
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        String value = "";
        long getTotalPhysicalMemorySize = 1l, getFreePhysicalMemorySize = 0;
        for (Method method : operatingSystemMXBean.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            if (method.getName().startsWith("get")
                    && Modifier.isPublic(method.getModifiers())) {

                try {
                    value = "" + method.invoke(operatingSystemMXBean);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    value = e.toString();
                }
                if (method.getName().equals("getFreePhysicalMemorySize")) {
                    getFreePhysicalMemorySize = Long.parseLong("" + value);
                }
                if (method.getName().equals("getTotalPhysicalMemorySize")) {
                    getTotalPhysicalMemorySize = Long.parseLong("" + value);
                }

            }
        }
        double free, totalMemorie;
        int percentage, heapSize;

        // The divisor converts bytes to megabytes.
        double bytesToMegaBytes = 1024 * 1024;
        free = (double) getFreePhysicalMemorySize / bytesToMegaBytes;
        totalMemorie = (double) getTotalPhysicalMemorySize / bytesToMegaBytes;

        // The integer cast truncates, so 4.88% becomes 4.
        percentage = (int) ((free / totalMemorie) * 100);
        heapSize = (int) ((Runtime.getRuntime().totalMemory() / bytesToMegaBytes));

        String decision = "SUCCESS";

        if (percentage < 5 && heapSize < free) {
            decision = "PHYSICAL_MEMORY_NOT_ENOUGH";
        }

        final String response = "<FREE_RAM>" + (int) free + "</FREE_RAM>"
                + "<TOTAL_RAM>" + (int) totalMemorie + "</TOTAL_RAM>"
                + "<FREE_PERCENTAGE>" + percentage + "</FREE_PERCENTAGE>"
                + "<HEAP_SIZE>" + heapSize + "</HEAP_SIZE>"
                + "<DECISION>" + decision + "</DECISION>"
                + "<VSDC_VERSION>" + GuiSdc.version + "</VSDC_VERSION>";

        return response;
    }

    /**
     * Schedules periodic zip backups of the engine database folder and makes one zip of the SDC
     * data folder. The log file supplies the repeat minutes (index 9, or 180 when null), the
     * database parent folder (index 4) and the target folder (index 5). The first database zip
     * runs one minute after scheduling and then every repeat interval; each run zips the folder
     * and emails the task to the backupEmailAlert address. Without both paths, the failure is
     * recorded and emailed.
     */
    private void backup() {
        System.err.println("backing up");

        long repeatMinute;
        dbToBcp = db.credentials.databaseName;
        repeatMinute = dbEye.logFile.get(9) != null ? Long.parseLong(dbEye.logFile.get(9)) : 180;
        taskBackup = new Task(1, "VSDC_BACKUP", db.credentials.ssn, repeatMinute + "", db.credentials.databaseName, dbEye.logFile.get(5), "WINDOWS", GuiSdc.version);

        if (dbEye.logFile.get(4) != null && dbEye.logFile.get(5) != null) {
            dbPath = dbEye.logFile.get(4) + "\\" + dbToBcp;
            // The zip name carries the day on which backup ran, so every scheduled run in this
            // process writes to the same file.
            dropBoxPath = dbEye.logFile.get(5) + "\\" + dbToBcp + todayDate() + "auto.zip";

            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            Runnable periodicTask;

            periodicTask = () -> {

                // A fresh task for each run gives every run its own response and INFO_2 counts.
                taskBackup = new Task(1, "VSDC_BACKUP", db.credentials.ssn, repeatMinute + "", db.credentials.databaseName, dbEye.logFile.get(5), "WINDOWS", GuiSdc.version);
                // countFilesDb must be zero before zipDirectory counts, because populateFilesList
                // adds to it.
                countFilesDb = 0;
                countBcp++;
                textAreaEye.append("\n " + countBcp + ". BACKUP STARTING");                
                zipDirectory(new File(dbPath), dropBoxPath, taskBackup, "DATABASE");

                textAreaEye.append("\n " + countBcp + ". BACKUP STARTED");
                textAreaEye.append("\n BACKUP REPEAT " + repeatMinute + " Min");

                endTask(taskBackup, db);
                String subject = "VSDC EAGLE EYE BACKUP: " + taskBackup.SDC_ID + " ";
                errorEye.sendEmailDirect(SDC_DB.getparamOne("backupEmailAlert", db.connection, db.statement), subject, taskBackup.toString2(), taskBackup.SDC_ID);
            };

            // The executor's thread is not a daemon, so it keeps running the schedule until the
            // process exits.
            executor.scheduleAtFixedRate(periodicTask, 1, repeatMinute, TimeUnit.MINUTES);

            try {
                String sdcDataPath = System.getProperty("user.dir") + "\\" + Constants.SDC_DATA_DIR;
                String backupPath = dbEye.logFile.get(5) + "\\" + Constants.SDC_DATA_DIR + todayDate() + "auto.zip";
                ish_logger.Log("SDCDATA PATH: " + sdcDataPath + "<br>BACKUP PATH: " + backupPath, Level.INFO, className);
                zipDirectory(new File(sdcDataPath), backupPath, taskBackup, "SDCDATA");

                ish_logger.Log("BACKUP SDCDATA SUCCESS", Level.INFO, className);
            } catch (SecurityException ex) {
                ish_logger.Log("FAILED BACKUP SDCDATA: <br> " + ex, Level.SEVERE, className);
            }

        } else {
            System.err.println("backup yanze");
            taskBackup.RESPONSE = "VSDC_BACKUP_FAIL LOG FILE VALUES";
            endTaskBackup(taskBackup, db);
            new errorEye(db.credentials.ssn, "VSDC_BACKUP_FAIL", GuiSdc.version, "Fail", "LOG FILE VALUES", CommRRA.algo_email_alert);
            endTask(taskBackup, db);
        }
    }

    /**
     * Returns the current local date as yyyy-MM-dd using the deprecated Date getters. getYear
     * counts from 1900, so subtracting 100 and adding 2000 together add 1900. The 0-based month
     * gets 1 added, and month and day are padded to two digits: month index 2 and day 7 give 03
     * and 07.
     */
    private String todayDate() {

        Date toDay = new Date();
        String year = "" + (2000 + (toDay.getYear() - 100));
        String mounth = toDay.getMonth() + 1 < 10 ? "0" + (toDay.getMonth() + 1) : (toDay.getMonth() + 1) + "";
        String dd = toDay.getDate() < 10 ? "0" + toDay.getDate() : "" + toDay.getDate();

        return year + "-" + mounth + "-" + dd;
    }

    /**
     * Zips every file under dir into zipDirName, with entry paths relative to dir, and records the
     * result on the task. If there are no files, it sets a failure response, emails the
     * backupEmailAlert address and writes no zip. After writing, the zip's entry count and the
     * file count are appended to INFO_2 as #entries#files. An IOException records the failure,
     * emails it and shows a dialog.
     */
    private void zipDirectory(File dir, String zipDirName, Task taskBackup, String flag) {
        try {
            List<String> filesListInDir = new ArrayList<>();
            System.out.println("NTANGIRE COUNT ");
            int dbFiles = populateFilesList(dir, filesListInDir);
            System.out.println("dbfilesssssss " + dbFiles);
            if (dbFiles == 0) {
                if (flag.equals("DATABASE")) {
                    taskBackup.RESPONSE = "VSDC_DB_BACKUP_FAIL DB FILES NSANZE ARI 0";
                    new errorEye(db.credentials.ssn, "VSDC_DB_BACKUP_FAIL", GuiSdc.version, "BACK UP FAILED", "DB FILES NI 0", SDC_DB.getparamOne("backupEmailAlert", db.connection, db.statement));
                } else {
                    taskBackup.RESPONSE = "VSDC_DATA_BACKUP_FAIL FILES NSANZE ARI 0";
                    new errorEye(db.credentials.ssn, "VSDC_DATA_BACKUP_FAIL", GuiSdc.version, "BACK UP FAILED", "DATA FILES NI 0", SDC_DB.getparamOne("backupEmailAlert", db.connection, db.statement));
                }
                return;
            }
            // try-with-resources closes the zip and file streams even when a copy fails; on normal
            // exit, closing also writes the zip's directory.
            try (FileOutputStream fos = new FileOutputStream(zipDirName);  ZipOutputStream zos = new ZipOutputStream(fos)) {

                for (String filePath : filesListInDir) {
                    // for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                    ZipEntry ze = new ZipEntry(filePath.substring(dir.getAbsolutePath().length() + 1, filePath.length()));
                    zos.putNextEntry(ze);
                    try (FileInputStream fis = new FileInputStream(filePath)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // read returns -1 at end of file, which ends the copy; each pass writes
                        // only the bytes actually read.
                        while ((len = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }

                        zos.closeEntry();
                        taskBackup.RESPONSE = "BACKED";
                    }
                }
            }
            // The zip is reopened to count its entries; 42 entries and 42 files give #42#42.
            try (ZipFile zipFile = new ZipFile(zipDirName)) {
                taskBackup.INFO_2 += "#" + zipFile.size() + "#" + dbFiles;
            }
        } catch (IOException e) {
            System.err.println("path to db irapfuye");
            if (flag.equals("DATABASE")) {
                taskBackup.RESPONSE = "VSDC_DB_BACKUP_FAIL " + e;
                new errorEye(db.credentials.ssn, "VSDC_DB_BACKUP_FAIL", GuiSdc.version, "DB BACK UP FAILED", "" + e, SDC_DB.getparamOne("backupEmailAlert", db.connection, db.statement));
            } else {
                taskBackup.RESPONSE = "VSDC_DATA_BACKUP_FAIL " + e;
                new errorEye(db.credentials.ssn, "VSDC_DATA_BACKUP_FAIL", GuiSdc.version, "DATA BACK UP FAILED", "" + e, SDC_DB.getparamOne("backupEmailAlert", db.connection, db.statement));
            }
            JOptionPane.showMessageDialog(null, "BACK UP FAILED PLEASE INFORM ISHYIGA SUPPORT! \n IOException " + e);

        }

    }

    /**
     * Adds the absolute path of every file under dir, recursing into subfolders, and returns the
     * countFilesDb field after adding them. The count accumulates across calls until a caller
     * resets it.
     */
    private int populateFilesList(File dir, List<String> filesListInDir) {

        File[] files = dir.listFiles();
        // missing or unreadable directory: nothing to add
        if (files == null) {
            return countFilesDb;
        }
        for (File file : files) {
            if (file.isFile()) {
                countFilesDb++;
                filesListInDir.add(file.getAbsolutePath());
            } else {
                populateFilesList(file, filesListInDir);
            }
        }
        return countFilesDb;
    }

    /**
     * Reads one engine's connection parameters and builds its ManageSkmm: authority URL, SSN, TIN,
     * device id, SKMM key, branch, client id, user, and the highest invoice and N ids. It then
     * waits up to 60 seconds, in one-second steps, for the SKMM queue to fill, and emails if the
     * queue stays empty. Finally it loads the alert parameters into Constants and runs the idle
     * check. Engines are prepared one after another, so each can add up to a minute to start-up.
     */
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
        if (mngSkmm.queisEmpty()) {
            new errorEye(db.ssn, "SKMM_QUEUE_EMPTY", GuiSdc.version, "Fail", "" + count, Constants.DEV_EMAIL_ALERT);

        }

        // initSDCPARAMS writes shared static Constants, so the values of the engine read last stay
        // in effect.
        initSDCPARAMS(db.ssn, statement, connection);
        ALERT(statement, connection, ssn, db.credentials.NAME_TAXPAYER);

        return mngSkmm;
    }

    /**
     * Copies values from the engine's parameters into the static Constants: alert emails and
     * phones, the report and ceiling passwords, the insurance purchase sync flag and the RRA
     * integrity flag. An empty parameter leaves the current value, so defaults or values from
     * earlier engines survive.
     */
    private void initSDCPARAMS(String ssn, Statement statement, Connection connection) {

        textAreaEye.append("\n " + ssn + " init PARAMS");
        ish_logger.Log(ssn + " init PARAMS", Level.INFO, className);
        String taxpayeAlertEmail = SDC_DB.getparamOne("alertTaxpayerEmail", connection, statement);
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
        // The plafond password is read only when an access-report password exists.
        String reportPwd = SDC_DB.getparamOne("accessReportPassword", connection, statement);
        if (!reportPwd.equals("")) {
            Constants.ACCESS_REPORT_PWD = reportPwd;
            String plafondPwd = SDC_DB.getparamOne("plafondPassword", connection, statement);
            if (!plafondPwd.equals("")) {
                Constants.PLAFOND_PWD = plafondPwd;
            }
        }

        String sync_assurance_purchases = SDC_DB.getparamOne("sync_assurance_purchases", connection, statement);
        if (!sync_assurance_purchases.equals("")) {
            // Any non-empty value other than YES turns the purchase sync off; only an empty value
            // leaves it unchanged.
            Constants.ASSURANCE_SYNC_ISHYIGA_PURCHASES = sync_assurance_purchases.equals("YES");
        }

        String rraReceiptIntegrity = SDC_DB.getparamOne("rraReceiptIntegrity", connection, statement);
        if (!rraReceiptIntegrity.equals("")) {
            Constants.RRA_RECEIPT_INTEGRITY = (!rraReceiptIntegrity.contains("THERE IS RRA CONFLICT"));
        }
        textAreaEye.append("\n " + ssn + " init PARAMS end. .");
        ish_logger.Log(ssn + " init PARAMS end. .", Level.INFO, className);
    }

    /**
     * Emails, and optionally texts, an idle warning when the last normal-sale receipt was signed
     * long after the last successful sync. The gap in hours is compared with alertSyncDays times
     * 24, or 48 when that parameter is not a number. Example: a 100-hour gap with alertSyncDays 3
     * gives 100 >= 72, so an alert reports 4 days. A negative gap, where the sync is newer, never
     * alerts. Missing dates are caught as NullPointerException and unparsable ones as
     * ParseException; both are only logged.
     */
    private void ALERT(Statement statement, Connection connection, String ssn, String cname) {
        String lastNSreceiptSignDATE = SYNC_DATA_INJECTION.getMaxbyQuery(statement, connection, "SDC_DEVICE_DATA", "ISAHA", " WHERE RTYPE ='N'");
        String lastRRaSyncDATE = SYNC_DATA_INJECTION.getMaxbyQuery(statement, connection, "SYNC_RECEIPT", "SYNCED_TIME", " WHERE SYNCED_RESPONSE ='SUCCESS'");
        try {
            ish_logger.Log("lastNSreceiptSignDATE: " + lastNSreceiptSignDATE + ", lastRRaSyncDATE: " + lastRRaSyncDATE, Level.INFO, className);
            // Both dates must match Constants.formatter; the sync date is parsed first.
            Date dlastRRaSyncDATE = Constants.formatter.parse(lastRRaSyncDATE);
            Date dlastNSreceiptSignDATE = Constants.formatter.parse(lastNSreceiptSignDATE);
            System.out.println(" dlastRRaSyncDATE " + dlastRRaSyncDATE);
            System.out.println(" dlastNSreceiptSignDATE " + dlastNSreceiptSignDATE);
            // Integer division drops the remainder, so 100.9 hours counts as 100.
            int hrs = (int) (((dlastNSreceiptSignDATE.getTime()) - dlastRRaSyncDATE.getTime()) / 1000) / 3600;
            System.out.println("amasaha ashize " + hrs);
            int alertDays = 48;
            try {
                alertDays = 24 * Integer.parseInt(SDC_DB.getparamOne("alertSyncDays", connection, statement));
            } catch (NumberFormatException ign) {
            }
            System.out.println("alertDays " + alertDays);
            ish_logger.Log(" hrs: " + hrs + ", alertDays: " + alertDays, Level.INFO, className);
            if (hrs >= alertDays) {
                int days = hrs / 24;
                // Recipients in order: the taxpayer when set, then the developer, then the
                // supporter, then the RRA address when sendRRAEmailAlert is YES. For the RRA
                // address, the configured one is preferred over the default.
                String emails = Constants.DEV_EMAIL_ALERT;
                if (!Constants.TAXPAYER_EMAIL_ALERT.equals("")) {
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
                // The plural is used only above one: 1 gives "1 day" and 2 gives "2 days".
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
                    // With no supporter or taxpayer phone set, the SMS goes to the developer phone
                    // instead.
                    if (receivers.isEmpty()) {
                        receivers.add(Constants.DEV_PHONE_ALERT);
                        textAreaEye.append("\n ALERT SMS PHONE NUMBERS NOT FOUND ");
                    }
                    smsEye.sendFDISMS(receivers, cname + "\n Please check the status for your " + ssn + ". It has been idle for " + daysExceed + "."
                            + "\n Last Normal Receipt: " + lastNSreceiptSignDATE + "\n Last Sync Receipt: " + lastRRaSyncDATE + ".");

                }
                if (!alertedSync) {
                    alertedSync = true;
                    // The literal comparison matches, so the on-screen notice is shown, once per
                    // run.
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

    /**
     * Traces the receipts requested in INFO_1 on every engine in range. For each engine, INFO_1 is
     * rebuilt as a traceres element holding one traceOne result per request, and the task is
     * ended. When no valid request is found, INFO_1 gets a fixed message and the task is not
     * ended.
     */
    private void trackReceipt(Task task, dbEye db) {
        textAreaEye.append("\n SDC_RECEIPT_TRACKER START");
        ish_logger.Log("SDC_RECEIPT_TRACKER START", Level.INFO, className);
        LinkedList<RECEIPT_RECONC> toTrace = getReceiptRequest(task.INFO_1);

        System.out.println(" rece size " + toTrace.size());
        if (toTrace.size() > 0) {
            int i = 1, garukira = db.credentials.ENGINES;
            if (db.credentials.isBushali()) {
                i = db.credentials.START_INDEX;
                garukira = db.credentials.GARUKIRA_INDEX;
            }
            for (; i <= garukira; i++) { //looping thru Engines
                SDC_DB dbVsdc = mngSkmmListe[i - 1].leVsdc.db2;
                RRA_DB dbVcis = mngSkmmListe[i - 1].leVcis.db;

                task.INFO_1 = "<traceres>";
                for (RECEIPT_RECONC receTrack : toTrace) { //looping thru rec  

                    traceOne(receTrack, dbVsdc, dbVcis, mngSkmmListe[i - 1].ssn, task, db);
                }
                task.INFO_1 += "</traceres>";

                endTask(task, db);
            }
        } else {
            task.INFO_1 = "INVOICE TRACE YASABWE YANDITSE NEZA";
        }

        ish_logger.Log(" SDC_RECEIPT_TRACKER END", Level.INFO, className);
        textAreaEye.append("\n SDC_RECEIPT_TRACKER END");

    }

    /**
     * Reads the TRACERECEIPT element and turns each RECEIPTINFO block into a RECEIPT_RECONC with
     * its RECID counter, plus the receipt type and transaction type derived from RECTYP. Blocks
     * whose RECID is -1 are skipped. A NumberFormatException is logged, and the requests parsed so
     * far are returned.
     */
    LinkedList<RECEIPT_RECONC> getReceiptRequest(String INFO_1) {
        LinkedList<RECEIPT_RECONC> allrec = new LinkedList<RECEIPT_RECONC>();
        String listre;
        try {
            listre = Igicu.getTagValue("TRACERECEIPT", INFO_1);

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

    /**
     * Maps RECTYP to the receipt type: REFUND gives R; INVOICE and anything else, including
     * PROFORMA, give S.
     */
    private String getReceiptType(String type) {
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

    /**
     * Maps RECTYP to the transaction type: PROFORMA gives P; INVOICE, REFUND and anything else
     * give N.
     */
    private String getTransType(String type) {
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

    /**
     * Looks up one receipt counter in the VSDC database and appends its trace to INFO_1. A found
     * receipt is loaded, checked against the VCIS outside VSDC mode and against the RRA sync
     * tables, then serialised by xmlSendToshiba. A missing one gets a traceone element saying
     * RECEIPT NOTFOUND IN SDC. The task's SDC id becomes the engine's SSN.
     */
    private void traceOne(RECEIPT_RECONC receTrack, SDC_DB dbVsdc, RRA_DB dbVcis, String ssn, Task task, dbEye db) {
        task.SDC_ID = ssn;
        // The filter puts the transaction type in the rtype column and the receipt type in the
        // ttype column, so a REFUND request gives rtype='N' and ttype='R'.
        String bytype = " and rtype='" + receTrack.TTYPE + "' and ttype='" + receTrack.RTYPE + "' ";
        boolean exist = dbVsdc.getReceipt_rt_counter(receTrack.RT_COUNTER, bytype);

        System.out.println(receTrack.RT_COUNTER + " receipt track exist db " + exist);

        if (exist) { //receipt exist in db                

            // The found receipt replaces the request object, so its full fields are traced.
            receTrack = dbVsdc.getReceipt(receTrack.RT_COUNTER, bytype);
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

    /**
     * Pushes one client's transactions and Z reports to the reporting service and returns the push
     * response. With the literal shown, the second branch runs: transactions are pulled and pushed
     * in bulk with the fetch count, the Ghana Z-day data is built, the Z day is checked, and the
     * VSDC reports are pushed. When the push status or its response is null, the error log is
     * written and an empty string is returned.
     */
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
              ZD_CHECKSUM.checkZd(conn, task, idClient, "alerts@vendor.example", "", "", db.credentials.ssn);
            textAreaEye.append("\n END CHECK ZDAY REPORT");
            Transactions.push_reports("", stat, statDraft, statLangue, "VSDC", conn, idClient, user, "API_KEY_PLACEHOLDER");
            System.out.println("----------------------PUSH_VESAL CLOSED-----------------------------------" + idClient);

        }

        return response;

    }

    /**
     * Runs mivolia_reporting for engine i in a new thread; that thread fills the task with
     * SUCCESS, the engine's SSN and the response, then ends it. The caller waits 3 s before
     * returning, which spaces out the engine threads; each thread writes into the same Task it was
     * given.
     */
    public void sync_data_mivolia(Task task, int i) throws InterruptedException {
        Thread t = new Thread(() -> {
            textAreaEye.append("\n ID CLIENT : " + dbListe[i - 1].ID_CLIENT);
            String res = mivolia_reporting(mngSkmmListe[i - 1].leVcis.db.connDATA, dbListe[i - 1].ID_CLIENT, mngSkmmListe[i - 1].leVcis.db.STATEMENT, mngSkmmListe[i - 1].leVcis.db.STATEMENTDATA, mngSkmmListe[i - 1].leVcis.db.STATEMENT_EXTRA, db.credentials.user, db.sleeptimeMin);
            task.RESPONSE = "SUCCESS";
            task.SDC_ID = db.credentials.SSN_ENGINES[i - 1];
            task.INFO_1 = res; //mivolia response
            GuiSdc.console += "\n task.INFO_1 result: " + task.INFO_1;
            endTask(task, db);
        });

        t.start();
        Thread.sleep(3000);
    }

    /**
     * Sends the engine's error rows to the error API from a new thread. The highest ID_ERROR
     * already marked SUCCESS tells getvsdcError where to start, and a reply saying the errors were
     * saved marks all PENDING rows SUCCESS. Failures are printed; a failed max query is also shown
     * in a dialog and leaves max at 0. The caller waits 2 s.
     */
    public void sync_Errors(SDC_DB My_eye) throws InterruptedException {
        Thread pusherror = new Thread(() -> {

            String res2 = "";
            String max_Error = "SELECT max(ID_ERROR) FROM SDC.ERROR  where STATUS='SUCCESS'";
       
                 int max = 0;
            try {
                // The query runs on the main database statement, not on My_eye.
                ResultSet rs_Error = db.statement.executeQuery(max_Error);

                while (rs_Error.next()) {
                    max = rs_Error.getInt(1);
                }
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Failed to get Maxmum_ID_Error" + ex);
                System.out.println("Failed to get Maxmum_ID_Error" + ex);
            }
            String requesttosend = SDC_DB.getvsdcError(db.statement, db.connection, My_eye, max);
            // Single quotes are removed and ampersands replaced by underscores before the text is
            // posted.
            requesttosend = requesttosend.replaceAll("'", "");
            requesttosend = requesttosend.replaceAll("&", "_");
            System.out.println("PUSHING ERROR START::" + requesttosend);

            try {
                // The error API address comes from the error_api_url setting with the handler path
                // appended.
                res2 = CommGRA.testWeb(HTTP_URL.Igicu.urutambi("error_api_url") + "/error_handling/api.php", requesttosend);
                System.out.println("Now we got response::" + res2);
                if (res2.contains("<message>Error(s) saved successful</message>")) {
                    String updateError = "update SDC.ERROR SET STATUS='SUCCESS' WHERE STATUS='PENDING'";
                    db.statement.executeUpdate(updateError);
                }

            } catch (Exception ex) {
                System.out.println("Fail to Post Error::" + ex);

            }
        });
        pusherror.start();
        Thread.sleep(2000);

    }

    /**
     * Chooses the start screen: a regular file named ISABATO.txt in the working folder opens the
     * Ghana setup interface; otherwise the supervisor window starts. Exceptions from either
     * constructor are printed.
     */
    public static void auto_Dbcreation() {
        String filePathString = "ISABATO.txt";
        try {

            File f = new File(filePathString);
            System.out.println("path to have::" + filePathString);
            if (f.exists() && !f.isDirectory()) {
                new CreateInterfaceTest_GH();
            } else {
                new Eye();
            }

        } catch (Exception EX) {
            System.out.println("Failed to connect" + EX);
        }

    }

    /**
     * Returns true only when the current hour is greater than both START_TIME and END_TIME;
     * setting both to zero turns the check off. Example: with 8 and 18, 19:00 gives true, while
     * 12:00 and 18:00 give false.
     */
    public static boolean Am_in_rush_hours(dbEye db) {
        //  igihe cyo gutangira cg gitonda
        int start_time = db.credentials.START_TIME;

        int End_time = db.credentials.END_TIME;
        if (start_time == 0 && End_time == 0) {
            return false;

        }
        Date now = new Date();
        int nowHH = now.getHours();
        return (nowHH > start_time) && (nowHH > End_time);
    }

    /**
     * Entry point; it hands straight to auto_Dbcreation and does not use the arguments.
     */
    public static void main(String arghs[]) {
        auto_Dbcreation();
    }

}
