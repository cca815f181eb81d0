package caisse.Import;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import globalaccount.Account;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.TestDb;

/** The invoice windows: their menu actions act on the invoice of the selected row. */
public class ShowJTableTest {

    /** In the window of one invoice's lines, EXPORT SELECTED INVOICE on a line marks that invoice exported. */
    @Test
    public void oneInvoiceWindowExportsItsInvoice() throws Exception {
        String name = TestDb.create("Show");
        DbHandler db = new DbHandler("localhost", name, "RWF");
        db.stat.execute("insert into APP.INVOICE (NUM_CLIENT,MODE) values ('C1','LIVRAISON')");
        Invoice inv = new Invoice();
        inv.ID_INVOICE = 1;
        inv.MODE = "LIVRAISON";
        JTable lines = new JTable(new String[][]{{"CODE"}, {"P1"}}, new String[]{"CODE"});
        showJTable window = new showJTable(lines, "LINES", new LinkedList<>(), inv, db, "", null, "localhost");
        SwingUtilities.invokeAndWait(() -> {
            lines.setRowSelectionInterval(1, 1);
            window.exporter.doClick();
        });
        window.dispose();
        ResultSet rs = db.stat.executeQuery("select EXPORT from APP.INVOICE where ID_INVOICE=1");
        rs.next();
        assertEquals("liv_", rs.getString(1));
    }

    /** In the invoice list, EXPORT SELECTED INVOICE on the row that shows an invoice marks that invoice exported. */
    @Test
    public void invoiceListExportsTheSelectedInvoice() throws Exception {
        String name = TestDb.create("List");
        DbHandler db = new DbHandler("localhost", name, "RWF");
        db.stat.execute("insert into APP.INVOICE (NUM_CLIENT,MODE,HEURE) values ('C1','FACTURE','2024-01-02 10:00:00'), ('C2','FACTURE','2024-01-03 10:00:00')");
        showJTable window = openList(db);
        JTable list = window.jtableData;
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < list.getRowCount(); r++) {
                if ("2".equals(list.getValueAt(r, 0))) {
                    list.setRowSelectionInterval(r, r);
                }
            }
            window.exporter.doClick();
        });
        window.dispose();
        ResultSet rs = db.stat.executeQuery("select ID_INVOICE from APP.INVOICE where EXPORT is not null");
        rs.next();
        assertEquals(2, rs.getInt(1));
    }

    /** In the invoice list, EDIT INVOICE opens the selected invoice's edit pane for a cashier. */
    @Test
    public void editInTheInvoiceListOpensTheInvoice() throws Exception {
        String name = TestDb.create("EditList");
        DbHandler db = new DbHandler("localhost", name, "RWF");
        db.stat.execute("insert into APP.INVOICE (NUM_CLIENT,MODE,HEURE,TOTAL,CASH,PROFIT_CENTER) values ('C1','FACTURE','2024-01-02 10:00:00',2000,2000,'SHOP')");
        showJTable window = openList(db);
        JTable list = window.jtableData;
        Account before = Main.umukozimushya;
        Main.umukozimushya = new Account("CASHIER", "CASHIER", "", "", "", "ALL", "FR", 22, 2, "");
        Main.umukozimushya.setAuthorisation("CAISSE");
        Object[] shown = new Object[1];
        Thread user = Dialogs.each(d -> {
            shown[0] = ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
            d.dispose();
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                list.setRowSelectionInterval(1, 1);
                window.edit.doClick();
            });
        } finally {
            user.interrupt();
            Main.umukozimushya = before;
            window.dispose();
        }
        assertEquals(showJTable.EditTransaction.class, shown[0].getClass());
    }

    /** In the lines window that VIEW SELECTED INVOICE opens, which has no invoice list, EDIT INVOICE does nothing instead of failing. */
    @Test
    public void editInAWindowWithoutInvoicesDoesNothing() throws Exception {
        JTable lines = new JTable(new String[][]{{"CODE"}, {"P1"}}, new String[]{"CODE"});
        showJTable window = new showJTable(lines, " NUM 1 DE C1", (Assurance) null);
        SwingUtilities.invokeAndWait(() -> {
            lines.setRowSelectionInterval(1, 1);
            window.edit.doClick();
        });
        window.dispose();
    }

    /** The invoice list of January 2024, as VoirFichier opens it. */
    private static showJTable openList(DbHandler db) {
        LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2("", db, "2024-01-01 00:00:00", "2024-01-31 00:00:00", "INVOICE", 1);
        return new showJTable(VoirFichier.invoiceV2(inv, true), "INVOICE", inv, db, null, null);
    }
}
