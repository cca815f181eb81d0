/*
 * Runs purchasing jobs end to end against a fresh Derby test database. cashier builds the shared
 * setup, and received also delivers two lots into PRINCIPAL. Each test starts a basket, fills its
 * product list, closes it through a Cashier or DbHandler method, and checks the stock, tables or
 * files left behind. Calls that open dialogs run under a Swing timer from okAll or
 * PurchasingJobsTest.answer, which presses their buttons, and the timer is stopped in finally.
 * cashier, lot, received and find are reused by other test classes.
 */
package cmd.ImportCmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Test;

import testsupport.TestDb;

/** Purchasing jobs: delivery into stock by lot, purchase order, a transfer refused, inventory, backup, the master data. */
public class PurchaseStockTest {

    /** A database with two products, two depots, one supplier and the settings the cashier reads. */
    public static Cashier cashier() throws Exception {
        // Each call creates a new database, so every test that calls it starts from the same rows.
        String db = TestDb.create("Cmd");
        try (Connection c = TestDb.connect(db); Statement s = c.createStatement()) {
            s.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('distributorMAIN','D','RUN'),"
                    + "('bussinessCategoryMAIN','C','RUN'),('nikiView','NORMAL','PAR')");
            // Both products have VAT 0 and F1 as main supplier; SUGAR costs 100 and SALT 50 before
            // any delivery.
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,STATUS,FRSS_PRINCIPALE) values (1,'SUGAR','SUG01',0,100,'OK','F1'),(2,'SALT','SAL01',0,50,'OK','F1')");
            // The two depots give transfers a source, PRINCIPAL, and a destination, SHOP.
            s.execute("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT) values ('PRINCIPAL','MAIN'),('SHOP','SHOP')");
            s.execute("insert into APP.FRSS (NUM_AFFILIATION,NOM_CLIENT,ASSURANCE,TIN) values ('F1','FARM','F1','123456789')");
        }
        return new Cashier(1, "localhost", db);
    }

    /**
     * Reads the first product whose CODE matches and wraps it in a Lot for PRINCIPAL in RWF, dated
     * Cashier.dateDoc. qty and price are each passed in two places.
     */
    static Lot lot(Cashier c, String code, String numLot, double qty, double price) {
        Product p = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='" + code + "'", c.db.stat, c.db.conn).getFirst();
        return new Lot(p.productCode, p.productName, code, "", price, Cashier.dateDoc, numLot, "2030-01-01", "STOCK", qty, qty, price, price,
                "RWF", 0, qty, null, "", "PRINCIPAL", p, "");
    }

    /**
     * Delivers 10 SUG01 at 120 in lot L1 and 5 SAL01 at 60 in lot L2 from supplier F1 into
     * PRINCIPAL, and expects BLA01, the first delivery note number of a fresh database.
     */
    static Cashier received() throws Exception {
        Cashier c = cashier();
        c.basketStart("");
        // The basket's client is the supplier record read from FRSS, not a customer.
        c.current.client = Db.getFrss("F1", c.db.stat, c.db.conn);
        c.current.getProductList().add(lot(c, "SUG01", "L1", 10, 120));
        c.current.getProductList().add(lot(c, "SAL01", "L2", 5, 60));
        assertEquals("BLA01", c.basketEndStock2("F1", "BL", "PRINCIPAL", "F1", 0, true));
        return c;
    }

    @Test(timeout = 60000)
    public void deliveryOfTwoProductsByLotEntersTheStock() throws Exception {
        Cashier c = received();
        // getQuantite takes the product id, 1 for SUGAR, while getQuantiteCode takes a code and a
        // depot.
        assertEquals(10, c.dbS.getQuantite(1));
        assertEquals(5, c.dbS.getQuantiteCode("SAL01", "PRINCIPAL"));
        assertEquals("L1", c.dbS.getLot("SUG01", "PRINCIPAL").getFirst().ID_LOTS);
        // The lot keeps the delivered cost of 120, not the product's starting cost of 100.
        assertEquals(120, c.dbS.getLot("SUG01", "PRINCIPAL").getFirst().PRIX_REVIENT, 0.001);
        // The Stock report is a window; its row 0 is skipped below, and columns 2 and 7 are read
        // as name and quantity.
        Stock report = new Stock("", c.dbS.getLotAllDepot("PRINCIPAL"), c.db, "STOCK PRINCIPAL", "ADMIN");
        String rows = "";
        for (int i = 1; i < report.jTable.getRowCount(); i++) {
            rows += report.jTable.getValueAt(i, 2) + ":" + report.jTable.getValueAt(i, 7) + " ";
        }
        assertTrue(rows, rows.contains("SUGAR:10.0") && rows.contains("SALT:5.0"));
        report.dispose();
    }

    /** Presses OK in every dialog the code opens, as a user taking the values it proposes. */
    static Timer okAll() {
        // Every 300 ms on the Swing event thread, the OK button of each showing dialog is pressed.
        // The timer keeps firing while a modal dialog waits, because a modal dialog keeps pumping
        // events.
        Timer t = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                // isShowing leaves out dialogs that getWindows still lists after they were closed.
                JButton ok = w instanceof JDialog && w.isShowing() ? find(w, JButton.class, "OK") : null;
                if (ok != null) {
                    ok.doClick();
                }
            }
        });
        t.start();
        return t;
    }

    /** The first component of that kind inside c (with that text, for a button). */
    static <T extends Component> T find(Container c, Class<T> kind, String text) {
        // A depth-first search in component order, so the first match in layout order wins.
        for (Component k : c.getComponents()) {
            // When text is given, the match is cast to JButton, so a non-null text is only valid
            // with a JButton kind.
            T t = kind.isInstance(k) && (text == null || text.equals(((JButton) k).getText())) ? kind.cast(k)
                    : k instanceof Container ? find((Container) k, kind, text) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void purchaseOrderKeepsItsLinesForTheSupplier() throws Exception {
        Cashier c = cashier();
        c.basketStart("");
        c.current.id_client = "F1";
        // The order header carries supplier F1 and reference REF1, both expected back in BON_CMD.
        c.current.dpCmd = new Cmd(0, "F1", "ADMIN", "", "RWF", 0, 0, "", "FOB", "CASH", "T1", "", "REF1", 0, "311230", "BC");
        // The order line for SUG01 has no lot number: 40 at 110.
        c.current.getProductList().add(lot(c, "SUG01", "", 40, 110));
        // The order number is only required to be non-empty.
        String bc = c.basketEndCmd("F1", "BC");
        assertTrue(bc, bc.length() > 0);
        // The join ties each CMD line to its BON_CMD header by ID_BON_CMD; the first row is
        // checked for supplier, reference, product id 1, quantity 40 and price 110.
        try (Statement s = c.db.conn.createStatement(); ResultSet rs = s.executeQuery(
                "select FRSS,REFERENCE,ID_PRODUCT,QUANTITE,PRICE from APP.BON_CMD,APP.CMD where CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD")) {
            assertTrue(rs.next());
            assertEquals("F1 REF1 1 40.0 110.0", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " " + rs.getDouble(4) + " " + rs.getDouble(5));
        }
    }

    @Test(timeout = 60000)
    public void backupWritesEachTableToAFile() throws Exception {
        received();
        File dir = Files.createTempDirectory("bcp").toFile();
        // Bcp_click is expected to write one TABLE.txt per table into dir, which is passed as a
        // string ending in a slash.
        new cmd.Backup.Bcp_click(DbHandler.dbName, "localhost", dir + "/");
        String products = new String(Files.readAllBytes(new File(dir, "PRODUCT.txt").toPath()));
        assertTrue(products, products.contains("SUGAR") && products.contains("SALT"));
        // These three tables are only required to exist as files.
        for (String table : new String[]{"LOT", "BON_LIVRAISON", "DEPOT"}) {
            assertTrue(table, new File(dir, table + ".txt").exists());
        }
    }

    @Test(timeout = 60000)
    public void backupThatCouldNotWriteATableWritesItsRowsNextTime() throws Exception {
        received();
        File dir = Files.createTempDirectory("bcp").toFile();
        File depots = new File(dir, "DEPOT.txt");
        // A directory under the file's name makes the first backup fail to write DEPOT.txt.
        assertTrue(depots.mkdir());
        new cmd.Backup.Bcp_click(DbHandler.dbName, "localhost", dir + "/");
        // File.delete removes a directory only when it is empty, so this also proves the first
        // backup left nothing inside it.
        assertTrue(depots.delete());
        new cmd.Backup.Bcp_click(DbHandler.dbName, "localhost", dir + "/");
        // An empty string when the file is missing lets the assertion report what was read.
        String text = depots.exists() ? new String(Files.readAllBytes(depots.toPath())) : "";
        assertTrue(text, text.contains("PRINCIPAL") && text.contains("SHOP"));
    }

    @Test(timeout = 60000)
    public void transferRefusesWhatIsNotThere() throws Exception {
        Cashier c = received();
        // The desk window is built with no account and around the cashier c.
        Main main = new Main(null, c, "RWF", "localhost", "", "UNO");
        main.cashier.basketStart("");
        c.db.depotOrigine = "PRINCIPAL";
        c.db.depotDestination = "SHOP";
        // The real SAL01 lot holds 5; raising both quantities on this Java object to 9 makes the
        // transfer ask for more than the stock holds, and no SQL writes these values.
        Lot tooMuch = c.dbS.getLot("SAL01", "PRINCIPAL").getFirst();
        tooMuch.QTY_START = 9;
        tooMuch.QTY_LIVE = 9;
        c.current.getProductList().add(tooMuch);
        Timer ok = okAll();
        try {
            // finishVir must refuse, and the unchanged 5 below shows nothing of the transfer
            // reached the stock.
            assertEquals(false, main.finishVir());
        } finally {
            ok.stop();
        }
        assertEquals(5, c.dbS.getQuantiteCode("SAL01", "PRINCIPAL"));
        main.dispose();
    }

    @Test(timeout = 60000)
    public void inventoryCountSetsEachLotToTheCountedQuantity() throws Exception {
        Cashier c = received();
        Lot sugar = c.dbS.getLot("SUG01", "PRINCIPAL").getFirst();
        // counted stands for the delivered SUGAR lot with quantities 10 and 7; found is a new lot
        // L9 of 3, marked umushya.
        Lot counted = new Lot(1, "SUGAR", "SUG01", sugar.ID_LOTS, sugar.DATE_EXP, sugar.ID_LOT, 10, 7, sugar.BON_LIVRAISON, 120, 0);
        counted.int1 = 10;
        Lot found = new Lot(1, "SUGAR", "SUG01", "L9", "2031-01-01", Cashier.dateDoc, 3, 3, "MS", 120, 0);
        found.umushya = true;
        found.int2 = 3;
        LinkedList<Lot> in = new LinkedList<>(), out = new LinkedList<>(), all = new LinkedList<>();
        in.add(found);
        out.add(counted);
        all.add(found);
        all.add(counted);
        // doFinishInventaire records the whole count and returns its id, which the entry of found
        // lots and the exit of counted lots then carry.
        int id = c.db.doFinishInventaire(all, "ADMIN", Cashier.dateDoc, "COUNT");
        assertTrue(id > 0);
        assertTrue(c.db.doFinishMVE(in, "ADMIN", Cashier.dateDocReal, 360, id, "PRINCIPAL", "COUNT"));
        assertTrue(c.db.doFinishMVS(out, "ADMIN", Cashier.dateDocReal, 0, id, "PRINCIPAL", "COUNT"));
        // Two lots remain for SUG01 and the total is expected to stay at 10.
        assertEquals(10, c.dbS.getQuantiteCode("SUG01", "PRINCIPAL"));
        assertEquals(2, c.dbS.getLot("SUG01", "PRINCIPAL").size());
    }

    @Test(timeout = 60000)
    public void scanOfThreeProductsSetsEachToItsCount() throws Exception {
        Cashier c = received();
        // RICE is added by SQL only, with no stock in PRINCIPAL.
        c.db.stat.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,STATUS,FRSS_PRINCIPALE) values (3,'RICE','RIC01',0,80,'OK','F1')");
        c.basketStart("");
        c.current.getProductList().add(lot(c, "SUG01", "L1", 8, 120));
        c.current.getProductList().add(lot(c, "SAL01", "L2", 4, 60));
        c.current.getProductList().add(lot(c, "RIC01", "L3", 2, 80));
        Timer ok = okAll();
        try {
            // Closing as SCANN must set each product to its scanned count, 8, 4 and 2, whatever it
            // held before: 10, 5 and 0.
            c.basketEndStock2("F1", "SCANN", "PRINCIPAL", "F1", 0, true);
        } finally {
            ok.stop();
        }
        assertEquals("8 4 2", c.dbS.getQuantiteCode("SUG01", "PRINCIPAL") + " " + c.dbS.getQuantiteCode("SAL01", "PRINCIPAL") + " "
                + c.dbS.getQuantiteCode("RIC01", "PRINCIPAL"));
    }

    @Test(timeout = 60000)
    public void returnedInvoiceLineComesBackIntoStock() throws Exception {
        Cashier c = received();
        Lot sugar = c.dbS.getLot("SUG01", "PRINCIPAL").getFirst();
        c.db.stat.execute("update APP.LOT set QTY_LIVE=8 where CODE_LOT='SUG01'"); // 2 sold on invoice 1
        // The test refers to this invoice as id 1 in the fresh database, and the LIST row below
        // points to it.
        c.db.stat.execute("insert into APP.INVOICE (NUM_CLIENT,DATE,TOTAL,EMPLOYE,NUM_AFFILIATION) values ('CASH','" + Cashier.dateDoc + "',300,'ADMIN','CASH')");
        c.db.stat.execute("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,DATE_EXP,BON_LIVRAISON) values (1,'SUG01','" + sugar.ID_LOTS + "',2,150,'"
                + sugar.DATE_EXP + "','" + sugar.BON_LIVRAISON + "')");
        // With no typed values, the timer only presses Yes or OK.
        Timer yes = PurchasingJobsTest.answer();
        try {
            // The expected 10 is the 8 left live plus the 2 returned from invoice 1.
            assertTrue(c.dbS.retour(1, "SUG01", "ADMIN", 1));
        } finally {
            yes.stop();
        }
        assertEquals(10, c.dbS.getQuantiteCode("SUG01", "PRINCIPAL"));
    }

    @Test(timeout = 60000)
    public void supplierDepotAndProductAreCreatedAndUpdated() throws Exception {
        Cashier c = cashier();
        DbHandler db = c.db;
        // A supplier F2 with currency USD, read back through Db.getFrss.
        Supplyer f = new Supplyer("F2", "MILL", "", "BP 1", "987654321", 0, 0, "F2", "", "", "", "0788000002", "USD", 3, 0, 1, 2, 3, "OK", "", "FOB", "T", "AIR", "CN",
                "", "mill@example.com");
        db.insertSupplier(f);
        assertEquals("USD", Db.getFrss("F2", db.stat, db.conn).devise);

        db.insertFab(new Fabricant(1, "MK1", "MAKER", "KIGALI", "RW", "", 10));
        db.upDateFab(new Fabricant(1, "MK1", "MAKER LTD", "HUYE", "RW", "", 20));
        // The second read shows the name and town passed to upDateFab.
        assertEquals("MAKER LTD HUYE", db.getFab("MK1").NAME_FABRICANT + " " + db.getFab("MK1").VILLE_FABRICANT);

        db.insertDepot(new Depot(0, "STORE2", "SECOND", "KIGALI", "I", "GROSSISTE", "VENDABLE", "OK"));
        // getMaxDepot is taken as the id of STORE2, the highest after PRINCIPAL and SHOP.
        int id = db.getMaxDepot();
        // Setting SOMMEIL must drop STORE2 from getDepot, while getDepotALL still lists it third,
        // at index 2, with its new address.
        db.upDateDepot(new Depot(id, "STORE2", "SECOND", "HUYE", "I", "GROSSISTE", "VENDABLE", "SOMMEIL"));
        for (Object o : db.getDepot()) {
            assertTrue(!((Depot) o).CODE_DEPOT.equals("STORE2"));
        }
        assertEquals("HUYE", ((Depot) db.getDepotALL()[2]).ADRESSE);

        // The id is one above the highest machine code; with SUG01 present, methode is expected to
        // give SUG02 for the prefix SUG.
        Product p = new Product(DbHandler.getMaxCodeMachine(db.stat) + 1, DbHandler.methode("SUG", db.stat), "BROWN SUGAR", 80, 90, 0, "FOOD", 0,
                "STOCK", "B", "", 0);
        assertEquals("SUG02", p.code);
        DbHandler.insertProduct2(p, "F2", db.conn, db.stat);
        db.changePrice(p.productCode, 85, "BL", "ADMIN", p.productName, p.code);
        Product back = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='SUG02'", db.stat, db.conn).getFirst();
        // Id 3 follows products 1 and 2, the cost is the 85 set by changePrice rather than 80, and
        // F2 is the supplier given to insertProduct2.
        assertEquals(3, back.productCode);
        assertEquals(85, back.prix_revient, 0.001);
        assertEquals("F2", back.FRSS_PRINCIPALE);
    }
}
