/*
 * Product line holder whose three constructors fill different sets of fields. Its totals multiply
 * a unit price by the quantity.
 */
package ebm.sdc.rra2;

public class RRA_PRODUCT {

    String productCode;
    double tva;
    double currentPrice;
    int qty;
    int onStock;
    String name;
    String CATEGORIE;
    String productName;
    String code;
    String classe;
    double originalPrice;

    RRA_PRODUCT(String Code, String name, double currentPrice, double tva, int qty) {
        this.productCode = Code;
        this.tva = tva;
        this.currentPrice = currentPrice;
        this.name = name;
        this.qty = qty;
    }

    RRA_PRODUCT(String Code, String name, double currentPrice, double tva, int qty, String CATEGORIE, int onStock) {
        this.productCode = Code;
        this.tva = tva;
        this.currentPrice = currentPrice;
        this.name = name;
        this.qty = qty;
        this.CATEGORIE = CATEGORIE;
        this.onStock = onStock;
    }

    /**
     * Takes name before code, fills both name and productName, and sets code rather than
     * productCode.
     */
    RRA_PRODUCT(String name, String code, int qty, double currentPrice, double originalPrice, double tva) {
        this.name = name;
        this.productName = name;
        this.code = code;
        this.qty = qty;
        this.currentPrice = currentPrice;
        this.tva = tva;
        this.originalPrice = originalPrice;

    }

    /**
     * Unit price times quantity: 250 at qty 4 gives 1000; a qty of zero gives zero.
     */
    public double salePrice() {
        return this.currentPrice * qty;
    }

    /**
     * Same product on originalPrice, which only the third constructor sets; with the other
     * constructors it stays 0.
     */
    public double originalPrice() {
        return this.originalPrice * qty;
    }
}
