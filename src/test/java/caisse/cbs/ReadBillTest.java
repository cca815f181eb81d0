/*
 * Starts an SFTP stub on port 18111 that serves a temporary folder, and points user.home at a
 * folder whose known_hosts trusts that stub. It then writes urutambi.xml in the working directory
 * with the host and port, and reads the bills. Of the three files, only bill1.csv gives data
 * lines: bill2.csv has just a header, and notes.txt is not a .csv file.
 */
package caisse.cbs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;

import sftpstub.SftpStub;

/** The billing system's bills are read over SFTP: the data lines of each .csv file of its output folder, headers left out. */
public class ReadBillTest {

    final File links = new File("urutambi.xml");
    final String home = System.getProperty("user.home");
    SftpStub stub;

    /**
     * This undoes the test's global changes: the stub is stopped, the links file is deleted and
     * user.home is restored for later tests.
     */
    @After
    public void clean() throws Exception {
        stub.stop();
        links.delete();
        System.setProperty("user.home", home);
    }

    @Test
    public void dataLinesOfTheCsvBillsAreRead() throws Exception {
        Path dir = Files.createTempDirectory("cbs");
        stub = new SftpStub().start(18111, dir.resolve("sftp"));
        Path csv = dir.resolve("sftp/home/sdcposting/SDCOutput/csv");
        Files.writeString(csv.resolve("bill1.csv"), "INVOICE,MSISDN,AMOUNT\nB1,250788000001,1180\nB2,250788000002,2360\n");
        Files.writeString(csv.resolve("bill2.csv"), "INVOICE,MSISDN,AMOUNT\n");
        Files.writeString(csv.resolve("notes.txt"), "INVOICE\nB9,0,1\n");
        Files.createDirectories(dir.resolve(".ssh"));
        Files.writeString(dir.resolve(".ssh/known_hosts"), stub.knownHostsLine() + "\n");
        System.setProperty("user.home", dir.toString());
        Files.writeString(links.toPath(), "<cbs_sftp_host>localhost</cbs_sftp_host><cbs_sftp_port>18111</cbs_sftp_port>");

        LinkedList<String> lines = ReadBill.getBill();
        // The two lines expected here are both of bill1's data lines, in file order.
        assertEquals(2, lines.size());
        assertEquals("B2,250788000002,2360", lines.get(1));
    }
}
