/*
 * Holds the partner's answer to a delivery order: its status text, its identifier, the HTTP code,
 * an errors array and a nested Data carrying the order's own status. convertJSON fills it from a
 * parsed json-simple object. The constructors build the same object directly from known values.
 */
package DELIVERY;

import org.json.simple.JSONObject;

/**
 * Reply to an order. A 200 reply is read by convertJSON; the constructors hold failure replies,
 * which leave data null.
 */
public class DeliveryRequestResponse {
    private String status;
    private String status_code_identifier;
    private int status_code;
    private Data data;
    /**
     * Starts as three null slots. The failure constructors replace the array with the one passed
     * in, and convertJSON leaves it untouched.
     */
    private String errors[] = new String[3];

    public DeliveryRequestResponse() {
    }

    public DeliveryRequestResponse(String status, int status_code, String[] errors) {
        this(status, null, status_code, errors);
    }

    public DeliveryRequestResponse(String status, String status_code_identifier, int status_code, String[] errors) {
        this.status = status;
        this.status_code_identifier = status_code_identifier;
        this.status_code = status_code;
        this.errors = errors;
    }

    /**
     * The casts expect JSON strings, so a number in status throws ClassCastException. Data is
     * created only when the reply has a data object, so getData can still return null after a 200.
     */
    public void convertJSON(int status_code, JSONObject json) {
        this.status_code = status_code;
        this.status = (String) json.get("status");
        this.status_code_identifier = (String) json.get("status_code_identifier");
        JSONObject jdata = (JSONObject) json.get("data");
        if (jdata != null) {
            data = new Data();
            data.status = (String) jdata.get("status");
        }
    }

    public String getStatus() {
        return status;
    }

    public String[] getErrors() {
        return errors;
    }

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class, so each Data belongs to the response that creates it. convertJSON
     * sets its private status field directly.
     */
    public class Data {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
