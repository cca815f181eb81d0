/*
 * Holds an integer receipt item id with three text values: the item's XML, its time and an
 * ENCRYPTED value.
 */
package sdc.main;

public class SYNC_RECEIPT_ITEM {

    int ID_RECEIPT_ITEM;
    String XML_RECEIPT_ITEM;
    String TIME_RECEIPT_ITEM;
    String ENCRYPTED;

    public SYNC_RECEIPT_ITEM(int ID_RECEIPT_ITEM, String XML_RECEIPT_ITEM, String TIME_RECEIPT_ITEM, String ENCRYPTED) {
        this.ID_RECEIPT_ITEM = ID_RECEIPT_ITEM;
        this.XML_RECEIPT_ITEM = XML_RECEIPT_ITEM;
        this.TIME_RECEIPT_ITEM = TIME_RECEIPT_ITEM;
        this.ENCRYPTED = ENCRYPTED;
    }

}
