/*
 * Static JDBC helpers for two jobs: a request queue in WEB.RECIEVED_SAGE, and the recording of
 * fiscal invoices and proformas. insertRequestToDb adds OPEN rows to the queue. The
 * getClientRequest* methods read those rows, and some of them split the rows across workers by
 * ID_STRING modulo a count. The setStatusCall* methods then move rows from OPEN to PROCESSING or
 * to a final status. A sale first stages its rows in SDC_FAGITURE and SDC_URUTONDE, then calls
 * Taxes.InvoiceSDCV7 and reads an id from the '#'-separated response, and only then writes
 * APP.INVOICE and APP.LIST and deletes the staged rows. Proformas follow the same order through
 * LIST_PROFORMA, InvoiceSDCV6 and APP.PROFORMA. Two static fields hold shared state: DATEFORMAT,
 * used to build proforma keys, and terura, the row cap for the batch fetches.
 */
package caisse.Punzer;

import caisse.Import.Cashier;
import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_INVOICE;
import caisse.rra.RRA_PACK;
import caisse.rra.RRA_PRINT2;
import caisse.rra.SDC_CONTROLLER;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Every member is static and callers pass in the Connection or Statement to use, so the class
 * holds no state of its own beyond its two static fields.
 */
public class dbHandlerPunzer {

    /**
     * Builds the timestamp prefix of proforma keys in endProformaPunzer, to the millisecond. Sale
     * keys in insertFagitureV4 use DbHandler.DATEFORMAT instead.
     */
    public final static DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Row cap spliced into the FETCH FIRST clause of getClientRequestOne and
     * getClientRequestRefundOne. The value is read each time a query string is built, so a change
     * takes effect on the next call.
     */
    public static int terura = 50;

    /**
     * Acts only when the text has a '/'. It splits on spaces and keeps the first two tokens, then
     * splits the first token on '/' and joins its three parts with '-' in the same order, so
     * "a/b/c t" becomes "a-b-c t". Text with no '/' comes back unchanged. A slash date needs a
     * space and three parts, or an ArrayIndexOutOfBoundsException is thrown. Null input throws
     * NullPointerException.
     */
    public static String formatDateYYYYMMDD(String dateToFormat) {
        if (dateToFormat.contains("/")) {
            String arradadte[] = dateToFormat.split(" ");
            String arrayear[] = arradadte[0].split("/");
            dateToFormat = arrayear[0] + "-" + arrayear[1] + "-" + arrayear[2] + " " + arradadte[1];
        }
        return dateToFormat;

    }

    /**
     * Same parsing as formatDateYYYYMMDD, but the three date parts are joined in reverse order, so
     * "a/b/c t" becomes "c-b-a t". Any tokens after the second space-separated one are dropped.
     */
    public static String formatDateDDMMYYYY(String dateToFormat) {
        if (dateToFormat.contains("/")) {
            String arradadte[] = dateToFormat.split(" ");
            String arrayear[] = arradadte[0].split("/");
            dateToFormat = arrayear[2] + "-" + arrayear[1] + "-" + arrayear[0] + " " + arradadte[1];
        }
        return dateToFormat;

    }

    /**
     * Stores a device response in sdc_response and returns true on success. When the signature
     * contains "ERROR" and resp.insert is set, the response is first logged to sdc_error, then the
     * flag is cleared and the method calls itself once. That second call takes the normal branch,
     * so the same response ends up in both tables. In that path true is returned whatever the
     * recursive insert returned. A null resp gives false, and a null ysdcregsig throws
     * NullPointerException.
     */
    public static boolean insertResponseToDb(IshyigaResponse resp, String xml, Connection conn) {
        if (resp != null && resp.ysdcregsig.contains("ERROR") && resp.insert) {
            insertErrorToDb2(resp, conn);
            // isresp is the same object as resp, so clearing insert here also changes the caller's
            // object. Clearing it is what stops the recursion after one level.
            IshyigaResponse isresp = resp;
            isresp.insert = false;
            insertResponseToDb(isresp, xml, conn);
            return true;
        } else if (resp != null) {
            // Both date fields are rewritten on resp itself before binding, so the caller sees the
            // new formats afterwards. In the error path, sdc_error received the values as they
            // were before this change.
            resp.ysdcmrctim = formatDateYYYYMMDD(resp.ysdcmrctim);
            resp.ysdctime = formatDateDDMMYYYY(resp.ysdctime);
            try {
                // The eleven placeholders are bound in the order the column list names them.
                // Adding a column means shifting every index after it.
                PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_response (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME,INVOICE_AMOUNT,VCIS_DB_INVOICE) VALUES ( ?,?,?,?,?,?,?,?,?,?,?)");
                psInsert.setString(1, resp.num);

                psInsert.setString(2, resp.ysdcid);
                psInsert.setString(3, resp.ysdcintdata);
                psInsert.setInt(4, resp.ysdcitems);
                psInsert.setString(5, resp.ysdcmrc);
                psInsert.setString(6, resp.ysdcmrctim);
                psInsert.setString(7, resp.ysdcrecnum);
                psInsert.setString(8, resp.ysdcregsig);
                psInsert.setString(9, resp.ysdctime);
                psInsert.setDouble(10, resp.INVOICE_AMOUNT);
                psInsert.setInt(11, resp.VCIS_DB_INVOICE);

                // true is returned once executeUpdate returns, without checking the affected row
                // count.
                psInsert.executeUpdate();
                return true;
            } catch (SQLException ex) {

                // SQL failures are printed and turned into false; nothing is rethrown.
                System.err.println("ERROR insertResponseToDb NI:" + ex);
                return false;
            }
        } else {
            System.err.println("insertResponseToDb is null");
            return false;
        }

    }

    /**
     * The same flow as insertResponseToDb, aimed at SDC_PROFORMA. The error case logs to
     * sdc_error, recurses once with insert cleared and returns true, and the date fields are
     * rewritten on resp itself.
     */
    public static boolean insertProformaToDb(IshyigaResponse resp, String xml, Connection conn) {
        if (resp != null && resp.ysdcregsig.contains("ERROR") && resp.insert) {
            System.out.println(resp.ysdcintdata + " ndinjiye " + resp.ysdcregsig);
            insertErrorToDb2(resp, conn);
            IshyigaResponse isresp = resp;
            isresp.insert = false;
            insertProformaToDb(isresp, xml, conn);
            return true;
        } else if (resp != null) {
            resp.ysdcmrctim = formatDateYYYYMMDD(resp.ysdcmrctim);
            resp.ysdctime = formatDateDDMMYYYY(resp.ysdctime);

            try {
                PreparedStatement psInsert = conn.prepareStatement("INSERT INTO SDC_PROFORMA (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME,INVOICE_AMOUNT,VCIS_DB_INVOICE) VALUES ( ?,?,?,?,?,?,?,?,?,?,?)");
                psInsert.setString(1, resp.num);

                psInsert.setString(2, resp.ysdcid);
                psInsert.setString(3, resp.ysdcintdata);
                psInsert.setInt(4, resp.ysdcitems);
                psInsert.setString(5, resp.ysdcmrc);
                psInsert.setString(6, resp.ysdcmrctim);
                psInsert.setString(7, resp.ysdcrecnum);
                psInsert.setString(8, resp.ysdcregsig);
                psInsert.setString(9, resp.ysdctime);
                psInsert.setDouble(10, resp.INVOICE_AMOUNT);
                psInsert.setInt(11, resp.VCIS_DB_INVOICE);
                psInsert.executeUpdate();
                return true;
            } catch (SQLException ex) {
                System.err.println("ERROR insertResponseToDb NI:" + ex);
                return false;
            }

        } else {
            System.err.println("insertResponseToDb is null");
            return false;
        }

    }

    /**
     * Unlike the two methods above, this has no null check and no "ERROR" branch: resp must be
     * non-null, or field access throws NullPointerException. The dates are rewritten on resp in
     * the same way before the insert.
     */
    public static boolean insertRefundToDb(IshyigaResponse resp, Connection conn) {

        resp.ysdcmrctim = formatDateYYYYMMDD(resp.ysdcmrctim);
        resp.ysdctime = formatDateDDMMYYYY(resp.ysdctime);
        try {
            // ID_REFERENCE is the tenth column here, so the amount and the database invoice number
            // move to positions 11 and 12.
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_refund (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME,ID_REFERENCE,INVOICE_AMOUNT,VCIS_DB_INVOICE) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, resp.num);

            psInsert.setString(2, resp.ysdcid);
            psInsert.setString(3, resp.ysdcintdata);
            psInsert.setInt(4, resp.ysdcitems);
            psInsert.setString(5, resp.ysdcmrc);
            psInsert.setString(6, resp.ysdcmrctim);
            psInsert.setString(7, resp.ysdcrecnum);
            psInsert.setString(8, resp.ysdcregsig);
            psInsert.setString(9, resp.ysdctime);
            psInsert.setString(10, resp.id_reference);
            psInsert.setDouble(11, resp.INVOICE_AMOUNT);
            psInsert.setInt(12, resp.VCIS_DB_INVOICE);
            psInsert.executeUpdate();
            return true;
        } catch (SQLException ex) {

            System.out.println("ERROR MBONYE NI:" + ex);
            return false;
        }
    }

    /**
     * Logs only the nine response fields, with no amount and no database invoice number. It
     * returns void and swallows SQL errors, so callers cannot tell whether the row was written.
     */
    public static void insertErrorToDb2(IshyigaResponse resp, Connection conn) {

        try {
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_error (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, resp.num);
            psInsert.setString(2, resp.ysdcid);
            psInsert.setString(3, resp.ysdcintdata);
            psInsert.setInt(4, resp.ysdcitems);
            psInsert.setString(5, resp.ysdcmrc);
            psInsert.setString(6, resp.ysdcmrctim);
            psInsert.setString(7, resp.ysdcrecnum);
            psInsert.setString(8, resp.ysdcregsig);
            psInsert.setString(9, resp.ysdctime);
            psInsert.executeUpdate();
        } catch (SQLException ex) {
            System.err.println("ERROR insertErrorToDb NI:" + ex);
        }
    }

    /**
     * Sets SYNC_STATUS to 5 and STATUS_CALL to the given text for one ID_STRING. The status is
     * placed in the SQL text inside single quotes, not bound as a parameter. On failure the query
     * is printed and nothing is returned.
     */
    public static void setSyncStatus(Connection conn, int id, String status) {
        String query = "UPDATE WEB.RECIEVED_SAGE SET SYNC_STATUS = 5,STATUS_CALL = '" + status + "' WHERE ID_STRING = " + id;
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(query);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println(query);
            System.out.println("" + ex);

        }
    }

    /**
     * Returns modulo lists, where list i holds the rows whose ID_STRING % modulo equals i; refund
     * rows are placed differently, as below. Returns null on any exception. With modulo 0 the
     * result is an empty outer list if no row matches, but a single row causes division by zero,
     * which is caught and gives null.
     */
    public static LinkedList<LinkedList<ReceivedSage>> getClientRequests(int modulo, int time, Connection conn) {
        LinkedList<LinkedList<ReceivedSage>> laListe = new LinkedList<>();
        for (int i = 0; i < modulo; i++) {
            LinkedList<ReceivedSage> laListeOne = new LinkedList<>();
            laListe.add(laListeOne);
        }
        // AND binds tighter than OR, so OPEN rows match whatever their frag is, and refund rows
        // can reach the loop. The refund branch below handles them. At most 2000 rows are read.
        String sqlQuery = "select * from WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN' or STATUS_CALL = 'PROCESSING'  and ( upper(frag)!=upper('REFUND') or  upper(frag)!=upper('PARTIAL_REFUND')) FETCH FIRST 2000  ROWS ONLY   ";
        System.out.println(sqlQuery);
        try {
            // max and min are only printed after the loop and are not used for any update here.
            int max = 0;
            int min = 100000;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sqlQuery);

            while (rs.next()) {

                // Columns are read by position from select *, so the code relies on the table's
                // column order: 1 id, 2 payload, 3 received time, 4 address, 5 num, 6 frag, 7 sdc
                // link.
                int id_string = rs.getInt(1);
                if (max < id_string) {
                    max = id_string;
                }
                if (min > id_string) {
                    min = id_string;
                }
                // The list index comes from the id, for example id 17 with modulo 4 goes to list
                // 1. A negative id gives a negative index, which throws and ends in null.
                int current = id_string % modulo;

                String json_received = rs.getString(2);
                String recieved_time = rs.getString(3);
                String address_recieved = rs.getString(4);
                String num = rs.getString(5);
                String flag = rs.getString(6);
                String sdclink = rs.getString(7);
                ReceivedSage resp = new ReceivedSage(id_string, json_received, recieved_time, address_recieved, num, flag, sdclink);

                // The test is case-insensitive and also matches PARTIAL_REFUND. A null frag throws
                // NullPointerException, and the catch below turns that into a null result for the
                // whole batch.
                if (!flag.toUpperCase().contains("REFUND")) {
                    laListe.get(current).add(resp);
                } else {
                    // a refund goes to every partition that holds the original invoice
                    for (int i = 0; i < modulo; i++) {
                        // Asks each partition's own connection, StartPunzer.listeConnection[i],
                        // whether the referenced original invoice exists there, with -1 meaning
                        // not found. A refund can therefore land in several lists or in none.
                        // listeConnection needs at least modulo entries.
                        int ID_REFUND = StartPunzer.getOriginalInvoiceIDbyReference(StartPunzer.listeConnection[i].createStatement(), num);
                        System.out.println(num + "~~~TO REFUND MOD " + i + "~~ " + ID_REFUND);
                        if (ID_REFUND != -1) {
                            laListe.get(i).add(resp);
                        }
                    }
                }

            }
            System.out.println("MIN : " + min + " MAX: " + max);
            rs.close();
            return laListe;
        } catch (SQLException ex) {
            // Callers must tell null (failure) apart from an empty result (no rows, or only
            // refunds with no matching original).
            System.err.println("muri  getClientRequests 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.err.println("muri getClientRequests 2 " + ex);
            return null;

        }

    }

    /**
     * Reads every OPEN or PROCESSING refund row with no row cap and no partitioning. Here the
     * parentheses make both conditions apply. On SQLException it returns the rows collected so far
     * instead of null, which is a different contract from the other fetch methods.
     */
    public static LinkedList<ReceivedSage> getClientRequestRefund(Connection conn) {
        LinkedList<ReceivedSage> laListe = new LinkedList<>();
        String sqlQuery = "select * from WEB.RECIEVED_SAGE where ( STATUS_CALL = 'OPEN' or STATUS_CALL = 'PROCESSING' ) and (upper(frag) = upper('REFUND') or upper(frag) = upper('PARTIAL_REFUND'))";
        System.out.println(sqlQuery);
        try {

            ResultSet rs = conn.createStatement().executeQuery(sqlQuery);
            while (rs.next()) {
                int id_string = rs.getInt(1);
                String flag = rs.getString(6);
                String num = rs.getString(5);
                String json_received = rs.getString(2);
                String recieved_time = rs.getString(3);
                String address_recieved = rs.getString(4);
                String sdclink = rs.getString(7);
                ReceivedSage resp = new ReceivedSage(id_string, json_received, recieved_time, address_recieved, num, flag, sdclink);

                laListe.add(resp);

            }

            rs.close();
        } catch (SQLException ex) {
            System.err.println("muri  getClientRequests 1 " + ex);

        }
        return laListe;
    }

    /**
     * Reads up to terura OPEN rows that are not refunds and keeps only those with ID_STRING % mod
     * == 0, so mod 1 keeps all of them. It then marks the whole ID range it read as PROCESSING.
     * min and max cover every fetched row, not just the kept ones. For example, with mod 3 and
     * fetched ids 4, 5, 6, 7, only 6 is returned, but ids 4 to 7 all become PROCESSING. Returns
     * null on any exception, including division by zero when mod is 0 and rows exist.
     */
    public static LinkedList<ReceivedSage> getClientRequestOne(int mod, Connection conn) {

        LinkedList<ReceivedSage> laListe = new LinkedList<>();
        String sqlQuery = "select * from WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN'  and ( upper(frag)!=upper('REFUND') and  upper(frag)!=upper('PARTIAL_REFUND'))  FETCH FIRST " + terura + "  ROWS ONLY   ";
        System.out.println(sqlQuery);
        try {
            int max = 0;
            // Integer.MAX_VALUE is a sentinel meaning "no row seen". It is checked below before any
            // update is made.
            int min = Integer.MAX_VALUE;

            ResultSet rs;
            // try-with-resources closes the Statement when the block ends, and that also closes
            // rs. The close call further down then runs on an already closed ResultSet, which JDBC
            // treats as a no-op.
            try (Statement stmt = conn.createStatement()) {

                rs = stmt.executeQuery(sqlQuery);

                while (rs.next()) {

                    int id_string = rs.getInt(1);
                    String flag = rs.getString(6);
                    String num = rs.getString(5);

                    if (max < id_string) {
                        max = id_string;
                    }
                    if (min > id_string) {
                        min = id_string;
                    }
                    int current = id_string % mod;

                    System.out.println(mod + " currrrrrre " + current);

                    // Only rows in partition zero are built into objects. The other rows still
                    // count toward min and max.
                    if (current == 0) {
                        String json_received = rs.getString(2);
                        String recieved_time = rs.getString(3);
                        String address_recieved = rs.getString(4);
                        String sdclink = rs.getString(7);
                        ReceivedSage resp = new ReceivedSage(id_string, json_received, recieved_time, address_recieved, num, flag, sdclink);

                        laListe.add(resp);

                    }
                }
            }
            rs.close();
            // No status update runs when nothing was kept, even if rows from other partitions were
            // read.
            if (laListe.size() > 0 && min != Integer.MAX_VALUE) {

                // A complete WHERE condition that setStatusCallMinMax appends to its UPDATE. The
                // frag tests keep refund rows in the range from being marked.
                String sql = " ID_STRING >= " + min + " AND ID_STRING <= " + max + "  and upper(frag) != upper('REFUND') and upper(frag) != upper('PARTIAL_REFUND') ";
                setStatusCallMinMax(sql, "PROCESSING", conn);
            }
            return laListe;
        } catch (SQLException ex) {
            System.err.println("muri  getClientRequests 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.err.println("muri getClientRequests 2 " + ex);
            return null;

        }

    }

    /**
     * Reads up to terura OPEN refund rows, with no partitioning. It does not change their status,
     * so repeated calls return the same rows until something else moves them out of OPEN. Returns
     * null on any exception.
     */
    public static LinkedList<ReceivedSage> getClientRequestRefundOne(Connection conn) {

        LinkedList<ReceivedSage> laListe = new LinkedList<>();
        String sqlQuery = "select * from WEB.RECIEVED_SAGE where STATUS_CALL = 'OPEN' and ( upper(frag)=upper('REFUND') or  upper(frag)=upper('PARTIAL_REFUND')) FETCH FIRST " + terura + "  ROWS ONLY   ";
        System.out.println(sqlQuery);
        try {

            ResultSet rs;
            try (Statement stmt = conn.createStatement()) {

                rs = stmt.executeQuery(sqlQuery);
                while (rs.next()) {
                    int id_string = rs.getInt(1);
                    String flag = rs.getString(6);
                    String num = rs.getString(5);

                    String json_received = rs.getString(2);
                    String recieved_time = rs.getString(3);
                    String address_recieved = rs.getString(4);
                    String sdclink = rs.getString(7);
                    ReceivedSage resp = new ReceivedSage(id_string, json_received, recieved_time, address_recieved, num, flag, sdclink);

                    laListe.add(resp);

                }
            }
            rs.close();
            return laListe;
        } catch (SQLException ex) {
            System.err.println("muri  getClientRequests 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.err.println("muri getClientRequests 2 " + ex);
            return null;

        }

    }

    /**
     * Counts PROCESSING rows using the caller's Statement. Running a new query on that Statement
     * closes any ResultSet it still has open. SQL errors also return 0, so 0 can mean either no
     * rows or a failure.
     */
    public static int getProcess(Statement stmt) {
        String sqlQuery = "select count(NUM) from WEB.RECIEVED_SAGE where STATUS_CALL = 'PROCESSING' ";

        try {
            try (ResultSet rs = stmt.executeQuery(sqlQuery)) {
                if (rs.next()) {
                    return rs.getInt(1);
                } else {
                    return 0;
                }
            }
        } catch (SQLException ex) {
            System.err.println(" getProcess " + ex);
            return 0;
        }

    }

    /**
     * Stages a sale before the fiscal call: one SDC_FAGITURE header, then one SDC_URUTONDE row per
     * product, all sharing a generated key. Returns the key, or null after logging the SQL error
     * under "doFinishVente". Rows written before a failure are not removed here. The staged rows
     * are deleted by insertInvoiceListPunzer once the final invoice is written.
     */
    public static String insertFagitureV4(Statement state, Connection conn, Invoice invo) {

        // DateFormat.format accepts a Number as epoch milliseconds, so the key is the current
        // timestamp followed by the employee value. Two sales from the same employee within the
        // same millisecond would get the same key.
        String keyIdInvoice = DbHandler.DATEFORMAT.format(new Date().getTime()) + invo.EMPLOYE;
        try {

            PreparedStatement psInsert = conn.prepareStatement("insert into APP.SDC_FAGITURE (NUM_CLIENT,DATE ,TOTAL,EMPLOYE,TVA,REDUCTION,KEY_INVOICE )  values ( ?,?,?,?,?,?,?)");

            psInsert.setString(1, invo.client.NUM_AFFILIATION);
            psInsert.setString(2, invo.DATE);

            psInsert.setDouble(3, invo.TOTAL4);

            psInsert.setString(4, invo.EMPLOYE);
            psInsert.setDouble(5, invo.TVA4);
            psInsert.setDouble(6, invo.REDUCTION);

            psInsert.setString(7, keyIdInvoice);

            psInsert.executeUpdate();

            psInsert.close();

            psInsert = conn.prepareStatement("insert into APP.SDC_URUTONDE (CODE_UNI,NUM_LOT,QUANTITE,PRICE,prix_revient,KEY_INVOICE,LIST_ID_PRODUCT,TVA,BON_LIVRAISON,NAME_PRODUCT,ORIGINAL_PRICE)  values (?,?,?,?,?,?,?,?,?,?,?)");

            // The same prepared statement is reused for each product, and all product rows carry
            // the header's key.
            LinkedList<Product> productPrint = invo.getProductMaList();
            for (int j = 0; j < productPrint.size(); j++) {
                Product p = productPrint.get(j);

                psInsert.setString(1, p.code);

                psInsert.setString(2, p.lot);

                psInsert.setDouble(3, p.qty);
                psInsert.setDouble(4, p.currentPrice);
                psInsert.setDouble(5, p.prix_revient);
                psInsert.setString(6, keyIdInvoice);
                psInsert.setInt(7, p.productCode);
                psInsert.setDouble(8, p.tva);
                psInsert.setString(9, p.liv);
                psInsert.setString(10, p.productName);
                psInsert.setDouble(11, p.originalPrice);
                psInsert.executeUpdate();

            }
            psInsert.close();
            return keyIdInvoice;

        } catch (SQLException e) {
            DbHandler.insertErrorSilent("" + e, "doFinishVente", conn);
            return null;
        }
    }

    /**
     * Finishes a sale. It stages the rows, reads rtype from tax, sends the invoice through
     * InvoiceSDCV7 with "S", takes the id before the first '#' of the response, and hands over to
     * insertInvoiceListPunzer. It returns that method's result, or -1 if staging failed, rtype is
     * empty, the id does not parse or is -1, or the response reports an error. The staged rows are
     * left in place on every -1 path.
     */
    public static int endInvoicePunzer(Invoice invoicePrint, RRA_CLIENT rc, int port_sdc, Statement state, Connection conn, Taxes tax) {

        String key_fagiture = insertFagitureV4(state, conn, invoicePrint);

        String rtype = tax.getRRA("rtype");

        // Nothing is sent to the device when staging returned null or no receipt type is
        // configured.
        if (key_fagiture != null && !rtype.equals("")) {
            RRA_PACK rcx = tax.InvoiceSDCV7(invoicePrint, key_fagiture, invoicePrint.CASH, rtype, "S", invoicePrint.client.TAX_NUMBER, false, port_sdc, state);

            if (rcx != null && rcx.Response != null && !rcx.Response.contains("AN ERROR MSG")) {

                // For a response such as "123#…", ID_INVOICE becomes 123. A non-numeric first
                // field is logged and the method gives -1.
                String[] sp = rcx.Response.split("#");

                try {
                    invoicePrint.ID_INVOICE = Integer.parseInt(sp[0]);
                } catch (NumberFormatException e) {
                    DbHandler.insertErrorSilent("" + e, "SDC ID_INVOICE", conn);
                    return -1;
                }

                if (invoicePrint.ID_INVOICE != -1) {
                    int fact = insertInvoiceListPunzer(invoicePrint, key_fagiture, false, rcx, state, conn);
                    return fact;
                }

            } else if (rcx != null && rcx.Response != null && rcx.Response.contains("ERROR")) {
                int key = tax.rraClient.sdc.getIdFacture(key_fagiture, state).id_invoice;
                String[] msg = rcx.Response.split("#");
                // The first '#' field is shown as the message and the second as the dialog title.
                // A response with no '#' throws ArrayIndexOutOfBoundsException, which is not
                // caught here.
                JOptionPane.showMessageDialog(null, "" + msg[0], "" + msg[1], JOptionPane.WARNING_MESSAGE);

                return -1;
            }

        }

        return -1;
    }

    /**
     * Finishes a proforma. It inserts LIST_PROFORMA rows under a key made of timestamp, employee
     * and DbHandler.ip, sends them through InvoiceSDCV6 with "P", parses the id, then calls
     * insertProformaV5. The list rows are deleted when the id fails to parse, or when an error
     * response leaves no proforma recorded for the key. A parsed id of -1 returns -1 and keeps the
     * rows.
     */
    public static int endProformaPunzer(Invoice invo2, RRA_CLIENT rc, int port_sdc, Statement state, Connection conn, Taxes tax) {
        String keyIdInvoice = DATEFORMAT.format(new Date().getTime()) + invo2.EMPLOYE + DbHandler.ip;
        boolean inserted = insertListProformatPunzer(invo2.getProductMaList(), keyIdInvoice, conn, state);

        if (inserted) {
            RRA_PACK rcx = tax.InvoiceSDCV6(invo2, keyIdInvoice, invo2.CASH, "P", "S", invo2.client.TAX_NUMBER, false, state);
            if (rcx != null && rcx.Response != null && !rcx.Response.contains("AN ERROR MSG")) {
                String[] sp = rcx.Response.split("#");
                try {
                    invo2.ID_INVOICE = Integer.parseInt(sp[0]);
                } catch (NumberFormatException e) {
                    DbHandler.insertErrorSilent("" + e, "SDC ID_INVOICE", conn);
                    deleteListProforma(keyIdInvoice, state, conn);
                    return -1;
                }
                if (invo2.ID_INVOICE != -1) {
                    return insertProformaV5(invo2, keyIdInvoice, rcx, state, conn);
                }

            } else if (rcx != null && rcx.Response != null && rcx.Response.contains("ERROR")) {
                int key = tax.rraClient.sdc.getIdProfo(keyIdInvoice).id_invoice;
                // The rows are removed only when the lookup finds no proforma under this key (-1).
                // If a proforma exists, its rows stay.
                if (key == -1) {
                    deleteListProforma(keyIdInvoice, state, conn);
                }
                String[] msg = rcx.Response.split("#");
                JOptionPane.showMessageDialog(null, "" + msg[0], "" + msg[1], JOptionPane.WARNING_MESSAGE);
                return -1;
            }
        } else {
            // If the insert fails partway, the rows already inserted stay, because this branch
            // does not call deleteListProforma.
            JOptionPane.showMessageDialog(null, "LIST PROFORMA FAIL TO ENTER ");

        }
        return -1;

    }

    /**
     * Sums qty_live over the lots with this code and depot, skipping bon_livraison 'V1'. SUM over
     * no rows yields SQL NULL, and getInt turns that into 0, so an unknown code also gives 0. SQL
     * errors are logged and also give 0.
     */
    public static int getQuantite(String code, String depot, Statement stat, Connection conn) {
        try {
            String quantiteSql = "select  sum(qty_live) from APP.lot where code_LOT=? and  bon_livraison !='V1' AND DEPOT=?";
            System.out.println(quantiteSql);
            PreparedStatement psQuantite = conn.prepareStatement(quantiteSql);
            psQuantite.setString(1, code);
            psQuantite.setString(2, depot);
            ResultSet outResult = psQuantite.executeQuery();

            if (outResult.next()) {
                return outResult.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException e) {
            DbHandler.insertErrorSilent("" + e, "getQuantite", conn);
            return 0;
        }
    }

    /**
     * Writes one LIST_PROFORMA row per product under the shared key. Each row gets the requested
     * quantity and the current stock in the PRINCIPAL depot, which costs one extra query per
     * product. Returns false after logging the first SQL error.
     */
    static boolean insertListProformatPunzer(LinkedList<Product> productPrint, String keyIdInvoice, Connection conn, Statement state) {

        try {

            PreparedStatement psInsert = conn.prepareStatement("insert into APP.LIST_PROFORMA (KEY_INVOICE,QTE_DDE,QTE_STOCK_DDE , CODE_PROFO,PRICE, lot,exp,tva,original_price,ID_PROFORMA )  values (?,?,?,?,?,?,?,?,?,? )");

            for (int j = 0; j < productPrint.size(); j++) {
                Product p = productPrint.get(j);

                psInsert.setString(1, keyIdInvoice);
                // Uses the qty() method, whereas the sale path binds the qty field directly.
                psInsert.setDouble(2, p.qty());

                psInsert.setInt(3, getQuantite(p.code, "PRINCIPAL", state, conn));
                psInsert.setString(4, p.code);
                psInsert.setDouble(5, p.currentPrice);
                psInsert.setString(6, p.lot);
                psInsert.setString(7, p.exp);
                psInsert.setDouble(8, p.tva);
                psInsert.setDouble(9, p.originalPrice);
                // -1 marks the rows as not yet linked. insertProformaV5 later sets ID_PROFORMA for
                // every row with this key.
                psInsert.setInt(10, -1);
                psInsert.executeUpdate();

            }
            psInsert.close();
            return true;

        } catch (SQLException e) {

            DbHandler.insertErrorSilent("" + e, "finishProformat", conn);

            return false;
        }

    }

    /**
     * Completes a staged sale. It first checks that the invoice recorded under the key has the
     * same id the device returned. It then fills in the APP.INVOICE row, writes one APP.LIST row
     * per product, replaces REDUCTION with the computed discount, and deletes the staged
     * SDC_URUTONDE and SDC_FAGITURE rows. Returns the invoice id, or -1 on a mismatch or SQL
     * error. Statements already run before an error are not undone here.
     */
    public static int insertInvoiceListPunzer(Invoice invo, String key, boolean mode, RRA_PACK invoicePack, Statement statePunzer, Connection conn) {

        int fact = -1;

        RRA_INVOICE rri = SDC_CONTROLLER.getIdFacturePunzer("INVOICE", key, statePunzer, conn);
        if (rri != null) {
            fact = rri.id_invoice;
        }
        try {

            // The fact != -1 test keeps a failed lookup from passing when both ids are -1.
            if (fact != -1 && fact == invo.ID_INVOICE) {

                invo.NUM_FACT2 = DbHandler.getFacture(fact, Cashier.racine, Cashier.uburebureNumFact);
                double red = 0;
                // Amounts are formatted with RRA_PRINT2.setSansVirgule and placed in the SQL text,
                // while the 17 text values are bound below in the order the question marks appear,
                // ending with the key. Inserting a new '?' shifts every index after it. REDUCTION
                // set here is overwritten by the update that follows the line loop.
                String listUpdateSql = " update APP.INVOICE  SET "
                        + "NUM_CLIENT=?, "
                        + "DOCUMENT=0,DATE=?"
                        + ",STATUS=?"
                        + ", SCANNED=?"
                        + ", NUM_FACT=?"
                        + ", NUM_AFFILIATION=?"
                        + ",REFERENCE=?"
                        + ",DEVISE_INVOICE=" + invo.DEVISE_INVOICE
                        + ",MONAIE_INVOICE=?"
                        + ",TARIF=?"
                        + ",PROFIT_CENTER=?"
                        + ",MODE=?"
                        + ",RETOUR=?"
                        + " , TOTAL=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotal())
                        + " , EMPLOYE=?"
                        + ",COPY_DATA='EMPTY'  ,TVA=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalTaxes()) + " , REDUCTION=" + RRA_PRINT2.setSansVirgule(invo.REDUCTION)
                        + ", TOTAL_A=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalA())
                        + ", TOTAL_B=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalB())
                        + " , TOTAL_C=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalC())
                        + ", TOTAL_D=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalD())
                        + " , TAXE_A=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceA)
                        + ", TAXE_B=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceB)
                        + " , TAXE_C=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceC)
                        + ", TAXE_D=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceD)
                        + " , MRC=?, TIN=?"
                        + ", CASH=" + RRA_PRINT2.setSansVirgule(invo.CASH) + ", CREDIT=" + RRA_PRINT2.setSansVirgule(invo.CREDIT)
                        + ", NAME_CLIENT=?"
                        + "  where  "
                        + " key_invoice= ? and id_invoice=" + fact;
                try (PreparedStatement psUpdate = conn.prepareStatement(listUpdateSql)) {
                    // String.valueOf on a null object gives the text "null", so missing fields are
                    // stored as that word, not as SQL NULL. NUM_CLIENT and NUM_AFFILIATION both
                    // receive the client's NUM_AFFILIATION.
                    psUpdate.setString(1, String.valueOf(invo.client.NUM_AFFILIATION));
                    psUpdate.setString(2, String.valueOf(invo.DATE));
                    psUpdate.setString(3, String.valueOf(invo.STATUS));
                    psUpdate.setString(4, String.valueOf(invo.SCANNED));
                    psUpdate.setString(5, String.valueOf(invo.NUM_FACT2));
                    psUpdate.setString(6, String.valueOf(invo.client.NUM_AFFILIATION));
                    psUpdate.setString(7, String.valueOf(invo.REFERENCE));
                    psUpdate.setString(8, String.valueOf(invo.MONNAIE_INVOICE));
                    psUpdate.setString(9, String.valueOf(invo.TARIF));
                    psUpdate.setString(10, String.valueOf(invo.PROFIT_CENTER));
                    psUpdate.setString(11, String.valueOf(invo.MODE));
                    psUpdate.setString(12, String.valueOf(invo.RETOUR));
                    psUpdate.setString(13, String.valueOf(invo.EMPLOYE));
                    psUpdate.setString(14, String.valueOf(invoicePack.MRC));
                    psUpdate.setString(15, String.valueOf(invoicePack.ClientTin));
                    psUpdate.setString(16, String.valueOf(invo.client.NOM_CLIENT));
                    psUpdate.setString(17, String.valueOf(key));
                    psUpdate.executeUpdate();
                }
                // Insert the table rows
                try (PreparedStatement psInsert = conn.prepareStatement("insert into APP.LIST (CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,KEY_INVOICE,LIST_ID_PRODUCT,TVA,ORIGINAL_PRICE,BON_LIVRAISON,ID_INVOICE,DATE_EXP,QTE_RETOURNE,WAREHOUSE)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
                    LinkedList<Product> productPrint = invo.getProductMaList();
                    for (int j = 0; j < productPrint.size(); j++) {
                        Product p = productPrint.get(j);
                        psInsert.setString(1, p.code);

                        psInsert.setString(2, p.lot);

                        psInsert.setDouble(3, p.qty);
                        psInsert.setDouble(4, p.currentPrice);
                        psInsert.setDouble(5, p.prix_revient);
                        psInsert.setString(6, key);
                        psInsert.setInt(7, p.productCode);
                        psInsert.setDouble(8, p.tva);
                        psInsert.setDouble(9, p.originalPrice);

                        psInsert.setString(10, p.liv);
                        psInsert.setInt(11, invo.ID_INVOICE);
                        psInsert.setString(12, p.exp);
                        psInsert.setInt(13, 0);
                        // The warehouse comes from the product's depot if set, otherwise from
                        // Main.currentDepot, otherwise from Main.DEPOT.
                        if (p.depot != null) {
                            psInsert.setString(14, p.depot);
                        } else if (Main.currentDepot != null) {
                            psInsert.setString(14, Main.currentDepot.CODE_DEPOT);
                        } else {
                            psInsert.setString(14, Main.DEPOT);
                        }
                        psInsert.executeUpdate();

                        // Adds each line's discount. For example, original price 100, current
                        // price 90 and quantity 3 add 30. A price above the original makes the
                        // total smaller.
                        red = red + (((p.originalPrice) - (p.currentPrice)) * (p.qty));

                    }
                }
                // red is placed in the SQL as Java's double text, for example 30.0, and replaces
                // the REDUCTION written by the first update.
                try (PreparedStatement psReduction = conn.prepareStatement("update APP.INVOICE  SET REDUCTION=" + red + " where  "
                        + " key_invoice= ? and id_invoice=" + fact)) {
                    psReduction.setString(1, String.valueOf(key));
                    psReduction.executeUpdate();
                }

                // The staging rows are deleted only after the final rows exist. Any earlier
                // failure leaves them in place under the same key.
                String creditUpdateSql = " delete from APP.SDC_URUTONDE  where  "
                        + " key_invoice= ? ";
                try (PreparedStatement psDelete = conn.prepareStatement(creditUpdateSql)) {
                    psDelete.setString(1, String.valueOf(key));
                    psDelete.executeUpdate();
                }

                creditUpdateSql = " delete from APP.SDC_FAGITURE  where  "
                        + " key_invoice= ? ";
                try (PreparedStatement psDelete = conn.prepareStatement(creditUpdateSql)) {
                    psDelete.setString(1, String.valueOf(key));
                    psDelete.executeUpdate();
                }

                return fact;

            } else {
                // A mismatch shows a dialog, writes nothing and keeps the staged rows.
                JOptionPane.showMessageDialog(null, "SDC INVOICE DIFFERENT TO CURRENT INVOICE ", "ERROR ID INVOICE", JOptionPane.INFORMATION_MESSAGE);
                return -1;
            }

        } catch (SQLException e) {
            DbHandler.insertErrorSilent("" + e, "doFinishVente", conn);
            return -1;
        }

    }

    /**
     * Completes a proforma once the id recorded under the key equals the id from the device. It
     * sets the APP.PROFORMA row to STATUS 'OK' with totals, taxes and client data, then sets
     * ID_PROFORMA on every LIST_PROFORMA row with the key. On a mismatch the list rows are deleted
     * and -1 is returned. SQL errors are logged under "doFinishPROFORMA" and also give -1.
     */
    static int insertProformaV5(Invoice invo, String key, RRA_PACK invoicePack, Statement stat, Connection conn) {

        int fact = -1;
        RRA_INVOICE rri = SDC_CONTROLLER.getIdFacturePunzer("PROFORMA", key, stat, conn);
        if (rri != null) {
            fact = rri.id_invoice;
        }
        System.out.println(fact + "  " + invo.ID_INVOICE);
        try {
            // There is no separate -1 guard here. endProformaPunzer only calls this method after
            // checking that ID_INVOICE is not -1.
            if (fact == invo.ID_INVOICE) {
                // TOTAL, TVA and REDUCTION are placed in the SQL as raw doubles from the invoice,
                // while the A to D totals and taxes come from the pack through setSansVirgule. The
                // twelve bound values follow the '?' order and end with the key.
                String listUpdateSql = " update APP.PROFORMA  SET "
                        + "NUM_CLIENT=?"
                        + ", DATE=?"
                        + ", NUM_AFFILIATION=?"
                        + ", STATUS='OK' "
                        + ", TOTAL=" + invo.TOTAL4
                        + " , EMPLOYE=?"
                        + " ,TVA=" + invo.TVA4 + ", MONAIE_INVOICE=?, DEVISE_INVOICE=" + invo.DEVISE_INVOICE + " "
                        + " , REDUCTION=" + invo.REDUCTION + ", REFERENCE=?, NOM_CLIENT=?"
                        + ", TOTAL_A=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalA())
                        + ", TOTAL_B=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalB())
                        + " , TOTAL_C=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalC())
                        + ", TOTAL_D=" + RRA_PRINT2.setSansVirgule(invoicePack.getTotalD())
                        + " , TAXE_A=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceA)
                        + ", TAXE_B=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceB)
                        + " , TAXE_C=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceC)
                        + ", TAXE_D=" + RRA_PRINT2.setSansVirgule(invoicePack.tvaPriceD)
                        + " , TARIF=?"
                        + ", MRC=?, TIN=?"
                        + " , NAME_CLIENT=?"
                        + " where  "
                        + " key_invoice= ? and ID_PROFORMA=" + fact;

                System.out.println(listUpdateSql);
                try (PreparedStatement psUpdate = conn.prepareStatement(listUpdateSql)) {
                    psUpdate.setString(1, String.valueOf(invo.client.NUM_AFFILIATION));
                    psUpdate.setString(2, String.valueOf(invo.DATE));
                    psUpdate.setString(3, String.valueOf(invo.client.NUM_AFFILIATION));
                    psUpdate.setString(4, String.valueOf(invo.EMPLOYE));
                    psUpdate.setString(5, String.valueOf(invo.MONNAIE_INVOICE));
                    psUpdate.setString(6, String.valueOf(invo.REFERENCE));
                    psUpdate.setString(7, String.valueOf(invo.client.NOM_CLIENT));
                    psUpdate.setString(8, String.valueOf(invo.TARIF));
                    psUpdate.setString(9, String.valueOf(invoicePack.MRC));
                    psUpdate.setString(10, String.valueOf(invoicePack.ClientTin));
                    psUpdate.setString(11, String.valueOf(invo.client.NOM_CLIENT));
                    psUpdate.setString(12, String.valueOf(key));
                    psUpdate.executeUpdate();
                }

                // Replaces the -1 placeholder written by insertListProformatPunzer with the
                // proforma id.
                listUpdateSql = " update APP.LIST_PROFORMA  SET "
                        + " ID_PROFORMA=" + fact
                        + " where  "
                        + " key_invoice= ? ";
                try (PreparedStatement psList = conn.prepareStatement(listUpdateSql)) {
                    psList.setString(1, String.valueOf(key));
                    psList.executeUpdate();
                }
                System.out.println(listUpdateSql);
                String date_rec_mrc = "";
                ResultSet outResult = stat.executeQuery("select  heure from APP.PROFORMA WHERE ID_PROFORMA=" + fact);
                while (outResult.next()) {
                    date_rec_mrc = outResult.getString(1);
                }
                outResult.close();
                return fact;
            } else {
                deleteListProforma(key, stat, conn);
                JOptionPane.showMessageDialog(null, "SDC PROFORMA NUMBER DIFFERENT TO CURRENT NUMBER ", "ERROR ID PROFORMA", JOptionPane.INFORMATION_MESSAGE);
                return -1;
            }

        } catch (SQLException e) {

            DbHandler.insertErrorSilent("" + e, "doFinishPROFORMA", conn);
            return -1;
        }

    }

    /**
     * Deletes every proforma row under the key, and logs any SQL error silently. The table name
     * has no schema, so it resolves against the connection's current schema, whereas the inserts
     * name APP.LIST_PROFORMA.
     */
    public static void deleteListProforma(String key, java.sql.Statement stat, Connection conn) {

        try {
            String createString1 = " delete from LIST_PROFORMA  where key_invoice=?";
            try (PreparedStatement psDelete = conn.prepareStatement(createString1)) {
                psDelete.setString(1, String.valueOf(key));
                psDelete.executeUpdate();
            }
        } catch (SQLException ex) {
            DbHandler.insertErrorSilent("" + ex, "DELET LIST_PROFORMA", conn);

        }
    }

    /**
     * Updates every queue row with this num and frag, with all three values bound as parameters.
     * "Ok updated" is printed even when no row matched.
     */
    public static void setStatusCall(String num, String frag, String status, Connection conn) {
        String query = "UPDATE WEB.RECIEVED_SAGE SET STATUS_CALL = ? WHERE num = ? and frag= ? ";
        System.out.println(query);
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(query);
            ps.setString(1, status);
            ps.setString(2, num);
            ps.setString(3, frag);
            ps.executeUpdate();
            System.out.println("Ok updated " + num);
        } catch (SQLException ex) {
            System.err.println(query);
            System.out.println("" + ex);

        }
    }

    /**
     * Targets a single queue row by its numeric id. The status is placed in the SQL text inside
     * quotes.
     */
    public static void setStatusCall(int id_string, String status, Connection conn) {
        String query = "UPDATE WEB.RECIEVED_SAGE SET STATUS_CALL = '" + status + "' WHERE id_string = " + id_string + " ";
        System.out.println(query);
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(query);
            ps.executeUpdate();
            System.out.println("Ok updated " + id_string);
        } catch (SQLException ex) {
            System.err.println(query);
            System.out.println("" + ex);

        }
    }

    /**
     * sql must be a complete WHERE condition without the keyword, such as the ID range built in
     * getClientRequestOne. It is appended as it is.
     */
    public static void setStatusCallMinMax(String sql, String status, Connection conn) {
        String query = "UPDATE WEB.RECIEVED_SAGE SET STATUS_CALL = '" + status + "' WHERE " + sql;
        System.out.println(query);
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(query);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println(query);
            System.out.println("" + ex);

        }
    }

    /**
     * Queues a request as an OPEN row with frag "Sale", a fixed loopback address and the link
     * value "punzer". As an OPEN row whose frag is not a refund, it can be picked up by
     * getClientRequestOne. Returns false after printing the SQL error.
     */
    public static boolean insertRequestToDb(Connection conn, String jsonreceived, String num) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO web.RECIEVED_SAGE (STRING_RECIEVED,ADRESS_RECIEVED,NUM,FRAG,SDC_LINK,STATUS_CALL) "
                    + "VALUES ( ?,?,?,?,?,?)");
            psInsert.setString(1, jsonreceived);
            psInsert.setString(2, "127.0.0.1");
            psInsert.setString(3, num);
            psInsert.setString(4, "Sale");
            psInsert.setString(5, "punzer");
            psInsert.setString(6, "OPEN");

            psInsert.executeUpdate();
            return true;
        } catch (SQLException ex) {

            System.err.println("ERROR insertRequestToDb WHILE INSERTING TO DB:" + ex);
            return false;
        }

    }
}
