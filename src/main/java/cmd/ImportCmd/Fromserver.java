/*
 * Holds one product-lot line. Its two constructors fill different sets of fields, and each derives
 * totalprice as unitprice times one quantity.
 */
package cmd.ImportCmd;

public class Fromserver {
    String code,nameproduct,bon_livraison;
    String lot;
    String expdate,code_frss;
    int requiredqtty,availableqtty,takenQty,remainQty,naste,nahawe;
    double unitprice,totalprice;
     int cond,id_product;
    String fromdepot;

    /**
     * totalprice uses availableqtty; for example, 4 units at 2.5 give 10. fromdepot, naste and
     * nahawe stay at their defaults.
     */
    Fromserver(String code, String nameproduct, String lot,String exdate,int requiredtty,int availableqtty,int takenQty,int remain_qty,double unitprice,String bon_livraison,int cond,int id_product,String code_frss) {
        this.nameproduct=nameproduct;
        this.availableqtty=availableqtty;
        this.requiredqtty=requiredtty;
        this.unitprice=unitprice;
        this.totalprice=unitprice*availableqtty;
        this.lot=lot;
         this.expdate=exdate;
         this.takenQty=takenQty;
         this.remainQty=remain_qty;
         this.code=code;
         this.bon_livraison=bon_livraison;
         this.cond=cond;
         this.id_product=id_product;
         this.code_frss=code_frss;
         
    }
    
     /**
      * totalprice uses nahawe. The required, available, taken and remaining quantities stay zero.
      */
     Fromserver(String code, String lot,String exdate,int naste,int nahawe,double unitprice,String fromdepot,String nameproduct) {
      this.naste=naste;
        this.unitprice=unitprice;
        this.totalprice=unitprice*nahawe;
        this.lot=lot;
         this.expdate=exdate;
         this.code=code;
         this.nahawe=nahawe;
         this.fromdepot=fromdepot;
         this.nameproduct=nameproduct;
         
    }
    
}
