/*
 * Checks that Rehusle.getEjLive reads every line of each invoice it fetches, even when a row of a
 * later invoice was stored between those lines.
 */
package SYNC_LIVE;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class RehusleTest {

    @Test
    public void linesOfTheFetchedTransactionsAreAllReadWhenLaterOnesExist() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Rehusle")); Statement live = c.createStatement(); Statement state = c.createStatement()) {
            // invoice 1 has two lines; invoice 3, beyond lastId 0 + fetch 2, was saved between them
            for (int id : new int[]{1, 3, 1}) {
                live.executeUpdate("insert into APP.LIST (ID_INVOICE, CODE_UNI, QUANTITE, PRICE, KEY_INVOICE) values (" + id + ", 'U" + id + "', 1, 100, 'K" + id + "')");
            }
            // Two statements on the same connection are passed in; the test expects the
            // transaction at index 1 to carry both rows inserted for invoice 1.
            Push_Transaction[] eji = Rehusle.getEjLive(0, 2, "INVOICE", live, state, "C1", "F1");
            assertEquals(2, eji[1].lesTransactions.size());
        }
    }
}
