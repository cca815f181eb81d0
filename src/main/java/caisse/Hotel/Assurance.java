/*
 * Stores five strings as passed; toString returns sigle, so that is the text a Swing list or combo
 * box shows for it.
 */
package caisse.Hotel;

public class Assurance {

  String designation;
  String adresse;
  String sigle;
  String date;
  String facture;

  Assurance(String sigle, String designation, String adresse, String facture,
          String date) {
    this.designation = designation;
    this.adresse = adresse;
    this.sigle = sigle;
    this.facture = facture;
    this.date = date;
  }

  public String toString() {
    return this.sigle;
  }
}
