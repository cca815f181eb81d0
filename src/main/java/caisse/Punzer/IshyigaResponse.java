/*
 * Holds the result of signing one invoice and renders it three ways: an HTML alert table for
 * email, an sdcResponse XML fragment, and that fragment wrapped in a RESPONSE envelope with a
 * distributor TIN and status. The first constructor fills the signing fields; the other two set
 * only num, flag and the checker, leaving those signing fields null and ysdcitems zero, which the
 * renderers then print as null and 0.
 */
package caisse.Punzer;

public class IshyigaResponse {

    public String num;

    public String ysdctime;
    public String ysdcid;
    public String ysdcintdata;
    public String ysdcregsig;
    public String ysdcrecnum;
    public int ysdcitems;
    public String ysdcmrctim;
    public String ysdcmrc;
    /**
     * Starts true whichever constructor is used.
     */
    public boolean insert = true;
    public double INVOICE_AMOUNT;
    public int VCIS_DB_INVOICE;
    public String id_reference;

    XmlToIshyiga xmlcheck;

    public String flag;

    public IshyigaResponse(String num, String ysdctime, String ysdcid, String ysdcintdata, String ysdcregsig, String ysdcrecnum, int ysdcitems, String ysdcmrctim, String ysdcmrc, double INVOICE_AMOUNT, int VCIS_DB_INVOICE) {
        this.num = num;
        this.ysdctime = ysdctime;
        this.ysdcid = ysdcid;
        this.ysdcintdata = ysdcintdata;
        this.ysdcregsig = ysdcregsig;
        this.ysdcrecnum = ysdcrecnum;
        this.ysdcitems = ysdcitems;
        this.ysdcmrctim = ysdcmrctim;
        this.ysdcmrc = ysdcmrc;
        this.INVOICE_AMOUNT = INVOICE_AMOUNT;
        this.VCIS_DB_INVOICE = VCIS_DB_INVOICE;
    }

    public IshyigaResponse(String num, String flag, XmlToIshyiga xmlcheck) {
        this.num = num;
        this.flag = flag;
        this.xmlcheck = xmlcheck;
    }

    /**
     * Starts at 1 and changes only through the four-argument constructor; toString reports it.
     */
    int node = 1;

    public IshyigaResponse(String num, String flag, XmlToIshyiga xmlcheck, int node) {
        this.num = num;
        this.flag = flag;
        this.xmlcheck = xmlcheck;
        this.node = node;

    }

    /**
     * Concatenates raw values into the table, so a null field prints as null; the description
     * column shows ysdcrecnum and the definition column shows ysdcmrc. The given xml is appended
     * after the closing table tag.
     */
    public String emailMsg(String xml) {
        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                + "<td colspan=\"4\"><b> ALERTE ISHYIGA EMB ERROR </b>  </td>"
                + "<TR> <TD> NUM </TD> <TD>   TIME  </TD> <TD>   CODE  </TD>  <TD>   DESCRIPTION  </TD> <TD>   DEFINITION    </TD>  </TR> "
                + " <TR> <TD> " + num + " </TD> <TD>   " + ysdctime + "  </TD> <TD>   " + ysdcid + "  </TD>  <TD>   " + ysdcrecnum + "  </TD> <TD>   " + ysdcmrc + "    </TD>  </TR> ";

        message += "</tbody></table> <br> " + xml;
        return message;

    }

    @Override
    public String toString() {
        return  num + " " + ysdctime + " " + node + " " + id_reference;
    }

    /**
     * The ysdcrecnum element joins ysdcid and ysdcrecnum with a space, so id SDC1 and number 42
     * give SDC1 42.
     */
    String getResponseOG() {
        return "<sdcResponse><num>" + num + "</num>"
                + "<flag>" + flag + "</flag>"
                + "<ysdcrecnum>" + ysdcid + " " + ysdcrecnum + "</ysdcrecnum>"
                + "<ysdcintdata>" + ysdcintdata + "</ysdcintdata>"
                + " <ysdcregsig>" + ysdcregsig + "</ysdcregsig>"
                + "<ysdcitems>" + ysdcitems + "</ysdcitems>"
                + "<ysdcmrc>" + ysdcmrc + "</ysdcmrc>"
                + "<ysdctime>" + ysdctime + "</ysdctime>"
                + "</sdcResponse>";
    }

    /**
     * Nests the whole sdcResponse element inside MESSAGE; tin and status go in exactly as passed.
     */
    String getToSend(String tin, String status) {
        return "<RESPONSE><DISTRIBUTOR_TIN>" + tin + "</DISTRIBUTOR_TIN>"
                + "<STATUS>" + status + "</STATUS>"
                + "<MESSAGE>" + getResponseOG() + "</MESSAGE>"
                + "</RESPONSE>";
    }

}
