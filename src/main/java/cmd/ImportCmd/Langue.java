/*
 * Holds one language entry: lang, its value and allLangue, set once by the constructor.
 */
package cmd.ImportCmd;

public class Langue {

    String lang;
    public String value, allLangue;

    public Langue( String lang, String value,String allLangue) {
        this.lang = lang;
        this.value = value;
        this.allLangue = allLangue;
    }

}
