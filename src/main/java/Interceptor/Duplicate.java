/*
 * Holds one invoice's numFact, reference, total, tva and id_invoice, and compares two of them.
 */
package Interceptor;

public class Duplicate {
    String numFact;
    String reference;
    double total;
    double tva;
    int id_invoice;

    public Duplicate(String numFact, String reference, double total, double tva, int id_invoice) {
        this.numFact = numFact;
        this.reference = reference;
        this.total = total;
        this.tva = tva;
        this.id_invoice = id_invoice;
    }
    
    public boolean same(Duplicate du ){
        if(du == null )return false;
        // Matches on reference, tva and total only, with exact double equality; numFact and
        // id_invoice are ignored.
        return this.reference.equals(du.reference) && this.tva == du.tva && this.total == du.total;
    }
    public String toString() {
        return numFact+";"+total+";"+tva+";" + id_invoice + ";" + reference;
    }

}
