/*
 * Chooses a query with sql(table), adds the caller's filter and "order by HEURE", and reads the
 * result through read() into lotToView while summing totalQte. It then copies the first four
 * fields of each Lot into a four-column table inside a scroll pane. An unknown kind gives an empty
 * table and a total of zero. getDepot and getSum run other queries on the same connection.
 */
package cmd.ImportCmd;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The lines of one kind of document (delivery, invoice, transfer, ...) that match the caller's
 * filter, oldest first, in a table. Each line is also kept in lotToView as a Lot whose u1 is the
 * document, u2 the third party, u3 the day (ddMMyy), u4 the quantity and u5 the kind.
 */
public class ShowDatabase extends JPanel {

    /**
     * Supplied by the caller, and never closed here.
     */
    Connection conn;
    String table;
    JTable jTable = new JTable();
    LinkedList<Lot> lotToView = new LinkedList<Lot>();
    /**
     * Holds the sum of the quantities after each is truncated to an int in read().
     */
    int totalQte = 0;

    ShowDatabase(Connection conn, String table, String andWhere, int w, int h) {
        this.conn = conn;
        this.table = table;
        setPreferredSize(new Dimension(w, h));
        String sql = sql(table);
        // A null query means an unknown kind, so no query runs and the table has no rows.
        if (sql != null) {
            // Every query from sql() ends inside a WHERE clause; single-table kinds use WHERE 1=1.
            // So andWhere must be empty or start with AND, for example " and NUM_CLIENT='X'".
            read(sql + andWhere + " order by HEURE");
        }
        String s1[][] = new String[lotToView.size()][4];
        for (int i = 0; i < lotToView.size(); i++) {
            Lot l = lotToView.get(i);
            s1[i][0] = l.u1;
            s1[i][1] = l.u2;
            s1[i][2] = l.u3;
            s1[i][3] = l.u4;
        }
        // DefaultTableModel lets users edit cells, but edits change only this model, never
        // lotToView or the database.
        jTable.setModel(new DefaultTableModel(s1, new String[]{"DOC", "TIERS", "DATE", "QTE"}));
        JScrollPane scroll = new JScrollPane(jTable);
        // Ten pixels smaller than the panel, so the scroll pane fits inside the default FlowLayout
        // gaps of five pixels on each side.
        scroll.setPreferredSize(new Dimension(w - 10, h - 10));
        add(scroll);
    }

    /** Document, third party, time and quantity of each kind, from the tables that hold it. */
    static String sql(String table) {
        // A null table throws here. Each query returns document, third party, time and quantity in
        // that order, and read() depends on those positions. The joins give one row per document
        // line, so a document with three lines appears three times.
        switch (table) {
            case "SCAN_STOCK":
                return "select SCAN_STOCK.BON_LIVRAISON,EMPLOYE,HEURE,QTY_START from APP.SCAN_STOCK,APP.LOT WHERE LOT.BON_LIVRAISON=SCAN_STOCK.BON_LIVRAISON ";
            case "VIREMENT":
                return "select BON_VIREMENT.BON_LIVRAISON,ORIGINE,HEURE,QTY_START from APP.BON_VIREMENT,APP.LOT WHERE LOT.BON_LIVRAISON=BON_VIREMENT.BON_LIVRAISON ";
            case "BON_MVT_IN":
                return "select BON_MVT_IN.BON_LIVRAISON,FRSS,HEURE,QTY_START from APP.BON_MVT_IN,APP.LOT WHERE LOT.BON_LIVRAISON=BON_MVT_IN.BON_LIVRAISON ";
            case "BON_LIVRAISON":
                return "select BON_LIVRAISON.BON_LIVRAISON,NUM_CLIENT,HEURE,QTY_START from APP.BON_LIVRAISON,APP.LOT WHERE LOT.BON_LIVRAISON=BON_LIVRAISON.BON_LIVRAISON ";
            case "BON_RETOUR":
                return "select BON_LIVRAISON,EMPLOYE,HEURE,QTY_RETOUR from APP.BON_RETOUR WHERE 1=1 ";
            case "INVOICE":
                return "select INVOICE.ID_INVOICE,NUM_CLIENT,HEURE,QUANTITE from APP.INVOICE,APP.LIST WHERE LIST.ID_INVOICE=INVOICE.ID_INVOICE ";
            case "LIV_INVOICE2":
                // a delivery turned into an invoice is counted with the invoices
                return "select LIV_INVOICE.LIV_ID_INVOICE,NUM_CLIENT,HEURE,QUANTITE from APP.LIV_INVOICE,APP.LIV_LIST WHERE LIV_LIST.LIV_ID_INVOICE=LIV_INVOICE.LIV_ID_INVOICE AND STATE!='TRANSFORMED' ";
            case "SORTIE":
                return "select BON_MVT_SORTIE.ID_MVT_SORTIE,RAISON,HEURE,QTY_OUT from APP.BON_MVT_SORTIE,APP.MVT_OUT WHERE MVT_OUT.ID_MVT_SORTIE=BON_MVT_SORTIE.ID_MVT_SORTIE ";
            case "DEMANDE":
                return "select BON_DP.ID_BON_DP,FRSS,HEURE,QUANTITE from APP.BON_DP,APP.DP WHERE DP.ID_BON_DP=BON_DP.ID_BON_DP ";
            case "BON_CMD":
                return "select BON_CMD.ID_BON_CMD,FRSS,HEURE,QUANTITE from APP.BON_CMD,APP.CMD WHERE CMD.ID_BON_CMD=BON_CMD.ID_BON_CMD ";
            case "PROFORMA":
                return "select PROFORMA.ID_PROFORMA,NUM_CLIENT,HEURE,QTE_DDE from APP.PROFORMA,APP.LIST_PROFORMA WHERE LIST_PROFORMA.ID_PROFORMA=PROFORMA.ID_PROFORMA ";
            case "MISSED":
                return "select ID_MISSED,TYPE_MISS,HEURE,QTY from APP.MISSED WHERE 1=1 ";
            default:
                return null;
        }
    }

    void read(String sql) {
        // A new formatter is created on each call, so no SimpleDateFormat is shared between calls.
        SimpleDateFormat day = new SimpleDateFormat("ddMMyy");
        try (Statement s = conn.createStatement(); ResultSet outResult = s.executeQuery(sql)) {
            while (outResult.next()) {
                Timestamp heure = outResult.getTimestamp(3);
                // The cast truncates toward zero: 2.7 becomes 2 and -1.5 becomes -1. A SQL NULL
                // quantity reads as 0.
                int qte = (int) outResult.getDouble(4);
                totalQte += qte;
                // The table name is stored as the kind, so lots gathered from several panels can
                // still be told apart. The last six arguments are left empty.
                lotToView.add(new Lot(outResult.getString(1), outResult.getString(2), heure == null ? "" : day.format(heure),
                        "" + qte, table, "", "", "", "", "", ""));
            }
        } catch (Throwable e) {
            // Rows read before the failure stay in lotToView and totalQte, so the view may be
            // partial.
            System.err.println(e + " " + table + " " + sql);
        }
    }

    int totalQte() {
        return totalQte;
    }

    /** The depots, for the stock of the article in each. */
    Depot[] getDepot() {
        // Depots come back ordered by CODE_DEPOT. After any error the method returns the depots
        // read so far, or an empty array.
        LinkedList<Depot> alldepot = new LinkedList<Depot>();
        try (Statement s = conn.createStatement();
                ResultSet outResult = s.executeQuery("select ID_DEPOT,CODE_DEPOT,DESIGNATION_DEPOT,ADRESSE,INFO,TARIF,CATEGORIE,STATUS from APP.DEPOT order by CODE_DEPOT")) {
            while (outResult.next()) {
                alldepot.add(new Depot(outResult.getInt(1), outResult.getString(2), outResult.getString(3), outResult.getString(4),
                        outResult.getString(5), outResult.getString(6), outResult.getString(7), outResult.getString(8)));
            }
        } catch (Throwable e) {
            System.err.println(e + " get depot");
        }
        return alldepot.toArray(new Depot[0]);
    }

    /** sum(column) from table where ..., as the caller writes them. */
    int getSum(String column, String from, String where) {
        // The three parts are pasted into the SQL as given, so the where part must include its
        // keyword. For example, ("QTY_LIVE", "APP.LOT", "where ID_PRODUCT=5") runs select
        // sum(QTY_LIVE) from APP.LOT where ID_PRODUCT=5.
        try (Statement s = conn.createStatement();
                ResultSet outResult = s.executeQuery("select sum(" + column + ") from " + from + " " + where)) {
            if (outResult.next()) {
                // A sum over no rows is SQL NULL, which reads as 0. The cast truncates any
                // fraction.
                return (int) outResult.getDouble(1);
            }
        } catch (Throwable e) {
            System.err.println(e + " sum " + column);
        }
        return 0;
    }

    /** The hint is shown over the table, which covers this panel. */
    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // Setting the tip on the panel alone would not show over the table, since the table covers
        // the panel.
        jTable.setToolTipText(text);
    }
}
