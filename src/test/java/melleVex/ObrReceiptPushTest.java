/*
 * Pushes the unsent receipts in SDC.SYNC_RECEIPT to a local HTTPS server through Task_Vsdc_Rra,
 * with the address taken from the obr_test_url setting. A self-signed keystore serves both as the
 * server's key and as the JVM trust store. A first push with a wrong password leaves receipt 1
 * marked NO. A second push with the password listed in obr-users.txt marks both receipts SUCCESS,
 * and the server then holds two invoices. clean() removes the files and trust properties the test
 * set.
 */
package melleVex;

import static org.junit.Assert.assertEquals;

import dorsaTra.SDC_SOFT_SKMM;
import obrstub.ObrStub;
import sdc.main.SYNC_STATUS;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Test;

import testsupport.TestDb;

/** The engine's push of the receipts not yet sent to the e-billing test server (Task_Vsdc_Rra, setting obr_test_url). */
public class ObrReceiptPushTest {

    /**
     * Settings file in the working directory, deleted by clean().
     */
    final File links = new File("urutambi.xml");
    ObrStub obr;

    @After
    public void clean() {
        obr.stop();
        links.delete();
        new File("obr-users.txt").delete();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /**
     * Reads the sync answer stored for one invoice id.
     */
    static String status(Statement st, int id) throws Exception {
        ResultSet rs = st.executeQuery("SELECT SYNCED_RESPONSE FROM SDC.SYNC_RECEIPT WHERE ID_INVOICE = " + id);
        rs.next();
        return rs.getString(1);
    }

    /**
     * Only OBR_PASSWORD varies between the two pushes; the user wsl400 stays the same.
     */
    static credentiasEye credentials(String password) {
        return new credentiasEye("<sleeptimeMin>1</sleeptimeMin><VCIS_USER_ID>1</VCIS_USER_ID><VCIS_USER_PWD>1</VCIS_USER_PWD><ENGINE>1</ENGINE>"
                + "<FETCH_COUNT>10</FETCH_COUNT><OBR_USERNAME>wsl400</OBR_USERNAME><OBR_PASSWORD>" + password + "</OBR_PASSWORD>");
    }

    @Test
    public void unsentReceiptsArePostedWithTheTokenOfTheLogin() throws Exception {
        File keys = new File("target/obr.jks");
        if (!keys.exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(), "-storepass", "changeit",
                    "-keypass", "changeit", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost").inheritIO().start().waitFor();
        }
        // The server's own keystore doubles as the client's trust store, so its self-signed
        // certificate is accepted.
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        obr = new ObrStub(28146, keys);
        Files.writeString(links.toPath(), "<obr_test_url>https://localhost:28146</obr_test_url>");
        // The server's user list: wsl400 with the password S3cret.
        Files.writeString(new File("obr-users.txt").toPath(), "wsl400;S3cret\n");
        try (Connection conn = TestDb.connect(TestDb.create("OBR")); Statement st = conn.createStatement()) {
            conn.setSchema("SDC");
            // Two receipts whose JSON bodies name invoices 4001/1 and 4001/2 are inserted.
            st.executeUpdate("INSERT INTO SDC.SYNC_RECEIPT (ID_INVOICE, XML_FILE) VALUES (1, '{\"invoice_identifier\":\"4001/1\"}'), (2, '{\"invoice_identifier\":\"4001/2\"}')");
            SDC_SOFT_SKMM soft = new SDC_SOFT_SKMM("4001", "SDC010000001");

            // With the wrong password the login fails and receipt 1 is marked NO.
            Task_Vsdc_Rra.SEND_RECEIPT2BURUNDI(st, conn, new SYNC_STATUS("SYNC_RECEIPT", "SEND_RECEIPT", "R"), "NOT_SUCCESS", soft, credentials("wrong"));
            assertEquals("NO", status(st, 1));

            // The second push resends receipt 1, even though it is already marked NO, and receipt
            // 2 along with it.
            Task_Vsdc_Rra.SEND_RECEIPT2BURUNDI(st, conn, new SYNC_STATUS("SYNC_RECEIPT", "SEND_RECEIPT", "R"), "NOT_SUCCESS", soft, credentials("S3cret"));
            assertEquals("SUCCESS", status(st, 1));
            assertEquals("SUCCESS", status(st, 2));
            assertEquals(2, obr.invoices.size());
        }
    }
}
