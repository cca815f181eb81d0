/*
 * Encodes yyyy-MM-dd dates into short letter-and-digit strings and back, and uses the decoded date
 * as a service cutoff. clearance posts the tin value to a remote endpoint and expects a reply of
 * two semicolon-separated fields whose second is a yyyy-MM-dd date. That date is encoded with
 * dateEncryption and stored through DbHandler; a stored encoded value is then read back, decoded
 * with dateDecryption and compared with today to pick a warning dialog. Encoding shifts each digit
 * by +1 mod 10 with getIntAdd and writes even positions as letters from alpha; decoding reverses
 * both with getAlpabeIndex and getIntMinus.
 */
package cmd.data;

import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Variable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

public class ABCD {

/**
 * Only indices 0 to 9 are ever used, because every shifted digit from getIntAdd lies in 0..9.
 */
static char[] alpha={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};

    /**
     * Dashes are stripped and every remaining character must be a digit, or parseInt throws
     * NumberFormatException. For "2019-01-19" the digits 20190119 shift to 31201220, and even
     * positions become letters, giving "D1C0B2C0".
     */
    public static String dateEncryption(String date){
        System.out.println(date);
        char[] darray = date.replace("-", "").toCharArray();
        Integer[] added = new Integer[darray.length];
        String dateEncrypte = "";

        for (int i = 0; i < darray.length; i++) {
            added[i] = getIntAdd(Integer.parseInt("" + darray[i]));
          
        }

        // even positions become letters, odd positions stay digits
        for (int j = 0; j < added.length; j++) {
            if (j % 2 == 0) {
                dateEncrypte += alpha[added[j]];
            } else {
                dateEncrypte += added[j];
            }
           
        }

        return dateEncrypte;

    }
    
    /**
     * Linear search over alpha; returns -1 when the character is not an uppercase A to Z.
     */
    public static int getAlpabeIndex(char date){
        for (int j = 0; j < alpha.length; j++) {
            if (alpha[j] == date) {
                return j;
            }
           
        }  
        
        return -1;
    
    }
    
     /**
      * Inverse of getIntAdd: 0 wraps round to 9, anything else drops by one.
      */
     public static int getIntMinus(int date){
         
         if(date ==0) return 9;
         
         return date -1;
     }
    
     
      /**
       * 9 wraps round to 0, so the result is always a single digit and stays a valid alpha index.
       */
      public static int getIntAdd(int date){
         
         if(date ==9) return 0;
         
         return date + 1;
     }
      
      /**
       * Even indices are read as letters, odd ones as digits, and each value is shifted back by
       * one. A dash follows indices 3 and 5, so an 8-character code yields yyyy-MM-dd: "D1C0B2C0"
       * gives 2,0,1,9 then "-", 0,1 then "-", 1,9, i.e. "2019-01-19".
       */
      public static String dateDecryption(String date){
          
          char[] encrypte = date.toCharArray();
          String dateDecrypte = "";
          for (int i = 0; i < encrypte.length; i++) {
             
              if ((i) % 2 == 0) {
                    dateDecrypte += getIntMinus(getAlpabeIndex(encrypte[i]));
              } else {                
                    dateDecrypte += getIntMinus(Integer.parseInt(""+encrypte[i]));
              }
              
              if(i==3 || i==5) dateDecrypte += "-";
              
          }
          
          
          
          return dateDecrypte;
          
      }
      
    public static void main(String[] args) {
        String decry = dateEncryption("2019-01-19");
        System.out.println(decry);
        System.out.println(dateDecryption("D1C0B3D4"));

    }

    /**
     * Ends with a stored encoded date decoded into dateDarret, or null when none is found offline,
     * and shows a payment or expiry warning from it.
     */
    public static boolean clearance(Connection conn, Statement state, DbHandler db) {
        String responsesrver = null;

         String url = "http://acmesoft.example/client/local/setValidPayment.php?TIN="
                + db.getRRA("tin");
        System.out.println(url);
        try {
            URL siteUrl = new URL(url);
            HttpURLConnection conn2 = (HttpURLConnection) siteUrl.openConnection();
            conn2.setRequestMethod("POST");
            conn2.setDoOutput(true);
            conn2.setDoInput(true);

            // The request body is empty; only the first line of the reply is read.
            DataOutputStream out = new DataOutputStream(conn2.getOutputStream());
            System.out.println("START  " + new java.util.Date());
            out.writeBytes("");
            out.flush();
            out.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn2.getInputStream()));

            responsesrver = in.readLine();
            in.close();
            System.out.println("nayibonye:" + responsesrver);

        } catch (Exception ex) {
            // Any network or I/O failure leaves responsesrver null, which sends control to the
            // offline branch below.
            System.err.println(ex);

        }

        if (responsesrver != null) {
            if (responsesrver.contains("Error")) {
                // Semicolons become line breaks so each field of an error reply shows on its own
                // line.
                responsesrver = responsesrver.replaceAll(";", "\n");
                JOptionPane.showConfirmDialog(null, responsesrver, "CLOUD ERROR", JOptionPane.YES_NO_OPTION);
            }

        }

        boolean cloudIrayibonye = false;
        String dateDarret = null;

        if (responsesrver != null) {
            String[] res = responsesrver.split(";");
            System.out.println("res.length  " + res.length);
            // Only a reply with exactly two fields and a 10-character second field, the length of
            // yyyy-MM-dd, is stored.
            if (res != null && res.length == 2) {
                System.out.println("res[2].length()  " + res[1].length());
                if (res[1] != null && res[1].length() == 10) {
                    dateDarret = res[1];
                    // The date is stored encoded, never as plain text.
                    Variable var = new Variable("ABCDEFMAIN", dateEncryption(dateDarret), "RUN", "DATE ARRET");
                    Variable v = db.getParam("RUN", "DATE ARRET", "ABCDEFMAIN");
                    // cloudIrayibonye is set only when an existing variable is updated; a first
                    // insert leaves it false.
                    if (v != null) {
                        db.updateVariable(var);
                        cloudIrayibonye = true;
                    } else {
                        db.insertVariable(var);
                    }

                }

            }

            if (cloudIrayibonye) {
                dateDarret = dateDecryption(db.getString2("ABCDEF"));
            } else {
                // An empty stored value means no cutoff exists, so the program shows a dialog and
                // exits.
                boolean existePas = db.getString2("ABCDEF").equals("");

                if (existePas) {
                    JOptionPane.showConfirmDialog(null,
                            "ACMESOFT ENCOUNTER INTERNAL ERROR \n SHUTING DOWN \n CALL TECHNICAL TEAM", "MISSING VAR", JOptionPane.YES_NO_OPTION);
                    System.exit(0);
                }
                dateDarret = dateDecryption(db.getString2("ABCDEF"));

            }

        } else {
            // Offline path: the locally stored code is decoded if present; if empty, dateDarret
            // stays null and the payment message follows.
            String date = db.getString2("ABCDEF");
            if (date.isEmpty()) {
                JOptionPane.showMessageDialog(null,
                        " PLEASE CONTACT ACMESOFT SUPPORT TEAM or GET INTERNET CONNECTION.  \n LOCAL CLEARENCE DATE NOT FOUND"
                        , " LOCAL VARIABLE ", JOptionPane.WARNING_MESSAGE);

            } else {
                dateDarret = dateDecryption(date);
            }
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today2 = Calendar.getInstance();
        today2.setTime(new java.util.Date());
        // Today is formatted as zero-padded yyyy-MM-dd so the plain string comparison further down
        // orders dates correctly.
        String now = sdf.format(today2.getTime());
       
        
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        long remainingDays = 0;
        if (dateDarret != null) {
            LocalDate dateArret = LocalDate.parse(dateDarret, dtf);
            LocalDate dateToday = LocalDate.parse(now, dtf);
            // Negative when the cutoff is past; today 2019-01-01 and cutoff 2019-01-19 give 18.
            remainingDays = ChronoUnit.DAYS.between(dateToday, dateArret);
        }
       
        System.out.println("dateDarret "+dateDarret);
         boolean arrete = true;
        // A missing or past cutoff shows the payment message; otherwise a warning appears once 30
        // or fewer days remain.
        if (dateDarret == null || dateDarret.compareTo(now) < 0) {
            JOptionPane.showMessageDialog(null, " PLEASE CONTACT ACMESOFT FINANCE \n TO PAY DUE INVOICE(S)", " www.acmesoft.example ", JOptionPane.WARNING_MESSAGE);
            
        
        } else {
            
          if(remainingDays<=30 )  JOptionPane.showMessageDialog(null, " PLEASE CONTACT ACMESOFT FINANCE \n  THIS SERVICE WILL NOT BE AVAILABLE IN "+ remainingDays+" Days.", " Warring", JOptionPane.WARNING_MESSAGE);
        }

        
        return arrete;
    }

}
