/*
 * Holds one cancellation entry keyed by a delivery-note id and a code-quantity string, with a
 * loose matcher and a short printable form.
 */
package cmd.ImportCmd;

public class Annule {
    String NUMERO_AFFILIE;
    String EMPLOYE;
    String NUM_CLIENT;
    String CODE_QTE;//code*quantity
    String DATE;
    String RAISON;
    int ID_BON_LIVRAISON;
    Annule(int ID_INVOICE,String NUMERO_AFFILIE,String EMPLOYE,String NUM_CLIENT,String CODE_QTE,String DATE){
        this.NUMERO_AFFILIE=NUMERO_AFFILIE;
        this.EMPLOYE=EMPLOYE;
        this.NUM_CLIENT=NUM_CLIENT;
        this.CODE_QTE=CODE_QTE;
        this.DATE=DATE;
        this.ID_BON_LIVRAISON=ID_INVOICE;
        this.RAISON="";
        
    }
    /**
     * Ids must be equal and either string must contain the other, e.g. "A1" matches "A1*3".
     */
    boolean contains(Annule ann){
        boolean sawa=(ID_BON_LIVRAISON==ann.ID_BON_LIVRAISON&&(CODE_QTE.contains(ann.CODE_QTE)||ann.CODE_QTE.contains(CODE_QTE)));
        return sawa;
    }
    String printLn (){
        return this.ID_BON_LIVRAISON+"  "+this.CODE_QTE;
    }
    
}
