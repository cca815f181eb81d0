/*
 * Saves and reloads supplier purchasing documents, plus the product, price and stock lookups that
 * feed them. DP documents use a BON_DP header, DP lines and a TRACKING row; BC documents use a
 * BON_CMD header with CMD lines, and once in BLT status they also have BLT lines. The numbers
 * users see are the database id plus the static offsets num_dp or num_bc, with BC numbers also
 * prefixed by nom_bc; the constructor reads these from VARIABLES, and every instance shares them.
 * To create a document, the code takes the current maximum id plus one and inserts the header and
 * lines under it; to update one, it rewrites the header and then, in one transaction, moves the
 * old lines to id -1 and inserts the current ones. Most methods query through the shared Statement
 * stat into the shared outResult field, and failures go to insertError instead of being thrown, so
 * callers get "", null, 0 or a partial list; several methods open Swing dialogs and need an
 * interactive display.
 */
package cmd.ImportCmd;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Every instance works on the connection and Statement passed to its constructor. The static
 * fields below are shared by all instances, so a value set through one instance (constructor,
 * setVars, the Cheapest view) is seen by all the others.
 */
public final class DbCmd extends Db {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String server;
    String connectionURL;
    /**
     * Result set reused by most instance queries. Each executeQuery on stat closes whatever stat
     * returned before, so a method must finish reading this before calling another method that
     * queries through stat.
     */
    ResultSet outResult;
    Connection conn = null;
    Statement stat;
    PreparedStatement psInsert;
    Date d;
    /**
     * Stock date given to the constructor; it is written into the tracking texts next to the
     * document number.
     */
    String dateStock = "";
    int dateDoc = 0;
    String depot = "PRINCIPAL";
    /**
     * Prefix of BC document numbers. It stays "1200" until a constructor finds the RUN/NOM_BC
     * variable, and because it is static the last instance built sets it for all.
     */
    public static String nom_bc = "1200";
    /**
     * Offset added to ID_BON_CMD to form the digits after nom_bc; the constructor parses it from
     * value2 (fourth VARIABLES column) of RUN/NOM_BC.
     */
    public static int num_bc = 0;
    /**
     * Offset added to ID_BON_DP to form the visible DP number; the constructor parses it from
     * famille (fifth VARIABLES column) of RUN/NOM_BC.
     */
    public static int num_dp = 0;
    /**
     * modeTrans reads the freight prices and ratio, which setVars sets; it divides each price by
     * 1000 and scales it by a product's poids. usd, euro and gbp are exchange rates that the
     * Cheapest view of getProductList loads.
     */
    public static double prixAvionKg, prixBateauxKg, prixCamionKg, ratio, densite, usd, euro, sh, gbp;
    /**
     * Passed unchanged to every SendEmail that sendCmdSim builds.
     */
    String izina;
    /**
     * Source of the localized dialog texts, looked up with db.l(Main.lang, key).
     */
    DbHandler db;

    /**
     * Keeps the caller's connection, Statement and stock date, then loads the document numbering
     * shared by all instances.
     */
    DbCmd(Connection conn, Statement s, String date, int etad, String izina, DbHandler db) {
        this.izina = izina;
        this.conn = conn;
        stat = s;
        dateStock = date;
        dateDoc = etad;
        this.db = db;
        // stat must already be assigned here because getBcNum queries through it. With no
        // RUN/NOM_BC row, the static numbering keeps its earlier values. With a row whose value2
        // or famille is not an integer, Integer.parseInt throws NumberFormatException out of the
        // constructor.
        Variable bcVariable = getBcNum("RUN", "NOM_BC");
        if (bcVariable != null) {
            nom_bc = bcVariable.value;
            num_bc = Integer.parseInt(bcVariable.value2);
            num_dp = Integer.parseInt(bcVariable.famille);
        }
    }

    /**
     * Stores the freight parameters in static fields, so every instance's modeTrans uses the
     * latest values. Until this is called they are 0, and modeTrans then lists A first for any
     * product.
     */
    void setVars(double prixAvionKg, double prixBateauxKg, double prixCamionKg, double ratio, double densite) {
        DbCmd.prixAvionKg = prixAvionKg;
        DbCmd.prixBateauxKg = prixBateauxKg;
        DbCmd.prixCamionKg = prixCamionKg;
        DbCmd.ratio = ratio;
        DbCmd.densite = densite;

    }

    /**
     * Creates a DP document from the invoice and returns its visible number without the "DP"
     * prefix. The id is getIdDp() plus one: a maximum of 41 with num_dp 1000 gives fact 42,
     * document text "DP1042" and return value "1042". The header insert leaves ID_BON_DP to the
     * database while the TRACKING and DP rows use fact, so they line up only when the new header
     * receives that same id. Errors go to insertError and the number is still returned.
     */
    String doFinishDp(Invoice BON_LIVRAISONPrint, String devise) {

        int fact = getIdDp() + 1;

        try {
            // Parameters follow the column list in order. FRSS takes the invoice's id_client, and
            // the remaining descriptive fields come from its dpCmd.
            psInsert = conn.prepareStatement(
                    "insert into APP.BON_DP (FRSS,EMPLOYE,POIDS,VOLUME,DEVISE"
                    + ",paiement,incotermes,transitaire,communication,reference,Bon_dp_document,FROM_DESTINATION,MODE_TRANSPORT) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, BON_LIVRAISONPrint.id_client);
            psInsert.setString(2, BON_LIVRAISONPrint.id_employe);
            psInsert.setDouble(3, BON_LIVRAISONPrint.poidstotal);
            psInsert.setDouble(4, BON_LIVRAISONPrint.Volumetotal);
            psInsert.setString(5, devise);
            psInsert.setString(6, BON_LIVRAISONPrint.dpCmd.paiement);
            psInsert.setString(7, BON_LIVRAISONPrint.dpCmd.incotermes);
            psInsert.setString(8, BON_LIVRAISONPrint.dpCmd.transitaire);
            psInsert.setString(9, BON_LIVRAISONPrint.dpCmd.communication);
            psInsert.setString(10, BON_LIVRAISONPrint.dpCmd.reference);
            // The parentheses add the offset before concatenation: num_dp 1000 and fact 42 give
            // "DP1042", where "DP" + num_dp + fact would give "DP100042".
            psInsert.setString(11, "DP" + (num_dp + fact));
            System.err.println("DP" + num_dp + fact);
            psInsert.setString(12, BON_LIVRAISONPrint.dpCmd.fromDesti);
            psInsert.setString(13, BON_LIVRAISONPrint.dpCmd.modeTransport);

            psInsert.executeUpdate();
            // The header statement is closed before psInsert is reassigned, because the field
            // holds only one statement at a time.
            psInsert.close();

            /////// tracking 
            psInsert = conn.prepareStatement(
                    "insert into APP.TRACKING (ID_BON_DP,DEMANDE_PROFORMA,MISE_STOCK) "
                    + " values (?,?,?)");
            // The tracking row carries the DP number, stock date and supplier id as one text, and
            // MISE_STOCK starts as a single space.
            psInsert.setInt(1, fact);
            psInsert.setString(2, "DP" + (num_dp + fact) + "  " + dateStock + "  " + BON_LIVRAISONPrint.id_client);
            psInsert.setString(3, " ");

            psInsert.executeUpdate();
            psInsert.close();

            // The line inserts have their own catch, so a failure here leaves the header and
            // tracking row in place; nothing in this method rolls back.
            try {
                psInsert = conn.prepareStatement(
                        "insert into APP.DP(ID_BON_DP,ID_PRODUCT,QUANTITE,PRICE,CODE_FRSS,code_fabricant) "
                        + " values (?,?,?,?,?,?)");

                // One DP row per lot, with QTY_START as the quantity. A lot whose PROD is null
                // throws at the supplier-code step, and the lots after it are not inserted.
                for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                    Lot L = BON_LIVRAISONPrint.getProductList().get(i);
                    psInsert.setInt(1, fact);
                    psInsert.setInt(2, L.ID_PRODUCT);
                    psInsert.setDouble(3, L.QTY_START);
                    psInsert.setDouble(4, L.PRICE);
                    psInsert.setString(5, L.PROD.code_frss);
                    psInsert.setString(6, L.PROD.CODE_FAB);

                    psInsert.executeUpdate();
                }
                psInsert.close();
            } catch (Throwable e) {
                insertError(conn, "" + e, "File doFinisHDP DP ");
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "doFinishDP ");
        }
        System.err.println("IJE:" + num_dp + fact);
        return "" + (num_dp + fact);
    }

    /**
     * Rewrites DP document id_bon_dp and replaces its lines. It returns num_dp plus the id as text
     * (id 42 with num_dp 1000 returns "1042"), or "" when the line replacement was rolled back.
     */
    String doFinishDPU(Invoice BON_LIVRAISONPrint, int id_bon_dp) {
        String fact = "" + (id_bon_dp + num_dp);
        try {

            System.out.println("update bon_dp set EMPLOYE='" + BON_LIVRAISONPrint.id_employe + "', POIDS='" + BON_LIVRAISONPrint.poidstotal + "',VOLUME ='" + BON_LIVRAISONPrint.Volumetotal + "' where id_bon_dp=" + id_bon_dp + "");

            // The header update runs before auto-commit is turned off, so it remains even when the
            // line replacement below is rolled back.
            PreparedStatement psUpdate = conn.prepareStatement("update APP.bon_dp set EMPLOYE=?, POIDS=?,VOLUME =?"
                    + ",paiement =?,incotermes =?"
                    + ",transitaire =?,reference =?"
                    + ",communication =?, MODE_TRANSPORT=?"
                    + " , from_destination=? where id_bon_dp=?");
            psUpdate.setString(1, BON_LIVRAISONPrint.id_employe);
            psUpdate.setDouble(2, BON_LIVRAISONPrint.poidstotal);
            psUpdate.setDouble(3, BON_LIVRAISONPrint.Volumetotal);
            psUpdate.setString(4, BON_LIVRAISONPrint.dpCmd.paiement);
            psUpdate.setString(5, BON_LIVRAISONPrint.dpCmd.incotermes);
            psUpdate.setString(6, BON_LIVRAISONPrint.dpCmd.transitaire);
            psUpdate.setString(7, BON_LIVRAISONPrint.dpCmd.reference);
            psUpdate.setString(8, BON_LIVRAISONPrint.dpCmd.communication);
            psUpdate.setString(9, BON_LIVRAISONPrint.dpCmd.modeTransport);
            psUpdate.setString(10, BON_LIVRAISONPrint.dpCmd.fromDesti);
            psUpdate.setInt(11, id_bon_dp);
            psUpdate.executeUpdate();
            psUpdate.close();
            boolean autoCommit = conn.getAutoCommit();
            // From here the line swap is one transaction on conn. stat must belong to conn for the
            // detach statement to be part of it.
            conn.setAutoCommit(false);
            try {
                // Old lines are not deleted. They move to ID_BON_dp -1 and keep the former
                // document id in code_frss, so queries by document id no longer see them and a
                // rollback puts them back.
                stat.execute("UPDATE APP.DP SET ID_BON_dp=-1,code_frss='" + id_bon_dp + "' where ID_BON_dp=" + id_bon_dp);

                psInsert = conn.prepareStatement(
                        "insert into APP.DP(ID_BON_DP,ID_PRODUCT,QUANTITE,PRICE,CODE_FRSS,code_fabricant) "
                        + " values (?,?,?,?,?,?)");

                for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                    Lot L = BON_LIVRAISONPrint.getProductList().get(i);
                    psInsert.setInt(1, id_bon_dp);
                    psInsert.setInt(2, L.ID_PRODUCT);
                    psInsert.setDouble(3, L.QTY_START);
                    psInsert.setDouble(4, L.PRICE);
                    // Lots without a product get empty supplier and manufacturer codes here
                    // instead of failing.
                    if (L.PROD != null) {
                        psInsert.setString(5, L.PROD.code_frss);
                        psInsert.setString(6, L.PROD.CODE_FAB);

                    } else {
                        psInsert.setString(5, "");
                        psInsert.setString(6, "");
                    }
                    psInsert.executeUpdate();
                }
                psInsert.close();
                conn.commit();
            } catch (Throwable e) {
                // Any failure undoes both the detach and the partial inserts, and the method
                // returns "" instead of the number.
                conn.rollback();
                insertError(conn, "" + e, "File doFinisdpU ");
                return "";
            } finally {
                // Restores the caller's auto-commit mode on every path, including the early
                // return.
                conn.setAutoCommit(autoCommit);
            }

        } catch (Throwable e) {
            // Reached when the header update fails; the number is still returned to the caller.
            insertError(conn, "" + e, "doFinishdpu");
        }
        return fact;
    }

    /**
     * Marks the DP deleted instead of removing rows. TRANFORMED='DELETED' drops it from openAllDp,
     * which needs 'NON', and from openAllBonDp, which excludes 'DELETED'; its TRACKING row gets
     * PAIEMENT='OUI'.
     */
    void dpDelete(Invoice BON_LIVRAISONPrint, int id_bon_dp) {

        try {

            stat.execute("update APP.bon_dp set TRANFORMED='DELETED' where id_bon_dp=" + id_bon_dp + "");

            stat.execute("update APP.TRACKING SET PAIEMENT ='OUI' where id_bon_dp=" + id_bon_dp);

        } catch (Throwable e) {
            insertError(conn, "" + e, "DELETEDP");
        }
    }

    /**
     * Looks up the PRIX_ACHAT row matching the product code, the supplier and the manufacturer
     * code, and copies its supplier code, designation and purchase unit into pp, returning the
     * same object. With no match pp comes back unchanged, so code_frss may still be null; openMode
     * checks for that. Only SQLException is caught.
     */
    public static Product getAchatProductCodeFab(String frss, Product pp, Statement s, Connection conn) {
        try {
            String sql = "select CODE_FRSS_ACHAT,DESIGNATION,UNITE_ACHAT  from  APP.PRIX_ACHAT   WHERE APP.prix_achat.code='" + pp.code + "' and APP.prix_achat.frss= '" + frss + "' AND CODE_FABRICANT= '" + pp.CODE_FAB + "'";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            if (outResult.next()) {

                pp.code_frss = outResult.getString(1);
                pp.DESIGNATION = outResult.getString(2);
                pp.UNITE_ACHAT = outResult.getInt(3);
                return pp;
            }
            outResult.close();

        } catch (SQLException e) {
            insertError(conn, "" + e, "get achat prod");
        }
        return pp;
    }

    /**
     * Returns the product list for a selection. frss is either one of the keywords FAMILLE, BYOTE,
     * ALL or ALLFRSS, or a supplier code; for a supplier code, choix picks the view. An empty
     * choix asks the user, and cancelling that dialog or passing a choix with no case returns
     * null.
     */
    LinkedList<Product> getProductList(String frss, String choix, String ordre) {
        System.out.println("++++++++++++++++++    " + frss);
        switch (frss) {
            case "FAMILLE":
                // The family list comes from DbHandler.getFamille, and the picked value goes into
                // the FAMILLE condition as it stands.
                String FAMILLE = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_HITAMO"), db.l(Main.lang, "V_FAMILLE"), JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamille(stat).toArray(), "");
                return getProductDepotOrdreStatusCode("", "", " FAMILLE='" + FAMILLE + "'", "", stat, conn);

            case "BYOTE":
                return getProductDepotOrdreStatusCode("", "", "", "", stat, conn);

            case "ALL":
            case "ALLFRSS":
                return getProductDepotOrdreStatusCode("", "", "OK", "", stat, conn);

            default:
                // Choice strings must match the case labels exactly, including the double space in
                // "All products supplied  + zero ".
                if (choix.equals("")) {
                    choix = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_HITAMO"), db.l(Main.lang, "V_VIEW"), JOptionPane.QUESTION_MESSAGE, null, new String[]{"All products supplied", "All products supplied  + zero ", "Main", "All products", "Cheapest"}, "All products supplied");

                }
                if (choix == null) {
                    return null;
                }
                switch (choix) {
                    case "Main":
                        String ppl = " prix_achat.frss=FRSS_PRINCIPALE";
                        return getProductFrssPplCodeStatusOrdre(frss, ppl, "", "OK", "", stat, conn);
                    case "Cheapest":
                        // Rates come from PAR variables. getParam returns null for a missing one,
                        // and reading valueDouble from it throws out of this method.
                        usd = getParam("usd").valueDouble;
                        euro = getParam("euro").valueDouble;
                        gbp = getParam("gbp").valueDouble;

                        // Cheapest view: every product this supplier offers is compared with every
                        // offer returned for the same product code. A product goes into the
                        // returned list unless one of those offers is cheaper after conversion; in
                        // that case it is shown in the dialog instead.
                        LinkedList<Product> productSupplyed = getProductFrssPplCodeStatusOrdre(frss, "", "", "OK", "", stat, conn);
                        String devise = getFrss(frss).devise;
                        String title = "CHEAPEST     " + frss + "     " + devise + "   LOCALE    VS  USD " + " " + usd + " EURO " + euro + " GDP" + gbp;
                        String resultat = title;
                        LinkedList<Product> productSupplyedCheapest = new LinkedList<>();
                        LinkedList<Lot> productSupplyedExpensive = new LinkedList<>();
                        for (int i = 0; i < productSupplyed.size(); i++) {
                            Product prod = productSupplyed.get(i);
                            double price1 = prod.currentPrice;
                            // Prices are converted to local currency by multiplying by the rate:
                            // USD by usd, EURO by euro, GBP or GDP by gbp; any other currency is
                            // taken as already local. Example: a USD price of 2.5 with usd 1000
                            // becomes 2500.
                            switch (devise) {
                                case "USD":
                                    price1 *= usd;
                                    break;
                                case "EURO":
                                    price1 *= euro;
                                    break;
                                case "GBP":
                                case "GDP":
                                    price1 *= gbp;
                                    break;
                                default:
                                    break;
                            }

                            // Offers for the same product code, fetched through the same lookup
                            // with prod.code as filter.
                            LinkedList<Product> getAchatProductCode = getProductFrssPplCodeStatusOrdre(frss, "", prod.code, "OK", "", stat, conn);

                            if (getAchatProductCode.size() != 0) {

                                boolean ntawamake = true;
                                for (int j = 0; j < getAchatProductCode.size(); j++) {
                                    Product prod2 = getAchatProductCode.get(j);

                                    double price2 = prod2.currentPrice;
                                    switch (prod2.devise) {
                                        case "USD":
                                            price2 *= usd;
                                            break;
                                        case "EURO":
                                            price2 *= euro;
                                            break;
                                        case "GBP":
                                        case "GDP":
                                            price2 *= gbp;
                                            break;
                                        default:
                                            break;
                                    }
                                    // Offers at 0.01 or less in local currency are ignored, so
                                    // zero or unset prices never count as cheaper. Example: price1
                                    // 2500 and an EURO offer of 2.0 with euro 1100 give price2
                                    // 2200, which marks the product expensive.
                                    if (price2 > 0.01) {
                                        if (price1 > price2) {

                                            // Only the first cheaper offer is recorded, because
                                            // the break ends the scan. Local prices are shown
                                            // truncated by the int cast.
                                            productSupplyedExpensive.add(new Lot(prod.productName,
                                                    "  " + prod.currentPrice, "   " + ((int) price1), prod2.FRSS_PRINCIPALE, prod2.devise, "   " + prod2.currentPrice, "   " + ((int) price2), "", "", "", ""));
                                            
                                            resultat += "\n  " + prod.productName + "  " + prod.currentPrice + "   " + ((int) price1) + "    VS   " + prod2.FRSS_PRINCIPALE + "  " + prod2.devise + "    " + prod2.currentPrice + "  " + ((int) price2);
                                            // Clearing the flag keeps this product out of the
                                            // returned list.
                                            ntawamake = false;
                                            break;
                                        }
                                    }
                                }
                                if (ntawamake) {
                                    productSupplyedCheapest.add(prod);
                                }
                            } else {
                                // Products for which no offer came back are kept.
                                productSupplyedCheapest.add(prod);
                            }

                        }

                        // resultat always starts with the non-empty title, so the table dialog
                        // appears even when no product is more expensive.
                        if (resultat.length() > 0) {
                            // One row per expensive product; the seven columns are the Lot's u1 to
                            // u7, in the order the Lot was built above.
                            String[][] s1 = new String[productSupplyedExpensive.size()][7];

                            for (int k = 0; k < productSupplyedExpensive.size(); k++) {
                                Lot l = productSupplyedExpensive.get(k);
                                s1[k][0] = l.u1;
                                s1[k][1] = l.u2;
                                s1[k][2] = l.u3;
                                s1[k][3] = l.u4;
                                s1[k][4] = l.u5;
                                s1[k][5] = l.u6;
                                s1[k][6] = l.u7;

                            }

                            JTable jTable = new JTable();
                            jTable.setModel(new DefaultTableModel(s1, new String[]{"Désignation", "Price1",
                                "LOCAL", " VS FRSS", "Devise", "Price2", "LOCAL "}));
                            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                            jTable.getColumnModel().getColumn(0).setPreferredWidth(300);
                            jTable.getColumnModel().getColumn(3).setPreferredWidth(100);
                            jTable.doLayout();
                            jTable.setRowHeight(20);
                            jTable.validate();
                            JScrollPane js = new JScrollPane(jTable);

                            js.setPreferredSize(new Dimension(540, 330));
                            // showMessageDialog blocks until the user closes it, so the list is
                            // returned only after that.
                            JOptionPane.showMessageDialog(null, js, title, JOptionPane.INFORMATION_MESSAGE);

                        }

                        return productSupplyedCheapest;

                    case "All products supplied  + zero ":
                        // Every OK product appears once. Those the supplier also offers are
                        // replaced by the supplier's product object with its price; the rest keep
                        // currentPrice 0. Example: three OK products, one of them offered, give
                        // three entries, two priced 0.
                        LinkedList<Product> All = new LinkedList<>();
                        LinkedList<Product> frs = getProductFrssPplCodeStatusOrdre(frss, "", "", "OK", "", stat, conn);
                        LinkedList<Product> ok = getProductDepotOrdreStatusCode("", "", "OK", "", stat, conn);

                        for (int i = 0; i < ok.size(); i++) {
                            Product a = ok.get(i);
                            // The reset changes the object from the general list before any match
                            // replaces it.
                            a.currentPrice = 0;
                            for (int j = 0; j < frs.size(); j++) {
                                Product b = frs.get(j);
                                if (a.code.equals(b.code)) {
                                    a = b;
                                    break;
                                }
                            }
                            All.add(a);
                        }
                        return All;
                    case "All products supplied":
                        return getProductFrssPplCodeStatusOrdre(frss, "", "", "OK", "", stat, conn);
                    case "All products":
                        // Every product whose STATUS is not SOMMEIL, with no supplier restriction.
                        return getProductDepotOrdreStatusCode("", "", " STATUS!='SOMMEIL' ", "", stat, conn);
                    default:
                        break;
                }
                break;

        }
        return null;
    }

    /**
     * Supplier lookup through this instance's shared statement and connection.
     */
    Supplyer getFrss(String frss) {
        return getFrss(frss, stat, conn);
    }

    /**
     * Loads the lines of document idbc from the table the name selects, attaches each line's
     * product with its purchase data, and returns them sorted by product name. A name containing
     * BC reads CMD and one containing BLT reads BLT; both are keyed by ID_BON_CMD and limited to
     * positive quantities. Any other name reads APP.<table> keyed by ID_BON_<table>, so "DP" reads
     * APP.DP by ID_BON_DP. Several conditions open confirm dialogs whose answers are not used.
     */
    public static LinkedList<Lot> openMode(int idbc, String table, String frss, String DEVISE, Statement s, Connection conn) {
        LinkedList<Lot> open = new LinkedList<>();
        // The name as passed is kept because table is overwritten below and the BLT weight check
        // compares against the original.
        String tmtTable = table;
        String poidsError = "";
        try {
            String sqlVARIABLE = "ID_PRODUCT,QUANTITE,PRICE,lotcmd,expcmd,code_fabricant,qty_stock,qty_opt,QTY_FINAL_CMD,QTY_RESTE_CMD,CODECMD";
            String nxt = " ";
            String id = "ID_BON_" + table;
            if (table.contains("BC") || table.contains("BLT")) {
                id = "ID_BON_CMD";
                nxt = " AND QUANTITE>0";
                if (table.contains("BC")) {
                    table = "CMD";
                } else if (table.contains("BLT")) {
                    table = "BLT";
                }
            } else {
                // Constants keep the column positions fixed for the reading loop: empty lot,
                // expiry and order code, and zero stock and quantities.
                sqlVARIABLE = "ID_PRODUCT,QUANTITE,PRICE,'','',code_fabricant,0,0,0,0,''";
            }

            String sql = " select " + sqlVARIABLE + " from APP." + table + " WHERE  " + id + " =" + idbc + " " + nxt;

            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);

            while (outResult.next()) {
                int productCode = outResult.getInt(1);
                int qtyStart = outResult.getInt(2);
                double price = outResult.getDouble(3);
                String lotcmd = outResult.getString(4);
                String exp = outResult.getString(5);
                String fab = outResult.getString(6);
                int stock = outResult.getInt(7);
                int opt = outResult.getInt(8);
                int qty_final = outResult.getInt(9);
                int qty_reste = outResult.getInt(10);
                String CODECMD = outResult.getString(11);

                // A missing manufacturer code becomes "AUCUN".
                if (fab == null) {
                    fab = "AUCUN";
                }

                // Quantity and price each fill two Lot parameters, and the currency is DEVISE from
                // the caller.
                Lot l = new Lot(productCode, null, CODECMD, fab, price, 0, lotcmd, exp, null, qtyStart, qtyStart, 0.0, price, DEVISE, 0.0, 0.0, null, null, null, null, stock, opt, qty_final, qty_reste);
                open.add(l);

            }

        } catch (Throwable e) {
            // A failing query leaves open empty or partly filled; the product pass and the sort
            // still run on what was read.
            insertError(conn, "" + e, " openDB");
        }

        for (int i = 0; i < open.size(); i++) {
            Lot l = open.get(i);
            String fab = l.CODE_FABRICANT;
            // First product with this id, whatever its status.
            Product pp = getProductDepotOrdreStatusCode("", "", "", "id_product=" + l.ID_PRODUCT, s, conn).peekFirst();
            if (pp != null) {
                pp.CODE_FAB = fab;
                // The weight check runs only when the caller passed exactly "BLT". Weights below
                // 1.1 are collected into one dialog shown after the loop.
                if (tmtTable.equals("BLT")) {
                    if (pp.poids < 1.1) {

                        poidsError += "\n" + pp.productName + " Poids " + pp.poids;
                    }

                }
                // A status other than OK is only reported; the line stays in the list.
                if (!pp.STATUS.equals("OK")) {
                    JOptionPane.showConfirmDialog(null, pp.productName + " EST EN " + pp.STATUS, " STATUS ", JOptionPane.YES_NO_OPTION);

                }
                pp = getAchatProductCodeFab(frss, pp, s, conn);
                // No PRIX_ACHAT match leaves code_frss null. It is reported and set to "" so later
                // uses of the lot see a non-null code.
                if (pp.code_frss == null) {
                    JOptionPane.showConfirmDialog(null, "CODE FABRICANT \n " + l.NAME, " PROBLEM ", JOptionPane.YES_NO_OPTION);
                    pp.code_frss = "";
                }
                // Uses the static freight values from setVars.
                pp.modeTrans = modeTrans(pp);

                l.setProduct(pp);

            } else {
                // With no product for this id, the lot keeps a null PROD.
                JOptionPane.showConfirmDialog(null, "INSUFFICIENT INFO \n " + l.NAME, " PROBLEM ", JOptionPane.YES_NO_OPTION);
            }
        }

        if (!poidsError.equals("")) {
            poidsError += " \n SHYIRAMO IBIRO MBERE BLT-> KURI IBI";
            JOptionPane.showConfirmDialog(null, poidsError, " poids ", JOptionPane.YES_NO_OPTION);
        }

        // sortedList empties open while building the returned list.
        return sortedList(open);
    }

    /**
     * Returns two HTML table cells: the cost price of the newest lot with this code, and the
     * exchange rate recorded for that lot's delivery note in its currency. Example: if the latest
     * lot's currency is "US D", removing spaces gives "USD", so the USD column of the linked
     * CALCUL row is used. A currency other than USD, EURO or GBP leaves the rate at 0, and with no
     * lot the price cell shows 0.
     */
    public String getAncienPR_Rate(String code) {

        double prix = 0, rate = 0;
        try {
            // ORDER BY ID_LOT DESC makes the single row read below the lot with the highest
            // ID_LOT.
            String sqlot = "select BON_LIVRAISON,DEVISE,PRIX_REVIENT from APP.LOT WHERE CODE_LOT='" + code + "'  ORDER BY  ID_LOT DESC";
            String bl = "", dev = "";

            outResult = stat.executeQuery(sqlot);

            if (outResult.next()) {
                bl = outResult.getString(1);
                dev = outResult.getString(2);
                prix = outResult.getDouble(3);
            }

            if (dev != null) {
                dev = dev.replaceAll(" ", "");
            }

            String sqlBC = "select USD,EURO,GBP from APP.CALCUL,APP.BON_LIVRAISON WHERE APP.BON_LIVRAISON.BON_LIVRAISON='" + bl + "' "
                    + "AND APP.BON_LIVRAISON.ID_CALCUL=APP.CALCUL.ID_CALCUL";

            outResult = stat.executeQuery(sqlBC);

            // Each matching CALCUL row overwrites rate, so the last one wins; a null currency
            // leaves rate at 0.
            while (outResult.next() && dev != null) {
                switch (dev) {

                    case "USD":
                        rate = outResult.getDouble(1);
                        break;
                    case "EURO":
                        rate = outResult.getDouble(2);
                        break;
                    case "GBP":
                        rate = outResult.getDouble(3);
                        break;
                    default:
                        break;
                }

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getAncienPR_Rate");
        }

        // Both numbers are formatted by Main.setVirgule.
        return " <TD> " + Main.setVirgule(prix) + "</TD><TD > " + Main.setVirgule(rate) + " </TD>";

    }

    /**
     * Returns column 5 of the VARIABLES row with this family and name, or "" when none matches or
     * the query fails. If several rows match, the last one read wins.
     */
    public String getParam(String var, String famille) {
        String par = "";
        try {
            outResult = stat.executeQuery("select  * from APP.VARIABLES "
                    + "where APP.variables.famille_variable= '" + famille + "' and nom_variable='" + var + "' ");

            while (outResult.next()) {
                par = outResult.getString(5);
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getparm single");
        }
        return par;
    }

    /**
     * Returns the PAR variable called nom built from columns 1, 2 and 3, or null when it is
     * missing or the query fails. getBcNum maps the same table differently (columns 1, 2, 5 and
     * 4), so the two are not interchangeable.
     */
    Variable getParam(String nom) {
        Variable par = null;
        try {
            outResult = stat.executeQuery("select  * from APP.VARIABLES where APP.variables.famille_variable= 'PAR' "
                    + "and nom_variable='" + nom + "' ");

            if (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);

                return new Variable(num, value, fam);
            }
        } catch (Throwable e) {
            insertError(conn, "" + e, "getparm");
        }
        return par;
    }

    /**
     * Price of the first CMD line with this order code in order bonCmd, or 0 when none matches or
     * the query fails. bonCmd goes into the SQL unquoted, so it must be the numeric order id as
     * text. Errors here are printed rather than passed to insertError.
     */
    public static double getCMDprice2(String bonCmd, String code, Statement stat) {
        try {
            String sql = "SELECT price FROM  app.CMD where   CODECMD='" + code + "' and app.CMD.ID_BON_CMD=" + bonCmd + " ";

            System.out.println(sql);

            ResultSet outResult2 = stat.executeQuery(sql);
            if (outResult2.next()) {
                return outResult2.getDouble(1);
            } else {
                return 0;
            }

        } catch (Throwable e) {

            System.err.println(e + " getCMDprice");
        }
        return 0;

    }

    /**
     * Live stock of a product: the sum of qty_live over its LOT rows, leaving out delivery note V1
     * and the PERIME and ABIME depots. SUM over no rows is SQL NULL, which getInt reads as 0.
     */
    public int getQuantite(int pro) {
        int id = 0;
        try {

            outResult = stat.executeQuery("select  sum(qty_live) from APP.LOT where id_product= " + pro + " and   bon_livraison !='V1' AND DEPOT!='PERIME' AND DEPOT!='ABIME'");

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getQuantite");
        }

        return id;
    }

    /**
     * Same sum with DEPOT appended as a raw SQL fragment, so it must carry its own leading AND,
     * for example " AND DEPOT='X'". The overload taking (int, String) instead compares DEPOT as a
     * value, and the argument order is all that tells the two apart.
     */
    public int getQuantiteDepot(String DEPOT, int pro) {
        int id = 0;

        try {

            String sql = "select  sum(qty_live) from APP.LOT where id_product= " + pro + " and   bon_livraison !='V1'  " + DEPOT + " ";
            System.out.println(sql);
            outResult = stat.executeQuery(sql);

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getQuantite");
        }

        return id;
    }

    /**
     * Stock of one product in the single depot named DEPOT, still leaving out delivery note V1; 0
     * when no row matches.
     */
    public int getQuantiteDepot(int pro, String DEPOT) {
        int id = 0;

        try {

            outResult = stat.executeQuery("select  sum(qty_live) from APP.LOT where id_product= " + pro + " and   bon_livraison !='V1' AND DEPOT='" + DEPOT + "'");

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getQuantite");
        }

        return id;
    }

    /**
     * Returns a text with two freight-to-cost percentages, A for air and B for sea; A comes first
     * when its percentage does not exceed ratio, otherwise B does. Example: prixAvionKg 4000,
     * prixBateauxKg 500, poids 250 and prix_revient 5000 give costs 1000 and 125, that is 20 and
     * 2.5 percent. With ratio 15 the result is "B=2 A=20", since the int cast truncates.
     */
    public static String modeTrans(Product p) {

        double prix_bateaux = prixBateauxKg / 1000 * p.poids;
        double prix_avion = prixAvionKg / 1000 * p.poids;

        boolean decision = true;
        // With prix_revient 0 the division gives infinity, or NaN when the freight is also 0,
        // instead of throwing. Infinity exceeds any finite ratio, so B comes first.
        double ratio_avion = (prix_avion) / p.prix_revient * 100;
        double ratio_bateaux = (prix_bateaux) / p.prix_revient * 100;
        if (ratio_avion > ratio) {
            decision = false;
        }

        if (decision) {
            return "A=" + ((int) ratio_avion) + " B=" + ((int) ratio_bateaux) + " ";
        } else {
            return "B=" + ((int) ratio_bateaux) + " A=" + ((int) ratio_avion);
        }

    }

    /**
     * Selection sort by product name that returns a new list and leaves the argument empty,
     * because openRebamo is the caller's list and each pass removes the chosen lot from it. Each
     * pass takes the smallest name among the remaining lots, and with <= a later equal name wins.
     * Example: names A, B, A' (equal to A) come out A', A, B. Work grows with the square of the
     * size, and indexed LinkedList access adds to it.
     */
    public static LinkedList<Lot> sortedList(LinkedList<Lot> open) {
        LinkedList<Lot> openSorted = new LinkedList<>();
        LinkedList<Lot> openRebamo = open;
        while (openRebamo.size() > 0) {

            //hitamo uwambere
            int index_toRemove = 0;
            Lot alphaNumtoAdd = openRebamo.getFirst();

            for (int j = 0; j < openRebamo.size(); j++) {
                Lot into = openRebamo.get(j);
                // Lots without a product never replace the current pick during the scan.
                if (into != null && into.PROD != null) {
                    if (into.PROD.productName.compareTo(alphaNumtoAdd.PROD.productName) <= 0) {
                        alphaNumtoAdd = into;
                        index_toRemove = j;
                    }
                }
            }

            openRebamo.remove(index_toRemove);
            openSorted.add(alphaNumtoAdd);
        }

        return openSorted;
    }

    /**
     * Loads every DP still marked TRANFORMED='NON', newest HEURE first, as Cmd entries tagged
     * "DPU" with FRAIS 0. The display number is "DP" plus id plus num_dp: id 42 with num_dp 1000
     * gives "DP1042".
     */
    public LinkedList<Cmd> openAllDp() {
        LinkedList<Cmd> openDp = new LinkedList<>();
        try {
            outResult = stat.executeQuery(" select ID_BON_DP,FRSS,DEVISE,heure,EMPLOYE,POIDS,VOLUME,INCOTERMES,PAIEMENT,TRANSITAIRE,COMMUNICATION,reference,from_destination,mode_transport from APP.BON_DP  WHERE TRANFORMED='NON'ORDER BY HEURE DESC");

            while (outResult.next()) {
                int ID_BON_DP = outResult.getInt(1);
                String FRSS = outResult.getString(2);
                String DEVISE = outResult.getString(3);
                // HEURE is the Timestamp's text form, or "null" when the column is empty.
                String HEURE = "" + outResult.getTimestamp(4);
                String EMPLOYE = outResult.getString(5);
                double POIDS = outResult.getDouble(6);
                double VOLUME = outResult.getDouble(7);
                String INC = outResult.getString(8);
                String PAYE = outResult.getString(9);
                String TRANS = outResult.getString(10);
                String COM = outResult.getString(11);
                String reference = outResult.getString(12);
                double FRAIS = 0;
                String from_destination = outResult.getString(13);
                String mode_transport = outResult.getString(14);

                Cmd cmd1 = new Cmd(ID_BON_DP, FRSS, EMPLOYE, HEURE, DEVISE, POIDS, VOLUME,
                        "DP" + (ID_BON_DP + num_dp), INC, PAYE, TRANS, COM,
                        reference,
                        FRAIS,
                        "", "DPU");

                cmd1.fromDesti = from_destination;
                cmd1.modeTransport = mode_transport;

                openDp.add(cmd1);

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, " openDp");
        }

        return openDp;
    }

    // highest existing ID_BON_DP
    public int getIdDp() {
        int id = 0;
        String heure = "";
        try {
            // MAX over an empty table is NULL, which getInt reads as 0, so the first DP that
            // doFinishDp creates gets id 1.
            outResult = stat.executeQuery("select  max(ID_BON_DP) from APP.BON_DP ");

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

            outResult = stat.executeQuery("select  heure from APP.BON_DP where ID_BON_DP= " + id);

            while (outResult.next()) {
                heure = "" + outResult.getTimestamp(1);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "getIdDP");
        }
        return id;
    }

    /**
     * Deletes every DP line of the lot's product once the lot's QTY_START covers the total
     * requested quantity over all DP lines of that product, including lines detached to id -1.
     * Example: lines of 10 and 5 sum to 15, so a lot of 20 removes both and a lot of 12 removes
     * nothing.
     */
    public void UpDateDp(Lot idbc) {
        try {
            int id = 0;

            outResult = stat.executeQuery("select  sum(quantite) from APP.DP WHERE ID_PRODUCT=" + idbc.ID_PRODUCT);

            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            if (idbc.QTY_START >= id) {

                String createString1;
                createString1 = " DELETE FROM DP WHERE ID_PRODUCT=" + idbc.ID_PRODUCT;
                stat.execute(createString1);
            }

        } catch (SQLException ex) {
            insertError(conn, "" + ex, "updateDp");
        }
    }

    /**
     * Creates a BC document from the invoice, linked to DP id_bon_dp, and returns its number, or
     * "" if any step fails. The id is getIdBc() plus one, and the number is nom_bc followed by the
     * sum of that id and num_bc: "1200", num_bc 500 and id 8 give "1200508". As in doFinishDp, the
     * header insert leaves ID_BON_CMD to the database while the CMD lines use the computed id.
     * Nothing is rolled back on failure, so rows written before it remain.
     */
    public String doFinishBC(Invoice BON_LIVRAISONPrint, String devise, int id_bon_dp, boolean send) {

        int fact = getIdBc() + 1;

        try {
            psInsert = conn.prepareStatement(
                    "insert into APP.BON_CMD(FRSS,EMPLOYE,POIDS,VOLUME,DEVISE,id_bon_dp"
                    + ",paiement,conditions,transitaire,frais_achat,status_cmd,eta,reference,BON_CMD_DOCUMENT,FROM_DESTINATION,MODE_TRANSPORT,TOTAL_CMD) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, BON_LIVRAISONPrint.id_client);
            psInsert.setString(2, BON_LIVRAISONPrint.id_employe);
            psInsert.setDouble(3, BON_LIVRAISONPrint.poidstotal);
            psInsert.setDouble(4, BON_LIVRAISONPrint.Volumetotal);
            psInsert.setString(5, devise);
            psInsert.setInt(6, id_bon_dp);
            psInsert.setString(7, BON_LIVRAISONPrint.dpCmd.paiement);
            psInsert.setString(8, BON_LIVRAISONPrint.dpCmd.incotermes);
            psInsert.setString(9, BON_LIVRAISONPrint.dpCmd.transitaire);
            psInsert.setDouble(10, BON_LIVRAISONPrint.transport);
            // New orders start with STATUS_CMD 'CMD', the status that openAllBc and qteCmd select.
            psInsert.setString(11, "CMD");
            String eta = "";
            if (eta != null) {
                eta = BON_LIVRAISONPrint.dpCmd.eta;
            }
            psInsert.setString(12, eta);
            psInsert.setString(13, BON_LIVRAISONPrint.dpCmd.reference);
            psInsert.setString(14, nom_bc + (fact + num_bc));

            /////from dest
            if (!DbHandler.dbName.contains("HOTEL")) {
                // When the database name contains HOTEL, the client's name is stored in
                // FROM_DESTINATION instead of the DP destination.
                psInsert.setString(15, BON_LIVRAISONPrint.dpCmd.fromDesti);
            } else {
                psInsert.setString(15, BON_LIVRAISONPrint.client.NOM_CLIENT);
            }
            psInsert.setString(16, BON_LIVRAISONPrint.dpCmd.modeTransport);
            ///total cmd
            psInsert.setDouble(17, BON_LIVRAISONPrint.totalCmd);

            psInsert.executeUpdate();
            psInsert.close();

            /// UPDATE DP TRANSFORMED =OUI
            boolean done = false;
            // Only whether DP id_bon_dp exists matters here. If it exists, it is marked
            // transformed and its tracking row is updated with the order number. Otherwise a new
            // tracking row is inserted with the order text in both DEMANDE_PROFORMA and
            // bon_de_commande.
            outResult = stat.executeQuery(" select * from APP.bon_dp where id_bon_dp=" + id_bon_dp);

            System.out.println(outResult);

            while (outResult.next()) {

                done = true;

            }

            if (done) {

                // Setting tranformed to 'OUI' removes the DP from openAllDp, which lists only
                // 'NON'.
                stat.execute("update APP.bon_dp set tranformed ='OUI' where id_bon_dp=" + id_bon_dp + "");
                upDateTrack(nom_bc + (fact + num_bc) + "  " + dateStock + "  ", "BON_DE_COMMANDE", id_bon_dp, stat, conn);
            } else {

                /////// tracking 
                psInsert = conn.prepareStatement(
                        "insert into APP.TRACKING (ID_BON_DP,DEMANDE_PROFORMA,bon_de_commande,MISE_STOCK) "
                        + " values (?,?,?,?)");
                psInsert.setInt(1, num_dp + fact);
                psInsert.setString(2, nom_bc + (fact + num_bc) + "  " + dateStock + "  " + BON_LIVRAISONPrint.id_client);
                psInsert.setString(3, nom_bc + (fact + num_bc) + "  " + dateStock + "  " + BON_LIVRAISONPrint.id_client);
                psInsert.setString(4, " ");

                psInsert.executeUpdate();
                psInsert.close();

            }

            try {

                for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                    Lot L = BON_LIVRAISONPrint.getProductList().get(i);
                    // Stock and optimum are computed for each line at creation time and stored
                    // with it. QTY_FINAL_CMD starts equal to the ordered quantity and
                    // QTY_RESTE_CMD at 0.
                    int opt = getOptimum(L.ID_PRODUCT, stat, conn);
                    int stock = getQuantite(L.ID_PRODUCT, stat, conn);

                    psInsert = conn.prepareStatement(
                            "insert into APP.CMD(ID_BON_CMD,ID_PRODUCT,QUANTITE,PRICE,CODECMD,CODE_FABRICANT,QTY_STOCK,QTY_OPT,QTY_FINAL_CMD,QTY_RESTE_CMD,CODE_FRSS) "
                            + " values (?,?,?,?,?,?,?,?,?,?,?)");
                    psInsert.setInt(1, fact);
                    psInsert.setInt(2, L.ID_PRODUCT);
                    psInsert.setDouble(3, L.QTY_START);
                    psInsert.setDouble(4, L.PRICE);
                    psInsert.setString(5, L.CODE_LOT);
                    psInsert.setString(6, L.CODE_FABRICANT);
                    psInsert.setInt(7, stock);
                    psInsert.setInt(8, opt);
                    psInsert.setDouble(9, L.QTY_START);
                    psInsert.setInt(10, 0);
                    // Every lot needs a PROD here. A null one ends the loop with the earlier lines
                    // already inserted, and the method returns "".
                    psInsert.setString(11, L.PROD.code_frss);

                    psInsert.executeUpdate();
                }

                psInsert.close();

                String bonCmdDocument = nom_bc + (fact + num_bc);
                // The e-mail step runs only after all lines are inserted, and only when send is
                // true.
                if (send) {
                    sendCmdSim(BON_LIVRAISONPrint, bonCmdDocument, send);

                }
                return bonCmdDocument;
            } catch (Throwable e) {
                insertError(conn, "" + e, "File doFinisHBC CMD");
                return "";
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "doFinishBC");
            return "";
        }
    }

    /**
     * Marks BC document id_bon_dp deleted through TRANSFORMED, which BON_CMD spells with an S,
     * unlike TRANFORMED in BON_DP. This removes it from openAllBc, openAllBLT and qteCmd, and the
     * method also sets PAIEMENT='OUI' on a TRACKING row.
     */
    void bcDelete(Invoice BON_LIVRAISONPrint, int id_bon_dp) {

        try {

            stat.execute("update bon_cmd set TRANSFORMED='DELETED' where id_bon_cmd=" + id_bon_dp + "");

            stat.execute("update APP.TRACKING SET PAIEMENT ='OUI' where id_bon_dp=" + (1000 + id_bon_dp));

        } catch (Throwable e) {
            insertError(conn, "" + e, "DELETEbc");
        }
    }

    /**
     * Rewrites BC document id_bon_dp, replaces its CMD lines and, when send is true, e-mails it.
     * It returns nom_bc followed by id plus num_bc, or "" when the line replacement was rolled
     * back, in which case no e-mail is offered. If the header update itself fails, the error goes
     * to insertError and the number is still returned and e-mailed on request.
     */
    String doFinishBCU(Invoice BL, int id_bon_dp, boolean send) {
        String fact = nom_bc + (id_bon_dp + num_bc);

        try {
            String sql = "update APP.bon_cmd set EMPLOYE=?,"
                    + " TOTAL_CMD=?,"
                    + " POIDS=?,"
                    + "VOLUME =?,"
                    + "FRAIS_ACHAT    =?,"
                    + "paiement =?,"
                    + "conditions =?"
                    + ",ETA =? "
                    + ", from_destination=? "
                    + ",reference =?,"
                    + "transitaire =? "
                    + ", MODE_TRANSPORT=? "
                    + "where id_bon_cmd=?";
            PreparedStatement psUpdate = conn.prepareStatement(sql);
            psUpdate.setString(1, BL.id_employe);
            psUpdate.setDouble(2, BL.totalCmd);
            psUpdate.setDouble(3, BL.poidstotal);
            psUpdate.setDouble(4, BL.Volumetotal);
            // FRAIS_ACHAT receives the invoice's transport, and conditions below receives
            // dpCmd.incotermes.
            psUpdate.setDouble(5, BL.transport);
            psUpdate.setString(6, BL.dpCmd.paiement);
            psUpdate.setString(7, BL.dpCmd.incotermes);
            psUpdate.setString(8, BL.dpCmd.eta);
            psUpdate.setString(9, BL.dpCmd.fromDesti);
            psUpdate.setString(10, BL.dpCmd.reference);
            psUpdate.setString(11, BL.dpCmd.transitaire);
            psUpdate.setString(12, BL.dpCmd.modeTransport);
            psUpdate.setInt(13, id_bon_dp);
            psUpdate.executeUpdate();
            psUpdate.close();
            System.out.println(sql);

            boolean autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            try {
                // Old lines move to ID_BON_CMD -1 with the former order id kept in QTY_OPT, so
                // queries by order id no longer see them; the rollback below restores them.
                stat.execute("UPDATE APP.CMD SET ID_BON_CMD=-1,QTY_OPT=" + id_bon_dp + " where ID_BON_CMD=" + id_bon_dp);

                for (int i = 0; i < BL.getProductList().size(); i++) {
                    Lot L = BL.getProductList().get(i);

                    psInsert = conn.prepareStatement(
                            "insert into APP.CMD(ID_BON_CMD,ID_PRODUCT,QUANTITE,PRICE,CODECMD,CODE_FABRICANT,QTY_STOCK,QTY_OPT,QTY_FINAL_CMD,QTY_RESTE_CMD,CODE_FRSS) "
                            + " values (?,?,?,?,?,?,?,?,?,?,?)");
                    psInsert.setInt(1, id_bon_dp);
                    psInsert.setInt(2, L.ID_PRODUCT);
                    psInsert.setDouble(3, L.QTY_START);
                    psInsert.setDouble(4, L.PRICE);
                    psInsert.setString(5, L.CODE_LOT);
                    psInsert.setString(6, L.CODE_FABRICANT);
                    // Unlike doFinishBC, stock, optimum, final and remaining quantities come from
                    // the lot as it stands and are not recomputed.
                    psInsert.setDouble(7, L.QTY_STOCK);
                    psInsert.setDouble(8, L.QTY_OPT);
                    psInsert.setDouble(9, L.QTY_FINAL);
                    psInsert.setDouble(10, L.QTY_RESTE);
                    psInsert.setString(11, L.PROD.code_frss);
                    psInsert.executeUpdate();
                    psInsert.close();
                }
                conn.commit();

            } catch (Throwable e) {
                conn.rollback();
                insertError(conn, "" + e, "File doFinisBCU ");
                return "";
            } finally {
                conn.setAutoCommit(autoCommit);
            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "doFinishBC");
        }

        if (send) {
            sendCmdSim(BL, fact, send);

        }
        return fact;
    }

    /**
     * Asks whether to e-mail the order. On Yes, it builds an HTML table of the lines with a
     * colour-coded price change against the last BL price and sends it to each employee that
     * empAutorise returns for SIM.
     */
    void sendCmdSim(Invoice BL, String fact, boolean ndihe) {

        int n = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_ENVOYER_UN_EMAIL"), db.l(Main.lang, "V_KWIBUSTA"), JOptionPane.YES_NO_OPTION);

        // 0 is JOptionPane.YES_OPTION, so No or closing the dialog sends nothing.
        if (n == 0) {
            LinkedList<String> receivers = empAutorise("SIM", stat, conn);
            String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> Ishyiga COMMANDER </b></td>"
                    + "<TR > <TD > CODE  </TD>  <TD > NAME  </TD> <TD style=\"text-align: center \"> QTE CMD </TD>  <TD> PRIX ACHAT </TD>"
                    + "<TD> ANCIEN ACHAT </TD><TD> ALERT </TD> </TR> ";

            // mailServer is called before any message is built.
            mailServer(stat, conn);

            try {
                for (int i = 0; i < BL.getProductList().size(); i++) {
                    Lot l = BL.getProductList().get(i);

                    String alarmePrix = "";
                    // The previous price is looked up with the client's ASSURANCE as the supplier
                    // key; getAncienPrixAchat gives -1 when there is none.
                    l.ANCIEN_PRIX = getAncienPrixAchat(BL.client.ASSURANCE, l.CODE_LOT);

                    double diffe = (l.PRICE - l.ANCIEN_PRIX);

                    String couleur = "\"#000000\"";

                    // An alert is set only when a previous price exists, so -1 or 0 leave the cell
                    // black and empty. The change is (new - old) / old * 100 truncated toward
                    // zero: old 200 and new 230 give 15; new 185 gives -7.5, truncated to -7.
                    if (l.ANCIEN_PRIX > 0) {
                        int percentage = ((int) ((diffe / l.ANCIEN_PRIX) * 100));

                        // Bands are checked from the lowest: below -20 VIOLET, below -10 AZURE,
                        // below -5 BLEU, below 5 GREEN, below 10 YELLOW, below 20 ORANGE,
                        // otherwise RED. So 15 is ORANGE and -7 is BLEU.
                        if (percentage < -20) {
                            alarmePrix = "VIOLET " + percentage;
                            couleur = "\"#EE82EE\"";
                        } else if (percentage < -10) {
                            alarmePrix = "AZURE " + percentage;
                            couleur = "\"#F0FFFF\"";
                        } else if (percentage < -5) {
                            alarmePrix = "BLEU " + percentage;
                            couleur = "\"#87CEEB\"";
                        } else if (percentage < 5) {
                            alarmePrix = "GREEN " + percentage;
                            couleur = "\"#00FF00\"";
                        } else if (percentage < 10) {
                            alarmePrix = "YELLOW " + percentage;
                            couleur = "\"#FFFF00\"";
                        } else if (percentage < 20) {
                            alarmePrix = "ORANGE " + percentage;
                            couleur = "\"#FFA500\"";
                        } else {
                            alarmePrix = "RED " + percentage;
                            couleur = "\"#FF0000\"";
                        }

                    }

                    message += "<TR>"
                            + "   <TD> " + l.CODE_LOT + " </TD>  "
                            + "<TD> " + l.NAME + "  </TD> "
                            + "<TD style=\"text-align: center \"> " + l.QTY_START + " </TD>  "
                            + "<TD  > " + l.PRICE + " </TD>"
                            + "<TD  > " + l.ANCIEN_PRIX + " </TD>"
                            + "<TD style=\"text-align: center \" BGCOLOR=" + couleur + "> " + alarmePrix + " </TD> "
                            + "</TR>  ";
                }
                message += " </tbody> </table> ";

                // The subject carries the document number and the client's toStringCmd text.
                String subject = " ALERTE COMMANDE  " + fact + "   DE " + BL.client.toStringCmd();
                String emails = "";

                for (int i = 0; i < receivers.size(); i++) {
                    emails += receivers.get(i) + " \n";

                }
                // The answer to this second dialog does not stop the loop below; it is passed as v
                // to each SendEmail.
                int v = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_SENT_TO") + emails, db.l(Main.lang, "V_ISHYIGA EMAIL"), JOptionPane.YES_NO_OPTION);

                for (int i = 0; i < receivers.size(); i++) {
                    // One SendEmail per receiver, each with the same subject and body.
                    new SendEmail(receivers.get(i), subject, message, dbName, izina, v);
                }

            } catch (Throwable e) {
                insertError(conn, "" + e, "bc");
            }

        }
    }

    /**
     * Latest price of this order code, by BON_CMD heure, in supplier frss's orders whose
     * STATUS_CMD contains BL. Returns -1 when there is none or the query fails, which sendCmdSim
     * treats as no previous price.
     */
    double getAncienPrixAchat(String frss, String code) {
        try {
            outResult = stat.executeQuery("select PRICE from APP.CMD,APP.BON_CMD WHERE  CODECMD='" + code + "' AND FRSS='" + frss
                    + "' AND BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD AND STATUS_CMD LIKE '%BL%'  order by heure desc ");
            if (outResult.next()) {
                return outResult.getDouble(1);
            } else {
                return -1;
            }

        } catch (SQLException ex) {
            insertError(conn, " get ancien prix ", "" + ex);
            return -1;
        }

    }

    /**
     * Returns the last VARIABLES row matching name and family as Variable(num, value, famille,
     * value2), with famille from column 5 and value2 from column 4. Returns null when none matches
     * or on error; the constructor parses value2 and famille as integers.
     */
    Variable getBcNum(String famille, String nom) {
        Variable par = null;
        try {
            outResult = stat.executeQuery("select  * from APP.VARIABLES where "
                    + "APP.variables.nom_variable= '" + nom + "' and APP.variables.famille_variable= '" + famille + "' ");

            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(5);
                String value2 = outResult.getString(4);

                par = new Variable(num, value, fam, value2);

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, "getparm getBCNum");
        }

        return par;
    }

    /**
     * Total quantity of a product on BC documents still in CMD status with TRANSFORMED 'NON'.
     * Returns 0 when nothing matches (NULL sum read as 0) or on error.
     */
    int qteCmd(int id_code) {
        try {
            outResult = stat.executeQuery("select sum(QUANTITE) from CMD,BON_CMD WHERE "
                    + "   ID_PRODUCT=" + id_code + " AND BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD"
                    + " AND STATUS_CMD='CMD' AND TRANSFORMED='NON' ");
            if (outResult.next()) {

                return outResult.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException ex) {
            insertError(conn, "CMD", "" + ex);
            return 0;
        }

    }

    /**
     * Lists open BC documents (TRANSFORMED 'NON', STATUS_CMD 'CMD') sorted by the column the user
     * picks, optionally filtered by supplier text. When the RUN variable ACCESS_CMD_BY_EMPLOYE is
     * YES, the list is cut down to the orders the current employee may see.
     */
    public LinkedList<Cmd> openAllBc() {
        LinkedList<Cmd> openBc = new LinkedList<>();
        String order = " ORDER BY " + (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_HITAMO"), db.l(Main.lang, "V_TRY"), JOptionPane.QUESTION_MESSAGE,
                null, new String[]{"ID_BON_CMD", "FRSS"}, "");
        String more = "";
        String choix = null;
        if (order.contains("FRSS")) {
            // The supplier text is asked for only when sorting by FRSS.
            choix = JOptionPane.showInputDialog(null, "Racine Frss");
            more = " and (frss like ? or frss like ? )";
        }
        LinkedList<String> lesDepots = getDepot2();
        System.out.println(" size depots " + lesDepots.size());
        try {
            PreparedStatement psSelect = conn.prepareStatement(" select ID_BON_CMD,FRSS,DEVISE,heure,EMPLOYE,POIDS,VOLUME,CONDITIONS,PAIEMENT,TRANSITAIRE,FRAIS_ACHAT,COMMUNICATION,REFERENCE,ETA,FROM_DESTINATION,MODE_TRANSPORT"
                    + " from APP.BON_CMD  WHERE TRANSFORMED='NON' " + more + " AND STATUS_CMD='CMD'  " + order);
            // supplier prefix typed by the user is bound, not concatenated
            if (!more.isEmpty()) {
                // The % on both sides makes this a match anywhere in FRSS, tried as typed and in
                // upper case, so "ab" finds both "xaby" and "XABY".
                psSelect.setString(1, "%" + choix + "%");
                psSelect.setString(2, "%" + choix.toUpperCase() + "%");
            }
            outResult = psSelect.executeQuery();

            while (outResult.next()) {
                int ID_BON_DP = outResult.getInt(1);
                String FRSS = outResult.getString(2);
                String DEVISE = outResult.getString(3);
                String HEURE = "" + outResult.getTimestamp(4);
                String EMPLOYE = outResult.getString(5);
                double POIDS = outResult.getDouble(6);
                double VOLUME = outResult.getDouble(7);
                String COND = outResult.getString(8);
                String PAYE = outResult.getString(9);
                String TRANS = outResult.getString(10);
                double TRANSPORT = outResult.getDouble(11);
                String COMMU = outResult.getString(12);
                String reference = outResult.getString(13);
                String ETA = outResult.getString(14);
                // The display number is built as in doFinishBC, and the entry is tagged "BCU".
                Cmd cmd1 = new Cmd(ID_BON_DP, FRSS, EMPLOYE, HEURE, DEVISE, POIDS, VOLUME, nom_bc
                        + (ID_BON_DP + num_bc), COND, PAYE, TRANS, COMMU, reference, TRANSPORT, ETA, "BCU");
                cmd1.fromDesti = outResult.getString("FROM_DESTINATION");
                cmd1.modeTransport = outResult.getString("MODE_TRANSPORT");
                openBc.add(cmd1);

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, " openBc");
        }
        LinkedList<Cmd> retu = openBc;

        if (getParam("ACCESS_CMD_BY_EMPLOYE", "RUN").equals("YES")) {
            retu = new LinkedList<>();
            System.out.println(" time ntagiyemo " + new Date());
            int i = 0;

            // AUTHORISATION is tested as a substring.
            boolean access_all_cmd = (Main.umukozi.AUTHORISATION.contains("ACCESS_ALL_COMMAND"));
            System.out.println(" acacacacac " + access_all_cmd);

            while (i < openBc.size()) {
                Cmd c = openBc.get(i);
                boolean irimo = false;
                boolean frss_isana_depot = false;
                // An order is kept if the employee has ACCESS_ALL_COMMAND, or placed it
                // (NAMES_ACCOUNT equals EMPLOYE), or its supplier is a depot code contained in
                // AUTO_DEPOT. All three tests sit inside the depot loop, so with no DEPOT rows no
                // order is kept. contains is a substring test, so a depot A1 also matches an
                // AUTO_DEPOT text holding A10.
                for (int j = 0; j < lesDepots.size(); j++) {
                    frss_isana_depot = c.FRSS.equals(lesDepots.get(j));

                    if ((frss_isana_depot && Main.umukozi.AUTO_DEPOT.contains(c.FRSS)) || Main.umukozi.NAMES_ACCOUNT.equals(c.EMPLOYE)) {
                        irimo = true;
                    }

                    if (access_all_cmd) {
                        irimo = true;
                    }
                }

                if (irimo) {
                    retu.add(c);
                }

                i++;
            }
            System.out.println(" time mvuyemo " + new Date());

        }
        System.out.println(" retu final " + retu.size());
        return retu;
    }

    /**
     * All depot codes in CODE_DEPOT order. On error the exception is printed and the list holds
     * whatever was read.
     */
    LinkedList<String> getDepot2() {
        LinkedList<String> depotList = new LinkedList<>();
        try {

            outResult = stat.executeQuery("select CODE_DEPOT from APP.DEPOT order by CODE_DEPOT");
            while (outResult.next()) {
                depotList.add(outResult.getString(1));
            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .depot. exception thrown:" + e);
        }
        return depotList;
    }

    // highest existing ID_BON_CMD
    public int getIdBc() {
        int id = 0;
        String heure = "";
        try {
            // Same rule as getIdDp: an empty BON_CMD gives 0, so the first BC gets id 1.
            outResult = stat.executeQuery("select  max(ID_BON_CMD) from APP.BON_CMD ");

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

            outResult = stat.executeQuery("select  heure from APP.BON_CMD where ID_BON_CMD= " + id);

            while (outResult.next()) {
                heure = "" + outResult.getTimestamp(1);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "getIdBC");
        }
        return id;
    }

    /**
     * Moves BC document id_bon_dp to STATUS_CMD 'BLT', updating its header, and replaces its BLT
     * lines with the invoice's lots, including lot numbers and expiry dates. Returns nom_bc
     * followed by id plus num_bc, or "" when the line replacement rolls back.
     */
    String doFinishBLTU(Invoice BON_LIVRAISONPrint, int id_bon_dp) {

        String fact = nom_bc + (id_bon_dp + num_bc);

        try {
            // Payment, reference, mode of transport and totals are left as they were; conditions
            // receives dpCmd.incotermes as in doFinishBCU.
            PreparedStatement psUpdate = conn.prepareStatement("update APP.bon_cmd set EMPLOYE=?, POIDS=?,VOLUME =?,"
                    + " conditions =?,transitaire =?"
                    + ",from_destination=?,"
                    + " status_cmd='BLT',ETA =?   where id_bon_cmd=?");
            psUpdate.setString(1, BON_LIVRAISONPrint.id_employe);
            psUpdate.setDouble(2, BON_LIVRAISONPrint.poidstotal);
            psUpdate.setDouble(3, BON_LIVRAISONPrint.Volumetotal);
            psUpdate.setString(4, BON_LIVRAISONPrint.dpCmd.incotermes);
            psUpdate.setString(5, BON_LIVRAISONPrint.dpCmd.transitaire);
            psUpdate.setString(6, BON_LIVRAISONPrint.dpCmd.fromDesti);
            psUpdate.setString(7, BON_LIVRAISONPrint.dpCmd.eta);
            psUpdate.setInt(8, id_bon_dp);
            psUpdate.executeUpdate();
            psUpdate.close();
            boolean autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            try {
            // Same detach pattern as doFinishBCU: old BLT lines go to ID_BON_CMD -1 with the
            // former id in QTY_OPT, and the rollback below restores them.
            stat.execute("UPDATE APP.BLT SET ID_BON_CMD=-1,QTY_OPT=" + id_bon_dp + " where ID_BON_CMD=" + id_bon_dp);
            psInsert = conn.prepareStatement(
                    "insert into APP.BLT(ID_BON_CMD,ID_PRODUCT,QUANTITE,PRICE,LOTCMD,EXPCMD,CODECMD"
                    + ",CODE_FABRICANT,QTY_STOCK,QTY_OPT,QTY_FINAL_CMD,QTY_RESTE_CMD) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?)");

            for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                Lot L = BON_LIVRAISONPrint.getProductList().get(i);

                psInsert.setInt(1, id_bon_dp);
                psInsert.setInt(2, L.ID_PRODUCT);
                psInsert.setDouble(3, L.QTY_START);
                psInsert.setDouble(4, L.PRICE);
                // LOTCMD and EXPCMD hold the lot number and expiry that openMode reads back for BC
                // and BLT tables.
                psInsert.setString(5, L.ID_LOTS);
                psInsert.setString(6, L.DATE_EXP);
                psInsert.setString(7, L.CODE_LOT);
                psInsert.setString(8, L.CODE_FABRICANT);
                psInsert.setDouble(9, L.QTY_STOCK);
                psInsert.setDouble(10, L.QTY_OPT);
                psInsert.setDouble(11, L.QTY_FINAL);
                psInsert.setDouble(12, L.QTY_RESTE);

                psInsert.executeUpdate();
            }

            psInsert.close();
            conn.commit();
            } catch (Throwable e) {
                conn.rollback();
                insertError(conn, "" + e, "doFinishBLTU");
                return "";
            } finally {
                conn.setAutoCommit(autoCommit);
            }

        } catch (Throwable e) {
            // A failed header update goes to insertError and the number is still returned.
            insertError(conn, "" + e, "doFinishBLTU");
        }

        return fact;
    }

    /**
     * Lists BC documents in BLT status that are not marked DELETED, transformed ones included,
     * sorted by the column the user picks; entries are tagged "BLT".
     */
    public LinkedList<Cmd> openAllBLT() {
        LinkedList<Cmd> openBc = new LinkedList<>();
        String order = " ORDER BY " + (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_HITAMO"), db.l(Main.lang, "V_TRY"), JOptionPane.QUESTION_MESSAGE,
                null, new String[]{"ID_BON_CMD", "FRSS"}, "");

        try {
            outResult = stat.executeQuery(" select ID_BON_CMD,FRSS,DEVISE,heure,EMPLOYE,POIDS,VOLUME,CONDITIONS,PAIEMENT,TRANSITAIRE,FRAIS_ACHAT,COMMUNICATION,reference,ETA,from_destination,mode_transport"
                    + " from APP.BON_CMD  WHERE TRANSFORMED!='DELETED' AND STATUS_CMD='BLT'  " + order);
            System.err.println(" select ID_BON_CMD,FRSS,DEVISE,heure,EMPLOYE,POIDS,VOLUME,CONDITIONS,PAIEMENT,TRANSITAIRE,FRAIS_ACHAT,COMMUNICATION,reference,ETA,from_destination,mode_transport"
                    + " from APP.BON_CMD  WHERE TRANSFORMED!='DELETED' AND STATUS_CMD='BLT'  " + order);

            while (outResult.next()) {
                int ID_BON_DP = outResult.getInt(1);
                String FRSS = outResult.getString(2);
                String DEVISE = outResult.getString(3);
                String HEURE = "" + outResult.getTimestamp(4);
                String EMPLOYE = outResult.getString(5);
                double POIDS = outResult.getDouble(6);
                double VOLUME = outResult.getDouble(7);
                String COND = outResult.getString(8);
                String PAYE = outResult.getString(9);
                String TRANS = outResult.getString(10);
                double TRANSPORT = outResult.getDouble(11);
                String COMM = outResult.getString(12);
                String reference = outResult.getString(13);
                String ETA = outResult.getString(14);
                String fd = outResult.getString(15);
                String mdt = outResult.getString(16);

                Cmd c = new Cmd(ID_BON_DP, FRSS, EMPLOYE, HEURE, DEVISE, POIDS, VOLUME, nom_bc + (ID_BON_DP + num_bc), COND,
                        PAYE, TRANS, COMM, reference, TRANSPORT, ETA, "BLT");

                c.modeTransport = mdt;
                c.fromDesti = fd;

                openBc.add(c);

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, " openBc");
        }
        return openBc;

    }

    /**
     * True when a LOT row has this delivery note, product id and lot id; false when none does or
     * the query fails.
     */
    boolean checkDoc(String bon_livraison, int code, int datedoc) {
        boolean done = false;
        try {
            outResult = stat.executeQuery("select bon_livraison from APP.LOT "
                    + "where app.lot.bon_livraison='" + bon_livraison + "' and app.lot.id_product=" + code + "and app.lot.id_lot="
                    + datedoc);
            if (outResult.next()) {
                return true;
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "  checkdoc");
        }
        return done;
    }

    /**
     * If PRIX_ACHAT already has a row for this supplier, manufacturer code and product code,
     * updates it with the product's current price and supplier code. Otherwise it asks the user
     * and inserts a row only on Yes, with a blank incoterm and delivery delay 0. A
     * HeadlessException from the dialog is caught together with the SQL errors.
     */
    void changePriceR(Product prod, String frss) {
        try {
            boolean done = false;
            String sql = "select PRIX  from APP.PRIX_ACHAT WHERE  FRSS='" + frss + "' and code_fabricant='" + prod.CODE_FAB + "' and code= '" + prod.code + "'   ";
            System.out.println(sql);
            outResult = stat.executeQuery(sql);
            if (outResult.next()) {
                done = true;
            }
            // The result set is closed before stat runs the update or the insert follows.
            outResult.close();
            if (done) {

                stat.execute("UPDATE APP.PRIX_ACHAT set   PRIX=" + prod.currentPrice + ",CODE_FRSS_ACHAT='" + prod.code_frss + "'  "
                        + "where FRSS='" + frss + "' and code_fabricant='" + prod.CODE_FAB + "' and code= '" + prod.code + "'");

            } else {

                int n = JOptionPane.showConfirmDialog(null,
                        db.l(Main.lang, "V_INEXISTANT") + " \n  FRSS=" + frss + "   CODE FAB=" + prod.CODE_FAB + "   code= " + prod.code
                        + "\n OUI Ajoutera " + prod.CODE_FAB + "\n" + db.l(Main.lang, "V_NON_IGNORE"),
                        db.l(Main.lang, "V_HITAMO"), JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    psInsert = conn.prepareStatement(
                            "insert into PRIX_ACHAT"
                            + " ( ID_PRODUCT,FRSS ,CODE,PRIX ,INCOTERME,DELAIS_LIVRAISON,code_FABRICANT,CODE_FRSS_ACHAT) "
                            + " values "
                            + "(?,?,?,?,?,?,?,?)");

                    psInsert.setInt(1, prod.productCode);
                    psInsert.setString(2, frss);
                    psInsert.setString(3, prod.code);
                    psInsert.setDouble(4, prod.currentPrice);
                    psInsert.setString(5, " ");
                    psInsert.setInt(6, 0);
                    psInsert.setString(7, prod.CODE_FAB);
                    psInsert.setString(8, prod.code_frss);

                    psInsert.executeUpdate();
                    psInsert.close();
                }
            }

        } catch (SQLException | HeadlessException e) {
            insertError(conn, "" + e, "changePriceRv");
        }
    }

    /**
     * Writes the product's HUMAN value unquoted into the SQL, so its text form must be a valid
     * literal for that column. Every PRODUCT row with this code is changed.
     */
    void changeHuman(Product prod) {
        try {
            stat.execute("UPDATE APP.PRODUCT set   HUMAN=" + prod.HUMAN + "  "
                    + "where CODE='" + prod.code + "'");
        } catch (Throwable e) {
            insertError(conn, "" + e, "changeHuman");
        }
    }

    /**
     * Largest value of column id in table, both placed into the SQL as given; 0 for an empty table
     * or on error.
     */
    public int getMax2(String id, String table) {
        int fab = 0;

        try {
            outResult = stat.executeQuery("select max(" + id + ") from   " + table);

            while (outResult.next()) {
                fab = outResult.getInt(1);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError(conn, "" + e, " p fab");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return fab;
    }

    /**
     * Sets the weight in PRODUCT for every row with this code, and in FABRICANT_PRODUCT for this
     * code and manufacturer code. Both updates share one try, so the second is skipped if the
     * first fails.
     */
    void changePoids(double poids, String code, String codeSoc, String frss) {
        try {

            stat.execute("UPDATE APP.PRODUCT  set  POIDS=" + poids + "  "
                    + "where   code= '" + code + "'");
            stat.execute("UPDATE APP.FABRICANT_PRODUCT set   POIDS=" + poids + "  "
                    + "where code_fabricant='" + codeSoc + "' and code= '" + code + "'");

            // The statements are printed only after both have run.
            System.out.println("UPDATE PRODUCT  set  POIDS=" + poids + "  "
                    + "where   code= '" + code + "'");
            System.out.println("UPDATE FABRICANT_PRODUCT set   POIDS=" + poids + "  "
                    + "where code_fabricant='" + codeSoc + "' and code= '" + code + "'");

        } catch (Throwable e) {
            insertError(conn, "" + e, "changePoids");
        }
    }

    /**
     * Wholesale price: PRIX of the product's GROSSISTE row in PRIX_VENTE. The last row read wins
     * when several match, and the result is 0 when none does.
     */
    double getPrixGrossiste2(int id_product) {
        double price = 0;

        try {

            outResult = stat.executeQuery("select  PRIX from APP.PRIX_VENTE WHERE "
                    + "ID_PRODUCT= " + id_product + " and TARIF='GROSSISTE'");

            while (outResult.next()) {
                price = outResult.getDouble(1);
            }
            outResult.close();
        } catch (Throwable e) {

            insertError(conn, "" + e, "getPrixGrossiste");

        }

        return price;
    }

    /**
     * Lists every DP not marked DELETED, whatever its TRANFORMED value, in the order the database
     * returns them. Each becomes a Cmd from the short constructor that carries that status, and
     * columns are read by name.
     */
    public LinkedList<Cmd> openAllBonDp() {
        LinkedList<Cmd> openDp = new LinkedList<>();
        try {
            outResult = stat.executeQuery(" select ID_BON_DP,FRSS,EMPLOYE,POIDS,TRANFORMED,PAIEMENT,REFERENCE,FROM_DESTINATION,MODE_TRANSPORT from APP.BON_DP  WHERE TRANFORMED != 'DELETED' ");

            while (outResult.next()) {
                int ID_BON_DP = outResult.getInt("ID_BON_DP");
                String FRSS = outResult.getString("FRSS");
                String EMPLOYE = outResult.getString("EMPLOYE");
                double POIDS = outResult.getDouble("POIDS");
                String TRANSFORMED = outResult.getString("TRANFORMED");
                String PAIEMENT = outResult.getString("PAIEMENT");
                String REFERENCE = outResult.getString("REFERENCE");

                Cmd cmd1 = new Cmd(ID_BON_DP, FRSS, EMPLOYE, POIDS, TRANSFORMED, PAIEMENT, REFERENCE);
                cmd1.fromDesti = outResult.getString("FROM_DESTINATION");
                cmd1.modeTransport = outResult.getString("MODE_TRANSPORT");

                openDp.add(cmd1);

            }

        } catch (Throwable e) {
            insertError(conn, "" + e, " openDp");
        }

        return openDp;
    }

}
