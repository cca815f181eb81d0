/*
 * Holds a product's codes and name and reduces its numeric tax value to a letter.
 */
package sdc.main;

public class SYNC_ITEM {

    String CODE;
    String NAME_PRODUCT;
    String CODE_BAR;
    String CODE_COMPOSANT;
    String TVA;

    public SYNC_ITEM(String CODE, String NAME_PRODUCT, String CODE_BAR, String CODE_COMPOSANT, double TVA_VALUE) {
        this.CODE = CODE;
        this.NAME_PRODUCT = NAME_PRODUCT;
        this.CODE_BAR = CODE_BAR;
        this.CODE_COMPOSANT = CODE_COMPOSANT;

        // Uses exact double equality: 0 gives A, 0.18 gives B, and anything else, such as
        // 0.1800001, gives C.
        if (TVA_VALUE == 0) {
            this.TVA = "A";
        } else if (TVA_VALUE == 0.18) {
            this.TVA = "B";
        } else {
            this.TVA = "C";
        }
    }

}
