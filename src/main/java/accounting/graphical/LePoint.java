/*
 * One chart point: an amount that sets its height and absc, its text label.
 */
package accounting.graphical;

public class LePoint {

    public LePoint(double amount, String absc) {
        this.amount = amount;
        this.absc = absc;
    }
    public double amount;
    public String absc;

}
