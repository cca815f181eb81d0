/*
 * Connects to a Derby network server on port 1527 when constructed, then reads and updates invoice
 * data through that one connection. getProforma reads a LIV_INVOICE header matched by id and state
 * and, if found, builds a text summary of its product lines. getPhoneIpAddress maps a phone key to
 * its address, and updateProformat moves an OPEN invoice to READY. getProforma and
 * getPhoneIpAddress share the outResult field.
 */
package caisse.display;

import caisse.Import.Main;
import caisse.Import.Proforma;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JOptionPane;

public class Display_Db {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    ResultSet outResult;
    public Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    String dbName;

    public Display_Db(String server, String dataBase) {
        dbName = dataBase;
        connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase;
        System.out.println(connectionURL);
        read();
    }

    /**
     * Appends Main.derbyPwd to the URL and sets the default schema to APP, so unqualified table
     * names in later queries resolve there. Any failure shows a dialog and ends the process with
     * exit code 1, so the constructor does not return after a failed connection.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. display db ." + connectionURL);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO display " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    public Proforma getProforma(int id, String status) {
        Proforma facture = null;
        // The id is concatenated into the SQL text, while the state is bound as a parameter.
        String sql = "select * from APP.LIV_INVOICE where  liv_id_invoice=" + id + " and state =?";
        try {
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, status);
            outResult = ps.executeQuery();
            System.out.println(sql);

            // If several rows match, each one overwrites facture, so the last row read is
            // returned. With no match facture stays null and the product query is skipped.
            while (outResult.next()) {
                int id_proforma = outResult.getInt("LIV_ID_INVOICE");
                String num_client = outResult.getString("NUM_CLIENT");
                String nom_client = outResult.getString("NUM_CLIENT");
                String date = outResult.getString("DATE");
                double total = outResult.getDouble("TOTAL");
                String id_employe = outResult.getString("EMPLOYE_SERVEUR");
                String time = "" + outResult.getTimestamp("HEURE");
                double tva = outResult.getDouble("TVA");
                double reduction = outResult.getDouble("ID_INVOICE");
                String ref = outResult.getString("SERVED");
                String keyinvoice = outResult.getString("STATE");
                String ext_key = outResult.getString("EXT_KEY");

                facture = new Proforma(id_proforma, num_client, nom_client, date, total, reduction, tva, id_employe, time, ref, keyinvoice, ext_key);
            }
            outResult.close();
            ps.close();
            String list = "";
            sql = "select NAME_PRODUCT,QUANTITE,PRICE from APP.LIV_LIST,APP.PRODUCT where  liv_id_invoice=" + id + " AND CODE_UNI=CODE ";
            System.out.println(sql);
            if (facture != null) {
                outResult = s.executeQuery(sql);
                while (outResult.next()) {
                    // Each product row adds one line, for example "Tea * 2 @ 1.5 \n"; the quantity
                    // is read with getInt.
                    list += outResult.getString(1) + " * " + outResult.getInt(2) + " @ " + outResult.getDouble(3) + " \n";
                }
                facture.list = list;
                outResult.close();
            }
        } catch (Throwable e) {
            // Any error is only printed, so the caller may get null or a header whose list was not
            // filled.
            System.out.println("  getProforma Display  " + e);
        }
        System.out.println(facture);
        return facture;
    }

    public String getPhoneIpAddress(String mrc) {
        try {
            String sql = "select IP_ADDRESS FROM PHONE_STATUS WHERE  PHONE_MRC = ?";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, mrc);
            outResult = ps.executeQuery();
            // Only the first matching row is used; null is returned when there is no match or the
            // query fails.
            if (outResult.next()) {
                return outResult.getString(1);
            }
            outResult.close();
        } catch (Throwable e) {
            System.out.println("  getProforma Display  " + e);
        }
        return null;
    }

    public void updateProformat(int id_Proforma, String staff) {
        // The STATE = 'OPEN' condition makes a repeat call on an invoice already READY change
        // nothing. SERVED receives the current time as a locale-formatted string.
        String sql = " update APP.LIV_INVOICE set STATE= 'READY' ,SERVED= ?"
                + ", EMPLOYE_SERVEUR=?  where  liv_id_invoice=" + id_Proforma + " AND STATE = 'OPEN'";
        try {
            System.out.println(sql);
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, new Date().toLocaleString());
                ps.setString(2, staff);
                ps.execute();
            }
        } catch (Throwable e) {
            // Failures are printed and not rethrown, so the caller cannot tell whether a row was
            // updated.
            System.out.println(sql + " . .updateProformat : " + e);
        }
    }
}
