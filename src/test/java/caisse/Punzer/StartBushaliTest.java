/*
 * Checks that a proforma holding a product code missing from a fresh database produces no
 * proforma. Both StartBushali and StartPunzer must answer with an empty string, and no row may be
 * written to APP.PROFORMA.
 */
package caisse.Punzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import caisse.Import.Product;
import caisse.integration.ReadFormatXml;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import org.junit.Test;

import testsupport.TestDb;

public class StartBushaliTest {

    @Test
    public void aProformaWithAProductCodeNotInTheTableMakesNoProforma() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Bushali")); Statement s = c.createStatement()) {
            Product unknown = new Product(1, "NEW ITEM", 118, 118, 1, "CLOUD", 0.18);
            // The database is newly created, so no product has this code.
            unknown.code = "NOT_YET";
            unknown.qty = 1;
            LinkedList<Product> lines = new LinkedList<>();
            lines.add(unknown);
            ReadFormatXml profo = new ReadFormatXml("ANA", "PROFORMA", "P1", "20240101", "RWF", 1, "100200300", "CLIENT ONE", "100600570", 18, 118, 1, "", lines, 1);
            // The same request, statement and connection go to both entry points, so the table
            // check below covers both of them.
            assertEquals("", StartBushali.respondProfoWebService(profo, 0, s, c, null));
            assertEquals("", StartPunzer.respondProfoWebService(profo, 0, s, c, null));
            assertFalse(s.executeQuery("select * from APP.PROFORMA").next());
        }
    }
}
