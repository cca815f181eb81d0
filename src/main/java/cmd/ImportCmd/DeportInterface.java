/*
 * Shows a Swing form that either registers a new depot or edits an existing one, then passes the
 * result to the DbHandler. Each constructor builds the widgets in makeFrame, attaches the Send
 * action in send, then lays out and shows the frame in draw; draw and send read widgets created by
 * makeFrame, so that order must stay. The mode is held in the what field: an empty string means
 * insert and "UPDATE" means edit, and both draw and the Send action branch on it. In update mode
 * the form is prefilled from the Depot passed in, and the ID is read back from ID_DEPOT when
 * saving.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DeportInterface extends JFrame {

    private JTextField             CODE_DEPOT, NAME_DEPOT, INFO_DEPOT, ID_DEPOT, TARIF_DEPOT, ADRESSE_DEPOT;
    private JList                  STATUS;
    private JLabel                 CODE_DEPOTL, NAME_DEPOTL, INFO_DEPOTL, ID_DEPOTL, CATEGORIE_DEPOTL, TARIF_DEPOTL, STATUSL, ADRESSE_DEPOTL;
    private JButton                send;
    /**
     * Item order matters: UpDatePane selects by index 0, 1 and 2 to match VENDABLE, PERTE and
     * ACCESSIBLE, and the selected string itself becomes the depot category.
     */
    private JComboBox<String>      CATEGORIE_DEPOT     = new JComboBox<String>(new String[] { "VENDABLE", "PERTE", "ACCESSIBLE" });
    private DbHandler              db;
    private Depot                  depot;
    /**
     * what is the mode flag: "" for a new depot and "UPDATE" for editing; it is always compared
     * with equals.
     */
    String                         soc, what;

    /**
     * Insert mode keeps no depot, and the new ID is computed only when Send is clicked.
     */
    DeportInterface(DbHandler db) {
        this.db = db;
        what = "";
        makeFrame();
        send();
        draw();
    }

    /**
     * Update mode: depot must be non-null, because UpDatePane reads its fields before any null
     * test.
     */
    DeportInterface(DbHandler db, Depot depot) {
        what = "UPDATE";
        this.db = db;
        this.depot = depot;
        makeFrame();
        send();
        draw();
    }

    private void makeFrame() {
        CODE_DEPOT = new JTextField("");
        NAME_DEPOT = new JTextField("");
        // Info, address and tariff start as a single space, so INFO_DEPOT passes the non-empty
        // check on Send unless the user clears it.
        INFO_DEPOT = new JTextField(" ");
        // ID_DEPOT is never added to a panel; in update mode it only carries the depot ID from
        // UpDatePane to the Send action.
        ID_DEPOT = new JTextField();
        ADRESSE_DEPOT = new JTextField(" ");
        TARIF_DEPOT = new JTextField(" ");
        CODE_DEPOTL = new JLabel("CODE_DEPOT:   * ");
        NAME_DEPOTL = new JLabel("DESINGATION_DEPOT: ");
        INFO_DEPOTL = new JLabel(" INFO_DEPOT:  ");
        ID_DEPOTL = new JLabel("ID_DEPOT:");
        // Captions from here on come from db.l using the key and the language in Main.lang.
        CATEGORIE_DEPOTL = new JLabel(db.l(Main.lang, "V_CATEGORIE_DEPOT") + ":  ");
        TARIF_DEPOTL = new JLabel(db.l(Main.lang, "V_TARIF_DEPOT") + ":  ");
        ADRESSE_DEPOTL = new JLabel(db.l(Main.lang, "V_ADDRESSE_DEPOT") + ": ");
        STATUSL = new JLabel(db.l(Main.lang, "V_STATUS"));
        STATUS = new JList<String>();
        // The stored status is the displayed, translated text. Index 0 is preselected, so a status
        // is present unless the user clears the selection.
        STATUS.setListData(new String[] { db.l(Main.lang, "V_OK"), db.l(Main.lang, "V_IWIRYAMYE"),
                db.l(Main.lang, "V_TRANSIT") });
        STATUS.setSelectedIndex(0);
        send = new JButton(db.l(Main.lang, "V_SEND"));
    }

    private void draw() {
        setTitle("Register a new Depot for Ishyiga");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        // Update mode lays out the prefilled eight-row form; any other value of what gives the
        // empty seven-row form.
        if (what.equals("UPDATE")) {
            UpDatePane(content);
        } else {
            westPane(content);
        }
        setSize(800, 600);
        setVisible(true);
    }

    /**
     * Parses a whole percentage from 0 to 100. It returns -1 after showing a dialog when the text
     * is empty, is not an integer, or is out of range: "45" gives 45, "150" gives -1, and "4.5"
     * gives -1 through NumberFormatException. It uses no instance state, and in must be non-null.
     */
    public static int getIn(String in) {
        int productCode;
        try {
            if (in.equals("")) {
                JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ", in, JOptionPane.PLAIN_MESSAGE);
                productCode = -1;
            } else {
                Integer in_int = new Integer(in);
                productCode = in_int.intValue();
                if (productCode < 0 || productCode > 100) {
                    JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ", "" + productCode,
                            JOptionPane.PLAIN_MESSAGE);
                    productCode = -1;
                }

            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, in, " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
            productCode = -1;
        }
        return productCode;
    }

    public void westPane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
        // Seven rows of two columns pair each label with its editor, the last row being the status
        // list.
        panel.setLayout(new GridLayout(7, 2));
        panel.setPreferredSize(new Dimension(500, 500));
        panel.add(CODE_DEPOTL);
        panel.add(CODE_DEPOT);
        panel.add(NAME_DEPOTL);
        panel.add(NAME_DEPOT);
        panel.add(CATEGORIE_DEPOTL);
        panel.add(CATEGORIE_DEPOT);
        panel.add(INFO_DEPOTL);
        panel.add(INFO_DEPOT);
        panel.add(ADRESSE_DEPOTL);
        panel.add(ADRESSE_DEPOT);
        panel.add(TARIF_DEPOTL);
        panel.add(TARIF_DEPOT);
        JScrollPane SSTATUS = new JScrollPane(STATUS);
        SSTATUS.setPreferredSize(new Dimension(10, 5));
        STATUS.setBackground(Color.LIGHT_GRAY);
        panel.add(STATUSL);
        panel.add(SSTATUS);
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);
        content.add(Pane, BorderLayout.WEST);
    }

    /**
     * Copies depot into the shared fields, then builds an eight-row grid where code and ID appear
     * as plain labels, so they cannot be edited. CODE_DEPOT and ID_DEPOT still hold the original
     * values for saving.
     */
    public void UpDatePane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(600, 700));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(8, 2));
        panel.setPreferredSize(new Dimension(500, 500));
        CODE_DEPOT.setText(depot.CODE_DEPOT);
        NAME_DEPOT.setText(depot.DESIGNATION_DEPOT);
        ID_DEPOT.setText("" + depot.ID_DEPOT);
        // A category that matches none of the three items leaves the combo on its default first
        // item, VENDABLE.
        if (depot != null && depot.CATEGORIE.equals("VENDABLE")) {
            CATEGORIE_DEPOT.setSelectedIndex(0);
        } else if (depot != null && depot.CATEGORIE.equals("PERTE")) {
            CATEGORIE_DEPOT.setSelectedIndex(1);
        } else if (depot != null && depot.CATEGORIE.equals("ACCESSIBLE")) {
            CATEGORIE_DEPOT.setSelectedIndex(2);
        }

        ADRESSE_DEPOT.setText(depot.ADRESSE);
        INFO_DEPOT.setText("" + depot.INFO);
        TARIF_DEPOT.setText("" + depot.TARIF);
        panel.add(CODE_DEPOTL);
        panel.add(new JLabel(" " + depot.CODE_DEPOT));
        panel.add(ID_DEPOTL);
        panel.add(new JLabel(" " + depot.ID_DEPOT));
        panel.add(NAME_DEPOTL);
        panel.add(NAME_DEPOT);
        panel.add(INFO_DEPOTL);
        panel.add(INFO_DEPOT);
        panel.add(ADRESSE_DEPOTL);
        panel.add(ADRESSE_DEPOT);
        panel.add(TARIF_DEPOTL);
        panel.add(TARIF_DEPOT);
        panel.add(CATEGORIE_DEPOTL);
        panel.add(CATEGORIE_DEPOT);
        JScrollPane SSTATUS = new JScrollPane(STATUS);
        SSTATUS.setPreferredSize(new Dimension(10, 5));
        STATUS.setBackground(Color.LIGHT_GRAY);
        panel.add(STATUSL);
        panel.add(SSTATUS);
        // Only the caption changes; the Send action chooses update or insert from what, not from
        // this text.
        send.setText("UPDATE");
        Pane.add(panel, BorderLayout.CENTER);
        Pane.add(send, BorderLayout.SOUTH);
        content.add(Pane, BorderLayout.WEST);

    }

    /**
     * Adds one listener to the send button. It reads every widget when clicked, builds a Depot,
     * and passes it to the database only when designation and info are non-empty.
     */
    private void send() {
        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    boolean done = true;
                    int ID_DEPOTa;
                    // A missing status shows a dialog, sets done and stops the save.
                    if (STATUS.getSelectedValue() == null) {
                        done = false;
                        JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_UPDATE_ABORTE"), db.l(Main.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                        return;
                    }
                    if (what.equals("UPDATE")) {
                        // Update mode takes the ID from the hidden ID_DEPOT field, which
                        // UpDatePane set from depot.ID_DEPOT; text that is not a number throws
                        // NumberFormatException here.
                        ID_DEPOTa = Integer.parseInt(ID_DEPOT.getText());
                    } else {
                        // A new depot gets the current highest ID plus one; for example, a maximum
                        // of 7 gives 8.
                        ID_DEPOTa = db.getMaxDepot() + 1;
                    }
                    String CODE_DEPOTa = CODE_DEPOT.getText();
                    String NAME_DEPOTa = NAME_DEPOT.getText();
                    String INFO_DEPOTa = INFO_DEPOT.getText();
                    String CATEGORIE_DEPOTa = (String) CATEGORIE_DEPOT.getSelectedItem();
                    String ADRESSE_DEPOTa = ADRESSE_DEPOT.getText();
                    String TARIF_DEPOTa = TARIF_DEPOT.getText();
                    String STATUSV = (String) STATUS.getSelectedValue();

                    // Only designation and info are checked, and a single space counts as filled;
                    // the code is not checked.
                    if (!NAME_DEPOTa.equals("") && !INFO_DEPOTa.equals("")) {
                        if (!CATEGORIE_DEPOTa.equals("")) {
                            Depot dept = new Depot(ID_DEPOTa, CODE_DEPOTa, NAME_DEPOTa, ADRESSE_DEPOTa,
                                    INFO_DEPOTa,
                                    TARIF_DEPOTa, CATEGORIE_DEPOTa, STATUSV);
                                    // The same Depot goes to upDateDepot or insertDepot, depending
                                    // on the mode the constructor chose.
                                    if(what.equals("UPDATE")){
                                        db.upDateDepot(dept);
                                    }else{
                                        db.insertDepot(dept);
                                    }
                                    
                        } else {
                            JOptionPane.showMessageDialog(null,
                                    db.l(Main.lang, "V_IKIBAZO_MUNYANDIKO"), " CATEGORIE_DEPOT ",
                                    JOptionPane.PLAIN_MESSAGE);

                        }
                    } else {
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_IKIBAZO_MUNYANDIKO"),
                                db.l(Main.lang, "V_DESIGNATION"), JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        });

    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Only WINDOW_CLOSING is handled and super is not called, so the frame is disposed on
        // close and other window events never reach registered listeners.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            this.dispose();
        }
    }

}
