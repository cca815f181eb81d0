/*
 * Asks the user for a time window and a record type, then reads the matching rows from the
 * invoice, refund and proforma tables through RRA_DB. The rows are sorted together and shown in an
 * RRA_RECORDS_JTABLE.
 */
package ebm.sdc.rra2;

import caisse.rra.RRA_RECORD;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class RRA_RECORD_REPORT {

    public RRA_RECORD_REPORT(RRA_DB db) {
        String Debut = JOptionPane.showInputDialog("DEBUT ", "2013-12-01 00:00:00");
        String FIN = JOptionPane.showInputDialog("FIN ", "2013-12-31 23:59:00");
        String rtype = (String) JOptionPane.showInputDialog(null,
                "options", "", JOptionPane.QUESTION_MESSAGE, null,
                new String[]{
                    "ALL", "NS", "NR", "CS", "CR", "TS", "TR", "PS"}, "ALL");
        // Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss, so a cancelled dialog (null) or a
        // malformed date ends the report with no query.
        if (!isTimestamp(Debut) || !isTimestamp(FIN)) {
            return;
        }
        // Both time bounds are exclusive. Types containing "C" (CS, CR) match COPY_data instead of
        // external_data, ALL filters by time only, and the same clause is reused for all three
        // tables.
        String external_data = " where   external_data  like '%" + rtype + "%' AND HEURE<'" + FIN + "' AND HEURE>'" + Debut
                + "' order by  HEURE ";
        if (rtype.contains("C")) {
            external_data = " where COPY_data like '%" + rtype + "%' AND HEURE<'" + FIN + "' AND HEURE>'" + Debut
                    + "' order by  HEURE ";
        } else if (rtype.contains("ALL")) {
            external_data = "WHERE HEURE<'" + FIN + "' AND HEURE>'" + Debut
                    + "' order by  HEURE ";
        }

        String sql = "select  * from   APP.INVOICE   " + external_data;
        LinkedList<RRA_RECORD> allRecs = db.getRecs(sql);
        sql = "select  * from   APP.REFUND  " + external_data;
        allRecs.addAll(db.getRecs(sql));
        sql = "select  * from   APP.PROFORMA  " + external_data;
        allRecs.addAll(db.getRecs(sql));
        new RRA_RECORDS_JTABLE(db, tondeka(allRecs), "SDC RECORDS" + " CHOICE : " + rtype + "  TIME : " + Debut + " - " + FIN);
    }

    private static boolean isTimestamp(String value) {
        if (value == null) {
            return false;
        }
        try {
            Timestamp.valueOf(value.trim());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The TreeSet orders records by RRA_RECORD's own comparison and keeps one of any records that
     * compare equal, so rows from the three tables come out merged in that order. Three records
     * where two compare equal yield two.
     */
    LinkedList<RRA_RECORD> tondeka(LinkedList<RRA_RECORD> toSort) {
        SortedSet<RRA_RECORD> sc;
        sc = new TreeSet<RRA_RECORD>();
        for (int i = 0; i < toSort.size(); i++) {
            sc.add(toSort.get(i));
        }
        LinkedList<RRA_RECORD> res = new LinkedList<RRA_RECORD>();
        Iterator it = sc.iterator();
        while (it.hasNext()) {
            res.add((RRA_RECORD) it.next());
        }
        return res;
    }
}
