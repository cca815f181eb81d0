/*
 * Holds an insurer record. Only sigle is shown when the object is turned into a string.
 */
package cmd.Mobile;

public class Assurance {
  String designation;
  String adresse;
  String sigle;
  String date;
  String facture;

  /**
   * sigle is the first argument even though designation is the first field.
   */
  Assurance(String sigle, String designation, String adresse, String facture, String date) {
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
