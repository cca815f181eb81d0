/*
 * Loads a downloaded account list into a fresh database that already holds one old account. The
 * download replaces that account, and a record with a malformed PIN is left out. A reply
 * containing ERROR leaves the table unchanged.
 */
package globalaccount;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class AccountDownloadTest {

    /**
     * Counts the rows of the named GLOBAL_ACCOUNT table.
     */
    static int count(Statement st, String table) throws Exception {
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM GLOBAL_ACCOUNT." + table);
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void downloadedAccountsReplaceTheLocalOnesAndBadRecordsAreSkipped() throws Exception {
        try (Connection conn = TestDb.connect(TestDb.create("Accounts")); Statement st = conn.createStatement()) {
            st.executeUpdate("INSERT INTO GLOBAL_ACCOUNT.ACCOUNTS (NAMES_ACCOUNT, PWD_ACCOUNT, ID_ACCOUNT) VALUES ('OLD', 1, 1)");
            // Records are split by >> and fields by semicolons. ANA loads as id 7 with PIN 4321,
            // BOB's non-numeric PIN drops his record, and the old row is gone, leaving one
            // account.
            GlobalAccount.injizaAbakozi("U1;ANA;a@x;078;4321;7;T;D1;FR;BP>>U1;BOB;b@x;078;no-pin;8;T;D1;FR;BP>>", st, conn);
            assertEquals(1, count(st, "ACCOUNTS"));
            ResultSet rs = st.executeQuery("SELECT NAMES_ACCOUNT FROM GLOBAL_ACCOUNT.ACCOUNTS WHERE ID_ACCOUNT = 7 AND PWD_ACCOUNT = 4321");
            rs.next();
            assertEquals("ANA", rs.getString(1));

            // a reply holding ERROR changes nothing
            GlobalAccount.injizaAbakozi("ERROR;;;;;;;;;>>", st, conn);
            assertEquals(1, count(st, "ACCOUNTS"));
        }
    }
}
