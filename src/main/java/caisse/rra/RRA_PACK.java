/*
 * Carries the figures for one invoice across tax bands A to H (total, tax amount and rate per
 * band) and levies A to D, together with receipt and transaction types, MRC, TIN, MRC time, the
 * product list and a withholding amount, all set by the single constructor. getRecept chooses
 * which invoice number to show. getTotal and getTotalTaxes add up only bands A to D, while bands E
 * to H are read through their own getters.
 */
package caisse.rra;

import caisse.Import.Product;

import java.util.LinkedList;

public class RRA_PACK {

    public double totalpriceA, totalpriceB, totalpriceC, totalpriceD, totalpriceE, totalpriceF, totalpriceG, totalpriceH;
    public  double tvaPriceA, tvaPriceB, tvaPriceC, tvaPriceD, tvaPriceE, tvaPriceF, tvaPriceG, tvaPriceH;
    /**
     * The rates are package-private and have no getters, so only code in caisse.rra reads them.
     */
    double tvaRateA, tvaRateB, tvaRateC, tvaRateD, tvaRateE, tvaRateF, tvaRateG, tvaRateH;
    public  String rtype, ttype, MRC, TIN, MRCtime;
    public  int id_invoice,id_invoice_cis2;
    public  LinkedList<Product> getProductList;
    /**
     * ClientTin starts as a single space, payment_type as empty and Response as null; the
     * constructor sets none of them, so callers assign them afterwards.
     */
    public  String ClientTin = " ", Response;
    public  String payment_type="";
    public  double levyA, levyB, levyC, levyD, withHoldingAmount;

    /**
     * Stores the product list reference as given; id_invoice_cis lands in id_invoice_cis2 and
     * withHoldAmount in withHoldingAmount.
     */
    public RRA_PACK(int id_invoice,int id_invoice_cis, double totalpriceA, double totalpriceB, double totalpriceC, double totalpriceD, double totalpriceE, double totalpriceF, double totalpriceG, double totalpriceH,
            double tvaPriceA, double tvaPriceB, double tvaPriceC, double tvaPriceD, double tvaPriceE, double tvaPriceF, double tvaPriceG, double tvaPriceH, double tvaRateA,
            double tvaRateB, double tvaRateC, double tvaRateD, double tvaRateE, double tvaRateF, double tvaRateG, double tvaRateH, String rtype, String ttype, String MRC, String TIN,
             LinkedList<Product> getProductList, String MRCtime, double levyA, double levyB, double levyC, double levyD,double withHoldAmount) {
        this.id_invoice = id_invoice;
        this.id_invoice_cis2 = id_invoice_cis;
        this.totalpriceA = totalpriceA;
        this.totalpriceB = totalpriceB;
        this.totalpriceC = totalpriceC;
        this.totalpriceD = totalpriceD;
        this.totalpriceE = totalpriceE;
        this.totalpriceF = totalpriceF;
        this.totalpriceG = totalpriceG;
        this.totalpriceH = totalpriceH;
        this.tvaPriceA = tvaPriceA;
        this.tvaPriceB = tvaPriceB;
        this.tvaPriceC = tvaPriceC;
        this.tvaPriceD = tvaPriceD;
        this.tvaPriceE = tvaPriceE;
        this.tvaPriceF = tvaPriceF;
        this.tvaPriceG = tvaPriceG;
        this.tvaPriceH = tvaPriceH;
        this.tvaRateA = tvaRateA;
        this.tvaRateB = tvaRateB;
        this.tvaRateC = tvaRateC;
        this.tvaRateD = tvaRateD;
        this.tvaRateE = tvaRateE;
        this.tvaRateF = tvaRateF;
        this.tvaRateG = tvaRateG;
        this.tvaRateH = tvaRateH;
        this.rtype = rtype;
        this.ttype = ttype;
        this.MRC = MRC;
        this.TIN = TIN;
        this.MRCtime = MRCtime;
        this.getProductList = getProductList;
        this.levyA = levyA;
        this.levyB = levyB;
        this.levyC = levyC;
        this.levyD = levyD;
        this.withHoldingAmount=withHoldAmount;
        // Writes rtype and ttype to standard error on every construction.
        System.err.println(rtype + " *****constr*******" + ttype);

    }


    /**
     * -1 in id_invoice_cis2 means there is no second number: id_invoice 120 with id_invoice_cis2
     * -1 gives "120", and with id_invoice_cis2 45 gives "45".
     */
    public String getRecept(){
        if(id_invoice_cis2==-1) {
            return id_invoice +"";
        }else{
            return id_invoice_cis2 +"";
        }
    }

    
    /**
     * Adds the tax amounts of bands A to D only; tvaPriceE to tvaPriceH are not part of this sum.
     */
    public double getTotalTaxes() {
        return tvaPriceA + tvaPriceB + tvaPriceC + tvaPriceD;
    }
   

    /**
     * Adds the totals of bands A to D only, so a pack with A=100, B=200 and E=50 returns 300.
     */
    public double getTotal() {
        return totalpriceA + totalpriceB + totalpriceC + totalpriceD;
    }

    public double getTotalA() {
        return totalpriceA;
    }

    public double getTotalB() {
        return totalpriceB;
    }

    public double getTotalC() {
        return totalpriceC;
    }

    public double getTotalD() {
        return totalpriceD;
    }

    /**
     * The getters for bands E to H follow the field names, unlike the shorter getTotalA to
     * getTotalD.
     */
    public double getTotalpriceE() {
        return totalpriceE;
    }

    public double getTotalpriceF() {
        return totalpriceF;
    }

    public double getTotalpriceG() {
        return totalpriceG;
    }

    public double getTotalpriceH() {
        return totalpriceH;
    }

}
