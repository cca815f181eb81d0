/*
 * Answers a Z report request given as XML. The constructor reads the date and company tags from
 * the request, takes its connection from a new receipt, and reads the sdc_id through a statement
 * that get_sdcid then closes. kurura_zd returns an error response unless the company matches a row
 * of WEB.vsdc_active_account, the date is ten characters and a stored report exists for that date.
 * Only then does get_ZReport build the success XML from the stored report.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Z_Report {

    String tin, ZD_DATE, TaxPayer_TIN, TaxPayer_Name, TaxPayer_SECURITY_KEY, sdc_id;
    Connection cont_Z;
    Statement st_Z_d = null;
    /**
     * Error responses are appended here, so repeated failing calls of kurura_zd on the same
     * instance also return all earlier errors.
     */
    String res_ZD = "";
    receipt receiptDb = new receipt("");

    public Z_Report(String xml_ZD) {

        // The (?s) flag lets the non-greedy pattern span newlines, so the security key value is
        // masked before logging; a null request prints null.
        System.out.println("Request Tin" + (xml_ZD == null ? null
                : xml_ZD.replaceAll("(?s)<COMPANY_SECURITY_KEY>.*?</COMPANY_SECURITY_KEY>",
                        "<COMPANY_SECURITY_KEY>***</COMPANY_SECURITY_KEY>")));

        ZD_DATE = Igicu.getTagValue("ZD_DATE", xml_ZD);

        TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", xml_ZD);
        TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", xml_ZD);
        TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", xml_ZD);

        cont_Z = receiptDb.conn;

        try {
            st_Z_d = receiptDb.conn.createStatement();
        } catch (SQLException ex) {
            System.out.println("Tin Statement Failed");
        }

        // get_sdcid closes this statement, so st_Z_d cannot be used after the constructor.
        sdc_id = get_sdcid(st_Z_d);

    }

    // Runs a parameterised query and returns the given column of the last row, or "" when none.
    private String selectSingleString(String sql, int column, String... values) {
        String result = "";
        try (PreparedStatement ps = cont_Z.prepareStatement(sql)) {
            // Values bind in order to placeholders 1..n, so their count must match the query.
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String value = rs.getString(column);
                    // A null column becomes "" so callers can trim and compare without null
                    // checks; with several rows the last one wins.
                    result = value == null ? "" : value;
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Z_Report.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    public String kurura_zd() {

        String sql1 = "SELECT * FROM WEB.vsdc_active_account "
                + "where DISTRIBUTOR_NAMES=? "
                + "and DISTRIBUTOR_TIN=? "
                + "and DISTRIBUTOR_SECURITY_KEY=? ";

        System.out.println("Query to check account::" + TaxPayer_Name + " " + TaxPayer_TIN);

        String sql1_notfound = "SELECT XML_FILE FROM SDC.SYNC_ZREPORT "
                + " WHERE CURRENTDATE=?";

        // The account query yields the distributor TIN when the account exists
        String IRIMO = selectSingleString(sql1, 2, TaxPayer_Name, TaxPayer_TIN, TaxPayer_SECURITY_KEY);

        // Looked up before the account check but consulted only after it; "" means there is no
        // stored report for ZD_DATE or the query failed.
        String Notfound = selectSingleString(sql1_notfound, 1, ZD_DATE);
        System.out.println("Checking::" + Notfound);

        System.out.println("Checking::" + IRIMO);

        // An unknown account or failed query leaves IRIMO as "", which differs from any non-blank
        // TIN, so the request is rejected with A01 before the date is examined.
        if (!IRIMO.trim().equals(TaxPayer_TIN.trim())) {

            System.out.println("Check query irimo::" + IRIMO.trim() + "  " + TaxPayer_TIN.trim());

            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";
            return res_ZD = res_ZD + response("ERROR", message, "A01");

        }

        // Only the length is checked: any ten-character ZD_DATE goes on to the stored-report
        // check, and anything else gets Z01.
        if (ZD_DATE.length() != 10) {
            return res_ZD = res_ZD + response("ERROR", "INVALID  DATE", "Z01");
        } else if (Notfound.equals("")) {

            return res_ZD = res_ZD + response("ERROR", "Z_REPORT NOT FOUND", "Z02");

        }

        return get_ZReport(ZD_DATE, cont_Z, st_Z_d);

    }

    /**
     * Wraps status, message and code in a RESPONSE element, inserting the values as given.
     */
    public String response(String status, String message, String ERROR_CODE) {

        String response = "";

        response = response + "<RESPONSE>\n"
                + " <STATUS>" + status + "</STATUS>\n"
                + " <MESSAGE>" + message + "</MESSAGE>\n"
                + "<ERROR_CODE>" + ERROR_CODE + "</ERROR_CODE>\n"
                + "</RESPONSE>";

        return response;

    }

    public String get_ZReport(String DATE, Connection conntin, Statement statin) {

        // This local res_ZD shadows the field, so success output is not accumulated; it stays ""
        // when no row matches or the query fails.
        String res_ZD = "";
        String kurura_ZD = "SELECT XML_FILE FROM SDC.SYNC_ZREPORT  WHERE CURRENTDATE=?";
        System.out.println("QUERY" + kurura_ZD);

        try {

            try (PreparedStatement pst_ZD = conntin.prepareStatement(kurura_ZD)) {
            pst_ZD.setString(1, DATE);
            try (ResultSet outResult_tin = pst_ZD.executeQuery()) {

            while (outResult_tin.next()) {

                String XML_FILEvsdc = outResult_tin.getString("XML_FILE");
                // The report figures are read from the zrtN element of the stored XML and mapped
                // to the output tags; for example, rtccnt becomes inv_close and tsa becomes
                // inv_total.
                String XML_FILE = Igicu.getTagValue("zrtN", XML_FILEvsdc);

                String real_report = " <Z_report>\n"
                        + " <sdc_id>" + sdc_id + "</sdc_id>\n"
                        + " <inv_close>" + Igicu.getTagValueDouble("rtccnt", XML_FILE) + "</inv_close>\n"
                        + " <inv_count>" + Igicu.getTagValueInteger("rtcnt", XML_FILE) + "</inv_count>\n"
                        + " <inv_open>" + Igicu.getTagValueDouble("rtocnt", XML_FILE) + "</inv_open>\n"
                        + " <inv_vat>" + Igicu.getTagValueDouble("stva", XML_FILE) + "</inv_vat>\n"
                        + " <inv_total>" + Igicu.getTagValueDouble("tsa", XML_FILE) + "</inv_total>\n"
                        + " <inv_levy>" + Igicu.getTagValueDouble("slev", XML_FILE) + "</inv_levy>\n"
                        + " <r_count>" + Igicu.getTagValueInteger("r_count", XML_FILE) + "</r_count>\n"
                        + " <r_open>" + Igicu.getTagValueDouble("r_open", XML_FILE) + "</r_open>\n"
                        + " <r_close>" + Igicu.getTagValueDouble("r_close", XML_FILE) + "</r_close>\n"
                        + " <r_vat>" + Igicu.getTagValueDouble("r_vat", XML_FILE) + "</r_vat>\n"
                        + " <r_total>" + Igicu.getTagValueDouble("r_total", XML_FILE) + "</r_total>\n"
                        + " <rlev>" + Igicu.getTagValueDouble("rlev", XML_FILE) + "</rlev>\n"
                        + " </Z_report>";

                // Each row replaces the previous response, so when one date has several rows only
                // the last is returned.
                res_ZD = " <Response>\n" + real_report + " <status>SUCCESS</status>\n </Response>";

            }
            }
            }

        } catch (SQLException ex) {

            System.out.println("FAILED TO PRINT ZD_REPORT" + ex);

        }

        return res_ZD;

    }

    /**
     * Returns the VALUE of the last 'ssn' parameter row, or "" when none exists or the query
     * fails. The given statement is closed afterwards.
     */
    public String get_sdcid(Statement st) {

        String sdc_id = "";

        try {

            String query = "select \"VALUE\" from sdc.SDC_DEVICE_PARAM  where \"NAME\"='ssn'";

            // Listing st as a resource closes the caller's statement when the block ends; if there
            // are several ssn rows, the last VALUE is kept.
            try (st; ResultSet outresult = st.executeQuery(query)) {

            while (outresult.next()) {

                sdc_id = outresult.getString("VALUE");

            }
            }

        } catch (SQLException ex) {

            Logger.getLogger(Z_Report.class.getName()).log(Level.SEVERE, null, ex);

        }

        return sdc_id;
    }

}
