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
}
