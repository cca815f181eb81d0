/*
 * Builds a Swing window that works out the landed cost of goods taken from one or more invoices,
 * then turns it into unit costs and eight sale prices per lot. The constructor sums the invoice
 * totals, duties and weights in local currency and moves every lot into la_liste, converting
 * prices with local(). makeFrame creates the widgets, westPane lays them out, and draw shows the
 * frame. Pressing CALCUL fills the lettered amount fields A to U from the typed fees. SAVE reads
 * those same fields to spread costs over the lots, stores the result through Calcul_Db, opens a
 * CalculView and prints. CALCUL therefore has to run before SAVE, or the shared totals are still
 * zero.
 */
package cmd.Calcul;

import cmd.ImportCmd.Invoice;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.Print;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.Supplyer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * One frame holds one calculation. The double fields stay at their last computed values between
 * clicks, and save(), printCalcul() and saveCalcul() all read them.
 */
public class Calcul extends JFrame {

    /**
     * Fee inputs. Each amount is read in the currency picked in the dev_ list of the same name.
     * Empty or non-numeric text counts as 0 through getIn.
     */
    JTextField frais_port, tra_aerien, tra_maritime, tra_transit, tra_terrestre, ass_maritime, ass_aerienne, frais_bank, frais_Magerwa, frais_info, frais_controle, laissezSuivre, frais_divers2, frais_clearance;
    JTextField textEuro, textUsd, textGBP, textArrondir,  textSh,textKSH;
    /**
     * Every dev_ list shows lesDevises. The two taux_ lists offer AVANCE, which uses the typed
     * insurance amount, or a percentage of H_CFMagerwa.
     */
    JList dev_valeur, dev_frais_port, dev_tra_aerien, dev_tra_maritime, dev_tra_transit, dev_tra_terrestre, dev_ass_maritime,taux_ass_maritime, dev_ass_aerienne,taux_ass_aerienne,dev_frais_bank, dev_frais_Magerwa, dev_frais_info, dev_frais_controle, dev_laissezSuivre, dev_frais_divers, dev_frais_clearance;
    JLabel labelSH,labelEuro, labelUsd, labelGBP, labelArrondir, lab_valeur, valeur, lab_frais_port, lab_tra_aerien, lab_tra_maritime, lab_tra_transit, lab_tra_terrestre, lab_ass_maritime, lab_ass_aerienne, lab_frais_bank, lab_frais_Magerwa, lab_frais_info, lab_frais_controle, lab_laissezSuivre, lab_frais_divers, lab_frais_clearance, lab_valeurFob, valeurFob, lab_CFMagerwa, valeurCFMagerwa, lab_CFIMagerwa, valeurCFIMagerwa, lab_total, valeurTotal, lab_tra_total, lab_coef_CF, lab_coef_CIF, lab_coef_total,lab_tva,lab_droit;
    JLabel local_valeur, local_frais_port, local_tra_aerien, local_tra_maritime, local_tra_transit, local_tra_terrestre, local_ass_maritime, local_ass_aerienne, local_frais_bank, local_frais_Magerwa, local_frais_info, local_frais_controle, local_laissezSuivre, local_frais_divers, local_frais_clearance, local_valeurFob, local_CFMagerwa, local_CFIMagerwa, local_total, coef,local_tva,local_droit,poidsL;
    /**
     * The letter prefixes match the row labels, for example C_valeurFob is row C. All values are
     * in local currency and are set by the CALCUL listener.
     */
    double A_valeur, B_frais_port, C_valeurFob, D_tra_aerien, E_tra_maritime, F_tra_transit, G_tra_terrestre, H_CFMagerwa, I_ass_maritime, J_ass_aerienne, K_frais_bank, L_frais_Magerwa, M_CFIMagerwa, N_frais_info, O_frais_controle, P_laissezSuivre, R_frais_divers2, AA_frais_clearance, S_total, T_coef, U_tra_total, V_coef_CF, W_coef_CIF,V_tva,Z_droit;
    /**
     * tva and droit are summed in local currency by the constructor. net is set by CALCUL and used
     * by save as the pool of extra fees.
     */
    double  tva,  droit,net;
    /**
     * This is weight when ventillation is POIDS, otherwise volume. updateLaliste rebuilds it from
     * APP.PRODUCT, replacing the invoice totals added up in the constructor.
     */
    double poids;
    /**
     * Sum of the invoice totals in local currency, cut to an int at each addition. save sets it to
     * 1 if it is 0.
     */
    int total;
    JButton calcul, save;
    /**
     * Every lot of every grouped invoice, in invoice order, with PRICE already converted to local
     * currency.
     */
    LinkedList<Lot> la_liste = new LinkedList<Lot>();
    LinkedList<Calcul_Data> la_liste_calcul = new LinkedList<Calcul_Data>();
    CalculView calculView;
    Supplyer f;
    int id = 0;
    Invoice invo;
    /**
     * nbreBl is the number of grouped invoices. IDTOUPDATE is derived from it and from
     * db.getIdFacture(). For example, 10 and 3 invoices give 10 - 3 + 2 = 9.
     */
    int IDTOUPDATE,nbreBl;
    /**
     * Indices 0, 1 and 2 feed the USD, EURO and GBP fields, 3 and 4 feed textSh and textKSH, and 7
     * is the fallback rate in local().
     */
    double[] coursDevise;
    String[] lesDevises;
    LinkedList<Famille> famille2;
    String ventillation;
    /**
     * Each invoice appends " - " and its value, so two invoices give " - X - Y", with a leading
     * separator.
     */
    String reference="",frssName="";
    Calcul_Db db;
    String mode,UBWOKO,depotDestinataire,izina;
    LinkedList<Invoice> groupageFrss=new LinkedList<Invoice>();

    /**
     * The order matters here. The rate fields must exist before the invoice loop, because local()
     * reads them. makeFrame must run before dev_valeur is touched, and draw comes last.
     */
    public Calcul(String server,String dbName,Supplyer f,LinkedList<Invoice> groupe,double [] coursDevise,String[] lesDevises,String ventillation,String mode,String UBWOKO,String depotDestinataire,String izina) {
        db=new Calcul_Db(server,dbName);
        this.ventillation=ventillation;
        this.depotDestinataire=depotDestinataire;
        this.izina=izina;
        this.f=f;
        this.mode=mode;
        groupageFrss=groupe;
        nbreBl=groupe.size();
        this.UBWOKO=UBWOKO;
        // This needs a live database through Calcul_Db, since it runs before any window is shown.
        IDTOUPDATE=db.getIdFacture()-nbreBl+2;
        this.coursDevise=coursDevise;
        this.lesDevises=lesDevises;
        // The text fields start from coursDevise. The user may edit them, and later local() calls
        // use the edited text.
        textEuro=new JTextField(""+coursDevise[1]);
        textUsd=new JTextField(""+coursDevise[0]);
        textGBP=new JTextField(""+coursDevise[2]);
        textSh=new JTextField(""+coursDevise[3]);
        textKSH=new JTextField(""+coursDevise[4]);
        textArrondir=new JTextField("50");
        labelEuro=new JLabel(lesDevises[1]);
        labelUsd=new JLabel(lesDevises[0]);
        labelGBP=new JLabel(lesDevises[2]);
        labelSH=new JLabel(lesDevises[3]);
        labelArrondir=new JLabel("ARRONDI");
          // The last invoice supplies the date, client and footer array that printCalcul reuses.
          invo=groupe.getLast();
         for (int i = 0; i < groupe.size(); i++) {
             Invoice c=groupe.get(i);
              reference+=" - "+c.dpCmd;
              frssName+=" - "+c.client.NOM_CLIENT;
              LinkedList<Lot> toAdd=c.collisage2;
              // local returns an int, so each invoice is truncated on its own. For example, 2.35
              // USD at 1001 gives 2352, not 2352.35.
              total+=local(c.devise,c.total4);
              System.out.println("i: "+i+"Total "+total);
              droit+=local(c.devise,c.droit);
              // This total only fills the weight label until updateLaliste recomputes poids from
              // product data.
              if(ventillation.equals("POIDS")) {
                  poids+=c.poidstotal;
              }
              else {
                  poids+=c.Volumetotal;
              }
              tva+=local(c.devise,c.tva);
                for (int j = 0; j < toAdd.size(); j++) {
                    Lot l = toAdd.get(j);
                    // These lines change the Lot objects of the invoice in place. Running this
                    // again on the same Invoice objects would add a second currency suffix and
                    // convert the already converted PRICE.
                    l.PA_DEVISE=l.PRICE;
                    l.NAME+=" ("+c.devise+" )";
                    // PA_DEVISE keeps the price before conversion. PRICE becomes local currency
                    // and is the base for every later share in save.
                    l.PRICE = local(c.devise, l.PRICE);
                    l.BON_LIVRAISON=c.bonDeLivraison;
                    la_liste.add(l);
                }
        }

        makeFrame();
         // This runs after makeFrame(), which creates dev_valeur, and it needs at least six
         // currency labels. Index 5 is the default currency shown for the goods value.
         dev_valeur.setSelectedIndex(5);
         // draw only builds and shows the window. No calculation happens until CALCUL is clicked.
         draw();

    }

    /**
     * Creates the widgets but adds none of them; westPane places them. All currency lists share
     * the same lesDevises array and start with no selection, except dev_valeur, which the
     * constructor sets.
     */
    private void makeFrame() {
        frais_port = new JTextField();
        tra_aerien = new JTextField();
        tra_maritime = new JTextField();
        tra_transit = new JTextField();
        tra_terrestre = new JTextField();
        ass_maritime = new JTextField();
        ass_aerienne = new JTextField();
        frais_bank = new JTextField();
        frais_Magerwa = new JTextField();
        frais_info = new JTextField();
        frais_controle = new JTextField();
        laissezSuivre = new JTextField();
        frais_divers2 = new JTextField();
        frais_clearance = new JTextField();
        dev_frais_clearance = new JList();
        dev_frais_clearance.setListData(lesDevises);
        dev_valeur = new JList();
            dev_valeur.setListData(lesDevises);
        dev_frais_port = new JList();
            dev_frais_port.setListData(lesDevises);
        dev_tra_aerien = new JList();
            dev_tra_aerien.setListData(lesDevises);
        dev_tra_maritime = new JList();
            dev_tra_maritime.setListData(lesDevises);
        dev_tra_transit = new JList();
            dev_tra_transit.setListData(lesDevises);
        dev_tra_terrestre = new JList();
            dev_tra_terrestre.setListData(lesDevises);
        dev_ass_maritime = new JList();
            dev_ass_maritime.setListData(lesDevises);
        taux_ass_maritime = new JList();
            // The non-AVANCE entries are parsed by getIn and used as a percentage of H_CFMagerwa.
            // Index 0 preselects AVANCE.
            taux_ass_maritime.setListData(new String[]{"AVANCE","0.25","1"});
             taux_ass_maritime.setBackground(Color.pink);
             taux_ass_maritime.setSelectedIndex(0);
 dev_ass_aerienne = new JList();
            dev_ass_aerienne.setListData(lesDevises);
             taux_ass_aerienne = new JList();
            taux_ass_aerienne.setListData(new String[]{"AVANCE","0.25","1"});
            taux_ass_aerienne.setBackground(Color.pink);
             taux_ass_aerienne.setSelectedIndex(0);
        dev_frais_bank = new JList();
            dev_frais_bank.setListData(lesDevises);
        dev_frais_Magerwa = new JList();
            dev_frais_Magerwa.setListData(lesDevises);
        dev_frais_info = new JList();
            dev_frais_info.setListData(lesDevises);
        dev_frais_controle = new JList();
            dev_frais_controle.setListData(lesDevises);
        dev_laissezSuivre = new JList();
            dev_laissezSuivre.setListData(lesDevises);
        dev_frais_divers = new JList();
            dev_frais_divers.setListData(lesDevises);
        calcul = new JButton("CALCUL");
            calcul.setBackground(Color.orange);
        save = new JButton("SAVE");
            save.setBackground(Color.red);
        Color c = Color.GREEN;
        lab_valeur = new JLabel(" A. VALEUR MARCHANDISES  ");
        // This shows total as computed at construction. updateLaliste rewrites it on every CALCUL
        // and SAVE.
        valeur = new JLabel("  " + total);
         dev_valeur.setBackground(c);
        lab_frais_port = new JLabel(" B. FRAIS DE PORT/EMBALLAGE ");
        dev_frais_port.setBackground(c);
        lab_valeurFob = new JLabel(" C. VALEUR FOB ");
        valeurFob = new JLabel("  ");
        lab_valeurFob.setBackground(c);

        Color cf = Color.orange;
        lab_tra_aerien = new JLabel(" D. TRANSPORT AERIEN ");
        dev_tra_aerien.setBackground(cf);
        lab_tra_maritime = new JLabel(" E. TRANSPORT MARITIME ");
        dev_tra_maritime.setBackground(cf);
        lab_tra_transit = new JLabel(" F. FRAIS DE TRANSIT ");
        dev_tra_transit.setBackground(cf);
        lab_tra_terrestre = new JLabel(" G. TRANSPORT TERRESTRE ");
        dev_tra_terrestre.setBackground(cf);
        lab_CFMagerwa = new JLabel(" H. C&F MAGERWA ");
        valeurCFMagerwa = new JLabel("  ");
        lab_CFMagerwa.setBackground(cf);

        Color cif = Color.pink;
        lab_ass_maritime = new JLabel(" I. ASSURANCE MARITIME ");
        dev_ass_maritime.setBackground(cif);
        lab_ass_aerienne = new JLabel(" J. ASSURANCE AERIENNE ");
        dev_ass_aerienne.setBackground(cif);
        Color b = Color.lightGray;
        lab_tva = new JLabel(" K. TVA  (CIF) ");
        lab_droit = new JLabel(" L. DROIT D'ENTRÉE  (CIF)  ");
        lab_frais_Magerwa = new JLabel(" M. FRAIS DOUANE ");
        dev_frais_Magerwa.setBackground(b);
        lab_frais_bank = new JLabel(" N. FRAIS BANCAIRE ");
        dev_frais_bank.setBackground(b);
        lab_CFIMagerwa = new JLabel(" O. CIF DOUANE ");
        valeurCFIMagerwa = new JLabel("  ");
        // The labels for rows P to T come from db.l with Main.lang and a key. The other row labels
        // are fixed text.
        lab_frais_info = new JLabel(db.l(Main.lang, "P.FRAISINFORMATIQUE"));
        lab_frais_controle = new JLabel(db.l(Main.lang, "R.FRAISDECONTROLE"));
        lab_laissezSuivre = new JLabel(db.l(Main.lang, "S.LAISSEZSUIVRE"));
        lab_frais_divers = new JLabel(db.l(Main.lang, "T.FRAISDIVERS"));
        lab_frais_clearance = new JLabel(db.l(Main.lang, "T.FRAISCLEARANCE"));
        lab_total = new JLabel(" U. PRIX DE REVIENT GLOBAL ");
        valeurTotal = new JLabel("  ");
        local_valeur = new JLabel("  ");
        local_frais_port = new JLabel("  ");
        local_valeurFob = new JLabel("  ");
        local_tra_aerien = new JLabel("  ");
        local_tra_maritime = new JLabel("  ");
        local_tra_transit = new JLabel("  ");
        local_tra_terrestre = new JLabel("  ");
        local_CFMagerwa = new JLabel("  ");
        local_ass_maritime = new JLabel("  ");
        local_ass_aerienne = new JLabel("  ");
        local_frais_Magerwa = new JLabel("  ");
        local_frais_bank = new JLabel("   ");
        local_CFIMagerwa = new JLabel("  ");
        local_frais_info = new JLabel("  ");
        local_frais_controle = new JLabel("   ");
        local_laissezSuivre = new JLabel("  ");
        local_frais_divers = new JLabel("  ");
        local_frais_clearance = new JLabel("  ");
        local_total = new JLabel("  ");
        lab_tra_total = new JLabel("  ");
        poidsL=new JLabel("");
        local_tva = new JLabel("  ");
        local_droit=new JLabel("  ");
        lab_coef_CF = new JLabel(" C+(E+F+G) ");
        lab_coef_CIF = new JLabel(" H+(I+J) ");
        lab_coef_total = new JLabel("M+(K à T)");
        // This is a placeholder until the CALCUL listener writes the real coefficient and net.
        coef = new JLabel(" Coef = 0.0 ");

    }
         /**
          * HIDE_ON_CLOSE is set here, but closing is handled by processWindowEvent below. calcul()
          * and save() only attach listeners.
          */
         private void draw() {
        setTitle("    CALCUL DES PRIX DE REVIENTS USD = " + coursDevise[0] + "  EURO = " + coursDevise[1]);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        Container content = this.getContentPane();
        westPane(content);
        calcul();
        save();
        this.setSize(750, 730);
        this.setVisible(true);
    }

    /**
     * GridLayout fills cells left to right, row by row, so the order of the add calls alone
     * decides each cell. A fee row is label, input, currency list, local amount. Adding or
     * dropping one component shifts every later cell. With rows fixed at 23, GridLayout derives
     * the column count from the number of components.
     */
    public void westPane(Container content) {
        JPanel master = new JPanel();
        master.setLayout(new GridLayout(23, 4));
        master.setPreferredSize(new Dimension(700, 650));
        // These two rows hold the rate labels and fields. textSh and textKSH are never placed, so
        // local() keeps using their constructor values.
        master.add(labelEuro);
        master.add(labelUsd);
        master.add(labelGBP);
        master.add(labelArrondir);
        master.add(textEuro);
        master.add(textUsd);
        master.add(textGBP);
        master.add(textArrondir);
        master.add(lab_valeur);
        master.add(valeur);
        JScrollPane sc = new JScrollPane(dev_valeur);
        // The tiny preferred size lets the grid cell decide the size, and the scroll pane lets a
        // long currency list be scrolled inside it.
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_valeur);
        master.add(lab_frais_port);
        master.add(frais_port);
        sc = new JScrollPane(dev_frais_port);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_port);
        master.add(lab_valeurFob);
        master.add(valeurFob);
        // Row C has no input. Its third cell only names the formula A+B.
        master.add(new JLabel(" A+B  "));
        master.add(local_valeurFob);
        master.add(lab_tra_aerien);
        master.add(tra_aerien);
        sc = new JScrollPane(dev_tra_aerien);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_tra_aerien);
        master.add(lab_tra_maritime);
        master.add(tra_maritime);
        sc = new JScrollPane(dev_tra_maritime);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_tra_maritime);
        master.add(lab_tra_transit);
        master.add(tra_transit);
        sc = new JScrollPane(dev_tra_transit);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_tra_transit);
        master.add(lab_tra_terrestre);
        master.add(tra_terrestre);
        sc = new JScrollPane(dev_tra_terrestre);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_tra_terrestre);
        master.add(lab_CFMagerwa);
        // The H row carries lab_tra_total, which shows the transport total and the cost per KG
        // after CALCUL.
        master.add(lab_tra_total);
        master.add(lab_coef_CF);
        master.add(local_CFMagerwa);
        master.add(lab_ass_maritime);
        // The rate list and the amount field share one grid cell through this 1x2 sub-panel.
        JPanel maritime=new JPanel();
        maritime.setLayout(new GridLayout(1,2));
        sc=new JScrollPane(taux_ass_maritime);
         sc.setPreferredSize(new Dimension(10, 5));
        maritime.add(sc);
        maritime.add(ass_maritime);
        master.add(maritime);
        sc = new JScrollPane(dev_ass_maritime);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_ass_maritime);
        master.add(lab_ass_aerienne);
         JPanel aer=new JPanel();
        aer.setLayout(new GridLayout(1,2));
        sc=new JScrollPane(taux_ass_aerienne);
         sc.setPreferredSize(new Dimension(10, 5));
        maritime.add(sc);
        aer.add(sc);
        aer.add(ass_aerienne);
        master.add(aer);
        sc = new JScrollPane(dev_ass_aerienne);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_ass_aerienne);
        master.add(lab_CFIMagerwa);
        // Empty cell that keeps row O at four columns.
        master.add(new JLabel("  "));
        master.add(lab_coef_CIF);
        master.add(local_CFIMagerwa);
        master.add(lab_tva);
        master.add(local_tva);
        master.add(lab_droit);
         master.add(local_droit);
        master.add(lab_frais_Magerwa);
        master.add(frais_Magerwa);
        sc = new JScrollPane(dev_frais_Magerwa);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_Magerwa);
        master.add(lab_frais_bank);
        master.add(frais_bank);
        sc = new JScrollPane(dev_frais_bank);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_bank);
        master.add(lab_frais_info);
        master.add(frais_info);
        sc = new JScrollPane(dev_frais_info);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_info);
        master.add(lab_frais_controle);
        master.add(frais_controle);
        sc = new JScrollPane(dev_frais_controle);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_controle);
        master.add(lab_laissezSuivre);
        master.add(laissezSuivre);
        sc = new JScrollPane(dev_laissezSuivre);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_laissezSuivre);
        master.add(lab_frais_divers);
        master.add(frais_divers2);
        master.add(dev_frais_divers);
        sc = new JScrollPane(dev_frais_divers);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_divers);
        master.add(lab_frais_clearance);
        master.add(frais_clearance);
        master.add(dev_frais_clearance);
         sc = new JScrollPane(dev_frais_clearance);
        sc.setPreferredSize(new Dimension(10, 5));
        master.add(sc);
        master.add(local_frais_clearance);
        // poids still holds the constructor sum here.
        poidsL.setText("V. POIDS  " + poids + " gr");
        master.add(poidsL);
        master.add(lab_total);
        master.add(lab_coef_total);
        master.add(local_total);
        master.add(coef);
        master.add(calcul);
        master.add(new JLabel("SAVE CALCUL"));
        master.add(save);
        content.add(master);

    }

    public void calcul() {
        calcul.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == calcul) {
                db.checkConnection();
                // This refreshes poids and the product data per lot first, so the per-KG transport
                // below uses the current weights.
                updateLaliste();
                // A is the constructor total, already in local currency. The selection in
                // dev_valeur is not read here.
                A_valeur = total;
                local_valeur.setText(setVirgule(A_valeur));
                // If no currency is selected and the amount is positive, local() warns and returns
                // 0. With no currency and no amount it returns 0 silently.
                B_frais_port = local((String) dev_frais_port.getSelectedValue(), getIn(frais_port.getText()));
                local_frais_port.setText(setVirgule(B_frais_port));
                C_valeurFob = A_valeur + B_frais_port;
                local_valeurFob.setText(setVirgule(C_valeurFob));
                D_tra_aerien = local((String) dev_tra_aerien.getSelectedValue(), getIn(tra_aerien.getText()));
                local_tra_aerien.setText(setVirgule(D_tra_aerien));
                E_tra_maritime = local((String) dev_tra_maritime.getSelectedValue(), getIn(tra_maritime.getText()));
                local_tra_maritime.setText(setVirgule(E_tra_maritime));
                F_tra_transit = local((String) dev_tra_transit.getSelectedValue(), getIn(tra_transit.getText()));
                local_tra_transit.setText(setVirgule(F_tra_transit));
                G_tra_terrestre = local((String) dev_tra_terrestre.getSelectedValue(), getIn(tra_terrestre.getText()));
                local_tra_terrestre.setText(setVirgule(G_tra_terrestre));
                H_CFMagerwa = C_valeurFob + D_tra_aerien + E_tra_maritime + G_tra_terrestre + F_tra_transit;
                local_CFMagerwa.setText(setVirgule(H_CFMagerwa));
                 // With a percentage, the typed amount is ignored. The int cast applies before the
                 // division by 100, so the division is integer. For example, H 999 999 at 0.25
                 // gives 249 999.75, then 249 999, then 2 499.
                 if(taux_ass_maritime.getSelectedValue().equals("AVANCE"))
                 {
                I_ass_maritime = local((String) dev_ass_maritime.getSelectedValue(), getIn(ass_maritime.getText()));
                local_ass_maritime.setText(setVirgule(I_ass_maritime));
                 }
                 else {
                    I_ass_maritime = (int) (getIn((String)taux_ass_maritime.getSelectedValue()) * H_CFMagerwa)/100;
                    local_ass_maritime.setText(setVirgule(I_ass_maritime));
                }
                if(taux_ass_aerienne.getSelectedValue().equals("AVANCE"))
                 {
                 J_ass_aerienne = local((String) dev_ass_aerienne.getSelectedValue(), getIn(ass_aerienne.getText()));
                local_ass_aerienne.setText(setVirgule(J_ass_aerienne));
                 }else
                { 
                      J_ass_aerienne = (int) (getIn((String)taux_ass_aerienne.getSelectedValue()) * H_CFMagerwa)/100;
                    local_ass_aerienne.setText(setVirgule(J_ass_aerienne));
                }
                // Bank and customs fees are computed here but are not part of M. They enter only
                // the grand total S.
                K_frais_bank = local((String) dev_frais_bank.getSelectedValue(), getIn(frais_bank.getText()));
                local_frais_bank.setText(setVirgule(K_frais_bank));
                L_frais_Magerwa = local((String) dev_frais_Magerwa.getSelectedValue(), getIn(frais_Magerwa.getText()));
                local_frais_Magerwa.setText(setVirgule(L_frais_Magerwa));
                M_CFIMagerwa = H_CFMagerwa + I_ass_maritime + J_ass_aerienne;
                local_CFIMagerwa.setText(setVirgule(M_CFIMagerwa));
                N_frais_info = local((String) dev_frais_info.getSelectedValue(), getIn(frais_info.getText()));
                local_frais_info.setText(setVirgule(N_frais_info));
                O_frais_controle = local((String) dev_frais_controle.getSelectedValue(), getIn(frais_controle.getText()));
                local_frais_controle.setText(setVirgule(O_frais_controle));
                P_laissezSuivre = local((String) dev_laissezSuivre.getSelectedValue(), getIn(laissezSuivre.getText()));
                local_laissezSuivre.setText(setVirgule(P_laissezSuivre));
                R_frais_divers2 = local((String) dev_frais_divers.getSelectedValue(), getIn(frais_divers2.getText()));
                local_frais_divers.setText(setVirgule(R_frais_divers2));
                AA_frais_clearance = local((String) dev_frais_clearance.getSelectedValue(), getIn(frais_clearance.getText()));
                local_frais_clearance.setText(setVirgule(AA_frais_clearance));
                U_tra_total = D_tra_aerien + E_tra_maritime + G_tra_terrestre + F_tra_transit;
                // Cost per KG is U divided by poids in thousands. For example, U 500 000 and poids
                // 250 000 give 2 000. If poids is 0, the double division gives Infinity, and the
                // int cast turns it into Integer.MAX_VALUE.
                lab_tra_total.setText(" Transport : " + setVirgule(U_tra_total)+ "KG : "+setVirgule((int) ((U_tra_total / (poids / 1000)))));
                // Both coefficients divide by A_valeur. When it is 0 the result is Infinity or
                // NaN, and setVirgule's int cast shows Integer.MAX_VALUE or 0.
                V_coef_CF = H_CFMagerwa / A_valeur;
                lab_coef_CF.setText(" C+(E+F+G) " + setVirgule(V_coef_CF)+"");
                W_coef_CIF = M_CFIMagerwa / A_valeur;
                lab_coef_CIF.setText(" H+(I+J) " + setVirgule(W_coef_CIF)+"");
                // TVA is fixed at 0 in this calculation, so it adds nothing to S_total or net.
                V_tva = 0;
                local_tva.setText("  "+setVirgule(V_tva));
                // droit is already in local currency. It is scaled by the CIF coefficient and cut
                // to an int like the other local amounts, without a second conversion.
                Z_droit=(int)(droit*W_coef_CIF/100);
                // For example, droit 200 000 and W_coef_CIF 1.5 give 200 000 × 1.5 / 100 = 3 000.
                local_droit.setText("  "+setVirgule(Z_droit));
                // S adds to M the duty and the fees outside M: K, L and P to T, plus clearance.
                S_total = M_CFIMagerwa + V_tva + Z_droit + N_frais_info + O_frais_controle + P_laissezSuivre + R_frais_divers2+AA_frais_clearance+K_frais_bank+L_frais_Magerwa;
                local_total.setText(setVirgule(S_total));
                lab_coef_total.setText("M+(K à T) " + setVirgule(S_total / A_valeur) );

                // net takes transport, TVA and duty out of S. save spreads the part of net above
                // A_valeur over the lots by price share.
                net = S_total-U_tra_total-V_tva-Z_droit;
                // total holds the same value as A_valeur here, unless save has since set it to 1.
                T_coef = S_total / total;
                coef.setText("Coef: " + setVirgule(T_coef)+ " NET: "+ net);
            }
        });

    }

    /**
     * For each lot this looks up its product by CODE_LOT. It divides the stored weight or volume
     * by qtecmd to get a unit figure and copies family, tva and droit into the lot's PROD. A lot
     * with no matching row, or one whose query fails, keeps its old PROD values and adds nothing
     * to poids. An error is logged and the loop continues.
     */
    void updateLaliste() {
        poids = 0;
        String sql;
        for (int i = 0; i < la_liste.size(); i++) {

            Lot l = la_liste.get(i);
            try {
                sql = "select qtecmd,poids,FAMILLE,tva,droit from APP.PRODUCT where code=?  ";
                // In volume mode the second column is length × width × height instead of the
                // weight column.
                if (ventillation.equals("POIDS")== false) {
                    sql = "select qtecmd,(longeur*largeur*hauteur),FAMILLE,tva,droit from APP.PRODUCT where code=?  ";
                }
                PreparedStatement ps = db.conn.prepareStatement(sql);
                ps.setString(1, "" + l.CODE_LOT);
                db.outResult = ps.executeQuery();
                while (db.outResult.next()) {
                    int qteCmd = db.outResult.getInt(1);
                    if (qteCmd < 1) {
                        // A qtecmd below 1 is treated as 1, so the division below never divides by
                        // zero or a negative.
                        qteCmd = 1;
                    }
                    double poidsN = db.outResult.getDouble(2) / qteCmd;
                    String familleN = db.outResult.getString(3);
                     la_liste.get(i).PROD.qtecmd = qteCmd;
                    la_liste.get(i).PROD.poids = poidsN;
                    la_liste.get(i).PROD.famille = familleN;
                    la_liste.get(i).PROD.tva = db.outResult.getDouble(4);
                    la_liste.get(i).PROD.droit=db.outResult.getInt(5);
                    // Each lot is truncated on its own. For example, weight 1250 with qtecmd 4
                    // gives 312.5 per unit, and QTY_START 3 gives 937.5, so 937 is added.
                    poids+=(int)(poidsN * l.QTY_START);

                }
                db.outResult.close();
                ps.close();
            }catch (Throwable e) {
               Calcul_Db.insertError(db.conn,""+e,"getproduct");

            }

        }
        // valeur may show 1 here if save has already replaced a zero total.
        poidsL.setText("V. POIDS  " + poids + " gr");
        valeur.setText("  " + total);
    }

    /**
     * Spreads the costs from the last CALCUL over the lots, writes them, opens a CalculView and
     * prints. An empty or non-numeric answer, or Cancel, makes Integer.parseInt throw, and nothing
     * is saved.
     */
    public void save() {
        save.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == save) {
                db.checkConnection();
                double poidReel =Integer.parseInt(JOptionPane.showInputDialog(null, "Shyiramo Poids Réel", "" + (int) poids)) ;
                // This is the relative gap between the entered weight and poids. For example, 1
                // 000 against 25 000 gives 24, which is over 20, so nothing is saved. With poids 0
                // a positive entry gives Infinity and stops, while an entry of 0 gives NaN and
                // carries on.
                double ratio = (poidReel - poids) / poids;
                if (ratio > 20) {
                    // The dialog's answer is not read. Either button ends the click without
                    // saving.
                    JOptionPane.showConfirmDialog(null, (int) poids + " Poids réel differe du poids Ishyiga" + (int) poidReel, "Annomalie ", JOptionPane.OK_CANCEL_OPTION);
                } else {
                    // getfam needs famille2, so it is loaded before the loop. updateLaliste then
                    // refreshes weights, tva and droit for the share formulas.
                    famille2 = Calcul_Db.getFamille(db.stat,UBWOKO);
                    updateLaliste();
                    int id1 = db.getMaxCodeCalcul() + 1;

                    la_liste_calcul = new LinkedList<Calcul_Data>();
                    LinkedList<Lot> listlot = new LinkedList<Lot>();
                    for (int i = 0; i < la_liste.size(); i++) 
                    {

                        Lot l = la_liste.get(i);
                        // These guards divide safely below, but they change the total and poids
                        // fields for the rest of the frame's life.
                        if(total==0)total=1;
                        if(poids==0) poids=1;
                        if (l.PROD.qtecmd == 0) {
                            l.PROD.qtecmd = 1;
                        }
                        // Transport share by unit weight. For example, U 100 000, a unit weight of
                        // 500 and poids 20 000 give 2 500.
                        double CTU = U_tra_total * l.PROD.poids / poids ;
                        double CTVAU = 0;
                        // Duty per unit is the product's droit percentage of PRICE, scaled by
                        // W_coef_CIF. For example, 10 × 5 000 × 1.2 / 100 = 600.
                        double CDU = l.PROD.droit *l.PRICE * W_coef_CIF / 100;
                        // Other fees are spread by price share. For example, net 1 300 000, A 1
                        // 000 000, PRICE 5 000 and total 1 000 000 give 1 500.
                        double CC = (net- A_valeur) * l.PRICE / total ;
                        double newPrice = l.PRICE + CTU + CTVAU + CDU + CC;
                       getfam(l.PROD);
                        // This is parsed again for every lot, so text that is not an integer
                        // throws inside the loop, before saveCalcul runs.
                        int arrondi = Integer.parseInt(textArrondir.getText());
                        Famille fam = getfam(l.PROD);
                        // Each sale price is the unit cost times the family coefficient, grossed
                        // up by PROD.tva as a fraction, then truncated to an int.
                        int prix1 = (int) ((1 + l.PROD.tva) * fam.coefTarif1 * newPrice);
                        int prix2 = (int) ((1 + l.PROD.tva) * fam.coefTarif2 * newPrice);
                        int prix3 = (int) ((1 + l.PROD.tva) * fam.coefTarif3 * newPrice);
                        int prix4 = (int) ((1 + l.PROD.tva) * fam.coefTarif4 * newPrice);
                         int prix5 = (int) ((1 + l.PROD.tva) * fam.coefTarif5 * newPrice);
                        int prix6 = (int) ((1 + l.PROD.tva) * fam.coefTarif6 * newPrice);
                         int prix7 = (int) ((1 + l.PROD.tva) * fam.coefTarif7 * newPrice);
                        int prix8 = (int) ((1 + l.PROD.tva) * fam.coefTarif8 * newPrice);
                        // This rounds up to the next multiple of arrondi. For example, 1234 with
                        // 50 becomes 1250. A price already on a multiple still moves up a full
                        // step, so 1250 becomes 1300. A value of 0 skips the rounding.
                        if(arrondi!=0)
                        {
                           prix1+=arrondi-prix1%arrondi;
                           prix2+=arrondi-prix2%arrondi;
                           prix3+=arrondi-prix3%arrondi;
                           prix4+=arrondi-prix4%arrondi;
                           prix5+=arrondi-prix5%arrondi;
                           prix6+=arrondi-prix6%arrondi;
                           prix7+=arrondi-prix7%arrondi;
                           prix8+=arrondi-prix8%arrondi;
                        }


                        // This is the printed line per lot. Every amount is cut to an int and
                        // turned into a string.
                        listlot.add(new Lot("" + l.NAME,"" + (int)l.PRICE,"" + l.QTY_START,"" + (int)l.PROD.poids,"" + (int)CTU, "" + (int)CC,"" + (int)newPrice,"","","",""));
                        System.out.println(fam+";"+prix1+";"+prix2+";"+prix3+";"+prix4+";"+fam.coefTarif1+";"+fam.coefTarif2+";"+fam.coefTarif3+";"+fam.coefTarif4);
                        double ancienne = db.getProductPrix(l.PROD.code);
                        double pondere = db.getProductPondere(l.PROD.code, newPrice, l.QTY_START);
                        String alarmePrix;
                        // A 0 from getProductPrix means no earlier price, so there is no band.
                        // Otherwise the percentage change picks a colour band.
                        if (ancienne == 0) {
                            alarmePrix = "NA";
                        } else {
                            double diffe = newPrice - ancienne;
                            // The int cast truncates toward zero. For example, 4 000 to 4 600 is
                            // 15, so ORANGE 15. A drop of 5.9 percent gives -5, which is not below
                            // -5, so it lands in GREEN.
                            int percentage = (int) (diffe / ancienne * 100);
                            if (percentage < -20) {
                                alarmePrix = "VIOLET "+percentage;
                            } else if (percentage < -10) {
                                alarmePrix = "AZURE "+percentage;
                            } else if (percentage < -5) {
                                alarmePrix = "BLEU "+percentage;
                            } else if (percentage < 5) {
                                alarmePrix = "GREEN "+percentage;
                            } else if (percentage < 10) {
                                alarmePrix = "YELLOW "+percentage;
                            } else if (percentage < 20) {
                                alarmePrix = "ORANGE "+percentage;
                            } else {
                                alarmePrix = "RED "+percentage;
                            }

                        }

                        // alarmePrix and PRICE are each passed twice. fam.codeFamille is empty
                        // when getfam found no family.
                        la_liste_calcul.add(new Calcul_Data(id1,l.QTY_START, l.CODE_LOT, l.NAME,alarmePrix,alarmePrix, l.PRICE,l.PRICE, l.PROD.poids,l.PROD.droit, CTU, CDU, CC, newPrice,prix1,prix2,prix3,prix4,prix5,prix6,prix7,prix8, ancienne, pondere,l.ID_LOTS,l.DATE_EXP, l.BON_LIVRAISON,fam.codeFamille,depotDestinataire));
                    }
                    // The fee header is written before the view opens and printing starts. A
                    // failed insert is only logged, so both of those still run.
                    saveCalcul();

                    calculView = new CalculView(la_liste_calcul,db, reference, id1,izina,true);
                      printCalcul(listlot, id1,reference);
                }

            }
        });
    }

     /**
      * Returns the first family whose codeFamille equals the product's famille, or its
      * CATEGORIE_TARIFAIRE when UBWOKO is "CATEGORIE_TARIFAIRE". With no match it returns a family
      * with zero coefficients. All eight prices are then 0 before rounding, and they equal arrondi
      * after it.
      */
     Famille getfam(Product produit) {
         String Famille1=produit.famille;
         String categorieTarifaire=produit.CATEGORIE_TARIFAIRE;
        Famille fa=null;
            for (int i = 0; i < famille2.size(); i++) {
                String ubwoko=Famille1;
                if(UBWOKO.equals( "CATEGORIE_TARIFAIRE"))ubwoko= categorieTarifaire;
                if(famille2.get(i).codeFamille.equals(ubwoko))return famille2.get(i);
            }
            if(fa==null)fa=new Famille("","",0,0,0,0,0,0,0,0,"");
        return fa;

    }
   
    void printCalcul(LinkedList<Lot> listlot,int id,String refere) {
        // There are nineteen slots, of which 0 to 16 are filled and the rest stay null. The fee
        // values are the local amounts from the last CALCUL.
        invo.footer = new String[19];
        invo.footer[0] = "Frais_port : " + B_frais_port + " " + f.devise;
        invo.footer[1] = " tra_aerien : " + D_tra_aerien + " " + f.devise;
        invo.footer[2] = " tra_maritime : " + E_tra_maritime + " " + f.devise;
        invo.footer[3] = " tra_transit : " + F_tra_transit + " " + f.devise;
        invo.footer[4] = "tra_terrestre : " + G_tra_terrestre + " " + f.devise;
        invo.footer[5] = "As. maritime: " + I_ass_maritime;
        invo.footer[6] = "As. aerienne: " + J_ass_aerienne;
        invo.footer[7] = "Frais Bancaires : " + K_frais_bank + " " + f.devise;
        invo.footer[8] = "Frais Magerwa : " + L_frais_Magerwa + " " + f.devise;
        invo.footer[9] = "Frais_info : " + N_frais_info + " " + f.devise;
        invo.footer[10] = "Frais_controle ; " + O_frais_controle + " " + f.devise;
        invo.footer[11] = "laissezSuivre : " + P_laissezSuivre + " " + f.devise;
        invo.footer[12] = "Frais_divers : " + R_frais_divers2 + " " + f.devise;
        invo.footer[13] = "Frais_clearance : " + AA_frais_clearance + " " + f.devise;
        invo.footer[14] = "USD : " + coursDevise[0];
        invo.footer[15] = "EURO : " + coursDevise[1];
        invo.footer[16] = "TOTAL DES FRAIS : ";
        invo.client.devise=f.devise;
        // For a grouped calculation, the printed client is replaced by a combined supplier whose
        // NOM_CLIENT gets each invoice's FRSS followed by ", ".
        if(groupageFrss.size()>1)
        {
            Supplyer allFrss=new Supplyer("0","","","","",0,99,"ALL","","","","",f.devise,9,0,0,0,0,"ALL","","","","","");
            
             for (int i = 0; i < groupageFrss.size(); i++) {
                 Invoice cmdFrss=groupageFrss.get(i);
                  allFrss.NOM_CLIENT+=cmdFrss.dpCmd.FRSS+", ";
                  allFrss.PRENOM_CLIENT= "";
                  allFrss.ln2="";
                  allFrss.ln3="";
                  allFrss.SECTEUR="";
             }
            invo.client=allFrss;
        }
         // Print receives the goods total, the fees as S_total minus total, and S_total. The
         // document number is CAL plus the calculation id.
         new Print(listlot, db.stat,"CALCUL", invo.date, invo.client, "CAL" + (id + ""), refere, total, S_total - total, S_total, invo.footer, Main.epson);
       
    }

    /**
     * Stores one row with the amounts exactly as typed, not converted, plus each selected currency
     * label. Column 14 is fixed at 1. The three rates come from coursDevise, not from the editable
     * rate fields. A SQLException is logged through insertError and not rethrown.
     */
    void saveCalcul() {
        try {
            db.psInsert = db.conn.prepareStatement("insert into APP.CALCUL(EMBALLAGE ,AERIEN , MARITIME ,TRANSIT ,TERRESTRE ,ASSURANCE_MARITIME , ASSURANCE_AERIENNE , MAGERWA ,BANCAIRE ,INFORMATIQUE ,CONTROLE ,LAISSEZ_SUIVRE ,DIVERS,RWF ,USD ,EURO ,GBP,VEMBALLAGE ,VAERIEN , VMARITIME ,VTRANSIT ,VTERRESTRE ,VASSURANCE_MARITIME , VASSURANCE_AERIENNE ,VMAGERWA ,VBANCAIRE ,VINFORMATIQUE ,VCONTROLE ,VLAISSEZ_SUIVRE ,VDIVERS,CLEARANCE,VCLEARANCE  )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            db.psInsert.setDouble(1, getIn(frais_port.getText()));
            db.psInsert.setDouble(2, getIn(tra_aerien.getText()));
            db.psInsert.setDouble(3, getIn(tra_maritime.getText()));
            db.psInsert.setDouble(4, getIn(tra_transit.getText()));
            db.psInsert.setDouble(5, getIn(tra_terrestre.getText()));
            db.psInsert.setDouble(6, getIn(ass_maritime.getText()));
            db.psInsert.setDouble(7, getIn(ass_aerienne.getText()));
            db.psInsert.setDouble(8, getIn(frais_Magerwa.getText()));
            db.psInsert.setDouble(9, getIn(frais_bank.getText()));
            db.psInsert.setDouble(10, getIn(frais_info.getText()));
            db.psInsert.setDouble(11, getIn(frais_controle.getText()));
            db.psInsert.setDouble(12, getIn(laissezSuivre.getText()));
            db.psInsert.setDouble(13, getIn(frais_divers2.getText()));
            db.psInsert.setDouble(14, 1);
            db.psInsert.setDouble(15, coursDevise[0]);
            db.psInsert.setDouble(16, coursDevise[1]);
            db.psInsert.setDouble(17, coursDevise[2]);
            db.psInsert.setString(18, selected(dev_frais_port));
            db.psInsert.setString(19, selected(dev_tra_aerien));
            db.psInsert.setString(20, selected(dev_tra_maritime));
            db.psInsert.setString(21, selected(dev_tra_transit));
            db.psInsert.setString(22, selected(dev_tra_terrestre));
            db.psInsert.setString(23, selected(dev_ass_maritime));
            db.psInsert.setString(24, selected(dev_ass_aerienne));
            db.psInsert.setString(25, selected(dev_frais_Magerwa));
            db.psInsert.setString(26, selected(dev_frais_bank));
            db.psInsert.setString(27, selected(dev_frais_info));
            db.psInsert.setString(28, selected(dev_frais_controle));
            db.psInsert.setString(29, selected(dev_laissezSuivre));
            db.psInsert.setString(30, selected(dev_frais_divers));
            db.psInsert.setDouble(31, getIn(frais_clearance.getText()));
            db.psInsert.setString(32, selected(dev_frais_clearance));
            db.psInsert.executeUpdate();
            db.psInsert.close();

        } catch (SQLException ex) {
                Calcul_Db.insertError(db.conn,""+ex,"insertCalcul");
        }

    }

    /**
     * Returns "" when nothing is selected, so the insert gets an empty label instead of null.
     */
    public String selected(JList s) {
        if (s.getSelectedValue() == null) {
            return "";
        } else {
            return (String) s.getSelectedValue();
        }

    }

    // Converts an amount in the given currency to the local currency using the entered rates
    private int local(String devise, double montant) {
        // The labels are matched by substring in this order, so a label containing both EURO and
        // USD uses the EURO rate. An unknown label uses coursDevise[7]. A rate field that is not a
        // number makes Double.parseDouble throw.
        double dev = 0;
        if (devise == null && montant > 0) {
            JOptionPane.showMessageDialog(null, " il faut selectionner une devise.", "Annomalie", JOptionPane.WARNING_MESSAGE);
        }
        if (devise == null) {
            return 0;
        }
        if (devise.contains("EURO")) {
            dev = Double.parseDouble(textEuro.getText());
        } else if (devise.contains("GBP")) {
            dev = Double.parseDouble(textGBP.getText());
        } else if (devise.contains("USD")) {
            dev = Double.parseDouble(textUsd.getText());
        } else if (devise.contains("CHF")) {
            dev = Double.parseDouble(textSh.getText());
        }else if (devise.contains("KSH")) {
            dev = Double.parseDouble(textKSH.getText());
        } else if (devise.contains(Main.LOCAL_CURRENCY) || devise.contains("RWF")) {
            dev = 1;
        } else if (devise.contains("FBU") || devise.contains("BIF")) {
            dev = 1;
        } else {
            dev = coursDevise[7];
        }
        // The result is truncated toward zero. For example, 3.3 at a rate of 1250.3 gives 4125.99,
        // which becomes 4125.
        return (int) (dev * montant);
    }

    /**
     * Empty text and text that does not parse both give 0. For example, "12,5" with a comma gives
     * 0, while "1e3" gives 1000.
     */
    public static double getIn(String in) {
        double value;
        try {
            if (in.equals("")) {
                value = 0;
            } else {
                value = new Double(in).doubleValue();
            }
        } catch (NumberFormatException e) { //si il y a un caractere alphabetique
            value = 0;
        }
        return value;
    }
    /**
     * Truncates to an int and puts spaces between thousands groups. For example, 1234567.8 becomes
     * "1 234 567" and 12345 becomes "12 345". Only two separators are ever added, so
     * Integer.MAX_VALUE shows as "2147 483 647". A minus sign counts as a digit, so -123 shows as
     * "- 123".
     */
    String setVirgule(double doub) {

    int frw=(int)doub;
    String setString = ""+frw;
    int l = setString.length();
    if (l > 3 && l <= 6) {
        setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
    }
    if(l>6)
    {  String s1=setString.substring(0, l - 3);
       int sl=s1.length();
       setString =  s1.substring(0, sl - 3) + " "+s1.substring(sl - 3)+ " "+setString.substring(l - 3);;

    }
    return setString;
}

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Only the closing event is handled, and it disposes the frame. The superclass method is
        // not called, so the HIDE_ON_CLOSE set in draw takes no part in closing.
        if (evt.WINDOW_CLOSING == evt.getID()) {
            dispose();

        }
    }//end window event

}
