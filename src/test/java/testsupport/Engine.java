package testsupport;

import dorsaTra.SDC_SOFT_SKMM;
import ebm.sdc.rra2.RRA_DB;
import ebm.sdc.rra2.RraSoftIshyiga;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import vsdcstub.VsdcStub;

/**
 * The tax engine as melleVex.Eye starts it behind its finance clearance: the VSDC (GuiSdc) on 7771
 * and its VCIS controller on 9632, on a database of its own, its keys from the authority's stand-in.
 */
public final class Engine {

    public static final int VSDC = 7771, VCIS = 9632;
    public final String name;
    /** The engine's own user, as dbEye connects: its tables are found in schema SDC. */
    public final Connection c;
    public RraSoftIshyiga vcis;
    public final GuiSdc vsdc;
    public final VsdcStub stub;

    /** Starts it, closing the dialogs it opens on the way. */
    public Engine() throws Exception {
        // Started before anything below opens a dialog, and interrupted only once the VCIS
        // controller is up.
        Thread closer = Dialogs.closer();
        name = TestDb.create("Engine");
        // As user sdc, Derby's default schema is SDC, so unqualified table names resolve there.
        c = DriverManager.getConnection(TestDb.url(name) + ";user=sdc;password=sdc");
        // This port must match link.txt and the URL passed to SDC_SOFT_SKMM below.
        stub = new VsdcStub().start(18096);
        File dir = Files.createTempDirectory("skmm").toFile();
        Files.writeString(new File(dir, "link.txt").toPath(), "http://localhost:18096/\n");
        constants.ISHYIGA_LOGGING.LOG_FILE = "target/ISHYIGA_LOGGING.log";
        melleVex.Eye.ish_logger = new constants.ISHYIGA_LOGGING();
        SDC_SOFT_SKMM skmm = new SDC_SOFT_SKMM("100600570", "SDC010000001", dir.getPath() + "/", "admin", "KEY", "DEV1", "00", false, null, 0, c, "http://localhost:18096/", true, null);
        // Shares connection c with the SKMM, on the same database and user.
        vsdc = new GuiSdc("1", new SDC_DB(name, TestDb.url(name) + ";user=sdc;password=sdc", c), skmm, VSDC, "VSDC", null, null);
        vcis = startVcis();
        closer.interrupt();
    }

    /** The VCIS controller, as Eye.canaVcisIntegration starts it. */
    public RraSoftIshyiga startVcis() {
        // Listens on VCIS and points at the VSDC port on 127.0.0.1.
        RraSoftIshyiga v = new RraSoftIshyiga("hello", "VSDC", "127.0.0.1", "100600570", "MRC01", "", "", VCIS, VSDC, 1);
        // Replaces the controller's db so that it uses this engine's database name.
        v.db = new RRA_DB("localhost", name, "SDC010000001", "100600570", "");
        return v;
    }

    public void stop() {
        vcis.disposeTHis();
        stub.stop();
    }
}
