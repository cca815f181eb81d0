package caisse.Import;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows a quantity panel in a modal dialog and returns the chosen action: "ADD", or "" when the
 * dialog is cancelled or closed.
 */
public class MANCHESTERMatriceEtat {

    String options[] = {"ADD", "CANCEL"};

    public String doRun2(MANCHESTERBebe bebe, String header) {
        JOptionPane pane = new JOptionPane(bebe, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(null, header);
        // setModal(true) makes setVisible block until the dialog closes, so getValue below reads
        // the user's final choice.
        dialog.setModal(true);
        dialog.setVisible(true);
        // Pressing CANCEL or closing the window both give a value other than "ADD", which the
        // return maps to "".
        Object result = pane.getValue();
        dialog.dispose();
        return "ADD".equals(result) ? "ADD" : "";
    }
}
