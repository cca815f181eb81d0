/*
 * Drives purchasing screens the way a user would. Each test builds a database with
 * PurchaseStockTest.cashier or received, opens the real windows, fills their fields, presses their
 * buttons and then checks the rows written. Dialogs raised on the way are answered by the Swing
 * timer from answer, and press wraps that timer around one click. Windows opened by constructors
 * or buttons are found afterwards through Window.getWindows and disposed, so they do not show up
 * in later tests. field reaches private components by reflection when a form does not expose them.
 */
package cmd.ImportCmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

/** Purchasing jobs reached from the purchasing menu: product creation, the product card, the supplier form, a transfer typed at the desk, the general report, the report menu. */
public class PurchasingJobsTest {

    /** Answers the dialogs the code opens in turn: types the next value where one is asked, then takes the first choice (Yes or OK). */
    /** Clicks the button, answering the dialogs that it opens. */
    static void press(JButton button) {
        // The timer starts before the click: doClick runs the listener on this thread, and any
        // modal dialog it opens blocks until the timer answers it.
        Timer t = answer();
        try {
            button.doClick();
        } finally {
            // Stopped in finally so the timer cannot fire into the next test.
            t.stop();
        }
    }

    /**
     * The typed values are copied into a LinkedList and used in order. A value is used only on a
     * tick that finds a text field in a showing dialog.
     */
    static Timer answer(String... typed) {
        LinkedList<String> next = new LinkedList<>(Arrays.asList(typed));
        // Fires every 300 ms on the event thread, which keeps running while a modal dialog waits.
        Timer t = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JTextField in = PurchaseStockTest.find(w, JTextField.class, null);
                    // Once the values run out, dialogs are answered with whatever their field
                    // already holds.
                    if (in != null && !next.isEmpty()) {
                        in.setText(next.removeFirst());
                    }
                    // Yes is preferred to OK, so a confirmation gets its first choice and a
                    // message gets OK.
                    JButton b = PurchaseStockTest.find(w, JButton.class, "Yes");
                    b = b == null ? PurchaseStockTest.find(w, JButton.class, "OK") : b;
                    if (b != null) {
                        b.doClick();
                    }
                }
            }
        });
        t.start();
        return t;
    }

    static Account admin(Cashier c) {
        // Reads account 1 with 1234 through GlobalAccount; the forms and menus below take it as
        // their user.
        return GlobalAccount.GufataUmukozi(1, 1234, c.db.stat, c.db.conn);
    }

    @Test(timeout = 60000)
    public void newProductKeepsItsVatAndDutyAndTheListsStillRead() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        ShowProductCreate form = new ShowProductCreate(0, "F1", "", c.db, admin(c));
        form.NAME_PRODUCT.setText("RICE");
        form.CODE.setText("RIC01");
        form.CODE_BAR.setText("600100");
        // Index 1 of TVA and DROIT 5 are expected back as a rate of 0.18 and a duty of 5, with
        // TAX_CODE B.
        form.TVA.setSelectedIndex(1);
        form.DROIT.setSelectedValue("5", false);
        form.SUIVIE_STOCK.setSelectedIndex(0);
        form.FAMILLE.setSelectedIndex(0);
        Timer yes = answer();
        try {
            form.send.doClick();
            // After the first click the product list still counts 2, SUGAR and SALT. It reaches 3
            // only after DESIGNATION_FRSS is filled and the form is sent again.
            assertEquals(2, Db.getProductDepotOrdreStatusCode("", "", "", "", c.db.stat, c.db.conn).size());
            form.DESIGNATION_FRSS.setText("RICE 25KG");
            form.send.doClick();
        } finally {
            yes.stop();
        }
        Product rice = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='RIC01'", c.db.stat, c.db.conn).getFirst();
        assertEquals(0.18, rice.tva, 1e-9);
        assertEquals(5, rice.droit);
        try (ResultSet rs = c.db.conn.createStatement().executeQuery("select TAX_CODE from APP.PRODUCT where CODE='RIC01'")) {
            assertTrue(rs.next());
            assertEquals("B", rs.getString(1));
        }
        assertEquals(3, Db.getProductDepotOrdreStatusCode("", "", "", "", c.db.stat, c.db.conn).size());
    }

    @Test(timeout = 60000)
    public void productCardOfTheMenuUpdatesTheNameAndCostInTheShippedTariffCategory() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        c.db.stat.execute("update APP.PRODUCT set CODE_FABRICANT='NONE'"); // as the PRODUCT screen stores a new product
        MainWDS menu = new MainWDS(admin(c), c, "RWF", "localhost", DbHandler.dbName);
        // PRODUCT UPDATE opens the product card, and its dialogs are answered by press.
        press(PurchaseStockTest.find(menu, JButton.class, "PRODUCT UPDATE"));
        ShowProductV2 card = null;
        // The card is not returned to the test, so it is taken from the first showing window that
        // contains a ShowProductV2; later windows leave it unchanged.
        for (Window w : Window.getWindows()) {
            card = card == null && w.isShowing() ? PurchaseStockTest.find(w, ShowProductV2.class, null) : card;
        }
        card.NAME_PRODUCT.setText("WHITE SUGAR");
        card.PRIX_REVIENT.setText("130");
        card.CATEGORIE_TARIFAIRE.setSelectedValue("PRINCIPAL", false);
        card.TVA.setSelectedValue("0", false);
        card.OBSERVATION.setText("BAG");
        card.CODE_BAR.setText("600200");
        press(card.send);
        // The CODE field was filled by the card, not by the test, and selects the product to read
        // back.
        Product back = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='" + card.CODE.getText() + "'", c.db.stat, c.db.conn).getFirst();
        assertEquals("WHITE SUGAR 130.0", back.productName + " " + back.prix_revient);
        // At least one PRODUCT_TRACKING row must exist after the save.
        try (ResultSet rs = c.db.stat.executeQuery("select EMPLOYE from APP.PRODUCT_TRACKING")) {
            assertTrue("the update is traced", rs.next());
        }
        // Every window is disposed, the menu included.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test(timeout = 60000)
    public void productCardShowsTheOnlyReturnOfTheItem() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        c.db.stat.execute("insert into APP.ANNULE (ID_INVOICE,NUM_CLIENT,EMPLOYE,CODE_QTE,RAISON) values (7,'C1','ADMIN','(SUG01-2)','BROKEN')");
        // The period runs from the start of startTime's day to the end of EndTime's day, and the
        // product code SUG01 is what the row must contain.
        LinkedList<Annule> returns = c.db.getInfoRetourContains(DbHandler.startTime() + " 00:00:00", DbHandler.EndTime() + " 23:59:59",
                c.db.stat, c.db.stat2, c.db.conn, "SUG01");
        assertEquals(1, returns.size());
        // In the returned Annule the invoice id comes back in ID_BON_LIVRAISON, the code in
        // NUM_CLIENT and the quantity in CODE_QTE, as the expected text shows.
        assertEquals("7 SUG01 2", returns.getFirst().ID_BON_LIVRAISON + " " + returns.getFirst().NUM_CLIENT + " " + returns.getFirst().CODE_QTE);
    }

    @Test(timeout = 60000)
    public void stockPanelOfTheProductCardKeepsTheWeightWhenSavedUnchanged() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        // Sets POIDS 2 and QTECMD 5 along with the other stock fields of the panel, so that a save
        // with nothing changed must leave both as they are.
        c.db.stat.execute("update APP.PRODUCT set CODE_FABRICANT='NONE', POIDS=2, QTECMD=5, SUIVIE_STOCK='BY BATCH', RENVERSIBLE='OUI', GENRE='OK', CASSABLE='NON'");
        MainWDS menu = new MainWDS(admin(c), c, "RWF", "localhost", DbHandler.dbName);
        press(PurchaseStockTest.find(menu, JButton.class, "PRODUCT UPDATE"));
        ShowProductV2 card = null;
        for (Window w : Window.getWindows()) {
            card = card == null && w.isShowing() ? PurchaseStockTest.find(w, ShowProductV2.class, null) : card;
        }
        // UPDATE is searched for only inside the card's ItemStock panel.
        press(PurchaseStockTest.find(card.ItemStock, JButton.class, "UPDATE"));
        try (ResultSet rs = c.db.stat.executeQuery("select POIDS, QTECMD from APP.PRODUCT where CODE='" + card.CODE.getText() + "'")) {
            assertTrue(rs.next());
            assertEquals("2.0 5", rs.getDouble(1) + " " + rs.getInt(2));
        }
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test(timeout = 60000)
    public void productCardUpdatesItsProductWhenTheCodeFieldWasEdited() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        c.db.stat.execute("update APP.PRODUCT set CODE_FABRICANT='NONE'");
        MainWDS menu = new MainWDS(admin(c), c, "RWF", "localhost", DbHandler.dbName);
        press(PurchaseStockTest.find(menu, JButton.class, "PRODUCT UPDATE"));
        ShowProductV2 card = null;
        for (Window w : Window.getWindows()) {
            card = card == null && w.isShowing() ? PurchaseStockTest.find(w, ShowProductV2.class, null) : card;
        }
        // The code is kept before the field is edited. The name must then change under that
        // original code, even though the field now reads code + X.
        String code = card.CODE.getText();
        card.CODE.setText(code + "X");
        card.NAME_PRODUCT.setText("WHITE SUGAR");
        card.CATEGORIE_TARIFAIRE.setSelectedValue("PRINCIPAL", false);
        card.TVA.setSelectedValue("0", false);
        card.OBSERVATION.setText("BAG");
        card.CODE_BAR.setText("600200");
        press(card.send);
        assertEquals("WHITE SUGAR", Db.getProductDepotOrdreStatusCode("", "", "", "CODE='" + code + "'", c.db.stat, c.db.conn).getFirst().productName);
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** A private field of a window, as the user sees it. */
    static <T> T field(Object window, String name, Class<T> kind) throws Exception {
        // getDeclaredField looks only at the window's own runtime class, so an inherited field is
        // not found; setAccessible lets a private one be read.
        Field f = window.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return kind.cast(f.get(window));
    }

    @Test(timeout = 60000)
    public void supplierFormProposesTheNextAcronymAndUpdatesTheSupplierOfThatPhone() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        // One value for each FAMILLE_VARIABLE the supplier form lists: DEVISE, INCOTERME,
        // TRANSITAIRE, MODETRANSPORT and FROM_DESTINATION.
        c.db.stat.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('d','RWF','DEVISE'),('i','FOB','INCOTERME'),"
                + "('t','T1','TRANSITAIRE'),('m','ROAD','MODETRANSPORT'),('f','KIGALI','FROM_DESTINATION')");
        c.db.stat.execute("insert into APP.FRSS (NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,ASSURANCE,TIN,CODE,BP,DEVISE,STATUS_FRSS,EMAIL) values "
                + "('F2','MILL','STREET 2','F2','987654321','0788000002','BP 2','RWF','OK','mill@example.com')");
        SupplyerInterface add = new SupplyerInterface(c.db, "", "", "ADMIN");
        // A form built with empty values is for a new supplier; with F1 and F2 present, it is
        // expected to propose 2.
        assertEquals("2", field(add, "NUM_AFFILIATION", JTextField.class).getText());
        add.dispose();

        // A form built from the F2 record edits it. Sending must rename only F2, while F1 keeps
        // the name FARM.
        SupplyerInterface form = new SupplyerInterface(c.db, Db.getFrss("F2", c.db.stat, c.db.conn), "ADMIN");
        field(form, "NOM_Frss", JTextField.class).setText("GREAT MILL");
        press(field(form, "send", JButton.class));
        assertEquals("GREAT MILL", Db.getFrss("F2", c.db.stat, c.db.conn).NOM_CLIENT);
        assertEquals("FARM", Db.getFrss("F1", c.db.stat, c.db.conn).NOM_CLIENT);
        form.dispose();
    }

    @Test(timeout = 60000)
    public void supplierFormUpdatesTheSupplierUnderGhs() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        c.db.stat.execute("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE) values ('d','RWF','DEVISE'),('i','FOB','INCOTERME'),"
                + "('t','T1','TRANSITAIRE'),('m','ROAD','MODETRANSPORT'),('f','KIGALI','FROM_DESTINATION')");
        c.db.stat.execute("insert into APP.FRSS (NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,ASSURANCE,TIN,CODE,BP,DEVISE,STATUS_FRSS,EMAIL) values "
                + "('F2','MILL','STREET 2','F2','987654321','0788000002','BP 2','RWF','OK','mill@example.com')");
        // MainWDS.currency is static, so it is saved here and restored in finally to keep GHS out
        // of later tests.
        String currency = MainWDS.currency;
        MainWDS.currency = "GHS";
        try {
            SupplyerInterface form = new SupplyerInterface(c.db, Db.getFrss("F2", c.db.stat, c.db.conn), "ADMIN");
            field(form, "NOM_Frss", JTextField.class).setText("GREAT MILL");
            press(field(form, "send", JButton.class));
            assertEquals("GREAT MILL", Db.getFrss("F2", c.db.stat, c.db.conn).NOM_CLIENT);
            form.dispose();
        } finally {
            MainWDS.currency = currency;
        }
    }

    @Test(timeout = 60000)
    public void lotTypedAtTheDeskIsTransferredBetweenDepots() throws Exception {
        Cashier c = PurchaseStockTest.received();
        Main desk = new Main(admin(c), c, "RWF", "localhost", "", "UNO");
        desk.cashier.basketStart("");
        desk.depot = "PRINCIPAL";
        // Main.pro_list is static; its SUG01 entry is selected in the desk's list before addLot.
        for (Product p : Main.pro_list) {
            if (p.code.equals("SUG01")) {
                desk.productJList.setSelectedValue(p, false);
            }
        }
        c.db.depotOrigine = "PRINCIPAL";
        c.db.depotDestination = "SHOP";
        // addLot's dialogs get L1, 2030-01-01, 4 and 120 in turn. The same timer keeps pressing
        // Yes or OK during finishVir once those values are used up.
        Timer typing = answer("L1", "2030-01-01", "4", "120");
        try {
            desk.addLot();
            assertTrue(desk.finishVir());
        } finally {
            typing.stop();
        }
        // Of the 10 delivered, 4 move to SHOP and 6 stay in PRINCIPAL.
        assertEquals(6, c.dbS.getQuantiteCode("SUG01", "PRINCIPAL"));
        assertEquals(4, c.dbS.getQuantiteCode("SUG01", "SHOP"));
        desk.dispose();
    }

    @Test(timeout = 60000)
    public void generalReportCountsAFabricationOutOfOneProductIntoAnother() throws Exception {
        Cashier c = PurchaseStockTest.received();
        c.db.stat.execute("insert into APP.PRIX_ACHAT (ID_PRODUCT,FRSS,CODE,PRIX) values (1,'F1','SUG01',120),(2,'F1','SAL01',60)");
        c.basketStart("");
        // The delivered SUGAR lot, with its product attached and set to 3 on this Java object, is
        // the fabrication's input.
        Lot sugar = c.dbS.getLot("SUG01", "PRINCIPAL").getFirst();
        sugar.PROD = Db.getProductDepotOrdreStatusCode("", "", "", "CODE='SUG01'", c.db.stat, c.db.conn).getFirst();
        sugar.QTY_START = 3;
        sugar.QTY_LIVE = 3;
        c.current.getProductList().add(sugar);
        Timer ok = answer();
        try {
            // Turns 3 SUGAR into a SALT lot of 3 numbered F1 at 50; FAB01 is expected as the first
            // fabrication note.
            assertEquals("FAB01", c.dbS.doFinishFabrication(c.current, "PRINCIPAL", "PRINCIPAL", PurchaseStockTest.lot(c, "SAL01", "F1", 3, 50)));
            // The report connects through the Derby network server on port 1527 and covers today.
            new GeneralReport("jdbc:derby://localhost:1527/" + DbHandler.dbName + ";", DbHandler.startTime() + " 00:00:00", DbHandler.EndTime() + " 23:59:59", c.db, "FR");
        } finally {
            ok.stop();
        }
        String rows = "";
        for (Window w : Window.getWindows()) {
            JTable t = w instanceof JT ? PurchaseStockTest.find(w, JTable.class, null) : null;
            // Only tables wider than 14 columns are read, from row 1, taking column 1 as name, 4
            // as in, 5 as fabrication and 14 as end.
            for (int i = 1; t != null && t.getColumnCount() > 14 && i < t.getRowCount(); i++) {
                rows += t.getValueAt(i, 1) + " in " + t.getValueAt(i, 4) + " fab " + t.getValueAt(i, 5) + " end " + t.getValueAt(i, 14) + "; ";
            }
            w.dispose();
        }
        // SUGAR has 10 in, 3 used and 7 left; SALT has 5 in, 3 made and 8 left.
        assertTrue(rows, rows.contains("SUGAR in 10 fab -3 end 7") && rows.contains("SALT in 5 fab 3 end 8"));
    }

    @Test(timeout = 60000)
    public void generalReportOfOneDepotLeavesOutTheMovementsInOfAnother() throws Exception {
        Cashier c = PurchaseStockTest.received();
        c.db.stat.execute("insert into APP.BON_MVT_IN (FRSS,EMPLOYE,BON_LIVRAISON) values ('F1','ADMIN','ME1')");
        // Movement note ME1 brings 4 SUGAR into SHOP.
        c.db.stat.execute("insert into APP.LOT (ID_PRODUCT,ID_LOTS,QTY_START,QTY_LIVE,BON_LIVRAISON,DEPOT) values (1,'L9',4,4,'ME1','SHOP')");
        String name = DbHandler.dbName;
        // dbName is static: the suffixed name holds only while the report is built, the URL keeps
        // the real name, and finally restores it.
        DbHandler.dbName = name + "VWINE";
        Timer ok = answer();
        try {
            new GeneralReport("jdbc:derby://localhost:1527/" + name + ";", DbHandler.startTime() + " 00:00:00", DbHandler.EndTime() + " 23:59:59", c.db, "FR");
        } finally {
            ok.stop();
            DbHandler.dbName = name;
        }
        String rows = "";
        for (Window w : Window.getWindows()) {
            JTable t = w instanceof JT ? PurchaseStockTest.find(w, JTable.class, null) : null;
            for (int i = 1; t != null && t.getColumnCount() > 14 && i < t.getRowCount(); i++) {
                rows += t.getValueAt(i, 1) + " open " + t.getValueAt(i, 3) + " in " + t.getValueAt(i, 12) + " end " + t.getValueAt(i, 14) + "; ";
            }
            w.dispose();
        }
        // SUGAR has no opening stock and nothing in, and ends at the 10 delivered to PRINCIPAL, so
        // the 4 in SHOP are not counted.
        assertTrue(rows, rows.contains("SUGAR open 0 in 0 end 10"));
    }

    @Test(timeout = 60000)
    public void lotReportOfTheDepotWithAnEmptyCodeCountsTheFabrications() throws Exception {
        Cashier c = PurchaseStockTest.cashier();
        // A depot with an empty code, named EVERY DEPOT, is added beside PRINCIPAL and SHOP.
        c.db.stat.execute("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT) values ('','EVERY DEPOT')");
        c.db.stat.execute("insert into APP.BON_FABRICATION (ORIGINE,DESTINATION,EMPLOYE,BON_LIVRAISON) values ('PRINCIPAL','PRINCIPAL','ADMIN','FAB1')");
        // Fabrication note FAB1 yields a SALT lot F1 of 3 in PRINCIPAL.
        c.db.stat.execute("insert into APP.LOT (ID_PRODUCT,ID_LOTS,CODE_LOT,QTY_START,QTY_LIVE,BON_LIVRAISON,DEPOT) values (2,'F1','F1',3,3,'FAB1','PRINCIPAL')");
        Timer ok = answer();
        try {
            new generalReportJosue("jdbc:derby://localhost:1527/" + DbHandler.dbName + ";", DbHandler.startTime() + " 00:00:00", DbHandler.EndTime() + " 23:59:59", c.db);
        } finally {
            ok.stop();
        }
        String rows = "";
        for (Window w : Window.getWindows()) {
            JTable t = w instanceof JT ? PurchaseStockTest.find(w, JTable.class, null) : null;
            for (int i = 1; t != null && t.getColumnCount() > 15 && i < t.getRowCount(); i++) {
                rows += t.getValueAt(i, 1) + " " + t.getValueAt(i, 2) + " open " + t.getValueAt(i, 5) + " fab " + t.getValueAt(i, 14) + " end " + t.getValueAt(i, 15) + "; ";
            }
            w.dispose();
        }
        // SALT lot F1 opens at 0, gains 3 by fabrication and ends at 3, read from columns 5, 14
        // and 15 of tables wider than 15 columns.
        assertTrue(rows, rows.contains("SALT F1 open 0.0 fab 3.0 end 3.0"));
    }

    @Test(timeout = 60000)
    public void reportButtonsOfThePurchasingMenuShowTheirTops() throws Exception {
        Cashier c = PurchaseStockTest.received();
        // Every delivery note total is set to 1500, the value the client top must show for F1.
        c.db.stat.execute("update APP.BON_LIVRAISON set TOTAL=1500");
        MainWDS menu = new MainWDS(admin(c), c, "RWF", "localhost", DbHandler.dbName);
        press(PurchaseStockTest.find(menu, JButton.class, "RAPPORT"));
        Window report = null;
        for (Window w : Window.getWindows()) {
            // The report menu is the showing window, other than the purchasing menu, that holds a
            // TOP CHIFFRE button; the last match found wins.
            report = w != menu && w.isShowing() && PurchaseStockTest.find(w, JButton.class, "TOP CHIFFRE") != null ? w : report;
        }
        PurchaseStockTest.find(report, JButton.class, "TOP CHIFFRE").doClick();
        PurchaseStockTest.find(report, JButton.class, "TOP CLIENT").doClick();
        String cells = "";
        for (Window w : Window.getWindows()) {
            JTable t = w instanceof JT ? PurchaseStockTest.find(w, JTable.class, null) : null;
            for (int i = 0; t != null && i < t.getRowCount(); i++, cells += "; ") {
                for (int k = 0; k < t.getColumnCount(); k++) {
                    cells += t.getValueAt(i, k) + " ";
                }
            }
            w.dispose();
        }
        // SUGAR shows 10 at 120, so 1200; SALT shows 5 at 60, so 300; and F1 shows its 1500.
        assertTrue(cells, cells.contains("SUGAR 1200 10") && cells.contains("SALT 300 5") && cells.contains("F1 1500"));
    }

    @Test(timeout = 60000)
    public void turnoverTopShowsTheSameRowsWhenPressedTwice() throws Exception {
        Cashier c = PurchaseStockTest.received();
        MainWDS menu = new MainWDS(admin(c), c, "RWF", "localhost", DbHandler.dbName);
        press(PurchaseStockTest.find(menu, JButton.class, "RAPPORT"));
        Window report = null;
        for (Window w : Window.getWindows()) {
            report = w != menu && w.isShowing() && PurchaseStockTest.find(w, JButton.class, "TOP CHIFFRE") != null ? w : report;
        }
        PurchaseStockTest.find(report, JButton.class, "TOP CHIFFRE").doClick();
        PurchaseStockTest.find(report, JButton.class, "TOP CHIFFRE").doClick();
        String cells = "";
        for (Window w : Window.getWindows()) {
            // Only showing JT windows are read here.
            JTable t = w instanceof JT && w.isShowing() ? PurchaseStockTest.find(w, JTable.class, null) : null;
            for (int i = 0; t != null && i < t.getRowCount(); i++, cells += "; ") {
                for (int k = 0; k < t.getColumnCount(); k++) {
                    cells += t.getValueAt(i, k) + " ";
                }
            }
            w.dispose();
        }
        // indexOf and lastIndexOf differ only when the SUGAR row occurs at least twice, and the
        // swapped order must appear nowhere.
        assertTrue(cells, cells.indexOf("SUGAR 1200 10") != cells.lastIndexOf("SUGAR 1200 10") && !cells.contains("SUGAR 10 1200"));
    }
}
