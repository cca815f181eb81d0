/*
 * Drives a load run against a VSDC web API and keeps a local record of it in the crystal MySQL
 * database. main first calls uzuzaCredentials, which fills the shared arrays TINs, NAMEs and KEYs
 * and the counter size from vsdc_active_account; getXml and getXmlStock read those arrays, so that
 * step must come first. main then posts invoice XML built from rotating accounts and logs each
 * sent invoice in simulateur. After a wait it asks the response endpoint about every row not yet
 * marked SUCCESS and stores the answer, then posts one inventory request. koherezaBISANZWE and
 * koherezaBISANZWEWeb are separate senders that also record each exchange through
 * Track.insertTrackRRA5.
 */
package sdc.comm;

import melleVex.Eye;

import ecommerce.EETransaction;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import sdc.main.SDC_DB;
import sdc.tracking.RRA_TRACK;
import sdc.tracking.Track;

public class CommVCIS {

/**
 * Adds one simulateur row for a sent request, with ISAHA_TWOHEREJEHO set to Date.toString() of the
 * current time; the response columns are left for updateSimilateur. Returns false on SQLException.
 */
static  boolean insertLine(Connection connAnyWEB,String TIN,String NUM,String KEY,String NAME,String FLAG ){
  String  sql2 = " INSERT INTO `crystal`.simulateur (TIN, NUM, FLAG, KEYK, NAME, ISAHA_TWOHEREJEHO)";
try {
PreparedStatement psInsert = connAnyWEB.prepareStatement( sql2 + "  values (?,?,?, ?,?,?)");

           psInsert.setString(1, TIN );
          psInsert.setString(2, NUM );
          psInsert.setString(3, FLAG);
          psInsert.setString(4, KEY);
          psInsert.setString(5, NAME);
          psInsert.setString(6, ""+(new Date()));
          psInsert.executeUpdate();
          return true;


} catch (SQLException e) {
System.err.println("insertLine "+e);
return false;
}

}


  /**
   * Row count from uzuzaCredentials, used as the modulus that picks an account in main; it must be
   * above zero before that loop runs.
   */
  static int size=0;


/**
 * Parallel arrays: index i of TINs, NAMEs and KEYs describes the same account, as filled row by
 * row in uzuzaCredentials.
 */
static String[] TINs;
static String[] NAMEs;
static String[] KEYs;


/**
 * Makes two passes over vsdc_active_account: the first sizes the arrays and the second fills them
 * in result order. SQL count(DISTRIBUTOR_TIN) counts only rows whose TIN is not null. Errors are
 * printed, leaving the arrays filled only up to the failure, or unallocated if it came before
 * allocation.
 */
static void uzuzaCredentials(Statement st){
     try {
        int i=0;
         String sql = "SELECT  count(DISTRIBUTOR_TIN) FROM `crystal`.vsdc_active_account ";
         ResultSet outResult = st.executeQuery(sql);
        while(outResult.next()) {
            size= outResult.getInt(1);
        }
        
        
        TINs = new String[size];
        NAMEs = new String[size];
        KEYs = new String[size];
        
        
        
       sql = "SELECT  `DISTRIBUTOR_TIN`,`DISTRIBUTOR_NAMES`,`DISTRIBUTOR_SECURITY_KEY` FROM `crystal`.vsdc_active_account ";
         outResult = st.executeQuery(sql);
        while(outResult.next()) {
            TINs[i]=outResult.getString(1);
            NAMEs[i]=outResult.getString(2);
            KEYs[i]=outResult.getString(3);
            i++;
        }
 
    
    } catch (SQLException e) {
        System.err.println("insertResponse SQLException "+e);
    } catch (Exception ex) {
        System.err.println("insertResponse  Exception "+ex);
    }  
}


/**
 * For each simulateur row of this TIN without a SUCCESS status, sends its NUM, FLAG, name and key
 * to urlGET. It pulls the ysdcregsig, STATUS and ysdcmrctim tag values from the reply and writes
 * them back with updateSimilateur. Returns true once all rows are handled; the first exception
 * stops the remaining rows and returns false.
 */
static boolean askResponseOPen(Statement st,Statement sU,String TIN,String urlGET){
 try {
  // The explicit null test is needed because in SQL NULL != 'SUCCESS' is not true, so rows never
  // answered would otherwise be left out.
  String sql = "SELECT  * FROM `crystal`.simulateur  where TIN=? and  (STATUS_YIGISUBIZO is null or STATUS_YIGISUBIZO !='SUCCESS') " ;
System.err.println(sql);
 try (PreparedStatement psSelect = st.getConnection().prepareStatement(sql)) {
 psSelect.setString(1, TIN);
 ResultSet outResult = psSelect.executeQuery();
 while(outResult.next()) {
     String NUM= outResult.getString("NUM");
     String FLAG= outResult.getString("FLAG");
 
String valuetosendR="<sdcrequest><company>" +
"<COMPANY_TIN>"+TIN+"</COMPANY_TIN>" +
"<COMPANY_NAMES>"+outResult.getString("NAME")+"</COMPANY_NAMES>" +
"<COMPANY_SECURITY_KEY>"+outResult.getString("KEYK")+"</COMPANY_SECURITY_KEY>" +
"</company><header><NUM>"+NUM+"</NUM><FLAG>"+FLAG+"</FLAG></header></sdcrequest>";

// Resolves to CommVCIS.testWeb, so getTagValue is given the reply with its first line dropped and
// three-space prefixes on the rest.
String xml= testWeb(urlGET,valuetosendR);
System.out.println(outResult.getString("NUM")+" response "+xml); 

String SIGNATURE_BITE=EETransaction.getTagValue("ysdcregsig", xml);
String STATUS_YIGISUBIZO=EETransaction.getTagValue("STATUS", xml);
String ISAHA_YIGISUBIZO=EETransaction.getTagValue("ysdcmrctim", xml);

// update simulateur
updateSimilateur(sU, SIGNATURE_BITE, STATUS_YIGISUBIZO, ISAHA_YIGISUBIZO,TIN, NUM, FLAG);

 }
 }
 return true;
 } catch (SQLException e) {
        System.err.println("insertResponse SQLException "+e);
    } catch (Exception ex) {
        System.err.println("insertResponse  Exception "+ex);
    } 
 return false;
}
/**
 * Writes the three response fields onto every row matching TIN, NUM and FLAG; returns true even
 * when no row matched, and false only on SQLException.
 */
static boolean updateSimilateur(Statement sU,String SIGNATURE_BITE,String STATUS_YIGISUBIZO,String ISAHA_YIGISUBIZO,String TIN,String NUM,String FLAG){
try {
String update=" update  `crystal`.simulateur set SIGNATURE_BITE=? ,STATUS_YIGISUBIZO=? ,ISAHA_YIGISUBIZO=?    where TIN=? and NUM=?  and FLAG=? ";
System.out.println(update);
try (PreparedStatement psUpdate = sU.getConnection().prepareStatement(update)) {
                 psUpdate.setString(1, SIGNATURE_BITE);
                 psUpdate.setString(2, STATUS_YIGISUBIZO);
                 psUpdate.setString(3, ISAHA_YIGISUBIZO);
                 psUpdate.setString(4, TIN);
                 psUpdate.setString(5, NUM);
                 psUpdate.setString(6, FLAG);
                 psUpdate.execute();
}

return true;

} catch (SQLException e) {
System.err.println("insertResponse "+e);
return false;
}
}
    /**
     * Posts XML and returns the reply with the first line dropped and each later line written as
     * three spaces, the line and a newline, so "H\nA\nB" gives "   A\n   B\n". The sent text, with
     * & already replaced by _, and the reply are then recorded through Track.insertTrackRRA5 on
     * conn. A failure before that step throws and records nothing.
     */
    public static String koherezaBISANZWE(String  url,String  valuetosend,Connection  conn) throws Exception {
  
                URL siteUrl = new URL(url);
                HttpURLConnection connection =(HttpURLConnection) siteUrl.openConnection();
                connection.setRequestMethod("POST");
               connection.setRequestProperty("Content-Type", "application/xml");
               connection.setDoOutput(true);
               connection.setDoInput(true);

                // Send request
                try ( DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                    valuetosend = valuetosend.replaceAll("&", "_");
                    byte[] data = valuetosend.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
                }
                BufferedReader in;
                String line2;
                // Get Response
                try (BufferedReader inx = new BufferedReader(
                new InputStreamReader(connection.getInputStream()))) {
                in = inx;
                String line = in.readLine();
                 line2="";
                  while ((line = in.readLine()) != null) {
                      
                    line2 += "   " + line+"\n";
                    
                }

                }
                String response=line2;
  
  Track.insertTrackRRA5(new RRA_TRACK(  valuetosend , response , "KOHEREZAEBM", url, url), conn);
            return response;
    }
    
    /**
     * Sends a plain GET to url, and valuetosend goes only into the Track record. The result is the
     * reply lines joined with no separator when the status is 200, or "ERROR" for any other
     * status, which is still recorded.
     */
    public static String koherezaBISANZWEWeb(String  url,String  valuetosend,Connection  conn,Statement state) throws Exception {
 String response="ERROR";
           
 System.out.println("web "+url);
            URL urlForGetRequest = new URL(url);
  // These are JVM-wide system properties, so the proxy read from the parameters applies to later
  // HttpURLConnection requests anywhere in the process. System.setProperty throws
  // NullPointerException for a null value, so both parameters must be present.
  System.setProperty("http.proxySet", "true");
        String proxy = SDC_DB.getparamOne("proxyIp", conn, state);
        String port = SDC_DB.getparamOne("proxyPort", conn, state);
        System.err.println("proxy " + proxy + " Port  " + port);
        System.setProperty("http.proxyHost", proxy);
        System.setProperty("http.proxyPort", port);

        HttpURLConnection conection = (HttpURLConnection) urlForGetRequest.openConnection();
        conection.setRequestMethod("GET");




                // getResponseCode sends the request and waits for the status line, so network
                // failures surface here as exceptions thrown to the caller.
                int responseCode = conection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                   BufferedReader in = new BufferedReader(new InputStreamReader(conection.getInputStream()));
                StringBuffer res = new StringBuffer();
                String readLine;
                while ((readLine = in.readLine()) != null) {
                    res.append(readLine);
                }
                in.close();

                //printing result from response
                response=res.toString();
                        System.out.println("Result " + response);
                        Eye.textAreaEye.append(" Web result count : " + response);
                          
                } else {
                System.out.println("GET NOT WORKED");
                        Eye.textAreaEye.append(" Web GET NOT WORKED" );
                }

  Track.insertTrackRRA5(new RRA_TRACK(  valuetosend , response , "KOHEREZAEBM", url, url), conn);
 
            return response;
    }
    
    /**
     * Same post as koherezaBISANZWE, but without the trailing newline per line and without
     * tracking; exceptions reach the caller.
     */
    public static String testWeb(String  url,String  valuetosend ) throws Exception {

                URL siteUrl = new URL(url);
                HttpURLConnection connection =(HttpURLConnection) siteUrl.openConnection();
                connection.setRequestMethod("POST");
               connection.setRequestProperty("Content-Type", "application/xml");
                

                connection.setDoOutput(true);
                connection.setDoInput(true);

                // Send request
                try ( DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                    valuetosend = valuetosend.replaceAll("&", "_");
                    byte[] data = valuetosend.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
                }
                BufferedReader in;
                String line2;
                // Get Response
                try ( BufferedReader inx = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                in = inx;
                String line = in.readLine();
                line2="";
                 while ((line = in.readLine()) != null) {
                    line2 += "   " + line;
                   
                    
                }

                }
        String response=line2;
        return response;
    }

    /**
     * random must be a valid index, 0 to size-1, into the account arrays; only the company block
     * varies, while both inventory lines are fixed.
     */
    static String getXmlStock(int random){
 
String xml="<sdcrequest><company>" +
"    <COMPANY_SECURITY_KEY>"+KEYs[random]+"</COMPANY_SECURITY_KEY>" +
"    <COMPANY_TIN>"+TINs[random]+"</COMPANY_TIN>" +
"    <COMPANY_NAMES>"+NAMEs[random]+"</COMPANY_NAMES>" +
"</company><item_list><LIN>" +
"    <table>INVENTORY</table>" +
"    <itemClsCd>4322261100</itemClsCd>" +
"    <itemCd>1000P1322</itemCd>" +
"    <qty>258</qty>" +
"    <BATCH>5MAKD0</BATCH>" +
"      " +
"    <EXPIRE>2021-01-20</EXPIRE>" +
"    <INVENTORY_DATE>2021-01-20</INVENTORY_DATE>" +
"</LIN><LIN>" +
"    <table>INVENTORY</table>" +
"    <itemClsCd>4322261100</itemClsCd>" +
"    <itemCd>1000P1323</itemCd>" +
"    <qty>500</qty>" +
"    <BATCH>NN</BATCH>" +
"      " +
"    <EXPIRE>2021-12-20</EXPIRE>" +
"    <INVENTORY_DATE>2021-01-20</INVENTORY_DATE>" +
"</LIN></item_list></sdcrequest>";

 

return xml;
 }
    /**
     * Builds one fixed two-line invoice for the account at index random; main makes it unique by
     * replacing the placeholder NUM SAP1232010088 with its own ID.
     */
    static String getXml(int random){

String xml="<sdcrequest><company>" +
"<COMPANY_TIN>"+TINs[random]+"</COMPANY_TIN>" +
"<COMPANY_NAMES>"+NAMEs[random]+"</COMPANY_NAMES>" +
"<COMPANY_SECURITY_KEY>"+KEYs[random]+"</COMPANY_SECURITY_KEY>" +
"</company><header><FLAG>INVOICE</FLAG><SALFCY>ARNAU</SALFCY>" +
"<NUM>SAP1232010088</NUM>" +
"<INVDAT>20200715</INVDAT>" +
"<CUR>RWF</CUR>" +
"<BPCINV>100003180</BPCINV>" +
"<BPINAM>HOTEL SAMPLE</BPINAM>" +
"<TOTAL_VAT>152.54</TOTAL_VAT>" +
"<TOTAL_AMOUNT>3000</TOTAL_AMOUNT>" +
"<ITEMS_COUNTS>2</ITEMS_COUNTS></header><item_list>"+
"<LIN><ITMREF>1000P1321v</ITMREF>" +
"<ITMDES>INYANGE MINERAL WATER 500ML v</ITMDES>" +
"<TAXRATE>18</TAXRATE>" +
"<TAXCODE>B</TAXCODE>" +
"<QUANTITY>10</QUANTITY>" +
"<UNITYPRICE>100</UNITYPRICE>" +
"<ITMDISCOUNT>0</ITMDISCOUNT>" +
"<BATCH>5MAKD1</BATCH>" +
"<EXPIRE>2021-01-20</EXPIRE>"
        + "</LIN>" +
"<LIN><ITMREF>1000P1322V</ITMREF>" +
"<ITMDES>INYAGE MILK 2% 500MLV</ITMDES>" +
"<TAXRATE>0</TAXRATE>" +
"<TAXCODE>A</TAXCODE>" +
"<QUANTITY>5</QUANTITY>" +
"<UNITYPRICE>500</UNITYPRICE>" +
"<ITMDISCOUNT>100</ITMDISCOUNT>" +
"<BATCH>5MAKD0</BATCH>" +
"<EXPIRE>2021-01-20</EXPIRE>" +
"</LIN></item_list></sdcrequest>";
 

return xml;
 }
   public static void main(String[] args) {
       try {
           String apiDBname="crystal";


          String   connectionURL = "jdbc:mysql://127.0.0.1:3306/" + apiDBname; 
           System.out.println(connectionURL + "  connectionURL");
           Connection  connMysqlWEB = DriverManager.getConnection(connectionURL, "root", "CHANGE_ME");
           
        // Must run before the loop below, which reads size and the account arrays.
        uzuzaCredentials(connMysqlWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE));
         String url = HTTP_URL.Igicu.urutambi("vcis_api_url") + "/" + apiDBname+"/api/send_vsdc_request.php";
         String urlGET = HTTP_URL.Igicu.urutambi("vcis_api_url") + "/" + apiDBname+"/api/get_vsdc_response.php";
         // The loop runs 100000 times starting at push. With push 77932 and size 5, the first
         // account index is 77932 % 5 = 2 and the first ID is INK_0077932.
         int push = 77932;
            for(int i=push;i<push+100000;i++){   
                      int random=i%size;

         try {              // sending INVOICE
             String xml= getXml(random);
                String ID="INK_00"+i;
 
                        String valuetosend= xml.replaceAll("SAP1232010088", ID);
                        String result = testWeb(url, valuetosend);
                         System.out.println( ID +" res "+result);
                         // Reached only if testWeb returned, so a failed post leaves no simulateur
                         // row and its ID is never queried later.
                         insertLine(connMysqlWEB,TINs[random],ID,KEYs[random],NAMEs[random],"INVOICE");
                               

                              
                        try {
                            // Each iteration waits three seconds, so the invoice phase takes at
                            // least 300000 seconds before the response phase begins.
                            Thread.sleep(3000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(CommVCIS.class.getName()).log(Level.SEVERE, null, ex);
                        }
         } catch (Exception ex) {

            System.out.println(" Exception "+ex);
         }
            }
            try {
                            Thread.sleep(60000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(CommVCIS.class.getName()).log(Level.SEVERE, null, ex);
                        }
            
            Statement st = connMysqlWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            Statement sU  = connMysqlWEB.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            // st and sU share connMysqlWEB; each update runs on its own prepared statement while
            // the select's result set is still open.
            for(String TIN:TINs)
                askResponseOPen(st,sU,TIN,urlGET) ;


         // INVENTORY
         String urlINVENTORY = HTTP_URL.Igicu.urutambi("vcis_api_url") + "/" + apiDBname+"/api/send_inventory.php";
         System.out.println("  connected 22 "+urlINVENTORY);
            try {
                // Uses index 3, so at least four accounts must have been loaded. The XML is built
                // twice, once to print and once to send, with identical content.
                System.out.println(getXmlStock(3));
                String result =testWeb(urlINVENTORY,  getXmlStock(3));
                System.out.println(" \n "+result);
            } catch (Exception ex) { 

                Logger.getLogger(CommVCIS.class.getName()).log(Level.SEVERE, null, ex);
            } 
       } catch (SQLException ex) {
           System.out.println(" SQLException "+ex);
       }
    }

}
