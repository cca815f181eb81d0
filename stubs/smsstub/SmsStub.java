package smsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the SMS gateway that DORVIVEL.CommFDI calls. It sends nothing: it hands out
 * day-long tokens to any account with a username and password, refreshes them, takes messages
 * against the credit it was started with (one credit per 160 characters) and reports what is
 * left. Start: java smsstub.SmsStub [port [credit]] (default 18093 100); point sms_url of
 * urutambi.xml at http://localhost:port/
 */
public class SmsStub {

    /** access token to refresh token */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final int credit;
    int used;
    final HttpServer server;

    public SmsStub(int port, int credit) throws IOException {
        this.credit = credit;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/auth/refresh", ex -> {
            String refresh = body(ex).optString("refresh_token");
            if (tokens.containsValue(refresh)) {
                tokens.values().remove(refresh);
                send(ex, 200, issue());
            } else {
                send(ex, 401, new JSONObject().put("success", false).put("message", "unknown refresh token"));
            }
        });
        server.createContext("/auth/", ex -> {
            JSONObject in = body(ex);
            if (in.optString("api_username").isEmpty() || in.optString("api_password").isEmpty()) {
                send(ex, 401, new JSONObject().put("success", false).put("message", "api_username and api_password are required"));
            } else {
                send(ex, 200, issue());
            }
        });
        server.createContext("/mt/single", ex -> {
            JSONObject in = body(ex);
            if (signedIn(ex)) {
                int cost = Math.max(1, (in.optString("message").length() + 159) / 160);
                if (used + cost > credit) {
                    send(ex, 402, new JSONObject().put("success", false).put("message", "insufficient balance").put("msgRef", in.optString("msgRef")));
                    return;
                }
                used += cost;
                send(ex, 200, new JSONObject().put("success", true).put("message", "queued for " + in.optString("msisdn"))
                        .put("cost", cost).put("msgRef", in.optString("msgRef")).put("gatewayRef", UUID.randomUUID().toString()));
            }
        });
        server.createContext("/balance/now", ex -> {
            if (signedIn(ex)) {
                send(ex, 200, new JSONObject().put("success", true).put("balance", new JSONObject().put("available", credit - used).put("actual", credit - used)));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    JSONObject issue() {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, refresh);
        return new JSONObject().put("success", true).put("access_token", access).put("refresh_token", refresh)
                .put("expires_at", Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    boolean signedIn(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && tokens.containsKey(auth.replace("Bearer ", ""))) {
            return true;
        }
        send(ex, 401, new JSONObject().put("success", false).put("message", "invalid token"));
        return false;
    }

    static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JSONObject() : new JSONObject(text);
    }

    static void send(HttpExchange ex, int code, JSONObject json) throws IOException {
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        new SmsStub(args.length > 0 ? Integer.parseInt(args[0]) : 18093, args.length > 1 ? Integer.parseInt(args[1]) : 100);
        System.out.println("SMS stand-in listening");
    }
}
