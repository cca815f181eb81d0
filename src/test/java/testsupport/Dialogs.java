package testsupport;

import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Closes the dialogs that the code under test opens, as a user would dismiss them. */
public final class Dialogs {

    private Dialogs() {
    }

    /**
     * A started daemon thread that has the event thread dispose every showing dialog each 200 ms, until interrupted
     * (it never waits for the event thread, so a dialog whose dispose was missed is disposed at the next pass).
     */
    public static Thread closer() {
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        return closer;
    }
}
