/*
 * Reconciles the invoice keys of a period with a receipt file and shows the differences in a
 * scrollable dialog. The constructor does all the work. It collects the first ';' field of each
 * non-blank file line, then the KEY_INVOICE of each APP.INVOICE row whose HEURE lies between from
 * and to. It then lists the keys found on only one side, followed by both counts. Read and query
 * errors are appended to the report instead of thrown, so the dialog still shows whatever was
 * gathered.
 */
package ebm.sdc.rra2;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Compares the invoices of a period with the receipt file of the EBM (one receipt a line, the
 * invoice key first, ';'-separated): which invoices the file lacks and which lines name no invoice.
 */
public class RRA_CHECK_EBM {

    public RRA_CHECK_EBM(String path, String from, String to, RRA_DB db, Container parent) {
        Set<String> inFile = new HashSet<>();
        StringBuilder out = new StringBuilder();
        try {
            // The whole file is read at once. Blank lines are skipped so they never become an
            // empty key.
            for (String line : Files.readAllLines(Paths.get(path))) {
                if (!line.trim().isEmpty()) {
                    inFile.add(line.split(";")[0].trim());
                }
            }
        } catch (Exception ex) {
            out.append("FILE ").append(path).append(" : ").append(ex).append("\n");
        }
        Set<String> inDb = new HashSet<>();
        // Both bounds are inclusive.
        try (PreparedStatement ps = db.connBcp.prepareStatement("SELECT KEY_INVOICE FROM APP.INVOICE WHERE HEURE >= ? AND HEURE <= ?")) {
            ps.setString(1, from);
            ps.setString(2, to);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // A null key becomes the text "null" rather than being skipped.
                inDb.add(("" + rs.getString(1)).trim());
            }
        } catch (SQLException ex) {
            out.append(ex).append("\n");
        }
        for (String k : inDb) {
            if (!inFile.contains(k)) {
                out.append("NOT IN EBM : ").append(k).append("\n");
            }
        }
        for (String k : inFile) {
            if (!inDb.contains(k)) {
                out.append("NOT IN DATABASE : ").append(k).append("\n");
            }
        }
        // Both counts are of distinct keys: lines "K1;a", "K1;b" and "K2" give EBM 2.
        out.append("INVOICES ").append(inDb.size()).append(" / EBM ").append(inFile.size());
        JOptionPane.showMessageDialog(parent, new JScrollPane(new JTextArea(out.toString(), 20, 50)), "RAPPROCHAGE", JOptionPane.PLAIN_MESSAGE);
    }
}
