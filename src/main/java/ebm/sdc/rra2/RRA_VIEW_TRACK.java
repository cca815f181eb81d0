/*
 * Reads every row of APP.RRA_TRACKING_COMM through the database's shared statement, highest id
 * first, and shows the rows in a scrollable six-column table that opens as soon as it is built.
 */
package ebm.sdc.rra2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A window listing the exchanges with the SDC kept in APP.RRA_TRACKING_COMM, newest first.
 */
public class RRA_VIEW_TRACK extends JFrame {

    public RRA_VIEW_TRACK(RRA_DB db) {
        super("TRACKING");
        LinkedList<Object[]> rows = new LinkedList<>();
        try (ResultSet rs = db.STATEMENT.executeQuery("SELECT ID_TRACKING, HEURE_TRACKING, KEY_INVOICE, EMPLOYE, SENT_TRACKING, RECEIVED_TRACKING FROM APP.RRA_TRACKING_COMM ORDER BY ID_TRACKING DESC")) {
            while (rs.next()) {
                rows.add(new Object[]{rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)});
            }
        } catch (SQLException ex) {
            // A failed query still opens the window: the error text appears as one row with id 0,
            // in the HEURE column.
            rows.add(new Object[]{0, "" + ex, "", "", "", ""});
        }
        // The collected rows are turned into the Object[][] that JTable takes, keeping their
        // order.
        getContentPane().add(new JScrollPane(new JTable(rows.toArray(new Object[0][]), new String[]{"ID", "HEURE", "KEY", "EMPLOYE", "SENT", "RECEIVED"})));
        setSize(900, 500);
        setVisible(true);
    }
}
