/*
 * Holds one product's codes, name, barcode, classification, category, tax code and tax rate in
 * public mutable fields, filled by the single constructor and read directly by other code;
 * toString prints every field twice in a row, separated by spaces.
 */
package ebm.sdc.xml;

public class ITEM {

    public String CODE;
    public String NAME_PRODUCT;
    public String CODE_BAR;
    public String CODE_CLASSEMENT;
    public String ITEMS_CLASS;
    public String TAX_CODE;
    public String ITEM_INN_RWA_CODE;
    public String CATEGORY;
    public String NIKI_CODE;
    public int ID_PRODUCT;
    public double TVA_VALUE;

    /**
     * Argument order differs from field order: TVA_VALUE comes sixth and NIKI_CODE comes before
     * CATEGORY, so callers must match this order. ITEM_INN_RWA_CODE has no argument and stays null
     * unless assigned directly.
     */
    public ITEM(int ID_PRODUCT, String CODE, String NAME_PRODUCT, String CODE_BAR,
            String CODE_CLASSEMENT, double TVA_VALUE, String ITEMS_CLASS, String TAX_CODE,
            String NIKI_CODE, String CATEGORY) {
        this.NIKI_CODE = NIKI_CODE;
        this.CATEGORY = CATEGORY;
        this.ID_PRODUCT = ID_PRODUCT;
        this.CODE = CODE;
        this.NAME_PRODUCT = NAME_PRODUCT;
        this.CODE_BAR = CODE_BAR;
        this.CODE_CLASSEMENT = CODE_CLASSEMENT;
        this.ITEMS_CLASS = ITEMS_CLASS;
        this.TAX_CODE = TAX_CODE;
        this.TVA_VALUE = TVA_VALUE;
    }

    @Override
    public String toString() {
        return CODE + " " + CODE + " " + NAME_PRODUCT + " " + NAME_PRODUCT + " " + CODE_BAR + " " 
        		+ CODE_BAR + " " + CODE_CLASSEMENT + " " + CODE_CLASSEMENT + " " + ITEMS_CLASS + " " 
        		+ ITEMS_CLASS + " " + TAX_CODE + " " + TAX_CODE + " " + ITEM_INN_RWA_CODE + " " + 
        		ITEM_INN_RWA_CODE + " " + CATEGORY + " " + CATEGORY + " " + NIKI_CODE + " " +
        		NIKI_CODE + " " + ID_PRODUCT + " " 
        		+ ID_PRODUCT + " " + TVA_VALUE + " " + TVA_VALUE;
    }
}
