package caisse.rra;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.sql.ResultSet;
import java.util.LinkedList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Engine;

/** The exchange with the tax engine as Eye starts it: one CMD#DATA#SENDER#MSG line to its VCIS controller, the VSDC's answer back. */
public class RraClientTest {

    /**
     * One engine is started for the whole class and stopped after its last test.
     */
    static Engine engine;

    @BeforeClass
    public static void engine() throws Exception {
        engine = new Engine();
    }

    @AfterClass
    public static void stop() {
        engine.stop();
    }

    /** StartPunzer's engine check; a kept receipt sent again as Reversible_main sends it (its mark, six MSG fields), answered with the invoice kept under its key; no engine. */
    @Test
    public void answersDataOrError() throws Exception {
        // An ID REQUEST sent to the engine's VCIS port is answered with the device id
        // SDC010000001.
        assertEquals("SDC010000001", RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, Engine.VCIS, "PUNZER", "localhost"));
        RRA_CLIENT till = new RRA_CLIENT("localhost", "ADMIN", null, Engine.VCIS);
        // The checks below read this receipt back under RNUM 7, with 180 as TAXE_B.
        RRA_PACK rp = new RRA_PACK(7, 7, 0, 1180, 0, 0, 0, 0, 0, 0, 0, 180, 0, 0, 0, 0, 0, 0, 0, 18, 0, 0, 0, 0, 0, 0, "N", "S", "MRC01", "100600570",
                new LinkedList<>(), "", 0, 0, 0, 0, 0);
        // The key K7&NDAGARUTSE& in the MSG part is the KEY_INVOICE that is looked up below.
        String signed = till.sendRequestDefaultRebuild("SEND RECEIPT#" + till.get_salesXml_format(rp) + "#ADMIN#K7&NDAGARUTSE&@TIME@", "N", "S", 7, null);
        try (ResultSet rs = engine.c.createStatement().executeQuery("SELECT ID_INVOICE FROM APP.INVOICE WHERE KEY_INVOICE = 'K7&NDAGARUTSE&'")) {
            assertTrue(rs.next());
            // The answer starts with the invoice id stored under that key, followed by the device
            // id.
            assertTrue(signed, signed.startsWith(rs.getInt(1) + "#SDC010000001,"));
        }
        try (ResultSet rs = engine.c.createStatement().executeQuery("SELECT TAXE_B FROM SDC.SDC_DEVICE_DATA WHERE RNUM = 7")) {
            assertTrue(rs.next());
            assertEquals(180, rs.getDouble(1), 0.001);
        }
        // Opening and closing a server socket yields a port with nothing listening, so the request
        // must come back starting with ERROR.
        ServerSocket closed = new ServerSocket(0);
        int none = closed.getLocalPort();
        closed.close();
        assertTrue(RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, none, "PUNZER", "localhost").startsWith("ERROR"));
    }

    /** The clients screen's TIN lookup (ClientInterface's TAX_NUMBERB): the taxpayers the engine holds, by TIN or name. */
    @Test
    public void taxpayerLookupAnswersTheEnginesTaxpayers() throws Exception {
        engine.c.createStatement().execute("INSERT INTO SDC.STRU_TAXPAYERS (TIN, TAXPAYERNM, BIZCND, PROVINCE, DISTRICT, WITHHOLDING)"
                + " VALUES ('100200300', 'JEAN BUILDERS', 'KIMIRONKO', 'KIGALI', 'GASABO', '0')");
        // The lookup text carries the name JEAN, which matches the taxpayer inserted above.
        String answer = new RRA_CLIENT("localhost", "ADMIN", null, Engine.VCIS).sendRequestDefaultSimple("GETAXPAYER", "999>>JEAN", null);
        assertTrue(answer, answer.contains("<TIN_CLIENT>100200300</TIN_CLIENT><NAME_CLIENT>JEAN BUILDERS</NAME_CLIENT><BZ>KIMIRONKO</BZ>"));
    }
}
