/*
 * Plain data holder for one fabrication record, with most fields public and ID_FABRICATION and
 * TOTAL package-private.
 */
package caisse.fabrication;

public class Fabrication {

    int ID_FABRICATION;
    public String DOCS_ORIGINE;
    public String TIER_ACCOUNT;
    public String RAISON;
    public String DATE;
    public String EMPLOYE;
    public String RETURN_DOC;
    double TOTAL;

    public Fabrication(int ID_FABRICATION, String DOCS_ORIGINE, String TIER_ACCOUNT, String RAISON, String DATE, String EMPLOYE, String RETURN_DOC, double TOTAL) {

        this.ID_FABRICATION = ID_FABRICATION;;
        this.DOCS_ORIGINE = DOCS_ORIGINE;
        this.TIER_ACCOUNT = TIER_ACCOUNT;
        this.RAISON = RAISON;
        this.DATE = DATE;
        this.EMPLOYE = EMPLOYE;;
        this.RETURN_DOC = RETURN_DOC;
        this.TOTAL = TOTAL;
    }

    @Override
    public String toString() {
        // Joins the id and two strings with no separator, so 12, "E1" and "BL5" give "12E1BL5"; a
        // null string appears as "null".
        return ID_FABRICATION + EMPLOYE + DOCS_ORIGINE;
    }

}
