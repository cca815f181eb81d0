/*
 * Holds one bank statement line as its table columns; setEmptyAccount completes a line whose debit
 * or credit account is still missing.
 */
package bank;

/**
 * One line of a bank statement (CPT_BANK_STATEMENT), before and after it is posted.
 */
public class BankStatement {

    public int ID_BANK_STATEMENT;
    public String ID_JOURNAUX, NUM_TIERS, NOM_TIERS, DATE_OPERATION, HEURE, COMPTE_DEBIT, COMPTE_CREDIT, LIBELLE,
            NOM_UTILISATEUR, DEVISE, DETECTED, COMPTABILISE;
    public double MONTANT_DEBIT, MONTANT_CREDIT, DEVISE_RATE;

    public BankStatement(int ID_BANK_STATEMENT, String ID_JOURNAUX, String NUM_TIERS, String NOM_TIERS, String DATE_OPERATION,
            String HEURE, String COMPTE_DEBIT, String COMPTE_CREDIT, String LIBELLE, String NOM_UTILISATEUR, String DEVISE,
            String DETECTED, String COMPTABILISE, double MONTANT_DEBIT, double MONTANT_CREDIT, double DEVISE_RATE) {
        this.ID_BANK_STATEMENT = ID_BANK_STATEMENT;
        this.ID_JOURNAUX = ID_JOURNAUX;
        this.NUM_TIERS = NUM_TIERS;
        this.NOM_TIERS = NOM_TIERS;
        this.DATE_OPERATION = DATE_OPERATION;
        this.HEURE = HEURE;
        this.COMPTE_DEBIT = COMPTE_DEBIT;
        this.COMPTE_CREDIT = COMPTE_CREDIT;
        this.LIBELLE = LIBELLE;
        this.NOM_UTILISATEUR = NOM_UTILISATEUR;
        this.DEVISE = DEVISE;
        this.DETECTED = DETECTED;
        this.COMPTABILISE = COMPTABILISE;
        this.MONTANT_DEBIT = MONTANT_DEBIT;
        this.MONTANT_CREDIT = MONTANT_CREDIT;
        this.DEVISE_RATE = DEVISE_RATE;
    }

    /** The tier's account goes on the side that has no account yet. */
    public void setEmptyAccount(String account) {
        // Null and empty count alike. Debit is checked first, so a line with both sides empty gets
        // the account as debit only, and a line with both sides set is left unchanged. Example:
        // debit empty and credit 5121 make the account the debit.
        if (COMPTE_DEBIT == null || COMPTE_DEBIT.isEmpty()) {
            COMPTE_DEBIT = account;
        } else if (COMPTE_CREDIT == null || COMPTE_CREDIT.isEmpty()) {
            COMPTE_CREDIT = account;
        }
    }
}
