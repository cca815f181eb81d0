/*
 * Parses a scanned label of the form id+lot+expiry and accepts it only when the expiry is a valid
 * ddmmyy value later than the document's. expAcceptable checks day 1–31, month 1–12 and year 1–49,
 * then compares the value as a yymmdd integer with dateDoc. Each rejected case shows a Swing error
 * dialog. getCodeBarEtiquette fills this instance and returns it on success, or null otherwise.
 */
package cmd.handheld;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class CodeBarEtiquette {

    int id_product;
    String lot;
    String exp;

    CodeBarEtiquette() {
    }

    @Override
    public String toString() {
        return  id_product+" "+lot + " " + exp ;
    }

    /**
     * dateDoc must already be a yymmdd integer. For example, scanne 150326 gives j=15, m=3, A=26
     * and compares as 260315, so it passes only when dateDoc is below 260315; an equal value is
     * rejected.
     */
    boolean expAcceptable(String scanne, int dateDoc) {
        try {
            // Parsing the whole string first sends any non-digit input to the FORMAT DATE dialog.
            Integer in_int = new Integer(scanne);
            int in = in_int;

            in_int = new Integer(scanne.substring(0, 2));
            int j = in_int;
            if (j < 32 && j > 0) {
                in_int = new Integer(scanne.substring(2, 4));
                int m = in_int;
                if (m < 13 && m > 0) {
                    in_int = new Integer(scanne.substring(4));
                    int A = in_int;
                    if (A < 50 && A > 0) {
                        // ddmmyy -> yymmdd so that dates compare as numbers
                        String createString = scanne.substring(4) + scanne.substring(2, 4) + (scanne.substring(0, 2));
                        int equi = new Integer(createString);
                        System.out.println(dateDoc + ">" + equi);
                        if (dateDoc < equi) {
                            return true;
                        } else {
                            JOptionPane.showMessageDialog(null, " PRODUIT PERIMÉ " + scanne, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, " FORMAT ANNÉE  A<50 && A>0  :" + A, " ERREUR ", JOptionPane.PLAIN_MESSAGE);

                    }
                } else {
                    JOptionPane.showMessageDialog(null, " FORMAT MOIS m<13 && m>0 :" + m, " ERREUR ", JOptionPane.PLAIN_MESSAGE);

                }
            } else {
                JOptionPane.showMessageDialog(null, " FORMAT JOUR j<30&& j>0 :" + j, " ERREUR ", JOptionPane.PLAIN_MESSAGE);

            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, " FORMAT DATE" + scanne, " ERREUR ", JOptionPane.PLAIN_MESSAGE);

        }
        return false;
    }

    /**
     * Spaces are removed before splitting on '+', so "12 + L5 + 150326" reads as id 12, lot L5 and
     * expiry 150326. A non-numeric id or fewer than three parts throws, is caught, and returns
     * null. On success this same instance is changed and returned.
     */
    CodeBarEtiquette getCodeBarEtiquette(String scanne, int dateDoc) {
        CodeBarEtiquette res = null;
        System.out.println(scanne);
        scanne = scanne.replaceAll(" ", "");
        try {
            StringTokenizer st1 = new StringTokenizer(scanne);
            String idp = st1.nextToken("+");
            String lotnumber = st1.nextToken("+");
            String expy = st1.nextToken("+");
            int id=Integer.parseInt(idp);
            System.out.println(idp);

            System.out.println(lotnumber);

            // An expiry of any length other than six returns null with no dialog, whereas bad
            // digits inside six characters raise one.
            if (expy.length() != 6) {
                return res;
            }
            if (expAcceptable(expy, dateDoc)) {

                System.out.println("OK");
                this.exp = expy;
                this.lot = lotnumber;
               this.id_product=id;
                return this;
            }

        } catch (Throwable e) {
            System.err.println(e);
            return null;
        }
        return res;
    }

}
