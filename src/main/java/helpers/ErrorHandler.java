/*
 * Turns an error code into a fixed message when constructed, and toString renders the code and
 * message as HTML-tagged text.
 */
package helpers;

public class ErrorHandler {

    public String errorMessage;
    public String errorCode;
    
    public final static String L01 = "L01";
    public final static String L02 = "L02";


    public ErrorHandler(String errorCode) {
        this.errorCode = errorCode;
        errorMsg();
    }


    public void errorMsg() {
        String error = "";
        // Codes other than L01 and L02 get ERROR NOT SUPPORTED; a null errorCode makes the String
        // switch throw NullPointerException.
        switch (errorCode) {
            case L01:
                error = "NULL RESPONSE RECEIVED FROM LIVE";
                break;
            case L02:
                error = "ERROR WHILE COMMUNICATING ISHYIGA SERVERS";
                break;
            
            default:
                error = "ERROR NOT SUPPORTED";
                break;
                
        }
        setErrorMessage(error);
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "<br><b>ErrorHandler<b>"
                + "<br><b>errorCode:</b>" + errorCode
                + "<br><b>errorMessage:</b>" + errorMessage;
    }

}
