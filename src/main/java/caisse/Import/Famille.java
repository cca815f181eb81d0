/*
 * Holds a product family with its code, designation, UBWOKO value and eight tariff coefficients.
 * The coefficients are kept both as separate public fields and as an indexed array. toString gives
 * only the code, while toString2 joins several fields.
 */
package caisse.Import;

public class Famille extends Object {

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
     * Index 0 to 7 holds coefTarif1 to coefTarif8, filled once in the constructor. Because doubles
     * are copied by value, assigning a public coefTarifN later leaves this array unchanged.
     */
    double[] coefArray;

    public Famille(final String codeFamille, final String designationFamille, final double coefTarif1, final double coefTarif2, final double coefTarif3, final double coefTarif4, final double coefTarif5, final double coefTarif6, final double coefTarif7, final double coefTarif8, String UBWOKO) {
        this.codeFamille = codeFamille;
        this.UBWOKO=UBWOKO;
        this.designationFamille = designationFamille;
        this.coefTarif1 = coefTarif1;
        this.coefTarif2 = coefTarif2;
        this.coefTarif3 = coefTarif3;
        this.coefTarif4 = coefTarif4;
        this.coefTarif5 = coefTarif5;
        this.coefTarif6 = coefTarif6;
        this.coefTarif7 = coefTarif7;
        this.coefTarif8 = coefTarif8;
        this.coefArray = new double[]{coefTarif1, coefTarif2, coefTarif3, coefTarif4, coefTarif5, coefTarif6, coefTarif7, coefTarif8};
    }

    public String toString() {
        return this.codeFamille;
    }

    /**
     * Joins the values with no separator and includes only the first four coefficients. For
     * example, "A", "B", "C" and coefficients 1.0 give "ABC1.01.01.01.0".
     */
    public String toString2() { 
        return this.codeFamille +this.designationFamille+this.UBWOKO + this.coefTarif1 + this.coefTarif2 + this.coefTarif3 + this.coefTarif4;
    }
}
