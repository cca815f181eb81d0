/*
 * Runs the package updater in one of two modes chosen by main. With fifteen command-line arguments
 * it builds an IshyigaPackage and pulls the list of live updates. It then creates folders of the
 * form PIU\<name>\<today>\<version> and downloads each update's files into them, before a
 * SwingWorker enables the update button and asks for approval. With no arguments it reads log.txt
 * and shows a manual form whose fields come from fixed lines of that file. The logger, the log
 * lines and the proxy settings are static, and a constructor must set the logger before anything
 * logs through it.
 */
package melsafen;

import helpers.Constants;
import constants.ISHYIGA_LOGGING;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import models.IshyigaPackage;
import models.MelsaFen;

/**
 * MelsaFenManager is the main class of ISHYIGA PACKAGE UPDATOR also known
 * as PIU, the updator for the ISHYIGA packages VSDC, POS CMD, POS CAISSE,
 * ERP CMD, ERP CAISSE and COMPTA.
 */
public class MelsaFenManager extends JFrame implements PropertyChangeListener, ActionListener {

    /**
     * Source tag passed as the third argument of every piu_logger.Log call in this class.
     */
    public static String className = MelsaFenManager.class.getName();

    /**
     * Shown in the manual window title and passed to the IshyigaPackage built in main.
     */
    public static final String versionIshyiga = "1.0.0";

    public IshyigaPackage ishyiga;

    /**
     * Static, so the seven-argument constructor's assignment through this.proxyIp sets one value
     * shared by every instance; the five-argument constructor leaves it as it was.
     */
    public static String proxyIp = null;

    public static int proxyPort;

    /**
     * Relative path, so the folder is resolved against the process working directory; the
     * backslash separators here and below are Windows-style.
     */
    public static final String PIU_ROOT_FOLDER = "PIU";

    public static final String PIU_BACKUP_FOLDER = "PIU\\BACKUP";

    /**
     * Replaced by a new ISHYIGA_LOGGING in every constructor before createPIUDir runs, because
     * createPIUDir logs through it on failure.
     */
    public static ISHYIGA_LOGGING piu_logger;

    /**
     * Set only by runUpdate; propertyChange reads its progress, so progress events must come from
     * a worker started there.
     */
    public AutoUpdate updator;
    ////////////////////ISHYIGA MANUAL UPDATE///////////////////////

    public static ArrayList<String> logFile;
    /**
     * Reassigned by westPane every time the manual window is built.
     */
    static Font police;
    //labels
    JLabel lblPackageName;
    JLabel lblDBname;
    JLabel lblVersion;
    JLabel lblLastUpdate;
    JLabel lblPackagePath;
    JLabel lblServerIp;
    JLabel lblDerbyPwd;
    JLabel lblProxyIp;
    JLabel lblProxyPort;
    JLabel lbldbSchema;
    //text
    JTextField txtPackageName;
    JTextField txtDBname;
    JTextField txtVersion;
    JTextField txtLastUpdate;
    JTextField txtPackagePath;
    JTextField txtServerIp;
    JTextField txtDerbyPwd;
    JTextField txtProxyIp;
    JTextField txtProxyPort;
    JTextField txtdbSchema;
    //combo
    JComboBox cmdPackages;
    //button
    JButton btnGetUpdate;
    /**
     * Registered with this frame as listener; a click runs actionPerformed, which fills fields
     * according to isVSDC.
     */
    JButton connect;

    /**
     * Set only by comboselect when VSDC is chosen; it ends as either the text "SERIAL NOT FOUND"
     * or "NA".
     */
    private String serial;

    /**
     * Decides which field setup the CONNECT button runs: setVsdcFields when true, setFieldsCIS
     * when false.
     */
    private boolean isVSDC;

    /**
     * Automatic-mode constructor used when a proxy is given; it does not draw the manual window,
     * and the server, Derby password and default schema are copied onto the package for later
     * calls.
     */
    @SuppressWarnings("static-access")
    public MelsaFenManager(IshyigaPackage ishyiga, String server, String derbyPwd, String proxyIp, int proxyPort, String icon, String default_schema) {
        piu_logger = new ISHYIGA_LOGGING();
        this.ishyiga = ishyiga;
        piu_logger.Log("" + ishyiga, Level.INFO, className);
        createPIUDir();
        this.proxyIp = proxyIp;
        this.proxyPort = proxyPort;
        this.ishyiga.server = server;
        this.ishyiga.derbyPwd = derbyPwd;
        this.ishyiga.defaultSchema = default_schema;
    }

    /**
     * Automatic-mode constructor without proxy settings; proxyIp stays null unless another
     * instance already set it.
     */
    public MelsaFenManager(IshyigaPackage ishyiga, String server, String derbyPwd, String icon, String default_schema) {
        piu_logger = new ISHYIGA_LOGGING();
        this.ishyiga = ishyiga;
        piu_logger.Log("<br>" + ishyiga, Level.INFO, className);
        createPIUDir();
        this.ishyiga.server = server;
        this.ishyiga.derbyPwd = derbyPwd;
        this.ishyiga.defaultSchema = default_schema;
    }

    /**
     * Manual mode: logFile must be loaded before draw because getForm reads its size and
     * setFieldsCIS reads its lines; readLog ends the process if log.txt is missing.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    MelsaFenManager() {
        piu_logger = new ISHYIGA_LOGGING();
        createPIUDir();
        logFile = readLog();
        draw();
    }

    /**
     * Sizes the window from the screen, for example 1920x1080 gives 1344x540, and hands those
     * numbers to westPane so the inner panels shrink from the same base.
     */
    private void draw() {
        System.out.println("starting manual update ... ");
        Container content = this.getContentPane();
        Dimension tool = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (int) (tool.width * 0.7);
        int height = (int) (tool.height * 0.50);
        System.out.println("width: " + width + " height: " + height);

        westPane(content, width, height);

        // Closing this window ends the whole JVM, not just the frame.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setSize(width, height);
        this.setPreferredSize(new Dimension(width, height));
        this.setTitle("Ver:" + versionIshyiga);
        // A null reference component centres the window on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Takes 20 pixels off the width for margins; with 1344x540 the panel is 1324x530 and the form
     * below is 1314x410.
     */
    private void westPane(Container content, int width, int height) {
        width = width - 20;
        JPanel west = new JPanel();
        west.setPreferredSize(new Dimension(width, (height - 10)));
        police = new Font("Poor Richard", Font.BOLD, 24);
        JLabel text1 = new JLabel("ISHYIGA UPDATE");
        text1.setFont(police);
        JPanel paneN = new JPanel();
        paneN.setPreferredSize(new Dimension((width - 10), 40));
        paneN.add(text1, BorderLayout.CENTER);

        JPanel pnlUpdate = new JPanel();
        btnGetUpdate = new JButton("CHECK UPDATE");
        btnGetUpdate.setBackground(new Color(249, 204, 0));
        // Starts disabled, and no code in this class enables it or gives it a listener.
        btnGetUpdate.setEnabled(false);
        pnlUpdate.add(btnGetUpdate, BorderLayout.CENTER);

        // The west panel keeps JPanel's default FlowLayout, which ignores these BorderLayout
        // constraints, so the title, form and button flow in the order added.
        west.add(paneN, BorderLayout.NORTH);
        west.add(getForm(width, height), BorderLayout.SOUTH);
        west.add(pnlUpdate, BorderLayout.SOUTH);

        // The frame's content pane uses BorderLayout, so here the WEST constraint does apply.
        content.add(west, BorderLayout.WEST);
    }

    /**
     * Returns every line of log.txt from the working directory, in file order. A missing file
     * shows a dialog and exits with status 0; a read error is only printed, and the lines read so
     * far are returned.
     */
    public static ArrayList<String> readLog() {
        ArrayList<String> logValues = new ArrayList<>();
        File file = new File("log.txt");
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String s;
                while ((s = br.readLine()) != null) {
                    logValues.add(s);
                }
            } catch (FileNotFoundException ex) {
                // Reached when the file exists but cannot be opened, for example because it cannot
                // be read; an empty list is then returned.
                JOptionPane.showMessageDialog(null, "Could not locate log file\n" + ex);
            } catch (IOException ex) {
                System.err.println("ikibazo" + ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "Log file does not exist in the specified directory\n log.txt");
            System.exit(0);
        }

        return logValues;
    }

    /**
     * Builds the two-column form, 10 pixels narrower and 130 pixels shorter than the space given,
     * and wires the package combo and CONNECT button to this frame.
     */
    private JPanel getForm(int width, int height) {
        JPanel pnlForm = new JPanel();
        Dimension dim = new Dimension((width - 10), (height - 130));
        pnlForm.setPreferredSize(dim);
        pnlForm.setMinimumSize(dim);
        pnlForm.setMaximumSize(dim);
        pnlForm.setBackground(new Color(249, 255, 227));
        pnlForm.setLayout(new GridLayout(1, 2));
        JPanel est = new JPanel();
        JPanel ouest = new JPanel();
        //labels
        lblPackageName = new JLabel("Package Name:");
        lblDBname = new JLabel("Database Name: ");
        lblVersion = new JLabel("Current Version:");
        lblLastUpdate = new JLabel("Last Update Time:");
        lblPackagePath = new JLabel("Root Package Path:");
        lblServerIp = new JLabel("Server: ");
        lblDerbyPwd = new JLabel("Derby password:");
        lblProxyIp = new JLabel("Proxy Ip:");
        lblProxyPort = new JLabel("Proxy Port:");
        lbldbSchema = new JLabel("Database schema:");

        //Jtext
        txtPackageName = new JTextField();
        txtDBname = new JTextField();
        txtVersion = new JTextField();
        txtLastUpdate = new JTextField();
        txtPackagePath = new JTextField();
        txtServerIp = new JTextField();
        txtDerbyPwd = new JTextField();
        txtProxyIp = new JTextField();
        txtProxyPort = new JTextField();
        txtdbSchema = new JTextField();
        //combo
        cmdPackages = new JComboBox(new String[]{"VSDC", "POS CMD", "POS CAISSE", "ERP CMD", "ERP CAISSE", "COMPTA"});

        // setFieldsCIS reads lines up to index 11, so log.txt needs at least twelve lines once it
        // has any.
        if (logFile.size() > 0) {
            setFieldsCIS();
        }
        // The package path is the working directory and is shown read-only.
        txtPackagePath.setText(System.getProperty("user.dir"));
        txtPackagePath.setEnabled(false);

        JPanel packagePnl = new JPanel();
        packagePnl.setLayout(new GridLayout(1, 2));
        connect = new JButton("CONNECT");
        connect.setBackground(Color.cyan);

        // Both controls report to the same actionPerformed, which tells them apart by event
        // source.
        connect.addActionListener(this);
        cmdPackages.addActionListener(this);
        // Adding a listener does not fire for the item already selected, so the default "VSDC"
        // choice is applied by hand. It must come after the text fields exist because comboselect
        // may write to txtDBname.
        comboselect("VSDC");
        packagePnl.add(cmdPackages);
        packagePnl.add(connect);

        //panels grid
        est.setLayout(new GridLayout(4, 2));
        ouest.setLayout(new GridLayout(4, 2));
        //adding data to est and ouest
        est.add(lblPackageName);
        est.add(packagePnl);

        est.add(lblDBname);
        est.add(txtDBname);

        est.add(lblServerIp);
        est.add(txtServerIp);

        est.add(lblPackagePath);
        est.add(txtPackagePath);

        ouest.add(lblVersion);
        ouest.add(txtVersion);

        ouest.add(lblLastUpdate);
        ouest.add(txtLastUpdate);

        ouest.add(lblProxyIp);
        ouest.add(txtProxyIp);

        ouest.add(lblProxyPort);
        ouest.add(txtProxyPort);

        //main
        pnlForm.add(est);
        pnlForm.add(ouest);

        return pnlForm;
    }

    /**
     * Maps log.txt lines to fields: index 1 is the server, 2 the database name, 10 the proxy IP
     * and 11 the proxy port. Each field is then locked against editing, and the same locking runs
     * again when CONNECT is clicked for a non-VSDC package.
     */
    void setFieldsCIS() {
        txtProxyIp.setText(logFile.get(10));
        txtProxyIp.setEnabled(false);

        txtProxyPort.setText(logFile.get(11));
        txtProxyPort.setEnabled(false);

        txtDBname.setText(logFile.get(2));
        txtDBname.setEnabled(false);

        txtServerIp.setText(logFile.get(1));
        txtServerIp.setEnabled(false);
    }

    @SuppressWarnings("static-access")
    public boolean sendApprovalStatus(boolean approved) {
        return ishyiga.sendAprovalStatus(approved);
    }

    /**
     * Creates the PIU folder beside the working directory. Only a SecurityException is caught and
     * logged, and the boolean from makeFolder is not checked.
     */
    private void createPIUDir() {

        try {
            //create the root folder of the updator at the location same the jar is execute
            Constants.makeFolder(this.PIU_ROOT_FOLDER);
        } catch (SecurityException t) {
            System.err.println("failed create PIU root directory check dir access \n" + t);
            piu_logger.Log("failed create PIU root directory check dir access<br>" + t, Level.SEVERE, className);
        }
    }

    public IshyigaPackage getIshyiga() {
        return ishyiga;
    }

    public void setIshyiga(IshyigaPackage ishyiga) {
        this.ishyiga = ishyiga;
    }

    /**
     * getProgress1(0, 100) is 0, so this resets bar 1 to empty while showing the step label.
     */
    void setMinProg1(String txt) {
        ishyiga.lblProgress1.setText(txt);
        ishyiga.progressLevel1.setValue(getProgress1(0, 100));
    }

    /**
     * getProgress1(100, 100) is 100, marking bar 1 as full for the finished step.
     */
    void setMaxProg1(String txt) {
        ishyiga.lblProgress1.setText(txt);
        ishyiga.progressLevel1.setValue(getProgress1(100, 100));
    }

    /**
     * progres is treated as a percentage out of 100, for example 40 gives 40 on bar 2.
     */
    public void setMinProg2(String txt, int progres) {
        ishyiga.lblProgress2.setText(txt);
        ishyiga.progressLevel2.setValue(getProgress1(progres, 100));
    }

    public void setMaxProg2(String txt) {
        ishyiga.lblProgress2.setText(txt);
        ishyiga.progressLevel2.setValue(getProgress1(100, 100));
    }

    /**
     * Fetches the available updates and lists them. It creates the date folder, then one folder
     * per version, downloads every artifact kind each update has into it, and finally writes each
     * update's release text to the pane; runUpdate relies on the updates list this leaves behind.
     */
    public void pullUpdates() {

        piu_logger.Log("pullUpdates() START", Level.INFO, className);
        System.out.println(" pull ishyiga liva updates ");

        ishyiga.setTextPane("Pulling live updates . . . ", false, true, false, null, null, 14);
        setMinProg1("Pulling updates");
        // Bar 1 is set empty before and full after this call, which refreshes ishyiga.updates for
        // everything below.
        ishyiga.getUpdateVersions();
        setMaxProg1("Updates pulled");

        ishyiga.setTextPane(ishyiga.updates.size() + " updates available ", false, true, false, new Color(0, 115, 12), null, 14);
        // With no updates the method returns here, so neither the release-text loop nor the END
        // log line runs.
        if (ishyiga.updates.isEmpty()) {
            return;
        }

        for (MelsaFen update : ishyiga.updates) {

            try {
                // created_at is parsed with one format and shown with another; a ParseException
                // only prints, and the loop moves on to the next update.
                Date dd = Constants.DATE_FORMAT_TO_PARSE.parse(update.getCreated_at());
                ishyiga.setTextPane("Ver. " + update.getIshyiga_version() + " ~ " + update.getCycle() + " ~ " + Constants.DATE_FORMAT_PARSE.format(dd), false, true, false, new Color(109, 109, 109), null, 14);
            } catch (ParseException ex) {
                System.out.println("itesha mmutwe ee" + ex);
            }
        }
        System.out.println("ishyiga.updates.size() " + ishyiga.updates.size());

        if (ishyiga.updates.size() > 0) {
            // False only when a SecurityException stopped folder creation; a makeFolder result of
            // false still counts as created.
            boolean createPIUFolder = createSubFolders(); //true it created and false when aborted

            System.out.println("create PIU folders " + createPIUFolder);
            if (createPIUFolder) {
                System.out.println(" how many updates " + ishyiga.updates.size());
                for (MelsaFen update : ishyiga.updates) {
                    //making folder according to update vesion for pending files
                    String versionSavePath = ishyiga.getSaveUpdatePathDate().replace(" ", "_") + "\\" + update.getIshyiga_version();

                    boolean versionFolderCreate = Constants.makeFolder(versionSavePath);
                    System.out.println(">> versionSavePath:");
                    ishyiga.setTextPane("\nVersion Save Path create " + versionSavePath + " ~ " + versionFolderCreate, false, true, false, null, null, 14);

                    //the available files of the update are downloaded in the location of saving the version path
                    if (versionFolderCreate) {
                        // When the folder is not created, the update keeps its previous save path,
                        // and the downloads below use that path.
                        update.setVersionSavePath(versionSavePath);
                    }

                    piu_logger.Log("update()<br>getVersionSavePath()<br>" + update.getVersionSavePath(), Level.INFO, className);

                    // Each artifact kind below follows one pattern: bar 1 is emptied with a label,
                    // the file is fetched into the version path, and the bar is filled with a
                    // success or failure label. A line then goes to the pane, and a failed
                    // download does not stop the later kinds or updates.
                    if (update.hasExecutable()) { // has exe
                        setMinProg1("Downloading executable");
                        boolean downloadExe = update.getLiveExecutable(update.getVersionSavePath());
                        System.out.println("downloadExe " + downloadExe);
                        if (downloadExe) {
                            System.out.println("EXE nabimanuye " + downloadExe);
                            setMaxProg1("Executable downloaded");
                        } else {
                            System.out.println("EXE byamenetse " + downloadExe);
                            setMaxProg1("Executable download fail");
                        }
                        ishyiga.setTextPane("Exe downloaded " + downloadExe, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No exe download available ", false, false, false, null, null, 14);
                    }
                    if (update.hasReleaseNote_txt()) { //has release note in txt
                        setMinProg1("Downloading releaze text");
                        boolean downloadReleaseTXT = update.getLiveReleaseNoteTXT(update.getVersionSavePath());
                        System.out.println("downloadReleaseTXT " + downloadReleaseTXT);
                        if (downloadReleaseTXT) {
                            System.out.println("RELEASE NOTE nabimanuye TXT " + downloadReleaseTXT);
                            setMaxProg1("Release text downloaded");
                        } else {
                            System.out.println("RELEASE NOTE byamenetse TXT " + downloadReleaseTXT);
                            setMaxProg1("Release text download fail");
                        }
                        ishyiga.setTextPane("Release downloaded txt " + downloadReleaseTXT, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No release txt available", false, false, false, null, null, 14);
                    }

                    if (update.hasReleaseNote_pdf()) {
                        setMinProg1("Downloading release PDF");
                        boolean downloadReleasePDF = update.getLiveReleaseNotePDF(update.getVersionSavePath());
                        System.out.println("downloadRelease " + downloadReleasePDF);
                        if (downloadReleasePDF) {
                            System.out.println("RELEASE NOTE nabimanuye PDF " + downloadReleasePDF);
                            setMaxProg1("Release PDF downloaded");
                        } else {
                            System.out.println("RELEASE NOTE byamenetse PDF " + downloadReleasePDF);
                            setMaxProg1("Release PDF download fail");
                        }
                        ishyiga.setTextPane("Release downloaded pdf " + downloadReleasePDF, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No release pdf available", false, false, false, null, null, 14);
                    }
                    if (update.hasScriptTableCreate()) { // has table create script
                        setMinProg1("Downloading database tables");
                        boolean downloadTables = update.getLiveTables(update.getVersionSavePath());
                        System.out.println("downloadTables " + downloadTables);
                        if (downloadTables) {
                            System.out.println("TABLES nabimanuye " + downloadTables);
                            setMaxProg1("Database tables downloaded");
                        } else {
                            System.out.println("TABLES byamenetse " + downloadTables);
                            setMaxProg1("Database tables download fail");
                        }
                        ishyiga.setTextPane("Tables downloaded " + downloadTables, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No table create available ", false, false, false, null, null, 14);
                    }
                    if (update.hasVariables()) { // has Variables file
                        setMinProg1("Downloading variables");
                        boolean downloadVariables = update.getLiveVariables(update.getVersionSavePath());
                        System.out.println("downloadVariables " + downloadVariables);
                        if (downloadVariables) {
                            System.out.println("VARIABLES nabimanuye " + downloadVariables);
                            setMaxProg1("Variables downloaded");
                        } else {
                            System.out.println("VARIABLES byamenetse " + downloadVariables);
                            setMaxProg1("Variables download fail");
                        }
                        ishyiga.setTextPane("Variables downloaded " + downloadVariables, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No variables download available", false, false, false, null, null, 14);
                    }
                    if (update.hasLangues()) { // has languages file
                        setMinProg1("Downloading Languages");
                        boolean downloadLangue = update.getLiveLangue(update.getVersionSavePath());
                        System.out.println("downloadLangue " + downloadLangue);
                        if (downloadLangue) {
                            System.out.println("LANGUES nabimanuye " + downloadLangue);
                            setMaxProg1("Languages downloaded");
                        } else {
                            System.out.println("LANGUES byamenetse " + downloadLangue);
                            setMaxProg1("Languages download fail");
                        }
                        ishyiga.setTextPane("Langues downloaded " + downloadLangue, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No langues download available ", false, false, false, null, null, 14);
                    }
                    if (update.hasLibraries()) { // has libraries file
                        setMinProg1("Downloading Libraries");
                        boolean downloadLibraries = update.getLiveLibraries(update.getVersionSavePath());
                        System.out.println("downloadLibraries " + downloadLibraries);
                        if (downloadLibraries) {
                            System.out.println("LIBRARIES nabimanuye " + downloadLibraries);
                            setMaxProg1("Libraries downloaded");
                        } else {
                            System.out.println("LANGUES byamenetse " + downloadLibraries);
                            setMaxProg1("Libraries download fail");
                        }
                        ishyiga.setTextPane("Libraries downloaded " + downloadLibraries, false, false, false, null, null, 14);
                    } else {
                        ishyiga.setTextPane("No libraries download available ", false, false, false, null, null, 14);
                    }
                }

            } else {
                System.out.println("PULL UPDATES IS ABORTED DUE TO FAIL CREATE DIRECTORIES FOR UPDATES");

                piu_logger.Log("PULL UPDATES IS ABORTED DUE TO FAIL CREATE DIRECTORIES FOR UPDATES", Level.INFO, className);
            }
        } else {

            System.out.println("no updates were fetched ");
            piu_logger.Log("no updates were fetched ", Level.INFO, className);

        }
        // Runs for every fetched update even when folder creation was aborted, so release text is
        // written regardless of download results.
        ishyiga.setTextPane("\n", false, true, false, new Color(0, 115, 12), null, 14);
        for (MelsaFen update : ishyiga.updates) {
            ishyiga.setTextPane("Release for " + update.getIshyiga_version(), false, true, false, null, null, 16);
            update.logReleaseText(this.ishyiga);
        }

        piu_logger.Log("pullUpdates() END", Level.INFO, className);
    }

    /**
     * Asks the package to check again, then reports its updated flag.
     */
    public boolean checkUpdate() {
        ishyiga.checkUpdate();
        return isUpdated();
    }

    public boolean isUpdated() {
        return ishyiga.isUpdated();
    }

    /**
     * Creates PIU\<name>, for example PIU\CMD, and then PIU\<name>\<today>, recording each path on
     * the package only when makeFolder reports it created. The result turns false only through the
     * SecurityException branch.
     */
    private boolean createSubFolders() {
        piu_logger.Log("createSubFolders() START", Level.INFO, className);

        String packageUpdatePath = this.PIU_ROOT_FOLDER + "\\" + ishyiga.name;
        boolean created = false;
        try {
            //make directory like PIU\CMD
            boolean folderCreated = Constants.makeFolder(packageUpdatePath);
            System.out.println("packageUpdatePath " + packageUpdatePath);
            System.out.println("folderCreated " + folderCreated);
            if (folderCreated) {
                ishyiga.setSaveUpdatePath(packageUpdatePath);
            }

            //creating folder for sotring the folders by date
            //making folder like PIU\\CMD\\DATE
            String packageUpdatePathDate = this.PIU_ROOT_FOLDER + "\\" + ishyiga.name + "\\" + Constants.getTodayDate();
            folderCreated = Constants.makeFolder(packageUpdatePathDate);
            System.out.println("packageUpdatePathDate " + packageUpdatePathDate);
            System.out.println("folderCreated " + folderCreated);
            if (folderCreated) {
                ishyiga.setSaveUpdatePathDate(packageUpdatePathDate);
            }

            created = true;
        } catch (SecurityException t) {
            String err = " habaye ikibazo muri create folders , check access";
            System.out.println(err + " \n" + t);
            piu_logger.Log(err + "<br>" + t, Level.SEVERE, className);
        }
        piu_logger.Log("createSubFolders() END", Level.INFO, className);

        return created;
    }

    /**
     * Reacts only to progress events from the worker and copies its progress onto bar 1, so
     * updator must already be set by runUpdate.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
            int progress = updator.getProgress();
            ishyiga.progressLevel1.setIndeterminate(true);
            ishyiga.progressLevel1.setString(null);

            ishyiga.progressLevel1.setValue(progress);
        }
    }

    /**
     * Integer percentage of ahongeze out of zose1, truncated: 37 of 100 gives 37, and 1 of 3 gives
     * 33. A zose1 of zero would throw ArithmeticException; every caller here passes 100.
     */
    private int getProgress1(int ahongeze, int zose1) {
        return (100 * ahongeze) / zose1;
    }

    /**
     * Picking VSDC sets isVSDC and reads the machine serial. A found serial is replaced by "NA"
     * while "SERIAL NOT FOUND" is kept, and if the read throws, the database field shows "SERIAL
     * NOT FOUND" instead.
     */
    void comboselect(String selected) {
        if (selected.equals("VSDC")) {
            isVSDC = true;
            try {
                serial = Constants.getSerialNumber();

                if (!serial.equals("SERIAL NOT FOUND")) {
                    serial = "NA";
                }
            } catch (IOException | InterruptedException t) {
                txtDBname.setText("SERIAL NOT FOUND");
            }
        } else {
            isVSDC = false;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A combo change only records the choice; CONNECT then fills or unlocks fields depending
        // on that recorded choice.
        if (e.getSource() == cmdPackages) {
            String selected = (String) cmdPackages.getSelectedItem();
            comboselect(selected);
        } else if (e.getSource() == connect) {
            if (isVSDC) {
                setVsdcFields("");
            } else {
                setFieldsCIS();
            }
        }
    }

    /**
     * Unlocks the proxy, database and server fields for editing and refills the server from log
     * line index 1, so logFile must be loaded, which only the manual constructor does.
     */
    void setVsdcFields(String response) {
        txtProxyIp.setEnabled(true);
        txtProxyPort.setEnabled(true);
        txtDBname.setEnabled(true);
        txtServerIp.setText(logFile.get(1));
        txtServerIp.setEnabled(true);
    }

    /**
     * Background step run after pullUpdates has filled ishyiga.updates. With updates it enables
     * the package's update button and logs whether any update carries a text release note, then
     * asks the user to approve. With none it shows the live message in a dialog and a red line in
     * the pane.
     */
    private class AutoUpdate extends SwingWorker<Void, Void> {

        @Override
        protected Void doInBackground() throws Exception {

            System.out.println(" tread start . . . ");
            ishyiga.setTextPane("ISHYIGA PACKAGE UPDATE\n", false, true, false, null, null, 18);
            ishyiga.toTextPane();
            if (ishyiga.updates.size() > 0) {
                ishyiga.btnUpdate.setEnabled(true);

                boolean dufiteAmarelease = false;
                String releases = "";
                for (MelsaFen update : ishyiga.updates) {
                    boolean hasReleaseNote_TXT = update.hasReleaseNote_txt();
                    System.out.println(update.getIshyiga_version() + " --hasReleaseNote_TXT--" + hasReleaseNote_TXT);
                    if (hasReleaseNote_TXT) {
                        dufiteAmarelease = true;
                        // Each update with a text release note adds its version and a blank-line
                        // gap to this summary.
                        releases += update.getIshyiga_version() + " --Release note: " + hasReleaseNote_TXT + "\n\n";
                    }
                }
                piu_logger.Log("dufiteAmarelease " + dufiteAmarelease, Level.INFO, className);
                ishyiga.setTextPane("PLEASE CLICK UPDATE AND APPROVE TO PROCEED WITH UPDATE\n" + ishyiga.updates.size() + " VERSIONS WILL BE UPDATED", true, true, false, null, null, 14);

            } else {
                JOptionPane.showMessageDialog(null, "NO UPDATES WERE FETCHED FROM ISHYIGA LIVE\nMESSAGE: " + ishyiga.getLiveUpdatesMessage);
                ishyiga.setTextPane("No updates were fetched from ISHYIGA Live", false, true, false, new Color(255, 0, 0), null, 14);
            }

            System.out.println(" tread end . . . ");
            return null;
        }

    }

    /**
     * A new worker is made on each call; the listener is attached before execute so no progress
     * event from it is missed.
     */
    public void runUpdate() {
        updator = new AutoUpdate();
        updator.addPropertyChangeListener(this);
        updator.execute();
    }

    /**
     * Arguments are read by position, from sp[0] up to sp[14], so at least fifteen are needed. Too
     * few, or non-numeric values at indexes 4 and 10, throw inside the try, and the Throwable
     * handler shows them in a dialog. The proxy port is parsed even when no proxy is used.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            try {
                String[] sp = args;
                String packageName = sp[0];
                String dbName = sp[1];
                String version = sp[2];
                String derby_version = sp[3];
                int db_version = Integer.parseInt(sp[4]);
                String last_update_date = sp[5];
                String package_path = sp[6];
                String server_ip = sp[7];
                String derby_pwd = sp[8];
                String proxy_ip = sp[9];
                int proxy_port = Integer.parseInt(sp[10]);
                String icon_path = sp[11];
                String default_schema = sp[12];
                String id_client = sp[13];
                String id_user = sp[14];

                IshyigaPackage ish = new IshyigaPackage(packageName, dbName, version, derby_version, db_version, last_update_date, package_path, versionIshyiga, id_client, id_user, null);
                MelsaFenManager piu = null;
                // The proxy constructor is used unless the proxy argument is the text "null" in
                // any letter case.
                if (proxy_ip != null && !proxy_ip.equalsIgnoreCase("null")) {
                    piu = new MelsaFenManager(ish, server_ip, derby_pwd, proxy_ip, proxy_port, icon_path, default_schema);
                } else {
                    piu = new MelsaFenManager(ish, server_ip, derby_pwd, icon_path, default_schema);
                }
                // The package gets its updater window and this manager before pullUpdates starts
                // writing progress and text to it.
                ish.setUIUpdator(icon_path, piu);
                // pullUpdates must finish before runUpdate, because the worker reads the updates
                // list it fills.
                piu.pullUpdates();
                piu.runUpdate();

            } catch (Throwable e) {
                JOptionPane.showMessageDialog(null, "UPDATOR throwable\n " + e);
            }
        } else {//no arguments: manual update window
            // Manual mode; the constructor reads log.txt, builds the form and shows the window.
            new MelsaFenManager();
        }
    }

}
