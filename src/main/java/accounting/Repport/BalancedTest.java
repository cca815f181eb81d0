/*
 * Finds journal operations whose debit and credit totals differ, then either reports the period as
 * balanced or hands those operations to UnbalancedPosts. The constructor runs the whole check.
 * isItBalanced gets the highest operation number from getMaxNumOPeration and lists the distinct
 * journals. For each journal it sums the rows of every operation into one Journal, kept in an
 * array indexed by operation number. All three queries append the caller's dateFinSql filter, so
 * they see the same rows.
 */
package accounting.Repport;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Journal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class BalancedTest {
    DbHandler db;
    /**
     * True only after a check found no unbalanced operation.
     */
    boolean isBallanced = false;

    /**
     * dateFinSql is pasted verbatim after the ETAT test, so it must be empty or start with AND;
     * end appears only in the success message.
     */
    public BalancedTest(DbHandler db, String dateFinSql, String end) {
        this.db = db;
        LinkedList<Journal> lesinegales = isItBalanced(dateFinSql, db.state, db.state2, db);
        if (lesinegales.isEmpty()) {
            isBallanced = true;
            JOptionPane.showMessageDialog(null, "PERIOD ENDING " + end + " IS BALANCED");
        } else {
            new UnbalancedPosts(lesinegales, db);
        }
    }

    /**
     * An aggregate query always yields one row, so with no matching rows MAX is NULL and getInt
     * returns 0; 10000 comes back only when the query throws.
     */
    public static int getMaxNumOPeration(String dateFinSql, Statement state) {
        try {
            String sql = "select Max(NUM_OPERATION)   from CPT_JOURNAL where ETAT <>'" + "DELETED' " + " " + dateFinSql;
            try (ResultSet outResult = state.executeQuery(sql)) {
                if (outResult.next()) {
                    return outResult.getInt(1);
                }
            }
        } catch (SQLException e) {
            System.out.println(" getBilan  " + e);
        }
        return 10000;
    }

    public static LinkedList<Journal> isItBalanced(String dateFinSql, Statement state, Statement state2, DbHandler db) {
        int max = getMaxNumOPeration(dateFinSql, state);
        LinkedList<Journal> lesinegales = new LinkedList<>();
        String sql1 = "select DISTINCT (ID_JOURNAUX)  from CPT_JOURNAL where ETAT <>'" + "DELETED' " + " " + dateFinSql;
        System.out.println(sql1);
        LinkedList<String> lesJournaux = new LinkedList<>();
        try (ResultSet outResultLIST = state.executeQuery(sql1)) {
            while (outResultLIST.next()) {
                lesJournaux.add(outResultLIST.getString(1));
            }
            System.out.println("lesJournaux size " + lesJournaux.size());
            // Each journal gets a fresh array, so the same operation number in two journals is
            // never summed together.
            for (String JRNAUX : lesJournaux) {
                // max was taken over all journals with the same filter, so each operation number
                // read here is at most max and fits the array.
                Journal[] leProblemes = new Journal[max + 2];
                // Each amount is multiplied by its row's DEVISE_RATE before the rows are summed.
                String sql = "select (CPT_JOURNAL.MONTANT_DEBIT*CPT_JOURNAL.DEVISE_RATE), (CPT_JOURNAL.MONTANT_CREDIT*CPT_JOURNAL.DEVISE_RATE), NUM_OPERATION,ID_JOURNAUX,libelle, NUM_TIERS,  COMPTE_DEBIT,  COMPTE_CREDIT,DATE_DOC from CPT_JOURNAL "
                        + "where ETAT <>'" + "DELETED' AND ID_JOURNAUX=? " + dateFinSql;
                try (PreparedStatement ps = db.conn.prepareStatement(sql)) {
                ps.setString(1, JRNAUX);
                ResultSet outResult = ps.executeQuery();
                while (outResult.next()) {
                    int index = outResult.getInt(3);// numop
                    // The first row of an operation creates its Journal, and later rows add to it;
                    // e.g. rows 100/0 on 601 and 0/100 on 512 give debit 100, credit 100 and
                    // compteDebit "601#" plus the second row's debit account.
                    if (leProblemes[index] == null) {
                        leProblemes[index] = new Journal(index, JRNAUX, outResult.getString("COMPTE_DEBIT"), outResult.getString("COMPTE_CREDIT"),
                                outResult.getString("libelle"), outResult.getString("NUM_TIERS"), outResult.getDouble(1), outResult.getDouble(2),
                                outResult.getString("DATE_DOC"));
                    } else {
                        leProblemes[index].montantDebit += outResult.getDouble(1);
                        leProblemes[index].montantCredit += outResult.getDouble(2);
                        leProblemes[index].compteDebit += "#" + outResult.getString("COMPTE_DEBIT");
                        leProblemes[index].compteCredit += "#" + outResult.getString("COMPTE_CREDIT");
                    }                                        

                }//fin while enquite du journal
                }
                // Numbers with no operation in this journal leave null slots, which are skipped.
                for (int i = 0; i <= max; i++) {
                    Journal operation = leProblemes[i];
                    if (operation != null) {
                        // Amounts within half a cent are equal, so rounding in the summed
                        // products does not flag a balanced operation.
                        if (Math.abs(operation.montantCredit - operation.montantDebit) >= 0.005) {
                            lesinegales.add(operation);
                        }

                    }// fin if null

                }//fin for
            }//fin for
        } catch (SQLException e) {
            System.err.println(" getBilan  " + e);
        }
        return lesinegales;
    }//fin isItBalanced
}
