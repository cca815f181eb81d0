/*
 * Checks that an invoice whose two decimal line prices add up to its declared total is marked
 * balanced in the bulk XML.
 */
package SYNC_LIVE;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Push_TransactionTest {

    @Test
    public void invoiceWithDecimalPricesIsBalanced() {
        Push_Transaction invoice = new Push_Transaction();
        invoice.Set_Push_Transaction("C1", "F1", "INVOICE", "10:00", "EMP", "T1", "TIER", "G", "", "MRC", "TIN", "OK",
                "REF", "PK", "KEY", 1, 300.3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 300.3, 0, "EMP", 0);
        invoice.addList(new Push_TransactionList("C1", "F1", "INVOICE", "KEY", "U1", "", "", "", 1, 1, 100.1, 80, 0, 100.1, "N1"));
        invoice.addList(new Push_TransactionList("C1", "F1", "INVOICE", "KEY", "U2", "", "", "", 1, 1, 200.2, 150, 0, 200.2, "N2"));
        // The prices 100.1 and 200.2 and the total 300.3 are values binary doubles can't hold
        // exactly, yet the invoice must still come out balanced.
        assertTrue(invoice.bulkTransaction("INVOICE").contains("<BALANCED>true</BALANCED>"));
    }
}
