/*
 * Tests the blocking of clients with unpaid contract months. The first test calls
 * BlocageView.setComptaClient directly on a Blockage_Data and checks the billed, paid and month
 * figures it fills in. The others open a BlocageView over one saved CPT_BLOCAGE_DATA row, with an
 * Answers thread that picks OPEN EXIST and types 2024-06-30. They then click the block button or
 * table cells. The billing test writes urutambi.xml in the working directory and runs a
 * BillingStub on port 18131 that records what it receives into a file.
 */
package bank;

import static org.junit.Assert.assertEquals;

import accounting.Answers;
import accounting.comptamain.DbHandler;

import billingstub.BillingStub;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import testsupport.TestDb;

public class BlockageTest {

    @Test
    public void unpaidMonthsOfAContract() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Bl")); Statement s = c.createStatement()) {
            // Only T1's rows are expected to count: 300 billed and 200 paid. T2's 999 belongs to
            // another tiers, and the 50 paid in 2023 is before the 2024-01-01 contract date.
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

    /** BLOQUE AND EMAIL on a saved blocking table sends each client's arrest date to the billing server of the links file. */
    @Test(timeout = 60000)
    public void arrestDatesSentToTheBillingServer() throws Exception {
        File links = new File("urutambi.xml"), dates = File.createTempFile("billing", ".txt");
        // Deleted so that the file exists only if the stub writes to it, and the final read sees
        // nothing but what was sent.
        dates.delete();
        // The links file names the stub's local address as the billing URL, and it is removed in
        // finally.
        Files.write(links.toPath(), List.of("<billing_url>http://localhost:18131</billing_url>"));
        BillingStub billing = new BillingStub(18131, dates);
        DbHandler db = new DbHandler("localhost", TestDb.create("Bb"));
        db.state.execute("insert into CPT_BLOCAGE_DATA (MONTHS,CLIENT_NAME,NUM_TIERS,TYPE_CLIENT,DATE_DU_CONTRAT,ARRET_DATE,UNPAID_MONTH,PERIOD,AMOUNT,ENDCONTRACT,UMUKOZI) values "
                + "(4,'KIGALI MOTORS','T1','CONTRACT','2024-01-01','2024-05-01',2,'2024-06-30',400,'2024-12-31','ADMIN')");
        // The text 2024-06-30 matches the PERIOD of the saved row, and OPEN EXIST is the choice
        // that loads the saved table.
        Answers answers = new Answers(null, "2024-06-30", "OPEN EXIST");
        try {
            BlocageView view = new BlocageView(db, "ADMIN", null);
            assertEquals(1, view.table.getRowCount());
            view.bloque.doClick();
            view.dispose();
        } finally {
            answers.interrupt();
            billing.stop();
            links.delete();
        }
        // One line per client is expected: the tiers number and its arrest date, separated by a
        // semicolon.
        assertEquals(Arrays.asList("T1;2024-05-01"), Files.readAllLines(dates.toPath()));
        dates.delete();
    }

    /** A click on a cell of the blocking table changes the stop date only when the cell is a stop date. */
    @Test(timeout = 60000)
    public void onlyTheStopDateCellChangesTheStopDate() throws Exception {
        DbHandler db = new DbHandler("localhost", TestDb.create("Bs"));
        db.state.execute("insert into CPT_BLOCAGE_DATA (MONTHS,CLIENT_NAME,NUM_TIERS,TYPE_CLIENT,DATE_DU_CONTRAT,ARRET_DATE,UNPAID_MONTH,PERIOD,AMOUNT,ENDCONTRACT,UMUKOZI) values "
                + "(4,'KIGALI MOTORS','T1','CONTRACT','2024-01-01','2024-05-01',2,'2024-06-30',400,'2024-12-31','ADMIN')");
        Answers answers = new Answers(null, "2024-06-30", "OPEN EXIST");
        try {
            BlocageView view = new BlocageView(db, "ADMIN", null);
            // Each pair is a column to click and the ARRET_DATE expected afterwards. Column 1 must
            // leave 2024-05-01 unchanged, and column 10 must set 2024-06-30, the text Answers
            // gives.
            for (String[] click : new String[][]{{"1", "2024-05-01"}, {"10", "2024-06-30"}}) {
                // The click below is always at point 1,1, so the selection set here is what tells
                // the two cases apart.
                view.table.changeSelection(0, Integer.parseInt(click[0]), false, false);
                view.table.dispatchEvent(new MouseEvent(view.table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                ResultSet rs = db.state.executeQuery("select ARRET_DATE from CPT_BLOCAGE_DATA");
                rs.next();
                assertEquals(click[1], rs.getString(1));
            }
            view.dispose();
        } finally {
            answers.interrupt();
        }
    }
}
