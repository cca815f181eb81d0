package melleVex;

/**
 * The engine's mail alert: the mail goes out as MIVOLIA.emailEye sends it; the last argument is
 * the retry count of the caller.
 */
public class emailEye extends MIVOLIA.emailEye {

    public emailEye(String to, String subject, String m, String ssn, int retry) {
        super(to, subject, m, ssn);
    }
    /** Mails the export file of a period, its text in the body; false when it cannot be read. */
    public static boolean sendEmailAttachement(String ssn, String period, String fileName, String taxpayer, String emails) {
        try {
            // The whole file is read as UTF-8, and its line breaks become <br> in the body.
            String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(fileName)), "UTF-8");
            // The subject is taxpayer, period and the file name without its directories.
            new emailEye(emails, taxpayer + " " + period + " " + new java.io.File(fileName).getName(), text.replace("\n", "<br>"), ssn, 0);
            // True means the file was read and the mail built; it says nothing of delivery.
            return true;
        } catch (java.io.IOException ex) {
            return false;
        }
    }
}
