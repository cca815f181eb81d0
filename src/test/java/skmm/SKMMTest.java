/*
 * Starts a VSDC stub on port 18195, writes the link.txt the SKMM reads to find it, and builds one
 * SKMM while a dialog closer runs. The test checks the refusal messages of getSignature and
 * getInternalData.
 */
package skmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Dialogs;

import vsdcstub.VsdcStub;

/** The device keys come from the authority's server (the stand-in) and sign receipts. */
public class SKMMTest {

    static VsdcStub stub;
    static SKMM skmm;
    /**
     * 241 characters passes the size check while 240 does not, so the wrong-TIN case uses RECEIPT
     * and fails on the TIN alone.
     */
    static final String RECEIPT = "X".repeat(241);

    static Thread closer;

    @BeforeClass
    public static void activate() throws Exception {
        stub = new VsdcStub().start(18195);
        File dir = Files.createTempDirectory("skmm").toFile();
        Files.writeString(new File(dir, "link.txt").toPath(), "http://localhost:18195/\n");
        closer = Dialogs.closer();
        skmm = new SKMM("100600570", "SDC010000001", "admin", dir.getPath() + "/", "KEY", "GUID", "00");
    }

    @AfterClass
    public static void stop() {
        closer.interrupt();
        stub.stop();
    }

    @Test
    public void refusesWrongDataOrDevice() {
        // Data of 240 characters is refused with the size message even though the TIN and SDC
        // number are correct.
        assertEquals("Invalid data size. Check your data", skmm.getSignature("100600570", "SDC010000001", "X".repeat(240)));
        assertEquals("WRONG TIN NUMBER", skmm.getSignature("999", "SDC010000001", RECEIPT));
        // The shortened id SDC0 with the correct TIN isolates the SDC-number refusal.
        assertEquals("WRONG SDC NUMBER", skmm.getInternalData("100600570", "SDC0", "0".repeat(32)));
    }
}
