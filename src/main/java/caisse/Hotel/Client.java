/*
 * Holds one client's details as passed to the constructor: mostly strings, plus an int REDUCTION,
 * an int DATE_EXP and a double LIMITE_CREDIT. The constructor takes twenty-six positional
 * arguments whose order differs from the field order, so callers such as Client_Groupe.getClient
 * must match each slot by position. toString joins NOM_CLIENT and PRENOM_CLIENT with a space.
 */
package caisse.Hotel;

public class Client {

  /**
   * REDUCTION and DATE_EXP are package-private, while every other field is public.
   */
  int REDUCTION;
  int DATE_EXP;
  public String NUM_AFFILIATION;
  public double LIMITE_CREDIT;
  public String NOM_CLIENT;
  public String PRENOM_CLIENT;
  public String ASSURANCE;
  public String EMPLOYEUR;
  public String SECTEUR;
  public String CODE;
  public String STATUS;
  public String SEXE;
  public String LANGUE;
  public String PROFESSION;
  public String MOTIF_VOYAGE;
  public String NATIONALITE;
  public String DATE_LIVRAISON_ID;
  public String LIEU_NAISSANCE;
  public String DATE_NAISSANCE;
  public String TEL;
  public String PREFERENCE;
  public String TITRE;
  public String ETA;
  public String EMAIL;
  public String CREDIT_CARD;
  public String TAX_NUMBER;

  /**
   * taux goes to REDUCTION and limite, the last argument, goes to LIMITE_CREDIT; date_exp is the
   * only int after the first argument.
   */
  public Client(int taux, String num, String nom, String prenom,
          String assurance, String employeur, String secteur,
          String code, String status, int date_exp, String sexe,
          String langue, String profession, String motif,
          String nationalite, String date_liv_id, String lieu_naissance,
          String date_naissance, String tel, String preference,
          String titre, String eta, String email, String credit_card,
          String tax_number, double limite) {
    this.REDUCTION = taux;
    this.NUM_AFFILIATION = num;
    this.NOM_CLIENT = nom;
    this.PRENOM_CLIENT = prenom;
    this.ASSURANCE = assurance;
    this.EMPLOYEUR = employeur;
    this.SECTEUR = secteur;
    this.CODE = code;
    this.STATUS = status;
    this.DATE_EXP = date_exp;
    this.SEXE = sexe;
    this.LANGUE = langue;
    this.PROFESSION = profession;
    this.MOTIF_VOYAGE = motif;
    this.NATIONALITE = nationalite;
    this.DATE_LIVRAISON_ID = date_liv_id;
    this.LIEU_NAISSANCE = lieu_naissance;
    this.DATE_NAISSANCE = date_naissance;
    this.TEL = tel;
    this.PREFERENCE = preference;
    this.TITRE = titre;
    this.ETA = eta;
    this.EMAIL = email;
    this.CREDIT_CARD = credit_card;
    this.TAX_NUMBER = tax_number;
    this.LIMITE_CREDIT = limite;

  }

  /**
   * If either name is null, the text "null" appears in its place.
   */
  public String toString() {
    return this.NOM_CLIENT + " " + this.PRENOM_CLIENT;
  }

}
