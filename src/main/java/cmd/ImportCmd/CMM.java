/*
 * Derives sales and stock-out figures from lists of Lot entries. jourRupture replays a balance
 * backwards and sums day gaps wherever it reaches zero; qteVendues sums matching quantities;
 * timeDateString and DaysIn turn yyyy-MM-dd text into whole days.
 */
package cmd.ImportCmd;

import java.util.Date;
import java.util.LinkedList;

public class CMM {
 
    int qteVendue = 0;
    int jourVente = 0;
    int jourRupture = 0;
    /**
     * Initialized while the three fields above are still 0, so it starts at 0; the zero check
     * avoids dividing by zero.
     */
    int CMM = (jourVente - jourRupture) == 0 ? 0 : qteVendue / (jourVente - jourRupture);
    int stockActuelle ;


    static int jourRupture(int solde, LinkedList<Lot> RES) {
        int jourRupture = 0;
        // Walks from the last entry down to index 0.
        for (int i = RES.size()-1; i >= 0; i--) {
            Lot in = RES.get(i);
            // Going backwards, entries whose u17 contains "-" add u5 and all others subtract it.
            if (in.u17.contains("-")) { solde += Integer.parseInt(in.u5); }
            else { solde -= Integer.parseInt(in.u5); }            
            if (solde == 0) {
                if (i > 0 && RES.get(i - 1) != null ) { 
                Lot previous = RES.get(i - 1) ;
                // Adds the absolute day gap to the earlier entry; a zero balance at index 0 adds
                // nothing.
                jourRupture += Math.abs(DaysIn(timeDateString(previous.u11)) - DaysIn(timeDateString(in.u11)));}
            }
        }
        return jourRupture;
    }


    static int qteVendues( LinkedList<Lot> ventes) {
        int qteVendues = 0;
        for (int i = ventes.size()-1; i >= 0; i--) {
            Lot out = ventes.get(i);
            if (out != null &&  out.u17.contains("-")) {
                if (out.u1.substring(0, 1).equals("L") || out.u1.substring(0, 2).equals("FG")) {
                    qteVendues += Integer.parseInt(out.u5);
                }
            }
        }
        return qteVendues;
    }

    static int DaysIn(long time) {
        return (int) (time / 1000 / 60 / 60 / 24);
    }

    // Expects a date in the form yyyy-MM-dd
    static long timeDateString(String date) {

        int dd = Integer.parseInt(date.substring(8, 10));
        int mm = Integer.parseInt(date.substring(5, 7));
        int yy = Integer.parseInt(date.substring(0, 4));
        // Takes year minus 1900 and a zero-based month, as Date expects, giving local midnight.
        Date d = new Date(yy - 1900, mm - 1, dd);
        return d.getTime();

    }
}
