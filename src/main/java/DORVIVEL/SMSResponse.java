/*
 * Gson fills this class from the send reply in SMS.sendSMS, matching JSON keys to the field names
 * success, message, cost, msgRef and gatewayRef.
 */
package DORVIVEL;

public class SMSResponse {

    /**
     * A reply without a success key leaves this false, which sendSMS records as a failed send.
     */
    private boolean success;
    private String message;
    private float cost;
    private String msgRef;
    private String gatewayRef;

    public boolean getSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }

    public float getCost() {
        return this.cost;
    }

    public String getMsgRef() {
        return this.msgRef;
    }

    public String getGatewayRef() {
        return this.gatewayRef;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setMsgRef(String msgRef) {
        this.msgRef = msgRef;
    }

    public void setGatewayRef(String gatewayRef) {
        this.gatewayRef = gatewayRef;
    }
}
