/*
 * Holds one line of a transaction as public fields and renders it either as a short >>-separated
 * text or as a LIN XML element. Callers pick one of two constructors. The shorter one leaves
 * PRIX_REVIENS and CONFIRMED_RECEIVED_QUANTITY at 0.0, and leXml then writes those zeros.
 */
package ecommerce;

public class EETransactionList {

    public String CODE_ISHYIGA;
    public String NIKI_CODE;
    public double QUANTITY;
    public double CONFIRMED_RECEIVED_QUANTITY;
    public double PRICE;
    public double PRIX_REVIENS;
    public String BATCH;
    public String EXPIRE_DATE;
    public String INFO;
    public String BON_LIVRAISON;

    /**
     * Maps REQUEST_QUANTITY into QUANTITY and REQUEST_PRICE into PRICE; every other argument goes
     * to the field of the same name.
     */
    public EETransactionList(String CODE_ISHYIGA, double REQUEST_QUANTITY, double REQUEST_PRICE, String BATCH, String EXPIRE_DATE, String INFO, String BON_LIVRAISON, double PRIX_REVIENS, double CONFIRMED_RECEIVED_QUANTITY,String NIKI_CODE) {
        this.CODE_ISHYIGA = CODE_ISHYIGA;
        this.QUANTITY = REQUEST_QUANTITY;
        this.PRICE = REQUEST_PRICE;
        this.BATCH = BATCH;
        this.EXPIRE_DATE = EXPIRE_DATE;
        this.INFO = INFO;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.PRIX_REVIENS = PRIX_REVIENS;
        this.CONFIRMED_RECEIVED_QUANTITY = CONFIRMED_RECEIVED_QUANTITY;
        this.NIKI_CODE = NIKI_CODE;
    }

    public EETransactionList(String CODE_ISHYIGA, double REQUEST_QUANTITY, double REQUEST_PRICE, String BATCH, String EXPIRE_DATE, String INFO, String BON_LIVRAISON,String NIKI_CODE) {
        this.CODE_ISHYIGA = CODE_ISHYIGA;
        this.QUANTITY = REQUEST_QUANTITY;
        this.PRICE = REQUEST_PRICE;
        this.BATCH = BATCH;
        this.EXPIRE_DATE = EXPIRE_DATE;
        this.INFO = INFO;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.NIKI_CODE = NIKI_CODE;
    }

    @Override
    public String toString() {
        // Covers only five fields, with >> between them and :: at the end; for example code A,
        // quantity 2, price 5, batch B1 and expiry E give A>>2.0>>5.0>>B1>>E::.
        return this.CODE_ISHYIGA + ">>" + this.QUANTITY + ">>" + this.PRICE + ">>" + this.BATCH + ">>" + this.EXPIRE_DATE + "::";
    }

    /**
     * Values are concatenated as they stand, so a null field appears as the text null and doubles
     * appear in Java's default form, such as 3.0.
     */
    public String leXml() {
        return "<LIN>"
                + "<CODE_ISHYIGA>" + CODE_ISHYIGA + "</CODE_ISHYIGA>"
                + "<NIKI_CODE>" + NIKI_CODE + "</NIKI_CODE>"
                + "<QUANTITY>" + QUANTITY + "</QUANTITY>"
                + "<PRICE>" + PRICE + "</PRICE>"
                + "<BATCH>" + BATCH + "</BATCH>"
                + "<EXPIRE_DATE>" + EXPIRE_DATE + "</EXPIRE_DATE>"
                + "<BON_LIVRAISON>" + BON_LIVRAISON + "</BON_LIVRAISON>"
                + "<PRIX_REVIENS>" + PRIX_REVIENS + "</PRIX_REVIENS>"
                + "<CONFIRMED_RECEIVED_QUANTITY>" + CONFIRMED_RECEIVED_QUANTITY + "</CONFIRMED_RECEIVED_QUANTITY>"
                + "<INFO>" + INFO + "</INFO>"
                + "</LIN>";
    }
}
