/*
 * Records and checks transaction progress in APP.LOGIN_THREAD_CONTROL over JDBC, and also records
 * errors and structure changes. insertTrace adds a transaction, updateTrace2 later sets its thread
 * columns, and a row counts as finished once TREAD_3 holds END. queueIsClean, isQueueIsClean,
 * isQueueIsClean1 and getAllWaiting all read that marker. Most failure paths go through
 * insertError, which writes to APP.ERROR and falls back to writeError's text file when that insert
 * fails. Error reports and the queue checks show modal Swing dialogs, so the caller blocks until a
 * user dismisses them.
 */
package caisse.tracker;

import caisse.Import.DbHandler;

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
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class TraceDb
{


    /**
     * Inserts the key, the employee and the first thread value, then reads back the first row with
     * that key and returns its first column. When several rows share the key, whichever row the
     * database returns first wins. Returns -1 when no row comes back, or after logging a failed
     * SQL step.
     */
    public static int insertTrace (Connection conn, Statement stat, Trace trace)
    {
        try
        {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.LOGIN_THREAD_CONTROL (KEY_THREAD,EMPLOYE,TREAD_1) VALUES ( ?,?,?)")) {
                psInsert.setString(1, trace.KEY_THREAD);
                psInsert.setString(2, trace.EMPLOYE);
                psInsert.setString(3, trace.TREAD_1);
                psInsert.executeUpdate();
            }
            String sql = "SELECT * FROM APP.LOGIN_THREAD_CONTROL where  KEY_THREAD=? ";
            System.out.println(sql);
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
                psSelect.setString(1, trace.KEY_THREAD);
                // This ResultSet is closed together with psSelect when the try block ends.
                ResultSet outResult  = psSelect.executeQuery();
                if (outResult.next())
                {
                    return outResult.getInt(1);
                }
                else
                {
                    return -1;
                }
            }
    
        }  catch (SQLException e)
        { 
            System.out.println(e);
            insertError( conn, ""+e, "insertBcpTrace " + trace, trace.KEY_THREAD);
            return -1;
        }
        
    }

    // waits until the previous trace (ID - 1) is marked END
    public static boolean queueIsClean (Trace trace, Statement stat, Connection conn)
    {
        int count = 0;
        // Skips the check when the database name contains bsc, or when ID is 0, since ID - 1 would
        // then be -1.
        if(DbHandler.dbName.contains("bsc") || trace.ID ==0) return true;
        try
        {
            // The ID is concatenated into the SQL, so ID 7 makes the query look for row 6 with
            // TREAD_3 = 'END'.
            String sql = "SELECT * FROM APP.LOGIN_THREAD_CONTROL where ID="+(trace.ID-1)+" and TREAD_3='END' ";
            // Makes at most two attempts. Each miss sleeps one second and then shows a modal
            // warning, so the real wait lasts until the user dismisses it. After the second miss
            // the failure goes to both the database and a file, and the method returns false.
            while(count <2){
                System.out.println(sql);
                ResultSet outResult  = stat.executeQuery(sql);
                if (outResult.next())
                {
                    return true;
                }
                count++;
                try{
                    Thread.sleep(1000); 
                    JOptionPane.showMessageDialog(null, "WAITING TRANSACTION  "+(trace.ID-1)+" TO COMPLETE"," WAIT ",JOptionPane.WARNING_MESSAGE);
                }catch(InterruptedException ex){
                    insertError( conn, "QUEUE "+(trace.ID-1)+" error "+ex, "queueClean "+trace, trace.KEY_THREAD);
                }
            }
            insertError( conn, "QUEUE "+(trace.ID-1)+" NOT END ", "queueClean "+trace, trace.KEY_THREAD);
            writeError( "queueClean "+trace, "QUEUE "+(trace.ID-1)+" NOT END ", trace.KEY_THREAD);
            return false;
        }  catch (SQLException ex)
        {
            // A query failure is logged and then returns false, the same result as running out of
            // attempts.
            insertError( conn, ""+ex, "queueClean "+trace, trace.KEY_THREAD);
        }
        return false;
    }

    /**
     * Stores one structure-change row and returns true once the insert succeeds, or false after an
     * SQLException.
     */
    public static boolean isStructureCHange (Connection conn, Statement stat, String TABLE_NAME,  String EMPLOYE,  
            String ORIGINAL, String NEW)
    {
        try
        {
            try (PreparedStatement psInsert = conn.prepareStatement("INSERT INTO APP.STRUCTURE_CHANGES (TABLE_NAME, EMPLOYE, ORIGINAL, NEW)   VALUES ( ?,?,?,?)")) {
                psInsert.setString(1, TABLE_NAME);
                psInsert.setString(2, EMPLOYE);
                psInsert.setString(3, ORIGINAL);
                psInsert.setString(4, NEW);
                psInsert.executeUpdate();
            }
            return true;
        }  catch (SQLException e)
        { 
            System.out.println(e);
            // ORIGINAL serves as the key here, so insertError puts it in front of the message and
            // writeError would use it as the file name.
            insertError( conn, ""+e, "isStructureCHange "+TABLE_NAME, ORIGINAL);
        }
        return false;
    }

    /**
     * Lists every row not marked END as one line of employee, TREAD_1 and TREAD_2, and returns
     * true when there are none. Otherwise it shows the list and lets the user force continuation
     * by answering Yes and then typing the expected password. A forced pass is logged to
     * APP.ERROR.
     */
    public static boolean isQueueIsClean (Statement stat, Connection conn)
    {
        String res = "";
        try
        {
            // Under SQL comparison rules, a row whose TREAD_3 is NULL does not satisfy != 'END',
            // so it is not listed here, nor in the two copies of this query below.
            String sql = "SELECT EMPLOYE,TREAD_1,TREAD_2 FROM APP.LOGIN_THREAD_CONTROL where   TREAD_3 !='END' ";
            System.out.println(sql);
            ResultSet outResult  = stat.executeQuery(sql);
            while (outResult.next())
            {
                res+=" "+outResult.getString(1) +" " + outResult.getString(2) +" " + outResult.getString(3)+"\n";
            }
        }  catch (SQLException ex)
        {
            insertError( conn, ""+ex, "queueClean ", ""+new Date());
        }
        if(res.equals("")) {
            return true;
        } else{
            res = " WAIT FEW SECONDS QUEUE IS NOT CLEAN! \n" + res;
            JOptionPane.showMessageDialog(null, res,
                    " WAIT ",JOptionPane.WARNING_MESSAGE);
            int hitamo = (JOptionPane.showConfirmDialog(null, "DO YOU WANT TO CONTINUE...?", "FORCING", JOptionPane.YES_NO_OPTION));
            // showConfirmDialog returns 0 for YES_OPTION, so No or closing the dialog falls
            // through to false.
            if(hitamo == 0) { 
                String ibanga=JOptionPane.showInputDialog(null, "PWD");
                // A cancelled input dialog returns null, which this comparison treats as a
                // mismatch.
                if("10".equals(ibanga)){
                    insertError( conn, res, "QUEUE IS NOT CLEAN!---FORCED","");
                    return true;
                }
            }
            return false;
            }
    }
    
    // non-interactive variant of isQueueIsClean
    public static boolean isQueueIsClean1 (Statement stat, Connection conn)
    {
        String res = "";
        try
        {
            String sql = "SELECT EMPLOYE,TREAD_1,TREAD_2 FROM APP.LOGIN_THREAD_CONTROL where   TREAD_3 !='END' ";
            System.out.println(sql);
            ResultSet outResult  = stat.executeQuery(sql);
            while (outResult.next())
            {
                // The collected text is only tested for emptiness, so any pending row yields
                // false.
                res+=" "+outResult.getString(1) +" " + outResult.getString(2) +" " + outResult.getString(3)+"\n";
            }
        }  catch (SQLException ex)
        {
            insertError( conn, ""+ex, "queueClean ", ""+new Date());
        }
        if(res.equals("")) {
            return true;
        } else{
            return false;
            }
    }

    /**
     * Returns each row not marked END as a Trace built with the four-string constructor, so ID is
     * 0 and TREAD_3 is null. After a query error it returns the rows read so far.
     */
    public static LinkedList<Trace> getAllWaiting(Statement stat, Connection conn)
    {
        LinkedList<Trace> wait = new LinkedList<>();
        try
        {
            String sql = "SELECT KEY_THREAD,EMPLOYE,TREAD_1,TREAD_2 FROM APP.LOGIN_THREAD_CONTROL where   TREAD_3 !='END' ";
            System.out.println(sql);
            ResultSet outResult  = stat.executeQuery(sql);
            while (outResult.next())
            {
                Trace tr = new Trace(outResult.getString(1) , outResult.getString(2) , outResult.getString(3)
                ,    outResult.getString(4));
                wait.add(tr);
            }
        }  catch (SQLException ex)
        {
            insertError( conn, ""+ex, "selectingwaiting Transaction ", ""+new Date());
        }
        return wait;
    }
    /**
     * When TREAD is ALL, marks every row in the table END and ignores key and TREAD_ID. Otherwise
     * TREAD_ID names the column to set and TREAD becomes its value for that key, so K1, TREAD_3,
     * END finishes K1. The column name is concatenated into the SQL because JDBC binds only
     * values. Returns true even when no row matched.
     */
    public static boolean updateTrace2 (Connection conn, Statement statement, String key,String TREAD_ID, String TREAD)
    {
        String sql="";
        if(TREAD.equals("ALL"))
            sql= "UPDATE APP.LOGIN_THREAD_CONTROL SET TREAD_3='END'";
        else
            sql= " update APP.LOGIN_THREAD_CONTROL set "+TREAD_ID+" =? where KEY_THREAD=?";
        try
        {
            System.out.println("updateTrace   ----- "+sql);
            if(TREAD.equals("ALL"))
                statement.execute(sql);
            else
                try (PreparedStatement psUpdate = conn.prepareStatement(sql)) {
                    psUpdate.setString(1, TREAD);
                    psUpdate.setString(2, key);
                    psUpdate.executeUpdate();
                }
            return true;
        }  catch (SQLException e)
        {
            insertError( conn, ""+e, "updateTrace "+sql, key);
            return false;
        }

    }

    /**
     * Stores KEY followed by desi in DESI and ERR in USERNAME, then shows desi in a dialog. Either
     * text longer than 160 characters is cut to its first 155, so a 200-character message keeps
     * 155. KEY is added after the cut, so DESI can run longer.
     */
    public static void insertError(Connection conn, String desi, String ERR, String KEY)
    {
        try
        {
            try (PreparedStatement psInsert2 = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
                if (desi.length() > 160) desi = desi.substring(0, 155);
                if (ERR.length() > 160) ERR = ERR.substring(0, 155);
                psInsert2.setString(1, KEY + desi);
                psInsert2.setString(2, ERR);
                psInsert2.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " insertError  "+desi, " Ikibazo ",JOptionPane.PLAIN_MESSAGE);
        }  catch (SQLException | HeadlessException ex)
        {
            writeError(desi,  ERR,  KEY);
            JOptionPane.showMessageDialog(null, " insertError "+ex, " Ikibazo ",JOptionPane.PLAIN_MESSAGE);
        }
    }
    /**
     * Writes desi followed directly by ERR to a file named after KEY, with '-', ':' and spaces
     * replaced by underscores, so the key A-B:C D gives ERROR/A_B_C_D.txt.
     */
    public static void writeError(String desi,  String ERR, String KEY)
    {
        try
        {
            String file = "ERROR/" + KEY.replaceAll("-", "_").replaceAll(":", "_").replaceAll(" ", "_") + ".txt";
            File fizihariNeza = new File(file);
            // FileWriter without the append flag replaces any earlier file for the same key. If
            // the ERROR directory does not exist, the IOException is only logged.
            try (PrintWriter SizihariNeza = new PrintWriter(new FileWriter(fizihariNeza))) {
                SizihariNeza.println(desi +ERR);
            } catch (IOException ex) {
                Logger.getLogger(TraceDb.class.getName()).log(Level.SEVERE, null, ex);
            }
            JOptionPane.showMessageDialog(null, "  "+desi, " Ikibazo ",JOptionPane.WARNING_MESSAGE);
        }  catch (HeadlessException ex)
        {
            JOptionPane.showMessageDialog(null, "  "+ex, " CONTACT NOVACASH TEAM ",JOptionPane.WARNING_MESSAGE);
        }
    }
}
