package cmd.stock_integration;

import cmd.ImportCmd.MainWDS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** The connection to the database whose stock is integrated (Derby, schema APP). */
public class DbIntegrStock {

    public Connection conn;

    public DbIntegrStock(String server, String dataBase) {
        try {
            conn = DriverManager.getConnection("jdbc:derby://" + server + ":1527/" + dataBase + ";" + MainWDS.derbyPwd);
            conn.setSchema("APP");
        } catch (SQLException e) {
            // On failure conn stays null and the error only goes to the log area.
            IntegrStoct.txt1.append("\n" + e);
        }
    }
}
