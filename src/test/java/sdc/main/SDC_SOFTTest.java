/*
 * Sets up, once for the class, a test database with device parameters, a VSDC stub on port 18196
 * that provides the signing keys, and an SDC_SOFT bound to an SDC_SOFT_SKMM switch, then sends
 * receipts through sendToSDCLIGTH2 as a till would. The main test follows one day's sales, refund
 * and copies through signing, storage in SDC_DEVICE_DATA, queuing in the SYNC tables, the engine's
 * SEND_RECEIPT task, the Z report, the records window's bulk push to a cloud stub, the cloud's
 * Z-day balance and the e-invoicing Z report. The other tests cover a refused tax group, a TIN
 * lookup with the authority unreachable, and the Z-day answers.
 */
package sdc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ZENVENIX.pushZenvenix;

import cloudstub.CloudStub;

import dorsaTra.SDC_SOFT_SKMM;

import evat.Z_Report;

import melleVex.Eye;
import melleVex.Jobs;
import melleVex.Task_Vsdc_Rra;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;
import testsupport.Dialogs;
import testsupport.TestDb;
import vsdcstub.VsdcStub;

/** A sale of the cash side is checked, numbered, signed through the authority's keys and stored. */
public class SDC_SOFTTest {

    /**
     * Built once by engine() and shared by every test of the class. stop() interrupts closer and
     * stops the stub.
     */
    static VsdcStub stub;
    static Connection c;
    static SDC_DB db;
    static SDC_SOFT soft;
    static String name;

    static Thread closer;

    /**
     * The rule gives each test its own cloud stub and links file and removes both after the test.
     */
    @Rule
    public Cloud cloud = new Cloud();

    @BeforeClass
    public static void engine() throws Exception {
        // The closer starts first, so any dialog opened during setup or by the code is disposed
        // instead of left waiting.
        closer = Dialogs.closer();
        name = TestDb.create("Vsdc");
        c = TestDb.connect(name);
        // The table is emptied before the inserts so that each name has exactly one row; only
        // group B carries a nonzero rate, 18.
        c.createStatement().executeUpdate("DELETE FROM SDC.SDC_DEVICE_PARAM");
        String[][] params = {{"activated", "SHOP"}, {"ssn", "SDC010000001"}, {"tin", "100600570"}, {"user", "admin"}, {"port", "7771"}, {"proxyIp", ""},
            {"TAX_A", "0"}, {"TAX_B", "18"}, {"TAX_C", "0"}, {"TAX_D", "0"}, {"TAX_E", "0"}, {"TAX_F", "0"}, {"TAX_G", "0"}, {"TAX_H", "0"}};
        for (String[] p : params) {
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO SDC.SDC_DEVICE_PARAM (NAME, VALUE) VALUES (?,?)")) {
                ps.setString(1, p[0]);
                ps.setString(2, p[1]);
                ps.executeUpdate();
            }
        }
        // link.txt in the key folder points the SKMM at this stub's port, and the device keys are
        // fetched from there.
        stub = new VsdcStub().start(18196);
        File dir = Files.createTempDirectory("skmm").toFile();
        Files.writeString(new File(dir, "link.txt").toPath(), "http://localhost:18196/\n");
        // The static log file and logger are set before the SDC_DB and SDC_SOFT below are built.
        constants.ISHYIGA_LOGGING.LOG_FILE = "target/ISHYIGA_LOGGING.log";
        melleVex.Eye.ish_logger = new constants.ISHYIGA_LOGGING();
        db = new SDC_DB(name, TestDb.url(name), c);
        soft = new SDC_SOFT(db, "1", true, "VSDC");
        soft.setSkmmSkmmSwitch(new SDC_SOFT_SKMM("100600570", "SDC010000001", dir.getPath() + "/", "admin", "KEY", "DEV1", "00", false, null, 0, c, "http://localhost:18196/", true, null));
    }

    @AfterClass
    public static void stop() {
        closer.interrupt();
        stub.stop();
    }

    /** The till's time of the receipts: now, so that the cloud counts them on the day of the engine's Z report. */
    static final String CIS = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

    /**
     * Derives a sale from the shared receipt by replacing its number, its time with CIS, and
     * TOTAL_D with totalD. Each replace matches the exact text receipt() produces; with no match,
     * the receipt is sent unchanged.
     */
    static String sale(int rnum, double totalD) {
        return SDC_RECEIPT_DATATest.receipt().replace("<RNUM>42</RNUM>", "<RNUM>" + rnum + "</RNUM>").replace("2026-12-12 10:00:00", CIS)
                .replace("<TOTAL_D>250.0</TOTAL_D>", "<TOTAL_D>" + totalD + "</TOTAL_D>");
    }

    @Test
    public void saleIsSignedNumberedAndStored() throws Exception {
        // Receipts 42 and 43 go in this order, so the second gets counters 2 and 2, which the
        // check ",2,2,NS," below relies on.
        RRA_RECEIVED_PACKAGE first = db.sendToSDCLIGTH2("SEND RECEIPT", sale(42, 0), "127.0.0.1", soft, new JTextArea());
        RRA_RECEIVED_PACKAGE second = db.sendToSDCLIGTH2("SEND RECEIPT", sale(43, 0), "127.0.0.1", soft, new JTextArea());
        assertEquals("P", first.status);
        // The answer has seven comma fields: the SDC id first, NS at index 3, a 26-character field
        // at index 5, and the 16-character signature at index 6 that the queued XML must contain.
        String[] f = first.data.split(",");
        assertEquals(7, f.length);
        assertEquals("SDC010000001", f[0]);
        assertEquals("NS", f[3]);
        assertEquals(26, f[5].length());
        assertEquals(16, f[6].length());
        assertTrue(second.data, second.data.contains(",2,2,NS,"));
        // Each sale carries a TAXE_B of 180, so the two stored rows sum to 360.
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), SUM(TAXE_B) FROM SDC.SDC_DEVICE_DATA");
        rs.next();
        assertEquals(2, rs.getInt(1));
        assertEquals(360, rs.getDouble(2), 0.001);
        // the same day a refund and a copy
        RRA_RECEIVED_PACKAGE refund = db.sendToSDCLIGTH2("SEND RECEIPT", sale(44, 0).replace("<TType>S", "<TType>R"), "127.0.0.1", soft, new JTextArea());
        assertEquals("P", refund.status);
        assertEquals("P", db.sendToSDCLIGTH2("SEND RECEIPT", sale(43, 0).replace("<Rtype>N", "<Rtype>C"), "127.0.0.1", soft, new JTextArea()).status);
        // a copy of the first receipt is signed as well, not refused E58
        RRA_RECEIVED_PACKAGE copy = db.sendToSDCLIGTH2("SEND RECEIPT", sale(42, 0).replace("<Rtype>N", "<Rtype>C"), "127.0.0.1", soft, new JTextArea());
        assertTrue(copy.status + copy.data, copy.data.contains(",CS,"));
        // each is queued for the authority with its own values, the copies under their sales' numbers, not queued again; the engine's sync sends them and marks them SUCCESS
        assertTrue(queued("SYNC_RECEIPT", 42), queued("SYNC_RECEIPT", 42).contains("<transTyCd>N</transTyCd><rcptTyCd>S</rcptTyCd><sdcId>SDC010000001</sdcId><mrcNo>MRC01</mrcNo><rcptDt>" + CIS.replaceAll("\\D", "") + "</rcptDt>")
                && queued("SYNC_RECEIPT", 42).contains("<signature>" + f[6] + "</signature><topMsg></topMsg><bottomMsg></bottomMsg><totTax>180.0</totTax><totAmt>2180.0</totAmt>"));
        // Receipt 42's totAmt of 2180 above is 1000 + 1180, because sale replaced TOTAL_D's 250.0
        // with 0.0. Receipt 43 carries the second answer's signature, and refund 44 goes to
        // SYNC_RECEIPT_REFUND with rcptTyCd R.
        assertTrue(queued("SYNC_RECEIPT", 43), queued("SYNC_RECEIPT", 43).contains("<transTyCd>N</transTyCd>") && queued("SYNC_RECEIPT", 43).contains("<signature>" + second.data.split(",")[6] + "</signature>"));
        assertTrue(queued("SYNC_RECEIPT_REFUND", 44), queued("SYNC_RECEIPT_REFUND", 44).contains("<rcptTyCd>R</rcptTyCd>") && queued("SYNC_RECEIPT_REFUND", 44).contains("<signature>" + refund.data.split(",")[6] + "</signature>"));
        // ipRra is static and is pointed at the VSDC stub here; the TIN test below saves and
        // restores the value it finds.
        GuiSdc.ipRra = "http://localhost:18196/";
        // A second SDC_DB on the same database logs in as the engine's user sdc, so the sync task
        // reads the tables as the engine does.
        SDC_DB engine = new SDC_DB(name, TestDb.url(name) + ";user=sdc;password=sdc", c);
        // Building Jobs fills the static lesSync array read on the next lines. Index 0 is sent for
        // receipts and index 2 for refunds, as the success counts below expect.
        new Jobs("ENG", 2, "", null, engine, soft.getSkmmSwitch());
        Task_Vsdc_Rra.SEND_RECEIPT(engine.stateReport, engine.connBcp, Jobs.lesSync[0], "NO", soft.getSkmmSwitch());
        Task_Vsdc_Rra.SEND_RECEIPT(engine.stateReport, engine.connBcp, Jobs.lesSync[2], "NO", soft.getSkmmSwitch());
        // The three counts come in order: successful receipts, successful refunds, all receipts.
        // Expecting 2, 1 and 2 means both sales and the refund were sent, and the two copies added
        // no SYNC_RECEIPT row.
        rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SDC.SYNC_RECEIPT WHERE SYNCED_RESPONSE = 'SUCCESS' UNION ALL SELECT COUNT(*) FROM SDC.SYNC_RECEIPT_REFUND WHERE SYNCED_RESPONSE = 'SUCCESS'"
                + " UNION ALL SELECT COUNT(*) FROM SDC.SYNC_RECEIPT");
        assertTrue(rs.next() && rs.getInt(1) == 2 && rs.next() && rs.getInt(1) == 1 && rs.next() && rs.getInt(1) == 2);
        String today = SDC_DB.todaySingle();
        // ZRData builds today's Z report from midnight, and getZrpt reads it back. The sales line
        // is two receipts of 2180, giving 4360 with 360 VAT, and the refund appears separately as
        // 2180 with 180 VAT.
        db.ZRData(today + " 00:00:00", today);
        assertTrue(db.getZrpt(today), db.getZrpt(today).contains("<zrtN><rtcnt>2</rtcnt><rtocnt>1</rtocnt><rtccnt>2</rtccnt><tsa>4360.0</tsa><stva>360.0</stva><slev>0.0</slev>"
                + "<r_count>1</r_count><r_open>3</r_open><r_close>3</r_close><r_total>2180.0</r_total><r_vat>180.0</r_vat><rlev>0.0</rlev></zrtN><zrtC><rtcnt>2</rtcnt><rtocnt>1</rtocnt><rtccnt>2</rtccnt>"));
        // the records window pushes the queued rows to the cloud, whose Z-day check of the day balances them with the Z report
        cloud.start(18198, new File("target"), "<evat_db_url>" + TestDb.url(name) + "</evat_db_url>");
        pushZenvenix.lesServeur = new String[]{"http://localhost:18198/zenvenix"};
        // For each table, the XML rows are joined in ID_RECEIPT order and pushed in one bulk call
        // covering ids 42 to 44.
        for (String table : new String[]{"SYNC_RECEIPT", "SYNC_RECEIPT_REFUND"}) {
            String bulk = "";
            rs = c.createStatement().executeQuery("SELECT XML_FILE FROM SDC." + table + " ORDER BY ID_RECEIPT");
            while (rs.next()) {
                bulk += rs.getString(1);
            }
            assertTrue(RRA_RECORDS_JTABLE.pushXmlBulk2(bulk, "SEND_RECEIPT", "MANUAL", table, engine.stateReport, engine.connBcp, 42, 44, soft.getSkmmSwitch(), "", "", 0, "CLT1")
                    .contains("<response>SUCCESS</response>"));
        }
        // The file is deleted after the pushes, as zDayIsMissingThenUnbalanced does after its own
        // push.
        new File("IMYOBO_BULK_SEND_RECEIPT.txt").delete();
        // BALANCED requires the cloud's copy of today's pushed receipts to agree with today's Z
        // report.
        assertEquals("BALANCED", Eye.getZDSTATUS(Eye.recheckZDGH(today, engine.stateReport, engine.connBcp, soft.getSkmmSwitch(), "SHOP", "", "CLT1").response));
        // the e-invoicing side's Z report reads every tag of it, opening no dialog
        Z_Report z = new Z_Report("<ZD_DATE>" + today + "</ZD_DATE>");
        // A one-element array lets the lambda count WINDOW_OPENED events, because a lambda cannot
        // assign a local variable.
        int[] opened = {0};
        AWTEventListener counter = e -> opened[0] += e.getID() == WindowEvent.WINDOW_OPENED ? 1 : 0;
        Toolkit.getDefaultToolkit().addAWTEventListener(counter, AWTEvent.WINDOW_EVENT_MASK);
        // Whitespace is stripped so the tags compare regardless of layout. This report writes
        // counts such as 2.0 and 1.0 where the engine's Z report had integers.
        String answer = z.get_ZReport(today, c, null).replaceAll("\\s", "");
        Toolkit.getDefaultToolkit().removeAWTEventListener(counter);
        assertEquals(0, opened[0]);
        assertTrue(answer, answer.contains("<inv_close>2.0</inv_close><inv_count>2</inv_count><inv_open>1.0</inv_open><inv_vat>360.0</inv_vat><inv_total>4360.0</inv_total>"
                + "<inv_levy>0.0</inv_levy><r_count>1</r_count><r_open>3.0</r_open><r_close>3.0</r_close><r_vat>180.0</r_vat><r_total>2180.0</r_total><rlev>0.0</rlev>"));
    }

    /**
     * Returns the XML_FILE of the row with that invoice id, or none, which the failing assertion
     * then shows. The table name is joined into the SQL text, so callers pass fixed names only.
     */
    static String queued(String table, int id) throws Exception {
        ResultSet rs = c.createStatement().executeQuery("SELECT XML_FILE FROM SDC." + table + " WHERE ID_INVOICE = " + id);
        return rs.next() ? rs.getString(1) : "none";
    }

    @Test
    public void vatEngineRefusesTaxGroupD() {
        // Group D has rate 0 in the parameters, and sale(50, 250) keeps a TOTAL_D of 250; the
        // engine answers with status E and a data code starting E59.
        RRA_RECEIVED_PACKAGE rec = db.sendToSDCLIGTH2("SEND RECEIPT", sale(50, 250), "127.0.0.1", soft, new JTextArea());
        assertEquals("E", rec.status);
        assertTrue(rec.data, rec.data.startsWith("E59"));
    }

    /** A till asks for a TIN the engine does not hold while the authority cannot be reached: it still gets its answer. */
    @Test
    public void unknownTinIsAnsweredWhileTheAuthorityIsUnreachable() {
        // The static address is saved and restored in finally so the other tests see their own
        // value. Localhost port 1 is an address where no server of this test listens.
        String held = GuiSdc.ipRra;
        GuiSdc.ipRra = "http://localhost:1/";
        try {
            RRA_RECEIVED_PACKAGE rec = db.sendToSDCLIGTH2("TIN VALIDATOR", "999000111", "127.0.0.1", soft, new JTextArea());
            // Only the CMD tag is checked, so any answer that names the command passes.
            assertTrue(rec.getSdcResponse().contains("<CMD>TIN VALIDATOR</CMD>"));
        } finally {
            GuiSdc.ipRra = held;
        }
    }

    /** The Z-day push that the engine's task PUSH_RECEIPT_ZDAY runs for each day not yet balanced: the Z row goes to the cloud, which answers whether it balances. */
    @Test
    public void zDayPushIsSentAndAnswered() throws Exception {
        // The returned stub records each request by command, and received is read below.
        CloudStub held = cloud.start(18198, new File("target"), "");
        pushZenvenix.lesServeur = new String[]{"http://localhost:18198/zenvenix"};
        // getTomorowDate(-1) gives yesterday, a day with no receipts in this database, so its Z
        // row counts 0 receipts.
        String day = SDC_DB.getTomorowDate(-1);
        // the engine's own user, as dbEye connects: its tables are found in schema SDC
        SDC_DB engine = new SDC_DB(name, TestDb.url(name) + ";user=sdc;password=sdc", c);
        engine.ZRData(day + " 00:00:00", day);
        SYNC_STATUS zd = Eye.recheckZDGH(day, engine.stateReport, engine.connBcp, soft.getSkmmSwitch(), "SHOP", "", "CLT1");
        assertEquals("BALANCED", Eye.getZDSTATUS(zd.response));
        assertTrue(held.received.get("SEND_ZD_BACKEND").contains("<DATE>" + day + "</DATE><zrtN><rtcnt>0</rtcnt>"));
        // The query pairs the day's Z sync status with the number of rows in SDC.ERROR. SUCCESS
        // with 0 means the push was recorded without an error row.
        ResultSet rs = c.createStatement().executeQuery("SELECT SYNCED_RESPONSE, (SELECT COUNT(*) FROM SDC.ERROR) FROM SDC.SYNC_ZREPORT WHERE CURRENTDATE = '" + day + "'");
        rs.next();
        assertEquals("SUCCESS", rs.getString(1));
        assertEquals(0, rs.getInt(2));
    }

    /** The cloud answers the Z-day from what it holds: MISSING before the day's Z report reached it, UNBALANCED when it was pushed other receipts for the day. */
    @Test
    public void zDayIsMissingThenUnbalanced() throws Exception {
        cloud.start(18198, new File("target"), "");
        pushZenvenix.lesServeur = new String[]{"http://localhost:18198/zenvenix"};
        // Two days back keeps this test's day apart from today and yesterday, which the other
        // tests use.
        String day = SDC_DB.getTomorowDate(-2);
        SDC_DB engine = new SDC_DB(name, TestDb.url(name) + ";user=sdc;password=sdc", c);
        // Before any Z report of that day exists, the cloud answers MISSING DAILY ZREPORT.
        assertEquals("MISSING DAILY ZREPORT", Eye.getZDSTATUS(Eye.recheckZDGH(day, engine.stateReport, engine.connBcp, soft.getSkmmSwitch(), "SHOP", "", "CLT1").response));
        // a sale of that day pushed from the records window, which the engine's Z of the day does not hold
        String sale = "<row><invId>7</invId><transTyCd>N</transTyCd><rcptTyCd>S</rcptTyCd><rcptDt>" + day.substring(8) + day.substring(5, 7) + day.substring(0, 4)
                + "100000</rcptDt><totAmt>2180.0</totAmt></row>";
        // rcptDt is assembled from the yyyy-MM-dd day as day, month, year, then 100000. That is
        // the digit order of CIS once its non-digits are removed.
        assertTrue(RRA_RECORDS_JTABLE.pushXmlBulk2(sale, "SEND_RECEIPT", "MANUAL", "SYNC_RECEIPT", engine.stateReport, engine.connBcp, 7, 7, soft.getSkmmSwitch(), "", "", 0, "CLT1")
                .contains("<response>SUCCESS</response>"));
        new File("IMYOBO_BULK_SEND_RECEIPT.txt").delete();
        // The Z report is built after the push and holds no sale of that day, so the cloud's
        // totals disagree and the answer is UNBALANCED.
        engine.ZRData(day + " 00:00:00", day);
        assertEquals("UNBALANCED", Eye.getZDSTATUS(Eye.recheckZDGH(day, engine.stateReport, engine.connBcp, soft.getSkmmSwitch(), "SHOP", "", "CLT1").response));
    }
}
