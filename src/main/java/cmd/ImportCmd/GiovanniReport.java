/*
 * Builds stock, sales and purchase reports from a Derby database over JDBC and shows them as Swing
 * tables; a few are also sent as HTML email. Each constructor either borrows an open connection or
 * opens one through read(), keeps a single Statement in s, and then runs one report builder. A
 * builder loads a list of products or suppliers and calls per-product query helpers. Those helpers
 * all run on the shared s and overwrite the shared outResult, so they must be called one after
 * another, each result read fully before the next query starts. The figures go into a String grid
 * whose row 0 usually repeats the titles, and the grid is handed to JT for display; the setVirgule
 * family formats numbers for captions and cells.
 */
package cmd.ImportCmd;

import com.itextpdf.text.Document;
import cmd.ForeCast.Alertes;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class GiovanniReport {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    /**
     * Shared cursor reused by almost every query helper. A new executeQuery on the same Statement
     * closes the previous ResultSet, so a helper has to finish reading its rows before another
     * helper runs.
     */
    ResultSet outResult;
    Connection conn = null;
    /**
     * The one Statement every query in this class goes through. It is set either from the borrowed
     * DbHandler connection or by read().
     */
    Statement s;
    PreparedStatement psInsert;
    String dbName = "";
    /**
     * Lookup table indexed directly by ID_PRODUCT. getAllProduct fills it and stock() reads and
     * updates it, so product ids must stay below 10000 to fit.
     */
    Data data[] = new Data[10000];
    /**
     * Running totals added to by stock() for the showJtable caption. Nothing here resets them, so
     * a second makeData run on the same object adds on top of the first.
     */
    int valeurStock = 0, valeurVente3 = 0;
    /**
     * Money total for the budget and comparison tables; each of those builders resets it to 0
     * before summing.
     */
    double valeurVente = 0;
    int surStock = 0, rupture = 0;
    LinkedList<String> ecrire;
    double prixAvionKg, prixBateauxKg;
    JTable table = new JTable();
    /**
     * Per-cell background colours for the MyRenderer table, indexed [row][column], with row 0
     * being the title row. showJtableFrss sizes and fills it before setTable displays the grid.
     */
    Color s1Color[][];

    /**
     * Reuses the connection already open in db instead of opening a new one. It runs the monthly
     * sales report that excludes tariff "AO". If creating the Statement fails, the error is only
     * printed and the report still runs.
     */
    GiovanniReport(DbHandler db, String dateDebut, String Sqlfrss) {

        try {
            conn = db.conn;
            s = conn.createStatement();
            System.out.println(connectionURL + "  success");
        } catch (Throwable e) {
            System.out.println(" echec Read " + connectionURL);
        }
        // The first seven characters of dateDebut, the year-month prefix, become the first month
        // of the monthly columns; a dateDebut shorter than seven characters throws here.
        makeDataMensueleNot(dateDebut + " 00:00:00", "", "AO", Sqlfrss, dateDebut.substring(0, 7));
    }

    /**
     * Builds a Derby network URL on port 1527 for the given server and database. It then runs the
     * profit-centre report of sold lines whose main supplier is frss, for the days from dateDebut
     * through fin.
     */
    GiovanniReport(String server, String dbName, String dateDebut, String fin, String profit, String frss) {
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        this.dbName = dbName;
        read();
        makeDataMensueleFRSS(dateDebut + " 00:00:00", fin + " 23:59:00", profit, frss);
    }

    /**
     * The trailing int only separates this overload from the profit-centre one. This constructor
     * runs the per-supplier stock movement and alert report over the period, excluding tariff
     * "AO".
     */
    GiovanniReport(String server, String dbName, String dateDebut, String fin, String frssSql, String frss, int index) {
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        this.dbName = dbName;
        read();
        makeDataMensueleFRSS(dateDebut + " 00:00:00", fin + " 23:59:00", "AO", frssSql, frss);
    }

    /**
     * Takes a full connection URL and runs the opening-stock report, in which each product's stock
     * at the start date is rebuilt from its current stock and the movements since then.
     */
    GiovanniReport(String connectionURL, String dateDebut, String fin) {
        this.connectionURL = connectionURL;//STOCK ANTERIEUR
        read();
        StockAnterieur(dateDebut + " 00:00:00", fin + " 23:59:00");
    }

    /**
     * Runs one of two supplier budget reports over the period, chosen by achat: the sales value of
     * the supplier's items when false, or the value of its delivered purchase orders when true.
     */
    GiovanniReport(String connectionURL, String dateDebut, String fin, String frssSql, String frss, String devise, boolean achat) {
        this.connectionURL = connectionURL;
        read();
        if (!achat) {
            makeFRSSVentebudget(dateDebut + " 00:00:00", fin + " 23:59:00", "AO", frssSql, frss, devise);
        } else {
            makeFRSSAchatbudget(dateDebut + " 00:00:00", fin + " 23:59:00", frssSql, devise);
        }
    }

    /**
     * Compares three consecutive periods for every supplier in control2. Each window opens at
     * 00:00:00 of its first day and closes at 23:00:00 of its last day, so a record timed between
     * 00:00 and 23:00 on debit2 or debit3 falls in two adjacent windows.
     */
    GiovanniReport(String connectionURL, String debit1, String debit2, String debit3, String fin, Supplyer[] control2) {
        this.connectionURL = connectionURL;
        read();
        String sqlLimit1 = " and heure > '" + debit1 + " 00:00:00' and heure < '" + debit2 + " 23:00:00'";
        String sqlLimit2 = " and heure > '" + debit2 + " 00:00:00' and heure < '" + debit3 + " 23:00:00'";
        String sqlLimit3 = " and heure > '" + debit3 + " 00:00:00' and heure < '" + fin + " 23:00:00'";
        makeFRSSAchatcomparaison(sqlLimit1, sqlLimit2, sqlLimit3, control2, debit1 + " " + debit2, debit2 + " " + debit3, debit3 + " " + fin);
    }

    /**
     * Builds the annual needs report. dateDebut1 opens the longer sales window and dateDebut2 the
     * shorter one, and both windows end at fin 23:59.
     */
    GiovanniReport(String connectionURL, String dateDebut1, String dateDebut2, String fin, String frssSql, boolean flag) {
        this.connectionURL = connectionURL;
        read();
        makeDataPeriodeItem(dateDebut1 + " 00:00:00", dateDebut2 + " 00:00:00", fin + " 23:59:00", "AO", frssSql);
    }

    /**
     * Opens the connection, makes APP the default schema and creates s. Every constructor except
     * the DbHandler one calls this first, because all later queries use s.
     */
    private void read() {
        try {
            // The password fragment from MainWDS is appended straight to the URL, so connectionURL
            // has to end with the ";" separator that the constructors add.
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. gio db ." + connectionURL);
        } catch (SQLException ex) {
            // A failed connection shows a dialog and then ends the whole JVM through
            // System.exit(1), so no report code runs without a connection.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO gio " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Splits invoice-line quantities per product into three windows measured by invoice id. getMax
     * turns each date into the id bound just past the last invoice before it, and getMin turns
     * dateDebut into the bound just before the first invoice after it. The lines come sorted by
     * code, so this loop adds up one code at a time and passes each finished group to stock(). The
     * finished Data entries are then sorted into a set and shown.
     */
    void makeData(String dateDebut, String date1, String date2, String date3) {

        // data has to be filled before the loop, because stock() only records results for ids that
        // getAllProduct loaded.
        getAllProduct("");
        int max1 = getMax(date1 + " 00:00:00");
        int max2 = getMax(date2 + " 00:00:00");
        int max3 = getMax(date3 + " 00:00:00");
        int min = getMin(dateDebut + " 00:00:00");
        System.out.println(min + " min  max " + max1 + "   max2 " + max2 + "  max3 " + max3);
        // Only lines with ids strictly between min and max1 are fetched, so quantity 1 covers
        // every fetched line, while quantities 2 and 3 also need the id to be below max2 or max3.
        LinkedList<List> list = getList(min, max1);
        String currentCode = "";
        int currentVentes1 = 0, currentVentes2 = 0, currentVentes3 = 0;
        for (int i = 0; i < list.size(); i++) {
            List item = list.get(i);
            // Prints a trace for one fixed product code; it does not change any total.
            if (item.code.equals("PAUGE03")) {
                System.out.println(item.qty + " qte " + item.id_invoice + " qte " + currentVentes1 + " qte " + currentVentes3);
            }
            // For an ongoing code, a line with id 480 and quantity 3 against max2 = 500 and max3 =
            // 450 adds 3 to totals 1 and 2 but not to total 3.
            if (item.code.equals(currentCode)) {
                currentVentes1 += item.qty;
                if (item.id_invoice < max2) {
                    currentVentes2 += item.qty;
                }
                if (item.id_invoice < max3) {
                    currentVentes3 += item.qty;
                }
            } else {
                // On the first row this passes the empty starting code; stock() then finds no lot,
                // keeps id_product at 0 and changes only data[0], if a product with id 0 was
                // loaded.
                stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
                currentCode = item.code;
                currentVentes1 = item.qty;
                if (item.id_invoice < max2) {
                    currentVentes2 = item.qty;
                } else {
                    currentVentes2 = 0;
                }
                if (item.id_invoice < max3) {
                    currentVentes3 = item.qty;
                } else {
                    currentVentes3 = 0;
                }
            }
        }
        // The last group has no later code change to trigger its flush, so it is passed on here;
        // the isEmpty guard stops an empty list from flushing the empty code.
        if (!list.isEmpty()) {
            stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
        }
        System.err.println(" fin " + list.size());
        // The TreeSet orders entries by Data's own compareTo and keeps only one of any entries
        // that compare as equal; null slots of the array are skipped.
        SortedSet sc = new TreeSet();
        for (Data data1 : data) {
            if (data1 != null) {
                sc.add(data1);
            }
        }
        showJtable(sc, dateDebut, date1, date2, date3);
    }

    /**
     * Same grouping as makeData, but each line counts in at most one bucket. The thresholds are
     * tested in the order max1, max2, max3 and the first one the id exceeds wins.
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
        int currentVentes1 = 0, currentVentes2 = 0, currentVentes3 = 0;
        for (int i = 0; i < list.size(); i++) {
            List item = list.get(i);
            if (item.code.equals("PAUGE03")) {
                System.out.println(item.qty + " qte " + item.id_invoice + " qte " + currentVentes1 + " qte " + currentVentes3);
            }

            // With max1 = 900, max2 = 600 and max3 = 300, a line with id 700 goes to bucket 2, id
            // 450 to bucket 3, and id 200 to no bucket at all.
            if (item.code.equals(currentCode)) {
                if (item.id_invoice > max1) {
                    currentVentes1 += item.qty;
                } else if (item.id_invoice > max2) {
                    currentVentes2 += item.qty;
                } else if (item.id_invoice > max3) {
                    currentVentes3 += item.qty;
                }
            } else {
                // The bucket totals are reset to 0 before the new code's first line is placed, so
                // nothing carries over between products.
                stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
                currentCode = item.code;
                currentVentes1 = 0;
                currentVentes2 = 0;
                currentVentes3 = 0;
                if (item.id_invoice > max1) {
                    currentVentes1 = item.qty;
                } else if (item.id_invoice > max2) {
                    currentVentes2 = item.qty;
                } else if (item.id_invoice > max3) {
                    currentVentes3 = item.qty;
                }
            }
        }
        // This last flush has no isEmpty guard, so an empty list still calls stock() once with the
        // empty code.
        stock(currentCode, currentVentes1, currentVentes2, currentVentes3);
        SortedSet sc = new TreeSet();
        for (Data data1 : data) {
            if (data1 != null) {
                sc.add(data1);
            }
        }
        showJtable(sc, dateDebut, date1, date2, date3);
    }

    /**
     * Writes one row per Data in sorted order, with no title row inside cells; the column names
     * come from the model, and the date1 to date3 strings label the three quantity columns.
     */
    void showJtable(SortedSet sc, String dateDebut, String date1, String date2, String date3) {
        JTable jTable = new JTable();
        int linge = sc.size();
        String cells[][] = new String[linge][7];
        Iterator<Data> isc = sc.iterator();

        for (int i = 0; isc.hasNext(); i++) {

            Data d = isc.next();
            String[] sM = new String[7];
            sM[0] = d.code;
            sM[1] = d.name;
            // With no extra quantity passed in, getProductPondere returns the plain weighted
            // average cost of the live lots, and the cast truncates it to a whole number.
            sM[2] = "" + (int) getProductPondere(d.code, 0, 0);
            sM[3] = "" + d.stock;
            sM[4] = "" + d.qte1;
            sM[5] = "" + d.qte2;
            sM[6] = "" + d.qte3;

            cells[i] = sM;
        }
        jTable.setModel(new DefaultTableModel(
                cells,
                new String[]{
            "Code", "Désignation", "PR", "STOCK", date1, date2, date3
        }));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        // The caption shows the totals that stock() gathered while makeData or makeDataInverse
        // ran, formatted by setVirgule(int).
        new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Each Data row gets a fixed set of product columns, the monthly sales written newest first
     * from position 8, and extra columns at fixed positions from 34 up. The fixed positions assume
     * the monthly block takes positions 8 to 33, which is 26 months; a different month count moves
     * the block against those columns.
     */
    void showJtable2(LinkedList<Data> dat, LinkedList<String> tit) {
        // Fixed lower time bound for the cost and sales sums, so these columns do not move with
        // the current date.
        String dateYear = "2013-02-01 00:00:00";
        JTable jTable = new JTable();
        int linge = dat.size();
        // The width of 10 does not limit anything, because each data row is replaced by an sM
        // array as long as the title list plus one.
        String cells[][] = new String[linge + 1][10];

        System.err.println("1");
        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.code;
            sM[1] = d.prod.productName;
            sM[2] = d.prod.qtecmd+"";
            sM[3] = getQuantite(d.prod.code, d.prod.DEPOT) + "";
            sM[4] = (int) d.prod.prix_revient + "";
            // getHits13Mois counts every matching invoice line of the product's tariff, whatever
            // its date.
            sM[5] = getHits13Mois(d.prod.code, d.prod.TARIF) + "";
            // venteMensuelles runs oldest month first; this loop reverses it. With three months
            // [m1, m2, m3], sM[8] gets m3, sM[9] gets m2 and sM[10] gets m1, which matches the
            // newest-first order of venteMensuelleTil.
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                sM[d.venteMensuelles.length - 1 - j + 8] = d.venteMensuelles[j];
            }

            sM[34] = getCOST13Mois(d.prod.code, d.prod.TARIF, dateYear) + "";
            sM[35] = getSALES13Mois(d.prod.code, d.prod.TARIF, dateYear) + "";
            sM[36] = getPrixVente(d.prod.code) + "";
            sM[37] = getQuantiteCmd(d.prod.code) + "";
            sM[38] = d.prod.famille;
            sM[39] = "14";
            // Transport costs are estimated from weight: 4.5 per weight unit by air and 0.7 by
            // sea. Only the air cost is compared with the cost price to choose the mode.
            double prix_bateaux = 0.7 * d.prod.poids;
            double prix_avion = 4.5 * d.prod.poids;
            boolean decision = true;

            double ratio_avion = (prix_avion / d.prod.prix_revient) * 100;
            double ratio_bateaux = (prix_bateaux / d.prod.prix_revient) * 100;

            // If air freight is more than 10% of the cost price, sea is chosen. For example,
            // weight 2 and cost 50 give an air cost of 9, which is 18%, so the row shows BATEAUX.
            // A zero cost price gives an infinite ratio and BATEAUX, unless the weight is also 0,
            // in which case the ratio is NaN and the row shows AVION.
            if (ratio_avion > 10) {
                decision = false;
            }

            if (decision) {
                sM[40] = "AVION";
            } else {
                sM[40] = "BATEAUX";
            }
            sM[41] = d.prod.designation_frss;
            sM[42] = (int) (d.prod.maximum * 0.5) + "";
            sM[43] = d.prod.maximum + "";
            sM[44] = d.prod.poids + "";
            sM[45] = d.prod.longuer + "";
            sM[46] = d.prod.largeur + "";
            sM[47] = d.prod.hauteur + "";

            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        // Row 0 repeats the titles as data, so the table shows them both as headers and as its
        // first row.
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Same layout idea as showJtable2, but stock, hits, cost and sales leave out depot or tariff
     * enleveDepot. The monthly block starts at position 6, and the fixed positions 31 to 46 line
     * up with the titles from makeDataMensueleNot when there are 25 months.
     */
    void showJtableNot(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot) {
        String dateYear = "2013-02-01 00:00:00";

        JTable jTable = new JTable();
        int linge = dat.size();
        String cells[][] = new String[linge + 1][10];

        System.err.println("1");
        for (int i = 1; i < linge + 1; i++) {

            // Prints a progress line with a timestamp every 100 rows, because each row runs
            // several queries.
            if (i % 100 == 0) {
                System.out.println("" + i + new Date());
            }
            Data d = dat.get(i - 1);
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.prod.code;
            sM[1] = d.prod.productName;
            sM[2] = d.prod.qtecmd + "";
            // The stock count leaves out lots in enleveDepot as well as those in the PERIME and
            // ABIME depots.
            sM[3] = getQuantiteNot(d.prod.code, enleveDepot) + "";
            sM[4] = (int) d.prod.prix_revient + "";
            sM[5] = getHits13MoisNot(d.prod.code, enleveDepot, dateYear) + "";
            for (int j = d.venteMensuelles.length - 1; j >= 0; j--) {
                sM[d.venteMensuelles.length - 1 - j + 6] = d.venteMensuelles[j];
            }

            // Position 31 is written before 32 to match the title order, sales then cost. Both
            // come after the monthly loop, so they replace any month that reached those positions.
            sM[32] = getCOST13MoisNot(d.prod.code, dateYear, enleveDepot) + "";
            sM[31] = getSALES13MoisNot(d.prod.code, dateYear, enleveDepot) + "";
            sM[33] = getQuantiteCmd(d.prod.code) + "";
            sM[34] = d.prod.famille;
            sM[35] = d.prod.designation_frss;
            sM[36] = (getDelaisLivraison(d.prod.designation_frss)) + "";
            sM[37] = d.prod.HUMAN + "";
            sM[38] = d.prod.maximum + "";
            // Looks up the purchase unit from the price table for the product's main supplier and
            // numeric product id, giving 0 when there is no row.
            sM[39] = uniteAchat(d.prod.designation_frss, d.prod.productCode) + "";
            sM[40] = d.prod.poids + "";
            sM[41] = d.prod.longuer + "";
            sM[42] = d.prod.largeur + "";
            sM[43] = d.prod.hauteur + "";
            // Weight is divided by the conditioning count, so the freight estimate is per unit
            // sold. Weight 12 with cond 6 gives 2 per unit, an air cost of 9, and 9% of a cost
            // price of 100, which is above the 5% limit and gives BATEAUX. A cond of 0 makes the
            // ratio infinite or NaN.
            double prix_bateaux = 0.7 * (d.prod.poids / d.prod.cond);
            double prix_avion = 4.5 * (d.prod.poids / d.prod.cond);
            boolean decision = true;

            double ratio_avion = (prix_avion / d.prod.prix_revient) * 100;
            double ratio_bateaux = (prix_bateaux / d.prod.prix_revient) * 100;

            if (ratio_avion > 5) {
                decision = false;
            }

            if (decision) {
                sM[44] = "AVION";
            } else {
                sM[44] = "BATEAUX";
            }
            sM[45] = "" + getPrixVente(d.prod.code);
            sM[46] = d.prod.code2;

            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, "VALEUR STOCK: " + setVirgule(valeurStock) + " VENTES3: " + setVirgule(valeurVente3) + " RUPTURE: " + setVirgule(rupture) + " SURSTOCK: " + setVirgule(surStock));
    }

    /**
     * Builds one row per product and supplier pair. It holds sales in two windows with their
     * monthly averages, the current stock, open requisitions and orders, the stock expected once
     * orders arrive, how many months that covers at the adjusted monthly figure human, and the
     * quantity still needed for 13 months.
     */
    void showJtableAnnuel(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot, String sqlLimit1, String sqlLimit2) {

        JTable jTable = new JTable();
        int linge = dat.size();
        System.out.println("size:" + linge);
        String cells[][] = new String[linge + 1][14];

        for (int i = 1; i < linge + 1; i++) {
            System.out.println(i);
            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.frss;
            sM[2] = d.code_frss;
            sM[3] = d.name;

            // Each call runs two queries, for invoices and for delivery notes, and both leave out
            // tariff enleveDepot.
            int vente1 = venteUnMois(sqlLimit1, d.code, " AND TARIF != '" + enleveDepot + "'");
            sM[4] = vente1 + "";
            // Integer division truncates the average: 20 sold over the six-month window shows as
            // 3.
            sM[5] = (vente1 / 6) + "";
            int vente2 = venteUnMois(sqlLimit2, d.code, " AND TARIF != '" + enleveDepot + "'");
            sM[6] = vente2 + "";
            // The longer window is averaged over 13, which matches the 13-month title.
            sM[7] = (vente2 / 13) + "";
            sM[8] = d.human + "";
            int end = getQuantiteNot(d.code, enleveDepot);
            sM[9] = end + "";
            // getQuantiteDp takes the numeric product id as text and puts it into its SQL
            // unquoted.
            sM[10] = getQuantiteDp(d.id + "") + "";

            int cmd = getQuantiteCmd(d.code);
            sM[11] = cmd + "";
            sM[12] = (cmd + end) + "";

            // A zero human would make the division fail, so the row shows INF months and a need of
            // 0 instead.
            if (d.human == 0) {
                sM[13] = "INF";
                sM[14] = 0 + "";
            } else {
                // With human 4, stock 10 and open orders 6, the expected stock is 16, which covers
                // 16 / 4 = 4 months, and the 13-month need is 4 × 13 − 16 = 36.
                sM[13] = ((cmd + end) / d.human) + "";

                sM[14] = ((d.human * 13) - (cmd + end)) + "";

            }
            sM[15] = d.UNITE_ACHAT + "";

            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(3).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, " ");
    }

    /**
     * Returns alerte unchanged as a double; divisible does not change the result, so the
     * thresholds below compare against 23, 15, 24 and so on directly.
     */
    double getAlerte(int alerte, int divisible) {
        return ((alerte * 1.0) / 1.0);
    }

    /**
     * Builds the per-supplier movement grid and an HTML alert email from the same figures. For
     * each product, the opening stock is rebuilt from the closing stock, receipts and sales in the
     * period. Months of stock is closing stock divided by human, and it sets both a cell colour
     * for the on-screen table and a coloured cell for the email. Rows are sorted only for the
     * email; the table keeps the input order.
     */
    void showJtableFrss(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot, String sqlLimit, String frss) {

        int linge = dat.size();
        String message2 = "";
        LinkedList<Alerte_data2> al = new LinkedList<>();
        String cells[][] = new String[linge + 1][10];
        // Row 0 is the title row and keeps null colours, so it uses the renderer's default
        // background.
        s1Color = new Color[linge + 1][13];
        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            s1Color[i][0] = Color.white;
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.frss;
            sM[2] = d.code_frss;
            sM[3] = d.name;
            sM[4] = d.human + "";
            int end = getQuantiteNot(d.code, enleveDepot);
            int vente = venteUnMois(sqlLimit, d.code, " AND TARIF != '" + enleveDepot + "'");
            // Receipts count only delivery notes from supplier frss and leave out depot
            // enleveDepot.
            int livraison = achatUnMois(sqlLimit, d.code, " AND DEPOT != '" + enleveDepot + "'",frss);
            // Working backwards from the closing stock: closing 40, received 30 and sold 25 give
            // an opening stock of 40 − 30 + 25 = 35.
            int debut = end - livraison + vente;
            sM[5] = debut + "";
            sM[6] = livraison + "";
            sM[7] = vente + "";
            sM[8] = end + "";
            sM[10] = d.secureStock + "";
            int CMD = getQuantiteCmd(d.code);
            sM[9] = CMD + "";
            int moisStock = 0;
                // Integer division, so 11 units at a human of 4 give 2 months. A zero human counts
                // as 24 months, which lands in the 12 to 24 colour band.
                if(d.human!=0) moisStock = (end / d.human) ;
                else moisStock = 24;
            sM[11] = moisStock + "";
            sM[12] = d.prix + "";
            // Screen colour bands for the months column: above 24, 12 to 24, 6 to 11, 3 to 5
            // (yellow), 1 to 2 (orange) and 0 (red). A negative value, from negative closing
            // stock, matches no band and gets no colour.
            if (moisStock > 24) {
                s1Color[i][11] = new Color(204, 255, 255);
            } else if (moisStock >= 12) {
                s1Color[i][11] = new Color(204, 204, 255);
            } else if (moisStock >= 6) {
                s1Color[i][11] = new Color(102, 255, 153);
            } else if (moisStock >= 3) {
                s1Color[i][11] = Color.yellow;
            } else if (moisStock >= 1) {
                s1Color[i][11] = Color.orange;
            } else if (moisStock == 0) {
                s1Color[i][11] = Color.red;
                System.out.println(i+" I M RED");
            }
            s1Color[i][12] = Color.white;
            cells[i] = sM;
            String alertesMois = "";
            int divisible = 1;
            // Zero closing stock first gets the GRIS cell, but the chain below then matches
            // moisStock < 8 and replaces it with the RED cell, so zero stock ends up red.
            if (end == 0) {
                moisStock = 0;

                alertesMois = "  <td " + Alertes.getColor("GRIS") + ">" + Main.setVirgule(moisStock) + "</td>";

            }
            // Email bands for whole months: above 23 GREEN, 16 to 23 YELLOW, 8 to 15 ORANGE, below
            // 8 RED.
            if (moisStock > getAlerte(23, divisible)) {
                alertesMois = "  <td " + Alertes.getColor("GREEN") + ">" + Main.setVirgule(moisStock) + "</td>";

            } else if (moisStock > getAlerte(15, divisible) && moisStock < getAlerte(24, divisible)) {
                alertesMois = "  <td " + Alertes.getColor("YELLOW") + ">" + Main.setVirgule(moisStock) + "</td>";

            } else if (moisStock > getAlerte(7, divisible) && moisStock < getAlerte(16, divisible)) {
                alertesMois = "  <td " + Alertes.getColor("ORANGE") + ">" + Main.setVirgule(moisStock) + "</td>";

            } else if (moisStock < getAlerte(8, divisible)) {
                alertesMois = "  <td " + Alertes.getColor("RED") + ">" + Main.setVirgule(moisStock) + "</td>";

            }
            // moisStock is passed as both ration and tempsdestock; ration drives the email sort.
            al.add(new Alerte_data2(d.code, d.frss, d.code_frss, d.name, alertesMois, d.human, debut, livraison, vente, end, CMD, d.secureStock, moisStock, moisStock));
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;

        // The table is shown before the sort, so on screen the rows stay in the order of dat.
        setTable(tit.toArray(), cells);
        // Sorts the alert rows by months of stock, highest first, before joining them into the
        // email body.
        Collections.sort(al);
        for (int i = 0; i < al.size(); i++) {
            message2 += al.get(i).toStringSur();

        }
        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> ALERTE ISHYIGA SALES  </b> <br>  PERIODE : " + sqlLimit + "   <br>  ITEMS : " + linge + "  <br>     WAREHOUSE EXCLUDED : " + enleveDepot + "    <br> FRSS : " + frss + "       </td><TR  > <TD> CODE </TD> <TD>   FRSS  </TD> <TD> CODE FRSS </TD> <TD> DESIGNATION </TD> <TD> CMM </TD>   <TD> OPENING STOCK </TD> <TD> QTY RECEIVED </TD> <TD> QTY SOLD </TD> <TD> CLOSING STOCK </TD> <TD> CMD </TD> <TD> SECURE STOCK </TD> <TD> MOIS STOCK </TD>  </TR> " + message2;
        message += "</tbody></table>";

        String subject = "ALERTE ISHYIGA " + frss + " SALES " + new Date().toLocaleString();

        try {
            // The address dialog opens with the current user's email filled in. Any error while
            // asking or sending is shown in a dialog and not raised.
            String sendto = JOptionPane.showInputDialog("Confirm Email", Main.umukozi.EMAIL_ACCOUNT);

            new SendEmail(sendto, subject, message, dbName, Main.umukozi.NAMES_ACCOUNT, 0);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "Erreur Msg", "" + ex, JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Shows cells with MyRenderer installed as the default renderer for Object, so every cell
     * looks up its background in s1Color. The table is kept in the table field.
     */
    void setTable(Object tit[], String cells[][]) {

        MyRenderer myRenderer = new MyRenderer();

        table = new JTable();
        table.setModel(new DefaultTableModel(
                cells,
                tit));
        table.setDefaultRenderer(Object.class, myRenderer);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        TableColumnModel colmod3 = table.getColumnModel();
        // Column 3 is the designation in the supplier grids that use this method, so it gets the
        // widest setting.
        colmod3.getColumn(3).setPreferredWidth(350);
        table.doLayout();
        table.validate();
        new JT(table, " ");
    }

    /**
     * Rebuilds each product's stock at debutS from its current live stock by undoing every
     * movement between debutS and fin. It also shows the cost price in force before debutS and a
     * caption with the total value of the opening stock.
     */
    private void StockAnterieur(String debutS, String fin) {
        double total = 0;
        String sqlLimit = " and heure > '" + debutS + "' and heure < '" + fin + "'";
        // Manual stock exits are stored with an isaha time column instead of heure, so outQty
        // needs its own time filter.
        String sqlLimitIsaha = " and isaha > '" + debutS + "' and isaha < '" + fin + "'";
        // Only deliveries before the start date count, so the cost shown is the one in force at
        // the opening.
        String sqlPrixRevient = "   and heure < '" + debutS + "'";
        System.out.println("items:**" + new Date());
        LinkedList<Data> dat = getAllProductALL();
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("DESIGNATION");
        tit.add("CURRENT COST PRICE");
        tit.add("OPENING STOCK/QTY START");
        tit.add("QTY RECEIVED ");
        tit.add("QTY SOLD");
        tit.add("QTY REFUNDED");
        tit.add("QTY DELIVERY");
        tit.add("QTY IN");
        tit.add("QTY OUT");
        tit.add("CLOSING STOCK/QTY END");
        JTable jTable = new JTable();
        // The prompt shows the product count, and the user enters how many products to process.
        // Min caps the number at that count, and cancelling or typing something that is not a
        // number leaves without showing anything.
        String lingeS = JOptionPane.showInputDialog(null, dat.size() + "");
        int linge;
        try {
            linge = Math.min(Integer.parseInt(lingeS.trim()), dat.size());
        } catch (NullPointerException | NumberFormatException e) {
            return;
        }
        String cells[][] = new String[linge + 1][tit.size() + 1];

        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.name;
            // The result is stored back into d, so the cost column shows the last delivery cost
            // before the start, or the current cost when there was none.
            d.prix_revient = revientBefore(sqlPrixRevient, d.code, d.prix_revient);
            sM[2] = d.prix_revient + "";

            // The live quantity over every lot, with no depot filter, is the closing figure that
            // the movements are rolled back from.
            int end = getQuantitelIVE(d.code);
            int vente = venteInvoiceAll(sqlLimit, d.code);
            int refund = venteRefundAll(sqlLimit, d.code);

            int liv = venteLivAll(sqlLimit, d.code);
            int livraison = achatUnMoisAll(sqlLimit, d.code);
            int in = inQty(sqlLimit, d.code, d.id);
            int out = outQty(sqlLimit, sqlLimitIsaha, d.code, d.id);
            // opening stock rebuilt backwards from the current stock
            int debut = (end - livraison - refund - in + vente + out + liv);

            sM[3] = debut + "";
            // The total multiplies the opening quantity by d.prix, not by the cost shown in the
            // row.
            total += (debut * d.prix);
            sM[4] = livraison + "";
            sM[5] = vente + "";
            sM[6] = refund + "";
            sM[7] = liv + "";
            sM[8] = in + "";
            sM[9] = out + "";
            sM[10] = end + "";

            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, "  TOTAL " + setVirgule((int) total));
    }

    /**
     * Lists each supplier item's yearly figure (human × 12), the quantity sold in the period
     * outside tariff enleveDepot, and its value at price prix. The sum of all values is shown in
     * the caption with the currency label.
     */
    void showJtableFrssVenteBudget(LinkedList<Data> dat, LinkedList<String> tit, String enleveDepot, String sqlLimit, String frss, String devise) {

        valeurVente = 0;
        JTable jTable = new JTable();
        int linge = dat.size();
        String cells[][] = new String[linge + 1][10];

        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.name;
            sM[2] = d.human * 12 + "";
            int vente = venteUnMois(sqlLimit, d.code, " AND TARIF != '" + enleveDepot + "'");
            sM[3] = vente + "";
            sM[4] = d.prix + "";

            // The value cell is truncated to a whole number before formatting, but valeurVente
            // adds the unrounded product, so the caption can differ slightly from the sum of the
            // cells.
            sM[5] = setVirgule((int) (vente * d.prix));

            valeurVente += vente * d.prix;
            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, frss + " BUDGET " + setVirgule((int) valeurVente) + " " + devise);
    }

    /**
     * Lists delivered purchase order lines with quantity times price. valeurVente is reset first,
     * so the caption shows only this run's total.
     */
    void showJtableFrssAchatBudget(LinkedList<Data> dat, LinkedList<String> tit, String frss, String devise) {

        valeurVente = 0;
        JTable jTable = new JTable();
        int linge = dat.size();
        String cells[][] = new String[linge + 1][10];

        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.CODECMD;
            sM[1] = d.NAME_PRODUCT;
            sM[2] = d.BON_CMD_DOCUMENT;
            sM[3] = d.HEURE;
            sM[4] = d.QUANTITE + "";
            sM[5] = d.PRICE + "";

            sM[6] = d.QUANTITE * d.PRICE + "";

            valeurVente += d.QUANTITE * d.PRICE;
            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, frss + " BUDGET " + setVirgule((int) valeurVente) + " " + devise);
    }

    /**
     * Collects every sale line for one product after time hera from two sources: invoice lines,
     * whose ids get an "FG" prefix, and delivery-note lines, whose ids get an "L" prefix. Each
     * query is ordered by time, and the two lists are merged into one time-ordered list. depot is
     * an SQL fragment starting with AND, or an empty string.
     */
    LinkedList<Lot> fataFacture(String hera, String code, String depot) {
        LinkedList<Lot> lfa = new LinkedList<>();
        LinkedList<Lot> liv = new LinkedList<>();

        try {
            // Cancelled invoices and lines whose delivery reference contains ANNULE are left out.
            String sql = "select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE from APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%')  AND INVOICE.RETOUR!='ANNULE' AND CODE_UNI='" + code + "' " + depot + " AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > '" + hera + "' order by heure";

            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                // venteMensuelle later reads u1 for the prefix, u2 for the month, u3 for the
                // client and u5 for the quantity, so the argument order here sets those meanings.
                Lot lot = new Lot("FG" + outResult.getInt(1), outResult.getTimestamp(2) + "", outResult.getString(3), outResult.getString(4), outResult.getInt(5) + "", outResult.getDouble(6) + "", outResult.getDouble(7) + "",
                        outResult.getString("DATE") + "", "", "", outResult.getTimestamp("HEURE") + "");
                lot.u17 = "-";
                lfa.add(lot);

            }

            // Delivery notes already transformed, or marked ANNULE, are left out, which keeps a
            // delivery turned into an invoice from being counted twice.
            sql = "select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,date from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI='" + code + "'  " + depot + " AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > '" + hera + "' order by heure";

            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                Lot lot = new Lot("L" + outResult.getInt(1), outResult.getTimestamp(2) + "", outResult.getString(3), outResult.getString(4), outResult.getInt(5) + "", outResult.getDouble(6) + "", outResult.getDouble(7) + "",
                        outResult.getString("DATE"), "", "", outResult.getTimestamp("HEURE") + "");
                lot.u17 = "-";
                liv.add(lot);

            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // After an SQLException, whatever rows were read before it are still merged and returned.
        return tondeka(lfa, liv);
    }

    /**
     * Returns the net invoiced quantity (sold minus returned) plus the quantity on open delivery
     * notes. sqlLimit and depot are raw SQL fragments that start with "and" or "AND".
     */
    int venteUnMois(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {
            // SUM over no rows gives SQL NULL, which getInt reads as 0, so a product with no sales
            // returns 0.
            outResult = s.executeQuery("select sum(QUANTITE-QTE_RETOURNE) from APP.INVOICE,APP.LIST WHERE CODE_UNI='" + code + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE   " + sqlLimit + " " + depot + " ");
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
            // This query reuses s, which closes the first result; that is safe only because the
            // first sum was already read.
            outResult = s.executeQuery("select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI='" + code + "'  " + depot + " AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  " + sqlLimit);
            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Gross invoiced quantity in the window, with no return or cancellation filter; errors are
     * printed with the SQL and give 0.
     */
    int venteInvoiceAll(String sqlLimit, String code) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.INVOICE,APP.LIST WHERE CODE_UNI='" + code + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE   " + sqlLimit + "  ";
        try {
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
        return quantite;
    }

    /**
     * Refunded quantity in the window, from the refund tables; the opening-stock formula subtracts
     * it.
     */
    int venteRefundAll(String sqlLimit, String code) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.REFUND,APP.REFUND_LIST WHERE CODE_UNI='" + code + "' AND REFUND.ID_REFUND=REFUND_LIST.ID_REFUND   " + sqlLimit + "  ";
        try {
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteRefundAll  " + ex);
        }
        return quantite;
    }

    /**
     * Open delivery-note quantity in the window, with no depot filter.
     */
    int venteLivAll(String sqlLimit, String code) {
        int quantite = 0;
        try {

            outResult = s.executeQuery("select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED'   and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI='" + code + "'     AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  " + sqlLimit);
            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Quantity received from one supplier. A delivery note matches when its client number equals
     * the supplier row's NUM_AFFILIATION or ASSURANCE, the supplier row matches frss in either
     * column, and the note is not ANNULE.
     */
    int achatUnMois(String sqlLimit, String code, String depot, String frss) {
        int quantite = 0;
        try {

            outResult = s.executeQuery("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT,APP.FRSS WHERE CODE_LOT='" + code + "' AND (BON_LIVRAISON.NUM_CLIENT=NUM_AFFILIATION OR NUM_CLIENT=ASSURANCE )  AND COMPTABILISE != 'ANNULE' AND (NUM_AFFILIATION='" + frss + "' OR  ASSURANCE='" + frss + "') AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " " + depot + " ");
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Quantity received on every delivery note in the window, whatever the supplier or status.
     */
    int achatUnMoisAll(String sqlLimit, String code) {
        int quantite = 0;
        try {

            outResult = s.executeQuery("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT='" + code + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + "   ");
            System.out.println("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT='" + code + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON   " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println("achatUnMoisAll  " + ex);
        }
        return quantite;
    }

    /**
     * Returns the cost of the latest delivery inside the filter, or now when there is none. Rows
     * come in time order and each overwrites the previous value, so the last one wins.
     */
    double revientBefore(String sqlLimit, String code, double now) {
        try {

            String sql = "select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT='" + code + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " order by heure   ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                // getInt drops the fraction, so a cost of 12.75 comes back as 12.0.
                now = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println("revientBefore  " + ex);
        }
        return now;
    }

    /**
     * Quantity that left stock: manual exits found by product id and filtered by isaha, plus
     * manufacturing consumption, found by code in OUT lines and filtered by heure.
     */
    int outQty(String sqlLimit, String sqlLimitIsaha, String code, int id) {
        int quantite = 0;

        String sql = "select SUM(QTY_OUT) from APP.MVT_OUT   WHERE  APP.MVT_OUT.ID_PRODUCT=" + id + " " + sqlLimitIsaha;
        try {

            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }

            // If the first query throws, the catch is reached before this one runs, so the result
            // holds only what was read before the error.
            sql = "select SUM(QTY)  from APP.BON_FABRICATION,APP.FABRICATION_LIST   WHERE  APP.FABRICATION_LIST.CODE_FAB='" + code + "' AND  APP.BON_FABRICATION.BON_LIVRAISON=APP.FABRICATION_LIST.DOCUMENT AND APP.FABRICATION_LIST.IN_OUT='OUT'  " + sqlLimit;
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * Quantity that entered stock in the window from three kinds of documents: stock scans, manual
     * stock-ins and manufacturing output. All are found through lots with this product id.
     */
    int inQty(String sqlLimit, String code, int id) {
        int quantite = 0;

        String sql = "select sum(QTY_START) from APP.SCAN_STOCK,APP.LOT WHERE  APP.LOT.ID_PRODUCT=" + id + "  AND  APP.LOT.BON_LIVRAISON= APP.SCAN_STOCK.BON_LIVRAISON  " + sqlLimit;
        try {
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite = outResult.getInt(1);

            }

            sql = "select sum(QTY_START) from APP.BON_MVT_IN,APP.LOT WHERE  APP.LOT.ID_PRODUCT=" + id + " AND   APP.LOT.BON_LIVRAISON= APP.BON_MVT_IN.BON_LIVRAISON " + sqlLimit;
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
            sql = "select sum(QTY_START) from APP.BON_FABRICATION,APP.LOT  WHERE  APP.LOT.ID_PRODUCT=" + id + " AND   APP.LOT.BON_LIVRAISON= APP.BON_FABRICATION.BON_LIVRAISON " + sqlLimit;
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                quantite += outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * Quantity bought against pro-formas for a product id within the filter.
     */
    int qteProformaVendue(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(qte_achat)  from APP.PROFORMA where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Quantity requested on pro-formas for a product id within the filter.
     */
    int qteProforma(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(qte_dde)  from APP.PROFORMA where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Purchase unit for a supplier and product id; if several rows match, the last one read is
     * returned, and 0 when none do.
     */
    int uniteAchat(String frss, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select unite_achat  from APP.prix_achat where ID_PRODUCT=" + code + " and frss='" + frss + "'");
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Quantity recorded as missed for a product id within the filter.
     */
    int qteManquant(String sqlLimit, int code) {
        int quantite = 0;
        try {
            outResult = s.executeQuery(" select sum(quantite)  from APP.MISSED where ID_PRODUCT=" + code + " " + sqlLimit);
            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return quantite;
    }

    // merges both lists, each already ordered by time (u11), into one time-ordered list
    LinkedList<Lot> tondeka(LinkedList<Lot> lfa, LinkedList<Lot> liv) {
        // Both inputs must already be sorted by u11. j is kept across the outer loop, so each
        // delivery is looked at once overall.
        LinkedList<Lot> res = new LinkedList<>();
        int j = 0;
        // An empty invoice list returns the delivery list itself, not a copy.
        if (lfa.isEmpty()) {
            return liv;
        }
        for (int i = 0; i < lfa.size(); i++) {
            boolean niNini = true;
            Lot lfaLot = lfa.get(i);

            // Every delivery timed at or before the current invoice goes in first, so on equal
            // times the delivery comes before the invoice.
            for (; j < liv.size() && niNini; j++) {
                Lot livLot = liv.get(j);

                // u11 holds Timestamp text, whose fixed-width date-time start makes string order
                // follow time order.
                if (livLot.u11.compareTo(lfaLot.u11) <= 0) {
                    res.add(livLot);
                } else {

                    niNini = false;
                    // Undoes the loop's j++ so that the first later delivery is tested again
                    // against the next invoice. For example, invoices at t2 and t5 with deliveries
                    // at t1, t3 and t6 give t1, t2, t3, t5, t6.
                    j--;

                }
            }
            res.add(lfaLot);

        }

        // Deliveries later than the last invoice are added at the end.
        for (; j < liv.size(); j++) {
            Lot livLot = liv.get(j);

            res.add(livLot);

        }
        return res;

    }

    /**
     * Monthly sales grid for the products whose main depot is one of the depots selected by
     * getDepot. Each product's sales come only from its own tariff and are counted per month from
     * dateDebut to the current month.
     */
    void makeDataMensueleDepot(String dateDebut, String sql, String currentMonth) {

        // Keeps the depots whose INFO is different from the given text.
        LinkedList<Depot> depot = getDepot("IBYAPFUYE");

        // Turns the depot list into an OR filter on depot_principale and loads the matching
        // products sorted by name.
        LinkedList<Product> product = getAchatProductALLDepot(" ", depot);
        LinkedList<Data> dat = new LinkedList<>();
        System.out.println("SIZE:" + product.size() + "**" + new Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);

            if (prod != null) {
                // Two queries per product plus a month scan, which is why the loop prints its
                // index for progress.
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, "AND TARIF='" + prod.TARIF + "'"), currentMonth);
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));

                }
            }
        }
        System.out.println("kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();

        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Replenishment Pkg");
        tit.add("On Hand Qty ");
        tit.add("Average Cost Per Piece ");
        tit.add("Lead Time ");
        tit.add("Hits ");
        // Inserts the month labels newest first, matching the reversed order in which showJtable2
        // writes the monthly figures.
        tit.addAll(venteMensuelleTil(currentMonth));
        tit.add("13-Mo-COGS$ ");
        tit.add("13Mo-Sls$ ");
        tit.add("PRIX GROSSISTE ");
        tit.add("On Replenish ");
        tit.add("Product Line or Product Group");
        tit.add("Order/Review Cycle ");
        tit.add("Replenishment method ");
        tit.add("Replenishment Source ");
        tit.add("Min ");
        tit.add("Max ");
        tit.add("POIDS");
        tit.add("LONGEUR MM");
        tit.add("LARGEUR MM");
        tit.add("HAUTEUR MM");

        tit.add("DELAIS LIV");
        showJtable2(dat, tit);
        System.out.println("finish:**" + new Date());

    }

    /**
     * Same grid as makeDataMensueleDepot but over all products and without a tariff filter.
     */
    void makeDataMensuele(String dateDebut, String sql, String currentMonth) {

        // A single space is not an empty status, so the product query becomes " WHERE  STATUS!=' '
        // order by NAME_PRODUCT".
        LinkedList<Product> product = getAchatProductALL(" ");
        LinkedList<Data> dat = new LinkedList<>();
        System.out.println("SIZE:" + product.size() + "**" + new Date());
        for (int i = 0; i < product.size(); i++) {
            System.out.println("i:" + i);
            Product prod = product.get(i);

            if (prod != null) {
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, ""), currentMonth);
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));

                }
            }
        }
        System.out.println("kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();

        tit.add("Whse ");
        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Replenishment Pkg");
        tit.add("On Hand Qty ");
        tit.add("Average Cost Per Piece ");
        tit.add("Lead Time ");
        tit.add("Hits ");
        tit.addAll(venteMensuelleTil(currentMonth));
        tit.add("13-Mo-COGS$ ");
        tit.add("13Mo-Sls$ ");
        tit.add("PRIX GROSSISTE ");
        tit.add("On Replenish ");
        tit.add("Product Line or Product Group");
        tit.add("Order/Review Cycle ");
        tit.add("Replenishment method ");
        tit.add("Replenishment Source ");
        tit.add("Min ");
        tit.add("Max ");
        tit.add("POIDS");
        tit.add("LONGEUR MM");
        tit.add("LARGEUR MM");
        tit.add("HAUTEUR MM");

        tit.add("DELAIS LIV");
        showJtable2(dat, tit);
        System.out.println("finish:**" + new Date());

    }

    /**
     * Builds both window filters ending at fin and runs the annual needs report for the products
     * of supplier filter frss. not is the tariff and depot left out of sales and stock.
     */
    private void makeDataPeriodeItem(String debut1, String debut2, String fin, String not, String frss) {

        String sqlLimit1 = " and heure > '" + debut1 + "' and heure < '" + fin + "'";
        String sqlLimit2 = " and heure > '" + debut2 + "' and heure < '" + fin + "'";
        System.out.println("items:**" + new Date());
        LinkedList<Data> dat = getAllProductFrss2(frss);
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("FRSS ");
        tit.add("CODE FRSS ");
        tit.add("DESIGNATION");
        tit.add("TOTAL VENTE DES 6 DERNIERS MOIS");
        tit.add("MOYENNE DE VENTE SUR 6 MOIS");
        tit.add("TOTAL VENTE DES 13 DERNIERS MOIS");
        tit.add("MOYENNE DE VENTE SUR 13 MOIS");
        tit.add("MOYENNE ANNUELLE AJUSTEE");
        tit.add("STOCK ACTUEL ");
        tit.add("DP EN COURS");
        tit.add("CMDE EN COURS");
        tit.add("STOCK A TERME");
        tit.add("STOCK DISPO EN MOIS");
        tit.add("BESOIN ANNUEL");
        tit.add("MOQ");

        showJtableAnnuel(dat, tit, not, sqlLimit1, sqlLimit2);

        System.out.println("finish:**" + new Date());

    }

    /**
     * Monthly grid in which every sales, stock, hits, cost and sales-value figure leaves out
     * tariff or depot not. The products loaded are those whose STATUS differs from Sqlfrss,
     * because that argument is passed as the status filter.
     */
    private void makeDataMensueleNot(String dateDebut, String sql, String not, String Sqlfrss, String currentMonth) {

        LinkedList<Product> product = getAchatProductALL(Sqlfrss);
        LinkedList<Data> dat = new LinkedList<>();
        System.out.println("SIZE:" + product.size() + "**" + new Date());
        for (int i = 0; i < product.size(); i++) {

            Product prod = product.get(i);

            if (prod != null) {
                // Each product's monthly totals come from the merged invoice and delivery lines
                // since dateDebut, outside tariff not.
                String[] venteMensuelle = venteMensuelle(fataFacture(dateDebut, prod.code, "AND TARIF!='" + not + "'"), currentMonth);
                if (venteMensuelle != null) {
                    dat.add(new Data(prod, venteMensuelle));

                }
            }
        }
        System.out.println("kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();

        tit.add("Product # ");
        tit.add("Description ");
        tit.add("Replenishment Pkg");

        tit.add("On Hand Qty ");
        tit.add("Average Cost Per Piece ");
        tit.add("Hits ");
        tit.addAll(venteMensuelleTil(currentMonth));
        tit.add("13Mo-Sls$ ");
        tit.add("13-Mo-COGS$ ");
        tit.add("On Replenish ");

        tit.add("FAMILLE");
        tit.add("FRSS PRINCIPAL");

        tit.add("DELAIS");

        tit.add("HUMAN ");

        tit.add("ISHYIGA ");

        tit.add("UNITE ACHAT");

        tit.add("POIDS");
        tit.add("LONGEUR MM");
        tit.add("LARGEUR MM");
        tit.add("HAUTEUR MM");

        tit.add("Replenishment method ");
        tit.add("PRIX GROSSISTE ");
        tit.add("BUP ");
        showJtableNot(dat, tit, not);
        System.out.println("finish:**" + new Date());

    }

    /**
     * Builds the period filter and runs the per-supplier movement and alert report. frssSql
     * selects the products and frss limits the receipts and names the supplier in the email.
     */
    private void makeDataMensueleFRSS(String debut, String fin, String not, String frssSql, String frss) {
        String sqlLimit = " and heure > '" + debut + "' and heure < '" + fin + "'";
        System.out.println("items:**" + new Date());
        LinkedList<Data> dat = getAllProductFrss2(frssSql);
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("FRSS ");
        tit.add("CODE FRSS ");
        tit.add("DESIGNATION");
        tit.add("MOUNTHLY AVERAGE CONSUMPTION/HUMAN");
        tit.add("OPENING STOCK/QTY START");
        tit.add("QTY RECEIVED ");
        tit.add("QTY SOLD");
        tit.add("CLOSING STOCK/QTY END");
        tit.add("CMD");
        tit.add("SECURE STOCK");
        tit.add("MOIS STOCK");
        tit.add("COST");

        showJtableFrss(dat, tit, not, sqlLimit, frss);
        System.out.println("finish:**" + new Date());

    }

    /**
     * Shows the invoice lines between debut and fin whose product's main supplier is frss, limited
     * to invoices of profit centre profit. If the user agrees, it emails the same rows as an HTML
     * table.
     */
    private void makeDataMensueleFRSS(String debut, String fin, String profit, String frss) {
        System.out.println("items:**" + new Date());
        LinkedList<Lot> dat = getAllProductFrss2(debut, fin, frss, profit);
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("ID INVOICE ");
        tit.add("ITEM CODE ");
        tit.add("DESIGNATION ");
        tit.add("QUANTITY");
        tit.add("SALES PRICE");
        tit.add("PRUCHASE PRICE");
        tit.add("SUPPLIER");
        // An empty result only shows a message, with no table and no email prompt.
        if (dat.isEmpty()) {
            JOptionPane.showMessageDialog(null, "NO RECORDS FOUND", "EMPTY", JOptionPane.ERROR_MESSAGE);
        } else {

            // The table sits inside a confirm dialog, and the answer to that dialog is not used.
            JOptionPane.showConfirmDialog(null, new showJTable(ShowData(dat, tit)), "SOLD PRODUCTS", JOptionPane.YES_NO_OPTION);
            System.out.println("finish:**" + new Date());

            int choix = JOptionPane.showConfirmDialog(null, "DO YOU WANT TO SEND THIS REPORT VIA EMAIL ADDRESS?", "Send Email", JOptionPane.YES_NO_OPTION);

            // 0 is YES_OPTION, so any other answer or closing the dialog skips the email.
            if (choix == 0) {
                String message = "";

                // ShowData has already rewritten each lot's u6 to a rounded whole number, so the
                // email shows the rounded purchase price too.
                for (int i = 0; i < dat.size(); i++) {
                    Lot k = dat.get(i);
                    message += "<TR><TD>" + k.u1 + "</TD><TD>" + k.u2 + "</TD><TD>" + k.u3 + "</TD><TD>" + k.u4 + "</TD><TD>" + k.u5 + "</TD><TD>" + k.u6 + "</TD><TD>" + k.u7 + "</TD></TR>";

                }
                String message2 = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"7\"><b> ALERTE ISHYIGA SALES  </b> <br>  SUPPLIER : " + frss + "   <br>  PROFIT CENTER : " + profit + "  <br>    </td><TR  > <TD> ID INVOICE </TD> <TD>   ITEM CODE  </TD> <TD> DESIGNATION </TD> <TD> QUANTITY </TD> <TD> SALES PRICE </TD>   <TD> PRUCHASE PRICE </TD> <TD> SUPPLIER </TD>  </TR> " + message;
                message2 += "</tbody></table>";

                String subject = "ALERTE ISHYIGA " + frss + " SALES " + new Date().toLocaleString();

                try {
                    String sendto = JOptionPane.showInputDialog("Confirm Email", Main.umukozi.EMAIL_ACCOUNT);

                    new SendEmail(sendto, subject, message2, dbName, Main.umukozi.NAMES_ACCOUNT, 0);
                } catch (Throwable ex) {
                    JOptionPane.showMessageDialog(null, "Erreur Msg", "" + ex, JOptionPane.PLAIN_MESSAGE);
                }
            }
        }
    }

    /**
     * Builds the period filter and the supplier's product list, then shows their sales budget
     * outside tariff not.
     */
    private void makeFRSSVentebudget(String debut, String fin, String not, String frssSql, String frss, String devise) {
        String sqlLimit = " and heure > '" + debut + "' and heure < '" + fin + "'";
        System.out.println("items:**" + new Date());
        LinkedList<Data> dat = getAllProductFrss2(frssSql);
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("DESIGNATION");
        tit.add("YEARLY AVERAGE CONS./HUMAN");
        tit.add("SOLD");
        tit.add("PA");
        tit.add("TOTAL");

        showJtableFrssVenteBudget(dat, tit, not, sqlLimit, frss, devise);
        System.out.println("finish:**" + new Date());

    }

    private void makeFRSSAchatbudget(String debut, String fin, String frss, String devise) {
        String sqlLimit = " and heure > '" + debut + "' and heure < '" + fin + "'";

        // Only order lines with a positive quantity, already transformed, with status BL and from
        // supplier frss count; the rows come sorted by product name.
        String sql = "SELECT BON_CMD_DOCUMENT,HEURE,QUANTITE,PRICE,CODECMD,NAME_PRODUCT FROM APP.BON_CMD,CMD,PRODUCT WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD and CODECMD=CODE and QUANTITE>0 and frss='" + frss + "' and TRANSFORMED='OUI' AND STATUS_CMD='BL' " + sqlLimit + " order by NAME_PRODUCT";
        System.out.println(sql);
        LinkedList<Data> dat = getAllProductAchatFrss(sql);
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("DESIGNATION");
        tit.add("BC");
        tit.add("ENTRY DATE");
        tit.add("QTY");
        tit.add("PA");
        tit.add("TOTAL");

        showJtableFrssAchatBudget(dat, tit, frss, devise);
        System.out.println("finish:**" + new Date());

    }

    /**
     * For every non-null supplier in control2, sums order values (quantity × price of delivered
     * orders) and delivery-note totals (excluding ANNULE) in each of the three windows, giving six
     * figures per supplier row.
     */
    private void makeFRSSAchatcomparaison(String sqlTime1, String sqlTime2, String sqlTime3, Supplyer[] control2, String p1, String p2, String p3) {
        LinkedList<String> tit = new LinkedList<>();
        tit.add("FRSS ");
        tit.add("DEVISE ");
        tit.add("CMD " + p1);
        tit.add("CMD " + p2);
        tit.add("CMD " + p3);
        tit.add("LIV " + p1);
        tit.add("LIV " + p2);
        tit.add("LIV " + p3);
        LinkedList<Data> dat = new LinkedList<>();
        for (int i = 0; i < control2.length; i++) {
            Supplyer supplier = control2[i];
            if (supplier != null) {
                // Kept false, this flag stops the SQL text from being printed.
                boolean print = false;
                String FRSS = supplier.ASSURANCE;
                double PERIODE1 = 0, PERIODE2 = 0, PERIODE3 = 0, PERIODE4 = 0,
                        PERIODE5 = 0, PERIODE6 = 0;

                // Each of the six queries has its own try, so a failing window stays 0 and the
                // other windows are still computed.
                String sql = "SELECT sum(QUANTITE*PRICE)  FROM APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD  and QUANTITE>0  and frss='" + supplier.ASSURANCE + "' and TRANSFORMED='OUI' AND STATUS_CMD='BL' " + sqlTime1;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE1 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                sql = "SELECT sum(QUANTITE*PRICE)  FROM APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD and QUANTITE>0  and frss='" + supplier.ASSURANCE + "' and TRANSFORMED='OUI' AND STATUS_CMD='BL' " + sqlTime2;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE2 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                sql = "SELECT sum(QUANTITE*PRICE)  FROM APP.BON_CMD,CMD  WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD  and QUANTITE>0  and frss='" + supplier.ASSURANCE + "' and TRANSFORMED='OUI' AND STATUS_CMD='BL' " + sqlTime3;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE3 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                // Delivery notes are matched on NUM_CLIENT equal to the supplier's ASSURANCE code,
                // while orders are matched on frss equal to the same code.
                sql = "SELECT sum (TOTAL)   FROM APP.BON_LIVRAISON   WHERE  NUM_CLIENT='" + supplier.ASSURANCE + "'  AND COMPTABILISE!='ANNULE' " + sqlTime1;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE4 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                sql = "SELECT sum (TOTAL)   FROM APP.BON_LIVRAISON   WHERE  NUM_CLIENT='" + supplier.ASSURANCE + "'  AND COMPTABILISE!='ANNULE' " + sqlTime2;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE5 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                sql = "SELECT sum (TOTAL)  FROM APP.BON_LIVRAISON   WHERE  NUM_CLIENT='" + supplier.ASSURANCE + "'  AND COMPTABILISE!='ANNULE' " + sqlTime3;
                try {
                    if (print) {
                        System.out.println(sql);
                    }
                    outResult = s.executeQuery(sql);
                    while (outResult.next()) {
                        PERIODE6 = outResult.getDouble(1);

                    }
                    outResult.close();
                } catch (Throwable e) {
                    System.err.println(i + " " + e);
                }

                // Suppliers with no activity still get a row, with six zeros.
                dat.add(new Data(FRSS, supplier.devise, PERIODE1, PERIODE2, PERIODE3, PERIODE4, PERIODE5, PERIODE6));

            }
        }

        valeurVente = 0;
        JTable jTable = new JTable();
        int linge = dat.size();
        String cells[][] = new String[linge + 1][10];

        for (int i = 1; i < linge + 1; i++) {

            Data d = dat.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.FRSS;
            sM[1] = d.DEVISE + "";
            // Passing 0.005 rounds half up to two decimals, and NEG 1 never adds a minus sign.
            sM[2] = setVirgule(d.PERIODE1, 1, 0.005) + "";
            sM[3] = setVirgule(d.PERIODE2, 1, 0.005) + "";
            sM[4] = setVirgule(d.PERIODE3, 1, 0.005) + "";
            sM[5] = setVirgule(d.PERIODE4, 1, 0.005) + "";
            sM[6] = setVirgule(d.PERIODE5, 1, 0.005) + "";
            sM[7] = setVirgule(d.PERIODE6, 1, 0.005) + "";

            valeurVente += (d.PERIODE1 + d.PERIODE2 + d.PERIODE3);
            cells[i] = sM;
        }
        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < (tit.size()); i++) {
            sM2[i] = tit.get(i);
        }
        cells[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                cells,
                tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnModel colmod3 = jTable.getColumnModel();
        colmod3.getColumn(0).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, " ALL FRSS ");

    }

    /**
     * Reads a text file into a list of lines in file order. A missing file raises
     * FileNotFoundException to the caller, while errors during reading are only printed.
     */
    LinkedList<String> getFichier(String fichier) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();

        File productFile = new File(fichier);
        String ligne = null;

        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {

            try {

                ligne = entree.readLine();
            } catch (IOException e) {

                System.out.println(e);
            }

            int i = 0;

            // readLine returns null at the end of the file, which ends the loop.
            while (ligne != null) {
                give.add(ligne);

                i++;

                try {
                    ligne = entree.readLine();
                } catch (IOException e) {

                    System.out.println(e);
                }
            }

        }
        return give;
    }

    // weighted average cost price of the live lots of a product
    double getProductPondere(String code, double prixNext, int qteNext) {
        // prixNext and qteNext add an extra quantity at a given price to the average. Lots of 10
        // at 100 and 30 at 120 with nothing extra give (1000 + 3600) / 40 = 115.
        double prix = 0;
        int qteZose = qteNext;
        double totalYose = (prixNext * qteNext);
        try {
            // Only lots with live quantity count, so used-up lots do not pull the average.
            outResult = s.executeQuery("select prix_revient,QTY_LIVE,bon_livraison from LOT  where code_LOT='" + code + "' and qty_live>0  ");
            while (outResult.next()) {
                prix = outResult.getDouble(1);
                double prixUnitaire = prix;
                int qtyi = outResult.getInt(2);
                totalYose += (prixUnitaire * qtyi);
                qteZose += outResult.getInt(2);
            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(e + "getproduct");
        }

        // With no live lots and no extra quantity, the sum of quantities is 0 and the method
        // returns prix, which is 0 because no row was read.
        if (qteZose != 0) {
            return totalYose / (qteZose * 1.0);
        }
        return prix;
    }

    /**
     * Lists the months from the given year-month up to the current month, newest first; these
     * become the monthly column titles.
     */
    LinkedList<String> venteMensuelleTil(String currentMonthb) {
        String currentMonth = currentMonthb;
        LinkedList<String> resultat = new LinkedList<>();
        // nextMonth returns null once the month after the current one is reached, which ends the
        // walk.
        for (; currentMonth != null; currentMonth = nextMonth(currentMonth)) {
            resultat.add(currentMonth);
        }
        LinkedList<String> resultatReverse = new LinkedList<>();
        for (int i = resultat.size() - 1; i >= 0; i--) {
            resultatReverse.add(resultat.get(i));
        }
        return resultatReverse;
    }

    /**
     * Turns a product's time-ordered sale lines into one total per month, oldest month first, from
     * currentMonthb to the current month. Invoice and delivery quantities are added together for
     * each month, and that combined figure is what the method returns.
     */
    String[] venteMensuelle(LinkedList<Lot> lfa, String currentMonthb) {
        int cmptFacture = 0;
        int cmptLivraison = 0;
        String GROUPE = "UNIPHARMA";
        String currentMonth = currentMonthb;
        LinkedList<Lot> resultat = new LinkedList<>();
        int totalFacture = 0;
        int totalLivraison = 0;
        int totalUnipharma = 0;
        for (; currentMonth != null; currentMonth = nextMonth(currentMonth)) {
            // Each month's scan starts at the last invoice line matched for the previous month,
            // which is safe only because the lines are in time order.
            for (int i = cmptFacture; i < lfa.size(); i++) {
                Lot current = lfa.get(i);
                String value = current.u1;
                // The first seven characters of the timestamp are the "yyyy-MM" month that is
                // compared with currentMonth.
                String sub = current.u2.substring(0, 7);
                if (sub.equals(currentMonth)) {
                    int qty = Integer.parseInt(current.u5);
                    if (current.u3.equals(GROUPE)) {
                        totalUnipharma += qty;
                    }
                    // An invoice id contains "FG" and a delivery id contains "L", so each line
                    // adds to exactly one of the two totals.
                    if (value.contains("FG")) {
                        totalFacture += qty;
                        cmptFacture = i;
                    }
                    if (value.contains("L")) {
                        totalLivraison += qty;
                        cmptLivraison = i;
                    }
                }
            }
            // The GROUPE total goes into u5, but only the combined total in u4 is returned.
            Lot summary = new Lot(currentMonth, totalFacture + "", totalLivraison + "", (totalFacture + totalLivraison) + "", totalUnipharma + "", "", "", "", "", "", "");
            totalFacture = 0;
            totalLivraison = 0;
            totalUnipharma = 0;
            resultat.add(summary);
        }
        int size = resultat.size();
        String cells[] = new String[size];
        for (int j = 0; j < size; j++) {
            Lot li = resultat.get(j);
            // With months A, B and C having 3, 0 and 5 units, the result is ["3", "0", "5"], never
            // null.
            cells[j] = li.u4;
        }
        return cells;
    }

    // returns the month after currentMonth ("yyyy-MM"), or null once the current month is passed
    String nextMonth(String currentMonth) {
        String nextTime = "";

        // currentMonth must be "yyyy-MM"; a value without a dash or with text that is not a number
        // throws here.
        String[] parts = currentMonth.split("-");
        int fullYear = Integer.parseInt(parts[0]);
        int monthNum = Integer.parseInt(parts[1]);
        if (monthNum < 13) {
            monthNum++;
        } else {
            fullYear++;
            monthNum = 1;
        }
        String monthText;
        if (monthNum < 10) {
            monthText = "0" + monthNum;
        } else {
            monthText = "" + monthNum;

        }
        // getYear() counts from 1900, so subtracting 100 gives the year counted from 2000, which
        // is compared with fullYear − 2000 below.
        Date today = new Date();
        int year = (today.getYear()) - 100;
        int currentMonthNum = (today.getMonth() + 1);
        // The current month is moved on by one, so null is returned for the month just after
        // today's. For example, when today is in month 5, currentMonthNum becomes 6, and the call
        // that produces month 6 of this year returns null.
        if (currentMonthNum < 13) {
            currentMonthNum++;
        } else {
            year++;
            currentMonthNum = 1;
        }

        if ((fullYear == 2000 + year) && (monthNum == currentMonthNum)) {
            return null;
        }
        return fullYear + "-" + monthText;
    }

    /**
     * Adds a dot between each group of three digits and pads the front with underscores chosen by
     * the original digit count. For 1234567, the grouping gives "1.234.567", and a length of 7
     * adds "__", giving "__1.234.567".
     */
    String setVirgule(int frw) {

        String setString = frw + "";

        int len = setString.length();

        if (len > 3 && len <= 6) {
            setString = setString.substring(0, len - 3) + "." + setString.substring(len - 3, len);
        } else if (len > 6 && len <= 9) {
            setString = setString.substring(0, len - 6) + "." + setString.substring(len - 6, len - 3) + "." + setString.substring(len - 3, len);
        } else if (len > 9) {
            setString = setString.substring(0, len - 9) + "." + setString.substring(len - 9, len - 6) + "." + setString.substring(len - 6, len - 3) + "." + setString.substring(len - 3, len);
        }
        // Padding is chosen from len, the length before the dots were added, so numbers with nine
        // or more characters get no padding.
        if (len < 2) {
            setString = "________" + setString;

        } else if (len < 3) {
            setString = "_______" + setString;

        } else if (len < 4) {
            setString = "______" + setString;

        } else if (len < 5) {
            setString = "_____" + setString;

        } else if (len < 6) {
            setString = "____" + setString;

        } else if (len < 7) {
            setString = "___" + setString;

        } else if (len < 8) {
            setString = "__" + setString;

        } else if (len < 9) {
            setString = "_" + setString;

        }
        return setString;
    }

    /**
     * Records a product's live stock and its three sales totals in data, and adds their cost value
     * to the running report totals. The product is found through its lots, leaving out the PERIME
     * depot.
     */
    void stock(String code_lot, int qte1, int qte2, int qte3) {
        int id_product = 0;
        int stock = 0;
        try {
            outResult = s.executeQuery("select id_product,QTY_LIVE  from LOT where CODE_LOT='" + code_lot + "' AND DEPOT!='PERIME'");
            while (outResult.next()) {

                // Lots of one code should belong to one product; if a lot with a different id
                // turns up, a warning dialog is shown, and its quantity is still added to the
                // total.
                if (id_product == 0 || id_product == outResult.getInt(1)) {
                    id_product = outResult.getInt(1);
                } else {
                    JOptionPane.showConfirmDialog(null, " LOT SUSPECT  :" + code_lot, "Annomalie ", JOptionPane.YES_NO_OPTION);
                }
                stock += outResult.getInt(2);

            }

        } catch (SQLException | HeadlessException e) {
            System.err.println(e);
        }
        // Codes that did not resolve to a loaded product, such as the empty starting code, are
        // only printed.
        if (data[id_product] != null) {
            data[id_product].stock = stock;

            data[id_product].qte1 = qte1;
            data[id_product].qte2 = qte2;
            data[id_product].qte3 = qte3;
            double pr = data[id_product].prix_revient;
            // The casts truncate each value before it is added, so totals can be slightly below
            // the exact sum.
            valeurStock += (int) (stock * pr);
            valeurVente3 += (int) (qte3 * pr);
            // Stock is set against total 3. Stock 10 against 14 sold at cost 50 adds (14 − 10) ×
            // 50 = 200 to rupture; stock equal to sales adds 0 to surStock.
            if ((stock - qte3) < 0) {

                rupture += (int) ((qte3 - stock) * pr);
            } else {

                surStock += (int) ((stock - qte3) * pr);
            }

        } else {
            System.err.println(id_product + " ifite shida ");
        }

    }

    /**
     * Quantity still on open orders (status CMD or BLT, not transformed, positive quantities);
     * with no matching rows, the SUM comes back as NULL and gives 0.
     */
    int getQuantiteCmd(String code) {
        int qty = 0;

        try {
            outResult = s.executeQuery("select SUM(QUANTITE) from CMD,APP.BON_CMD where BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD AND CMD.CODECMD='" + code + "' AND  (STATUS_CMD='CMD' OR STATUS_CMD='BLT') AND TRANSFORMED='NON' AND QUANTITE>0");
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Quantity on untransformed requisitions for a numeric product id.
     */
    int getQuantiteDp(String code) {
        int qty = 0;

        try {
            outResult = s.executeQuery("select SUM(QUANTITE) from DP,APP.BON_DP where  BON_DP.ID_BON_DP=DP.ID_BON_DP AND DP.ID_PRODUCT=" + code + " AND  TRANFORMED='NON' AND QUANTITE>0");
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Open order quantity within a time filter, counting status CMD only.
     */
    int getQuantiteCmdM(String code, String sqlLimit) {
        int qty = 0;
        try {
            outResult = s.executeQuery("select SUM(QUANTITE) from CMD,APP.BON_CMD where BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD " + sqlLimit + " AND CMD.CODECMD='" + code + "' AND  STATUS_CMD='CMD' AND TRANSFORMED='NON'");
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Wholesale selling price from the GROSSISTE tariff row, truncated to a whole number; 0 when
     * there is no such row.
     */
    int getPrixVente(String code) {
        int qty = 0;
        try {
            outResult = s.executeQuery("select PRIX from PRIX_VENTE where  CODE='" + code + "' and tarif='GROSSISTE'  " );
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Counts non-cancelled invoice lines for the product under tariff depot, with no date filter.
     * COUNT returns a row even when nothing matches, so the starting 1 is returned only when the
     * query throws.
     */
    int getHits13Mois(String code, String depot) {
        int qty = 1;

        try {
            outResult = s.executeQuery("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE CODE_UNI='" + code + "' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF='" + depot + "' AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')");

            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Same count, but leaving out tariff depot and limited by a time filter.
     */
    int getHits13MoisM(String code, String depot, String sqlTimeLimit) {
        int qty = 1;

        try {
            outResult = s.executeQuery("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE CODE_UNI='" + code + "' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF!='" + depot + "'  " + sqlTimeLimit + " AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')");
            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Counts non-cancelled invoice lines after time HEURE, leaving out tariff depot.
     */
    int getHits13MoisNot(String code, String depot, String HEURE) {
        int qty = 1;

        try {
            outResult = s.executeQuery("select  count(LIST.ID_INVOICE) from APP.LIST,APP.INVOICE WHERE INVOICE.HEURE > '" + HEURE + "' AND CODE_UNI='" + code + "' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE AND INVOICE.TARIF!='" + depot + "' AND INVOICE.RETOUR!='ANNULE' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%')");

            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Cost of goods sold for the product under tariff depot after time heure, excluding
     * cancellations, truncated to a whole number.
     */
    int getCOST13Mois(String code, String depot, String heure) {
        int qty = 0;

        try {
            outResult = s.executeQuery("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND  TARIF='" + depot + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE' ");
            System.out.println("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND  TARIF='" + depot + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE' ");
            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Sales value under tariff depot after time heure, excluding cancellations. The starting 1 is
     * returned only when the query throws.
     */
    int getSALES13Mois(String code, String depot, String heure) {
        int qty = 1;

        try {
            outResult = s.executeQuery("select sum(quantite*price) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND TARIF ='" + depot + "' AND CODE_UNI='" + code + "' AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND INVOICE.RETOUR!='ANNULE'");
            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Cost of goods sold after heure, leaving out tariff depot; this query does not filter out
     * cancelled invoices or lines.
     */
    int getCOST13MoisNot(String code, String heure, String depot) {
        int qty = 0;

        try {
            outResult = s.executeQuery("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND INVOICE.TARIF!='" + depot + "'");

            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("getCOST13MoisNot " + ex);
            System.out.println("select sum(quantite*prix_revient) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND INVOICE.TARIF!='" + depot + "'");
        }
        return qty;
    }

    /**
     * Sales value after heure, leaving out tariff depot, with no cancellation filter; the SQL is
     * printed before it runs.
     */
    int getSALES13MoisNot(String code, String heure, String depot) {
        int qty = 1;

        try {
            System.err.println("select sum(quantite*price) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND INVOICE.TARIF!='" + depot + "'");
            outResult = s.executeQuery("select sum(quantite*price) from APP.LIST,APP.INVOICE WHERE HEURE > '" + heure + "' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE AND CODE_UNI='" + code + "' AND INVOICE.TARIF!='" + depot + "'");
            if (outResult.next()) {
                return outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println("getSALES13MoisNot " + ex);
        }
        return qty;
    }

    /**
     * Live quantity over the product's lots, except lots on delivery reference V1.
     */
    int getQuantite(String code) {
        int qty = 0;

        try {
            outResult = s.executeQuery("select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot='" + code + "' ");
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * For "AO" and one other named depot, counts only that depot's lots; any other value counts
     * every depot except those two.
     */
    int getQuantite(String code, String depot) {
        int qty = 0;

        try {
            String sql;
            if (depot.equals("AO") || depot.equals("UNIPHARMA")) {
                sql = ("select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot='" + code + "' and depot='" + depot + "'");
            } else {
                sql = ("select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot='" + code + "' and depot!='AO' AND DEPOT!='UNIPHARMA'");

            }
            outResult = s.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * Live quantity outside depot, PERIME and ABIME, excluding delivery reference V1. Errors are
     * shown in a dialog and give 0.
     */
    int getQuantiteNot(String code, String depot) {
        int qty = 0;

        try {
            String sql = ("select sum(QTY_LIVE) from LOT WHERE    bon_livraison !='V1' and  code_lot='" + code + "' and depot!='" + depot + "' AND DEPOT!='PERIME'AND DEPOT!='ABIME'");
            outResult = s.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   getQuantite ");
        }
        return qty;
    }

    /**
     * Live quantity over all of the product's lots, with no depot or reference filter.
     */
    int getQuantitelIVE(String code) {
        int qty = 0;

        try {
            String sql = ("select sum(QTY_LIVE) from LOT WHERE    code_lot='" + code + "' ");
            outResult = s.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex + "   getQuantite ");
        }
        return qty;
    }

    /**
     * Supplier lead time in days; no row, an error or a negative value give the default 30.
     */
    int getDelaisLivraison(String frss_principal) {
        int qty = 30;

        try {
            outResult = s.executeQuery("select DELAIS_LIVRAISON from APP.FRSS where ASSURANCE='" + frss_principal + "' ");
            if (outResult.next()) {
                // A NULL lead time reads as 0, which is not negative, so it comes back as 0 and
                // not as 30.
                if (outResult.getInt(1) < 0) {
                    return qty;
                }
                return outResult.getInt(1);
            }
        } catch (SQLException ex) {
            System.err.println("" + ex);
        }
        return qty;
    }

    /**
     * The argument becomes an exclusion, STATUS different from status; an empty string applies no
     * status filter.
     */
    LinkedList<Product> getAchatProductALL(String status) {

        return getProductDepotOrdreStatusCode("", "", status, "", s, conn);

    }

    /**
     * Builds the WHERE and ORDER BY tail for the product query. A non-empty code replaces the
     * whole tail, so its caller must add its own ordering. With status "X" and no depot, the tail
     * is " WHERE  STATUS!='X' order by NAME_PRODUCT"; with depot "D" as well, it is " WHERE
     * STATUS!='X'  AND  depot_principale='D'  order by NAME_PRODUCT".
     */
    static LinkedList<Product> getProductDepotOrdreStatusCode(String depot, String ordre, String status, String code, Statement s, Connection conn) {
        if (ordre.equals("")) {
            ordre = "order by NAME_PRODUCT";
        }
        if (!depot.equals("")) {
            depot = " depot_principale='" + depot + "' ";
        }

        if (!status.equals("")) {
            status = " STATUS!='" + status + "' ";
        }
        String sql = ordre;
        if (!code.equals("")) {
            sql = " WHERE " + code;
        } else if (!status.equals("") && depot.equals("")) {
            sql = " WHERE " + status + ordre;
        } else if (status.equals("") && !depot.equals("")) {
            sql = " WHERE " + depot + ordre;
        } else if (!status.equals("") && !depot.equals("")) {
            sql = " WHERE " + status + " AND " + depot + " " + ordre;
        }

        // PRODUCTagro reads most of these columns by position, so the order here must stay in step
        // with its getXxx indices. The literal 0, 1, 1 and '' fill the current price, both
        // purchase-unit slots and the designation.
        String sql2 = "select APP.PRODUCT.ID_PRODUCT, NAME_PRODUCT,APP.PRODUCT.CODE , 0, TVA, CODE_BAR, OBSERVATION, CODE_FABRICANT,"
                + "DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, (longeur*largeur*hauteur), qtecmd, CONTIENT, PRIX_REVIENT, DROIT, "
                + "FRSS_principale, SUIVIE_STOCK,maximum,human,1,1, '',SECURE_STOCK,famille,"
                + "status,CODE_BUP,COND_BUP, longeur, largeur, hauteur,theurapetique,  location,   renversible,   genre,  cassable,"
                + "correspondance, qte_composant,code_composant,delais_livraison,frequence_cmd,cmd_avion_gros, cmd_avion_cash,cmd_avion_franchise,mode_transport,"
                + "created, '',CATEGORIE_TARIFAIRE,depot_principale, niki_code, PACKAGE   from APP.PRODUCT    ";
        return PRODUCTagro(sql2 + sql, true, s, conn);
    }

    /**
     * Turns each product row into a Product. With product true, the price becomes the cost price
     * and the designation becomes the product name.
     */
    static LinkedList<Product> PRODUCTagro(String sql, boolean product, Statement s, Connection conn) {

        LinkedList<Product> allProduct = new LinkedList<>();
        try {
            System.out.println(sql);

            // This try-with-resources uses its own ResultSet, closed on exit, and leaves the
            // outResult field alone.
            try (ResultSet outResult = s.executeQuery(sql)) {
                int i = 0;
                while (outResult.next()) {
                    i++;
                    int productCode = outResult.getInt(1);
                    String productName = outResult.getString(2);
                    String codeN = outResult.getString(3);
                    double current_price = outResult.getDouble(4);
                    double tva = outResult.getDouble(5);
                    String codeBar = outResult.getString(6);
                    String observation = outResult.getString(7);
                    String CODE_FAB = outResult.getString(8);
                    String designation_frss = outResult.getString(9);
                    String code_frss = outResult.getString(10);
                    double cond = outResult.getDouble(11);
                    double poids = outResult.getDouble(12);
                    double volume = outResult.getDouble(13);
                    int qtecmd = outResult.getInt(14);
                    double contient = outResult.getDouble(15);
                    double prix_revient = outResult.getDouble(16);
                    int droit = outResult.getInt(17);
                    String FRSS_PRINCIPALE = outResult.getString(18);
                    String SUIVIE_STOCK = outResult.getString(19);
                    int maximum = outResult.getInt(20);
                    int HUMAN = outResult.getInt(21);
                    int UNITE_ACHAT = outResult.getInt(22);
                    int MIN_UNITE_ACHAT = outResult.getInt(23);
                    String DESIGNATION = outResult.getString(24);
                    int SECURE_STOCK = outResult.getInt(25);
                    String famille = outResult.getString(26);
                    String status = outResult.getString(27);
                    String CODE_BUP = outResult.getString(28);
                    int COND_BUP = outResult.getInt(29);
                    double longuer = outResult.getDouble(30);
                    double largeur = outResult.getDouble(31);
                    double hauteur = outResult.getDouble(32);
                    String theurapetique = outResult.getString(33);
                    String location = outResult.getString(34);
                    String renversible = outResult.getString(35);
                    String gerne = outResult.getString(36);
                    String cassable = outResult.getString(37);
                    String correspondance = outResult.getString(38);
                    String categorieTarifaire=outResult.getString(39);
                    String depot_principale = outResult.getString("depot_principale");
                    int itemPKG = outResult.getInt("PACKAGE");
                    if (product) {
                        current_price = prix_revient;
                        DESIGNATION = productName;
                    }
                    String nikiCode = outResult.getString("niki_code");
                    Product newProduct = new Product(productCode, SECURE_STOCK, HUMAN, maximum, droit, UNITE_ACHAT, MIN_UNITE_ACHAT, qtecmd, productName,
                            codeN, famille,categorieTarifaire, codeBar, observation, designation_frss, code_frss,
                            FRSS_PRINCIPALE, "", CODE_BUP, COND_BUP,
                            SUIVIE_STOCK, status, DESIGNATION, CODE_FAB, tva, longuer, largeur, hauteur, current_price, prix_revient, poids, volume, contient, cond, theurapetique, location, renversible, gerne, cassable,
                            correspondance, depot_principale, itemPKG, nikiCode);
                    // A NULL created value throws here, and the outer catch then returns only the
                    // products read before it.
                    newProduct.CREATED = outResult.getString("created").substring(0, 10);
                    newProduct.cmd_avion_gros = outResult.getString("cmd_avion_gros");
                    newProduct.cmd_avion_cash = outResult.getString("cmd_avion_cash");
                    newProduct.cmd_avion_franchise = outResult.getString("cmd_avion_franchise");
                    newProduct.mode_transport = outResult.getString("mode_transport");
                    newProduct.code_composant = outResult.getString("code_composant");
                    newProduct.frequence_cmd = outResult.getInt("frequence_cmd");
                    newProduct.qte_composant = outResult.getInt("qte_composant");

                  allProduct.add(newProduct);
                }
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
        return allProduct;
    }

    /**
     * Appends an OR group, for example " AND ( depot_principale='A'  OR  depot_principale='B' ) ",
     * to ext.
     */
    String depots(String ext, LinkedList<Depot> allDepot) {
        ext += " AND (";
        for (int i = 0; i < allDepot.size(); i++) {
            ext += " depot_principale='" + allDepot.get(i).CODE_DEPOT + "' ";
            if (i + 1 < allDepot.size()) {
                ext += " OR ";
            }
        }
        ext += " ) ";
        return ext;
    }

    /**
     * The product query gets "1=1" followed by the depot group and its own ORDER BY, because a
     * code filter replaces the default tail.
     */
    LinkedList<Product> getAchatProductALLDepot(String ext, LinkedList<Depot> allDepot) {
        ext = depots(ext, allDepot);

        return getProductDepotOrdreStatusCode("", "", "", "1=1 " + ext + " order by NAME_PRODUCT", s, conn);

    }

    /**
     * Loads every depot whose INFO differs from ext; errors are printed and return the depots read
     * so far.
     */
    LinkedList<Depot> getDepot(String ext) {

        String sql = "select * from APP.DEPOT WHERE INFO!='" + ext + "' ";

        LinkedList<Depot> alldepot = new LinkedList<>();
        try {
            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                alldepot.add(new Depot(outResult.getInt("ID_DEPOT"), outResult.getString("CODE_DEPOT"), outResult.getString("DESIGNATION_DEPOT"),
                        outResult.getString("ADRESSE"), outResult.getString("INFO"), outResult.getString("TARIF"),
                        outResult.getString("CATEGORIE"), outResult.getString("STATUS")));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " get depot prod");
        }
        return alldepot;
    }

    /**
     * Fills data[ID_PRODUCT] for products with status OK; sql is appended to the WHERE clause.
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
     * Highest invoice id before the time, plus one, so that "id < result" still includes it. With
     * no earlier invoice, MAX is NULL, read as 0, and the result is 1.
     */
    int getMax(String heure) {
        try {
            outResult = s.executeQuery("select    MAX(invoice.ID_INVOICE)  from invoice where invoice.HEURE <'" + heure + "'");
            if (outResult.next()) {
                return outResult.getInt(1) + 1;
            }

        } catch (Throwable e) {
            System.err.println(e);
        }
        return 0;
    }

    /**
     * Lowest invoice id after the time, minus one, so that "id > result" still includes it. With
     * no later invoice, the result is −1.
     */
    int getMin(String heure) {
        try {
            outResult = s.executeQuery("select    min(invoice.ID_INVOICE)  from invoice where invoice.HEURE > '" + heure + "'");
            if (outResult.next()) {
                return outResult.getInt(1) - 1;
            }

        } catch (Throwable e) {
            System.err.println(e);
        }
        return 0;
    }

    /**
     * Stores an error row with both texts cut to 155 characters when longer than 160, then shows a
     * dialog either way.
     */
    void insertError(Connection conn, String desi, String ERR) {
        String sqlStat = "insert into APP.ERROR(DESI,USERNAME)  values (?,?)";
        try {
            try (PreparedStatement insertStmt = conn.prepareStatement(sqlStat)) {
                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }
                insertStmt.setString(1, desi);
                insertStmt.setString(2, ERR);
                insertStmt.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (SQLException | HeadlessException ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Invoice lines with ids strictly between the bounds, sorted by product code so that makeData
     * can group each code's lines together.
     */
    LinkedList<List> getList(int idMin, int idMax) {
        LinkedList<List> fataList = new LinkedList<>();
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
     * Loads one Data per product and supplier price row with a positive price and a status other
     * than SOMMEIL. An empty sql adds no supplier filter.
     */
    LinkedList<Data> getAllProductFrss2(String sql) {

        // A manufacturer filter is rewritten onto the price table: "CODE_FAB='X'" becomes " AND
        // PRIX_ACHAT. CODE_FABRICANT ='X'".
        if (!sql.equals("") && sql.contains("CODE_FAB")) {
            sql = " AND PRIX_ACHAT." + sql.replaceAll("CODE_FAB", " CODE_FABRICANT ");
        } else if (!sql.equals("")) {
            // Any other text is a supplier code. The user picks between items whose main supplier
            // is that code, or every item that supplier prices.
            String choix = (String) JOptionPane.showInputDialog(null, "Faites votre choix",
                    "FRSS", JOptionPane.QUESTION_MESSAGE, null, // Use default icon
                    new String[]{"FRSS PRINCIPAL", "ALL SUPPLIER"}, "FRSS PRINCIPAL");
            switch (choix) {
                case "FRSS PRINCIPAL":
                    sql = " AND  FRSS='" + sql + "' and frss_principale='" + sql + "' ";
                    break;
                case "ALL SUPPLIER":
                    sql = " AND  FRSS='" + sql + "' ";
                    break;
            }
        }
        LinkedList<Data> items = new LinkedList<>();
        try {

            outResult = s.executeQuery("select distinct PRODUCT.code,frss,NAME_PRODUCT,HUMAN,CODE_FRSS_ACHAT,product.id_product,PRIX,SECURE_STOCK,UNITE_ACHAT from APP.PRODUCT,app.PRIX_ACHAT where PRODUCT.code=PRIX_ACHAT.CODE and PRIX>0.0 and status!='SOMMEIL'" + sql + " order by NAME_PRODUCT,frss");
            System.out.println("select distinct PRODUCT.code,frss,NAME_PRODUCT,HUMAN,CODE_FRSS_ACHAT,product.id_product,PRIX,SECURE_STOCK,UNITE_ACHAT from APP.PRODUCT,app.PRIX_ACHAT where PRODUCT.code=PRIX_ACHAT.CODE and PRIX>0.0 and status!='SOMMEIL'" + sql + " order by NAME_PRODUCT,frss");
            while (outResult.next()) {
                items.add(new Data(outResult.getString(3), outResult.getString(1), outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6),
                        outResult.getDouble(7), outResult.getInt(8), outResult.getInt("UNITE_ACHAT")));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }

    /**
     * Runs the order-line query built by makeFRSSAchatbudget and maps each row by column name.
     */
    LinkedList<Data> getAllProductAchatFrss(String sql) {
        LinkedList<Data> items = new LinkedList<>();
        try {
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                items.add(new Data(outResult.getString("BON_CMD_DOCUMENT"), outResult.getString("HEURE"), outResult.getInt("QUANTITE"), outResult.getDouble("PRICE"), outResult.getString("CODECMD"), outResult.getString("NAME_PRODUCT")));

            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }

    /**
     * Loads every product with its cost price; the literal columns fill the supplier, code, human
     * and secure-stock slots, and 9 is passed as the purchase unit.
     */
    LinkedList<Data> getAllProductALL() {
        LinkedList<Data> items = new LinkedList<>();
        try {
            outResult = s.executeQuery("select  PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRIX_REVIENT,0,0 from APP.PRODUCT    order by NAME_PRODUCT ");
            while (outResult.next()) {
                items.add(new Data(outResult.getString(3), outResult.getString(1), outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6),
                        outResult.getDouble(7), outResult.getInt(8), 9));
            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }

    /**
     * Loads all clients sorted by name; the first ten fields are read by position.
     */
    public LinkedList<Client> getClient() {
        LinkedList<Client> client = new LinkedList<>();
        try {
            String sql = "select * from APP.CLIENT  order by nom_client ";
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                String NUM_AFFILIATIONa = outResult.getString(1);
                String NOM_CLIENTa = outResult.getString(2);
                String PRENOM_CLIENTa = outResult.getString(3);
                int PERCENTAGEa = outResult.getInt(4);
                int DATE_EXPa = outResult.getInt(5);
                String ASSURANCEa = outResult.getString(6);
                String EMPLOYEURa = outResult.getString(7);
                String SECTEURa = outResult.getString(8);
                String VISAa = outResult.getString(9);
                String CODE = outResult.getString(10);
                int RED = outResult.getInt("REDUCTION");
                String STATUS = outResult.getString("STATUS");

                client.add(new Client(NUM_AFFILIATIONa, NOM_CLIENTa, PRENOM_CLIENTa, PERCENTAGEa, DATE_EXPa, ASSURANCEa,
                        EMPLOYEURa, SECTEURa, VISAa, CODE, RED, STATUS));
            }
            outResult.close();
        } catch (Throwable ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return client;
    }

    /**
     * Loads all suppliers with their currency and ASSURANCE code, which makeFRSSAchatcomparaison
     * uses as the supplier key.
     */
    public LinkedList<Supplyer> getFrss() {
        LinkedList<Supplyer> Frss = new LinkedList<>();
        try {
            String sql = "select * from APP.Frss  order by nom_client ";
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                String NUM_AFFILIATIONa = outResult.getString(1);
                String NOM_CLIENTa = outResult.getString(2);
                String devise = outResult.getString("devise");
                String assurance = outResult.getString("assurance");

                Frss.add(new Supplyer(NUM_AFFILIATIONa, NOM_CLIENTa, devise, assurance));
            }
            outResult.close();
        } catch (Throwable ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Frss;
    }

    /**
     * First purchase unit found for the product code and supplier, or 0; the early return leaves
     * the cursor open.
     */
    public int getUniteAchat(String code, int id, String frss) {
        try {
            outResult = s.executeQuery("select DISTINCT UNITE_ACHAT   FROM APP.PRIX_ACHAT WHERE CODE='" + code + "'  AND FRSS='" + frss + "'");
            if (outResult.next()) {
                return outResult.getInt(1);
            }
            outResult.close();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Document.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Formats a double with comma groups and exactly two decimals, which are truncated rather than
     * rounded after the optional 0.005 offset.
     */
    public static String setVirgule(double frw, int NEG, double arr) {
        // Adding 0.005 makes the truncation below act as rounding half up: 1234.5 becomes
        // "1,234.50" and 1000 becomes "1,000.00".
        if (arr == 0.005) {
            frw += 0.005;
        }
        // BigDecimal(double) prints the binary value in full, so the text can carry many digits
        // after the point before they are cut to two.
        BigDecimal big = new BigDecimal(frw);
        String getBigString = big.toString();
        getBigString = getBigString.replace('.', ';');
        String[] sp = getBigString.split(";");
        String decimal = "";
        if (sp.length > 1) {
            decimal = sp[1];
        }
        // A missing fraction or a single "0" becomes ".00"; a single other digit is padded with a
        // zero, and longer fractions keep their first two digits.
        if (!decimal.equals("") && (decimal.length() != 1 || !decimal.equals("0"))) {
            if (decimal.length() == 1 && !decimal.equals("0")) {
                decimal = "." + decimal + "0";
            } else {
                decimal = "." + decimal.substring(0, 2);
            }
        } else {
            decimal = ".00";
        }
        String toret = setVirgule(sp[0]) + decimal;
        // NEG −1 adds a minus sign only when the value is positive.
        if (NEG == -1 && frw > 0.0) {
            toret = "-" + toret;
        }
        return toret;
    }

    /**
     * Inserts a comma every three characters counted from the right: "1234567" becomes
     * "1,234,567".
     */
    public static String setVirgule(String frw) {
        String setString = "";
        int k = 0;
        for (int i = frw.length() - 1; i >= 0; i--) {
            k++;
            // k − 1 counts the characters already copied, so the comma goes in before every
            // fourth, seventh and later character from the right.
            if ((k - 1) % 3 == 0 && k - 1 != 0) {
                setString += ",";
            }
            setString += frw.charAt(i);
        }
        return inverse(setString);
    }

    /**
     * Same walk, but with a dash every four characters: "12345678" becomes "1234-5678".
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
     * Reverses a string one character at a time.
     */
    static String inverse(String frw) {
        String reversed = "";
        for (int i = frw.length() - 1; i >= 0; i--) {
            reversed += frw.charAt(i);
        }
        return reversed;
    }

    /**
     * One line of the alert email. It holds the movement figures and a ready-made coloured month
     * cell, and sorts by ration.
     */
    class Alerte_data2 implements Comparable {

        String CODE, FRSS, CODEFRSS, DESIGNATION, alerteStockLevel;
        int CMM, OPENING, RECEIVED, SOLD, CLOSING, CMD, SECURE;
        double ration, tempsdestock;

        public Alerte_data2(String CODE, String FRSS, String CODEFRSS, String DESIGNATION, String alerteStockLevel, int CMM,
                int OPENING, int RECEIVED, int SOLD, int CLOSING, int CMD, int SECURE, double ration, double tempsdestock) {
            this.CODE = CODE;
            this.FRSS = FRSS;
            this.CODEFRSS = CODEFRSS;
            this.DESIGNATION = DESIGNATION;
            this.alerteStockLevel = alerteStockLevel;
            this.CMM = CMM;
            this.OPENING = OPENING;
            this.RECEIVED = RECEIVED;
            this.SOLD = SOLD;
            this.CLOSING = CLOSING;
            this.CMD = CMD;
            this.SECURE = SECURE;
            this.ration = ration;
            this.tempsdestock = tempsdestock;
        }

        /**
         * Both values are scaled by 100 and the difference is cut to an int, so values closer than
         * 0.01 compare as equal.
         */
        @Override
        public int compareTo(Object o) {
            // descending order of ration
            return (int) (((Alerte_data2) o).ration * 100 - this.ration * 100);
        }

        /**
         * alerteStockLevel already holds its own <td> cell, so this appends it without wrapping.
         */
        public String toStringSur() {
            return "<TR  > <TD> " + this.CODE + " </TD> <TD>   " + this.FRSS + "  </TD> <TD> " + this.CODEFRSS
                    + " </TD> <TD> " + this.DESIGNATION + " </TD> <TD> " + this.CMM + " </TD>   <TD> " + this.OPENING + "  </TD> <TD> " + this.RECEIVED + "  </TD> <TD> " + this.SOLD + "  </TD> <TD>  " + this.CLOSING + " </TD> <TD> " + this.CMD + " </TD> <TD>  " + this.SECURE
                    + " </TD> <TD> " + this.alerteStockLevel
                    + "  </TR>  ";
        }
    }

    /**
     * Loads the invoice lines of one profit centre between two times whose product's main supplier
     * is frss. The lines come from the range of invoice ids that getMaxMin finds, widened by one
     * on each side so both ends are included.
     */
    LinkedList<Lot> getAllProductFrss2(String debut, String fin, String frss, String pro) {

        LinkedList<Lot> items = new LinkedList<>();
        // If getMaxMin fails it returns an empty string, and parsing it throws a
        // NumberFormatException here, out of the method. With no invoices, both ids read as 0, and
        // the range then holds only id 0.
        int max = Integer.parseInt(getMaxMin(debut, fin, pro).split(";")[0]) + 1;
        int min = Integer.parseInt(getMaxMin(debut, fin, pro).split(";")[1]) - 1;
        System.out.println("SELECT ID_INVOICE, CODE_UNI, NAME_PRODUCT, QUANTITE, PRICE, app.LIST.PRIX_REVIENT, FRSS_PRINCIPALE FROM APP.LIST,app.PRODUCT  WHERE ID_INVOICE >" + min + " and ID_INVOICE < " + max + " and app.PRODUCT.CODE = app.LIST.CODE_UNI and FRSS_PRINCIPALE = '" + frss + "'");
        try {
            outResult = s.executeQuery("SELECT ID_INVOICE, CODE_UNI, NAME_PRODUCT, QUANTITE, PRICE, app.LIST.PRIX_REVIENT, FRSS_PRINCIPALE FROM APP.LIST,app.PRODUCT  WHERE ID_INVOICE >" + min + " and ID_INVOICE < " + max + " and app.PRODUCT.CODE = app.LIST.CODE_UNI and FRSS_PRINCIPALE = '" + frss + "'");
            while (outResult.next()) {

                items.add(new Lot(outResult.getInt(1) + "", outResult.getString(2), outResult.getString(3), outResult.getInt(4) + "", outResult.getDouble(5) + "", outResult.getDouble(6) + "", outResult.getString(7), "", "", "", ""));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }

    /**
     * Returns the highest and lowest invoice ids in the time window for profit centre p as
     * "max;min".
     */
    String getMaxMin(String hera, String geza, String p) {
        String sqlLimit = " heure > '" + hera + "' and heure < '" + geza + "'";
        String max = "";
        try {
            outResult = s.executeQuery("select  max(id_invoice), min(id_invoice) from app.invoice where " + sqlLimit + " and profit_center = '" + p + "'");
            System.out.println("select  max(id_invoice), min(id_invoice) from app.invoice where " + sqlLimit + " and profit_center = '" + p + "'");
            while (outResult.next()) {
                max = outResult.getInt(1) + ";" + outResult.getInt(2);
            }

        } catch (Throwable ae) {
            System.out.println("....AllahAkbar" + ae);
        }
        return max;
    }

    /**
     * Puts the titles in row 0 and one lot per following row. The purchase price is rounded to a
     * whole number and written back into each lot.
     */
    static JTable ShowData(LinkedList<Lot> data, LinkedList<String> title) {

        JTable jTable = new JTable();
        int line = data.size();
        String[][] cells = new String[line + 1][7];
        // Rows hold 7 cells, so title lists longer than 7 are cut to fit the model's columns and
        // only the first 7 fields of each lot are shown.
        cells[0] = title.toArray(new String[0]);
        for (int i = 1; i < line + 1; i++) { // start after cells[0]
            Lot lot = data.get(i - 1);
            cells[i][0] = lot.u1;
            cells[i][1] = lot.u2;
            cells[i][2] = lot.u3;
            cells[i][3] = lot.u4;
            cells[i][4] = lot.u5;

            // Adding 0.5 and then truncating rounds halves up for positive prices: 12.6 gives 13.
            // Negative prices are truncated toward zero: −2.7 gives −2.
            Double pp = Double.parseDouble(lot.u6) + 0.5;
            cells[i][5] = pp.intValue() + "";
            lot.u6 = pp.intValue() + "";

            cells[i][6] = lot.u7;
        }

        jTable.setModel(new DefaultTableModel(cells, title.toArray()) {

            Class[] types = new Class[]{
                String.class, String.class, String.class, String.class, String.class, String.class
            };
        });
        return jTable;
    }

    /**
     * Renders each cell normally, then applies the colour stored for its row and column in
     * s1Color.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // s1Color must cover every row and column of the table on screen; its size comes from
            // showJtableFrss, with the title row at index 0.
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }

            return c;
        }
    }
}
