/*
 * Builds a profit and loss statement from account rows supplied by DbHandler, as two three-column
 * string tables, expenses and incomes, and can hand them to showJTable for display. Each table
 * builder fills rows and also resets and sums totalCharges or totalProduits as a side effect, so
 * the result line can only be computed after both builders have run. The String constructors work
 * from a period string and an optional tax-authority format, and the int constructor works from a
 * numeric period with translated category labels. Category lists come from CPT_COMPTE, and the
 * static helpers format amounts with thousands separators.
 */
package Repport;

import compta.Cashier;
import compta.Compte;
import compta.DbHandler;
import compta.Lot;
import compta.Main;
import compta.showJTable;

import java.awt.Image;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public final class ProfitLoss {

  DbHandler db;
  String sqlPeriode;
  int sqlPeriode2;
  /**
   * Reset to zero by each expense builder and by getTotalCharges, then accumulated category by
   * category; read by the result logic in prof_los and prof_los4.
   */
  public double totalCharges = 0;
  public double totalProduits = 0;
  Image img;
  String reference;
  String format;
  boolean show;
  String date;
  /**
   * Accumulates db.getCpte each time getCompteResultatExpenses or getCompteResultatIncomes5 runs;
   * it is never cleared, so repeated calls on one instance append again.
   */
  public LinkedList<Compte> lesCompte = new LinkedList();

  public ProfitLoss(DbHandler db, String sqlPeriode, Image img, String reference, boolean show, String fini) {
    // Delegates with an empty format, which selects the plain category layout rather than the
    // tax-authority one.
    this(db, sqlPeriode, img, reference, show, fini, "");
  }

  public ProfitLoss(DbHandler db, String sqlPeriode, Image img, String reference, boolean show, String fini, String format) {
    this.db = db;
    this.sqlPeriode = sqlPeriode;
    this.img = img;
    this.reference = reference;
    this.show = show;
    this.date = fini;
    this.format = format;
    // Building starts at once inside the constructor, so every field it reads (format, date, img,
    // reference) must already be assigned above.
    prof_los();
  }

  /**
   * Leaves sqlPeriode, format, img, reference and date unset; prof_los4 and the numeric-period
   * builders it calls read none of the String-period fields.
   */
  public ProfitLoss(DbHandler db, int sqlPeriode, boolean show) {
    this.db = db;
    sqlPeriode2 = sqlPeriode;
    this.show = show;
    System.out.println(" ");
    
    prof_los4(sqlPeriode2);
  }

  /**
   * Computes only the two totals, with no tables and no display; income is summed first, then
   * charges, and each call overwrites its own field.
   */
  public ProfitLoss(DbHandler db, String sqlPeriode) {
    this.db = db;
    this.sqlPeriode = sqlPeriode;
    getTotalProduits();
    getTotalCharges();
  }

  /**
   * Runs the expense builder before the income builder; both set their totals, and only then are
   * the totals compared.
   */
  private void prof_los() {

    String sUno = "";
    String Stwo = "";
    try {
      String[][] s1 = getCompteResultatExpenses();

      String[][] s2 = getCompteResultatIncomes();

      // Each builder allocates spare blank rows past its data, so the last index is free and the
      // result line written there does not overwrite an account row.
      int incre1 = s1.length - 1;
      int incre2 = s2.length - 1;

      // Example: charges 1200 and incomes 1000 put " RESULT: LOSS " with amount "200" in the last
      // expense row, and the income table keeps its blank last row.
      if (totalCharges > totalProduits) {
        // Loss.
        s1[incre1][0] = "";
        s1[incre1][1] = " RESULT: LOSS ";
        s1[incre1][2] = "" + setVirgule((totalCharges - totalProduits), 1, 0.005);
        sUno = "RESULT: LOSS ";
      } else if (totalCharges < totalProduits) {
        // Profit.
        s2[incre2][0] = "";
        s2[incre2][1] = " RESULT:  PROFIT ";
        s2[incre2][2] = "" + setVirgule((totalProduits - totalCharges), 1, 0.005);
        Stwo = " RESULT:  PROFIT ";
      } else if (totalCharges == totalProduits) {
        s1[incre1][1] = " NO LOSS ";
        s2[incre2][1] = " NO PROFIT ";
        sUno = " NO LOSS ";
        Stwo = " NO PROFIT ";
      }
      JTable jTableD = new JTable();
      JTable jTableG = new JTable();
      jTableD.setModel(new javax.swing.table.DefaultTableModel(
              s1, new String[]{"", "EXPENSES ", ""}));
      // Column 0 holds the account number and column 1 the description, so the description gets
      // the wider preferred width.
      jTableD.setAutoResizeMode(jTableD.AUTO_RESIZE_ALL_COLUMNS);
      jTableD.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableD.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableD.doLayout();
      jTableD.validate();

      jTableG.setModel(new javax.swing.table.DefaultTableModel(
              s2, new String[]{"", " INCOMES ", ""}));
      jTableG.setAutoResizeMode(jTableG.AUTO_RESIZE_ALL_COLUMNS);
      jTableG.getColumnModel().getColumn(0).setPreferredWidth(20);

      jTableG.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableG.doLayout();
      jTableG.validate();

      // With show false the tables are built and discarded; the totals stay readable through the
      // public fields.
      if (show) {
        System.out.println("ftms ... " + Cashier.getDate());
        
        new showJTable(jTableD, jTableG, sUno + Stwo, s1, s2, totalCharges, totalProduits, db, img, "" + Cashier.getDate(), "OPERATION", reference, " PROFIT & LOSS ACCOUNT", format);
      }


    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, "" + e, " PROBLEM ", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Same flow as prof_los, but the builders take the numeric period and label each category in the
   * user's language.
   */
  private void prof_los4(int sqlPeriode) {
    String profitLoss = "";

    try {
      String[][] s1 = getCompteResultatExpenses2(sqlPeriode);

      String[][] s2 = getCompteResultatIncomes5(sqlPeriode);

      int incre1 = s1.length - 1;
      int incre2 = s2.length - 1;

      // s3 and s4 are the same array objects as s1 and s2, not copies, so the result row written
      // into s2 below is also seen through s4.
      String[][] s3 = s1;
      String[][] s4 = s2;

      int incre3 = s3.length - 1;
      int incre4 = s4.length - 1;

      // profitLoss is passed to showJTable as "perte", "profit", or the empty string when the
      // totals are equal.
      if (totalCharges > totalProduits) {
        // Loss.
        profitLoss = "perte";
        s1[incre1][0] = "";
        s1[incre1][1] = " RESULT: LOSS ";
        s1[incre1][2] = "" + setVirgule((totalCharges - totalProduits), 1, 0.005);
      } else if (totalCharges < totalProduits) {
        // Profit.
        profitLoss = "profit";
        s2[incre2][0] = "";
        s2[incre2][1] = " RESULT: PROFIT ";
        s2[incre2][2] = "" + setVirgule((totalProduits - totalCharges), 1, 0.005);
      } else if (totalCharges == totalProduits) {
        s1[incre1][1] = " NO LOSS ";
        s2[incre2][1] = " NO PROFIT ";

      }
      JTable jTableD = new JTable();
      JTable jTableG = new JTable();
      jTableD.setModel(new javax.swing.table.DefaultTableModel(
              s1, new String[]{"", "EXPENSES ", ""}));
      jTableD.setAutoResizeMode(jTableD.AUTO_RESIZE_ALL_COLUMNS);
      jTableD.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableD.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableD.doLayout();
      jTableD.validate();

      jTableG.setModel(new javax.swing.table.DefaultTableModel(
              s2, new String[]{"", " INCOMES ", ""}));
      jTableG.setAutoResizeMode(jTableG.AUTO_RESIZE_ALL_COLUMNS);
      jTableG.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableG.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableG.doLayout();
      jTableG.validate();
      if (show) {
        System.out.println("sptb ... reference: " + reference);
        // This showJTable overload receives the income array twice (as s2 and as its alias s4)
        // together with the profitLoss flag.
        new showJTable(jTableD, jTableG, "PROFIT & LOSS REPORT", s1, s2, s4, profitLoss, totalCharges, totalProduits, db, img, "" + Cashier.getDate(), "OPERATION", "", "PROFIT & LOSS ACCOUNT");
      }


    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, "" + e, " PROBLEM ", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Returns rows of {account number, description, amount}; unmatched rows trigger a dialog and are
   * left out of the table and of totalCharges.
   */
  public String[][] getCompteResultatExpenses() {
    String form = "";
    // The format string goes to the database call only when it is exactly RRA_FORMAT; any other
    // value is sent as empty.
    if (format.equals("RRA_FORMAT")) {
      form = format;
    }
    LinkedList<Lot> compteResultatD = db.getCompteResultatCharges(sqlPeriode, form);
    lesCompte.addAll(db.getCpte);
    LinkedList<Lot> compteResultatPrinted = new LinkedList();
    LinkedList<Lot> compteResultatPrinted1 = new LinkedList();

    totalCharges = 0;

    int incre = 0;
    int j = 0;
    // Tax layout: the rows are first merged per account number, then grouped by the tax-authority
    // category.
    if (format.equals("RRA_FORMAT")) {
      LinkedList<String> laListe = getCategory("RRA_FORMAT");
      compteResultatPrinted.add(new Lot("Serial NO", "Description", "Amount (RWF)"));

      // Collect the accounts in tax-authority category order, without duplicates.
      LinkedList<String> sortedAccount = new LinkedList();
      for (j = 0; j < laListe.size(); j++) {
        String leCat = laListe.get(j);
        for (incre = 0; incre < compteResultatD.size(); incre++) {
          Lot C = compteResultatD.get(incre);
          if (C.u2.equals(leCat) && !sortedAccount.contains(C.u3)) {
            sortedAccount.add(C.u3);
          }
        }
      }
      String leCompte;
      double sommeProdFin;
      Lot C;
      String account = " ";
      String categ = " ";
      String account_number = " ";
      // For each account, its amounts are summed and the rows are removed from compteResultatD,
      // keeping the name and category of the last match. Example: two rows for account 601 of 300
      // and 200 give one entry of 500.
      for (j = 0; j < sortedAccount.size(); j++) {
        sommeProdFin = 0;
        leCompte = sortedAccount.get(j);
        C = null;
        for (incre = 0; incre < compteResultatD.size(); incre++) {

          C = compteResultatD.get(incre);

          if (C.u3.equals(leCompte)) {
            account = C.u1;
            categ = C.u2;
            sommeProdFin += C.d1;
            compteResultatD.remove(incre);
            incre--;
          }
        }

        compteResultatPrinted1.add(new Lot(sortedAccount.get(j), account, sommeProdFin, categ));
      }
      // The second pass reads the category from u3 and the account number from u0 of the merged
      // entries; one heading and one amount row are printed per non-empty category, with the
      // category total under the number and name of its last matching account.
      for (j = 0; j < laListe.size(); j++) {
        sommeProdFin = 0;

        leCompte = laListe.get(j);
        C = null;
        for (incre = 0; incre < compteResultatPrinted1.size(); incre++) {

          C = compteResultatPrinted1.get(incre);

          if (C.u3.equals(leCompte)) {
            account = C.u1;
            account_number = C.u0;
            sommeProdFin += C.d1;
          }
        }
        // Every category total enters totalCharges, but a zero total prints no heading, so empty
        // categories vanish from the tax layout.
        totalCharges += sommeProdFin;
        if (sommeProdFin != 0 && C != null) {
          compteResultatPrinted.add(new Lot("", "    " + leCompte, ""));
          compteResultatPrinted.add(new Lot(account_number, account, "" + setVirgule(sommeProdFin, 1, 0.005)));

        }

      }

    } else {
      // The plain layout matches CATEGORY values containing CHARGES and prints a heading for every
      // category, even one with no rows.
      LinkedList<String> laListe = getCategory("CHARGES");
      for (j = 0; j < laListe.size(); j++) {
        double sommeProdFin = 0;
        String leCat = laListe.get(j);
        compteResultatPrinted.add(new Lot("", "    " + leCat, ""));
        for (incre = 0; incre < compteResultatD.size(); incre++) {

          Lot C = compteResultatD.get(incre);

          if (C.u2.equals(leCat)) {

            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeProdFin += C.d1;
            // Matched rows are removed so the leftover check below lists only rows whose category
            // matched none; the index is stepped back so the next element is not skipped. In the
            // tax format rows are removed in the per-account pass instead.
            compteResultatD.remove(incre);
            incre--;
          }
        }
        totalCharges += sommeProdFin;
        // A subtotal line appears only for a non-zero category, so a heading with no entries is
        // followed directly by the next heading.
        if (sommeProdFin != 0) {
          compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
        }
      }
    }

    compteResultatPrinted.add(new Lot("", "", ""));
    compteResultatPrinted.add(new Lot("", "TOTAL EXPENSES", setVirgule(totalCharges, 1, 0.005)));

    // Whatever is left was not matched to any category.
    if (!compteResultatD.isEmpty()) {
      String res = "";
      for (incre = 0; incre < compteResultatD.size(); incre++) {
        Lot C = compteResultatD.get(incre);
        String leLot = C.u3 + "  " + C.u1 + "  " + C.u2 + " " + setVirgule(C.d1, 1, 0.005);
        res += "\n " + leLot;
        System.out.println(leLot);
      }
      JOptionPane.showMessageDialog(null, "" + compteResultatD.size() + " NOT ALL CHARGES ARE SIGNED " + res);
    }

    // Two extra rows beyond the printed lines are left null; prof_los writes the result into the
    // last one.
    String[][] sList = new String[compteResultatPrinted.size() + 2][3];

    for (int var = 0; var < compteResultatPrinted.size(); var++) {
      Lot C = compteResultatPrinted.get(var);
      sList[var][0] = "" + C.u0;
      sList[var][1] = "" + C.u1;
      sList[var][2] = "" + C.u2;
    }

    return sList;
  }

  /**
   * Rows are not removed as they match, and there is no leftover check, so rows whose category is
   * not listed are silently left out.
   */
  public String[][] getCompteResultatExpenses2(int sqlPeriode) {
    LinkedList<Lot> compteResultatD = null;
    LinkedList<Lot> compteResultatPrinted = new LinkedList();
    try {
      compteResultatD = db.getCompteResultatCharges2(sqlPeriode);
      System.out.println(" ");
      totalCharges = 0;
      double sommeChargFin;
      int incre;
      LinkedList<String> laListe = getCategory("CHARGE");
      System.out.println(" 258 ");
      String leCat;
      for (int j = 0; j < laListe.size(); j++) {
        sommeChargFin = 0;
        leCat = laListe.get(j);
        // The category heading is translated through DbHandler.langue using the language of
        // Main.umukozi1.
        compteResultatPrinted.add(new Lot("", DbHandler.langue(Main.umukozi1.LANG, leCat, db.state), ""));
        for (incre = 0; incre < compteResultatD.size(); incre++) {

          Lot C = compteResultatD.get(incre);

          if (C.u2.equals(leCat)) {

            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeChargFin += C.d1;
          }
        }
        // Unlike the String-period builders, a subtotal line is added even when the category sums
        // to zero.
        compteResultatPrinted.add(new Lot("", "          Sous total ", setVirgule(sommeChargFin, 1, 0.005)));
        totalCharges += sommeChargFin;
      }

      compteResultatPrinted.add(new Lot("", "", ""));
      compteResultatPrinted.add(new Lot("", "TOTAL EXPENSES", setVirgule(totalCharges, 1, 0.005)));
      System.out.println(" 260 ");

    } catch (Exception e) {
      System.out.println(" error: " + e);
    }
    // Three spare rows are allocated here; prof_los4 uses only the last one.
    String[][] sList = new String[compteResultatPrinted.size() + 3][3];
    try {
      System.out.println(" 261 ");
      for (int var = 0; var < compteResultatPrinted.size(); var++) {

        Lot C = compteResultatPrinted.get(var);
        sList[var][0] = "" + C.u0;
        sList[var][1] = "" + C.u1;
        sList[var][2] = "" + C.u2;
      }
      System.out.println(" ");
    } catch (Exception e) {
      System.out.println(" error: " + e);

    }
    return sList;
  }

  /**
   * Mirrors the plain expense layout without building rows: it uses the CHARGE pattern, which also
   * matches CATEGORY values containing CHARGES, removes the matched rows and reports the rest in a
   * dialog.
   */
  public Double getTotalCharges() {

    LinkedList<Lot> compteResultatD = db.getCompteResultatCharges(sqlPeriode, "");

    LinkedList<Lot> compteResultatPrinted = new LinkedList();

    totalCharges = 0;
    double sommeProdFin;
    int incre;

    LinkedList<String> laListe = getCategory("CHARGE");
    for (int j = 0; j < laListe.size(); j++) {
      sommeProdFin = 0;
      String leCat = laListe.get(j);
      for (incre = 0; incre < compteResultatD.size(); incre++) {

        Lot C = compteResultatD.get(incre);
        System.out.println(" . . .  watch ... : " + C.u2 + " ---- " + leCat);
        if (C.u2.equals(leCat)) {

          System.out.println(" . . .  avant marlo ... compte: " + C.u3 + " ---- " + C.u1 + "----balance : " + C.d1 + " >>> sommeProdFin : " + sommeProdFin);
          sommeProdFin += C.d1;
          System.out.println(" . . .  apres marlo  ... sommeProdFin: >>> " + sommeProdFin);
          compteResultatD.remove(incre);
          // Stepping the index back after the removal keeps the element that shifted into this
          // slot from being skipped.
          incre--;
        } else {
          System.out.println(" . . .  LaLuna ... compte: " + C.u3 + " ---- " + C.u1 + "----" + C.d1);
        }
      }
      totalCharges += sommeProdFin;

    }
    // Whatever is left was not matched to any category.
    if (!compteResultatD.isEmpty()) {
      String res = "";
      for (incre = 0; incre < compteResultatD.size(); incre++) {
        Lot C = compteResultatD.get(incre);
        String leLot = C.u3 + "  " + C.u1 + "  " + C.u2 + " " + setVirgule(C.d1, 1, 0.005);
        res += "\n " + leLot;
        System.out.println(leLot);
      }
      JOptionPane.showMessageDialog(null, "" + compteResultatD.size() + " NOT ALL CHARGES ARE SIGNED " + res);
    }

    return totalCharges;
  }

  /**
   * Same shape as getCompteResultatExpenses, but in the tax layout the income rows are not removed
   * while merging, and there is no leftover dialog for incomes.
   */
  public String[][] getCompteResultatIncomes() {

    String form = "";
    if (format.equals("RRA_FORMAT")) {
      form = format;
    }
    LinkedList<Lot> compteResultatC = db.getCompteResultatProduit(sqlPeriode, form);

    LinkedList<Lot> compteResultatPrinted = new LinkedList();
    LinkedList<Lot> compteResultatPrinted1 = new LinkedList();
    totalProduits = 0;

    int incre = 0;
    int j = 0;
    if (format.equals("RRA_FORMAT")) {

      LinkedList<String> laListe = getCategory("RRA_FORMAT");
      compteResultatPrinted.add(new Lot("Serial NO", "Description", "Amount (RWF)"));

      // Collect the accounts in tax-authority category order, without duplicates.
      LinkedList<String> sortedAccount = new LinkedList();
      for (j = 0; j < laListe.size(); j++) {
        String leCat = laListe.get(j);
        for (incre = 0; incre < compteResultatC.size(); incre++) {
          Lot C = compteResultatC.get(incre);
          if (C.u2.equals(leCat) && !sortedAccount.contains(C.u3)) {
            sortedAccount.add(C.u3);
          }

        }
      }
      System.out.println("sorted account ingana na " + sortedAccount.size());
      String leCompte;
      double sommeProdFin;
      String account = " ";
      String categ = " ";
      Lot C;
      String account_number = "";
      for (j = 0; j < sortedAccount.size(); j++) {
        sommeProdFin = 0;
        leCompte = sortedAccount.get(j);
        C = null;

        for (incre = 0; incre < compteResultatC.size(); incre++) {
          C = compteResultatC.get(incre);

          if (C.u3.equals(leCompte)) {
            account = C.u1;
            categ = C.u2;
            sommeProdFin += C.d1;
          }
        }

        compteResultatPrinted1.add(new Lot(sortedAccount.get(j), account, sommeProdFin, categ));
      }

      for (j = 0; j < laListe.size(); j++) {
        sommeProdFin = 0;
        leCompte = laListe.get(j);
        C = null;

        for (incre = 0; incre < compteResultatPrinted1.size(); incre++) {
          C = compteResultatPrinted1.get(incre);

          if (C.u3.equals(leCompte)) {
            account = C.u1;
            account_number = C.u0;
            sommeProdFin += C.d1;
          }
        }

        totalProduits += sommeProdFin;
        if (sommeProdFin != 0 && C != null) {
          compteResultatPrinted.add(new Lot("", "    " + leCompte, ""));
          compteResultatPrinted.add(new Lot(account_number, account, "" + setVirgule(sommeProdFin, 1, 0.005)));

        }
      }

    } else {
      // The plain layout matches CATEGORY values containing PRODUIT; matched rows are removed from
      // compteResultatC.
      LinkedList<String> laListe = getCategory("PRODUIT");
      for (j = 0; j < laListe.size(); j++) {
        double sommeProdFin = 0;
        String leCat = laListe.get(j);
        compteResultatPrinted.add(new Lot("", "    " + leCat, ""));
        Lot C = null;
        for (incre = 0; incre < compteResultatC.size(); incre++) {
          C = compteResultatC.get(incre);

          if (C.u2.equals(leCat)) {

            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeProdFin += C.d1;
            compteResultatC.remove(incre);
            incre--;
          }
        }
        totalProduits += sommeProdFin;

        // C stays null only when compteResultatC is empty, so with no income rows left no subtotal
        // is printed for any category.
        if (sommeProdFin != 0 && C != null) {
          compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
        }
      }
    }
    // When the global balance-sheet flag is set, stock lines for the date field are appended after
    // the categories, and BilanInterface.sommeProdFinBillan, read right after that call, is added
    // to the income total.
    if (Main.isBalancesheet) {
      compteResultatPrinted.addAll(BilanInterface.getLocalStock3Lot(true, date, "MAIN", db.state));
      totalProduits += BilanInterface.sommeProdFinBillan;
    }

    compteResultatPrinted.add(new Lot("", "", ""));
    compteResultatPrinted.add(new Lot("", "TOTAL INCOMES", setVirgule(totalProduits, 1, 0.005)));

    String[][] Sliste = new String[compteResultatPrinted.size() + 3][3];

    for (incre = 0; incre < compteResultatPrinted.size(); incre++) {
      Lot C = compteResultatPrinted.get(incre);
      Sliste[incre][0] = "" + C.u0;
      Sliste[incre][1] = "" + C.u1;
      Sliste[incre][2] = "" + C.u2;
    }

    return Sliste;
  }

  /**
   * Income counterpart of getCompteResultatExpenses2; it also appends db.getCpte to lesCompte
   * after the query.
   */
  public String[][] getCompteResultatIncomes5(int sqlPeriode) {
    LinkedList<Lot> compteResultatC = null;

    LinkedList<Lot> compteResultatPrinted = new LinkedList();
    try {
      compteResultatC = db.getCompteResultatProduit5(sqlPeriode);
      lesCompte.addAll(db.getCpte);
      System.out.println(" ");
      totalProduits = 0;
      double sommeProdFin;
      int incre;

      LinkedList<String> laListe = getCategory("PRODUIT");
      System.out.println("262 ");
      String leCat;
      for (int j = 0; j < laListe.size(); j++) {
        sommeProdFin = 0;
        leCat = laListe.get(j);
        compteResultatPrinted.add(new Lot("", DbHandler.langue(Main.umukozi1.LANG, leCat, db.state), ""));
        for (incre = 0; incre < compteResultatC.size(); incre++) {

          Lot C = compteResultatC.get(incre);

          if (C.u2.equals(leCat)) {

            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeProdFin += C.d1;
          }
        }
        compteResultatPrinted.add(new Lot("", "          Sous total ", setVirgule(sommeProdFin, 1, 0.005)));
        totalProduits += sommeProdFin;
      }
      System.out.println("263 ");
      compteResultatPrinted.add(new Lot("", "", ""));
      compteResultatPrinted.add(new Lot("", "TOTAL INCOMES", setVirgule(totalProduits, 1, 0.005)));
      System.out.println("264 ");

    } catch (Exception e) {
      System.out.println(" error: " + e);

    }
    String[][] Sliste = new String[compteResultatPrinted.size() + 3][3];
    try {
      System.out.println("265 ");
      for (int incre = 0; incre < compteResultatPrinted.size(); incre++) {
        Lot C = compteResultatPrinted.get(incre);
        Sliste[incre][0] = "" + C.u0;
        Sliste[incre][1] = "" + C.u1;
        Sliste[incre][2] = "" + C.u2;
      }
      System.out.println(" ");
    } catch (Exception e) {
      System.out.println(" error: " + e);

    }
    return Sliste;
  }

  /**
   * Sums income by category without removing rows and without a leftover check; rows with a
   * category outside the PRODUIT list are not counted.
   */
  public Double getTotalProduits() {

    LinkedList<Lot> compteResultatC = db.getCompteResultatProduit(sqlPeriode, "");

    totalProduits = 0;
    double sommeProdFin;
    int incre;

    LinkedList<String> laListe = getCategory("PRODUIT");
    for (int j = 0; j < laListe.size(); j++) {
      sommeProdFin = 0;
      String leCat = laListe.get(j);
      for (incre = 0; incre < compteResultatC.size(); incre++) {

        Lot C = compteResultatC.get(incre);

        if (C.u2.equals(leCat)) {
          sommeProdFin += C.d1;
        }
      }
      totalProduits += sommeProdFin;
    }

    return totalProduits;
  }

  /**
   * Groups the digits of an int with spaces, for example 1234567 becomes "1 234 567"; at most two
   * separators are inserted, so 1234567890 gives "1234 567 890".
   */
  String setVirgule2(int frw) {
    String setString = "" + frw;
    int l = setString.length();

    if (l > 3 && l <= 6) {
      setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
    }

    if (l > 6) {
      String s111 = setString.substring(0, l - 3);
      int sl = s111.length();
      setString = s111.substring(0, sl - 3) + " " + s111.substring(sl - 3) + " " + setString.substring(l - 3);
    }

    return setString;
  }

  /**
   * With a pattern containing RRA_FORMAT it returns every distinct non-empty CATEGORY_TAX_AUTH;
   * otherwise it returns the distinct CATEGORY values containing the argument. Without ORDER BY
   * the row order is up to the database.
   */
  public LinkedList<String> getCategory(String contains) {
    String sql = "";
    LinkedList<String> laListe = new LinkedList();
    String categorie = "";
    boolean withPattern = false;
    if (contains.contains("RRA_FORMAT")) {
      categorie = "CATEGORY_TAX_AUTH";
      sql = "select DISTINCT " + categorie + " from CPT_COMPTE where " + categorie + " !=''";
    } else {
      categorie = "CATEGORY";
      sql = "select DISTINCT " + categorie + " from CPT_COMPTE where " + categorie + " LIKE ?  ";
      withPattern = true;
    }
    try {
      System.out.println(sql);
      PreparedStatement ps = db.state.getConnection().prepareStatement(sql);
      if (withPattern) {
        // Wrapping the argument in % turns the LIKE into a substring match, so "CHARGE" also
        // matches "CHARGES".
        ps.setString(1, "%" + contains + "%");
      }
      ResultSet outResult = ps.executeQuery();
      while (outResult.next()) {
        laListe.add(outResult.getString(1));
      }
      outResult.close();
      ps.close();
    } catch (SQLException s) {
      System.out.println(" getBilan  " + s);
    }
    return laListe;
  }

  /**
   * Returns the distinct ordinary categories of accounts whose tax-authority category contains the
   * argument as a substring.
   */
  public LinkedList<String> getCategoryTh(String contains) {
    LinkedList<String> laListe = new LinkedList();
    String sql = "select DISTINCT CATEGORY from CPT_COMPTE where CATEGORY_TAX_AUTH LIKE ?  ";
    try {
      PreparedStatement ps = db.state.getConnection().prepareStatement(sql);
      ps.setString(1, "%" + contains + "%");
      ResultSet outResult = ps.executeQuery();
      while (outResult.next()) {
        laListe.add(outResult.getString(1));
      }
      outResult.close();
      ps.close();
    } catch (SQLException s) {
      System.out.println(" getBilan  " + s);
    }
    return laListe;
  }

  /**
   * *********************************************************************************************
   *
   * NOMBRES
   *
   */
  public static String setVirgule(double frw, int NEG, double arr) {
    if (arr == 0.005) {
      frw = frw + arr;
    }
    // new BigDecimal(double) gives the exact binary value in plain notation, so splitting on the
    // point separates the integer digits from the fraction.
    BigDecimal big = new BigDecimal(frw);
    String getBigString = big.toString();
    getBigString = getBigString.replace('.', ';');
    String sp[] = getBigString.split(";");
    String decimal = "";
    if (sp.length > 1) {
      decimal = sp[1];
    }
    if (!decimal.equals("") && (decimal.length() != 1 || !decimal.equals("0"))) {
      if (decimal.length() == 1 && !decimal.equals("0")) {
        decimal = "." + decimal + "0";
      } else {
        decimal = "." + decimal.substring(0, 2);
      }
    } else {
      decimal = ".00";
    }
    String toret = setVirgule(sp[0]);
    if ((NEG == -1) && frw > 0) {
      toret = "-" + toret;
    }
    return toret;
  }

  /**
   * Walks the string from the right and inserts a comma before every fourth character, then
   * reverses the result; "1234567" gives "1,234,567".
   */
  public static String setVirgule(String frw) {
    String setString = "";
    int k = 0;
    for (int i = frw.length() - 1; i >= 0; --i) {
      ++k;
      if ((k - 1) % 3 == 0 && (k - 1) != 0) {
        setString += ",";
      }
      setString += frw.charAt(i);
    }
    return inverse(setString);
  }

  /**
   * Adds 0.005 when arr is exactly 0.005, then keeps two decimals by truncation, which amounts to
   * rounding half up. Example: 7.126 becomes 7.131 and returns 7.13.
   */
  public static double arrondir(double frw, int NEG, double arr) {
    if (arr == 0.005) {
      frw = frw + arr;
    }
    BigDecimal big = new BigDecimal(frw);
    String getBigString = big.toString();
    getBigString = getBigString.replace('.', ';');
    String sp[] = getBigString.split(";");
    String decimal = "";
    if (sp.length > 1) {
      decimal = sp[1];
    }
    // A one-digit fraction such as "5" (from 2.5) becomes ".50"; a missing fraction, as for 5.0
    // printed as "5", becomes ".00"; otherwise the first two digits are kept.
    if (!decimal.equals("") && (decimal.length() != 1 || !decimal.equals("0"))) {
      if (decimal.length() == 1 && !decimal.equals("0")) {
        decimal = "." + decimal + "0";
      } else {
        decimal = "." + decimal.substring(0, 2);
      }
    } else {
      decimal = ".00";
    }

    String toret = sp[0] + decimal;

    // The sign is checked on the adjusted value, so a positive amount with NEG -1 is returned
    // negated.
    if ((NEG == -1) && frw > 0) {
      toret = "-" + toret;
    }

    return Double.parseDouble(toret);
  }

  /**
   * Same walk as setVirgule(String), but with a dash before every fifth character; "12345678"
   * gives "1234-5678".
   */
  public static String set4Virgule(String frw) {
    String setString = "";
    int k = 0;
    for (int i = frw.length() - 1; i >= 0; --i) {
      ++k;
      if ((k - 1) % 4 == 0 && (k - 1) != 0) {
        setString += "-";
      }
      setString += frw.charAt(i);
    }
    return inverse(setString);
  }

  /**
   * Returns the characters in reverse order; both grouping helpers build their output backwards
   * and finish with this.
   */
  static String inverse(String frw) {
    String l = "";
    for (int i = frw.length() - 1; i >= 0; --i) {
      l += frw.charAt(i);
    }
    return l;
  }
}
