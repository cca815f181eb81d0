/*
 * Pairs a double array with a list of Lot records, keeping the references passed to the
 * constructor.
 */
package caisse.Hotel;

import caisse.Import.Lot;

import java.util.LinkedList;

public class PrintVar{
    double[] totaux2;
    LinkedList<Lot> getRapport;
    public PrintVar(double[] totaux2, LinkedList<Lot> getRapport) {
        this.totaux2 = totaux2;
        this.getRapport = getRapport;
    }

}
