package sftpstub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in for the billing system's SFTP server that caisse.cbs (ReadBill, TestConn,
 * RRA_MRC_SDC_INTERFACE_MTN) reads the bill files from: Apache MINA SSHD's SFTP server on this
 * machine, serving a folder as its whole file tree, so the remote folder /home/sdcposting/SDCOutput/csv
 * is FOLDER/home/sdcposting/SDCOutput/csv (that one and the sftpuser one are made at start). Every user
 * and password is let in. Its host key is kept in sftp-hostkey.ser beside the folder and
 * its known_hosts line written to sftp-known_hosts (the callers check the host key strictly against ~/.ssh/known_hosts).
 * Start: java sftpstub.SftpStub [port [folder]] (default 18110 sftp); point cbs_sftp_host and
 * cbs_sftp_port of urutambi.xml at it.
 */
public class SftpStub {

    final SshServer server = SshServer.setUpDefaultServer();

    public SftpStub start(int port, Path folder) throws IOException {
        for (String user : new String[]{"sdcposting", "sftpuser"}) {
            Files.createDirectories(folder.resolve("home/" + user + "/SDCOutput/csv"));
        }
        server.setHost("localhost");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(folder.toAbsolutePath().resolveSibling("sftp-hostkey.ser")));
        server.setPasswordAuthenticator((user, password, session) -> true);
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath()));
        server.start();
        return this;
    }

    /** The line that ~/.ssh/known_hosts needs for this server. */
    public String knownHostsLine() throws Exception {
        KeyPair key = server.getKeyPairProvider().loadKeys(null).iterator().next();
        return "[localhost]:" + server.getPort() + " " + PublicKeyEntry.toString(key.getPublic());
    }

    public void stop() throws IOException {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        SftpStub stub = new SftpStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 18110, Paths.get(args.length > 1 ? args[1] : "sftp"));
        Files.writeString(Paths.get("sftp-known_hosts"), stub.knownHostsLine() + "\n");
        System.out.println("SFTP stand-in on port " + stub.server.getPort() + "; known_hosts line in sftp-known_hosts");
        Thread.currentThread().join();
    }
}
