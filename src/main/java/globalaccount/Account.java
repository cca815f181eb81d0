/*
 * Holds the columns of one account row as public fields. The constructor fills every field except
 * AUTHORISATION, which setAuthorisation sets afterwards. Two static methods return fixed,
 * comma-separated lists of column labels, and toString reduces the account to its name.
 */
package globalaccount;

public class Account {

public String UNIVERSE_ACCOUNT;
public String NAMES_ACCOUNT;
public String EMAIL_ACCOUNT;
public String PHONE_ACCOUNT;
public String TOKEN;
public String AUTO_DEPOT;
public String LANG;
public int PWD_ACCOUNT;
public int ID_ACCOUNT;
/**
 * Stays null until setAuthorisation is called, because the constructor never sets it.
 */
public String AUTHORISATION;
public String BP_EMPLOYE;

  /**
   * Parameter order differs from field order: the two ints come after LANG, and BP_EMPLOYE comes
   * last, so callers must pass values in this exact sequence.
   */
  public Account(String UNIVERSE_ACCOUNT,String NAMES_ACCOUNT, String EMAIL_ACCOUNT, String PHONE_ACCOUNT,String TOKEN
          
          ,String AUTO_DEPOT,String LANG,int PWD_ACCOUNT,int ID_ACCOUNT,String BP_EMPLOYE )
    {
    this.BP_EMPLOYE=BP_EMPLOYE;    
    this.UNIVERSE_ACCOUNT =UNIVERSE_ACCOUNT;
    this.NAMES_ACCOUNT =NAMES_ACCOUNT;
    this.EMAIL_ACCOUNT =EMAIL_ACCOUNT;
    this.PHONE_ACCOUNT =PHONE_ACCOUNT;
    this.TOKEN = TOKEN;
    
    this.AUTO_DEPOT =AUTO_DEPOT;
    this.LANG =LANG;
    this.PWD_ACCOUNT =PWD_ACCOUNT;
    this.ID_ACCOUNT =ID_ACCOUNT;
    
    }
    
 public    void setAuthorisation(String autorisation)
    {
    AUTHORISATION =autorisation;
    }
  
 
 
 /**
  * Returns a constant header string that is independent of any instance.
  */
 public static String toStringTraceLabel()
{
 
 return  "ID_EMPLOYE,CATRE_INDETITE,LEVEL_EMPLOYE,TEL_EMPLOYE,NOM_EMPLOYE,PRENOM_EMPLOYE,BP_EMPLOYE,TITRE_EMPLOYE,PWD_EMPLOYE,EMAIL,LANG,AUTO,STATUS";
}  
 
 
  public static String toStringTraceLabelSUPPLER()
{
 
return  "NUM_AFFILIATION,"
        + "NOM_CLIENT , "                   
        + "PRENOM_CLIENT , "           
        + "ln2 , "
        + "ln3 , "
        + "PERCENTAGE ,  "
        + "DATE_EXP ,  "
        + "ASSURANCE ,   "
        + "EMPLOYEUR, " 
        + " SECTEUR,"
        + " VISA,"   
        + " dlAvion  ,"
        + "dlBateau  ,"         
        + "STATUS_FRSS  ,"
        + "COORDONNEES_BANCAIRE ,"
        + "INCOTERME  ,"
        + "TRANSITAIRE  ," 
        + "MODE_TRANSPORT ,"
        + "FROM_DESTINATION  ," 
        + "DELAIS  ," 
        + "cmdMin  ," 
        + "CODE  ," 
        + "devise ";
}  
  
 @Override
public String toString()
{
 // Only the name is shown, so two accounts with equal names print alike, and a null name prints
 // "null".
 return   NAMES_ACCOUNT  ;
}



  }
