/*
 * Round-trips one table through Bcp_db. selectData writes the rows of APP.T to T.txt, then
 * readData loads them back while a helper thread answers its file chooser and its confirmation.
 * The test passes only if the NULL in NAME comes back as SQL NULL.
 */
package cmd.Backup;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.TestDb;

/** The table backup and restore of Bcp_db. */
public class Bcp_dbTest {

    @Test(timeout = 60000)
    public void restoreGivesBackANullVarcharAsNull() throws Exception {
        Bcp_db db = new Bcp_db("localhost", TestDb.create("bcp"));
        try (Statement s = db.conn.createStatement()) {
            s.execute("create table APP.T (ID INTEGER, NAME VARCHAR(20))");
            s.execute("insert into APP.T values (1, NULL)");
        }
        Bcp_table tb = new Bcp_table("T");
        tb.addColumn("ID", "INTEGER", "NO", 4, 10, 0, 1);
        tb.addColumn("NAME", "VARCHAR", "NO", 12, 20, 0, 1);
        // selectQuery is finished by hand with a trailing empty literal and the FROM clause.
        tb.selectQuery = tb.selectQuery + "'' from T";
        File dir = new File("target/bcp").getAbsoluteFile();
        dir.mkdirs();
        // Whatever selectData returns is written with a single println.
        try (PrintWriter out = new PrintWriter(dir + "\\" + "T.txt")) {
            out.println(db.selectData(tb));
        }
        // Each dialog the helper sees is handled by its first component: a file chooser is pointed
        // at T.txt and approved, and anything else is treated as an option pane and answered Yes.
        Thread user = Dialogs.each(d -> {
            Object c = d.getContentPane().getComponent(0);
            if (c instanceof JFileChooser) {
                ((JFileChooser) c).setCurrentDirectory(dir);
                ((JFileChooser) c).setSelectedFile(new File(dir, "T.txt"));
                ((JFileChooser) c).approveSelection();
            } else {
                ((JOptionPane) c).setValue(JOptionPane.YES_OPTION);
            }
        });
        try {
            db.readData(tb);
        } finally {
            // Interrupted in finally so the helper stops even if readData throws.
            user.interrupt();
        }
        // Closes db.conn itself, the connection Bcp_db owns; db is not used after this block.
        try (Connection c = db.conn; Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("select NAME from APP.T where ID = 1");
            rs.next();
            assertNull(rs.getString(1));
        }
    }
}
