/*
 * Wraps one reply from the SDC as three strings (message, data, status) and pulls the STATUS and
 * DATA tag values out of tagged replies. A reply whose status contains "E" is turned into readable
 * error text. RRA_SDC_SOFT builds these with status "P" and then overwrites data and status
 * through getData and getStatus.
 */
package ebm.sdc.rra2;

import HTTP_URL.Igicu;

public class RRA_RECEIVED_PACKAGE {

    public String recMsg = "";
    public String data = "";
    public String status = "";

    public RRA_RECEIVED_PACKAGE(String recMsg, String data, String status) {
        this.recMsg = recMsg;
        this.data = data;
        this.status = status;
    }

    /**
     * The raw reply becomes data; when stat holds an "E", errorHandling replaces data with the
     * matching text, so callers see "wrong command code#SDC RECEIVE AN ERROR MSG" instead of a
     * reply containing "E30".
     */
    public RRA_RECEIVED_PACKAGE(String stat, String res) {
        this.data = res;
        this.status = stat;
        if (status != null && status.contains("E")) {
            this.data = errorHandling(res);
        }
    }

    /**
     * Returns the STATUS tag's value when the input has a STATUS tag, otherwise the input
     * unchanged, null included.
     */
    public String getStatus(String stat) {
        if (stat != null && stat.contains("<STATUS>")) {
            return Igicu.getTagValue("STATUS", stat);
        } else {
            return stat;
        }

    }

    /**
     * Same rule as getStatus for the DATA tag: an untagged or null reply comes back as it is.
     */
    public String getData(String res) {
        if (res != null && res.contains("<DATA>")) {
            return Igicu.getTagValue("DATA", res);
        } else {
            return res;
        }
    }

    /**
     * Tests the codes in the order written and returns on the first one found, so input containing
     * both "E33" and "E32" yields the tax rate text. Every result has the form "<description>#SDC
     * RECEIVE AN ERROR MSG", and an unknown code gives "ERROR NOT SUPPORTED".
     */
    public String errorHandling(String E) {
        if (E.contains("E00")) {
            return "no error#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E01")) {
            return "TIME OUT 1000mlls#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E11")) {
            return "internal memory full#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E12")) {
            return "internal data corrupted#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E13")) {
            return "internal memory error#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E20")) {
            return "Real Time Clock error#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E30")) {
            return "wrong command code#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E31")) {
            return "wrong data format in the CIS request data#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E33")) {
            return "wrong tax rate in the CIS request data#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E32")) {
            return "wrong TIN in the CIS request data#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E34")) {
            return "invalid receipt number int the CIS request data#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E40")) {
            return "SDC not activated#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E41")) {
            return "SDC already activated#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E90")) {
            return "SIM card error#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E91")) {
            return "GPRS modem error#SDC RECEIVE AN ERROR MSG";
        }
        if (E.contains("E99")) {
            return "hardware intervention is necessary#SDC RECEIVE AN ERROR MSG";
        }
        return "ERROR NOT SUPPORTED#SDC RECEIVE AN ERROR MSG";
    }
}
