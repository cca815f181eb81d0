package testsupport;

import cloudstub.CloudStub;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.rules.ExternalResource;

/** The cloud stand-in for one test, with the links file that the code reads (urutambi.xml) pointing at it; both gone after the test. */
public final class Cloud extends ExternalResource {

    /**
     * Relative to the working directory, and deleted after each test even when start was never
     * called.
     */
    final File links = new File("urutambi.xml");
    CloudStub stub;

    /** Starts the stand-in on the port, answering from the files of the folder, and writes the links. */
    public CloudStub start(int port, File folder, String linksXml) throws IOException {
        stub = new CloudStub(port, folder);
        Files.writeString(links.toPath(), linksXml);
        return stub;
    }

    @Override
    protected void after() {
        // Null when the test never called start.
        if (stub != null) {
            stub.stop();
        }
        links.delete();
    }
}
