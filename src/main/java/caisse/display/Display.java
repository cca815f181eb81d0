/*
 * Looks up an open proforma by the number typed or scanned, lists its lines in the text area, and
 * marks it confirmed under the connected account's name. Pressing Enter in the number field loads
 * a proforma into current; CONFIRM acts only while current is set and clears it afterwards, so
 * each shown proforma is confirmed at most once.
 */
package caisse.display;

import caisse.Import.Proforma;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Delivery confirmation screen: the number of an open delivery note is typed or scanned, its
 * lines are shown, and CONFIRM marks it READY under the connected staff's name.
 */
public class Display extends JFrame {

    public static JTextArea textArea = new JTextArea();
    JTextField number = new JTextField();
    JButton confirm = new JButton("CONFIRM");
    Display_Db db;
    Account umukozi;
    /**
     * The proforma now shown, or null when none is loaded or the number was not found.
     */
    Proforma current;

    public Display(Account umukozi, String server, String dataBase) {
        this.umukozi = umukozi;
        db = new Display_Db(server, dataBase);
        JPanel north = new JPanel(new BorderLayout());
        north.add(number, BorderLayout.CENTER);
        confirm.setBackground(Color.green);
        north.add(confirm, BorderLayout.EAST);
        JScrollPane js = new JScrollPane(textArea);
        js.setPreferredSize(new Dimension(600, 500));
        Container content = getContentPane();
        content.add(north, BorderLayout.NORTH);
        content.add(js, BorderLayout.CENTER);
        // Enter in the field triggers the lookup; surrounding spaces are trimmed first.
        number.addActionListener(e -> show(number.getText().trim()));
        confirm.addActionListener(e -> confirm());
        setTitle("CONFIRM DELIVERY " + umukozi.NAMES_ACCOUNT);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
        setVisible(true);
    }

    /**
     * Only proformas in the "OPEN" state are fetched. Text that is not an integer, for example
     * "12a", is treated like a number that was not found.
     */
    void show(String id) {
        try {
            current = db.getProforma(Integer.parseInt(id), "OPEN");
        } catch (NumberFormatException e) {
            current = null;
        }
        // Replaces the area's content: either "NOT OPEN" with the number, or the proforma's
        // summary followed by its lines.
        textArea.setText(current == null ? " " + id + " : NOT OPEN \n" : current + "\n" + current.list);
    }

    void confirm() {
        if (current != null) {
            // Records the confirming staff name against the proforma's id.
            db.updateProformat(current.ID_PROFORMA, umukozi.NAMES_ACCOUNT);
            textArea.append("\n " + current.ID_PROFORMA + " READY");
            // Clearing current and the field makes a second click do nothing until another number
            // is loaded.
            current = null;
            number.setText("");
        }
    }
}
