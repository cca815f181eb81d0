/*
 * Sends a command and payload for a company branch through Igicu.kohereza, using the proxy held in
 * Eye when one is set, and returns the reply.
 */
package sdc.comm;

import HTTP_URL.Igicu;

import melleVex.Eye;

import java.util.logging.Level;

public class CommISHYIGA {

    public static String KoherezaKuIgicu(String ID_COMPANY_BRANCH, String CMD, String valueToSend)   {
   
        try {
            String response = null;
            if(Eye.proxyIp != null) {
                response = Igicu.kohereza(CMD, ID_COMPANY_BRANCH, valueToSend, Eye.proxyPort, Eye.proxyIp);
            } else {
                response = Igicu.kohereza(CMD, ID_COMPANY_BRANCH, valueToSend);
            }
            
            return response;
            
        } catch (Exception ex) {
            // Any exception is logged as a warning and turned into a null result.
            Eye.ish_logger.Log("Exception KoherezaKuIgicu() " + ex, Level.WARNING, CommISHYIGA.class.getName());
            System.err.println(" KoherezaReceipt " + ex);
            return null;
        }
    }
    
}
