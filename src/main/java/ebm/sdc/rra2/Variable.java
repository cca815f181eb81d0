package ebm.sdc.rra2;

/**
 * A variable of the cash side (APP.VARIABLES): name, value, family and second value.
 */
public class Variable extends RRA_VARIABLE {

    /**
     * All four values go unchanged to the RRA_VARIABLE constructor.
     */
    public Variable(String nom, String value, String famille, String value2) {
        super(nom, value, famille, value2);
    }
}
