package skmm;

/**
 * Keys handed to the device at activation.
 */
public class Trans_Keys {

    private final String RESP_MSG, INT_KEY, SIGN_KEY, TOKEN, VAT_CTGRY;

    /**
     * Values are stored as given with no checks, and each getter returns its field unchanged.
     */
    public Trans_Keys(String RESP_MSG, String INT_KEY, String SIGN_KEY, String TOKEN, String VAT_CTGRY) {
        this.RESP_MSG = RESP_MSG;
        this.INT_KEY = INT_KEY;
        this.SIGN_KEY = SIGN_KEY;
        this.TOKEN = TOKEN;
        this.VAT_CTGRY = VAT_CTGRY;
    }

    public String getRESP_MSG() {
        return RESP_MSG;
    }

    public String getIntKey() {
        return INT_KEY;
    }

    public String getSignKey() {
        return SIGN_KEY;
    }

    public String getToken() {
        return TOKEN;
    }

    public String getVAT_CTGRY() {
        return VAT_CTGRY;
    }
}
