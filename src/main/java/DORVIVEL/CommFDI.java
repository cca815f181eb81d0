/*
 * Talks JSON over HTTP with the SMS gateway. gusabaFDIToken signs in with the account held by a
 * fresh API_KEYS, and gusabaFDIRefreshToken trades a refresh token. Both send through koherezaFDI,
 * which also serves authenticated calls when given a bearer token. The proxy is chosen at each
 * call from SMS_Manager's static proxyIp and proxyPort, so these must be set before the first
 * request that should use them. Failures are thrown to the caller rather than caught.
 */
package DORVIVEL;

import HTTP_URL.Igicu;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON over HTTP with the SMS gateway, whose address is the setting sms_url in urutambi.xml.
 * Goes through SMS_Manager's proxy when one is set.
 */
public class CommFDI {

    /**
     * Gson writes the field names, so the body is an object with api_username and api_password.
     */
    public static String gusabaFDIToken(String path, String tinRRa) throws Exception {
        return koherezaFDI(path, new Gson().toJson(new API_KEYS()), "POST", null);
    }

    /**
     * The body is a one-entry object {"refresh_token": value}, sent with no Authorization header.
     */
    public static String gusabaFDIRefreshToken(String path, String refresh_token) throws Exception {
        Map<String, String> body = new HashMap<>();
        body.put("refresh_token", refresh_token);
        return koherezaFDI(path, new Gson().toJson(body), "POST", null);
    }

    /**
     * Returns the reply body, error replies included.
     */
    public static String koherezaFDI(String path, String toSend, String method, String token) throws Exception {
        URL url = new URL(Igicu.urutambi("sms_url") + path);
        // A null proxyIp means a direct connection; any other value routes this request through an
        // HTTP proxy.
        HttpURLConnection connection = (HttpURLConnection) (SMS_Manager.proxyIp != null
                ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(SMS_Manager.proxyIp, SMS_Manager.proxyPort)))
                : url.openConnection());
        connection.setRequestMethod(method);
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Only POST writes a body, so for other methods toSend is ignored. Opening the output
        // stream on a GET would make HttpURLConnection switch the request to POST.
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toSend.getBytes("UTF-8"));
            }
        }
        // As in CommDMM, codes of 400 and above return the error body. Here, though, a connection
        // failure reaches the caller as an exception instead of null.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
            in.close();
        }
        return body.toString("UTF-8");
    }
}
