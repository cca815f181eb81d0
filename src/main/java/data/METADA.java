/*
 * Compares the schemas of two Derby databases over the network and reports the differences, driven
 * from a small Swing window. The master and slave buttons only record a server address and a
 * database name; RUN then opens both connections with read and read2 and calls rebaStructure,
 * which builds one TABLE per column from each side's JDBC metadata and hands both lists to
 * compare. compare prints column mismatches, builds ALTER TABLE text for columns that are missing
 * on the slave or sized differently, and passes selected tables to rebaVariable for a value-level
 * check. The other window variant counts rows per table through rebaStructureSize instead.
 * Connections and statements are fields shared by every listener.
 */
package data;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class METADA extends JFrame {

    Connection conn = null;
    /**
     * Statement on the master connection; rebaVariable queries through it and VIEW passes it to
     * dataSize.
     */
    Statement statementOne;
    Connection conn2 = null;
    /**
     * Statement on the slave connection; rebaVariable and zigireZimwe run on it.
     */
    Statement s2;
    ResultSet outResult;
    String devise = "";
    String derbyVersionConn;
    /**
     * server1 is written by both the master dialog and the INFO DERBY dialog, so whichever ran
     * last decides the host that read connects to.
     */
    String server2, server1;
    JButton master, paste, run, viewSize, infoDerby;
    Container content;
    JLabel db1, db2;

    /**
     * Builds the comparison window with the master, slave, INFO DERBY and RUN buttons.
     */
    METADA() {
        draw();
    }

    /**
     * Builds the size window with the master, INFO DERBY and VIEW SIZE buttons; main uses this
     * variant.
     */
    public METADA(boolean major) {
        drawSize();

    }
   
    private void drawSize() {
        content = getContentPane();
        paneSize(content);
        // Listeners are attached only after paneSize has created the buttons, because each
        // listener method dereferences its button.
        takemaster();
        VIEW();
        dataDerby();
        setVisible(true);
        setSize(350, 150);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        enableEvents(201L);
    }
    

    private void draw() {
        content = getContentPane();
        pane(content);
        // As in drawSize, pane must run first so that master, paste, run and infoDerby exist
        // before listeners are added.
        takemaster();
        pasteFile();
        RUN();
        dataDerby();
        setVisible(true);
        setSize(350, 150);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        enableEvents(201L);
    }

    public void pane(Container content) {
        JPanel pane = new JPanel();
        pane.setPreferredSize(new Dimension(290, 30));

        pane.setLayout(new GridLayout(4, 2, 2, 0));
        db1 = new JLabel();
        db2 = new JLabel();
        master = new JButton("DATABASE MASTER");
        master.setBackground(Color.ORANGE);

        paste = new JButton("DATABASE SLAVE");
        paste.setBackground(Color.GREEN);
        run = new JButton("RUN...");
        run.setBackground(Color.red);

        infoDerby = new JButton("INFO DERBY");
        infoDerby.setBackground(Color.ORANGE);

        pane.add(master);
        pane.add(db1);
        pane.add(paste);
        pane.add(db2);
        pane.add(infoDerby);
        pane.add(run);

        content.add(pane);

    }

    public void paneSize(Container content) {
        JPanel pane = new JPanel();
        pane.setPreferredSize(new Dimension(290, 30));
        pane.setLayout(new GridLayout(4, 2, 2, 0));
        db1 = new JLabel();

        master = new JButton("DATABASE MASTER");
        master.setBackground(Color.ORANGE);
        viewSize = new JButton("VIEW SIZE");
        viewSize.setBackground(Color.red);
        infoDerby = new JButton("INFO DERBY");
        infoDerby.setBackground(Color.ORANGE);
        pane.add(master);
        pane.add(db1);

        pane.add(infoDerby);
        pane.add(viewSize);
        content.add(pane);

    }

    public void dataDerby() {
         infoDerby.addActionListener((java.awt.event.ActionEvent ae) -> {
             if (ae.getSource() == infoDerby) {
                 try {
                     String dbName;
                     server1 = JOptionPane.showInputDialog(null, "SERVER ADDRESS");
                     dbName = JOptionPane.showInputDialog(null, "DATABASE NAME");
                     // A cancelled dialog returns null, so equals throws; the catch prints the
                     // error instead of showing a message box.
                     if (!dbName.equals("")) {
                         read(dbName);
                         // If read failed, conn still holds any earlier connection, or is null, in
                         // which case this call throws into the catch.
                         derbyVersionConn = conn.getMetaData().getDatabaseProductVersion();
                         JOptionPane.showMessageDialog(null, "DATABASE NAME: " + dbName + "\n DERBY VERSION: " + derbyVersionConn);
                     } else {
                         JOptionPane.showMessageDialog(null, " DATABASE CONNECTION FAIL", " Annomalie ", JOptionPane.ERROR_MESSAGE);
                     }

                 } catch (Throwable e) {
                     System.out.println("error::" + e);
                 }
             }
         }
         );
    }

    public void VIEW() {
        viewSize.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == viewSize) {

                // Needs the master name; the host comes from server1, set by the master dialog or
                // the INFO DERBY dialog.
                if (!db1.getText().equals("")) {
                    String d1 = db1.getText();

                    read(d1);
                    // statementOne is evaluated first, then rebaStructureSize reads the table list
                    // through conn; dataSize.getDataSize receives both, and its text is shown.
                    JOptionPane.showMessageDialog(null, dataSize.getDataSize(statementOne, rebaStructureSize()));
                } else {
                    JOptionPane.showMessageDialog(null, " ERROR ", " Annomalie ", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        );
    }

    public void RUN() {
        run.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == run) {

                if (!db1.getText().equals("") && !db2.getText().equals("")) {
                    String d1 = db1.getText();
                    String d2 = db2.getText();
                    read(d1);
                    read2(d2);
                    // read and read2 do not clear conn or conn2 when they fail, so this check
                    // catches only the case where a side never connected; a connection left from
                    // an earlier run passes.
                    if (conn != null && conn2 != null) {
                        rebaStructure();
                    } else {
                        JOptionPane.showMessageDialog(null, " DATABASE CONNECTION FAIL", " Annomalie ", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, " GIVE ALL DATABASE NAMES", " Annomalie ", JOptionPane.ERROR_MESSAGE);
                }

            }
        }
        );
    }

    public void takemaster() {
        master.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == master) {
                String entier;

                // Only records the server and the name; no connection is opened until RUN, VIEW
                // SIZE or INFO DERBY.
                server1 = JOptionPane.showInputDialog(null, " MASTER SERVER ADDRESS ", "127.0.0.1");
                entier = JOptionPane.showInputDialog(null, " MASTER DATABASE NAME ", "lando");
                db1.setText(entier);
            }
        }
        );
    }

    public void pasteFile() {
        paste.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == paste) {

                String entier;

                server2 = JOptionPane.showInputDialog(null, " SLAVE SERVER ADDRESS ", "");
                entier = JOptionPane.showInputDialog(null, " SLAVE DATABASE NAME ", "");
                db2.setText(entier);

            }
        }
        );
    }

    /**
     * The master list comes from conn and the slave list from conn2, each holding one TABLE per
     * column, ordered table by table as the metadata returns them.
     */
    void rebaStructure() {

        LinkedList<TABLE> master2 = new LinkedList<>();
        LinkedList<TABLE> slave = new LinkedList<>();

        try {
            DatabaseMetaData meta;
            meta = conn.getMetaData();
            // Null catalog, schema and name patterns match all tables; the TABLE type filter
            // leaves out views and system tables.
            try (ResultSet res = meta.getTables(null, null, null, new String[]{"TABLE"})) {
                System.out.println("List of tables: ");
                while (res.next()) {
                    System.out.println(
                            "   , " + res.getString("TABLE_SCHEM")
                            + ", " + res.getString("TABLE_NAME") + ", " + res.getString("TABLE_TYPE") + ", ");
                    // Passing the table's own catalog, schema and name with a null column pattern
                    // returns all of that table's columns.
                    ResultSet res2 = meta.getColumns(res.getString("TABLE_CAT"), res.getString("TABLE_SCHEM"), res.getString("TABLE_NAME"), null);
                    while (res2.next()) {
                        master2.add(new TABLE(
                                res2.getString("TABLE_NAME"),
                                res2.getString("COLUMN_NAME"),
                                res2.getString("TYPE_NAME"),
                                res2.getString("IS_NULLABLE"),
                                res2.getString("IS_AUTOINCREMENT"),
                                res2.getInt("DATA_TYPE"),
                                res2.getInt("COLUMN_SIZE"),
                                res2.getInt("DECIMAL_DIGITS"),
                                res2.getInt("NULLABLE")));
                    }

                }
            }

            System.out.println("-------------------------------------------------");

            DatabaseMetaData meta2 = conn2.getMetaData();
            try (ResultSet res3 = meta2.getTables(null, null, null, new String[]{"TABLE"})) {
                while (res3.next()) {
                    ResultSet res4 = meta2.getColumns(res3.getString("TABLE_CAT"), res3.getString("TABLE_SCHEM"), res3.getString("TABLE_NAME"), null);
                    while (res4.next()) {
                        slave.add(new TABLE(
                                res4.getString("TABLE_NAME"),
                                res4.getString("COLUMN_NAME"),
                                res4.getString("TYPE_NAME"),
                                res4.getString("IS_NULLABLE"),
                                res4.getString("IS_AUTOINCREMENT"),
                                res4.getInt("DATA_TYPE"),
                                res4.getInt("COLUMN_SIZE"),
                                res4.getInt("DECIMAL_DIGITS"),
                                res4.getInt("NULLABLE")));

                    }

                }
            }

        } catch (SQLException ex) {
            // A metadata failure is logged, and compare still runs on whatever was collected,
            // possibly empty lists.
            Logger.getLogger(METADA.class
                    .getName()).log(Level.SEVERE, null, ex);

        }

        String sqlToRun = compare(master2, slave);

        System.out.println("  ----------------------SQL TO RUN--------------------------------   ");
        System.out.println(sqlToRun);

    }

    /**
     * Builds one entry per table as "NAME#SELECT COUNT (*)  from NAME".
     */
    LinkedList<String> rebaStructureSize() {
        // master2 is filled the same way as in rebaStructure, but only the per-table entries in
        // sizo are returned.
        LinkedList<TABLE> master2 = new LinkedList<>();
        LinkedList<String> sizo = new LinkedList<>();

        try {
            DatabaseMetaData meta;
            meta = conn.getMetaData();
            try (ResultSet res = meta.getTables(null, null, null, new String[]{"TABLE"})) {
                System.out.println("List of tables: ");
                while (res.next()) {
                    System.out.println(
                            "   , " + res.getString("TABLE_SCHEM")
                            + ", " + res.getString("TABLE_NAME") + ", " + res.getString("TABLE_TYPE") + ", ");
                    ResultSet res2 = meta.getColumns(res.getString("TABLE_CAT"), res.getString("TABLE_SCHEM"), res.getString("TABLE_NAME"), null);
                    String rw = "";
                    while (res2.next()) {
                        master2.add(new TABLE(
                                res2.getString("TABLE_NAME"),
                                res2.getString("COLUMN_NAME"),
                                res2.getString("TYPE_NAME"),
                                res2.getString("IS_NULLABLE"),
                                res2.getString("IS_AUTOINCREMENT"),
                                res2.getInt("DATA_TYPE"),
                                res2.getInt("COLUMN_SIZE"),
                                res2.getInt("DECIMAL_DIGITS"),
                                res2.getInt("NULLABLE")));
                        rw = res2.getString("COLUMN_NAME");
                    }
                    String toAdd = res.getString("TABLE_NAME") + "#SELECT COUNT (*)  from " + res.getString("TABLE_NAME");
                    sizo.add(toAdd);

                }
            }

            System.out.println("-------------------------------------------------");

        } catch (SQLException ex) {
            Logger.getLogger(METADA.class.getName()).log(Level.SEVERE, null, ex);

        }
        return sizo;
    }

    /**
     * Connects to db on server1 and makes APP the default schema, so unqualified table names in
     * later queries resolve there. A failure is printed and leaves conn and statementOne as they
     * were.
     */
    public void read(String db) {
        String connectionURL = "jdbc:derby://" + server1 + ":1527/" + db;
        try {

            conn = DriverManager.getConnection(connectionURL + ";user=sa;password=CHANGE_ME");

            conn.setSchema("APP");

            statementOne = conn.createStatement();
            System.out.println(connectionURL + "  success");

        } catch (Throwable e) {
            System.err.println(connectionURL + "  failed " + e);
        }

    }

    /**
     * Same as read, but for the slave: it uses server2 and fills conn2 and s2.
     */
    public void read2(String db) {

        String connectionURL = "jdbc:derby://" + server2 + ":1527/" + db;
        try {

            conn2 = DriverManager.getConnection(connectionURL + ";user=sa;password=CHANGE_ME");

            conn2.setSchema("APP");
            s2 = conn2.createStatement();

            System.out.println(connectionURL + "  success");

        } catch (Throwable e) {
            System.err.println(connectionURL + "  failed " + e);

        }

    }

    /**
     * Walks the master columns in order. Each is paired with the first slave entry that has the
     * same table and column name, and that entry is removed from slave, so the caller's list
     * shrinks and each slave column pairs at most once. Paired columns go through
     * TABLE.difference; unpaired master columns get an ALTER TABLE ADD statement. Returns the
     * statements joined by newlines.
     */
    String compare(LinkedList<TABLE> master, LinkedList<TABLE> slave) {

        LinkedList<TABLE> tables = new LinkedList<>();
        LinkedList<String> sqlToAdd = new LinkedList<>();
        // For each of these tables, the first column row listed for it in master is kept in tables
        // and later handed to rebaVariable.
        String[] tabToCheck = {"DEPOT", "VARIABLES", "LANGUE"};
        boolean tabChecked[] = new boolean[5];
        String sqlToRun = "";
        System.out.println(master.size() + " T1s  T2s " + slave.size());
        System.out.println("------------------------------PRINT CONTENT TABLE ONE");
        String difference;
        for (int i = 0; i < master.size(); i++) {
            TABLE t1 = master.get(i);
            System.out.println(t1.TABLE_NAME + " T1 " + t1.COLUMN_NAME + t1.COLUMN_SIZE);

            for (int t = 0; t < tabToCheck.length; t++) {
                // tabChecked keeps a table from being added again for its later columns.
                if (tabChecked[t] == false) {
                    if (tabToCheck[t].equals(t1.TABLE_NAME)) {
                        tabChecked[t] = true;
                        tables.add(t1);
                    }
                }

            }
            boolean irimo = false;
            for (int j = 0; j < slave.size(); j++) {
                TABLE t2 = slave.get(j);
                if (t1.TABLE_NAME.equals(t2.TABLE_NAME) && t1.COLUMN_NAME.equals(t2.COLUMN_NAME)) {
                    irimo = true;
                    difference = t1.difference(t2);
                    // difference returns an empty string when nothing differs, so longer text is a
                    // real mismatch.
                    if (difference.length() > 2) {
                        System.out.println(difference);
                    }

                    if (t1.toDo.length() > 1) {
                        sqlToAdd.add(t1.toDo);
                        if (!t1.toDo.contains("HEURE")) {
                            sqlToRun += "\n" + t1.toDo + ";";
                        }
                    }
                    // Removing while indexing is harmless here because the loop breaks right
                    // after.
                    slave.remove(j);

                    break;
                }

            }

            // The master column is absent on the slave, so the default is picked by type: a
            // VARCHAR of size 40 becomes VARCHAR(40) DEFAULT '', an INTEGER gets DEFAULT 0, a
            // TIMESTAMP gets DEFAULT CURRENT TIMESTAMP, and a DATE gets DEFAULT CURRENT DATE.
            if (!irimo) {
                String datatype;
                // Only VARCHAR gets its length appended; other types such as DECIMAL are written
                // without size or scale.
                if (t1.TYPE_NAME.equals("VARCHAR")) {
                    datatype = "VARCHAR(" + t1.COLUMN_SIZE + ")";
                } else {
                    datatype = t1.TYPE_NAME;
                }
                if (datatype.contains("TIMESTAMP")) {
                    sqlToRun += "\n ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT CURRENT TIMESTAMP";
                    sqlToAdd.add("ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT CURRENT TIMESTAMP");
                } else if (datatype.equals("DATE")) {
                    sqlToRun += "\n ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT CURRENT DATE";
                    sqlToAdd.add("ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT CURRENT DATE");
                } else if (datatype.contains("DOUBLE") || datatype.contains("INTEGER") || datatype.contains("BIGINT")
                        || datatype.contains("SMALLINT") || datatype.contains("DECIMAL")) {
                    sqlToRun += "\n ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT 0";
                    sqlToAdd.add("ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT 0");
                } else {
                    sqlToRun += "\n ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT ''";
                    sqlToAdd.add("ALTER TABLE " + t1.TABLE_NAME + " ADD " + t1.COLUMN_NAME + "   " + datatype + " DEFAULT ''");

                }
            }

        }

        // The value comparison only prints; none of its output enters the returned script.
        rebaVariable(tables);
        return sqlToRun;
    }

    /**
     * Executes each statement on the slave through s2 and continues past failures. Returns true
     * only if every statement succeeded; an empty list returns true.
     */
    boolean zigireZimwe(LinkedList<String> sql) {

        boolean error = true;
        for (int i = 0; i < sql.size(); i++) {
            try {
                s2.execute(sql.get(i));
            } catch (SQLException ex) {
                System.err.println(ex);
                error = false;

            }
        }

        return error;

    }

    /**
     * For each selected table, reads the distinct values of its recorded column from the master
     * (statementOne) and the slave (s2) with the same query. Values from all tables are pooled
     * into two lists, then compareTwoStringList prints the master values with no slave
     * counterpart. Always returns an empty string.
     */
    String rebaVariable(LinkedList<TABLE> tables) {
        LinkedList<String> master2 = new LinkedList<>();
        LinkedList<String> slave = new LinkedList<>();

        for (int i = 0; i < tables.size(); i++) {
            TABLE tab = tables.get(i);
            try {
                String dontShow = "";
                if (tab.TABLE_NAME.equals("VARIABLES")) {
                    // For VARIABLES, rows whose FAMILLE_VARIABLE is PRINT are left out on both
                    // sides.
                    dontShow = " WHERE FAMILLE_VARIABLE!='PRINT'";
                }
                String sql = "select distinct " + tab.COLUMN_NAME + "  from  " + tab.TABLE_NAME + " " + dontShow + "  ORDER BY " + tab.COLUMN_NAME;
                outResult = statementOne.executeQuery(sql);
                while (outResult.next()) {
                    master2.add(outResult.getString(1));

                }
                outResult.close();
                outResult = s2.executeQuery(sql);

                while (outResult.next()) {
                    slave.add(outResult.getString(1));

                }
                outResult.close();

            } catch (Throwable e) {
                // A failing table is printed and skipped, and the remaining tables are still read.
                System.out.println(e + " rebaContents");
            }
        }
        compareTwoStringList(master2, slave);

        return "";
    }

    /**
     * Prints each entry of a that has no equal entry left in b. Matched entries are removed from
     * b, so duplicates count: with a = [x, x] and b = [x], the second x is printed. A null entry
     * in a throws on equals.
     */
    void compareTwoStringList(LinkedList<String> a, LinkedList<String> b) {
        for (int i = 0; i < a.size(); i++) {
            boolean wayibonye = false;
            String aVar = a.get(i);
            for (int j = 0; j < b.size(); j++) {
                String bVar = b.get(j);
                if (aVar.equals(bVar)) {
                    wayibonye = true;
                    b.remove(j);
                    break;
                }

            }

            if (!wayibonye) {
                System.out.println(aVar);
            }
        }

    }

    /**
     * Starts the size window; the comparison window comes from the no-argument constructor.
     */
    public static void main(String[] arghs) {
        METADA bgd = new METADA(true);
    }

}
