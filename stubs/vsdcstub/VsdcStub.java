package vsdcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import skmm.AES_ENC;
import skmm.Base32;
import skmm.Base32ToHex;

/**
 * Stand-in for the tax authority's VSDC server that the engine posts XML requests to.
 * RECV_ACTIVATION gives a device (tin + sdcId) its keys, made once and kept; RECV_SIGN_INT signs
 * the receipt data and encrypts the internal data with that device's keys; any other request
 * (receipts, Z reports, purchases...) is numbered per tin and request, and an invoice id sent twice
 * with the same receipt types (refunds are numbered apart) is answered "Invoice Already Exist".
 * It keeps the items each branch registers (SEND_ITEM) and
 * answers the pulls (RECV_...) with <row> blocks: RECV_ITEM with the items the branch registered,
 * each RECV_NAME with the rows of vsdc-name.xml in its folder (read at each pull, optional), and
 * "SUCCESS BUT NO DATA" when it holds none. Start: java vsdcstub.VsdcStub [port] (default 18096);
 * point the engine's link.txt and its "rurl" parameter at http://localhost:port/
 */
public class VsdcStub {

    final Map<String, String[]> keys = new ConcurrentHashMap<>();
    final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    final Map<String, Boolean> invoices = new ConcurrentHashMap<>();
    /** Items registered, by branch, then code: the row that RECV_ITEM hands back. */
    final Map<String, Map<String, String>> items = new ConcurrentHashMap<>();
    /** Where the files it serves to the pulls are. */
    public File folder = new File(".");
    final SecureRandom random = new SecureRandom();
    HttpServer server;

    public static void main(String[] args) throws IOException {
        new VsdcStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 18096);
    }

    public VsdcStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sid = tag(req, "sid");
        String tin = tag(req, "tin");
        String answer;
        if ("RECV_ACTIVATION".equals(sid)) {
            String[] k = keys.computeIfAbsent(tin + "/" + tag(req, "sdcId"), d -> new String[]{key(16), key(20), key(12)});
            answer = "<response><resultCd>000</resultCd><resultMsg>SUCCESS</resultMsg><intrlKey>" + k[0] + "</intrlKey><signKey>" + k[1]
                    + "</signKey><token>" + k[2] + "</token><vatTyCd>00</vatTyCd></response>";
        } else if ("RECV_SIGN_INT".equals(sid)) {
            String[] k = keys.get(tin + "/" + tag(req, "sdcId"));
            if (k == null) {
                answer = "<response><resultCd>901</resultCd><resultMsg>DEVICE NOT ACTIVATED</resultMsg></response>";
            } else {
                try {
                    Base32ToHex b = new Base32ToHex();
                    String internal = new AES_ENC().encrypt(tag(req, "internalData"), b.convertToHex(b.decode(k[0])).toUpperCase());
                    String signature = new Base32().hmacSha1(tag(req, "signData"), k[1]);
                    answer = "<response><resultCd>000</resultCd><resultMsg>SUCCESS</resultMsg><internalData>" + internal
                            + "</internalData><signature>" + signature + "</signature></response>";
                } catch (Exception e) {
                    answer = "<response><resultCd>899</resultCd><resultMsg>" + e + "</resultMsg></response>";
                }
            }
        } else if (sid != null && sid.startsWith("RECV_")) {
            answer = pull(sid, String.valueOf(tag(req, "bhfId")));
        } else {
            String invId = tag(req, "invId");
            if (invId != null && invoices.putIfAbsent(tin + "/" + sid + "/" + tag(req, "transTyCd") + tag(req, "rcptTyCd") + "/" + invId, true) != null) {
                answer = "<response><resultCd>924</resultCd><resultMsg>Invoice Already Exist</resultMsg></response>";
            } else {
                int n = counters.computeIfAbsent(tin + "/" + sid, s -> new AtomicInteger()).incrementAndGet();
                answer = "<response><resultCd>000</resultCd><resultMsg>SUCCESS</resultMsg><sid>" + sid + "</sid><rcptNo>" + n + "</rcptNo></response>";
                if ("SEND_ITEM".equals(sid) && tag(req, "CODE") != null) {
                    items.computeIfAbsent(String.valueOf(tag(req, "bhfId")), b -> new ConcurrentHashMap<>()).put(tag(req, "CODE"),
                            "<row><table>ITEM</table><actionCd>ACT</actionCd><itemClsCd></itemClsCd><itemCd>" + tag(req, "CODE") + "</itemCd><itemNm>"
                            + tag(req, "NAME_PRODUCT") + "</itemNm><taxTyCd>" + tag(req, "TVA") + "</taxTyCd><useYn>Y</useYn><regDt>"
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "</regDt></row>");
                }
            }
        }
        // a first line, as the authority's answers have: the engine's reader for the pulls (CommGRA.testWeb) skips it
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A pull's answer: the rows it holds for it, or none. */
    String pull(String sid, String branch) throws IOException {
        StringBuilder rows = new StringBuilder();
        if ("RECV_ITEM".equals(sid)) {
            items.getOrDefault(branch, Map.of()).values().forEach(rows::append);
        }
        File file = new File(folder, "vsdc-" + sid.substring(5).toLowerCase() + ".xml");
        for (String block : file.isFile() ? Files.readString(file.toPath()).split("</row>") : new String[0]) {
            if (block.contains("<row>")) {
                rows.append(block.substring(block.indexOf("<row>"))).append("</row>");
            }
        }
        return "<response>" + (rows.length() == 0
                ? "<resultCd>001</resultCd><resultMsg>SUCCESS BUT NO DATA</resultMsg>"
                : "<resultCd>000</resultCd><resultMsg>SUCCESS</resultMsg><data>" + rows + "</data>") + "</response>";
    }

    String key(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return new Base32().encode(b);
    }

    static String tag(String xml, String t) {
        int a = xml.indexOf("<" + t + ">");
        int b = a < 0 ? -1 : xml.indexOf("</" + t + ">", a);
        return b < 0 ? null : xml.substring(a + t.length() + 2, b).trim();
    }
}
