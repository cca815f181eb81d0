/*
 * Builds a new test device database from a small Swing form. The operator first enters a serial,
 * and the form is prefilled from the record that serial yields, or from defaults when there is
 * none. The CREATE TEST button checks the fields and, if every check passes, writes the entered
 * values to a text file named after the database and then calls connecting. That method opens or
 * creates an encrypted embedded Derby database and runs the table definitions, the device
 * parameter rows, one allowed-device row and two batches of language rows, in that order. Each
 * statement goes through execute one at a time, which logs and absorbs any failure so a partly
 * built database does not stop the run. The text fields are the shared state between makeFrame,
 * westPane and the listener set up in send, so makeFrame must run before the other two.
 */
package sdc.create;

import constants.ISHYIGA_LOGGING;

import melleVex.Eye;
import melleVex.credentiasEye;

import java.awt.BorderLayout;
import java.awt.Color;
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
 * A JFrame whose twelve fields describe one test device. main creates the instance and the work
 * happens in the button listener. The static helpers below it (getIn, write, getMac, the
 * table-definition builders, execute and connecting) need no frame and keep no state of their own,
 * apart from the static key and date format declared here.
 */
public class CreateInterfaceTest extends JFrame {
    /**
     * Value stored under the parameter name sdcSKMM_KEY when connecting builds its insert text.
     * Being static, it is read at the moment that text is assembled, so a new value has to be set
     * before the button is pressed to reach the database.
     */
    static String skmmKey = "CHANGEME";
    /**
     * Each text field is created in makeFrame, placed on screen by westPane and read by the
     * listener that send attaches. None of them exists until makeFrame has run, which is why the
     * constructor calls it first.
     */
    private JTextField TIN;
    private JTextField NAME;
    private JTextField DEVICE_ID;
    private JTextField USER;
    /**
     * Holds a number of milliseconds as text. makeFrame fills it with the record's minutes times
     * 60,000, or with 3600000 when there is no record. The listener passes the text on unchecked,
     * and it ends up as the VALUE of the sleepremotetime parameter row.
     */
    private JTextField SLEEP;
    /**
     * Prefilled with the current time in DATEFORMAT. Its text becomes both the last_local_audit
     * and the sdccreatedtime parameter values. It is not validated, so whatever the operator
     * leaves in it is stored as it stands.
     */
    private JTextField DATE;
    /**
     * Must hold exactly two characters for the button to accept the form. The default of 00, used
     * when no record is found, already meets that rule.
     */
    private JTextField BRANCHCODE;
    /**
     * Must hold exactly twelve characters for the form to be accepted. Its text is stored as the
     * ssn parameter.
     */
    private JTextField SDC_ID;
    private JTextField MRC;
    private JTextField MAC;
    /**
     * Names the Derby database that connecting opens or creates. The same text is also the start
     * of the name of the record file that write produces, and it is appended to that file's
     * contents.
     */
    private JTextField DATABASE;
    /**
     * Sent to Derby as the password of user sdc inside the connection URL. The record file written
     * just before connecting shows four asterisks in this position, never the typed text.
     */
    private JTextField PASSWORD;
    /**
     * Each label pairs with the field of the same name without the trailing L. westPane adds every
     * label immediately before its field, so the two share one row of the grid.
     */
    private JLabel TINL, 
            DATABASEL, PASSWORDL;
    private JLabel NAMEL, DEVICE_IDL, USERL, SLEEPL, DATEL, BRANCHCODEL, SDC_IDL, MRCL,
            MACL;
    /**
     * The CREATE TEST button. makeFrame creates it, send gives it its listener, and westPane
     * colours it and places it under the grid.
     */
    private JButton send;
    
    
    /**
     * The order of these three calls is required. send attaches the listener to the button that
     * makeFrame creates, and draw lays out the fields and labels that makeFrame creates. draw
     * comes last because it makes the frame visible, so the window only appears once everything is
     * in place. The serial prompt inside makeFrame therefore shows before any window.
     */
    CreateInterfaceTest() {
        makeFrame();
        send();
        draw();
    }
    
    /**
     * The pattern yyyy-MM-dd HH:mm:ss gives a 19-character text on a 24-hour clock. It is only
     * used to prefill the DATE field, and the database receives that text unchanged as two
     * parameter values.
     */
    static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Creates every field, every label and the button in one pass. Whether the fields start filled
     * depends only on whether the serial lookup returns a record; the DATE field and the labels
     * are set the same way in both cases.
     */
    private void makeFrame() {
       // Asks for a serial in a modal dialog. JOptionPane returns null when the dialog is
       // cancelled, and that null is handed to the lookup unchanged.
       String serial= JOptionPane.showInputDialog(null, "SERIAL");
        // The lookup belongs to CreateInterface. This method relies only on it returning either a
        // record whose fields are read below, or null.
        credentiasEye cre=CreateInterface.getCredo(serial);
       // With a record, every field except DATE starts from the matching value in that record. The
       // operator can still edit any of them before pressing the button, and the checks in the
       // listener apply to the edited text.
       if(cre!=null){
           TIN = new JTextField(cre.tin);
           SDC_ID = new JTextField(cre.ssn);
           NAME = new JTextField(cre.NAME_TAXPAYER);
           DEVICE_ID = new JTextField(cre.DEVICE_ID);
           USER = new JTextField(cre.user);
           // Converts minutes into milliseconds. For 60 minutes the result is 60 * 1000 * 60 =
           // 3,600,000, the same figure used as the default in the other branch. The empty-string
           // prefix turns the product into text for the field.
           SLEEP = new JTextField("" + cre.sleeptimeMin* 1000*60);
           BRANCHCODE = new JTextField(cre.BRANCHCODE);
           MRC = new JTextField(cre.MRC_VCIS);
           MAC = new JTextField(cre.MAC_VCIS);
           DATABASE = new JTextField(cre.databaseName);
           PASSWORD = new JTextField(cre.DB_PWD);
           
           
       }else{
        // Without a record, the mandatory fields start empty. The operator must type a TIN, SDC
        // ID, name and device ID before the button will accept the form.
        TIN = new JTextField("");
        SDC_ID = new JTextField("");
        NAME = new JTextField("");
        DEVICE_ID = new JTextField("");
        // Built with no initial text, which a JTextField shows as empty just like the fields given
        // "" above it.
        USER = new JTextField();
        // 3600000 milliseconds is one hour, which is 60 minutes through the conversion used for
        // records.
        SLEEP = new JTextField("3600000");
        // Two characters long, so it already passes the branch code length check.
        BRANCHCODE = new JTextField("00");
        MRC = new JTextField("");
        MAC = new JTextField("");
        DATABASE = new JTextField("");
        PASSWORD = new JTextField("");
        
       }
        // The date is set after both branches, so DATE always starts at the current time and never
        // comes from the record. The formatted text is held in ububuno only to seed the field.
        Calendar now = Calendar.getInstance();
        String ububuno = "" + DATEFORMAT.format(now.getTime());
        DATE = new JTextField(ububuno);
        // LABEL 
        TINL = new JLabel("TIN:   * ");
        // The label texts are fixed. Only the TIN label carries an asterisk, although the listener
        // also rejects a missing name, device ID, SDC ID or branch code.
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
        
        // BUTTON 
        send = new JButton("CREATE TEST");
    }
    
    /**
     * Sets the title, the close behaviour and the size, adds the form to the west side of the
     * content pane and shows the frame. It runs last in the constructor, so the window appears
     * with every component already added.
     */
    private void draw() {
        setTitle("CREATE TESTING new VSDC for Ishyiga");
        // This is the close operation JFrame would normally apply itself. Here, however,
        // processWindowEvent handles the closing event without passing it to the superclass, so
        // closing the window disposes the frame instead.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = getContentPane();
        // The form goes into the west region of the content pane. A JFrame content pane uses
        // BorderLayout by default, which is what gives the WEST constraint in westPane its
        // meaning.
        westPane(content);
        // A fixed size of 800 by 600 pixels. setVisible follows it, so the frame is sized before
        // it first appears.
        setSize(800, 600);
        setVisible(true);
    }
    
    /**
     * Parses a whole-number percentage from 0 to 100 and returns it. When the text is empty, not a
     * number or out of range, it shows a dialog and returns -1 instead. Examples: "45" gives 45;
     * "0" and "100" pass; "101" and "-5" give -1 through the range check; "12.5" and "abc" give -1
     * through the NumberFormatException branch. The argument must not be null, because equals is
     * called on it before any other check.
     */
    public static int getIn(String in) {
        int productCode;
        try {
            // Empty text is tested first so that it gets its own message, rather than falling into
            // the parse-failure branch with a different one.
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ",
                        in, JOptionPane.PLAIN_MESSAGE);
                // -1 is the only failure value this method produces, so a caller can test for it
                // without knowing which check failed.
                productCode = -1;
                
            } else {
                
                // new Integer(String) parses with the same rules as Integer.parseInt. Surrounding
                // spaces, a decimal point or a number outside the int range all throw
                // NumberFormatException, which the catch below turns into -1.
                Integer in_int = new Integer(in);
                productCode = in_int.intValue();
                // Both bounds are inclusive: 0 and 100 are accepted, and any value below 0 or
                // above 100 is replaced by -1 after the dialog.
                if (productCode < 0 || productCode > 100) {
                    JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ",
                            productCode + "", JOptionPane.PLAIN_MESSAGE);
                    productCode = -1;
                    
                }
            }
        } catch (NumberFormatException e) {
            // Every text that Integer cannot parse ends up here. The dialog shows the rejected
            // text as its message, and the result becomes -1.
            JOptionPane.showMessageDialog(null, in,
                    " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
            productCode = -1;
        }
        // A single return point, so each path above leaves either the parsed value or -1 in
        // productCode.
        return productCode;
    }
    
    /**
     * Builds a grid of twelve label and field pairs, puts the grid and the button in an outer
     * panel, and adds that panel to the west region of the given container. The fields and labels
     * must already exist, so this can only run after makeFrame. The container must use
     * BorderLayout for the WEST constraint to place the panel.
     */
    public void westPane(Container content) {
        // The outer panel keeps JPanel's default FlowLayout, which places the grid and then the
        // button side by side in the order they are added, wrapping to a new line when space runs
        // out.
        JPanel Pane = new JPanel();
        // A preferred size of 600 by 700 for the outer panel. In the west region the width follows
        // this preference, while the height is set by the frame.
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
        // Twelve rows of two columns hold exactly the twelve pairs added below. GridLayout keeps
        // the row count fixed and adds columns when more components arrive, so adding a pair means
        // raising the row count as well.
        panel.setLayout(new GridLayout(12, 2));
        // A preferred size of 500 by 500 for the grid. Each of the 24 cells gets an equal share of
        // whatever space the grid receives.
        panel.setPreferredSize(new Dimension(500, 500));
        // The order of the add calls sets the on-screen order: label in the left cell, field in
        // the right cell, row by row. The rows run TIN, name, SDC ID, user, sleep, device ID,
        // branch code, date, MRC, MAC, database and password.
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
        
        // The colour is set here, when the form is laid out, rather than when the button is
        // created in makeFrame.
        send.setBackground(Color.YELLOW);
        // The grid is added first and the button second, so the button comes after the grid in
        // FlowLayout order.
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);
        // Only the outer panel is added to the frame; the grid and the button reach the screen
        // through it.
        content.add(Pane, BorderLayout.WEST);
    }
    
    /**
     * Attaches the listener that does all the work. It reads the twelve fields, runs five checks,
     * and only if all of them pass writes the record file and builds the database. Every check
     * runs before the decision, so a single click reports every problem, each in its own dialog.
     */
    private void send() {
        send.addActionListener(ae -> {
        // The listener is registered on the send button alone, so this source test is true for
        // every event it receives.
        if (ae.getSource() == send) {
            // TEXT 
            String TINa = TIN.getText();
            // Texts are read exactly as typed, without trimming. A leading or trailing space
            // therefore counts toward the length checks below and is stored with the value.
            String NAMEa = NAME.getText();
            String DEVICE_IDa = DEVICE_ID.getText();
            String SLEEPa = SLEEP.getText();
            String BRANCHCODEa = BRANCHCODE.getText();
            String DATEa = DATE.getText();
            String USERa = USER.getText();
            // The MAC and MRC texts take no part in the checks. They appear only in the record
            // file and in the allowed-device row that connecting inserts.
            String MACa = MAC.getText();
            String MRCa = MRC.getText();
            String SDCiD = SDC_ID.getText();
            // The database and password texts are not checked either. They go straight into the
            // Derby connection URL built by connecting.
            String DATABASEa = DATABASE.getText();
            String PASSWORDa = PASSWORD.getText();
            // Stays true only while no check has failed. Each failing check sets it to false and
            // shows its own dialog, and none of the checks returns early.
            boolean nibon = true;
            // TIN must be exactly nine characters. The empty test is already covered by the length
            // test, and only the length is checked, so letters pass. Example: a nine-character
            // text passes, while an eight- or ten-character text fails.
            if (TINa.equals("") || TINa.length() != 9) {
                
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko TIN " + TINa,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            
            // SDC ID must be exactly twelve characters; eleven or thirteen characters fail. The
            // accepted text is stored as the ssn parameter.
            if (SDCiD.equals("") || SDCiD.length() != 12) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko SDC ID " + SDCiD,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            // THE LENGTH MUST BE EQUAL TO 2 
            if (BRANCHCODEa.equals("") || BRANCHCODEa.length() != 2) {
                // Branch code must be exactly two characters, which the default 00 already
                // satisfies.
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko BRANCHCODE "
                        + BRANCHCODEa, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            // Name only has to be non-empty. A single space passes, because the text is not
            // trimmed.
            if (NAMEa.equals("")) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko IZINA " + NAMEa,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            // Device ID likewise only has to be non-empty. Its text is stored as the sdcDEVICE_ID
            // parameter.
            if (DEVICE_IDa.equals("")) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko DEVICE_ID "
                        + DEVICE_IDa, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            // Date, sleep, user, MRC, MAC, database and password are never checked, so they reach
            // the record file and connecting as typed, including when they are empty.
            if (nibon) {
                // The record is a header line of field names, a newline, and then the values
                // joined by commas in the same order. The password position holds four asterisks
                // instead of the typed password, so the typed password does not appear in the
                // file.
                String doing = "TINa,NAMEa,DEVICE_IDa,SLEEPa,"
                        + "                               BRANCHCODEa,DATEa,"
                        + "                               USERa,SDCiD, MACa, MRCa,DATABASEa,PASSWORDa \n "
                        + TINa + "," + NAMEa + "," + DEVICE_IDa + "," + SLEEPa + ","
                        + BRANCHCODEa
                        + "," + DATEa + ","
                        + "" + USERa + "," + SDCiD + "," + MACa + "," + MRCa + "," + DATABASEa + ","
                        + "****";
                // The record file is written before connecting runs, so it exists even when
                // opening or filling the database fails afterwards. The database name is passed as
                // the second argument, which write uses both for the file name and as trailing
                // text.
                write(doing, DATABASEa);
                // Arguments follow connecting's parameter order, with MAC before MRC to match mac
                // before mrc in its signature; swapping them would swap what lands in the SERIAL
                // and MRC columns. Like the rest of the listener, this runs on the Swing event
                // thread, so the window does not respond until every statement has been sent.
                connecting(TINa, NAMEa, DEVICE_IDa, SLEEPa, BRANCHCODEa, DATEa,
                        USERa, SDCiD, MACa, MRCa, DATABASEa, PASSWORDa);
            }
        }        });
    }
    
    /**
     * Writes desi followed directly by ERR into a new text file. The file name is ERR, then the
     * current time in milliseconds, then .txt, placed in the working directory unless ERR itself
     * carries a path. Example: ERR sdcdb at a clock reading of 1000 gives sdcdb1000.txt, holding
     * desi and then sdcdb on the same last line. The file name is also appended to GuiSdc.console.
     * An IOException is printed to standard error and not rethrown, so the caller carries on
     * either way.
     */
    public static void write(String desi, String ERR) {
        try {
            // The millisecond suffix gives each call within one run its own name, unless two calls
            // land in the same millisecond.
            String file = ERR+new Date().getTime() + ".txt";
            // The console receives the name before the file is written, so the name appears there
            // even if writing then fails.
            GuiSdc.console += "\n" + file;
            
            File f = new File(file);
            // try-with-resources closes the PrintWriter, and the FileWriter with it, when the
            // block ends, which flushes the text to disk. FileWriter replaces any existing file of
            // the same name.
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                // println adds the platform line separator after the combined text.
                sorti.println(desi+ERR);
            }
            
        } catch (IOException ex) {
            // Only IOException is caught here. The message repeats the whole record text, so
            // nothing written to the console is lost when the file cannot be created.
            System.err.println(ex + " writeError " + desi + "  CONTACT ISHYIGA TEAM ");
        }
    }
    
    /**
     * Disposes the frame when it is closing and does nothing for any other window event. Because
     * super.processWindowEvent is not called, no window event reaches registered WindowListeners,
     * and JFrame's own close handling does not run.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // WINDOW_CLOSING is the event raised when the user asks to close the window. Opening,
        // activation and all other events fall through and are ignored.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            // dispose releases the window and its native resources. Since main does nothing after
            // creating the frame, the JVM can end once no other window or non-daemon thread
            // remains.
            dispose();
        }
    }
    
    /**
     * Runs the Windows getmac command with CSV output and no header, reads only the first line and
     * returns that line's first field with the quotes removed. Example: a first line of "A","B"
     * yields A. If starting the command or reading its output throws an IOException, the error is
     * printed and the method returns the text Disabled.
     */
    public static String getMac() {
        try {
            // Executing the command
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            
            //  Reading result 
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            
            // Only the first line is read, which belongs to the first adapter getmac lists; the
            // rest of the process output is left unread.
            String line = in.readLine();
            
            // Splitting on commas assumes the first field holds no comma; an address in getmac's
            // dash-separated form contains only hex digits and dashes.
            String[] result = line.split(",");
            
            // Each double quote is turned into a space and trim then removes the spaces at both
            // ends, so "A" becomes A.
            String res = result[0].replace('"', ' ').trim();

            return res;
        }

        // Catching if got any exception
        catch (IOException ex) {
            System.err.println("\ngetmac:" + ex);
            
            
        }
        
        // Reached only after an IOException has been caught and printed above.
        return "Disabled";
    }
    
    /**
     * Returns the definition of SDC.SYNC_RECEIPT as a single statement with no trailing semicolon,
     * so it can be passed straight to execute. ID_INVOICE is the primary key and is supplied by
     * whoever inserts. ID_RECEIPT is numbered by the database from 1 and cannot be given a value,
     * because it is GENERATED ALWAYS. A new row starts with SYNCED_RESPONSE 'NO', a NULL
     * SYNCED_TIME and RECEIVED_TIME set to the time of insertion.
     */
    public static String createReceipt() {
        return " create table \"SDC\".SYNC_RECEIPT\n"
                + "(\n"
                + "\tID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n"
                + "\tID_INVOICE INTEGER not null primary key,\n"
                + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "\tXML_FILE LONG VARCHAR,\n"
                + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
                + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "\tKEY_ENVOIE VARCHAR(100),\n"
                + "\tKEY_OPERATION INTEGER\n"
                + ")";
    }
    
    /**
     * Returns the definition of SDC.LANGUE, keyed by VARIABLE, with one text column for each
     * language code: KIN, FRA, ANG and SWA. SWA defaults to an empty text when an insert leaves it
     * out. connecting creates the same table from its own text.
     */
    public static String createLang() {
        // TABLES FOR TYPES OF LANGUAGE TO LOOK FOR  
        return "create table \"SDC\".LANGUE\n"
                + "(\n"
                + "\tVARIABLE VARCHAR(100) not null primary key,\n"
                + "\tKIN VARCHAR(100),\n"
                + "\tFRA VARCHAR(100),\n"
                + "\tANG VARCHAR(100),\n"
                + "\tSWA VARCHAR(100) default ''\n"
                + ")";
    }
    
    /**
     * Returns the definition of SDC.SYNC_ZREPORT, keyed by the CURRENTDATE text, so a second row
     * with the same text is rejected. ISBALANCED is not null but defaults to NOT_PERFORMED, so
     * inserts may omit it. The identity and sync columns behave as in createReceipt.
     */
    public static String createZReport() {
        return " create table \"SDC\".SYNC_ZREPORT\n"
                + "(\n"
                + "\tID_REPORT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n"
                + "\tCURRENTDATE VARCHAR (50) not null primary key,\n"
                + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
                + "\tXML_FILE LONG VARCHAR,\n"
                + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
                + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
                + "\tKEY_ENVOIE VARCHAR(100),\n"
                + "\tKEY_OPERATION INTEGER,\n"
                + "\tISBALANCED VARCHAR (20) default 'NOT_PERFORMED' not null\n"
                + ")";
    }
    
    /**
     * Returns the definition of SDC.SDC_DEVICE_PARAM, the name and value table that connecting
     * fills. NAME is the primary key, so each parameter name can appear only once. VALUE holds at
     * most 63 characters, so a longer form value makes its own insert fail while the other inserts
     * still run.
     */
    public static String createParama() {
        return "create table \"SDC\".SDC_DEVICE_PARAM\n"
                + "(\n"
                + "\tNAME VARCHAR(50) not null primary key,\n"
                + "\tDESCRIPTION VARCHAR(50),\n"
                + "\tFORMAT VARCHAR(50),\n"
                + "\tVALUE VARCHAR(63),\n"
                + "\tWRITABLE VARCHAR(50)\n"
                + ")";
    }
    
    /**
     * Runs one SQL text on a new Statement and prints it on success. Any Throwable, including the
     * SQLException raised for a table that already exists or a duplicate key, is printed to
     * standard error and swallowed. connecting depends on this to keep working through the rest of
     * a batch when one statement fails, so running it again on an existing database simply logs
     * the create and insert failures.
     */
    public static void execute(String value, Connection cc) {
        
        try {
            // Statement.execute accepts DDL, DML and CALL statements alike. The boolean it
            // returns, which says whether a result set came back, is ignored.
            cc.createStatement().execute(value);
            System.out.println("EXECUTED SUCCESSFUL " + value);
        } catch (Throwable e) {
            // The message includes the full statement text, so a failed create or insert can be
            // found in the log alongside the database's reason.
            System.err.println("ID CMD " + value + " INTROUVABLE \n" + e);
        }
    }
    
    /**
     * Sets the shared logger on Eye before building the frame, then creates the frame. The
     * constructor shows the serial prompt and then the window, and main returns while Swing keeps
     * the program running.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("sdc.create.CreateInterfaceTest.main()");
        // Set first so that the logger is in place before the constructor runs any code that may
        // log through Eye.
        Eye.ish_logger=new ISHYIGA_LOGGING();
       System.out.println("sdc.create.CreateInterfaceTest.main()");
       // The instance is not kept; the frame stays reachable through Swing once it is visible.
       new CreateInterfaceTest();
    }

  /**
   * Builds the whole device database in one call. It escapes single quotes in the form values,
   * assembles five blocks of SQL text, opens or creates the encrypted Derby database named by
   * DATABASE, runs each block statement by statement, and finally prints every stored parameter
   * value. Tables are created before any rows are inserted. DATABASE and PASSWORD go into the
   * connection URL rather than into SQL, so they are left unescaped.
   */
  public static void connecting(String tin, String name, String deviceId,String sleep,String branchCode,String date, String user,String sdcId,String mac,String mrc, String DATABASE, String PASSWORD) {
      // Doubled quotes keep the values inside their SQL string literals
      tin = String.valueOf(tin).replace("'", "''");
      name = String.valueOf(name).replace("'", "''");
      deviceId = String.valueOf(deviceId).replace("'", "''");
      sleep = String.valueOf(sleep).replace("'", "''");
      branchCode = String.valueOf(branchCode).replace("'", "''");
      date = String.valueOf(date).replace("'", "''");
      user = String.valueOf(user).replace("'", "''");
      sdcId = String.valueOf(sdcId).replace("'", "''");
      mac = String.valueOf(mac).replace("'", "''");
      mrc = String.valueOf(mrc).replace("'", "''");
      // Holds every table definition in one text, separated by semicolons. Each piece is handed to
      // execute on its own, so no definition here may contain a semicolon within it. The tables
      // cover employees, language rows, an error log, communication tracking, received and
      // structured data, device parameters, allowed devices, device data and logs, and the sync
      // queues. LANGUE, SDC_DEVICE_PARAM, SYNC_RECEIPT and SYNC_ZREPORT match the definitions
      // returned by the static builders.
      String createDb="create table \"SDC\".EMPLOYE\n"
            + "(\n"
            + "\tID_EMPLOYE INTEGER not null primary key,\n"
            + "\tNOM_EMPLOYE VARCHAR(15) not null,\n"
            + "\tPRENOM_EMPLOYE VARCHAR(15) not null,\n"
            + "\tBP_EMPLOYE VARCHAR(10) not null,\n"
            + "\tCATRE_INDETITE INTEGER not null,\n"
            + "\tLEVEL_EMPLOYE INTEGER not null,\n"
            + "\tTITRE_EMPLOYE VARCHAR(10) not null,\n"
            + "\tPWD_EMPLOYE VARCHAR(200) not null,\n"
            + "\tTEL_EMPLOYE INTEGER not null,\n"
            + "\tEMAIL VARCHAR(100) default '',\n"
            + "\tLANG VARCHAR(50) default 'KIN' not null,\n"
            + "\tAUTORISATION VARCHAR(100) default 'CMD',\n"
            + "\tSTATUS_EMPLOYE VARCHAR(20) default 'OK'\n"
            + "); create table \"SDC\".LANGUE\n"
            + "(\n"
            + "\tVARIABLE VARCHAR(100) not null primary key,\n"
            + "\tKIN VARCHAR(100),\n"
            + "\tFRA VARCHAR(100),\n"
            + "\tANG VARCHAR(100),\n"
            + "\tSWA VARCHAR(100) default ''\n"
            + ");create table \"SDC\".ERROR\n"
            + "(\n"
            + "\tID_ERROR INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tDESI VARCHAR(500),\n"
            + "\tHEURE TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tUSERNAME VARCHAR(250)\n"
            + ");   create table \"SDC\".RECV_CMDAUDIT\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");  create table \"SDC\".RECV_IMPORT_ITEM\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_RESPONSE VARCHAR(20) default 'NO'\n"
            + ");create table \"SDC\".RECV_ITEM\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + " CURRENTDATE VARCHAR (50) UNIQUE); create table \"SDC\".RECV_PURCHASE\n"
            + "(\n"
            + "\tID_RECV INTEGER generated always as identity (START WITH 1, INCREMENT BY 1)  not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_RESPONSE VARCHAR(30) default 'NO'\n"
            + ");  create table \"SDC\".RECV_PURCHASEITEM\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");  create table \"SDC\".RECV_SYSCODE\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + "CURRENTDATE VARCHAR (50) UNIQUE); create table \"SDC\".RECV_SYSCODECLS\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + "CURRENTDATE VARCHAR (50) UNIQUE);  create table \"SDC\".RECV_TAXPAYER\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");  create table \"SDC\".SDC_ALLOWED_DEVICES\n"
            + "(\n"
            + "\tSERIAL VARCHAR(63) default '' not null primary key,\n"
            + "\tMRC VARCHAR(15) not null,\n"
            + "\tMAC VARCHAR(50) default '' not null,\n"
            + "\tIP VARCHAR(50)\n"
            + ");  create table \"SDC\".SDC_DATA_LOGS\n"
            + "(\n"
            + "\tTIME_DATA TIMESTAMP default CURRENT TIMESTAMP not null,\n"
            + "\tINTERNAL_DATA VARCHAR(500),\n"
            + "\tSIGNATURE_DATA VARCHAR(500),\n"
            + "\tGENERAL_COUNTER INTEGER default 0 not null primary key\n"
            + ");  create table \"SDC\".SDC_DEVICE_DATA\n"
            + "(\n"
            + "\tGENERAL_COUNTER INTEGER not null primary key,\n"
            + "\tRT_COUNTER INTEGER not null,\n"
            + "\tRTYPE VARCHAR(5) not null,\n"
            + "\tTTYPE VARCHAR(5) not null,\n"
            + "\tMRC VARCHAR(15) not null,\n"
            + "\tTIN VARCHAR(10),\n"
            + "\tRNUM INTEGER,\n"
            + "\tTAXE_RATE_A DOUBLE not null,\n"
            + "\tTAXE_RATE_B DOUBLE not null,\n"
            + "\tTAXE_RATE_C DOUBLE not null,\n"
            + "\tTAXE_RATE_D DOUBLE not null,\n"
            + "\tTOTAL_A DOUBLE not null,\n"
            + "\tTOTAL_B DOUBLE not null,\n"
            + "\tTOTAL_C DOUBLE not null,\n"
            + "\tTOTAL_D DOUBLE not null,\n"
            + "\tTAXE_A DOUBLE not null,\n"
            + "\tTAXE_B DOUBLE not null,\n"
            + "\tTAXE_C DOUBLE not null,\n"
            + "\tTAXE_D DOUBLE not null,\n"
            + "\tCLIENTSTIN VARCHAR(15),\n"
            + "\tDATE_TIME_SDC VARCHAR(30) not null,\n"
            + "\tRECEIPT_SIGNATURE VARCHAR(50) not null,\n"
            + "\tEJ LONG VARCHAR,\n"
            + "\tISAHA TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tDATE_TIME_CIS VARCHAR(30) default '',\n"
            + "\tINTERNAL_DATA VARCHAR(100) default ''\n"
            + "); create table \"SDC\".SDC_DEVICE_PARAM\n"
            + "(\n"
            + "\tNAME VARCHAR(50) not null primary key,\n"
            + "\tDESCRIPTION VARCHAR(50),\n"
            + "\tFORMAT VARCHAR(50),\n"
            + "\tVALUE VARCHAR(63),\n"
            + "\tWRITABLE VARCHAR(50)\n"
            + ");  create table \"SDC\".STRU_IMPORTATION\n"
            + "(\n"
            + "\tOPERATIONCD VARCHAR(50) not null,\n"
            + "\tSUPPLIERNM VARCHAR(300),\n"
            + "\tITEMNM VARCHAR(300) not null,\n"
            + "\tQTY INTEGER,\n"
            + "\tINVAMTFCX DOUBLE,\n"
            + "\tINVCURRATE DOUBLE,\n"
            + "\tKEY_RECV VARCHAR(50),\n"
            + "\tSYNCED_RESPONSE VARCHAR(10) default 'NO',\n"
            + "\tTAKEN VARCHAR(5) default 'NO',\n"
            + "\tHSCODE VARCHAR(50) not null,\n"
            + "\tSUPPLIER_REFERENCE_ID VARCHAR(50),\n"
            + "\tXML_FILE LONG VARCHAR default 'EMPTY' not null,\n"
            + "\tINVCURCD VARCHAR(20),\n"
            + "\tNETWT DOUBLE,\n"
            + "\tITEMSEQ INTEGER not null,\n"
            + "\tDCLRTDATE VARCHAR(20) not null,\n"
            + "\tSEND_IMPORT_XML LONG VARCHAR default 'EMPTY',\n"
            + "\tLOADED VARCHAR(5) default 'NO',\n"
            + "\tLOADED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tSYNCED_TIME TIMESTAMP,\n"
            + "\tprimary key (OPERATIONCD, HSCODE, ITEMSEQ, DCLRTDATE)\n"
            + "); create table \"SDC\".RECV_ITEMCLS\n"
            + "(\n"
            + "\tID_RECV INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n"
            + "\tCURRENTDATE VARCHAR(50) not null unique,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE_RECV BLOB(2147483647),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");create table \"SDC\".STRU_ITEMCLS\n"
            + "(\n"
            + "\tITEMCLSCD VARCHAR(50) not null primary key,\n"
            + "\tITEMNM VARCHAR(300),\n"
            + "\tTAXTYCD VARCHAR(5),\n"
            + "\tMANAGEYN VARCHAR(5),\n"
            + "\tCATEGORYLV VARCHAR(50),\n"
            + "\tUSEYN VARCHAR(5),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + "); create table \"SDC\".STRU_PURCHASE\n"
            + "(\n"
            + "\tIDPURCHASE VARCHAR(50) not null primary key,\n"
            + "\tTIN_SUPPLYER VARCHAR(20),\n"
            + "\tXML_PURCHACE LONG VARCHAR,\n"
            + "\tXML_PURCHACE_ITEM LONG VARCHAR,\n"
            + "\tSYNCED_RESPONSE VARCHAR(10) default 'NO',\n"
            + "\tTAKEN VARCHAR(5) default 'NO',\n"
            + "\tLOADED VARCHAR(5) default 'NO',\n"
            + "\tLOADED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tSEND_PURCHASE_XML LONG VARCHAR default 'EMPTY',\n"
            + "\tSYNCED_TIME TIMESTAMP\n"
            + ");  create table \"SDC\".STRU_SYSCODECLS\n"
            + "(\n"
            + "\tCODECLS VARCHAR(50) not null primary key,\n"
            + "\tCODECLSNM VARCHAR(100),\n"
            + "\tCODECLSDC VARCHAR(100),\n"
            + "\tUSEYN VARCHAR(10),\n"
            + "\tRESDT VARCHAR(20),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");  create table \"SDC\".STRU_TAXPAYERS\n"
            + "(\n"
            + "\tTIN VARCHAR(20) not null primary key,\n"
            + "\tTAXPAYERNM VARCHAR(100),\n"
            + "\tBIZCND VARCHAR(100),\n"
            + "\tPROVINCE VARCHAR(50),\n"
            + "\tDISTRICT VARCHAR(50),\n"
            + "\tLOCDC VARCHAR(50),\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");  create table \"SDC\".SYNC_ITEM\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_ITEM INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_OPERATIONS_CONTROL\n"
            + "(\n"
            + "\tID_OPERATION INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null primary key,\n"
            + "\tSTART_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n"
            + "\tEND_TIME TIMESTAMP,\n"
            + "\tTABLE_SYNCED VARCHAR(50) not null,\n"
            + "\tTABLE_MIN INTEGER,\n"
            + "\tTABLE_MAX INTEGER,\n"
            + "\tSERVER_RESPONSE VARCHAR(50),\n"
            + "\tKEY_ENVOIE VARCHAR(100)\n"
            + ");  create table \"SDC\".SYNC_RECEIPT\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER generated always as identity (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_RECEIPT_ITEM\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE BLOB(2147483647),\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_RECEIPT_ITEM_PROFORMA\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)  not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE BLOB(2147483647),\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_RECEIPT_ITEM_PURCHASE\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE BLOB(2147483647),\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + "); create table \"SDC\".SYNC_RECEIPT_ITEM_REFUND\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE BLOB(2147483647),\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");\n"
            + " create table \"SDC\".SYNC_RECEIPT_PROFORMA\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER  GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_RECEIPT_PURCHASE\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER\n"
            + ");  create table \"SDC\".SYNC_RECEIPT_REFUND\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER GENERATED ALWAYS AS IDENTITY(START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_INVOICE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_OPERATION INTEGER,\n"
            + "\tKEY_ENVOIE VARCHAR(100)\n"
            + ");  create table \"SDC\".SYNC_STOCK\n"
            + "(\n"
            + "\tID_RECEIPT INTEGER generated always as identity (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tID_DATE INTEGER not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER,\n"
            + "\tQUANTITE INTEGER default 0\n"
            + ");  create table \"SDC\".SYNC_ZREPORT\n"
            + "(\n"
            + "\tID_REPORT INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null,\n"
            + "\tCURRENTDATE VARCHAR(50) not null primary key,\n"
            + "\tRECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n"
            + "\tXML_FILE LONG VARCHAR,\n"
            + "\tSYNCED_TIME TIMESTAMP default NULL,\n"
            + "\tSYNCED_RESPONSE VARCHAR(50) default 'NO',\n"
            + "\tKEY_ENVOIE VARCHAR(100),\n"
            + "\tKEY_OPERATION INTEGER,\n"
            + "\tISBALANCED VARCHAR (20) default 'NOT_PERFORMED' not null\n"
            + ");\n"
            + "\n"
            + " create table \"SDC\".TRACKING_COMM\n"
            + "(\n"
            + "\tID_TRACKING INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)  not null primary key,\n"
            + "\tHEURE_TRACKING VARCHAR(50),\n"
            + "\tSENT_TRACKING VARCHAR(500),\n"
            + "\tRECEIVED_TRACKING VARCHAR(500),\n"
            + "\tINCOME_IP VARCHAR(20),\n"
            + "\tINCOME_CMD VARCHAR(100),\n"
            + "\tEMPLOYE VARCHAR(100) default '' not null,\n"
            + "\tHEURE_RESPONSE TIMESTAMP default CURRENT TIMESTAMP not null\n"
            + "); create table \"SDC\".STRU_ITEM\n"
            + "(\n"
            + "\tITEMCLSCD VARCHAR(100) not null,\n"
            + "\tITEMCD VARCHAR(100) not null primary key,\n"
            + "\tITEMNM VARCHAR(300),\n"
            + "\tITEMTYCD VARCHAR(10),\n"
            + "\tITEMSTD VARCHAR(50),\n"
            + "\tORGPLCECD VARCHAR(10),\n"
            + "\tPKGUNITCD VARCHAR(10),\n"
            + "\tQTYUNITCD VARCHAR(10),\n"
            + "\tTAXTYCD VARCHAR(5),\n"
            + "\tUSEYN VARCHAR(5),\n"
            + "\tUSEBARCODE VARCHAR(5),\n"
            + "\tCHANGEYN VARCHAR(5),\n"
            + "\tREGUSRID VARCHAR(50),\n"
            + "\tUSEADIYN VARCHAR(5),\n"
            + "\tREGDT TIMESTAMP,\n"
            + "\tKEY_RECV VARCHAR(50)\n"
            + ");";

      // One INSERT per device parameter, separated by semicolons. The rows built from the form are
      // user, ssn (the SDC ID), tin, activated (the company name), last_local_audit and
      // sdccreatedtime (both the DATE text), sleepremotetime (the sleep milliseconds),
      // sdcDEVICE_ID and sdcBRANCHCODE, plus sdcSKMM_KEY from the static field. The other rows are
      // fixed defaults. Some statements have no newline after their semicolon, which makes no
      // difference because the split is on the semicolon alone.
      String param="INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('user', 'Taxpayer info user', 'String', '"+user+"', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('ssn', 'Taxpayer info ssn SDC Id', 'String', '"+sdcId+"', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('tin', 'Taxpayer info TIN', 'String', '"+tin+"', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('activated', 'Taxpayer info Name', 'String', '"+name+"', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('vr1', 'Environment Vars Tax rate A', 'decimal ', '0.0', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('vr2', 'Environment Vars Tax rate B', 'decimal ', '18.00', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('vr3', 'Environment Vars Tax rate C', 'decimal ', '0.0', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('vr4', 'Environment Vars Tax rate D', 'decimal ', '0.00', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('defaultLang', 'Taxpayer info Language', 'String', 'ANG', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('backupPath', 'Environment Vars Back up File Path', 'String', 'C:\\Users\\vendoruser\\Dropbox', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('rurl ', 'Environment Vars Authority Server URL', 'String', '" + HTTP_URL.Igicu.urutambi("vsdc_test_url") + "', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('ntp', 'Environment Vars NTP server address', 'String', '1.pool.ntp.org', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('msisdn', 'Taxpayer info Phone', 'phone number*', '0700000000', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('rra_port', 'Environment Vars Authority Port ', 'String', '8082', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('port', 'Environment Vars Default Port', 'numeric', '7771', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('email', 'Taxpayer info Email', 'String', '8082', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sleeptime', 'Environment Vars Sleeping TIme', 'numeric', '50', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('jobberTimeHour', 'Environment Vars Hour to Execute Job', 'double', '1', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('rurlsupplier', 'Environment Vars Supplier Server URL', 'String', \n"
            + "'http://vsdc.vendor.example/local/', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('last_local_audit', 'Environment Vars Last Local Audit', 'String',\n"
            + " '"+date+"', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('portData', 'Environment Vars Default Port Data CIS', 'numeric', '8888', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sleepremotetime', 'Env. Vars Remote Sleeping TIme', 'numeric', '"+sleep+"', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('loadbalance', 'Env. Vars LOAD BALANCE Sleeping TIme', 'numeric', '1', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('manufacture', 'Supplier', 'String', 'Example Vendor Ltd', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sdccreatedtime', 'Supplier', 'String', '"+date+"', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sdcSKMM_KEY', 'security', 'String', '" + skmmKey + "', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sdcDEVICE_ID', 'security', 'String', '" + deviceId + "', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n"
            + "\tVALUES ('sdcBRANCHCODE', 'security', 'String', '" + branchCode + "', 'ACT');"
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
            + " VALUES ('alertDevPhone', 'SDC DEVELOPMENT ALERT PHONE', 'String', '0700000001', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
            + " VALUES ('alertSupPhone', 'SDC SUPPORTER ALERT PHONE', 'String', '', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
            + " VALUES ('alertHelpDeskPhone', 'SDC HELP DESK PHONE', 'String', '0700000002', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
            + " VALUES ('alertSyncDays', 'Maximum days to sync and alert', 'numeric', '2', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
            + " VALUES ('sendSMSAlert', 'IF TAXPAYER ALLOWED TO GET SMS ALERT', 'String', 'NO', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE)\n"
            + " VALUES ('sendRRAEmailAlert', 'IF VSDC should alert Authority', 'String', 'YES', 'YES');";

      // Registers one allowed device. The SERIAL column receives the mac argument from the form's
      // MAC field, MRC receives mrc, and the MAC and IP columns are fixed text. SERIAL is the
      // primary key, so running again with the same MAC field text makes this insert fail, and
      // execute logs that failure.
      String allowed="INSERT INTO SDC.SDC_ALLOWED_DEVICES (SERIAL, MRC, MAC, IP) \n" +
                  " VALUES ('"+mac+"', '"+mrc+"', '98-E7-F4-58-98-36', '192.168.1.82'); \n" ;

      // Language rows for SDC.LANGUE: one INSERT per VARIABLE key, with its KIN, FRA, ANG and SWA
      // texts. A doubled single quote inside a literal is the SQL escape that stores one quote.
      // The literal '""' stores a text of two double-quote characters, not an empty value. The
      // leading newline is whitespace the database ignores.
      String langue="\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HEURE', 'ISAHA', 'HEURE', 'TIME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DE', 'YO', 'DE', 'OF ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CAISSE', 'KESE', 'CAISSE', 'CASHDESK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V _CONTIENT', 'IFITE', 'CONTIENT', 'CONTAIN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BIENVENUE', 'Muraka neza', 'Bienvenu', 'Welcome', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BONTRAVAIL', 'AKAZI KEZA', 'BON TRAVAIL', 'HAVE A NICE DAY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATE', 'ITARIKI', 'DATE', 'DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ARGENT', 'AMAFARANGA', 'ARGENT', 'MONEY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TARIF', 'IBICIRO', 'TARIF', 'PRICE LIST', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BUY', 'GURA', 'ACHETE', 'BUY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SELL', 'GURISHA', 'VEND', 'SELL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CODE', 'KODE', 'CODE', 'CODE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VEDETTE', 'IBINYARUKA', 'VEDETTE', 'TOP SALES', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BASKET', 'AGASEKE', 'PANIER', 'BASKET', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ALL', 'BYOSE', 'TOUT', 'ALL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ONE', 'KIMWE', 'UNE', 'ONE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TOTAL', 'IGICIRO RUSANGE', 'TOTAL', 'TOTAL COST', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CASH', 'KASHI', 'COMPTANT', 'CASH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LIVRAISON', 'IGEMURWA', 'LIVRAISON', 'DELIVERY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CREDIT', 'IDENI', 'CRÉDIT', 'CREDIT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEPOT', 'UBUBIKO', 'DÉPÔT', 'WHAREHOUSE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GUHINDURA', 'GUHINDURA', 'CHANGER', 'SET UP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATA', 'IBYABAYE', 'DONNÉES', 'DATA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CLIENT', 'UMUKILIYA', 'CLIENT', 'CLIENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OPTIONS', 'IHITAMO', 'OPTIONS', 'OPTIONS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PROFORMA', 'IMBAZIRIZABUGUZI', 'PROFORMA', 'PROFORMA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VIREMENT', 'KWIMURA', 'VIREMENT', 'TRANSFERT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UPLOAD', 'SOMA', 'CHARGER', 'UPLOAD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MUSHYA', 'MUSHYA', 'NOUVEAU', 'NEW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GUKOSORA', 'KOSORA', 'CORRIGE', 'UPDATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMERO', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ATTENTION', 'ITONDE', 'ATTENTION', 'ATTENTION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKIBAZO', 'IKIBAZO', 'PROBLEME', 'PROBLEME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DESIGNATION', 'IZINA', 'DESIGNATION', 'NAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QUANTITE', 'UMUBARE', 'QUANTITÉ', 'QUANTITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRICE', 'IGICIRO', 'PRIX', 'PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LOT', 'LOT', 'LOT', 'BACTH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXP', 'NTARENGWA', 'PER.', 'EXP.', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FACTURE', 'INYEMEZABUGUZI', 'FACTURE', 'INVOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANNULER', 'KUBURIZAMO', 'ANNULER', 'CANCEL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TO', 'YO', 'À', 'TO', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TICKET', 'TIKE', 'TICKET', 'TICKET', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRINT', 'IMPURIMA', 'IMPRIMER', 'PRINT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RETOUR', 'GARURA', 'RETOUR', 'RETURN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEVISE', 'AMADOVISE', 'DEVISE', 'DEVISE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REFAIRE', 'SUBIRAMO', 'REFAIRE', 'REDO', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRODUIT', 'IKIGURISHWA', 'PRODUIT', 'ITEM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SOMANEZA', 'ANDIKA NEZA', 'TAPPER CORRECTEMENT LE', 'TYPE CORRECTY THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBYAGUZWENTIBIGARUKA', 'IBICURUZWA BYAGUZWE NTIBIGARUKA CYANGWA NGO BIGURANWE', 'ARTICLES VENDUS NE SONT NI  RETOURNÉS NI ECHANGÉS', 'SOLD ITEM CAN''T EITHER BE RETURNED OR EXCHANGED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CAISSIER', 'UMUKOZI', 'CAISSIER', 'CASHIER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TRAVAIL', 'AKAZI', 'TRAVAIL', 'WORK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FIN', 'IRANGIZA', 'FIN', 'ENDING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TIME', 'IGIHE', 'TEMPS', 'TIME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GOODDAY', 'IBIHE BYIZA', 'BONNE JOURNÉE', 'HAVE A NICE DAY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PWD', 'UMUBARE W''IBANGA', 'MOT DE PASSE', 'PASSWORD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SESSION', 'URUBUGA', 'SESSION', 'SESSION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RANGIZA', 'RANGIZA', 'TERMINE', 'FINISH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MODE', 'UBURYO BWO GUKORERAMO', 'MODE', 'SETTING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHOICE', 'HITAMO', 'CHOIX', 'CHOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOM', 'IRINDI ZINA ', 'NOM', 'SURNAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRENOM', 'IZINA ', 'PRENOM', 'FIRST NAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PERCENTAGE', 'IJANISHA', 'POURCENTAGE', 'PERCENTAGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DPT', 'AHO AKORA', 'DEPARTEMENT', 'DEPARTMENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TRANSFORMATION', 'GUHINDURA', 'TRANSFORMATION', 'TRANSFORMATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMMANDE', 'SABA IBIGURISHWA', 'COMMANDE', 'ORDER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RWF', 'FRW', 'FRW', 'RWF', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_STOCK', 'SITOKE', 'STOCK', 'STOCK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IFITE', 'IFITE', 'A', 'HAVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ZINGAHE', 'UMUBARE BIFUZA', 'QUANTITÉ VOULUE', 'NEEDED QUANTITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTABWO', 'NTABWO ', 'N'' EST PAS', 'IS NOT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MURI', 'MURI', 'DANS', 'IN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IHAGIJE', 'IHAGIJE', 'SUFFISANT', 'ENOUGH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HASIGAYE', 'HASIGAYE', 'IL EN RESTE', 'IT REMAINS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BASHAKAGA', 'BASHAKAGA', 'VOULUE', 'NEEDED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VIDE', 'YASHIZE', 'VIDE', 'EMPTY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUMUSHYIRAMO', 'KUMUSHYIRAMO', 'L''ENREGISTRER', 'SAVE IT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_URASHAKA', 'URASHAKA', 'VEUX-TU', 'DO YOU NEED TO', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTAWE', 'NTAWE DUFITE', 'EST INEXISTANT', 'DOES NOT EXIST', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUGIKIZA', 'KUGIKIZA', 'RESOUDRE', 'RESOLVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AFITE', 'AFITE', 'A', 'HAS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REFERENCE', 'REFERENSI', 'REFERENCE', 'REFERENCE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTAHAGIJE', 'NTAHAGIJE', 'INSOUFISANT', 'NOT ENOUGH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INT', '(UMUBARE)', '(CHIFFRE)', '(NUMBER)', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NIMENSHI', 'NIMENSHI KUBUSA', 'DEPASSE ', 'TOO MUCH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SUBIZA', 'SUBIZA', 'ECHANGE', 'CHANGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MURAKOZE', 'MURAKOZE', 'MERCI', 'THANK YOU', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BAGUTANZE', 'BAGUTANZE', 'EN RETARD', 'LATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CANCELED', 'IRAHAGARISTWE', 'EFFACER', 'CANCELED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ERROR', 'IKOSA', 'ERREUR', 'ERROR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DIFFERENT', 'ITANDUKANYE', 'DIFFERENT', 'DIFFERENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LIEU', 'AKARERE', 'LIEU', 'VENUE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DELAIS', 'IMINSI', 'DELAI', 'DELAY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PAIEMENT', 'KWISHYURA', 'PAIEMENT', 'PAYMENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INFO', 'IBINDI', 'COMMUNICATION', 'COMMUNICATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DIVERS', 'USANZWE', 'DIVERS', 'GENERAL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONFIRM', 'EMEZA', 'CONFIRME', 'CONFIRM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOT', 'SI', 'NE PAS', 'NOT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TOO', 'NYINSHI', 'TROP', 'TOO MANY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TRY', 'INSHURO', 'ESSAIE', 'TRY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SORRY', 'MWIHANGANE', 'DESOLÉ', 'SORRY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXIT', 'GUSOHOKA', 'QUITTER', 'EXIT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_WEHAVE', 'TUGIYE', 'ON DOIT', 'WE HAVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHANGEMENT', 'IMPINDUKA', 'CHANGEMENT', 'CHANGING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RESULT', 'IBYABONESTE', 'RESULTAT', 'RESULT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIBONEKA', 'NTIBONEKA', 'INTROUVABLE', 'NOT FOUND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CLICK', 'KANDA', 'APPUYER', 'CLICK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CASHI', 'AYATANZWE', 'MONTANT PAYÉ', 'CASH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RENDU', 'ASUBIJWE', 'RENDU', 'CHANGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMPAMVU', 'IMPAMVU', 'MOTIF', 'REASON', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NI', 'NI', 'C''EST UN', 'IT IS A', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ARTICLE', 'IGICURUZWA', 'ARTICLE', 'ITEM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RAPPORT', 'IKUSANYAMIBARE', 'RAPPORT', 'REPORT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMPTABILITE', 'ICUNGAMARI', 'COMPTABILITE', 'ACCOUNTING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PERIME', 'IBYARENGEJE IGIHE', 'PERIMÉS', 'OUT OF DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MAP', 'KURINGANIZA INYANDIKO', 'MIS EN PAGE', 'PAGE SETUP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MVT', 'URUGENDO', 'MOUVEMENT', 'MVT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBYABAYE', 'KUREBA IBYABAYE', 'VOIR LES DONNÉES', 'VIEW EVENTS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UPDATE', 'IKOSORA', 'MIS À JOUR', 'UPDATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANNULÉES', 'IBYABURIJWEMO', 'ANNULÉES', 'CANCELED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CODEBAR', 'IMIBARE NDANGAGICURUZWA', 'CODE BARRE', 'BAR CODE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OBSERVATION', 'INDORO', 'OBSERVATION', 'OBSERVATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXITISHYIGA', 'MURIFUZA GUSOHOKA MW''ISHYIGA', 'DESIREZ-VOUS QUITTER L''APPLICATION', 'DO YOU NEED TO EXIT THE APPLICATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHECKFINISH', 'REBA NIBA WABIRANGIJE BYOSE', 'VERIFIER SI VOUS AVEZ TOUT TERMINE', 'CHECK IF YOU HAVE ALL FINISHED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LE', 'LE', 'THE', '\"\"', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AMOUNT', 'AMAFARANGA', 'MONTANT', 'AMOUNT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MERCI', 'MURAKOZE', 'MERCI', 'THANK YOU', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DE_', 'YA', 'DE', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VOTRE', 'VOTRE', 'YOUR', '\"\"', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ADD', 'ONGERA', 'AJOUTTER', 'ADD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ALGO', 'ARGORITIME', 'ALGORITHME', 'ALGORITHM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INVENTORY', 'INVANTERI', 'INVENTAIRE', 'INVENTORY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TRACKING', 'KUVUMBURA', 'TRAQUE', 'TRACKING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OPEN', 'GUFUNGURA', 'OUVRIR', 'OPEN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SCAN', 'SIKANA', 'SCANNE', 'SCAN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ASLEEP', 'SINZIRA', 'S''ENDORMIR', 'ASLEEP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SUPPLIER', 'UMUFURUNISERI', 'FOURNISSEUR', 'SUPPLIER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RECOVERY', 'KUGARURA IBYABUZE', 'RECUPERATION', 'RECOVERY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ACTUALIZE', 'GUSHIRA KU GIHE', 'ACTUALISER', 'ACTUALIZE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SAVE', 'BIKA', 'ENREGISTRER', 'SAVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GROUPAGE', 'GUSHIRA MU BYICIRO', 'GROUPAGE', 'GROUPING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SEND', 'BIKA', 'ENVOYER', 'SEND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DELETE', 'SIBA', 'SUPPRIMER', 'DELETE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VIEW', 'GARAGAZA', 'AFFICHER', 'VIEW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DE*', 'K''', 'DE', 'OF', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KGLI', 'UMUJYI WA KIGALI', 'LA VILLE DE KIGALI', 'KIGALI CITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VENTE', 'IBYAGURISHIJWE', 'VENTES', 'SALES', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SAUF', 'KERETSE', 'SAUF', 'EXCEPT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRINCIPAL', 'Y''IBANZE', 'PRINCIPAL', 'MAIN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DU', 'RY''', 'DU', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REUSSI', 'GICIYEMO', 'REUSSI', 'SUCCEDED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REUSSIE', 'BICIYEMO', 'REUSSI', 'SUCCEDED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DE L''', 'Y''', 'DE L''', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRENOMCLIENT', 'IZINA RY''UMUKILIYA', 'PRENOM DU CLIENT', 'CLIENT FIRST NAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOMCLIENT', 'IRINDI ZINA RY''UMUKILIYA', 'NOM DU CLIENT', 'CLIENT SURNAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CODEUNI', 'KODE  UNI', 'CODE UNI', 'UNI CODE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMCLIENT', 'NOMERO Y''UMUKILIYA', 'NUMERO DU CLIENT', 'CLIENT NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TVA', 'TVA', 'TVA', 'VTA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ASSURANCE', 'UBWISHINGIZI', 'ASSURANCE', 'INSURANCE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SOCIETE', 'IKIGO', 'SOCIETE', 'COMPANY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COURANT', 'IGEZWEHO', 'ACTUEL', 'CURRENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DOC', 'INYANDIKO', 'DOCUMENT', 'DOCUMENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FAM', 'UMURYANGO', 'FAMILLE', 'FAMILY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEPART', 'GUTANGIRA', 'DEPART', 'START', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VENDU', 'YAGURISHIJWE', 'VENDU', 'SOLD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIBIOTIQUE', 'NDWANYAUDUKOKO', 'ANTIBIOTIQUE', 'ANTIIBIOTIC', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIHYPERTENSEUR', 'NGABANYA MUVUDUKO URENZE W''AMARASO', 'ANTIHYPERTENSEUR', 'ANTIHYPERTENSIVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIPROTOZAIRE', 'NDWANYAMARARIYA', 'ANTIPROTOZAIRE', 'ANTIPROTOZOAL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIDIABETIQUE', 'NDWANYADIYABETE', 'ANTIDIABETIQUE', 'ANTIDIABETIC', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIDOULEUR', 'NYOROSHYABUBARE', 'ANTIDOULEUR', 'PAINKILLER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VERMIFUGE', 'NDWANYA NZOKA ZO MUNDA', 'VERMIFUGE', 'WORMER ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ANTIHISTALIQUE', 'NDWANYARERIJI', 'ANTIHISTALIQUE', 'ANTIHELMINTIC', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMPTOIR', 'KONTWARI', 'COMPTOIR', 'COUNTER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GROSSISTE', 'UMURANGUZI', 'GROSSISTE', 'WHOLESALER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VIP', 'VIP', 'VIP', 'VIP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMPTE', 'KONTI', 'COMPTE', 'ACCOUNT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTITULE', 'IZINA', 'INTITULE', 'TITLED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INPUT', 'INJIZAMO', 'ENTRER', 'INPUT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SQL', ' SQL', ' SQL', 'SQL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SYNTAXE', 'URURIMI', 'SYNTAXE', 'SYNTAX', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FORMAT', 'URUGERO', 'FORMAT', 'FORMAT:', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_END', 'ARARANGIJE ', 'TERMINE ', 'END HIS QUARTER ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SOLDE', 'ASIGAYE', 'SOLDE', 'BALANCE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ID', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_STATUS', 'IMITERERE', 'STATUT', 'STATUS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QTYSTART', 'UMUBARE W''INTANGIRIRO', 'QUANTITE DU DEBUT', 'STARTING QUANTITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QTYLIVE', 'UMUBARE W''UWO MWANYA', 'QUANTITE COURANTE', 'CURRENT QUANTITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATE_DOC', 'ITARIKI BY''INJIRIYEHO', 'DATE D''ENTREE', 'ENTRANCE DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CURRENTPRICE', 'IGICIRO CY''UYUMUNSI', 'PRIX ACTUELLE', 'CURRENT PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DAY', 'UMUNSI', 'JOUR', 'DAY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MONTH', 'UKWEZI', 'MOIS', 'MONTH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AFFILIE', 'UMWAFILIYE', 'AFFILIE', 'AFFILIATED PERSON', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QUITTANCE', 'GITANSE', 'QUITTANCE', 'RECEIPT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BON', 'BON', 'BON', 'NOTE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEVALIDER', 'BURIZAMO', 'DEVALIDER', 'UNVALIDATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SECTEUR', 'UMURENGE', 'SECTEUR', 'SECTOR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AFFILIATION', 'AFILIYASIYO', 'AFFILIATION', 'AFFILIATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OUT', 'ISOHOKA', 'SORTIE', 'OUTGOING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EMPLOYE', 'UMUKOZI', 'EMPLOYE', 'EMPLOYEE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBURENGANZIRA', 'NTA BURENGANZIRA UBIFITIYE', 'VOUS N''AVEZ PAS ASSEZ DE DROIT', 'YOU DON''T HAVE RIGHT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MANQUANTS', 'IBIBURA', 'MANQUANTS', 'MISSING ITEMS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXPORTER', 'OHEREZA', 'EXPORTER', 'EXPORT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRIXREVIENT', 'IGICIRO BARANGURIYEHO', 'PRIX DE REVIENT', 'COST PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_D''', 'Y''', 'D''', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ENTETEFACTURECREDIT', 'UMUTWE WA FACTURE Y''IDENI', 'ENTETE DE LA FACTURE', 'CREDIT INVOICE HEADER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OPERATION', 'IGIKORWA ', 'OPERATION ', 'OPERATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATEEXP', 'ITARIKI NTARENGWA', 'DATE D''EXPIRATION', 'EXPIRATION DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REDUCTION', 'IGABANYIRIZWA', 'REDUCTION', 'REDUCTION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EMPLOYEUR', 'UMUKORESHA', 'EMPLOYEUR', 'EMPLOYER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TEL', 'TELEFONI', 'TELEPHONE', 'PHONE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REGISTER', 'Andikisha Umukiliya Mushya w''Ishyiga', 'Enregistrer un Nouveau Client pour l''Ishyiga', 'Register a New Client for Ishyiga', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMAFFILIATION', 'NOMERO YA AFILIYASIYO', 'NUMERO D''AFFILIATION', 'AFFILIATION NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKOSAMUNYANDIKO', 'IKOSA MU NYANDIKO', 'ERREUR D''ECRITURE', 'TYPING ERROR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHECKFORMAT', 'REBA KO UBUREBURE BW''INYANDIKO ARI BWO', 'VERIEZ LE FORMAT DE VOTRE DATE', 'CHECK THE FORMAT OF THE DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOTPERCENTAGE', 'NTABWO ARI IJANISHA', 'N''EST PAS UN POURCENATGE', 'IS NOT A PERCENTAGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOW', 'NONEHO', 'MAINTENANT', 'NOW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CYARANGUWE', 'CYARANGUWE', 'ACHETÉ ', 'BOUGHT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KIZAGURISHWA', 'KIZAGURISHWA', 'CA SE VENDRA', 'IT''LL BE SOLD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_STOCKCOURRANT', 'NTURI MURI IYO STOCK', 'N''EST PAS DANS LE STOCK COURRANT', 'IS NOT IN THE CURRENT STOCK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_STOCKERROR', 'SITOKE IFITE IKIBAZO', 'ERREUR DE STOCK', 'STOCK ERROR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_STOCKVIDE', 'SITOKE IRIMO UBUSA', 'STOCK EPUISÉ', 'EMPTY STOCK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CATEGORIE', 'HITAMO IKICIRO 1,2,..,8', 'CHOISISSEZ LA CATEGORIE 1,2...,8', 'CHOOSE A CATEGORY 1,2,...,8', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_POSITION', 'HITAMO UMWANYA 0,1,...,11', 'CHOISISSEZ LA POSITION 0,1,...,11', 'CHOOSE THE POSITION 0,1,...,11', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRIXVENTE', 'IGICIRO BAGURISHIRIZAHO', 'PRIX DE VENTE', 'SELLING PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IDINVOICE', 'NOMERO YA FACTURE', 'NUMERO DE LA FACTURE', 'INVOICE NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATEDEBUT', 'ITARIKI Y''INTANGIRIRO', 'DATE DU DEBUT', 'STARTING DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DATEFIN', 'ITARIKI Y''IHEREZO', 'DATE DE LA FIN', 'ENDING DATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIHAGIJE', 'NTIHAGIJE', 'INSUFFISANT', 'IS INSUFFICIENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HEUREDEPART', 'ISAHA YO GUTANGIRIRAHO', 'HEURE DE DEPART', 'STARTING TIME ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CAISSEMONTANT', 'MUTANGIRANYE AMAFARANGA', 'VOTRE CAISSE CONTIENT', 'YOUR CASHDESK HOLDS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FICHE', 'IFISHI', 'FICHE', 'FILE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CARTE', 'IKARITA', 'CARTE', 'CARD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DELA', 'Y''', 'DE LA', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DU_', 'Y''', 'DU', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DELA_', 'YA', 'DE LA', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NAMEORSURNAME', 'AMAZINA Y''UMUKILIYA', 'PRENOM OU NOM DU CLIENT', 'CLIENT NAME OR SURNAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMREF', 'NOMERO YA REFERANSI', 'NUMERO DE REFERENCE', 'REFERENCE NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DU*', 'YA', 'DU', 'OF THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRODUCTISTAKEN', 'UMUTI WARANGIJE GUFATWA', 'ARTICLE DEJA PRIS', 'ITEM ARLEADY TAKEN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMQUITTANCE', 'NOMERO YA GITANSI', 'NUMERO DE LA QUITTANCE', 'RECEIPT NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BONLIVRAISON', 'INYANDIKO ISABA IGEMERWA', 'BON DE LIVRAISON', 'DELIVERY NOTE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BONCOMMANDE', 'INYANDIKO ISABA IBICURUZWA', 'BON DE COMMANDE', 'PURCHASE ORDER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DELAISLIVRAISON', 'IGIHE CY''IGEMURWA', 'DELAIS DE LIVRAISON', 'DELIVERY DELAY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LIEULIVRAISON', 'AHO KUGEMURA', 'LIEU DE LIVRAISON', 'DELIVERY PLACE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ENCAISSEMONTANT', 'MWAKOREYE AMAFARANGA', 'VOUS AVEZ ENCAISSE UNE SOMME DE', 'YOUR CASHDESK HOLDS ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXITMONTANT', 'UFUNZE MURI KESE HARIMO', 'LE MONTANT LORS DE LA  CLOTURE EST DE', 'THE FINAL AMOUNT IS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMPRESSION', 'IMPURESIYO', 'IMPRESSION', 'PRINTING', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LA', 'IYI', 'LA', 'THE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AO', 'AO', 'AO', 'AO', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AGROTECH', 'AGROTECH', 'AGROTECH', 'AGROTECH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REFUND', 'IBYAGARUTSE', 'ANNULER', 'REFUND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LIVRAISONFACT', 'LIVRAISON-FACTURE', 'LIVRAISON-FACTURE', 'DELIVERY-INVOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ACCESS_DENIED', 'ACCEES REFUSÉ', 'ACCEES REFUSÉ', 'ACCESS DENIED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ADRESSE', 'ADRESS', 'ADRESS', 'ADRESSE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ADVANCE', 'AVANCE', 'AVANCE', 'ADVANCE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_APPLIQUE_PROMOTION', 'APPLY PRICE ON SALE', 'APPLY PRICE ON SALE', 'VOULEZ-VOUS APPLIQUE LE PRIX DE PROMOTION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ASK_FOR_HELP', 'DEMANDE DE L''AIDE', 'DEMANDE DE L''AIDE', 'ASK FOR HELP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AUTOMATED_BCP', 'SAUVEGARDE AUTOMATIQUE', 'SAUVEGARDE AUTOMATIQUE', 'AUTOMATED BACK UP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AUTRE', 'AUTRE', 'AUTRE', 'OTHER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VOUS_AVEZ', 'VOUS AVEZ', 'VOUS AVEZ', 'YOU HAVE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BASKETFINISH', 'FIN PANIER', 'FIN PANIER', 'BASKET FINISH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BAYIGUTANZE', 'DÉJÀ PRIS', 'DÉJÀ PRIS', 'ALREADY GONE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BCP', 'BACK UP', 'BACK UP', 'BACK UP', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BUTTON', 'BOUTTON', 'BOUTTON', 'BUTTON', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHANGE', 'CHANGE', 'CHANGE', 'CHANGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHECK_CONNECTION', 'VERIEZ LA CONNECTION', 'VERIEZ LA CONNECTION', 'CHECK YOUR CONNECTION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CHEZ', 'CHEZ', 'CHEZ', 'TO', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CLEAN_BASKET', 'ON VA NETTOYE LE PANIER', 'ON VA NETTOYE LE PANIER', 'GOING TO CLEAN THE BASKET', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CLOUD', 'NUAGE', 'NUAGE', 'CLOUD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMMAND', 'COMMANDE', 'COMMANDE', 'COMMAND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COMPTA', 'COMPTA', 'COMPTA', 'COMPTA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONFIGURATION', 'CONFIGURATION', 'CONFIGURATION', 'CONFIGURATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONFIRM_PRIX_PR', 'CONFIRME LE PRIX DE VENTE, PRIX DE REVIENT=: ', 'CONFIRME LE PRIX DE VENTE, PRIX DE REVIENT=: ', 'CONFIRM THE SALING PRICE,  COST PRICE =', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONFIRM_UPDATE', 'CONFIRM UPDATE', 'CONFIRM UPDATE', 'ACCEPTEZ LE MIS À JOUR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONNECTED_RRA', 'CONNECTÉ AU RRA VIA', 'CONNECTÉ AU RRA VIA', 'CONNECTED TO RRA VIA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CONTACT_TEAM', 'CONTACTEZ L''ÉQUIPE ISHYIGA', 'CONTACTEZ L''ÉQUIPE ISHYIGA', 'CONTACT ISHYIGA TEAM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COPY', 'COPIE', 'COPIE', 'COPY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_COPYRIGTH', 'DROITS RESERVÉS', 'DROITS RESERVÉS', 'COPY RIGTH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DAILY', 'JOURNALIER', 'JOURNALIER', 'DAILY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DANS', 'DANS', 'DANS', 'INTERROGER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEPOSIT', 'DEPOT', 'DEPOT', 'DEPOSIT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DONT_SHUT_DOWN', 'N''ETEIGNEZ PAS LE MACHINE', 'N''ETEIGNEZ PAS LE MACHINE', 'DON''T SHUT DOWN THE MACHINE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DOWNLOAD', 'TÉLÉCHARGER', 'TÉLÉCHARGER', 'DOWNLOAD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DRAFT', 'BROUILLON', 'BROUILLON', 'DRAFT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DUPLICATE', 'DUPLIQUER', 'DUPLIQUER', 'DUPLICATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EMPTY', 'VIDE', 'VIDE', 'EMPTY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EMPTY_RESULTAT', 'RESULTAT VIDE', 'RESULTAT VIDE', 'EMPTY RESULT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EN_PROMOTION', 'CE STOCK EST SUR PROMOTION', 'CE STOCK EST SUR PROMOTION', 'THIS STOCK IS ON PROMOTION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_END_TIME', 'HEURE DE LA FIN', 'HEURE DE LA FIN', 'END TIME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ENLEVE', 'ENLEVÉ', 'ENLEVÉ', 'REMOVED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ENTER_NUMBER', 'ENTRE UN CHIFFRE', 'ENTRE UN CHIFFRE', 'ENTER A NUMBER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_EXCHANGE_RATE', 'COURS D''ECHANGE', 'COURS D''ECHANGE', 'EXCHANGE RATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FAITES_VOTRE_CHOIX', 'FAITES VOTRE CHOIX', 'FAITES VOTRE CHOIX', 'MAKE YOUR CHOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FATAL_ERROR', 'ERREUR FATAL', 'ERREUR FATAL', 'FATAL ERROR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FEUILLE', 'FEUILLE DE CALCUL', 'FEUILLE DE CALCUL', 'PRICE ESTIMATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FILE', 'FICHIER', 'FICHIER', 'FILE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FOR', 'POUR', 'POUR', 'FOR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_FORCAGE', 'FORCAGE', 'FORCAGE', 'OVERIDE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_GROUPE', 'GROUPE', 'GROUPE', 'GROUPE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INFORMATION', 'INFORMATION', 'INFORMATION', 'INFORMATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTELLECTUAL', 'INTELLECTUEL', 'INTELLECTUEL', 'INTELLECTUAL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTERROGER', 'INTERROGER', 'INTERROGER', 'RECORDS', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTERVALLE', 'INTERVALLE DE DATE', 'INTERVALLE DE DATE', 'DATE RANGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTROUVABLE', 'INTROUVABLE', 'INTROUVABLE', 'NOT FOUND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IRAGARUKA', 'REVIENT', 'REVIENT', 'REPEAT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LAST_INVOIVE_NOT', 'THIS IS NOT THE LAST RECEIPT OF', 'THIS IS NOT THE LAST RECEIPT OF', 'CE N''EST PAS LE DERNIER RECU DE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LAW', 'LOI', 'LOI', 'LAW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LIMITE_DEPASSE', 'LIMITE PERMIS DEPASSÉ', 'LIMITE PERMIS DEPASSÉ', 'LIMIT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LINE_HAS_PROBLEM', 'CETTE LIGNE A UN PROBLEME', 'CETTE LIGNE A UN PROBLEME', 'THIS LINE HAS A PROBLEM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_LOCAL', 'LOCAL', 'LOCAL', 'LOCAL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MANY_TRY', 'TROP D''ESSAIES', 'TROP D''ESSAIES', 'TOO MANY TRY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MESSAGE', 'MESSAGE(S)', 'MESSAGE(S)', 'MESSAGE(S)', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MRC', 'IDENTIFIANT MACHINE', 'IDENTIFIANT MACHINE', 'MACHINE CODE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MSGI', 'MSGI', 'MSGI', 'MSGI', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MUTANZE', '\"\"', '\"\"', '\"\"', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NAME', 'NOM', 'NOM', 'NAME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NEW', 'NOUVEAU(X)', 'NOUVEAU(X)', 'NEW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOMBRE', 'NOMBRE', 'NOMBRE', 'COUNT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('v_NOT', 'PAS', 'PAS', 'NOT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOT_AUTHORISED ', 'PAS AUTORISÉ', 'PAS AUTORISÉ', ' NOT AUTHORISED ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOT_CONNECTED_SDC', 'PAS CONNECTÉ SUR LE SDC', 'PAS CONNECTÉ SUR LE SDC', 'NOT CONNECTED TO RRA VERIFY YOUR SDC DEVICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOT_ENOUGH_MONEY', 'MONTANT INSUFFISANT', 'MONTANT INSUFFISANT', 'NOT ENOUGH MONEY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ONLY', 'SEULEMENT', 'SEULEMENT', 'ONLY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OR', 'OU', 'OU', 'OR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PAR', 'PAR', 'PAR', 'BY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PARTIEL', 'PARTIEL', 'PARTIEL', 'PARTYLY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PAY', 'PAY', 'PAY', 'PAYEZ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PLU_REPORT', 'PLU REPORT', 'PLU REPORT', 'PLU REPORT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_POSITIVE_VALUE', 'VALEUR POSITIVE', 'VALEUR POSITIVE', 'POSITIVE VALUE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_POUR', 'POUR', 'POUR', 'FOR', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRIX_PROMOTION', 'PRIX DE PROMOTION', 'PRIX DE PROMOTION', 'ON SALE PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRO_FA', 'PROFORMA -> FACTURE', 'PROFORMA -> FACTURE', 'PROFORMA -> INVOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRO_LIV', 'PROFORMA -> LIVRAISON', 'PROFORMA -> LIVRAISON', 'PROFORMA -> DELIVERY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PRO_PR', 'PROFORMA PRIX DE REVIENT', 'PROFORMA PRIX DE REVIENT', 'PROFORMAON COST PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PROFIT_CENTER', 'CENTRE D''INTERET', 'CENTRE D''INTERET', 'PROFIT CENTER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PROPERTY', 'PROPRIÉTÉ', 'PROPRIÉTÉ', 'PROPERTY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PWD_FORCAGE', '2', '2', '2', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PWD_PRIX', '1', '1', '1', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PWD_REFUND_FACTURE', '255', '255', '255', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PWD_REFUND_LIV', '256', '256', '256', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QTE', 'QTÉ', 'QTÉ', 'QTY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QTE_CMD', 'QTÉ CMD', 'QTÉ CMD', 'QTY CMD', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QTE_LIVRE', 'QTÉ LIVRÉE', 'QTÉ LIVRÉE', 'QTY DELIVED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RECEIVER', 'RECEVEUR', 'RECEVEUR', 'RECEIVER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REDUCTION_RATE', 'TAUX DE REDUCTION EN %', 'TAUX DE REDUCTION EN %', 'DISCOUNT RATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_RETRAIT', 'RETRAIT', 'RETRAIT', 'WITHDRAW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SECURITE', 'SECURITÉ', 'SECURITÉ', 'SECURITY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SELECT', 'SELECTIONNE', 'SELECTIONNE', 'SELECT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SELECTED', 'SELECTIONNÉ', 'SELECTIONNÉ', 'SELECTED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SENDER', 'EXPEDITEUR', 'EXPEDITEUR', 'SENDER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SOFTWARE', 'LOGICIEL', 'LOGICIEL', 'SOFTWARE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NOT_SORTED', 'A4 NOT SORTED', 'A4 NOT SORTED', 'A4 NOT SORTED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_START_TIME', 'HEURE DE DEBUT', 'HEURE DE DEBUT', 'START TIME', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SUBJECT', 'SUJET', 'SUJET', 'SUBJECT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SUCCESSFULLY', 'SUCCESS', 'SUCCESS', 'SUCCESSFULLY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SUPPORTED', 'SUPPORTED', '\"\"', '\"\"', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TARIF_ACTUELLE  ', 'TARIF ACTUELLE  ', 'TARIF ACTUELLE  ', 'CURRENT PRICES GROUPE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_THAN', 'THAN', 'THAN', 'THAN', 'THAN');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TIER', 'TIER', 'TIER', 'TIER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TOO_MUCH', 'TROP', 'TROP', ' TOO MUCH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VERSION', 'VERSION', 'VERSION', 'VERSION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_VEUX', 'VEUX', 'VEUX', 'NEED', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_WILL_TAKE_FEW_MIN', 'CA PRENDRA 3 À 5 MIN', 'CA PRENDRA 3 À 5 MIN', 'IT WILL TAKE 3 TO 5 MIN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_WITHDRAW', 'RETRAIT', 'RETRAIT', 'WITHDRAW', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_WRITTEN', 'ECRIVEZ', 'ECRIVEZ', 'WRITTEN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_X_REPORT', 'V_X_REPORT', 'V_X_REPORT', 'V_X_REPORT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_YOU_ARE', 'VOUS ETES', 'VOUS ETES', 'YOU ARE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_Z_REPORT', 'V_Z_REPORT', 'V_Z_REPORT', 'V_Z_REPORT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ITEM', 'PRODUIT', 'PRODUIT', 'ITEM', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HOSPITAL', 'IBITARO', 'HOPITAL', 'HOSPITAL', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTITUTILE', 'IZINA', 'INTITULE', 'CORPORATE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SORTED_DEFAULT', 'A4', 'A4', 'A4', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_REFUND', 'IBYAGARUTSE', 'ANNULER', 'REFUND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_RETOUR', 'GARURA', 'RETOUR', 'RETURN', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_PWD_REFUND_FACTURE', '255', '255', '255', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_PWD_REFUND_LIV', '256', '256', '256', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AVEC_PRIX', 'AVEC PRIX', 'AVEC PRIX', 'WITH PRICES', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SANS_PRIX', 'SANS PRIX', 'SANS PRIX', 'WITHOUT PRICES', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_AVEC_LOCATION', 'AVEC LOCATION', 'AVEC LOCATION', 'WITH LOCATION', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SEARCH', 'GUSHAKA', 'RECHERCHE', 'SEARCH', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_CAISSE', 'KESE', 'CAISSE', 'CASHDESK', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_COMPTA', 'COMPTA', 'COMPTA', 'COMPTA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NAMECLIENT', 'UMUKIRIYA', 'CLIENT', 'CLIENT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_CINQVEDETTE', 'NYOROSHYABUBARE', 'COMMANDE', 'PAINKILLER', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_DEUXVEDETTE', 'NGABANYA MUVUDUKO URENZE W''AMARASO', 'ANNULER', 'REFUND', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HUITVEDETTE', 'NDWANYA NZOKA ZO MUNDA', 'CALCUL', 'CALCUL ', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_QUATREVEDETTE', 'NDWANYADIYABETE', 'PROFORMA', 'PROFORMA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SEPTVEDETTE', 'IBINYARUKA', 'ENCOURS', 'EN ROUTE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SIXVEDETTE', 'NDWANYARERIJI', 'LIVRAISON ETR.', 'DELIVERY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TROISVEDETTE', 'NDWANYAMARARIYA', 'LIVRAISON', 'DELIVERY', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UNVEDETTE', 'NDWANYAUDUKOKO', 'FACTURE', 'INVOICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_DEPOT', 'DEPOT', 'DEPOT', 'DEPOT', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UNIPHARMA', 'UNIPHARMA', 'UNIPHARMA', 'UNIPHARMA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SEMI-GROSSISTE', 'SEMI-GROSSISTE', 'SEMI-GROSSISTE', 'SEMI-GROSSISTE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('E_PRICE', 'PRICE', 'PRICE', 'PRICE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HORECA', 'HORECA', 'HORECA', 'HORECA', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_3DBP', '3D BP', '3D BP', '3D BP', '3D BP');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SIBABYOSE', 'SIBA BYOSE', 'TOUT', 'ALL', 'WOTE');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SIBAKAMWE', 'SIBA KAMWE', 'UN', 'ONE', 'MOJA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SITOKENTOYA', 'SITOKE NTOYA', 'STOCK MINIMUM', 'MINIMUM STOCK', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TEGANYA', 'TEGANYA', 'SIMILATION', 'SIMILATION', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TEMP', 'TEMP', '_', 'TEMPORARY', 'MUDA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_TURAHINDURAINYA', 'TURAHINDURA INYANDIKO ZIBI BICURUZWA TUZIGIRE IZI', 'VA CHANGER LES DONNEES EXISTANTES A CETTE INVENTAIRE', 'WILL CHANGE EXISTING DATA TO THIS', '\"\"\"ITABADILIKA DATA ZILIZOPO HII\"\"\"\"KUOKOA HESABU\"\"\"\"\"\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBIKORA', 'UBIKORA', 'FABRICANT', 'MANUFACTURER', 'WATENGENEZAJI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBU', 'UBU', 'ACTUALISER', 'ACTUALIZE', 'LITAWEZESHA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUBIKO', 'UBUBIKO', 'DEPOT', 'WAREHOUSE', 'DEPO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUBIKOBUDASA', 'UBUBIKO BUDASA', 'DIFFERENT DU DEPOT', 'DIFERENT WAREHOUSE', 'TOFAUTI  DEPOT');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUBIKOBUSHYA', 'UBUBIKO BUSHYA', 'NOUVEAU DEPOT', 'NEW WAREHOUSE', 'DEPO MUPIA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUNINI', 'UBUNINI', 'VOLUME', 'VOLUME', 'JUZUU,SAUTI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUTUMIRANE', 'UBUTUMIRANE', 'COMMUNIATION', 'COMMUNICATION', 'MAWASILIANO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBUTUMWA', 'UBUTUMWA', 'MESSAGE', 'MESSAGE', '\"\"');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBWOKO', 'UBWOKO', 'LOT', 'BATCH', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBWOKOBWIBICIRO', 'UBWOKO BWIBICIRO SIBWO', ' CATEGORIE TARIFAIRE INCORRECTE', 'INCORRECT TARIF CATEGORY', 'SAHIHI USHURU JAMI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UBYOHEREZA', 'UBYOHEREZA', 'FOURNISSEUR', 'SUPPLIER', 'MUUZAJI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UGUHITAMO', 'UGUHITAMO', 'MODE', 'MODE', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UKOBIMEZE', 'UKO BIMEZE', 'PROGRESSION', 'PROGRESS', 'MAENDELEO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UMUBAREURIMO', 'UMUBARE URIMO', 'QUANTITE EN BOITE', 'BOX QUANTITY', 'SANDUKU WINGI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_UMUBAREUTARIUBU', 'UMUBARE UTARI UBUSA', ' QUANTITÉ POSITIF SVP', 'POSITIVE QUANTITY PLEASE', 'WINGI CHANYA TAFADHALI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_URANGUZA', 'URANGUZA', 'GROSSISTE', 'GROSS', 'JUMLA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_URASHAKAGUSIBA', 'URASHAKA GUSIBA', ' VOULEZ VOUS SUPPRIMER', 'DO YOU WANT TO REMOVE', 'UNATAKA KUONDOA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_URIMUMADEVIZE', 'URI MU MADEVIZE', 'VOUS ETES EN MONNAIE ETRANGER', 'YOU ARE IN FOREIGN CURRENCY', 'WEWE NI FEDHA ZA KIGENI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_URWANDIKORUSABA', 'URWANDIKO RUSABA', 'BON DE CMD ', 'PURCHASE ORDER', 'FOMU ILI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_YEGOIRABASUBIZA', 'YEGO IRABASUBIZA AHATANGIRA', 'OUI VOUS RAMENE HOME', '_', 'NDIYO WEWE KURUDISHA  NYUMBANI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_YEGOIRABEREKAIB', 'YEGO IRABEREKA IBICURUZWA BY UBUBIKO', 'OUI MONTRE LES ARTICLES DU DEPOT', 'YES WILL SHOW ONLY ITEMS IN WAREHOUSE', 'KUONYESHA VITU DEPO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_YEGOIRAREBERAKU', 'YEGO IRAREBERA KUBUBIKO ', ' OUI COMPARE AU DEPOT COURRANT', 'YES WILL COMPARE TO WAREHOUSE', 'UMBAYO INALINGANISHA AMANA SASA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIBISA', 'NTIBISA', 'DEFFERENT', 'DIFERENT', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIBYINJIYE', 'NTIBYINJIYE', 'PAS ENTRE', 'NOT ENTERED', 'HAKUINGIA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIMWAHINDUYE', 'NTIMWAHINDUYE', ' VOUS N`AVEZ PAS MIS A JOUR LES INFORMATIONS MODIFIER', 'YOU HAVE NOT UPDATED THE INFORMATION CHANGE', 'WEWE SI UPDATED MABADIKO MAELEZO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTIRIMUBYAHISWE', 'NTIRI MUBYAHISWEMO', 'PAS RETROUVE DANS LA SELLECTION ACTUELLE', 'NOT FOUND IN CURRENT SELLECTION', 'SI KATIKA HISA SASA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTUBYEMEREWE', 'NTUBYEMEREWE', 'DESOLE NE PAS AUTORISER', 'SORRY NOT AUTHORIZED !', 'POLE HANA MAMLAKA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTUZIMYEIMASHIN', 'NTUZIMYE IMASHINI YAWE', 'NE PAS ETEINDRE LA MACHINE', 'DON`T SHUT DOWN THE MACHINE', 'HAWANA KUZIMISHA MASHINE');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NUMEROYUMUGUZI', 'NUMERO YUMUGUZI', 'NUMERO CLIENT', 'ID CLIENT', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OHEREZA', 'OHEREZA', 'ENVOYER', 'SEND', 'KUTUMA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_OHOGUKURA', 'OHO GUKURA', 'DEPOT ORIGINE', 'WITHDRAW WAREHOUSE', 'HACHAGUA ASILI DEPOT');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ONGERA', 'ONGERA', 'AJOUTER', 'ADD', 'KUONGEZA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_PARAMETERS', 'PARAMETERS', 'PARAMETRE', 'PARAMETERS', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_REBA', 'REBA', 'VUE', 'VIEW', 'MTAZAMO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SABA', 'SABA', 'COMMANDE', 'ORDER', 'ILI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_SHAKAUGURISHA', 'SHAKA UGURISHA', 'RECHERCHE FOURNISSEUR', 'SEARCH PROVIDER', 'MTOA SEARCH');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IYINYANDIKONTIB', 'IYI NYANDIKO NTIBITWE', 'CE DOCUMENT N`EST PAS ENREGISTRÉ ', 'THIS DOCUMENT HAVE NOT BEEN SAVED', 'WARAKA HUU HAINA REKODI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IZINA', 'IZINA', 'DESCRIPTION', 'DESCRIPTION', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KANDA', 'KANDA', '_', 'CLICK', 'VYOMBO VYA HABARI AU KUAKOA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUBARA', 'KUBARA', 'INVENTAIRE', 'INVENTORY', 'HESABU');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUGARURA', 'KUGARURA', 'REMBOURSER', 'REFUND', 'KUREJESHEWA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUMANURA', 'KUMANURA', 'TELECHARGER', 'DOWNLOAD', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KURANGIZA', 'KURANGIZA', 'SORTIE', 'EXIT', 'EXIT');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUREBAIBIZABANT', 'KUREBA IBIZABA NTIBISHOBOKA', 'PAS DE SIMULATION POSSIBLE', 'NO POSSIBLE SIMULATION', 'HAKUNA SIMULATION IWEZEKANAVYO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KUZAMURA', 'KUZAMURA', 'TELECHARGER', 'UPLOAD', 'KUPAKIA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWA', 'KWA', 'CHEZ', 'TO', 'KATIKA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWANDIKA', 'KWANDIKA', 'SAISIE', 'DATA ENTRY', 'MSHTUKO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWIBUSTA', 'KWIBUSTA', 'ALERTES', 'ALERTS', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWIMURABIRANZEU', 'KWIMURA BIRANZE UBUBBIKO BURASA', ' VIREMENT ECHOUE: DEPOT DESTINATION EST LE MEME QUE DEPOT ORIGINE', 'TRANSFER FAILED, IDENTICAL WAREHOUSE ', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWINJIZA', 'KWINJIZA', 'MVT ENTRE', 'MVT IN', 'ENTRE   KARAKATI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_KWISUBIRAMO', 'KWISUBIRAMO', 'DUPLICAGE', 'DUPLICATE', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MWO', 'MWO', 'DANS', '_', 'KATIKA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_na', 'NA', 'AND', 'ET', 'NA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTARENGWA', 'NTARENGWA', 'PEREMPTION', 'EXPIRING', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_NTAZINARYUMURAN', 'NTAZINA RYUMURANGUZI', 'N`A PAS LA DESIGNATION FRSS', 'NOT THE PROVIDER DESCRIPTION', 'SI MTOA WAJIBU');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMINSIYASITOKE', 'IMINSI YA SITOKE', 'PERIODE DE STOCK', 'PERIODE OF STOCK', 'KIPINDI CHA HISA ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMPAMVUUSOHOYE', 'IMPAMVU USOHOYE', 'RAISON DE SORTIR', 'REASON TO WITHDRAW', 'SABABU INJE YA KUTOWA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMPAMVUWIMUYE', 'IMPAMVU WIMUYE', 'RAISON VIREMENT', 'CAUSE  OF TRANSFER', 'KWA SABABU UHAMISHO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INGANO', 'INGANO', 'QUANTITE', 'QUANTITY', 'WINGI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INJIRA', 'INJIRA', 'DIRECT', 'DIRECT', 'MOJA KWA MOJA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INSHYA', 'INSHYA', 'CRÉER', 'CREATE', 'BIDHAA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INTANGIRIRO', 'INTANGIRIRO', 'ACCUEIL', 'HOME', 'NYUMBANI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYANDIKO', 'INYANDIKO', 'FORMAT ATTENTION', '_', 'KIPAUMBELE');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYANDIKOYITARI', 'INYANDIKO YITARIKI', '_', 'DATE EXPIRED', 'TAREHE MUDA WAKE ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYANDIKOYUKWEZ', 'INYANDIKO YUKWEZI', '_', 'FORMAT MONTH', 'MWENZI FORMAT');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYANDIKOYUMUNS', 'INYANDIKO YUMUNSI', '_', 'FORMAT DAY', 'SIKU FORMAT');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYANDIKOYUMWAK', 'INYANDIKO YUMWAKA', '_', 'NO POSSIBLE SIMULATION', 'MIAKA FORMAT ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_INYEMEZABUGUZI', 'INYEMEZABUGUZI', 'FACTURE', 'INVOICE', 'BILI,MWSADA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IRINDIZINA', 'IRINDI ZINA', 'PRENOM', 'FIRST NAME', 'JINA LA KWANZA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_ITONDEIKIRANGOK', 'ITONDE IKIRANGO KIRIMO', 'ATTENTION LOT EXISTE ', 'WARNING BATCH DUPLICATE', 'KIPAUMBELE MENGI ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IWIRYAMYE', 'IWIRYAMYE', 'ASLEEP', 'SOMMEIL', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HINDURA', 'HINDURA', 'REPLACE', 'REMPLACE', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_HITAMO', 'HITAMO', ' FAITES VOTRE CHOIX ', 'MAKE A CHOICE', 'KUFANYA UCHAGUZI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBIBISTE', '           IBIBISTE                   ', 'GESTION DE STOCK', 'STOCK MANAGEMENT', 'USIMAMIZI WA HISA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBICURUZWA', 'IBICURUZWA', 'GESTION DES ARTICLES', '_', 'USIMAMIZI BIDHAA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBICURUZWABYOSE', 'IBICURUZWA BYOSE', 'TOUS LES PRODUITS', 'ALL PRODUCTS', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBIKENEWEKURI', 'IBIKENEWE KURI', 'STOCK NECESSAIRE POUR', 'NEEDED STOCK FOR', 'WA MOJA KWA MOJA HISA KUMWAGA  ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBIRO', 'IBIRO', 'POIDS', 'WEIGHT', 'UZITO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IBIROSIBYO', 'IBIRO SIBYO', 'POIDS INCORRECTES ', 'INCORRECT WEIGHT', 'UZITO SAHIHI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_MWENDO', 'IBYABAYE', 'MOUVEMENT', 'MOVEMENT', 'MWENDO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IGICIRO', 'IGICIRO', 'PRIX', 'PRICE', 'BEYI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IGICU', 'IGICU', 'NUAGE', 'CLOUD', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IGICURUZWA', '            IGICURUZWA            ', '      ARTICLE   ', '        ITEM   ', 'DIDHAA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IGIHEBIMARABIZA', 'IGIHE BIMARA BIZA', 'DELAIS DE LIVRAISON', 'DELIVERING TIME', 'GARI KUTUMWA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IGIKORWA', 'IGIKORWA', 'OPERATION', 'OPERATION', 'OPERESHENI ,KUPASULIWA');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKIRANGAIGIHUGU', 'IKIRANGA IGIHUGU', 'CODE POSTAL', '_', 'NCHI KIFICHO');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKIRANGO', 'IKIRANGO', 'LOT', 'BATCH', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKIRANGONUBUSA', 'IKIRANGO NUBUSA', 'LOT VIDE ', 'EMPTY LOT', 'TUPU MINGI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKIRANGUZO', 'IKIRANGUZO', 'PRIX DE REVIENT', ' COST PRICE', 'BEI YA DHARAMA ');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IKOSA', 'IKOSA', 'ERREUR', 'ERROR', '_');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_IMIBAREMYINSHI', 'IMIBARE MYINSHI', '    QUANTITÉ  MULTIPLE ', 'MULTIPLE QUANTITY', 'WINGI NYINGI');\n"
            + "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
            + "\tVALUES ('V_BARA', 'BARA', 'CALCUL', 'GENERATE', 'HESABU');\n";

// A second batch of language rows, run after langue in the same way. Many SWA values here are six
// double-quote characters. Because VARIABLE is the primary key, a key already inserted by langue
// or by an earlier run fails only its own row.
String langue2="INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BIKA', 'BIKA', 'ENREGISTRER', 'SAVE', 'KUOKOA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BIKE', 'BIKE', 'MINIMUM', 'MINIMUM', 'KIDOGO');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BIRIKUBA', 'BIRI KUBA', ' EN COURS ', 'IN PROGRESS', 'UNAOENDELEA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BYAHAGAZE', 'BYAHAGAZE', 'ARRETE', 'STOPED', 'KUSIMAMISHWA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BYATSWEKWA', 'BYATSWE KWA', 'COMMANDE ENREGISTRE CHEZ', 'ORDER TO SAVE', 'AMRI ISIPOKUWA KWA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DENSITE', 'DENSITE', 'DENSITE', 'DENSITY', 'WIANI');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DEVIZE', 'DEVIZE', 'DEVISE', 'CURRENY', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_EMEZA', 'EMEZA', ' CONFIRME', 'CONFIRM', 'UNATHIBITISHA KIASI');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GABANYA', 'GABANYA', 'REDUIRE', 'DISCOUNT', 'PUNGUZA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GISHYA', 'GISHYA', 'NOUVEAU', 'NEW', 'MPYA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUHINDURABC->BL', 'GUHINDURA BC -> BLT', ' TRANSFORMATION BC -> BLT   ', ' TRANSFORMING BC -> BLT   ', 'ISHYIGA ILI KUBADILISHA MTINDO');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUHINDURABLT->B', 'GUHINDURA BLT -> BL ', 'TRANSFORMATION  BLT -> BL ', ' TRANSFORMING BLT -> BL', 'KUBADILISHA BLT -> BL');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUHINDURANYA', 'HINDURA', 'VIREMENT', 'TRANSFER', 'UHAMISHO');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUHINDURIRA', 'GUHINDURIRA', 'VIREMENT', 'TRANSFER', 'UHAMISHO');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUHUZA', 'GUHUZA', 'SYNCHRONISE', 'SYNCHRONIZE', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUKURIKIRANA', 'GUKURIKIRANA', 'SUIVI', 'TRACKINNG', 'KUFUATILIA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUKURURRA', 'GUKURURRA', 'REACTUALISER', 'RELOAD', 'KUPAKIA UPYA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GURA', 'GURA', 'LIVRAISON', 'DELIVERY', 'GANI KUTUMWA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSABA', 'GUSABA', 'COMMANDE', 'ORDER', 'KUTUMIYA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSABABYIKOZE', 'BYIKOZE', 'CMD AUTO', 'AUTO ORDER', 'UDHIBITI WA KUJITEGEMEA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSHAKAHANO', 'GUSHAKA HANO', 'RECHERCHE DANS COURRANT', 'SEARCH CURRENT', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSHAKAHOSE', 'GUSHAKA HOSE', 'RECHERCHE TOUS', 'SEARCH ALL', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSIBA', 'GUSIBA', 'EFFACER', 'DELETE', 'KUFUTA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUSOHORA', 'GUSOHORA', 'MVT SORTIE', 'MVT OUT', 'KUTOWA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GUTUNGANYA', 'TUNGANYA', 'FABRICATION', 'MANUFACTURING', 'UPOTOSHAJI');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_HAMWE', 'HAMWE', 'GROUPAGE', 'MERGED', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_AKA', '     AKA     ', 'DESTINATION', ' PROFORMA ', 'ISHYIGA KUDHIBITI HALI YA INAHITAJI PROFORMA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_algorithm', 'ALGORITHM', 'ALGORITHME', 'ALGORTHM', 'ALGORITHM');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_AMAKURU', '           AMAKURU           ', '            DONNEES             ', '            DATA             ', '_');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ANDIKA', 'ANDIKA', 'SAISIE', 'WRITE', 'MSHTUKO');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BANZAURANGIZEIB', 'BANZA URANGIZE IBYO URIMO', ' TERMINEZ D`ABORD L`OPERATION EN COURS', 'FIRST COMPLETE THE CURRENT OPERATION', 'KWANZA KUKAMISHA KAZI SASA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_AGASEKENTAKIRIM', 'AGASEKE NTAKIRIMO CG SI UKUGURA', ' LE PANIER EST VIDE OU PAS UNE LIVRAISON', 'CART IS EMPTY OR  NOT DELIVERY', 'KIKAPU NI TUPU AU SI UTOAJI');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_AHOBIGIYE', 'AHO BIGIYE', 'DESTINATION', 'DESTINATION', 'AU KWA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ACTIVITY', 'ACTIVITE', 'ACTIVITE', 'ACTIVITY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ALREADY_REFOUNDED', 'BYARAGARUTSE', 'DEJA ANNULER', 'ALREADY REFOUNDED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_Approximate_SYNC_TIME', 'SYNC TIME', 'TEMPS SYNC', 'SYNC TIME', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ASKED', 'BAZA', 'DEMANDER', 'ASKED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_AVANT', 'MBERE', 'AVANT', 'BEFORE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_BATCH', 'UBWOKO', 'LOT', 'BATCH', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CERTIFIED_PROFORMAT', 'PROFORMA YEMEWE', 'PROFORMA CERTIFIE', 'CERTIFIED PROFORMA', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CLIENT_VOIR_PRINT', 'REBA UNA PRINT', 'VOIR CLIENT ET IMPRIME', 'VIEW AND PRINT CLIENT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_COMPARAISON', 'GERERANYA', 'COMPARAISON', 'COMPARISON', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_COMPARE', 'GERERANYA', 'COMPARAISON', 'COMPARISON', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CONFIRM_LIV', 'EMERA IGEMURWA', 'CONFIRME LIVRAISON', 'CONFIRM DELIVERY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DB', 'DB', 'BASE DE DONNEES', 'DATA BASE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DEBUT', 'GUTANGIRA', 'DEBUT', 'FIN', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DIFFERE_TARIF_ACTUELLE', 'IBYO URIMO BITANDUKANYE NIBI', 'DIFFERE DU TARIF ACTUEL', 'DIFFER FROM CURRENT PRICE LIST', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DO_YOU_WANT', 'URASHAKA', 'VOULEZ VOUS', 'DO YOU WANT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DO_YOU_WANT_TO_PROCEED', 'URASHAKA GUKOMEZA', 'VOULEZ VOUS CONTINUER', 'DO YOU WANT TO PROCEED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ECHEANCE', 'ITARIKI NTARENGWA', 'DATE D ECHEANCE', 'DEADLINE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ENTER', 'INJIZA', 'ENTRE', 'ENTER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ENTETE_FACTURE_CASH', 'UMUTWE WA FACTURE Y''ISHYUWE', 'ENTETE DE LA FACTURE CASH', 'CASH INVOICE HEADER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ENTETE_FACTURE_CREDIT', 'UMUTWE WA FACTURE Y''IDENI', 'ENTETE DE LA FACTURE', 'CREDIT INVOICE HEADER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ERROR_SORT_STOCK', 'Ntabwo stock yavuyemo neza', 'STOCK N EST PAS BIEN SORTI', 'INVENTORY HAVE NOT BEEN ACTULIZED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_EXISTE', 'IBAHO', 'EXISTE', 'EXIST', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_EXPIRE', 'NTARENGWA', 'PER.', 'EXP.', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FAILED', 'BYANZE', 'ECHOUE', 'FAILED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FAMILLE', 'UMURYANGO', 'FAMILLE', 'FAMILY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FOUND', 'HABONETSE', 'TROUVEZ', 'FOUND', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FREE', 'UBUNTU', 'GRATUIT', 'FREE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FROM', 'GUHERA', 'A PARTIR', 'FROM', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GLOBAL', 'RUSANGE', 'GLOBAL', 'GLOBAL', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_HABAYE_IKOSA', 'HABAYE IKOSA', 'IL Y A UNE ERREUR', 'ERROR HAPPENED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_IMPORT_REPORT', 'INJIZA RAPORO', 'IMPORTER LE RAPPORT', 'IMPORT REPORT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_IMPORT_TOOLIS_GOING', 'IGIYE', 'L OUTIL D IMPORTATION VA', 'IMPORT TOOL GOING TO', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_INCOMPLETE', 'NTIBYUZUYE', 'INCOMPLE', 'INCOMPLETE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ITEM_EXIST', 'IRIMO ', 'Produit existe dans la Formule ', 'ITEM EXIST IN THE FORMULA', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_JOURNAL_CAISSE', 'INYANDIKO YUBUBIKO', 'CASH LEDGER', '\"\"\"\"\"\"', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_JOURNAL_VENTE', 'GUCURUZA', 'JOURNAL VENTE', 'SALE LEDGER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_LAUNCHING', 'GUFUNGURA', 'LANCEMENT', 'LAUNCHING', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_LINES_ENTERED', 'IMIRONGO YINJIYE', 'LIGNE ENTREES', 'ENTERED LINES', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MANUAL_DATA_ENTRY', 'KWINJIZA NINTOKI', 'SAISIE MANUEL', 'MANUAL DATA ENTRY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MARGE', 'INYUNGU', 'MARGE', 'MARGIN', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MOBILE', 'IBIGENDA', 'MOBILE', 'MOBILE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NAME_PRODUCT', 'IZINA RYI IGICURUZWA', 'NOM DU PRODUIT', 'PRODUCT NAME', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NO_VENTE', 'NTIMWACURUJE ', 'PAS DE VENTES', 'NO SALES', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NON_COMPTABILISE', 'NTABWO BIRABARWA', 'PAS COMPTABILISER', 'NOT YET IN ACCOUNT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NOT_HAVE_ENOUGH_PHYSICAL_MEMORY', 'UBWONKO BWUZUYE', 'PAS ASSEZ D ESPACE MEMOIRE', 'NOT ENOUGH PHYSICAL MEMORY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NUM_OPERATION_CAP', 'NOMERO CAISSE', 'NUMERO CAISSE', 'NUMBER CASH', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NUM_OPERATION_VENTE', 'NOMERO UBUCURUZI', 'NUMERO VENTE', 'NUMBER SALE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NUMBER', 'NOMERO', 'NUMERO', 'NUMBER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PAYED', 'YISHYUYE', 'PAIEMENT', 'PAYED', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PORT', 'PORT', 'PORT', 'PORT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_POUR_FORCE_ENTREZ_LE', 'KUBITEGEKA  ANDIKA', 'POUR FORCER ENTREZ LE', 'TO FORCE ENTER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PRIX', 'IGICIRO', 'PRIX', 'PRICE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PROFIT', 'INYUNGU', 'PROFIT', 'PROFIT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PURCHASE', 'GURA', 'ACHAT', 'PUCHASE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_REMOVE', 'KURAMO', 'EFFACER', 'REMOVE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_REMOVE_IT_FIRST', 'BANZA UYIKUREMO', 'Efface d''abord ce produit', 'REMOVE IT FIRST', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_RESPONSE', 'IGISUBIZO', 'REPONSE', 'RESPONCE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_RUNNING', 'BIRIKUGENDA', 'CA TOURNE', 'RUNNING', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SALES', 'IBYACURUJWE', 'LES VENTES', 'SALES', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SEARCH_CLIENT', 'Shakisha umukiriya ...', 'Cherche Client ...', ' Search Client ... ', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SERVER', 'SERVER', 'SERVEUR', 'SERVER', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SHUTING_DOWN_BECAUSE', 'TUGIYE KUMYA KUBERA', 'ARRET DU SYSTEM PARCE QUE', 'SHUTTING DOWN BECAUSE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SLEEP', 'RYAMA', 'DORT', 'SLEEP', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SUCCESSFUL', 'BYEMEYE', 'SUCCESS', 'SUCCESSFUL', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TAKEN', 'BYAFASHWE', 'PRIS', 'TAKEN', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_THIS_IS_NOT_AN_INVOICE', 'IYI SINYEMEZA BUGUZI', 'CECI N EST PAS UNE FACTURE', 'THIS IS NOT AN INVOICE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TO_INSERT', 'KWINJIZA', 'INSERER', 'TO INSERT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TO_SYNC', 'GUHUZA', 'SYNCER', 'TO SYNCY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TOO_MANY_TRY', 'WAGERAGEJE KENSHI', 'TROP D ESSAIES', 'TOO MANY TRY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TOTAL_AMOUNT', 'IGICIRO RUSANGE', 'MONTANT TOTAL', 'TOTAL AMOUNT', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_UMUNSI', 'UMUNSI', 'JOURNEE', 'DAY', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_VIEW_DATA', 'REBA AMAKURU', 'VOIR LES DONNEES', 'VIEW DATA', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_NO', 'OYA', 'NON', 'NO', 'APANA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_COST_PRICE', 'IKIRANGUZO', 'PRIX DE REVIENT', 'COST PRICE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_LAUNCH', 'GUCANA', 'LANCER', 'LAUNCH', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SDC', 'SDC', 'SDC', 'SDC', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ACHAT', 'GURA', 'ACHAT', 'PUCHASE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_REMOTE', 'KURE', 'DISTANT', 'REMOTE', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_RESERVATION', 'RESERVATION', 'RESERVATION', 'RESERVATION', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_VERSION_NUMBER', 'VERSION', 'VERSION', 'VERSION', '\"\"\"\"\"\"');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_STAFF', 'V_STAFF', 'V_STAFF', 'V_STAFF', 'V_STAFF');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ELITE', 'V_ELITE', 'V_ELITE', 'V_ELITE', 'V_ELITE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GOV', 'V_GOV', 'V_GOV', 'V_GOV', 'V_GOV');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_UN', 'V_UN', 'V_UN', 'V_UN', 'V_UN');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS', 'V_SETTINGS');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL', 'V_FACTURES_TOTAL');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_TAX', 'V_TAX', 'V_TAX', 'V_TAX', 'V_TAX');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_LIMIT', 'V_LIMIT', 'V_LIMIT', 'V_LIMIT', 'V_LIMIT');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_EMAIL', 'V_EMAIL', 'V_EMAIL', 'V_EMAIL', 'V_EMAIL');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA', 'CONNECTED_RRA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_INVOICE', 'V_INVOICE', 'V_INVOICE', 'V_INVOICE', 'V_INVOICE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT', 'V_DIFERRENT');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CURRENT', 'V_CURRENT', 'V_CURRENT', 'V_CURRENT', 'V_CURRENT');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CASSIER', 'V_CASSIER', 'V_CASSIER', 'V_CASSIER', 'V_CASSIER');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE', 'V_ENDCURRENTINVOICE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA', 'V_ANDIKANEZA');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM', 'V_MARGE_MINIMUM');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND', 'V_EXITING_ITEM_NOT_FOUND');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP', 'V_DROPBOX_BCP');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT', 'V_MVTOUT');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX', 'V_DEMANDEPRIX');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE', 'V_MAPUPDATE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_MVTIN', 'V_MVTIN', 'V_MVTIN', 'V_MVTIN', 'V_MVTIN');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE', 'V_POSITIVE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER', 'V_ANTERIEUR_FICHIER');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR', 'V_ANTERIEUR');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL', 'V_PR_ACTUEL');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR', 'V_PV_VALEUR');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_DETAIL', 'V_DETAIL', 'V_DETAIL', 'V_DETAIL', 'V_DETAIL');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE', 'V_LOT_UNIQUE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_CUMULE', 'V_CUMULE', 'V_CUMULE', 'V_CUMULE', 'V_CUMULE');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_GENERAL_REPORT', 'GENERAL_REPORT', 'GENERAL_REPORT', 'V_GENERAL_REPORT', 'V_GENERAL_REPORT');\n"
+ "INSERT INTO SDC.LANGUE (\"VARIABLE\", KIN, FRA, ANG, SWA) \n"
+ "\tVALUES ('V_SYNC_STOCK', 'SYNC_STOCK', 'SYNC_STOCK', 'SYNC_STOCK', 'V_SYNC_STOCK');";
        // Stays null until getConnection succeeds. The connection is used only within this method.
        Connection conn = null;
        // The embedded Derby URL. The database name or path comes first, resolved against
        // derby.system.home, or against the working directory when that property is unset.
        // create=true creates the database if it does not exist, and the encryption attributes ask
        // for AES in CBC mode with a 256-bit key, unlocked by the boot password. Connecting as
        // user sdc makes SDC the default schema, which matches the schema the statements name
        // explicitly.
        String connectionURL = "jdbc:derby:" + DATABASE + ";"
              + "create=true;dataEncryption=true;encryptionAlgorithm=AES/CBC/NoPadding;encryptionKeyLength=256;"
             + "bootPassword=BOOT_PASSWORD_PLACEHOLDER;"
              + "user=sdc;password=" + PASSWORD;
        // Only the connection and the final query are covered by this catch, because each
        // statement's own failure is already absorbed inside execute.
        try {
            // If this throws, for example because of a wrong boot password for an existing
            // database, control goes straight to the catch below and no statement runs.
            conn = DriverManager.getConnection(connectionURL);
             System.out.println(" connected");

            // Runs before any table is created. The property is stored in the database and makes
            // identity and sequence generators reserve one value at a time instead of a block, so
            // fewer numbers are skipped after an unclean shutdown.
            String call = "CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.language.sequence.preallocator', '1')";
            execute(call,conn);
            // String.split drops trailing empty strings, so the empty piece after the final
            // semicolon of this block is never executed. Every other piece, including its leading
            // spaces and newlines, goes to execute.
            String[] sp = createDb.split(";");
            // A JDBC connection starts in auto-commit mode, so each table or row is kept as soon
            // as its statement succeeds, even when a later statement fails.
            for (String sql : sp) {
                execute(sql,conn);
            }
            // Parameters come after the tables, so SDC_DEVICE_PARAM exists when they run; if its
            // creation failed, each of these inserts fails and is logged. The rurl value was
            // already fetched through HTTP_URL.Igicu.urutambi with the key vsdc_test_url when the
            // param string was built, before the connection was opened.
            sp = param.split(";");
            for (String sql : sp) {
                execute(sql,conn);
            }
            // This block holds a single INSERT. The space and newline after its semicolon are not
            // empty, so split keeps them as a second piece, which also goes to execute.
            sp = allowed.split(";");
            for (String sql : sp) {
              execute(sql,conn);
            }
            // Language rows run after createDb has made LANGUE. Each row is independent, so one
            // failing row does not stop the rows after it.
            sp = langue.split(";");
            for (String sql : sp) {
              execute(sql,conn);
            }
              // langue2 runs after langue, split and executed in exactly the same way.
              sp = langue2.split(";");
            for (String sql : sp) {
                execute(sql,conn);
            }
            // Reads back every parameter row as a check. getString(4) returns VALUE, the fourth
            // column of SDC_DEVICE_PARAM, whose columns are NAME, DESCRIPTION, FORMAT, VALUE and
            // WRITABLE.
            ResultSet outResult = conn.createStatement().executeQuery("select  * from SDC.SDC_DEVICE_PARAM  ");
            // Rows come back in no guaranteed order because the query has no ORDER BY; only the
            // values are printed, not their names.
            while (outResult.next()) {
                System.out.println("" + outResult.getString(4));
            }

        } catch (SQLException ex) {
            // Reached only when the connection or the final query fails. The message goes to
            // standard output, and the method then returns normally, so the form shows no dialog
            // for this failure.
            System.out.println(" failed " + ex);
        }

    }

}
