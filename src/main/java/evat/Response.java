/*
 * Answers a taxpayer's request for the stamped result of an invoice, as XML or JSON. The XML
 * constructor reads request fields by tag name, borrows the Statement and Connection of a receipt
 * object and loads the QR base URL. getResponse depends on resp_Stat and QR_URL, which only that
 * constructor assigns. getResponse checks name, TIN and security key against
 * WEB.vsdc_active_account, then looks for a stored row in WEB.vsdc_response. On a hit,
 * getResponse_Element rereads the row, encrypts a QR payload with GuhishaAmagambo2 and writes the
 * reply into response. Otherwise the status and timing in VSDC_RECIEVE_CALL pick an error code.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {

    /**
     * Request key matched against the NUM columns; getResponse_Element overwrites it with the NUM
     * read back from the matched row.
     */
    public String NUM;
    /**
     * The ysdc fields come either from the field-by-field constructor or from the same-named
     * VSDC_RESPONSE columns in getResponse_Element, and they feed both the reply body and the QR
     * payload.
     */
    public String ysdcid;
    public String ysdcrecnum;
    public String ysdcintdata;
    public String ysdcregsig;
    public String ysdcmrc;
    public String ysdcmrctim;
    public String ysdctime;

    public String TaxPayer_TIN;
    public String TaxPayer_Name;
    /**
     * Used only together with name and TIN to find a matching active account row; all three must
     * match for getResponse to go past error A01.
     */
    public String TaxPayer_SECURITY_KEY;
    /**
     * Read from the REFUND_ID tag; it narrows the signature query only when FLAG is
     * Partial_Refund.
     */
    public String REFERENCE_ID;
    public String FLAG;

    /**
     * Base URL from APP.VARIABLES with "?DATA=" appended, so the encrypted payload placed after it
     * becomes the DATA query value.
     */
    public String QR_URL;
    public String PRINT_QR_URL;
    /**
     * Plain-text query string that is encrypted into PRINT_QR_URL; kept so it can be logged before
     * encryption.
     */
    public String PRINT_QR_URL_idahishe;

    public String YSDSTATUS;
    public String ITMDES;
    public String ITMREF;
    public String TAXCODE;

    /**
     * Item list for the QR payload: fields are joined by "##" and entries end with ";;"; it starts
     * empty and only the first result row is appended.
     */
    public String ibicuruzwa = "";

    public int ysdcitems;

    Double Total_amount;
    Double TVA;

    Double quantity;

    Date date1;
    Date date2;

    /**
     * Reply text. The XML paths append with +=, so a second call on the same instance concatenates
     * replies; the JSON path replaces the whole value instead.
     */
    public String response = "";

    /**
     * Single Statement taken from myreceipt; every query in this class runs through it.
     */
    Statement resp_Stat;
    Connection resp_Conn;

    /**
     * Supplies the connection, the statement and the Select_Single_Record_String lookups used
     * throughout.
     */
    receipt myreceipt = new receipt("");

    public Response(String XML_TO_Use) {

        // the security key is masked before the request is logged
        System.out.println("Signature query::" + (XML_TO_Use == null ? null
                : XML_TO_Use.replaceAll("(?s)<COMPANY_SECURITY_KEY>.*?</COMPANY_SECURITY_KEY>", "<COMPANY_SECURITY_KEY>***</COMPANY_SECURITY_KEY>")));

        // Each field is read from the incoming XML by tag name through Igicu.getTagValue before
        // any query uses it.
        NUM = Igicu.getTagValue("NUM", XML_TO_Use);
        TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", XML_TO_Use);
        TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", XML_TO_Use);
        TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", XML_TO_Use);
        FLAG = Igicu.getTagValue("FLAG", XML_TO_Use);
        REFERENCE_ID = Igicu.getTagValue("REFUND_ID", XML_TO_Use);
        resp_Stat = myreceipt.stateCHECK;
        resp_Conn = myreceipt.conn;
        String QRL_QUERY = "SELECT* FROM APP.VARIABLES WHERE NOM_VARIABLE=" + "'QR_URL'";
        System.out.println("QR_URL Query:::" + QRL_QUERY);
        // The value at index 2 of the VARIABLES row becomes the base URL, and the payload
        // separator is added once here.
        QR_URL = myreceipt.Select_Single_Record_String(QRL_QUERY, resp_Stat, 2).message + "?DATA=";
        try {
            // Switches the shared connection to auto-commit; a failure is only logged, and the
            // constructor still returns a usable object.
            resp_Conn.setAutoCommit(true);
        } catch (SQLException ex) {
            Logger.getLogger(Response.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String sqlText(String value) {
        // Escapes by doubling quotes, e.g. O'Neil becomes O''Neil. Null stays null, and string
        // concatenation then writes the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Draws four random counts from 0 to 9 and gives the rest of uburebure to uzuzaDash. It prints
     * the drawn line and returns the five counts as concatenated digits. Example: uburebure 40
     * with draws 2, 5, 0 and 7 gives 40 - (3 + 14) = 23 and returns "250723". When the draws
     * exceed the length, uzuzaDash is negative, its segment is empty and the code contains a minus
     * sign.
     */
    String getLinesCodeSTRING(int uburebure) {
        int dash1 = (int) (Math.random() * 10);
        int empty1 = (int) (Math.random() * 10);
        int dash2 = (int) (Math.random() * 10);
        int empty2 = (int) (Math.random() * 10);
        int uzuzaDash = uburebure - (3 + dash1 + empty1 + dash2 + empty2);
        String CodeLine = "";
        String umurongo = "_";
        umurongo += getLineFILLED("_", dash1);
        umurongo += getLineFILLED(" ", empty1);
        umurongo += getLineFILLED("_", dash2);
        umurongo += getLineFILLED("_", empty2);
        umurongo += getLineFILLED("_", uzuzaDash);
        CodeLine = "" + dash1 + empty1 + dash2 + empty2 + uzuzaDash;
        System.out.println(umurongo + "|" + CodeLine);

        return CodeLine;

    }

    /**
     * Repeats separatorCode Length times; zero or a negative Length returns an empty string.
     */
    String getLineFILLED(String separatorCode, int Length) {
        String subiza = "";
        for (int i = 1; i <= Length; i++) {
            subiza += separatorCode;
        }
        return subiza;
    }

    @SuppressWarnings("deprecation")
    public Response(String NUM,
            String ysdcid,
            String ysdcrecnum,
            String ysdcintdata,
            String ysdcregsig,
            String ysdcmrc,
            String ysdcmrctim,
            String ysdctime,
            String FLAG,
            double INVOICE_AMOUNT,
            String YSDSTATUS,
            Integer ysdcitems) {

        this.NUM = NUM;
        this.ysdcid = ysdcid;
        this.ysdcrecnum = ysdcrecnum;
        this.ysdcintdata = ysdcintdata;
        this.ysdcregsig = ysdcregsig;
        this.ysdcmrc = ysdcmrc;

        this.ysdcmrctim = ysdcmrctim;
        this.ysdctime = ysdctime;
        this.FLAG = FLAG;
        this.Total_amount = INVOICE_AMOUNT;
        this.YSDSTATUS = YSDSTATUS;
        this.ysdcitems = ysdcitems;
    }

    public String getResponse(boolean ISJSON) throws ParseException {
        // Account check: the row must match name, TIN and security key exactly, each escaped with
        // sqlText.
        String sql1 = "SELECT * FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES='" + sqlText(TaxPayer_Name) + "' and DISTRIBUTOR_TIN='" + sqlText(TaxPayer_TIN) + "' and DISTRIBUTOR_SECURITY_KEY='" + sqlText(TaxPayer_SECURITY_KEY) + "' ";
        System.out.println("HELLO NGO NTURIMO. DISTRIBUTOR_TIN=" + TaxPayer_TIN);
        String Irimo = myreceipt.Select_Single_Record_String(sql1, resp_Stat, 2).message;
        System.out.println("Check response please::" + Irimo);
        // The looked-up value is trimmed but compared with the untrimmed TIN. An empty result,
        // meaning no such account, also fails and produces error A01.
        if (!Irimo.trim().equals(TaxPayer_TIN)) {
            System.out.println("Check query irimo::" + Irimo.trim() + "  " + TaxPayer_TIN.trim());
            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";
            response += "<RESPONSE>\n <DISTRIBUTOR_TIN>" + TaxPayer_TIN + " </DISTRIBUTOR_TIN>\n<STATUS>ERROR</STATUS>\n <MESSAGE>" + message + "</MESSAGE>\n<ERROR_CODE>A01</ERROR_CODE></RESPONSE>";
        } else {

            // Stored stamp result for this NUM, TIN and FLAG; column 2 of that row is compared
            // with NUM below to decide whether a result exists.
            String Find_Response_sql = "SELECT * FROM WEB.vsdc_response where NUM='" + sqlText(NUM) + "' and TIN='" + sqlText(TaxPayer_TIN) + "' and  FLAG='" + sqlText(FLAG) + "' ";
            String Find_Response_partial = "SELECT * FROM WEB.vsdc_response where NUM='" + sqlText(NUM) + "' and TIN='" + sqlText(TaxPayer_TIN) + "' and  FLAG='" + sqlText(FLAG) + "' and  REFERENCE='" + sqlText(REFERENCE_ID) + "'";
            System.out.println("Query for response::" + Find_Response_sql);
            System.out.println("Query for CHECK PARTIAL::" + Find_Response_partial);
            String Find_Response = myreceipt.Select_Single_Record_String(Find_Response_sql, resp_Stat, 2).message;
            String Find_PARTIAL = myreceipt.Select_Single_Record_String(Find_Response_sql, resp_Stat, 15).message;
            System.out.println("String response::" + Find_Response);
            System.out.println("String CHECKING--------------::" + Find_PARTIAL);
            String sql3 = "SELECT YSDCTIME WEB.vsdc_response where TIN='" + sqlText(TaxPayer_TIN) + "'  order by YSDCTIME DESC LIMIT 1 ";
            String sql4 = "select  STATUS_CALL from WEB.vsdc_recieve_call WHERE  NUM='" + sqlText(NUM) + "' and FLAG='" + sqlText(FLAG) + "' and TIN='" + sqlText(TaxPayer_TIN) + "'";
            String sql5 = "select  RECIEVE_TIME from WEB.vsdc_recieve_call WHERE  NUM='" + sqlText(NUM) + "' and FLAG='" + sqlText(FLAG) + "' and TIN='" + sqlText(TaxPayer_TIN) + "'";

            String msg = "";

            // A stored result exists, so getResponse_Element builds the full reply and getResponse
            // just returns response.
            if (Find_Response.trim().equals(NUM)) {
                System.out.println("NDI MWOOOOOOO");
                getResponse_Element(ISJSON);

            } else {

                // No stored result, so the receive-call table tells apart an invoice never sent
                // from one still being processed.
                String No_Responseqry = "SELECT NUM  from WEB.VSDC_RECIEVE_CALL  where TIN='" + sqlText(TaxPayer_TIN) + "' and FLAG='" + sqlText(FLAG) + "' and NUM='" + sqlText(NUM) + "'";
                System.out.println("Check_noresponse::" + No_Responseqry);
                String No_Response = myreceipt.Select_Single_Record_String(No_Responseqry, resp_Stat, 1).message;
                System.out.println("No_Response Value::" + No_Responseqry);

                // An empty lookup means no call was recorded for this NUM, FLAG and TIN, which
                // gives error D04.
                if (No_Response.equals("")) {
                    msg = "NUM  " + NUM + " NO RESPONSE FOUND SEND INVOICE FIRST";

                    response += "<RESPONSE> <DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN> <STATUS>ERROR</STATUS><MESSAGE>" + msg + "</MESSAGE><ERROR_CODE>D04</ERROR_CODE></RESPONSE>";

                } else {

                    String Last_Stamp_Time = myreceipt.Select_Single_Record_String(sql5, resp_Stat, 1).message;
                    String Resut_STATUS = myreceipt.Select_Single_Record_String(sql4, resp_Stat, 1).message;
                    // Formatting now and parsing it back drops the milliseconds, so both dates
                    // compare at whole-second precision.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    String nowDate = sdf.format(date);
                    Date D1 = sdf.parse(nowDate);
                    System.out.println("hello::last time stamp" + sql4);
                    // Throws ParseException, which is passed on to the caller, when RECIEVE_TIME
                    // is not in the yyyy-MM-dd HH:mm:ss form.
                    Date D2 = sdf.parse(Last_Stamp_Time);
                    // Elapsed seconds since the call was received, e.g. now 12:00:45 and received
                    // 12:00:20 gives 25.
                    long Underprocessing_time = (D1.getTime() - D2.getTime()) / 1000;

                    // An OPEN call under 30 s gives D05 and one over 120 s gives D06. From 30 to
                    // 120 s, or any status other than OPEN, falls through to the reply without an
                    // error code.
                    if (Underprocessing_time < 30 && Resut_STATUS.equals("OPEN")) {
                        msg = "<NOW>" + nowDate + "</NOW><LAST_STAMP_TIME>" + Last_Stamp_Time + "</LAST_STAMP_TIME><PROCESSING_TIME>" + Underprocessing_time + " ms</PROCESSING_TIME>" + "<TYPE>INVOICE UNDER STAMPING</TYPE>";
                        response += "<RESPONSE> <DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN> <STATUS>ERROR</STATUS><MESSAGE>" + msg + "</MESSAGE><ERROR_CODE>D05</ERROR_CODE></RESPONSE>";

                    } else if (Underprocessing_time > 120 && Resut_STATUS.equals("OPEN")) {
                        msg = "<NOW>" + nowDate + "</NOW><LAST_STAMP_TIME>" + Last_Stamp_Time + "</LAST_STAMP_TIME><DOWNTIME_MIN>" + Underprocessing_time + "Sec</DOWNTIME_MIN>" + "<TYPE>STAMPING ENGINE IS DOWN</TYPE>" + "<TYPE>RESTART THE ENGINE IF PERSIST</TYPE>";
                        response += "<RESPONSE> <DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN> <STATUS>ERROR</STATUS><MESSAGE>" + msg + "</MESSAGE><ERROR_CODE>D06</ERROR_CODE></RESPONSE>";

                    } else {
                        response += "<RESPONSE><DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN> <STATUS>ERROR</STATUS><MESSAGE>NO RESPONSE FOUND </MESSAGE></RESPONSE>";

                    }
                }
            }

        }

        return response;
    }

    /**
     * Encrypts text with AES/CBC/PKCS5 padding using the UTF-8 bytes of key and initial, then
     * returns Base64 with CRLF pairs removed. The key must be 16, 24 or 32 bytes and the IV 16
     * bytes. Null or empty text returns "Invalid text...", and any exception is printed and yields
     * an empty string.
     */
    public static String GuhishaAmagambo2(String text, String key, String initial) {

        String ijamboRihishe = "";

        try {

            if (text == null || text.equals("")) {

                return "Invalid text...";
            }

            IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // The plaintext uses the platform default charset, while the key and IV use UTF-8.
            byte[] encrype = cipher.doFinal(text.getBytes());
            ijamboRihishe = Base64.encodeBase64String(encrype);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        return ijamboRihishe.replaceAll("(\r\n)", "");

    }

    public void getResponse_Element(boolean isJson) {

        // Joins the stored response, the received call for TOTAL_VAT and its items, and keeps only
        // the first row, so the loop below runs at most once.
        String Signature_DATA = "SELECT DISTINCT(API_ITEM.ITMREF), API_ITEM.ITMREF,API_ITEM.ITMDES,API_ITEM.TAXCODE, API.NUM,INV.TOTAL_VAT,API.YSDCTIME,API.YSDCID,API.YSDCINTDATA,\n"
                + "API.YSDCREGSIG,API.YSDCRECNUM,API.YSDCITEMS,API.YSDCMRC,API.YSDCMRCTIM,API.YSDSTATUS,API.FLAG,API.INVOICE_AMOUNT,API_ITEM.QUANTITY FROM WEB.VSDC_RESPONSE API\n"
                + "INNER  JOIN  WEB.VSDC_RECIEVE_CALL INV ON API.NUM=INV.NUM\n"
                + "INNER  JOIN  WEB.VSDC_RECIEVE_CALL_ITEMS API_ITEM  ON API_ITEM.NUM=API.NUM\n"
                + "WHERE API.NUM='" + sqlText(NUM) + "' and API.TIN='" + sqlText(TaxPayer_TIN) + "' and  API.FLAG='" + sqlText(FLAG) + "' FETCH  FIRST ROW ONLY ";

        System.out.println("Original receipt::" + Signature_DATA);

        //Verify Partial Refunds
        if (FLAG.equals("Partial_Refund")) {
            // For partial refunds the same query is also filtered on REFERENCE, so the row of the
            // matching refund is picked.
            Signature_DATA = "SELECT DISTINCT(API_ITEM.ITMREF),API_ITEM.ITMREF,API_ITEM.ITMDES,API_ITEM.TAXCODE, API.NUM,INV.TOTAL_VAT,API.YSDCTIME,API.YSDCID,API.YSDCINTDATA,\n"
                    + "API.YSDCREGSIG,API.YSDCRECNUM,API.YSDCITEMS,API.YSDCMRC,API.YSDCMRCTIM,API.YSDSTATUS,API.FLAG,API.INVOICE_AMOUNT,API_ITEM.QUANTITY FROM WEB.VSDC_RESPONSE API\n"
                    + "INNER  JOIN  WEB.VSDC_RECIEVE_CALL INV ON API.NUM=INV.NUM\n"
                    + "INNER  JOIN  WEB.VSDC_RECIEVE_CALL_ITEMS API_ITEM  ON API_ITEM.NUM=API.NUM\n"
                    + "WHERE API.NUM='" + sqlText(NUM) + "' and API.TIN='" + sqlText(TaxPayer_TIN) + "' and  API.FLAG='" + sqlText(FLAG) + "'and API.REFERENCE='" + sqlText(REFERENCE_ID) + "' FETCH  FIRST ROW ONLY ";
            System.out.println("Query:_PARTIAL::" + Signature_DATA);

        }
        System.out.println("Query:_NOT PARTIAL::" + Signature_DATA);

        try {
            ResultSet rs = resp_Stat.executeQuery(Signature_DATA);
            // the query fetches a single row, whose item goes into the QR item list
            double randnumber = Math.random();
            // Counts processed rows so that only the first row adds to the item list.
            int i = 0;

            while (rs.next()) {
                // The fields are overwritten with the stored values, so the reply reflects the
                // database rather than the request.
                NUM = rs.getString("NUM");
                ysdctime = rs.getString("YSDCTIME");
                ysdcid = rs.getString("YSDCID");
                ysdcintdata = rs.getString("YSDCINTDATA");
                ysdcregsig = rs.getString("YSDCREGSIG");
                ysdcrecnum = rs.getString("YSDCRECNUM");
                ysdcitems = rs.getInt("YSDCITEMS");
                ysdcmrc = rs.getString("YSDCMRC");
                FLAG = rs.getString("FLAG");
                YSDSTATUS = rs.getString("YSDSTATUS");
                ysdcmrctim = rs.getString("YSDCMRCTIM");
                Total_amount = rs.getDouble("INVOICE_AMOUNT");
                TVA = rs.getDouble("TOTAL_VAT");
                ITMDES = rs.getString("ITMDES");
                ITMREF = rs.getString("ITMREF");
                TAXCODE = rs.getString("TAXCODE");
                quantity = rs.getDouble("QUANTITY");

                if (i == 0) {
                    // Example entry for item Soap, tax code B and quantity 2: "Soap##B##2.0##B;;";
                    // the Double quantity always prints with a decimal.
                    ibicuruzwa += ITMDES + "##" + TAXCODE + "##" + quantity + "##" + TAXCODE + ";;";
                    System.out.println("ITEM LIST:::" + ibicuruzwa);
                }

                System.out.println("TAXPAYER_STATUS:::" + QR_URL);
                // Builds the plain payload: dashes are stripped from the signature, e.g. AB-CD
                // becomes ABCD, and the item list goes last.
                PRINT_QR_URL_idahishe = "SIGNATURE="+ ysdcregsig.replace("-", "") + "&TOTAL=" + Total_amount +"&ITEM_NUMBER="+ysdcitems+ "&SDC_TIME="+ysdctime+"&TVA="+TVA+"&TIN="+TaxPayer_TIN+"&INTERNAL_DATA="+ysdcintdata+"&SDC_ID="+ysdcid+"&ITEM_LIST="+ibicuruzwa;

                System.out.println("Url idahishe::" + QR_URL  +PRINT_QR_URL_idahishe);
                //Encrypt the information
                 PRINT_QR_URL=GuhishaAmagambo2(PRINT_QR_URL_idahishe, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
                 System.out.println("Turahagera URL::" + PRINT_QR_URL);

                System.out.println("Signature query::" + QR_URL + PRINT_QR_URL);
                // JSON replaces response with one object; XML appends to whatever response already
                // holds.
                if (isJson) {
                    System.out.println(">>>>>>>>>>>");
                    // Signature fields nested under MESSAGE; ysdcitems stays numeric in JSON.
                    JSONObject msg = new JSONObject()
                            .put("num", NUM)
                            .put("flag", FLAG)
                            .put("ysdcid", ysdcid)
                            .put("ysdcrecnum", ysdcrecnum)
                            .put("ysdcintdata", ysdcintdata)
                            .put("ysdcregsig", ysdcregsig)
                            .put("ysdcitems", ysdcitems)
                            .put("ysdcmrc", ysdcmrc)
                            .put("ysdcmrctim", ysdcmrctim)
                            .put("ysdctime", ysdctime);

                    JSONObject invo_json = new JSONObject();
                    invo_json.put("DISTRIBUTOR_TIN", TaxPayer_TIN);
                    invo_json.put("STATUS", YSDSTATUS);
                    invo_json.put("MESSAGE", msg);
                    // QR link is the base URL ending in "?DATA=" followed directly by the Base64
                    // ciphertext.
                    invo_json.put("QR_CODE", QR_URL + PRINT_QR_URL);
                    JSONObject responseH = new JSONObject().put("RESPONSE", invo_json);
                    response = responseH.toString();

                } //CALL THE NORMAL XML PAYLOAD
                else {
                    response += "<RESPONSE><DISTRIBUTOR_TIN>" + TaxPayer_TIN + "</DISTRIBUTOR_TIN><STATUS>" + YSDSTATUS + "</STATUS>"
                            + "<MESSAGE>" + "<num>" + NUM + "</num>"
                            + "<flag>" + FLAG + "</flag>"
                            + "<ysdcid>" + ysdcid + "</ysdcid>"
                            + "<ysdcintdata>" + ysdcintdata + "</ysdcintdata>"
                            + "<ysdcregsig>" + ysdcregsig + "</ysdcregsig>"
                            + "<ysdcitems>" + ysdcitems + "</ysdcitems>"
                            + "<ysdcrecnum>" + ysdcrecnum + "</ysdcrecnum>"
                            + "<ysdcmrc>" + ysdcmrc + "</ysdcmrc>"
                            + "<ysdcmrctim>" + ysdcmrctim + "</ysdcmrctim>"
                            + "<ysdctime>" + ysdctime + "</ysdctime></MESSAGE><QR_CODE>" + QR_URL + PRINT_QR_URL + "</QR_CODE></RESPONSE>";

                    System.out.println("This is Full_response::" + response);
                }

                i++;
            }

        } catch (SQLException ex) {
            // On a database error only a message is printed and response is left unchanged, so the
            // caller may get an empty reply.
            System.out.println("Failed to get the Signature Data" + ex);
        } catch (JSONException ex) {
            Logger.getLogger(Response.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
