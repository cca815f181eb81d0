/*
 * Builds per-product stock alert reports from sales, deliveries, stock and open orders read
 * through Forecast_Db. It colours each figure as an HTML cell, shows the rows in a Swing table and
 * then offers to mail an HTML table. Each report method asks for its options in JOptionPane
 * dialogs, builds one Alerte_data per product, sorts the list and renders it with the matching
 * toString method. It then shows the rows and offers recipients from Db.empAutorise. The sort
 * direction comes from the shared flag imSurconsomat, which compareTo reads; surconsommation,
 * purchase and sousconsommation set it before sorting. Static helpers format timestamps, colours
 * and numbers, and turn a product's lot lists into quantity totals per kind.
 */
package cmd.ForeCast;

import cmd.ImportCmd.Db;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.SendEmail;
import cmd.ImportCmd.showJTable;

import java.awt.GridLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Alertes {

  /**
   * Products loaded by the last report call through getAchatProductALL. Each run replaces it, and
   * its size is the denominator printed in the mail headers.
   */
  LinkedList<Forecast_Product> list = null;
  Forecast_Db db;
  /**
   * Passed unchanged to SendEmail by secureGroupe; no other method here reads it.
   */
  String izina;
  /**
   * Sort direction read by Alerte_data.compareTo: true sorts rows by ration ascending, false
   * descending. surconsommation and purchase set it to true and sousconsommation to false. The
   * group reports leave whatever value is already there.
   */
  boolean imSurconsomat = true;

  /**
   * Keeps the database handle used for every query; its connection also serves getRRA and
   * Db.empAutorise.
   */
  public Alertes(Forecast_Db db, String izina) {

    this.db = db;
    this.izina = izina;

  }

  /**
   * Pads values below 10 with a leading zero so date and time parts keep two digits, e.g. 7 gives
   * "07" and 12 gives "12".
   */
  public static String OK(int in) {
    if (in < 10) {
      return "0" + in;
    } else {
      return "" + in;
    }

  }

  /**
   * Worked values: getAlerte(23, 1) returns 23 / 4 = 5.75 and getAlerte(23, 4) returns 23. Any
   * divisible other than 1 or 4 is used as the divisor unchanged.
   */
  double getAlerte(int alerte, int divisible) {

    // weekly analysis keeps the whole threshold, monthly analysis divides it by 4
    if (divisible == 4) {
      divisible = 1;
    } else if (divisible == 1) {
      divisible = 4;
    }
    return (alerte * 1.0) / divisible;

  }

  /**
   * The deprecated Date getters count years from 1900 and months from 0, hence the two offsets.
   * The result has the fixed-width form yyyy-MM-dd HH:mm:ss, so two such strings compare
   * lexicographically in time order, which transaction relies on.
   */
  public static String TimeStamp_Date(Date d) {
    return (d.getYear() + 1900) + "-" + OK(d.getMonth() + 1) + "-" + OK(d.getDate())
            + " " + OK(d.getHours()) + ":" + OK(d.getMinutes()) + ":" + OK(d.getSeconds());

  }

  /**
   * Reports products whose recent sales outrun a reference average, either the system average over
   * an analysis window or the manual HUMAN figure. Each product gets a stock-cover cell and a
   * percent-increase cell. Rows passing the ratio filter are sorted, shown in a table and
   * optionally mailed to the recipients the user ticks.
   */
  public void surconsommation(String frss) {

    int linge;
    imSurconsomat = true;
    Date dt = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(dt);
    String periode = (String) JOptionPane.showInputDialog(null,
            "Faites votre choix ANALYSE", "CHOIX",
            JOptionPane.QUESTION_MESSAGE, null,
            new String[]{"MENSUEL", "HEBDO"}, "HEBDO");
    int divisible = 1;
    String date;

    // HEBDO sets divisible to 4, so averages become per week (a month counted as four weeks) and
    // getAlerte keeps its thresholds whole. Any other answer, including a cancelled dialog, keeps
    // the monthly settings.
    if (periode != null && periode.equals("HEBDO")) {
      divisible = 4;
      c.add(Calendar.DATE, -7);
      dt = c.getTime();
      date = JOptionPane.showInputDialog(null, "DATE FOR LAST 7 DAYS",
              TimeStamp_Date(dt));
    } else {
      c.add(Calendar.DATE, -30);
      dt = c.getTime();
      date = JOptionPane.showInputDialog(null, "DATE FOR LAST 30 DAYS",
              TimeStamp_Date(dt));

    }

    int moisAnalyse = 3;
    // The calendar already sits 7 or 30 days back, so this default lands 97 or 120 days before
    // now.
    c.add(Calendar.DATE, -90);
    dt = c.getTime();
    String date2 = JOptionPane.showInputDialog(null, "DATE FOR ANALYSIS =" + moisAnalyse + " ",
            TimeStamp_Date(dt)
    );

    // This text is parsed with Double.parseDouble after the id lookups below, so a non-numeric
    // entry or a cancelled dialog throws at that point.
    String ratioVente = JOptionPane.showInputDialog(null, " RATIO ", "0");

    // The dates become invoice and delivery id cutoffs so that the later sales queries can work by
    // id. The analysis cutoff comes from date2, and the sales and delivery cutoffs come from date.
    int id_invoiceANALYSIS = db.getMaxIdInvoice(date2, db.s);
    int id_invoiceSALES = db.getMaxIdInvoice(date, db.s);

     int id_invoiceLIV = db.getMaxIdLivraison(date, db.s);


    
    // A ratio of 0 turns off the filter at the end of the loop; any other value keeps only rows
    // whose sales exceed CMH times this ratio.
    double ratio = Double.parseDouble(ratioVente);
    list = db.getAchatProductALL("SOMMEIL", frss, db.s);

    linge = list.size();
    String message2 = "";

    LinkedList<Alerte_data> al = new LinkedList<>();
    // The Calcul choice picks the reference average. The first entry uses the computed sales
    // average CMH2; any entry containing HUMAN uses the product's manual figure instead.
    String[] array = new String[]{"CMH", "HUMAN/4"};
    String defaultt = "HUMAN/4";
    if (periode != null && periode.equals("MENSUEL")) {
      array = new String[]{"CMM", "HUMAN"};
      defaultt = "HUMAN";
    }
    String choixx = (String) JOptionPane.showInputDialog(null,
            "Faites votre choix Calcul", "CHOIX", JOptionPane.QUESTION_MESSAGE,
            null, array, defaultt);
    // SQL fragment passed to the stock query so that quantities held in these depots are left out
    // of STOCK; the same text is first shown to the user.
    String depotNot = " AND DEPOT != 'AO' AND DEPOT != 'ABIME' AND DEPOT != 'PERIME' ";
    JOptionPane.showMessageDialog(null, depotNot);

    for (int i = 1; i < linge + 1; i++) {

      Forecast_Product p = list.get(i - 1);
      // Window sales plus deliveries form CAH2. A nonzero delivery count is also appended to
      // productName, which changes the Forecast_Product object held in list.
      int CAH2 = db.getSales(id_invoiceSALES, p.code, db.s);
     int CLAH = db.getLiv(id_invoiceLIV, p.code, db.s);
        CAH2+=CLAH;
      if (CLAH!=0)
      {
          p.productName+=" (L="+CLAH+") ";
      }  
      // Sales since the analysis cutoff, about three months before the sales window.
      int CMH1 = db.getSales(id_invoiceANALYSIS, p.code, db.s);
      int cmd1 = db.CmdEnCours(p.code, db.s);
      // Integer average per month (divisible 1) or per week (divisible 4) over the three-month
      // window. For example, 360 units in a weekly run give 360 / 12 = 30.
      int CMH2 = CMH1 / (moisAnalyse * divisible);
      System.out.println(p.DESIGNATION + "   " + CAH2 + "  CAH    CMH1 " + CMH1 + "  CMH2 " + CMH2);

      int STOCK = db.getQuantiteNotDepot(p.code, depotNot, db.s);

      double moisdestock;
      String alertesMois = "", alertesAugm = "";
      // Cover is STOCK / CAH2, measured in periods. Zero stock gets a grey cell and zero sales a
      // black one, both showing 0. Otherwise the first matching band wins. Monthly example: STOCK
      // 50 and CAH2 20 give 2.5, which is not above 3.75 but lies between 1.75 and 4, so the cell
      // is ORANGE.
      if (STOCK == 0) {
        moisdestock = 0;
        alertesMois = "  <td " + getColor("GRIS") + ">" + Main.setVirgule(moisdestock) + "</td>";

      } else if (CAH2 == 0) {
        moisdestock = 0;
        alertesMois = "  <td " + getColor("NA") + ">" + Main.setVirgule(moisdestock) + "</td>";

      } else {
        moisdestock = (STOCK * 1.0) / CAH2;
        if (moisdestock > getAlerte(23, divisible)) {
          alertesMois = "  <td " + getColor("GREEN") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock > getAlerte(15, divisible) && moisdestock < getAlerte(24, divisible)) {
          alertesMois = "  <td " + getColor("YELLOW") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock > getAlerte(7, divisible) && moisdestock < getAlerte(16, divisible)) {
          alertesMois = "  <td " + getColor("ORANGE") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock < getAlerte(8, divisible)) {
          alertesMois = "  <td " + getColor("RED") + ">" + Main.setVirgule(moisdestock) + "</td>";
        }

      }
      alertesAugm = "";

      // With a HUMAN choice the reference is the manual figure integer-divided by divisible, e.g.
      // HUMAN 50 in a weekly run gives 12.
      int CMH = CMH2;
      if (choixx.contains("HUMAN")) {

        CMH = p.HUMAN / (divisible);

      }
      // A zero reference is raised to 1 to avoid dividing by zero. The check below treats any CMH
      // of 1 as having no reference, so such rows show NA.
      if (CMH == 0) {
        CMH = 1;
      }
      // Truncated percent by which window sales exceed the reference. For example, CAH2 45 and CMH
      // 20 give (45 - 20) / 20 * 100 = 125, a RED cell, while CAH2 30 gives 50, a YELLOW cell.
      int ratioAugmentation2 = (int) (((CAH2 * 1.0) - CMH) / CMH * 100);

      if (CMH != 1 && CAH2 != 0) {

        moisdestock = (STOCK * 1.0) / CAH2;

        // Bands are tested top down and the first match wins: above 100 RED, 51 to 100 ORANGE, 6
        // to 50 YELLOW, -9 to 5 GREEN, -19 to -10 BLEU, -49 to -20 PINK, -99 to -50 MAUVE, -100
        // and below VIOLET.
        if (ratioAugmentation2 > 100) {

          alertesAugm = "  <td " + getColor("RED") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";

        } else if (ratioAugmentation2 > 50 && ratioAugmentation2 < 101) {

          alertesAugm = "  <td " + getColor("ORANGE") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
        } else if (ratioAugmentation2 > 5 && ratioAugmentation2 < 51) {

          alertesAugm = "  <td " + getColor("YELLOW") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
        } else if (ratioAugmentation2 > -10 && ratioAugmentation2 < 6) {

          alertesAugm = "  <td " + getColor("GREEN") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
        } else if (ratioAugmentation2 > -20 && ratioAugmentation2 < -9) {
          alertesAugm = "  <td " + getColor("BLEU") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
        } else if (ratioAugmentation2 > -50 && ratioAugmentation2 < -19) {

          alertesAugm = "  <td " + getColor("PINK") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
        } else if (ratioAugmentation2 > -100 && ratioAugmentation2 < -49) {

          alertesAugm = "  <td " + getColor("MAUVE") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";

        } else if (ratioAugmentation2 < -99) {
          alertesAugm = "  <td " + getColor("VIOLET") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";

        }

      } else {
        // A row without a usable reference or without sales gets 0 and a black NA cell.
        ratioAugmentation2 = 0;
        alertesAugm = "  <td " + getColor("NA") + ">" + Main.setVirgule(ratioAugmentation2) + "</td>";
      }

      // Example with ratio 1.5 and CMH 20: the row is kept only if CAH2 is above 30.
      if (ratio == 0 || CAH2 > CMH * ratio) {

        // The increase percent is passed as ration, so the ascending sort lists the smallest
        // increases first. The HUMAN column is p.HUMAN divided by divisible, matching CMH in a
        // HUMAN run.
        al.add(new Alerte_data(p.code, p.CODE_BUP, p.productName, alertesMois, alertesAugm, CMH2, CAH2, STOCK, p.prix_revient, p.HUMAN / divisible, ratioAugmentation2, moisdestock, cmd1));
      }
    }

    Collections.sort(al);
    for (int i = 0; i < al.size(); i++) {
      message2 += al.get(i).toStringSur();
    }

    // lot builds the on-screen table from the same sorted rows. The dialog's answer is not read,
    // so every button leads on to the recipient step.
    showJTable show = new showJTable(lot(al, "SURCONSOMMATION"), "");
    JOptionPane.showConfirmDialog(null, show, "ALERTE ISHYIGA SURCONSOMMATION",
            JOptionPane.YES_NO_CANCEL_OPTION);

    String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
            + "<td colspan=\"4\"><b> ALERTE ISHYIGA SURCONSOMMATION </b>   "
            + "<br> PERIODE D'ANALYSE : " + moisAnalyse + "  MOIS "
            + "<br> CORRESPONDANT A : " + date2 + "   "
            + "<br>     RATIO : " + ratioVente + "    "
            + "<br> PERIODE DE CONSOMMATION : " + date + " "
            + " <br> ARTICLE EN SURACTIVITE : " + al.size() + " / " + list.size() + "     "
            + "<br> BASE : " + choixx + "    <br> FRSS : " + frss + "       </td>"
            + "<TR  > <TD> CODE </TD> <TD> CODE BUP</TD> <TD>   DESIGNATION  </TD>"
            + " <TD> VENTE " + periode + " </TD> <TD> CM MANUEL " + periode + " </TD> <TD> CM ISHYIGA " + periode + "  </TD>"
            + " <TD> % AUGM </TD> <TD> STOCK ACTUEL </TD> <TD> NBRE " + periode + " DISPONIBLE </TD> <TD> CMD </TD>  </TR> "
            + message2;
    message += "</tbody></table>";

    String subject = " ALERTE ISHYIGA " + frss + " SUR-CONSOMMATION "
            + new java.util.Date().toLocaleString();

    // Only users allowed for SURCONSO are offered, each as a checkbox.
    LinkedList<String> receivers = Db.empAutorise("SURCONSO", db.s, db.conn);

    String emails = "";
    JPanel pane = new JPanel();

    // Ten rows and receivers / 10 columns. GridLayout lets the nonzero row count decide and adds
    // columns as needed, so a column count of 0 below ten receivers is accepted.
    pane.setLayout(new GridLayout(10, +receivers.size() / 10));
    String rec = "";

    LinkedList<JCheckBox> jcheckEmails = new LinkedList();
    String company = AlertesAmakuru.getParam("ID_COMPANY_BRANCH", "RUN", db);

    for (int i = 0; i < receivers.size(); i++) {

      JCheckBox emailReceiver = new JCheckBox("" + receivers.get(i));
      jcheckEmails.add(emailReceiver);
      pane.add(emailReceiver);
    }
    int send = JOptionPane.showConfirmDialog(null, pane, "Emails", JOptionPane.OK_CANCEL_OPTION);

    // Ticked addresses are joined with commas. The trailing comma is cut off before sending, and a
    // single SendEmail call covers all of them.
    for (int i = 0; i < jcheckEmails.size(); i++) {
      if (jcheckEmails.get(i).isSelected()) {

        rec += jcheckEmails.get(i).getText() + ",";

      }

    }

    // Cancel or closing the dialog sends nothing; OK with no box ticked only shows a notice.
    if (send == JOptionPane.OK_OPTION) {

      if (rec.length() > 0) {

        new SendEmail(rec.substring(0, rec.length() - 1), subject, message, company, "SEND_EMAIL_ALERT_UK");
      } else {
        JOptionPane.showMessageDialog(null, "No receiption email selected");
      }

    }

  }

  /**
   * Builds a purchase-planning row for every product. A row holds the stock and sales for the last
   * three 30-day slices, a spread of sales over up to six slices, and the 90-day system average
   * against the manual HUMAN figure. It also holds months of stock left, two open orders with
   * ETAs, and the margin. Rows are sorted by falling spread, shown in a table and mailed, after
   * one yes/no prompt, to each recipient separately.
   */
  public void purchace(String frss) {

    int linge;
    imSurconsomat = true;
    Date dt = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(dt);
    String periode = "MENSUEL";

    // Each step moves the same calendar a further 30 days back, so the six cutoffs lie 30, 60, 90,
    // 120, 150 and 180 days before now. Each cutoff is turned into an invoice id.
    c.add(Calendar.DATE, -30);
    String date30 = TimeStamp_Date(c.getTime());
    int id_invoiceuno = db.getMaxIdInvoice(date30, db.s);

    c.add(Calendar.DATE, -30);
    String date60 = TimeStamp_Date(c.getTime());
    int id_invoicedos = db.getMaxIdInvoice(date60, db.s);

    c.add(Calendar.DATE, -30);
    String date90 = TimeStamp_Date(c.getTime());
    int id_invoicetres = db.getMaxIdInvoice(date90, db.s);

    c.add(Calendar.DATE, -30);
    String date120 = TimeStamp_Date(c.getTime());
    int id_invoicequatro = db.getMaxIdInvoice(date120, db.s);

    c.add(Calendar.DATE, -30);
    String date180 = TimeStamp_Date(c.getTime());
    int id_invoicecinque = db.getMaxIdInvoice(date180, db.s);

    c.add(Calendar.DATE, -30);
    String date240 = TimeStamp_Date(c.getTime());
    int id_invoicesix = db.getMaxIdInvoice(date240, db.s);

    list = db.getAchatProductALL("SOMMEIL", frss, db.s);

    linge = list.size();

    String message2 = "";

    LinkedList<Alerte_data> al = new LinkedList<>();

    String choixx = "HUMAN";

    for (int i = 1; i < linge + 1; i++) {

      Forecast_Product p = list.get(i - 1);
      // The cleaned name is written back into the shared product object before it is used in the
      // rows.
      p.productName = DbHandler.cleanText(p.productName);
      String depotNot = " AND DEPOT != 'AO' AND DEPOT != 'ABIME' AND DEPOT != 'PERIME' ";

      int STOCK = db.getQuantiteNotDepot(p.code, depotNot, db.s);
      // uno is the sales since the 30-day cutoff. dos to six come from getSalesRange between
      // consecutive cutoff ids, one value per earlier slice.
      int uno = db.getSales(id_invoiceuno, p.code, db.s);
      int dos = db.getSalesRange(id_invoiceuno, id_invoicedos, p.code, db.s);
      int tres = db.getSalesRange(id_invoicedos, id_invoicetres, p.code, db.s);
      int quatro = db.getSalesRange(id_invoicetres, id_invoicequatro, p.code, db.s);
      int cinq = db.getSalesRange(id_invoicequatro, id_invoicecinque, p.code, db.s);
      int six = db.getSalesRange(id_invoicecinque, id_invoicesix, p.code, db.s);
      // Sales since the 90-day cutoff are averaged over three months by integer division, e.g. 90
      // units give CMM 30.
      int sales = db.getSales(id_invoicetres, p.code, db.s);

      System.out.println(uno + "   " + dos + "   " + tres + "   " + quatro + "   " + cinq + "   " + six + "   " + p.productName);

      int cmd1 = db.CmdEnCours(p.code, db.s);

      int CMM = (sales / 3);

      // div replaces a zero CMM with 1 for the variation only; CMM itself stays 0 for the stock
      // check below.
      double div = CMM;

      if (div == 0) {
        div = 1;
      }

      // The gap between the manual and system averages as a truncated percent of the system
      // average. For example, HUMAN 40 and CMM 30 give 10 / 30 * 100 = 33, a YELLOW cell; with CMM
      // 0 the value is HUMAN * 100.
      int cmmVariation = (int) ((Math.abs(p.HUMAN - CMM) * 1.0 / div) * 100);

      double moisdestock;
      String alertesMois = "", alertesAugm = "", variation = "";

      // Months of stock is STOCK / CMM, with zero stock grey and zero CMM black. Bands are 24 and
      // up GREEN, 12 to under 24 YELLOW, 6 to under 12 ORANGE, and RED below that. For example,
      // STOCK 150 and CMM 30 give 5.0, which is RED.
      if (STOCK == 0) {
        moisdestock = 0;
        alertesMois = "  <td " + getColor("GRIS") + ">" + Main.setVirgule(moisdestock) + "</td>";

      } else if (CMM == 0) {
        moisdestock = 0;
        alertesMois = "  <td " + getColor("NA") + ">" + Main.setVirgule(moisdestock) + "</td>";

      } else {
        moisdestock = (STOCK * 1.0) / CMM;

        if (moisdestock >= 24) {
          alertesMois = "  <td " + getColor("GREEN") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock >= 12 && moisdestock < 24) {
          alertesMois = "  <td " + getColor("YELLOW") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock >= 6 && moisdestock < 12) {
          alertesMois = "  <td " + getColor("ORANGE") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock < 8) {
          alertesMois = "  <td " + getColor("RED") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else {
          alertesMois = "  <td " + getColor("AZURE") + ">" + Main.setVirgule(moisdestock) + "</td>";
        }

      }

      boolean test = cmmVariation <= 25;
      System.out.println(cmmVariation + "  (cmmVariation>25  && cmmVariation<=50 ) " + test);

      // Above 75 is RED, 51 to 75 ORANGE, 26 to 50 YELLOW, and 25 or less GREEN.
      if (cmmVariation > 75) {

        variation = ("  <td " + getColor("RED") + ">" + cmmVariation + "</td>");

      } else if (cmmVariation > 50 && cmmVariation <= 75) {

        variation = ("  <td " + getColor("ORANGE") + ">" + cmmVariation + "</td>");
      } else if (cmmVariation > 25 && cmmVariation <= 50) {

        variation = ("  <td " + getColor("YELLOW") + ">" + cmmVariation + "</td>");
      } else if (cmmVariation <= 25) {

        variation = ("  <td " + getColor("GREEN") + ">" + cmmVariation + "</td>");
      } else {
        variation = ("  <td " + getColor("AZURE") + ">" + cmmVariation + "</td>");
      }
      // standard deviation of the last 3 and last 6 periods, then of both results

      double[] array = new double[]{uno, dos, tres};
      // standardDev overwrites the array it receives, so each call gets a freshly built array.
      double[] array2 = new double[]{uno, dos, tres, quatro, cinq, six};
      int standardDeviation1 = standardDev(array);
      int standardDeviation2 = standardDev(array2);
      // Example: deviations 2 and 6 have mean 4 and squared gaps 4 and 4. The variance is 8 / 1 =
      // 8 and its root 2.83, which truncates to 2.
      int standardDeviation = standardDev(new double[]{standardDeviation1, standardDeviation2});
      System.out.println(standardDeviation1 + "  1 " + standardDeviation2 + " 2  " + standardDeviation);
      System.out.println("The standard deviation is: " + standardDeviation);
      // 5 and up is RED, 2 to 4 ORANGE, and 1 or less GREEN.
      if (standardDeviation >= 5) {
        alertesAugm = "  <td " + getColor("RED") + ">" + standardDeviation + "</td>";
      } else if (standardDeviation > 1 && standardDeviation < 5) {
        alertesAugm = "  <td " + getColor("ORANGE") + ">" + standardDeviation + "</td>";
      } else if (standardDeviation <= 1) {
        alertesAugm = "  <td " + getColor("GREEN") + ">" + standardDeviation + "</td>";
      } else {
        alertesAugm = "  <td " + getColor("AZURE") + ">" + standardDeviation + "</td>";
      }
      // From the first row of the open-order array, columns 2 and 5 become ETA 1 and ETA 2, and
      // columns 4 and 7 the two ordered quantities.
      String[][] lesCmd = db.existeCmdEnCours(p.code, db.s);

      String eta1 = lesCmd[0][2];

      String eta2 = lesCmd[0][5];

      String qteCmd1 = lesCmd[0][4];
      String qteCmd2 = lesCmd[0][7];
      //PROFITABILITY
      double salePrice = Forecast_Db.getPriceOneMax(p.code, db.s);
      // Margin as a truncated percent of the highest sale price. For example, price 200 and cost
      // 150 give 25, displayed as "R:150 S:200 % 25".
      int profitMargin2 = (int) (((salePrice - p.prix_revient) / salePrice) * 100);
      String profitMargin = "R:" + (int) p.prix_revient + " S:" + (int) salePrice + " % " + profitMargin2;
      System.out.println(salePrice + "  " + p.prix_revient + "  " + (salePrice - p.prix_revient));

      // ration is 10000 minus the deviation, so the ascending sort puts the widest spread first,
      // e.g. deviations 7 and 2 give 9993 and 9998. qteCmd keeps the CmdEnCours total.
      al.add(new Alerte_data(p.code, p.productName, p.FRSS_PRINCIPALE, alertesMois, alertesAugm,
              eta1, eta2, CMM, STOCK, p.HUMAN, cmd1, uno, dos, tres, qteCmd1, qteCmd2, profitMargin, 10000 - standardDeviation, variation, p.CODE_BUP));

      // The list is sorted again after every add; the order after the loop equals that of a single
      // final sort.
      Collections.sort(al);
    }

    for (int j = 0; j < al.size(); j++) {
      message2 += al.get(j).toStringArjan();
    }

    showJTable show = new showJTable(lot(al, "PURCHASE"), "");
    JOptionPane.showConfirmDialog(null, show, "ALERTE ISHYIGA PURCHASE",
            JOptionPane.YES_NO_CANCEL_OPTION);

    String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
            + "<td colspan=\"4\"><b> ALERTE ISHYIGA PURCHASE ........BETA.............. </b>"
            + "<br> 30 Days : " + date30 + "  "
            + "<br> 60 Days : " + date60 + "  "
            + "<br> 90 Days : " + date90 + "  "
            + "<br> ITEM LIST: " + al.size() + " / " + list.size() + "       "
            + "<br> FRSS : " + frss + "       </td>"
            + "<TR  > <TD> CODE </TD> <TD> CODE_BUP </TD> <TD>   DESIGNATION  </TD> <TD>   Supplier  </TD> "
            + "<TD>   Today stock </TD>"
            + " <TD> Qté Cons. Mois Préc. 3 </TD>"
            + " <TD> Qté Cons. Mois Préc. 2 </TD>"
            + " <TD> Qté Cons. Mois Préc. 1 </TD>"
            + " <TD> Sales Variation </TD> "
            + "<TD> Manual CMM  </TD> <TD> System CMM  </TD>  <TD> CMM Variation </TD>"
            + " <TD> Months stock left </TD> <TD> CMD 1 </TD> <TD> ETA 1 </TD> <TD> CMD 2 </TD> <TD> ETA 2 </TD> "
            + "<TD> Profit margin </TD>  </TR> "
            + message2;

    message += "</tbody></table>";

    String subject = " ALERTE ISHYIGA " + frss + " PURCHASE "
            + new java.util.Date().toLocaleString();
    LinkedList<String> receivers = Db.empAutorise("SURCONSO", db.s, db.conn);

    String emails = "";
    // Receivers are listed one per line only to build the confirmation text.
    for (int i = 0; i < receivers.size(); i++) {

      emails += receivers.get(i) + " \n";
    }

    String company = AlertesAmakuru.getParam("ID_COMPANY_BRANCH", "RUN", db);

    int n = JOptionPane.showConfirmDialog(null, " SENT TO " + emails,
            " ISHYIGA EMAIL", JOptionPane.YES_NO_OPTION);

    try {

      // Only a YES answer enters the loop, and each receiver gets its own SendEmail call. Any
      // Throwable stops the remaining sends and is shown in a dialog with the fixed message text
      // and the error as its title.
      for (int i = 0; n == JOptionPane.YES_OPTION && i < receivers.size(); i++) {
        new SendEmail(receivers.get(i), subject, message, company, "SEND_EMAIL_ALERT_UK");
      }
    } catch (Throwable ex) {
      JOptionPane.showMessageDialog(null, "Erreur Msg", ex + "",
              JOptionPane.PLAIN_MESSAGE);
    }

  }

  /**
   * Splits on semicolons and puts each part on a new line after a space, e.g. "a;b" gives "\n a\n
   * b".
   */
  public String sr(String recei) {

    String[] rec = recei.split(";");
    String res = "";
    for (String rec1 : rec) {
      res += "\n " + rec1;
    }

    return res;
  }

  /**
   * Sample standard deviation (the sum of squares is divided by n - 1), truncated to int. The
   * squared gaps are written back into the array passed in. Example {10, 20, 30}: mean 20, squares
   * 100, 0 and 100, variance 200 / 2 = 100, result 10.
   */
  int standardDev(double[] array) {

    double total = 0;

    double deviationSum = 0;
    for (int j = 0; j < array.length; j++) {
      total += array[j];
    }
    double mean = total / array.length;

    for (int j = 0; j < array.length; j++) {
      array[j] = Math.pow(array[j] - mean, 2);
    }
    for (int j = 0; j < array.length; j++) {
      deviationSum += array[j];
    }
    double variance = deviationSum / (array.length - 1);

    int standardDeviation = (int) (Math.sqrt(variance));
    return standardDeviation;

  }

  /**
   * Reports slow-moving stock as months of cover, measured against either a system monthly average
   * or the manual HUMAN figure. Rows are sorted with the most months first, shown in a table and
   * optionally mailed to the ticked SOUSCONSO recipients.
   */
  public void sousconsommation(String frss) {

    int linge;
    imSurconsomat = false;
    boolean byose = false;
    // YES also lists products with zero stock; NO keeps only products whose stock is above zero.
    // The test is made when rows are added.
    int n = JOptionPane.showConfirmDialog(null, " STOCK = 0 ? OUI or STOCK > 0  NON ", " ",
            JOptionPane.YES_NO_OPTION);
    if (n == JOptionPane.YES_OPTION) {
      byose = true;
    }

    list = db.getAchatProductALL("SOMMEIL", frss, db.s);
    // Highest period index; the sales window below starts moisAnalyse + 1 periods before it.
    int MAX = db.getMaxIndex(db.s);

    linge = list.size();

    String message2 = "";
    // Integer.parseInt throws on a non-numeric entry or on a cancelled dialog.
    String AnalysisData = JOptionPane.showInputDialog(null, " DATA ANALYSIS ", "6");
    int moisAnalyse = Integer.parseInt(AnalysisData);
    LinkedList<Alerte_data> al = new LinkedList<>();

    String choixx = (String) JOptionPane.showInputDialog(null,
            "Faites votre choix Calcul", "CHOIX", JOptionPane.QUESTION_MESSAGE,
            null, new String[]{"CMM", "HUMAN"}, "HUMAN");
    String depotNot = " AND DEPOT != 'AO' AND DEPOT != 'ABIME' AND DEPOT != 'PERIME' ";
    JOptionPane.showMessageDialog(null, depotNot);

    for (int i = 1; i < linge + 1; i++) {

      Forecast_Product p = list.get(i - 1);
      // ventePeriode's total from index MAX - (moisAnalyse + 1) is divided by the month count
      // using integer division, e.g. 120 over 6 months gives 20.
      int CMM2 = db.ventePeriode(p.code, db.s, MAX - (moisAnalyse + 1)) / moisAnalyse;
      int STOCK = db.getQuantiteNotDepot(p.code, depotNot, db.s);
      String alerte = "VERT ";

      int cmd1 = db.CmdEnCours(p.code, db.s);
      double moisdestock;
      int CMM = CMM2;

      if (choixx.equals("HUMAN")) {
        CMM = p.HUMAN;
      }
      // With no average the cover becomes Integer.MAX_VALUE and the cell shows NA in black.
      // Because cover is also the sort key, these rows come first.
      if (CMM == 0) {
        moisdestock = Integer.MAX_VALUE;
        alerte = "  <td " + getColor("NA") + ">" + Main.setVirgule(moisdestock) + "</td>";

      } else {
        // Cover bands are under 7 GREEN, above 6 and under 13 YELLOW, above 12 and under 19
        // ORANGE, and above 18 RED. A value between 6 and 7 stays GREEN because the first test
        // wins. For example, STOCK 300 and CMM 20 give 15, which is ORANGE.
        moisdestock = (STOCK * 1.0) / CMM;
        if (moisdestock < 7) {
          alerte = "  <td " + getColor("GREEN") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock > 6 && moisdestock < 13) {
          alerte = "  <td " + getColor("YELLOW") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock > 12 && moisdestock < 19) {
          alerte = "  <td " + getColor("ORANGE") + ">" + Main.setVirgule(moisdestock) + "</td>";
        } else if (moisdestock > 18) {
          alerte = "  <td " + getColor("RED") + ">" + Main.setVirgule(moisdestock) + "</td>";
        }
      }

      if (byose || STOCK > 0) {

        // Cover is passed as both ration and tempsdestock, and STOCK fills both CA and stock. With
        // imSurconsomat false, the sort lists the largest cover first.
        al.add(new Alerte_data(p.code, p.CODE_BUP, p.productName, " " + alerte, CMM, STOCK,
                STOCK, p.prix_revient, p.HUMAN, moisdestock, moisdestock, cmd1));
      }

    }
    Collections.sort(al);

    for (int i = 0; i < al.size(); i++) {
      message2 += al.get(i).toStringSous();
    }

    showJTable show = new showJTable(lot(al, "SOUSCONSOMMATION"), "");
    JOptionPane.showConfirmDialog(null, show, "ALERTE ISHYIGA SOUSCONSOMMATION",
            JOptionPane.YES_NO_CANCEL_OPTION);

    String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
            + "<td colspan=\"4\"><b> ALERTE ISHYIGA SOUSCONSOMMATION  </b> "
            + "<br>  PERIODE D'ANALYSE : " + moisAnalyse + "   MOIS  "
            + "<br>  CHOIX DE BASE D'ANALYSE : " + choixx + "      "
            + "<br>  ARTICLE EN STOCK : " + al.size() + " / " + list.size() + "        "
            + "<br> BASE : " + choixx + "    <br> FRSS : " + frss
            + "       </td><TR  > <TD> CODE </TD> <TD> CODE_BUP </TD>"
            + " <TD>   DESIGNATION  </TD> <TD>   STOCK ACTUEL </TD> <TD> MANUEL M </TD> "
            + "  <TD> CMM </TD>"
            + "   <TD> Nb Mois de Stock </TD> <TD> PR </TD> <TD> VALEUR </TD> <TD> CMD </TD>  </TR> "
            + message2;

    message += "</tbody></table>";

    String subject = "ALERTE ISHYIGA " + frss + " SOUS-CONSOMMATION "
            + new java.util.Date().toLocaleString();
    LinkedList<String> receivers = Db.empAutorise("SOUSCONSO", db.s, db.conn);

    JPanel pane = new JPanel();

    pane.setLayout(new GridLayout(10, +receivers.size() / 10));
    String rec = "";

    LinkedList<JCheckBox> jcheckEmails = new LinkedList();
    String company = AlertesAmakuru.getParam("ID_COMPANY_BRANCH", "RUN", db);

    for (int i = 0; i < receivers.size(); i++) {

      JCheckBox emailReceiver = new JCheckBox("" + receivers.get(i));
      jcheckEmails.add(emailReceiver);
      pane.add(emailReceiver);
    }
    // The same tick-and-send flow as surconsommation: OK with ticked boxes sends a single mail to
    // all of them.
    int send = JOptionPane.showConfirmDialog(null, pane, "Emails", JOptionPane.OK_CANCEL_OPTION);

    for (int i = 0; i < jcheckEmails.size(); i++) {
      if (jcheckEmails.get(i).isSelected()) {

        rec += jcheckEmails.get(i).getText() + ",";

      }

    }

    if (send == JOptionPane.OK_OPTION) {

      if (rec.length() > 0) {

        new SendEmail(rec.substring(0, rec.length() - 1), subject, message, company, "SEND_EMAIL_ALERT_UK");
      } else {
        JOptionPane.showMessageDialog(null, "No receiption email selected");
      }

    }

  }

  /**
   * One report row. Each of the four constructors fills the fields of one report and pairs with
   * one renderer: 15 arguments with toStringGroup, 20 with toStringArjan, 12 with toStringSous and
   * 13 with toStringSur. As an inner class it reads the outer imSurconsomat when comparing.
   */
  class Alerte_data implements Comparable {

    /**
     * These strings, including cmmVariation, hold complete HTML td cells that the renderers insert
     * as they are. lot copies them into its table as plain text.
     */
    String alerteStockLevel, alertesAugm, Supplier, alertesStandardDeviation, eta1, eta2, qteCmd1, qteCmd2, cmmVariation, profitMargin;

    int CM, CA, stock, HUMAN, qteCmd, systemCMM, manualCMM, q1, q2, q3;
    double ration, tempsdestock, prix;
    String CODE, CODE_BUP, NAME, alerte, MOISTOCK;
    double COST;
    int STOCK, R_C_I, R_D_I, V_C, V_D, R_C_F, R_D_F, ACHAT;

    /**
     * Row for secureGroupe: alerte carries the usage-ratio cell and MOISTOCK the cover cell, both
     * already HTML. The int ratio becomes ration, the sort key.
     */
    public Alerte_data(String CODE, String CODE_BUP, String NAME, String alerte, double COST, String MOISTOCK, int STOCK, int R_C_I, int R_D_I, int V_C, int V_D, int R_C_F, int R_D_F, int ratio, int ACHAT) {
      this.CODE = CODE;
      this.CODE_BUP = CODE_BUP;
      this.NAME = NAME;
      this.alerte = alerte;
      this.COST = COST;
      this.MOISTOCK = MOISTOCK;
      this.STOCK = STOCK;
      this.R_C_I = R_C_I;
      this.R_D_I = R_D_I;
      this.V_C = V_C;
      this.V_D = V_D;
      this.R_C_F = R_C_F;
      this.R_D_F = R_D_F;
      this.ration = ratio;
      this.ACHAT = ACHAT;

    }

    /**
     * Row for purchase. qteCmd keeps the CmdEnCours total, while qteCmd1 and qteCmd2 hold the two
     * order quantities as text.
     */
    public Alerte_data(String CODE, String NAME, String Supplier, String alerteStockLevel,
            String alertesStandardDeviation, String eta1, String eta2, int systemCMM,
            int stock, int manualCMM, int qteCmd,
            int q1, int q2, int q3, String qteCmd1, String qteCmd2,
            String profitMargin, int ration, String cmmVariation, String CODE_BUP) {

      this.cmmVariation = cmmVariation;
      this.CODE = CODE;
      this.CODE_BUP = CODE_BUP;
      this.NAME = NAME;
      this.Supplier = Supplier;
      this.alerteStockLevel = alerteStockLevel;
      this.alertesStandardDeviation = alertesStandardDeviation;
      this.eta1 = eta1;
      this.eta2 = eta2;
      this.systemCMM = systemCMM;
      this.stock = stock;
      this.manualCMM = manualCMM;
      this.qteCmd = qteCmd;
      this.q1 = q1;
      this.q2 = q2;
      this.q3 = q3;
      this.qteCmd1 = qteCmd1;
      this.qteCmd2 = qteCmd2;
      this.profitMargin = profitMargin;
      this.ration = ration;

    }

    public Alerte_data(String CODE, String CODE_BUP, String NAME, String alerte, int CM, int CA, int stock, double prix, int HUMAN, double ration, double tempsdestock, int qteCmd) {
      this.CODE = CODE;
      this.CODE_BUP = CODE_BUP;
      // The 12- and 13-argument constructors strip every slash from the name; the other two keep
      // it.
      this.NAME = NAME.replaceAll("/", "");
      this.alerte = alerte;
      this.CM = CM;
      this.CA = CA;
      this.stock = stock;
      this.prix = prix;
      this.HUMAN = HUMAN;
      this.ration = ration;
      this.tempsdestock = tempsdestock;
      this.qteCmd = qteCmd;
    }

    public Alerte_data(String CODE, String CODE_BUP, String NAME, String alerteStockLevel, String alertesAugm, int CM, int CA, int stock, double prix, int HUMAN, double ration, double tempsdestock, int qteCmd) {
      this.CODE = CODE;
      this.CODE_BUP = CODE_BUP;
      this.NAME = NAME.replaceAll("/", "");
      this.alerteStockLevel = alerteStockLevel;
      this.alertesAugm = alertesAugm;
      this.CM = CM;
      this.CA = CA;
      this.stock = stock;
      this.prix = prix;
      this.HUMAN = HUMAN;
      this.ration = ration;
      this.tempsdestock = tempsdestock;
      this.qteCmd = qteCmd;
    }

    /**
     * Orders by ration, ascending when imSurconsomat is true and descending otherwise. The gap is
     * scaled by 100 and truncated, so rations closer than 0.01 compare equal, e.g. 1.234 and 1.239
     * give (int) -0.5 = 0. A gap beyond the int range casts to Integer.MAX_VALUE or MIN_VALUE.
     */
    @Override
    public int compareTo(Object o) {
      if (imSurconsomat) {
        return (int) (this.ration * 100 - (((Alerte_data) o).ration) * 100);
      } else {
        return (int) ((((Alerte_data) o).ration) * 100 - (this.ration * 100));
      }
    }

    /**
     * Row of the under-consumption mail; VALEUR is prix times stock, and alerte is already a
     * complete cell.
     */
    public String toStringSous() {
      return "<TR  >   "
              + "<TD> " + this.CODE + " </TD>  "
              + "<TD> " + this.CODE_BUP + " </TD>  "
              + "<TD> " + this.NAME + "  </TD>   "
              + "<TD> " + this.stock + "  </TD>   "
              + "<TD>" + "  " + this.HUMAN + " </TD>     "
              + "<TD>" + "  " + this.CM + " </TD>     "
              + this.alerte
              + "    <TD> " + Main.setVirgule(this.prix) + "  </TD>     "
              + "<TD>" + "  " + Main.setVirgule(this.prix * this.stock) + " </TD>   "
              + "<TD>" + "  " + this.qteCmd + " </TD> "
              + "</TR>  ";
    }

    /**
     * Row of the group mail. The initial chain reserve and chain sales cells get the AZURE
     * background, and MOISTOCK and alerte are inserted as ready cells.
     */
    public String toStringGroup() {
      return "<TR  >   "
              + "<TD> " + this.CODE + " </TD>  "
              + "<TD> " + this.CODE_BUP + " </TD>  "
              + "<TD> " + this.NAME + "  </TD>   "
              + "<TD> " + Main.setVirgule(this.COST) + "  </TD>   "
              + "<TD> " + this.STOCK + "  </TD>   "
              + "<TD " + getColor("AZURE") + ">" + "  " + this.R_C_I + " </TD>   "
              + "<TD>" + "  " + this.R_D_I + " </TD>   "
              + "<TD " + getColor("AZURE") + ">" + "  " + this.V_C + " </TD>   "
              + "<TD>" + "  " + this.V_D + " </TD>   "
              + "<TD>" + "  " + this.R_C_F + " </TD>   "
              + "<TD>" + "  " + this.R_D_F + " </TD> "
              + this.MOISTOCK
              + "<TD> " + this.ACHAT + "</TD>    "
              + this.alerte + "  "
              + "</TR>  ";
    }

    /**
     * Row of the over-consumption mail, in the order of the header built in surconsommation:
     * sales, manual average, system average, increase cell, stock, cover cell and orders.
     */
    public String toStringSur() {
      return "<TR  >   "
              + "<TD> " + this.CODE + " </TD>  "
              + "<TD> " + this.CODE_BUP + " </TD>  "
              + "<TD> " + this.NAME + "  </TD>   "
              + "<TD>" + " " + this.CA + "  </TD>   "
              + "<TD>" + "  " + this.HUMAN + " </TD>   "
              + "<TD>" + "  " + this.CM + " </TD>    "
              + this.alertesAugm
              + "    <TD>" + "  " + this.stock + " </TD>    "
              + this.alerteStockLevel
              + "      <TD>" + "  " + this.qteCmd + " </TD>   "
              + "</TR>  ";
    }

    /**
     * q3, q2 and q1 are printed oldest slice first to match the header columns "Mois Préc. 3, 2,
     * 1".
     */
    public String toStringArjan() {
      return "<TR  >   "
              + "<TD> " + this.CODE + " </TD>  "
              + "<TD> " + this.CODE_BUP + " </TD>  "
              + "<TD> " + this.NAME + "  </TD>   "
              + "<TD> " + this.Supplier + "  </TD>   "
              + "<TD>" + "  " + this.stock + " </TD>   "
              + "<TD>" + "  " + this.q3 + " </TD>   "
              + "<TD>" + "  " + this.q2 + " </TD>   "
              + "<TD>" + "  " + this.q1 + " </TD>    "
              + this.alertesStandardDeviation
              + "    <TD>" + "  " + this.manualCMM + " </TD>   "
              + "<TD> " + this.systemCMM + "  </TD>    "
              + this.cmmVariation
              + "     "
              + this.alerteStockLevel
              + "    <TD>" + "  " + this.qteCmd1 + " </TD>   "
              + "<TD>" + "  " + this.eta1 + " </TD>   "
              + "<TD>" + "  " + this.qteCmd2 + " </TD>   "
              + "<TD>" + "  " + this.eta2 + " </TD>   "
              + "<TD>" + "  " + this.profitMargin + " </TD>   "
              + "</TR>  ";

    }

  }

  /**
   * Tests use contains in this order, so the first keyword found wins. A value with no known
   * keyword gets the same attribute as YELLOW.
   */
  public static String getColor(String value) {
    String couleur = "BGCOLOR=\"#FFFF00\"";
    if (value.contains("GRIS")) {
      couleur = "BGCOLOR=\"#AFAFAF\"";
    } else if (value.contains("RED")) {
      couleur = "BGCOLOR=\"#FF0000\"";
    } else if (value.contains("ORANGE")) {
      couleur = "BGCOLOR=\"#FFA500\"";
    } else if (value.contains("YELLOW")) {
      couleur = "BGCOLOR=\"#FFFF00\"";
    } else if (value.contains("GREEN")) {
      couleur = "BGCOLOR=\"#00FF00\"";
    } else if (value.contains("BLEU")) {
      couleur = "BGCOLOR=\"#87CEEB\"";
    } else if (value.contains("AZURE")) {
      couleur = "BGCOLOR=\"#F0FFFF\"";
    } else if (value.contains("VIOLET")) {
      couleur = "BGCOLOR=\"#EE82EE\"";
    } else if (value.contains("PINK")) {
      couleur = "BGCOLOR=\"#FFC0CB\"";
    } else if (value.contains("MAUVE")) {
      couleur = "BGCOLOR=\"#E0B0FF\"";
    } else if (value.contains("NA")) {
      couleur = "BGCOLOR=\"#000000\"";
    }
    return couleur;
  }

  /**
   * Concatenates livList1, then factList1, then livAList1, and orders the result through
   * tondekaNew.
   */
  static LinkedList<Lot> groupageTransaction(LinkedList<Lot> livAList1,
          LinkedList<Lot> factList1, LinkedList<Lot> livList1) {
    LinkedList<Lot> res = new LinkedList<Lot>();
    res.addAll(livList1);
    res.addAll(factList1);
    res.addAll(livAList1);

    return tondekaNew(res);
  }

  /**
   * Orders lots through a TreeSet, which uses Lot's own ordering and keeps only one of any lots
   * that compare equal. Before insertion each lot's u11 becomes u11 + i, its list position, which
   * changes the lots of the passed list. The set is copied back into a new list in sorted order.
   */
  static LinkedList<Lot> tondekaNew(LinkedList<Lot> toSort) {

    SortedSet<Lot> sc = new TreeSet<Lot>();
    for (int i = 0; i < toSort.size(); i++) {
      Lot current = toSort.get(i);

      toSort.get(i).u11 = current.u11 + i;
      sc.add(toSort.get(i));
    }

    LinkedList<Lot> res = new LinkedList<Lot>();
    Lot current;
    Iterator it = sc.iterator();
    while (it.hasNext()) {
      current = (Lot) it.next();

      res.add(current);

    }

    return res;
  }

  /**
   * Sums u5, parsed as int, over lots whose u2 sorts after time; with both in the TimeStamp_Date
   * form this is a chronological test. A lot adds to the group total when u3 contains groupe, to
   * invoices when u13 contains VENTES, and to purchases when u13 equals ACHATS, so it can count
   * twice. Returns {purchases, group, invoices}; a non-numeric u5 throws NumberFormatException.
   */
  static int[] transaction(LinkedList<Lot> lfa, String time, String groupe) {
    int totalFacture = 0;
    int totalUnipharma = 0;
    int totalLiv = 0;
    for (int i = 0; i < lfa.size(); i++) {
      Lot current = lfa.get(i);

      if (current.u2.compareTo(time) > 0) {
        int q = Integer.parseInt(current.u5);
        if (current.u3.contains(groupe)) {
          totalUnipharma += q;
        }
        if (current.u13 != null) {

          if (current.u13.contains("VENTES")) {

            totalFacture += q;
          }
        }

        if (current.u13 != null) {
          if (current.u13.equals("ACHATS")) {

            totalLiv += q;
          }

        }

      }
    }

    return new int[]{totalLiv, totalUnipharma, totalFacture};
  }

  /**
   * For each product of the initial group view, compares group sales over the last 70 days with
   * the initial chain reserve. Products whose sindiVide() is true are mailed as an HTML report and
   * then shown in a table.
   */
  public void secureGroupe() {

    ProductGroupView p;

    ProductGroupView[] list2 = Forecast_Db.getInitial(db.s);
    int linge = list2.length, high = 0;

    String message2 = "";

    LinkedList<Alerte_data> al = new LinkedList<>();
    LinkedList<Lot> laListeLot = new LinkedList<>();

    double totalReserve = 0, totalAchete = 0;
    Date dt = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(dt);
    c.add(Calendar.DATE, -70);
    String date30 = TimeStamp_Date(c.getTime());

    System.out.println(" date30   " + date30);

    // getfINAL completes the initial views for the window starting at date30, and its result
    // replaces list2.
    list2 = Forecast_Db.getfINAL(db.s, list2, date30);

    // With divisible 1, getAlerte divides its thresholds by 4, the same bands as a monthly
    // over-consumption run.
    int divisible = 1;
    String depotNot = " AND DEPOT != 'AO' AND DEPOT != 'ABIME' AND DEPOT != 'PERIME' ";

    JOptionPane.showMessageDialog(null, depotNot);

    for (int i = 1; i < linge + 1; i++) {

      p = list2[i - 1];

      if (p != null) {

        // p.INDEX must be a valid position in Main.pro_list; that product's three lot lists feed
        // transaction.
        Product pLIST = Main.pro_list[p.INDEX];

        // Element 0 is the purchased quantity, 1 the group sales and 2 the invoiced sales since
        // date30.
        int[] lesTransactions = transaction(groupageTransaction(pLIST.lbl, pLIST.lfa, pLIST.liv), date30, "UNIPHARMA");
        p.QTE_ACHETE = lesTransactions[0];
        int salesChaine = lesTransactions[1];
        int SalesDepot = lesTransactions[2];

        // These values are added before the zero-stock skip, so the header totals cover every
        // non-null product.
        totalReserve += p.QTE_PREV_CHAINE_INITIAL * p.COST_PRICE;
        totalAchete += salesChaine * p.COST_PRICE;

        double moisdestock;
        int STOCK = db.getQuantiteNotDepot(p.code, depotNot, db.s);
        p.QTE_ON_HAND = STOCK;
        String alertesMois = "", alertesAugm = "";
        if (STOCK == 0) {
          continue;
        }
        if (salesChaine == 0) {
          moisdestock = 0;
          alertesMois = "  <td " + getColor("NA") + ">" + Main.setVirgule(moisdestock) + "</td>";

        } else {
          moisdestock = ((STOCK * 1.0) / salesChaine);
          if (moisdestock > getAlerte(23, divisible)) {
            alertesMois = "  <td " + getColor("GREEN") + ">" + Main.setVirgule(moisdestock) + "</td>";
          } else if (moisdestock > getAlerte(15, divisible) && moisdestock < getAlerte(24, divisible)) {
            alertesMois = "  <td " + getColor("YELLOW") + ">" + Main.setVirgule(moisdestock) + "</td>";
          } else if (moisdestock > getAlerte(7, divisible) && moisdestock < getAlerte(16, divisible)) {
            alertesMois = "  <td " + getColor("ORANGE") + ">" + Main.setVirgule(moisdestock) + "</td>";
          } else if (moisdestock < getAlerte(8, divisible)) {
            alertesMois = "  <td " + getColor("RED") + ">" + Main.setVirgule(moisdestock) + "</td>";
          }

        }
        alertesAugm = "";
        // The initial chain reserve is the reference. Zero becomes 1, so a reserve of 0 with sales
        // of 3 gives (3 - 1) / 1 * 100 = 200.
        int CMH = p.QTE_PREV_CHAINE_INITIAL;
        if (CMH == 0) {
          CMH = 1;
        }

        System.out.println(p.code + " code " + salesChaine + " salesChaine " + CMH + " CMH");

        int ratioAugmentation2 = (int) ((((salesChaine * 1.0) - CMH) / CMH) * 100);
        System.out.println(salesChaine + " salesChaine " + CMH + " CMH " + ratioAugmentation2 + " ratioAugmentation2");

        // Same bands as the over-consumption report. high counts products with sindiVide() true
        // whose ratio is above 50 or at most -50, that is RED, ORANGE, MAUVE or VIOLET.
        if (ratioAugmentation2 > 100) {

          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("RED") + ">" + ratioAugmentation2 + "</td>";

        } else if (ratioAugmentation2 > 50 && ratioAugmentation2 < 101) {

          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("ORANGE") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > 5 && ratioAugmentation2 < 51) {

          alertesAugm = "  <td " + getColor("YELLOW") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -10 && ratioAugmentation2 < 6) {

          alertesAugm = "  <td " + getColor("GREEN") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -20 && ratioAugmentation2 < -9) {
          alertesAugm = "  <td " + getColor("BLEU") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -50 && ratioAugmentation2 < -19) {

          alertesAugm = "  <td " + getColor("PINK") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -100 && ratioAugmentation2 < -49) {
          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("MAUVE") + ">" + ratioAugmentation2 + "</td>";

        } else if (ratioAugmentation2 < -99) {
          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("VIOLET") + ">" + ratioAugmentation2 + "</td>";

        }
        // Only products with sindiVide() true enter the mail rows and the on-screen table.
        if (p.sindiVide()) {
          al.add(new Alerte_data(p.code, p.code_bup, p.name, alertesAugm, p.COST_PRICE, alertesMois, STOCK,
                  p.QTE_PREV_CHAINE_INITIAL, p.QTE_PREV_DEPOT_INITIAL, salesChaine,
                  SalesDepot, p.QTE_PREV_CHAINE_FINAL, p.QTE_PREV_DEPOT_FINAL, ratioAugmentation2, p.QTE_ACHETE));
          Lot first;

          first = new Lot(
                  p.code, p.name, p.COST_PRICE + "", STOCK + "",
                  p.QTE_PREV_CHAINE_INITIAL + "", p.QTE_VENDUE_CHAINE + "", salesChaine + "",
                  SalesDepot + "", p.QTE_VENDUE_DEPOT + "", Main.setVirgule(moisdestock),
                  p.QTE_ACHETE + "");
          laListeLot.add(first);

        }

      }
    }

    // secureGroupe does not set imSurconsomat, so the order follows the last value set, which is
    // true after construction.
    Collections.sort(al);
    for (int i = 0; i < al.size(); i++) {
      message2 += al.get(i).toStringGroup();
    }

    String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
            + "<td colspan=\"4\"><b>  ALERTE ISHYIGA GROUP RESERVE USAGE ANALYSIS FROM " + getRRA("company") + " </b>   "
            + "<br> PERIODE D'ANALYSE : " + date30 + "   "
            + "<br>   VALEUR RESERVE PAR GROUPE ALPHA: " + setVirgule(totalReserve, 1, .005) + "  "
            + "<br>    VALEUR VENDUE A GROUPE ALPHA  : " + setVirgule(totalAchete, 1, .005) + "  "
            + "<br>  ARTICLE NECESSITANT VOTRE ATTENTION A [-50,+50]% : " + high + " / "
            + al.size() + "      "
            + "</td><TR  > <TD> CODE </TD> <TD> CODE_BUP </TD> <TD> DESIGNATION/PRODUCT_NAME   "
            + " </TD> <TD> PRIX REVIENT </TD> <TD> STOCK ACTUEL </TD> <TD> RESERVE CHAINE INITIAL  </TD> "
            + "<TD> RESERVE DEPOT INITIAL </TD> <TD> VENTES CHAINES </TD> <TD> VENTES DEPOT </TD>"
            + " <TD> RESERVE CHAINE FINAL  </TD> <TD> RESERVE DEPOT FINAL </TD> <TD> MOIS DE STOCK "
            + " </TD> <TD> ACHAT PERIOD  </TD> <TD> USAGE RATIO </TD>  </TR> "
            + message2;

    // The title row is put at the front after the loop, so it stays first.
    Lot first = new Lot("CODE", "NAME", "COST", "STOCK",
            "RESERVE INITIAL", "RESERVE FINAL", "VENTES CHAINE",
            "VENTES DEPOT", "CMM", "MOIS STOCK", "ACHAT");
    laListeLot.addFirst(first);
    message += "</tbody></table>";

    String subject = " TEST!! ALERTE ISHYIGA RESERVE GROUP USAGE ANALYSIS "
            + new java.util.Date().toLocaleString();
    LinkedList<String> receivers = Db.empAutorise("SURCONSO", db.s, db.conn);

    String emails = "";
    for (int i = 0; i < receivers.size(); i++) {

      emails += receivers.get(i) + " \n";
    }

    int n = JOptionPane.showConfirmDialog(null, " SENT TO " + emails,
            " ISHYIGA EMAIL", JOptionPane.YES_NO_OPTION);
    System.out.println(message);

    try {
      // A fixed address is sent first, then each receiver. Every call passes the YES/NO answer n
      // on to SendEmail instead of testing it here, and an error stops the remaining calls.
      new SendEmail("alerts@mail.example", subject, message, db.dbName, izina, n);
      for (int i = 0; i < receivers.size(); i++) {
        System.out.println(receivers.get(i));
        new SendEmail(receivers.get(i), subject, message, db.dbName, izina, n);
      }
    } catch (Throwable ex) {
      JOptionPane.showMessageDialog(null, "Erreur Msg", ex + "",
              JOptionPane.PLAIN_MESSAGE);
    }

    // The table is shown only after the mail step has finished.
    JOptionPane.showMessageDialog(null, new showJTable(showJTable.makeJtable(laListeLot), " USAGE "));
  }

  /**
   * Lighter 120-day group view. For each non-null product it fills group and invoiced sales, stock
   * outside the excluded depots and the open-order ETA. Products with sindiVide() true are shown
   * in a table under a title row; nothing is mailed.
   */
  public void secureGroupeAnnick() {

    ProductGroupViewLeger p;

    ProductGroupViewLeger[] list2 = Forecast_Db.getInitialLeger(db.s);
    int linge = list2.length, high = 0;

    String message2 = "";

    LinkedList<Alerte_data> al = new LinkedList<>();
    LinkedList<Lot> laListeLot = new LinkedList<>();

    double totalReserve = 0, totalAchete = 0;
    Date dt = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(dt);
    // The window starts 120 days back; the variable keeps the name date30.
    c.add(Calendar.DATE, -120);
    String date30 = TimeStamp_Date(c.getTime());

    System.out.println(" date30   " + date30);

    int divisible = 1;
    String depotNot = " AND DEPOT != 'AO' AND DEPOT != 'ABIME' AND DEPOT != 'PERIME' ";

    JOptionPane.showMessageDialog(null, depotNot);

    for (int i = 1; i < linge + 1; i++) {

      p = list2[i - 1];

      if (p != null) {

        Product pLIST = Main.pro_list[p.INDEX];

        int[] lesTransactions = transaction(groupageTransaction(pLIST.lbl, pLIST.lfa, pLIST.liv), date30, "UNIPHARMA");
        // Group sales come from element 1 and invoiced sales from element 2 of the transaction
        // totals.
        p.VENTES_GROUPE_PERIOD = lesTransactions[1];
        p.VENTES_DEPOT_PERIOD = lesTransactions[2];
        p.QTE_EN_STOCK = db.getQuantiteNotDepot(p.code, depotNot, db.s);
        p.ETA = db.CmdEnCoursEta(p.code, db.s);

        String alertesAugm = "";
        int CMH = p.QTE_SECURE;
        if (CMH == 0) {
          CMH = 1;
        }

        // Group sales against the secured quantity QTE_SECURE, in percent, e.g. secure 40 and
        // sales 60 give 50.
        int ratioAugmentation2 = (int) ((((p.VENTES_GROUPE_PERIOD * 1.0) - CMH) / CMH) * 100);

        if (ratioAugmentation2 > 100) {

          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("RED") + ">" + ratioAugmentation2 + "</td>";

        } else if (ratioAugmentation2 > 50 && ratioAugmentation2 < 101) {

          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("ORANGE") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > 5 && ratioAugmentation2 < 51) {

          alertesAugm = "  <td " + getColor("YELLOW") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -10 && ratioAugmentation2 < 6) {

          alertesAugm = "  <td " + getColor("GREEN") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -20 && ratioAugmentation2 < -9) {
          alertesAugm = "  <td " + getColor("BLEU") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -50 && ratioAugmentation2 < -19) {

          alertesAugm = "  <td " + getColor("PINK") + ">" + ratioAugmentation2 + "</td>";
        } else if (ratioAugmentation2 > -100 && ratioAugmentation2 < -49) {
          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("MAUVE") + ">" + ratioAugmentation2 + "</td>";

        } else if (ratioAugmentation2 < -99) {
          if (p.sindiVide()) {
            high++;
          }
          alertesAugm = "  <td " + getColor("VIOLET") + ">" + ratioAugmentation2 + "</td>";

        }

        if (p.sindiVide()) {
          Lot first;

          // Columns follow the title row added after the loop: depot sales under the BETA title,
          // group sales under the ALPHA title, and eight blank columns at the end.
          first = new Lot(
                  p.code, p.intitule, p.COST_PRICE + "", p.CMM_HUMAN + "",
                  p.VENTES_DEPOT_PERIOD + "", p.VENTES_GROUPE_PERIOD + "", p.QTE_EN_STOCK + "",
                  p.QTE_SECURE + "", p.ETA, p.code_bup, p.cond_bup + "", (p.cond_bup) + "",
                  "", "", "", "", "", "", "", "");
          laListeLot.add(first);

        }

      }
    }

    Lot first = new Lot("CODE", "NAME", "COST", "CMM",
            "VENTES 4 MOIS GROUPE BETA", "VENTES 4 MOIS GROUPE ALPHA",
            "STOCK", "QTE BLOQUEE POUR GROUPE ALPHA", "CMD;ETA",
            "CODE BUP", "COND BUP", "COND BUP", "", "", "", "", "", "", "", "");

    laListeLot.addFirst(first);

    JOptionPane.showMessageDialog(null, new showJTable(showJTable.makeJtable(laListeLot), " USAGE "));
  }

  /**
   * Returns column 2 of the first APP.VARIABLES row whose nom_variable is s plus "RRA", e.g.
   * "company" looks up "companyRRA". When no row matches or the query throws SQLException,
   * DbHandler.dbName is returned.
   */
  String getRRA(String s) {
    try {
      String sql = "select  * from APP.VARIABLES where APP.variables.nom_variable= ?   ";
      PreparedStatement ps = db.conn.prepareStatement(sql);
      ps.setString(1, s + "RRA");
      ResultSet outResult = ps.executeQuery();

      if (outResult.next()) {

        return outResult.getString(2);

      }
    } catch (SQLException e) {
      System.err.println(" Alerte Amakuru getRRA " + e);

    }

    return DbHandler.dbName;
  }

  // arrondir  
  public static String setVirgule(double frw, int NEG, double arr) {
    // Formats a double with thousands commas and exactly two decimals, cutting off further digits.
    // arr 0.005 adds half a cent first so the cut rounds; NEG -1 with a positive value adds a
    // leading minus. For example, 7.0 prints through BigDecimal as "7", giving "7.00", and 1234.5
    // with arr 0 gives "1,234.50".
    if (arr == 0.005) {
      frw += 0.005;

    }
    // new BigDecimal(double) keeps the exact binary value, so many decimals print as long
    // expansions; only the first two digits after the point are kept.
    BigDecimal big = new BigDecimal(frw);
    String getBigString = big.toString();
    getBigString = getBigString.replace('.', ';');
    String[] sp = getBigString.split(";");
    String decimal = "";
    if (sp.length > 1) {
      decimal = sp[1];
    }
    if (decimal.equals("") || (decimal.length() == 1 && decimal.equals("0"))) {
      decimal = ".00";

    } else if (decimal.length() == 1 && !decimal.equals("0")) {
      decimal = "." + decimal + "0";

    } else {
      decimal = "." + decimal.substring(0, 2);
    }
    String toret = setVirgule(sp[0]) + decimal;

    if (NEG == -1 && frw > 0) {

      toret = "-" + toret;
    }

    return toret;

  }

  /**
   * Builds the text backwards, putting a comma before every third character from the right, then
   * reverses it. For example, "1234567" becomes "765,432,1" and then "1,234,567".
   */
  public static String setVirgule(String frw) {
    String setString = "";
    int k = 0;
    for (int i = frw.length() - 1; i >= 0; i--) {
      k++;
      if ((k - 1) % 3 == 0 && k - 1 != 0) {
        setString += ",";
      }
      setString += frw.charAt(i);

    }

    return inverse(setString);

  }

  /**
   * Same two-decimal cut as setVirgule but without thousands commas, parsed back to a double, e.g.
   * 2.349 with arr 0 gives 2.34.
   */
  public static double arrondir(double frw, int NEG, double arr) {
    if (arr == 0.005) {
      frw += 0.005;

    }
    BigDecimal big = new BigDecimal(frw);
    String getBigString = big.toString();
    getBigString = getBigString.replace('.', ';');
    String[] sp = getBigString.split(";");
    String decimal = "";
    if (sp.length > 1) {
      decimal = sp[1];
    }
    if (decimal.equals("") || (decimal.length() == 1 && decimal.equals("0"))) {
      decimal = ".00";

    } else if (decimal.length() == 1 && !decimal.equals("0")) {
      decimal = "." + decimal + "0";

    } else {
      decimal = "." + decimal.substring(0, 2);
    }
    String toret = sp[0] + decimal;

    if (NEG == -1 && frw > 0) {

      toret = "-" + toret;
    }

    return Double.parseDouble(toret);

  }

  /**
   * Groups characters in fours from the right with dashes, e.g. "12345678" gives "1234-5678".
   */
  public static String set4Virgule(String frw) {

    String setString = "";

    int k = 0;
    for (int i = frw.length() - 1; i >= 0; i--) {
      k++;
      if ((k - 1) % 4 == 0 && k - 1 != 0) {
        setString += "-";
      }
      setString += frw.charAt(i);

    }

    return inverse(setString);
  }

  /**
   * Returns the characters in reverse order; setVirgule and set4Virgule use it to undo their
   * backwards build.
   */
  static String inverse(String frw) {

    String l = "";
    for (int i = frw.length() - 1; i >= 0; i--) {

      l += frw.charAt(i);
    }
    return l;

  }

  /**
   * Row 0 of the table holds the titles, so the list entries are copied from index 1. The table
   * has one row more than the list has entries. With an empty list only the title row remains.
   */
  private static JTable lot(LinkedList<Alerte_data> lotL, String alertType) {

    JTable jTable = new JTable();
    int linge = lotL.size(), i;
    String[][] s1 = null;
    String[] title = null;

    // Only the three named alert types fill a table, each with the columns of its mail header.
    if (alertType.equals("SURCONSOMMATION")) {

      title = new String[]{"CODE", "CODE BUP", "DESIGNATION", "VENTE", "CM MANUEL", "CM ISHYIGA", "% AUGM", "STOCK ACTUEL", "NBRE DISPONIBLE", "CMD"};

      s1 = new String[linge + 1][title.length];

      System.arraycopy(title, 0, s1[0], 0, title.length);
      for (i = 1; i < linge + 1; i++) {

        Alerte_data C = lotL.get(i - 1);
        s1[i][0] = C.CODE;
        s1[i][1] = C.CODE_BUP;
        s1[i][2] = C.NAME;
        s1[i][3] = C.CA + "";
        s1[i][4] = C.HUMAN + "";
        s1[i][5] = C.CM + "";
        // ration holds the increase percent here, printed as a double, e.g. 125.0.
        s1[i][6] = C.ration + "";
        s1[i][7] = C.stock + "";
        s1[i][8] = C.tempsdestock + "";
        s1[i][9] = C.qteCmd + "";
      }

    } else if (alertType.equals("SOUSCONSOMMATION")) {

      title = new String[]{"CODE", "CODE BUP", "DESIGNATION", "STOCK ACTUEL",
        " MANUEL M ", "CMM", " Nb Mois de Stock ", "PR", "VALEUR", "CMD"};
      s1 = new String[linge + 1][title.length];

      System.arraycopy(title, 0, s1[0], 0, title.length);
      for (i = 1; i < linge + 1; i++) {

        Alerte_data C = lotL.get(i - 1);
        s1[i][0] = C.CODE;
        s1[i][1] = C.CODE_BUP;
        s1[i][2] = C.NAME;
        s1[i][3] = C.stock + "";
        s1[i][4] = C.HUMAN + "";
        s1[i][5] = C.CM + "";
        // ration holds the months of cover here, also passed as tempsdestock.
        s1[i][6] = C.ration + "";
        s1[i][7] = Main.setVirgule(C.prix) + "";
        s1[i][8] = Main.setVirgule(( C.prix ) * ( C.stock)) + "";
        s1[i][9] = C.qteCmd + "";
      }

    } else if (alertType.equals("PURCHASE")) {

      title = new String[]{"CODE", "CODE BUP", "DESIGNATION", "SUPPLIER", "TODAY STOCK", "Qté Cons. Mois Préc. 3", "Qté Cons. Mois Préc. 2", "Qté Cons. Mois Préc. 1",
        "Sales Variation", "Manual CMM", "System CMM", "CMM Variation", "Months stock left", "CMD 1", "ETA 1",
        "CMD 2", "ETA 2", "Profit margin"};
      s1 = new String[linge + 1][title.length];
      System.arraycopy(title, 0, s1[0], 0, title.length);
      for (i = 1; i < linge + 1; i++) {
        Alerte_data C = lotL.get(i - 1);
        s1[i][0] = C.CODE;
        s1[i][1] = C.CODE_BUP;
        s1[i][2] = C.NAME;
        s1[i][3] = C.Supplier;
        s1[i][4] = C.stock + "";
        s1[i][5] = C.q3 + "";
        s1[i][6] = C.q2 + "";
        s1[i][7] = C.q1 + "";
        // alertesStandardDeviation, cmmVariation and alerteStockLevel are HTML td strings, so
        // these cells show the markup as text.
        s1[i][8] = C.alertesStandardDeviation;
        s1[i][9] = C.manualCMM + "";
        s1[i][10] = C.systemCMM + "";
        s1[i][11] = C.cmmVariation;
        s1[i][12] = C.alerteStockLevel;
        s1[i][13] = C.qteCmd1;
        s1[i][14] = C.eta1;
        s1[i][15] = C.qteCmd2;
        s1[i][16] = C.eta2;
        s1[i][17] = C.profitMargin;
      }

    }

    DefaultTableModel model
            = new DefaultTableModel(s1, title) {

              Class[] types = new Class[]{
                String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class
              };

            };
    jTable.setModel(model);

    return jTable;

  }

}
