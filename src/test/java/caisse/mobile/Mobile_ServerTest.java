/*
 * Drives Mobile_Server over a real loopback socket, playing the phone and the server on one
 * thread. send writes a message line and an END line, then accepts the pending connection and runs
 * traitements, so the message is fully handled before send returns. The tests then check the
 * static queue Mobile_Monitor.queu2 and the APP.LIV_INV_MOBRESP table. Because that queue is
 * shared across tests, each test clears it first. Binding the server socket to port 0 lets the
 * system pick a free port.
 */
package caisse.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caisse.Import.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class Mobile_ServerTest {

    /**
     * Fields are separated by '#'; the assertions below rely on K77 being read as EXT_KEY and BAR
     * as ADDRESS_DEPOT, the two values the tests look up.
     */
    static final String ORDER = "PROFORMA#TABLE 7#JEAN#ADMIN#2026-03-02 10:00:00#K77#GROSSISTE#A1;2;60;1;x#BAR";

    /** Sends one message as the phones do and lets the server side handle it; the open client socket is returned. */
    static Socket send(ServerSocket ss, Mobile_Db db, String message) throws Exception {
        // The client connects before accept is called; the connection waits in the server socket's
        // backlog, which lets a single thread hold both ends.
        Socket client = new Socket("localhost", ss.getLocalPort());
        PrintStream out = new PrintStream(client.getOutputStream());
        out.println(message);
        // END follows the message line, as the phones send it.
        out.println("END");
        out.flush();
        // traitements runs synchronously on this thread, so the queue and the table can be checked
        // as soon as send returns.
        new Mobile_Server(ss.accept(), db).traitements();
        return client;
    }

    /**
     * Only the first line of the server's answer is read.
     */
    static String reply(Socket client) throws Exception {
        return new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
    }

    @Test
    public void aPhoneOrderIsQueuedOnceThenAnsweredWithItsProforma() throws Exception {
        Main.derbyPwd = "";
        String name = TestDb.create("Mobile");
        Mobile_Db db = new Mobile_Db("localhost", name);
        // The queue is static and outlives each test, so anything left over from another test
        // would break the size checks below.
        Mobile_Monitor.queu2.clear();
        try (ServerSocket ss = new ServerSocket(0); Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            send(ss, db, ORDER).close();
            assertEquals(1, Mobile_Monitor.queu2.size());
            assertEquals("K77", Mobile_Monitor.queu2.get(0).EXT_KEY);
            ResultSet rs = s.executeQuery("select STATUS,PROFO from APP.LIV_INV_MOBRESP where EXT_KEY='K77' and ADDRESS_DEPOT='BAR'");
            assertTrue(rs.next());
            assertEquals("NOT PROCESSED", rs.getString(1));
            // the same order again while it waits in the queue is not queued twice
            send(ss, db, ORDER).close();
            assertEquals(1, Mobile_Monitor.queu2.size());

            // With the queue emptied and the row set to OPEN with proforma FG12, the same order is
            // expected to be answered at once as #key::proforma::status::PS.
            Mobile_Monitor.queu2.clear();
            s.execute("update APP.LIV_INV_MOBRESP set STATUS='OPEN', PROFO='FG12' where EXT_KEY='K77'");
            assertEquals("#K77::FG12::OPEN::PS", reply(send(ss, db, ORDER)));
            // Text that is not in the order format gets the rejection message rather than an entry
            // in the queue.
            assertTrue(reply(send(ss, db, "HELLO")).startsWith("Your Msg is not in an accepted format"));
        }
    }

    @Test
    public void aSecondCopyOfAQueuedOrderIsAnsweredAndClosed() throws Exception {
        Main.derbyPwd = "";
        String name = TestDb.create("MobileAgain");
        Mobile_Db db = new Mobile_Db("localhost", name);
        Mobile_Monitor.queu2.clear();
        try (ServerSocket ss = new ServerSocket(0)) {
            send(ss, db, ORDER).close();
            try (Socket again = send(ss, db, ORDER)) {
                // The timeout keeps the read from blocking for good if nothing is written; the
                // expected reply to a copy of a queued order is ARLEADY.
                again.setSoTimeout(5000);
                assertEquals("ARLEADY", reply(again));
            }
        } finally {
            // Cleared in finally so the queued order cannot reach later tests, even when an
            // assertion fails.
            Mobile_Monitor.queu2.clear();
        }
    }
}
