/*
 * Runs the release updater against a cloud stub that serves a release list. A package at version
 * 9.0.1 finds one newer release, downloads its table and variable scripts and runs them. The other
 * tests build a MelsaFen directly from release XML. In those, a missing new executable or a
 * failing table statement makes doUpdate return false. Each test sets MelsaFenManager.piu_logger
 * before its first updater call.
 */
package models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import constants.ISHYIGA_LOGGING;
import helpers.DbHandler;
import melsafen.MelsaFenManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;
import testsupport.TestDb;

/** The updater: it fetches the releases newer than the package's version, downloads their scripts and runs them. */
public class ReleaseUpdateTest {

    @Rule
    public final Cloud cloud = new Cloud();
    /**
     * Holds the release list and, in its cloud-releases subfolder, the script files the stub
     * serves.
     */
    final File folder = new File("target/cloud-release");

    @Test
    public void newerReleaseIsDownloadedAndItsScriptsRun() throws Exception {
        String db = TestDb.create("RELEASE");
        new File(folder, "cloud-releases").mkdirs();
        // Release 10 carries the installed version 9.0.1 and release 11 carries 9.0.2, so
        // getUpdateVersions returns only release 11.
        Files.writeString(new File(folder, "cloud-releases.xml").toPath(),
                "<release><id>10</id><package_name>POS CMD</package_name><ishyiga_version>9.0.1</ishyiga_version><current_version>1</current_version></release>"
                + "<release><id>11</id><package_name>POS CMD</package_name><ishyiga_version>9.0.2</ishyiga_version><current_version>2</current_version>"
                + "<release_script><tables>t2.txt</tables><variables>v2.txt</variables></release_script></release>");
        Files.writeString(new File(folder, "cloud-releases/t2.txt").toPath(), "CREATE TABLE APP.RELEASE_TRY (ID INT);");
        Files.writeString(new File(folder, "cloud-releases/v2.txt").toPath(), "INSERT INTO APP.RELEASE_TRY VALUES (2);");
        cloud.start(28142, folder, "<url_1>http://localhost:28142/getag</url_1>");
        MelsaFenManager.piu_logger = new ISHYIGA_LOGGING();

        // 9.0.1 is the installed version that releases are compared against.
        IshyigaPackage pack = new IshyigaPackage("POS CMD", db, "9.0.1", "10.14", 1, "2026-01-01", "target", "1.0.0", db, "7", null);
        assertEquals(1, pack.getUpdateVersions().size());
        MelsaFen update = pack.updates.getFirst();
        assertEquals("9.0.2", update.getIshyiga_version());
        update.setVersionSavePath("target/release-9.0.2");
        // Both scripts are downloaded into the save path before doUpdate reads them from there.
        assertTrue(update.getLiveTables(update.getVersionSavePath()) && update.getLiveVariables(update.getVersionSavePath()));

        // The table script creates RELEASE_TRY and the variable script inserts 2 into it. The row
        // found below therefore shows both ran, tables first.
        assertTrue(update.doUpdate(new DbHandler("localhost", db, "", "APP"), "target"));
        try (Connection conn = TestDb.connect(db); Statement st = conn.createStatement()) {
            ResultSet rs = st.executeQuery("SELECT ID FROM APP.RELEASE_TRY");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
        }
    }

    /** A release whose new executable is missing from its save path fails and leaves the installed executable in place. */
    @Test
    public void installedExecutableKeptWhenTheNewOneIsMissing() throws Exception {
        MelsaFenManager.piu_logger = new ISHYIGA_LOGGING();
        MelsaFen update = new MelsaFen("<package_name>POS CMD</package_name><ishyiga_version>9.0.3</ishyiga_version><release_executable>POS_CMD.exe</release_executable>");
        update.setVersionSavePath("target/release-9.0.3");
        // The old executable sits under target, joined to pos and POS_CMD.exe with a backslash,
        // and must survive the failed update.
        File installed = new File("target/pos\\POS_CMD.exe");
        Files.writeString(installed.toPath(), "old");
        // Nothing exists under target/release-9.0.3, so doUpdate returns false. A null DbHandler
        // is passed because this release has no scripts.
        assertFalse(update.doUpdate(null, "target/pos"));
        assertTrue(installed.exists());
    }

    /** A table script whose first statement fails makes the update fail, though its last statement runs. */
    @Test
    public void updateFailsWhenAnEarlyStatementFails() throws Exception {
        String db = TestDb.create("RELFAIL");
        MelsaFenManager.piu_logger = new ISHYIGA_LOGGING();
        MelsaFen update = new MelsaFen("<package_name>POS CMD</package_name><ishyiga_version>9.0.4</ishyiga_version><release_script><tables>t4.txt</tables></release_script>");
        update.setVersionSavePath("target/release-9.0.4");
        // The table script is written as TABLES_ plus the package name, after a backslash under
        // the save path. Its first INSERT names a table that was never created.
        Files.writeString(new File("target/release-9.0.4\\TABLES_POS CMD.txt").toPath(),
                "INSERT INTO APP.RELEASE_MISSING VALUES (1);CREATE TABLE APP.RELEASE_LATE (ID INT);");
        // One failed statement is enough for doUpdate to return false.
        assertFalse(update.doUpdate(new DbHandler("localhost", db, "", "APP"), "target"));
    }
}
