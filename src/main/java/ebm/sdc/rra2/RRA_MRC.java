/*
 * Shows the current mrc value in a text field. On UPDATE, it updates the existing variable row or,
 * when getParam finds none, inserts a new one. An existing row keeps its family and second value,
 * while a new row gets family RRA and an empty second value. The window title then reports whether
 * the write changed a row.
 */
package ebm.sdc.rra2;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A window to read and change the cash desk's MRC (variable "mrc" of APP.VARIABLES).
 */
public class RRA_MRC extends JFrame {

    public RRA_MRC(RRA_DB db) {
        super("MRC");
        JTextField mrc = new JTextField(db.getRRA("mrc"));
        JButton save = new JButton("UPDATE");
        save.addActionListener(e -> {
            Variable v = db.getParam("", "", "mrc");
            Variable nv = new Variable("mrc", mrc.getText(), v != null ? v.famille : "RRA", v != null ? v.value2 : "");
            boolean done = v != null ? db.updateVariable(nv) : db.insertVariable(nv);
            setTitle(done ? "MRC SAVED" : "MRC NOT SAVED");
        });
        getContentPane().setLayout(new GridLayout(3, 1));
        getContentPane().add(new JLabel("MRC"));
        getContentPane().add(mrc);
        getContentPane().add(save);
        setSize(300, 150);
        setVisible(true);
    }
}
