package caisse.Import;

import static org.junit.Assert.*;

import caisse.integration.ReadFormatXml;
import globalaccount.Account;
import globalaccount.GlobalAccount;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.JDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.TestDb;

/** The cash desk's jobs on a fresh database: login, basket, sale, stock, cancel, proforma, client, report. */
public class SalesTest {

    Cashier c;
    String db;
    Client client = new Client("C1", "JOHN", "", 0, 0, "CASHNORM", "", "", "", "", 0, "ACTIVE", "", 0, 0, "RWF", "", 0);

    @Before
    public void shop() throws Exception {
        db = TestDb.create("Sales");
        try (Statement s = TestDb.connect(db).createStatement()) {
            s.execute("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,TAX_CODE) values (1,'SUGAR','P1',0.18,800,'B'), (2,'RICE','P2',0,500,'A')");
            s.execute("insert into APP.PRIX_VENTE (ID_PRODUCT,CODE,TARIF,PRIX) values (1,'P1','GROSSISTE',1180), (2,'P2','GROSSISTE',700), (1,'P1','DETAIL',1300)");
            s.execute("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,CODE_LOT,DEPOT) values (1,1,'L1','311227',3,3,'P1','PRINCIPAL'), (1,2,'L2','010128',10,10,'P1','PRINCIPAL'), (2,1,'R1','010627',5,5,'P2','PRINCIPAL')");
        }
        c = new Cashier(1, "localhost", db, "RWF");
        Main.DEPOT = "PRINCIPAL";
        Main.TARIF = "GROSSISTE";
        c.stock(Main.TARIF);
    }

    Product find(String name) {
        for (Product p : c.allProduct) {
            if (p.productName.equals(name)) {
                return p;
            }
        }
        return null;
    }

    double one(String sql) throws Exception {
        try (ResultSet rs = c.db.stat.executeQuery(sql)) {
            return rs.next() ? rs.getDouble(1) : -1;
        }
    }

    int sale() {
        Product sugar = find("SUGAR"), rice = find("RICE");
        c.add(Main.forBasket(sugar, 3, sugar.currentPrice));
        c.add(Main.forBasket(sugar, 1, sugar.currentPrice));
        c.add(Main.forBasket(rice, 2, rice.currentPrice));
        return c.db.doFinishVente8(Main.invoice(c, "ADMIN", "CASH", "PAYE", "INVOICE", client), null);
    }

    @Test
    public void loginAsTheGateDoes() {
        Account a = GlobalAccount.GufataUmukozi(1, 1234, c.db.stat, c.db.conn);
        assertNotNull(a);
        assertNull(GlobalAccount.GufataUmukozi(1, 9999, c.db.stat, c.db.conn));
        c.db.insertLogin2(a.NAMES_ACCOUNT, "IN", 2, "IMPORTNEW");
        assertTrue(c.db.isahaOk(a.NAMES_ACCOUNT));
        assertFalse(c.db.isahaOk("NOBODY"));
    }

    @Test
    public void basketMergesAndTariffSetsPrices() {
        Product sugar = find("SUGAR");
        assertEquals(1180, sugar.currentPrice, 0);
        c.add(Main.forBasket(sugar, 3, sugar.currentPrice));
        c.add(Main.forBasket(sugar, 1, sugar.currentPrice));
        assertEquals(1, c.getProductList().size());
        assertEquals(4, c.getProductList().getFirst().qty, 0);
        c.stock("DETAIL");
        assertEquals(1300, find("SUGAR").currentPrice, 0);
        assertNull(find("RICE"));
    }

    @Test
    public void cashSaleOfTwoProductsIsRecorded() throws Exception {
        int id = sale();
        assertTrue(id > 0);
        assertEquals(6120, one("select TOTAL from APP.INVOICE where ID_INVOICE=" + id), 0.001);
        assertEquals(4720, one("select TOTAL_B from APP.INVOICE"), 0.001);
        assertEquals(720, one("select TAXE_B from APP.INVOICE"), 0.001);
        assertEquals(1400, one("select TOTAL_A from APP.INVOICE"), 0.001);
        assertEquals("INV0000001", c.db.getNumFact("INVOICE", id, "ID_INVOICE"));
        assertEquals(3, one("select count(*) from APP.LIST where ID_INVOICE=" + id), 0);
        assertEquals(0, one("select QTY_LIVE from APP.LOT where ID_LOTS='L1'"), 0);
        assertEquals(9, one("select QTY_LIVE from APP.LOT where ID_LOTS='L2'"), 0);
        assertEquals(3, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
    }

    @Test
    public void saleBeyondStockIsRefusedAndNothingKept() throws Exception {
        Product sugar = find("SUGAR");
        c.add(Main.forBasket(sugar, 50, sugar.currentPrice));
        assertFalse(DbHandler.estDansStock(c.getProductList(), c.db.stat, c.db.conn).equals(""));
        assertEquals(-1, c.db.doFinishVente8(Main.invoice(c, "ADMIN", "CASH", "PAYE", "INVOICE", client), null));
        assertEquals(0, one("select count(*) from APP.INVOICE"), 0);
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    @Test
    public void cancelAndPartReturnPutStockBack() throws Exception {
        int id = sale();
        ReadFormatXml part = new ReadFormatXml();
        Product back = find("RICE");
        back.qty = 1;
        part.productilst.add(back);
        assertTrue(DbHandler.annuleV4SilentPartly(id, "ADMIN", null, "NS", "PARTIAL", c.db.conn, c.db.stat, c.db.statDraft, part, "R-1", null));
        assertEquals(4, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
        assertTrue(VoirFichier.getRefundIdRef(c.db.stat, id, "R-1"));
        assertTrue(DbHandler.annuleV4Silent(id, "ADMIN", null, "NS", "ALL", c.db.conn, c.db.stat, c.db.statDraft, null));
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
        assertEquals(5, one("select QTY_LIVE from APP.LOT where ID_LOTS='R1'"), 0);
        assertFalse(DbHandler.annuleV4Silent(id, "ADMIN", null, "NS", "ALL", c.db.conn, c.db.stat, c.db.statDraft, null));
    }

    @Test
    public void proformaTakesNoStock() throws Exception {
        Product sugar = find("SUGAR");
        c.add(Main.forBasket(sugar, 2, sugar.currentPrice));
        int id = c.db.doFinishProformaV5(Main.invoice(c, "ADMIN", "PROFORMA", "", "PROFORMA", client), false, null);
        assertTrue(id > 0);
        assertEquals(1, one("select count(*) from APP.LIST_PROFORMA where ID_PROFORMA=" + id), 0);
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    @Test
    public void newClientOnceOnly() {
        assertTrue(c.db.insertClient(client, "ADMIN"));
        assertFalse(c.db.insertClient(client, "ADMIN"));
        assertEquals(1, c.db.getClientB("joh").length);
    }

    @Test
    public void dayReportFigures() {
        sale();
        Rapport sugar = null;
        for (Rapport r : c.db.getAllProductSums(DbHandler.startTime(), DbHandler.EndTime())) {
            if (r.name.equals("SUGAR")) {
                sugar = r;
            }
        }
        assertEquals(4720, sugar.chiffre, 0.001);
        assertEquals(4 * (1180 - 800), sugar.benef, 0.001);
        assertEquals(6120, c.db.getClientSums2("EMPLOYE", DbHandler.startTime(), DbHandler.EndTime())[0].chiffre, 0.001);
    }

    static final String SIGNED = "SDC010000001,1,1,NS,12/12/2026 10:00:05,ABCDEFGHIJKLMNOPQRSTUVWXYZ,SIGNATURE0123456";

    /** An engine on a free port: "true" to the device check, a signed receipt to SEND RECEIPT. */
    int engine(LinkedList<String> got) throws Exception {
        ServerSocket ss = new ServerSocket(0);
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = ss.accept()) {
                    String in = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    got.add(in);
                    new PrintStream(s.getOutputStream(), true).println("<STATUS>P</STATUS><DATA>" + (in.contains("SEND RECEIPT") ? SIGNED : "true") + "</DATA>");
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    Thread closer = new Thread();

    @After
    public void stopClosing() {
        closer.interrupt();
    }

    /** A Taxes talking to the engine with the shipped tax settings; dialogs (the MAC command missing here) are closed. */
    Taxes taxDevice(LinkedList<String> got) throws Exception {
        closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        c.db.insertClient(client, "ADMIN");
        return new Taxes("localhost", db, engine(got), "ADMIN");
    }

    /** Ends the basket of two sugars as the window does; what was printed. */
    String finish(String mode, String ijisho, String print, Taxes tax) throws Throwable {
        Product sugar = find("SUGAR");
        c.add(Main.forBasket(sugar, 2, sugar.currentPrice));
        Invoice inv = Main.invoice(c, "ADMIN", mode, "NON PAYE", ijisho.equals("PROFORMA") ? "PROFORMA" : "INVOICE", client);
        inv.CASH = 360;
        inv.CREDIT = 2000;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            c.basketFinish(inv, ijisho, print, new LinkedList<>(), 0, 0, tax);
        } finally {
            System.setOut(out);
        }
        assertTrue(c.getProductList().isEmpty());
        return printed.toString();
    }

    @Test
    public void creditSaleSignedByTheEngineIsRecordedAndPrinted() throws Throwable {
        LinkedList<String> got = new LinkedList<>();
        String printed = finish("CREDIT", c.db.l(Main.lang, "V_FACTURE"), "EPSON", taxDevice(got));
        assertTrue(got.getLast(), got.getLast().contains("<Tin_SDC>100600570</Tin_SDC><Mrc_SDC>MRC01</Mrc_SDC>"));
        assertTrue(got.getLast().contains("<Cmd_SDC>SEND RECEIPT</Cmd_SDC>") && got.getLast().contains("<RNUM>1</RNUM>") && got.getLast().contains("<TOTAL_B>2360.0</TOTAL_B>"));
        assertTrue(got.getLast().matches(".*<DATE_TIME_CIS>\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d</DATE_TIME_CIS>.*"));
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA, CREDIT, MODE from APP.INVOICE")) {
            assertTrue(rs.next());
            assertEquals(SIGNED, rs.getString(1));
            assertEquals(2000, rs.getDouble(2), 0);
            assertEquals("CREDIT", rs.getString(3));
        }
        assertTrue(printed, printed.contains("RECEIPT SIGNATURE: SIGNATURE0123456"));
    }

    @Test
    public void proformaSignedAsPsPrintsOnA4() throws Throwable {
        LinkedList<String> got = new LinkedList<>();
        String printed = finish("PROFORMA", "PROFORMA", "A4", taxDevice(got));
        assertTrue(got.getLast(), got.getLast().contains("<Rtype>P</Rtype><TType>S</TType>"));
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA from APP.PROFORMA")) {
            assertTrue(rs.next());
            assertEquals(SIGNED, rs.getString(1));
        }
        assertTrue(printed, printed.contains("PS PRO") && printed.contains("SUGAR  2.00 x 1,180.00 = 2,360.00"));
        assertTrue(printed.contains("RECEIPT SIGNATURE: SIGNATURE0123456"));
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    @Test
    public void cancelGoesThroughTheEngineAsARefundReceipt() throws Throwable {
        LinkedList<String> got = new LinkedList<>();
        Taxes tax = taxDevice(got);
        finish("CASH", c.db.l(Main.lang, "V_FACTURE"), "A4", tax);
        assertTrue(DbHandler.annuleV4Silent(1, "ADMIN", tax.rraClient, "N", "ALL", c.db.conn, c.db.stat, c.db.statDraft, tax));
        assertTrue(got.getLast(), got.getLast().contains("<TType>R</TType>") && got.getLast().contains("<RNUM>2</RNUM>") && got.getLast().contains("<TOTAL_B>2360.0</TOTAL_B>"));
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA from APP.REFUND")) {
            assertTrue(rs.next());
            assertEquals(SIGNED, rs.getString(1));
        }
        assertEquals(13, one("select sum(QTY_LIVE) from APP.LOT where CODE_LOT='P1'"), 0);
    }

    /** A waiter's open order is found by the restaurant's own query (a full select on APP.LIV_INVOICE). */
    @Test
    public void openOrderOfAClientIsFound() throws Exception {
        c.db.stat.execute("insert into APP.LIV_INVOICE (NUM_CLIENT,TOTAL,EMPLOYE,STATE,TARIF,NUM_FACT,MODE_LIV) values ('C1',2360,'ADMIN','OPEN','GROSSISTE','1','')");
        LinkedList<Doc> docs = c.db.getDoc5("select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.NUM_CLIENT='C1')");
        assertEquals(1, docs.size());
        assertEquals(2360, docs.get(0).total, 0.001);
    }

    /** Two tables' open orders of the same dish brought into one bill, as the restaurant till does: both are billed on it. */
    @Test
    public void twoTablesOrdersMakeOneBill() throws Throwable {
        LinkedList<String> got = new LinkedList<>();
        Taxes tax = taxDevice(got);
        c.db.stat.execute("insert into APP.LIV_INVOICE (NUM_CLIENT,TOTAL,EMPLOYE,STATE,TARIF,NUM_FACT,MODE_LIV) values ('C1',1180,'ADMIN','OPEN','GROSSISTE','T1',''), ('C1',2000,'ADMIN','OPEN','GROSSISTE','T2','')");
        c.db.stat.execute("insert into APP.LIV_LIST (LIV_ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,TVA,DATE_EXP) values (1,'P1','',1,1180,0.18,''), (2,'P1','',2,1000,0.18,'')");
        LinkedList<Doc> docs = c.db.getDoc5("select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.NUM_CLIENT='C1')");
        for (Doc d : docs) {
            c.addAll2(c.db.getLivProductOne(d));
        }
        c.basketFinishLiv(Main.invoice(c, "ADMIN", "CASH", "PAYE", "INVOICE", client), "FACTURE", "A4", docs, 0, c.db.stat, c.db.conn, tax);
        assertEquals(3, one("select sum(QUANTITE) from APP.LIST where ID_INVOICE=1"), 0);
        assertEquals(3180, one("select TOTAL from APP.INVOICE where ID_INVOICE=1"), 0.01);
        // the engine signs the amounts as written, in fields of fixed width: to the cent
        assertTrue(got.getLast(), got.getLast().contains("<TOTAL_B>3180.0</TOTAL_B><TAXE_B>485.08</TAXE_B>"));
        assertEquals(2, one("select count(*) from APP.LIV_INVOICE where ID_INVOICE=1 and STATE='PRINTED'"), 0);
    }

    /** A cloud order saved as CloudIntegration saves it (its key in STATUS, the buyer's TIN in REFERENCE) is found again by its key, whose answer goes back to the cloud. */
    @Test
    public void cloudOrderIsFoundByItsKey() throws Throwable {
        Taxes tax = taxDevice(new LinkedList<>());
        Product sugar = find("SUGAR");
        c.add(Main.forBasket(sugar, 2, sugar.currentPrice));
        Invoice inv = Main.invoice(c, "CLOUD", "FACTURE CASH", "ALG77", "INVOICE", client);
        inv.REFERENCE = "TIN 100600570";
        assertNull(c.db.getStateInvExtKey("ALG77", c.db.stat));
        int fact = c.db.doFinishLivFactureSilent2(inv, tax.rraClient, true, tax.rraClient.port_sdc, tax);
        assertTrue(fact > 0);
        assertTrue(c.db.getStateInvExtKey("ALG77", c.db.stat).startsWith(fact + ";"));
        assertNull(c.db.getStateInvExtKey("TIN 100600570", c.db.stat));
    }

    /** VSDC_ENGINES counts the engines (the gate and the tills read it so): a shop whose setting says 0 still has its sale signed. */
    @Test
    public void engineCountLeavesTheSaleSigned() throws Throwable {
        c.db.stat.execute("update APP.VARIABLES set VALUE_VARIABLE='0' where NOM_VARIABLE='VSDC_ENGINES'");
        LinkedList<String> got = new LinkedList<>();
        finish("CASH", c.db.l(Main.lang, "V_FACTURE"), "A4", taxDevice(got));
        try (ResultSet rs = c.db.stat.executeQuery("select EXTERNAL_DATA from APP.INVOICE")) {
            assertTrue(rs.next());
            assertEquals(SIGNED, rs.getString(1));
        }
    }
}
