/*
 * Checks the article report window against hand-built database rows. Each of the first two tests
 * fills a fresh test database over plain JDBC and closes that connection. It then opens the window
 * for article SUG01 and reads its labels, its quantity fields and the movement table from mvt().
 * The third test drives the connection failure path instead, answering the error dialog from a
 * Swing timer. Every window is disposed in a finally block.
 */
package cmd.ImportCmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Test;

import testsupport.TestDb;

/** The history of one article: its documents, its stock per depot and the running balance. */
public class RapportArticleTest {

    @Test
    public void articleTotalsStockByDepotAndBalance() throws Exception {
        String db = TestDb.create("Rapport");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            // Two depots, so that stock in PRINCIPAL and stock in PERIME can be told apart as
            // qteStock and qtePerime.
            s.execute("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT) values ('PRINCIPAL','MAIN'),('PERIME','EXPIRED')");
            s.execute("insert into APP.BON_LIVRAISON (NUM_CLIENT,BON_LIVRAISON,HEURE) values ('F1','BLA01','2026-01-05 09:00:00')");
            s.execute("insert into APP.BON_VIREMENT (ORIGINE,DESTINATION,BON_LIVRAISON,HEURE) values ('PRINCIPAL','PERIME','VIR1','2026-01-05 10:00:00')");
            // Lot SUG01 L1 starts at 40 on delivery BLA01 and has 25 left in PRINCIPAL, and a
            // second L1 row of 5 sits in PERIME on transfer VIR1. The SAL01 row shares the
            // delivery, so the report must keep to the lots of its own article.
            s.execute("insert into APP.LOT (ID_PRODUCT,CODE_LOT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON,DEPOT) values "
                    + "(1,'SUG01','L1',40,25,'BLA01','PRINCIPAL'),(1,'SUG01','L1',5,5,'VIR1','PERIME'),(2,'SAL01','L2',7,7,'BLA01','PRINCIPAL')");
            s.execute("insert into APP.INVOICE (NUM_CLIENT,HEURE) values ('CASH','2026-01-05 11:00:00')");
            // Invoice 1 sells 10 of SUG01 and 3 of SAL01; only the 10 may reach faLR.
            s.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE) values (1,'SUG01','L1',10),(1,'SAL01','L2',3)");
            s.execute("insert into APP.BON_CMD (FRSS) values ('F1')");
            // Order lines for both products: qteCmd must be 12, the quantity for product 1, not 12
            // + 4 = 16.
            s.execute("insert into APP.CMD (ID_BON_CMD,ID_PRODUCT,QUANTITE) values (1,1,12),(1,2,4)");
        }
        // The window loads everything in its constructor, so the fields below can be read straight
        // away.
        Rapport_Article r = new Rapport_Article("localhost", db, "SUG01", 1);
        try {
            assertEquals("40", r.livLR.getText());
            assertEquals("10", r.faLR.getText());
            assertEquals("5", r.virLR.getText());
            assertEquals(12, r.qteCmd);
            assertEquals(25, r.qteStock);
            assertEquals(5, r.qtePerime);
            // Expected rows are the delivery at +40 and then the invoice at -10, with column 5
            // giving the balance 40 - 10 = 30. The transfer into PERIME gives no row of its own.
            JTable mvt = r.mvt();
            assertEquals(2, mvt.getRowCount());
            assertEquals("+40", mvt.getValueAt(0, 4));
            assertEquals("-10", mvt.getValueAt(1, 4));
            assertEquals("30", mvt.getValueAt(1, 5));
        } finally {
            r.dispose();
        }
    }

    @Test
    public void movesAfterTheLastDeliveryStayInTheBalance() throws Exception {
        String db = TestDb.create("RapportLate");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            s.execute("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT) values ('PRINCIPAL','MAIN')");
            s.execute("insert into APP.BON_LIVRAISON (NUM_CLIENT,BON_LIVRAISON,HEURE) values ('F1','BLA01','2026-01-05 09:00:00')");
            // Two movements in: MVI01 carries a new SUG01 lot, while MVI02 carries only SAL01,
            // which must not count.
            s.execute("insert into APP.BON_MVT_IN (FRSS,BON_LIVRAISON,HEURE) values ('F1','MVI01','2026-01-06 09:00:00'),('F1','MVI02','2026-01-06 10:00:00')");
            s.execute("insert into APP.LOT (ID_PRODUCT,CODE_LOT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON,DEPOT) values "
                    + "(1,'SUG01','L1',40,30,'BLA01','PRINCIPAL'),(1,'SUG01','L3',3,3,'MVI01','PRINCIPAL'),(2,'SAL01','L2',7,7,'MVI02','PRINCIPAL')");
            s.execute("insert into APP.INVOICE (NUM_CLIENT,HEURE) values ('CASH','2026-01-07 11:00:00')");
            s.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE) values (1,'SUG01','L1',10)");
        }
        Rapport_Article r = new Rapport_Article("localhost", db, "SUG01", 1);
        try {
            // Only lot L3, with 3 units, belongs to SUG01 on a movement in.
            assertEquals("3", r.mveLR.getText());
            JTable mvt = r.mvt();
            // Rows in time order are the delivery at +40, the movement in at +3 and the invoice at
            // -10, so the last balance is 40 + 3 - 10 = 33.
            assertEquals(3, mvt.getRowCount());
            assertEquals("+3", mvt.getValueAt(1, 4));
            assertEquals("-10", mvt.getValueAt(2, 4));
            assertEquals("33", mvt.getValueAt(2, 5));
        } finally {
            r.dispose();
        }
    }

    @Test(timeout = 60000)
    public void aFailedConnectionIsToldToTheUser() throws Exception {
        TestDb.create("RapportServer");
        StringBuilder told = new StringBuilder();
        // Fires every 300 ms on the event thread while the constructor waits on its modal error
        // dialog. It records the dialog's message and presses OK so the constructor can return.
        Timer t = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? PurchaseStockTest.find(w, JOptionPane.class, null) : null;
                if (pane != null) {
                    told.append(pane.getMessage());
                    PurchaseStockTest.find(w, JButton.class, "OK").doClick();
                }
            }
        });
        t.start();
        Rapport_Article r;
        try {
            // This database name was never created, so the connection must fail.
            r = new Rapport_Article("localhost", "nosuchdb", "SUG01", 1);
        } finally {
            // Stopped in finally so the timer cannot go on clicking the dialogs of later tests.
            t.stop();
        }
        r.dispose();
        assertTrue(told.toString(), told.toString().contains("CONNECTION FAIL"));
    }
}
