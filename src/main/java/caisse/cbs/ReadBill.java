/*
 * Collects the data lines of every CSV file in one remote directory over SFTP. getBill reads the
 * host and port through Igicu.urutambi, checks the server key against the user's known_hosts file,
 * changes into the fixed directory and lists "*.csv". It then streams each file and appends every
 * line after the first to one shared list. main only prints how many lines were collected.
 */
package caisse.cbs;

import HTTP_URL.Igicu;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

public class ReadBill {
	/**
	 * Prints the input, splits it on commas and appends each piece followed by a comma. "a,b"
	 * gives "a,b,", and "a,," gives "a," because split drops trailing empty pieces.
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
	 * The list is returned whether or not the run succeeds, so a failure partway through yields
	 * only the lines read up to that point.
	 */
	public static LinkedList<String> getBill() {

		LinkedList<String> b = new LinkedList<>();

		String path = "/home/sdcposting/SDCOutput/csv";

		JSch jsch = new JSch();
		Session session = null;
		try {
			// username here is used to authenticate with the sftp server
			String host = Igicu.urutambi("cbs_sftp_host");
			System.out.println("Connecting to Channel  " + host);
			// With StrictHostKeyChecking set to "yes", the connect fails unless the host's key is
			// already in this known_hosts file.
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
			// The change of directory must come before ls and get, because both are given names
			// relative to the current remote directory.
			sftpChannel.cd(path);

			Vector<ChannelSftp.LsEntry> list = sftpChannel.ls("*.csv");
			System.out.println("size  " + list.size());
			for (ChannelSftp.LsEntry entry : list) {

				String filename = entry.getFilename();
				System.out.println(filename);
				System.out.println(filename);

				InputStream stream = sftpChannel.get(filename);
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(stream));
				

						try {
							String ligne = "";
							// the first line is only printed, not collected
							System.out.println(br.readLine());

							// The loop reads until readLine returns null, so an empty file or a
							// file with only one line adds nothing.
							while (ligne != null) {

								ligne = br.readLine();

								if (ligne != null) {
									b.add(ligne);
								}

							}
						} catch (IOException e) {

							System.out.println(e);

						}

				} finally {
			
					// The stream is closed after each file even when reading fails, before the
					// next file is opened.
					stream.close();
				}
			}

			// disconnect the session

			sftpChannel.exit();

			session.disconnect();

		}

		catch (Throwable e) {

			e.printStackTrace();

		}
		// Any Throwable from connecting, listing or reading is printed and swallowed, so callers
		// cannot tell an empty directory from a failed connection.
		return b;
	}
	public static void main(String[] args) 
 	{
		LinkedList<String>  bill = getBill();
		System.out.println(bill.size()) ;
		

	}

}
