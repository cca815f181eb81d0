/*
 * Looks up a taxpayer by TIN for a distributor whose credentials check out, and returns an
 * XML-like reply. The constructor reads the TIN to look up and the distributor's name, TIN and key
 * from the request text, and takes a connection from a new receipt object. kurura_tin checks the
 * credentials against WEB.vsdc_active_account, then the TIN's length, then whether
 * SDC.STRU_TAXPAYERS holds the TIN. Only if all three checks pass does it call get_TinNumber to
 * read the name. kurura_tin_from_GRA instead sends the TIN over HTTP and reads the name from a
 * JSON reply.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONObject;

public class tin_Validator {

    /**
     * tin is the number being looked up; the TaxPayer_ fields are the caller's credentials.
     */
    String tin, taxpayer, TIN, CLIENT_TIN_PIN, TaxPayer_TIN, TaxPayer_Name, TaxPayer_SECURITY_KEY;
    Connection contin;
    Statement st_tin;

    /**
     * The error branches append to this text; get_TinNumber builds its own local reply instead.
     */
    String res_Tin = "";
    receipt receiptDb = new receipt("");

    public tin_Validator(String xml_tin) {
        System.out.println("Request Tin" + xml_tin);
        tin = Igicu.getTagValue("TIN", xml_tin);
        CLIENT_TIN_PIN = Igicu.getTagValue("CLIENT_TIN_PIN", xml_tin);
        TaxPayer_TIN = Igicu.getTagValue("COMPANY_TIN", xml_tin);
        TaxPayer_Name = Igicu.getTagValue("COMPANY_NAMES", xml_tin);
        TaxPayer_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY", xml_tin);

        contin = receiptDb.conn;
        try {
            st_tin = receiptDb.conn.createStatement();
        } catch (SQLException ex) {
            System.out.println("Tin Statement Failed");
        }

    }

    /**
     * Returns the block of the first failed check (A01, T02 or T03), or the get_TinNumber reply.
     * Both queries run before any branch, so the TIN lookup runs even when the credentials fail.
     */
    public String kurura_tin() {
        String sql1 = "SELECT * FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES=? and DISTRIBUTOR_TIN=? and DISTRIBUTOR_SECURITY_KEY=? ";
        String sql1_notfound = "select TIN from   SDC.STRU_TAXPAYERS where TIN=?";

        String IRIMO = selectSingleValue(contin, sql1, 2, TaxPayer_Name, TaxPayer_TIN, TaxPayer_SECURITY_KEY);

        // "" stands for no row, a null connection or a failed query, and all three count as not
        // found below.
        String Notfound = selectSingleValue(contin, sql1_notfound, 1, tin);

        System.out.println("Checking::" + Notfound);
        System.out.println("Checking::" + IRIMO);
        if (!IRIMO.trim().equals(TaxPayer_TIN.trim())) {
            System.out.println("Check query irimo::" + IRIMO.trim() + "  " + TaxPayer_TIN.trim());
            String message = "TAXPAYER_NAME: " + TaxPayer_Name + "  DISTRIBUTOR_TIN: " + TaxPayer_TIN + " DISTRIBUTOR_SECURITY_KEY: " + TaxPayer_SECURITY_KEY + " DOES NOT EXISTS";

            // Returns at once, so a credential error hides any TIN error.
            return res_Tin = res_Tin + response("ERROR", message, "A01");
        }
        else if (tin.length() != 11 && tin.length() != 15) {

            // Reached when tin has neither 11 nor 15 characters. A 9-character TIN gets T02 even
            // if the table holds it.
            res_Tin = res_Tin + response("ERROR", "INVALID TIN NUMBER", "T02");
        } else if (Notfound.equals("")) {

            res_Tin = res_Tin + response("ERROR", "TIN NUMBER NOT FOUND", "T03");
        } else {
            // Returns only the lookup reply, without any text already in res_Tin.
            return get_TinNumber(tin, contin, st_tin);
        }

        return res_Tin;
    }

    public String response(String status, String message, String ERROR_CODE) {

        String response = "";

        // ERROR_CODE follows MESSAGE inside the block.
        response = response + "<RESPONSE>\n <STATUS>" + status + "</STATUS>\n <MESSAGE>" + message + "</MESSAGE>\n<ERROR_CODE>" + ERROR_CODE + "</ERROR_CODE>\n</RESPONSE>";

        return response;
    }

    /**
     * Builds the SUCCESS block from the TIN and TAXPAYERNM columns. With several rows the last one
     * read wins; no row or an SQLException gives "".
     */
    public String get_TinNumber(String tin, Connection conntin, Statement statin) {
        String res_Tin = "";
        String kurura_tin = "select TIN,TAXPAYERNM from   SDC.STRU_TAXPAYERS where TIN=?";
        System.out.println("QUERY" + kurura_tin);
        try (PreparedStatement pst_tin = conntin.prepareStatement(kurura_tin)) {
            pst_tin.setString(1, tin);
            try (ResultSet outResult_tin = pst_tin.executeQuery()) {
            while (outResult_tin.next()) {
                String tin1 = outResult_tin.getString("TIN");
                String TAXPAYERNM1 = outResult_tin.getString("TAXPAYERNM");

                res_Tin = " <Response>\n <taxpayer_name>" + TAXPAYERNM1 + "</taxpayer_name>\n <tin>" + tin1 + "</tin>\n <status>SUCCESS</status>\n </Response>";

            }
            }
        } catch (SQLException ex) {
            System.out.println("Failed to get Tin number" + ex);
        }
        return res_Tin;
    }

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

    public String kurura_tin_from_GRA() {
        try {

            // Sends the bare TIN to the URL that Igicu.urutambi gives for the tin_url key.
            String response = HTTP_URL.Igicu.oherezaNtaTag(HTTP_URL.Igicu.urutambi("tin_url"), tin);

            if (!response.isEmpty() && !response.contains("No Record Found")) {
                System.out.println(">>>decomposer response");
                // Strips square brackets so that a one-element JSON array parses as a single
                // object.
                String resp = response.replace("[", "").replace("]", "");
                JSONObject jsonObject = new JSONObject(resp);
                System.out.println("name: " + (String) jsonObject.get("entity_NAME"));
                System.out.println("tin: " + (String) jsonObject.get("tin"));
                // A missing key makes get throw, and a non-string value makes the cast throw; both
                // end in the catch below.
                String name = (String) jsonObject.get("entity_NAME");
                String tinNumber = (String) jsonObject.get("tin");

                return res_Tin = " <Response>\n <taxpayer_name>" + name + " </taxpayer_name>\n <tin>" + tinNumber + "</tin>\n <status>SUCCESS</status>\n </Response>";
            } else {

                // An empty reply, or one containing No Record Found, gives T03.
                return res_Tin = res_Tin + response("ERROR", "TIN NUMBER NOT FOUND", "T03");
            }
        } catch (Exception ex) {
            System.err.println("ERROR FETCHING DATA TO GRA : " + ex);
        }

        // After any exception, including a failed request or bad JSON, res_Tin is returned as it
        // was.
        return res_Tin;
    }

}
