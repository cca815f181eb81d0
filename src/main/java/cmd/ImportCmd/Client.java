/*
 * Holds one customer or taxpayer record in public fields. The short constructor sets five identity
 * fields and the long one adds the rest. A record built with the short constructor keeps null text
 * and zero numbers in the other fields.
 */
package cmd.ImportCmd;

/**
 * A customer account of APP.CLIENT as the purchasing reports read it, or a taxpayer found by the
 * supplier screen.
 */
public class Client {

    public String NUM_AFFILIATION, NOM_CLIENT, PRENOM_CLIENT, ASSURANCE, EMPLOYEUR, SECTEUR, VISA, CODE, STATUS;
    public int PERCENTAGE, DATE_EXP, REDUCTION;

    public Client(String NUM_AFFILIATION, String NOM_CLIENT, String ASSURANCE, String EMPLOYEUR, String CODE) {
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
        this.ASSURANCE = ASSURANCE;
        this.EMPLOYEUR = EMPLOYEUR;
        this.CODE = CODE;
    }

    /**
     * Delegates the five shared fields first, then sets the remaining seven.
     */
    public Client(String NUM_AFFILIATION, String NOM_CLIENT, String PRENOM_CLIENT, int PERCENTAGE, int DATE_EXP, String ASSURANCE,
            String EMPLOYEUR, String SECTEUR, String VISA, String CODE, int REDUCTION, String STATUS) {
        this(NUM_AFFILIATION, NOM_CLIENT, ASSURANCE, EMPLOYEUR, CODE);
        this.PRENOM_CLIENT = PRENOM_CLIENT;
        this.PERCENTAGE = PERCENTAGE;
        this.DATE_EXP = DATE_EXP;
        this.SECTEUR = SECTEUR;
        this.VISA = VISA;
        this.REDUCTION = REDUCTION;
        this.STATUS = STATUS;
    }

    /**
     * The affiliation number and name, which is the text Swing lists and combo boxes display for
     * this object.
     */
    @Override
    public String toString() {
        return NUM_AFFILIATION + " " + NOM_CLIENT;
    }
}
