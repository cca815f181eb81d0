package globalaccount;

public class Access {


public String UNIVERSE_ACCOUNT;
public String CODE_FUNCTION;
public String PRODUCT;
public String PACKAGE;
public String TOKEN;

  // the last three parameters fill PRODUCT, PACKAGE and TOKEN in that order
  public Access(String UNIVERSE_ACCOUNT,String CODE_FUNCTION, String ENG_NAME, String FRA_NAME,String TOKEN )
    {
      this.UNIVERSE_ACCOUNT =UNIVERSE_ACCOUNT;
      this.CODE_FUNCTION =CODE_FUNCTION;
      this.PRODUCT =ENG_NAME;
      this.PACKAGE =FRA_NAME;
      this.TOKEN = TOKEN;
 
    }

@Override
public String toString()
{
 // Only the account and function code appear here; PRODUCT, PACKAGE and TOKEN are left out.
 return   UNIVERSE_ACCOUNT +"  "+CODE_FUNCTION  ;
}  




    
}
