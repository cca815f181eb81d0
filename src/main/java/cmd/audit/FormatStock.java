/*
 * Collects the stock lines of one product and keeps a running total of their quantities.
 */
package cmd.audit;

import java.util.LinkedList;

public class FormatStock {

    public String CODE;
    public int ID_PRODUCT;
    public int QTESTOCK;
    LinkedList<StockLine> laList;
    public String NAME;

    public FormatStock(int ID_PRODUCT, String CODE) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.CODE = CODE;
        this.laList = new LinkedList<>();
    }

    public FormatStock(int ID_PRODUCT, String CODE, String NAME) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.CODE = CODE;
        this.NAME = NAME;
        this.laList = new LinkedList<>();
    }

    /**
     * QTESTOCK starts at 0 and grows by each added line's QTE, and lines are kept in insertion
     * order.
     */
    public void addLineStock(StockLine line) {
        this.laList.add(line);
        this.QTESTOCK += line.QTE;
    }

    @Override
    public String toString() {
        return CODE + "  " + QTESTOCK;
    }

}
