package views;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Holds the widgets only. Listeners and progress values are attached by whoever uses the getters.
 */
public class ReleaseInterface extends JFrame {

    private final JTextPane logPane = new JTextPane();
    private final JProgressBar progressBar1 = new JProgressBar();
    private final JProgressBar progressBar2 = new JProgressBar();
    private final JLabel lblProgress1 = new JLabel(" ");
    private final JLabel lblProgress2 = new JLabel(" ");
    private final JButton buttonUpdate = new JButton("UPDATE");
    private final JButton buttonCancel = new JButton("CANCEL");

    public ReleaseInterface() {
        super("UPDATE");
        // Closing disposes only this window and does not end the JVM.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Four rows, each label directly above its bar.
        JPanel progress = new JPanel(new GridLayout(4, 1));
        progress.add(lblProgress1);
        progress.add(progressBar1);
        progress.add(lblProgress2);
        progress.add(progressBar2);
        JPanel buttons = new JPanel();
        // Added first, so Cancel sits left of Update in the default flow layout.
        buttons.add(buttonCancel);
        buttons.add(buttonUpdate);
        add(progress, BorderLayout.NORTH);
        add(new JScrollPane(logPane), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setSize(600, 450);
    }

    public JTextPane getLogPane() {
        return logPane;
    }

    public JProgressBar getProgressBar1() {
        return progressBar1;
    }

    public JProgressBar getProgressBar2() {
        return progressBar2;
    }

    public JLabel lblProgress1() {
        return lblProgress1;
    }

    public JLabel lblProgress2() {
        return lblProgress2;
    }

    public JButton getButtonUpdate() {
        return buttonUpdate;
    }

    public JButton getButtonCancel() {
        return buttonCancel;
    }
}
