/*
 * Drives the stock count window for one product on the Swing event thread, with a helper thread
 * answering its dialogs. The first test saves a count and reads the totals of the movement
 * documents it writes. The second tries an update with a negative quantity and checks that the lot
 * in memory is left as it was.
 */
package cmd.saisie_inventaire;

import static org.junit.Assert.assertEquals;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.PurchaseStockTest;
import globalaccount.Account;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import testsupport.Dialogs;

/** The stock count window of one product. */
public class Inventaire_InterfaceTest {

    @Test(timeout = 60000)
    public void saveTotalsTheValueThatGoesOutAndComesIn() throws Exception {
        Cashier cashier = PurchaseStockTest.cashier();
        try (Statement s = cashier.db.conn.createStatement()) {
            // Three SUG01 lots in PRINCIPAL at a cost of 100, holding 10, 10 and 5 live, which
            // match the int1 values set below.
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,CODE_LOT,DEPOT) values "
                    + "(1,1,'L1','2030-01-01',20,10,'BL1',100,'SUG01','PRINCIPAL'),(1,1,'L2','2030-01-01',20,10,'BL1',100,'SUG01','PRINCIPAL'),"
                    + "(1,1,'L3','2030-01-01',20,5,'BL1',100,'SUG01','PRINCIPAL')");
        }
        LinkedList<Lot> live = new LinkedList<>();
        // Each pair is {int1, counted qtyLive}: L1 drops from 10 to 7, L2 rises from 10 to 14, and
        // L3 stays at 5.
        double[][] counts = {{10, 7}, {10, 14}, {5, 5}};
        for (int i = 0; i < counts.length; i++) {
            Lot l = new Lot(1, "SUGAR", "SUG01", "L" + (i + 1), "2030-01-01", 1, 20, counts[i][1], "BL1", 100, 0);
            l.int1 = counts[i][0];
            live.add(l);
        }
        Product p = new Product(1, "SUG01", "SUGAR", 100, 100, 0, "", 0, "", "", "", 0);
        Account admin = new Account("U", "ADMIN", "", "", "", "PRINCIPAL", "EN", 0, 1, "");
        Inventaire_Interface[] window = new Inventaire_Interface[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new Inventaire_Interface(live, cashier, p, admin, "PRINCIPAL"));
        // The reason field is filled before saving, and every input dialog is answered with the
        // same reason.
        window[0].raison.setText("COUNT");
        Thread user = Dialogs.each(d -> {
            JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
            if (pane.getWantsInput()) {
                pane.setInputValue("COUNT");
            }
            pane.setValue(JOptionPane.OK_OPTION);
        });
        try {
            // Saving is expected to write a movement out for the loss, 3 × 100 = 300, and a
            // movement in for the gain, 4 × 100 = 400. L3 adds to neither.
            SwingUtilities.invokeAndWait(() -> window[0].saveButton.doClick());
        } finally {
            user.interrupt();
        }
        try (Statement s = cashier.db.conn.createStatement()) {
            ResultSet out = s.executeQuery("select TOTAL from APP.BON_MVT_SORTIE");
            out.next();
            assertEquals(300, out.getDouble(1), 0.001);
            ResultSet in = s.executeQuery("select TOTAL from APP.BON_MVT_IN");
            in.next();
            assertEquals(400, in.getDouble(1), 0.001);
        }
    }

    @Test(timeout = 60000)
    public void updateRefusesANegativeCount() throws Exception {
        Cashier cashier = PurchaseStockTest.cashier();
        LinkedList<Lot> live = new LinkedList<>();
        live.add(new Lot(1, "SUGAR", "SUG01", "L1", "2030-01-01", 1, 20, 10, "BL1", 100, 0));
        Product p = new Product(1, "SUG01", "SUGAR", 100, 100, 0, "", 0, "", "", "", 0);
        Account admin = new Account("U", "ADMIN", "", "", "", "PRINCIPAL", "EN", 0, 1, "");
        Inventaire_Interface[] window = new Inventaire_Interface[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new Inventaire_Interface(live, cashier, p, admin, "PRINCIPAL"));
        // Closes whatever warning the refused update shows.
        Thread user = Dialogs.closer();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // A row is selected and the lot, expiry and quantity are filled in, as a user
                // would do before pressing update.
                window[0].produit.setRowSelectionInterval(0, 0);
                window[0].lot.setText("L1");
                window[0].date_exp.setText("2030-01-01");
                window[0].qte.setText("-5");
                window[0].updateButton.doClick();
            });
        } finally {
            user.interrupt();
        }
        // The lot must still hold its 10 units.
        assertEquals(10, live.get(0).qtyLive, 0.001);
    }
}
