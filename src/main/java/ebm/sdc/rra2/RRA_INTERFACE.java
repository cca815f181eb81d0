/*
 * Swing window for viewing and editing the stored RRA_VARIABLE settings, talking to the SDC device
 * and opening reports. The constructor builds labels, fields and buttons in makeFrame, attaches
 * one listener per button, then lays out and shows the frame in draw. The listeners need the
 * buttons that makeFrame creates, so that call must come first. makeFrame takes the rtypeRRA entry
 * out of the caller's variable list and shows its value in the N/T list; the UPDATE button writes
 * every row and that choice back through RRA_DB. Print actions read variables by fixed position in
 * the list.
 */
package ebm.sdc.rra2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class RRA_INTERFACE extends JFrame {

    /**
     * Per-variable widgets share the index of the variable they were built from: valeur holds
     * value, valeur2 holds value2, valeurL the name and valeurL2 a fixed VALUE caption.
     */
    public JTextField valeur[];
    public JTextField valeur2[];
    public JLabel valeurL[];
    public JLabel valeurL2[];

    private JButton send;
    private JButton comm;
    private JButton print;
    private JButton mrc;

    RRA_DB db;
    /**
     * Starts as UPDATE, which makes draw relabel and colour the send button and lets the send
     * listener write rows.
     */
    String what = "UPDATE";

    /**
     * The caller's own list, not a copy, so the removal in makeFrame is visible to the caller.
     */
    private LinkedList<RRA_VARIABLE> var;
    JPanel mainInsurance = new JPanel();
    JList Rtype = new JList(new String[]{"N", "T"});
    String user;
    RRA_SDC_SOFT sdc = null;

    public RRA_INTERFACE(RRA_DB db, LinkedList<RRA_VARIABLE> c, String user, RRA_SDC_SOFT sdc) {
        super();

        this.db = db;
        var = c;

        this.user = user;
        this.sdc = sdc;

        // The arrays are sized before makeFrame removes rtypeRRA, so afterwards they can hold one
        // slot more than var.
        valeur = new JTextField[var.size()];
        valeurL = new JLabel[var.size()];
        valeurL2 = new JLabel[var.size()];

        valeur2 = new JTextField[var.size()];

        makeFrame();
        send();
        COMMUNICATE();
        print();
        mrc();
        draw();
    }

    public void makeFrame() {

        String rtype = "";
        for (int i = 0; i < var.size(); i++) {

            if (var.get(i) != null) {
                // The rtypeRRA entry gets no row: its value preselects the N/T list, it is removed
                // from var, and its array slots stay null.
                if (!var.get(i).nom.equals("rtypeRRA")) {
                    valeurL[i] = new JLabel(var.get(i).nom);
                    valeurL2[i] = new JLabel("VALUE");
                    valeur[i] = new JTextField(var.get(i).value);
                    valeur2[i] = new JTextField(var.get(i).value2);
                } else {
                    rtype = var.get(i).value;
                    var.remove(i);
                }
            }

        }
        // Without an rtypeRRA entry, rtype stays empty, matches neither N nor T, and nothing is
        // selected.
        Rtype.setSelectedValue(rtype, true);
        send = new JButton("ENVOYER");
        comm = new JButton("COMMUNICATE SDC");
        print = new JButton("VIEW");
        mrc = new JButton("MRC");
    }

    public void draw() {

        setTitle("RRA_VARIABLE for Northwind");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();

        if (what.equals("UPDATE")) {
            send.setText("UPDATE");
            send.setBackground(Color.GREEN);
        }
        westPane(content);
        setSize(500, 500);
        setVisible(true);
    }

    public JPanel westPane(Container content) {
        JPanel Pane = new JPanel();
        JPanel panel = new JPanel();

        // Each row has four cells: name, value, the VALUE caption and value2. The RTYPE cells
        // follow after all rows.
        panel.setLayout(new GridLayout(var.size(), 4, 5, 20));

        panel.setPreferredSize(new Dimension(450, 400));
        // Runs one past var.size() to reach the extra array slot; the null check skips the
        // rtypeRRA slot and any slot left unfilled.
        for (int i = 0; i < var.size() + 1; i++) {
            if (valeurL[i] != null) {
                panel.add(valeurL[i]);
                panel.add(valeur[i]);

                panel.add(valeurL2[i]);
                panel.add(valeur2[i]);
            }

        }
        panel.add(new JLabel("RTYPE"));
        panel.add(new JScrollPane(Rtype));
        panel.add(new JLabel("TTYPE"));
        panel.add(new JLabel("FCT"));

        Pane.add(panel, BorderLayout.CENTER);

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 4));
        face.add(send);
        face.add(comm);
        face.add(print);
        face.add(mrc);

        mainInsurance.add(panel);
        mainInsurance.add(face);
        content.add(mainInsurance);
        return mainInsurance;
    }

    public void send() {

        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {

                    JPanel pw = new JPanel();
                    JPasswordField passwordField = new JPasswordField(10);
                    JLabel label = new JLabel("PASSWORD: VER ");
                    pw.add(label);
                    pw.add(passwordField);
                    passwordField.setText("");
                    // The dialog's answer is not read; only the typed text decides, and it must
                    // equal the fixed password.
                    JOptionPane.showConfirmDialog(null, pw);
                    String pwd = passwordField.getText();
                    if (pwd.equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                        for (int i = 0; i < var.size(); i++) {
                            if (valeurL[i] != null) {
                                // Rebuilds each variable from what is on screen, taking the name
                                // from its label, so the row is saved under its original name.
                                RRA_VARIABLE p = new RRA_VARIABLE(valeurL[i].getText(), valeur[i].getText(), "RRA", valeur2[i].getText());
                                if (p != null && what.equals("UPDATE")) {
                                    // A changed TIN is written only while getMaxInvoice reports no
                                    // stored invoices, which keeps existing invoices from passing
                                    // to another owner. An unchanged TIN is not written at all.
                                    if (p.nom.contains("tin")) {
                                        if (!p.value.equals(var.get(i).value)) {
                                            int size = db.getMaxInvoice("INVOICE");
                                            if (size > 0) {
                                                JOptionPane.showMessageDialog(null, " INVOICE DATABASE NOT EMPTY SIZE : " + size + " \n  It is not be possible to change user TIN \n"
                                                        + " without deleting data of previous owner ", " MURAKOZE ", JOptionPane.INFORMATION_MESSAGE);
                                            } else {
                                                db.upDateRRA_VARIABLE(p, p.nom, true);
                                            }
                                        }
                                    } else {
                                        db.upDateRRA_VARIABLE(p, p.nom, true);
                                    }
                                }
                            }
                        }

                        // Shown after the loop even when a TIN change was refused above.
                        JOptionPane.showMessageDialog(null, " VARIABLE UPDATED SUCCESSFULLY ", " MURAKOZE ", JOptionPane.INFORMATION_MESSAGE);
                        // The N/T choice is saved separately as rtypeRRA, with the selection in
                        // both value and value2.
                        RRA_VARIABLE v = new RRA_VARIABLE("rtypeRRA", (String) Rtype.getSelectedValue(), "RRA", (String) Rtype.getSelectedValue());
                        if (v != null) {
                            v.value = (String) Rtype.getSelectedValue();
                            v.nom = "rtypeRRA";
                            v.value2 = (String) Rtype.getSelectedValue();
                            db.upDateRRA_VARIABLE(v, v.nom, true);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, "  YOU ARE NOT AUTHORIZED ", " ACCESS!!! ", JOptionPane.WARNING_MESSAGE);
                    }

                }

            }
        });
    }

    public void COMMUNICATE() {

        comm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == comm) {
                    String rule = (String) JOptionPane.showInputDialog(null, "RULES", " ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"ID REQUEST", "SEND RECEIPT", "RESPONSE", "SIGNATURE REQUEST", "COUNTERS REQUEST", "EJ DATA", "DATE AND TIME REQUEST", "SET TIME"}, "ID REQUEST");
                    String toSend = " ";
                    // ID REQUEST sends a single space; every other rule asks for the text to send.
                    if (!rule.equals("ID REQUEST")) {
                        toSend = JOptionPane.showInputDialog(rootPane, "TO SEND ");
                    }
                    RRA_RECEIVED_PACKAGE rec = sdc.sendToSDC3(rule, toSend, user, sdc.MRC, sdc.PORT_SDC, RraSoftIshyiga.softIP);
                    if (rec == null) {
                        JOptionPane.showMessageDialog(null, " NO COMMUNICATION WITH SDC");
                    } else {
                        JOptionPane.showMessageDialog(null, rec.data);
                    }

                    // For a RESPONSE rule, the typed text is used as an invoice reference. If the
                    // database still holds an unofficial invoice for it, the SDC reply is stored
                    // on that invoice.
                    if (rec != null && rec.data != null && rule.equals("RESPONSE") && db.getLastNotOfficial(toSend) != null) {//UPDATE INVOICE
                        db.updateFailedInvoice(toSend, rec.data);
                    }
                }
            }
        });
    }

    public void mrc() {

        mrc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == mrc) {

                    // Each click opens a new RRA_MRC window on the same database.
                    new RRA_MRC(db);

                }
            }
        });
    }

    public void print() {

        print.addActionListener(ae -> {
            if (ae.getSource() == print) {

                String CHOICE = (String) JOptionPane.showInputDialog(null, "PRINT", " ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"RRA VARS", "X REPORT", "Z REPORT", "PLU REPORT", "RECORDS", "TRACKING", "RAPPROCHAGE"}, "RRA VARS");
                // Tax rates handed to every report: 18 for B and 0 for A, C and D.
                double tvaRateA = 0, tvaRateB = 18, tvaRateC = 0, tvaRateD = 0;
                if (CHOICE.equals("RRA VARS")) {
                    RRA_RECEIVED_PACKAGE idRec = sdc.sendToSDC3("ID REQUEST", "", user, sdc.MRC, sdc.PORT_SDC, RraSoftIshyiga.softIP);
                    if (idRec == null) {
                        JOptionPane.showMessageDialog(null, " NO COMMUNICATION WITH SDC");
                    } else {
                        // Arguments are taken by position in var, so reordering the stored
                        // variables changes what is printed; entry 8's value2 is passed twice.
                        new RRA_PRINT2(var.get(2).value2, var.get(8).value2, var.get(8).value2, var.get(0).value2, var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD, var.get(7).value, user, idRec.data);
                    }
                } else if (CHOICE.equals("X REPORT")) {
                    String version = (String) JOptionPane.showInputDialog(null, "PRINT", " ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"IMPORT", "POS"}, "RRA VARS");
                    // The default date is the first ten characters of the locale-formatted current
                    // time, so its layout depends on the JVM locale.
                    String today = ("" + new Date().toLocaleString()).substring(0, 10);

                    String hera = JOptionPane.showInputDialog("DATE", today);

                    if (version.contains("IMPORT")) {
                        // The chosen day becomes a range from 00:00:00 to 23:59:59 for the report.
                        RRA_REPORT_X_IMPORT X = new RRA_REPORT_X_IMPORT(db, hera + " 00:00:00", hera + " 23:59:59", var.get(2).value2, var.get(0).value2, "" + db.getRRA("version"), var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD);
                        new RRA_PRINT2(X.toPrint());
                    } else {
                        RRA_REPORT_X X = new RRA_REPORT_X(db, hera + " 00:00:00", hera + " 23:59:59", var.get(2).value2, var.get(0).value2, "" + db.getRRA("version"), var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD);
                        new RRA_PRINT2(X.toPrint());
                    }

                } else if (CHOICE.equals("Z REPORT")) {
                    // The first prompt gives the range start and the second, geza, the range end.
                    String hera = JOptionPane.showInputDialog("START TIME", "2013-01-01 00:00:00");
                    String geza = JOptionPane.showInputDialog("START TIME", "2014-01-01 00:00:00");
                    String version = (String) JOptionPane.showInputDialog(null, "PRINT", " ", JOptionPane.QUESTION_MESSAGE, null, new String[]{"IMPORT", "POS"}, "RRA VARS");
                    if (version.contains("IMPORT")) {
                        RRA_REPORT_Z_IMPORT Z = new RRA_REPORT_Z_IMPORT(db, hera, geza, var.get(2).value2, var.get(0).value2, "" + db.getRRA("version"), var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD);
                        new RRA_PRINT2(Z.toPrint());
                    } else {
                        RRA_REPORT_Z Z = new RRA_REPORT_Z(db, hera, geza, var.get(2).value2, var.get(0).value2, "" + db.getRRA("version"), var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD);
                        new RRA_PRINT2(Z.toPrint());
                    }

                } else if (CHOICE.equals("PLU REPORT")) {
                    String hera = JOptionPane.showInputDialog("START TIME", "2013-01-01 00:00:00");
                    String geza = JOptionPane.showInputDialog("START TIME", "2014-01-01 00:00:00");

                    RRA_REPORT_PLU x1 = new RRA_REPORT_PLU(db, hera, geza, var.get(2).value2, var.get(0).value2, "" + db.getRRA("version"), var.get(1).value2, tvaRateA, tvaRateB, tvaRateC, tvaRateD);
                    // The PLU list goes to RRA_PRINT2 alongside the printable text.
                    new RRA_PRINT2(x1.toPrint(), x1.PLU(), 1);
                } else if (CHOICE.equals("RECORDS")) {
                    new RRA_RECORD_REPORT(db);
                } else if (CHOICE.equals("TRACKING")) {
                    new RRA_VIEW_TRACK(db);
                } else if (CHOICE.equals("RAPPROCHAGE")) {
                    String hera = JOptionPane.showInputDialog("START TIME", "2014-04-01 00:00:00");
                    String geza = JOptionPane.showInputDialog("START TIME", "2014-04-30 23:00:00");

                    // This fixed file name is passed with the chosen range to RRA_CHECK_EBM.
                    String path = "934.txt";
                    new RRA_CHECK_EBM(path, hera, geza, db, getContentPane());
                }

            }
        });
    }

    /**
     * Closing disposes the frame. The superclass handler, which applies HIDE_ON_CLOSE and notifies
     * window listeners, is not called, so all other window events are ignored.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        int id = evt.getID();
        if (WindowEvent.WINDOW_CLOSING == id) {
            this.dispose();
        }
    }

    public static void main(String[] args) {
    }
}
