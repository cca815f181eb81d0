/*
 * Holds one received stock record: its id, XML text, receipt time and encrypted value, all set
 * once by the constructor.
 */
package sdc.main;

public class SYNC_STOCK {

    int ID_STOCK;
    String XML_STOCK,  TIME_RECEIVED,  ENCRYPTED;

    public SYNC_STOCK(int ID_STOCK, String XML_STOCK, String TIME_RECEIVED, String ENCRYPTED) {
        this.ID_STOCK = ID_STOCK;
        this.XML_STOCK = XML_STOCK;
        this.TIME_RECEIVED = TIME_RECEIVED;
        this.ENCRYPTED = ENCRYPTED;
    }
}
