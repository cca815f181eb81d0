/*
 * Replays stored requests. For each invoice number it reads the original request string from
 * recieved_sage and passes it to processAllRequests. That method parses the JSON, checks whether a
 * valid response is already stored, and only otherwise sends the string over a socket and stores
 * the reply through DbHandler. The work runs inside the constructor, so creating an instance
 * performs the whole replay; main builds the list of numbers from a text file with one number per
 * line. ReceivedSage here is the caisse.Punzer type named by the import, which takes precedence
 * over the same-package class of that name.
 */
package caisse.Rebillivend;

import caisse.Punzer.ReceivedSage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class RInvoiceNotepad {
    private DbHandler db = new DbHandler();
      
      LinkedList<ReceivedSage> invoicesToResend = new LinkedList<>();

    /**
     * Starts the replay at once; the constructor returns only after every number has been
     * processed.
     */
    RInvoiceNotepad(LinkedList<String> nums) {
        
        
       startReInvoice(nums);
    }
    
    
    /**
     * Numbers are processed in list order. A number with no stored request is reported on stderr
     * and skipped, so one missing row does not stop the rest. Each replay is passed port 25002 and
     * sdc_link REINVOICE.
     */
    public void startReInvoice(LinkedList<String> nums){
        for(int i= 0 ; i<nums.size() ; i++){
            
            ReceivedSage rec = getSdcRequest(nums.get(i));
            if(rec!=null){
                processAllRequests(rec.string_recieved,"localhost",25002,"REINVOICE");
                System.out.println((i+1)+". "+rec.num+"  "+rec.string_recieved);
            }else{
                System.err.print("REC IS NULL:"+nums.get(i));
            }
            
        }
    }
    
    /**
     * Returns the stored response for the invoice after possibly resending it. Null input, or
     * input of 20 characters or fewer, takes the else branch and is recorded as invalid. The
     * payload is parsed as JSON: SalesInvoice, then GRP, whose first element holds an FLD array of
     * objects with -NAM and #text. The entries named NUM and FLAG supply num and flag; if a name
     * repeats, the last entry wins.
     */
    public IshyigaResponse processAllRequests(String incomingXML, String ipAddressRequestCameFrom, int ishyigaPort,String sdc_link) {
        String num = "";
        String flag = "";
        if (incomingXML != null && incomingXML.length() > 20) {
            boolean nyikore = true;

            try {
                Object obj = new JSONParser().parse(incomingXML);

                // typecasting obj to JSONObject
                JSONObject jo = (JSONObject) obj;

                JSONObject invoiceYose = (JSONObject) jo.get("SalesInvoice");

                //get GRP
                JSONArray jArrayGrp = (JSONArray) invoiceYose.get("GRP");

                //get TAB
                JSONObject jTab = (JSONObject) invoiceYose.get("TAB");

                //get client
                JSONObject jClientInfo = (JSONObject) jArrayGrp.get(0);
                JSONObject jinvoiceInfo = (JSONObject) jArrayGrp.get(1);

                System.out.println("INVOICE INFO:==============================================================================");

                String idString = (String) jClientInfo.get("-ID");
                System.out.println("ID STRING IS:" + idString);

                JSONArray jArrayFldClient = (JSONArray) jClientInfo.get("FLD");
                System.out.println("SIZE YAYO NI:" + jArrayFldClient.size());
                for (int i = 0; i < jArrayFldClient.size(); i++) {
                   
                    JSONObject fldObj = (JSONObject)jArrayFldClient.get(i);
                   if(fldObj.get("-NAM").equals("NUM")){
                   num= (String)fldObj.get("#text");
               }else if ((((String) fldObj.get("-NAM"))).equals("FLAG")){
                        
                    flag=  (String)fldObj.get("#text");
                   }
                   System.out.println("FLAG IRIMO NI:"+flag);
                    System.out.println("ID NI:"+fldObj.get("-TYP"));
                    System.out.println("-NAM:"+fldObj.get("-NAM"));
                      System.out.println("#text:"+fldObj.get("#text"));
                }

                 

                
            } catch (Exception ex) {
                // Any parse or cast failure is logged, and processing continues with num and flag
                // as far as they were read, possibly still empty.
                Logger.getLogger(RInvoiceNotepad.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.out.println("NUM NAKIRIYE NI:" + num);

            // look up a stored response for this NUM in the sale or refund table
            IshyigaResponse sdcresponse = null;
            // Only the exact flags Sale and Refund trigger a lookup; any other value, including an
            // empty one, leaves sdcresponse null, so the request is sent.
            if(flag.equals("Sale")){
             sdcresponse = db.getSdcResponse(num);
            }else if (flag.equals("Refund")) {
                sdcresponse = db.getSdcRefund(num);
            }

            
            // A stored row whose signature does not contain ERROR counts as final and suppresses
            // sending. An errored row is first copied to sdc_error and then deleted, so the failed
            // attempt is kept before the resend.
            if (sdcresponse != null && !sdcresponse.ysdcregsig.contains("ERROR")) {
                nyikore = false;
                System.out.println(num + " MPISE NYIBONA");
            }else if(sdcresponse != null && sdcresponse.ysdcregsig.contains("ERROR")){
                  db.insertErrorToDb(sdcresponse);
                db.deleteRespToDb(num);
                nyikore = true;
            }

              // The request is sent only when no valid stored response was found.
              if (nyikore) {
              // The host is always localhost here, whatever ipAddressRequestCameFrom holds; the
              // reply is a semicolon-separated string.
              String res = SendXmlToSocket.sendToSocket2(incomingXML, "localhost", ishyigaPort);
                System.out.println("RESULT IJE NI:" + res);
                String[] resArray = res.split(";");
                // store result
                IshyigaResponse isresp = null;
                // Nine fields map one-to-one onto the constructor, with field 6 parsed as the item
                // count: 'n;t;i;d;s;r;3;m;c' gives num n and ysdcitems 3. num is then replaced by
                // field 0, so the final lookup uses the number from the reply.
                if (resArray.length == 9) {
                    System.out.println("YSDCTIME IRIMO:" + resArray[1]);
                    System.out.println("YSDCMRC IRIMO:" + resArray[7]);
                    isresp = new IshyigaResponse(resArray[0], resArray[1], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[7], resArray[8]);
                    num = resArray[0];
                } else {
                    // Any other field count is treated as an error reply. Fields 0 to 3 supply
                    // num, ysdcid, ysdcrecnum and ysdcmrc, the internal data and signature become
                    // ERROR, and both timestamps are set to now. A reply with fewer than four
                    // fields throws inside this try, which only prints, and isresp stays null.
                    try {
                         Date date = new Date();
                         // The pattern letter h gives the hour as 1 to 12, with no am/pm marker.
                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                         String formatedDate = sdf.format(date);
                        isresp = new IshyigaResponse(resArray[0], formatedDate, resArray[1], "ERROR", "ERROR", resArray[2], 0, formatedDate, resArray[3]);
                        num = resArray[0];
                    } catch (Exception ae) {
                        System.out.println("ITARIKI IRAMETEST REBA KURI 2");
                    }

                }
                // Sale is stored in sdc_response; every other flag, including an empty one, is
                // stored in sdc_refund.
                if(flag.equals("Sale")){
                 db.insertResponseToDb(isresp);
                }else{
                   db.insertResponseToRefundDb(isresp); 
                }
              
                System.out.println("ID IGIYE GUSUBIRIZAHOO NI:" + resArray[0]);
              }

            

            System.out.println("BURYA NUM HARIMO:" + num);

        } else {
            //store string
             db.insertRequestToDb(new SageRequest(0, incomingXML, "", ipAddressRequestCameFrom, "NONE", "",sdc_link));
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
            String formatedDate = sdf.format(date);
            IshyigaResponse isresp = new IshyigaResponse("INVALID INV", formatedDate, "B23", "FORMAT NOT ACCEPTED", "CHECK THE STRING YOU ARE SENDING", "ERROR", 0, formatedDate, "ERROR");
            db.insertResponseToDb(isresp);
            num = "INVALID INV";
        }
        IshyigaResponse responseToSendToClient = null    ;
        // Refund reads sdc_refund; everything else, including the invalid-input case, reads
        // sdc_response. The result is null if the lookup finds nothing or fails.
        if(flag.equals("Refund"))
        responseToSendToClient = db.getSdcRefund(num);
        
        else
          responseToSendToClient = db.getSdcResponse(num);
        

        return responseToSendToClient;
    }
    
    /**
     * Standalone copy of DbHandler's request lookup with its own connection settings. It returns
     * null on any exception and when no row matches, and the last matching row wins.
     */
    public ReceivedSage getSdcRequest(String numInv) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sqlQuery = "SELECT * FROM recieved_sage WHERE num = ?";
        System.out.println(sqlQuery);
        ReceivedSage resp = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/mtnrradb", "root", "");
            stmt = conn.prepareStatement(sqlQuery);
            stmt.setString(1, numInv);
            rs = stmt.executeQuery();

            while (rs.next()) {
                //REBA IYA COLUM NAME ZOKORESHE
                System.out.println("json:kjhkj");
                int id_string = rs.getInt(1);

                String json_received = rs.getString(2);

                String recieved_time = rs.getString(3);

                String address_recieved = rs.getString(4);

                String num = rs.getString(5);

                String flag = rs.getString(6);
                String sdclink = rs.getString(7);

                System.out.println("json:" + json_received);
                resp = new ReceivedSage(id_string, json_received, recieved_time, address_recieved, num, flag,sdclink);
            }
            stmt.close();
            rs.close();
            conn.close();

        } catch (Exception ex) {
            System.out.println("muri 1 " + ex);
            return null;
        } 
        return resp;

    }
    /**
     * Collects each line of a fixed file unchanged, as one invoice number, then starts the replay.
     * A missing file makes main throw FileNotFoundException before anything is processed.
     */
    public static void main(String[] arghs) throws FileNotFoundException, IOException {

        
 
         LinkedList<String> nums = new LinkedList<>();
 
         
          File productFile = new File("D:\\reinvoice\\reinvoiceIvend.txt");

        String ligne = null;
     
         BufferedReader entree = new BufferedReader(new FileReader(productFile));
        try {
            ligne = entree.readLine();
        } catch (IOException e) {
            System.out.println(e);
        }
         
         int i = 0;
        while (ligne != null) {
           
            nums.add(ligne);
           
            i++;

            try {
                ligne = entree.readLine();
            } catch (IOException e) {

                JOptionPane.showMessageDialog(null, "QUESTION ", "CHECK LOG FILE", JOptionPane.PLAIN_MESSAGE);
                
            }
        }
        entree.close();
        
         
         
        new RInvoiceNotepad(nums);
         
    
         
     }
}
