/*
 * Holds one client group and can present it as a Client. getClient fills the Client slots it can
 * from the group and blanks the rest. getReleveReference builds a stay label from two date
 * strings.
 */
package caisse.Hotel;

public class Client_Groupe {

  String ID_CLIENT_GROUPE;
  String INTITULE_CLIENT_GROUPE;
  String TARIF_CLIENT_GROUPE;
  String ADRESSE_CLIENT_GROUPE;
  String TEL_CLIENT_GROUPE;
  String EMAIL_CLIENT_GROUPE;
  int REDUCTION;
  int NOMBRE_CLIENT_GROUPE;
  /**
   * Boxed, but always set from the constructor's double, so getClient's unboxing gets a value.
   */
  Double LIMITE_CREDIT;

  public Client_Groupe(String ID_CLIENT_GROUPE, String INTITULE_CLIENT_GROUPE,
          String TARIF_CLIENT_GROUPE, String ADRESSE_CLIENT_GROUPE,
          String TEL_CLIENT_GROUPE, String EMAIL_CLIENT_GROUPE,
          int REDUCTION, int NOMBRE_CLIENT_GROUPE, double LIMITE_CREDIT) {
    this.ID_CLIENT_GROUPE = ID_CLIENT_GROUPE;
    this.INTITULE_CLIENT_GROUPE = INTITULE_CLIENT_GROUPE;
    this.TARIF_CLIENT_GROUPE = TARIF_CLIENT_GROUPE;
    this.ADRESSE_CLIENT_GROUPE = ADRESSE_CLIENT_GROUPE;
    this.TEL_CLIENT_GROUPE = TEL_CLIENT_GROUPE;
    this.EMAIL_CLIENT_GROUPE = EMAIL_CLIENT_GROUPE;
    this.REDUCTION = REDUCTION;
    this.NOMBRE_CLIENT_GROUPE = NOMBRE_CLIENT_GROUPE;
    this.LIMITE_CREDIT = LIMITE_CREDIT;

  }

  public String toString() {
    return this.INTITULE_CLIENT_GROUPE;
  }

  public Client getClient(String taxNumber) {

    // The group id fills both the affiliation and assurance slots, the address fills the employeur
    // slot and the phone the secteur slot; REDUCTION and DATE_EXP are 0.
    return new Client(0, this.ID_CLIENT_GROUPE,
            this.INTITULE_CLIENT_GROUPE, "", this.ID_CLIENT_GROUPE,
            this.ADRESSE_CLIENT_GROUPE, this.TEL_CLIENT_GROUPE, "", "",
            0, "", "", "", "", "", "", "", "", "", "", "", "",
            this.EMAIL_CLIENT_GROUPE, "", taxNumber, LIMITE_CREDIT);
  }

  public String getReleveReference(String date_arrive, String date_depart) {
    // Each date must have at least eleven characters; for a "yyyy-MM-dd HH:mm" value the kept part
    // is the date plus a trailing space.
    return "GROUPE SEJOUR: from " + date_arrive.substring(0, 11)
            + " to " + date_depart.substring(0, 11);
  }

}
