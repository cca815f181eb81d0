/*
 * Shows a list of SAGE_RECORD rows in a table window and lets the user view or resend one. The
 * constructor keeps the list, statement and connection, then draw builds the table from the list,
 * wraps it in a scroll pane and attaches a click handler. A click on a row opens a choice dialog.
 * VIEW shows the JSON sent. REPUSH sends it again through SageIntegration and reloads the stored
 * status, and a thrown failure is recorded through DbIntergration. Row indexes are used directly
 * as list indexes, so the list order and the table order must stay the same.
 */
package accounting.integration;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class ShowSageTable extends JFrame
{

    private JTable table;
    /**
     * Shared with the click handler, which reads a record by the selected row index; the list must
     * keep the order and size the table was built from.
     */
    private LinkedList<SAGE_RECORD> sageRec;
    Statement state;
    Connection conn;

    public ShowSageTable(String title, LinkedList<SAGE_RECORD> sageRec, Statement state, Connection conn)
    {

        this.sageRec = sageRec;
        this.state = state;
        this.conn = conn;
        // draw runs last because building the table and the click handler read the fields set
        // above.
        draw(title);
    }

    private void draw(String title)
    {
        setTitle(title);
        // Closing only hides the frame, so the window and its records stay in memory.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        Container content = getContentPane();

        table = makeJTable(sageRec);

        westPane(content, table);

        // onClickLine reads table, so it must follow makeJTable.
        onClickLine();
        setSize(1200, 750);
        setVisible(true);

    }

    public void westPane(Container content, JTable j)
    {

        JPanel productPane = new JPanel();
        // These fixed sizes fit inside the 1200 by 750 frame set in draw; the scroll pane is 20
        // pixels shorter than its panel.
        productPane.setPreferredSize(new Dimension(1150, 700));

        JScrollPane jTableList = new JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(1150, 680));
        productPane.add(jTableList);

        content.add(productPane);

    }

    public void onClickLine()
    {
        table.addMouseListener(new MouseListener()
        {
            public void mouseClicked(MouseEvent e)
            {

                // -1 means no row is selected, and the click then does nothing.
                if (table.getSelectedRow() != -1)
                {

                    // The dialog returns null when cancelled, which both checks below treat as no
                    // choice.
                    String choice = (String) JOptionPane.showInputDialog(null, "OPTIONS", "DATA", JOptionPane.QUESTION_MESSAGE, null, new String[]
                    {
                        "VIEW", "REPUSH"
                    }, "VIEW");

                    // No row sorter is set, so the view row index equals the position in sageRec;
                    // the record is read and printed even when the dialog was cancelled.
                    SAGE_RECORD srr = sageRec.get(table.getSelectedRow());
                    System.out.println(srr);

                    if (choice != null && choice.equals("VIEW"))
                    {
                        JScrollPane sr = new JScrollPane(new JTextArea("" + srr.json_sent));
                        sr.setPreferredSize(new Dimension(600, 500));
                        JOptionPane.showMessageDialog(null, sr);

                    } else if (choice != null && choice.equals("REPUSH"))
                    {

                        // A record already at SUCCESS is not resent; the user is told to check on
                        // the Sage side instead.
                        if (!srr.synced_status.equals("SUCCESS"))
                        {

                            try
                            {
                                // Only the in-memory record is updated afterwards; the SYNC STATUS
                                // cell keeps the string the model was built with.
                                SageIntegration.sendSage(srr.id_trace, srr.json_sent, state, conn);
                                // sendSage stores SUCCESS only for an answer that holds it, so the
                                // row takes the status stored and a failed push can be sent again.
                                srr.synced_status = storedStatus(srr);

                            } catch (Throwable t)
                            {
                                // Any Throwable lands here, and the in-memory status is left as it
                                // was, so the row can be repushed.
                                DbIntergration.updateSageResp(srr.id_trace, "COMM ERROR;" + t, "ERROR", conn);

                                JOptionPane.showMessageDialog(null, "FAIL TO SEND TO SAGE\nSAGE SERVER COMMUNICATION ERROR\n" + t, "IKIBAZO", JOptionPane.ERROR_MESSAGE);

                            }

                        } else
                        {
                            JOptionPane.showMessageDialog(null, srr.id_trace + " TRANSACTION ALREADY SENT TO SAGE, PLEASE CHECK SAGE...");
                        }
                    }
                }
            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }

            public void mouseEntered(MouseEvent e)
            {
            }

            public void mouseExited(MouseEvent ae)
            {

            }

        });
    }

    /** The SYNCED_STATUS stored for the record, or its own when none can be read. */
    String storedStatus(SAGE_RECORD srr)
    {
        // Reads the current status by trace id so the in-memory record matches the database after
        // a resend.
        try (PreparedStatement ps = conn.prepareStatement("select SYNCED_STATUS from APP.CPT_SAGE_TRACE where ID_TRACE = ?"))
        {
            ps.setInt(1, srr.id_trace);
            ResultSet rs = ps.executeQuery();
            // The record's own status is returned when no row matches, the column is null, or the
            // query throws SQLException.
            if (rs.next() && rs.getString(1) != null)
            {
                return rs.getString(1);
            }
        } catch (SQLException e)
        {
            System.err.println(" storedStatus " + e);
        }
        return srr.synced_status;
    }

    public static JTable makeJTable(LinkedList<SAGE_RECORD> sageRec)
    {
        JTable jTable = new JTable();
        int linge = sageRec.size();
        // One row per record and eight columns, in the same order as the headers below; an empty
        // list gives a table with headers and no rows.
        String s1[][] = new String[linge][8];

        for (int i = 0; i < linge; i++)
        {
            SAGE_RECORD s = sageRec.get(i);
            // id_trace and listsize are numbers, turned into text by string concatenation.
            s1[i][0] = "" + s.id_trace;
            s1[i][1] = s.heure;
            s1[i][2] = s.source;
            s1[i][3] = s.json_sent;
            s1[i][4] = s.response;
            s1[i][5] = s.synced_status;
            s1[i][6] = "" + s.listsize;
            s1[i][7] = s.reference;

        }
        // DefaultTableModel cells are editable, but edits stay in the model and never reach
        // sageRec.
        jTable.setModel(new DefaultTableModel(s1,
                new String[]
                {
                    "ID", "HEURE", "SOURCE", "JSON SENT", "SAGE RESPONSE", "SYNC STATUS", "TRANS SIZE", "REFERENCE"
                }));

        // All columns share the frame width, so long JSON is cut in its cell and read in full
        // through VIEW.
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }
}
