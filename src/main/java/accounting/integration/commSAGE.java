/*
 * Sends the JSON as the body of one POST and returns the body of the reply as UTF-8 text, whether
 * the request succeeded or not.
 */
package accounting.integration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the JSON of the transactions to the integration server and returns its answer.
 */
public class commSAGE {

    public static String sendSAGE(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Codes of 400 and above carry their body on the error stream, which can be null and then
        // gives an empty string, so the caller must read the content to tell success from failure.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                i.transferTo(res);
            }
        }
        return res.toString(StandardCharsets.UTF_8);
    }
}
