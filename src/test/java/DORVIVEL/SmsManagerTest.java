/*
 * Tests SMS_Manager against a local gateway stub. Before each test a new stub is started on port
 * 28094 and urutambi.xml is written with the gateway URL, user name and password. After each test
 * the stub is stopped and the file deleted. The tests sign in and read the balance, refresh a
 * token that is close to expiry, keep the old token when a refresh can't reach the gateway, and
 * send one message.
 */
package DORVIVEL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import smsstub.SmsStub;
import testsupport.TestDb;

public class SmsManagerTest {

    /**
     * Replaced before every test and stopped after it, so no stub outlives its test.
     */
    static SmsStub gateway;
    /**
     * A relative path, so the file is written in the working directory; the retry test rewrites it
     * between calls and expects the manager to pick up the change.
     */
    static final File LINKS = new File("urutambi.xml");

    @Before
    public void links() throws Exception {
        // The port must match the one in the URL written next; the first test expects the 40 back
        // as the available balance.
        gateway = new SmsStub(28094, 40);
        Files.writeString(LINKS.toPath(), "<sms_url>http://localhost:28094/</sms_url><sms_username>shop</sms_username><sms_password>pw</sms_password>");
    }

    @After
    public void stop() {
        gateway.stop();
        // Deleting the file keeps one test's settings from leaking into the next.
        LINKS.delete();
    }

    @Test
    public void signsInReadsTheBalanceAndRefreshesAnExpiringToken() throws Exception {
        // Each test creates its own database name, so tests share no stored state.
        SMS_Manager manager = new SMS_Manager(TestDb.url(TestDb.create("Sms")), "ANA", "100200300");
        assertTrue(manager.isValid());
        String first = manager.getToken().getAccess_token();
        assertEquals(40, manager.requestBalance(first).getBalance().getAvailable());

        // 59 minutes left counts as expired, so the next use refreshes the token
        TokenResponse token = manager.getToken();
        // The expiry is stored as an ISO-8601 instant string, the form Instant.toString gives, and
        // the refresh happens inside the next getToken call.
        token.setExpires_at(java.time.Instant.now().plusSeconds(59 * 60).toString());
        assertNotEquals(first, manager.getToken().getAccess_token());
        assertTrue(manager.getToken().getSuccess());
    }

    @Test
    public void aFailedRefreshKeepsTheTokenAndTheNextCallRefreshes() throws Exception {
        SMS_Manager manager = new SMS_Manager(TestDb.url(TestDb.create("SmsRetry")), "ANA", "100200300");
        String first = manager.getToken().getAccess_token();
        manager.getToken().setExpires_at(java.time.Instant.now().plusSeconds(59 * 60).toString());

        // the gateway cannot be reached for one refresh
        String links = Files.readString(LINKS.toPath());
        // No stub listens on 28095, so this refresh fails and getToken hands back the token it
        // already had.
        Files.writeString(LINKS.toPath(), links.replace("28094", "28095"));
        assertEquals(first, manager.getToken().getAccess_token());

        // The token is still within the hour, so restoring the port lets the very next getToken
        // refresh it.
        Files.writeString(LINKS.toPath(), links);
        assertNotEquals(first, manager.getToken().getAccess_token());
        assertTrue(manager.getToken().getSuccess());
    }

    /**
     * The 20-second limit turns a gateway call that hangs into a failed test.
     */
    @Test(timeout = 20000)
    public void sendsTheGivenMessage() throws Exception {
        SMS_Manager manager = new SMS_Manager(TestDb.url(TestDb.create("SmsSend")), "ANA", "100200300");
        SMS sms = new SMS("+250700000002", "Your order is ready", manager);
        // The stub answers with "queued for" followed by the recipient number.
        assertEquals("queued for +250700000002", sms.sendSMS(manager.getToken().getAccess_token(), "ANA", manager.db).getMessage());
    }
}
