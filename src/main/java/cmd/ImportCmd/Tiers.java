/*
 * Holds six package-access text fields set once by the constructor; toString returns the
 * designation with two leading spaces, so any text rendering shows only that.
 */
package cmd.ImportCmd;

public class Tiers {
    public Tiers( String numTiers,String numCompte ,String designation, String info, String adresse,String devise){ 

       
        this.adresse=adresse;
        this.designation=designation;
        this.devise=devise;
        this.info=info;
        this.numCompte=numCompte;
        this.numTiers=numTiers;
    }
    
    @Override
    public String toString(){
        String chaine  ="  "+designation;
        return chaine;
    }
    
String numTiers,numCompte,designation,info,adresse,devise;
        
}
