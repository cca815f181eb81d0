package sdc.main;

/**
 * The engine's answer to one command of the cash side: the package of ebm.sdc.rra2 with the TIN
 * it answers and its wire form.
 */
public class RRA_RECEIVED_PACKAGE extends ebm.sdc.rra2.RRA_RECEIVED_PACKAGE {

    /**
     * Starts empty so that a reply without setTin prints empty TIN tags.
     */
    public String tin = "";

    public RRA_RECEIVED_PACKAGE(String recMsg) {
        super(recMsg, "", "");
    }

    public RRA_RECEIVED_PACKAGE(String stat, String res) {
        super(stat, res);
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** What goes back to the cash side: status and data in the tags that getStatus/getData read. */
    public String getSdcResponse() {
        // Values are inserted as is, in the fixed order STATUS, DATA, TIN, CMD. For example,
        // status "P" and command "X" give
        // <STATUS>P</STATUS><DATA>…</DATA><TIN>…</TIN><CMD>X</CMD>.
        return "<STATUS>" + status + "</STATUS><DATA>" + data + "</DATA><TIN>" + tin + "</TIN><CMD>" + recMsg + "</CMD>";
    }
}
