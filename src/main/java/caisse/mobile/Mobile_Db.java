/*
 * Wraps one JDBC connection to a networked Derby database used by the mobile side of the till. The
 * constructor builds the URL and opens the connection, and most methods then run through it. The
 * methods cover several jobs: looking up proforma ids, mobile response status and RUN variables;
 * writing rows to the response, tracking and error tables; and reading stock lots, either as Lot
 * objects or as one '#'-separated text line for the cloud. Most failures are written to APP.ERROR
 * through insertError and replaced by a fallback value (-1, "NEW", null or "") rather than thrown.
 * The outResult and psInsert fields are shared and overwritten by several methods, so each holds
 * only the latest call's result or statement.
 */
package caisse.mobile;

import caisse.Import.Lot;
import caisse.Import.Main;
import caisse.Import.Product;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 *
 * @classe DB mobile
 */
public class Mobile_Db {

    /**
     * Connexion
     */
    String connectionURL;
    /**
     * Shared result holder reassigned by getIDProforma, getMobRespStatus and both lot lookups; a
     * value read here belongs to whichever of those ran last.
     */
    ResultSet outResult;
    Connection conn;
    java.sql.Statement s;
    /**
     * Reassigned by insertError and insertMobResponse on every call and closed after a successful
     * update.
     */
    PreparedStatement psInsert;

    String server;
    String dataBase;
    double tvaRateA, tvaRateB, tvaRateC, tvaRateD;

    /**
     * Today's date as six digits ddMMyy, filled by read() when the object is built and not
     * refreshed afterwards.
     */
    String datez;

//-----------------------------------------------------------------------------CREATION database Defaut---------------------------------------//
    Mobile_Db(String server, String dataBase) {
        this.conn = null;
        this.server = server;
        this.dataBase = dataBase;

        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase;
        // Must run in the constructor because every method that uses conn assumes the connection
        // is already open.
        read();

    }

    private void read() {
        String day;
        String mm;
        String year;
        // Date.getDate is the day of the month and getMonth counts from 0, hence the +1; values
        // below 10 are given a leading zero so each part has two digits.
        Date d = new Date();
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }
        if (d.getMonth() + 1 < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }

        // getYear counts from 1900, so subtracting 100 gives the year within the 2000s, padded to
        // two digits.
        if ((d.getYear() - 100) < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }

        datez = day + mm + year;

        try {
            // The schema is set to APP right after connecting; the queries below still name APP
            // explicitly.
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);

            conn.setSchema("APP");

            s = conn.createStatement();

            System.out.println(conn.getSchema() + "   Connected database successfully.. mobile db ." + connectionURL);

        } // Catch any errors connecting to the database
        catch (SQLException ex) {
            // A failed connection shows a dialog and ends the whole process with status 1, so a
            // constructed instance always holds an open connection.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO mobile " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);

        }

    }

//-----------------------------------------------------ANDIKA DANS UN FICHIER TEXT ------------------------------------------------------------------------------//
    static void andika(String kwandika, String file) {
        //kwandika : ce qu'on ecrit dans un fichier
        //file : nom du fichier ou doit etre ecrit

        File f = new File(file);
        // FileWriter without the append flag replaces any existing content, so the file ends up
        // holding only kwandika followed by a line separator.
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f));) {
            sorti.println(kwandika);

        } catch (IOException e) {
            JOptionPane.showConfirmDialog(null, "ECRIRE DANS " + file + " IMPOSSIBLE \n" + e);

        }

    }

    //-----------------------------------------------------GET ID PROFORMA----------------------------------------------------------------------------------------
    public int getIDProforma(String key) {
        // Returns the ID_PROFORMA of the first row whose EXT_KEY matches; any further matches are
        // ignored.
        try (PreparedStatement psId = conn.prepareStatement("select ID_PROFORMA from APP.BON_PROFORMA where   EXT_KEY=?")) {
            psId.setString(1, key);
            outResult = psId.executeQuery();
            if (outResult.next()) {
                return outResult.getInt("ID_PROFORMA");
            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println(" . .invexception thrown:");
            insertError(e + "", " V inv ");
        }
        // -1 means either that no row matched or that the query failed, after which the failure
        // has already been logged to APP.ERROR.
        return -1;
    }

    //-----------------------------------------------------INSERT ERREUR -------------------------------------------------------------------------------------//
    void insertError(String desi, String ERR) {
        // Writes the message into DESI and the label into the USERNAME column of APP.ERROR; if
        // this insert fails too, the error is only printed, so nothing recurses.
        try {
            psInsert = this.conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");

            // Strings longer than 160 characters are cut to their first 155; a 200-character
            // message keeps 155, while one of exactly 160 is stored whole.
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

        } catch (SQLException ex) {
            System.out.println(ex);
        }

    }

    //-----------------------------------------------------INSERT MOB RESP-------------------------------------------------------------------------------------//
    void insertMobResponse(String externalKey, String status, String profo, String address) {
        System.out.println("NDIYE MURI UPDATE");
        try {
            // Inserts a new row every time; a failure is only printed to the console and is not
            // recorded in APP.ERROR.
            psInsert = this.conn.prepareStatement("insert into APP.LIV_INV_MOBRESP(EXT_KEY,STATUS,PROFO,ADDRESS_DEPOT)  values (?,?,?,?)");
            psInsert.setString(1, externalKey);
            psInsert.setString(2, status);
            psInsert.setString(3, profo);
            psInsert.setString(4, address);
            psInsert.executeUpdate();
            psInsert.close();
        } catch (SQLException ex) {
            System.out.println(ex);
        }
    }

//-----------------------------------------------------UPDATE MOB RESP-------------------------------------------------------------------------------------//
    public void updateMobResp(String externalKey, String status, String profo) {
        try {
            System.out.println("ngiye kuri update");
            // Matches on EXT_KEY alone, so every response row with that key is updated, whatever
            // its ADDRESS_DEPOT.
            String sql = " update APP.LIV_INV_MOBRESP set STATUS =?, PROFO=? where EXT_KEY=? ";
            System.out.println(sql);
            try (PreparedStatement psUpdate = conn.prepareStatement(sql)) {
                psUpdate.setString(1, status);
                psUpdate.setString(2, profo);
                psUpdate.setString(3, externalKey);
                psUpdate.execute();
            }

        } catch (SQLException e) {
            insertError(e + "", "upDateProforma");
        }
    }

//-----------------------------------------------------GET MOB RESP STATUS----------------------------------------------------------------------------------------
    public String getMobRespStatus(String key, String address) {
        // Unlike updateMobResp, the lookup needs both the external key and the depot address to
        // match.
        try (PreparedStatement psStatus = conn.prepareStatement("select STATUS,PROFO from APP.LIV_INV_MOBRESP where   EXT_KEY=? and ADDRESS_DEPOT=?")) {
            System.out.println("select STATUS,PROFO from APP.LIV_INV_MOBRESP where   EXT_KEY='" + key + "' and ADDRESS_DEPOT='" + address + "'");
            psStatus.setString(1, key);
            psStatus.setString(2, address);
            outResult = psStatus.executeQuery();
            if (outResult.next()) {
                // The two columns are joined with "<<<>>>" as a separator, for example
                // "OK<<<>>>P12", so the caller splits on that marker.
                return outResult.getString("STATUS") + "<<<>>>" + outResult.getString("PROFO");
            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println(" . .invexception thrown:");
            insertError(e + "", " V inv ");
        }
        // "NEW" is returned both when no row exists for the key and depot and when the query
        // fails.
        return "NEW";
    }

    // get les lots Order by id lot, date Expiration**************************************
    /**
     * Methode qui recolte les LOTS pour le produit en parametre
     *
     * @param pro produit a traiter
     * @param depot dont on doit recolter les lots
     * @param qte quantite minimale que chaque lot doit avoir
     * @param stateMobile statement de la database mobile
     * @return la liste de lots, null en cas d'erreur
     */
    public LinkedList<Lot> getLotListOut(Product pro, String depot, int qte, Statement stateMobile) {
        // Filled with a synthetic lot for NOSTOCK products and then with every matching stored
        // lot, in query order.
        LinkedList<Lot> productLotList = new LinkedList<>();

        try {

            // A NOSTOCK product gets one lot built from the product itself (its cost price used
            // for both prices, quantities 1000, currency RWF, the requested depot); the database
            // query still runs afterwards.
            if (pro.suivie_lot != null && pro.suivie_lot.equals("NOSTOCK")) {

                productLotList.add(new Lot(pro.productCode, "", pro.code, "NAN", "011220", 191219, 1000, 1000, "BLA01",
                        pro.prix_revient, pro.prix_revient, "RWF", 1.0, depot));
            }

            // Only lots with the product code, a BON_LIVRAISON other than 'V1', the given depot
            // and at least qte units live are kept, lowest ID_LOT first and then by DATE_EXP.
            String sql = "select * from APP.LOT  where  APP.LOT.CODE_LOT=?"
                    + "  and  bon_livraison !='V1' AND DEPOT=? and qty_live >=?"
                    + " order by id_lot,date_exp    ";
            System.out.println(sql);

            // The query runs on the connection behind the supplied statement, not on this object's
            // own conn.
            try (PreparedStatement psLot = stateMobile.getConnection().prepareStatement(sql)) {
                psLot.setString(1, pro.code);
                psLot.setString(2, depot);
                psLot.setInt(3, qte);
                outResult = psLot.executeQuery();

                while (outResult.next()) {

                    productLotList.add(new Lot(outResult.getInt("ID_PRODUCT"), "", outResult.getString("CODE_LOT"),
                            outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), outResult.getInt("ID_LOT")
                            , outResult.getInt("QTY_START"),
                            outResult.getInt("QTY_LIVE"),
                            outResult.getString("BON_LIVRAISON"), outResult.getDouble("PRIX_REVIENT"),
                            outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"),
                            outResult.getDouble("POIDS_UNITAIRE"), outResult.getString("DEPOT")));

                }
            }

        } catch (SQLException e) {
            System.out.println("ERROR:" + e);
            insertError(e + "", " getLotOut");
            // On a SQL error the whole list is discarded, including any synthetic NOSTOCK lot
            // already added, and null is returned.
            return null;
        }

        return productLotList;
    }

    // get le premier lot Order by id lot, date Expiration**************************************
    /**
     * getLotOutMobile
     *
     * @param pro produit en question
     * @param depot depot concerné
     * @param qte quantite minimale du lot
     * @param stateMobile le statement du mobile
     * @return le premier lot qui a qte, null sinon
     */
    public Lot getLotOutMobile(Product pro, String depot, int qte, Statement stateMobile) {
        try {

            // For NOSTOCK products the synthetic lot is returned at once without querying; its
            // quantities are 100 here, against 1000 in getLotListOut.
            if (pro.suivie_lot != null && pro.suivie_lot.equals("NOSTOCK")) {

                return new Lot(pro.productCode, "", pro.code, "NAN", "011220", 191219, 100, 100, "BLA01",
                        pro.prix_revient, pro.prix_revient, "RWF", 1.0, depot);
            }

            String sql = "select * from APP.LOT  where  APP.LOT.CODE_LOT=?"
                    + "  and  bon_livraison !='V1' AND DEPOT=? and qty_live>=?"
                    + " order by id_lot,date_exp    ";
            System.out.println(sql);

            try (PreparedStatement psLot = stateMobile.getConnection().prepareStatement(sql)) {
                psLot.setString(1, pro.code);
                psLot.setString(2, depot);
                psLot.setInt(3, qte);
                outResult = psLot.executeQuery();

                // Uses the same filter and ordering as getLotListOut but keeps only the first row,
                // which has the lowest ID_LOT.
                if (outResult.next()) {
                    return new Lot(outResult.getInt("ID_PRODUCT"), "", outResult.getString("CODE_LOT"),
                            outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), outResult.getInt("ID_LOT")
                            , outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"),
                            outResult.getString("BON_LIVRAISON"), outResult.getDouble("PRIX_REVIENT"),
                            outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"),
                            outResult.getDouble("POIDS_UNITAIRE"), outResult.getString("DEPOT"));
                }
            }

        } catch (SQLException e) {
            insertError(e + "", " getLotOut");
            return null;

        }

        // null here means that no lot met the depot and minimum-quantity filter.
        return null;
    }

    //---------------------------------------------INSERT TRACKING MOBILE-------------------------------------------------------------------------------------//
    /**
     * methode qui insert un tracking dans la table MOBILE_TRACKING_COMM
     *
     * @param rt objet tracking
     * @param conn connection la base de donner
     * @return true si insertion reuissit et false dans le cas contrair
     */
    boolean insertTrackSmart(NetworkTracking rt, Connection conn) {
        try {
            // The insert goes through the connection passed in, while a failure is logged through
            // this object's own conn via insertError.
            try (PreparedStatement psInsert2 = conn.prepareStatement("insert into APP.MOBILE_TRACKING_COMM (SENT_TRACKING,RECEIVED_TRACKING ,KEY_INVOICE,EMPLOYE)  values (?,?,?,?)")) {
                psInsert2.setString(1, rt.SENT_TRACKING);
                psInsert2.setString(2, rt.RECEIVED_TRACKING);
                psInsert2.setString(3, rt.KEY_INVOICE);
                psInsert2.setString(4, rt.EMPLOYE);
                psInsert2.executeUpdate();
            }
        } catch (SQLException e) {
            // The label passed as the error's second field also contains the exception text, and
            // insertError trims both to fit.
            insertError(e + "", "insertTrackRRA " + e + "");
            return false;
        }

        return true;
    }

//------------------------------------------------------SEND LOT CLOUD----------------------------------------------------------------------------//    
    /**
     * Envoyer les lots non expirés dont les quantité sont > que 0 au cloud;
     * seuls les produits avec un CODE_BUP d'au moins 2 caracteres sont envoyes
     */
    public String getLotSendCloudBeta(String depot, String tarif) {
        // lotLine starts with a single space and gains one '#'-terminated record per lot that is
        // sent, so an empty result returns " ".
        String lotLine = " ";
        String lotLine2 = " ";
        // Counts rows that pass the date and quantity test but have no usable CODE_BUP; only the
        // console report uses it.
        int izibura_code = 0;
        int i = 0, j = 0;
        String iziburaCode = "";
        try {
            // depot est un fragment SQL ajoute a la fin de la requete
            String sql = " select distinct  APP.prix_vente.prix, APP.PRODUCT.CODE_BUP"
                    + ", qty_live,PRODUCT.COND_BUP,id_LotS,date_exp,NAME_PRODUCT,DEPOT   from APP.LOT ,APP.PRODUCT,app.prix_vente   where "
                    + "prix_vente.code=PRODUCT.CODE  "
                    + "AND prix_vente.TARIF=? and app.lot.id_product = app.product.id_product "
                    + "AND APP.LOT.BON_LIVRAISON!='V1' AND FAMILLE!='FABRICATION'"
                    + " AND qty_live>0   " + depot;
            System.out.println(sql);
            try (PreparedStatement psLot = conn.prepareStatement(sql)) {
                psLot.setString(1, tarif);
                try (ResultSet outResult2 = psLot.executeQuery()) {
                    String day;
                    String mm;
                    String year;
                    String date;
                    Date dat = new Date();
                    if (dat.getDate() < 10) {
                        day = "0" + dat.getDate();
                    } else {
                        day = "" + dat.getDate();
                    }
                    if (dat.getMonth() + 1 < 10) {
                        mm = "0" + (dat.getMonth() + 1);
                    } else {
                        mm = "" + (dat.getMonth() + 1);
                    }

                    if ((dat.getYear() - 100) < 10) {
                        year = "0" + (dat.getYear() - 100);
                    } else {
                        year = "" + (dat.getYear() - 100);
                    }

                    date = day + mm + year;
                    // i counts every row read, and j counts every row that passed the expiry and
                    // quantity test, whether or not its code was usable.
                    while (outResult2.next()) {

                        i++;
                        double prix = outResult2.getDouble(1);
                        String code = outResult2.getString(2);
                        int qtyLive = outResult2.getInt(3);
                        int COND = outResult2.getInt(4);
                        String LOT = outResult2.getString(5);
                        String dateExp = outResult2.getString(6);
                        String name = outResult2.getString(7);
                        String DEPOT = outResult2.getString(8);

                        // A packaging size of 0 is treated as 1, so the multiplication and
                        // division below never use zero.
                        if (COND == 0) {
                            COND = 1;
                        }

                        // Stays 0 when the expiry string is null, too short or not numeric;
                        // today's yyMMdd value is then always greater, so that lot is skipped.
                        int dateex = 0;

                        try {
                            // ddMMyy -> yyMMdd pour comparer les dates comme des nombres
                            String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                            // The expiry is rewritten as "20yy-MM-dd" for the output record; when
                            // the conversion fails it keeps its stored form, but such a row is
                            // skipped anyway.
                            dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);
                            Double in_d = new Double(d);
                            dateex = in_d.intValue();

                        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ex) {
                            System.out.println("IKIBAZO MU NYANDIKO222 " + ex);
                        }
                        // The test needs today's date to have exactly six digits; a three-digit
                        // year offset would make it longer, and then no row would be sent.
                        if (date.length() == 6) {
                            try {

                                // Today's ddMMyy is reordered to yyMMdd, the same way as the
                                // expiry, so that comparing the two integers compares year, then
                                // month, then day.
                                String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                                Double in_d = new Double(dd);
                                int df = in_d.intValue();
                                // A lot is sent when it expires today or later and still has
                                // stock.
                                if (df <= dateex && qtyLive > 0) {

                                    // Product codes shorter than two characters, empty or null are
                                    // routed to lotLine2 instead of the returned line.
                                    if (code != null && !code.equals("") && code.length() >= 2) {

                                        // Quantities are expanded by the packaging size and the
                                        // price is divided by it: 5 live packs of 12 priced 600
                                        // give quantity 60 and unit price 50.0. Appending ":" and
                                        // j to the lot keeps each lot id distinct in the output.
                                        String umurongo = code + ";" + (qtyLive * COND) + ";" + (prix / COND) + ";" + LOT + ":" + j + ";" + dateExp + ";" + DEPOT;
                                        // Any '#' inside the record becomes a space, because '#'
                                        // separates records in lotLine.
                                        umurongo = umurongo.replaceAll("#", " ");
                                        lotLine = lotLine + umurongo + "#";
                                    } else {
                                        // Skipped rows are kept with their raw quantity and price,
                                        // one per line, each ending in '#'.
                                        lotLine2 = lotLine2 + "\n" + name + ";" + code + ";" + qtyLive + ";" + prix + ";" + LOT + ";" + dateExp + ";" + DEPOT + "#";
                                        izibura_code++;

                                    }

                                    j++;
                                }

                            } catch (NumberFormatException ex) {
                                System.out.println("IKIBAZO MU NYANDIKO111 " + ex);
                            }
                        }

                    }
                }
            }
        } catch (SQLException | HeadlessException e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        System.out.println(i + " Article en Stock   vs  article envoye  " + j + " \n izibura code " + izibura_code);

        // Only lotLine is returned; on SQL errors it holds whatever records were built before the
        // failure.
        return lotLine;
    }

    /**
     * Builds the same kind of record line as getLotSendCloudBeta, but for products of family
     * FABRICATION, which need no stored lots.
     */
    public String getLotSendCloudBetaPFamille(String depot, String tarif) {
        String lotLine = " ";
        String lotLine2 = " ";
        int izibura_code = 0;
        int i = 0, j = 0;
        String iziburaCode = "";
        try {

            // The select supplies literal values for quantity (1000), lot ('FAB') and expiry; the
            // depot column comes from DEPOT_PRINCIPALE. Rows are filtered only by tarif and
            // family.
            String sql = " select distinct  APP.prix_vente.prix, APP.PRODUCT.CODE_BUP"
                    + ", 1000,PRODUCT.COND_BUP,'FAB','201220', NAME_PRODUCT,DEPOT_PRINCIPALE   from  APP.PRODUCT,app.prix_vente   where "
                    + "prix_vente.code=PRODUCT.CODE  "
                    + "AND prix_vente.TARIF=?   AND FAMILLE='FABRICATION'     ";
            System.out.println(sql);
            try (PreparedStatement psLot = conn.prepareStatement(sql)) {
                psLot.setString(1, tarif);
                try (ResultSet outResult2 = psLot.executeQuery()) {
                    String day;
                    String mm;
                    String year;
                    String date;
                    Date dat = new Date();
                    if (dat.getDate() < 10) {
                        day = "0" + dat.getDate();
                    } else {
                        day = "" + dat.getDate();
                    }
                    if (dat.getMonth() + 1 < 10) {
                        mm = "0" + (dat.getMonth() + 1);
                    } else {
                        mm = "" + (dat.getMonth() + 1);
                    }

                    if ((dat.getYear() - 100) < 10) {
                        year = "0" + (dat.getYear() - 100);
                    } else {
                        year = "" + (dat.getYear() - 100);
                    }

                    date = day + mm + year;
                    while (outResult2.next()) {

                        i++;
                        double prix = outResult2.getDouble(1);
                        String code = outResult2.getString(2);
                        int qtyLive = outResult2.getInt(3);
                        int COND = outResult2.getInt(4);
                        String LOT = outResult2.getString(5);
                        String dateExp = outResult2.getString(6);
                        String name = outResult2.getString(7);
                        String DEPOT = outResult2.getString(8);

                        if (COND == 0) {
                            COND = 1;
                        }

                        int dateex = 0;

                        try {
                            // ddMMyy -> yyMMdd pour comparer les dates comme des nombres
                            String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                            // The literal expiry goes through the same ddMMyy conversion as real
                            // lots. Only NumberFormatException is caught here, which is enough
                            // because the selected value is a fixed six-digit literal.
                            dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);
                            Double in_d = new Double(d);
                            dateex = in_d.intValue();

                        } catch (NumberFormatException ex) {
                            System.out.println("IKIBAZO MU NYANDIKO222 " + ex);
                        }
                        if (date.length() == 6) {
                            try {

                                String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                                Double in_d = new Double(dd);
                                int df = in_d.intValue();
                                // Because every row has the same expiry, either all rows with a
                                // usable code are sent or none are, depending on today's date.
                                if (df <= dateex && qtyLive > 0) {

                                    if (code != null && !code.equals("") && code.length() >= 2) {

                                        String umurongo = code + ";" + (qtyLive * COND) + ";" + (prix / COND) + ";" + LOT + ":" + j + ";" + dateExp + ";" + DEPOT;
                                        umurongo = umurongo.replaceAll("#", " ");
                                        lotLine = lotLine + umurongo + "#";
                                    } else {
                                        lotLine2 = lotLine2 + "\n" + name + ";" + code + ";" + qtyLive + ";" + prix + ";" + LOT + ";" + dateExp + ";" + DEPOT + "#";
                                        izibura_code++;

                                    }

                                    j++;
                                }

                            } catch (NumberFormatException ex) {
                                System.out.println("IKIBAZO MU NYANDIKO111 " + ex);
                            }
                        }

                    }
                }
            }
        } catch (SQLException | HeadlessException e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        System.out.println(i + " Article en Stock   vs  article envoye  " + j + " \n izibura code " + izibura_code);

        // Like getLotSendCloudBeta, an empty result returns the single leading space.
        return lotLine;
    }

    //lecture d'une variable RUN dans la table VARIABLES
    public String getString2(String s2) {
        // Variables are looked up in family "RUN" under the caller's name with "MAIN" appended, so
        // "PRINT" is read from the row named "PRINTMAIN".
        String famille = "RUN";
        String nom = s2 + "MAIN";
        try (PreparedStatement psVar = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?  and APP.variables.famille_variable= ? ")) {
            psVar.setString(1, nom);
            psVar.setString(2, famille);
            ResultSet outResult2 = psVar.executeQuery();
            // The loop body returns at once, so only the second column of the first matching row
            // is used.
            while (outResult2.next()) {
                return outResult2.getString(2);
            }
        } catch (SQLException e) {
            System.out.println(e);
            return "";
        }
        // "" is returned both when no variable matches and when the query fails.
        return "";

    }
}
