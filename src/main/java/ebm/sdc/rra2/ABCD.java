/*
 * Turns a yyyy-MM-dd date into a short letter-and-digit code and back, and asks a billing service
 * whether the program may keep running. dateEncryption shifts each digit up by one with wraparound
 * and writes every even position as a letter; dateDecryption undoes both steps with getAlpabeIndex
 * and getIntMinus and puts the dashes back. clearance posts the TIN and expects one reply line
 * with two semicolon-separated parts, the second a stop date. Depending on that date it warns,
 * refuses or exits the process.
 */
package ebm.sdc.rra2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

public class ABCD {

    /**
     * Since shifted digits lie in 0 to 9, dateEncryption only ever writes A to J from this table.
     */
    static char[] alpha = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Each character left after removing dashes must be a digit, or Integer.parseInt throws
     * NumberFormatException. With main's input, digits 2,0,1,9,0,1,1,9 shift to 3,1,2,0,1,2,2,0,
     * and alternating letter and digit gives D1C0B2C0.
     */
    public static String dateEncryption(String date) {
        System.out.println(date);
        char[] darray = date.replace("-", "").toCharArray();
        Integer[] added = new Integer[darray.length];
        String dateEncrypte = "";
        for (int i = 0; i < darray.length; i++) {
            added[i] = getIntAdd(Integer.parseInt("" + darray[i]));
        }
        for (int j = 0; j < added.length; j++) {
            if (j % 2 == 0) {//char
                dateEncrypte = dateEncrypte + alpha[added[j]];
            } else {//int
                dateEncrypte = dateEncrypte + added[j];
            }
        }

        return dateEncrypte;
    }

    /**
     * Any character outside A to Z gives -1, which dateDecryption passes on to getIntMinus and
     * writes out as -2.
     */
    public static int getAlpabeIndex(char date) {
        for (int j = 0; j < alpha.length; j++) {
            if (alpha[j] == date) {
                return j;
            }
        }
        return -1;
    }

    public static int getIntMinus(int date) {
        if (date == 0) {
            return 9;
        }
        return date - 1;
    }

    /**
     * Adds one modulo 10, so 9 becomes 0 and every result stays a single digit.
     */
    public static int getIntAdd(int date) {
        if (date == 9) {
            return 0;
        }
        return date + 1;
    }

    /**
     * Even indexes are letters and odd ones digits, each shifted back by one, with a dash after
     * index 3 and after index 5; D1C0B2C0 thus returns to main's input.
     */
    public static String dateDecryption(String date) {
        char[] encrypte = date.toCharArray();
        String dateDecrypte = "";
        for (int i = 0; i < encrypte.length; i++) {
            if (i % 2 == 0) {// char
                dateDecrypte = dateDecrypte + "" + getIntMinus(getAlpabeIndex(encrypte[i]));
            } else {//int
                dateDecrypte = dateDecrypte + "" + getIntMinus(Integer.parseInt("" + encrypte[i]));
            }

            if (i == 3 || i == 5) {
                dateDecrypte = dateDecrypte + "-";
            }

        }

        return dateDecrypte;
    }

    public static void main(String[] args) {
        String decry = ABCD.dateEncryption("2019-01-19");
        System.out.println(decry);
        System.out.println(ABCD.dateDecryption("D1C0B3D4"));
    }

    /**
     * Any exception while connecting or reading is only printed and leaves the reply null, which
     * takes the shutdown branch further down.
     */
    public static boolean clearance(String tin) {
        String responsesrver = null;
        String url = "http://billing.example/client/local/setValidPayment.php?TIN=" + tin;
        System.out.println(url);
        try {
            URL siteUrl = new URL(url);

            // Openone connection to URL
            HttpURLConnection conn2 = (HttpURLConnection) siteUrl.openConnection();

            // Set connection parameter to use POST method
            conn2.setRequestMethod("POST");

            conn2.setDoOutput(true);
            conn2.setDoInput(true);

            DataOutputStream out = new DataOutputStream(conn2.getOutputStream());

            System.out.println("START  " + new Date());
            out.writeBytes("");
            out.flush();
            out.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(conn2.getInputStream()));
            responsesrver = in.readLine();
            in.close();
            System.out.println("nayibonye:" + responsesrver);

        } catch (Exception ex) {
            System.out.println("Exception ex:" + ex);
        }

        // Once its semicolons become line breaks, an error reply no longer splits into two parts,
        // so the check below also ends the process.
        if (responsesrver != null && responsesrver.contains("Error")) {
            responsesrver = responsesrver.replaceAll(";", "\n");
            JOptionPane.showConfirmDialog(null, responsesrver, "CLOUD ERROR", JOptionPane.YES_NO_OPTION);
        }
        if (responsesrver != null) {
            String[] res = responsesrver.split(";");
            // Exactly one semicolon is required; any other reply exits, so res[1] exists below.
            if (res == null || res.length != 2) {
                JOptionPane.showConfirmDialog(null, responsesrver + " \n NO VALID RESPONSE FINANCE DATA RECEIVED \n SHUTING DOWN \n CALL TECHNICAL TEAM", "FINANCE", JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            
            System.out.println(res[1] + " res.length  " + res.length);
            String dateDarret = res[1];

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar today2 = Calendar.getInstance();
            today2.setTime( new Date());
            String now = sdf.format(today2.getTime());

            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate dateArret = LocalDate.parse(dateDarret, dtf);
            LocalDate dateToday = LocalDate.parse(now, dtf);
            // Positive while the stop date is ahead, so a stop date ten days away gives 10;
            // LocalDate.parse throws if the second part is not in yyyy-MM-dd form.
            long remainingDays = ChronoUnit.DAYS.between(dateToday, dateArret);
            System.out.println("dateDarret " + dateDarret);
            boolean arrete = true;

            // yyyy-MM-dd strings order like dates, so a negative comparison means the stop date
            // has passed; on the stop date itself access stays open with a 0-day warning.
            if (dateDarret == null || dateDarret.compareTo(now) < 0) {
                arrete = false;
                JOptionPane.showMessageDialog(null, " PLEASE CONTACT FINANCE \n TO PAY DUE INVOICE(S)", " www.billing.example ", JOptionPane.WARNING_MESSAGE);
            }else {
                if (remainingDays <= 30) {
                    JOptionPane.showMessageDialog(null, " PLEASE CONTACT FINANCE \n  THIS SERVICE WILL NOT BE AVAILABLE IN " + remainingDays + " Days.", " Warring", JOptionPane.WARNING_MESSAGE);
                }
            }

            return arrete;

        } else {
            JOptionPane.showConfirmDialog(null, " NO RESPONSE FOR FINANCE DATA \n SHUTING DOWN \n CALL TECHNICAL TEAM", "FINANCE", JOptionPane.YES_NO_OPTION);
            System.exit(0);
            return false;
        }
    }
}
