/*
 * Client holds one client's record as public mutable fields, built by one of two constructors and
 * written out in several text layouts. The short constructor fills the eighteen fields that
 * toStringTrace writes, plus WITH_HOLDING_RATE; the long one fills the thirty-four fields that
 * toStringClient writes. Fields a constructor does not set keep Java defaults: null for strings
 * and 0 or 0.0 for numbers. Every serializer joins the values as they are, with no quoting, so a
 * null field prints as the text "null".
 */
package caisse.Import;

public class Client {
    

    /**
     * Integer fields are printed as plain decimal text; the double fields below print with a
     * decimal point.
     */
    public int DELAIS_LIMIT;


    public int DATE_EXP;
    public int PERCENTAGE;
    public int REDUCTION;
    public String NUM_AFFILIATION;
    public  String NOM_CLIENT;
    public String PRENOM_CLIENT;
    public String ASSURANCE;
    public String EMPLOYEUR;
    public String SECTEUR;
    public String DEVISE_SALE;
    public String VISA;
    public String CODE;
    public String STATUS;
    public String TAX_NUMBER;
    public String EMAIL;
 
    /**
     * A credit limit of 500 is stored as 500.0 and appears as "500.0" in every serialized line.
     */
    public double LIMITE_CREDIT;
    /**
     * Set only by the short constructor; the long constructor leaves it at 0.0, and no method here
     * prints it.
     */
    public double WITH_HOLDING_RATE;
    public String CREATED;
    public String TEL;
    public String AGE;
    public String SEXE;
    public String LIEN;
    public String BENEFICIAIRE;
    public String DATE_NAISSANCE;
    public String LANGUE;
    public String PROFESSION;
    public String MOTIF_VOYAGE;
    public String NATIONALITE;
    public String DATE_LIVRAISON_ID;
    public String LIEU_NAISSANCE;
    public String PREFERENCE;
    public String TITRE;
    public String ETA;
    public String CREDIT_CARD;

    @Override
    public String toString() {
		return NOM_CLIENT;
	}
    /**
     * Gives a labelled, human-readable dump of a subset of fields for inspection; it leaves out
     * the credit limit, delay, email and the long constructor's extra fields.
     */
    public String toString2() {
        return "Client{" + "DATE_EXP=" + DATE_EXP + ", PERCENTAGE=" + PERCENTAGE + ", REDUCTION=" + REDUCTION + ", NUM_AFFILIATION=" + NUM_AFFILIATION + ", NOM_CLIENT=" + NOM_CLIENT + ", PRENOM_CLIENT=" + PRENOM_CLIENT + ", ASSURANCE=" + ASSURANCE + ", EMPLOYEUR=" + EMPLOYEUR + ", SECTEUR=" + SECTEUR + ", VISA=" + VISA + ", CODE=" + CODE + ", STATUS=" + STATUS + ", TAX_NUMBER=" + TAX_NUMBER +", devise="+DEVISE_SALE+ '}';
    }
    /**
     * Header for toStringTrace. Its seventeen comma-separated names follow the same order as that
     * method's seventeen values, so both must be edited together.
     */
    public static String toStringTraceLabel() {
        return "NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,PERCENTAGE,DATE_EXP,ASSURANCE,EMPLOYEUR,SECTEUR,VISA,"
                + "CODE,REDUCTION,STATUS,TAX_NUMBER,LIMITE_CREDIT "
                + ",DELAIS_LIMIT"
                +",DEVISE_SALE," +
                "EMAIL";
    
    }
    /**
     * Writes one comma-separated data row in the header's column order. A comma inside any value,
     * such as a name, adds an extra column and shifts every later column.
     */
    public String toStringTrace() {
        return  NUM_AFFILIATION +"," + NOM_CLIENT +"," + PRENOM_CLIENT +"," + PERCENTAGE +"," + DATE_EXP +"," + ASSURANCE +"," + EMPLOYEUR +"," + SECTEUR +"," + VISA +","
                + CODE +"," + REDUCTION +"," + STATUS +"," + TAX_NUMBER +"," + LIMITE_CREDIT  + "," + DELAIS_LIMIT  +","+ DEVISE_SALE+"," +EMAIL;
    }

     /**
      * Takes its arguments in toStringTrace's column order, with WITH_HOLDING_RATE appended.
      * CREATED, TEL and the other extended fields stay null.
      */
     public Client(String NUM_AFFILIATION, String NOM_CLIENT, String PRENOM_CLIENT,
                   int PERCENTAGE, int DATE_EXP, String ASSURANCE, String EMPLOYEUR, String SECTEUR, String VISA, String CODE,
                   int REDUCTION, String STATUS, String TAX_NUMBER, double LIMITE_CREDIT,
                   int DELAIS_LIMIT, String DEVISE_SALE, String EMAIL,double WITH_HOLDING_RATE) {
        this.DELAIS_LIMIT= DELAIS_LIMIT;
        
        this.DEVISE_SALE= DEVISE_SALE;
        this.EMAIL= EMAIL;
        
        this.STATUS=STATUS;
       
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
        this.PRENOM_CLIENT = PRENOM_CLIENT;
        this.PERCENTAGE = PERCENTAGE;
        this.DATE_EXP = DATE_EXP;
        this.ASSURANCE = ASSURANCE;
        this.EMPLOYEUR = EMPLOYEUR;
        this.SECTEUR = SECTEUR;
        this.VISA = VISA;
        this.CODE = CODE;
        this.REDUCTION = REDUCTION;
        this.TAX_NUMBER = TAX_NUMBER;
        this.LIMITE_CREDIT = LIMITE_CREDIT;
        this.WITH_HOLDING_RATE = WITH_HOLDING_RATE;
    }
      /**
       * Takes its thirty-four arguments in exactly the order toStringClient writes them, so a line
       * from that method maps back position by position. WITH_HOLDING_RATE is not a parameter and
       * stays 0.0.
       */
      public Client(String NUM_AFFILIATION, String NOM_CLIENT, String PRENOM_CLIENT,
                   int PERCENTAGE, int DATE_EXP, String ASSURANCE, String EMPLOYEUR, String SECTEUR, String VISA, String CODE,
                   int REDUCTION, String STATUS, String TAX_NUMBER,  String CREATED, String EMAIL,
                   String TEL, double LIMITE_CREDIT, String AGE, String SEXE, String LIEN,
                   String BENEFICIAIRE, String DATE_NAISSANCE, String LANGUE, String PROFESSION,
                   String MOTIF_VOYAGE, String NATIONALITE, String DATE_LIVRAISON_ID, String LIEU_NAISSANCE,
                   String PREFERENCE, String TITRE, String ETA, String CREDIT_CARD,String DEVISE_SALE,int DELAIS_LIMIT) {
        this.DELAIS_LIMIT= DELAIS_LIMIT;
        this.DATE_EXP=DATE_EXP;
        this.PERCENTAGE=PERCENTAGE;
        this.REDUCTION=REDUCTION;
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
        this.PRENOM_CLIENT = PRENOM_CLIENT;
        this.ASSURANCE = ASSURANCE;
        this.EMPLOYEUR = EMPLOYEUR;
        this.SECTEUR = SECTEUR;
        this.DEVISE_SALE= DEVISE_SALE;
        this.VISA = VISA;
        this.CODE = CODE;
        this.STATUS=STATUS;
       this.TAX_NUMBER=TAX_NUMBER;
        this.EMAIL= EMAIL;
        this.LIMITE_CREDIT = LIMITE_CREDIT;
        this.CREATED = CREATED;
        this.TEL = TEL;
        this.AGE = AGE;
        this.SEXE = SEXE;
        this.LIEN = LIEN;
        this.BENEFICIAIRE = BENEFICIAIRE;
        this.DATE_NAISSANCE = DATE_NAISSANCE;
        this.LANGUE = LANGUE;
        this.PROFESSION = PROFESSION;
        this.MOTIF_VOYAGE = MOTIF_VOYAGE;
        this.NATIONALITE = NATIONALITE;
        this.DATE_LIVRAISON_ID = DATE_LIVRAISON_ID;
        this.LIEU_NAISSANCE = LIEU_NAISSANCE;
        this.PREFERENCE = PREFERENCE;
        this.TITRE = TITRE;
        this.ETA = ETA;
        this.CREDIT_CARD = CREDIT_CARD;
    }

    /**
     * Writes all thirty-four long-constructor fields separated by semicolons. The result has
     * thirty-three separators and ends with DELAIS_LIMIT, with no trailing separator.
     */
    public String toStringClient() {
        return  NUM_AFFILIATION + ";" + NOM_CLIENT + ";" + PRENOM_CLIENT + ";" + PERCENTAGE + ";" + DATE_EXP + ";" + ASSURANCE + ";" + EMPLOYEUR + ";" + SECTEUR + ";" + VISA + ";"
                + CODE + ";" + REDUCTION + ";" + STATUS + ";" + TAX_NUMBER + ";"  + CREATED + ";" + EMAIL + ";" + TEL + ";" + LIMITE_CREDIT + ";" + AGE + ";" + SEXE + ";" + LIEN + ";" + BENEFICIAIRE + ";" + DATE_NAISSANCE + ";" + LANGUE + ";" + PROFESSION + ";"
                + MOTIF_VOYAGE + ";" + NATIONALITE + ";" + DATE_LIVRAISON_ID + ";" + LIEU_NAISSANCE + ";" + PREFERENCE + ";" + TITRE + ";" + ETA + ";" + CREDIT_CARD +";" + DEVISE_SALE+";"+ DELAIS_LIMIT;
  }
}
