/*
 * Describes one table for backup. addColumn appends each column to the '#'-separated descriptor in
 * sql, to the select and insert column lists and to Columns, and picks the counter column used for
 * incremental backups. LOGS_COUNTER_FORMAT stays "ALL" when no column qualifies.
 */
package cmd.Backup;

import java.util.LinkedList;

public class Bcp_table {

    String TABLE_NAME;
    String LOGS_COUNTER_FORMAT = "ALL";
    String sql;

    LinkedList<Column> Columns;

    /**
     * Each builder gets one separator per column: a trailing comma here and a leading comma in
     * insertQuery and insertQueryValue, which Bcp_db.readData strips with replaceFirst.
     */
    String selectQuery = "select  ";
    String insertQuery = "insert into  ";
    String insertQueryValue = " )  values (";

    String LOGS_NUMBER_RECORDS;
    String LOGS_LAST_COUNTER;
    int LOGS_NUMBER_COLUMN;

    public Bcp_table(String TABLE_NAME) {

        this.TABLE_NAME = TABLE_NAME;
        this.sql = TABLE_NAME;
        Columns = new LinkedList<>();
        insertQuery = insertQuery + TABLE_NAME + "(";
    }

    void addColumn(String COLUMN_NAME, String TYPE_NAME, String IS_AUTOINCREMENT, int DATA_TYPE, int COLUMN_SIZE, int DECIMAL_DIGITS, int NULLABLE) {
        // column descriptor: #name;type;nullable;size;dataType
        String ss = "#" + COLUMN_NAME + ";" + TYPE_NAME + ";" + NULLABLE + ";" + COLUMN_SIZE + ";" + DATA_TYPE;
        sql = sql + ss;
        System.out.println("LOGS:" + LOGS_COUNTER_FORMAT);
        // An autoincrement column always takes over the counter, even over a timestamp chosen
        // earlier; otherwise only the first TIMESTAMP column is taken. For example, CREATED
        // TIMESTAMP followed by ID autoincrement gives ID.
        if (IS_AUTOINCREMENT != null && IS_AUTOINCREMENT.equals("YES")) {
            LOGS_COUNTER_FORMAT = COLUMN_NAME;
        } else if (TYPE_NAME.equals("TIMESTAMP") && LOGS_COUNTER_FORMAT.equals("ALL")) {
            LOGS_COUNTER_FORMAT = COLUMN_NAME;
        }

        selectQuery = selectQuery + COLUMN_NAME + ",";
        insertQuery = insertQuery + "," + COLUMN_NAME;
        insertQueryValue = insertQueryValue + ",?";
        Columns.add(new Column(COLUMN_NAME, TYPE_NAME, IS_AUTOINCREMENT, DATA_TYPE, COLUMN_SIZE, DECIMAL_DIGITS, NULLABLE));

    }

    @Override
    public String toString() {
        return TABLE_NAME + " " + sql;
    }
    
     class Column {

        String COLUMN_NAME;
        String TYPE_NAME;
        String IS_AUTOINCREMENT;
        int DATA_TYPE;
        int COLUMN_SIZE;
        int DECIMAL_DIGITS;
        int NULLABLE;

        public Column(String COLUMN_NAME, String TYPE_NAME, String IS_AUTOINCREMENT, int DATA_TYPE, int COLUMN_SIZE, int DECIMAL_DIGITS, int NULLABLE) {
            this.COLUMN_NAME = COLUMN_NAME;
            this.TYPE_NAME = TYPE_NAME;
            this.IS_AUTOINCREMENT = IS_AUTOINCREMENT;
            this.DATA_TYPE = DATA_TYPE;
            this.COLUMN_SIZE = COLUMN_SIZE;
            this.DECIMAL_DIGITS = DECIMAL_DIGITS;
            this.NULLABLE = NULLABLE;
        }

        @Override
        public String toString() {
            // Column is an inner class, so TABLE_NAME here is the enclosing Bcp_table's.
            return  TABLE_NAME + " " + COLUMN_NAME + " " +  DATA_TYPE + " " + COLUMN_SIZE;
        }

    }

}
