/*
 * Describes a product line with code, name, unit price, tax, quantity and, depending on the
 * constructor, category, stock and original price. salePrice and originalPrice multiply a unit
 * price by qty.
 */
package caisse.rra;

public class RRA_PRODUCT {
    public String productCode;
    double tva, currentPrice;
    public double qty, onStock;
    String name, CATEGORIE, productName, code, classe;
    double originalPrice;

    /**
     * Package-private; CATEGORIE, onStock and originalPrice keep their defaults, so
     * originalPrice() returns 0.
     */
    RRA_PRODUCT(String Code, String name, double currentPrice, double tva, double qty) {
        this.productCode = Code;
        this.tva = tva;
        this.currentPrice = currentPrice;
        this.name = name;
        this.qty = qty;
    }

    public RRA_PRODUCT(String Code, String name, double currentPrice, double tva, double qty,  String CATEGORIE, double onStock) {
        this.productCode = Code;
        this.tva = tva;
        this.currentPrice = currentPrice;
        this.name = name;
        this.qty = qty;
        this.CATEGORIE = CATEGORIE;
        this.onStock = onStock;        
    }

    /**
     * Takes name before code, and fills productName and code instead of productCode, which stays
     * null.
     */
    RRA_PRODUCT(String name, String code, double qty, double currentPrice, double originalPrice, double tva) {
        this.name = name;
        this.productName = name;
        this.code = code;
        this.qty = qty;
        this.currentPrice = currentPrice;
        this.tva = tva;
        this.originalPrice = originalPrice;
    }

    /**
     * currentPrice 250 and qty 3 give 750.
     */
    public double salePrice() {
        return (this.currentPrice * this.qty);
    }



    public double originalPrice() {
        return (this.originalPrice * this.qty);
    }

   
}
