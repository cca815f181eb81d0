/*
 * Forwards a sale receipt's values unchanged to RRA_PRINT2, which builds and prints the receipt
 * itself.
 */
package caisse.Import;

import caisse.rra.RRA_PRINT2;
import java.awt.Image;
import java.util.LinkedList;

/**
 * Prints a sale receipt for a billing counter; the receipt is the one of RRA_PRINT2, printed on
 * the default printer.
 */
public class Print_NS_CANVAS {

    public Print_NS_CANVAS(String company, String address, String city, String tin, String clientTin, double total,
            double totA, double totB, double totC, double taxes, double taxes2, double cash, String sdcId, String sdcTime,
            String signature, String internalData, int id, String mrc, LinkedList<Product> products, String rtype,
            String ttype, String version, int neg, LinkedList<String> infoClient, String mrcTime, String counters,
            String employe, Image logo, int idRef, String printer, double money, double change, String payType) {
        // The receipt number id is passed three times: as the int id, as its text "" + id, and
        // again after the false flag. The trailing zeros and null fill RRA_PRINT2's remaining
        // parameters with fixed values.
        new RRA_PRINT2(company, address, city, tin, clientTin, total, totA, totB, totC, taxes, taxes2, cash, sdcId,
                sdcTime, signature, internalData, id, mrc, products, rtype, ttype, version, neg, infoClient, mrcTime,
                counters, employe, logo, idRef, "" + id, false, id, money, change, payType, 0, 0, 0, 0, 0, null);
    }
}
