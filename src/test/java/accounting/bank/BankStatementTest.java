/*
 * Drives the bank screen end to end on a fresh test database. Each test seeds accounts, tiers and
 * a journal, writes a statement file, and starts an Answers thread so the screen's dialogs receive
 * that file and the statement type. It then selects a journal and an account and clicks load and
 * save. The rows posted to CPT_JOURNAL are read back as one text, with debit and credit legs
 * ordered by operation and debit account. The answerer, the window and the temporary file are
 * released in finally, so a failing click does not leave a thread answering the next test's
 * dialogs.
 */
package accounting.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accounting.Answers;
import accounting.Repport.BalancedTest;
import accounting.comptamain.Cashier;
import accounting.comptamain.Main;

import globalaccount.Account;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

import testsupport.TestDb;

public class BankStatementTest {

    /** A BK statement file loaded on the bank screen, its lines matched to their tiers, SAVE posts them into CPT_JOURNAL. */
    @Test(timeout = 120000)
    public void statementFileLoadedAndSavedIntoTheJournal() throws Exception {
        String name = TestDb.create("Bk");
        Cashier c = new Cashier(1, "localhost", name);
        c.db.state.execute("insert into CPT_COMPTE (NUM_COMPTE,NOM_COMPTE,CLASSE) values ('411','CLIENTS',4),('512','BANK',5)");
        c.db.state.execute("insert into CPT_TIERS (NUM_TIERS,COMPTE_TIERS,DESIGNATION) values ('T1','411','KIGALI MOTORS'),('T2','401','NILE SUPPLIES')");
        c.db.state.execute("insert into CPT_JOURNAUX (CODE_JOURNAL,NOM_JOURNAL) values ('BQ512','BANK')");
        // Operation 4 already exists, so the two saved statement lines are expected as operations
        // 5 and 6, and the query below skips it with NUM_OPERATION > 4.
        c.db.state.execute("insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,MONTANT_DEBIT,DATE_DOC) values (4,'BQ512','512',0,'2024-01-01')");
        File statement = File.createTempFile("statement", ".csv");
        // Lines are semicolon separated, with commas as thousand separators, and the posting date
        // comes from the second date column. The first line has its amount in the fifth column and
        // is expected as 400000 credited to 411 against 512. The second has its amount in the
        // fourth column and is expected as 150000 credited to 512 against supplier account 401.
        Files.write(statement.toPath(), Arrays.asList("01/03/2024;02/03/2024;VIREMENT KIGALI MOTORS;;400,000;900,000",
                "05/03/2024;05/03/2024;CHEQUE NILE SUPPLIES;150,000;;750,000"));
        Main.umukozi1 = new Account("U", "ADMIN", "", "", "", "", "FR", 1234, 1, "");
        // No free text is needed here, so text questions get an empty string. The choice lists get
        // "NEW BANK STATEMENT" and the statement type BK.
        Answers answers = new Answers(statement, "", "NEW BANK STATEMENT", "BK");
        BankMain bank = new BankMain(Main.umukozi1, c, "localhost", name);
        try {
            bank.allJournaux.setSelectedIndex(0);
            bank.allCompteList.setSelectedIndex(1);
            bank.loadButton.doClick();
            // Both statement lines are matched to a tiers, whose designation appears in column 2
            // of the loaded table.
            assertEquals(2, bank.jTable2.getRowCount());
            assertEquals("KIGALI MOTORS", bank.jTable2.getValueAt(0, 2));
            bank.saveLoadButton.doClick();
            // Saving empties the loaded table, which shows the lines have left it for the journal.
            assertEquals(0, bank.jTable2.getRowCount());
        } finally {
            answers.interrupt();
            bank.dispose();
            statement.delete();
        }
        // Each operation gives two rows: the credit leg with an empty COMPTE_DEBIT sorts before
        // the debit leg.
        try (ResultSet rs = c.db.state.executeQuery("select NUM_OPERATION,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC,NUM_TIERS "
                + "from CPT_JOURNAL where NUM_OPERATION > 4 order by NUM_OPERATION, COMPTE_DEBIT")) {
            String got = "";
            while (rs.next()) {
                got += rs.getInt(1) + " " + rs.getString(2) + "/" + rs.getString(3) + " " + rs.getDouble(4) + "/" + rs.getDouble(5) + " " + rs.getString(6) + " " + rs.getString(7) + "\n";
            }
            assertEquals("5 /411 0.0/400000.0 2024-03-02 T1\n5 512/ 400000.0/0.0 2024-03-02 T1\n"
                    + "6 /512 0.0/150000.0 2024-03-05 T2\n6 401/ 150000.0/0.0 2024-03-05 T2\n", got);
        }
        // An empty result from isItBalanced over March is taken to mean that every posted
        // operation balances.
        assertTrue(BalancedTest.isItBalanced(Main.searchPeriodePublic("2024-03-01", "2024-03-31"), c.db.state, c.db.state2, c.db).isEmpty());
    }

    /** An MTN statement: each line is posted with its amount on both sides, on its day. */
    @Test(timeout = 120000)
    public void mtnStatementPostedBalanced() throws Exception {
        // CPT_JOURNAL starts empty here, so the operations are numbered from 1. The tiers carry
        // NUM_AFFILIE numbers that appear in the statement's From and To fields.
        String name = TestDb.create("Mtn");
        Cashier c = new Cashier(1, "localhost", name);
        c.db.state.execute("insert into CPT_TIERS (NUM_TIERS,COMPTE_TIERS,DESIGNATION,NUM_AFFILIE) values ('T1','411','KIGALI MOTORS','250788111222'),('T2','401','NILE SUPPLIES','250788333444')");
        c.db.state.execute("insert into CPT_JOURNAUX (CODE_JOURNAL,NOM_JOURNAL) values ('MM512','MOMO')");
        c.db.state.execute("insert into CPT_COMPTE (NUM_COMPTE,NOM_COMPTE,CLASSE) values ('411','CLIENTS',4),('512','MOMO',5)");
        File statement = File.createTempFile("mtn", ".csv");
        // Amount is signed. The positive payment is expected as 400000 credited to 411, and the
        // negative transfer as 150000 credited to 512 and debited to 401. The day comes from the
        // d/m/yyyy date, so 2/3/2024 10:15 gives 2024-03-02.
        Files.write(statement.toPath(), Arrays.asList("Id;Date;Status;Type;From;From Name;To;To Name;Amount;Fee;Balance",
                "101;2/3/2024 10:15;Successful;Payment;FRI:250788111222/MSISDN;KIGALI MOTORS;FRI:250788000000/MSISDN;SHOP;400,000;0;900,000",
                "102;5/3/2024 09:00;Successful;Transfer;FRI:250788000000/MSISDN;SHOP;FRI:250788333444/MSISDN;NILE SUPPLIES;-150,000;0;750,000"));
        Main.umukozi1 = new Account("U", "ADMIN", "", "", "", "", "FR", 1234, 1, "");
        // MTN is the statement type picked in the choice list, and it selects the column layout
        // read above.
        Answers answers = new Answers(statement, "", "NEW BANK STATEMENT", "MTN");
        BankMain bank = new BankMain(Main.umukozi1, c, "localhost", name);
        try {
            bank.allJournaux.setSelectedIndex(0);
            bank.allCompteList.setSelectedIndex(1);
            bank.loadButton.doClick();
            bank.saveLoadButton.doClick();
        } finally {
            answers.interrupt();
            bank.dispose();
            statement.delete();
        }
        try (ResultSet rs = c.db.state.executeQuery("select NUM_OPERATION,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC "
                + "from CPT_JOURNAL order by NUM_OPERATION, COMPTE_DEBIT")) {
            String got = "";
            while (rs.next()) {
                got += rs.getInt(1) + " " + rs.getString(2) + "/" + rs.getString(3) + " " + rs.getDouble(4) + "/" + rs.getDouble(5) + " " + rs.getString(6) + "\n";
            }
            assertEquals("1 /411 0.0/400000.0 2024-03-02\n1 512/ 400000.0/0.0 2024-03-02\n"
                    + "2 /512 0.0/150000.0 2024-03-05\n2 401/ 150000.0/0.0 2024-03-05\n", got);
        }
    }
}
