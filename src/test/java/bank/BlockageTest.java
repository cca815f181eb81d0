package bank;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import testsupport.TestDb;

public class BlockageTest {

    @Test
    public void unpaidMonthsOfAContract() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Bl")); Statement s = c.createStatement()) {
            s.execute("insert into APP.CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,NUM_TIERS,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC) values "
                    + "(1,'VENTES','411','','T1',300,0,'2024-02-01'),(1,'BQ512','','411','T1',0,200,'2024-03-01'),"
                    + "(2,'BQ512','','411','T2',0,999,'2024-03-01'),(3,'BQ512','','411','T1',0,50,'2023-03-01')");
            Blockage_Data d = new Blockage_Data(0, 0, 0, 0, "CLIENT", "2024-01-01", "", "T1", "CONTRACT", "P1", 0, 0, 400, "2024-04-30", "ADMIN");
            BlocageView.setComptaClient(s, d, "2024-12-31");
            assertEquals(300, d.BILLED_AMOUNT, 0.001);
            assertEquals(200, d.PAYED_AMOUNT, 0.001);
            assertEquals(4, d.MONTHS);
            assertEquals(2, d.PAYED_MONTH);
            assertEquals(2, d.UNPAID_MONTH);
            assertEquals("ORANGE", d.getColor());
        }
    }
}
