/*
 * Estimates an order quantity for one product from its sales history, and keeps the statistical
 * parameters, product limits and freight-cost settings in the database. The constructor calls
 * init, which builds today's date strings and loads the PAR parameters. When a code is given, init
 * reads the product's daily sales, groups them into periods, splits each period into normal values
 * and outliers, and weights them into qteOpt. Results and display bounds stay in fields such as
 * conPerDay, incre_Avg, resultat, qteOpt and viewMaxSemaine. Several methods share the outResult
 * field and the caller's statement, and every failure is reported through insertError.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Algorithme {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String server;
    String connectionURL;
    ResultSet outResult;
    ResultSet outResult1;
    Connection conn = null;
    Statement stat;
    LinkedList<Product> allProduct;
    LinkedList allEmploye;
    LinkedList<Lot> lot = new LinkedList<Lot>();
    PreparedStatement psInsert;
    PreparedStatement psInsert1;
    LinkedList<String> controlInvoice;
    String datez;
    String mois;
    String observa;
    String ip;
    int DaysInMounth[];
    LinkedList<Moyenne> incre_Avg;
    LinkedList<Day> conPerDay;
    LinkedList<Double> resultat;

    /**
     * Period length passed to Day.turiHamwe when grouping days; cmdOptimale also adds it as extra
     * weight to the weighted periods.
     */
    int periode;
    double MultipleStockMin, MultipleValAberant, MultipleSemaineCorrele;
    /**
     * Number of entries at the end of the period list that cmdOptimale weights more heavily.
     */
    int rangePoids;
    String searchRange;
    int qteOpt, qteOpt0;
    /**
     * Largest daily total seen by HistoriqueArticleDB; it is never reset, so it keeps its value
     * across calls.
     */
    double viewMaxQte = 0;
    double viewMinSemaine = 99999990, viewMaxSemaine = 0;
    int moyenneReel = 0;
    int productSup, productInf;
    double ecartType = 0;
    int vu;
    int id;
    String code;

    /**
     * The connection and statement must already be open, because init queries through them at
     * once; a null code loads the parameters but skips the order computation.
     */
    public Algorithme(Connection conn, Statement stat, String code, int id) {

        this.conn = conn;
        this.stat = stat;
        this.code = code;
        this.id = id;
        init();

    }

    private void init() {

        // Sets datez and mois before anything else runs.
        doDays();

        //Parametre variable Statist.
        LinkedList<Variable> para = getParam();
        // Keeping vu at 0 stops HistoriqueArticleDB from showing its "no sales" dialog.
        vu = 0;

        // A missing parameter yields "", so getDoub shows a dialog and returns 0, and getIn
        // returns -1.
        MultipleStockMin = getDoub(getPar("MultipleStockMin", para));
        MultipleValAberant = getDoub(getPar("MultipleValAberant", para));
        rangePoids = getIn(getPar("rangePoids", para));
        searchRange = getPar("searchRange", para);
        periode = getIn(getPar("periode", para));
        MultipleSemaineCorrele = getDoub(getPar("MultipleSemaineCorrele", para));
        productInf = getIn(getPar("productInf", para));
        productSup = getIn(getPar("productSup", para));
        ecartType = getDoub(getPar("ecartType", para));

        if (code != null) {
            // The order matters: the daily history feeds the period statistics, and cmdOptimale
            // turns those into qteOpt; its return value is ignored here, since it is kept in the
            // field.
            cmdOptimale(increasing_Average(HistoriqueArticleDB(code)));

        }
    }

    /**
     * Text that does not parse gives 0 and an error dialog instead of an exception.
     */
    public static double getDoub(String s) {

        double d = 0;
        try {

            Double in_int = new Double(s);
            d = in_int;

        } catch (NumberFormatException e) {

            JOptionPane.showMessageDialog(null, "  ", " erreur dans les parametre ", JOptionPane.PLAIN_MESSAGE);

        }
        return d;
    }

    /**
     * Builds a ddMMyy string from the deprecated Date getters: getMonth is zero-based, hence the
     * +1, and getYear counts from 1900, so subtracting 100 gives the two-digit year for the 2000s.
     * On the 5th of March the day and month parts are "05" and "03", and mois is "03".
     */
    public void doDays() {

        String day;
        String mm;
        String year;

        Date d = new Date();
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }
        if ((d.getMonth() + 1) < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }
        if ((d.getYear() - 100) < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }
        datez = day + mm + year;

        mois = mm;
    }

    /**
     * Adds to the container's east region a 500x600 panel holding three empty stacked panels,
     * coloured white, pink and light grey.
     */
    public void eastPane(Container content) {

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(3, 1));
        panel.setPreferredSize(new Dimension(500, 600));
        JPanel panelUp = new JPanel();
        panelUp.setBackground(Color.WHITE);
        JPanel panelCenter = new JPanel();
        panelCenter.setBackground(Color.PINK);
        JPanel panelDown = new JPanel();
        panelDown.setBackground(Color.LIGHT_GRAY);
        panel.add(panelUp);
        panel.add(panelCenter);
        panel.add(panelDown);

        content.add(panel, BorderLayout.EAST);

    }

    /**
     * Both arguments must be non-null, since their lengths are read before any catch applies. Text
     * longer than 160 characters is cut to 155 before the row is written. The desi message is then
     * shown in a dialog, and any SQL or headless failure is shown as well.
     */
    void insertError(String desi, String ERR) {

        try {

            psInsert = conn.prepareStatement(
                    "insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if (desi.length() > 160) {
                desi = desi.substring(0, 155);
            }
            if (ERR.length() > 160) {
                ERR = ERR.substring(0, 155);
            }
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);
            psInsert.executeUpdate();
            psInsert.close();
            JOptionPane.showMessageDialog(null, "  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (java.sql.SQLException | HeadlessException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        }

    }

    /**
     * Returns the value of the first variable with that name, or "" when none matches.
     */
    String getPar(String n, LinkedList<Variable> para) {
        String res = "";
        for (int i = 0; i < para.size(); i++) {
            Variable v = para.get(i);
            if (v.nom.equals(n)) {
                System.out.println(n);
                res = v.value;
                break;
            }

        }
        return res;
    }

    /**
     * Returns -1, with an error dialog, when the text is not an integer.
     */
    public static int getIn(String s) {

        int entier = -1;

        try {

            Integer in_int = new Integer(s);
            entier = in_int;

        } catch (NumberFormatException e) {

            JOptionPane.showMessageDialog(null, "  ", " Erreur dans les parametres ", JOptionPane.PLAIN_MESSAGE);

        }
        return entier;
    }

    /**
     * Columns are read by position as name, value and family. Any Throwable is logged, and the
     * rows read so far are returned.
     */
    LinkedList<Variable> getParam() {
        LinkedList<Variable> par = new LinkedList<Variable>();

        try {
            outResult = stat.executeQuery(
                    "select* from APP.VARIABLES where APP.variables.famille_variable= 'PAR'");
            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);
                par.add(new Variable(num, value, fam));

            }
        } catch (java.lang.Throwable e) {
            insertError("" + e, "getparm");

        }
        return par;
    }

    /**
     * Each variable gets its own statement keyed by name and family, so one failed update is
     * logged and the loop goes on with the next.
     */
    void updateParameter(LinkedList<Variable> par) {
        for (int i = 0; i < par.size(); i++) {
            Variable v = par.get(i);
            try {
                PreparedStatement ps = conn.prepareStatement(" update APP.VARIABLES set value_variable =? where nom_variable=? AND famille_variable=?");
                ps.setString(1, v.value);
                ps.setString(2, v.nom);
                ps.setString(3, v.famille);
                ps.executeUpdate();
                ps.close();

            } catch (SQLException ex) {
                insertError("" + ex, "updateparam");

            }
        }

    }

    /**
     * Matches on name only, so rows with that name in every family are updated.
     */
    void updateOneParameter(String nom, String value) {

        try {
            PreparedStatement ps = conn.prepareStatement(" update APP.VARIABLES set value_variable =? where nom_variable=?");
            ps.setString(1, value);
            ps.setString(2, nom);
            ps.executeUpdate();
            ps.close();

        } catch (SQLException ex) {
            insertError("" + ex, "updateOneparam");

        }
    }

    /**
     * Averages air-only shipments, leaving out rows with zero weight and rows where CTU/POIDS*1000
     * reaches 20000. The first ratio is multiplied by 1000. The values are written as prixavionkg
     * and prixavioncc only if the user answers yes. An aggregate over no rows gives NULL, which
     * getDouble reads as 0.
     */
    void calculPrixAvion() {

        double coutKgAvion = 0;
        double coutCCAvion = 0;

        try {
            String sqlOut3res = "select sum(ctu)/sum(poids),sum(cc)/sum(PA_LOCAL)  from APP.CALCUL,APP.CALCUL_DATA where app.CALCUL.ID_CALCUL=app.CALCUL_DATA.ID_CALCUL and AERIEN>0 and MARITIME<1 AND app.CALCUL_DATA.ID_CALCUL!=-1 and POIDS!=0 AND (CTU/POIDS*1000)<20000 ";
            outResult = stat.executeQuery(sqlOut3res);
            while (outResult.next()) {
                coutKgAvion = (outResult.getDouble(1) * 1000);
                coutCCAvion = outResult.getDouble(2);
            }
            int n = JOptionPane.showConfirmDialog(null, "VOULEZ VOUS CHANGER LES VALEURS : \n"
                    + " COUT PRIX / KG AVION : " + coutKgAvion + "\n"
                    + " COUT PRIX / 1FR AVION : " + coutCCAvion, "FABRICATION MINIMUM  ", JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {
                updateOneParameter("prixavionkg", "" + coutKgAvion);
                updateOneParameter("prixavioncc", "" + coutCCAvion);

            }
        } catch (SQLException ex) {
            insertError("" + ex, "calculPrix");
        }
    }

    /**
     * Same computation for sea-only shipments with positive CTU and CC; the local variables hold
     * the sea figures despite their names. The per-kg value is returned whether or not the user
     * accepts the update.
     */
    double calculPrixBateaux() {

        double coutKgAvion = 0;
        double coutCCAvion = 0;

        try {
            String sqlOut3res = "select sum(ctu)/sum(poids),sum(cc)/sum(PA_LOCAL)  from APP.CALCUL,APP.CALCUL_DATA where app.CALCUL.ID_CALCUL=app.CALCUL_DATA.ID_CALCUL and AERIEN<1 and MARITIME>0 AND CTU>0 AND CC>0 AND app.CALCUL_DATA.ID_CALCUL!=-1 ";
            outResult = stat.executeQuery(sqlOut3res);
            while (outResult.next()) {
                coutKgAvion = (outResult.getDouble(1) * 1000);
                coutCCAvion = outResult.getDouble(2);
            }
            int n = JOptionPane.showConfirmDialog(null, "VOULEZ VOUS CHANGER LES VALEURS : \n"
                    + " COUT PRIX / KG BATEAU : " + coutKgAvion + "\n"
                    + " COUT PRIX / 1FR BATEAU : " + coutCCAvion, "FABRICATION MINIMUM  ", JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION) {
                updateOneParameter("prixbateauxkg", "" + coutKgAvion);
                updateOneParameter("prixbateauxcc", "" + coutCCAvion);
            }

        } catch (SQLException ex) {
            insertError("" + ex, "calculPrix");
        }

        return coutKgAvion;
    }

    /**
     * Writes opt into the maximum column of every product row with this code.
     */
    void updateMax(String code, int opt) {
        try {
            PreparedStatement ps = conn.prepareStatement(" update APP.product set maximum =? where code=?");
            ps.setInt(1, opt);
            ps.setString(2, code);
            ps.executeUpdate();
            ps.close();

        } catch (SQLException ex) {
            insertError("" + ex, "updateMax");
        }
    }

    /**
     * Writes secure into the secure_stock column of every product row with this code.
     */
    void updateSecure(String code, int secure) {
        try {
            PreparedStatement ps = conn.prepareStatement(" update APP.product set secure_stock=? where code=?");
            ps.setInt(1, secure);
            ps.setString(2, code);
            ps.executeUpdate();
            ps.close();

        } catch (SQLException ex) {
            insertError("" + ex, "updateSecure");

        }
    }

    // Monthly quantities sold to the group clients, from the month of hera up to the current month
    public static LinkedList<Integer> venteMensuelleGroupe(String code, Statement stato, Connection conn2, String hera) {
        // Reads every invoice line for the code after hera, oldest first. In the loop below, u2
        // gives the month prefix, u3 the client and u5 the quantity.
        LinkedList<Lot> lfa = new LinkedList<Lot>();

        try {
            String sql = "select APP.INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT, "
                    + " QUANTITE,PRIX_REVIENT,PRICE,DATE from APP.INVOICE,APP.LIST WHERE CODE_UNI=?"
                    + " AND APP.INVOICE.ID_INVOICE=APP.LIST.ID_INVOICE"
                    + " and heure > ? order by heure";
            System.out.println(sql);
            PreparedStatement ps = conn2.prepareStatement(sql);
            ps.setString(1, code);
            ps.setString(2, hera);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                lfa.add(new Lot("FG" + outResult.getInt(1), "" + outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4),
                        "" + outResult.getInt(5), "" + outResult.getDouble(6), "" + outResult.getDouble(7), ""+outResult.getString("DATE"), "", "", ""));
            }
        } catch (SQLException ex) {
            Db.insertError(conn2, "" + ex, "updateMax");

        }
        int cmptFacture = 0;
        LinkedList<Integer> resultat = new LinkedList<>();
        // hera must begin with a yyyy-MM prefix. A month is added until nextMonth returns null,
        // which happens after the current month, so a start in the previous month returns two
        // totals.
        String currentMonth = hera.substring(0, 7);
        int totalUnipharma = 0;
     
        while (currentMonth != null) {
            // cmptFacture stays 0, so each month scans the whole list again.
            for (int i = cmptFacture; i < lfa.size(); i++) {
                Lot current = lfa.get(i);
                String value = current.u1;
                String sub = current.u2.substring(0, 7);
                if (code.equals("PPAID01")) {
                    System.out.println(value + "  -  " + current.u3 + "  -  " + sub + "  -  " + currentMonth);
                }
                // Only clients named exactly UNIPHARMA or containing SALAM are counted.
                if (sub.equals(currentMonth) && (current.u3.equals("UNIPHARMA") || current.u3.contains("SALAM"))) {
                    if (code.equals("PPAID01")) {
                        System.out.println(current.u5 + "  -  " + sub + "  -  " + currentMonth);
                    }
                    // u5 must hold an integer string, or parseInt throws.
                    totalUnipharma += Integer.parseInt(current.u5);
                }
            }
            resultat.add(totalUnipharma);
            totalUnipharma = 0;
            currentMonth = nextMonth(currentMonth);
        }

        return resultat;
    }

    // Returns the month after "yyyy-MM", or null once it reaches the month following the current one
    static String nextMonth(String currentMonth) {
        String nextTime = "";

        // Expects "yyyy-MM". December rolls over to "-01" of the following year.
        String[] a = currentMonth.split("-");

        int y = Integer.parseInt(a[0]);
        int m = Integer.parseInt(a[1]);
        if (m < 12) {
            m = m + 1;
        } else {
            y = y + 1;
            m = 1;
        }
        String mo;
        if (m < 10) {
            mo = "0" + m;
        } else {
            mo = "" + m;
        }
        // Computes the month after today, with the two-digit year plus 2000. Reaching it returns
        // null, so the last month handed back is the current one.
        Date d = new Date();
        int year = d.getYear() - 100;
        int mm = d.getMonth() + 1;
        if (mm < 12) {
            mm = mm + 1;
        } else {
            year = year + 1;
            mm = 1;
        }
        if (y == 2000 + year && m == mm) {
            return null;
        }

        return y + "-" + mo;

    }

    // Sales of the product summed per day, most recent first
    LinkedList<Day> HistoriqueArticleDB(String code) {

        // The field is replaced and also returned, so callers and later methods see the same list.
        conPerDay = new LinkedList<Day>();
        // Placeholder only: the first row always changes the day and sets date before any Day is
        // stored.
        Date date = new java.util.Date(10, 10, 10);
        try {
            String sqlOut3 = "select APP.INVOICE.DATE,HEURE, QUANTITE from APP.INVOICE,APP.LIST "
                    + " WHERE CODE_UNI=? AND NOT(APP.LIST.BON_LIVRAISON like '%ANNULE%')"
                    + " AND RETOUR!='ANNULE' AND APP.INVOICE.ID_INVOICE=APP.LIST.ID_INVOICE"
                    + " and heure > ? order by heure desc";

            PreparedStatement ps = conn.prepareStatement(sqlOut3);
            ps.setString(1, code);
            // searchRange, loaded from the parameters, is the lower bound on the sale timestamp.
            ps.setString(2, searchRange);
            outResult = ps.executeQuery();

            // Sentinel that differs from any real date, so the first row starts a new group.
            String dateCurrent = "101090";
            String d;
            int q;
            int currentQuantite = 0;
            while (outResult.next()) {
                d = outResult.getString(1);
                q = outResult.getInt(3);

                // Rows come newest first, and consecutive rows with the same DATE add together.
                // For rows (D2,3),(D2,2),(D1,4), the change to D1 stores D2 with 5, and D1 with 4
                // is stored after the loop. Days totalling 0 are not stored.
                if (!dateCurrent.equals(d)) {
                    
                    if (viewMaxQte < currentQuantite) {
                        viewMaxQte = currentQuantite;
                    }
                    if (currentQuantite != 0) {
                    
                        conPerDay.add(new Day(code, dateCurrent, date.getTime(), currentQuantite));

                    }
                    
                    
                    dateCurrent = d;
                    currentQuantite = 0;
                    // Keeps only the day, month and year of the group's first timestamp, so the
                    // stored time is midnight of that day.
                    date = nyerekana(outResult.getTimestamp(2).getDate(), outResult.getTimestamp(2).getMonth(), outResult.getTimestamp(2).getYear());
                }
                currentQuantite += q;

            }

            // Stores the last open group, which the loop never closes.
            if (currentQuantite != 0 && date != null) {
                conPerDay.add(new Day(code, dateCurrent, date.getTime(), currentQuantite));

            }

        } catch (Throwable e) {
            insertError("" + e, "HistoriqueArticleDB");

        }
        // Only callers that set vu to 1 see the "no sales" dialog.
        if (vu == 1) {
            if (conPerDay.size() == 0) {
                JOptionPane.showMessageDialog(null, " Pas des ventes ", " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
            }
        }
        return conPerDay;
    }

    Date nyerekana(int dd, int mm, int year) {
        return new Date(year, mm, dd);
    }

    // Splits the values into those within ecartType standard deviations of the mean and the outliers
    Moyenne t_Student(LinkedList<Double> x, String date) {
        // x must not be empty: with n at 0 the integer division below throws ArithmeticException,
        // so both callers pass only non-empty lists.
        int n = 0;
        int avg;
        double sum = 0;
        for (int i = 0; x.size() > i; i++) {

            sum = sum + x.get(i);
            n++;

        }
        // The cast applies to sum before the division, so the mean is truncated: a sum of 10.0
        // over 4 values gives 2.
        avg = (int) sum / n;
        double vari = 0;
        for (int i = 0; i < n; i++) {
            vari = vari + (avg - (x.get(i))) * (avg - (x.get(i)));

        }
        // Sample variance with n-1; a single value has zero spread.
        if (n == 1) {
            vari = 0;
        } else {
            vari = vari / (n - 1);
        }
        double et = Math.sqrt(vari);
        double ok = 0, out = 0;
        int okNbre = 0, outNbre = 0;
        for (int i = 0; x.size() > i; i++) {

            double r = (x.get(i) - avg);

            // Values within ecartType standard deviations of the truncated mean count as normal,
            // the rest as outliers. For 2, 4, 6 the mean is 4, the variance 4 and the deviation 2,
            // so with ecartType 1 all three are normal.
            if (Math.abs(r) <= et * ecartType) {
                ok = ok + x.get(i);
                okNbre++;
            }

            if (Math.abs(r) > et * ecartType) {
                out = out + x.get(i);
                outNbre++;
            }
        }

        // With no outliers the outlier mean is 0.0/0, which is NaN in double arithmetic, and
        // likewise for the normal mean when every value is an outlier.
        return new Moyenne(ok / okNbre, okNbre, out / outNbre, outNbre, sum, date);
    }

    // Groups the daily sales into periods and computes the statistics of each period
    LinkedList<Moyenne> increasing_Average(LinkedList<Day> conPerDay) {
        // Resets the display bounds that cmdOptimale fills from each period's realAvg.
        viewMinSemaine = 9999;
        viewMaxSemaine = 0;
        incre_Avg = new LinkedList<Moyenne>();
        int currentDay = 0;
        // current is always the first day of the open group; turiHamwe on it with periode decides
        // whether the next day joins that group.
        Day current = new Day("", "101010", 0, 0);
        LinkedList<Double> x = new LinkedList<Double>();
        boolean done = true;
        Day d = new Day("", "101010", 0, 0);
        for (int i = 0; i < conPerDay.size(); i++) {
            done = true;

            // Captured before d moves on, so a closing group is labelled with its last day, as the
            // final group is with d.date.
            String date = d.date;
            d = conPerDay.get(i);
            if (current.turiHamwe(d, periode)) {
                x.add(d.quantite);
            } else {
                // On the first day x is still empty, so the dummy start produces no period.
                if (x.size() > 0) {
                    incre_Avg.add(t_Student(x, date));
                }
                current = d;
                x = new LinkedList<Double>();
                x.add(d.quantite);

            }

        }
        if (x.size() > 0) {
            incre_Avg.add(t_Student(x, d.date));
        }
        return incre_Avg;
    }

    /**
     * Adds up quantity and day counts over all periods, including outliers only when they are
     * close to the normal mean, and sets qteOpt as the average daily quantity times the average
     * day count per period.
     */
    int cmdOptimale(LinkedList<Moyenne> incre_Avg) {

        qteOpt = 0;
        double res;
        resultat = new LinkedList<Double>();
        int qteOk = 0;
        int nbreOk = 0;
        int sumMoy = 0;
        int rangePoidsCompter = 0;
        for (int i = 0; i < incre_Avg.size(); i++) {
            Moyenne m = incre_Avg.get(i);
            // the last rangePoids periods get extra weight
            if (i > (incre_Avg.size() - rangePoids - 1)) {
                rangePoidsCompter++;
                // Counts periode extra days at the period's normal mean.
                qteOk += (int) (m.ok * (m.okNbre + periode));
                nbreOk += m.okNbre + periode;
                res = (int) (m.ok * m.okNbre);
                double rate;
                // rate is the smaller mean over the larger, so it lies between 0 and 1 for
                // positive means. When the outlier mean is NaN, rate is NaN and the test below
                // fails unless okNbre is 0.
                if (m.ok < m.out) {
                    rate = m.ok / m.out;

                } else {
                    rate = m.out / m.ok;
                }
                // Outliers are added when their mean is within the MultipleValAberant ratio of the
                // normal mean, or when every value was an outlier.
                if (rate > MultipleValAberant || m.okNbre == 0) {
                    res = res + (int) (m.out * m.outNbre);
                    qteOk += (int) (m.out * m.outNbre);
                    nbreOk += m.outNbre;

                }
                if (viewMaxSemaine < m.realAvg) {
                    viewMaxSemaine = (int) m.realAvg;
                }
                if (viewMinSemaine > m.realAvg) {
                    viewMinSemaine = (int) m.realAvg;
                }

                sumMoy += (int) m.realAvg;
                resultat.add(res);
            } else {
                res = (int) (m.ok * m.okNbre);
                qteOk += (int) (m.ok * m.okNbre);
                nbreOk += m.okNbre;
                double rate;
                if (m.ok < m.out) {
                    rate = m.ok / m.out;

                } else {
                    rate = m.out / m.ok;
                }
                if (rate > MultipleValAberant || m.okNbre == 0) {
                    res = res + (m.out * m.outNbre);
                    qteOk += (int) (m.out * m.outNbre);
                    nbreOk += m.outNbre;

                }
                resultat.add(res);

                if (viewMaxSemaine < m.realAvg) {
                    viewMaxSemaine = (int) m.realAvg;
                }
                if (viewMinSemaine > m.realAvg) {
                    viewMinSemaine = (int) m.realAvg;
                }

            }
            // Periods in the weighted range add realAvg to sumMoy twice, once inside the branch
            // and once here, so they count twice and moyenneReel divides by size plus their count.
            sumMoy += (int) m.realAvg;
        }

        int size = incre_Avg.size();

        if (size > 0) {
            moyenneReel = sumMoy / (size + rangePoidsCompter);
            // The periode days added for weighting are taken out again, so jourOpt and t are the
            // average number of counted days per period.
            int jourOpt = (nbreOk - rangePoidsCompter * periode) / size;
            double t = ((double) (nbreOk - rangePoidsCompter * periode) / (double) (size));
            // Average quantity per counted day times days per period. Example: periode 7,
            // rangePoids 1, an unweighted period with ok 10 over 3 days and a weighted one with ok
            // 4 over 2 days gives qteOk 66, nbreOk 12 and t 2.5, so v is 13.75 and qteOpt 14.
            double v = ((double) qteOk / nbreOk) * (t);

            // Adding 0.5 before the cast rounds halves up for non-negative values, so 5.5 becomes
            // 6.
            qteOpt0 = (int) (((double) qteOk / (double) nbreOk) + 0.5);
            qteOpt = (int) (v + 0.5);

        }

        // With no periods qteOpt stays 0 and moyenneReel keeps its previous value.
        return qteOpt;

    }
}
