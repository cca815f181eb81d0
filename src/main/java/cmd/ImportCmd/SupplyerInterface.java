/*
 * Shows a Swing form that creates a new supplier or edits an existing one, then saves it through
 * DbHandler and emails the change to authorised staff. Each constructor stores the mode ("ADD" or
 * "UPDATE") in what, then calls makeFrame, send and draw in that order, because send and draw use
 * the widgets that makeFrame creates. draw lays out either the full grid or, when adding with
 * MainWDS.currency "GHS", a shorter summary grid whose hidden fields send fills in. On SEND, a
 * deactivation may need a password, then a chain of checks runs before the Supplyer is inserted or
 * updated and logged.
 */
package cmd.ImportCmd;

import HTTP_URL.Igicu;

import caisse.tracker.TraceDb;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SupplyerInterface extends JFrame {

	/**
	 * Currency choices from the "DEVISE" family, preselected to Main.currency; if that value is
	 * not in the list, nothing is selected and SEND stops with the currency message.
	 */
	JList deviseList;


	JList INCOTERME ;

	JList TRANSITAIRE ;

	JList MODE_TRANSPORT ;

	JList STATUS_FRSS ;

	JList FROM_DESTINATION ;

	/**
	 * Several of these fields are not shown by westSummaryPane, so they keep the defaults that
	 * pane sets, or send overwrites them before it reads them.
	 */
	private JTextField NUM_AFFILIATION, CODE, NOM_Frss, PRENOM_Frss, bpCodePostal, PERCENTAGE, tin, emailT, webT,
			ASSURANCE, EMPLOYEUR, SECTEUR, DELAIS, CMDMIN, DLAVION, DLBATEAU, DLCAMION, COORDONNEES_BANCAIRE;
	private JLabel NUM_AFFILIATIONL, NUM_AFFILIATIONlabel, CODEL, NOM_FrssL, PRENOM_FrssL, bpCodePostalL, emailL,
			webL, tinL, FROM_DESTINATIONL, ASSURANCEL, ASSURANCElabel, EMPLOYEURL, SECTEURL, DEVISE, DELAISL, CMDMINL,
			DLAVIONL, DLBATEAUL, DLCAMIONL, STATUS_FRSSL, COORDONNEES_BANCAIREL, INCOTERMEL, TRANSITAIREL,MODE_TRANSPORTL;
	private JComboBox<String> country;
	private JButton send, TAX_NUMBERB;

	private DbHandler db;
	/**
	 * The supplier being edited; only the UPDATE constructor sets it, so UpDatePane and the trace
	 * call in send depend on UPDATE mode.
	 */
	private Supplyer c;
	/**
	 * what is "ADD" or "UPDATE" and picks the layout and the save path; umukozi is passed as the
	 * acting user to every insertChangePrice, TraceDb and SendEmail call.
	 */
	String soc, what,umukozi;

	/**
	 * Add mode: also wires the tax lookup button, which only westSummaryPane places on screen.
	 */
	SupplyerInterface(DbHandler db,String nAff,String stock,String umukozi) {
		    this.db = db;
		    this.umukozi=umukozi;
			what = "ADD";
			makeFrame();
			send();
			draw();
			TAX_NUMBERB();
	}

	/**
	 * Update mode: the tax lookup listener is not attached here, and westPane never adds that
	 * button.
	 */
	SupplyerInterface(DbHandler db, Supplyer c,String umukozi) {
		this.umukozi=umukozi;
		what = "UPDATE";
		this.db = db;
		this.c = c;
		makeFrame();
		send();
		draw();
	}

	/**
	 * Each list is filled from db.getVarListFam with a family key; on an empty family,
	 * setSelectedIndex(0) selects nothing, because JList ignores an index past the model size, and
	 * SEND then rejects that list.
	 */
	private void makeFrame() {
		STATUS_FRSS = new JList();
		String[] data = { "OK", "DESACTIVATED" };
		STATUS_FRSS.setListData(data);
		STATUS_FRSS.setSelectedIndex(0);

		FROM_DESTINATION = new JList();
		FROM_DESTINATION.setListData(db.getVarListFam("FROM_DESTINATION").toArray());
		FROM_DESTINATION.setSelectedIndex(0);



		
		deviseList = new JList();
		deviseList.setListData(db.getVarListFam("DEVISE").toArray());
		deviseList.setSelectedValue(Main.currency, true);
		
		
		INCOTERME = new JList();
		INCOTERME.setListData(db.getVarListFam("INCOTERME").toArray());
		INCOTERME.setSelectedIndex(0);

		TRANSITAIRE = new JList();
		TRANSITAIRE.setListData(db.getVarListFam("TRANSITAIRE").toArray());
		TRANSITAIRE.setSelectedIndex(0);

		
		MODE_TRANSPORT = new JList();
		MODE_TRANSPORT.setListData(db.getVarListFam("MODETRANSPORT").toArray());
		MODE_TRANSPORT.setSelectedIndex(0);

		

		CODE = new JTextField();
		// Prefilled with the supplier count from the database, turned to text by the ""
		// concatenation.
		NUM_AFFILIATION = new JTextField("" + db.getCountFrss());
		NOM_Frss = new JTextField("");
		PRENOM_Frss = new JTextField("");
		bpCodePostal = new JTextField("");
		PERCENTAGE = new JTextField();
		tin = new JTextField("");
		webT = new JTextField("");
		emailT = new JTextField("");

		// The numeric fields start at "0" so getIn and parseDouble accept them when the user
		// leaves them untouched.
		DELAIS = new JTextField("0");
		
		ASSURANCE = new JTextField("");
		EMPLOYEUR = new JTextField("");
		SECTEUR = new JTextField("");
		CMDMIN = new JTextField("0");
		DLAVION = new JTextField("0");
		DLBATEAU = new JTextField("0");
		DLCAMION = new JTextField("0");
		COORDONNEES_BANCAIRE = new JTextField("");
		NUM_AFFILIATIONL = new JLabel("SUPPLIER ACRONYMS * ");
		NUM_AFFILIATIONlabel = new JLabel("");
		ASSURANCElabel = new JLabel("");
		CODEL = new JLabel("PHONE* : ");

		NOM_FrssL = new JLabel("DESINGATION  ");
		PRENOM_FrssL = new JLabel("STREET");
		bpCodePostalL = new JLabel("BP, CODE POSTAL, ZIP");
		tinL = new JLabel("TIN ");
		emailL = new JLabel("EMAIL ");
		webL = new JLabel("WEBSITE");
		ASSURANCEL = new JLabel("ACRONYMS *    ");
		EMPLOYEURL = new JLabel("PAYMENT METHOD  ");
		SECTEURL = new JLabel("COUNTRY ");
		DEVISE = new JLabel("CURRENCY");
		DELAISL = new JLabel("TIME LIMIT");
		CMDMINL = new JLabel("CMD MIN");
		DLAVIONL = new JLabel("DL PLANE");
		DLBATEAUL = new JLabel("DL BOAT");
		DLCAMIONL = new JLabel("DL TRUCK");
		STATUS_FRSSL = new JLabel("STATUS");
		COORDONNEES_BANCAIREL = new JLabel("BANK DETAILS");
		INCOTERMEL = new JLabel("INCOTERMS");
		FROM_DESTINATIONL = new JLabel("FROM/DESTINATION");
		TRANSITAIREL = new JLabel("FORWARDING AGENT");
		MODE_TRANSPORTL = new JLabel("TRANSPORT METHOD");
		send = new JButton("SEND");
		TAX_NUMBERB = new JButton("FETCH FROM " + MainWDS.autority);
		TAX_NUMBERB.setBackground(Color.BLACK);
		TAX_NUMBERB.setForeground(Color.WHITE);
	}

	private void draw() {

		// Hiding is the default, but processWindowEvent below disposes the frame on closing.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		Container content = getContentPane();
		int width = 800, height = 600;
		// UpDatePane must fill the widgets before westPane adds them; the GHS summary pane is used
		// only in add mode and gets a fixed 500x400 window instead of 800x600.
		if (what.equals("UPDATE")) {
			
			UpDatePane();
			westPane(content, what);
		} 
		
		else if(MainWDS.currency.equals("GHS")) {
			 	westSummaryPane(content, what);
			 	setResizable(false);
				width = 500;
				height = 400;
				 setLocationByPlatform(true);
		}else {
			westPane(content, what);
		}
		setSize(width, height);
		setVisible(true);
	}

	// returns -1 when the value is empty, not a number or outside 0..200
	public static int getIn(String in) {
		// Each failure shows its own dialog, so callers only need to test for -1; for example "12"
		// returns 12, "250" shows an error and returns -1, and "abc" is caught as
		// NumberFormatException. in must not be null, since in.equals would throw outside the
		// catch.
		int result = -1;
		try {
			if (in.equals("")){
				 JOptionPane.showMessageDialog(null,"EMPTY NOT PERCENTAGE ", in,
							JOptionPane.PLAIN_MESSAGE);
				 result= -1;
			}else {
				result = new Integer(in);
				if (result < 0 || result > 200) {
					JOptionPane.showMessageDialog(null, "ERROR ON PERCENTAGE ", "" + result,
							JOptionPane.PLAIN_MESSAGE);
					result = -1;
				}
			}

		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(null, in, " NOT PERCENTAGE ", JOptionPane.PLAIN_MESSAGE);
			result = -1;
		}
		return result;
	}

	public void westPane(Container content, String boutton) {
		JPanel panel678 = new JPanel();
		// The 13x4 grid fills row by row, so each label is followed by its editor in the next cell
		// and the adds must stay in pairs.
		panel678.setLayout(new GridLayout(13, 4));
		panel678.setPreferredSize(new Dimension(800, 600));

		panel678.add(NUM_AFFILIATIONL);
		// In UPDATE mode the acronym fields are shown as labels, so the existing supplier's key
		// values are read-only.
		if (boutton.equals("UPDATE"))
			panel678.add(NUM_AFFILIATIONlabel);
		else
			panel678.add(NUM_AFFILIATION);

		panel678.add(ASSURANCEL);
		if (boutton.equals("UPDATE")) {
			panel678.add(ASSURANCElabel);
		}else {
			panel678.add(ASSURANCE);
		}
			
		panel678.add(NOM_FrssL);

		panel678.add(NOM_Frss);

		
		panel678.add(PRENOM_FrssL);

		panel678.add(PRENOM_Frss);

		
		panel678.add(bpCodePostalL);
		panel678.add(bpCodePostal);

		
		panel678.add(tinL);
		panel678.add(tin);

		
		panel678.add(webL);
		panel678.add(webT);

		
		panel678.add(emailL);
		panel678.add(emailT);
		panel678.add(SECTEURL);
		panel678.add(SECTEUR);

		panel678.add(CODEL);
		panel678.add(CODE);

		panel678.add(EMPLOYEURL);
		panel678.add(EMPLOYEUR);
		panel678.add(DELAISL);
		panel678.add(DELAIS);
		panel678.add(CMDMINL);
		panel678.add(CMDMIN);
		panel678.add(DLAVIONL);
		panel678.add(DLAVION);
		panel678.add(DLBATEAUL);
		panel678.add(DLBATEAU);
		panel678.add(DLCAMIONL);
		panel678.add(DLCAMION);
		panel678.add(COORDONNEES_BANCAIREL);
		panel678.add(COORDONNEES_BANCAIRE);
		panel678.add(STATUS_FRSSL);
		JScrollPane scrollPaneListS = new JScrollPane(STATUS_FRSS);
		scrollPaneListS.setPreferredSize(new Dimension(40, 40));
		STATUS_FRSS.setBackground(Color.GREEN);
		panel678.add(scrollPaneListS);
		panel678.add(DEVISE);
		
		JScrollPane scrollPaneList = new JScrollPane(deviseList);
		scrollPaneList.setPreferredSize(new Dimension(40, 40));
		deviseList.setBackground(Color.pink);
		panel678.add(scrollPaneList);
		panel678.add(INCOTERMEL);
		JScrollPane scrollPaneListI = new JScrollPane(INCOTERME);
		scrollPaneListI.setPreferredSize(new Dimension(40, 40));
		INCOTERME.setBackground(Color.YELLOW);
		panel678.add(scrollPaneListI);

		panel678.add(FROM_DESTINATIONL);
		JScrollPane scrollPaneListF = new JScrollPane(FROM_DESTINATION);
		scrollPaneListI.setPreferredSize(new Dimension(40, 40));
		FROM_DESTINATION.setBackground(Color.YELLOW);
		panel678.add(scrollPaneListF);

		panel678.add(TRANSITAIREL);
		JScrollPane scrollPaneListT = new JScrollPane(TRANSITAIRE);
		scrollPaneListT.setPreferredSize(new Dimension(40, 40));
		TRANSITAIRE.setBackground(Color.pink);
		panel678.add(scrollPaneListT);
		panel678.add(MODE_TRANSPORTL);
		JScrollPane scrollPaneListM = new JScrollPane(MODE_TRANSPORT);
		scrollPaneListM.setPreferredSize(new Dimension(40, 40));
		MODE_TRANSPORT.setBackground(Color.pink);
		panel678.add(scrollPaneListM);
		// The button text and the label before it both show the mode string, "ADD" or "UPDATE".
		send.setText(boutton);
		panel678.add(new JLabel(boutton));
		panel678.add(send);
		content.add(panel678, "West");
	}


	public void westSummaryPane(Container content, String boutton) {
		 setTitle("REGISTER A NEW SUPPLIER");
	        JPanel panel678 = new JPanel();
	        // Holds only the tax lookup, TIN, acronym, street, email, country, phone, currency and
	        // bank fields; all other fields stay hidden.
	        panel678.setLayout(new GridLayout(10, 2));
	        panel678.setBackground(Color.WHITE);
	        	panel678.add(TAX_NUMBERB);
				panel678.add(tin);
				
				panel678.add(NUM_AFFILIATIONL);
				if (boutton.equals("UPDATE"))
					panel678.add(NUM_AFFILIATIONlabel);
				else
					panel678.add(NUM_AFFILIATION);
				
				panel678.add(PRENOM_FrssL);
				panel678.add(PRENOM_Frss);
				
				panel678.add(emailL);
				panel678.add(emailT);
				panel678.add(SECTEURL);
				// The country names come from the ISO country codes, shown in the default locale;
				// send copies the chosen name into SECTEUR.
				String[] countryList = Locale.getISOCountries();
				String[] all_names = new String[countryList.length];
				for (int i = 0; i < countryList.length; i++) {
					Locale ibihugu = new Locale("", countryList[i]);
					all_names[i] = ibihugu.getDisplayCountry();
				}
				// country exists only after this pane is built, which is why send reads it only in
				// GHS add mode.
				country = new JComboBox<>(all_names);
				country.setBackground(Color.YELLOW);
				panel678.add(country);
				panel678.add(CODEL);
				panel678.add(CODE);
				
				panel678.add(DEVISE);
				
				JScrollPane scrollPaneList = new JScrollPane(deviseList);
				scrollPaneList.setPreferredSize(new Dimension(40, 40));
				deviseList.setBackground(Color.pink);
				panel678.add(scrollPaneList);
				panel678.add(COORDONNEES_BANCAIREL);
				panel678.add(COORDONNEES_BANCAIRE);
				 
				send.setText(boutton);
		        send.setBackground(Color.GREEN);
				panel678.add(new JLabel(boutton));
				panel678.add(send);
				// The hidden fields are reset to values that pass send's checks, such as "0" for
				// the delays and index 0 for each list.
				ASSURANCE.setText("");
				NOM_Frss.setText("");
				
				bpCodePostal.setText("");
				webT.setText("@");
				EMPLOYEUR.setText("");

				DELAIS.setText("0");
				
				
				CMDMIN.setText("0");
				
				DLAVION.setText("0");
				DLBATEAU.setText("0");
				DLCAMION.setText("0");
			
				STATUS_FRSS.setSelectedIndex(0);
			
		
				INCOTERME.setSelectedIndex(0);
				FROM_DESTINATION.setSelectedIndex(0);
				TRANSITAIRE.setSelectedIndex(0);
				MODE_TRANSPORT.setSelectedIndex(0);

	        content.add(panel678, "Center");
	    }

	public void UpDatePane() {
		// Copies the stored supplier into every widget; the list labels also show the stored
		// value, because if it is missing from a list setSelectedValue clears the selection and
		// SEND reports that list.
		setTitle("REGISTERED SUPPLIER: " + c.ASSURANCE);
		ASSURANCElabel.setText(c.ASSURANCE);
		NUM_AFFILIATION.setText(c.NUM_AFFILIATION);
		NUM_AFFILIATIONlabel.setText(c.NUM_AFFILIATION);
		NOM_Frss.setText(c.NOM_CLIENT);
		PRENOM_Frss.setText(c.PRENOM_CLIENT);
		bpCodePostal.setText(c.ln2);
		CODE.setText(c.CODE);
		PERCENTAGE.setText("" + c.PERCENTAGE);
		tin.setText("" + c.ln3);

		webT.setText("" + c.WEBSITE);
		emailT.setText("" + c.EMAIL);

		ASSURANCE.setText(c.ASSURANCE);

		EMPLOYEUR.setText(c.EMPLOYEUR);
		SECTEUR.setText(c.SECTEUR);
		DELAIS.setText("" + c.DELAIS);
		
		
		CMDMIN.setText("" + c.cmdMin);
		
		DLAVION.setText("" + c.dlAvion);
		DLBATEAU.setText("" + c.dlBateau);
		DLCAMION.setText("" + c.dlCamion);

		COORDONNEES_BANCAIRE.setText(c.COORDONNEES_BANCAIRE);
		deviseList.setSelectedValue(c.devise, true);
		STATUS_FRSS.setSelectedValue(c.STATUS_FRSS, true);
		INCOTERMEL.setText("INCOS : "+c.INCOTERME);
		INCOTERME.setSelectedValue(c.INCOTERME, true);
		MODE_TRANSPORTL.setText("M T : "+c.MODE_TRANSPORT);
		MODE_TRANSPORT.setSelectedValue(c.MODE_TRANSPORT, true);
		TRANSITAIREL.setText("M TR. : "+c.TRANSITAIRE);
		TRANSITAIRE.setSelectedValue(c.TRANSITAIRE, true);
		FROM_DESTINATIONL.setText("FROM  : "+c.FROM_DESTINATION);
		FROM_DESTINATION.setSelectedValue(c.FROM_DESTINATION, true);
	}

	
	
	private void send() {
		// Everything below runs on each SEND click: copy the hidden fields if needed, read and
		// parse the values, check deactivation, validate in nested order, save, then notify.
		send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (ae.getSource() == send) {
					String numAffiliation = NUM_AFFILIATION.getText();
					String code= CODE.getText();

					// In GHS mode the summary pane hides the name, street and acronym fields, so
					// they are filled from the acronym before validation; country is only created
					// by westSummaryPane, so this branch runs only for the add form.
					if(MainWDS.currency.equals("GHS") && !what.equals("UPDATE")) {
						 // Street and name are copied from the acronym, so in this mode the
						 // acronym must have at least 3 characters to pass the name check below.
						 NOM_Frss.setText(numAffiliation);
						 PRENOM_Frss.setText(numAffiliation);

						 ASSURANCE.setText(numAffiliation);

						 SECTEUR.setText((String) country.getSelectedItem());
						 
					 }
					String nomFrss = NOM_Frss.getText();
					String prenomFrss = PRENOM_Frss.getText();
					String bpCodePostal = SupplyerInterface.this.bpCodePostal.getText();
					// The PERCENTAGE field is not read; every saved supplier gets 100.
					int percentage = 100;
					String website = webT.getText();
					String email = emailT.getText();
					String tin = SupplyerInterface.this.tin.getText();
					
					

					// All four getIn calls run before any check, so several bad values show
					// several dialogs one after another.
					int delais = getIn(DELAIS.getText());
					// A non-numeric CMD MIN throws NumberFormatException out of the listener, so
					// nothing is saved; only exactly -1 is later treated as invalid.
					double cmdMin =Double.parseDouble(CMDMIN.getText());
					String assurance = ASSURANCE.getText();
					String employeur = EMPLOYEUR.getText();
					String secteur = SECTEUR.getText();
					int dlAvion = getIn(DLAVION.getText());
					int dlBateau = getIn(DLBATEAU.getText());
					int dlCamion = getIn(DLCAMION.getText());
					String banqua = COORDONNEES_BANCAIRE.getText();
					String hindura="";
					String statusFrss= "";
					if(STATUS_FRSS.getSelectedValue() != null) {
						statusFrss = ""+STATUS_FRSS.getSelectedValue();
					}
					// Only for a deactivating status does the code look up open orders, a
					// main-supplier link and supplier prices; each match adds a section to
					// hindura, and the order lookup runs again to build its text.
					if(statusFrss.equals("SOMMEIL") || statusFrss.equals("DESACTIVATED")) {
					String existe =db.existeCmdEnCour(assurance);
					if(existe != null && existe.length()>3) {
						hindura = hindura+"\n ---------EXISTE-CMD EN COURS---------------- \n "+db.existeCmdEnCour(assurance);
					}
					 String ppl=db.existeFrssPple(assurance);
					if(ppl != null && ppl.length()>3) {
						hindura = hindura+"\n ---------EXISTE-FRSS PRINCIPAL---------------- \n ";
					}
					 
					 if(db.existeFrssPrix(assurance).size() > 0){
							hindura = hindura+"\n ---------EXISTE-PRIX FRSS ---------------- \n ";
					}
					}
					// hindura only becomes non-empty when status is "SOMMEIL" or "DESACTIVATED" and the supplier has
					// open orders, a main-supplier link or supplier prices; the password prompt
					// then clears it so the save can proceed, and the override is logged.
					if(hindura != null &&  hindura.length()> 2) {
						 JOptionPane.showMessageDialog(null, hindura, " EXISTE D'ACTIVIT\u00c9S SUR  "
									+ assurance, JOptionPane.WARNING_MESSAGE);
							 String pwd = JOptionPane.showInputDialog(null,"FORCAGE MIS EN SOMMEIL PWD ");
								
								// The password is compared with the first entry of the "PWDCMD"
								// family; cancel returns null, so hindura stays filled and the
								// flow ends at the warning in the final else branch.
								if (pwd != null && pwd.equals(db.getVarListFam("PWDCMD").getFirst())) {
									db.insertChangePrice(umukozi,"  FORCAGE EXISTE D'ACTIVIT\u00c9S SUR  "+assurance, 0.0);
									hindura = "";
								}
					}

					// hindura is "" here either when nothing was found or when the override
					// succeeded.
					if (hindura != null && hindura.length() < 2) {

					if (numAffiliation != null) {
						// For example, a phone of "12" fails this check and "123" passes; the name
						// check below uses the same rule of more than 2 characters.
						if (code != null && code.length()>2) {
							if (nomFrss != null && nomFrss.length()>2) {
								if (prenomFrss != null) {
									if (bpCodePostal != null) {
										if (tin != null) {
										
											// The day values must be 0 to 200, as getIn enforces;
											// -1 is its error marker.
											if (delais != -1) {
												if (cmdMin != -1) {
													if (assurance != null) {
														if (employeur != null) {
															if (secteur != null) {
															

																if (banqua != null) {
																	if (dlAvion != -1 && dlCamion != -1
																			&& dlBateau != -1 ) {
																		if (deviseList.getSelectedValue() != null) {
																			if (STATUS_FRSS.getSelectedValue() != null) {
																				
																			
																				if (INCOTERME.getSelectedValue() != null) {
																					if (TRANSITAIRE
																							.getSelectedValue() != null) {
																					

																						if (MODE_TRANSPORT
																								.getSelectedValue() != null) {

																							if (FROM_DESTINATION
																									.getSelectedValue() != null) {
																								// The selected list values are turned into strings
																								// with "" concatenation.
																								String devise = ""+ deviseList.getSelectedValue();
																								String incoterme = ""+ INCOTERME.getSelectedValue();
																								String transitaire = ""+ TRANSITAIRE.getSelectedValue();
																								String modeTransport = ""+ MODE_TRANSPORT.getSelectedValue();
																								String fromDestination = ""+ FROM_DESTINATION.getSelectedValue();

																							// Arguments are positional and must match the
																							// Supplyer constructor order; the phone is read
																							// again from CODE.
																							Supplyer toCommit = new Supplyer(numAffiliation,
																									nomFrss, prenomFrss,
																									bpCodePostal, tin,
																									percentage, 201212,
																									assurance, employeur,
																									secteur, "311220",
																									CODE.getText(),																									
																									devise,
																									 delais,
																									cmdMin, dlAvion, dlBateau, dlCamion,
																									statusFrss, banqua, incoterme, transitaire,
																									modeTransport, fromDestination,
																									 website, email);
																								
																								
																							String ubutumwa;
																							if (what.equals("UPDATE")) {
																								 // The update key is the phone text; the log entry
																								 // and the before/after trace from c.toStringTrace()
																								 // record the change.
																								 ubutumwa =db.upDateClient(toCommit,CODE.getText());

																								db.insertChangePrice(umukozi," UPDATE  "+assurance, 0.0);
																								TraceDb.isStructureCHange(db.conn, db.stat,"FRSS", umukozi,c.toStringTrace(),  toCommit.toStringTrace());
																								
																							} else { ubutumwa =
																								db.insertSupplier(toCommit);
																								db.insertChangePrice(umukozi,"  CREATION  "+assurance, 0.0);
																								db.insertSupplierTier(toCommit);
																								db.insertChangePrice(umukozi,"  TIER  "+assurance, 0.0);
																								}
																							
																							// Recipients are the employees allowed for
																							// "STRUCTURE_CHANGE"; the message body is the string
																							// returned by the save call.
																							LinkedList<String> receivers = DbHandler.empAutorise("STRUCTURE_CHANGE",db.stat,db.conn);																						 
															 String subject="ISHYIGA ALERT CHANGE OF EMPLOYE INFORMATION ";
															 String emails="";
															 for (int i = 0; i < receivers.size(); i++) {														 	
																emails=emails + receivers.get(i)+" \n";
																}		
						 // The yes/no answer n is passed to each SendEmail; with no recipients the
						 // dialog lists nobody and no mail is built.
						 int n=JOptionPane.showConfirmDialog(null, " SENT TO " +emails, " ISHYIGA EMAIL", JOptionPane.YES_NO_OPTION);

														for (int i = 0; i < receivers.size(); i++) {														 	
															new SendEmail(receivers.get(i),subject,ubutumwa,DbHandler.dbName, umukozi,n);
														}
																						
																								


																							} else
																								JOptionPane.showMessageDialog(
																										null,
																										"CHECK SELECTED VALUE FROM_DESTINATION  ",
																										"BADLY WRITTEN ",
																										JOptionPane.PLAIN_MESSAGE);
																						} else
																							JOptionPane.showMessageDialog(
																									null,
																									"CHECK THE SELECTED TRANSPORT METHOD  ",
																									"BADLY WRITTEN",
																									JOptionPane.PLAIN_MESSAGE);
																					} else
																						JOptionPane.showMessageDialog(
																								null,
																								"VERIFY THE  SELECTED FORWARDER  VALUE ",
																								"BADLY WRITTEN",
																								JOptionPane.PLAIN_MESSAGE);

																				} else
																					JOptionPane.showMessageDialog(null,
																							"VERIFY THE SELECTED VALUE INCOTERM  ",
																							"BADLY WRITTEN",
																							JOptionPane.PLAIN_MESSAGE);

																			}else
																				JOptionPane.showMessageDialog(null,
																						"CHECK SELECTED STATUS VALUE",
																						"BADLY WRITTEN",
																						JOptionPane.PLAIN_MESSAGE);
																	} else
																		JOptionPane.showMessageDialog(null,
																				"CHECK SELECTED CURENCY VALUE  ",
																				"BADLY WRITTEN",
																				JOptionPane.PLAIN_MESSAGE);
																} else
																	JOptionPane.showMessageDialog(null,
																			"VERIFIE LA VALEUR DES DELAIS AVION CAMION BATEAU  ",
																			" MAL ECRIT ", JOptionPane.PLAIN_MESSAGE);
															} else
																JOptionPane.showMessageDialog(null,
																		"VERIFIE LA VALEUR DE COORDONNEES BANCAIRE  ",
																		" MAL ECRIT ", JOptionPane.PLAIN_MESSAGE);
														} else
															JOptionPane.showMessageDialog(null,
																	"VERIFIE LA VALEUR DE VILLE, PAYS  ", " MAL ECRIT ",
																	JOptionPane.PLAIN_MESSAGE);
													} else
														JOptionPane.showMessageDialog(null,
																"VERIFIE LA VALEUR DE MODE PAIEMENT ", " MAL ECRIT ",
																JOptionPane.PLAIN_MESSAGE);
												} else
													JOptionPane.showMessageDialog(null,
															"VERIFIE LA VALEUR DE SIGLE ", " MAL ECRIT ",
															JOptionPane.PLAIN_MESSAGE);
											} else
												JOptionPane.showMessageDialog(null,
														"VERIFIE LA VALEUR DE CMD MIN ", " MAL ECRIT ",
														JOptionPane.PLAIN_MESSAGE);
										} else
											JOptionPane.showMessageDialog(null, "VERIFIE LA VALEUR DE DELAIS ",
													" MAL ECRIT ", JOptionPane.PLAIN_MESSAGE);
									} else
										JOptionPane.showMessageDialog(null, "CHECK SUPPLIER EMAIL ", " MAL ECRIT ",
												JOptionPane.PLAIN_MESSAGE);
								} else
									JOptionPane.showMessageDialog(null,
											"VERIFIE LA VALEUR DE BP, CODE POSTAL, ZIP CODE FRSS ", " MAL ECRIT ",
											JOptionPane.PLAIN_MESSAGE);
							} else
								JOptionPane.showMessageDialog(null, "CHECK THE SUPPLIER ADRESS ", "BADLY WRITTEN",
										JOptionPane.PLAIN_MESSAGE);
						} else
							JOptionPane.showMessageDialog(null, "VERIFIE LA VALEUR DE DESINGATION FRSS ",
									"BADLY WRITTEN", JOptionPane.PLAIN_MESSAGE);
					} else
						JOptionPane.showMessageDialog(null, "CHECK SUPPLIER PHONE NUMBER", "BADLY WRITTEN",
								JOptionPane.PLAIN_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null, "VERIFY SUPPIER CODE ", "BADLY WRITTEN",
							JOptionPane.PLAIN_MESSAGE);

				} 
				} else {
					 JOptionPane.showMessageDialog(null, hindura, " EXISTE CES COMMANDES ", JOptionPane.WARNING_MESSAGE);
				}
			}
			}

		});
	}

	protected void processWindowEvent(WindowEvent evt) {
		// 201 is WindowEvent.WINDOW_CLOSING, so closing the window disposes the frame.
		if ((201) == evt.getID()) {
			dispose();
		}
	}
	private void TAX_NUMBERB() {

		TAX_NUMBERB.addActionListener(ae -> {
			System.out.println(" letax 1");
			if (ae.getSource() == TAX_NUMBERB) {
				
                // The lookup only runs for the currencies "RWF", "FRW" and "GHS"; for any other
                // currency a click does nothing.
                if (MainWDS.currency.equals("RWF") || MainWDS.currency.equals("FRW") ||  MainWDS.currency.equals("GHS")) {
                	 System.out.println(" letax 2");
					RRA_CLIENT rraClient = new RRA_CLIENT(DbHandler.server, DbHandler.dbName);
					System.out.println(DbHandler.server +" db.dbName " +DbHandler.dbName);
					// The query is the TIN, plus ">>" and the acronym when the acronym has more
					// than 2 characters; for example TIN "123" and acronym "ABC" give "123>>ABC".
					String TAX_NUMBERV = tin.getText();
					String NOM_CLIENTV = ASSURANCE.getText();
					if (NOM_CLIENTV != null && NOM_CLIENTV.length() > 2) {
						TAX_NUMBERV += ">>" + NOM_CLIENTV;
					}
					System.out.println(" TAX_NUMBERV " + TAX_NUMBERV);
					String letax = rraClient.sendRequestDefaultSimple("GETAXPAYER",  TAX_NUMBERV);
					if (letax.isEmpty()) {
						JOptionPane.showMessageDialog(null, "NOT FOUND");
					} else {
						// Each "</LIN>" chunk becomes one Client choice built from its tags; an
						// empty reply shows "NOT FOUND" instead.
						String[] sp = letax.split("</LIN>");
						System.out.println(" letax " + letax);
						LinkedList<Client> taxpayers = new LinkedList<>();
						for (String p : sp) {
							String numAff = Igicu.getTagValue("NAME_CLIENT", p);
							String nom = Igicu.getTagValue("TIN_CLIENT", p);
							String ass = Igicu.getTagValue("BZ", p);
							String emp = Igicu.getTagValue("PROVINCE", p);
							String code = Igicu.getTagValue("DISTRICT", p);
							taxpayers.add(new Client(numAff, nom, ass, emp, code));
						}
						// The options are shown as a selection dialog whose texts come from db.l;
						// cancel returns null and leaves the fields unchanged.
						Client letaxpayer = (Client) JOptionPane
								.showInputDialog(
										null, db.l(MainWDS.lang, "V_OPTIONS"), db.l(MainWDS.lang,
												"V_IMPORTATION"), JOptionPane.QUESTION_MESSAGE, null,
										taxpayers.toArray(), "");
						if (letaxpayer != null) {
							// The chosen taxpayer fills the TIN, acronym and street fields, which
							// send later reads.
							tin.setText(letaxpayer.NOM_CLIENT);
							NUM_AFFILIATION.setText(letaxpayer.NUM_AFFILIATION);
							PRENOM_Frss.setText(letaxpayer.CODE);

						}
					}
				}
			}
		});
	}
}
