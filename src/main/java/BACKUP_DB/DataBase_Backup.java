/*
 * Runs as a TimerTask that zips each configured database directory into a dated archive, deletes
 * older archives and reports each outcome as an XML fragment through Igicu.kohereza. The
 * constructor reads backup_settings.txt once into the setting list. run reads that list by index,
 * and it temporarily rewrites entries 0 and 3 to back up a second database list through a nested
 * call to itself. zipDirectory and populateFilesList walk a directory tree into a zip and leave
 * the file count in totalFiles, which run puts into the report. The static date helpers build the
 * yyyy-MM-dd strings used in archive names and in the retention check, and the timestamp sent in
 * reports.
 */
package BACKUP_DB;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public final class DataBase_Backup extends TimerTask {

    String dataBase;
    String id_client;
    String backupDate;
    String yesterdayDate;
    String dayBeforeYesterdayDate;
    /**
     * One entry per settings line. Index 0 holds comma-separated database names, 1 the archive
     * directory, 2 the parent directory of the databases, 3 the label sent as PACKAGE_BACKUP, and
     * the optional 4 a second database list.
     */
    public LinkedList<String> setting;
    /**
     * Set by zipDirectory only after its size check, so a failed zip leaves the count from an
     * earlier successful one.
     */
    int totalFiles = 0;
    int repeat;
    /**
     * True only while no nested run for the second database list is under way; it blocks further
     * recursion.
     */
    boolean vsdcback = true;

    /**
     * Dates are set at construction and refreshed at the start of each run. If the settings cannot
     * be read, setting stays null and run only shows a dialog.
     */
    public DataBase_Backup() {
        // Uses an empty client id and a repetition of 0.
        this("", 0);
    }

    public DataBase_Backup(String idClient, int repeat) {
        id_client = idClient;
        this.repeat = repeat;
        backupDate = todaySingle();
        yesterdayDate = currentDateMinus(1);
        dayBeforeYesterdayDate = currentDateMinus(2);
        try {
            setting = getSettings();
        } catch (Exception ex) {
            Logger.getLogger(DataBase_Backup.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void run() {
        System.out.println("Time's up!");
        backupDate = todaySingle();
        yesterdayDate = currentDateMinus(1);
        dayBeforeYesterdayDate = currentDateMinus(2);

        System.out.println("settings...");

        if (setting != null) {
            // Only the outermost call sees true here, so only it restores vsdcback at the end and
            // lets the next scheduled run back up the second list again.
            boolean firstPass = vsdcback;
            System.out.println(setting.get(0));
            System.out.println(setting.get(1));
            System.out.println(setting.get(2));
            System.out.println("#########################");

            // The split array is built once, so rewriting setting index 0 during the nested run
            // does not change this loop. For example, "db1,db2" gives two passes.
            for (String dbname : setting.get(0).split(",")) {
                String dbPath = setting.get(2)+File.separator+dbname;

                System.out.println("MY DATABASE:" + dbname);
                // Produces, for example, <archive dir>/db1_yyyy-MM-dd.zip, which is renamed with a
                // _completed suffix after a successful zip.
                String dropBoxPath = setting.get(1)+File.separator+dbname + "_" + backupDate + ".zip";
                System.out.println("DBPATH IS:" + dbPath);
                System.out.println("dropBoxPath IS:" + dropBoxPath);
               File  dir = new File(dbPath);
                  // Returns false when the directory is missing or unreadable, when it holds fewer
                  // than two files, or on any IOException.
                  boolean zipped = zipDirectory(dir, dropBoxPath);
                  int zpFileCounter =0;
                 
                if (zipped)                    
                {
                    try {
                        String onComplete = setting.get(1)+File.separator+dbname + "_" + backupDate+"_completed"+".zip";

                        File myfile = new File(dropBoxPath);
                        System.out.println("File pah-----------::" + myfile);
                        
                        // Deletes the completed archive of the same database and day first, so
                        // that a second run on the same day replaces it.
                        File toRemove = new File(setting.get(1)+File.separator+dbname + "_"+backupDate+"_completed.zip");
                        System.out.println("To remove same data"+toRemove.getAbsolutePath());
                             if( toRemove.exists() ){
                            
                                toRemove.delete();
                            }
                            
                        myfile.renameTo(new File(onComplete));
                        System.out.println("renamed to-----------::" + onComplete);

                    } catch (Exception ex) {
                        Logger.getLogger(DataBase_Backup.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                System.out.println(zipped + " : " + totalFiles + "  vs " + zpFileCounter);

                // Filetodelete returns a list or throws, never null; the report is sent as BACKED
                // only when zipping succeeded.
                LinkedList<String> Generalfile = Filetodelete(setting.get(1));
                System.out.println("Generalfile::"+Generalfile.toString());
                if (zipped && Generalfile!=null)
                {
                  // keep only the backups of today and of the two previous days
                  for(String fileName:Generalfile){ 
                       File toRemove = new File(setting.get(1)+File.separator+fileName);
                      
                // A name containing none of the three date strings is deleted. This covers an
                // archive from three days back and any other file in the archive directory without
                // those dates.
                if ( !fileName.contains(backupDate)&&!fileName.contains(yesterdayDate)&&!fileName.contains(dayBeforeYesterdayDate))
                {
                System.out.println("Mfite this file to delete" + fileName);
                if( toRemove.exists() ){
                
                toRemove.delete();
                }
                }
         }
                  
                        // DATABASE_NAME here is the whole comma-separated line at index 0, whereas
                        // the FAILED report below uses the single dbname.
                        Backup_report br = new Backup_report(id_client, setting.get(3), setting.get(0), reported_time(), dbPath, "BACKED", repeat,zpFileCounter,totalFiles);
                        String rs = null;

                        System.out.println("toSend: " + br.makeXml());
                        try {
                            // Exceptions from Igicu.kohereza are logged and swallowed, so one
                            // failed report does not stop the remaining databases.
                            rs = Igicu.kohereza("SEND_BACKUP_TRACKING", dbname, br.makeXml());
                        } catch (Exception ex) {
                            Logger.getLogger(DataBase_Backup.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } else {
                        // totalFiles may still hold the count from an earlier successful zip,
                        // because a failed zipDirectory does not reset it.
                        Backup_report br = new Backup_report(id_client, setting.get(3), dbname, reported_time(), dbPath, "FAILED", repeat,zpFileCounter,totalFiles);
                        String rs = null;

                        System.out.println("toSend: " + br.makeXml());
                        try {
                            rs = Igicu.kohereza("SEND_BACKUP_TRACKING", dbname, br.makeXml());
                        } catch (Exception ex) {
                            Logger.getLogger(DataBase_Backup.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                // back up the VSDC databases from the fifth settings line once more
                if ((setting.size() > 4) && setting.get(4) != null && vsdcback && !(setting.get(4).equals(setting.get(0)))) {
                    System.out.println("We are good to back CIS: " + setting.size());
                    System.out.println("Database line CIS " + setting.get(4));
                    String dbLine = setting.get(0);
                    String label = setting.get(3);
                    setting.set(0, setting.get(4));
                    setting.set(3, "VSDC");
                    vsdcback = false;
                    run();
                    setting.set(0, dbLine);
                    setting.set(3, label);
                }
            }
            if (firstPass) {
                vsdcback = true;
            }
        } else {
            // showMessageDialog is modal, so this call does not return until the dialog is
            // dismissed.
            JOptionPane.showMessageDialog(null, "CHECK BACKUP CONFIGURATION");
        }

    }

    /**
     * getYear counts from 1900 and getMonth from 0, hence the -100/+2000 and +1 adjustments. Month
     * and day are zero-padded, so month 3 becomes "03".
     */
    public static String todaySingle() {
        String year;
        String mounth;
        String dd;

        Date toDay = new Date();
        year = 2000 + (toDay.getYear() - 100) + "";
        if ((toDay.getMonth() + 1) < 10) {
            mounth = "0" + (toDay.getMonth() + 1);
        } else {
            mounth = "" + (toDay.getMonth() + 1);
        }
        if (toDay.getDate() < 10) {
            dd = "0" + toDay.getDate();
        } else {
            dd = "" + toDay.getDate();
        }

        return year + "-" + mounth + "-" + dd;
    }

    /**
     * minusDays crosses month and year boundaries, so one day before the 1st of a month gives the
     * last day of the previous month. The output uses the same yyyy-MM-dd format as todaySingle.
     */
    public static String currentDateMinus(long dayMinus) {

        int umwaka;
        int ukwezi;
        int umunsi;
        String mounth;
        String dd;
        String year;

        LocalDateTime currentDateTime = LocalDateTime.now();

        LocalDateTime yesturday = currentDateTime.minusDays(dayMinus);
        umwaka = yesturday.getYear();
        ukwezi = yesturday.getMonthValue();
        umunsi = yesturday.getDayOfMonth();

        System.out.println("Y:" + umwaka);
        System.out.println("M:" + ukwezi);
        System.out.println("D:" + umunsi);
        year = umwaka + "";
        if (ukwezi < 10) {
            mounth = "0" + ukwezi;
        } else {
            mounth = "" + ukwezi;
        }
        if ((umunsi) < 10) {
            dd = "0" + umunsi;
        } else {
            dd = "" + umunsi;
        }
        System.out.println("This is my Date:::" + year + "-" + mounth + "-" + dd);
        return year + "-" + mounth + "-" + dd;
    }

    /**
     * Gives the date as dd-MM-yyyy followed by an unpadded time, so 09:05:03 prints as 9:5:3.
     */
    public static String reported_time() {

        int umwaka;
        int ukwezi;
        int umunsi;
        String mounth;
        String dd;
        String year;

        LocalDateTime currentDateTime = LocalDateTime.now();

        umwaka = currentDateTime.getYear();
        ukwezi = currentDateTime.getMonthValue();
        umunsi = currentDateTime.getDayOfMonth();

        year = umwaka + "";
        if (ukwezi < 10) {
            mounth = "0" + ukwezi;
        } else {
            mounth = "" + ukwezi;
        }
        if ((umunsi) < 10) {
            dd = "0" + umunsi;
        } else {
            dd = "" + umunsi;
        }

        return dd + "-" + mounth + "-" + year + " " + currentDateTime.getHour() + ":" + currentDateTime.getMinute() + ":" + currentDateTime.getSecond();

    }

    /**
     * Writes the archive to zipDirName, with entries named relative to dir, and returns whether
     * every file was added.
     */
    public boolean zipDirectory(File dir, String zipDirName) {
        try {
            List<File> filesListInDir = new ArrayList<File>();
            populateFilesList(dir, filesListInDir);
            //now zip files one by one
            //create ZipOutputStream to write to the zip file
            FileOutputStream fos = new FileOutputStream(zipDirName);
            ZipOutputStream zos = new ZipOutputStream(fos);

            System.out.println("filesListInDir.size() : " + filesListInDir.size());

            // Zero or one file found counts as a failed backup.
            if (filesListInDir.size() <= 1) {
                return false;
            }

            totalFiles = filesListInDir.size();

            for (File filePath : filesListInDir) {
                System.out.println("zipping..." + filePath.getName());
                //for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                String zipFilePath = filePath.getCanonicalPath().substring(dir.getCanonicalPath().length() + 1, filePath.getCanonicalPath().length());
                ZipEntry ze = new ZipEntry(zipFilePath);
                zos.putNextEntry(ze);
                //read the file and write to ZipOutputStream
                try (FileInputStream fis = new FileInputStream(filePath)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 only at end of file, which ends the copy into the current
                    // entry.
                    while ((len = fis.read(buffer)) >= 0) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                    fis.close();
                }

            }
            zos.close();
            fos.close();
            System.out.println("Done zipping.");
            return true;

        } catch (IOException e) {
            System.err.println("Error In zipping backup::" + e);
            return false;
        }
    }

    /**
     * Depth-first: regular files are added and every other entry is recursed into, so the list
     * holds all files in the tree.
     */
    private void populateFilesList(File dir, List<File> filesListInDir) throws IOException {
        // listFiles returns null for a missing or unreadable directory, which is reported as an
        // IOException.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Cannot list directory: " + dir);
        }
        for (File file : files) {
            if (file.isFile()) {
                filesListInDir.add(file);
            } else {
                populateFilesList(file, filesListInDir);
            }
        }
    }

    /**
     * Reads backup_settings.txt from the working directory, one list element per line, in file
     * order.
     */
    public static LinkedList<String> getSettings() {

        LinkedList<String> param = new LinkedList<>();
        File productFile = new File("backup_settings.txt");
        String ligne = null;

        BufferedReader entree = null;
        try {
            entree = new BufferedReader(new FileReader(productFile));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(DataBase_Backup.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {

            // If the file was not found, entree is still null and this throws
            // NullPointerException. The constructor's catch then leaves setting null.
            ligne = entree.readLine();
        } catch (IOException e) {

            System.out.println(e);

        }
        int i = 0;
        while (ligne != null) {
            param.add(ligne);
            i++;

            try {
                ligne = entree.readLine();
            } catch (IOException e) {

                // On a read error the loop stops and the lines read so far are returned.
                JOptionPane.showMessageDialog(null, "QUESTION ", "CHECK BACKUP SETTINGS FILE", JOptionPane.PLAIN_MESSAGE);
                ligne = null;
            }
        }
        try {
            entree.close();
        } catch (IOException ex) {
            System.out.println("Failed to close buffer");
        }

        return param;
    }

    /**
     * Returns bare entry names, subdirectories included, so callers must prefix the directory to
     * build a path.
     */
    public static LinkedList<String> Filetodelete(String umuyoboro) {
        LinkedList<String> lalist = new LinkedList<>();
        String urutonde = "";
        File f = new File(umuyoboro);
        String[] files = f.list();

        System.out.println("Files are:");
        for (int i = 0; i < files.length; i++) {
            System.out.println(files[i]);
            urutonde = files[i];
            lalist.add(urutonde);
        }

        return lalist;

    }

}
