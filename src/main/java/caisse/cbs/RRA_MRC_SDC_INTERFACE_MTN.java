/*
 * Provides a Swing window for keeping SDC configuration records, listing them in a coloured table
 * and running push, re-push, load-balance, checksum and report actions over a date range or a
 * chosen file. The constructor loads LIST through Db_Integration, and makeFrame builds the layout,
 * fills the table through table2, registers one listener per button and shows the frame. Clicking
 * a table row copies that record into the text fields. Most buttons then build a fresh
 * RRA_MRC_SDC_MTN from those fields, so both port fields must hold integers first. LIST and
 * s1Color are rebuilt together by table2 and read by the click listener and the renderer.
 */
package caisse.cbs;

import HTTP_URL.Igicu;

import caisse.Import.Cashier;
import caisse.Import.DbHandler;
import caisse.Import.Lot;
import caisse.Import.Main;
import caisse.Import.ShowTable;
import caisse.Import.Taxes;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The database connection, statement and Taxes object are received from the caller and are not
 * opened here. The same state object serves every query issued from this window.
 */
public class RRA_MRC_SDC_INTERFACE_MTN extends JFrame {

    /**
     * These text fields hold one record being edited: setTextFeild fills them from a table row,
     * and every button that builds a record reads them back.
     */
    JTextField SDC_MRCT;
    JTextField SDC_IPT;
    JTextField DB_NAMET;
    JTextField DB_PROPERT;
    JTextField QUEQUE_IPT;
    JTextField QUEQUE_USERT;
    JTextField QUEQUE_PWDT;
    JTextField QUEQUE_NAMET;
    JTextField QUEQUE_NAME_RESPONSET;
    JTextField QUEQUE_PORTT;
    JTextField SDC_PORTT;
    JTextField QUEQUE_RES_USER;
    JTextField QUEQUE_RES_PWD;
    JTextField COM_PORTT;
    JButton ADD_SDC, TRACE_QUEUE, UPDATE_SDC, CONNECT_QUEQUE1,CONNECT_QUEQUE2, CONNECT_SDC, PUSH, LOADBALANCE, CHECKSUM;
    JTable jTable;
    /**
     * The position of each element in LIST matches its row in jTable, because table2 builds the
     * model from LIST in order. The click listener depends on that match to map a selected row
     * back to its record.
     */
    LinkedList<RRA_MRC_SDC_MTN> LIST;
    java.sql.Connection conn;
    String umukozi, TARIF, server, dbname;
    Statement state;
    /**
     * Holds one background colour per table cell, indexed as [row][column]. table2 sizes it to
     * LIST.size() rows and 16 columns and sets only columns 0 and 14. Cells left null keep the
     * renderer's default background.
     */
    Color[][] s1Color;
    Taxes tax;

    /**
     * jTable must exist before makeFrame runs, because table2 sets its model and reloads LIST. The
     * list is therefore read from the database twice while the window opens.
     */
    public RRA_MRC_SDC_INTERFACE_MTN(String server, String dbname, java.sql.Connection conn, Statement state, String umukozi, String TARIF, Taxes tax) {
        this.tax = tax;

        this.server = server;
        this.dbname = dbname;
        this.umukozi = umukozi;
        this.conn = conn;
        this.state = state;
        this.TARIF = TARIF;
        LIST = Db_Integration.getRRA_SDC_LIST_MTN(state);
        jTable = new JTable();
        this.makeFrame();

    }

    public void listernJtable() {
        jTable.addMouseListener(new java.awt.event.MouseListener() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // getSelectedRow returns -1 when no row is selected, so the guard keeps LIST.get
                // from throwing on a click that selects nothing. No sorter is installed, so the
                // view row equals the model row and indexes LIST directly.
                if (jTable.getSelectedRow() != -1) {
                    setTextFeild(LIST.get(jTable.getSelectedRow()));
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });
    }

    /**
     * The fields and buttons are created before anything is laid out, and the listener methods
     * near the end need the buttons to exist already. Listeners are registered before setVisible,
     * so no click can reach a button that has none yet.
     */
    private void makeFrame() {
        SDC_MRCT = new javax.swing.JTextField();
        SDC_IPT = new javax.swing.JTextField();
        SDC_PORTT = new javax.swing.JTextField();
        COM_PORTT = new javax.swing.JTextField();
        QUEQUE_RES_USER = new javax.swing.JTextField();
        QUEQUE_RES_PWD = new javax.swing.JTextField();

        DB_NAMET = new javax.swing.JTextField();
        DB_PROPERT = new javax.swing.JTextField();
        QUEQUE_IPT = new javax.swing.JTextField();
        QUEQUE_USERT = new javax.swing.JTextField();
        QUEQUE_PWDT = new javax.swing.JTextField();
        QUEQUE_NAMET = new javax.swing.JTextField();
        QUEQUE_NAME_RESPONSET = new javax.swing.JTextField();
        QUEQUE_PORTT = new javax.swing.JTextField();

        // Panels get a third (266 pixels) or a tenth (80 pixels) of the 800-pixel height, and the
        // frame is 1050 pixels wide.
        final int w = 1000, h = 800;

        JPanel panel = new JPanel();
        // The 15-by-2 grid holds the 14 label and field pairs, which fill 28 of its 30 cells.
        panel.setLayout(new GridLayout(15, 2));
        panel.setPreferredSize(new Dimension(w, h / 3));
        panel.add(new JLabel("SDC_MRCT "));
        panel.add(SDC_MRCT);
        panel.add(new JLabel("SDC_IPT "));
        panel.add(SDC_IPT);

        panel.add(new JLabel("SDC_PORT "));
        panel.add(SDC_PORTT);

        panel.add(new JLabel("COM_PORT "));
        panel.add(COM_PORTT);

        panel.add(new JLabel("DB_NAMET "));
        panel.add(DB_NAMET);
        panel.add(new JLabel("DB_PROPERT "));
        panel.add(DB_PROPERT);

        panel.add(new JLabel("Q_IP "));
        panel.add(QUEQUE_IPT);
        panel.add(new JLabel("Q_NAME "));
        panel.add(QUEQUE_NAMET);
        panel.add(new JLabel("Q_USER "));
        panel.add(QUEQUE_USERT);
        panel.add(new JLabel("Q_PWD "));
        panel.add(QUEQUE_PWDT);

        panel.add(new JLabel("Q_RESPONSE "));
        panel.add(QUEQUE_NAME_RESPONSET);
        panel.add(new JLabel("Q_RES_USER "));
        panel.add(QUEQUE_RES_USER);
        panel.add(new JLabel("Q_RES_PWD "));
        panel.add(QUEQUE_RES_PWD);
        panel.add(new JLabel("Q_PORT "));
        panel.add(QUEQUE_PORTT);

//panel for buttons
        ADD_SDC = new javax.swing.JButton("ADD SDC ");
        ADD_SDC.setBackground(Color.pink);
        PUSH = new javax.swing.JButton("PUSH TO CBS ");
        PUSH.setBackground(Color.blue);
        LOADBALANCE = new javax.swing.JButton("LOAD BALANCE");
        LOADBALANCE.setBackground(Color.gray);
        TRACE_QUEUE = new javax.swing.JButton("REPORT");
        TRACE_QUEUE.setBackground(Color.ORANGE);
        UPDATE_SDC = new javax.swing.JButton("UPDATE SDC");
        UPDATE_SDC.setBackground(Color.yellow);

        CONNECT_QUEQUE1 = new javax.swing.JButton("PUSH TO RRA ");
            CONNECT_QUEQUE1.setBackground(Color.green);
            CONNECT_QUEQUE2 = new javax.swing.JButton(" REPUSH ");
            CONNECT_QUEQUE2.setBackground(Color.red);
                    
            CHECKSUM = new javax.swing.JButton(" CHECK SUM ");
        CHECKSUM.setBackground(Color.green);

        CONNECT_SDC = new javax.swing.JButton("PING SDC");
        CONNECT_SDC.setBackground(new Color(155, 255, 200));

//table
        JPanel table = new JPanel();
        table.setPreferredSize(new Dimension(w, h / 3));

        // The scroll pane wraps the JTable that table2 returns. mainPane.add(js) below takes it
        // out of the table panel, because a Swing component has only one parent.
        JScrollPane js = new JScrollPane(table2());
        js.setPreferredSize(new Dimension(w, h / 3));
        table.add(js);

//box 3
        JPanel sdc = new JPanel();
        sdc.setLayout(new GridLayout(1, 4));
        sdc.setPreferredSize(new Dimension(w, h / 10));

        sdc.add(CHECKSUM);
        sdc.add(ADD_SDC);
        sdc.add(UPDATE_SDC);
        sdc.add(CONNECT_SDC);

//box 2
        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 5));
        face.setPreferredSize(new Dimension(w, h / 10));

        face.add(LOADBALANCE);
        face.add(CONNECT_QUEQUE1);
        face.add(CONNECT_QUEQUE2);
        face.add(PUSH);
        face.add(TRACE_QUEUE);
//main frame       

        Container content = this.getContentPane();
        JPanel mainPane = new JPanel();
        mainPane.add(js);
        mainPane.add(face);
        mainPane.add(panel);
        mainPane.add(sdc);

        content.add(mainPane);

        // Each of these calls adds a single action listener. Calling any of them a second time
        // would run that action twice per click.
        send();
        update();
        connect();
        REconnect();
        CHECKSUM();
        connectSdc();
        loadBalance();
        trace();
        actualise();
        listernJtable();
        this.setTitle("SDC MGT Ishyiga");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setSize(w + 50, h);
        setVisible(true);
    }

    /**
     * The new record is saved with availability "STOP", which table2 paints blue. The table is not
     * rebuilt here, so the new row appears only after a later table2 call. A blank or non-numeric
     * Q_PORT or SDC_PORT makes Integer.parseInt throw, and the handler stops before anything is
     * inserted.
     */
    public void send() {
        ADD_SDC.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == ADD_SDC) {
                RRA_MRC_SDC_MTN m = new RRA_MRC_SDC_MTN(SDC_MRCT.getText(), SDC_IPT.getText(), DB_NAMET.getText(), DB_PROPERT.getText(), QUEQUE_IPT.getText(), QUEQUE_USERT.getText(), QUEQUE_PWDT.getText(), QUEQUE_NAMET.getText(), QUEQUE_NAME_RESPONSET.getText(), Integer.parseInt(QUEQUE_PORTT.getText()), Integer.parseInt(SDC_PORTT.getText()), QUEQUE_RES_USER.getText(), QUEQUE_RES_PWD.getText(), COM_PORTT.getText(), "STOP");
                Db_Integration.insertRRA_SDC2(m, conn);
            }
        });

    }

    /**
     * The record is stored with an empty availability string, which matches none of the switch
     * cases in table2 and so keeps the default colour. table2 then reloads LIST and replaces the
     * model, so row indexes stay aligned with the refreshed data.
     */
    public void update() {
        UPDATE_SDC.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == UPDATE_SDC) {
                RRA_MRC_SDC_MTN m = new RRA_MRC_SDC_MTN(SDC_MRCT.getText(), SDC_IPT.getText(), DB_NAMET.getText(), DB_PROPERT.getText(), QUEQUE_IPT.getText(), QUEQUE_USERT.getText(), QUEQUE_PWDT.getText(), QUEQUE_NAMET.getText(), QUEQUE_NAME_RESPONSET.getText(), Integer.parseInt(QUEQUE_PORTT.getText()), Integer.parseInt(SDC_PORTT.getText()), QUEQUE_RES_USER.getText(), QUEQUE_RES_PWD.getText(), COM_PORTT.getText(), "");
                Db_Integration.upDateRRA_SDC2(m, conn);
                table2();
            }
        });
    }

   

    /**
     * The start and end values default to DbHandler.startTime and EndTime, and the user can edit
     * them. The records in that range are counted and confirmed before any files are written.
     */
    public void actualise() {
        PUSH.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == PUSH) {
                String Debut = JOptionPane.showInputDialog("DEBUT ", "" + DbHandler.startTime()),
                        FIN = JOptionPane.showInputDialog("FIN ", "" + DbHandler.EndTime());
                LinkedList<IntegrationMTN> laListe = Db_Integration.getMtn(Debut, FIN, state);
                int n = JOptionPane.showConfirmDialog(
                        null, "DO YOU WANT TO PUSH " + laListe.size(), "PUSH",
                        JOptionPane.OK_CANCEL_OPTION);
                // showConfirmDialog returns 0 for OK, so any other answer, including closing the
                // dialog, skips the file writing.
                if (n == 0) {
                    // j runs from 1 to size, and the element read is j - 1, so every element is
                    // visited once. For example, a size of 3 reads indexes 0, 1 and 2.
                    for (int j = 1; j < laListe.size() + 1; j++) {
                        IntegrationMTN tar = laListe.get(j - 1);
                        // The path is relative to the working directory. If billrun_response does
                        // not exist, PrintWriter throws FileNotFoundException, and writeCsv logs
                        // it and moves on to the next invoice.
                        String fileName = "billrun_response/" + tar.INVOICE + ".csv";
                        String response = tar.RESPONCE;
                        writeCsv(fileName, response);
                        new File(fileName);
                    }
                }
                // The report for the same range is shown whether the user confirmed the push or
                // not.
                JTable jtable = Db_Integration.getTable(Debut, FIN, state);
                ShowTable showTable = new ShowTable(jtable);
                JOptionPane.showConfirmDialog(rootPane, showTable);
            }
        });
    }

    /**
     * The chooser reopens in the directory stored under the key "globalFile". Cancelling returns
     * null and ends the handler before Db_Integration.loadBalancing runs.
     */
    public void loadBalance() {
        LOADBALANCE.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == LOADBALANCE) {
                String file = getPath("globalFile");
                if (file == null) {
                    return;
                }
                boolean doit = Db_Integration.loadBalancing(state, conn, file);
                // Billing is offered only when loadBalancing reports true. The Cashier is given
                // its own database handle, which is passed to cbsConnector instead of this
                // window's connection.
                if (doit) {
                    Cashier cashier = new Cashier(0, server, dbname, umukozi);
                    RRA_MRC_SDC_MTN sdc = new RRA_MRC_SDC_MTN(SDC_MRCT.getText(), SDC_IPT.getText(), DB_NAMET.getText(), DB_PROPERT.getText(), QUEQUE_IPT.getText(), QUEQUE_USERT.getText(), QUEQUE_PWDT.getText(), QUEQUE_NAMET.getText(), QUEQUE_NAME_RESPONSET.getText(), Integer.parseInt(QUEQUE_PORTT.getText()), Integer.parseInt(SDC_PORTT.getText()), QUEQUE_RES_USER.getText(), QUEQUE_RES_PWD.getText(), COM_PORTT.getText(), "");
                    int n = JOptionPane.showConfirmDialog(
                            null, "BILL UN BILLED?", "",
                            JOptionPane.YES_NO_OPTION);
                    if (n == 0) {
                        // This cbsConnector call passes false for the flag where importer passes
                        // true, and it runs on the event thread, so the window stays blocked until
                        // the constructor returns.
                        new cbsConnector(sdc, cashier.db.conn, cashier.db.stat, cashier, umukozi, TARIF, false,tax);
                    }
                }
            }
        });
    }

    /**
     * An "ID REQUEST" is sent to the port typed in SDC_PORT. It counts as connected only for a
     * non-null reply longer than four characters that is not "BUSY". A three-character reply such
     * as "ERR" shows the not-connected message.
     */
    public void connectSdc() {
        CONNECT_SDC.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == CONNECT_SDC) {
                int port = Integer.parseInt(SDC_PORTT.getText());
                String data = tax.rraClient.sendRequestPort("ID REQUEST", " ", " ", "", " ", "N", "S", 0, port,state);
                if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                    JOptionPane.showMessageDialog(null, "ISHYIGA CONNECTED_RRA " + data);
                } else {
                    JOptionPane.showMessageDialog(null, "ISHYIGA NOT_CONNECTED_SDC");
                }
            }
        });
    }

    /**
     * The work runs on a SwingWorker thread, so the window stays responsive while cbsConnector
     * runs. Each click starts a separate worker, and several can run at once. The text fields are
     * read on that background thread when the task starts.
     */
    public void importer() {
        SwingWorker<LinkedList<Lot>, String> worker
                = new SwingWorker<LinkedList<Lot>, String>() {
            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {

                // If a port field is not numeric, parseInt throws inside doInBackground.
                // SwingWorker keeps that exception for get, which nothing here calls, so no
                // message is shown.
                RRA_MRC_SDC_MTN sdc = new RRA_MRC_SDC_MTN(SDC_MRCT.getText(), SDC_IPT.getText(), DB_NAMET.getText(), DB_PROPERT.getText(), QUEQUE_IPT.getText(), QUEQUE_USERT.getText(), QUEQUE_PWDT.getText(), QUEQUE_NAMET.getText(), QUEQUE_NAME_RESPONSET.getText(), Integer.parseInt(QUEQUE_PORTT.getText()), Integer.parseInt(SDC_PORTT.getText()), QUEQUE_RES_USER.getText(), QUEQUE_RES_PWD.getText(), COM_PORTT.getText(), "");
                Cashier cashier = new Cashier(0, server, dbname, umukozi);

                new caisse.cbs.cbsConnector(sdc, cashier.db.conn, cashier.db.stat, cashier, umukozi, TARIF, true,tax);

                return null;
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(List<String> chunks) {
                // Get the latest result from the list
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        // The progress listener is added after execute. It forwards any "progress" value the
        // worker reports to Main.pbWorker2.
        worker.execute();
// Register the property change listener
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {
                Main.pbWorker2.setValue((Integer) evt.getNewValue());
            }
        });
    }
    
    
      /**
       * This follows the same flow as importer, but it uses the cbsConnector constructor that
       * takes the file name "rebillAvril2.txt" instead of the boolean flag.
       */
      public void REimporter() {
        SwingWorker<LinkedList<Lot>, String> worker
                = new SwingWorker<LinkedList<Lot>, String>() {
            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {
                

                RRA_MRC_SDC_MTN sdc = new RRA_MRC_SDC_MTN(SDC_MRCT.getText(), SDC_IPT.getText(), DB_NAMET.getText(), DB_PROPERT.getText(), QUEQUE_IPT.getText(), QUEQUE_USERT.getText(), QUEQUE_PWDT.getText(), QUEQUE_NAMET.getText(), QUEQUE_NAME_RESPONSET.getText(), Integer.parseInt(QUEQUE_PORTT.getText()), Integer.parseInt(SDC_PORTT.getText()), QUEQUE_RES_USER.getText(), QUEQUE_RES_PWD.getText(), COM_PORTT.getText(), "");
                
                System.out.println("NDAKANZWE");
                
                Cashier cashier = new Cashier(0, server, dbname, umukozi);

                new caisse.cbs.cbsConnector(sdc, cashier.db.conn, cashier.db.stat, cashier, umukozi, TARIF,"rebillAvril2.txt",tax);

                return null;
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(List<String> chunks) {
                // Get the latest result from the list
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        worker.execute();
// Register the property change listener
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {
                Main.pbWorker2.setValue((Integer) evt.getNewValue());
            }
        });
    }

    /**
     * The "PUSH TO RRA" button only starts importer. All the work happens in that method's
     * background worker.
     */
    public void connect() {
        CONNECT_QUEQUE1.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == CONNECT_QUEQUE1) {
                importer();
            }
        });
    }
    
    
      /**
       * The "REPUSH" button only starts REimporter, and that worker does the work.
       */
      public void REconnect() {
        CONNECT_QUEQUE2.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == CONNECT_QUEQUE2) {
                REimporter();
            }
        });
    }


    /**
     * Opens a file chooser in the directory stored under the key info. It returns the full path of
     * the chosen file, or null when the dialog is not approved. The directory the dialog ends in
     * is written back under the same key, so the next chooser opens there.
     */
    String getPath(String info) {
        JFileChooser chooser = new JFileChooser();
        String path = Db_Integration.getString(info, state);
        System.out.println(path);
        // java.io.File throws NullPointerException for a null string, so a stored value must exist
        // for info before this runs.
        chooser.setCurrentDirectory(new java.io.File(path));

        int returnVal = chooser.showOpenDialog(this.getContentPane());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println("OPEN FILE "
                    + chooser.getSelectedFile().getName());
        }
        // After approval, getCurrentDirectory is the folder holding the selected file. That folder
        // is what gets saved for next time.
        path = "" + chooser.getCurrentDirectory();
        // When the dialog was not approved, the directory is still stored and null is returned.
        if (returnVal != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            Db_Integration.updateLive(info, path, conn);
            return null;
        }
        // The separator is a hard-coded backslash, which only fits Windows paths.
        String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();

        System.out.println(s);
        // The directory is saved only after the full path is built, so a failure while building
        // the path would skip the update.
        Db_Integration.updateLive(info, path, conn);

        return s;
    }

    /**
     * The start and end values come from the same defaults as PUSH. Once a global file is chosen,
     * its contents are read by Integration.getFichier and compared with the records in that range
     * through Db_Integration.getCheckSum.
     */
    public void CHECKSUM() {
        CHECKSUM.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == CHECKSUM) {
                String Debut = JOptionPane.showInputDialog("DEBUT ", "" + DbHandler.startTime()),
                        FIN = JOptionPane.showInputDialog("FIN ", "" + DbHandler.EndTime());
                String file = getPath("globalFile");
                if (file == null) {
                    return;
                }
                // The list starts empty, so an IOException while reading leaves it at size 0. That
                // sends control to the "NOT AN ACCEPTED GLOBAL FILE" branch instead of a null
                // dereference.
                LinkedList<String> b = new LinkedList<>();
                try {
                    b = Integration.getFichier(new File(file));
                } catch (IOException ex) {
                    Logger.getLogger(RRA_MRC_SDC_INTERFACE_MTN.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (b.size() > 0) {
                    LinkedList<IntegrationMTN> laListe = Db_Integration.getCheckSum(Debut, FIN, state, b);
                    JTable jtable = Db_Integration.getTablecHECKsuMm(Debut, FIN, state, laListe);
                    ShowTable showTable = new ShowTable(jtable);

                    JOptionPane.showConfirmDialog(rootPane, showTable);
                } else {
                    JOptionPane.showConfirmDialog(rootPane, "NOT AN ACCEPTED GLOBAL FILE");
                }
            }
        });
    }

    /**
     * The "REPORT" button shows the same range table as PUSH, but writes no files.
     */
    public void trace() {
        TRACE_QUEUE.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == TRACE_QUEUE) {
                String Debut = JOptionPane.showInputDialog("DEBUT ", "" + DbHandler.startTime()),
                        FIN = JOptionPane.showInputDialog("FIN ", "" + DbHandler.EndTime());
                JTable jtable = Db_Integration.getTable(Debut, FIN, state);
                ShowTable showTable = new ShowTable(jtable);
                JOptionPane.showConfirmDialog(rootPane, showTable);
            }
        });
    }

    /**
     * Reloads LIST from the database and rebuilds the cell text and s1Color together, so their row
     * indexes always match LIST. The same jTable instance is returned, so the scroll pane built
     * earlier shows the new model.
     */
    public JTable table2() {
        LIST = Db_Integration.getRRA_SDC_LIST_MTN(state);
        String[] header = {"SDC_MRC", "SDC_PORT", " SDC_IP", " SDC_COM", "DB_NAME", "DB_PROPER", "QUEQUE_IP", "Q_NAME", "Q_USER", "Q_PWD", "Q_RESPONSE", "Q_RES_USER", "Q_RES_PWD", " Q_PORT", " AVAILABLE"};
        // Rows are allocated with 16 slots, while there are 15 headers. DefaultTableModel sizes
        // each row to the header count, so slot 15 never appears.
        String[][] data = new String[LIST.size()][16];
        s1Color = new Color[LIST.size()][16];
        for (int i = 0; i < LIST.size(); i++) {
            RRA_MRC_SDC_MTN m = LIST.get(i);
            s1Color[i][0] = Color.white;
            data[i][0] = m.SDC_MRC;
            data[i][1] = "" + m.SDC_PORT;
            data[i][2] = m.SDC_IP;
            data[i][3] = m.COM_PORT;
            data[i][4] = "" + m.DB_NAME;
            data[i][5] = "" + m.DB_PROPER;
            data[i][6] = "" + m.QUEQUE_IP;
            data[i][7] = m.QUEQUE_NAME;
            data[i][8] = "" + m.QUEQUE_USER;
            data[i][9] = "" + m.QUEQUE_PWD;
            data[i][10] = "" + m.QUEQUE_NAME_RESPONSE;
            data[i][11] = "" + m.QUEQUE_RES_USER;
            data[i][12] = "" + m.QUEQUE_RES_PWD;
            data[i][13] = "" + m.QUEQUE_PORT;
            data[i][14] = "" + m.AVAILABILITY;

            // A null availability turns the cell red. Other values follow the switch: a record
            // added with "STOP" shows blue, and an unlisted value such as "" keeps the default
            // background.
            if (null == m.AVAILABILITY) {
                s1Color[i][14] = Color.red;
            } else {
                switch (m.AVAILABILITY) {
                    case "STOP":
                        s1Color[i][14] = Color.BLUE;
                        break;
                    case "BUSY":
                        s1Color[i][14] = Color.YELLOW;
                        break;
                    case "AVAILABLE":
                        s1Color[i][14] = Color.GREEN;
                        break;
                    case "NOT AVAILABLE":
                        s1Color[i][14] = Color.RED;
                        break;
                    default:
                        break;
                }
            }

        }

        // Replacing the model discards any selection. The renderer and the click listener then
        // work against the new LIST.
        jTable.setModel(new javax.swing.table.DefaultTableModel(data, header));

        // A new renderer is installed for every column on each rebuild. It reads s1Color, which
        // was reassigned above before the model changed.
        MyRenderer myRenderer = new MyRenderer();
        jTable.setDefaultRenderer(Object.class, myRenderer);
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Ensure the parent container's layout is updated
        jTable.doLayout();
        // Revalidate the container to ensure components are repositioned correctly
        jTable.validate();

        return jTable;
    }

    /**
     * Copies a record into the text fields so a later UPDATE, PUSH or PING uses its values. The
     * port numbers and COM_PORT go through string concatenation, so a null COM_PORT appears as the
     * text "null".
     */
    void setTextFeild(RRA_MRC_SDC_MTN m) {
        SDC_MRCT.setText(m.SDC_MRC);
        SDC_IPT.setText(m.SDC_IP);
        SDC_PORTT.setText("" + m.SDC_PORT);
        COM_PORTT.setText("" + m.COM_PORT);

        DB_NAMET.setText(m.DB_NAME);
        DB_PROPERT.setText(m.DB_PROPER);
        QUEQUE_IPT.setText(m.QUEQUE_IP);
        QUEQUE_USERT.setText(m.QUEQUE_USER);
        QUEQUE_PWDT.setText(m.QUEQUE_PWD);
        QUEQUE_NAMET.setText(m.QUEQUE_NAME);
        QUEQUE_NAME_RESPONSET.setText(m.QUEQUE_NAME_RESPONSE);
        QUEQUE_PORTT.setText("" + m.QUEQUE_PORT);
        QUEQUE_RES_USER.setText(m.QUEQUE_RES_USER);
        QUEQUE_RES_PWD.setText(m.QUEQUE_RES_PWD);
    }

    /**
     * A window-closing event disposes the frame, which releases its native resources instead of
     * only hiding it.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }

    /**
     * Writes the string as-is to the given path, replacing any existing file. A missing directory
     * or a path that cannot be opened is logged, and no exception reaches the caller.
     */
    public static void writeCsv(String filePath, String write) {

        try (PrintWriter pw = new PrintWriter(new File(filePath));) {
            pw.write(write);
            pw.close();
            System.out.println("done!");
        } catch (FileNotFoundException ex) {
            Logger.getLogger(cbsConnector.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens an SFTP session as "sftpuser" to the host and port stored under the keys
     * "cbs_sftp_host" and "cbs_sftp_port". It then opens an sftp channel and changes to the fixed
     * csv directory. Any failure, including a non-numeric port or an unreachable host, is printed
     * and returns null, so callers must check for null. The caller owns the returned channel and
     * its session.
     */
    public ChannelSftp connectSftp() {
        String path = "/home/sftpuser/SDCOutput/csv";
        JSch jsch = new JSch();
        Session session = null;
        try {
            String host = Igicu.urutambi("cbs_sftp_host");
            System.out.println("Connecting to Channel  " + host);

            // The host key is checked against known_hosts in the user's home .ssh directory.
            jsch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
            session = jsch.getSession("sftpuser", host, Integer.parseInt(Igicu.urutambi("cbs_sftp_port")));
            Hashtable<String, String> ckey = new Hashtable<>();
            // With "yes", session.connect fails when the host is missing from known_hosts or its
            // key differs, and the method then returns null.
            ckey.put("StrictHostKeyChecking", "yes");
            session.setConfig(ckey);
            session.setPassword("<SFTP_PASSWORD>");
            session.connect();
            System.out.println("Connected to session successfully");
            Channel channel = session.openChannel("sftp");
            channel.connect();
            System.out.println("Connected to Channel successfully");
            ChannelSftp sftpChannel = (ChannelSftp) channel;
            sftpChannel.cd(path);
            return sftpChannel;

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paints each cell with its s1Color entry when that entry is set. The row and column are view
     * indexes, which match s1Color only while no sorting or column reordering is applied.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // s1Color has exactly LIST.size() rows, so it lines up with the model that table2
            // built in the same call.
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }
            return c;
        }

    }

}
