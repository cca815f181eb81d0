package data;

public class TABLE {

    String TABLE_NAME;
    String COLUMN_NAME;
    String TYPE_NAME;
    String IS_NULLABLE;
    String IS_AUTOINCREMENT;
    int DATA_TYPE;
    int COLUMN_SIZE;
    int DECIMAL_DIGITS;
    int NULLABLE;
    /**
     * Stays empty unless difference finds a COLUMN_SIZE mismatch, and it is never cleared
     * afterwards.
     */
    String toDo = "";

    TABLE(String TABLE_NAME, String COLUMN_NAME, String TYPE_NAME, String IS_NULLABLE, String IS_AUTOINCREMENT, int DATA_TYPE, int COLUMN_SIZE, int DECIMAL_DIGITS, int NULLABLE) {
        this.TABLE_NAME = TABLE_NAME;
        this.COLUMN_NAME = COLUMN_NAME;
        this.TYPE_NAME = TYPE_NAME;
        this.IS_NULLABLE = IS_NULLABLE;
        this.IS_AUTOINCREMENT = IS_AUTOINCREMENT;
        this.DATA_TYPE = DATA_TYPE;
        this.COLUMN_SIZE = COLUMN_SIZE;
        this.DECIMAL_DIGITS = DECIMAL_DIGITS;
        this.NULLABLE = NULLABLE;
    }

    @Override
    public String toString() {
        return TABLE_NAME + " " + COLUMN_NAME + "  " + TYPE_NAME;
    }

    /**
     * Checks the attributes in a fixed order and returns only the first difference; an empty
     * string means no difference. Every branch requires equal table names, so columns from two
     * different tables always compare as empty.
     */
    String difference(TABLE tab) {
        if (TABLE_NAME.equals(tab.TABLE_NAME) && !IS_NULLABLE.equals(tab.IS_NULLABLE)) {
            return COLUMN_NAME + "  IS_NULLABLE  " + IS_NULLABLE + " ! " + tab.IS_NULLABLE;
        } else if (TABLE_NAME.equals(tab.TABLE_NAME) && !IS_AUTOINCREMENT.equals(tab.IS_AUTOINCREMENT)) {
            return COLUMN_NAME + "          IS_AUTOINCREMENT  " + IS_AUTOINCREMENT + " ! " + tab.IS_AUTOINCREMENT;
        } else if (TABLE_NAME.equals(tab.TABLE_NAME) && DATA_TYPE != tab.DATA_TYPE) {
            return COLUMN_NAME + "          DATA_TYPE  " + DATA_TYPE + " ! " + tab.DATA_TYPE;
        } else if (TABLE_NAME.equals(tab.TABLE_NAME) && COLUMN_SIZE != tab.COLUMN_SIZE) {
            int digits = Math.max(tab.DECIMAL_DIGITS, DECIMAL_DIGITS);
            // Widens to the larger size and keeps any scale: sizes 10 and 12 with 2 digits each
            // give DECIMAL(12,2), and VARCHAR sizes 20 and 50 with 0 digits give VARCHAR(50).
            toDo = "ALTER TABLE " + TABLE_NAME + " ALTER " + COLUMN_NAME + " SET DATA TYPE " + TYPE_NAME + "(" + Math.max(tab.COLUMN_SIZE, COLUMN_SIZE) + (digits > 0 ? "," + digits : "") + ")";
            return COLUMN_NAME + "          COLUMN_SIZE  " + COLUMN_SIZE + " ! " + tab.COLUMN_SIZE;
        } else if (TABLE_NAME.equals(tab.TABLE_NAME) && DECIMAL_DIGITS != tab.DECIMAL_DIGITS) {
            return COLUMN_NAME + "          DECIMAL_DIGITS  " + DECIMAL_DIGITS + " ! " + tab.DECIMAL_DIGITS;
        } else if (TABLE_NAME.equals(tab.TABLE_NAME) && NULLABLE != tab.NULLABLE) {
            return COLUMN_NAME + "          NULLABLE  " + NULLABLE + " ! " + tab.NULLABLE;
        }
        return "";
    }

}
