package testsupport;

import java.awt.Window;
import java.util.function.Consumer;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Closes the dialogs that the code under test opens, as a user would dismiss them. */
public final class Dialogs {

    private Dialogs() {
    }

    /** A started daemon thread that has the event thread dispose every showing dialog each 200 ms, until interrupted. */
    public static Thread closer() {
        return each(JDialog::dispose);
    }

    /**
     * A started daemon thread that has the event thread answer every showing dialog each 200 ms, until interrupted (it
     * never waits for the event thread, so a dialog missed is answered at the next pass, and one answered is not again).
     */
    public static Thread each(Consumer<JDialog> answer) {
        Thread t = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // Swing dialogs are touched only on the event thread. isShowing is checked
                        // again there because the dialog may have closed between this pass and the
                        // run.
                        SwingUtilities.invokeLater(() -> {
                            if (w.isShowing()) {
                                answer.accept((JDialog) w);
                            }
                        });
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt that arrives during the scan is seen at the next sleep, so the
                    // loop always ends within one pass.
                    return;
                }
            }
        });
        // Daemon, so a closer that is never interrupted does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }
}
