/*
 * Checks that Data_flow reads the portal user, password and key from urutambi.xml and sends them
 * as request headers. A local HTTP server echoes those headers back as the response body.
 */
package sdc.comm;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Test;

/** Data_flow, the portal's language list: the account and key it sends are those of the settings (urutambi.xml). */
public class DataCommunicationTest {

    @Test
    public void dataFlowSendsThePortalAccountOfTheSettings() throws Exception {
        File links = new File("urutambi.xml");
        HttpServer portal = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        portal.createContext("/", ex -> {
            // Echoes the user, password and Content-Type headers joined by semicolons, so the
            // reply shows exactly what was sent.
            byte[] answer = (ex.getRequestHeaders().getFirst("user") + ";" + ex.getRequestHeaders().getFirst("password") + ";" + ex.getRequestHeaders().getFirst("Content-Type")).getBytes();
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        portal.start();
        try {
            Files.writeString(links.toPath(), "<gra_portal_user>clerk</gra_portal_user><gra_portal_password>s3</gra_portal_password><gra_portal_key>k9</gra_portal_key>");
            // The expected reply shows that the key travels in the Content-Type header.
            assertEquals("clerk;s3;k9", Data_communication.Data_flow("http://localhost:" + portal.getAddress().getPort() + "/ebm_portal/api/langue/getLangueAimable.php", ""));
        } finally {
            portal.stop(0);
            // Deleting the settings file keeps these values out of other tests.
            links.delete();
        }
    }
}
