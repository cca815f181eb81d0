package caisse.Import;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.TestDb;

/** The end-of-sale panel: what the cashier picks there is what the invoice gets. */
public class MANCHESTEREndSalePanelTest {

    private static MANCHESTEREndSalePanel panel(String name, Variable profitCenter, Invoice sale) throws Exception {
        DbHandler db = new DbHandler("localhost", TestDb.create(name), "RWF");
        Client client = new Client("C1", "KAMALI", "JEAN", 0, 0, "CASH", "", "", "", "", 0, "", "", 0, 0, "RWF", "", 0);
        LinkedList<Variable> centers = new LinkedList<>();
        centers.add(profitCenter);
        LinkedList<Variable> payTypes = new LinkedList<>();
        payTypes.add(new Variable("Cash", "rwf", "PAYMENT", ""));
        return new MANCHESTEREndSalePanel(db, "FACTURE", client, centers, new String[]{"EPSON", "A4"}, "EPSON",
                new String[]{"RWF"}, "", sale, "CASH", new LinkedList<>(), payTypes);
    }

    /** The only pay type is shown selected, and the invoice takes it without a click. */
    @Test
    public void solePreselectedPayTypeIsTheInvoicePayType() throws Exception {
        Invoice sale = new Invoice();
        panel("PayType", new Variable("BAR", "", "PROFIT", ""), sale);
        assertEquals("CASH RWF", sale.PAY_TYPE);
    }

    /** Cancelling the room number of a room profit center leaves no profit center selected, so the sale is not posted. */
    @Test
    public void cancelledRoomNumberDropsTheRoomProfitCenter() throws Exception {
        MANCHESTEREndSalePanel p = panel("Room", new Variable("ROOM", "", "PROFIT", ""), new Invoice());
        Thread user = Dialogs.each(d -> ((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.CANCEL_OPTION));
        try {
            SwingUtilities.invokeAndWait(() -> p.profitCenter.dispatchEvent(
                    new MouseEvent(p.profitCenter, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        } finally {
            user.interrupt();
        }
        assertNull(p.profitCenter.getSelectedValue());
    }
}
