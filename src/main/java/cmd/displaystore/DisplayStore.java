/*
 * Shows a window with three live report panels for transfers, MVT OUT movements and MVT IN
 * movements, read from the server and database named in log.txt. Each panel has a text field and
 * button that set a static served id, and the constructor's endless polling loop reads those ids
 * to fetch report lines from DbDisplay. When the value the loop compares after a fetch differs
 * from the one it last saw, it recolours the panel and plays the WAV alert. The button handlers
 * run on the Swing event thread while the loop runs on the thread that built the frame, so the
 * static ids and the player fields are shared between the two.
 */
package cmd.displaystore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.PrintJob;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.NoPlayerException;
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

public class DisplayStore extends JFrame {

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
    JButton transferButton = new JButton(" TRANSFER");

    JTextField servedLiv;
    JButton mvtOutButton = new JButton(" MVT OUT");

    JTextArea areaRet = new JTextArea();
    JTextField servedRet;
    JButton mvtInButton = new JButton(" MVT IN");

    String server;
    String dataBase;

    DbDisplay db;
    /**
     * These three ids are written by the button handlers and read on every pass of the polling
     * loop; for MVT OUT and MVT IN a value of 0 skips that panel entirely, while the transfer id
     * is queried even when it is 0.
     */
    public static int transferServed = 0;
    public static int livServed = 0;
    public static int retServed = 0;
    /**
     * Created without a Runnable, so starting it runs nothing; the later t.sleep call is the
     * static Thread.sleep and pauses the polling thread, not t.
     */
    Thread t = new Thread();

    /**
     * The constructor does not return in normal use, because it ends by entering the endless loop
     * in komeza after the window is shown and the button listeners are registered.
     */
    DisplayStore(String server, String dataBase, int transferServed) {

        served = new JTextField(transferServed + "");
        servedLiv = new JTextField("0");
        servedRet = new JTextField("0");
        // Writes the static field, so the id typed at start-up becomes the first transfer id the
        // loop queries.
        this.transferServed = transferServed;
        this.server = server;
        this.dataBase = dataBase;

        db = new DbDisplay(server, dataBase);
        setTitle(" DISPLAY ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        final Container content = getContentPane();

        // The areas are passed as areaLiv, area, areaRet, which southPane receives as j, jw, j2,
        // so the transfer area ends up in the top section.
        southPane(content, areaLiv, area, areaRet);
        // Both players load the same WAV file name, resolved against the working directory.
        file = new File("TOIN.wav");

        file2 = new File("TOIN.wav");
        try {
            player = javax.media.Manager.createPlayer(file.toURL());
        } catch (IOException ex) {
            Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoPlayerException ex) {
            Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
        }

        // If createPlayer failed above, player is still null here and no listener is added.
        if (player != null) {
            player.addControllerListener(new EventHandler());
        }

        try {
            player2 = javax.media.Manager.createPlayer(file2.toURL());
        } catch (IOException ex) {
            Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoPlayerException ex) {
            Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (player2 != null) {
            player2.addControllerListener(new EventHandler());
        }

        this.enableEvents(201L);
        setSize(1100, 800);

        setVisible(true);
        // Listeners are registered before komeza starts, since komeza never hands control back to
        // the constructor.
        t.start();

        Save();
        SaveLiv();
        SaveRET();

        komeza();
        System.out.println("hello");
    }

    /**
     * Builds three identical sections, each a row of label, id field and button above a scrolled
     * text area. They are stacked top to bottom as transfer, MVT OUT, MVT IN.
     */
    private void southPane(Container content, JTextArea j, JTextArea jw, JTextArea j2) {

       
        JPanel displayPanew = new JPanel();
        displayPanew.setPreferredSize(new Dimension(1090, 250));

        JScrollPane jTableListw = new JScrollPane(jw);
        jTableListw.setPreferredSize(new Dimension(1080, 245));

        JPanel upPanew = new JPanel();
        upPanew.setPreferredSize(new Dimension(1080, 50));
        upPanew.setLayout(new GridLayout(1, 3));

        upPanew.add(new JLabel(" PUT SERVED ID "));
        upPanew.add(served);
        upPanew.add(transferButton);

        displayPanew.add(upPanew);
        displayPanew.add(jTableListw);

        
        JPanel displayPane = new JPanel();
        displayPane.setPreferredSize(new Dimension(1090, 155));

        JScrollPane jTableList = new JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(1080, 150));

        JPanel upPane = new JPanel();
        upPane.setPreferredSize(new Dimension(1080, 50));
        upPane.setLayout(new GridLayout(1, 3));

        upPane.add(new JLabel(" PUT SERVED ID "));
        upPane.add(servedLiv);
        upPane.add(mvtOutButton);

        displayPane.add(upPane);
        displayPane.add(jTableList);

        
        JPanel displayPane2 = new JPanel();
        displayPane2.setPreferredSize(new Dimension(1090, 152));

        JScrollPane jTableList2 = new JScrollPane(j2);
        jTableList2.setPreferredSize(new Dimension(1080, 150));

        JPanel upPane2 = new JPanel();
        upPane2.setPreferredSize(new Dimension(1080, 50));
        upPane2.setLayout(new GridLayout(1, 3));

        upPane2.add(new JLabel(" PUT SERVED ID "));
        upPane2.add(servedRet);
        upPane2.add(mvtInButton);

        displayPane2.add(upPane2);
        displayPane2.add(jTableList2);

        JPanel upPane4 = new JPanel();
        upPane4.setPreferredSize(new Dimension(1080, 50));
        // A 3x1 GridLayout gives each section an equal cell, so the preferred heights set on the
        // sections do not decide their final sizes.
        upPane4.setLayout(new GridLayout(3, 1));
        upPane4.add(displayPanew);
        upPane4.add(displayPane);
        upPane4.add(displayPane2);

        content.add(upPane4);

    }

    /**
     * Does not call the superclass method, so window listeners receive no events through it, and
     * closing ends the whole process even though the default close operation only hides the frame.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            System.exit(0);
        }
    }

    // Polls the database and refreshes the three panels every few seconds.
    private void komeza() {

        // Each panel's last seen value starts at 0, so a nonzero value on the first pass already
        // triggers a recolour and a sound.
        int translastServed = 0;
        int livlastServed = 0;
        int RETlastServed = 0;
        area.setFont(new Font("Helvetica", Font.BOLD, 18));
        while (true) {
            try {
                // The report text is rebuilt on every pass, but colour and sound only change when
                // the compared value moves.
                if (livServed != 0) {
                    LinkedList<String> dipsplayLiv = db.getRaportLiv(livServed);
                    areaLiv.setText("");
                    areaLiv.setFont(new Font("Arial", Font.BOLD, 18));
                    for (int j = 0; j < dipsplayLiv.size(); j++) {
                        areaLiv.append(dipsplayLiv.get(j) + " \n ");
                    }

                    // Math.random is below 1, so this yields 0 to 3; for example 0.6 gives 2.4,
                    // truncated to 2, which picks the blue background.
                    int random = (int) (Math.random() * 4);

                    if (db.livdbMax != livlastServed) {
                        switch (random) {
                            // Case 0 keeps the current background, so a change can go by with no
                            // colour change.
                            case 0:
                               
                                break;
                            case 1:
                                areaLiv.setBackground(Color.pink);
                                break;
                            case 2:
                                areaLiv.setBackground(new Color(0, 180, 240));
                                break;
                            case 3:
                                areaLiv.setBackground(Color.lightGray);
                                break;
                        }
                        
                        // MVT OUT shares player with the transfer panel, so a transfer button
                        // press that replaces player also changes which object this start call
                        // reaches.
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
                        switch (random) {
                            case 0:
                               
                                break;
                            case 1:
                                areaRet.setBackground(Color.pink);
                                break;
                            case 2:
                                areaRet.setBackground(new Color(0, 180, 240));
                                break;
                            case 3:
                                areaRet.setBackground(Color.lightGray);
                                break;
                        }
                        
                        if (player2 != null) {
                            // Once the player is realized it is rewound to the start, so repeated
                            // MVT IN changes replay the sound from the beginning.
                            if (player2.getState() >= Player.Realized) {
                                player2.setMediaTime(new Time(0));
                            }
                            player2.start();
                        }
                        
                        RETlastServed = db.RETdbMax;
                    }

                }

                System.out.println(" in " + transferServed);

                // Unlike the other two panels there is no zero check here, so the transfer report
                // is fetched on every pass.
                LinkedList<String> dipsplay = db.getRaportTransfer(transferServed);
                System.out.println(dipsplay.size() + " disp " + transferServed);

                area.setText("");
                for (int j = 0; j < dipsplay.size(); j++) {
                    area.append(dipsplay.get(j) + " \n ");
                }

                System.out.println(db.transdbMax + " db.dbMax " + translastServed);
                // The alert is triggered by the value in db.transdbMax after the fetch, compared
                // with the one stored on the previous alert.
                if (db.transdbMax != translastServed) {

                    int random = (int) (Math.random() * 4);
                    switch (random) {
                        case 0:
                           
                            break;
                        case 1:
                            area.setBackground(Color.pink);
                            break;
                        case 2:
                            area.setBackground(new Color(0, 180, 240));
                            break;
                        case 3:
                            area.setBackground(Color.lightGray);
                            break;
                    }

                    System.out.println(" vuga ?? ");
                    
                    if (player != null) {
                        player.start();
                    }
                    translastServed = db.transdbMax;
                    
                    // Together with the sleep below, a pass that fires the transfer alert waits 10
                    // seconds before the next poll, and any other pass waits 5.
                    Thread.sleep(5000);                    
                    System.out.println(" kuki ntavuga?? ");
                }

                t.sleep(5000);
                System.out.println("Hasi");
            } catch (InterruptedException e) {
                // An interrupted sleep is logged through DbDisplay and the loop continues with its
                // next pass.
                db.insertError("" + e, " Display Main");
            }
        }

    }

    /**
     * player serves both the transfer and MVT OUT alerts and is replaced by each transfer button
     * press, while player2 serves only MVT IN.
     */
    private Player player;
    private File file;

    private Player player2;
    private File file2;

    /**
     * Registered on both players; on realization it adds the player's visual and control
     * components to the content pane.
     */
    private class EventHandler implements ControllerListener {

        @Override
        public void controllerUpdate(ControllerEvent e) {
            if (e instanceof RealizeCompleteEvent) {
                Container c = getContentPane();
                // Reads the player field, not the event source, so it uses whichever object player
                // holds when the event arrives.
                Component visualComponent = player.getVisualComponent();
                if (visualComponent != null) {
                    c.add(visualComponent, BorderLayout.CENTER);
                }

                Component controlsComponent = player.getControlPanelComponent();

                if (controlsComponent != null) {
                    c.add(controlsComponent, BorderLayout.SOUTH);

                }
                c.doLayout();

            }
        }
    }

    /**
     * Registers the transfer button handler, which applies the typed id, resets the panel colour
     * and restarts the alert player.
     */
    private void Save() {

        transferButton.addActionListener(e -> {
            if (e.getSource() == transferButton) {
                if (served.getText() != null) {
                    try {
                        transferServed = Integer.parseInt(served.getText());
                        area.setBackground(Color.white);
                        // Red and green are each 0 to 99 with blue fixed at 100, so the button
                        // gets a dark colour that changes on each press.
                        transferButton.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        // If parsing fails, the exception jumps past this stop call and the colour
                        // reset, and the handler moves straight to logging.
                        player.stop();
                    } catch (NumberFormatException ev) {
                        db.insertError("" + ev, " display save");

                    }
                    try {
                        // A new player is created whether or not the id parsed; if createPlayer
                        // throws, player keeps its previous object, and that object is given one
                        // more listener.
                        player = javax.media.Manager.createPlayer(file.toURL());
                    } catch (IOException ex) {
                        Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoPlayerException ex) {
                        Logger.getLogger(DisplayStore.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    player.addControllerListener(new EventHandler());
                }
            }
        });

    }

    /**
     * Sets livServed from the typed text. It stops player, the same object the transfer alert
     * uses.
     */
    private void SaveLiv() {

        mvtOutButton.addActionListener(e -> {
            if (e.getSource() == mvtOutButton) {
                System.out.println("zima ");
                if (servedLiv.getText() != null) {
                    try {
                        livServed = Integer.parseInt(servedLiv.getText());
                        areaLiv.setBackground(Color.white);
                        mvtOutButton.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player.stop();
                    } catch (NumberFormatException ev) {
                        db.insertError("" + ev, " display save LIv");
                    }

                }
            }

        });
    }

    /**
     * Sets retServed from the typed text and stops player2, the MVT IN alert player.
     */
    private void SaveRET() {

        mvtInButton.addActionListener(e -> {
            if (e.getSource() == mvtInButton) {
                System.out.println("vuga ");
                if (servedRet.getText() != null) {
                    try {
                        retServed = Integer.parseInt(servedRet.getText());
                        areaRet.setBackground(Color.white);
                        mvtInButton.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 100));
                        player2.stop();
                    } catch (NumberFormatException ev) {
                        db.insertError("" + ev, " display save RET");

                    }

                }
            }

        });
    }

    /**
     * Prompts for a non-negative integer, allowing attempts until the counter i reaches 3. It
     * returns -1 on cancel, on a negative entry or when the attempts run out.
     */
    public static int getIn(String s, String s1, int i) {
        int entier = -1;

        String in = JOptionPane.showInputDialog(null, s + s1);

        boolean askAgain = true;
        while (in != null && i < 3 && askAgain) {
            try {
                // An empty entry counts as a failed try and is re-prompted with 1 as the default
                // text.
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                    continue;
                }
                // Parses like Integer.parseInt, so text with surrounding spaces, such as " 5",
                // raises NumberFormatException.
                entier = new Integer(in);
                askAgain = false;
                // Negative numbers are accepted as valid input but reported as -1; for example
                // "-7" returns -1 without a re-prompt.
                if (entier < 0) {
                    entier = -1;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= Not a number; Enter a number ");
                askAgain = true;

            }
        }
        // With i starting at 0, three failed entries such as "abc", "" and "x" raise i to 3, end
        // the loop, show this message and return -1.
        if (i == 3) {
            JOptionPane.showMessageDialog(null, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);
        }

        return entier;
    }

    /**
     * Draws s right-aligned so its last character ends at x = w, stepping left from the end by 2
     * pixels for spaces and 5 for others. For "1 0": '0' at w-5, space at w-7, '1' at w-12.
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

    public static void main(String[] arg) {

        try {

            new StartServer();
            LinkedList<String> give = new LinkedList<>();
            File productFile = new File("log.txt");
            String ligne = null;
            // Every line of log.txt is kept in order; a missing file throws here and is reported
            // by the outer catch.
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
            int frw = getIn("facture mutangiranye ", " : Umubare", 0);
            // The second line of log.txt is the server and the third is the database, so fewer
            // than three lines throws IndexOutOfBoundsException, which the outer catch reports.
            String dataBase = give.get(2);
            String serv = give.get(1);

            // Blocks in the constructor's polling loop, so the catch below also reports any
            // unchecked exception that escapes that loop.
            new DisplayStore(serv, dataBase, frw);

        } catch (Throwable t) {
            JOptionPane.showMessageDialog(null, " Fail to Open " + t, " ERROR ", JOptionPane.PLAIN_MESSAGE);
        }
    }
}
