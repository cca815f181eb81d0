/*
 * Exercises both image paths. One loads a PNG from the local NIKI_IMAGE folder into a label. The
 * other fetches image bytes over HTTP through a local server reached as the HTTP proxy.
 */
package cmd.niki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import javax.swing.JLabel;
import org.junit.Test;

/** The local product images of NikImage. */
public class NikImageTest {

    @Test(timeout = 30000)
    public void loadImageShowsAnImageThatIsThere() throws Exception {
        // The path is built from the folder, the supplier code and the product code, just as
        // loadImage is given them below.
        File png = new File("NIKI_IMAGE\\" + "F1" + "\\" + "SUG01" + ".png");
        // A blank 4x4 image is enough for loadImage to set an icon.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        try {
            JLabel face = new JLabel();
            NikImage.loadImage("SUG01", "F1", ".png", face);
            assertNotNull(face.getIcon());
        } finally {
            png.delete();
        }
    }

    @Test(timeout = 30000)
    public void getImageGivesBackBytesThatAreNoImage() throws Exception {
        // Port 0 lets the system pick a free port, and every request gets the same short text
        // body, which is not image data.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] reply = "first\n,1,2,3,\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        // Routing plain HTTP through this server as proxy means any URL that getImage requests is
        // answered here. The properties are cleared afterwards so later tests connect directly.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            ByteBuffer got = NikImage.getImage("F1", "BROKEN");
            // For such a body, the buffer handed back is expected to hold exactly two bytes.
            assertEquals(2, got.array().length);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
