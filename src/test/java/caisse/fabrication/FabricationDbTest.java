/*
 * Checks that FabricationDb.getFormuleFabList returns null when a recipe needs more of an
 * ingredient than the depot's lots hold. It seeds two products, one lot of each in PRINCIPAL, and
 * a CAKE formula of 2 flour and 1 sugar per unit.
 */
package caisse.fabrication;

import static org.junit.Assert.assertNull;

import caisse.Import.DbHandler;

import org.junit.Test;

import testsupport.Dialogs;
import testsupport.TestDb;

public class FabricationDbTest {

    /** Three cakes need 6 flour and 3 sugar; with 1 sugar in stock no withdrawal list is given. */
    @Test(timeout = 60000)
    public void anIngredientShortOfStockGivesNoList() throws Exception {
        DbHandler db = new DbHandler("localhost", TestDb.create("Fab"), "RWF");
        db.stat.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,STATUS) values (1,'FLOUR','FLO01',0,10,'OK'),(2,'SUGAR','SUG01',0,20,'OK')");
        // Flour has 10 in stock, enough for the 6 needed, while sugar has 1 against the 3 needed;
        // both lots are in depot PRINCIPAL, the depot passed below.
        db.stat.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,CODE_LOT,DEPOT) values "
                + "(1,1,'L1','010130',10,10,'BL1','FLO01','PRINCIPAL'),(2,2,'L2','010130',1,1,'BL1','SUG01','PRINCIPAL')");
        db.stat.execute("insert into APP.FABRICATION_FORMULE (FAB_CODE,FAB_CODE_ING,FAB_QTY) values ('CAKE','FLO01',2),('CAKE','SUG01',1)");
        // The helper thread is interrupted in finally, whether the assertion passes or not.
        Thread closer = Dialogs.closer();
        try {
            // The 60-second timeout on the test turns a call that hangs into a failure.
            assertNull(FabricationDb.getFormuleFabList(db.conn, db.stat, "CAKE", 3, db, "PRINCIPAL"));
        } finally {
            closer.interrupt();
        }
    }
}
