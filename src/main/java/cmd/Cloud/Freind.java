/*
 * Holds one user record split on ": " into user id, name, company id, field and an optional fifth
 * part, email, with myfreind starting at "NO". Input with fewer than four parts, or null input,
 * leaves every field null and prints a diagnostic.
 */
package cmd.Cloud;

public class Freind
{
    String id_user,name_user,id_societe,feild,email,myfreind;
    public Freind(String dataFreind)
    {
        if(dataFreind!=null)
        {
            String []sp=dataFreind.split(": ");
            if(sp.length>3)
            {
                id_user=sp[0];
                name_user=sp[1];
                id_societe=sp[2];
                feild=sp[3];
                if(sp.length>4)
                    email=sp[4];
                myfreind="NO";
               
            }
             else System.out.println(dataFreind+"  leng on split ; is not >6  is="+sp.length);
            
        }
        else System.out.println(dataFreind+"  is null ");
        
         
    }

    
      public String toString()
      {
          return(name_user+" * "+id_societe+" *** "+feild);
      }
}
