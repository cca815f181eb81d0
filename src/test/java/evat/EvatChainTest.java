/*
 * Drives the e-invoicing chain on a fresh shop database registered under security key K1. Invoices
 * and refunds are posted as receipts, StartBushali is woken to have the engine sign them, Response
 * reads each signed answer back, and PrinterRefe reprints them. shop() must run before any
 * posting, because it writes the urutambi.xml setting through which evat reaches the database.
 * stop() undoes each test's setup. Other tests check a duplicate inventory and an invoice carrying
 * a callback.
 */
package evat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caisse.Import.Cashier;
import caisse.Punzer.StartBushali;
import caisse.integration.PrinterRefe;
import globalaccount.Account;
import globalaccount.GlobalAccount;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Engine;
import testsupport.TestDb;

/**
 * The e-invoicing API as the web host calls it, on a fresh shop database: invoices, a partial and a
 * full refund posted through receipt, signed by the engine through StartBushali (woken on 7722), read
 * back by Response and reprinted by PrinterRefe; its inventory call.
 */
public class EvatChainTest {

    /**
     * Settings file in the working directory: shop() writes it and stop() deletes it after each
     * test.
     */
    final File links = new File("urutambi.xml");
    /**
     * Only the signing test starts an engine, which is why stop() checks for null.
     */
    Engine engine;
    /** receipt("") inside Response and send_inventory shows Igicu's "not a Double" dialogs, as the first commit has it. */
    final Thread closer = Dialogs.closer();

    /**
     * The key must match the active-account row that shop() inserts, K1; another key is answered
     * with error A01.
     */
    static String head(String key) {
        return "<COMPANY_TIN>100600570</COMPANY_TIN><COMPANY_NAMES>SHOP</COMPANY_NAMES><COMPANY_SECURITY_KEY>" + key + "</COMPANY_SECURITY_KEY>";
    }

    /**
     * One item line at tax code B and 18 percent, with a tax-inclusive unit price.
     */
    static String line(String ref, String name, int qty, int price) {
        return "<LIN><ITMREF>" + ref + "</ITMREF><ITMDES>" + name + "</ITMDES><TAXCODE>B</TAXCODE><TAXRATE>18</TAXRATE><QUANTITY>" + qty
                + "</QUANTITY><UNITYPRICE>" + price + "</UNITYPRICE></LIN>";
    }

    /**
     * TOTAL_VAT is the 18 percent share inside the inclusive total, rounded. For 3060 that is
     * 3060*18/118 = 466.78, giving 467. For 2360 it is exactly 360.
     */
    static String request(String num, String flag, String refundId, String lines, double total) {
        return "<REQUEST>" + head("K1") + lines + "<FLAG>" + flag + "</FLAG><NUM>" + num + "</NUM><REFUND_ID>" + refundId
                + "</REFUND_ID><USER_NAME>web</USER_NAME><INVOICE_DATE>2026-01-05</INVOICE_DATE><CURRENCY>RWF</CURRENCY>"
                + "<EXCHANGE_RATE>1</EXCHANGE_RATE><CLIENT_TIN></CLIENT_TIN><CLIENT_NAME>BETA company</CLIENT_NAME><TOTAL_AMOUNT>" + total
                + "</TOTAL_AMOUNT><TOTAL_VAT>" + Math.round(total * 18 / 118) + "</TOTAL_VAT><ITEMS_COUNTS>2</ITEMS_COUNTS>"
                + "<TOTAL_LEVY>0</TOTAL_LEVY><VOUCHER_AMOUNT>0</VOUCHER_AMOUNT><DISCOUNT_AMOUNT>0</DISCOUNT_AMOUNT><SALE_TYPE>NORMAL</SALE_TYPE><DISCOUNT_TYPE></DISCOUNT_TYPE><COMPUTATION_TYPE>INCLUSIVE</COMPUTATION_TYPE></REQUEST>";
    }

    /** Posts it as the web host does, wakes StartBushali with its NUM, and reads the signed answer back. */
    static String signed(String xml, String num) throws Exception {
        receipt r = new receipt(xml);
        // An empty constructorError means the request XML was read without error.
        assertEquals("", r.constructorError);
        // The post must be accepted before StartBushali is woken, so the NUM it receives already
        // has a stored request.
        String posted = r.Insert_Vsdc_receive_call();
        assertTrue(posted, posted.contains("NUM IS WELL RECIEVED"));
        assertTrue(wake_Up_Bushali.sendRequest1(num + "</tasklist>", "127.0.0.1", 7722).contains("IS WELL RECEIVED"));
        // Response is built from the same request XML to find and return the signed answer.
        return new Response(xml).getResponse(false);
    }

    /** A shop database that evat reaches through the setting evat_db_url, with the caller's account. */
    String shop() throws Exception {
        String db = TestDb.create("Evat");
        // evat finds the shop database only through this setting, so it is written before any
        // receipt is built.
        Files.writeString(links.toPath(), "<evat_db_url>" + TestDb.url(db) + "</evat_db_url>");
        // The row ties the name SHOP, TIN 100600570 and key K1 together as one active account.
        TestDb.connect(db).createStatement().execute("insert into WEB.VSDC_ACTIVE_ACCOUNT values ('SHOP', '100600570', 'K1', 1)");
        return db;
    }

    @Test
    public void invoicesAndRefundsAreSignedReadBackAndReprinted() throws Exception {
        // The engine starts before StartBushali is constructed on its VCIS port.
        engine = new Engine();
        String db = shop();
        Connection web = TestDb.connect(db);
        Cashier c = new Cashier(1, "localhost", db, "RWF");
        web.setSchema("WEB");
        // The shipped schema's first account, id 1 with PIN 1234, is read through the Cashier's
        // connection.
        Account admin = GlobalAccount.GufataUmukozi(1, 1234, c.db.stat, c.db.conn);
        // StartBushali gets the WEB-schema connection, and signed() later wakes it on port 7722.
        new StartBushali(db, "localhost", Engine.VCIS, new JTextArea(), "100600570", false, web, 1, admin);

        // Two distinct entries in this set show that the two invoices received different receipt
        // numbers.
        Set<String> numbers = new HashSet<>();
        for (String num : new String[]{"INV-1", "INV-2"}) {
            String answer = signed(request(num, "INVOICE", "", line("P1", "SUGAR", 2, 1180) + line("P2", "RICE", 1, 700), 3060), num);
            // A signed answer carries SUCCESS, a QR code and a non-empty signature tag.
            assertTrue(answer, answer.contains("<STATUS>SUCCESS</STATUS>") && answer.contains("<QR_CODE>") && !answer.contains("<ysdcregsig></ysdcregsig>"));
            numbers.add(Igicu_tag("ysdcrecnum", answer));
        }
        assertEquals(2, numbers.size());
        // The partial refund reuses INV-1's NUM under its own REFUND_ID, RF-1. It returns one
        // sugar and one rice: 1180 + 700 = 1880.
        String refund = request("INV-1", "Partial_Refund", "RF-1", line("P1", "SUGAR", 1, 1180) + line("P2", "RICE", 1, 700), 1880);
        String answer = signed(refund, "INV-1");
        assertTrue(answer, answer.contains("<flag>Partial_Refund</flag>") && answer.contains("<QR_CODE>"));
        // The full refund repeats INV-2's lines and total 3060 under the flag REFUND, with no
        // refund id.
        answer = signed(request("INV-2", "REFUND", "", line("P1", "SUGAR", 2, 1180) + line("P2", "RICE", 1, 700), 3060), "INV-2");
        assertTrue(answer, answer.contains("<flag>REFUND</flag>") && answer.contains("<QR_CODE>"));
        // PrinterRefe reprints each as itself: an invoice by its NUM, a partial refund by its own reference, a full one by its invoice's NUM
        PrinterRefe tool = new PrinterRefe(admin, c, "localhost", db, "RWF");
        JPanel form = (JPanel) tool.getComponent(0);
        // Each row holds the document-type index, the reference to type and the texts the print
        // must contain. Refunds print negative amounts and NR, the invoice prints NS. Receipt
        // numbers follow the signing order: INV-1 is 1, INV-2 is 2, RF-1 is 3 and INV-2's refund
        // is 4.
        for (String[] doc : new String[][]{{"0", "INV-1", "SUGAR  2.00 x 1,180.00 = 2,360.00", "TOTAL  3,060.00", "RECEIPT NUMBER: 1/1  NS"},
                {"1", "RF-1", "SUGAR  1.00 x 1,180.00 = -1,180.00", "TOTAL  -1,880.00", "RECEIPT NUMBER: 3/3  NR"}, {"1", "INV-2", "SUGAR  2.00 x 1,180.00 = -2,360.00", "TOTAL  -3,060.00", "RECEIPT NUMBER: 4/4  NR"}}) {
            ((JComboBox<?>) form.getComponent(2)).setSelectedIndex(Integer.parseInt(doc[0]));
            ((JTextField) form.getComponent(1)).setText(doc[1]);
            // The reprint goes to standard output, so output is captured and restored in finally
            // even if the click throws.
            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed));
            try {
                ((JButton) form.getComponent(3)).doClick(0);
            } finally {
                System.setOut(out);
            }
            // Entries from index 2 onward are the expected printed texts.
            for (int i = 2; i < doc.length; i++) {
                assertTrue(printed.toString(), printed.toString().contains(doc[i]));
            }
        }

        // The same request under key K2 matches no active account and is answered with A01.
        String wrong = new Response(request("INV-2", "INVOICE", "", "", 0).replace("K1", "K2")).getResponse(false);
        assertTrue(wrong, wrong.contains("<ERROR_CODE>A01</ERROR_CODE>"));
    }

    @Test
    public void inventorySentTwiceIsStoredOnce() throws Exception {
        Connection web = TestDb.connect(shop());
        String[] answers = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each round builds a new send_inventory with the same single line: P1, quantity 5,
            // batch B1.
            send_inventory sent = new send_inventory(head("K1"));
            sent.addinentory_line(new send_inventory("<itemCd>P1</itemCd><qty>5</qty><BATCH>B1</BATCH><EXPIRE>2027-01-31</EXPIRE><INVENTORY_DATE>2026-01-05</INVENTORY_DATE>"));
            answers[i] = sent.Insert_Inventory_real();
        }
        // The first post stores one line. The identical second post is refused with H03, and the
        // table still holds a single row of quantity 5.
        assertTrue(answers[0], answers[0].contains("<COUNT>1</COUNT>") && !answers[0].contains("H03"));
        assertTrue(answers[1], answers[1].contains("<ERROR_CODE>H03</ERROR_CODE>") && answers[1].contains("INVENTORY EXISTS"));
        ResultSet rs = web.createStatement().executeQuery("select count(*), max(QTY) from WEB.VSDC_RECIEVE_CALL_INVENTORY where ITEMCD='P1' and TIN='100600570'");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertEquals(5, rs.getDouble(2), 0);
    }

    @Test
    public void invoiceOfAClientNamedInCapitalsIsTakenWithItsCallback() throws Exception {
        Connection web = TestDb.connect(shop());
        // The client name is put in capitals, and a CALL_BACK tag is added just before the closing
        // REQUEST tag.
        String xml = request("INV-9", "INVOICE", "", line("P1", "SUGAR", 2, 1180), 2360).replace("BETA company", "BETA LTD")
                .replace("</REQUEST>", "<CALL_BACK>http://127.0.0.1:8080/done</CALL_BACK></REQUEST>");
        receipt r = new receipt(xml);
        assertEquals("", r.constructorError);
        String posted = r.Insert_Vsdc_receive_call();
        assertTrue(posted, posted.contains("NUM IS WELL RECIEVED"));
        // The callback URL is stored with the posted request under its NUM, without any signing.
        ResultSet rs = web.createStatement().executeQuery("select CALLBACK from WEB.VSDC_RECIEVE_CALL where NUM='INV-9'");
        assertTrue(rs.next());
        assertEquals("http://127.0.0.1:8080/done", rs.getString(1));
    }

    static String Igicu_tag(String tag, String xml) {
        return HTTP_URL.Igicu.getTagValue(tag, xml);
    }

    /**
     * Runs after every test, so each test's dialog closer, engine and settings file are cleared
     * before the next test starts.
     */
    @After
    public void stop() {
        closer.interrupt();
        if (engine != null) {
            engine.stop();
        }
        links.delete();
    }
}
