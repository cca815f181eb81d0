/*
 * Holds one record of text and number fields, filled by one of three constructors that each assign
 * a different subset of them. The other methods only read these fields to build text: a
 * comma-separated header with a matching row of values, a one-line sentence, a semicolon-separated
 * line of four fields, and a day count chosen by transport mode. No method here changes a field
 * after construction.
 */
package cmd.ImportCmd;

public class Supplyer {
    public String NUM_AFFILIATION;
    public String NOM_CLIENT;

    
    public String PRENOM_CLIENT;
    public String ln2;
    public String ln3;
    public String ASSURANCE;
    public String EMPLOYEUR;
    public String SECTEUR;
    public String VISA;
    /**
     * These int fields and cmdMin have package access, unlike the public String fields, so only
     * code in cmd.ImportCmd can read them; when a constructor does not set them they stay 0.
     */
    int  DATE_EXP,    PERCENTAGE,  DELAIS  ,  
    dlAvion  ,dlBateau  ,dlCamion;
    
    
    
    public String       CODE ,devise   ;

        public String  reference,      STATUS_FRSS  ,COORDONNEES_BANCAIRE ,INCOTERME  ,TRANSITAIRE  ,MODE_TRANSPORT
            ,FROM_DESTINATION,WEBSITE,EMAIL;
        double cmdMin;  

        
        /**
         * Sets only these four fields and leaves every other String null and every number 0, so
         * toStringTrace on such an object prints null or 0 in most columns; toStringCircleLocal
         * uses exactly these four.
         */
        public Supplyer(String NUM_AFFILIATION, String NOM_CLIENT, String devise, String ASSURANCE) {
        this.NUM_AFFILIATION = NUM_AFFILIATION;
        this.NOM_CLIENT = NOM_CLIENT;
       
        this.devise = devise;
        this.ASSURANCE = ASSURANCE;
    }
        /**
         * Assigns every field except reference, which no constructor here sets, so it stays null
         * unless assigned directly.
         */
        public Supplyer(String NUM_AFFILIATION, String NOM_CLIENT,
            String PRENOM_CLIENT, String ln2, String ln3, int PERCENTAGE, int DATE_EXP, 
            String ASSURANCE, String EMPLOYEUR, String SECTEUR, String VISA, String CODE,  String devise, 
            
        int DELAIS  ,double cmdMin  ,int dlAvion  ,int dlBateau  ,int dlCamion  ,
        String STATUS_FRSS  ,String COORDONNEES_BANCAIRE ,String INCOTERME  ,String TRANSITAIRE  ,String MODE_TRANSPORT
            ,String FROM_DESTINATION,String WEBSITE,String EMAIL) {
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
         this.DELAIS = DELAIS;
        this.cmdMin = cmdMin;
        this.dlAvion = dlAvion;
        this.dlBateau = dlBateau;
        this.dlCamion = dlCamion;
        this.STATUS_FRSS = STATUS_FRSS;
        this.COORDONNEES_BANCAIRE = COORDONNEES_BANCAIRE;
        this.INCOTERME = INCOTERME;
        this.TRANSITAIRE = TRANSITAIRE;
        this.MODE_TRANSPORT = MODE_TRANSPORT;
        this.FROM_DESTINATION = FROM_DESTINATION;
        this.WEBSITE = WEBSITE;
        this.EMAIL = EMAIL;
        
    }
    
       /**
        * Same as the previous constructor but without the WEBSITE and EMAIL parameters, which
        * therefore stay null.
        */
       public Supplyer(String NUM_AFFILIATION, String NOM_CLIENT,
            String PRENOM_CLIENT, String ln2, String ln3, int PERCENTAGE, int DATE_EXP, 
            String ASSURANCE, String EMPLOYEUR, String SECTEUR, String VISA, String CODE,  String devise, 
            
        int DELAIS  ,double cmdMin  ,int dlAvion  ,int dlBateau  ,int dlCamion  ,
        String STATUS_FRSS  ,String COORDONNEES_BANCAIRE ,String INCOTERME  ,String TRANSITAIRE  ,String MODE_TRANSPORT
            ,String FROM_DESTINATION) {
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
         this.DELAIS = DELAIS;
        this.cmdMin = cmdMin;
        this.dlAvion = dlAvion;
        this.dlBateau = dlBateau;
        this.dlCamion = dlCamion;
        this.STATUS_FRSS = STATUS_FRSS;
        this.COORDONNEES_BANCAIRE = COORDONNEES_BANCAIRE;
        this.INCOTERME = INCOTERME;
        this.TRANSITAIRE = TRANSITAIRE;
        this.MODE_TRANSPORT = MODE_TRANSPORT;
        this.FROM_DESTINATION = FROM_DESTINATION;
        
    }

    
    /**
     * Header for toStringTrace: the names must stay in the same order as the values there, and
     * both leave out dlCamion, reference, WEBSITE and EMAIL.
     */
    public String  toStringTraceLabel(){
        String chaine   ;

            chaine = "NUM_AFFILIATION"
            + ",NOM_CLIENT , PRENOM_CLIENT , ln2 , ln3 , PERCENTAGE "
            + ",  DATE_EXP ,  ASSURANCE ,   EMPLOYEUR,  SECTEUR, VISA"
            + ", " + "dlAvion "
                     +" ,"+"dlBateau "
                     +" ,"+  "STATUS_FRSS "
                     +" ,"+  "COORDONNEES_BANCAIRE"
                     +" ,"+ "INCOTERME "
                     +" ,"+ "TRANSITAIRE "
                     +" ,"+ "MODE_TRANSPORT"
                     + " ," + "FROM_DESTINATION "
                     +" ," + "DELAIS "
                     +" ," + "cmdMin "
            + " ," + "CODE "
            + " ," + "devise ";
        return chaine;
     }
    
    /**
     * Concatenates the fields in the header's order, starting with two spaces; string
     * concatenation turns a null field into the text null.
     */
    public String toStringTrace() {
        String chaine   ="  " + NUM_AFFILIATION + " ," +NOM_CLIENT
            + " ,"+   PRENOM_CLIENT+ " , "+   ln2 
                + " ," + ln3 + " ," 
                +PERCENTAGE  
        
            + " ," + DATE_EXP 
            + " ,"+   ASSURANCE +"," +   EMPLOYEUR +"," +   SECTEUR +"," 
                +VISA +
        
            ", " + dlAvion            
                     +", "+dlBateau     
                     +", "+ STATUS_FRSS 
                     +", "+ COORDONNEES_BANCAIRE  
                     +", "+ INCOTERME  
                     +", "+ TRANSITAIRE  
                     +", "+ MODE_TRANSPORT 
                           + ", " + FROM_DESTINATION 
                     +", " + DELAIS 
                     +", " + cmdMin 
                
                + ", " + CODE 
                + ", " + devise ;
        return chaine;
    }
    
    
     /**
      * Compares mode case-sensitively with three literal names and returns the matching day-count
      * field. Any other text, such as lower-case "avion", gives the default of 30, and a null mode
      * throws NullPointerException.
      */
     public int delaisTransport(String mode){
         if(mode.equals("AVION")){return dlAvion ; } 
         else if(mode.equals("BATEAU")){return dlBateau ; } 
         else if(mode.equals("CAMION")){return dlCamion; } 
         else {return 30 ; }
     }
    public String toStringCmd() {
        String chaine   ;
        // For example, NOM_CLIENT X, devise EUR and DELAIS 15 give "X en EUR ARRIVERA DANS 15
        // JOURS".
        chaine = NOM_CLIENT +" en "+devise +" ARRIVERA DANS "+DELAIS+" JOURS";
         return chaine;
    }
    
    
    
    public String toStringCircleLocal() {
        String chaine   ;
        // Joins the four fields with semicolons in this fixed order; for example, 7, X, A and EUR
        // give "7;X;A;EUR".
        chaine = NUM_AFFILIATION+";"+NOM_CLIENT+";"+ASSURANCE+";"+devise  ;
        
        return chaine;
    }
    
    
    @Override
    public String toString() {
        String chaine   ;
 
        // Returns only NOM_CLIENT, so any text rendering of the object shows that name, or null if
        // it was never set.
        chaine = NOM_CLIENT ;
         return chaine;
    }
    
}
