/*
 * Posts the same kind of sample PROFORMA text over HTTP instead of a raw socket, then prints the
 * reply. The URL is the value from Igicu.urutambi("mobile_money_url") plus a fixed path.
 * sendRequest is static and uses only its arguments, so the constructor fields and port play no
 * part in it.
 */
package caisse.mobile;

import HTTP_URL.Igicu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Web_Test_Client1 {

     final static int port=4444;
     String employe="";
     String serverName="";
    public Web_Test_Client1(String serverName,String employe)
    {
        this.employe=employe;
        this.serverName=serverName;
        
    }
    
    /**
     * The body is fully written and its stream closed before the response is read. Only the first
     * response line is returned.
     */
    public static String sendRequest(String url,String valuetosend) throws Exception
    {
              System.out.println(" URL  "+url);
              URL siteUrl;
              siteUrl = new URL(url);
               HttpURLConnection connection;
               connection = (HttpURLConnection) siteUrl.openConnection();
               connection.setRequestMethod("POST");
               // Send post request
               connection.setDoOutput(true);
               connection.setDoInput(true);
               try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                   System.out.println(" START  "+new Date());
                   // writeBytes keeps only the low byte of each char, so characters outside that
                   // range are altered.
                   out.writeBytes(valuetosend);
                   out.flush();
                   System.out.println("FLUSH  "+new Date());
               }
               String line2,  responsesrver;
               String line;
               line2="";
                       
               try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                   responsesrver = in.readLine();
                   // Each pass consumes two lines, the one tested here and the one read inside.
                   // The loop only logs; its result is never returned.
                   while ((line = in.readLine()) != null) {
                       line2=line2+"   "+in.readLine()+"\n";
                       System.out.println(" "+new Date()+" respo  "+line);
                   }
                   System.out.println(" "+new Date()+" respo  "+responsesrver);
               }
        // Returns null when the response body has no lines.
        return responsesrver;
    }
    
    public static void main(String[] args) {

       Web_Test_Client1 gt=new Web_Test_Client1("localhost","kim");
       
      String cmd;
      
      for(int i=0;i<1;i++)
        
      {
         
        try {
            cmd="PROFORMA#TABLE 7#NkokokoDAKORA#Admin#2015-09-10 02:25:00#9;AdDa5aRVe5" +i+"in;2017-09-10 04:25:00;ALG0004002#GROSSISTE#BARSPRITE100;1;120.0;1::\nEND";
            // A connection failure or an HTTP error status makes sendRequest throw. The exception
            // is logged and the loop continues.
            System.out.println(gt.sendRequest(Igicu.urutambi("mobile_money_url") + "/MtnRraSdc/ReceiveInvoice", cmd));
            System.out.println(i+"  "+new Date());
        } catch (Exception ex) {
            Logger.getLogger(Web_Test_Client1.class.getName()).log(Level.SEVERE, null, ex);
        }
        
      }

    }
}
