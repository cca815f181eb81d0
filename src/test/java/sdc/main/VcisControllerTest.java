/*
 * Starts the engine fixture once for the class and drives its VCIS controller through its port: an
 * awake request, a raw SEND RECEIPT line over a socket, a stop and restart of the controller, and
 * two stock syncs. Each test checks what reached the VSDC through the shared connection c, such as
 * the stored receipt or the SYNC_ITEM rows.
 */
package sdc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import HTTP_URL.Igicu;

import ebm.sdc.rra2.RraSoftIshyiga;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;

import melleVex.Rehustle_Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Engine;

/** The engine's VCIS controller, started as Eye starts it beside its VSDC: it takes the registers' and Eye's commands on its port. */
public class VcisControllerTest {

    static Engine engine;
    static Connection c;

    @BeforeClass
    public static void engine() throws Exception {
        engine = new Engine();
        c = engine.c;
    }

    @AfterClass
    public static void stop() {
        engine.stop();
    }

    /**
     * Sends ID_REQUEST_AWAKE to the VCIS port and returns SKMM_MIN_DECISION from the answer. The
     * tests expect true while the controller runs and NULL XML DATA when it is down.
     */
    static String awake() {
        String data = Rehustle_Response.sendRequestVCIS_Iport2("ID_REQUEST_AWAKE", " <ID_REQUEST_AWAKE> <ORIGINE>EAGLE</ORIGINE> <SLEEPTIME>5</SLEEPTIME> <AMOUNT>0</AMOUNT> </ID_REQUEST_AWAKE> ",
                "", "", "100600570", "127.0.0.1", Engine.VCIS);
        return Igicu.getTagValue("SKMM_MIN_DECISION", data);
    }

    @Test
    public void wakeUpAndRegisterSaleGoThroughToTheVsdc() throws Exception {
        assertEquals("true", awake());
        try (Socket s = new Socket("127.0.0.1", Engine.VCIS)) {
            // The line is the command, the receipt XML, the till and a message joined by #.
            // println ends it with a line separator, and the answer is read back as one line.
            new PrintStream(s.getOutputStream(), true).println("SEND RECEIPT#" + SDC_SOFTTest.sale(42, 0) + "#TILL1#MSG");
            String answer = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            // The answer wraps the VSDC's status P and data starting with the SDC id, as the
            // direct call in SDC_SOFTTest returns.
            assertTrue(answer, answer.startsWith("<STATUS>P</STATUS><DATA>SDC010000001,"));
        }
        // Exactly one row with RNUM 42 shows the receipt went through to the VSDC and was stored
        // once.
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SDC.SDC_DEVICE_DATA WHERE RNUM = 42");
        rs.next();
        assertEquals(1, rs.getInt(1));
    }

    @Test
    public void restartedControllerTakesItsPortAgain() {
        // startVcis returns a new controller, and it must replace engine.vcis because the stock
        // test reads that controller's db, textArea and soft.
        engine.vcis.disposeTHis();
        assertEquals("NULL XML DATA", awake());
        engine.vcis = engine.startVcis();
        assertEquals("true", awake());
    }

    @Test
    public void stockSyncSendsOnlyTheItemsTheVsdcHasNot() throws Exception {
        // Product 1 has two lots of 40 and 5, so its queued QUANTITE is their sum, 45.0.
        c.createStatement().executeUpdate("INSERT INTO APP.PRODUCT (ID_PRODUCT, NAME_PRODUCT, CODE, CODE_BAR, TAX_CODE) VALUES (1, 'SUGAR', 'S1', '6001', 'B'), (2, 'FLOUR', 'F2', '6002', 'A')");
        c.createStatement().executeUpdate("INSERT INTO APP.LOT (ID_PRODUCT, ID_LOT, QTY_LIVE) VALUES (1, 1, 40), (1, 2, 5)");
        RraSoftIshyiga.syncStockItem(engine.vcis.db.STATEMENTDATA, engine.vcis.db.STATEMENT, engine.vcis.db.connBcp, "admin", "SDC010000001", "00", Engine.VSDC, "POS", engine.vcis.textArea, engine.vcis.soft);
        // The second sync finds both items already queued, so it sends and keeps none. It reports
        // SENT 0 KEPT 0, and only two SYNC_ITEM rows exist after both calls.
        RraSoftIshyiga.syncStockItem(engine.vcis.db.STATEMENTDATA, engine.vcis.db.STATEMENT, engine.vcis.db.connBcp, "admin", "SDC010000001", "00", Engine.VSDC, "POS", engine.vcis.textArea, engine.vcis.soft);
        ResultSet rs = c.createStatement().executeQuery("SELECT XML_FILE FROM SDC.SYNC_ITEM ORDER BY ID_ITEM");
        assertTrue(rs.next());
        assertTrue(rs.getString(1), rs.getString(1).contains("<CODE>S1</CODE>") && rs.getString(1).contains("<TVA>B</TVA><QUANTITE>45.0</QUANTITE>"));
        assertTrue(rs.next());
        assertTrue(rs.getString(1), rs.getString(1).contains("<CODE>F2</CODE>"));
        assertTrue(!rs.next());
        assertTrue(engine.vcis.textArea.getText(), engine.vcis.textArea.getText().contains("SENT 0 KEPT 0"));
    }
}
