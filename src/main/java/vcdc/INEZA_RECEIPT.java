package vcdc;

import java.util.LinkedList;

/**
 * An insured sale (or refund) of the cash side: its ids, its external data, the insurance
 * number, and its lines as code;name;quantity;price.
 */
public class INEZA_RECEIPT {

    public int ID_INVOICE, ID_INVOICE_REFUNDED;
    public String extData = "", affiliation = "", heure = "", table = "INVOICE";
    public double total;
    /**
     * BUILD_VCDC_XML.read fills these as code;lot;quantity;price, and doItemXml splits them back
     * on ";".
     */
    public LinkedList<String> lines = new LinkedList<>();
}
