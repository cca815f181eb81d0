/*
 * Opens the accounting window: a FROM and TO period on top and seven buttons below. Each button
 * reads the period fields at the moment of the click and opens its report or screen on the
 * cashier's database. The static helpers serve other screens too: searchPeriodePublic builds the
 * DATE_DOC condition for the reports, journalViews totals each journal's debits per month for the
 * charts, and setVirgule and setVirgule2 format amounts.
 */
package accounting.comptamain;

import accounting.Repport.BalancedTest;
import accounting.Repport.Carburant;
import accounting.Repport.ProfitLoss;
import accounting.bank.BankMain;
import accounting.graphical.GuiViewJournal;
import accounting.graphical.JournalView;
import accounting.graphical.LePoint;

import bank.BlocageView;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The accounting window: a period and one button per accounting screen.
 */
public class Main extends JFrame {

    public static boolean byname = false;
    public static boolean isBalancesheet = false;
    public static String proxyIp;
    public static int proxyPort;
    public static String LOCAL_CURRENCY2 = "RWF";
    public static String CURRENT_CURRENCY = "RWF";
    public static Account umukozi1;

    Cashier cashier;
    String server, dataBase;
    /**
     * Prefilled from DbHandler; the text is read anew at each click, so an edit takes effect on
     * the next report.
     */
    JTextField deb = new JTextField(DbHandler.startYear()), fin = new JTextField(DbHandler.EndTime());
    JButton journal = new JButton("JOURNALS"), profitLoss = new JButton("PROFIT & LOSS"), bilan = new JButton("BALANCE SHEET"),
            balance = new JButton("BALANCE CHECK"), bank = new JButton("BANK STATEMENT"),
            carburant = new JButton("CARBURANT"), blocage = new JButton("BLOCAGE");

    public Main(Account umukozi, Cashier c, String server, String dataBase) {
        // umukozi1 is static, so a later Main replaces the account that the BANK STATEMENT and
        // BLOCAGE buttons of every open window pass on.
        umukozi1 = umukozi;
        this.cashier = c;
        this.server = server;
        this.dataBase = dataBase;
        JPanel period = new JPanel(new GridLayout(1, 4, 5, 5));
        period.add(new JLabel(" FROM "));
        period.add(deb);
        period.add(new JLabel(" TO "));
        period.add(fin);
        JPanel buttons = new JPanel(new GridLayout(7, 1, 5, 5));
        buttons.add(journal);
        buttons.add(profitLoss);
        buttons.add(bilan);
        buttons.add(balance);
        buttons.add(bank);
        buttons.add(carburant);
        buttons.add(blocage);
        getContentPane().add(period, BorderLayout.NORTH);
        getContentPane().add(buttons, BorderLayout.CENTER);
        journal.addActionListener(ae -> {
            LinkedList<JournalView> views = journalViews(cashier.db, deb.getText(), fin.getText());
            // journalViews gives an empty list both when the period has no postings and when its
            // query fails, and either case shows this message.
            if (views.isEmpty()) {
                JOptionPane.showMessageDialog(this, "NO JOURNAL IN THE PERIOD");
            } else {
                new GuiViewJournal(views, new LinkedList<>());
            }
        });
        profitLoss.addActionListener(ae -> new ProfitLoss(cashier.db, searchPeriodePublic(deb.getText(), fin.getText()), null, dataBase, true, deb.getText(), fin.getText(), ""));
        bilan.addActionListener(ae -> {
            // the same report, with the stock of each depot at the end of the period among the incomes
            isBalancesheet = true;
            // The finally resets the flag even when the report constructor throws, so a later
            // PROFIT & LOSS click does not run with it still set.
            try {
                new ProfitLoss(cashier.db, searchPeriodePublic(deb.getText(), fin.getText()), null, dataBase, true, deb.getText(), fin.getText(), "");
            } finally {
                isBalancesheet = false;
            }
        });
        balance.addActionListener(ae -> new BalancedTest(cashier.db, searchPeriodePublic(deb.getText(), fin.getText()), fin.getText()));
        bank.addActionListener(ae -> new BankMain(umukozi1, cashier, server, dataBase));
        carburant.addActionListener(ae -> new Carburant(cashier.db));
        blocage.addActionListener(ae -> new BlocageView(cashier.db, umukozi1.NAMES_ACCOUNT, null));
        setTitle("ACCOUNTING " + dataBase + " " + (umukozi == null ? "" : umukozi.NAMES_ACCOUNT));
        setSize(500, 400);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    /** The postings of CPT_JOURNAL from debut to fin (yyyy-MM-dd), as a condition that begins with AND. */
    public static String searchPeriodePublic(String debut, String fin) {
        // The dates are pasted into the SQL text with each single quote doubled, so a quote stays
        // inside the literal: a'b becomes 'a''b'.
        return " AND DATE_DOC >= '" + debut.replace("'", "''") + "' AND DATE_DOC <= '" + fin.replace("'", "''") + "'";
    }

    /**
     * One view per journal of the period: the debit total of each month (yyyy-MM of DATE_DOC), the
     * total and the monthly average.
     */
    public static LinkedList<JournalView> journalViews(DbHandler db, String debut, String fin) {
        LinkedHashMap<String, LinkedHashMap<String, Double>> journaux = new LinkedHashMap<>();
        LinkedList<String> mois = new LinkedList<>();
        // Rows come grouped per journal and month, with debits multiplied by DEVISE_RATE; ORDER BY
        // 2 sorts them by month, so the month list below is built in ascending order.
        String sql = "select ID_JOURNAUX, SUBSTR(DATE_DOC,1,7), SUM(MONTANT_DEBIT*DEVISE_RATE) from APP.CPT_JOURNAL "
                + "where ETAT <> 'DELETED' AND DATE_DOC >= ? AND DATE_DOC <= ? GROUP BY ID_JOURNAUX, SUBSTR(DATE_DOC,1,7) ORDER BY 2";
        try (PreparedStatement ps = db.conn.prepareStatement(sql)) {
            ps.setString(1, debut);
            ps.setString(2, fin);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // mois collects, once each, every month that has postings in any journal.
                    if (!mois.contains(rs.getString(2))) {
                        mois.add(rs.getString(2));
                    }
                    journaux.computeIfAbsent(rs.getString(1), k -> new LinkedHashMap<>()).put(rs.getString(2), rs.getDouble(3));
                }
            }
        } catch (SQLException e) {
            System.out.println(" journalViews " + e);
        }
        LinkedList<JournalView> views = new LinkedList<>();
        Color[] couleurs = {Color.BLUE, Color.RED, Color.GREEN.darker(), Color.ORANGE, Color.MAGENTA, Color.CYAN.darker()};
        for (Map.Entry<String, LinkedHashMap<String, Double>> j : journaux.entrySet()) {
            LinkedList<LePoint> points = new LinkedList<>();
            double total = 0;
            // Each journal gets one point per month of mois, 0 where it has no posting, so every
            // chart shares the same months. Example: months 01, 02, 03 and a journal with 100 in
            // 01 and 50 in 03 give points 100, 0, 50 and total 150.
            for (String m : mois) {
                double amount = j.getValue().getOrDefault(m, 0.0);
                points.add(new LePoint(amount, m));
                total += amount;
            }
            // The average divides by every month of the list, here 150 / 3 = 50; mois is never
            // empty once a journal exists, so there is no division by zero. Colours repeat every
            // six journals.
            views.add(new JournalView(j.getKey(), debut, fin, total / mois.size(), total, points, couleurs[views.size() % couleurs.length], 15));
        }
        return views;
    }

    /** Groups the digits by three with the separator, e.g. "1234567" gives "1 234 567". */
    public static String setVirgule(String frw, String separateur) {
        String res = "";
        int k = 0;
        // Walks from the right, counting every character in k, and puts the separator between the
        // current character and the part already built when k is a positive multiple of three and
        // the character is a digit. Trace for 1234567: after 567, 4 comes at k = 3 giving 4 567,
        // then 1 at k = 6 giving 1 234 567. An empty string gives an empty string.
        for (int i = frw.length() - 1; i >= 0; i--) {
            if (k > 0 && k % 3 == 0 && Character.isDigit(frw.charAt(i))) {
                res = separateur + res;
            }
            res = frw.charAt(i) + res;
            k++;
        }
        return res;
    }

    /** The amount rounded as the reports do, with its digits grouped and the suffix added. */
    public static String setVirgule2(double frw, int NEG, double arr, String suffixe) {
        // Rounding and grouping are left to ProfitLoss.setVirgule; only the suffix is added here.
        return ProfitLoss.setVirgule(frw, NEG, arr) + suffixe;
    }
}
