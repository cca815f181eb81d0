/*
 * Appends one line per call to LOG_FILE, holding the time, level, class and message, and writes
 * that same line to standard error if the file cannot be written.
 */
package constants;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * Writes each message, with its time, level and class, to the log file.
 */
public class ISHYIGA_LOGGING {

    public static String LOG_FILE = "ISHYIGA_LOGGING.log";

    /**
     * The file is opened and closed on every call. synchronized only orders calls made on the same
     * instance.
     */
    public synchronized void Log(String message, Level level, String className) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level + " " + className + " " + message;
        try (PrintWriter out = new PrintWriter(new FileWriter(LOG_FILE, true))) {
            out.println(line);
        } catch (Exception ex) {
            System.err.println(line);
        }
    }
}
