/*
 * Builds one shared accounting database with a charge account (601) and a product account (701),
 * plus journal rows for sales, purchases, a deleted row, a row from the previous year and an
 * unbalanced OD posting. It then checks the profit and loss totals for 2024 and which operations
 * BalancedTest.isItBalanced reports as unbalanced.
 */
package accounting.Repport;

import static org.junit.Assert.assertEquals;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Journal;

import java.sql.Statement;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestDb;

public class ProfitLossTest {

    /**
     * Built once for the class; the last test adds rows dated 2022, outside the date filters of
     * the other tests, so the tests can run in any order.
     */
    static DbHandler db;

    @BeforeClass
    public static void entries() throws Exception {
        db = new DbHandler("localhost", TestDb.create("Pl"));
        try (Statement s = db.conn.createStatement()) {
            s.execute("insert into CPT_COMPTE (NUM_COMPTE,NOM_COMPTE,CLASSE,SOUS_CLASSE,CATEGORY) values "
                    + "('601','ACHATS',6,'60','CHARGES D EXPLOITATION'),('701','VENTES',7,'70','PRODUITS D EXPLOITATION')");
            String ins = "insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC,ETAT) values ";
            // In 2024, 701 is credited 1000 and 601 debited 300. The 999 row is DELETED and the 50
            // row is dated 2023. OD operation 2 debits 100 but credits only 90.
            s.execute(ins + "(1,'VENTES','411','',1000,0,'2024-03-01','OK'),(1,'VENTES','','701',0,1000,'2024-03-01','OK'),"
                    + "(1,'ACHATS','601','',300,0,'2024-04-01','OK'),(1,'ACHATS','','401',0,300,'2024-04-01','OK'),"
                    + "(2,'VENTES','','701',0,999,'2024-04-01','DELETED'),(3,'VENTES','','701',0,50,'2023-12-31','OK'),"
                    + "(2,'OD','512','',100,0,'2024-05-01','OK'),(2,'OD','','401',0,90,'2024-05-01','OK')");
        }
    }

    @Test
    public void profitAndLossOfThePeriod() {
        // Expecting 300 and 1000 means neither the DELETED 999 nor the 2023 credit of 50 is
        // counted.
        ProfitLoss pl = new ProfitLoss(db, " AND DATE_DOC >= '2024-01-01' AND DATE_DOC <= '2024-12-31'", null, "", false, "2024-01-01", "2024-12-31", "");
        assertEquals(300, pl.totalCharges, 0.001);
        assertEquals(1000, pl.totalProduits, 0.001);
    }

    @Test
    public void unbalancedPostsFound() {
        // VENTES 1 (1000/1000) and ACHATS 1 (300/300) balance. VENTES 2 also has number 2 but is
        // DELETED, so the OD posting is the one result expected.
        LinkedList<Journal> inegales = BalancedTest.isItBalanced(" AND DATE_DOC >= '2024-01-01'", db.state, db.state2, db);
        assertEquals(1, inegales.size());
        assertEquals("OD", inegales.get(0).idJournaux);
        assertEquals(100, inegales.get(0).montantDebit, 0.001);
        assertEquals(90, inegales.get(0).montantCredit, 0.001);
    }

    @Test
    public void convertedBalancedOperationNotListed() throws Exception {
        try (Statement s = db.conn.createStatement()) {
            // Operation 4 debits 100 + 200 = 300 and credits 300, all at a DEVISE_RATE of 1.1, so
            // it is balanced once converted.
            s.execute("insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DEVISE_RATE,DATE_DOC,ETAT) values "
                    + "(4,'USD','512','',100,0,1.1,'2022-06-01','OK'),(4,'USD','601','',200,0,1.1,'2022-06-01','OK'),"
                    + "(4,'USD','','401',0,300,1.1,'2022-06-01','OK')");
        }
        // This filter selects only the three 2022 rows, and none of them may be reported.
        assertEquals(0, BalancedTest.isItBalanced(" AND DATE_DOC <= '2022-12-31'", db.state, db.state2, db).size());
    }
}
