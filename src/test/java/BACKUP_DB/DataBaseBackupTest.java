package BACKUP_DB;

import static org.junit.Assert.assertTrue;

import cloudstub.CloudStub;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;

public class DataBaseBackupTest {

    @Rule
    public final Cloud cloud = new Cloud();
    /**
     * Written in the working directory and deleted after each test.
     */
    final File settings = new File("backup_settings.txt");

    @After
    public void clean() {
        settings.delete();
    }

    @Test
    public void zipsTheDatabaseAndReportsIt() throws Exception {
        // The stub's URL list points at itself, so the backup report reaches it.
        CloudStub stub = cloud.start(28093, new File("."), "<url_1>http://localhost:28093/getag</url_1>");
        File root = Files.createTempDirectory("backup").toFile();
        String src = root + "/src", dest = root + "/dest";
        File db = new File(src, "SHOPDB");
        db.mkdirs();
        Files.writeString(new File(db, "seg0.dat").toPath(), "rows");
        Files.writeString(new File(db, "log1.dat").toPath(), "log");
        new File(dest).mkdirs();
        // Lines in order: database name, destination folder, source folder, then ERP.
        Files.writeString(settings.toPath(), "SHOPDB\n" + dest + "\n" + src + "\nERP\n");

        new DataBase_Backup().run();

        // The zip is named name_todaySingle_completed.zip inside the destination folder.
        assertTrue(new File(dest, "SHOPDB_" + DataBase_Backup.todaySingle() + "_completed.zip").length() > 0);
        assertTrue(stub.received.get("SEND_BACKUP_TRACKING").contains("<STATUS>BACKED</STATUS>"));
    }

    @Test
    public void reportsAMissingDatabaseFolderAsFailed() throws Exception {
        CloudStub stub = cloud.start(28093, new File("."), "<url_1>http://localhost:28093/getag</url_1>");
        File root = Files.createTempDirectory("backup").toFile();
        String src = root + "/src", dest = root + "/dest";
        new File(src).mkdirs();
        new File(dest).mkdirs();
        Files.writeString(settings.toPath(), "SHOPDB\n" + dest + "\n" + src + "\nERP\n");

        new DataBase_Backup().run();

        // A missing database folder is still reported, with status FAILED.
        assertTrue(stub.received.get("SEND_BACKUP_TRACKING").contains("<STATUS>FAILED</STATUS>"));
    }

    @Test
    public void reportsToTheSecondServerWhenTheFirstIsDown() throws Exception {
        // nothing listens on 28094
        CloudStub stub = cloud.start(28093, new File("."), "<url_1>http://localhost:28094/getag</url_1><url_2>http://localhost:28093/getag</url_2>");
        File root = Files.createTempDirectory("backup").toFile();
        String src = root + "/src", dest = root + "/dest";
        new File(src, "SHOPDB").mkdirs();
        new File(dest).mkdirs();
        Files.writeString(settings.toPath(), "SHOPDB\n" + dest + "\n" + src + "\nERP\n");

        new DataBase_Backup().run();

        assertTrue(stub.received.containsKey("SEND_BACKUP_TRACKING"));
    }
}
