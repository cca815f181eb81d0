/*
 * Holds one supplier price through two unrelated field sets. The first constructor fills the
 * lowercase fields (prix, frss, code, incoterme, devise), and the second fills the uppercase ones
 * plus the product id, delivery delay and codes. Each constructor leaves the other set at 0 or
 * null, so readers must use the set matching how the object was built.
 */
package cmd.ImportCmd;

public class FRSS_PRIX
{
    double prix;
    double PRIX;
    String frss;
    String code;
    String incoterme;
    String devise;

    int ID_PRODUCT;
     int  DELAIS_LIVRAISON;
     String  FRSS;
     String CODE;
     String  INCOTERME ;
     String code_FABRICANT;
     String CODE_FRSS_ACHAT;

    
    FRSS_PRIX(double prix,String frss,String code,String incoterme,String devise)
    {
        this.prix=prix;
        this.frss=frss;
        this.code=code;
        this.incoterme=incoterme;
        this.devise=devise;
        
        
    }

    FRSS_PRIX(int ID_PRODUCT, String FRSS,String CODE,double PRIX, String INCOTERME, int DELAIS_LIVRAISON, String code_FABRICANT,String CODE_FRSS_ACHAT)
    {
        this.ID_PRODUCT=ID_PRODUCT;
        this.FRSS=FRSS;
        this.CODE=CODE;
        this.PRIX=PRIX;
        this.INCOTERME=INCOTERME;
        this.DELAIS_LIVRAISON=DELAIS_LIVRAISON;
        this.code_FABRICANT=code_FABRICANT ;
        this.CODE_FRSS_ACHAT=CODE_FRSS_ACHAT;

    }
}
