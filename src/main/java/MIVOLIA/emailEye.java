/*
 * Sends an alert as one delimited string through Igicu.koherezaEmail as soon as an instance is
 * built. The constructor removes double quotes from the body, replaces & with "and" in body and
 * subject, and joins subject, ssn, recipient and body with >>>> separators. send returns the
 * reply, or an error text and clears connexion when an exception occurs.
 */
package MIVOLIA;

import HTTP_URL.Igicu;

public class emailEye {

    boolean connexion = true;
    private static String className = emailEye.class.getName();

    public emailEye(String to, String subject, String m, String ssn) {
        m = m.replaceAll("\"", "");
        m = m.replaceAll("&", "and");
        subject = subject.replaceAll("&", "and");
        int n = 0;
        if (n == 0) {
            String stringToSendEmail = subject + " FROM : " + ssn + ">>>>" + to + ">>>>" + m;

            send(stringToSendEmail, ssn);

        }
    }

    private String send(String stringToSendEmail, String ssn) {

        try {
            System.out.println("koherezaEmail---------> To send : " + stringToSendEmail);

            String response = null;
            response = Igicu.koherezaEmail("SEND_EMAIL_ALERT", stringToSendEmail, "");
            System.out.println("response " + response);

            return response;

        } catch (Exception e) {
            connexion = false;
            return "CHECK THE CONNECTION" + e;
        }

    }
}
