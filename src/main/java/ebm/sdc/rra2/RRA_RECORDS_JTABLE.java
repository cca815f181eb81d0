/*
 * Shows a list of records in a scrollable Swing table of eleven columns, one row per record in
 * list order; the window is sized 900 by 500 and made visible as soon as it is built.
 */
package ebm.sdc.rra2;

import caisse.rra.RRA_RECORD;

import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A window listing records of the cash side: id, type, client, cashier, time, totals and the
 * SDC's answer.
 */
public class RRA_RECORDS_JTABLE extends JFrame {

    public RRA_RECORDS_JTABLE(RRA_DB db, LinkedList<RRA_RECORD> records, String title) {
        super(title);
        String[] cols = {"ID", "RTYPE", "CLIENT", "EMPLOYE", "HEURE", "TOTAL", "TVA", "TOTAL A", "TOTAL B", "TAXE B", "SDC"};
        // Each record becomes one row, so an empty list yields a table with headers only.
        Object[][] rows = new Object[records.size()][];
        for (int i = 0; i < rows.length; i++) {
            RRA_RECORD r = records.get(i);
            // The SDC column shows the record's COPY_DATA2 field.
            rows[i] = new Object[]{r.ID, r.RTYPE, r.NUM_CLIENT, r.EMPLOYE, r.HEURE, r.TOTAL, r.TVA, r.TOTAL_A, r.TOTAL_B, r.TAXE_B, r.COPY_DATA2};
        }
        getContentPane().add(new JScrollPane(new JTable(rows, cols)));
        setSize(900, 500);
        setVisible(true);
    }
}
