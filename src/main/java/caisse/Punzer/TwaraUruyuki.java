/*
 * Bundles what one node needs to work against its databases: plain and prepared statements, query
 * strings, per-port handlers and taxes, a connection, an output area and flags. The constructor
 * only stores the given references, and the class defines no methods.
 */
package caisse.Punzer;

import caisse.Import.DbHandler;
import caisse.Import.Taxes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.swing.JTextArea;

public class TwaraUruyuki {

    Statement st;
    int NODE;
    Statement stList;
    Statement stUPDATE;
    Statement stUPDATEold;
    String mytin;
    String dbname;
    /**
     * The handler and tax arrays are kept as the caller's own arrays, so later changes to their
     * elements are seen here.
     */
    DbHandler[] dbHandlers;
    int portSeries;
    PreparedStatement psInsert;
    PreparedStatement psInsertold;
    PreparedStatement psInsertoldRefund;
    Taxes[] taxes;
    boolean isMysql;
    JTextArea txt2;
    String sql;
    String reasonOfError="";
    Connection connAnyWEB;
    String sqlStock;
    String zd_query;
    String sqlPurchase;
    String sqlPurchaseDetails;

    /**
     * Parameter order differs from field order: connAnyWEB comes before stUPDATEold, psInsertold
     * and psInsertoldRefund, and queryPurchase and purchaseDetails are stored in sqlPurchase and
     * sqlPurchaseDetails.
     */
    public TwaraUruyuki(Statement st,int NODE, Statement stList, Statement stUPDATE, String mytin, String dbname, DbHandler[] dbHandlers, int portSeries, PreparedStatement psInsert, Taxes[] taxes, boolean isMysql, JTextArea txt2, String sql , Connection connAnyWEB,Statement stUPDATEold,PreparedStatement psInsertold,PreparedStatement psInsertoldRefund,String sqlStock,String zd_query,String queryPurchase,String purchaseDetails) {
        this.sql=sql;
        this.connAnyWEB=connAnyWEB;
        this.st=st;
        this.NODE=NODE;
        this.stList = stList;
        this.stUPDATE = stUPDATE;
        this.mytin = mytin;
        this.dbname = dbname;
        this.dbHandlers = dbHandlers;
        this.portSeries = portSeries;
        this.psInsert = psInsert;
        this.psInsertoldRefund=psInsertoldRefund;
        this.taxes = taxes;
        this.isMysql = isMysql;
        this.txt2 = txt2;
        this.stUPDATEold=stUPDATEold;
        this.psInsertold= psInsertold;
        this.sqlStock=sqlStock;
        this.zd_query=zd_query;

        this.sqlPurchase = queryPurchase;
        this.sqlPurchaseDetails = purchaseDetails;
    }

}
