package globalaccount;

public class Access {


public String UNIVERSE_ACCOUNT;
public String CODE_FUNCTION;
public String PRODUCT;
public String PACKAGE;
public String TOKEN;

  // the last three parameters fill PRODUCT, PACKAGE and TOKEN in that order
  public Access(String UNIVERSE_ACCOUNT,String CODE_FUNCTION, String TOKEN, String ENG_NAME,String FRA_NAME )
    {
      this.UNIVERSE_ACCOUNT =UNIVERSE_ACCOUNT;
      this.CODE_FUNCTION =CODE_FUNCTION;
      this.PRODUCT =TOKEN;
      this.PACKAGE =ENG_NAME;
      this.TOKEN = FRA_NAME;
 
    }

@Override
public String toString()
{
 return   UNIVERSE_ACCOUNT +"  "+CODE_FUNCTION  ;
}  




    
}
