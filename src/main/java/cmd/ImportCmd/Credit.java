/*
 * Holds one credit entry for an invoice: affiliate and receipt numbers, the balance and paid
 * amounts as whole ints, and optionally the client and names. Each constructor fills more fields
 * than the one before it.
 */
package cmd.ImportCmd;

public class Credit {
    String NUMERO_AFFILIE;
    String NUMERO_QUITANCE;
    String NOM;
    String PRENOM;
    int SOLDE, PAYED, ID_BON_LIVRAISON;
    String NUM_CLIENT, RAISON;

    /**
     * ID_INVOICE is stored in ID_BON_LIVRAISON. NUM_CLIENT, RAISON, NOM and PRENOM stay null.
     */
    public Credit(int ID_INVOICE, String NUMERO_AFFILIE, String NUMERO_QUITANCE, int SOLDE, int PAYED) {
        this.ID_BON_LIVRAISON = ID_INVOICE;
        this.NUMERO_AFFILIE = NUMERO_AFFILIE;
        this.NUMERO_QUITANCE = NUMERO_QUITANCE;
        this.SOLDE = SOLDE;
        this.PAYED = PAYED;
    }

    public Credit(int ID_INVOICE, String NUMERO_AFFILIE, String NUMERO_QUITANCE, int SOLDE, int PAYED, String NUM_CLIENT) {
        this.ID_BON_LIVRAISON = ID_INVOICE;
        this.NUMERO_AFFILIE = NUMERO_AFFILIE;
        this.NUMERO_QUITANCE = NUMERO_QUITANCE;
        this.SOLDE = SOLDE;
        this.PAYED = PAYED;
        // RAISON is filled from the NUM_CLIENT argument, so both fields hold the same value.
        this.RAISON = NUM_CLIENT;
        this.NUM_CLIENT = NUM_CLIENT;
    }

    public Credit(int ID_INVOICE, String NUMERO_AFFILIE, String NUMERO_QUITANCE, int SOLDE, int PAYED, String NUM_CLIENT, String NOM, String PRENOM) {
        this.ID_BON_LIVRAISON = ID_INVOICE;
        this.NUMERO_AFFILIE = NUMERO_AFFILIE;
        this.NUMERO_QUITANCE = NUMERO_QUITANCE;
        this.SOLDE = SOLDE;
        this.PAYED = PAYED;
        this.RAISON = NUM_CLIENT;
        this.NUM_CLIENT = NUM_CLIENT;
        this.NOM = NOM;
        this.PRENOM = PRENOM;


    }
}
