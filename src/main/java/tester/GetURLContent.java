package tester;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the text that a URL gives back.
 */
public class GetURLContent {

    public String GetURLContent(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            // The whole body is read as UTF-8 and trimmed. The stream closes even on error.
            return new String(in.readAllBytes(), "UTF-8").trim();
        }
    }
}
