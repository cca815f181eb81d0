/*
 * Represents one outgoing text message and sends it. The constructor copies the reference, the dlr
 * value and the sender id from an SMS_Manager. sendSMS serializes the whole object with Gson,
 * posts it through CommFDI.koherezaFDI, parses the reply into SMSResponse and records the outcome
 * through DBHandlerSMS. The second overload also forwards an XML record of the send through
 * Igicu.kohereza. allowedToSendSms answers from an Igicu.kohereza reply, and countNumberofSms
 * turns message length into a part count.
 */
package DORVIVEL;

import HTTP_URL.Igicu;

import com.google.gson.Gson;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SMS {

    /**
     * Gson serializes non-static fields, so oneUser goes into the request body along with the five
     * message fields; the static response field does not.
     */
    boolean oneUser = false;
    public String msisdn;
    public String message;
    public String msgRef;
    public String dlr;
    public String sender_id;

    public SMS(String msisdn, String message, SMS_Manager smsm) {

        this.msisdn = msisdn;
        this.message = message;
        this.msgRef = smsm.getSmsRef();
        this.dlr = smsm.getDlr();
        this.sender_id = smsm.getSender_id();

    }

    /**
     * Every outcome is recorded via db.insertMessage, so a null db throws after sending.
     */
    public SMSResponse sendSMS(String token, String user, DBHandlerSMS db) {

        SMSResponse smsr = null;

        // Starts as YES and becomes NO when sending or parsing throws, or when the parsed reply
        // reports failure. A null reply parsed without an exception keeps YES.
        String smsSent = "YES";
        String sendMsgResponse = "";
        String toSend = "";
        try {
             System.out.println("ndi hano1");
            Gson g = new Gson();
            
            System.out.println("ndi hano2");
            toSend = g.toJson(this);
             System.out.println("++++++++++ toSend: "+toSend);
            sendMsgResponse = CommFDI.koherezaFDI("mt/single", toSend, "POST", token);
            System.out.println("send sms response " + sendMsgResponse);
            smsr = g.fromJson(sendMsgResponse, SMSResponse.class);
            

        } catch (Throwable t) {
            System.err.println("Ikibazo while sending " + t);
            smsSent = "NO";
        }
        if (smsr != null && !smsr.getSuccess()) {
            smsSent = "NO";
        }
        // Runs after the try block, so failed sends are recorded too. The request body is not
        // stored: DATA_REQUEST gets an empty string.
        db.insertMessage(this, "", sendMsgResponse, smsSent, user);

        return smsr;
    }
    /**
     * Holds the reply of the latest allowedToSendSms call; it is static, so all callers share it.
     */
    static String response="";
    public static boolean allowedToSendSms( String id_client, String tinRRa, String dbName, String packagee){
        
        // Built as the tail of a request envelope, ending with closing header and request tags;
        // the four values go in as given.
        String allowedClientRequest= "<ID_CLIENT>"+id_client+
                            "</ID_CLIENT><TIN>"+tinRRa+
                            "</TIN><DB_NAME>"+dbName+
                            "</DB_NAME><PACKAGE_NAME>"+packagee+"</PACKAGE_NAME></header></request>";
         try {
          response = Igicu.kohereza("SMS_ALLOWED_CLIENT","",allowedClientRequest);
          // Only a reply containing ">Activated" gives true; a null reply, any other reply or an
          // exception gives false.
          if (response != null && response.contains(">Activated")) {
              return true;
          }else{
              return false;
          }
        } catch (Exception ex) {
            Logger.getLogger(SMS.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Unlike the first overload, the database row and the XML tracking record are written only
     * when sending and parsing did not throw. An exception in either write is also caught here,
     * and the result is the parsed reply or null.
     */
    public SMSResponse sendSMS(String token, String user, DBHandlerSMS db, SMS_Manager smsm, boolean done) {
        SMSResponse smsr = null;
        String smsSent = "YES";
        String sendMsgResponse = "";
        String toSend = "";
        String response1="";
         
        try {
            System.out.println("ndi hano1");
            Gson g = new Gson();

            System.out.println("ndi hano2");
            toSend = g.toJson(this);
            System.out.println("++++++++++ toSend: "+toSend);
                String smssendt ="";
             sendMsgResponse = CommFDI.koherezaFDI("mt/single", toSend, "POST", token);
                System.out.println("send sms response Mr Hustler " + sendMsgResponse);
                smsr = g.fromJson(sendMsgResponse, SMSResponse.class);
   
                    if (smsr != null && !smsr.getSuccess()) {
                        smsSent = "NO";
                    } else if (smsr != null && smsr.getSuccess()) {
                        smsSent = "YES";
                    }
               // The raw reply text goes between the DATA_RESPONSE tags as received, and
               // SMS_LENGTH holds the part count from countNumberofSms, for example 2 for a
               // 200-character message.
               String msg1="<SMS_TRACKING><ID_CLIENT>"+smsm.idClient+"</ID_CLIENT><MSISDN>"+this.msisdn+"</MSISDN><SMS_BODY>"+this.message+"</SMS_BODY><SMS_REFERENCE>"+this.msgRef+"</SMS_REFERENCE><DATA_REQUEST></DATA_REQUEST><DATA_RESPONSE>";
               String msg2= "</DATA_RESPONSE><EMPLOYE>"+user+"</EMPLOYE><ISSENT>"+smsSent+"</ISSENT><SMS_LENGTH>"+countNumberofSms(this.message)+"</SMS_LENGTH><GLOBAL_ACCOUNT>"+smsm.user+"</GLOBAL_ACCOUNT><TIN>"+smsm.tinRRa+"</TIN></SMS_TRACKING></header></request>";
              smssendt = msg1+sendMsgResponse+msg2;
           
               // The insert comes before the tracking call, so a failure in Igicu.kohereza leaves
               // the database row in place.
               db.insertMessage(this, "", sendMsgResponse, smsSent, user);
                response1 = Igicu.kohereza("SMS_TRACKING_CLIENT", "", smssendt);
                System.out.println("mbega igisubizo mbonye SMS_TRACKING_CLIENT "+response1);

        } catch (Throwable t) {
            System.err.println("Ikibazo while sending " + t);
            smsSent = "NO";
        }

        return smsr;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgRef() {
        return msgRef;
    }

    public void setMsgRef(String msgRef) {
        this.msgRef = msgRef;
    }

    public String getDlr() {
        return dlr;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    /**
     * Length is measured after Igicu.gusukuraInteruro rewrites the message. 1 to 160 characters
     * give 1 and 161 to 306 give 2; each further 153 characters adds one, up to 8 at 1224, so 700
     * characters give 5. An empty result or more than 1224 characters gives 0 and prints a
     * warning.
     */
    public static int countNumberofSms(String message) {
      String realmessage = Igicu.gusukuraInteruro(message);
        int leng = realmessage.length();
        int count=1;
        if (leng > 0 && leng <= 160) {
            count = 1;
        } else if (leng > 160 && leng <= 306) {
            count = 2;
        } else if (leng >306 && leng<= 459) {
            count = 3;
        }else if (leng >459 && leng<= 612) {
            count = 4;
        }else if (leng >612 && leng<= 765) {
            count = 5;
        }else if (leng >765 && leng<= 918) {
            count = 6;
        }else if (leng >918 && leng<= 1071) {
            count = 7;
        }else if (leng >1071 && leng<= 1224) {
            count = 8;
        } else {
            count = 0;
        }
        
        if (count == 0) {
            System.out.println("The message has a large lenght of  "+realmessage.length()+" character please correct it");
        }
        return count;
    }
}
