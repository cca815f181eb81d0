/*
 * Tests the integration layer that reads invoice XML and stores device answers. ReadFormatXml
 * parses the header and each line of an invoice, and Integration.readXMLformat also rejects a new
 * client whose tax number is malformed. Db_Integration stores SDC answers, reading day-first dates
 * and keeping error answers apart, and spreads pending invoices over the SDC queue machines. Each
 * test creates its own database.
 */
package caisse.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.TreeSet;

import org.junit.Test;

import caisse.cbs.RRA_MRC_SDC_MTN;
import testsupport.Dialogs;
import testsupport.TestDb;

public class ReadFormatXmlTest {

    /**
     * Builds a Sale invoice with one line, 2 × 60 with a discount of -10 at rate 18, and the given
     * customer tax number; the header declares 100 before tax and 118 with tax.
     */
    static String invoice(String tin) {
        return "<FLD NAM=\"SALFCY\" TYP=\"Char\">KIGALI</FLD><FLD NAM=\"FLAG\" TYP=\"Char\">Sale</FLD>"
                + "<FLD NAM=\"NUM\" TYP=\"Char\">INV-7</FLD><FLD NAM=\"INVDAT\" TYP=\"Date\">2026-03-02</FLD>"
                + "<FLD NAM=\"CUR\" TYP=\"Char\">RWF</FLD><FLD NAM=\"BPCINV\" TYP=\"Char\">" + tin + "</FLD>"
                + "<FLD NAM=\"BPINAM\" TYP=\"Char\">ACME LTD</FLD><FLD NAM=\"INVNOT\" TYP=\"Decimal\">100</FLD>"
                + "<FLD NAM=\"INVATI\" TYP=\"Decimal\">118</FLD><TAB DIM=\"1\" ID=\"SIH4_1\" SIZE=\"1\">"
                + "<LIN NUM=\"1\"><FLD NAM=\"ITMREF\">A1</FLD><FLD NAM=\"ITMDES\" TYP=\"Char\">SOAP</FLD>"
                + "<FLD NAM=\"QTY\" TYP=\"Decimal\">2</FLD><FLD NAM=\"GROPRI\" TYP=\"Decimal\">60</FLD>"
                + "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\">-10</FLD><FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18</FLD></LIN></TAB>";
    }

    @Test
    public void anInvoiceRequestIsReadAndANewClientWithABadTaxNumberRefused() throws Exception {
        String db = TestDb.create("Integ");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            ReadFormatXml x = new ReadFormatXml(invoice("123456789"), s);
            assertEquals("Sale", x.flag);
            assertEquals("INV-7", x.NUM);
            // EXT_KEY joins the invoice number and the invoice date with "<>".
            assertEquals("INV-7<>2026-03-02", x.EXT_KEY);
            assertEquals(118, x.INVATI, 0.001);
            // One LIN gives one product. The price is 60 - 10 = 50, which matches the header: 2 ×
            // 50 = 100 before tax, and 100 × 1.18 = 118.
            assertEquals(1, x.productilst.size());
            // the discount is taken off the unit price and the rate read as a fraction
            assertEquals(50, x.productilst.get(0).currentPrice, 0.001);
            assertEquals(0.18, x.productilst.get(0).tva, 0.001);

            // The tax number "12345" has five digits where the valid one has nine; the message
            // must begin with the invoice number and the code B051.
            ReadFormatXml bad = Integration.readXMLformat(s, invoice("12345"), c, true);
            assertFalse(bad.valid);
            assertTrue(bad.errorMessage, bad.errorMessage.startsWith("INV-7;B051;"));
        }
    }

    @Test
    public void aTableOfDim254IsReadWithEveryLine() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Dim254")); Statement s = c.createStatement()) {
            // The table is relabelled DIM 254 and SIZE 2, and a second line, B2, is appended
            // before the closing tag.
            String xml = invoice("123456789").replace("<TAB DIM=\"1\" ID=\"SIH4_1\" SIZE=\"1\">", "<TAB DIM=\"254\" ID=\"SIH4_1\" SIZE=\"2\">")
                    .replace("</LIN></TAB>", "</LIN><LIN NUM=\"2\"><FLD NAM=\"ITMREF\">B2</FLD><FLD NAM=\"ITMDES\" TYP=\"Char\">OIL</FLD>"
                            + "<FLD NAM=\"QTY\" TYP=\"Decimal\">1</FLD><FLD NAM=\"GROPRI\" TYP=\"Decimal\">20</FLD>"
                            + "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\">0</FLD><FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18</FLD></LIN></TAB>");
            ReadFormatXml x = new ReadFormatXml(xml, s);
            // NumberOfItems must count both lines, and the second product must keep its code B2.
            assertEquals(2, x.NumberOfItems);
            assertEquals(2, x.productilst.size());
            assertEquals("B2", x.productilst.get(1).code);
        }
    }

    /**
     * Builds a device answer with fixed ids; the same time string is used for both the MRC time
     * and the SDC time.
     */
    static SdcResponse answer(String num, String time, String sig) {
        SdcResponse r = new SdcResponse();
        r.setNum(num);
        r.setYsdcid("SDC1");
        r.setYsdcintdata("DATA");
        r.setYsdcitems("2");
        r.setYsdcmrc("MRC1");
        r.setYsdcmrctim(time);
        r.setYsdcrecnum("5");
        r.setYsdcregsig(sig);
        r.setYsdctime(time);
        return r;
    }

    @Test
    public void deviceAnswersAreStoredWithDayFirstDatesTurnedAndErrorsKeptApart() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Answers")); Statement s = c.createStatement()) {
            // 02/03/2026 is read day first, so it is stored as 2 March, which puts it inside the
            // queried range.
            Db_Integration.insertSaleResponseToDb(answer("INV-7", "02/03/2026 10:15:00", "SIG7"), c);
            // The signature ERROR marks this answer as an error.
            Db_Integration.insertSaleResponseToDb(answer("INV-8", "2026-03-02 11:00:00", "ERROR"), c);
            LinkedList<SdcResponse> l = Db_Integration.getSdcResponses(s, "2026-03-02", "2026-03-03", "INV-7");
            assertEquals(1, l.size());
            assertEquals("2026-03-02 10:15:00", l.getFirst().getYsdctime());
            // The stored signature of INV-7 is returned.
            assertEquals("SIG7", Db_Integration.checkResponseExists("INV-7", s));
            // Only INV-8 carries ERROR, so one error is expected over the day.
            assertEquals(1, Db_Integration.getSdcErrors(s, "2026-03-02", "2026-03-03", "").size());
        }
    }

    /** Load balancing of five invoices over two SDC machines leaves every invoice in the range of one machine. */
    @Test(timeout = 60000)
    public void loadBalancingGivesEveryInvoiceToAMachine() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Balance")); Statement s = c.createStatement()) {
            // Five pending invoices and two queue machines are available for load balancing.
            s.execute("insert into APP.INTEGRATION_MTN (INVOICE) values ('4001'),('4002'),('4003'),('4004'),('4005')");
            s.execute("insert into APP.SDC_QUEQUE_MACHINE (SDC_MRC) values ('MRC1'),('MRC2')");
            Thread closer = Dialogs.closer();
            try {
                // The helper thread is interrupted in finally whether the assertion passes or not.
                assertFalse(Db_Integration.loadBalancing(s, c, "none"));
            } finally {
                closer.interrupt();
            }
            // A TreeSet sorts the invoice ids and merges duplicates, so this checks that every
            // invoice is covered and no other id appears, not that each invoice went to only one
            // machine.
            TreeSet<String> billed = new TreeSet<>();
            for (RRA_MRC_SDC_MTN sdc : Db_Integration.getRRA_SDC_LIST_MTN(s)) {
                billed.addAll(Db_Integration.getCBSnvoiceIDLIst(s, sdc.QUEQUE_NAME, sdc.QUEQUE_NAME_RESPONSE));
            }
            assertEquals("[4001, 4002, 4003, 4004, 4005]", billed.toString());
        }
    }
}
