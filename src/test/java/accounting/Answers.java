/*
 * Runs as a daemon thread that scans every window every 300 ms until interrupted and queues an
 * answer on the Swing event thread for each showing JDialog. The constructor starts the thread
 * itself, so creating an Answers is enough to begin answering, and interrupt() is the only way to
 * stop it. answer() searches the dialog's component tree with find(), first for a JFileChooser and
 * then for a JOptionPane, and fills in and closes whichever it finds.
 */
package accounting;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the dialogs of a screen as its user would: a file chooser gets the file, a choice
 * the first of the given answers that it offers (else its first item), a text question the
 * text, any other dialog OK/YES.
 */
public class Answers extends Thread {

    final File file;
    final String text;
    final List<String> choices;

    public Answers(File file, String text, String... choices) {
        this.file = file;
        this.text = text;
        // The list is only tested for membership, so a choice dialog gets the first item in its
        // own order that appears anywhere in these answers, not the first answer given.
        this.choices = Arrays.asList(choices);
        // A daemon thread does not keep the JVM alive, so a test run can end even if the loop is
        // still polling.
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Components are touched only on the event thread. A dialog still showing at
                    // the next scan is queued again, which is why answer() checks isShowing first.
                    SwingUtilities.invokeLater(() -> answer((JDialog) w));
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so the loop condition would
                // never see it; returning here is what ends the thread.
                return;
            }
        }
    }

    void answer(JDialog d) {
        if (!d.isShowing()) {
            return;
        }
        JFileChooser chooser = find(d, JFileChooser.class);
        JOptionPane pane = find(d, JOptionPane.class);
        if (chooser != null) {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        } else if (pane != null) {
            if (pane.getWantsInput()) {
                Object[] offered = pane.getSelectionValues();
                Object value = text;
                if (offered != null) {
                    // For example, offered {"OPEN EXIST", "NEW BANK STATEMENT"} with "NEW BANK
                    // STATEMENT" among the choices picks that item. With no match it picks
                    // offered[0]. When there is no selection list, the question is free text and
                    // gets the text as its value.
                    value = Arrays.stream(offered).filter(o -> choices.contains(String.valueOf(o))).findFirst().orElse(offered[0]);
                }
                pane.setInputValue(value);
            }
            // Set on every option pane, including plain messages. OK_OPTION and YES_OPTION are
            // both 0, so a yes/no question is answered yes.
            pane.setValue(JOptionPane.OK_OPTION);
        }
    }

    /**
     * Depth-first search that includes the root component itself. It returns the first component
     * of the type it meets, or null if there is none.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T t = find(k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
