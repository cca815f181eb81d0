/*
 * Holds one invoice as it appears in the spreadsheet (tinBuyer, taxes, taxable, total) and in the
 * database (the cis-suffixed fields, reference, external, TABLE_SRC), along with the statuses from
 * a resend. compare sets identical, setResponseVCIS splits a resend reply, and toString writes the
 * fields as one semicolon-separated line in the order of MakeRepush.header.
 */
package ebm.rra.repush;

public class ToRepush {

    String tinTaxpayer;
    String sdcId;
    String tinBuyer;
    String name;
    String TABLE_SRC;
    int cisNumber;
    int cisRraNumber;
    double taxes;
    double taxable;
    double total;
    double taxecis;
    double taxablecis;
    double totalcis;
    String currentStatusSuccess;
    String resentStatusSuccess;
    boolean inCIS;
    boolean identical;

    String Receipt_Number, Refund_Reason;
    String reference, external, tinBuyerCis;

    /**
     * The database-side fields are not set here. Until cisTrous fills them, the doubles are 0.0,
     * the strings are null and inCIS is false.
     */
    public ToRepush(String tinTaxpayer, String sdcId, String tinBuyer, String name, int cisNumber, int cisRraNumber, double taxes, double taxable, double total, String currentStatusSuccess, boolean identical, String resentStatusSuccess, String Receipt_Number, String Refund_Reason) {
        this.Receipt_Number = Receipt_Number;
        this.Refund_Reason = Refund_Reason;

        this.tinTaxpayer = tinTaxpayer;
        this.sdcId = sdcId;
        this.tinBuyer = tinBuyer;
        this.name = name;

        this.cisNumber = cisNumber;
        this.cisRraNumber = cisRraNumber;
        this.taxes = taxes;
        this.taxable = taxable;
        this.total = total;
        this.currentStatusSuccess = currentStatusSuccess;
        this.identical = identical;
        this.resentStatusSuccess = resentStatusSuccess;
    }

    void compare() {
        // Doubles are compared exactly. A null tinBuyerCis, as on a sheet-only invoice, makes
        // equals return false, so that invoice counts as not identical.
        identical = total == totalcis && taxable == taxablecis && taxes == taxecis && tinBuyer.equals(tinBuyerCis);
    }

    void setResponseVCIS(String response) {
        // For example "x;OK;SENT" sets the current status to "OK" and the resent status to "SENT".
        // A reply with fewer than three parts is stored whole as the resent status, and the
        // current status is left unchanged.
        String sp[] = response.split(";");
        if (sp.length > 2) {
            currentStatusSuccess = sp[1];
            resentStatusSuccess = sp[2];
        } else {
            resentStatusSuccess = response;
        }
    }

    /**
     * Writes 21 fields in header order. A value that itself contains ";" would shift the columns
     * when the line is split again.
     */
    public String toString() {
        return tinTaxpayer + ";" + sdcId + ";" + cisNumber + ";" + cisRraNumber + ";" + tinBuyer + ";" + name + ";" + taxes + ";" + taxable + ";" + total
                + ";" + taxecis + ";" + taxablecis + ";" + totalcis + ";" + Receipt_Number
                + ";" + Refund_Reason + ";" + reference + ";" + external + ";" + tinBuyerCis
                + ";" + currentStatusSuccess + ";" + identical + ";" + resentStatusSuccess
                + ";" + inCIS;
    }

}
