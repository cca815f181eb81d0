/*
 * Runs the main window of a virtual sales data controller and the background work behind it. The
 * constructor loads settings through SDC_DB and builds the SDC_SOFT engine, then initiate() does
 * the rest in a fixed order: it draws the panels, opens the signature port, wires the
 * password-gated buttons, starts the clock and queue threads, and runs a Z report. Each client
 * connection accepted on the port becomes an RRA_SERVER thread. A separate thread drains db2.queu
 * by the index db2.currentQueuId, signs each RRA_COMMAND and answers its socket. Static helpers
 * write audit results under LOCAL/ and can push them in batches over HTTP.
 */
package sdc.main;

import Interceptor.TaxToPay;

import constants.Constants;

import data.METADA;
import data.dataSize;

import melleVex.Eye;
import melleVex.Jobs;
import melleVex.Manage_unballanced;
import melleVex.Task_Rra_Vsdv;
import melleVex.Task_Vsdc_Rra;
import melleVex.TwaraImyobo;
import melleVex.dbEye;

import ebm.rra.repush.Check_logs;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sdc.comm.CommGRA;
import sdc.comm.CommRRA;

import dorsaTra.ManageSkmm;
import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;

/**
 * A JFrame whose static fields (user, key, ipRra, Tosleep, console, sleepremotetime) are
 * overwritten by each constructed instance and read by its background threads.
 */
public class GuiSdc extends JFrame {

    private final String className = GuiSdc.class.getName();
    /**
     * The port FunguraPort binds. The constructor sets it before initiate(), because rebaNet() and
     * setStatus2 read it during start-up.
     */
    private int PORT_SDC_SIGNATURE;
    public dbEye db4 = new dbEye("");
    JButton settingsButton,  getKeySkmm, local, remote, report ;
    JButton ZREPORT ;
    /**
     * sleep is the only button created at declaration; westPane creates the others. setStatus2
     * writes its text, and sleeper() turns it into the remote-audit frequency control.
     */
    JButton REQUEST_CMD, errorButton, sleep = new JButton("");
    /**
     * These labels are created in westPane and filled by setStatus2; the TAX TO PAY action later
     * reads the taxpayer number back from SDC_TIN.
     */
    JLabel currentTIme, NETWORK, SDC_TIN, MANUFACTURE, VERSION, VSDC_INSTALLATION_DATE, GN_LE, GN_RI, SDC_IP, SDC_PORT, SDC_ID, COMPANY_NAME, SDC_LAST_SYNC_LOCAL, SDC_LAST_SYNC_REMOTE, SDC_STATUS2;
    Jobs jobs;
    JLabel job_label;
    /**
     * Interval in milliseconds, set by sleeper() from a value entered in minutes, so 5 entered
     * becomes 300000.
     */
    public static int sleepremotetime;
    public static int connNBR = 0;
    public static LinkedList<String> Response_invoice;
    private JTextArea textAreaCIS; // fo cis communecation  textarea window
    /**
     * textAreaSDC and textAreaCONSOLE exist from construction, but textAreaCIS is only created in
     * westPane, so it stays null until draw() has run.
     */
    private JTextArea textAreaSDC = new JTextArea(5, 2);
    private JTextArea textAreaCONSOLE = new JTextArea(2, 20);

    public static boolean ISWEB = false, ISDATEDDMMYYYY = true;
    public sdc.main.SDC_DB db2 = null;
    public static String user = "";
    /**
     * Idle pause in milliseconds for the queue thread when nothing is waiting; westPane replaces
     * the default 10 with the parsed "sleeptime" parameter.
     */
    public static int Tosleep = 10;
    /**
     * Shown in the window title and status panel, and passed to SDC_DB.insertError2 as the version
     * of every logged error.
     */
    public static String version = "VSDC 8.0.2 ICECREAM";
    /**
     * Displayed by setStatus2 in the label next to "CREATED TIME", and added to the status message
     * sent to the supplier.
     */
    public static String creationTime;

    public sdc.main.SDC_SOFT soft;
    RRA_COMMAND rCmd2 = null;
    String[] sp2 = null;
    /**
     * Loop condition of the queue consumer in FunguraSDC; the thread keeps polling db2.queu while
     * this is true.
     */
    boolean kora = true;
    ImageIcon connYes;
    ImageIcon connNo;
    public static String ipRra;

    /**
     * REQUEST, JOBER and AUTHORITY_CMD are parallel ten-entry tables: an index picks the request
     * name, the sync job and the two-letter authority code. REQUEST repeats SEND_RECEIPT and
     * SEND_RECEIPTITEM at indexes 2 and 3, where JOBER gives the refund jobs. koraAuditToAuthority
     * offers REQUEST as its list of choices.
     */
    public static final String[] REQUEST = {"SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_RECEIPT", "SEND_RECEIPTITEM", "SEND_PURCHASE", "SEND_PURCHASEITEM", "SEND_ITEM", "SEND_INVENTORY", "SEND_ZREPORT", "ALL"};
    public static final String[] JOBER = {"SYNC_RECEIPT", "SYNC_RECEIPT_ITEM", "SYNC_RECEIPT_REFUND", "SYNC_RECEIPT_ITEM_REFUND", "SYNC_RECEIPT_PURCHASE", "SYNC_RECEIPT_ITEM_PURCHASE", "SYNC_ITEM", "SYNC_STOCK", "SYNC_ZREPORT", "ALL"};
    public static final String[] AUTHORITY_CMD = {"RS", "IS", "RR", "IR", "PC", "PI", "IL", "ST", "ZR", "AL"};
    public static int LOAD = 1;
    String automatedJobs = "";
    /**
     * Text appended to by the queue thread and by the Z report check thread; it is shared by every
     * instance because it is static.
     */
    public static String console = "";
    /**
     * Filled by the VIEW branch of the Z report menu and then read by that branch's background
     * thread, so a second VIEW run replaces the list that thread is working on.
     */
    LinkedList<RRA_RECORD> allRecs;
    /**
     * Signing keys taken from the SKMM switch at construction and kept statically for other
     * classes.
     */
    public static String key;
    dbEye dbeye;

    public GuiSdc(String ID_ENGINE, sdc.main.SDC_DB db2, SDC_SOFT_SKMM skmm2, int port, String VCIS_MODEL, ManageSkmm mngSkmm, dbEye db) {
        // Port, user, db2 and dbeye are stored before anything else, because initiate() reads all
        // of them. Field initialisers such as mngSkmm = null run before this body, so the later
        // assignment of mngSkmm is not undone.
        this.PORT_SDC_SIGNATURE = port;
        this.user = db2.user;
        this.db2 = db2;
        this.dbeye = db;

        // Static authority address read from the "rurl" parameter; repush() and the RRA LOGS menu
        // send their requests to it.
        this.ipRra = SDC_DB.getparamOne("rurl", db2.conn, db2.stateIncomes);
        // The engine takes its VAT flag from the SKMM object; it must exist before initiate(),
        // since draw() reads soft.tin2, soft.NAME and soft.ssn.
        soft = new SDC_SOFT(db2, ID_ENGINE, skmm2.isVat(), VCIS_MODEL);
        this.soft.setSkmmSkmmSwitch(skmm2);
        this.key = soft.getSkmmSwitch().skmm.getSignKeys();
        this.mngSkmm = mngSkmm;

        // Any Throwable from start-up is caught here, so the constructor still returns a frame
        // even when only part of the start-up has run.
        try {
            this.initiate();
            System.out.println(" initiate iremeye  dd ");
        } catch (Throwable t) {
            System.out.println(" initiate irameneste  trowable " + t);
            this.textAreaCONSOLE.append("  \n  initiate irameneste   " + t);
            // If the failure happened before westPane created textAreaCIS, this append throws a
            // NullPointerException that leaves the constructor.
            this.textAreaCIS.append("  \n  initiate irameneste   " + t);
        }
    }

    /**
     * Asks for a password and compares it with Constants.PLAFOND_PWD. On a match it sets the
     * static SDC_DB.plafond to Double.MAX_VALUE, which lifts the receipt ceiling for the whole
     * process. Cancelling the dialog yields null, and any failure only shows a message: plafond
     * keeps its old value.
     */
    private void getCredentialsAllowed() {
        
            JPanel pw = new JPanel();
            JPasswordField passwordField = new JPasswordField(10);
            JLabel label = new JLabel("PWD: ");
            pw.add(label);
            pw.add(passwordField);
            passwordField.setText("");
            int action = JOptionPane.showConfirmDialog(null, pw);
            String pwdd = action == JOptionPane.OK_OPTION ? passwordField.getText() : null;
            if (pwdd != null && pwdd.equals(Constants.PLAFOND_PWD)) {
                SDC_DB.plafond = (Double.MAX_VALUE);
                JOptionPane.showMessageDialog(null, "A RECEIPT OF OVER 1 BILLION ENABLED TO PASS");
            } else {
                JOptionPane.showMessageDialog(null, "NOT AUTHORIZED EXITING VSDC");
                
            }
        
    }

    /**
     * The order matters. draw() creates every button and text area that the listener-wiring
     * methods after it dereference. rebaNet() must open the port before clients can queue
     * commands, and rebaSDC() starts the thread that consumes them. performZRport8() runs last,
     * once the panels exist to report into.
     */
    private void initiate() {
        draw();
        rebaNet();
        connSdc();
        request();
        local();
        remote();
        rebaSDC();
        sunikaIsaha();
        ZREPORT();

        getKeySkmm();
        sleeper();
        report();
        error();
        performZRport8();// PERFORM ZREPORT WHEN STARTING THE SYSTEM
        automatedJobs += "\n DOING REMOTE AUDIT EVERY MS " + sleepremotetime;

    }

    ManageSkmm mngSkmm = null;

    /**
     * Queries a public NTP pool host with the Apache Commons Net NTPUDPClient and passes the
     * TimeInfo to SDC_TIME_NTP_CLIENT.processResponse, which decides whether the local clock is on
     * time. On an IOException it shows a confirm dialog and logs the error, and then returns
     * normally.
     */
    void rebaNtp() {

        try {
            InetAddress hostAddr = InetAddress.getByName("1.pool.ntp.org");
            this.textAreaCONSOLE.append("\n> " + hostAddr.getHostName() + "n" + hostAddr.getHostAddress());
            NTPUDPClient client = new NTPUDPClient();
            TimeInfo info = client.getTime(hostAddr);
            textAreaCIS.append("\n Verifying real time clock ");
            boolean isahaNiSawa = SDC_TIME_NTP_CLIENT.processResponse(info);
            textAreaCIS.append("\n Real time clock result : " + (isahaNiSawa ? "on time" : "verify your time clock"));
        } catch (java.io.IOException ex) {
            System.err.println(" ex " + ex);
            JOptionPane.showConfirmDialog(null, "CANNOT VERIFY THE TIME EXITING");
            Logger.getLogger(GuiSdc.class.getName()).log(Level.SEVERE, null, ex);
        
        }

    }

    /**
     * Starts a SwingWorker whose background loop writes the current time to currentTIme once a
     * second. The loop has no exit and the label is updated from the worker thread rather than the
     * event thread. Nothing here calls publish, so process() receives no chunks from this code.
     */
    void sunikaIsaha() {
        final SwingWorker<String, String> worker = new SwingWorker<String, String>() {

            @Override
            protected String doInBackground() {
                while (true) {

                    // A new SimpleDateFormat is built on each pass, so the loop shares no
                    // formatter with other threads.
                    try {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        currentTIme.setText("" + dateFormat.format(Calendar.getInstance().getTime()));

                        int interval = 1000; // 1 seconds
                        Calendar now = Calendar.getInstance();
                        String nowi = "" + dateFormat.format(now.getTime());
                        currentTIme.setText(nowi);
                        Thread.sleep(interval);

                    } catch (InterruptedException ex) {
                        System.err.println("-----------------isaha-----------------------------   " + ex);
                    }
                }

            }

            @Override
            protected void done() {
                GuiSdc.this.textAreaCIS.append("  \n Result is...");
            }

            @Override
            protected void process(List<String> chunks) {
                // Here we receive the chunks from publish()
                String latestResult = chunks.get(chunks.size() - 1);
                GuiSdc.this.textAreaCIS.append("  \n Result is..." + latestResult);
            }
        };
        worker.execute();
        textAreaCIS.append("  Running...");
        // The listener tests for "progress" but takes no action.
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {
            }
        });
    }

    /**
     * Sets the title from version, TIN, name and user, then builds the panels. HIDE_ON_CLOSE is
     * the stated close operation, but processWindowEvent below decides what closing does. The
     * frame is shown only when DevelloperMode.setVisibleON is set.
     */
    public void draw() {
        setTitle(version + "  " + soft.tin2 + "  " + soft.NAME + "  " + user);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content);
        setSize(670, 700);
        if (DevelloperMode.setVisibleON) {
            setVisible(true);
        }
    }

    public String MY_NAME = "", MY_BUSINESS = "";

    /**
     * Builds the four-panel layout and, at the end, creates the Jobs panel and sends an initial
     * status. The "sleeptime" parameter is parsed with Integer.parseInt. A missing or non-numeric
     * value throws NumberFormatException, which ends start-up inside the constructor's catch.
     */
    public void westPane(Container content) {

        String sleeptime = SDC_DB.getparamOne("sleeptime", db2.conn, db2.stateIncomes);
        this.MY_NAME = SDC_DB.getparamOne("activated", db2.conn, db2.stateIncomes);

        this.MY_BUSINESS = SDC_DB.getparamOne("business_sector", db2.conn, db2.stateIncomes);

        Tosleep = Integer.parseInt(sleeptime);
        JPanel MAIN = new JPanel();
        MAIN.setPreferredSize(new Dimension(620, 650));
        // Panels fill the 2x2 grid row by row in the order they are added: panel1, panel2, panel4,
        // panel3. The status and CIS panels form the top row, and the jobs and SDC activity panels
        // the bottom row.
        MAIN.setLayout(new GridLayout(2, 2));
        textAreaCIS = new JTextArea(10, 3);
        textAreaCONSOLE.append("\n Tosleep " + sleeptime);
        // panel qui comprend les console
        JPanel console = new JPanel();
        console.setPreferredSize(new Dimension(620, 50));
        JScrollPane jc = new JScrollPane(textAreaCONSOLE);
        jc.setPreferredSize(new Dimension(620, 50));
        console.add(jc);
        //  FIN espace console
        //
        JPanel panel1 = new JPanel(); // ------------------------------------------------------1
        JPanel paneTime = new JPanel();
        paneTime.setBackground(Color.black);
        currentTIme = new JLabel(" TIME ");
        Font policea = new Font("GungsuhChe", Font.BOLD, 12);
        currentTIme.setFont(policea);
        currentTIme.setForeground(Color.WHITE);
        paneTime.add(currentTIme);
        NETWORK = new JLabel("");
        connYes = new ImageIcon("connyes.gif");
        connNo = new ImageIcon("connno.gif");

        JPanel statusPanel = new JPanel();
        // Twelve rows: eleven caption and value pairs, plus a final row for the GN_LE and GN_RI
        // counter labels.
        statusPanel.setLayout(new GridLayout(12, 2));
        SDC_STATUS2 = new JLabel("  ");
        SDC_IP = new JLabel(" ");
        SDC_TIN = new JLabel(" ");
        SDC_PORT = new JLabel(" ");
        SDC_ID = new JLabel(" ");
        COMPANY_NAME = new JLabel("  ");
        SDC_LAST_SYNC_LOCAL = new JLabel(" ");
        SDC_LAST_SYNC_REMOTE = new JLabel(" ");

        MANUFACTURE = new JLabel("");
        VERSION = new JLabel("");
        VSDC_INSTALLATION_DATE = new JLabel("");
        GN_LE = new JLabel("");
        GN_RI = new JLabel("");

        statusPanel.add(new JLabel("ATLANTIC COMPANY :"));
        statusPanel.add(COMPANY_NAME);
        statusPanel.add(new JLabel(" STATUS"));
        statusPanel.add(SDC_STATUS2);
        statusPanel.add(new JLabel(" VcsDC ID : "));
        statusPanel.add(SDC_ID);
        statusPanel.add(new JLabel(" TIN : "));
        statusPanel.add(SDC_TIN);
        statusPanel.add(new JLabel("SOCKET SERVER IP:PORT"));
        statusPanel.add(SDC_IP);

        // The label under "CREATED TIME" is the field named SDC_PORT; setStatus2 writes
        // creationTime into it.
        statusPanel.add(new JLabel(" CREATED TIME : "));
        statusPanel.add(SDC_PORT);
        statusPanel.add(new JLabel(" LAST LOCAL AUDIT :"));
        statusPanel.add(SDC_LAST_SYNC_LOCAL);
        statusPanel.add(new JLabel(" LAST REMOTE AUDIT "));
        statusPanel.add(SDC_LAST_SYNC_REMOTE);
        statusPanel.add(new JLabel(" FREQUENCE REMOTE: "));
        statusPanel.add(sleep);
        statusPanel.add(new JLabel(" MANUFACTURE :"));
        statusPanel.add(MANUFACTURE);
        statusPanel.add(new JLabel(" VERSION NUMBER :"));
        statusPanel.add(VERSION);

        statusPanel.add(GN_LE);
        statusPanel.add(GN_RI);
        
        this.getKeySkmm = new JButton("SKMM");
        getKeySkmm.setBackground(new Color(255, 255, 153));
        this.REQUEST_CMD = new JButton("REQUEST");
        REQUEST_CMD.setBackground(new Color(51, 204, 255));
        statusPanel.setPreferredSize(new Dimension(300, 250));
        JPanel panelUP = new JPanel();
        panelUP.setLayout(new GridLayout(1, 2));
        panelUP.setPreferredSize(new Dimension(300, 20));
        panelUP.add(paneTime);
        JPanel panelUP2 = new JPanel();
        panelUP2.setLayout(new GridLayout(1, 2));
        panelUP2.add(new JLabel(" INTERNET"));
        panelUP2.add(NETWORK);
        panelUP.add(panelUP2);

        JPanel panelDWN = new JPanel();
        panelDWN.setLayout(new GridLayout(1, 3));
        panelDWN.setPreferredSize(new Dimension(300, 35));
        String flg = "rw";
        if ("_GHANA" != "") {
            flg = "_GHANA";
        }
        JLabel flagLabel = new JLabel(new ImageIcon("img/" + flg + ".PNG"));
        panelDWN.add(flagLabel);
        panelDWN.add(getKeySkmm);
        panelDWN.add(REQUEST_CMD);
        panel1.add(panelUP);
        panel1.add(statusPanel);
        panel1.add(panelDWN);

        this.settingsButton = new JButton("SETTINGS");
        settingsButton.setBackground(new Color(102, 255, 153));
        // The error count is read once here; the button text is not refreshed later in this code.
        this.errorButton = new JButton(db2.getCountError() + " ERR ");
        errorButton.setBackground(Color.RED);
        JPanel panel2 = new JPanel();  // ------------------------------------------------------2
        JScrollPane jt = new JScrollPane(textAreaCIS);
        jt.setPreferredSize(new Dimension(300, 250));
        JPanel panelDWN2 = new JPanel();
        panelDWN2.setLayout(new GridLayout(1, 2));
        panelDWN2.setPreferredSize(new Dimension(200, 35));
        panelDWN2.add(settingsButton);
        panelDWN2.add(errorButton);

        panel2.add(new JLabel("CIS INCOMMING REQUEST"));

        panel2.add(jt);
        panel2.add(panelDWN2);

        JPanel panel3 = new JPanel();  // ------------------------------------------------------3
        JScrollPane jt2 = new JScrollPane(textAreaSDC);
        jt2.setPreferredSize(new Dimension(300, 250));
        this.report = new JButton("REPORT");
        report.setBackground(new Color(51, 204, 255));
        // The button text shows the Z report count from SDC_DB.getCountZD at build time.
        this.ZREPORT = new JButton(SDC_DB.getCountZD(db2.stateIncomes) + " ZD");
        ZREPORT.setBackground(new Color(255, 255, 153));
        JPanel panelDWN3 = new JPanel();
        panelDWN3.setLayout(new GridLayout(1, 2));
        panelDWN3.setPreferredSize(new Dimension(200, 35));
        panelDWN3.add(report);
        panelDWN3.add(ZREPORT);

        panel3.add(new JLabel(" SDC ACTIVITIES "));

        panel3.add(jt2);
        panel3.add(panelDWN3);

        JPanel panel4 = new JPanel(); // ------------------------------------------------------4
        this.local = new JButton("LOCAL");
        local.setBackground(new Color(102, 255, 153));
        this.remote = new JButton("REMOTE");
        remote.setBackground(new Color(255, 204, 102));
        sleep.setBackground(Color.pink);
        JPanel panelDWN4 = new JPanel();
        panelDWN4.setLayout(new GridLayout(1, 2));
        panelDWN4.setPreferredSize(new Dimension(200, 35));
        panelDWN4.add(remote);
        panelDWN4.add(local);
        textAreaCONSOLE.append("\n job_label ");
        this.job_label = new JLabel(" SYNCRONIZATION ");
        // The Jobs panel receives a 4-hour job period, the default language, the supplier URL, the
        // content pane, db2 and the SKMM switch.
        double jobberTimeHour = 4;
        this.jobs = new Jobs(SDC_DB.getparamOne("defaultLang", db2.conn, db2.stateIncomes), jobberTimeHour,
                SDC_DB.getparamOne("rurlsupplier", db2.conn, db2.stateIncomes), GuiSdc.this.getContentPane(), db2, soft.getSkmmSwitch());

        // This call runs only after every status label has been created, because setStatus2 writes
        // to all of them. Its IP argument is empty, so SDC_IP shows ":port". It also runs database
        // counts and a network status send, all on the constructing thread.
        this.setStatus2("", PORT_SDC_SIGNATURE + "", soft.ssn, soft.tin2, soft.NAME, "1", " ", " ", "EXAMPLE SOFTWARE Ltd.", version);

        panel4.add(job_label);
        panel4.add(jobs);
        panel4.add(panelDWN4);
        MAIN.add(panel1);
        MAIN.add(panel2);
        MAIN.add(panel4);
        MAIN.add(panel3);

        JPanel MAINALL = new JPanel();
        MAINALL.setPreferredSize(new Dimension(620, 600));

        MAINALL.add(MAIN);
        MAINALL.add(console);
        content.add(MAINALL);
    }

    /**
     * Each press asks for the access password; only a correct one opens the RRA_RECORD_REPORT
     * window for db2.
     */
    public void report() {
        this.report.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {

                if (ae.getSource() == this.report) {
                    new RRA_RECORD_REPORT(db2, soft.getSkmmSwitch());
                }
            }
        });

    }

    /**
     * After authorisation, the entered number is multiplied by 60000, so entering 3 stores 180000
     * ms and shows " EVERY 3 Min". Cancelling returns null and Integer.parseInt throws, so nothing
     * is updated. A valid value then clicks REMOTE, whose own listener asks for the password
     * again.
     */
    public void sleeper() {
        this.sleep.addActionListener((ae) -> {
            if (areYouAuthorize()) {

                if (ae.getSource() == this.sleep) {
                    String Arriva = JOptionPane.showInputDialog("SLEEPING TIME SEC", sleepremotetime / 1000 / 60 + "");
                    sleepremotetime = (Integer.parseInt(Arriva)) * 1000 * 60;
                    sleep.setText(" EVERY " + sleepremotetime / 1000 / 60 + " Min");
                    this.remote.doClick();
                }
            }
        });

    }

    /**
     * Shows a password box and returns true only when OK was pressed and the text equals
     * Constants.ACCESS_REPORT_PWD. Cancel or close gives null, which is treated as a failure and
     * reported in an error dialog before false is returned.
     */
    public boolean areYouAuthorize() {
        JPanel pw = new JPanel();
        JPasswordField passwordField = new JPasswordField(10);
        JLabel label = new JLabel("PUT PWD: ");
        pw.add(label);
        pw.add(passwordField);
        passwordField.setText("");
        int action = JOptionPane.showConfirmDialog(null, pw);
        String pwd = action == JOptionPane.OK_OPTION ? passwordField.getText() : null;
        boolean auth = (pwd != null && pwd.equals(Constants.ACCESS_REPORT_PWD));
        if (!auth) {
            JOptionPane.showMessageDialog(null, "NOT AUTHORISED", "ATTENTION", JOptionPane.ERROR_MESSAGE);
        }
        return auth;
    }

    /**
     * Returns the file's lines in order, and an empty list for an empty file. A read error after
     * opening is appended to the console and ends the loop, returning the lines read so far. A
     * missing file throws FileNotFoundException to the caller, and the reader is closed by
     * try-with-resources.
     */
    LinkedList<String> getFichier2(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile));) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                textAreaCONSOLE.append("\n" + e);
            }
            int i = 0;
            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    textAreaCONSOLE.append("\n" + e);
                    ligne = null;
                }
            } // end while
        }

        return give;
    }

    public void getKeySkmm() {
        this.getKeySkmm.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {

                if (ae.getSource() == getKeySkmm) {
                }
            }
        });
    }

    /**
     * Behind the password, opens the same RRA_RECORD_REPORT window as the REPORT button.
     */
    public void error() {
        this.errorButton.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {

                if (ae.getSource() == this.errorButton) {
                    new RRA_RECORD_REPORT(db2, this.soft.getSkmmSwitch());

                }
            }
        });
    }

    //    ================Listenners==========================================================
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // The JFrame handler is replaced without calling super, so only the closing event is acted
        // on. In developer mode a Yes answer backs up today's receipt data through backupData and
        // then calls SDC_SOFT.exiting. Without developer mode the window is just disposed.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            if (DevelloperMode.setVisibleON) {
                int n = JOptionPane.showConfirmDialog(null, "EXIT ISHYIGA VSDC  ", "ATTENTION", JOptionPane.YES_NO_OPTION);

                if (n == JOptionPane.YES_OPTION) {
                    this.backupData(soft.ssn, db2, SDC_DB.todayTime(), SDC_DB.todayTimeEnd());
                    SDC_SOFT.exiting("WINDOW_CLOSING");
                }
            } else {
                dispose();
            }
        }
    }

    public void disposeTHis() {
        dispose();
    }

    /**
     * Shared formatters for millisecond, day and second timestamps.
     */
    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    public static final DateFormat DATEFORMAT_DAY = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat DATEFORMAT_SEC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Behind the password, offers the request names in Task_Rra_Vsdv.RECV. The timestamp is taken
     * on the event thread before a new thread runs pullOneRequest, so the window is not blocked
     * while the request runs. Cancelling returns null and nothing is started.
     */
    public void request() {
        this.REQUEST_CMD.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {

                if (ae.getSource() == this.REQUEST_CMD) {
                    String REQUESTS = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "REQUEST ",
                            JOptionPane.QUESTION_MESSAGE, null, Task_Rra_Vsdv.RECV, "ALL");
                    final String date = SDC_DB.nowTime();
                    if (REQUESTS != null) {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Task_Rra_Vsdv.pullOneRequest(db2, soft.getSkmmSwitch(), date, REQUESTS);
                            }
                        });
                        t.start();
                    }
                }
            }
        });
    }

    /**
     * Opens the settings menu behind the password. Cancelling the choice returns null, and
     * switching on a null String throws a NullPointerException inside the listener. "VIEW SQL" has
     * no case of its own, so it reaches the default branch.
     */
    public void connSdc() {
        this.settingsButton.addActionListener((ActionEvent ae) -> {
            if (this.areYouAuthorize()) {

                if (ae.getSource() == this.settingsButton) {
                    String choix = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "SETTINGS",
                            JOptionPane.QUESTION_MESSAGE, null, new String[]{"PARAMETERS", "DEVICES", "SQL", "VIEW SQL", "VIEW TABLE SIZE VSDC",
                                "VIEW TABLE SIZE VCIS", "ENABLE +1BILLION","SDC DATA"},
                            "PARAMETERS");
                    switch (choix) {
                        case "PARAMETERS":
                            new SDC_INTERFACE(this.db2, this.user);
                            break;
                        case "DEVICES":
                            new RRA_DEVICE(this.db2);
                            break;
                        case "VIEW TABLE SIZE VSDC":
                            // dataSize.getDataSize builds a view of the table sizes from the
                            // report statement; it is shown inside a fixed-size scroll pane in a
                            // message dialog.
                            JScrollPane scrollPaneTierList = new JScrollPane(dataSize.getDataSize(this.db2.stateReport));
                            scrollPaneTierList.setPreferredSize(new Dimension(300, 400));
                            JOptionPane.showMessageDialog(null, scrollPaneTierList);
                            break;
                        case "VIEW TABLE SIZE VCIS":
                            new METADA(true);
                            break;
                        case "SDC DATA":
                            String cc = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "BACKUP",
                            JOptionPane.QUESTION_MESSAGE, null, new String[]{"BACKUP DATA", "RECOVERY"},
                            "BACKUP DATA");

                            // A cancelled backup choice is null here and throws in this switch,
                            // just as in the outer menu.
                            switch (cc) {
                                case "BACKUP DATA":
                                    // The dialogs are pre-filled from SDC_DB.startTime() and
                                    // nowTimeSep(). Both answers must parse with
                                    // Constants.formatter before backupSdcData runs; otherwise a
                                    // format error is shown and nothing is written.
                                    String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                                    String FIN = JOptionPane.showInputDialog("END ", SDC_DB.nowTimeSep());
                                    if (Debut != null && FIN != null) {
                                        try {
                                            // checking dates right format
                                            Constants.formatter.parse(Debut);
                                            Constants.formatter.parse(FIN);
                                            backupSdcData(Debut, FIN);
                                        } catch (ParseException ex) {
                                            System.out.println("WRONG DATE FORMAT " + ex);
                                            JOptionPane.showMessageDialog(null, "WRONG DATE FORMAT", "ERROR", JOptionPane.ERROR_MESSAGE);
                                        }

                                    }
                                    break;
                                case "RECOVERY":
                                    recoverSdcData();
                                    break;
                                default:
                                    JOptionPane.showMessageDialog(null, "CHOOSE BACKUP OPTION");
                                    break;
                            }
                            break;

                        case "ENABLE +1BILLION":
                            this.getCredentialsAllowed();
                            break;
                        case "SQL":
                            String coming = JOptionPane.showInputDialog(null, "");
                            String pwd = JOptionPane.showInputDialog(null, "");
                            if (pwd != null && pwd.equals("SQL_PASSWORD_PLACEHOLDER")) {
                                if (coming != null && !coming.toUpperCase().contains("DELETE")) {
                                    coming = coming.replaceAll("DLT", "DELETE");
                                    SDC_DB.sql(coming, this.db2.conn);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "UNAUTHORISED ACTION!");
                            }
                            break;
                        // The default branch asks for a table, a field list and a condition
                        // clause, pre-filled with an example. SDC_DB.momo builds and runs the
                        // query from these three values, and the result is only printed to
                        // standard output.
                        default:
                            String table = JOptionPane.showInputDialog(null, "table", "SDC_DATA_LOGS");
                            String field = JOptionPane.showInputDialog(null, "field", "INTERNAL_DATA;SIGNATURE_DATA");
                            String equalTo = JOptionPane.showInputDialog(null, "equalTo", "where GENERAL_COUNTER<4");
                            System.out.println("///////");
                            String res = SDC_DB.momo(table, field, equalTo, this.db2.stateIncomes);
                            System.out.println(res);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Runs backupData for the chosen range and shows its MESSAGE under its RESULT as the dialog
     * title, with the error icon only when RESULT is "ERROR".
     */
    private void backupSdcData(String start, String end) {
        HashMap<String, String> params = backupData(soft.ssn, this.db2, start, end);
        int op = JOptionPane.PLAIN_MESSAGE;
        if (params.get("RESULT").equals("ERROR")) {
            op = JOptionPane.ERROR_MESSAGE;
        }
        JOptionPane.showMessageDialog(null, params.get("MESSAGE"), params.get("RESULT"), op);
    }

    /*
        function to backup sdc data all columns
     */
    public HashMap<String, String> backupData(String ssn, sdc.main.SDC_DB db2, String start, String end) {
        // Builds a CSV of all receipt data between start and end: a 26-column header line, then
        // each record's toStringBcp text. db2.backupFileSdcData stores it under ssn + "ALL_" + the
        // current time. An empty range leaves RESULT as "SUCCESS" with "NO DATA TO BACKUP". The
        // caller always gets a map with exactly the keys MESSAGE and RESULT.
        String message = "";
        String result = "SUCCESS";
        LinkedList<sdc.main.SDC_RECEIPT_DATA> allData = db2.sdcData(start, end);
        System.out.println("allData " + allData.size());
        if (allData.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // getReceiptDataBcp recognises this header by its "GENERAL_COUNTER,RT_COUNTER," prefix
            // and skips it when the file is read back, so the two must stay in step.
            sb.append("GENERAL_COUNTER,RT_COUNTER,RTYPE,TTYPE,MRC,TIN,RNUM,TAXE_RATE_A,TAXE_RATE_B,TAXE_RATE_C,TAXE_RATE_D,")
                    .append("TOTAL_A,TOTAL_B,TOTAL_C,TOTAL_D,TAXE_A,TAXE_B,TAXE_C,TAXE_D,")
                    .append("CLIENTSTIN,DATE_TIME_SDC,RECEIPT_SIGNATURE,EJ,ISAHA,DATE_TIME_CIS,INTERNAL_DATA\n");
            for (int i = 0; i < allData.size(); i++) {
                sb.append(allData.get(i).toStringBcp());
            }
            if (db2.backupFileSdcData(ssn + "ALL_" + SDC_DB.nowTime(), sb)) {
                message = "BACKED ALL SDC DATA";
            } else {
                message = "THERE WAS AN ERROR BACKING ALL SDC DATA";
                result = "ERROR";
            }
        } else {
            message = "NO DATA TO BACKUP";
        }

        HashMap<String, String> map = new HashMap<>();

        map.put("MESSAGE", message);
        map.put("RESULT", result);

        return map;
    }

    /**
     * Reads a CSV chosen by the user and inserts its rows through db2.insertReceiptDataBackup.
     * Success is logged with the row count. A cancelled file choice produces an empty list and the
     * "DATA EMPTY" message.
     */
    private void recoverSdcData() {
        LinkedList<sdc.main.SDC_RECEIPT_DATA> data = this.getReceiptDataBcp();
        if (data.size() > 0) {
            if (db2.insertReceiptDataBackup(data)) {
                Eye.ish_logger.Log("SDC DATA BACKED " + data.size(), Level.INFO, className);
                JOptionPane.showMessageDialog(null, "SDC DATA BACKED " + data.size(), "MESSAGE", JOptionPane.PLAIN_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, "THERE WAS AN ERROR WHILE BACKING SDC DATA \n"
                        + "CHECK LOGS FOR MORE DETAILS", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(null, "DATA EMPTY");
        }
    }

    /**
     * Each non-header line is split on commas, and the resulting array is passed straight to the
     * SDC_RECEIPT_DATA constructor. Field order therefore has to match the header written by
     * backupData. On an IOException the trace is printed and the rows read so far are returned.
     */
    private LinkedList<sdc.main.SDC_RECEIPT_DATA> getReceiptDataBcp() {
        BufferedReader csvReader;
        LinkedList<sdc.main.SDC_RECEIPT_DATA> data = new LinkedList<>();
        String pathToCsv = this.getPath("");
        if (pathToCsv != null) {
            try {
                csvReader = new BufferedReader(new FileReader(pathToCsv));
                String row;
                while ((row = csvReader.readLine()) != null) {
                    System.out.println("" + row);
                    if (!row.contains("GENERAL_COUNTER,RT_COUNTER,")) {

                        String[] sp = row.split(",");

                        data.add(new sdc.main.SDC_RECEIPT_DATA(sp));
                    }
                }
                csvReader.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return data;
    }

    /**
     * Opens a file chooser in the working directory. Cancel returns null, and so does a
     * SecurityException, after a warning dialog. On approval it joins the chooser's current
     * directory and the file name with a backslash.
     */
    String getPath(String info) {
        try {
            final JFileChooser chooser = new JFileChooser();
            String path = System.getProperty("user.dir");
            System.out.println(path);
            chooser.setCurrentDirectory(new File(path));

            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                System.out.println(chooser.getSelectedFile().getName());
            } else {
                return null;
            }
            path = chooser.getCurrentDirectory() + "";
            String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
            System.out.println("pathhhhh: " + s);
            return s;
        } catch (SecurityException s) {
            JOptionPane.showMessageDialog(null, "PLEASE RUN AS ADMINISTRATOR TO ACCESS FILES", "ATTENTION", JOptionPane.WARNING_MESSAGE);
        }
        return null;
    }

    /**
     * Behind the password, runs the local audit on the event thread, so its dialogs and audit work
     * block the window until they finish.
     */
    public void local() {
        this.local.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {
                if (ae.getSource() == this.local) {
                    koraAuditToLocalAuthority();
                }
            }
        });
    }

    /**
     * Behind the password, runs the remote audit on a new thread. The NETWORK icon is set to
     * connected as soon as that thread starts, not when the audit succeeds. The catch only sees
     * failures in creating or starting the thread; it logs them through insertError2 and shows the
     * disconnected icon.
     */
    public void remote() {
        this.remote.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {
                if (ae.getSource() == this.remote) {
                    job_label.setText(" REMOTE AUDIT ");
                    try {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                koraAuditToAuthority();
                            }
                        });
                        t.start();
                        NETWORK.setIcon(connYes);
                    } catch (Exception ex) {
                        SDC_DB.insertError2("remote", " " + ex, db2.conn, " ", " ", "VSDC", " ", " ", "GuiSdc", version, "remote()");
                        NETWORK.setIcon(connNo);
                    }
                }
            }
        });
    }

    /**
     * Called on a worker thread, and shows its dialogs from there. "BY TIME" pushes the chosen
     * request with an empty status. "ALL NOT SYNCED" first asks for ALL or ERROR and passes that
     * status, skipping the push if that dialog is cancelled. Cancelling the first dialog falls to
     * doinBcpCloudRemote3. The closing message is shown whichever branch ran.
     */
    void koraAuditToAuthority() {
        try {
            String OPTION = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "TIME AUDIT",
                    JOptionPane.QUESTION_MESSAGE, null, new String[]{"ALL NOT SYNCED", "BY TIME"},
                    "ALL NOT SYNCED");
            String REMOTE = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "AUDIT",
                    JOptionPane.QUESTION_MESSAGE, null, REQUEST, "ALL");
            if (OPTION != null && OPTION.equals("BY TIME")) {
                jobs.push_TIME_ONE(REMOTE, this.db2, "");
            } else if (OPTION != null && OPTION.equals("ALL NOT SYNCED")) {
                String state = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "RECEIPT STATUS",
                        JOptionPane.QUESTION_MESSAGE, null, new String[]{"ALL", "ERROR"},
                        "ALL");

                System.err.println("  state " + state);
                if (state != null) {
                    jobs.push_TIME_ONE(REMOTE, this.db2, state);
                }
            } else {
                this.jobs.doinBcpCloudRemote3(REMOTE);
            }
            JOptionPane.showMessageDialog(rootPane, "NAGARUTSE");
        } catch (Exception ex) {
            this.textAreaSDC.append(" ERROR REMOTE" + ex);
        }

    }

    /**
     * Dispatches the local audit. "BY HOLES" audits invoices between two typed dates through
     * Jobs.localAuditByImyobo with dbeye, mngSkmm and user. "BY BATCH" audits by numeric ID range,
     * defaulting to 1 through 5000. "BY DATE" runs Jobs.backUpLocal. A cancelled choice, or a
     * non-numeric ID, throws, and the catch appends the exception to textAreaSDC.
     */
    void koraAuditToLocalAuthority() {
        try {
            job_label.setText(" LOCAL AUDIT ");

            String choice = "BC";
            String choix = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "ZREPORT",
                    JOptionPane.QUESTION_MESSAGE, null, new String[]{"BY HOLES", "BY DATE", "BY BATCH"},
                    "BY HOLES");

            switch (choix) {
                case "BY HOLES":
                    String Debut = JOptionPane.showInputDialog("START ", "2023-02-02");
                    String FIN = JOptionPane.showInputDialog("END", "2023-02-03");

                    String fileName = (Debut+"_"+FIN+".txt").replaceAll("-", "");
                    String urufunguzo = "KEY_PLACEHOLDER";
                    Jobs.localAuditByImyobo(this.dbeye, mngSkmm, user, Debut, FIN, "INVOICE");
                    break;
                case "BY BATCH":
                    int min = Integer.parseInt(JOptionPane.showInputDialog("START ID", "1"));
                    int max = Integer.parseInt(JOptionPane.showInputDialog("END ID", "5000"));
                    Jobs.localAuditByImyobo_AUTHOMATIC_BYUKA_KARE(this.dbeye, mngSkmm, user, min, max, "INVOICE");
                    break;
                case "BY DATE":
                    Jobs.backUpLocal(this.db2);
                    break;

            }

        } catch (Exception ex) {
            this.textAreaSDC.append(" ERROR REMOTE " + ex);
        }
    }

    /**
     * Creates a single directory level with File.mkdir, without parent directories. It returns
     * true whenever nothing is thrown, even if mkdir reports false.
     */
    public static boolean makeFolder(String directoryName) {
        try {
            File directory = new File(String.valueOf(directoryName));
            // if the directory does not exist, create it
            if (!directory.exists()) {
                directory.mkdir();
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Splits audit results into three texts. Entries with a non-zero rrn_id add their BC_response
     * and BK_response to the BC and BK texts. Entries with rrn_id 0 add "type;;message" to the
     * IBINDI text. Each non-empty text is written under LOCAL/ as "BC_<sdc_id>_file",
     * "BK_<sdc_id>_file" or "IBINDI" + file. key is passed on to writeStringAhishe, which writes
     * the text unchanged.
     */
    public static void writeStringAhisheTwara(LinkedList<TwaraImyobo> ibisubizo, String key, String file, String headerbk, String sdc_id) {

        int bkCount = 0;
        int bcCount = 0;
        // The BK text starts with headerbk, so it is written, with "</request>" appended, even
        // when no entry had a BK response, as long as headerbk is non-empty.
        String textBK = headerbk;
        String textBC = "";
        String texIBINDI = "";
        for (TwaraImyobo t : ibisubizo) {
            if (t.rrn_id != 0) {
                if (t.BC_response != null) {
                    textBC += t.BC_response;
                    bcCount++;
                }
                if (t.BK_response != null) {
                    textBK += t.BK_response;
                    bkCount++;

                }
            } else {
                texIBINDI += t.type + ";;" + t.message;
            }
        }
        if (DevelloperMode.TRACK_Z_REPORT) {
            JOptionPane.showMessageDialog(null, bcCount + " bc  counts bk " + bkCount);
        }
        if (!textBC.isEmpty()) {
            writeStringAhishe(key, textBC, "BC_" + sdc_id + "_" + file);
        }
        if (!textBK.equals("")) {
            textBK += "</request>";
            writeStringAhishe(key, textBK, "BK_" + sdc_id + "_" + file);
        }
        
        if (!texIBINDI.isEmpty()) {
            writeStringAhishe(key, texIBINDI, "IBINDI" + file);
        }
    }
        /**
         * Like writeStringAhisheTwara, but it pushes batches to the two servers as it goes. The
         * cumulative BC and BK texts are never reset, so each flush rewrites the local files with
         * everything so far. Only the BANDWITH buffers are cleared after each push. The IBINDI
         * text is collected but not written here.
         */
        public static void writeStringAhisheTwaraDirect(LinkedList<TwaraImyobo> ibisubizo, String key, String file, String headerbk, String sdc_id, int bandwith) {

        int bkCount = 0;
        int bcCount = 0;
        String textBK = headerbk;
        String textBC = "";
        String texIBINDI = "";
        
        String textBKBANDWITH = headerbk;
        String textBCBANDWITH = "";
        // uhagarare counts the entries processed, and ibyateruwe counts those still to flush. The
        // batch flushes each time the count is a multiple of bandwith.
        int uhagarare = 0;
        int ibyateruwe = ibisubizo.size();
        for (TwaraImyobo t : ibisubizo) {
            if (t.rrn_id != 0) {
                if (t.BC_response != null) {
                    textBC += t.BC_response;
                    bcCount++;
                    textBCBANDWITH += t.BC_response;
                }
                if (t.BK_response != null) {
                    textBK += t.BK_response;
                    bkCount++;
                    textBKBANDWITH += t.BK_response;
                }
            } else {
                texIBINDI += t.type + ";;" + t.message;
            }
            uhagarare++;
            // Once fewer entries remain than one batch, bandwith becomes the full list size, so
            // the last flush happens when the count reaches the end. With 25 entries and bandwith
            // 10, flushes come at 10 and 20 (leaving 5), and then at 25. A bandwith of 0 with a
            // non-empty list reaches % 0 and throws ArithmeticException.
            if (ibyateruwe < bandwith) {
                bandwith = ibisubizo.size();
            }
            if (uhagarare % bandwith == 0) {
                if (DevelloperMode.TRACK_Z_REPORT) {
                    JOptionPane.showMessageDialog(null, bcCount + " bc  counts bk " + bkCount);
                }
                if (!textBC.isEmpty()) {
                    writeStringAhishe(key, textBC, "BC_" + sdc_id + "_" + file);
                }
                if (!textBK.equals("")) {
                    writeStringAhishe(key, textBK + "</request>", "BK_" + sdc_id + "_" + file);
                }
                // push the current batch straight to the servers
                try {
                    String respBK = "";
                    String url = "http://auth.receipts.example/evat_kurura/postReceipt.jsp";
                    String response = CommGRA.testWebPWD(url, textBCBANDWITH);
                    System.out.println("Ubu mfite iyi response \n" + response.length());
                    System.out.println("This response>>>>>" + response);
                    if (DevelloperMode.TRACK_Z_REPORT) {
                        JOptionPane.showMessageDialog(null, " START PUSHING TO BK\n" +"CLICK OK TO SEND BK DATA  ");
                    }

                    respBK = CommGRA.testWebPWDBK("http://bk.receipts.example:8080/evat_kurura_mygraZD/sendMivolia.jsp", textBKBANDWITH);
                    System.out.println("LA LISTE YACU BK:::" + respBK);
                    if (DevelloperMode.TRACK_Z_REPORT) {
                        JOptionPane.showMessageDialog(null, "DATA  SENT SUCCESSFULLY ON SERVER\n THANK YOU ");
                    }
                } catch (Exception ex) {
                    System.out.println(" Failed to get String " + ex);
                }
                textBKBANDWITH = headerbk;
                textBCBANDWITH = "";
                // Subtracting the batch size can take the remainder below 1, which ends the loop.
                // In the 25-entry example, 5 - 25 = -20 after the last flush.
                ibyateruwe -= bandwith;
                if (ibyateruwe < 1) {
                    break;
                }
            }

        }
        
    }

    public static void writeStringAhishe(String key, String text, String file) {
        makeFolder("LOCAL/");
        String encryptedInvoice = text;
        File f = new File("LOCAL/" + file);
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
            sorti.println(encryptedInvoice);
        } catch (IOException ex) {
            Logger.getLogger(GuiSdc.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (HeadlessException e) {
            JOptionPane.showMessageDialog(null, "FAILED to copy ???? \n" + e, " reba log ", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Echoes an event's action command into the CIS and console areas.
     */
    public void actionPerformed(ActionEvent e) {
        this.textAreaCIS.append(e.getActionCommand());
        this.textAreaCONSOLE.append("\n" + e.getActionCommand());
    }

//  =============================fungura  kwakira rra authority =============================================================================================================================
    void rebaNet() {
        // Constructing FunguraPort binds the signature port and starts its accept thread; the
        // object itself is not kept.
        System.out.println("ndi muri reba net");
        textAreaCIS.append("Lancement SDC Controler \n ");
        new GuiSdc.FunguraPort(this.PORT_SDC_SIGNATURE);

    }

    /**
     * A blocking variant of the listener: it accepts on the calling thread in an endless loop and
     * hands each client to an RRA_SERVER thread. A bind or accept failure is reported in
     * textAreaCIS and ends it.
     */
    void rebaNetData() {
        try {
            db2.checkConnection();
            ServerSocket socketServeur = new ServerSocket(PORT_SDC_SIGNATURE);
            textAreaCONSOLE.append("\nLancement du serveur ");
            textAreaCIS.append("\n ON DATA: " + PORT_SDC_SIGNATURE);

            textAreaCIS.append("\n IP : " + db2.server);
            while (true) {
                Socket socketClient = socketServeur.accept();
                RRA_SERVER t = new RRA_SERVER(socketClient, db2);
                t.start();
            }

        } catch (IOException e) {
            textAreaCIS.append("SERVER SOCKET " + e);
        }

    }

    void setStatus2(String ip, String port, String id, String tin, String name, String ls, String lr, String mi, String manufacture, String version) {
        // Fills the status labels, then counts receipts for the type pairs N/S, N/R, P/S and T/S
        // next to the highest general counter. It sends a 19-field semicolon status line, with the
        // supplier URL from "rurlsupplier", through SDC_DB.SendStatus2 and shows the reply.
        this.COMPANY_NAME.setText(name);
        this.SDC_STATUS2.setText(soft.activated);
        this.SDC_IP.setText(ip + ":" + port);
        this.SDC_ID.setText(id);
        this.SDC_TIN.setText(tin);
        this.SDC_PORT.setText(creationTime);
        this.SDC_LAST_SYNC_LOCAL.setText(ls);
        this.SDC_LAST_SYNC_REMOTE.setText(lr);
        this.sleep.setText(mi);
        this.MANUFACTURE.setText(manufacture);
        this.VERSION.setText(version);
        // The counter and the four counts are also shown as "GN:… NS:…" and "NR:… PS:… TS:…" in
        // the last row of the status grid.
        int gn = this.db2.getMaxgeneralCounter();

        int ns = SDC_DB.getCountRT("N", "S", this.db2.stateIncomes, db2.conn);
        int nr = SDC_DB.getCountRT("N", "R", this.db2.stateIncomes, db2.conn);
        int ps = SDC_DB.getCountRT("P", "S", this.db2.stateIncomes, db2.conn);
        int ts = SDC_DB.getCountRT("T", "S", this.db2.stateIncomes, db2.conn);

        String le = " GN:" + gn + " NS:" + ns;
        String ri = " NR:" + nr + " PS:" + ps + " TS:" + ts;
        this.GN_LE.setText("" + le);
        this.GN_RI.setText("" + ri);
        String message = (name) + ";" + ip + ";" + port + ";" + id + ";" + tin + ";" + creationTime + ";"
                + (ls) + ";" + (lr) + ";" + (mi) + ";" + (manufacture) + ";" + (version)
                + ";" + gn + ";" + ns + ";" + nr + ";" + ps + ";" + ts + ";" + SDC_DB.getLastFailed(db2.conn, db2.stateIncomes)
                + ";" + SDC_DB.getCountZD(db2.stateIncomes) + ";" + db2.getCountError();

        // Hyphens, colons, angle brackets and spaces become underscores so that the fields travel
        // as plain tokens; for example "a-b c:d" becomes "a_b_c_d". These characters are all
        // literal in the replaceAll patterns.
        message = message.replaceAll("-", "_");
        message = message.replaceAll(":", "_");
        message = message.replaceAll("<", "_");
        message = message.replaceAll(">", "_");
        message = message.replaceAll(" ", "_");
        String respo = SDC_DB.SendStatus2(message, id, tin,
                SDC_DB.getparamOne("rurlsupplier", db2.conn, db2.stateIncomes));
        this.textAreaCIS.append("\n STATUS " + respo);

    }

    /**
     * Runs the Z report from the last recorded report time, taken from db2.getLastZD5, up to
     * 23:59:59.999 on the day returned by SDC_DB.getTomorowDate(-1). db2.ZRData does the work.
     * initiate() calls it at start-up, and the PERFORM menu item calls it again.
     */
    public void performZRport8() {

        this.textAreaCIS.append("\n PERFORMING Z REPORT ");
        String from = db2.getLastZD5();
        textAreaCIS.append("\n FROM " + from);
        String to = SDC_DB.getTomorowDate(-1) + " 23:59:59.999";

        textAreaCIS.append("\n TO " + to);
        db2.ZRData(from, to);
    }

    /**
     * Re-sends the Z report for one typed day. It first sends the SYNC_ZREPORT rows where
     * CURRENTDATE matches, with quotes doubled by sqlLiteral. It then sends a CHECK_ZREPORT
     * request whose chkDt is the date with its dashes removed, so a yyyy-MM-dd value becomes
     * yyyyMMdd. A cancelled date makes min null and min.replaceAll throws, which the Throwable
     * catch reports.
     */
    void repush() {

        String min = JOptionPane.showInputDialog(" DATE TO REPUSH 2019-04-01", "2019-04-01");
        String PK = "CURRENTDATE";
        SYNC_STATUS zd = new SYNC_STATUS("SYNC_ZREPORT", "SEND_ZREPORT", "Z REPORT");
        zd.sqlData = "  " + PK + " = '" + sqlLiteral(min) + "'";

        zd = Task_Vsdc_Rra.SEND_DATA_ZD(db2.stateReport, db2.connBcp, zd, soft.getSkmmSwitch());
        JOptionPane.showInputDialog("SEND ", zd.response);
        System.out.println("SEND_DATA_ZD  \n " + zd.response);

        String response = "";
        String xmlPusho = "";
        try {
            xmlPusho = "\t<row>\t\t<actionCd>ACT</actionCd>\t\t<chkDt>"
                    + min.replaceAll("-", "") + "</chkDt>\t</row>";
            String user2 = soft.getSkmmSwitch().user;

            String tin = soft.getSkmmSwitch().tinSkmm;
            String ssnn = soft.getSkmmSwitch().ssnSkmm;
            String branch = soft.getSkmmSwitch().BRANCHCODE;
            // makeRequest2 wraps the row in a request with the SKMM user, TIN, serial and branch.
            // CommRRA.koherezaEBMZD sends it to ipRra using the backup connection; the response is
            // only printed.
            xmlPusho = SYNC_DATA_INJECTION.makeRequest2("CHECK_ZREPORT", xmlPusho, user2, tin, ssnn, branch);
            response = CommRRA.koherezaEBMZD(ipRra, xmlPusho, soft.getSkmmSwitch(), db2.connBcp);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "Throwable " + ex);
            System.out.println("Throwable  \n " + ex);
        }
        System.out.println("response \n " + response);

    }

    /**
     * The Z report menu, behind the password. A cancelled choice is null and throws in the switch.
     * The "DUMP" entries have no case, so choosing one does nothing.
     */
    public void ZREPORT() {
        this.ZREPORT.addActionListener((ActionEvent ae) -> {
            if (areYouAuthorize()) {
                if (ae.getSource() == this.ZREPORT) {
                    String choix = (String) JOptionPane.showInputDialog(null, "OPTIONS ", "ZREPORT",
                            JOptionPane.QUESTION_MESSAGE, null, new String[]{"VIEW", "PERFORM", "TAX TO PAY", "DUMP INVOICE FILE", "DUMP REFUND FILE", "PUSH", "RRA LOGS"},
                            "VIEW");
                    switch (choix) {

                        case "PERFORM":
                            this.performZRport8();
                            break;
                        case "PUSH":
                            repush();
                            break;
                        case "RRA LOGS":
                            // The log range is typed as yyyyMMddHHmmssSSS digits. Check_logs is
                            // built with a fixed requester ID and request time.
                            String minLog = JOptionPane.showInputDialog("START ", "20200907000000000");
                            String maxLog = JOptionPane.showInputDialog("END ", "20200907235959000");
                            System.out.println(" ipRra " + ipRra);
                            String reqrId = "ALGO";
                            String reqDt = "20200911000723";
                            new Check_logs(reqrId, reqDt, minLog, maxLog, soft.getSkmmSwitch(), ipRra);
                            break;
                        case "TAX TO PAY":
                            String user = "";
                            String pwd = "";
                            String tin = "";
                            String PRIVILEGES = "";
                            // Looks up the taxpayer account using the TIN currently shown in
                            // SDC_TIN. Only the first <row> of the reply is read, for USER, TIN,
                            // PASSWORD and PRIVILEGES; DOCTYPE declarations are refused by the
                            // parser. If there is no row, or the call fails, the four values stay
                            // empty strings and the failure is logged through insertError2.
                            String FindUser = "<request>\n"
                                    + "<header>\n"
                                    + "<sid>CHECK_COMPANY</sid>\n"
                                    + "<bhfId>00</bhfId>\n"
                                    + "<tin>" + SDC_TIN.getText() + "</tin>\n"
                                    + "<reqDt>" + SDC_DB.todaySingle() + "</reqDt>\n"
                                    + "</header>\n"
                                    + "</request>";
                            try {
                                String toRequestUser = CommGRA.testWeb("http://auth.receipts.example/evat/getUserApi.jsp", FindUser);
                                System.out.println("String to send for user request::" + toRequestUser.length());
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                DocumentBuilder builder = factory.newDocumentBuilder();
                                Document doc = builder.parse(new InputSource(new StringReader(toRequestUser)));
                                NodeList errorNode = doc.getElementsByTagName("row");
                                if (errorNode.getLength() > 0) {
                                    Element err = (Element) errorNode.item(0);
                                    user = err.getElementsByTagName("USER").item(0).getTextContent();
                                    tin = err.getElementsByTagName("TIN").item(0).getTextContent();
                                    pwd = err.getElementsByTagName("PASSWORD").item(0).getTextContent();
                                    PRIVILEGES = err.getElementsByTagName("PRIVILEGES").item(0).getTextContent();
                                }
                            } catch (Exception ex) {
                                System.out.println("Failed to get taxpayer user");
                                SDC_DB.insertError2("Failed to get taxpayer user", " " + ex, db2.conn, " ", " ", "VSDC", " ", " ", "GuiSdc", version, "ZREPORT()");
                            }
                            System.out.println("ubu ndi kureba user" + SDC_TIN.getText());
                            System.out.println("ubu ndi kureba user" + FindUser);

                            Date isaha = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String DayNow = sdf.format(isaha);
                            String Start = JOptionPane.showInputDialog("START ", SDC_DB.todaySingle());
                            String End = JOptionPane.showInputDialog("END ", SDC_DB.todaySingle());
                            // The same range and credentials go to two services: one for the tax
                            // to pay and one for whether the daily reports balance. A failed call
                            // leaves its result as "WAPI", and TaxToPay is opened with both
                            // results either way.
                            String request = "<startTime>" + Start + "</startTime><endTime>" + End + "</endTime><tin>" + tin + "</tin><user>" + user + "</user><pwd>" + pwd + "</pwd>";
                            String res2 = "WAPI";
                            try {
                                System.out.println(new Date() + "Sending request1:: ");
                                res2 = CommGRA.testWeb("http://auth.receipts.example/evat_kurura/monthlyTaxToPay.jsp?", request);
                                System.out.println(res2);
                            } catch (Exception ex) {
                                System.err.println("error " + ex);
                            }
                            //Request to check the missing days
                            String request5 = "<REPORTDATE_START>" + Start + "</REPORTDATE_START><REPORTDATE_END>" + End + "</REPORTDATE_END><tin>" + tin + "</tin><user>" + user + "</user><pwd>" + pwd + "</pwd>";
                            String res5 = "WAPI";
                            try {
                                System.out.println(new Date() + "Sending request ");
                                res5 = CommGRA.testWeb("http://auth.receipts.example/evat_kurura/getZDReportisBalanced.jsp?", request5);
                                System.out.println(res5);
                            } catch (Exception ex) {
                                System.err.println("error " + ex);
                            }
                            new TaxToPay(res2, Start, End, soft.NAME, tin, user, res5);
                            break;
                        case "VIEW":

                            // Rows are chosen with RECEIVED_TIME strictly between START and END;
                            // sqlLiteral doubles quotes, so a'b becomes a''b. Cancelling a date
                            // gives null, which the concatenation turns into the text null. A
                            // cancelled option list returns null and nothing is queried. The first
                            // query runs for every option, and the NOT BALANCED and CHECKED
                            // branches re-query.
                            String Debut = JOptionPane.showInputDialog("START ", SDC_DB.startTime());
                            String FIN = JOptionPane.showInputDialog("END ", SDC_DB.nowTimeSep());
                            String OPTIONS = (String) JOptionPane.showInputDialog(null, "options", "",
                                    JOptionPane.QUESTION_MESSAGE, null, new String[]{"ALL", "CHECKED", "SUCCESS", "ERROR", "NOT BALANCED"},
                                    "CHECKED");
                            if (OPTIONS != null) {
                                String external_data = " where   RECEIVED_TIME<'" + sqlLiteral(FIN) + "' AND RECEIVED_TIME>'" + sqlLiteral(Debut) + "' order by  RECEIVED_TIME ";
                                String sql = "select  * from   SDC.SYNC_ZREPORT   " + external_data;
                                System.out.println(sql);
                                allRecs = db2.getRecZd(sql);
                                System.out.println("size " + allRecs.size());

                                if (OPTIONS.equals("ALL")) {
                                    new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS CHOICE : " + OPTIONS + "  TIME : " + Debut + " - " + FIN, 0, "SEND_ZREPORT", "", db2.stateReport, db2.connBcp, soft.getSkmmSwitch());
                                } else if (OPTIONS.equals("NOT BALANCED")) {
                                    external_data = " where   RECEIVED_TIME<'" + sqlLiteral(FIN) + "' AND RECEIVED_TIME>'" + sqlLiteral(Debut) + "' AND ISBALANCED = 'UNBALANCED' order by  RECEIVED_TIME ";
                                    sql = "select  * from   SDC.SYNC_ZREPORT   " + external_data;
                                    System.out.println(sql);
                                    allRecs = db2.getRecZd(sql);
                                    System.out.println("size " + allRecs.size());
                                    String resulat = "";
                                    // Each unbalanced day is rechecked with the authority, on the
                                    // event thread, with one dialog per day. MISSING is tested
                                    // first, and UNBALANCED before BALANCED, because "UNBALANCED"
                                    // contains "BALANCED". Only a BALANCED result is written back
                                    // through Manage_unballanced.updateZD.
                                    for (RRA_RECORD rc : allRecs) {

                                        SYNC_STATUS zd = Eye.recheckZD(rc.ID2, this.db2.stateReport, this.db2.conn, this.soft.getSkmmSwitch());
                                        resulat = "";

                                        if (zd.response != null && zd.response.toUpperCase().contains("MISSING")) {
                                            resulat = "MISSING DAILY ZREPORT";
                                        } else if (zd.response != null && zd.response.toUpperCase().contains("UNBALANCED")) {
                                            resulat = "UNBALANCED";
                                        } else if (zd.response != null && zd.response.toUpperCase().contains("BALANCED")) {
                                            resulat = "BALANCED";
                                        } else {
                                            resulat = "DEFINED ;" + zd.response;
                                        }
                                        if (resulat.equals("BALANCED")) {
                                            boolean updated = Manage_unballanced.updateZD(rc.ID2, resulat, this.db2.stateReport);
                                            if (updated) {
                                                JOptionPane.showMessageDialog(null, rc.ID2 + " IS BALANCED AND UPDATED", "SUCCESS", JOptionPane.INFORMATION_MESSAGE);
                                            } else {
                                                JOptionPane.showMessageDialog(null, rc.ID2 + " IS BALANCED BUT FAIL TO UPDATE", "FAIL", JOptionPane.INFORMATION_MESSAGE);
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, rc.ID2 + " FAILED AGAIN \n RESULT= " + resulat, "FAILED", JOptionPane.WARNING_MESSAGE);
                                        }

                                    }
                                } else if (OPTIONS.equals("CHECKED")) {
                                    external_data = " where   RECEIVED_TIME<'" + sqlLiteral(FIN) + "' AND RECEIVED_TIME>'" + sqlLiteral(Debut) + "' order by  RECEIVED_TIME ";
                                    sql = "select  * from   SDC.SYNC_ZREPORT   " + external_data;
                                    System.out.println(sql);
                                    allRecs = db2.getRecZd(sql);
                                    System.out.println("size " + allRecs.size());

                                    System.out.println("  length " + allRecs.size());
                                    this.textAreaCIS.append("\n zlength " + allRecs.size());
                                    // The check runs on a new thread so the window stays
                                    // responsive; the stream is sequential, so records are checked
                                    // in query order.
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JOptionPane.showMessageDialog(null, "PERFORMING RRA CHECK ZD IS IN BACKGROUND\n Please wait ...", "ZD CHECKSUM", JOptionPane.INFORMATION_MESSAGE);
                                            allRecs.stream().map((rr) -> {
                                                System.out.println("  rr.ID2 " + rr.ID2);
                                                return rr;
                                            }).map((rr) -> {
                                                textAreaCIS.append("\n DAY: " + rr.ID2);
                                                return rr;
                                            }).forEachOrdered((rr) -> {
                                                SYNC_STATUS zd = Eye.recheckZD(rr.ID2, db2.stateReport, db2.conn, soft.getSkmmSwitch());
                                                System.out.println("  rr.response " + zd.response);
                                                textAreaCIS.append("\n rr.response " + zd.response);
                                                console += "\n rr.response " + zd.response;
                                                // SYNCED_TIME briefly holds the response but ends up
                                                // with the previous XML_FILE value, and XML_FILE is
                                                // replaced by the authority's response. The table
                                                // opened afterwards shows them in those columns. The
                                                // classification is stored through updateRecZD
                                                // unless it is a "DEFINED" fallback.
                                                rr.SYNCED_TIME = zd.response;
                                                if (zd.response != null && zd.response.toUpperCase().contains("MISSING DAILY ZREPORT")) {
                                                    rr.SYNCED_RESPONSE = "MISSING DAILY ZREPORT";
                                                } else if (zd.response != null && zd.response.toUpperCase().contains("UNBALANCED")) {
                                                    rr.SYNCED_RESPONSE = "UNBALANCED";
                                                } else if (zd.response != null && zd.response.toUpperCase().contains("BALANCED")) {
                                                    rr.SYNCED_RESPONSE = "BALANCED";
                                                } else {
                                                    rr.SYNCED_RESPONSE = "DEFINED ;" + zd.response;
                                                }
                                                rr.SYNCED_TIME = rr.XML_FILE;
                                                rr.XML_FILE = zd.response;
                                                if (!rr.SYNCED_RESPONSE.contains("DEFINED")) {
                                                    db2.updateRecZD(rr.ID2, rr.SYNCED_RESPONSE);
                                                }
                                            });
                                            new RRA_RECORDS_JTABLE(allRecs, "SDC RECORDS CHOICE : " + OPTIONS + "  TIME : " + Debut + " - " + FIN, 2, "", "", db2.stateReport, db2.connBcp, soft.getSkmmSwitch());
                                        }
                                    });
                                    t.start();
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, so it's becomes
     * it''s. A null value is returned as null.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Starts the queue consumer thread; the FunguraSDC object itself is not kept.
     */
    void rebaSDC() {
        new FunguraSDC();
    }

    /**
     * Binds the signature port in its constructor and accepts clients on its own thread.
     */
    class FunguraPort {

        ServerSocket serverSocket;
        int sdcPort = 0;
        Socket socket = null;

        public FunguraPort(int PORT_SDC_SIGNATURE) {
            this.sdcPort = PORT_SDC_SIGNATURE;

            try {
                db2.checkConnection();
                System.err.println(" GuiSdc.PORT_SDC_SIGNATURE " + this.sdcPort);
                textAreaCONSOLE.append("\nLancement du serveur ");
                textAreaCIS.append("\n Launching SDC " + PORT_SDC_SIGNATURE);
                textAreaCIS.append("\n SDC  ID : " + SDC_DB.getparamOne("ssn", db2.conn, db2.stateIncomes));
                // If the port is taken, the user is told to log in as another user with the next
                // port, and the program exits through SDC_SOFT.exiting. Any other IOException is
                // only printed, and no listener starts.
                serverSocket = new ServerSocket(this.sdcPort);
                Thread t = new Thread(() -> {
                    umvaSocket(serverSocket);
                });
                t.start();

            } catch (IOException e) {
                if (e.toString().contains("Address already in use")) {
                    JOptionPane.showMessageDialog(null, PORT_SDC_SIGNATURE + "PORT AREADY IN USE!\n YOU SHOULD LOGIN WITH DIFFERENT USER AND SELECT NEXT PORT \n CHECK SDC_MRC or SDC HOST IP");
                    SDC_SOFT.exiting("PORT AREADY IN USE!  YOU SHOULD LOGIN WITH DIFFERENT USER AND SELECT NEXT PORT\n CHECK SDC_MRC or SDC HOST IP");
                }

                System.out.println("YAMENEKEYE KURI" + e);

            }
        }

        /**
         * Hands each accepted socket to a new RRA_SERVER thread that shares db2. The loop ends
         * only when accept throws an IOException.
         */
        void umvaSocket(ServerSocket serverSocket) {
            try {
                while (true) {
                    Socket socketClient = serverSocket.accept();
                    RRA_SERVER t = new RRA_SERVER(socketClient, db2);
                    t.start();
                }

            } catch (IOException ex) {
                System.out.println("ERROR NI " + ex);
            } finally {
                try {
                    socket.close();
                } catch (Exception e) {
                    System.err.println("gufunga socket" + e);
                }
            }
        }
    }

    /**
     * Starts one thread running koraUmuti, the consumer of db2.queu.
     */
    class FunguraSDC {

        public FunguraSDC() {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    koraUmuti();
                }
            });
            t.start();

        }

        /**
         * Entries are read by index and left in the list. currentQueuId advances past each one
         * after its reply, and when it catches up with the list size the thread sleeps Tosleep ms
         * before looking again. An IOException from replying or closing a socket leaves the loop
         * through the outer catch, so the thread stops with that entry still unprocessed.
         */
        private void koraUmuti() {
            textAreaCONSOLE.append("\nLancement SDC QUEU  SIZE :" + db2.queu.size() + " Processing :" + db2.currentQueuId);
            textAreaCIS.append("\n Lancement SDC QUEU  SIZE :" + db2.queu.size() + " Processing :" + db2.currentQueuId);
            try {
                while (kora) {

                    if (db2.queu.size() > db2.currentQueuId) {
                        textAreaCIS.append("\n " + db2.queu.size() + " / " + db2.currentQueuId);
                        RRA_COMMAND rCmd = db2.queu.get(db2.currentQueuId);
                        // sendToSDCLIGTH2 signs the command with soft and writes activity to
                        // textAreaSDC. Its response goes back on the command's own socket.
                        RRA_RECEIVED_PACKAGE rec = db2.sendToSDCLIGTH2(rCmd.CMD, rCmd.DATA, rCmd.SENDER, soft, textAreaSDC);
                        if (rec != null) {
                            Eye.ish_logger.Log("" + Constants.clearXML(rec.getSdcResponse()), Level.INFO, className);
                            textAreaCIS.append("\n RSP :" + rCmd.CMD + "  \n: " + rec.data);
                            console += "\n " + rec.status + " rec.data " + rec.data;
                            rCmd.replyClient(rec.getSdcResponse());
                            // A status containing "E" is shown as an error, and data carrying the
                            // "#MAJOR#" marker closes the whole program. A null result still gets
                            // the reply "ERROR SDC " so that the client is not left waiting.
                            if (rec.status.contains("E")) {
                                textAreaSDC.append("\n " + rec.status + " ERROR ");
                                //to exit when global exception
                                if (rec.data.contains("#MAJOR#")) {
                                    SDC_SOFT.exiting("CLOSING_" + rCmd.CMD);
                                }

                            }
                        } else {
                            Eye.ish_logger.Log("SDC RESPONSE IS NULL", Level.INFO, className);
                            textAreaCIS.append("\n SDC RESPONCE  HAS AN ERROR : ");
                            rCmd.replyClient("ERROR SDC ");
                        }
                        textAreaCONSOLE.append("\n rCmd.socket.close() ");
                        rCmd.socket.close();
                        db2.currentQueuId++;
                    } else {
                        Thread.sleep(Tosleep);
                    }

                }
            } catch (HeadlessException | IOException | InterruptedException e) {
                textAreaCONSOLE.append("\n catch " + e);
                textAreaCIS.append("\n SDC RESPONCE EXCEPTION : " + e);
            }
        }
    }

    /**
     * Overwrites fileName with the data and a line separator; an IOException is only printed.
     */
    public static void create_files(String data, String fileName) {
        String izina = fileName;
        File f = new File(izina);
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f), true)) {
            sorti.println(data);
        } catch (IOException er) {
            System.err.println("ERROR : >>>>>" + er);
        }
    }

    public String create_forced(Statement stat, String start, String End, String Table) {
        String Xml_topush = "";
        // Joins every XML_FILE value from sdc.<Table> whose RECEIVED_TIME lies within both bounds,
        // inclusive. The bounds are bound as parameters, while the table name is inserted into the
        // SQL text. The query runs on the connection of the given statement. With no rows, or on
        // an SQLException, the result is an empty string.
        String my_query = "\nselect XML_FILE from sdc." + Table + " where RECEIVED_TIME>=?  and RECEIVED_TIME<=?";
        System.out.println("SQL QUERY::" + my_query);
        try (PreparedStatement ps = stat.getConnection().prepareStatement(my_query)) {
            ps.setString(1, start);
            ps.setString(2, End);
            ResultSet outresult = ps.executeQuery();
            while (outresult.next()) {
                Xml_topush += outresult.getString("XML_FILE");
            }
            System.out.println("The dumped file is::" + Xml_topush);
        } catch (SQLException ex) {
            Logger.getLogger(GuiSdc.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Xml_topush;

    }

    /**
     * Runs the caller's query text as given and joins the XML_FILE column of every row, so the
     * query must select that column. With no rows, or on an SQLException, the result is an empty
     * string.
     */
    public String create_forced_missing(Statement stat, String my_query, String time) {

        String Xml_topush = "";
        System.out.println("SQL QUERY::" + my_query);
        try {
            ResultSet outresult = stat.executeQuery(my_query);
            while (outresult.next()) {
                Xml_topush += outresult.getString("XML_FILE");
            }
            System.out.println("The dumped file is::" + Xml_topush);

        } catch (SQLException ex) {
            Logger.getLogger(GuiSdc.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Xml_topush;
    }

}
