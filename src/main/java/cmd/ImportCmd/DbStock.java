/*
 * Reads and changes stock lots in APP.LOT and records the documents that move them: supplier
 * deliveries, inventory scans, inbound and outbound movements, transfers between depots,
 * fabrication and customer returns, plus a client search. Most document methods follow one
 * pattern: take the next number from getMax2, insert a header row, then walk the invoice's lot
 * list, adding stock with insertLot, subtracting it with updateLot and logging exits with
 * dofinishMvt_out. insertLot and updateLot find a lot row by five columns (BON_LIVRAISON, DEPOT,
 * DATE_EXP, ID_LOTS, CODE_LOT), which prepareLotQuery binds in that order. The methods share the
 * caller's connection and statement and the fields outResult and psInsert, and each call
 * overwrites those fields. Most methods catch their own failures and pass them to insertError, so
 * callers get fallback values such as 0, false, null or an empty list instead of exceptions.
 */
package cmd.ImportCmd;

import caisse.tracker.TraceDb;

import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DbStock extends Db {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    /**
     * Shared result set that most query methods reassign. A method that calls another query method
     * has this field replaced, so it must not read outResult after such a call.
     */
    ResultSet outResult;
    /**
     * Connection supplied by the constructor. Prepared statements and result sets are closed here,
     * but this connection and the shared statement are never closed in this class.
     */
    Connection conn = null;
    Statement stat;
    /**
     * Shared insert statement that most writers reassign. doFinishFabrication relies on the value
     * its component loop leaves behind.
     */
    PreparedStatement psInsert;
    Date d;
    /**
     * Date given to the constructor. It is written as DATE_RETOUR in doFinishRetour and is put in
     * front of the labels passed to upDateTrack.
     */
    String dateStock = "";
    int dateDoc = 0;
    String depot = "PRINCIPAL";
    String nom_bc = "1100";
    int num_bc = 0;
    int num_dp = 0;
    /**
     * Used only to fetch dialog text, through db.l(Main.lang, key).
     */
    DbHandler db;

    /**
     * Keeps the caller's connection and statement rather than opening its own, so the caller
     * controls their lifetime and any transaction. date becomes dateStock and etad becomes
     * dateDoc.
     */
    DbStock(Connection conn, Statement stat, String date, int etad, DbHandler db) {
        this.db = db;
        this.conn = conn;
        this.stat = stat;
        dateStock = date;
        dateDoc = etad;

    }

    /**
     * Records a failure in APP.ERROR and then shows a dialog. The second column, USERNAME,
     * receives the context tag the caller passes, such as "insertLot". Every caller in this class
     * builds desi by string concatenation, so it is never null here.
     */
    void insertError(String desi, String ERR) {
        try {
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            // Values longer than 160 characters are cut to their first 155. A 200-character
            // exception text is stored as characters 0 to 154, and a 160-character text is stored
            // unchanged.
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
            // The dialog appears even when the insert succeeds, so each logged failure also
            // interrupts the user.
            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_INSERT_EEROR") + desi, db.l(Main.lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException ex) {
            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_INSERT_EEROR") + ex, db.l(Main.lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Returns the live lots of one product code in one depot. getLotOut calls it and attaches the
     * product to each lot.
     */
    public LinkedList<Lot> getLot(String code, String depotOrigine) {
        LinkedList<Lot> listLot = new LinkedList();
        try {
            // Skips rows whose BON_LIVRAISON is 'V1' and rows with nothing left (qty_live>0). Rows
            // come back ordered by ID_LOT and then DATE_EXP, and izirimo walks them in that order.
            String sql = "select * from APP.LOT  where  APP.LOT.CODE_LOT=?  and  bon_livraison !='V1' and qty_live>0 and depot=?  order by id_lot,date_exp    ";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, code);
            ps.setString(2, depotOrigine);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                // The name and product slots are left null here. Callers that need the product
                // fill it in afterwards with setProduct.
                Lot toInsert = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, 0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null, "NA");
                listLot.add(toInsert);
            }
        } catch (Throwable e) {
            insertError("" + e, " getLotOut");
        }
        return listLot;
    }

    /**
     * Same filter as getLot(code, depot) but covers every product code in the depot.
     */
    public LinkedList<Lot> getLotAll(String depotOrigine) {
        LinkedList<Lot> listLot = new LinkedList();
        try {
            PreparedStatement ps = conn.prepareStatement("select * from APP.LOT  where   bon_livraison !='V1' and qty_live>0 and depot=?  order by id_lot,date_exp    ");
            ps.setString(1, depotOrigine);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                Lot toInsert = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, outResult.getDouble("PRIX_REVIENT"), outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_LIVE"), outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null, "NA");
                listLot.add(toInsert);
            }
        } catch (Throwable e) {
            insertError("" + e, " getLotOut");
        }
        return listLot;
    }

    /**
     * Calls getLotAll and then runs one extra product query per lot, filtered by "id_product=" and
     * that lot's ID_PRODUCT, keeping the first product returned.
     */
    public LinkedList<Lot> getLotAllDepot(String depotOrigine) {
        LinkedList<Lot> listLot = getLotAll(depotOrigine);
        for (int j = 0; j < listLot.size(); j++) {
            listLot.get(j).setProduct(getProductDepotOrdreStatusCode("", "", "", "id_product=" + listLot.get(j).ID_PRODUCT, stat, conn).getFirst());
        }
        return listLot;
    }

    /**
     * Array form of getLot(code, depot) with each lot's product attached. izirimo uses it to find
     * everything that is currently in stock for a code.
     */
    public Lot[] getLotOut(String code, String depotOrigine) {
        LinkedList<Lot> listLot = getLot(code, depotOrigine);
        Lot[] res = new Lot[listLot.size()];
        for (int j = 0; j < listLot.size(); j++) {
            Lot lotOk = listLot.get(j);
            lotOk.setProduct(getProductDepotOrdreStatusCode("", "", "", "id_product=" + lotOk.ID_PRODUCT, stat, conn).getFirst());
            // The query already filtered on this depot, so the value matches the row. Setting it
            // ensures that updateLot's guard, which reads the lot's DEPOT, checks the same depot
            // that the update uses.
            lotOk.DEPOT = depotOrigine;
            res[j] = lotOk;
        }
        return res;
    }

    /**
     * Sets PRIX_REVIENT on every APP.PRODUCT row with this CODE. A failure is only logged.
     */
    public void updateProductPr(String code, double prix) {
        try {
            String sql = "update APP.PRODUCT set PRIX_REVIENT=? where  CODE=?     ";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setDouble(1, prix);
            ps.setString(2, code);
            ps.execute();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "updateProductPr");
        }
    }

    /**
     * Total live quantity of one product across all depots except PERIME and ABIME, with 'V1' rows
     * left out.
     */
    public int getQuantite(int pro) {
        int id = 0;
        try {
            // The product id is put directly into the SQL. SUM over no rows yields SQL NULL, and
            // getInt returns 0 for NULL, so a product with no stock reports 0.
            outResult = stat.executeQuery("select  sum(qty_live) from APP.LOT where id_product= " + pro + " and   bon_livraison !='V1' AND DEPOT!='PERIME' AND DEPOT!='ABIME'");
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
        }
        return id;
    }

    /**
     * Like getQuantite, but keyed by product code and limited to one depot. It reads into a local
     * result set, so the shared outResult is left alone.
     */
    public int getQuantiteCode(String code, String depot) {
        int id = 0;
        try {
            // Because PERIME and ABIME are excluded while DEPOT must equal the argument, passing
            // depot "PERIME" or "ABIME" always returns 0.
            String sql = "select  sum(qty_live) from APP.LOT where code_lot= ? and   bon_livraison !='V1' AND DEPOT!='PERIME' AND DEPOT!='ABIME' AND DEPOT=?";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, code);
            ps.setString(2, depot);
            ResultSet outResult2 = ps.executeQuery();
            while (outResult2.next()) {
                id = outResult2.getInt(1);
            }
        } catch (Throwable e) {
            insertError("" + e, "getQuantiteCode");
        }
        return id;
    }

    /**
     * Tells whether a lot row with the same five key columns as giveQte already exists. insertLot
     * calls it first to avoid inserting the same row twice.
     */
    public boolean getLot(Lot giveQte) {
        try {
            String sql = "select  * from APP.LOT  where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=? ";

            // A failure also returns false, and insertLot reads false as "not present", so it goes
            // on with the insert.
            outResult = prepareLotQuery(sql, giveQte).executeQuery();
            if (!outResult.next()) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
            return false;
        }
    }

    /**
     * Returns the first row that matches giveQte's five key columns as a new Lot with its product
     * attached. It returns null when nothing matches or when anything fails.
     */
    public Lot zanaLot(Lot giveQte) {
        try {
            String sql = "select  * from APP.LOT  where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=? ";
            System.out.println(sql);
            outResult = prepareLotQuery(sql, giveQte).executeQuery();
            if (!outResult.next()) {
                return null;
            }

            Lot l = (new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, 0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null, "NA"));
            l.setProduct(getProductDepotOrdreStatusCode("", "", "", "id_product=" + l.ID_PRODUCT, stat, conn).getFirst());
            return l;
        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
            return null;
        }
    }

    /**
     * Sums QTY_LIVE over the rows that match the five key columns. updateLot uses it as a guard
     * before subtracting.
     */
    public int getQuantiteLot(Lot giveQte) {
        int id = 0;
        try {

            // More than one row can share the key, so the total is summed rather than read from a
            // single row. When no row matches, SUM gives NULL, which is read as 0.
            String sql = "select  sum(qty_live) from APP.LOT  where BON_LIVRAISON=? AND  DEPOT=? "
                    + " and date_exp=? and ID_LOTS=? and CODE_LOT=? ";
            outResult = prepareLotQuery(sql, giveQte).executeQuery();
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
        }
        System.out.println(id);
        return id;
    }

    /**
     * Lists the live lots of one depot, priced at one selling tariff, by joining LOT with
     * PRIX_VENTE on the product code.
     */
    public LinkedList<String> getStock(String DEPOT, String TARIF) {

        LinkedList<String> getStock = new LinkedList<String>();
        try {
            PreparedStatement ps = conn.prepareStatement("select * from APP.LOT ,APP.PRIX_VENTE where app.lot.CODE_LOT = app.PRIX_VENTE.CODE and app.PRIX_VENTE.TARIF=? AND APP.LOT.DEPOT=? and  bon_livraison !='V1' and qty_live>0 ");
            ps.setString(1, TARIF);
            ps.setString(2, DEPOT);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                String id_LotS = outResult.getString("id_LotS");
                String dateExp = outResult.getString("date_exp");
                int qtyLive = outResult.getInt("qty_live");
                String code = outResult.getString("CODE");
                double pr = outResult.getDouble("prix");
                // Each entry is a semicolon-separated line. Code P01, lot L7, quantity 12 and
                // price 1500.0 give "P01;L7;<expiry>;12;1500.0".
                getStock.add(code + ";" + id_LotS + ";" + dateExp + ";" + qtyLive + ";" + pr);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError("" + e, "  lot String ");
        }
        return getStock;
    }

    /**
     * True when the lot table already holds a row with this document number, product id and
     * ID_LOT. The purchase importers use it to skip lines they have already stocked.
     */
    boolean checkDoc(String bon_livraison, int code, int datedoc) {
        boolean done = false;
        try {
            PreparedStatement ps = conn.prepareStatement("select bon_livraison from APP.LOT where app.lot.bon_livraison=? and app.lot.id_product=? and app.lot.id_lot=?");
            ps.setString(1, bon_livraison);
            ps.setInt(2, code);
            ps.setInt(3, datedoc);
            outResult = ps.executeQuery();

            if (outResult.next()) {
                return true;
            }
            outResult.close();
        } catch (Throwable e) {
            insertError("" + e, "  checkdoc");
        }

        return done;
    }

    /**
     * Records a supplier delivery: inserts the BON_LIVRAISON header, updates the linked purchase
     * order, then stocks every new line into depot. It returns the new document number, or 0 when
     * the header step throws an SQLException.
     */
    int doFinishAchat(Invoice BON_LIVRAISONPrint, String suite, int datez, String depot, String assurance, double cash, String AUTHORITY, String mrc)
    {

        // The next number is the current maximum plus one. With a maximum of 41, fact is 42 and
        // the document code is "BLA042".
        int fact = getMax2("ID_BON_LIVRAISON", "APP.BON_LIVRAISON") + 1;

        try {
            psInsert = conn.prepareStatement("insert into APP.BON_LIVRAISON (NUM_CLIENT,DATE ,TOTAL,EMPLOYE,TVA,BON_LIVRAISON,TRANSPORT,DOCUMENT,ID_BON_CMD,REFERENCE,COMPTABILISE,CASH,CREDIT,BON_DEVISE,SUPPLYER_TIN,ID_CALCUL,AUTHORITY_DATA,MRC,SUPPLIER_INVOICE_NUMBER,TOTAL_A , TOTAL_B ,  TAXE_B )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, assurance);
            psInsert.setString(2, BON_LIVRAISONPrint.date);
            psInsert.setDouble(3, BON_LIVRAISONPrint.total4);
            psInsert.setString(4, BON_LIVRAISONPrint.id_employe);
            psInsert.setDouble(5, BON_LIVRAISONPrint.tva);
            psInsert.setString(6, "BLA0" + fact);
            psInsert.setDouble(7, BON_LIVRAISONPrint.transport);
            psInsert.setInt(8, BON_LIVRAISONPrint.document);
            psInsert.setInt(9, BON_LIVRAISONPrint.id_bon_cmd);
            psInsert.setString(10, BON_LIVRAISONPrint.reference);
            psInsert.setString(11, "NON");
            psInsert.setDouble(12, cash);
            // CREDIT is whatever cash does not cover. With total4 1000 and cash 300, the credit is
            // 700.
            psInsert.setDouble(13, BON_LIVRAISONPrint.total4 - cash);
            psInsert.setString(14, MainWDS.currency);
            System.out.println("BON_LIVRAISONPrint.client.ln3  " + BON_LIVRAISONPrint.client.ln3);

            // A supplier TIN that is null or whose length is neither 9 nor 11 is replaced by
            // zeros: 11 for GHS, 9 for RWF, FBU or BIF. For any other currency it is left as it
            // was.
            if (BON_LIVRAISONPrint.client.ln3 == null || (BON_LIVRAISONPrint.client.ln3.length() != 9 && BON_LIVRAISONPrint.client.ln3.length() != 11)) {
                if (MainWDS.currency.equals("GHS")) {
                    BON_LIVRAISONPrint.client.ln3 = "00000000000";
                }

                if (MainWDS.currency.equals("RWF")) {
                    BON_LIVRAISONPrint.client.ln3 = "000000000";
                }
                if (MainWDS.currency.equals("FBU") || MainWDS.currency.equals("BIF")) {
                    BON_LIVRAISONPrint.client.ln3 = "000000000";
                }

            }
            psInsert.setString(15, BON_LIVRAISONPrint.client.ln3);
            psInsert.setInt(16, 0);
            psInsert.setString(17, AUTHORITY);
            psInsert.setString(18, mrc);
            psInsert.setInt(19, BON_LIVRAISONPrint.supplier_invoice_number);

            // All three amounts stay 0 unless the currency is one of the cases below.
            double TOTAL_A = 0;
            double TOTAL_B = 0;
            double TAXE_B = 0;
            if (MainWDS.currency.equals("GHS")) {
                // TOTAL_B is tva multiplied by 112.5/12.5, which is nine times tva. With tva 125
                // and total4 2000, TOTAL_B is 1125, TAXE_B is 125 and TOTAL_A is 875.
                TOTAL_B = (BON_LIVRAISONPrint.tva * 112.5) / 12.5;
                TAXE_B = (BON_LIVRAISONPrint.tva);
                TOTAL_A = (BON_LIVRAISONPrint.total4 - TOTAL_B);
            }
            if (MainWDS.currency.equals("RWF")) {
                // TOTAL_B is tva multiplied by 118/18. With tva 180 and total4 1500, TOTAL_B is
                // 1180 and TOTAL_A is 320.
                TOTAL_B = (BON_LIVRAISONPrint.tva * 118) / 18.0;
                TAXE_B = (BON_LIVRAISONPrint.tva);
                TOTAL_A = (BON_LIVRAISONPrint.total4 - TOTAL_B);
            }

            if (MainWDS.currency.equals("FBU") || MainWDS.currency.equals("BIF")) {
                // FBU and BIF use the same split as RWF.
                TOTAL_B = (BON_LIVRAISONPrint.tva * 118) / 18.0;
                TAXE_B = (BON_LIVRAISONPrint.tva);
                TOTAL_A = (BON_LIVRAISONPrint.total4 - TOTAL_B);
            }

            psInsert.setDouble(20, TOTAL_A);
            psInsert.setDouble(21, TOTAL_B);
            psInsert.setDouble(22, TAXE_B);

            // execute the preparedStatement
            psInsert.executeUpdate();
            psInsert.close();
            // "FINIE" closes the order (transformed OUI, status BL). "EXISTE" keeps it open as
            // CMD. Any other value leaves the order row and the tracking untouched.
            if (suite.equals("FINIE")) {
                stat.execute("update APP.bon_cmd set transformed ='OUI',STATUS_CMD='BL' where id_bon_cmd=" + BON_LIVRAISONPrint.id_bon_cmd);
                // The tracking label is dateStock followed by the document number, for example
                // dateStock + "  N°BL42", and it is linked to the order through getIdDp_BC.
                upDateTrack(dateStock + "  N°BL" + fact, "MISE_STOCK", getIdDp_BC(BON_LIVRAISONPrint.id_bon_cmd, stat, conn), stat, conn);
            } else if (suite.equals("EXISTE")) {
                stat.execute("update APP.bon_cmd set transformed ='NON',STATUS_CMD='CMD' where id_bon_cmd=" + BON_LIVRAISONPrint.id_bon_cmd);
                upDateTrack(dateStock + "  N°BL" + fact, "MISE_STOCK", getIdDp_BC(BON_LIVRAISONPrint.id_bon_cmd, stat, conn), stat, conn);
            }
            try {

                // The catch for this loop sits outside it, so an exception on one line stops the
                // remaining lines. The header row stays in place and fact is still returned.
                for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                    Lot toInsert = BON_LIVRAISONPrint.getProductList().get(i);
                    if (toInsert != null) {
                        System.out.println("PA_DEVISE PA_DEVISE:" + toInsert.PA_DEVISE);
                        // The product code is quoted by sqlText before being put into the filter
                        // text.
                        Product p = getProductDepotOrdreStatusCode("", "", "", "code =" + sqlText(toInsert.CODE_LOT), stat, conn).getFirst();
                        if (p != null) {
                            // checkDoc has to run before the line is relabelled, because it looks
                            // for the line's incoming BON_LIVRAISON and ID_LOT, not the new ones.
                            if (!checkDoc(toInsert.BON_LIVRAISON, p.productCode, toInsert.ID_LOT)) {
                                toInsert.BON_LIVRAISON = "BLA0" + fact;
                                toInsert.SCAN_STOCK = "BLA0" + fact;
                                // Every line of this delivery gets datez as its ID_LOT, and getLot
                                // orders stock by ID_LOT.
                                toInsert.ID_LOT = datez;
                                insertLot(toInsert, depot);
                                System.out.println(toInsert.PROD.qtecmd + "   " + toInsert.QTY_LIVE + "   " + suite + " " + toInsert.PA_DEVISE);
                                if (!suite.equals("FINIE")) {
                                    // For a partial delivery the order line drops by QTY_START and
                                    // the remaining count rises by the same amount. SQL evaluates
                                    // the right-hand sides on the old values, so with
                                    // QTY_FINAL_CMD 10 and QTY_START 4, both quantite and
                                    // QTY_FINAL_CMD become 6 and QTY_RESTE_CMD grows by 4.
                                    stat.execute("update APP.cmd set quantite=QTY_FINAL_CMD-" + toInsert.QTY_START + " , QTY_FINAL_CMD=QTY_FINAL_CMD-" + toInsert.QTY_START + ", QTY_RESTE_CMD=QTY_RESTE_CMD+" + toInsert.QTY_START + " WHERE ID_BON_CMD=" + BON_LIVRAISONPrint.id_bon_cmd + " AND ID_PRODUCT=" + toInsert.ID_PRODUCT);
                                }
                            } else {
                                // The line already exists under its document, so it is reported
                                // and not stocked again.
                                JOptionPane.showMessageDialog(null, toInsert.BON_LIVRAISON + db.l(Main.lang, "V_CE_DOCUMENT") + " !", db.l(Main.lang, "V_ERROR"), JOptionPane.WARNING_MESSAGE);

                            }
                        } else {
                            // A line whose code matches no product is shown and skipped.
                            JOptionPane.showMessageDialog(null, toInsert.CODE_LOT, db.l(Main.lang, "V_ARTICLE_NEXISTEPAS"), JOptionPane.PLAIN_MESSAGE);

                        }
                    } else {
                        // A null line is reported by its 1-based position in the list.
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_VOTRE_FICHIER") + " : " + (i + 1), db.l(Main.lang, "V_ERROR"), JOptionPane.WARNING_MESSAGE);

                    }

                }
            } catch (Throwable e) {
                insertError("" + e, "File doFinis achat");

            }
        } catch (SQLException e) {
            insertError("" + e, "doFinis achat");
            System.err.println(">>>>>>>>>>>>> failed to insert " + e);
            return 0;

        }
        return fact;

    }

    /**
     * Writes one APP.RRA_LIST_ACHAT row for each product in Main.frss_item_list, all tied to the
     * same document, MRC and supplier reference values.
     */
    boolean insertRraFrssItem(String bon, String mrc, int refId, String frss_sdcId, String frss_MrcNo) {
        System.out.println("insert rra frss item info list size " + Main.frss_item_list.size());
        boolean done = false;
        int i = 0;
        try {
            // An empty list inserts nothing and returns false. Otherwise the result is true once
            // at least one row has been inserted.
            for (i = 0; i < Main.frss_item_list.size(); i++) {
                Product p = Main.frss_item_list.get(i);
                System.out.println(" frss item inserting " + p.productName);

                psInsert = conn.prepareStatement("insert into APP.RRA_LIST_ACHAT (BON_LIVRAISON,ID_PRODUCT ,MRC,FRSS_REF_ID,FRSS_SDC_ID,FRSS_MRC_NO,FRSS_CODE_CLS,FRSS_ITEM_CODE,FRSS_ITEM_NAME )  values (?,?,?,?,?,?,?,?,?)");
                psInsert.setString(1, bon);
                psInsert.setInt(2, p.productCode);
                psInsert.setString(3, mrc);
                psInsert.setInt(4, refId);
                psInsert.setString(5, frss_sdcId);
                psInsert.setString(6, frss_MrcNo);
                psInsert.setString(7, p.codeCls);
                psInsert.setString(8, p.code);
                psInsert.setString(9, p.productName);

                psInsert.executeUpdate();
                System.out.println(" frss item inserted " + p.productName);
                done = true;
            }

        } catch (SQLException e) {
            System.err.println("EXCEPTION " + e);
            insertError("" + e, "insertRraFrssItem");
            System.err.println("kwinjiza byanze ITEMS FRSS");
            return false;
        }

        return done;

    }

    /**
     * Mobile counterpart of doFinishAchat. It also stores EXT_KEY, does not write TOTAL_A, TOTAL_B
     * or TAXE_B, and takes its lines from getProductListMobile. Every failure is caught, so it
     * returns the computed number even when the header was not written.
     */
    int doFinishAchatMobile(Invoice BON_LIVRAISONPrint, String suite, int datez, String depot, String assurance, double cash, String AUTHORITY, String extKey, String mrc) {
        int fact = getMax2("ID_BON_LIVRAISON", "APP.BON_LIVRAISON") + 1;
        System.out.println("----------------------------ADD LIVRAISON MOBILE---------------------------------------------- ");
        System.out.println("fact " + fact);
        try {
            psInsert = conn.prepareStatement("insert into APP.BON_LIVRAISON (NUM_CLIENT,DATE ,TOTAL,EMPLOYE,TVA,BON_LIVRAISON,TRANSPORT,DOCUMENT,ID_BON_CMD,REFERENCE,COMPTABILISE,CASH,CREDIT,BON_DEVISE,SUPPLYER_TIN,ID_CALCUL,AUTHORITY_DATA,EXT_KEY ,MRC,SUPPLIER_INVOICE_NUMBER)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, assurance);
            psInsert.setString(2, BON_LIVRAISONPrint.date);
            psInsert.setDouble(3, BON_LIVRAISONPrint.total4);
            psInsert.setString(4, BON_LIVRAISONPrint.id_employe);
            psInsert.setDouble(5, BON_LIVRAISONPrint.tva);
            psInsert.setString(6, "BLA0" + fact);
            psInsert.setDouble(7, BON_LIVRAISONPrint.transport);
            psInsert.setInt(8, BON_LIVRAISONPrint.document);
            psInsert.setInt(9, BON_LIVRAISONPrint.id_bon_cmd);
            psInsert.setString(10, BON_LIVRAISONPrint.reference);
            psInsert.setString(11, "NON");
            psInsert.setDouble(12, cash);
            psInsert.setDouble(13, BON_LIVRAISONPrint.total4 - cash);
            psInsert.setString(14, MainWDS.currency);
            System.out.println("BON_LIVRAISONPrint.client.ln3  " + BON_LIVRAISONPrint.client.ln3);
            // Here any TIN whose length is not exactly 9 becomes nine zeros, whatever the
            // currency.
            if (BON_LIVRAISONPrint.client.ln3 == null || BON_LIVRAISONPrint.client.ln3.length() != 9) {
                BON_LIVRAISONPrint.client.ln3 = "000000000";
            }
            psInsert.setString(15, BON_LIVRAISONPrint.client.ln3);
            psInsert.setInt(16, 0);
            psInsert.setString(17, AUTHORITY);
            psInsert.setString(18, extKey);
            psInsert.setString(19, mrc);
            psInsert.setInt(20,     BON_LIVRAISONPrint.supplier_invoice_number);
            // execute the preparedStatement
            psInsert.executeUpdate();
            psInsert.close();
            if (suite.equals("FINIE")) {
                stat.execute("update APP.bon_cmd set transformed ='OUI',STATUS_CMD='BL' where id_bon_cmd=" + BON_LIVRAISONPrint.id_bon_cmd);
                upDateTrack(dateStock + "  N°BL" + fact, "MISE_STOCK", getIdDp_BC(BON_LIVRAISONPrint.id_bon_cmd, stat, conn), stat, conn);
            } else if (suite.equals("EXISTE")) {
                stat.execute("update APP.bon_cmd set transformed ='NON',STATUS_CMD='CMD' where id_bon_cmd=" + BON_LIVRAISONPrint.id_bon_cmd);
                upDateTrack(dateStock + "  N°BL" + fact, "MISE_STOCK", getIdDp_BC(BON_LIVRAISONPrint.id_bon_cmd, stat, conn), stat, conn);
            }
            try {

                for (int i = 0; i < BON_LIVRAISONPrint.getProductListMobile().size(); i++) {
                    Lot toInsert = BON_LIVRAISONPrint.getProductListMobile().get(i);
                    if (toInsert != null) {
                        System.out.println("PA_DEVISE PA_DEVISE:" + toInsert.PA_DEVISE);
                        Product p = getProductDepotOrdreStatusCode("", "", "", "code =" + sqlText(toInsert.CODE_LOT), stat, conn).getFirst();
                        if (p != null) {
                            if (!checkDoc(toInsert.BON_LIVRAISON, p.productCode, toInsert.ID_LOT)) {
                                toInsert.BON_LIVRAISON = "BLA0" + fact;
                                toInsert.SCAN_STOCK = "BLA0" + fact;
                                toInsert.ID_LOT = datez;
                                insertLot(toInsert, depot);
                                System.out.println(toInsert.PROD.qtecmd + "   " + toInsert.QTY_LIVE + "   " + suite + " " + toInsert.PA_DEVISE);
                                if (!suite.equals("FINIE")) {
                                    stat.execute("update APP.cmd set quantite=QTY_FINAL_CMD-" + toInsert.QTY_START + " , QTY_FINAL_CMD=QTY_FINAL_CMD-" + toInsert.QTY_START + ", QTY_RESTE_CMD=QTY_RESTE_CMD+" + toInsert.QTY_START + " WHERE ID_BON_CMD=" + BON_LIVRAISONPrint.id_bon_cmd + " AND ID_PRODUCT=" + toInsert.ID_PRODUCT);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, toInsert.BON_LIVRAISON + db.l(Main.lang, "V_CE_DOCUMENT") + " !", db.l(Main.lang, "V_ERROR"), JOptionPane.WARNING_MESSAGE);

                            }
                        } else {
                            JOptionPane.showMessageDialog(null, toInsert.CODE_LOT, db.l(Main.lang, "V_ARTICLE_NEXISTEPAS"), JOptionPane.PLAIN_MESSAGE);

                        }
                    } else {
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_VOTRE_FICHIER") + " : " + (i + 1), db.l(Main.lang, "V_ERROR"), JOptionPane.WARNING_MESSAGE);

                    }

                }
                System.out.println("-----------------------------END LIVRAISON MOBILE--------------------------------------------- ");
            } catch (Throwable e) {
                insertError("" + e, "File doFinis achat");

            }
        } catch (Throwable e) {
            insertError("" + e, "doFinis achat");

        }
        return fact;

    }

    /**
     * Applies an inventory count for one depot. For each product, izirimo removes all the old
     * stock and logs it out, any difference is logged as a regularisation movement, and then the
     * counted lots are inserted. It returns the scan document code.
     */
    String doFinishScan(Invoice BON_LIVRAISONPrint, String mode, String depot) {
        double qteSortie = 0, qteEntre = 0;

        // Scan documents are numbered like the others. A maximum ID_SCAN of 9 gives "SCAN010".
        int fact = getMax2("ID_SCAN", "APP.SCAN_STOCK") + 1;

        try {
            psInsert = conn.prepareStatement("insert into APP.SCAN_STOCK(DATE,TOTAL,EMPLOYE,MODE_INV,BON_LIVRAISON)  values (?,?,?,?,?)");

            psInsert.setString(1, BON_LIVRAISONPrint.date);
            psInsert.setDouble(2, BON_LIVRAISONPrint.total4);
            psInsert.setString(3, BON_LIVRAISONPrint.id_employe);
            psInsert.setString(4, mode);
            psInsert.setString(5, "SCAN0" + fact);
            psInsert.executeUpdate();

            psInsert.close();
            // An empty product list makes getFirst throw. The catch below logs it, and the header
            // row and the returned code remain.
            Lot prec = BON_LIVRAISONPrint.getProductList().getFirst();
            Lot toInsert = null;
            // The grouping below relies on all lines of one product coming one after another. The
            // group changes each time a line's product differs from currentId.
            int currentId = prec.PROD.productCode;
            LinkedList<Lot> listToinsert = new LinkedList<Lot>();
            for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {

                toInsert = BON_LIVRAISONPrint.getProductList().get(i);
                if (toInsert != null) {
                    // qteEntre adds up the counted quantity of the current product group.
                    qteEntre += toInsert.QTY_LIVE;

                    toInsert.BON_LIVRAISON = "SCAN0" + fact;
                    toInsert.SCAN_STOCK = "SCAN0" + fact;
                    listToinsert.add(toInsert);
                    // A different product means the previous group is complete, so it is settled
                    // before the new line is kept.
                    if (currentId != toInsert.PROD.productCode) {
                        // The line just added belongs to the new group, so its quantity is taken
                        // back out of the previous group's total.
                        qteEntre -= toInsert.QTY_LIVE;
                        // The old stock is cleared first. izirimo removes every live lot of the
                        // code, so lots inserted before it ran would be removed too.
                        qteSortie = izirimo(prec.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                        // The gap is expressed as a percentage of the old stock. Counted 8 against
                        // 10 on record gives qteReg 2 and perc 20.0. With no old stock, perc stays
                        // 0.
                        double qteReg = Math.abs(qteEntre - qteSortie);
                        double perc = 0;
                        if (qteSortie != 0) {
                            perc = (qteReg * 100) / qteSortie;
                        }

                        // The movement text records the direction: a count below the old stock
                        // reads " - 20.0 SORTIE REG", otherwise it reads " + ... ENTREE REG".
                        String icyabaye = " + " + perc + " ENTREE REG ";
                        if (qteEntre < qteSortie) {
                            icyabaye = " - " + perc + " SORTIE REG ";
                        }

                        // A regularisation row is only written when the counts differ. It copies
                        // the previous group's last lot with fixed ID_LOTS and DATE_EXP markers
                        // and the gap as its quantity.
                        if (qteReg != 0) {
                            Lot toInsertReg = prec.cloneLot();
                            toInsertReg.ID_LOTS = "NAN";
                            toInsertReg.DATE_EXP = "101010";
                            toInsertReg.QTY_LIVE = qteReg;
                            toInsertReg.QTY_START = qteReg;

                            dofinishMvt_out(toInsertReg, icyabaye, BON_LIVRAISONPrint.id_employe, fact, "INV", depot);
                        }
                        // The current line becomes the first line of the next group.
                        currentId = toInsert.ID_PRODUCT;
                        prec = toInsert;
                        // Every list entry except the last is inserted, because the last one is
                        // the current line, which starts the new group.
                        for (int j = 0; j < listToinsert.size() - 1; j++) {

                            insertLot(listToinsert.get(j), depot);
                        }
                        // The new group's total restarts from this line's quantity.
                        qteEntre = toInsert.QTY_LIVE;
                        listToinsert = new LinkedList<Lot>();
                        listToinsert.add(toInsert);

                    }
                }

            }
            // The loop only settles a group when the product changes, so the final group is
            // settled here using the same steps.
            if (toInsert != null && currentId == toInsert.ID_PRODUCT) {

                qteSortie = izirimo(toInsert.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                System.out.println(qteEntre + " - " + qteSortie);
                double qteReg = Math.abs(qteEntre - qteSortie);
                double perc = 0;
                if (qteSortie != 0) {
                    perc = (qteReg * 100) / qteSortie;
                }
                String icyabaye = " + " + perc + " ENTREE REG ";
                if (qteEntre < qteSortie) {
                    icyabaye = " - " + perc + " SORTIE REG ";
                }
                if (qteReg != 0) {
                    Lot toInsertReg = toInsert.cloneLot();
                    toInsertReg.ID_LOTS = "NAN";
                    toInsertReg.DATE_EXP = "101010";
                    toInsertReg.QTY_LIVE = qteReg;
                    toInsertReg.QTY_START = qteReg;

                    dofinishMvt_out(toInsertReg, icyabaye, BON_LIVRAISONPrint.id_employe, fact, "INV", depot);
                }
                currentId = toInsert.ID_PRODUCT;

                // The final group has no following line, so all of its entries are inserted.
                for (int j = 0; j < listToinsert.size(); j++) {
                    insertLot(listToinsert.get(j), depot);
                }

            }
        } catch (Throwable e) {
            insertError("" + e, "File doFinisBCU ");
        }
        // The code is built from fact, so it is returned even when a step above failed.
        return "SCAN0" + fact;
    }

    /**
     * Empties every live lot of code in depot. Each lot's whole QTY_LIVE is subtracted and logged
     * as "SORTIE INVENTAIRE" under document fact, and the total removed is returned for comparison
     * with the count.
     */
    double izirimo(String code, String depot, int fact, String emp) {
        double umubare = 0;
        Lot[] izirimo = getLotOut(code, depot);

        for (int i = 0; i < izirimo.length; i++) {
            Lot l = izirimo[i];

            if (l != null) {

                umubare += l.QTY_LIVE;
                // updateLot subtracts QTY_LIVE, which here is the lot's full live quantity, so the
                // row is left at zero. getLotOut has already set the lot's DEPOT, so the guard and
                // the update look at the same depot.
                updateLot(l, depot);
                dofinishMvt_out(l, "SORTIE INVENTAIRE", emp, fact, "INV", depot);
            }
        }
        return umubare;
    }

    /**
     * Puts returned goods back into stock. It finds the lot row the invoice line came from, then
     * inserts a new row with the returned quantity under document doc, in that lot's original
     * depot.
     */
    public boolean insertRetour(List l, String doc) {
        boolean done = false;
        try {
            Lot lotToUpdate = null;
            // The invoice line is matched on code, lot number, expiry and the document it was sold
            // from, and rows marked 'V1' are excluded.
            String line = "select * from APP.LOT where code_LOT=? and id_LotS =? and date_exp=?  and BON_LIVRAISON !='V1'  and bon_livraison=? ";

            System.out.println(line);
            PreparedStatement ps = conn.prepareStatement(line);
            ps.setString(1, l.code);
            ps.setString(2, l.lot);
            ps.setString(3, l.name);
            ps.setString(4, l.bl);
            outResult = ps.executeQuery();

            if (outResult.next()) {
                // The returned quantity l.qty is used as both the starting and the live quantity.
                // Cost, foreign-currency cost and depot are copied from the original row.
                lotToUpdate = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, 0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, l.qty, l.qty, outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null, "NA");
                // done becomes true as soon as the source row is found. A later failure inside
                // insertLot is only logged and does not change it.
                done = true;
            }
            outResult.close();

            if (lotToUpdate != null) {

                // The new row carries the return document number so its identity columns differ
                // from the original lot row, which insertLot would otherwise refuse.
                lotToUpdate.BON_LIVRAISON = doc;
                insertLot(lotToUpdate, lotToUpdate.DEPOT);
            }
        } catch (Throwable e) {
            insertError("" + e, " get lot");
        }

        return done;
    }

    /**
     * Records stock entering depotDestinataire. It inserts the BON_MVT_IN header with its supplier
     * and reason, then inserts each listed lot into the destination under the new document code.
     */
    String doFinishMvt_In(Invoice BON_LIVRAISONPrint, String FRSS, String depotDestinataire, String impamvu)
    {

        // The next number gives a code such as "ME015" when the maximum ID_MVT_IN is 14.
        int fact = getMax2("ID_MVT_IN", "APP.BON_MVT_IN") + 1;
        try {
            psInsert = conn.prepareStatement("insert into APP.BON_MVT_IN (FRSS ,DATE,TOTAL,EMPLOYE,BON_LIVRAISON, RAISON )  values (?,?,?,?,?,?)");

            psInsert.setString(1, FRSS);
            psInsert.setString(2, BON_LIVRAISONPrint.date);
            psInsert.setDouble(3, BON_LIVRAISONPrint.total4);
            psInsert.setString(4, BON_LIVRAISONPrint.id_employe);
            psInsert.setString(5, "ME0" + fact);
            psInsert.setString(6, impamvu);
            psInsert.executeUpdate();
            psInsert.close();

            for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                Lot toInsert = BON_LIVRAISONPrint.getProductList().get(i);
                if (toInsert != null) {
                    toInsert.BON_LIVRAISON = "ME0" + fact;
                    toInsert.SCAN_STOCK = "ME0" + fact;
                    // DEPOT is set before insertLot because insertLot's duplicate check reads the
                    // lot's own DEPOT, while the new row takes the depot argument.
                    toInsert.DEPOT = depotDestinataire;
                    insertLot(toInsert, depotDestinataire);
                }
            }
            psInsert.close();
        } catch (Throwable e) {
            insertError(e + " Ntabwo virement yanjyenze neza ", "doFinis hMVT IN");
        }
        return "ME0" + fact;
    }

    /**
     * Records stock leaving depot. The trace starts, the header is inserted, each listed lot is
     * subtracted and logged to MVT_OUT, and the trace is closed with "END".
     */
    String doFinishMvt_Sortie(Invoice BON_LIVRAISONPrint, String Raison, String depot)
    {
        int fact = 0;
        try {
            // The trace key is the current date text followed by the employee id.
            String keyIdInvoice = new Date() + BON_LIVRAISONPrint.id_employe;

            caisse.tracker.Trace tr = new caisse.tracker.Trace(keyIdInvoice, BON_LIVRAISONPrint.id_employe, "MVS", true);
            tr.ID = TraceDb.insertTrace(conn, stat, tr);

            TraceDb.queueIsClean(tr, stat, conn);

            psInsert = conn.prepareStatement("insert into APP.BON_MVT_SORTIE (RAISON ,DATE,TOTAL,EMPLOYE )  values (?,?,?,?)");

            psInsert.setString(1, Raison);
            psInsert.setString(2, BON_LIVRAISONPrint.date);
            psInsert.setDouble(3, BON_LIVRAISONPrint.total4);
            psInsert.setString(4, BON_LIVRAISONPrint.id_employe);
            psInsert.executeUpdate();
            psInsert.close();

            // The header insert supplies no id, so the number is read back as the maximum after
            // the insert, without adding one. If a step before this fails, fact stays 0 and "MS0"
            // is returned.
            fact = getMax2("ID_MVT_SORTIE", "APP.BON_MVT_SORTIE");

            // The trace's second step records the document code.
            TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_2", "MS" + fact);

            for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                Lot l = BON_LIVRAISONPrint.getProductList().get(i);
                if (l != null) {

                    // DEPOT is set so that updateLot's guard, which reads the lot's DEPOT, checks
                    // the same depot that the update targets.
                    l.DEPOT = depot;
                    // The subtraction runs while BON_LIVRAISON still holds the source document,
                    // because updateLot finds the row by that value.
                    updateLot(l, depot);
                    l.BON_LIVRAISON = "MS" + fact;
                    l.BON_LIVRAISON = l.SCAN_STOCK;
                    dofinishMvt_out(l, BON_LIVRAISONPrint.reference, BON_LIVRAISONPrint.id_employe, fact, "MS", depot);
                }
            }
            psInsert.close();
            // The trace only reaches "END" when every step before it succeeded. A failure leaves
            // it at its earlier step.
            TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_3", "END");
        } catch (Throwable e) {
            insertError(e + " Ntabwo MVT yanjyenze neza ", "doFinis hMvt_Sortie");
        }
        return "MS" + fact;
    }

    /**
     * Writes one APP.MVT_OUT row for a lot leaving stock. id is the document number and ubwoko the
     * movement type, which is "INV" from the scan and "MS" from doFinishMvt_Sortie.
     */
    void dofinishMvt_out(Lot out, String motif, String emp, int id, String ubwoko, String depot) {
        try {

            psInsert = conn.prepareStatement("insert into APP.MVT_OUT(ID_PRODUCT,DESI,ID_LOTS,DATE_EXP,QTY_OUT,BON_LIVRAISON,MOTIF,PRICE,employe,ID_MVT_SORTIE,UBWOKO,DEPOT)  values (?,?,?,?,?,?,?,?,?,?,?,?)");
            String desi = " ";
            // A lot without a name is stored with a single space as its description.
            if (out.NAME != null) {
                desi = out.NAME;
            }
            psInsert.setInt(1, out.ID_PRODUCT);
            psInsert.setString(2, desi);
            psInsert.setString(3, out.ID_LOTS);
            psInsert.setString(4, out.DATE_EXP);

            // The quantity that leaves is the lot's QTY_LIVE, and it is valued at PRIX_REVIENT.
            psInsert.setDouble(5, out.QTY_LIVE);
            psInsert.setString(6, out.BON_LIVRAISON);
            psInsert.setString(7, motif);
            psInsert.setDouble(8, out.PRIX_REVIENT);
            psInsert.setString(9, emp);
            psInsert.setInt(10, id);
            psInsert.setString(11, ubwoko);
            psInsert.setString(12, depot);
            psInsert.executeUpdate();
            psInsert.close();
        } catch (Throwable e) {
            System.out.println(e + " Ntabwo mvt out yanjyenze neza ");
            insertError(e + " Ntabwo mvt out yanjyenze neza ", "dofinis hMvt_out");
        }
    }

    /**
     * Records a fabrication. Component lots leave depotOriginaire, each is listed in
     * FABRICATION_LIST, and the produced lot fabrique is listed as "IN" and stocked in
     * depotDestination. It returns "FAB0" plus the number.
     */
    String doFinishFabrication(Invoice BON_LIVRAISONPrint, String depotOriginaire, String depotDestination, Lot fabrique) {
        String keyIdInvoice = new Date() + BON_LIVRAISONPrint.id_employe;

        caisse.tracker.Trace tr = new caisse.tracker.Trace(keyIdInvoice, BON_LIVRAISONPrint.id_employe, "FAB", true);

        // The trace is created before the try block, so a failure in this part is not passed to
        // insertError.
        tr.ID = TraceDb.insertTrace(conn, stat, tr);

        TraceDb.queueIsClean(tr, stat, conn);
        int fact = getMax2("ID_BON_FABRICATION", "APP.BON_FABRICATION") + 1;
        try {
            System.out.println(fact + "facttttt");
            psInsert = conn.prepareStatement("insert into APP.BON_FABRICATION (ORIGINE ,DESTINATION,DATE,TOTAL,EMPLOYE,BON_LIVRAISON,BON_CMD )  values (?,?,?,?,?,?,? )");

            psInsert.setString(1, depotOriginaire);
            psInsert.setString(2, depotDestination);
            psInsert.setString(3, BON_LIVRAISONPrint.date);
            // TOTAL is stored as an int, so 1999.9 becomes 1999.
            psInsert.setInt(4, (int) BON_LIVRAISONPrint.total4);
            psInsert.setString(5, BON_LIVRAISONPrint.id_employe);
            psInsert.setString(6, "FAB0" + fact);
            psInsert.setString(7, BON_LIVRAISONPrint.id_client);
            psInsert.executeUpdate();
            psInsert.close();

            TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_2", "FAB0" + fact);

            for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                Lot in = BON_LIVRAISONPrint.getProductList().get(i);
                if (in != null) {
                    System.out.println(in);
                    in.DEPOT = depotOriginaire;
                    String job = "OUT";
                    // The AJUST01 code and products with SUIVIE_STOCK "NOSTOCK" are listed as
                    // "AJU" and their stock is left untouched. Every other component is subtracted
                    // and listed as "OUT".
                    if (in.CODE_LOT.equals("AJUST01") || in.PROD.SUIVIE_STOCK.equals("NOSTOCK")) {
                        job = "AJU";
                    } else {
                        updateLot(in, depotOriginaire);
                    }

                    // A fresh FABRICATION_LIST statement is prepared for each non-null component,
                    // and the last one stays in psInsert.
                    psInsert = conn.prepareStatement("insert into APP.FABRICATION_LIST(CODE_FAB,ID_LOT,ID_LOTS,DATE_EXP,QTY "
                            + " ,BON_LIVRAISON,PRIX_REVIENT ,IN_OUT,DEPOT,DOCUMENT,ID_FABRICATION,ID_PRODUCT_FAB)  values (?,?,?,?,?,?,?,?,?,?,?,? )");

                    psInsert.setString(1, in.CODE_LOT);
                    psInsert.setInt(2, in.ID_LOT);
                    psInsert.setString(3, in.ID_LOTS);
                    psInsert.setString(4, in.DATE_EXP);
                    psInsert.setDouble(5, in.QTY_START);
                    psInsert.setString(6, in.BON_LIVRAISON);
                    psInsert.setDouble(7, in.PRIX_REVIENT);
                    psInsert.setString(8, job);
                    psInsert.setString(9, depotOriginaire);
                    psInsert.setString(10, "FAB0" + fact);
                    psInsert.setInt(11, fact);
                    psInsert.setInt(12, in.ID_PRODUCT);
                    psInsert.executeUpdate();
                }
            }
            // insertion du nouveau produit
            fabrique.BON_LIVRAISON = "FAB0" + fact;
            fabrique.SCAN_STOCK = "FAB0" + fact;

            // The produced lot is written with the statement left by the component loop, so at
            // least one non-null component must come before it. Otherwise psInsert still holds the
            // closed header statement, and the failure lands in the catch below.
            psInsert.setString(1, fabrique.CODE_LOT);
            psInsert.setInt(2, fabrique.ID_LOT);
            psInsert.setString(3, fabrique.ID_LOTS);
            psInsert.setString(4, fabrique.DATE_EXP);
            psInsert.setDouble(5, fabrique.QTY_START);
            psInsert.setString(6, fabrique.BON_LIVRAISON);

            psInsert.setDouble(7, fabrique.PRIX_REVIENT);
            psInsert.setString(8, "IN");
            psInsert.setString(9, depotDestination);
            psInsert.setString(10, "FAB0" + fact);
            psInsert.setInt(11, fact);
            psInsert.setInt(12, fabrique.ID_PRODUCT);
            psInsert.executeUpdate();
            psInsert.close();

            // The produced lot gets a stock row in the destination under the fabrication's
            // document code.
            insertLot(fabrique, depotDestination);

            TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_3", "END");
        } catch (Throwable e) {
            insertError(e + " FAIL TO INSERT FABRICATION ", " fabrication ");
        }

        return "FAB0" + fact;
    }

    /**
     * True when the first matching live row, in ID_LOT and DATE_EXP order, holds at least qty. No
     * matching row, or any failure, gives false.
     */
    boolean getLotIhagije(int id, String depot, String lot, String exp, String bl, double qty) {
        try {
            String sql = "select QTY_LIVE from APP.LOT  where  APP.LOT.ID_PRODUCT=? and  bon_livraison !='V1' AND DEPOT=?  and qty_live>0 AND id_lots=? AND date_exp=? AND bon_livraison=? order by id_lot,date_exp ";
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setInt(1, id);
            ps.setString(2, depot);
            ps.setString(3, lot);
            ps.setString(4, exp);
            ps.setString(5, bl);
            outResult = ps.executeQuery();
            System.out.println(sql);
            if (!outResult.next()) {
                return false;
            }

            // Only the first row is compared. With QTY_LIVE 5, a request of 5 passes and a request
            // of 6 fails.
            return outResult.getInt(1) >= qty;
        } catch (Throwable e) {
            insertError("" + e, " getLotOut");
            return false;
        }

    }

    /**
     * Checks every line before a transfer and stops at the first null line or the first line
     * without enough stock, showing a dialog for it. An empty list returns true.
     */
    boolean rebaNibaStockIhagije(LinkedList<Lot> productList, String depot) {
        System.out.println("productList:  " + productList);
        for (int i = 0; i < productList.size(); i++) {
            Lot p = productList.get(i);
            if (p == null) {
                // The position shown is the 0-based list index.
                JOptionPane.showMessageDialog(null, i + db.l(Main.lang, "V_UYU_MURONGO") + " ", "   !", JOptionPane.PLAIN_MESSAGE);

                return false;
            }
            boolean reba = getLotIhagije(p.ID_PRODUCT, depot, p.ID_LOTS, p.DATE_EXP, p.BON_LIVRAISON, p.QTY_START);
            if (!reba) {
                JOptionPane.showMessageDialog(null, p.NAME + " ", db.l(Main.lang, "V_VIDE") + " !", JOptionPane.PLAIN_MESSAGE);

                // The full lot key and quantity go to the error log, so the rejected line can be
                // traced later.
                insertError(p.ID_PRODUCT + " " + depot + " " + p.ID_LOTS + " " + p.DATE_EXP + " " + p.BON_LIVRAISON + " " + p.QTY_START, "rebaNibaStockIhagije MAin");
                return false;
            }
        }
        return true;
    }

    /**
     * Moves the listed lots from depotOriginaire to depotDestination. Nothing is written unless
     * rebaNibaStockIhagije approves every line, and then a header is inserted and each lot is
     * subtracted at the origin and inserted at the destination.
     */
    String doFinishViremment(Invoice BON_LIVRAISONPrint, String depotOriginaire, String depotDestination) {
        // A failed check returns "ERROR ", with a trailing space, instead of a document code.
        if (rebaNibaStockIhagije(BON_LIVRAISONPrint.getProductList(), depotOriginaire)) {
            String keyIdInvoice = new Date() + BON_LIVRAISONPrint.id_employe;

            caisse.tracker.Trace tr = new caisse.tracker.Trace(keyIdInvoice, BON_LIVRAISONPrint.id_employe, "VIR", true);
            System.out.println("in");
            TraceDb.insertTrace(conn, stat, tr);
            System.out.println("out");
            // The transfer number is the maximum plus one. A maximum of 6 gives "VIR07".
            int fact = getMax2("ID_BON_VIREMENT", "APP.BON_VIREMENT") + 1;
            try {
                psInsert = conn.prepareStatement("insert into APP.BON_VIREMENT (ORIGINE ,DESTINATION,DATE,TOTAL,EMPLOYE,BON_LIVRAISON,RAISON )  values (?,?,?,?,?,?,?)");

                psInsert.setString(1, depotOriginaire);
                psInsert.setString(2, depotDestination);
                psInsert.setString(3, BON_LIVRAISONPrint.date);
                psInsert.setDouble(4, BON_LIVRAISONPrint.total4);
                psInsert.setString(5, BON_LIVRAISONPrint.id_employe);
                psInsert.setString(6, "VIR0" + fact);
                // The client id is stored in the RAISON column of the header.
                psInsert.setString(7, BON_LIVRAISONPrint.id_client);
                psInsert.executeUpdate();
                psInsert.close();

                // The trace step records "VI" plus the number, while the document code uses "VIR0"
                // plus the number.
                TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_2", "VI" + fact);

                for (int i = 0; i < BON_LIVRAISONPrint.getProductList().size(); i++) {
                    Lot l = BON_LIVRAISONPrint.getProductList().get(i);
                    if (l != null) {

                        // The subtraction has to happen while DEPOT and BON_LIVRAISON still
                        // describe the source row. Only after that is the lot relabelled for the
                        // destination.
                        l.DEPOT = depotOriginaire;
                        updateLot(l, depotOriginaire);
                        l.BON_LIVRAISON = "VIR0" + fact;
                        l.DEPOT = depotDestination;
                        // Repeated lots in one transfer would clash with insertLot's duplicate
                        // check at the destination. When indexOf reports an earlier position and a
                        // later entry satisfies l.equal, this lot's ID_LOTS gets a ">>" suffix.
                        if (i > 0) {
                            int position = BON_LIVRAISONPrint.getProductList().indexOf(l);
                            for (int idx = i; idx < BON_LIVRAISONPrint.getProductList().size(); idx++) {
                                Lot other = BON_LIVRAISONPrint.getProductList().get(idx);
                                if (position != i && l.equal(other)) {
                                    if (l.ID_LOTS.contains(">>")) {
                                        String[] sp = l.ID_LOTS.split(">>");
                                        System.out.println("sp[] " + sp.length);
                                        try {
                                            // An existing suffix is replaced by a random letter
                                            // and a number from 0 to 499. "L7>>2" can become
                                            // "L7>>k217". A name without ">>" gets the list index
                                            // appended, so "L7" at index 3 becomes "L7>>3".
                                            l.ID_LOTS = sp[0] + ">>" + getchar() + (int) (Math.random() * 500);
                                        } catch (NumberFormatException ex) {

                                            l.ID_LOTS = l.ID_LOTS + ">>" + i;
                                        }
                                    } else {
                                        l.ID_LOTS = l.ID_LOTS + ">>" + i;
                                    }
                                    break;
                                }

                            }

                        }
                        System.out.println("fin l.ID_LOTS " + l.ID_LOTS);
                        // SCAN_STOCK keeps its source value, while BON_LIVRAISON and DEPOT now
                        // describe the transfer.
                        insertLot(l, depotDestination);

                    }
                }
                psInsert.close();
                TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_3", "END");

            } catch (SQLException e) {
                insertError(e + " Ntabwo virement yanjyenze neza ", "doFinis hVirement");
            }
            return "VIR0" + fact;
        } else {
            return "ERROR ";
        }
    }

    /**
     * Picks one character at random from the string. Math.random() is below 1, so the index ranges
     * from 0 to length minus 1.
     */
    public String getchar() {
        String AlphaNumericString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxyz";
        int index = (int) (AlphaNumericString.length() * Math.random());

        return "" + AlphaNumericString.charAt(index);
    }

    /**
     * Adds a stock row for in, stored in depot, unless a row with the same five key columns
     * already exists.
     */
    public void insertLot(Lot in, String depot) {

        // The duplicate check reads in.DEPOT while the row is stored with the depot argument. That
        // is why callers that move a lot set its DEPOT first.
        if (!getLot(in)) {
            try {

                psInsert = conn.prepareStatement("insert into APP.LOT(ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,"
                        + "QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,PA_DEVISE,DEVISE,POIDS_UNITAIRE,CODE_LOT, SCAN_STOCK,DEPOT)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                psInsert.setInt(1, in.ID_PRODUCT);
                psInsert.setInt(2, in.ID_LOT);
                psInsert.setString(3, in.ID_LOTS);
                psInsert.setString(4, in.DATE_EXP);
                psInsert.setDouble(5, in.QTY_START);
                psInsert.setDouble(6, in.QTY_LIVE);
                psInsert.setString(7, in.BON_LIVRAISON);
                psInsert.setDouble(8, in.PRIX_REVIENT);
                psInsert.setDouble(9, in.PA_DEVISE);
                psInsert.setString(10, in.DEVISE);
                psInsert.setDouble(11, in.POIDS_UNITAIRE);
                psInsert.setString(12, in.CODE_LOT);
                psInsert.setString(13, in.SCAN_STOCK);
                psInsert.setString(14, depot);
                psInsert.executeUpdate();

                psInsert.close();
            } catch (Throwable e) {
                insertError(e + " Ntabwo article yinjiye muri stock " + in.CODE_LOT, "insertLot");
            }
        } else {
            // A duplicate is not inserted. It is logged with its code, document and lot number,
            // which also shows the error dialog.
            insertError(" LOT EXISTANT " + in.CODE_LOT + ";" + in.BON_LIVRAISON + ";" + in.ID_LOTS, "insertLot");
        }

    }

    /**
     * Subtracts toUpdate.QTY_LIVE from the rows that match its five key columns in depot, but only
     * if those rows hold enough in total.
     */
    public void updateLot(Lot toUpdate, String depot) {
        try {
            String createString1 = " update APP.LOT set QTY_LIVE=QTY_LIVE-? where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=?";
            System.out.println(createString1);
            // Rows totalling 10 with a request of 4 are left at 6. A request of 12 changes nothing
            // and logs "stock insuffisant". The guard reads toUpdate.DEPOT, so it must match
            // depot.
            if (getQuantiteLot(toUpdate) >= toUpdate.QTY_LIVE) {
                PreparedStatement sU = conn.prepareStatement(createString1);
                sU.setDouble(1, toUpdate.QTY_LIVE);
                sU.setString(2, toUpdate.BON_LIVRAISON);
                sU.setString(3, depot);
                sU.setString(4, toUpdate.DATE_EXP);
                sU.setString(5, toUpdate.ID_LOTS);
                sU.setString(6, toUpdate.CODE_LOT);
                sU.execute();
                sU.close();
            } else {
                insertError("stock insuffisant" + toUpdate.CODE_LOT, " updateLot");
            }
        } catch (Throwable e) {
            insertError("" + e, " updateLot");
        }
    }

    //    ------------------------------------retour--------------------------------------
    void bon_retour(int id_invoice, String nom) {
        // Loads all lines of one sale invoice, lets the user tick the ones being returned, and
        // passes the ticked ones to doFinishRetour.
        LinkedList<Retour> retourList = new LinkedList<Retour>();
        LinkedList<Retour> retourListSelected = new LinkedList<Retour>();

        String client = "";
        String date = "";
        String code = "";
        String lot = "";
        int quantite = 0;
        double price = 0, revient = 0;
        String num_affiliation = "";
        String nom_client = "";
        String prenom_client = "";
        int percentage = 0;
        Supplyer cli = null;
        try {

            // The invoice id is put directly into the SQL. Each invoice line becomes a Retour with
            // type "FACTURE".
            String line = "select app.invoice."
                    + "id_invoice,num_client,date_exp,code_uni,num_lot,quantite,"
                    + "APP.list.price,APP.list.prix_revient"
                    + " from APP.INVOICE ,APP.LIST"
                    + " where   APP.INVOICE.id_invoice = " + id_invoice + "  and APP.INVOICE.id_invoice = APP.LIST.id_invoice ";

            outResult = stat.executeQuery(line);
            while (outResult.next()) {
                client = outResult.getString(2);
                date = outResult.getString(3);
                code = outResult.getString(4);
                lot = outResult.getString(5);
                quantite = outResult.getInt(6);
                price = outResult.getDouble(7);
                revient = outResult.getDouble(8);

                retourList.add(new Retour(0, id_invoice, quantite, code, lot, date, revient, price, "FACTURE"));

            }
            outResult.close();

            // cli stays null when no client row matches the invoice's affiliation number.
            outResult = stat.executeQuery("select num_affiliation,nom_client,prenom_client,percentage,numero_quitance,assurance,reduction  from APP.INVOICE , APP.CLIENT where APP.client.num_affiliation = APP.INVOICE.num_affiliation and APP.INVOICE.id_invoice = " + id_invoice);
            while (outResult.next()) {
                client = outResult.getString(6);
                num_affiliation = outResult.getString(1);
                nom_client = outResult.getString(2);
                prenom_client = outResult.getString(3);
                percentage = outResult.getInt(4);
                cli = new Supplyer(num_affiliation, nom_client, prenom_client, "", "", percentage, 0, client, "", "", "", "", "", 0, 0, 0, 0, 0, "", "", "", "", "", "");

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "bon Retour");
        }

        LinkedList<JCheckBox> jcheck = new LinkedList<JCheckBox>();
        JPanel pane = new JPanel();
        // GridLayout uses the row count when it is not zero and derives the columns from the
        // number of components, so 12 boxes fill 5 rows of 3 even when div is 0.
        int div = (retourList.size() / 5);
        pane.setLayout(new GridLayout(5, div));

        for (int i = 0; i < retourList.size(); i++) {
            Retour ret = retourList.get(i);
            JCheckBox now = new JCheckBox(ret.CODE_RETOUR);
            jcheck.add(now);
            pane.add(now);

        }
        // The dialog is modal, so the checkboxes are read only after the user closes it.
        JOptionPane.showMessageDialog(null, pane, db.l(Main.lang, "V_SELECTIONNE_LES"), JOptionPane.INFORMATION_MESSAGE);

        for (int i = 0; i < retourList.size(); i++) {

            // jcheck and retourList were filled in the same order, so index i in one matches index
            // i in the other.
            if (jcheck.get(i).isSelected()) {
                retourListSelected.add(retourList.get(i));
            }
        }

        doFinishRetour(retourListSelected, cli, nom);
    }

    /**
     * Records a customer return. Every selected line shares one new ID_BON_RETOUR, and each line
     * is handed to retour, which asks for confirmation and puts the stock back. It returns the
     * return number.
     */
    int doFinishRetour(LinkedList<Retour> retourList, Supplyer f, String nom) {
        int ID_BON_RETOUR = getMax2("ID_BON_RETOUR", "APP.BON_RETOUR") + 1;
        int ID_INVOICE = 0;
        boolean bite = false;
        try {
            for (int i = 0; i < retourList.size(); i++) {
                Retour ret = retourList.get(i);
                if (ret != null) {

                    psInsert = conn.prepareStatement("insert into APP.BON_RETOUR(ID_BON_RETOUR,ID_INVOICE,QTY_RETOUR,CODE_RETOUR,LOT_RETOUR,DATE_EXP,PRIX_REVIENT,"
                            + "PRIX_VENTE,TYPE,EMPLOYE,BON_LIVRAISON,DATE_RETOUR)  values (?,?,?,?,?,?,?,?,?,?,?,?)");

                    psInsert.setInt(1, ID_BON_RETOUR);
                    psInsert.setInt(2, ret.ID_INVOICE);
                    psInsert.setInt(3, ret.QTY_RETOUR);
                    psInsert.setString(4, ret.CODE_RETOUR);
                    psInsert.setString(5, ret.LOT_RETOUR);
                    psInsert.setString(6, ret.DATE_EXP);
                    psInsert.setDouble(7, ret.PRIX_REVIENT);
                    psInsert.setDouble(8, ret.PRIX_VENTE);
                    psInsert.setString(9, ret.TYPE);
                    psInsert.setString(10, nom);
                    // The document code stored on each row is "R0" plus the number, so 7 gives
                    // "R07".
                    psInsert.setString(11, "R0" + ID_BON_RETOUR);
                    psInsert.setString(12, dateStock);
                    psInsert.executeUpdate();
                    ID_INVOICE = ret.ID_INVOICE;
                }
                // retour runs once per line, for that line's invoice and product code.
                bite = retour(ret.ID_INVOICE, ret.CODE_RETOUR, nom, ID_BON_RETOUR);

            }

            psInsert.close();
            // bite holds the result of the last line's retour call, and the invoice is marked
            // RETOUR='OUI' only when that result is true.
            if (bite) {
                stat.execute("update APP.INVOICE set RETOUR='OUI' where id_invoice=" + ID_INVOICE);
            }

        } catch (Throwable e) {
          insertError("" + e, "File doFinis hRetour");

        }
        int total = 0;
        int tva = 0;
        int totaln = 0;
        int tvan = 0;
        LinkedList<Lot> toPrintRet = new LinkedList<Lot>();
        LinkedList<Lot> toPrintNote = new LinkedList<Lot>();
        for (int i = 0; i < retourList.size(); i++) {
            Retour ret = retourList.get(i);
            Product p = getProductDepotOrdreStatusCode("", "", "", "code =" + sqlText(ret.CODE_RETOUR), stat, conn).getFirst();

            Lot k = new Lot(ret.CODE_RETOUR, p.productName, ret.LOT_RETOUR, ret.DATE_EXP,
                    "" + ret.QTY_RETOUR, "" + (int) ret.PRIX_REVIENT, "" + p.tva, "" + (int) (ret.QTY_RETOUR * ret.PRIX_REVIENT), "", "", "");
            total = total + (int) (ret.QTY_RETOUR * ret.PRIX_REVIENT);
            tva = tva + (int) ((ret.QTY_RETOUR * ret.PRIX_REVIENT) - ((ret.QTY_RETOUR * ret.PRIX_REVIENT) / (1 + p.tva)));
            toPrintRet.add(k);

            Lot N = new Lot(ret.CODE_RETOUR, p.productName, ret.LOT_RETOUR, ret.DATE_EXP,
                    "" + ret.QTY_RETOUR, "" + (int) ret.PRIX_VENTE, "" + p.tva, "" + (int) (ret.QTY_RETOUR * ret.PRIX_VENTE), "", "", "");
            totaln = totaln + (int) (ret.QTY_RETOUR * ret.PRIX_VENTE);
            tvan = tvan + (int) ((ret.QTY_RETOUR * ret.PRIX_VENTE) - ((ret.QTY_RETOUR * ret.PRIX_VENTE) / (1 + p.tva)));
            toPrintNote.add(N);

        }

        return ID_BON_RETOUR;
    }

    /**
     * Shows one invoice's lines for a product code and asks the user to confirm the return. On
     * yes, retourMse puts each line back into stock and, if every line succeeds, an APP.ANNULE
     * record is written. It returns true only in that case.
     */
    public boolean retour(int id_invoice, String productcode, String nom, int id_retour) {
        LinkedList<List> todelete = new LinkedList<List>();
        String printStringUp = "    REBA NEZA KO IYI FACTURE ARIYO ya RETOUR  ";
        int totale = 0;
        boolean nisawa = false, done = false, done1 = false;
        String printStringE = "", printStringW = "";
        String client = "";
        String date = "";
        String code = "";
        String lot = "";
        int quantite = 0;
        double price = 0;
        String desi = "", num_affiliation = "";
        String exp = "", bl = "";
        try {

            // Joining PRODUCT on CODE_UNI limits the rows to the given product code and supplies
            // the product name shown in the summary.
            PreparedStatement ps = conn.prepareStatement("select app.invoice.id_invoice,num_client,date,code_uni,num_lot,quantite,"
                    + "APP.list.price,name_product,num_affiliation,APP.list.date_exp,APP.list.bon_livraison"
                    + " from APP.PRODUCT,APP.INVOICE ,APP.LIST"
                    + " where  APP.INVOICE.id_invoice = ?   and APP.INVOICE.id_invoice = APP.LIST.id_invoice   AND APP.PRODUCT.CODE=APP.LIST.CODE_UNI  AND APP.PRODUCT.CODE=?  order by app.invoice.id_invoice");
            ps.setInt(1, id_invoice);
            ps.setString(2, productcode);
            outResult = ps.executeQuery();

            while (outResult.next()) {
                client = outResult.getString(2);
                date = outResult.getString(3);
                code = outResult.getString(4);
                lot = outResult.getString(5);
                quantite = outResult.getInt(6);
                price = outResult.getDouble(7);
                desi = outResult.getString(8);
                num_affiliation = outResult.getString(9);
                exp = outResult.getString(10);
                bl = outResult.getString(11);

                printStringE = printStringE + "\n  " + quantite + "  " + desi + "    " + (int) (quantite * price);
                printStringW = printStringW + "(" + code + "-" + quantite + ")";
                // Each invoice line becomes a List entry carrying its lot number, code, expiry and
                // source document, which retourMse and insertRetour use to find the lot row.
                todelete.add(new List(id_invoice, price, quantite, lot, code, exp, price, bl));
                totale = totale + (int) (quantite * price);
                done1 = true;

            }

            if (done) {
                printStringUp = printStringUp + "\n    FACTURE N°    : " + id_invoice;
                printStringE = printStringE + "\n  ";
                printStringE = printStringE + "\n  TOTAL : " + totale;

            } else {
                printStringUp = printStringUp + "\n    FACTURE N°    : " + id_invoice;
                printStringUp = printStringUp + "\n    " + date;
                printStringUp = printStringUp + "\n    -------------------------------------------   ";
                printStringUp = printStringUp + "\n     COMPTE      : " + num_affiliation;
                printStringUp = printStringUp + "\n    CLIENT            : " + client;
                printStringUp = printStringUp + "\n    -------------------------------------------   ";

                printStringE = printStringE + "\n  ";
                printStringE = printStringE + "\n  TOTAL : " + totale;

            }

            outResult.close();
            // done1 is true once at least one line was found. With no lines, the user is told the
            // invoice does not exist.
            if (done || done1) {

                int n;

                n = JOptionPane.showConfirmDialog(
                        null, printStringUp + "\n " + printStringE + "\n " + db.l(Main.lang, "V_ RETURN_AMOUNT") + totale,
                        db.l(Main.lang, "V_RETOUR") + " ????? ", JOptionPane.YES_NO_OPTION);
                // showConfirmDialog returns 0 for YES_OPTION, so only a yes goes on to move the
                // stock.
                if (n == 0) {

                    Annule deleted = new Annule(id_invoice, num_affiliation, nom + " R", client, printStringW, date);
                    // The return record is written only when retourMse reports that every line
                    // succeeded.
                    if (retourMse(todelete, id_retour)) {

                        insertDeletedRetour(deleted);
                        nisawa = true;
                    }

                } else {
                    totale = 0;
                }

            } else {
                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_INYEMEZABUGUZI") + " N° " + id_invoice + db.l(Main.lang, "V_NTIBAHO"), "", JOptionPane.PLAIN_MESSAGE);

            }

        } catch (Throwable e) {
            insertError("" + e, "retour ");

        }

        return nisawa;

    }

    /**
     * For each invoice line, inserts the returned stock under "R" plus the id, then relabels the
     * sale line with that code. It returns false if any line's source lot could not be found.
     */
    public boolean retourMse(LinkedList<List> todelete, int id_retour) {
        boolean done = true;

        for (int i = 0; i < todelete.size(); i++) {
            try {

                List l = todelete.get(i);
                // insertRetour has to run first, because it finds the source lot through the
                // line's current bon_livraison, and the relabel below replaces that value.
                if (insertRetour(l, "R" + id_retour)) {

                    // With id_retour 7, the matching invoice list rows get bon_livraison "R7",
                    // which marks them as returned.
                    String createString1 = " update list set bon_livraison=? where id_invoice=" + l.id_invoice + " and num_lot=? and date_exp=? and code_uni=?  and bon_livraison=? ";
                 System.err.println(createString1);
                    PreparedStatement sD = conn.prepareStatement(createString1);
                    sD.setString(1, "R" + id_retour);
                    sD.setString(2, l.lot);
                    sD.setString(3, l.name);
                    sD.setString(4, l.code);
                    sD.setString(5, l.bl);
                    sD.execute();
                    sD.close();
                } else {
                    // A missing source lot is reported and the loop goes on with the remaining
                    // lines. An exception is only logged and does not set done to false.
                    done = false;
                    JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_REJECT_INVOICE") + " N° " + l.id_invoice + db.l(Main.lang, "V_UMUTI_WA") + l.code + db.l(Main.lang, "V_BIRANZE"), db.l(Main.lang, "V_NTIBAHO"), JOptionPane.PLAIN_MESSAGE);
                }

            } catch (Throwable e) {
                insertError("" + e, "retourMse");
            }

        }
        return done;
    }

    /**
     * Copies the fields of the Annule object into one APP.ANNULE row.
     */
    public void insertDeletedRetour(Annule d) {

        try {
            psInsert = conn.prepareStatement("insert into APP.ANNULE(ID_INVOICE,DATE,NUM_CLIENT ,NUMERO_AFFILIE ,EMPLOYE ,CODE_QTE )  values (?,?,?,?,?,?)");

            psInsert.setInt(1, d.ID_BON_LIVRAISON);
            psInsert.setString(2, d.DATE);
            psInsert.setString(3, d.NUM_CLIENT);
            psInsert.setString(4, d.NUMERO_AFFILIE);
            psInsert.setString(5, d.EMPLOYE);
            psInsert.setString(6, d.CODE_QTE);
            psInsert.executeUpdate();
            psInsert.close();
        } catch (Throwable e) {
            insertError("" + e, "insertDeleted");

        }

    }

    /**
     * Binds the five lot key values in a fixed order: BON_LIVRAISON, DEPOT, DATE_EXP, ID_LOTS,
     * CODE_LOT. Any SQL passed in must list its placeholders in that same order. The caller runs
     * the statement and is responsible for it.
     */
    private PreparedStatement prepareLotQuery(String sql, Lot l) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setString(1, l.BON_LIVRAISON);
        ps.setString(2, l.DEPOT);
        ps.setString(3, l.DATE_EXP);
        ps.setString(4, l.ID_LOTS);
        ps.setString(5, l.CODE_LOT);
        return ps;
    }

    /**
     * Builds a SQL string literal by doubling single quotes, so O'Neil becomes 'O''Neil'. A null
     * value becomes the text 'null', because String.valueOf is used.
     */
    private static String sqlText(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Returns the largest value of column id in table. The names are put directly into the SQL,
     * and callers pass constant names. An empty table gives NULL, which is read as 0, so the first
     * document gets number 1.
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
            insertError("" + e, " p fab");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return fab;
    }

    /**
     * Same as getLot(code, depot) but across all depots. The depotOrigine argument is not bound
     * into the query.
     */
    public LinkedList<Lot> getLotPondere(String code, String depotOrigine) {
        LinkedList<Lot> listLot = new LinkedList();
        try {
            PreparedStatement ps = conn.prepareStatement("select * from APP.LOT  where  APP.LOT.CODE_LOT=?"
                    + "  and  bon_livraison !='V1' and qty_live>0 order by id_lot,date_exp ");
            ps.setString(1, code);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                Lot toInsert = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, 0,
                        outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_START"),
                        outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"),
                        0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT") ,null, "NA");

                listLot.add(toInsert);
            }
        } catch (Throwable e) {
            insertError("" + e, " getLotOut");
        }
        return listLot;
    }

    /**
     * Finds clients with status 'OK' whose name, first name or affiliation number match the words
     * in entier, and returns them sorted by nom_client.
     */
    public Client[] getClientB(String entier) {
        System.out.println(entier);
        LinkedList<Client> client = new LinkedList<Client>();
        try {
            String
                    sql = "select * from APP.CLIENT where status='OK' ";
            String

                    sql2 = "   ORDER BY nom_client";

            // The first nextToken(" ") call switches the tokenizer's delimiters to the space
            // alone, so from then on tabs stay inside tokens.
            StringTokenizer st1 = new StringTokenizer(entier);
            int i = 0;
            String token1 = "";
            String token2 = "";

            // token1 takes every word except the second, and token2 takes the second. "a b c" ends
            // with token1 "c", token2 "b" and i equal to 3. Empty input leaves i at 0 and token1
            // empty, so the pattern "%%" matches every client.
            while (st1.hasMoreTokens()) {
                if (i != 1) {
                    token1 = st1.nextToken(" ");
                }
                if (i == 1) {

                    token2 = st1.nextToken(" ");

                }
                i++;

            }
            String query = "";
            int paramCount;
            // Two or more words use twelve placeholders, grouped so that each pair of fields is
            // tested against token1 and then token2. A single word uses three placeholders, each
            // filled with token1.
            if (i > 1) {
                query = "( nom_client like      ? AND prenom_client   like   ?) OR "
                        + "( nom_client like      ? AND NUM_Affiliation like   ?) OR "
                        + "( NUM_Affiliation like ? AND prenom_client   like   ?) OR "
                        + "( NUM_Affiliation like ? AND nom_client      like   ?) OR "
                        + "( prenom_client like   ? AND prenom_client   like   ?) OR "
                        + "( prenom_client like   ? AND nom_client      like   ?)    ";
                paramCount = 12;
            } else {
                query = "nom_client like ? or prenom_client like ? or NUM_Affiliation like ? ";
                paramCount = 3;
            }
            sql = sql + " and (" + query + ") " + sql2;
            PreparedStatement psSearch = conn.prepareStatement(sql);
            // with two tokens the placeholders alternate token1, token2
            for (int k = 1; k <= paramCount; k++) {
                psSearch.setString(k, "%" + ((i > 1 && k % 2 == 0) ? token2 : token1) + "%");
            }
            outResult = psSearch.executeQuery();

            while (outResult.next()) {
                // The first ten columns are read by position, so they depend on the column order
                // of APP.CLIENT. REDUCTION and STATUS are read by name.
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

                client.add(new Client(NUM_AFFILIATIONa, NOM_CLIENTa, PRENOM_CLIENTa, PERCENTAGEa, DATE_EXPa, ASSURANCEa, EMPLOYEURa, SECTEURa, VISAa, CODE, RED, STATUS));

            }
            outResult.close();
        } catch (Throwable e) {
            insertError("" + e, "getclintB");
        }

        // Copies the matches into an array, which is empty when the search fails or finds nothing.
        Client[] cli = new Client[client.size()];
        for (int h = 0; h < client.size(); h++) {

            cli[h] = client.get(h);

        }

        return cli;
    }

}
