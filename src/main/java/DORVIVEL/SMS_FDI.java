/*
 * Runs a single test send from the command line. It builds an SMS_Manager from a database URL and
 * account values. Only if the manager reports itself valid does it create an SMS, take the access
 * token from the manager, send with the first sendSMS overload and store the reply on the manager.
 * Each outcome, including an invalid manager or a null token, ends in a Swing message dialog.
 */
package DORVIVEL;

import javax.swing.JOptionPane;

public class SMS_FDI {

    public static SMS_Manager sms_mgr;

    public static void main(String[] args) {
        String smsToSend = "{\"msisdn\":\"+250700000001\",\"message\":\"ISHYIGA - TEST SMS1 FDI\","
                + "\"msgRef\":\"gyktbty083a-ae95-43b9-8ed5-051693d018aaof\",\"dlr\":\"https://sms-callback.example/callback.php\",\"sender_id\":\"FDI\""
                + "}";
        //INITIALISATION DU SMS_MANAGER
        SMS_Manager sms_mgr = new SMS_Manager("jdbc:derby://localhost:1527/HOTELdemo;user=sa;password=CHANGE_ME", "SUED", "", "", "", "");
        //INITIALISATION DU SMS AVEC : DESTINATAIRE NUMBER, CONTENT MESSAGE, ET SON SMS_MANAGER
        if (sms_mgr.isValid()) {
            System.out.println("manager is valid");
            sms_mgr.sms = new SMS("+250700000002","TEST SMS",sms_mgr);
            //RECUPERATION DU TOKEN A ENVOYER A FDI A PARTIR DU SMS_MANAGER
            String token = sms_mgr.getToken().getAccess_token();
            if (token != null){
                //RECUPERATION DE LA REPONSE APRES ENVOIE DU SMS
                sms_mgr.setSMSResponse(sms_mgr.sms.sendSMS(token, sms_mgr.user, sms_mgr.db));
                // sendSMS returns null when sending or parsing throws, and that null is the value
                // stored just above.
                SMSResponse smsresp = sms_mgr.getSMSResponse();
                if (smsresp.getSuccess()) {
                    JOptionPane.showMessageDialog(null, "MESSAGE SENT: "+smsresp.getMessage());
                } else {
                    JOptionPane.showMessageDialog(null, "ERROR: " + smsresp.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "SMS SERVICE NOT AVAILABLE\nTOKEN IS NULL", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(null, "FAILED TO INITIATE SMS MANAGER", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

}
