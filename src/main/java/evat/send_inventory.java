/*
 * Stores a distributor's stock lines in WEB.VSDC_RECIEVE_CALL_INVENTORY and builds an XML-like
 * reply text. The constructor reads the account credentials and one line's fields from the request
 * text, and takes its connection from a new receipt object. A caller queues line objects on a
 * holder object with addinentory_line, then calls Insert_Inventory_real on that holder. That
 * method checks the name, TIN and key against WEB.vsdc_active_account, and only on a match does
 * Insert_Inventory write the queued lines not already stored, in one transaction. Both methods
 * append RESPONSE blocks to res_inv, which is the returned reply.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class send_inventory {

    /**
     * TaxPayer_TIN and TIN are both read from the COMPANY_TIN tag, so they hold the same text.
     */
    String ITEMCLSCD, ITEMCD, BATCH, EXPIRE, INVENTORY_DATE, TIN, TaxPayer_TIN, TaxPayer_Name, TaxPayer_SECURITY_KEY;
    Double QTY;
    int NODE;
    Connection conn_con;
    Statement st_inve;

    /**
     * Used only for its conn field, which the constructor copies into conn_con;
     * Insert_Inventory_real runs all its queries on that connection.
     */
    receipt my_invento = new receipt("");
    /**
     * Each check or insert step appends to this text, so calling Insert_Inventory_real twice on
     * one object also returns the earlier blocks.
     */
    String res_inv = "";

    /**
     * Filled by addinentory_line. Only the per-line fields of each listed object are read; the
     * credentials and TIN come from the object that holds the list.
     */
    LinkedList<send_inventory> inveList = new LinkedList<send_inventory>();

    public send_inventory(String XML_Inventory) {

        System.out.println("Ihave received inventory" + XML_Inventory);

        TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", XML_Inventory);
        TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", XML_Inventory);
        TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", XML_Inventory);

        ITEMCLSCD = Igicu.getTagValue("NIKI_CODE", XML_Inventory);
        ITEMCD = Igicu.getTagValue("itemCd", XML_Inventory);
        BATCH = Igicu.getTagValue("BATCH", XML_Inventory);
        EXPIRE = Igicu.getTagValue("EXPIRE", XML_Inventory);
        INVENTORY_DATE = Igicu.getTagValue("INVENTORY_DATE", XML_Inventory);
        TIN = Igicu.getTagValue("COMPANY_TIN", XML_Inventory);
        QTY = Igicu.getTagValueDouble("qty", XML_Inventory);
        conn_con = my_invento.conn;

        try {
            st_inve = my_invento.conn.createStatement();
        } catch (SQLException ex) {
            Logger.getLogger(send_inventory.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Returns either one ERROR block for credentials that match no active account, or whatever
     * Insert_Inventory appended.
     */
    public String Insert_Inventory_real() {

        String sql1 = "SELECT * FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES=? and DISTRIBUTOR_TIN=? and DISTRIBUTOR_SECURITY_KEY=? ";
        System.out.println("HELLO NGO NTURIMO." + sql1);
        // Column 2 of the first matching account row is compared with the sent TIN below. No row
        // or a failed query gives "", which matches only a blank TIN.
        String IRIMO = selectSingleValue(conn_con, sql1, 2, TaxPayer_Name, TaxPayer_TIN, TaxPayer_SECURITY_KEY);

        // Both sides are trimmed, so padding around either value does not break the match.
        if (!IRIMO.trim().equals(TaxPayer_TIN.trim())) {
            System.out.println("Check query irimo::" + IRIMO.trim() + "  " + TaxPayer_TIN.trim());

            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";

            res_inv = res_inv + "<RESPONSE>\n <TAXPAYER_TIN>" + TaxPayer_TIN + " </TAXPAYER_TIN>\n"
                    + "<STATUS>ERROR</STATUS>\n <MESSAGE>" + message + "</MESSAGE>\n"
                    + "</RESPONSE>";
        } else {

            Insert_Inventory(conn_con);
        }

        return res_inv;
    }

    /**
     * Appends one H03 block per line already stored. It then appends either one SUCCESS block with
     * the inserted count or, if any SQL step throws, one ERROR block after a rollback. Auto-commit
     * is switched off for the batch and restored in finally.
     */
    public void Insert_Inventory(Connection coninv) {

        String Query_inventory = "INSERT INTO WEB.VSDC_RECIEVE_CALL_INVENTORY (ITEMCLSCD, ITEMCD, QTY, BATCH, EXPIRE, INVENTORY_DATE, TIN) VALUES (?, ?, ?,?, ?,?,?)";
        System.out.println("Inventory query" + Query_inventory);

        int count = 1;

        String sql = "SELECT * FROM web.vsdc_recieve_call_inventory  where TIN=? and INVENTORY_DATE=? and ITEMCD=? ";
        System.out.println("Check query irimo_INVENTO::" + sql);

        // This default is used only if reading the setting throws; finally then switches
        // auto-commit on.
        boolean autoCommit = true;
        try {

            autoCommit = coninv.getAutoCommit();
            coninv.setAutoCommit(false);
            // One statement is prepared once and rebound for each line. Its parameter order must
            // match the INSERT column list: class code, item code, quantity, batch, expiry, date,
            // TIN.
            java.sql.PreparedStatement pstinve = coninv.prepareStatement(Query_inventory);
            for (send_inventory inv : inveList) {

                // Column 2 (ITEMCD) of a row kept for this TIN, date and line, or "" if there is none:
                // a line already kept adds an H03 error block and is not stored again.
                String IRIMO_NUM = selectSingleValue(coninv, sql, 2, TaxPayer_TIN, inv.INVENTORY_DATE, inv.ITEMCD);
                // Only the stored value is trimmed; the line's ITEMCD is compared as sent.
                if (IRIMO_NUM.trim().equals(inv.ITEMCD)) {
                    String msg = "INVENTORY EXISTS OF  " + inv.INVENTORY_DATE;

                    res_inv = res_inv + "<RESPONSE>\n <DISTRIBUTOR_TIN>" + TaxPayer_TIN + " </DISTRIBUTOR_TIN>\n"
                            + "<STATUS>ERROR</STATUS>\n<ERROR_CODE>H03</ERROR_CODE>\n <MESSAGE>" + msg + "</MESSAGE>\n"
                            + "</RESPONSE>";
                    // Skips both the insert and the count for this line, and the loop goes on with
                    // the next line.
                    continue;
                }

                pstinve.setString(1, inv.ITEMCLSCD);
                pstinve.setString(2, inv.ITEMCD);
                pstinve.setDouble(3, inv.QTY);
                pstinve.setString(4, inv.BATCH);
                pstinve.setString(5, inv.EXPIRE);
                pstinve.setString(6, inv.INVENTORY_DATE);
                // Parameter 7 is the holder's TIN, so every line is stored under the TIN of the
                // request that carried the credentials.
                pstinve.setString(7, TIN);

                // Each insert stays uncommitted until the commit after the loop.
                pstinve.executeUpdate();
                count++;

            }
            // count starts at 1, so three inserted lines give count 4 and real_count 3.
            coninv.commit();
            int real_count = count - 1;
            // Only inserted lines are counted: five queued lines with two already stored give
            // COUNT 3.
            String IGISUBIZO = "<COMM>INVENTORY IS WELL INSERTED </COMM> <COUNT>" + real_count + "</COUNT>";
            res_inv = res_inv + "<RESPONSE> <DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN>\n  "
                    + "<STATUS>SUCCESS</STATUS>\n"
                    + "<MESSAGE>" + IGISUBIZO + "</MESSAGE>\n"
                    + "</RESPONSE>";

        } catch (SQLException ex) {
            // On failure the lines of this batch are rolled back and an error block is added.
            System.out.println("Inventory Failed to Insert" + ex);
            try {
                // A failing rollback is only printed, and the ERROR block is still appended after
                // it.
                coninv.rollback();
            } catch (SQLException rex) {
                System.out.println("Inventory rollback failed" + rex);
            }
            res_inv = res_inv + "<RESPONSE>\n <DISTRIBUTOR_TIN>" + TaxPayer_TIN + " </DISTRIBUTOR_TIN>\n"
                    + "<STATUS>ERROR</STATUS>\n <MESSAGE>INVENTORY FAILED TO INSERT</MESSAGE>\n"
                    + "</RESPONSE>";
        } finally {
            try {
                // Puts back the setting read at the start, so later work on this connection sees
                // it unchanged.
                coninv.setAutoCommit(autoCommit);
            } catch (SQLException aex) {
                System.out.println("Inventory autocommit restore failed" + aex);
            }
        }

    }

    /**
     * Does not filter duplicates; the stored-row check runs for each line at insert time.
     */
    public void addinentory_line(send_inventory stockline) {

        inveList.add(stockline);

    }

    /**
     * Binds each value as a string, in order, and returns the given column of the first row. It
     * returns "" for a null connection, no row, a null column or an SQLException (which is only
     * printed), so callers cannot tell these cases apart.
     */
    private static String selectSingleValue(Connection con, String sql, int column, String... values) {
        String value = "";
        if (con == null) {
            return value;
        }
        try (PreparedStatement pst = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i]);
            }
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    String found = rs.getString(column);
                    if (found != null) {
                        value = found;
                    }
                }
            }
        } catch (SQLException ex) {
            System.out.println("Query failed" + ex);
        }
        return value;
    }

}
