/*
 * Builds a profit-and-loss report from account balances that DbHandler returns. Expense and income
 * rows are grouped by category into three-column string tables with subtotals and a grand total.
 * The difference between the two totals is written as a loss or profit line into a spare last row,
 * and both tables are passed to showJTable. The eight-argument constructor runs prof_los for a
 * text period, with an alternate tax-authority layout when format is "RRA_FORMAT". The int
 * constructor runs prof_los4, and the two-argument one only computes totals. Static helpers format
 * amounts as comma-grouped integers, round to two decimals, or group digits in fours.
 */
package accounting.Repport;

import accounting.comptamain.Cashier;
import accounting.comptamain.Compte;
import accounting.comptamain.DbHandler;
import accounting.comptamain.Lot;
import accounting.comptamain.Main;
import accounting.comptamain.showJTable;

import java.awt.Image;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Every public constructor does its work at construction time, so building an instance is what
 * runs the report or the totals.
 */
public final class ProfitLoss {

  DbHandler db;
  /**
   * Text period handed unchanged to the DbHandler queries used by prof_los,
   * getCompteResultatIncomes and the two getTotal methods.
   */
  String sqlPeriode;
  /**
   * Integer period used only on the prof_los4 path, by getCompteResultatExpenses2 and
   * getCompteResultatIncomes5.
   */
  int sqlPeriode2;
  /**
   * Each expense builder or income builder resets and refills one of these totals. The profit/loss
   * comparison is only meaningful after both builders have run for the same period.
   */
  public double totalCharges = 0, totalProduits = 0;
  Image img;
  /**
   * format must be non-null before getCompteResultatExpenses or getCompteResultatIncomes runs,
   * because both call format.equals; only the eight-argument constructor sets it.
   */
  String reference, format;
  boolean show;
  /**
   * Plain date strings; getLocalStock58 appends " 23:59:00" to them to bound the stock-value
   * lookups, and dateFin is also passed to the balance-sheet stock rows.
   */
  String dateDebut, dateFin;
  /**
   * Accumulates the contents of db.getCpte after each charges or income query, so repeated builds
   * on one instance keep appending.
   */
  public LinkedList<Compte> lesCompte = new LinkedList<Compte>();

  public ProfitLoss(DbHandler db, String sqlPeriode, Image img, String reference, boolean show, String debut, String fini) {
    new ProfitLoss(db, sqlPeriode, img, reference, show, debut, fini, "");
  }

  /**
   * The fields are assigned before prof_los runs, because the builders it calls read format,
   * dateDebut, dateFin and show from the instance.
   */
  public ProfitLoss(DbHandler db, String sqlPeriode, Image img, String reference, boolean show, String debut, String fini, String format) {
    this.db = db;
    this.sqlPeriode = sqlPeriode;
    this.img = img;
    this.reference = reference;
    this.show = show;
    dateDebut = debut;
    dateFin = fini;
    this.format = format;
    prof_los(sqlPeriode);
  }

  /**
   * img, reference, format and the dates stay unset on this path; prof_los4 only needs the int
   * period and passes an empty reference to showJTable.
   */
  public ProfitLoss(DbHandler db, int sqlPeriode, boolean show) {
    this.db = db;
    sqlPeriode2 = sqlPeriode;
    this.show = show;
    System.out.println(" ");
    prof_los4(sqlPeriode2);
  }

  /**
   * Computes totalProduits and totalCharges without building tables or showing anything. format
   * and the dates remain null, which the two getTotal methods never read.
   */
  public ProfitLoss(DbHandler db, String sqlPeriode) {

    this.db = db;
    this.sqlPeriode = sqlPeriode;

    getTotalProduits();
    getTotalCharges();
  }

  /**
   * Builds the expense table first and the income table second, so both totals exist before they
   * are compared. The result line then goes into the last row of the relevant table; every
   * exception becomes a warning dialog.
   */
  private void prof_los(String sqlPeriode) {
    String sUno = "";
    String Stwo = "";

    try {
      String[][] s1 = getCompteResultatExpenses(sqlPeriode);
      String[][] s2 = getCompteResultatIncomes();
      int incre1, incre2;
      // Both arrays are allocated with spare rows after the last real line, so index length-1 is
      // an empty row that is free to hold the result line.
      incre1 = s1.length - 1;
      incre2 = s2.length - 1;

      // Example: charges 1200 and incomes 1000 put " RESULT: LOSS " with setVirgule(200,1,0.005) =
      // "200" into the expense table's spare row, and the income table keeps its blank spare row.
      if (totalCharges > totalProduits) {
        s1[incre1][0] = "";
        s1[incre1][1] = " RESULT: LOSS ";
        s1[incre1][2] = "" + setVirgule(totalCharges - totalProduits, 1, 0.005);
        sUno = "RESULT: LOSS ";
      } else if (totalCharges < totalProduits) {
        s2[incre2][0] = "";
        s2[incre2][1] = " RESULT:  PROFIT ";
        s2[incre2][2] = "" + setVirgule(totalProduits - totalCharges, 1, 0.005);
        Stwo = " RESULT:  PROFIT ";
      } else if (totalCharges == totalProduits) {
        s1[incre1][1] = " NO LOSS ";
        s2[incre2][1] = " NO PROFIT ";
        sUno = " NO LOSS ";
        Stwo = " NO PROFIT ";
      }

      JTable jTableD = new JTable();
      JTable jTableG = new JTable();

      // Column 0 holds the account or serial number, column 1 the label and column 2 the formatted
      // amount, matching the Lot fields u0, u1 and u2 that the builders copy.
      jTableD.setModel(new DefaultTableModel(s1, new String[]{"", "EXPENSES ", ""}));
      jTableD.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
      jTableD.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableD.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableD.doLayout();
      jTableD.validate();

      jTableG.setModel(new DefaultTableModel(s2, new String[]{"", " INCOMES ", ""}));
      jTableG.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
      jTableG.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableG.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableG.doLayout();
      jTableG.validate();

      // When show is false the tables are built and discarded; only the totals remain on the
      // instance.
      if (show) {
        System.out.println("ftms ... " + Cashier.getDate());
        // sUno + Stwo carries the verdict text for the window, and only one part is non-empty
        // unless the totals are equal.
        new showJTable(jTableD, jTableG, sUno + Stwo, s1, s2, totalCharges, totalProduits, db, img, Cashier.getDate() + "", "OPERATION", reference, " PROFIT & LOSS ACCOUNT", format);
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, e + "", " PROBLEM ", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Same flow as prof_los but with the integer-period builders. A "perte" or "profit" flag is also
   * handed to a different showJTable overload.
   */
  private void prof_los4(int sqlPeriode) {

    String profitLoss = "";
    try {
      String[][] s1 = this.getCompteResultatExpenses2(sqlPeriode);
      String[][] s2 = this.getCompteResultatIncomes5(sqlPeriode);

      int incre1, incre2;
      incre1 = s1.length - 1;
      incre2 = s2.length - 1;

      String[][] s3, s4;
      // Array assignment copies only the reference, so s3 and s4 are the same arrays as s1 and s2,
      // and the result line written below is visible through s4.
      s3 = s1;
      s4 = s2;

      int incre3, incre4;
      incre3 = s3.length - 1;
      incre4 = s4.length - 1;

      if (totalCharges > totalProduits) {
        // profitLoss stays empty when the totals are equal; otherwise it tells showJTable which
        // side the result fell on.
        profitLoss = "perte";
        s1[incre1][0] = "";
        s1[incre1][1] = " RESULT: LOSS ";
        s1[incre1][2] = "" + setVirgule(totalCharges - totalProduits, 1, 0.005);
      } else if (totalCharges < totalProduits) {
        profitLoss = "profit";
        s2[incre2][0] = "";
        s2[incre2][1] = " RESULT: PROFIT ";
        s2[incre2][2] = "" + setVirgule(totalProduits - totalCharges, 1, 0.005);
      } else if (totalCharges == totalProduits) {
        s1[incre1][1] = " NO LOSS ";
        s2[incre2][1] = " NO PROFIT ";
      }
      JTable jTableD = new JTable();
      JTable jTableG = new JTable();

      jTableD.setModel(new DefaultTableModel(s1, new String[]{"", "EXPENSES ", ""}));
      jTableD.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
      jTableD.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableD.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableD.doLayout();
      jTableD.validate();

      jTableG.setModel(new DefaultTableModel(s2, new String[]{"", " INCOMES ", ""}));
      jTableG.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
      jTableG.getColumnModel().getColumn(0).setPreferredWidth(20);
      jTableG.getColumnModel().getColumn(1).setPreferredWidth(150);
      jTableG.doLayout();
      jTableG.validate();

      if (show) {
        System.out.println("sptb ... reference: " + reference);
        new showJTable(jTableD, jTableG, "PROFIT & LOSS REPORT", s1, s2, s4, profitLoss, totalCharges, totalProduits, db, img, "" + Cashier.getDate(), "OPERATION", "", "PROFIT & LOSS ACCOUNT");
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, e + "", " PROBLEM ", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Returns the expense table as rows of three strings and sets totalCharges. In "RRA_FORMAT" rows
   * are regrouped by tax-authority category and summed per account; otherwise they are listed per
   * CHARGES category after the stock rows from getLocalStock58.
   */
  public String[][] getCompteResultatExpenses(String sqlPeriode) {

    String form = "";
    // Only "RRA_FORMAT" is forwarded to the query; any other format value requests the default
    // grouping with an empty string.
    if (format.equals("RRA_FORMAT")) {
      form = format;
    }
    LinkedList<Lot> compteResultatD = db.getCompteResultatCharges(sqlPeriode, form);
    lesCompte.addAll(db.getCpte);

    LinkedList<Lot> compteResultatPrinted = new LinkedList<Lot>();
    LinkedList<Lot> compteResultatPrinted1 = new LinkedList<Lot>();
    // Reset here so that calling this method again does not add to a previous total.
    totalCharges = 0;

    if (format.equals("RRA_FORMAT")) {

      LinkedList<String> laListe = getCategory("RRA_FORMAT");
      compteResultatPrinted.add(new Lot("Serial NO", "Description", "Amount (RWF)"));
      LinkedList<String> sortedAccount = new LinkedList<String>();
      LinkedList<String> sortedCategory = new LinkedList<String>();

      // First pass: for each tax-authority category, records the account numbers (u3) and
      // categories (u2) of matching rows, each only once, in the order they are first met.
      for (int j = 0; j < laListe.size(); ++j) {

        String leCat = laListe.get(j);
        for (int incre = 0; incre < compteResultatD.size(); ++incre) {
          Lot C = compteResultatD.get(incre);
          if (C.u2.equals(leCat)) {
            if(!sortedAccount.contains(C.u3)) sortedAccount.add(C.u3); 
            if(!sortedCategory.contains(C.u2)) sortedCategory.add(C.u2);

          }
        }
      }

      String account = " ", categ = " ", account_number = " ";
      // Second pass: for each recorded account, sums d1 over every row with that account number.
      // The name and category are taken from the last matching row, so one entry per account is
      // produced.
      for (int j = 0; j < sortedAccount.size(); ++j) {
       
          double sommeProdFin = 0;
          String leCompte = sortedAccount.get(j);
          Lot C = null;

          for (int incre = 0; incre < compteResultatD.size(); incre++) {

            C = compteResultatD.get(incre);
            if (C.u3.equals(leCompte)) {
              account = C.u1;
              categ = C.u2;
              sommeProdFin += C.d1;

            }

          }

          // The category passed here is later compared through u3 in the category loop below,
          // which is how each per-account entry is placed under its heading.
          compteResultatPrinted1.add(new Lot(leCompte, account, sommeProdFin, categ));
          

      }
      // Categories are printed alphabetically, while accounts inside a category keep the order in
      // which the first pass met them.
      Collections.sort(sortedCategory);
      for (int j = 0; j < sortedCategory.size(); ++j) {
          double sommeProdFin = 0;
          String leCompte = sortedCategory.get(j);
          

          compteResultatPrinted.add(new Lot("", "    " + leCompte, ""));

          Lot C = null;

          for (int incre = 0; incre < compteResultatPrinted1.size(); incre++) {

            C = compteResultatPrinted1.get(incre);
            // equalsIgnoreCase lets a category whose stored case differs still collect its
            // accounts.
            if (C.u3.equalsIgnoreCase(leCompte)) {
               compteResultatPrinted.add(new Lot(C.u0, C.u1, setVirgule(C.d1, 1, 0.005)));
              sommeProdFin += C.d1;

            }

          }

          totalCharges += sommeProdFin;
          // A category whose accounts net to zero gets its heading and rows but no "Sous total 1"
          // line.
          if (sommeProdFin != 0 && C != null) {
            compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
          }

      }

    } else {
      
      // getCategory uses a LIKE match, so this pattern lists every CATEGORY value that contains
      // "CHARGES".
      LinkedList<String> laListe = getCategory("CHARGES");
      double sommeProdFin;
      sommeProdFin = 0;
      //insert stocks
      System.out.println("zubeda 901 ... ");
       // Stock movement rows are placed at the top of the expense table. The sum gathered in this
       // loop is not used later, because the category loop starts each category with sommeProdFin
       // at zero; only category rows feed totalCharges.
       LinkedList<Lot> variationDeStock = getLocalStock58(true, dateFin, "MAIN", db.state, dateDebut, dateFin, sqlPeriode);
      System.out.println("2 voss  >>> "+variationDeStock.size());
      for (int incre2 = 0; incre2 < variationDeStock.size(); ++incre2) {

        Lot C2 = variationDeStock.get(incre2);
        System.out.println("asimbonanga 2230 >>> "+new Lot(C2.u0, C2.u1, C2.u2));
        compteResultatPrinted.add(new Lot(C2.u0,C2.u1,C2.u2));
        
         sommeProdFin += C2.d1;
      }
      
      
      for (int j = 0; j < laListe.size(); ++j) {
        
        sommeProdFin = 0;
        String leCat = laListe.get(j);
        // The "(section)" heading is added even when no row matches the category.
        compteResultatPrinted.add(new Lot("", "    " + leCat + "(section)", ""));
        for (int incre = 0; incre < compteResultatD.size(); ++incre) {
          Lot C = compteResultatD.get(incre);

          if (C.u2.equals(leCat)) {
            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeProdFin += C.d1;
            // Matched rows are removed, and incre is stepped back so the row that shifts into this
            // index is not skipped. Whatever remains after all categories matched none of them,
            // and the check below reports it.
            compteResultatD.remove(incre);
            System.out.println("929 >>> igiyemo " + (new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)).toString()));
            incre--;
          } else {
            System.out.println("929 >>> ntabwo igiyemo " + (new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)).toString()));

          }

        }

        totalCharges += sommeProdFin;
        if (sommeProdFin != 0) {
          compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
        }
      }
    }

    // A blank separator and the TOTAL EXPENSES line close the list before it is copied into the
    // array.
    compteResultatPrinted.add(new Lot("", "", ""));
    compteResultatPrinted.add(new Lot("", "TOTAL EXPENSES", setVirgule(totalCharges, 1, 0.005)));

    // In the default layout, leftover rows are charges whose category is outside the list. They
    // are listed in one dialog and are not counted in totalCharges. The RRA branch never removes
    // rows, so the check is skipped there.
    if (!compteResultatD.isEmpty()) {

      if (!format.equals("RRA_FORMAT")) {
        String res = "";
        for (int incre = 0; incre < compteResultatD.size(); ++incre) {
          Lot C = compteResultatD.get(incre);
          String leLot = C.u3 + "  " + C.u1 + "  " + C.u2 + " " + setVirgule(C.d1, 1, 0.005);
          res += ("\n " + leLot);
          System.out.println(leLot);
        }
        JOptionPane.showMessageDialog(null, compteResultatD.size() + " NOT ALL CHARGES ARE SIGNED " + res);
      }
    }

    int var = 0;
    // Two extra rows are allocated; they stay null except for the last one, which prof_los may
    // fill with the result line.
    String[][] sList = new String[compteResultatPrinted.size() + 2][3];
    while (var < compteResultatPrinted.size()) {

      Lot C = compteResultatPrinted.get(var);

      sList[var][0] = "" + C.u0;
      sList[var][1] = "" + C.u1;
      sList[var][2] = "" + C.u2;

      var++;
    }
    return sList;
  }
  
  
  /**
   * For each depot, computes the cost of stock sold for the period as opening stock value plus
   * period purchases minus closing stock value, and returns one Lot per depot with a positive or
   * negative outcome. isActif, date and branche are not read. Any exception is printed, and the
   * rows gathered so far are returned.
   */
  public LinkedList<Lot> getLocalStock58(boolean isActif,String date,String branche,Statement state,String deb,String fin, String sqlPeriode)
    {
    System.out.println("zubeda 902 ... ");
     
      LinkedList<Lot> lotYazo = new LinkedList();
      double openingAndPurchases = 0, closingStock = 0;
      int p = 0, w = 0;
      try
      {
          // Depot names come from APP.DEPOT in alphabetical order. Null and empty names are
          // skipped.
          String sql = "SELECT DISTINCT INFO FROM APP.DEPOT  ORDER BY INFO";
          System.out.println("petasse 85511 >>> "+sql);
          ResultSet outResult = state.executeQuery(sql);
          // This static total is shared with BilanInterface. getCompteResultatIncomes adds it to
          // totalProduits when Main.isBalancesheet is set.
          BilanInterface.sommeProdFinBillan=0; 
          LinkedList<String> lesDepot = new LinkedList();
          while (outResult.next())
          {
              System.out.println("petasse 89911 >>> branch before adding it >>> "+outResult.getString(1));
              if (outResult.getString(1)!=null && !outResult.getString(1).equals(""))
              {
                  lesDepot.add(outResult.getString(1));
                  System.out.println("petasse 90011 >>> added branch >>> "+outResult.getString(1));
              }
              
          }
          BilanInterface.sommeProdFinBillan=0; 
          for (int i=0;i<lesDepot.size();++i)
          {
              System.out.println("petasse 083011 >>>  current depot (for debut) >>> "+lesDepot.get(i)+" >>> debut: "+deb+" 23:59:00 >>> fin: "+fin+" 23:59:00");
              
              // Sorted newest first, so the first usable row is the latest stock value recorded
              // for this depot at or before 23:59:00 on the start date.
              String sql1 = "SELECT VALUE_STOCK,DATE_STOCK,BRANCHE_NAME FROM APP.CPT_STOCK_VALUE where   BRANCHE_NAME=? AND heure <= ? order BY HEURE desc";
              System.out.println("petasse 94011 >>> "+sql1);
              PreparedStatement ps1 = state.getConnection().prepareStatement(sql1);
              ps1.setString(1, lesDepot.get(i));
              ps1.setString(2, deb+" 23:59:00");
              ResultSet outResult1 = ps1.executeQuery();
              Compte co=null;
                      
              // The loop ends at the first value that is not NaN; p only counts rows skipped
              // before it.
              while ( outResult1.next() )
              {
                  
                   if ( !Double.isNaN(outResult1.getDouble(1)) )
                   {
                       System.out.println("petasse 94111 >>> (debut) we've got some stock value:  "+outResult1.getDouble(1));
                       
                       System.out.println(" petasse .... 555511 "+lesDepot.get(i));
                       // The two depot parameters supply the account number shown on the row
                       // (getParam25) and the purchase account whose balance for the period is
                       // read (getParam24).
                       String compteAchat0= db.getParam25(lesDepot.get(i));
                       String compteAchat1=db.getParam24(lesDepot.get(i));
                       System.out.println(" 1230 compteAchat0 : "+ compteAchat0+" >>> compteAchat1 : "+compteAchat1);
                       
                      double purchases =0;
                       purchases = db.getBalanceComptesPurchase(compteAchat1,sqlPeriode);
                       // The row name is "COUT DU STOCK VENDU" followed by the depot name with
                       // "HOTEL" removed.
                       co=new Compte(compteAchat0,"COUT DU STOCK VENDU "+lesDepot.get(i).replaceAll("HOTEL", ""),6,"60","CHARGES D EXPLOITATION",outResult1.getDouble(1)+purchases,0);
                       System.out.println(" 1050 >>> montant debit debut: "+outResult1.getDouble(1));
                       System.out.println(" 1050 >>> montant debit purchases: "+purchases);
                       System.out.println(" 1050 >>> montant debit debut + purchases: "+(outResult1.getDouble(1)+purchases));
                       // Example: an opening value of 500 and purchases of 300 give
                       // openingAndPurchases = 800.
                       openingAndPurchases=outResult1.getDouble(1)+purchases;
                       
                       System.out.println(" 1050 >>> montant debit debut + purchases: "+co.CompteDebit);
                       co.soldeOpen = outResult1.getDouble(1);
                      System.out.println("petasse 105011 >>> "+co.toString22());
                       break;
                  }else{
                      p++;
                      System.out.println("petasse 94211 >>> we've got NO stock value (debut)");
                  }
              }
              System.out.println("neg 11 >>> "+p);
              // The same query bounded by the end date yields the closing stock value for the same
              // depot.
              String sql2 = "SELECT VALUE_STOCK,DATE_STOCK,BRANCHE_NAME FROM APP.CPT_STOCK_VALUE where    BRANCHE_NAME=? AND heure <= ? order BY HEURE desc";
              System.out.println("petasse 95011 >>> "+sql2);                     
              PreparedStatement ps2 = state.getConnection().prepareStatement(sql2);
              ps2.setString(1, lesDepot.get(i));
              ps2.setString(2, fin+" 23:59:00");
              ResultSet outResult2 = ps2.executeQuery();
              
              while ( outResult2.next() )
              {
                  if ( !Double.isNaN(outResult2.getDouble(1)) )
                   {
                       System.out.println("petasse 95111 >>> (fin) we've got some stock value:  "+outResult2.getDouble(1));
                       
                       closingStock=outResult2.getDouble(1);
                      
                       System.out.println("petasse .... 565611 "+lesDepot.get(i));
                       // Without an opening value, a Compte with zero amounts is created so that
                       // the closing value can still be subtracted from it.
                       if(co == null){
                           String compteAchat0= db.getParam25(lesDepot.get(i));
                           co=new Compte(compteAchat0,"COUT DU STOCK VENDU "+lesDepot.get(i).replaceAll("HOTEL", ""),3,"6","CHARGES D EXPLOITATION",0,0);
                           co.soldeOpen = 0;
                       }
                       
                       System.out.println(" 1050 >>> montant debit fin: "+outResult2.getDouble(1)+" \n");
                       System.out.println("petasse .... 575711 ... difference: "+(co.montantDebit - outResult2.getDouble(1)));
                       
                       // Continuing the example, a closing value of 250 gives openingAndPurchases
                       // - closingStock = 550 for the printed amount.
                       co.montantDebit -= outResult2.getDouble(1);
                       co.soldeOpen -= outResult2.getDouble(1);
                       
                       // The sign of co.montantDebit after the subtraction decides whether the
                       // depot gets a row with the computed amount, a row showing zero, or no row
                       // at all.
                       if ( co != null && co.montantDebit > 0 )
                         {
                             Lot lotInfo = new Lot(co.category,co.nomCompte,setVirgule(co.montantDebit,1,0.005));                            
                             System.out.println("95411 "+lotInfo.toString2());
                             System.out.println("95311 "+co.toString2());
                             // The amount printed is openingAndPurchases minus closingStock from the
                             // method-level variables, not montantDebit.
                             lotYazo.add(new Lot(co.numCompte,co.nomCompte,setVirgule(openingAndPurchases-closingStock,1,0.005)));
                         }
                         else if ( co != null && co.montantDebit < 0 )
                         {
                             // Reached when the subtraction made the debit negative; the depot is
                             // still listed, with its amount printed as zero.
                             Lot lotInfo = new Lot(co.category,co.nomCompte,setVirgule(openingAndPurchases-closingStock,1,0.005));                            
                             System.out.println("95411000 "+lotInfo.toString2());
                             System.out.println("95311000 "+co.toString2());
                             lotYazo.add(new Lot(co.numCompte,co.nomCompte,setVirgule(0,1,0.005)));
                         }else{
                             // With a debit of exactly zero nothing is added to lotYazo; the line
                             // is built only for the log output.
                             Lot lotInfo = new Lot(co.category,co.nomCompte,setVirgule(openingAndPurchases-closingStock,1,0.005));                            
                             System.out.println("95411000555 "+lotInfo.toString2());                            
                         }
                       
                       
                       // Only the latest usable closing value is used per depot.
                       break;
                   }else{
                      w++;
                      System.out.println("petasse 95211 >>> we've got NO stock value (fin)");
                  }
              }
              System.out.println("neg 12 >>> "+w);
          }
          outResult.close();
          System.out.println("1 voss >>> "+lotYazo.size());
      }catch( Exception e ) 
      {
        System.out.println("petasse .... 57911");
        e.printStackTrace();
        System.out.println( e+" . . inv . exception thrown: compte" ); 
      }

      return lotYazo;
    }


  /**
   * Integer-period variant used by prof_los4. Category headings are translated through
   * DbHandler.langue, rows are not removed, and every category gets a "Sous total" line, even when
   * its value is zero. On an exception it prints the error and returns what was built.
   */
  public String[][] getCompteResultatExpenses2(int sqlPeriode) {
    LinkedList<Lot> compteResultatPrinted = new LinkedList<Lot>();
    try {
      LinkedList<Lot> compteResultatD = db.getCompteResultatCharges2(sqlPeriode);
      System.out.println(" ");
      totalCharges = 0;

      // The LIKE pattern "CHARGE" matches any category containing it, including those that contain
      // "CHARGES".
      LinkedList<String> laListe = getCategory("CHARGE");

      System.out.println(" 258 ");
      for (int j = 0; j < laListe.size(); ++j) {
        double sommeChargFin = 0;
        String leCat = laListe.get(j);

        // The heading text depends on the language setting of Main.umukozi1 and is looked up
        // through db.state.
        compteResultatPrinted.add(new Lot("", DbHandler.langue(Main.umukozi1.LANG, leCat, db.state), ""));

        for (int incre = 0; incre < compteResultatD.size(); ++incre) {
          Lot C = compteResultatD.get(incre);
          if (C.u2.equals(leCat)) {
            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeChargFin += C.d1;
          }
        }
        compteResultatPrinted.add(new Lot("", "          Sous total ", setVirgule(sommeChargFin, 1, 0.005)));
        totalCharges += sommeChargFin;
      }

      compteResultatPrinted.add(new Lot("", "", ""));
      compteResultatPrinted.add(new Lot("", "TOTAL EXPENSES", setVirgule(totalCharges, 1, 0.005)));
      System.out.println(" 260 ");

    } catch (Exception e) {
      System.out.println(" error: " + e);
    }

    // Three spare rows follow the list, so index length-1 is still an empty row for the result
    // line written by prof_los4.
    String[][] sList = new String[compteResultatPrinted.size() + 3][3];
    try {
      System.out.println(" 261 ");
      int var = 0;
      while (var < compteResultatPrinted.size()) {

        Lot C = compteResultatPrinted.get(var);

        sList[var][0] = "" + C.u0;
        sList[var][1] = "" + C.u1;
        sList[var][2] = "" + C.u2;

        var++;
      }
      System.out.println(" ");

    } catch (Exception e) {
      System.out.println(" error: " + e);
    }

    return sList;
  }

  /**
   * Recomputes totalCharges in the same way as the default branch of getCompteResultatExpenses,
   * but without stock rows or a table. It returns the total boxed as a Double.
   */
  public Double getTotalCharges() {
    LinkedList<Lot> compteResultatD = db.getCompteResultatCharges(sqlPeriode, "");
    totalCharges = 0;
    // Uses "CHARGE" rather than "CHARGES", so the LIKE filter may return more categories than the
    // table builder uses.
    LinkedList<String> laListe = getCategory("CHARGE");
    for (int j = 0; j < laListe.size(); ++j) {
      double sommeProdFin = 0;
      String leCat = laListe.get(j);

      for (int incre = 0; incre < compteResultatD.size(); ++incre) {
        Lot C = compteResultatD.get(incre);
        System.out.println(" . . .  watch ... : " + C.u2 + " ---- " + leCat);

        if (C.u2.equals(leCat)) {
          System.out.println(" . . .  avant carole ... compte: " + C.u3 + " ---- " + C.u1 + "----balance : " + C.d1 + " >>> sommeProdFin : " + sommeProdFin);
          sommeProdFin += C.d1;
          System.out.println(" . . .  apres carole  ... sommeProdFin: >>> " + sommeProdFin);
          // Removing matched rows leaves only those in unlisted categories, which the check below
          // shows to the user.
          compteResultatD.remove(incre);
          incre--;

        } else {
          System.out.println(" . . .  LaLuna ... compte: " + C.u3 + " ---- " + C.u1 + "----" + C.d1);

        }

      }

      totalCharges += sommeProdFin;
    }

    if (!compteResultatD.isEmpty()) {
      String res = "";
      for (int incre = 0; incre < compteResultatD.size(); ++incre) {
        Lot C = compteResultatD.get(incre);
        String leLot = C.u3 + "  " + C.u1 + "  " + C.u2 + " " + setVirgule(C.d1, 1, 0.005);
        res += ("\n " + leLot);
        System.out.println(leLot);
      }
      JOptionPane.showMessageDialog(null, compteResultatD.size() + " NOT ALL CHARGES ARE SIGNED " + res);
    }

    return totalCharges;
  }

  /**
   * Income counterpart of getCompteResultatExpenses, reading the sqlPeriode field. It fills
   * totalProduits and returns rows of three strings with three spare rows at the end.
   */
  public String[][] getCompteResultatIncomes() {

    String form = "";
    if (format.equals("RRA_FORMAT")) {
      form = format;
    }
    LinkedList<Lot> compteResultatC = db.getCompteResultatProduit(sqlPeriode, form);
    LinkedList<Lot> compteResultatPrinted = new LinkedList<Lot>();
    LinkedList<Lot> compteResultatPrinted1 = new LinkedList<Lot>();
    totalProduits = 0;

    

    // Same two passes as the expense RRA branch: collect the accounts and categories seen, then
    // sum each account. Here the categories keep the order in which they were first met and are
    // not sorted.
    if (format.equals("RRA_FORMAT")) {
      LinkedList<String> laListe = getCategory("RRA_FORMAT");
      compteResultatPrinted.add(new Lot("Serial NO", "Description", "Amount (RWF)"));
      

      LinkedList<String> sortedAccount = new LinkedList<String>();
      LinkedList<String> sortedCategory = new LinkedList<String>();

      for (int j = 0; j < laListe.size(); ++j) {
        String leCat = laListe.get(j);
        for (int incre = 0; incre < compteResultatC.size(); ++incre) {
          Lot C = compteResultatC.get(incre);
          if (C.u2.equals(leCat)) {
            if(!sortedAccount.contains(C.u3)) sortedAccount.add(C.u3); 
            if(!sortedCategory.contains(C.u2)) sortedCategory.add(C.u2);
            

          }
        }


      }

        String account = " ", categ = " ", account_number = "";
      for (int j = 0; j < sortedAccount.size(); ++j) {
            double sommeProdFin = 0;
            String leCompte = sortedAccount.get(j);
            Lot C = null;

            for (int incre = 0; incre < compteResultatC.size(); incre++) {

              C = compteResultatC.get(incre);
              if (C.u3.equals(leCompte)) {
                account = C.u1;
                categ = C.u2;
                sommeProdFin += C.d1;
               

              }

            }

            compteResultatPrinted1.add(new Lot(leCompte, account, sommeProdFin,categ));

      }
      
       // C stays null only when there are no per-account entries; otherwise a subtotal appears
       // only for a category with a non-zero sum.
       for (int j = 0; j < sortedCategory.size(); ++j) {
            double sommeProdFin = 0;
            String leCompte = sortedCategory.get(j);
           
            compteResultatPrinted.add(new Lot("", "    " + leCompte, ""));

            Lot C = null;

            for (int incre = 0; incre < compteResultatPrinted1.size(); incre++) {

              C = compteResultatPrinted1.get(incre);
              if (C.u3.equalsIgnoreCase(leCompte)) {
                compteResultatPrinted.add(new Lot(C.u0, C.u1, setVirgule(C.d1, 1, 0.005)));
                sommeProdFin += C.d1;
                
              }

            }

            totalProduits += sommeProdFin;
            if (sommeProdFin != 0 && C != null) {
              compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
            }

          }

    } else {
      // Unlike the expense side, rows with unlisted categories are dropped silently; no leftover
      // check follows.
      LinkedList<String> laListe = getCategory("PRODUIT");
      for (int j = 0; j < laListe.size(); ++j) {
        double sommeProdFin = 0;

        String leCat = laListe.get(j);
        compteResultatPrinted.add(new Lot("", "    " + leCat + "(section)", ""));

        Lot C = null;

        for (int incre = 0; incre < compteResultatC.size(); incre++) {

          C = compteResultatC.get(incre);
          if (C.u2.equals(leCat)) {
            compteResultatPrinted.add(new Lot(C.u3, C.u1, setVirgule(C.d1, 1, 0.005)));
            sommeProdFin += C.d1;
            // Removal with incre-- keeps the index on the row that shifts into the freed position.
            compteResultatC.remove(incre);
            incre--;
          }

        }

        totalProduits += sommeProdFin;
        if (sommeProdFin != 0 && C != null) {
          compteResultatPrinted.add(new Lot("", "          Sous total 1", setVirgule(sommeProdFin, 1, 0.005)));
        }

      }
    }


    // When the balance-sheet flag is set, stock rows from BilanInterface are appended, and the
    // shared static total is added to totalProduits after those rows are fetched.
    if (Main.isBalancesheet) {
      //insert stocks
      compteResultatPrinted.addAll(BilanInterface.getLocalStock3Lot(true, dateFin, "MAIN", db.state));
      totalProduits += BilanInterface.sommeProdFinBillan;

    }

    compteResultatPrinted.add(new Lot("", "", ""));
    compteResultatPrinted.add(new Lot("", "TOTAL INCOMES", setVirgule(totalProduits, 1, 0.005)));

    // Example: 12 built rows give a 15-by-3 array; rows 12 to 14 stay null, and prof_los writes
    // into row 14.
    String[][] Sliste = new String[compteResultatPrinted.size() + 3][3];
    for (int incre = 0; incre < compteResultatPrinted.size(); ++incre) {
      Lot C = compteResultatPrinted.get(incre);
      Sliste[incre][0] = "" + C.u0;
      Sliste[incre][1] = "" + C.u1;
      Sliste[incre][2] = "" + C.u2;

    }

    return Sliste;
  }

  /**
   * Integer-period income builder for prof_los4. It mirrors getCompteResultatExpenses2, with
   * translated headings and a subtotal per category, and also appends db.getCpte to lesCompte.
   */
  public String[][] getCompteResultatIncomes5(int sqlPeriode) {
    LinkedList<Lot> compteResultatPrinted = new LinkedList<Lot>();
    try {
      LinkedList<Lot> compteResultatC = db.getCompteResultatProduit5(sqlPeriode);
      lesCompte.addAll(db.getCpte);

      System.out.println(" ");
      totalProduits = 0;
      LinkedList<String> laListe = getCategory("PRODUIT");

      System.out.println("262 ");
      for (int j = 0; j < laListe.size(); ++j) {
        double sommeProdFin = 0;
        String leCat = laListe.get(j);

        compteResultatPrinted.add(new Lot("", DbHandler.langue(Main.umukozi1.LANG, leCat, db.state), ""));

        for (int incre = 0; incre < compteResultatC.size(); ++incre) {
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

    // The array is sized after the try block, so an exception during the query still yields an
    // array holding the rows built before it.
    String[][] Sliste = new String[compteResultatPrinted.size() + 3][3];
    try {
      System.out.println("265 ");
      for (int incre = 0; incre < compteResultatPrinted.size(); ++incre) {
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
   * Sums d1 per listed PRODUIT category and sets totalProduits. Rows in categories not on the list
   * are ignored without any warning.
   */
  public Double getTotalProduits() {
    LinkedList<Lot> compteResultatC = db.getCompteResultatProduit(sqlPeriode, "");
    totalProduits = 0;
    LinkedList<String> laListe = getCategory("PRODUIT");
    for (int j = 0; j < laListe.size(); ++j) {
      double sommeProdFin = 0;
      String leCat = laListe.get(j);

      for (int incre = 0; incre < compteResultatC.size(); ++incre) {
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
   * Inserts spaces between digit groups of three. Example: 1234567 gives "1234" and "567", then "1
   * 234 567"; 12345 gives "12 345".
   */
  String setVirgule2(int frw) {
    String setString = frw + "";
    int l = setString.length();

    if (l > 3 && l <= 6) {
      setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
    }
    // Only two separators are ever inserted, so the leading part keeps all digits left of the last
    // six.
    if (l > 6) {
      String thousands;
      thousands = setString.substring(0, l - 3);

      int sl = thousands.length();
      setString = thousands.substring(0, sl - 3) + " " + thousands.substring(sl - 3) + " " + setString.substring(l - 3);
    }

    return setString;

  } 

  /**
   * Reads distinct category names from CPT_COMPTE. The list has no defined order, and SQL errors
   * are printed and leave it empty or partial.
   */
  public LinkedList<String> getCategory(String contains) {
    String sql = "";
    LinkedList<String> laListe = new LinkedList<String>();
    String categorie = "";
    // Any text containing "RRA_FORMAT" selects all non-empty tax-authority categories and ignores
    // the rest of the argument.
    boolean byTaxAuthority = contains.contains("RRA_FORMAT");

    if (byTaxAuthority) {
      categorie = "CATEGORY_TAX_AUTH";
      sql = "select DISTINCT " + categorie + " from CPT_COMPTE where " + categorie + " !=''";
    } else {
      categorie = "CATEGORY";
      // Otherwise the argument becomes a %...% LIKE pattern, so "PRODUIT" matches every CATEGORY
      // value containing that word.
      sql = "select DISTINCT " + categorie + " from CPT_COMPTE where " + categorie + " LIKE ?  ";
    }

    try {
      System.out.println(sql);
      PreparedStatement ps = db.state.getConnection().prepareStatement(sql);
      if (!byTaxAuthority) {
        ps.setString(1, "%" + contains + "%");
      }
      ResultSet outResult = ps.executeQuery();

      while (outResult.next()) {
        laListe.add(outResult.getString(1));

      }

      outResult.close();
      ps.close();
    } catch (SQLException e) {
      System.out.println(" getBilan  " + e);
    }

    return laListe;
  }

  /**
   * Returns the distinct CATEGORY values of accounts whose CATEGORY_TAX_AUTH contains the given
   * text.
   */
  public LinkedList<String> getCategoryTh(String contains) {
    LinkedList<String> laListe = new LinkedList<String>();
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
    } catch (SQLException e) {
      System.out.println(" getBilan  " + e);
    }

    return laListe;
  }

  /**
   * Returns the integer part of frw, grouped with commas. Adding 0.005 first moves amounts that
   * lie just below a whole number up to it; for example, 199.996 becomes "200". The cents that are
   * computed do not reach the returned string.
   */
  public static String setVirgule(double frw, int NEG, double arr) {
    if (arr == 0.005) {
      frw += 0.005;
    }

    // new BigDecimal(double) gives the exact binary expansion, so splitting on the point yields
    // the integer digits in sp[0] without exponent notation for ordinary amounts.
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
    // With NEG set to -1, a positive amount is prefixed with a minus sign; negative amounts
    // already carry one in sp[0].
    if (NEG == -1 && frw > 0) {
      toret = "-" + toret;
    }

    return toret;
  }

  /**
   * Walks the string from the right, inserting a comma before every third digit, then reverses it.
   * Example: "1234567" builds "765,432,1", which reverses to "1,234,567".
   */
  public static String setVirgule(String frw) {
    String setString = "";
    int k = 0;
    for (int i = frw.length() - 1; i >= 0; i--) {
      ++k;
      // k counts characters already placed, so a comma is inserted before the 4th, 7th, 10th and
      // later characters from the right.
      if ((k - 1) % 3 == 0 && k - 1 != 0) {
        setString += ",";
      }
      setString = setString + frw.charAt(i);
    }

    return inverse(setString);
  }

  /**
   * Rounds to two decimals by adding 0.005 and truncating the digits after the second. Example:
   * 3.126 becomes 3.131, is cut to "3.13" and is parsed back as 3.13.
   */
  public static double arrondir(double frw, int NEG, double arr) {
    if (arr == 0.005) {
      frw += 0.005;
    }

    BigDecimal big = new BigDecimal(frw);
    String getBigString = big.toString();
    getBigString = getBigString.replace('.', ';');
    String sp[] = getBigString.split(";");
    String decimal = "";
    if (sp.length > 1) {
      decimal = sp[1];
    }

    if (!decimal.equals("") && (decimal.length() != 1 || !decimal.equals("0"))) {
      // A single non-zero decimal digit is padded, so "1.5" becomes ".50"; no decimals, or a lone
      // "0", give ".00".
      if (decimal.length() == 1 && !decimal.equals("0")) {
        decimal = "." + decimal + "0";
      } else {
        decimal = "." + decimal.substring(0, 2);
      }

    } else {
      decimal = ".00";
    }

    // Unlike setVirgule, this keeps the two-digit decimal part and does not group thousands, so
    // the string can be parsed as a double.
    String toret = sp[0] + decimal;
    if (NEG == -1 && frw > 0) {
      toret = "-" + toret;
    }

    return Double.parseDouble(toret);
  }

  /**
   * Like setVirgule(String), but inserts a dash before every fourth character from the right.
   * Example: "12345678" gives "1234-5678".
   */
  public static String set4Virgule(String frw) {
    String setString = "";
    int k = 0;
    for (int i = frw.length() - 1; i >= 0; i--) {
      ++k;
      if ((k - 1) % 4 == 0 && k - 1 != 0) {
        setString += "-";
      }
      setString = setString + frw.charAt(i);
    }
    return inverse(setString);
  }

  /**
   * Reverses the characters of frw; the two grouping helpers need it because they build their
   * result from right to left.
   */
  static String inverse(String frw) {
    String l = "";
    for (int i = frw.length() - 1; i >= 0; i--) {
      l = l + frw.charAt(i);
    }

    return l;
  }
}
