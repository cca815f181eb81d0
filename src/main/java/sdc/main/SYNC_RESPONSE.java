/*
 * Links a response id to a request id and keeps the response XML, its time and an ENCRYPTED value
 * as text.
 */
package sdc.main;

public class SYNC_RESPONSE {

    int ID_RESPONSE;
    int ID_REQUEST;
    String XML_RESPONSE;
    String TIME_RESPONSE;
    String ENCRYPTED;

    public SYNC_RESPONSE(int ID_RESPONSE, int ID_REQUEST, String XML_RESPONSE, String TIME_RESPONSE, String ENCRYPTED) {
        this.ID_RESPONSE = ID_RESPONSE;
        this.ID_REQUEST = ID_REQUEST;
        this.XML_RESPONSE = XML_RESPONSE;
        this.TIME_RESPONSE = TIME_RESPONSE;
        this.ENCRYPTED = ENCRYPTED;
    }

}
