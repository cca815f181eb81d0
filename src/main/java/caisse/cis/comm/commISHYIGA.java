/*
 * Sends a command and its value for one branch through Igicu.kohereza, using the proxy overload
 * whenever Main.proxyIp is set. Any exception is printed to stderr and the method returns null.
 */
package caisse.cis.comm;

import HTTP_URL.Igicu;

public class commISHYIGA 
{

	public static  String KoherezaKuIgicu(String ID_COMPANY_BRANCH, String CMD, String valueToSend)
    {
        try 
        {
        	String response = null;
            if (caisse.Import.Main.proxyIp != null)
            {
              // kohereza takes the command before the branch id, the reverse of this method's own
              // parameter order.
              response  = Igicu.kohereza(CMD, ID_COMPANY_BRANCH,valueToSend, caisse.Import.Main.proxyPort , caisse.Import.Main.proxyIp);
		    }
			else 
            {
              response  = Igicu.kohereza(CMD, ID_COMPANY_BRANCH,valueToSend);
			}
			 
			return response;
        } catch(Exception ex)
        {
             System.err.println(" KoherezaReceipt "+ex);
        }
		return null;
    }


}
