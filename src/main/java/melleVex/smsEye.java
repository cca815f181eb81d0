package melleVex;

import DORVIVEL.CommFDI;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Sends an alert SMS to each number through the SMS gateway of DORVIVEL.CommFDI; gives back the
 * gateway's answer for each number.
 */
public class smsEye {

    public static LinkedList<String> sendFDISMS(LinkedList<String> receivers, String message) {
        LinkedList<String> answers = new LinkedList<>();
        try {
            // One token is fetched before the loop and used for every number; when it is missing,
            // null is passed.
            String token = new JSONObject(CommFDI.gusabaFDIToken("auth/", "")).optString("access_token", null);
            for (String to : receivers) {
                // The reference is the current time in milliseconds.
                String body = new JSONObject().put("msisdn", to).put("message", message).put("msgRef", "VSDC" + System.currentTimeMillis()).toString();
                answers.add(CommFDI.koherezaFDI("mt/single", body, "POST", token));
            }
        } catch (Exception ex) {
            // Any exception ends the loop, so the list holds the answers so far plus one ERROR
            // entry.
            answers.add("ERROR " + ex);
        }
        return answers;
    }
}
