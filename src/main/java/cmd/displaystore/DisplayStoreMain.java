/*
 * Shows three text panels of invoice, delivery and return lines, fetched from a DbDisplay every
 * five seconds, and plays a sound and changes a panel's colour when new records appear. The
 * constructor builds the panels, loads two sound players and wires the three buttons, then enters
 * komeza, whose loop does the polling. Each button stores the number typed beside it in a static
 * field (invoiceServed, livServed, retServed), which the loop reads on its next pass. The button
 * also resets its panel to white and stops the sound. The class also holds a number prompt and
 * printing helpers that lay header, item and amount lines out over pages.
 */
package cmd.displaystore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.EOFException;
import java.io.File;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Properties;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.Time;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
   This program shows the invoices, deliveries and returns to be served in a display
 */

public class DisplayStoreMain extends JFrame {

    /**
     * Handed to getPrintJob in doPrintJob as the properties of the print job.
     */
    private Properties properties = new Properties();
    /**
     * Set by doPrintJob, and stays null until a job is requested or when the print dialog is
     * cancelled.
     */
    PrintJob pjob = null;
    String fact;
    JMenuBar menu_bar1 = new JMenuBar();
    JMenu menu1 = new JMenu("Fichier");
    JMenuItem save = new JMenuItem("Imprimer");
    JMenuItem map = new JMenuItem("Mis à page");
    JTextArea area = new JTextArea();
    JTextArea areaLiv = new JTextArea(); //AREA for araragiye for liveraison screen
    /**
     * Created in the constructor: the invoice field starts with the constructor's invoiceServed,
     * the other two with 0.
     */
    JTextField served = null;
    JButton servedButton = new JButton(" IRARANGIYE");
    JTextField servedLiv = null;
    JButton servedButtonLiv = new JButton(" LIV IRARANGIYE");
    JTextArea areaRet = new JTextArea();
    JTextField servedRet = null;
    JButton servedButtonRet = new JButton(" RET NDAYIBONYE");
    String server;
    String dataBase;
    DbDisplay db;
    /**
     * Static, so all instances share them: the button handlers write them and komeza reads them on
     * each pass; 0 for deliveries or returns means that panel is not refreshed.
     */
    public static int invoiceServed = 0;
    public static int livServed = 0;
    public static int retServed = 0;
    /**
     * Given no task, so starting it runs nothing; sleep is static, so t.sleep pauses the thread
     * that runs komeza.
     */
    Thread t = new Thread();
    /**
     * player sounds the invoice and delivery alerts, player2 the return alerts.
     */
    private Player player;
    private File file;
    private Player player2;
    private File file2;

 /*
  *  Build the display, load the sounds, add the listeners and start the refresh loop
  */
    public DisplayStoreMain(String server, String dataBase, int invoiceServed) {
        served = new JTextField("" + invoiceServed);
        servedLiv = new JTextField("0");
        servedRet = new JTextField("0");
        // Assigns the static field, so the starting number is what the first polling pass uses.
        this.invoiceServed = invoiceServed;
        this.server = server;
        this.dataBase = dataBase;
        // Serves both the report queries in komeza and the error logging in the button handlers.
        db = new DbDisplay(server, dataBase);
        setTitle(" DISPLAY ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        // With this argument order, area fills the top section, areaLiv the middle and areaRet the
        // bottom.
        southPane(content, areaLiv, area, areaRet);

        // Relative names, so both sound files are looked up in the working directory.
        file = new File("BELLA.wav");  //A VOIX POUR LES AUTRES
        file2 = new File("B.wav"); //POUR RET
        // If either sound fails to load, the error dialog is shown and the display still opens,
        // but player or player2 stays null. Starts are then skipped, and a stop call would throw.
        try {
            player = Manager.createPlayer(file.toURL());
            player.addControllerListener(new EventHandler());
            player2 = Manager.createPlayer(file2.toURL());
            player2.addControllerListener(new EventHandler());

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Invalid file or location",
                    "Error loading file",
                    JOptionPane.ERROR_MESSAGE);
        }
        enableEvents(WindowEvent.WINDOW_CLOSING);
        setSize(1100, 800);
        setVisible(true);
        t.start();
        // The listeners must be attached before komeza, because komeza keeps looping and does not
        // return.
        Save();
        SaveLiv();
        SaveRET();
        // Runs the polling loop on the constructor's own thread; the line after it is reached only
        // if an exception ends the loop.
        komeza();
        System.out.println("hello");

    }

    /**
     * Stacks three sections in a three-row grid: invoices (jw), deliveries (j), then returns (j2).
     * Each section puts a one-row grid of label, number field and button above a scrolling text
     * area, and the fixed preferred sizes are chosen to fit the 1100 by 800 frame.
     */
    public void southPane(Container content, JTextArea j, JTextArea jw, JTextArea j2) {
        JPanel displayPanew = new JPanel();
        displayPanew.setPreferredSize(new Dimension(1090, 250));
        JScrollPane jTableListw = new JScrollPane(jw);
        jTableListw.setPreferredSize(new Dimension(1080, 245));
        JPanel upPanew = new JPanel();
        upPanew.setPreferredSize(new Dimension(1080, 50));
        upPanew.setLayout(new GridLayout(1, 3));
        upPanew.add(new JLabel(" Andika Facture utanze"));
        upPanew.add(served);
        upPanew.add(servedButton);
        displayPanew.add(upPanew);
        displayPanew.add(jTableListw);
        JPanel displayPane = new JPanel();
        displayPane.setPreferredSize(new Dimension(1090, 155));
        JScrollPane jTableList = new JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(1080, 150));
        JPanel upPane = new JPanel();
        upPane.setPreferredSize(new Dimension(1080, 50));
        upPane.setLayout(new GridLayout(1, 3));
        upPane.add(new JLabel(" Andika Livraison utanze"));
        upPane.add(servedLiv);
        upPane.add(servedButtonLiv);
        displayPane.add(upPane);
        displayPane.add(jTableList);
        JPanel displayPane2 = new JPanel();
        displayPane2.setPreferredSize(new Dimension(1090, 152));
        JScrollPane jTableList2 = new JScrollPane(j2);
        jTableList2.setPreferredSize(new Dimension(1080, 150));
        JPanel upPane2 = new JPanel();
        upPane2.setPreferredSize(new Dimension(1080, 50));
        upPane2.setLayout(new GridLayout(1, 3));
        upPane2.add(new JLabel(" Andika Return igaruste"));
        upPane2.add(servedRet);
        upPane2.add(servedButtonRet);
        displayPane2.add(upPane2);
        displayPane2.add(jTableList2);
        JPanel upPane4 = new JPanel();
        upPane4.setPreferredSize(new Dimension(1080, 50));
        upPane4.setLayout(new GridLayout(3, 1));
        upPane4.add(displayPanew);
        upPane4.add(displayPane);
        upPane4.add(displayPane2);
        content.add(upPane4);
    }

    /**
     * Does not pass events on to JFrame, so the hide-on-close setting never takes effect and
     * closing the window ends the whole process.
     */
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            System.exit(0);
        }
    }

    /**
     * Each pass refreshes the invoice panel, plus the delivery and return panels once a nonzero
     * number was entered for them, and then sleeps five seconds. The last*Served locals remember
     * the db maximum seen at the last alert, so each alert fires once per change.
     */
    void komeza() {
        int lastServed = 0, livlastServed = 0, RETlastServed = 0;
        area.setFont(new Font("Helvetica", Font.BOLD, 18));
        // i only counts passes; the loop has no exit condition.
        for (int i = 0; true;) {
            System.out.println("in " + invoiceServed);
            try {
                // The invoice lines are fetched on every pass, using the current invoiceServed.
                LinkedList<String> dipsplay = db.getRaport(invoiceServed);
                System.out.println("disp " + invoiceServed);
                ///liv display
                if (livServed != 0) {
                    LinkedList<String> dipsplayLiv = db.getRaportLiv(livServed);
                    areaLiv.setText("");
                    areaLiv.setFont(new Font("Arial", Font.BOLD, 18));
                    for (int j = 0; j < dipsplayLiv.size(); j++) {
                        areaLiv.append(dipsplayLiv.get(j) + " \n ");
                    }
                    // random is 0 to 3; for example, Math.random() of 0.6 gives 2.4, which becomes
                    // 2 and turns the panel blue, while 0 keeps the current colour.
                    int random = (int) (Math.random() * 4);
                    // Alerts only when livdbMax differs from the value stored at the last alert;
                    // storing it below keeps the alert silent until the value changes again.
                    if (db.livdbMax != livlastServed) {
                        if (random == 1) {
                            areaLiv.setBackground(Color.pink);
                        } else if (random == 2) {
                            areaLiv.setBackground(new Color(0, 180, 240));
                        } else if (random == 3) {
                            areaLiv.setBackground(Color.lightGray);
                        }
                        if (player != null) {
                            player.start();
                        }
                        livlastServed = db.livdbMax;
                    }

                }
                //ret display
                if (retServed != 0) {
                    LinkedList<String> dipsplayRET = db.getRaportRef(retServed);
                    areaRet.setText("");
                    areaRet.setFont(new Font("Arial", Font.BOLD, 18));
                    for (int j = 0; j < dipsplayRET.size(); j++) {
                        areaRet.append(dipsplayRET.get(j) + " \n ");
                    }
                    int random = (int) (Math.random() * 4);
                    if (db.RETdbMax != RETlastServed) {
                        if (random == 1) {
                            areaRet.setBackground(Color.pink);
                        } else if (random == 2) {
                            areaRet.setBackground(new Color(0, 180, 240));
                        } else if (random == 3) {
                            areaRet.setBackground(Color.lightGray);
                        }
                        if (player2 != null) {
                            // Rewinds so that a repeated alert plays from the start; this is done
                            // only once the player is realized, as JMF does not allow setting the
                            // media time on an unrealized player.
                            if (player2.getState() >= Player.Realized) {
                                player2.setMediaTime(new Time(0));
                            }
                            player2.start();
                        }
                        RETlastServed = db.RETdbMax;
                    }

                }
                // Cleared and refilled on every pass, even when the lines are the same.
                area.setText("");
                for (int j = 0; j < dipsplay.size(); j++) {
                    area.append(dipsplay.get(j) + " \n ");
                }
                int random = (int) (Math.random() * 4);
                // Same once-per-change alert rule as the delivery panel, driven by dbMax.
                if (db.dbMax != lastServed) {
                    if (random == 1) {
                        area.setBackground(Color.pink);
                    } else if (random == 2) {
                        area.setBackground(new Color(0, 180, 240));
                    } else if (random == 3) {
                        area.setBackground(Color.lightGray);
                    }
                    if (player != null) {
                        player.start();
                    }
                    lastServed = db.dbMax;
                }
                // Only InterruptedException is caught. A runtime exception from db leaves the
                // loop, and so leaves the constructor.
                t.sleep(5000);
                i++;
                System.out.println("Hasi");
                
            } catch (InterruptedException e) {
                // Logs the interruption and carries on with the next pass.
                db.insertError(e + "", " Display Main");
            }
        }
    }

    /**
     * Parsing comes first, so text that is not a number (empty text included) throws before
     * anything changes and is logged through insertError. The new button colour has red and green
     * from 0 to 99 and blue fixed at 100; for example, random values 0.5 and 0.2 give (50, 20,
     * 100).
     */
    void Save() {
        servedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButton && served.getText() != null) {
                    try {
                        invoiceServed = Integer.parseInt(served.getText());
                        area.setBackground(Color.white);
                        servedButton.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        // Silences the current alert; the next one sounds only when dbMax changes
                        // again.
                        player.stop();
                    } catch (Throwable ev) {
                        db.insertError(ev + "", " display save");
                    }
                }
            }
        });

    }

    /**
     * Same flow as Save, for deliveries: a first nonzero entry switches on the delivery panel in
     * komeza, and entering 0 stops its refresh but leaves the last text shown.
     */
    void SaveLiv() {

        servedButtonLiv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButtonLiv && servedLiv.getText() != null) {
                    try {
                        livServed = Integer.parseInt(servedLiv.getText());
                        areaLiv.setBackground(Color.white);
                        servedButtonLiv.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player.stop();
                    } catch (Throwable ev) {
                        db.insertError(ev + "", " display save LIv");
                    }
                }
            }
        });

    }

    /**
     * Same flow as Save, for returns, but it silences player2, the return sound.
     */
    void SaveRET() {

        servedButtonRet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButtonRet && servedRet.getText() != null) {
                    try {
                        retServed = Integer.parseInt(servedRet.getText());
                        areaRet.setBackground(Color.white);
                        servedButtonRet.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player2.stop();
                    } catch (Throwable ev) {
                        db.insertError(ev + "", " display save RET");
                    }
                }
            }
        });

    }
    /*
     *  Get an input From user
     */

    public static int getIn(String s, String s1, int i) {
        // Stays -1 on cancel, after too many bad answers, or when a negative number is entered.
        int entier = -1;
        String in;
        in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        // i counts bad answers, starting from the caller's value, and a cancel (null) ends the
        // loop at once. Example from i = 0: an empty answer makes i 1, "x" makes 2 and another
        // empty answer makes 3, so the loop ends, "Too many try" is shown and -1 is returned.
        while (in != null && i < 3 && askAgain) {
            try {
                if (in.equals("")) {   // when empty
                    i++;                //on donne 3 jus
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                } else {                 // on have number
                    // Parses like Integer.parseInt: "12" gives 12, while " 12" throws and counts
                    // as a bad answer.
                    entier = new Integer(in).intValue();
                    askAgain = false;
                    if (entier < 0) {
                        entier = -1;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= Not a number; Enter a number ");
                askAgain = true;
            }
        }
        // True only when the count lands exactly on 3; a caller passing i above 3 skips both the
        // loop and this message.
        if (i == 3) {
            JOptionPane.showMessageDialog(null, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Opens the platform print dialog and keeps its result in pjob, which is null when the dialog
     * is cancelled.
     */
    private void doPrintJob() {

        pjob = getToolkit().getPrintJob(this, "Ishyiga ", properties);

    }

    /**
     * Uses the job passed in, not the field. A null job does nothing; a null graphics context
     * prints nothing, but the job is still ended.
     */
    private void PrintCommand(String printStringUp, String printStringE, String printStringW, String down, String merci, PrintJob pjob) {
        System.out.println("in" + pjob);
        if (pjob != null) {
            Graphics pg = pjob.getGraphics();

            if (pg != null) {
                printLongString(pjob, pg, printStringUp, printStringE, printStringW, down, merci);
                pg.dispose();   // flush page
            }
            // Ending the job releases it, so the job cannot be used for further pages.
            pjob.end();
        }
    }

    /**
     * The printLongString method draws the header lines, then each item line
     * with its right-aligned amount, giving page breaks, and ends with the
     * closing texts.
     */
    private int margin = 72;

    /**
     * printStringUp holds the header lines, printStringE the item names and printStringW the
     * amounts, matched line by line; merci and down are the closing texts. Any error during
     * printing is silently dropped.
     */
    private void printLongString(PrintJob pjob,
            Graphics pg, String printStringUp, String printStringE, String printStringW, String down, String merci) {
        int pageNum = 1;
        int linesForThisPage = 0;
        int linesForThisJob = 0;

        // Note: String is immutable so won't change while printing.
        if (!(pg instanceof PrintGraphics)) {
            throw new IllegalArgumentException("Graphics context not PrintGraphics");
        }
        StringReader sr = new StringReader(printStringE);
        LineNumberReader lnr = new LineNumberReader(sr);
        StringReader sr1 = new StringReader(printStringW);
        LineNumberReader lnr1 = new LineNumberReader(sr1);
        StringReader sr2 = new StringReader(printStringUp);
        LineNumberReader lnr2 = new LineNumberReader(sr2);
        // Lines are drawn while curHeight stays within the page height minus 72. For example, a
        // 792-high page with 12-pixel lines fits (720 - 72) / 12 = 54 lines on the first page,
        // which starts 72 down.
        int pageHeight = pjob.getPageDimension().height - margin;
        Font helv = new Font("Helvetica", Font.PLAIN, 10);

        pg.setFont(helv);
        FontMetrics fm = pg.getFontMetrics(helv);
        int fontHeight = fm.getHeight();
        int fontDescent = fm.getDescent();
        int curHeight = margin;//departColones   
        String nextLine;
        try {
            do {
                nextLine = lnr2.readLine();
                if (nextLine != null) {
                    if ((curHeight + fontHeight) > pageHeight) {
                        // New Page
                        if (linesForThisPage == 0) {
                            break; // to avoid infinite loop when page is too small
                        }
                        pageNum++;
                        linesForThisPage = 0;
                        pg.dispose();
                        pg = pjob.getGraphics();
                        if (pg != null) {
                            pg.setFont(helv);
                        }
                        // Later pages start at the top edge, without the margin.
                        curHeight = 0; //departColones

                    }
                    curHeight += fontHeight;    //departColones
                    if (pg != null) {
                        // curHeight marks the bottom of the line, so subtracting the descent gives
                        // the baseline.
                        pg.drawString(nextLine, margin, curHeight - fontDescent);
                        linesForThisPage++;
                        linesForThisJob++;
                    }
                }
            } while (nextLine != null);
            // Reads one name and one amount per step. A line is drawn only when an amount exists,
            // and the loop ends when the names run out.
            do {
                nextLine = lnr.readLine();
                String nextLineW = lnr1.readLine();

                if (nextLineW != null) {
                    if ((curHeight + fontHeight) > pageHeight) {
                        // New Page
                        if (linesForThisPage == 0) {
                            break; // to avoid infinite loop when page is too small
                        }
                        pageNum++;
                        linesForThisPage = 0;
                        pg.dispose();
                        pg = pjob.getGraphics();
                        if (pg != null) {
                            pg.setFont(helv);
                        }
                        curHeight = 0; //departColones

                    }
                    curHeight += fontHeight;    //departColones
                    if (pg != null) {
                        // Long names are cut: a 40-character name becomes its first 34 characters
                        // plus ".", so 35 in total.
                        if (nextLine.length() > 35) {
                            nextLine = nextLine.substring(0, 34) + ".";
                        }
                        pg.drawString(nextLine, margin, curHeight - fontDescent);
                        // Right-aligns the amount so that it ends at x = 270.
                        printInt(pg, nextLineW, 270, curHeight - fontDescent);
                        linesForThisPage++;
                        linesForThisJob++;
                    }
                }
            } while (nextLine != null);
            // The two closing texts go just below the last line drawn: merci in bold 10 at +10,
            // down in bold 7 at +20.
            helv = new Font("Helvetica", Font.BOLD, 10);

            pg.setFont(helv);
            pg.drawString(merci, margin + 50, curHeight + 10);
            helv = new Font("Helvetica", Font.BOLD, 7);

            pg.setFont(helv);
            pg.drawString(down, margin + 10, curHeight + 20);

        } catch (EOFException eof) {
            // Fine, ignore it
        } catch (Throwable t) {
        }
    }

    /*
     *  this methode prints a string right-aligned at w, one character at a time
     */

    public void printInt(Graphics pg, String s, int w, int h) {
        // Walks from the last character back, moving 2 pixels left for a space and 5 for any other
        // character. For example, "1 200" at w = 270 puts the zeros at 265 and 260, the 2 at 255
        // and the 1 at 248.
        int back = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == 32) {
                back += 2;
            } else {
                back += 5;
            }
            pg.drawString(s.charAt(i) + "", w - back, h);
        }
    }

    void Map() {
        map.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

    }

    /**
     * Both players get an instance. On realization it asks player, not the player that raised the
     * event, for its visual and control components, adds any that are not null to the content pane
     * at Center and South, and redoes the layout.
     */
    private class EventHandler implements ControllerListener {

        public void controllerUpdate(ControllerEvent e) {

            if (e instanceof RealizeCompleteEvent) {
                // Get this when the internal players are realized.
                Container c = getContentPane();
                Component comp;
                if ((comp = player.getVisualComponent()) != null) {
                    c.add(comp, "Center");
                }
                if ((comp = player.getControlPanelComponent()) != null) {
                    c.add(comp, "South");
                }
                c.doLayout();
            }
        }
    }
}
