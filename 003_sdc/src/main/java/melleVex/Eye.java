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

/**
 * Main window that starts one or more VSDC engines, runs the daily Z-report and task loop, and
 * schedules the daily database backup.
 */
public class Eye extends JFrame
{

    private int PORT_VSDC = 7771;

    private int PORT_VCIS = 9632;
    
    public static String ID_COMPANY_BRANCH = "";

    public static JTextArea textAreaEye = new JTextArea(5, 2);

    public dbEye db;
    public String Autority;
    public dbEye[] dbListe;
    public ManageSkmm[] mngSkmmListe;
    public Integer[] portSeries_VSDC;
    public Integer[] portSeries_VCIS;
    public static boolean iPushedZD = false;
    private String dropBoxPath;
    private String dbPath;
    private String dbToBcp;
    private int countBcp = 0;
    private int countFilesDb = 0;
    private Task taskBackup;
    private static RRA_DB dbo;
    String currentDate = SDC_DB.todaySingle();
    String currentDateStock = SDC_DB.todaySingle();
    public static boolean clientAllowed;
    public static String modeli;
    private smsEye smsEye;
    private boolean alertedSync = false;
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();
    private boolean exported = false;
    public static String proxyIp = null;
    public static int proxyPort = 0;

    public LinkedList<String> backparam = DataBase_Backup.getSettings();
    static JButton VSDC;
    static JButton VCIS;
    static JButton CONTROLLER;
    static JButton WEB;

    /**
     * Order matters: ish_logger and the window exist before dbEye is built, so later steps can log
     * and write to textAreaEye.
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
        // While db.updatingVersion is true, no engine, loop or backup is started.
        if (!db.updatingVersion)
        {
            buildEngines();
            
            eagle();
            if (db.credentials != null && DevelloperMode.ushakagukoraBackup) {
                backupDB();
            }
            // For an IS_INEZA setup, a branch id that is null or shorter than 4 characters ends
            // the process with status 1.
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
  * Converts minutes to milliseconds, e.g. 2 gives 120000.
  */
 public int hindurainto_MIL(int iminota) {
        int amahindura = iminota * 60 * 1000;
        return amahindura;
    }
    /**
     * Starts a daily backup thread; backparam entry 5 must read "HH:mm:ss", or parseInt or the
     * array access throws before the thread starts.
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
                              
                // Each pass schedules one DataBase_Backup on a fresh Timer at the next target
                // time, then sleeps the same delay, so one backup is queued per day.
                while (true) {
                    try {                       
                                System.out.println(" backup tread start");
                              final Timer timerBackup = new Timer();
                              Thread tread = new Thread(() -> timerBackup.schedule(new DataBase_Backup(), getTimeToSpecificTime(B_hour, B_min, B_second)));
                               tread.start();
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
     * Milliseconds from now to the next occurrence of the given time of day. At 14:00 with a
     * target of 02:00:00, today's 02:00 has passed, so a day is added and the result is 12 h =
     * 43200000.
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
                // A target equal to the current instant also moves to tomorrow, so the result is
                // always greater than 0.
                if (specificTime <= currentTime) {
                        // add one day
                        specificTime += 24 * 60 * 60 * 1000;
                }
                return specificTime - currentTime;
       }

    /**
     * Builds one dbEye, one ManageSkmm and one port pair per engine; eagle() reads
     * mngSkmmListe[0], so this must run first.
     */
    private void buildEngines()
    {
        String rraReceiptIntegrity = SDC_DB.getparamOne("rraReceiptIntegrity", db.connection, db.statement);
        // An empty rraReceiptIntegrity parameter leaves Constants.RRA_RECEIPT_INTEGRITY as it was;
        // only a value with the conflict text clears it.
        if (!rraReceiptIntegrity.equals("")) {
            Constants.RRA_RECEIPT_INTEGRITY = !rraReceiptIntegrity.contains("THERE IS RRA CONFLICT");
        }
        if (!Constants.RRA_RECEIPT_INTEGRITY) {
            JOptionPane.showMessageDialog(null, "COULD NOT START VSDC,\n" + SDC_DB.getparamOne("rraReceiptIntegrity", db.connection, db.statement) + "\n\nPLEASE CONTACT ISHYIGA SUPPORT \n", "RRA DATA CONFLICTS", JOptionPane.WARNING_MESSAGE);
            System.exit(0);
        }
        ish_logger.Log( " buildEngines " + db.credentials.ENGINES, Level.INFO, className);
        
        dbListe = new dbEye[db.credentials.ENGINES];
        mngSkmmListe = new ManageSkmm[db.credentials.ENGINES];
        portSeries_VSDC = new Integer[db.credentials.ENGINES];
        portSeries_VCIS = new Integer[db.credentials.ENGINES];

        // A single engine reuses the main connection and the base ports 7771 and 9632.
        if (db.credentials.ENGINES == 1)
        {

            dbListe[0] = db;
            portSeries_VCIS[0] = PORT_VCIS;
            portSeries_VSDC[0] = PORT_VSDC;
            mngSkmmListe[0] = initParams(db, db.connection, db.statement);

        } else
        {
           
            // Engines are numbered from 1; array slots are i - 1.
            int i = 1;
            int garukira = db.credentials.ENGINES;
            // In isBushali mode the arrays are sized GARUKIRA_INDEX and only engines START_INDEX
            // to GARUKIRA_INDEX are built; slots below START_INDEX - 1 stay null.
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
                // Each engine has its own database named databaseName followed by its number, and
                // a password with that number appended.
                String dbname = db.credentials.databaseName + i;
                
                String derbyPwdSdc = ";user=" + db.credentials.DB_SCHEMA + ";password=" + db.credentials.DB_PWD + i;
                String connectionURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbname + ";bootPassword=BOOT_PASSWORD_PLACEHOLDER" + derbyPwdSdc;

                dbEye theDb = new dbEye(connectionURL, db.credentials,dbname);
                // SSN_ENGINES and SSN_ID_CLIENT must have at least as many entries as the highest
                // engine number.
                theDb.ssn = db.credentials.SSN_ENGINES[i - 1];
                theDb.ID_CLIENT = db.credentials.SSN_ID_CLIENT[i - 1];

                // Ports are offset by engine number, e.g. engine 3 uses VCIS 9634 and VSDC 7773.
                portSeries_VCIS[i - 1] = PORT_VCIS + (i - 1);
                portSeries_VSDC[i - 1] = PORT_VSDC + (i - 1);

                dbListe[i - 1] = theDb;
                mngSkmmListe[i - 1] = initParams(theDb, theDb.connection, theDb.statement);
            }
            rehuslte(new Task(1, "REHUSTLE", db.credentials.ssn, "1", "", "", "", 
                    GuiSdc.version));

        }

    }

   

    private void draw()
    {
        Container content = getContentPane();
        JPanel panel2 = new JPanel();
        JScrollPane jt = new JScrollPane(textAreaEye);
        jt.setPreferredSize(new Dimension(300, 250));
        panel2.add(new JLabel("ISHYIGA VSDC EAGLE EYE " + GuiSdc.version));
        panel2.add(jt);
        JPanel panel3 = new JPanel(new GridLayout(2, 2));
        panel3.setPreferredSize(new Dimension(300, 300));
        VSDC = new JButton("VSDC");
        VCIS = new JButton("VCIS");
        CONTROLLER = new JButton("CONTROLER");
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
        setVisible(true);
        VSDCLaunch();
        ControllerLaunch();
        VCISLaunch();
        WEBLaunch();
    }
    public void VSDCLaunch()
    {
        // With more than one engine, the user picks "1" to "N" and the choice maps to slot choice
        // - 1.
        VSDC.addActionListener((ae)
                ->
               {
            
            // ENGINES is read again on each click, not when the listener is added.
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
    public void ControllerLaunch()
    {
        // The CONTROLLER button opens the engine's leVcis window.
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
    public void VCISLaunch()
    {
        // The VCIS button opens the engine's leWeb window.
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
    public void WEBLaunch()
    {
        // Opens Igicu.MainPage() in the system browser; any failure is only printed.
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
     * Runs the main loop only when finance clearance passes; DevelloperMode.checkClearanceResponse
     * set to true skips the ABCD check.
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

                    textAreaEye.append("\n SDC ID : " + db.ssn);
                    textAreaEye.append("\n Email : " + db.email);
                    textAreaEye.append("\n Sleep time Min : " + db.sleeptimeMin);
                    textAreaEye.append("\n Count-Z : " + SDC_DB.getCountZD(db.statement));

                    // db.sleeptimeMin is in minutes, e.g. 5 gives 300000 ms between passes.
                    int interval = 60000 * db.sleeptimeMin;

                    try
                    {
                        while (true)
                        {

                            textAreaEye.append("\n Current Date: " + currentDate);

                            String newDate = SDC_DB.todaySingle();
                            textAreaEye.append("\n Now Date: " + newDate);
                            // A Z report runs once per day change, for every engine, and only when
                            // the date string from todaySingle differs from the last one seen.
                            if (!newDate.equals(currentDate))
                            {
                                currentDate = newDate;
                                textAreaEye.append("\n Changing Token" + ManageSkmm.currentChangeToken);
                                //perform Z-report
                                int i = 0;
                                int garukira = db.credentials.ENGINES;
                                // START_INDEX is 1-based here, so START_INDEX - 1 is its array
                                // slot, matching the slots filled in buildEngines.
                                if(db.credentials.isBushali()){
                                    i = db.credentials.START_INDEX -1;
                                    garukira = db.credentials.GARUKIRA_INDEX;
                                }
                                for (; i < garukira; i++)
                                {
                                    mngSkmmListe[i].addSkmm();

                                    textAreaEye.append("\n " + mngSkmmListe[i].ssn + " : PERFORMING Z REPORT");
                                    mngSkmmListe[i].leVsdc.performZRport8();
                                    textAreaEye.append("\n " + mngSkmmListe[i].ssn + " : Z REPORT PERFORMED");
                                    ALERT(dbListe[i].statement, dbListe[i].connection, mngSkmmListe[i].ssn, dbListe[i].credentials.NAME_TAXPAYER);
                                }
                            }
                            // Tasks are fetched every pass, whether or not the date changed.
                            LinkedList<Task> lesTasks = getMyTasks(db.ssn);
                            lesTasks.forEach(leTask ->
                            {
                                // move all task to its VSDC...
                                leTask.VERSION_SDC = GuiSdc.version;
                                // A task aimed at "ALL" is bound to this instance's SDC id before
                                // it runs.
                                if (leTask.SDC_ID.equals("ALL"))
                                {
                                    leTask.SDC_ID = db.ssn;
                                }
                                GuiSdc.console += "\n PERFORM TASK " + leTask.toString2();
                                System.out.println(".run(+ leTask.toString2())" + leTask.toString2());
                                performTaskSync(leTask, db, db.ssn);
                            });

                            textAreaEye.append("\n GOING TO SLEEP : " + db.sleeptimeMin + " Min");

                            Thread.sleep(interval);

                        }
                    } catch (InterruptedException ex)
                    {
                        // Interruption ends the loop for good; it is only reported, not restarted.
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
            // 0 is YES_OPTION; answering NO keeps the window open with no engine loop running.
            if (n == 0)
            {
                SDC_SOFT.exiting("FINANCE_EXIT");
            }
        }
    }

    /**
     * Returns true and records the new date in currentDateStock when the day differs from today;
     * the argument itself is not changed.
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
     * Builds the GuiSdc for one engine on the given port and stores it in mngSkmm.leVsdc, which
     * the VSDC button then shows.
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
        // Closing header and request tags only; the opening part of the message is expected to be
        // added by KoherezaKuIgicu.
        String valueToSend = "           <SDC_ID>" + SDC_ID + "</SDC_ID>" + "            </header>" + "   </request> ";
        try
        {
            System.err.println("xmlAll sennding  ");
            String xmlAll = CommISHYIGA.KoherezaKuIgicu(SDC_ID, "VSDC_GET_TASKS", valueToSend);
            System.err.println("xmlAll " + xmlAll );
            String fileName = "tasks.txt";
            // A good reply overwrites tasks.txt; a null reply or one containing "ERROR" falls back
            // to the last saved copy.
            if (xmlAll != null && !xmlAll.contains("ERROR"))
            {
                dbEye.create_files(xmlAll, fileName);

            } else
            {
                xmlAll = dbEye.somaFile(fileName);

            }
            // The reply is appended so an error report below carries both the request and what was
            // received.
            valueToSend += xmlAll;
            // Tasks are split on the closing tag; pieces without ID_TASK_REQUEST, such as the text
            // after the last task, are skipped.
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
                    // Every code except the PULL_PUSH_BULK ones gets a "_GHANA" suffix, e.g. "X"
                    // becomes "X_GHANA".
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
}
