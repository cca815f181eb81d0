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


    @Test
    public void newClientOnceOnly() {
        assertTrue(c.db.insertClient(client, "ADMIN"));
        assertFalse(c.db.insertClient(client, "ADMIN"));
        assertEquals(1, c.db.getClientB("joh").length);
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


    /** A waiter's open order is found by the restaurant's own query (a full select on APP.LIV_INVOICE). */
    @Test
    public void openOrderOfAClientIsFound() throws Exception {
        c.db.stat.execute("insert into APP.LIV_INVOICE (NUM_CLIENT,TOTAL,EMPLOYE,STATE,TARIF,NUM_FACT,MODE_LIV) values ('C1',2360,'ADMIN','OPEN','GROSSISTE','1','')");
        LinkedList<Doc> docs = c.db.getDoc5("select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status, tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )and MODE_LIV!='ANNULE' and num_fact !='STANDby' and  (app.LIV_INVOICE.NUM_CLIENT='C1')");
        assertEquals(1, docs.size());
        assertEquals(2360, docs.get(0).total, 0.001);
    }
}
