/*
 * Static helpers that read and write GLOBAL_ACCOUNT tables through a JDBC Connection or Statement
 * supplied by the caller. Single-account lookups build an Account from an ACCOUNTS row and then
 * call GufataIbyoUmukoziYemerewe to fill its AUTHORISATION from the ACCESS rows. The insert
 * helpers write one row per list element into a table whose name the caller chooses, and the list
 * queries join ACCOUNTS with VIEW_REPORT or ACCESS. Most SQL errors are printed and swallowed, so
 * callers receive null, empty or partial results, while sibaTable records its failures through
 * insertError.
 */
package globalaccount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbhandlerAccount {



  /**
   * Looks up an account by UNIVERSE_ACCOUNT. It returns null when no row matches or when the query
   * fails.
   */
  public static Account GufataUmukoziNaGlobal(String UNIVERSE_ACCOUNT, java.sql.Statement state, Connection conn)
{
  Account leCompte = null;
 try
        {
          String sql = "select * from GLOBAL_ACCOUNT.ACCOUNTS WHERE UNIVERSE_ACCOUNT=?";
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, UNIVERSE_ACCOUNT);
            ResultSet outResult = psSelect.executeQuery();
            
            
            // Each matching row overwrites leCompte, so when several rows share the key, the last
            // one read wins.
            while (outResult.next())
            {
            leCompte = new Account(outResult.getString("UNIVERSE_ACCOUNT"), outResult.getString("NAMES_ACCOUNT"),
            outResult.getString("EMAIL_ACCOUNT"), outResult.getString("PHONE_ACCOUNT"), outResult.getString("TOKEN"),
            outResult.getString("AUTO_DEPOT"), outResult.getString("LANG"), outResult.getInt("PWD_ACCOUNT"), 
            outResult.getInt("ID_ACCOUNT"),outResult.getString("BP_EMPLOYE"));
            }
            outResult.close();
            }
            // Authorisation codes are fetched only for a found account. That call catches its own
            // errors and then returns "".
            if(leCompte !=null)
            {
            leCompte.setAuthorisation(GufataIbyoUmukoziYemerewe(leCompte, state, conn));
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......GufataUmukoziNaGlobal: " + e);
        }

    return leCompte;
}	

  
   /**
    * Same lookup as above, but matching the integer PWD_ACCOUNT and ID_ACCOUNT through the
    * caller's Statement. For example, ID 7 and PWD 1234 give "... WHERE PWD_ACCOUNT=1234 AND
    * ID_ACCOUNT=7 ".
    */
   public static Account GufataUmukoziNaIDnaPWD(int ID,int PWD, java.sql.Statement state, Connection conn)
{
  Account leCompte = null;
 try
        {
          String sql = "select * from GLOBAL_ACCOUNT.ACCOUNTS WHERE PWD_ACCOUNT=" + PWD + " AND ID_ACCOUNT="+ID+" ";
         
             try (ResultSet outResult = state.executeQuery(sql)) {
                 while (outResult.next()) {
                     leCompte = new Account(outResult.getString("UNIVERSE_ACCOUNT"), 
                             outResult.getString("NAMES_ACCOUNT"),
                             
                             outResult.getString("EMAIL_ACCOUNT"), 
                             outResult.getString("PHONE_ACCOUNT"), 
                             outResult.getString("TOKEN"),
                             outResult.getString("AUTO_DEPOT"), 
                             outResult.getString("LANG"), 
                             outResult.getInt("PWD_ACCOUNT"), 
                             outResult.getInt("ID_ACCOUNT"),
                             outResult.getString("BP_EMPLOYE"));
                 }
             }
            // Prints the account's toString, which is its name, or "null" when nothing matched.
            System.out.println(" lecompte "+ leCompte);
            if(leCompte !=null)
            {
            leCompte.setAuthorisation(GufataIbyoUmukoziYemerewe(leCompte, state, conn));
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......GufataUmukoziNaIDnaPWD: " + e);
        }

    return leCompte;
}	

  

/**
 * Builds the authorisation text by starting with one space and appending each CODE_FUNCTION
 * followed by two spaces. For example, codes A1 and B2 give " A1  B2  ", no rows give " ", and an
 * SQL error gives "". leCompte must be non-null because its field is read directly.
 */
public static String GufataIbyoUmukoziYemerewe(Account leCompte, java.sql.Statement state, Connection conn)
{
 try
        {
          String sql = "select * from GLOBAL_ACCOUNT.ACCESS WHERE UNIVERSE_ACCOUNT=?";
          System.err.println(" "+ sql);
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, leCompte.UNIVERSE_ACCOUNT);
            try (ResultSet outResult = psSelect.executeQuery()) {
                String CODE_FUNCTION = " ";
                while (outResult.next()) {
                    CODE_FUNCTION += (outResult.getString("CODE_FUNCTION") + "  ");
                }
            // Returning from inside the try-with-resources blocks closes the result set and the
            // statement before the value reaches the caller.
            return CODE_FUNCTION;
        
          }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......GufataIbyoUmukoziYemerewe: " + e);
        }

    return "";
}	
 
  

/**
 * Inserts each Access into GLOBAL_ACCOUNT plus TABLE. TABLE is pasted into the SQL text, so it
 * must be a valid table name. The state parameter is not read here.
 */
public static void injizaAccess(LinkedList <Access> laListe, java.sql.Statement state,
Connection conn, String TABLE)
{
        try
        {
        String insertSql = "insert into GLOBAL_ACCOUNT." + TABLE + "" +
        "(UNIVERSE_ACCOUNT,CODE_FUNCTION,PRODUCT, PACKAGE,TOKEN)  values (?,?,?,?,?)";
            PreparedStatement psInsert = conn.prepareStatement(insertSql);
                for (int i = 0; i < laListe.size(); i++) {
                    Access one = laListe.get(i);
                    // The catch inside the loop means one failing row is printed through
                    // Access.toString and the remaining rows are still attempted.
                    try 
                    {
                    psInsert.setString(1, one.UNIVERSE_ACCOUNT);
                    psInsert.setString(2, one.CODE_FUNCTION);
                    psInsert.setString(3, one.PRODUCT);
                    psInsert.setString(4, one.PACKAGE);
                    psInsert.setString(5, one.TOKEN);
                    psInsert.executeUpdate();
                    }
                    catch(SQLException e)
                    {
                    System.out.println( one + " SQLException "+e);
                    }
                }
        }
        catch (SQLException e)
        {
        // Reached only when preparing the statement fails, so no row is inserted in that case.
        System.out.println( " SQLException "+e);
        }
}	

/**
 * Inserts each ViewReport into the chosen table. There is no catch per row, so the first failing
 * row ends the loop, and rows already executed are not undone here.
 */
public static void injizaViewReport(LinkedList <ViewReport> laListe, java.sql.Statement state,
Connection conn, String TABLE)
{
        try
        {
        String insertSql = "insert into GLOBAL_ACCOUNT." + TABLE + "" +
        "(UNIVERSE_ACCOUNT,CODE_REPORT,NAME_REPORT,TOKEN)  values (?,?,?,?)";
            try (PreparedStatement psInsert = conn.prepareStatement(insertSql)) {
                for (int i = 0; i < laListe.size(); i++) {
                    ViewReport one = laListe.get(i);
                    psInsert.setString(1, one.UNIVERSE_ACCOUNT);
                    psInsert.setString(2, one.CODE_REPORT);
                    psInsert.setString(3, one.NAME_REPORT);
                    psInsert.setString(4, one.TOKEN);
                    psInsert.executeUpdate();
                }
            }
        }
        catch (SQLException e)
        {
        System.out.println( " SQLException "+e);
        }
}	




/**
 * Inserts each Account. The SQL column order differs from the constructor order: PWD_ACCOUNT and
 * ID_ACCOUNT are bound at positions 5 and 6. AUTHORISATION is not written.
 */
public static void injizaAbakozi(LinkedList <Account> laListe, java.sql.Statement state,
Connection conn, String TABLE)
{
        try
        {
        String insertSql = "insert into GLOBAL_ACCOUNT." + TABLE + "" +
        " (UNIVERSE_ACCOUNT,NAMES_ACCOUNT,EMAIL_ACCOUNT,PHONE_ACCOUNT,PWD_ACCOUNT,ID_ACCOUNT,TOKEN,AUTO_DEPOT,LANG,BP_EMPLOYE)  values (?,?,?,?,?,?,?,?,?,?)";
            try (PreparedStatement psInsert = conn.prepareStatement(insertSql)) {
                for (int i = 0; i < laListe.size(); i++) {
                    Account one = laListe.get(i);
                    psInsert.setString(1, one.UNIVERSE_ACCOUNT);
                    psInsert.setString(2, one.NAMES_ACCOUNT);
                    psInsert.setString(3, one.EMAIL_ACCOUNT);
                    psInsert.setString(4, one.PHONE_ACCOUNT);
                    psInsert.setInt(5, one.PWD_ACCOUNT);
                    psInsert.setInt(6, one.ID_ACCOUNT);
                    psInsert.setString(7, one.TOKEN);
                    psInsert.setString(8, one.AUTO_DEPOT);
                    psInsert.setString(9, one.LANG);
                    psInsert.setString(10, one.BP_EMPLOYE);
                    psInsert.executeUpdate();
                }
            }
        }
        catch (SQLException e)
        {
        System.out.println( " SQLException "+e);
        }
}	


/**
 * Deletes every row of tableName, since there is no WHERE clause, and returns true on success. Any
 * Throwable is logged through insertError under the fixed label "sibaAbakozi", and the method
 * returns false.
 */
public   static boolean sibaTable(String tableName, java.sql.Statement stat, Connection conn)
    {
        try
        {
        stat.execute(" DELETE from "+ tableName );
        return true;
        }
        catch (Throwable e)
        {
        insertError(conn,""+e,"sibaAbakozi");
        return false;
        }
    }


/**
 * Writes desi and ERR into the DESI and USERNAME columns of APP.ERROR. A text longer than 160
 * characters is cut to its first 155: a 200-character message keeps 155, while a 160-character one
 * is kept whole.
 */
public static void insertError(Connection conn,String desi, String ERR)
{
try
{
    try (PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)")) {
        if(desi.length()>160)
            {
            desi =desi.substring(0, 155)  ;
            }
        if(ERR.length()>160)
            {
            ERR =ERR.substring(0, 155);
            }
        
        psInsert.setString(1, desi);
        psInsert.setString(2, ERR);
        psInsert.executeUpdate();
    }

}
catch(Throwable ex)
{
// If logging itself fails, including on a null argument, a dialog with no parent reports it
// instead, and it blocks until dismissed.
JOptionPane.showMessageDialog(null, " insertError " + ex," Ikibazo ",JOptionPane.PLAIN_MESSAGE);
}    
}


/**
 * Returns the accounts joined to VIEW_REPORT rows for the given report code. An account with two
 * VIEW_REPORT rows for that code appears twice. AUTHORISATION is left unset.
 */
public static LinkedList <Account > mpaAbakoziBoseBabona(  String CODE_REPORT, 
Statement state, Connection conn)
{
    LinkedList <Account > laListe;
    laListe = new LinkedList <>();
 try
        {
           // Both tables have a UNIVERSE_ACCOUNT column. Label lookup in JDBC returns the first
           // matching column, and with select * the ACCOUNTS columns come first, as ACCOUNTS is
           // listed first.
           String sql =  " select * from GLOBAL_ACCOUNT.ACCOUNTS,GLOBAL_ACCOUNT.VIEW_REPORT WHERE"
           + " GLOBAL_ACCOUNT.ACCOUNTS.UNIVERSE_ACCOUNT= GLOBAL_ACCOUNT.VIEW_REPORT.UNIVERSE_ACCOUNT "
           + " AND CODE_REPORT = ?";
           
          System.out.println(" "+sql);
    
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, CODE_REPORT);
            try (ResultSet outResult = psSelect.executeQuery()) {
                while (outResult.next()) {
                       Account leCompte =  new Account(outResult.getString("UNIVERSE_ACCOUNT"),
                               outResult.getString("NAMES_ACCOUNT"),outResult.getString("EMAIL_ACCOUNT"),
                               outResult.getString("PHONE_ACCOUNT"),outResult.getString("TOKEN"),
                               outResult.getString("AUTO_DEPOT"),outResult.getString("LANG"),
                               outResult.getInt("PWD_ACCOUNT"),
                               outResult.getInt("ID_ACCOUNT"),
                               outResult.getString("BP_EMPLOYE") );
                                       laListe.add(leCompte);
                }
            }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......laListe: " + e);
        }

return laListe;
}	
/**
 * Same join as above, but collects only EMAIL_ACCOUNT values. Duplicates and nulls are kept as
 * read.
 */
public static LinkedList <String > mpaEmailAbakoziBoseBabona(  String CODE_REPORT, 
Statement state, Connection conn)
{
    LinkedList <String > laListe;
    laListe = new LinkedList <>();
 try
        {
           String sql =  " select * from GLOBAL_ACCOUNT.ACCOUNTS,GLOBAL_ACCOUNT.VIEW_REPORT WHERE"
           + " GLOBAL_ACCOUNT.ACCOUNTS.UNIVERSE_ACCOUNT= GLOBAL_ACCOUNT.VIEW_REPORT.UNIVERSE_ACCOUNT"
           + " AND CODE_REPORT = ?";
           
          System.out.println(" "+sql);
    
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, CODE_REPORT);
            try (ResultSet outResult = psSelect.executeQuery()) {
                while (outResult.next()) {
                       
                                       laListe.add(outResult.getString("EMAIL_ACCOUNT"));
                }
            }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......laListe: " + e);
        }
// The list is also empty after a swallowed SQL error, so this modal warning appears in that case
// too and blocks the calling thread until closed.
if(laListe.isEmpty() )
    {
             JOptionPane.showMessageDialog(null," NO GLOBAL ACCOUNT IS SET TO RECEIVE THIS REPORT "+ CODE_REPORT,"EMPTY RESULT",JOptionPane.WARNING_MESSAGE);
    }
return laListe;
}	
/**
 * Despite the parameter name, the code is matched against ACCESS.CODE_FUNCTION, not VIEW_REPORT.
 * The names come back sorted alphabetically by the database.
 */
public static LinkedList <String > mpaNameAccountAbakoziBoseBabona(  String CODE_REPORT, 
Statement state, Connection conn)
{
    LinkedList <String > laListe;
    laListe = new LinkedList <>();
 try
        {
            String sql =  " select NAMES_ACCOUNT FROM GLOBAL_ACCOUNT.ACCOUNTS"
          + " ,GLOBAL_ACCOUNT.ACCESS WHERE GLOBAL_ACCOUNT.ACCESS.UNIVERSE_ACCOUNT=GLOBAL_ACCOUNT.ACCOUNTS.UNIVERSE_ACCOUNT"
          + " AND CODE_FUNCTION=? "
          + "order by NAMES_ACCOUNT";
           
          System.out.println(" "+sql);
    
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, CODE_REPORT);
            try (ResultSet outResult = psSelect.executeQuery()) {
                while (outResult.next()) {
                       
                                       laListe.add(outResult.getString("NAMES_ACCOUNT"));
                }
            }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......laListe: " + e);
        }
if(laListe.isEmpty() )
    {
             JOptionPane.showMessageDialog(null," NO GLOBAL ACCOUNT IS SET TO RECEIVE THIS REPORT "+ CODE_REPORT,"EMPTY RESULT",JOptionPane.WARNING_MESSAGE);
    }
return laListe;
}	


/**
 * Same join as the email query, but collects PHONE_ACCOUNT values, with the same empty-list
 * warning.
 */
public static LinkedList <String > mpaPhoneAbakoziBoseBabona(  String CODE_REPORT, 
Statement state, Connection conn)
{
    LinkedList <String > laListe;
    laListe = new LinkedList <>();
 try
        {
           String sql =  " select * from GLOBAL_ACCOUNT.ACCOUNTS,GLOBAL_ACCOUNT.VIEW_REPORT WHERE"
           + " GLOBAL_ACCOUNT.ACCOUNTS.UNIVERSE_ACCOUNT= GLOBAL_ACCOUNT.VIEW_REPORT.UNIVERSE_ACCOUNT"
           +" AND CODE_REPORT = ?";
           
          System.out.println(" "+sql);
    
            try (PreparedStatement psSelect = conn.prepareStatement(sql)) {
            psSelect.setString(1, CODE_REPORT);
            try (ResultSet outResult = psSelect.executeQuery()) {
                while (outResult.next()) {
                       
                                       laListe.add(outResult.getString("PHONE_ACCOUNT"));
                }
            }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......laListe: " + e);
        }
if(laListe.isEmpty() )
    {
             JOptionPane.showMessageDialog(null," NO GLOBAL ACCOUNT IS SET TO RECEIVE THIS REPORT "+ CODE_REPORT,"EMPTY RESULT",JOptionPane.WARNING_MESSAGE);
    }
return laListe;
}	

/**
 * Returns every account ordered by NAMES_ACCOUNT, read through the caller's Statement.
 * AUTHORISATION is not filled, and an SQL error yields the rows read so far or an empty list.
 */
public static LinkedList <Account > mpaAbakoziBose( 
Statement state, Connection conn)
{
    LinkedList <Account> laListe;
    laListe = new LinkedList <>();
 try
        {
          String sql =  "select * from GLOBAL_ACCOUNT.ACCOUNTS ORDER BY NAMES_ACCOUNT ";
           
    
            try (ResultSet outResult = state.executeQuery(sql)) {
                while (outResult.next()) {
                       Account  leCompte=new Account(outResult.getString("UNIVERSE_ACCOUNT"),outResult.getString("NAMES_ACCOUNT"),
                                       outResult.getString("EMAIL_ACCOUNT"),outResult.getString("PHONE_ACCOUNT"),
                               outResult.getString("TOKEN"), outResult.getString("AUTO_DEPOT"),
                                       outResult.getString("LANG"),outResult.getInt("PWD_ACCOUNT"),outResult.getInt("ID_ACCOUNT"),
                                       outResult.getString("BP_EMPLOYE")) ;
                                       laListe.add(leCompte);
                }
            }
        }
        catch (SQLException e)
        {
        System.out.println(".......laListe: " + e);
        }
return laListe;
}	

/**
 * Inserts each Settings into the chosen table. Its VARIABLE_NAME field feeds the NOM_VARIABLE
 * column. Unlike the other inserts, an SQLException propagates to the caller, and rows inserted
 * before the failure remain.
 */
public static void injizaSettings(LinkedList <Settings> laListe, java.sql.Statement state,
Connection conn, String TABLE) throws SQLException
{
    String insertSql = "insert into GLOBAL_ACCOUNT." + TABLE + "" +
    "(NOM_VARIABLE, VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE, DESCRIPTION)  values (?,?,?,?,?)";
    PreparedStatement psInsert = conn.prepareStatement(insertSql);

        for (int i = 0; i < laListe.size(); i++) {
            Settings uno = laListe.get(i);
            psInsert.setString(1, uno.VARIABLE_NAME);
            psInsert.setString(2, uno.VALUE_VARIABLE);
            psInsert.setString(3, uno.FAMILLE_VARIABLE);
            psInsert.setString(4, uno.VALUE2_VARIABLE);
            psInsert.setString(5, uno.DESCRIPTION);
            psInsert.executeUpdate();
        }
}	}
