/*
 * Holds a supplier record in package-private fields and has two constructors. The short one fills
 * fifteen fields; the long one also fills the transport delays and six more strings. toStringFrss
 * writes all 24 fields as one semicolon-separated line in the long constructor's parameter order.
 * toString gives only NOM_CLIENT.
 */
package caisse.Import;

public class Frss {

    /**
     * dlAvion, dlBateau and dlCamion, like the six strings declared below, are set only by the
     * long constructor. The short one leaves them at 0 or null.
     */
    int DATE_EXP, PERCENTAGE,DELAIS ,dlAvion,dlBateau,dlCamion;
    String NUM_AFFILIATION, NOM_CLIENT, PRENOM_CLIENT,ln2,ln3,ASSURANCE,EMPLOYEUR,SECTEUR,VISA,CODE,devise;
    double cmdMin;
String STATUS_FRSS, COORDONNEES_BANCAIRE,INCOTERMES,TRANSITAIRE,MODE_TRANSPORT,FROM_DESTINATION;
	

    /**
     * In this constructor ln2 and ln3 come right after PRENOM_CLIENT. In the long constructor they
     * come after devise, so callers must not reuse one argument order for the other.
     */
    public Frss(String NUM_AFFILIATION, String NOM_CLIENT, String PRENOM_CLIENT, String ln2,String ln3, int PERCENTAGE, int DATE_EXP,String ASSURANCE,String EMPLOYEUR,String SECTEUR,String VISA,String CODE,String devise,int DELAIS ,double cmdMin) {
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
        this.PRENOM_CLIENT = PRENOM_CLIENT;
        this.ln2 = ln2;
        this.ln3 = ln3;
        this.PERCENTAGE = PERCENTAGE;
        this.DATE_EXP = DATE_EXP;
        this.ASSURANCE = ASSURANCE;
        this.EMPLOYEUR = EMPLOYEUR;
        this.SECTEUR = SECTEUR;
        this.VISA = VISA;
        this.CODE = CODE;
        this.devise = devise;
        this.DELAIS=DELAIS;
        this.cmdMin =cmdMin;
    }
public Frss(String NUM_AFFILIATION, String NOM_CLIENT, String PRENOM_CLIENT, int PERCENTAGE, int DATE_EXP,
String ASSURANCE, String EMPLOYEUR, String SECTEUR, String VISA, String CODE, String devise,
   String ln2 , String ln3, int DELAIS ,  double cmdMin, int dlAvion,int dlBateau,int dlCamion,String STATUS_FRSS
    , String COORDONNEES_BANCAIRE,String INCOTERMES,String	TRANSITAIRE,String MODE_TRANSPORT,String	FROM_DESTINATION) {
        this.DATE_EXP = DATE_EXP;
        this.PERCENTAGE=PERCENTAGE;
        this.DELAIS =DELAIS;
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
        this.PRENOM_CLIENT = PRENOM_CLIENT;
        this.ln2 = ln2;
        this.ln3 = ln3;
        this.ASSURANCE = ASSURANCE;
        this.EMPLOYEUR = EMPLOYEUR;
        this.SECTEUR = SECTEUR;
        this.VISA = VISA;
        this.CODE = CODE;
        this.devise = devise;
        this.cmdMin =cmdMin;
        this.dlAvion =dlAvion;
        this.dlBateau =dlBateau;
        this.dlCamion =dlCamion;
         this.STATUS_FRSS=STATUS_FRSS;
    this.COORDONNEES_BANCAIRE=COORDONNEES_BANCAIRE;
    this.INCOTERMES	=INCOTERMES;
    this.TRANSITAIRE=	TRANSITAIRE;
    this.MODE_TRANSPORT	=MODE_TRANSPORT;
    this.FROM_DESTINATION	=FROM_DESTINATION;
    }


	/**
	 * The field order equals the long constructor's parameter order. split(";") can therefore be
	 * mapped back positionally, provided no value contains ';'. Null strings print as "null", and
	 * a record from the short constructor ends with 0;0;0 followed by six nulls.
	 */
	public String toStringFrss() {
		return  NUM_AFFILIATION+";"+NOM_CLIENT+";"+PRENOM_CLIENT+";"+PERCENTAGE+";"+DATE_EXP+";"+ASSURANCE+";"+EMPLOYEUR+";"+SECTEUR+";"+VISA+";"+CODE+";"+devise+";"+ln2+";"+ln3+";"+DELAIS +";"+ cmdMin+";"
                        +dlAvion+";"+dlBateau+";"+dlCamion+";"+STATUS_FRSS+";"+COORDONNEES_BANCAIRE+";"+INCOTERMES+";"+TRANSITAIRE+";"+MODE_TRANSPORT+";"+FROM_DESTINATION;
	}
    /**
     * Returns only NOM_CLIENT, so lists and dialogs showing a Frss display that name.
     */
    @Override
    public String toString() {
        return  NOM_CLIENT;
    }

}
