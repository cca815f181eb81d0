/*
 * Shows a 13-row window for one import order, identified by ID_BON_DP. Each button shows a
 * tracking stage name with its current value. Clicking a button asks for a new value and passes
 * it, with that stage name and the order id, to db.upDateTrack. The constructor only stores the
 * values, db and izina, and draw then builds the buttons through centerPane before attaching one
 * listener per stage, so draw must run before the frame can be used. The LIVRAISON_TRANSITAIRE
 * stage also builds alert e-mails, and SORTIE_DOUANE refuses edits once it holds a value of four
 * or more characters.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JTracking extends JFrame {

    /**
     * One button per stage; these fields are null until centerPane creates them.
     */
    JButton DEMANDE_PROFORMA, BON_DE_COMMANDE, EXPEDITION, LIVRAISON_TRANSITAIRE, AVIS_ARRIVE, ARRIVE_DOUANE, AUTORISATION;
    JButton RECEPTION, REMI_DECLARANT, CLEARING_DOUANE, SORTIE_DOUANE, MISE_STOCK, PAIEMENT;
    /**
     * Current stage values, shown on the buttons and offered as dialog defaults. The listeners
     * never reassign them, so after an update the labels and defaults keep the values given to the
     * constructor until a new JTracking is built.
     */
    String SDEMANDE_PROFORMA, SBON_DE_COMMANDE, SEXPEDITION, SLIVRAISON_TRANSITAIRE, SAVIS_ARRIVE, SARRIVE_DOUANE, SAUTORISATION;
    String SRECEPTION, SREMI_DECLARANT, SCLEARING_DOUANE, SSORTIE_DOUANE, SMISE_STOCK, SPAIEMENT;
    /**
     * Order id sent with every upDateTrack call from this frame.
     */
    int ID_BON_DP = 0;
    /**
     * Stage names, used both as the button label prefix and as the stage key passed to
     * upDateTrack.
     */
    String DEMANDEPROFORMA = "DEMANDE_PROFORMA";
    String BONDECOMMANDE = "BON_DE_COMMANDE";
    String EXPEDITIONN = "EXPEDITION";
    String LIVRAISONTRANSITAIRE = "LIVRAISON_TRANSITAIRE";
    String AVISARRIVE = "AVIS_ARRIVE";
    String ARRIVEDOUANE = "ARRIVE_DOUANE";
    String AUTORISATIONN = "AUTORISATION";
    String MISESTOCK_TRANSITAIRE = "RECEPTION";
    String REMIDECLARANT = "REMI_DECLARANT";
    String CLEARINGDOUANE = "CLEARING_DOUANE";
    String SORTIEDOUANE = "SORTIE_DOUANE";
    String MISESTOCK = "MISE_STOCK";
    String PAIEMENTT = "PAIEMENT";
    String RECEPTIONN = "RECEPTION";
    DbHandler db;
    String izina;

    /**
     * Only stores its arguments and creates no Swing components; call draw afterwards to build and
     * show the window.
     */
    JTracking(int ID_BON_DP, String SDEMANDE_PROFORMA, String SBON_DE_COMMANDE, String SEXPEDITION,
            String SLIVRAISON_TRANSITAIRE, String SAVIS_ARRIVE, String SARRIVE_DOUANE,
            String SAUTORISATION, String SRECEPTION, String SREMI_DECLARANT, String SCLEARING_DOUANE,
            String SSORTIE_DOUANE, String SMISE_STOCK, String SPAIEMENT, DbHandler db, String izina) {

        this.ID_BON_DP = ID_BON_DP;
        this.SDEMANDE_PROFORMA = SDEMANDE_PROFORMA;
        this.SBON_DE_COMMANDE = SBON_DE_COMMANDE;
        this.SMISE_STOCK = SMISE_STOCK;
        this.SEXPEDITION = SEXPEDITION;
        this.SLIVRAISON_TRANSITAIRE = SLIVRAISON_TRANSITAIRE;
        this.SAVIS_ARRIVE = SAVIS_ARRIVE;
        this.SARRIVE_DOUANE = SARRIVE_DOUANE;
        this.SAUTORISATION = SAUTORISATION;
        this.SRECEPTION = SRECEPTION;
        this.SREMI_DECLARANT = SREMI_DECLARANT;
        this.SCLEARING_DOUANE = SCLEARING_DOUANE;
        this.SSORTIE_DOUANE = SSORTIE_DOUANE;
        this.SMISE_STOCK = SMISE_STOCK;
        this.SPAIEMENT = SPAIEMENT;
        this.izina = izina;
        this.db = db;
    }

    public void draw() {
        // get content pane, set layout, add button and display
        setTitle(" Tracking  ");
        // Closing only hides the frame, so the instance and its buttons stay alive and
        // setVisible(true) could show it again.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        // Must come before the listener-attaching calls below, because those dereference the
        // button fields that centerPane creates; reversing the order throws NullPointerException.
        centerPane(content);

        // kumva ibintu bizajya bikorwa
        DEMANDE_PROFORMA();
        BON_DE_COMMANDE();
        EXPEDITION();
        LIVRAISON_TRANSITAIRE();
        AVIS_ARRIVE();

        ARRIVE_DOUANE();
        AUTORISATION();
        RECEPTION();      
        REMI_DECLARANT();
        CLEARING_DOUANE();
        SORTIE_DOUANE();
        MISE_STOCK();
        PAIEMENT();

        // 350 by 600 matches the preferred size given to the button panel.
        setSize(350, 600);
        setVisible(true);

    }

    /**
     * Builds each label as "NAME  :  value", so a stage value of "-" on EXPEDITION reads
     * "EXPEDITION  :  -". A null value is printed as "null" by string concatenation.
     */
    public void centerPane(Container content) {
        JPanel commonEasttPane = new JPanel();
        commonEasttPane.setPreferredSize(new Dimension(350, 600));

        JPanel upPane = new JPanel();     
                
        upPane.setPreferredSize(new Dimension(350, 600));    
        // Thirteen rows in one column, one row per stage button, so adding or removing a stage
        // also needs this row count changed.
        upPane.setLayout(new GridLayout(13, 1));
        DEMANDE_PROFORMA = new JButton(DEMANDEPROFORMA+"  :  "+SDEMANDE_PROFORMA);
        DEMANDE_PROFORMA.setBackground(Color.YELLOW);
        BON_DE_COMMANDE = new JButton(BONDECOMMANDE+"  :  "+SBON_DE_COMMANDE);
        BON_DE_COMMANDE.setBackground(Color.GREEN);
        EXPEDITION = new JButton(EXPEDITIONN+"  :  "+SEXPEDITION);
        EXPEDITION.setBackground(Color.pink);
        LIVRAISON_TRANSITAIRE = new JButton(LIVRAISONTRANSITAIRE+"  :  "+SLIVRAISON_TRANSITAIRE);
        LIVRAISON_TRANSITAIRE.setBackground(Color.pink);
        AVIS_ARRIVE = new JButton(AVISARRIVE+"  :  "+SAVIS_ARRIVE);
        AVIS_ARRIVE.setBackground(Color.pink);

        ARRIVE_DOUANE = new JButton(ARRIVEDOUANE +"  :  "+SARRIVE_DOUANE);
        ARRIVE_DOUANE.setBackground(Color.pink);

        AUTORISATION = new JButton(AUTORISATIONN +"  :  "+SAUTORISATION);
        AUTORISATION.setBackground(Color.orange);

        RECEPTION = new JButton(RECEPTIONN +"  :  "+SRECEPTION);
        RECEPTION.setBackground(Color.orange);

        REMI_DECLARANT = new JButton(REMIDECLARANT +"  :  "+SREMI_DECLARANT);
        REMI_DECLARANT.setBackground(Color.orange);

        CLEARING_DOUANE = new JButton(CLEARINGDOUANE +"  :  "+SCLEARING_DOUANE);
        CLEARING_DOUANE.setBackground(Color.orange);

        SORTIE_DOUANE = new JButton(SORTIEDOUANE+"  :  "+SSORTIE_DOUANE);
        SORTIE_DOUANE.setBackground(Color.orange);

        MISE_STOCK = new JButton(MISESTOCK+"  :  "+SMISE_STOCK);
        MISE_STOCK.setBackground(Color.LIGHT_GRAY);

        PAIEMENT = new JButton(PAIEMENTT+"  :  "+SPAIEMENT);
       PAIEMENT.setBackground(new Color(0, 200, 240));

        // Rows appear in the order of these add calls, which puts LIVRAISON_TRANSITAIRE above
        // EXPEDITION; the order in which the buttons were created has no effect on layout.
        upPane.add(DEMANDE_PROFORMA);
        upPane.add(BON_DE_COMMANDE);
        upPane.add(LIVRAISON_TRANSITAIRE);
        upPane.add(EXPEDITION);
        upPane.add(AVIS_ARRIVE);

        upPane.add(ARRIVE_DOUANE);
        upPane.add(AUTORISATION);
        upPane.add(RECEPTION);

        upPane.add(REMI_DECLARANT);
        upPane.add(CLEARING_DOUANE);
        upPane.add(SORTIE_DOUANE);

        upPane.add(MISE_STOCK);
        upPane.add(PAIEMENT);

        content.add(upPane);
    }

    /**
     * Every stage listener below follows the same pattern: a dialog prefilled with the stage's
     * current value. Cancel returns null and nothing is written. OK on an empty field returns ""
     * and that empty text is passed to upDateTrack.
     */
    public void DEMANDE_PROFORMA() {
        DEMANDE_PROFORMA.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == DEMANDE_PROFORMA) {
                    // The (message, initialSelectionValue) overload puts SDEMANDE_PROFORMA in the
                    // text field, so pressing OK unchanged writes the same value back.
                    String date = JOptionPane.showInputDialog(" DATE ", SDEMANDE_PROFORMA);
                    if (date != null) {
                        db.upDateTrack(date, DEMANDEPROFORMA, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void BON_DE_COMMANDE() {
        BON_DE_COMMANDE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == BON_DE_COMMANDE) {
                    // The prompt asks for the purchase type and duty status rather than a date;
                    // whatever text is entered is stored under the BON_DE_COMMANDE stage.
                    String date = JOptionPane.showInputDialog(" achat stock ou appel d'offre, exonéré ou droit d'entré ", SBON_DE_COMMANDE);
                    if (date != null) {
                        db.upDateTrack(date, BONDECOMMANDE, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void MISE_STOCK() {
        MISE_STOCK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == MISE_STOCK) {
                    // A null date means the dialog was cancelled, and nothing is written. The
                    // prompt shows the order value SBON_DE_COMMANDE, not SMISE_STOCK.
                    String date = JOptionPane.showInputDialog(null, " Date effective " + SBON_DE_COMMANDE);

                    if (date != null) {
                        db.upDateTrack(date, MISESTOCK, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void EXPEDITION() {
        EXPEDITION.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == EXPEDITION) {
                    // The (parent, message) overload starts with an empty field, so the current
                    // value appears only inside the prompt text and must be retyped to keep it.
                    String date = JOptionPane.showInputDialog(null, " Date effective " + SEXPEDITION);

                    if (date != null) {
                        db.upDateTrack(date, EXPEDITIONN, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void LIVRAISON_TRANSITAIRE() {
        LIVRAISON_TRANSITAIRE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == LIVRAISON_TRANSITAIRE) {
                    String date = JOptionPane.showInputDialog(" DATE ", SLIVRAISON_TRANSITAIRE);
                    if (date != null) {
                        db.upDateTrack(date, LIVRAISONTRANSITAIRE, ID_BON_DP, db.stat, db.conn);

                    }

                    // The alert is sent only when a date was entered.
                    if (date == null) {
                        return;
                    }
                    // Combines the entered date with the time of the click, taken from new Date().
                    String message = " Veillez Commencer Le Bon de Livraison temporaire " + date + " HEURE D'ALERT " + new Date();
                    // SBON_DE_COMMANDE in the subject is what tells recipients which order the
                    // alert concerns.
                    String subject = "Ishyiga Alert : LIVRAISON CHEZ LE TRANSITAIRE " + SBON_DE_COMMANDE;

                    // alert every employee authorised for "AVIS" by e-mail
                    LinkedList<String> receivers = DbHandler.empAutorise("AVIS", db.stat, db.conn);
                    // Each address is printed, then a SendEmail is constructed with the subject,
                    // message, DbHandler.dbName, izina and 0; an empty receiver list produces no
                    // mail.
                    for (int i = 0; i < receivers.size(); i++) {
                        System.out.println(receivers.get(i));
                        new SendEmail(receivers.get(i), subject, message, DbHandler.dbName, izina, 0);
                    }
                }
            }
        });
    }

    public void AVIS_ARRIVE() {
        AVIS_ARRIVE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                if (ae.getSource() == AVIS_ARRIVE) {
                    String date = JOptionPane.showInputDialog(" DATE ", SAVIS_ARRIVE);
                    if (date != null) {
                        db.upDateTrack(date, AVISARRIVE, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void ARRIVE_DOUANE() {
        ARRIVE_DOUANE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == ARRIVE_DOUANE) {
                    String date = JOptionPane.showInputDialog(" DATE ", SARRIVE_DOUANE);
                    if (date != null) {
                        db.upDateTrack(date, ARRIVEDOUANE, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void AUTORISATION() {
        AUTORISATION.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == AUTORISATION) {
                    String date = JOptionPane.showInputDialog(" DATE ", SAUTORISATION);

                    if (date != null) {
                        db.upDateTrack(date, AUTORISATIONN, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void RECEPTION() {
        RECEPTION.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == RECEPTION) {

                    String date = JOptionPane.showInputDialog(" DATE ", SRECEPTION);
                    if (date != null) {
                        db.upDateTrack(date, RECEPTIONN, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void REMI_DECLARANT() {
        REMI_DECLARANT.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == REMI_DECLARANT) {
                    String date = JOptionPane.showInputDialog(" DATE ", SREMI_DECLARANT);
                    if (date != null) {
                        db.upDateTrack(date, REMIDECLARANT, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void CLEARING_DOUANE() {
        CLEARING_DOUANE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == CLEARING_DOUANE) {
                    String date = JOptionPane.showInputDialog(" DATE ", SCLEARING_DOUANE);

                    if (date != null) {
                        db.upDateTrack(date, CLEARINGDOUANE, ID_BON_DP, db.stat, db.conn);
                    }
                }
            }
        });
    }

    public void SORTIE_DOUANE() {
        SORTIE_DOUANE.addActionListener(ae -> {
            if (ae.getSource() == SORTIE_DOUANE) {
                // only editable while no real date has been recorded yet
                if(SSORTIE_DOUANE!=null && SSORTIE_DOUANE.length()<4){
                // Unlike the other stages, the default is DbHandler.TodayTime() with " 12:00:00"
                // appended, not the current stored value.
                String date = JOptionPane.showInputDialog(" DATE ", DbHandler.TodayTime() +" 12:00:00");
                if (date != null) {
                    db.upDateTrack(date, SORTIEDOUANE, ID_BON_DP, db.stat, db.conn);
                }
                }
                else{
                 // The PAIEMENT button is used only as the parent component that positions this
                 // dialog.
                 JOptionPane.showMessageDialog(PAIEMENT, SSORTIE_DOUANE+" NO EDITING ALLOWED ");
                
                }
            }
        });
    }

    public void PAIEMENT() {
        PAIEMENT.addActionListener(ae -> {
            if (ae.getSource() == PAIEMENT) {
                String date = JOptionPane.showInputDialog(" DATE ", SPAIEMENT);
                if (date != null) {
                    db.upDateTrack(date, PAIEMENTT, ID_BON_DP, db.stat, db.conn);
                }
            }
        });
    }

    @Override
    public String toString() {
        // The frame's text form is its BON_DE_COMMANDE value, so it is null when null was passed
        // to the constructor.
        return SBON_DE_COMMANDE;
    }
}
