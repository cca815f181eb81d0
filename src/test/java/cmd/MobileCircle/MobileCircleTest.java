/*
 * Starts the mobile command server for a cashier whose settings switch it on. It then connects to
 * it as a phone would, over a socket, and checks the one-line reply to an ACCESS request.
 */
package cmd.MobileCircle;

import static org.junit.Assert.assertEquals;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.PurchaseStockTest;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.sql.Statement;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;
import testsupport.Dialogs;

/** The mobile command server of MobileCircle. */
public class MobileCircleTest {

    @Test(timeout = 90000)
    public void accessWithTooFewFieldsIsAnswered() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        try (Statement s = c.db.conn.createStatement()) {
            // The CERCLE_MOBILE variable set to YES and a depot in category CERCLE_LOCAL are the
            // settings given to the server before it starts.
            s.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('CERCLE_MOBILE','YES','RUN')");
            s.execute("update APP.DEPOT set CATEGORIE='CERCLE_LOCAL' where CODE_DEPOT='PRINCIPAL'");
        }
        // Answers each dialog the constructor raises: a choice takes its first value, and every
        // dialog is confirmed with OK.
        Thread user = Dialogs.each(d -> {
            JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
            if (pane.getSelectionValues() != null) {
                pane.setInputValue(pane.getSelectionValues()[0]);
            }
            pane.setValue(JOptionPane.OK_OPTION);
        });
        try {
            SwingUtilities.invokeAndWait(() -> new MobileCircle("localhost", c.db.dbName, c, "RWF"));
        } finally {
            user.interrupt();
        }
        String reply = null;
        // The server may not be listening yet, so a refused connection waits 200 ms and tries
        // again, up to 50 tries or about ten seconds.
        for (int i = 0; i < 50 && reply == null; i++) {
            try (Socket phone = new Socket("localhost", 3333)) {
                phone.setSoTimeout(10000);
                PrintStream out = new PrintStream(phone.getOutputStream(), true);
                // A four-field ACCESS line followed by END; the expected answer is a version
                // denial.
                out.println("ACCESS;1;1234;3.6");
                out.println("END");
                reply = new BufferedReader(new InputStreamReader(phone.getInputStream())).readLine();
            } catch (java.net.ConnectException notYet) {
                Thread.sleep(200);
            }
        }
        assertEquals("ACCESS DENIED VERSION", reply);
    }
}
