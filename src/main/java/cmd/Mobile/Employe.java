package cmd.Mobile;

/** An employee of APP.EMPLOYE as the scanner logs in: id, card number and level. */
public class Employe {

    public int ID_EMPLOYE, CATRE_INDETITE, LEVEL_EMPLOYE, TEL_EMPLOYE;
    public String NOM_EMPLOYE, PRENOM_EMPLOYE, BP_EMPLOYE, TITRE_EMPLOYE, PWD_EMPLOYE;

    public Employe(int ID_EMPLOYE, int CATRE_INDETITE, int LEVEL_EMPLOYE, int TEL_EMPLOYE, String NOM_EMPLOYE, String PRENOM_EMPLOYE,
            String BP_EMPLOYE, String TITRE_EMPLOYE, String PWD_EMPLOYE) {
        this.ID_EMPLOYE = ID_EMPLOYE;
        this.CATRE_INDETITE = CATRE_INDETITE;
        this.LEVEL_EMPLOYE = LEVEL_EMPLOYE;
        this.TEL_EMPLOYE = TEL_EMPLOYE;
        this.NOM_EMPLOYE = NOM_EMPLOYE;
        this.PRENOM_EMPLOYE = PRENOM_EMPLOYE;
        this.BP_EMPLOYE = BP_EMPLOYE;
        this.TITRE_EMPLOYE = TITRE_EMPLOYE;
        this.PWD_EMPLOYE = PWD_EMPLOYE;
    }

    /** True when the id and the card number are this employee's. */
    public boolean check(int id, int carte) {
        // Both values must match; the right id with another card number gives false.
        return ID_EMPLOYE == id && CATRE_INDETITE == carte;
    }

    @Override
    public String toString() {
        // Only the last name is shown, so two employees sharing NOM_EMPLOYE print alike.
        return NOM_EMPLOYE;
    }
}
