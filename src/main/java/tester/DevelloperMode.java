/*
 * Holds static flags and strings as process-wide settings; the non-final ones can be reassigned at
 * run time by any code that sees the class, while the final ones are fixed constants.
 */
package tester;

public class DevelloperMode {

    public static boolean ndiTest = false;
    /**
     * country is final and joined when the class initialises, so VSDC_GET_CREDENTIALS holds
     * "VSDC_GET_CREDENTIALS_GHANA" unless reassigned later.
     */
    public static final String country = "_" + "GHANA";
    public static String ishyigaPackage = "ERP";
    public static boolean ndiTest_OBR = true;
    public static boolean developperMode = false;
    public static boolean TRACK_Z_REPORT = false;
    public static String VSDC_GET_CREDENTIALS = "VSDC_GET_CREDENTIALS" + country;
    public static boolean checkClearanceResponse = false;
    public static boolean ushakagukoraBackup = true;
    public static String testingIP = "127.0.0.1";
    public static boolean setVisibleON = false;
    public static boolean isAllowedSms = false;
    public static boolean isAllowedEMail = false;
    /**
     * These five constants hold the same text, so a comparison against any one of them gives the
     * same result.
     */
    public static final String HAGARIKA_TASK_STOCK = "YEGO";
    public static final String HAGARIKA_TASK = "YEGO";
    public static final String HAGARIKA_TASK_MIVOLIA = "YEGO";
    public static final String PULL_RECEIPT_VCIS_HAGARIKA_TASK = "YEGO";
    public static final String PUSH_RECEIPT_RRA_HAGARIKA_TASK = "YEGO";// push package
    public static final String PUSH_RECEIPT_ZDAY = "";// push Zed Day
    public static boolean urashakaKubonaLogs = false;
}
