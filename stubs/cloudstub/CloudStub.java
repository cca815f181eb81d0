package cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud (Cercle) servers that HTTP_URL.Igicu and ZENVENIX.pushZenvenix call:
 * a lookup address that names the endpoint of each TAG, the endpoints themselves, and the
 * direct (zenvenix) address. It keeps the invoices it is sent, answers each pushed invoice with
 * its own status, checks a pushed Z-day against the invoices it holds for that day, and keeps
 * every other request by TAG. It also stands in for the taxpayer (TIN) lookup, answering from
 * the taxpayers named in those invoices, and for the e-prescription service. It holds the open e-commerce orders (read at
 * start from cloud-orders.xml in its folder, one <response>...</response> per order), hands each branch those addressed
 * to it (ID_RECEIVER) and closes an order when the branch answers it. Start: java cloudstub.CloudStub [port] (default
 * 18091); point url_1 and url_nyab_1 of urutambi.xml at http://localhost:port/getag and /zenvenix.
 */
public class CloudStub {

    /** Invoices received, by client and invoice number: day and total. */
    public final Map<String, String[]> invoices = new ConcurrentHashMap<>();
    /** Taxpayers named in the invoices received: TIN to name. */
    public final Map<String, String> taxpayers = new ConcurrentHashMap<>();
    /** Open e-commerce orders, by TRANSACTION_ID: the order as the cloud hands it out. */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Last body received for each TAG. */
    public final Map<String, String> received = new ConcurrentHashMap<>();
    final HttpServer server;

    public CloudStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getag", ex -> {
            String tag = tag("TAG", form(ex));
            answer(ex, "<URL>http://localhost:" + server.getAddress().getPort() + "/tag/" + tag + "</URL><VARIABLE>DATA</VARIABLE><FORMAT>XML</FORMAT>");
        });
        server.createContext("/tag/", ex -> {
            String body = form(ex);
            answer(ex, handle(ex.getRequestURI().getPath().substring(5), tag("ID_COMPANY_BRANCH", body), body));
        });
        server.createContext("/zenvenix", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(ex, handle(tag("TAG", body), tag("ID_CLIENT", body), body));
        });
        server.createContext("/v1.1/getGRADataByTin/", ex -> {
            String path = ex.getRequestURI().getPath(), tin = path.substring(path.lastIndexOf('/') + 1);
            answer(ex, taxpayers.containsKey(tin) ? "[{\"tin\":\"" + tin + "\",\"entity_NAME\":\"" + taxpayers.get(tin) + "\"}]" : "No Record Found");
        });
        // e-prescription service: it holds no insured members, so every lookup is answered as not found
        server.createContext("/erx", ex -> {
            String asked = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(ex, "\n<REQUEST>" + asked.replace("<", "&lt;") + "</REQUEST><STATUS>NOT FOUND</STATUS>");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    String handle(String tag, String client, String body) {
        received.put(tag, body);
        if (tag.contains("SEND_TRANSACTIONS") || tag.startsWith("PUSH_TRANSACTION")) {
            String out = "";
            for (String block : body.split("</umubiri>")) {
                if (!block.contains("<umubiri>")) {
                    continue;
                }
                block = block.substring(block.indexOf("<umubiri>"));
                String id = tag("ID_INVOICE", block), from = tag("ID_CLIENT", block);
                double total = 0;
                for (char c = 'A'; c <= 'H'; c++) {
                    total += number(tag("TOTAL_" + c, block));
                }
                if (!tag("TIN", block).isEmpty()) {
                    taxpayers.put(tag("TIN", block), tag("NAME_TIER", block));
                }
                invoices.put(from + "/" + id, new String[]{tag("HEURE", block).split(" ")[0], "" + total});
                String status = tag("BALANCED", block).equals("false") ? "UNBALANCED" : "SUCCESS";
                out += "<response><ID_CLIENT>" + from + "</ID_CLIENT><ID_INVOICE>" + id + "</ID_INVOICE><STATUS>" + status
                        + "</STATUS><MSG>RECEIVED " + total + "</MSG></response>";
            }
            return "<RESPONSE>" + out + "</RESPONSE>";
        }
        if (tag.equals("PUSH_CHECKSUM_ZDREPORT")) {
            String day = tag("CURRENTDATE", body), from = tag("ID_CLIENT", body);
            int count = 0;
            double total = 0;
            for (Map.Entry<String, String[]> e : invoices.entrySet()) {
                if (e.getKey().startsWith(from + "/") && e.getValue()[0].equals(day)) {
                    count++;
                    total += Double.parseDouble(e.getValue()[1]);
                }
            }
            boolean same = count == (int) number(tag("COUNT", body)) && Math.abs(total - number(tag("TOTAL", body))) < 0.01;
            return "<RESPONSE><CURRENTDATE>" + day + "</CURRENTDATE><STATE>" + (same ? "BALANCED" : "UNBALANCED")
                    + "</STATE><COUNT>" + count + "</COUNT><TOTAL>" + total + "</TOTAL></RESPONSE>";
        }
        if (tag.contains("_RESPOND_")) {
            String id = tag("TRANSACTION_ID", body);
            return "<RESPONSE><TRANSACTION_ID>" + id + "</TRANSACTION_ID><STATUS>" + (orders.remove(id) != null ? "SUCCESS" : "NOT FOUND")
                    + "</STATUS></RESPONSE>";
        }
        if (tag.startsWith("EE_CCE_GET_TRANSACTION") || tag.startsWith("EE_CCE_GET_ALL_TRANSACTIONS")) {
            String out = "";
            for (String order : orders.values()) {
                out += tag("ID_RECEIVER", order).equals(client) ? order : "";
            }
            return out;
        }
        if (tag.contains("GET")) {
            // it hands out only what it was sent: no accounts or releases, and credentials without fields
            return tag.contains("CREDENTIALS") ? "<RESPONSE></RESPONSE>" : "";
        }
        return "<RESPONSE><TAG>" + tag + "</TAG><ID_CLIENT>" + client + "</ID_CLIENT><STATUS>" + tag("STATUS", body)
                + "</STATUS><RECEIVED>" + body.length() + "</RECEIVED></RESPONSE>";
    }

    static String form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        return body.startsWith("DATA=") ? body.substring(5) : body;
    }

    static String tag(String tag, String xml) {
        int a = xml.indexOf("<" + tag + ">");
        int b = xml.indexOf("</" + tag + ">", a + 1);
        return a < 0 || b < 0 ? "" : xml.substring(a + tag.length() + 2, b).trim();
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void answer(HttpExchange ex, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        CloudStub cloud = new CloudStub(args.length > 0 ? Integer.parseInt(args[0]) : 18091);
        File file = new File("cloud-orders.xml");
        for (String order : file.exists() ? Files.readString(file.toPath()).split("</response>") : new String[0]) {
            if (order.contains("<response>")) {
                order = order.substring(order.indexOf("<response>")) + "</response>";
                cloud.orders.put(tag("TRANSACTION_ID", order), order);
            }
        }
        System.out.println("cloud stand-in listening");
    }
}
