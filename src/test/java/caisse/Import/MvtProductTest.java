package caisse.Import;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.sql.Statement;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.TestDb;

/** The stock history of one product, rebuilt backwards from today's stock. */
public class MvtProductTest {

    /** Invoices of a product that had no entry or delivery since the start time are in its stock history. */
    @Test
    public void historyShowsInvoicesWhenNothingElseMoved() throws Exception {
        String db = TestDb.create("Mvt");
        try (Statement s = TestDb.connect(db).createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT) values (1,'SUGAR','P1',0,800)");
            s.execute("insert into APP.INVOICE (NUM_CLIENT,DATE,HEURE) values ('C1','2024-01-02','2024-01-02 10:00:00'), ('C1','2024-01-03','2024-01-03 10:00:00')");
            s.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,BON_LIVRAISON) values (1,'P1','L1',2,1000,800,'BL1'), (2,'P1','L1',3,1000,800,'BL1')");
        }
        MvtProduct mvt = open(db);
        mvt.draw(1);
        mvt.voirMvtStock(5);
        assertEquals("FG2", mvt.jTableMvt.getValueAt(1, 1));
        assertEquals("8", mvt.jTableMvt.getValueAt(1, 5));
    }
    /** Deliveries before and after an invoice are undone newest first, each at its own place in the history, down to the oldest. */
    @Test
    public void deliveriesTakeTheirPlaceInTheHistoryByTime() throws Exception {
        String db = TestDb.create("MvtLiv");
        try (Statement s = TestDb.connect(db).createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT) values (1,'SUGAR','P1',0,800)");
            s.execute("insert into APP.INVOICE (NUM_CLIENT,DATE,HEURE) values ('C1','2024-01-02','2024-01-02 10:00:00')");
            s.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,BON_LIVRAISON) values (1,'P1','L1',2,1000,800,'BL1')");
            s.execute("insert into APP.LIV_INVOICE (NUM_CLIENT,DATE,HEURE) values ('C1','2024-01-01','2024-01-01 10:00:00'), ('C1','2024-01-03','2024-01-03 10:00:00')");
            s.execute("insert into APP.LIV_LIST (LIV_ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT) values (1,'P1','L1',1,1000,800), (2,'P1','L1',3,1000,800)");
        }
        MvtProduct mvt = open(db);
        mvt.draw(1);
        mvt.voirMvtStock(10);
        assertEquals("L2", mvt.jTableMvt.getValueAt(1, 1));
        assertEquals("13", mvt.jTableMvt.getValueAt(1, 5));
        assertEquals("FG1", mvt.jTableMvt.getValueAt(2, 1));
        assertEquals("L1", mvt.jTableMvt.getValueAt(3, 1));
    }
    /** Once the panel has loaded in the background, its entry label shows the quantity counted in. */
    @Test
    public void invoiceLabelShowsTheLoadedTotal() throws Exception {
        String db = TestDb.create("MvtLabel");
        try (Statement s = TestDb.connect(db).createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT) values (1,'SUGAR','P1',0,800)");
            s.execute("insert into APP.SCAN_STOCK (DATE,EMPLOYE,BON_LIVRAISON,HEURE) values ('2024-01-02','ADMIN','SC1','2024-01-02 10:00:00')");
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON) values (1,1,'L1',7,7,'SC1')");
        }
        MvtProduct mvt = open(db);
        String[] text = new String[1];
        for (int i = 0; i < 50 && !"Entrée  QTE : 7".equals(text[0]); i++) {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> text[0] = label(mvt, "Entrée"));
        }
        assertEquals("Entrée  QTE : 7", text[0]);
    }

    /** A database that can't be reached is reported, and the panel stays empty instead of failing. */
    @Test
    public void anUnreachableDatabaseLeavesThePanelEmpty() {
        assertEquals(0, open("NoSuchMvtDb").getComponentCount());
    }

    /** Opens the panel of product P1 as its caller does, the user giving 2024-01-01 as the start time. */
    private static MvtProduct open(String db) {
        Thread user = Dialogs.each(d -> {
            JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
            pane.setInputValue("2024-01-01 00:00:00");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        try {
            return new MvtProduct("localhost", 1, "SUGAR", "P1", db);
        } finally {
            user.interrupt();
        }
    }

    private static String label(Container c, String start) {
        for (Component k : c.getComponents()) {
            String t = k instanceof JLabel && ((JLabel) k).getText().startsWith(start) ? ((JLabel) k).getText()
                    : k instanceof Container ? label((Container) k, start) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
