/*
 * One ingredient line of a product formula: product code, ingredient code and name, quantity and
 * cost.
 */
package cmd.ImportCmd;

import java.util.LinkedList;

class Formula implements Comparable {

    int ID_PRODUCT, FAB_QTY, total, FAB_ONE_TO_MANY;
    String FAB_CODE, FAB_CODE_ING, FAB_NAME_ING;
    public int QTY_REMAINING;
    double FAB_REVIENT;
    Product p;
    boolean hasCorrespondance = false, isCorrespondent = false;
    Formula parent;
    LinkedList<Formula> correspondances;

    public Formula(String FAB_CODE, String FAB_CODE_ING, String FAB_NAME_ING, int FAB_QTY, double FAB_REVIENT, int total, int FAB_ONE_TO_MANY) {
        this.FAB_ONE_TO_MANY = FAB_ONE_TO_MANY;
        this.FAB_CODE_ING = FAB_CODE_ING;
        this.FAB_QTY = FAB_QTY;
        this.FAB_CODE = FAB_CODE;
        this.FAB_REVIENT = FAB_REVIENT;
        this.FAB_NAME_ING = FAB_NAME_ING;
        this.total = total;
    }

    @Override
    public int compareTo(Object t) {
        // Orders by ingredient code in String order, so "A10" sorts before "A9". Passing a
        // non-Formula throws ClassCastException.
        return (this.FAB_CODE_ING).compareTo(((Formula) t).FAB_CODE_ING);
    }

}
