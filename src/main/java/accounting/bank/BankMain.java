/*
 * Builds a Swing window that imports bank statement files into a chosen journal, lets the user
 * attach a third party to each imported line, and posts the lines as paired journal entries. The
 * constructor fills the account, third-party and journal lists from the cashier's database, lays
 * out the window, then wires listeners onto the search fields, the LOAD and SAVE buttons and the
 * results table. LOAD parses an MTN or BK file, or reloads stored lines, into joList2. setData3
 * turns joList2 into table rows, colours and totals, and a click on the table updates one line
 * both in joList2 and in the database. SAVE hands the journal to getClearedCompte, which builds
 * two entries per line with consecutive operation numbers from getNumOperation2 and marks each
 * line as posted, while the static number-formatting helpers feed the amounts and totals shown in
 * the table.
 */
package accounting.bank;

import accounting.comptamain.Cashier;
import accounting.comptamain.Compte;
import accounting.comptamain.DbHandler;
import accounting.comptamain.Journal;
import accounting.comptamain.Journaux;
import accounting.comptamain.Lot;
import accounting.comptamain.Main;
import accounting.comptamain.Tiers;

import bank.BankDb;
import bank.BankStatement;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The window keeps its working state in instance fields shared by the listeners: joList2 and
 * s1Color are rebuilt together by setData3 and read by the table click handler and by the cell
 * renderer.
 */
public class BankMain extends JFrame {

    /**
     * These lists hold Compte, Tiers and Journaux objects. The click and load handlers cast
     * selected values back to those types, and the search methods replace the contents with
     * filtered arrays.
     */
    JList allCompteList = new JList();
    JList allTiersList = new JList();
    JList allJournaux = new JList();
    JButton upDateDocButton,
            saveButton,
            saveLoadButton,
            loadButton;

    JList allLibelle = new JList();
    JTextArea totalDebit = new JTextArea();
    JTextArea totalCredit = new JTextArea();
    JTextArea totalDebitRES = new JTextArea();
    JTextArea totalCreditRES = new JTextArea();
    JLabel soldeLabel = new JLabel("          ");
    JTable jTable2 = new JTable();
    /**
     * Background colour per table cell, indexed [row][column] like the table; a null entry makes
     * the renderer leave that cell's background alone. setData3 rebuilds it with one row per line
     * it shows.
     */
    Color[][] s1Color;
    /**
     * joList2 holds the bank statement lines currently in the table, in row order, so a selected
     * row number is an index into it; joList2ResTmt is the list setData3 builds and then swaps in.
     * joList2 is null until LOAD or SAVE first fills it.
     */
    LinkedList<BankStatement> joList2, joList2ResTmt;
    LinkedList<Lot> compteResultatD = new LinkedList();
    LinkedList<Lot> compteResultatC = new LinkedList();
    String[][] s1, s2;
    JLabel resLabel = new JLabel("J: JOURNAL \nT: TIER ");
    JLabel montantL = new JLabel("Montant    ");

    JTextField MONTANT = new JTextField();
    JTextArea libelle = new JTextArea(5, 2);
    JFormattedTextField dateOperation2;
    private JPanel salePane, sommePane;

    /**
     * Window title prefix set in draw; setData3 appends the current balance text to it on every
     * refresh.
     */
    public static String Title;
    JPanel
            commonEasttPane,
            commonWestPane;
    String[][] s1Compta;
    JTable jTable;
    private static JFrame frame;
    private JScrollPane scrollPaneCompteList, scrollPaneallSale;
    private double sommeDebit = 0, sommeCredit = 0,
            sommeResDebit, sommeResCredit;
    double SDebit = 0, SCredit = 0, dette = 0;
    public static boolean isDebit;
    public static boolean byname = false;
    /**
     * setData3 replaces this with the currency of the last line it shows and prints it after every
     * total; it keeps its previous value when the list is empty.
     */
    public static String CURRENT_CURRENCY = "RWF";
    public static String LOCAL_CURRENCY2 = "";

    String NUM_JOURNAL,
            LIB,
            DATEDOC = "",
            DATE_OPERATION,
            TYPE_OPERATION,
            NUM_TIERS,
            CTIERS,
            CPTE_DEBIT,
            CPTE_CREDIT;
    int NUM_OPERATION, sousCompte;
    double montantDebit = 0, montantCredit = 0;

    String dataBase;
    String Server;
    /**
     * Static, so the current user is shared by every instance; draw uses its text form in the
     * title and each imported line records its NAMES_ACCOUNT.
     */
    public static Account umukozi = null;
    boolean credit = false;
    /**
     * Frame size in pixels, applied by draw.
     */
    final int W = 1250, H = 750;
    Cashier cashier;
    Color color;
    Font police;
    Container content;
    LinkedList<Journal> toUpdate = new LinkedList();
    JLabel labelCurrentOp = new JLabel(" N\u00c2\u00b0 OPERATION: ");

    JTextField
            search = new JTextField(),
            searchTier = new JTextField(),
            searchCompte = new JTextField();
    JTable jTable5 = new JTable();
    JRadioButton datePeriode = new JRadioButton("PERIODE");
    /**
     * Period bounds in YYYY-MM-DD form, created and filled in gauchePane.
     */
    JFormattedTextField deb, fin;
    Thread thread, thread2;
    public static String LANG = "FRA";
    /**
     * Database handle for the bank statement tables; its state and conn are passed to the static
     * helpers for loading, updating and posting lines.
     */
    BankDb db;

    /**
     * The order of calls matters. showCompte fills the lists before draw places them, and
     * loadButton and saveLoadButton attach listeners to buttons that only exist once draw has run
     * centralPane, so calling them earlier would hit null buttons.
     */
    public BankMain(Account umukozi, Cashier c, String Server, String dataBase) {

        this.dataBase = dataBase;
        this.Server = Server;
        this.db = new BankDb(Server, dataBase);
        BankMain.umukozi = umukozi;

        this.cashier = c;

        datePeriode.setSelected(true);
        showCompte();
        draw();
        searchTier();
        searchCompte();
        loadButton();
        saveLoadButton();
        jtable2Clicked();
    }

    /**
     * Places the third-party and journal column on the west side and stacks the account and entry
     * area above the results table in a two-row grid in the centre, then sizes the frame to W by H
     * and shows it.
     */
    private void draw() {
        content = getContentPane();
        int w = 500;
        gauchePane(content, 240);
        JPanel hagati = centralPane(w, 350);

        JPanel res = resPane(1000, 350);

        JPanel center = new JPanel();
        center.setLayout(new GridLayout(2, 1));
        center.add(hagati);
        center.add(res);
        content.add(center, BorderLayout.CENTER);

        Title = umukozi + "'s Ishyiga Compta bank loading : ";
        setTitle(Title);
        enableEvents(201L);

        setSize(W, H);
        setVisible(true);
    }

    /**
     * Builds the account search field and list, the amount and label fields, the date field and
     * the LOAD and SAVE buttons. Both buttons are created here, which the listener setup in the
     * constructor depends on.
     */
    public JPanel centralPane(int w, int h) {
        JPanel center = new JPanel();

        try {
            center.setPreferredSize(new Dimension(w, h));
            JPanel upCenterPane = new JPanel();
            upCenterPane.setPreferredSize(new Dimension(w, h));

            JPanel comptabilitePaneByose = new JPanel();
            comptabilitePaneByose.setPreferredSize(new Dimension(w, h));
            comptabilitePaneByose.setLayout(new GridLayout(2, 1));
            // Comptabilite PaneUp
            int HH = h / 4;

            JPanel comptabilitePaneUp = new JPanel();
            comptabilitePaneUp.setPreferredSize(new Dimension(w, HH - 100));

            JPanel cptPane = new JPanel();
            cptPane.setSize(new Dimension(w, 30));
            cptPane.setPreferredSize(new Dimension(w - 5, 30));
            cptPane.setLayout(new GridLayout(1, 2, 2, 0));

            cptPane.add(searchCompte, BorderLayout.EAST);

            comptabilitePaneUp.add(cptPane, BorderLayout.NORTH);

            //COMPTE
            JPanel centerPaneN = new JPanel();
            centerPaneN.setSize(new Dimension(w - 5, 400));
            scrollPaneCompteList = new JScrollPane(allCompteList);
            scrollPaneCompteList.setPreferredSize(new Dimension(w - 5, 125));
            allCompteList.setBackground(new Color(255, 175, 160));

            centerPaneN.add(scrollPaneCompteList, BorderLayout.NORTH);

            comptabilitePaneUp.add(centerPaneN, BorderLayout.CENTER);

            // Comptabilite PaneDown
            saveLoadButton = new JButton("SAVE");
            saveLoadButton.setBackground(Color.orange);
            loadButton = new JButton("LOAD");
            loadButton.setBackground(Color.green);
            JPanel paneData1 = new JPanel();
            paneData1.setLayout(new GridLayout(2, 1));
            paneData1.setPreferredSize(new Dimension(w - 50, 100));

            JPanel paneData2 = new JPanel();
            paneData2.setLayout(new GridLayout(2, 2));

            allLibelle.setBackground(Color.lightGray);

            LinkedList<String> lesLib = new LinkedList<>();
            lesLib.add("LIBELLE");
            allLibelle.setListData(lesLib.toArray());
            JScrollPane scLib = new JScrollPane(allLibelle);
            scLib.setPreferredSize(new Dimension(w / 4, h / 8));
            paneData2.add(montantL);
            paneData2.add(scLib);
            paneData2.add(MONTANT);
            JScrollPane scrollPanealllibelle = new JScrollPane(libelle);
            scrollPanealllibelle.setPreferredSize(new Dimension(w / 4, h / 8));
            paneData2.add(scrollPanealllibelle);
            Font policeZ = new Font("Consolas", Font.BOLD, 14);
            // The mask takes six digits shown as three two-digit groups split by dashes. Only the
            // MaskFormatter constructor can throw ParseException in this method; the catch logs it
            // and returns center, which receives its content only at the last step, so it would be
            // empty.
            MaskFormatter exp = new MaskFormatter("##-##-##");
            dateOperation2 = new JFormattedTextField(exp);
            dateOperation2.setFont(policeZ);
            dateOperation2.setForeground(Color.RED);

            JPanel paneData3 = new JPanel();
            paneData3.setLayout(new GridLayout(2, 2));

            paneData3.add(new JLabel("DATE"));
            paneData3.add(dateOperation2);
            paneData3.add(loadButton);
            paneData3.add(saveLoadButton);

            paneData1.add(paneData2);
            paneData1.add(paneData3);

            comptabilitePaneByose.add(comptabilitePaneUp);
            comptabilitePaneByose.add(paneData1);
            upCenterPane.add(comptabilitePaneByose);
            center.add(upCenterPane);
        } catch (ParseException ex) {
            Logger.getLogger(BankMain.class.getName()).log(Level.SEVERE, null, ex);
        }
        return center;
    }

    /**
     * Builds the west column: the third-party panel above the journal list in a two-row grid. It
     * also creates the PERIODE button and the deb and fin date fields, masked as ####-##-## and
     * filled from DbHandler.startYear and DbHandler.EndTime.
     */
    public void gauchePane(Container content, int w) {
        try {
            int k = 20;
            int v2 = 100;

            //upWest Pane
            JPanel paneWest = new JPanel();
            paneWest.setSize(new Dimension(w, 300));

            int tiersW = 150;

            //tiersPane
            JPanel tier = tierPanel(tiersW, 300);
            JScrollPane scrollPanealltier = new JScrollPane(tier);
            //westCenter Pane
            JPanel commonCenterPaneJournauz = new JPanel();
            // With the 240 passed by draw and v2 of 100, (w - v2) / 2 gives 70 pixels.
            commonCenterPaneJournauz.setSize(new Dimension(((w - v2) / 2), 30));
            //journaux
            commonCenterPaneJournauz.setLayout(new GridLayout(2, 1));

            JPanel jx = new JPanel();
            jx.setSize(new Dimension(((w - v2) / 2), 30));
            jx.setLayout(new GridLayout(2, 1));

            JPanel jxPane = new JPanel();
            jxPane.setSize(new Dimension((w), 30));
            jxPane.setPreferredSize(new Dimension(((w - v2) / 2), 30));
            jxPane.setLayout(new GridLayout(4, 1, 2, 0));

            Font policeDate = new Font("Consolas", Font.BOLD, 16);
            MaskFormatter exp2 = new MaskFormatter("####-##-##");
            deb = new JFormattedTextField(exp2);
            deb.setFont(policeDate);
            deb.setForeground(Color.BLUE);
            deb.setText(DbHandler.startYear());

            fin = new JFormattedTextField(exp2);
            fin.setFont(policeDate);
            fin.setForeground(Color.BLUE);
            fin.setText(DbHandler.EndTime());
            jxPane.add(datePeriode);
            jxPane.add(deb);
            jxPane.add(fin);

            jx.add(jxPane, BorderLayout.NORTH);

            JScrollPane scrollPaneallJournaux = new JScrollPane(allJournaux);
            scrollPaneallJournaux.setPreferredSize(new Dimension(tiersW, 40));
            allJournaux.setBackground(new Color(222, 250, 160));

            commonCenterPaneJournauz.add(scrollPanealltier);
            commonCenterPaneJournauz.add(scrollPaneallJournaux);

            paneWest.add(commonCenterPaneJournauz);

            content.add(paneWest, BorderLayout.WEST);

        } catch (ParseException ex) {
            Logger.getLogger(BankMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the third-party search field in a one-row strip above the scrollable third-party
     * list. The list is 50 pixels shorter than h to leave room for the strip.
     */
    public JPanel tierPanel(int w, int h) {
        JScrollPane scrollPaneTierList = new JScrollPane(allTiersList);
        scrollPaneTierList.setPreferredSize(new Dimension(w, (h - 50)));
        allTiersList.setBackground(new Color(222, 210, 160));

        JPanel commonCenterPaneTiers = new JPanel();
        commonCenterPaneTiers.setPreferredSize(new Dimension(w, h));

        JPanel tPane = new JPanel();
        tPane.setSize(new Dimension(w, 30));
        tPane.setPreferredSize(new Dimension(w, 30));
        tPane.setLayout(new GridLayout(1, 2, 2, 0));
        tPane.add(searchTier, BorderLayout.EAST);

        commonCenterPaneTiers.add(tPane, BorderLayout.NORTH);
        commonCenterPaneTiers.add(scrollPaneTierList, BorderLayout.CENTER);

        return commonCenterPaneTiers;
    }

    /**
     * Builds the lower half: the search row above jTable2, then the debit and credit totals and
     * the balance label that setData3 overwrites. Both totals start as "0" followed by
     * LOCAL_CURRENCY2.
     */
    public JPanel resPane(int w, int h) {

        salePane = new JPanel();
        salePane.setPreferredSize(new Dimension(w, h));

        jTable2.setGridColor(Color.PINK);
        JScrollPane scrollPaneallSale2 = new JScrollPane(jTable2);
        scrollPaneallSale2.setPreferredSize(new Dimension(w, (h - 100)));
        jTable2.setBackground(Color.white);

        // panel de resultat
        JPanel salePaneUp = new JPanel();
        salePaneUp.setPreferredSize(new Dimension(w, 30));
        salePaneUp.setLayout(new GridLayout(1, 2));
        salePaneUp.add(resLabel, BorderLayout.NORTH);
        salePaneUp.add(search, BorderLayout.NORTH);

        // total credit
        JLabel debitLabel = new JLabel("SD");
        debitLabel.setFont(new java.awt.Font("Algerian", 0, 20));

        totalDebitRES.setFont(new java.awt.Font("Helvetica", 0, 20));
        totalDebitRES.setText("0  " + LOCAL_CURRENCY2);

        JLabel creditLabel = new JLabel("SC");
        creditLabel.setFont(new java.awt.Font("Algerian", 0, 20));

        totalCreditRES.setFont(new java.awt.Font("Helvetica", 0, 20));
        totalCreditRES.setText("0  " + LOCAL_CURRENCY2);

        sommePane = new JPanel();
        sommePane.setPreferredSize(new Dimension(w, 60));
        sommePane.setLayout(new GridLayout(2, 1));

        JPanel sommePane2 = new JPanel();
        sommePane2.setPreferredSize(new Dimension(w, 30));
        sommePane2.add(new JLabel("TOTAL " + LOCAL_CURRENCY2), BorderLayout.EAST);
        sommePane2.add(debitLabel, BorderLayout.WEST);
        sommePane2.add(totalDebitRES, BorderLayout.EAST);
        sommePane2.add(creditLabel, BorderLayout.WEST);

        sommePane2.add(totalCreditRES, BorderLayout.EAST);
        sommePane2.add(soldeLabel, BorderLayout.EAST);
        sommePane.add(sommePane2);

        salePane.add(salePaneUp, BorderLayout.NORTH);

        salePane.add(scrollPaneallSale2, BorderLayout.CENTER);
        salePane.add(sommePane, BorderLayout.SOUTH);
        return salePane;
    }

    /**
     * Loads the account, third-party and journal lists from the cashier's database. The search
     * methods later replace the first two lists with filtered copies taken from
     * cashier.db.allCompte and cashier.db.allTiers.
     */
    private void showCompte() {
        allCompteList.setListData(cashier.db.selectCpte().toArray());
        allTiersList.setListData(cashier.db.getAllTiers().toArray());
        allJournaux.setListData(cashier.db.cptJournaux().toArray());

    }

    /**
     * Selects the list row whose account number equals numCompte, comparing both as text, and
     * warns when none matches. The scan does not stop at a match, so if several rows match, the
     * last one stays selected. Indices are positions in cashier.db.allCompte.
     */
    void setSelectedCompte(String numCompte) {
        boolean nayibonye = false;
        for (int i = 0; i < cashier.db.allCompte.size(); i++) {
            if (numCompte.equals("" + cashier.db.allCompte.get(i).numCompte)) {
                nayibonye = true;
                allCompteList.setSelectedIndex(i);
                System.out.println(i + " ----------------------------------------------------  " + cashier.db.allCompte.get(i).numCompte);
            }
        }
        if (!nayibonye) {
            JOptionPane.showMessageDialog(frame, numCompte + "  N'est pas dans la liste", "Annomalie", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Works like setSelectedCompte for third parties, but it stops at the first match of numTiers,
     * so the first of any duplicates is selected.
     */
    void setSelectedTiers(String NUMTIER) {
        boolean nayibonye = false;
        for (int i = 0; i < cashier.db.allTiers.size(); i++) {
            if (cashier.db.allTiers.get(i).numTiers.equals(NUMTIER)) {
                nayibonye = true;
                allTiersList.setSelectedIndex(i);
                break;
            }
        }
        if (!nayibonye) {
            JOptionPane.showMessageDialog(frame, NUMTIER + "  N'est pas dans la liste", "Annomalie", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Formats an amount with grouped thousands and exactly two decimals, truncating any further
     * digits. separ is the thousands separator; the decimal mark is a comma when separ is "." and
     * a point otherwise. Example: 1234.5 with separ " " and arr 0 gives "1 234.50".
     */
    public static String setVirgule(double frw, int NEG, double arr, String separ) {
        String sep2 = ".", decimal;
        if (separ.equals(".")) {
            sep2 = ",";
        }
        // With arr equal to 0.005, half a cent is added away from zero before truncation, which
        // turns the cut into rounding: 7.996 gives "8.00" with it and "7.99" without it.
        if ((frw > 0) && (arr == 0.005)) {
            frw += 0.005;
        } else if ((frw < 0) && (arr == 0.005)) {
            frw -= 0.005;
        }
        decimal = "";
        // new BigDecimal(double) keeps the exact binary value, so the fraction can be long, as 0.1
        // becomes 0.1000000000000000055…; only the first two digits are kept.
        BigDecimal big = new BigDecimal(frw);
        String getBigString = big.toString();
        // The point is swapped for ";" before splitting because split takes a regular expression,
        // where "." would match every character.
        getBigString = getBigString.replace('.', ';');
        String[] sp = getBigString.split(";");
        if (sp.length > 1) {
            decimal = sp[1];
        }
        // Pads the fraction to two digits: no fraction gives "00", a single digit d gives d
        // followed by 0, and longer fractions are cut to two.
        if (decimal.equals("") || ((decimal.length() == 1) && (decimal.equals("0")))) {
            decimal = sep2 + "00";
        } else if ((decimal.length() == 1) && (!decimal.equals("0"))) {
            decimal = sep2 + decimal + "0";
        } else {
            decimal = sep2 + decimal.substring(0, 2);
        }
        // The whole-number part goes through setVirgule(String) for grouping, so a negative amount
        // keeps its sign at the front of that part.
        String toret = setVirgule(sp[0], separ) + decimal;
        // NEG of -1 forces a minus sign onto a positive amount; a negative amount already carries
        // its own sign inside sp[0].
        if ((NEG == -1) && (frw > 0)) {
            toret = "-" + toret;
        }
        return toret;
    }

    /**
     * Variant of setVirgule: the decimal mark is a comma only when separ is empty and a point
     * otherwise. With arr 0.005 the half cent is always added, whatever the sign of frw.
     */
    public static String setVirgule2(double frw, int NEG, double arr, String separ) {
        String sep2 = ".", decimal;
        if (separ.equals("")) {
            sep2 = ",";
        }
        if (arr == 0.005) {
            frw += 0.005;
        }
        decimal = "";
        BigDecimal big = new BigDecimal(frw);
        String getBigString = big.toString();
        getBigString = getBigString.replace('.', ';');
        String[] sp = getBigString.split(";");
        if (sp.length > 1) {
            decimal = sp[1];
        }
        if (decimal.equals("") || ((decimal.length() == 1) && (decimal.equals("0")))) {
            decimal = sep2 + "00";
        } else if ((decimal.length() == 1) && (!decimal.equals("0"))) {
            decimal = sep2 + decimal + "0";
        } else {
            decimal = sep2 + decimal.substring(0, 2);
        }
        String toret = setVirgule(sp[0], separ) + decimal;
        if ((NEG == -1) && (frw > 0)) {
            toret = "-" + toret;
        }
        return toret;
    }

    /**
     * Inserts the separator every three characters, counting from the right, so "1234567" with " "
     * gives "1 234 567". A leading "-" counts as a digit, so "-123" with "," gives
     * "-,123".
     */
    public static String setVirgule(String frw, String separateur) {
        String setString = "";
        int i, k = 0, s = frw.length();
        for (i = s - 1; i >= 0; i--) {
            k++;
            // The test puts the separator before the 4th, 7th and later characters counted from
            // the right. The text is built backwards and then turned round by inverse.
            if (((k - 1) % 3 == 0) && ((k - 1) != 0)) {
                setString = setString + separateur;
            }
            setString = setString + frw.charAt(i);
        }
        return inverse(setString);
    }

    /**
     * Returns frw with its characters in reverse order, so "abc" gives "cba".
     */
    static String inverse(String frw) {
        String l = "";
        for (int i = frw.length() - 1; i >= 0; i--) {
            l = l + frw.charAt(i);
        }
        return l;
    }

    /**
     * Inserts a comma before every third character counting from the left, so "1234567" gives
     * "123,456,7"; unlike setVirgule, it does not group from the right.
     */
    String setVirguleUbwato(String frw) {
        String setString = "";
        for (int i = 0; i < frw.length(); i++) {
            if ((i % 3 == 0) && (i != 0)) {
                setString = setString + ",";
            }
            setString = setString + frw.charAt(i);
        }
        return setString;
    }

    /**
     * Filters the third-party list as the user types. keyTyped runs before the typed character
     * reaches the field, so the text is joined with that character to get what the field is about
     * to hold, and upper-cased for the match.
     */
    private void searchTier() {
        searchTier.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();
                String find = (searchTier.getText() + cc).toUpperCase();
                // A one-character string's hashCode equals the character's code, so this catches
                // backspace (8). Dropping the last character removes the appended backspace
                // itself, leaving the field text as it stood before the key.
                if ((cc.hashCode() == 8) && (find.length() > 0)) {
                    find = find.substring(0, find.length() - 1);
                }
                System.out.println("findFinal: " + find);
                searchedTier(find);
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

    }

    /**
     * Rebuilds allTiersList from cashier.db.allTiers with every non-null third party whose account
     * number, designation, affiliation number or third-party number contains findIt. The match is
     * case-sensitive against the upper-cased query, and an empty query keeps every third party
     * with at least one of these fields non-null.
     */
    void searchedTier(String findIt) {
        int linge = cashier.db.allTiers.size();
        LinkedList<Tiers> allTiers2 = new LinkedList();

        Tiers tier;
        int x;
        for (x = 0; x < linge; x++) {
            tier = cashier.db.allTiers.get(x);

            if (tier != null) {
                if ((tier.numCompte != null && tier.numCompte.contains(findIt))
                        || (tier.designation != null && tier.designation.contains(findIt))
                        || (tier.numAffilie != null && tier.numAffilie.contains(findIt))
                        || (tier.numTiers != null && ("" + tier.numTiers).contains(findIt))) {
                    allTiers2.add(tier);
                }

            }
        }
        allTiersList.setListData(allTiers2.toArray());
    }

    /**
     * Uses the same typed-key handling as searchTier and feeds searchedCpte with the upper-cased
     * predicted text.
     */
    private void searchCompte() {
        searchCompte.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();
                String find = (searchCompte.getText() + cc).toUpperCase();
                if ((cc.hashCode() == 8) && (find.length() > 0)) {
                    find = find.substring(0, find.length() - 1);
                }
                searchedCpte(find);
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

    }

    /**
     * Keeps each account whose name or number contains findIt. The "" + concatenation turns a null
     * name into the text "null", so a null field is compared as text instead of throwing.
     */
    void searchedCpte(String findIt) {
        int linge = cashier.db.allCompte.size();
        LinkedList<Compte> allCompte2 = new LinkedList();

        Compte C;
        int x;
        for (x = 0; x < linge; x++) {
            C = cashier.db.allCompte.get(x);

            if ((("" + C.nomCompte).contains(findIt)) || (("" + C.numCompte).contains(findIt))) {
                allCompte2.add(C);
            }
        }
        allCompteList.setListData(allCompte2.toArray());
    }

    /**
     * Attaches a key listener to the search field above the table. Each typed key redraws the
     * table from joList2 through setData3, so joList2 must already be loaded.
     */
    public void superSearchIt() {
        search.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();
                String find = search.getText() + cc;
                if ((cc.hashCode() == 8) && (find.length() > 0)) {
                    find = find.substring(0, find.length() - 1);
                }
                setData3();

            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

    }

    /**
     * Puts a space between thousands groups for up to two groups, so 1234567 gives "1 234 567" and
     * 45000 gives "45 000"; numbers of three digits or fewer come back unchanged. setData3 uses it
     * for amounts and totals after casting them to int.
     */
    String setVirgule(int frw) {
        String setString = "" + frw;
        int l = setString.length();
        if ((l > 3) && (l <= 6)) {
            setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
        }
        if (l > 6) {
            String thousands = setString.substring(0, l - 3);
            int sl = thousands.length();
            setString = thousands.substring(0, sl - 3) + " " + thousands.substring(sl - 3) + " " + setString.substring(l - 3);
        }
        return setString;
    }

    //Fichier
    String getPath(String info) {
        // Opens a file chooser in the directory stored under the key info. Afterwards it stores
        // the directory the chooser ended in back under the same key, so the next import opens
        // where the last one left off, and it returns the full path of the selected file.
        JFileChooser chooser = new JFileChooser();
        String path = BankDb.getString(info, db.state);
        System.out.println(path);
        chooser.setCurrentDirectory(new File(path));

        int returnVal = chooser.showOpenDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println("CHOOSE FILE " + chooser.getSelectedFile().getName());
        }

        path = chooser.getCurrentDirectory() + "";
        String s = chooser.getSelectedFile().getPath();
        System.out.println(s);
        BankDb.updateLive(info, path, db.conn);
        return s;
    }

    /**
     * LOAD requires a selected journal. EXISTING reloads that journal's stored lines. NEW BANK
     * STATEMENT reads a file, asks for its format and needs a selected balancing account, which
     * the user confirms before any line is built; the parsed lines are inserted into the database
     * and then shown.
     */
    private void loadButton() {
        loadButton.addActionListener((ae) -> {
            if ((ae.getSource() == loadButton) && (allJournaux.getSelectedValue() != null)) {
                String choix = (String) JOptionPane.showInputDialog(
                        null,
                        " MAKE A CHOICE !",
                        "LOAD BANK STATEMENT",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        new String[]{"NEW BANK STATEMENT", "EXISTING"},
                        "EXISTING");
                // The journal's text form is written into each imported line and is the key used
                // when loading lines back.
                Journaux jour = (Journaux) allJournaux.getSelectedValue();
                if (choix != null) {
                    if (choix.equals("NEW BANK STATEMENT")) {
                        try {
                            // The file is read into one string per line before the format is
                            // chosen. An IOException from the read ends the import with only a log
                            // entry.
                            LinkedList<String> give = DbHandler.getFichier(getPath("bankstatement"));
                            String BANQUE = (String) JOptionPane.showInputDialog(
                                    null,
                                    " MAKE A CHOICE !",
                                    "BANK STATEMENT FORMAT",
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    new String[]{"MTN", "BK", "COGEBANQUE"},
                                    "BK");

                            if (allCompteList.getSelectedValue() != null) {
                                Compte equilibre = (Compte) allCompteList.getSelectedValue();
                                // Declining the confirmation ends the import without building any
                                // line.
                                int nn = JOptionPane.showConfirmDialog(frame, " BALANCING ACCOUNT ? \n " + equilibre, "CONFIRM", JOptionPane.YES_NO_OPTION);
                                if (nn == JOptionPane.YES_OPTION) {
                                    labelCurrentOp.setText("IMPORTING DATA ");
                                    // Every line of this import shares one statement id, taken
                                    // from db.getMaxId before any insert.
                                    int ID_BANK_STATEMENT= db.getMaxId();
                                    // A fresh list replaces whatever was shown, so the insert
                                    // below receives only this file's lines.
                                    joList2 = new LinkedList();
                                    if (BANQUE.equals("MTN")) {
                                        JOptionPane.showMessageDialog(null, " FORMAT " + BANQUE + " \n Id;Date;Status;Type;From;From Name;To;To Name;Amount;Fee;Balance ", "MAKE SURE", JOptionPane.WARNING_MESSAGE);
                                        for (int i = 0; i < give.size(); i++) {
                                            System.out.println("line " + give.get(i));
                                            try {
                                                // Commas are removed before splitting on ";". This
                                                // strips thousands separators from amounts such as
                                                // "1,500", but it also removes commas from every
                                                // text field.
                                                String[] sp = give.get(i).replaceAll(",", "").split(";");
                                                String Id = sp[0];
                                                String Date = sp[1];
                                                String Status = sp[2];
                                                String Type = sp[3];
                                                // Only the part before the first "/" is kept, with
                                                // any "FRI:" prefix removed, leaving the party's
                                                // number for the third-party lookup and the label.
                                                String From = sp[4].split("/")[0].replace("FRI:", "");
                                                String From_Name = sp[5];
                                                String To = sp[6].split("/")[0].replace("FRI:", "");
                                                String To_Name = sp[7];
                                                double Amount = Double.parseDouble(sp[8]);
                                                // Fee and Balance are parsed here, so a non-numeric
                                                // value in either drops the line through the catch
                                                // below.
                                                double Fee = Double.parseDouble(sp[9]);
                                                double Balance = Double.parseDouble(sp[10]);
                                                double mtDebit = 0;
                                                double mtCredit = 0;
                                                String libele = Id + "/" + Status + "/" + Type + "/" + From + "/" + To;
                                                String COMPTE_DEBIT = "";
                                                String COMPTE_CREDIT = "";
                                                Tiers tier = null;

                                                // A positive amount is money received: the sender is
                                                // looked up and the balancing account goes on the
                                                // debit side. Otherwise the receiver is looked up,
                                                // the sign is flipped and the balancing account goes
                                                // on the credit side, so -2500 gives both amounts
                                                // 2500 with the balancing account as credit. Both
                                                // amounts always hold the same value, and a found
                                                // third party's account number is passed to
                                                // setEmptyAccount.
                                                if (Amount > 0) {
                                                    tier = db.getTiersFINANCE(From);
                                                    mtDebit = Amount;
                                                    mtCredit = Amount;
                                                    COMPTE_DEBIT = equilibre.numCompte;
                                                } else {
                                                    tier = db.getTiersFINANCE(To);
                                                    mtCredit = -1 * Amount;
                                                    mtDebit = mtCredit;
                                                    COMPTE_CREDIT = equilibre.numCompte;
                                                }
                                                System.out.println(tier + " | sp.length" + sp.length
                                                );
                                                // A row with only three fields is treated as a
                                                // continuation of the previous line: its text and
                                                // any tier found are added to that line. By this
                                                // point sp[3] to sp[10] have already been read, so
                                                // such a row throws ArrayIndexOutOfBoundsException,
                                                // which the handler below skips. In the BK branch,
                                                // the same case on the
                                                // first row makes getLast throw
                                                // NoSuchElementException.
                                                if (sp.length == 3) {
                                                    BankStatement last = joList2.getLast();
                                                    last.LIBELLE += " " + libele;
                                                    if (tier != null) {
                                                        joList2.getLast().NUM_TIERS = tier.numTiers;
                                                        joList2.getLast().NOM_TIERS = tier.designation;
                                                        joList2.getLast().setEmptyAccount(tier.numCompte);
                                                        joList2.getLast().DETECTED = "YES";
                                                    }

                                                } else {
                                                    // Day and month are padded to two digits and rebuilt
                                                    // as DDMMYY, so "3/1/2019" becomes "030119". The
                                                    // year needs at least four characters.
                                                    String[] date = Date.split("/");
                                                    // Integer.parseInt both checks that day and month
                                                    // are numbers and tells whether they need a leading
                                                    // zero; a non-numeric part drops the line through
                                                    // the catch.
                                                    int mm = Integer.parseInt(date[1]);
                                                    if (mm < 10) {
                                                        date[1] = "0" + date[1];
                                                    }
                                                    int dd = Integer.parseInt(date[0]);
                                                    if (dd < 10) {
                                                        date[0] = "0" + date[0];
                                                    }

                                                    String date2 = date[0] + date[1] + "" + date[2].substring(2, 4);
                                                    System.out.println(libele + "  libele dates " + date2);
                                                    // Lines start with the texts "NUM_TIERS" and
                                                    // "NOM_TIERS" and the currency RWF. A found third
                                                    // party replaces the two texts and marks the line
                                                    // detected, which setData3 shows in green.
                                                    BankStatement bk = new BankStatement(
                                                            ID_BANK_STATEMENT,
                                                            jour.toString(),
                                                            "NUM_TIERS",
                                                            "NOM_TIERS",
                                                            date2,
                                                            "",
                                                            COMPTE_DEBIT,
                                                            COMPTE_CREDIT,
                                                            libele,
                                                            umukozi.NAMES_ACCOUNT,
                                                            "RWF",
                                                            "NON",
                                                            "NON",
                                                            mtDebit,
                                                            mtCredit, 1);
                                                    if (tier != null) {
                                                        bk.NUM_TIERS = tier.numTiers;
                                                        bk.NOM_TIERS = tier.designation;
                                                        bk.setEmptyAccount(tier.numCompte);
                                                        bk.DETECTED = "YES";
                                                    }
                                                    joList2.add(bk);
                                                }

                                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException n) {
                                                // Number format and short row errors are skipped. The line is
                                                // dropped and the import carries on with the next
                                                // line.
                                                System.err.println(" not a number " + n);
                                            }
                                        }

                                    } else if (BANQUE.equals("BK")) {
                                        // This warning is shown once per import.
                                        JOptionPane.showMessageDialog(null, " FORMAT " + BANQUE + " \n 03/01/2019;04/01/2019;\u00a0CHEQ. REMI 116;;400,000;368,314 ", "MAKE SURE", JOptionPane.WARNING_MESSAGE);
                                        for (int i = 0; i < give.size(); i++) {
                                            try {
                                            String[] sp = give.get(i).replaceAll(",", "").split(";");
                                            // As in the MTN branch, commas are removed before
                                            // splitting. The third column is the description,
                                            // reduced to letters, digits and spaces before it is
                                            // used for the lookup.
                                            String libele = sp[2];
                                            libele = libele.replaceAll("[^a-zA-Z0-9 ]", " ");
                                            // The lookup is given the cleaned description. A null
                                            // result leaves the line unassigned until a third
                                            // party is set by clicking its row.
                                            Tiers tier = db.getTiers(libele);
                                            if (sp.length == 3) {
                                                BankStatement last = joList2.getLast();
                                                last.LIBELLE += " " + libele;
                                                if (tier != null) {
                                                    joList2.getLast().NUM_TIERS = tier.numTiers;
                                                    joList2.getLast().NOM_TIERS = tier.designation;
                                                    joList2.getLast().setEmptyAccount(tier.numCompte);
                                                    joList2.getLast().DETECTED = "YES";
                                                }

                                            } else {
                                                String[] date = sp[1].split("/");
                                                // The BK date is taken from the second column,
                                                // already in DD/MM/YYYY form, and written as DDMMYY
                                                // like the MTN branch, without padding.
                                                String date2 = date[0] + date[1] + "" + date[2].substring(2, 4);
                                                String debit = sp[3];
                                                String credi = sp[4];
                                                double mtDebit = 0;
                                                double mtCredit = 0;
                                                String COMPTE_DEBIT = "";
                                                String COMPTE_CREDIT = "";

                                                // An empty debit column means money came in: the
                                                // credit column gives the amount and the balancing
                                                // account goes on the debit side. Otherwise the
                                                // debit column gives it and the balancing account
                                                // goes on the credit side. The sample row, with the
                                                // debit column empty and 400000 as credit, gives
                                                // both amounts 400000, the balancing account as
                                                // debit and the date 040119.
                                                if (debit.equals("")) {
                                                    mtCredit = Double.parseDouble(credi);
                                                    mtDebit = mtCredit;
                                                    COMPTE_DEBIT = equilibre.numCompte;

                                                } else {
                                                    mtDebit = Double.parseDouble(debit);
                                                    mtCredit = mtDebit;
                                                    COMPTE_CREDIT = equilibre.numCompte;

                                                }

                                                BankStatement bk = new BankStatement(
                                                        ID_BANK_STATEMENT,
                                                        jour.toString(),
                                                        "NUM_TIERS",
                                                        "NOM_TIERS",
                                                        date2,
                                                        "",
                                                        COMPTE_DEBIT,
                                                        COMPTE_CREDIT,
                                                        libele,
                                                        umukozi.NAMES_ACCOUNT,
                                                        "RWF",
                                                        "NON",
                                                        "NON",
                                                        mtDebit,
                                                        mtCredit, 1);
                                                if (tier != null) {
                                                    bk.NUM_TIERS = tier.numTiers;
                                                    bk.NOM_TIERS = tier.designation;
                                                    bk.setEmptyAccount(tier.numCompte);
                                                    bk.DETECTED = "YES";
                                                }
                                                joList2.add(bk);
                                            }
                                            } catch (NumberFormatException | IndexOutOfBoundsException n) {
                                                // A header row or a malformed date or amount is skipped.
                                                System.err.println(" not a number " + n);
                                            }
                                        }

                                    } else {
                                        // For any other format joList2 stays empty, so the insert
                                        // and refresh below run on an empty list and the table
                                        // shows no rows.
                                        JOptionPane.showConfirmDialog(searchCompte, "  NOT TAKEN CARE IN CURRENT VERSION " + BANQUE);
                                    }
                                    //insert into DataBase
                                    db.insertBankStatement(joList2);
                                    // Shows the lines as parsed in memory, not reloaded from the
                                    // database.
                                    setData3();
                                }

                            } else {
                                JOptionPane.showConfirmDialog(searchCompte, " SELECT A BALANCING ACCOUNT PLEASE");
                            }

                        } catch (IOException ex) {
                            Logger.getLogger(BankMain.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } else if (choix.equals("EXISTING")) {
                        // EXISTING replaces joList2 with the journal's lines read from the
                        // database and shows them.
                        joList2 = BankDb.getAllBank(jour.toString(), db.state);
                        setData3();

                    }

                }

            } else {
                JOptionPane.showMessageDialog(frame, "CHOISISSEZ D'ABORD UN TIERS DANS LA LISTE DES TIERS SVP", "VERIFIEZ VOTRE SELECTION !", JOptionPane.WARNING_MESSAGE);

            }
        });

    }

    /**
     * SAVE posts the unposted lines of the selected journal: their entries are stored in
     * CPT_JOURNAL and the table shows what is left.
     */
    private void saveLoadButton() {
        saveLoadButton.addActionListener((ae) -> {
            if (allJournaux.getSelectedValue() != null) {
                // The journal's text form is the key for both the lines and their entries.
                String jour = allJournaux.getSelectedValue().toString();
                // getClearedCompte builds two entries per line and marks each line as posted as it
                // goes. insertOperations then writes the entries through the same connection.
                LinkedList<Journal> entries = getClearedCompte(jour, db.state, db.conn);
                DbHandler.insertOperations(entries, db.conn);
                joList2 = BankDb.getAllBank(jour, db.state);
                setData3();
                // The count shown is of entries, two per posted line, so three lines report 6.
                JOptionPane.showMessageDialog(frame, entries.size() + " ENTRIES SAVED IN " + jour);
            } else {
                JOptionPane.showMessageDialog(frame, "CHOISISSEZ D'ABORD UN JOURNAL SVP", "VERIFIEZ VOTRE SELECTION !", JOptionPane.WARNING_MESSAGE);
            }
        });
    }

    /**
     * Turns joList2 into table rows: date, third-party number and name, description, debit and
     * credit accounts, then debit and credit amounts. The name cell is green for a detected line
     * and red otherwise, and the description cell is white. It also sums both amounts, writes the
     * totals and the balance, and puts the balance after Title in the window title; joList2 must
     * not be null.
     */
    void setData3() {
        int linge = joList2.size();
        joList2ResTmt = new LinkedList();
        sommeResDebit = 0;
        sommeResCredit = 0;
        // Rows have nine cells for the eight titles; the ninth is never filled and its colour
        // stays null. var always equals x, so sList rows follow joList2's order.
        String[][] sList = new String[linge][9];
        s1Color = new Color[linge][9];
        BankStatement C;
        int x, var = 0;

        for (x = 0; x < linge; x++) {
            C = joList2.get(x);

            sList[var][0] = "" + C.DATE_OPERATION;
            sList[var][1] = "" + C.NUM_TIERS;
            sList[var][2] = "" + C.NOM_TIERS;
            if (C.DETECTED.equals("YES")) {
                s1Color[var][2] = Color.green;
            } else {
                s1Color[var][2] = Color.red;
            }

            s1Color[var][3] = Color.white;
            sList[var][3] = "" + C.LIBELLE;
            sList[var][4] = "" + C.COMPTE_DEBIT;
            sList[var][5] = "" + C.COMPTE_CREDIT;
            // The cast to int drops the fraction, so 1500.75 shows as "1 500". The totals are
            // summed from the unrounded amounts and truncated only when displayed.
            sList[var][6] = "" + setVirgule((int) C.MONTANT_DEBIT);
            sList[var][7] = "" + setVirgule((int) C.MONTANT_CREDIT);
            joList2ResTmt.add(C);
            sommeResDebit += C.MONTANT_DEBIT;
            sommeResCredit += C.MONTANT_CREDIT;
            var = var + 1;
            CURRENT_CURRENCY = C.DEVISE;
        }
        totalDebitRES.setText(setVirgule((int) sommeResDebit) + "  " + CURRENT_CURRENCY);
        totalCreditRES.setText(setVirgule((int) sommeResCredit) + "  " + CURRENT_CURRENCY);
        String solde;
        // Equal totals fall to the debit branch and show a debit balance of 0. Example: debits of
        // 5000 and credits of 7500 give "SOLDE CREDITEUR DE 2 500".
        if (sommeResCredit > sommeResDebit) {
            solde = "  SOLDE CREDITEUR DE " + setVirgule((int) (sommeResCredit - sommeResDebit)) + "  " + CURRENT_CURRENCY;
        } else {
            solde = "  SOLDE DEBITEUR DE " + setVirgule((int) (sommeResDebit - sommeResCredit)) + "  " + CURRENT_CURRENCY;
        }
        soldeLabel.setText(solde);
        String titles[] = {"DATE", "CPT TIER", "NAME TIER", "LIBELLE", "CPTE D", "CPTE C", " DEBIT", " CREDIT"};
        this.setTitle(Title + solde);

        // s1Color is already rebuilt for these rows before setTable installs the renderer that
        // reads it.
        setTable(titles, sList);
        // joList2ResTmt holds the same lines in the same order, so swapping it in keeps row
        // indices aligned with joList2.
        joList2 = joList2ResTmt;

    }

    // assigns the selected tier to the clicked bank statement line
    private void jtable2Clicked() {
        jTable2.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // A click needs both a third party and an account selected; the account is only
                // used to check it against the third party's account number.
                if ((allTiersList.getSelectedValue() != null) && (allCompteList.getSelectedValue() != null)) {
                    Tiers t = (Tiers) allTiersList.getSelectedValue();
                    Compte c = (Compte) allCompteList.getSelectedValue();

                    // jTable2 has no row sorter set in this class, so the selected row number is
                    // also the index into joList2.
                    if (jTable2.getSelectedRow() != -1) {
                        BankStatement bk = joList2.get(jTable2.getSelectedRow());
                        System.out.println(" bk " + bk);

                        // When the third party's account number does not contain the selected
                        // account, the user is warned and asked to confirm. Declining clears t, so
                        // the line is left unchanged.
                        if (!(t.numCompte.contains(c.numCompte))) {
                            JOptionPane.showMessageDialog(null, t.numCompte + "  TIERS # COMPTE " + c.numCompte);
                            int nn = JOptionPane.showConfirmDialog(frame, t.numCompte + "  TIERS # COMPTE " + c.numCompte, "CONFIRM", JOptionPane.YES_NO_OPTION);
                            if (nn != JOptionPane.YES_OPTION) {
                                t = null;
                            }
                        }
                        if (t != null) {
                            bk.NUM_TIERS = t.numTiers;
                            bk.NOM_TIERS = t.designation;
                            bk.setEmptyAccount(t.numCompte);
                            bk.DETECTED = "YES";
                            // The change is written to the database at once, so it survives a
                            // later EXISTING reload through the same table.
                            BankDb.updateBankStatement(bk, db.conn);
                        }
                        // The table and totals are redrawn even when the line was left unchanged.
                        setData3();
                        labelCurrentOp.setText("UPDATING OPERATION ");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "VEUILLEZ SELECTIONNER UN TIER ET COMPTE !! ");

                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });

    }

    /**
     * Installs a fresh model from the row array and titles, the colour renderer for every Object
     * column, and wider preferred widths for the name, description and both amount columns. titles
     * has eight entries, so the model shows eight columns and the ninth cell of each row is not
     * displayed.
     */
    void setTable(String[] titles, String[][] arraytoshow) {
        jTable2.setModel(new DefaultTableModel(arraytoshow, titles));
        MyRenderer myRenderer = new MyRenderer();
        jTable2.setDefaultRenderer(Object.class, myRenderer);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(180);
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(110);
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(110);
        jTable2.doLayout();
        jTable2.validate();
    }

//coloris
    public class MyRenderer extends DefaultTableCellRenderer {

        /**
         * Paints each cell with the colour stored at the same row and column of s1Color when one
         * is set. s1Color must cover every row and column the table shows, which setData3 ensures
         * by sizing it from the same list.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }
            return c;
        }
    }

    /**
     * Turns every bank line that BankDb.getAllBank returns for the journal into two journal
     * entries that share one operation number. The first carries the line's credit account and
     * credit amount, with an empty account and 0 where the second carries the debit account and
     * debit amount. It reads Main.umukozi1 and Main.CURRENT_CURRENCY, so Main.umukozi1 must not be
     * null.
     */
    public static LinkedList<Journal> getClearedCompte(String journal, Statement stat, Connection conn) {
        LinkedList<BankStatement> labanke = BankDb.getAllBank(journal, stat);
        LinkedList<Journal> res = new LinkedList();

        // The number is read once before the loop and then raised by one per line, so with 41 as
        // the journal's highest number, three lines get 42, 43 and 44.
        int NEXT_NUM = getNumOperation2(journal, stat, conn);
        for (int i = 0; i < labanke.size(); i++) {
            BankStatement bk = labanke.get(i);
            Journal opCredit = new Journal(NEXT_NUM,
                    bk.NUM_TIERS,
                    bk.DATE_OPERATION,
                    "",
                    bk.COMPTE_CREDIT,
                    bk.LIBELLE,
                    0,
                    bk.MONTANT_CREDIT,
                    Main.umukozi1.NAMES_ACCOUNT,
                    0,
                    bk.DATE_OPERATION,
                    bk.NUM_TIERS,
                    bk.NUM_TIERS,
                    journal,
                    bk.NOM_UTILISATEUR,
                    0,
                    Main.CURRENT_CURRENCY, 1, "");
            res.add(opCredit);
            Journal opDebit = new Journal(NEXT_NUM,
                    bk.NUM_TIERS,
                    bk.DATE_OPERATION,
                    bk.COMPTE_DEBIT,
                    "",
                    bk.LIBELLE,
                    bk.MONTANT_DEBIT,
                    0,
                    Main.umukozi1.NAMES_ACCOUNT,
                    0,
                    bk.DATE_OPERATION,
                    bk.NUM_TIERS,
                    bk.NUM_TIERS,
                    journal,
                    bk.NOM_UTILISATEUR,
                    0,
                    Main.CURRENT_CURRENCY, 1, "");
            res.add(opDebit);
            // Incremented only after both entries of the line are added, so the pair shares one
            // number.
            NEXT_NUM++;
            // Each line is marked and saved inside the loop, once its two entries are built; SAVE
            // stores the returned entries.
            bk.COMPTABILISE = "OUI";
            BankDb.updateBankStatement(bk, conn);
        }
        return res;
    }

    /**
     * Returns one more than the highest NUM_OPERATION stored for the journal, so an empty journal
     * gives 1. A SQL error is shown in a dialog and leaves k at 0, which also gives 1.
     */
    public static int getNumOperation2(String JOURNAUX, Statement st, Connection conn) {
        int k = 0;
        // The query runs on the statement's connection, while the journal insert below uses conn.
        try (PreparedStatement ps = st.getConnection().prepareStatement("select max(NUM_OPERATION) from APP.CPT_JOURNAL WHERE ID_JOURNAUX=? ")) {
            ps.setString(1, JOURNAUX);
            try (ResultSet outResult = ps.executeQuery()) {
                while (outResult.next()) {
                    // SQL MAX over no rows yields NULL, which getInt reads as 0.
                    k = outResult.getInt(1);
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "  " + e, " Ikibazo in getNumOperation(String JOURNAUX)", JOptionPane.PLAIN_MESSAGE);

        }
        if (k == 0) {
            if (getExisteJournal(JOURNAUX, st) == false) {
                // The journal is created with its code as its names and its last three characters
                // as one field, so JOURNAUX needs at least three characters or substring throws.
                DbHandler.insertJournal(JOURNAUX, JOURNAUX, JOURNAUX, " ", JOURNAUX.substring(JOURNAUX.length() - 3, JOURNAUX.length()), 1, conn);
            }
        }
        return k + 1;
    }

    /**
     * Reports whether CPT_JOURNAUX has a row with this code. A SQL error is printed and treated as
     * not found, which leads getNumOperation2 to try creating the journal.
     */
    public static boolean getExisteJournal(String CODE_JOURNAL, Statement state) {
        String sql = "select * from APP.CPT_JOURNAUX  where APP.CPT_JOURNAUX.CODE_JOURNAL = ? ";
        try {
            try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
                ps.setString(1, CODE_JOURNAL);
                try (ResultSet outResult = ps.executeQuery()) {
                    if (outResult.next()) {
                        return true;
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println(".....getExisteJournal " + e);
        }
        return false;
    }
}
