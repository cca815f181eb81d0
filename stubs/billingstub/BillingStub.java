package billingstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * Stand-in for the billing server's ValidPaymentDate.php that bank.BlocageView.sendDateArret
 * posts the arrest date of a client to (query DateArret=yyyy-MM-dd&ID_CLIENT=...). Each date sent
 * is recorded as a line ID_CLIENT;DateArret in billing-dates.txt of its folder; the answer is the
 * last date recorded for that client, and the client stays unpaid: "ID_CLIENT UNPAID, ARRET
 * DateArret". Start: java billingstub.BillingStub [port] (default 18130); point billing_url of
 * urutambi.xml at http://localhost:port
 */
public class BillingStub {

    final HttpServer server;
    final File dates;

    public BillingStub(int port, File dates) throws IOException {
        this.dates = dates;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/client/local/ValidPaymentDate.php", this::validPaymentDate);
        server.start();
    }

    void validPaymentDate(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String client = "", date = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("ID_CLIENT")) {
                client = value;
            } else if (kv[0].equals("DateArret")) {
                date = value;
            }
        }
        String answer;
        if (client.isEmpty()) {
            answer = "REFUSED: no ID_CLIENT";
        } else {
            synchronized (this) {
                if (!date.isEmpty()) {
                    Files.write(dates.toPath(), List.of(client + ";" + date), StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                String last = "";
                if (dates.exists()) {
                    for (String line : Files.readAllLines(dates.toPath(), StandardCharsets.UTF_8)) {
                        if (line.startsWith(client + ";")) {
                            last = line.substring(client.length() + 1);
                        }
                    }
                }
                answer = last.isEmpty() ? client + " UNPAID, NO ARRET DATE" : client + " UNPAID, ARRET " + last;
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new BillingStub(args.length > 0 ? Integer.parseInt(args[0]) : 18130, new File("billing-dates.txt"));
        System.out.println("billing stand-in listening");
    }
}
