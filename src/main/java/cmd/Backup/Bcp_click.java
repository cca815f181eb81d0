/*
 * Backs up each table registered in APP.LOGS into a text file named by the bcpFile prefix plus the
 * table name and ".txt". The constructor loads the LOGS rows with allBCP and rebuilds them through
 * Bcp when none load. It then runs doBackup, which for each table calls selectTable,
 * writeLinkedList and, after a successful write, updateLogs. selectTable and updateLogs share
 * lastCount and type, so updateLogs must follow selectTable for the same table. Tables whose
 * counter is not "ALL" export only the rows past the stored LOGS_LAST_COUNTER.
 */
package cmd.Backup;

import cmd.ImportCmd.MainWDS;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;

public class Bcp_click {

    /**
     * Used as a plain prefix to the table name, so a folder path needs its trailing separator.
     */
    String bcpFile;
    /**
     * Counter value of the last row read. The query orders by the counter, so it ends as the
     * highest value, and updateLogs stores it as LOGS_LAST_COUNTER.
     */
    String lastCount = "";
    LinkedList<Bcp_table> allTable = new LinkedList<>();
    SDC_CRYPTO_AES CRYPTO;
    Bcp_db db;
    /**
     * Either "ALL" or the counter column's SQL type name, set for each table by selectTable;
     * updateLogs does nothing when it is "ALL".
     */
    String type = "";

    public Bcp_click(String dbname, String server, String bcpFile) {

        CRYPTO = new SDC_CRYPTO_AES("1234567890123456");
        
        Bcp bcp=new Bcp(server, dbname);
        db = bcp.db;
        allTable = allBCP();
        
        if (allTable == null || allTable.isEmpty()) {
            LinkedList<Bcp_table> master = bcp.rebaStructure();
            bcp.verify(master);
            bcp.fixForeignKey(master);
            allTable = allBCP();

        }

        this.bcpFile = bcpFile;
        doBackup();
    }

    private void doBackup() {

        for (int i = 0; i < allTable.size(); i++) {
            Bcp_table oneTable = allTable.get(i);

            LinkedList<String> data = selectTable(oneTable);

            System.out.println("size:" + data.size());
            // The first element is the header, so more than one element means at least one data
            // row; a header plus 3 rows passes 3 as the record count.
            if (data.size() > 1) {
                boolean written = writeLinkedList(bcpFile + oneTable.TABLE_NAME + ".txt", data, oneTable);
                if (written) {
                    updateLogs(oneTable, data.size() - 1);
                }
            }

            // Progress is the percentage of tables started, plus one: with 4 tables, i = 0..3
            // gives 1, 26, 51 and 76.
            int j = (i) * 100 / allTable.size() + 1;
            MainWDS.pbWorker.setValue(j);
            MainWDS.pbWorker.repaint();

        }

    }



    /**
     * Returns a header of column names, then one ';'-terminated line per row, with each field read
     * as int, double or string according to the type in the sql descriptor. Errors are printed and
     * caught, so the list holds the header and any rows read before the failure.
     */
    public LinkedList selectTable(Bcp_table table) {
        LinkedList<String> data = new LinkedList<>();
        try {

            lastCount = "";
            StringBuilder row = new StringBuilder("");
            // Index 0 of the descriptor is the table name, so the columns start at 1; cc[0] is the
            // column name and cc[1] its type.
            String[] col = table.sql.split("#");
            for (int i = 1; i < col.length; i++) {
                String[] cc = col[i].split(";");
                row.append(cc[0] + ";");
            }
            data.add(row.toString());
            System.out.println(table.TABLE_NAME + "***" + table.LOGS_COUNTER_FORMAT);
            ResultSet outResult;
            PreparedStatement ps = null;

            if (table.LOGS_COUNTER_FORMAT.equals("ALL")) {
                type = "ALL";
                System.out.println("select * from " + table.TABLE_NAME + " ");
                outResult = db.s.executeQuery("select * from " + table.TABLE_NAME + " ");
            } else {
                type = "";
                // DataType returns "INTEGER" when its query fails, which sends such a counter down
                // the numeric branch.
                type = "" + DataType("SELECT " + table.LOGS_COUNTER_FORMAT + " FROM " + table.TABLE_NAME);
                if (type.contains("DOUBLE") || type.contains("INTEGER")) {
                    System.out.println("select * from " + table.TABLE_NAME + " WHERE " + table.LOGS_COUNTER_FORMAT + ">" + table.LOGS_LAST_COUNTER);
                    ps = db.conn.prepareStatement("select * from " + table.TABLE_NAME + " WHERE " + table.LOGS_COUNTER_FORMAT + ">? ORDER BY " + table.LOGS_COUNTER_FORMAT);
                    ps.setString(1, table.LOGS_LAST_COUNTER);
                    outResult = ps.executeQuery();
                } else {
                    System.out.println("LOGS:" + table.LOGS_LAST_COUNTER);
                    // "0" is the never-backed-up value written by Bcp_db.insertBcp_table, so a
                    // non-numeric counter such as a timestamp then reads every row.
                    if (table.LOGS_LAST_COUNTER.equals("0")) {
                        System.out.println("select * from " + table.TABLE_NAME + " ORDER BY " + table.LOGS_COUNTER_FORMAT);
                        outResult = db.s.executeQuery("select * from " + table.TABLE_NAME + " ORDER BY " + table.LOGS_COUNTER_FORMAT);
                    } else {
                        System.out.println("select * from " + table.TABLE_NAME + " WHERE " + table.LOGS_COUNTER_FORMAT + ">'" + table.LOGS_LAST_COUNTER + "' ORDER BY " + table.LOGS_COUNTER_FORMAT);
                        ps = db.conn.prepareStatement("select * from " + table.TABLE_NAME + " WHERE " + table.LOGS_COUNTER_FORMAT + ">? ORDER BY " + table.LOGS_COUNTER_FORMAT);
                        ps.setString(1, table.LOGS_LAST_COUNTER);
                        outResult = ps.executeQuery();

                    }
                }

            }

            while (outResult.next()) {
                row = new StringBuilder("");
                for (int i = 1; i < col.length; i++) {

                    String[] cc = col[i].split(";");

                    if (cc[1].equals("INTEGER")) {
                        // Each row overwrites lastCount, so the ordered loop leaves the last row's
                        // value: a last counter of 10 and rows 11, 12 and 13 leave "13".
                        if ((!table.LOGS_COUNTER_FORMAT.equals("ALL")) && cc[0].equals(table.LOGS_COUNTER_FORMAT)) {
                            lastCount = "" + outResult.getInt(cc[0]);
                        }
                        row.append(outResult.getInt(cc[0]) + ";");

                    } else if (cc[1].equals("DOUBLE")) {
                        if ((!table.LOGS_COUNTER_FORMAT.equals("ALL")) && cc[0].equals(table.LOGS_COUNTER_FORMAT)) {
                            lastCount = "" + outResult.getDouble(cc[0]);
                        }
                        row.append(outResult.getDouble(cc[0]) + ";");

                    } else {
                        if ((!table.LOGS_COUNTER_FORMAT.equals("ALL")) && cc[0].equals(table.LOGS_COUNTER_FORMAT)) {
                            lastCount = "" + outResult.getString(cc[0]);
                        }
                        // ';' becomes ',' to keep the field separator unique, and a quote becomes
                        // a backtick; a null value is written as the text "null".
                        String t = outResult.getString(cc[0]);
                        if (t != null) {
                            t = t.replaceAll(";", ",");
                            t = t.replaceAll("'", "`");
                        }
                        row.append(t + ";");

                    }

                }

                data.add(row.toString());
            }
            outResult.close();
            if (ps != null) {
                ps.close();
            }

        } catch (Throwable e) {
            System.err.println("error1" + e);
        }
        return data;
    }

    /**
     * Reads APP.LOGS by column position: 1 name, 2 counter format, 3 last counter, 4 sql
     * descriptor, 5 records, 7 column count. The "" + prefix turns a SQL NULL into "null", and on
     * error the rows read so far are returned.
     */
    private LinkedList<Bcp_table> allBCP() {

        LinkedList<Bcp_table> reste = new LinkedList<>();
        try {

            ResultSet outResult = db.s.executeQuery("select * from APP.LOGS order by LOGS_TABLE_NAME");

            while (outResult.next()) {

                String logsTable = "" + outResult.getString(1);
                String logsCounter =  "" + outResult.getString(2);
                String logsLast =  "" + outResult.getString(3);
                String logsSql = "" + outResult.getString(4);
                int logsRecords = outResult.getInt(5);
                int logsColumn = outResult.getInt(7);

                Bcp_table b = new Bcp_table(logsTable);
                b.LOGS_COUNTER_FORMAT = logsCounter;
                b.LOGS_LAST_COUNTER = logsLast;
                b.sql = logsSql;
                b.LOGS_NUMBER_RECORDS = "" + logsRecords;
                b.LOGS_NUMBER_COLUMN = logsColumn;

                reste.add(b);

            }

            outResult.close();

        } catch (Throwable e) {
            System.err.println("error2" + e);
        }
        return reste;
    }



    /**
     * Uses the lastCount and type left by the preceding selectTable call and also stamps the
     * current time; SQL errors go to Bcp_db.insertError.
     */
    void updateLogs(Bcp_table table, int size) {
        try {
            if (!type.equals("ALL")) {
                PreparedStatement ps = db.conn.prepareStatement(" update APP.LOGS  set LOGS_LAST_COUNTER =?, LOGS_NUMBER_RECORDS=?, LOGS_LAST_BCP= CURRENT TIMESTAMP  where LOGS_TABLE_NAME=?");
                ps.setString(1, lastCount);
                ps.setInt(2, size);
                ps.setString(3, table.TABLE_NAME);
                ps.executeUpdate();
                ps.close();
                System.out.println(" update APP.LOGS  set LOGS_LAST_COUNTER ='" + lastCount + "', LOGS_NUMBER_RECORDS=" + size + ", LOGS_LAST_BCP= CURRENT TIMESTAMP  where LOGS_TABLE_NAME='" + table.TABLE_NAME + "'");

            }
        } catch (SQLException ex) {
            db.insertError("" + ex, "updateLogs ");
        }
    }

    /**
     * Writes each element of the list as one line. An exception is only printed, so a partly
     * written file is possible; it then returns false and updateLogs is skipped.
     */
    boolean writeLinkedList(String file, LinkedList toPrint, Bcp_table table) {
         System.out.println(file);
        File f = new File(file);
        PrintWriter sorti;

        try {
            // full-table backups overwrite the file, incremental ones append
            if (table.LOGS_COUNTER_FORMAT.equals("ALL")) {
                sorti = new PrintWriter(new FileWriter(f));
            } else {
                sorti = new PrintWriter(new FileWriter(f, true));
            }

            System.out.println("size:" + toPrint.size());
            // The list begins with the header, so each incremental run appends a new header line
            // before its rows.
            for (int i = 0; i < toPrint.size(); i++) {
                String line= "" + toPrint.get(i);
                
                sorti.println(line);
            }
            sorti.close();
            System.out.println("end:");
            return !sorti.checkError();
        } catch (Throwable e) {
            System.err.println("error3:" + e);
        }
        return false;

    }

 
    /**
     * Reads only the SQL type name of the first result column. It runs on the shared db.s, so
     * selectTable calls it before opening its own result on that statement.
     */
    public String DataType(String sql) {
        try {
            ResultSet outResult = db.s.executeQuery(sql);
            ResultSetMetaData rsmd = outResult.getMetaData();

            System.out.println("data type:" + rsmd.getColumnTypeName(1));

            outResult.close();
            return rsmd.getColumnTypeName(1);
        } catch (SQLException e) {
            System.err.println(e);
            return "INTEGER";
        }
    }

}
