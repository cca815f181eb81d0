/*
 * Turns one incoming invoice request into rows in the WEB schema tables and returns an XML reply.
 * A constructor parses either tagged XML or a string of "<FLD>"-separated field segments into the
 * public fields, then opens `conn` and `stat`, which every later query shares. Item lines must be
 * added with addLine before Insert_Vsdc_receive_call runs. That method checks the account and
 * earlier records, then either answers with an error or exists reply or calls insert_Items.
 * insert_Items validates and batches the lines, then writes the header through
 * Insert_Vsdc_receive_call1 and the request text through Insert_vsdc_recieve_msg. Every reply is
 * appended to the `error` field and that field is returned.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class receipt2 {
    public String CALCULATION_TYPE, FLAG, USER_NAME, NUM, REFUND_ID, INVOICE_DATE, CURRENCY, CLIENT_TIN, CLIENT_NAME, FILE_NAME, CALL_BACK, INVDAT, SUPPLIER_NAME, SUPPLIER_TIN;
    public String PURCHASE_DATE;

    public String CLIENT_TIN_PIN;
    public String TaxPayer_TIN;
    public String TaxPayer_Name;
    public String TaxPayer_SECURITY_KEY;
public     String SALE_TYPE;
    /**
     * The first constructor replaces a non-positive EXCHANGE_RATE with 1, and the second
     * constructor always sets it to 1.
     */
    public double EXCHANGE_RATE, TOTAL_VAT, TOTAL_AMOUNT, TOTAL_LEVY;

    /**
     * Opened by both constructors after parsing, so a parse exception leaves them unset. `stat` is
     * reused by every plain-text query helper, and under JDBC rules each new executeQuery on it
     * closes the previous result set.
     */
    Connection conn;
    Statement stat;

    /**
     * Set only by Insert_Vsdc_receive_call1 when the header insert throws; insert_Items reads it
     * straight after that call, and nothing resets it.
     */
    public boolean errorStatus = false;

    int ITEMS_COUNTS;
    /**
     * Upper bound for node numbers given to new INVOICE headers. With 1, a previous node of 0
     * gives node 1 and a previous node of 1 falls back to 1.
     */
    int EngineSize = 1;
    /**
     * Every reply is appended here and the whole text is returned, so calling an entry method a
     * second time on the same object returns both replies joined.
     */
    String error = "";
    /**
     * Filled only through addLine; insert_Items walks it in insertion order and gives RAW_ID 1, 2,
     * 3, … by position.
     */
    LinkedList<Item_list> lesLines = new LinkedList<>();
    ConnectionClass connector = new ConnectionClass();

    /**
     * Each field is read by tag name from the whole request text. Any throwable is only printed,
     * which leaves later fields and the connection unset.
     */
    public receipt2(String xmlAll) {

        System.out.println("Comming receipt::" + xmlAll);

        try {

            TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", xmlAll);
            TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", xmlAll);
            TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", xmlAll);

            CALCULATION_TYPE = Igicu.getTagValue("CALCULATION_TYPE", xmlAll);
            FLAG = Igicu.getTagValue("FLAG", xmlAll);
            USER_NAME = Igicu.getTagValue("USER_NAME", xmlAll);
            NUM = Igicu.getTagValue("NUM", xmlAll);
            REFUND_ID = Igicu.getTagValue("REFUND_ID", xmlAll);

            INVOICE_DATE = Igicu.getTagValue("INVOICE_DATE", xmlAll);
            CLIENT_TIN_PIN = Igicu.getTagValue("CLIENT_TIN_PIN", xmlAll);
            CURRENCY = Igicu.getTagValue("CURRENCY", xmlAll);
            EXCHANGE_RATE = Igicu.getTagValueDouble("EXCHANGE_RATE", xmlAll);
            if (EXCHANGE_RATE <= 0) {
                EXCHANGE_RATE = 1;
            }
            CLIENT_TIN = Igicu.getTagValue("CLIENT_TIN", xmlAll);
            CLIENT_NAME = Igicu.getTagValue("CLIENT_NAME", xmlAll);

            TOTAL_VAT = Igicu.getTagValueDouble("TOTAL_VAT", xmlAll);
            TOTAL_AMOUNT = Igicu.getTagValueDouble("TOTAL_AMOUNT", xmlAll);
            TOTAL_LEVY = Igicu.getTagValueDouble("TOTAL_LEVY", xmlAll);
            ITEMS_COUNTS = Igicu.getTagValueInteger("ITEMS_COUNTS", xmlAll);

            SUPPLIER_TIN = Igicu.getTagValue("SUPPLIER_TIN", xmlAll);
            SUPPLIER_NAME = Igicu.getTagValue("SUPPLIER_NAME", xmlAll);
            PURCHASE_DATE = Igicu.getTagValue("PURCHASE_DATE", xmlAll);

            SALE_TYPE = Igicu.getTagValue("SALE_TYPE", xmlAll);

//*************OPTIONAL FELEMTS*********
            CALL_BACK = Igicu.getTagValue("CALL_BACK", xmlAll);
            // A missing or empty callback becomes "", so the header row stores an empty string
            // rather than null.
            if (CALL_BACK == null || CALL_BACK.isEmpty()) {
                CALL_BACK = "";
            } else {
                CALL_BACK = Igicu.getTagValue("CALL_BACK", xmlAll);

            }

            FILE_NAME = Igicu.getTagValue("FILE_NAME", xmlAll);
            if (FILE_NAME == null || FILE_NAME.isEmpty()) {
                FILE_NAME = "";
            } else {
                FILE_NAME = Igicu.getTagValue("FILE_NAME", xmlAll);

            }

            // The connection is opened only after every tag has been read, so it is used by all
            // the insert and select methods that follow.
            conn = connector.connectingDerby();
            stat = conn.createStatement();

        } catch (Throwable err) {
            System.err.println("error in creating receipt " + err);

        }

    }

//    Since we have 2types of command that arrive here
    public receipt2(String XML, int mode) {

        System.out.println("String recieved" + XML);

        try {
            String[] tosprit = XML.trim().split("<FLD>"); //remove tokens
            String[] tosprit_itemcount = XML.trim().split("<-SIZE>"); //remove tokens
            // Takes the text after the first "<-SIZE>" and strips the fixed closing suffix. For
            // "…<-SIZE>3</-SIZE><-DIM>1000</-DIM></TAB></SalesInvoice>" this gives "3", which
            // becomes 3. Any other suffix makes parseInt throw, and the catch below skips the rest
            // of the parsing.
            String final_Count = tosprit_itemcount[1].replace("</-SIZE><-DIM>1000</-DIM></TAB></SalesInvoice>", ""); //remove tokens
            ITEMS_COUNTS = Integer.parseInt(final_Count);

            // Each segment goes to the first branch whose text it contains. The order of the
            // checks therefore decides which field a segment fills when it holds more than one of
            // these names.
            for (int x = 0; x < tosprit.length; x++) {
                if (tosprit[x].contains("SALFCY")) {
                    String SALFCY = getFinalElement(tosprit[x], "</#text><-NAM>SALFCY</-NAM><-TYP>Char</-TYP></FLD>");

                    USER_NAME = SALFCY;
                } else if (tosprit[x].contains("FLAG")) {
                    String FLAG = getFinalElement(tosprit[x], "</#text><-NAM>FLAG</-NAM><-TYP>Char</-TYP></FLD>");

                    // "Sales" and "Sale" are mapped to INVOICE so the exact flag comparisons in
                    // Insert_Vsdc_receive_call accept them; any other flag is kept as sent.
                    if (FLAG.equals("Sales") || FLAG.equals("Sale")) {
                        this.FLAG = "INVOICE";
                    } else {
                        this.FLAG = FLAG;
                    }
                } else if (tosprit[x].contains("<-NAM>NUM</-NAM>")) {
                    String NUM = getFinalElement(tosprit[x], "</#text><-NAM>NUM</-NAM><-TYP>Char</-TYP></FLD>");
                    this.NUM = NUM;
                } else if (tosprit[x].contains("INVDAT")) {
                    String INVDAT = getFinalElement(tosprit[x], "</#text><-NAM>INVDAT</-NAM><-TYP>Date</-TYP></FLD>");

                    INVOICE_DATE = INVDAT;
                } else if (tosprit[x].contains("CUR")) {
                    String CUR = getFinalElement(tosprit[x], "</#text><-NAM>CUR</-NAM><-TYP>Char</-TYP></FLD>");

                    CURRENCY = CUR;
                } else if (tosprit[x].contains("BPCINV")) {
                    String BPCINV = getFinalElement(tosprit[x], "</#text><-NAM>BPCINV</-NAM><-TYP>Char</-TYP></FLD>");

                    // An empty value arrives as a self-closing "<#text/>", so the split criterion
                    // does not match and getFinalElement returns the whole segment. That exact
                    // text is caught here and stored as an empty TIN.
                    if (BPCINV.equals("<#text/><-NAM>BPCINV</-NAM><-TYP>Char</-TYP></FLD>")) {
                        CLIENT_TIN = "";
                    } else {
                        CLIENT_TIN = BPCINV;
                    }
                } else if (tosprit[x].contains("BPINAM")) {
                    String BPINAM = getFinalElement(tosprit[x], "</#text><-NAM>BPINAM</-NAM><-TYP>Char</-TYP></FLD>");

                    CLIENT_NAME = BPINAM;
                } else if (tosprit[x].contains("INVNOT")) {
                    // INVNOT feeds TOTAL_VAT and INVATI feeds TOTAL_AMOUNT. A non-numeric value
                    // throws NumberFormatException, which ends parsing through the catch.
                    double INVNOT = Double.parseDouble(getFinalElement(tosprit[x], "</#text><-NAM>INVNOT</-NAM><-TYP>Decimal</-TYP></FLD>"));

                    TOTAL_VAT = INVNOT;
                } else if (tosprit[x].contains("INVATI")) {
                    double INVATI = Double.parseDouble(getFinalElement(tosprit[x], "</#text><-NAM>INVATI</-NAM><-TYP>Decimal</-TYP></FLD>"));

                    TOTAL_AMOUNT = INVATI;
                }
                EXCHANGE_RATE = 1;
            }

            // This format carries no taxpayer identity, so fixed values are used. They must match
            // a row in vsdc_active_account, or Insert_Vsdc_receive_call answers A01.
            TaxPayer_Name = "SAMPLE TEST";
            TaxPayer_TIN = "C000000000X";
            TaxPayer_SECURITY_KEY = "SECURITY_KEY_PLACEHOLDER";
            conn = connector.connectingDerby();
            stat = conn.createStatement();
            // SALE_TYPE is never parsed in this format, so it becomes "NORMAL". insert_Items calls
            // SALE_TYPE.equals and so needs it non-null.
            if (SALE_TYPE == null) {
                SALE_TYPE = "NORMAL";
            }

        } catch (Throwable err) {
            System.err.println("error in creating receiptMTN " + err);

        }
    }

    /**
     * Returns the text before the first match of criteria, with "<#text>" removed. For example,
     * "<#text>INV01</#text><-NAM>NUM…" gives "INV01". When criteria does not occur, the whole
     * segment is returned.
     */
    private String getFinalElement(String xmlElement, String criteria) {

        String[] tosprit2 = xmlElement.split(criteria);
        return tosprit2[0].replace("<#text>", "");
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String quoteSql(String value) {
        // A null value passes through, and concatenation then writes the word null into the query.
        // For example, O'Hara becomes O''Hara.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The query must have exactly four placeholders, bound in the order NUM, TaxPayer_TIN, FLAG,
     * reference. It returns column 3 of the last row, or "" when there are no rows or an
     * SQLException occurs.
     */
    private String selectCallWithReference(String query, String reference) {
        String result_info = "";
        try (PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setString(1, NUM);
            ps.setString(2, TaxPayer_TIN);
            ps.setString(3, FLAG);
            ps.setString(4, reference);
            try (ResultSet outsingle = ps.executeQuery()) {
                while (outsingle.next()) {
                    result_info = outsingle.getString(3);
                }
            }
        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record");
        }
        return result_info;
    }

    /**
     * Returns the reply text only; callers append it to `error` themselves.
     */
    public String response(String Taxpayertin, String status, String message, String ERROR_CODE) {
        String response = "";
        response = response + "<RESPONSE>\n "
                + " <TAXPAYER_TIN>" + Taxpayertin + " </TAXPAYER_TIN>\n"
                + "<STATUS>" + status + "</STATUS>\n<ERROR_CODE>" + ERROR_CODE + "</ERROR_CODE>\n "
                + " <MESSAGE>" + message + "</MESSAGE>\n"
                + "</RESPONSE>";

        return response;

    }

    /**
     * Same reply shape as response but without ERROR_CODE. Used for the already-exists and
     * failed-to-save replies.
     */
    public String responseOn_exist(String Taxpayertin, String status, String message) {
        String response = "";
        response = response + "<RESPONSE>\n "
                + " <TAXPAYER_TIN>" + Taxpayertin + " </TAXPAYER_TIN>\n"
                + "<STATUS>" + status + "</STATUS>\n "
                + " <MESSAGE>" + message + "</MESSAGE>\n"
                + "</RESPONSE>";

        return response;

    }

    public String Insert_Vsdc_receive_call(String XML) {
        System.out.println("Whole String to Proccess::" + XML);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String nowDate = sdf.format(date);
        // NUM followed by a space and the current time (yyyy-MM-dd HH:mm:ss). Rows from an earlier
        // failed attempt are renamed to this, which frees NUM for the new rows.
        String ResendData = NUM + " " + nowDate;
        // Normalises the flag so "partial_refund" in any case matches the exact "Partial_Refund"
        // checks that follow.
        if (FLAG.toUpperCase().equals("PARTIAL_REFUND")) {
            FLAG = "Partial_Refund";
        }

        String sql_Kubamo = "SELECT * FROM WEB.vsdc_recieve_call where NUM='" + quoteSql(NUM) + "' and TIN='" + quoteSql(TaxPayer_TIN) + "' and  FLAG='" + quoteSql(FLAG) + "' and STATUS_CALL!='ERROR' ";
        String IRIMO_NUM;
        // Partial refunds also match on REFERENCE, so partial refunds of one NUM with different
        // REFUND_ID values count as separate. The third column of the last non-error match is
        // later compared with NUM to detect a duplicate.
        if (FLAG.equals("Partial_Refund")) {
            sql_Kubamo = "SELECT * FROM WEB.vsdc_recieve_call where NUM=? and TIN=? and  FLAG=? and STATUS_CALL!='ERROR' and REFERENCE=? ";
            IRIMO_NUM = selectCallWithReference(sql_Kubamo, REFUND_ID);
        } else {
            IRIMO_NUM = Select_Single_Record_call(sql_Kubamo, conn, stat);
        }
        String ExistQueryMessage = "select * from WEB.vsdc_recieve_msg where NUM='" + quoteSql(NUM) + "' and FLAG='" + quoteSql(FLAG) + "' and TIN='" + quoteSql(TaxPayer_TIN) + "'";
        Select_Single_Record_call(ExistQueryMessage, conn, stat);
//FOR VALIDATIONS

        String sqlMissing = "SELECT NUM FROM WEB.vsdc_recieve_call where NUM='" + quoteSql(NUM) + "' and TIN='" + quoteSql(TaxPayer_TIN) + "' and  FLAG='INVOICE' and STATUS_CALL='SUCCESS'";
        String ExistQueryCall = "select * from WEB.vsdc_recieve_call where NUM='" + quoteSql(NUM) + "' and FLAG ='" + quoteSql(FLAG) + "'and TIN ='" + quoteSql(TaxPayer_TIN) + "' and STATUS_CALL ='ERROR'";
        // Non-empty and equal to NUM only when an earlier attempt with this NUM, FLAG and TIN
        // ended with STATUS_CALL 'ERROR'.
        String Exist_Call = Select_Single_Record_call(ExistQueryCall, conn, stat);
        String InvoiceExistItem = "SELECT *FROM WEB.vsdc_recieve_call_items where NUM ='" + quoteSql(NUM) + "' and TIN='" + quoteSql(TaxPayer_TIN) + "' and FLAG='" + quoteSql(FLAG) + "'";
        System.out.println("On call::" + InvoiceExistItem);
        Select_Single_Record_UMWI(InvoiceExistItem, conn, stat);
        String ExistQueryResponse = "select*from WEB.vsdc_response WHERE  NUM ='" + quoteSql(NUM) + "' and FLAG='" + quoteSql(FLAG) + "' and TIN='" + quoteSql(TaxPayer_TIN) + "'and YSDSTATUS='ERROR' ";
        Select_Single_Record(ExistQueryResponse, conn, stat);
        String refund_Missing = Select_Single_Record_UMWI(sqlMissing, conn, stat);
        String sql1 = "SELECT * FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES='" + quoteSql(TaxPayer_Name) + "' and DISTRIBUTOR_TIN='" + quoteSql(TaxPayer_TIN) + "' and DISTRIBUTOR_SECURITY_KEY='" + quoteSql(TaxPayer_SECURITY_KEY) + "' ";
        System.out.println("HELLO NGO NTURIMO. DISTRIBUTOR_TIN=" + TaxPayer_TIN);
        // Column 2 of the matching active-account row, or "" when name, TIN and key do not all
        // match. Only a match equal to TaxPayer_TIN lets the request go on.
        String IRIMO = Select_Single_Record(sql1, conn, stat);

        String table_msg = "vsdc_recieve_msg";
        String table_call = "VSDC_RECIEVE_CALL";
        String table_call_item = "VSDC_RECIEVE_CALL_ITEMS";
        String table_Response = "VSDC_RESPONSE";

        // Keeps letters and digits only, so "A & B Ltd." is stored as "ABLtd".
        USER_NAME = USER_NAME.replaceAll("[^a-zA-Z0-9]", "");
        CLIENT_NAME = CLIENT_NAME.replaceAll("[^a-zA-Z0-9]", "");

        new Item_list(XML);

        if (IRIMO.trim().equals(TaxPayer_TIN.trim())) {
            /*------FOR VALIDATIONS---*/

            if (FLAG.toUpperCase().equals("PARTIAL_REFUND")) {
                FLAG = "Partial_Refund";

            }
            // Checks run in this order: the client name is required for INVOICE and REFUND only,
            // then the flag must be one of the four known values, and then the refund and
            // duplicate checks follow.
            if ((CLIENT_NAME.equals("") || CLIENT_NAME == null) && (FLAG.equals("INVOICE") || FLAG.equals("REFUND"))) {
                error = error + response(TaxPayer_TIN, "ERROR", "CLIENT NAME MISSING", "B05");
                return error;
            } else if (FLAG.equals("INVOICE") || FLAG.equals("PURCHASE") || FLAG.equals("REFUND") || FLAG.equals("Partial_Refund")) {
                if (REFUND_ID.trim().equals("") && FLAG.equals("Partial_Refund")) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING REFUND_ID", "R5");
                    return error;

                }

                // REFUND and Partial_Refund need a successful INVOICE with the same NUM; otherwise
                // the reply is A05 and nothing is written.
                if (refund_Missing.trim().equals("") && (FLAG.equals("Partial_Refund") || FLAG.equals("REFUND"))) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING ORIGINAL INVOICE NO " + NUM, "A05");
                    return error;
                } else if (IRIMO_NUM.equals(NUM.trim())) {

                    String message_Irimo = "NUM: " + NUM + " TIN:" + TaxPayer_TIN + " FLAG: " + FLAG + "  ALREADY EXISTS";
                    error = error + responseOn_exist(TaxPayer_TIN, "SUCCESS", message_Irimo);

                } else if (Exist_Call.equals(NUM)) {
                    updateExistingInvoice(ResendData, table_call_item);
                    updateExistingInvoice(ResendData, table_call);
                    updateExistingInvoice(ResendData, table_Response);
                    updateExistingInvoice(ResendData, table_msg);
                    insert_Items(conn, XML);

                } else {
                    // insert_Items appends its reply to `error` itself, so the value returned at
                    // the end of this method already includes it.
                    insert_Items(conn, XML);

                }
            } else {
                error = error + response(TaxPayer_TIN, "ERROR", "UNKNOWN FLAG NAME ", "A04");
            }
        } else {

            System.out.println("Check query irimo::" + IRIMO.trim() + "  " + TaxPayer_TIN.trim());

            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";

            error = error + response(TaxPayer_TIN, "ERROR", message, "A01");
            return error;
        }
        return error;

    }

    /**
     * Inserts the header row and picks its node. INVOICE takes the node of the call linked to the
     * newest message, plus 1 while that is below EngineSize, otherwise 1. REFUND and
     * Partial_Refund reuse the node of an existing row with the same NUM.
     */
    public void Insert_Vsdc_receive_call1(Connection conn) {

        try {

            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO WEB.vsdc_recieve_call (ADRESS_RECIEVED, NUM, TIN, FLAG, BPINAM, SALFCY, INVDAT, CUR, BPCINV, TOTAL_VAT, TOTAL_AMOUNT,ITEMS_COUNTS,\n EXCHANGE_RATE, REFERENCE, node, FILE_NAME, CALLBACK, TOTAL_LEVY, "
                    + "CALCULATION_TYPE) \nVALUES ( ?,?,?, ?,?,?, ?,?, ?, ?, ?, ?,?, ?, ?, ?, ?,?,?)");

            String sqlnode1 = "select max(ID_STRING)as ID_STRING  from vsdc_recieve_msg";
            // MAX returns SQL NULL on an empty table, and getInt reads that as 0, so the node
            // lookup then finds no row and also yields 0.
            int IRIMO_string = Select_Single_Record_node(sqlnode1, conn, stat);
            String node_query = "select Oncall.NODE from WEB.vsdc_recieve_msg msg\n"
                    + " join WEB.vsdc_recieve_call Oncall\n"
                    + "  on msg.NUM = Oncall.NUM where msg.ID_STRING=" + IRIMO_string + "";
            int IRIMO_node = Select_Single_Record_node(node_query, conn, stat);
            String sqlrefundnode = "select node  from vsdc_recieve_call where NUM='" + quoteSql(NUM) + "'";
            String IRIMO_query = "select NUM  from vsdc_recieve_call where NUM='" + quoteSql(NUM) + "'";
            int IRIMO_noderef = Select_Single_Record_node(sqlrefundnode, conn, stat);
            String IRIMO_numref = Select_Single_Record_UMWI(IRIMO_query, conn, stat);
            int node = 1;
            if (FLAG.equals("INVOICE") && IRIMO_node < EngineSize) {

                node = IRIMO_node + 1;
            } else {
                node = 1;
            }
            if (IRIMO_numref.equals(NUM) && (FLAG.equals("REFUND") || FLAG.equals("Partial_Refund"))) {
                node = IRIMO_noderef;
            }
            // ADRESS_RECIEVED and NUM both receive NUM.
            psInsert.setString(1, NUM);
            psInsert.setString(2, NUM);
            psInsert.setString(3, TaxPayer_TIN);
            psInsert.setString(4, FLAG);
            // PURCHASE headers store supplier name, purchase date and supplier TIN in the columns
            // that otherwise hold client name, invoice date and client TIN.
            if (FLAG.equals("PURCHASE")) {
                psInsert.setString(5, SUPPLIER_NAME);
            } else {
                psInsert.setString(5, CLIENT_NAME);
            }
            psInsert.setString(6, USER_NAME);
            psInsert.setString(7, INVOICE_DATE);
            if (FLAG.equals("PURCHASE")) {
                psInsert.setString(7, PURCHASE_DATE);
            } else {
                psInsert.setString(7, INVOICE_DATE);
            }
            psInsert.setString(8, CURRENCY);
            if (FLAG.equals("PURCHASE")) {
                psInsert.setString(9, SUPPLIER_TIN);
            } else {
                psInsert.setString(9, CLIENT_TIN);
            }
            psInsert.setDouble(10, TOTAL_VAT);
            psInsert.setDouble(11, TOTAL_AMOUNT);
            psInsert.setInt(12, ITEMS_COUNTS);
            psInsert.setDouble(13, EXCHANGE_RATE);
            psInsert.setString(14, REFUND_ID);
            psInsert.setInt(15, node);
            psInsert.setString(16, FILE_NAME);
            psInsert.setString(17, CALL_BACK);
            psInsert.setDouble(18, TOTAL_LEVY);
            psInsert.setString(19, CALCULATION_TYPE);
            // Any exception here only sets errorStatus; insert_Items checks that flag to choose
            // its reply.
            psInsert.executeUpdate();
            psInsert.close();
        } catch (Exception EX) {
            System.out.println("Failed to insert into call" + EX);
            errorStatus = true;

        }

    }

    /**
     * Every line is checked before its own row is added to the batch, and the first failing line
     * returns its error code. Such a return happens before executeBatch, so no item, header or
     * message row is written for that request.
     */
    public String insert_Items(Connection conn, String XML) {

        int count = 1;
        try {

            String QueryItem = "INSERT INTO WEB.vsdc_recieve_call_items (NUM, TIN, FLAG, ITMREF, ITMDES, TAXCODE, TAXRATE, ITMDISCOUNT, UNITYPRICE, QUANTITY, RAW_ID, BATCH, EXPIRE,"
                    + " LEVY_A, LEVY_B, LEVY_C, LEVY_D, NIKI_CODE, REFERENCE_ID)VALUES (?,?,?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?)";
            PreparedStatement psInsert = conn.prepareStatement(QueryItem);

            for (Item_list List_Items : lesLines) {

                if (List_Items.ITMREF.trim().equals("") || List_Items.ITMREF == null) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING ITEM CODE", "D03");
                    return error;
                } else if (List_Items.ITMDES.trim().equals("") || List_Items.ITMDES == null) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING ITEM NAME", "D02");
                    return error;
                } else if (List_Items.TAXRATE != 0 && List_Items.TAXRATE != 15 && List_Items.TAXRATE != 18) {
                    error = error + response(TaxPayer_TIN, "ERROR", "WRONG TAXRATE", "A09");
                    return error;
                } else if (!List_Items.TAXCODE.trim().equals("A") && !List_Items.TAXCODE.trim().equals("B") && !List_Items.TAXCODE.trim().equals("C") && !List_Items.TAXCODE.trim().equals("D")) {
                    error = error + response(TaxPayer_TIN, "ERROR", "INVALID TAXCODE", "A08");
                    return error;
                } else if (List_Items.QUANTITY <= 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING QUANTITY", "B10");
                    return error;
                } else if (List_Items.UNITYPRICE < 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "MISSING UNITY PRICE", "A06");
                    return error;
                } else if (List_Items.ITMDISCOUNT < 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "INVALID DISCOUNT", "A07");
                    return error;
                } else if (List_Items.LEVY_A < 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "INVALID LEVY_A", "D04");
                    return error;
                } else if (List_Items.LEVY_B < 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "INVALID LEVY_B", "D05");
                    return error;
                } else if (List_Items.LEVY_C < 0) {
                    error = error + response(TaxPayer_TIN, "ERROR", "INVALID LEVY_C", "D06");
                    return error;
                } else {
                    psInsert.setString(1, NUM);
                    psInsert.setString(2, TaxPayer_TIN);
                    psInsert.setString(3, FLAG);
                    // EXPORT forces tax code C and appends "A0" to the item code, so "P100"
                    // becomes "P100A0". EXEMPTED forces code A and appends "EX0". Both change the
                    // objects held in lesLines themselves.
                    if (SALE_TYPE.equals("EXPORT")) {
                        List_Items.TAXCODE = "C";
                        List_Items.ITMREF = List_Items.ITMREF +"A0";

                    }
                    else if(SALE_TYPE.equals("EXEMPTED")){
                        List_Items.TAXCODE = "A";
                        List_Items.ITMREF = List_Items.ITMREF +"EX0";
                        
                    }
                    psInsert.setString(4, List_Items.ITMREF);
                    psInsert.setString(5, List_Items.ITMDES);
                    psInsert.setString(6, List_Items.TAXCODE);
                    psInsert.setDouble(7, List_Items.TAXRATE);
                    psInsert.setDouble(8, List_Items.ITMDISCOUNT);
                    psInsert.setDouble(9, List_Items.UNITYPRICE);
                    psInsert.setDouble(10, List_Items.QUANTITY);
                    psInsert.setInt(11, count);
                    psInsert.setString(12, List_Items.BATCH);
                    psInsert.setString(13, List_Items.EXPIRE);
                    psInsert.setDouble(14, List_Items.LEVY_A);
                    psInsert.setDouble(15, List_Items.LEVY_B);
                    psInsert.setDouble(16, List_Items.LEVY_C);
                    psInsert.setDouble(17, List_Items.LEVY_D);
                    psInsert.setString(18, List_Items.NIKI_CODE);
                    psInsert.setString(19, REFUND_ID);
                    psInsert.addBatch();
                    count++;
                }
            }

            // Item rows are sent first; the header insert follows and reports failure only through
            // errorStatus.
            psInsert.executeBatch();
            psInsert.close();
            Insert_Vsdc_receive_call1(conn);
            if (errorStatus) {
                error = error + responseOn_exist(TaxPayer_TIN, "ERROR", "NUM: " + NUM + " FAILED TO SAVE");
                return error;
            }
            // The request text is stored only after the header insert succeeded, and then the
            // SUCCESS reply with count and total is appended.
            Insert_vsdc_recieve_msg(XML, conn);
            error = error + "<RESPONSE>\n<DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN> \n "
                    + "<STATUS>SUCCESS</STATUS>\n<MESSAGE>\n<COMM>NUM IS WELL RECIEVED</COMM>\n"
                    + "<NUM>" + NUM + "</NUM>\n<FLAG>" + FLAG + "</FLAG> <CLIENT_NAME>" + CLIENT_NAME + "</CLIENT_NAME>\n"
                    + " <ITEM_COUNT>" + ITEMS_COUNTS + " </ITEM_COUNT>\n"
                    + " <TOTAL_AMOUNT>" + TOTAL_AMOUNT + "</TOTAL_AMOUNT>\n"
                    + "</MESSAGE></RESPONSE>";

        } catch (SQLException ex) {
            // An SQLException from preparing or running the batch ends in a FAILED TO SAVE reply.
            // Header and message rows are not attempted after it.
            Logger.getLogger(receipt.class.getName()).log(Level.SEVERE, null, ex);
            error = error + responseOn_exist(TaxPayer_TIN, "ERROR", "NUM: " + NUM + " FAILED TO SAVE");
        }
        return error;

    }

    /**
     * Stores the request converted to JSON together with NUM, TIN and FLAG. An SQLException is
     * only logged, so insert_Items still appends its SUCCESS reply.
     */
    public void Insert_vsdc_recieve_msg(String xmlAll, Connection conn) {

        try {

            String QueryMessage = "INSERT INTO WEB.vsdc_recieve_msg ( XML_RECIEVED,"
                    + "NUM, TIN, FLAG)"
                    + "VALUES ( ?,?,?,?)";
            System.out.println("My query" + QueryMessage);
            PreparedStatement psInsert = conn.prepareStatement(QueryMessage);
            
            new XML_TO_Json();
            String receivedJson = XML_TO_Json.convert_toJson(xmlAll);

            psInsert.setString(1, receivedJson);
            psInsert.setString(2, NUM);
            psInsert.setString(3, TaxPayer_TIN);
            psInsert.setString(4, FLAG);
            psInsert.executeUpdate();
            psInsert.close();

        } catch (SQLException ex) {
            Logger.getLogger(receipt.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Runs the raw query on the shared `stat` and returns column 2 of the last row. It returns ""
     * when there is no row or an SQLException occurs.
     */
    public String Select_Single_Record(String single_Query, Connection conn, Statement stat) {
        String result_info = "";
        ResultSet outsingle;
        try {
            outsingle = stat.executeQuery(single_Query);
            while (outsingle.next()) {
                result_info = outsingle.getString(2);
            }
        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record" + ex);
        }

        return result_info;
    }

    /**
     * Same as Select_Single_Record but returns column 3 of the last row.
     */
    public String Select_Single_Record_call(String single_Query, Connection conn, Statement stat) {
        String result_info = "";
        ResultSet outsingle;
        try {
            outsingle = stat.executeQuery(single_Query);
            while (outsingle.next()) {
                result_info = outsingle.getString(3);
            }

        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record");
        }

        return result_info;
    }

    /**
     * Same pattern, returning column 1 of the last row.
     */
    public String Select_Single_Record_UMWI(String single_Query, Connection conn, Statement stat) {
        String result_info = "";
        ResultSet outsingle;
        try {
            outsingle = stat.executeQuery(single_Query);
            while (outsingle.next()) {
                result_info = outsingle.getString(1);
            }

        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record");
        }

        return result_info;
    }

    /**
     * Returns column 1 of the last row as an int. With no row, an SQL NULL or an SQLException the
     * result is 0, which the node logic treats as "no previous node".
     */
    public int Select_Single_Record_node(String single_Query, Connection conn, Statement stat) {
        int result_info = 0;
        ResultSet outsingle;
        try {
            outsingle = stat.executeQuery(single_Query);
            while (outsingle.next()) {
                result_info = outsingle.getInt(1);
            }
        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record");
        }

        return result_info;
    }

    /**
     * Same pattern, returning column 4 of the last row.
     */
    public String Select_Single_Record_key(String single_Query, Connection conn, Statement stat) {
        String result_info = "";
        ResultSet outsingle;
        try {
            outsingle = stat.executeQuery(single_Query);
            while (outsingle.next()) {
                result_info = outsingle.getString(4);
            }

        } catch (SQLException ex) {
            System.out.println("Failed to  get Single record");
        }

        return result_info;
    }

    /**
     * Runs the statement without reporting how many rows changed; a failure is only printed.
     */
    public void Update_SingleRecord(String single_Query, Connection conn, Statement Pstat) {

        try {
            Pstat.execute(single_Query);

        } catch (SQLException ex) {
            System.out.println("Failed to Update" + ex);
        }

    }

    public void updateExistingInvoice(String ResendData, String TABLE) {

        // TABLE is joined into the statement as-is, so it must be a plain table name; the callers
        // pass four fixed names. Only rows with the current NUM, FLAG and TIN get ResendData as
        // their NUM.
        String query = "UPDATE WEB." + TABLE + "  SET NUM ='" + quoteSql(ResendData) + "' WHERE NUM ='" + quoteSql(NUM) + "'" + " and FLAG ='" + quoteSql(FLAG) + "' and TIN ='" + quoteSql(TaxPayer_TIN) + "'";
        System.out.println("query to Update= " + query);
        Update_SingleRecord(query, conn, stat);
    }

    @Override
    public String toString() {

        // Summary text made of the replies so far, item count, callback, item names, total amount
        // and total levy.
        return error + " \n " + ITEMS_COUNTS + " b " + CALL_BACK + " \n " + item + "\n" + TOTAL_AMOUNT + "\n" + TOTAL_LEVY;
    }
    /**
     * Item names gathered by addLine, each one preceded by a line break.
     */
    String item = "";

    /**
     * Adds the line for insert_Items and records its ITMDES for toString; it has to be called
     * before Insert_Vsdc_receive_call.
     */
    public void addLine(Item_list toAdd) {
        item = item + " \n " + toAdd.ITMDES;
        lesLines.add(toAdd);
    }

}
