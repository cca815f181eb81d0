/*
 * Builds a BinPacking session from the server and database names and prints its parameter string.
 * It then uses that string as the query of an http URL on the packing service and opens the URL in
 * Internet Explorer through Runtime.exec.
 */
package cmd.BinPack;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpURLConn {

    public HttpURLConn(String server, String dbName) {

        BinPacking bp = new BinPacking(server, dbName);
        System.out.println(bp.getparam());
        try {
            // The multi-argument URI constructor quotes characters that are not allowed in a
            // query, and toASCIIString escapes non-ASCII ones such as É.
            String url = new URI("http", "www.binpack-service.example", "/cloud/ph.php", bp.getparam(), null).toASCIIString();
            Runtime.getRuntime().exec(new String[]{"C:\\Program Files\\Internet Explorer\\iexplore.exe", url});
        } catch (IOException | URISyntaxException ex) {
            Logger.getLogger(HttpURLConn.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
