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

public class CreateInterfaceTest extends JFrame {
    static String skmmKey = "CHANGEME";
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
    private JLabel TINL, 
            DATABASEL, PASSWORDL;
    private JLabel NAMEL, DEVICE_IDL, USERL, SLEEPL, DATEL, BRANCHCODEL, SDC_IDL, MRCL,
            MACL;
    private JButton send;
    
    
    /**
     * Order matters: makeFrame creates the fields and the button, send attaches the listener to
     * that button, and draw lays them out, so moving send or draw first would hit null components.
     */
    CreateInterfaceTest() {
        makeFrame();
        send();
        draw();
    }
    
    static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private void makeFrame() {
       String serial= JOptionPane.showInputDialog(null, "SERIAL");
        // A null result, including a cancelled SERIAL prompt, falls through to empty fields with
        // defaults of 3600000 ms sleep and branch "00".
        credentiasEye cre=CreateInterface.getCredo(serial);
       if(cre!=null){
           TIN = new JTextField(cre.tin);
           SDC_ID = new JTextField(cre.ssn);
           NAME = new JTextField(cre.NAME_TAXPAYER);
           DEVICE_ID = new JTextField(cre.DEVICE_ID);
           USER = new JTextField(cre.user);
           // Stored as minutes, but the field shows milliseconds: 60 minutes gives 60 * 1000 * 60
           // = 3600000, matching the default used when no credentials are found.
           SLEEP = new JTextField("" + cre.sleeptimeMin* 1000*60);
           BRANCHCODE = new JTextField(cre.BRANCHCODE);
           MRC = new JTextField(cre.MRC_VCIS);
           MAC = new JTextField(cre.MAC_VCIS);
           DATABASE = new JTextField(cre.databaseName);
           PASSWORD = new JTextField(cre.DB_PWD);
           
           
       }else{
        TIN = new JTextField("");
        SDC_ID = new JTextField("");
        NAME = new JTextField("");
        DEVICE_ID = new JTextField("");
        USER = new JTextField();
        SLEEP = new JTextField("3600000");
        BRANCHCODE = new JTextField("00");
        MRC = new JTextField("");
        MAC = new JTextField("");
        DATABASE = new JTextField("");
        PASSWORD = new JTextField("");
        
       }
        // DATE is always filled with the current local time, even when credentials were found, in
        // the DATEFORMAT pattern such as "2024-01-31 14:05:09".
        Calendar now = Calendar.getInstance();
        String ububuno = "" + DATEFORMAT.format(now.getTime());
        DATE = new JTextField(ububuno);
        // LABEL 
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
        
        // BUTTON 
        send = new JButton("CREATE TEST");
    }
    
    private void draw() {
        setTitle("CREATE TESTING new VSDC for Ishyiga");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content);
        setSize(800, 600);
        setVisible(true);
    }
    
    /**
     * Returns a value from 0 to 100, or -1 after showing a dialog for empty, non-numeric or
     * out-of-range input; a null argument throws NullPointerException because it is not caught.
     */
    public static int getIn(String in) {
        int productCode;
        try {
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ",
                        in, JOptionPane.PLAIN_MESSAGE);
                productCode = -1;
                
            } else {
                
                Integer in_int = new Integer(in);
                productCode = in_int.intValue();
                if (productCode < 0 || productCode > 100) {
                    JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ",
                            productCode + "", JOptionPane.PLAIN_MESSAGE);
                    productCode = -1;
                    
                }
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, in,
                    " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
            productCode = -1;
        }
        return productCode;
    }
    
    public void westPane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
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
        
        send.setBackground(Color.YELLOW);
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);
        content.add(Pane, BorderLayout.WEST);
    }
    
    private void send() {
        send.addActionListener(ae -> {
        if (ae.getSource() == send) {
            // TEXT 
            String TINa = TIN.getText();
            String NAMEa = NAME.getText();
            String DEVICE_IDa = DEVICE_ID.getText();
            String SLEEPa = SLEEP.getText();
            String BRANCHCODEa = BRANCHCODE.getText();
            String DATEa = DATE.getText();
            String USERa = USER.getText();
            String MACa = MAC.getText();
            String MRCa = MRC.getText();
            String SDCiD = SDC_ID.getText();
            String DATABASEa = DATABASE.getText();
            String PASSWORDa = PASSWORD.getText();
            boolean nibon = true;
            // All checks run even after one fails, so the user sees a dialog for every bad field
            // before nothing is written.
            if (TINa.equals("") || TINa.length() != 9) {
                
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko TIN " + TINa,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            
            // SDC ID must be exactly 12 characters; content is not checked, only length.
            if (SDCiD.equals("") || SDCiD.length() != 12) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko SDC ID " + SDCiD,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            // THE LENGTH MUST BE EQUAL TO 2 
            if (BRANCHCODEa.equals("") || BRANCHCODEa.length() != 2) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko BRANCHCODE "
                        + BRANCHCODEa, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            if (NAMEa.equals("")) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko IZINA " + NAMEa,
                        " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            if (DEVICE_IDa.equals("")) {
                JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko DEVICE_ID "
                        + DEVICE_IDa, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                nibon = false;
            }
            
            if (nibon) {
                // The header row and the value row are comma-joined with no quoting, so a comma
                // inside any value, for example in the company name, shifts the columns when read
                // back.
                String doing = "TINa,NAMEa,DEVICE_IDa,SLEEPa,"
                        + "                               BRANCHCODEa,DATEa,"
                        + "                               USERa,SDCiD, MACa, MRCa,DATABASEa,PASSWORDa \n "
                        + TINa + "," + NAMEa + "," + DEVICE_IDa + "," + SLEEPa + ","
                        + BRANCHCODEa
                        + "," + DATEa + ","
                        + "" + USERa + "," + SDCiD + "," + MACa + "," + MRCa + "," + DATABASEa + ","
                        + "" + PASSWORDa;
                // The file is written before connecting is called, so a record exists even if the
                // later step fails.
                write(doing, DATABASEa);
                connecting(TINa, NAMEa, DEVICE_IDa, SLEEPa, BRANCHCODEa, DATEa,
                        USERa, SDCiD, MACa, MRCa, DATABASEa, PASSWORDa);
            }
        }        });
    }
    
    public static void write(String desi, String ERR) {
        try {
            // The file name is the database name plus the epoch milliseconds, relative to the
            // working directory; an empty database name gives just the number, for example
            // "1700000000000.txt".
            String file = ERR+new Date().getTime() + ".txt";
            GuiSdc.console += "\n" + file;
            
            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                // The database name is appended right after the password with no separator, so it
                // ends the last line.
                sorti.println(desi+ERR);
            }
            
        } catch (IOException ex) {
            System.err.println(ex + " writeError " + desi + "  CONTACT ISHYIGA TEAM ");
        }
    }
    
    /**
     * Replaces the default handling, so only WINDOW_CLOSING is acted on and the frame is disposed
     * rather than just hidden as setDefaultCloseOperation asks.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }
    
    /**
     * Runs the Windows getmac command and keeps the first CSV field of the first line with quotes
     * stripped; "Disabled" is returned only on IOException, while a null line throws
     * NullPointerException.
     */
    public static String getMac() {
        try {
            // Executing the command
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            
            //  Reading result 
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            
            String line = in.readLine();
            
            // With /nh there is no header row, so the first line is already the first adapter.
            String[] result = line.split(",");
            
            String res = result[0].replace('"', ' ').trim();

            return res;
        }

        // Catching if got any exception
        catch (IOException ex) {
            System.err.println("\ngetmac:" + ex);
            
            
        }
        
        return "Disabled";
    }
    
    /**
     * ID_INVOICE is the primary key, so each invoice can have only one receipt row; ID_RECEIPT is
     * generated and cannot be supplied on insert.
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
     * CURRENTDATE is the key, so one Z report per date string; ISBALANCED starts as
     * 'NOT_PERFORMED'.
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
     * VALUE is limited to 63 characters, unlike the 50 of the other columns.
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
     * Every Throwable is caught and printed, so a failed statement, such as creating a table that
     * already exists, never stops the caller from running the next one.
     */
    public static void execute(String value, Connection cc) {
        
        try {
            cc.createStatement().execute(value);
            System.out.println("EXECUTED SUCCESSFUL " + value);
        } catch (Throwable e) {
            System.err.println("ID CMD " + value + " INTROUVABLE \n" + e);
        }
    }
    
    public static void main(String[] args) throws Exception {
        System.out.println("sdc.create.CreateInterfaceTest.main()");
        // The logger is set before the frame is built so that code run from the constructor can
        // use it.
        Eye.ish_logger=new ISHYIGA_LOGGING();
       System.out.println("sdc.create.CreateInterfaceTest.main()");
       new CreateInterfaceTest();
    }
}
