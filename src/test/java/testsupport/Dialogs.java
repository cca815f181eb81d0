package testsupport;

import java.awt.Window;
import javax.swing.JDialog;

/** Closes the dialogs that the code under test opens, as a user would dismiss them. */
public final class Dialogs {

    private Dialogs() {
    }

    /** A started daemon thread that disposes every showing dialog each 200 ms, until interrupted. */
    public static Thread closer() {
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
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
