/*
 * Runs a Swing control window that accepts mobile clients on TCP port 3333 and answers their
 * queued commands from the database. main reads a user ID and numeric password, loads connection
 * settings from log.txt, checks the account and the clock, then builds the frame; the constructor
 * needs the CERCLE_MOBILE parameter and a chosen depot before it calls draw. draw starts two
 * background workers: rebaNet accepts sockets and gives each one to a started MobileCircle_Server
 * sharing one Circle_db, while umvaAndoidPS polls the static MobileCircle_Monitor.queu2 list by
 * index and replies to each command. Both workers and the clear and exit handlers use the shared
 * static textArea, which is saved to a TRACK file before it is emptied.
 */
package cmd.MobileCircle;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.Depot;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.PrintPdf;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.StartServer;
import cmd.ImportCmd.Supplyer;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Serveur de réception des commandes envoyées par les mobiles
 */
public class MobileCircle extends javax.swing.JFrame {

	/**
	 * Listening port for the mobile clients; rebaNet fails to start if another process already
	 * holds it.
	 */
	static final int port = 3333;

	/**
	 * Pause in milliseconds taken by the queue worker only when no unprocessed command is waiting.
	 */
	public static int Tosleep = 1000;
	/**
	 * Version string that an ACCESS request must match exactly in its fourth field, so a phone
	 * sending "3.6.1" or "3.5" is refused.
	 */
	public static String versionMini = "3.6";
	public static String VCIS_MODEL = "ERP";

	MobileCircle_Monitor mm;
	static Account umukozimobileCircle;
	JButton connectButton;
	JButton resetVarsButton;
	JButton pushIshyigaButton;
	JButton clearButton;
	/**
	 * Static so that both workers can append to it; westPane replaces this initial instance with
	 * the one placed inside the scroll pane.
	 */
	public static JTextArea textArea = new JTextArea("");
	Circle_db db;
	Cashier c;
	public static Main main;

	public MobileCircle(String server, String dataBase, Cashier c, String devise) {
		// Mobile handling is switched on only when the stored parameter is exactly "YES"; a
		// missing parameter or any other value leaves the window unbuilt.
		String cer = c.db.getParam("CERCLE_MOBILE", "RUN");
		Cashier.CERCLE_MOBILE = (cer != null && cer.equals("YES")) ? true : false;
		System.out.println("Cashier.CERCLE_MOBILE "+Cashier.CERCLE);
		
		if (Cashier.CERCLE_MOBILE ) {
			// Only whether a depot was picked matters here: cancelling the dialog returns null and
			// shows the error instead of building the window.
			Depot d = (Depot) JOptionPane.showInputDialog(null, "OPTIONS", "DEPOT",
					JOptionPane.QUESTION_MESSAGE, null, c.db.getDepotCercleLocal(), 0);

		if (d != null) {
			// Main, the database and the cashier are all set before draw, because the workers
			// started in draw read db and c right away.
			main = new Main(umukozimobileCircle, c, devise, server, dataBase);
			db = new Circle_db(server, dataBase);
			this.c = c;
			draw();
		}else
			JOptionPane.showMessageDialog(null, "  NO DEPOT IS SET TO RECEIVE MOBILE DELIVERIES ", " ERROR ",
					JOptionPane.PLAIN_MESSAGE);
		
		}
		
	}

	private void draw() {

		setTitle("Ishyiga CIRCLE MOBILE CONTROLER");
		Container content = getContentPane();
		// westPane must run before clear, since it creates clearButton, which clear then attaches
		// its listener to.
		westPane(content);
		setSize(500, 500);
		setVisible(true);
		// Both workers are started after the frame is visible, so their first messages land in the
		// visible text area.
		rebaNet();
		umvaAndoidPS();
		clear();

	}

	public void westPane(Container content) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.setPreferredSize(new Dimension(450, 50));

		clearButton = new JButton("CLEAR");
		clearButton.setBackground(new Color(255, 204, 102));

		// Reassigns the static area, so any text appended to the earlier instance is not shown.
		textArea = new JTextArea(20, 5);
		panel.add(clearButton);

		JPanel MAIN = new JPanel();

		MAIN.setPreferredSize(new Dimension(450, 450));

		JScrollPane jt = new JScrollPane(textArea);
		jt.setPreferredSize(new Dimension(450, 350));

		MAIN.add(jt);
		MAIN.add(panel);

		content.add(MAIN);

	}

	// Override standard exit button behaviour
	protected void processWindowEvent(WindowEvent evt) {

		// super is not called, so closing is handled only here: answering No leaves the window
		// open and running.
		if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
			int n = JOptionPane.showConfirmDialog(null, "EXIT ISHYIGA MOBILE CIRCLE CONTROLER", "ATTENTION",
					JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION) {
				String text = textArea.getText();
				String dateD = "" + new Date();
				// Date.toString contains the time with colons; they are replaced so the text can
				// be used as a file name on systems that reject ':'.
				dateD = dateD.replaceAll(":", "-");
				// The TRACK folder must already exist, otherwise the write fails and andika shows
				// the error dialog.
				String file = "TRACK/TRACK_" + dateD + ".txt";
				// The log is saved before the process exits, so closing does not lose what the
				// text area held.
				andika(text, file);
				textArea.setText("");
				System.exit(0);
			}

		}
	}

	public void clear() {
		// The click saves the current log to a new TRACK file and then empties the area, so each
		// clear gives one file.
		clearButton.addActionListener(ae -> {
			if (ae.getSource() == clearButton) {

				String text = textArea.getText();
				String dateD = "" + new Date();
				dateD = dateD.replaceAll(":", "-");
				String file = "TRACK/TRACK_" + dateD + ".txt";
				andika(text, file);
				textArea.setText("");
			}
		});
	}

	/**
	 * Overwrites the named file with the text plus a line break; a failure is reported in a dialog
	 * rather than thrown to the caller.
	 */
	static void andika(String andika, String file) {

		File f = new File(file);
		try (PrintWriter sorti = new PrintWriter(new FileWriter(f));) {
			sorti.println(andika);		
		} catch (IOException e) {
			JOptionPane.showConfirmDialog(null, "ECRIRE DANS " + file + " IMPOSSIBLE \n" + e);
		} 
	}

	private void rebaNet() {
		textArea.append(" Lancement CERCLE Controler  ");
		SwingWorker<String, String> worker = new SwingWorker<String, String>() {

			// The accept loop runs on the worker thread so the Swing window stays responsive while
			// waiting for clients.
			protected String doInBackground() throws Exception {
				mm = new MobileCircle_Monitor();
				try {

					ServerSocket socketServeur = new ServerSocket(port);
					System.out.println(" Lancement du serveur");
					textArea.append("\n Lancement CERCLE Controler");
					textArea.append("\n Server :" + db.server);
					textArea.append("\n DB : " + db.dataBase);

					textArea.append("\n PORT ISHYIGA : " + port);

					// boucle infinie
					while (true) {
						// Attendre la connexion du client
						Socket socketClient = socketServeur.accept();

						MobileCircle_Server t = new MobileCircle_Server(socketClient, db);
						t.start();

					}
				} catch (Exception e) {
					// Reached when the socket cannot be opened or accept fails; the worker then
					// returns and done appends its message.
					textArea.append("SERVER SOCKET " + e);
				}
				return " ";
			}

			@Override
			protected void done() {
				textArea.append("  \n Result is...");

			}

			@Override
			protected void process(List<String> chunks) {
				String latestResult = chunks.get(chunks.size() - 1);
				textArea.append("  \n Result is..." + latestResult);

			}
		};

		worker.execute();
		textArea.append("  Running...");

		worker.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("progress")) {
					}
			}
		});
	}

	private void umvaAndoidPS() {
		
		textArea.append("\n Lancement Ishyiga MOBILE :");

		SwingWorker<String, String> worker = new SwingWorker<String, String>() {

			protected String doInBackground() throws Exception {
				// t is only used for sleeping; the thread is never started.
				Thread t= new Thread();

				while (true) {

					try {

						// queu2 is read by index and never shortened, so currentQueuId is the
						// count of commands already handled and the next one to serve; the test is
						// true only while unhandled commands remain.
						if (MobileCircle_Monitor.queu2.size() > MobileCircle_Monitor.currentQueuId) {
							textArea.append("\n CERCLE QUEU  SIZE :" + MobileCircle_Monitor.queu2.size() + " \n Processing :"
									+ MobileCircle_Monitor.currentQueuId);
							MobileCircle_Cmd rCmd = MobileCircle_Monitor.queu2.get(MobileCircle_Monitor.currentQueuId);

							System.out.println(rCmd.CMD + "--------- rCmd.CMD ----------");

							// The connection is checked before every command so a dropped database
							// link is handled before any query.
							c.db.checkConnection();
							// FRSS is tested on its own, outside the else-if chain that follows,
							// so the later tests are still evaluated for it but none of them
							// match.
							if (rCmd.CMD.equals("FRSS")) {
								LinkedList<Supplyer> f = db.getFrss("OK");
								String frss = "";
								for (int i = 0; i < f.size(); i++) {
									// Each supplier is followed by ">>", so two suppliers A and B
									// give "A>>B>>".
									frss += f.get(i).toStringCircleLocal() + ">>";

								}
								System.out.println("frss " + frss);
								rCmd.replyClient(frss);
								textArea.append("\n REPLY:" + f.size());

							}
							if (rCmd.CMD.equals("ITEMS")) {
								LinkedList<Product> prods = c.ALLPRODUCT;
								
								
								
								// Reply is the prefix followed by each stocked product's mobiletxt
								// and a "#"; products marked NOSTOCK are left out, though the
								// logged count includes them.
								String items = "GROSSISTE:::";

								for (int i = 0; i < prods.size(); i++) {
									Product p = prods.get(i);
									if (p.SUIVIE_STOCK.equals("NOSTOCK"))
										continue ;
									items += p.mobiletxt() + "#";
								}

								System.out.println("items " + items);
								rCmd.replyClient(items);
								textArea.append("\n REPLY:" + prods.size());
							} else if (rCmd.CMD.contains("ACCESS")) {
								String[] sp = rCmd.CMD.split(";");

								// A non-numeric second or third field makes parseInt throw, which
								// the catch below turns into a skipped command with no reply.
								String response = sp.length < 3 ? null : db.getNameEmploye(Integer.parseInt(sp[1]), Integer.parseInt(sp[2]));
								System.out.println(response);
								if (response != null) {
									// With fewer than five fields the time check is skipped, but
									// the version check still requires exactly seven fields, so
									// such a request ends in ACCESS DENIED VERSION.
									if (sp.length < 5 || getrangemintime(sp[4])) {
									    // Example: "ACCESS;5;12;3.6;<time>;x;y" passes when the
									    // time lies within 20 minutes of the server clock, then
									    // records x and y and returns the employee name.
									    if (sp.length==7 &&sp[3] != null && sp[3].equals(versionMini)) {
									    	
									    	db.updatePhoneAddress(sp[5],sp[6]);
											System.out.println("ACCESS: " + response);
											rCmd.replyClient(response);
											
									    }else {
											response = "ACCESS DENIED VERSION";
											rCmd.replyClient(response);
										}

									} else {
										response = "ACCESS DENIED ISAHA";
										rCmd.replyClient(response);
									}
								} else
									rCmd.replyClient(response);

							} else if (rCmd.CMD.equals("PING")) {
								rCmd.replyClient("CONNECTED");
								textArea.append("\n REPLY: CONNECTED");

							} else if (rCmd.CMD.equals("DPT")) {
								System.out.println(" uno DPTDPT");
								String dpt = db.getDepotCercleLocal();
								System.out.println(" tres ");
								rCmd.replyClient(dpt);
								textArea.append("\n REPLY: DPT");

							} else if (rCmd.CMD.equals("BON_LIVRAISON")) {

								System.out.println("---------------list size() " + rCmd.list.size());
								String resp = "";
								String fact = "";

								// Delivery notes run in two passes: first every lot is checked so
								// nothing is written if any lot already exists, then the basket is
								// filled and closed.
								if (rCmd.list.size() > 0) {

									boolean komeza = true;
									// 1 Check that no lot already exists
									Lot k;

									for (int i = 0; i < rCmd.list.size(); i++) {
										MobileCircle_Cmd.List_Cmd l = rCmd.list.get(i);

										Product prod = c.getProduct(l.CODE_LOT);
										System.out.println(
												prod.productCode + "**********" + prod.code + "********" + prod.productName);
										k = new Lot(l.ID_PRODUCT, prod.productName, l.CODE_LOT, "", 0., Cashier.dateDoc,
												l.ID_LOTS, l.DATE_EXP, prod.SUIVIE_STOCK, l.QTY_START, l.QTY_LIVE,
												l.PRIX_REVIENT, l.PRIX_REVIENT, rCmd.DEVISE, 0., 0., "", "", l.DEPOT, prod,prod.NIKI_CODE);
										if (db.lotExiste(k)) {
											komeza = false;
											// The first lot that already exists stops the check,
											// and its code, lot ID and expiry date become the
											// error text after "ERROR#".
											resp += k.CODE_LOT + ";" + k.ID_LOTS + ";" + k.DATE_EXP;
											break;
										}

									}

									if (komeza) {

										// 2 Basket
										Supplyer cc = db.getFr(rCmd.NAME_FRSS);
										System.out.println(cc);
										if (cc != null) {
											// currentMobile is shared cashier state, so every
											// field it uses is set here before total() is called.
											c.currentMobile.footer = new String[] { "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "","", "", "", "",};

											System.out.println("  DESIGNATION     =" + cc.NOM_CLIENT + "\n ADRESSE    ="
													+ cc.PRENOM_CLIENT + "\n COMPTE =" + cc.NUM_AFFILIATION + " FICHE"
													+ cc.NOM_CLIENT);
											c.currentMobile.id_client = cc.NUM_AFFILIATION;
											c.currentMobile.id_employe = rCmd.EMPLOYE;
											c.currentMobile.client = cc;
											c.currentMobile.total4 = rCmd.TOTAL;
											System.out.println("rCmd.TVA"+rCmd.TVA);
											c.currentMobile.tva = (int) rCmd.TVA;
											System.out.println("c.currentMobile.tva"+c.currentMobile.tva);
											c.currentMobile.poidstotal = 0;
											c.currentMobile.droit = 0.0;

											// total() runs after total4 and tva are set but before
											// payed is assigned.
											c.currentMobile.total();
											c.currentMobile.payed = (int) rCmd.CASH;
											c.currentMobile.transport = 0.0;

											c.currentMobile.reference = rCmd.REFERENCE;
											
											c.rraClient.mrc=rCmd.MRC;
											 c.currentMobile.supplier_invoice_number=rCmd.supplier_invoice_number;
											

											LinkedList<Lot> toPrint = new LinkedList<>();

											// Lots are built again from the same lines because the
											// first pass kept only the last one in k.
											for (int i = 0; i < rCmd.list.size(); i++) {
												MobileCircle_Cmd.List_Cmd l = rCmd.list.get(i);

												Product prod = c.getProduct(l.CODE_LOT);
												System.out.println(prod.productCode + "**********" + prod.code + "********"
														+ prod.productName);
												k = new Lot(l.ID_PRODUCT, prod.productName, l.CODE_LOT, "", 0.,
														Cashier.dateDoc, l.ID_LOTS, l.DATE_EXP, prod.SUIVIE_STOCK,
														l.QTY_START, l.QTY_LIVE, l.PRIX_REVIENT, l.PRIX_REVIENT,
														rCmd.DEVISE, 0., 0., "", "", l.DEPOT, prod,prod.NIKI_CODE);

												toPrint.add(k);
											}

											System.out.println("   toPrint " + toPrint.size());
											c.currentMobile.addAllMobile(toPrint);
											// The currency is set from the command before the
											// basket is closed.
											Main.currency=rCmd.DEVISE;
											
											// Closing the basket returns the invoice number; an
											// empty result means the delivery note was not
											// created, so no PDF is made and resp stays empty.
											fact = c.basketEndStockMobile2("", "BL", rCmd.list.getFirst().DEPOT, cc.ASSURANCE, rCmd.CASH, true,rCmd.EXT_KEY);

											if (fact.equals("") || fact == null) {
												System.err.println("ijisho ntago ari BL factfactfactfact");
											} else {

												PrintPdf p = new PrintPdf(db.getLotList(fact), c.db.stat, "LIVRAISON",
														c.date, cc, fact, rCmd.REFERENCE, rCmd.TOTAL - rCmd.TVA, rCmd.TVA,
														rCmd.TOTAL, new String[] { "", "", "", "", "", "", "", "", "", "", "",
																"" },false);
											 // Reply is the invoice number, "#", and the invoice
											 // number without its first four characters, e.g.
											 // "ABCD0042" gives "ABCD0042#0042"; a number shorter
											 // than four characters throws and the command is
											 // skipped.
											 resp  = fact +"#"+fact.substring(4);
												// The mobile basket is reset after a successful
												// delivery so the next command starts from an empty
												// product list.
												c.basketStartMobile("");
												c.currentMobile.productListMobile = new LinkedList<>();
												
												
											}

										} else {
											resp = "ERROR#SUPPLIER NOT FOUND";
										}

									} else {
										resp = "ERROR#" + resp;
									}
								} else {
									System.err.println("lots list empty");
									resp = "ERROR#LOT LIST EMPTY";

								}
								// The client key is always added, e.g. "ERROR#SUPPLIER NOT
								// FOUND#K1", so the phone can match the answer to its request.
								resp += "#" + rCmd.EXT_KEY;
								System.out.println("resp " + resp);

								textArea.append("\n REPLY: " + resp);
								// Success and error are told apart only by the substring ERROR;
								// successful replies are stored with an "OPEN::" prefix and the
								// invoice number.
								if (!resp.contains("ERROR"))
									db.updateMobResp(rCmd.EXT_KEY, "OPEN::" + resp, fact);
								else
									db.updateMobResp(rCmd.EXT_KEY, resp, "ERROR");

								rCmd.replyClient(resp);
							}

							// A tracking record is written for every handled command, whatever its
							// type.
							db.insertTrackSmart(rCmd.track, db.conn);

							// The index moves only after the command is fully handled, then
							// continue skips the sleep so queued work is drained without pauses.
							MobileCircle_Monitor.currentQueuId++;
							// next command right away, no pause while the queue has work
							continue;
						}
						t.sleep(MobileCircle.Tosleep);
					} catch (Exception e) {
						textArea.append("\n Exception  : " + e);
						// A failing command is skipped rather than retried forever, but only if it
						// is still inside the list, so the index never runs past the queue.
						if (MobileCircle_Monitor.queu2.size() > MobileCircle_Monitor.currentQueuId)
							MobileCircle_Monitor.currentQueuId++;

					}

				}

			}

			@Override
			protected void done() {

			}

			@Override
			protected void process(List<String> chunks) {

			}
		};

		worker.execute();

		worker.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("progress")) {
					}
			}
		});
	}

	/**
	 * Asks for a number and returns it, or -1 when the dialog is cancelled, the value is negative,
	 * or too many attempts fail; i is the count of failed attempts already made.
	 */
	public static int getIn(String req, String add, int i) {
		int entier = -1;
		String in = JOptionPane.showInputDialog(null, req + add);

		boolean askAgain = true;

		// Each empty or non-numeric answer adds one to i, so starting at 0 at most three answers
		// are parsed before the loop stops.
		while ((in != null) && (i < 3) && (askAgain)) {

			try {
				if (in.equals("")) {
					i++;
					in = JOptionPane.showInputDialog(null, req + " Enter a number ", "1");
					continue;
				}
				entier = new Integer(in).intValue();
				askAgain = false;
				if (entier < 0) {

					entier = -1;

				}
			} catch (NumberFormatException e) {
				i++;
				in = JOptionPane.showInputDialog(null, req + " = " + in + "= Not a number; Enter a number ");
				askAgain = true;
			}

		}
		// Reaching three failed attempts shows the message, and entier is still -1 unless a number
		// was parsed earlier.
		if (i == 3) {
			JOptionPane.showMessageDialog(null, " Too many trial ", " EXITING ", JOptionPane.PLAIN_MESSAGE);
		}
		return entier;
	}

	/**
	 * Returns true only when the phone's time, in yyyy-MM-dd HH:mm:ss form, is within the
	 * 20-minute window of the server clock; a time that cannot be parsed gives false, which the
	 * ACCESS branch turns into ACCESS DENIED ISAHA.
	 */
	public boolean getrangemintime(String isaha) {

		boolean isItTrue = false;
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 0);
		Date today = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time is formatted and parsed back so both dates are compared at whole-second
		// precision.
		String curenttime = simpleDateFormat.format(today);
		System.out.println("ISAHA DUCANIYEHO NI:" + curenttime);
		System.out.println("ISAHA izanye NI:" + isaha);
		try {
			Date date1 = simpleDateFormat.parse(isaha);
			Date date2 = simpleDateFormat.parse(curenttime);
			isItTrue = rebaDifference(date1, date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isItTrue;
	}

	// true when both dates are less than 20 minutes apart
	public boolean rebaDifference(Date startDate, Date endDate) {
		boolean niSawaSe = false;
		// milliseconds
		long different = endDate.getTime() - startDate.getTime();
		System.out.println("startDate : " + startDate);
		System.out.println("endDate : " + endDate);
		System.out.println("different : " + different);
		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		long elapsedDays = different / daysInMilli;
		different = different % daysInMilli;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;

		// Example: a gap of 19 min 59 s gives 19 minutes and passes, 20 min 0 s gives 20 and
		// fails; a phone 5 minutes ahead gives -5 and passes.
		if (elapsedDays == 0 && elapsedHours == 0 && (elapsedMinutes < 20 && elapsedMinutes > -20))
			niSawaSe = true;

		return niSawaSe;
	}

	public static void main(String[] args) {
		try {
			new StartServer();

			// An ID of -1 from cancelling or failed attempts ends start-up quietly.
			int id = getIn("ID", " ", 0);

			if (id != -1) {
				BufferedReader entree = null;
				try {
					JPanel pw = new JPanel();
					JPasswordField passwordField = new JPasswordField(10);

					JLabel label = new JLabel("PWD: ");
					pw.add(label);
					pw.add(passwordField);
					passwordField.setText("");

					int action = JOptionPane.showConfirmDialog(null, pw);
					// The password must be numeric; any other input throws and is shown by the
					// outer Throwable handler.
					int carte = new Integer(passwordField.getText()).intValue();
					LinkedList<String> give = new LinkedList<String>();
					File productFile = new File("log.txt");
					String ligne = null;

					entree = new BufferedReader(new FileReader(productFile));

					try {

						ligne = entree.readLine();
					} catch (IOException e) {
						System.out.println(e);
					}
					int i = 0;
					while (ligne != null) {
						System.out.println(i + ligne);
						give.add(ligne);
						i++;
						try {
							ligne = entree.readLine();
						} catch (IOException e) {
							JOptionPane.showMessageDialog(null, "ERROR", " reba log ", JOptionPane.PLAIN_MESSAGE);

						}
					}

					entree.close();
					int frw = 0;
					// log.txt is read by position: line one is the backup file, line two the
					// server, line three the database and line four the currency passed to the
					// constructor.
					String dataBase = give.get(2);
					String server = give.get(1);

					Cashier c1 = new Cashier(id, server, dataBase);
					umukozimobileCircle = GlobalAccount.GufataUmukozi(id, carte, c1.db.stat, c1.db.conn);
					// An unknown user or password stops the program before any login is recorded.
					if (umukozimobileCircle == null) {
						JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE", " ERROR ",JOptionPane.PLAIN_MESSAGE);
						System.exit(0);
					}else {
					
					c1.cashierName=umukozimobileCircle.NAMES_ACCOUNT;
					Cashier.yose = frw;
					// The login is recorded before the clock check, so even a refused start is
					// logged.
					c1.db.insertLogin(umukozimobileCircle.NAMES_ACCOUNT, "in", frw, "CMDMOBILE");
					boolean isahaOk = c1.db.isahaOk(umukozimobileCircle.NAMES_ACCOUNT);
					
					System.out.println("OK!78");
					if (!isahaOk) {

						JOptionPane.showConfirmDialog(null, " HARI ERROR MWISAHA YIMACHINI NIYA SERVEUR \n MURASHAKA GUKOMEZA ", " FAITES VOTRE CHOIX ", JOptionPane.YES_NO_OPTION);

						// A forced start is logged separately, and continuing then requires typing
						// the expected override word.
						c1.db.insertLogin(umukozimobileCircle.NAMES_ACCOUNT, "in", frw, "CMDMOBILE FORCAGE");
						String pwdz = JOptionPane.showInputDialog(null, " PWD  FORCAGE ISAHA ");
						if (pwdz.equals("ISAHA"))
							isahaOk = true;
					}
					if (isahaOk) {
						Main.bcpFile=give.getFirst();
						// Settings from log.txt reach the frame only when the clock check has
						// passed or been forced.
						new MobileCircle(server, dataBase, c1, give.get(3));

					} else {
						JOptionPane.showMessageDialog(null, "  ISAHA YANYU IRI INYUMA YA SERVEUR ", " ERROR ",JOptionPane.PLAIN_MESSAGE);
					}
					}
					

				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null, " ex " + ex, " ERROR ", JOptionPane.PLAIN_MESSAGE);

				} finally {
					try {
						if (entree != null)
							entree.close();
					} catch (IOException ex) {
						JOptionPane.showMessageDialog(null, " ex " + ex, " ERROR ", JOptionPane.PLAIN_MESSAGE);

					}
				}

			}
		} catch (Throwable ex) {
			JOptionPane.showMessageDialog(null, " ex " + ex, " ERROR ", JOptionPane.PLAIN_MESSAGE);

		}

	}
}
