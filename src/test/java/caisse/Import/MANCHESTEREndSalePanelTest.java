package caisse.Import;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;
import org.junit.Test;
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
}
