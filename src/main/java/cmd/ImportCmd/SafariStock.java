/*
 * Builds a stock-movement report for one depot and one product family over a date range, and shows
 * it in a table window. The constructor opens a JDBC connection and then runs the whole report, so
 * every query runs on that connection. For each product the report sums the period's sales,
 * refunds, delivery notes, receipts, transfers and other ins and outs, each with its own SQL
 * query. It takes the closing stock from the live lot quantities or, for a past end date, from
 * that day's stock file, and works the opening stock back from these. The query methods share the
 * connection and the outResult field; on an SQL error they report it and return their running
 * value, usually 0.
 */
package cmd.ImportCmd;

import com.itextpdf.text.Document;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class SafariStock {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    /**
     * Each query method assigns its result set here, so the field holds only the most recent
     * query's rows.
     */
    java.sql.ResultSet outResult;

    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    String dbName = "";
    /**
     * Indexed directly by product id, so getAllProduct needs every id below 10000.
     */
    Data[] data = new Data[10000];
    int valeurStock = 0;
    int valeurVente3 = 0;
    double valeurVente = 0;
    int surStock = 0;
    int rupture = 0;
    /**
     * Supplies the depot list, the family list and today's time for the dialogs and date checks in
     * StockAnterieur.
     */
    DbHandler db;
    LinkedList<String> ecrire;
    double prixAvionKg;
    double prixBateauxKg;

    /**
     * read() must come first, because every query in StockAnterieur goes through conn. Dates are
     * expected as yyyy-MM-dd, since StockAnterieur splits them on '-' and reads the year's last
     * two characters.
     */
    SafariStock(String connectionURL, String dateDebut, String fin, DbHandler db) {
        this.db = db;
        this.connectionURL = connectionURL;
        read();
        StockAnterieur(dateDebut, fin);

    }



    /**
     * Any failure, including a missing driver, is only printed and leaves conn null.
     */
    private void read() {
        try {

            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();

            System.out.println(connectionURL + "  success");

        } catch (Throwable e) {

            System.err.println(" echec Read " + connectionURL);
        }

    }

    /**
     * Steps: choose a depot and a family, list the family's products, ask how many rows to show,
     * then fill one row per product from the movement queries, add a header row and show it all in
     * a JT window.
     */
    private void StockAnterieur(String debutS, String fin) {
        double total = 0;
        String datefin = "";
        String todayDate = "";
        boolean checkInFile = false;
        int[] arrayQteFile = new int[10000];
        String dateToday=DbHandler.TodayTime();
        // dates reduced to ddMMyy, the form used in the daily stock file names
        String[] date = fin.split("-");
        // Needs three '-'-separated parts and a year of at least four characters; otherwise the
        // exception leaves the constructor.
        datefin = datefin + date[2] + date[1] + date[0].charAt(2) + date[0].charAt(3);
        
        date = dateToday.split("-");
        todayDate = todayDate + date[2] + date[1] + date[0].charAt(2) + date[0].charAt(3);



        // Cancelling this dialog ends the report before any query runs.
        Depot chosenDepot = (Depot) JOptionPane.showInputDialog(null, "Faites votre choix ", "" + " Depot", JOptionPane.QUESTION_MESSAGE, null, db.getDepot(), "");
        if (chosenDepot == null) {
            return;
        }
        String depot = chosenDepot.CODE_DEPOT;
        // The chosen family is used as a substring match on PRODUCT.FAMILLE in productsWhere.
        String FAMILLE = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", "" + " FAMILLE", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamille(db.stat).toArray(), "");
        // The window runs from 03:00:00 on the start day to 03:59:00 on the end day and is
        // compared as text against the heure column.
        fin += " 03:59:00";

        debutS += " 03:00:00";
        // The dates are spliced into the SQL text rather than bound, so literal doubles any single
        // quote to keep each value inside its quoted literal.
        String sqlLimit = " and heure > '" + literal(debutS) + "' and heure < '" + literal(fin) + "'";
        // Same window applied to the isaha column, which outQty uses for MVT_OUT rows.
        String sqlLimitIsaha = " and isaha > '" + literal(debutS) + "' and isaha < '" + literal(fin) + "'";
        // Selects only receipts before the period start, so revientBefore finds the cost price in
        // force when the period opened.
        String sqlPrixRevient = "   and heure < '" + literal(debutS) + "'";
        Date select=new Date();
        System.out.println("items:**"+select);
      
        LinkedList<Data> dat = productsWhere("WHERE PRODUCT.FAMILLE LIKE ?   ", "%" + FAMILLE + "%");
        Date ikurwamahinamenyeitemyose=new Date();
        System.out.println(dat.size()+"kwandika:**"+ikurwamahinamenyeitemyose);

        LinkedList<String> tit = new LinkedList<String>();
        tit.add("CODE ");
        tit.add("DESIGNATION");
        tit.add("CURRENT COST PRICE");
        tit.add("OPENING STOCK/QTY START");
        tit.add("QTY RECEIVED ");
        tit.add("QTY SOLD");
        tit.add("QTY REFUNDED");
        tit.add("QTY DELIVERY");
        tit.add("QTY TRANSFERED");
        tit.add("QTY IN");
        tit.add("QTY OUT");
        tit.add("CLOSING STOCK/QTY END");

        System.out.println("NGIYE KURI JTABLE");
        JTable jTable = new javax.swing.JTable();
          // The row count is typed in by the user, and the dialog shows the number of matching
          // products. Cancelling or a non-numeric entry ends the report. A count above dat.size()
          // is reduced to dat.size().
          String lingeS = JOptionPane.showInputDialog(null,""+dat.size());
          int linge;
          try {
              linge = Integer.parseInt(lingeS.trim());
          } catch (NullPointerException | NumberFormatException e) {
              return;
          }
          linge = Math.min(linge, dat.size());
        // Row 0 is kept for the header row; rows 1 to linge hold one product each.
        String s1[][] = new String[linge + 1][tit.size() + 1];
        // for a past end date the closing stock comes from that day's stock file
        if (yearFirst(datefin).compareTo(yearFirst(todayDate)) < 0) {
            checkInFile = true;
            // The returned array is indexed by product id and sums the file's quantities for this
            // depot.
            arrayQteFile = setQuantiteFile(depot, "STOCK/STOCK_DU_" + datefin + ".txt");
        }
        System.out.println("DATE FIN:STOCK/STOCK_DU_" + datefin + ".txt");
        for (int i = 1; i < linge + 1; i++) {
            Data d = dat.get(i - 1);
            if (i%100==0) {
                System.out.println(i+" "+d.code+"  "+new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.name;
            // Overwrites the product's cost with the last receipt price before the period, keeping
            // the current value when there is none.
            d.prix_revient = revientBefore(sqlPrixRevient, d.code, d.prix_revient);
            sM[2] = d.prix_revient + "";
            int end = 0;
            if (checkInFile) {
                end = arrayQteFile[d.id];
            } else {
                // For today or a future end date the closing stock is the current live quantity in
                // this depot's lots.
                end = getQuantitelIVE(d.code, depot);
            }
            int vente = venteInvoiceAll(sqlLimit, d.code, depot);
            int refund = venteRefundAll(sqlLimit, d.code, depot);
            int liv = venteLivAll(sqlLimit, d.code, depot);
            int livraison = achatUnMoisAll(sqlLimit, d.code, depot);
            int in = inQty(sqlLimit, d.code, d.id, depot);
            int out = outQty(sqlLimit, sqlLimitIsaha, d.code, d.id, depot);
            int virement = virementAll(sqlLimit, d.code, depot);
            // opening stock worked back from the closing stock and the period's movements
            int debut = (end - livraison - virement - refund - in) + vente + out + liv;
            sM[3] = debut + "";
            // Values the opening stock at d.prix. The sum stays a double until the cast to int for
            // display.
            total += debut * d.prix;
            sM[4] = livraison + "";
            sM[5] = vente + "";
            sM[6] = refund + "";
            sM[7] = liv + "";
            sM[8] = virement + "";
            sM[9] = in + "";
            sM[10] = out + "";
            sM[11] = end + "";
            s1[i] = sM;

        }
        String sM[] = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM[i] = tit.get(i);
        }
        // Puts the titles into the first data row as well, so the header also shows as a row
        // inside the table.
        s1[0] = sM;
        jTable.setModel(new javax.swing.table.DefaultTableModel(
                s1,
                tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        // JT displays the table. The caption carries the total after setVirgule formatting.
        JT jt = new JT(jTable, "  TOTAL " + setVirgule((int) total));
    }

    /**
     * depot is pasted into the SQL text and not bound, so the caller passes a whole SQL clause or
     * an empty string. Returns net invoice quantity (QUANTITE minus QTE_RETOURNE) plus
     * delivery-note quantities that are neither transformed nor cancelled.
     */
    int venteUnMois(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {

            try (PreparedStatement ps = prepare("select sum(QUANTITE-QTE_RETOURNE) from APP.INVOICE,APP.LIST WHERE CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE   " + sqlLimit + " " + depot + " ", code)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite = outResult.getInt(1);
                }
            }
            try (PreparedStatement ps = prepare("select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?  " + depot + " AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE  " + sqlLimit, code)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Missing or unreadable files are logged and give an all-zero array. A non-numeric id or
     * quantity, or an id of 10000 or more, throws out of the method.
     */
    int[] setQuantiteFile(String depot, String fichier) {
        int qty = 0;
        int[] arrayFS = new int[10000];
        LinkedList<String> stockFile = null;
        try {
            stockFile = getFichier(fichier);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SafariStock.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SafariStock.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (stockFile != null) {
            System.out.println("SIZE YAYO NI:" + stockFile.size());
            for (int i = 0; i < stockFile.size(); i++) {
                String line = stockFile.get(i);
                String[] sp = line.split(";");
                // Only lines of exactly eleven ';'-separated fields count: field 0 is the product
                // id, field 1 the depot code and field 7 the quantity.
                if (sp != null && sp.length == 11) {
                    String id = sp[0];
                    String depotFile = sp[1];
                    String qte = sp[7];
                    if (depotFile != null && !depotFile.equals(depot)) {
                        System.out.println(line + "  depot ntihuyye");
                    } else {
                        int idd = Integer.parseInt(id);
                        int qtyLive = Integer.parseInt(qte);
                        // Several lines for the same product in this depot add up.
                        arrayFS[idd] += qtyLive;

                    }
                } else {
                    System.out.println("SP:" + sp);
                }

            }
            // Prints every one of the 10000 slots, zeros included.
            for (int i = 0; i < arrayFS.length; i++) {
                System.out.println(i + " " + arrayFS[i]);
            }
        }
        return arrayFS;
    }

    /**
     * The LOT join ties each invoice line to its lot by lot id and delivery note, so only sales
     * drawn from this depot's lots are counted.
     */
    int venteInvoiceAll(String sqlLimit, String code, String depot) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.INVOICE,APP.LIST,LOT WHERE CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE " + "AND list.CODE_UNI=lot.CODE_LOT    and id_lots = num_lot    and LIST.BON_LIVRAISON = lot.BON_LIVRAISON  and LOT.DEPOT = ? " + sqlLimit + "  ";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = prepare(sql, code, depot)) {

            outResult = ps.executeQuery();

            while (outResult.next()) {
                // SUM gives a single row, and getInt reads SQL NULL as 0, so a product with no
                // sales yields 0.
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
        return quantite;
    }

    /**
     * Same lot-and-depot join as venteInvoiceAll, applied to refund lines.
     */
    int venteRefundAll(String sqlLimit, String code, String depot) {
        int quantite = 0;
        String sql = " select sum(QUANTITE ) from APP.REFUND,APP.REFUND_LIST,APP.LOT WHERE CODE_UNI=? AND REFUND.ID_REFUND=REFUND_LIST.ID_REFUND   " + "AND REFUND_LIST.CODE_UNI=lot.CODE_LOT    and id_lots = num_lot    and REFUND_LIST.BON_LIVRAISON = lot.BON_LIVRAISON  and LOT.DEPOT = ? " + sqlLimit + "  ";
        try (PreparedStatement ps = prepare(sql, code, depot)) {

            outResult = ps.executeQuery();

            while (outResult.next()) {
                quantite = outResult.getInt(1);
            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteRefundAll  " + ex);
        }
        return quantite;
    }

    /**
     * Counts delivery-note lines from this depot's lots, leaving out notes in state TRANSFORMED
     * and lines marked ANNULE.
     */
    int venteLivAll(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {

            try (PreparedStatement ps = prepare("select SUM(QUANTITE) from APP.LIV_INVOICE,APP.LIV_LIST,APP.LOT WHERE state !='TRANSFORMED'   and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?     AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE   AND LIV_LIST.CODE_UNI=LOT.CODE_LOT    and id_lots = num_lot    and LIV_LIST.BON_LIVRAISON = LOT.BON_LIVRAISON  and LOT.DEPOT = ? " + sqlLimit, code, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Sums the starting quantity of this depot's lots that come from transfer notes in the period.
     * These count as stock coming into the depot.
     */
    int virementAll(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {

            System.out.println("select SUM(QTY_START) from APP.BON_VIREMENT,APP.LOT WHERE  CODE_LOT = '" + code + "'  AND BON_VIREMENT.BON_LIVRAISON = LOT.BON_LIVRAISON and LOT.DEPOT = '" + depot + "' " + sqlLimit);
            try (PreparedStatement ps = prepare("select SUM(QTY_START) from APP.BON_VIREMENT,APP.LOT WHERE  CODE_LOT = ?  AND BON_VIREMENT.BON_LIVRAISON = LOT.BON_LIVRAISON and LOT.DEPOT = ? " + sqlLimit, code, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Receipts of one product from the supplier frss, matched by affiliation number or insurance
     * code. As in venteUnMois, depot is raw SQL text.
     */
    int achatUnMois(String sqlLimit, String code, String depot, String frss) {
        int quantite = 0;
        try {

            try (PreparedStatement ps = prepare("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT,APP.FRSS WHERE CODE_LOT=? AND (BON_LIVRAISON.NUM_CLIENT=NUM_AFFILIATION OR NUM_CLIENT=ASSURANCE ) AND (NUM_AFFILIATION=? OR  ASSURANCE=?) AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " " + depot + " ", code, frss, frss)) {
                outResult = ps.executeQuery();
                System.out.println(("RECEIVE:::::: select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT WHERE CODE_LOT='" + code + "' AND (BON_LIVRAISON.NUM_CLIENT=NUM_AFFILIATION OR NUM_CLIENT=ASSURANCE ) AND (NUM_AFFILIATION='" + frss + "' OR  ASSURANCE='" + frss + "') AND BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " " + depot + " "));
                while (outResult.next()) {
                    quantite = outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Document.class.getName()).log(Level.SEVERE, null, ex);
        }
        return quantite;
    }

    /**
     * Receipts for the period: the starting quantity of this depot's lots whose delivery note
     * falls in the window.
     */
    int achatUnMoisAll(String sqlLimit, String code, String depot) {
        int quantite = 0;
        try {

            try (PreparedStatement ps = prepare("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT=? AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit+" and LOT.DEPOT = ? ", code, depot)) {
                outResult = ps.executeQuery();
                System.out.println("select sum(QTY_START) from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT='" + code + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit+" and LOT.DEPOT = '"+depot+"' "+ sqlLimit);

                while (outResult.next()) {
                    quantite = outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            System.err.println("achatUnMoisAll  " + ex);
        }
        return quantite;
    }

    /**
     * Ordered by heure, so the loop ends on the latest receipt before the limit. getInt drops the
     * fraction, so a price of 12.75 comes back as 12. With no rows, the passed-in value is
     * returned.
     */
    double revientBefore(String sqlLimit, String code, double now) {
        try {
            String sql="select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT=? AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " order by heure   ";
            System.out.println(sql);
            try (PreparedStatement ps = prepare(sql, code)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    now = outResult.getInt(1);
                
                }
            }

        } catch (SQLException ex) {
            System.err.println("revientBefore  " + ex);
        }
        return now;
    }

    /**
     * Adds MVT_OUT quantities for the product id, windowed on isaha, to fabrication lines marked
     * OUT, windowed on heure. Both must come from this depot's lots.
     */
    int outQty(String sqlLimit, String sqlLimitIsaha, String code, int id, String depot) {
        int quantite = 0;
        String sql = "select SUM(QTY_OUT) from APP.MVT_OUT,LOT   WHERE  APP.MVT_OUT.ID_PRODUCT=? AND MVT_OUT.ID_PRODUCT=LOT.ID_PRODUCT " + "   and MVT_OUT.id_lots = LOT.id_lots    and MVT_OUT.BON_LIVRAISON = LOT.BON_LIVRAISON  and LOT.DEPOT = ?  " + sqlLimitIsaha;
        try {

            try (PreparedStatement ps = prepare(sql, id, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite = outResult.getInt(1);
                }
            }

            sql = "select SUM(QTY)  from APP.BON_FABRICATION,APP.FABRICATION_LIST,LOT   WHERE  APP.FABRICATION_LIST.CODE_FAB=? AND  APP.BON_FABRICATION.BON_LIVRAISON=APP.FABRICATION_LIST.DOCUMENT AND APP.FABRICATION_LIST.IN_OUT='OUT' " + " AND FABRICATION_LIST.CODE_FAB=LOT.CODE_LOT    and FABRICATION_LIST.id_lots = LOT.id_lots    and FABRICATION_LIST.BON_LIVRAISON = LOT.BON_LIVRAISON  and LOT.DEPOT = ? " + sqlLimit;
            try (PreparedStatement ps = prepare(sql, code, depot)) {
                outResult = ps.executeQuery();
                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * Adds the starting quantity of lots created by stock scans, by incoming-movement notes and by
     * fabrication notes, all for this product id and depot within the window.
     */
    int inQty(String sqlLimit, String code, int id, String depot) {
        int quantite = 0;
        String sql = "select sum(QTY_START) from APP.SCAN_STOCK,APP.LOT WHERE  APP.LOT.ID_PRODUCT=?  AND  APP.LOT.BON_LIVRAISON= APP.SCAN_STOCK.BON_LIVRAISON and LOT.DEPOT =? " + sqlLimit;
        try {

            try (PreparedStatement ps = prepare(sql, id, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite = outResult.getInt(1);
                }
            }
            sql = "select sum(QTY_START) from APP.BON_MVT_IN,APP.LOT WHERE  APP.LOT.ID_PRODUCT=? AND   APP.LOT.BON_LIVRAISON= APP.BON_MVT_IN.BON_LIVRAISON and LOT.DEPOT =? " + sqlLimit;
            try (PreparedStatement ps = prepare(sql, id, depot)) {
                outResult = ps.executeQuery();
                while (outResult.next()) {
                    quantite += outResult.getInt(1);

                }
            }
            sql = "select sum(QTY_START) from APP.BON_FABRICATION,APP.LOT  WHERE  APP.LOT.ID_PRODUCT=? AND   APP.LOT.BON_LIVRAISON= APP.BON_FABRICATION.BON_LIVRAISON and LOT.DEPOT =? " + sqlLimit;
            try (PreparedStatement ps = prepare(sql, id, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    quantite += outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            System.err.println(sql + " inQty  " + ex);
        }
        return quantite;
    }

    /**
     * Returns every line of the file in order. A missing file throws FileNotFoundException to the
     * caller.
     */
    LinkedList<String> getFichier(String fichier) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<String>();
        File productFile = new File(fichier);
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;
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

    /**
     * Groups digits in threes with '.' and pads on the left with underscores chosen from the
     * unformatted length. Example: 1234567 has length 7, becomes 1.234.567, then gets two
     * underscores: __1.234.567.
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
        // Padding uses l, the length before the dots were added, so a 5-digit value such as 12345
        // becomes ____12.345.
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
     * Sums the live quantity over all lots of this code in this depot. An SQL error is shown in a
     * dialog and gives 0.
     */
    int getQuantitelIVE(String code, String depot) {
        int qty = 0;
        try {

            String sql = "select sum(QTY_LIVE) from LOT WHERE    code_lot=? and DEPOT =? ";
            try (PreparedStatement ps = prepare(sql, code, depot)) {
                outResult = ps.executeQuery();

                while (outResult.next()) {
                    return outResult.getInt(1);
                }
            }

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + "   getQuantite ");
        }
        return qty;
    }

    /**
     * Lists depots whose INFO differs from ext. On any error the depots read so far are returned.
     */
    LinkedList<Depot> getDepot(String ext) {
        String sql = "select * from APP.DEPOT WHERE INFO!=? ";

        LinkedList<Depot> alldepot = new LinkedList<Depot>();
        try (PreparedStatement ps = prepare(sql, ext)) {

            outResult = ps.executeQuery();

            while (outResult.next()) {

                alldepot.add(new Depot(outResult.getInt("ID_DEPOT"),
                        outResult.getString("CODE_DEPOT"),
                        outResult.getString("DESIGNATION_DEPOT"),
                        outResult.getString("ADRESSE"),
                        outResult.getString("INFO"),
                        outResult.getString("TARIF"),
                        outResult.getString("CATEGORIE"),
                        outResult.getString("STATUS")));
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " get depot prod");
        }
        return alldepot;

    }

    /**
     * Fills the shared data array by product id with active products. The caller's text is
     * appended after the status filter, so it must start with a clause such as AND.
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
     * Values over 160 characters are cut to 155 before insertion. ERR is stored in the USERNAME
     * column. A dialog follows both on success and on failure.
     */
    void insertError(Connection conn, String desi, String ERR) {
        try {
            try (PreparedStatement p2 = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }
                p2.setString(1, desi);
                p2.setString(2, ERR);
                p2.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " insertError  " + desi, "" + " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (SQLException | HeadlessException ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, "" + " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * productsWhere is given no parameters here, so sql must contain no '?' placeholders.
     */
    LinkedList<Data> getAllProductALL(String sql) {
        return productsWhere(sql);
    }

    /**
     * Doubles single quotes so the value stays inside one quoted SQL string literal.
     */
    private static String literal(String value) {
        return value.replace("'", "''");
    }

    /**
     * Reorders a six-character ddMMyy string to yyMMdd. A string shorter than four characters
     * throws.
     */
    private static String yearFirst(String ddMMyy) {
        return ddMMyy.substring(4) + ddMMyy.substring(2, 4) + ddMMyy.substring(0, 2);
    }

    /**
     * Binds each parameter by position with setObject. The caller closes the returned statement,
     * as the try-with-resources blocks here do.
     */
    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    private LinkedList<Data> productsWhere(String sql, Object... params) {

        LinkedList<Data> items = new LinkedList<Data>();
        // The constant columns fill Data's remaining constructor slots. Rows come back distinct
        // and sorted by product name.
        try (PreparedStatement ps = prepare("select  distinct PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRODUCT.PRIX_REVIENT,0,0 from APP.PRODUCT " + sql + " order by NAME_PRODUCT  ", params)) {
            System.out.println("select  distinct PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRODUCT.PRIX_REVIENT,0,0 from APP.PRODUCT " + sql + " order by NAME_PRODUCT ");
            outResult = ps.executeQuery();
            while (outResult.next()) {

                // Fields are read by position: name from column 3, code from column 1, id from
                // column 6 and cost price from column 7.
                items.add(new Data(outResult.getString(3), outResult.getString(1), outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6), outResult.getDouble(7), outResult.getInt(8), 9));

            }
            outResult.close();

        } catch (Throwable e) {
            // Any error is only printed, and the products read so far are returned.
            System.err.println(e);
        }
        return items;
    }

}
