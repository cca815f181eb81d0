/*
 * A Swing form that creates or edits a Fabricant record through a DbHandler. Both constructors
 * build the widgets, attach the button listener, and then lay out and show the frame. The `what`
 * field picks between the insert layout and the update layout, and the listener reads it again
 * when the button is pressed. On a press the listener reads the fields, parses the minimum order
 * amount and checks that name, city and country are not empty. It then calls either the update or
 * the insert method of the DbHandler.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FabricantInterface extends JFrame {

    /**
     * ID_FABRICANT is never added to a panel; in update mode it carries the existing ID, which the
     * listener parses back.
     */
    private JTextField CODE_FABRICANT, NAME_FABRICANT, VILLE_FABRICANT, ID_FABRICANT, PAYS_FABRICANT, ADRESSE_FABRICANT, CMD_MIN_FABRICANT;
    private JLabel CODE_FABRICANTL, NAME_FABRICANTL, VILLE_FABRICANTL, ID_FABRICANTL, PAYS_FABRICANTL, ADRESSE_FABRICANTL, CMD_MIN_FABRICANTL;
    private JButton send;
    private DbHandler db;
    private Fabricant c;
    /**
     * `what` is "UPDATE" when editing and empty otherwise; draw() and the listener both branch on
     * it.
     */
    String soc, what;

    /**
     * Insert mode: c stays null, so only westPane may be used to lay out the form.
     */
    FabricantInterface(DbHandler db) {

        this.db = db;
        what = "";
        makeFrame();

        send();

        draw();

    }

    FabricantInterface(DbHandler db, Fabricant c) {

        // `what` must be set before draw() runs, because draw() selects UpDatePane from it and
        // UpDatePane reads c.
        this.what = "UPDATE";
        this.db = db;
        this.c = c;
        makeFrame();

        send();

        draw();

    }

    /**
     * Only creates the widgets; it must run before send(), which attaches the listener to the
     * button made here.
     */
    private void makeFrame() {

        CODE_FABRICANT = new JTextField("");
        NAME_FABRICANT = new JTextField("");
        // City, country, address and CMD MIN start as a single space, so the empty checks in the
        // listener pass for city and country unless the user deletes that space.
        VILLE_FABRICANT = new JTextField(" ");
        ID_FABRICANT = new JTextField();
        PAYS_FABRICANT = new JTextField(" ");
        ADRESSE_FABRICANT = new JTextField(" ");
        CMD_MIN_FABRICANT = new JTextField(" ");

        CODE_FABRICANTL = new JLabel("CODE   * ");
        NAME_FABRICANTL = new JLabel("DESINGATION  ");
        VILLE_FABRICANTL = new JLabel(" VILLE  ");
        ID_FABRICANTL = new JLabel("ID");
        PAYS_FABRICANTL = new JLabel("PAYS    ");
        ADRESSE_FABRICANTL = new JLabel("ADRESSE  ");
        CMD_MIN_FABRICANTL = new JLabel(" CMD MIN FAB");
        send = new JButton("ENVOYER");

    }

    private void draw() {

        this.setTitle("Register a new Fabricant for Ishyiga");
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        Container content = this.getContentPane();
        if (what.equals("UPDATE")) {

            UpDatePane(content);
        } else {
            westPane(content);

        }
        this.setSize(800, 600);

        this.setVisible(true);

    }

    /**
     * Returns the integer when it lies in 0..100; otherwise it shows a dialog and returns -1. For
     * example, "45" gives 45, "150" gives -1 and "abc" gives -1.
     */
    public static int getIn(String in) {
        int productCode;
        try {
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ", in, JOptionPane.PLAIN_MESSAGE);
                productCode = -1;
            } else {
                // Non-numeric text throws NumberFormatException here and is handled by the catch
                // below.
                Integer in_int = new Integer(in);
                productCode = in_int;
                if (productCode < 0 || productCode > 100) {

                    JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ", productCode + "", JOptionPane.PLAIN_MESSAGE);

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
     * Insert layout: six label/field pairs fill six of the seven grid rows. The ID row is left out
     * because the listener assigns the ID.
     */
    public void westPane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(7, 2));
        panel.setPreferredSize(new Dimension(500, 500));

        panel.add(CODE_FABRICANTL);
        panel.add(CODE_FABRICANT);
        panel.add(PAYS_FABRICANTL);
        panel.add(PAYS_FABRICANT);
        panel.add(NAME_FABRICANTL);
        panel.add(NAME_FABRICANT);
        panel.add(VILLE_FABRICANTL);
        panel.add(VILLE_FABRICANT);
        panel.add(ADRESSE_FABRICANTL);
        panel.add(ADRESSE_FABRICANT);
        panel.add(CMD_MIN_FABRICANTL);
        panel.add(CMD_MIN_FABRICANT);

        Pane.add(panel, BorderLayout.CENTER);

        Pane.add(send, BorderLayout.SOUTH);

        content.add(Pane, BorderLayout.WEST);

    }

    /**
     * Update layout: fills the fields from c, shows code and ID as fixed labels and renames the
     * button. It needs a non-null c, which only the second constructor provides.
     */
    public void UpDatePane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(7, 2));
        panel.setPreferredSize(new Dimension(500, 500));

        // CODE_FABRICANT and ID_FABRICANT are set but not shown, so the listener sends these
        // values back unchanged.
        CODE_FABRICANT.setText(c.CODE_FABRICANT);
        NAME_FABRICANT.setText(c.NAME_FABRICANT);
        VILLE_FABRICANT.setText(c.VILLE_FABRICANT);
        ID_FABRICANT.setText("" + c.ID_FABRICANT);
        PAYS_FABRICANT.setText(c.PAYS_FABRICANT);
        ADRESSE_FABRICANT.setText((c.ADRESSE_FABRICANT));
        CMD_MIN_FABRICANT.setText("" + c.CMD_MIN_FABRICANT);

        panel.add(CODE_FABRICANTL);
        panel.add(new JLabel(" " + (c.CODE_FABRICANT)));
        panel.add(ID_FABRICANTL);
        panel.add(new JLabel(" " + c.ID_FABRICANT));
        panel.add(NAME_FABRICANTL);
        panel.add(NAME_FABRICANT);
        panel.add(VILLE_FABRICANTL);
        panel.add(VILLE_FABRICANT);
        panel.add(CMD_MIN_FABRICANTL);
        panel.add(CMD_MIN_FABRICANT);
        panel.add(ADRESSE_FABRICANTL);
        panel.add(ADRESSE_FABRICANT);
        panel.add(PAYS_FABRICANTL);
        panel.add(PAYS_FABRICANT);

        // Only the caption changes; the listener added in send() decides between update and insert
        // from `what`.
        send.setText("UPDATE");

        Pane.add(panel, BorderLayout.CENTER);

        Pane.add(send, BorderLayout.SOUTH);

        content.add(Pane, BorderLayout.WEST);

    }

    private void send() {

        // All field text is read at click time, not when the listener is registered.
        send.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    int ID_FABRICANTa;
                    if (what.equals("UPDATE")) {
                        ID_FABRICANTa = Integer.parseInt(ID_FABRICANT.getText());

                    } else {

                        // A new ID is the current maximum plus one, taken at each press; for
                        // example, a maximum of 41 gives 42.
                        ID_FABRICANTa = db.getMaxFab() + 1;
                    }
                    String CODE_FABRICANTa = CODE_FABRICANT.getText();
                    String NAME_FABRICANTa = NAME_FABRICANT.getText();

                    String VILLE_FABRICANTa = VILLE_FABRICANT.getText();
                    String PAYS_FABRICANTa = PAYS_FABRICANT.getText();
                    String ADRESSE_FABRICANTa = ADRESSE_FABRICANT.getText();
                    // Blank or non-numeric input, including the default single space, shows a
                    // message, so nothing is saved until a number is typed.
                    double CMD_MIN_FABRICANTa;
                    try {
                        CMD_MIN_FABRICANTa = Double.parseDouble(CMD_MIN_FABRICANT.getText());
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko ", " CMD MIN FAB ", JOptionPane.PLAIN_MESSAGE);
                        return;
                    }

                    // Checks run in order: CMD MIN, then name and city, then country. The first
                    // failure shows one message and nothing is saved. Only an exact empty string
                    // fails, so a lone space passes.
                    if (NAME_FABRICANTa.equals("") || VILLE_FABRICANTa.equals("")) {

                        JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko ", " AMAZINA ", JOptionPane.PLAIN_MESSAGE);

                    } else {
                        if (PAYS_FABRICANTa.equals("")) {

                            JOptionPane.showMessageDialog(null, " Hari Ikibazo mu nyandiko ", " PAYS_FABRICANT ", JOptionPane.PLAIN_MESSAGE);

                        } else {
                            Fabricant fabr = new Fabricant(ID_FABRICANTa, CODE_FABRICANTa, NAME_FABRICANTa, VILLE_FABRICANTa, PAYS_FABRICANTa, ADRESSE_FABRICANTa, CMD_MIN_FABRICANTa);

                            // Both modes build the same Fabricant and differ only in the DbHandler
                            // call. The window stays open and keeps its text after saving.
                            if (what.equals("UPDATE")) {
                                db.upDateFab(fabr);
                            } else {
                                db.insertFab(fabr);
                            }

                        }

                    }

                }
            }
        });

    }

    // Only the closing event is handled: it disposes this window.
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            this.dispose();

        }
    }

}
