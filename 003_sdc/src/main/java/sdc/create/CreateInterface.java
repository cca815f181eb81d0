package sdc.create;

import constants.Constants;
import constants.ISHYIGA_LOGGING;

import melleVex.Eye;
import melleVex.credentiasEye;
import melleVex.dbEye;
import melleVex.errorEye;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sdc.main.GuiSdc;

public class CreateInterface extends JFrame {

    static String skmmKey = "<SKMM_KEY>";
    private JTextField TIN;
    private JTextField NAME;

    private JTextField DEVICE_ID;
    private JTextField USER;
    private JTextField SLEEP;
    private JTextField DATE;
    private JTextField BRANCHCODE;
    private JTextField SDC_ID;

    private JTextField MRC;
    private JTextField MAC;

    private JTextField DATABASE;
    private JTextField PASSWORD;

    private JLabel TINL;
    private JLabel DATABASEL;
    private JLabel PASSWORDL;
    private JLabel NAMEL;
    private JLabel DEVICE_IDL;
    private JLabel USERL;
    private JLabel SLEEPL;
    private JLabel DATEL;
    private JLabel BRANCHCODEL;
    private JLabel SDC_IDL;
    private JLabel MRCL;
    private JLabel MACL;

    private JButton send;

    /**
     * Order matters: makeFrame creates the send button before send() attaches its listener, and
     * draw() lays out the components the first two built.
     */
    CreateInterface() {

        makeFrame();// making all readers

        send(); //making of different  listenners

        draw(); //making panes
    }

    static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

//general reading of vsdc details 
    public static credentiasEye getCredo(String serial) {
        // Reloads the shared log before the lookup, so dbEye.logFile is replaced on every call.
        dbEye.logFile = dbEye.readLog();
        try {
            // Any Throwable from the lookup, including errors, is reported through errorEye and
            // turned into a null return. Callers must handle null, which makeFrame does by falling
            // back to default field values.
            credentiasEye credentials = dbEye.getSecurityKeysLive("", "" + GuiSdc.version, serial, dbEye.logFile);
            System.out.println("serial " + credentials);

            return credentials;

        } catch (Throwable ex) {
            new errorEye(serial, "FAIL_TO_START_VSDC_EYE", GuiSdc.version, "Throwable", "" + ex, Constants.DEV_EMAIL_ALERT);
            return null;
        }

    }

    /**
     * Builds credentials from a response string rather than from a live lookup; any failure gives
     * null.
     */
    public static credentiasEye getcreationDetails(String resp) {
        dbEye.logFile = dbEye.readLog();
        try {
            credentiasEye credentials = new credentiasEye(resp);
            System.out.println("gukata response " + credentials);
            return credentials;
        } catch (Throwable ex) {
            System.err.println("NDAMENETSE>>>> " + ex);
            return null;
        }

    }

//display different credential details
    private void makeFrame() {

        // The dialog returns null when cancelled, and that null is passed straight on to the
        // lookup.
        String serial = JOptionPane.showInputDialog(null, ("SERIAL"));
        credentiasEye cre = getCredo(serial);
        // With no credentials, the fields fall back to empty values or fixed defaults, so the user
        // has to type the required ones.
        if (cre != null) {
            TIN = new JTextField(cre.tin);
            SDC_ID = new JTextField(cre.ssn);

            NAME = new JTextField(cre.NAME_TAXPAYER);

            DEVICE_ID = new JTextField(cre.DEVICE_ID);
            USER = new JTextField(cre.user);
            // Turns the stored minutes into milliseconds for the field, so 60 minutes shows as
            // 3600000, which matches the fallback value in the else branch.
            SLEEP = new JTextField("" + (cre.sleeptimeMin * 1000 * 60));
            BRANCHCODE = new JTextField(cre.BRANCHCODE);
            MRC = new JTextField(cre.MRC_VCIS);
            MAC = new JTextField(cre.MAC_VCIS);
            DATABASE = new JTextField(cre.databaseName);
            PASSWORD = new JTextField(cre.DB_PWD);

        } else {
            TIN = new JTextField("");

            SDC_ID = new JTextField("");
            NAME = new JTextField("");

            DEVICE_ID = new JTextField("");
            USER = new JTextField();
            // One hour in milliseconds (60 * 60 * 1000), the same unit the credential branch
            // writes to this field.
            SLEEP = new JTextField("3600000");
            BRANCHCODE = new JTextField("00");
            MRC = new JTextField("");
            MAC = new JTextField("00-00-5E-00-53-00");
            DATABASE = new JTextField("");
            PASSWORD = new JTextField("");

        }

        Calendar now = Calendar.getInstance();
        // The date field is filled with the local time at the moment the frame is built, in the
        // DATEFORMAT pattern. SimpleDateFormat is not thread-safe, so this shared static instance
        // should only be used from one thread.
        String ububuno = "" + (DATEFORMAT.format(now.getTime()));
        DATE = new JTextField(ububuno);
        TINL = new JLabel("TIN:   * ");
        BRANCHCODEL = new JLabel("BRANCH CODE:");
        NAMEL = new JLabel("COMPANY NAME: ");
        DEVICE_IDL = new JLabel("DEVICE ID:  ");
        USERL = new JLabel("USER :");
        SLEEPL = new JLabel("SLEEP TIME:  ");
        DATEL = new JLabel(" DATE: ");
        SDC_IDL = new JLabel(" SDC_ID: ");
        MRCL = new JLabel(" MRC ");
        MACL = new JLabel(" MAC ");
        DATABASEL = new JLabel(" DATABASE ");
        PASSWORDL = new JLabel(" PASSWORD ");

        send = new JButton("CREATE");

    }

//drawing pane
    private void draw() {
        setTitle("CREATE a new VSDC for Ishyiga");
        // processWindowEvent below disposes the frame on close, so this setting is not the one
        // that takes effect.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = this.getContentPane();

        westPane(content);

        this.setSize(800, 600);    
        this.setVisible(true);

    }

//ipayiment incondition itarenze 100
    public static int getIn(String in) {

        // Returns -1 for empty, non-numeric or out-of-range input. The valid range is 0 to 100
        // inclusive, so the caller can tell a valid value from a failure.
        int productCode = -1;
        try {
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, ("Ubusa  Ntabwo ari  Pourcentage "), in, JOptionPane.DEFAULT_OPTION);
                productCode = -1;
            } else {
                Integer in_int = new Integer(in);
                productCode = in_int;
                if (productCode < 0 || productCode > 100) {
                    JOptionPane.showMessageDialog(null, ("Ikibazo kuri  Pourcentage "), "" + productCode, JOptionPane.DEFAULT_OPTION);
                    productCode = -1;
                }
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, in, " Ntabwo ari  Pourcentage ", JOptionPane.DEFAULT_OPTION);
            productCode = -1;
        }

        return productCode;

    }

    /**
     * Builds the west pane with the credential fields and the create button.
     *
     * @param content container receiving the pane
     */
    public void westPane(Container content) {
        JPanel Pane = new JPanel();

        Pane.setPreferredSize(new Dimension(600, 700));

        JPanel panel = new JPanel();
        // Twelve rows of label and field pairs; adding a field means raising the row count, or the
        // grid will rearrange its columns.
        panel.setLayout(new GridLayout(12, 2));
        panel.setPreferredSize(new Dimension(500, 500));
        panel.add(TINL);
        panel.add(TIN);
        panel.add(NAMEL);
        panel.add(NAME);

        panel.add(SDC_IDL);
        panel.add(SDC_ID);
        panel.add(USERL);
        panel.add(USER);
        panel.add(SLEEPL);
        panel.add(SLEEP);
        panel.add(DEVICE_IDL);
        panel.add(DEVICE_ID);
        panel.add(BRANCHCODEL);
        panel.add(BRANCHCODE);
        panel.add(DATEL);
        panel.add(DATE);
        panel.add(MRCL);
        panel.add(MRC);
        panel.add(MACL);
        panel.add(MAC);
        panel.add(DATABASEL);
        panel.add(DATABASE);
        panel.add(PASSWORDL);
        panel.add(PASSWORD);

        // The JPanel keeps its default FlowLayout, so these BorderLayout constraints are not used.
        // The button simply appears after the grid.
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);

        content.add(Pane, BorderLayout.WEST);

    }

    private void send() {

        send.addActionListener(ae -> {

            // The listener is attached only to send, so this source check always passes.
            if (ae.getSource() == send) {
                String TINa;
                String SDCiD;
                String NAMEa;
                String DEVICE_IDa;
                String SLEEPa;
                String DATEa;
                String BRANCHCODEa;
                String USERa;
                String MRCa;
                String MACa;
                String DATABASEa;
                String PASSWORDa;
                TINa = TIN.getText();
                NAMEa = NAME.getText();
                SLEEPa = SLEEP.getText();
                DEVICE_IDa = DEVICE_ID.getText();
                BRANCHCODEa = BRANCHCODE.getText();
                DATEa = DATE.getText();
                USERa = USER.getText();
                MACa = MAC.getText();
                MRCa = MRC.getText();
                SDCiD = SDC_ID.getText();
                DATABASEa = DATABASE.getText();
                PASSWORDa = PASSWORD.getText();
                boolean nibon = true;

                // A TIN must be exactly 9 characters; the empty check is already covered by the
                // length test. All checks run before returning, so every bad field shows its own
                // dialog.
                if (TINa.equals("") || TINa.length() != 9) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko TIN " + TINa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // The SDC ID must be exactly 12 characters, whatever they are; digits are not
                // checked.
                if (SDCiD.equals("") || SDCiD.length() != 12) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko SDC ID " + SDCiD), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // The branch code must be exactly 2 characters, which matches the "00" default.
                if (BRANCHCODEa.equals("") || BRANCHCODEa.length() != 2) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko BRANCHCODE " + BRANCHCODEa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                if (NAMEa.equals("")) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko IZINA " + NAMEa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }

                if (DEVICE_IDa.equals("")) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko DEVICE_ID " + DEVICE_IDa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // Only when every check passes is the record written to a file and passed to
                // connecting; a single failure skips both.
                if (nibon) {
                    // The first line lists the field names and the second holds the values in the
                    // same order, joined by commas. A comma inside a value, such as the company
                    // name, would shift every later column.
                    String doing = "TINa,NAMEa,DEVICE_IDa,SLEEPa,"
                            + "                               "
                            + "BRANCHCODEa,DATEa,"
                            + "                               "
                            + "USERa,SDCiD, MACa, MRCa,DATABASEa,PASSWORDa \n "
                            + TINa + "," + NAMEa + "," + DEVICE_IDa + "," + SLEEPa + "," + BRANCHCODEa + "," + DATEa + "," + USERa + "," + SDCiD + "," + MACa + "," + MRCa + "," + DATABASEa + "," + PASSWORDa;
                    write(doing, DATABASEa);

                    connecting(TINa, NAMEa, DEVICE_IDa, SLEEPa, BRANCHCODEa, DATEa, USERa, SDCiD, MACa, MRCa, DATABASEa, PASSWORDa);

                }
            }
        });
    }

    public static void write(String desi, String ERR) {

        try {
            // The file name is the database name followed by the current epoch milliseconds, for
            // example "shop" becomes "shop1700000000000.txt" in the working directory. An empty
            // database name leaves just the timestamp.
            final String file = ERR + "" + new Date().getTime() + ".txt";
            GuiSdc.console = GuiSdc.console + "\n" + file;
            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                // The second argument is appended again after the content, so the database name
                // ends up at the end of the file's last line.
                sorti.println(desi+ERR);
            }

        } catch (IOException ex) {

            System.err.println(ex + " writeError " + desi + "  CONTACT ISHYIGA TEAM ");
        }

    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Overriding without calling super means only the closing event is handled. Other window
        // events are not passed on to listeners.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }

    // first MAC address reported by the Windows getmac command
    public static String getMac() {
        try {
            // Runs the Windows getmac command. It works only where that command exists, and it
            // reads just the first CSV row.
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            // The first column holds the quoted MAC. Its quotes become spaces and are then
            // trimmed. If the output is empty, readLine returns null and this throws an unchecked
            // exception, which the IOException handler does not catch.
            String[] result = line.split(",");
            String res = result[0].replace('"', ' ').trim();
            return res;
        } catch (IOException ex) {
            System.err.println("\ngetmac:" + ex);
            return "Disabled";
        }
    }

  public static String createReceipt() {
        return " create table \"SDC\".SYNC_RECEIPT\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ")";
    }

  public static String createLang() {
        return "create table \"SDC\".LANGUE\n"
                + "(\n"
                + "	VARIABLE VARCHAR(100) not null primary key,\n"
                + "	KIN VARCHAR(100),\n"
                + "	FRA VARCHAR(100),\n"
                + "	ANG VARCHAR(100),\n"
                + "	SWA VARCHAR(100) default ''\n"
                + ")";
    }

    public static String createZReport() {
        // The report table is keyed on the CURRENTDATE text, so a second row with the same date
        // value is rejected.
        return " create table \"SDC\".SYNC_ZREPORT\n"
                + "(\n"
                + "	ID_REPORT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n"
                + "	CURRENTDATE VARCHAR (50) not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER,\n"
                + "	ISBALANCED VARCHAR (20) default 'NOT_PERFORMED' not null\n"
                + ")";
    }

    public static String createParama() {
        return "create table \"SDC\".SDC_DEVICE_PARAM\n"
                + "(\n"
                + "	NAME VARCHAR(50) not null primary key,\n"
                + "	DESCRIPTION VARCHAR(50),\n"
                + "	FORMAT VARCHAR(50),\n"
                + "	VALUE VARCHAR(63),\n"
                + "	WRITABLE VARCHAR(50)\n"
                + ")";
    }

    //executing
    public static void execute(String value, Connection cc) {
        try {
            // The Statement is never closed. Any failure, including the table already existing, is
            // only printed, so callers cannot tell whether it succeeded.
            cc.createStatement().execute(value);
            System.out.println("EXECUTED SUCCESSFUL " + value);

        } catch (Throwable e) {

            System.err.println("ID CMD " + value + " INTROUVABLE \n" + e);
        }

    }

    public static void main(final String[] args) throws Exception {
        Eye.ish_logger = new ISHYIGA_LOGGING();
        new CreateInterface();
    }
}
