package obrstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Stand-in for the tax office's e-billing test server (eBMS) that melleVex.Task_Vsdc_Rra posts receipts to (setting
 * obr_test_url): ebms_api/login/ takes "username:..,password:.." and gives a token to the users listed in
 * obr-users.txt of its folder (one "username;password" a line); ebms_api/addInvoice/ keeps an invoice (JSON) by its
 * invoice_identifier (or invoice_number) for a holder of a token, refusing one it already holds; cancelInvoice/
 * removes one it holds. It answers in JSON (success, msg, result). It serves HTTPS, as the caller needs, with the key
 * in the keystore given (default stubs.jks, password changeit, which run/start.sh makes with keytool and gives the
 * program as its trust store). Start: java obrstub.ObrStub [port] [keystore] (default 18142).
 */
public class ObrStub {

    /** Tokens given, to the user. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Invoices held, by identifier. */
    public final Map<String, String> invoices = new ConcurrentHashMap<>();
    final HttpsServer server;

    public ObrStub(int port, File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ebms_api/login/", ex -> {
            String[] pair = body(ex).replace("username:", "").split(",password:");
            File users = new File("obr-users.txt");
            boolean known = pair.length == 2 && users.isFile() && Files.readAllLines(users.toPath()).contains(pair[0].trim() + ";" + pair[1].trim());
            String token = UUID.randomUUID().toString();
            if (known) {
                tokens.put(token, pair[0].trim());
            }
            answer(ex, known, known ? "Operation reussie" : "Nom d'utilisateur ou mot de passe incorrect",
                    known ? "{\"token\":\"" + token + "\"}" : "null");
        });
        server.createContext("/ebms_api/", ex -> {
            String body = body(ex), auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !tokens.containsKey(auth.replace("Bearer ", ""))) {
                answer(ex, false, "Invalid Token", "null");
                return;
            }
            Object parsed = JSONValue.parse(body);
            JSONObject invoice = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            Object id = invoice.containsKey("invoice_identifier") ? invoice.get("invoice_identifier") : invoice.get("invoice_number");
            if (id == null) {
                answer(ex, false, "Invoice identifier missing", "null");
            } else if (ex.getRequestURI().getPath().contains("cancelInvoice")) {
                boolean held = invoices.remove("" + id) != null;
                answer(ex, held, held ? "Invoice " + id + " cancelled" : "Invoice " + id + " not found", "null");
            } else if (invoices.putIfAbsent("" + id, body) != null) {
                answer(ex, false, "Invoice " + id + " Already Exist", "null");
            } else {
                answer(ex, true, "Invoice " + id + " added", "{\"invoice_identifier\":\"" + id + "\"}");
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange ex, boolean success, String msg, String result) throws IOException {
        byte[] out = ("{\"success\":" + success + ",\"msg\":\"" + msg.replace("\"", "'") + "\",\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        new ObrStub(args.length > 0 ? Integer.parseInt(args[0]) : 18142, new File(args.length > 1 ? args[1] : "stubs.jks"));
        System.out.println("eBMS stand-in listening");
    }
}
