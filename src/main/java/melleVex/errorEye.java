/*
 * Handles one reported error from start to finish. The constructor stores the fields, replaces
 * angle brackets in the two info strings, and then immediately dispatches on the error code.
 * Depending on the code, it may show a dialog, write the error to a timestamped file under
 * MELLEVEX, and call SDC_SOFT.exiting. After the switch, it may email the error, sends it upstream
 * through CommISHYIGA, and logs an HTML form of it. The static helpers write files under MELLEVEX
 * and XYZK, and send email through emailEye only when developer mode is off and email is allowed.
 */
package melleVex;

import HTTP_URL.Igicu;

import constants.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import sdc.comm.CommISHYIGA;
import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.SDC_SOFT;

import dorsaTra.ManageSkmm;

import tester.DevelloperMode;
import tester.Test_Kurura;

public class errorEye {

    String SDC_ID;
    String CODE_ERROR;
    String VERSION_ERRORED;
    String INFO_1;
    String INFO_2;
    String EMAIL;
    /**
     * Used as the title of every dialog that takeADecision shows.
     */
    private String EXITING = "EXITING - ISHYIGA VSDC, Ver: " + GuiSdc.version;

    /**
     * Creating an instance does all the work, so constructing one can show dialogs, write files,
     * send network traffic and shut the application down. INFO_1 and INFO_2 are escaped before any
     * of the XML builders run, because takeADecision already calls them.
     */
    public errorEye(String SDC_ID, String CODE_ERROR, String VERSION_ERRORED, String INFO_1, String INFO_2, String email) {
        this.SDC_ID = SDC_ID;
        this.CODE_ERROR = CODE_ERROR;
        this.VERSION_ERRORED = VERSION_ERRORED;
        this.INFO_1 = clearInfo(INFO_1);
        this.INFO_2 = clearInfo(INFO_2);
        EMAIL = email;
        takeADecision();
    }

    // Replaces angle brackets so the info cannot break the XML it is embedded in
    private String clearInfo(String INFO) {

        // A null passes through unchanged, and the string builders then print it as the text null.
        // As an example, "a<b>" becomes "aTAG_SbTAG_I".
        if (INFO != null) {
            INFO = INFO.replaceAll("<", "TAG_S");
            INFO = INFO.replaceAll(">", "TAG_I");
        }

        return INFO;
    }

    private void takeADecision() {
        // Switching on a String throws NullPointerException when CODE_ERROR is null. A code with
        // no case skips straight to the email, send and log steps after the switch.
        switch (CODE_ERROR) {
            case "ERROR_MESSAGE_WRONG":
                // The answer to the dialog is ignored, so both Yes and No lead to the file write
                // and exiting.
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING,
                        JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("ERROR_MESSAGE_WRONG");
                break;

            case "RRN_ERROR":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING, JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("RRN_ERROR");
                break;
            case "MISSING_VITAL_DATA":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING,
                        JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("MISSING_VITAL_DATA");
                break;
            case "WRONG_SDC_ID":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING, JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("WRONG_SDC_ID");
                break;
            // No dialog and no exit here: the error is only recorded as a MELLEVEX file and then
            // passes on to the steps below the switch.
            case "NEGATIVE_RNUM":

                writeError(makeXmlResponse(), CODE_ERROR);
                break;
            case "SKMM_FAIL_TO_START_SAFETLY":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING, JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("SKMM_FAIL_TO_START_SAFETLY");
                break;

            case "SKMM_WRONG_RESPONSE_FORMAT":

                writeError(makeXmlResponse(), CODE_ERROR);
                break;

            case "SKMM_FAIL_TO_START":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING, JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("SKMM_FAIL_TO_START");
                break;
            case "FAIL_TO_START_ENGINE":
                JOptionPane.showConfirmDialog(null, CODE_ERROR + " \n " + INFO_2, EXITING, JOptionPane.YES_NO_OPTION);
                writeError(makeXmlResponse(), CODE_ERROR);
                SDC_SOFT.exiting("FAIL_TO_START_ENGINE");
                break;
            // Empty cases still reach the email, upstream send and log steps after the switch.
            case "LOCAL_DB_UNREACHEABLE":

                break;

            case "VSDC_DB_UNREACHEABLE":
                break;

            case "FAIL_TO_PUSH_BULK_ALL_URL_UNVAILABLE":
                writeError(makeXmlResponse(), CODE_ERROR);

                break;

            case "VSDC_ID_REQUEST_AWAKE":

                writeError(makeXmlResponse(), CODE_ERROR);
                break;
            case "VCIS_ID_REQUEST_AWAKE":

                break;
            case "NULL_INVOICE_OBJET":

                writeError(makeXmlResponse(), CODE_ERROR);
                break;
            case "FAIL_TO_START_DERBY_EYE":

                break;
            case "FAIL_TO_START_VSDC_EYE":

                break;
            case "EAGLE_INTERRUPTED":

                break;

            case "EAGLE_FAIL_TO_PERFORM":
                // This code exits without a dialog and without writing an error file.
                SDC_SOFT.exiting("EAGLE_FAIL_TO_PERFORM");

                break;

            case "EAGLE_LIVE_PUSH_RCPT_FAIL":
                break;

            case "EAGLE_UNABLE_TO_BUILD_RCPT":
                break;

            case "MAC_NOT_FOUND":

                JOptionPane.showMessageDialog(null, " FAIL TO GET CREDENTIALS \n" + INFO_2,
                        EXITING, JOptionPane.ERROR_MESSAGE);
                // These four cases name the file with the prefix takeADecision instead of the
                // error code, so their files are told apart only by the timestamp suffix.
                writeError(makeXmlResponse(), "takeADecision");
                SDC_SOFT.exiting("MAC_NOT_FOUND");
                break;

            case "VERSION_NOT_FOUND":

                JOptionPane.showMessageDialog(null, GuiSdc.version + " \n" + INFO_2,
                        EXITING, JOptionPane.ERROR_MESSAGE);
                writeError(makeXmlResponse(), "takeADecision");
                SDC_SOFT.exiting("MAC_NOT_FOUND");
                break;

            case "FAIL_TO_GET_CREDENTIALS":

                JOptionPane.showMessageDialog(null, " FAIL TO GET CREDENTIALS \n" + INFO_2,
                        EXITING, JOptionPane.ERROR_MESSAGE);
                writeError(makeXmlResponse(), "takeADecision");
                SDC_SOFT.exiting("FAIL_TO_GET_CREDENTIALS");
                break;
                
                
                case "UNKOWN_BACKEND_RESPONSE":

                JOptionPane.showMessageDialog(null, " UNKOWN_BACKEND_RESPONSE \n" + INFO_2,
                        EXITING, JOptionPane.ERROR_MESSAGE);
                writeError(makeXmlResponse(), "takeADecision");
                SDC_SOFT.exiting("FAIL_TO_GET_CREDENTIALS");
                break;

            case "VSDC_LIVE_UNREACHEABLE":

                // makeXmlResponseView also appends the code and INFO_2 to Eye.textAreaEye, so
                // every case from here down also shows the error in that text area.
                writeError(makeXmlResponseView(), "VSDC_LIVE_UNREACHEABLE");
                break;

            case "VSDC_LIVE_WRONG_FORMAT":

                break;

            case "EMAIL_UNSENT":

                writeError(makeXmlResponseView(), "EMAIL_UNSENT");
                break;

            case "CIS_MODE_ERROR":

                writeError(makeXmlResponseView(), "CIS_MODE_ERROR");
                break;

            case "AWAKE_WEB_FAILED":

                writeError(makeXmlResponseView(), "AWAKE_WEB_FAILED");
                break;
            case "FAIL_RECV":
                writeError(makeXmlResponseView(), "FAIL_RECV");
                break;
            case "INVALID_TOKEN":
                writeError(makeXmlResponseView(), "INVALID_TOKEN");
                break;
            case "RECEIPT_DATA":
                
                writeError(makeXmlResponseView(), "RECEIPT_DATA");
                break;
            case "CIS_EXPORT_ERROR":
                
                writeError(makeXmlResponseView(), "CIS_EXPORT_ERROR");
                break;

            case "SKMM_QUEUE_EMPTY":

                writeError(makeXmlResponseView(), "SKMM_QUEUE_EMPTY");

                break;
            case "VSDC_BACKUP_FAIL":

                writeError(makeXmlResponseView(), "VSDC_BACKUP_FAIL");

                break;
        }

        // sendEmail checks this flag again, together with the developer-mode flag.
        if (DevelloperMode.isAllowedEMail) {
            sendEmail();
        }
        // This step runs for every code that returns from the switch, including the codes with
        // empty cases.
        sendError();
        Eye.ish_logger.Log(makeXmlResponseViewHTML(), Level.SEVERE, errorEye.class.getName());
    }

    public void sendError() {
        // The ERROR element is framed by a closing header tag and a closing request tag. The
        // RESPONSE tag value is extracted only for stderr. The file then records the payload that
        // was sent, not the reply.
        String valueToSend = "</header>" + "       " + makeXmlResponse() + "  </request> ";
        String response = CommISHYIGA.KoherezaKuIgicu("", "VSDC_SEND_ERROR", valueToSend);
        response = Igicu.getTagValue("RESPONSE", response);
        System.err.println(valueToSend + " \n response " + response);
        writeError(valueToSend, "VSDC_SEND_ERROR_RESPONSE");
    }

    /**
     * Single-line form used for files, the upstream send and email; unlike the view form, it
     * carries SDC_ID.
     */
    public String makeXmlResponse() {
        String response = " <ERROR>"
                + " <CODE_ERROR>" + CODE_ERROR + "</CODE_ERROR>"
                + " <VERSION_ERRORED>" + VERSION_ERRORED + "</VERSION_ERRORED>"
                + " <SDC_ID>" + SDC_ID + "</SDC_ID>"
                + " <INFO_1>" + INFO_1 + "</INFO_1>"
                + " <INFO_2>" + INFO_2 + "</INFO_2>"
                + " </ERROR> ";

        return response;

    }

    /**
     * Multi-line form without SDC_ID. Each call also appends the code and INFO_2 to the shared Eye
     * text area, so building it has a visible side effect.
     */
    public String makeXmlResponseView() {
        String response = " <ERROR> \n"
                + " <CODE_ERROR>" + CODE_ERROR + "  </CODE_ERROR> \n"
                + " <VERSION_ERRORED>" + VERSION_ERRORED + "  </VERSION_ERRORED> \n"
                + " <INFO_1>" + INFO_1 + "  </INFO_1> \n"
                + " <INFO_2>" + INFO_2 + "  </INFO_2> \n"
                + " </ERROR> ";
     
        Eye.textAreaEye.append("\n "+CODE_ERROR+" "+INFO_2);
        return response;

    }


    /**
     * Uses HTML line breaks between fields; this is the form handed to the SEVERE log entry.
     */
    public String makeXmlResponseViewHTML() {
        String response =
                "CODE_ERROR: " + CODE_ERROR + "</br>"
                + "VERSION_ERRORED: " + VERSION_ERRORED + "</br>"
                + "INFO_1: " + INFO_1 + "</br>"
                + "INFO_2: " + INFO_2 + "</br>";

        return response;

    }

    public void sendEmail() {
        String subject = " EAGLE EYE ERROR " + CODE_ERROR + " ";

        if (DevelloperMode.developperMode == false && DevelloperMode.isAllowedEMail) {
            // Goes only to the CommRRA.algo_email_alert address, with the single-line XML as the
            // body.
            new emailEye(CommRRA.algo_email_alert, subject, makeXmlResponse(), SDC_ID, 0);
        }

    }

    /**
     * Sends two emails with the same subject suffixed by the SDC id. The rra address receives the
     * raw message. The algo address receives the message after Constants.clearXML, plus
     * ManageSkmm.currentChangeToken.
     */
    public static void sendEmailRRA(String subject, String message, String SDC_ID) {

        if (DevelloperMode.developperMode == false && DevelloperMode.isAllowedEMail) {
            new emailEye(CommRRA.rra_email_alert, subject + " From " + SDC_ID, message, SDC_ID, 0);
            new emailEye(CommRRA.algo_email_alert, subject + " From " + SDC_ID, Constants.clearXML(message) + "<br>"
                    + " ManageSkmm--currentChangeToken:\n" + ManageSkmm.currentChangeToken, SDC_ID, 0);
        }

    }

    /**
     * The same developer-mode and email guard applies, but the caller supplies the recipient and
     * body.
     */
    public static void sendEmailDirect(String email, String subject, String mail, String SDC_ID) {

        if (DevelloperMode.developperMode == false && DevelloperMode.isAllowedEMail) {
            new emailEye(email, subject, mail, SDC_ID, 0);
        }

    }

    /**
     * The current millisecond time is appended to the name, so fileName RRN_ERROR at time 123
     * becomes MELLEVEX/RRN_ERROR123.txt. A second write with the same name in the same millisecond
     * truncates and replaces the first. On IOException, the method shows a dialog and terminates
     * the JVM with status 0.
     */
    public static void writeError(String message, String fileName) {
        GuiSdc.makeFolder("MELLEVEX");
        try {
            String file = "MELLEVEX/" + fileName + new Date().getTime() + ".txt";
            File f = new File(file);

            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(message);
            }
        } catch (IOException ex) {
            JOptionPane.showConfirmDialog(null, ex + " writeError " + fileName + "  CONTACT ISHYIGA TEAM ");
            System.exit(0);
        }
    }

    /**
     * The existing file contents are read first and then rewritten with the message concatenated
     * directly after them, with no separator added. It returns true once the write completes; on
     * IOException it shows a dialog and exits.
     */
    public static boolean writeData(String message, String TABLE) {
        GuiSdc.makeFolder("XYZK");
        String laListe = Test_Kurura.getFichier("XYZK\\" + TABLE + ".txt");

        try {
            String file = "XYZK/" + TABLE + ".txt";
            File f = new File(file);

            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(laListe + message);
            }
            return true;

        } catch (IOException ex) {
            JOptionPane.showConfirmDialog(null, ex + " writeXYZK  CONTACT ISHYIGA TEAM ");
            System.exit(0);
            return false;
        }

    }

    /**
     * The message is archived to XYZK/basddddd/<fileName><millis>.txt first. Only then is
     * XYZK/<fileName>.txt reopened, which truncates it, so the live file is cleared only after the
     * archive file has been opened and written.
     */
    public static void writeDataMove(String message, String fileName) {
        GuiSdc.makeFolder("XYZK/basddddd");
        try {
            String file = "XYZK/basddddd/" + fileName + new Date().getTime() + ".txt";
            File f = new File(file);

            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(message);
                // empty the original file once its content is archived
                String file2 = "XYZK/" + fileName + ".txt";
                File f2 = new File(file2);
                PrintWriter sorti2 = new PrintWriter(new FileWriter(f2));
                sorti2.println("");
            }
        } catch (IOException ex) {
            JOptionPane.showConfirmDialog(null, ex + " writeError " + fileName + "  CONTACT ISHYIGA TEAM ");
            System.exit(0);
        }
    }
}
