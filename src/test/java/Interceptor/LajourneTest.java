package Interceptor;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import testsupport.Dialogs;
import testsupport.TestDb;

/** The VSDC audit window of one engine (Intercept opens one per node): its calls, filtered by status. */
public class LajourneTest {

    @Test
    public void statusFilterShowsTheCallsOfTheWindowsNode() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Lajourne")); Statement s = c.createStatement()) {
            // Node 2 gets one SUCCESS and one ERROR, and node 1 gets one ERROR.
            s.execute("INSERT INTO WEB.VSDC_RECIEVE_CALL (TIN, NUM, FLAG, RECIEVE_TIME, STATUS_CALL, NODE) VALUES "
                    + "('100600570', 'A1', 'INVOICE', '2026-01-05 10:00:00', 'SUCCESS', 2), ('100600570', 'A2', 'INVOICE', '2026-01-05 11:00:00', 'ERROR', 2), "
                    + "('100600570', 'B1', 'INVOICE', '2026-01-05 12:00:00', 'ERROR', 1)");
            Lajourne[] window = new Lajourne[1];
            // Built on the event thread for node 2 over the whole year.
            SwingUtilities.invokeAndWait(() -> window[0] = new Lajourne(c, c, c, false, 2, null, "2026-01-01 00:00:00", "2026-12-31 23:59:59"));
            // Answers every dialog YES so the click below does not block.
            Thread user = Dialogs.each(d -> ((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION));
            try {
                SwingUtilities.invokeAndWait(() -> window[0].failed.doClick());
                assertEquals(2, window[0].jTable.getRowCount());
                assertEquals("A2", window[0].jTable.getValueAt(1, 1));
            } finally {
                // Stops answering dialogs before the window is disposed.
                user.interrupt();
                SwingUtilities.invokeAndWait(() -> window[0].dispose());
            }
        }
    }
}
