package cmd.ImportCmd;

/** An article of the point of sale that a purchased product can be linked to (code and name). */
public class ProductPos {

    public String code, productName;

    public ProductPos(String code, String productName) {
        this.code = code;
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Code and name are joined by one space, e.g. "A1 Milk".
        return code + " " + productName;
    }
}
