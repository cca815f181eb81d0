/*
 * Opens the accounting Main window over a fresh, seeded test database, clicks its buttons and
 * inspects the frames they open. window() creates the database, runs the seed SQL and sets the
 * period to the whole of 2024. shown() returns the first visible frame of a class. closeWindows
 * runs after each test to dispose every frame; it is also called mid-test so that a later shown()
 * cannot return the previous screen.
 */
package accounting.comptamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import accounting.Answers;
import accounting.graphical.GuiViewJournal;

import globalaccount.Account;

import java.awt.Frame;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import testsupport.TestDb;

/** The accounting window's screens: the journals of the period, the balance sheet and the fuel postings. */
public class AccountingWindowTest {

    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    Main window(String prefix, String... inserts) throws Exception {
        String name = TestDb.create(prefix);
        Cashier c = new Cashier(1, "localhost", name);
        for (String sql : inserts) {
            c.db.state.execute(sql);
        }
        Main m = new Main(new Account("U", "ADMIN", "", "", "", "", "FR", 1234, 1, ""), c, "localhost", name);
        // These period fields bound what every screen reads, so rows dated 2025 fall outside them.
        m.deb.setText("2024-01-01");
        m.fin.setText("2024-12-31");
        return m;
    }

    <T> T shown(Class<T> type) {
        // orElseThrow fails the test with NoSuchElementException when no visible frame of that
        // class exists.
        return type.cast(Arrays.stream(Frame.getFrames()).filter(f -> type.isInstance(f) && f.isVisible()).findFirst().orElseThrow());
    }

    @Test(timeout = 60000)
    public void journalsOfThePeriod() throws Exception {
        // Of the four postings, only VENTES is expected as a journal of the period: the two VENTES
        // rows make one journal, operation 3 is DELETED, and the ACHATS row is dated 2025.
        Main m = window("Jr", "insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC,ETAT) values "
                + "(1,'VENTES','411','',1000,0,'2024-01-10','OK'),(2,'VENTES','411','',20,0,'2024-02-10','OK'),"
                + "(3,'OD','411','',500,0,'2024-02-11','DELETED'),(4,'ACHATS','601','',70,0,'2025-01-01','OK')");
        m.journal.doClick();
        GuiViewJournal g = shown(GuiViewJournal.class);
        assertEquals(1, g.rap.size());
        assertEquals("VENTES", g.rap.get(0).toString());
    }

    @Test(timeout = 60000)
    public void balanceSheetHoldsTheStockOfEachDepot() throws Exception {
        Main m = window("Bs", "insert into CPT_COMPTE (NUM_COMPTE,NOM_COMPTE,CLASSE,CATEGORY) values ('701','VENTES',7,'PRODUITS D EXPLOITATION')",
                "insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC) values "
                + "(1,'VENTES','411','',1000,0,'2024-03-01'),(1,'VENTES','','701',0,1000,'2024-03-01')",
                "insert into DEPOT (CODE_DEPOT,INFO) values ('P','PRINCIPAL')",
                "insert into CPT_STOCK_VALUE (DATE_STOCK,VALUE_STOCK,BRANCHE_NAME,HEURE) values ('2024-06-30',2500,'PRINCIPAL','2024-06-30 10:00:00')");
        m.profitLoss.doClick();
        // The 1000 credited to account 701 is expected as total incomes of 1,000 in the profit and
        // loss table.
        String incomes = incomes(shown(showJTable.class));
        assertTrue(incomes, incomes.contains("TOTAL INCOMES 1,000"));
        // Disposes the profit and loss table, which is also a showJTable, so shown() finds the
        // balance sheet's table next.
        closeWindows();
        m.bilan.doClick();
        incomes = incomes(shown(showJTable.class));
        // The balance sheet is expected to add the depot's stock value to incomes: 1000 + 2500 =
        // 3,500.
        assertTrue(incomes, incomes.contains("STOCK PRINCIPAL 2,500"));
        assertTrue(incomes, incomes.contains("TOTAL INCOMES 3,500"));
        // isBalancesheet is static on Main, so it must be back to false once the balance sheet is
        // built or it would carry into later screens.
        assertFalse(Main.isBalancesheet);
    }

    @Test(timeout = 60000)
    public void fuelPostingsCopiedOnce() throws Exception {
        Main m = window("Fu", "insert into CPT_COMPTE (NUM_COMPTE,NOM_COMPTE,CLASSE) values ('6192','CARBURANT VEHICULES',6)",
                "insert into CPT_TIERS (NUM_TIERS,COMPTE_TIERS,DESIGNATION) values ('T9','401','STATION NYABUGOGO')",
                "insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,NUM_TIERS,MONTANT_DEBIT,MONTANT_CREDIT,DATE_DOC,LIBELLE) values "
                + "(1,'ACHATS','6192','','T9',45000,0,'2024-03-01','GASOIL RAC 123'),(1,'ACHATS','','401','T9',0,45000,'2024-03-01','GASOIL RAC 123'),"
                + "(2,'ACHATS','601','','T9',9000,0,'2024-03-02','HUILE')");
        // With no file and empty text, any question the fuel screen asks is answered OK with an
        // empty string.
        Answers answers = new Answers(null, "");
        try {
            // Clicked twice so that the single row checked below proves the second run copies
            // nothing again.
            m.carburant.doClick();
            m.carburant.doClick();
        } finally {
            answers.interrupt();
        }
        // The only row expected is the 6192 fuel debit with its tiers name. The 401 credit leg and
        // the 601 line are not copied.
        try (ResultSet rs = m.cashier.db.state.executeQuery("select COMPTE_DEBIT,NOM_COMPTE,NOM_TIERS,MONTANT,LIBELLE from CPT_CARBURANT")) {
            assertTrue(rs.next());
            assertEquals("6192 CARBURANT VEHICULES STATION NYABUGOGO 45000.0 GASOIL RAC 123",
                    rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getDouble(4) + " " + rs.getString(5));
            assertFalse(rs.next());
        }
    }

    /**
     * Joins columns 1 and 2 of each row, so an assertion can search for a label followed by its
     * formatted amount.
     */
    static String incomes(showJTable s) {
        JTable t = s.jTableG;
        String all = "";
        for (int r = 0; r < t.getRowCount(); r++) {
            all += t.getValueAt(r, 1) + " " + t.getValueAt(r, 2) + "\n";
        }
        return all;
    }
}
