package caisse.Import;

/**
 * One sales journal entry of a client account: date, wording, lettering and credit amount.
 */
public class Journal {

    public String dateDoc, libelle, lettre;
    public double montantCredit;

    /**
     * Stores every argument as given; nothing is checked, so a null wording or lettering passes
     * through.
     */
    public Journal(String dateDoc, String libelle, String lettre, double montantCredit) {
        this.dateDoc = dateDoc;
        this.libelle = libelle;
        this.lettre = lettre;
        this.montantCredit = montantCredit;
    }
}
