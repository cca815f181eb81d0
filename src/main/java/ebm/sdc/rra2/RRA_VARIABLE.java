/*
 * Named value with a family and an optional second value. value_original keeps the constructor's
 * value after value is reassigned, and toString returns the name, so any display using toString
 * shows it.
 */
package ebm.sdc.rra2;

public class RRA_VARIABLE {

    public String nom;
    public String value;
    public String value2;
    public String famille;
    public String value_original;

    public RRA_VARIABLE(String nom, String value, String famille) {
        this.nom = nom;
        this.value = value;
        this.famille = famille;
        this.value_original = value;
    }

    public RRA_VARIABLE(String nom, String value, String famille, String value2) {
        this.nom = nom;
        this.value = value;
        this.famille = famille;
        this.value2 = value2;
        this.value_original = value;
    }

    @Override
    public String toString() {
        return nom;
    }
}
