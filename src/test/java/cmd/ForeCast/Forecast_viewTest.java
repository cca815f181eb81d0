/*
 * Checks the VALUE report of Forecast_view on the cashier database. One sale of 2 SUG01 for 300,
 * dated a day before now, must appear as one hit with sales of 300.0. The report's window is found
 * afterwards through Window.getWindows, and every window is disposed on the way.
 */
package cmd.ForeCast;

import static org.junit.Assert.assertTrue;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.PurchaseStockTest;

import java.awt.Window;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

/** The forecast VALUE report. */
public class Forecast_viewTest {

    @Test(timeout = 60000)
    public void valueReportCountsTheSalesOfTheLastTwelveMonths() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        // Adds product columns that the created schema does not have before the report is built.
        for (String col : new String[] {"QTE_COMPOSANT INTEGER", "CODE_COMPOSANT VARCHAR(100)", "FREQUENCE_CMD INTEGER", "CMD_AVION_GROS VARCHAR(20)",
                "CMD_AVION_CASH VARCHAR(20)", "CMD_AVION_FRANCHISE VARCHAR(20)", "MODE_TRANSPORT VARCHAR(50)", "DELAIS_LIVRAISON INTEGER"}) {
            c.db.stat.execute("alter table APP.PRODUCT add column " + col);
        }
        // Both transport prices are set to 0.
        c.db.stat.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('prixavionkg','0','PAR'),('prixbateauxkg','0','PAR')");
        // TIMESTAMPADD dates the invoice one day before now, so it always falls within the last
        // twelve months, whenever the test runs.
        c.db.stat.execute("insert into APP.INVOICE (NUM_CLIENT,TOTAL,RETOUR,TARIF,HEURE) values ('CASH',300,'NON','DETAIL',{fn TIMESTAMPADD(SQL_TSI_DAY, -1, CURRENT_TIMESTAMP)})");
        c.db.stat.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,QUANTITE,PRICE,PRIX_REVIENT,BON_LIVRAISON) values (1,'SUG01',2,150,100,'BLA1')");
        // The view is built for its side effect; no reference is kept, so its window has to be
        // found below.
        new Forecast_view(new Forecast_Db("localhost", DbHandler.dbName), "VALUE", false, "", "");
        String rows = "";
        for (Window w : Window.getWindows()) {
            // Only JT windows are read, with the table nested as content pane, panel, scroll pane,
            // viewport; any other window gives null and its loop does not run.
            JTable t = w instanceof JT ? (JTable) ((JScrollPane) ((JPanel) ((JT) w).getContentPane().getComponent(0)).getComponent(0)).getViewport().getView() : null;
            // Row 0 is skipped; rows from 1 on are read as code, hits and sales.
            for (int i = 1; t != null && i < t.getRowCount(); i++) {
                rows += t.getValueAt(i, 0) + " hits " + t.getValueAt(i, 1) + " sales " + t.getValueAt(i, 2) + "; ";
            }
            w.dispose();
        }
        // The collected rows serve as the failure message, so a mismatch shows what the report
        // held.
        assertTrue(rows, rows.contains("SUG01 hits 1 sales 300.0"));
    }
}
