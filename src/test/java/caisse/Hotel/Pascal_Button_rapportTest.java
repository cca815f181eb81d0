/*
 * Checks that closing the Pascal_Button_rapport window closes the database connection it opened.
 */
package caisse.Hotel;

import static org.junit.Assert.assertTrue;

import caisse.Import.DbHandler;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import testsupport.TestDb;

public class Pascal_Button_rapportTest {

    /** Closing the window of the reservation dates releases the database connection it opened. */
    @Test(timeout = 60000)
    public void closingTheDateWindowClosesItsConnection() throws Exception {
        // The static URL is set before the window is built, so the connection it opens goes to a
        // fresh test database.
        DbHandler.connectionURL = TestDb.url(TestDb.create("Dates"));
        Pascal_Button_rapport[] w = new Pascal_Button_rapport[1];
        // Building and closing run on the Swing thread through invokeAndWait, so both finish
        // before the assertion; the one-element array carries the window out of the lambda.
        SwingUtilities.invokeAndWait(() -> w[0] = new Pascal_Button_rapport());
        SwingUtilities.invokeAndWait(() -> w[0].dispatchEvent(new WindowEvent(w[0], WindowEvent.WINDOW_CLOSING)));
        assertTrue(w[0].connexion.isClosed());
    }
}
