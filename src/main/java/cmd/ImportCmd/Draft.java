/*
 * Stores draft sale lines in the APP.DRAFT table and reads them back, using a plain value class
 * and three static helpers that each receive a live JDBC object. Rows are deleted by employee and
 * HEURE, so callers delete using drafts loaded through getDraftList.
 */
package cmd.ImportCmd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Draft {
    String HEURE;
    String EMPLOYE;
    String IJISHO;
    String NUM_CLIENT;
    String CODE;
    String INFO1;
    String INFO2;
    String INFO3;
    double QTE;
    double PRICE;

    public Draft(String HEURE, String EMPLOYE, String IJISHO, String NUM_CLIENT, String CODE, String INFO1, String INFO2,
            String INFO3, double QTE, double PRICE) {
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

    public static void insertDraft(Draft dr, Connection conn) {
        try {

            // HEURE is left out of the insert, so its value comes from the table itself.
            PreparedStatement psInsert = conn
                    .prepareStatement(
                            "insert into APP.DRAFT(EMPLOYE,IJISHO,NUM_CLIENT,CODE,INFO1,INFO2,INFO3,PRICE,QTE)  values (?,?,?,?,?,?,?,?,?)");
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
            // The error only appears in a dialog and is not rethrown, so callers cannot tell
            // whether the row was saved.
            JOptionPane.showMessageDialog(null,
                    ex + "error in saving draft");

        }

    }

    /**
     * Deletes every row matching the employee and HEURE pair, using the connection that owns stat.
     */
    public static void deleteVariable(Statement stat, Draft dr) {
        try {
            PreparedStatement psDelete = stat.getConnection().prepareStatement(" delete from APP.DRAFT " +
                    " " + " where EMPLOYE=? and HEURE=? ");
            psDelete.setString(1, dr.EMPLOYE);
            psDelete.setString(2, dr.HEURE);
            psDelete.execute();
            psDelete.close();
        } catch (Throwable e) {
            System.err.println("deleteVariable " + e);
        }

    }

    /**
     * sql is appended after the table name, for example "where EMPLOYE='x'"; an empty string
     * returns all rows. On error a dialog is shown and the rows read so far are returned.
     */
    public static LinkedList<Draft> getDraftList(String sql, Statement stat) {

        LinkedList<Draft> getVarList = new LinkedList<Draft>();
        try {
            ResultSet outResult = stat.executeQuery("select  * from APP.DRAFT  " +
                    " " + sql);

            while (outResult.next()) {
                // QTE is read with getDouble, so a fractional quantity keeps its fraction; for
                // example 2.5 stays 2.5.
                getVarList.add(new Draft(outResult.getString("HEURE"), outResult.getString("EMPLOYE"),
                        outResult.getString("IJISHO"),
                        outResult.getString("NUM_CLIENT"),
                        outResult.getString("CODE"),
                        outResult.getString("INFO1"), outResult.getString("INFO2"), outResult.getString("INFO3"),
                        outResult.getDouble("QTE"), outResult.getDouble("PRICE")));

            }
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, ex + " getDraftList");
        }

        return getVarList;

    }

    @Override
    public String toString() {

        return this.HEURE + " " + this.EMPLOYE + " " + this.NUM_CLIENT + " " + this.CODE + " " + this.QTE;
    }

}
