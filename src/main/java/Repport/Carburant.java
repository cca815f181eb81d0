/*
 * Copies fuel-expense journal entries into APP.CPT_CARBURANT incrementally, with every step
 * started from the constructor. getMaxNumJournal finds the highest NUM_JOURNAL already copied.
 * getCarburant then loads into the shared carburant list the later, non-deleted APP.CPT_JOURNAL
 * rows debited to accounts 6192 to 6196. insertCarburant binds the entries of that list to one
 * prepared INSERT, so it must run after the query has filled the list.
 */
package Repport;

import compta.DbHandler;
import compta.Journal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class Carburant {

    /**
     * Supplies both the plain statement used for the queries and the connection used to prepare
     * the insert.
     */
    DbHandler db;
    /**
     * Rebuilt on each getCarburant call and read by insertCarburant; holds only rows numbered
     * above the copied maximum.
     */
    LinkedList<Journal> carburant;

    public Carburant(DbHandler db) {
        this.db = db;
        // Insertion runs only when the query found at least one new row; e.g. with 120 as the
        // highest copied number and no journal row above 120, nothing is written.
        if (getCarburant(getMaxNumJournal())) {
            insertCarburant();
            System.out.println("Data are successfuly inserted");
        } else {
            System.out.println("No new Data Available");
        }
    }

    private int getMaxNumJournal() {
        int max = 0;
        try {
            ResultSet out = db.state.executeQuery("select max(NUM_JOURNAL) AS NUM_JOURNAL FROM APP.CPT_CARBURANT");
            while (out.next()) {
                // MAX over an empty table yields one NULL row, which getInt reads as 0, so a first
                // run selects every matching journal entry.
                max = out.getInt("NUM_JOURNAL");
            }
        } catch (SQLException e) {
            // On a query error the method still returns 0, which makes the next query consider the
            // whole journal.
            System.err.println("fail to get max value" + e);
        }
        return max;
    }

    private boolean getCarburant(int max) {
        // A fresh list per call keeps results of an earlier call from being inserted again.
        carburant = new LinkedList<>();
        String sql = "SELECT NUM_JOURNAL,COMPTE_DEBIT,HEURE,DATE_OPERATION,NOM_UTILISATEUR,NUM_TIERS,MONTANT_DEBIT,LIBELLE FROM APP.CPT_JOURNAL "
                + " WHERE COMPTE_DEBIT IN ('6192','6193','6194','6195','6196') AND  NUM_JOURNAL > " + max + " AND ETAT <>'DELETED'";
        try {
            ResultSet outResult = db.state.executeQuery(sql);
            while (outResult.next()) {
                int numOperation = outResult.getInt("NUM_JOURNAL");
                double montant = outResult.getDouble("MONTANT_DEBIT");
                carburant.add(new Journal(numOperation, outResult.getString("COMPTE_DEBIT"),
                        outResult.getString("HEURE"),
                        outResult.getString("DATE_OPERATION"),
                        outResult.getString("NOM_UTILISATEUR"),
                        outResult.getString("NUM_TIERS"),
                        montant,
                        outResult.getString("LIBELLE")));
            }
        } catch (SQLException e) {
            // Rows read before an error stay in the list and still make the method return true.
            System.err.println("Meneka  " + e);
        }
        if (carburant.size() > 0) {
            return true;
        }
        return false;
    }

    private void insertCarburant() {
        try {
            PreparedStatement ps = db.conn.prepareStatement("INSERT INTO APP.CPT_CARBURANT(NUM_JOURNAL,COMPTE_DEBIT,HEURE,DATE_OPERATION,"
                    + "NOM_UTILISATEUR,NUM_TIERS,NOM_TIERS,MONTANT,LIBELLE)"
                    + "VALUES(?,?,?,?,?,?,?,?,?)");
            for (Journal j : carburant) {
                getTiers(j.numTiers);
                // Parameters follow the column order of the INSERT; the same statement is rebound
                // and executed once per entry.
                ps.setInt(1, j.NumOperation);
                ps.setString(2, j.compteDebit);
                ps.setString(3, j.heure);
                ps.setString(4, j.dateOperation);
                ps.setString(5, j.utilisateur);
                ps.setString(6, j.numTiers);
                // The seventh column receives this fixed string for every entry.
                ps.setString(7, "KOBIL");
                ps.setDouble(8, j.montantDebit);
                ps.setString(9,j.raison);
                ps.executeUpdate();

            }
        } catch (SQLException ef) {
            System.err.println("Fail to insert data " + ef);
        }
    }

    private String getTiers(String numTiers) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
