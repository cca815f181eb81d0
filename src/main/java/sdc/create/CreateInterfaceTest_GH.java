/*
 * Runs a form that sets up a test device installation, and only when the marker file ISABATO.txt
 * is present. The constructor asks for an OTP and a serial number, posts them as XML to the
 * credentials service and fills the fields from the parsed reply, then builds the layout. Pressing
 * the button checks the TIN, SDC ID, name and device ID, writes a log file and creates the
 * database through CreateInterface.connecting. It then stores the tax, levy, server and alert
 * values taken from the reply XML, deletes the marker file and exits the JVM. makeFrame must run
 * before send and draw, because both use the components it creates; cre, serial and mac are static
 * and so shared by every instance.
 */
package sdc.create;

import HTTP_URL.Igicu;

import constants.ISHYIGA_LOGGING;

import melleVex.Eye;
import melleVex.credentiasEye;
import melleVex.dbEye;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sdc.comm.CommISHYIGA;
import sdc.comm.Data_communication;
import sdc.main.GuiSdc;

import tester.DevelloperMode;

public class CreateInterfaceTest_GH extends JFrame {

    static String skmmKey = "SKMM_KEY_PLACEHOLDER";
    /**
     * Input fields are created by makeFrame and read only when the button is clicked, so edits the
     * user makes to prefilled values are what get sent.
     */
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
    /**
     * Holds the credentials parsed from the server reply. Because it is static and assigned only
     * on a well-formed reply, a later failed reply in the same JVM keeps the earlier instance's
     * value.
     */
    static credentiasEye cre;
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
     * Removes the marker file so the form is not offered again; the boolean result of delete is
     * ignored, so a file that cannot be removed leaves no trace here.
     */
    public void delete_file() {
        // Check if the file exists
        File existingFile = new File("ISABATO.txt");
        if (existingFile.exists() && existingFile.isFile()) {
            existingFile.delete();
        }
    }

    public CreateInterfaceTest_GH() {
        // The creation form is only shown when the engine file is present
        String filePathString = "ISABATO.txt";
        try {
            File f = new File(filePathString);
            System.out.println("path to have::" + filePathString);
            // makeFrame creates the button that send attaches its listener to, and draw adds the
            // components to the frame, so this order cannot change without a NullPointerException.
            if (f.exists() && !f.isDirectory()) {
                makeFrame();
                send();
                draw();
            } else {
                // On this path no components are built and the frame is never made visible, but
                // the object is still returned to the caller.
                JOptionPane.showMessageDialog(null, "Your are not new on this project Contact GRA\n  eVAT techical support ");
            }

        } catch (Exception EX) {
            // Any exception during setup, including one from the network request, is only printed,
            // which can leave the frame half built and invisible.
            System.err.println("failed" + EX);
        }
    }

    /**
     * Formats the current time for the DATE field as year-month-day and 24-hour time with seconds.
     */
    static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static String serial = "";
    static String mac = "";

    private void makeFrame() {
        try {
            // The serial read from the machine only serves as the default text of the serial
            // dialog below; if reading fails, serial keeps its previous static value.
            serial = dbEye.getSerialNumber();
        } catch (IOException ex) {
            Logger.getLogger(CreateInterfaceTest_GH.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(CreateInterfaceTest_GH.class.getName()).log(Level.SEVERE, null, ex);
        }

        // showInputDialog returns null on cancel, and string concatenation then puts the text null
        // inside the OTP element of the request.
        otp = (String) JOptionPane.showInputDialog(null, " ENTER YOUR OTP TO CREATE \n" + "THE EVAT VSDC ", "EVAT SDK SELF CREATION",
                JOptionPane.INFORMATION_MESSAGE, new ImageIcon("img/GRA_LOGO.PNG"),
                null, null);
        serial = (String) JOptionPane.showInputDialog(null, " ENTER YOUR " + "SERIAL \nNUMBER ", "EVAT SDK SELF CREATION",
                JOptionPane.INFORMATION_MESSAGE, new ImageIcon("img/GRA_LOGO.PNG"),
                null, serial);

        // The replace turns the country constant into GHANA. The PASSWORD element carries
        // GuiSdc.version and the MAC element carries the serial typed by the user.
        String value_tosend = "<COUNTRY>" + "_GHANA".replace("_", "") + "</COUNTRY>\n"
                + "<PASSWORD>" + GuiSdc.version + "</PASSWORD> \n"
                + "<MAC>" + serial + "</MAC>\n"
                + "<OTP>" + otp + "</OTP>\n"
                + "</header>   \n"
                + "</request>";

        System.out.println("Data to send is::" + value_tosend);
        String tag = "VSDC_GET_CREDENTIALS_ISABATO";
        // Developer mode switches the request to the test variant of the credentials tag.
        if (DevelloperMode.ndiTest) {
            tag = "VSDC_GET_CREDENTIALS_ISABATO_TEST";
        }
        String response = CommISHYIGA.KoherezaKuIgicu("", tag, value_tosend);
        System.out.println("Response receive::" + response);
        // The reply is parsed only when it holds both a closing SDC_ID and a closing NAME_TAXPAYER
        // tag; any other reply leaves cre unchanged.
        if (response.contains("</SDC_ID>") && response.contains("</NAME_TAXPAYER>")) {
            cre = CreateInterface.getcreationDetails(response);

        }
        if (cre != null) {
            // The raw reply XML is kept so the click handler can read the tax, levy and alert tags
            // from it later.
            xmLive = cre.xmLive2;
            TIN = new JTextField(cre.tin);
            SDC_ID = new JTextField(cre.ssn);
            NAME = new JTextField(cre.NAME_TAXPAYER);
            DEVICE_ID = new JTextField(cre.DEVICE_ID);
            USER = new JTextField(cre.user);
            // The minutes from the credentials become milliseconds: 60 minutes gives 60 * 1000 *
            // 60 = 3600000, the same as the default one hour used below.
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
            SLEEP = new JTextField("3600000");
            BRANCHCODE = new JTextField("00");
            MRC = new JTextField("");
            MAC = new JTextField("");

            DATABASE = new JTextField("");
            PASSWORD = new JTextField("");
        }
        Calendar now = Calendar.getInstance();
        String ububuno = "" + DATEFORMAT.format(now.getTime());
        // The date is taken once, when the form is built, and is not refreshed at click time.
        DATE = new JTextField("" + ububuno);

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

        // This is the only button; its listener in send does all validation and database work.
        send = new JButton("CREATE TEST");

    }

    private void draw() {

        setTitle("CREATE TESTING new VSDC for Ishyiga");
        // This setting has no effect when closing, because processWindowEvent below replaces
        // JFrame's own close handling.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = getContentPane();
        // Components are added before setVisible so the frame is laid out when first shown.
        westPane(content);
        setSize(800, 600);
        setVisible(true);
    }

    /**
     * Parses a percentage. It returns the number for 0 to 100, and returns -1 after a dialog for
     * empty, non-numeric or out-of-range input, for example 45 gives 45, 101 gives -1 and abc
     * gives -1. in must not be null, since equals is called on it outside the catch.
     */
    public static int getIn(String in) {
        int productCode;
        try {
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ", in, JOptionPane.PLAIN_MESSAGE);
                productCode = -1;
            } else {
                Integer in_int = new Integer(in);
                productCode = in_int;
                if ((productCode < 0) || (productCode > 100)) {
                    JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ", "" + productCode, JOptionPane.PLAIN_MESSAGE);
                    productCode = -1;
                }

            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, in, " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
            productCode = -1;

        }

        return productCode;
    }
    
     /**
      * Puts one label and field pair per row of a 12 by 2 grid, with rows in the order of the add
      * calls. With 12 rows fixed, a thirteenth pair (26 components) makes GridLayout use
      * ceil(26/12) = 3 columns, which breaks the pairing, so the row count must grow with the
      * fields.
      */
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

        // Pane keeps JPanel's default FlowLayout, which ignores the BorderLayout constraints, so
        // the grid and the button are simply placed in the order they are added.
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);

        content.add(Pane, BorderLayout.WEST);
    }
    /**
     * Set by the OTP dialog in makeFrame and sent only in the credentials request.
     */
    String otp;
    /**
     * Empty until a well-formed credentials reply arrives; read by the click handler.
     */
    String xmLive = "";

    private void send() {

        send.addActionListener((ae) -> {
            // The listener is attached only to send, so this check always holds; it guards against
            // reuse with other sources.
            if (ae.getSource() == send) {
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

                // The tax and levy rates, server addresses, alert contacts and sector are taken
                // from the saved reply XML, not from the form, so the user cannot edit them.
                String TAX_Aa = Igicu.getTagValue("TAX_A", xmLive);
                String TAX_Ba = Igicu.getTagValue("TAX_B", xmLive);
                String TAX_Ca = Igicu.getTagValue("TAX_C", xmLive);
                String TAX_Da = Igicu.getTagValue("TAX_D", xmLive);
                String TAX_Ea = Igicu.getTagValue("TAX_E", xmLive);
                String TAX_Fa = Igicu.getTagValue("TAX_F", xmLive);
                String TAX_Ga = Igicu.getTagValue("TAX_G", xmLive);
                String TAX_Ha = Igicu.getTagValue("TAX_H", xmLive);

                String LEVY_Aa = Igicu.getTagValue("LEVY_A", xmLive);
                String LEVY_Ba = Igicu.getTagValue("LEVY_B", xmLive);
                String LEVY_Ca = Igicu.getTagValue("LEVY_C", xmLive);
                String LEVY_Da = Igicu.getTagValue("LEVY_D", xmLive);
                String rurla = Igicu.getTagValue("RURL", xmLive);
                String sleeptimea = Igicu.getTagValue("SLEEP_TIME", xmLive);
                String jobberTimeHourStarta = Igicu.getTagValue("JOBBER_TIME_HOUR", xmLive);
                Igicu.getTagValue("JOBBER_TIME_HOUR", xmLive);
                String rurlsuppliera = Igicu.getTagValue("RURLSUPPLIER", xmLive);
                String loadbalancea = Igicu.getTagValue("LOAD_BALANCE", xmLive);
                String alertSyncDays = Igicu.getTagValue("ALERT_SYNC_DAYS", xmLive);
                String alertTaxpayerEmaila = Igicu.getTagValue("ALERT_TAXPAYER_EMAIL", xmLive);
                String alertRRAEmaila = Igicu.getTagValue("ALERT_REVENUE_EMAIL", xmLive);
                String alertDevEmaila = Igicu.getTagValue("ALERT_DEV_EMAIL", xmLive);
                String alertSupEmaila = Igicu.getTagValue("ALERT_SUP_EMAIL", xmLive);
                String alertDevPhonea = Igicu.getTagValue("ALERT_DEV_PHONE", xmLive);
                String alertSupPhonea = Igicu.getTagValue("ALERT_SUP_PHONE", xmLive);
                String alertHelpDeskPhonea = Igicu.getTagValue("ALERT_HELP_DESK_PHONE", xmLive);

                String BUSINESS_SECTORa = Igicu.getTagValue("BUSINESS_SECTOR", xmLive);

                // The values are joined one per line only for the dialog below; each is passed
                // separately to the database step.
                String arriva = TAX_Aa + "\n" + TAX_Ba + "\n"
                        + TAX_Ca + "\n" + TAX_Da + "\n"
                        + TAX_Ea + "\n" + TAX_Fa + "\n"
                        + TAX_Ga + "\n" + TAX_Ha + "\n"
                        + LEVY_Aa + "\n" + LEVY_Ba + "\n"
                        + LEVY_Ca + "\n" + LEVY_Da + "\n"
                        + rurla + "\n" + sleeptimea + "\n" + jobberTimeHourStarta + "\n" + rurlsuppliera + "\n" + loadbalancea + "\n"
                        + alertSyncDays + "\n"
                        + alertTaxpayerEmaila + "\n"
                        + alertRRAEmaila + "\n"
                        + alertDevEmaila + "\n"
                        + alertSupEmaila + "\n"
                        + alertDevPhonea + "\n"
                        + alertSupPhonea + "\n"
                        + alertHelpDeskPhonea + "\n"
                        + BUSINESS_SECTORa;

                JOptionPane.showMessageDialog(null, " VAT SETTINGS " + arriva, " ERROR ", JOptionPane.PLAIN_MESSAGE);

                boolean nibon = true;
                // The country tests compare constants. "_GHANA".equals("") and
                // "_GHANA".equals("_BURUNDI") are false and "_GHANA".equals("_GHANA") is true, so
                // the rule reduces to the TIN being empty or not exactly 11 characters. For
                // example, 12345678901 passes and 123456789 fails.
                if (TINa.equals("") || (TINa.length() != 9 && "_GHANA".equals(""))
                        || (TINa.length() != 11 && "_GHANA".equals("_GHANA"))
                        || (TINa.length() != 10 && "_GHANA".equals("_BURUNDI"))
                        ) {
                    System.out.println(" TINa.equals(\"\") " + TINa.equals(""));
                    System.out.println("(TINa.length()!=9 && DevelloperMode.country.equals(\"\")) " + (TINa.length() != 9 && "_GHANA".equals("")));
                    System.out.println("(TINa.length()!=11 && DevelloperMode.country.equals(\"_GHANA\"))" + (TINa.length() != 11 && "_GHANA".equals("_GHANA")));

                    JOptionPane.showMessageDialog(null, TINa.length() + " Hari Ikibazo mu nyandiko TIN " + TINa, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                    nibon = false;
                }
                // The SDC ID must be exactly 12 characters; the empty test is also covered by the
                // length test.
                if (SDCiD.equals("") || SDCiD.length() != 12) {
                    JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko SDC ID " + SDCiD, " ERROR ", JOptionPane.PLAIN_MESSAGE);
                    nibon = false;
                }
                // Each check shows its own dialog and only clears nibon, so the user sees every
                // failing field before anything is written.
                if (NAMEa.equals("")) {
                    JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko IZINA " + NAMEa, " ERROR ", JOptionPane.PLAIN_MESSAGE);

                    nibon = false;
                }

                if (DEVICE_IDa.equals("")) {
                    JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko DEVICE_ID " + DEVICE_IDa, " ERROR ", JOptionPane.PLAIN_MESSAGE);

                    nibon = false;
                }

                if (nibon) {
                    // This is a header line and then one comma-separated line of the values, with
                    // the password replaced by four asterisks before it goes to the log file.
                    String doing = "TINa,NAMEa,DEVICE_IDa,SLEEPa,                               BRANCHCODEa,DATEa,                               USERa,SDCiD, MACa, MRCa,DATABASEa,PASSWORDa \n "
                            + TINa + "," + NAMEa + "," + DEVICE_IDa + "," + SLEEPa
                            + "," + BRANCHCODEa + "," + DATEa + "," + USERa + "," + SDCiD + "," + MACa + "," + MRCa + "," + DATABASEa + ",****";
                    write(doing, DATABASEa);
                    boolean pos = false;
                    // POS mode depends only on whether the package setting contains POS.
                    // connecting_pos delegates to connecting, so both branches do the same work.
                    if (!DevelloperMode.ishyigaPackage.isEmpty() && DevelloperMode.ishyigaPackage.contains("POS")) {
                        pos = true;
                    }
                    if (pos) {
                        connecting_pos(TINa, NAMEa,
                                DEVICE_IDa,
                                SLEEPa,
                                BRANCHCODEa,
                                DATEa,
                                USERa,
                                SDCiD,
                                MACa,
                                MRCa,
                                DATABASEa,
                                PASSWORDa,
                                TAX_Aa,
                                TAX_Ba,
                                TAX_Ca,
                                TAX_Da,
                                TAX_Ea,
                                TAX_Fa,
                                TAX_Ga,
                                TAX_Ha,
                                LEVY_Aa,
                                LEVY_Ba,
                                LEVY_Ca,
                                LEVY_Da,
                                rurla,
                                sleeptimea,
                                jobberTimeHourStarta, rurlsuppliera, loadbalancea,
                                alertSyncDays,
                                alertTaxpayerEmaila,
                                alertRRAEmaila,
                                alertDevEmaila, alertSupEmaila,
                                alertDevPhonea,
                                alertSupPhonea,
                                alertHelpDeskPhonea,
                                BUSINESS_SECTORa);
                    } else {
                        connecting(TINa, NAMEa,
                                DEVICE_IDa,
                                SLEEPa,
                                BRANCHCODEa,
                                DATEa,
                                USERa,
                                SDCiD,
                                MACa,
                                MRCa,
                                DATABASEa,
                                PASSWORDa,
                                TAX_Aa,
                                TAX_Ba,
                                TAX_Ca,
                                TAX_Da,
                                TAX_Ea,
                                TAX_Fa,
                                TAX_Ga,
                                TAX_Ha,
                                LEVY_Aa,
                                LEVY_Ba,
                                LEVY_Ca,
                                LEVY_Da,
                                rurla,
                                sleeptimea,
                                jobberTimeHourStarta, rurlsuppliera, loadbalancea,
                                alertSyncDays,
                                alertTaxpayerEmaila,
                                alertRRAEmaila,
                                alertDevEmaila, alertSupEmaila,
                                alertDevPhonea,
                                alertSupPhonea,
                                alertHelpDeskPhonea,
                                BUSINESS_SECTORa);
                    }
                }

                // connecting throws IllegalStateException on a database error, which leaves the
                // listener before this point, so the marker file stays and the application keeps
                // running for another try.
                if (nibon) {
                    delete_file();
                    JOptionPane.showMessageDialog(null, "eVAT SYSTEM INSTALLED SUCCESSFULLY");
                    // Ends the whole JVM, not only this frame, once installation succeeds.
                    System.exit(0);
                }
            }

        });

    }

    /**
     * Creates the engine's database as CreateInterface does, then keeps the tax rates, levies,
     * server addresses and alert settings of the credentials in its parameters.
     */
    public static void connecting(String tin, String name, String deviceId, String sleep, String branchCode, String date, String user, String sdcId, String mac, String mrc,
            String DATABASE, String PASSWORD, String TAX_A, String TAX_B, String TAX_C, String TAX_D, String TAX_E, String TAX_F, String TAX_G, String TAX_H,
            String LEVY_A, String LEVY_B, String LEVY_C, String LEVY_D, String rurl, String sleeptime, String jobberTimeHourStart, String rurlsupplier, String loadbalance,
            String alertSyncDays, String alertTaxpayerEmail, String alertRRAEmail, String alertDevEmail, String alertSupEmail, String alertDevPhone, String alertSupPhone,
            String alertHelpDeskPhone, String BUSINESS_SECTOR) {
        CreateInterface.connecting(tin, name, deviceId, sleep, branchCode, date, user, sdcId, mac, mrc, DATABASE, PASSWORD);
        // Each pair holds the parameter name as stored in the table and its value.
        String[][] params = {{"TAX_A", TAX_A}, {"TAX_B", TAX_B}, {"TAX_C", TAX_C}, {"TAX_D", TAX_D}, {"TAX_E", TAX_E}, {"TAX_F", TAX_F}, {"TAX_G", TAX_G}, {"TAX_H", TAX_H},
            {"LEVY_A", LEVY_A}, {"LEVY_B", LEVY_B}, {"LEVY_C", LEVY_C}, {"LEVY_D", LEVY_D}, {"rurl", rurl}, {"sleeptime", sleeptime}, {"jobberTimeHour", jobberTimeHourStart},
            {"rurlsupplier", rurlsupplier}, {"loadbalance", loadbalance}, {"alertSyncDays", alertSyncDays}, {"alertTaxpayerEmail", alertTaxpayerEmail},
            {"alertRRAEmail", alertRRAEmail}, {"alertDevEmail", alertDevEmail}, {"alertSupEmail", alertSupEmail}, {"alertDevPhone", alertDevPhone},
            {"alertSupPhone", alertSupPhone}, {"alertHelpDeskPhone", alertHelpDeskPhone}, {"business_sector", BUSINESS_SECTOR}};
        // The embedded Derby URL opens the database named by the form field with a boot password
        // and the sdc user; the form's password is used as the user password.
        String url = "jdbc:derby:" + DATABASE + ";bootPassword=BOOT_PASSWORD_PLACEHOLDER;user=sdc;password=" + PASSWORD;
        // try-with-resources closes the connection and each statement even when a statement fails.
        try (Connection cc = java.sql.DriverManager.getConnection(url)) {
            for (String[] p : params) {
                // Each parameter is written as an update first and then an insert. On a first run
                // no TAX_A row exists, so the update changes 0 rows and a row is inserted; a
                // second run finds it and only updates VALUE. If the table follows createParama, a
                // value longer than 63 characters is rejected with an SQLException.
                try (java.sql.PreparedStatement up = cc.prepareStatement("UPDATE SDC.SDC_DEVICE_PARAM SET \"VALUE\" = ? WHERE \"NAME\" = ?")) {
                    // A null value from a missing tag is stored as an empty string rather than SQL
                    // NULL, here and in the insert.
                    up.setString(1, p[1] == null ? "" : p[1]);
                    up.setString(2, p[0]);
                    if (up.executeUpdate() == 0) {
                        // Inserted rows use the name as description, String as format and YES as
                        // writable.
                        try (java.sql.PreparedStatement in = cc.prepareStatement("INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) VALUES (?,?,?,?,?)")) {
                            in.setString(1, p[0]);
                            in.setString(2, p[0]);
                            in.setString(3, "String");
                            in.setString(4, p[1] == null ? "" : p[1]);
                            in.setString(5, "YES");
                            in.executeUpdate();
                        }
                    }
                }
            }
        } catch (java.sql.SQLException ex) {
            // The error goes into a file named after the database, is shown to the user and then
            // rethrown unchecked. Rows written before the failure stay in the database, since no
            // transaction is opened here.
            write("" + ex, DATABASE);
            JOptionPane.showMessageDialog(null, " " + ex, " ERROR ", JOptionPane.PLAIN_MESSAGE);
            throw new IllegalStateException(ex);
        }
    }

    /** The same database for a machine that also runs the point of sale. */
    public static void connecting_pos(String tin, String name, String deviceId, String sleep, String branchCode, String date, String user, String sdcId, String mac, String mrc,
            String DATABASE, String PASSWORD, String TAX_A, String TAX_B, String TAX_C, String TAX_D, String TAX_E, String TAX_F, String TAX_G, String TAX_H,
            String LEVY_A, String LEVY_B, String LEVY_C, String LEVY_D, String rurl, String sleeptime, String jobberTimeHourStart, String rurlsupplier, String loadbalance,
            String alertSyncDays, String alertTaxpayerEmail, String alertRRAEmail, String alertDevEmail, String alertSupEmail, String alertDevPhone, String alertSupPhone,
            String alertHelpDeskPhone, String BUSINESS_SECTOR) {
        connecting(tin, name, deviceId, sleep, branchCode, date, user, sdcId, mac, mrc, DATABASE, PASSWORD, TAX_A, TAX_B, TAX_C, TAX_D, TAX_E, TAX_F, TAX_G, TAX_H,
                LEVY_A, LEVY_B, LEVY_C, LEVY_D, rurl, sleeptime, jobberTimeHourStart, rurlsupplier, loadbalance, alertSyncDays, alertTaxpayerEmail, alertRRAEmail,
                alertDevEmail, alertSupEmail, alertDevPhone, alertSupPhone, alertHelpDeskPhone, BUSINESS_SECTOR);
    }

    public static void write(String desi, String ERR) {
        try {
            // The file name is ERR followed by the epoch milliseconds, for example sdcdb plus 123
            // gives sdcdb123.txt. FileWriter replaces a file with that name, and the name is also
            // appended to GuiSdc.console.
            String file = ERR + new Date().getTime() + ".txt";
            GuiSdc.console += "\n" + file;
            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                // ERR is written again right after the text, so callers passing the database name
                // get it at the end of the file content.
                sorti.println(desi + ERR);
            }
        } catch (IOException ex) {
            System.err.println(ex + " writeError " + desi + "  CONTACT ISHYIGA TEAM ");
        }
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // This replaces JFrame's own handling, so closing always disposes the frame, whatever the
        // default close operation, and no registered window listener is told.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }

    public static String getMac() {
        try {
            // Runs the Windows getmac command in CSV form without a header and keeps the first
            // column of the first line with its quotes removed, so "00-00-00-00-00-00","x" gives
            // 00-00-00-00-00-00.
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            String[] result = line.split(",");
            return result[0].replace('"', ' ').trim();
        } catch (IOException ex) {
            System.err.println("\ngetmac:" + ex);
            // Only an IOException, such as the command being unavailable, leads to the text
            // Disabled.
            return "Disabled";
        }

    }

    public static String createReceipt() {

        // Returns DDL text only; execute runs it. ID_INVOICE is the key, so an invoice is kept
        // once. The identity ID_RECEIPT only numbers rows, and SYNCED_RESPONSE starts as NO until
        // a sync sets it.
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

        // One row per text variable, with one column for each language; SWA defaults to an empty
        // string.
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

        // One report per CURRENTDATE string, which is the key, with ISBALANCED starting as
        // NOT_PERFORMED.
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

        // These columns are the ones connecting writes to; VALUE holds at most 63 characters.
        return "create table \"SDC\".SDC_DEVICE_PARAM\n"
                + "(\n"
                + "	NAME VARCHAR(50) not null primary key,\n"
                + "	DESCRIPTION VARCHAR(50),\n"
                + "	FORMAT VARCHAR(50),\n"
                + "	VALUE VARCHAR(63),\n"
                + "	WRITABLE VARCHAR(50)\n"
                + ")";
    }

    /**
     * Every Throwable is caught and printed, so a failing statement, such as creating a table that
     * already exists, does not stop the caller's sequence of statements.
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
        // The logger is set before the form is built, so code reached from the constructor finds
        // Eye.ish_logger in place.
        Eye.ish_logger = new ISHYIGA_LOGGING();
        System.out.println("sdc.create.CreateInterfaceTest.main()");
        new CreateInterfaceTest_GH();
    }

    public static String getLangueVcis() {
        String responseLangue = "";
        try {
            // Posts an empty body to the language endpoint; on any exception the result stays an
            // empty string.
            responseLangue = Data_communication.Data_flow("http://vsdc-portal.example/ebm_portal/api/langue/getLangueAimable.php",
                    "");
        } catch (Exception ex) {
            Logger.getLogger(CreateInterfaceTest_GH.class.getName()).log(Level.SEVERE, null, ex);
        }
        return responseLangue;
    }

}
