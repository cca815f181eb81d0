package caisse.integration;

import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Product;
import caisse.Punzer.StartPunzer;
import caisse.cbs.IntegrationMTN;
import caisse.cbs.RRA_MRC_PREPAID_MTN;
import caisse.cbs.RRA_MRC_SDC_INTERFACE_MTN;
import caisse.cbs.RRA_MRC_SDC_MTN;
import caisse.rra.RRA_PRINT2;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class Db_Integration {

    // invoices left out when listing the CBS invoices to treat
    public static String discountedInvoice = "197819017;197854017;198036017;198373017;198138017;197880017;198031017;197813017;198312017;197801017;197919017;198541017;198565017;197866017;197845017;197830017;197991017;197949017;197811017;197851017;198497017;198284017;198489017;197972017;197809017;198281017;197729017;197937017;198495017;197878017;198471017;198387017;198548017;197764017;198100017;197911017;198566017;198054017;198472017;198559017;197724017;198065017;198347017;198477017;198095017;198444017;198520017;197745017;198560017;198563017;198553017;198562017;198554017;198288017;197888017;197876017;197966017;198450017;198486017;198514017;198515017;198524017;198525017;198526017;198527017;198528017;198529017;198530017;198531017;198533017;198534017;198536017;198539017;198545017;198546017;198538017;198519017;198404017;197136017;198505017;194199017";

    /**
     * Tolerance used by zirangana. Two values match when their absolute difference is strictly
     * below 0.05, so 100.04 matches 100 but 100.05 does not.
     */
    static final double ROUNDING = 0.05;

    /**
     * Binds values by position starting at 1. Double and Integer get their typed setters; anything
     * else is cast to String, so a null goes through setString, and any other type throws
     * ClassCastException.
     */
    private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Double) {
                ps.setDouble(i + 1, (Double) values[i]);
            } else if (values[i] instanceof Integer) {
                ps.setInt(i + 1, (Integer) values[i]);
            } else {
                ps.setString(i + 1, (String) values[i]);
            }
        }
        return ps;
    }

    /**
     * Returns 0 both when the invoice has no rows and when the query fails.
     */
    public static double getSumInvoice(String invoice, Statement stat) {
        try (PreparedStatement ps = prepare(stat.getConnection(), "select sum(TOTAL) from APP.INTEGRATION_TMP  WHERE INVOICE=?", invoice)) {
            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " getMaxCodeMachine");
        }

        return 0;
    }

    /**
     * id and table are spliced into the SQL as text, so they must be plain column and table names.
     * The result is 0 for an empty table or on error.
     */
    public static int getMax(String id, String table, Statement stat) {
        int fab = 0;
        try {
            ResultSet outResult = stat.executeQuery("select max(" + id + ") from   " + table);
            while (outResult.next()) {
                fab = outResult.getInt(1);
            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println("getting max exception thrown:" + e);
        }
        return fab;
    }

    public static LinkedList<ReadFormat> getRFInvoice(Statement stat) {
        LinkedList<ReadFormat> invoices = new LinkedList();

        try {
            String sql = "select distinct * from APP.INTEGRATION_TMP  ";
            System.out.println(sql);
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                ReadFormat sp = new ReadFormat(outResult.getString("NUMTIER"), outResult.getString("NOMTIER"), outResult.getString("DATE"), outResult.getString("INVOICE"), outResult.getDouble("total"), outResult.getString("DESCRIPTION"), outResult.getString("AUDITNUMBER"));
                invoices.add(sp);
            }
            outResult.close();
            // each distinct line gets the number of identical lines as its quantity
            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rd = invoices.get(i);
                sql = "select count(*) from APP.INTEGRATION_TMP  WHERE INVOICE=? AND  NUMTIER=? and DESCRIPTION =? and total=?";

                try (PreparedStatement ps = prepare(stat.getConnection(), sql, rd.invoice, rd.numTier, rd.description, rd.original)) {
                    outResult = ps.executeQuery();
                    while (outResult.next()) {
                        invoices.get(i).qty = outResult.getInt(1);
                    }
                    outResult.close();
                }
            }

        } catch (Throwable e) {
            System.err.println(e + " getMaxCodeMachine");
        }

        return invoices;
    }

    public static LinkedList<ReadFormat> getRFInvoiceID(String invoice, Statement stat) {
        LinkedList<ReadFormat> invoices = new LinkedList();

        String sql = "select  * from APP.INTEGRATION_TMP  WHERE INVOICE=? order by AUDITNUMBER,total";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, invoice)) {
            ResultSet outResult = ps.executeQuery();

            int i = 0;
            while (outResult.next()) {
                i++;
                ReadFormat sp = new ReadFormat(outResult.getString("NUMTIER"), outResult.getString("NOMTIER"), outResult.getString("DATE"), outResult.getString("INVOICE"), outResult.getDouble("total"), outResult.getString("DESCRIPTION"), outResult.getString("AUDITNUMBER"));
                if (invoices.size() == 0) {
                    invoices.add(sp);
                } else {
                    ReadFormat spLast = invoices.getLast();

                    System.out.println(" iiiiiiiii " + i);
                    System.out.println(spLast.original);
                    System.out.println(sp.original);
                    System.out.println(sp.auditNumber);
                    System.out.println(((sp.original < 0) || (spLast.original < 0)));
                    System.out.println(sp.auditNumber.equals(spLast.auditNumber));

                    // a negative line with the same audit number is merged into the previous line
                    if (sp.auditNumber.equals(spLast.auditNumber) && ((sp.original < 0) || (spLast.original < 0))) {
                        if (spLast.original < sp.original) {
                            spLast.description = sp.description;
                        }

                        double min = Math.min(spLast.original, sp.original);
                        spLast.original = Math.max(spLast.original, sp.original);

                        spLast.saleprice = spLast.original + min;
                    } else {
                        invoices.add(sp);
                    }
                }

            }

            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " getRFInvoiceID");
        }

        return invoices;
    }

    /**
     * One entry per INTEGRATION_MTN row for the invoice. Unlike getRFInvoiceID, lines are not
     * merged.
     */
    public static LinkedList<ReadFormat> getRFInvoiceCBSID(String invoice, Statement stat) {
        LinkedList<ReadFormat> invoices = new LinkedList();
        String sql = "select  * from APP.INTEGRATION_MTN  WHERE INVOICE=?  ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, invoice)) {
            ResultSet outResult2 = ps.executeQuery();
            int i = 0;
            while (outResult2.next()) {
                i++;
                ReadFormat sp = new ReadFormat(outResult2.getString("NUMTIER"), outResult2.getString("NOMTIER"), outResult2.getString("INVOICE"), outResult2.getDouble("TOTAL"), outResult2.getString("DESCRIPTION"), outResult2.getString("UNITY_PRICE"), outResult2.getInt("QUANTITE"), outResult2.getDouble("TAX_RATE"), false, outResult2.getString("CLIENT_TIN"));
                invoices.add(sp);
            }
            outResult2.close();
        } catch (SQLException e) {
            System.err.println(e.getMessage() + " getRFInvoiceID");
        }

        return invoices;
    }

    public static LinkedList<String> getCBSnvoiceIDLIst(Statement stat, String id_min, String id_max) {
        LinkedList<String> invoices = new LinkedList();

        try {
            String sql = "select DISTINCT INVOICE from APP.INTEGRATION_MTN WHERE INVOICE >= ? AND INVOICE <= ?";
            System.out.println(sql);
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, id_min, id_max); ResultSet outResult2 = ps.executeQuery()) {
                while (outResult2.next()) {
                    String invoice = outResult2.getString("INVOICE");
                    // The invoice is parsed as an int before the lookup, which drops leading
                    // zeros. The exclusion is a substring test against the semicolon list, so any
                    // invoice whose text appears inside the list is skipped.
                    String uburebu = "" + Integer.parseInt(invoice);
                    if (!discountedInvoice.contains(uburebu)) {
                        invoices.add(invoice);
                    } else {
                        System.out.println(uburebu + " iriiiiiiiiiiiiiiiiiimo " + invoice);
                    }
                }
            }

        } catch (SQLException e) {
            System.err.println(e + " getCBSnvoiceIDLIst");
        }

        return invoices;
    }

    /**
     * True once any response row exists for the invoice, whatever its status.
     */
    public static boolean getCBSRespo(Statement stat, String invoice) {
        try {
            String sql = "select  INVOICE from APP.INTEGRATION_MTN_RESPONSE WHERE INVOICE = ?  ";
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, invoice); ResultSet outResult2 = ps.executeQuery()) {
                if (outResult2.next()) {
                    return true;
                }
            }
        } catch (SQLException e) {
            System.err.println(e + " getCBSnvoiceIDLIst");
        }
        return false;
    }

    /**
     * Empties the whole staging table, with no confirmation.
     */
    public static boolean deleteINTEGRATION_TMP(Statement stat) {
        try {

            String createString1 = " delete from APP.INTEGRATION_TMP ";

            stat.execute(createString1);
            return true;
        } catch (SQLException ex) {
            System.err.println(" correspondance  " + ex);
        }
        return false;
    }

    /**
     * The table is emptied only after the user confirms with YES. Otherwise false is returned.
     */
    public static boolean deleteINTEGRATION_MTN(Statement stat) {
        int n = JOptionPane.showConfirmDialog(null, "DO YOU WANT TO DELETE TMP TABLE",
                "", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {

            try {

                String createString1 = " delete from APP.INTEGRATION_MTN ";

                stat.execute(createString1);
                return true;
            } catch (SQLException ex) {
                System.err.println(" correspondance  " + ex);
            }
        }
        return false;
    }

    /**
     * Returns false and prints the line when the insert fails.
     */
    public static boolean insertReadFormat(ReadFormat c, String nom, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.INTEGRATION_TMP (NUMTIER,NOMTIER, DATE ,INVOICE ,DESCRIPTION , TOTAL,AUDITNUMBER ) values (?,?,?,?,?,?,? )");

            psInsert.setString(1, c.numTier);
            psInsert.setString(2, c.nomTier);
            psInsert.setString(3, c.date);

            psInsert.setString(4, c.invoice);
            psInsert.setString(5, c.description);
            psInsert.setDouble(6, c.original);
            psInsert.setString(7, c.auditNumber);

            psInsert.executeUpdate();

            psInsert.close();
            return true;
        } catch (Throwable e) {
            System.err.println(c);
        }
        return false;
    }

    public static boolean insertReadFormatMTNResponse(String INVOICE, double TOTAL, double TVA, int TOTAL_ITEM, int TOTAL_ITEM_MERGED, String RESPONCE, String EMPLOYE, String STATUS, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.INTEGRATION_MTN_RESPONSE (INVOICE, TOTAL ,TVA ,TOTAL_ITEM , RESPONCE,EMPLOYE,TOTAL_ITEM_MERGED,STATUS   ) values (?,?,?,?,?,?,?,?)");
            psInsert.setString(1, INVOICE);
            psInsert.setDouble(2, TOTAL);
            psInsert.setDouble(3, TVA);
            psInsert.setInt(4, TOTAL_ITEM);
            psInsert.setString(5, RESPONCE);
            psInsert.setString(6, EMPLOYE);
            psInsert.setInt(7, TOTAL_ITEM_MERGED);
            psInsert.setString(8, STATUS);

            psInsert.executeUpdate();
            psInsert.close();
            return true;
        } catch (Throwable e) {
            System.err.println(RESPONCE);
        }
        return false;
    }

    public static boolean insertReadFormatMTN(ReadFormatCBS c, String nom, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.INTEGRATION_MTN (DATE,INVOICE, TAX_RATE ,TOTAL ,TVA , NOMTIER,NUMTIER,DESCRIPTION , QUANTITE,UNITY_PRICE,ID_FILE,CLIENT_TIN ) values (?,?,?,?,?,?,?,?,?,?,?,? )");

            psInsert.setString(1, c.DATE);

            psInsert.setString(2, c.INVOICE);
            psInsert.setDouble(3, c.TAX_RATE);
            psInsert.setDouble(4, c.TOTAL);
            psInsert.setDouble(5, c.TVA);

            psInsert.setString(6, c.NOMTIER);

            psInsert.setString(7, c.NUMTIER);

            psInsert.setString(8, c.DESCRIPTION);
            psInsert.setInt(9, c.QUANTITE);
            psInsert.setDouble(10, c.UNITY_PRICE);
            psInsert.setInt(11, c.ID_FILE);
            psInsert.setString(12, c.TIN);

            psInsert.executeUpdate();

            psInsert.close();
            return true;
        } catch (Throwable e) {
            System.err.println("ERROR: " + e + "   " + c);
        }
        return false;
    }

    public static boolean updateSdcInputRequestDto(String ID_TRANSACTION, String HEADER, String RESPONSE, Connection conn) {

        try {

            String createString1 = " update INTEGRATION_TIGO set RESPONSE=?  where ID_TRANSACTION=? and HEADER=? ";

            try (PreparedStatement sU = prepare(conn, createString1, RESPONSE, ID_TRANSACTION, HEADER)) {
                sU.execute();
            }

            return true;
        } catch (Throwable e) {
            System.err.println(e + "    on  id " + ID_TRANSACTION);
        }

        return false;
    }

    public static boolean insertSdcInputRequestDto(String ID_TRANSACTION, String CLIENT, String DETAIL, String HEADER, String QUEQUE_NAME, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.INTEGRATION_TIGO  (ID_TRANSACTION,CLIENT, DETAIL,HEADER,RESPONSE,QUEQUE_NAME   )  values (?,?,?,?,?,? )");

            psInsert.setString(1, ID_TRANSACTION);

            psInsert.setString(2, CLIENT);
            psInsert.setString(3, DETAIL);
            psInsert.setString(4, HEADER);
            psInsert.setString(5, null);
            psInsert.setString(6, QUEQUE_NAME);

            psInsert.executeUpdate();

            psInsert.close();
            return true;
        } catch (Throwable e) {
            System.err.println(e + "    on  id " + ID_TRANSACTION);
        }

        return false;
    }

    public static boolean insertSdcInputRequestDto(String ID_TRANSACTION, String CLIENT, String DETAIL, String HEADER, String RESPONSE, String QUEUE_NAME, Connection conn) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("insert into APP.INTEGRATION_TIGO  (ID_TRANSACTION,CLIENT, DETAIL,HEADER ,RESPONSE,QUEUE_NAME  ) values (?,?,?,?,?,? )")) {
                psInsert.setString(1, ID_TRANSACTION);
                psInsert.setString(2, CLIENT);
                psInsert.setString(3, DETAIL);
                psInsert.setString(4, HEADER);
                psInsert.setString(5, RESPONSE);
                psInsert.setString(6, QUEUE_NAME);

                psInsert.executeUpdate();
            }
            return true;
        } catch (Throwable e) {
            System.err.println(e + "    on  id " + ID_TRANSACTION);
        }

        return false;
    }

    public static boolean referenceExisteInvoice(Statement stat, String reference) {
        String sql = "select * from APP.INVOICE where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            if (outResult.next()) {
                System.out.print(" true");
                return true;
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return false;
    }

    public static String getLastInvoice(Statement stat, String num) {
        try {
            String sql = "select max(HEURE) from APP.INVOICE where NUM_AFFILIATION = ? ";
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, num); ResultSet outResult = ps.executeQuery()) {
                System.out.println(sql);

                if (outResult.next()) {
                    return outResult.getString(1);

                }
            }
        } catch (Throwable e) {
            System.err.println(e + " getLastInvoice");
        }
        return null;
    }

    /**
     * Matches any proforma whose reference contains num. It returns the first id found, or -1 when
     * none is found or the query fails.
     */
    public static int checKOriginalExist(String num, Statement stat) {
        try {
            String sql = "select id_proforma from APP.proforma where reference like ? ";
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, "%" + num + "%"); ResultSet outResult = ps.executeQuery()) {
                System.out.println(sql);

                if (outResult.next()) {
                    return outResult.getInt(1);

                }
            }
        } catch (Throwable e) {
            System.err.println(e + " checKOriginalExist");
        }
        return -1;
    }

    public static boolean checKClient(Client client, Statement stat) {
        try {
            String sql = "select NOM_CLIENT from APP.proforma where  NOM_CLIENT = ? OR NUM_CLIENT=? ";
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, client.NOM_CLIENT, client.NUM_AFFILIATION); ResultSet outResult = ps.executeQuery()) {
                System.out.println(sql);

                if (outResult.next()) {
                    System.out.println(" barasa barsas " + outResult.getString(1));

                    return true;

                }
            }
        } catch (Throwable e) {
            System.err.println(e + " checKClient");
        }
        return false;
    }

    /**
     * Returns the number of lines for the proforma, or -1 on error.
     */
    public static int checKOriginalLine(int id_invoice, Statement stat) {
        try {
            String sql = "select count(CODE_PROFO) from APP.list_proforma where id_proforma = " + id_invoice + " ";
            try (ResultSet outResult = stat.executeQuery(sql)) {
                System.out.println(sql);

                if (outResult.next()) {
                    return outResult.getInt(1);

                }
            }
        } catch (Throwable e) {
            System.err.println(e + " checKOriginalExist");
        }
        return -1;
    }

    public static boolean insertClient(Client c, String nom, Connection conn) {
        try {

            PreparedStatement psInsert = conn.prepareStatement("insert into APP.CLIENT (NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT ,PERCENTAGE ,DATE_EXP , ASSURANCE,EMPLOYEUR,SECTEUR,CODE,REDUCTION,STATUS,TAX_NUMBER,LIMITE_CREDIT ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, c.NUM_AFFILIATION);
            psInsert.setString(2, c.NOM_CLIENT);
            psInsert.setString(3, c.PRENOM_CLIENT);
            psInsert.setInt(4, c.PERCENTAGE);
            psInsert.setInt(5, c.DATE_EXP);
            psInsert.setString(6, c.ASSURANCE);
            psInsert.setString(7, c.EMPLOYEUR);
            psInsert.setString(8, c.SECTEUR);
            psInsert.setString(9, c.CODE);
            psInsert.setInt(10, c.REDUCTION);

            psInsert.setString(11, c.STATUS);
            psInsert.setString(12, c.TAX_NUMBER);
            psInsert.setDouble(13, c.LIMITE_CREDIT);

            psInsert.executeUpdate();
            psInsert.close();
            return true;
        } catch (Throwable e) {
            System.err.println(e + " Umukiriya ashobora kuba arimo  " + c.NUM_AFFILIATION);
        }
        return false;
    }

    public static boolean insertProduct2(Product prod, String nom, Connection conn, Statement stat) {
        try {

            String correspondance = "correspondance";

            System.out.println(" correspondance  " + prod.code);
            // The product row and its GROSSISTE price are two separate inserts. If the second
            // insert fails, the product stays in the table without a price, yet false is returned.
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.PRODUCT ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT," + correspondance + ",QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,GENRE,STATUS,CASSABLE,DROIT,CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,SUIVIE_STOCK,CODE_CLASSEMENT, ITEMS_CLASS ,TAX_CODE)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            psInsert.setInt(1, prod.productCode);
            psInsert.setString(2, prod.productName);

            psInsert.setString(3, prod.code);
            psInsert.setDouble(4, prod.tva);
            // A null observation is stored as an empty string, and the Product passed in is
            // changed as well.
            if (prod.observation == null) {
                prod.observation = "";
            }
            psInsert.setString(5, prod.observation);
            psInsert.setString(6, prod.code);
            psInsert.setDouble(7, prod.currentPrice);
            psInsert.setDouble(8, 1);
            psInsert.setString(9, prod.famille);
            psInsert.setInt(10, 0);
            psInsert.setString(11, " ");
            psInsert.setString(12, "");
            psInsert.setDouble(13, 1);
            psInsert.setString(14, "");
            psInsert.setInt(15, 1);
            psInsert.setString(16, "");
            psInsert.setInt(17, 1);
            psInsert.setDouble(18, 0);
            psInsert.setDouble(19, 0);
            psInsert.setDouble(20, 0);
            psInsert.setDouble(21, 0);
            psInsert.setString(22, "OK");
            psInsert.setString(23, "OK");
            psInsert.setString(24, "OK");
            psInsert.setString(25, "OK");
            psInsert.setDouble(26, 0);
            psInsert.setString(27, "");
            psInsert.setString(28, "");
            psInsert.setString(29, "A");
            psInsert.setDouble(30, 0);
            psInsert.setString(31, "PRINCIPAL");
            psInsert.setString(32, prod.suivie_lot);
            psInsert.setString(33, prod.codeCls);
            psInsert.setString(34, prod.itemClass);

            // without a tax code, 18% and 15% items are taxed as B, the rest as A
            if (prod.tax_code==null) {
                psInsert.setString(35,  (prod.tva != 0.18 && prod.tva!=0.15) ? "A" : "B");
            } else {
                psInsert.setString(35, prod.tax_code);
            }
            
            psInsert.executeUpdate();

            psInsert.close();
            System.out.println(" PRODUCT CREATED  " + prod.codeBar);

            psInsert = conn.prepareStatement("insert into APP.PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
            psInsert.setInt(1, prod.productCode);
            psInsert.setString(2, "GROSSISTE");
            psInsert.setString(3, prod.code);
            psInsert.setDouble(4, prod.currentPrice);
            psInsert.executeUpdate();
            System.out.println(" ITEM IRINJIYE NTAKIBAZO " + prod.niki_code);
            return true;
        } catch (Throwable e) {
            System.out.println(e + " biranze" + prod.niki_code);

        }
        return false;
    }

    public static LinkedList getDistinctTarifList(Statement stat) {
        LinkedList<String> tarifDistinct = new LinkedList<String>();
        try {
            ResultSet outResult = stat.executeQuery("select distinct tarif  from APP.PRIX_VENTE");
            while (outResult.next()) {
                String tarifdist = outResult.getString(1);
                tarifDistinct.add(tarifdist);
            }

        } catch (Exception e) {
            System.out.println(e + " getDistinctTarifList");
        }
        return tarifDistinct;
    }

    public static boolean getInvoiceExiste2(Statement stat, String reference) {
        String sql = "select * from APP.INVOICE where REFERENCE like ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, "%" + reference + "%")) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            if (outResult.next()) {
                System.out.print(" true");
                return true;
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return false;
    }

    /**
     * Reports success or failure in a dialog instead of returning a result.
     */
    public static void insertRRA_SDC2(RRA_MRC_SDC_MTN m, Connection conn) {
        try {

            try (PreparedStatement psInsertSDC = conn.prepareStatement("insert into SDC_QUEQUE_MACHINE (SDC_MRC,SDC_IP,DB_NAME,DB_PROPER,QUEQUE_IP,QUEQUE_USER,QUEQUE_PWD,QUEQUE_NAME, QUEQUE_NAME_RESPONSE,QUEQUE_PORT,SDC_PORT,COM_PORT) values (?,?,?,?,?,         ?,?,?,?,?,?,?)")) {
                psInsertSDC.setString(1, m.SDC_MRC);
                psInsertSDC.setString(2, m.SDC_IP);
                psInsertSDC.setString(3, m.DB_NAME);
                psInsertSDC.setString(4, m.DB_PROPER);
                psInsertSDC.setString(5, m.QUEQUE_IP);
                psInsertSDC.setString(6, m.QUEQUE_USER);
                psInsertSDC.setString(7, m.QUEQUE_PWD);
                psInsertSDC.setString(8, m.QUEQUE_NAME);
                psInsertSDC.setString(9, m.QUEQUE_NAME_RESPONSE);
                psInsertSDC.setInt(10, m.QUEQUE_PORT);
                psInsertSDC.setInt(11, m.SDC_PORT);
                psInsertSDC.setString(12, m.COM_PORT);

                psInsertSDC.executeUpdate();

            }
            JOptionPane.showMessageDialog(null, " SDC_MACHINE ADDED SUCCESSFULLY", " MURAKOZE ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException e) {

            JOptionPane.showMessageDialog(null, " SDC_MACHINE ERROR  " + e, " ERROR ", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void insertRRA_SDC2_PREPAID_MTN(RRA_MRC_PREPAID_MTN m, Connection conn) {
        try {

            try (PreparedStatement psInsertSDC = conn.prepareStatement("insert into APP.SDC_MTN_PREP_SETTINGS values (?,?,?,?,?,?,?)")) {
                psInsertSDC.setString(1, m.SDC_NUM);
                psInsertSDC.setString(2, m.SDC_MRCT);
                psInsertSDC.setString(3, m.SDC_IPT);
                psInsertSDC.setInt(4, m.SDC_PORT);
                psInsertSDC.setString(5, m.LINK_SDC);
                psInsertSDC.setInt(6, m.ISHYIGA_PORT);
                psInsertSDC.setString(7, m.STATUS);

                psInsertSDC.executeUpdate();

            }
            JOptionPane.showMessageDialog(null, " SDC_MACHINE ADDED SUCCESSFULLY", " MURAKOZE ", JOptionPane.PLAIN_MESSAGE);
        } catch (HeadlessException | SQLException e) {

            JOptionPane.showMessageDialog(null, " SDC_MACHINE ERROR  " + e, " ERROR ", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void upDateRRA_SDC2(RRA_MRC_SDC_MTN m, Connection conn) {
        try {
            String createString1 = " update SDC_QUEQUE_MACHINE set SDC_IP=?, DB_NAME=?, DB_PROPER=?, QUEQUE_IP=?, QUEQUE_USER=?,  QUEQUE_PWD=?, QUEQUE_NAME=?, QUEQUE_NAME_RESPONSE=?, QUEQUE_USER_RES=?, QUEQUE_RES_PWD=?, COM_PORT=?, QUEQUE_PORT=?, SDC_PORT=?  where SDC_MRC=?";
            try (PreparedStatement sU = prepare(conn, createString1, m.SDC_IP, m.DB_NAME, m.DB_PROPER, m.QUEQUE_IP, m.QUEQUE_USER, m.QUEQUE_PWD, m.QUEQUE_NAME, m.QUEQUE_NAME_RESPONSE, m.QUEQUE_RES_USER, m.QUEQUE_RES_PWD, m.COM_PORT, m.QUEQUE_PORT, m.SDC_PORT, m.SDC_MRC)) {
                sU.execute();
            }
            System.out.println(m.SDC_MRC+" SDC mACHINE UPDATED SUCCESSFULLY ");
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " UpDate RRA_MRC Fail ", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void upDateRRA_SDC2_MTN_PREPAID(RRA_MRC_PREPAID_MTN m, Connection conn) {
        try {
            String createString1 = " update APP.SDC_MTN_PREP_SETTINGS set NUM_SDC=?, SDC_MRC=?, "
                    + "SDC_IP=?, SDC_PORT=?, STATUS=?,  ISHYIGA_PORT=? where NUM_SDC=?";
            try (PreparedStatement sU = prepare(conn, createString1, m.SDC_NUM, m.SDC_MRCT, m.SDC_IPT, String.valueOf(m.SDC_PORT), m.STATUS, String.valueOf(m.ISHYIGA_PORT), m.SDC_NUM)) {
                sU.execute();
            }
            System.out.println(m.SDC_MRCT + " SDC mACHINE UPDATED SUCCESSFULLY ");
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " UpDate RRA_MRC Fail ", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows a dialog on success and on failure, so a UI must be available.
     */
    public static void upDateRRA_SDC_AVAIL(String sdc_id, String STATUS, Connection conn) {

        try {
            String createString1 = " update SDC_QUEQUE_MACHINE set AVAILABILITY=? where SDC_MRC=?";
            try (PreparedStatement sU = prepare(conn, createString1, STATUS, sdc_id)) {
                sU.execute();
            }
            JOptionPane.showMessageDialog(null, " SDC mACHINE UPDATED SUCCESSFULLY ", " THANKS ", JOptionPane.PLAIN_MESSAGE);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " UpDate RRA_MRC Fail ", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void deleteRRA_SDC(String mrc, Connection conn) {
        try {
            // The user must answer OK before the row is deleted. The dialog uses the CANCEL_OPTION
            // buttons.
            int n = JOptionPane.showConfirmDialog(null, "DO YOU WANT TO DELETE " + mrc, "DELETE", JOptionPane.CANCEL_OPTION);
            if (n == JOptionPane.OK_OPTION) {
                String createString1 = " delete from SDC_QUEQUE_MACHINE  where SDC_MRC=?";
                try (PreparedStatement sU = prepare(conn, createString1, mrc)) {
                    sU.execute();
                }

                JOptionPane.showMessageDialog(null, " SDC_QUEQUE_MACHINE DELETED SUCCESSFULLY ", " THANKS ", JOptionPane.PLAIN_MESSAGE);
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " UpDate RRA_MRC Fail ", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static LinkedList<RRA_MRC_SDC_MTN> getRRA_SDC_LIST_MTN(Statement s) {
        LinkedList<RRA_MRC_SDC_MTN> LIST = new LinkedList();
        try (ResultSet outResultSdc = s.executeQuery("select  * from SDC_QUEQUE_MACHINE  ")) {
            while (outResultSdc.next()) {
                RRA_MRC_SDC_MTN m = new RRA_MRC_SDC_MTN(outResultSdc.getString("SDC_MRC"),
                        outResultSdc.getString("SDC_IP"),
                        outResultSdc.getString("DB_NAME"),
                        outResultSdc.getString("DB_PROPER"),
                        outResultSdc.getString("QUEQUE_IP"),
                        outResultSdc.getString("QUEQUE_USER"),
                        outResultSdc.getString("QUEQUE_PWD"),
                        outResultSdc.getString("QUEQUE_NAME"),
                        outResultSdc.getString("QUEQUE_NAME_RESPONSE"),
                        outResultSdc.getInt("QUEQUE_PORT"),
                        outResultSdc.getInt("SDC_PORT"),
                        outResultSdc.getString("QUEQUE_USER_RES"),
                        outResultSdc.getString("QUEQUE_RES_PWD"),
                        outResultSdc.getString("COM_PORT"),
                        outResultSdc.getString("AVAILABILITY")
                );

                LIST.add(m);

            }

        } catch (SQLException e) {
            System.out.println(e);
        }
        return LIST;
    }

    public static LinkedList<RRA_MRC_PREPAID_MTN> getRRA_SDC_LIST_MTN_PREPAID(Statement s) {
        LinkedList<RRA_MRC_PREPAID_MTN> LIST = new LinkedList();

        try (ResultSet outResultSdc = s.executeQuery("select  * from APP.SDC_MTN_PREP_SETTINGS")) {
            while (outResultSdc.next()) {
                RRA_MRC_PREPAID_MTN m = new RRA_MRC_PREPAID_MTN(outResultSdc.getString("NUM_SDC"),
                        outResultSdc.getString("SDC_MRC"),
                        outResultSdc.getString("SDC_IP"),
                        outResultSdc.getString("LINK_SDC"),
                        outResultSdc.getString("STATUS"),
                        outResultSdc.getInt("SDC_PORT"),
                        outResultSdc.getInt("ISHYIGA_PORT")
                );

                LIST.add(m);

            }

        } catch (SQLException e) {
            System.out.println(e);
        }
        return LIST;
    }

    public static LinkedList<IntegrationMTN> getMtn(String debut, String fin, Statement s) {
        int totalInvoices = 0;
        double totalSales = 0;
        double totalVat = 0;
        int totalItems = 0;
        int totalItemsMerged = 0;
        int totalSuccessful = 0;
        int totalError = 0;
        int totalZeroBill = 0;
        LinkedList<IntegrationMTN> laListe = new LinkedList();
        // Both ends of the window are exclusive. An error counts as a zero bill only when its
        // status is ERROR and its response text contains ZEROBILL.
        String sql = "select * FROM APP.INTEGRATION_MTN_RESPONSE  where heure <? and heure > ?  ";
        try (PreparedStatement ps = prepare(s.getConnection(), sql, fin, debut)) {
            System.out.println(sql);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {

                IntegrationMTN it = new IntegrationMTN(outResult.getString("INVOICE"), outResult.getString("RESPONCE"), outResult.getString("EMPLOYE"), outResult.getString("STATUS"), outResult.getDouble("TOTAL"), outResult.getDouble("TVA"), outResult.getInt("TOTAL_ITEM"), outResult.getInt("TOTAL_ITEM_MERGED"));

                laListe.add(it);

                totalInvoices++;
                totalSales += it.TOTAL;
                totalVat += it.TVA;
                totalItems += it.TOTAL_ITEM;
                totalItemsMerged += it.TOTAL_ITEM_MERGED;

                if (it.STATUS != null && it.STATUS.equals("SUCCESSFUL")) {
                    totalSuccessful++;
                } else if (it.STATUS != null && it.STATUS.equals("ERROR")) {
                    totalError++;
                    if (it.RESPONCE != null && it.RESPONCE.contains("ZEROBILL")) {
                        totalZeroBill++;
                    }
                }
            }

        } catch (SQLException | NumberFormatException e) {
            System.out.println(e + " BGH_SDC_Machine");
        }
        String reporrt = " CBS -- ISHYIGA CIS REPORT  \n startTime " + debut + "\n endTime " + fin + "\n totalInvoices; " + RRA_PRINT2.setVirgule(totalInvoices, 1, 0.005) + "\n totalSales; " + RRA_PRINT2.setVirgule(totalSales, 1, 0.005) + "\n totalVat; " + RRA_PRINT2.setVirgule(totalVat, 1, 0.005) + "\n totalItems; " + RRA_PRINT2.setVirgule(totalItems, 1, 0.005) + "\n totalItemsMerged; " + RRA_PRINT2.setVirgule(totalItemsMerged, 1, 0.005) + "\n totalSuccessful; " + RRA_PRINT2.setVirgule(totalSuccessful, 1, 0.005) + "\n totalError; " + RRA_PRINT2.setVirgule(totalError, 1, 0.005) + "\n totalZeroBill; " + RRA_PRINT2.setVirgule(totalZeroBill, 1, 0.005);
        System.out.println(reporrt);
        JOptionPane.showMessageDialog(null, reporrt, " REPORT ", JOptionPane.WARNING_MESSAGE);
        return laListe;
    }

    public static LinkedList<IntegrationMTN> getCheckSum(String debut, String fin, Statement s, LinkedList<String> b) {
        // second line of the global file: total amount, total items, transaction count, verification code
        String[] gf = b.get(1).split(",");
        double Total_amt = Double.parseDouble(gf[0]);
        int total_item = (int) Double.parseDouble(gf[1]);
        int trans_num = (int) Double.parseDouble(gf[2]);
        double ver_code = Double.parseDouble(gf[3]);

        int totalInvoices = 0;
        double totalSales = 0;
        double totalVat = 0;
        int totalItems = 0;
        int totalItemsMerged = 0;
        int totalSuccessful = 0;
        int totalError = 0;
        int totalZeroBill = 0;

        LinkedList<IntegrationMTN> laListe = new LinkedList();
        // Both ends of the time window are exclusive. Rows stamped exactly at debut or fin are
        // left out.
        String sql = "select * FROM APP.INTEGRATION_MTN  where heure <? and heure > ?  ";
        try (PreparedStatement ps = prepare(s.getConnection(), sql, fin, debut)) {
            System.out.println(sql);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {

                IntegrationMTN it = new IntegrationMTN(outResult.getString("INVOICE"), outResult.getString("NOMTIER"), outResult.getString("DESCRIPTION"), outResult.getString("CLIENT_TIN"), outResult.getDouble("TOTAL"), outResult.getDouble("TAX_RATE"), outResult.getInt("QUANTITE"), outResult.getInt("ID_FILE"));

                laListe.add(it);

                totalInvoices++;
                totalSales += it.TOTAL;
                totalVat += it.TVA;
                totalItems += it.TOTAL_ITEM;
                totalItemsMerged += it.TOTAL_ITEM_MERGED;

            }

        } catch (SQLException | NumberFormatException e) {
            System.out.println(e + " getCheckSum");
        }

        // Totals must agree within ROUNDING, and the invoice count must equal the global file's
        // transaction count within ROUNDING. If either check fails, an empty list is returned, and
        // loadBalancing treats that as a rejection.
        boolean transaction = zirangana(totalSales, Total_amt);
        boolean amount = zirangana(totalInvoices, trans_num);

        String reporrt = " x software -- ISHYIGA CIS check sum MATCH  \n startTime " + debut
                + "\n endTime " + fin + "\n totalInvoices; " + RRA_PRINT2.setVirgule(totalInvoices, 1, 0.005) + "  Global file; " + RRA_PRINT2.setVirgule(trans_num, 1, 0.005)
                + "\n totalSales; " + RRA_PRINT2.setVirgule(totalSales, 1, 0.005) + "  Global file; " + RRA_PRINT2.setVirgule(Total_amt, 1, 0.005)
                + "\n totalVat; " + RRA_PRINT2.setVirgule(totalVat, 1, 0.005) + "\n totalItems; " + totalItems;
        System.out.println(reporrt);
        if (amount && transaction) {
            JOptionPane.showMessageDialog(null, reporrt, " REPORT ", JOptionPane.WARNING_MESSAGE);
        } else {
            reporrt = " x software -- ISHYIGA CIS check sum NOT MATCH "
                    + "\n totalInvoices; " + RRA_PRINT2.setVirgule(totalInvoices, 1, 0.005) + "  Global file; " + RRA_PRINT2.setVirgule(trans_num, 1, 0.005)
                    + "\n totalSales; " + RRA_PRINT2.setVirgule(totalSales, 1, 0.005) + "  Global file; " + RRA_PRINT2.setVirgule(Total_amt, 1, 0.005);
            JOptionPane.showMessageDialog(null, reporrt, " REPORT ", JOptionPane.ERROR_MESSAGE);
            laListe = new LinkedList();
        }

        return laListe;
    }

    /**
     * Returns true when the two values differ by less than ROUNDING. The comparison is strict, and
     * the sign of the difference is ignored.
     */
    public static boolean zirangana(double left, double right) {
        double diffTotals = left - right;
        System.out.println(diffTotals + "=" + left + "-" + right);
        boolean igisubizo = Math.abs(diffTotals) < ROUNDING;
        return igisubizo;
    }

    public static JTable getTable(String debut, String fin, Statement s) {

        LinkedList<IntegrationMTN> laListe = getMtn(debut, fin, s);
        String HEADER[] = {"INVOICE", "EMPLOYE", "RESPONSE", "TOTAL ", "TVA", "TOTAL_ITEM", "TOTAL_ITEM_MERGED"};
        JTable jt = new JTable();
        // Row 0 of the data repeats the header names, so the first table row shows the headers.
        // Column 7 is never filled.
        String s1[][] = new String[laListe.size() + 1][8];
        s1[0] = HEADER;
        for (int j = 1; j < laListe.size() + 1; j++) {
            IntegrationMTN tar = laListe.get(j - 1);
            s1[j][0] = tar.INVOICE;
            s1[j][1] = tar.EMPLOYE;
            s1[j][2] = tar.RESPONCE;
            s1[j][3] = RRA_PRINT2.setVirgule(tar.TOTAL, 1, 0.005);
            s1[j][4] = RRA_PRINT2.setVirgule(tar.TVA, 1, 0.005);
            s1[j][5] = RRA_PRINT2.setVirgule(tar.TOTAL_ITEM, 1, 0.005);
            s1[j][6] = RRA_PRINT2.setVirgule(tar.TOTAL_ITEM_MERGED, 1, 0.005);

        }

        jt.setModel(new DefaultTableModel(
                s1,
                HEADER
        ));
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jt.getColumnModel().getColumn(2).setPreferredWidth(300);

        jt.doLayout();
        jt.validate();

        return jt;
    }

    public static JTable getTablecHECKsuMm(String debut, String fin, Statement s, LinkedList<IntegrationMTN> laListe) {

        String HEADER[] = {"INVOICE", "DESCRIPTION ", "NOMTIER", "TOTAL ", "TVA", "TOTAL_ITEM", "TOTAL_ITEM_MERGED"};
        JTable jt = new JTable();
        // The DESCRIPTION and NOMTIER columns are filled from EMPLOYE and RESPONCE, which is where
        // the IntegrationMTN built in getCheckSum holds those values.
        String s1[][] = new String[laListe.size() + 1][8];
        s1[0] = HEADER;
        for (int j = 1; j < laListe.size() + 1; j++) {
            IntegrationMTN tar = laListe.get(j - 1);
            s1[j][0] = tar.INVOICE;
            s1[j][1] = tar.EMPLOYE;
            s1[j][2] = tar.RESPONCE;
            s1[j][3] = RRA_PRINT2.setVirgule(tar.TOTAL, 1, 0.005);
            s1[j][4] = RRA_PRINT2.setVirgule(tar.TVA, 1, 0.005);
            s1[j][5] = RRA_PRINT2.setVirgule(tar.TOTAL_ITEM, 1, 0.005);
            s1[j][6] = RRA_PRINT2.setVirgule(tar.TOTAL_ITEM_MERGED, 1, 0.005);

        }

        jt.setModel(new DefaultTableModel(
                s1,
                HEADER
        ));
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jt.getColumnModel().getColumn(2).setPreferredWidth(300);

        jt.doLayout();
        jt.validate();

        return jt;
    }

    public static boolean loadBalancing(Statement s, Connection conne,String file) {

        LinkedList<String> laListe = new LinkedList();
        try {
            String sql = "SELECT distinct INVOICE FROM APP.INTEGRATION_MTN ORDER BY INVOICE ";
            System.out.println(sql);
            ResultSet outResult = s.executeQuery(sql);
            while (outResult.next()) {

                laListe.add(outResult.getString("INVOICE"));

            }

        } catch (SQLException | NumberFormatException e) {
            System.out.println(e + " loadBalancing");
        }
        JOptionPane.showMessageDialog(null, "NUMBER OF INVOICE TO TREAT = " + laListe.size() + " ");

        LinkedList<RRA_MRC_SDC_MTN> LIST = getRRA_SDC_LIST_MTN(s);
        // Each machine gets an equal share, rounded up, so the last range may be shorter; a
        // machine left with no invoice gets an empty range.
        int cuts = LIST.isEmpty() ? 0 : (laListe.size() + LIST.size() - 1) / LIST.size();
        JOptionPane.showMessageDialog(null, " AVAILABLE SDC = " + LIST.size() + " \n EXPECTED ACTIVITY ON ONE ENGINE = " + cuts);

        // each SDC machine gets a range of invoices, stored as first and last invoice in its queue names
        for (int j = 0; j < LIST.size(); j++) {
            RRA_MRC_SDC_MTN sdc = LIST.get(j);
            int last = Math.min(cuts * (j + 1), laListe.size()) - 1;
            sdc.QUEQUE_NAME = cuts * j <= last ? "" + laListe.get((cuts) * j) : "";
            sdc.QUEQUE_NAME_RESPONSE = cuts * j <= last ? "" + laListe.get(last) : "";
            upDateRRA_SDC2(sdc, conne);
        }

        int n = JOptionPane.showConfirmDialog(null,
                " MAKE UN BILLED? FILE", "", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {

            String hera = JOptionPane.showInputDialog("START", DbHandler.startTime());
            String geza = JOptionPane.showInputDialog("END", DbHandler.EndTime());

            int totalInvoices = laListe.size();
            LinkedList<IntegrationMTN> laListeResponse = new LinkedList();
            // Unlike getMtn, both ends here are inclusive. The window comes from the dialogs
            // above, not from the caller.
            String sql = "select * FROM APP.INTEGRATION_MTN_RESPONSE  where heure <=? and heure >= ?  ";
            try (PreparedStatement ps = prepare(s.getConnection(), sql, geza, hera)) {
                System.out.println(sql);
                ResultSet outResult = ps.executeQuery();
                while (outResult.next()) {

                    IntegrationMTN it = new IntegrationMTN(outResult.getString("INVOICE"), outResult.getString("RESPONCE"), outResult.getString("EMPLOYE"), outResult.getString("STATUS"), outResult.getDouble("TOTAL"), outResult.getDouble("TVA"), outResult.getInt("TOTAL_ITEM"), outResult.getInt("TOTAL_ITEM_MERGED"));

                    laListeResponse.add(it);

                }

            } catch (SQLException | NumberFormatException e) {
                System.out.println(e + " laListeResponse");
            }

            // drop the invoices that already have a response; what remains is unbilled
            for (int i = 0; i < laListeResponse.size(); i++) {
                IntegrationMTN resp = laListeResponse.get(i);

                for (int j = 0; j < laListe.size(); j++) {
                    String invoice = laListe.get(j);

                    // An invoice is removed from the list at most once per response row, because
                    // of the break after the first match. If the same invoice appears in two
                    // responses, a second copy of it in the list would also be removed.
                    if (resp.INVOICE.equals(invoice)) {
                        laListe.remove(j);
                        break;
                    }

                }
            }
            String unbilled = "";
            for (int j = 0; j < laListe.size(); j++) {
                String invoice = laListe.get(j);
                System.out.println(invoice);
                unbilled += invoice + "\n";
            }

            JOptionPane.showMessageDialog(null, " TOTAL INVOICES = " + totalInvoices + " \n TOTAL BILLED " + laListeResponse.size() + " \n TOTAL UN-BILLED " + laListe.size());

            DbHandler.andika(unbilled, "unbilled.txt");
            
            LinkedList<String> b=new LinkedList<>();
            try {
                b = Integration.getFichier(new File(file));
            } catch (IOException ex) {
                Logger.getLogger(RRA_MRC_SDC_INTERFACE_MTN.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The file is checked only when it has at least two lines, because the checksum reads
            // line index 1. Shorter or unreadable files skip the check, and the method still
            // returns true.
            if (b.size() > 1) {
                LinkedList<IntegrationMTN> laListe2 = Db_Integration.getCheckSum(hera, geza, s, b);
                JOptionPane.showConfirmDialog(null, "  ACCEPTED GLOBAL FILE");
                if (laListe2.isEmpty()) {
                    return false;
                }
            } else {
                JOptionPane.showConfirmDialog(null, "NOT AN ACCEPTED GLOBAL FILE");
            }
            return true;
        }
        return false;

    }

    public static int getInvoiceRefenceAmountTVA(Statement stat, String reference, double total, double tva, String numclient) {
        try {
            String sql = "select ID_INVOICE from APP.INVOICE where REFERENCE = ?  AND TOTAL=? AND TVA=? AND NUM_CLIENT = ? ";
            
            System.out.println(sql);
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference, total, tva, numclient); ResultSet outResult = ps.executeQuery()) {
              
                if (outResult.next()) {
                    return outResult.getInt(1);

                }
            }
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return -1;

    }
    
    
    
     public static LinkedList<Integer> getInvoiceRefenceRefList(Statement stat, String reference, double total, double tva,JTextArea txt1) {
        LinkedList<Integer> ids = new LinkedList<>();
        try {
            txt1.append("\n TOTAL: "+total+" TVA: "+tva);
            String sql = "select ID_INVOICE,TOTAL,TVA from APP.INVOICE where REFERENCE = ?  ";
            
            System.out.println(sql);
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference); ResultSet outResult = ps.executeQuery()) {
              
                while (outResult.next()) {
                    // Totals are compared with exact double equality, so a difference in the last
                    // bit rejects the invoice.
                    boolean equalSum=outResult.getDouble("TOTAL")==total && outResult.getDouble("TVA")==tva;
                      txt1.append("\n check total: "+equalSum);
                    if (equalSum) {
                        int id=outResult.getInt(1);
                        txt1.append("\n ADDED INVOICE: "+id);
                        ids.add(id);

                    }else{
                        System.err.println(reference+"++"+outResult.getDouble("TOTAL")+" tot  " + total);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return ids;
    }
    
     /**
      * Returns the first invoice with this reference whose total and VAT are exactly equal, or -1
      * if none matches.
      */
     public static int getInvoiceRefenceRef(Statement stat, String reference, double total, double tva,JTextArea txt1) {
        try {
            txt1.append("\n TOTAL: "+total+" TVA: "+tva);
            String sql = "select ID_INVOICE,TOTAL,TVA from APP.INVOICE where REFERENCE = ?  ";
            
            System.out.println(sql);
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference); ResultSet outResult = ps.executeQuery()) {
              
                while (outResult.next()) {
                    boolean equalSum=outResult.getDouble("TOTAL")==total && outResult.getDouble("TVA")==tva;
                      txt1.append("\n check total: "+equalSum);
                    if (equalSum) {
                        return outResult.getInt(1);
                    }else{
                        System.err.println(reference+"++"+outResult.getDouble("TOTAL")+" tot  " + total);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return -1;
    }

    public static int getInvoiceRefenceNum(Statement stat, String reference, double total, double tva) {
        try {
            String sql = "select ID_INVOICE,TOTAL,TVA from APP.INVOICE where num_fact = ?  ";
            System.out.println(sql);
            try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference); ResultSet outResult = ps.executeQuery()) {
                while (outResult.next()) {
                    if (outResult.getDouble("TOTAL") == total && outResult.getDouble("TVA") == tva) {
                        return outResult.getInt(1);
                    } else {
                        System.err.println(outResult.getDouble("TOTAL") + " tot  " + total);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return -1;

    }

    public static int getInvoiceIDNum(Statement stat, int ID, double total, double tva) {
        try {
            String sql = "select ID_INVOICE,TOTAL,TVA from APP.INVOICE where ID_INVOICE = " + ID + "  ";
            System.out.println(sql);
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    if (outResult.getDouble("TOTAL") == total && outResult.getDouble("TVA") == tva) {
                        return outResult.getInt(1);
                    } else {
                        System.err.println(outResult.getDouble("TOTAL") + " tot  " + total);
                        System.err.println(outResult.getDouble("TVA") + " TVA  " + tva);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return -1;

    }

    /**
     * Returns the id of the last matching refund, or -1 when none matches.
     */
    public static int getRefundRefence(Statement stat, String reference) {
        int id_invoice = -1;
        String sql = "select ID_REFUND from APP.REFUND where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            while (outResult.next()) {
                id_invoice = outResult.getInt(1);

            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return id_invoice;
    }

    /**
     * Returns the id of the last matching invoice, or -1 when none matches.
     */
    public static int getInvoiceRefence(Statement stat, String reference) {
        int id_invoice = -1;
        String sql = "select ID_INVOICE from APP.INVOICE where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            while (outResult.next()) {
                id_invoice = outResult.getInt(1);

            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return id_invoice;
    }

    public static boolean referenceExiste2(Statement stat, String reference) {
        String sql = "select * from APP.INVOICE where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            if (outResult.next()) {
                System.out.print(" true");
                return true;
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return false;
    }

    public static int referenceInvoiceExiste2(Statement stat, String reference) {
        String sql = "select * from APP.INVOICE where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            System.out.println(sql);

            if (outResult.next()) {
                System.out.print(" true");
                return outResult.getInt("ID_INVOICE");
            }
            outResult.close();
        } catch (SQLException e) {
            System.err.println(e + " referenceExiste");
        }
        return -1;
    }

    /**
     * Looks in PROFORMA, not INVOICE, unlike referenceExiste2.
     */
    public static boolean referenceExiste(Statement stat, String reference) {
        boolean exist = false;
        String sql = "select * from APP.PROFORMA where REFERENCE = ? ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, reference)) {
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                System.out.print(" true");
                exist = true;
            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e + " referenceExiste");
        }
        return exist;
    }

    /**
     * Returns 0 for an empty product table or on error.
     */
    public static int getMaxCodeMachine(Statement stat) {
        int id = 0;
        try {
            ResultSet outResult = stat.executeQuery("select max(ID_PRODUCT) from APP.PRODUCT ");
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();
        } catch (Throwable e) {
            System.err.println(e + " getMaxCodeMachine");
        }
        return id;
    }

    /**
     * A VAT that differs from the stored one is only printed. The product still counts as found.
     */
    public static boolean getProductName(String NAME_PRODUCT, double incomingVAT, String invoice, Statement state) {
        try (PreparedStatement ps = prepare(state.getConnection(), "select * from APP.PRODUCT WHERE  APP.product.NAME_PRODUCT = ?", NAME_PRODUCT)) {

            ResultSet outResult2 = ps.executeQuery();
            if (outResult2.next()) {
                if (incomingVAT != (outResult2.getDouble("TVA"))) {
                    System.out.println(" VAT CHANGING;" + NAME_PRODUCT + ";" + invoice + ";" + incomingVAT + ";" + outResult2.getDouble("TVA"));
                }

                return true;
            }
            outResult2.close();
        } catch (Throwable e) {
            System.err.println(e + " getProduct");
        }
        return false;
    }

    public static boolean getProductName(String NAME_PRODUCT, Statement state) {
        boolean exist = false;

        try {

            String sql = "select * from APP.PRODUCT WHERE  APP.product.NAME_PRODUCT = ?";
            System.out.println("getProductName  " + sql);
            try (PreparedStatement ps = prepare(state.getConnection(), sql, NAME_PRODUCT); ResultSet outResult2 = ps.executeQuery()) {
                while (outResult2.next()) {
                    exist = true;
                }

                outResult2.close();
            }
        } catch (Throwable e) {
            System.err.println(e + " getProduct");
        }
        return exist;
    }

    public static String getProductCodeByName(String NAME_PRODUCT, Statement state) {
        String prodName = null;
        try (PreparedStatement ps = prepare(state.getConnection(), "select code from APP.PRODUCT WHERE  APP.product.NAME_PRODUCT = ?", NAME_PRODUCT)) {

            ResultSet outResult2 = ps.executeQuery();
            while (outResult2.next()) {

                prodName = outResult2.getString(1);

            }
            outResult2.close();
        } catch (Throwable e) {
            System.err.println(e + " getProduct");
        }
        return prodName;

    }

    public static boolean getProductCode(String CODE, Statement state) {
        boolean exist = false;
        try {
            String sql = "select * from APP.PRODUCT WHERE  APP.product.CODE = ?";

            try (PreparedStatement ps = prepare(state.getConnection(), sql, CODE); ResultSet outResult2 = ps.executeQuery()) {
                while (outResult2.next()) {
                    exist = true;
                }

                outResult2.close();
            }
        } catch (Throwable e) {
            System.err.println(e + " getProductCode");
        }
        return exist;
    }

    public static String getProductNameCode(String CODE, Statement state) {
        String name = null;
        try {
            String sql = "select NAME_PRODUCT from APP.PRODUCT WHERE  APP.product.CODE = ?";

            try (PreparedStatement ps = prepare(state.getConnection(), sql, CODE); ResultSet outResult2 = ps.executeQuery()) {
                while (outResult2.next()) {
                    name = outResult2.getString(1);
                }

                outResult2.close();
            }
        } catch (Throwable e) {
            System.err.println(e + " getProductCode");
        }
        return name;
    }

    public static String getProductCodeName(String name, Statement state) {
        String code = null;
        try {
            String sql = "select code from APP.PRODUCT WHERE  APP.product.NAME_PRODUCT = ?";

            try (PreparedStatement ps = prepare(state.getConnection(), sql, name); ResultSet outResult2 = ps.executeQuery()) {
                while (outResult2.next()) {
                    code = outResult2.getString(1);
                }

                outResult2.close();
            }
        } catch (Throwable e) {
            System.err.println(e + " getProductCode");
        }
        return code;
    }

    /**
     * Returns the first product with this name, or null when none is found or on error.
     */
    public static Product getProductByName(String NAME_PRODUCT, Statement state) {

        String sql = "select * from APP.PRODUCT WHERE  APP.product.NAME_PRODUCT = ?";
        try (PreparedStatement ps = prepare(state.getConnection(), sql, NAME_PRODUCT)) {

            System.out.println(sql);

            ResultSet outResult = ps.executeQuery();

            if (outResult.next()) {

                Product prod = new Product(outResult.getInt("ID_PRODUCT"), outResult.getString("NAME_PRODUCT"), 0, 0, 1, outResult.getString("FAMILLE"), outResult.getDouble("TVA"), outResult.getString("tax_code"));
                prod.code = outResult.getString("CODE");
                prod.observation = outResult.getString("OBSERVATION");
                return prod;
            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e + " getProduct");

        }
        return null;
    }

    /**
     * When several rows share the code, the last one wins. Returns null when none is found.
     */
    public static Product getProductByCode(String code, Statement state) {
        Product prod = null;
        String sql = "select * from APP.PRODUCT WHERE  APP.product.code = ?";
        try (PreparedStatement ps = prepare(state.getConnection(), sql, code)) {
            System.out.println("Ndahagera kuri product::" + sql);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {

                prod = new Product(outResult.getInt("ID_PRODUCT"), outResult.getString("NAME_PRODUCT"), 0, 0, 1, outResult.getString("FAMILLE"), outResult.getDouble("TVA"));
                prod.code = outResult.getString("CODE");
                prod.observation = outResult.getString("OBSERVATION");

            }
            outResult.close();
            return prod;
        } catch (Throwable e) {
            System.err.println(e + " getProduct");
            return prod;
        }
    }

    // next free product code with the given prefix, built from the highest numeric suffix found
    public static String methode(String s, Statement stat) {
        LinkedList<String> codes = new LinkedList<>();
        try (PreparedStatement ps = prepare(stat.getConnection(), "select code from app.product where code like ?", s + "%")) {
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                String n = outResult.getString(1);
                codes.add(n);

            }
            outResult.close();
        } catch (Exception e) {
            System.err.println("ikibazo" + e);
        }
        int max = 0;
        for (int i = 0; i < codes.size(); i++) {
            String current = codes.get(i);
            String currentString = "";
            String currentInt = "";
            for (int j = 0; j < current.length(); j++) {
                char c = current.charAt(j);
                if (j >= 5 && c >= '0' && c <= '9') {
                    currentInt += c;
                } else {
                    currentInt = "";
                    currentString += c;
                }

            }
            if (Integer.parseInt(currentInt) >= max) {
                max = Integer.parseInt(currentInt);
            }

        }

        String res = s + (max + 1);
        // Values below 10 are padded to two digits. From 10 on the number is appended as it is, so
        // 10 follows 09.
        if ((max + 1) < 10) {
            res = s + "0" + (max + 1);
        }
        return res;
    }

    /**
     * Returns true when no client has this TIN, with both sides trimmed. It also returns true if
     * the query fails.
     */
    public static boolean getClientTIN(String tinReceived, Statement stat) {
        boolean unique = true;
        try {

            String sql = "select TAX_NUMBER from APP.CLIENT ";
            System.out.println(sql);
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                String tin_isanzwe = outResult.getString(1);
                if (tin_isanzwe != null && tin_isanzwe.trim().equals(tinReceived.trim())) {
                    unique = false;
                    break;
                }

            }
            outResult.close();
            return unique;
        } catch (Throwable e) {
            System.err.println(e + " getClientTIN");
        }
        return unique;
    }

    /**
     * Matches affiliation number or client name without regard to case. When several clients
     * match, the TIN of the last one is returned.
     */
    public static String getClientCompteTIN(String NUM, Statement stat) {
        String myTin = null;
        String sql = "select TAX_NUMBER from APP.CLIENT where status='OK' and   ( upper(NUM_Affiliation) = ? or upper(NOM_CLIENT) = ?)   ";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, NUM.toUpperCase(), NUM.toUpperCase())) {
            System.out.println(sql);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                myTin = outResult.getString(1);

            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e + " getclintB");
        }
        return myTin;
    }

    public static Client getClientCompte2(String NUM, String tin, Statement stat, Connection cc) {
        Client client = null;
        try {
            String myTin = getClientCompteTIN(NUM, stat);

            // a TIN of valid length (or empty) replaces the stored one, on every engine when there are several
            if (!(cc == null || tin == null || !(tin.length() == 11 || tin.length() == 9 || tin.length() == 15 || tin.equals("")) || myTin == null)) {
                if (StartPunzer.engines > 1) {
                    for (int i = 0; i < StartPunzer.engines; i++) {
                        try (PreparedStatement ps = prepare(StartPunzer.listeConnection[i], " update APP.CLIENT set TAX_NUMBER =? where NUM_Affiliation=? ", tin, NUM)) {
                            ps.execute();
                        }

                    }

                } else {
                    try (PreparedStatement ps = prepare(cc, " update APP.CLIENT set TAX_NUMBER =? where NUM_Affiliation=? ", tin, NUM)) {
                        ps.execute();
                    }
                }
            }

            // The client is read after the TIN update, so the returned Client carries the new
            // TAX_NUMBER. When several rows match, the last one wins, and null is returned when
            // none match.
            String sql = "select * from APP.CLIENT where status='OK' and   ( upper(NUM_Affiliation) = ? or upper(NOM_CLIENT) = ?)   ";

            PreparedStatement select = prepare(stat.getConnection(), sql, NUM.toUpperCase(), NUM.toUpperCase());
            ResultSet outResult = select.executeQuery();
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
                System.out.println("Exist client");
                client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, PRENOM_CLIENTa, PERCENTAGEa, DATE_EXPa, ASSURANCEa, EMPLOYEURa, SECTEURa, VISAa, CODE, RED, STATUS, outResult.getString("TAX_NUMBER"), outResult.getDouble("LIMITE_CREDIT"), outResult.getInt("DELAIS_LIMIT"), outResult.getString("DEVISE_SALE"), outResult.getString("EMAIL"), outResult.getDouble("WITH_HOLDING"));

            }
            outResult.close();
            select.close();

        } catch (Throwable e) {
            System.err.println(e + " getclintB");
        }
        return client;
    }

    public static Client getClientName2(String NaM, Statement stat) {

        String sql = "select * from APP.CLIENT where status='OK' and NOM_CLIENT = ?";
        try (PreparedStatement ps = prepare(stat.getConnection(), sql, NaM)) {

            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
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
                return new Client(NUM_AFFILIATIONa, NOM_CLIENTa, PRENOM_CLIENTa, PERCENTAGEa, DATE_EXPa, ASSURANCEa, EMPLOYEURa, SECTEURa, VISAa, CODE, RED, STATUS, outResult.getString("TAX_NUMBER"), outResult.getDouble("LIMITE_CREDIT"), outResult.getInt("DELAIS_LIMIT"), outResult.getString("DEVISE_SALE"), outResult.getString("EMAIL"), outResult.getDouble("WITH_HOLDING"));

            }
            outResult.close();

        } catch (Throwable e) {
            System.err.println(e + " getclintB");
        }
        return null;
    }

    /**
     * Returns the second column of the last matching RUN variable. It returns "" when nothing
     * matches or the query fails.
     */
    public static String getString(String s, Statement stat) {
        String var = "";
        try (PreparedStatement ps = prepare(stat.getConnection(), "select  * from APP.VARIABLES "
                + "where APP.variables.nom_variable= ?  and APP.variables.famille_variable= 'RUN' ", s)) {

            ResultSet outResult = ps.executeQuery();
            System.out.println("select  * from APP.VARIABLES "
                    + "where APP.variables.nom_variable= '" + s + "'  and APP.variables.famille_variable= 'RUN' ");

            while (outResult.next()) {
                var = outResult.getString(2);
            }
            outResult.close();
        } catch (Throwable e) {
            System.out.println(e + " getparm autoout");
        }
        return var;
    }

    public static void updateLive(String var, String value, Connection cc) {

        try {
            // An empty string from getString means the variable is absent. A variable stored with
            // an empty value is therefore inserted again instead of updated.
            boolean existePas = getString(var, cc.createStatement()).equals("");
            System.out.println(existePas);
            if (existePas) {
                // The same value goes into all three value columns, and the update branch below
                // keeps them equal as well.
                PreparedStatement psInsert = cc.prepareStatement("insert into VARIABLES(NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE,VALUE3_VARIABLE)  values (?,?,?,?,?)");
                psInsert.setString(1, var);
                psInsert.setString(2, value);
                psInsert.setString(3, "RUN");
                psInsert.setString(4, value);
                psInsert.setString(5, value);

                psInsert.executeUpdate();
                System.out.println("insert ........... " + value);
            } else {
                try (PreparedStatement ps = prepare(cc, " update APP.VARIABLES set VALUE_VARIABLE =?,VALUE2_VARIABLE =?,VALUE3_VARIABLE =? where NOM_VARIABLE=? ", value, value, value, var)) {
                    ps.execute();
                }
            }
        } catch (Throwable e) {

            System.out.println("PATH " + var + " INTROUVABLE \n" + e);
        }
    }

    /**
     * Finds a product whose code contains TRANS and whose price under this tarif equals the price
     * exactly. When several match, the last code wins.
     */
    public static String getProductCodeTransport(String tarif, double price, Statement stateMobile) {
        String p = null;
        String sql = "select * from APP.PRODUCT,APP.prix_vente WHERE TARIF=? and APP.product.CODE like '%TRANS%' and APP.prix_vente.prix = ?   and APP.prix_vente.CODE=APP.product.CODE";
        try (PreparedStatement ps = prepare(stateMobile.getConnection(), sql, tarif, price)) {
            System.out.println("CHECKING REAL::" + sql);
            ResultSet outResult = ps.executeQuery();

            while (outResult.next()) {
                p = outResult.getString("CODE");

            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(e + " getProduct");
        }
        return p;
    }

    /**
     * The name is lowercased before the lookup. When the row is missing or its value is not a
     * number, 1 is returned, so callers multiplying by the rate are left unchanged.
     */
    public static double getParamRate(String nom, Statement s) {
        String sql = "select  * from APP.VARIABLES where APP.variables.famille_variable= 'PAR' and nom_variable=? ";
        try (PreparedStatement ps = prepare(s.getConnection(), sql, nom.toLowerCase())) {

            ResultSet outResult = ps.executeQuery();
            if (outResult.next()) {
                String num = outResult.getString(2);
                return Double.parseDouble(num);
            }
        } catch (SQLException e) {
            System.out.println("getparm");
        } catch (NumberFormatException e) {
            System.out.println("getparm");
        }
        return 1;
    }

    /**
     * Rates are compared exactly: 0 gives A, 0.18 gives B, and every other rate gives C. This
     * mapping differs from the tax code defaulting in insertProduct2, where 0.15 also maps to B.
     */
    public static char getTvaCode(double rate) {
        char code;
        if (rate == 0) {
            code = 'A';
        } else if (rate == .18) {
            code = 'B';
        } else {
            code = 'C';
        }
        return code;
    }

    // get all sdc responses from db
    public static LinkedList<SdcResponse> getSdcResponses(Statement stat, String startDate, String endDate, String numChoice) {

        LinkedList<SdcResponse> resp = new LinkedList<>();
        // Both ends of the time window are exclusive.
        String sql = "select  * from WEB.SDC_RESPONSE where YSDCTIME>? AND YSDCTIME<?";
        // An empty numChoice means all numbers. Otherwise a third parameter filters on num.
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(stat.getConnection(), sql, startDate, endDate) : prepare(stat.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                SdcResponse sdcResponse = new SdcResponse();
                sdcResponse.setNum(rs.getString(1));
                sdcResponse.setYsdctime(rs.getString(2));
                sdcResponse.setYsdcid(rs.getString(3));
                sdcResponse.setYsdcintdata(rs.getString(4));
                sdcResponse.setYsdcregsig(rs.getString(5));
                sdcResponse.setYsdcrecnum(rs.getString(6));
                sdcResponse.setYsdcitems(rs.getString(7));
                sdcResponse.setYsdcmrctim(rs.getString(8));
                sdcResponse.setYsdcmrc(rs.getString(9));
                sdcResponse.setYsdcstatus(rs.getString(10));
                sdcResponse.setId_response(rs.getInt(11));
                resp.add(sdcResponse);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting sdc_responses " + ex);
        }
        return resp;
    }

    public static LinkedList<SdcResponse> getSdcProforma(Statement stat, String startDate, String endDate, String numChoice) {

        LinkedList<SdcResponse> resp = new LinkedList<>();
        String sql = "select  * from WEB.SDC_PROFORMA where YSDCTIME>? AND YSDCTIME<?";
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(stat.getConnection(), sql, startDate, endDate) : prepare(stat.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                SdcResponse sdcResponse = new SdcResponse();
                sdcResponse.setNum(rs.getString(1));
                sdcResponse.setYsdctime(rs.getString(2));
                sdcResponse.setYsdcid(rs.getString(3));
                sdcResponse.setYsdcintdata(rs.getString(4));
                sdcResponse.setYsdcregsig(rs.getString(5));
                sdcResponse.setYsdcrecnum(rs.getString(6));
                sdcResponse.setYsdcitems(rs.getString(7));
                sdcResponse.setYsdcmrctim(rs.getString(8));
                sdcResponse.setYsdcmrc(rs.getString(9));
                sdcResponse.setYsdcstatus(rs.getString(10));
                sdcResponse.setId_response(rs.getInt(11));
                resp.add(sdcResponse);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting SDC_PROFORMA " + ex);
        }
        return resp;
    }

    // get all sdc refunds from db
    public static LinkedList<SdcRefund> getSdcRefunds(Statement state, String startDate, String endDate, String numChoice) {

        LinkedList<SdcRefund> refunds = new LinkedList<>();
        String sql = "select  * from WEB.SDC_REFUND where YSDCTIME>? AND YSDCTIME<?";
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(state.getConnection(), sql, startDate, endDate) : prepare(state.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                SdcRefund sdcRefund = new SdcRefund();
                sdcRefund.setNum(rs.getString(1));
                sdcRefund.setYsdctime(rs.getString(2));
                sdcRefund.setYsdcid(rs.getString(3));
                sdcRefund.setYsdcintdata(rs.getString(4));
                sdcRefund.setYsdcregsig(rs.getString(5));
                sdcRefund.setYsdcrecnum(rs.getString(6));
                sdcRefund.setYsdcitems(rs.getString(7));
                sdcRefund.setYsdcmrctim(rs.getString(8));
                sdcRefund.setYsdcmrc(rs.getString(9));
                sdcRefund.setYsdcstatus(rs.getString(10));
                sdcRefund.setId_response(rs.getInt(11));
                refunds.add(sdcRefund);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting sdc_refunds " + ex);
        }
        return refunds;
    }


    // get all sdc errors from db
    public static LinkedList<SdcError> getSdcErrors(Statement state, String startDate, String endDate, String numChoice) {

        LinkedList<SdcError> errors = new LinkedList<>();
        String sql = "select  * from WEB.SDC_ERROR where YSDCTIME>? AND YSDCTIME<?";
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(state.getConnection(), sql, startDate, endDate) : prepare(state.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                SdcError error = new SdcError();
                error.setNum(rs.getString(1));
                error.setYsdctime(rs.getString(2));
                error.setYsdcid(rs.getString(3));
                error.setYsdcintdata(rs.getString(4));
                error.setYsdcregsig(rs.getString(5));
                error.setYsdcrecnum(rs.getString(6));
                error.setYsdcitems(rs.getString(7));
                error.setYsdcmrctim(rs.getString(8));
                error.setYsdcmrc(rs.getString(9));
                error.setYsdcstatus(rs.getString(10));
                error.setId_response(rs.getInt(11));
                errors.add(error);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting sdc_errors " + ex);
        }
        return errors;
    }

    // get all temporary sdc responses from db
    public static LinkedList<SdcResponseTemp> getSdcResponseTmp(Statement state, String startDate, String endDate, String numChoice) {

        LinkedList<SdcResponseTemp> responseTmps = new LinkedList<>();
        String sql = "select  * from WEB.SDC_RESPONSE_TMP where YSDCTIME>? AND YSDCTIME<?";
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(state.getConnection(), sql, startDate, endDate) : prepare(state.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                SdcResponseTemp tmp = new SdcResponseTemp();
                tmp.setNum(rs.getString(1));
                tmp.setIp(rs.getString(2));
                tmp.setYsdctime(rs.getString(3));
                tmp.setSender(rs.getString(4));
                tmp.setStatus(rs.getString(5));
                tmp.setErrorCode(rs.getString(6));
                tmp.setMessage(rs.getString(7));
                tmp.setId_response_tmp(rs.getInt(8));
                responseTmps.add(tmp);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting sdc_response_tmp " + ex);
        }
        return responseTmps;
    }

    // get all recieved sage from db
    public static LinkedList<RecievedSage> getSdcRecievedSage(Statement state, String startDate, String endDate, String numChoice) {

        LinkedList<RecievedSage> received = new LinkedList<>();
        String sql = "select  * from WEB.RECIEVED_SAGE where RECIEVE_TIME>? AND RECIEVE_TIME<?";
        if (!numChoice.equals("")) {
            sql += " and num=? ";
        }
        try (PreparedStatement ps = numChoice.equals("") ? prepare(state.getConnection(), sql, startDate, endDate) : prepare(state.getConnection(), sql, startDate, endDate, numChoice)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                RecievedSage r = new RecievedSage();
                r.setId(rs.getInt(1));
                r.setStringReceived(rs.getString(2));
                r.setRecieveTime(rs.getString(3));
                r.setAddressRecieved(rs.getString(4));
                r.setNum(rs.getString(5));
                r.setFlag(rs.getString(6));
                r.setSdcLink(rs.getString(7));
                received.add(r);

            }
        } catch (SQLException ex) {
            System.err.println("Error getting recieved_sage " + ex);
        }
        return received;
    }

    // get the recieved sage not yet synchronised from db
    public static LinkedList<RecievedSage> getSdcRecievedSageSync(Statement state, String startDate, String endDate) {

        LinkedList<RecievedSage> received = new LinkedList<>();
        // Only rows with SYNC_STATUS 0 are returned, and both ends of the window are exclusive.
        String sql = "select  * from WEB.RECIEVED_SAGE where RECIEVE_TIME>? AND RECIEVE_TIME<? AND SYNC_STATUS=0";

        try (PreparedStatement ps = prepare(state.getConnection(), sql, startDate, endDate)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                RecievedSage r = new RecievedSage();
                r.setId(rs.getInt(1));
                r.setStringReceived(rs.getString(2));
                r.setRecieveTime(rs.getString(3));
                r.setAddressRecieved(rs.getString(4));
                r.setNum(rs.getString(5));
                r.setFlag(rs.getString(6));
                r.setSdcLink(rs.getString(7));
                received.add(r);

            }
        } catch (SQLException ex) {
            System.err.println(sql);
            System.err.println("Error getting recieved_sage " + ex);
        }
        return received;
    }

    /**
     * Sets the status on every row with this num.
     */
    public static void setSyncStatus(String num, int status, Connection conn) {
        String query = "UPDATE WEB.RECIEVED_SAGE SET SYNC_STATUS = " + status + " WHERE NUM = ?";
        System.out.println(query);
        try {
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, num);
            ps.executeUpdate();
            System.out.println("Ok");
        } catch (SQLException ex) {
            System.err.println(query);
            System.out.println("" + ex);
        }
    }

    public static void insertSaleResponseToDb(SdcResponse resp, Connection conn) {
        if (resp  != null) {
            // An ERROR signature is also written to sdc_error. The response row is inserted in
            // every case.
            if (resp.getYsdcregsig().contains("ERROR")) {
                System.out.println(resp.getYsdcintdata()+" ndinjiye " + resp.getYsdcregsig());
                insertErrorToDb2(resp, conn);
                System.out.println(" ndinjije " + resp.getYsdcregsig());
            }
            System.out.println("insert response WEB.sdc_response");
            insertResponseToDb(resp, conn);
        } else {
            System.err.println("insertSaleResponseToDb is null");
        }

    }

    private static void insertResponseToDb(SdcResponse resp, Connection conn) {

        // dates given as dd/MM/yyyy are stored as yyyy-MM-dd
        if (resp.getYsdcmrctim().contains("/")) {
            String[] arradadte = resp.getYsdcmrctim().split(" ");
            String[] arrayear = arradadte[0].split("/");
            resp.setYsdcmrctim(arrayear[2] + "-" + arrayear[1] + "-" + arrayear[0] + " " + arradadte[1]);
        }

        if (resp.getYsdctime().contains("/")) {
            String[] arradadte = resp.getYsdctime().split(" ");
            String[] arrayear = arradadte[0].split("/");
            resp.setYsdctime(arrayear[2] + "-" + arrayear[1] + "-" + arrayear[0] + " " + arradadte[1]);
        }
        System.out.println("DATE MBONYE NI:" + resp.getYsdctime());
        System.out.println("DATE MBONYE NI:" + resp.getYsdcmrctim());

        try {
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO WEB.sdc_response (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, resp.getNum());
            psInsert.setString(2, resp.getYsdcid());
            psInsert.setString(3, resp.getYsdcintdata());
            // The item count must be numeric text. A non-numeric value throws
            // NumberFormatException, which the SQLException catch does not handle.
            psInsert.setInt(4, Integer.parseInt(resp.getYsdcitems()));
            psInsert.setString(5, resp.getYsdcmrc());
            psInsert.setString(6, resp.getYsdcmrctim());
            psInsert.setString(7, resp.getYsdcrecnum());
            psInsert.setString(8, resp.getYsdcregsig());
            psInsert.setString(9, resp.getYsdctime());

            psInsert.executeUpdate();
            System.out.println("inserted");

        } catch (SQLException ex) {
            System.out.println("ERROR MBONYE NI:" + ex);
        }
    }

    public static void insertRefundResponseToDb(SdcResponse resp, Connection conn) {

        if (resp.getYsdcmrctim().contains("/")) {
            String[] arradadte = resp.getYsdcmrctim().split(" ");
            String[] arrayear = arradadte[0].split("/");
            resp.setYsdcmrctim(arrayear[2] + "-" + arrayear[1] + "-" + arrayear[0] + " " + arradadte[1]);
        }

        if (resp.getYsdctime().contains("/")) {
            String[] arradadte = resp.getYsdctime().split(" ");
            String[] arrayear = arradadte[0].split("/");
            resp.setYsdctime(arrayear[2] + "-" + arrayear[1] + "-" + arrayear[0] + " " + arradadte[1]);
        }
        System.out.println("DATE MBONYE NI:" + resp.getYsdctime());
        System.out.println("DATE MBONYE NI:" + resp.getYsdcmrctim());

        try {
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO WEB.SDC_REFUND (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, resp.getNum());
            psInsert.setString(2, resp.getYsdcid());
            psInsert.setString(3, resp.getYsdcintdata());
            psInsert.setInt(4, Integer.parseInt(resp.getYsdcitems()));
            psInsert.setString(5, resp.getYsdcmrc());
            psInsert.setString(6, resp.getYsdcmrctim());
            psInsert.setString(7, resp.getYsdcrecnum());
            psInsert.setString(8, resp.getYsdcregsig());
            psInsert.setString(9, resp.getYsdctime());
            psInsert.executeUpdate();

        } catch (SQLException ex) {
            System.out.println("ERROR MBONYE NI:" + ex);
        }
    }
    
    /**
     * Returns the signature of the last matching row, or "" when there is none or the query fails.
     */
    public static String checkResponseExists(String num, Statement state) {
        String exist = "";
        String sql = "select * from WEB.SDC_RESPONSE where NUM = ?";
        try (PreparedStatement ps = prepare(state.getConnection(), sql, num)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                System.out.println(num+" res signature "+rs.getString("YSDCREGSIG"));
                exist=rs.getString("YSDCREGSIG");

            }
        } catch (SQLException e) {
            System.err.println(sql + " ERROR " + e);
            e.printStackTrace();
        }
        return exist;

    }
    
public static String checkResponseRefundExists(String num, Statement state) {
        String exist = "";
        // ERROR signatures are ignored, so "" means either no refund row or only error rows.
        String sql = "select * from WEB.SDC_REFUND where NUM = ? AND YSDCREGSIG != 'ERROR'";
        try (PreparedStatement ps = prepare(state.getConnection(), sql, num)) {
            ResultSet rs = ps.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                System.out.println(num+" res sign "+rs.getString("YSDCREGSIG"));
                exist=rs.getString("YSDCREGSIG");

            }
        } catch (SQLException e) {
            System.err.println(sql + " ERROR " + e);
            e.printStackTrace();
        }
        return exist;

    }

    private static void insertErrorToDb2(SdcResponse resp, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO web.sdc_error (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, resp.getNum());
            psInsert.setString(2, resp.getYsdcid());
            psInsert.setString(3, resp.getYsdcintdata());
            psInsert.setInt(4, Integer.parseInt(resp.getYsdcitems()));
            psInsert.setString(5, resp.getYsdcmrc());
            psInsert.setString(6, resp.getYsdcmrctim());
            psInsert.setString(7, resp.getYsdcrecnum());
            psInsert.setString(8, resp.getYsdcregsig());
            psInsert.setString(9, resp.getYsdctime());

            psInsert.executeUpdate();

        } catch (SQLException ex) {
            System.err.println("ERROR insertErrorToDb NI:" + ex);
        }
    }
    

    public static void deleteResp(String num, Connection conn) {
        // Only rows whose signature is ERROR are deleted. The connection passed in is closed
        // afterwards, so the caller cannot reuse it.
        String query = "delete from web.sdc_response where num = ? and YSDCREGSIG = 'ERROR'";
        try {
            System.out.println(query);
            PreparedStatement preparedStmt = conn.prepareStatement(query);
            preparedStmt.setString(1, num);
            preparedStmt.execute();
            conn.close();
        } catch (SQLException ex) {
            System.err.println(query + " " + ex);
            System.out.println("ERROR MBONYE NI:" + ex);
        }
    }

}
