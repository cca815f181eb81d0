/*
 * Shows a window with a three by three grid of image buttons; the CMD, CAISSE, ACCOUNTING and VSDC
 * tiles start separate modules, and HELP opens an online guide. The three login launchers follow
 * one pattern. They read database settings from the lines of log.txt in the working directory and
 * ask once for a numeric ID and password, caching both in static fields so later launches skip the
 * prompts. They then look the user up with GlobalAccount.GufataUmukozi and open the module window
 * only when that lookup returns an account. main shows a different window instead of the grid when
 * ISABATO.txt exists.
 */
package obleza;

import accounting.comptamain.Main;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.MainWDS;
import cmd.ImportCmd.StartServer;

import melleVex.Eye;

import ecommerce.Ecommerce;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import sdc.create.CreateInterfaceTest_GH;

//just main gate to all modules
public class MainErpGate extends JFrame {

    /**
     * Nine tile buttons, but only VSDC, CAISSE, CMD, ACCOUNTING, NIKI and HELP get listeners;
     * CIRCLE, GLOBAL_ACCOUNT and ANALYTICS do nothing when clicked.
     */
    JButton VSDC, CAISSE, CMD, ACCOUNTING, CIRCLE, NIKI, GLOBAL_ACCOUNT, ANALYTICS, HELP;

    /**
     * User ID shared by all three launchers. 0 means not asked yet, so the first launch prompts
     * and stores the answer, and later launches reuse it. A -1 answer is stored too, which makes
     * every later launcher skip its login steps without asking again.
     */
    static int LOGIN_ID = 0;
    static int LOGIN_CASH = 0;
    /**
     * Numeric password, cached the same way as LOGIN_ID, with 0 meaning not asked. It is stored
     * only after the typed text parses as an integer. Text such as abc or an empty field makes new
     * Integer throw, the launcher's outer catch reports it, and the next launch asks again.
     */
    static int LOGIN_PWD = 0;


    /**
     * draw must run first, because buildButton creates the JButton objects and registering
     * listeners before that would dereference null fields.
     */
    public MainErpGate() {
        draw();
        initiateButtons();
    }

    /**
     * Each call attaches a listener to a single button, so the calls can run in any order once
     * buildButton has run.
     */
    private void initiateButtons() {
        VSDC();
        CAISSE();
        CMD();
        ACCOUNTING();
        NIKI();
        HELP();
    }

    /**
     * The grid is built before the frame is sized and shown, so the window appears with its
     * contents in place. Closing it exits the whole JVM, including any module windows opened from
     * it.
     */
    private void draw() {
        Container content = getContentPane();
        buildButton(content);
        setTitle("Ishyiga ERP MAIN GATE");
        enableEvents(201L);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(600, 600);
        setVisible(true);
    }

    private void buildButton(Container content) {
        // Icons load from img/erp relative to the working directory. ImageIcon does not throw when
        // a file is missing; the button simply shows no picture.
        VSDC = new JButton(new ImageIcon("img/erp/taxes.PNG"));
        VSDC.setBackground(Color.white);
        CAISSE = new JButton(new ImageIcon("img/erp/sales.PNG"));
        CAISSE.setBackground(Color.white);
        CMD = new JButton(new ImageIcon("img/erp/purchases.PNG"));
        CMD.setBackground(Color.white);
        ACCOUNTING = new JButton(new ImageIcon("img/erp/accounting.PNG"));
        ACCOUNTING.setBackground(Color.white);
        CIRCLE = new JButton(new ImageIcon("img/erp/ecommerce.PNG"));
        CIRCLE.setBackground(Color.white);
        NIKI = new JButton(new ImageIcon("img/erp/items.PNG"));
        NIKI.setBackground(Color.white);
        GLOBAL_ACCOUNT = new JButton(new ImageIcon("img/erp/users.PNG"));
        GLOBAL_ACCOUNT.setBackground(Color.white);
        ANALYTICS = new JButton(new ImageIcon("img/erp/analytics.PNG"));
        ANALYTICS.setBackground(Color.white);
        HELP = new JButton(new ImageIcon("img/erp/logo_ishyiga.PNG"));
        HELP.setBackground(Color.white);

        JPanel main_gate = new JPanel();

        // The content pane's default BorderLayout puts this panel in its centre and stretches it
        // to the frame, so this 550 by 550 size does not set the final bounds.
        main_gate.setSize(new Dimension(550, 550));
        // GridLayout fills row by row in add order: the first row is GLOBAL_ACCOUNT, NIKI and
        // CAISSE, the second is CMD, HELP and ACCOUNTING, and the third is VSDC, CIRCLE and
        // ANALYTICS, which puts HELP in the centre cell.
        main_gate.setLayout(new GridLayout(3, 3));
        main_gate.setBackground(Color.white);

        main_gate.add(GLOBAL_ACCOUNT);
        main_gate.add(NIKI);
        main_gate.add(CAISSE);
        main_gate.add(CMD);
        main_gate.add(HELP);
        main_gate.add(ACCOUNTING);
        main_gate.add(VSDC);
        main_gate.add(CIRCLE);
        main_gate.add(ANALYTICS);

        content.add(main_gate);
    }

    /**
     * Opens the guide page in the default browser through java.awt.Desktop. A malformed URI or a
     * failed browser launch is only printed to the error stream, and the gate stays open.
     */
    public void HELP() {
        HELP.addActionListener(ae -> {
            if (ae.getSource() == HELP) {
                URI uri;
                try {
                    String urlVideo = "http://guide-portal.example/guide/index.php?lang=Eng";
                    System.out.println(" ddd " + urlVideo);
                    uri = new URI(urlVideo);
                    Desktop.getDesktop().browse(uri);
                    System.out.println("Web page opened in browser");
                } catch (IOException | URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Defers to cavaMainCMD, which queues its work with SwingUtilities.invokeLater, so this click
     * handler returns before any prompt appears.
     */
    public void CMD() {
        CMD.addActionListener(ae -> {
            if (ae.getSource() == CMD) {
                cavaMainCMD();
            }
        });
    }

    /**
     * Each click constructs a new Eye, so repeated clicks create separate instances.
     */
    public void VSDC() {
        VSDC.addActionListener(ae -> {
            if (ae.getSource() == VSDC) {
                new Eye();
            }
        });
    }

    /**
     * Calls canaCaisse directly on the event dispatch thread, so all of its dialogs and database
     * work finish before this handler returns.
     */
    public void CAISSE() {
        CAISSE.addActionListener(ae -> {
            if (ae.getSource() == CAISSE) {
                canaCaisse();
            }
        });
    }

    public void ACCOUNTING() {
        ACCOUNTING.addActionListener(ae -> {
            if (ae.getSource() == ACCOUNTING) {
                canaCompta();
            }
        });
    }

    public void NIKI() {
        NIKI.addActionListener(ae -> {
            if (ae.getSource() == NIKI) {
            }
        });
    }



    /**
     * The Runnable runs later on the event dispatch thread, so callers return at once. Any failure
     * inside it lands in the Throwable catch that reports SERVER UNREACHABLE, including a missing
     * log.txt, an unparsable password or too few config lines.
     */
    public static void cavaMainCMD() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // StartServer is constructed before any prompt, so if it throws, the user is
                    // never asked for an ID or password.
                    new StartServer();
                    int id = LOGIN_ID;
                    if (id == 0) {
                        // The prompt appears only when no ID is cached. The result is stored
                        // before the password step, so it survives a failed password parse.
                        id = MainWDS.getIn("ID: ", "", 0);
                        LOGIN_ID = id;
                    }
                    if (id != -1) {
                        int carte = LOGIN_PWD;
                        if (carte == 0) {
                            JPanel pw = new JPanel();
                            JPasswordField passwordField = new JPasswordField(10);
                            JLabel label = new JLabel("PWD: ");
                            pw.add(label);
                            pw.add(passwordField);
                            passwordField.setText("");
                            // The dialog's return value is not checked; the field text is parsed
                            // whichever button closes the dialog.
                            JOptionPane.showConfirmDialog(null, pw);
                            carte = new Integer(passwordField.getText());
                            LOGIN_PWD = carte;
                        }
                        //la on va chercher configuration database
                        LinkedList<String> give = new LinkedList<>();
                        // A missing file throws FileNotFoundException out of the
                        // try-with-resources and into the outer catch. Lines are kept in file
                        // order: index 0 is the backup path, 1 the server, 2 the database name, 3
                        // the value passed to MainWDS and 12, when present, agafunguzo. At least
                        // four lines are needed.
                        File productFile = new File("log.txt");
                        String ligne = null;
                        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
                            try {
                                ligne = entree.readLine();
                            } catch (IOException e) {
                                System.out.println(e);
                            }

                            int i = 0;
                            while (ligne != null) {
                                give.add(ligne);
                                i++;
                                try {
                                    ligne = entree.readLine();
                                } catch (IOException e) {
                                    JOptionPane.showMessageDialog(null, "Ikibazo", " reba log ", JOptionPane.PLAIN_MESSAGE);
                                }
                            }
                        }
                        // frw is fixed at 0 here, so the frw != -1 test below always passes and 0
                        // is written to Cashier.yose and to both login records.
                        int frw = 0;
                        MainWDS.bac = give.get(0);
                        // Keeps only ASCII letters, digits, forward slashes and spaces; for
                        // example, D:/data/bk 1.sql becomes D/data/bk 1sql. MainWDS.bcpFile later
                        // gets the unfiltered line.
                        MainWDS.bac = MainWDS.bac.replaceAll("[^a-zA-Z0-9\\/ ]", "");

                        String dataBase = give.get(2);
                        String server = give.get(1);

                        // With 12 or fewer lines, agafunguzo keeps whatever value MainWDS already
                        // held, and that value is still passed to thriller below.
                        if (give.size() > 12) {
                            MainWDS.agafunguzo = give.get(12);
                        }

                        if ((id != -1) && (carte != -1) && (frw != -1)) {
                            MainWDS.thriller(MainWDS.agafunguzo);
                            Cashier c = new Cashier(id, server, dataBase);
                            // Only a non-null connection lets the sync and the user lookup run;
                            // otherwise a connection error dialog is shown.
                            if (c.db.conn != null) {
                                try {
                                    String res = Ecommerce.GusabaGlobalCMD(dataBase, "EE_GLOBAL_GET_UPDATE");
                                    System.out.println("EE_GLOBAL_GET_UPDATE res  " + res);
                                    // The three EE_GLOBAL payloads are fetched only when the
                                    // update reply contains the text true anywhere, so a reply
                                    // like {"update":true} qualifies. They are handed, with the
                                    // open statement and connection, to the GlobalAccount injiza
                                    // methods. Any exception here is only printed, and the login
                                    // continues with the lookup below.
                                    if (res != null && res.contains("true"))
                                    {
                                        String igicu = Ecommerce.GusabaGlobalCMD(dataBase, "EE_GLOBAL_GET_ACCESS");
                                        System.out.println("igicu  " + igicu);
                                        GlobalAccount.injizaAccess(igicu, c.db.stat, c.db.conn);

                                        igicu = Ecommerce.GusabaGlobalCMD(dataBase, "EE_GLOBAL_GET_ACCOUNT");
                                        GlobalAccount.injizaAbakozi(igicu, c.db.stat, c.db.conn);
                                        igicu = Ecommerce.GusabaGlobalCMD(dataBase, "EE_GLOBAL_GET_VIEW");
                                        GlobalAccount.injizaView(igicu, c.db.stat, c.db.conn);
                                    }
                                } catch (Exception e) {
                                    System.out.println(".run( ) " + e);
                                }

                                Account umukozi = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);
                                // A null account counts as a failed login and shows ACCESS DENIED.
                                if (umukozi != null) {
                                    c.cashierName = umukozi.NAMES_ACCOUNT;

                                    Cashier.yose = frw;
                                    // The login is recorded before the clock check, so a session
                                    // refused for a clock mismatch still leaves an in record. An
                                    // override attempt adds a second record tagged FORCAGE.
                                    c.db.insertLogin(umukozi.NAMES_ACCOUNT, "in", frw, "IMPORTCMD");
                                    boolean isahaOk = c.db.isahaOk(umukozi.NAMES_ACCOUNT);
                                    System.out.println("OK!78");
                                    if (isahaOk == false) {
                                        // The answer to this yes/no dialog is not used. The
                                        // override depends only on the text typed next, compared
                                        // case-sensitively with a fixed string. A cancelled input
                                        // returns null, which never matches.
                                        JOptionPane.showConfirmDialog(null, " HARI ERROR MWISAHA YIMACHINI NIYA SERVEUR \n MURASHAKA GUKOMEZA ", " FAITES VOTRE CHOIX ", JOptionPane.YES_NO_OPTION);
                                        c.db.insertLogin(umukozi.NAMES_ACCOUNT, "in", frw, "IMPORTCMD FORCAGE");
                                        String pwdz = JOptionPane.showInputDialog(null, " PWD  FORCAGE ISAHA ");
                                        if ("ISAHA".equals(pwdz)) {
                                            isahaOk = true;
                                        }
                                    }
                                    if (isahaOk == true) {
                                        // bcpFile takes the raw first line, whereas bac holds the
                                        // filtered copy.
                                        MainWDS.bcpFile = give.getFirst();
                                        new MainWDS(umukozi, c, give.get(3), server, dataBase);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "  ISAHA YANYU IRI INYUMA YA SERVEUR ", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) ", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, " CONNECTION PROBLEM TO DATABASE ", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                            }
                        }
                    }
                } catch (
                        Throwable t) {
                    // Any Throwable from the whole launch, not only network errors, is passed to
                    // DbHandler.andika with the path ERROR/SARTING.txt and shown under the same
                    // SERVER UNREACHABLE message.
                    DbHandler.andika(" SERVER UNREACHABLE " + t, "ERROR/SARTING.txt");
                    JOptionPane.showMessageDialog(null, " SERVER UNREACHABLE \n ERROR/SARTING.txt ", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    /**
     * Launches accounting synchronously. Login prompts come first, then the log.txt, proxy and
     * currency settings, and finally the window, which opens only for a user whose AUTHORISATION
     * text contains COMPTA.
     */
    public static void canaCompta() {
        Main.byname = false;
        try {
            new accounting.comptamain.StartServer();

            int id = LOGIN_ID;
            if (id == 0) {
                id = MainWDS.getIn("ID: ", "", 0);
                LOGIN_ID = id;
            }
            if (id != -1) {
                int carte = LOGIN_PWD;
                if (carte == 0) {
                    JPanel pw = new JPanel();
                    JPasswordField passwordField = new JPasswordField(10);
                    JLabel label = new JLabel("PWD: ");
                    pw.add(label);
                    pw.add(passwordField);
                    passwordField.setText("");
                    JOptionPane.showConfirmDialog(null, pw);
                    carte = new Integer(passwordField.getText());
                    LOGIN_PWD = carte;
                }

                //la on va chercher configuration database
                LinkedList<String> give2 = new LinkedList<>();
                File productFile = new File("log.txt");
                String ligne = "";
                try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
                    // The loop also adds the null returned at end of file, so give2 has one more
                    // entry than the file has lines. An IOException other than
                    // FileNotFoundException is not caught here and goes to the outer catch.
                    while (ligne != null) {
                        ligne = entree.readLine();
                        give2.add(ligne);
                    }
                } catch (FileNotFoundException e) {
                    // A missing file only shows a dialog. give2 stays empty, so get(2) below
                    // throws IndexOutOfBoundsException into the outer catch.
                    JOptionPane.showMessageDialog(null, e + " ERROR ", "  log ", JOptionPane.PLAIN_MESSAGE);
                }
                // Proxy settings come from indices 10 and 11. With an 11-line file, give2 holds 12
                // entries whose last is the end-of-file null, so parseInt(null) throws
                // NumberFormatException and proxyIp is reset to null. A non-numeric port does the
                // same, so no proxy is left half set.
                if (give2.size() > 10) {
                    Main.proxyIp = give2.get(10);
                    try {
                        Main.proxyPort = Integer.parseInt(give2.get(11));
                    } catch (NumberFormatException ex) {
                        Main.proxyIp = null;
                    } catch (IndexOutOfBoundsException ex) {
                        Main.proxyIp = null;
                    }
                }

                String dataBase = give2.get(2);
                String serv = give2.get(1);
                // Spaces are stripped, so A B C gives ABC, and that value also becomes the current
                // currency. A file with fewer than four lines throws here or just above, and the
                // catch below handles it.
                Main.LOCAL_CURRENCY2 = give2.get(3).replaceAll(" ", "");
                Main.CURRENT_CURRENCY = Main.LOCAL_CURRENCY2;

                // A password of -1 ends the launch silently; the ID was already checked above.
                if (carte != -1) {

                    accounting.comptamain.Cashier c = new accounting.comptamain.Cashier(id, serv, dataBase);
                    // This lookup passes c.db.state rather than stat, and the account is kept in
                    // Main.umukozi1 for the accounting window.
                    Main.umukozi1 = GlobalAccount.GufataUmukozi(id, carte, c.db.state, c.db.conn);

                    if (Main.umukozi1 == null) {
                        JOptionPane.showMessageDialog(null, "  PWD INCORRECT ", " ACCESS DENIED ", JOptionPane.PLAIN_MESSAGE);
                    } else if (!Main.umukozi1.AUTHORISATION.contains("COMPTA")) {
                        JOptionPane.showMessageDialog(null, "  NOT AUTHORISED  COMPTA ", " ACCESS DENIED ", JOptionPane.PLAIN_MESSAGE);
                    } else {

                        boolean updated = true;
                        if (updated) {
                            new Main(Main.umukozi1, c, serv, dataBase);

                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Reports only the top stack frame, printed to standard output in the form
            // pkg.Cls.run():42, followed by a dialog showing the Throwable.
            String fullClassName = t.getStackTrace()[0].getClassName();
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            String methodName = t.getStackTrace()[0].getMethodName();
            int lineNumber = t.getStackTrace()[0].getLineNumber();
            System.out.println(" 135050 >>> " + t + " >>> " + fullClassName + "." + methodName + "():" + lineNumber + " >>> " + t);

            JOptionPane.showMessageDialog(null, " Fail to Open " + t, " ERROR ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Launches the cash desk synchronously. Unlike the other launchers, it reads log.txt before
     * any login prompt, so a missing or short file fails before the user is asked anything.
     */
    public static void canaCaisse() {
        try {
            new caisse.Import.StartServer();
            // la on va chercher configuration database;

            LinkedList<String> logFile = new LinkedList<>();
            File productFile = new File("log.txt");
            String ligne = null;
            try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
                int i = 0;
                while (ligne != null) {
                    logFile.add(ligne);
                    i++;
                    try {
                        ligne = entree.readLine();
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(null, " ERROR", " log ", JOptionPane.PLAIN_MESSAGE);
                    }
                }

            }

            // Indices 0 to 9 are all required; a file with fewer than ten lines throws
            // IndexOutOfBoundsException here, and the catch shows NO CONNEXION.
            caisse.Import.Main.fichierBackup = logFile.get(0);
            String serv = logFile.get(1);
            String dataBase = logFile.get(2);
            String dev = logFile.get(3);
            caisse.Import.Main.dbPath = logFile.get(4);
            caisse.Import.Main.dropBoxPath = logFile.get(5);
            caisse.Import.Main.fichierBL = logFile.get(6);
            caisse.Import.Main.fichierBC = logFile.get(7);
            caisse.Import.Main.fichierMedia = logFile.get(8);
            if (logFile.get(9) != null) {
                try {
                    // A non-numeric repeat value is only reported on standard error, and
                    // backupRepeat keeps its previous value.
                    caisse.Import.Main.backupRepeat = Long.parseLong(logFile.get(9));
                } catch (NumberFormatException e) {
                    System.err.println("Repeat time backup error " + e);
                }
            }
            System.out.println("DROPBOXPATH HARIMO:" + caisse.Import.Main.dropBoxPath);
            System.out.println("dbPath HARIMO:" + caisse.Import.Main.dbPath);

            // Same proxy rule as the accounting launcher, but this list has no trailing null. An
            // 11-line file therefore reaches get(11), and the IndexOutOfBoundsException branch
            // clears proxyIp.
            if (logFile.size() > 10) {
                caisse.Import.Main.proxyIp = logFile.get(10);
                try {
                    caisse.Import.Main.proxyPort = Integer.parseInt(logFile.get(11));
                } catch (NumberFormatException ex) {
                    caisse.Import.Main.proxyIp = null;
                } catch (IndexOutOfBoundsException ex) {
                    caisse.Import.Main.proxyIp = null;
                }
            }
            if (logFile.size() > 12) {
                caisse.Import.Main.agafunguzo = logFile.get(12);
            }

            int id = LOGIN_ID;
            if (id == 0) {
                id = MainWDS.getIn("ID: ", "", 0);
                LOGIN_ID = id;
            }
            if (id != -1) {
                int carte = LOGIN_PWD;
                if (carte == 0) {
                    JPanel pw = new JPanel();
                    JPasswordField passwordField = new JPasswordField(10);
                    JLabel label = new JLabel("PWD: ");
                    pw.add(label);
                    pw.add(passwordField);
                    passwordField.setText("");
                    JOptionPane.showConfirmDialog(null, pw);
                    carte = new Integer(passwordField.getText());
                    LOGIN_PWD = carte;
                }
                // The cash-desk number is asked on every launch, unlike the ID and password, and a
                // -1 result stops the launch.
                int frw = caisse.Import.Main.getIntVal("CASHDESK ", " ", 0);

                if ((carte != -1) && (frw != -1)) {
                    System.out.println("...................................");
                    caisse.Import.Main.thriller(caisse.Import.Main.agafunguzo);
                    caisse.Import.Cashier c = new caisse.Import.Cashier(id, serv, dataBase, dev);
                    try {
                        // The engine count comes from the VSDC_ENGINES parameter. Any value that
                        // does not parse as an int, including null, falls back to 1, which skips
                        // the connection-series prompt.
                        caisse.Import.Main.numEngines = Integer.parseInt(c.db.getParam("VSDC_ENGINES", "RUN"));
                    } catch (NumberFormatException ex) {
                        System.err.println("variable irapfuye " + ex);
                        caisse.Import.Main.numEngines = 1;
                    }
                    System.out.println("~" + caisse.Import.Main.numEngines);

                    // With more than one engine, the user may name another database. A non-empty
                    // answer replaces both the Cashier and dataBase, so the lookup and the module
                    // window use it, and the SDC port is then asked, defaulting to the current
                    // one.
                    if (caisse.Import.Main.numEngines > 1) {
                        String dbNameSeries = JOptionPane.showInputDialog(null, "ENTER CONNECTION NAME SERIES", caisse.Import.DbHandler.dbName);
                        System.out.println("dbNameSeriesdbNameSeries " + dbNameSeries);
                        if (dbNameSeries != null && !dbNameSeries.equals("")) {
                            c = new caisse.Import.Cashier(id, serv, dbNameSeries, dev);
                            dataBase = dbNameSeries;
                            int port = caisse.Import.Main.tax.rraClient.port_sdc;
                            try {
                                // A non-integer or cancelled port entry, such as abc or null,
                                // shows a warning and keeps the previous port, which is then
                                // written back unchanged.
                                port = Integer.parseInt(JOptionPane.showInputDialog(null, "ENTER SDC PORT", "" + port));
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(null, "ECPECTED INTEGER PORT PORT NUMBER " + port + "\n" + ex, "ATTENTION", JOptionPane.ERROR_MESSAGE);
                            }
                            caisse.Import.Main.tax.rraClient.port_sdc = port;
                        }
                    }
                    System.out.println("1");

                    System.out.println("1");
                    Account umukozimushya2 = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);

                    // Unlike the other launchers, an unknown user ends the whole JVM here, closing
                    // the gate window as well.
                    if (umukozimushya2 == null) {
                        JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE", " ERROR ", JOptionPane.PLAIN_MESSAGE);
                        System.exit(0);
                    }
                    System.out.println("2");
                    caisse.Import.Cashier.yose2 = frw;
                    // The login record is tagged with the module version and written before the
                    // clock check.
                    c.db.insertLogin2(umukozimushya2.NAMES_ACCOUNT, "IN", frw, "IMPORTNEW" + caisse.Import.Main.versionIshyiga);
                    System.out.println("1");
                    boolean isahaOk = c.db.isahaOk(umukozimushya2.NAMES_ACCOUNT);
                    System.out.println("2");
                    if (isahaOk == false) {
                        // Here the dialog answer is used: YES overrides the clock mismatch, and
                        // the FORCAGE record is written whichever button is chosen.
                        int nk = JOptionPane.showConfirmDialog(null, "MRC TIME # SERVER TIME \n CONTINUE ? ", "", JOptionPane.YES_NO_OPTION);
                        c.db.insertLogin2(umukozimushya2.NAMES_ACCOUNT, "in", frw, "IMPORTNEW FORCAGE");
                        if (nk == JOptionPane.YES_OPTION) {
                            isahaOk = true;
                        }
                    }
                    System.out.println("3");
                    if (isahaOk == true) {
                        System.out.println("4");
                        new caisse.Import.Main(umukozimushya2, c, serv, dataBase, dev);
                    } else {
                        JOptionPane.showMessageDialog(null, "MRC TIME # SERVER TIME", "ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

        } catch (Throwable t) {
            // Every failure, such as a missing log.txt, a non-numeric password or a too-short
            // file, is reported with the same NO CONNEXION dialog.
            JOptionPane.showMessageDialog(null, " NO CONNEXION " + t, "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * A regular file named ISABATO.txt in the working directory opens CreateInterfaceTest_GH
     * instead of the gate. A missing file, or a directory of that name, opens the gate. Exceptions
     * are only printed.
     */
    public static void auto_Dbcreation() {
        String file_path_to_have="ISABATO.txt";
        try
        {
            File f= new File(file_path_to_have);
            System.out.println("path to have::" + file_path_to_have);
            if (f.exists() && !f.isDirectory()) {

                new CreateInterfaceTest_GH();

            }
            else
            {
                new MainErpGate();
            }
        }
        catch (Exception EX)
        {
            System.out.println("Failed to create"+EX);
        }
    }

    public static void main(String[] arghs) {
        // Everything, including building the gate frame, runs on the main thread through
        // auto_Dbcreation.
        auto_Dbcreation();
    }
}
