/*
 * Gathers JDBC queries and updates for the import code: employee sender emails and the mail server
 * setting, purchase-order and tracking rows, stock quantities, suppliers, products with their
 * purchase prices, cancellation records in APP.ANNULE, invoices and stored stock values. Callers
 * pass a Statement and usually a Connection, and queries run on that Statement or are prepared
 * from its connection. Most failures go to insertError, which writes a row to APP.ERROR and shows
 * a Swing dialog; the method then returns its default or partial result. Both product queries
 * build SQL text and hand it to PRODUCT2 for mapping, recording query pieces in the static sqlGet
 * fields. getInfoRetourContains expands invoices through getInfoRetourID_INVOICE.
 */
package cmd.ImportCmd;

import globalaccount.DbhandlerAccount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Db {

    /**
     * The four static strings record pieces of the latest product query.
     * getProductDepotOrdreStatusCode stores its base select in sqlGetProduct1.
     * getProductFrssPplCodeStatusOrdre clears both sqlGetProduct fields and stores its base select
     * and its filter-and-order suffix, without the code filter, in the sqlGetPrixAchat fields.
     */
    static String sqlGetProduct1 = "";
    static String sqlGetProduct2 = "";
    static String sqlGetPrixAchat1 = "";
    static String sqlGetPrixAchat2 = "";

    /**
     * Finds the email of an employee whose autorisation column contains the given autorisation
     * followed by _SENDER. With several matches the last row read wins; with none, or on error,
     * the result is the empty string.
     */
    public static String senderEmpAutorise(String autorisation, String frss, Statement s, Connection conn) {

        String Sender = "";

        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select email from APP.EMPLOYE where autorisation like ?");
            // In LIKE the underscore is itself a one-character wildcard, so "X_SENDER" also
            // matches X followed by any single character and then SENDER.
            ps.setString(1, "%" + autorisation + "_SENDER%");
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                Sender = outResult.getString(1);
            }
            outResult.close();
            ps.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"employe");
        }

        return Sender;
    }

    /**
     * Returns VALUE_VARIABLE of the 'mailserver' row in APP.VARIABLES, or the last value if there
     * are several. The result is an empty string when there is no row or the query fails.
     */
    public static String mailServer(Statement s,Connection conn) {

        String ms = "";

        try {
            ResultSet outResult = s.executeQuery("select APP.VARIABLES.VALUE_VARIABLE from APP.VARIABLES WHERE APP.VARIABLES.NOM_VARIABLE='mailserver'");

            while (outResult.next()) {
                ms = outResult.getString(1);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"employe");
        }

        return ms;
    }

    /**
     * Delegates to DbhandlerAccount.mpaEmailAbakoziBoseBabona with the same arguments and returns
     * its list as is.
     */
    public static LinkedList<String> empAutorise(String autorisation, Statement s,Connection conn) {

      return DbhandlerAccount.mpaEmailAbakoziBoseBabona(autorisation, s, conn);

    }

    /**
     * Looks up the id_bon_dp stored on the BON_CMD row with the given id; 0 when no row matches or
     * the query fails.
     */
    public int getIdDp_BC(int id_bc,Statement s,Connection conn) {

        int id = 0;
        try {

            ResultSet outResult = s.executeQuery("select  id_bon_dp from APP.BON_CMD where ID_BON_CMD= " + id_bc);
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"getIdDp_BC");
        }

        return id;
    }

    /**
     * Writes date, bound with setString, into the TRACKING column named by var on the row for
     * ID_BON_DP.
     */
    void upDateTrack(String date, String var, int ID_BON_DP,Statement s,Connection conn) {
        try {
            // var is a column name and cannot be bound as a parameter
            PreparedStatement ps = s.getConnection().prepareStatement(" update APP.TRACKING set " + var + " =? where ID_BON_DP=" + ID_BON_DP);
            ps.setString(1, date);
            ps.execute();
            ps.close();
        } catch (Throwable e) {
            insertError(conn, ""+e,"upDateTrack");
        }
    }

    /**
     * Sums qty_live over the product's lots, skipping lots whose bon_livraison is 'V1' or whose
     * depot is 'PERIME' or 'ABIME'. SUM returns one row even when nothing matches, and it holds
     * NULL, which getInt reads as 0, so a product with no counted lot gives 0.
     */
    int getQuantite(int id,Statement s,Connection conn) {
        int qty = 0;

        try {
            ResultSet outResult = s.executeQuery("select  sum(qty_live) from APP.lot where id_product= " + id+ " and  bon_livraison !='V1' AND depot!='PERIME' AND DEPOT!='ABIME'");
            if (!outResult.next()) {
                return qty;
            }
            return outResult.getInt(1);
            
        } catch (SQLException ex) {
            insertError(conn, "get quantite", "" + ex);
            return qty;
        }
    }
    /**
     * Reads the product's MAXIMUM column; 0 when the id has no product row or the query fails.
     */
    int getOptimum(int id,Statement s,Connection conn) {
        int qty = 0;

        try {
            ResultSet outResult = s.executeQuery("select MAXIMUM from APP.PRODUCT WHERE  ID_PRODUCT=" + id);
            if (!outResult.next()) {
                return qty;
            }
            return outResult.getInt(1);
            
        } catch (SQLException ex) {
            insertError(conn, "get oPTI", "" + ex);
            return qty;
        }
    }
    /**
     * True when at least one PRIX_ACHAT row matches code, supplier and manufacturer code together;
     * false otherwise or on error.
     */
    boolean getPrix(String pr, String frs, String codeFAb,Statement s,Connection conn) {

        boolean done = false;
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select * from APP.PRIX_ACHAT where code=? and frss=? and code_fabricant=?");
            ps.setString(1, pr);
            ps.setString(2, frs);
            ps.setString(3, codeFAb);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {

                done = true;
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn, ""+e,"getPrix frss pro");
        }

        return done;
    }

    //--------------------------frs------------------------------------------------------------------------------------------------------------------------
    public static Supplyer getFrss(String s1, Statement s,Connection conn) {

        // An empty key is replaced by "HOME", so getFrss("") reads the FRSS row whose assurance is
        // HOME.
        if (s1.equals("")) {
            s1 = "HOME";
        }

        // Stays null when no FRSS row has this assurance; with several rows the Supplyer built
        // from the last one is returned.
        Supplyer f = null;
        try {
            int i = 0;

            PreparedStatement ps = s.getConnection().prepareStatement("select * from APP.FRSS where assurance=?");
            ps.setString(1, s1);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                String NUM_AFFILIATIONa = outResult.getString(1);
                String NOM_CLIENTa = outResult.getString(2);
                String PRENOM_CLIENTa = outResult.getString(3);
                int PERCENTAGEa = outResult.getInt(4);
                int DATE_EXPa = outResult.getInt(5);
                String ASSURANCEa = outResult.getString(6);
                String EMPLOYEURa = outResult.getString(7);
                String SECTEURa = outResult.getString(8);
                // Column 9 is never read. The rest are mapped by position, with WEBSITE and EMAIL
                // taken by name, so these indexes depend on the FRSS column order.
                String CODE = outResult.getString(10);
                String devise = outResult.getString(11);
                String ln1 = outResult.getString(12);
                String ln2 = outResult.getString(13);
                int DELAIS = outResult.getInt(14);
                double cmdMin = outResult.getDouble(15);
                int DLA = outResult.getInt(16);
                int DLB = outResult.getInt(17);
                int DLC = outResult.getInt(18);
                String STATUS_FRSS = outResult.getString(19);
                String COORDONNEES_BANCAIRE = outResult.getString(20);
                String INCOTERME = outResult.getString(21);
                String TRANSITAIRE = outResult.getString(22);
                String MODE_TRANSPORT = outResult.getString(23);
                String WEBSITE = outResult.getString("WEBSITE");
                String EMAIL = outResult.getString("EMAIL");
                String fd = outResult.getString(24);

                f = new Supplyer(NUM_AFFILIATIONa, NOM_CLIENTa, PRENOM_CLIENTa, ln1, ln2, PERCENTAGEa, DATE_EXPa, 
                    ASSURANCEa, EMPLOYEURa, SECTEURa, "", CODE, devise, DELAIS, cmdMin, DLA, DLB, DLC, STATUS_FRSS, COORDONNEES_BANCAIRE,
                        INCOTERME, TRANSITAIRE, MODE_TRANSPORT, fd, WEBSITE, EMAIL);
            }
            outResult.close();
            ps.close();

        } catch (Throwable e) {
            insertError(conn, ""+e," V frss one");
        }
        
        return f;
    }

    //---------------------------Product--------------------------------------------------------------------------------------------------------------------------
    public static LinkedList<Product> getProductDepotOrdreStatusCode(String depot, String ordre, String status, String code, Statement s,Connection conn) {

        // Builds the clause appended to the product select. An empty ordre becomes ordering by
        // NAME_PRODUCT, and depot and status become equality tests with their quotes doubled. A
        // status that already contains STATUS or = is kept as a raw condition.
        if (ordre.equals("")) {
            ordre = "order by NAME_PRODUCT";
        }
        if (!depot.equals("")) {
            depot = " depot_principale='" + sqlLiteral(depot) + "' ";
        }

        if (!status.equals("") && !status.contains("STATUS") && !status.contains("=")) {
            status = " STATUS='" + sqlLiteral(status) + "' ";
        }

        String sql = ordre;

        // A non-empty code is used as the whole condition after WHERE, and the ordering is
        // dropped; otherwise status and depot are joined with AND. Example: depot "D1" with empty
        // status, code and ordre gives " WHERE  depot_principale='D1' order by NAME_PRODUCT". With
        // all four empty, only the ordering is appended.
        if (!code.equals("")) {

            sql = " WHERE " + code;

        } else if (!status.equals("") && depot.equals("")) {
            sql = " WHERE " + status + ordre;
        } else if (status.equals("") && !depot.equals("")) {
            sql = " WHERE " + depot + ordre;
        } else if (!status.equals("") && !depot.equals("")) {
            sql = " WHERE " + status + " AND " + depot + " " + ordre;
        }

        // Positions matter because PRODUCT2 reads most fields by index. Position 4 is a constant 0
        // price, which PRODUCT2 replaces with PRIX_REVIENT since product is true. Positions 22 and
        // 23 are constant 1, and 24 is an empty designation that PRODUCT2 replaces with the
        // product name.
        String sql2 = "select APP.PRODUCT.ID_PRODUCT, NAME_PRODUCT,APP.PRODUCT.CODE , 0, TVA, CODE_BAR, OBSERVATION, CODE_FABRICANT,DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, (longeur*largeur*hauteur), qtecmd, CONTIENT, PRIX_REVIENT, DROIT, FRSS_principale, SUIVIE_STOCK,maximum,human,1,1, '',SECURE_STOCK,famille,status,CODE_BUP,COND_BUP, longeur, largeur, hauteur,theurapetique,  location,   renversible,   genre,  cassable,correspondance,CATEGORIE_TARIFAIRE,depot_principale,CODE_CLASSEMENT, PACKAGE, MIN_QTY, NIKI_CODE from APP.PRODUCT    ";

        sqlGetProduct1 = sql2;
        sql2 += sql;
        System.out.println("sql: " + sql2);
        return PRODUCT2(sql2, true, s,conn);

    }

    /**
     * Returns ANNULE rows whose HEURE lies strictly between hera and kugeza, compared against the
     * bound strings, and whose CODE_QTE contains CODE_QTE anywhere. Rows read before an error are
     * still returned.
     */
    public LinkedList<Annule> getInfoRetour(String hera, String kugeza, String CODE_QTE, Statement s, Connection conn) {

        LinkedList<Annule> ListRetour = new LinkedList<Annule>();
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("SELECT ID_INVOICE,NUM_CLIENT,CODE_QTE,EMPLOYE,HEURE,RAISON FROM APP.ANNULE WHERE HEURE>? AND HEURE<? AND CODE_QTE like ?");
            ps.setString(1, hera);
            ps.setString(2, kugeza);
            ps.setString(3, "%" + CODE_QTE + "%");
            ResultSet outResult = ps.executeQuery();
           
            while (outResult.next()) {
                int id_invoice = outResult.getInt(1);
                String num_client = outResult.getString(2);
                String code_qte = outResult.getString(3);
                String employe = outResult.getString(4);
                String heure = outResult.getString(5);
                String raison = outResult.getString(6);

                Annule l = new Annule(id_invoice, num_client, code_qte, employe, heure, raison);
                l.RAISON = raison;
                ListRetour.add(l);
            }
            outResult.close();
            ps.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"RETOUR GETING DATA ");
        }

        return ListRetour;
    }
    
  /**
   * Collects cancellation rows whose CODE_QTE contains itemCode and whose NUM_CLIENT is set. It
   * then replaces each qualifying invoice by the per-code totals that getInfoRetourID_INVOICE
   * computes over all of that invoice's ANNULE rows, run on the second statement s2.
   */
  public LinkedList<Annule> getInfoRetourContains(String hera, String kugeza, Statement s, Statement s2, Connection conn, String itemCode) {

        LinkedList<Annule> ListRetour = new LinkedList<Annule>();
        try {
            String sql = "SELECT ID_INVOICE,NUM_CLIENT,CODE_QTE,EMPLOYE,HEURE,RAISON FROM APP.ANNULE WHERE HEURE>? AND HEURE<? AND CODE_QTE like ? AND  NUM_CLIENT IS NOT NULL ORDER BY ID_INVOICE ";
            PreparedStatement ps = s.getConnection().prepareStatement(sql);
            ps.setString(1, hera);
            ps.setString(2, kugeza);
            ps.setString(3, "%" + itemCode + "%");
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);
           
           Annule ikurikiye = null;
           int id_invoice2 = 0;
           
            while (outResult.next()) {
                int id_invoice = outResult.getInt(1);
                String num_client = outResult.getString(2);
                String code_qte = outResult.getString(3);
                String employe = outResult.getString(4);
                String heure = outResult.getString(5);
                String raison = outResult.getString(6);

                Annule iyi = new Annule(id_invoice, num_client, heure, employe, code_qte, raison);
              
                // A row is skipped when the previous row's Annule contains it according to
                // Annule.contains; otherwise its invoice is expanded unless it was the invoice
                // expanded last. Rows arrive sorted by ID_INVOICE and id_invoice2 changes only on
                // expansion, so each invoice is expanded at most once. Example: ids 4, 4, 7 with
                // no containment expand 4 on the first row and 7 on the third.
                if (ikurikiye == null || !ikurikiye.contains(iyi)) {
                    
                        if (id_invoice2 != id_invoice) {
                            ListRetour.addAll(getInfoRetourID_INVOICE(id_invoice, s2));
                        }
                        id_invoice2 = id_invoice;
                }
                // A fresh copy of the current row becomes the comparison base for the next row.
                ikurikiye = new Annule(id_invoice, num_client, heure, employe, code_qte, raison);
            }
            outResult.close();
            ps.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"RETOUR GETING DATA ");
        }

        return ListRetour;
    }

      /**
       * Merges every ANNULE row of one invoice into one Annule per item code and joins all HEURE
       * values into one space-separated string. Errors are only printed, and the entries gathered
       * before them are still returned.
       */
      public LinkedList<Annule> getInfoRetourID_INVOICE(int ID_INVOICE, Statement s) {

        LinkedList<Annule> ListRetour = new LinkedList<Annule>();
        LinkedList<List> listItem = new LinkedList<List>();
        String heure = " ";
        try {
            
            String sql = "SELECT ID_INVOICE,NUM_CLIENT,CODE_QTE,EMPLOYE,HEURE,RAISON FROM APP.ANNULE WHERE ID_INVOICE="+ID_INVOICE;
            System.out.println(">>"+sql);
            ResultSet outResult = s.executeQuery(sql);
            System.out.println(sql);
           
           
            while (outResult.next()) {
                outResult.getInt(1);
                String num_client = outResult.getString(2);
                String code_qte =  outResult.getString(3);
                outResult.getString(4);
                  heure += " "+outResult.getString(5);
                String raison = outResult.getString(6);
                
                // CODE_QTE is stored as "(code-qty)(code-qty)..."
                code_qte = code_qte.replaceAll("\\(", "");
                // Removing '(' and splitting on ')' turns "(A12-3)(B7-2)" into "A12-3" and "B7-2",
                // since split drops the trailing empty piece. Each piece then splits on '-' into
                // code and quantity, so "A12-3" gives code A12 and qty 3.
                String[] sp = code_qte.split("\\)");
                for (int i = 0; i < sp.length; i++) {

                    System.out.println(sp[i]);
                    String[] sp2 = sp[i].split("-");
                    boolean wambonye = false;
                    // parseInt throws on a quantity that is not a number, which ends the whole row
                    // loop through the catch below.
                    int qty = Integer.parseInt(sp2[1]);
                    System.out.println(">>"+listItem.size());
                        // An already-seen code adds no new entry: its id_invoice field grows by
                        // qty and " + raison" is appended to its bl field. Example: pieces A-2
                        // with raison R1, then A-3 with raison R2, leave one entry for A whose
                        // id_invoice field has grown by 3 and whose bl has gained " + R2".
                        for (int j = 0; j < listItem.size(); j++) {
                            if (listItem.get(j).code.equals(sp2[0])) {
                                listItem.get(j).id_invoice += qty;
                                listItem.get(j).bl += " + "+raison;
                                wambonye = true;
                                if (qty != listItem.get(j).qty) {}
                            }
                        }
                    if (!wambonye) {
                       
                        // First sighting of a code creates an entry from qty, num_client and the
                        // code.
                        listItem.add(new List(0, 0, qty, num_client, sp2[0]));
                    }
                   
                }
            }
            outResult.close();

        } catch (Throwable e) {
           System.out.println(" "+e);
        }
        
              // Each merged entry becomes an Annule carrying the invoice id, the joined times, the
              // code and the accumulated numbers as strings, with the collected reasons in RAISON.
              for (int j = 0; j < listItem.size(); j++) {
                    Annule ann = new Annule(ID_INVOICE, listItem.get(j).lot,heure, listItem.get(j).code, listItem.get(j).qty + "", listItem.get(j).id_invoice + "");
                    ann.RAISON = listItem.get(j).bl;
                    ListRetour.add(ann);
              }
             
        return ListRetour;
    }

  
    /**
     * Returns ANNULE rows in the time window whose invoice matches the previous row's and whose
     * CODE_QTE contains, or is contained in, the previous row's. The first row of each invoice is
     * therefore never returned.
     */
    public LinkedList<Annule> getInfoRetourEpt(String hera, String kugeza,  Statement s, Connection conn) {

        LinkedList<Annule> ListRetour = new LinkedList<Annule>();
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("SELECT ID_INVOICE,NUM_CLIENT,CODE_QTE,EMPLOYE,HEURE,RAISON FROM APP.ANNULE WHERE HEURE>? AND HEURE<?  order by ID_INVOICE, CODE_QTE");
            ps.setString(1, hera);
            ps.setString(2, kugeza);
            ResultSet outResult = ps.executeQuery();
            int id = 0;
            String CODE_QTE = "";
            while (outResult.next()) {
                int  id_invoice = outResult.getInt(1);
                String num_client = outResult.getString(2);
                String code_qte = outResult.getString(3);
                String employe = outResult.getString(4);
                String heure = outResult.getString(5);
                String raison = outResult.getString(6);
                System.out.println(code_qte+"  code_qte  "+CODE_QTE);
                System.out.println(id_invoice+"  id  "+id);
                Annule l = new Annule(id_invoice, num_client, code_qte, employe, heure, raison);
                
               // Sorting by ID_INVOICE then CODE_QTE puts related rows next to each other.
               // Example: (5, "(A-1)") then (5, "(A-1)(B-2)") adds only the second, since it
               // shares the invoice and its code string contains the first.
               if ( id == id_invoice && (code_qte.contains(CODE_QTE) || CODE_QTE.contains(code_qte))) {
                   ListRetour.add(l);
               }
               // Updated for every row, so each row is compared only with the row just before it.
               id = id_invoice;
               CODE_QTE = code_qte;
               
            }
            outResult.close();
            ps.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,"RETOUR GETING DATA ");
        }      
        return ListRetour;
    }
    
    
        /**
         * Joins PRODUCT and PRIX_ACHAT on product code and adds optional AND filters. Supplier,
         * code and status become quoted equality tests, ppl is inserted as a raw condition, and a
         * non-empty ordre becomes the text after order by.
         */
        static LinkedList<Product> getProductFrssPplCodeStatusOrdre(String frss, String ppl, String code, String status, String ordre, Statement s,Connection conn) {

        if (ordre.equals("")) {
            ordre = " order by NAME_PRODUCT";
        } else {
            ordre = " order by " + ordre;
        }
        if (!frss.equals("")) {
            frss = " and APP.prix_achat.frss='" + sqlLiteral(frss) + "' ";
        }
        if (!ppl.equals("")) {
            ppl = " and " + ppl + " ";
        }
        if (!code.equals("")) {
            code = " and APP.product.code='" + sqlLiteral(code) + "' ";
        }

        if (!status.equals("")) {
            status = " and  STATUS='" + sqlLiteral(status) + "' ";

        }

        String sql = "select APP.PRODUCT.ID_PRODUCT, NAME_PRODUCT,APP.PRODUCT.CODE , PRIX, TVA, CODE_BAR, OBSERVATION,  APP.PRIX_ACHAT.CODE_FABRICANT,DESIGNATION_FRSS, CODE_FRSS_ACHAT, CONDITIONNEMENT, POIDS, (longeur*largeur*hauteur), qtecmd, CONTIENT, PRIX_REVIENT, DROIT, FRSS_principale, SUIVIE_STOCK,maximum,human,unite_achat,min_unite_achat, DESIGNATION,SECURE_STOCK,famille,status,CODE_BUP,COND_BUP, longeur, largeur, hauteur, theurapetique,  location,   renversible,   genre,  cassable,correspondance,CATEGORIE_TARIFAIRE,depot_principale,CODE_CLASSEMENT, NIKI_CODE, PACKAGE, MIN_QTY  from APP.PRODUCT,APP.PRIX_ACHAT  WHERE APP.prix_achat.code=APP.product.code ";

        sqlGetProduct1 = "";
        sqlGetProduct2 = "";

        // sqlGetPrixAchat2 holds the suffix without the code filter; the code filter is inserted
        // only into the final query below. Example: frss "F1" and code "C9" with the rest empty
        // give SQL ending in "and APP.product.code='C9' ... and APP.prix_achat.frss='F1' ... order
        // by NAME_PRODUCT".
        sqlGetPrixAchat1 = sql;
        sqlGetPrixAchat2 = "" + frss + " " + ppl + " " + status + " " + ordre;

        sql = sqlGetPrixAchat1 + " " + code + " " + sqlGetPrixAchat2;
        // PRODUCT2 gets product false, so PRIX and DESIGNATION from the join are kept as read.
        return PRODUCT2(sql, false, s,conn);
    }
    


    /**
     * Doubles every single quote, so d'eau becomes d''eau inside a quoted SQL literal.
     */
    private static String sqlLiteral(String value) {
        return value.replace("'", "''");
    }

    /**
     * Runs sql on s and maps each row to a Product, relying on the select lists of both product
     * queries: fields 1 to 27 and 30 to 38 are read by position, the rest by column name. When
     * product is true, the price becomes PRIX_REVIENT and the designation becomes the product
     * name. On error the flag goes into the logged text and the products read so far are returned.
     */
    static LinkedList<Product> PRODUCT2(String sql, boolean product, Statement s,Connection conn) {

        LinkedList<Product> allProduct = new LinkedList<Product>();

        try {
            System.out.println(sql);
                ResultSet outResult = s.executeQuery(sql);

            while (outResult.next()) {

                int productCode = outResult.getInt(1);
                String productName = outResult.getString(2);
                String codeN = outResult.getString(3);
                double currentPrice = outResult.getDouble(4);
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
                String CODE_BUP = outResult.getString("CODE_BUP");
                int COND_BUP = outResult.getInt("COND_BUP");
                double longuer = outResult.getDouble(30);
                double largeur = outResult.getDouble(31);
                double hauteur = outResult.getDouble(32);
                String theurapetique = outResult.getString(33);
                String location = outResult.getString(34);
                String renversible = outResult.getString(35);
                String gerne = outResult.getString(36);
                String cassable = outResult.getString(37);
                String correspondance = outResult.getString(38);
                String categorieTarifaire = outResult.getString("CATEGORIE_TARIFAIRE");
                String depot_principale = outResult.getString("depot_principale");
                String codeCls = outResult.getString("CODE_CLASSEMENT");
                int itemPKG = outResult.getInt("PACKAGE");
                int minQty = outResult.getInt("MIN_QTY");
                String nikiCode = outResult.getString("NIKI_CODE");

                if (product) {
                    currentPrice = prix_revient;
                    DESIGNATION = productName;
                }
                Product p = new Product(productCode, SECURE_STOCK, HUMAN, maximum, droit, UNITE_ACHAT, MIN_UNITE_ACHAT, qtecmd, productName, codeN, famille, categorieTarifaire, codeBar,
                        observation, designation_frss, code_frss, FRSS_PRINCIPALE, "", CODE_BUP, COND_BUP, SUIVIE_STOCK, status, DESIGNATION, CODE_FAB, tva, longuer, largeur, hauteur, currentPrice, prix_revient,
                        poids, volume, contient, cond, theurapetique, location, renversible, gerne, cassable, correspondance, depot_principale, itemPKG, nikiCode);
                // These two are set after construction, outside the constructor's argument list.
                p.codeCls = codeCls;
                p.MIN_UNITE_VENTE = minQty;
                allProduct.add(p);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError(conn, ""+e,
                    "PRODUCT " + product);
        }

        return allProduct;
    }

    

    /**
     * Stores desi in DESI and ERR in USERNAME of APP.ERROR through conn, then shows a dialog with
     * desi. If the insert itself fails, a dialog shows that exception instead and nothing is
     * rethrown.
     */
    public static void insertError(Connection conn, String desi, String ERR) {
       try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            // Values longer than 160 characters are cut to their first 155, so a 200-character
            // message keeps 155 characters while one of 158 is kept whole.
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

            // The dialog is modal, so the calling thread waits until it is closed.
            JOptionPane.showMessageDialog(null, " insertError  "+desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
                            
        } catch (Throwable ex) {
        
            JOptionPane.showMessageDialog(null, " insertError "+ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
                                      
        }
    }

   
    /**
     * Lists each distinct TARIF in PRIX_VENTE. The try-with-resources closes the result set, and
     * on error the values read so far are returned.
     */
    public static LinkedList<String> getTarifs(Statement stat) {
        LinkedList<String> leTar = new LinkedList<String>();
    
       String line ="select DISTINCT TARIF from APP.PRIX_VENTE ";
            try ( ResultSet outResult = stat.executeQuery(line)) {
                    
                while (outResult.next()) {

                    leTar.add(outResult.getString(1));
                   
                }
            } catch (SQLException s) {
                System.out.println(" "+s);
            }
        

        return leTar;
    }
   
/**
 * Only the choice "PAR HEURE" runs a query; any other choice returns an empty array. The user
 * types start and end times, which are offered with example defaults. Each invoice with HEURE
 * strictly between them becomes an Invoice built from its id, client and TOTAL.
 */
public Invoice[] printByChoice(String choix,Statement s,Connection conn) {

    LinkedList<Invoice> facture = new LinkedList<Invoice>();

    int id_invoice = 0;
    String clientw = "";
    String no_bon = "";
    double ltotal = 0;
    String time = "";
    int chauffeur = 0;

    try {
        if (choix.equals("PAR HEURE")) {
            String Debut = JOptionPane.showInputDialog("ENTREZ LE TEMPS du debut", "2011-01-01 00:00:00");
            String FIN = JOptionPane.showInputDialog("ENTREZ LE TEMPS de la fin ", "2013-01-01 00:00:00");

            PreparedStatement ps = s.getConnection().prepareStatement("select * from APP.INVOICE where  invoice.HEURE >? AND invoice.HEURE <? ORDER  BY HEURE ");
            ps.setString(1, Debut);
            // A cancelled end-time dialog yields null, which is bound as null; otherwise a space
            // is appended to the typed end time before it is bound.
            ps.setString(2, FIN == null ? null : FIN + " ");
            ResultSet outResult = ps.executeQuery();
            
            while (outResult.next()) {
                id_invoice = outResult.getInt(1);
                clientw = outResult.getString(2);
                no_bon = outResult.getString(3);
                ltotal = outResult.getDouble("TOTAL");
                String empl = outResult.getString(5);
                time = "" + outResult.getTimestamp(6);
                chauffeur = outResult.getInt(7);

                facture.add(new Invoice(id_invoice, clientw, ltotal, true));
            }
            outResult.close();
            ps.close();

        }
    } catch (Throwable e) {
        System.out.println(" . . inv . exception thrown:");
        insertError(conn, ""+e," V reimpression facture");

    }
    // The list is copied into an array of its exact size; after an error the array holds the
    // invoices read before it.
    Invoice[] factureArray = new Invoice[facture.size()];

    for (int i = 0; i < factureArray.length; i++) {
        factureArray[i] = facture.get(i);
    }
  return factureArray;
}

    /**
     * Values all stock as the sum of QTY_LIVE times PRIX_REVIENT over APP.LOT and records it for
     * the given date and branch. Example: lots of 10 at 2.5 and 4 at 5 give 45, which is inserted.
     * A total of 0, an empty table (SUM yields NULL, read as 0) or a negative total inserts
     * nothing.
     */
    static void insertStock(Connection conn, Statement state, String date, String BRANCHE_NAME){
   
    try {
        
        double value;
        String line = "select SUM(QTY_LIVE*PRIX_REVIENT) from APP.LOT ";
        try(ResultSet outResult = state.executeQuery(line);)
            {
                System.out.println(line);
                value = 0;
                while(
                outResult.next())  {
                
                    value =  outResult.getDouble(1);
                }
            } 
            System.out.println(value+"  valuevaluevaluevalue "+BRANCHE_NAME);
        if (value>0)
        {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.CPT_STOCK_VALUE(DATE_STOCK,VALUE_STOCK,BRANCHE_NAME)  values (?,?,?)");
            psInsert.setString(1, date);
            psInsert.setDouble(2, value);
            psInsert.setString(3, BRANCHE_NAME);
            psInsert.executeUpdate();
            psInsert.close();
        }
    } catch (SQLException ex ) {
     insertError(conn,""+ex," insertStock");
    }
    }

 /**
  * Counts rows, not quantities: delivery list lines for PRODUCT_CODE whose invoice is in state
  * TRANSFORMED, plus list lines for it on ordinary invoices. Example: 2 transformed delivery lines
  * and 3 invoice lines give 5. An SQL error is printed and the count so far is returned.
  */
 public int getProductCountInvoice(Statement s, String PRODUCT_CODE) {
    int res = 0;
    try {
        String line = "select APP.LIV_INVOICE.liv_id_invoice,state,APP.liv_list.price,  quantite    from APP.LIV_INVOICE,APP.liv_LIST  where   APP.liv_LIST.CODE_UNI =? and  APP.LIV_INVOICE.liv_id_invoice=APP.liv_LIST.liv_id_invoice AND STATE='TRANSFORMED'";
        System.out.println(line);
        PreparedStatement ps = s.getConnection().prepareStatement(line);
        ps.setString(1, PRODUCT_CODE);
        ResultSet outResult = ps.executeQuery();
        while (outResult.next()) {
            res++;
        }
        outResult.close();
        ps.close();
        line = "select APP.INVOICE.id_invoice,APP.list.price,  quantite from APP.INVOICE,APP.LIST  where   APP.LIST.CODE_UNI =? and  APP.INVOICE.id_invoice=APP.LIST.id_invoice";
        System.out.println(line);
        PreparedStatement ps2 = s.getConnection().prepareStatement(line);
        ps2.setString(1, PRODUCT_CODE);
        ResultSet outResult2 = ps2.executeQuery();

        while (outResult2.next()) {
            res++;
        }
        outResult2.close();
        ps2.close();

    } catch (SQLException e) {
        System.err.println("select iemss:" + e);
    }
    return res;
}
   
}
