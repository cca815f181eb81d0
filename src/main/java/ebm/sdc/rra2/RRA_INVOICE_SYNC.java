/*
 * Holds one invoice number together with its client and an EXT text value.
 */
package ebm.sdc.rra2;

public class RRA_INVOICE_SYNC {

    int ID_INVOICE;
    String CLIENT;
    String EXT;

    public RRA_INVOICE_SYNC(int ID_INVOICE, String CLIENT, String EXT) {
        this.ID_INVOICE = ID_INVOICE;
        this.CLIENT = CLIENT;
        this.EXT = EXT;

    }

}
