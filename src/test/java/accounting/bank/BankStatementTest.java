package accounting.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accounting.comptamain.Journal;
import accounting.comptamain.Main;

import bank.BankDb;
import bank.BankStatement;

import globalaccount.Account;

import java.util.LinkedList;

import org.junit.Test;

import testsupport.TestDb;

public class BankStatementTest {

    @Test
    public void bankStatementIsPostedOnce() throws Exception {
        BankDb db = new BankDb("localhost", TestDb.create("Bk"));
        db.state.execute("insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX) values (4,'BQ512')");
        db.state.execute("insert into CPT_TIERS (NUM_TIERS,COMPTE_TIERS,DESIGNATION) values ('T1','411','KIGALI MOTORS'),('T2','411','PHARMACIE CENTRALE')");
        assertEquals("T1", db.getTiers("CHEQ KIGALI PHARMACIE 116").numTiers);
        Main.umukozi1 = new Account("U", "ADMIN", "", "", "", "", "FR", 1234, 1, "");
        LinkedList<BankStatement> lignes = new LinkedList<>();
        BankStatement bk = new BankStatement(1, "BQ512", "T1", "CLIENT", "010324", "", "512", "", "DEPOT", "ADMIN", "RWF", "NON", "NON", 400, 0, 1);
        bk.setEmptyAccount("411");
        lignes.add(bk);
        db.insertBankStatement(lignes);
        assertEquals(1, BankDb.getAllBank("BQ512", db.state).size());

        LinkedList<Journal> ops = BankMain.getClearedCompte("BQ512", db.state, db.conn);
        assertEquals(2, ops.size());
        assertEquals("411", ops.get(0).compteCredit);
        assertEquals(400, ops.get(1).montantDebit, 0.001);
        assertEquals(5, ops.get(0).NumOperation);
        assertTrue(BankDb.getAllBank("BQ512", db.state).isEmpty());
    }
}
