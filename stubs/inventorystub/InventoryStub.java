package inventorystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;

/**
 * Stand-in for the inventory structure server (ishyigaGetInventory.jsp) that
 * cmd.niki.Ishyiga_structureERP pulls from. It holds the counted lines of each client, read at
 * start from inventory.xml in its folder (one <LINE>...</LINE> a line, with ID_CLIENT and
 * timecaptured yyyy-mm-dd among its tags). A request body
 * <timecaptured>DATE</timecaptured><ID_CLIENT>ID</ID_CLIENT> is answered with a header line, then
 * that client's lines captured on or after DATE, one a line. Start: java inventorystub.InventoryStub
 * [port] (default 18120); point inventory_url of urutambi.xml at
 * http://localhost:port/live_backup/ishyigaGetInventory.jsp
 */
public class InventoryStub {

    final HttpServer server;
    final LinkedList<String> lines = new LinkedList<>();

    public InventoryStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/live_backup/ishyigaGetInventory.jsp", this::getInventory);
        server.start();
    }

    /** Keeps each <LINE> block of the text. */
    public void hold(String xml) {
        for (String line : xml.split("</LINE>")) {
            if (line.contains("<LINE>")) {
                lines.add(line.substring(line.indexOf("<LINE>")) + "</LINE>");
            }
        }
    }

    void getInventory(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String client = tag("ID_CLIENT", body), since = tag("timecaptured", body);
        StringBuilder answer = new StringBuilder();
        if (client.isEmpty()) {
            answer.append("<inventory error=\"no ID_CLIENT\">\n");
        } else {
            answer.append("<inventory ID_CLIENT=\"").append(client).append("\">\n");
            for (String line : lines) {
                if (tag("ID_CLIENT", line).equals(client) && tag("timecaptured", line).compareTo(since) >= 0) {
                    answer.append(line).append('\n');
                }
            }
        }
        answer.append("</inventory>\n");
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String tag(String tag, String xml) {
        int a = xml.indexOf("<" + tag + ">");
        int b = xml.indexOf("</" + tag + ">", a + 1);
        return a < 0 || b < 0 ? "" : xml.substring(a + tag.length() + 2, b).trim();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        InventoryStub stub = new InventoryStub(args.length > 0 ? Integer.parseInt(args[0]) : 18120);
        File file = new File("inventory.xml");
        if (file.exists()) {
            stub.hold(Files.readString(file.toPath()));
        }
        System.out.println("inventory stand-in listening, " + stub.lines.size() + " lines");
    }
}
