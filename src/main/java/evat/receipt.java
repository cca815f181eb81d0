/*
 * Parses an XML document (invoice, refund, partial refund, purchase or purchase cancelation, going
 * by the FLAG values it checks) into header fields and item lines, then stores it in database
 * tables under the WEB schema. The constructor reads every tag and opens the connection and four
 * statements. It then checks the account and logs the raw message, appending problems to
 * constructorError instead of throwing. Insert_Vsdc_receive_call is the main step afterwards:
 * invoiceValidation looks for an earlier row with the same NUM, TIN and FLAG, a node is chosen,
 * then insert_Items writes the item rows and insert_invoice the header row. SQL failures are
 * written to SDC.ERROR by insertErrorSilent and returned as ResponseMsg error codes; static
 * helpers build CREATE TRIGGER text that copies old rows into a second table.
 */
package evat;

import HTTP_URL.Igicu;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class receipt {
    //BELOW CODE FOR RECEIVING INVOICE OR REFUND XML

    public String CALCULATION_TYPE, FLAG, USER_NAME, NUM, REFUND_ID, INVOICE_DATE, CURRENCY, CLIENT_TIN, CLIENT_NAME, FILE_NAME, CALL_BACK, INVDAT,
            SUPPLIER_NAME, SUPPLIER_TIN, PURCHASE_DATE, CLIENT_TIN_PIN, TaxPayer_TIN, TaxPayer_Name, TaxPayer_SECURITY_KEY, SALE_TYPE, DISCOUNT_TYPE;
    /**
     * Amounts parsed with getTagValueDouble; EXCHANGE_RATE is forced to 1 when zero or negative,
     * while VOUCHER_AMOUNT and DISCOUNT_AMOUNT are clamped to 0 when negative.
     */
    public double EXCHANGE_RATE, TOTAL_VAT, TOTAL_AMOUNT, TOTAL_LEVY, DISCOUNT_AMOUNT, VOUCHER_AMOUNT, Total_Imbumbe;
    public static String version = "EVAT_API_6.7";
    /**
     * Shared by all queries of this object; each of the four statements below is created from it
     * in the constructor, and stateCHECK serves every single-value lookup.
     */
    public Connection conn;
    public java.sql.Statement statDELETE, stateNODE, stateCHECK, stateNODE1;
    /**
     * Set to true here and not changed by any method in this class.
     */
    public boolean errorStatus = true;
    int ITEMS_COUNTS;
    int EngineSize = 1;

    /**
     * Item lines in document order, filled by addLine from the split XML; insert_Items validates
     * and then inserts them, and it changes their prices, codes and references while doing so.
     */
    LinkedList<Item_list> lesLines = new LinkedList<Item_list>();
    ConnectionClass connector = new ConnectionClass();

    /**
     * INZUKI is the value read from the active account row and is used as the divisor in getNode;
     * ID_STRING is the key of the logged message row. Each keeps its default until credentials
     * replaces it, including with -1 or -404 when a lookup fails.
     */
    int INZUKI = 1, ID_STRING = 0;

    String xmlAll;

    /**
     * Accumulates the string form of every ResponseMsg error found during construction; an empty
     * string means parsing, the account check and message logging raised nothing.
     */
    public String constructorError = "";
    /**
     * Chooses how NODE is found: true takes INZUKI from the active account row, false computes it
     * with getNode.
     */
    public boolean type = true;

    public receipt(String xmlAll) {

        // Kept so that Insert_vsdc_recieve_msg can store the whole request text later, including
        // the second time it runs after old rows are deleted.
        this.xmlAll = xmlAll;
        try {
            TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", xmlAll);
            TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", xmlAll);
            TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", xmlAll);
            // The security key is masked with a regex before printing, so the console never shows
            // its value; the parsed copy in TaxPayer_SECURITY_KEY is unchanged.
            System.out.println("Comming receipt::" + xmlAll.replaceAll("<COMPANY_SECURITY_KEY>[^<]*</COMPANY_SECURITY_KEY>",
                    "<COMPANY_SECURITY_KEY>***</COMPANY_SECURITY_KEY>"));
            String[] sp;
            // Two item formats are accepted: LIN blocks or item_list blocks, chosen by whether a
            // closing LIN tag appears anywhere in the text.
            if (xmlAll.contains("</LIN>")) {
                sp = xmlAll.split("</LIN>");
            } else {
                sp = xmlAll.split("</item_list>");
            }
            if (sp != null) {
                System.out.println(" length " + sp.length);
                // The last piece after the final closing tag holds no item, so it is skipped. For
                // example, "<H/><LIN>a</LIN><LIN>b</LIN></H>" splits into three pieces and yields
                // two items.
                for (int i = 0; i < sp.length - 1; i++) {
                    addLine(new Item_list(sp[i]));
                }
            }

            CALCULATION_TYPE = Igicu.getTagValue("COMPUTATION_TYPE", xmlAll);
            FLAG = Igicu.getTagValue("FLAG", xmlAll); //Flag to know it is invoice,refund or purchase
            USER_NAME = Igicu.getTagValue("USER_NAME", xmlAll);		// USER THAT GENERATE INVOICE 
            // FLAG has to be read first because it decides which tag fills REFUND_ID: for PURCHASE
            // it is EVAT_SDC_INV_ID, for every other flag it is REFUND_ID. The value later goes
            // into the REFERENCE and REFERENCE_ID columns.
            if (FLAG.equals("PURCHASE")) {
                REFUND_ID = Igicu.getTagValue("EVAT_SDC_INV_ID", xmlAll);
            } else {
                REFUND_ID = Igicu.getTagValue("REFUND_ID", xmlAll); //INVOICE NUMBER TO BE REFUNDED
            }
            NUM = Igicu.getTagValue("NUM", xmlAll);

            INVOICE_DATE = Igicu.getTagValue("INVOICE_DATE", xmlAll);
            CLIENT_TIN_PIN = Igicu.getTagValue("CLIENT_TIN_PIN", xmlAll);

            CURRENCY = Igicu.getTagValue("CURRENCY", xmlAll);
            EXCHANGE_RATE = Igicu.getTagValueDouble("EXCHANGE_RATE", xmlAll);
            if (EXCHANGE_RATE <= 0.000) {
                EXCHANGE_RATE = 1.000;
            }

            CLIENT_TIN = Igicu.getTagValue("CLIENT_TIN", xmlAll);
            CLIENT_NAME = Igicu.getTagValue("CLIENT_NAME", xmlAll);
            TOTAL_VAT = Igicu.getTagValueDouble("TOTAL_VAT", xmlAll);

            TOTAL_AMOUNT = Igicu.getTagValueDouble("TOTAL_AMOUNT", xmlAll);

            TOTAL_LEVY = Igicu.getTagValueDouble("TOTAL_LEVY", xmlAll);
            ITEMS_COUNTS = Igicu.getTagValueInteger("ITEMS_COUNTS", xmlAll);

            VOUCHER_AMOUNT = Igicu.getTagValueDouble("VOUCHER_AMOUNT", xmlAll);
            if (VOUCHER_AMOUNT < 0) {
                VOUCHER_AMOUNT = 0;
            }
            System.out.println("stop here:::" + ITEMS_COUNTS);
            // A count below 1 records error A11 but parsing continues, so the object is still
            // built with its other fields set.
            if (ITEMS_COUNTS < 1) {
                constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", "ITEM COUNT NOT A NUMBER", "A11");
            }

            SUPPLIER_TIN = Igicu.getTagValue("SUPPLIER_TIN", xmlAll);
            SUPPLIER_NAME = Igicu.getTagValue("SUPPLIER_NAME", xmlAll);
            PURCHASE_DATE = Igicu.getTagValue("PURCHASE_DATE", xmlAll);

            SALE_TYPE = Igicu.getTagValue("SALE_TYPE", xmlAll);
            DISCOUNT_TYPE = Igicu.getTagValue("DISCOUNT_TYPE", xmlAll);
            DISCOUNT_AMOUNT = Igicu.getTagValueDouble("DISCOUNT_AMOUNT", xmlAll);
            if (DISCOUNT_AMOUNT < 0) {
                DISCOUNT_AMOUNT = 0;
            }

            // CALL_BACK is read from its tag when present, otherwise it is set to an empty string.
            if (Igicu.getTagValue("CALL_BACK", xmlAll) != null) {
                CALL_BACK = Igicu.getTagValue("CALL_BACK", xmlAll);
            } else {
                CALL_BACK = "";
            }

            // Same as CALL_BACK: FILE_NAME is read from its tag when present, otherwise empty.
            if (Igicu.getTagValue("FILE_NAME", xmlAll) != null) {
                FILE_NAME = Igicu.getTagValue("FILE_NAME", xmlAll);
            } else {
                FILE_NAME = "";
            }
            // The connection opens only after all tags are parsed; credentials runs last because
            // it needs stateCHECK and conn to query and log.
            conn = connector.connectingDerby();
            statDELETE = conn.createStatement();
            stateNODE = conn.createStatement();
            stateCHECK = conn.createStatement();
            stateNODE1 = conn.createStatement();
            credentials();

        } catch (SQLException | NumberFormatException err) {
            System.err.println("error in creating receipt " + err);
            constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", "error in creating receipt " + err, "SSS");
        }
    }

    /**
     * Checks that the name, TIN and security key match an active account row, then logs the
     * incoming message and reads back its ID_STRING. The outcomes add up: -1 (no row) appends A01
     * and then A10, -404 (SQL error) appends A13 and then A10, and a positive value appends
     * nothing and triggers the logging.
     */
    private void credentials() {
        String sql1 = "SELECT INZUKI FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES='" + sqlText(TaxPayer_Name) + "'"
                + " and DISTRIBUTOR_TIN='" + sqlText(TaxPayer_TIN) + "'"
                + " and DISTRIBUTOR_SECURITY_KEY='" + sqlText(TaxPayer_SECURITY_KEY) + "' ";
        System.out.println("NOW CHECK IF ACCOUNT REGISTERED::" + TaxPayer_Name + " " + TaxPayer_TIN);

        // The first column of the first matching row becomes INZUKI; getNode later divides by it.
        INZUKI = Select_Single_Record_int(sql1, stateCHECK, 1);
        System.out.println("HELLO NGO this.INZUKI." + INZUKI);
        if (INZUKI == -1) {
            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";
            constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", message, "A01");
        }
        if (INZUKI == -404) {
            String message = "EVAT NOT ABLE TO REACH ITS DATABASE";
            constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", message, "A13");
        }
        if (INZUKI < 1) {
            String message = "NOT ENGINE SIZE FOUND (CONTACT AUTHORITY TECH TEAM)";
            constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", message, "A10");
        }
        // The message row is logged only for a recognised account, so ID_STRING stays 0 when the
        // account check fails.
        if (INZUKI > 0) {
            Insert_vsdc_recieve_msg();
            String sqlMSG = "SELECT ID_STRING FROM WEB.vsdc_recieve_msg where NUM='" + sqlText(NUM) + "'";
            // The lookup is by NUM alone and reads the first row returned; -1 here means
            // Insert_vsdc_recieve_msg wrote nothing, for example when the stored text lacks
            // "company".
            ID_STRING = Select_Single_Record_int(sqlMSG, stateCHECK, 1);
            if (ID_STRING == -1) {
                String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  INCOME MSG FAILED TO BE LOGGED";
                constructorError = constructorError + new ResponseMsg(TaxPayer_TIN, "ERROR", message, "A12");
            }

        }

    }

    /**
     * Wraps the TIN, status and message in a RESPONSE XML fragment; the values are concatenated as
     * given, with no escaping of markup characters.
     */
    public String responseOn_exist(String Taxpayertin, String status, String message) {

        String response = "";
        response = response + "<RESPONSE>\n <TAXPAYER_TIN>" + Taxpayertin + " </TAXPAYER_TIN>\n"
                + "<STATUS>" + status + "</STATUS>\n <MESSAGE>" + message + "</MESSAGE>\n"
                + "</RESPONSE>";

        return response;
    }

    /**
     * Decides whether the document may be inserted. The special result ERROR with empty message
     * and code "NO DATA" is the go-ahead Insert_Vsdc_receive_call looks for; any other result is
     * returned to the client as is. Errors use a first-or-many pattern: the first error is kept in
     * oneError, a second sets it back to null, and with two or more the semicolon-joined messages
     * and codes are returned together.
     */
    public ResponseMsg invoiceValidation() {
        String multipleErrors = "";
        String multiple_Errorcode = "";
        ResponseMsg oneError = null;
        int count = 0;

        System.out.println();
        // USER_NAME keeps only letters and digits, and CLIENT_NAME also keeps whitespace, dots and
        // hyphens, before either is checked or stored.
        USER_NAME = USER_NAME.replaceAll("[^a-zA-Z0-9]", "");
        CLIENT_NAME = CLIENT_NAME.replaceAll("[^a-zA-Z0-9\\s.-]", "");
        // Any letter case of PARTIAL_REFUND is turned into the exact spelling "Partial_Refund"
        // that the later comparisons and the stored FLAG use.
        if (FLAG.toUpperCase().equals("PARTIAL_REFUND")) {
            FLAG = "Partial_Refund";

        }
        if (((CLIENT_NAME.isEmpty() || CLIENT_NAME == null)) && ((FLAG.equals("INVOICE") || FLAG.equals("REFUND")))) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", "CLIENT NAME MISSING", "B05");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + "CLIENT NAME MISSING;";
            multiple_Errorcode = multiple_Errorcode + "B05;";
        }

        if ((!FLAG.equals("INVOICE") && !FLAG.equals("PURCHASE")) && !FLAG.equals("REFUND") && !FLAG.equals("Partial_Refund") && !FLAG.equals("PURCHASE_CANCELATION")) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", "UNKNOWN FLAG NAME", "A04");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + "UNKNOWN FLAG NAME;";
            multiple_Errorcode = multiple_Errorcode + "A04;";
        }
        // Refunds need a successful INVOICE row with the same NUM and TIN. A missing row comes
        // back as an empty message with code "NO DATA", which triggers error A05.
        if (FLAG.equals("REFUND") || FLAG.equals("Partial_Refund")) {

            String sql_Kubamo_original = "SELECT STATUS_CALL FROM WEB.vsdc_recieve_call where NUM='" + sqlText(NUM) + "'"
                    + " and TIN='" + sqlText(TaxPayer_TIN) + "'"
                    + " and  FLAG='INVOICE' and STATUS_CALL='SUCCESS' ";
            System.out.println("HELLO NGO original." + sql_Kubamo_original);
            ResponseMsg refund_Missing = Select_Single_Record_String(sql_Kubamo_original, stateCHECK, 1);
            System.out.println("HELLO NGO original." + sql_Kubamo_original);
            // Only a partial refund needs REFUND_ID, because that value becomes the REFERENCE used
            // to tell several partial refunds of one NUM apart.
            if (REFUND_ID.trim().isEmpty() && (FLAG.equals("Partial_Refund"))) {
                if (++count < 2) {
                    oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", "MISSING REFUND_ID", "R5");
                } else {
                    oneError = null;
                }
                multipleErrors = multipleErrors + "MISSING REFUND_ID;";
                multiple_Errorcode = multiple_Errorcode + "R5;";
            }
            System.out.println("MISSING ORIGINAL TEST::" + refund_Missing);
            if (refund_Missing.message.isEmpty() && (FLAG.equals("Partial_Refund") || (FLAG.equals("REFUND")))) {
                if (++count < 2) {
                    oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", "MISSING ORIGINAL INVOICE NO", "A05");
                } else {
                    oneError = null;
                }
                multipleErrors = multipleErrors + "MISSING ORIGINAL INVOICE NO;";
                multiple_Errorcode = multiple_Errorcode + "A05;";
            }
            // Example: if only A05 is found, count is 1 and that single ResponseMsg is returned;
            // if both R5 and A05 are found, count is 2 and the message reads "MISSING
            // REFUND_ID;MISSING ORIGINAL INVOICE NO;" with codes "R5;A05;".
            if (count == 1 && oneError != null) {
                return oneError;
            }
            if (!multipleErrors.isEmpty()) {
                System.out.println("AMAHOR::" + multipleErrors);
                return new ResponseMsg(TaxPayer_TIN, "ERROR", multipleErrors, multiple_Errorcode);
            }

        }
        // Looks for this same document already stored; for a partial refund the REFERENCE must
        // also match, so each REFUND_ID counts as a separate document.
        String sql_Kubamo = "SELECT STATUS_CALL FROM WEB.vsdc_recieve_call where NUM='" + sqlText(NUM) + "'"
                + " and TIN='" + sqlText(TaxPayer_TIN) + "' and  FLAG='" + sqlText(FLAG) + "' ";
        System.out.println("IRIMO_STATUS 6666:: " + sql_Kubamo);
        if (FLAG.equals("Partial_Refund")) {
            sql_Kubamo = "SELECT STATUS_CALL FROM WEB.vsdc_recieve_call where NUM='" + sqlText(NUM) + "'"
                    + " and TIN='" + sqlText(TaxPayer_TIN) + "' and"
                    + "  FLAG='" + sqlText(FLAG) + "' "
                    + " and REFERENCE='" + sqlText(REFUND_ID) + "'";
        }
        System.out.println("HELLO NGO NTURIMO." + sql_Kubamo);
        ResponseMsg IRIMO_STATUS = Select_Single_Record_String(sql_Kubamo, stateCHECK, 1);
        System.out.println("IRIMO_STATUS 5555:: " + IRIMO_STATUS);
        // A SUCCESS status here only means a row was found; its STATUS_CALL value is in the
        // message and invoice_exist_success decides whether it counts as already stored.
        if (IRIMO_STATUS.status.equals("SUCCESS")) {
            ResponseMsg irimoNeza = invoice_exist_success(IRIMO_STATUS.message);
            System.out.println("HELLO NGO ......................... ." + irimoNeza);
            if (irimoNeza.status.contains("SUCCESS")) {
                return irimoNeza;

            } else {
                // A stored row whose STATUS_CALL is not SUCCESS is cleared from all four tables so
                // that the document can be written again, and the go-ahead marker is returned.
                if (irimoNeza.message.equals("NOT_FOUND_SUCCESS")) {
                    String table_msg = "vsdc_recieve_msg";
                    String table_call = "VSDC_RECIEVE_CALL";
                    String table_call_item = "VSDC_RECIEVE_CALL_ITEMS";
                    String table_Response = "VSDC_RESPONSE";
                    // Items are deleted before the call row, then responses and the logged
                    // messages; the message of this request is then logged again.
                    Delete_ExistingInvoice(table_call_item);
                    Delete_ExistingInvoice(table_call);
                    Delete_ExistingInvoice(table_Response);
                    Delete_ExistingInvoice(table_msg);
                    Insert_vsdc_recieve_msg();
                    return new ResponseMsg(TaxPayer_TIN, "ERROR", "", "NO DATA");
                } else {

                    return irimoNeza;

                }

            }
        } else {
            // No row returns ERROR, "" and "NO DATA", which is the go-ahead; a SQL failure returns
            // code A12 with a message, which blocks insertion.
            return IRIMO_STATUS;

        }

    }

    /**
     * Computes the node as (ID_STRING % INZUKI) + 1, so nodes run from 1 to INZUKI; for example
     * ID_STRING 7 and INZUKI 3 give 7 % 3 + 1 = 2. INZUKI must be nonzero, since an int remainder
     * by zero throws ArithmeticException. For REFUND or Partial_Refund, a row already stored with
     * the same NUM replaces this with the node saved on that row, so a refund goes to the original
     * document's node.
     */
    public int getNode() {
        System.out.println("evat.receipt.getNode() " + ID_STRING);
        int node = (ID_STRING % INZUKI) + 1;
        System.out.println(INZUKI + "  " + ID_STRING + "(ID_STRING % INZUKI) " + (ID_STRING % INZUKI));
        System.out.println("evat.receipt.node() " + node);
        String IRIMO_query = "select NUM  from vsdc_recieve_call where NUM='" + sqlText(NUM) + "'";
        String sqlrefundnode = "select node  from vsdc_recieve_call where NUM='" + sqlText(NUM) + "'";
        System.out.println("Hello node::" + IRIMO_query);
        // Returns -1 when no row exists; that value is used only when the NUM check below also
        // finds the row.
        int IRIMO_noderef = Select_Single_Record_int(sqlrefundnode, stateCHECK, 1);
        System.out.println("Node To refund::" + IRIMO_noderef);
        ResponseMsg IRIMO_numref = Select_Single_Record_String(IRIMO_query, stateCHECK, 1);
        System.out.println("Hello node11::" + IRIMO_numref.message);
        if ((IRIMO_numref.message.equals(NUM)) && (FLAG.equals("REFUND") || FLAG.equals("Partial_Refund"))) {
            System.out.println("Hello node2::" + IRIMO_numref);
            node = IRIMO_noderef;
        }
        return node;

    }

    /**
     * Turns a stored STATUS_CALL into the answer: exactly "SUCCESS" gives a SUCCESS reply saying
     * the document already exists, and anything else gives the NOT_FOUND_SUCCESS marker that
     * invoiceValidation handles by deleting the old rows.
     */
    public ResponseMsg invoice_exist_success(String response) {
        if (response.equals("SUCCESS")) {
            String message_Irimo = "NUM: " + NUM + " TIN:" + TaxPayer_TIN + " FLAG: " + FLAG + "  ALREADY EXISTS";
            return new ResponseMsg(TaxPayer_TIN, "SUCCESS", message_Irimo);
        }
        return new ResponseMsg(TaxPayer_TIN, "ERROR", "NOT_FOUND_SUCCESS", "SYS");
    }

    /**
     * Node written into the header row; it stays 1 when type is true and no active account row is
     * found.
     */
    public int NODE = 1;

    /**
     * Runs validation, chooses the node, and inserts only when validation returns the go-ahead
     * marker. Items are written before the header, and if the header insert fails the item rows
     * for this NUM, FLAG, TIN and REFUND_ID are deleted again. The result is always a string: the
     * success XML, the header error message, or the toString of an item or validation error.
     */
    public String Insert_Vsdc_receive_call() {
        ResponseMsg invoiceValidation = invoiceValidation();
        System.out.println("invoiceValidation ----- " + invoiceValidation);
        System.out.println("invoiceHERE ----- " + invoiceValidation.message);
        if (type) {
            // The account lookup runs on stateNODE1, so it does not reuse stateCHECK, which the
            // validation queries used.
            Active_account cc = getActive_account(stateNODE1, TaxPayer_TIN, TaxPayer_SECURITY_KEY);
            if (cc != null) {
                NODE = cc.INZUKI;
            }
        } else {
            NODE = getNode();
        }
        // All three parts must match, because a SQL failure in the status lookup also returns
        // ERROR but with a non-empty message and code A12.
        if (invoiceValidation.message.equals("") && (invoiceValidation.ERROR_CODE.equals("NO DATA")) && (invoiceValidation.status.equals("ERROR"))) {
            System.out.println("insertedItem ----- " + invoiceValidation.message);
            ResponseMsg insertedItem = insert_Items();
            System.out.println("insertedItemGG ----- " + insertedItem);
            if (insertedItem.status.equals("SUCCESS")) {

                // Items are already written when the header insert runs, so a failure here removes
                // the item rows just written for this document.
                ResponseMsg insertedInvoice = insert_invoice(NODE);
                System.out.println("ISUZUMA ----- " + insertedInvoice.status);
                if (insertedInvoice.status.equals("SUCCESS")) {
                    return insertedInvoice.message;
                } else {
                    // The delete uses the same REFUND_ID that insert_Items wrote into
                    // REFERENCE_ID, so only rows from this document are removed; a failed delete
                    // is printed and the header error is still returned.
                    try (PreparedStatement del = statDELETE.getConnection().prepareStatement(
                            "DELETE FROM WEB.VSDC_RECIEVE_CALL_ITEMS WHERE NUM = ? and FLAG = ? and TIN = ? and REFERENCE_ID = ?")) {
                        del.setString(1, NUM);
                        del.setString(2, FLAG);
                        del.setString(3, TaxPayer_TIN);
                        del.setString(4, REFUND_ID);
                        del.executeUpdate();
                    } catch (SQLException ex) {
                        System.out.println("Delete Record" + ex);
                    }
                    return insertedInvoice.message;

                }
            } else {
                System.out.println("insertedItem ----- " + insertedItem.toString());
                return insertedItem.toString();

            }

        } else {
            return invoiceValidation.toString();

        }

    }

    /**
     * Writes the header row with the given node and returns a SUCCESS ResponseMsg whose message is
     * the reply XML. On SQL failure it logs to SDC.ERROR and returns code A14.
     */
    public ResponseMsg insert_invoice(int node) {
        try {
            PreparedStatement psInsert = conn.prepareStatement(
                    "INSERT INTO WEB.vsdc_recieve_call (ADRESS_RECIEVED, NUM, TIN, FLAG, BPINAM, SALFCY, INVDAT, CUR, BPCINV, "
                    + "TOTAL_VAT, TOTAL_AMOUNT,ITEMS_COUNTS,\n"
                    + " EXCHANGE_RATE, REFERENCE, node, FILE_NAME, CALLBACK, TOTAL_LEVY, CALCULATION_TYPE,DISCOUNT_TYPE,"
                    + "DISCOUNT_AMOUNT,VOUCHER_AMOUNT) \n"
                    + "VALUES ( ?,?,?, ?,?,?, "
                    + "?,?, ?, ?, "
                    + "?, ?,?, "
                    + "?, ?, ?, "
                    + "?, ?,?,?,?,?)");
            // Both ADRESS_RECIEVED and NUM receive this.NUM.
            psInsert.setString(1, this.NUM);
            psInsert.setString(2, this.NUM);
            psInsert.setString(3, this.TaxPayer_TIN);
            psInsert.setString(4, this.FLAG);
            // For PURCHASE the name, date (position 7) and TIN columns take the supplier values;
            // for every other flag they take the client values and INVOICE_DATE.
            if (this.FLAG.equals("PURCHASE")) {
                psInsert.setString(5, this.SUPPLIER_NAME);

            } else {
                psInsert.setString(5, this.CLIENT_NAME);

            }
            psInsert.setString(6, this.USER_NAME);
            psInsert.setString(7, this.INVOICE_DATE);
            if (this.FLAG.equals("PURCHASE")) {
                psInsert.setString(7, this.PURCHASE_DATE);

            } else {
                psInsert.setString(7, this.INVOICE_DATE);

            }
            psInsert.setString(8, this.CURRENCY);
            if (this.FLAG.equals("PURCHASE")) {
                psInsert.setString(9, this.SUPPLIER_TIN);
            } else {
                psInsert.setString(9, this.CLIENT_TIN);
            }
            psInsert.setDouble(10, this.TOTAL_VAT);
            psInsert.setDouble(11, this.TOTAL_AMOUNT);
            psInsert.setInt(12, this.ITEMS_COUNTS);
            psInsert.setDouble(13, this.EXCHANGE_RATE);
            // For PURCHASE this holds EVAT_SDC_INV_ID, otherwise the refund reference read in the
            // constructor.
            psInsert.setString(14, this.REFUND_ID);

            psInsert.setInt(15, node);

            psInsert.setString(16, this.FILE_NAME);
            psInsert.setString(17, this.CALL_BACK);
            psInsert.setDouble(18, this.TOTAL_LEVY);
            psInsert.setString(19, this.CALCULATION_TYPE);
            psInsert.setString(20, this.DISCOUNT_TYPE);
            psInsert.setDouble(21, this.DISCOUNT_AMOUNT);
            psInsert.setDouble(22, this.VOUCHER_AMOUNT);

            psInsert.executeUpdate();
            psInsert.close();

            // The reply echoes NUM, FLAG, client name, item count and total amount as plain
            // concatenation; CLIENT_NAME appears here even for a purchase.
            String igisubizo = "<RESPONSE>\n<DISTRIBUTOR_TIN>" + this.TaxPayer_TIN
                    + "</DISTRIBUTOR_TIN> \n <STATUS>SUCCESS</STATUS>\n"
                    + "<MESSAGE>\n<COMM>NUM IS WELL RECIEVED</COMM>\n"
                    + "<NUM>" + this.NUM + "</NUM>\n"
                    + "<FLAG>" + this.FLAG + "</FLAG> <CLIENT_NAME>" + this.CLIENT_NAME + "</CLIENT_NAME>\n"
                    + " <ITEM_COUNT>" + this.ITEMS_COUNTS + " </ITEM_COUNT>\n <TOTAL_AMOUNT>" + this.TOTAL_AMOUNT + "</TOTAL_AMOUNT>\n"
                    + "</MESSAGE></RESPONSE>";
            return new ResponseMsg(TaxPayer_TIN, "SUCCESS", igisubizo, "GOOD");

        } catch (SQLException EX) {
            insertErrorSilent("insert_invoice" + EX, "insert_invoice", this.conn, this.TaxPayer_TIN, this.TaxPayer_Name, "VSDC_API", "EVAT_API", this.USER_NAME, "RECEIPT", version, "insert_invoice");
            return new ResponseMsg(this.TaxPayer_TIN, "ERROR", "ENCOUTED INVOICE SYS ERROR CONTACT TECH TEAM", "A14");
        }
    }

    /**
     * Checks one item line and returns SUCCESS with code GOOD, a single error, or all errors
     * joined by semicolons, using the same first-or-many pattern as invoiceValidation. Every
     * message starts with the item code so that the client can see which line failed. Example: a
     * missing item name plus TAXRATE 20 gives "X MISSING ITEM NAME;X WRONG TAXRATE;" with codes
     * "D02;A09;".
     */
    public ResponseMsg validateItem(Item_list line_item) {
        String multipleErrors = "";
        String multiple_Errorcode = "";
        ResponseMsg oneError = null;
        int count = 0;
        String ref = line_item.ITMREF;
        System.out.println("Meddy::" + ref);
        if (line_item.ITMREF.trim().isEmpty() || line_item.ITMREF == null) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " MISSING ITEM CODE", "D03");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " MISSING ITEM CODE;";
            multiple_Errorcode = multiple_Errorcode + "D03;";
        }
        if ((line_item.ITMDES.isEmpty() || line_item.ITMDES == null)) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " MISSING ITEM NAME", "D02");
            } else {
                oneError = null;
            }
            System.out.println("NOWWW::" + ref);
            multipleErrors = multipleErrors + ref + " MISSING ITEM NAME;";
            multiple_Errorcode = multiple_Errorcode + "D02;";
        }
        // Only the rates 0, 15 and 18 are accepted, compared as exact numbers.
        if ((line_item.TAXRATE != 0) && (line_item.TAXRATE != 15) && (line_item.TAXRATE != 18)) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " WRONG TAXRATE", "A09");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " WRONG TAXRATE;";
            multiple_Errorcode = multiple_Errorcode + "A09;";
        }

        // The tax code must be A, B, C or D once surrounding whitespace is trimmed; lowercase
        // letters are rejected.
        if ((!line_item.TAXCODE.trim().equals("A") && !line_item.TAXCODE.trim().equals("B")
                && (!line_item.TAXCODE.trim().equals("C")) && !line_item.TAXCODE.trim().equals("D"))) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " INVALID TAXCODE", "A08");
            } else {
                oneError = null;
            }

            multipleErrors = multipleErrors + ref + " INVALID TAXCODE;";
            multiple_Errorcode = multiple_Errorcode + "A08;";
        }
        // A quantity of zero is rejected, while a unit price of zero is allowed because only
        // negative prices fail.
        if ((line_item.QUANTITY <= 0)) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " MISSING QUANTITY", "B10");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " MISSING QUANTITY;";
            multiple_Errorcode = multiple_Errorcode + "B10;";
        }
        if (line_item.UNITYPRICE < 0) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " MISSING UNITY PRICE", "A06");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " MISSING UNITY PRICE;";
            multiple_Errorcode = multiple_Errorcode + "A06;";
        }
        if (line_item.ITMDISCOUNT < 0) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " INVALID DISCOUNT", "A07");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " INVALID DISCOUNT;";
            multiple_Errorcode = multiple_Errorcode + "A07;";
        }
        if (line_item.LEVY_A < 0) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " INVALID LEVY_A", "D04");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " INVALID LEVY_A;";
            multiple_Errorcode = multiple_Errorcode + "D04;";
        }
        if (line_item.LEVY_B < 0) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " INVALID LEVY_B", "D05");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " INVALID LEVY_B;";
            multiple_Errorcode = multiple_Errorcode + "D05;";
        }
        if (line_item.LEVY_C < 0) {
            if (++count < 2) {
                oneError = new ResponseMsg(TaxPayer_TIN, "ERROR", ref + " INVALID LEVY_C", "D06");
            } else {
                oneError = null;
            }
            multipleErrors = multipleErrors + ref + " INVALID LEVY_C;";
            multiple_Errorcode = multiple_Errorcode + "D06;";
        }
        if (count == 1 && oneError != null) {
            return oneError;
        }
        if (!multipleErrors.isEmpty()) {
            System.out.println("AMAHOR::" + multipleErrors);
            return new ResponseMsg(TaxPayer_TIN, "ERROR", multipleErrors, multiple_Errorcode);
        }

        return new ResponseMsg(this.TaxPayer_TIN, "SUCCESS", "", "GOOD");
    }

    /**
     * Validates every line first and inserts nothing if any line fails, returning the last failing
     * line's message and code. Otherwise it inserts one row per line with the same prepared
     * statement. Before binding, it changes each Item_list in lesLines (price, tax code, item
     * code, discount), so running it twice on the same object would apply those changes twice.
     */
    public ResponseMsg insert_Items() {

        try {

            String QueryItem = "INSERT INTO WEB.vsdc_recieve_call_items ("
                    + "NUM, TIN, FLAG, ITMREF, ITMDES, TAXCODE, TAXRATE, ITMDISCOUNT, "
                    + "UNITYPRICE, QUANTITY, BATCH, EXPIRE, LEVY_A, LEVY_B, LEVY_C, "
                    + "LEVY_D, NIKI_CODE, REFERENCE_ID)"
                    + "VALUES (?,?,?,?,?,"
                    + "?,?,?,"
                    + "?,?,?,?,"
                    + "?,?,?,"
                    + "?,?,?)";

            PreparedStatement psInsert = conn.prepareStatement(QueryItem);

            //Checking the error before insertion
            String val = "";
            ResponseMsg itemVal = new ResponseMsg();
            ResponseMsg itemError = itemVal;
            // Each validation result is also appended to val, so any failure makes val non-empty
            // and stops all inserts.
            for (Item_list List_Items : lesLines) {
                itemVal = validateItem(List_Items);
                if (!itemVal.status.equals("SUCCESS")) {
                    itemError = itemVal;
                    System.out.println(validateItem(List_Items));
                    val = val + validateItem(List_Items);
                }
            }
            System.out.println(!val.equals("") + "  evat.receipt.insert_Items() " + val);
            if (!val.equals("")) {
                return new ResponseMsg(this.TaxPayer_TIN, "ERROR", itemError.message, itemError.ERROR_CODE);
            } else {
                System.out.println("size " + lesLines.size());
                for (Item_list List_Items : lesLines) {
                    // For EXCLUSIVE computation, taxed lines get their stored price scaled: a unit
                    // price of 100 becomes 122.9 when LEVY_D is positive and 121.9 otherwise.
                    // Lines with TAXRATE 0 keep their price.
                    if (this.CALCULATION_TYPE.equals("EXCLUSIVE") && List_Items.TAXRATE != 0) {
                        double Total_exclusiveAmount = 0;
                        if (List_Items.LEVY_D > 0) {
                            Total_exclusiveAmount = (List_Items.UNITYPRICE) * (122.90) / (100.00);
                            List_Items.UNITYPRICE = Total_exclusiveAmount;
                        } else {
                            Total_exclusiveAmount = (List_Items.UNITYPRICE) * (121.90) / (100.00);
                            List_Items.UNITYPRICE = Total_exclusiveAmount;
                        }

                    }
                    System.out.println("List_Items.ITMREF " + List_Items.ITMREF);
                    psInsert.setString(1, this.NUM);
                    psInsert.setString(2, this.TaxPayer_TIN);
                    psInsert.setString(3, this.FLAG);
                    // The sale type overrides the tax code given on the line and adds a suffix to
                    // the item code, for example ITMREF "P1" becomes "P1A0" for EXPORT and "P1EX0"
                    // for EXEMPTED.
                    if (this.SALE_TYPE.equals("EXPORT")) {
                        List_Items.TAXCODE = "C";
                        List_Items.ITMREF = List_Items.ITMREF + "A0";
                    } else if (this.SALE_TYPE.equals("EXEMPTED")) {
                        List_Items.TAXCODE = "A";
                        List_Items.ITMREF = List_Items.ITMREF + "EX0";
                    }
                    psInsert.setString(4, List_Items.ITMREF);
                    psInsert.setString(5, List_Items.ITMDES);
                    psInsert.setString(6, List_Items.TAXCODE);
                    psInsert.setDouble(7, List_Items.TAXRATE);
                    // With SELECTIVE discount type the line discount is stored as 0.
                    if (this.DISCOUNT_TYPE.equals("SELECTIVE")) {
                        List_Items.ITMDISCOUNT = 0;
                    }
                    psInsert.setDouble(8, List_Items.ITMDISCOUNT);
                    psInsert.setDouble(9, List_Items.UNITYPRICE);
                    psInsert.setDouble(10, List_Items.QUANTITY);
                    psInsert.setString(11, List_Items.BATCH);
                    psInsert.setString(12, List_Items.EXPIRE);
                    psInsert.setDouble(13, List_Items.LEVY_A);
                    psInsert.setDouble(14, List_Items.LEVY_B);
                    psInsert.setDouble(15, List_Items.LEVY_C);
                    psInsert.setDouble(16, List_Items.LEVY_D);
                    psInsert.setString(17, List_Items.NIKI_CODE);
                    // REFERENCE_ID ties each item to its document, matching the REFERENCE written
                    // on the header and used by the rollback delete.
                    psInsert.setString(18, this.REFUND_ID);

                    // Each row is executed as soon as it is bound; rows already executed stay
                    // written if a later row fails, and the catch below returns code A14.
                    psInsert.executeUpdate();

                }
                psInsert.close();

            }
        } catch (SQLException ex) {
            insertErrorSilent("insert_Items" + ex, "insert_Items", this.conn, this.TaxPayer_TIN, this.TaxPayer_Name, "VSDC_API", "EVAT_API", this.USER_NAME, "RECEIPT", version, "insert_Items");

            return new ResponseMsg(this.TaxPayer_TIN, "ERROR", "ENCOUTED ITEMS SYS ERROR CONTACT TECH TEAM", "A14");
        }

        return new ResponseMsg(TaxPayer_TIN, "SUCCESS", "", "GOOD");

    }

    /**
     * Writes one row to SDC.ERROR from the given values and returns "" on success or an "ERROR:"
     * string on failure, so a failure while logging never reaches the caller as an exception. ERR
     * fills the USERNAME column and Users fills VSDC_USER.
     */
    public static String insertErrorSilent(String desi, String ERR, Connection conn, String ID_client, String Client_Name, String Packages, String Application, String Users, String Class, String Version, String Method) {
        try {
            try ( PreparedStatement psInsert = conn.prepareStatement("insert into SDC.ERROR(DESI,USERNAME, ID_CLIENT, "
                    + "CLIENT_NAME, PACKAGES, APPLICATION, VSDC_USER, VSDC_CLASS, VERSION,VSDC_METHOD)  "
                    + "values (?,?,?,"
                    + "?,?,?,"
                    + "?,?,?,?)")) {

                // Text longer than 250 characters is cut to its first 245; for example a
                // 300-character description is stored as 245 characters, and text of 250 or fewer
                // is kept whole.
                if (desi.length() > 250) {
                    desi = desi.substring(0, 245);
                }
                if (ERR.length() > 250) {
                    ERR = ERR.substring(0, 245);
                }
                psInsert.setString(1, desi);
                psInsert.setString(2, ERR);
                psInsert.setString(3, ID_client);
                psInsert.setString(4, Client_Name);
                psInsert.setString(5, Packages);
                psInsert.setString(6, Application);
                psInsert.setString(7, Users);
                psInsert.setString(8, Class);
                psInsert.setString(9, Version);
                psInsert.setString(10, Method);
                psInsert.executeUpdate();
            }

        } catch (HeadlessException | SQLException ex) {
            return "ERROR:" + "insertErrorSYS" + ex;
        }
        return "";

    }

    /**
     * Logs the incoming request in WEB.vsdc_recieve_msg with NUM, TIN and FLAG; credentials reads
     * its ID_STRING back by NUM right afterwards. LIN-format requests are stored as received and
     * item_list requests are converted with XML_TO_Json.convert_toJson first. SQL failures are
     * only logged through java.util.logging.
     */
    public void Insert_vsdc_recieve_msg() {
        try {
            String QueryMessage = "INSERT INTO WEB.vsdc_recieve_msg ( XML_RECIEVED,"
                    + "NUM, TIN, FLAG)"
                    + "VALUES ( ?,"
                    + "?,?,?)";
            System.out.println("My query" + QueryMessage);
            PreparedStatement psInsert = conn.prepareStatement(QueryMessage);
            XML_TO_Json tj = new XML_TO_Json();

            String receivedJson;
            if (this.xmlAll.contains("</LIN>")) {
                receivedJson = this.xmlAll;
            } else {
                receivedJson = XML_TO_Json.convert_toJson(this.xmlAll);
            }
            // The row is written only if the stored text contains "company" in any letter case;
            // otherwise nothing is logged and the later ID_STRING lookup returns -1.
            if (receivedJson.toLowerCase().contains("company")) {
                psInsert.setString(1, receivedJson);
                psInsert.setString(2, this.NUM);
                psInsert.setString(3, this.TaxPayer_TIN);
                psInsert.setString(4, this.FLAG);
                psInsert.executeUpdate();
                psInsert.close();
            }

        } catch (SQLException ex) {
            Logger.getLogger(receipt.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the int in the given column of the first row, -1 when there is no row and -404 after
     * logging a SQL failure; credentials tells these cases apart by value, so a stored value of -1
     * or -404 would look like a failure.
     */
    public int Select_Single_Record_int(String single_Query, java.sql.Statement stat, int index) {
        try {
            ResultSet outsingle = stat.executeQuery(single_Query);
            if (outsingle.next()) {
                return outsingle.getInt(index);
            }
        } catch (SQLException ex) {
            insertErrorSilent("Failed to  get Single record int" + ex, "Select_Single_Record_int", this.conn, this.TaxPayer_TIN, this.TaxPayer_Name, "VSDC_API", "EVAT_API", this.USER_NAME, "RECEIPT", version, "Select_Single_Record_int");
            return -404;
        }
        return -1;
    }

    /**
     * Has three outcomes: SUCCESS with the column value of the first row, ERROR with an empty
     * message and code "NO DATA" when there is no row, and ERROR code A12 after a logged SQL
     * failure. invoiceValidation and getNode rely on the empty message to detect a missing row.
     */
    public ResponseMsg Select_Single_Record_String(String single_Query, java.sql.Statement stat, int index) {
        String result_info = "";
        try {
            ResultSet outsingle = stat.executeQuery(single_Query);
            if (outsingle.next()) {
                result_info = outsingle.getString(index);
                return new ResponseMsg(TaxPayer_TIN, "SUCCESS", result_info, "SYS");
            }
        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record string " + ex);
            insertErrorSilent("Failed to  get Single record string " + ex, "Select_Single_Record_String", this.conn, this.TaxPayer_TIN, this.TaxPayer_Name, "VSDC_API", "EVAT_API", this.USER_NAME, "RECEIPT", version, "Select_Single_Record_String");

            return new ResponseMsg(this.TaxPayer_TIN, "ERROR", "ENCOUTED STRING SYS ERROR CONTACT TECH TEAM", "A12");
        }
        return new ResponseMsg(this.TaxPayer_TIN, "ERROR", result_info, "NO DATA");
    }

    /**
     * Runs any SQL text on the given statement and reports success or the exception text in a
     * ResponseMsg with code GOOD or BAD.
     */
    public ResponseMsg Update_SingleRecord(String single_Query, java.sql.Statement Pstat) {
        try {
            Pstat.execute(single_Query);
        } catch (SQLException ex) {
            System.out.println("Failed to Update" + ex);
            return new ResponseMsg(TaxPayer_TIN, "ERROR", "Failed to Update" + ex, "BAD");

        }
        return new ResponseMsg(TaxPayer_TIN, "SUCCESS", "", "GOOD");

    }

    /**
     * Same as Update_SingleRecord but returns a boolean and prints the failing SQL to standard
     * error.
     */
    public boolean Update_SingleRecord_item(String single_Query, java.sql.Statement sU) {
        try {
            sU.execute(single_Query);
            return true;

        } catch (SQLException e) {
            System.err.println(e + " error " + single_Query);
            return false;
        }

    }

    /**
     * Executes the given SQL and reports GOOD, or BAD with the exception text.
     */
    public ResponseMsg Delete_SingleRecord(String single_Query, java.sql.Statement Pstat) {
        try {
            Pstat.execute(single_Query);
        } catch (SQLException ex) {
            System.out.println("Delete Record" + ex);
            return new ResponseMsg(TaxPayer_TIN, "ERROR", "Delete Record" + ex, "BAD");
        }

        return new ResponseMsg(TaxPayer_TIN, "SUCCESS", "", "GOOD");
    }

    /**
     * Removes the rows of this document (same NUM, FLAG and TIN) from WEB plus the given table
     * name; the table name is joined into the SQL as given. The result of Delete_SingleRecord is
     * not checked here, so a failed delete is only printed.
     */
    public void Delete_ExistingInvoice(String TABLE) {
        String query = "DELETE FROM WEB." + TABLE + " WHERE NUM ='" + sqlText(NUM) + "' and FLAG ='" + sqlText(FLAG) + "' and TIN ='" + sqlText(TaxPayer_TIN) + "'";
        System.out.println("query to Delete= " + query);
        Delete_SingleRecord(query, statDELETE);
    }

    @Override
    public String toString() {
        // Lists the item count, callback, the item descriptions collected by addLine, and the
        // total amount and levy, each on its own line.
        return " \n " + this.ITEMS_COUNTS + " b " + this.CALL_BACK + " \n " + this.item + "\n" + this.TOTAL_AMOUNT + "\n" + this.TOTAL_LEVY;
    }
    /**
     * Newline-separated item descriptions, built up by addLine as lines are parsed in the
     * constructor.
     */
    String item = "";

    /**
     * Keeps item and lesLines in step: each added line adds its description to item and appends
     * the line to lesLines, keeping document order.
     */
    private void addLine(Item_list toAdd) {
        item = item + " \n " + toAdd.ITMDES;
        lesLines.add(toAdd);

    }

    /**
     * Only builds and prints the CREATE TRIGGER text; running it is left to the caller. After the
     * given event on WEB.table1, each old row is copied into WEB.table2 with no column list, so
     * table2's columns must match this value order position by position.
     */
    public static String leTriggeur_CALL(String function, String table1, String table2, String triggerName) {
        //FOR AFTER INSERT ,DELETE AND UPDATE CALL OF TRIGGER
        String tringn0 = "CREATE TRIGGER " + triggerName + " AFTER " + function + " ON WEB." + table1
                + " REFERENCING OLD AS oldRow "
                + " FOR EACH ROW MODE DB2SQL "
                + " INSERT INTO WEB." + table2 + " VALUES (oldRow.RECIEVE_TIME, "
                + "oldRow.ADRESS_RECIEVED, oldRow.NUM, oldRow.TIN,"
                + "oldRow.FLAG, oldRow.SYNC_STATUS, oldRow.STATUS_CALL, "
                + "oldRow.BPINAM,oldRow.SALFCY,oldRow.INVDAT,oldRow.CUR, "
                + "oldRow.EXCHANGE_RATE, oldRow.BPCINV, oldRow.TOTAL_VAT,"
                + "oldRow.TOTAL_AMOUNT,oldRow.ITEMS_COUNTS,"
                + "oldRow.NODE, oldRow.FILE_NAME, oldRow.CALLBACK, oldRow.TOTAL_LEVY,"
                + "oldRow.CALCULATION_TYPE,oldRow.REFERENCE,oldRow.DISCOUNT_TYPE, oldRow.DISCOUNT_AMOUNT)";

        System.out.println("TRIGGER MURI MESSAGE:: " + tringn0);
        return tringn0;
    }

    /**
     * Builds the same kind of trigger for the message table, copying time, stored text, NUM, TIN,
     * FLAG and ID_STRING of each old row in that order.
     */
    public static String leTriggeur_MSG(String function, String table1, String table2, String triggerName) {
        //FOR AFTER INSERT ,DELETE AND UPDATE CALL OF TRIGGER

        String tringn = "CREATE TRIGGER " + triggerName + " AFTER " + function + " ON WEB." + table1
                + " REFERENCING OLD AS oldRow "
                + " FOR EACH ROW MODE DB2SQL "
                + " INSERT INTO WEB." + table2 + " VALUES (oldRow.RECIEVE_TIME, "
                + "oldRow.XML_RECIEVED, oldRow.NUM, oldRow.TIN,"
                + "oldRow.FLAG,oldRow.ID_STRING)";

        System.out.println("TRIGGER MURI MESSAGE:: " + tringn);
        return tringn;
    }

    /**
     * Builds the trigger for item rows; the copy puts NIKI_CODE before the four levies, while
     * insert_Items binds the levies first, so table2 must follow this order.
     */
    public static String leTriggeur_ITEM(String function, String table1, String table2, String triggerName) {
        //FOR AFTER INSERT ,DELETE AND UPDATE CALL OF TRIGGER

        String tringn1 = "CREATE TRIGGER " + triggerName + " AFTER " + function + " ON WEB." + table1
                + " REFERENCING OLD AS oldRow "
                + " FOR EACH ROW MODE DB2SQL "
                + " INSERT INTO WEB." + table2
                + " VALUES (oldRow.NUM, oldRow.TIN, "
                + "oldRow.FLAG, oldRow.ITMREF,"
                + "oldRow.ITMDES, oldRow.TAXCODE, oldRow.TAXRATE, oldRow.ITMDISCOUNT,"
                + "oldRow.UNITYPRICE,"
                + "oldRow.QUANTITY, oldRow.BATCH, oldRow.EXPIRE, oldRow.NIKI_CODE,"
                + "oldRow.LEVY_A,"
                + "oldRow.LEVY_B,oldRow.LEVY_C, oldRow.LEVY_D, oldRow.REFERENCE_ID)";

        System.out.println("TRIGGER MURI ITEM:: " + tringn1);
        return tringn1;
    }

    /**
     * Builds the trigger for response rows, copying the TIN, NUM, the YSDC values, amount, FLAG
     * and REFERENCE of each old row in that positional order.
     */
    public static String leTriggeur_Response(String function, String table1, String table2, String triggerName) {
        //FOR AFTER INSERT ,DELETE AND UPDATE CALL OF TRIGGER

        String tringn2 = "CREATE TRIGGER " + triggerName + " AFTER " + function + " ON WEB." + table1
                + " REFERENCING OLD AS oldRow "
                + " FOR EACH ROW MODE DB2SQL "
                + " INSERT INTO WEB." + table2
                + " VALUES (oldRow.TIN, oldRow.NUM, "
                + "oldRow.YSDCTIME, oldRow.YSDCID,"
                + "oldRow.YSDCINTDATA, oldRow.YSDCREGSIG, "
                + "oldRow.YSDCRECNUM, oldRow.YSDCITEMS,oldRow.YSDCMRCTIM,"
                + "oldRow.YSDCMRC,"
                + "oldRow.YSDSTATUS, oldRow.INVOICE_AMOUNT, oldRow.VCIS_DB_INVOICE, "
                + "oldRow.FLAG,"
                + "oldRow.REFERENCE)";
        System.out.println("TRIGGER MURI ITEM:: " + tringn2);
        return tringn2;
    }

    /**
     * Looks up the active account by TIN and security key only, without the name check used in
     * credentials. With several matches the last row read wins; no match or a SQL error returns
     * null, which Insert_Vsdc_receive_call handles by leaving NODE unchanged.
     */
    public Active_account getActive_account(java.sql.Statement stat, String tin, String My_key) {
        Active_account account = null;
        try {
            String sql = "SELECT  * FROM web.VSDC_ACTIVE_ACCOUNT where DISTRIBUTOR_TIN = '" + sqlText(tin) + "' and  DISTRIBUTOR_SECURITY_KEY='" + sqlText(My_key) + "'";
            System.out.println("sql>> active account for TIN " + tin);
            ResultSet out = stat.executeQuery(sql);
            while (out.next()) {
                String NAME = out.getString("DISTRIBUTOR_NAMES");
                String TIN = out.getString("DISTRIBUTOR_TIN");
                String KEY = out.getString("DISTRIBUTOR_SECURITY_KEY");
                int URUYUKI = out.getInt("INZUKI");
                account = new Active_account(NAME, TIN, KEY, URUYUKI);

            }
        } catch (SQLException ex) {
            System.err.println("ERROR: " + ex);

        }
        return account;

    }

}
