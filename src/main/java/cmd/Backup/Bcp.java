/*
 * Builds an in-memory list of every table and its columns from JDBC metadata, then uses Bcp_db
 * calls to dump table contents to text files or to compare each table with what selectChangesLOGS
 * reports. rebaStructure produces the Bcp_table list that every other method walks. createLogs and
 * both readLogs methods extend each table's selectQuery with the selection returned by
 * selectLOGS_LAST_COUNTER before querying. The second constructor runs rebaStructure and then,
 * when asked, createLogs, so constructing it performs the export.
 */
package cmd.Backup;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;

public class Bcp {
    /**
     * Supplies the connection for metadata reads and handles every query and error report made in
     * this class.
     */
    Bcp_db db;
    
    public Bcp(String server, String dbName){
        db = new Bcp_db(server, dbName);
    }
    /**
     * With andika true, exports every table whose name contains table; an empty string matches
     * every table, because String.contains("") is true.
     */
    public Bcp(String server, String dbName, boolean andika, String table){
        db = new Bcp_db(server, dbName);
        LinkedList<Bcp_table> structure = rebaStructure();
        if(andika) createLogs(structure, table);
    }
    
    LinkedList<Bcp_table> rebaStructure(){
        LinkedList<Bcp_table> master = new LinkedList<>();
        try {
            DatabaseMetaData meta = db.conn.getMetaData();
            // Null catalog, schema and name patterns with the type TABLE list every ordinary table
            // the connection can see, leaving out views and system tables.
            ResultSet res = meta.getTables(null, null, null, 
                  new String[] {"TABLE"});
            System.out.println("List of tables: ");
            while (res.next()) {
                Bcp_table tb = new Bcp_table(res.getString("TABLE_NAME"));
                // Passes the table row's own catalog and schema, so columns of same-named tables
                // in other schemas are not mixed in.
                ResultSet res2 = meta.getColumns(res.getString( "TABLE_CAT" ), res.getString(
                    "TABLE_SCHEM" ), res.getString( "TABLE_NAME" ), null );
                  int i =0;
                  while ( res2.next() ) 
                  {
                      tb.addColumn(res2.getString("COLUMN_NAME"),
                              res2.getString("TYPE_NAME"), 
                              res2.getString("IS_AUTOINCREMENT"),
                              res2.getInt("DATA_TYPE"),
                              res2.getInt("COLUMN_SIZE"),
                              res2.getInt("DECIMAL_DIGITS"),
                              res2.getInt("NULLABLE"));

                      i++;
                  }
                  // Appends an empty string literal and the FROM clause to whatever selectQuery
                  // already holds, so for table SALES the text ends in '' from SALES. A filter can
                  // be appended to it later.
                  tb.selectQuery = tb.selectQuery+"'' from "+res.getString("TABLE_NAME");
                  tb.LOGS_NUMBER_COLUMN = i;
                  master.add(tb);

            }
            res.close();
          } catch (SQLException ex) {
            db.ecrireErreur(""+ex, "rebaStructure");
        }
        System.out.println();
        
        return master;
    }
    /**
     * Compares each table's LOGS_COUNTER_FORMAT against every table's sql, an n by n scan, and
     * calls db.updateTable once for each match.
     */
    void fixForeignKey(LinkedList<Bcp_table> master){
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table t1 = master.get(i);
            // Any format other than the five keywords is taken as a column name and searched for
            // in every table's column list (#NAME;TYPE...). Each table holding that column is
            // updated, and a table can match its own sql.
            if(t1 != null && !t1.LOGS_COUNTER_FORMAT.equals("ALL") && !t1.LOGS_COUNTER_FORMAT.equals("CHANGED") && 
                    !t1.LOGS_COUNTER_FORMAT.equals("HEURE") && !t1.LOGS_COUNTER_FORMAT.equals("NUM") && !t1.LOGS_COUNTER_FORMAT.equals("ISAHA")){
                for(int j=0;j < master.size(); j++){
                    Bcp_table t2 = master.get(j);
                    if(t2 != null){
                        if(t2.sql.contains("#" + t1.LOGS_COUNTER_FORMAT + ";")){
                            db.updateTable(t1.LOGS_COUNTER_FORMAT,t2.TABLE_NAME);
                        }
                    }
                }
                
            }
        }
                
    }
    /**
     * Performs the same scan as fixForeignKey, but excludes only ALL and CHANGED, so the HEURE,
     * NUM and ISAHA formats are also searched for as #NAME; entries.
     */
    void fixTimeStamp(LinkedList<Bcp_table> master){
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table t1 = master.get(i);
            if(t1 != null && !t1.LOGS_COUNTER_FORMAT.equals("ALL") && !t1.LOGS_COUNTER_FORMAT.equals("CHANGED") ){
                for(int j=0;j < master.size(); j++){
                    Bcp_table t2 = master.get(j);
                    if(t2 != null){
                        if(t2.sql.contains("#" + t1.LOGS_COUNTER_FORMAT + ";")){
                            db.updateTable(t1.LOGS_COUNTER_FORMAT,t2.TABLE_NAME);
                        }
                    }
                }
                
            }
        }
                
    }
    /**
     * An empty result from selectChangesLOGS registers the table through insertBcp_table. A result
     * equal to the table's own LOGS_COUNTER_FORMAT is printed as a match, and any other value is
     * printed next to the table.
     */
    void verify(LinkedList<Bcp_table> master){
            
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table t1 = master.get(i);
            String urimo =db.selectChangesLOGS(t1);
            if(urimo.equals("")){
                db.insertBcp_table(t1);
            } else{
                    if(urimo.equals(t1.LOGS_COUNTER_FORMAT))
                    {
                        System.out.println(t1+"   ");
                    } else {
                        System.out.println(t1+"  \n shida "+urimo);
                    }
            }
        }
    }
    private void createLogs(LinkedList<Bcp_table> master, String table){
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table tb = master.get(i);
            String selection =db.selectLOGS_LAST_COUNTER(tb);
            // Appends the selection to selectQuery for every table, even the ones the name filter
            // skips below, so every query in the list changes.
            if(!selection.equals("ALL")){
            tb.selectQuery =tb.selectQuery+selection;
            }
            // Only tables whose name contains the given text are queried and written to a file.
            if(tb.TABLE_NAME.contains(table)){
                ecrireContentTable(db.selectData(tb),tb.TABLE_NAME);
            }
            System.out.println(tb.TABLE_NAME+"----------------------------"+new  Date());
        }
    }

    /**
     * Works like createLogs, but passes each matching table to db.readData instead of writing a
     * file.
     */
    private void readLogs(LinkedList<Bcp_table> master, String table){
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table tb = master.get(i);
            String selection =db.selectLOGS_LAST_COUNTER(tb);
            if(!selection.equals("ALL")){
            tb.selectQuery =tb.selectQuery+selection;
            }
            if(tb.TABLE_NAME.contains(table)){
                db.readData(tb);
            }
            System.out.println(tb.TABLE_NAME+"----------------------------"+new  Date());
        }
    }
    /**
     * Runs readData for every table, with no name filter.
     */
    private void readLogs(LinkedList<Bcp_table> master){
        System.out.println(master.size()+" T1s    ");
        for(int i=0; i < master.size(); i++){
            Bcp_table tb = master.get(i);
            String selection =db.selectLOGS_LAST_COUNTER(tb);
            if(!selection.equals("ALL")){
            tb.selectQuery =tb.selectQuery+selection;
            }
            db.readData(tb);
            System.out.println(tb.TABLE_NAME+"----------------------------"+new  Date());
        }
    }
     /**
      * Writes content to LOGS/<table>.txt, replacing any earlier file. Any failure, including a
      * missing LOGS directory, is reported through ecrireErreur and stderr.
      */
     void ecrireContentTable(String content, String table){
         File fizihariNeza = new File("LOGS/"+table+".txt");
        try 
        {
            PrintWriter SizihariNeza= new PrintWriter(new FileWriter(fizihariNeza), true);
            SizihariNeza.println(content);
            SizihariNeza.close();
        } 
        catch (Throwable e) 
        {
            db.ecrireErreur(""+e, "ecrireContentTable");
            System.err.println(e);
        }
    }

}
