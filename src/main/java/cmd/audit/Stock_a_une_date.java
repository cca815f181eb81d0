/*
 * Takes a once-a-day snapshot of current stock. Constructing it checks LOT_A_UNE_DATE for rows
 * stamped with today's date. If there are none, it reads every LOT row with positive live quantity
 * and copies each one into LOT_A_UNE_DATE with that date. The date is formatted with the
 * yyyy-MM-dd pattern into stock_date, once during the check and again just before saving, so the
 * stored value matches the DATE_DONNEE comparison.
 */
package cmd.audit;

import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Lot;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Stock_a_une_date
{
DbHandler db;
DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
String stock_date;
    public Stock_a_une_date(DbHandler db)
    {
        this.db=db;
        // An SQL error in the check is reported as false, so construction goes on to save. When
        // current stock is empty nothing is written, and the next construction on the same day
        // reads again.
        if( !stockAunDateExiste())
        {
            save(getNowStock());
        }
        
    }

    private LinkedList<Lot> getNowStock()
    {
        LinkedList<Lot> leStock=new LinkedList<Lot> ();
        try{
        // Only lots still holding stock are copied. The last Lot argument is fixed at 0.0 rather
        // than read from a column.
        ResultSet outResult = db.stat.executeQuery("select * from APP.LOT where  QTY_LIVE>0");
        
        while(outResult.next())
        {
            leStock.add(new Lot(outResult.getInt("ID_PRODUCT"), outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"),
                    outResult.getString("DATE_EXP"), outResult.getInt("QTY_START"), 
                    outResult.getInt("QTY_LIVE"), outResult.getString("BON_LIVRAISON"),
                    outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"),
                    outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 
                    outResult.getString("CODE_LOT"), outResult.getString("SCAN_STOCK"),
                    outResult.getString("DEPOT"), outResult.getDouble("PRIX_PROMOTION"), 0.0));
        }
        }catch(SQLException ex)  {
             // After a failure, the lots read so far are still returned and saved.
             Logger.getLogger(Stock_a_une_date.class.getName()).log(Level.SEVERE, null, ex);}
        
        return leStock;
    }

    private boolean stockAunDateExiste()
    {
       stock_date=dateFormat.format(new Date().getTime());
        try
        {
         ResultSet outResult = db.stat.executeQuery("select * from APP.LOT_A_UNE_DATE where  DATE_DONNEE='"+stock_date+"'");
         if(outResult.next())
         {
             return true;
         }
         return false;
        } catch (SQLException ex)
        {
            Logger.getLogger(Stock_a_une_date.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    private void save(LinkedList<Lot> leStock)
    {
        try
        {
            stock_date=dateFormat.format(new Date().getTime());
            // Rows are inserted one at a time. An exception stops the loop, keeping the rows
            // already inserted, and try-with-resources closes the statement in both cases.
            try (PreparedStatement myway = db.conn.prepareStatement("insert into APP.LOT_A_UNE_DATE(ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,PA_DEVISE,DEVISE,POIDS_UNITAIRE,CODE_LOT,SCAN_STOCK,DEPOT,PRIX_PROMOTION,DATE_DONNEE)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"))
                {
                for(Lot l:leStock)
                {
                
                myway.setInt(1, l.productCode);
                myway.setInt(2, l.id_lot);
                myway.setString(3, l.id_LotS);
                myway.setString(4, l.dateExp);
                // Quantities are bound as doubles; l.price feeds PRIX_REVIENT and l.code feeds
                // CODE_LOT.
                myway.setDouble(5, l.qtyStart);
                myway.setDouble(6, l.qtyLive);
                myway.setString(7, l.bon_livraison);
                myway.setDouble(8, l.price);
                myway.setDouble(9, l.pa_devise);
                myway.setString(10, l.devise);
                myway.setDouble(11, l.poids_unitaire);
                myway.setString(12, l.code);
                myway.setString(13, l.scan_stock);
                myway.setString(14, l.depot);
                myway.setDouble(15, l.prix_promotion);
                myway.setString(16, stock_date);
                myway.executeUpdate();
                }
                }
        } catch (SQLException ex)
        {
            Logger.getLogger(Stock_a_une_date.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
