/*
 * Counts the rows of a fixed list of APP tables and returns the results as a two-column Swing
 * table. getDataSize splits each lesTables entry into a display name and a count query, runs the
 * query on the caller's Statement, and fills one row per entry before building the table model.
 */
package cmd.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class dataSize {
    
    
    
    /**
     * Each query must return its count as an integer in the first column of its result.
     */
    public static String[] lesTables={
        
        "INVOICE#SELECT COUNT (ID_INVOICE)  from APP.INVOICE",
        "LIST#SELECT COUNT (ID_INVOICE)  from APP.LIST",
        "LIV_INVOICE#SELECT COUNT (LIV_ID_INVOICE)  from APP.LIV_INVOICE",
        "LIV_LIST#SELECT COUNT (LIV_ID_INVOICE)  from APP.LIV_LIST",
        "LOT#SELECT COUNT (CODE_LOT)  from APP.LOT",
        "LIV_INV_MOBRESP#SELECT COUNT (EXT_KEY)  from APP.LIV_INV_MOBRESP",
        "LIV_INV_TRACE#SELECT COUNT (ID_TRACE)  from APP.LIV_INV_TRACE",
        "MOBILE_TRACKING_COMM#SELECT COUNT (ID_TRACKING)  from APP.MOBILE_TRACKING_COMM",
        "RRA_TRACKING_COMM#SELECT COUNT (ID_TRACKING)  from APP.RRA_TRACKING_COMM",
        "ERROR#SELECT COUNT (ID_ERROR)  from APP.ERROR"
        
    };
    public static JTable getDataSize(Statement state){
        
        // Column 0 holds the table name and column 1 the count; one row per lesTables entry.
        String [][]resultat = new String[lesTables.length][4];
        // A single try wraps the loop, so the first SQLException stops it; later rows keep null
        // values but the table is still built.
        try{
        
            // each entry is "TABLE NAME#COUNT QUERY"
            for (int i = 0; i < lesTables.length; i++) {
                String ss=lesTables[i];
                String[] sp =ss.split("#");
                System.out.println(i+" sp[0]  "+sp[0]);
                 resultat[i][0]=sp[0];
                
                // try-with-resources closes each ResultSet before the next query reuses the same
                // Statement.
                try (ResultSet outResult = state.executeQuery(sp[1])) {
                    while(outResult.next()){
                        resultat[i][1]=outResult.getInt(1)+"";
                    }
                }
            }
            
            
        }catch(SQLException e){
            System.err.println(" error "+e);
        }
        
        
        JTable jTable = new JTable();
        jTable.setModel(new DefaultTableModel(
          resultat,
          new String [] {
        "TABLE","COUNT"
          }
        ));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Preferred widths give the name column more room than the count column.
        jTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
    jTable.doLayout();
    jTable.validate();   
        
        return jTable;
        
    }
}
