/*
 * Checks, at construction time, whether a table seems to hold data by reading the maximum of one
 * column, then reports the result on the console and in a message dialog. The constructor does all
 * the work: four branches, each for a pair of table names, run the same query and reporting steps.
 * Any failure goes to DbHandler.insertError instead of propagating. The db and table fields are
 * stored but not read again here.
 */
package cmd.ImportCmd;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JOptionPane;

/**
 * Reports whether the given table holds rows, based on the max of the given column.
 */
public class TableCheck {
    TableCheck( DbHandler db,String table ,String colonne
    ){ 
        this.db=db;
        this.table=table;
        // Starts at -1 so that a result set with no rows is reported as empty; any value of 0 or
        // less counts as empty.
        int outResult=-1;
        if (table=="INVOICE"   ||  table=="LIST"){
            try{
                Statement c = db.conn.createStatement();
                // Queries the table in the APP schema. MAX over an empty table returns SQL NULL,
                // which getInt reads as 0, so an empty table is reported as EMPTY with (0).
                String query = "select max("+colonne+")  from APP."+table;
                ResultSet outResult_=c.executeQuery(query);
                 // An aggregate query returns a single row, so the loop runs once and outResult
                 // takes its value.
                 while (outResult_.next()) {
                         System.out.println(table+": "+outResult_.getInt(1));
                                 outResult=outResult_.getInt(1);
                 }
                 // Only a positive maximum counts as data: a max of 12 shows "INVOICE IS NOT
                 // EMPTY. (12)", while a table whose column values are all 0 or negative is
                 // reported as empty.
                 if(outResult>0){
                          System.out.println(table+"IS NOT EMPTY");
                          JOptionPane.showMessageDialog(null,table+ " IS NOT EMPTY. ("+outResult+")");
             }else{
                System.out.println(table+"IS EMPTY");
                        JOptionPane.showMessageDialog(null,table+ " IS EMPTY. ("+outResult+")");
                 }
            }catch(Throwable e){
                // Catching Throwable also covers SQL errors such as an unknown table or column.
                // The exception text is logged through DbHandler.insertError with the connection
                // and a fixed label, and no dialog appears.
                DbHandler.insertError( db.conn, ""+e," SWATA");
            }
     }
        // Same query and reporting steps as the first branch, for the second pair of names.
        if (table=="LIV_INVOICE" ||  table=="LIV_LIST"){
            try{
                Statement c = db.conn.createStatement();
                 String query = "select max("+colonne+")  from APP."+table;
                ResultSet outResult_=c.executeQuery(query);
                 while (outResult_.next()) {
                         System.out.println(table+": "+outResult_.getInt(1));
                                 outResult=outResult_.getInt(1);
                 }
                 if(outResult>0){
                          System.out.println(table+"IS NOT EMPTY");
                          JOptionPane.showMessageDialog(null,table+ " IS NOT EMPTY. ("+outResult+")");
             }else{
                System.out.println(table+"IS EMPTY");
                        JOptionPane.showMessageDialog(null,table+ "IS EMPTY. ("+outResult+")");
                 }
            }catch(Throwable e){
                DbHandler.insertError( db.conn, ""+e," SWATA");
            }
     }
        
         if (table=="PROFORMA"   ||  table=="LIST_PROFORMA"){
            try{
                Statement c = db.conn.createStatement();
                String query = "select max("+colonne+")  from APP."+table;
                ResultSet outResult_=c.executeQuery(query);
                 while (outResult_.next()) {
                         System.out.println(table+": "+outResult_.getInt(1));
                                 outResult=outResult_.getInt(1);
                 }
                 if(outResult>0){
                          System.out.println(table+" IS NOT EMPTY");
                          JOptionPane.showMessageDialog(null,table+ " IS NOT EMPTY. ("+outResult+")");
             }else{
                System.out.println(table+" IS EMPTY");
                        JOptionPane.showMessageDialog(null,table+ " IS EMPTY. ("+outResult+")");
                 }
            }catch(Throwable e){
                DbHandler.insertError( db.conn, ""+e," SWATA");
            }
     }
         
         
          if (table=="REFUND"   ||  table=="REFUND_LIST"){
            try{
                Statement c = db.conn.createStatement();
                String query = "select max("+colonne+")  from APP."+table;
                ResultSet outResult_=c.executeQuery(query);
                 while (outResult_.next()) {
                         System.out.println(table+": "+outResult_.getInt(1));
                                 outResult=outResult_.getInt(1);
                 }
                 if(outResult>0){
                          System.out.println(table+" IS NOT EMPTY");
                          JOptionPane.showMessageDialog(null,table+ " IS NOT EMPTY. ("+outResult+")");
             }else{
                System.out.println(table+" IS EMPTY");
                        JOptionPane.showMessageDialog(null,table+ " IS EMPTY. ("+outResult+")");
                 }
            }catch(Throwable e){
                DbHandler.insertError( db.conn, ""+e," SWATA");
            }
     }
         
  }
    
    
        DbHandler db;
        String table ;
}
