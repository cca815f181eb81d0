/*
 * Checks the mean sales that Algorithme.cmdOptimale works out from a list of Moyenne periods, with
 * every setting stored in APP.VARIABLES before the object is built.
 */
package cmd.ImportCmd;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import org.junit.Test;

import testsupport.TestDb;

/** The order quantity computed from the sales per period. */
public class AlgorithmeTest {

    @Test
    public void weightedPeriodsCountTwiceInTheMean() throws Exception {
        String db = TestDb.create("Algo");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            // The settings are written before Algorithme is constructed, so whatever it reads from
            // VARIABLES is already present.
            s.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('MultipleStockMin','1','PAR'),"
                    + "('MultipleValAberant','0.5','PAR'),('rangePoids','1','PAR'),('searchRange','2020-01-01','PAR'),('periode','7','PAR'),"
                    + "('MultipleSemaineCorrele','1','PAR'),('productInf','0','PAR'),('productSup','0','PAR'),('ecartType','2','PAR')");
            Algorithme a = new Algorithme(c, s, null, 0);
            LinkedList<Moyenne> periods = new LinkedList<>();
            // The fifth argument of each period is its sales figure, 12, 20 and 30, the values the
            // expected mean is built from.
            periods.add(new Moyenne(2, 6, 0, 0, 12, "d1"));
            periods.add(new Moyenne(4, 5, 0, 0, 20, "d2"));
            periods.add(new Moyenne(5, 6, 0, 0, 30, "d3"));
            // The expected mean of 92 / 4 is exactly 23, so no rounding enters the check of
            // moyenneReel.
            a.cmdOptimale(periods);
            // the last period weighs twice: (12 + 20 + 30 + 30) / 4
            assertEquals(23, a.moyenneReel);
        }
    }
}
