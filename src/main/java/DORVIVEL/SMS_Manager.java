/*
 * Requests an auth token from the FDI service through CommFDI when constructed, records each raw
 * token response through DBHandlerSMS, and marks the manager valid only when the parsed token
 * reports success. Callers then use getToken, which checks the token's expiry and swaps in a
 * refreshed token when needed, and requestBalance, which sends a GET with a token string the
 * caller supplies. The proxy host and port are static, so one constructor's values are shared by
 * every instance.
 */
package DORVIVEL;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SMS_Manager {

    /**
     * Null when the initial token request returned nothing or threw. After that it is replaced
     * only through getToken or setToken.
     */
    private TokenResponse token;
    private String dlr = "http://sms-callback.example/api/test/smsCallback.php";
    private String sender_id = "SMSSENDER";
    public SMS sms;
    private SMSResponse SMSResponse;
    /**
     * Set to true only by init, and only when the first token reports success. Nothing in this
     * class sets it back to false.
     */
    private boolean valid = false;
    public String user;
    public String dbName;
    public String idClient;
    public String packagee;
    public String tinRRa = "";
    public DBHandlerSMS db;
    public API_KEYS api_key;
    /**
     * Static, so the five-argument constructor writes these before init runs, ahead of the first
     * token request. A later construction with other values overwrites them for all instances.
     */
    public static String proxyIp = null;
    public static int proxyPort = 0;

    public SMS_Manager(String connURL, String NAME_USER, String tinrra) {
        init(connURL, NAME_USER, tinrra);
    }

    /**
     * Failure never throws: it only logs and leaves valid false. db must exist and tinRRa must be
     * set before kururaFDIToken runs, because that call records through db and sends tinRRa.
     */
    void init(String connURL, String NAME_USER, String tinrra) {
        db = new DBHandlerSMS(connURL);
        user = NAME_USER;
        System.out.println("SMS manager initiate");
        tinRRa = tinrra;
        token = kururaFDIToken();
        System.out.println("token received " + token);
        if (token != null) {
            if (token.getSuccess()) {
                System.out.println("token stored and ready to send messages");
                setValid(true);
                token.setValid(true);
                System.out.println("SMS manager initiated....");
                // The token track is updated only on the success path. A failed or null token has
                // only the insert made inside kururaFDIToken.
                db.updateTokenTrack();
            } else {
                System.err.println("token failed due to::::::SHYIRAHO IKIBAZO::::::");
            }
        } else {
            System.err.println("failed to get token=null");
        }
    }

    public SMS_Manager(String connURL, String NAME_USER, String idClient, String dbName, String tinRRa, String packagee) {
        init(connURL, NAME_USER, idClient, dbName, tinRRa, packagee);
    }

    public SMS_Manager(String connURL, String NAME_USER, String proxyIp, int proxyPort, String tinrra) {
        SMS_Manager.proxyPort = proxyPort;
        SMS_Manager.proxyIp = proxyIp;
        init(connURL, NAME_USER, tinrra);
    }

    /**
     * Same flow as the three-argument init. dbName, idClient and packagee are stored only after
     * the token request, so they play no part in it.
     */
    void init(String connURL, String NAME_USER, String idClient, String dbName, String tinRRa, String packagee) {
        db = new DBHandlerSMS(connURL);
        user = NAME_USER;
        System.out.println("SMS manager initiate");

        this.tinRRa = tinRRa;
        token = kururaFDIToken();
        System.out.println("token received " + token);

        this.dbName = dbName;
        this.idClient = idClient;
        this.tinRRa = tinRRa;
        this.packagee = packagee;

        if (token != null) {
            if (token.getSuccess()) {
                System.out.println("token stored and ready to send messages");
                setValid(true);
                token.setValid(true);
                System.out.println("SMS manager initiated....");
                db.updateTokenTrack();
            } else {
                System.err.println("token failed due to::::::SHYIRAHO IKIBAZO::::::");
            }
        } else {
            System.err.println("failed to get token=null");
        }
    }

    /**
     * Returns null when CommFDI gives null or anything at all is thrown. Catching Throwable means
     * even Errors end up as a null return with a log line.
     */
    private TokenResponse kururaFDIToken() {
        TokenResponse tokenResponse = null;
        String tkresp = "";
        try {
            System.out.println(" gusaba token ...");
            tkresp = CommFDI.gusabaFDIToken("auth/", tinRRa);
            System.out.println("tkresp osos: " + tkresp);
            if (tkresp != null) {
                Gson gson = new Gson();
                tokenResponse = gson.fromJson(tkresp, TokenResponse.class);
                // Runs after parsing, so a response that Gson cannot parse is neither returned nor
                // recorded.
                db.insertTokenTrack("", tkresp, user);
            }
        } catch (Throwable ex) {
            System.err.println("gusaba token iranze " + ex);
        }
        return tokenResponse;
    }

    /**
     * Builds 27 characters, each picked by an index of floor(62 * random) within 0..61 over the
     * 62-character alphabet, then appends a 14-digit timestamp. The result is always 41 characters
     * long.
     */
    public String getSmsRef() {
        int n = 27;
        String AlphaNumericString = "-ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "0123456789"
                + "abcdefghijklmnopqrstuvxyz";
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            int index
                    = (int) (AlphaNumericString.length()
                    * Math.random());
            sb.append(AlphaNumericString
                    .charAt(index));
        }
        // The timestamp has one-second resolution in the local time zone, so two references made
        // in the same second differ only in their random part.
        return sb.toString() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public String getDlr() {
        return dlr;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public SMSResponse getSMSResponse() {
        return SMSResponse;
    }

    public void setSMSResponse(SMSResponse SMSResponse) {
        this.SMSResponse = SMSResponse;
    }

    /**
     * Refreshes when the current token has under an hour left. The stored token is replaced only
     * by a successful refresh; when the refresh fails the current token is kept, returned, and
     * refreshed again on the next call.
     */
    public TokenResponse getToken() {
        // isValid recomputes from expires_at on each call, so the refresh check reflects the
        // current clock rather than a cached flag.
        if (!token.isValid()) {
            TokenResponse refreshed = refreshToken(token.refresh_token);
            if (refreshed == null || !refreshed.getSuccess()) {
                System.err.println("alert failed to get refresh token");
            } else {
                token = refreshed;
            }
        }
        return token;
    }

    public void setToken(TokenResponse token) {
        this.token = token;
    }

    public static void main(String[] args) {
        new SMS_Manager("jdbc:derby://localhost:1527/SAMPLEDB;user=sa;password=<PASSWORD>", "DEMO_USER","","","","");
    }

    /**
     * Records 'Y' whenever CommFDI returned a non-null body, even if that body reports failure.
     * 'N' means the response was null or the call threw, in which case tkresp may still be the
     * empty string.
     */
    private TokenResponse refreshToken(String refresh_token) {
        TokenResponse tokenResponse = null;
        char refreshed = 'N';
        String tkresp = "";
        try {
            System.out.println(" gusaba refresh token ...");
            tkresp = CommFDI.gusabaFDIRefreshToken("auth/refresh", refresh_token);
            System.out.println("tkresp: " + tkresp);
            if (tkresp != null) {
                Gson gson = new Gson();
                tokenResponse = gson.fromJson(tkresp, TokenResponse.class);
                refreshed = 'Y';
            }
        } catch (Throwable ex) {
            System.err.println("gusaba token iranze " + ex);
        }
        // Sits outside the try so the refresh attempt is recorded whether it worked or not.
        db.updateTokenRefresh(refreshed, tkresp);
        return tokenResponse;
    }

    /**
     * Returns null when the response is null or when the request or the parsing throws. The caller
     * decides which token string to pass.
     */
    public FDIBalance requestBalance(String token) {
        FDIBalance balance = null;
        System.out.println("gusaba sms balance");
        try {
            String response = CommFDI.koherezaFDI("balance/now", "", "GET", token);
            System.out.println(" balanceresp " + response);
            if (response != null) {
                Gson g = new Gson();
                balance = g.fromJson(response, FDIBalance.class);
            }
        } catch (Throwable t) {
            System.err.println("Ikibazo while sending " + t);
        }
        return balance;
    }
}
