/*
 * Runs the engine's REQUEST pull three times on the engine fixture: first before any item exists,
 * then after two products reach the authority through the stock sync and SEND_STOCK2, and last for
 * system codes served from a temporary folder. A background thread answers each option dialog and
 * records its message. The test then checks what the pulls reported and reads back the rows they
 * stored in SDC.STRU_ITEM and SDC.STRU_SYSCODE.
 */
package sdc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorsaTra.SDC_SOFT_SKMM;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import melleVex.Task_Rra_Vsdv;
import melleVex.Task_Vsdc_Rra;
import ebm.sdc.rra2.RraSoftIshyiga;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Engine;

/** The engine window's REQUEST (Task_Rra_Vsdv.pullOneRequest): the authority's data pulled into SDC.STRU_*. */
public class RequestPullTest {

    @Test
    public void requestStoresWhatTheAuthorityHoldsAndSaysSo() throws Exception {
        Engine engine = new Engine();
        List<String> said = new CopyOnWriteArrayList<>();
        // The answering thread is started before the first pull so that every message a pull shows
        // is recorded and dismissed.
        Thread user = pressOk(said);
        try {
            SDC_DB db = engine.vsdc.db2;
            SDC_SOFT_SKMM soft = engine.vsdc.soft.getSkmmSwitch();
            // This first pull runs before any product exists, which is where the NO ITEMS FOUND
            // message is expected.
            Task_Rra_Vsdv.pullOneRequest(db, soft, SDC_DB.nowTime(), "RECV_ITEM");
            // two items registered with the authority, as the engine's stock push does
            engine.c.createStatement().executeUpdate("INSERT INTO APP.PRODUCT (ID_PRODUCT, NAME_PRODUCT, CODE, CODE_BAR, TAX_CODE) VALUES (1, 'SUGAR', 'S1', '6001', 'B'), (2, 'FLOUR', 'F2', '6002', 'A')");
            // The products reach the authority in two steps: syncStockItem queues them as
            // SYNC_ITEM rows, then SEND_STOCK2 sends those rows.
            RraSoftIshyiga.syncStockItem(engine.vcis.db.STATEMENTDATA, engine.vcis.db.STATEMENT, engine.vcis.db.connBcp, "admin", "SDC010000001", "00", Engine.VSDC, "POS", engine.vcis.textArea, engine.vcis.soft);
            Task_Vsdc_Rra.SEND_STOCK2(db.stateOutgoing, db.conn, new SYNC_STATUS("SYNC_ITEM", "SEND_ITEM", "ITEM"), "NOT_SUCCESS", soft);
            Task_Rra_Vsdv.pullOneRequest(db, soft, SDC_DB.nowTime(), "RECV_ITEM");
            // The stub's folder is replaced by a new temporary one holding vsdc-syscode.xml. Its
            // two rows are what the RECV_SYSCODE pull must store.
            engine.stub.folder = Files.createTempDirectory("vsdc").toFile();
            Files.writeString(new File(engine.stub.folder, "vsdc-syscode.xml").toPath(), "<row><codeCls>15</codeCls><code>1</code><codeNm>Approval Waiting</codeNm><useYn>Y</useYn></row>\n"
                    + "<row><codeCls>15</codeCls><code>2</code><codeNm>Approved</codeNm><useYn>Y</useYn></row>\n");
            Task_Rra_Vsdv.pullOneRequest(db, soft, SDC_DB.nowTime(), "RECV_SYSCODE");

            // containsAll ignores order and extra messages, and the failure text lists every
            // message collected.
            assertTrue(said.toString(), said.containsAll(List.of("NO ITEMS FOUND", "2 ITEMS RECEIVED true", "2 SYSCODE RECEIVED")));
            // Sorting by ITEMNM DESC puts SUGAR before FLOUR, which matches the expected string.
            assertEquals("S1 SUGAR B, F2 FLOUR A", rows("SELECT ITEMCD || ' ' || ITEMNM || ' ' || TAXTYCD FROM SDC.STRU_ITEM ORDER BY ITEMNM DESC", engine));
            assertEquals("15 1 Approval Waiting, 15 2 Approved", rows("SELECT CODECLS || ' ' || CODE || ' ' || CODENM FROM SDC.STRU_SYSCODE ORDER BY CODE", engine));
        } finally {
            // Interrupting ends the answering thread's sleep loop, and engine.stop runs even when
            // an assertion failed.
            user.interrupt();
            engine.stop();
        }
    }

    /**
     * Joins the first column of every row with a comma and a space, so an empty result gives an
     * empty string.
     */
    static String rows(String sql, Engine engine) throws Exception {
        ResultSet rs = engine.c.createStatement().executeQuery(sql);
        String out = "";
        while (rs.next()) {
            out += (out.isEmpty() ? "" : ", ") + rs.getString(1);
        }
        return out;
    }

    /** Presses the first button (OK, Yes) of each dialog the code opens, keeping what it proposes, after noting what it says. */
    static Thread pressOk(List<String> said) {
        return Dialogs.each(d -> {
            // Only dialogs whose first content child is a JOptionPane are answered; any other
            // dialog stays open.
            if (d.getContentPane().getComponentCount() > 0 && d.getContentPane().getComponent(0) instanceof JOptionPane) {
                said.add(String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage()));
                ok(d.getContentPane());
            }
        });
    }

    /**
     * Searches the component tree depth first and clicks the first component named
     * OptionPane.button, the name Swing's option pane gives its buttons. The return stops the
     * search after one click, so each dialog is answered once.
     */
    static void ok(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton && "OptionPane.button".equals(k.getName())) {
                ((AbstractButton) k).doClick();
                return;
            }
            if (k instanceof java.awt.Container) {
                ok((java.awt.Container) k);
            }
        }
    }
}
