package caisse.fabrication;

import caisse.Import.DbHandler;
import caisse.Import.Lot;
import caisse.Import.Main;
import caisse.tracker.Trace;
import caisse.tracker.TraceDb;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Fabrication stock handling: expanding a formula into lot withdrawals, recording the document and
 * decrementing lot stock.
 */
public class FabricationDb {

    /**
     * Order matters: the header must be inserted before it can be read back by DOCS_ORIGINE to get
     * its generated id, which the lines and stock updates need. Each step reports its own errors
     * and the sequence is not rolled back on failure.
     */
    public static boolean dofinishFab(Connection conn, Statement stat, String key_fagiture, LinkedList<FabricationList> laListe, Fabrication fab, DbHandler db) {
        Trace tr = new Trace(key_fagiture + "FAB", fab.EMPLOYE, "FB", true);
        tr.ID = TraceDb.insertTrace(conn, stat, tr);
        TraceDb.queueIsClean(tr, stat, conn);

        if (!insertFabrication(conn, fab)) {
            return false;
        }

        Fabrication saved = getFabrication(fab.DOCS_ORIGINE, stat, conn);
        if (saved == null) {
            return false;
        }
        int fact = saved.ID_FABRICATION;

        insertFabricationList(conn, laListe, fact);

        TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_2", "FABRI" + fact);
        // The trace is marked END only when every stock decrement succeeded.
        boolean sort = sortStockFab8b(conn, stat, laListe, fact, db);
        if (sort) {
            TraceDb.updateTrace2(conn, stat, tr.KEY_THREAD, "TREAD_3", "END");
        }
        return sort;
    }

    /**
     * Expands a product formula into per-lot ingredient withdrawals for the given quantity;
     * returns null when the formula has no ingredients or an ingredient lacks the stock it needs.
     */
    public static LinkedList<FabricationList> getFormuleFabList(Connection conn, Statement stat, String code, double quantite, DbHandler db, String currentDepot) {
        LinkedList<Listo> listlot = new LinkedList<Listo>();
        try {
            String sql = "select  * from FABRICATION_FORMULE where  FAB_CODE= ?  ";
            System.out.println(sql);
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, code);
                ResultSet outResult = ps.executeQuery();

                while (outResult.next()) {
                    listlot.add(new Listo(outResult.getString("FAB_CODE_ING"),
                            outResult.getInt("FAB_QTY")));
                }
            }

        } catch (SQLException e) {
            System.out.println(e + "formule");
        }

        if (listlot.isEmpty()) {
            JOptionPane.showMessageDialog(null, code + " \n ITEM IN FABRICATION WITHOUT A FORMULA");
            insertError(conn, "", "getFormuleFabList " + code, "ITEM IN FABRICATION WITHOUT A FORMULA");
            return null;
        }

        LinkedList<FabricationList> laListe = new LinkedList<FabricationList>();

        for (int i = 0; i < listlot.size(); i++) {
            Listo ligne = listlot.get(i);
            String codek = ligne.code;
            // Per-unit formula quantity times the amount to make, e.g. 3 per unit for 4 units
            // needs 12.
            double qty =  ligne.qte*quantite;
            if (db.getQuantite(codek, stat) >= qty) {
                boolean searching = true;
                int k = 0;
                // take the ingredient from successive lots until the quantity is covered
                while (searching && k < 10) {
                    Lot lot = db.getLotOutF(codek, k, currentDepot);
                    k++;
                    if (lot != null) {
                        if (qty <= lot.qtyLive) {
                            FabricationList fab = new FabricationList(qty, 0, 0, codek,
                                    lot.id_LotS, lot.dateExp, lot.bon_livraison, currentDepot, lot.PRIX_REVIENT,code,code);
                            if (qty > 0.0) {
                                laListe.add(fab);
                            } else {
                                JOptionPane.showConfirmDialog(null,
                                        db.l(Main.lang, "V_POSITIVE_VALUE"),
                                        db.l(Main.lang, "V_ERROR") + "", JOptionPane.YES_NO_OPTION);
                            }
                            searching = false;
                        } else {
                            // This lot is used up entirely and the rest is sought in the next lot,
                            // e.g. 12 needed with 5 live takes 5 and leaves 7.
                            double isigaye = lot.qtyLive;
                            qty = qty - isigaye;
                            FabricationList fab = new FabricationList(isigaye, 0, 0, codek,
                                    lot.id_LotS, lot.dateExp, lot.bon_livraison, currentDepot, lot.PRIX_REVIENT,"",code);
                            if (isigaye > 0.0) {
                                laListe.add(fab);
                            } else {
                                JOptionPane.showConfirmDialog(null,
                                        db.l(Main.lang, "V_POSITIVE_VALUE"),
                                        db.l(Main.lang, "V_ERROR") + "", JOptionPane.YES_NO_OPTION);
                            }
                        }
                    } else {
                        searching = false;
                        JOptionPane.showMessageDialog(null, "[ "
                                + codek + " ] , " + db.l(Main.lang, "V_STOCKERROR") + " !", db.l(Main.lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                        return null;
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "[ "
                        + codek + "  ] , " + db.l(Main.lang, "V_STOCKERROR") + " !", db.l(Main.lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                return null;
            }
        }

        return laListe;
    }

    public static boolean insertFabrication(Connection conn, Fabrication bs) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.BON_FABRICATION "
                    + "(DOCS_ORIGINE,TIER_ACCOUNT,RAISON,DATE,EMPLOYE,TOTAL) VALUES ( ?,?,?,?,?,?)")) {

                psInsert.setString(1, bs.DOCS_ORIGINE);
                psInsert.setString(2, bs.TIER_ACCOUNT);
                psInsert.setString(3, bs.RAISON);
                psInsert.setString(4, bs.DATE);
                psInsert.setString(5, bs.EMPLOYE);
                psInsert.setDouble(6, bs.TOTAL);

                psInsert.executeUpdate();
            }
            return true;
        } catch (SQLException e) {
            System.out.println(e);
            insertError(conn, "" + e, "insertFabrication " + bs, bs.DOCS_ORIGINE);
            return false;
        }
    }

    /**
     * Checks that the lot line still holds at least the line's quantity; false on null or
     * incomplete lines, or when the lot is not found.
     */
    public static boolean checkVarSortStockFab10(Connection conn, Statement stat, FabricationList p, DbHandler db) {
        String err = "";
        if (p == null) {
            insertError(conn, "" + err, "checkVarSortStockFab10 NULL ", " LIST IS NULL");
            return false;
        }
        err = err + ";" + p.CODE_FAB + "-" + p.QUANTITE + "-" + p.PRIX_REVIENT;
        String createString1 = " update APP.LOT set QTY_LIVE=QTY_LIVE-" + p.QUANTITE + " where BON_LIVRAISON='"
                + p.BON_LIVRAISON + "' AND  DEPOT='" + p.DEPOT + "'  AND date_exp='" + p.DATE_EXP + "' and ID_LOTS='" + p.ID_LOTS + "' ";
        System.out.println(createString1);

        if (p.QUANTITE == 0.0 || p.BON_LIVRAISON == null || p.DEPOT == null || p.DATE_EXP == null || p.ID_LOTS == null) {
            JOptionPane.showMessageDialog(null, createString1);
            insertError(conn, "" + err, "checkVarSortStockFab10 NULL ", createString1);
            return false;
        }

        boolean reba = false;

        String sql = "select QTY_LIVE from APP.LOT  where  APP.LOT.CODE_LOT=?"
                + " and  bon_livraison !='V1' AND DEPOT=?"
                + "  and qty_live>0 AND id_lots=? AND date_exp=? AND bon_livraison=? ";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, p.CODE_FAB);
            ps.setString(2, p.DEPOT);
            ps.setString(3, p.ID_LOTS);
            ps.setString(4, p.DATE_EXP);
            ps.setString(5, p.BON_LIVRAISON);
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);
            while (outResult.next()) {
                // Live quantity is read as an integer, so a fractional stock is truncated before
                // the comparison.
                reba = (outResult.getInt(1) >= p.QUANTITE);
            }
        } catch (SQLException e) {
            insertError(conn, "" + e, "getLotIhagije  ", sql);
        }

        if (!reba) {
            JOptionPane.showMessageDialog(null, p.CODE_FAB + "  "
                    + db.l(Main.lang, "V_TAKEN"), db.l(Main.lang, "V_ERROR") + " !",
                    JOptionPane.PLAIN_MESSAGE);
            insertError(conn, "" , "getLotIhagije  ", sql);
            return false;
        }
        return true;

    }

    /**
     * Decrements lot stock line by line and stops at the first bad line or SQL error; earlier
     * lines stay decremented.
     */
    public static boolean sortStockFab8b(Connection conn, Statement stat, LinkedList<FabricationList> laListe, int ID_INVOICE, DbHandler db) {
        String createString1 = "";
        int j = 0;

        while (j < laListe.size()) {
            try {

                FabricationList p = laListe.get(j);
                if (p == null) {
                    insertError(conn, "", ID_INVOICE + " " + db.l(Main.lang, "V_ERROR_SORT_STOCK") + " null line " + j, "Sort Stock");
                    return false;
                }
                createString1 = " update APP.LOT set QTY_LIVE=QTY_LIVE-" + p.QUANTITE + " where BON_LIVRAISON='"
                        + p.BON_LIVRAISON + "' AND  DEPOT='" + p.DEPOT + "'  AND date_exp='" + p.DATE_EXP + "' and ID_LOTS='" + p.ID_LOTS + "' and CODE_LOT='" + p.CODE_FAB + "'";
                System.out.println(createString1);
                // A zero quantity or any missing key field is refused so the update cannot touch
                // the wrong lots.
                if (p.QUANTITE == 0.0 || p.BON_LIVRAISON == null || p.DEPOT == null || p.DATE_EXP == null || p.ID_LOTS == null || p.CODE_FAB == null) {
                    JOptionPane.showMessageDialog(null, createString1);
                    insertError(conn, "", db.l(Main.lang, "V_ERROR_SORT_STOCK"), createString1);
                    return false;
                }
                try (PreparedStatement ps = conn.prepareStatement(" update APP.LOT set QTY_LIVE=QTY_LIVE-? where BON_LIVRAISON=?"
                        + " AND  DEPOT=?  AND date_exp=? and ID_LOTS=? and CODE_LOT=?")) {
                    ps.setDouble(1, p.QUANTITE);
                    ps.setString(2, p.BON_LIVRAISON);
                    ps.setString(3, p.DEPOT);
                    ps.setString(4, p.DATE_EXP);
                    ps.setString(5, p.ID_LOTS);
                    ps.setString(6, p.CODE_FAB);
                    ps.executeUpdate();
                }
                j++;
            } catch (SQLException e) {
                insertError(conn, "", db.l(Main.lang, "V_ERROR_SORT_STOCK"), createString1);
                return false;
            }
        }
        return true;
    }

    /**
     * Inserts every line under the given fabrication id; stops at the first failure, leaving
     * earlier lines inserted.
     */
    public static boolean insertFabricationList(Connection conn, LinkedList<FabricationList> laListe, int fact) {
        FabricationList bs = null;
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.FABRICATION_LIST "
                    + "(ID_FABRICATION,CODE_FAB,ID_LOTS,DATE_EXP,BON_LIVRAISON,DEPOT,QUANTITE,QUANTITE_RETOURNE,PRIX_REVIENT,CODE_ORIGINE) VALUES ( ?,?,?,?,?,?,?,?,?,?)")) {
                for (int i = 0; i < laListe.size(); i++) {
                    bs = laListe.get(i);
                    psInsert.setInt(1, fact);
                    psInsert.setString(2, bs.CODE_FAB);
                    psInsert.setString(3, bs.ID_LOTS);
                    psInsert.setString(4, bs.DATE_EXP);
                    psInsert.setString(5, bs.BON_LIVRAISON);
                    psInsert.setString(6, bs.DEPOT);
                    psInsert.setDouble(7, bs.QUANTITE);
                    psInsert.setInt(8, bs.QUANTITE_RETOURNE);
                    psInsert.setDouble(9, bs.PRIX_REVIENT);
                    psInsert.setString(10, bs.CODE_ORIGINE);
                    psInsert.executeUpdate();
                }
            }
            return true;
        } catch (SQLException e) {
            System.out.println(e);
            insertError(conn, "" + e, "insertFabricationList " + bs, "" + bs);
            return false;
        }
    }

    /**
     * Looks a document up by DOCS_ORIGINE and returns the first match, or null.
     */
    public static Fabrication getFabrication(String id, Statement stat, Connection conn) {

        String sql = " select * from APP.BON_FABRICATION WHERE   DOCS_ORIGINE = ? ";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, id);
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                return new Fabrication(outResult.getInt("ID_FABRICATION"), outResult.getString("DOCS_ORIGINE"),
                        outResult.getString("TIER_ACCOUNT"), outResult.getString("RAISON"), outResult.getString("DATE"),
                        outResult.getString("EMPLOYE"), outResult.getString("RETURN_DOC"), outResult.getDouble("TOTAL"));
            }
        } catch (SQLException e) {
            System.out.println(e);
            insertError(conn, "" + e, "insertFabrication ", sql);
            return null;
        }
        return null;
    }

    /**
     * Adds returned quantities per ingredient code and appends the return reference to RETURN_DOC.
     */
    public static boolean updateFabrication(Connection conn, Statement statement, String id, String refDoc, LinkedList<FabricationList> laListe) {
        String sql = null;
        try {
            Fabrication fab = getFabrication(id, statement, conn);
            if (fab == null) {
                return false;
            }
            for (int i = 0; i < laListe.size(); i++) {
                FabricationList fablist = laListe.get(i);
                sql = " update APP.FABRICATION_LIST set QUANTITE_RETOURNE =QUANTITE_RETOURNE+?  where ID_FABRICATION=?"
                        + " and CODE_FAB=?";
                try (PreparedStatement ps = conn.prepareStatement(sql)) {
                    ps.setDouble(1, fablist.QUANTITE);
                    ps.setInt(2, fab.ID_FABRICATION);
                    ps.setString(3, fablist.CODE_FAB);
                    ps.executeUpdate();
                }
            }
            sql = " update APP.BON_FABRICATION set RETURN_DOC =?  where ID_FABRICATION=?";
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, fab.RETURN_DOC + refDoc);
                ps.setInt(2, fab.ID_FABRICATION);
                ps.executeUpdate();
            }
            return true;
        } catch (SQLException e) {
            insertError(conn, "" + e, "updateFabrication " + sql, sql);
            return false;
        }
    }

    /**
     * Logs to the ERROR table, cutting texts longer than 160 characters to 155; falls back to a
     * file when the database or dialog fails.
     */
    public static void insertError(Connection conn, String desi, String ERR, String KEY) {
        try {
            try (PreparedStatement psInsert2 = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }
                psInsert2.setString(1, KEY + desi);
                psInsert2.setString(2, ERR);
                psInsert2.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (SQLException | HeadlessException ex) {
            writeError(desi, ERR, KEY);
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    public static void writeError(String desi, String ERR, String KEY) {
        try {
            // The file is named after KEY, so KEY must be usable as a file name and the ERROR
            // directory must exist; an existing file is overwritten.
            String file = "ERROR/" + KEY + ".txt";
            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(desi + ERR);
            } catch (IOException ex) {
                Logger.getLogger(FabricationDb.class.getName()).log(Level.SEVERE, null, ex);
            }
            JOptionPane.showMessageDialog(null, "  " + desi, " ERROR ", JOptionPane.WARNING_MESSAGE);
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " CONTACT NORVEL TEAM ", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * One formula ingredient: its code and quantity per unit produced.
     */
    public static class Listo {

        String code;
        int qte;

        public Listo(String code, int qte) {
            this.code = code;
            this.qte = qte;
        }
    }
}
