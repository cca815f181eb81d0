package caisse.mobile;

import caisse.Import.Depot;
import caisse.Import.Main;

import java.util.LinkedList;

import javax.swing.JTextArea;

/**
 * State shared by the mobile order server, its worker threads and the sales screens: the log
 * area, the sales window serving the orders, whether orders are billed at once, and the printer
 * of each warehouse.
 */
public class Mobile {

    public static boolean IS_BILLING_INVOICE = false;
    public static Main main;
    public static LinkedList<Depot> printers = new LinkedList<>();
    public static JTextArea textArea = new JTextArea();

    /**
     * The printer named for the warehouse (the INFO of the depot with that code), or "" when the
     * warehouse has none.
     */
    public static String getPrinterName2(String warehouse) {
        // The first depot whose CODE_DEPOT equals the warehouse wins, so a duplicate code resolves
        // to the entry added to the list earlier.
        for (Depot d : printers) {
            if (d.CODE_DEPOT.equals(warehouse)) {
                return d.INFO;
            }
        }
        // No match gives an empty string, never null.
        return "";
    }
}
