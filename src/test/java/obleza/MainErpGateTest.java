/*
 * Builds a fresh test database and writes log.txt, which names that database twice among its ten
 * lines, before the gate window is constructed. It then checks the gate's tile panel and clicks
 * the ACCOUNTING tile with preset login values, expecting a visible accounting Main frame. The
 * finally block deletes the file and disposes every open frame.
 */
package obleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import testsupport.TestDb;

/** The gate opens with its nine tiles, and a login through its ACCOUNTING tile reaches the accounting window. */
public class MainErpGateTest {

    @Test(timeout = 120000)
    public void gateOpensAndLoginOpensTheAccountingWindow() throws Exception {
        String db = TestDb.create("GATE");
        File log = new File("log.txt");
        // The file is written before the gate is built on the next line, and db sits at the third
        // and fifth of its ten lines.
        Files.write(log.toPath(), Arrays.asList("backup", "localhost", db, "RWF", db, "shared", "BL", "BC", "media", "60"));
        MainErpGate gate = new MainErpGate();
        try {
            // The first child of the content pane is the tile container, so its component count of
            // nine is the number of tiles.
            assertEquals(9, ((Container) gate.getContentPane().getComponent(0)).getComponentCount());
            // The static login fields are set before the click because the tile's action runs
            // during doClick itself.
            MainErpGate.LOGIN_ID = 1;
            MainErpGate.LOGIN_PWD = 1234;
            gate.ACCOUNTING.doClick();
            assertTrue(Arrays.stream(Frame.getFrames())
                    .anyMatch(f -> f instanceof accounting.comptamain.Main && f.isVisible()));
        } finally {
            log.delete();
            // Every frame is disposed, not only the gate, so the accounting window opened by the
            // click is closed too.
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        }
    }
}
