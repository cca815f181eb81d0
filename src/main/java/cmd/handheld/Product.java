/*
 * Reuses every cmd.Mobile.Product constructor but always passes a null db, so the DbHandler
 * argument is never stored. Its own courrant field holds a lot of this package, and toSell is
 * overridden so the printed line uses that lot.
 */
package cmd.handheld;

/** The scanner's article (see cmd.Mobile.Product), whose document line carries a lot of this package. */
public class Product extends cmd.Mobile.Product {

    /**
     * Hides the parent's courrant, so code reaching this object as a cmd.Mobile.Product sees the
     * parent field, which stays null unless set separately.
     */
    public Lot courrant;

    public Product(int productCode, String productName, String code, int max, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, DbHandler db, String designation_frss, String code_frss, double cond, String famille, double coef,
            String FRSS_PRINCIPALE, double poids, double volume, double qtecmd, double contient, int droit) {
        // The db argument is accepted but replaced by null in the parent.
        super(productCode, productName, code, max, currentPrice, tva, codeBar, observation, codeSoc, null, designation_frss, code_frss, cond,
                famille, coef, FRSS_PRINCIPALE, poids, volume, qtecmd, contient, droit);
    }

    public Product(int productCode, String productName, String code, int max, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, DbHandler db, double prix_revient, int droit) {
        super(productCode, productName, code, max, currentPrice, tva, codeBar, observation, codeSoc, null, prix_revient, droit);
    }

    public Product(int productCode, String productName, String code, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, String designation_frss, String code_frss, double cond, double poids, double volume, int qtecmd, double contient,
            double prix_revient, int droit, String DEPOT, String SUIVIE_STOCK) {
        super(productCode, productName, code, currentPrice, tva, codeBar, observation, codeSoc, designation_frss, code_frss, cond, poids, volume,
                qtecmd, contient, prix_revient, droit, DEPOT, SUIVIE_STOCK);
    }

    @Override
    public String toSell() {
        // Builds the same text as the parent but reads this class's courrant, so a lot set here
        // appears in the list.
        return productCode + " " + productName + (courrant == null ? "" : "  " + courrant.id_LotS + "  " + courrant.dateExp + "  " + courrant.qtyLive);
    }
}
