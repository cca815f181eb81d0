/*
 * Holds one credit note line: the note and invoice ids, the returned quantity, the credit price
 * and several text fields, all set by the constructor.
 */
package caisse.Import;

public class NoteCredit {
                 int ID_NOTE_CREDIT;
                 int ID_INVOICE;
                int QTY_RETOUR;
                String CODE_RETOUR,LOT_RETOUR,DATE_EXP,TYPE_NOTE,EMPLOYE,BON_LIVRAISON,DATE_NOTE_CREDIT,HEURE_NOTE;
                 double PRIX_CREDIT;
                 /**
                  * desi is not set by the constructor and stays null unless it is assigned
                  * elsewhere.
                  */
                 String desi;

    public NoteCredit(int ID_NOTE_CREDIT, int ID_INVOICE, int QTY_RETOUR, String CODE_RETOUR, String LOT_RETOUR, String DATE_EXP, String TYPE_NOTE, String EMPLOYE, String BON_LIVRAISON, String DATE_NOTE_CREDIT, String HEURE_NOTE, double PRIX_CREDIT) {
        this.ID_NOTE_CREDIT = ID_NOTE_CREDIT;
        this.ID_INVOICE = ID_INVOICE;
        this.QTY_RETOUR = QTY_RETOUR;
        this.CODE_RETOUR = CODE_RETOUR;
        this.LOT_RETOUR = LOT_RETOUR;
        this.DATE_EXP = DATE_EXP;
        this.TYPE_NOTE = TYPE_NOTE;
        this.EMPLOYE = EMPLOYE;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.DATE_NOTE_CREDIT = DATE_NOTE_CREDIT;
        this.HEURE_NOTE = HEURE_NOTE;
        this.PRIX_CREDIT = PRIX_CREDIT;
    }
}
