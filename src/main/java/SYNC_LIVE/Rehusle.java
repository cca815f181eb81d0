package SYNC_LIVE;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Pour Transactions
 *
 */
public class Rehusle {

    /**
     * Loads the line rows with a transaction id from lastId + 1 to lastId + fetch into an array
     * indexed by that id; ids with no rows stay null. Any Throwable is printed and the partly
     * filled array is returned.
     */
    public static Push_Transaction[] getEjLive(int lastId, int fetch, String TABLE, Statement stateLive, Statement state, String ID_CLIENT, String FIELD_CLIENT) {
        Push_Transaction now = null;
        // The array is indexed directly by transaction id, so the query asks only for ids below
        // fetch + lastId + 1; with lastId 100 and fetch 50 the slots run 0..150.
        int leng = fetch + lastId + 1;
        Push_Transaction eji[] = new Push_Transaction[leng];
        try {
            String tableListName = "LIST";
            if (TABLE != null && TABLE.equals("REFUND")) {
                tableListName = "REFUND_LIST";
            }
            // TABLE is pasted into both the list table name and the id column, so it must name a
            // table that has an ID_<TABLE> column; "REFUND" is the only value sent to REFUND_LIST.
            String sql = " select * from APP." + tableListName + " WHERE ID_" + TABLE + " > ? AND ID_" + TABLE + " < ?";
            try (PreparedStatement ps = stateLive.getConnection().prepareStatement(sql)) {
                ps.setInt(1, lastId);
                ps.setInt(2, leng);
                ResultSet outResult2 = ps.executeQuery();
                Push_TransactionList list;
                Item prod;
                while (outResult2.next()) {
                    // Several line rows share one transaction id, so the holder is created on the
                    // first row for that id and later rows append to it.
                    if (eji[outResult2.getInt("ID_" + TABLE)] == null) {
                        now = new Push_Transaction();
                        eji[outResult2.getInt("ID_" + TABLE)] = now;
                    }
                    list = new Push_TransactionList(
                            ID_CLIENT, FIELD_CLIENT, TABLE, outResult2.getString("KEY_INVOICE"), outResult2.getString("CODE_UNI"),
                            outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                            outResult2.getString("DATE_EXP"), outResult2.getInt("ID_" + TABLE),
                            outResult2.getInt("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                            outResult2.getDouble("TVA"), outResult2.getDouble("ORIGINAL_PRICE"), "");

                    // The product lookup runs on the second statement so that it does not close
                    // the result set being iterated on stateLive.
                    prod = getItemBykode(list.CODE_UNI, state);
                    // A code missing from PRODUCT leaves the NIKI and tax fields at the values the
                    // constructor gave them.
                    if (prod != null) {
                        list.NIKI_CODE = prod.NIKI_CODE;
                        list.NIKI_DESCRIPTION = prod.NIKI_DESCRIPTION;
                        list.NAME_PRODUCT = prod.NAME_PRODUCT;
                        list.TAX_CODE = prod.TAX_CODE;
                    }
                    eji[outResult2.getInt("ID_" + TABLE)].addList(list);
                }
            }
        } catch (Throwable e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return eji;
    }

    /**
     * Loads unsent line rows whose transaction id lies in [min, max] into an array indexed by that
     * id, so callers look up a transaction's lines as result[id].
     */
    public static Push_Transaction[] getBulkEjLive(int max, int min, int fetch, String TABLE, Statement stateLive, Statement state, String ID_CLIENT, String FIELD_CLIENT) {
        Push_Transaction now = null;
        // Sized max + 1 so that index max is valid; slots below min stay null.
        int leng = max + 1;
        Push_Transaction eji[] = new Push_Transaction[leng];
        try {
            String tableListName = "LIST";
            if (TABLE != null && TABLE.equals("REFUND")) {
                tableListName = "REFUND_LIST";
            }
            String sql = "select * from APP." + tableListName + " WHERE MIVOLIA_STATUS = 'NO' AND ID_" + TABLE + " >= " + min + " AND ID_" + TABLE + " <=" + max;
            System.out.println(sql);

            try (ResultSet outResult2 = stateLive.executeQuery(sql)) {
                Push_TransactionList list;
                Item prod;
                while (outResult2.next()) {
                    // One holder per transaction id; later rows for the same id join the existing
                    // holder.
                    if (eji[outResult2.getInt("ID_" + TABLE)] == null) {
                        now = new Push_Transaction();
                        eji[outResult2.getInt("ID_" + TABLE)] = now;
                    }
                    list = new Push_TransactionList(
                            ID_CLIENT, FIELD_CLIENT, TABLE, outResult2.getString("KEY_INVOICE"), outResult2.getString("CODE_UNI"),
                            outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                            outResult2.getString("DATE_EXP"), outResult2.getInt("ID_" + TABLE),
                            outResult2.getInt("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                            outResult2.getDouble("TVA"), outResult2.getDouble("ORIGINAL_PRICE"), "");

                    prod = getItemBykode(list.CODE_UNI, state);
                    if (prod != null) {
                        list.NIKI_CODE = prod.NIKI_CODE;
                        list.NIKI_DESCRIPTION = prod.NIKI_DESCRIPTION;
                        list.NAME_PRODUCT = prod.NAME_PRODUCT;
                        list.TAX_CODE = prod.TAX_CODE;
                    }
                    eji[outResult2.getInt("ID_" + TABLE)].addList(list);
                }
            }
        } catch (Throwable e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return eji;
    }

    /**
     * Returns the unsent lines of a single transaction; an SQL error yields the lines read so far,
     * possibly none.
     */
    public static LinkedList<Push_TransactionList> getEjLiveTransaction(int idTransaction, String TABLE, Statement stateLive, Statement state, String ID_CLIENT, String FIELD_CLIENT) {
        LinkedList<Push_TransactionList> laList = new LinkedList<Push_TransactionList>();
        Push_TransactionList list;

        Item prod;
        try {
            String tableListName = "LIST";
            if (TABLE != null && TABLE.equals("REFUND")) {
                tableListName = "REFUND_LIST";
            }
            String sql = "select * from APP." + tableListName + " WHERE MIVOLIA_STATUS = 'NO' AND ID_" + TABLE + " = " + idTransaction;
            System.out.println(sql);

            try (ResultSet outResult2 = stateLive.executeQuery(sql)) {

                while (outResult2.next()) {

                    list = new Push_TransactionList(
                            ID_CLIENT, FIELD_CLIENT, TABLE, outResult2.getString("KEY_INVOICE"), outResult2.getString("CODE_UNI"),
                            outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                            outResult2.getString("DATE_EXP"), outResult2.getInt("ID_" + TABLE),
                            outResult2.getDouble("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                            outResult2.getDouble("TVA"), outResult2.getDouble("ORIGINAL_PRICE"), "");

                    prod = getItemBykode(list.CODE_UNI, state);

                    if (prod != null) {
                        list.NIKI_CODE = prod.NIKI_CODE;
                        list.NIKI_DESCRIPTION = prod.NIKI_DESCRIPTION;
                        list.NAME_PRODUCT = prod.NAME_PRODUCT;
                        list.TAX_CODE = prod.TAX_CODE;
                    }

                    laList.add(list);

                }
            }
        } catch (SQLException e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return laList;
    }

    /**
     * Reads the whole remaining result set, which must already carry the product columns
     * NIKI_CODE, NAME_PRODUCT, NIKI_DESCR and TAX_CODE; no product lookup is done here. The cursor
     * is left after the last row.
     */
    public static LinkedList<Push_TransactionList> getEjLiveTransaction2(ResultSet outResult2, String TABLE, String ID_CLIENT, String FIELD_CLIENT) {
        LinkedList<Push_TransactionList> laList = new LinkedList<Push_TransactionList>();
        Push_TransactionList list;

        try {

            while (outResult2.next()) {

                list = new Push_TransactionList(
                        ID_CLIENT, FIELD_CLIENT, TABLE, outResult2.getString("KEY_INVOICE"), outResult2.getString("CODE_UNI"),
                        outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                        outResult2.getString("DATE_EXP"), outResult2.getInt("ID_" + TABLE),
                        outResult2.getDouble("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                        outResult2.getDouble("TVA"), outResult2.getDouble("ORIGINAL_PRICE"), "");

                list.NIKI_CODE = outResult2.getString("NIKI_CODE");
                list.NAME_PRODUCT = outResult2.getString("NAME_PRODUCT");
                list.NIKI_DESCRIPTION = outResult2.getString("NIKI_DESCR");
                list.TAX_CODE = outResult2.getString("TAX_CODE");

                laList.add(list);

            }
        } catch (SQLException e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return laList;
    }

    /**
     * Lines of one delivery come from LIV_LIST keyed by LIV_ID_INVOICE; they carry no invoice key
     * and a TVA of 0.
     */
    public static LinkedList<Push_TransactionList> getDeliveryTransactionList(int idTransaction, String TABLE, Statement stateLive, Statement state, String ID_CLIENT, String FIELD_CLIENT) {
        String tableListName = "LIV_LIST";
        LinkedList<Push_TransactionList> zeList = new LinkedList<Push_TransactionList>();
        Push_TransactionList list;
        Item prod;
        try {
            String sql = "select * from APP." + tableListName + " WHERE MIVOLIA_STATUS = 'NO' AND LIV_ID_INVOICE = " + idTransaction;
            System.out.println(sql);
            try (ResultSet outResult2 = stateLive.executeQuery(sql)) {
                while (outResult2.next()) {
                    list = new Push_TransactionList(
                            ID_CLIENT, FIELD_CLIENT, TABLE, "", outResult2.getString("CODE_UNI"),
                            outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                            outResult2.getString("DATE_EXP"), outResult2.getInt("LIV_ID_INVOICE"),
                            outResult2.getInt("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                            0, outResult2.getDouble("ORIGINAL_PRICE"), "");

                    prod = getItemBykode(list.CODE_UNI, state);
                    if (prod != null) {
                        list.NIKI_CODE = prod.NIKI_CODE;
                        list.NIKI_DESCRIPTION = prod.NIKI_DESCRIPTION;
                        list.NAME_PRODUCT = prod.NAME_PRODUCT;
                        list.TAX_CODE = prod.TAX_CODE;
                    }
                    zeList.add(list);
                }
            }
        } catch (SQLException e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return zeList;
    }

    /**
     * Lot rows of a purchase are matched on a delivery note built as "BLA0" followed by the id,
     * e.g. id 17 gives 'BLA017'.
     */
    public static LinkedList<Push_TransactionList> getBonLivraisonList(int idTransaction, String TABLE, Statement stateLive, Statement state, String ID_CLIENT, String FIELD_CLIENT) {
        String tableListName = "LOT";
        LinkedList<Push_TransactionList> zeList = new LinkedList<Push_TransactionList>();
        Push_TransactionList list;
        Item prod;
        try {
            String sql = "select * from APP." + tableListName + " WHERE BON_LIVRAISON = 'BLA0" + idTransaction + "'";
            System.out.println(sql);
            try (ResultSet outResult2 = stateLive.executeQuery(sql)) {
                while (outResult2.next()) {
                    list = new Push_TransactionList(
                            "PURCHASE", outResult2.getString("CODE_LOT"), outResult2.getString("ID_LOTS"),
                            outResult2.getString("BON_LIVRAISON"), outResult2.getString("DATE_EXP"),
                            idTransaction, outResult2.getInt("QTY_START"),
                            outResult2.getDouble("PRIX_REVIENT"));

                    prod = getItemBykode(list.CODE_UNI, state);
                    if (prod != null) {
                        list.NIKI_CODE = prod.NIKI_CODE;
                        list.NIKI_DESCRIPTION = prod.NIKI_DESCRIPTION;
                        list.NAME_PRODUCT = prod.NAME_PRODUCT;
                        list.TAX_CODE = prod.TAX_CODE;
                    }
                    zeList.add(list);
                }
            }
        } catch (SQLException e) {
            System.out.println("   ex   " + e + "   serverLastTime   " + new java.util.Date());
        }
        return zeList;
    }

    /**
     * Fills the headers of transactions whose lines are already in EjLive and collects them in id
     * order, stopping once the text built so far plus the last added transaction would exceed
     * maxCharHttpPost characters. Rows without a client or without lines in EjLive are skipped.
     */
    public static LinkedList<Push_Transaction> getTransactionLive(String table, int id, Statement statPush, int maxInvoicePost, int maxCharHttpPost, Push_Transaction[] EjLive, String ID_CLIENT, String FIELD_CLIENT, String PACKAGE, String countryDevise) {

        int i = 0;
        LinkedList<Push_Transaction> packTosend = new LinkedList<Push_Transaction>();
        double levyA = 0, levyB = 0, levyC = 0, levyD = 0;
        Push_Transaction lastTransaction = null;
        String current = "";
        try {
            String sql = "select * from APP." + table + " WHERE ID_" + table + ">" + id
                    + " and HEURE > '2021-01-01 00:00:00' order by ID_" + table;
            System.out.println(sql);

            try (ResultSet outResult = statPush.executeQuery(sql)) {
                while (outResult.next()) {

                    // stop once the accumulated payload would exceed the HTTP post size
                    if (lastTransaction != null && totalChar(current, lastTransaction.bulkTransaction(table)) > maxCharHttpPost) {
                        packTosend.add(lastTransaction);

                        return packTosend;
                    }

                    String NAME_TIER = outResult.getString("NUM_CLIENT");
                    int ID_TRANSACTION = outResult.getInt("ID_" + table);
                    if (NAME_TIER != null) {
                        String EMPLOYE = outResult.getString("EMPLOYE");
                        String HEURE = "" + outResult.getTimestamp("HEURE");
                        String ID_TIER = "";
                        NAME_TIER = NAME_TIER.replaceAll("&", "AND");
                        String KEY_INVOICE = outResult.getString("KEY_INVOICE");
                        String EXT_DATA = outResult.getString("EXTERNAL_DATA");
                        EXT_DATA = EXT_DATA == null ? null : EXT_DATA.replaceAll("#", "");
                        String MRC = outResult.getString("MRC");
                        String TIN = outResult.getString("TIN");
                        String STATUS = " ";
                        String REFERENCE = " ";

                        double TOTAL_A = outResult.getDouble("TOTAL_A");
                        double TOTAL_B = outResult.getDouble("TOTAL_B");
                        double TOTAL_C = outResult.getDouble("TOTAL_C");
                        double TOTAL_D = outResult.getDouble("TOTAL_D");
                        double TOTAL_E = outResult.getDouble("TOTAL_E");
                        double TOTAL_F = outResult.getDouble("TOTAL_F");
                        double TOTAL_G = outResult.getDouble("TOTAL_G");
                        double TOTAL_H = outResult.getDouble("TOTAL_H");
                        double TAXE_A = outResult.getDouble("TAXE_A");
                        double TAXE_B = outResult.getDouble("TAXE_B");
                        double TAXE_C = outResult.getDouble("TAXE_C");
                        double TAXE_D = outResult.getDouble("TAXE_D");
                        double TAXE_E = outResult.getDouble("TAXE_E");
                        double TAXE_F = outResult.getDouble("TAXE_F");
                        double TAXE_G = outResult.getDouble("TAXE_G");
                        double TAXE_H = outResult.getDouble("TAXE_H");
                        double CASH = outResult.getDouble("CASH");
                        double CREDIT = outResult.getDouble("CREDIT");
                        double DISCOUNT = outResult.getDouble("REDUCTION");

                        // Levies are read only for GHS; otherwise they stay 0, and once read they
                        // carry over to later rows in this call.
                        if (countryDevise.equals("GHS")) {
                            levyA = outResult.getDouble("LEVY_A");
                            levyB = outResult.getDouble("LEVY_B");
                            levyC = outResult.getDouble("LEVY_C");
                            levyD = outResult.getDouble("LEVY_D");
                        }

                        // EjLive must be long enough for every id returned here, or the loop ends
                        // through the catch with the list built so far.
                        if (EjLive[ID_TRANSACTION] != null) {
                            EjLive[ID_TRANSACTION].Set_Push_Transaction(ID_CLIENT, FIELD_CLIENT, table, HEURE, EMPLOYE, NAME_TIER,
                                    NAME_TIER, NAME_TIER, EXT_DATA, MRC, TIN, STATUS, REFERENCE, PACKAGE, KEY_INVOICE, ID_TRANSACTION,
                                    TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F, TOTAL_G, TOTAL_H, TAXE_A, TAXE_B, TAXE_C,
                                    TAXE_D, TAXE_E, TAXE_F, TAXE_G, TAXE_H, CASH, CREDIT, EMPLOYE, DISCOUNT);

                            EjLive[ID_TRANSACTION].LEVY_A = levyA;
                            EjLive[ID_TRANSACTION].LEVY_B = levyB;
                            EjLive[ID_TRANSACTION].LEVY_C = levyC;
                            EjLive[ID_TRANSACTION].LEVY_D = levyD;

                            // current grows by each transaction's text and is what the size limit
                            // is measured against.
                            current += EjLive[ID_TRANSACTION].bulkTransaction(table);

                            lastTransaction = EjLive[ID_TRANSACTION];

                            packTosend.add(lastTransaction);
                        }
                    } else {
                        System.err.println("LINE IS NULL " + ID_TRANSACTION);
                    }
                }
            }
        } catch (Throwable e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        return packTosend;
    }

    /**
     * Looks up the ID_N mapped to an external id for a source table and type; "PROFORMA" always
     * forces type "P". Returns -1 when nothing matches or on error.
     */
    public static int getJoinerId(Statement stat, String type, String table, int cis_id) {
        type = (table.equals("PROFORMA")) ? "P" : type;
        String sql = "";
        try {
            sql = "SELECT ID_N FROM APP.rra_N  WHERE TABLE_SRC=? and RTYPE=? and ID_EXTERNAL= " + cis_id;
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ps.setString(2, type);
                ResultSet outResult = ps.executeQuery();
                if (outResult.next()) {
                    return outResult.getInt(1);
                } else {
                    return -1;
                }
            }
        } catch (SQLException e) {
            System.out.println(" ... exception  :" + e);
        }
        return -1;
    }

    /**
     * Builds the request text for every invoice in outInvo. For each invoice the whole of
     * outInvoList is drained, so its lines go to the first invoice and later invoices get none; it
     * fits one invoice per call. Returns "" when no invoice was built.
     */
    public static String ubaka(ResultSet outInvo, ResultSet outInvoList, String ID_CLIENT, String FIELD_CLIENT, String PACKAGE, String countryDevise, String table) {
        String packTosend = "";
        double levyA = 0, levyB = 0, levyC = 0, levyD = 0, WITH_HOLDING = 0;
        try {
            // A dialog is shown whenever a line result set is passed, which blocks until the user
            // dismisses it.
            if (outInvoList != null) {
                JOptionPane.showMessageDialog(null, "Result of agacuma_LIST Imeze neza");
            }
            while (outInvo.next()) {
                String NAME_TIER = outInvo.getString("NUM_CLIENT");
                int ID_TRANSACTION = outInvo.getInt("ID_" + table);
                if (NAME_TIER != null) {
                    String EMPLOYE = outInvo.getString("EMPLOYE");
                    String HEURE = "" + outInvo.getTimestamp("HEURE");
                    String ID_TIER = "";
                    NAME_TIER = NAME_TIER.replaceAll("&", "AND");
                    String KEY_INVOICE = outInvo.getString("KEY_INVOICE");
                    String EXT_DATA = outInvo.getString("EXTERNAL_DATA");
                    String MRC = outInvo.getString("MRC");
                    String TIN = outInvo.getString("TIN");
                    String SERVED_DATE = outInvo.getString("EMPLOYE_SERVEUR");
                    String STATUS = "";
                    String italiki = "";

                    // The status column depends on the package: STATUS for ERP, COMPTABILISE for
                    // POS; other tables keep "".
                    if (table.equals("INVOICE") && PACKAGE.equals("ERP")) {
                        STATUS = outInvo.getString("STATUS");
                    } else if (table.equals("INVOICE") && PACKAGE.equals("POS")) {
                        STATUS = outInvo.getString("COMPTABILISE");
                    }

                    String REFERENCE = outInvo.getString("REFERENCE");

                    double TOTAL_A = outInvo.getDouble("TOTAL_A");
                    double TOTAL_B = outInvo.getDouble("TOTAL_B");
                    double TOTAL_C = outInvo.getDouble("TOTAL_C");
                    double TOTAL_D = outInvo.getDouble("TOTAL_D");
                    double TOTAL_E = outInvo.getDouble("TOTAL_E");
                    double TOTAL_F = outInvo.getDouble("TOTAL_F");
                    double TOTAL_G = outInvo.getDouble("TOTAL_G");
                    double TOTAL_H = outInvo.getDouble("TOTAL_H");
                    double TAXE_A = outInvo.getDouble("TAXE_A");
                    double TAXE_B = outInvo.getDouble("TAXE_B");
                    double TAXE_C = outInvo.getDouble("TAXE_C");
                    double TAXE_D = outInvo.getDouble("TAXE_D");
                    double TAXE_E = outInvo.getDouble("TAXE_E");
                    double TAXE_F = outInvo.getDouble("TAXE_F");
                    double TAXE_G = outInvo.getDouble("TAXE_G");
                    double TAXE_H = outInvo.getDouble("TAXE_H");
                    double CASH = outInvo.getDouble("CASH");
                    double CREDIT = outInvo.getDouble("CREDIT");
                    String UMUKOZI = outInvo.getString("EMPLOYE");
                    double DISCOUNTED = 0;
                    if (table.equals("INVOICE")) {
                        DISCOUNTED = outInvo.getDouble("REDUCTION");
                    }

                    if (countryDevise.equals("GHS")) {
                        levyA = outInvo.getDouble("LEVY_A");
                        levyB = outInvo.getDouble("LEVY_B");
                        levyC = outInvo.getDouble("LEVY_C");
                        levyD = outInvo.getDouble("LEVY_D");
                        WITH_HOLDING = outInvo.getDouble("WITH_HOLDING");
                    }

                    // References are cut to 45 characters before sending.
                    if (REFERENCE != null && !REFERENCE.isEmpty()) {
                        if (REFERENCE.length() > 45) {
                            REFERENCE = REFERENCE.substring(0, 45);
                        }
                    }

                    // STATUS is stored as "reference<>value"; keep the part after the separator
                    if (STATUS != null && !STATUS.isEmpty() && STATUS.contains("<>")) {
                        String[] STATUS2 = STATUS.split("<>");
                        italiki = STATUS2[1];
                    }

                    Push_Transaction pushTrans = new Push_Transaction();
                    pushTrans.Set_Push_Transaction(ID_CLIENT, FIELD_CLIENT, table, HEURE, EMPLOYE, NAME_TIER,
                            NAME_TIER, NAME_TIER, EXT_DATA, MRC, TIN, italiki, REFERENCE,
                            PACKAGE, KEY_INVOICE, ID_TRANSACTION,
                            TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F,
                            TOTAL_G, TOTAL_H, TAXE_A, TAXE_B, TAXE_C, TAXE_D,
                            TAXE_E, TAXE_F, TAXE_G, TAXE_H, CASH, CREDIT, UMUKOZI, DISCOUNTED);

                    pushTrans.LEVY_A = levyA;
                    pushTrans.LEVY_B = levyB;
                    pushTrans.LEVY_C = levyC;
                    pushTrans.LEVY_D = levyD;
                    pushTrans.WITH_HOLDING = WITH_HOLDING;
                    pushTrans.SERVED_DATE = SERVED_DATE;
                    // Lines read here come from the shared result set, so only the first pass
                    // through the loop finds rows.
                    LinkedList<Push_TransactionList> zeList = getEjLiveTransaction2(outInvoList, table, ID_CLIENT, FIELD_CLIENT);
                    for (int i = 0; i < zeList.size(); i++) {
                        pushTrans.addList(zeList.get(i));
                    }
                    // Each invoice is appended as its own block; the header is prefixed once at
                    // the end.
                    packTosend += pushTrans.bulkTransaction(table);

                } else {
                    System.err.println("LINE IS NULL " + ID_TRANSACTION);
                }
            }

        } catch (SQLException e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        String res = "";
        // An empty body returns "" with no header, which callers can use to skip sending.
        if (!packTosend.isEmpty()) {
            res = "<ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT>\n"
                    + "<FIELD_CLIENT>" + FIELD_CLIENT + "</FIELD_CLIENT>\n"
                    + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                    + "<PASSWORD_KEY>YOUR_PASSWORD_KEY</PASSWORD_KEY>\n"
                    + packTosend;
        }
        return res;
    }

    /**
     * Adds the line at the current cursor row of outResult2 to pushTrans without advancing the
     * cursor; the caller moves the cursor. Returns false if a column read fails, leaving pushTrans
     * unchanged.
     */
    public static boolean ubakaLISTMOMBASA(Push_Transaction pushTrans, ResultSet outResult2, String ID_CLIENT, String TABLE) {
        Push_TransactionList list;
        try {
            list = new Push_TransactionList(
                    ID_CLIENT, "", TABLE, outResult2.getString("KEY_INVOICE"), outResult2.getString("CODE_UNI"),
                    outResult2.getString("NUM_LOT"), outResult2.getString("BON_LIVRAISON"),
                    outResult2.getString("DATE_EXP"), outResult2.getInt("ID_" + TABLE),
                    outResult2.getDouble("QUANTITE"), outResult2.getDouble("PRICE"), outResult2.getDouble("PRIX_REVIENT"),
                    outResult2.getDouble("TVA"), outResult2.getDouble("ORIGINAL_PRICE"), "");

            list.NIKI_CODE = outResult2.getString("NIKI_CODE");
            list.NAME_PRODUCT = outResult2.getString("NAME_PRODUCT");
            list.NIKI_DESCRIPTION = outResult2.getString("NIKI_DESCR");
            list.TAX_CODE = outResult2.getString("TAX_CODE");

            pushTrans.addList(list);
            return true;
        } catch (SQLException e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        return false;
    }

    /**
     * Builds one invoice header from the current cursor row, without lines and without calling
     * next(). A null client becomes "INCOMPLETE" rather than skipping the row. Returns null on SQL
     * error.
     */
    public static Push_Transaction ubakaInvoiceDarelSalam(ResultSet ikamyoDARELSALAM, String ID_CLIENT, String FIELD_CLIENT, String PACKAGE, String countryDevise, String table) {
        double levyA = 0, levyB = 0, levyC = 0, levyD = 0, WITH_HOLDING = 0;
        String NAME_TIER = "", EMPLOYE = "", HEURE = "", ID_TIER = "", KEY_INVOICE = "", EXT_DATA = "", MRC = "";
        String TIN = "", STATUS = "", REFERENCE = "", UMUKOZI = "", italiki = "";
        double TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F, TOTAL_G, TOTAL_H;
        double TAXE_A, TAXE_B, TAXE_C, TAXE_D, TAXE_E, TAXE_F, TAXE_G, TAXE_H, CASH, CREDIT;
        try {
            int ID_TRANSACTION = ikamyoDARELSALAM.getInt("ID_" + table);
            NAME_TIER = ikamyoDARELSALAM.getString("NUM_CLIENT");
            if (NAME_TIER == null) {
                NAME_TIER = "INCOMPLETE";
            }
            EMPLOYE = ikamyoDARELSALAM.getString("EMPLOYE");
            HEURE = "" + ikamyoDARELSALAM.getTimestamp("HEURE");
            ID_TIER = "";
            NAME_TIER = NAME_TIER.replaceAll("&", "AND");
            KEY_INVOICE = ikamyoDARELSALAM.getString("KEY_INVOICE");
            EXT_DATA = ikamyoDARELSALAM.getString("EXTERNAL_DATA");
            MRC = ikamyoDARELSALAM.getString("MRC");
            TIN = ikamyoDARELSALAM.getString("TIN");
            STATUS = "";
            italiki = "";

            if (table.equals("INVOICE") && PACKAGE.equals("ERP")) {
                STATUS = ikamyoDARELSALAM.getString("STATUS");
            } else if (table.equals("INVOICE") && PACKAGE.equals("POS")) {
                STATUS = ikamyoDARELSALAM.getString("COMPTABILISE");
            }

            REFERENCE = ikamyoDARELSALAM.getString("REFERENCE");

            TOTAL_A = ikamyoDARELSALAM.getDouble("TOTAL_A");
            TOTAL_B = ikamyoDARELSALAM.getDouble("TOTAL_B");
            TOTAL_C = ikamyoDARELSALAM.getDouble("TOTAL_C");
            TOTAL_D = ikamyoDARELSALAM.getDouble("TOTAL_D");
            TOTAL_E = ikamyoDARELSALAM.getDouble("TOTAL_E");
            TOTAL_F = ikamyoDARELSALAM.getDouble("TOTAL_F");
            TOTAL_G = ikamyoDARELSALAM.getDouble("TOTAL_G");
            TOTAL_H = ikamyoDARELSALAM.getDouble("TOTAL_H");
            TAXE_A = ikamyoDARELSALAM.getDouble("TAXE_A");
            TAXE_B = ikamyoDARELSALAM.getDouble("TAXE_B");
            TAXE_C = ikamyoDARELSALAM.getDouble("TAXE_C");
            TAXE_D = ikamyoDARELSALAM.getDouble("TAXE_D");
            TAXE_E = ikamyoDARELSALAM.getDouble("TAXE_E");
            TAXE_F = ikamyoDARELSALAM.getDouble("TAXE_F");
            TAXE_G = ikamyoDARELSALAM.getDouble("TAXE_G");
            TAXE_H = ikamyoDARELSALAM.getDouble("TAXE_H");
            CASH = ikamyoDARELSALAM.getDouble("CASH");
            CREDIT = ikamyoDARELSALAM.getDouble("CREDIT");
            UMUKOZI = ikamyoDARELSALAM.getString("EMPLOYE");
            double DISCOUNTED = 0;
            if (table.equals("INVOICE")) {
                DISCOUNTED = ikamyoDARELSALAM.getDouble("REDUCTION");
            }

            if (countryDevise.equals("GHS")) {
                levyA = ikamyoDARELSALAM.getDouble("LEVY_A");
                levyB = ikamyoDARELSALAM.getDouble("LEVY_B");
                levyC = ikamyoDARELSALAM.getDouble("LEVY_C");
                levyD = ikamyoDARELSALAM.getDouble("LEVY_D");
                WITH_HOLDING = ikamyoDARELSALAM.getDouble("WITH_HOLDING");
            }

            if (REFERENCE != null && !REFERENCE.isEmpty()) {
                if (REFERENCE.length() > 45) {
                    REFERENCE = REFERENCE.substring(0, 45);
                }
            }

            // only take the STATUS payload when its prefix matches this invoice's reference
            if (STATUS != null && !STATUS.isEmpty() && STATUS.contains("<>")) {
                String[] STATUS2 = STATUS.split("<>");
                String ref = STATUS2[0];
                // Unlike the other builders, the text after "<>" is kept only when the part before
                // it equals the already truncated reference; otherwise the status sent is "".
                if (ref.equals(REFERENCE)) {
                    // Removing "ref<>" keeps any later "<>" parts, e.g. "R1<>A<>B" with reference
                    // R1 gives "A<>B".
                    italiki = STATUS.replace(ref + "<>", "");
                }
            }

            Push_Transaction pushTrans = new Push_Transaction();
            pushTrans.Set_Push_Transaction(ID_CLIENT, FIELD_CLIENT, table, HEURE, EMPLOYE, NAME_TIER,
                    NAME_TIER, NAME_TIER, EXT_DATA, MRC, TIN, italiki, REFERENCE, PACKAGE, KEY_INVOICE, ID_TRANSACTION,
                    TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F,
                    TOTAL_G, TOTAL_H, TAXE_A, TAXE_B, TAXE_C, TAXE_D, TAXE_E, TAXE_F,
                    TAXE_G, TAXE_H, CASH, CREDIT, UMUKOZI, DISCOUNTED);

            pushTrans.LEVY_A = levyA;
            pushTrans.LEVY_B = levyB;
            pushTrans.LEVY_C = levyC;
            pushTrans.LEVY_D = levyD;
            pushTrans.WITH_HOLDING = WITH_HOLDING;
            return pushTrans;

        } catch (SQLException e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        return null;
    }

    /**
     * Runs the caller's sql on statPush and, for each invoice, fetches its lines on statPush2 with
     * product lookups on statPush3 and its counter on statPush4; separate statements keep the
     * outer result set open.
     */
    public static String getTransactionToSend(String table, Statement statPush, Statement statPush2, Statement statPush3, Statement statPush4, String ID_CLIENT, String FIELD_CLIENT, String PACKAGE, String sql, String countryDevise) {
        String packTosend = "";
        double levyA = 0, levyB = 0, levyC = 0, levyD = 0, WITH_HOLDING = 0;
        try {
            String NAME_TIER = "", EMPLOYE = "", HEURE = "", ID_TIER = "", KEY_INVOICE = "", EXT_DATA = "", MRC = "";
            String TIN = "", STATUS = "", REFERENCE = "", UMUKOZI = "";
            double TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F, TOTAL_G, TOTAL_H;
            double TAXE_A, TAXE_B, TAXE_C, TAXE_D, TAXE_E, TAXE_F, TAXE_G, TAXE_H, CASH, CREDIT;
            int ID_TRANSACTION;
            System.out.println(sql);

            try (ResultSet outResult = statPush.executeQuery(sql)) {
                while (outResult.next()) {
                    NAME_TIER = outResult.getString("NUM_CLIENT");
                    ID_TRANSACTION = outResult.getInt("ID_" + table);
                    if (NAME_TIER != null) {
                        EMPLOYE = outResult.getString("EMPLOYE");
                        HEURE = "" + outResult.getTimestamp("HEURE");
                        ID_TIER = "";
                        NAME_TIER = NAME_TIER.replaceAll("&", "AND");
                        KEY_INVOICE = outResult.getString("KEY_INVOICE");
                        EXT_DATA = outResult.getString("EXTERNAL_DATA");
                        MRC = outResult.getString("MRC");
                        TIN = outResult.getString("TIN");
                        STATUS = "";
                        if (table.equals("INVOICE") && PACKAGE.equals("ERP")) {
                            STATUS = outResult.getString("STATUS");
                        } else if (table.equals("INVOICE") && PACKAGE.equals("POS")) {
                            STATUS = outResult.getString("COMPTABILISE");
                        }
                        REFERENCE = outResult.getString("REFERENCE");

                        TOTAL_A = outResult.getDouble("TOTAL_A");
                        TOTAL_B = outResult.getDouble("TOTAL_B");
                        TOTAL_C = outResult.getDouble("TOTAL_C");
                        TOTAL_D = outResult.getDouble("TOTAL_D");
                        TOTAL_E = outResult.getDouble("TOTAL_E");
                        TOTAL_F = outResult.getDouble("TOTAL_F");
                        TOTAL_G = outResult.getDouble("TOTAL_G");
                        TOTAL_H = outResult.getDouble("TOTAL_H");
                        TAXE_A = outResult.getDouble("TAXE_A");
                        TAXE_B = outResult.getDouble("TAXE_B");
                        TAXE_C = outResult.getDouble("TAXE_C");
                        TAXE_D = outResult.getDouble("TAXE_D");
                        TAXE_E = outResult.getDouble("TAXE_E");
                        TAXE_F = outResult.getDouble("TAXE_F");
                        TAXE_G = outResult.getDouble("TAXE_G");
                        TAXE_H = outResult.getDouble("TAXE_H");
                        CASH = outResult.getDouble("CASH");
                        CREDIT = outResult.getDouble("CREDIT");
                        UMUKOZI = outResult.getString("EMPLOYE");
                        double DISCOUNTED = 0;
                        if (table.equals("INVOICE")) {
                            DISCOUNTED = outResult.getDouble("REDUCTION");
                        }

                        if (countryDevise.equals("GHS")) {
                            levyA = outResult.getDouble("LEVY_A");
                            levyB = outResult.getDouble("LEVY_B");
                            levyC = outResult.getDouble("LEVY_C");
                            levyD = outResult.getDouble("LEVY_D");
                            WITH_HOLDING = outResult.getDouble("WITH_HOLDING");
                        }

                        if (REFERENCE != null && !REFERENCE.isEmpty()) {
                            if (REFERENCE.length() > 45) {
                                REFERENCE = REFERENCE.substring(0, 45);
                            }
                        }

                        if (STATUS != null && !STATUS.isEmpty() && STATUS.contains("<>")) {
                            // Only the part after the first "<>" is kept; "R1<>A<>B" becomes "A".
                            STATUS = STATUS.split("<>")[1];
                        }

                        Push_Transaction pushTrans = new Push_Transaction();
                        pushTrans.Set_Push_Transaction(ID_CLIENT, FIELD_CLIENT, table, HEURE, EMPLOYE, NAME_TIER,
                                NAME_TIER, NAME_TIER, EXT_DATA, MRC, TIN, STATUS, REFERENCE, PACKAGE,
                                KEY_INVOICE, ID_TRANSACTION, TOTAL_A, TOTAL_B, TOTAL_C, TOTAL_D, TOTAL_E, TOTAL_F, TOTAL_G, TOTAL_H, TAXE_A, TAXE_B, TAXE_C,
                                TAXE_D, TAXE_E, TAXE_F, TAXE_G, TAXE_H, CASH, CREDIT, UMUKOZI, DISCOUNTED);

                        // When RRA_N maps this invoice, the sent invoice id becomes that counter;
                        // 0 means no mapping and the local id stays.
                        int general_counter = getGeneralCounter(ID_TRANSACTION, table, statPush4);

                        if (general_counter != 0) {
                            pushTrans.ID_INVOICE = general_counter;
                        }

                        pushTrans.LEVY_A = levyA;
                        pushTrans.LEVY_B = levyB;
                        pushTrans.LEVY_C = levyC;
                        pushTrans.LEVY_D = levyD;
                        pushTrans.WITH_HOLDING = WITH_HOLDING;

                        LinkedList<Push_TransactionList> zeList = getEjLiveTransaction(ID_TRANSACTION, table, statPush2, statPush3, ID_CLIENT, FIELD_CLIENT);
                        for (int i = 0; i < zeList.size(); i++) {
                            pushTrans.addList(zeList.get(i));
                        }
                        packTosend += pushTrans.bulkTransaction(table);

                    } else {
                        System.err.println("LINE IS NULL " + ID_TRANSACTION);
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        String res = "";
        if (!packTosend.isEmpty()) {
            res = "<ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT>\n"
                    + "<FIELD_CLIENT>" + FIELD_CLIENT + "</FIELD_CLIENT>\n"
                    + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                    + "<PASSWORD_KEY>YOUR_PASSWORD_KEY</PASSWORD_KEY>\n"
                    + packTosend;
        }
        return res;
    }

    /**
     * Combined length of two strings, with null counting as 0.
     */
    public static int totalChar(String s1, String s2) {
        int i1 = 0;
        int i2 = 0;
        if (s1 != null) {
            i1 = s1.length();
        }
        if (s2 != null) {
            i2 = s2.length();
        }
        return i1 + i2;
    }

    /**
     * Collects every lot with stock above 0. The query and its column positions depend on PACKAGE:
     * ERP adds depot at column 8, POS adds FABRICANT, any other value sends a price of 1.
     */
    public static Push_Inventory getStockLive(Statement statBackup, String ID_CLIENT, String PACKAGE, Statement stat, Statement stat3) {
        Push_Inventory inventory = new Push_Inventory(ID_CLIENT, PACKAGE);
        try {

            String DEPO = "", LOOK = "", FAB = "", frss = ("HOME"), sql = "";
            LOOK = "PRODUCT";
            if (PACKAGE.equals("ERP")) {
                sql = "select PRIX,CODE_LOT, QTY_LIVE ,PRIX_REVIENT,  BON_LIVRAISON,ID_LOTS,DATE_EXP,DEPOT, TARIF"
                        + "  from APP.LOT,APP.PRIX_VENTE "
                        + "WHERE app.lot.code_lot=app.PRIX_VENTE.code "
                        + "  and QTY_LIVE>0 ";
            } else if (PACKAGE.equals("POS")) {
                FAB = ",FABRICANT ";
                sql = "select PRIX,CODE_LOT, QTY_LIVE ,REVIENT,  BON_LIVRAISON,ID_LOTS,DATE_EXP" + DEPO + FAB
                        + " from APP.LOT,APP." + LOOK + " "
                        + "WHERE lot.code_lot=" + LOOK + ".code "
                        + "  and QTY_LIVE>0 ";
            } else {
                sql = "select 1, CODE_LOT, QTY_LIVE, PRIX_REVIENT, "
                        + "BON_LIVRAISON, ID_LOTS, DATE_EXP  from APP.LOT";
            }
            System.out.println(sql);
            try (ResultSet out2 = statBackup.executeQuery(sql)) {
                while (out2.next()) {
                    String depot = "MAIN";
                    String fabricant = "";

                    // prices truncated to three decimals
                    double prixVente = (int) (out2.getDouble(1) * 1000) / 1000.0;
                    String code = out2.getString(2);
                    int qtyLive = out2.getInt(3);
                    double prixReviens = (int) (out2.getDouble(4) * 1000) / 1000.0;
                    String bon_livraison = out2.getString(5);
                    String LOT = out2.getString(6);
                    String DATE_EXP = out2.getString(7);
                    String itemName = "";
                    Item item = getProduct(code, stat3);
                    if (item != null) {
                        itemName = item.NAME_PRODUCT;
                    }
                    if (PACKAGE.equals("ERP")) {
                        depot = out2.getString(8);
                    } else if (PACKAGE.equals("POS")) {
                        fabricant = out2.getString("FABRICANT");
                    }

                    if (PACKAGE.equals("POS")) {
                        // The supplier is looked up only for POS notes containing "BLA0";
                        // otherwise frss keeps its value from the previous row, starting at
                        // "HOME".
                        if (bon_livraison.contains("BLA0")) {
                            frss = getFrss(bon_livraison, stat);
                        }
                    }

                    inventory.addStock(code, LOT, DATE_EXP, depot, bon_livraison, qtyLive, prixVente, prixReviens, frss, fabricant, itemName);
                }
            }
        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        return inventory;
    }

    /**
     * Collects journal entries above id in order, at most maxInvoicePost rows, and stops early by
     * the same size rule as getTransactionLive.
     */
    public static LinkedList<Push_Expenses> getExpensesLive(int id, Statement statPush, int maxInvoicePost, int maxCharHttpPost, String ID_CLIENT, String FIELD_CLIENT, String PACKAGE) {

        int i = 0;
        LinkedList<Push_Expenses> packTosend = new LinkedList<Push_Expenses>();
        Push_Expenses lastExpense = null;
        String current = "";
        try {
            String sql = "select * from APP.CPT_JOURNAL WHERE NUM_JOURNAL >" + id + " order by NUM_JOURNAL";
            System.out.println(sql);
            try (ResultSet outResult = statPush.executeQuery(sql)) {
                // i counts the rows added, so at most maxInvoicePost rows are returned.
                while (outResult.next() && i < maxInvoicePost) {

                    // stop once the accumulated payload would exceed the HTTP post size
                    if (lastExpense != null && totalChar(current, lastExpense.buildTransaction()) > maxCharHttpPost) {
                        return packTosend;
                    }

                    Push_Expenses expense = new Push_Expenses(ID_CLIENT, FIELD_CLIENT, "COMPTA",
                            outResult.getString("HEURE"), outResult.getString("NOM_UTILISATEUR"),
                            outResult.getString("NUM_TIERS"), outResult.getString("LIBELLE"),
                            outResult.getString("COMPTE_DEBIT"), outResult.getString("COMPTE_CREDIT"),
                            outResult.getString("ID_JOURNAUX"), outResult.getString("PROFIT_CENTER"),
                            outResult.getInt("NUM_JOURNAL"), outResult.getDouble("MONTANT_DEBIT"),
                            outResult.getDouble("MONTANT_CREDIT"));
                    packTosend.add(expense);
                    current += expense.buildTransaction();
                    lastExpense = expense;
                    i++;
                }
            }
        } catch (Throwable e) {
            System.out.println(" getDataSendLive exception thrown:" + e);
        }
        return packTosend;
    }

    /**
     * Concatenates each transaction's text in list order; an empty list gives "".
     */
    public static String xmlTransactions(LinkedList<Push_Transaction> invoices, String table) {
        String result = "";
        result = invoices.stream().map((line) -> line.bulkTransaction(table)).reduce(result, String::concat);
        return result;
    }

    public static String xmlExpenses(LinkedList<Push_Expenses> invoices) {
        String result = "";
        result = invoices.stream().map((line) -> line.buildTransaction()).reduce(result, String::concat);
        return result;
    }

    /**
     * Returns the client of the last matching delivery-note row, or "" when none matches.
     */
    public static String getFrss(String bon, Statement stat) {
        String frss = "";
        try {
            String sql = "select NUM_CLIENT from app.BON_LIVRAISON where BON_LIVRAISON = ?";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, bon);
                ResultSet outRes = ps.executeQuery();
                while (outRes.next()) {
                    frss = outRes.getString(1);
                }
            }
        } catch (SQLException ex) {
            System.err.println(">>" + ex);
        }
        return frss;
    }

    /**
     * Builds the delivery request text; the body is wrapped as "</header>" ... "<request>", so it
     * is meant to sit between text supplied by the caller. Returns "" when no delivery was read.
     */
    public static String getDeliveries(Statement stat, Statement stat2, Statement stat3, String table, String id_client, String field_client, String sql) {
        String packTosend = "";
        try {
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                int livId = outResult.getInt("LIV_ID_INVOICE");
                String numClient = outResult.getString("NUM_CLIENT");
                String heure = outResult.getString("HEURE");
                double total = outResult.getDouble("TOTAL");
                String employe = outResult.getString("EMPLOYE");
                String liv_state = outResult.getString("STATE");
                String refernce = outResult.getString("REFERENCE");
                Push_Transaction pushTrans = new Push_Transaction(id_client, heure, liv_state, numClient, liv_state, refernce, livId, total, employe);
                LinkedList<Push_TransactionList> list = getDeliveryTransactionList(livId, table, stat2, stat3, id_client, field_client);
                for (int i = 0; i < list.size(); i++) {
                    pushTrans.addDelivList(list.get(i));
                }
                packTosend += pushTrans.buildDelivTransaction(table);
            }
        } catch (SQLException e) {
            System.err.println("error : " + e);
        }

        String res = "";
        if (!packTosend.isEmpty()) {
            res = "<ID_CLIENT>" + id_client + "</ID_CLIENT>\n"
                    + "<FIELD_CLIENT>" + field_client + "</FIELD_CLIENT>\n"
                    + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                    + "</header>\n"
                    + packTosend
                    + "<request>";
        }
        return res;
    }

    /**
     * Same wrapping as getDeliveries; a BON_LIVRAISON table is reported as PURCHASE, and
     * GLOBAL_ACCOUNT carries the employee of the last row read.
     */
    public static String getBonLivraison(Statement stat, Statement stat2, Statement stat3, String table, String id_client, String field_client, String sql) {
        String packTosend = "";
        String employe = "";
        try {
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                int livId = outResult.getInt("ID_BON_LIVRAISON");
                String numClient = outResult.getString("NUM_CLIENT");
                String heure = outResult.getString("HEURE");
                double total = outResult.getDouble("TOTAL");
                employe = outResult.getString("EMPLOYE");
                String liv_state = outResult.getString("COMPTABILISE");
                String refernce = outResult.getString("REFERENCE");
                double TVA = outResult.getDouble("TVA");
                double cash = outResult.getDouble("CASH");
                double credit = outResult.getDouble("CREDIT");

                double LEVY_A = outResult.getDouble("LEVY_A");
                double LEVY_B = outResult.getDouble("LEVY_B");
                double LEVY_C = outResult.getDouble("LEVY_C");
                double LEVY_D = outResult.getDouble("LEVY_D");

                Push_Transaction pushTrans = new Push_Transaction(id_client, heure, liv_state, numClient, liv_state, refernce, livId, total, employe, TVA, LEVY_A, LEVY_B, LEVY_C, LEVY_D, cash, credit);
                LinkedList<Push_TransactionList> list = getBonLivraisonList(livId, table, stat2, stat3, id_client, field_client);
                for (int i = 0; i < list.size(); i++) {
                    pushTrans.addBonLivList(list.get(i));
                }
                packTosend += pushTrans.buildBonDelivTransaction(table);
            }
        } catch (SQLException e) {
            System.err.println("error : " + e);
        }

        String res = "";
        if (!packTosend.isEmpty()) {
            if (table.equals("BON_LIVRAISON")) {
                table = "PURCHASE";
            }
            res = "<ID_CLIENT>" + id_client + "</ID_CLIENT>\n"
                    + "<FIELD_CLIENT>" + field_client + "</FIELD_CLIENT>\n"
                    + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n<GLOBAL_ACCOUNT>" + employe + "</GLOBAL_ACCOUNT>\n"
                    + "</header>\n"
                    + packTosend
                    + "<request>";
        }
        return res;
    }

    public static String getNikiKode_old(String itemCode, Statement stat) {
        String nikiKode = "NA";
        try {
            String sql = "SELECT niki_code FROM app.PRODUCT where CODE = ?";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, itemCode);
                ResultSet out = ps.executeQuery();
                if (out.next()) {
                    return out.getString("NIKI_CODE");
                }
            }

        } catch (SQLException E) {
            System.err.println("ERROR: " + E);

        }
        return nikiKode;
    }

    /**
     * Returns the last PRODUCT row matching the code, or null when there is none or on error.
     */
    public static Item getItemBykode(String itemCode, Statement stat) {
        Item prod = null;
        try {
            String sql = "SELECT * FROM app.PRODUCT where CODE = ?";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, itemCode);
                ResultSet out = ps.executeQuery();
                while (out.next()) {
                    String prod_name = out.getString("NAME_PRODUCT");
                    String nikiCode = out.getString("NIKI_CODE");
                    String nikiName = out.getString("NIKI_DESCR");
                    String taxCode = out.getString("TAX_CODE");
                    prod = new Item(prod_name, nikiCode, nikiName, taxCode);
                }
            }
        } catch (SQLException E) {
            System.err.println("ERROR: " + E);
        }
        return prod;
    }

    /**
     * Returns 0 when no mapping exists or on error; getJoinerId uses -1 for the same case.
     */
    public static int getGeneralCounter(int idInvoice, String table, Statement stat) {
        int generalId = 0;
        try {
            String sql = "SELECT ID_N FROM APP.RRA_N where ID_EXTERNAL = " + idInvoice + " and TABLE_SRC = ?";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ResultSet out = ps.executeQuery();
                if (out.next()) {
                    return out.getInt("ID_N");
                }
            }
        } catch (SQLException E) {
            System.err.println("ERROR: " + E);
        }
        return generalId;
    }

    /**
     * Reverse of getGeneralCounter: maps a counter back to its external id, 0 when not found.
     */
    public static int getGeneralCounterICURISTE(int idInvoice, String table, Statement stat) {
        int generalId = 0;
        try {
            String sql = "SELECT ID_EXTERNAL FROM APP.RRA_N where ID_N  = " + idInvoice + " and TABLE_SRC = ?";
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ResultSet out = ps.executeQuery();
                if (out.next()) {
                    return out.getInt("ID_EXTERNAL");
                }
            }
        } catch (SQLException E) {
            System.err.println("ERROR: " + E);
        }
        return generalId;
    }

    /**
     * Same lookup as getItemBykode with only the four needed columns; null when the code is
     * unknown.
     */
    public static Item getProduct(String code, Statement stat) {
        Item item = null;
        try {
            String sql = "select NAME_PRODUCT, NIKI_CODE, NIKI_DESCR, TAX_CODE from app.product where code = ?";
            System.out.println("getItem : " + sql);
            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, code);
                ResultSet outRes = ps.executeQuery();
                while (outRes.next()) {
                    String name = outRes.getString("NAME_PRODUCT");
                    String nikiCode = outRes.getString("NIKI_CODE");
                    String nikiName = outRes.getString("NIKI_DESCR");
                    String taxCode = outRes.getString("TAX_CODE");
                    item = new Item(name, nikiCode, nikiName, taxCode);
                }
            }
        } catch (SQLException ex) {
            System.err.println("ERROR: " + ex);
        }
        return item;
    }

}
