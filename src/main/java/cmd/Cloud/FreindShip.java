/*
 * Holds one partnership record split on ": " into user id, company id, requested, accepted and
 * denied rules, and a message; the fields are set only when there are at least six parts, while
 * line keeps the raw split parts either way.
 */
package cmd.Cloud;

public class FreindShip 
{
    String ID_USER,ID_SOCIETE,REQUESTED_RULES,ACCEPTED_RULES,DENIED_RULES,MSG;
    boolean meTothem;
    public String[] line=new String[5];
    
     
    public FreindShip(String data,boolean meTothem)
    {
      
        String []sp=data.split(": ");
        line=sp;
      if(sp.length>5)
      {  
          ID_USER=sp[0];
          ID_SOCIETE=sp[1];
          REQUESTED_RULES=sp[2];
          ACCEPTED_RULES=sp[3];
          DENIED_RULES=sp[4];
          MSG=sp[5];
      }
        this.meTothem=meTothem;
    }
    
     public String toString()
      {
          return(ID_USER+" "+ID_SOCIETE+" "+REQUESTED_RULES+" "+ACCEPTED_RULES+" "+DENIED_RULES+" "+MSG);
                  
      }
}
