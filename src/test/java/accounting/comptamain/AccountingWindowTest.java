package accounting.comptamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import accounting.graphical.GuiViewJournal;

import globalaccount.Account;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import testsupport.TestDb;

/** The accounting window's screens: the journals of the period and the balance sheet. */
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
        m.deb.setText("2024-01-01");
        m.fin.setText("2024-12-31");
        return m;
    }

    <T> T shown(Class<T> type) {
        return type.cast(Arrays.stream(Frame.getFrames()).filter(f -> type.isInstance(f) && f.isVisible()).findFirst().orElseThrow());
    }

    @Test(timeout = 60000)
    public void journalsOfThePeriod() throws Exception {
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
        String incomes = incomes(shown(showJTable.class));
        assertTrue(incomes, incomes.contains("TOTAL INCOMES 1,000"));
        closeWindows();
        m.bilan.doClick();
        incomes = incomes(shown(showJTable.class));
        assertTrue(incomes, incomes.contains("STOCK PRINCIPAL 2,500"));
        assertTrue(incomes, incomes.contains("TOTAL INCOMES 3,500"));
        assertFalse(Main.isBalancesheet);
    }

    static String incomes(showJTable s) {
        JTable t = s.jTableG;
        String all = "";
        for (int r = 0; r < t.getRowCount(); r++) {
            all += t.getValueAt(r, 1) + " " + t.getValueAt(r, 2) + "\n";
        }
        return all;
    }
}
