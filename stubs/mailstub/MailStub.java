package mailstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Stand-in for the mail relay (send_email.php) that caisse.mailing.SendMail posts to. It sends
 * nothing: a form field email=TO>>>>SUBJECT>>>>BODY is checked (a recipient with an @, a
 * subject), written to mails/outbox.txt and answered "SENT TO ..."; anything else is answered
 * with the reason it is refused. Start: java mailstub.MailStub [port] (default 18094); point
 * mail_url of urutambi.xml at http://localhost:port
 */
public class MailStub {

    final HttpServer server;
    final File outbox;

    public MailStub(int port, File outbox) throws IOException {
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/hba/send_email.php", this::sendEmail);
        server.start();
    }

    void sendEmail(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // the senders write the field as it is, not form-encoded
        String mail = body.startsWith("email=") ? body.substring(6) : "";
        String[] parts = mail.split(">>>>", 3);
        String answer;
        if (parts.length < 3) {
            answer = "REFUSED: expected email=TO>>>>SUBJECT>>>>BODY";
        } else if (!parts[0].contains("@")) {
            answer = "REFUSED: no address in " + parts[0];
        } else if (parts[1].isBlank()) {
            answer = "REFUSED: no subject";
        } else {
            synchronized (this) {
                outbox.getAbsoluteFile().getParentFile().mkdirs();
                try (PrintWriter w = new PrintWriter(new FileWriter(outbox, true))) {
                    w.println(new Date() + " " + ex.getRequestURI().getQuery() + "\nTO: " + parts[0] + "\nSUBJECT: " + parts[1] + "\n" + parts[2] + "\n");
                }
            }
            answer = "SENT TO " + parts[0];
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
        new MailStub(args.length > 0 ? Integer.parseInt(args[0]) : 18094, new File("mails/outbox.txt"));
        System.out.println("mail stand-in listening");
    }
}
