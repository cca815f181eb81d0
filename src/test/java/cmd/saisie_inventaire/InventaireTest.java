/*
 * Builds Inventaire's dated stock report for one product with a live lot of 10 and a used-up lot
 * that started at 5, both on a 2020 delivery. A background thread answers the dialogs the
 * constructor raises. The test then reads the report table to check that the used-up lot is still
 * counted.
 */
package cmd.saisie_inventaire;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.TestDb;

/** The stock report of Inventaire at a date. */
public class InventaireTest {

    @Test(timeout = 60000)
    public void forwardBalanceCountsTheLotsAlreadyUsedUp() throws Exception {
        String db = TestDb.create("Inv");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,STATUS) values (1,'SUGAR','SUG01',0,100,'OK')");
            s.execute("insert into APP.BON_LIVRAISON (BON_LIVRAISON,HEURE) values ('BL1','2020-01-01 08:00:00')");
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON) values (1,'L1',10,10,'BL1')");
            s.execute("insert into APP.USED_LOT (ID_PRODUCT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON) values (1,'L0',5,0,'BL1')");
        }
        // Each dialog is answered in turn. A prompt without a choice list gets the date
        // 2021-01-01, one with a choice list gets DEBUT FIN, and then OK is set.
        Thread user = Dialogs.each(d -> {
            JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
            pane.setInputValue(pane.getSelectionValues() == null ? "2021-01-01 00:00:00" : "DEBUT FIN");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        Inventaire report;
        try {
            // The constructor waits on these dialogs, so the answering thread must already run. It
            // is interrupted in finally whether or not construction succeeds.
            report = new Inventaire("localhost", db);
        } finally {
            user.interrupt();
        }
        JTable table = (JTable) ((JScrollPane) report.getContentPane().getComponent(0)).getViewport().getView();
        // Columns 1 and 5 both read 15: the used lot's start of 5 plus the live lot's 10.
        assertEquals("15", table.getValueAt(0, 1));
        assertEquals("15", table.getValueAt(0, 5));
        report.dispose();
    }
}
