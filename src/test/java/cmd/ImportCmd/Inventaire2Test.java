/*
 * Checks that Inventaire2 shows the stock as it stood at a past date, worked back from the live
 * lot quantities. The date 2026-01-10 is typed into the constructor's dialog by the timer from
 * PurchasingJobsTest.answer. That timer is stopped in finally so it never outlives the
 * construction.
 */
package cmd.ImportCmd;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Test;

import testsupport.TestDb;

/** The stock of each product as it stood at a date asked for. */
public class Inventaire2Test {

    @Test(timeout = 60000)
    public void movesAfterTheDateAreTakenBackFromTheLiveStock() throws Exception {
        String db = TestDb.create("Inv2");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,PRIX_REVIENT,STATUS) values (1,'SUGAR','SUG01',100,'OK')");
            // The two delivery notes fall on either side of the asked date, one on 5 January and
            // one on 15 January.
            s.execute("insert into APP.BON_LIVRAISON (NUM_CLIENT,BON_LIVRAISON,HEURE) values ('F1','BLA01','2026-01-05 09:00:00'),('F1','BLA02','2026-01-15 09:00:00')");
            // 20 delivered before the date, 10 after it, then 4 sold after it: 26 live now
            s.execute("insert into APP.LOT (ID_PRODUCT,CODE_LOT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT) values "
                    + "(1,'SUG01','L1',20,16,'BLA01',100),(1,'SUG01','L2',10,10,'BLA02',100)");
            // The sale is on 16 January, after the date, so it has to be added back.
            s.execute("insert into APP.INVOICE (NUM_CLIENT,HEURE) values ('CASH','2026-01-16 11:00:00')");
            s.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,BON_LIVRAISON) values (1,'SUG01','L1',4,'BLA01')");
        }
        Timer t = PurchasingJobsTest.answer("2026-01-10 00:00:00");
        Inventaire2 inv;
        try {
            inv = new Inventaire2("localhost", db);
        } finally {
            t.stop();
        }
        try {
            JTable table = PurchaseStockTest.find(inv.getContentPane(), JTable.class, null);
            assertEquals("SUG01", table.getValueAt(1, 0));
            // The live stock in column 4 is 16 + 10 = 26. Column 2, the stock at the date, works
            // out to 26 - 10 delivered later + 4 sold later = 20.
            assertEquals("26", table.getValueAt(1, 4));
            assertEquals("20", table.getValueAt(1, 2));
        } finally {
            // Disposed in finally so the window does not stay open for later tests.
            inv.dispose();
        }
    }
}
