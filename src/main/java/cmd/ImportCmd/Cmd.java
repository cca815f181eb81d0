/*
 * Holds one order record with supplier, employee, time, currency, weight, volume and related
 * fields. Each of the three constructors fills a different subset of the fields, and the rest keep
 * Java defaults (null, 0, false). toString() picks its layout from the current database name in
 * DbHandler.dbName, so the same record prints differently per database.
 */
package cmd.ImportCmd;

public class Cmd {

    int ID_BON_DP;
    public String FRSS;
    public String EMPLOYE;
    public String HEURE;
    public String DEVISE;
    public String CAT;
    public String TRANSFORMED;
    public String PAIEMENT;
    double POIDS;
    double VOLUME;
    double FRAIS;
    String incotermes, paiement, transitaire, communication, eta, modeTransport, fromDesti, statusCmd, lotCmd, expCmd, codeCmd, reference, ijisho;
    boolean continu = false;

    Cmd(int ID_BON_DP, String FRSS, String EMPLOYE, String HEURE, String DEVISE, double POIDS, double VOLUME) {
        this.ID_BON_DP = ID_BON_DP;
        this.FRSS = FRSS;
        this.EMPLOYE = EMPLOYE;

        this.HEURE = HEURE;
        this.DEVISE = DEVISE;
        this.POIDS = POIDS;
        this.VOLUME = VOLUME;

    }
     /**
      * Leaves HEURE, DEVISE and VOLUME unset. PAIEMENT goes into the upper-case field, while the
      * long constructor writes the lower-case paiement field instead.
      */
     Cmd(int ID_BON_DP, String FRSS, String EMPLOYE,  double POIDS,String TRANSFORMED,String PAIEMENT,String REFERENCE) {
        this.ID_BON_DP = ID_BON_DP;
        this.FRSS = FRSS;
        this.EMPLOYE = EMPLOYE;

        this.POIDS = POIDS;
        this.TRANSFORMED = TRANSFORMED;
        this.PAIEMENT = PAIEMENT;
        this.reference=REFERENCE;

    }

    /**
     * Fills the most fields, but not TRANSFORMED, PAIEMENT, fromDesti or the status, lot and code
     * fields.
     */
    Cmd(int ID_BON_DP, String FRSS, String EMPLOYE, String HEURE, String DEVISE, double POIDS, double VOLUME, String cat,
            String incotermes, String paiement, String transitaire, String communication, String reference, double FRAIS, String ETA, String IJISHO) {
        this.ID_BON_DP = ID_BON_DP;
        this.FRSS = FRSS;
        this.EMPLOYE = EMPLOYE;

        this.HEURE = HEURE;
        this.DEVISE = DEVISE;
        this.POIDS = POIDS;
        this.VOLUME = VOLUME;
        this.CAT = cat;
        this.incotermes = incotermes;
        this.paiement = paiement;
        this.communication = communication;
        this.transitaire = transitaire;
        this.FRAIS = FRAIS;
        this.reference = reference;
        this.eta = ETA;
        this.ijisho = IJISHO;

    }

    /**
     * The database name is upper-cased first, so "centralkiph_x" also matches the first branch.
     * Fields a constructor did not set print as "null", for example fromDesti in the HOTEL layout.
     */
    public String toString() {
        if (DbHandler.dbName.toUpperCase().contains("CENTRALKIPH")) {
            return CAT + ":" + reference + " - " + FRSS + "  " + HEURE;
        } else if (DbHandler.dbName.toUpperCase().contains("HOTEL")) {
            return CAT + "  " + fromDesti + "  " + EMPLOYE + "  " + HEURE;
        }
        return CAT + "  " + FRSS + "  " + EMPLOYE + "  " + HEURE;

    }
}
