/*
 * Holds the auth response that Gson fills by field name, so the JSON keys must match the public
 * field names. isValid recomputes validity from expires_at against the current UTC time and
 * overwrites valid each time, so a value given to setValid lasts only until the next isValid call.
 * toString shows only success, which keeps the token strings out of printed text.
 */
package DORVIVEL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TokenResponse {

    public boolean success;
    public String expires_at;
    public String access_token;
    public String refresh_token;
    /**
     * Starts true and is overwritten on every isValid call.
     */
    public boolean valid = true;

    public boolean getSuccess() {
        return success;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setExpires_at(String expires_at) {
        this.expires_at = expires_at;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * expires_at is read as UTC text in the form yyyy-MM-dd HH:mm:ss after T becomes a space and Z
     * is removed. Only ParseException is caught, so a null expires_at propagates as a
     * NullPointerException.
     */
    public boolean isValid() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Rewrites the field itself, so getExpires_at afterwards returns the space-separated
            // form.
            expires_at = expires_at.replace("T", " ");
            expires_at = expires_at.replace("Z", "");
            Date now = new Date();
            Date exp = formatter.parse(expires_at);
            // valid while at least one hour remains before expiry
            int hrsRem = (int) ((exp.getTime() - now.getTime()) / 1000L) / 3600;
            // Integer division truncates: 5400 s left gives 1 (valid), 3540 s gives 0 (not valid),
            // and -1800 s past expiry gives 0 (not valid).
            valid = hrsRem >= 1;
        } catch (ParseException ex) {
            System.out.println("parse failed " + ex);
            valid = false;
        }
        System.out.println("token valid " + valid);
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "TokenResponse{" + "success=" + success + '}';
    }

}
