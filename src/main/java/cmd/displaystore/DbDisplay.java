/*
 * Opens a Derby network connection on construction and builds text reports of invoice, refund,
 * delivery and transfer lines whose id exceeds a given value. The constructor calls read(), which
 * sets a ddMMyy date string and the shared Statement s; every report method runs its query on s
 * and keeps the cursor in the shared outResult field. Each report adds two header lines whenever
 * the first column's id changes, one line per row, and leaves the last id read, the highest given
 * its ORDER BY, in dbMax, transdbMax, livdbMax or RETdbMax. Failures go to insertError, which logs
 * into APP.ERROR and shows a dialog.
 */
package cmd.displaystore;

import cmd.ImportCmd.Main;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Product;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbDisplay {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName, day = "", mm = "", year = "", server;
    String connectionURL;
    ResultSet outResult, outResult1;
    Connection conn = null;
    Statement s, s1;
    LinkedList<Product> allProduct;
    LinkedList allEmploye;
    LinkedList<Lot> lot = new LinkedList<Lot>();

    PreparedStatement psInsert, psInsert1;

    String datez, mois, observa, ip;
    LinkedList<String> controlInvoice;
    String delivery = "", reference = "";
    LinkedList<Lot> lotList;
    /**
     * Each is overwritten only when its report reads rows, so with no new rows it keeps the
     * previous value.
     */
    int dbMax=0,transdbMax=0,livdbMax=0,RETdbMax=0;

    /**
     * Builds a network URL on port 1527 with create=true, so a missing database is created on
     * connect.
     */
    DbDisplay(String server, String dbName) {
        this.server = server;
        this.dbName = dbName;
        connectionURL = "jdbc:derby://" + server + ":1527" + "/" + dbName + ";" + "create=true";
        read();
    }

    public void read() {
        Date d = new Date();

        // Two-digit zero padding for day and month; getMonth counts from 0, hence the +1.
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }
        if (d.getMonth() + 1 < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }
        // getYear counts from 1900, so subtracting 100 gives the two-digit year for 2000 onwards;
        // 5 March 2024 yields datez "050324".
        if (d.getYear() - 100 < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }
        datez = day + mm + year;
        mois = mm;

        try {
            // Main.derbyPwd is appended directly after ";create=true", so it has to carry its own
            // attribute separator.
            conn = DriverManager.getConnection(connectionURL+ (Main.derbyPwd));
            conn.setSchema("APP");
            s = conn.createStatement();            
             System.out.println("connected to  " + connectionURL);
        } catch (Throwable e) {
            System.err.println("errrr to  " + connectionURL);
            // If the connection failed, conn is null and insertError falls into its own catch,
            // showing the exception in a dialog.
            insertError(e + " rrrrr", "Read");
        }
    }

    void insertError(String desi, String ERR) {
        try {
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            // Values longer than 160 characters are cut to their first 155.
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

        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }

    }
    
    public LinkedList<String> getRaportTransfer(int id) {
        LinkedList<String> listlot = new LinkedList<String>();
        try {
            // Transfers are joined to LOT through BON_LIVRAISON; the id is concatenated into the
            // SQL text. The empty literal fills column 4, so that slot prints blank.
            String sql = "select ID_BON_VIREMENT,date,code_lot ,'',ID_LOTS,QTY_START, prix_revient,0,employe,heure,LOT.DEPOT   from "
                        + " BON_VIREMENT,LOT where ID_BON_VIREMENT > " + id
                        + " AND   LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON    ORDER BY ID_BON_VIREMENT ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            int i = 0;

            // Starting at 0 makes the first row always emit a header unless its id is 0.
            int next = 0;
            while (outResult.next()) {

                // header lines whenever a new transfer id starts
                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------"  + outResult.getString(9)+ " ------------NEED  FOR TRANSFER----- " + outResult.getInt(1)+ "---  Isaha-- "+outResult.getString(10)  );
                }
                transdbMax=outResult.getInt(1);
                
                // Line layout: quantity (column 6), code (column 3), blank column 4, lot (column
                // 5) and depot (column 11).
                listlot.add("***  " + outResult.getInt(6) + " *** " + outResult.getString(3)
                        +"  "+outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** "+ outResult.getString(11) );

                i++;

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " V getlist");
        }

        return listlot;
    }

    public LinkedList<String> getRaport(int  id) {
      
        
        LinkedList<String> listlot = new LinkedList<String>();
        try {
            // Invoices whose STATUS contains LIV are excluded; column 11 is the client number.
            outResult = s.executeQuery("select INVOICE.id_INVOICE,date,code_uni ,'',num_lot,quantite,list.price,list.prix_revient,employe,heure,num_client  from "
                         + " APP.INVOICE,APP.LIST"+ " where invoice.id_invoice > " + id+" AND NOT(INVOICE.STATUS like '%LIV%') and  list.id_invoice=invoice.id_invoice   ORDER BY invoice.ID_INVOICE");
            int i = 0;

            int next = 0;
            while (outResult.next()) {

                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------"  + outResult.getString(9)+ " ------------ARASHAKA---Imiti ya Facture----- " + outResult.getInt(1)+ "---  Isaha-- "+outResult.getString(10)  );
                }
                dbMax=outResult.getInt(1);
                
                listlot.add("***  " + outResult.getInt(6) + " *** " + outResult.getString(3)
                        +"  "+outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** "+ outResult.getString(11) );

                i++;

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " V getlist");
        }

        return listlot;
    }

    public LinkedList<String> getRaportRef(int  id) {
      
        
        LinkedList<String> listlot = new LinkedList<String>();
        try {
            // Same layout as getRaport but over refunds, with no status filter; the header text
            // matches the invoice report.
            outResult = s.executeQuery("select refund.id_refund,date,code_uni ,'',num_lot,quantite,refund_list.price,refund_list.prix_revient,employe,heure,num_client  from "
                         + " APP.refund,APP.refund_LIST"+ " where refund.id_refund > " + id+" AND   refund_list.id_refund=refund.id_refund   ORDER BY refund.ID_refund");
            int i = 0;

            int next = 0;
            while (outResult.next()) {

                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------"  + outResult.getString(9)+ " ------------ARASHAKA---Imiti ya Facture----- " + outResult.getInt(1)+ "---  Isaha-- "+outResult.getString(10)  );
                }
                RETdbMax=outResult.getInt(1);
                
                listlot.add("***  " + outResult.getInt(6) + " *** " + outResult.getString(3)
                        +"  "+outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** "+ outResult.getString(11) );

                i++;

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " V getRaportRef");
        }

        return listlot;
    }
    
    public LinkedList<String> getRaportLiv(int  id) {
      
        
        LinkedList<String> listlot = new LinkedList<String>();
        try {
            // Reads delivery invoices from the LIV tables with no status filter; only the header
            // text differs from getRaport.
            outResult = s.executeQuery("select LIV_INVOICE.LIV_id_INVOICE,date,code_uni,'',num_lot,quantite,LIV_list.price,LIV_list.prix_revient,employe,heure,num_client  from "
                         + " APP.LIV_INVOICE,APP.LIV_LIST where LIV_invoice.LIV_id_invoice > " + id+" "
                                 + " and  LIV_list.LIV_id_invoice=LIV_invoice.LIV_id_invoice   ORDER BY LIV_invoice.LIV_ID_INVOICE");
            System.out.println(id);
            int i = 0;

            int next = 0;
            while (outResult.next()) {

                if (next != outResult.getInt(1)) {
                    next = outResult.getInt(1);
                    listlot.add(" ----------------------------------------------------------------------------------");
                    listlot.add(" -------"  + outResult.getString(9)+ " ------------ARASHAKA---Imiti ya LIVRAISON----- " + outResult.getInt(1)+ "---  Isaha-- "+outResult.getString(10)  );
                }
                livdbMax=outResult.getInt(1);
                
                listlot.add("***  " + outResult.getInt(6) + " *** " + outResult.getString(3)
                        +"  "+outResult.getString(4) + "   LOT +++++ : " + outResult.getString(5) + " ****** "+ outResult.getString(11) );

                i++;

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " V getlist");
        }

        return listlot;
    }


}
