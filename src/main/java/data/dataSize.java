/*
 * Counts rows in a fixed set of database tables and shows each table name beside its count in a
 * two-column Swing table. Each entry of lesTables holds a display name and a COUNT query separated
 * by '#'. Both getDataSize overloads split each entry, run its query on the caller's Statement and
 * fill one row of a String matrix that backs a DefaultTableModel. The second overload takes
 * entries of the same form from the caller instead of the built-in array. The Statement is reused
 * for every query and is not closed here.
 */
package data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import sdc.main.GuiSdc;

public class dataSize {
     /**
      * Each entry is "NAME#query": the text before '#' fills the TABLE cell, and the text after it
      * is executed, with column 1 of its result read as an int. To list another table, append one
      * string of this form.
      */
     public static String lesTables[] = {
        "SDC_DEVICE_PARAM#SELECT COUNT (NAME)  from SDC.SDC_DEVICE_PARAM",
        "LANGUE#SELECT COUNT (VARIABLE)  from SDC.LANGUE",
        "EMPLOYE#SELECT COUNT (ID_EMPLOYE)  from SDC.EMPLOYE",
        "ERROR#SELECT COUNT (ID_ERROR)  from SDC.ERROR",
        "RECV_PURCHASE#SELECT COUNT (ID_RECV)  from SDC.RECV_PURCHASE",
        "RECV_ITEM#SELECT COUNT (ID_RECV)  from SDC.RECV_ITEM",
        "RECV_IMPORT_ITEM#SELECT COUNT (ID_RECV)  from SDC.RECV_IMPORT_ITEM",
        "RECV_CMDAUDIT#SELECT COUNT (ID_RECV)  from SDC.RECV_CMDAUDIT",
        "RECV_TAXPAYER#SELECT COUNT (ID_RECV)  from SDC.RECV_TAXPAYER",
        "RECV_SYSCODECLS#SELECT COUNT (ID_RECV)  from SDC.RECV_SYSCODECLS",
        "RECV_SYSCODE#SELECT COUNT (ID_RECV)  from SDC.RECV_SYSCODE",
        "RECV_PURCHASEITEM#SELECT COUNT (ID_RECV)  from SDC.RECV_PURCHASEITEM",
        "SDC_DATA_LOGS#SELECT COUNT (TIME_DATA)  from SDC.SDC_DATA_LOGS",
        "SDC_ALLOWED_DEVICES#SELECT COUNT (SERIAL)  from SDC.SDC_ALLOWED_DEVICES",
        "STRU_ITEMCLS#SELECT COUNT (ITEMCLSCD)  from SDC.STRU_ITEMCLS",
        "SDC_DEVICE_DATA#SELECT COUNT (GENERAL_COUNTER)  from SDC.SDC_DEVICE_DATA",
        "STRU_IMPORTATION#SELECT COUNT (OPERATIONCD)  from SDC.STRU_IMPORTATION",
        "SYNC_ITEM#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_ITEM",
        "STRU_TAXPAYERS#SELECT COUNT (TIN)  from SDC.STRU_TAXPAYERS",
        "STRU_PURCHASE#SELECT COUNT (IDPURCHASE)  from SDC.STRU_PURCHASE",
        "TRACKING_COMM#SELECT COUNT (ID_TRACKING)  from SDC.TRACKING_COMM",
        "SYNC_ZREPORT#SELECT COUNT (ID_REPORT)  from SDC.SYNC_ZREPORT",
        "SYNC_STOCK#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_STOCK",
        "SYNC_RECEIPT_REFUND#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_REFUND",
        "SYNC_RECEIPT_PURCHASE#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_PURCHASE",
        "SYNC_RECEIPT_PROFORMA#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_PROFORMA",
        "SYNC_RECEIPT_ITEM_REFUND#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_ITEM_REFUND",
        "SYNC_RECEIPT_ITEM_PURCHASE#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_ITEM_PURCHASE",
        "SYNC_RECEIPT_ITEM_PROFORMA#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_ITEM_PROFORMA",
        "SYNC_RECEIPT_ITEM#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT_ITEM",
        "SYNC_RECEIPT#SELECT COUNT (ID_RECEIPT)  from SDC.SYNC_RECEIPT",
        "SYNC_OPERATIONS_CONTROL#SELECT COUNT (ID_OPERATION)  from SDC.SYNC_OPERATIONS_CONTROL"

    };

    /**
     * Only cells 0 and 1 of each four-cell row are written, and the model is given just the two
     * column names TABLE and COUNT.
     */
    public static JTable getDataSize(Statement state) {
        String[][] resultat = new String[lesTables.length][4];
        try {
            for (int i = 0; i < lesTables.length; i++) {
                String ss = lesTables[i];
                String sp[] = ss.split("#");
                resultat[i][0] = sp[0];
                // Try-with-resources closes each ResultSet before the next query reuses the same
                // Statement. A COUNT query returns one row, so the loop sets cell 1 once.
                try (ResultSet outResult = state.executeQuery(sp[1])) {
                    while (outResult.next()) {
                        resultat[i][1] = "" + outResult.getInt(1);
                    }
                }

            }

        } catch (SQLException e) {
            // A failing query ends the whole loop. The failing row keeps its name with a null
            // count, all later rows stay null, and the error text is appended to the shared
            // GuiSdc.console string.
            GuiSdc.console += "\ngetDataSize::" +e;
        }
        javax.swing.JTable jTable=new javax.swing.JTable();
        jTable.setModel(new javax.swing.table.DefaultTableModel(
                resultat,
                new String[]{"TABLE","COUNT"
                }
        ));
        // The preferred widths set a rough 250:100 share between the columns, which
        // AUTO_RESIZE_ALL_COLUMNS then stretches or shrinks to fit the available width.
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        jTable.doLayout();
        
        jTable.validate();
        return jTable;
    }
    
     /**
      * Same flow as the array overload, but the caller supplies the entries, and an empty list
      * yields an empty table. Each entry is echoed to standard output, and an SQL error also goes
      * to standard output rather than to GuiSdc.console.
      */
     public static JTable getDataSize(Statement state,LinkedList<String> lesTables) {
        String[][] resultat = new String[lesTables.size()][4];
        try {
            for (int i = 0; i < lesTables.size(); i++) {
                String ss = lesTables.get(i);
                System.out.println("data.dataSize.getDataSize() "+ss);
                String sp[] = ss.split("#");
                // Each entry must contain '#'. Otherwise sp[1] throws
                // ArrayIndexOutOfBoundsException, which the SQLException handler does not catch.
                resultat[i][0] = sp[0];
                try (ResultSet outResult = state.executeQuery(sp[1])) {
                    while (outResult.next()) {
                        resultat[i][1] = "" + outResult.getInt(1);
                    }
                }
                
            }
            
        } catch (SQLException e) {
            System.out.println("\ngetDataSize::" +e);
        }
        javax.swing.JTable jTable=new javax.swing.JTable();
        jTable.setModel(new javax.swing.table.DefaultTableModel(
                resultat,
                new String[]{"TABLE","COUNT"
                }
        ));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        jTable.doLayout();
        
        jTable.validate();
        return jTable;
    }

}
