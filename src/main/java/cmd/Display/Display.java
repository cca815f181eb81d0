/*
 * Shows three auto-refreshing text panes (invoice lines, delivery lines and refund lines) that
 * DbDisplay fetches, each with a field and a button to set the id above which records are listed.
 * The constructor builds the layout, loads two JMF sound players and registers the button
 * listeners. It then enters komeza, an endless five-second polling loop, so the constructor never
 * returns. The static counters invoiceServed, livServed and retServed are written by the button
 * handlers and read by the loop on each pass. When a pane's newest id changes, its background
 * changes and a sound plays; pressing its button resets the background to white and stops the
 * sound.
 */
package cmd.Display;

import java.awt.BorderLayout;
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
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Properties;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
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

public class Display extends JFrame {

    /**
     * Passed to getPrintJob as the job attributes.
     */
    private Properties properties = new Properties();
    PrintJob pjob = null;
    String fact;
    JMenuBar menu_bar1 = new JMenuBar();

    JMenu menu1 = new JMenu("Fichier");
    JMenuItem save = new JMenuItem("Imprimer");
    JMenuItem map = new JMenuItem("Mis à page");
    JTextArea area = new JTextArea();
    JTextArea areaLiv = new JTextArea();

    JTextField served;
    JButton servedButton = new JButton(" IRARANGIYE");
    JTextField servedLiv;

    JButton servedButtonLiv = new JButton(" LIV IRARANGIYE");
    JTextArea areaRet = new JTextArea();
    JTextField servedRet;
    JButton servedButtonRet = new JButton(" RET NDAYIBONYE");
    String server;
    String dataBase;
    DbDisplay db;

    /**
     * The id above which each pane lists records. Delivery and refund panes are not queried at all
     * while their value is 0.
     */
    public static int invoiceServed = 0;
    public static int livServed = 0;
    public static int retServed = 0;

    /**
     * Has no task of its own; it is started and then used only for sleep, which is static and
     * pauses the calling thread.
     */
    Thread t = new Thread();

    private Player player;
    private File file;
    private Player player2;
    private File file2;

    /**
     * Builds the display window and starts polling the database
     */
    public Display(String server, String dataBase, int invoiceServed) {
        served = new JTextField("" + invoiceServed);
        servedLiv = new JTextField("0");
        servedRet = new JTextField("0");
        // Assigns the static field, so every Display shares this value.
        this.invoiceServed = invoiceServed;
        this.server = server;
        this.dataBase = dataBase;
        db = new DbDisplay(server, dataBase);

        setTitle(" DISPLAY IMITI YO GUTANGA ");
        setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();

        // Argument order matters: area (invoices) becomes the top pane as jw, areaLiv the middle
        // one as j, and areaRet the bottom one as j2.
        southPane(content, areaLiv, area, areaRet);

        // Sound played when new lines arrive
        file = new File("TOIN.wav");
        // Both players load the same file; player alerts for invoices and deliveries, and player2
        // alerts for refunds.
        file2 = new File("TOIN.wav");
        try {
            // If loading fails, only a dialog is shown and the players may stay null; komeza
            // checks for null before starting them.
            player = Manager.createPlayer(file.toURL());
            player.addControllerListener(new EventHandler());
            player2 = Manager.createPlayer(file2.toURL());
            player2.addControllerListener(new EventHandler());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                    this, "Invalid file or location", "Error loading file",
                    JOptionPane.ERROR_MESSAGE);
        }

        enableEvents(201L);
        setSize(1100, 800);
        setVisible(true);

        // The listeners must be registered before komeza, because komeza loops forever and no
        // statement after it runs.
        t.start();
        Save();
        SaveLiv();
        SaveRET();
        komeza();
        System.out.println("hello");

    }

    /**
     * Stacks three equal panels in a 3x1 grid. Each panel has a row made of a label, a text field
     * and a button above a scrolling text area. The top panel is bound to served and servedButton,
     * the middle one to servedLiv and the bottom one to servedRet.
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
        // GridLayout gives each row the same height, so the preferred sizes set on the inner
        // panels do not decide how tall the rows are.
        upPane4.setLayout(new GridLayout(3, 1));
        upPane4.add(displayPanew);
        upPane4.add(displayPane);
        upPane4.add(displayPane2);

        content.add(upPane4);

    }

    /**
     * Exits the program when the window is closing
     */
    protected void processWindowEvent(WindowEvent evt) {
        // Closing the window ends the whole process with status 0, so the HIDE_ON_CLOSE setting
        // never applies.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            System.exit(0);
        }
    }

    //make circular this display software
    void komeza() {
        // These hold the last newest id that triggered an alert. They start at 0, so the first
        // pass that returns rows alerts.
        int lastServed = 0;
        int livlastServed = 0;
        int RETlastServed = 0;

        area.setFont(new Font("Helvetica", Font.BOLD, 18));
        int i = 0;
        while (true) {
            System.out.println("in " + invoiceServed);

            try {
                // Re-reads invoiceServed on each pass, so a change from the button takes effect
                // within about five seconds.
                LinkedList<String> dipsplay = db.getRaport(invoiceServed);
                System.out.println("disp " + invoiceServed);

                if (livServed != 0) {
                    LinkedList<String> dipsplayLiv = db.getRaportLiv(livServed);
                    // The text is rebuilt from scratch on each pass, and every line ends with " \n
                    // ", so each line after the first starts with a space.
                    areaLiv.setText("");
                    areaLiv.setFont(new Font("Arial", Font.BOLD, 18));
                    for (int j = 0; j < dipsplayLiv.size(); j++) {
                        areaLiv.append(dipsplayLiv.get(j) + " \n ");

                    }
                    // The value ranges over 0 to 3. For 1, 2 or 3 the background gets pink, light
                    // blue or light gray; for 0 it keeps its current colour.
                    int random = (int) (Math.random() * 4);
                    // Alerts only when the newest delivery id differs from the last alerted one.
                    // An empty result leaves livdbMax unchanged, so it causes no alert.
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
                            player2.start();
                        }
                        RETlastServed = db.RETdbMax;
                    }

                }
                // The invoice pane is always refreshed, even when the query returned nothing,
                // which clears it.
                area.setText("");
                for (int j = 0; j < dipsplay.size(); j++) {
                    area.append(dipsplay.get(j) + " \n ");

                }

                int random = (int) (Math.random() * 4);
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


                // Pauses this loop thread for five seconds between polls.
                t.sleep(5000);
                i++;
                System.out.println("Hasi");
            } catch (InterruptedException e) {
                db.insertError("" + e, " Display Main");
            }

        }

    }

    /**
     * When the button is pressed, parses the field into invoiceServed, so later passes show only
     * invoices above that id. It also whitens the pane, recolours the button and stops the sound.
     * Text that is not a number is caught and logged through insertError, and invoiceServed keeps
     * its old value.
     */
    void Save() {

        servedButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButton && (served.getText() != null)) {
                    try {
                        invoiceServed = Integer.parseInt((served.getText()));
                        area.setBackground(Color.white);
                        // Red and green are random values from 0 to 99 and blue is fixed at 100,
                        // giving a visible change on each press.
                        servedButton.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player.stop();

                    } catch (Throwable ev) {
                        db.insertError("" + ev, " display save");
                    }

                }
            }

        });

    }

    /**
     * Same as Save for deliveries; setting a nonzero value is what first makes komeza query
     * delivery lines. It stops player, the player that invoice alerts also use.
     */
    void SaveLiv() {

        servedButtonLiv.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButtonLiv && (servedLiv.getText() != null)) {
                    try {
                        livServed = Integer.parseInt((servedLiv.getText()));
                        areaLiv.setBackground(Color.white);
                        servedButtonLiv.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player.stop();

                    } catch (Throwable ev) {
                        db.insertError("" + ev, " display save LIv");
                    }

                }
            }

        });

    }

    /**
     * Same as Save for refunds, and it stops player2, the refund player.
     */
    void SaveRET() {

        servedButtonRet.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == servedButtonRet && (servedRet.getText() != null)) {
                    try {
                        retServed = Integer.parseInt((servedRet.getText()));
                        areaRet.setBackground(Color.white);
                        servedButtonRet.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player2.stop();

                    } catch (Throwable ev) {
                        db.insertError("" + ev, " display save RET");
                    }

                }
            }

        });

    }

    /**
     * Asks for a whole number and allows retries until i reaches 3. Empty input and non-numeric
     * input each count as one retry. Cancelling returns -1, and a negative number also becomes -1.
     * Starting from i = 0, the inputs "abc", "" and "5" move i to 1, then 2, and return 5. Three
     * bad inputs raise i to 3, show a message and return -1; this method does not itself exit.
     */
    public static int getIn(String s, String s1, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);
        boolean askAgain = true;
        while (in != null && i < 3 && askAgain == true) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                } else {
                    entier = new Integer(in).intValue();
                    askAgain = false;
                    if (entier < 0) {
                        entier = -1; // -1 different from 0
                    }

                }

            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= Not a number; Enter a number ");
                askAgain = true;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(null, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * The toolkit shows a print dialog; pjob becomes null when the user cancels it.
     */
    private void doPrintJob() {

        pjob = getToolkit().getPrintJob(this, "Ishyiga ", properties);

    }

    // FONCTION DE PRIN
    private void PrintCommand(String printStringUp, String printStringE, String printStringW, String down, String merci, PrintJob pjob) {

        System.out.println("in" + pjob);
        if (pjob != null) {   //Print Job has been initiated, continue
            Graphics pg = pjob.getGraphics();

            if (pg != null) {

                printLongString(pjob, pg, printStringUp, printStringE, printStringW, down, merci);
                pg.dispose();

            }
            pjob.end();
        }
    }

    /**
     * Used as the left x position, as the starting y position of the first page and as the space
     * left at the bottom of every page.
     */
    private int margin = 72;

    /**
     * Draws in three phases. First the header lines from printStringUp, one per row. Then rows
     * that pair each printStringE line (left) with the printStringW line of the same index
     * (right-aligned to x = 270). Finally merci and down in bold under the last row. When the next
     * row would pass pageHeight, a new page is started and later pages begin at y = 0. With a page
     * 792 high and a 12-unit font, rows end at 84, 96 and so on up to 720, giving 54 rows on page
     * one.
     */
    private void printLongString(PrintJob pjob, Graphics pg,
            String printStringUp, String printStringE, String printStringW, String down, String merci) {
        int pageNum = 1;
        int linesForThisPage = 0;
        int linesForThisJob = 0;

        // Check to make sure we have a Graphics
        if (!(pg instanceof PrintGraphics)) {
            throw new IllegalArgumentException("Graphics context not PrintGraphics");
        }
        // readers for the lines of each column
        StringReader sr = new StringReader(printStringE);
        LineNumberReader lnr = new LineNumberReader(sr);

        StringReader sr1 = new StringReader(printStringW);
        LineNumberReader lnr1 = new LineNumberReader(sr1);

        StringReader sr2 = new StringReader(printStringUp);
        LineNumberReader lnr2 = new LineNumberReader(sr2);

        // Get the size of the page (dimension)
        int pageHeight = pjob.getPageDimension().height - margin;
        //set up some standards
        Font helv = new Font("Helvetica", Font.PLAIN, 10);
        pg.setFont(helv);
        FontMetrics fm = pg.getFontMetrics(helv);
        int fontHeight = fm.getHeight();
        int fontDescent = fm.getDescent();
        int curHeight = margin;

        try {
            String nextLine;
            do {
                // attempt to get the next sLine
                nextLine = lnr2.readLine();
                // if there a sLine?
                if (nextLine != null) {
                    // yea, but don't forget we need room for Bounds
                    if ((curHeight + fontHeight) > pageHeight) {
                        // We need a page break
                        if (linesForThisPage == 0) {
                            // Can't get one line on the page, so leave
                            break; // from do / while loop
                        } else {
                            // Finish one page and start another
                            pageNum++;
                            linesForThisPage = 0;

                            pg.dispose();
                            pg = pjob.getGraphics();
                            if (pg != null) {
                                pg.setFont(helv);
                            }
                            curHeight = 0; // reinit cur Height
                        }
                    }
                    // Print this sLine
                    curHeight += fontHeight;
                    if (pg != null) {
                        pg.drawString(nextLine, margin, (curHeight - fontDescent));
                        linesForThisPage++;
                        linesForThisJob++;
                    }
                }
            } while (nextLine != null);

            String nextLineE;
            // print Right
            do {
                // attempt to get the next sLine
                nextLineE = lnr.readLine();
                // Rows are drawn only while a W line exists, and the loop runs until the E text is
                // used up, so E lines without a W partner produce no row.
                String nextLineW = lnr1.readLine();

                if (nextLineW != null) {
                    // yea, but don't forget we need room for Bounds
                    if ((curHeight + fontHeight) > pageHeight) {
                        // We need a page break
                        if (linesForThisPage == 0) {
                            // Can't get one line on the page, so leave
                            break; // from do / while loop
                        } else {
                            // Finish one page and start another
                            pageNum++;
                            linesForThisPage = 0;

                            pg.dispose();
                            pg = pjob.getGraphics();
                            if (pg != null) {
                                pg.setFont(helv);
                            }
                            curHeight = 0; // reinit cur Height
                        }
                    }
                    // Print this sLine
                    curHeight += fontHeight;
                    if (pg != null) {
                        // A 40-character line becomes its first 34 characters followed by ".",
                        // which is 35 in total.
                        if (nextLineE.length() > 35) {
                            nextLineE = nextLineE.substring(0, 34) + ".";
                        }
                        pg.drawString(nextLineE, margin, (curHeight - fontDescent));
                        printInt(pg, nextLineW, 270, curHeight - fontDescent);
                        linesForThisPage++;
                        linesForThisJob++;
                    }
                }

            } while (nextLineE != null);

            // Print Bounds
            helv = new Font("Helvetica", Font.BOLD, 10);
            pg.setFont(helv);
            pg.drawString(merci, margin + 50, (curHeight + 10));

            helv = new Font("Helvetica", Font.BOLD, 7);
            pg.setFont(helv);
            pg.drawString(down, (margin + 10), (curHeight + 20));

        } catch (EOFException e) {
            //nothing to do
        } catch (Throwable e) {
            //nothing to do
        }

    }

    /**
     * Right-aligns s so that it ends at x = w. It draws the characters from last to first and
     * moves left 5 units for each character and 2 for each space. For "1 200" the zeros land at
     * w-5 and w-10, the 2 at w-15 and the 1 at w-22.
     */
    public void printInt(Graphics pg, String s, int w, int h) {
        int back = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == ' ') {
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
     * Reads every line of log.txt and uses line index 1 as the server host and line index 2 as the
     * database name, so the file needs at least three lines. Any failure, including a missing
     * file, ends in the error dialog.
     */
    public static void main(String[] arg) {
        try {

            new StartServer();
            LinkedList<String> give = new LinkedList<String>();
            File productFile = new File("log.txt");
            String ligne = null;
            BufferedReader entree = new BufferedReader(new FileReader(productFile));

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
            } //end of while   
            entree.close();

            // A cancelled or failed prompt gives -1, and the invoice query then lists every id
            // above -1.
            int frw = getIn("facture mutangiranye ", " : Umubare", 0);

            String dataBase = give.get(2);
            String serv = give.get(1);
            Display display = new Display(serv, dataBase, frw);

        } catch (Throwable t) {
            JOptionPane.showMessageDialog(null, " Fail to Open " + t, " ERROR ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * When a player finishes realizing, adds the visual and control components of the player field
     * to the content pane if they exist, then lays the pane out again.
     */
    private class EventHandler implements ControllerListener {

        /**
         * This method is called when an event generates by player
         */
        public void controllerUpdate(ControllerEvent e) {

            if (e instanceof RealizeCompleteEvent) {
                Container c = Display.this.getContentPane();

                // Load the visual and control components
                // and add them to the Frame.
                Component comp;
                if ((comp = player.getVisualComponent()) != null) {
                    c.add(comp, BorderLayout.CENTER);
                }
                if ((comp = player.getControlPanelComponent()) != null) {
                    c.add(comp, BorderLayout.SOUTH);
                }
                c.doLayout();
            }
        }
    }
}
