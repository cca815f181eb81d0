/*
 * Lists the prepaid device rows from the database in a table and adds new rows from a form. Each
 * ADD saves one row through Db_Integration on conn and then reloads the table through state, so
 * both must stay open while the window lives. The window is shown as soon as it is built, and the
 * shared log area sits below the form.
 */
package caisse.cbs;

import caisse.Import.Taxes;
import caisse.integration.Db_Integration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Window of the prepaid device settings (APP.SDC_MTN_PREP_SETTINGS): the list, a form to add
 * one, and txt1, where the prepaid port listener writes each request and response.
 */
public class RRA_MTN_PREPAID_INTERFACE extends JFrame {

    public static JTextArea txt1 = new JTextArea();
    /**
     * The six form fields give the new device's number, MRC, IP, SDC port, link and listen port,
     * in the order they appear on screen.
     */
    JTextField SDC_NUMT = new JTextField(), SDC_MRCT = new JTextField(), SDC_IPT = new JTextField(),
            SDC_PORTT = new JTextField(), LINK_SDCT = new JTextField(), LISTEN_PORTT = new JTextField();
    JButton ADD_SDC = new JButton("ADD SDC ");
    JTable jTable = new JTable();
    Connection conn;
    Statement state;
    String server, dbname, umukozi, TARIF;
    Taxes tax;

    /**
     * Stores the connection, statement and context values, then builds and shows the frame at
     * once, so no setup may follow the constructor.
     */
    public RRA_MTN_PREPAID_INTERFACE(String server, String dbname, Connection conn, Statement state, String umukozi, String TARIF, Taxes tax) {
        this.server = server;
        this.dbname = dbname;
        this.conn = conn;
        this.state = state;
        this.umukozi = umukozi;
        this.TARIF = TARIF;
        this.tax = tax;
        makeFrame();
    }

    private void makeFrame() {
        // Seven rows of two cells: six label and field pairs, then the button alone in the last
        // row.
        JPanel panel = new JPanel(new GridLayout(7, 2));
        panel.add(new JLabel("SDC_NUM "));
        panel.add(SDC_NUMT);
        panel.add(new JLabel("SDC_MRC "));
        panel.add(SDC_MRCT);
        panel.add(new JLabel("SDC_IP "));
        panel.add(SDC_IPT);
        panel.add(new JLabel("SDC_PORT "));
        panel.add(SDC_PORTT);
        panel.add(new JLabel("LINK_SDC "));
        panel.add(LINK_SDCT);
        panel.add(new JLabel("LISTEN_PORT "));
        panel.add(LISTEN_PORTT);
        ADD_SDC.setBackground(Color.pink);
        panel.add(ADD_SDC);
        // The saved row takes its values in the order number, MRC, IP, link, status, SDC port,
        // listen port, which differs from the form's order. Each new device starts with the status
        // "STOP".
        ADD_SDC.addActionListener(ae -> {
            // Both ports must be integers, or parseInt throws and nothing is saved.
            Db_Integration.insertRRA_SDC2_PREPAID_MTN(new RRA_MRC_PREPAID_MTN(SDC_NUMT.getText(), SDC_MRCT.getText(),
                    SDC_IPT.getText(), LINK_SDCT.getText(), "STOP", Integer.parseInt(SDC_PORTT.getText()),
                    Integer.parseInt(LISTEN_PORTT.getText())), conn);
            // Reloading after the insert makes the new row show up in the table straight away.
            table();
        });
        // The table is filled before it is wrapped in its scroll pane, so the window opens with
        // the current rows.
        table();
        JScrollPane js = new JScrollPane(jTable);
        js.setPreferredSize(new Dimension(800, 150));
        JScrollPane log = new JScrollPane(txt1);
        log.setPreferredSize(new Dimension(800, 300));
        Container content = getContentPane();
        content.add(js, BorderLayout.NORTH);
        content.add(panel, BorderLayout.CENTER);
        content.add(log, BorderLayout.SOUTH);
        setTitle("SDC PREPAID " + dbname + " " + umukozi);
        // Closing only hides the frame, so the frame and the static log area stay alive for later
        // writes.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        pack();
        setVisible(true);
    }

    /**
     * Rebuilds the whole table from the database on each call; the model is replaced rather than
     * appended to, so rows never repeat.
     */
    private void table() {
        LinkedList<RRA_MRC_PREPAID_MTN> list = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(state);
        String[][] s = new String[list.size()][7];
        for (int i = 0; i < list.size(); i++) {
            RRA_MRC_PREPAID_MTN m = list.get(i);
            // Columns follow the header's order; ports become text through "" + value, and the
            // LISTEN_PORT column shows ISHYIGA_PORT. An empty list gives a table with headers
            // only.
            s[i] = new String[]{m.SDC_NUM, m.SDC_MRCT, m.SDC_IPT, "" + m.SDC_PORT, m.LINK_SDC, "" + m.ISHYIGA_PORT, m.STATUS};
        }
        jTable.setModel(new javax.swing.table.DefaultTableModel(s,
                new String[]{"SDC_NUM", "SDC_MRC", "SDC_IP", "SDC_PORT", "LINK_SDC", "LISTEN_PORT", "STATUS"}));
    }
}
