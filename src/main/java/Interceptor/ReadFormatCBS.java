/*
 * Holds one accepted line of the comma-separated file read by Intercept.makeCBSDetailsGhana, with
 * ID_FILE set to that line's zero-based index.
 */
package Interceptor;

public class ReadFormatCBS {

    public String DATE;
    public String INVOICE;
    public String NOMTIER;
    public String NUMTIER;
    public String DESCRIPTION;
    public String TIN;  
    public double TAX_RATE;
    public double TOTAL;
    public double TVA;
    public double UNITY_PRICE;
    public int QUANTITE;
    public int ID_FILE;

    public ReadFormatCBS(int ID_FILE, String DATE, String INVOICE, String NOMTIER, String NUMTIER, String DESCRIPTION, double TAX_RATE, double TOTAL, double TVA, double UNITY_PRICE, int QUANTITE, String TIN) {
        this.ID_FILE = ID_FILE;
        this.DATE = DATE;
        this.INVOICE = INVOICE;
        // Keeps only ASCII letters, digits and spaces, so O`NEIL & CO. becomes ONEIL  CO with two
        // spaces; a null NOMTIER throws.
        this.NOMTIER  = NOMTIER.replaceAll("[^a-zA-Z0-9 ]", "");
        this.NUMTIER = NUMTIER;
        this.DESCRIPTION = DESCRIPTION;
        this.TAX_RATE = TAX_RATE;
        this.TOTAL = TOTAL;
        this.TVA = TVA;
        this.UNITY_PRICE = UNITY_PRICE;
        this.QUANTITE = QUANTITE;
        this.TIN = TIN;
    }

    @Override
    public String toString() {
        return NUMTIER + " ; " + NOMTIER + " ; " + DATE + " ; " + DESCRIPTION + " ; " + TAX_RATE + " ; " + INVOICE + " ; " + TOTAL + " ; " + TVA + " ; " + UNITY_PRICE+" ; "+TIN;
    }
       
    
}
