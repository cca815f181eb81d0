package deliverystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the delivery partner's API that DELIVERY.CommDMM calls: sign-in hands out a
 * token to any account with an email and password, pricing is worked out from the distance
 * between the shop (the origin given at start) and the customer's lat/long, and an order is
 * accepted when its token is known and each package has a receiver phone. Start:
 * java deliverystub.DeliveryStub [port [originLat originLong]] (default 18092 0 0); point
 * delivery_url of urutambi.xml at http://localhost:port/
 */
public class DeliveryStub {

    /** Price per kilometre, and the fixed part by delivery type (od on demand, ed express). */
    static final double PER_KM = 300, BASE_OD = 1000, BASE_ED = 2000;
    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    final double originLat, originLong;
    final HttpServer server;

    public DeliveryStub(int port, double originLat, double originLong) throws IOException {
        this.originLat = originLat;
        this.originLong = originLong;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/services/client_sign_in/users/signin", ex -> {
            JSONObject in = body(ex);
            if (in.optString("email").isEmpty() || in.optString("password").isEmpty()) {
                failure(ex, 401, "unauthorized", "email and password are required");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            success(ex, new JSONObject().put("token", token));
        });
        server.createContext("/delivery_pricing", ex -> {
            JSONObject in = body(ex);
            if (signedIn(ex)) {
                double km = distance(Double.parseDouble(in.optString("lat", "0")), Double.parseDouble(in.optString("long", "0")));
                String type = in.optString("delivery_type");
                if (!type.equals("od") && !type.equals("ed")) {
                    failure(ex, 422, "invalid_delivery_type", "delivery_type must be od or ed");
                    return;
                }
                success(ex, new JSONObject().put("delivery_type", type).put("distance_apart", Math.round(km * 100) / 100.0)
                        .put("distance_measure_unit", "km").put("delivery_price", Math.round((type.equals("od") ? BASE_OD : BASE_ED) + PER_KM * km))
                        .put("delivery_price_currency", "RWF"));
            }
        });
        server.createContext("/services/ordering/orders/create", ex -> {
            JSONObject in = body(ex);
            if (signedIn(ex)) {
                JSONArray packages = in.optJSONArray("packages");
                if (packages == null || packages.isEmpty()) {
                    failure(ex, 422, "invalid_order", "packages are required");
                    return;
                }
                for (int i = 0; i < packages.length(); i++) {
                    if (packages.getJSONObject(i).optString("receiver_phone").isEmpty()) {
                        failure(ex, 422, "invalid_package", "package " + (i + 1) + " has no receiver phone");
                        return;
                    }
                }
                success(ex, new JSONObject().put("order_id", in.optInt("sent_order_id")).put("packages", packages.length())
                        .put("status", packages.getJSONObject(0).optString("status")));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    double distance(double lat, double lon) {
        double dLat = Math.toRadians(lat - originLat), dLon = Math.toRadians(lon - originLong);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(originLat)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    boolean signedIn(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && tokens.contains(auth.replace("Bearer ", ""))) {
            return true;
        }
        failure(ex, 401, "unauthorized", "invalid token");
        return false;
    }

    static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JSONObject() : new JSONObject(text);
    }

    static void success(HttpExchange ex, JSONObject data) throws IOException {
        send(ex, 200, new JSONObject().put("status", "success").put("status_code", 200).put("status_code_identifier", "ok").put("data", data));
    }

    static void failure(HttpExchange ex, int code, String identifier, String error) throws IOException {
        send(ex, code, new JSONObject().put("status", "failure").put("status_code", code).put("status_code_identifier", identifier)
                .put("errors", new JSONArray().put(error)));
    }

    static void send(HttpExchange ex, int code, JSONObject json) throws IOException {
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        new DeliveryStub(args.length > 0 ? Integer.parseInt(args[0]) : 18092, args.length > 2 ? Double.parseDouble(args[1]) : 0,
                args.length > 2 ? Double.parseDouble(args[2]) : 0);
        System.out.println("delivery stand-in listening");
    }
}
