/*
 * Obtains a partner access token when constructed, then requests delivery prices with it, logging
 * each outgoing body and raw reply through DbHandlerDelivery. The constructor runs connection
 * setup, zanaToken and the status check in order, so valid and errorMesage are settled before a
 * caller uses the manager. Replies are classified by searching the raw text for "success" or
 * "failure". Success bodies are mapped with Gson. Failure bodies are read with json-simple and
 * reduced to a status, a code and a three-slot errors array. cleanLatLong shortens the coordinate
 * keys in every outgoing body.
 */
package DELIVERY;

import com.google.gson.Gson;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class DeliveryManager {
    //dmm variables
    private TokenResponse token;
    /**
     * Set to true only when the token reply's status equals SUCCESS_STATUS; Hehe checks it before
     * reading the token.
     */
    private boolean valid = false;
    public String errorMesage;
    //delivery request variables
    public DeliveryRequest deliveryRequest;
    public DeliveryRequestResponse deliveryRequestResponse;
    //delivery request final status
    public static final String SUCCESS_STATUS = "success";
    public static final String SUCCESS_STATUS_CODE="success";
    public static final String FAILURE_STATUS = "failure";
    //delivery type available
    enum DeliveryType {
        od, ed;
    };
    /**
     * Not final; Hehe uses it both as the request's sent order id and as each package's order id.
     */
    public static int ORDER_ID=635;
    
    public static final String PACKAGE_INITIAL_STATUS="pending";
    public static final String PACKAGE_INITIAL_SERVICE="Package Delivery";
    public DbHandlerDelivery db;
    public DeliveryManager(String connectionURL) {
        db = new DbHandlerDelivery(connectionURL);
        System.out.println("initiate new delivery manager");
        // db must exist before this call because zanaToken logs the exchange through it; zanaToken
        // also stores its result in the token field itself.
        token = zanaToken();
        if (token != null) {
            String tkStatus = token.getStatus();
            System.out.println(" token request status "+tkStatus);
            if (tkStatus.equals(SUCCESS_STATUS)) {
                System.out.println("new delivery manager initiated....");
                setValid(true);
                db.updateTokenTrack();
            }
            else if(tkStatus.equals(FAILURE_STATUS))
            {
                //Data ikaba ya tokenrequest inaba null mugukora convert
                errorMesage ="FAILED TO GET TOKEN DUE TO BELOW ERRORS:";
                // Failure replies built in zanaToken hold three error slots with only the first
                // filled, so errors {"E","",""} yield the header followed by "\nE\n\n".
                for(int i =0;i<token.getErrors().length;i++){
                     errorMesage=errorMesage+"\n"+token.getErrors()[i];
                }
                System.err.println(errorMesage);
                
                
            }
        } else {
            // Reached when the token call returned null, the body held neither status word, or the
            // failure body could not be parsed.
            errorMesage="COMMUNICATION TOKEN IS NULL";
           
        }
    }

   

    public DeliveryRequestResponse getDeliveryRequestResponse() {
        return deliveryRequestResponse;
    }

    public void setDeliveryRequestResponse(DeliveryRequestResponse deliveryRequestResponse) {
        this.deliveryRequestResponse = deliveryRequestResponse;
    }

    public TokenResponse getTokenResponse() {
        return token;
    }

    public void setTokenResponse(TokenResponse tokenResponse) {
        this.token = tokenResponse;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public DeliveryRequest getDeliveryRequest() {
        return deliveryRequest;
    }

    public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
        this.deliveryRequest = deliveryRequest;
    }

    //requests the partner token from the API and records the exchange
    private TokenResponse zanaToken() {
        // Clears any earlier token so that a null reply or a parse failure returns null rather
        // than an older token.
        token=null;
        System.out.println(" gusaba token ...");
        String toSend = "{\n"
                + "  \"email\": \"" + CommDMM.API_EMAIL + "\",\n"
                + "  \"password\": \"" + CommDMM.API_PASSWORD + "\"\n"
                + "}";
        String tkresp = CommDMM.gusabaDMMToken("services/client_sign_in/users/signin", toSend);//take partner token
        System.out.println("tkresp "+tkresp);
        if(tkresp!=null)
        {  
            // Success is tested first and against the whole text, not just the status field, so a
            // body containing both words is mapped as a success.
            if(tkresp.contains(SUCCESS_STATUS))
            {
                //success response there is data from api
                 System.err.println("tkresp success");
                Gson gson = new Gson();
                token = gson.fromJson(tkresp, TokenResponse.class);
                
            }
            else if(tkresp.contains(FAILURE_STATUS))
            {
               //it is bad request there is no data from api
                 System.err.println("tkresp failure");
                JSONParser parser = new JSONParser();
                 try {
                     JSONObject json = (JSONObject) parser.parse(tkresp);
                     JSONArray jerrors = (JSONArray)json.get("errors");
                     // Only the first server error is kept, padded with two empty strings to the
                     // three-slot layout the response classes use.
                     String errors[] = {(String)jerrors.get(0),"",""};
                     // json-simple returns JSON integers as Long, so the code is unboxed and
                     // narrowed to int.
                     token = new TokenResponse((String)json.get("status"),(String)json.get("status_code_identifier"),(int)((Long)json.get("status_code")).longValue(),errors,false);
                 } catch (ParseException ex) {
                     System.err.println("token response json parse failed "+ex);
                 }
                 
            }
            
        }
        // Logged even when tkresp is null; the password is written as **** so the stored request
        // never contains it.
        db.insertTokenTrack("TOKEN_TRACK", "", "{\n"
                + "  \"email\": \"" + CommDMM.API_EMAIL + "\",\n"
                + "  \"password\": \"****\"\n"
                + "}", tkresp);
        return token;
    }

    public PriceResponse requestPrice(PriceRequest priceRequest,String token) {
        System.out.println("PRICE REQ");
        PriceResponse priceResponse = null;
        Gson g = new Gson();
        String toSend = g.toJson(priceRequest);
        toSend = cleanLatLong(toSend);
        System.out.println("toSend pr req "+toSend);
        String response = CommDMM.koherezaDMM("delivery_pricing", toSend, token);
        System.out.println("pr req response "+response);
        if(response!=null){
            // Unlike zanaToken, failure is tested first here, so any reply whose text contains
            // "failure" takes this branch.
            if(response.contains(FAILURE_STATUS))
            {
                System.err.println("xxxxx request price failure handle ");
                JSONParser parser = new JSONParser();
                 try {
                     JSONObject json = (JSONObject) parser.parse(response);
                     JSONArray jerrors = (JSONArray)json.get("errors");
                     String errors[] = {(String)jerrors.get(0),"",""};
                     priceResponse = new PriceResponse((String)json.get("status"),(String)json.get("status_code_identifier"),(int)((Long)json.get("status_code")).longValue(),errors);
                 } catch (ParseException ex) {
                     System.err.println("token response json parse failed "+ex);
                 }
                
            }
            else
            {
                g = new Gson();
                priceResponse = g.fromJson(response, PriceResponse.class);
               
            }
        }
        // The logged request is the renamed body that was actually sent; a null reply is stored as
        // the text "null response".
        db.insertRequestTrack("DL_REQUESTS_TRACK","PRICE REQUEST", toSend, response!=null?response:"null response");
        return priceResponse;
    }
    /**
     * Literal text replacement of every occurrence across the whole JSON string:
     * {"latitude":"0","longitude":"0"} becomes {"lat":"0","long":"0"}, and any value containing
     * those words is rewritten too.
     */
    public static String cleanLatLong(String toSend){
         toSend = toSend.replace("latitude", "lat");
        toSend = toSend.replace("longitude", "long");
        return toSend;
    }

}
