/*
 * Holds one third party's record. The constructor fills every field except dateDebutContract,
 * which stays null until it is assigned directly. toString joins the number and the designation
 * with a space, for instance C001 followed by the name.
 */
package accounting.comptamain;

/**
 * One third party (CPT_TIERS): client, supplier, employee or bank.
 */
public class Tiers {

    public String numTiers, numCompte, designation, info, adresse, devise, sigle, numAffilie, EXT_NUMTIERS;
    public int salaireBrute;
    public String dateDebutContract;

    public Tiers(String numTiers, String numCompte, String designation, String info, String adresse, String devise,
            String sigle, String numAffilie, int salaireBrute, String EXT_NUMTIERS) {
        this.numTiers = numTiers;
        this.numCompte = numCompte;
        this.designation = designation;
        this.info = info;
        this.adresse = adresse;
        this.devise = devise;
        this.sigle = sigle;
        this.numAffilie = numAffilie;
        this.salaireBrute = salaireBrute;
        this.EXT_NUMTIERS = EXT_NUMTIERS;
    }

    @Override
    public String toString() {
        return numTiers + " " + designation;
    }
}
