/*
 * Sends JSON bodies by POST to the delivery partner and hands back the reply text. gusabaDMMToken
 * and koherezaDMM both go through kohereza; the only difference is whether a bearer token is
 * attached. kohereza reads the base address with Igicu.urutambi("delivery_url") on every call and
 * appends the path to it. The account values are read once, when the class loads.
 */
package DELIVERY;

import HTTP_URL.Igicu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON over HTTP with the delivery partner. The address and the account come from the settings
 * in urutambi.xml: delivery_url, delivery_email, delivery_password.
 */
public class CommDMM {

    /**
     * Read once when the class is initialised, so a later change to the setting is not seen here.
     * kohereza, by contrast, reads delivery_url again on each call.
     */
    public static String API_EMAIL = Igicu.urutambi("delivery_email");
    public static String API_PASSWORD = Igicu.urutambi("delivery_password");

    /**
     * Passes a null token, so no Authorization header is sent, as a sign-in call needs.
     */
    public static String gusabaDMMToken(String path, String toSend) {
        return kohereza(path, toSend, null);
    }

    /**
     * A null token behaves exactly like gusabaDMMToken and sends no Authorization header.
     */
    public static String koherezaDMM(String path, String toSend, String token) {
        return kohereza(path, toSend, token);
    }

    /**
     * Returns the reply body, error replies included, or null when the partner cannot be reached.
     */
    static String kohereza(String path, String toSend, String token) {
        try {
            // The path is appended as it is, so the base address and the path must between them
            // supply the separating slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(Igicu.urutambi("delivery_url") + path).openConnection();
            connection.setRequestMethod("POST");
            // Each limit is 60 000 ms. A timeout throws, and the catch below turns it into the
            // null return.
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toSend.getBytes("UTF-8"));
            }
            // Codes of 400 and above are read from the error stream, so the caller gets the
            // partner's error body instead of an IOException. That stream can be null when there
            // is no body, which is why the check below is needed.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
                in.close();
            }
            // An empty body gives an empty string. Null comes only from the catch, so callers can
            // tell "no answer" apart from "empty answer".
            return body.toString("UTF-8");
        } catch (Exception ex) {
            System.err.println("delivery partner unreachable " + ex);
            return null;
        }
    }
}
