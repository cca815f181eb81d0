/*
 * Checks that Reversible_db.rebuildInvoice rebuilds an invoice from the rows stored for it. The
 * client, products, prices, invoice header and two invoice lines are written by SQL first. The
 * header's VAT is computed on the whole total of 3000 rather than line by line.
 */
package caisse.rra.reengineering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import testsupport.Dialogs;
import testsupport.TestDb;

public class Reversible_dbTest {

    /** An invoice of two lines, 1000 and 2000 at 18%, whose VAT was taken on its total, is rebuilt with its two lines. */
    @Test(timeout = 60000)
    public void anInvoiceWhoseVatDiffersByRoundingIsRebuilt() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Rebuild")); Statement s = c.createStatement()) {
            // The test schema lacks these columns, so they are added before any insert that names
            // them.
            s.execute("alter table APP.SDC_FAGITURE add NUMERO_AFFILIE varchar(100)");
            s.execute("alter table APP.SDC_FAGITURE add NUMERO_QUITANCE varchar(100)");
            s.execute("alter table APP.RRA_N add KEY_INVOICE varchar(200)");
            s.execute("insert into APP.CLIENT (NUM_AFFILIATION,NOM_CLIENT,STATUS) values ('C1','ACME','OK')");
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,STATUS) values (1,'SOAP','SOA01',0.18,'OK'),(2,'OIL','OIL01',0.18,'OK')");
            s.execute("insert into APP.PRIX_VENTE (ID_PRODUCT,CODE,TARIF,PRIX) values (1,'SOA01','GROSSISTE',1000),(2,'OIL01','GROSSISTE',2000)");
            // Java arithmetic puts the VAT into the SQL text: 3000 / 1.18 * 0.18, about 457.63,
            // taken on the total rather than on each line.
            s.execute("insert into APP.SDC_FAGITURE (NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,REDUCTION,KEY_INVOICE,TOSEND,NUMERO_AFFILIE,NUMERO_QUITANCE) values "
                    + "('C1','2026-03-02',3000,'ADMIN'," + (3000 / 1.18 * 0.18) + ",0,'K1','','C1','Q1')");
            s.execute("insert into APP.SDC_URUTONDE (CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,KEY_INVOICE,LIST_ID_PRODUCT,TVA,BON_LIVRAISON,NAME_PRODUCT,ORIGINAL_PRICE) values "
                    + "('SOA01','L1',1,1000,800,'K1',1,0.18,'BL1','SOAP',1000),('OIL01','L2',1,2000,1500,'K1',2,0.18,'BL1','OIL',2000)");
            // The helper thread runs alongside the rebuild and is interrupted in finally, whether
            // or not the rebuild throws.
            Thread closer = Dialogs.closer();
            Reversible_activity rv;
            try {
                // The same Statement is passed for both statement parameters; K1 is the
                // KEY_INVOICE shared by the header and both lines.
                rv = Reversible_db.rebuildInvoice(s, s, "GROSSISTE", "PRINCIPAL", "ADMIN", "MRC1", new Reversible_invoice(1, "K1", "2026-03-02 10:00:00"), c);
            } finally {
                closer.interrupt();
            }
            assertNotNull(rv);
            // Two steps and two products match the two lines inserted for K1.
            assertEquals(2, rv.step);
            assertEquals(2, rv.current.getProductMaList().size());
        }
    }
}
