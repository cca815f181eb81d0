/*
 * Holds one variable as name, value, family and second value, set once by the constructor.
 */
package compta;

/**
 * One row of VARIABLES.
 */
public class Variable {

    public String nom, value, famille, value2;

    public Variable(String nom, String value, String famille, String value2) {
        this.nom = nom;
        this.value = value;
        this.famille = famille;
        this.value2 = value2;
    }
}
