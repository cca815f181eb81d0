/*
 * Tests the request queue kept in WEB.RECIEVED_SAGE and the signing of sales through one tax
 * engine shared by the whole class. The queue tests each build a fresh database, while the signing
 * tests run on the engine's own database, which keeps every receipt signed by earlier tests. The
 * signing tests start a dialog closer first so that a modal dialog cannot block the run, and they
 * interrupt it in finally. The engine is started once before all tests and stopped once after
 * them.
 */
package caisse.Punzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caisse.Import.Cashier;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.integration.Db_Integration;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Dialogs;
import testsupport.Engine;
import testsupport.TestDb;

public class dbHandlerPunzerTest {

    /** The tax engine as Eye starts it behind its clearance, one for the class: it numbers all the receipts it signs. */
    static Engine engine;

    /**
     * Because one engine serves every test, receipt numbers keep growing across tests, so the
     * signing tests read the current count before they sign.
     */
    @BeforeClass
    public static void engine() throws Exception {
        engine = new Engine();
    }

    @AfterClass
    public static void stop() {
        engine.stop();
    }

    @Test
    public void queuedRequestsAreSharedOutByIdUntilDone() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Punzer")); Statement s = c.createStatement()) {
            for (int i = 1; i <= 3; i++) {
                assertTrue(dbHandlerPunzer.insertRequestToDb(c, "<xml/>", "INV" + i));
            }
            // With two buckets, the asserts expect bucket 0 to hold only id 2 and bucket 1 to hold
            // ids 1 and 3, which is the split by id modulo 2.
            LinkedList<LinkedList<ReceivedSage>> b = dbHandlerPunzer.getClientRequests(2, 0, c);
            assertEquals(1, b.get(0).size());
            assertEquals(2, b.get(0).getFirst().id_string);
            assertEquals(2, b.get(1).size());
            // Request 1 becomes DONE and request 2 becomes PROCESSING, so getProcess counts
            // exactly one request in progress.
            dbHandlerPunzer.setStatusCall(1, "DONE", c);
            dbHandlerPunzer.setStatusCall(2, "PROCESSING", c);
            assertEquals(1, dbHandlerPunzer.getProcess(s));
            // Re-reading the queue drops request 1, which is done, so bucket 1 is left holding
            // only INV3.
            b = dbHandlerPunzer.getClientRequests(2, 0, c);
            assertEquals(1, b.get(1).size());
            assertEquals("INV3", b.get(1).getFirst().num);
        }
    }

    /**
     * PunzerStrike's queue of sales (getClientRequestOne) leaves refunds to the refund watcher: of a sale, a partial
     * refund and a sale queued, only the two sales are taken, and the refund stays open for getClientRequestRefundOne.
     */
    @Test
    public void theSalesQueueLeavesRefundsToTheRefundWatcher() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("PunzerQueue")); Statement s = c.createStatement()) {
            assertTrue(dbHandlerPunzer.insertRequestToDb(c, "<xml/>", "S1"));
            // The refund row is inserted directly between the two sales, so it takes the middle id
            // and sits inside the range the sales queue scans.
            s.execute("insert into WEB.RECIEVED_SAGE (STRING_RECIEVED,ADRESS_RECIEVED,NUM,FRAG,SDC_LINK,STATUS_CALL) values ('<xml/>','127.0.0.1','S1','Partial_Refund','punzer','OPEN')");
            assertTrue(dbHandlerPunzer.insertRequestToDb(c, "<xml/>", "S2"));
            LinkedList<ReceivedSage> sales = dbHandlerPunzer.getClientRequestOne(1, c);
            assertEquals(2, sales.size());
            // After the sales are taken, the refund is still OPEN and is the single row offered to
            // the refund watcher.
            assertEquals(1, dbHandlerPunzer.getClientRequestRefundOne(c).size());
        }
    }

    /**
     * Two sales of two sites signed as StartPunzer signs them (staged, sent numbered 0 through the engine's VCIS on the
     * shop's database): each gets its own receipt number and signature, and is stored under the invoice id answered.
     */
    @Test
    public void twoSalesAreSignedEachWithItsOwnNumber() throws Exception {
        // The closer disposes of any dialog that the signing opens, and the finally block
        // interrupts it so it does not outlive the test.
        Thread closer = Dialogs.closer();
        try (Connection c = TestDb.connect(engine.name); Statement s = c.createStatement()) {
            // Client C1 must exist, because getClientCompte2 reads it to build the sale's client
            // account.
            s.execute("insert into APP.CLIENT (NUM_AFFILIATION,NOM_CLIENT,CODE,STATUS,ASSURANCE) values ('C1','JOHN','C1','OK','GROSSISTE')");
            Taxes tax = new Taxes("localhost", engine.name, Engine.VCIS, "ADMIN");
            // This count is the receipt number already reached, so the i-th sale here is expected
            // to be numbered signed + i.
            ResultSet before = s.executeQuery("select count(*) from APP.RRA_N");
            before.next();
            int signed = before.getInt(1);
            for (int i = 1; i <= 2; i++) {
                LinkedList<Product> lines = new LinkedList<>();
                lines.add(new Product(1, "P1", "SUGAR", 800, 1180, i, "FOOD", 0.18, 1180));
                // Sale i has a quantity of i at 1180, with a total of 1180*i and a tax of 180*i.
                // For example, sale 2 has a total of 2360 and a tax of 360.
                Invoice sale = new Invoice(0, Cashier.getDate(), 1180 * i, "SITE" + i, "", 180 * i, 0, '0', "FACTURE CASH", "K" + i, "NON", "NON", "A FAIRE", "INVOICE",
                        "N" + i, "NON", "CURRENT TIMESTAMP", Main.TARIF, 1, "RWF", 0, Main.DEPOT, "DIRECT SALE", 0, 0, lines, Db_Integration.getClientCompte2("C1", "", s, null),
                        new String[12]);
                int id = StartPunzer.EndInvoiceSilent3(s, c, sale, Engine.VCIS, tax);
                // Pinning N.ID_N to signed + i checks that the two sales took consecutive numbers
                // and that each number leads to its own device row.
                ResultSet rs = s.executeQuery("select I.EXTERNAL_DATA, D.RECEIPT_SIGNATURE, D.TOTAL_B, I.TOTAL from APP.INVOICE I, APP.RRA_N N, SDC.SDC_DEVICE_DATA D"
                        + " where I.ID_INVOICE = " + id + " and N.ID_EXTERNAL = I.ID_INVOICE and N.TABLE_SRC = 'INVOICE' and D.RNUM = N.ID_N and N.ID_N = " + (signed + i));
                assertTrue(rs.next());
                // The stored external data must begin with the fixed device prefix and end with
                // this receipt's signature. The assert message shows the value if the check fails.
                assertTrue(rs.getString(1), rs.getString(1).startsWith("SDC010000001,") && rs.getString(1).endsWith("," + rs.getString(2)));
                assertEquals(1180 * i, rs.getDouble(3), 0.001);
                assertEquals(1180 * i, rs.getDouble(4), 0.001);
            }
            ResultSet rs = s.executeQuery("select count(*) from APP.SDC_FAGITURE");
            assertTrue(rs.next());
            // After both sales are signed, nothing is left in SDC_FAGITURE.
            assertEquals(0, rs.getInt(1));
        } finally {
            closer.interrupt();
        }
    }

    /**
     * A sale in the form StartPunzer.main queues (TAXRATE 18, the VAT taken out at 18%), worked as PunzerStrike works
     * the shop's queue: the rate is read as 0.18, so the sale passes the VAT check and is signed, numbered and answered.
     */
    @Test
    public void aQueuedSaleAtTaxRate18IsSignedWithItsVat() throws Exception {
        Thread closer = Dialogs.closer();
        // The second connection is set to the WEB schema so that the queue calls work on WEB's
        // tables through it, while c stays on the shop's tables.
        try (Connection c = TestDb.connect(engine.name); Connection web = TestDb.connect(engine.name); Statement s = c.createStatement()) {
            web.setSchema("WEB");
            // xmlToSend is private, so it is reached through reflection. Its VAT argument is 1180
            // - 1180/1.18 = 1180 - 1000 = 180.
            Method form = StartPunzer.class.getDeclaredMethod("xmlToSend", int.class, double.class, double.class, double.class, String.class);
            form.setAccessible(true);
            assertTrue(dbHandlerPunzer.insertRequestToDb(web, (String) form.invoke(null, 2, 590, 1180, 1180 - 1180 / 1.18, "Q1"), "Q1"));
            // With one bucket and 10 as the second argument, the only queued request Q1 comes
            // first in bucket 0.
            ReceivedSage sale = dbHandlerPunzer.getClientRequests(1, 10, web).get(0).getFirst();
            Taxes tax = new Taxes("localhost", engine.name, Engine.VCIS, "ADMIN");
            // The result of processing is written back as Q1's answer in WEB.SDC_RESPONSE, which
            // the query below joins on.
            StartPunzer.updateResponse2(sale, new PunzerStrike(tax, new JTextArea()).processOne5(sale, c, web, Engine.VCIS, tax, null), web);
            ResultSet rs = s.executeQuery("select I.TVA, D.TAXE_B, R.YSDCRECNUM, D.RT_COUNTER, D.GENERAL_COUNTER, P.TVA from APP.INVOICE I, SDC.SDC_DEVICE_DATA D, WEB.SDC_RESPONSE R,"
                    + " APP.PRODUCT P where R.NUM = 'Q1' and D.RECEIPT_SIGNATURE = R.YSDCREGSIG and I.EXTERNAL_DATA like '%,' || R.YSDCREGSIG and P.CODE = 'I0003'");
            assertTrue(rs.next());
            assertEquals(180, rs.getDouble(1), 0.01);
            assertEquals(180, rs.getDouble(2), 0.01);
            // The answered receipt number is the RT counter and the general counter joined by a
            // slash and followed by " NS".
            assertEquals(rs.getInt(4) + "/" + rs.getInt(5) + " NS", rs.getString(3));
            assertEquals(0.18, rs.getDouble(6), 0.001);
        } finally {
            closer.interrupt();
        }
    }
}
