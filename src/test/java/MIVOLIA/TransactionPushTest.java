package MIVOLIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cloudstub.CloudStub;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestDb;

/**
 * Each test builds its own database, but both tests share the cloud stub and the links file set up
 * once for the class.
 */
public class TransactionPushTest {

    static CloudStub cloud;
    /**
     * This relative file is written in the working directory. Its url_1 must name the same port
     * the stub listens on.
     */
    static final File LINKS = new File("urutambi.xml");

    @BeforeClass
    public static void links() throws Exception {
        cloud = new CloudStub(28091);
        Files.writeString(LINKS.toPath(), "<url_1>http://localhost:28091/getag</url_1>");
    }

    @AfterClass
    public static void stop() {
        cloud.stop();
        LINKS.delete();
    }

    /**
     * Inserts one invoice dated daysAgo days before now, plus one line of it: quantity 2 at half
     * the total, so 500 gives 2 x 250. ID_INVOICE is not given, so id must be the number the fresh
     * database assigns: sales go in as 1, 2 and so on, in order.
     */
    static void sale(Statement st, int id, int daysAgo, double total) throws Exception {
        st.executeUpdate("INSERT INTO APP.INVOICE (NUM_CLIENT, EMPLOYE, HEURE, TOTAL_B, KEY_INVOICE, TIN) VALUES ('CASH', 'ANA', "
                + "{fn TIMESTAMPADD(SQL_TSI_DAY, -" + daysAgo + ", CURRENT_TIMESTAMP)}, " + total + ", 'K" + id + "', '100200300')");
        st.executeUpdate("INSERT INTO APP.LIST (ID_INVOICE, CODE_UNI, QUANTITE, PRICE, KEY_INVOICE) VALUES (" + id + ", 'P1', 2, " + total / 2 + ", 'K" + id + "')");
    }

    /**
     * The row must exist, because the result of rs.next() is not checked.
     */
    static String status(Statement st, int id) throws Exception {
        ResultSet rs = st.executeQuery("SELECT MIVOLIA_STATUS FROM APP.INVOICE WHERE ID_INVOICE = " + id);
        rs.next();
        return rs.getString(1);
    }

    @Test
    public void pushedSaleIsMarkedSentAndItsDayBalances() throws Exception {
        try (Connection conn = TestDb.connect(TestDb.create("Push")); Statement st = conn.createStatement()) {
            sale(st, 1, 1, 500);
            // the tax device numbers the sale 77
            st.executeUpdate("INSERT INTO APP.RRA_N (ID_N, ID_EXTERNAL, TABLE_SRC, RTYPE) VALUES (77, 1, 'INVOICE', 'N')");
            SYNC_STATUS zd = Manage_unballanced.push_mivolia(10, st, conn.createStatement(), conn.createStatement(), "CLT1", "", conn, "ANA", "", "POS");
            assertEquals("SUCCESS", zd.response);
            assertEquals("SUCCESS", status(st, 1));

            // a sale the cloud never received leaves its day unbalanced
            sale(st, 2, 2, 300);
            ZD_CHECKSUM.ZRData(conn, "CLT1", "POS");
            Task task = new Task("PUSH_MIVOLIA");
            // checkZd reports its outcome through task.RESPONSE, not through a return value.
            ZD_CHECKSUM.checkZd(conn, task, "CLT1", "");
            assertEquals(1, Manage_unballanced.countZD("BALANCED", st));
            assertEquals(1, Manage_unballanced.countZD("UNBALANCED", st));
            assertEquals("REPORT_ZD", task.RESPONSE);
        }
    }

    @Test
    public void erpSaleWithoutStatusIsBuiltForThePush() throws Exception {
        try (Connection conn = TestDb.connect(TestDb.create("PushErp")); Statement st = conn.createStatement()) {
            // an ERP sale whose STATUS column was never set
            sale(st, 1, 1, 500);
            String sent = Transactions.getTransation(10, "INVOICE", "ERP", st, conn.createStatement(), conn.createStatement(), conn.createStatement(), "CLT1");
            assertTrue(sent.contains("<ID_INVOICE>1</ID_INVOICE>"));
        }
    }
}
