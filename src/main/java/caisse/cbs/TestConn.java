/*
 * Checks the SFTP connection by connecting with the same settings as ReadBill, changing into the
 * CSV output directory and printing how many "*.csv" entries it holds. No file is read. Every
 * error is printed rather than thrown.
 */
package caisse.cbs;

import HTTP_URL.Igicu;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.util.Hashtable;
import java.util.Vector;

public class TestConn {
	/**
	 * Same behaviour as ReadBill.writeCsv: "a,b" gives "a,b,", and trailing empty pieces are
	 * dropped by split.
	 */
	public static StringBuilder writeCsv(String write) {

		System.out.println(write);

		StringBuilder sb = new StringBuilder();

		// Append strings from array to a StringBuilder

		String[] ss = write.split(",");

		for (String s : ss) {

			sb.append(s).append(',');

		}

		return sb;

	}

	/**
	 * The host and port come from Igicu.urutambi. A missing or non-numeric port makes parseInt
	 * throw, and the catch block below prints that error.
	 */
	public static void main(String[] args) {

		String path = "/home/sdcposting/SDCOutput/csv";

		JSch jsch = new JSch();
		Session session = null;
		try {
			// username here is used to authenticate with the sftp server
			String host = Igicu.urutambi("cbs_sftp_host");
			System.out.println("Connecting to Channel  " + host);
			// Strict host key checking makes the connect fail for any server whose key is not
			// already listed in this known_hosts file.
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			session = jsch.getSession("sdcposting", host, Integer.parseInt(Igicu.urutambi("cbs_sftp_port")));

			Hashtable<String, String> ckey = new Hashtable<String, String>();
			ckey.put("StrictHostKeyChecking", "yes");

			session.setConfig(ckey);
			session.setPassword("CHANGE_ME");

			session.connect();
			System.out.println("Connected to session successfully");
			Channel channel = session.openChannel("sftp");

			channel.connect();
			System.out.println("Connected to Channel successfully");

			ChannelSftp sftpChannel = (ChannelSftp) channel;
			sftpChannel.cd(path);

			// Only the size of the listing is printed, which confirms the directory can be reached
			// and read.
			Vector<ChannelSftp.LsEntry> list = sftpChannel.ls("*.csv");
			System.out.println("size  " + list.size());

			// disconnect the session

			sftpChannel.exit();

			session.disconnect();

		}

		catch (Throwable e) {

			e.printStackTrace();

		}

	}

}
