package aosstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud sales service (aos, its virtual tax device) that
 * caisse.mobile.CloudIntegration polls. Orders placed by the cloud's clients wait per TIN (here
 * they are loaded from a file, one "TIN ORDER" a line, an order being
 * IDMRC<>CLIENT<>SENDER<>MRC<>REFERENCE<>ITEMS<>CASH<>CREDIT<>DEPOT). virtual_sdc_get hands the
 * oldest one of a TIN out, virtual_sdc_set closes the oldest order handed out with the answer
 * (invoice id;number), virtual_sdc_error closes the named one with its error, insertStock keeps
 * the stock sent for a client and setvirtualsdc keeps the notices. Start: java aosstub.AosStub
 * [port [ordersFile]] (default 18097 aos-orders.txt); point aos_url of urutambi.xml at
 * http://localhost:port/aos
 */
public class AosStub {

    /** One order: its line, and once closed the answer or error. */
    public static class Order {
        public final String tin, line;
        public String answer;

        Order(String tin, String line) {
            this.tin = tin;
            this.line = line;
        }
    }

    final Map<String, Deque<Order>> waiting = new ConcurrentHashMap<>();
    final Deque<Order> handedOut = new ArrayDeque<>();
    public final Map<String, String> stock = new ConcurrentHashMap<>();
    public final Deque<String> notices = new ArrayDeque<>();
    final HttpServer server;

    public AosStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/aos/insertStock.php", ex -> {
            String client = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery().replaceFirst("^ID_CLIENT=", "");
            String lots = field(ex, "stock=");
            if (client.isEmpty() || lots.isEmpty()) {
                send(ex, "ERROR: ID_CLIENT and stock are needed");
            } else {
                stock.put(client, lots);
                send(ex, "STOCK INSERTED SUCCESFULLY");
            }
        });
        server.createContext("/aos/virtual_sdc_get.php", ex -> {
            Deque<Order> q = waiting.get(field(ex, "tin="));
            Order o = q == null ? null : q.poll();
            if (o == null) {
                send(ex, "NO ORDER");
            } else {
                synchronized (handedOut) {
                    handedOut.add(o);
                }
                send(ex, o.line);
            }
        });
        server.createContext("/aos/virtual_sdc_set.php", ex -> {
            String answer = body(ex);
            Order o;
            synchronized (handedOut) {
                o = handedOut.poll();
            }
            if (o == null) {
                send(ex, "NO ORDER WAITING");
            } else {
                o.answer = answer;
                send(ex, "SET " + o.line.split("<>")[0]);
            }
        });
        server.createContext("/aos/virtual_sdc_error.php", ex -> {
            String[] e = field(ex, "setvirtual=").split("<>", 4);
            synchronized (handedOut) {
                for (Iterator<Order> it = handedOut.iterator(); it.hasNext();) {
                    Order o = it.next();
                    String[] f = o.line.split("<>");
                    if (e.length > 2 && f[0].equals(e[0]) && f[3].equals(e[1])) {
                        it.remove();
                        o.answer = "ERROR " + e[2] + (e.length > 3 ? " " + e[3] : "");
                        send(ex, "ERROR RECORDED " + e[0]);
                        return;
                    }
                }
            }
            send(ex, "UNKNOWN ORDER");
        });
        server.createContext("/aos/setvirtualsdc.php", ex -> {
            synchronized (notices) {
                notices.add(field(ex, "setvirtual="));
            }
            send(ex, "NOTED");
        });
        server.start();
    }

    /** An order placed for the TIN; refused (false) unless it has the nine fields. */
    public boolean order(String tin, String line) {
        if (line.split("<>", -1).length != 9) {
            return false;
        }
        waiting.computeIfAbsent(tin, t -> new ArrayDeque<>()).add(new Order(tin, line));
        return true;
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    static String field(HttpExchange ex, String prefix) throws IOException {
        String b = body(ex);
        return b.startsWith(prefix) ? b.substring(prefix.length()) : "";
    }

    static void send(HttpExchange ex, String text) throws IOException {
        byte[] out = (text + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        AosStub stub = new AosStub(args.length > 0 ? Integer.parseInt(args[0]) : 18097);
        File orders = new File(args.length > 1 ? args[1] : "aos-orders.txt");
        if (orders.exists()) {
            for (String l : Files.readAllLines(orders.toPath())) {
                String[] p = l.trim().split("\\s+", 2);
                if (p.length == 2 && !stub.order(p[0], p[1])) {
                    System.out.println("order refused (not 9 fields): " + l);
                }
            }
        }
        System.out.println("cloud sales stand-in listening");
    }
}
