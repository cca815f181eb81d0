package cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud (Cercle) servers that HTTP_URL.Igicu and ZENVENIX.pushZenvenix call:
 * a lookup address that names the endpoint of each TAG, the endpoints themselves, and the
 * direct (zenvenix) address. It keeps the invoices it is sent, answers each pushed invoice with
 * its own status, checks a pushed Z-day against the invoices it holds for that day, and keeps
 * every other request by TAG. It keeps the tax engine's receipts (SEND_GRA_BACKEND_BETA) and Z reports
 * (SEND_ZD_BACKEND) and answers from them whether a device's day balances (SEND_ZD_IS_BALANCED).
 * It also stands in for the taxpayer (TIN) lookup, answering from the taxpayers named in those
 * invoices, and for the e-prescription service. It holds the open e-commerce orders (read at
 * start from cloud-orders.xml in its folder, one <response>...</response> per order), hands each branch those addressed
 * to it (ID_RECEIVER) and closes an order when the branch answers it. The other data it hands out is read from files
 * in its folder at each request (each file is optional; the README gives their form): global accounts, access and
 * views by branch, releases by package and version (their files served from cloud-releases/), device credentials by
 * MAC or serial, client contracts by branch, insured members by insurer and affiliation number, prescriptions by
 * transaction. Start: java cloudstub.CloudStub [port] (default 18091); point url_1 and url_nyab_1 of urutambi.xml at
 * http://localhost:port/getag and /zenvenix.
 */
public class CloudStub {

    /** Invoices received, by client and invoice number: day and total. */
    public final Map<String, String[]> invoices = new ConcurrentHashMap<>();
    /** Taxpayers named in the invoices received: TIN to name. */
    public final Map<String, String> taxpayers = new ConcurrentHashMap<>();
    /** Open e-commerce orders, by TRANSACTION_ID: the order as the cloud hands it out. */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Z reports pushed (SEND_ZD_BACKEND), by client and day. */
    public final Map<String, String> zReports = new ConcurrentHashMap<>();
    /** Receipts pushed (SEND_GRA_BACKEND_BETA), by client, type and invoice id: day and total. */
    public final Map<String, String[]> receipts = new ConcurrentHashMap<>();
    /** Last body received for each TAG. */
    public final Map<String, String> received = new ConcurrentHashMap<>();
    /** When each branch last fetched its global views: the date of the global files then. */
    final Map<String, Long> globalFetched = new ConcurrentHashMap<>();
    final File folder;
    final HttpServer server;

    public CloudStub(int port) throws IOException {
        this(port, new File("."));
    }

    public CloudStub(int port, File folder) throws IOException {
        this.folder = folder;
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
        // e-prescription service: a member by insurer and affiliation number, a prescription by its transaction
        server.createContext("/erx/ime", ex -> {
            String[] asked = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("_NUM_AFFILIATION=");
            String insurer = asked[0].replace("ASSURANCE=", "").trim(), number = asked.length > 1 ? asked[1].trim() : "";
            String found = "<STATUS>NOT FOUND</STATUS>";
            for (String member : blocks("cloud-members.xml", "member")) {
                if (tag("ASSURANCE", member).equals(insurer) && tag("NUM_AFFILIATION", member).equals(number)) {
                    found = member;
                }
            }
            answer(ex, "\n" + found);
        });
        server.createContext("/erx/signature", ex -> {
            String id = tag("TRANSACTION_ID", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String found = "<STATUS>NOT FOUND</STATUS>";
            for (String prescription : blocks("cloud-prescriptions.xml", "response")) {
                if (tag("TRANSACTION_ID", prescription).equals(id)) {
                    found = prescription;
                }
            }
            answer(ex, "\n" + found);
        });
        server.createContext("/release/", ex -> {
            File file = new File(new File(folder, "cloud-releases"), new File(ex.getRequestURI().getPath().substring(9)).getName());
            if (!file.isFile()) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.sendResponseHeaders(200, file.length());
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(file.toPath(), os);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    String handle(String tag, String client, String body) throws IOException {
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
            double[] kept = ofDay(invoices, from + "/", day);
            boolean same = kept[0] == (int) number(tag("COUNT", body)) && Math.abs(kept[1] - number(tag("TOTAL", body))) < 0.01;
            return "<RESPONSE><CURRENTDATE>" + day + "</CURRENTDATE><STATE>" + (same ? "BALANCED" : "UNBALANCED")
                    + "</STATE><COUNT>" + (int) kept[0] + "</COUNT><TOTAL>" + kept[1] + "</TOTAL></RESPONSE>";
        }
        if (tag.equals("SEND_GRA_BACKEND_BETA")) {
            String out = "";
            for (String row : body.split("</row>")) {
                if (row.contains("<invId>")) {
                    String id = tag("invId", row), type = tag("transTyCd", row) + tag("rcptTyCd", row), date = tag("rcptDt", row) + "        ";
                    // rcptDt is ddMMyyyyHHmmss
                    receipts.put(client + "/" + type + "/" + id, new String[]{date.substring(4, 8) + "-" + date.substring(2, 4) + "-" + date.substring(0, 2),
                        "" + number(tag("totAmt", row))});
                    out += "<row><invId>" + id + "</invId><response>SUCCESS</response><MSG>RECEIVED</MSG></row>";
                }
            }
            return "<RESPONSE>" + out + "</RESPONSE>";
        }
        if (tag.equals("SEND_ZD_BACKEND")) {
            zReports.put(client + "/" + tag("DATE", body), body);
            return "<response>inserted<response>";
        }
        if (tag.equals("SEND_ZD_IS_BALANCED")) {
            // the day's Z report against the normal sales and refunds pushed for that day
            String day = tag("REPORTDATE_START", body), z = tag("zrtN", zReports.getOrDefault(client + "/" + day, ""));
            if (z.isEmpty()) {
                return "<RESPONSE><REPORTDATE>" + day + "</REPORTDATE><STATUS>MISSING DAILY ZREPORT</STATUS></RESPONSE>";
            }
            double[] sales = ofDay(receipts, client + "/NS/", day), refunds = ofDay(receipts, client + "/NR/", day);
            boolean same = sales[0] == (int) number(tag("rtcnt", z)) && Math.abs(sales[1] - number(tag("tsa", z))) < 0.01
                    && refunds[0] == (int) number(tag("r_count", z)) && Math.abs(refunds[1] - number(tag("r_total", z))) < 0.01;
            return "<RESPONSE><REPORTDATE>" + day + "</REPORTDATE><STATUS>" + (same ? "BALANCED" : "UNBALANCED") + "</STATUS><COUNT>" + (int) sales[0]
                    + "</COUNT><TOTAL>" + sales[1] + "</TOTAL><R_COUNT>" + (int) refunds[0] + "</R_COUNT><R_TOTAL>" + refunds[1] + "</R_TOTAL></RESPONSE>";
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
        if (tag.startsWith("EE_GLOBAL_GET_")) {
            return global(tag.substring(14), client);
        }
        if (tag.equals("ICE_GET_RELEASE")) {
            return releases(tag("package_name", body), (int) number(tag("current_version", body)));
        }
        if (tag.startsWith("VSDC_GET_CREDENTIALS")) {
            String mac = tag("MAC", body).isEmpty() ? tag("SERIAL", body) : tag("MAC", body);
            for (String device : blocks("cloud-credentials.xml", "credentials")) {
                if (tag("MAC", device).equals(mac)) {
                    return tag("OTP", device).isEmpty() || tag("OTP", device).equals(tag("OTP", body))
                            ? "<RESPONSE>" + device.substring(13, device.length() - 14) + "</RESPONSE>" : "ERROR OTP is not valid";
                }
            }
            return "ERROR MAC is Not found " + mac;
        }
        if (tag.equals("COMPTA_GET_CLIENT_INFO")) {
            String out = records("cloud-clients.txt", client);
            return out.isEmpty() ? "ERROR Invalid Cloud Company/User " + client : out;
        }
        if (tag.contains("GET")) {
            // nothing else is held to be handed out
            return "";
        }
        return "<RESPONSE><TAG>" + tag + "</TAG><ID_CLIENT>" + client + "</ID_CLIENT><STATUS>" + tag("STATUS", body)
                + "</STATUS><RECEIVED>" + body.length() + "</RECEIVED></RESPONSE>";
    }

    /**
     * The global accounts (ACCOUNT), access (ACCESS) or views (VIEW) of a branch as ';' records each closed by '>>';
     * UPDATE answers true when the branch holds global data that changed since it last fetched its views.
     */
    String global(String what, String branch) throws IOException {
        String[] files = {"cloud-accounts.txt", "cloud-access.txt", "cloud-views.txt"};
        long changed = 0;
        String all = "";
        for (String name : files) {
            changed = Math.max(changed, new File(folder, name).lastModified());
            all += records(name, branch);
        }
        switch (what) {
            case "UPDATE":
                return "" + (!all.isEmpty() && changed > globalFetched.getOrDefault(branch, -1L));
            case "ACCESS":
                return records(files[1], branch);
            case "ACCOUNT":
                return records(files[0], branch);
            case "VIEW":
                globalFetched.put(branch, changed);
                return records(files[2], branch);
            default:
                return "ERROR " + what;
        }
    }

    /** The lines of a file whose first ';' field is the branch, without it, each closed by '>>'. */
    String records(String name, String branch) throws IOException {
        File file = new File(folder, name);
        String out = "";
        for (String line : file.isFile() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
            if (line.startsWith(branch + ";")) {
                out += line.substring(branch.length() + 1) + ">>";
            }
        }
        return out;
    }

    /** The <tag>...</tag> blocks of a file in the folder. */
    List<String> blocks(String name, String tag) throws IOException {
        List<String> out = new ArrayList<>();
        File file = new File(folder, name);
        for (String block : file.isFile() ? Files.readString(file.toPath()).split("</" + tag + ">") : new String[0]) {
            if (block.contains("<" + tag + ">")) {
                out.add(block.substring(block.indexOf("<" + tag + ">")) + "</" + tag + ">");
            }
        }
        return out;
    }

    /**
     * The releases of a package newer than the version asked, oldest first, their file names made into addresses
     * of this server; a message when there is none.
     */
    String releases(String pack, int version) throws IOException {
        TreeMap<Integer, String> newer = new TreeMap<>();
        for (String release : blocks("cloud-releases.xml", "release")) {
            int v = (int) number(tag("current_version", release));
            if (tag("package_name", release).equals(pack) && v > version) {
                newer.put(v, release.replaceAll(">([^<>]+\\.(txt|pdf|exe|zip))<",
                        ">http://localhost:" + server.getAddress().getPort() + "/release/$1<"));
            }
        }
        if (newer.isEmpty()) {
            return "<response><message>" + pack + " " + version + " IS THE LAST RELEASE</message></response>";
        }
        return "<response><releases>" + String.join("", newer.values()) + "</releases></response>";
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

    /** The count and total of the documents kept under keys starting with prefix whose day (value 0, total value 1) is day. */
    static double[] ofDay(Map<String, String[]> kept, String prefix, String day) {
        double[] sum = new double[2];
        for (Map.Entry<String, String[]> e : kept.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue()[0].equals(day)) {
                sum[0]++;
                sum[1] += Double.parseDouble(e.getValue()[1]);
            }
        }
        return sum;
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
        for (String order : cloud.blocks("cloud-orders.xml", "response")) {
            cloud.orders.put(tag("TRANSACTION_ID", order), order);
        }
        System.out.println("cloud stand-in listening");
    }
}
