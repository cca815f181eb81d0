/*
 * Holds an integer invoice id with three text values: receipt XML, time received and ENCRYPTED.
 */
package sdc.main;

public class SYNC_RECEIPT {

    int ID_INVOICE;
    String XML_RECIEPT;
    String TIME_RECEIVED;
    String ENCRYPTED;

    public SYNC_RECEIPT(int ID_INVOICE, String XML_RECIEPT, String TIME_RECEIVED, String ENCRYPTED) {
        this.ID_INVOICE = ID_INVOICE;
        this.XML_RECIEPT = XML_RECIEPT;
        this.TIME_RECEIVED = TIME_RECEIVED;
        this.ENCRYPTED = ENCRYPTED;
    }

}
