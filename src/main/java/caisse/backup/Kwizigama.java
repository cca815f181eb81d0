package caisse.backup;

import caisse.Import.Invoice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
 * The `Kwizigama` class manages the backup process for various database tables.
 * It collects table rows into delimited strings for a live backup, zips the
 * database directory for a local backup, and parses backed-up records for
 * recovery.
 * 
 * It interacts with a {@link DBHelper} to fetch data from specific tables and
 * records each backup run. Progress is printed to the console.
 * 
 */
public class Kwizigama {

	private static DBHelper db;
	private int id;
	String ubwoko;
	String machine;
	String path;
	String guhera;
	String kugeza;
	int number;

	private static final String TBL_INVOICE = "INVOICE";
	private static final String TBL_LIST = "LIST";
	private static final String TBL_REFUND = "REFUND";
	private static final String TBL_REFUND_LIST = "REFUND_LIST";
	private static final String TBL_PROFORMA = "PROFORMA";
	private static final String TBL_LIST_PROFORMA = "LIST_PROFORMA";
	private static final String TBL_CLIENT = "CLIENT";
	private static final String TBL_FRSS = "FRSS";
	private static final String TBL_BACKUP = "BACKUP";
	private static final String TBL_PRODUCTS = "PRODUCTS";
	private static final String TBL_SDC_DEVICE_DATA = "SDC_DEVICE_DATA";
	private static final String TBL_SDC_DEVICE_PARAM = "SDC_DEVICE_PARAM";

	private static ResultSet result;

	public Kwizigama(String ubwoko, String machine, String path, String guhera, String kugeza, int number) {
		this.ubwoko = ubwoko;
		this.machine = machine;
		this.path = path;
		this.guhera = guhera;
		this.kugeza = kugeza;
		this.number = number;
	}

	private Kwizigama(String ubwoko, String machine, String path, int number) {
		this.ubwoko = ubwoko;
		this.machine = machine;
		this.path = path;
		this.number = number;
	}

	/**
	 * Always returns 0; a null table name only prints a message.
	 */
	public int kururaIdMubicu(String table) {
		int idYanyuma = 0;
		if (table == null) {
			System.err.println("Table ni null");
		}
		return idYanyuma;
	}

	public static void tangiraKwizigamaLive(Statement stat, Connection conn, String ishyigaPackage) {
		db = new DBHelper(stat, conn);
		// TBL_BACKUP, TBL_SDC_DEVICE_DATA and TBL_SDC_DEVICE_PARAM have no case in zanaDonneMuri,
		// so for them it returns an empty string and the "no data" branch runs.
		String[] tableZabackup = { TBL_INVOICE, TBL_LIST, TBL_REFUND, TBL_REFUND_LIST, TBL_PROFORMA, TBL_LIST_PROFORMA,
				TBL_CLIENT, TBL_FRSS, TBL_BACKUP, TBL_PRODUCTS, TBL_SDC_DEVICE_DATA, TBL_SDC_DEVICE_PARAM };
		// Each table gets its own BACKUP row before its data is read, so the count that
		// updateMuriBackup writes later lands on the row just created for that table.
		for (String table : tableZabackup) {
			db.bikaMuriBackup(
					new Kwizigama("LIVE;" + table, "00-00-00-00-00", "www.backup-host.example/aos/InsertClient.php?", 0), stat);
			// Only the "IMPORT" package collects table data; "POS" only prints a line and any
			// other value does nothing beyond the BACKUP row.
			switch (ishyigaPackage) {
				case "IMPORT":
					System.out.println("ERP | IMPORT live backup : " + table);
					tangiraBackupImport(table);
					break;
				case "POS":
					System.out.println("POS live backup : " + table);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Initiates the backup process for the specified database table.
	 * 
	 * This method orchestrates the backup operation by first retrieving the data
	 * from the provided table. If the data is not empty, it prepares to send the
	 * data; otherwise, it logs a warning regarding the absence of data.
	 * 
	 * @param table the name of the database table to back up
	 */
	private static void tangiraBackupImport(String table) {
		// The empty string here means "table not handled"; a handled table with no rows still
		// returns its name followed by ";", so it is never empty.
		String dataNohereza = zanaDonneMuri(table);
		if (!dataNohereza.equals("")) {
			System.out.println("Ngiye kohereza " + dataNohereza);
		} else {
			System.err.println("Nta donne dukorera backup : " + "\t" + table);
		}
	}

	/**
	 * Retrieves data from the specified backup table and formats it for sending.
	 * 
	 * For invoice, refund and proforma tables only rows above a fixed ID are
	 * fetched; the other tables are read whole. The retrieved data is formatted
	 * into a string that starts with the table name, with each entry separated by
	 * a delimiter.
	 * 
	 * @param table the name of the backup table from which to retrieve data. This
	 *              can be one of the predefined table names such as
	 *              TBL_INVOICE, TBL_LIST, TBL_CLIENT, etc.
	 * @return a formatted string containing the concatenated data from the
	 *         specified table, or an empty string if the table is not recognized.
	 */
	private static String zanaDonneMuri(String table) {
		String toSend = "";
		switch (table) {
			case TBL_INVOICE:
				// Rows with ID_INVOICE of 3 or less are left out, so the first three invoices are
				// never part of a live backup.
				int hera = 3;
				System.out.println("kurura data muri " + TBL_INVOICE + " > " + hera);
				// The bound is concatenated into the SQL text, so it has to stay a number and not
				// outside input.
				String query = "select * from APP.INVOICE where ID_INVOICE >" + hera + " ";
				LinkedList<String> invoices = db.zanaInvoices(query);
				// Payload format is TABLE;row>>row>>row, for example two rows give
				// "INVOICE;r1>>r2"; shyiraMuridbRecovery splits on ">>" and strips the "INVOICE;"
				// prefix, so both sides must change together.
				toSend = TBL_INVOICE + ";";
				int umubareWaFiles = 0;
				for (int i = 0; i < invoices.size(); i++) {
					// ">>" goes only between rows, never after the last one, so splitting gives
					// exactly one piece per row with no empty tail.
					if (i != (invoices.size() - 1)) {
						toSend += invoices.get(i) + ">>";
					} else {
						toSend += invoices.get(i);
					}

					// The count always ends equal to invoices.size().
					umubareWaFiles++;
				}
				// An empty result still calls updateMuriBackup, with 0.
				db.updateMuriBackup(umubareWaFiles);
				System.out.println("Kohereza final " + TBL_INVOICE + ": " + toSend);
				break;
			case TBL_LIST:
				int hera2 = 3;
				System.out.println("kurura data muri " + TBL_LIST + " uhereye kuri INVOICE > " + hera2);
				// LIST is filtered on its ID_INVOICE, with the same bound as INVOICE, so item
				// lines match the invoices that were sent.
				String query2 = " select * from APP.LIST WHERE ID_INVOICE>" + hera2 + " ";
				LinkedList<String> list = db.zanaListInvoice(query2);
				toSend = TBL_LIST + ";";
				int umubareWaFiles2 = 0;
				for (int i = 0; i < list.size(); i++) {
					if (i != (list.size() - 1)) {
						toSend += list.get(i) + ">>";
					} else {
						toSend += list.get(i);
					}

					umubareWaFiles2++;
				}
				db.updateMuriBackup(umubareWaFiles2);
				System.out.println("Kohereza final " + TBL_LIST + ": " + toSend);
				break;

			case TBL_REFUND:
				int hera3 = 3;
				System.out.println("kurura data muri " + TBL_REFUND + " uhereye kuri ID_REFUND > " + hera3);
				String query3 = " select * from APP.REFUND WHERE ID_REFUND>" + hera3 + " ";
				LinkedList<String> refunds = db.zanaRefunds(query3);
				toSend = TBL_REFUND + ";";
				int umubareWaFiles3 = 0;
				for (int i = 0; i < refunds.size(); i++) {
					if (i != (refunds.size() - 1)) {
						toSend += refunds.get(i) + ">>";
					} else {
						toSend += refunds.get(i);
					}

					umubareWaFiles3++;
				}
				db.updateMuriBackup(umubareWaFiles3);
				System.out.println("Kohereza final " + TBL_REFUND + ": " + toSend);
				break;
			case TBL_REFUND_LIST:
				int hera4 = 3;
				System.out.println("kurura data muri REFUND_LIST uhereye kuri ID_REFUND > " + hera4);
				// REFUND_LIST is filtered on ID_REFUND with the same bound as REFUND, keeping
				// refunds and their lines in step.
				String query4 = " select * from APP.REFUND_LIST WHERE ID_REFUND>" + hera4 + " ";
				LinkedList<String> refundList = db.zanaListRefund(query4);
				toSend = TBL_REFUND_LIST + ";";
				int umubareWaFiles4 = 0;
				for (int i = 0; i < refundList.size(); i++) {
					if (i != (refundList.size() - 1)) {
						toSend += refundList.get(i) + ">>";
					} else {
						toSend += refundList.get(i);
					}

					umubareWaFiles4++;
				}
				db.updateMuriBackup(umubareWaFiles4);
				System.out.println("Kohereza final REFUND_LIST: " + toSend);
				break;
			case TBL_PROFORMA:
				int hera5 = 3;
				System.out.println("kurura data muri PROFORMA uhereye kuri ID_PROFORMA > " + hera5);
				String query5 = " select * from APP.PROFORMA WHERE ID_PROFORMA>" + hera5 + " ";
				LinkedList<String> proforma = db.zanaProforma(query5);
				toSend = TBL_PROFORMA + ";";
				int umubareWaFiles5 = 0;
				for (int i = 0; i < proforma.size(); i++) {
					if (i != (proforma.size() - 1)) {
						toSend += proforma.get(i) + ">>";
					} else {
						toSend += proforma.get(i);
					}
					umubareWaFiles5++;
				}
				db.updateMuriBackup(umubareWaFiles5);
				System.out.println("Kohereza final PROFORMA: " + toSend);
				break;
			case TBL_LIST_PROFORMA:
				int hera6 = 3;
				System.out.println("kurura data muri LIST_PROFORMA uhereye kuri ID_PROFORMA > " + hera6);
				// LIST_PROFORMA uses the same ID_PROFORMA bound as PROFORMA.
				String query6 = " select * from APP.LIST_PROFORMA WHERE ID_PROFORMA>" + hera6 + " ";
				LinkedList<String> proformaList = db.zanaListProforma(query6);
				toSend = TBL_LIST_PROFORMA + ";";
				int umubareWaFiles6 = 0;
				for (int i = 0; i < proformaList.size(); i++) {
					if (i != (proformaList.size() - 1)) {
						toSend += proformaList.get(i) + ">>";
					} else {
						toSend += proformaList.get(i);
					}
					umubareWaFiles6++;
				}
				db.updateMuriBackup(umubareWaFiles6);
				System.out.println("Kohereza final LIST_PROFORMA: " + toSend);
				break;
			case TBL_CLIENT:
				System.out.println("kurura data muri CLIENT");
				// CLIENT, FRSS and PRODUCTS have no id bound and are sent in full on every run.
				String query7 = " select * from APP.CLIENT";
				LinkedList<String> clients = db.zanaListClients(query7);
				toSend = TBL_CLIENT + ";";
				int umubareWaFiles7 = 0;
				for (int i = 0; i < clients.size(); i++) {
					if (i != (clients.size() - 1)) {
						toSend += clients.get(i) + ">>";
					} else {
						toSend += clients.get(i);
					}

					umubareWaFiles7++;
				}
				db.updateMuriBackup(umubareWaFiles7);
				System.out.println("Kohereza final: CLIENT:" + toSend);
				break;
			case TBL_FRSS:
				System.out.println("kurura data muri FRSS");
				String query8 = " select * from APP.FRSS";
				LinkedList<String> frsss = db.zanaListFRSS(query8);
				toSend = TBL_FRSS + ";";
				int umubareWaFiles8 = 0;
				for (int i = 0; i < frsss.size(); i++) {
					if (i != (frsss.size() - 1)) {
						toSend += frsss.get(i) + ">>";
					} else {
						toSend += frsss.get(i);
					}
					umubareWaFiles8++;
				}
				db.updateMuriBackup(umubareWaFiles8);
				System.out.println("Kohereza final FRSS:" + toSend);
				break;
			case TBL_PRODUCTS:
				System.out.println("kurura data muri PRODUCTS");
				// The case label is "PRODUCTS" but the query reads APP.PRODUCT.
				String query9 = " select * from APP.PRODUCT";
				LinkedList<String> products = db.zanaProducts(query9);
				toSend = TBL_PRODUCTS + ";";
				int umubareWaFiles9 = 0;
				for (int i = 0; i < products.size(); i++) {
					if (i != (products.size() - 1)) {
						toSend += products.get(i) + ">>";
					} else {
						toSend += products.get(i);
					}
					umubareWaFiles9++;
				}
				db.updateMuriBackup(umubareWaFiles9);
				System.out.println("Kohereza final PRODUCTS:" + toSend);
				break;
		}
		return toSend;
	}

	/**
	 * Initiates a local backup process by compressing the database files
	 * located in the specified directory into a zip file.
	 * 
	 * This method populates a list of file paths in the given database
	 * directory, copies these files into a zip file specified by the
	 * zipDirName parameter, and logs the backup operation in the database.
	 * 
	 * If an I/O exception occurs during the backup, a message dialog is
	 * displayed to the user.
	 * 
	 * @param ubwoko      the type identifier for the backup process
	 * @param dbfullpath  the full path of the directory containing the database files
	 * @param zipDirName  the name of the zip file that will contain the backup
	 */
	public static void tangiraBackupLocal(String ubwoko, String dbfullpath, String zipDirName) {
		int umubareWaFiles = 0;
		try {
			File dir = new File(dbfullpath);
			List<String> filesListInDir = new ArrayList<>();
			populateFilesList(dir, filesListInDir);

			// now zip files one by one
			System.out.println("Local Backup iratangiye");
			// The BACKUP row is written before zipping, with a count of 0; the real file count is
			// written only after every file is zipped.
			db.bikaMuriBackup(new Kwizigama(ubwoko, "00-00-00-00-00", zipDirName, umubareWaFiles), db.stat);
			FileOutputStream fos = new FileOutputStream(zipDirName);
			ZipOutputStream zos = new ZipOutputStream(fos);
			for (String filePath : filesListInDir) {
				umubareWaFiles++;
				System.out.println("Zipping " + filePath);
				// for ZipEntry we need to keep only relative file path, so we used substring on
				// absolute path
				ZipEntry ze = new ZipEntry(filePath.substring(dir.getAbsolutePath().length() + 1, filePath.length()));
				zos.putNextEntry(ze);
				// read the file and write to ZipOutputStream
				FileInputStream fis = new FileInputStream(filePath);
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at end of file; only the len bytes actually read are written to
				// the entry.
				while ((len = fis.read(buffer)) > 0) {
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
				fis.close();
			}
			zos.close();
			fos.close();
			System.out.println("Backup copy irarangiye, now update amakuru");
			// Runs only if every file was zipped; after an IOException the BACKUP row keeps its
			// count of 0.
			db.updateMuriBackup(umubareWaFiles);
			System.out.println("Ohereza imail");

		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "BACK UP FAILED PLEASE INFORM ACME SUPPORT!");
			e.printStackTrace();
		}
	}

	/**
	 * Populates a list with the absolute paths of all files found in the specified
	 * directory and its subdirectories.
	 * 
	 * This method recursively traverses the directory structure starting from the
	 * given directory. It adds the absolute path of each file to the provided list.
	 * 
	 * @param dir           the directory to be scanned for files
	 * @param filesListInDir the list to which the absolute file paths will be added
	 */
	private static void populateFilesList(File dir, List<String> filesListInDir) throws IOException {
		// listFiles returns null when dir is not a directory or cannot be read.
		File[] files = dir.listFiles();
		if (files == null)
			throw new IOException("Cannot list files in " + dir.getAbsolutePath());
		// Anything that is not a regular file is treated as a directory and walked recursively.
		for (File file : files) {
			if (file.isFile())
				filesListInDir.add(file.getAbsolutePath());
			else
				populateFilesList(file, filesListInDir);
		}
	}

	/**
	 * Parses backed-up records for recovery.
	 * 
	 * This method processes a string of data, which can contain multiple records 
	 * for either invoices or lists, and splits each record into its fields. 
	 * List records are turned into list objects; nothing is written to the 
	 * database here.
	 * 
	 * @param data The string containing the backed-up records.
	 *             It can contain "INVOICE" and "LIST" entries.
	 * @param stat The statement for database access.
	 */
	public static void shyiraMuridbRecovery(String data, Statement stat) {
		if (data != null) {
			// The INVOICE check comes first; a payload that contains both names is handled as
			// invoices only.
			if (data.contains("INVOICE")) {
				// Splitting on ">>" leaves the "TABLE;" prefix only on the first piece; replace
				// removes it there and from any piece that contains it.
				String[] invoices = data.split(">>");
				for (String invoice : invoices) {
					invoice = invoice.replace("INVOICE;", "");
					String[] invoiceInfo = invoice.split(";");
				}
			} else if (data.contains("LIST")) {
				String[] lists = data.split(">>");
				for (String list : lists) {
					list = list.replace("LIST;", "");
					String[] listInfo = list.split(";");
					// Each LIST record needs at least 15 fields in this order; numeric fields that
					// fail to parse throw NumberFormatException and stop the rest of the payload.
					new caisse.Import.List(Integer.parseInt(listInfo[0]), listInfo[1], listInfo[2], Integer.parseInt(listInfo[3]), Double.parseDouble(listInfo[4]), Double.parseDouble(listInfo[5]), listInfo[6], listInfo[7], listInfo[8], Integer.parseInt(listInfo[9]), listInfo[10], Integer.parseInt(listInfo[11]), Double.parseDouble(listInfo[12]), Double.parseDouble(listInfo[13]), listInfo[14]);
				}
			}
		} else {
			System.err.println("Nta data dushyira muri db");
		}
	}

	/**
	 * Shyiraho invoice muri database.
	 * 
	 * This method takes an Invoice object and a Statement object, constructs an SQL
	 * INSERT statement to add the invoice details to the database, and executes
	 * it.
	 * 
	 * @param invoice The Invoice object containing details to be inserted into the database.
	 * @param stat    The Statement object used to execute the SQL command.
	 */
	private static void shyiraMuriInvoice(Invoice invoice, Statement stat) {
		// Values are concatenated into the SQL as they are, so a quote inside any text field
		// breaks the statement.
		String sql = "INSERT INTO APP.INVOICE (NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,DOCUMENT,MODE,STATUS,SERVED,RETOUR,NUM_FACT,REFERENCE,COMPTABILISE,IMPRIME,TARIF,DEVISE_INVOICE,MONAIE_INVOICE,REDUCTION,PROFIT_CENTER,TOTAL_A,TOTAL_B,TOTAL_C,TOTAL_D,TAXE_A,TAXE_B,TAXE_C,TAXE_D,CASH,CREDIT,HEURE_COPY,EXTERNAL_DATA,COPY_DATA,MRC,TIN,KEY_INVOICE,NAME_CLIENT,EXPORT) VALUES ("
				+ "'" + invoice.getNAME_CLIENT() + "','" + invoice.getDATE() + "', " + invoice.getTOTAL4() + ", '"
				+ invoice.getEMPLOYE() + "'," + invoice.getTVA4() + "," + invoice.getDOCUMENT() + ",'" + invoice.getMODE()
				+ "','" + invoice.getSTATUS() + "', '" + invoice.getSERVED() + "', '"
				+ invoice.getRETOUR() + "', '" + invoice.getNUM_FACT2() + "','" + invoice.getREFERENCE() + "', '"
				+ invoice.getCOMPTABILISE() + "', '" + invoice.getIMPRIME() + "', '" + invoice.getTARIF() + "',"
				+ invoice.getDEVISE_INVOICE() + ", '" + invoice.getMONNAIE_INVOICE() + "'," + invoice.getREDUCTION()
				+ ",'" + invoice.getPROFIT_CENTER() + "', " + invoice.getTotA() + ", " + invoice.getTotB() + ", "
				+ invoice.getTotC() + "," + invoice.getTotD() + "," + invoice.getHORSTAXE() + ","
				+ invoice.getTaxB() + ", " + invoice.getTaxC() + "," + invoice.getTaxD() + ", " + invoice.getCASH()
				+ ", " + invoice.getCREDIT() + ", '" + invoice.getHeureCopy() + "','"
				+ invoice.getExternalData() + "','" + invoice.getCopyData() + "', '" + invoice.getMRC()
				+ "', '" + invoice.getTIN_NUMBER() + "', '" + invoice.getKeyInvoice()
				+ "','" + invoice.getNAME_CLIENT() + "', '" + invoice.getmExport() + "')";
		try {
			System.out.println(sql);
			// A failed insert is only logged, so recovery goes on with the next record.
			stat.executeUpdate(sql);
			System.out.println("recovered invoice " + invoice.getID_INVOICE());
		} catch (SQLException ex) {
			System.err.println("RECOVERY YANZE " + invoice.getID_INVOICE() + "\t" + ex);
		}
	}

	/**
	 * Shyiraho list muri database.
	 * 
	 * This method takes a List object and a Statement object, constructs an SQL
	 * INSERT statement to add the list details to the database, and executes it.
	 * 
	 * @param list The List object containing details to be inserted into the database.
	 * @param stat The Statement object used to execute the SQL command.
	 */
	private static void shyiraMuriList(caisse.Import.List list, Statement stat) {
		// The column order must match the value order one for one; text columns are quoted and
		// numeric ones are not.
		String sql = "INSERT INTO APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,SCANNED,DATE_EXP,BON_LIVRAISON,QTE_RETOURNE,KEY_INVOICE,LIST_ID_PRODUCT,TVA,ORIGINAL_PRICE,WAREHOUSE) VALUES ("
				+ "" + list.getId_invoice() + ", '" + list.getCode() + "', '" + list.getLot() + "', "
				+ list.getQty() + ", " + list.getPrice() + ", "
				+ list.getPrix_revient() + ", '" + list.getScanned() + "', '"
				+ list.getExp() + "', '" + list.getBl() + "', " + list.getQuantiteRetourne() + ", '"
				+ list.getKeyInvoice() + "', " + list.getListIdProduct()
				+ ", " + list.getTva() + ", " + list.getOriginal() + ", '" + list.getDepot() + "')";
		try {
			System.out.println(sql);
			stat.executeUpdate(sql);
			System.out.println("recovered LIST " + list.original);
		} catch (SQLException ex) {
			System.err.println("RECOVERY YANZE " + list.getId_invoice() + "\t" + ex);

		}
	}
}
