/*
 * Carries one posting line of the journal: debit and credit accounts and amounts, the third party,
 * document and operation dates, user, time and currency with its rate. Each constructor fills a
 * different subset of the public fields. The longest chains to the nine-argument one for the
 * shared fields, then adds the operation date, user, postdater, currency, rate and time. Fields a
 * constructor skips keep Java defaults (null or 0), except deviseRate.
 */
package accounting.comptamain;

/**
 * One posting line of CPT_JOURNAL.
 */
public class Journal {

    public int NumOperation, postdater;
    public String idJournaux, compteDebit, compteCredit, raison, numTiers, dateOperation, dateDoc, heure, utilisateur, devise;
    /**
     * deviseRate starts at 1, so lines built by the first two constructors keep that rate; only
     * the long constructor replaces it.
     */
    public double montantDebit, montantCredit, deviseRate = 1;

    /**
     * Fills only the debit side: idJournaux, compteCredit, montantCredit and dateDoc stay null or
     * 0.
     */
    public Journal(int NumOperation, String compteDebit, String heure, String dateOperation, String utilisateur,
            String numTiers, double montantDebit, String raison) {
        this.NumOperation = NumOperation;
        this.compteDebit = compteDebit;
        this.heure = heure;
        this.dateOperation = dateOperation;
        this.utilisateur = utilisateur;
        this.numTiers = numTiers;
        this.montantDebit = montantDebit;
        this.raison = raison;
    }

    public Journal(int NumOperation, String idJournaux, String compteDebit, String compteCredit, String raison,
            String numTiers, double montantDebit, double montantCredit, String dateDoc) {
        this.NumOperation = NumOperation;
        this.idJournaux = idJournaux;
        this.compteDebit = compteDebit;
        this.compteCredit = compteCredit;
        this.raison = raison;
        this.numTiers = numTiers;
        this.montantDebit = montantDebit;
        this.montantCredit = montantCredit;
        this.dateDoc = dateDoc;
    }

    public Journal(int NumOperation, String numTiers, String dateOperation, String compteDebit, String compteCredit,
            String raison, double montantDebit, double montantCredit, String utilisateur, int postdater, String dateDoc,
            String numTiers2, String numTiers3, String idJournaux, String nomUtilisateur, int numJournal,
            String devise, double deviseRate, String heure) {
        this(NumOperation, idJournaux, compteDebit, compteCredit, raison, numTiers, montantDebit, montantCredit, dateDoc);
        this.dateOperation = dateOperation;
        this.utilisateur = utilisateur;
        this.postdater = postdater;
        this.devise = devise;
        this.deviseRate = deviseRate;
        this.heure = heure;
    }

    @Override
    public String toString() {
        return idJournaux + " #" + NumOperation + " " + compteDebit + " / " + compteCredit + " " + montantDebit + " / " + montantCredit + " " + raison;
    }
}
