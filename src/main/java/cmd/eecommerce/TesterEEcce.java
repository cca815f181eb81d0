/*
 * Manual run that opens two local Derby network connections: one to a POS database, and one to an
 * ERP database whose URL gets Main.derbyPwd appended. It runs DbhandlerEcommerce.gufataIbicuruzwa
 * over both and sends the returned text, behind an account header, to
 * Ecommerce.KoherezaIbicuruzwa, then prints the response. A connection failure ends the run with a
 * printed message; send errors are caught on their own.
 */
package cmd.eecommerce;

import cmd.ImportCmd.Main;

import ecommerce.Ecommerce;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class TesterEEcce {
    

    public static void main(String args[]) {
        try {

            String connectionURLPOS = "jdbc:derby://127.0.0.1:1527/MEDIASOL";
            
            String GLOBAL_ACCOUNT = "sample.user";
          System.out.println(connectionURLPOS);
            Connection connPOS = DriverManager.getConnection(connectionURLPOS);
            
            System.out.println("connected to "+connectionURLPOS);
            Statement statePOS = connPOS.createStatement();
            
            
             String connectionURLERP = "jdbc:derby://127.0.0.1:1527/DCM";
          System.out.println(connectionURLERP);
            Connection connERP = DriverManager.getConnection(connectionURLERP+Main.derbyPwd);
            
            System.out.println("connected to "+connectionURLERP);
            Statement stateERP = connERP.createStatement();
            
            String item = DbhandlerEcommerce.gufataIbicuruzwa(statePOS, stateERP, "Sample.User");
            System.out.println(" le itme "+item) ;
            try {
                // The header only closes </header>; the item text that follows carries the closing
                // </request>.
                String user = "<GLOBAL_ACCOUNT>" + GLOBAL_ACCOUNT + "</GLOBAL_ACCOUNT></header>";
              String ee=  Ecommerce.KoherezaIbicuruzwa(user + item, "MEDIASOL");
              System.out.println("response "+ee );
            } catch (Exception ex) {
                System.err.println("response ex "+ ex);
            }

        }  catch (SQLException ex) {
            System.out.println(" " + ex);
        } 

    }

}
