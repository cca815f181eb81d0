/*
 * Holds one priced product of a tariff as public fields: its numeric and text codes, name,
 * quantity, current price, tax, barcode, notes, lot and cost price, all set once by the
 * constructor.
 */
package compta;

/**
 * One product with its price of a tariff.
 */
public class Product {

    public int productCode, qty;
    public String productName, code, codeBar, observation, info, lot;
    public double currentPrice, tva, prixRevient;

    public Product(int productCode, String productName, String code, int qty, double currentPrice, double tva, String codeBar,
            String observation, String info, String lot, double prixRevient) {
        this.productCode = productCode;
        this.productName = productName;
        this.code = code;
        this.qty = qty;
        this.currentPrice = currentPrice;
        this.tva = tva;
        this.codeBar = codeBar;
        this.observation = observation;
        this.info = info;
        this.lot = lot;
        this.prixRevient = prixRevient;
    }
}
