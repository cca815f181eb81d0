/*
 * Wraps one JDBC connection to a Derby network server and provides the LOGS operations used by the
 * backup code. These register tables, read and change their counter settings, export a table's
 * rows as one '#'-delimited string and restore a table from such a file. The connection and the
 * shared Statement s are created once in the constructor and reused by every method, and Bcp_click
 * uses them as well. Errors are recorded either as lines in files under LOGS/ through ecrireErreur
 * or as rows in APP.ERROR through insertError.
 */
package cmd.Backup;

import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.MainWDS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Bcp_db {

    Connection conn = null;

    /**
     * Single Statement reused for plain queries. Executing a new query on it closes the ResultSet
     * it returned before, so each result must be read fully before the next query.
     */
    Statement s;

    Bcp_db(String server, String dbName) {

        connect(server, dbName);
    }

    private void connect(String server, String dbName) {

        // Targets port 1527 on the given host; MainWDS.derbyPwd is appended right after the
        // trailing ';' as further connection attributes.
        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";

        try {
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            conn.setSchema("APP");

            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. bcp db ." + connectionURL);
        } catch (SQLException ex) {
            // A failed connection shows a dialog and ends the whole process with status 1 instead
            // of returning an unconnected object.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO bcp " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Registers a table in APP.LOGS with last counter "0" and zero records; "0" is the value
     * Bcp_click.selectTable treats as never backed up for non-numeric counters. Failures are
     * appended through ecrireErreur.
     */
    void insertBcp_table(Bcp_table t) {

        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.LOGS (LOGS_TABLE_NAME,LOGS_COUNTER_FORMAT,LOGS_LAST_COUNTER,LOGS_SQL_TABLE,LOGS_NUMBER_RECORDS,LOGS_NUMBER_COLUMN )  values (?,?,?,   ?,?,?  ) ");
            psInsert.setString(1, t.TABLE_NAME);
            psInsert.setString(2, t.LOGS_COUNTER_FORMAT);
            psInsert.setString(3, "0");
            psInsert.setString(4, t.sql);
            psInsert.setInt(5, 0);
            psInsert.setInt(6, t.LOGS_NUMBER_COLUMN);

            psInsert.executeUpdate();
            psInsert.close();
        } catch (Throwable e) {
            ecrireErreur(e + "  " + t.TABLE_NAME, "  insertBcp_table ");
        }
    }

    /**
     * Returns the stored column descriptor for the table. If several rows match, the last one read
     * wins, and "" means no row or an error.
     */
    String selectChangesLOGS(Bcp_table tb) {
        String LOGS_SQL_TABLE = "";
        try {
            PreparedStatement ps = conn.prepareStatement("select LOGS_SQL_TABLE from LOGS where LOGS_TABLE_NAME=? ");
            ps.setString(1, tb.TABLE_NAME);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                LOGS_SQL_TABLE = outResult.getString(1);
            }
            outResult.close();
            ps.close();
        } catch (SQLException e) {
            ecrireErreur(e + "  " + tb.TABLE_NAME, "selectLOGS");
        }

        return LOGS_SQL_TABLE;
    }

    /**
     * Builds a WHERE clause from the stored counter: format ID with last counter 42 gives " where
     * ID>42". A format of "ALL" is returned as is, and "" means no row or an error.
     */
    String selectLOGS_LAST_COUNTER(Bcp_table tb) {
        String LOGS_SQL_TABLE = "";
        try {
            PreparedStatement ps = conn.prepareStatement("select LOGS_COUNTER_FORMAT,LOGS_LAST_COUNTER from LOGS where LOGS_TABLE_NAME=? ");
            ps.setString(1, tb.TABLE_NAME);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                if (!outResult.getString(1).equals("ALL")) {
                    LOGS_SQL_TABLE = " where " + outResult.getString(1) + ">" + outResult.getString(2);
                } else {
                    LOGS_SQL_TABLE = outResult.getString(1);

                }
            }
            outResult.close();
            ps.close();
        } catch (SQLException e) {
            ecrireErreur(e + "  " + tb.TABLE_NAME, "selectLOGS_LAST_COUNTER");
        }

        return LOGS_SQL_TABLE;
    }

    /**
     * Serializes all rows of tb.selectQuery: each value is preceded by ';' and each row ends with
     * '#'. For example, INTEGER 1 and VARCHAR "a;b" give ";1;a:b#". Only VARCHAR, INTEGER, DOUBLE
     * and TIMESTAMP columns are written.
     */
    String selectData(Bcp_table tb) {
        String LOGS_SQL_TABLE = "";
        try {
            System.out.println(tb.selectQuery);
            ResultSet outResult = s.executeQuery(tb.selectQuery);
            while (outResult.next()) {
                LinkedList<Bcp_table.Column> col = tb.Columns;

                for (int i = 0; i < col.size(); i++) {
                    Bcp_table.Column column = col.get(i);

                    if (column.TYPE_NAME.equals("VARCHAR")) {
                        String out = outResult.getString(column.COLUMN_NAME);
                        if (out != null) {
                            // ';' and '#' are the field and row separators, so inside text they
                            // become ':' and '='. A null value is appended as "null".
                            out = out.replaceAll(";", ":").replaceAll("#", "=");
                        }

                        LOGS_SQL_TABLE = LOGS_SQL_TABLE + ";" + out;
                    } else if (column.TYPE_NAME.equals("INTEGER")) {
                        LOGS_SQL_TABLE = LOGS_SQL_TABLE + ";" + outResult.getInt(column.COLUMN_NAME);

                    } else if (column.TYPE_NAME.equals("DOUBLE")) {
                        LOGS_SQL_TABLE = LOGS_SQL_TABLE + ";" + outResult.getDouble(column.COLUMN_NAME);

                    } else if (column.TYPE_NAME.equals("TIMESTAMP")) {
                        LOGS_SQL_TABLE = LOGS_SQL_TABLE + ";" + outResult.getTimestamp(column.COLUMN_NAME);

                    }
                }
                LOGS_SQL_TABLE = LOGS_SQL_TABLE + "#";
            }
            outResult.close();
        } catch (SQLException e) {
            ecrireErreur(e + "  " + tb.TABLE_NAME, "selectLOGS");
        }

        return LOGS_SQL_TABLE;
    }

    /**
     * Joins all lines with no separator, so line breaks in the file are dropped and readData
     * relies on the '#' row terminators alone.
     */
    String getData(File productFile) throws FileNotFoundException, IOException {
        String give = "";
        String ligne = null;
        BufferedReader entree = new BufferedReader(new FileReader(productFile));
        try {
            ligne = entree.readLine();
        } catch (IOException e) {
            System.out.println(e);
        }
        int i = 0;
        while (ligne != null) {
            give = give + ligne;
            i++;

            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
        }
        entree.close();
        return give;
    }

    /**
     * Restores tb from a file the user picks: the chooser opens in the directory stored under
     * "PATH#LOGS", that directory is saved back, and the file is split into '#'-separated rows.
     * After a confirmation, all of the table's rows are deleted and each file row is inserted with
     * one prepared INSERT. Always returns "".
     */
    String readData(Bcp_table tb) {
        String LOGS_SQL_TABLE = "";
        try {

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(new File(DbHandler.getPath("PATH#LOGS", conn)));
            chooser.showOpenDialog(null);

            String FF = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();

            System.out.println(FF);
            File file = new File(FF);

            DbHandler.updatePath("PATH#LOGS", "" + chooser.getCurrentDirectory(), conn);
            String data = getData(file);
            // Both builders start with a comma that replaceFirst removes; columns A and B of table
            // T give "insert into  T(A,B )  values (?,? )".
            String sql = tb.insertQuery.replaceFirst(",", "") + tb.insertQueryValue.replaceFirst(",", "") + " )";

            System.out.println(sql);

            // String.split drops trailing empty strings, so selectData output of 3 rows gives
            // length 3; an empty file still gives one empty element.
            String[] sp = data.split("#");

            int rows = 0;
            try {
                ResultSet outResult = s.executeQuery(tb.selectQuery);
                while (outResult.next()) {
                    rows++;
                }
                outResult.close();
            } catch (SQLException e) {
                ecrireErreur(e + "  " + tb.TABLE_NAME, "readLOGS");
            }

            System.out.println("uburebure data  " + sp.length + "  row  " + rows);

            // only replace the table content when the file holds at least as many rows
            if (sp.length >= rows) {
                int n = JOptionPane.showConfirmDialog(null, " delete from  " + tb.TABLE_NAME, "POLE POLE", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    PreparedStatement psInsert = null;
                    try {
                        // The delete runs before the prepare, so if preparing fails the table is
                        // left empty and no rows are inserted.
                        conn.createStatement().execute(" delete from  " + tb.TABLE_NAME);
                        psInsert = conn.prepareStatement(sql);
                    } catch (SQLException e) {
                        ecrireErreur(e + "  " + tb.TABLE_NAME, "readLOGS");
                    }

                    int insertedRows = 0;
                    if (psInsert != null) {
                        for (int i = 0; i < sp.length; i++) {

                            try {
                                System.out.println(sp[i]);
                                // Drops the ';' that selectData puts before the first value. The
                                // limit -1 keeps trailing empty fields so that positions match
                                // tb.Columns.
                                String line = sp[i].replaceFirst(";", "");
                                String[] ln = line.split(";", -1);

                                LinkedList<Bcp_table.Column> col = tb.Columns;

                                for (int j = 0; j < col.size(); j++) {
                                    int index = j + 1;
                                    Bcp_table.Column column = col.get(j);
                                    System.out.println(ln[j]);
                                    System.out.println(column);
                                    if (column.TYPE_NAME.equals("VARCHAR")) {
                                        // selectData writes a NULL value as "null"; it goes back as NULL.
                                        psInsert.setString(index, ln[j].equals("null") ? null : ln[j]);
                                    } else if (column.TYPE_NAME.equals("INTEGER")) {
                                        psInsert.setInt(index, Integer.parseInt(ln[j]));

                                    } else if (column.TYPE_NAME.equals("DOUBLE")) {
                                        psInsert.setDouble(index, Double.parseDouble(ln[j]));

                                    } else if (column.TYPE_NAME.equals("TIMESTAMP")) {
                                        // Timestamp fields that are "null" or shorter than 10
                                        // characters are replaced by the current time; all others
                                        // are set as strings.
                                        if (ln[j] != null && !ln[j].equals("null") && ln[j].length() >= 10) {
                                            psInsert.setString(index, ln[j]);
                                        } else {
                                            psInsert.setTimestamp(index, new Timestamp(new Date().getTime()));
                                        }
                                    }

                                }
                                // The counter goes up before executeUpdate, so a row whose insert
                                // throws is still counted. A parse error is logged and skips
                                // only that row.
                                insertedRows++;

                                psInsert.executeUpdate();
                            } catch (SQLException | NumberFormatException e) {

                                ecrireErreur(e + sp[i], "readLOGS");
                            }

                        }
                        try {
                            psInsert.close();

                        } catch (SQLException e) {
                            ecrireErreur(e + "  " , "readLOGS");
                        }
                        JOptionPane.showMessageDialog(chooser, "hinjiye Neza imirongo  " + insertedRows + "  muri table ya  " + tb.TABLE_NAME);
                    }

                }
            } else {
                JOptionPane.showMessageDialog(chooser, "uburebure data  " + sp.length + "  row  " + rows);

            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Bcp_db.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Bcp_db.class.getName()).log(Level.SEVERE, null, ex);
        }
        return LOGS_SQL_TABLE;
    }

    /**
     * Prints the message and appends it as one line to LOGS/<provenance>.txt, relative to the
     * working directory. If the file cannot be opened, for instance when LOGS/ does not exist, the
     * exception is only printed.
     */
    void ecrireErreur(String error, String provenance) {
        System.out.println(error + " " + provenance);
        File fizihariNeza = new File("LOGS/" + provenance + ".txt");

        PrintWriter SizihariNeza;

        try {

            SizihariNeza = new PrintWriter(new FileWriter(fizihariNeza, true));
            SizihariNeza.println(error);
            SizihariNeza.close();

        } catch (Throwable e) {
            System.err.println(e);
        }

    }

    /**
     * Stores desi into DESI and ERR into USERNAME of APP.ERROR, then shows desi in a dialog. A
     * string over 160 characters is cut to its first 155, so 200 characters keep 155 while 158 are
     * kept whole.
     */
    public void insertError(String desi, String ERR) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if (desi.length() > 160) {
                desi = desi.substring(0, 155);
            }
            if (ERR.length() > 160) {
                ERR = ERR.substring(0, 155);
            }
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);

            psInsert.executeUpdate();
            psInsert.close();
            JOptionPane.showMessageDialog(null, " insertError  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Changes the stored counter column for one table; errors go to insertError tagged with the
     * new format.
     */
    void updateTable(String LOGS_COUNTER_FORMAT, String LOGS_TABLE_NAME) {

        try {

            System.out.println(" update APP.LOGS set LOGS_COUNTER_FORMAT ='" + LOGS_COUNTER_FORMAT + "'  where LOGS_TABLE_NAME='" + LOGS_TABLE_NAME + "'  ");
            PreparedStatement ps = conn.prepareStatement(" update APP.LOGS set LOGS_COUNTER_FORMAT =?  where LOGS_TABLE_NAME=?  ");
            ps.setString(1, LOGS_COUNTER_FORMAT);
            ps.setString(2, LOGS_TABLE_NAME);
            ps.executeUpdate();
            ps.close();

        } catch (SQLException ex) {
            insertError("" + ex, "updateTable" + LOGS_COUNTER_FORMAT);
        }
    }

}
