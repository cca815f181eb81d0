package sdc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import HTTP_URL.Igicu;

import dorsaTra.SDC_SOFT_SKMM;

import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;


import melleVex.Rehustle_Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Dialogs;
import testsupport.TestDb;
import vsdcstub.VsdcStub;

/** The engine's VCIS controller, started as Eye starts it beside its VSDC: it takes the registers' and Eye's commands on its port. */
public class VcisControllerTest {

    static final int SDC_PORT = 17871, CIS_PORT = 19732;
    static VsdcStub stub;
    static Connection c;
    static String name;
    static RraSoftIshyiga vcis;
    static Thread closer;

    @BeforeClass
    public static void engine() throws Exception {
        closer = Dialogs.closer();
        name = TestDb.create("Vcis");
        // the engine's own user, as dbEye connects: its tables are found in schema SDC
        c = DriverManager.getConnection(TestDb.url(name) + ";user=sdc;password=sdc");
        stub = new VsdcStub().start(18197);
        File dir = Files.createTempDirectory("skmm").toFile();
        Files.writeString(new File(dir, "link.txt").toPath(), "http://localhost:18197/\n");
        constants.ISHYIGA_LOGGING.LOG_FILE = "target/ISHYIGA_LOGGING.log";
        melleVex.Eye.ish_logger = new constants.ISHYIGA_LOGGING();
        SDC_SOFT_SKMM skmm = new SDC_SOFT_SKMM("100600570", "SDC010000001", dir.getPath() + "/", "admin", "KEY", "DEV1", "00", false, null, 0, c, "http://localhost:18197/", true, null);
        new GuiSdc("1", new SDC_DB(name, TestDb.url(name), c), skmm, SDC_PORT, "VSDC", null, null);
        vcis = start();
    }

    /** As Eye.canaVcisIntegration starts it. */
    static RraSoftIshyiga start() {
        RraSoftIshyiga v = new RraSoftIshyiga("hello", "VSDC", "127.0.0.1", "100600570", "MRC01", "", "", CIS_PORT, SDC_PORT, 1);
        v.db = new RRA_DB("localhost", name, "SDC010000001", "100600570", "");
        return v;
    }

    @AfterClass
    public static void stop() {
        closer.interrupt();
        vcis.disposeTHis();
        stub.stop();
    }

    static String awake() {
        String data = Rehustle_Response.sendRequestVCIS_Iport2("ID_REQUEST_AWAKE", " <ID_REQUEST_AWAKE> <ORIGINE>EAGLE</ORIGINE> <SLEEPTIME>5</SLEEPTIME> <AMOUNT>0</AMOUNT> </ID_REQUEST_AWAKE> ",
                "", "", "100600570", "127.0.0.1", CIS_PORT);
        return Igicu.getTagValue("SKMM_MIN_DECISION", data);
    }

    @Test
    public void wakeUpAndRegisterSaleGoThroughToTheVsdc() throws Exception {
        assertEquals("true", awake());
        try (Socket s = new Socket("127.0.0.1", CIS_PORT)) {
            new PrintStream(s.getOutputStream(), true).println("SEND RECEIPT#" + SDC_SOFTTest.sale(42, 0) + "#TILL1#MSG");
            String answer = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            assertTrue(answer, answer.startsWith("<STATUS>P</STATUS><DATA>SDC010000001,"));
        }
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE RNUM = 42");
        rs.next();
        assertEquals(1, rs.getInt(1));
    }

    @Test
    public void restartedControllerTakesItsPortAgain() {
        vcis.disposeTHis();
        assertEquals("NULL XML DATA", awake());
        vcis = start();
        assertEquals("true", awake());
    }

    @Test
    public void stockSyncSendsOnlyTheItemsTheVsdcHasNot() throws Exception {
        c.createStatement().executeUpdate("INSERT INTO APP.PRODUCT (ID_PRODUCT, NAME_PRODUCT, CODE, CODE_BAR, TAX_CODE) VALUES (1, 'SUGAR', 'S1', '6001', 'B'), (2, 'FLOUR', 'F2', '6002', 'A')");
        c.createStatement().executeUpdate("INSERT INTO APP.LOT (ID_PRODUCT, ID_LOT, QTY_LIVE) VALUES (1, 1, 40), (1, 2, 5)");
        RraSoftIshyiga.syncStockItem(vcis.db.STATEMENTDATA, vcis.db.STATEMENT, vcis.db.connBcp, "admin", "SDC010000001", "00", SDC_PORT, "POS", vcis.textArea, vcis.soft);
        RraSoftIshyiga.syncStockItem(vcis.db.STATEMENTDATA, vcis.db.STATEMENT, vcis.db.connBcp, "admin", "SDC010000001", "00", SDC_PORT, "POS", vcis.textArea, vcis.soft);
        ResultSet rs = c.createStatement().executeQuery("SELECT XML_FILE FROM SDC.SYNC_ITEM ORDER BY ID_ITEM");
        assertTrue(rs.next());
        assertTrue(rs.getString(1), rs.getString(1).contains("<CODE>S1</CODE>") && rs.getString(1).contains("<TVA>B</TVA><QUANTITE>45.0</QUANTITE>"));
        assertTrue(rs.next());
        assertTrue(rs.getString(1), rs.getString(1).contains("<CODE>F2</CODE>"));
        assertTrue(!rs.next());
        assertTrue(vcis.textArea.getText(), vcis.textArea.getText().contains("SENT 0 KEPT 0"));
    }
}
