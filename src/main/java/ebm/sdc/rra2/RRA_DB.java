/*
 * Wraps one Derby connection to the cash database and turns its rows into values for the engine.
 * The private helper one returns the first column of the first row, or "", and update binds string
 * parameters and reports whether any row changed. Reconciliation goes from a signed receipt's
 * number through APP.RRA_N to the invoice or refund id (getJoinerIdN), then copies that row's
 * totals (getInvoiceData) into the RECEIPT_RECONC (checkCIS_receipt). SQL errors are printed to
 * standard error and turned into "", 0, -1, null, false or an empty list; if the constructor
 * fails, the connection and statements stay null.
 */
package ebm.sdc.rra2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import caisse.rra.RRA_RECORD;

import reconciliation.RECEIPT_RECONC;

/**
 * The cash side's database (schema APP) as the engine reads it: its variables, its invoices and
 * refunds with their tax totals, and the numbers (APP.RRA_N) that join them to the signed
 * receipts.
 */
public class RRA_DB {

    /**
     * connDATA is the same connection object, so work through either field shares one session.
     */
    public Connection connBcp, connDATA;
    /**
     * All three statements come from the one connection. getMaxInvoice, getRecs and
     * checkCIS_receipt use STATEMENT.
     */
    public Statement STATEMENT, STATEMENTDATA, STATEMENT_EXTRA;
    public String dataBase, server, ssn, tin;

    public RRA_DB(String server, String dataBase, String ssn, String tin, String pwdKey) {
        this.server = server;
        this.dataBase = dataBase;
        this.ssn = ssn;
        this.tin = tin;
        try {
            connBcp = DriverManager.getConnection("jdbc:derby://" + server + ":1527/" + dataBase);
            connDATA = connBcp;
            STATEMENT = connBcp.createStatement();
            STATEMENTDATA = connBcp.createStatement();
            STATEMENT_EXTRA = connBcp.createStatement();
        } catch (SQLException ex) {
            System.err.println("RRA_DB " + dataBase + " " + ex);
        }
    }

    /**
     * Returns "" when there is no row, when the value is SQL NULL, and on error; callers cannot
     * tell these apart.
     */
    private String one(String sql, String value) {
        try (PreparedStatement ps = connBcp.prepareStatement(sql)) {
            ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (SQLException ex) {
            System.err.println(sql + " " + ex);
        }
        return "";
    }

    /** Value of a variable. */
    public String getRRA(String nom) {
        return one("SELECT VALUE_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE = ?", nom);
    }

    /**
     * Same lookup as getRRA.
     */
    public String getRRA3(String nom) {
        return getRRA(nom);
    }

    /** Value of the first variable whose name starts with nom; "" when none. */
    public String getString3(String nom) {
        // nom + "%" makes "mrc" match both "mrc" and "mrc2". With no ORDER BY, the database picks
        // which of several matches comes first, and any % or _ inside nom also act as wildcards.
        return one("SELECT VALUE_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE LIKE ?", nom + "%");
    }

    /** The variable of that name (family and first value are not used to find it), or null. */
    public Variable getParam(String value, String famille, String nom) {
        // Only nom is bound; the value and famille arguments play no part in the query.
        try (PreparedStatement ps = connBcp.prepareStatement("SELECT NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE = ?")) {
            ps.setString(1, nom);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return new Variable(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
            }
        } catch (SQLException ex) {
            System.err.println("getParam " + ex);
        }
        return null;
    }

    /**
     * Binds every value as a string, in order. The result is true only if at least one row
     * changed, so updating a missing name gives false.
     */
    private boolean update(String sql, String... values) {
        try (PreparedStatement ps = connBcp.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            System.err.println(sql + " " + ex);
            return false;
        }
    }

    public boolean insertVariable(Variable v) {
        return update("INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE) VALUES (?,?,?,?)", v.nom, v.value, v.famille, v.value2);
    }

    /**
     * Matches on the name, so it returns false when no such variable exists yet; RRA_MRC inserts
     * in that case.
     */
    public boolean updateVariable(Variable v) {
        return update("UPDATE APP.VARIABLES SET VALUE_VARIABLE = ?, FAMILLE_VARIABLE = ?, VALUE2_VARIABLE = ? WHERE NOM_VARIABLE = ?", v.value, v.famille, v.value2, v.nom);
    }

    /** Writes the value (and the second value when it has one) of the variable named nom. */
    public boolean upDateRRA_VARIABLE(RRA_VARIABLE v, String nom, boolean withValue2) {
        // When value2 is null, only the value is written, even if withValue2 is true.
        if (withValue2 && v.value2 != null) {
            return update("UPDATE APP.VARIABLES SET VALUE_VARIABLE = ?, VALUE2_VARIABLE = ? WHERE NOM_VARIABLE = ?", v.value, v.value2, nom);
        }
        return update("UPDATE APP.VARIABLES SET VALUE_VARIABLE = ? WHERE NOM_VARIABLE = ?", v.value, nom);
    }

    public int getMaxInvoice(String table) {
        // The table name is pasted into both the column and the table: "INVOICE" gives SELECT
        // MAX(ID_INVOICE) FROM APP.INVOICE.
        return getMaxMinId(STATEMENT, "SELECT MAX(ID_" + table + ") FROM APP." + table);
    }

    public int getMaxMinId(Statement stat, String sql) {
        try (ResultSet rs = stat.executeQuery(sql)) {
            // An aggregate always returns one row. MAX over an empty table is SQL NULL, which
            // getInt reads as 0.
            return rs.next() ? rs.getInt(1) : 0;
        } catch (SQLException ex) {
            System.err.println(sql + " " + ex);
            return 0;
        }
    }

    /** The invoice of that key that has no answer of the SDC yet (COPY_DATA empty), or null. */
    public String getLastNotOfficial(String key) {
        // The "" that one returns for a missing row, or for a null id, becomes null here.
        String id = one("SELECT ID_INVOICE FROM APP.INVOICE WHERE KEY_INVOICE = ? AND (COPY_DATA IS NULL OR COPY_DATA = '')", key);
        return id.equals("") ? null : id;
    }

    /** Keeps the SDC's answer on the invoice of that key. */
    public boolean updateFailedInvoice(String key, String sdcAnswer) {
        // Answers longer than 500 characters are cut: a 620-character answer keeps its first 500.
        return update("UPDATE APP.INVOICE SET COPY_DATA = ? WHERE KEY_INVOICE = ?", sdcAnswer.length() > 500 ? sdcAnswer.substring(0, 500) : sdcAnswer, key);
    }

    /** The id in the cash side's table of the receipt numbered id (APP.RRA_<rtype>), -1 when none. */
    public static int getJoinerIdN(Statement stat, String rtype, String table, int id) {
        // rtype picks the joining table, so "N" reads APP.RRA_N. The table names are upper-cased
        // on both sides, so "invoice" matches "INVOICE".
        try (PreparedStatement ps = stat.getConnection().prepareStatement("SELECT ID_EXTERNAL FROM APP.RRA_" + rtype + " WHERE ID_N = ? AND UPPER(TABLE_SRC) = ?")) {
            ps.setInt(1, id);
            ps.setString(2, table.toUpperCase());
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        } catch (SQLException ex) {
            System.err.println("getJoinerIdN " + ex);
            return -1;
        }
    }

    /** Invoices (or refunds) of an id range with their totals and taxes of groups A and B. */
    public LinkedList<RECEIPT_RECONC> getInvoiceData(String table, int min, int max) {
        LinkedList<RECEIPT_RECONC> list = new LinkedList<>();
        // For refunds, each refund is joined to its invoice. Client, TIN, totals, taxes and
        // external data come from the invoice, while the id and HEURE come from the refund.
        String sql = table.equals("REFUND")
                ? "SELECT R.ID_REFUND, I.NAME_CLIENT, I.TIN, I.TOTAL_A, I.TOTAL_B, I.TAXE_A, I.TAXE_B, R.HEURE, I.EXTERNAL_DATA FROM APP.REFUND R JOIN APP.INVOICE I ON R.ID_INVOICE = I.ID_INVOICE WHERE R.ID_REFUND >= ? AND R.ID_REFUND <= ? ORDER BY R.ID_REFUND"
                : "SELECT ID_INVOICE, NAME_CLIENT, TIN, TOTAL_A, TOTAL_B, TAXE_A, TAXE_B, HEURE, EXTERNAL_DATA FROM APP.INVOICE WHERE ID_INVOICE >= ? AND ID_INVOICE <= ? ORDER BY ID_INVOICE";
        try (PreparedStatement ps = connBcp.prepareStatement(sql)) {
            ps.setInt(1, min);
            ps.setInt(2, max);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by position, so both SELECTs must keep the same nine-column
                // order.
                list.add(new RECEIPT_RECONC(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getDouble(5), rs.getDouble(6), rs.getDouble(7), rs.getString(8), rs.getString(9)));
            }
        } catch (SQLException ex) {
            System.err.println("getInvoiceData " + ex);
        }
        return list;
    }

    /** The receipt numbers given to the invoices (or refunds) of an id range. */
    public LinkedList<RECEIPT_RECONC> getRRNData(String table, int min, int max) {
        LinkedList<RECEIPT_RECONC> list = new LinkedList<>();
        // The range is on the cash-side ids, but the rows come back ordered by receipt number
        // ID_N.
        try (PreparedStatement ps = connBcp.prepareStatement("SELECT ID_N, ID_EXTERNAL FROM APP.RRA_N WHERE UPPER(TABLE_SRC) = ? AND ID_EXTERNAL >= ? AND ID_EXTERNAL <= ? ORDER BY ID_N")) {
            ps.setString(1, table.toUpperCase());
            ps.setInt(2, min);
            ps.setInt(3, max);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new RECEIPT_RECONC(rs.getInt(1), rs.getInt(2)));
            }
        } catch (SQLException ex) {
            System.err.println("getRRNData " + ex);
        }
        return list;
    }

    /** Fills in the cash side's invoice of a signed receipt: its id, totals and time. */
    public void checkCIS_receipt(RECEIPT_RECONC r) {
        // It is a refund when either the transaction type or the receipt type is "R"; otherwise it
        // is an invoice.
        String table = "R".equals(r.TTYPE) || "R".equals(r.RTYPE) ? "REFUND" : "INVOICE";
        // When no joining row exists, id is -1. The range -1..-1 then finds nothing, so ID_INVOICE
        // becomes -1 and the totals are left as they were.
        int id = getJoinerIdN(STATEMENT, "N", table, r.RNUM);
        r.ID_INVOICE = id;
        // min equals max, so at most one row is found and copied.
        for (RECEIPT_RECONC i : getInvoiceData(table, id, id)) {
            r.TOTAL_A_I = i.TOTAL_A_I;
            r.TOTAL_B_I = i.TOTAL_B_I;
            r.TAXE_A_I = i.TAXE_A_I;
            r.TAXE_B_I = i.TAXE_B_I;
            r.HEURE_INV = i.HEURE_INV;
            r.NAME_CLIENT = i.NAME_CLIENT;
        }
    }

    /** Invoices, refunds or proformas of the cash side chosen by the given SQL, as records. */
    public LinkedList<RRA_RECORD> getRecs(String sql) {
        LinkedList<RRA_RECORD> list = new LinkedList<>();
        // The SQL runs as given, and its first column must be the id. Other columns are read by
        // name through str and dbl, so a column the query lacks gives "" or 0 instead of failing.
        // The type is "C" when COPY_DATA contains C and "N" otherwise, and the source table comes
        // from the metadata of column 1.
        try (ResultSet rs = STATEMENT.executeQuery(sql)) {
            while (rs.next()) {
                list.add(new RRA_RECORD(rs.getInt(1), str(rs, "COPY_DATA").contains("C") ? "C" : "N", str(rs, "NUM_CLIENT"), str(rs, "EMPLOYE"), str(rs, "HEURE"), str(rs, "EXTERNAL_DATA"),
                        str(rs, "COPY_DATA"), str(rs, "MRC"), str(rs, "TIN"), dbl(rs, "TOTAL"), dbl(rs, "TVA"),
                        dbl(rs, "TOTAL_A"), dbl(rs, "TOTAL_B"), dbl(rs, "TOTAL_C"), dbl(rs, "TOTAL_D"),
                        dbl(rs, "TAXE_A"), dbl(rs, "TAXE_B"), dbl(rs, "TAXE_C"), dbl(rs, "TAXE_D"), str(rs, "DATE"), dbl(rs, "CASH"), dbl(rs, "CREDIT"),
                        str(rs, "REFERENCE"), str(rs, "NUM_FACT"), str(rs, "MONAIE_INVOICE"), dbl(rs, "DEVISE_INVOICE"), rs.getMetaData().getTableName(1),
                        str(rs, "NAME_CLIENT"), str(rs, "MODE"), dbl(rs, "WITH_HOLDING"), dbl(rs, "LEVY_A"), dbl(rs, "LEVY_B"), dbl(rs, "LEVY_C"), dbl(rs, "LEVY_D")));
            }
        } catch (SQLException ex) {
            System.err.println("getRecs " + ex);
        }
        return list;
    }

    /**
     * Both SQL NULL and a missing column give "".
     */
    private static String str(ResultSet rs, String col) {
        try {
            String v = rs.getString(col);
            return v == null ? "" : v;
        } catch (SQLException ex) {
            return "";
        }
    }

    /**
     * A missing column gives 0, as does SQL NULL, which getDouble already reads as 0.
     */
    private static double dbl(ResultSet rs, String col) {
        try {
            return rs.getDouble(col);
        } catch (SQLException ex) {
            return 0;
        }
    }
}
