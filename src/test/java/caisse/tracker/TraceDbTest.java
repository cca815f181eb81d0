/*
 * Runs TraceDb's trace queue against a fresh test database. Two traces are inserted in turn, the
 * first is ended by its key, and then all are ended. The queue reports clean again only at the
 * end.
 */
package caisse.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class TraceDbTest {

    @Test
    public void aTraceHoldsTheQueueUntilItEnds() throws Exception {
        // The fresh database's name goes into the shared static field before any TraceDb call is
        // made.
        caisse.Import.DbHandler.dbName = TestDb.create("Trace");
        try (Connection c = TestDb.connect(caisse.Import.DbHandler.dbName); Statement s = c.createStatement()) {
            Trace first = new Trace("K1", "ADMIN", "SALE", true);
            first.ID = TraceDb.insertTrace(c, s, first);
            assertTrue(first.ID > 0);
            // One trace has just been inserted and not ended, so isQueueIsClean1 reports false.
            assertFalse(TraceDb.isQueueIsClean1(s, c));
            Trace second = new Trace("K2", "ADMIN", "SALE", true);
            second.ID = TraceDb.insertTrace(c, s, second);
            // Ids are consecutive: if the first insert returned 5, the second returns 6.
            assertEquals(first.ID + 1, second.ID);
            assertTrue(TraceDb.updateTrace2(c, s, "K1", "TREAD_3", "END"));
            // the previous trace has ended, so the second one may go on at once
            assertTrue(TraceDb.queueIsClean(second, s, c));
            // An empty key and thread with the ALL mode ends every open trace, after which
            // isQueueIsClean1 turns true.
            assertTrue(TraceDb.updateTrace2(c, s, "", "", "ALL"));
            assertTrue(TraceDb.isQueueIsClean1(s, c));
        }
    }
}
