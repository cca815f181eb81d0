package globalaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import org.junit.Test;
import testsupport.TestDb;

/** The gate's login: the first account of the shipped schema logs in; a wrong PWD is refused. */
public class GlobalAccountLoginTest {

    @Test
    public void firstAccountLogsInAndWrongPwdIsRefused() throws Exception {
        String db = TestDb.create("GATE");
        try (Connection conn = TestDb.connect(db); Statement stat = conn.createStatement()) {
            // Account 1 with PWD 1234 is the first account of the shipped schema.
            Account umukozi = GlobalAccount.GufataUmukozi(1, 1234, stat, conn);
            assertEquals("ADMIN", umukozi.NAMES_ACCOUNT);
            assertTrue(umukozi.AUTHORISATION.contains("COMPTA"));
            // A wrong PWD for an existing account gives null, not an exception.
            assertNull(GlobalAccount.GufataUmukozi(1, 4321, stat, conn));
        }
    }
}
