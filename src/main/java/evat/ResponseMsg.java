/*
 * Holds a reply's TIN, status, message and optional error code, and renders them in toString as an
 * XML RESPONSE element.
 */
package evat;

public class ResponseMsg {

    String Taxpayertin;
    String status;
    String message;
    String ERROR_CODE;

    public ResponseMsg() {
    }

    public ResponseMsg(String Taxpayertin, String status, String message, String ERROR_CODE) {
        this.Taxpayertin = Taxpayertin;
        this.status = status;
        this.message = message;
        this.ERROR_CODE = ERROR_CODE;

    }

    public ResponseMsg(String Taxpayertin, String status, String message) {
        this.Taxpayertin = Taxpayertin;
        this.status = status;
        this.message = message;

    }

    @Override
    public String toString() {
        String response = "";
        response += "<RESPONSE>\n <TAXPAYER_TIN>" + Taxpayertin + "</TAXPAYER_TIN>\n<STATUS>" + status + "</STATUS>\n";
        // The ERROR_CODE element appears only when a code was given, so the three-argument and
        // empty constructors omit it.
        if (ERROR_CODE != null) {
            response += "<ERROR_CODE>" + ERROR_CODE + "</ERROR_CODE>\n";
        }
        response += " <MESSAGE>" + message + "</MESSAGE>\n</RESPONSE>";
        return response;
    }

}
