/*
 * Builds a stock movement report for one depot over a date window and shows it in a Swing table.
 * The constructor opens a JDBC connection. It then asks for a depot, a product family and a price
 * source, and startProcessing fills parallel int arrays indexed by product id. The arrays hold
 * closing stock from LOGIN_BCP_STOCK and the quantities sold, refunded, delivered, bought,
 * transferred and moved in or out. Most of these sources are bounded by the smallest and largest
 * document ids whose heure falls in the window, not by their dates. Opening stock is worked out
 * backwards from closing stock and these flows, and displayReport joins the arrays with product
 * rows. All queries share one connection, and every one of them overwrites the outResult field.
 */
package cmd.ImportCmd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Generalreportloginbcpstock {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL ;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    String dbName = "";
    Data[] data = new Data[10000];
    int valeurStock = 0, valeurVente3 = 0;
    double valeurVente = 0;
    int surStock = 0, rupture = 0;
    DbHandler db ;
    LinkedList<String> ecrire;
    double prixAvionKg, prixBateauxKg;
    /**
     * Closing stock per product, indexed by ID_PRODUCT and sized maxIdProduct + 1, so a product id
     * above the maximum read at start-up cannot be stored.
     */
    int[] stockFinalArray;
    int[] stockInitialArray;
    /**
     * Indexed by invoice id and sized maxIdInvoice + 1. A true entry marks an invoice in the
     * window whose status is neither of the two LIV statuses.
     */
    boolean[] invoiceArrayNotLIV;
    int[] invoiceArray;
    int[] mvtOutArray;
    int[] mvtInArray;
    int[] virementArrayOUT,virementArrayIN;
    int[] ibiciroArray;
    int[] refundArray, livArray, achatArray;
    /**
     * Product id ceiling plus inclusive id bounds per document table, all read from rows whose
     * heure lies strictly inside the report window. An empty window yields 0 for both bounds.
     */
    int maxIdProduct, maxIdInvoice, minIdInvoice, maxIdLiv, minIdLiv, maxIdRefund, minIdRefund, maxIdMvtOut, minIdMvtOut, maxIdMvtIn, minIdMvtIn, maxIdAchat, minIdAchat;

    /**
     * The order matters: read() must set conn and s before the report method runs, because every
     * query goes through them.
     */
    Generalreportloginbcpstock(String connectionURL, String dateDebut, String fin,DbHandler db) {
        this.db = db;
        this.connectionURL  = connectionURL;
        read();
        Generalreportloginbcpstock(dateDebut, fin);
        
    }

   
    /**
     * Connects by appending Main.derbyPwd to the URL and selects the APP schema. A failure is only
     * printed, which leaves conn and s null.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL+Main.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(connectionURL + "  success");
        } catch (Throwable e) {
            System.err.println(" echec Read " + connectionURL);
        }
    }

    
    /**
     * Sizes stockFinalArray from the current largest product id and then runs the three or four
     * choice dialogs before processing. The depot list comes from db.getDepot() and the family and
     * tariff lists come from DbHandler using db.stat2.
     */
    public void Generalreportloginbcpstock(String dateDebut, String dateFin) {
        maxIdProduct = this.getMaxMinId("select max(ID_PRODUCT) from APP.PRODUCT");
        stockFinalArray = new int[maxIdProduct + 1];

        // If the depot or price dialog is cancelled, the report ends there.
        Depot chosenDepot = (Depot) JOptionPane.showInputDialog(null, "Faites votre choix ", " Depot", JOptionPane.QUESTION_MESSAGE, null, db.getDepot(), "");
        if (chosenDepot == null) {
            return;
        }
        String depot = chosenDepot.CODE_DEPOT;
        String FAMILLE = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", " FAMILLE", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamille(db.stat2).toArray(), "");
        String IBICIRO = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", "PRICE TO DISPLAY", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRIX ACHAT", "PRIX VENTE"}, "");
        if (IBICIRO == null) {
            return;
        }
        // Choosing PRIX VENTE opens a second dialog, and the tariff name chosen there replaces
        // IBICIRO. setIbiciroArray later matches that name against GROSSISTE or VIP, or against
        // ACHAT for the purchase price.
        if(IBICIRO.contains("PRIX VENTE")){
            IBICIRO = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", " TARIF", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getTarif(db.stat2).toArray(), "");
        }
        
        startProcessing(dateDebut, dateFin, depot, FAMILLE, IBICIRO);

    }

    /**
     * Runs an aggregate on the shared Statement and keeps the first column of the last row. MAX or
     * MIN over an empty table gives SQL NULL, which getInt reads as 0, so the method returns 0 in
     * that case and on any error.
     */
    public int getMaxMinId(String sql) {
        int id = 0;
        try {
            System.out.println("MAXMIN:" + sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();
        } catch (Throwable e) {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }

    /**
     * Same as the one-argument form, but binds the window start and end as strings to the two
     * heure placeholders. Because the comparisons are strict, a row stamped exactly at either
     * boundary is not counted.
     */
    private int getMaxMinId(String sql, String dateDebut, String dateFin) {
        int id = 0;
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            System.out.println("MAXMIN:" + sql);
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();
        } catch (Throwable e) {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }

    /**
     * Every per-product array is allocated with maxIdProduct + 1 slots, so each one can be indexed
     * directly by product id and starts at zero.
     */
    public void startProcessing(String startDate, String endDate, String depot, String famille, String igiciro) {
        stockInitialArray = new int[maxIdProduct + 1];
        invoiceArray = new int[maxIdProduct + 1];
        mvtOutArray = new int[maxIdProduct + 1];
        mvtInArray = new int[maxIdProduct + 1];
        
        virementArrayIN = new int[maxIdProduct + 1];
        virementArrayOUT = new int[maxIdProduct + 1];
        refundArray = new int[maxIdProduct + 1];
        livArray = new int[maxIdProduct + 1];
        achatArray = new int[maxIdProduct + 1];
        ibiciroArray = new int[maxIdProduct + 1];
        
                String dateDebut = startDate;
                String dateFin = endDate;
                // The id bounds are read before any set*Array call, because those methods build
                // their WHERE clauses from these fields.
                this.maxIdInvoice = getMaxMinId("select max(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdInvoice = getMaxMinId("select min(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.maxIdLiv = getMaxMinId("select max(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdLiv = getMaxMinId("select min(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.maxIdRefund = getMaxMinId("select max(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdRefund = getMaxMinId("select min(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.maxIdMvtOut = getMaxMinId("select max(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdMvtOut = getMaxMinId("select min(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.maxIdMvtIn = getMaxMinId("select max(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdMvtIn = getMaxMinId("select min(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.maxIdAchat = getMaxMinId("select max(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
                this.minIdAchat = getMaxMinId("select min(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
                System.out.println("MAXID PRODUCT:" + maxIdProduct);

                // The flags must be filled before setInvoiceArray, which only counts list lines
                // whose invoice is flagged.
                invoiceArrayNotLIV = new boolean[maxIdInvoice + 1];
                this.setInvoiceArrayNOTLIV(dateDebut, dateFin);
                
                this.setInvoiceArray(depot);
                this.setMvtOutArray(depot);
                this.setMvtInArray(depot);
                
                // One method serves both transfer directions. Matching the depot against ORIGINE
                // fills the outgoing array, and matching it against LOT.DEPOT fills the incoming
                // one.
                this.setVirementArray(depot, "ORIGINE", dateDebut, dateFin);
                this.setVirementArray(depot, "LOT.DEPOT", dateDebut, dateFin);
                
                this.setRefundArray(depot);
                this.setLivArray(depot);
                this.setAchatArray(depot);
                this.setIbiciroArray(igiciro,depot);
                this.setStockFinal(depot,dateDebut, dateFin);
                
                // opening stock = closing stock + everything that went out - everything that came in
                for (int i = 0; i <= maxIdProduct; i++) {
                    // Worked example: closing stock 10, sold 4 on invoices, nothing else out, 6
                    // bought on delivery notes and nothing else in gives an opening stock of 10 +
                    // 4 - 6 = 8.
                    stockInitialArray[i] = stockFinalArray[i] + ((mvtOutArray[i] + virementArrayOUT[i] + livArray[i] + invoiceArray[i] ) - ( achatArray[i] + virementArrayIN[i]  +refundArray[i]+ mvtInArray[i]));
                }


        displayReport(famille,startDate);
    }

    /**
     * Row 0 of the data repeats the titles, and rows 1 to n each hold one product's code, name,
     * price, opening stock, the eight flow columns, closing stock and closing value. Each data row
     * is one cell wider than the title list.
     */
    public void displayReport(String famille,String dateDebut) {
        double total = 0;
        // The family is wrapped in % on both sides, so the filter keeps every product whose
        // FAMILLE contains the chosen text anywhere.
        LinkedList<Data> dat = getAllProductALL("WHERE PRODUCT.FAMILLE LIKE ?   ", "%" + famille + "%");
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("CODE ");
        tit.add("DESIGNATION");
        tit.add("COST PRICE");
        tit.add("OPENING STOCK");
        tit.add("QTE ACHETE");
        tit.add("QTY SOLD (FACTUREE)");
        tit.add("QTY REFUNDED(REFOUND)");
        tit.add("QTY DERIVERED(ON TABLE)");
        tit.add("VIREMENT IN");
        tit.add("VIREMENT OUT");
        tit.add("QTY IN(MVT ENTRE)");
        tit.add("QTY OUT(MVT OUT)");
        tit.add("CLOSING STOCK");
        tit.add("TOTAL CLOSING");
        System.out.println("NGIYE KURI JTABLE");
        JTable jTable = new JTable();
        String[][] s1 = new String[dat.size() + 1][tit.size() + 1];
        for (int i = 1; i < dat.size() + 1; i++) {
            Data d = dat.get(i - 1);
            // Prints progress with a timestamp every 100 products.
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String sM[] = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.name;
            sM[2] = "" + ibiciroArray[d.id];

            int end = stockFinalArray[d.id];
            int vente = invoiceArray[d.id];
            int refund = refundArray[d.id];
            int liv = livArray[d.id];
            int livraison = achatArray[d.id];
            int in = mvtInArray[d.id];
            int out =  mvtOutArray[d.id];
            int virementIN = virementArrayIN[d.id];
            int virementOUT = virementArrayOUT[d.id];
            int debut = stockInitialArray[d.id];
            // Closing value is the displayed price times the closing stock. Both are ints, so the
            // product is formed in int and then widened to double.
            double totalclosing = ibiciroArray[d.id] * stockFinalArray[d.id];

            sM[3] = "" + debut;
            // The grand total uses opening stock times d.prix, not the displayed price or the
            // closing stock. It is cast to int and dot-grouped by setVirgule before being shown.
            total += debut * d.prix;

            sM[4] = "" + livraison;
            sM[5] = "" + vente;
            sM[6] = "" + refund;
            sM[7] = "" + liv;
            
            sM[8] = "" + virementIN;
            sM[9] = "" + virementOUT;
            sM[10] = "" + in;
            sM[11] = "" + out;
            sM[12] = "" + end;
            sM[13] = "" + totalclosing;
            s1[i] = sM;
        }

        String sM2[] = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
        }

        // The titles are placed in the first data row as well as in the model header.
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                s1,
                tit.toArray()
        ));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widens the designation column, which holds the longest text.
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        // The window is built from the table and a title carrying the formatted total.
        JT masp = new JT(jTable, "  TOTAL " + setVirgule((int) total));
    }

    /**
     * Flags each invoice in the window except those with status LIV PAYE or LIV A PAYER. Those two
     * statuses are left out of the sales counted in setInvoiceArray. The array must be large
     * enough for every id returned, and it is sized from the maximum invoice id of the same
     * window.
     */
    public void setInvoiceArrayNOTLIV(String hera, String kugeza) {
        String sqlOut = "select ID_INVOICE from APP.INVOICE  WHERE    STATUS !='LIV PAYE' AND  STATUS !='LIV A PAYER' and   heure > ? and heure < ?  ";
        try (PreparedStatement ps = conn.prepareStatement(sqlOut)) {
            ps.setString(1, hera);
            ps.setString(2, kugeza);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                invoiceArrayNotLIV[outResult.getInt(1)] = true;
                System.out.println("NOT LIV IS:" + sqlOut);
                System.out.println("ERROR IS SIZE:" + outResult.getInt(1));
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Sums LIST quantities per product for the depot over invoice ids in the inclusive min..max
     * range. Each line is kept only when its invoice is flagged. For example, lines of 2 and 3
     * units of product 7 on flagged invoices give invoiceArray[7] = 5.
     */
    public void setInvoiceArray(String depot) {

        String sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice from APP.LIST WHERE ID_INVOICE >=" + minIdInvoice + " and ID_INVOICE <=" + maxIdInvoice + " AND LIST.WAREHOUSE = ? ";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                System.out.println("invoiceArrayNotLIV:"+ outResult.getInt(3) + " "+invoiceArrayNotLIV[outResult.getInt(3)]);
                if (invoiceArrayNotLIV[outResult.getInt(3)]) {
                    System.out.println("NDAYIBONYE :" +outResult.getInt(1));
                    invoiceArray[outResult.getInt(1)] += outResult.getInt(2);
                }
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }

    /**
     * Returns the PRIX_REVIENT of the last row, ordered by heure, for the given lot code. sqlLimit
     * is appended verbatim to the WHERE clause. The price is read with getInt, so decimals are
     * dropped, and when no row matches the caller's value of now is returned unchanged.
     */
    double revientBefore(String sqlLimit, String code, double now) {
        try {
            String sql = "select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT=? AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit + " order by heure   ";
            System.out.println(sql);
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, code);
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
     * Groups digits in threes with dots from the right and then pads on the left with underscores,
     * based on the original digit count l. Example: 1234567 has l = 7 and becomes 1.234.567, and l
     * < 8 adds two underscores, giving __1.234.567. Numbers of nine or more digits get no padding.
     */
    String setVirgule(final int frw) {
        String setString = "" + frw;
        final int l = setString.length();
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
     * Sums QTY_OUT per product from exit slips whose ids fall in the inclusive window range and
     * whose DEPOT is the chosen depot.
     */
    public void setMvtOutArray(String depot) {

        String sql = " select ID_PRODUCT,QTY_OUT from APP.MVT_OUT WHERE ID_MVT_SORTIE >=" + minIdMvtOut + " and ID_MVT_SORTIE <= " + maxIdMvtOut + " AND MVT_OUT.DEPOT = ?";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                mvtOutArray[outResult.getInt(1)] += (outResult.getInt(2));
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }
    
    
    /**
     * Reads lots whose BON_LIVRAISON contains ME and whose QTY_LIVE is non-negative, and adds each
     * lot's QTY_START to its product. For example, the code ME15 parses to 15, and the row is
     * counted when 15 lies within the movement-in id bounds.
     */
    public void setMvtInArray(String depot) {

        String sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from APP.LOT WHERE QTY_LIVE >= 0 and BON_LIVRAISON LIKE'%ME%' AND LOT.DEPOT = ?";
        System.out.println("MVTIN NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                int idMvtIn = -1;
                String bon_livraison = outResult.getString(3);
                try {
                    idMvtIn = Integer.parseInt(bon_livraison.substring(2, bon_livraison.length()));
                } catch (Exception e) {
                    System.out.println("YAMENETSE ID:" + idMvtIn + "  " + e);
                }
                // The bounds are inclusive, so the lots whose ids equal the smallest and largest
                // movement ids in the window are counted. The "ME" prefix is assumed to be two
                // characters long. When parsing fails, the id stays -1 and the row is skipped.
                if(idMvtIn >= minIdMvtIn && idMvtIn <= maxIdMvtIn){
                    mvtInArray[outResult.getInt(1)] += (outResult.getInt(2));
                }
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }
    
    /**
     * The column name is concatenated into the SQL and decides both the filter and the target
     * array. Unlike the id-bounded methods, this one filters BON_VIREMENT directly on heure
     * between the window dates. For example, a lot of 5 units moved from the chosen depot adds 5
     * to virementArrayOUT for that product.
     */
    public void setVirementArray(String depot, String column,String dateDebut,String dateFin) {

        String sql = " select ID_PRODUCT,QTY_START,"+column+" from BON_VIREMENT,LOT WHERE QTY_LIVE >= 0 and LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? and heure< ? AND "+column+" = ? ";
        System.out.println("VIREMENT NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            ps.setString(3, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                if (column.contains("ORIGINE")) { //out
                    virementArrayOUT[outResult.getInt(1)] += (outResult.getInt(2));
                } else if (column.contains("LOT.DEPOT")) {//in
                    virementArrayIN[outResult.getInt(1)] += (outResult.getInt(2));
                }

            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }
    
    /**
     * Reads lots whose BON_LIVRAISON contains BLA and strips a three-character prefix to get the
     * delivery note id. For example, BLA42 gives 42, and its QTY_START is added when 42 lies
     * within the purchase id bounds. Codes that do not parse stay at -1.
     */
    public void setAchatArray(String depot) {

        String sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from APP.LOT WHERE  BON_LIVRAISON LIKE'%BLA%' AND LOT.DEPOT = ?";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                int idLivraison = -1;
                String bon_livraison = outResult.getString(3);
                try {                   
                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                } catch (Exception e) {
                    System.out.println("YAMENETSE ID:" + idLivraison + "  " + e);
                }
                // Both bounds are inclusive here as well. The first and last delivery notes in the
                // window are included, and a window that holds a single note counts that note.
                if(idLivraison >= minIdAchat && idLivraison <= maxIdAchat){
                    achatArray[outResult.getInt(1)] += (outResult.getInt(2));
                }
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }
    
    /**
     * A tariff name containing GROSSISTE or VIP reads that tariff's PRIX_VENTE rows. A name
     * containing ACHAT reads PRIX_REVIENT from every lot, so for a product with several lots the
     * last positive price read wins. Prices are truncated by getInt, and a price is stored only
     * when it is positive and the product's entry in stockFinalArray is above zero at the time of
     * the call.
     */
    public void setIbiciroArray(String ibiciro, String depot) {

        String sqlibiciro = "";
        boolean tarif = false;
        System.out.println("SETIBICIRO:" + ibiciro);
        if (ibiciro.contains("GROSSISTE") || ibiciro.contains("VIP")) {
            sqlibiciro = "SELECT ID_PRODUCT,PRIX FROM PRIX_VENTE WHERE TARIF = ?";
            tarif = true;
            System.out.println("IBICIRO:" + sqlibiciro);
        } else if (ibiciro.contains("ACHAT")) {
            sqlibiciro = "select ID_PRODUCT,PRIX_REVIENT from APP.LOT ";
        } 
        
        System.out.println("IBICIRO NI :" + sqlibiciro);
        try (PreparedStatement ps = conn.prepareStatement(sqlibiciro)) {
            if (tarif) {
                ps.setString(1, ibiciro);
            }
            outResult = ps.executeQuery();
            while (outResult.next()) {
                if (outResult.getInt(2) > 0) {
                   if(stockFinalArray[outResult.getInt(1)] > 0) ibiciroArray[ outResult.getInt(1)] = outResult.getInt(2);
                }

            }
        } catch (SQLException ex) {
            System.err.println(sqlibiciro + " ibiciro ALL  " + ex);
        }

    }
    
    /**
     * Adds one day to the current date, formats it as yyyy-MM-dd and appends 03:00:00, so a run on
     * any day returns the next day at three in the morning. If formatting fails, the dialog is
     * shown and only the time part remains.
     */
    public String getTomorowDate() {
        String convertedDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
       Calendar cal = Calendar.getInstance();
       try {        
           cal.add(Calendar.DATE, 1);
           convertedDate = dateFormat.format(cal.getTime()); 
           System.out.println("DATE FORMATED IS:"+convertedDate);
       } catch ( Exception ex ) {

           JOptionPane.showMessageDialog(null, "ERROR IN DATE PLEASE REPEAT DATE!");
           Logger.getLogger(SafariStock.class.getName()).log(Level.SEVERE, null, ex);

       }
       String tomorowDate = convertedDate + " 03:00:00";
       return tomorowDate;
    }
    /**
     * Adds up the QUANTITE of every LOGIN_BCP_STOCK row for the depot whose HEURE lies strictly
     * inside the window. If several rows for one product fall in the window, their quantities are
     * summed rather than the latest one being kept.
     */
    public void setStockFinal(String depot,String dateDebut,String dateFin) {

        String sql = " select ID_PRODUCT,QUANTITE from APP.LOGIN_BCP_STOCK WHERE HEURE > ? AND HEURE < ? AND DEPOT = ?";
        System.out.println("STOCKFINAL NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            ps.setString(3, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                stockFinalArray[outResult.getInt(1)] += (outResult.getInt(2));
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }

    /**
     * Sums refunded quantities per product for the depot over refund ids in the inclusive window
     * range.
     */
    public void setRefundArray(String depot) {

        String sql = " select LIST_ID_PRODUCT,QUANTITE from APP.REFUND_LIST WHERE ID_REFUND >=" + minIdRefund + " and ID_REFUND <= " + maxIdRefund + " AND REFUND_LIST.WAREHOUSE = ?";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                refundArray[outResult.getInt(1)] += outResult.getInt(2);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " refundinvoiceall  " + ex);
        }

    }

    /**
     * Sums delivered quantities per product over LIV_INVOICE ids in the inclusive window range,
     * skipping lines whose BON_LIVRAISON is ANNULE.
     */
    public void setLivArray(String depot) {

        String sql = " select LIV_LIST_ID_PRODUCT,QUANTITE from APP.LIV_LIST WHERE LIV_ID_INVOICE >=" + minIdLiv + " and LIV_ID_INVOICE <= " + maxIdLiv + " AND LIV_LIST.WAREHOUSE = ? AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        System.out.println("VENTE NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, depot);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                livArray[outResult.getInt(1)] += outResult.getInt(2);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }

    }


    /**
     * Binds no parameters, so the given fragment must contain no ? placeholders.
     */
    LinkedList<Data> getAllProductALL(String sql) {
        return getAllProductALL(sql, new String[0]);
    }

    /**
     * The fragment is inserted between FROM APP.PRODUCT and ORDER BY NAME_PRODUCT, and each param
     * is bound as a string in order. The query pads the select list with constant columns so the
     * Data constructor receives code, name, product id and PRIX_REVIENT in fixed positions. On any
     * error the items read so far are returned.
     */
    private LinkedList<Data> getAllProductALL(String sql, String... params) {
        LinkedList<Data> items = new LinkedList<>();
        try {
            
            System.out.println("select  distinct PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRODUCT.PRIX_REVIENT,0,0 from APP.PRODUCT " + sql+" order by NAME_PRODUCT ");
            PreparedStatement ps = conn.prepareStatement("select  distinct PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRODUCT.PRIX_REVIENT,0,0 from APP.PRODUCT " + sql + " order by NAME_PRODUCT  ");
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            outResult = ps.executeQuery();
            while (outResult.next()) {
                items.add(new Data(outResult.getString(3), outResult.getString(1), outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6), outResult.getDouble(7), outResult.getInt(8),9));
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }
}
