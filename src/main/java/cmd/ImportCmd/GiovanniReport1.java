/*
 * Builds stock, sales, expiry, price and purchase reports from a Derby database and hands each one
 * as a JTable to JT; some are also saved as semicolon-separated text files. The constructor
 * connects first and then runs the purchase-price report and the monthly-sales report. Every other
 * report method needs that open connection and the shared statement s. Lookups go through query,
 * which reuses one prepared statement and the shared outResult field, so each result must be read
 * before the next lookup starts. Monthly columns run from currentMois up to the current month:
 * venteMensuelle yields them oldest first, and the table builders lay them out newest first to
 * match venteMensuelleTil.
 */
package cmd.ImportCmd;

import com.itextpdf.text.Document;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Holds one connection and one reusable query statement for its whole life. The constructor does
 * all the work, so creating an instance both connects and produces two reports.
 */
public class GiovanniReport1 {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    /**
     * Derby network URL without credentials; read() appends the password part before connecting.
     */
    String connectionURL;
    /**
     * Shared by most lookups and overwritten on each call, so no method may still be iterating an
     * earlier result when another lookup runs.
     */
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    /**
     * The single statement behind query(). It is replaced and closed on every call, which also
     * closes the ResultSet it produced.
     */
    private PreparedStatement psQuery;
    /**
     * Database name, kept so existeCmdEnCours can choose the order-number format.
     */
    String dbName = "";
    /**
     * Report rows indexed directly by ID_PRODUCT, so product ids must be below 10000.
     * getAllProduct fills it and stock updates the entries. Unused slots stay null and are skipped
     * when the table is built.
     */
    Data[] data = new Data[10000];
    /**
     * Running totals in whole currency units; each stock() call adds a truncated amount. They are
     * never reset, so every caption of the same instance shows the sums of all stock() calls made
     * so far.
     */
    int valeurStock = 0;
    int valeurVente3 = 0;
    int surStock = 0;
    int rupture = 0;
    /**
     * Text buffers for writeString: towrite collects the semicolon-separated lines of a report,
     * and ecrire wraps that text as the single entry to print.
     */
    LinkedList<String> ecrire;
    String towrite;
    /**
     * First month of the monthly columns, as "yyyy-MM". Both venteMensuelle and venteMensuelleTil
     * start from it, so it must not be later than the current month, or their month loops never
     * reach the null end marker.
     */
    String currentMois;

    GiovanniReport1(String server, String dbName, String dateDebut, String date1, String date2, String date3) {
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        this.dbName = dbName;
        currentMois = dateDebut.substring(0, 7);
        // read() must run first, because both report builders below query through conn and s.
        read();
        // The purchase-price report runs first. In the second call, "AO" becomes the tariff left
        // out of every sales figure that report computes.
        makeDataMensuelePrixAchat(dateDebut + " 00:00:00", "", "AO");
        makeDataMensueleNot(dateDebut + " 00:00:00", "", "AO");
    }

    /**
     * Binds every parameter as a string at positions 1..n in order, so callers must list values in
     * placeholder order. Closing the previous statement first keeps at most one open statement,
     * but it also closes any ResultSet from an earlier call, which is why each caller drains its
     * result before the next query.
     */
    private ResultSet query(String sql, String... params) throws SQLException {
        if (psQuery != null) {
            psQuery.close();
        }
        psQuery = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            psQuery.setString(i + 1, params[i]);
        }
        return psQuery.executeQuery();
    }

    /**
     * Opens the connection, switches to schema APP and creates the plain Statement s used for
     * queries built by string concatenation. On failure it shows a dialog and ends the JVM, so no
     * report code runs without a connection.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. gio db ." + connectionURL);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO gio " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Builds the three-period sales table. Dates become invoice-id bounds, LIST rows between them
     * are grouped by product code, and stock() stores each group's totals into data. qte1 counts
     * every row below max1, qte2 only ids below max2, and qte3 only ids below max3. Example: max1
     * 501, max2 401, max3 301, and rows for one code with ids 250, 350, 450 and quantities 2, 3, 5
     * give 10, 5 and 2.
     */
    void makeData(String dateDebut, String date1, String date2, String date3) {
        // Loads product names and costs into data first; stock() only stores figures for products
        // loaded here.
        getAllProduct("");
        int max1 = getMax(date1 + " 00:00:00");
        int max2 = getMax(date2 + " 00:00:00");
        int max3 = getMax(date3 + " 00:00:00");
        int min = getMin(dateDebut + " 00:00:00");
        System.out.println(min + " min  max " + max1 + "   max2 " + max2 + "  max3 " + max3);
        // Rows come sorted by code_uni, and the grouping below relies on that. A code that
        // reappeared after another code would start a fresh group and overwrite its earlier
        // figures in data.
        LinkedList<List> list = getList(min, max1);
        // Starts empty, so the first row always takes the else branch, and the first flush to
        // stock() carries the empty code with zero totals.
        String currentCode = "";
        int currentVentes1 = 0;
        int currentVentes2 = 0;
        int currentVentes3 = 0;
        for (int i = 0; i < list.size(); i++) {
            List l = list.get(i);
            // Trace output for one fixed product code; it has no effect on the totals.
            if (l.code.equals("PAUGE03")) {
                System.out.println(l.qty + " qte " + l.id_invoice + " qte " + currentVentes1 + " qte " + currentVentes3);
            }
            if (l.code.equals(currentCode)) {
                currentVentes1 += l.qty;
                // An id below max2 is at most the largest invoice id dated before date2, as
                // computed by getMax.
                if (l.id_invoice < max2) {
                    currentVentes2 += l.qty;
                }
                if (l.id_invoice < max3) {
                    currentVentes3 += l.qty;
                }
            } else {
                // A new code begins: flush the finished group, then seed each counter from this
                // row only if the row's id falls inside that counter's band.
                stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
                currentCode = l.code;
                currentVentes1 = l.qty;
                if (l.id_invoice < max2) {
                    currentVentes2 = l.qty;
                } else {
                    currentVentes2 = 0;
                }
                if (l.id_invoice < max3) {
                    currentVentes3 = l.qty;
                } else {
                    currentVentes3 = 0;
                }
            }
        }
        // Flushes the last group, for which the loop never sees a code change.
        stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
        System.err.println(" fin " + list.size());
        // The TreeSet orders rows by Data's own comparison, so entries that compare equal collapse
        // into one row.
        SortedSet sc = new TreeSet();
        for (int d = 0; d < data.length; d++) {
            if (data[d] != null) {
                sc.add(data[d]);
            }
        }
        showJtable(sc, dateDebut, date1, date2, date3);
    }

    /**
     * Reads every LIST row. Each line is counted only in the first band it exceeds: above max1,
     * else above max2, else above max3.
     */
    void makeDataInverse(String dateDebut, String date1, String date2, String date3) {
        getAllProduct("");
        int max1 = getMax(date1 + " 00:00:00");
        int max2 = getMax(date2 + " 00:00:00");
        int max3 = getMax(date3 + " 00:00:00");
        int min = getMin(dateDebut + " 00:00:00");
        System.out.println(min + " min  max " + max1 + "   max2 " + max2 + "  max3 " + max3);
        LinkedList<List> list = getList(min, max1);
        String currentCode = "";
        int currentVentes1 = 0;
        int currentVentes2 = 0;
        int currentVentes3 = 0;
        for (int i = 0; i < list.size(); i++) {
            List l = list.get(i);
            if (l.code.equals("PAUGE03")) {
                System.out.println(l.qty + " qte " + l.id_invoice + " qte " + currentVentes1 + " qte " + currentVentes3);
            }
            // Rows whose id is at or below max3 match none of the branches and are not counted in
            // any band.
            if (l.code.equals(currentCode)) {

                if (l.id_invoice > max1) {
                    currentVentes1 += l.qty;
                } else if (l.id_invoice > max2) {
                    currentVentes2 += l.qty;
                } else if (l.id_invoice > max3) {
                    currentVentes3 += l.qty;
                }

            } else {
                stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
                currentCode = l.code;
                // All three counters restart at zero, because with exclusive bands the new code's
                // first row fills at most one of them.
                currentVentes1 = 0;
                currentVentes2 = 0;
                currentVentes3 = 0;
                if (l.id_invoice > max1) {
                    currentVentes1 = l.qty;
                } else if (l.id_invoice > max2) {
                    currentVentes2 = l.qty;
                } else if (l.id_invoice > max3) {
                    currentVentes3 = l.qty;
                }

            }
        }
        // Flushes the final group before sorting.
        stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
        SortedSet sc = new TreeSet();
        for (int d = 0; d < data.length; d++) {
            if (data[d] != null) {
                sc.add(data[d]);
            }
        }
        showJtable(sc, dateDebut, date1, date2, date3);
    }

    /**
     * Renders the sorted Data rows into seven text columns: code, name, weighted cost, stock and
     * the three period quantities, with the three period dates as titles. The caption carries the
     * four totals formatted by setVirgule.
     */
    void showJtable(SortedSet sc, String dateDebut, String date1, String date2, String date3) {
        JTable jTable = new JTable();
        int linge = sc.size();
        String[][] s1 = new String[linge][7];
        Iterator isc = sc.iterator();
        int i = 0;
        while (isc.hasNext()) {
            Data d = (Data) isc.next();
            s1[i][0] = d.code;
            s1[i][1] = d.name;
            // Recomputes cost as the quantity-weighted average of the product's live lots; passing
            // 0 and 0 adds no extra lot. The cast drops the decimals, so 1249.8 shows as 1249.
            s1[i][2] = "" + (int) getProductPondere(d.code, 0, 0);
            s1[i][3] = "" + d.stock;
            s1[i][4] = "" + d.qte1;
            s1[i][5] = "" + d.qte2;
            s1[i][6] = "" + d.qte3;
            i++;
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{
            "Code", "Désignation", "PR", "STOCK", date1, date2, date3
        }));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Variant of the replenishment report that builds CSV text in towrite and ecrire but writes no
     * file itself. Row 0 of the grid repeats the titles, and products fill rows 1 to n. Monthly
     * values go to positions 8 onward, newest first. The fixed positions 34 to 47 are written
     * after them, so they stay clear of the months only while there are at most 26 months. The
     * title list needs at least 47 entries, because sM is one longer than it.
     */
    void showJtable2(LinkedList<Data> dat, LinkedList<String> tit) {
        // Fixed cutoff timestamp for the twelve-month cost and sales columns.
        String dateYear = "2011-11-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        // The inner width of 10 does not matter, because every row is replaced by a longer sM
        // array.
        String[][] s1 = new String[linge + 1][10];
        System.err.println("1");
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];

            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = "" + d.prod.qtecmd;
            // Stock counted by getQuantite's warehouse rule: only the product's own warehouse if
            // it is one of the two named there, otherwise every warehouse except those two.
            sM[4] = "" + getQuantite(d.prod.code, d.prod.DEPOT);
            sM[5] = "" + (int) d.prod.prix_revient;
            sM[6] = "" + getDelaisLivraison(d.prod.designation_frss);
            sM[7] = "" + getHits12Mois(d.prod.code, d.prod.TARIF);
            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2] + ";" + sM[3] + ";" + sM[4] + ";" + sM[5] + ";" + sM[6] + ";" + sM[7];
            // venteMensuelles is oldest first, so walking j backward puts the newest month at
            // position 8, matching the newest-first titles from venteMensuelleTil. With three
            // months [a, b, c], positions 8, 9 and 10 receive c, b and a.
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                sM[(d.venteMensuelles.length - 1) - j + 8] = d.venteMensuelles[j];
                towrite = towrite + ";" + d.venteMensuelles[j];
            }
            sM[34] = "" + getCOST12Mois(d.prod.code, d.prod.TARIF, dateYear);
            sM[35] = "" + getSALES12Mois(d.prod.code, d.prod.TARIF, dateYear);
            sM[36] = "" + getPrixVente(d.prod.code);
            sM[37] = "" + getQuantiteCmd(d.prod.code);
            sM[38] = d.prod.famille;
            sM[39] = "14";
            // Freight estimates per unit of weight, 4.5 by air and 0.7 by sea, compared with the
            // cost price. If air freight exceeds 10% of the cost price the row says BATEAUX,
            // otherwise AVION. Example: weight 20 and cost 500 give air freight 90 and a ratio of
            // 18, so BATEAUX. A zero cost makes the ratio infinite, giving BATEAUX, unless the
            // weight is also zero: then NaN fails the test and gives AVION.
            double prix_bateaux = 0.7 * d.prod.poids;
            double prix_avion = 4.5 * d.prod.poids;
            boolean decision = true;
            double ratio_avion = prix_avion / d.prod.prix_revient * 100;
            double ratio_bateaux = prix_bateaux / d.prod.prix_revient * 100;
            if (ratio_avion > 10) {
                decision = false;
            }
            if (decision) {
                sM[40] = "AVION";
            } else {
                sM[40] = "BATEAUX";
            }
            sM[41] = d.prod.designation_frss;
            // The minimum is half the maximum, truncated, so a maximum of 7 gives 3.
            sM[42] = "" + (int) (0.5 * d.prod.maximum);
            sM[43] = "" + d.prod.maximum;
            sM[44] = "" + d.prod.poids;
            sM[45] = "" + d.prod.longuer;
            sM[46] = "" + d.prod.largeur;
            sM[47] = "" + d.prod.hauteur;
            // The file line skips position 40, so the CSV has no transport column while the table
            // does.
            towrite = towrite + ";" + sM[34] + ";" + sM[35] + ";" + sM[36] + ";" + sM[37] + ";" + sM[38] + ";" + sM[39] + ";" + sM[41] + ";" + sM[42] + ";" + sM[43] + ";" + sM[44] + ";" + sM[45] + ";" + sM[46] + ";" + sM[47] + "\n";
            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        // Titles go first in the file text, each followed by a separator, including the last.
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        // Titles are also stored as row 0 of the data, besides being the column headers.
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Main replenishment report shown by the constructor. Per product it fills warehouse stock,
     * cost, lead time, hits, the monthly quantities, twelve-month sales and cost, open orders, the
     * freight comparison, tariff prices and supplier price. The months fill positions 8 to 32 only
     * when there are exactly 25 of them, which the fixed positions from 33 on and the title order
     * assume. With fewer than 24 months, sM is too short for position 77 and the assignment
     * throws.
     */
    void showJtableNot(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        System.out.println("size:" + dat.size());
        // Cutoff timestamp for the twelve-month sales and cost figures and the missed-sale count.
        String dateYear = "2013-03-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1:" + linge);
        ecrire = new LinkedList<String>();
        String titl = "";
        // Freight rates per kilogram come from the parameter table through DbHandler.getParam on
        // the shared statement s. The air and sea rates feed the transport columns.
        double prixAvionKg = DbHandler.getParam("prixavionkg", s).valueDouble;
        double prixBateauxKg = DbHandler.getParam("prixbateauxkg", s).valueDouble;
        double prixavioncc = DbHandler.getParam("prixavioncc", s).valueDouble;
        double prixbateauxcc = DbHandler.getParam("prixbateauxcc", s).valueDouble;
        double prixCamionKg = DbHandler.getParam("prixcamionkg", s).valueDouble;
        int onHand = 0;
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = "" + getUniteAchat(d.prod.code, d.prod.productCode, d.prod.designation_frss);
            // Stock in the three named warehouses, kept in onHand because the stock-value column
            // multiplies it by the cost price.
            onHand = getQuantiteAcceptedDepot(d.prod.code);
            sM[4] = "" + onHand;
            sM[5] = "" + (int) (d.prod.prix_revient);
            sM[6] = "" + getDelaisLivraison(d.prod.designation_frss);
            // Hits add the invoice lines outside the excluded tariff (all time, no date condition)
            // to the missed-sale records after the cutoff.
            sM[7] = "" + (getHits12MoisNot(d.prod.code, enleveDepot) + getCountMissed(d.prod.productCode, dateYear));
            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2] + ";" + sM[3] + ";" + sM[4] + ";" + sM[5] + ";" + sM[6] + ";" + sM[7];
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                sM[(d.venteMensuelles.length - 1) - j + 8] = d.venteMensuelles[j];
                towrite = towrite + ";" + d.venteMensuelles[j];
            }
            // Twelve-month sales and cost both leave out the excluded tariff; unlike the hit
            // count, they do not filter out cancelled lines.
            sM[33] = "" + getSALES12MoisNot(d.prod.code, dateYear, enleveDepot);
            sM[34] = "" + getCOST12MoisNot(d.prod.code, dateYear, enleveDepot);

            sM[35] = "0";
            sM[36] = "" + getQuantiteCmd(d.prod.code);
            sM[37] = d.prod.famille;
            sM[38] = "0";
            // Rates are divided by 1000 because the weight is in grams, as the weight column title
            // says. Example: an air rate of 5000 per kg, a weight of 200 and a cost of 8000 give
            // freight of 1000 and a ratio of 12.5, so BATEAUX. Both ratios also appear raw at
            // positions 57 and 58.
            double prix_bateaux = (prixBateauxKg / 1000) * d.prod.poids;
            double prix_avion = (prixAvionKg / 1000) * d.prod.poids;
            boolean decision = true;
            double ratio_avion = prix_avion / d.prod.prix_revient * 100;
            double ratio_bateaux = prix_bateaux / d.prod.prix_revient * 100;
            if (ratio_avion > 10) {
                decision = false;
            }
            if (decision) {
                sM[39] = "AVION";
            } else {
                sM[39] = "BATEAUX";
            }
            sM[40] = d.prod.designation_frss;
            sM[41] = "0";
            sM[42] = "0";
            sM[43] = "" + d.prod.maximum;
            sM[44] = "0";
            sM[45] = "0";
            sM[46] = "0";
            sM[47] = "0";
            // Stock value at cost, truncated: 7 pieces at 833.5 give 5834.
            sM[48] = "" + (int) (d.prod.prix_revient * onHand);
            sM[49] = "0";
            sM[50] = "0";
            sM[51] = "" + d.prod.qtecmd;
            // Weight multiplied by the order quantity stored on the product record.
            sM[52] = "" + d.prod.poids * d.prod.qtecmd;
            sM[53] = "" + d.prod.longuer;
            sM[54] = "" + d.prod.largeur;
            sM[55] = "" + d.prod.hauteur;
            sM[56] = "" + d.prod.STATUS;
            sM[57] = "" + ratio_avion;
            sM[58] = "" + ratio_bateaux;
            // Supplier price and currency, then the six tariff sale prices; a missing price shows
            // as 0.0 and a missing currency as empty text.
            sM[59] = "" + getAchat(d.prod.code, d.prod.productCode, d.prod.designation_frss);
            sM[60] = "" + getDevise("" + d.prod.designation_frss);
            sM[61] = "" + getPrice(d.prod.code, d.prod.productCode, "GROSSISTE");
            sM[62] = "" + getPrice(d.prod.code, d.prod.productCode, "PARTENAIRE");
            sM[63] = "" + getPrice(d.prod.code, d.prod.productCode, "AO");
            sM[64] = "" + getPrice(d.prod.code, d.prod.productCode, "AGROTECH");
            sM[65] = "" + getPrice(d.prod.code, d.prod.productCode, "CASHNORM");
            sM[66] = "" + getPrice(d.prod.code, d.prod.productCode, "FRANCHISE");
            sM[67] = "" + d.prod.CREATED;
            sM[68] = "" + d.prod.CODE_BUP;
            sM[69] = "" + d.prod.COND_BUP;
            sM[70] = "" + d.prod.CODE_FAB;
            // Only the first two pending orders are shown, as date, number and quantity triples in
            // cells 0 to 5. Cells with no order hold null, which prints as "null".
            String[][] s2 = existeCmdEnCours(d.prod.code);
            sM[71] = "" + s2[0][0];
            sM[72] = "" + s2[0][1];
            sM[73] = "" + s2[0][2];
            sM[74] = "" + s2[0][3];
            sM[75] = "" + s2[0][4];
            sM[76] = "" + s2[0][5];
            // The lot value is an int widened to double, so it shows with a trailing .0: 5834
            // becomes "5834.0".
            double prLot = getValueLotDepot(d.prod.code);
            sM[77] = "" + prLot;
            s1[i] = sM;
        }
        // Clears the text built during the loop; this report writes no file and leaves ecrire
        // empty.
        towrite = "";
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Returns the first VARIABLES row of family PAR with the given name, built from its first
     * three columns. It returns null when there is no such row or the lookup fails; a failure is
     * also logged through insertError, which shows a dialog.
     */
    Variable getParam(String nom) {
        Variable par = null;
        try {
            outResult = query("select  * from APP.VARIABLES where APP.variables.famille_variable= 'PAR' and nom_variable=? ", nom);
            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);
                return new Variable(num, value, fam);
            }

        } catch (Throwable e) {
            insertError(conn, e + "", "getparm");

        }
        return par;
    }

    /**
     * Expiry report. Per product it shows cost, wholesale price, stock, the forecast fields,
     * freight ratios and the expiry buckets from perime, which must line up index for index with
     * dat. It writes the CSV text to a file before building the table.
     */
    void showJtablePerime(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot, LinkedList<Lot> perime) {
        // Both parameters must exist, because the result is dereferenced directly.
        double prixAvionKg = getParam("prixavionkg").valueDouble;
        double prixBateauxKg = getParam("prixbateauxkg").valueDouble;
        towrite = "";
        String dateYear = "2012-01-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1");
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];

            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = d.prod.famille;
            sM[4] = d.prod.designation_frss;
            sM[5] = "" + d.prod.prix_revient;
            sM[6] = "" + getPrice(d.prod.code, d.prod.productCode, "GROSSISTE");
            sM[7] = "" + getQuantiteAcceptedDepot(d.prod.code);
            sM[8] = "" + d.prod.HUMAN;
            sM[9] = "" + d.prod.maximum;
            // Same per-gram freight estimate as the replenishment report, shown here only as raw
            // ratios in columns 10 and 11.
            double pav = (prixAvionKg / 1000) * d.prod.poids;
            double pb = (prixBateauxKg / 1000) * d.prod.poids;
            sM[10] = "" + (pav / d.prod.prix_revient * 100);
            sM[11] = "" + (pb / d.prod.prix_revient * 100);

            // Columns 12 to 21 are copied from the text fields of the matching Lot.
            Lot l = perime.get(i - 1);
            sM[12] = l.u2;
            sM[13] = l.u3;
            sM[14] = l.u4;
            sM[15] = l.u5;
            sM[16] = l.u6;
            sM[17] = l.u7;
            sM[18] = l.u8;
            sM[19] = l.u9;
            sM[20] = l.u0;
            sM[21] = l.u11;
            s1[i] = sM;

            // Unlike most other reports, every column of the row goes into the file line.
            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2] + ";" + sM[3] + ";" + sM[4] + ";" + sM[5] + ";" + sM[6] + ";" + sM[7] + ";" + sM[8] + ";" + sM[9] + ";" + sM[10] + ";" + sM[11] + ";" + sM[12] + ";" + sM[13] + ";" + sM[14] + ";" + sM[15] + ";" + sM[16] + ";" + sM[17] + ";" + sM[18] + ";" + sM[19] + ";" + sM[20] + ";" + sM[21] + "\n";

        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        s1[0] = sM2;
        // Written to the working directory with a .txt suffix.
        writeString(ecrire, "PERIME_MARS2013");
        System.err.println("file done");
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Collects every sale line of the product after time hera: invoice lines tagged with an "FG"
     * id prefix and delivery-note lines tagged "L", with cancelled entries skipped in both. depot
     * is pasted into both queries as raw SQL, so it must be empty or a complete "AND ..."
     * condition. Both lists are ordered by HEURE, and tondeka merges them on that timestamp so
     * venteMensuelle can walk the months in order.
     */
    LinkedList<Lot> fataFacture(String hera, String code, String depot) {
        LinkedList<Lot> lfa = new LinkedList<Lot>();
        LinkedList<Lot> liv = new LinkedList<Lot>();
        try {
            outResult = query("select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE from APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%')  AND INVOICE.RETOUR!='ANNULE' AND CODE_UNI=? " + depot + " AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > ? order by heure", code, hera);
            while (outResult.next()) {
                // The positional values are read back by venteMensuelle: the tagged id decides
                // invoice versus delivery, the timestamp decides the month, the client is checked
                // against a fixed group, and the quantity is summed.
                Lot lot = new Lot("FG" + outResult.getInt(1), "" + outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4), "" + (outResult.getInt(5)), "" + (outResult.getDouble(6)), "" + (outResult.getDouble(7)), "" + (outResult.getString("DATE")), "", "", "" + outResult.getTimestamp("HEURE"));
                lot.u17 = "-";
                lfa.add(lot);
            }
            outResult = query("select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,date from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?  " + depot + " AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > ? order by heure", code, hera);
            while (outResult.next()) {
                Lot lot = new Lot("L" + outResult.getInt(1), "" + outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4), "" + (outResult.getInt(5)), "" + (outResult.getDouble(6)), "" + (outResult.getDouble(7)), outResult.getString("DATE"), "", "", "" + outResult.getTimestamp("HEURE"));
                lot.u17 = "-";
                liv.add(lot);
            }
        } catch (SQLException ex) {
            // Errors are logged, and the rows read before the failure are still merged and
            // returned.
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tondeka(lfa, liv);
    }

    /**
     * Sums the live quantity of lots of the product that are neither expired nor damaged and whose
     * DATE_EXP matches "__" followed by index, meaning any two characters and then index. Example:
     * index "0313" matches any six-character expiry text ending in "0313". depot is not used.
     * Returns 0 when nothing matches (SUM over no rows reads as 0) or when the lookup fails.
     */
    int fataPerime(String index, String code, String depot) {
        try {
            outResult = query("select SUM(QTY_LIVE) FROM APP.LOT WHERE DATE_EXP LIKE ? and LOT.CODE_LOT=? AND DEPOT!='PERIME' AND DEPOT!='ABIME' ", "__" + index, code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Quantity sold of the product across invoices and delivery notes, returned as the sum of the
     * two queries. sqlLimit and depot are raw SQL pasted into both queries, so each must be empty
     * or start with AND. Returns 0 when neither query finds rows.
     */
    int venteUnMois(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {
            outResult = query("select sum(QUANTITE) from APP.INVOICE,APP.LIST WHERE CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE' " + sqlLimit + " " + depot + " ", code);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

            outResult = query("select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?  " + depot + " AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  " + sqlLimit, code);
            while (outResult.next()) {
                quantite += outResult.getInt(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Sum of purchased quantity on the proforma lines of the product id, with sqlLimit appended as
     * raw SQL; 0 when there are none.
     */
    int qteProformaVendue(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(qte_achat)  from APP.PROFORMA where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Sum of requested quantity on the proforma lines of the product id, with sqlLimit appended as
     * raw SQL; 0 when there are none.
     */
    int qteProforma(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(qte_dde)  from APP.PROFORMA where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Sum of missed quantity for the product id, with sqlLimit appended as raw SQL; 0 when there
     * are none.
     */
    int qteManquant(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(quantite)  from APP.MISSED where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    // Merges l2 into l1, both ordered by u11 (the time stamp).
    LinkedList<Lot> tondeka(LinkedList<Lot> l1, LinkedList<Lot> l2) {
        LinkedList<Lot> res = new LinkedList<Lot>();
        int j = 0;
        // An empty l1 returns l2 itself rather than a new list, so the caller gets back the very
        // list it passed.
        if (l1.size() == 0) {
            return l2;
        }
        for (int i = 0; i < l1.size(); i++) {
            boolean niNini = true;
            Lot l1Lot = l1.get(i);
            // j is not reset between outer iterations, so l2 is consumed once. Every l2 entry
            // whose timestamp is at or before the current l1 entry goes first, so on ties the l2
            // entry comes first. Example: timestamps l1 [2, 5] and l2 [1, 5, 7] give 1, 2, 5 (from
            // l2), 5 (from l1), 7.
            for (; j < l2.size() && niNini; j++) {
                Lot l2Lot = l2.get(j);
                if (l2Lot.u11.compareTo(l1Lot.u11) <= 0) {
                    res.add(l2Lot);
                } else {
                    niNini = false;
                    // Steps back so that the loop's increment leaves j on this still-unused entry.
                    j--;
                }
            }
            res.add(l1Lot);
        }
        // Appends the l2 entries that are later than every l1 entry.
        for (; j < l2.size(); j++) {
            Lot l2Lot = l2.get(j);
            res.add(l2Lot);
        }
        return res;
    }

    /**
     * Builds the replenishment report. For each product it fetches sale lines since dateDebut
     * outside the excluded tariff not, folds them into monthly quantities, and passes the rows and
     * titles to showJtableNot. The title list must stay in step with the fixed positions
     * showJtableNot writes. The sql argument is not used.
     */
    private void makeDataMensueleNot(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                // The tariff exclusion is built as SQL text around not, so not must not contain a
                // quote character.
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, "AND TARIF!='" + not + "'"));
                // venteMensuelle always returns an array, so every non-null product gets a row.
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Unite Achat");
        tit.add("On Hand Qty ");
        tit.add("Average Cost Per Piece (PR/RWF) ");
        tit.add("Lead Time ");
        tit.add("Hits ");
        // One title per month, newest first, in the same order showJtableNot writes the values.
        tit.addAll(venteMensuelleTil());
        tit.add("12Mo-Sls$ ");
        tit.add("12-Mo-COGS$ ");
        tit.add("Committed");
        tit.add("On Replenish ");
        tit.add("Product Line or Product Group");
        tit.add("Order/Review Cycle ");
        tit.add("Replenishment method ");
        tit.add("Replenishment Source ");
        tit.add("Replenishment source_rs");
        tit.add("Min ");
        tit.add("Max ");
        tit.add("ABC_Code");
        tit.add("Hits_RS");
        tit.add("Hits_Unique_Customers ");
        tit.add("Mo w/Usg ");
        tit.add("valeur stock ");
        tit.add("urgent order by Air ");
        tit.add("urgent order for Unipharma ");
        tit.add("Cond Emballage");
        tit.add("POIDS EN GR");
        tit.add("LONGEUR MM");
        tit.add("LARGEUR MM");
        tit.add("HAUTEUR MM");
        tit.add("STATUS");
        tit.add("AVION");
        tit.add("BATEAU");
        tit.add("PR FRSS PRINC DEVISE");
        tit.add("DEVISE FRSS PRINC");
        tit.add("GROSSISTE");
        tit.add("PARTENAIRE");
        tit.add("AO");
        tit.add("AGROTECH");
        tit.add("CASHNORM");
        tit.add("FRANCHISE");
        tit.add("DATE CREATION");
        tit.add("CODE BUP");
        tit.add("COND BUP");
        tit.add("FABRICANT");
        tit.add("DATE1");
        tit.add("ETA1");
        tit.add("DATE2");
        tit.add("ETA2");
        tit.add("DATE3");
        tit.add("ETA3");
        tit.add("STOCK VALEUR PR");
        showJtableNot(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Builds the expiry report. For each product it counts live stock per expiry pattern through
     * fataPerime and keeps one Lot of bucket counts in perime, in the same order as dat. No sales
     * are fetched: every Data gets an empty month array.
     */
    void makeDataMensuelePerime(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Lot> perime = new LinkedList<Lot>();

        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                String[] ind = new String[13];
                // The first bucket adds five fataPerime patterns together; the two patterns that
                // start with "__" end up with four leading wildcard characters.
                int avant = fataPerime("0313", prod.code, "AND TARIF!='" + not + "'") + fataPerime("0213", prod.code, "AND TARIF!='" + not + "'") + fataPerime("0113", prod.code, "AND TARIF!='" + not + "'") + fataPerime("__12", prod.code, "AND TARIF!='" + not + "'") + fataPerime("__11", prod.code, "AND TARIF!='" + not + "'");
                ind[3] = "" + avant;
                // Builds the index for j from 4 to 12, padding single digits with a zero: j 4
                // gives "0413" and j 11 gives "1113".
                for (int j = 4; j <= 12; j++) {
                    if (j >= 10) {
                        ind[j] = "" + fataPerime(j + "13", prod.code, "AND TARIF!='" + not + "'");
                    } else {
                        ind[j] = "" + fataPerime("0" + j + "13", prod.code, "AND TARIF!='" + not + "'");
                    }
                }
                // Inserted at position i so that perime lines up with dat; slots 3 to 12 of ind
                // carry the bucket counts.
                perime.add(i, new Lot("", ind[3], ind[4], ind[5], ind[6], ind[7], ind[8], ind[9], ind[10], ind[11], ind[12]));
                String[] venteMensuelle = new String[0];
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Famille ");
        tit.add("Frss Principale ");
        tit.add("PR en RWF ");
        tit.add("PV Gros en RWF ");
        tit.add("On hand Qty");
        tit.add("HUMAN FORECAST ");
        tit.add("FORECAST ISHYIGA");
        tit.add("AVION");
        tit.add("BATEAU");

        tit.add("EXPIRED BEFORE");

        tit.add("01-04 TO 30-04");
        tit.add("01-05 TO 31-05");
        tit.add("01-06 TO 30-06");
        tit.add("01-07 TO 31-07");
        tit.add("01-08 TO 31-08");
        tit.add("01-09 TO 30-09");
        tit.add("01-10 TO 31-10");
        tit.add("01-11 TO 30-11");
        tit.add("01-12 TO 31-12");

        showJtablePerime(dat, tit, not, perime);
        System.out.println("finish:**" + new java.util.Date());
    }

    void makeDataMois(String debut, String fin, String mois) {
        getAchatProductALL(" ");
    }

    /**
     * Weighted average cost of the product's live lots, optionally including an extra quantity
     * qteNext at price prixNext. Example: lots of 10 at 100 and 30 at 200, with no extra, give
     * 7000 / 40 = 175. When the total quantity is zero, it returns the last lot price read, or 0
     * when there are no lots.
     */
    double getProductPondere(String s1, double prixNext, int qteNext) {
        double p = 0;
        int qteZose = qteNext;
        double totalYose = prixNext * qteNext;
        try {
            outResult = query("select prix_revient,QTY_LIVE,bon_livraison from LOT  where code_LOT=? and qty_live>0  ", s1);
            while (outResult.next()) {
                p = outResult.getDouble(1);
                double pi = p;
                int qtyi = outResult.getInt(2);
                totalYose += pi * qtyi;
                qteZose += outResult.getInt(2);
            }
            outResult.close();
        } catch (Throwable e) {
            System.out.println(e + "getproduct");
        }
        if (qteZose != 0) {
            return totalYose / qteZose;
        } else {
            return p;
        }
    }

    /**
     * Month titles from currentMois through the current month, reversed so the newest comes first:
     * months a, b, c give c, b, a.
     */
    LinkedList<String> venteMensuelleTil() {
        LinkedList<String> resultat = new LinkedList<String>();
        for (String currentMonth = currentMois; currentMonth != null; currentMonth = nextMonth(currentMonth)) {
            resultat.add(currentMonth);
        }
        LinkedList<String> resultatReverse = new LinkedList<String>();
        for (int i = resultat.size() - 1; i >= 0; i--) {
            resultatReverse.add(resultat.get(i));
        }
        return resultatReverse;
    }

    /**
     * Folds time-ordered sale lines into one total per month, from currentMois through the current
     * month, oldest first; each total adds invoice and delivery quantities. Example: month 1 with
     * an invoice of 4 and a delivery of 2, and month 2 with an invoice of 3, give ["6", "3"].
     * Lines from months before currentMois are never counted.
     */
    String[] venteMensuelle(LinkedList<Lot> lfa) {
        int cmptFacture = 0;
        int cmptLivraison = 0;
        // Client group whose quantities are tallied separately; that tally goes into the month's
        // Lot but is not returned.
        String GROUPE = "UNIPHARMA";
        LinkedList<Lot> resultat = new LinkedList<Lot>();
        String currentMonth = currentMois;
        int totalFacture = 0;
        int totalLivraison = 0;
        int totalUnipharma = 0;
        for (; currentMonth != null; currentMonth = nextMonth(currentMonth)) {
            // The scan restarts at cmptFacture, the index of the last invoice line matched so far.
            // Lines before it fall in earlier months when the list is time-ordered, so skipping
            // them loses nothing.
            for (int i = cmptFacture; i < lfa.size(); i++) {
                Lot current = lfa.get(i);
                String value = current.u1;
                // The month is the first seven characters of the timestamp text, "yyyy-MM",
                // compared directly with currentMonth.
                String sub = current.u2.substring(0, 7);
                if (sub.equals(currentMonth)) {
                    // Quantities are stored as text and parsed back, so a non-numeric quantity
                    // throws NumberFormatException out of the method.
                    int q = Integer.parseInt(current.u5);
                    if (current.u3.equals(GROUPE)) {
                        totalUnipharma += q;
                    }
                    // Ids are tagged "FG" for invoices and "L" for delivery notes; an "FG" id
                    // contains no L, so each line counts once.
                    if (value.contains("FG")) {
                        totalFacture += q;
                        cmptFacture = i;
                    }
                    if (value.contains("L")) {
                        totalLivraison += q;
                        cmptLivraison = i;
                    }
                }
            }
            // The month total is invoices plus deliveries; the counters then reset for the next
            // month.
            Lot l = new Lot(currentMonth, "" + totalFacture, "" + totalLivraison, "" + (totalFacture + totalLivraison), "" + totalUnipharma, "", "", "", "", "", "");
            totalFacture = 0;
            totalLivraison = 0;
            totalUnipharma = 0;
            resultat.add(l);
        }
        int size = resultat.size();
        String[] s1 = new String[size];
        for (int j = 0; j < size; j++) {
            Lot li = resultat.get(j);
            // Only the combined total is returned for each month.
            s1[j] = li.u4;
        }
        return s1;
    }

    // Returns the month after currentMonth ("yyyy-MM"), or null once the month after today's is reached.
    String nextMonth(String currentMonth) {
        String nextTime = "";
        // Expects "yyyy-MM". December rolls over to January of the next year, and months below 10
        // are zero-padded.
        String[] parts = currentMonth.split("-");
        int y = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        if (m < 12) {
            m++;
        } else {
            y++;
            m = 1;
        }
        String mo;
        if (m < 10) {
            mo = "0" + m;
        } else {
            mo = "" + m;
        }
        // Computes today's month plus one; Date.getYear() counts from 1900. The loop ends when the
        // computed month equals it, so today's month is the last one produced. Example: in month 6
        // of the current year, asking for the month after month 6 gives month 7, which matches, so
        // the result is null.
        Date d = new java.util.Date();
        int year = d.getYear() - 100;
        int mm = d.getMonth() + 1;
        if (mm < 12) {
            mm++;
        } else {
            year++;
            mm = 1;
        }
        if (y == 2000 + year && m == mm) {
            return null;
        }
        return y + "-" + mo;
    }

    /**
     * Groups the digits of an int with dots every three places from the right, then pads the left
     * with underscores according to the original length. Examples: 1234567 gives "__1.234.567" and
     * 5 gives "________5". A minus sign counts toward the length, so -1234 gives "____-1.234".
     */
    String setVirgule(int frw) {
        String setString = "" + frw;
        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 6 && l <= 9) {
            setString = setString.substring(0, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 9) {
            setString = setString.substring(0, l - 9) + "." + setString.substring(l - 9, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l < 2) {
            setString = "________" + setString;
        } else if (l < 3) {
            setString = "_______" + setString;
        } else if (l < 4) {
            setString = "______" + setString;
        } else if (l < 5) {
            setString = "_____" + setString;
        } else if (l < 6) {
            setString = "____" + setString;
        } else if (l < 7) {
            setString = "___" + setString;
        } else if (l < 8) {
            setString = "__" + setString;
        } else if (l < 9) {
            setString = "_" + setString;
        }
        return setString;
    }

    /**
     * Stores one product's figures. It sums QTY_LIVE over the non-expired lots with this code and
     * takes the product id from them. A lot pointing at a different product id raises a confirm
     * dialog whose answer is ignored, and the first id is kept. Example at cost 250: stock 10
     * against qte3 14 adds 2500 to valeurStock, 3500 to valeurVente3 and 1000 to rupture; stock 20
     * adds 1500 to surStock instead of rupture.
     */
    void stock(String code_lot, int qte1, int qte2, int qte3) {
        int id_product = 0;
        int stock = 0;
        try {
            outResult = query("select id_product,QTY_LIVE  from LOT where CODE_LOT=? AND DEPOT!='PERIME'", code_lot);
            while (outResult.next()) {
                if (id_product != 0 && id_product != outResult.getInt(1)) {
                    JOptionPane.showConfirmDialog(null, " LOT SUSPECT  :" + code_lot, "Annomalie ", JOptionPane.YES_NO_OPTION);
                } else {
                    id_product = outResult.getInt(1);
                }
                stock += outResult.getInt(2);
            }
        } catch (Throwable e) {
            System.err.println(e);
        }
        // With no lot found, id_product stays 0, so the figures are stored only if slot 0 holds a
        // Data entry.
        if (data[id_product] != null) {
            data[id_product].stock = stock;
            data[id_product].qte1 = qte1;
            data[id_product].qte2 = qte2;
            data[id_product].qte3 = qte3;
            double pr = data[id_product].prix_revient;
            valeurStock += (int) (stock * pr);
            valeurVente3 += (int) (qte3 * pr);
            // Exactly one of rupture and surStock grows per call; when stock equals qte3, surStock
            // grows by 0.
            if (stock - qte3 < 0) {
                rupture += (int) ((qte3 - stock) * pr);
            } else {
                surStock += (int) ((stock - qte3) * pr);
            }
        } else {
            System.err.println(id_product + " ifite shida ");
        }
    }

    /**
     * Open ordered quantity: sums the positive order lines for the code whose order is still at
     * status CMD and not transformed. SUM over no rows is SQL NULL, which getInt reads as 0.
     */
    int getQuantiteCmd(String code) {
        int qty = 0;
        try {
            outResult = query("select SUM(QUANTITE) from CMD,APP.BON_CMD where BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD AND CMD.CODECMD=? AND  STATUS_CMD='CMD' AND TRANSFORMED='NON' AND QUANTITE>0", code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Same open-order sum without the positive-quantity filter, with sqlLimit inserted as raw SQL
     * that must be empty or start with AND.
     */
    int getQuantiteCmdM(String code, String sqlLimit) {
        int qty = 0;
        try {
            outResult = query("select SUM(QUANTITE) from CMD,APP.BON_CMD where BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD " + sqlLimit + " AND CMD.CODECMD=? AND  STATUS_CMD='CMD' AND TRANSFORMED='NON'", code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Wholesale tariff price of the code, read with getInt so the decimals are dropped: 12.75
     * returns 12.0. Returns 0 when there is no price or the lookup fails.
     */
    double getPrixVente(String code) {
        int qty = 0;
        try {
            outResult = query("select PRIX from PRIX_VENTE where  CODE=? and tarif='GROSSISTE'  ", code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Counts the invoice lines of the product billed under the given tariff, skipping cancelled
     * ones, with no date condition. The starting 1 is returned only if the lookup throws.
     */
    int getHits12Mois(String code, String depot) {
        int qty = 1;
        try {
            outResult = query("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE CODE_UNI=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF=? AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')", code, depot);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Like the tariff hit count, but over every tariff except depot, with sqlTimeLimit inserted as
     * raw SQL that must be empty or start with AND.
     */
    int getHits12MoisM(String code, String depot, String sqlTimeLimit) {
        int qty = 1;
        try {
            outResult = query("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE CODE_UNI=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF!=?  " + sqlTimeLimit + " AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')", code, depot);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Number of missed-sale records for the product id after Debut; the id is concatenated into
     * the SQL and the time is bound. Returns 0 on failure.
     */
    public int getCountMissed(int id, String Debut) {
        try {
            outResult = query("select COUNT(HEURE) from APP.MISSED WHERE ID_PRODUCT=" + id + " AND MISSED.HEURE >?", Debut);

            while (outResult.next()) {
                return outResult.getInt(1);
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println("count manquant:" + e);
        }
        return 0;
    }

    /**
     * Hit count over every tariff except depot, with cancelled lines skipped and no date
     * condition; 1 is returned only if the lookup throws.
     */
    int getHits12MoisNot(String code, String depot) {
        int qty = 1;
        try {
            outResult = query("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE CODE_UNI=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF!=? AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')", code, depot);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Received quantity of the product in the three named warehouses after a fixed cutoff, summing
     * each lot's starting quantity; the code text is bound against ID_PRODUCT. depot is not used.
     */
    int getAchats2013(String code, String depot) {
        int qty = 0;

        try {
            outResult = query("select SUM(QTY_START)  FROM APP.BON_LIVRAISON,APP.LOT WHERE BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON AND ID_PRODUCT=? AND heure > '2013-01-01 00:00:00' AND(DEPOT='PRINCIPAL' OR DEPOT='COMPTOIR' OR DEPOT='GIKONDO') ", code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }

        return qty;
    }

    /**
     * Cost of goods sold for the code under tariff depot since heure: the sum of quantity times
     * cost price, with cancelled lines skipped. getInt drops the decimals of the sum. The printed
     * statement traces the same query with its values inlined.
     */
    int getCOST12Mois(String code, String depot, String heure) {
        int qty = 0;

        try {
            outResult = query("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > ? AND  TARIF=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI=? AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE' ", heure, depot, code);
            System.out.println("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND  TARIF='" + depot + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE' ");
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }

        return qty;
    }

    /**
     * Sales value for the code under tariff depot since heure: the sum of quantity times price,
     * with cancelled lines skipped and decimals dropped. No matching lines give 0; the starting 1
     * is returned only when the lookup throws.
     */
    int getSALES12Mois(String code, String depot, String heure) {
        int qty = 1;
        try {
            outResult = query("select sum(quantite*price) from APP.LIST,APP.INVOICE WHERE HEURE > ? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND TARIF =? AND CODE_UNI=? AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE'", heure, depot, code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }

        return qty;
    }

    /**
     * Cost of goods sold since heure over every tariff except depot, without excluding cancelled
     * lines. The parameters come in the order code, heure, depot, unlike getCOST12Mois.
     */
    int getCOST12MoisNot(String code, String heure, String depot) {
        int qty = 0;

        try {
            outResult = query("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > ? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI=? AND INVOICE.TARIF!=?", heure, code, depot);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }

        return qty;
    }

    /**
     * Sales value since heure over every tariff except depot, without excluding cancelled lines; 1
     * is returned only when the lookup throws.
     */
    int getSALES12MoisNot(String code, String heure, String depot) {
        int qty = 1;
        try {
            outResult = query("select sum(quantite*price) from APP.LIST,APP.INVOICE WHERE HEURE > ? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI=? AND INVOICE.TARIF!=?", heure, code, depot);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }

        return qty;
    }

    /**
     * Live quantity of the code across every lot except those whose bon_livraison is V1; 0 when
     * there are none.
     */
    int getQuantite(String code) {
        int qty = 0;
        try {
            outResult = query("select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot=? ", code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Live quantity for a warehouse. For either of the two named depots it counts only that
     * depot's lots; for any other value it counts every lot outside those two. V1 lots are skipped
     * in both cases.
     */
    int getQuantite(String code, String depot) {
        int qty = 0;
        try {
            String sql = "";
            if (!depot.equals("AO") && !depot.equals("UNIPHARMA")) {
                sql = "select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot=? and depot!='AO' AND DEPOT!='UNIPHARMA'";
                outResult = query(sql, code);
            } else {
                sql = "select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot=? and depot=?";
                outResult = query(sql, code, depot);
            }
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Live quantity in the three named warehouses only; 0 when there are none.
     */
    int getQuantiteAcceptedDepot(String code) {
        int qty = 0;
        try {
            String sql = "";
            sql = "select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot=? AND (DEPOT='PRINCIPAL' OR DEPOT='COMPTOIR' OR DEPOT='GIKONDO')";

            outResult = query(sql, code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Value at cost of the live stock in the three named warehouses, truncated to an int by
     * getInt.
     */
    int getValueLotDepot(String code) {
        int qty = 0;
        try {
            String sql = "";
            sql = "select sum(QTY_LIVE*PRIX_REVIENT) from LOT WHERE    bon_livraison !='V1' and  code_lot=? AND (DEPOT='PRINCIPAL' OR DEPOT='COMPTOIR' OR DEPOT='GIKONDO')";

            outResult = query(sql, code);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Supplier lead time, matched on the FRSS ASSURANCE column, and only the first matching row
     * counts. 30 is used when the supplier is missing, has a negative delay, or the lookup fails.
     */
    int getDelaisLivraison(String frss_principal) {
        int qty = 30;
        try {
            outResult = query("select DELAIS_LIVRAISON from APP.FRSS where ASSURANCE=? ", frss_principal);
            while (outResult.next()) {
                if (outResult.getInt(1) < 0) {
                    return qty;
                } else {
                    return outResult.getInt(1);
                }
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * ext is pasted between FROM PRODUCT and ORDER BY, so it can add a WHERE clause or extra
     * joined tables; a single space selects all products. The returned list is whatever
     * Db.PRODUCT2 builds from this query with s and conn.
     */
    LinkedList<Product> getAchatProductALL(String ext) {

        String sql = "select PRODUCT.ID_PRODUCT, NAME_PRODUCT,PRODUCT.CODE , 0, TVA, CODE_BAR, OBSERVATION, CODE_FABRICANT,DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, (longeur*largeur*hauteur), qtecmd, CONTIENT, PRIX_REVIENT, DROIT, FRSS_principale, SUIVIE_STOCK,maximum,human,1,1, '',SECURE_STOCK,famille,status,CODE_BUP,COND_BUP, longeur, largeur, hauteur,theurapetique, location,renversible,genre,cassable,correspondance,CATEGORIE_TARIFAIRE, depot_principale, CODE_CLASSEMENT, PACKAGE, MIN_QTY, NIKI_CODE from PRODUCT  " + ext + " order by NAME_PRODUCT ";
        return Db.PRODUCT2(sql, true, s, conn);
    }

    /**
     * Depots whose INFO differs from ext; an empty list on failure.
     */
    LinkedList<Depot> getDepot(String ext) {
        String sql = "select * from APP.DEPOT WHERE INFO!=? ";
        LinkedList<Depot> alldepot = new LinkedList<Depot>();
        try {
            outResult = query(sql, ext);
            while (outResult.next()) {
                alldepot.add(new Depot(outResult.getInt("ID_DEPOT"), outResult.getString("CODE_DEPOT"), outResult.getString("DESIGNATION_DEPOT"), outResult.getString("ADRESSE"), outResult.getString("INFO"), outResult.getString("TARIF"), outResult.getString("CATEGORIE"), outResult.getString("STATUS")));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " get depot prod");
        }
        return alldepot;
    }

    /**
     * Fills data with every product of status OK, stored by its id with name, code and cost price;
     * sql is appended as raw SQL. Entries from earlier calls are not cleared. An id of 10000 or
     * more throws, which ends the load at that row through the catch.
     */
    void getAllProduct(String sql) {
        try {
            outResult = s.executeQuery("select * from product where status='OK'  " + sql);
            while (outResult.next()) {
                data[outResult.getInt("ID_PRODUCT")] = new Data(outResult.getString("name_product"), outResult.getString("code"), outResult.getDouble("prix_revient"));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
    }

    /**
     * Returns one more than the highest invoice id dated before heure, so a strict id < max test
     * keeps that invoice: if the last such invoice is 500, it returns 501. With no invoice before
     * heure, MAX is NULL and reads as 0, giving 1. It returns 0 only on error.
     */
    int getMax(String heure) {
        try {
            outResult = query("select    MAX(invoice.ID_INVOICE)  from invoice where invoice.HEURE <?", heure);
            while (outResult.next()) {
                return outResult.getInt(1) + 1;
            }
        } catch (Throwable e) {
            System.err.println(e);
        }
        return 0;
    }

    /**
     * Returns one less than the lowest invoice id dated after heure, so a strict id > min test
     * keeps that invoice: 120 gives 119. With no later invoice it returns -1.
     */
    int getMin(String heure) {//debut 
        try {
            outResult = query("select    min(invoice.ID_INVOICE)  from invoice where invoice.HEURE > ?", heure);
            while (outResult.next()) {
                return outResult.getInt(1) - 1;
            }
        } catch (Throwable e) {
            System.err.println(e);
        }
        return 0;
    }

    /**
     * Logs a message to the ERROR table, cutting either text to 155 characters when it exceeds
     * 160: a 200-character message keeps its first 155. Texts of 156 to 160 characters are kept
     * whole. A dialog follows on success and on failure alike.
     */
    void insertError(Connection conn, String desi, String ERR) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");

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
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Invoice lines with ids strictly between idMin and idMax, sorted by code_uni so each
     * product's lines are adjacent, which the grouping in makeData needs. Only the id, quantity
     * and code are kept. The bounds are concatenated into the SQL.
     */
    LinkedList<List> getList(int idMin, int idMax) {
        LinkedList<List> fataList = new LinkedList<List>();
        try {
            outResult = s.executeQuery("select * from APP.LIST  where id_invoice < " + idMax + " and id_invoice > " + idMin + " order by code_uni ");
            while (outResult.next()) {
                fataList.add(new List(outResult.getInt("ID_INVOICE"), 0, outResult.getInt("QUANTITE"), "", outResult.getString("code_uni")));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return fataList;
    }

    /**
     * Writes each entry of kwandika as one println to name plus .txt in the working directory,
     * replacing any file of that name; an entry that holds newlines becomes several lines. The
     * completion dialog appears before the writer is closed, and a failure only prints a message.
     */
    public void writeString(LinkedList<String> kwandika, String name) {
        System.out.println("iratangiye pe");
        String file = name + ".txt";
        File f = new File(file);
        try {
            PrintWriter sorti = new PrintWriter(new FileWriter(f));

            int j = 0;
            for (; j < kwandika.size(); j++) {
                String v = kwandika.get(j);
                sorti.println(v);
            }
            JOptionPane.showMessageDialog(null, "Finish", " reba log ", JOptionPane.INFORMATION_MESSAGE);
            sorti.close();
        } catch (Throwable e) {
            System.out.println("biranze pe");
        }
    }

    /**
     * Builds the lab-requisition movement report month by month for the first ten products of the
     * list only; the list must hold at least ten products, or get throws. The titles are three
     * fixed columns followed by the months, newest first.
     */
    void makeDataMensueleMvt(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < 10; i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                // The product id is passed as text and bound against ID_PRODUCT.
                String[] venteMensuelle = venteMensuelle(fataMVTLABO(dateDebut, "" + prod.productCode, "AND TARIF!='" + not + "'"));
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.addAll(venteMensuelleTil());
        showJtableMvt(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Outgoing stock movements of the product after hera whose reason contains a fixed requisition
     * phrase, ordered by time. Each gets an "L" id, so venteMensuelle counts them in the delivery
     * total. depot is not used, and merging with the empty liv list returns lfa itself.
     */
    LinkedList<Lot> fataMVTLABO(String hera, String code, String depot) {
        LinkedList<Lot> lfa = new LinkedList<Lot>();
        LinkedList<Lot> liv = new LinkedList<Lot>();
        try {
            outResult = query("select BON_MVT_SORTIE.ID_MVT_SORTIE,HEURE,RAISON,ID_LOTS,QTY_OUT,PRICE,BON_LIVRAISON,DATE  FROM APP.MVT_OUT,APP.BON_MVT_SORTIE WHERE BON_MVT_SORTIE.ID_MVT_SORTIE=MVT_OUT.ID_MVT_SORTIE AND ID_PRODUCT=? AND heure > ? AND RAISON LIKE '%REQUISITION LABO%' order by heure", code, hera);
            while (outResult.next()) {
                Lot lot = new Lot("L" + outResult.getInt(1), "" + outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4), "" + (outResult.getInt(5)), "" + (outResult.getDouble(6)), "" + (outResult.getString(7)), "" + (outResult.getString("DATE")), "", "", "" + outResult.getTimestamp("HEURE"));
                lot.u17 = "-";
                lfa.add(lot);

            }
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tondeka(liv, lfa);
    }

    /**
     * Movement table: warehouse, code and name, then the months from position 3, newest first. The
     * CSV text is written to a file before the table is built.
     */
    void showJtableMvt(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        String dateYear = "2012-01-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1");
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];

            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2];
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                // With n months, position 3 holds the newest and position 3 + n - 1 the oldest.
                sM[(d.venteMensuelles.length - 1) - j + 3] = d.venteMensuelles[j];
                towrite = towrite + ";" + d.venteMensuelles[j];
            }
            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        s1[0] = sM2;
        writeString(ecrire, "MVT_MARS2013");
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Same monthly sales rows as the replenishment report, limited to products that have a
     * purchase price from one fixed supplier, and shown through showJtableFrss.
     */
    void makeDataMensueleFrss(String dateDebut, String sql, String not) {
        // getAchatProductALL pastes the extra table and WHERE clause after FROM PRODUCT; a product
        // with several matching price rows appears once per row.
        LinkedList<Product> product = getAchatProductALL(" ,PRIX_ACHAT  WHERE ((PRIX_ACHAT.FRSS='INTERVET (AFS)') AND PRIX_ACHAT.CODE=PRODUCT.CODE) ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, "AND TARIF!='" + not + "'"));
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("On Hand Qty ");
        tit.add("CODE FRSS");
        tit.add("FRSS ");
        tit.add("Status");
        tit.addAll(venteMensuelleTil());
        showJtableFrss(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Fills seven fixed columns (warehouse, code, name, stock in the three named warehouses,
     * supplier code, code1, status), then the months from position 7, newest first. It writes the
     * file before building the table; only the first three columns and the months go into the
     * file.
     */
    void showJtableFrss(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        String dateYear = "2012-01-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1:" + linge);
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];

            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = "" + getQuantiteAcceptedDepot(d.prod.code);
            sM[4] = "" + d.prod.code_frss;
            sM[5] = "" + d.prod.code1;
            sM[6] = "" + d.prod.STATUS;

            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2];
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                sM[(d.venteMensuelles.length - 1) - j + 7] = d.venteMensuelles[j];
                towrite = towrite + ";" + d.venteMensuelles[j];
            }
            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        s1[0] = sM2;
        writeString(ecrire, "PRIX2013");
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Outgoing counter quantities for two fixed date ranges per product; only warehouse, code and
     * name reach the file.
     */
    void showJtablePrice(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        String dateYear = "2012-01-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1");
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = d.prod.famille;
            // getMvtOut treats both bounds as exclusive.
            sM[4] = "" + getMvtOut(d.prod.code, d.prod.productCode, "2013-02-01 00:00:00", "2013-02-28 23:59:00");
            sM[5] = "" + getMvtOut(d.prod.code, d.prod.productCode, "2013-03-01 00:00:00", "2013-03-31 23:59:00");

            towrite = towrite + sM[0] + ";" + sM[1] + ";" + sM[2];

            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        s1[0] = sM2;
        writeString(ecrire, "MANQUANT2013");
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Monthly received quantities per product, taken from its lots, shown through showJtableFrss,
     * which fills its seven fixed columns the same way as for the supplier report.
     */
    void makeDataMensueleAchats(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                // The product id is passed as text; the tariff condition built from not is passed
                // along, but fataAchats does not use its depot argument.
                String[] venteMensuelle = venteMensuelle(fataAchats(dateDebut, "" + prod.productCode, "AND TARIF!='" + not + "'"));
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("On Hand Qty ");
        tit.add("CODE FRSS");
        tit.add("STATUS ");
        tit.add("PRIX REVIENT EN USD");
        tit.addAll(venteMensuelleTil());
        showJtableFrss(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Builds rows with no monthly data; showJtablePrice computes its two quantity columns per
     * product.
     */
    void makeDataMensuelePrice(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                String[] venteMensuelle = new String[0];
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Famille");
        tit.add("QTE SORTIE 02-2013");
        tit.add("QTE SORTIE 03-2013");
        showJtablePrice(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Lots received for the product after hera, read through their delivery receipt and ordered by
     * time. Each gets an "L" id, so venteMensuelle adds the starting quantities to the delivery
     * total. depot is not used.
     */
    LinkedList<Lot> fataAchats(String hera, String code, String depot) {
        LinkedList<Lot> lfa = new LinkedList<Lot>();
        LinkedList<Lot> liv = new LinkedList<Lot>();
        try {
            outResult = query("select BON_LIVRAISON.ID_BON_LIVRAISON,HEURE,REFERENCE,ID_LOTS,QTY_START,PRIX_REVIENT,LOT.BON_LIVRAISON,DATE  FROM APP.BON_LIVRAISON,APP.LOT WHERE BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON AND ID_PRODUCT=? AND heure > ?  order by heure", code, hera);
            while (outResult.next()) {
                Lot lot = new Lot("L" + outResult.getInt(1), "" + outResult.getTimestamp(2), "" + (outResult.getString(3)), "" + (outResult.getString(4)), "" + (outResult.getInt(5)), "" + (outResult.getDouble(6)), "" + (outResult.getString(7)), "" + (outResult.getString("DATE")), "", "", "" + outResult.getTimestamp("HEURE"));
                lot.u17 = "-";
                lfa.add(lot);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tondeka(liv, lfa);
    }

    /**
     * Sale price of the code and product id under a tariff; the first row wins, and 0.0 is
     * returned when there is none. The id is concatenated into the SQL.
     */
    public double getPrice(String code, int id, String tarif) {
        try {
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_VENTE WHERE CODE=? AND ID_PRODUCT=" + id + " AND TARIF=?", code, tarif);
            while (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0.0;
    }

    /**
     * Sum of outgoing quantities of the product from COMPTOIR lots with ISAHA strictly between
     * hera and kugeza. Movements are matched to lots on product, lot id, expiry, and the lot's
     * SCAN_STOCK against the movement's BON_LIVRAISON. Returns 0.0 when there are none.
     */
    public double getMvtOut(String code, int id, String hera, String kugeza) {
        try {
            outResult = query("select SUM(QTY_OUT)    FROM APP.MVT_OUT,LOT WHERE LOT.ID_PRODUCT=MVT_OUT.ID_PRODUCT AND CODE_LOT=?   AND LOT.ID_PRODUCT=" + id + " AND  LOT.ID_LOTS=MVT_OUT.ID_LOTS AND LOT.DATE_EXP=MVT_OUT.DATE_EXP AND LOT.SCAN_STOCK=MVT_OUT.BON_LIVRAISON AND ISAHA>? AND ISAHA<? AND DEPOT='COMPTOIR'", code, hera, kugeza);
            while (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0.0;
    }

    /**
     * Turnover of one product family with invoice time strictly between hera and kugeza: the sum
     * of quantity times line price over invoice lines joined to products by code. Cancelled lines
     * and invoices are skipped, and there is an extra condition on the invoice's employee. Returns
     * 0.0 when there are none.
     */
    public double getChiffre(String fam, String hera, String kugeza) {
        try {
            System.out.println("select SUM(QUANTITE*list.price)    FROM APP.list,product,invoice WHERE list.ID_invoice=invoice.ID_invoice AND CODE=CODE_UNI   AND PRODUCT.famille='" + fam + "' AND INVOICE.HEURE>'" + hera + "' AND INVOICE.HEURE<'" + kugeza + "'  AND LIST.BON_LIVRAISON!='ANNULEBL' AND LIST.BON_LIVRAISON!='ANNULE' AND INVOICE.RETOUR!='ANNULE'   AND INVOICE.EMPLOYE!='Mireille' ");
            outResult = query("select SUM(QUANTITE*list.price)    FROM APP.list,product,invoice WHERE list.ID_invoice=invoice.ID_invoice AND CODE=CODE_UNI   AND PRODUCT.famille=? AND INVOICE.HEURE>? AND INVOICE.HEURE<?  AND LIST.BON_LIVRAISON!='ANNULEBL' AND LIST.BON_LIVRAISON!='ANNULE' AND INVOICE.RETOUR!='ANNULE' AND INVOICE.EMPLOYE='Mireille' ", fam, hera, kugeza);
            while (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0.0;
    }

    /**
     * Missed quantity for the product id, with sql appended as raw SQL; 0.0 when there is none.
     */
    public double getManquant(int id, String sql) {
        try {
            outResult = s.executeQuery("select SUM(QUANTITE)  FROM APP.MISSED WHERE ID_PRODUCT=" + id + " " + sql);
            while (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0.0;
    }

    /**
     * Currency of a supplier matched against any of three FRSS columns; the first row wins, and
     * empty text is returned when there is none.
     */
    public String getDevise(String code) {
        try {
            outResult = query("select DEVISE   FROM APP.FRSS WHERE NUM_AFFILIATION=? OR ASSURANCE=? OR NOM_CLIENT=?", code, code, code);
            while (outResult.next()) {
                return outResult.getString(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Purchase price of the code from the given supplier; id is not used. Returns 0.0 when there
     * is none.
     */
    public double getAchat(String code, int id, String frss) {
        try {
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_ACHAT WHERE CODE=?  AND FRSS=?", code, frss);
            while (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0.0;
    }

    /**
     * Purchase unit of the code from the given supplier; 0 when there is none.
     */
    public int getUniteAchat(String code, int id, String frss) {
        try {
            outResult = query("select DISTINCT UNITE_ACHAT   FROM APP.PRIX_ACHAT WHERE CODE=?  AND FRSS=?", code, frss);
            while (outResult.next()) {
                return outResult.getInt(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * One Lot holding four tariff prices as text in u0 to u3. Each field is overwritten only if
     * that tariff has a price, and with several prices per tariff the last one read wins. Merging
     * with the empty liv returns the one-element list itself.
     */
    LinkedList<Lot> fataPrice(String hera, String code, String depot) {
        LinkedList<Lot> lfa = new LinkedList<Lot>();
        LinkedList<Lot> liv = new LinkedList<Lot>();
        Lot price = new Lot("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
        try {
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_VENTE WHERE CODE=? AND TARIF='AGROTECH'", code);
            while (outResult.next()) {
                price.u0 = "" + outResult.getDouble(1);
            }
            outResult.close();
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_VENTE WHERE CODE=? AND TARIF='GROSSISTE'", code);
            while (outResult.next()) {
                price.u1 = "" + outResult.getDouble(1);
            }
            outResult.close();
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_VENTE WHERE CODE=? AND TARIF='PARTENAIRE'", code);
            while (outResult.next()) {
                price.u2 = "" + outResult.getDouble(1);
            }
            outResult.close();
            outResult = query("select DISTINCT PRIX   FROM APP.PRIX_VENTE WHERE CODE=? AND TARIF='AO'", code);
            while (outResult.next()) {
                price.u3 = "" + outResult.getDouble(1);
            }
            lfa.add(price);

            outResult.close();
        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tondeka(liv, lfa);
    }

    /**
     * Distinct product families, with ext pasted after FROM PRODUCT; an empty list on failure.
     */
    LinkedList<String> getFamille(String ext) {
        String sql = "select DISTINCT FAMILLE from PRODUCT   " + ext + " ";
        LinkedList<String> allfam = new LinkedList<String>();
        try {
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                allfam.add(outResult.getString(1));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " get achat prod");
        }
        return allfam;
    }

    /**
     * Family turnover report: one row per family with its turnover for a fixed year. The sql
     * argument is not used.
     */
    void makeDataMensueleChiffre(String dateDebut, String sql, String not) {
        LinkedList<String> famille = getFamille(" ");
        System.out.println("SIZE:" + famille.size() + "**" + new java.util.Date());
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("FAMILLE ");
        tit.add("CHIFFRE D'AFFAIRE ");
        showJtableFam(famille, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Rows go only to the table. The file gets just the title line, since towrite starts empty and
     * no row is appended to it.
     */
    void showJtableFam(LinkedList<String> dat, LinkedList<String> tit, String enleveDepot) {
        String dateYear = "2012-01-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1:" + linge);
        ecrire = new LinkedList<String>();
        String titl = "";
        towrite = "";
        for (int i = 1; i < linge + 1; i++) {
            String d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];

            sM[0] = d;
            // Fixed yearly bounds, both exclusive.
            sM[1] = "" + getChiffre(d, "2013-01-01 00:00:00", "2013-12-31 23:59:00");
            s1[i] = sM;

        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        towrite = titl + "\n" + towrite;
        ecrire.add(towrite);
        s1[0] = sM2;
        writeString(ecrire, "aff2013");
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    // Up to three pending orders for the product: ETA, order number, quantity.
    String[][] existeCmdEnCours(String CODE) {
        String resultat = "";
        // Nine cells for three triples; cells left unfilled stay null.
        String[][] s1 = new String[1][9];
        int i = 0;

        try {
            String sql = " select  ETA,CMD.ID_BON_CMD,quantite from APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD AND \n"
                    + "CODECMD=? AND TRANSFORMED='NON' and    STATUS_CMD='CMD' AND QUANTITE>0";
            outResult = query(sql, CODE);
            // i steps by 3, so at most three orders are read.
            while (outResult.next() && i < 9) {
                s1[0][i] = "" + outResult.getString(1);
                // The order number gets a prefix and offset that depend on which of two substrings
                // the database name contains; for any other name the cell stays null.
                if (dbName.contains("kiph")) {
                    s1[0][i + 1] = "K" + (outResult.getInt(2) + 23378);
                } else if (dbName.contains("agro")) {
                    s1[0][i + 1] = "AGR" + (outResult.getInt(2) + 2390);
                }

                s1[0][i + 2] = "" + outResult.getInt(3);
                i += 3;
            }
        } catch (Throwable e) {
            System.err.println("eta:" + e);
        }
        return s1;
    }

    /**
     * Fetches and folds monthly sales like the replenishment report, but shows only code, name and
     * warehouse stock.
     */
    void makeDataMensueleCurrent(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, "AND TARIF!='" + not + "'"));
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));
                }
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("CODE ");
        tit.add("Product # ");
        tit.add("On Hand Qty ");
        showJtableNotCurrent(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Only three columns are filled; the monthly values held in each Data are not shown.
     */
    void showJtableNotCurrent(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        System.out.println("size:" + dat.size());
        String dateYear = "2012-11-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1:" + linge);
        ecrire = new LinkedList<String>();
        String titl = "";
        int onHand = 0;
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.code;
            sM[1] = d.prod.productName;
            onHand = getQuantiteAcceptedDepot(d.prod.code);
            sM[2] = "" + onHand;
            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Purchase-price report, run first by the constructor, covering every product of status OK
     * with empty month data. Its titles cover cost, main supplier, supplier price and currency,
     * six tariff prices, and up to three other suppliers.
     */
    private void makeDataMensuelePrixAchat(String dateDebut, String sql, String not) {
        LinkedList<Product> product = getAchatProductALL(" where status='OK' ");
        LinkedList<Data> dat = new LinkedList<Data>();
        System.out.println("SIZE:" + product.size() + "**" + new java.util.Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);
            if (prod != null) {
                dat.add(new Data(prod, new String[0]));
            }
        }
        System.out.println("kwandika:**" + new java.util.Date());
        LinkedList<String> tit = new LinkedList<String>();
        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Average Cost Per Piece (PR/RWF) ");
        tit.add("Frss Principale");
        tit.add("STATUS");
        tit.add("PR FRSS PRINC DEVISE");
        tit.add("DEVISE FRSS PRINC");
        tit.add("GROSSISTE");
        tit.add("PARTENAIRE");
        tit.add("AO");
        tit.add("AGROTECH");
        tit.add("CASHNORM");
        tit.add("FRANCHISE");
        tit.add("FRSS");
        tit.add("PRIX");
        tit.add("DEVISE1");
        tit.add("FRSS2");
        tit.add("PRIX2");
        tit.add("DEVISE2");
        tit.add("FRSS3");
        tit.add("PRIX3");
        tit.add("DEVISE3");
        showJtablePrixAchat(dat, tit, not);
        System.out.println("finish:**" + new java.util.Date());
    }

    /**
     * Fills 23 columns per product. Positions 14 to 22 take up to three supplier, price and
     * currency triples from existeAutreFrss, with "null" where fewer exist.
     */
    void showJtablePrixAchat(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        System.out.println("size:" + dat.size());
        String dateYear = "2012-11-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        String[][] s1 = new String[linge + 1][10];
        System.err.println(tit.size() + ":1:" + linge);
        ecrire = new LinkedList<String>();
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.DEPOT;
            sM[1] = d.prod.code;
            sM[2] = d.prod.productName;
            sM[3] = "" + (int) d.prod.prix_revient;
            sM[4] = "" + d.prod.FRSS_PRINCIPALE;
            sM[5] = "" + d.prod.STATUS;

            // Supplier price and currency use the product's main supplier, FRSS_PRINCIPALE.
            sM[6] = "" + getAchat(d.prod.code, d.prod.productCode, d.prod.FRSS_PRINCIPALE);
            sM[7] = "" + getDevise("" + d.prod.FRSS_PRINCIPALE);
            sM[8] = "" + getPrice(d.prod.code, d.prod.productCode, "GROSSISTE");
            sM[9] = "" + getPrice(d.prod.code, d.prod.productCode, "PARTENAIRE");
            sM[10] = "" + getPrice(d.prod.code, d.prod.productCode, "AO");
            sM[11] = "" + getPrice(d.prod.code, d.prod.productCode, "AGROTECH");
            sM[12] = "" + getPrice(d.prod.code, d.prod.productCode, "CASHNORM");
            sM[13] = "" + getPrice(d.prod.code, d.prod.productCode, "FRANCHISE");
            String[][] s2 = existeAutreFrss(d.prod.code);
            sM[14] = "" + s2[0][0];
            sM[15] = "" + s2[0][1];
            sM[16] = "" + s2[0][2];
            sM[17] = "" + s2[0][3];
            sM[18] = "" + s2[0][4];
            sM[19] = "" + s2[0][5];
            sM[20] = "" + s2[0][6];
            sM[21] = "" + s2[0][7];
            sM[22] = "" + s2[0][8];
            s1[i] = sM;
        }
        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
            titl = titl + tit.get(i) + ";";
        }
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        JT jt = new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    // Up to three suppliers for the product: supplier, price, currency.
    String[][] existeAutreFrss(String CODE) {
        String resultat = "";
        String[][] s1 = new String[1][9];
        int i = 0;

        try {
            // Joins each purchase price to its supplier row through ASSURANCE to get the currency.
            String sql = " select  FRSS,PRIX,DEVISE from APP.PRIX_ACHAT,FRSS  WHERE APP.PRIX_ACHAT.FRSS=FRSS.ASSURANCE AND \n"
                    + "prix_achat.CODE=? ";
            outResult = query(sql, CODE);
            // At most three suppliers are read; prices print as doubles, such as 12.5 or 40.0.
            while (outResult.next() && i < 9) {
                s1[0][i] = "" + outResult.getString(1);
                s1[0][i + 1] = "" + outResult.getDouble(2);
                s1[0][i + 2] = "" + outResult.getString(3);
                i += 3;
            }
        } catch (Throwable e) {
            System.err.println("eta:" + e);
        }
        return s1;
    }

    /**
     * Today's date two years back, as "yyyy-MM-dd", with month and day zero-padded from the
     * current date. Only the year changes, so a leap day yields a day that the earlier year lacks.
     */
    String _24MoisAvant() {
        String _24MoisAvant = null;
        Date d = new java.util.Date();
        // getYear counts from 1900, so subtracting 100 and adding 2000 gives the full year.
        int year = d.getYear() - 100 + 2000;
        int mm = d.getMonth() + 1;
        String mois;
        if (mm < 10) {
            mois = "0" + mm;
        } else {
            mois = "" + mm;
        }
        int dd = d.getDate();
        String day;
        if (dd < 10) {
            day = "0" + dd;
        } else {
            day = "" + dd;
        }
        _24MoisAvant = (year - 2) + "-" + mois + "-" + day;
        return _24MoisAvant;
    }
}
