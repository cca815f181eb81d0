/*
 * Plain holder of one int and four String fields, all public and mutable, set by the constructor
 * without checks, so nulls are kept.
 */
package MIVOLIA;

public class Imyobo {

    public int numTrans;
    public String toSendXml;
    public String status;
    public String idClient;
    public String receivedTime;

    /**
     * Four parameters share the String type, so callers must pass them in this declared order.
     */
    public Imyobo(int numTrans, String toSendXml, String status, String idClient, String receivedTime) {
        this.numTrans = numTrans;
        this.toSendXml = toSendXml;
        this.status = status;
        this.idClient = idClient;
        this.receivedTime = receivedTime;
    }

}
