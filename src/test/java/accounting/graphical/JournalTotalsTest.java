package accounting.graphical;

import static org.junit.Assert.assertEquals;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Main;

import java.sql.Statement;
import java.util.LinkedList;

import org.junit.Test;

import testsupport.TestDb;

public class JournalTotalsTest {

    @Test
    public void journalTotalsByMonth() throws Exception {
        DbHandler db = new DbHandler("localhost", TestDb.create("Jr"));
        try (Statement s = db.conn.createStatement()) {
            s.execute("insert into CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT,MONTANT_CREDIT,DEVISE_RATE,DATE_DOC,ETAT) values "
                    + "(1,'VENTES','411','',1000,0,1,'2024-01-10','OK'),(2,'VENTES','411','',20,0,100,'2024-02-10','OK'),"
                    + "(3,'VENTES','411','',500,0,1,'2024-02-11','DELETED'),(4,'VENTES','411','',70,0,1,'2025-01-01','OK')");
        }
        LinkedList<JournalView> views = Main.journalViews(db, "2024-01-01", "2024-12-31");
        assertEquals(1, views.size());
        assertEquals("VENTES", views.get(0).NAME);
        assertEquals(3000, views.get(0).TOTAL, 0.001);
        assertEquals(1500, views.get(0).AVG, 0.001);
        assertEquals(2, views.get(0).lesPoints.size());
    }
}
