/*
 * A Swing window that lists reconciliation records in a table whose columns depend on the frag
 * string. The constructor stores its arguments and builds the content at once, and getTableRes
 * picks one of five builder methods by an exact match on frag. Each builder makes a
 * DefaultTableModel from a title array and adds one row per record, reading the record's public
 * fields directly and its id through getSdcIdInvId. The constructor does not make the window
 * visible.
 */
package reconciliation;

import java.awt.Container;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class showJTableReconRes extends JFrame {

    private JTable tableRes;
    private String title, frag;
    private LinkedList<RECEIPT_RECONC> result;

    public showJTableReconRes(String title, String frag, LinkedList<RECEIPT_RECONC> result) {
        this.title = title;
        this.result = result;
        this.frag = frag;
        // result must not be null, since its size is read at once.
        System.out.println(" result " + result.size());
        showTable();
    }

    private void showTable() {

        int w = 1200, h = 700;

        Container cont = getContentPane();

        JScrollPane js = new JScrollPane(getTableRes());
        js.setSize(new Dimension(990, 650));
        cont.add(js);

        // Closing only hides the frame, so the instance and its table stay alive.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(new Dimension(w, h));
        setTitle(title);

    }

    JTable ALL_Recon() {

        JTable tbl = new JTable();
        String tit[] = {"RNUM", "R_ID_INVOICE", "REFERENCE", "NAME_CLIENT", "TIN", "SDC_ID/INV_ID", "SYNC_RESPONSE", "TOTAL_A_SDC", "TOTAL_B_SDC", "TAXE_A_SDC", "TAXE_B_SDC", "TOTAL_A_INVOICE", "TOTAL_B_INVOICE", "TAXE_A_INVOICE", "TAXE_B_INVOICE", "TOTAL_A_IMPORTED", "TOTAL_B_IMPORTED", "TAXE_A_IMPORTED", "TAXE_B_IMPORTED", "TOTAL_A_BACKOFFICE", "TOTAL_B_BACKOFFICE", "TAXE_A_BACKOFFICE", "TAXE_B_BACKOFFICE", "IMPORTED_RECEIPT_STATUS", "BACKOFFICE_STATUS"};
        DefaultTableModel model = new DefaultTableModel(tit, 0);
        // The titles are also added as the first data row, so the column names appear again inside
        // the table body.
        model.addRow(tit);
        for (int i = 0; i < result.size(); i++) {
            RECEIPT_RECONC C = result.get(i);
            // Values are placed by position, so this list of 25 must keep the order of tit; adding
            // a column means changing both.
            model.addRow(new Object[]{C.RNUM, C.ID_INVOICE, C.REFERENCE, C.NAME_CLIENT, C.TIN, C.getSdcIdInvId(), C.SYNC_RESPONSE, C.TOTAL_A_S, C.TOTAL_B_S, C.TAXE_A_S, C.TAXE_B_S, C.TOTAL_A_I, C.TOTAL_B_I, C.TAXE_A_I, C.TAXE_B_I, C.TOTAL_A_E, C.TOTAL_B_E, C.TAXE_A_E, C.TAXE_B_E, C.TOTAL_A_B, C.TOTAL_B_B, C.TAXE_A_B, C.TAXE_B_B, C.EXT_ISH_STATUS, C.ISH_SYNC_BACKOFFICE});
        }
        tbl.setModel(model);
        return tbl;
    }

    JTable VCIS_EXT() {

        JTable tbl = new JTable();
        String tit[] = {"ID_INVOICE", "REFERENCE", "NAME_CLIENT", "TIN", "ISHYIGA TIME", "SDC_ID/INV_ID", "TOTAL_A_INVOICE", "TOTAL_B_INVOICE", "TAXE_A_INVOICE", "TAXE_B_INVOICE", "TOTAL_A_IMPORTED", "TOTAL_B_IMPORTED", "TAXE_A_IMPORTED", "TAXE_B_IMPORTED", "IMPORTED_RECEIPT_STATUS", "PRODUCTION TIME"};
        DefaultTableModel model = new DefaultTableModel(tit, 0);
        model.addRow(tit);
        for (int i = 0; i < result.size(); i++) {
            RECEIPT_RECONC C = result.get(i);
            // HEURE_EXT fills the last column, PRODUCTION TIME, and shows null unless a caller set
            // it.
            model.addRow(new Object[]{C.ID_INVOICE, C.REFERENCE, C.NAME_CLIENT, C.TIN, C.HEURE_INV, C.getSdcIdInvId(), C.TOTAL_A_I, C.TOTAL_B_I, C.TAXE_A_I, C.TAXE_B_I, C.TOTAL_A_E, C.TOTAL_B_E, C.TAXE_A_E, C.TAXE_B_E, C.EXT_ISH_STATUS, C.HEURE_EXT});
        }
        tbl.setModel(model);
        return tbl;
    }

    JTable VCIS_INV_SYNCE_BACK() {

        JTable tbl = new JTable();
        String tit[] = {"RNUM", "ID_INVOICE", "NAME_CLIENT", "TIN", "INVOICE TIME", "SDC_ID/INV_ID", "TOTAL_A_INVOICE", "TOTAL_B_INVOICE", "TAXE_A_INVOICE", "TAXE_B_INVOICE", "TOTAL_A_BACK", "TOTAL_B_BACK", "TAXE_A_BACK", "TAXE_B_BACK", "SYNC RESPONSE", "SYNC TIME", "BACKOFFICE_STATUS"};
        DefaultTableModel model = new DefaultTableModel(tit, 0);
        model.addRow(tit);
        for (int i = 0; i < result.size(); i++) {
            RECEIPT_RECONC C = result.get(i);
            // The back-office amounts come from the _B fields, which no constructor fills.
            model.addRow(new Object[]{C.RNUM, C.ID_INVOICE, C.NAME_CLIENT, C.TIN, C.HEURE_INV, C.getSdcIdInvId(), C.TOTAL_A_I, C.TOTAL_B_I, C.TAXE_A_I, C.TAXE_B_I, C.TOTAL_A_B, C.TOTAL_B_B, C.TAXE_A_B, C.TAXE_B_B, C.SYNC_RESPONSE, C.SYNC_TIME, C.ISH_SYNC_BACKOFFICE});
        }
        tbl.setModel(model);
        return tbl;
    }

    JTable VCIS_INV_SYNCE() {

        JTable tbl = new JTable();
        String tit[] = {"ID_INVOICE", "NAME_CLIENT", "TIN", "INVOICE TIME", "SDC_ID/INV_ID", "TOTAL_A_INVOICE", "TOTAL_B_INVOICE", "TAXE_A_INVOICE", "TAXE_B_INVOICE", "SYNC RESPONSE", "SYNC TIME"};
        DefaultTableModel model = new DefaultTableModel(tit, 0);
        model.addRow(tit);
        for (int i = 0; i < result.size(); i++) {
            RECEIPT_RECONC C = result.get(i);
            // Only invoice amounts and the sync answer are shown here; the SDC and imported groups
            // are left out.
            model.addRow(new Object[]{C.ID_INVOICE, C.NAME_CLIENT, C.TIN, C.HEURE_INV, C.getSdcIdInvId(), C.TOTAL_A_I, C.TOTAL_B_I, C.TAXE_A_I, C.TAXE_B_I, C.SYNC_RESPONSE, C.SYNC_TIME});
        }
        tbl.setModel(model);
        return tbl;
    }

    JTable SDC_CIS_Recon() {
        JTable tbl = new JTable();
        // The header comes from a static array in RECONCILIATION. The 15 values below go in by
        // position, so their order must follow that array.
        DefaultTableModel model = new DefaultTableModel(RECONCILIATION.ishSdcVcisSyncHeader, 0);
        model.addRow(RECONCILIATION.ishSdcVcisSyncHeader);
        for (int i = 0; i < result.size(); i++) {
            RECEIPT_RECONC C = result.get(i);
            model.addRow(new Object[]{C.RNUM, C.ID_INVOICE, C.NAME_CLIENT, C.TIN, C.getSdcIdInvId(), C.HEURE_INV, C.TOTAL_A_S, C.TOTAL_B_S, C.TAXE_A_S, C.TAXE_B_S, C.TOTAL_A_I, C.TOTAL_B_I, C.TAXE_A_I, C.TAXE_B_I, C.SYNC_RESPONSE});
        }
        tbl.setModel(model);
        return tbl;
    }

    private JTable getTableRes() {

        tableRes = new JTable();
        System.err.println(" fragggg " + frag);
        // With an empty list the method returns a blank table with no columns and skips the sizing
        // settings below.
        if (result.size() > 0) {

            // Matching is exact and case-sensitive; an unknown frag leaves the blank table, which
            // still gets the settings below.
            if (frag.equals("ALL FROM SDC DATA")) {
                tableRes = ALL_Recon();
            } else if (frag.equals("SDC DATA # VCIS")) {
                tableRes = SDC_CIS_Recon();
            } else if (frag.equals("VCIS # SDC SYNCED")) {
                tableRes = VCIS_INV_SYNCE();
            } else if (frag.equals("VCIS # SDC SYNCED # RRA BACKOFFICE")) {
                tableRes = VCIS_INV_SYNCE_BACK();
            } else if (this.frag.equals("ISHYIGA VCIS # EXTERNAL CIS") || this.frag.equals("EXTERNAL CIS # ISH VCIS")) {
                tableRes = VCIS_EXT();
            }

            // All columns are fitted to the view width, so even the 25 columns of ALL_Recon are
            // shrunk rather than scrolled sideways.
            tableRes.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            tableRes.setRowHeight(20);
            tableRes.doLayout();
            tableRes.validate();

        }
        return tableRes;

    }
}
