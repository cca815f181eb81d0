package melleVex;

import HTTP_URL.Igicu;

import caisse.Import.EagleAutoStartMain;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import sdc.comm.CommISHYIGA;
import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.RRA_DEVICE;
import sdc.main.SDC_DB;

import dorsaTra.ManageSkmm;

import tester.DevelloperMode;

public class Eye extends JFrame {

    // <editor-fold defaultstate="collapsed" desc="variables">    
    public static JTextArea textAreaEye = new JTextArea(5, 2);
    public dbEye db;
    private String dropBoxPath;
    private String dbPath;
    private String dbToBcp;
    private int countBcp = 0, countFilesDb = 0;
    private Task taskBackup;
    private static RRA_DB dbo;
    public static ISHYIGA_LOGGING ish_logger;
    private static String className = Eye.class.getName();
    static JButton VCIS, CONTROLLER;
    
    // </editor-fold>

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

        // A null reply means no answer came from the VSDC, and it is treated as a failed wake-up.
        if (data == null) {
            return false;
        }

        // On an unregistered device, answering Yes opens registration only for an authorized user.
        // Any other path terminates the whole JVM, so this call can end the process.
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

        // getTagValue is expected to return non-null here, because equals is called on the result
        // without a check.
        SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);

        System.out.println("SKMM_MIN_DECISION data " + SKMM_MIN_DECISION);

        textAreaEye.append("\n SKMM_MIN_DECISION 1: " + SKMM_MIN_DECISION);

        // If the device answers false and a switch target is queued, the peek of the SKMM stack is
        // applied and the wake-up is sent once more. A second false is reported by mail but does
        // not stop the method.
        if (SKMM_MIN_DECISION.equals("false") && !mngSkmm.queisEmpty() && mngSkmm.leVsdc != null) {

            mngSkmm.leVsdc.soft.setSkmmSkmmSwitch(mngSkmm.getSkmmPeekStack());

            data = Rehustle_Response.sendRequestVSDC_Iport2(mngSkmm.tin2, mngSkmm.ssn, MRC, MAC, "ID_REQUEST_AWAKE", toSend, port, ipVsdc);

            SKMM_MIN_DECISION = Igicu.getTagValue("SKMM_MIN_DECISION", data);

            textAreaEye.append("\n SKMM_MIN_DECISION 2: " + SKMM_MIN_DECISION);

            if (SKMM_MIN_DECISION.equals("false")) {
                new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data, Constants.DEV_EMAIL_ALERT);
                new errorEye(mngSkmm.ssn, "VSDC_ID_REQUEST_AWAKE", GuiSdc.version, "EAGLE SWITCH FAILED", data, "alert.contact@mail.example");
            }
        }

        // Success is decided by the parsed response status, not directly by SKMM_MIN_DECISION. Any
        // non-true status is mailed and returns false.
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
     * Builds the task's XML result wrapped in the closing header and request tags and logs it.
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

    public static void canaVcis2(ManageSkmm mngSkmm, credentiasEye vcis, String dbName, int portCis, int portSDC, String mrc, int NODE, String IP) {
        // <editor-fold defaultstate="collapsed" desc="code">

        try {
            textAreaEye.append("\n VCIS STARTING");
            // Opens the VCIS database connection first. The RraSoftIshyiga built next needs both
            // it and the existing VSDC database, so leVsdc must already be set.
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

    public static void canaVcisIntegration(credentiasEye vcis, ManageSkmm mngSkmm, int portCIS, int portSDC, int NODE, String IPVSDC) {
        // <editor-fold defaultstate="collapsed" desc="code">

        try {
            textAreaEye.append("\n API STARTING");

            // Unlike canaVcis2, this variant opens no local database and works through the given
            // VSDC address and ports.
            mngSkmm.leVcis = new RraSoftIshyiga("hello", vcis.VCIS_MODEL, IPVSDC, vcis.tin, vcis.MRC_VCIS, vcis.MAC_VCIS, vcis.MAC, portCIS, portSDC, NODE);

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

    public static void canaLeWEB(ManageSkmm mngSkmm, dbEye db, int port) {
        try {
            textAreaEye.append("\n LE WEB STARTING");

            // This only reports the state of leWeb, which must have been started elsewhere.
            if (mngSkmm.leWeb == null) {
                JOptionPane.showMessageDialog(null, "VCIS START FAILED, CHECK\n\n#VCIS_START_GLOBAL_ACCOUNT\n#ISAHA", "", JOptionPane.ERROR_MESSAGE);
            } else {
                textAreaEye.append("\n LE WEB STARTED");
            }
        } catch (Throwable te) {
            System.out.println(".doInBackground()" + te);
        }
    }

    public static void canaLeWEBushido(ManageSkmm mngSkmm, dbEye db, int index) {

        try {
            textAreaEye.append("\n LE WEB STARTING");

            boolean ndiMysql = false;

            // A host containing a dot or "localhost" selects the MySQL path. A null or bare host
            // name leaves it false.
            if (db.credentials.webDbHost != null && (db.credentials.webDbHost.contains(".") || db.credentials.webDbHost.toUpperCase().contains("LOCALHOST"))) {
                ndiMysql = true;
            }

            // Needs leVcis to be started first, since its database, CIS port and node are passed
            // on. A null result is reported to the user.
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

    static String freeMemory() {
        String value = "";
        try {
            OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();

            // The OS bean's implementation class is searched by reflection because the free-memory
            // getter is not on the standard interface. setAccessible is needed since that class is
            // not public. Every public getter is invoked on the way, not just the one wanted.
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
                        // The value is converted from bytes to megabytes, so 2147483648 bytes
                        // gives 2048. If the invoke failed, value holds exception text, parseLong
                        // throws, and the outer catch returns "ERROR HAPPENED". It returns "" if
                        // the getter is never found.
                        return "" + Long.parseLong("" + value) / (1024 * 1024);
                    }

                }
            }
        } catch (Throwable e) {
            return "ERROR HAPPENED";
        }

        return "";
    }

    public static String printUsage2() {
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        String value = "";
        // Total starts at 1 and free at 0, so a missing getter gives 0 percent free instead of a
        // division by zero.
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

        // The divisor converts bytes to megabytes despite its name.
        double bitToMegaBit = 1024 * 1024;
        free = (double) getFreePhysicalMemorySize / bitToMegaBit;
        totalMemorie = (double) getTotalPhysicalMemorySize / bitToMegaBit;

        // The integer percentage of free RAM truncates. For example, 400 MB free of 16000 MB gives
        // 2.
        percentage = (int) ((free / totalMemorie) * 100);
        heapSize = (int) ((Runtime.getRuntime().totalMemory() / bitToMegaBit));

        String decision = "SUCCESS";

        // Memory is flagged as insufficient only when under 5 percent is free and the current JVM
        // heap, in MB, is still smaller than the free RAM.
        if (percentage < 5 && heapSize < free) {
            decision = "PHYSICAL_MEMORY_NOT_ENOUGH";
        }

        // The result is an XML fragment without a root element, meant to be embedded in a larger
        // message.
        final String response = "<FREE_RAM>" + (int) free + "</FREE_RAM>"
                + "<TOTAL_RAM>" + (int) totalMemorie + "</TOTAL_RAM>"
                + "<FREE_PERCENTAGE>" + percentage + "</FREE_PERCENTAGE>"
                + "<HEAP_SIZE>" + heapSize + "</HEAP_SIZE>"
                + "<DECISION>" + decision + "</DECISION>"
                + "<VSDC_VERSION>" + GuiSdc.version + "</VSDC_VERSION>";

        return response;
    }

    private void backup() {
        System.err.println("backing up");

        long repeatMinute;
        dbToBcp = db.credentials.databaseName;
        // Entry 9 of the log file holds the backup interval in minutes, and it defaults to 180
        // when absent. A non-numeric value throws NumberFormatException here, before any backup is
        // scheduled.
        repeatMinute = dbEye.logFile.get(9) != null ? Long.parseLong(dbEye.logFile.get(9)) : 180;
        taskBackup = new Task(1, "VSDC_BACKUP", db.credentials.ssn, repeatMinute + "", db.credentials.databaseName, dbEye.logFile.get(5), "WINDOWS", GuiSdc.version);

        // Both the database directory (entry 4) and the backup destination (entry 5) must be set,
        // or no backup runs. Paths are joined with a backslash, so the layout assumes Windows.
        if (dbEye.logFile.get(4) != null && dbEye.logFile.get(5) != null) {
            dbPath = dbEye.logFile.get(4) + "\\" + dbToBcp;
            // The archive name is fixed when backup() starts, so every scheduled run writes to the
            // same day-stamped file and replaces it.
            dropBoxPath = dbEye.logFile.get(5) + "\\" + dbToBcp + todayDate() + "auto.zip";

            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            Runnable periodicTask;

            periodicTask = () -> {

                taskBackup = new Task(1, "VSDC_BACKUP", db.credentials.ssn, repeatMinute + "", db.credentials.databaseName, dbEye.logFile.get(5), "WINDOWS", GuiSdc.version);
                // The file counter is reset before each run so populateFilesList counts only this
                // run's files.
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

            // The first run starts one minute after scheduling, then repeats every repeatMinute
            // minutes. With a fixed rate, a run that takes longer than the interval delays the
            // next one instead of overlapping it, because the executor has a single thread.
            executor.scheduleAtFixedRate(periodicTask, 1, repeatMinute, TimeUnit.MINUTES);

            try {
                // The SDC data directory is resolved against the process working directory, so the
                // result depends on where the program was launched.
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
     * Builds a yyyy-MM-dd stamp with the deprecated Date getters. getYear() is the year minus
     * 1900, so 2000 + (getYear() - 100) gives the full year. getMonth() is zero-based, hence the
     * +1. Month and day are zero-padded to two digits.
     */
    private String todayDate() {

        Date toDay = new Date();
        String year = "" + (2000 + (toDay.getYear() - 100));
        String mounth = toDay.getMonth() + 1 < 10 ? "0" + (toDay.getMonth() + 1) : (toDay.getMonth() + 1) + "";
        String dd = toDay.getDate() < 10 ? "0" + toDay.getDate() : "" + toDay.getDate();

        return year + "-" + mounth + "-" + dd;
    }

    private void zipDirectory(File dir, String zipDirName, Task taskBackup, String flag) {
        try {
            List<String> filesListInDir = new ArrayList<>();
            System.out.println("NTANGIRE COUNT ");
            int dbFiles = populateFilesList(dir, filesListInDir);
            System.out.println("dbfilesssssss " + dbFiles);
            // When no files are found, no archive is written and the failure is recorded on the
            // task and reported, with the message depending on flag.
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
            // Both streams close when the block exits, which writes the zip's central directory.
            // The archive must not be read before that, so the count below comes after the block.
            try (FileOutputStream fos = new FileOutputStream(zipDirName);  ZipOutputStream zos = new ZipOutputStream(fos)) {

                for (String filePath : filesListInDir) {
                    // for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                    ZipEntry ze = new ZipEntry(filePath.substring(dir.getAbsolutePath().length() + 1, filePath.length()));
                    zos.putNextEntry(ze);
                    try (FileInputStream fis = new FileInputStream(filePath)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }

                        // RESPONSE is set to BACKED after each file, so it holds BACKED only if at
                        // least one entry was written without an IOException.
                        zos.closeEntry();
                        taskBackup.RESPONSE = "BACKED";
                    }
                }
            }
            // The finished archive is reopened only to count its entries. INFO_2 gets
            // "#<entries>#<files found>" appended, so a mismatch between the two numbers can be
            // seen in the report.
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
     * Walks dir recursively and adds every regular file's absolute path to filesListInDir. The
     * count lives in the field countFilesDb, so the return value is a running total across calls
     * and recursion, not the count for this dir alone. Callers must reset countFilesDb first, as
     * the periodic backup does, to get a per-run number. Returns the unchanged total when dir is
     * missing or unreadable.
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

}
