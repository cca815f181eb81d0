/*
 * Static helpers for file and folder handling, zip extraction, a Windows hardware serial lookup, a
 * Derby backup call and log-text masking. Most of them report through MelsaFenManager.piu_logger,
 * whose messages carry tags such as <br>, and clearXML masks markup so logged XML does not mix
 * with those tags. Errors are mostly caught and turned into a false, empty or default return;
 * getSerialNumber passes its process exceptions on, and makeFolder and makeSubFolder rethrow
 * SecurityException after logging it.
 */
package helpers;

import melsafen.MelsaFenManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

public class Constants {

    private static final String className = Constants.class.getName();

    /*tags for the session*/
    public static final String CHECK_UPDATE_TAG = "ICE_CHECK_UPDATE";
    public static final String GET_ALL_UPDATES_TAG = "ICE_GET_RELEASE";
    public static final String SEND_APPROVAL_TAG = "ICE_SEND_APPROVAL";

    public static final String STEP_0_ACCEPT_UPDATE = "GET UPDATE";
    public static final String STEP_1_ACCEPT_UPDATE = "ACCEPT UPDATE";

    public static SimpleDateFormat DATE_FORMAT_TO_PARSE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat DATE_FORMAT_PARSE = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Swaps every < for TAG_S and every > for TAG_I, so "<a>" becomes "TAG_SaTAG_I"; neither
     * character is special in a regular expression, so replaceAll matches them literally. Null
     * comes back as null.
     */
    public static String clearXML(String INFO) {
        if (INFO != null) {
            INFO = INFO.replaceAll("<", "TAG_S");
            INFO = INFO.replaceAll(">", "TAG_I");

        }
        return INFO;
    }

    /**
     * Creates only the last path element with mkdir. Its boolean is not read, so true is returned
     * and CREATED logged whether the folder was made, already existed or could not be made; only a
     * SecurityException, logged at SEVERE and rethrown, ends it differently.
     */
    public static boolean makeFolder(String dirName) throws SecurityException {
        try {
            File dir = new File(String.valueOf(dirName));
            if (!dir.exists()) {
                dir.mkdir();
            }

            MelsaFenManager.piu_logger.Log("makeFolder()<br>" + dirName + "-> CREATED", Level.INFO, className);
            return true;
        } catch (SecurityException t) {
            MelsaFenManager.piu_logger.Log("makeFolder() SecurityException<br>" + dirName + "<br>" + t, Level.SEVERE, className);
            throw t;
        }
    }

    /**
     * Same flow as makeFolder but with mkdirs, which also creates missing parents; its logs carry
     * the makeFolder() label and its true result likewise does not confirm the folder exists.
     */
    public static boolean makeSubFolder(String dirName) throws SecurityException {
        try {
            File dir = new File(String.valueOf(dirName));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            MelsaFenManager.piu_logger.Log("makeFolder()<br>" + dirName + "-> CREATED", Level.INFO, className);
            return true;
        } catch (SecurityException t) {
            MelsaFenManager.piu_logger.Log("makeFolder() SecurityException<br>" + dirName + "<br>" + t, Level.SEVERE, className);
            throw t;
        }
    }

    /**
     * Builds the local date as yyyy-MM-dd: getYear counts from 1900, so 2000 + (getYear() - 100)
     * equals 1900 + getYear(), and getMonth is zero-based, hence the + 1. Values below 10 get a
     * leading zero, so a getMonth of 8 gives "09" and a getDate of 5 gives "05".
     */
    public static String getTodayDate() {
        Date toDay = new Date();
        String year = (2000 + (toDay.getYear() - 100)) + "";
        String mounth;
        if ((toDay.getMonth() + 1) < 10) {
            mounth = "0" + (toDay.getMonth() + 1);
        } else {
            mounth = (toDay.getMonth() + 1) + "";
        }
        String dd;
        if (toDay.getDate() < 10) {
            dd = "0" + toDay.getDate();
        } else {
            dd = toDay.getDate() + "";
        }
        return year + "-" + mounth + "-" + dd;
    }

    /**
     * A missing source returns false before any copy or error log. Otherwise an existing
     * destination file is replaced; an IOException, such as from a missing destination folder, is
     * logged and gives false.
     */
    public static boolean copyFile(File source, File destination) {
        System.out.println(" start copying file " + new Date());
        MelsaFenManager.piu_logger.Log("start copying file  ", Level.INFO, className);

        //check if exists
        try {
            if (!source.exists()) {
                return false;
            } else {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("COPY FILE DONE ..." + new Date());
                MelsaFenManager.piu_logger.Log("COPY FILE DONE ... ", Level.INFO, className);
                return true;
            }
        } catch (IOException e) {            
            System.err.println("COPY FILE fail copyFile() " + e);
            MelsaFenManager.piu_logger.Log("copyFile FAIL <br> " + e, Level.SEVERE, className);
            return false;
        }
        
    }

    /**
     * Same contract as copyFile for a whole folder tree, copied by FileUtils.copyDirectory; on
     * IOException a stack trace is printed as well.
     */
    public static boolean copyDir(File source, File destination) {
        System.out.println(" start copying directory " + new Date());
        MelsaFenManager.piu_logger.Log("start copying directory ", Level.INFO, className);

        //check if exists
        try {                  
            if (!source.exists()) {
                return false;
            } else {
                FileUtils.copyDirectory(source, destination);
                System.out.println("COPY DIRECTORY DONE ..." + new Date());
                
                MelsaFenManager.piu_logger.Log("copyDir() DONE ... ", Level.INFO, className);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MelsaFenManager.piu_logger.Log("copyDir() FAIL <br> " + e, Level.SEVERE, className);
            return false;
        }
        
    }

    /**
     * Returns true only if the file existed and File.delete reported success; a missing file, a
     * failed delete (for example a non-empty directory) or a SecurityException all give false.
     */
    public static boolean deleteFile(File oldExe) {
        boolean deleted = false;

        System.out.println(" START: deleteFile() " + new Date());
        boolean exist = oldExe.exists();
        System.out.println(" exist " + exist);

        MelsaFenManager.piu_logger.Log("deleteFile() exist: " + exist, Level.INFO, className);

        try {
            if (exist) {
                deleted = oldExe.delete();

            }
            MelsaFenManager.piu_logger.Log("deleteFile() deleted" + deleted, Level.INFO, className);
            
        } catch (SecurityException e) {
            System.err.println("SecurityException failed to delete file " + e);
            MelsaFenManager.piu_logger.Log("deleteFile() SecurityException: <br>" + e, Level.SEVERE, className);
            deleted = false;
        }

        System.out.println(" END: deleteFile() " + new Date());

        return deleted;
    }

    /**
     * Joins lines with no separator, because readLine strips line endings, so lines "ab" and "cd"
     * yield "abcd". A missing file gives the empty string, and a read error returns whatever was
     * read before it.
     */
    public static String readTxtFile(File file) {
        String s;
        String retu = "";

        // Now read from your file 
        if (file.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {

                while ((s = br.readLine()) != null) {
                    retu += s;
                }
            } catch (FileNotFoundException ex) {
                System.err.println("readTxtFile() FileNotFoundException " + ex);
                MelsaFenManager.piu_logger.Log("readTxtFile() FileNotFoundException<br> " + ex, Level.SEVERE, className);
            } catch (IOException ex) {
                System.err.println("readTxtFile() IOException" + ex);
                MelsaFenManager.piu_logger.Log("readTxtFile() IOException<br> " + ex, Level.SEVERE, className);
            }
        }

        return retu;
    }

    /**
     * One list element per line, endings removed; a missing file gives an empty list, and on a
     * read error the lines read so far are kept.
     */
    public static LinkedList<String> readTxtFileList(File file) {
        String s;
        LinkedList<String> retu = new LinkedList<>();

        if (file.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {

                while ((s = br.readLine()) != null) {
                    retu.add(s);
                }
            } catch (FileNotFoundException ex) {
                System.err.println("readTxtFile() FileNotFoundException " + ex);
                MelsaFenManager.piu_logger.Log("readTxtFile() FileNotFoundException<br> " + ex, Level.SEVERE, className);
            } catch (IOException ex) {
                System.err.println("readTxtFile() IOException" + ex);
                MelsaFenManager.piu_logger.Log("readTxtFile() IOException<br> " + ex, Level.SEVERE, className);
            }
        }

        return retu;
    }

    /**
     * Queries the BIOS serial through the Windows wmic command, then the baseboard serial if the
     * first value is too short. Each output is scanned for the first non-empty line that is not
     * the SerialNumber header; a value longer than three characters is returned with all spaces
     * removed, so "AB12 34   " becomes "AB1234". Otherwise SERIAL NOT FOUND is returned, while a
     * failure to start the process or an interrupt propagates.
     */
    public static String getSerialNumber() throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("wmic", "bios", "get", "serialnumber");
        Process process = pb.start();
        // Closing the child's input means it cannot wait on stdin; waitFor then blocks until the
        // command exits, before its output is read.
        process.getOutputStream().close();
        process.waitFor();
        String serialNumber = "";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = br
                    .readLine(); line != null; line = br.
                    readLine()) {
                if (line.length() >= 1 && !line.startsWith("SerialNumber")) {
                    serialNumber = line;
                    break;
                }

            }
        }

        if (serialNumber.length() > 3) {
            return serialNumber.replaceAll(" ", "");
        } else {
            //try again using motherboard serialnumber
            pb = new ProcessBuilder("wmic", "baseboard", "get", "serialnumber");
            process = pb.start();
            process.getOutputStream().close();
            process.waitFor();

            try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = br.readLine(); line != null; line = br.
                        readLine()) {
                    if (line.length() >= 1 && !line.startsWith("SerialNumber")) {
                        serialNumber = line;
                        break;
                    }

                }
            }

            if (serialNumber.length() > 3) {
                return serialNumber.replaceAll(" ", "");
            } else {
                return "SERIAL NOT FOUND";
            }

        }
    }

    /**
     * Extracts each entry of the archive into libPath and returns how many file entries were
     * written; directory and skipped entries are not counted. libPath is made with mkdir, so its
     * parent must exist, and entry paths are joined with a backslash. An IOException is printed
     * and ends extraction, and the count then includes the entry that failed, since the counter
     * rises before writing.
     */
    public static int unzipping(String zipPath, String libPath) {
        int countedFiles = 0;
        String name = "";
        double sizeDb = 0;
        try {
            System.out.println("Nyikuye muri " + zipPath);
            System.out.println("Ndayishyira muri " + libPath);

            File f = new File(libPath);
            if (!f.exists()) {
                f.mkdir();
            }
            java.nio.file.Path basePath = f.getCanonicalFile().toPath();
            ZipFile zipFile = new ZipFile(zipPath);
            Enumeration<?> enu = zipFile.entries();
            int n = 0;
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement();
                n++;
                name = zipEntry.getName();
                long size = zipEntry.getSize();
                long compressedSize = zipEntry.getCompressedSize();
                // Entries above 100000000 bytes are only printed; they are still extracted.
                if (size > 100000000) {
                    System.out.printf("name: %-20s | size: %6d | compressed size: %6d\n",
                            name, size, compressedSize);
                }
                sizeDb += size;

                File file = new File(libPath + "\\" + name);

                // Canonical paths resolve .. segments, so an entry such as "../x.jar" lands
                // outside libPath and is logged at SEVERE and skipped.
                if (!file.getCanonicalFile().toPath().startsWith(basePath)) {
                    System.err.println("unzipping() entry outside " + libPath + ": " + name);
                    MelsaFenManager.piu_logger.Log("unzipping() entry outside target folder<br> " + name, Level.SEVERE, className);
                    continue;
                }

                // A name ending in / marks a directory entry in the ZIP format; it only gets its
                // folder created.
                if (name.endsWith("/")) {
                    file.mkdirs();
                    continue;
                } else {
                    countedFiles++;
                }

                // An archive can list a file without a separate entry for its folder, so parents
                // are created here too.
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }

                InputStream is = zipFile.getInputStream(zipEntry);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int length;
                while ((length = is.read(bytes)) >= 0) {
                    fos.write(bytes, 0, length);
                }
                is.close();
                fos.close();

            }
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return countedFiles;
    }

    /**
     * Calls Derby's SYSCS_UTIL.SYSCS_BACKUP_DATABASE, which copies the connection's database into
     * backup_dir. True only once the call completes; an SQLException is logged through
     * java.util.logging under the DbHandler name, not piu_logger, and gives false.
     */
    public static boolean backUpDatabase(Connection conn, String backup_dir) {
        boolean backed;
        backed = false;
        try {
            CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)");
            cs.setString(1, backup_dir);
            cs.execute();
            cs.close();
            backed = true;
            System.out.println("backed up database to " + backup_dir);
            MelsaFenManager.piu_logger.Log("backed up database to " + backup_dir, Level.FINE, className);

        } catch (SQLException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        }

        return backed;
    }

}
