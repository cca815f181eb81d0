/*
 * Holds an item's BON_LIVRAISON, MRC, FRSS codes and name, product and reference ids, and FRSS SDC
 * and MRC numbers. The fields are package-private with no accessors, so only classes in
 * ebm.sdc.xml can read them.
 */
package ebm.sdc.xml;

public class RRA_FRSS_ITEM {

    String BON_LIVRAISON;
    String MRC;
    String FRSS_CODE_CLS;
    String FRSS_ITEM_CODE;
    String FRSS_ITEM_NAME;
    String FRSS_SDC_ID;
    String FRSS_MRC_NO;
    int ID_PRODUCT;
    int FRSS_REF_ID;

    /**
     * ID_PRODUCT and FRSS_REF_ID come before FRSS_SDC_ID and FRSS_MRC_NO in the arguments.
     */
    public RRA_FRSS_ITEM(String BON_LIVRAISON,
            String MRC,
            String FRSS_CODE_CLS,
            String FRSS_ITEM_CODE,
            String FRSS_ITEM_NAME,
            int ID_PRODUCT,
            int FRSS_REF_ID,
            String FRSS_SDC_ID,
            String FRSS_MRC_NO) {
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.MRC = MRC;
        this.FRSS_CODE_CLS = FRSS_CODE_CLS;
        this.FRSS_ITEM_CODE = FRSS_ITEM_CODE;
        this.FRSS_ITEM_NAME = FRSS_ITEM_NAME;
        this.ID_PRODUCT = ID_PRODUCT;
        this.FRSS_REF_ID = FRSS_REF_ID;
        this.FRSS_SDC_ID = FRSS_SDC_ID;
        this.FRSS_MRC_NO = FRSS_MRC_NO;
    }
}
