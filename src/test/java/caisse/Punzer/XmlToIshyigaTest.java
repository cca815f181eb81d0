/*
 * Checks XmlToIshyiga.xmlChecked: the built-in sample XML passes, and a copy whose declared total
 * exceeds its line amount fails with an error code in the error field.
 */
package caisse.Punzer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import caisse.Import.DbHandler;

import org.junit.Test;

public class XmlToIshyigaTest {

    @Test
    public void aDeclaredTotalAboveTheLinesFailsTheCheck() {
        // dbName is a static shared with other tests, so it is saved here and restored in finally.
        String before = DbHandler.dbName;
        DbHandler.dbName = "YEGO";
        try {
            assertTrue(new XmlToIshyiga(XmlToIshyiga.xml).xmlChecked());
            // one line of 486 declared as an invoice of 600
            XmlToIshyiga xm = new XmlToIshyiga(XmlToIshyiga.xml.replace(">486</FLD></GRP>", ">600</FLD></GRP>"));
            assertFalse(xm.xmlChecked());
            // The failure is reported through the error field, which must contain the code B16
            // between semicolons.
            assertTrue(xm.error, xm.error.contains(";B16;"));
        } finally {
            DbHandler.dbName = before;
        }
    }
}
