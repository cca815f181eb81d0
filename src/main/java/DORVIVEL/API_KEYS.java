package DORVIVEL;

import HTTP_URL.Igicu;

/**
 * The SMS gateway account, read from the settings in urutambi.xml: sms_username, sms_password.
 */
public class API_KEYS {

    /**
     * Gson serializes both fields as the sign-in body, so these field names are the JSON keys
     * sent.
     */
    public String api_username = Igicu.urutambi("sms_username");
    public String api_password = Igicu.urutambi("sms_password");
}
