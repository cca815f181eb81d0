package caisse.Import;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows the keypad login panel in a modal dialog and returns the chosen action: "LOGIN", or ""
 * when the dialog is cancelled or closed.
 */
public class MANCHESTERMatriceLoggin {

    String options[] = {"LOGIN", "CANCEL"};

    public String doRun2(MANCHESTERLogginPane logger, String header) {
        JOptionPane pane = new JOptionPane(logger, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(null, header);
        // setModal(true) makes setVisible block until the dialog closes, so the value read next is
        // the user's final choice.
        dialog.setModal(true);
        dialog.setVisible(true);
        Object result = pane.getValue();
        dialog.dispose();
        // Pressing CANCEL or closing the window both give a value other than "LOGIN", and both
        // return "".
        return "LOGIN".equals(result) ? "LOGIN" : "";
    }
}
