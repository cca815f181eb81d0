/*
 * Collects the settings for a new SDC database in a Swing form, checks them, and then creates and
 * fills an encrypted embedded Derby database with those settings. The constructor asks for a
 * serial and tries to prefill the form through getCredo. It then builds the fields, wires the
 * CREATE button and shows the frame. The button's listener validates the typed text, writes a
 * summary file through write and hands every value to connecting. connecting opens the database
 * named in the DATABASE field, creates all tables, inserts device parameters, one allowed-device
 * row and the translation rows, and prints the stored parameter values; getIn, getMac,
 * getcreationDetails and the create* DDL builders are not part of this flow.
 */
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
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

/**
 * The frame keeps every form component in an instance field so that makeFrame can create them, the
 * CREATE listener can read them when the button fires, and westPane can place them. The database
 * work is static and takes plain strings, so it can run without the frame.
 */
public class CreateInterface extends JFrame {

    /**
     * Package-private and not final. connecting writes this value unchanged, without sqlLiteral
     * escaping, into the sdcSKMM_KEY parameter row, and that same row name is the one skipped when
     * connecting prints the stored parameters. Changing it affects each database created
     * afterwards, not databases already built.
     */
    static String skmmKey = "<SKMM_KEY>";
    /**
     * Taxpayer TIN. The CREATE listener rejects it unless the text is exactly 9 characters, and
     * connecting stores it as the VALUE of the 'tin' parameter row. Only the length is checked, so
     * nine letters pass just as nine digits do.
     */
    private JTextField TIN;
    /**
     * Company name. It only has to be non-empty to pass validation, and connecting stores it as
     * the VALUE of the parameter row named 'activated'.
     */
    private JTextField NAME;

    /**
     * Device id. It must be non-empty and ends up in the sdcDEVICE_ID parameter row. As with every
     * parameter value, text longer than the 63-character VALUE column makes that single INSERT
     * fail; execute prints the failure and the batch continues.
     */
    private JTextField DEVICE_ID;
    /**
     * User value, stored in the 'user' parameter. It has no validation and starts empty when no
     * credentials were found.
     */
    private JTextField USER;
    /**
     * Sleep interval, prefilled either from sleeptimeMin multiplied by 60000 or with the default
     * 3600000. connecting stores it as typed in 'sleepremotetime'. Nothing checks that the text is
     * numeric, although that row's FORMAT column says 'numeric'.
     */
    private JTextField SLEEP;
    /**
     * Timestamp text built in makeFrame from DATEFORMAT. connecting stores the same value twice,
     * in 'last_local_audit' and in 'sdccreatedtime'. The user may edit it, and no format check is
     * made.
     */
    private JTextField DATE;
    /**
     * Branch code. Validation needs exactly 2 characters, so the "00" default passes unchanged.
     * connecting stores it in sdcBRANCHCODE.
     */
    private JTextField BRANCHCODE;
    /**
     * SDC id, prefilled from the credentials' ssn attribute. Validation needs exactly 12
     * characters, and connecting stores it in the 'ssn' parameter row.
     */
    private JTextField SDC_ID;

    /**
     * MRC text. It is not validated and goes into the MRC column of the single SDC_ALLOWED_DEVICES
     * row, whose VARCHAR(15) limit makes that insert fail for longer text.
     */
    private JTextField MRC;
    /**
     * MAC text, defaulting to "00-00-5E-00-53-00" when no credentials are found. connecting puts
     * this value into the SERIAL column (VARCHAR(63), primary key) of the SDC_ALLOWED_DEVICES row,
     * while that row's MAC column receives a fixed literal.
     */
    private JTextField MAC;

    /**
     * Database name or path, handed to Derby in the JDBC URL. With create=true a missing database
     * is created at that location. The same text also starts the name of the summary file that
     * write produces.
     */
    private JTextField DATABASE;
    /**
     * Database password for user sdc, appended raw to the JDBC URL. Derby separates URL attributes
     * with ';', so a ';' in the password would end the password attribute there. The summary file
     * shows "****" in its place.
     */
    private JTextField PASSWORD;

    /**
     * Captions for the twelve fields. westPane pairs each caption with its field in a 12-row grid,
     * so adding a field means adding a label and raising the grid's row count.
     */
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

    /**
     * The CREATE button. makeFrame creates it and send() gives it its listener, so it must exist
     * before send() runs; the constructor's call order ensures this.
     */
    private JButton send;

    /**
     * Order matters here. makeFrame creates every field and the button, send() then attaches the
     * listener to that button, and draw() lays out the components already built. Calling send() or
     * draw() first would dereference null fields and throw NullPointerException. draw() ends by
     * making the frame visible, so constructing the object is enough to open the window.
     */
    CreateInterface() {

        // Blocks on the serial input dialog and on the credential lookup before any window of this
        // frame appears.
        makeFrame();// making all readers

        // Must follow makeFrame because it calls addActionListener on the button that makeFrame
        // created.
        send(); //making of different  listenners

        // Comes last so that westPane finds every label, field and the button already built.
        draw(); //making panes
    }

    /**
     * Shared formatter for the DATE field. The pattern yields 19 characters: year-month-day, a
     * space, then hours:minutes:seconds on a 24-hour clock. connecting stores that text for both
     * date parameters.
     */
    static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

//general reading of vsdc details 
    public static credentiasEye getCredo(String serial) {
        // Loads the log through dbEye.readLog into the shared static dbEye.logFile before the
        // lookup, because the call below takes that same field as its last argument.
        dbEye.logFile = dbEye.readLog();
        try {
            // Asks dbEye for the live credentials of this serial, passing an empty first argument
            // and the running GuiSdc.version as text. Whatever comes back, including null, goes to
            // makeFrame, which treats null like a failed lookup.
            credentiasEye credentials = dbEye.getSecurityKeysLive("", "" + GuiSdc.version, serial, dbEye.logFile);
            // Prints the result through its toString under the label "serial", so a null result
            // shows as the word null.
            System.out.println("serial " + credentials);

            return credentials;

        } catch (Throwable ex) {
            // Catching Throwable means Errors as well as exceptions end here. The failure is
            // reported by constructing an errorEye with the serial, the fixed code
            // FAIL_TO_START_VSDC_EYE, the version, the type text "Throwable", the exception text
            // and Constants.DEV_EMAIL_ALERT.
            new errorEye(serial, "FAIL_TO_START_VSDC_EYE", GuiSdc.version, "Throwable", "" + ex, Constants.DEV_EMAIL_ALERT);
            // Returning null makes makeFrame fall back to empty fields and built-in defaults, so a
            // failed lookup still opens a usable form.
            return null;
        }

    }

    /**
     * Builds a credentiasEye directly from a response string instead of querying live, after
     * refreshing dbEye.logFile as getCredo does. Any Throwable is printed to stderr and turned
     * into a null result, so callers must check for null before reading attributes.
     */
    public static credentiasEye getcreationDetails(String resp) {
        dbEye.logFile = dbEye.readLog();
        try {
            // The credentiasEye constructor decides how the response string is read. This method
            // adds only the console output and the null-on-failure rule.
            credentiasEye credentials = new credentiasEye(resp);
            System.out.println("gukata response " + credentials);
            return credentials;
        } catch (Throwable ex) {
            // The exception text goes only to stderr. Unlike getCredo, this path creates no
            // errorEye report.
            System.err.println("NDAMENETSE>>>> " + ex);
            return null;
        }

    }

//display different credential details
    private void makeFrame() {

        // The dialog returns null when cancelled and empty text when confirmed blank. Either value
        // is passed straight to getCredo; if the lookup fails there, the form opens with defaults.
        String serial = JOptionPane.showInputDialog(null, ("SERIAL"));
        credentiasEye cre = getCredo(serial);
        // Prefill branch: each field starts with the matching credential attribute, and every
        // field stays editable before CREATE is pressed.
        if (cre != null) {
            TIN = new JTextField(cre.tin);
            // The credentials' ssn attribute fills the SDC_ID field, which validation later
            // requires to be exactly 12 characters long.
            SDC_ID = new JTextField(cre.ssn);

            // NAME_TAXPAYER fills the company name. This is the value connecting later stores
            // under the 'activated' parameter.
            NAME = new JTextField(cre.NAME_TAXPAYER);

            DEVICE_ID = new JTextField(cre.DEVICE_ID);
            USER = new JTextField(cre.user);
            // The form value is sleeptimeMin multiplied by 1000 and then by 60. For example, 60
            // becomes 3600000, the same figure the default branch uses.
            SLEEP = new JTextField("" + (cre.sleeptimeMin * 1000 * 60));
            BRANCHCODE = new JTextField(cre.BRANCHCODE);
            // MRC_VCIS and MAC_VCIS prefill MRC and MAC, which connecting writes into the
            // allowed-devices row.
            MRC = new JTextField(cre.MRC_VCIS);
            MAC = new JTextField(cre.MAC_VCIS);
            // The database name and password also come from the credentials. Pressing CREATE
            // without edits therefore targets the database those credentials name.
            DATABASE = new JTextField(cre.databaseName);
            PASSWORD = new JTextField(cre.DB_PWD);

        } else {
            // Fallback when the lookup returned null. The identifiers start empty, so validation
            // makes the user enter TIN, SDC id, name and device id, while sleep, branch code and
            // MAC get fixed defaults.
            TIN = new JTextField("");

            SDC_ID = new JTextField("");
            NAME = new JTextField("");

            DEVICE_ID = new JTextField("");
            USER = new JTextField();
            // 3600000 equals 60 × 60 × 1000, matching what the prefill branch yields for a
            // sleeptimeMin of 60.
            SLEEP = new JTextField("3600000");
            // Two characters long, so it passes the branch-code length check as it stands.
            BRANCHCODE = new JTextField("00");
            MRC = new JTextField("");
            // A fixed MAC-style value used only as starting text. getMac is not called here, so it
            // does not come from the machine.
            MAC = new JTextField("00-00-5E-00-53-00");
            DATABASE = new JTextField("");
            PASSWORD = new JTextField("");

        }

        // In both branches DATE holds the moment the form was built, never a stored value.
        Calendar now = Calendar.getInstance();
        String ububuno = "" + (DATEFORMAT.format(now.getTime()));
        DATE = new JTextField(ububuno);
        // Labels are created after the fields in both branches. Only the TIN caption carries '*',
        // although the listener also requires name, SDC id, branch code and device id.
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

        // The button is created here, before send(), so the constructor can attach the listener
        // next.
        send = new JButton("CREATE");

    }

//drawing pane
    private void draw() {
        // The title is the only text shown in the window frame.
        setTitle("CREATE a new VSDC for Ishyiga");
        // HIDE_ON_CLOSE is set, but the processWindowEvent override handles closing: it disposes
        // the frame and does not consult this setting.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // A JFrame content pane uses BorderLayout, which is why westPane can place its panel with
        // BorderLayout.WEST.
        Container content = this.getContentPane();

        // westPane places everything visible; no other region of the content pane is used.
        westPane(content);

        // Fixed 800×600 frame size. The frame is not packed, so the preferred sizes set in
        // westPane only guide the layout managers.
        this.setSize(800, 600);    
        // setVisible comes last so the frame appears fully built. main calls the constructor
        // directly, so all of this construction runs on the main thread rather than the event
        // dispatch thread.
        this.setVisible(true);

    }

//ipayiment incondition itarenze 100
    public static int getIn(String in) {

        // Accepts a percentage from 0 to 100 inclusive and returns it. Every rejected input shows
        // a dialog and returns -1, the single failure value. For example, "50" gives 50; "150"
        // shows the range message and gives -1; "abc", "5.5" and " 5" reach the
        // NumberFormatException handler and give -1. Only NumberFormatException is caught, so in
        // must not be null.
        int productCode = -1;
        try {
            // Empty text is tested before parsing so it gets its own message instead of going
            // through the NumberFormatException path.
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, ("Ubusa  Ntabwo ari  Pourcentage "), in, JOptionPane.DEFAULT_OPTION);
                productCode = -1;
            } else {
                // The Integer(String) constructor parses base 10 with an optional sign. "-5"
                // parses and is then rejected by the range test, "+7" yields 7, and unboxing
                // assigns the int value.
                Integer in_int = new Integer(in);
                productCode = in_int;
                // Both ends are inclusive: 0 and 100 pass, while -1 and 101 fail and are reset to
                // -1.
                if (productCode < 0 || productCode > 100) {
                    JOptionPane.showMessageDialog(null, ("Ikibazo kuri  Pourcentage "), "" + productCode, JOptionPane.DEFAULT_OPTION);
                    productCode = -1;
                }
            }
        } catch (NumberFormatException e) {
            // Parse failures show the raw input as the message under a fixed title.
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
        // The outer panel keeps JPanel's default FlowLayout, which ignores the BorderLayout
        // constants passed with add below. The grid and the button are therefore placed one after
        // another in flow order.
        JPanel Pane = new JPanel();

        // This is only a preferred size. In the content pane's WEST region, BorderLayout keeps the
        // preferred width but stretches the height to the available space.
        Pane.setPreferredSize(new Dimension(600, 700));

        JPanel panel = new JPanel();
        // Twelve rows of two columns match the twelve label/field pairs added next. GridLayout
        // fills row by row, so each label lands left of its field. Adding a pair without raising
        // the row count makes GridLayout add a third column instead.
        panel.setLayout(new GridLayout(12, 2));
        panel.setPreferredSize(new Dimension(500, 500));
        // The order of these add calls sets the visual order: TIN, name, SDC id, user, sleep,
        // device id, branch code, date, MRC, MAC, database, password.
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

        // Added first, so in flow order the grid panel comes before the button.
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);

        // WEST is honoured here because the content pane uses BorderLayout; the CENTER region
        // stays empty.
        content.add(Pane, BorderLayout.WEST);

    }

    private void send() {

        // The lambda runs on the event dispatch thread each time CREATE is pressed. Validation
        // dialogs, the summary file and the whole database build all run there, so the window does
        // not repaint until connecting returns.
        send.addActionListener(ae -> {

            // The listener is attached only to send, so this test always holds; it keeps the body
            // tied to that one source.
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
                // All twelve values are read once, before any check, and later steps use these
                // copies rather than the fields.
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
                // nibon starts true, and each failed check clears it without returning. Every
                // problem therefore gets its own dialog in one pass: a blank TIN and a blank name
                // give two messages, and nothing is created.
                boolean nibon = true;

                // Empty text already fails the length test. "12345678" (8 characters) fails and
                // "123456789" passes; digits are not required.
                if (TINa.equals("") || TINa.length() != 9) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko TIN " + TINa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // The SDC id must be exactly 12 characters. Leading or trailing spaces count,
                // because the text is not trimmed.
                if (SDCiD.equals("") || SDCiD.length() != 12) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko SDC ID " + SDCiD), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // The branch code must be exactly 2 characters, for example "00" or "01"; "1"
                // fails.
                if (BRANCHCODEa.equals("") || BRANCHCODEa.length() != 2) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko BRANCHCODE " + BRANCHCODEa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // The name only has to be non-empty, so a single space passes.
                if (NAMEa.equals("")) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko IZINA " + NAMEa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }

                // The device id also only has to be non-empty. Sleep, date, user, MRC, MAC,
                // database and password are not checked at all.
                if (DEVICE_IDa.equals("")) {
                    JOptionPane.showMessageDialog(null, (" Hari Ikibazo mu nyandiko DEVICE_ID " + DEVICE_IDa), " ERROR ", JOptionPane.DEFAULT_OPTION);
                    nibon = false;
                }
                // Nothing is written unless all five checks passed; otherwise the form stays open
                // for correction.
                if (nibon) {
                    // doing holds a header line of variable names (with two runs of spaces
                    // inside), a newline and a space, then the values comma-joined in the same
                    // order. The password is replaced by "****". Values that contain commas are
                    // not quoted.
                    String doing = "TINa,NAMEa,DEVICE_IDa,SLEEPa,"
                            + "                               "
                            + "BRANCHCODEa,DATEa,"
                            + "                               "
                            + "USERa,SDCiD, MACa, MRCa,DATABASEa,PASSWORDa \n "
                            + TINa + "," + NAMEa + "," + DEVICE_IDa + "," + SLEEPa + "," + BRANCHCODEa + "," + DATEa + "," + USERa + "," + SDCiD + "," + MACa + "," + MRCa + "," + DATABASEa + ",****";
                    // The summary file is written before the database is touched, so it exists
                    // even when connecting fails. DATABASEa also starts the file's name.
                    write(doing, DATABASEa);

                    // connecting receives the real password and all values in parameter order:
                    // tin, name, deviceId, sleep, branchCode, date, user, sdcId, mac, mrc,
                    // database, password. Swapping two String arguments still compiles, so this
                    // order must stay in step with the signature.
                    connecting(TINa, NAMEa, DEVICE_IDa, SLEEPa, BRANCHCODEa, DATEa, USERa, SDCiD, MACa, MRCa, DATABASEa, PASSWORDa);

                }
            }
        });
    }

    public static void write(String desi, String ERR) {

        try {
            // The file name joins ERR, the current epoch milliseconds and ".txt" with no
            // separator, relative to the working directory. ERR "shopdb" at 123456789 ms gives
            // "shopdb123456789.txt". If ERR contains path separators, the file goes into that
            // directory, which must already exist or FileWriter throws IOException.
            final String file = ERR + "" + new Date().getTime() + ".txt";
            // The name is appended to the shared GuiSdc.console text on a new line before writing,
            // so it is listed even when the write then fails.
            GuiSdc.console = GuiSdc.console + "\n" + file;
            File f = new File(file);
            // try-with-resources closes the PrintWriter, which flushes the text, even if println
            // throws. FileWriter replaces any existing file with the same name.
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                // ERR is appended directly after desi. With the summary from the CREATE listener
                // and database shopdb, the value line therefore ends ",****shopdb".
                sorti.println(desi+ERR);
            }

        } catch (IOException ex) {

            // Only IOException is caught. The message repeats desi, which from the CREATE listener
            // carries the masked password.
            System.err.println(ex + " writeError " + desi + "  CONTACT ISHYIGA TEAM ");
        }

    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Overrides JFrame's processing without calling super. On WINDOW_CLOSING the frame is
        // disposed, and neither registered WindowListeners nor the default close operation see the
        // event. All other window events are not processed at all.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            // dispose releases the frame's native window resources; the object and its fields
            // remain until unreferenced.
            dispose();
        }
    }

    // first MAC address reported by the Windows getmac command
    public static String getMac() {
        try {
            // Runs the Windows getmac tool with CSV output and no header row, so the first line
            // read belongs to the first adapter. Where getmac cannot be started, exec throws
            // IOException and the method returns "Disabled".
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only the first line is read, and the process is not waited for, so any later output
            // is ignored. If the tool prints nothing, line is null and the split below throws
            // NullPointerException, which this catch does not cover.
            String line = in.readLine();
            // In a row such as "AA-BB-CC-DD-EE-FF","\Device\..." the first comma-separated column
            // is the quoted address.
            String[] result = line.split(",");
            // Quotes become spaces and trim removes them, so "AA-BB-CC-DD-EE-FF" with its quotes
            // becomes AA-BB-CC-DD-EE-FF.
            return result[0].replace('"', ' ').trim();
        } catch (IOException ex) {
            System.err.println("\ngetmac:" + ex);
            // "Disabled" is returned as failure text instead of null, so callers get a String in
            // every handled case.
            return "Disabled";
        }
    }

  public static String createReceipt() {
        // Returns a single CREATE TABLE for "SDC".SYNC_RECEIPT as one string without a trailing
        // semicolon, ready for one execute call. ID_RECEIPT is an identity column the database
        // fills, so inserts must leave it out, while ID_INVOICE is the primary key callers supply.
        // Here XML_FILE is LONG VARCHAR, whereas the SYNC_RECEIPT created in connecting declares
        // XML_FILE as BLOB.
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
        // Same LANGUE layout as in connecting's batch. VARIABLE is the primary key, each language
        // column holds up to 100 characters, and SWA defaults to an empty string.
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
        // SYNC_ZREPORT is keyed by CURRENTDATE text rather than an integer, so there is one row
        // per date string. ISBALANCED defaults to 'NOT_PERFORMED' and cannot be null. The columns
        // match the SYNC_ZREPORT created in connecting.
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

    /**
     * SDC_DEVICE_PARAM is a name/value table. NAME is the key, VALUE holds at most 63 characters,
     * and DESCRIPTION, FORMAT and WRITABLE describe each entry. connecting creates the same layout
     * and fills it.
     */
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
            // Each call creates a new Statement and runs exactly one SQL text. Derby executes one
            // statement per call, which is why callers split their batches on ';' first.
            cc.createStatement().execute(value);
            System.out.println("EXECUTED SUCCESSFUL " + value);

        } catch (Throwable e) {

            // Every Throwable is printed together with the SQL and then swallowed, so a failing
            // statement never stops the calling loop. Re-running CREATE against an existing
            // database prints each existing table and each duplicate key as a failure, then
            // continues. Whitespace-only pieces left after splitting on ';' also end up here.
            System.err.println("ID CMD " + value + " INTROUVABLE \n" + e);
        }

    }

    public static void main(final String[] args) throws Exception {
        // The logger is placed in the static Eye.ish_logger before the frame is built, so it is
        // already set when the credential lookup runs.
        Eye.ish_logger = new ISHYIGA_LOGGING();
        // The constructor shows the frame itself, and no reference is kept. The program keeps
        // running while the window is alive.
        new CreateInterface();
    }


    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String sqlLiteral(String value) {
        // String.valueOf turns null into the text "null", so a null argument does not throw here
        // but is stored as that word. Each ' becomes '', so the value stays one SQL literal:
        // O'Neil is written as O''Neil and stored as O'Neil.
        return String.valueOf(value).replace("'", "''");
    }

    public static void connecting(String tin, String name, String deviceId, String sleep, String branchCode, String date, String user, String sdcId, String mac, String mrc, String DATABASE, String PASSWORD) {

        // createDb holds every CREATE TABLE of the SDC schema as one text, with each statement
        // ended by ';'. It is never sent whole but is split on ';' in the try block below, so no
        // default value inside may contain ';'. The tables must exist before the param, allowed
        // and langue inserts run, which is why this batch goes first. Identity columns are
        // GENERATED ALWAYS, so later inserts into those tables must leave them out.
        String createDb = "create table \"SDC\".EMPLOYE\n"
                + "(\n"
                + "	ID_EMPLOYE INTEGER not null primary key,\n"
                + "	NOM_EMPLOYE VARCHAR(15) not null,\n"
                + "	PRENOM_EMPLOYE VARCHAR(15) not null,\n"
                + "	BP_EMPLOYE VARCHAR(10) not null,\n"
                + "	CATRE_INDETITE INTEGER not null,\n"
                + "	LEVEL_EMPLOYE INTEGER not null,\n"
                + "	TITRE_EMPLOYE VARCHAR(10) not null,\n"
                + "	PWD_EMPLOYE VARCHAR(200) not null,\n"
                + "	TEL_EMPLOYE INTEGER not null,\n"
                + "	EMAIL VARCHAR(100) default '',\n"
                + "	LANG VARCHAR(50) default 'KIN' not null,\n"
                + "	AUTORISATION VARCHAR(100) default 'CMD',\n"
                + "	STATUS_EMPLOYE VARCHAR(20) default 'OK'\n"
                + "); create table \"SDC\".LANGUE\n"
                + "(\n"
                + "	VARIABLE VARCHAR(100) not null primary key,\n"
                + "	KIN VARCHAR(100),\n"
                + "	FRA VARCHAR(100),\n"
                + "	ANG VARCHAR(100),\n"
                + "	SWA VARCHAR(100) default ''\n"
                + ");"
                + "create table \"SDC\".ERROR\n"
                + "(\n"
                + "	ID_ERROR INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	DESI VARCHAR(500),\n"
                + "	HEURE TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	USERNAME VARCHAR(250)\n"
                + ");   create table \"SDC\".RECV_CMDAUDIT\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");  create table \"SDC\".RECV_IMPORT_ITEM\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50),\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_RESPONSE VARCHAR(20) default 'NO'\n"
                + ");"
                + "create table \"SDC\".RECV_ITEM\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50),\n "
                + "CURRENTDATE VARCHAR (50) UNIQUE"
                + "); create table \"SDC\".RECV_PURCHASE\n"
                + "(\n"
                + "	ID_RECV INTEGER generated always as identity (START WITH 1, INCREMENT BY 1)  not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50),\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_RESPONSE VARCHAR(30) default 'NO'\n"
                + ");  create table \"SDC\".RECV_PURCHASEITEM\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");  create table \"SDC\".RECV_SYSCODE\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50),\n"
                + "CURRENTDATE VARCHAR (50) UNIQUE"
                + "); create table \"SDC\".RECV_SYSCODECLS\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50),\n"
                + "CURRENTDATE VARCHAR (50) UNIQUE"
                + ");  create table \"SDC\".RECV_TAXPAYER\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");  create table \"SDC\".SDC_ALLOWED_DEVICES\n"
                + "(\n"
                + "	SERIAL VARCHAR(63) default '' not null primary key,\n"
                + "	MRC VARCHAR(15) not null,\n"
                + "	MAC VARCHAR(50) default '' not null,\n"
                + "	IP VARCHAR(50)\n"
                + ");  create table \"SDC\".SDC_DATA_LOGS\n"
                + "(\n"
                + "	TIME_DATA TIMESTAMP default CURRENT TIMESTAMP not null,\n"
                + "	INTERNAL_DATA VARCHAR(500),\n"
                + "	SIGNATURE_DATA VARCHAR(500),\n"
                + "	GENERAL_COUNTER INTEGER default 0 not null primary key\n"
                + ");  create table \"SDC\".SDC_DEVICE_DATA\n"
                + "(\n"
                + "	GENERAL_COUNTER INTEGER not null primary key,\n"
                + "	RT_COUNTER INTEGER not null,\n"
                + "	RTYPE VARCHAR(5) not null,\n"
                + "	TTYPE VARCHAR(5) not null,\n"
                + "	MRC VARCHAR(15) not null,\n"
                + "	TIN VARCHAR(10),\n"
                + "	RNUM INTEGER,\n"
                + "	TAXE_RATE_A DOUBLE not null,\n"
                + "	TAXE_RATE_B DOUBLE not null,\n"
                + "	TAXE_RATE_C DOUBLE not null,\n"
                + "	TAXE_RATE_D DOUBLE not null,\n"
                + "	TOTAL_A DOUBLE not null,\n"
                + "	TOTAL_B DOUBLE not null,\n"
                + "	TOTAL_C DOUBLE not null,\n"
                + "	TOTAL_D DOUBLE not null,\n"
                + "	TAXE_A DOUBLE not null,\n"
                + "	TAXE_B DOUBLE not null,\n"
                + "	TAXE_C DOUBLE not null,\n"
                + "	TAXE_D DOUBLE not null,\n"
                + "	CLIENTSTIN VARCHAR(15),\n"
                + "	DATE_TIME_SDC VARCHAR(30) not null,\n"
                + "	RECEIPT_SIGNATURE VARCHAR(50) not null,\n"
                + "	EJ LONG VARCHAR,\n"
                + "	ISAHA TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	DATE_TIME_CIS VARCHAR(30) default '',\n"
                + "	INTERNAL_DATA VARCHAR(100) default ''\n"
                + "); create table \"SDC\".SDC_DEVICE_PARAM\n"
                + "(\n"
                + "	NAME VARCHAR(50) not null primary key,\n"
                + "	DESCRIPTION VARCHAR(50),\n"
                + "	FORMAT VARCHAR(50),\n"
                + "	VALUE VARCHAR(63),\n"
                + "	WRITABLE VARCHAR(50)\n"
                + ");  create table \"SDC\".STRU_IMPORTATION\n"
                + "(\n"
                + "	OPERATIONCD VARCHAR(50) not null,\n"
                + "	SUPPLIERNM VARCHAR(300),\n"
                + "	ITEMNM VARCHAR(300) not null,\n"
                + "	QTY INTEGER,\n"
                + "	INVAMTFCX DOUBLE,\n"
                + "	INVCURRATE DOUBLE,\n"
                + "	KEY_RECV VARCHAR(50),\n"
                + "	SYNCED_RESPONSE VARCHAR(10) default 'NO',\n"
                + "	TAKEN VARCHAR(5) default 'NO',\n"
                + "	HSCODE VARCHAR(50) not null,\n"
                + "	SUPPLIER_REFERENCE_ID VARCHAR(50),\n"
                + "	XML_FILE LONG VARCHAR default 'EMPTY' not null,\n"
                + "	INVCURCD VARCHAR(20),\n"
                + "	NETWT DOUBLE,\n"
                + "	ITEMSEQ INTEGER not null,\n"
                + "	DCLRTDATE VARCHAR(20) not null,\n"
                + "	SEND_IMPORT_XML LONG VARCHAR default 'EMPTY',\n"
                + "	LOADED VARCHAR(5) default 'NO',\n"
                + "	LOADED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	SYNCED_TIME TIMESTAMP,\n"
                + "	primary key (OPERATIONCD, HSCODE, ITEMSEQ, DCLRTDATE)\n"
                + ");  create table \"SDC\".STRU_PURCHASE\n"
                + "(\n"
                + "	IDPURCHASE VARCHAR(50) not null primary key,\n"
                + "	TIN_SUPPLYER VARCHAR(20),\n"
                + "	XML_PURCHACE LONG VARCHAR,\n"
                + "	XML_PURCHACE_ITEM LONG VARCHAR,\n"
                + "	SYNCED_RESPONSE VARCHAR(10) default 'NO',\n"
                + "	TAKEN VARCHAR(5) default 'NO',\n"
                + "	LOADED VARCHAR(5) default 'NO',\n"
                + "	LOADED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	SEND_PURCHASE_XML LONG VARCHAR default 'EMPTY',\n"
                + "	SYNCED_TIME TIMESTAMP\n"
                + ");  create table \"SDC\".STRU_SYSCODECLS\n"
                + "(\n"
                + "	CODECLS VARCHAR(50) not null primary key,\n"
                + "	CODECLSNM VARCHAR(100),\n"
                + "	CODECLSDC VARCHAR(100),\n"
                + "	USEYN VARCHAR(10),\n"
                + "	RESDT VARCHAR(20),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");  create table \"SDC\".STRU_TAXPAYERS\n"
                + "(\n"
                + "	TIN VARCHAR(20) not null primary key,\n"
                + "	TAXPAYERNM VARCHAR(100),\n"
                + "	BIZCND VARCHAR(100),\n"
                + "	PROVINCE VARCHAR(50),\n"
                + "	DISTRICT VARCHAR(50),\n"
                + "	LOCDC VARCHAR(50),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");  create table \"SDC\".SYNC_ITEM\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_ITEM INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_OPERATIONS_CONTROL\n"
                + "(\n"
                + "	ID_OPERATION INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null primary key,\n"
                + "	START_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n"
                + "	END_TIME TIMESTAMP,\n"
                + "	TABLE_SYNCED VARCHAR(50) not null,\n"
                + "	TABLE_MIN INTEGER,\n"
                + "	TABLE_MAX INTEGER,\n"
                + "	SERVER_RESPONSE VARCHAR(50),\n"
                + "	KEY_ENVOIE VARCHAR(100)\n"
                + ");  create table \"SDC\".SYNC_RECEIPT\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER generated always as identity (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE BLOB(2147483647),\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_RECEIPT_ITEM\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE BLOB(2147483647),\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_RECEIPT_ITEM_PROFORMA\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)  not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE BLOB(2147483647),\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_RECEIPT_ITEM_PURCHASE\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE BLOB(2147483647),\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + "); create table \"SDC\".SYNC_RECEIPT_ITEM_REFUND\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE BLOB(2147483647),\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");\n"
                + " create table \"SDC\".SYNC_RECEIPT_PROFORMA\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER  GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_RECEIPT_PURCHASE\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER\n"
                + ");  create table \"SDC\".SYNC_RECEIPT_REFUND\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_INVOICE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_OPERATION INTEGER,\n"
                + "	KEY_ENVOIE VARCHAR(100)\n"
                + ");  create table \"SDC\".SYNC_STOCK\n"
                + "(\n"
                + "	ID_RECEIPT INTEGER generated always as identity (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	ID_DATE INTEGER not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER,\n"
                + "	QUANTITE INTEGER default 0\n"
                + ");  create table \"SDC\".SYNC_ZREPORT\n"
                + "(\n"
                + "	ID_REPORT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
                + "	CURRENTDATE VARCHAR(50) not null primary key,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE LONG VARCHAR,\n"
                + "	SYNCED_TIME TIMESTAMP default NULL,\n"
                + "	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "	KEY_ENVOIE VARCHAR(100),\n"
                + "	KEY_OPERATION INTEGER,\n"
                + "	ISBALANCED VARCHAR (20) default 'NOT_PERFORMED' not null\n"
                + ");\n\n"
                + " create table \"SDC\".TRACKING_COMM\n"
                + "(\n"
                + "	ID_TRACKING INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)  not null primary key,\n"
                + "	HEURE_TRACKING VARCHAR(50),\n"
                + "	SENT_TRACKING VARCHAR(500),\n"
                + "	RECEIVED_TRACKING VARCHAR(500),\n"
                + "	INCOME_IP VARCHAR(20),\n"
                + "	INCOME_CMD VARCHAR(100),\n"
                + "	EMPLOYE VARCHAR(100) default '' not null,\n"
                + "	HEURE_RESPONSE TIMESTAMP default CURRENT TIMESTAMP not null\n"
                + "); create table \"SDC\".RECV_ITEMCLS\n"
                + "(\n"
                + "	ID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n"
                + "	CURRENTDATE VARCHAR(50) not null unique,\n"
                + "	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "	XML_FILE_RECV BLOB(2147483647),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");create table \"SDC\".STRU_ITEMCLS\n"
                + "(\n"
                + "	ITEMCLSCD VARCHAR(50) not null primary key,\n"
                + "	ITEMNM VARCHAR(300),\n"
                + "	TAXTYCD VARCHAR(5),\n"
                + "	MANAGEYN VARCHAR(5),\n"
                + "	CATEGORYLV VARCHAR(50),\n"
                + "	USEYN VARCHAR(5),\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");create table \"SDC\".STRU_ITEM\n"
                + "(\n"
                + "	ITEMCLSCD VARCHAR(100) not null,\n"
                + "	ITEMCD VARCHAR(100) not null primary key,\n"
                + "	ITEMNM VARCHAR(300),\n"
                + "	ITEMTYCD VARCHAR(10),\n"
                + "	ITEMSTD VARCHAR(50),\n"
                + "	ORGPLCECD VARCHAR(10),\n"
                + "	PKGUNITCD VARCHAR(10),\n"
                + "	QTYUNITCD VARCHAR(10),\n"
                + "	TAXTYCD VARCHAR(5),\n"
                + "	USEYN VARCHAR(5),\n"
                + "	USEBARCODE VARCHAR(5),\n"
                + "	CHANGEYN VARCHAR(5),\n"
                + "	REGUSRID VARCHAR(50),\n"
                + "	USEADIYN VARCHAR(5),\n"
                + "	REGDT TIMESTAMP,\n"
                + "	KEY_RECV VARCHAR(50)\n"
                + ");create table \"SDC\".STRU_SYSCODE\n"
                + "(\n"
                + "	codeCls VARCHAR(100) not null,\n"
                + "	code VARCHAR(100) not null primary key,\n"
                + "	codeNm VARCHAR(300),\n"
                + "	codeDc VARCHAR(50),\n"
                + "	useYn VARCHAR(5)\n"
                + ");";

        // param builds one INSERT per device parameter, each ended by ';' so the split below can
        // run them one at a time. User-entered values pass through sqlLiteral; the rest is fixed
        // text, such as tax rates vr1 to vr4 set to '0.0', '18.00', '0.0', '0.00' and port '7771'.
        // Rows ssn, tin, activated, sdccreatedtime and the three sdc* rows get WRITABLE 'ACT', all
        // others 'YES'. NAME is the primary key, so re-running against the same database fails
        // each insert and keeps the first values.
        String param = "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('user', 'Taxpayer info user', 'String', '" + sqlLiteral(user) + "', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('ssn', 'Taxpayer info ssn SDC Id', 'String', '" + sqlLiteral(sdcId) + "', 'ACT');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('tin', 'Taxpayer info TIN', 'String', '" + sqlLiteral(tin) + "', 'ACT');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('activated', 'Taxpayer info Name', 'String', '" + sqlLiteral(name) + "', 'ACT');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('vr1', 'Environment Vars Tax rate A', 'decimal ', '0.0', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('vr2', 'Environment Vars Tax rate B', 'decimal ', '18.00', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('vr3', 'Environment Vars Tax rate C', 'decimal ', '0.0', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('vr4', 'Environment Vars Tax rate D', 'decimal ', '0.00', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('defaultLang', 'Taxpayer info Language', 'String', 'ANG', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('backupPath', 'Environment Vars Back up File Path', 'String', 'C:\\Users\\posuser\\Dropbox', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('rurl ', 'Environment Vars Authority Server URL', 'String', 'https://ebm2.rra.gov.rw/api/', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('ntp', 'Environment Vars NTP server address', 'String', '1.pool.ntp.org', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('msisdn', 'Taxpayer info Phone', 'phone number*', '0700000001', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('rra_port', 'Environment Vars Authority Port ', 'String', '8082', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('port', 'Environment Vars Default Port', 'numeric', '7771', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('email', 'Taxpayer info Email', 'String', '8082', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sleeptime', 'Environment Vars Sleeping TIme', 'numeric', '50', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('jobberTimeHour', 'Environment Vars Hour to Execute Job', 'double', '1', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('rurlsupplier', 'Environment Vars Supplier Server URL', 'String', \n"
                + "'http://vsdc.vendor.example/local/', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('last_local_audit', 'Environment Vars Last Local Audit', 'String',\n"
                + " '" + sqlLiteral(date) + "', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('portData', 'Environment Vars Default Port Data CIS', 'numeric', '8888', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sleepremotetime', 'Env. Vars Remote Sleeping TIme', 'numeric', '" + sqlLiteral(sleep) + "', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('loadbalance', 'Env. Vars LOAD BALANCE Sleeping TIme', 'numeric', '1', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('manufacture', 'Supplier', 'String', 'Sample Vendor Co', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sdccreatedtime', 'Supplier', 'String', '" + sqlLiteral(date) + "', 'ACT');"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sdcSKMM_KEY', 'security', 'String', '" + skmmKey + "', 'ACT');"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sdcDEVICE_ID', 'security', 'String', '" + sqlLiteral(deviceId) + "', 'ACT');"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
                + "	VALUES ('sdcBRANCHCODE', 'security', 'String', '" + sqlLiteral(branchCode) + "', 'ACT');"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertTaxpayerEmail', 'SDC TAXPAYER ALERT EMAIL', 'String', '', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertRRAEmail', 'SDC RRA ALERT EMAIL', 'String', 'vsdcsupport@rra.gov.rw', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertDevEmail', 'SDC DEVELOPMENT ALERT EMAIL', 'String', 'dev@vendor.example', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertSupEmail', 'SDC SUPPORT ALERT EMAIL', 'String', '', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertTaxpayerPhone', 'SDC TAXPAYER ALERT PHONE', 'String', '', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertDevPhone', 'SDC DEVELOPMENT ALERT PHONE', 'String', '0700000002', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertSupPhone', 'SDC SUPPORTER ALERT PHONE', 'String', '', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertHelpDeskPhone', 'SDC HELP DESK PHONE', 'String', '0700000003', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('alertSyncDays', 'Maximum days to sync and alert', 'numeric', '2', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('sendSMSAlert', 'IF TAXPAYER ALLOWED TO GET SMS ALERT', 'String', 'NO', 'YES');\n"
                + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
                + " VALUES ('sendRRAEmailAlert', 'IF VSDC should alert Authority', 'String', 'YES', 'YES');";

        // allowed inserts one SDC_ALLOWED_DEVICES row. Its SERIAL and MRC values come from the MAC
        // and MRC fields, escaped by sqlLiteral, while its MAC and IP columns get fixed literals.
        // SERIAL is the primary key, so a second CREATE with the same MAC text fails only this
        // insert.
        String allowed = "INSERT INTO SDC.SDC_ALLOWED_DEVICES (SERIAL, MRC, MAC, IP) \n"
                + " VALUES ('" + sqlLiteral(mac) + "', '" + sqlLiteral(mrc) + "', '98-E7-F4-58-98-36', '192.168.1.82'); \n";

        // langue is one long batch of LANGUE inserts, one row per text key with KIN, FRA, ANG and
        // SWA columns. Apostrophes inside values are doubled, so 'CAN''T' is stored as CAN'T and
        // the key 'V_DE L''' as V_DE L'. Many SWA values are the two characters "" written
        // literally, stored as two quote marks rather than as an empty string. Splitting on ';'
        // requires that no value contains ';', and a duplicate VARIABLE would fail only its own
        // insert.
        String langue = "\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HEURE', 'ISAHA', 'HEURE', 'TIME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DE', 'YO', 'DE', 'OF ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CAISSE', 'KESE', 'CAISSE', 'CASHDESK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V _CONTIENT', 'IFITE', 'CONTIENT', 'CONTAIN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BIENVENUE', 'Muraka neza', 'Bienvenu', 'Welcome', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BONTRAVAIL', 'AKAZI KEZA', 'BON TRAVAIL', 'HAVE A NICE DAY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATE', 'ITARIKI', 'DATE', 'DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ARGENT', 'AMAFARANGA', 'ARGENT', 'MONEY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TARIF', 'IBICIRO', 'TARIF', 'PRICE LIST', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BUY', 'GURA', 'ACHETE', 'BUY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SELL', 'GURISHA', 'VEND', 'SELL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CODE', 'KODE', 'CODE', 'CODE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VEDETTE', 'IBINYARUKA', 'VEDETTE', 'TOP SALES', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BASKET', 'AGASEKE', 'PANIER', 'BASKET', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ALL', 'BYOSE', 'TOUT', 'ALL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ONE', 'KIMWE', 'UNE', 'ONE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TOTAL', 'IGICIRO RUSANGE', 'TOTAL', 'TOTAL COST', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CASH', 'KASHI', 'COMPTANT', 'CASH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIVRAISON', 'IGEMURWA', 'LIVRAISON', 'DELIVERY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CREDIT', 'IDENI', 'CRÉDIT', 'CREDIT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEPOT', 'UBUBIKO', 'DÉPÔT', 'WHAREHOUSE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHINDURA', 'GUHINDURA', 'CHANGER', 'SET UP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATA', 'IBYABAYE', 'DONNÉES', 'DATA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CLIENT', 'UMUKILIYA', 'CLIENT', 'CLIENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OPTIONS', 'IHITAMO', 'OPTIONS', 'OPTIONS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PROFORMA', 'IMBAZIRIZABUGUZI', 'PROFORMA', 'PROFORMA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VIREMENT', 'KWIMURA', 'VIREMENT', 'TRANSFERT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UPLOAD', 'SOMA', 'CHARGER', 'UPLOAD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MUSHYA', 'MUSHYA', 'NOUVEAU', 'NEW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUKOSORA', 'KOSORA', 'CORRIGE', 'UPDATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMERO', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ATTENTION', 'ITONDE', 'ATTENTION', 'ATTENTION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKIBAZO', 'IKIBAZO', 'PROBLEME', 'PROBLEME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DESIGNATION', 'IZINA', 'DESIGNATION', 'NAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QUANTITE', 'UMUBARE', 'QUANTITÉ', 'QUANTITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRICE', 'IGICIRO', 'PRIX', 'PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LOT', 'LOT', 'LOT', 'BACTH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXP', 'NTARENGWA', 'PER.', 'EXP.', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FACTURE', 'INYEMEZABUGUZI', 'FACTURE', 'INVOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANNULER', 'KUBURIZAMO', 'ANNULER', 'CANCEL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TO', 'YO', 'À', 'TO', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TICKET', 'TIKE', 'TICKET', 'TICKET', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRINT', 'IMPURIMA', 'IMPRIMER', 'PRINT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RETOUR', 'GARURA', 'RETOUR', 'RETURN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEVISE', 'AMADOVISE', 'DEVISE', 'DEVISE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REFAIRE', 'SUBIRAMO', 'REFAIRE', 'REDO', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRODUIT', 'IKIGURISHWA', 'PRODUIT', 'ITEM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SOMANEZA', 'ANDIKA NEZA', 'TAPPER CORRECTEMENT LE', 'TYPE CORRECTY THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBYAGUZWENTIBIGARUKA', 'IBICURUZWA BYAGUZWE NTIBIGARUKA CYANGWA NGO BIGURANWE', 'ARTICLES VENDUS NE SONT NI  RETOURNÉS NI ECHANGÉS', 'SOLD ITEM CAN''T EITHER BE RETURNED OR EXCHANGED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CAISSIER', 'UMUKOZI', 'CAISSIER', 'CASHIER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TRAVAIL', 'AKAZI', 'TRAVAIL', 'WORK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FIN', 'IRANGIZA', 'FIN', 'ENDING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TIME', 'IGIHE', 'TEMPS', 'TIME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GOODDAY', 'IBIHE BYIZA', 'BONNE JOURNÉE', 'HAVE A NICE DAY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PWD', 'UMUBARE W''IBANGA', 'MOT DE PASSE', 'PASSWORD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SESSION', 'URUBUGA', 'SESSION', 'SESSION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RANGIZA', 'RANGIZA', 'TERMINE', 'FINISH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MODE', 'UBURYO BWO GUKORERAMO', 'MODE', 'SETTING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHOICE', 'HITAMO', 'CHOIX', 'CHOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOM', 'IRINDI ZINA ', 'NOM', 'SURNAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRENOM', 'IZINA ', 'PRENOM', 'FIRST NAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PERCENTAGE', 'IJANISHA', 'POURCENTAGE', 'PERCENTAGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DPT', 'AHO AKORA', 'DEPARTEMENT', 'DEPARTMENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TRANSFORMATION', 'GUHINDURA', 'TRANSFORMATION', 'TRANSFORMATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMMANDE', 'SABA IBIGURISHWA', 'COMMANDE', 'ORDER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RWF', 'FRW', 'FRW', 'RWF', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STOCK', 'SITOKE', 'STOCK', 'STOCK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IFITE', 'IFITE', 'A', 'HAVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ZINGAHE', 'UMUBARE BIFUZA', 'QUANTITÉ VOULUE', 'NEEDED QUANTITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTABWO', 'NTABWO ', 'N'' EST PAS', 'IS NOT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MURI', 'MURI', 'DANS', 'IN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IHAGIJE', 'IHAGIJE', 'SUFFISANT', 'ENOUGH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HASIGAYE', 'HASIGAYE', 'IL EN RESTE', 'IT REMAINS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BASHAKAGA', 'BASHAKAGA', 'VOULUE', 'NEEDED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VIDE', 'YASHIZE', 'VIDE', 'EMPTY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUMUSHYIRAMO', 'KUMUSHYIRAMO', 'L''ENREGISTRER', 'SAVE IT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_URASHAKA', 'URASHAKA', 'VEUX-TU', 'DO YOU NEED TO', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTAWE', 'NTAWE DUFITE', 'EST INEXISTANT', 'DOES NOT EXIST', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUGIKIZA', 'KUGIKIZA', 'RESOUDRE', 'RESOLVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AFITE', 'AFITE', 'A', 'HAS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REFERENCE', 'REFERENSI', 'REFERENCE', 'REFERENCE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTAHAGIJE', 'NTAHAGIJE', 'INSOUFISANT', 'NOT ENOUGH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INT', '(UMUBARE)', '(CHIFFRE)', '(NUMBER)', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NIMENSHI', 'NIMENSHI KUBUSA', 'DEPASSE ', 'TOO MUCH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUBIZA', 'SUBIZA', 'ECHANGE', 'CHANGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MURAKOZE', 'MURAKOZE', 'MERCI', 'THANK YOU', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BAGUTANZE', 'BAGUTANZE', 'EN RETARD', 'LATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CANCELED', 'IRAHAGARISTWE', 'EFFACER', 'CANCELED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ERROR', 'IKOSA', 'ERREUR', 'ERROR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DIFFERENT', 'ITANDUKANYE', 'DIFFERENT', 'DIFFERENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIEU', 'AKARERE', 'LIEU', 'VENUE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DELAIS', 'IMINSI', 'DELAI', 'DELAY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PAIEMENT', 'KWISHYURA', 'PAIEMENT', 'PAYMENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INFO', 'IBINDI', 'COMMUNICATION', 'COMMUNICATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DIVERS', 'USANZWE', 'DIVERS', 'GENERAL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONFIRM', 'EMEZA', 'CONFIRME', 'CONFIRM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT', 'SI', 'NE PAS', 'NOT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TOO', 'NYINSHI', 'TROP', 'TOO MANY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TRY', 'INSHURO', 'ESSAIE', 'TRY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SORRY', 'MWIHANGANE', 'DESOLÉ', 'SORRY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXIT', 'GUSOHOKA', 'QUITTER', 'EXIT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_WEHAVE', 'TUGIYE', 'ON DOIT', 'WE HAVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHANGEMENT', 'IMPINDUKA', 'CHANGEMENT', 'CHANGING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RESULT', 'IBYABONESTE', 'RESULTAT', 'RESULT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIBONEKA', 'NTIBONEKA', 'INTROUVABLE', 'NOT FOUND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CLICK', 'KANDA', 'APPUYER', 'CLICK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CASHI', 'AYATANZWE', 'MONTANT PAYÉ', 'CASH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RENDU', 'ASUBIJWE', 'RENDU', 'CHANGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPAMVU', 'IMPAMVU', 'MOTIF', 'REASON', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NI', 'NI', 'C''EST UN', 'IT IS A', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ARTICLE', 'IGICURUZWA', 'ARTICLE', 'ITEM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RAPPORT', 'IKUSANYAMIBARE', 'RAPPORT', 'REPORT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPTABILITE', 'ICUNGAMARI', 'COMPTABILITE', 'ACCOUNTING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PERIME', 'IBYARENGEJE IGIHE', 'PERIMÉS', 'OUT OF DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MAP', 'KURINGANIZA INYANDIKO', 'MIS EN PAGE', 'PAGE SETUP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MVT', 'URUGENDO', 'MOUVEMENT', 'MVT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBYABAYE', 'KUREBA IBYABAYE', 'VOIR LES DONNÉES', 'VIEW EVENTS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UPDATE', 'IKOSORA', 'MIS À JOUR', 'UPDATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANNULÉES', 'IBYABURIJWEMO', 'ANNULÉES', 'CANCELED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CODEBAR', 'IMIBARE NDANGAGICURUZWA', 'CODE BARRE', 'BAR CODE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OBSERVATION', 'INDORO', 'OBSERVATION', 'OBSERVATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXITISHYIGA', 'MURIFUZA GUSOHOKA MW''POSAPP', 'DESIREZ-VOUS QUITTER L''APPLICATION', 'DO YOU NEED TO EXIT THE APPLICATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHECKFINISH', 'REBA NIBA WABIRANGIJE BYOSE', 'VERIFIER SI VOUS AVEZ TOUT TERMINE', 'CHECK IF YOU HAVE ALL FINISHED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LE', 'LE', 'THE', '\"\"', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AMOUNT', 'AMAFARANGA', 'MONTANT', 'AMOUNT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MERCI', 'MURAKOZE', 'MERCI', 'THANK YOU', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DE_', 'YA', 'DE', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VOTRE', 'VOTRE', 'YOUR', '\"\"', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ADD', 'ONGERA', 'AJOUTTER', 'ADD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ALGO', 'ARGORITIME', 'ALGORITHME', 'ALGORITHM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INVENTORY', 'INVANTERI', 'INVENTAIRE', 'INVENTORY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TRACKING', 'KUVUMBURA', 'TRAQUE', 'TRACKING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OPEN', 'GUFUNGURA', 'OUVRIR', 'OPEN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SCAN', 'SIKANA', 'SCANNE', 'SCAN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ASLEEP', 'SINZIRA', 'S''ENDORMIR', 'ASLEEP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUPPLIER', 'UMUFURUNISERI', 'FOURNISSEUR', 'SUPPLIER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RECOVERY', 'KUGARURA IBYABUZE', 'RECUPERATION', 'RECOVERY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ACTUALIZE', 'GUSHIRA KU GIHE', 'ACTUALISER', 'ACTUALIZE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SAVE', 'BIKA', 'ENREGISTRER', 'SAVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GROUPAGE', 'GUSHIRA MU BYICIRO', 'GROUPAGE', 'GROUPING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SEND', 'BIKA', 'ENVOYER', 'SEND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DELETE', 'SIBA', 'SUPPRIMER', 'DELETE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VIEW', 'GARAGAZA', 'AFFICHER', 'VIEW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DE*', 'K''', 'DE', 'OF', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KGLI', 'UMUJYI WA KIGALI', 'LA VILLE DE KIGALI', 'KIGALI CITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VENTE', 'IBYAGURISHIJWE', 'VENTES', 'SALES', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SAUF', 'KERETSE', 'SAUF', 'EXCEPT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRINCIPAL', 'Y''IBANZE', 'PRINCIPAL', 'MAIN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DU', 'RY''', 'DU', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REUSSI', 'GICIYEMO', 'REUSSI', 'SUCCEDED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REUSSIE', 'BICIYEMO', 'REUSSI', 'SUCCEDED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DE L''', 'Y''', 'DE L''', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRENOMCLIENT', 'IZINA RY''UMUKILIYA', 'PRENOM DU CLIENT', 'CLIENT FIRST NAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOMCLIENT', 'IRINDI ZINA RY''UMUKILIYA', 'NOM DU CLIENT', 'CLIENT SURNAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CODEUNI', 'KODE  UNI', 'CODE UNI', 'UNI CODE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMCLIENT', 'NOMERO Y''UMUKILIYA', 'NUMERO DU CLIENT', 'CLIENT NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TVA', 'TVA', 'TVA', 'VTA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ASSURANCE', 'UBWISHINGIZI', 'ASSURANCE', 'INSURANCE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SOCIETE', 'IKIGO', 'SOCIETE', 'COMPANY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COURANT', 'IGEZWEHO', 'ACTUEL', 'CURRENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DOC', 'INYANDIKO', 'DOCUMENT', 'DOCUMENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FAM', 'UMURYANGO', 'FAMILLE', 'FAMILY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEPART', 'GUTANGIRA', 'DEPART', 'START', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VENDU', 'YAGURISHIJWE', 'VENDU', 'SOLD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIBIOTIQUE', 'NDWANYAUDUKOKO', 'ANTIBIOTIQUE', 'ANTIIBIOTIC', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIHYPERTENSEUR', 'NGABANYA MUVUDUKO URENZE W''AMARASO', 'ANTIHYPERTENSEUR', 'ANTIHYPERTENSIVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIPROTOZAIRE', 'NDWANYAMARARIYA', 'ANTIPROTOZAIRE', 'ANTIPROTOZOAL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIDIABETIQUE', 'NDWANYADIYABETE', 'ANTIDIABETIQUE', 'ANTIDIABETIC', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIDOULEUR', 'NYOROSHYABUBARE', 'ANTIDOULEUR', 'PAINKILLER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VERMIFUGE', 'NDWANYA NZOKA ZO MUNDA', 'VERMIFUGE', 'WORMER ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTIHISTALIQUE', 'NDWANYARERIJI', 'ANTIHISTALIQUE', 'ANTIHELMINTIC', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPTOIR', 'KONTWARI', 'COMPTOIR', 'COUNTER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GROSSISTE', 'UMURANGUZI', 'GROSSISTE', 'WHOLESALER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VIP', 'VIP', 'VIP', 'VIP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPTE', 'KONTI', 'COMPTE', 'ACCOUNT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTITULE', 'IZINA', 'INTITULE', 'TITLED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INPUT', 'INJIZAMO', 'ENTRER', 'INPUT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SQL', ' SQL', ' SQL', 'SQL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SYNTAXE', 'URURIMI', 'SYNTAXE', 'SYNTAX', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FORMAT', 'URUGERO', 'FORMAT', 'FORMAT:', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_END', 'ARARANGIJE ', 'TERMINE ', 'END HIS QUARTER ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SOLDE', 'ASIGAYE', 'SOLDE', 'BALANCE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ID', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STATUS', 'IMITERERE', 'STATUT', 'STATUS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QTYSTART', 'UMUBARE W''INTANGIRIRO', 'QUANTITE DU DEBUT', 'STARTING QUANTITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QTYLIVE', 'UMUBARE W''UWO MWANYA', 'QUANTITE COURANTE', 'CURRENT QUANTITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATE_DOC', 'ITARIKI BY''INJIRIYEHO', 'DATE D''ENTREE', 'ENTRANCE DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CURRENTPRICE', 'IGICIRO CY''UYUMUNSI', 'PRIX ACTUELLE', 'CURRENT PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DAY', 'UMUNSI', 'JOUR', 'DAY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MONTH', 'UKWEZI', 'MOIS', 'MONTH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AFFILIE', 'UMWAFILIYE', 'AFFILIE', 'AFFILIATED PERSON', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QUITTANCE', 'GITANSE', 'QUITTANCE', 'RECEIPT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BON', 'BON', 'BON', 'NOTE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEVALIDER', 'BURIZAMO', 'DEVALIDER', 'UNVALIDATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SECTEUR', 'UMURENGE', 'SECTEUR', 'SECTOR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AFFILIATION', 'AFILIYASIYO', 'AFFILIATION', 'AFFILIATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OUT', 'ISOHOKA', 'SORTIE', 'OUTGOING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMPLOYE', 'UMUKOZI', 'EMPLOYE', 'EMPLOYEE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBURENGANZIRA', 'NTA BURENGANZIRA UBIFITIYE', 'VOUS N''AVEZ PAS ASSEZ DE DROIT', 'YOU DON''T HAVE RIGHT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MANQUANTS', 'IBIBURA', 'MANQUANTS', 'MISSING ITEMS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXPORTER', 'OHEREZA', 'EXPORTER', 'EXPORT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRIXREVIENT', 'IGICIRO BARANGURIYEHO', 'PRIX DE REVIENT', 'COST PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_D''', 'Y''', 'D''', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENTETEFACTURECREDIT', 'UMUTWE WA FACTURE Y''IDENI', 'ENTETE DE LA FACTURE', 'CREDIT INVOICE HEADER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OPERATION', 'IGIKORWA ', 'OPERATION ', 'OPERATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATEEXP', 'ITARIKI NTARENGWA', 'DATE D''EXPIRATION', 'EXPIRATION DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REDUCTION', 'IGABANYIRIZWA', 'REDUCTION', 'REDUCTION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMPLOYEUR', 'UMUKORESHA', 'EMPLOYEUR', 'EMPLOYER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TEL', 'TELEFONI', 'TELEPHONE', 'PHONE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REGISTER', 'Andikisha Umukiliya Mushya w''Posapp', 'Enregistrer un Nouveau Client pour l''Posapp', 'Register a New Client for Posapp', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMAFFILIATION', 'NOMERO YA AFILIYASIYO', 'NUMERO D''AFFILIATION', 'AFFILIATION NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKOSAMUNYANDIKO', 'IKOSA MU NYANDIKO', 'ERREUR D''ECRITURE', 'TYPING ERROR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHECKFORMAT', 'REBA KO UBUREBURE BW''INYANDIKO ARI BWO', 'VERIEZ LE FORMAT DE VOTRE DATE', 'CHECK THE FORMAT OF THE DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOTPERCENTAGE', 'NTABWO ARI IJANISHA', 'N''EST PAS UN POURCENATGE', 'IS NOT A PERCENTAGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOW', 'NONEHO', 'MAINTENANT', 'NOW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CYARANGUWE', 'CYARANGUWE', 'ACHETÉ ', 'BOUGHT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KIZAGURISHWA', 'KIZAGURISHWA', 'CA SE VENDRA', 'IT''LL BE SOLD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STOCKCOURRANT', 'NTURI MURI IYO STOCK', 'N''EST PAS DANS LE STOCK COURRANT', 'IS NOT IN THE CURRENT STOCK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STOCKERROR', 'SITOKE IFITE IKIBAZO', 'ERREUR DE STOCK', 'STOCK ERROR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STOCKVIDE', 'SITOKE IRIMO UBUSA', 'STOCK EPUISÉ', 'EMPTY STOCK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CATEGORIE', 'HITAMO IKICIRO 1,2,..,8', 'CHOISISSEZ LA CATEGORIE 1,2...,8', 'CHOOSE A CATEGORY 1,2,...,8', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_POSITION', 'HITAMO UMWANYA 0,1,...,11', 'CHOISISSEZ LA POSITION 0,1,...,11', 'CHOOSE THE POSITION 0,1,...,11', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRIXVENTE', 'IGICIRO BAGURISHIRIZAHO', 'PRIX DE VENTE', 'SELLING PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IDINVOICE', 'NOMERO YA FACTURE', 'NUMERO DE LA FACTURE', 'INVOICE NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATEDEBUT', 'ITARIKI Y''INTANGIRIRO', 'DATE DU DEBUT', 'STARTING DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DATEFIN', 'ITARIKI Y''IHEREZO', 'DATE DE LA FIN', 'ENDING DATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIHAGIJE', 'NTIHAGIJE', 'INSUFFISANT', 'IS INSUFFICIENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HEUREDEPART', 'ISAHA YO GUTANGIRIRAHO', 'HEURE DE DEPART', 'STARTING TIME ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CAISSEMONTANT', 'MUTANGIRANYE AMAFARANGA', 'VOTRE CAISSE CONTIENT', 'YOUR CASHDESK HOLDS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FICHE', 'IFISHI', 'FICHE', 'FILE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CARTE', 'IKARITA', 'CARTE', 'CARD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DELA', 'Y''', 'DE LA', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DU_', 'Y''', 'DU', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DELA_', 'YA', 'DE LA', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NAMEORSURNAME', 'AMAZINA Y''UMUKILIYA', 'PRENOM OU NOM DU CLIENT', 'CLIENT NAME OR SURNAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMREF', 'NOMERO YA REFERANSI', 'NUMERO DE REFERENCE', 'REFERENCE NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DU*', 'YA', 'DU', 'OF THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRODUCTISTAKEN', 'UMUTI WARANGIJE GUFATWA', 'ARTICLE DEJA PRIS', 'ITEM ARLEADY TAKEN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMQUITTANCE', 'NOMERO YA GITANSI', 'NUMERO DE LA QUITTANCE', 'RECEIPT NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BONLIVRAISON', 'INYANDIKO ISABA IGEMERWA', 'BON DE LIVRAISON', 'DELIVERY NOTE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BONCOMMANDE', 'INYANDIKO ISABA IBICURUZWA', 'BON DE COMMANDE', 'PURCHASE ORDER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DELAISLIVRAISON', 'IGIHE CY''IGEMURWA', 'DELAIS DE LIVRAISON', 'DELIVERY DELAY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIEULIVRAISON', 'AHO KUGEMURA', 'LIEU DE LIVRAISON', 'DELIVERY PLACE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENCAISSEMONTANT', 'MWAKOREYE AMAFARANGA', 'VOUS AVEZ ENCAISSE UNE SOMME DE', 'YOUR CASHDESK HOLDS ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXITMONTANT', 'UFUNZE MURI KESE HARIMO', 'LE MONTANT LORS DE LA  CLOTURE EST DE', 'THE FINAL AMOUNT IS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPRESSION', 'IMPURESIYO', 'IMPRESSION', 'PRINTING', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LA', 'IYI', 'LA', 'THE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AO', 'AO', 'AO', 'AO', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AGROTECH', 'AGROTECH', 'AGROTECH', 'AGROTECH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REFUND', 'IBYAGARUTSE', 'ANNULER', 'REFUND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIVRAISONFACT', 'LIVRAISON-FACTURE', 'LIVRAISON-FACTURE', 'DELIVERY-INVOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ACCESS_DENIED', 'ACCEES REFUSÉ', 'ACCEES REFUSÉ', 'ACCESS DENIED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ADRESSE', 'ADRESS', 'ADRESS', 'ADRESSE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ADVANCE', 'AVANCE', 'AVANCE', 'ADVANCE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_APPLIQUE_PROMOTION', 'APPLY PRICE ON SALE', 'APPLY PRICE ON SALE', 'VOULEZ-VOUS APPLIQUE LE PRIX DE PROMOTION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ASK_FOR_HELP', 'DEMANDE DE L''AIDE', 'DEMANDE DE L''AIDE', 'ASK FOR HELP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AUTOMATED_BCP', 'SAUVEGARDE AUTOMATIQUE', 'SAUVEGARDE AUTOMATIQUE', 'AUTOMATED BACK UP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AUTRE', 'AUTRE', 'AUTRE', 'OTHER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VOUS_AVEZ', 'VOUS AVEZ', 'VOUS AVEZ', 'YOU HAVE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BASKETFINISH', 'FIN PANIER', 'FIN PANIER', 'BASKET FINISH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BAYIGUTANZE', 'DÉJÀ PRIS', 'DÉJÀ PRIS', 'ALREADY GONE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BCP', 'BACK UP', 'BACK UP', 'BACK UP', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BUTTON', 'BOUTTON', 'BOUTTON', 'BUTTON', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHANGE', 'CHANGE', 'CHANGE', 'CHANGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHECK_CONNECTION', 'VERIEZ LA CONNECTION', 'VERIEZ LA CONNECTION', 'CHECK YOUR CONNECTION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CHEZ', 'CHEZ', 'CHEZ', 'TO', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CLEAN_BASKET', 'ON VA NETTOYE LE PANIER', 'ON VA NETTOYE LE PANIER', 'GOING TO CLEAN THE BASKET', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CLOUD', 'NUAGE', 'NUAGE', 'CLOUD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMMAND', 'COMMANDE', 'COMMANDE', 'COMMAND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPTA', 'COMPTA', 'COMPTA', 'COMPTA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONFIGURATION', 'CONFIGURATION', 'CONFIGURATION', 'CONFIGURATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONFIRM_PRIX_PR', 'CONFIRME LE PRIX DE VENTE, PRIX DE REVIENT=: ', 'CONFIRME LE PRIX DE VENTE, PRIX DE REVIENT=: ', 'CONFIRM THE SALING PRICE,  COST PRICE =', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONFIRM_UPDATE', 'CONFIRM UPDATE', 'CONFIRM UPDATE', 'ACCEPTEZ LE MIS À JOUR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONNECTED_RRA', 'CONNECTÉ AU RRA VIA', 'CONNECTÉ AU RRA VIA', 'CONNECTED TO RRA VIA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONTACT_TEAM', 'CONTACTEZ L''ÉQUIPE POSAPP', 'CONTACTEZ L''ÉQUIPE POSAPP', 'CONTACT POSAPP TEAM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COPY', 'COPIE', 'COPIE', 'COPY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COPYRIGTH', 'DROITS RESERVÉS', 'DROITS RESERVÉS', 'COPY RIGTH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DAILY', 'JOURNALIER', 'JOURNALIER', 'DAILY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DANS', 'DANS', 'DANS', 'INTERROGER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEPOSIT', 'DEPOT', 'DEPOT', 'DEPOSIT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DONT_SHUT_DOWN', 'N''ETEIGNEZ PAS LE MACHINE', 'N''ETEIGNEZ PAS LE MACHINE', 'DON''T SHUT DOWN THE MACHINE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DOWNLOAD', 'TÉLÉCHARGER', 'TÉLÉCHARGER', 'DOWNLOAD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DRAFT', 'BROUILLON', 'BROUILLON', 'DRAFT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DUPLICATE', 'DUPLIQUER', 'DUPLIQUER', 'DUPLICATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMPTY', 'VIDE', 'VIDE', 'EMPTY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMPTY_RESULTAT', 'RESULTAT VIDE', 'RESULTAT VIDE', 'EMPTY RESULT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EN_PROMOTION', 'CE STOCK EST SUR PROMOTION', 'CE STOCK EST SUR PROMOTION', 'THIS STOCK IS ON PROMOTION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_END_TIME', 'HEURE DE LA FIN', 'HEURE DE LA FIN', 'END TIME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENLEVE', 'ENLEVÉ', 'ENLEVÉ', 'REMOVED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENTER_NUMBER', 'ENTRE UN CHIFFRE', 'ENTRE UN CHIFFRE', 'ENTER A NUMBER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXCHANGE_RATE', 'COURS D''ECHANGE', 'COURS D''ECHANGE', 'EXCHANGE RATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FAITES_VOTRE_CHOIX', 'FAITES VOTRE CHOIX', 'FAITES VOTRE CHOIX', 'MAKE YOUR CHOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FATAL_ERROR', 'ERREUR FATAL', 'ERREUR FATAL', 'FATAL ERROR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FEUILLE', 'FEUILLE DE CALCUL', 'FEUILLE DE CALCUL', 'PRICE ESTIMATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FILE', 'FICHIER', 'FICHIER', 'FILE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FOR', 'POUR', 'POUR', 'FOR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FORCAGE', 'FORCAGE', 'FORCAGE', 'OVERIDE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GROUPE', 'GROUPE', 'GROUPE', 'GROUPE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INFORMATION', 'INFORMATION', 'INFORMATION', 'INFORMATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTELLECTUAL', 'INTELLECTUEL', 'INTELLECTUEL', 'INTELLECTUAL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTERROGER', 'INTERROGER', 'INTERROGER', 'RECORDS', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTERVALLE', 'INTERVALLE DE DATE', 'INTERVALLE DE DATE', 'DATE RANGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTROUVABLE', 'INTROUVABLE', 'INTROUVABLE', 'NOT FOUND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IRAGARUKA', 'REVIENT', 'REVIENT', 'REPEAT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LAST_INVOIVE_NOT', 'THIS IS NOT THE LAST RECEIPT OF', 'THIS IS NOT THE LAST RECEIPT OF', 'CE N''EST PAS LE DERNIER RECU DE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LAW', 'LOI', 'LOI', 'LAW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIMITE_DEPASSE', 'LIMITE PERMIS DEPASSÉ', 'LIMITE PERMIS DEPASSÉ', 'LIMIT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LINE_HAS_PROBLEM', 'CETTE LIGNE A UN PROBLEME', 'CETTE LIGNE A UN PROBLEME', 'THIS LINE HAS A PROBLEM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LOCAL', 'LOCAL', 'LOCAL', 'LOCAL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MANY_TRY', 'TROP D''ESSAIES', 'TROP D''ESSAIES', 'TOO MANY TRY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MESSAGE', 'MESSAGE(S)', 'MESSAGE(S)', 'MESSAGE(S)', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MRC', 'IDENTIFIANT MACHINE', 'IDENTIFIANT MACHINE', 'MACHINE CODE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MSGI', 'MSGI', 'MSGI', 'MSGI', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MUTANZE', '\"\"', '\"\"', '\"\"', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NAME', 'NOM', 'NOM', 'NAME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NEW', 'NOUVEAU(X)', 'NOUVEAU(X)', 'NEW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOMBRE', 'NOMBRE', 'NOMBRE', 'COUNT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('v_NOT', 'PAS', 'PAS', 'NOT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT_AUTHORISED ', 'PAS AUTORISÉ', 'PAS AUTORISÉ', ' NOT AUTHORISED ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT_CONNECTED_SDC', 'PAS CONNECTÉ SUR LE SDC', 'PAS CONNECTÉ SUR LE SDC', 'NOT CONNECTED TO RRA VERIFY YOUR SDC DEVICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT_ENOUGH_MONEY', 'MONTANT INSUFFISANT', 'MONTANT INSUFFISANT', 'NOT ENOUGH MONEY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ONLY', 'SEULEMENT', 'SEULEMENT', 'ONLY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OR', 'OU', 'OU', 'OR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PAR', 'PAR', 'PAR', 'BY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PARTIEL', 'PARTIEL', 'PARTIEL', 'PARTYLY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PAY', 'PAY', 'PAY', 'PAYEZ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PLU_REPORT', 'PLU REPORT', 'PLU REPORT', 'PLU REPORT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_POSITIVE_VALUE', 'VALEUR POSITIVE', 'VALEUR POSITIVE', 'POSITIVE VALUE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_POUR', 'POUR', 'POUR', 'FOR', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRIX_PROMOTION', 'PRIX DE PROMOTION', 'PRIX DE PROMOTION', 'ON SALE PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRO_FA', 'PROFORMA -> FACTURE', 'PROFORMA -> FACTURE', 'PROFORMA -> INVOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRO_LIV', 'PROFORMA -> LIVRAISON', 'PROFORMA -> LIVRAISON', 'PROFORMA -> DELIVERY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRO_PR', 'PROFORMA PRIX DE REVIENT', 'PROFORMA PRIX DE REVIENT', 'PROFORMAON COST PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PROFIT_CENTER', 'CENTRE D''INTERET', 'CENTRE D''INTERET', 'PROFIT CENTER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PROPERTY', 'PROPRIÉTÉ', 'PROPRIÉTÉ', 'PROPERTY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PWD_FORCAGE', '2', '2', '2', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PWD_PRIX', '1', '1', '1', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PWD_REFUND_FACTURE', '255', '255', '255', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PWD_REFUND_LIV', '256', '256', '256', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QTE', 'QTÉ', 'QTÉ', 'QTY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QTE_CMD', 'QTÉ CMD', 'QTÉ CMD', 'QTY CMD', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QTE_LIVRE', 'QTÉ LIVRÉE', 'QTÉ LIVRÉE', 'QTY DELIVED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RECEIVER', 'RECEVEUR', 'RECEVEUR', 'RECEIVER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REDUCTION_RATE', 'TAUX DE REDUCTION EN %', 'TAUX DE REDUCTION EN %', 'DISCOUNT RATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RETRAIT', 'RETRAIT', 'RETRAIT', 'WITHDRAW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SECURITE', 'SECURITÉ', 'SECURITÉ', 'SECURITY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SELECT', 'SELECTIONNE', 'SELECTIONNE', 'SELECT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SELECTED', 'SELECTIONNÉ', 'SELECTIONNÉ', 'SELECTED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SENDER', 'EXPEDITEUR', 'EXPEDITEUR', 'SENDER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SOFTWARE', 'LOGICIEL', 'LOGICIEL', 'SOFTWARE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT_SORTED', 'A4 NOT SORTED', 'A4 NOT SORTED', 'A4 NOT SORTED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_START_TIME', 'HEURE DE DEBUT', 'HEURE DE DEBUT', 'START TIME', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUBJECT', 'SUJET', 'SUJET', 'SUBJECT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUCCESSFULLY', 'SUCCESS', 'SUCCESS', 'SUCCESSFULLY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUPPORTED', 'SUPPORTED', '\"\"', '\"\"', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TARIF_ACTUELLE  ', 'TARIF ACTUELLE  ', 'TARIF ACTUELLE  ', 'CURRENT PRICES GROUPE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_THAN', 'THAN', 'THAN', 'THAN', 'THAN');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TIER', 'TIER', 'TIER', 'TIER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TOO_MUCH', 'TROP', 'TROP', ' TOO MUCH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VERSION', 'VERSION', 'VERSION', 'VERSION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VEUX', 'VEUX', 'VEUX', 'NEED', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_WILL_TAKE_FEW_MIN', 'CA PRENDRA 3 À 5 MIN', 'CA PRENDRA 3 À 5 MIN', 'IT WILL TAKE 3 TO 5 MIN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_WITHDRAW', 'RETRAIT', 'RETRAIT', 'WITHDRAW', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_WRITTEN', 'ECRIVEZ', 'ECRIVEZ', 'WRITTEN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_X_REPORT', 'V_X_REPORT', 'V_X_REPORT', 'V_X_REPORT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_YOU_ARE', 'VOUS ETES', 'VOUS ETES', 'YOU ARE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_Z_REPORT', 'V_Z_REPORT', 'V_Z_REPORT', 'V_Z_REPORT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ITEM', 'PRODUIT', 'PRODUIT', 'ITEM', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HOSPITAL', 'IBITARO', 'HOPITAL', 'HOSPITAL', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTITUTILE', 'IZINA', 'INTITULE', 'CORPORATE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SORTED_DEFAULT', 'A4', 'A4', 'A4', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_REFUND', 'IBYAGARUTSE', 'ANNULER', 'REFUND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_RETOUR', 'GARURA', 'RETOUR', 'RETURN', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_PWD_REFUND_FACTURE', '255', '255', '255', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_PWD_REFUND_LIV', '256', '256', '256', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AVEC_PRIX', 'AVEC PRIX', 'AVEC PRIX', 'WITH PRICES', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SANS_PRIX', 'SANS PRIX', 'SANS PRIX', 'WITHOUT PRICES', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AVEC_LOCATION', 'AVEC LOCATION', 'AVEC LOCATION', 'WITH LOCATION', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SEARCH', 'GUSHAKA', 'RECHERCHE', 'SEARCH', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_CAISSE', 'KESE', 'CAISSE', 'CASHDESK', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_COMPTA', 'COMPTA', 'COMPTA', 'COMPTA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NAMECLIENT', 'UMUKIRIYA', 'CLIENT', 'CLIENT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CINQVEDETTE', 'NYOROSHYABUBARE', 'COMMANDE', 'PAINKILLER', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEUXVEDETTE', 'NGABANYA MUVUDUKO URENZE W''AMARASO', 'ANNULER', 'REFUND', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HUITVEDETTE', 'NDWANYA NZOKA ZO MUNDA', 'CALCUL', 'CALCUL ', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_QUATREVEDETTE', 'NDWANYADIYABETE', 'PROFORMA', 'PROFORMA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SEPTVEDETTE', 'IBINYARUKA', 'ENCOURS', 'EN ROUTE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SIXVEDETTE', 'NDWANYARERIJI', 'LIVRAISON ETR.', 'DELIVERY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TROISVEDETTE', 'NDWANYAMARARIYA', 'LIVRAISON', 'DELIVERY', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UNVEDETTE', 'NDWANYAUDUKOKO', 'FACTURE', 'INVOICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_DEPOT', 'DEPOT', 'DEPOT', 'DEPOT', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UNIPHARMA', 'UNIPHARMA', 'UNIPHARMA', 'UNIPHARMA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SEMI-GROSSISTE', 'SEMI-GROSSISTE', 'SEMI-GROSSISTE', 'SEMI-GROSSISTE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('E_PRICE', 'PRICE', 'PRICE', 'PRICE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HORECA', 'HORECA', 'HORECA', 'HORECA', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_3DBP', '3D BP', '3D BP', '3D BP', '3D BP');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SIBABYOSE', 'SIBA BYOSE', 'TOUT', 'ALL', 'WOTE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SIBAKAMWE', 'SIBA KAMWE', 'UN', 'ONE', 'MOJA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SITOKENTOYA', 'SITOKE NTOYA', 'STOCK MINIMUM', 'MINIMUM STOCK', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TEGANYA', 'TEGANYA', 'SIMILATION', 'SIMILATION', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TEMP', 'TEMP', '_', 'TEMPORARY', 'MUDA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TURAHINDURAINYA', 'TURAHINDURA INYANDIKO ZIBI BICURUZWA TUZIGIRE IZI', 'VA CHANGER LES DONNEES EXISTANTES A CETTE INVENTAIRE', 'WILL CHANGE EXISTING DATA TO THIS', '\"\"\"ITABADILIKA DATA ZILIZOPO HII\"\"\"\"KUOKOA HESABU\"\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBIKORA', 'UBIKORA', 'FABRICANT', 'MANUFACTURER', 'WATENGENEZAJI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBU', 'UBU', 'ACTUALISER', 'ACTUALIZE', 'LITAWEZESHA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUBIKO', 'UBUBIKO', 'DEPOT', 'WAREHOUSE', 'DEPO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUBIKOBUDASA', 'UBUBIKO BUDASA', 'DIFFERENT DU DEPOT', 'DIFERENT WAREHOUSE', 'TOFAUTI  DEPOT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUBIKOBUSHYA', 'UBUBIKO BUSHYA', 'NOUVEAU DEPOT', 'NEW WAREHOUSE', 'DEPO MUPIA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUNINI', 'UBUNINI', 'VOLUME', 'VOLUME', 'JUZUU,SAUTI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUTUMIRANE', 'UBUTUMIRANE', 'COMMUNIATION', 'COMMUNICATION', 'MAWASILIANO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBUTUMWA', 'UBUTUMWA', 'MESSAGE', 'MESSAGE', '\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBWOKO', 'UBWOKO', 'LOT', 'BATCH', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBWOKOBWIBICIRO', 'UBWOKO BWIBICIRO SIBWO', ' CATEGORIE TARIFAIRE INCORRECTE', 'INCORRECT TARIF CATEGORY', 'SAHIHI USHURU JAMI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UBYOHEREZA', 'UBYOHEREZA', 'FOURNISSEUR', 'SUPPLIER', 'MUUZAJI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UGUHITAMO', 'UGUHITAMO', 'MODE', 'MODE', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UKOBIMEZE', 'UKO BIMEZE', 'PROGRESSION', 'PROGRESS', 'MAENDELEO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UMUBAREURIMO', 'UMUBARE URIMO', 'QUANTITE EN BOITE', 'BOX QUANTITY', 'SANDUKU WINGI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UMUBAREUTARIUBU', 'UMUBARE UTARI UBUSA', ' QUANTITÉ POSITIF SVP', 'POSITIVE QUANTITY PLEASE', 'WINGI CHANYA TAFADHALI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_URANGUZA', 'URANGUZA', 'GROSSISTE', 'GROSS', 'JUMLA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_URASHAKAGUSIBA', 'URASHAKA GUSIBA', ' VOULEZ VOUS SUPPRIMER', 'DO YOU WANT TO REMOVE', 'UNATAKA KUONDOA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_URIMUMADEVIZE', 'URI MU MADEVIZE', 'VOUS ETES EN MONNAIE ETRANGER', 'YOU ARE IN FOREIGN CURRENCY', 'WEWE NI FEDHA ZA KIGENI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_URWANDIKORUSABA', 'URWANDIKO RUSABA', 'BON DE CMD ', 'PURCHASE ORDER', 'FOMU ILI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_YEGOIRABASUBIZA', 'YEGO IRABASUBIZA AHATANGIRA', 'OUI VOUS RAMENE HOME', '_', 'NDIYO WEWE KURUDISHA  NYUMBANI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_YEGOIRABEREKAIB', 'YEGO IRABEREKA IBICURUZWA BY UBUBIKO', 'OUI MONTRE LES ARTICLES DU DEPOT', 'YES WILL SHOW ONLY ITEMS IN WAREHOUSE', 'KUONYESHA VITU DEPO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_YEGOIRAREBERAKU', 'YEGO IRAREBERA KUBUBIKO ', ' OUI COMPARE AU DEPOT COURRANT', 'YES WILL COMPARE TO WAREHOUSE', 'UMBAYO INALINGANISHA AMANA SASA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIBISA', 'NTIBISA', 'DEFFERENT', 'DIFERENT', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIBYINJIYE', 'NTIBYINJIYE', 'PAS ENTRE', 'NOT ENTERED', 'HAKUINGIA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIMWAHINDUYE', 'NTIMWAHINDUYE', ' VOUS N`AVEZ PAS MIS A JOUR LES INFORMATIONS MODIFIER', 'YOU HAVE NOT UPDATED THE INFORMATION CHANGE', 'WEWE SI UPDATED MABADIKO MAELEZO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTIRIMUBYAHISWE', 'NTIRI MUBYAHISWEMO', 'PAS RETROUVE DANS LA SELLECTION ACTUELLE', 'NOT FOUND IN CURRENT SELLECTION', 'SI KATIKA HISA SASA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTUBYEMEREWE', 'NTUBYEMEREWE', 'DESOLE NE PAS AUTORISER', 'SORRY NOT AUTHORIZED !', 'POLE HANA MAMLAKA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTUZIMYEIMASHIN', 'NTUZIMYE IMASHINI YAWE', 'NE PAS ETEINDRE LA MACHINE', 'DON`T SHUT DOWN THE MACHINE', 'HAWANA KUZIMISHA MASHINE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMEROYUMUGUZI', 'NUMERO YUMUGUZI', 'NUMERO CLIENT', 'ID CLIENT', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OHEREZA', 'OHEREZA', 'ENVOYER', 'SEND', 'KUTUMA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_OHOGUKURA', 'OHO GUKURA', 'DEPOT ORIGINE', 'WITHDRAW WAREHOUSE', 'HACHAGUA ASILI DEPOT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ONGERA', 'ONGERA', 'AJOUTER', 'ADD', 'KUONGEZA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PARAMETERS', 'PARAMETERS', 'PARAMETRE', 'PARAMETERS', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REBA', 'REBA', 'VUE', 'VIEW', 'MTAZAMO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SABA', 'SABA', 'COMMANDE', 'ORDER', 'ILI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SHAKAUGURISHA', 'SHAKA UGURISHA', 'RECHERCHE FOURNISSEUR', 'SEARCH PROVIDER', 'MTOA SEARCH');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IYINYANDIKONTIB', 'IYI NYANDIKO NTIBITWE', 'CE DOCUMENT N`EST PAS ENREGISTRÉ ', 'THIS DOCUMENT HAVE NOT BEEN SAVED', 'WARAKA HUU HAINA REKODI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IZINA', 'IZINA', 'DESCRIPTION', 'DESCRIPTION', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KANDA', 'KANDA', '_', 'CLICK', 'VYOMBO VYA HABARI AU KUAKOA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUBARA', 'KUBARA', 'INVENTAIRE', 'INVENTORY', 'HESABU');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUGARURA', 'KUGARURA', 'REMBOURSER', 'REFUND', 'KUREJESHEWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUMANURA', 'KUMANURA', 'TELECHARGER', 'DOWNLOAD', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KURANGIZA', 'KURANGIZA', 'SORTIE', 'EXIT', 'EXIT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUREBAIBIZABANT', 'KUREBA IBIZABA NTIBISHOBOKA', 'PAS DE SIMULATION POSSIBLE', 'NO POSSIBLE SIMULATION', 'HAKUNA SIMULATION IWEZEKANAVYO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KUZAMURA', 'KUZAMURA', 'TELECHARGER', 'UPLOAD', 'KUPAKIA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWA', 'KWA', 'CHEZ', 'TO', 'KATIKA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWANDIKA', 'KWANDIKA', 'SAISIE', 'DATA ENTRY', 'MSHTUKO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWIBUSTA', 'KWIBUSTA', 'ALERTES', 'ALERTS', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWIMURABIRANZEU', 'KWIMURA BIRANZE UBUBBIKO BURASA', ' VIREMENT ECHOUE: DEPOT DESTINATION EST LE MEME QUE DEPOT ORIGINE', 'TRANSFER FAILED, IDENTICAL WAREHOUSE ', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWINJIZA', 'KWINJIZA', 'MVT ENTRE', 'MVT IN', 'ENTRE   KARAKATI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_KWISUBIRAMO', 'KWISUBIRAMO', 'DUPLICAGE', 'DUPLICATE', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MWO', 'MWO', 'DANS', '_', 'KATIKA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_na', 'NA', 'AND', 'ET', 'NA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTARENGWA', 'NTARENGWA', 'PEREMPTION', 'EXPIRING', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NTAZINARYUMURAN', 'NTAZINA RYUMURANGUZI', 'N`A PAS LA DESIGNATION FRSS', 'NOT THE PROVIDER DESCRIPTION', 'SI MTOA WAJIBU');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMINSIYASITOKE', 'IMINSI YA SITOKE', 'PERIODE DE STOCK', 'PERIODE OF STOCK', 'KIPINDI CHA HISA ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPAMVUUSOHOYE', 'IMPAMVU USOHOYE', 'RAISON DE SORTIR', 'REASON TO WITHDRAW', 'SABABU INJE YA KUTOWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPAMVUWIMUYE', 'IMPAMVU WIMUYE', 'RAISON VIREMENT', 'CAUSE  OF TRANSFER', 'KWA SABABU UHAMISHO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INGANO', 'INGANO', 'QUANTITE', 'QUANTITY', 'WINGI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INJIRA', 'INJIRA', 'DIRECT', 'DIRECT', 'MOJA KWA MOJA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INSHYA', 'INSHYA', 'CRÉER', 'CREATE', 'BIDHAA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INTANGIRIRO', 'INTANGIRIRO', 'ACCUEIL', 'HOME', 'NYUMBANI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYANDIKO', 'INYANDIKO', 'FORMAT ATTENTION', '_', 'KIPAUMBELE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYANDIKOYITARI', 'INYANDIKO YITARIKI', '_', 'DATE EXPIRED', 'TAREHE MUDA WAKE ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYANDIKOYUKWEZ', 'INYANDIKO YUKWEZI', '_', 'FORMAT MONTH', 'MWENZI FORMAT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYANDIKOYUMUNS', 'INYANDIKO YUMUNSI', '_', 'FORMAT DAY', 'SIKU FORMAT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYANDIKOYUMWAK', 'INYANDIKO YUMWAKA', '_', 'NO POSSIBLE SIMULATION', 'MIAKA FORMAT ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INYEMEZABUGUZI', 'INYEMEZABUGUZI', 'FACTURE', 'INVOICE', 'BILI,MWSADA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IRINDIZINA', 'IRINDI ZINA', 'PRENOM', 'FIRST NAME', 'JINA LA KWANZA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ITONDEIKIRANGOK', 'ITONDE IKIRANGO KIRIMO', 'ATTENTION LOT EXISTE ', 'WARNING BATCH DUPLICATE', 'KIPAUMBELE MENGI ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IWIRYAMYE', 'IWIRYAMYE', 'ASLEEP', 'SOMMEIL', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HINDURA', 'HINDURA', 'REPLACE', 'REMPLACE', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HITAMO', 'HITAMO', ' FAITES VOTRE CHOIX ', 'MAKE A CHOICE', 'KUFANYA UCHAGUZI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBIBISTE', '           IBIBISTE                   ', 'GESTION DE STOCK', 'STOCK MANAGEMENT', 'USIMAMIZI WA HISA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBICURUZWA', 'IBICURUZWA', 'GESTION DES ARTICLES', '_', 'USIMAMIZI BIDHAA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBICURUZWABYOSE', 'IBICURUZWA BYOSE', 'TOUS LES PRODUITS', 'ALL PRODUCTS', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBIKENEWEKURI', 'IBIKENEWE KURI', 'STOCK NECESSAIRE POUR', 'NEEDED STOCK FOR', 'WA MOJA KWA MOJA HISA KUMWAGA  ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBIRO', 'IBIRO', 'POIDS', 'WEIGHT', 'UZITO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IBIROSIBYO', 'IBIRO SIBYO', 'POIDS INCORRECTES ', 'INCORRECT WEIGHT', 'UZITO SAHIHI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MWENDO', 'IBYABAYE', 'MOUVEMENT', 'MOVEMENT', 'MWENDO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IGICIRO', 'IGICIRO', 'PRIX', 'PRICE', 'BEYI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IGICU', 'IGICU', 'NUAGE', 'CLOUD', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IGICURUZWA', '            IGICURUZWA            ', '      ARTICLE   ', '        ITEM   ', 'DIDHAA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IGIHEBIMARABIZA', 'IGIHE BIMARA BIZA', 'DELAIS DE LIVRAISON', 'DELIVERING TIME', 'GARI KUTUMWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IGIKORWA', 'IGIKORWA', 'OPERATION', 'OPERATION', 'OPERESHENI ,KUPASULIWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKIRANGAIGIHUGU', 'IKIRANGA IGIHUGU', 'CODE POSTAL', '_', 'NCHI KIFICHO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKIRANGO', 'IKIRANGO', 'LOT', 'BATCH', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKIRANGONUBUSA', 'IKIRANGO NUBUSA', 'LOT VIDE ', 'EMPTY LOT', 'TUPU MINGI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKIRANGUZO', 'IKIRANGUZO', 'PRIX DE REVIENT', ' COST PRICE', 'BEI YA DHARAMA ');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IKOSA', 'IKOSA', 'ERREUR', 'ERROR', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMIBAREMYINSHI', 'IMIBARE MYINSHI', '    QUANTITÉ  MULTIPLE ', 'MULTIPLE QUANTITY', 'WINGI NYINGI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BARA', 'BARA', 'CALCUL', 'GENERATE', 'HESABU');\n";
        // langue2 continues the LANGUE rows in a second string and runs after langue. Its SWA
        // values written as six escaped quotes in the Java source are stored as six double-quote
        // characters.
        String langue2 = "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BIKA', 'BIKA', 'ENREGISTRER', 'SAVE', 'KUOKOA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BIKE', 'BIKE', 'MINIMUM', 'MINIMUM', 'KIDOGO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BIRIKUBA', 'BIRI KUBA', ' EN COURS ', 'IN PROGRESS', 'UNAOENDELEA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BYAHAGAZE', 'BYAHAGAZE', 'ARRETE', 'STOPED', 'KUSIMAMISHWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BYATSWEKWA', 'BYATSWE KWA', 'COMMANDE ENREGISTRE CHEZ', 'ORDER TO SAVE', 'AMRI ISIPOKUWA KWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DENSITE', 'DENSITE', 'DENSITE', 'DENSITY', 'WIANI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEVIZE', 'DEVIZE', 'DEVISE', 'CURRENY', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMEZA', 'EMEZA', ' CONFIRME', 'CONFIRM', 'UNATHIBITISHA KIASI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GABANYA', 'GABANYA', 'REDUIRE', 'DISCOUNT', 'PUNGUZA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GISHYA', 'GISHYA', 'NOUVEAU', 'NEW', 'MPYA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHINDURABC->BL', 'GUHINDURA BC -> BLT', ' TRANSFORMATION BC -> BLT   ', ' TRANSFORMING BC -> BLT   ', 'POSAPP ILI KUBADILISHA MTINDO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHINDURABLT->B', 'GUHINDURA BLT -> BL ', 'TRANSFORMATION  BLT -> BL ', ' TRANSFORMING BLT -> BL', 'KUBADILISHA BLT -> BL');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHINDURANYA', 'HINDURA', 'VIREMENT', 'TRANSFER', 'UHAMISHO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHINDURIRA', 'GUHINDURIRA', 'VIREMENT', 'TRANSFER', 'UHAMISHO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUHUZA', 'GUHUZA', 'SYNCHRONISE', 'SYNCHRONIZE', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUKURIKIRANA', 'GUKURIKIRANA', 'SUIVI', 'TRACKINNG', 'KUFUATILIA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUKURURRA', 'GUKURURRA', 'REACTUALISER', 'RELOAD', 'KUPAKIA UPYA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GURA', 'GURA', 'LIVRAISON', 'DELIVERY', 'GANI KUTUMWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSABA', 'GUSABA', 'COMMANDE', 'ORDER', 'KUTUMIYA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSABABYIKOZE', 'BYIKOZE', 'CMD AUTO', 'AUTO ORDER', 'UDHIBITI WA KUJITEGEMEA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSHAKAHANO', 'GUSHAKA HANO', 'RECHERCHE DANS COURRANT', 'SEARCH CURRENT', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSHAKAHOSE', 'GUSHAKA HOSE', 'RECHERCHE TOUS', 'SEARCH ALL', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSIBA', 'GUSIBA', 'EFFACER', 'DELETE', 'KUFUTA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUSOHORA', 'GUSOHORA', 'MVT SORTIE', 'MVT OUT', 'KUTOWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GUTUNGANYA', 'TUNGANYA', 'FABRICATION', 'MANUFACTURING', 'UPOTOSHAJI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HAMWE', 'HAMWE', 'GROUPAGE', 'MERGED', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AKA', '     AKA     ', 'DESTINATION', ' PROFORMA ', 'POSAPP KUDHIBITI HALI YA INAHITAJI PROFORMA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_algorithm', 'ALGORITHM', 'ALGORITHME', 'ALGORTHM', 'ALGORITHM');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AMAKURU', '           AMAKURU           ', '            DONNEES             ', '            DATA             ', '_');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANDIKA', 'ANDIKA', 'SAISIE', 'WRITE', 'MSHTUKO');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BANZAURANGIZEIB', 'BANZA URANGIZE IBYO URIMO', ' TERMINEZ D`ABORD L`OPERATION EN COURS', 'FIRST COMPLETE THE CURRENT OPERATION', 'KWANZA KUKAMISHA KAZI SASA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AGASEKENTAKIRIM', 'AGASEKE NTAKIRIMO CG SI UKUGURA', ' LE PANIER EST VIDE OU PAS UNE LIVRAISON', 'CART IS EMPTY OR  NOT DELIVERY', 'KIKAPU NI TUPU AU SI UTOAJI');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AHOBIGIYE', 'AHO BIGIYE', 'DESTINATION', 'DESTINATION', 'AU KWA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ACTIVITY', 'ACTIVITE', 'ACTIVITE', 'ACTIVITY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ALREADY_REFOUNDED', 'BYARAGARUTSE', 'DEJA ANNULER', 'ALREADY REFOUNDED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_Approximate_SYNC_TIME', 'SYNC TIME', 'TEMPS SYNC', 'SYNC TIME', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ASKED', 'BAZA', 'DEMANDER', 'ASKED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_AVANT', 'MBERE', 'AVANT', 'BEFORE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_BATCH', 'UBWOKO', 'LOT', 'BATCH', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CERTIFIED_PROFORMAT', 'PROFORMA YEMEWE', 'PROFORMA CERTIFIE', 'CERTIFIED PROFORMA', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CLIENT_VOIR_PRINT', 'REBA UNA PRINT', 'VOIR CLIENT ET IMPRIME', 'VIEW AND PRINT CLIENT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPARAISON', 'GERERANYA', 'COMPARAISON', 'COMPARISON', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COMPARE', 'GERERANYA', 'COMPARAISON', 'COMPARISON', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CONFIRM_LIV', 'EMERA IGEMURWA', 'CONFIRME LIVRAISON', 'CONFIRM DELIVERY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DB', 'DB', 'BASE DE DONNEES', 'DATA BASE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEBUT', 'GUTANGIRA', 'DEBUT', 'FIN', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DIFFERE_TARIF_ACTUELLE', 'IBYO URIMO BITANDUKANYE NIBI', 'DIFFERE DU TARIF ACTUEL', 'DIFFER FROM CURRENT PRICE LIST', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DO_YOU_WANT', 'URASHAKA', 'VOULEZ VOUS', 'DO YOU WANT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DO_YOU_WANT_TO_PROCEED', 'URASHAKA GUKOMEZA', 'VOULEZ VOUS CONTINUER', 'DO YOU WANT TO PROCEED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ECHEANCE', 'ITARIKI NTARENGWA', 'DATE D ECHEANCE', 'DEADLINE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENTER', 'INJIZA', 'ENTRE', 'ENTER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENTETE_FACTURE_CASH', 'UMUTWE WA FACTURE Y''ISHYUWE', 'ENTETE DE LA FACTURE CASH', 'CASH INVOICE HEADER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENTETE_FACTURE_CREDIT', 'UMUTWE WA FACTURE Y''IDENI', 'ENTETE DE LA FACTURE', 'CREDIT INVOICE HEADER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ERROR_SORT_STOCK', 'Ntabwo stock yavuyemo neza', 'STOCK N EST PAS BIEN SORTI', 'INVENTORY HAVE NOT BEEN ACTULIZED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXISTE', 'IBAHO', 'EXISTE', 'EXIST', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXPIRE', 'NTARENGWA', 'PER.', 'EXP.', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FAILED', 'BYANZE', 'ECHOUE', 'FAILED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FAMILLE', 'UMURYANGO', 'FAMILLE', 'FAMILY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FOUND', 'HABONETSE', 'TROUVEZ', 'FOUND', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FREE', 'UBUNTU', 'GRATUIT', 'FREE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FROM', 'GUHERA', 'A PARTIR', 'FROM', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GLOBAL', 'RUSANGE', 'GLOBAL', 'GLOBAL', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_HABAYE_IKOSA', 'HABAYE IKOSA', 'IL Y A UNE ERREUR', 'ERROR HAPPENED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPORT_REPORT', 'INJIZA RAPORO', 'IMPORTER LE RAPPORT', 'IMPORT REPORT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_IMPORT_TOOLIS_GOING', 'IGIYE', 'L OUTIL D IMPORTATION VA', 'IMPORT TOOL GOING TO', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INCOMPLETE', 'NTIBYUZUYE', 'INCOMPLE', 'INCOMPLETE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ITEM_EXIST', 'IRIMO ', 'Produit existe dans la Formule ', 'ITEM EXIST IN THE FORMULA', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_JOURNAL_CAISSE', 'INYANDIKO YUBUBIKO', 'CASH LEDGER', '\"\"\"\"\"\"', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_JOURNAL_VENTE', 'GUCURUZA', 'JOURNAL VENTE', 'SALE LEDGER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LAUNCHING', 'GUFUNGURA', 'LANCEMENT', 'LAUNCHING', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LINES_ENTERED', 'IMIRONGO YINJIYE', 'LIGNE ENTREES', 'ENTERED LINES', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MANUAL_DATA_ENTRY', 'KWINJIZA NINTOKI', 'SAISIE MANUEL', 'MANUAL DATA ENTRY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MARGE', 'INYUNGU', 'MARGE', 'MARGIN', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MOBILE', 'IBIGENDA', 'MOBILE', 'MOBILE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NAME_PRODUCT', 'IZINA RYI IGICURUZWA', 'NOM DU PRODUIT', 'PRODUCT NAME', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NO_VENTE', 'NTIMWACURUJE ', 'PAS DE VENTES', 'NO SALES', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NON_COMPTABILISE', 'NTABWO BIRABARWA', 'PAS COMPTABILISER', 'NOT YET IN ACCOUNT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NOT_HAVE_ENOUGH_PHYSICAL_MEMORY', 'UBWONKO BWUZUYE', 'PAS ASSEZ D ESPACE MEMOIRE', 'NOT ENOUGH PHYSICAL MEMORY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUM_OPERATION_CAP', 'NOMERO CAISSE', 'NUMERO CAISSE', 'NUMBER CASH', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUM_OPERATION_VENTE', 'NOMERO UBUCURUZI', 'NUMERO VENTE', 'NUMBER SALE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NUMBER', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PAYED', 'YISHYUYE', 'PAIEMENT', 'PAYED', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PORT', 'PORT', 'PORT', 'PORT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_POUR_FORCE_ENTREZ_LE', 'KUBITEGEKA  ANDIKA', 'POUR FORCER ENTREZ LE', 'TO FORCE ENTER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PRIX', 'IGICIRO', 'PRIX', 'PRICE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PROFIT', 'INYUNGU', 'PROFIT', 'PROFIT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PURCHASE', 'GURA', 'ACHAT', 'PUCHASE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REMOVE', 'KURAMO', 'EFFACER', 'REMOVE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REMOVE_IT_FIRST', 'BANZA UYIKUREMO', 'Efface d''abord ce produit', 'REMOVE IT FIRST', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RESPONSE', 'IGISUBIZO', 'REPONSE', 'RESPONCE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RUNNING', 'BIRIKUGENDA', 'CA TOURNE', 'RUNNING', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SALES', 'IBYACURUJWE', 'LES VENTES', 'SALES', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SEARCH_CLIENT', 'Shakisha umukiriya ...', 'Cherche Client ...', ' Search Client ... ', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SERVER', 'SERVER', 'SERVEUR', 'SERVER', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SHUTING_DOWN_BECAUSE', 'TUGIYE KUMYA KUBERA', 'ARRET DU SYSTEM PARCE QUE', 'SHUTTING DOWN BECAUSE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SLEEP', 'RYAMA', 'DORT', 'SLEEP', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SUCCESSFUL', 'BYEMEYE', 'SUCCESS', 'SUCCESSFUL', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TAKEN', 'BYAFASHWE', 'PRIS', 'TAKEN', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_THIS_IS_NOT_AN_INVOICE', 'IYI SINYEMEZA BUGUZI', 'CECI N EST PAS UNE FACTURE', 'THIS IS NOT AN INVOICE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TO_INSERT', 'KWINJIZA', 'INSERER', 'TO INSERT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TO_SYNC', 'GUHUZA', 'SYNCER', 'TO SYNCY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TOO_MANY_TRY', 'WAGERAGEJE KENSHI', 'TROP D ESSAIES', 'TOO MANY TRY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TOTAL_AMOUNT', 'IGICIRO RUSANGE', 'MONTANT TOTAL', 'TOTAL AMOUNT', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UMUNSI', 'UMUNSI', 'JOURNEE', 'DAY', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VIEW_DATA', 'REBA AMAKURU', 'VOIR LES DONNEES', 'VIEW DATA', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_NO', 'OYA', 'NON', 'NO', 'APANA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_COST_PRICE', 'IKIRANGUZO', 'PRIX DE REVIENT', 'COST PRICE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LAUNCH', 'GUCANA', 'LANCER', 'LAUNCH', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SDC', 'SDC', 'SDC', 'SDC', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ACHAT', 'GURA', 'ACHAT', 'PUCHASE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_REMOTE', 'KURE', 'DISTANT', 'REMOTE', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_RESERVATION', 'RESERVATION', 'RESERVATION', 'RESERVATION', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_VERSION_NUMBER', 'VERSION', 'VERSION', 'VERSION', '\"\"\"\"\"\"');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_STAFF', 'V_STAFF', 'V_STAFF', 'V_STAFF', 'V_STAFF');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ELITE', 'V_ELITE', 'V_ELITE', 'V_ELITE', 'V_ELITE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GOV', 'V_GOV', 'V_GOV', 'V_GOV', 'V_GOV');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_UN', 'V_UN', 'V_UN', 'V_UN', 'V_UN');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_TAX', 'V_TAX', 'V_TAX', 'V_TAX', 'V_TAX');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LIMIT', 'V_LIMIT', 'V_LIMIT', 'V_LIMIT', 'V_LIMIT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EMAIL', 'V_EMAIL', 'V_EMAIL', 'V_EMAIL', 'V_EMAIL');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_INVOICE', 'V_INVOICE', 'V_INVOICE', 'V_INVOICE', 'V_INVOICE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CURRENT', 'V_CURRENT', 'V_CURRENT', 'V_CURRENT', 'V_CURRENT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CASSIER', 'V_CASSIER', 'V_CASSIER', 'V_CASSIER', 'V_CASSIER');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_MVTIN', 'V_MVTIN', 'V_MVTIN', 'V_MVTIN', 'V_MVTIN');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_DETAIL', 'V_DETAIL', 'V_DETAIL', 'V_DETAIL', 'V_DETAIL');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_CUMULE', 'V_CUMULE', 'V_CUMULE', 'V_CUMULE', 'V_CUMULE');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_GENERAL_REPORT', 'GENERAL_REPORT', 'GENERAL_REPORT', 'V_GENERAL_REPORT', 'V_GENERAL_REPORT');\n"
                + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
                + "	VALUES ('V_SYNC_STOCK', 'SYNC_STOCK', 'SYNC_STOCK', 'SYNC_STOCK', 'V_SYNC_STOCK');";

        // conn stays null only if getConnection throws; control then goes to the catch, and no
        // statement runs.
        Connection conn = null;

        // The URL opens the database named by DATABASE, or creates it because of create=true; a
        // relative name is resolved against Derby's system home. Encryption with a 256-bit
        // AES/CBC/NoPadding setting is applied when the database is first created, and
        // bootPassword is then needed to boot it. User sdc and the typed password are passed as
        // attributes, so neither the database name nor the password may contain ';'.
        String connectionURL = "jdbc:derby:" + DATABASE + ";create=true;"
                + "dataEncryption=true;"
                + "encryptionAlgorithm=AES/CBC/NoPadding;"
                + "encryptionKeyLength=256;bootPassword=BOOT_PASSWORD_PLACEHOLDER;"
                + "user=sdc;password=" + PASSWORD;

        // The try covers the connection, every batch and the read-back. Statement failures never
        // reach its catch, because execute swallows them.
        try {
            // DriverManager finds the embedded Derby driver on the classpath. A missing driver or
            // a wrong boot password shows up as SQLException and goes to the final catch.
            conn = DriverManager.getConnection(connectionURL);
            System.out.println(" connected");
            // Set through the system procedure before any table exists.
            // derby.language.sequence.preallocator controls how many identity and sequence values
            // Derby reserves ahead at a time, and 1 limits that reservation to a single value for
            // the identity columns created below.
            String call = "CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.language.sequence.preallocator', '1')";

            // Runs through execute like everything else, so a failure here is only printed and the
            // build continues.
            execute(call, conn);
            // String.split drops trailing empty pieces, so the final ';' of createDb adds no extra
            // statement. Derby's parser accepts the newlines and spaces left at the start of each
            // piece.
            String[] sp = createDb.split(";");
            for (String sql : sp) {
                execute(sql, conn);
            }
            // Parameters are inserted after the tables exist. Any row whose value exceeds the
            // 63-character VALUE column fails on its own.
            sp = param.split(";");
            for (String sql : sp) {
                execute(sql, conn);
            }

            // The " \n" after the final ';' of allowed becomes a last piece; execute prints it as
            // a failed statement and moves on.
            sp = allowed.split(";");
            for (String sql : sp) {
                execute(sql, conn);
            }
            // langue ends with ";\n", so its last piece is a lone newline, which execute prints as
            // a failure in the same way.
            sp = langue.split(";");
            for (String sql : sp) {
                execute(sql, conn);
            }
            // langue2 ends right after its last ';', so it leaves no extra piece.
            sp = langue2.split(";");
            for (String sql : sp) {
                execute(sql, conn);
            }

            // Reading every parameter back shows what the database now holds, including values
            // kept from an earlier run when inserts failed on duplicate names.
            ResultSet outResult = conn.createStatement().executeQuery("select  * from SDC.SDC_DEVICE_PARAM  ");

            // Columns follow the CREATE order NAME, DESCRIPTION, FORMAT, VALUE, WRITABLE, so
            // column 1 is the name and column 4 the stored value.
            while (outResult.next()) {
                // the security key is not written to the console
                if ("sdcSKMM_KEY".equals(outResult.getString(1))) {
                    // continue skips only that one row; every other row's value is printed,
                    // including the user-entered ones.
                    continue;
                }
                // Prints each value alone, without its name, one per line, in whatever order Derby
                // returns the rows, since the query has no ORDER BY.
                System.out.println("" + outResult.getString(4));
            }

        } catch (SQLException ex) {
            // Only SQLException is caught here. A failed connection or read-back is printed after
            // " failed" and the method returns normally, so the button handler cannot tell success
            // from failure.
            System.out.println(" failed " + ex);
        }

    }


}
