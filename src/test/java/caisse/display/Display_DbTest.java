/*
 * Seeds one product, one delivery invoice and one line, then reads the delivery as an OPEN
 * proforma. It then confirms the delivery with updateProformat, which moves it to READY and
 * records the server employee.
 */
package caisse.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import caisse.Import.Main;
import caisse.Import.Proforma;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class Display_DbTest {

    @Test
    public void anOpenDeliveryIsShownThenConfirmedOnce() throws Exception {
        // derbyPwd is static, so the value set here stays for every later test in the same JVM.
        Main.derbyPwd = "";
        String name = TestDb.create("Display");
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            s.execute("insert into APP.PRODUCT(CODE,NAME_PRODUCT) values ('A1','SOAP')");
            s.execute("insert into APP.LIV_INVOICE(NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,EXT_KEY) values ('C1','2026-03-02',120,'ADMIN',18,'K1')");
            s.execute("insert into APP.LIV_LIST(LIV_ID_INVOICE,CODE_UNI,QUANTITE,PRICE) values (1,'A1',2,60)");
            Display_Db db = new Display_Db("localhost", name);
            Proforma p = db.getProforma(1, "OPEN");
            assertEquals(120, p.TOTAL, 0.001);
            // The line text is built from the product's name, the quantity and the price. Here 2 ×
            // 60 gives the total of 120 asserted above.
            assertTrue(p.list, p.list.contains("SOAP * 2 @ 60.0"));
            db.updateProformat(1, "JEAN");
            // Once confirmed, the delivery is no longer returned under the OPEN state.
            assertNull(db.getProforma(1, "OPEN"));
            // a delivery already READY is left as it is
            db.updateProformat(1, "PAUL");
            ResultSet rs = s.executeQuery("select STATE,EMPLOYE_SERVEUR from APP.LIV_INVOICE where LIV_ID_INVOICE=1");
            rs.next();
            assertEquals("READY", rs.getString(1));
            // The server employee is still the first one, JEAN, so the second confirmation changed
            // nothing.
            assertEquals("JEAN", rs.getString(2));
        }
    }
}
