package vcisstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the VCIS web API that sdc.comm.CommVCIS posts to (setting vcis_api_url, paths
 * /DATABASE/api/...): send_vsdc_request.php takes a company's invoice or refund (TIN, security key, NUM, FLAG,
 * lines) and holds it, signed with a digest of what was sent and the time it came; get_vsdc_response.php answers
 * the one asked by TIN, NUM and FLAG (ysdcregsig, ysdcmrctim, STATUS), when the security key is the one it came
 * with; send_inventory.php keeps the stock lines of a company and answers how many it holds. It signs nothing for a
 * tax authority. Start: java vcisstub.VcisStub [port] (default 18141).
 */
public class VcisStub {

    /** Requests held, by TIN/NUM/FLAG: security key, signature, time. */
    public final Map<String, String[]> requests = new ConcurrentHashMap<>();
    /** Stock lines held, by TIN and item code: quantity. */
    public final Map<String, String> stock = new ConcurrentHashMap<>();
    final HttpServer server;

    public VcisStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), path = ex.getRequestURI().getPath();
            String tin = tag("COMPANY_TIN", body), key = tag("COMPANY_SECURITY_KEY", body), id = tin + "/" + tag("NUM", body) + "/" + tag("FLAG", body);
            if (tin.isEmpty()) {
                answer(ex, "<response><STATUS>ERROR NO COMPANY_TIN</STATUS></response>");
            } else if (path.endsWith("/send_vsdc_request.php")) {
                String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                requests.put(id, new String[]{key, digest(body + time), time});
                answer(ex, "<response><NUM>" + tag("NUM", body) + "</NUM><STATUS>RECEIVED</STATUS></response>");
            } else if (path.endsWith("/get_vsdc_response.php")) {
                String[] held = requests.get(id);
                String status = held == null ? "NOT FOUND" : held[0].equals(key) ? "SUCCESS" : "ERROR WRONG SECURITY KEY";
                answer(ex, "<response><NUM>" + tag("NUM", body) + "</NUM><STATUS>" + status + "</STATUS>"
                        + (status.equals("SUCCESS") ? "<ysdcregsig>" + held[1] + "</ysdcregsig><ysdcmrctim>" + held[2] + "</ysdcmrctim>" : "") + "</response>");
            } else if (path.endsWith("/send_inventory.php")) {
                int count = 0;
                for (String line : body.split("</LIN>")) {
                    if (!tag("itemCd", line).isEmpty()) {
                        stock.put(tin + "/" + tag("itemCd", line), tag("qty", line));
                        count++;
                    }
                }
                answer(ex, "<response><STATUS>SUCCESS</STATUS><RECEIVED>" + count + "</RECEIVED><HELD>"
                        + stock.keySet().stream().filter(k -> k.startsWith(tin + "/")).count() + "</HELD></response>");
            } else {
                answer(ex, "<response><STATUS>ERROR UNKNOWN REQUEST " + path + "</STATUS></response>");
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                out.append(String.format("%02X", d[i]));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tag(String tag, String xml) {
        int a = xml.indexOf("<" + tag + ">");
        int b = xml.indexOf("</" + tag + ">", a + 1);
        return a < 0 || b < 0 ? "" : xml.substring(a + tag.length() + 2, b).trim();
    }

    /** The callers drop the first line of the answer, so it starts with a line of its own. */
    static void answer(HttpExchange ex, String text) throws IOException {
        byte[] out = ("VCIS\n" + text + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        new VcisStub(args.length > 0 ? Integer.parseInt(args[0]) : 18141);
        System.out.println("VCIS API stand-in listening");
    }
}
