/*
 * A mutable record that holds one receipt's totals, taxes and metadata as several sources report
 * them, with each group of amounts told apart by its field suffix. The table headings label these
 * suffixes SDC (_S), INVOICE (_I), IMPORTED (_E) and BACKOFFICE (_B). Each constructor fills only
 * one group and leaves every other field at 0, 0.0 or null, so callers set the rest through the
 * public fields. getSdcIdInvId builds a display id from external_data, and xmlSendToshiba writes
 * the whole record as one flat XML string.
 */
package reconciliation;

public class RECEIPT_RECONC {

    public int ID_INVOICE, ID_REFUND, RNUM, RT_COUNTER, GC, doc;

    /**
     * Only the A and B amounts of each group are set by a constructor; the C and D fields stay 0.0
     * unless assigned directly.
     */
    public double TOTAL_A_S, TOTAL_B_S, TOTAL_C_S, TOTAL_D_S, TAXE_A_S, TAXE_B_S, TAXE_C_S, TAXE_D_S;
    public double TOTAL_A_I, TOTAL_B_I, TOTAL_C_I, TOTAL_D_I, TAXE_A_I, TAXE_B_I, TAXE_C_I, TAXE_D_I;
    public double TOTAL_A_B, TOTAL_B_B, TAXE_A_B, TAXE_B_B;
    public double TOTAL_A_E, TOTAL_B_E, TAXE_A_E, TAXE_B_E;

    /**
     * HEURE_EXT, SIGNATURE, INTERNAL_DATA, TABLE and the two status fields are set by no
     * constructor here, so they stay null until assigned.
     */
    public String REFERENCE, HEURE_INV, HEURE_SIGN, HEURE_EXT, NAME_CLIENT, TIN, SYNC_RESPONSE, SYNC_TIME, external_data, EMPLOYE, RTYPE, TTYPE, MRC, SIGNATURE, INTERNAL_DATA, TABLE, EXT_ISH_STATUS, ISH_SYNC_BACKOFFICE;

    public RECEIPT_RECONC() {
    }

    /**
     * Fills the invoice group (the _I amounts and HEURE_INV) plus the client identity and
     * external_data, which getSdcIdInvId reads later.
     */
    public RECEIPT_RECONC(int id_invoice, String NAME_CLIENT, String TIN, double total_a, double total_b, double taxe_a, double taxe_b, String heure, String external_data) {
        this.ID_INVOICE = id_invoice;
        this.NAME_CLIENT = NAME_CLIENT;
        this.TIN = TIN;
        this.TOTAL_A_I = total_a;
        this.TOTAL_B_I = total_b;
        this.TAXE_A_I = taxe_a;
        this.TAXE_B_I = taxe_b;
        this.HEURE_INV = heure;
        this.external_data = external_data;
    }

    /**
     * Fills the SDC group and its signing time; ID_INVOICE stays 0 until linked.
     */
    public RECEIPT_RECONC(int RNUM, double TOTAL_A, double TOTAL_B, double TAX_A, double TAX_B, String HEURE_SIGN) {
        this.RNUM = RNUM;
        this.TOTAL_A_S = TOTAL_A;
        this.TOTAL_B_S = TOTAL_B;
        this.TAXE_A_S = TAX_A;
        this.TAXE_B_S = TAX_B;
        this.HEURE_SIGN = HEURE_SIGN;
    }

    /**
     * Pairs a receipt number with an invoice id and carries no amounts.
     */
    public RECEIPT_RECONC(int RNUM, int ID_INVOICE) {
        this.RNUM = RNUM;
        this.ID_INVOICE = ID_INVOICE;
    }

    /**
     * Records the answer and time of one sync attempt for an invoice.
     */
    public RECEIPT_RECONC(int ID_INVOICE, String SYNC_RESPONSE, String SYNC_TIME) {
        this.ID_INVOICE = ID_INVOICE;
        this.SYNC_RESPONSE = SYNC_RESPONSE;
        this.SYNC_TIME = SYNC_TIME;
    }

    /**
     * Fills the imported group (_E), keyed by REFERENCE rather than by an invoice id.
     */
    public RECEIPT_RECONC(String REFERENCE, double TOTAL_A, double TOTAL_B, double TAXE_A, double TAXE_B) {
        this.REFERENCE = REFERENCE;
        this.TOTAL_A_E = TOTAL_A;
        this.TOTAL_B_E = TOTAL_B;
        this.TAXE_A_E = TAXE_A;
        this.TAXE_B_E = TAXE_B;
    }

    // Returns the first two comma-separated fields of external_data as "first/second",
    // or an empty string when the data is missing or has fewer than 7 fields.
    public String getSdcIdInvId() {

        if (external_data == null) {
            return "";
        }

        // For "12,34,a,b,c,d,e" this gives seven fields and the result "12/34". Java's split drops
        // trailing empty fields, so "12,34,,,,," yields only two fields and the method returns "".
        String sp[] = external_data.split(",");

        if (sp != null) {

            // Six fields or fewer gives "", even when the first two are present.
            if (sp.length >= 7) {
                return sp[0] + "/" + sp[1];
            } else {
                return "";
            }

        } else {

            return "";

        }

    }

    public String xmlSendToshiba(String VCIS_MODEL) {
        // Every double is written, so an unset amount appears as 0.0, and the _B and _E groups are
        // not written.
        RECEIPT_RECONC r = this;
        // The client name, reference and TIN are escaped for XML; other values are joined in as
        // they are. Null strings appear as the text "null" and
        // doubles use Java's form, e.g. 1500.0.
        String xml_to_toshiba = "<traceone><gc>" + r.GC + "</gc><rtcnt>" + r.RT_COUNTER + "</rtcnt>"
                + "<rtype>" + r.RTYPE + "</rtype>"
                + "<ttype>" + r.TTYPE + "</ttype>"
                + "<mrc>" + r.MRC + "</mrc>"
                + "<mrctim>" + r.HEURE_INV + "</mrctim>"
                + "<rnum>" + r.RNUM + "</rnum>"
                + "<stota>" + r.TOTAL_A_S + "</stota>"
                + "<stotb>" + r.TOTAL_B_S + "</stotb>"
                + "<stotc>" + r.TOTAL_C_S + "</stotc>"
                + "<stotd>" + r.TOTAL_D_S + "</stotd>"
                + "<staxa>" + r.TAXE_A_S + "</staxa>"
                + "<staxb>" + r.TAXE_B_S + "</staxb>"
                + "<staxc>" + r.TAXE_C_S + "</staxc>"
                + "<staxd>" + r.TAXE_D_S + "</staxd>"
                + "<itota>" + r.TOTAL_A_I + "</itota>"
                + "<itotb>" + r.TOTAL_B_I + "</itotb>"
                + "<itotc>" + r.TOTAL_C_I + "</itotc>"
                + "<itotd>" + r.TOTAL_D_I + "</itotd>"
                + "<itaxa>" + r.TAXE_A_I + "</itaxa>"
                + "<itaxb>" + r.TAXE_B_I + "</itaxb>"
                + "<itaxc>" + r.TAXE_C_I + "</itaxc>"
                + "<itaxd>" + r.TAXE_D_I + "</itaxd>"
                + "<tin>" + xmlText(r.TIN) + "</tin>"
                + "<sdctim>" + r.HEURE_SIGN + "</sdctim>"
                + "<signature>" + r.SIGNATURE + "</signature>"
                + "<internalData>" + r.INTERNAL_DATA + "</internalData>"
                + "<invId>" + r.ID_INVOICE + "</invId>"
                + "<table>" + r.TABLE + "</table>"
                + "<client>" + xmlText(r.NAME_CLIENT) + "</client>"
                + "<doc>" + r.doc + "</doc>"
                + "<user>" + r.EMPLOYE + "</user>"
                + "<ref>" + xmlText(r.REFERENCE) + "</ref>"
                + "<syncresp>" + r.SYNC_RESPONSE + "</syncresp>"
                + "<synctim>" + r.SYNC_TIME + "</synctim>"
                + "<status>" + "FOUND" + "</status>"
                + "</traceone>";
        // The string is a single element with no XML declaration, and the status element always
        // reads FOUND.
        return xml_to_toshiba;
    }

    private static String xmlText(String s) {
        // String.valueOf turns null into "null". Replacing & first keeps the entities added by the
        // next two replacements from being escaped again, e.g. "A<B & C" becomes "A&lt;B &amp; C".
        // Quotes are left as they are.
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
