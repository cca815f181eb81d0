package cmd.niki;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Before the catalogue merge rewrites products, keeps every old row of APP.PRODUCT in
 * APP.PRODUCT_BCP through an update trigger.
 */
public class Trigger {

    static final String NAME = "PRODUCT_BCP_TRIGGER";
    String columns = "";

    /** The backup table, with the columns of APP.PRODUCT and no rows. */
    public static void createTriger(Connection conn, Statement stat) throws SQLException {
        // WITH NO DATA copies only the column layout. This throws if APP.PRODUCT_BCP already
        // exists.
        stat.execute("CREATE TABLE APP.PRODUCT_BCP AS SELECT * FROM APP.PRODUCT WITH NO DATA");
    }

    /** The columns that the backup table holds. */
    public void getBcpColumns(Connection conn, Statement stat) throws SQLException {
        StringBuilder b = new StringBuilder();
        // JDBC returns columns by ordinal position, so the list matches the positional VALUES of
        // the trigger's INSERT.
        try (ResultSet rs = conn.getMetaData().getColumns(null, "APP", "PRODUCT_BCP", null)) {
            while (rs.next()) {
                b.append(b.length() == 0 ? "" : ",").append("oldRow.").append(rs.getString("COLUMN_NAME"));
            }
        }
        // Must run before updateTriger; while columns is empty the trigger's INSERT has no values.
        columns = b.toString();
    }

    /** (Re)creates the trigger that copies each updated product's old row into the backup. */
    public void updateTriger(Statement stat) throws SQLException {
        // CREATE TRIGGER fails on an existing name, so any old trigger is dropped first.
        if (umutiWarakozwe(stat)) {
            stat.execute("DROP TRIGGER APP." + NAME);
        }
        // Fires once per updated row and copies the pre-update values into the backup.
        stat.execute("CREATE TRIGGER APP." + NAME + " AFTER UPDATE ON APP.PRODUCT REFERENCING OLD AS oldRow FOR EACH ROW MODE DB2SQL"
                + " INSERT INTO APP.PRODUCT_BCP VALUES (" + columns + ")");
    }

    /** True when the backup trigger is in place. */
    public static boolean umutiWarakozwe(Statement stat) {
        // Any query error counts as no trigger, so updateTriger then goes straight to CREATE.
        try (ResultSet rs = stat.executeQuery("select TRIGGERNAME from SYS.SYSTRIGGERS where TRIGGERNAME='" + NAME + "'")) {
            return rs.next();
        } catch (SQLException e) {
            System.err.println(e);
            return false;
        }
    }
}
