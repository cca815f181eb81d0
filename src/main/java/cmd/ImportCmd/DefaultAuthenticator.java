/*
 * Gives JavaMail a fixed user name and password, returned each time the mail session asks for
 * authentication.
 */
package cmd.ImportCmd;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class DefaultAuthenticator extends Authenticator {
  private PasswordAuthentication authentication;
 
   public DefaultAuthenticator(String userName, String password) {
     authentication = new PasswordAuthentication(userName, password);
   }
 
   protected PasswordAuthentication getPasswordAuthentication() {
     return authentication;
   }
 }
