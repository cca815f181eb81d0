/*
 * Tracks the progress of one sync job for a table and, when Swing widgets are supplied, mirrors
 * that progress on screen. Either constructor fixes TABLE, SID and labelName. setStatus then
 * records progress, totals and the last response and pushes them to whichever widgets exist.
 * isProformaOnly reads dataToSend, so that field must be filled before it is called.
 */
package sdc.main;

import melleVex.Task_Vsdc_Rra;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class SYNC_STATUS {

    public String PK;
    int progress,  total, looped;
    String txtValue;
    Color toSet;

    public String response, response2;
    JProgressBar pbWorkerRecept;
    JLabel lblWorkerRecept;
    JTextField txfWorkerRecept;
    public String TABLE;
    public String TABLECIS = "INVOICE";
    public String SID;
    public String labelName;
    public String sqlData = "SYNCED_RESPONSE='NO'";
    public String dataToSend = "";
    public String rra_track_response;

    public SYNC_STATUS(String TABLE, JLabel lblWorkerRecept, JProgressBar pbWorkerRecept, String labelName, JTextField txfWorkerRecept, String SID) {
        this.pbWorkerRecept = pbWorkerRecept;
        this.lblWorkerRecept = lblWorkerRecept;
        this.txfWorkerRecept = txfWorkerRecept;
        this.TABLE = TABLE;
        this.SID = SID;
        this.labelName = labelName;
    }

    /**
     * Leaves all three widgets null, so setStatus only records values and never touches any UI.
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

        // Each widget is checked on its own, so any mix of supplied and null widgets works.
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
        return labelName + " \n response " + response;
    }

    public boolean isProformaOnly() {

        // Null or empty data returns false before any parsing starts.
        if (dataToSend == null || dataToSend.isEmpty()) {
            return false;
        }
        String row = "";
        // Both literals are equal, so row is always the whole dataToSend.
        if ("_GHANA".equals("_GHANA")) {
            row = dataToSend;
        } else {
            row = Task_Vsdc_Rra.substringBetween(dataToSend, "<request>", "</request>");
        }
        String rceipt = Task_Vsdc_Rra.substringBetween(row, "<zrtN>", "</zrtN>");

        // Each count must be integer text; anything else makes parseInt throw
        // NumberFormatException.
        int N_rtcnt = Integer.parseInt(Task_Vsdc_Rra.substringBetween(rceipt, "<rtcnt>", "</rtcnt>"));

        rceipt = Task_Vsdc_Rra.substringBetween(row, "<zrtC>", "</zrtC>");
        int C_rtcnt = Integer.parseInt(Task_Vsdc_Rra.substringBetween(rceipt, "<rtcnt>", "</rtcnt>"));

        rceipt = Task_Vsdc_Rra.substringBetween(row, "<zrtT>", "</zrtT>");
        int T_rtcnt = Integer.parseInt(Task_Vsdc_Rra.substringBetween(rceipt, "<rtcnt>", "</rtcnt>"));

        rceipt = Task_Vsdc_Rra.substringBetween(row, "<zrtP>", "</zrtP>");
        int P_rtcnt = Integer.parseInt(Task_Vsdc_Rra.substringBetween(rceipt, "<rtcnt>", "</rtcnt>"));

        // Returns true only when the N, C and T counts are zero and the P count is positive.
        // Counts 0, 0, 0, 3 give true, while 0, 0, 0, 0 or 1, 0, 0, 3 give false.
        return N_rtcnt == 0 && C_rtcnt == 0 && T_rtcnt == 0 && P_rtcnt > 0;
    }

}
