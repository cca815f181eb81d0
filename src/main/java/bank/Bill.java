/*
 * Holds one bill: the client's name, code and TIN, a reference and description, a quantity and a
 * unit price, all set once by the constructor.
 */
package bank;

/**
 * One bill of INTEGRATION_MTN.
 */
public class Bill {

    public double UNITY_PRICE;
    public String reference, NOMTIER, CLIENT_TIN, DESCRIPTION, NUMTIER_CODE;
    public int qty;

    public Bill(double UNITY_PRICE, String reference, String NOMTIER, String CLIENT_TIN, String DESCRIPTION, String NUMTIER_CODE, int qty) {
        this.UNITY_PRICE = UNITY_PRICE;
        this.reference = reference;
        this.NOMTIER = NOMTIER;
        this.CLIENT_TIN = CLIENT_TIN;
        this.DESCRIPTION = DESCRIPTION;
        this.NUMTIER_CODE = NUMTIER_CODE;
        this.qty = qty;
    }
}
