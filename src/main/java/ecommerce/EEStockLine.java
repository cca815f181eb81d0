/*
 * Stock quantity and price for one item code. toString gives a token such as "A1>>3>>250.0::", and
 * leXml gives three sibling XML tags with no enclosing element.
 */
package ecommerce;

public class EEStockLine {

    public String CODE_ISHYIGA;
    public int QUANTITY;
    public double PRICE;

    public EEStockLine(String CODE_ISHYIGA, int QUANTITY, double PRICE) {
        this.CODE_ISHYIGA = CODE_ISHYIGA;
        this.QUANTITY = QUANTITY;
        this.PRICE = PRICE;
    }

    public String toString() {
        return this.CODE_ISHYIGA + ">>" + QUANTITY + ">>" + PRICE + "::";
    }

    public String leXml() {
        return "<CODE_ISHYIGA>" + this.CODE_ISHYIGA + "</CODE_ISHYIGA><QUANTITY>" + this.QUANTITY + "</QUANTITY>"
                + "<PRICE>" + PRICE + "</PRICE>";
    }

}
