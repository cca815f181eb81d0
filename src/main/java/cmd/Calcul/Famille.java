/*
 * Holds one product family: its code, designation, UBWOKO value and eight tariff coefficients.
 * Calcul_Db builds it from APP.FAMILLE rows and writes it back by inserting or updating.
 */
package cmd.Calcul;

public class Famille {

    public String codeFamille;
    public String designationFamille;
    public String UBWOKO;
    public double coefTarif1;
    public double coefTarif2;
    public double coefTarif3;
    public double coefTarif4;
    public double coefTarif5;
    public double coefTarif6;
    public double coefTarif7;
    public double coefTarif8;
    
    /**
     * UBWOKO comes last in the argument list, after the eight coefficients, matching the calls in
     * Calcul_Db.
     */
    public Famille(String codeFamille, String designationFamille,
            double coefTarif1,double coefTarif2,double coefTarif3,double coefTarif4, double coefTarif5,double coefTarif6,
            double coefTarif7,double coefTarif8,String UBWOKO) {
        this.codeFamille = codeFamille;
        this.UBWOKO=UBWOKO;
        this.designationFamille = designationFamille;
        this.coefTarif1 = coefTarif1;
        this.coefTarif2=coefTarif2;
        this.coefTarif3 = coefTarif3;
        this.coefTarif4 = coefTarif4;
        this.coefTarif5=coefTarif5;
        this.coefTarif6 = coefTarif6;
        this.coefTarif7 = coefTarif7;
        this.coefTarif8=coefTarif8;
    }

    /**
     * Returns only the code, so lists and combo boxes showing families display codes.
     */
    @Override
    public String toString() {
        return codeFamille;
    }

    /**
     * Joins the fields with no separators and includes only the first four coefficients.
     * insertFamille prints this text to the log.
     */
    public String toString2() {
        return codeFamille + designationFamille + UBWOKO+coefTarif1 + coefTarif2 + coefTarif3 + coefTarif4;
    }
}
