/*
 * Static helpers over APP.LOGIN_THREAD_CONTROL, whose rows carry a KEY_THREAD, an employee and the
 * columns TREAD_1 to TREAD_3, plus inserts into APP.STRUCTURE_CHANGES and APP.ERROR. insertTrace
 * adds a row and returns its first column. queueIsClean waits for the row with the previous ID to
 * reach TREAD_3 'END', isQueueIsClean checks for any such unfinished row, and updateTrace2 sets
 * one column by key. Failures go to insertError, which falls back to writeError's file under
 * ERROR/ when the database insert or its dialog fails.
 */
package cmd.tracker;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class TraceDb {

    /**
     * Returns the first column of a row matching KEY_THREAD, or -1 on SQLException or no match.
     * With duplicate keys the row returned is whichever the database yields first, since there is
     * no ORDER BY.
     */
    public static int insertTrace(Connection conn, Statement stat, Trace bs) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.LOGIN_THREAD_CONTROL (KEY_THREAD,EMPLOYE,TREAD_1)"
                    + " VALUES ( ?,?,?)")) {
                psInsert.setString(1, bs.KEY_THREAD);
                psInsert.setString(2, bs.EMPLOYE);
                psInsert.setString(3, bs.TREAD_1);

                psInsert.executeUpdate();
            }
            String sql = "SELECT * FROM APP.LOGIN_THREAD_CONTROL where  KEY_THREAD=? ";
            System.out.println(sql);
           
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
                psSelect.setString(1, bs.KEY_THREAD);
                // Closing psSelect also closes this result set.
                ResultSet outResult = psSelect.executeQuery();
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
            }

        } catch (SQLException e) {
            System.out.println(e);
            insertError(conn, e + "", "insertBcpTrace " + bs, bs.KEY_THREAD);
        }
        return -1;
    }

    /**
     * Checks up to five times for row ID-1 with TREAD_3 'END', e.g. ID 42 waits on row 41. After
     * each miss it sleeps 10 s and shows a modal warning, so a full failure takes at least 50 s
     * plus dialog time. It then records the failure in both the database and a file and returns
     * false.
     */
    public static boolean queueIsClean(Trace bs, Statement stat, Connection conn) {
        int count = 0;
        try {
            String sql = "SELECT * FROM APP.LOGIN_THREAD_CONTROL where ID=" + (bs.ID - 1) + " and TREAD_3='END' ";
            while (count < 5) {
                System.out.println(sql);
                // Reusing the shared statement closes the result set from the previous check.
                ResultSet outResult = stat.executeQuery(sql);
                if (outResult.next()) {
                    return true;
                }
                count++;
                try {
                    Thread.sleep(1 * 1000 * 10);
                    JOptionPane.showMessageDialog(null, "WAITING TRANSACTION  " + (bs.ID-1)+" TO COMPLETE", " WAIT ", JOptionPane.WARNING_MESSAGE);
                } catch (InterruptedException ex) {
                    insertError(conn, "QUEUE " + (bs.ID - 1) + " error " + ex, "queueClean " + bs, bs.KEY_THREAD);
                }
            }
            insertError(conn, "QUEUE " + (bs.ID - 1) + " NOT END "  , "queueClean " + bs, bs.KEY_THREAD);
            writeError("queueClean " + bs, "QUEUE " + (bs.ID - 1) + " NOT END ", bs.KEY_THREAD);
        } catch (SQLException ex) {
            insertError(conn, ex + "", "queueClean " + bs, bs.KEY_THREAD);
        }
        return false;

    }

    /**
     * Inserts one APP.STRUCTURE_CHANGES row and reports only whether the insert succeeded;
     * ORIGINAL and NEW are not compared.
     */
    public static boolean isStructureCHange(Connection conn, Statement stat, String TABLE_NAME, String EMPLOYE, String ORIGINAL, String NEW) {
        try {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.STRUCTURE_CHANGES (TABLE_NAME, EMPLOYE, ORIGINAL, NEW)  "
                    + " VALUES ( ?,?,?,?)")) {
                psInsert.setString(1, TABLE_NAME);
                psInsert.setString(2, EMPLOYE);
                psInsert.setString(3, ORIGINAL);
                psInsert.setString(4, NEW);
                psInsert.executeUpdate();
            }
            return true;

        } catch (SQLException e) {
            System.out.println(e);
            insertError(conn, e + "", "isStructureCHange " + TABLE_NAME, ORIGINAL);
            return false;
        }

    }

    /**
     * Returns true when no row has TREAD_3 other than 'END'; rows with TREAD_3 NULL do not match
     * != in SQL and so count as finished. If the query fails before any row is read, res stays
     * empty and true is returned.
     */
    public static boolean isQueueIsClean(Statement stat, Connection conn) {
        String res = "";
        try {
            String sql = "SELECT EMPLOYE,TREAD_1,TREAD_2 FROM APP.LOGIN_THREAD_CONTROL where   TREAD_3 !='END' ";
            System.out.println(sql);
            ResultSet outResult = stat.executeQuery(sql);
            while (outResult.next()) {
                res += " " + outResult.getString(1) + " " + outResult.getString(2) + " " + outResult.getString(3) + "\n";
            }

        } catch (SQLException ex) {
            insertError(conn, ex + "", "queueClean ", "" + new java.util.Date());
        }
        if (res.equals("")) {
            return true;
        }
        res = " WAIT FEW SECONDS QUEUE IS NOT CLEAN! \n" + res;
        JOptionPane.showMessageDialog(null,res, " WAIT ", JOptionPane.WARNING_MESSAGE);

        return false;
    }

    public static boolean updateTrace2(Connection conn, Statement statement, String key, String TREAD_ID, String TREAD) {
        // TREAD_ID is spliced in as a column name, so it must be a real column such as TREAD_2;
        // the value and key are bound.
        String sql = " update APP.LOGIN_THREAD_CONTROL set " + TREAD_ID + " =? where KEY_THREAD=?";
        try (PreparedStatement psUpdate = conn.prepareStatement(sql)) {
            System.out.println("updateTrace   ----- " + sql);
            psUpdate.setString(1, TREAD);
            psUpdate.setString(2, key);
            // Every row with this key is updated, and true is returned even when none matched.
            psUpdate.execute();
            return true;
        } catch (SQLException e) {
            insertError(conn, e + "", "updateTrace " + sql, key);
        }
        return false;
    }

    public static void insertError(Connection conn, String desi, String ERR, String KEY) {
        try {

            try (PreparedStatement psInsert2 = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
                // Texts longer than 160 characters are cut to 155 (a 200-character text keeps
                // 155); KEY is prefixed after the cut, so the stored DESI can be longer.
                if (desi.length() > 160) {
                    desi = desi.substring(0, 155);
                }
                if (ERR.length() > 160) {
                    ERR = ERR.substring(0, 155);
                }
                psInsert2.setString(1, KEY + desi);
                psInsert2.setString(2, ERR);

                psInsert2.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        } catch (SQLException | HeadlessException ex) {
            writeError(desi, ERR, KEY);
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    public static void writeError(String desi, String ERR, String KEY) {

        try {

            // FileWriter without append overwrites any earlier file for the same KEY, and the
            // ERROR directory must already exist. An IOException is only logged and the dialog
            // still appears.
            String file = "ERROR/" + KEY + ".txt";

            File f = new File(file);
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {

                sorti.println(desi + ERR);
            } catch (IOException ex) {
                Logger.getLogger(TraceDb.class.getName()).log(Level.SEVERE, null, ex);
            }

            JOptionPane.showMessageDialog(null, "  " + desi, " Ikibazo ", JOptionPane.WARNING_MESSAGE);

        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " CONTACT ISHYIGA TEAM ", JOptionPane.WARNING_MESSAGE);
        }
    }

}
