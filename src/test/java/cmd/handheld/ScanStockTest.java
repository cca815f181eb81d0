/*
 * Checks that finishing a hand-held count books a stock regularisation to the product that was
 * counted. Sugar holds a stored lot of 10 and is counted at 7, so it is 3 short. Salt has no lot
 * and is counted at 3. Because both figures equal 3, the product id check is what tells a booking
 * to sugar apart from one to salt.
 */
package cmd.handheld;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.Test;
import testsupport.TestDb;

/** The stock count of the hand-held scanner. */
public class ScanStockTest {

    /**
     * The 60-second timeout ends the run if the scan flow blocks.
     */
    @Test(timeout = 60000)
    public void regularisationOfACountedProductIsBookedToThatProduct() throws Exception {
        String name = TestDb.create("Scan");
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,STATUS) values (1,'SUGAR','SUG01',0,100,'OK'),(2,'SALT','SAL01',0,50,'OK')");
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,CODE_LOT,DEPOT) values (1,1,'L1','2030-01-01',10,10,'BL1','SUG01','PRINCIPAL')");
        }
        DbHandler db = new DbHandler("localhost", name);
        // read() runs before the two getProduct lookups by where clause.
        db.read();
        Product sugar = db.getProduct("id_product=1"), salt = db.getProduct("id_product=2");
        Invoice count = new Invoice("ADMIN", "010130");
        // The counted quantity 7 appears twice among the Lot arguments and the cost is 100. The
        // stored lot holds 10, so the count comes to 3.
        count.add(new Lot(1, "SUGAR", "SUG01", "", 0, 0, "L1", "2030-01-01", "", 7, 7, 100, 100, "RWF", 0, 0, null, null, "PRINCIPAL", sugar));
        count.add(new Lot(2, "SALT", "SAL01", "", 0, 0, "L2", "2030-01-01", "", 3, 3, 50, 50, "RWF", 0, 0, null, null, "PRINCIPAL", salt));
        // Finishes the count on depot PRINCIPAL with the reason COUNT. The exit row it writes is
        // found below by its SORTIE REG motif.
        db.doFinishScan(count, "PRINCIPAL", "COUNT");
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement();
             ResultSet r = s.executeQuery("select ID_PRODUCT, QTY_OUT from APP.MVT_OUT where MOTIF like '%SORTIE REG%'")) {
            // Only the first matching exit row is checked.
            r.next();
            assertEquals(1, r.getInt(1));
            assertEquals(3, r.getInt(2));
        }
    }
}
