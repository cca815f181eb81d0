/*
 * Holds one invoice line whose public fields Push_Transaction's add methods read to write XML.
 * addList also uses them to add quantity times selling price and quantity times cost price to its
 * sums. Each of the two constructors fills a different subset of fields, and any field not passed
 * stays null or 0.0.
 */
package SYNC_LIVE;

public class Push_TransactionList {

    public String

            ID_CLIENT,
            FIELD_CLIENT,
            INVOICE_TYPE,
            KEY_TRANSACTION,
            CODE_UNI,
            NUM_LOT,
            BON_LIVRAISON,
            DATE_EXP,
            NIKI_CODE,
            NIKI_DESCRIPTION,
            NAME_PRODUCT,
            TAX_CODE;


    public int ID_INVOICE;

    /**
     * addList multiplies QUANTITY by SELLING_PRICE and by COST_PRICE, so a QUANTITY of 0.5 at 4.0
     * adds 2.0.
     */
    public double SELLING_PRICE,
            COST_PRICE,
            TVA,
            ORIGINAL_PRICE,
            QUANTITY;


    /**
     * NIKI_DESCRIPTION, NAME_PRODUCT and TAX_CODE are not parameters and stay null unless set
     * directly through their public fields.
     */
    public Push_TransactionList(
            String ID_CLIENT,
            String FIELD_CLIENT,
            String INVOICE_TYPE,
            String KEY_TRANSACTION,
            String CODE_UNI,
            String NUM_LOT,
            String BON_LIVRAISON,
            String DATE_EXP,
            int ID_INVOICE,
            double QUANTITY,
            double SELLING_PRICE,
            double COST_PRICE,
            double TVA,
            double ORIGINAL_PRICE,
            String nikiCode
    ) {

        this.ID_CLIENT = ID_CLIENT;
        this.FIELD_CLIENT = FIELD_CLIENT;
        this.INVOICE_TYPE = INVOICE_TYPE;
        this.KEY_TRANSACTION = KEY_TRANSACTION;
        this.CODE_UNI = CODE_UNI;
        this.NUM_LOT = NUM_LOT;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.DATE_EXP = DATE_EXP;
        this.ID_INVOICE = ID_INVOICE;
        this.QUANTITY = QUANTITY;
        this.SELLING_PRICE = SELLING_PRICE;
        this.COST_PRICE = COST_PRICE;
        this.TVA = TVA;
        this.ORIGINAL_PRICE = ORIGINAL_PRICE;
        NIKI_CODE = nikiCode;
    }

    /**
     * Leaves SELLING_PRICE at 0.0, so such a line given to addList raises TOTAL_COST but adds
     * nothing to the sales sum.
     */
    public Push_TransactionList(String INVOICE_TYPE,
                                String CODE_UNI,
                                String NUM_LOT,
                                String BON_LIVRAISON,
                                String DATE_EXP,
                                int ID_INVOICE,
                                double QUANTITY,
                                double COST_PRICE) {
        this.INVOICE_TYPE = INVOICE_TYPE;
        this.CODE_UNI = CODE_UNI;
        this.NUM_LOT = NUM_LOT;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.DATE_EXP = DATE_EXP;
        this.ID_INVOICE = ID_INVOICE;
        this.QUANTITY = QUANTITY;
        this.COST_PRICE = COST_PRICE;

    }
}
