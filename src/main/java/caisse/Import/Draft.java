/*
 * Represents one row of APP.DRAFT and provides static JDBC helpers to insert, read and delete
 * those rows. Deletes are keyed by employee, together with either a given client number or the
 * literal 'NA'. Each helper catches SQL errors itself and reports them in a dialog or on stderr
 * instead of throwing. Callers therefore cannot tell from the call whether the table changed.
 */
package caisse.Import;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Draft {

    String HEURE, EMPLOYE, IJISHO, NUM_CLIENT, CODE, INFO1, INFO2, INFO3;
    double QTE, PRICE;

    public Draft(String HEURE, String EMPLOYE, String IJISHO, String NUM_CLIENT, String CODE, String INFO1, String INFO2, String INFO3, double QTE, double PRICE) {
        this.HEURE = HEURE;
        this.EMPLOYE = EMPLOYE;
        this.IJISHO = IJISHO;
        this.NUM_CLIENT = NUM_CLIENT;
        this.CODE = CODE;
        this.INFO1 = INFO1;
        this.INFO2 = INFO2;
        this.INFO3 = INFO3;
        this.QTE = QTE;
        this.PRICE = PRICE;
    }
/**
 * Uses the connection behind the given Statement to prepare a parameterised delete. It removes
 * every draft row for this client and employee pair; zero matching rows is not an error.
 */
public static void deleteDraft(String EMPLOYE,String NUM_CLIENT,Statement statDraft) {

        try (PreparedStatement psDelete = statDraft.getConnection().prepareStatement(" delete from APP.DRAFT   where NUM_CLIENT=? and EMPLOYE=?")) {
            psDelete.setString(1, NUM_CLIENT);
            psDelete.setString(2, EMPLOYE);
            psDelete.execute();
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, e + "error in deleting draft ");
        }
          
}

/**
 * Parameter positions follow the column list, so PRICE is 8th and QTE 9th, the reverse of the
 * constructor's QTE, PRICE order. HEURE is not among the inserted columns. An SQLException is
 * shown in a dialog and not rethrown.
 */
public static void insertDraft(Draft dr,Connection conn){
    try {
             PreparedStatement psInsert;

            psInsert = conn.prepareStatement("insert into APP.DRAFT(EMPLOYE,IJISHO,NUM_CLIENT,CODE,INFO1,INFO2,INFO3,PRICE,QTE)  values (?,?,?,?,?,?,?,?,?)");
            psInsert.setString(1, dr.EMPLOYE);
            psInsert.setString(2, dr.IJISHO);
            psInsert.setString(3, dr.NUM_CLIENT);
            psInsert.setString(4, dr.CODE);
            psInsert.setString(5, dr.INFO1);
            psInsert.setString(6, dr.INFO2);
            psInsert.setString(7, dr.INFO3);
           psInsert.setDouble(8, dr.PRICE);
            psInsert.setDouble(9, dr.QTE);
            
            psInsert.executeUpdate();
            psInsert.close();
    } catch (SQLException ex) {
        JOptionPane.showMessageDialog(null, ex+"error in saving draft");
    }

}
/**
 * Removes only this employee's rows whose NUM_CLIENT is the literal 'NA'. Failures are printed to
 * stderr, with no dialog, unlike the other helpers.
 */
public static void deleteAllDraftEmployeNA(String EMPLOYE, Statement stat) {

        try (PreparedStatement psDelete = stat.getConnection().prepareStatement(" delete from APP.DRAFT  where EMPLOYE=? and NUM_CLIENT='NA' ")) {
            psDelete.setString(1, EMPLOYE);
            psDelete.execute();
        } catch (Throwable e) {
            System.err.println("deleteVariable " + e);
        }
    }
  /**
   * sql is appended after "select * from APP.DRAFT", so the caller passes a where or order by
   * clause, or an empty string for every row. If reading fails midway, a dialog is shown and the
   * rows read so far are returned, which may be an empty list.
   */
  public static LinkedList<Draft> getDraftList( String sql ,  Statement stat  ) {
        LinkedList<Draft> getVarList = new LinkedList<>();
        try {
            ResultSet outResult = stat.executeQuery("select  * from APP.DRAFT   "+sql) ;

            while (outResult.next()) {
                getVarList.add(new Draft(outResult.getString("HEURE"), outResult.getString("EMPLOYE"), outResult.getString("IJISHO"), outResult.getString("NUM_CLIENT"),
                        outResult.getString("CODE"),outResult.getString("INFO1"),outResult.getString("INFO2"),outResult.getString("INFO3"),
                        outResult .getDouble("QTE"),outResult.getDouble("PRICE") ));
            }
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, ex +" getDraftList");
        }
        return getVarList;
    }

    /**
     * Leaves out the INFO fields, IJISHO and PRICE.
     */
    public String toString() {
        return HEURE + " " + EMPLOYE + " " + NUM_CLIENT + " " + CODE + " " + QTE;
    }

}
