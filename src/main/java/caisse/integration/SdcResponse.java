/*
 * Holds one device answer for an invoice as a plain bean: each value is set and read through its
 * own accessor. The number and the device fields are read back through getters; the status and the
 * response id can only be set. The isPartial flag is a public field read and written directly.
 */
package caisse.integration;

/**
 * One signed answer of the tax device for an invoice (a row of WEB.SDC_RESPONSE); isPartial marks
 * an answer read from a partial record.
 */
public class SdcResponse {

    /**
     * Every field starts null, id_response 0, until its setter is called; a getter on an unset
     * field returns null.
     */
    private String num;
    private String ysdctime;
    private String ysdcid;
    private String ysdcintdata;
    private String ysdcregsig;
    private String ysdcrecnum;
    private String ysdcitems;
    private String ysdcmrctim;
    private String ysdcmrc;
    private String ysdcstatus;
    private int id_response;
    /**
     * Public and without accessors, it defaults to false until a caller sets it.
     */
    public boolean isPartial;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getYsdctime() {
        return ysdctime;
    }

    public void setYsdctime(String ysdctime) {
        this.ysdctime = ysdctime;
    }

    public String getYsdcid() {
        return ysdcid;
    }

    public void setYsdcid(String ysdcid) {
        this.ysdcid = ysdcid;
    }

    public String getYsdcintdata() {
        return ysdcintdata;
    }

    public void setYsdcintdata(String ysdcintdata) {
        this.ysdcintdata = ysdcintdata;
    }

    public String getYsdcregsig() {
        return ysdcregsig;
    }

    public void setYsdcregsig(String ysdcregsig) {
        this.ysdcregsig = ysdcregsig;
    }

    public String getYsdcrecnum() {
        return ysdcrecnum;
    }

    public void setYsdcrecnum(String ysdcrecnum) {
        this.ysdcrecnum = ysdcrecnum;
    }

    public String getYsdcitems() {
        return ysdcitems;
    }

    public void setYsdcitems(String ysdcitems) {
        this.ysdcitems = ysdcitems;
    }

    public String getYsdcmrctim() {
        return ysdcmrctim;
    }

    public void setYsdcmrctim(String ysdcmrctim) {
        this.ysdcmrctim = ysdcmrctim;
    }

    public String getYsdcmrc() {
        return ysdcmrc;
    }

    public void setYsdcmrc(String ysdcmrc) {
        this.ysdcmrc = ysdcmrc;
    }

    public void setYsdcstatus(String ysdcstatus) {
        this.ysdcstatus = ysdcstatus;
    }

    public void setId_response(int id_response) {
        this.id_response = id_response;
    }
}
