/*
 * Copies journal rows that debit accounts 6192 to 6196 into CPT_CARBURANT, adding an account name
 * and a third-party name to each. The constructor drives it. getMaxNumJournal reads the highest
 * NUM_JOURNAL already copied. getCarburant loads newer, non-deleted rows into the shared carburant
 * list, and insertCarburant writes that list only when it is non-empty. Since the copied table's
 * maximum is the starting point, each run takes only rows numbered above what earlier runs stored.
 */
package accounting.Repport;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Journal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Carburant {
    DbHandler db;
    /**
     * Filled by getCarburant and read by insertCarburant, one Journal per selected row in
     * NUM_JOURNAL order.
     */
    LinkedList<Journal>carburant;
    
    public Carburant(DbHandler db){
        this.db=db;
        if(getCarburant(getMaxNumJournal()))insertCarburant();
    }

    /**
     * Returns 0 both for an empty table, where MAX is NULL and getInt reads 0, and when the query
     * fails, so selection then starts from the lowest numbers.
     */
    private int getMaxNumJournal() {
        int max=0;
        try{
            System.out.println("select max(NUM_JOURNAL) AS NUM_JOURNAL FROM APP.CPT_CARBURANT");
            ResultSet out=db.state.executeQuery("select max(NUM_JOURNAL) AS NUM_JOURNAL FROM APP.CPT_CARBURANT");
            while(out.next()){
                max=out.getInt("NUM_JOURNAL");
            }
        }catch(SQLException e){
            JOptionPane.showMessageDialog(null, "fail to get max value"+e);
            System.err.println("fail to get max value"+e);
        }
        return max;
    }

    private boolean getCarburant(int max) {
        carburant=new LinkedList<Journal>();
        // Only rows above the watermark, not deleted and with HEURE after the fixed literal are
        // taken; e.g. with max 500, row 501 on account 6193 qualifies and row 499 does not.
        String sql="SELECT NUM_JOURNAL,COMPTE_DEBIT,HEURE,DATE_OPERATION,NOM_UTILISATEUR,NUM_TIERS,MONTANT_DEBIT,LIBELLE FROM APP.CPT_JOURNAL "+
                " WHERE COMPTE_DEBIT IN ('6192','6193','6194','6195','6196') AND  NUM_JOURNAL > "+max +
                " AND ETAT <>'"+"DELETED"+"' AND HEURE>'2021-01-01 00:00:01' ORDER BY NUM_JOURNAL";
        System.err.println(sql);
        try{
            ResultSet outResult=db.state.executeQuery(sql);
            while(outResult.next()){
                int numOperation=outResult.getInt("NUM_JOURNAL");
                double montant=outResult.getDouble("MONTANT_DEBIT");
                carburant.add(new Journal(numOperation,outResult.getString("COMPTE_DEBIT"),
                        outResult.getString("HEURE"), outResult.getString("DATE_OPERATION"), 
                        outResult.getString("NOM_UTILISATEUR"),outResult.getString("NUM_TIERS"), 
                        montant,outResult.getString("LIBELLE")));              
            }
            
        }catch(SQLException e){
            System.err.println("Meneka  "+e);
            // Clearing on error makes the method return false, so a partly read batch is never
            // inserted.
            carburant.clear();
        }
        System.out.println("CARBURANT SIZE IS "+carburant.size());
        return carburant.size()>0;
    }

    private void insertCarburant() {
        try{
            // One prepared statement is reused for every row, with all ten parameters reset before
            // each executeUpdate.
            PreparedStatement ps=db.conn.prepareStatement("INSERT INTO APP.CPT_CARBURANT"
                    + "(NUM_JOURNAL,COMPTE_DEBIT,NOM_COMPTE,HEURE,DATE_OPERATION,NOM_UTILISATEUR,NUM_TIERS,"
                    + "NOM_TIERS,MONTANT,LIBELLE)VALUES(?,?,?,?,?,?,?,?,?,?)");
            System.out.println("krizo");
            for(Journal j: carburant){
                // Each row costs two extra lookups; an unknown account or third party is stored as
                // an empty name.
                String nomcompte=getNomCompte(j.compteDebit);
                String nomTiers=getTiers(j.numTiers);
                // The source NUM_JOURNAL stored here is what getMaxNumJournal reads back on the
                // next run.
                ps.setInt(1,j.NumOperation);
                ps.setString(2,j.compteDebit);
                ps.setString(3,nomcompte);
                ps.setString(4,j.heure);
                ps.setString(5, j.dateOperation);
                ps.setString(6,j.utilisateur);
                ps.setString(7,j.numTiers);
                ps.setString(8,nomTiers);
                ps.setDouble(9, j.montantDebit);
                ps.setString(10, j.raison);
                ps.executeUpdate();
            }
            JOptionPane.showMessageDialog(null, " CARBURANT ARE RECORDED SUCCESSFULLY");
            
        }catch(SQLException ef){
            JOptionPane.showMessageDialog(null, "Fail to insert data "+ef);
            System.err.println("Fail to insert data "+ef);
        }
    }

    /**
     * With several matches the last row wins.
     */
    private String getNomCompte(String numCompte) {
        // Starts empty, so an unmatched number or a failed query yields an empty name.
        String nom_compte="";
        try(PreparedStatement ps=db.conn.prepareStatement("SELECT NOM_COMPTE from app.CPT_COMPTE where NUM_COMPTE= ?")){
            ps.setString(1,numCompte);
            ResultSet outResult1=ps.executeQuery();
            while(outResult1.next()){
                nom_compte=outResult1.getString(1);
            }
        }catch(SQLException e){
            JOptionPane.showMessageDialog(null, "Data Fail"+e);
        }
        return nom_compte;
    }

    /**
     * Like getNomCompte but reading CPT_TIERS.DESIGNATION: the last matching row wins, and no
     * match or an error gives an empty string.
     */
    private String getTiers(String numTiers) {
        String nom_tiers="";
        try(PreparedStatement ps=db.conn.prepareStatement("SELECT DESIGNATION from app.CPT_TIERS where NUM_TIERS= ?")){
            ps.setString(1,numTiers);
            ResultSet outResult1=ps.executeQuery();
            while(outResult1.next()){
                nom_tiers=outResult1.getString(1);
            }
        }catch(SQLException e){
            JOptionPane.showMessageDialog(null, "Data Fail"+e);
        }
        return nom_tiers;
    }
    
    
}
