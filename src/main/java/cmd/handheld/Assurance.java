/*
 * Package-visible holder for sigle, designation, address, invoice and date strings. toString
 * returns only the sigle, so the object shows as that code wherever it is rendered as text.
 */
package cmd.handheld;

public class Assurance {

    String designation; String adresse;
    String sigle;
    String date;
    String facture;

    Assurance(String sigle, String designation, String adresse, String facture, String date) {
        this.designation = designation;
        this.adresse = adresse;
        this.sigle = sigle;
        this.facture = facture;
        this.date = date;

    }

    @Override
    public String toString() {
        return sigle;
    }

}
