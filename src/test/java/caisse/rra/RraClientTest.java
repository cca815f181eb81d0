package caisse.rra;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

/** The exchange with the tax engine: one <tasklist> message out, one status line back. */
public class RraClientTest {

    volatile String received;

    /** An engine that answers one request with the line given. */
    int engine(String answer) throws Exception {
        ServerSocket ss = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = ss.accept()) {
                received = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                new PrintStream(s.getOutputStream(), true).println(answer);
                ss.close();
            } catch (Exception e) {
                received = "" + e;
            }
        }).start();
        return ss.getLocalPort();
    }

    @Test
    public void answersDataOrError() throws Exception {
        int port = engine("<STATUS>P</STATUS><DATA>SDC001</DATA><TIN>1</TIN><CMD>ID REQUEST</CMD>");
        assertEquals("SDC001", RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "101", "N", "S", 0, port, "CASH", "localhost"));
        assertTrue(received.startsWith("<tasklist><Tin_SDC>101</Tin_SDC>"));
        assertTrue(received.contains("<Cmd_SDC>ID REQUEST</Cmd_SDC>"));
        port = engine("<STATUS>E</STATUS><DATA>E11#SDC RECEIVE AN ERROR MSG</DATA>");
        assertEquals("ERROR E11#SDC RECEIVE AN ERROR MSG", RRA_CLIENT.sendRequestPortPunzer("SEND RECEIPT", "<MRC>M1</MRC>", "", "", "101", "N", "S", 0, port, "CASH", "localhost"));
        assertTrue(received.contains("<Mrc_SDC>M1</Mrc_SDC>"));
        ServerSocket closed = new ServerSocket(0);
        int none = closed.getLocalPort();
        closed.close();
        assertTrue(RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, none, "CASH", "localhost").startsWith("ERROR"));
    }
}
