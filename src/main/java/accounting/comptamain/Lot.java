/*
 * Holds one report row. The three-text constructor fills u0 to u2, which toString prints; the
 * other fills u0, u1, d1 and u3, and toString2 prints all five, showing null for any cell left
 * unset.
 */
package accounting.comptamain;

/**
 * One report row: up to four text cells and an amount.
 */
public class Lot {

    public String u0, u1, u2, u3;
    public double d1;

    public Lot(String u0, String u1, String u2) {
        this.u0 = u0;
        this.u1 = u1;
        this.u2 = u2;
    }

    public Lot(String u0, String u1, double d1, String u3) {
        this.u0 = u0;
        this.u1 = u1;
        this.d1 = d1;
        this.u3 = u3;
    }

    public String toString2() {
        return u0 + " ; " + u1 + " ; " + u2 + " ; " + u3 + " ; " + d1;
    }

    @Override
    public String toString() {
        return u0 + "  " + u1 + "  " + u2;
    }
}
