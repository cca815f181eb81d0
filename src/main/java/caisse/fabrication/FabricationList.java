/*
 * Plain data holder for one line of a fabrication record, carrying its ID_FABRICATION along with
 * quantity, lot, expiry, depot, origin and cost values.
 */
package caisse.fabrication;

public class FabricationList {

    int ID_FABRICATION;
    int QUANTITE_RETOURNE;
    double QUANTITE;
    String CODE_FAB;
    String ID_LOTS;
    String DATE_EXP;
    String BON_LIVRAISON;
    String DEPOT;
    String DOCS_ORIGINE;
    String CODE_ORIGINE;
    double PRIX_REVIENT;

    /**
     * Quantity comes first in the parameter list, ahead of ID_FABRICATION and unlike the field
     * order, so callers must pass the double before the int.
     */
    public FabricationList(double QUANTITE, int ID_FABRICATION, int QUANTITE_RETOURNE, String CODE_FAB, String ID_LOTS, String DATE_EXP, String BON_LIVRAISON, String DEPOT, double PRIX_REVIENT,String DOCS_ORIGINE,
            String CODE_ORIGINE) {

        this.QUANTITE = QUANTITE;
        this.ID_FABRICATION = ID_FABRICATION;
        this.QUANTITE_RETOURNE = QUANTITE_RETOURNE;
        this.CODE_FAB = CODE_FAB;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.DEPOT = DEPOT;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.DOCS_ORIGINE = DOCS_ORIGINE;
        this.CODE_ORIGINE = CODE_ORIGINE;
    }

    
    @Override
    public String toString() {
        // Only CODE_FAB is shown, so lines with the same code print alike.
        return CODE_FAB;
    }

}
