/*
 * Exports price rows from the local database as MySQL-style INSERT statements written to text
 * files. The constructor runs telechargePrixAchat() at once, so creating the object queries the
 * database and writes telechargePrix.txt. Query and file errors are not thrown. They are logged
 * through DbHandler.insertError on the same connection.
 */
package cmd.ImportCmd;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Comm_Web {
DbHandler db;
    Comm_Web(DbHandler db)
    {
        this.db=db;
        telechargePrixAchat();

    }
    void telechargeArticle()
    {

    }
    void telechargePrixAchat()
    {
        // Rows are appended as one multi-row INSERT; text values are quoted with their quotes
        // and backslashes doubled.
        String sql="INSERT INTO `prix_achat` (  `FRSS` , `CODE` , `CODE_FRSS` , `DATE_EXP` , `COND_FRSS` , `PRIX_FRSS` , `INCOTERME` , `DELAIS_LIVRAISON` , `QUANTITE`  , `ID_USER`    ) VALUES";
        try {
            // Only rows whose tarif is FRANCHISE or COMPTOIR are exported; telechargeTarif uses
            // the same join without this filter.
            db.outResult=db.stat.executeQuery("select * from APP.PRIX_VENTE,APP.lot where APP.PRIX_VENTE.ID_PRODUCT=APP.lot.ID_PRODUCT and (tarif='FRANCHISE' OR tarif='COMPTOIR') ");
                int l=0;
                while(db.outResult.next())
                {
                    // A comma goes before every row but the first. If the query returns nothing,
                    // the file gets the header ending in VALUES with no rows.
                    if(l!=0)sql+=",";
                    l++;
                    // CODE fills both CODE and CODE_FRSS. COND_FRSS is fixed at 1, INCOTERME and
                    // DELAIS_LIVRAISON at 0, ID_USER at '1'.
                    sql+="('"+quote(db.outResult.getString("TARIF"))+"','"+ quote(db.outResult.getString("CODE")) +"','"+ quote(db.outResult.getString("CODE"))+
                            "','"+quote(db.outResult.getString("DATE_EXP"))+"',1,"+ db.outResult.getDouble("PRIX") +",0,0,"+ db.outResult.getInt("QTY_LIVE")+
                            ",'1')";
                }

        } catch (Throwable e) {
            DbHandler.insertError(db.conn, e + "", "  DOWN LOAD FOR WEB");

        }
        // Runs even after an exception, so whatever rows were appended before the failure are
        // still written.
        ecrit(sql,"telechargePrix.txt");

    }
    void telechargeTarif()
    {
        String sql="INSERT INTO `item` (  `FRSS` , `CODE` , `CODE_FRSS` , `NAME_FRSS` , `COND_FRSS` , `PRIX_FRSS` , `INCOTERME` , `DELAIS_LIVRAISON` , `QUANTITE`  , `ID_USER`    ) VALUES";
        try {
            db.outResult=db.stat.executeQuery("select * from APP.PRIX_VENTE,APP.lot where APP.PRIX_VENTE.ID_PRODUCT=APP.lot.ID_PRODUCT ");
                int l=0;
                while(db.outResult.next())
                {
                    if(l!=0)sql+=",";
                    l++;
                    sql+="('"+quote(db.outResult.getString("TARIF"))+"','"+ quote(db.outResult.getString("CODE")) +"','"+ quote(db.outResult.getString("CODE"))+
                            "','"+quote(db.outResult.getString("DATE_EXP"))+"',1,"+ db.outResult.getDouble("PRIX") +",0,0,"+ db.outResult.getInt("QTY_LIVE")+
                            ",'1')";
                }

        } catch (Throwable e) {
             DbHandler.insertError(db.conn, e + "", " tarif  DOWN LOAD FOR WEB");

        }
        ecrit(sql,"telechargeTarif.txt");

    }
    /**
     * Returns null for null input, which then concatenates as the text null. Example: O'Brien\x
     * becomes O''Brien\\x.
     */
    private static String quote(String s)
    {
        if(s==null) return null;
        return s.replace("\\", "\\\\").replace("'", "''");
    }
    void telechargeStock()
    {

    }
    void telechargeClient()
    {

    }
    /**
     * The file name is relative, so it lands in the working directory and replaces any earlier
     * file of that name.
     */
    void ecrit(String sql,String fileName)
    {
        PrintWriter sorti=null;
        try {
            sorti=new PrintWriter(new FileWriter(fileName));
        sorti.println(sql);
        sorti.close();
        } catch (IOException ex) {
                     DbHandler.insertError(db.conn, ex + "", "  DOWN LOAD FOR WEB");

        }

    }

    

}
