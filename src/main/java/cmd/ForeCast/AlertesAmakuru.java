/*
 * Builds a daily activity report for each day since the latest ZREPORT entry. It runs SUM and
 * COUNT queries over sales, refund, proforma, stock-movement, fabrication and purchase tables,
 * limited to a one-day HEURE window held in hera and geza. amakuru sets that window one day at a
 * time and collects the figures into Table rows. It renders them as an HTML table and a plain-text
 * message, stores the HTML in ZREPORT, and sends it by SMS or email when RUN variables allow.
 * Every query shares the one Statement taken from the Forecast_Db at construction. The static
 * helpers format numbers with separators and read rows from APP.VARIABLES.
 */
package cmd.ForeCast;

import cmd.ImportCmd.Db;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.SendEmail;
import cmd.ImportCmd.Variable;

import globalaccount.DbhandlerAccount;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class AlertesAmakuru {
    LinkedList<Forecast_Product> list = null;
    Forecast_Db db;
    String izina;
    /**
     * Lower bound of the reporting window, "yyyy-MM-dd 00:00:00", set by amakuru for each day.
     * Every period helper reads it, so they only give per-day figures after amakuru has set it.
     */
    String hera;
    /**
     * Upper bound, "yyyy-MM-dd 23:59:59". Both bounds are compared with strict inequalities in the
     * queries.
     */
    String geza;
    /**
     * Shared by all queries in this class. Running a new query on it closes the previous ResultSet
     * under JDBC rules, so no result is read after the next query starts.
     */
    Statement stat;
    /**
     * Filled by getDepotCategory and read straight afterwards by getStockValue to exclude those
     * depots.
     */
    LinkedList<String> depotCat;

    public AlertesAmakuru(Forecast_Db db, String izina) {
        this.db = db;

        stat = db.s;

        this.izina = izina;
    }

    /**
     * Pads a number below ten with a leading zero: 7 gives "07", while 12 gives "12" unchanged.
     */
    public static String OK(int in) {
        if (in < 10) {
            return "0" + in;
        }
        return "" + in;
    }

    /**
     * Each period helper passes a filter fragment ("contain") and the window clause. sum and count
     * join them as "where contain periode", so a non-empty fragment placed before the window must
     * end in "and". The sql argument is appended after the window, so it must be empty or start
     * with AND.
     */
    double totalSalesNS(String sql) {
        return sum("invoice", "total", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalSalesNSGoupe(String groupe, String sql) {
        return sum("invoice", "total", " and TARIF='" + groupe + "'", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberSalesNS(String sql) {
        return count("invoice", "ID_INVOICE", " ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalRefundNR(String sql) {
        return sum("REFUND", "total", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberRefundNR(String sql) {
        return count("REFUND", "ID_REFUND", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double taxableAmounts(String rate, String sql) {
        return sum("invoice", rate, "EXTERNAL_DATA like '%,NS,%' ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double taxAmounts(String table, String rate, String sql) {
        return sum(table, rate, "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberTS(String sql) {
        // The fragment ends in "and", so the query reads "where EXTERNAL_DATA like '%,TS,%' and
        // HEURE >...". It counts only invoices whose EXTERNAL_DATA holds the TS marker between
        // commas.
        return count("invoice", "ID_invoice", "EXTERNAL_DATA like '%,TS,%' and ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberTR(String sql) {
        return count("REFUND", "ID_REFUND", "EXTERNAL_DATA like '%,TR,%' and ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalTS(String sql) {
        return sum("invoice", "total", "EXTERNAL_DATA like '%,TS,%' and ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalTR(String sql) {
        return sum("REFUND", "total", "EXTERNAL_DATA like '%,TR,%' and ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberACHAT(String sql) {
        return count("BON_LIVRAISON", "ID_BON_LIVRAISON", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberBL(String sql) {
        return count("LIV_INVOICE", "LIV_ID_INVOICE", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberMVTOUT(String sql) {
        return count("BON_MVT_SORTIE", "ID_MVT_SORTIE", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberMVTIN(String sql) {
        return count("BON_MVT_IN", "ID_MVT_IN", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberFABRICATION(String sql) {
        return count("BON_FABRICATION", "ID_BON_FABRICATION", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    int numberPS(String sql) {
        return count("PROFORMA", "ID_PROFORMA", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalPS(String sql) {
        return sum("PROFORMA", "total", " ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalCash(String sql, String table) {
        return sum(table, "cash", " ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }
    double totalTva(String sql, String table) {
        return sum(table, "tva", " ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalCredit(String sql, String table) {
        return sum(table, "CREDIT", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalRefundNRCash(String sql) {
        return sum("REFUND", "cash", "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totalRefundNRCredit(String sql) {
        return sum("REFUND", "CREDIT", " ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    double totaDiscounts(String sql) {
        return sum("invoice", "REDUCTION", " HEURE >'" + hera + "' ", "  HEURE <'" + geza + "' " + sql);
    }

    int numberIncompleteSales(String sql) {
        return count("invoice", "ID_INVOICE", "NUM_CLIENT IS null ", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' " + sql);
    }

    /**
     * Builds "select sum(col) from APP.table where contain periode" and returns the first column.
     * SQL SUM over no rows yields NULL, which getDouble reads as 0, so an empty day gives 0.
     */
    public double sum(String table, String col, String contain, String periode) {
        String sql = "select  sum(" + col + ") from APP." + table + " where  " + contain + "  " + periode;
        try {
            ResultSet outResult;
            outResult = stat.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getDouble(1);
            }
        } catch (SQLException e) {
            System.err.println(sql);
        }
        return 0;
    }

    /**
     * Same construction as sum but with COUNT. It returns 0 for no rows and also 0 when the query
     * fails.
     */
    public int count(String table, String col, String contain, String periode) {

        String sql = "select  count(" + col + ") from APP." + table + " where  " + contain + "  " + periode;
        try {

            ResultSet outResult;
            outResult = stat.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println(sql);
        }
        return 0;
    }

    double totalTable(String table, String var) {
        return sum(table, var, "", "HEURE >'" + hera + "' AND HEURE <'" + geza + "' ");
    }

    /**
     * Reads each row's TOTAL and BON_DEVISE instead of summing in SQL. Each TOTAL is multiplied by
     * the factor Main.local2 returns for that row's BON_DEVISE before adding. If the query fails
     * partway, rows already read stay in the total.
     */
    double totalTableliv(String table) {

        String sql = "select  TOTAL ,BON_DEVISE from APP." + table + " where HEURE >'" + hera + "' AND HEURE <'" + geza + "' ";
        System.out.println(sql);
        double totalLocal = 0;
        try {
            ResultSet outResult;
            outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                totalLocal += (outResult.getDouble(1) * Main.local2(outResult.getString(2)));
            }
        } catch (SQLException e) {
            System.err.println(sql);
        }
        return totalLocal;
    }

    /**
     * Formats today shifted by toget days as yyyy-MM-dd: -1 gives yesterday, -2 the day before.
     * Because the format is fixed-width and year first, plain string comparison matches calendar
     * order, which amakuru and getLastZD rely on.
     */
    public static String getTomorowDate(int toget) {
        String convertedDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.add(Calendar.DATE, toget);
            convertedDate = dateFormat.format(cal.getTime());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "ERROR IN DATE PLEASE REPEAT DATE! " + ex);
        }
        return convertedDate;
    }

    /**
     * Looks up the variable named s followed by "RRA" and returns its second column. When no row
     * matches or the query fails it returns DbHandler.dbName.
     */
    String getRRA(String s) {
        try {
            String sql = "select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "RRA'   ";
            ResultSet outResult;
            outResult = stat.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getString(2);
            }
        } catch (SQLException e) {
            System.err.println(" Alerte Amakuru getRRA " + e);
        }
        return DbHandler.dbName;
    }

    /**
     * Produces one report per day, newest first, for the days after the last stored report up to
     * yesterday.
     */
    public void amakuru() {
        String fini;
        // from is the latest ZREPORT date, or a fallback chosen by getLastZD. The date two days
        // back is passed for getLastZD to use when the first invoice predates its cutoff.
        String from = getLastZD(db.s, getTomorowDate(-2));
        System.out.println(from);
        int i = 1;
        fini = getTomorowDate(-i);
        // walk back one day at a time until the last reported day
        while (fini.compareTo(from) > 0) {
            fini = getTomorowDate(-i);
            i++;
            System.out.println(fini + " fi fr " + from);
            hera = fini + " 00:00:00";
            geza = fini + " 23:59:59";
            String day = fini;

            // The activity test leaves out numberBL, so a day with only LIV_INVOICE rows counts as
            // empty.
            int totalCount = numberSalesNS("") + numberRefundNR("") + numberPS("") + numberFABRICATION("") + numberMVTOUT("") + numberMVTIN("") + numberACHAT("");
            // Empty days and the day already reported produce nothing, not even a ZREPORT row.
            if (totalCount == 0 || fini.equals(from)) {

            } else {
                String message2 = "";
                String sms = "";
                LinkedList<Table> al = new LinkedList<>();
                // Arguments are name, colour, count, amount, tax, cash, credit. The colour word is
                // mapped to a cell background by getColor.
                al.add(new Table("OUT-INVOICE", "GREEN", numberSalesNS(""), totalTable("INVOICE", "TOTAL"), taxAmounts("INVOICE", "TAXE_B", ""), totalCash("", "invoice"), totalCredit("", "invoice")));
                al.add(new Table("IN+REFUND", "RED", numberRefundNR(""), totalRefundNR(""), taxAmounts("REFUND", "TAXE_B", ""), totalRefundNRCash(""), totalRefundNRCredit("")));
                al.add(new Table("PROFORMA", "ORANGE", numberPS(""), totalPS(""), taxAmounts("PROFORMA", "TAXE_B", ""), totalPS(""), 0));
                al.add(new Table("IN+FABRICATION", "PINK", numberFABRICATION(""), totalTable("BON_FABRICATION", "TOTAL"), 0, 0, 0));
                al.add(new Table("OUT-MVT", "VIOLET", numberMVTOUT(""), totalTable("BON_MVT_SORTIE", "TOTAL"), 0, 0, 0));
                al.add(new Table("IN+MVT", "BLEU", numberMVTIN(""), totalTable("BON_MVT_IN", "TOTAL"), 0, 0, 0));
                al.add(new Table("OUT-LIVRAISON", "MAUVE", numberBL(""), totalTable("LIV_INVOICE", "TOTAL"), taxAmounts("LIV_INVOICE", "TVA", ""), 0, 0));
                // The amount here goes through totalTableliv, so it is converted per row with
                // Main.local2. The TVA, cash and credit figures are raw column sums.
                al.add(new Table("IN+ACHAT", "BLUE", numberACHAT(""), totalTableliv("BON_LIVRAISON"),totalTva("", "BON_LIVRAISON") ,totalCash("", "BON_LIVRAISON"), totalCredit("", "BON_LIVRAISON")));
                // Table.compareTo orders by name descending, giving PROFORMA, OUT-MVT,
                // OUT-LIVRAISON, OUT-INVOICE, IN+REFUND, IN+MVT, IN+FABRICATION, IN+ACHAT.
                Collections.sort(al);
                for (int j = 0; j < al.size(); j++) {
                    message2 += al.get(j).toStringtbl();
                    sms += al.get(j).toStringtb2();
                }
                // The stock value does not use hera or geza. Every day's report in one run shows
                // the stock as it is at run time.
                double stockValueV = getStockValue(db);
                System.out.println("stock value narahatwitse " + stockValueV);
                String company = getParam("ID_COMPANY_BRANCH", "RUN", db);
                System.out.println("ID_COMPANY_BRANCH " + company);
                // Header cells name the columns in the same order toStringtbl writes them: table,
                // amount, count, tva, cash, credit.
                String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> ALERTE ISHYIGA </b><br> AMAKURU! : " + hera + "  FROM " + company + " <br> <b>STOCK VALUE : " + setVirgule(stockValueV, 1, 0.005) + " </b>    </td><TR  > <TD> TABLE </TD> <TD>   AMOUNT  </TD> <TD>   COUNT  </TD>  <TD>   TVA  </TD> <TD>   CASH </TD> <TD>   CREDIT </TD>  </TR> " + message2;

                String smsToSend = "AMAKURU from " + company + " Day: " + day + "\n\n" + sms;

                message += "</tbody></table>";
                String rece;
                String subject = " ALERTE ISHYIGA " + hera + "AMAKURU " + new Date().toLocaleString();
                LinkedList<String> receivers = Db.empAutorise("BOSS", db.s, db.conn);
                System.out.println(message);
                // The report is stored before any sending, keyed by the date part of hera. The
                // stored date moves getLastZD forward, so the next run starts after this day even
                // if sending fails.
                insertZReport(hera.substring(0, 10), message, db.conn);
                // getString2 appends "MAIN" and reads family RUN. SMS goes out only when the value
                // is exactly "YES".
                if (getString2("amakuruSMS").equals("YES")) {
                    LinkedList<String> receiversPhone = DbhandlerAccount.mpaPhoneAbakoziBoseBabona("BOSS", db.s, db.conn);
                    Main.sendFDISMS(receiversPhone, smsToSend, true);
                }
                try {
                    if (getString2("amakuruEmail").equals("YES")) {

                        // Joins the addresses with commas, then drops the trailing comma. Nothing
                        // is sent when no BOSS receiver is returned.
                        rece = "";
                        for (int j = 0; j < receivers.size(); j++) {
                            rece += receivers.get(j) + ",";
                        }

                        System.out.println("les receveurs email " + rece);
                        if (!rece.equals("")) {

                            new SendEmail(rece.substring(0, rece.length() - 1), subject, message, company, "SEND_EMAIL_AMAKURU");
                        }
                    }
                } catch (Throwable ex) {
                    JOptionPane.showMessageDialog(null, "Erreur Msg", ex + "", JOptionPane.PLAIN_MESSAGE);
                }
            }
        }
    }



    /**
     * Sums QTY_LIVE times PRIX_REVIENT over lots with positive quantity. Lots whose BON_LIVRAISON
     * is 'V1' and lots in any depot of category PERTE are excluded. The aggregate returns one row,
     * so the loop keeps that single value. On any error it logs through DbHandler.insertError and
     * returns 0.
     */
    private double getStockValue(Forecast_Db db) {
        String perte = "";
        // Must run first: it rebuilds depotCat, and each entry adds one "AND DEPOT!=" condition.
        getDepotCategory("PERTE");
        for (int i = 0; i < depotCat.size(); i++) {
            perte += " AND DEPOT!='" + depotCat.get(i) + "'  ";
        }
        double value = 0;
        try (ResultSet outResult = db.s.executeQuery("select SUM(QTY_LIVE*PRIX_REVIENT) from APP.LOT WHERE QTY_LIVE >0 AND lot.BON_LIVRAISON != 'V1' " + perte)) {
            System.out.println("select SUM(QTY_LIVE*PRIX_REVIENT) from APP.LOT WHERE QTY_LIVE >0 AND BON_LIVRAISON != 'V1' " + perte);
            while (outResult.next()) {
                value = outResult.getDouble(1);
            }
        } catch (Throwable e) {
            DbHandler.insertError(db.conn, "" + e, "getstock value error");
        }
        return value;
    }

    /**
     * Groups an int's digits with spaces by its string length. 12345 gives "12 345", 1234567 gives
     * "1 234 567", and 1234567890 gives "1 234 567 890". Strings of three characters or fewer are
     * returned as they are.
     */
    static String setVirgule(int doub) {
        int frw = doub;
        String setString = "" + frw;
        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
        }
        if (l > 6 && l <= 9) {
            String s1 = setString.substring(0, l - 3);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + " " + s1.substring(sl - 3) + " " + setString.substring(l - 3);
        } else if (l > 9) {
            System.out.println("ninjiye");
            String s1 = setString.substring(0, l - 6);
            String s2 = setString.substring(l - 6);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + " " + s1.substring(sl - 3) + " " + s2.substring(0, 3) + " " + s2.substring(3);
        }
        return setString;
    }

    /**
     * Pads one-digit values with four spaces and two-digit values with two, and leaves three-digit
     * values unchanged. Longer values get commas: 1234 gives "1,234" and 1234567 gives
     * "1,234,567". The branch for more than nine characters formats the first ten, so 1234567890
     * gives "1,234,567,890".
     */
    String setVirguleD(Integer frw) {
        String setString = frw.toString();
        int l = setString.length();
        if (l < 2) {
            setString = "    " + frw;
        } else if (l < 3) {
            setString = "  " + frw;

        } else if (l == 4) {
            setString = setString.substring(0, 1) + "," + setString.substring(1, 4);

        } else if (l == 5) {
            setString = setString.substring(0, 2) + "," + setString.substring(2, 5);

        } else if (l == 6) {
            setString = setString.substring(0, 3) + "," + setString.substring(3, 6);

        }
        int up = 6;
        int ju = up + 3;
        if (l > up && l <= ju) {
            if (l == 7) {
                setString = setString.substring(0, 1) + "," + setString.substring(1, 4) + "," + setString.substring(4, 7);
            } else if (l == 8) {
                setString = setString.substring(0, 2) + "," + setString.substring(2, 5) + "," + setString.substring(5, 8);
            } else if (l == 9) {
                setString = setString.substring(0, 3) + "," + setString.substring(3, 6) + "," + setString.substring(6, 9);
            }
        } else if (l > ju) {
            setString = setString.substring(0, 1) + "," + setString.substring(1, 4) + "," + setString.substring(4, 7) + "," + setString.substring(7, 10);
        }

        return setString;
    }

    /**
     * Creates a new list on each call, so repeated stock valuations do not pile up codes. If the
     * query fails the list stays empty or partial, and fewer depots are excluded.
     */
    private void getDepotCategory(String perte) {
        try {
            depotCat = new LinkedList<>();
            String sql = ("SELECT CODE_DEPOT FROM APP.DEPOT WHERE CATEGORIE='" + perte + "'");
            System.out.println(sql);
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                depotCat.add(outResult.getString(1));
            }
        } catch (SQLException e) {
        }
    }

    /**
     * One row of the daily report: a name, a colour word and the five figures printed in both the
     * HTML and the SMS text.
     */
    class Table implements Comparable {

        String table;
        String color;
        int count;
        double amount;
        double tax;
        double cash;
        double credit;

        public Table(String table, String color, int count, double amount, double tax, double cash, double credit) {
            this.table = table;
            this.color = color;
            this.count = count;
            this.amount = amount;
            this.tax = tax;
            this.cash = cash;
            this.credit = credit;
        }

        @Override
        public int compareTo(Object o) {
            // The operands are swapped (other compared with this), which makes sorting descending
            // by name.
            return ((Table) o).table.compareTo(table);
        }

        /**
         * HTML row whose first cell takes the background from getColor. Each amount is rounded
         * with setVirgule(double, 1, 0.005).
         */
        public String toStringtbl() {
            return   "<TR  >   <td " + getColor(color) + ">" + table + " </TD>  <TD> " + setVirgule(amount,1,0.005) + "  </TD>   <TD> " + count + "  </TD>   <TD>  " + setVirgule(tax,1,0.005) + " </TD>   <TD> " + setVirgule(cash,1,0.005) + "  </TD>   <TD>  " + setVirgule(credit,1,0.005) + " </TD> </TR>  ";

        }

        /**
         * Plain-text version of the same figures, used to build the SMS body.
         */
        public String toStringtb2() {
            return "\n" + table + "-----\nAmount: " + setVirgule(amount,1,0.005) + ", Count: " + count + ", Taxe: " + setVirgule(tax,1,0.005) + ", Cash: " + setVirgule(cash,1,0.005) + ", Credit: " + setVirgule(credit,1,0.005) + "\n";

        }
    }

    /**
     * Tests substrings in order, and the first match wins. "ORANGE" contains "NA", so it must be
     * tested before the NA branch. A word matching none, such as "BLUE", keeps the default.
     */
    public static String getColor(String value) {
        String couleur = "BGCOLOR=\"#FFFF00\"";//YELLOW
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
     * Adding 0.005 when arr is exactly 0.005 makes the later two-decimal cut round half up. new
     * BigDecimal(double) gives the full binary expansion, so the text is split at the point and
     * the first two decimals are kept. Example: 1234.567 becomes 1234.572, which prints as
     * "1,234.57". When NEG is -1 and the value is positive, a minus sign is put in front.
     */
    public static String setVirgule(double frw, int NEG, double arr) {
        if (arr == 0.005) {
            frw = frw + 0.005;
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
        String toret = setVirgule(sp[0]) + decimal;
        if (NEG == -1 && frw > 0) {
            toret = "-" + toret;
        }
        return toret;
    }

    /**
     * Walks the string from the end, adding a comma before every further group of three, then
     * reverses the result. "1234567" becomes "1,234,567".
     */
    public static String setVirgule(String frw) {
        String setString = "";
        int k = 0;
        for (int i = frw.length() - 1; i >= 0; i--) {
            k++;
            if ((k - 1) % 3 == 0 && k - 1 != 0) {
                setString = setString + ",";
            }
            setString += frw.charAt(i);

        }
        return inverse(setString);
    }

    /**
     * Same rounding and two-decimal cut as setVirgule(double, int, double), but without grouping,
     * parsed back to a double. 2.346 becomes 2.351, which is cut to "2.35" and returned as 2.35.
     */
    public static double arrondir(double frw, int NEG, double arr) {
        if (arr == 0.005) {
            frw = frw + 0.005;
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
     * Same walk as setVirgule(String) but with a dash every four characters from the right.
     * "12345678" gives "1234-5678" and "123456" gives "12-3456".
     */
    public static String set4Virgule(String frw) {
        String setString = "";
        int k = 0;
        for (int i = frw.length() - 1; i >= 0; i--) {
            k++;
            if ((k - 1) % 4 == 0 && k - 1 != 0) {
                setString = setString + "-";
            }
            setString += frw.charAt(i);

        }
        return inverse(setString);
    }

    static String inverse(String frw) {
        String l = "";
        for (int i = frw.length() - 1; i >= 0; i--) {
            l += frw.charAt(i);
        }
        return l;
    }

    /**
     * Reads the variable named s2 followed by "MAIN" in family RUN and returns the first row's
     * second column. It returns "" when there is no row or on error, so callers testing for "YES"
     * treat a missing setting as off.
     */
    public String getString2(String s2) {
        String famille = "RUN";
        String mode = "MAIN";
        String nom = s2 + mode;
        Variable par = null;
        try {
            ResultSet outResult = db.s.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and APP.variables.famille_variable= '" + famille + "' ");
            while (outResult.next()) {
                return outResult.getString(2);

            }


        } catch (Throwable e) {
            DbHandler.insertError(db.conn, "" + e, "getparm autoout");
        }
        return "";
    }

    /**
     * Reads a RUN-style variable by family and exact name with no suffix. If several rows match,
     * the last one wins. It returns "" when none match.
     */
    static String getParam(String var, String famille, Forecast_Db db) {
        String par = "";
        try {
            ResultSet outResult = db.s.executeQuery("select  * from APP.VARIABLES where APP.variables.famille_variable= '" + famille + "' and nom_variable='" + var + "' ");
            while (outResult.next()) {
                par = outResult.getString(2);

            }


        } catch (Throwable e) {
            DbHandler.insertError(db.conn, "" + e, "getparm single");
        }
        return par;
    }

    /**
     * Returns the latest CURRENTDATE in ZREPORT. If ZREPORT is empty, it uses the date part of the
     * earliest invoice. When that date falls before the fixed cutoff it uses the yesterday
     * argument instead. The cutoff itself is returned when there are no invoices or the query
     * fails.
     */
    public static String getLastZD(Statement stat, String yesterday) {
        try {
            String sql = "SELECT max(CURRENTDATE) FROM APP.ZREPORT";
            ResultSet outResult;

            outResult = stat.executeQuery(sql);
            System.out.println(sql);
            while (outResult.next()) {
                String isaha = outResult.getString(1);
                if (isaha == null) {
                    // no report yet: fall back to the first invoice date
                    sql = "SELECT min(HEURE) FROM APP.INVOICE";
                    outResult = stat.executeQuery(sql);
                    System.out.println(sql);
                    while (outResult.next()) {
                        // min(HEURE) is null on an empty INVOICE table.
                        String heure = outResult.getString(1);
                        if (heure == null) {
                            return "2018-07-01";
                        }
                        heure = heure.substring(0, 10);
                        // yyyy-MM-dd strings compare in calendar order, so this tests whether the
                        // first invoice is older than the cutoff.
                        if (heure.compareTo("2018-07-01") < 0) {
                            heure = yesterday;
                        }
                        return heure;
                    }
                    return "2018-07-01";
                }
                return isaha;
            }
        } catch (SQLException e) {
            JOptionPane.showConfirmDialog(null, "ERROR IN MAKING ZD REPORT " + e);
        }
        return "2018-07-01";
    }

    /**
     * Counts stored reports. It returns 0 when the query fails, after showing a dialog.
     */
    public static int getCountZD(Statement state) {
        try {
            String sql = "SELECT count(CURRENTDATE) FROM APP.ZREPORT";
            ResultSet outResult;
            outResult = state.executeQuery(sql);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException e) {
            JOptionPane.showConfirmDialog(null, "ERROR IN MAKING ZD REPORT " + e);
        }
        return 0;
    }

    /**
     * Stores one report row with bound parameters. amakuru passes the yyyy-MM-dd day, which
     * getLastZD later reads back through max(CURRENTDATE). It returns true on success; on failure
     * it logs the error and returns false.
     */
    public static boolean insertZReport(String CURRENTDATE, String XML_SYNC_ZREPORT, Connection conn) {
        String sql = "insert into ZREPORT(CURRENTDATE,HTML_FILE)  values (?,?)";
        try (PreparedStatement psInsert = conn.prepareStatement(sql)) {
            psInsert.setString(1, CURRENTDATE);
            psInsert.setString(2, XML_SYNC_ZREPORT);
            psInsert.executeUpdate();
            return true;
        } catch (SQLException ex) {
            System.out.println(ex + " insertZReport");
            DbHandler.insertError(conn, "" + ex, "insertZReport");
        }
        return false;

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        String fini;
        String from = "2018-07-10";

        int i = 1;
        fini = "";
        while (!fini.equals(from)) {
            fini = getTomorowDate(-i);
            i++;
            System.out.println(fini + " v " + from);
        }

    }

}
