/*
 * Parses a scanned label of the form id+lot+expiry into this object, after the expiry date has
 * been validated against a document date. Each failure shows an error dialog and yields false or
 * null.
 */
package cmd.Mobile;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class CodeBarEtiquette {

  int id_product;
  String lot;
  String exp;
  CodeBarEtiquette() {

  }

  public String toString() {

    return id_product + " " + lot + " " + exp;
  }

  // date is expected as ddmmyy; dateDoc as yymmdd
  boolean expAcceptable(String date, int dateDoc) {


    try {


      Integer in_int = new Integer(date);
      int nombre = in_int.intValue();
      in_int = new Integer(date.substring(0, 2));
      int j = in_int.intValue();

      if (j >= 32 || j <= 0) {
        JOptionPane.showMessageDialog(null, " FORMAT JOUR j<30&& j>0 :" +
                                      j, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
        return false;
      }
      in_int = new Integer(date.substring(2, 4));
      int m = in_int.intValue();

      if (m >= 13 || m <= 0) {
        JOptionPane.showMessageDialog(null, " FORMAT MOIS m<13 && m>0 :" +
                                      m, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
        return false;
      }

      in_int = new Integer(date.substring(4));

      int A = in_int.intValue();
      if (A >= 50 || A <= 0) {
        JOptionPane.showMessageDialog(null,
                                      " FORMAT ANNÉE  A<50 && A>0  :" + A,
                                      " ERREUR ", JOptionPane.PLAIN_MESSAGE);
        return false;
      }


      // Reorders ddmmyy to yymmdd so the two dates compare as integers. For example, "150627"
      // becomes 270615, which beats a dateDoc of 250101. An equal date counts as expired because
      // the test is strict.
      String createString = date.substring(4) + date.substring(2, 4) +
          date.substring(0, 2);
      int equi = new Integer(createString).intValue();
      System.out.println(dateDoc + ">" + equi);
      if (dateDoc < equi) {
        return true;
      }
      else {
        JOptionPane.showMessageDialog(null,
                                      " PRODUIT PERIMÉ " + date,
                                      " ERREUR ", JOptionPane.PLAIN_MESSAGE);
        return false;
      }

    }
    catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(null,
                                    " FORMAT DATE" + date,
                                    " ERREUR ", JOptionPane.PLAIN_MESSAGE);
      return false;
    }

  }

  // scanned label format: idProduct+lot+expiry
  CodeBarEtiquette getCodeBarEtiquette(String scanne, int dateDoc) {

    CodeBarEtiquette res = null;
    System.out.println(scanne);
    // Removing spaces lets "12 + L01 + 150627" parse like "12+L01+150627". Tokens after the third
    // are ignored.
    scanne = scanne.replaceAll(" ", "");

    try {
      StringTokenizer st1 = new StringTokenizer(scanne);
      String idp = st1.nextToken("+");
      String lotnumber = st1.nextToken("+");
      String expy = st1.nextToken("+");
      int id = Integer.parseInt(idp);

      System.out.println(idp);
      System.out.println(lotnumber);

      // The length check also ensures that the substring calls in expAcceptable stay within the
      // string.
      if (expy.length() != 6)
        return res;
      if (!expAcceptable(expy, dateDoc))
        return res;
      System.out.println("OK");
      this.exp = expy;
      this.lot = lotnumber;
      this.id_product = id;
      return this;

    }
    catch (Throwable e) {
      System.err.println(e);
    }
    return res;
  }
}
