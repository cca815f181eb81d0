/*
 * Holds the progress and outcome of one sync run for a table and mirrors them onto optional Swing
 * widgets. setStatus stores all seven values, then sends progress to the bar, the colour and
 * response text to the text field, and the label name to the label. It skips any widget that is
 * null, so the three-argument constructor gives a status object with no display. isProformaOnly
 * inspects the row held in dataToSend, and toString joins the label name with the last response.
 */
package MIVOLIA;

import HTTP_URL.Igicu;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class SYNC_STATUS {

    public String PK;
    int progress;
    String txtValue;
    Color toSet;
    public String response;
    int total;
    int looped;
    JProgressBar pbWorkerRecept;
    JLabel lblWorkerRecept;
    JTextField txfWorkerRecept;
    public String TABLE;
    public String TABLECIS = "INVOICE";
    public String SID;
    public String labelName;
    /**
     * Default condition fragment that selects rows whose SYNCED_RESPONSE is NO.
     */
    public String sqlData = "SYNCED_RESPONSE='NO'";
    public String dataToSend = "";
    public String rra_track_response;
    public String errorLog = "";

    public SYNC_STATUS(String TABLE, JLabel lblWorkerRecept, JProgressBar pbWorkerRecept, String labelName, JTextField txfWorkerRecept, String SID) {
        this.pbWorkerRecept = pbWorkerRecept;
        this.lblWorkerRecept = lblWorkerRecept;
        this.txfWorkerRecept = txfWorkerRecept;
        this.TABLE = TABLE;
        this.SID = SID;
        this.labelName = labelName;

    }

    /**
     * Leaves all three widgets null, so setStatus only records values.
     */
    public SYNC_STATUS(String TABLE, String SID, String labelName) {
        this.TABLE = TABLE;
        this.SID = SID;
        this.labelName = labelName;

    }

    public void setStatus(String labelName, int progress, String txtValue, Color toSet, String response, int total, int looped) {
        this.labelName = labelName;
        this.progress = progress;
        this.txtValue = txtValue;
        this.toSet = toSet;
        this.response = response;
        this.total = total;
        this.looped = looped;
        if (pbWorkerRecept != null) {
            pbWorkerRecept.setValue(progress);
        }
        if (txfWorkerRecept != null) {
            txfWorkerRecept.setBackground(toSet);
            txfWorkerRecept.setText(response);
        }
        if (lblWorkerRecept != null) {
            lblWorkerRecept.setText(labelName);
        }

    }

    @Override
    public String toString() {
        return this.labelName + " \n response " + this.response;
    }

    /**
     * Returns true only when the zrtN, zrtC and zrtT counts in the row are all zero and zrtP is
     * positive. For example, counts 0, 0, 0, 3 give true and 1, 0, 0, 3 give false. A null
     * dataToSend gives false, but an empty one still goes to tag parsing.
     */
    public boolean isProformaOnly() {

        boolean retu = false;
        if (dataToSend != null) {
            String row = (Igicu.getTagValue("row", dataToSend));
            int N_rtcnt = Igicu.getTagValueInteger(row, "zrtN");
            int C_rtcnt = Igicu.getTagValueInteger(row, "zrtC");
            int T_rtcnt = Igicu.getTagValueInteger(row, "zrtT");
            int P_rtcnt = Igicu.getTagValueInteger(row, "zrtP");
            retu = (N_rtcnt == 0 && C_rtcnt == 0 && T_rtcnt == 0 && P_rtcnt > 0);
        }
        return retu;
    }

}
