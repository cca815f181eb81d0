/*
 * Opens a progress window, reads connection settings through dbEye and opens one SDC connection
 * per configured engine. With several engines it also opens each engine's CIS connection plus one
 * shared connection. Each engine's connections go to a new Lajourne with the start and end bounds
 * typed in main, and any failed connection ends the program. The static helpers read a
 * comma-separated file into ReadFormatCBS records. Bad lines and read errors go through
 * errorHandler, which can ask the user, log to a timestamped file under ERROR, or exit.
 */
package Interceptor;

import constants.ISHYIGA_LOGGING;

import melleVex.Eye;
import melleVex.dbEye;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sdc.main.SDC_DB;

public class Intercept extends JFrame {

    public static String ID_COMPANY_BRANCH = "";
/**
 * Static, so there is one per JVM; the constructor, buildEngines and connecting append their
 * progress lines here.
 */
static public JTextArea textAreaEye = new JTextArea(5, 2);
    public dbEye db;
    /**
     * Indexed by engine number minus one; buildONEEngine sizes connectionVcis to 1 but leaves its
     * slot null.
     */
    public Connection[] connectionVsdc;
    public Connection[] connectionVcis;
String currentDate=SDC_DB.todaySingle();
    public static boolean ndiTest = true;
    public static String proxyIp = null;
    public static int  proxyPort = 0;
    Container content;
    
    /**
     * draw runs before any connection is opened, so the messages from connecting show as they
     * arrive. An ENGINES count of 0 goes to buildEngines, which opens the shared connection but
     * builds no Lajourne.
     */
    public Intercept(String start,String end) {
        Eye.ish_logger = new ISHYIGA_LOGGING();
        
        textAreaEye.append(" \n STARTING VSDC AUDITING TOOL ");
        draw();
        db=new dbEye();
        if(db!=null && db.credentials.ENGINES == 1){
        buildONEEngine( start, end) ;
        }else if(db!=null){
        buildEngines( start, end) ;
        }else{
              JOptionPane.showMessageDialog(null, " FAIL TO GET CREDENTIALS ");
        }
    }

    
    private void buildEngines(String start,String end) {
        boolean isMysql=false;Connection connMysqlWEB=null;
        if(isMysql){//WEB
        String connectionURL2 = "jdbc:mysql://"
                + db.credentials.webDbHost //server
                + ":" + 3306 + "/" + db.credentials.webDbName;
        System.out.println(connectionURL2 + "  connectionURL");

        try {
            connMysqlWEB = DriverManager.
                    getConnection(connectionURL2, db.credentials.webDbUser, db.credentials.webDbPwd);
            JOptionPane.showMessageDialog(null, "ndaraburije");
            textAreaEye.append(" \n CONNECTED TO MYSQL NODE: " + db.credentials.webDbName);

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null,
                    " FAIL TO CONNECT TO WEB \n " + ex);
        }}else{//CIS
            // With isMysql false, the shared connection is the CIS database with suffix 1, so
            // engine 1's CIS database is opened twice: here and in the first loop pass.
            String dbCISname = db.credentials.VCIS_DB+1;
            String derbyPwdCIS = "user=sa;password=CIS_DB_PASSWORD";
            String connectionVCISURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbCISname + ";" + derbyPwdCIS;
            connMysqlWEB=connecting( connectionVCISURL,  dbCISname, "APP");
        }
        
        this.connectionVcis = new Connection[db.credentials.ENGINES];
        this.connectionVsdc = new Connection[db.credentials.ENGINES];
         
       
        // Engines are numbered from 1: with ENGINES = 3 the names become databaseName1..3 and
        // VCIS_DB1..3, the SDC password gets the same suffix, and the connections fill slots 0..2.
        // NODES needs at least ENGINES entries or NODES[i - 1] throws.
        for (int i = 1; i <= db.credentials.ENGINES; i++) {
            String dbSDCname = db.credentials.databaseName + i;
            String derbyPwdSdc = ";user=" + db.credentials.DB_SCHEMA + ";password=" + db.credentials.DB_PWD + i;
            String connectionVSDCURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbSDCname + ";bootPassword=BOOT_PASSWORD_PLACEHOLDER"+ derbyPwdSdc;
            
            this.connectionVsdc[i - 1] =connecting( connectionVSDCURL,  dbSDCname, "SDC");
            // Exiting here means a Lajourne is built for an engine only when both its connections
            // opened.
            if (this.connectionVsdc[i - 1] == null) {
                JOptionPane.showMessageDialog(null, " FAIL TO CONNECT TO \n " + dbSDCname);
                System.exit(1);
            }
                       
            String dbCISname = db.credentials.VCIS_DB + i;
            String derbyPwdCIS = "user=sa;password=CIS_DB_PASSWORD";
            String connectionVCISURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbCISname + ";" + derbyPwdCIS;
            this.connectionVcis[i - 1] =connecting( connectionVCISURL,  dbCISname, "APP");
            if (this.connectionVcis[i - 1] == null) {
                JOptionPane.showMessageDialog(null, " FAIL TO CONNECT TO \n " + dbCISname);
                System.exit(1);
            }
             // The instance is not kept; one is built per engine, in engine order, each given the
             // same shared connection, content pane and date bounds.
             new Lajourne( connMysqlWEB, connectionVsdc[i - 1], connectionVcis[i - 1], isMysql, db.credentials.NODES[i - 1], content,start,end);
        }

    }
    /**
     * Single-engine layout: the database name and password carry no numeric suffix, no CIS
     * database is opened, and Lajourne gets only the SDC connection and the literal 1.
     */
    private void buildONEEngine(String start,String end) {
        this.connectionVcis = new Connection[1];
        this.connectionVsdc = new Connection[1];
         
       
            String dbSDCname = db.credentials.databaseName ;
            String derbyPwdSdc = ";user=" + db.credentials.DB_SCHEMA + ";password=" + db.credentials.DB_PWD ;
            String connectionVSDCURL = "jdbc:derby://" + db.credentials.server + ":1527/" + dbSDCname + ";bootPassword=BOOT_PASSWORD_PLACEHOLDER"+ derbyPwdSdc;

            this.connectionVsdc[0] =connecting( connectionVSDCURL,  dbSDCname, "SDC");
            if (this.connectionVsdc[0] == null) {
                JOptionPane.showMessageDialog(null, " FAIL TO CONNECT TO \n " + dbSDCname);
                System.exit(1);
            }
             new Lajourne(  connectionVsdc[0], 1, content,start,end);
              

    }
      /**
       * The URL already carries the user and password; setting the default schema makes
       * unqualified table names resolve to SDC or APP. On SQLException it writes to
       * Eye.textAreaEye and returns null, which every caller here except the shared-connection one
       * treats as fatal.
       */
      Connection connecting( String connectionURL, String dbSDCname, String defaultschema)
        {
          System.out.println(connectionURL + "  connectionURL");
        try {
            Connection connAPP = DriverManager.
                    getConnection(connectionURL);
            connAPP.setSchema(defaultschema);
            textAreaEye.append(" \n CONNECTED TO DERBY : " + dbSDCname);
            return connAPP;

        } catch (SQLException ex) {
            Eye.textAreaEye.append("\n COULD NOT CONNECT TO DATABASE . . . " + dbSDCname);
            Eye.textAreaEye.setForeground(Color.red);
        }
        return null;

    }

    /**
     * Stores the content pane in content before any Lajourne is built, since each one receives it;
     * the window is 300 by 300 pixels.
     */
    private void draw() {
        this.content = getContentPane();
        JPanel panel2 = new JPanel();

        JScrollPane jt = new JScrollPane(Intercept.textAreaEye);  
        jt.setPreferredSize(new Dimension(300, 250));
        panel2.add(new JLabel("ISHYIGA VSDC AUDIT TOOL"));
        panel2.add(jt);
        content.add(jt);

        this.setSize(300, 300);
        this.setVisible(true);
    
    }
    
    
    /**
     * Returns the file's lines in order without line terminators; an empty file gives an empty
     * list, and a missing file throws FileNotFoundException to the caller.
     */
    public static LinkedList<String> getFichier(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<String>();
        String ligne = null;
        int i = 0;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {

            try {
                ligne = entree.readLine();
            } catch (IOException e) {

                System.out.println(e);
            }

            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {

                    System.out.println(e);
                }
            }
        }
        return give;
    }

   
    /**
     * Single quotes become backticks and the text is uppercased before the caller splits it, so
     * o'clock becomes O`CLOCK.
     */
    public static  String cleanText(String txt) {
        txt = txt.replaceAll("'", "`").toUpperCase();
        txt = txt.replaceAll("ï»¿", "");
        txt = txt.replaceAll("ï»¿\"", "");
        return txt;
    }
    
    /**
     * EXIT ends the program. BREAK and ASKO return true to mean carry on. Any other action shows
     * no dialog and returns false.
     */
    public static boolean errorHandler(String errorMsg, String action, int optionIcon) {

        switch (action) {
            case "EXIT":
                JOptionPane.showMessageDialog(null, "EXITING IMPORT \n" + errorMsg);
                write("ERROR", errorMsg);
                System.exit(1);
                break;
            case "BREAK":
                JOptionPane.showMessageDialog(null, "BREAKING IMPORT \n" + errorMsg);
                write("ERROR", errorMsg);
                int n = JOptionPane.showConfirmDialog(null, "BREAK LOOP ?", "CHOOSE?", JOptionPane.YES_NO_OPTION);

                // showConfirmDialog gives 0 for Yes, 1 for No and -1 when closed, so only Yes
                // returns false.
                if (n != 0) {
                    return true;
                } else {
                    return false;
                }
            case "ASKO":
                n = JOptionPane.showConfirmDialog(null, "EXIT ?", "CHOOSE?", JOptionPane.YES_NO_OPTION);

                if (n == 0) {
                    JOptionPane.showMessageDialog(null, "EXITING IMPORT \n" + errorMsg);
                    write("ERROR", errorMsg);
                    System.exit(1);
                    return false;
                } else {
                    write("ERROR", errorMsg);
                    return true;
                }
            default:
        }

        return false;

    }
    
    /**
     * Creates a file named after the current time in milliseconds inside folder ref, for example
     * ERROR/<millis>.txt, relative to the working directory. If the folder is missing, or the
     * write fails, a warning dialog shows the exception. Two calls in one millisecond with the
     * same ref hit one file, and the later call replaces the earlier.
     */
    public static void write(String ref, String desi) {

        try {
            Date date = new Date();
            String file = ref + "/" + date.getTime() + ".txt";

            File f = new File(file);

            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(desi);

            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " CONTACT ISHYIGA TEAM ", JOptionPane.WARNING_MESSAGE);

        }
        return;

    }
    /**
     * Uses each line's zero-based index as its ID_FILE and keeps parsed records in file order.
     */
    public static LinkedList<ReadFormatCBS> makeCBSDetailsGhana(String path) {
        
        double totalGlo = 0.0D;

        LinkedList<String> b = new LinkedList<String>();

        LinkedList<ReadFormatCBS> igisubizo = new LinkedList<ReadFormatCBS>();
        try {
            b = getFichier(new File(path));

            
            for (int i = 0; i < b.size(); i++) {
                try {

                    String line = b.get(i);
                String sp[];
                
                // split drops trailing empty fields, so 15 values whose last two are blank give
                // only 13 and are rejected.
                sp = cleanText(line).split(",");
                    if (sp.length < 15) {
                        errorHandler(sp.length + " length CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "ASK", JOptionPane.WARNING_MESSAGE);
                    }
                    // Fields 3 to 12 are read by position, while 0 to 2, 13 and 14 are ignored,
                    // and field 15 becomes TIN only when present. Every line, the first included,
                    // is parsed, so non-numeric text in fields 5, 6, 7, 11 or 12 ends the program
                    // through EXIT. A quantity written 2.0 also fails Integer.parseInt.
                    if (sp.length >= 15) {

                        String DATE = sp[3];
                        String INVOICE = sp[4];
                        double TAX_RATE =  Double.parseDouble(sp[5]);                          
                        double TOTAL =  Double.parseDouble(sp[6]);
                        double TVA =  Double.parseDouble(sp[7]);
                        String NOMTIER = sp[8];                                              
                        String NUMTIER = sp[9];
                        String DESCRIPTION = sp[10] + " CBS";
                        int QUANTITE = Integer.parseInt(sp[11]);
                        double UNITY_PRICE =  Double.parseDouble(sp[12]);
                        totalGlo += TOTAL;
                        String TIN = "";
                        if (sp.length > 15) {
                            TIN = sp[15];
                        }

                        igisubizo.add(new ReadFormatCBS(i, DATE, INVOICE, NOMTIER, NUMTIER, DESCRIPTION, TAX_RATE, TOTAL, TVA, UNITY_PRICE, QUANTITE, TIN));
                    } else {
                        // Answering Yes to "BREAK LOOP ?" makes komeza false, and the records
                        // parsed so far are returned. Answering No goes on to the next line.
                        boolean komeza = errorHandler("CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "BREAK", JOptionPane.ERROR_MESSAGE);
                        if (!komeza) {
                            return igisubizo;
                        }
                    }

                } catch (NumberFormatException ex) {
                    errorHandler("Throwable ex \n " + ex, "EXIT", JOptionPane.ERROR_MESSAGE);
                }

            }

        } catch (FileNotFoundException ex) {
            // Each of these catches ends the program through EXIT.
            errorHandler("FileNotFoundException \n " + path, "EXIT", JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
            errorHandler("IOException ex \n " + ex, "EXIT", JOptionPane.ERROR_MESSAGE);
        } catch (NumberFormatException ex) {
            errorHandler("NumberFormatException ex \n " + ex, "EXIT", JOptionPane.ERROR_MESSAGE);
        }

        return igisubizo;

    }
   /**
    * Both dialogs are prefilled; the strings reach Lajourne unchanged, and a cancelled dialog
    * passes null.
    */
   public static void main(String[] arghs){
   String start=JOptionPane.showInputDialog("start date","2021-01-22 00:00:00");
   String end=JOptionPane.showInputDialog("start date","2021-01-22 23:59:00");
        new Intercept( start,end);
    }
}
