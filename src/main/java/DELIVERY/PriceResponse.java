/*
 * Holds a pricing reply: status fields and, on success, a nested Data with type, distance and
 * price. DeliveryManager.requestPrice fills these through Gson from matching JSON keys. On a
 * failure reply it instead uses the four-argument constructor, which sets status, identifier, code
 * and errors and leaves data null. Callers therefore check getStatus before reading getData.
 */
package DELIVERY;

public class PriceResponse {
    private String status;
    private String status_code_identifier;
    private int status_code;
    private Data data;
    /**
     * The three slots match the failure layout: the first error, then two empty strings. The
     * constructor replaces this array with the caller's.
     */
    private String errors[] = new String [3];
    /**
     * Not touched by the constructor; only setMeta or deserialization changes it.
     */
    private String meta[]=new String[3];

    public PriceResponse(String status, String status_code_identifier, int status_code, String[] errors) {
        this.status = status;
        this.status_code_identifier = status_code_identifier;
        this.status_code = status_code;
        this.errors = errors;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_code_identifier() {
        return status_code_identifier;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public String[] getMeta() {
        return meta;
    }

    public void setMeta(String[] meta) {
        this.meta = meta;
    }

   
    /**
     * Returns the stored int code widened to float.
     */
    public float getStatus_code() {
        return status_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_code_identifier(String status_code_identifier) {
        this.status_code_identifier = status_code_identifier;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    
    /**
     * Field names match the JSON keys of the pricing reply so Gson can fill them by name. Hehe
     * reads price, currency and distance from here and copies the price into the package.
     */
    public class Data
    {
        private String delivery_type;
        private float distance_apart;
        private String distance_measure_unit;
        private float delivery_price;
        private String delivery_price_currency;
       
        public String getDelivery_type() {
            return delivery_type;
        }

        public float getDistance_apart() {
            return distance_apart;
        }

        public String getDistance_measure_unit() {
            return distance_measure_unit;
        }

        public float getDelivery_price() {
            return delivery_price;
        }

        public String getDelivery_price_currency() {
            return delivery_price_currency;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setDistance_apart(float distance_apart) {
            this.distance_apart = distance_apart;
        }

        public void setDistance_measure_unit(String distance_measure_unit) {
            this.distance_measure_unit = distance_measure_unit;
        }

        public void setDelivery_price(float delivery_price) {
            this.delivery_price = delivery_price;
        }

        public void setDelivery_price_currency(String delivery_price_currency) {
            this.delivery_price_currency = delivery_price_currency;
        }
        

        
        
    }

}
