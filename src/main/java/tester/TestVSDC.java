/*
 * Sends a fixed sample XML ID request to a health-check address and prints the reply, as a manual
 * connectivity check.
 */
package tester;

import sdc.comm.CommGRA;

public class TestVSDC {

    /**
     * Any Throwable from the call, errors included, is caught and printed, so the method never
     * passes a failure on.
     */
    public static void testAPI(String url, String dataTOsend) {
        try {
            System.out.println(" value to send " + dataTOsend);
            String response = CommGRA.testWeb(url, dataTOsend);
            System.out.println("response ------ " + response);
        } catch (Throwable ex) {
            System.err.println("xxxxxxxxxxxxxxxxxxxxxx " + ex);
        }

    }

    public static void main(String[] arghs) {
        String send = "<Request>\n"
                + "  <company>\n"
                + " <COMPANY_TIN>C000000000X</COMPANY_TIN>\n"
                + "        <COMPANY_NAMES>SAMPLE SHOP</COMPANY_NAMES>\n"
                + "        <COMPANY_SECURITY_KEY>YOUR_SECURITY_KEY</COMPANY_SECURITY_KEY></company>\n"
                + "    <CMD>ID REQUEST</CMD>\n"
                + "    <TIME>2022-09-25</TIME>\n"
                + "</Request>";
        // The base address comes from the evat_api_url setting looked up through
        // HTTP_URL.Igicu.urutambi.
        String url = HTTP_URL.Igicu.urutambi("evat_api_url") + "/evat_api/health_check_request.jsp";
        testAPI(url, send);
    }
}
