package caisse.Punzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import org.junit.Test;

import testsupport.TestDb;

public class dbHandlerPunzerTest {

    @Test
    public void queuedRequestsAreSharedOutByIdUntilDone() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Punzer")); Statement s = c.createStatement()) {
            for (int i = 1; i <= 3; i++) {
                assertTrue(dbHandlerPunzer.insertRequestToDb(c, "<xml/>", "INV" + i));
            }
            LinkedList<LinkedList<ReceivedSage>> b = dbHandlerPunzer.getClientRequests(2, 0, c);
            assertEquals(1, b.get(0).size());
            assertEquals(2, b.get(0).getFirst().id_string);
            assertEquals(2, b.get(1).size());
            dbHandlerPunzer.setStatusCall(1, "DONE", c);
            dbHandlerPunzer.setStatusCall(2, "PROCESSING", c);
            assertEquals(1, dbHandlerPunzer.getProcess(s));
            b = dbHandlerPunzer.getClientRequests(2, 0, c);
            assertEquals(1, b.get(1).size());
            assertEquals("INV3", b.get(1).getFirst().num);
        }
    }
}
