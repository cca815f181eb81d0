/*
 * Reads and writes accounting data in a Derby network database: third parties (tiers), bank
 * statement lines still marked NON, invoice lines in APP.INTEGRATION_MTN, RUN variables and
 * products priced by tariff. The constructor opens three connections to the APP schema, each with
 * its own Statement. Instance methods work through conn and state, while the static methods take a
 * Statement or Connection from the caller and so can run against whatever database that caller
 * holds. Rows are mapped by column position or by column name into Tiers, BankStatement, Bill,
 * Variable and Product objects. SQL errors are caught inside each method, where they are printed,
 * logged to APP.ERROR or shown in a dialog, and the method then returns what it has: a partial or
 * empty list, null, 0 or "".
 */
package bank;

import compta.Product;
import compta.Variable;

import accounting.comptamain.Tiers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Each instance is tied to the one server and database given to its constructor, and all its
 * instance methods share the connections opened there.
 */
public class BankDb {

    /**
     * Read only by closeConnection to choose whether to send the Derby shutdown URL; the
     * connections themselves are opened from the URL built in connect.
     */
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String connectionURL2;

    public ResultSet tiersResult;

    /**
     * Main connection, used by getParam, getTiers, getTiersFINANCE, insertBankStatement,
     * insertError and closeConnection; the shared state is created on it.
     */
    public Connection conn = null;
    Connection conn2 = null;
    Connection conn3 = null;
    public Statement state, state2, state3;
    /**
     * Shared by insertBankStatement and insertError, and each of them assigns a new
     * PreparedStatement to it when it runs.
     */
    PreparedStatement psInsert;

    /**
     * Replaced with a fresh list on each getAllTiers call and returned by reference, so a caller's
     * earlier list is not refilled by a later call.
     */
    LinkedList<Tiers> allTiers;
    int numtiers;
    int numSousCpte;

    int idMax = 0, idMin = 1000000;
    String idcmdfromsever = "";

    /**
     * The object is usable only after connect has opened all three connections; an SQL failure
     * there ends the program instead of returning a half-connected object.
     */
    public BankDb(String server, String dbName) {
        this.dbName = dbName;

        connect(server, dbName);
    }

    private void connect(String server, String dbName) {
        String connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + "";

    try {

            conn = DriverManager.getConnection(connectionURL + ";user=sa;password=YOUR_DB_PASSWORD");
            conn2 = DriverManager.getConnection(connectionURL + ";user=sa;password=YOUR_DB_PASSWORD");
            conn3 = DriverManager.getConnection(connectionURL + ";user=sa;password=YOUR_DB_PASSWORD");
            // With the schema set to APP, unqualified table names sent on these three connections
            // resolve to APP tables.
            conn.setSchema("APP");
            conn2.setSchema("APP");
            conn3.setSchema("APP");

            state = conn.createStatement();
            state2 = conn2.createStatement();
            state3 = conn3.createStatement();

        } catch (SQLException ex) {

            // A failure to connect or to set a schema is fatal: after the dialog is dismissed the
            // JVM exits with status 1.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO cpta " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

   
    //return a liste of variable
    LinkedList<Variable> getParam(String famille) {
        // Each row of the given family becomes a Variable built from its first four columns, in
        // value_variable order; an unknown family gives an empty list, and on an SQL error the
        // rows read so far are returned.
        LinkedList<Variable> par = new LinkedList<Variable>();
        try {
            PreparedStatement ps = conn.prepareStatement("select  * from APP.VARIABLES where APP.variables.famille_variable= ? order by value_variable");
            ps.setString(1, famille);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);
                String value2 = outResult.getString(4);
                par.add(new Variable(num, value, fam, value2));
            }
        } catch (SQLException e) {
        }
        return par;
    }
     
    //SHUTDOWN THE DATABASE on quit
    public void closeConnection() {
        try {
            // Only conn is closed here; the shutdown step below runs only when driver names the
            // embedded driver.
            conn.close();

            if (driver.equals("org.apache.derby.jdbc.EmbeddedDriver")) {
                boolean gotSQLExc = false;
                try {
                    DriverManager.getConnection("jdbc:derby:;shutdown=true");
                } catch (SQLException se) {
                    // Derby reports a successful system-wide shutdown by throwing an SQLException
                    // with state XJ015, so that exception is the expected result; any other state,
                    // or no exception at all, is reported as an abnormal shutdown.
                    if (se.getSQLState().equals("XJ015")) {
                        gotSQLExc = true;
                    }
                }
                if (!gotSQLExc) {
                    System.out.println("Database did not shut down normally");
                } else {
                    System.out.println("Database shut down normally");
                }
            }


        } catch (SQLException e) {
        }


    }


    // get  all the Tiers 

    public LinkedList<Tiers> getAllTiers() {
        try {
            allTiers = new LinkedList<Tiers>();
            Tiers c;
            // Runs on the shared state, so it uses conn; ordering by designation returns tiers
            // alphabetically by name.
            ResultSet outResult = state.executeQuery("select * from APP.CPT_TIERS" + "  ORDER BY designation");
            while (outResult.next()) {
                String num = outResult.getString(1);
                String compteT = outResult.getString(2);
                String designation = outResult.getString(3);
                String info = outResult.getString(4);
                String adresse = outResult.getString(5);
                String devise = outResult.getString(6);
                String sigle = outResult.getString(7);
                String numAffilie = outResult.getString(8);
                int salaireBrute = outResult.getInt(9);
                String EXT_NUM = outResult.getString(10);
                c = new Tiers(num, compteT, designation, info, adresse, devise, sigle, numAffilie, salaireBrute, EXT_NUM);
                // Column 11 is assigned after construction because the Tiers constructor takes
                // only the first ten columns.
                c.dateDebutContract = outResult.getString(11);
                allTiers.add(c);
            }

            outResult.close();

        } catch (SQLException E) {
            // On an SQL error the list holds the tiers read before the failure and is still
            // returned.
            System.out.println(".......getAllTiers: " + E);
        }
        return allTiers;
    }

     /**
      * Returns only lines of one journal whose COMPTABILISE column is 'NON'; columns are read by
      * name, so their order in the table does not affect the mapping.
      */
     public static LinkedList<BankStatement> getAllBank(String  idJournaux,Statement stat) {
         LinkedList<BankStatement> allBanks = new LinkedList<BankStatement>();
        try {

            // Preparing on the connection behind stat lets the caller choose the database while
            // idJournaux stays a bound parameter, not part of the SQL text.
            PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.CPT_BANK_STATEMENT "
                    + "where ID_JOURNAUX  = ? and COMPTABILISE='NON'  ");
            ps.setString(1, idJournaux);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {

                allBanks.add(new BankStatement(outResult.getInt("ID_BANK_STATEMENT"),
                        outResult.getString("ID_JOURNAUX"), outResult.getString("NUM_TIERS"),
                        outResult.getString("NOM_TIERS"),
                        outResult.getString("DATE_OPERATION"),
                         outResult.getString("HEURE"),outResult.getString("COMPTE_DEBIT"),
                        outResult.getString("COMPTE_CREDIT"),
                        outResult.getString("LIBELLE"),
                        outResult.getString("NOM_UTILISATEUR"),
                         outResult.getString("DEVISE"), outResult.getString("DETECTED"),
                         outResult.getString("COMPTABILISE"),
                         outResult.getDouble("MONTANT_DEBIT"),
                         outResult.getDouble("MONTANT_CREDIT"),
                        outResult.getDouble("DEVISE_RATE")));
            }
            outResult.close();

        } catch (SQLException E) {
            System.out.println(".......getAllBank: " + E);
        }
        return allBanks;
    }

     /**
      * Reads every row of APP.INTEGRATION_MTN with no filter; each row becomes a Bill of unit
      * price, invoice, tier name, client TIN, description, tier number and quantity.
      */
     public static LinkedList<Bill> getAllBill(Statement stat) {
         LinkedList<Bill> allBills = new LinkedList<Bill>();
        try {

            ResultSet outResult = stat.executeQuery("select * from APP.INTEGRATION_MTN  ");
            while (outResult.next()) {

               allBills.add(new Bill(
                       outResult.getDouble("UNITY_PRICE"),
                       outResult.getString("INVOICE"),
                       outResult.getString("NOMTIER"),
                       outResult.getString("CLIENT_TIN"),
                        outResult.getString("DESCRIPTION"),
                        outResult.getString("NUMTIER"),
                        outResult.getInt("QUANTITE")));
            }
            outResult.close();

        } catch (SQLException E) {
            System.out.println(".......getAllBank: " + E);
        }
        return allBills;
    }
    //get the max ID_BANK_STATEMENT
    public int getMaxId() {
        // Stays 0 both on error and when the table is empty, since MAX over no rows yields SQL
        // NULL and getInt maps NULL to 0.
        int max = 0;
        try {
            String querry = "select max(ID_BANK_STATEMENT) from APP.CPT_BANK_STATEMENT   ";
            ResultSet outResult = state.executeQuery(querry);
            
            while (outResult.next()) {
                max = outResult.getInt(1);

            }

        } catch (SQLException ex) {
            System.out.println("exception:" + ex);
        }
        return max;
    }

    //select a tiers by using a string
    public Tiers getTiers(String toFind) {
        LinkedList<Tiers> laliste = new LinkedList<Tiers>();
        // The WHERE clause is built in two parts so that the OR-joined name conditions can be
        // wrapped in parentheses before the status filter is added.
        String sqLeft = "SELECT * from APP.CPT_TIERS WHERE   ", sqRigth = "";

        try {
            // Only words longer than three characters that do not contain "PHAR" are searched: for
            // "JEAN DE LA PHARMACIE" only "JEAN" is kept, because "DE" and "LA" are too short and
            // "PHARMACIE" contains "PHAR".
            String sp[] = toFind.split(" ");
            LinkedList<String> lesnoms = new LinkedList<String>();
            for (int i = 0; i < sp.length; i++) {
                String sp1 = sp[i];
                if (sp1.length() > 3 && !sp1.contains("PHAR")) {
                    lesnoms.add(sp1);
                }
            }

            for (int i = 0; i < lesnoms.size(); i++) {
                // Each kept word adds a pair of LIKE conditions, one on DESIGNATION and one on
                // EXT_NUMTIERS, with OR between the pairs; two words give four placeholders.
                sqRigth += " APP.CPT_TIERS.DESIGNATION LIKE ?"
                        + " or  APP.CPT_TIERS.EXT_NUMTIERS  LIKE ? ";
                if (i + 1 < lesnoms.size()) {
                    sqRigth += " OR ";
                }
            }
            // the status filter applies to every name condition
            PreparedStatement ps = conn.prepareStatement(sqLeft + "(" + sqRigth + ")" + " AND STATUS_TIERS='OK'");
            for (int i = 0; i < lesnoms.size(); i++) {
                String sp1 = lesnoms.get(i);
                // Word i fills placeholders 2i+1 and 2i+2, so word 0 takes 1 and 2 and word 1
                // takes 3 and 4; surrounding it with % turns each condition into a substring
                // match.
                ps.setString(2 * i + 1, "%" + sp1 + "%");
                ps.setString(2 * i + 2, "%" + sp1 + "%");
            }
            ResultSet outResult = ps.executeQuery();
            
            while (outResult.next()) {

                String numTiers = outResult.getString(1);
                String compteT = outResult.getString(2);
                String designation = outResult.getString(3);
                String info = outResult.getString(4);
                String adresse = outResult.getString(5);
                String devise = outResult.getString(6);
                String sigle = outResult.getString(7);
                String numAffilie = outResult.getString(8);
                int sal = outResult.getInt(9);
                String ext = outResult.getString(10);
                laliste.add(new Tiers(numTiers, compteT, designation, info, adresse, devise, sigle, numAffilie, sal, ext));
            }
            outResult.close();
            
        } catch (SQLException e) {
           // On an SQL error the search text and the attempted SQL are printed and a dialog is
           // shown, then the method carries on with the rows read so far.
           System.out.println(" getTiers "+toFind);
           System.err.println(  sqLeft + sqRigth + " AND STATUS_TIERS='OK'");
           JOptionPane.showConfirmDialog(null, " ERROR getTiers "+toFind);
        }

        // One match is returned directly. Two to five matches are offered in a selection dialog,
        // which returns the chosen Tiers, or null if the user cancels. No match, or more than
        // five, gives null, so callers must handle null.
        if (!laliste.isEmpty() && laliste.size() <= 5) {
            if (laliste.size() == 1) {
                return laliste.getFirst();
            } else {
                return (Tiers) JOptionPane.showInputDialog(
                        null, toFind + " SELECT A TIER ",
                        "Le Tier", JOptionPane.QUESTION_MESSAGE, null,                        laliste.toArray(), "");
            }
        } else {
            return null;
        }
    }
   
    /** The tier whose affiliation or external number is the given account number of a payment. */
    public Tiers getTiersFINANCE(String number) {
        // Only the first active row whose NUM_AFFILIE or EXT_NUMTIERS equals the number is
        // returned, even if several tiers share it; try-with-resources closes the statement and
        // the result set on every path.
        try (PreparedStatement ps = conn.prepareStatement("SELECT * from APP.CPT_TIERS WHERE (NUM_AFFILIE=? OR EXT_NUMTIERS=?) AND STATUS_TIERS='OK'")) {
            ps.setString(1, number);
            ps.setString(2, number);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return new Tiers(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                            rs.getString(6), rs.getString(7), rs.getString(8), rs.getInt(9), rs.getString(10));
                }
            }
        } catch (SQLException e) {
            System.out.println(" getTiersFINANCE " + number + " " + e);
        }
        return null;
    }

    public void insertBankStatement(LinkedList<BankStatement> laListe) {
        try {
             // COMPTABILISE and HEURE are not in the column list, so new rows take whatever
             // defaults the table defines for them; ID_BANK_STATEMENT comes from each
             // BankStatement, not from the database.
             psInsert = conn.prepareStatement("insert into APP.CPT_BANK_STATEMENT (ID_BANK_STATEMENT,ID_JOURNAUX,"
                    + "NUM_TIERS,NOM_TIERS,DATE_OPERATION,COMPTE_DEBIT,COMPTE_CREDIT,LIBELLE,"
                    + "MONTANT_DEBIT,MONTANT_CREDIT,NOM_UTILISATEUR,DEVISE,DEVISE_RATE,DETECTED ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

             for(int i = 0; i<laListe.size();i++){
                 BankStatement one = laListe.get(i);
                 psInsert.setInt(1, one.ID_BANK_STATEMENT);
                 psInsert.setString(2, one.ID_JOURNAUX);
                 psInsert.setString(3, one.NUM_TIERS);
                 psInsert.setString(4, one.NOM_TIERS);
                 psInsert.setString(5, one.DATE_OPERATION);
                 psInsert.setString(6, one.COMPTE_DEBIT);
                 psInsert.setString(7, one.COMPTE_CREDIT);
                 psInsert.setString(8, one.LIBELLE);
                 psInsert.setDouble(9, one.MONTANT_DEBIT);
                 psInsert.setDouble(10, one.MONTANT_CREDIT);
                 psInsert.setString(11, one.NOM_UTILISATEUR);
                 psInsert.setString(12, one.DEVISE);
                 psInsert.setDouble(13, one.DEVISE_RATE);
                 psInsert.setString(14, one.DETECTED);
                 // Rows are inserted one at a time in list order; with the connection in JDBC's
                 // default auto-commit mode, an error keeps the rows already inserted, skips the
                 // rest, and is logged through insertError under the label "insertLogin".
                 psInsert.executeUpdate();
              }
             
            psInsert.close();
        } catch (SQLException e) {
            insertError(e + "", "insertLogin");
        }
    }

      /**
       * Writes a message and a label to APP.ERROR; a value longer than 160 characters is cut to
       * its first 155, so a 200-character message keeps 155 while one of exactly 160 is kept
       * whole. If this insert fails, the error is shown in a dialog.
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

        } catch (SQLException ex) {


            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        }
    }


      /**
       * Rows are matched by LIBELLE, DATE_OPERATION and ID_JOURNAUX, not by ID_BANK_STATEMENT, so
       * every row sharing those three values gets the same update; DATE_OPERATION is set to the
       * value it is matched on, so this method leaves it unchanged.
       */
      public static void updateBankStatement(BankStatement one, Connection conn) {
        try {
            String sql = " update APP.CPT_BANK_STATEMENT set NUM_TIERS =?,"
                   +"NOM_TIERS =?,"
                   +"DATE_OPERATION =? ,"
                    +"COMPTE_DEBIT =?,"
                    +"COMPTE_CREDIT =?,"
                    +"NOM_UTILISATEUR =?,"
                    +"DEVISE =? ,"
                    +"DEVISE_RATE =?,"
                    +" DETECTED =? , "
                    +"COMPTABILISE =?  where "
                    + " LIBELLE =? "
                    + "and  DATE_OPERATION=? and ID_JOURNAUX =?";
              System.out.println(sql);
              PreparedStatement ps = conn.prepareStatement(sql);
              ps.setString(1, one.NUM_TIERS);
              ps.setString(2, one.NOM_TIERS);
              ps.setString(3, one.DATE_OPERATION);
              ps.setString(4, one.COMPTE_DEBIT);
              ps.setString(5, one.COMPTE_CREDIT);
              ps.setString(6, one.NOM_UTILISATEUR);
              ps.setString(7, one.DEVISE);
              ps.setDouble(8, one.DEVISE_RATE);
              ps.setString(9, one.DETECTED);
              ps.setString(10, one.COMPTABILISE);
              ps.setString(11, one.LIBELLE);
              ps.setString(12, one.DATE_OPERATION);
              ps.setString(13, one.ID_JOURNAUX);
              ps.executeUpdate();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }
/**
 * The row is found by INVOICE through the bill's reference; setObject lets the driver choose each
 * SQL type from the Java value passed.
 */
public static void updateBill(Bill  one, Connection conn) {
        try {
            String sql = " update APP.INTEGRATION_MTN set  CLIENT_TIN  =?," 
                   +"NUMTIER =?,"
                   +"UNITY_PRICE =?,"
                   +"TOTAL =? ,"
                    +"  NOMTIER  =?,"
                    +" QUANTITE=? , "
                    +"DESCRIPTION  =?  where "                    
                    + " INVOICE =? ";
              System.out.println(sql);
              PreparedStatement ps = conn.prepareStatement(sql);
              ps.setObject(1, one.CLIENT_TIN);
              ps.setObject(2, one.NUMTIER_CODE);
              ps.setObject(3, one.UNITY_PRICE);
              ps.setObject(4, one.UNITY_PRICE);
              ps.setObject(5, one.NOMTIER);
              ps.setObject(6, one.qty);
              ps.setObject(7, one.DESCRIPTION);
              ps.setObject(8, one.reference);
              ps.executeUpdate();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }
 /**
  * Removes every INTEGRATION_MTN row whose INVOICE equals the bill's reference.
  */
 public static void deleteBill( Bill  one, Connection conn) {
        try {
             String sql = " delete from APP.INTEGRATION_MTN where  INVOICE =? ";
              System.out.println(sql);
              PreparedStatement ps = conn.prepareStatement(sql);
              ps.setObject(1, one.reference);
              ps.executeUpdate();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

      /**
       * Returns the second column of the first RUN-family variable with the given name. A missing
       * name and any error, caught as Throwable, both give "", so callers cannot tell them apart.
       */
      public static String getString(String s,Statement stat) {
        try {
            PreparedStatement ps = stat.getConnection().prepareStatement("select  * from APP.VARIABLES "
                    + "where APP.variables.nom_variable= ?  and APP.variables.famille_variable= 'RUN' ");
            ps.setString(1, s);
            ResultSet outResult = ps.executeQuery();
            // Only echoes the lookup; the executed query binds s as a parameter instead of
            // splicing it into the text.
            System.out.println("select  * from APP.VARIABLES "
                    + "where APP.variables.nom_variable= '" + s + "'  and APP.variables.famille_variable= 'RUN' ");
            if (outResult.next()) {
                return outResult.getString(2);
            }
        } catch (Throwable e) {
            System.out.println("" + e + " getparm autoout");
        }
        return "";
    }
//update the database variables

  

    public static void updateLive(String var, String value, Connection cc) {
        try {
            // Whether the variable exists is decided by getString returning "", so a RUN variable
            // whose stored value is empty counts as absent and a new row is inserted for it.
            boolean existePas = getString(var,cc.createStatement()).equals("");
            System.out.println(existePas);
            if (existePas) {
                // VARIABLES is unqualified, so it resolves against the current schema of cc; the
                // new row is put in family RUN with the value copied into all three value columns.
                PreparedStatement psInsert = cc.prepareStatement("insert into VARIABLES(NOM_VARIABLE,VALUE_VARIABLE,"
                        + "FAMILLE_VARIABLE,VALUE2_VARIABLE,VALUE3_VARIABLE) "
                        + " values (?,?,?,?,?)");
                psInsert.setString(1, var);
                psInsert.setString(2, value);
                psInsert.setString(3, "RUN");
                psInsert.setString(4, value);
                psInsert.setString(5, value);
                psInsert.executeUpdate();
                System.out.println("insert ........... " + value);
            } else {

                System.out.println(" update APP.VARIABLES set VALUE_VARIABLE ='" + value + "',VALUE2_VARIABLE ='" + value + "',VALUE3_VARIABLE ='" + value + "' where NOM_VARIABLE='" + var + "' ");

                // The update matches NOM_VARIABLE alone, so same-named variables of any family are
                // overwritten, each with the value in all three value columns.
                PreparedStatement psUpdate = cc.prepareStatement(" update APP.VARIABLES set VALUE_VARIABLE =?,VALUE2_VARIABLE =?,VALUE3_VARIABLE =? where NOM_VARIABLE=? ");
                psUpdate.setString(1, value);
                psUpdate.setString(2, value);
                psUpdate.setString(3, value);
                psUpdate.setString(4, var);
                psUpdate.executeUpdate();


            }

        } catch (Throwable e) {
            // Any failure, insert or update, is only printed; the caller gets no sign that nothing
            // was stored.
            System.out.println("PATH " + var + " INTROUVABLE \n" + e);
        }

    }
    
    //select all product code by tarif
    public LinkedList<Product> getProductCodeTarif(String tarif,Statement stateMobile) {

        // Joins PRODUCT and prix_vente on CODE and keeps the prices of one tariff, so a product
        // appears once for each of its price rows under that tariff.
        LinkedList<Product> laliste = new LinkedList<Product>();
        try {
            
          String sql="select * from APP.PRODUCT,APP.prix_vente "
                  + "WHERE TARIF=? and "
                   + "  APP.prix_vente.CODE=APP.product.CODE";
            System.out.println(sql);
            PreparedStatement ps = stateMobile.getConnection().prepareStatement(sql);
            ps.setString(1, tarif);
            ResultSet outResult = ps.executeQuery();
          {
            while (outResult.next()) {
               
                  
                  // Columns 1 and 3 are read by position from the joined row, so they come from
                  // the leading columns of PRODUCT; the 0, "" and null arguments are constants,
                  // not values read from the row.
                  Product p=new Product(outResult.getInt(1), outResult.getString("NAME_PRODUCT"),
                          outResult.getString(3), 0, outResult.getDouble("PRIX"), 
                          outResult.getDouble("TVA"),outResult.getString("CODE_BAR"),
                        outResult.getString("OBSERVATION"),"",null,outResult.getDouble("PRIX_REVIENT"));
                   laliste.add(p);  
                   
                  }
              
            }

            outResult.close();

        } catch (SQLException e) {

            // The error is logged through this instance's conn, even though the query ran on the
            // connection behind stateMobile.
            insertError(e + "", "getProduct");
        }
       

        return laliste;

    }

   
}
