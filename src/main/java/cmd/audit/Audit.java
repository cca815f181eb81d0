/*
 * Opens Derby network connections and builds per-product stock tables from lines returned by
 * ReadFormat.readFile2. The constructors turn a database name and host into a URL, then store one
 * Connection and one Statement per database in public fields. The static methods take a connection
 * and a statement as arguments, so callers pass in those fields. arrayFS groups four-field lines
 * by a product looked up by name. getFS2 groups fourteen-field lines by numeric product id and
 * returns the entry for one product.
 */
package cmd.audit;

import cmd.ImportCmd.DbStock;
import cmd.ImportCmd.Product;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

public class Audit {

      public  ResultSet outResult;
       public Statement stateubu;
      public Statement stateKera;
      public Connection connubu;
      public Connection connKera;
    public static String izina ="";
       /**
        * Connects only the ubu database, so connKera and stateKera stay null after this
        * constructor.
        */
       public Audit(String dbNameubu, String serverubu, boolean isPOS, int id, String code) {
        String connectionURLubu = "jdbc:derby://"
                + serverubu + ":1527/" + dbNameubu + ";create=true";
         connectDBUbu( connectionURLubu);
    }
       
          public Audit(String dbNamekera,String serverkera, String dbNameubu, String serverubu, boolean isPOS, int id, String code) {
        String connectionURLubu = "jdbc:derby://"
                + serverubu + ":1527/" + dbNameubu + ";create=true";
        String connectionURLKera = "jdbc:derby://"
                + serverkera + ":1527/" + dbNamekera + ";create=true";
        // Kera is connected before ubu. A failure on either side is only printed, so the matching
        // fields stay null and later queries through them throw.
        connectDBKera(connectionURLKera);
        connectDBUbu( connectionURLubu);
    }

    /**
     * Returns an array indexed by product code, holding null wherever no line matched. A product
     * code of 10000 or more throws ArrayIndexOutOfBoundsException.
     */
    public static FormatStock[] arrayFS(Connection connubu, Statement stateubu) {
        LinkedList<String> listStock = ReadFormat.readFile2(connubu, stateubu);
        FormatStock[] arrayFS = new FormatStock[10000];
        for (int i = 0; i < listStock.size(); i++) {
            String line = listStock.get(i);
            String[] sp = line.split(";");
            // Lines that do not split into exactly four fields are skipped silently. The four
            // fields are read as name, lot, starting quantity and live quantity.
            if (sp != null && sp.length == 4) {

                String name = sp[0];

                // Single quotes in the name are doubled so the name stays one SQL string literal.
                // When several products share the name, only the first one returned is used.
                LinkedList<Product> allProduct = DbStock.getProductDepotOrdreStatusCode("", "", "", " NAME_PRODUCT='" + name.replace("'", "''") + "' ", stateubu, connubu);
                Product prod = null;
                if (allProduct != null && !allProduct.isEmpty()) {
                    prod = allProduct.getFirst();
                }

                if (prod != null) {

                    String lot = sp[1];
                    // A non-numeric quantity throws NumberFormatException, which is not caught
                    // here and ends the whole loop.
                    int qtyStart = Integer.parseInt(sp[2]);
                    int qtyLive = Integer.parseInt(sp[3]);

                    // Several lines for the same product accumulate into one FormatStock.
                    if (arrayFS[prod.productCode] == null) {
                        arrayFS[prod.productCode] = new FormatStock(prod.productCode, prod.code, prod.productName);
                    }

                    arrayFS[prod.productCode].addLineStock(new StockLine(prod.productCode, prod.code, lot, " ", qtyLive, qtyStart, prod.prix_revient, "", 1, ""));

                } else {
                    
                    // Names with no matching product are reported and skipped.
                    System.err.println(name + " introuvable");
                }
                

            }
        }

        return arrayFS;
    }

    /**
     * Returns null when no fourteen-field line carries the requested id. Lines for every other
     * product are grouped too, but only the entry at id is returned.
     */
    public static FormatStock getFS2(int id, Connection connubu, Statement stateubu) {
           LinkedList<String> listStock = ReadFormat.readFile2( connubu,  stateubu);
        FormatStock[] arrayFS = new FormatStock[10000];
        for (int i = 0; i < listStock.size(); i++) {
            String line = listStock.get(i);
            String[] sp = line.split(";");
          
            // Field positions are: 0 product id, 1 document date as an integer, 2 lot, 3 expiry, 4
            // start quantity, 5 live quantity, 6 delivery note, 7 cost price, 11 lot code and 13
            // depot. Positions 8 to 10 and 12 are not read.
            if (sp != null && sp.length == 14) {
            
                int ID_PRODUCT = Integer.parseInt(sp[0]);
                String codeLot = sp[11];
                    String lot = sp[2];
                    String datexp =  sp[3];
                                    int qtyStart = Integer.parseInt(sp[4]);
                                        int qtyLive= Integer.parseInt(sp[5]);
                                            double revient= Double.parseDouble(sp[7]);
                                            String bon_livraison= sp[6];
                                              int datedoc= Integer.parseInt(sp[1]);
                                            String depot=  sp[13];


                // Echoes the raw lines of the requested product for tracing.
                if(ID_PRODUCT==id)
                    System.out.println(line);

                
                 if (arrayFS[ID_PRODUCT] == null) {
                     arrayFS[ID_PRODUCT] = new FormatStock(ID_PRODUCT,  codeLot);
                 }

                 arrayFS[ID_PRODUCT].addLineStock(new StockLine(ID_PRODUCT, codeLot,  lot,   datexp,  qtyLive,  qtyStart, revient,  bon_livraison, datedoc, depot));

            }
        }
        return arrayFS[id];
    }

    
              /**
               * Stores the connection and a single Statement that is reused for every query. Under
               * JDBC, running a new query on that Statement closes its previous ResultSet.
               */
              private void connectDBUbu(String connectionURL) {
        try {
            connubu = DriverManager.getConnection(connectionURL); 
            stateubu = connubu.createStatement();     
            System.out.println("Success  connectDB " + connectionURL);
        } catch (Exception e) {
            System.err.println(connectionURL + " ubu Fail to connectDB " + e);
        }
          }
          
              private void connectDBKera(String connectionURL) {
        try {
            connKera = DriverManager.getConnection(connectionURL); 
            stateKera = connKera.createStatement();     
            System.out.println("Success  connectDB " + connectionURL);
        } catch (Exception e) {
            System.err.println(connectionURL + " kera Fail to connectDB " + e);
        }
          }

    

}
