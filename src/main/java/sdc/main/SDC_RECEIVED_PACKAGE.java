/*
 * Pairs a status with a data text and turns SDC error codes into readable messages.
 */
package sdc.main;

public class SDC_RECEIVED_PACKAGE {

    public String STATUS;
    public String DATA;

    public SDC_RECEIVED_PACKAGE(String status, String data) {
        this.STATUS = status;
        this.DATA = data;
    }

    String getStringData() {
        return DATA;
    }

    /**
     * Codes are matched by substring in the order shown, and the first match wins. For example,
     * text holding both E31 and E11 returns the memory-full message, because E11 is tested first.
     * Every result ends in #SDC RECEIVE AN ERROR MSG, so callers can split on #. Unknown codes
     * give ERROR NOT SUPPORTED, and a null argument throws NullPointerException.
     */
    public String errorHandling(String E) {
        if (E.contains("E00")) {
            return "no error#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E01")) {
            return "TIME OUT 1000mlls#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E11")) {
            return "internal memory full#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E12")) {
            return "internal data corrupted#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E13")) {
            return "internal memory error#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E20")) {
            return "Real Time Clock error#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E30")) {
            return "wrong command code#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E31")) {
            return "wrong data format in the CIS request data#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E33")) {
            return "wrong tax rate in the CIS request data#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E32")) {
            return "wrong TIN in the CIS request data#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E34")) {
            return "invalid receipt number int the CIS request data#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E40")) {
            return "SDC not activated#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E41")) {
            return "SDC already activated#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E90")) {
            return "SIM card error#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E91")) {
            return "GPRS modem error#SDC RECEIVE AN ERROR MSG";
        } else if (E.contains("E99")) {
            return "hardware intervention is necessary#SDC RECEIVE AN ERROR MSG";
        } else {
            return "ERROR NOT SUPPORTED#SDC RECEIVE AN ERROR MSG";
        }

    }
}
