/*
 * Holds one chart-of-accounts entry and the amount computed for it. DbHandler fills it either from
 * CPT_COMPTE with a zero amount or from a period's per-account sums.
 */
package accounting.comptamain;

/**
 * One account of the chart (CPT_COMPTE) with its movement for a period.
 */
public class Compte {

    public String numCompte, nomCompte, sousClasse, category;
    public int classe, sousCompte;
    public double montantDebit, CompteDebit, soldeOpen;

    public Compte(String numCompte, String nomCompte, int classe, String sousClasse, String category, double montantDebit, int sousCompte) {
        this.numCompte = numCompte;
        this.nomCompte = nomCompte;
        this.classe = classe;
        this.sousClasse = sousClasse;
        this.category = category;
        this.montantDebit = montantDebit;
        // CompteDebit starts as a copy of montantDebit, so the two can later be changed
        // separately. soldeOpen stays 0 until something sets it.
        this.CompteDebit = montantDebit;
        this.sousCompte = sousCompte;
    }

    public String toString2() {
        return numCompte + " ; " + nomCompte + " ; " + category + " ; " + montantDebit;
    }

    /**
     * The toString2 line with the opening balance appended after "OPEN".
     */
    public String toString22() {
        return toString2() + " ; OPEN " + soldeOpen;
    }

    @Override
    public String toString() {
        return numCompte + " " + nomCompte;
    }
}
