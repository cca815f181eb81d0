/*
 * Runs the sales window end to end, with a fresh database for each test and one tax engine shared
 * by the whole class. shop() clears the engine's device data and seeds products, prices, lots, a
 * depot and client C1. It then opens the window while answer() replies to its start-up dialogs on
 * a background thread. done() joins that thread and fails the test on any dialog that never came.
 * Tests queue answers before each press(), then check the invoice rows, the engine's record and
 * lot quantities through one() and signedByEngine().
 */
package caisse.Import;

import static org.junit.Assert.*;

import caisse.integration.ReadFormatXml;
import globalaccount.GlobalAccount;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Engine;
import testsupport.TestDb;

/**
 * The cash desk's jobs on a fresh database, in the sales window as the gate opens it behind the
 * key check: basket, cash and credit sale signed by the engine, stock, cancel, proforma, client, report.
 */
public class SalesTest {

    /**
     * Shared by all tests; its connection c reads SDC.SDC_DEVICE_DATA to compare what the engine
     * recorded with what the till stored.
     */
    static Engine engine;
    Cashier c;
    String db;
    Main window;
    /**
     * Steps whose dialog never showed; done() fails the test when this is not empty.
     */
    LinkedList<String> missed = new LinkedList<>();

    /** The tax engine as Eye starts it behind its clearance, on the ports the window names (MANCHESTERMain.defaultPort is its VCIS). */
    @BeforeClass
    public static void engine() throws Exception {
        engine = new Engine();
    }

    @AfterClass
    public static void stop() {
        engine.stop();
    }

    @Before
    public void shop() throws Exception {
        // Receipt numbers restart with each fresh database, so old records are cleared to make
        // RNUM match only this test's receipts.
        engine.c.createStatement().executeUpdate("DELETE FROM SDC.SDC_DEVICE_DATA");
        db = TestDb.create("Sales");
        try (Statement s = TestDb.connect(db).createStatement()) {
            // SUGAR is taxed at 0.18 under code B and RICE is untaxed under A. GROSSISTE prices
            // 1180 and 700 are the tariff of client C1, whose ASSURANCE is GROSSISTE.
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,TAX_CODE) values (1,'SUGAR','P1',0.18,800,'B'), (2,'RICE','P2',0,500,'A')");
            s.execute("insert into APP.PRIX_VENTE (ID_PRODUCT,CODE,TARIF,PRIX) values (1,'P1','GROSSISTE',1180), (2,'P2','GROSSISTE',700), (1,'P1','DETAIL',1300)");
            // SUGAR lot L1 expires 311227 with 3 units and L2 expires 010128 with 10, so sales are
            // expected to take from L1 first. RICE has the single lot R1 with 5.
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,CODE_LOT,DEPOT,PRIX_REVIENT) values (1,1,'L1','311227',3,3,'P1','PRINCIPAL',800), (1,2,'L2','010128',10,10,'P1','PRINCIPAL',800), (2,1,'R1','010627',5,5,'P2','PRINCIPAL',500)");
            s.execute("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT) values ('PRINCIPAL','SHOP')");
            s.execute("insert into APP.CLIENT (NUM_AFFILIATION,NOM_CLIENT,CODE,STATUS,ASSURANCE) values ('C1','JOHN','C1','ACTIVE','GROSSISTE')");
        }
        c = new Cashier(1, "localhost", db, "RWF");
        // Start-up dialogs in the order they come: the depot, the mode where FACTURE is chosen
        // before OK, then two confirmations.
        answer("DEPOT=>OK", "MODE=>=FACTURE,OK", "getmac=>OK", "BIENVENUE=>OK");
        // done() right after the constructor makes shop() wait until every start-up dialog is
        // answered.
        window = new Main(GlobalAccount.GufataUmukozi(1, 1234, c.db.stat, c.db.conn), c, "localhost", db, "RWF");
        done();
    }

    @After
    public void close() {
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Starts as an unstarted thread, so join returns at once and done() passes when no answer()
     * has run.
     */
    Thread answering = new Thread();

    /**
     * Answers the window's dialogs in order, as a cashier would. A step is "TEXT=>ACTIONS": it
     * waits for the newest dialog whose title or a label or button holds TEXT, then presses the
     * buttons named in ACTIONS (comma separated; "=ITEM" chooses ITEM in its list first). A dialog
     * that does not come is noted and every dialog closed, so the window goes on.
     */
    void answer(String... steps) {
        // Runs off the event thread so it can keep waiting while the window sits in a modal
        // dialog.
        answering = new Thread(() -> {
            for (String step : steps) {
                // Limit 2 keeps any further "=>" inside the actions part.
                String[] p = step.split("=>", 2);
                JDialog d = null;
                // Up to 100 tries of 200 ms, about 20 seconds, for the dialog to show.
                for (int i = 0; i < 100 && d == null; i++) {
                    d = newest(p[0]);
                    pause(200);
                }
                if (d == null) {
                    missed.add(step);
                    // Disposes every dialog for about 5 seconds, so a modal dialog cannot block
                    // press() and the test reaches done() to report the miss.
                    for (int i = 0; i < 25; i++) {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog) {
                                SwingUtilities.invokeLater(w::dispose);
                            }
                        }
                        pause(200);
                    }
                    // Once one step is missed, the remaining steps are dropped.
                    return;
                }
                for (String action : p[1].split(",")) {
                    JDialog dialog = d;
                    // Each action runs on the event thread, with 300 ms between actions so one
                    // click's effects settle before the next.
                    SwingUtilities.invokeLater(() -> act(dialog, action));
                    pause(300);
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
    }

    void done() throws InterruptedException {
        // Waits at most 30 seconds. A thread still running after that does not fail the test here;
        // only missed steps do.
        answering.join(30000);
        assertTrue("dialogs that did not come: " + missed, missed.isEmpty());
    }

    static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    static JDialog newest(String text) {
        Window[] all = Window.getWindows();
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i] instanceof JDialog && all[i].isShowing()) {
                JDialog d = (JDialog) all[i];
                // Only the last showing dialog in the getWindows array is checked. If it does not
                // hold the text, the result is null even when an earlier dialog would match. The
                // "" + prefix turns a null title into "null" instead of throwing.
                return ("" + d.getTitle()).contains(text) || holds(d, text) ? d : null;
            }
        }
        return null;
    }

    static boolean holds(Container c, String text) {
        for (Component k : c.getComponents()) {
            String t = k instanceof JLabel ? ((JLabel) k).getText() : k instanceof AbstractButton ? ((AbstractButton) k).getText() : null;
            if ((t != null && t.contains(text)) || (k instanceof Container && holds((Container) k, text))) {
                return true;
            }
        }
        return false;
    }

    static boolean act(Container c, String action) {
        for (Component k : c.getComponents()) {
            // An =ITEM action selects matching items in every combo box it meets and never returns
            // true. A button action stops at the first button whose trimmed text starts with it.
            if (action.startsWith("=") && k instanceof JComboBox) {
                JComboBox<?> box = (JComboBox<?>) k;
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (("" + box.getItemAt(i)).equals(action.substring(1))) {
                        box.setSelectedIndex(i);
                    }
                }
            } else if (k instanceof AbstractButton && ((AbstractButton) k).getText().trim().startsWith(action)) {
                ((AbstractButton) k).doClick(0);
                return true;
            } else if (k instanceof Container && act((Container) k, action)) {
                return true;
            }
        }
        return false;
    }

    /** Presses the button of the sales window: a product of the grid by its code, or a named button. */
    void press(String button) throws InterruptedException {
        // Product buttons are matched by their name PRODUCT#code and other buttons by their exact
        // text.
        AbstractButton b = find(window.getContentPane(), button);
        assertNotNull(button, b);
        b.doClick(0);
        // Waits until the dialogs queued before this press have been answered.
        done();
    }

    static AbstractButton find(Container c, String button) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && (("PRODUCT#" + button).equals(k.getName()) || button.equals(((AbstractButton) k).getText()))) {
                return (AbstractButton) k;
            }
            AbstractButton in = k instanceof Container ? find((Container) k, button) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** Two sugars (first lot) and two rices in the basket, through the product grid. */
    void basket() throws InterruptedException {
        // The first product press is expected to show a CONNECTED_RRA notice before the quantity
        // dialog. The second press asks only for the quantity.
        answer("CONNECTED_RRA=>OK", "QUANTITY TAKING=>2,ADD");
        press("P1");
        answer("QUANTITY TAKING=>2,ADD");
        press("P2");
        assertEquals(2, c.getProductList().size());
    }

    /** A cash sale of the basket to the client chosen at table 1; its invoice number. */
    int cashSale() throws Exception {
        basket();
        // Dialogs of a cash sale in the order the window opens them. A step that does not match
        // the last showing dialog counts as missed and fails done().
        answer("100=>1", "CLIENT=>OK", "100=>Yes", "SAVE=>SAVE", "SUBIZA=>OK", "SAVE=>Yes");
        press("CASH");
        // The database is fresh, so the highest invoice id is the sale just saved.
        return (int) one("select max(ID_INVOICE) from APP.INVOICE");
    }

    /** The engine's receipt RNUM as "RTYPETTYPE MRC TIN TOTAL_B TAXE_B"; the till's copy of its answer ends in its signature. */
    String signedByEngine(int rnum, String answer) throws Exception {
        try (ResultSet rs = engine.c.createStatement().executeQuery("select RTYPE, TTYPE, MRC, TIN, TOTAL_B, TAXE_B, RECEIPT_SIGNATURE from SDC.SDC_DEVICE_DATA where RNUM=" + rnum)) {
            assertTrue(rs.next());
            // The stored EXTERNAL_DATA must end with the very signature the engine recorded for
            // that receipt number.
            assertTrue(answer, answer.startsWith("SDC010000001,") && answer.endsWith("," + rs.getString(7)));
            // RTYPE and TTYPE are concatenated with no space, and the remaining fields are
            // separated by spaces.
            return rs.getString(1) + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4) + " " + rs.getDouble(5) + " " + rs.getDouble(6);
        }
    }

    double one(String sql) throws Exception {
        try (ResultSet rs = c.db.stat.executeQuery(sql)) {
            // Returns -1 when no row comes back, so a missing row fails an equality check instead
            // of throwing.
            return rs.next() ? rs.getDouble(1) : -1;
        }
    }

    @Test
    public void cashSaleIsStoredSignedAndTakesStock() throws Exception {
        int id = cashSale();
        assertTrue(c.getProductList().isEmpty());
        try (ResultSet rs = c.db.stat.executeQuery("select TOTAL, TOTAL_B, TAXE_B, TOTAL_A, MODE, CASH, EXTERNAL_DATA, NUM_CLIENT from APP.INVOICE where ID_INVOICE=" + id)) {
            assertTrue(rs.next());
            // 3760 = 2 × 1180 + 2 × 700. TOTAL_B 2360 is the sugar under tax code B, with tax 2360
            // × 0.18 / 1.18 = 360, and TOTAL_A 1400 is the rice.
            assertEquals(3760, rs.getDouble(1), 0.001);
            assertEquals(2360, rs.getDouble(2), 0.001);
            assertEquals(360, rs.getDouble(3), 0.001);
            assertEquals(1400, rs.getDouble(4), 0.001);
            assertEquals("FACTURE CASH", rs.getString(5));
            assertEquals(3760, rs.getDouble(6), 0.001);
            assertEquals("NS MRC01 100600570 2360.0 360.0", signedByEngine(id, rs.getString(7)));
            assertEquals("C1", rs.getString(8));
        }
        assertEquals(2, one("select count(*) from APP.LIST where ID_INVOICE=" + id), 0);
        // Stock goes first-expiring-first: L1 gives 2 of its 3 and keeps 1, L2 stays at 10, and R1
        // goes from 5 to 3.
        assertEquals(1, one("select QTY_LIVE from APP.LOT where ID_LOTS='L1'"), 0);
        assertEquals(10, one("select QTY_LIVE from APP.LOT where ID_LOTS='L2'"), 0);
        assertEquals(3, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
    }

    @Test
    public void creditSaleToAClientIsStoredSignedAndTakesStock() throws Exception {
        basket();
        // On credit, the step after SAVE is the ATTENTION question answered Yes, where the cash
        // sale had the SUBIZA dialog.
        answer("100=>1", "CLIENT=>OK", "100=>Yes", "SAVE=>SAVE", "ATTENTION=>Yes", "SAVE=>Yes");
        press("CREDIT");
        try (ResultSet rs = c.db.stat.executeQuery("select TOTAL, CREDIT, CASH, MODE, STATUS, EXTERNAL_DATA, NUM_CLIENT, ID_INVOICE from APP.INVOICE")) {
            assertTrue(rs.next());
            assertEquals(3760, rs.getDouble(1), 0.001);
            assertEquals(3760, rs.getDouble(2), 0.001);
            assertEquals(0, rs.getDouble(3), 0.001);
            // MODE for a credit sale keeps a trailing space, and the expected value includes it.
            assertEquals("FACTURE CREDIT ", rs.getString(4));
            assertEquals("A PAYER", rs.getString(5));
            assertEquals("NS MRC01 100600570 2360.0 360.0", signedByEngine(rs.getInt(8), rs.getString(6)));
            assertEquals("C1", rs.getString(7));
            assertFalse(rs.next());
        }
        assertEquals(1, one("select QTY_LIVE from APP.LOT where ID_LOTS='L1'"), 0);
        assertEquals(3, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
    }

    @Test
    public void moreThanTheLotHoldsIsRefusedAndNothingSold() throws Exception {
        // 5 is more than L1's 3 units. The dialog holding NTIHAGIJE is answered OK, and nothing
        // enters the basket.
        answer("CONNECTED_RRA=>OK", "QUANTITY TAKING=>5,ADD", "NTIHAGIJE=>OK");
        press("P1");
        assertTrue(c.getProductList().isEmpty());
        // CASH on an empty basket is expected to raise the dialog holding EMPTY and save no
        // invoice.
        answer("100=>Yes", "EMPTY=>OK");
        press("CASH");
        assertEquals(0, one("select count(*) from APP.INVOICE"), 0);
        // 13 = 3 in L1 + 10 in L2, both untouched.
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    @Test
    public void cancelAndPartReturnPutStockBack() throws Exception {
        int id = cashSale();
        // The returned part is one rice, read as the GROSSISTE tariff gives it.
        ReadFormatXml part = new ReadFormatXml();
        Product back = c.db.getProductCodeTarif("P2", "GROSSISTE", c.db.stat);
        back.qty = 1;
        part.productilst.add(back);
        assertTrue(DbHandler.annuleV4SilentPartly(id, "ADMIN", null, "NS", "PARTIAL", c.db.conn, c.db.stat, c.db.statDraft, part, "R-1", null));
        // R1 goes from 3 after the sale to 4 after the one-rice return.
        assertEquals(4, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
        assertTrue(VoirFichier.getRefundIdRef(c.db.stat, id, "R-1"));
        // Cancelling the rest puts back the other rice and both sugars: P1 returns to 13 and R1 to
        // 5.
        assertTrue(DbHandler.annuleV4Silent(id, "ADMIN", null, "NS", "ALL", c.db.conn, c.db.stat, c.db.statDraft, null));
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
        assertEquals(5, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
        // A second full cancel of the same invoice is refused.
        assertFalse(DbHandler.annuleV4Silent(id, "ADMIN", null, "NS", "ALL", c.db.conn, c.db.stat, c.db.statDraft, null));
    }

    /** A cancel gives back to one lot only, when the depot holds two lots of the sold lot number. */
    @Test
    public void cancelGivesBackOnceToALotNumberHeldTwice() throws Exception {
        // A second lot row with the same ID_LOTS L1 and 2 units, so P1 holds 3 + 10 + 2 = 15
        // before the sale.
        c.db.stat.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,CODE_LOT,DEPOT,PRIX_REVIENT) values (1,3,'L1','311227',2,2,'P1','PRINCIPAL',800)");
        int id = cashSale();
        assertTrue(DbHandler.annuleV4Silent(id, "ADMIN", null, "NS", "ALL", c.db.conn, c.db.stat, c.db.statDraft, null));
        // The total returns to exactly 15, so the 2 sugars were given back once and not to both L1
        // rows.
        assertEquals(15, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    @Test
    public void proformaSignedAsPsPrintsOnA4() throws Throwable {
        answer("CONNECTED_RRA=>OK", "QUANTITY TAKING=>2,ADD");
        press("P1");
        String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
        Client john = c.db.getClientB("JOHN")[0];
        Invoice inv = new Invoice(0, Cashier.getDate(), 2360, "ADMIN", "", 360, 0, '0', "PROFORMA", "", "NON", "NON", "A FAIRE", "INVOICE", "", "NON",
                "CURRENT TIMESTAMP", Main.TARIF, 1, "", 0, Main.DEPOT, "", 0, 0, c.getProductList(), john, footer);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The A4 print is written to System.out, so it is captured here and restored in finally
        // even if basketFinish throws.
        System.setOut(new PrintStream(printed));
        try {
            c.basketFinish(inv, "PROFORMA", "A4", new LinkedList<>(), 0, 0, Main.tax);
        } finally {
            System.setOut(out);
        }
        String signed;
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA, ID_PROFORMA from APP.PROFORMA")) {
            assertTrue(rs.next());
            signed = rs.getString(1);
            // A proforma is signed by the engine too, with its ID_PROFORMA as the receipt number.
            assertEquals("PS MRC01 100600570 2360.0 360.0", signedByEngine(rs.getInt(2), signed));
        }
        assertTrue(printed.toString(), printed.toString().contains("PS PRO") && printed.toString().contains("SUGAR  2.00 x 1,180.00 = 2,360.00"));
        // The printed signature is the text after the last comma of the stored answer.
        assertTrue(printed.toString().contains("RECEIPT SIGNATURE: " + signed.substring(signed.lastIndexOf(',') + 1)));
        // A proforma takes no stock: P1 stays at 13.
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    /** A new client saved from the clients screen, on the account and currency the schema ships; saved once only. */
    @Test
    public void newClientOnceOnly() throws Exception {
        ClientInterface form = new ClientInterface(Main.umukozimushya, c.db, "", Main.TARIF);
        for (String[] f : new String[][]{{"NOM_CLIENT", "JANE"}, {"PRENOM_CLIENT", "DOE"}, {"REDUCTION", "0"}, {"CREDIT_LIMIT", "0"}, {"DELAIS_LIMIT", "30"}}) {
            // These form fields are not reachable from the test, so they are set by reflection.
            java.lang.reflect.Field k = ClientInterface.class.getDeclaredField(f[0]);
            k.setAccessible(true);
            ((javax.swing.JTextField) k.get(form)).setText(f[1]);
        }
        form.STATUS.setSelectedValue("OK", false);
        form.DEVISE_SALE.setSelectedValue("RWF", false);
        // The save button is found by its translated label and clicked on the event thread. The
        // loop then waits up to 10 seconds for the form to close, which is taken as the save
        // having gone through.
        SwingUtilities.invokeLater(() -> find(form.getContentPane(), c.db.l(Main.lang, "V_SAVE")).doClick(0));
        for (int i = 0; i < 50 && form.isDisplayable(); i++) {
            pause(200);
        }
        assertFalse("the screen stays open: not saved", form.isDisplayable());
        // The lowercase part "jan" is enough to find JANE.
        Client jane = c.db.getClientB("jan")[0];
        assertEquals("GROSSISTE", jane.ASSURANCE);
        assertEquals("RWF", jane.DEVISE_SALE);
        // Inserting the same client again returns false and adds no second row.
        assertFalse(c.db.insertClient(jane, "ADMIN"));
        assertEquals(1, c.db.getClientB("jan").length);
    }

    /** A delivery note (LIVRAISON) prints its number, client, lines and total. */
    @Test
    public void deliveryNotePrintsItsNumberClientLinesAndTotal() throws Throwable {
        answer("CONNECTED_RRA=>OK", "QUANTITY TAKING=>2,ADD");
        press("P1");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            c.basketFinish(invoice("LIVRAISON", ""), c.db.l(Main.lang, "V_LIVRAISON"), "A4", new LinkedList<>(), 0, 0, Main.tax);
        } finally {
            System.setOut(out);
        }
        String note = printed.toString();
        assertTrue(note, note.contains("LIVRAISON BL") && note.contains("CLIENT: C1") && note.contains("SUGAR  2.00 x 1,180.00 = 2,360.00") && note.contains("TOTAL  2,360.00"));
    }

    /** A delivery note of a product not kept in stock (NOSTOCK, no lots) is saved with its line. */
    @Test
    public void deliveryNoteOfAProductNotKeptInStockIsSaved() throws Exception {
        c.db.stat.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,TAX_CODE,SUIVIE_STOCK) values (3,'TRANSPORT','P3',0.18,0,'B','NOSTOCK')");
        c.db.stat.execute("insert into APP.PRIX_VENTE (ID_PRODUCT,CODE,TARIF,PRIX) values (3,'P3','GROSSISTE',5000)");
        Product transport = c.db.getProductCodeTarif("P3", "GROSSISTE", c.db.stat);
        transport.qty = 1;
        c.getProductList().add(transport);
        // Called straight on the basket without the window; the result is the new delivery note
        // id, positive when saved.
        int fact = c.db.doFinishLivraison8(invoice("LIVRAISON", ""));
        assertTrue(fact > 0);
        assertEquals(1, one("select sum(QUANTITE) from APP.LIV_LIST where CODE_UNI='P3' and LIV_ID_INVOICE=" + fact), 0);
    }

    /** A reprint of a reference the engine never answered says so. */
    @Test
    public void unknownReferenceIsNotReceived() throws Exception {
        answer("getmac=>OK");
        caisse.integration.PrinterRefe tool = new caisse.integration.PrinterRefe(Main.umukozimushya, c, "localhost", db, "RWF");
        done();
        AbstractButton print = find(tool, "PRINT PDF");
        ((javax.swing.JTextField) print.getParent().getComponent(1)).setText("R-404");
        print.doClick(0);
        // The tool's log is the text area inside its second component's scroll pane.
        String log = ((javax.swing.JTextArea) ((javax.swing.JScrollPane) tool.getComponent(1)).getViewport().getView()).getText();
        assertTrue(log, log.contains("R-404 INVOICE REFERENCE (INVOICE) NOT RECEIVED"));
    }

    @Test
    public void dayReportFigures() throws Exception {
        cashSale();
        Rapport sugar = null;
        for (Rapport r : c.db.getAllProductSums(DbHandler.startTime(), DbHandler.EndTime())) {
            if (r.name.equals("SUGAR")) {
                sugar = r;
            }
        }
        assertEquals(2360, sugar.chiffre, 0.001);
        // Profit is quantity times price less cost: 2 × (1180 − 800) = 760.
        assertEquals(2 * (1180 - 800), sugar.benef, 0.001);
        // The employee sums hold the whole sale, sugar and rice together: 3760.
        assertEquals(3760, c.db.getClientSums2("EMPLOYE", DbHandler.startTime(), DbHandler.EndTime())[0].chiffre, 0.001);
    }

    /** Two tables' open orders of the same dish brought into one bill, as the restaurant till does: both are billed on it. */
    @Test
    public void twoTablesOrdersMakeOneBill() throws Throwable {
        // Two open orders of client C1 for tables T1 and T2: 1 sugar at 1180 and 2 sugars at 1000.
        c.db.stat.execute("insert into APP.LIV_INVOICE (NUM_CLIENT,TOTAL,EMPLOYE,STATE,TARIF,NUM_FACT,MODE_LIV) values ('C1',1180,'ADMIN','OPEN','GROSSISTE','T1',''), ('C1',2000,'ADMIN','OPEN','GROSSISTE','T2','')");
        c.db.stat.execute("insert into APP.LIV_LIST (LIV_ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,TVA,DATE_EXP) values (1,'P1','',1,1180,0.18,''), (2,'P1','',2,1000,0.18,'')");
        // Lists C1's orders in state OK, OPEN or READY that are neither cancelled nor on standby;
        // both rows above qualify.
        LinkedList<Doc> docs = c.db.getDoc5("select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.NUM_CLIENT='C1')");
        for (Doc d : docs) {
            // Every order's lines go into one basket.
            c.addAll2(c.db.getLivProductOne(d));
        }
        answer("NONE=>OK");
        // The docs are passed so that both orders are marked PRINTED against the new invoice, as
        // checked at the end.
        c.basketFinishLiv(invoice("CASH", "PAYE"), "FACTURE", "A4", docs, 0, c.db.stat, c.db.conn, Main.tax);
        int id = (int) one("select max(ID_INVOICE) from APP.INVOICE");
        assertEquals(3, one("select sum(QUANTITE) from APP.LIST where ID_INVOICE=" + id), 0);
        // 3180 = 1180 + 2 × 1000, billed as one invoice of 3 sugars.
        assertEquals(3180, one("select TOTAL from APP.INVOICE where ID_INVOICE=" + id), 0.01);
        // the engine signs the amounts as written, in fields of fixed width: to the cent
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA from APP.INVOICE where ID_INVOICE=" + id)) {
            assertTrue(rs.next());
            // 485.08 is 3180 × 0.18 / 1.18 = 485.0847, cut to two decimals.
            assertEquals("NS MRC01 100600570 3180.0 485.08", signedByEngine(id, rs.getString(1)));
        }
        assertEquals(2, one("select count(*) from APP.LIV_INVOICE where ID_INVOICE=" + id + " and STATE='PRINTED'"), 0);
    }

    /** A cloud order saved as CloudIntegration saves it (its key in STATUS, the buyer's TIN in REFERENCE) is found again by its key, whose answer goes back to the cloud. */
    @Test
    public void cloudOrderIsFoundByItsKey() throws Throwable {
        answer("CONNECTED_RRA=>OK", "QUANTITY TAKING=>2,ADD");
        press("P1");
        Invoice inv = invoice("FACTURE CASH", "ALG77");
        inv.REFERENCE = "TIN 100600570";
        // No invoice carries this key before the save.
        assertNull(c.db.getStateInvExtKey("ALG77", c.db.stat));
        int fact = c.db.doFinishLivFactureSilent2(inv, Main.tax.rraClient, true, Main.tax.rraClient.port_sdc, Main.tax);
        assertTrue(fact > 0);
        // The answer found by the key starts with the new invoice number and a semicolon.
        assertTrue(c.db.getStateInvExtKey("ALG77", c.db.stat).startsWith(fact + ";"));
        // Searching by the buyer's TIN finds nothing, because only the key stored in STATUS is
        // matched.
        assertNull(c.db.getStateInvExtKey("TIN 100600570", c.db.stat));
    }

    /** The basket as an invoice of the window's tariff and depot, to the client JOHN. */
    Invoice invoice(String mode, String status) {
        double sum = 0, tva = 0;
        for (Product p : c.getProductList()) {
            sum += p.currentPrice * p.qty;
            // Prices include tax, so the tax is taken out of them: 2 sugars give 2360 × 0.18 /
            // 1.18 = 360.
            tva += p.currentPrice * p.qty * p.tva / (1 + p.tva);
        }
        String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
        return new Invoice(0, Cashier.getDate(), sum, "ADMIN", "", tva, 0, '0', mode, status, "NON", "NON", "A FAIRE", "INVOICE", "", "NON",
                "CURRENT TIMESTAMP", Main.TARIF, 1, "", 0, Main.DEPOT, "", 0, 0, c.getProductList(), c.db.getClientB("JOHN")[0], footer);
    }
}
