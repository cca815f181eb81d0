package DELIVERY;

/**
 * Gson target for the partner sign-in reply. The constructor is used only for failure replies,
 * which leaves data null.
 */
public class TokenResponse {
    private String status;
    private String status_code_identifier;
    private int status_code;
    private Data data;
    private String errors[] = new String[3];
    private boolean valid;

    public TokenResponse(String status, String status_code_identifier, int status_code, String[] errors, boolean valid) {
        this.status = status;
        this.status_code_identifier = status_code_identifier;
        this.status_code = status_code;
        this.errors = errors;
        this.valid = valid;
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

    public class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
