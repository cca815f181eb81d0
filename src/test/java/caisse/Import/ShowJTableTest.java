package caisse.Import;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.util.LinkedList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Test;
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
        LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2("", db, "2024-01-01 00:00:00", "2024-01-31 00:00:00", "INVOICE", 1);
        JTable list = VoirFichier.invoiceV2(inv, true);
        showJTable window = new showJTable(list, "INVOICE", inv, db, null, null);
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
}
