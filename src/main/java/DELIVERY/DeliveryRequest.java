/*
 * Carries an order id and its packages, and sendDeliveryRequest posts them as JSON to the
 * order-create endpoint with the caller's token. The reply is parsed with json-simple and branches
 * on its numeric status_code. A 200 goes to DeliveryRequestResponse.convertJSON, a 500 takes its
 * text from a message field, and any other code uses the first entry of errors. The exchange is
 * then logged through the DbHandlerDelivery passed in.
 */
package DELIVERY;

import com.google.gson.Gson;

import java.util.LinkedList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class DeliveryRequest {
   
    private int sent_order_id;
    private LinkedList<Package> packages;

    public DeliveryRequest(int sent_order_id, LinkedList<Package> packages) {
        this.sent_order_id = sent_order_id;
        this.packages = packages;
    }

    public int getSent_order_id() {
        return sent_order_id;
    }

    public void setSent_order_id(int sent_order_id) {
        this.sent_order_id = sent_order_id;
    }

    public LinkedList<Package> getPackages() {
        return packages;
    }

    public void setPackages(LinkedList<Package> packages) {
        this.packages = packages;
    }

    public DeliveryRequestResponse sendDeliveryRequest(PriceResponse presp, String token, DbHandlerDelivery DB) {
        
        DeliveryRequestResponse drr = null;
        System.out.println("++++++++++++++++");
        Gson g = new Gson();
        // Gson serializes this object's fields, sent_order_id and packages, as the body; any
        // latitude or longitude keys inside the packages are then shortened by cleanLatLong.
        String toSend = g.toJson(this);
        toSend = DeliveryManager.cleanLatLong(toSend);
        System.out.println("value to send "+toSend);
        String response = CommDMM.koherezaDMM("services/ordering/orders/create", toSend, token);
        System.out.println("dr response ni "+response);
        if(response!=null)
        {
         JSONParser parser = new JSONParser();
                 try {
                     JSONObject json = (JSONObject) parser.parse(response);
                    // json-simple returns JSON integers as Long, so the code is unboxed and
                    // narrowed to int before comparing.
                    int status_code =  (int)((Long)json.get("status_code")).longValue();
                System.out.println("hano1 status_code "+status_code);
                    if(status_code ==200)
                    {
                       drr= new DeliveryRequestResponse();
                       drr.convertJSON(status_code, json);
                       System.out.println("*****DELIVERY RESPONSE STATUS****"+drr.getStatus()+"*****");
                    }
                    else
                    {
                        
                        System.err.println("habaye ikibazoooo ");
                        if(status_code==500)
                        {
                            // A 500 reply is read from message instead of errors, and its status
                            // is set to the literal "failure".
                            String message = (String)json.get("message");
                            String errors[] = {message,"",""};
                            drr = new DeliveryRequestResponse("failure", status_code,errors);
                        }
                        else
                        {
                            JSONArray jerrors = (JSONArray)json.get("errors");
                            // Only the first server error is kept, padded to three slots like the
                            // price and token failures.
                            String errors[] = {(String)jerrors.get(0),"",""};
                            drr = new DeliveryRequestResponse((String)json.get("status"),(String)json.get("status_code_identifier"),(int)((Long)json.get("status_code")).longValue(),errors);
                        }
                    }
                    
                 } catch (ParseException ex) {
                     // On a parse failure drr stays null, which Hehe reports with its generic
                     // delivery-request error dialog.
                     System.err.println("delivery response json parse failed "+ex);
                 }
        }
         System.out.println("xxxxxxxxxxxxxxxx");
        // Logged even when the reply was null or could not be parsed, with "null response"
        // standing in for a missing reply.
        DB.insertRequestTrack("DL_REQUESTS_TRACK","DELIVERY REQUEST", toSend, response!=null?response:"null response");
        return drr;
    }
    
    
}
