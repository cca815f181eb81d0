package constants;

import java.text.SimpleDateFormat;

/**
 * Settings shared by the engine: alert addresses, passwords read from the parameters, date
 * formats of the receipt data, and the receipt integrity flag.
 */
public class Constants {

    public static String DEV_EMAIL_ALERT = "";
    public static String DEV_PHONE_ALERT = "";
    public static String SUP_EMAIL_ALERT = "";
    public static String SUP_PHONE_ALERT = "";
    public static String TAXPAYER_EMAIL_ALERT = "";
    public static String TAXPAYER_PHONE_ALERT = "";
    public static String RRA_EMAIL_ALERT = "";
    public static String ACCESS_REPORT_PWD = "";
    public static String PLAFOND_PWD = "";
    public static boolean RRA_RECEIPT_INTEGRITY = true;
    public static boolean ASSURANCE_SYNC_ISHYIGA_PURCHASES = false;
    public static String SDC_DATA_DIR = "SDC_DATA";
    public static String SDC_EXPORT_DIR = "SDC_EXPORT";

    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat formatterSdcDataRecovery = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat formatterSdcDataBackup = new SimpleDateFormat("yyyyMMddHHmmss");

    /** XML text made readable in a mail or log page: tags are escaped. */
    public static String clearXML(String xml) {
        if (xml == null) {
            return "";
        }
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
