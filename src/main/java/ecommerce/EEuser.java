/*
 * Holds a user's name, first name, phone and email, filled either directly or from one string with
 * the four values joined by <<.
 */
package ecommerce;

public class EEuser {

    public String NOM;
    public String PRENOM;
    public String TEL;
    public String EMAIL;

    public EEuser(String NOM, String PRENOM, String TEL, String EMAIL) {
        this.NOM = NOM;
        this.PRENOM = PRENOM;
        this.TEL = TEL;
        this.EMAIL = EMAIL;
    }

    public EEuser(String info) {
        System.out.println("+++++++++++++++++++++     " + info);
        // Fewer than four <<-separated parts throws ArrayIndexOutOfBoundsException; extra parts
        // are ignored.
        String[] sp = info.split("<<");
        this.NOM = sp[0];
        this.PRENOM = sp[1];
        this.TEL = sp[2];
        this.EMAIL = sp[3];
    }

}
