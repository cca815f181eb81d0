/*
 * Serves this branch's accounts, access rights and views from text files through a cloud stub,
 * then loads them the way the login does. The update check answers true, access, accounts and
 * views are fetched and stored, and the check then answers false. Only lines whose first field
 * names this branch's database are taken. So GRACE can log in, while the other branch's account
 * cannot.
 */
package globalaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ecommerce.Ecommerce;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;
import testsupport.TestDb;

/** The CMD login's global data, as the gate fetches it behind the key check: the branch's accounts replace the local ones. */
public class GlobalAccountCloudTest {

    @Rule
    public final Cloud cloud = new Cloud();
    final File folder = new File("target/cloud-global");

    @Test
    public void loginFetchesTheBranchAccountsOnceWhenTheCloudHasNewOnes() throws Exception {
        String db = TestDb.create("GLOBAL");
        folder.mkdirs();
        // Each line starts with a database name as its branch, and the OTHER line belongs to a
        // different branch.
        Files.writeString(new File(folder, "cloud-accounts.txt").toPath(), db + ";U7;GRACE;g@x;078;2468;7;T7;D1;FR;BP7\nOTHER;U9;NOT MINE;x@y;0;9999;9;T9;D9;FR;BP9\n");
        Files.writeString(new File(folder, "cloud-access.txt").toPath(), db + ";U7;SALES;x;Sales;Ventes;T7\n");
        Files.writeString(new File(folder, "cloud-views.txt").toPath(), db + ";U7;R_STOCK;x;T7\n");
        cloud.start(28141, folder, "<url_1>http://localhost:28141/getag</url_1>");
        try (Connection conn = TestDb.connect(db); Statement st = conn.createStatement()) {
            // The update check runs first and answers true while new data is waiting; after the
            // three loads it answers false.
            assertEquals("true", Ecommerce.GusabaGlobalCMD(db, "EE_GLOBAL_GET_UPDATE"));
            GlobalAccount.injizaAccess(Ecommerce.GusabaGlobalCMD(db, "EE_GLOBAL_GET_ACCESS"), st, conn);
            GlobalAccount.injizaAbakozi(Ecommerce.GusabaGlobalCMD(db, "EE_GLOBAL_GET_ACCOUNT"), st, conn);
            GlobalAccount.injizaView(Ecommerce.GusabaGlobalCMD(db, "EE_GLOBAL_GET_VIEW"), st, conn);

            // GRACE's id 7 and PIN 2468 come from her downloaded line. Id 9 with PIN 9999 belongs
            // to OTHER, so no account is found.
            assertEquals("GRACE", GlobalAccount.GufataUmukozi(7, 2468, st, conn).NAMES_ACCOUNT);
            assertNull(GlobalAccount.GufataUmukozi(9, 9999, st, conn));
            assertEquals("false", Ecommerce.GusabaGlobalCMD(db, "EE_GLOBAL_GET_UPDATE"));
        }
    }
}
