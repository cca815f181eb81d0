/*
 * Sends a caller-built request to the remote server through Igicu.kohereza and returns the reply
 * text, going through MelsaFenManager's proxy host and port whenever proxyIp is set. The request
 * and the reply are each logged with their angle brackets masked by Constants.clearXML, and any
 * exception ends in a fixed error string returned in the reply's place.
 */
package comm;

import HTTP_URL.Igicu;

import helpers.Constants;

import melsafen.MelsaFenManager;

import java.util.logging.Level;

public class commISHYIGA {

    public static String className = commISHYIGA.class.getName();

    public static String KoherezaKuIgicu(String CMD, String valueToSend) {
        try {

            // The caller's text must still have its header and request elements open, since only
            // their closing tags are added here.
            valueToSend += "</header></request>";

            System.out.println("+++++++++++++++++++++++" + valueToSend);

            MelsaFenManager.piu_logger.Log(Constants.clearXML(valueToSend),
                    Level.INFO, className);

            String response = null;
            if (MelsaFenManager.proxyIp != null) {
                response = Igicu.kohereza(CMD, "", valueToSend, MelsaFenManager.proxyPort, MelsaFenManager.proxyIp);
            } else {
                response = Igicu.kohereza(CMD, "", valueToSend);
            }
            System.out.println("++KoherezaKuIgicu response: \n" + response);

            MelsaFenManager.piu_logger.Log("KoherezaKuIgicu response:<br>" + Constants.clearXML(response),
                    Level.INFO, className);
            return response;
        } catch (Exception ex) {
            System.err.println(" KoherezaKuIgicu " + ex);
            String err = "An error occured while communicating Ishyiga servers";
            String error = err + ", check logs for more details";
            MelsaFenManager.piu_logger.Log(err + ":<br>" + ex, Level.INFO, className);
            return error;
        }
    }


}
