/*
 * Records over JDBC what is sent to the remote endpoint. saveAllSage writes one CPT_SAGE_TRACE row
 * with the JSON payload, then one CPT_LIST_SAGE row per item, linked by the generated key.
 * updateSageResp later stores the reply and sync status on that row. checkSageSent looks for an
 * earlier successful trace with the same first reference and item count. getSageStatus and
 * getAllSage read the trace table using a where clause passed in by the caller. Every method
 * except insertError catches SQLException and records it through insertError.
 */
package accounting.integration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbIntergration {

    /**
     * Returns the generated trace id, or -1 when the insert fails or yields no key. Item rows are
     * written only for a positive id. The list must not be empty, because its first reference is
     * stored.
     */
    public static int saveAllSage(SageIntegration sage, String jsonSent, String table, Statement state, Connection conn) {
        int idSage = -1;
        try {
            String sql1 = "insert into APP.CPT_SAGE_TRACE (JSON_SENT,LIST_SIZE,REFERENCE,SOURCE)  values (?,?,?,?)";

            System.out.println(sql1);
            PreparedStatement psInsert = conn.prepareStatement(sql1, Statement.RETURN_GENERATED_KEYS);
            LinkedList<ItemList> list = sage.getItemlist();
            psInsert.setString(1, jsonSent);
            // LIST_SIZE stores the item count minus one, so 5 items store 4; checkSageSent
            // compares against the same offset.
            psInsert.setInt(2, list.size() - 1);
            psInsert.setString(3, list.getFirst().getReference());
            psInsert.setString(4, table);
            psInsert.executeUpdate();
            ResultSet keys = psInsert.getGeneratedKeys();
            if (keys.next()) {
                idSage = keys.getInt(1);
            }
            psInsert.close();
            System.out.println("id sage " + idSage);
            if (idSage > 0) {
                String sql2 = "insert into APP.CPT_LIST_SAGE (ID_SAGE_TRACE,DOCTYPE,AGENT_NAME,AGENT_CODE,DATE_TIME,TAX_RATE,AMOUNT,REFERENCE,DESCRIPTION)  values (?,?,?,?,?,?,?,?,?)";

                System.out.println(sql2);
                psInsert = conn.prepareStatement(sql2);
                for (int i = 0; i < list.size(); i++) {
                    ItemList ls = list.get(i);
                    psInsert.setInt(1, idSage);
                    psInsert.setString(2, ls.getDocType());
                    psInsert.setString(3, ls.getAgentName());
                    psInsert.setString(4, ls.getAgentCode());
                    psInsert.setString(5, ls.getDate());
                    psInsert.setString(6, ls.getTaxRate());
                    psInsert.setString(7, ls.getAmount());
                    psInsert.setString(8, ls.getReference());
                    psInsert.setString(9, ls.getDescription());
                    psInsert.executeUpdate();
                }

                psInsert.close();

            }

        } catch (SQLException e) {
            System.err.println("ssssssss saveAllSage" + e);
            insertError(e + "", "saveAllSage", conn);
        }
        return idSage;

    }

    /**
     * Returns 0 on failure; on an empty table, max gives SQL NULL, which getInt reads as 0.
     */
    public static int getMaxSage(Connection conn) {
        int max = 0;
        try {
            Statement state = conn.createStatement();
            ResultSet outResult = state.executeQuery("select max(ID_TRACE) from  app.CPT_SAGE_TRACE ");
            while (outResult.next()) {
                max = outResult.getInt(1);
            }
        } catch (SQLException ex) {
            insertError(ex + "", " getMaxSage()", conn);
        }
        return max;
    }

    /**
     * An id that matches no row updates nothing and raises no error.
     */
    public static void updateSageResp(int id_trace, String response, String status, Connection conn) {
        try {
            String sqlUpdate = "update app.CPT_SAGE_TRACE set RESPONSE=?, SYNCED_STATUS=? where ID_TRACE =? ";
            PreparedStatement ps = conn.prepareStatement(sqlUpdate);
            ps.setString(1, response);
            ps.setString(2, status);
            ps.setInt(3, id_trace);
            ps.executeUpdate();
            System.out.println("Okkkk");

        } catch (SQLException ex) {
            System.err.println(" updateSageResp() " + ex);

            insertError(ex + "", " updateSageResp()", conn);
        }
    }

    /**
     * Stores the error text in DESI and the location label in USERNAME; texts longer than 160
     * characters are cut to their first 155. If this insert fails, a dialog is shown instead.
     */
    static void insertError(String desi, String ERR, Connection conn) {
        try {
            PreparedStatement psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if (desi.length() > 160) {
                desi = desi.substring(0, 155);
            }
            if (ERR.length() > 160) {
                ERR = ERR.substring(0, 155);
            }
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);
            psInsert.executeUpdate();
            psInsert.close();

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Replaces single quotes with backticks, removes the listed character sequences and uppercases
     * the result.
     */
    public static String cleanText(String txt) {
        txt = txt.replaceAll("'", "`");
        txt = txt.replaceAll("\u00ef\u00bb\u00bf", "");
        txt = txt.replaceAll("\u00ef\u00bb\u00bf\"", "").toUpperCase();

        return txt;

    }

    /**
     * ALL always comes first, followed by each distinct status. The where string is appended
     * verbatim after the table name, so it must be empty or a complete clause.
     */
    public static LinkedList<String> getSageStatus(Connection conn, String where) {
        LinkedList<String> statuses = new LinkedList<>();
        statuses.add("ALL");
        try {

            String sql = "select distinct(synced_status) from app.cpt_sage_trace " + where;
            System.out.println(sql);
            Statement s = conn.createStatement();
            ResultSet rs = s.executeQuery(sql);
            while (rs.next()) {
                statuses.add(rs.getString(1));
            }

        } catch (SQLException ex) {
            insertError(ex + "", " getSageStatus()", conn);
        }
        return statuses;
    }

    /**
     * If reading fails midway, the records read so far are still returned.
     */
    public static LinkedList<SAGE_RECORD> getAllSage(Connection conn, String where) {
        LinkedList<SAGE_RECORD> recs = new LinkedList<>();
        String query = ""
                + "select * from app.cpt_sage_trace " + where;
        try {
            System.out.println(query);
            Statement s = conn.createStatement();
            ResultSet rs = s.executeQuery(query);
            while (rs.next()) {
                recs.add(new SAGE_RECORD(rs.getInt("ID_TRACE"), rs.getInt("LIST_SIZE"), rs.getString("HEURE"),
                        rs.getString("SOURCE"), rs.getString("JSON_SENT"), rs.getString("RESPONSE"),
                        rs.getString("SYNCED_STATUS"), rs.getString("REFERENCE")));
            }

        } catch (SQLException ex) {
            insertError(ex + "", " getAllSage()", conn);
        }
        return recs;
    }

    /**
     * True only if a SUCCESS row exists with the first item's reference and the item count minus
     * one. A failed query returns false.
     */
    static boolean checkSageSent(SageIntegration sage, Statement state, Connection conn) {
        try {
            String sql = "select * from app.cpt_sage_trace where reference=? and list_size=?"
                    + " and synced_status='SUCCESS'  ";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, sage.getItemlist().getFirst().getReference());
            ps.setInt(2, sage.getItemlist().size() - 1);
            ResultSet outresult = ps.executeQuery();

            if (!outresult.next()) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException ex) {
            insertError(ex + "", " getAllSage()", conn);
        }
        return false;
    }

}
