/*
 * Shows every row of APP.QUESTION_SOLUTION in a scrollable table inside a 1000 by 800 window. The
 * constructor calls getQuestionSolution, which runs the query on the DbHandler statement, takes
 * the column names from the result metadata as headers, copies each row into a string array and
 * wraps the finished JTable in jScrollPanel; the constructor then adds that pane to the content
 * pane and shows the frame.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.sql.ResultSetMetaData;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class VoirQuestionSolution  extends JFrame{


    DbHandler db;
    String dbName = "KipharmaGO";
    String server = "localhost";
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    JTable jTable;
    JScrollPane jScrollPanel;
    String[] title;
    String[][] s;
    ResultSetMetaData rsmt;

    public VoirQuestionSolution(DbHandler db) {

        this.db = db;
        // The query must run first because it builds jScrollPanel. If it fails, the exception is
        // reported and an empty scroll pane is added below.
        getQuestionSolution();
         
          Container content = getContentPane();

        content.add(jScrollPanel);

        setTitle("Liste des questions et des solutions");
        enableEvents(201L);

        setSize(1000, 800);

        setVisible(true);
        
     
    }
    
     void getQuestionSolution() {
        try {
            // The ten selected columns are copied by position into row[0] to row[9]; removing a
            // column here makes those writes go past the row, and the catch below then leaves an
            // empty pane.
            db.outResult = db.stat.executeQuery("select ID_PROBLEME," +
                    "NUM_EMPLOYE,REQUERANT_EMPLOYE,SOCIETE,INTITULE_PROBLEME,HEURE_PROBLEME,NATURE_PROBLEME,DATE_RESOLUTION,CAUSE_PROBLEME,OBS_COMMENTS\t" +
                     "from APP.QUESTION_SOLUTION");

            rsmt = db.outResult.getMetaData();
            int columnNumber = rsmt.getColumnCount();
            title = new String[columnNumber];
            for (int i = 0; i < columnNumber; i++) {
                title[i] = rsmt.getColumnName(i + 1);
        }

        // One row a result line, as many as the query gives.
        LinkedList<String[]> rows = new LinkedList<>();

        while (db.outResult.next()) {
            String[] row = new String[columnNumber];
            rows.add(row);
            // The id is read as an int and prefixed with a space, so 7 shows as a space followed
            // by 7.
            row[0] = " " + db.outResult.getInt(1);
            row[1] = db.outResult.getString(2);
            row[2] = db.outResult.getString(3);
            row[3] = db.outResult.getString(4);
            row[4] = db.outResult.getString(5);
            row[5] = db.outResult.getString(6);
            row[6] = db.outResult.getString(7);
            row[7] = db.outResult.getString(8);
            row[8] = db.outResult.getString(9);
            row[9] = db.outResult.getString(10);
                System.out.println(db.outResult.getInt(1) + "   " + db.outResult.getString(2) + "  "
                    + db.outResult.getString(3) + "  " + db.outResult.getString(4) + "  "
                    + db.outResult.getString(6) + "  " + db.outResult.getString(7) + "  "
                    + db.outResult.getString(8) + "  " + db.outResult.getString(9) + "  "
                    + db.outResult.getString(10));

        }
        // The list is copied into the array form the table model takes; a query with no rows gives
        // a table with headers only.
        s = rows.toArray(new String[0][]);

        jTable = new JTable();

        jTable.setModel(new DefaultTableModel(
                s, title));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.setRowHeight(40);

        jTable.validate();
       

        jScrollPanel = new JScrollPane(jTable);
        jScrollPanel.setPreferredSize(new Dimension(730, 680));
    } catch (Throwable e) {
            e.printStackTrace();
            jScrollPanel = new JScrollPane();
        }

    }

    
}
