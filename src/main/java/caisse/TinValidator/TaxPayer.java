/*
 * Carries one taxpayer row in public fields: the constructor puts recName in CLIENT_NAME, rraName
 * in RRA_TAXPAYER, and cisName in CIS_NAME.
 */
package caisse.TinValidator;

public class TaxPayer {

    public String CLIENT_NAME;
    public String RRA_TAXPAYER;
    public String TIN;
    public String CIS_NAME;

    public TaxPayer(String TIN, String recName, String rraName,String cisName) {
        this.TIN = TIN;
        this.CLIENT_NAME = recName;
        this.RRA_TAXPAYER = rraName;
        this.CIS_NAME = cisName;
    }

}
