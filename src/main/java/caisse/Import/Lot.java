/*
 * Holds one stock lot of a product, or, through a third constructor, a row of up to eleven loose
 * strings. For a lot it keeps the lot number, delivery note, expiry string, start and live
 * quantities, cost data and depot. Lots sort by expiry through compareTo, which reads dateExp as a
 * day-month-year string, and toString gives the text a JList shows for a lot.
 */
package caisse.Import;

import java.util.LinkedList;

public class Lot implements Comparable{
    public int productCode;
    int id_lot;
    int id_invoice;
    public String id_LotS;
    public String bon_livraison;
    public String dateExp;
    public String code;
    public String proname;
    public String DEVISE;
    public String suivie_stock;
    public String u1;
    public String u2;
    public String u3;
    public String u4;
    public String u5;
    public String u6;
    public String u7;
    public String u8;
    public String u9;
    public String u0;
    public String u11;
    public String u12;
    public String u13;
    public String u14;
    public String u15;
    public String u16;
    public String u17;
    public String u18;
    public String u19;
    public String u20;
    public String u21;
    public String u22;
    public String u23;
    public String u24;
    public String u25;
    
    public String famille;
    public String supplier;
    double tva;
    double PA_DEVISE;
    double POIDS_UNITAIRE;
    public double qtyStart;
    public double qtyLive;
    public String[] vars;
    LinkedList<Lot> listing = new LinkedList<>();
    String choix = "";
    public double PRIX_PROMOTION = 0;
    public double PRIX_REVIENT = 0;
    public double PRIX_VENTE = 0;
    String DEPOTlot;
    public static String u = "NDEM";
    /**
     * Stores dateDoc in id_lot and pr in PRIX_REVIENT; tva stays 0.
     */
    public Lot(
            int productCode,
            String proname,
            String code,
            String numLot,
            String dateeX,
            int dateDoc,
            double qtyStart,
            double qtyLive,
            String bon_livraison, 
            double pr,
            double PA_DEVISE,
            String DEVISE,
            double POIDS_UNITAIRE,
            String DEPOT
            ) {
        
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = dateDoc;
        this.code = code;
        this.proname = proname;
        this.DEVISE = DEVISE;
        this.PA_DEVISE = PA_DEVISE;
        this.POIDS_UNITAIRE = POIDS_UNITAIRE;
        this.PRIX_REVIENT = pr;
        this.DEPOTlot=DEPOT;
        
    }
    /**
     * Same as the constructor above, but also sets tva.
     */
    public Lot(
            int productCode,
            String proname,
            String code,
            String numLot,
            String dateeX,
            int dateDoc,
            double qtyStart,
            double qtyLive,
            String bon_livraison, 
            double pr,
            double PA_DEVISE,
            String DEVISE,
            double POIDS_UNITAIRE,
            String DEPOT,
            double tva
            ) {
        
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = dateDoc;
        this.code = code;
        this.proname = proname;
        this.DEVISE = DEVISE;
        this.PA_DEVISE = PA_DEVISE;
        this.POIDS_UNITAIRE = POIDS_UNITAIRE;
        this.PRIX_REVIENT = pr;
        this.DEPOTlot=DEPOT;
        this.tva=tva;
        
    }
    /**
     * Fills u1 to u11 and copies them into vars in the same order. vars has twelve slots, so
     * vars[11] stays null. The lot fields such as dateExp also stay null, so compareTo and equals
     * on such an object throw NullPointerException.
     */
    public Lot(String u1, String u2, String u3, String u4,
            String u5,String u6, String u7, String u8,
            String u9, String u0, String u11) {
        this.u1 = u1;
        this.u2 = u2;
        this.u3 = u3;
        this.u4 = u4;
        this.u5 = u5;
        this.u6 = u6;
        this.u7 = u7;
        this.u8 = u8;
        this.u9 = u9;
        this.u0 = u0;
        this.u11 = u11;
        vars = new String[12];
        vars[0] = u1;
         vars[1] = u2;
         vars[2] = u3;
         vars[3] = u4;
         vars[4] = u5;
         vars[5] = u6;
         vars[6] = u7;
         vars[7] = u8;
         vars[8] = u9;
         vars[9] = u0;
         vars[10] = u11;
    }

    @Override
    public String toString() {
        return qtyLive+"  "+dateExp+"  "+id_LotS+"  "+bon_livraison ;
    }
    /**
     * Joins u1 to u9 and u0 with two spaces between each; u11 is not included.
     */
    public String toString2() {
        return u1+"  "+u2+"  "+u3+"  "+u4+"  "+u5+"  "
                +u6+"  "+u7+"  "+u8+"  "+u9+"  "+u0 ;
    }
    
    /**
     * Overloads rather than overrides equals(Object), so it runs only when the argument's static
     * type is Lot. Two lots match when product code, id_lot, lot number, delivery note and expiry
     * all agree; a null string field throws NullPointerException.
     */
    public boolean equals(Lot toCompare){
        return toCompare.productCode == this.productCode && 
                toCompare.id_lot == this.id_lot&& 
                toCompare.id_LotS.equals(this.id_LotS)&& 
                toCompare.bon_livraison.equals(this.bon_livraison)&& 
                toCompare.dateExp.equals(this.dateExp);
    }

    /**
     * Returns a negative number when this lot expires earlier, so an ascending sort puts the
     * soonest expiry first. Date pairs whose lengths are not both 5 or 6, such as an empty string,
     * are ordered by length alone, shorter first. A null dateExp throws NullPointerException, and
     * a non-digit in a five- or six-character date makes Integer.parseInt throw.
     */
    @Override
    public int compareTo(Object t) {
        // A null argument counts as greater than this lot.
        if(t==null)return -1;
        Lot compare = (Lot)t;
        String datedoc = compare.dateExp;
        String datedocThis = this.dateExp;

        // dates are DDMMYY (or DMMYY); rearranged to YYMMDD before comparing
        if(datedoc.length()==6&&this.dateExp.length()==6){
            // Example: "150324" becomes "240315". Two such six-digit numbers differ by far less
            // than the int range, so the subtraction cannot overflow.
            String dThis = datedocThis.substring(4)+datedocThis.substring(2,4)+datedocThis.substring(0,2);
            String d = datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
            int idTHis = Integer.parseInt(dThis);
            int id = Integer.parseInt(d);
            if(idTHis-id == 0)return 0;
            return idTHis-id;
        }
        else if(datedoc.length()==5&&this.dateExp.length()==5){
            // A five-character date gets its single day digit padded, so "50324" becomes
            // "24"+"03"+"05" = "240305". This lets it compare directly with six-character dates in
            // the mixed branches below.
            String dThis = datedocThis.substring(3)+datedocThis.substring(1,3)+"0"+datedocThis.substring(0,1);
            String d = datedoc.substring(3)+datedoc.substring(1,3)+"0"+datedoc.substring(0,1);
            int idTHis = Integer.parseInt(dThis);
            int id = Integer.parseInt(d);
            if(idTHis-id == 0)return 0;
            return idTHis-id;
        }
        else if(datedoc.length()==5&&this.dateExp.length()==6){
            String dThis = datedocThis.substring(4)+datedocThis.substring(2,4)+datedocThis.substring(0,2);
            String d = datedoc.substring(3)+datedoc.substring(1,3)+"0"+datedoc.substring(0,1);
            int idTHis = Integer.parseInt(dThis);
            int id = Integer.parseInt(d);
            if(idTHis-id == 0)return 0;
            return idTHis-id;
        }
        else if(datedoc.length()==6&&this.dateExp.length()==5){
            String dThis = datedocThis.substring(3)+datedocThis.substring(1,3)+"0"+datedocThis.substring(0,1);
            String d = datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
            int idTHis = Integer.parseInt(dThis);
            int id = Integer.parseInt(d);
            if(idTHis-id == 0)return 0;
            return idTHis-id;
        }
        else return Integer.compare(datedocThis.length(), datedoc.length());
        
        
    }
}
