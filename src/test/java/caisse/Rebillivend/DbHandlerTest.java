/*
 * Checks that a request stored by insertRequestToDb can be read back with getSdcRequest by its
 * number. The table is created in an in-memory Derby database, and the handler's private
 * connection string is pointed at it through reflection.
 */
package caisse.Rebillivend;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class DbHandlerTest {

    /** A request stored by insertRequestToDb is found again by its number (its MySQL table stands in a Derby database here). */
    @Test
    public void aStoredRequestIsReadBackByItsNumber() throws Exception {
        // An in-memory Derby database that lasts for the life of the JVM; create=true makes it on
        // first connect.
        String url = "jdbc:derby:memory:rebill;create=true";
        try (Connection c = DriverManager.getConnection(url, "root", ""); Statement s = c.createStatement()) {
            // ID_STRING is an identity column and RECIEVE_TIME has a default, so an insert only
            // needs to supply the other five columns.
            s.execute("create table recieved_sage (ID_STRING INTEGER GENERATED ALWAYS AS IDENTITY, STRING_RECIEVED CLOB, RECIEVE_TIME TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ADRESS_RECIEVED VARCHAR(100), NUM VARCHAR(100), FRAG VARCHAR(50), SDC_LINK VARCHAR(200))");
        }
        DbHandler db = new DbHandler();
        // DBConnStr is private, so reflection is the only way the test can swap in the Derby URL.
        Field conn = DbHandler.class.getDeclaredField("DBConnStr");
        conn.setAccessible(true);
        conn.set(db, url);
        db.insertRequestToDb(new SageRequest(0, "{\"SalesInvoice\":{}}", "", "10.0.0.5", "INV9", "Sale", "SDC1"));
        // The lookup key INV9 is the number passed to the SageRequest above.
        ReceivedSage r = db.getSdcRequest("INV9");
        // Each stored value must come back on the matching field of ReceivedSage.
        assertEquals("{\"SalesInvoice\":{}}", r.string_recieved);
        assertEquals("10.0.0.5", r.address_received);
        assertEquals("Sale", r.flag);
        assertEquals("SDC1", r.sdc_link);
    }
}
