/*
 * Connects once to a Derby network database and runs three polling queries that turn invoice,
 * delivery and refund lines into display text. Each query returns only records whose header id is
 * above a given id, ordered by that id. When the id changes it inserts a separator and a header
 * line, and it records the last id read in dbMax, livdbMax or RETdbMax for the caller to compare.
 * All three queries share the Statement s and the outResult field, so calls must not overlap. SQL
 * errors go to insertError, which logs into APP.ERROR and shows a dialog.
 */
package cmd.Display;

import cmd.ImportCmd.MainWDS;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Product;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbDisplay {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String day = "";
    String mm = "";
    String year = "";
    String server;
    String connectionURL;
    ResultSet outResult;
    ResultSet outResult1;
    Connection conn = null;
    Statement s;
    Statement s1;
    LinkedList<Product> allProduct;
    LinkedList allEmploye;
    LinkedList<Lot> lot = new LinkedList<Lot>();
    PreparedStatement psInsert;
    PreparedStatement psInsert1;
    String observa;
    String ip;
    LinkedList<String> controlInvoice;
    String delivery = "";
    String reference = "";
    LinkedList<Lot> lotList;
    /**
     * Each holds the id of the last row read by its query, which is the largest one because of the
     * ascending ORDER BY; a query that returns no rows leaves the value unchanged.
     */
    int dbMax = 0;
    int livdbMax = 0;
    int RETdbMax = 0;

    //constructor
    DbDisplay(String server, String dbName) {
        this.server = server;
        this.dbName = dbName;
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        // Connects at once, so every method can use conn and s without checking them.
        read();

    }

    private void read() {
        try {
            //CONNECT DATABASE
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. gio db ." + connectionURL);

        } catch (SQLException ex) {
            // On a failed connection the dialog is shown and then System.exit(1) ends the process,
            // so no caller ever receives an unconnected instance.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO gio " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }

    }

    /**
     * Stores both texts in APP.ERROR through a prepared statement, then shows desi in a dialog. A
     * text longer than 160 characters is cut to its first 155; a 200-character message is stored
     * as 155. If the insert or the dialog fails, the exception text is shown instead.
     */
    void insertError(String desi, String ERR) {
        try {
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");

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
            JOptionPane.showMessageDialog(null, "  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (java.awt.HeadlessException | SQLException ex) {

            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        }

    }

    public LinkedList<String> getRaport(int id) {

        LinkedList<String> listlot = new LinkedList<>();
        try {
            // Joins INVOICE with LIST, keeps invoices above id whose STATUS does not contain
            // "LIV", and sorts by invoice id so that each invoice's lines are contiguous, which
            // the grouping below depends on.
            outResult = s.executeQuery("select INVOICE.id_INVOICE,date,code_uni ,'',num_lot,quantite,list.price,list.prix_revient,employe,heure,num_client"
                    + ",WAREHOUSE  from  APP.INVOICE,APP.LIST where invoice.id_invoice > " + id + " AND NOT(INVOICE.STATUS like '%LIV%') and  list.id_invoice=invoice.id_invoice   ORDER BY invoice.ID_INVOICE");
            int i = 0;
            int next = 0;

            while (outResult.next()) {
                // next starts at 0, so the first row always opens a group when the ids returned
                // are positive.
                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    // The header shows column 9 (employe), the invoice id and column 10 (heure).
                    listlot.add(" -------" + outResult.getString(9) + " ------------ARASHAKA---Imiti ya Facture----- " +
                            outResult.getInt(1) + "---  Isaha-- " + outResult.getString(10));
                }
                dbMax = outResult.getInt(1);
                // One line per item: warehouse, quantity (column 6), code_uni, the empty literal
                // column 4, the lot number and num_client.
                listlot.add(outResult.getString("WAREHOUSE") + " // " + outResult.getInt(6) + " *** " + outResult.getString(3) + "  " + outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** " + outResult.getString(11));
                i++;

            }

            outResult.close();

        } catch (SQLException e) {
            // The list returned on failure holds only the rows formatted before the error.
            insertError("" + e, " V getlist");
        }
        return listlot;
    }

    public LinkedList<String> getRaportRef(int id) {

        LinkedList<String> listlot = new LinkedList<>();
        try {
            // Same grouping as getRaport, but it reads refund tables, has no STATUS filter and no
            // WAREHOUSE column, so each line starts with "***".
            outResult = s.executeQuery("select refund.id_refund,date,code_uni ,'',num_lot,quantite,refund_list.price,refund_list.prix_revient,employe,heure,num_client"
                    + "  from  APP.refund,APP.refund_LIST where refund.id_refund > " + id + " AND   refund_list.id_refund=refund.id_refund   ORDER BY refund.ID_refund");
            int i = 0;
            int next = 0;

            while (outResult.next()) {
                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------" + outResult.getString(9) + " ------------ARASHAKA---Imiti ya Facture----- " +
                            outResult.getInt(1) + "---  Isaha-- " + outResult.getString(10));
                }
                RETdbMax = outResult.getInt(1);
                listlot.add("***  " + outResult.getInt(6) + " *** " + outResult.getString(3) + "  " + outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** " + outResult.getString(11));
                i++;

            }

            outResult.close();

        } catch (SQLException e) {
            insertError("" + e, " V getRaportRef");
        }
        return listlot;
    }

    /**
     * Same pattern for delivery invoices; the newest id read is left in livdbMax.
     */
    public LinkedList<String> getRaportLiv(int id) {

        LinkedList<String> listlot = new LinkedList<>();
        try {
            outResult = s.executeQuery("select LIV_INVOICE.LIV_id_INVOICE,date,code_uni,'',num_lot,quantite,LIV_list.price,LIV_list.prix_revient,employe,heure,num_client"
                    + ",WAREHOUSE  from  APP.LIV_INVOICE,APP.LIV_LIST where LIV_invoice.LIV_id_invoice > " + id + "  and  LIV_list.LIV_id_invoice=LIV_invoice.LIV_id_invoice   ORDER BY LIV_invoice.LIV_ID_INVOICE");
            System.out.println(id);
            int i = 0;
            int next = 0;

            while (outResult.next()) {
                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------" + outResult.getString(9) + " ------------ARASHAKA---Imiti ya LIVRAISON----- " +
                            outResult.getInt(1) + "---  Isaha-- " + outResult.getString(10));
                }
                livdbMax = outResult.getInt(1);
                listlot.add(outResult.getString("WAREHOUSE") + " //  ***  " + outResult.getInt(6) + " *** " + outResult.getString(3) + "  " + outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** " + outResult.getString(11));
                i++;

            }

            outResult.close();

        } catch (SQLException e) {
            insertError("" + e, " V getlist");
        }
        return listlot;
    }

}
