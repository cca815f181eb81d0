/*
 * Builds a per-product stock movement report for a date range from a Derby database and shows it
 * in a Swing table. Only the current lot quantities are stored, so the report works backwards.
 * startProcessing first totals every kind of movement from the end date to tomorrow and removes
 * them from live stock, which gives the stock at the end date. It then repeats the same step over
 * the chosen range to get opening stock. Each movement kind is loaded by a set...Array method into
 * an int array indexed by product id, bounded by the min/max document ids that getMaxMinId finds
 * for the window. The constructor runs the whole flow through user dialogs and ends in
 * displayReport, and all methods share the connection, result set and arrays held in fields.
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

/**
 * One instance produces one report. The constructor itself opens the modal dialogs and computes
 * everything, so constructing it returns only after the table is shown or the user cancels a
 * dialog.
 */
public class GeneralReport
{

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    /**
     * Shared result set reused by almost every query method. Each call overwrites it, so no method
     * can rely on it after calling another query method.
     */
    ResultSet outResult;
    Connection conn = null;
    /**
     * The single Statement used for the unparameterised queries. Under JDBC, executing a new query
     * on it closes whatever result set it produced before.
     */
    Statement s;
    PreparedStatement psInsert;
    Data[] data = new Data[10000];
    int valeurStock = 0;
    int valeurVente3 = 0;
    double valeurVente = 0;
    int surStock = 0;
    int rupture = 0;
    DbHandler db;
    LinkedList<String> ecrire;
    double prixAvionKg;
    double prixBateauxKg;
    /**
     * In the first pass this holds the live lot quantities. After the first pass it is replaced by
     * the computed stock at the end date, which displayReport shows as the closing stock.
     */
    int[] stockFinalArray;
    int[] stockInitialArray;
    /**
     * Indexed by invoice id. An entry is true for an invoice in the current window whose status is
     * neither 'LIV PAYE' nor 'LIV A PAYER', and only such invoices' lines count as sales.
     */
    boolean[] invoiceArrayNotLIV;
    int[] invoiceArray;
    int[] mvtOutArray;
    int[] mvtInArray;
    int[] virementArrayOUT;
    int[] virementArrayIN;
    int[] ibiciroArray;
    int[] refundArray;
    int[] retourArray;
    int[] liv2Array;
    int[] achatArray;
    int[] fabArray;
    /**
     * Upper bound for every per-product array. Any product id returned by a movement query must
     * lie in 0..maxIdProduct, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    int maxIdProduct;
    /**
     * These min/max document id pairs are refilled in each pass for that pass's date window. Each
     * one is 0 when the window contains no such document.
     */
    int maxIdInvoice;
    int minIdInvoice;
    int maxIdLiv2;
    int minIdLiv2;
    int maxIdFab;
    int minIdFab;
    int maxIdRefund;
    int minIdRefund;
    int maxIdRetour;
    int minIdRetour;
    int maxIdMvtOut;
    int minIdMvtOut;
    int maxIdMvtIn;
    int minIdMvtIn;
    int maxIdAchat;
    int minIdAchat;
    /**
     * False during the first pass, and startProcessing sets it to true before recursing. It is
     * never reset, so a later call to startProcessing on the same instance would skip straight to
     * the second pass.
     */
    boolean leftside = false;
    /**
     * Supplier list loaded in generalReport with db.getFrss("OK"). displayReport offers it as the
     * choice list when no family was selected.
     */
    Supplyer[] control3;
    String lang;

    /**
     * read must come before generalReport, because every later query uses the conn and s fields
     * that read sets.
     */
    GeneralReport(String connectionURL, String dateDebut, String fin, DbHandler db, String lang)
    {
        this.db = db;
        this.connectionURL = connectionURL;
        this.lang = lang;

        read();
        generalReport(dateDebut, fin);
    }

    /**
     * The connection URL gets Main.derbyPwd appended. A failure is only printed, which leaves conn
     * and s null for the rest of the report.
     */
    private void read()
    {
        try
        {
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();

            System.out.println(connectionURL + "  success");
        }
        catch (Throwable e)
        {
            System.err.println(" echec Read " + connectionURL);

        }
    }

    /**
     * stockFinalArray is allocated here, once for both passes, because setStockFinal adds into it
     * during the first pass. Cancelling the depot or price dialog returns without building any
     * report.
     */
    private void generalReport(String dateDebut, String dateFin)
    {
        this.maxIdProduct = getMaxMinId("select max(ID_PRODUCT) from APP.PRODUCT");
        this.stockFinalArray = new int[this.maxIdProduct + 1];
        control3 = db.getFrss("OK");
        // Databases whose name contains HOTEL or VWINE ask for a depot and a family. The other
        // branch passes "" for both, meaning all depots and, later, a supplier chooser instead of
        // a family filter.
        if (DbHandler.dbName.contains("HOTEL") || DbHandler.dbName.contains("VWINE"))
        {
            Depot d = (Depot) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), " Depot", JOptionPane.QUESTION_MESSAGE, null, db.getDepot(), "");
            if (d == null)
            {
                return;
            }
            String depot = d.CODE_DEPOT;
            System.out.println("DEPOT HARIMO:" + depot);
            // If this dialog is cancelled FAMILLE is null, and displayReport treats null like ""
            // and asks for a supplier instead.
            String FAMILLE = (String) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), " FAMILLE", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamille(db.stat2).toArray(), "");
            String IBICIRO = (String) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), "PRICE TO DISPLAY", JOptionPane.QUESTION_MESSAGE, null, new String[]
                    {
                "PRIX ACHAT", "PRIX VENTE"
            }, "");
            System.out.println("IBICIRO HARIMO:" + IBICIRO);
            if (IBICIRO == null)
            {
                return;
            }
            // Choosing sale prices replaces IBICIRO with the selected tarif name, which
            // setIbiciroArray uses to read PRIX_VENTE. "PRIX ACHAT" is kept as is and selects lot
            // cost instead.
            if (IBICIRO.contains("PRIX VENTE"))
            {
                IBICIRO = (String) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), " TARIF", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getTarif(db.stat2).toArray(), "");
            }
            startProcessing(dateDebut, dateFin, depot, FAMILLE, IBICIRO);
        }
        else
        {
            String IBICIRO = (String) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), "PRICE TO DISPLAY", JOptionPane.QUESTION_MESSAGE, null, new String[]
                    {
                "PRIX ACHAT", "PRIX VENTE"
            }, "");
            System.out.println("IBICIRO HARIMO:" + IBICIRO);
            if (IBICIRO == null)
            {
                return;
            }
            if (IBICIRO.contains("PRIX VENTE"))
            {
                IBICIRO = (String) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), " TARIF", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getTarif(db.stat2).toArray(), "");
            }
            startProcessing(dateDebut, dateFin, "", "", IBICIRO);
        }
    }

    /**
     * Keeps the first column of the last row read. A MAX/MIN query returns one row, and an
     * aggregate over no rows is SQL NULL, which getInt returns as 0. Errors are logged through
     * Db.insertError and also return 0.
     */
    public int getMaxMinId(String sql)
    {
        int id = 0;
        try
        {
            System.out.println("MAXMIN:" + sql);
            outResult = s.executeQuery(sql);
            while (outResult.next())
            {
                id = outResult.getInt(1);
            }
            outResult.close();
        }
        catch (Throwable e)
        {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }

    /**
     * Same as the one-argument form, but binds the two window bounds. Both comparisons on heure
     * are strict, so documents stamped exactly on a bound are excluded.
     */
    private int getMaxMinId(String sql, String dateDebut, String dateFin)
    {
        int id = 0;
        try (PreparedStatement ps = conn.prepareStatement(sql))
        {
            System.out.println("MAXMIN:" + sql);
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    id = rs.getInt(1);
                }
            }
        }
        catch (Throwable e)
        {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }

    /**
     * Runs twice through recursion. The first pass covers end date to tomorrow and turns live
     * stock into stock at the end date; the second covers start to end and turns that into opening
     * stock. All movement arrays except stockFinalArray are reallocated here, so each pass starts
     * its totals from zero.
     */
    public void startProcessing(String startDate, String endDate, String depot, String famille, String igiciro)
    {
        this.stockInitialArray = new int[this.maxIdProduct + 1];
        this.invoiceArray = new int[this.maxIdProduct + 1];
        this.retourArray = new int[this.maxIdProduct + 1];
        this.mvtOutArray = new int[this.maxIdProduct + 1];
        this.mvtInArray = new int[this.maxIdProduct + 1];
        this.virementArrayIN = new int[this.maxIdProduct + 1];
        this.virementArrayOUT = new int[this.maxIdProduct + 1];
        this.refundArray = new int[this.maxIdProduct + 1];
        this.liv2Array = new int[this.maxIdProduct + 1];
        this.fabArray = new int[this.maxIdProduct + 1];
        this.achatArray = new int[this.maxIdProduct + 1];
        this.ibiciroArray = new int[this.maxIdProduct + 1];
        String dateDebut = startDate;
        String dateFin = endDate;
        // first pass: from the end date up to now, starting from the live stock
        if (this.leftside == false)
        {
            dateDebut=endDate;
            dateFin=this.getTomorowDate();
        }
        // The detail loaders later select rows by document id between these bounds rather than by
        // date. Every id in the range therefore counts as part of the window.
        this.maxIdInvoice = getMaxMinId("select max(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdInvoice = getMaxMinId("select min(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdLiv2 = getMaxMinId("select max(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdLiv2 = getMaxMinId("select min(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdFab = getMaxMinId("select max(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdFab = getMaxMinId("select min(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdRefund = getMaxMinId("select max(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdRefund = getMaxMinId("select min(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdRetour = getMaxMinId("SELECT MIN(ID_INVOICE) FROM APP.ANNULE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdRetour = getMaxMinId("SELECT MAX(ID_INVOICE) FROM APP.ANNULE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdMvtOut = getMaxMinId("select max(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdMvtOut = getMaxMinId("select min(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdMvtIn = getMaxMinId("select max(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdMvtIn = getMaxMinId("select min(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.maxIdAchat = getMaxMinId("select max(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
        this.minIdAchat = getMaxMinId("select min(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);

        System.out.println("MAXID PRODUCT:" + this.maxIdProduct);
        // Sized from maxIdInvoice of this same window, so every id that setInvoiceArrayNOTLIV
        // flags fits in the array.
        this.invoiceArrayNotLIV = new boolean[this.maxIdInvoice + 1];
        // This must run before setInvoiceArray, which reads these flags to decide which invoice
        // lines count as sales.
        this.setInvoiceArrayNOTLIV(dateDebut, dateFin);
        this.setInvoiceArray(depot);
        this.setMvtOutArray(depot);
        // Inter-depot transfers and ME lot entries are only loaded when a depot was chosen.
        // Without a depot those arrays stay zero.
        if (!depot.equals(""))//Mouvement Inter Depot n'existe ne cas de plusieur depot
        {
            this.setMvtInArray(depot);
            this.setVirementArray(depot, "ORIGINE", dateDebut, dateFin);
            this.setVirementArray(depot, "LOT.DEPOT", dateDebut, dateFin);
        }
        this.setRefundArray(depot);
        // Returns are loaded for all depots. They fill a report column but take no part in the
        // stock formula below.
        this.setRetourArray("");
        this.setFabArray(depot);
        this.setLiv2Array(depot);
        this.setAchatArray(depot);
        // Prices depend on stockFinalArray. In the second pass that array holds end-date stock, so
        // only products with positive stock at the end date get a price.
        this.setIbiciroArray(igiciro, depot);
        // Live stock is read only in the first pass. The second pass reuses the end-date stock
        // handed over below.
        if (this.leftside == false)
        {
            this.setStockFinal(depot);
        }
        // opening stock = closing stock + outgoing - incoming
        for (int i = 0; i <= maxIdProduct; i++)
        {
            // Example: live stock 50, with 10 sold and 20 bought after the end date, gives
            // 50+10-20 = 40 at the end date. Then 5 sold and 15 bought within the range give an
            // opening of 40+5-15 = 30.
            this.stockInitialArray[i]
                    = (this.stockFinalArray[i])
                    + (this.mvtOutArray[i] + this.virementArrayOUT[i] + this.liv2Array[i] + this.invoiceArray[i])
                    - (this.achatArray[i] + this.virementArrayIN[i] + this.refundArray[i] + this.mvtInArray[i] + this.fabArray[i]);
        }
        if (this.leftside == false)
        {
            this.leftside = true;
            // This hands the computed end-date stock to the second pass. The recursive call
            // allocates a fresh stockInitialArray, so the two arrays do not alias.
            this.stockFinalArray = this.stockInitialArray;
            this.startProcessing(startDate, endDate, depot, famille, igiciro);
        }
        else
        {
            this.displayReport(famille, startDate);
        }
    }

    /**
     * Picks the product list either by family or by supplier. It then builds one row per product
     * from the arrays of the second pass and opens the result in a JT window with the opening
     * stock value total.
     */
    public void displayReport(String famille, String dateDebut)
    {
        double total = 0;
        LinkedList<Data> dat;
        if (famille == null || famille.equals(""))
        {
            Supplyer c = (Supplyer) JOptionPane.showInputDialog(null, db.l(lang, "V_HITAMO"), "Fournisseur", JOptionPane.QUESTION_MESSAGE, null, control3, null);
            if (c == null)
            {
                return;
            }
            // The supplier filter comes from the chosen entry's ASSURANCE value. An entry named
            // "ALL" clears the filter, so every priced product is listed.
            String fournisseur="" + c.ASSURANCE;
            if (c.NOM_CLIENT.equals("ALL"))
            {
                fournisseur = "";
            }
            dat = getAllProductFrss2(fournisseur);
           
        }
        else
        {
               // The family is placed inside a LIKE pattern, and products with status SOMMEIL are
               // left out.
               dat=getAllProductALL("WHERE PRODUCT.FAMILLE LIKE '%" + famille + "%'  AND STATUS != 'SOMMEIL' ");       
        }
        System.out.println(dat.size() + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList();
        tit.add(db.l(lang, "V_CODE"));
        tit.add(db.l(lang, "V_DESIGNATION"));
        tit.add(db.l(lang, "V_COUT"));
        tit.add(db.l(lang, "V_OUVERTURE"));
        tit.add(db.l(lang, "V_ACHETE"));
        tit.add(db.l(lang, "V_FABRIQUE"));
        tit.add(db.l(lang, "V_VENDU"));
        tit.add(db.l(lang, "V_RETOUR"));
        tit.add(db.l(lang, "V_LIVREE"));
        tit.add(db.l(lang, "E_RETOUR_LIV"));
        tit.add(db.l(lang, "V_VIREMENT_IN"));
        tit.add(db.l(lang, "V_VIREMENT_OUT"));
        tit.add(db.l(lang, "V_ENTREE"));
        tit.add(db.l(lang, "SORTIE"));
        tit.add(db.l(lang, "V_FERMETURE"));
        tit.add(db.l(lang, "V_TOTAL_FERMETURE"));
        System.out.println("NGIYE KURI JTABLE");
        JTable jTable = new JTable();
        // One extra row holds a copy of the titles. Each row has one column more than there are
        // titles, and that last cell is left null.
        String[][] s = new String[dat.size() + 1][tit.size() + 1];
        for (int i = 1; i < dat.size() + 1; i++)
        {
            Data d = dat.get(i - 1);
            if (i % 100 == 0)
            {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];
            sM[0] = d.code;
            sM[1] = d.name;
            // The price comes from ibiciroArray and stays 0 for products that setIbiciroArray
            // skipped.
            sM[2] = "" + this.ibiciroArray[d.id];
            int end = this.stockFinalArray[d.id];
            int vente = this.invoiceArray[d.id];
            int refund = this.refundArray[d.id];
            int retour = this.retourArray[d.id];
            int liv2 = this.liv2Array[d.id];
            int fab = this.fabArray[d.id];
            int livraison = this.achatArray[d.id];
            int in = this.mvtInArray[d.id];
            int out = this.mvtOutArray[d.id];
            int virementIN = this.virementArrayIN[d.id];
            int virementOUT = this.virementArrayOUT[d.id];
            int debut = this.stockInitialArray[d.id];
            // Closing value is the displayed price times the closing stock. For example, 40 units
            // at 250 gives 10000.0.
            double totalclosing =this.ibiciroArray[d.id] * this.stockFinalArray[d.id];
            sM[3] ="" + debut;
            // The total values opening stock at d.prix, not at the displayed price. For example,
            // 30 units at a prix of 100 add 3000.
            total += debut * d.prix;
            sM[4] =   "" + livraison;
            sM[5] =   "" + fab;
            sM[6] =   "" + vente;
            sM[7] =   "" + refund;
            sM[8] =   "" + liv2;
            sM[9] =   "" + retour;
            sM[10] =  "" + virementIN;
            sM[11] =  "" + virementOUT;
            sM[12] =  "" + in;
            sM[13] =  "" + out;
            sM[14] =  "" + end;
            sM[15] =  "" + totalclosing;
            s[i] = sM;
        }

        String[] sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++)
        {
            sM2[i] = tit.get(i);
        }
        // Row 0 repeats the titles as the first data row, in addition to the table header.
        s[0] = sM2;

        jTable.setModel(new DefaultTableModel(s, tit.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widens column 1, the product name, to a preferred width of 300.
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        // The total is truncated to int before setVirgule formats it for the window title.
        new JT(jTable, "  TOTAL " + setVirgule((int) total));
    }

    /**
     * Flags invoices stamped strictly between the two bounds whose status is not one of the two
     * LIV statuses. Ids come from the same window used for maxIdInvoice, so they fit the array.
     */
    public void setInvoiceArrayNOTLIV(String hera, String kugeza)
    {
        String sqlOut = "select ID_INVOICE from APP.INVOICE "
                + " WHERE    STATUS !='LIV PAYE' AND  STATUS !='LIV A PAYER' and   heure > ? and heure < ?  ";
        try (PreparedStatement ps = conn.prepareStatement(sqlOut))
        {
            ps.setString(1, hera);
            ps.setString(2, kugeza);
            this.outResult = ps.executeQuery();
            System.out.println("NOT LIV IS:" + sqlOut);
            while (outResult.next())
            {
                invoiceArrayNotLIV[outResult.getInt(1)] = true;
                System.out.println("ERROR IS SIZE:" + outResult.getInt(1));
            }
        }
        catch (SQLException e)
        {
            System.out.println(e);
        }
    }

    /**
     * Sums line quantities per product for invoices in the id range that carry the not-LIV flag.
     * With a depot, only lines whose WAREHOUSE matches are read.
     */
    public void setInvoiceArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice from "
                    + "APP.LIST WHERE ID_INVOICE >=" + this.minIdInvoice
                    + " and ID_INVOICE <=" + this.maxIdInvoice
                    + " AND APP.LIST.WAREHOUSE = '" + depot + "' ";
        } else
        {
            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice from "
                    + "APP.LIST WHERE ID_INVOICE >=" + this.minIdInvoice
                    + " and ID_INVOICE <=" + this.maxIdInvoice;
        }
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                System.out.println("invoiceArrayNotLIV:"+outResult.getInt(3)+" "+invoiceArrayNotLIV[outResult.getInt(3)]);
                // Example: invoice 12 is flagged and its line has product 7 with quantity 3, so
                // invoiceArray[7] grows by 3. A line of an unflagged invoice adds nothing.
                if (invoiceArrayNotLIV[outResult.getInt(3)])
                {
                    System.out.println("NDAYIBONYE :"+outResult.getInt(1));
                    this.invoiceArray[outResult.getInt(1)] += outResult.getInt(2);
                }

            }

        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * sqlLimit is appended as extra SQL conditions after the lot join. Rows are ordered by heure,
     * so the last, latest PRIX_REVIENT wins, truncated by getInt. If there are no rows, or on
     * error, the given default now is returned.
     */
    double revientBefore(String sqlLimit, String code, double now)
    {
        try
        {
            String sql = "select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT "
                    + " WHERE CODE_LOT='" + code
                    + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON  "
                    + "  " + sqlLimit
                    + " order by heure   ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next())
            {
                now = outResult.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            System.err.println("revientBefore  " + ex);
        }
        return now;
    }

    /**
     * Inserts a dot every three digits from the right. Example: 1234567 has length 7 and becomes
     * "1.234.567".
     */
    String setVirgule(int frw)
    {
        String setString = "" + frw;

        int l = setString.length();

        if (l > 3 && l <= 6)
        {
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 6 && l <= 9)
        {
            setString = setString.substring(0, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }

        if (l > 9)
        {
            setString = setString.substring(0, l - 9) + "." + setString.substring(l - 9, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        // Padding depends on the original digit count l, adding 9-l underscores when l is below 9.
        // Example: 1234 becomes "1.234" and then "_____1.234".
        if (l < 2)
        {
            setString = "________" + setString;
        }
        else if (l < 3)
        {
            setString = "_______" + setString;
        }
        else if (l < 4)
        {
            setString = "______" + setString;
        }
        else if (l < 5)
        {
            setString = "_____" + setString;
        }
        else if (l < 6)
        {
            setString = "____" + setString;
        }
        else if (l < 7)
        {
            setString = "___" + setString;
        }
        else if (l < 8)
        {
            setString = "__" + setString;
        }
        else if (l < 9)
        {
            setString = "_" + setString;
        }
        return setString;
    }

    /**
     * Sums outgoing quantities per product over exit vouchers in the id range, restricted to the
     * depot when one is given.
     */
    public void setMvtOutArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select ID_PRODUCT,QTY_OUT from APP.MVT_OUT WHERE ID_MVT_SORTIE >="
                    + this.minIdMvtOut + " and ID_MVT_SORTIE <= " + this.maxIdMvtOut
                    + " AND MVT_OUT.DEPOT = '" + depot + "'";
        } else
        {
            sql = " select ID_PRODUCT,QTY_OUT from APP.MVT_OUT WHERE ID_MVT_SORTIE >="
                    + this.minIdMvtOut + " and ID_MVT_SORTIE <= " + this.maxIdMvtOut;
        }
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            int i = 0;
            while (this.outResult.next())
            {
                System.out.println("SIZE:" + this.mvtOutArray.length + "  POSITION:" + i);
                this.mvtOutArray[outResult.getInt(1)] += outResult.getInt(2);
                i++;
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * Counts incoming lots whose BON_LIVRAISON contains ME and that still have live quantity above
     * 0. Each lot's QTY_START is added to its product.
     */
    public void setMvtInArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from "
                    + "APP.LOT WHERE QTY_LIVE > 0 and BON_LIVRAISON LIKE'%ME%' AND LOT.DEPOT = '" + depot + "'";
        }
        else
        {
            sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from "
                    + "APP.LOT WHERE QTY_LIVE > 0 and BON_LIVRAISON LIKE'%ME%'";
        }
        System.out.println("MVTIN NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                // BON_LIVRAISON looks like "ME<id>"
                int idMvtIn = -1;
                String bon_livraison = outResult.getString(3);
                try
                {
                    // Strips the two-letter prefix before parsing the id. If parsing fails the id
                    // stays -1, which falls outside any range whose bounds are non-negative.
                    idMvtIn = Integer.parseInt(bon_livraison.substring(2, bon_livraison.length()));
                }
                catch (Exception e)
                {
                    System.out.println("YAMENETSE ID:" + idMvtIn + "  " + e);
                }
                // Taken together, these three tests mean minIdMvtIn <= idMvtIn <= maxIdMvtIn.
                if ((idMvtIn > this.minIdMvtIn && idMvtIn < this.maxIdMvtIn)
                        || (idMvtIn == this.minIdMvtIn)
                        || (idMvtIn == this.maxIdMvtIn))
                {
                    this.mvtInArray[outResult.getInt(1)] += outResult.getInt(2);
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * The column argument picks the direction. With ORIGINE, lots leaving the depot count as
     * outgoing; with LOT.DEPOT, lots arriving in it count as incoming. Unlike the id-based
     * loaders, this one filters transfers directly by heure within the window.
     */
    public void setVirementArray(String depot, String column, String dateDebut, String dateFin)
    {
        String sql = " select ID_PRODUCT,QTY_START,"
                + column + " from "
                + "BON_VIREMENT,LOT WHERE QTY_LIVE >= 0 and LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? and heure< ? AND " + column + " = ? ";

        System.out.println("VIREMENT NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql))
        {
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            ps.setString(3, depot);
            this.outResult = ps.executeQuery();
            while (this.outResult.next())
            {
                if (column.contains("ORIGINE"))
                {
                    this.virementArrayOUT[outResult.getInt(1)] += outResult.getInt(2);
                }
                else if (column.contains("LOT.DEPOT"))
                {
                    this.virementArrayIN[outResult.getInt(1)] += outResult.getInt(2);
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * Counts purchase lots whose BON_LIVRAISON contains BLA. Each lot's QTY_START is added to its
     * product when the id parsed after the three-letter prefix falls within the purchase id range.
     */
    public void setAchatArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from "
                    + "APP.LOT WHERE    BON_LIVRAISON LIKE'%BLA%' "
                    + " AND LOT.DEPOT = '" + depot + "' ";
        }
        else
        {
            sql = " select ID_PRODUCT,QTY_START,BON_LIVRAISON from "
                    + "APP.LOT WHERE    BON_LIVRAISON LIKE'%BLA%'";
        }
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                // BON_LIVRAISON looks like "BLA<id>"
                int idLivraison = -1;
                String bon_livraison = outResult.getString(3);
                try
                {
                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                }
                catch (Exception e)
                {
                    System.out.println("YAMENETSE ID:" + idLivraison + "  " + e);
                }
                // Example: with the purchase range 5..9, lot "BLA7" counts and "BLA12" does not.
                // An unparsable suffix stays -1 and is skipped.
                if (idLivraison >= this.minIdAchat && idLivraison <= this.maxIdAchat)
                {
                    this.achatArray[outResult.getInt(1)] += outResult.getInt(2);
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * A tarif name reads sale prices from PRIX_VENTE. "PRIX ACHAT" reads PRIX_REVIENT from every
     * lot, so for a product with several lots the last row read sets the price. An empty ibiciro
     * leaves the SQL empty, the query fails into the catch, and all prices stay 0.
     */
    public void setIbiciroArray(String ibiciro, String depot)
    {
        String sqlibiciro = "";
        System.out.println("SETIBICIRO:" + ibiciro);
        if (!ibiciro.equals("") && !ibiciro.contains("ACHAT"))
        {
            sqlibiciro = "SELECT ID_PRODUCT,PRIX FROM PRIX_VENTE WHERE TARIF = '" + ibiciro + "'";
            System.out.println("IBICIRO:" + sqlibiciro);
        }
        else if (ibiciro.contains("ACHAT"))
        {
            sqlibiciro = "select ID_PRODUCT,PRIX_REVIENT from APP.LOT ";
        }

        System.out.println("IBICIRO NI :" + sqlibiciro);
        // only products still in stock get a price
        try
        {
            this.outResult = s.executeQuery(sqlibiciro);
            while (this.outResult.next())
            {
                // getInt drops any fractional part of the price. Prices of 0 or below are ignored.
                if (outResult.getInt(2) > 0)
                {
                    if (this.stockFinalArray[outResult.getInt(1)] > 0)
                    {
                        this.ibiciroArray[outResult.getInt(1)] = outResult.getInt(2);
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sqlibiciro + " ibiciro ALL  " + ex);
        }
    }

    /**
     * Returns tomorrow's date as "yyyy-MM-dd 03:00:00". The first pass uses it as its upper bound,
     * so movements stamped up to then are reversed out of live stock.
     */
    public String getTomorowDate()
    {
        String convertedDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try
        {
            cal.add(Calendar.DATE, 1);
            convertedDate = dateFormat.format(cal.getTime());
            System.out.println("DATE FORMATED IS:" + convertedDate);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, db.l(lang, "V_ERROR_IN_DATE_PLEASE") + "!");
            Logger.getLogger(SafariStock.class.getName()).log(Level.SEVERE, null, ex);
        }
        String tomorowDate = convertedDate + " 03:00:00";
        return tomorowDate;
    }

    /**
     * Adds the QTY_LIVE of every lot with positive live quantity to its product, optionally for
     * one depot only. Because it adds into the existing array, it is called only once, in the
     * first pass.
     */
    public void setStockFinal(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select ID_PRODUCT,QTY_LIVE from "
                    + "APP.LOT WHERE QTY_LIVE > 0 AND LOT.DEPOT = '" + depot + "'";
        } else
        {
            sql = " select ID_PRODUCT,QTY_LIVE from "
                    + "APP.LOT WHERE QTY_LIVE > 0 ";
        }
        System.out.println("STOCKFINAL NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                this.stockFinalArray[outResult.getInt(1)] = this.stockFinalArray[outResult.getInt(1)] + outResult.getInt(2);
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * Sums refunded quantities per product over refunds in the id range, with an optional
     * warehouse filter. Refunds are treated as incoming stock in the formula.
     */
    public void setRefundArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select LIST_ID_PRODUCT,QUANTITE from "
                    + "APP.REFUND_LIST WHERE ID_REFUND >=" + this.minIdRefund
                    + " and ID_REFUND <= " + this.maxIdRefund
                    + " AND REFUND_LIST.WAREHOUSE = '" + depot + "'";
        } else
        {
            sql = " select LIST_ID_PRODUCT,QUANTITE from "
                    + "APP.REFUND_LIST WHERE ID_REFUND >=" + this.minIdRefund
                    + " and ID_REFUND <= " + this.maxIdRefund;
        }
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                this.refundArray[outResult.getInt(1)] += outResult.getInt(2);
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " refundinvoiceall  " + ex);
        }
    }

    /**
     * Builds net production per product: IN rows add and any other value, null included,
     * subtracts. Example: IN 10 and OUT 4 give 6. A negative result means the product was
     * consumed, which raises the computed opening stock.
     */
    public void setFabArray(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select ID_PRODUCT_FAB,QTY,IN_OUT from "
                    + "APP.FABRICATION_LIST WHERE ID_FABRICATION >=" + this.minIdFab
                    + " and ID_FABRICATION <= " + this.maxIdFab
                    + " AND DEPOT = '" + depot + "'   ";
        } else
        {
            sql = " select ID_PRODUCT_FAB,QTY,IN_OUT from "
                    + "APP.FABRICATION_LIST WHERE ID_FABRICATION >=" + this.minIdFab
                    + " and ID_FABRICATION <= " + this.maxIdFab;
        }
        System.out.println("FAB NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                String IN_OUT = outResult.getString("IN_OUT");
                if (IN_OUT != null && IN_OUT.equals("IN"))
                {
                    this.fabArray[outResult.getInt(1)] += outResult.getInt(2);
                } else
                {
                    this.fabArray[outResult.getInt(1)] -= outResult.getInt(2);
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * Sums delivered quantities per product over delivery documents in the id range. Lines whose
     * BON_LIVRAISON is 'ANNULE' are excluded.
     */
    public void setLiv2Array(String depot)
    {
        String sql;
        if (!depot.equals(""))
        {
            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE from "
                    + "APP.LIV_LIST WHERE LIV_ID_INVOICE >=" + this.minIdLiv2
                    + " and LIV_ID_INVOICE <= " + this.maxIdLiv2
                    + " AND LIV_LIST.WAREHOUSE = '" + depot + "'"
                    + " AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        } else
        {
            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE from "
                    + "APP.LIV_LIST WHERE LIV_ID_INVOICE >=" + this.minIdLiv2
                    + " and LIV_ID_INVOICE <= " + this.maxIdLiv2
                    + " AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        }
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                this.liv2Array[outResult.getInt(1)] += outResult.getInt(2);
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " venteInvoiceAll  " + ex);
        }
    }

    /**
     * The argument is appended verbatim after FROM as a WHERE clause. The literal '' and 0
     * columns, together with the trailing 9, only fill constructor positions of Data, which
     * receives name, code, product id and PRIX_REVIENT from the real columns.
     */
    LinkedList<Data> getAllProductALL(String sql) {
                        
           LinkedList<Data> items = new LinkedList();
          
           try {                    
               String sqlOk="select  distinct PRODUCT.code,'',NAME_PRODUCT,0,'',product.id_product,PRODUCT.PRIX_REVIENT,0,0 "
                       + "from APP.PRODUCT "+sql
                       +"  order by NAME_PRODUCT  ";
              
               System.out.println(sqlOk);
               outResult = s.executeQuery(sqlOk);


               while (outResult.next()) {
                   
               items.add(new Data(outResult.getString(3) , outResult.getString(1),outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6), outResult.getDouble(7),outResult.getInt(8),9));

               }
               outResult.close();
           }
           catch (Throwable e) {
            System.err.println(e);
           }
           return items;
       }
    
    /**
     * A value containing CODE_FAB becomes a PRIX_ACHAT condition with CODE_FABRICANT substituted.
     * Any other non-empty value filters on FRSS equality, and "" adds no supplier condition. Only
     * products with a purchase price above 0 that are not SOMMEIL are returned.
     */
    LinkedList<Data> getAllProductFrss2(String sql) {
        if(!sql.equals("")&&sql.contains("CODE_FAB"))
        {
            sql=" AND PRIX_ACHAT."+sql.replaceAll("CODE_FAB", " CODE_FABRICANT ");
        }
        else if(!sql.equals(""))
        {
        sql=" AND  FRSS='" + sql + "' ";
        }
        LinkedList<Data> items = new LinkedList();

        try {
            outResult = s.executeQuery("select distinct PRODUCT.code,frss,NAME_PRODUCT,HUMAN,CODE_FRSS,product.id_product,PRIX,SECURE_STOCK,UNITE_ACHAT from APP.PRODUCT,app.PRIX_ACHAT "
                   
                    + "where PRODUCT.code=PRIX_ACHAT.CODE and PRIX>0.0 and status!='SOMMEIL'" 
                    + sql + " order by NAME_PRODUCT,frss");

            while (outResult.next()) {

                items.add(new Data(outResult.getString(3) , outResult.getString(1),outResult.getString(2), outResult.getString(5), outResult.getInt(4), outResult.getInt(6), outResult.getDouble(7),outResult.getInt(8),outResult.getInt("UNITE_ACHAT")));

            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return items;
    }

    /**
     * Reads cancellation records in the id range and adds the quantities packed in CODE_QTE to
     * retourArray. This is done for all depots, whatever argument is passed.
     */
    private void setRetourArray(String string)
    {
        String sql;
        sql = " SELECT CODE_QTE FROM APP.ANNULE WHERE ID_INVOICE >=" + this.minIdRetour
                + " and ID_INVOICE <= " + this.maxIdRetour;
        System.out.println("VENTE NI :" + sql);
        try
        {
            this.outResult = s.executeQuery(sql);
            while (this.outResult.next())
            {
                if (this.outResult.getString("CODE_QTE") != null)
                {
                    // CODE_QTE holds entries of the form "(code-qty)"
                    String[] words = outResult.getString("CODE_QTE").split("\\)");
                    for (int i = 0; i < words.length; i++)
                    {
                        String[] in = words[i].split("-");
                        // Splitting "(A1-3)(B2-5)" on ")" gives "(A1-3" and "(B2-5". The "-" split
                        // then gives the code with its leading "(" removed by substring(1), and
                        // the quantity, so product A1 gains 3.
                        int idi = db.getIdProduct(in[0].substring(1));
                        System.out.println(" retourArray[idi] = " + retourArray[idi] + " = Integer.parseInt(in[1]) " + Integer.parseInt(in[1]));
                        retourArray[idi] = retourArray[idi] + Integer.parseInt(in[1]);
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            System.err.println(sql + " retourLiv  " + ex);
        }
    }
}
