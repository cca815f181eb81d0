/*
 * Holds one stock lot in one of three field layouts, each filled by its own constructors. The
 * upper-case set (product id, lot codes, quantities, cost, currency, depot, linked PROD) is used
 * by the 20-argument constructor, cloneLot and setProduct. The lower-case set (productCode,
 * proname, dateExp, qtyStart, qtyLive, price, tva, pr) is used by the shorter numeric
 * constructors, and the string slots u1 to u11 plus vars by the all-String constructor. Fields
 * outside the chosen layout keep their Java defaults, which is why toString picks its layout by
 * whether proname is set.
 */
package cmd.handheld;

public class Lot {

    /**
     * Assigned before any constructor body runs, so constructors that never set DEPOT leave it at
     * "PRINCIPAL"; the 20-argument constructor and setProduct overwrite it.
     */
    String DEPOT = "PRINCIPAL";
    
    /**
     * QteCmd is never passed in: the two Product-taking constructors and qteCmd() derive it from
     * qtyStart and p.cond.
     */
    int qtyStart, ID_LOT,QTY_START,QTY_LIVE,QTY_CMD,QteCmd;
    int v,productCode,qtyLive,id_lot;
    String proname,NAME,id_LotS,DATE_EXP,BON_LIVRAISON,SCAN_STOCK,code,CODE_LOT,CODE_FABRICANT,ID_LOTS,SUIVIE_STOCK,DEVISE;
    double price, PRICE,PA_DEVISE,POIDS_UNITAIRE,PRIX_REVIENT;
    double tva,pr,priceCmd;
    Product p;
    String u1,u2,u3,u4,u5,u6,u7,u8,u9,u0,u11,dateExp,bon_livraison;
    String[]vars;

    Product PROD;
   
    int ID_PRODUCT;
    
    /**
     * Fills only the upper-case layout; proname stays null, so toString prints these upper-case
     * fields.
     */
    Lot(int ID_PRODUCT, String NAME, String CODE_LOT, String CODE_FABRICANT, double PRICE, int ID_LOT, String ID_LOTS, String DATE_EXP, String SUIVIE_STOCK, int QTY_START, int QTY_LIVE, double PRIX_REVIENT, double PA_DEVISE, String DEVISE, double POIDS_UNITAIRE,int QTY_CMD, String BON_LIVRAISON, String SCAN_STOCK, String DEPOT, Product PROD) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.NAME = NAME;
        this.CODE_LOT = CODE_LOT;
        this.CODE_FABRICANT = CODE_FABRICANT;
        this.PRICE = PRICE;
        this.ID_LOT = ID_LOT;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.SUIVIE_STOCK = SUIVIE_STOCK;
        this.QTY_START = QTY_START;
        this.QTY_LIVE = QTY_LIVE;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.PA_DEVISE = PA_DEVISE;
        this.DEVISE = DEVISE;
        this.POIDS_UNITAIRE = POIDS_UNITAIRE;
        this.QTY_CMD = QTY_CMD;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.SCAN_STOCK = SCAN_STOCK;
        this.DEPOT = DEPOT;
        this.PROD = PROD;
    }
   

    /**
     * Goes through the 20-argument constructor, so only upper-case fields carry over; lower-case
     * fields, u-slots, vars and QteCmd are left at defaults in the copy, and PROD is the same
     * Product object in both lots.
     */
    Lot cloneLot() {
        return new Lot(this.ID_PRODUCT, this.NAME, this.CODE_LOT, this.CODE_FABRICANT, this.PRICE, this.ID_LOT, this.ID_LOTS, this.DATE_EXP, this.SUIVIE_STOCK, this.QTY_START, this.QTY_LIVE, this.PRIX_REVIENT, this.PA_DEVISE, this.DEVISE, this.POIDS_UNITAIRE, this.QTY_CMD, this.BON_LIVRAISON, this.SCAN_STOCK, this.DEPOT, this.PROD);
    }
    
    
    /**
     * Copies code, productName, codeSoc, SUIVIE_STOCK and DEPOT from p in that order, returning
     * false at the first that is null or too short (three characters needed for the first four,
     * two for DEPOT). Fields assigned before the failing check stay changed, so a false result can
     * leave the lot partly updated.
     */
    boolean setProduct(Product p ) {
        if ((p.code == null || p.code.length() <= 2)) {
            System.err.println("set pro code");
            return false;
        }
        else this.CODE_LOT = p.code;
        
        
         if ((p.productName == null || p.productName.length() <= 2)) {
            System.err.println("set pro name");
            return false;
        }
        else this.NAME = p.productName;
       
        
        
         // Fails when p.codeSoc is null or too short, whatever this lot's own CODE_FABRICANT holds.
         if ((p.codeSoc == null || p.codeSoc.length() <= 2)) {
            System.err.println("set pro CODE_FABRICANT");
            return false;
        }
        else this.CODE_FABRICANT = p.codeSoc;
         
         
          if ((p.SUIVIE_STOCK == null || p.SUIVIE_STOCK.length() <= 2)) {
            System.err.println("set pro SUIVIE_STOCK");
            return false;
        }
        else this.SUIVIE_STOCK = p.SUIVIE_STOCK;
          
          
          
          if ((p.DEPOT == null || p.DEPOT.length() <= 1)) {
            System.err.println("set pro DEPOT");
            return false;
        }
        else this.DEPOT = p.DEPOT;
          
          // Reached only after all five checks pass; the lot then takes cost and order quantity
          // from p, and p.currentPrice is overwritten with this lot's PRICE.
          this.PRIX_REVIENT = p.prix_revient;
          this.QTY_CMD = p.qtecmd;
          p.currentPrice = this.PRICE;
          if(p!=null) {
              this.PROD = p;
              return true;
          }
          
        System.err.println("set product");
        return false;
                
    }

    /**
     * Fills the lower-case layout without prices; price, tva, pr and QteCmd stay zero.
     */
    Lot(int productCode, String proname, String code, String id_LotS, String dateExp, int id_lot, int qtyStart, int qtyLive,String bon_livraison) {

        this.id_LotS = id_LotS;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateExp;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;

    }
    
    Lot(int productCode, String proname, String code, String id_LotS, String dateExp, int id_lot, int qtyStart, int qtyLive,String bon_livraison,double price,double tva) {

        this.id_LotS = id_LotS;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateExp;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.tva = tva;
        this.price =price;

    }

    /**
     * Stores the eleven strings twice: shifted into u1..u11 (code goes to u1, the parameter u1 to
     * u4, and so on) and in order into vars[0..10]; vars has 12 slots, so vars[11] stays null.
     */
    Lot(String code, String nom, String V, String u1, String u2, String u3, String u4, String u5, String u6, String u7, String u8) {
        this.u1 = code;
        this.u2 = nom;
        this.u3 = V;
        this.u4 = u1;
        this.u5 = u2;
        this.u6 = u3;
        this.u7 = u4;
        this.u8 = u5;
        this.u9 = u6;
        this.u0 = u7;
        this.u11 = u8;

        vars = new String[12];
        vars[0] = code;
        vars[1] = nom;
        vars[2] = V;
        vars[3] = u1;
        vars[4] = u2;
        vars[5] = u3;
        vars[6] = u4;
        vars[7] = u5;
        vars[8] = u6;
        vars[9] = u7;
        vars[10] = u8;

    }

    @Override
    public String toString() {
        // A lot from the all-String constructor has neither proname nor NAME set and prints as
        // "**0***0***null**null".
        if(this.proname!=null)
        return "**"+productCode + "***" + qtyLive + "***" + proname + "**" + dateExp;
        else return "**"+this.ID_PRODUCT + "***" + QTY_LIVE + "***" + NAME + "**" + DATE_EXP;
    }

    /**
     * Same as the nine-argument constructor plus the cost pr; price and tva stay zero.
     */
    Lot(int productCode, String proname, String code, String id_LotS, String dateExp, int id_lot, int qtyStart, int qtyLive, String bon_livraison, double pr) {
        this.v = 0;
        this.id_LotS = id_LotS;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateExp;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.pr = pr;
    }
    /**
     * p is dereferenced here, so it must be non-null; it is stored in p, not PROD.
     */
    Lot(int productCode, String proname, String code, String id_LotS, String dateExp, int id_lot, int qtyStart, int qtyLive, String bon_livraison, double price, double tva, double pr,Product p) {
        this.v = 0;
        this.id_LotS = id_LotS;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateExp;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.price = price;
        this.tva = tva;
        this.pr = pr;
        this.p=p;
        System.out.println(qtyStart+" lot "+p.cond);
        // With p.cond 12, qtyStart 30 and price 1.5, QteCmd becomes 2 and priceCmd 18.0; with cond
        // 0 both keep the unit values 30 and 1.5.
        if(p.cond != 0 ) this.QteCmd = (int)(qtyStart/p.cond);
        else   this.QteCmd = qtyStart;
        
        if(p.cond != 0 ) this.priceCmd =(price*p.cond);
        else   this.priceCmd = price;
        
    }

    /**
     * Takes pr from p.prix_revient instead of a parameter and sets QteCmd like the 13-argument
     * constructor, but leaves priceCmd, qtyLive and dateExp unset.
     */
    Lot(int productCode, String proname, String code,  int id_lot,int v, int qtyStart, double price, double tva,Product p) {
        
        this.v = v; 
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.pr = p.prix_revient;
        this.price = price;
        this.tva = tva;
        this.p=p;
        if(p.cond != 0 ) this.QteCmd = (int)(qtyStart/p.cond);
        else   this.QteCmd = qtyStart;
        
    }

    /**
     * Recomputes QteCmd after qtyStart or p.cond change; it needs the field p from a
     * Product-taking constructor, because setProduct fills PROD, not p.
     */
    void qteCmd() {
        if(p.cond != 0 ) this.QteCmd = (int)(qtyStart/p.cond);
        else   this.QteCmd = qtyStart;
    }

}
