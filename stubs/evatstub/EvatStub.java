package evatstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the e-VAT authority's servers that the tax engine's tools call: the receipt server
 * (/evat_kurura/postReceipt.jsp, setting evat_vpn_url), the e-VAT API (/evat_api/..., setting evat_api_url:
 * health check and receipt posts) and the portal's language list (/ebm_portal/api/langue/..., setting
 * gra_portal_url). It keeps the receipts it is posted by number and answers each with one row: SUCCESS the first
 * time, EXIST "Invoice Already Exist" after; a health check is answered with the company it names; the language
 * list is read from evat-langues.txt in its folder. Start: java evatstub.EvatStub [port] (default 18140).
 */
public class EvatStub {

    /** Receipts received: number to the time they came. */
    public final Map<String, String> receipts = new ConcurrentHashMap<>();
    final HttpServer server;

    public EvatStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/evat_kurura/", ex -> answer(ex, receive(body(ex))));
        server.createContext("/evat_api/", ex -> {
            String body = body(ex);
            if (ex.getRequestURI().getPath().contains("health_check")) {
                answer(ex, "<Response><COMPANY_TIN>" + tag("COMPANY_TIN", body) + "</COMPANY_TIN><COMPANY_NAMES>" + tag("COMPANY_NAMES", body)
                        + "</COMPANY_NAMES><STATUS>" + (tag("COMPANY_TIN", body).isEmpty() ? "ERROR NO COMPANY_TIN" : "UP") + "</STATUS><TIME>"
                        + new Date() + "</TIME></Response>");
            } else {
                answer(ex, receive(body));
            }
        });
        server.createContext("/ebm_portal/api/langue/", ex -> {
            body(ex);
            File file = new File("evat-langues.txt");
            // this caller keeps every line, so the list is answered as it stands
            byte[] out = (file.isFile() ? Files.readString(file.toPath()) : "").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** One row a receipt posted, found by its number (invId, ID_INVOICE or keyIdInvoice). */
    String receive(String body) {
        String out = "";
        for (String name : new String[]{"invId", "ID_INVOICE", "keyIdInvoice"}) {
            for (String part : body.split("</" + name + ">")) {
                int a = part.lastIndexOf("<" + name + ">");
                if (a < 0) {
                    continue;
                }
                String num = part.substring(a + name.length() + 2).trim();
                boolean known = receipts.putIfAbsent(num, "" + new Date()) != null;
                out += "<row><invId>" + num + "</invId><response>" + (known ? "EXIST" : "SUCCESS") + "</response><MSG>"
                        + (known ? "Invoice Already Exist" : "RECEIVED") + "</MSG></row>";
            }
            if (!out.isEmpty()) {
                return out;
            }
        }
        return "<row><response>ERROR</response><MSG>NO RECEIPT NUMBER IN THE REQUEST</MSG></row>";
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String tag(String tag, String xml) {
        int a = xml.indexOf("<" + tag + ">");
        int b = xml.indexOf("</" + tag + ">", a + 1);
        return a < 0 || b < 0 ? "" : xml.substring(a + tag.length() + 2, b).trim();
    }

    /** The callers drop the first line of the answer, so it starts with a line of its own. */
    static void answer(HttpExchange ex, String text) throws IOException {
        byte[] out = ("EVAT\n" + text + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        new EvatStub(args.length > 0 ? Integer.parseInt(args[0]) : 18140);
        System.out.println("e-VAT stand-in listening");
    }
}
