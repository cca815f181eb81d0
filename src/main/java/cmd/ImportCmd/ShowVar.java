/*
 * Holds one variable row as plain fields: function id, order, value, category, length, visibility
 * and title.
 */
package cmd.ImportCmd;

public class ShowVar {

    int ID_FCT;
    int ORDRE_VAR;
    double LENGTH_VAR;
    String VALEUR_VAR;
    String CAT_VAR;
    String VISIBLE_VAR;
    String TITLE_VAR;

    public ShowVar(int ID_FCT, int ORDRE_VAR, String VALEUR_VAR, String CAT_VAR, double LENGTH_VAR, String VISIBLE_VAR, String TITLE_VAR) {
        this.ID_FCT = ID_FCT;
        this.ORDRE_VAR = ORDRE_VAR;
        this.VALEUR_VAR = VALEUR_VAR;
        this.CAT_VAR = CAT_VAR;
        this.LENGTH_VAR = LENGTH_VAR;
        this.VISIBLE_VAR = VISIBLE_VAR;
        this.TITLE_VAR = TITLE_VAR;
    }

    /**
     * Shows value, category, length and title separated by two spaces; the id, order and
     * visibility fields are left out.
     */
    public String toString() {
        return VALEUR_VAR + "  " + CAT_VAR + "  " + LENGTH_VAR + "  " + TITLE_VAR;
    }
}
