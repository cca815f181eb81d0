/*
 * Holds one settings variable: its name, family, two values and a description, as read by
 * GlobalAccount.sabaSettings. Fields are set only in the constructor, and toString prints all
 * five.
 */
package globalaccount;

public class Settings {
    public Settings(String VARIABLE_NAME, String FAMILLE_VARIABLE, String VALUE_VARIABLE, String VALUE2_VARIABLE, String DESCRIPTION) {
        this.VARIABLE_NAME = VARIABLE_NAME;
        this.FAMILLE_VARIABLE = FAMILLE_VARIABLE;
        this.VALUE_VARIABLE = VALUE_VARIABLE;
        this.VALUE2_VARIABLE = VALUE2_VARIABLE;
        this.DESCRIPTION = DESCRIPTION;
    }
    
    /**
     * Package-private, so classes in globalaccount such as DbhandlerAccount can read them.
     */
    String VARIABLE_NAME;
    String FAMILLE_VARIABLE;
    String VALUE_VARIABLE;
    String VALUE2_VARIABLE;
    String DESCRIPTION ;

    @Override
    public String toString() {
        return "Settings{" + "VARIABLE_NAME=" + VARIABLE_NAME + ", FAMILLE_VARIABLE=" + FAMILLE_VARIABLE + ", VALUE_VARIABLE=" + VALUE_VARIABLE + ", VALUE2_VARIABLE=" + VALUE2_VARIABLE + ", DESCRIPTION=" + DESCRIPTION + '}';
    }
     
  
}
