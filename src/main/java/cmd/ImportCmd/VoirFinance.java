/*
 * Builds a report window of eight buttons that open ranked tables of sales figures for a chosen
 * period. The constructor asks for start and end times and an optional depot, loads product sums
 * and client sums once through DbHandler, then draw lays out the buttons and attaches their
 * listeners. Each product or client listener refills the shared sorted set sc, calls sumsTable or
 * sumsClientTable to turn it into a JTable, and hands that to JT with a title. Several listeners
 * temporarily swap fields on the shared Rapport objects so the figure they rank sits in qte, then
 * swap back after the table is built. The employee view fetches its sums on each click, and the
 * miscellaneous button runs a journal query whose rows are read and dropped.
 */
package cmd.ImportCmd;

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
    JButton journal, topItemMoney, topItemBenefique, topItemQuantite, topClient, diverse, topFrss, topTravailler;
    Container content;
    Font police;
    Color color;
    /**
     * Sorted set rebuilt by each report listener and read by the table builders; as a TreeSet it
     * keeps entries in Rapport's natural ordering, and entries that compare equal are stored only
     * once.
     */
    SortedSet sc = new TreeSet();
    DbHandler db;

    JScrollPane jScrollPane1;
    JScrollPane jScrollPane2;
    JTable jTable, jTable1;
    /**
     * Product sums (rap) and client sums (rapclient) for the chosen period, loaded once in the
     * constructor and shared by every click; entries may be null and are skipped wherever they are
     * read.
     */
    Rapport[] rap, rapclient;
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    /**
     * debut and fin hold the period text entered in the constructor and are reused by the employee
     * view; warehouse stays null unless a depot was picked.
     */
    String name, date, mois, debut, fin, warehouse;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    /**
     * Reset to 0 by each table builder and printed in several window titles.
     */
    int sommeDebit = 0;
    int sommeCredit = 0;
    Cashier c;
    /**
     * Static, so one value is shared by every VoirFinance window; the constructor and the employee
     * view reset totalInvoice to 0, and the quantity and client titles print these totals.
     */
    public static double totalInvoice;
    public static double totalInvoiceLIST;

    VoirFinance(DbHandler db, String name) {
        String option = "";
        this.db = db;
        // Default answers are DbHandler.startTime() and EndTime() with a day start or end time
        // appended; a cancelled dialog leaves debut or fin null, and that null is passed to the
        // loads unchanged.
        debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), DbHandler.startTime() + " 00:00:00");
        fin = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), DbHandler.EndTime() + " 23:59:00");
        // showConfirmDialog returns 0 for YES, so only a yes answer leads to the depot chooser.
        int n = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_TOP_BASED_ON"), db.l(Main.lang, "V_UBUBIKO"), JOptionPane.YES_NO_OPTION);
        if (n == 0) {
            // Cancelling the depot chooser returns null, and no warehouse filter is then added.
            Depot warehouse = (Depot) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_CHOICE"), db.l(Main.lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null, db.getDepot(), "");
            if (warehouse != null) {
                // option is an SQL fragment handed to getAllProductSums; the depot's toString text
                // is placed between quotes as it stands.
                option = " and app.list.warehouse = '" + warehouse.toString() + "'";
                this.warehouse = warehouse.toString();
            }
        }

        totalInvoice = 0;
        // Both loads run here once, so later clicks show data for the period chosen at opening;
        // only the employee view queries again.
        rapclient = db.getClientSums2(debut, fin);
        totalInvoiceLIST = 0;
        // totalInvoice is a double passed by value, so the call receives 0 and cannot change the
        // field through this argument.
        rap = db.getAllProductSums(debut, fin, totalInvoice, option);

        this.name = name;
        draw();

    }

    public void draw() {
        content = getContentPane();
        // eastPane must run before the listener methods because they call addActionListener on the
        // buttons it creates; in the other order each call would throw NullPointerException.
        eastPane(this.content);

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

    public void eastPane(Container content) {
        JPanel data = new JPanel();
        // Four rows of two cells hold the eight buttons added below, filled row by row in adding
        // order.
        data.setLayout(new GridLayout(4, 2));

        police = new Font("Rockwell", Font.BOLD, 14);

        journal = new JButton("INYUNGU");
        journal.setFont(police);
        color = new Color(105, 200, 100);
        journal.setBackground(color);
        topItemBenefique = new JButton("TOP BENEFIQUE");
        topItemBenefique.setBackground(new Color(105, 200, 155));
        topItemBenefique.setFont(police);

        topItemMoney = new JButton("TOP CHIFFRE");
        color = new Color(100, 145, 105);
        topItemMoney.setBackground(color);
        topItemMoney.setFont(police);

        topItemQuantite = new JButton("TOP QUANTITE");
        topItemQuantite.setBackground(new Color(222, 210, 150));
        topItemQuantite.setFont(police);
        topClient = new JButton("TOP CLIENT");
        topClient.setFont(police);

        topFrss = new JButton("TOP FOURNISSEUR ");
        topFrss.setBackground(new Color(222, 210, 100));
        topFrss.setFont(police);

        topTravailler = new JButton("TOP TRAVAILLEUR");
        color = new Color(100, 145, 255);
        topTravailler.setBackground(color);

        topTravailler.setFont(police);

        diverse = new JButton("RAPPORT DIVERSES");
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

    public void Journal_Complet() {

        journal.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == journal) {
                // A cancelled choice returns null, which matches no branch, so nothing opens.
                String choix = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_VEUILLEZ_FAIRE"), db.l(Main.lang, "V_REBA"), JOptionPane.QUESTION_MESSAGE, null, new String[]{"Rentabilité", "Chiffre Par Mois", "Par Article", "Par Client"}, "");
                if ("Rentabilité".equals(choix)) {
                    sc = new TreeSet();
                    // Minimum turnover: getIn gives -1 on cancel, negative input or too many bad
                    // tries, and then every entry with turnover above -1 is kept.
                    int n = getIn("Chiffre ", " : umubare", 0);

                    // rapB keeps only entries whose turnover is nonzero, so the division below
                    // never divides by zero; qteB remembers their real quantities by index.
                    Rapport[] rapB = new Rapport[rap.length];
                    double[] qteB = new double[rap.length];

                    // qte carries the profitability rate, shown in the second column
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null && rap[d].chiffre != 0) {
                            // Overwrites qte on the shared rap objects until the table is built;
                            // the quantity is put back afterwards. Example: benef 250, chiffre
                            // 1000 gives 25.
                            qteB[d] = rap[d].qte;
                            rap[d].qte = (rap[d].benef / rap[d].chiffre) * 100;
                            rapB[d] = rap[d];
                        }

                    }
                    // Only entries with turnover strictly above n enter sc; with n = 500 an item
                    // at 1000 is kept and one at 500 is not. Slots left null in rapB because
                    // turnover was 0 are skipped.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null && n < rapB[d].chiffre) {
                            sc.add(rapB[d]);
                        }

                    }

                    // The table must be built while qte still holds the rate; sumsTable casts it
                    // to int, so 25.7 shows as 25.
                    JTable topTable = sumsTable(new String[]{"Designation", "Taux de rentabilité", "Chiffre", "Benefice"});
                    // Puts the saved quantities back so later views read true quantities from the
                    // shared rap objects.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            rapB[d].qte = qteB[d];
                        }
                    }
                    new JT(topTable, "TOP Rentable ");
                } else if ("Chiffre Par Mois".equals(choix)) {
                }

            }
        });

    }

    public void Journal_topItemMoney() {

        topItemMoney.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topItemMoney) {
                    // Each view starts from a new set, so entries from the previous view are
                    // dropped.
                    sc = new TreeSet();
                    Rapport[] rapB = new Rapport[rap.length];

                    // swap chiffre and qte so the turnover is the value in qte
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {
                            double tmt = rap[d].chiffre;
                            rap[d].chiffre = rap[d].qte;
                            rap[d].qte = tmt;
                            rapB[d] = rap[d];
                        }

                    }
                    // Every non-null entry is ranked, with no threshold.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            sc.add(rapB[d]);
                        }
                    }

                    // At this point qte holds turnover and chiffre holds the quantity, so the
                    // second column carries turnover and the third the quantity.
                    JTable topTable = sumsTable(new String[]{"Designation", "Qte", "Chiffre", "Benefice"});
                    // Swaps the two fields back on the same objects so rap is unchanged for the
                    // next view.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            double tmt = rapB[d].chiffre;
                            rapB[d].chiffre = rapB[d].qte;
                            rapB[d].qte = tmt;
                        }
                    }

                    // sommeDebit and sommeCredit were just reset to 0 by sumsTable, so the title
                    // prints those values.
                    new JT(topTable, "TOP Chiffre SD EST " + sommeDebit + " SC EST " + sommeCredit);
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

                    Rapport[] rapB = new Rapport[rap.length];

                    // swap benef and qte so the profit is the value in qte
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {
                            double tmt = rap[d].benef;
                            rap[d].benef = rap[d].qte;
                            rap[d].qte = tmt;
                            rapB[d] = rap[d];
                        }

                    }
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            sc.add(rapB[d]);

                        }
                    }

                    // Built while qte holds profit and benef holds quantity, so the second column
                    // carries profit and the fourth the quantity, matching the headings.
                    JTable topTable = sumsTable(new String[]{"Designation", "Benefice", "Chiffre", "Qte"});
                    // Restores benef and qte on the shared objects before the window opens.
                    for (int d = 0; d < rapB.length; d++) {
                        if (rapB[d] != null) {
                            double tmt = rapB[d].benef;
                            rapB[d].benef = rapB[d].qte;
                            rapB[d].qte = tmt;
                        }
                    }
                    new JT(topTable, "TOP Ben SD EST " + sommeDebit + " SC EST " + sommeCredit);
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

                    // No swap is done: entries go in as loaded, ordered by Rapport's natural
                    // ordering.
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {

                            sc.add(rap[d]);
                        }

                    }

                    JTable topTable = sumsTable(new String[]{"Designation", "Qte", "Chiffre", "Benefice"});
                    // A missing depot choice is shown as ALL, and the field keeps that text for
                    // later clicks.
                    if (warehouse == null) {
                        warehouse = "ALL";
                    }
                    // totalInvoiceLIST is formatted by Main.setVirgule; it was set to 0 in the
                    // constructor before the product load.
                    new JT(topTable, "TOP Qte  Somme " + Main.setVirgule(totalInvoiceLIST) + " / WAREHOUSE :" + warehouse);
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

                    // Client sums come from getClientSums2 in the constructor; null slots are
                    // skipped.
                    for (int d = 0; d < rapclient.length; d++) {
                        if (rapclient[d] != null) {

                            sc.add(rapclient[d]);
                        }

                    }

                    // The title argument picks the labels written into the table's first row.
                    JTable topTable = sumsClientTable(new String[]{"CLIENT", "TOTAL"}, "CLIENT");
                    new JT(topTable, "TOP CLIENT SD EST " + sommeDebit + " SC EST " + sommeCredit + "TOTAL: " + totalInvoice);
                }
            }
        });
    }

    public void Journal_diverse() {

        diverse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == diverse) {
                    // Prompts for a period and reads the matching journal rows; no window is
                    // opened.
                    getJournalOpDiverse();
                }
            }
        });
    }

    /**
     * Prompts for a whole number and returns it, or -1 when the dialog is cancelled, the number is
     * negative or the tries run out. i counts failed tries already used; blank or unparseable
     * answers add one and ask again. With i = 0 and the answers abc, blank, x, i reaches 3, the
     * answer to the dialog shown then is not parsed, the give-up message appears and -1 is
     * returned.
     */
    public static int getIn(String s, String s1, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, s + s1);

        boolean askAgain = true;
        Integer in_int;

        while (in != null && i < 3 && askAgain) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, s + " Enter a number ", "1");
                } else {
                    // new Integer(String) accepts only an optional sign and digits, so 12.5 or
                    // text with spaces throws NumberFormatException and counts as a failed try.
                    in_int = new Integer(in);
                    entier = in_int;
                    askAgain = false;
                    // Negative values are replaced by -1 but still end the loop.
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
        // Also reached when a caller passes i of 3, in which case the first answer is never
        // checked; with i above 3 no message is shown.
        if (i == 3) {
            JOptionPane.showMessageDialog(null, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Turns the current contents of sc into a table: row 0 holds the label strings Designation,
     * Qte, Chiffre and Benefice as data, then one row per entry in set order. Amounts are cast to
     * int, so 1234.9 shows as 1234 and the fraction is dropped.
     */
    private JTable sumsTable(String[] head) {
        sommeDebit = 0;
        sommeCredit = 0;
        jScrollPane1 = new JScrollPane();
        jTable = new JTable();

        int linge = sc.size();

        // Five cells per row are allocated but four are filled; DefaultTableModel sizes each row
        // to the header, so with four headings the fifth cell is not shown.
        String[][] s1 = new String[linge + 1][5];
        s1[0][0] = "Designation";
        s1[0][1] = "Qte";
        s1[0][2] = "Chiffre";
        s1[0][3] = "Benefice";
        Iterator<Rapport> isc = sc.iterator();
        int i = 1;
        while (isc.hasNext()) {

            Rapport C = isc.next();
            s1[i][0] = C.name;

            s1[i][1] = "" + (int) C.qte;
            s1[i][2] = "" + (int) C.chiffre;
            s1[i][3] = "" + (int) C.benef;

            i++;
        }

        // Cells are the strings built above; the visible header comes from the head argument.
        jTable.setModel(new DefaultTableModel(s1, head) {
            Class[] types = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class};
        });

        return jTable;
    }

    /**
     * Like sumsTable but with two columns, the name and qte of each entry in sc. qte is written in
     * Java's double text form, so 1500 shows as 1500.0. title chooses the labels put in row 0; any
     * other value leaves that row empty, and a null title throws NullPointerException at the
     * switch.
     */
    private JTable sumsClientTable(String[] head, String title) {
        sommeDebit = 0;
        sommeCredit = 0;
        jScrollPane1 = new JScrollPane();
        jTable = new JTable();

        int linge = sc.size();

        // Three cells per row; only the first two are filled, and the two-name header hides the
        // third.
        String[][] s1 = new String[linge + 1][3];

        switch (title) {
            case "CLIENT":
                s1[0][0] = "CLIENT";
                s1[0][1] = "TOTAL";
                break;
            case "TRAVAILLEUR":
                s1[0][0] = "EMPLOYEE NAME";
                s1[0][1] = "TOTAL";
                break;
        }

        Iterator<Rapport> isc = sc.iterator();
        int i = 1;
        while (isc.hasNext()) {

            Rapport C = isc.next();
            s1[i][0] = C.name;
            s1[i][1] = "" + C.qte;
            i++;
        }

        jTable.setModel(new DefaultTableModel(s1, head) {
            Class[] types = new Class[]{java.lang.String.class, java.lang.String.class};
        });

        return jTable;
    }

    /**
     * Asks for a period with fixed default texts, then runs a prepared query on APP.CPT_JOURNAL
     * for ACHATS rows and reads columns 2 to 12 of each row into local variables that are not
     * kept. Any Throwable, including a failed query, is reported with one fixed line and no
     * details.
     */
    public void getJournaltopItemMoney() {
        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE >?"
                    + " AND APP.JOURNAL.HEURE <? AND APP.JOURNAL.TYPE_OPERATION='ACHATS'");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            db.outResult = ps.executeQuery();
            // Prints the query text with the dates in place, for the console.
            System.out.println("select * from APP.CPT_JOURNAL where  JOURNAL.HEURE >'"
                    + Debut + "' AND JOURNAL.HEURE <'" + FIN + "' AND JOURNAL.TYPE_OPERATION='ACHATS' ORDER BY HEURE ");
            while (db.outResult.next()) {
                int i = db.outResult.getInt(2);
                String ligne = db.outResult.getString(3);
                String sens = db.outResult.getString(4);
                String acc = db.outResult.getString(5);
                String acc2 = db.outResult.getString(6);
                String cause = db.outResult.getString(7);
                String date = db.outResult.getString(8);
                double dn = db.outResult.getDouble(9);
                double cn = db.outResult.getDouble(10);
                String curr = db.outResult.getString(11);
                String operation = db.outResult.getString(12);

            }
            db.outResult.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }
    }

    /**
     * Same pattern as getJournaltopItemMoney with the VENTES operation type; rows are read and
     * dropped.
     */
    public void getJournaltopItemBenefiques() {
        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE >?"
                    + " AND APP.JOURNAL.HEURE <? AND APP.JOURNAL.TYPE_OPERATION='VENTES' ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                int i = db.outResult.getInt(2);
                String ligne = db.outResult.getString(3);
                String sens = db.outResult.getString(4);
                String acc = db.outResult.getString(5);
                String acc2 = db.outResult.getString(6);
                String cause = db.outResult.getString(7);
                String date = db.outResult.getString(8);
                double dn = db.outResult.getDouble(9);
                double cn = db.outResult.getDouble(10);
                String curr = db.outResult.getString(11);
                String operation = db.outResult.getString(12);

            }
            db.outResult.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }
    }

    /**
     * Same pattern as getJournaltopItemMoney with the CAISSE operation type; rows are read and
     * dropped.
     */
    public void getJournaltopClient() {
        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE >?"
                    + " AND APP.JOURNAL.HEURE <? AND APP.JOURNAL.TYPE_OPERATION='CAISSE'  ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                int i = db.outResult.getInt(2);
                String ligne = db.outResult.getString(3);
                String sens = db.outResult.getString(4);
                String acc = db.outResult.getString(5);
                String acc2 = db.outResult.getString(6);
                String cause = db.outResult.getString(7);
                String date = db.outResult.getString(8);
                double dn = db.outResult.getDouble(9);
                double cn = db.outResult.getDouble(10);
                String curr = db.outResult.getString(11);
                String operation = db.outResult.getString(12);

            }
            db.outResult.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }
    }

    /**
     * Run by the diverse button: the same read loop with the OPERATION DIVERSE type, rows ordered
     * by HEURE.
     */
    public void getJournalOpDiverse() {
        try {

            String Debut = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"), "2010-01-01 08:00:00");
            String FIN = JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"), "2011-12-31 23:00:00");
            PreparedStatement ps = db.stat.getConnection().prepareStatement("select * from APP.CPT_JOURNAL where  APP.JOURNAL.HEURE >?"
                    + " AND APP.JOURNAL.HEURE <? AND APP.JOURNAL.TYPE_OPERATION='OPERATION DIVERSE' ORDER BY HEURE ");
            ps.setString(1, Debut);
            ps.setString(2, FIN);
            // The result set is stored on db.outResult, a field of the DbHandler, and is closed at
            // the end only when no exception occurs.
            db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                int i = db.outResult.getInt(2);
                String ligne = db.outResult.getString(3);
                String sens = db.outResult.getString(4);
                String acc = db.outResult.getString(5);
                String acc2 = db.outResult.getString(6);
                String cause = db.outResult.getString(7);
                String date = db.outResult.getString(8);
                double dn = db.outResult.getDouble(9);
                double cn = db.outResult.getDouble(10);
                String curr = db.outResult.getString(11);
                String operation = db.outResult.getString(12);

            }
            db.outResult.close();

        } catch (Throwable e) {
            System.out.println(" . . inv . exception thrown:");

        }
    }

    /**
     * Unlike the other views, sums are fetched on each click from getEmpSums2 with the period
     * chosen at opening, and totalInvoice is set to 0 just before, so the title prints the field
     * as it stands after that call.
     */
    public void topTravailler_code() {

        topTravailler.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == topTravailler) {
                    totalInvoice = 0;

                    // This local array hides the rap field, so the product sums are left
                    // untouched.
                    Rapport[] rap = db.getEmpSums2(debut, fin);

                    sc = new TreeSet();
                    for (int d = 0; d < rap.length; d++) {
                        if (rap[d] != null) {

                            sc.add(rap[d]);
                        }

                    }

                    // TRAVAILLEUR picks the employee label for row 0.
                    JTable topTable = sumsClientTable(new String[]{"EMPLOYE NAME", "TOTAL"}, "TRAVAILLEUR");

                    new JT(topTable, "TOP EMPLOYE SOMME " + Main.setVirgule(totalInvoice));
                }
            }
        });

    }

}
