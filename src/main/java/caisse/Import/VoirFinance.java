/*
 * Shows sales rankings for a period, each in its own table window, chosen from a grid of eight
 * buttons. The constructor loads product sums and client sums for debut to fin once, and most
 * reports reuse those arrays; the employee report reloads its data on every click. Each handler
 * fills the shared sorted set sc with Rapport records, calls sumsTable or sumsClientTable to turn
 * sc into a JTable, and hands it to showJTable. Since sumsTable always writes name, qte, chiffre
 * and benef in that order, several handlers swap fields of the shared records so another value
 * lands in the second column, then swap them back.
 */
package caisse.Import;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Statement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class VoirFinance extends JFrame {

    JFrame frame;
    JButton journal;
    JButton topItemMoney;
    JButton topItemBenefique;
    JButton topItemQuantite;
    JButton topClient;
    JButton diverse;
    JButton topFrss;
    JButton topTravailler;
    Container content;
    Font police;
    Color color;
    /**
     * Records for the report being built; each handler replaces it with a new TreeSet before
     * filling it, and the table builders read it. A TreeSet keeps Rapport's ordering and does not
     * add an element that compares equal to one it already holds.
     */
    SortedSet sc = new TreeSet();
    DbHandler db;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane2;
    JTable jTable;
    JTable jTable1;
    /**
     * Per-product sums for the period; handlers change these objects in place during swaps, so
     * every swap must be undone before the next report uses them.
     */
    Rapport[] rap;
    /**
     * Per-client sums loaded once in the constructor with the key NUM_CLIENT.
     */
    Rapport[] rapclient;
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String name;
    String date;
    String mois;
    String debut;
    String fin;

    ResultSet outResult;
    // connection object
    Connection conn = null;
    // statement object
    Statement s;

    /**
     * Reset to zero by both table builders and put into report titles after the table is built.
     */
    int sommeDebit = 0;
    int sommeCredit = 0;

    Cashier c;

    VoirFinance(DbHandler db, String name, String debut, String fin) {
        this.db = db;
        this.debut = debut;
        this.fin = fin;
        // Both arrays are loaded before draw, since the handlers it registers read them; they are
        // not refreshed while the window is open.
        rapclient = db.getClientSums2("NUM_CLIENT", debut, fin);
        rap = db.getAllProductSums(debut, fin);

        this.name = name;
        draw();

    }

    /**
     * Cette méthode initialize tout
     */
    private void draw() {

        content = getContentPane();
        // eastPane must run first: the calls that follow attach listeners to the buttons it
        // creates.
        eastPane(content);
        Journal_Complet();
        Journal_topItemMoney();
        Journal_topItemBenefique();
        Journal_topItemQuantite();
        Journal_topClient();
        Journal_diverse();
        topTravailler_code();

        setTitle("Journal");
        setSize(500, 500);
        enableEvents(201L);
        setVisible(true);
    }

    /**
     * cette méthode génère le pannel de control
     *
     * @param content
     */
    public void eastPane(Container content) {

        JPanel data = new JPanel();
        // Four rows of two cells hold the eight buttons, placed row by row in the order they are
        // added.
        data.setLayout(new GridLayout(4, 2));

        police = new Font("Rockwell", Font.BOLD, 14);

        journal = new JButton(db.l(Main.lang, "V_PROFIT"));
        journal.setFont(police);
        color = new Color(105, 200, 100);
        journal.setBackground(color);

        topItemBenefique = new JButton(db.l(Main.lang, "V_TOP _BENEFICIAL"));
        topItemBenefique.setBackground(new Color(105, 200, 155));
        topItemBenefique.setFont(police);

        topItemMoney = new JButton(db.l(Main.lang, "V_HIGH_NUMBER"));
        color = new Color(100, 145, 105);
        topItemMoney.setBackground(color);
        topItemMoney.setFont(police);

        topItemQuantite = new JButton(db.l(Main.lang, "V_TOP_QUANTITE"));
        topItemQuantite.setBackground(new Color(222, 210, 150));
        topItemQuantite.setFont(police);

        topClient = new JButton(db.l(Main.lang, "V_TOP_CLIENT"));
        topClient.setFont(police);

        topFrss = new JButton(db.l(Main.lang, "V_HIGH_SUPPLIER"));
        topFrss.setBackground(new Color(222, 210, 100));
        topFrss.setFont(police);
        topTravailler = new JButton(db.l(Main.lang, "V_HAUT_TRAVAILLEUR"));
        color = new Color(100, 145, 255);
        topTravailler.setBackground(color);
        topTravailler.setFont(police);
        diverse = new JButton(db.l(Main.lang, "V_RAPPORT_DIVERSES"));
        diverse.setBackground(new Color(170, 140, 55));
        diverse.setFont(police);

        data.add(journal);
        data.add(topItemBenefique);
        data.add(topItemMoney);
        data.add(topItemQuantite);
        data.add(topClient);

        data.add(topFrss);
        data.add(topTravailler);
        data.add(diverse);

        content.add(data);
    }

    /**
     * Ecouteur d'evenement pour journal complet
     *
     */
    public void Journal_Complet() {
        journal.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == journal) {
                    // Returns the chosen option text, or null when cancelled; a null or unmatched
                    // choice falls through both branches and nothing is shown.
                    String choix = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_VEUILLEZ_FAIRE"), db.l(Main.lang, "V_VIEW"), JOptionPane.QUESTION_MESSAGE, null, new String[]{"Rentabilité", "Chiffre Par Mois", "Par Article", "Par Client"}, "");
                    if ("Rentabilité".equals(choix)) {
                        sc = new TreeSet();
                        // Minimum revenue filter. getIn returns -1 on cancel or bad input, which
                        // keeps every record whose revenue is above -1. The test is strict: with n
                        // = 500 a record with chiffre 600 is kept and one with 500 is dropped.
                        int n = getIn("Chiffre ", " : umubare", 0);
                        // rapB holds only records with non-zero revenue, at the same indexes as
                        // rap, so the restore loop can put qteB[d] back by index; skipping zero
                        // revenue avoids dividing by zero.
                        Rapport rapB[] = new Rapport[rap.length];
                        double[] qteB = new double[rap.length];
                        for (int d = 0; d < rap.length; d++) {

                            if ((rap[d] != null) && (rap[d].chiffre != 0)) {
                                // Stores the profit rate as a percentage in qte until the table is
                                // built, then the quantity is restored. With benef 30 and chiffre 120 it
                                // gives 25, shown in the second column.
                                qteB[d] = rap[d].qte;
                                rap[d].qte = ((rap[d].benef / rap[d].chiffre) * 100);
                                rapB[d] = rap[d];
                            }

                        }
                        for (int d = 0; d < rapB.length; d++) {
                            if ((rapB[d] != null )&& (n<rapB[d].chiffre)) {
                                sc.add(rapB[d]);
                            }
                        }

                        // Built while qte still holds the rate, so the table strings keep the
                        // percentage; the restore loop below does not change them.
                        JTable topTable = sumsTable(new String[]{"Designation", "Taux de rentabilité", "Chiffre", "Benefice"});
                        for (int d = 0; d < rapB.length; d++) {
                            if (rapB[d] != null) {
                                rapB[d].qte = qteB[d];
                            }
                        }
                        showJTable jt = new showJTable(topTable, "TOP Rentable ");
                    } else {
                        if ("Chiffre Par Mois".equals(choix)) {

                        }

                    }
                }
            }
        });
    }

    public void Journal_topItemMoney() {
        topItemMoney.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topItemMoney) {
                    sc = new TreeSet();
                    Rapport rapB[] = new Rapport[rap.length];
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {
                            // Swaps revenue and quantity in the shared array so sumsTable's second
                            // column shows revenue. They are swapped back once the table is
                            // built.
                            double tmt = rap[d].chiffre;
                            rap[d].chiffre = rap[d].qte;
                            rap[d].qte = tmt;
                            rapB[d] = rap[d];
                        }

                    }
                    // Records are added only after the swap, so sc and sumsTable see the swapped
                    // values.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            sc.add(rapB[d]);
                        }

                    }
                    // Column 1 reads qte, which holds revenue here, and column 2 reads chiffre,
                    // which holds quantity, matching the Chiffre and Qte headers.
                    JTable topTable = sumsTable(new String[]{"Designation", "Chiffre", "Qte", "Benefice"});
                    // Swaps back so rap again has quantity in qte for the next report.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            double tmt = rapB[d].chiffre;
                            rapB[d].chiffre = rapB[d].qte;
                            rapB[d].qte = tmt;
                        }
                    }
                    // sumsTable has just reset both sums, so the title shows their reset values.
                    showJTable jt = new showJTable(topTable,
                            "TOP Chiffre SD EST " + sommeDebit + " SC EST " + sommeCredit);
                }
            }
        });
    }

    public void Journal_topItemBenefique() {
        topItemBenefique.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topItemBenefique) {
                    sc = new TreeSet();
                    Rapport rapB[] = new Rapport[rap.length];
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {
                            // Same swap as above, between profit and quantity, also undone
                            // once the table is built.
                            double tmt = rap[d].benef;
                            rap[d].benef = rap[d].qte;
                            rap[d].qte = tmt;
                            rapB[d] = rap[d];
                        }

                    }
                    // As for the revenue ranking, records enter sc only after the swap.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            sc.add(rapB[d]);
                        }

                    }
                    // Column 1 shows profit taken from qte, column 2 revenue, and column 3
                    // quantity taken from benef.
                    JTable topTable = sumsTable(new String[]{"Designation", "Benefice", "Chiffre", "Qte"});
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            double tmt = rapB[d].benef;
                            rapB[d].benef = rapB[d].qte;
                            rapB[d].qte = tmt;
                        }
                    }
                    showJTable jt = new showJTable(topTable,
                            "TOP Ben SD EST " + sommeDebit + " SC EST " + sommeCredit);
                }
            }
        });
    }

    public void Journal_topItemQuantite() {
        topItemQuantite.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topItemQuantite) {
                    sc = new TreeSet();
                    // No swap: sumsTable already puts qte in the second column.
                    for (int d = 0; d < rap.length; d++) {

                        if (rap[d] != null) {
                            sc.add(rap[d]);
                        }

                    }
                    JTable topTable = sumsTable(new String[]{"Designation", "Qte", "Chiffre", "Benefice"});
                    showJTable jt = new showJTable(topTable,
                            "TOP Qte SD EST " + sommeDebit + " SC EST " + sommeCredit);
                }
            }
        });
    }

    public void Journal_topClient() {
        topClient.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topClient) {
                    sc = new TreeSet();
                    // Uses the client sums loaded in the constructor, not fresh data.
                    for (int d = 0; d < rapclient.length; d++) {

                        if (rapclient[d] != null) {
                            sc.add(rapclient[d]);
                        }

                    }
                    // Two columns: the client name and its qte value.
                    JTable topTable = sumsClientTable(new String[]{"Designation", "Qte"});
                    showJTable jt = new showJTable(topTable,
                            "TOP CLIENT SD EST " + sommeDebit + " SC EST " + sommeCredit);

                }
            }
        });
    }

    public void Journal_diverse() {
        diverse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == diverse) {
                    // Prompts for a date range and queries the miscellaneous operations journal.
                    getJournalOpDiverse();

                }
            }
        });
    }

    /**
     * Asks for a non-negative integer, allowing up to 3 attempts; returns -1 otherwise.
     *
     * @return the number entered, or -1
     */
    public static int getIn(String s, String s1, int i) {
        // -1 is returned when the first dialog is cancelled or no number is ever parsed.
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);

        boolean askAgain = true;

        // The loop ends on cancel (null), once a number is parsed, or when i reaches 3; i counts
        // failed attempts from the caller's value. With i = 0: "abc" gives 1, "" gives 2, "x"
        // gives 3, and the loop stops with -1.
        while ((in != null) && (i < 3) && askAgain) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                } else {
                    // A negative number still ends the loop but is returned as -1, the same as a
                    // cancel.
                    entier = new Integer(in).intValue();
                    askAgain = false;

                    if (entier < 0) {
                        entier = -1;
                    }

                }

            } catch (NumberFormatException e) {
                // if the input is not an integer
                i++;
                in = JOptionPane.showInputDialog(null, s + " = " + in + "= Not a number; Enter a number ");
                askAgain = true;
            }

        }

        // i equals 3 only when failures stopped the loop, so entier is still -1 whenever this
        // message shows.
        if (i == 3) {
            JOptionPane.showMessageDialog(null, " Too many try ",
                    " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);

        }

        return entier;

    }

    /**
     * Returns the plain decimal text of frw with no grouping; e.g. 12500 gives "12500".
     */
    String setVirgule(int frw) {

        String stk = null;

        {
            stk = "" + frw;
        }
        return stk;
    }

    /**
     * Turns sc into a JTable, one row per record in sc's iteration order: name, qte, chiffre and
     * benef, each number truncated by the int cast, so a rate of 25.9 shows as 25. Rows are five
     * cells wide, but the model takes its column count from head, so only head.length columns
     * show. Must run after sc is filled; it also resets sommeDebit and sommeCredit and replaces
     * jTable.
     */
    private JTable sumsTable(String[] head) {
        sommeDebit = 0;
        sommeCredit = 0;

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        int linge = sc.size();
        // Sized from sc, so each record fills exactly one row.
        String[][] s = new String[linge][5];
        int i = 0;
        Iterator isc = sc.iterator();
        while (isc.hasNext()) {

            Rapport C = (Rapport) isc.next();

            s[i][0] = C.name;
            s[i][1] = "" + (int) C.qte;
            s[i][2] = "" + (int) C.chiffre;
            s[i][3] = "" + (int) C.benef;

            i++;

        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(
                s,
                head) {

            Class[] types = new Class[]{
                String.class, String.class, String.class, String.class
            };

        });
        return jTable;

    }

    /**
     * Same as sumsTable with two columns, the name and qte passed through setVirgule after
     * truncation; used for the client and employee rankings.
     */
    private JTable sumsClientTable(String[] head) {
        sommeDebit = 0;
        sommeCredit = 0;

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        int linge = sc.size();
        String[][] s = new String[linge][3];
        int i = 0;
        Iterator isc = sc.iterator();
        while (isc.hasNext()) {

            Rapport C = (Rapport) isc.next();

            s[i][0] = C.name;
            s[i][1] = "" + setVirgule((int) C.qte);

            i++;

        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(
                s,
                head) {

            Class[] types = new Class[]{
                String.class, String.class
            };

        });
        return jTable;

    }

    /**
     * Asks for a start and end timestamp, prefilled with sample values, queries ACHATS journal
     * rows strictly between them, and steps through each row reading columns 2 to 12.
     */
    public void getJournaltopItemMoney() {

        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            // The dates are bound as parameters rather than joined into the SQL text.
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE > ? AND APP.JOURNAL.HEURE < ? AND APP.JOURNAL.TYPE_OPERATION='ACHATS'");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            // A local outResult is used here; the sibling methods store into the field.
            ResultSet outResult = ps.executeQuery();
            // Echoes a query with the entered dates to standard output; this text is built
            // separately from the statement actually run.
            System.out.println("select * from APP.CPT_JOURNAL where  JOURNAL.HEURE >'" + Debut + "' AND JOURNAL.HEURE <'" + FIN + "' AND JOURNAL.TYPE_OPERATION='ACHATS' ORDER BY HEURE ");
            while (outResult.next()) {

                outResult.getInt(2);
                outResult.getString(3);
                outResult.getString(4);
                outResult.getString(5);
                outResult.getString(6);
                outResult.getString(7);
                outResult.getString(8);
                outResult.getDouble(9);
                outResult.getDouble(10);
                outResult.getString(11);
                outResult.getString(12);

            }

            outResult.close();
            ps.close();

        } catch (Throwable e) {
            // Any Throwable from the dialogs or the query ends here with a fixed line printed.
            System.out.println(" . . inv . exception thrown:");

        }

    }

    /**
     * Same steps as getJournaltopItemMoney for VENTES rows, storing the result set in the
     * outResult field.
     */
    public void getJournaltopItemBenefiques() {

        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE > ? AND APP.JOURNAL.HEURE < ? AND APP.JOURNAL.TYPE_OPERATION='VENTES' ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            outResult = ps.executeQuery();

            while (outResult.next()) {

                outResult.getInt(2);
                outResult.getString(3);
                outResult.getString(4);
                outResult.getString(5);
                outResult.getString(6);
                outResult.getString(7);
                outResult.getString(8);
                outResult.getDouble(9);
                outResult.getDouble(10);
                outResult.getString(11);
                outResult.getString(12);

            }

            outResult.close();
            ps.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }

    }

    /**
     * Same steps for CAISSE rows.
     */
    public void getJournaltopClient() {

        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE > ? AND APP.JOURNAL.HEURE < ? AND APP.JOURNAL.TYPE_OPERATION='CAISSE'  ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            outResult = ps.executeQuery();

            while (outResult.next()) {

                outResult.getInt(2);
                outResult.getString(3);
                outResult.getString(4);
                outResult.getString(5);
                outResult.getString(6);
                outResult.getString(7);
                outResult.getString(8);
                outResult.getDouble(9);
                outResult.getDouble(10);
                outResult.getString(11);
                outResult.getString(12);

            }

            outResult.close();
            ps.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }

    }

    /**
     * Run by the diverse button: same steps for OPERATION DIVERSE rows, ordered by HEURE and using
     * unqualified column names.
     */
    public void getJournalOpDiverse() {

        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  HEURE > ? AND HEURE < ? AND TYPE_OPERATION='OPERATION DIVERSE' ORDER BY HEURE ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            outResult = ps.executeQuery();

            while (outResult.next()) {

                outResult.getInt(2);
                outResult.getString(3);
                outResult.getString(4);
                outResult.getString(5);
                outResult.getString(6);
                outResult.getString(7);
                outResult.getString(8);
                outResult.getDouble(9);
                outResult.getDouble(10);
                outResult.getString(11);
                outResult.getString(12);

            }

            outResult.close();
            ps.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }

    }

    public void topTravailler_code() {

        topTravailler.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topTravailler) {

                    // This local rap hides the field: employee sums are reloaded on every click
                    // with the EMPLOYE key, and the product array is left untouched.
                    Rapport[] rap = db.getClientSums2("EMPLOYE", debut, fin);
                    sc = new TreeSet();

                    for (int d = 0; d < rap.length; d++) {

                        if (rap[d] != null) {
                            sc.add(rap[d]);

                        }

                    }
                    // Same two-column layout as the client ranking.
                    JTable topTable = sumsClientTable(new String[]{"Designation", "Qte"});
                    showJTable jt = new showJTable(topTable,
                            "TOP EMPLOYE SD EST " + sommeDebit + " SC EST " + sommeCredit);

                }
            }
        });
    }

}
