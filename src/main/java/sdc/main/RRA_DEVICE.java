/*
 * Looks up one device row through db, shows its MRC, MAC, SERIAL and IP in four text fields, and
 * wires ADD, UPDATE and DELETE buttons to insert, update or delete a device built from the current
 * field text. The db constructor asks the user how to search and shows the result in this JFrame,
 * while the db-and-MAC constructor always searches by the local MAC and shows the same fields
 * inside a modal confirm dialog. When the lookup returns null, a default device is built from the
 * local MAC, the serial number from SDC_DB.getSerialNumber and the local host address. The class
 * also serves as a plain four-value holder that is passed to db.
 */
package sdc.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RRA_DEVICE extends JFrame {

    String MRC;
    String SERIAL;
    String MAC;
    String SDC_IPL;
    JTextField MRC_T;
    JTextField SERIAL_T;
    JTextField MAC_T;
    JTextField SDC_IP;
    JButton ADD;
    JButton DELETE;
    JButton UPDATE;
    SDC_DB db;

    /**
     * Builds only a value holder: no window is made, db stays null and the buttons stay unset, so
     * send, update and delete cannot be used on this instance.
     */
    public RRA_DEVICE(String MRC, String MAC, String SERIAL, String SDC_IP) {
        this.MRC = MRC;
        this.MAC = MAC;
        this.SERIAL = SERIAL;
        this.SDC_IPL = SDC_IP;
    }

    public RRA_DEVICE(SDC_DB db) {
        this.db = db;
        initialise();
    }

    public RRA_DEVICE(SDC_DB db, String MAC) {
        this.db = db;
        initialisePanel(MAC);
    }

    private void initialisePanel(String MAC) {

        RRA_DEVICE m = null;
        String sql = "";

        // The filter is passed as a raw where clause, for example "where MAC=
        // 'AA-BB-CC-DD-EE-FF'", built from getMac rather than from the MAC argument.
        sql = "where MAC= '" + RRA_DEVICE.getMac() + "'";

        m = db.getRRA_DEVICE(sql);
        // Falls back to a default device when no row matches; if the serial or host lookup throws,
        // m stays null and the user only sees a message dialog.
        if (m == null) {

            try {
                m = new RRA_DEVICE("VALG01TES01", RRA_DEVICE.getMac(), SDC_DB.getSerialNumber(),
                        InetAddress.getLocalHost().getHostAddress());
            } catch (IOException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (m != null) {
            makeFramePanel(m);
        } else {
            JOptionPane.showMessageDialog(null, " NULL DEVICE NOT ALLOWED");
        }

    }

    private void initialise() {

        // The chosen option decides the filter handed to getRRA_DEVICE, with MAC preselected.
        String CHOIX = (String) JOptionPane.showInputDialog(null, "CHOIX", " ",
                JOptionPane.QUESTION_MESSAGE, null, new String[]{"SELECT", "MRC", "MAC", "NAME", "NEW"}, "MAC");

        RRA_DEVICE m = null;

        String sql = "";
        if (CHOIX.equals("MRC")) {

            // MRC is typed by the user and placed between quotes as given.
            String MRC = JOptionPane.showInputDialog(rootPane, "MRC");
            sql = "where MRC= '" + MRC + "'";

        } else if (CHOIX.equals("MAC")) {

            sql = "where MAC= '" + RRA_DEVICE.getMac() + "'";

        } else if (CHOIX.equals("NAME")) {

            try {
                String name = "";
                try {
                    name = "" + InetAddress.getLocalHost();
                } catch (Exception ex) {
                    Logger.getLogger(SDC_DB.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The NAME option filters on the machine serial number.
                sql = "where SERIAL= '" + SDC_DB.getSerialNumber() + "'";

            } catch (IOException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (CHOIX.equals("NEW") || CHOIX.equals("SELECT")) {
            // For NEW and SELECT the bare option word is passed unchanged as the filter.
            sql = CHOIX;
        }

        m = db.getRRA_DEVICE(sql);
        if (m == null) {
            try {
                m = new RRA_DEVICE("ALG030001", RRA_DEVICE.getMac(), SDC_DB.getSerialNumber(),
                        InetAddress.getLocalHost().getHostAddress());
            } catch (IOException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                Logger.getLogger(RRA_DEVICE.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (m != null) {
            makeFrame(m);
        } else {
            JOptionPane.showMessageDialog(null, " NULL DEVICE NOT ALLOWED");
        }

        // These must run after makeFrame, because makeFrame creates the ADD, UPDATE and DELETE
        // buttons that the listeners are attached to.
        send();
        update();
        delete();

    }

    /**
     * Lays out a 4 by 2 grid of labels and fields filled from m, plus a row of three buttons, and
     * shows them in this frame. The fields are kept in instance fields so that the button
     * listeners read whatever the user has typed when a button is pressed.
     */
    public void makeFrame(RRA_DEVICE m) {

        MRC_T = new JTextField(m.MRC);
        MAC_T = new JTextField(m.MAC);
        SERIAL_T = new JTextField(m.SERIAL);
        SDC_IP = new JTextField(m.SDC_IPL);

        JPanel Pane = new JPanel();

        JPanel panel = new JPanel();

        panel.setLayout(new GridLayout(4, 2, 5, 20));
        panel.setPreferredSize(new Dimension(450, 300));
        panel.add(new JLabel("MRC "));
        panel.add(MRC_T);
        panel.add(new JLabel("MAC"));
        panel.add(MAC_T);
        panel.add(new JLabel("SERIAL "));
        panel.add(SERIAL_T);
        panel.add(new JLabel("SDC_IP "));
        panel.add(SDC_IP);

        Pane.add(panel, BorderLayout.CENTER);

        ADD = new JButton("ADD");
        ADD.setBackground(Color.green);
        DELETE = new JButton("DELETE");
        DELETE.setBackground(Color.red);
        UPDATE = new JButton("UPDATE");
        UPDATE.setBackground(Color.yellow);

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 3));
        face.setPreferredSize(new Dimension(450, 70));

        face.add(ADD);
        face.add(UPDATE);
        face.add(DELETE);

        Container content = getContentPane();

        JPanel mainInsurance = new JPanel();
        mainInsurance.add(panel);
        mainInsurance.add(face);

        content.add(mainInsurance);
        setTitle("ALLOWED DEVICE MGT Ishyiga");

        // processWindowEvent below is overridden without calling the superclass, so this setting
        // is not what takes effect when the window closes.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setSize(500, 450);
        setVisible(true);

    }

    /**
     * Builds the same fields and buttons as makeFrame but shows them in a modal confirm dialog
     * instead of this frame. The dialog's result is ignored; the listeners act while the dialog is
     * open.
     */
    public void makeFramePanel(RRA_DEVICE m) {

        MRC_T = new JTextField(m.MRC);
        MAC_T = new JTextField(m.MAC);
        SERIAL_T = new JTextField(m.SERIAL);
        SDC_IP = new JTextField(m.SDC_IPL);

        JPanel Pane = new JPanel();

        JPanel panel = new JPanel();

        panel.setLayout(new GridLayout(4, 2, 5, 20));
        panel.setPreferredSize(new Dimension(450, 300));
        panel.add(new JLabel("MRC "));
        panel.add(MRC_T);
        panel.add(new JLabel("MAC"));
        panel.add(MAC_T);
        panel.add(new JLabel("SERIAL "));
        panel.add(SERIAL_T);
        panel.add(new JLabel("SDC_IP "));
        panel.add(SDC_IP);

        Pane.add(panel, BorderLayout.CENTER);

        ADD = new JButton("ADD");
        ADD.setBackground(Color.green);
        DELETE = new JButton("DELETE");
        DELETE.setBackground(Color.red);
        UPDATE = new JButton("UPDATE");
        UPDATE.setBackground(Color.yellow);

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 3));
        face.setPreferredSize(new Dimension(450, 70));

        face.add(ADD);
        face.add(UPDATE);
        face.add(DELETE);

        JPanel mainInsurance = new JPanel();
        mainInsurance.add(panel);
        mainInsurance.add(face);
        mainInsurance.setPreferredSize(new Dimension(500, 450));

        // Listeners are attached before the dialog is shown because showConfirmDialog blocks until
        // the user closes it.
        send();
        update();
        delete();

        JOptionPane.showConfirmDialog(null, mainInsurance);

    }

    /**
     * Each press inserts a new device built from the four fields' current text. Each call adds one
     * more listener, so calling send twice would make one click insert twice.
     */
    public void send() {
        ADD.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                RRA_DEVICE m;
                if (ae.getSource() == ADD) {
                    String MRC = MRC_T.getText();
                    String MAC = MAC_T.getText();
                    String SERIAL = SERIAL_T.getText();
                    String SDC_IPP = SDC_IP.getText();
                    m = new RRA_DEVICE(MRC, MAC, SERIAL, SDC_IPP);
                    db.insertRRA_DEVICE(m);
                }

            }
        });
    }

    /**
     * Same flow as send, but the device built from the fields is passed to upDateRRA_DEVICE.
     */
    public void update() {

        UPDATE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                RRA_DEVICE m;
                if (ae.getSource() == UPDATE) {
                    String MRC = MRC_T.getText();
                    String MAC = MAC_T.getText();
                    String SERIAL = SERIAL_T.getText();
                    String SDC_IPP = SDC_IP.getText();
                    m = new RRA_DEVICE(MRC, MAC, SERIAL, SDC_IPP);
                    db.upDateRRA_DEVICE(m);
                }

            }
        });
    }

    /**
     * Only the MRC field's text is used as the delete key; the other fields are ignored.
     */
    public void delete() {

        DELETE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == DELETE) {
                    String MRC = MRC_T.getText();
                    db.deleteRRA_DEVICE(MRC);
                }

            }
        });
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // A closing event disposes the frame and every other window event is dropped, because the
        // superclass handler is never called.
        if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();

        }

    }

    /**
     * Returns the first MAC address reported by the Windows getmac command,
     * or "Disabled" if the command cannot be run.
     */
    static String getMac() {
        try {
            // With csv format and no header, getmac prints one quoted line per adapter, for
            // example "AA-BB-CC-DD-EE-FF","\Device\..."; only the first line is read.
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream())
            );
            String line = in.readLine();
            String[] result = line.split(",");

            // Splitting that line on commas gives "AA-BB-CC-DD-EE-FF" in quotes; the quotes become
            // spaces and trim removes them, leaving AA-BB-CC-DD-EE-FF.
            String res = result[0].replace('"', ' ').trim();
            System.out.println(res);
            return res;

        } catch (IOException ex) {

            System.out.println("getmac:" + ex);
            return "Disabled";
        }

    }

    @Override
    public String toString() {
        // The IP value is not part of this text.
        return MRC + " " + MAC + " " + SERIAL;
    }
}
