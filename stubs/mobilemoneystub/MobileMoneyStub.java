package mobilemoneystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the mobile-money web relay (its ReceiveInvoice address) that
 * caisse.mobile.Web_Test_Client1 posts orders to. Like the relay, it hands each posted order on
 * to the sales program's mobile order port (the protocol of caisse.mobile.Mobile_Server: the
 * order, ended by a line END, and one line back) and answers with that line; when the port
 * cannot be reached it answers 503 with the reason. Start: java mobilemoneystub.MobileMoneyStub [port
 * [orderHost [orderPort]]] (default 18095 localhost 4444); point mobile_money_url of urutambi.xml at
 * http://localhost:port
 */
public class MobileMoneyStub {

    final HttpServer server;
    final String orderHost;
    final int orderPort;

    public MobileMoneyStub(int port, String orderHost, int orderPort) throws IOException {
        this.orderHost = orderHost;
        this.orderPort = orderPort;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/MtnRraSdc/ReceiveInvoice", this::receiveInvoice);
        server.start();
    }

    void receiveInvoice(HttpExchange ex) throws IOException {
        String order = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!order.endsWith("END")) {
            order += "\nEND";
        }
        int code = 200;
        String answer;
        try (Socket s = new Socket(orderHost, orderPort)) {
            PrintStream out = new PrintStream(s.getOutputStream());
            out.println(order);
            out.flush();
            answer = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            if (answer == null) {
                answer = "";
            }
        } catch (IOException e) {
            code = 503;
            answer = "ORDER PORT " + orderHost + ":" + orderPort + " " + e;
        }
        byte[] bytes = (answer + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new MobileMoneyStub(args.length > 0 ? Integer.parseInt(args[0]) : 18095, args.length > 1 ? args[1] : "localhost",
                args.length > 2 ? Integer.parseInt(args[2]) : 4444);
        System.out.println("mobile-money relay stand-in listening");
    }
}
