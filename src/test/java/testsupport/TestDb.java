/*
 * Creates a fresh Derby database for each test, on a network server on localhost:1527 that is
 * started once per JVM. create first waits for the server, then runs every statement of the
 * classpath resource /schema.sql against the new database. statements splits that script. url and
 * connect build connections to a database by the name create returned.
 */
package testsupport;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.apache.derby.drda.NetworkServerControl;

/** Starts the Derby network server as the program does and creates a database from schema.sql. */
public final class TestDb {

    /**
     * Set once by the first create and guarded by its synchronized lock, so later calls skip the
     * server wait.
     */
    private static boolean started;

    private TestDb() {
    }

    /** A new, empty database named NAME plus a counter, with every table of schema.sql. */
    public static synchronized String create(String name) throws Exception {
        if (!started) {
            File home = new File("target/derby");
            home.mkdirs();
            System.setProperty("derby.system.home", home.getAbsolutePath());
            NetworkServerControl ping = new NetworkServerControl(InetAddress.getByName("localhost"), 1527);
            // Up to 60 pings 500 ms apart, about 30 s. A start is tried at i = 0, 20 and 40, so at
            // most three times.
            for (int i = 0; i < 60 && !up(ping); i++) {
                if (i % 20 == 0) {
                    try {
                        new caisse.Import.StartServer();
                    } catch (Throwable alreadyRunning) {
                        // another JVM of this machine serves port 1527 already
                    }
                }
                Thread.sleep(500);
            }
            started = true;
        }
        // The nanoTime suffix gives each call its own database, for example "Engine" plus
        // 81234567890.
        String db = name + System.nanoTime();
        try (Connection c = DriverManager.getConnection(url(db) + ";create=true");
             Statement s = c.createStatement()) {
            for (String sql : statements()) {
                s.execute(sql);
            }
        }
        return db;
    }

    private static boolean up(NetworkServerControl ping) {
        try {
            ping.ping();
            return true;
        } catch (Exception notYet) {
            return false;
        }
    }

    public static String url(String db) {
        return "jdbc:derby://localhost:1527/" + db;
    }

    public static Connection connect(String db) throws Exception {
        return DriverManager.getConnection(url(db));
    }

    static java.util.List<String> statements() throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        try (InputStream in = TestDb.class.getResourceAsStream("/schema.sql")) {
            StringBuilder cur = new StringBuilder();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String t = line.trim();
                if (t.isEmpty() || t.startsWith("--")) {
                    continue;
                }
                cur.append(line).append('\n');
                // A statement ends only at a line whose trimmed text ends with ';'. Its trailing
                // ';' is cut before it is executed. Lines that start with "--" are dropped, but
                // comments after code on the same line are kept.
                if (t.endsWith(";")) {
                    String sql = cur.toString().trim();
                    out.add(sql.substring(0, sql.length() - 1));
                    cur.setLength(0);
                }
            }
        }
        return out;
    }
}
