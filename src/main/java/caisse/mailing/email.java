/*
 * Loads email addresses from the comma-separated file emails.txt, read from the working directory,
 * into the CLIENT table of a networked Derby database. The constructor builds the database URL and
 * opens the shared connection conn in read. doit then reads every line with getFichier, looks up
 * the client's NUM_AFFILIATION through getNumClientNom, and stores the address with
 * updateClientEmail. Both SQL helpers use conn, so read runs first. SQL errors are printed rather
 * than thrown, so a failed lookup or update affects only that line.
 */
package caisse.mailing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class email {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";   //1527 port par défaut
    String connectionURL;
    String connectionURL2;
    String connectionURL3;
    Connection conn;
    Connection conn2;
    Connection conn3;
    Statement stat;
    Statement stat2;
    Statement stat3;
    PreparedStatement psInsert;

    email(String server, String dbName) {

        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName;
        read();

        doit();

    }

    public String derbyPwd = ";user=sa;password=CHANGE_ME";

    private void read() {
        try {

            // The user and password are appended as Derby URL attributes after the database name.
            conn = DriverManager.getConnection(connectionURL + derbyPwd);

            System.out.println("  Trying to connect to " + connectionURL);
            // Sets APP as the default schema, although the queries below also qualify their tables
            // with APP.
            conn.setSchema("APP");
            stat = conn.createStatement();
            stat2 = conn.createStatement();

            System.out.println(connectionURL + "  success");
        } catch (SQLException e) {
            System.err.println(e + " echec Read");
        }
    }

    /**
     * Returns the file's lines in order, and an empty list for an empty file; try-with-resources
     * closes the reader even if an exception escapes.
     */
    LinkedList<String> getFichier(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();
        String ligne = null;

        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;

            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }

            }
        }
        return give;
    }

    private void doit() {
        try {
            LinkedList<String> b = getFichier(new File("emails.txt"));
            for (String b1 : b) {
                String[] sp = b1.split(",");
                if (sp != null && sp.length == 3) {
                    String tax = "";
                    // The tax number is used only when it is exactly nine characters long. The
                    // query then reads "... NOM_CLIENT= ? or TAX_NUMBER= '123456789'", so a client
                    // matches by name or by tax number. Otherwise tax stays empty and only the
                    // name is matched.
                    if (sp[1] != null && sp[1].length() == 9) {
                        // quotes doubled so the value stays a string literal
                        tax = "or TAX_NUMBER= '" + sp[1].replace("'", "''") + "'";
                    }
                    String numAff = getNumClientNom(sp[0], tax);
                    if (numAff != null) {
                        updateClientEmail(numAff, sp[2]);
                    } else {
                        System.err.println("null " + b1);
                    }

                } else {
                    System.err.println(" " + b1);
                }

            }
        } catch (IOException ex) {
            Logger.getLogger(email.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * The caller passes taxNumber as ready-made SQL text that is appended after the name
     * condition. The method returns NUM_AFFILIATION from the first matching row, or null when no
     * row matches or the query fails; doit reports a null result as "null" followed by the line.
     */
    String getNumClientNom(String izina, String taxNumber) {
        try {
            final String sql = "select NUM_AFFILIATION  from APP.CLIENT where NOM_CLIENT= ? " + taxNumber;
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, izina);
                try (ResultSet outResult = ps.executeQuery()) {
                    if (outResult.next()) {
                        return outResult.getString(1);
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println(e + "getNumClientNom");
        }
        return null;
    }

    /**
     * Sets EMAIL on every CLIENT row whose NUM_AFFILIATION equals code.
     */
    void updateClientEmail(String code, String email) {
        try {
            String listUpdateSql = " update APP.CLIENT "
                    + " SET   EMAIL = ? "
                    + " where    NUM_AFFILIATION= ?";

            System.out.println(listUpdateSql);
            try (PreparedStatement ps = conn.prepareStatement(listUpdateSql)) {
                ps.setString(1, email);
                ps.setString(2, code);
                ps.execute();
            }

        } catch (SQLException e) {
            System.out.println(e + "updateClientEmail");
        }
    }

    /**
     * Runs the import against a local server and a fixed database name.
     */
    public static void main(String[] arghs) {
        new email("127.0.0.1", "bscMTN2");

    }
}
