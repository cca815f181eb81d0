/*
 * Holds one purchase price offer with its trade and delivery terms, all set by the constructor,
 * which turns a zero purchase unit into 1.
 */
package cmd.ImportCmd;

public class Prix_achat {
    double PRIX;
    String INCOTERME;
    int delais_livraison;
    String code_frss_achat;
    int unite_achat;
    int MIN_UNITE_ACHAT;
    String DESIGNATION;

    public Prix_achat(double PRIX, String INCOTERME, int delais_livraison, String code_frss_achat, int unite_achat, int MIN_UNITE_ACHAT, String DESIGNATION) {
        this.PRIX = PRIX;
        this.INCOTERME = INCOTERME;
        this.delais_livraison = delais_livraison;
        this.code_frss_achat = code_frss_achat;
        this.unite_achat = unite_achat;
        // Only zero is replaced; a negative unit is kept as given.
        if(unite_achat==0){
            this.unite_achat = 1;
        }
        this.MIN_UNITE_ACHAT = MIN_UNITE_ACHAT;
        this.DESIGNATION = DESIGNATION;
    }
    
    
    
}
