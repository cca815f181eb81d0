/*
 * A Swing window for entering and editing product families, each a code, a designation, eight
 * tariff coefficients and a family-or-category choice. The constructor gets column headers and
 * rows from Calcul_Db, builds the form, then wires the SAVE and UPDATE buttons and the table click
 * handler. familleList is shared state: table() refills it and the click handler indexes into it
 * by selected row. Save and update each send a Famille built from the form and then call table()
 * to reload the list and the grid.
 */
package cmd.Calcul;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class FamilleInterface extends JFrame {

	JTextField CODE_FAMILLE, DESIGNATION_FAMILLE, TARIF1, TARIF2, TARIF3, TARIF4, TARIF5, TARIF6, TARIF7, TARIF8;
	JList FAMILLE_CATEGORIE;

	String code_fam, des_fam, tarif1, tarif2, tarif3, tarif4, tarif5, tarif6, tarif7, tarif8;

	/**
	 * i is the row counter of the loop in table(), kept as a field rather than a local.
	 */
	int i, j = 0;
	JScrollPane jScrollPanel;
	String title[];
	/**
	 * Replaced in table() by an array sized to the number of loaded families, so this first 6x10
	 * size is never what the grid shows.
	 */
	String data[][] = new String[6][10];
	String donne[] = new String[10];

	JTable jTable;
	Container content;

	static JList famille = new JList();
	JLabel CODE_FAMILLEL, DESIGNATION_FAMILLEL, TARIF1L, TARIF2L, TARIF3L, TARIF4L, TARIF5L, TARIF6L, TARIF7L, TARIF8L;
	JPanel mainFamille = new JPanel();
	JButton deleteJournal, saveButton, viewFamille, updateFamille, deleteFamille;
	Font police;
	Color color;
	Calcul_Db db;
	LinkedList<Famille> familleList;
	JButton familleButton;
	/**
	 * Passed to Calcul_Db.getFamille in table() to pick which family rows are loaded.
	 */
	String UBWOKO;

	/**
	 * The order matters: db must exist before tariff() supplies the headers, title must be set
	 * before table() builds the model, and the listener methods must run after makeFrameFamille()
	 * creates the buttons, or addActionListener would hit null fields. The window is made visible
	 * before its panel is added, so validate() is needed to lay out the added components.
	 */
	public FamilleInterface(String server, String dbName, String UBWOKO) {
		db = new Calcul_Db(server, dbName);
		String[] tar = db.tariff();
		// tariff() must return at least eight names, or indexing tar throws
		// ArrayIndexOutOfBoundsException; they become headers for columns 2 to 9.
		title = new String[] { "CODE", "DESIGNATION", tar[0], tar[1], tar[2], tar[3], tar[4], tar[5], tar[6], tar[7] };
		jTable = new JTable();
		this.UBWOKO = UBWOKO;
		content = getContentPane();
		setTitle("SAISIR FAMILLE");
		enableEvents(201L);
		setResizable(false);
		setSize(600, 650);
		setVisible(true);

		table();
		makeFrameFamille();
		validate();

		insertFamille();
		updateFamille();
		famJTable();

	}

	/**
	 * Builds a label and a text field for each value, stacks them as pairs in a grid, and adds
	 * that grid, the table and the button row to mainFamille, which is also put in the content
	 * pane before being returned.
	 */
	public JPanel makeFrameFamille() {

		CODE_FAMILLEL = new JLabel("CODE :");

		police = new Font("Rockwell", Font.BOLD, 14);
		CODE_FAMILLEL.setFont(police);
		CODE_FAMILLEL.setBackground(Color.PINK);

		CODE_FAMILLE = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		CODE_FAMILLE.setFont(police);
		CODE_FAMILLE.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		CODE_FAMILLE.setBackground(color);

		DESIGNATION_FAMILLEL = new JLabel("DESIGNATION :");
		police = new Font("Rockwell", Font.BOLD, 14);
		DESIGNATION_FAMILLEL.setFont(police);
		DESIGNATION_FAMILLEL.setBackground(Color.PINK);

		DESIGNATION_FAMILLE = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		DESIGNATION_FAMILLE.setFont(police);
		DESIGNATION_FAMILLE.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		DESIGNATION_FAMILLE.setBackground(color);

		TARIF1L = new JLabel("TARIF1 :");
		police = new Font("Rockwell", Font.BOLD, 14);
		TARIF1L.setFont(police);
		TARIF1L.setBackground(Color.PINK);

		TARIF1 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF1.setFont(police);
		TARIF1.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF1.setBackground(color);

		TARIF2L = new JLabel("TARIF2 :");
		police = new Font("Rockwell", Font.BOLD, 14);
		TARIF2L.setFont(police);

		TARIF2 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF2.setFont(police);
		TARIF2.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF2.setBackground(color);

		TARIF3L = new JLabel("TARIF3 :");
		police = new Font("Rockwell", Font.BOLD, 14);
		TARIF3L.setFont(police);

		TARIF3 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF3.setFont(police);
		TARIF3.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF3.setBackground(color);

		TARIF4L = new JLabel("TARIF4 :");
		police = new Font("Rockwell", Font.BOLD, 14);
		TARIF4L.setFont(police);

		TARIF4 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF4.setFont(police);
		TARIF4.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF4.setBackground(color);

		TARIF5L = new JLabel("TARIF5 :");
		police = new Font("Rockwell", Font.BOLD, 15);
		TARIF5L.setFont(police);

		TARIF5 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF5.setFont(police);
		TARIF5.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF5.setBackground(color);

		TARIF6L = new JLabel("TARIF6 :");
		police = new Font("Rockwell", Font.BOLD, 16);
		TARIF6L.setFont(police);

		TARIF6 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF6.setFont(police);
		TARIF6.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF6.setBackground(color);

		TARIF7L = new JLabel("TARIF7 :");
		police = new Font("Rockwell", Font.BOLD, 17);
		TARIF7L.setFont(police);

		TARIF7 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF7.setFont(police);
		TARIF7.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF7.setBackground(color);

		TARIF8L = new JLabel("TARIF8 :");
		police = new Font("Rockwell", Font.BOLD, 18);
		TARIF8L.setFont(police);

		TARIF8 = new JTextField("");
		police = new Font("Consolas", Font.BOLD, 16);
		TARIF8.setFont(police);
		TARIF8.setForeground(Color.BLUE);
		color = new Color(175, 215, 255);
		TARIF8.setBackground(color);

		FAMILLE_CATEGORIE = new JList();
		// The selected string is sent as the last Famille argument on save and update; with
		// nothing selected, getSelectedValue() returns null.
		FAMILLE_CATEGORIE.setListData(new String[] { "FAMILLE", "CATEGORIE_TARIFAIRE" });

		saveButton = new JButton("SAVE");
		police = new Font("Rockwell", Font.BOLD, 14);
		saveButton.setFont(police);
		color = new Color(55, 155, 255);
		saveButton.setBackground(color);

		viewFamille = new JButton("VIEW");
		police = new Font("Rockwell", Font.BOLD, 14);
		viewFamille.setFont(police);
		color = new Color(255, 145, 200);
		viewFamille.setBackground(color);

		updateFamille = new JButton("UPDATE");
		police = new Font("Rockwell", Font.BOLD, 14);
		updateFamille.setBackground(Color.LIGHT_GRAY);
		updateFamille.setFont(police);

		deleteFamille = new JButton("DELETE");
		police = new Font("Rockwell", Font.BOLD, 14);
		deleteFamille.setFont(police);

		JPanel panelTable = new JPanel();
		panelTable.setLayout(new GridLayout(1, 1));
		panelTable.setPreferredSize(new Dimension(550, 150));
		panelTable.add(new JScrollPane(jTable));

		JPanel panelFamille = new JPanel();
		// Eleven rows hold the eleven label/field pairs: code, designation, eight tariffs and the
		// family-or-category list.
		panelFamille.setLayout(new GridLayout(11, 2, 5, 5));
		panelFamille.setPreferredSize(new Dimension(550, 350));

		panelFamille.add(CODE_FAMILLEL);
		panelFamille.add(CODE_FAMILLE);

		panelFamille.add(DESIGNATION_FAMILLEL);
		panelFamille.add(DESIGNATION_FAMILLE);

		panelFamille.add(TARIF1L);
		panelFamille.add(TARIF1);

		panelFamille.add(TARIF2L);
		panelFamille.add(TARIF2);
		panelFamille.add(TARIF3L);
		panelFamille.add(TARIF3);

		panelFamille.add(TARIF4L);
		panelFamille.add(TARIF4);
		panelFamille.add(TARIF5L);
		panelFamille.add(TARIF5);

		panelFamille.add(TARIF6L);
		panelFamille.add(TARIF6);
		panelFamille.add(TARIF7L);
		panelFamille.add(TARIF7);

		panelFamille.add(TARIF8L);
		panelFamille.add(TARIF8);
		// Under mainFamille's default FlowLayout, the 550, 550 and 450 pixel preferred widths in a
		// 600-pixel frame put each of the three panels on its own row.
		panelFamille.add(new JLabel(" FAMILLE OU CATEGORIE "));
		panelFamille.add(FAMILLE_CATEGORIE);

		JPanel panelFamille2 = new JPanel();
		panelFamille2.setLayout(new GridLayout(1, 4));
		panelFamille2.setPreferredSize(new Dimension(450, 40));
		panelFamille2.add(saveButton);
		panelFamille2.add(viewFamille);
		panelFamille2.add(updateFamille);
		panelFamille2.add(deleteFamille);

		mainFamille.add(panelFamille);
		mainFamille.add(panelTable);
		mainFamille.add(panelFamille2);

		content.add(mainFamille);
		return mainFamille;
	}

	/**
	 * Lets a click on a row copy that family back into the form, so it can be edited and sent with
	 * UPDATE.
	 */
	public void famJTable() {

		jTable.addMouseListener(new MouseListener() {
			public void actionPerformed(ActionEvent ae) {

			}

			public void mouseExited(MouseEvent ae) {
			}

			// Fills the form with the family of the selected row
			public void mouseClicked(MouseEvent e) {

				String p = "";
				if (FamilleInterface.this.jTable.getSelectedRow() != -1) {
					// The view row index is used directly as a list index; this holds because
					// table() builds the model rows in familleList order and the table is not
					// sorted.
					Famille family = familleList.get(jTable.getSelectedRow());
					if (family != null) {

						CODE_FAMILLE.setText(family.codeFamille);
						DESIGNATION_FAMILLE.setText(family.designationFamille);
						// Tariffs are doubles, so "" + value gives Double.toString, e.g. 2 shows
						// as "2.0".
						TARIF1.setText("" + family.coefTarif1);
						TARIF2.setText("" + family.coefTarif2);
						TARIF3.setText("" + family.coefTarif3);
						TARIF4.setText("" + family.coefTarif4);
						TARIF5.setText("" + family.coefTarif5);
						TARIF6.setText("" + family.coefTarif6);
						TARIF7.setText("" + family.coefTarif7);
						TARIF8.setText("" + family.coefTarif8);
					}
				}
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}
		});

	}

	/**
	 * Reloads families from the database and replaces the table model; called once at construction
	 * and again after every save or update.
	 */
	public void table() {

		familleList = Calcul_Db.getFamille(db.stat, UBWOKO);

		donne[0] = code_fam;
		donne[1] = des_fam;
		donne[2] = tarif1;
		donne[3] = tarif2;
		donne[4] = tarif3;
		donne[5] = tarif4;
		donne[6] = tarif5;
		donne[7] = tarif6;
		donne[8] = tarif7;
		donne[9] = tarif8;

		// DefaultTableModel takes its column count from the ten titles, so only cells 0 to 9 of
		// each row are shown and the UBWOKO value in cell 10 stays hidden.
		data = new String[familleList.size()][12];

		for (i = 0; i < familleList.size(); i++) {

			Famille family = familleList.get(i);

			data[i][0] = family.codeFamille;
			data[i][1] = family.designationFamille;
			data[i][2] = "" + family.coefTarif1;
			data[i][3] = "" + family.coefTarif2;
			data[i][4] = "" + family.coefTarif3;
			data[i][5] = "" + family.coefTarif4;
			data[i][6] = "" + family.coefTarif5;
			data[i][7] = "" + family.coefTarif6;
			data[i][8] = "" + family.coefTarif7;
			data[i][9] = "" + family.coefTarif8;
			data[i][10] = "" + family.UBWOKO;

		}

		jTable.setModel(new DefaultTableModel(data, title));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column 1 holds the designation, the longest text, so it gets a wider preferred width
		// while AUTO_RESIZE_ALL_COLUMNS shares the rest.
		jTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		jTable.doLayout();
		jTable.validate();

	}

	/**
	 * Attaches the SAVE handler that inserts the form contents as a new family.
	 */
	public void insertFamille() {

		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				if (ae.getSource() == saveButton) {
					// Each tariff field goes through Double.parseDouble, so "0.85" becomes 0.85,
					// while an empty or non-numeric field throws NumberFormatException out of the
					// handler, and then nothing is inserted and the table is not reloaded.
					db.insertFamille(new Famille(CODE_FAMILLE.getText(), DESIGNATION_FAMILLE.getText(),
							Double.parseDouble(TARIF1.getText()), Double.parseDouble(TARIF2.getText()),
							Double.parseDouble(TARIF3.getText()), Double.parseDouble(TARIF4.getText()),
							Double.parseDouble(TARIF5.getText()), Double.parseDouble(TARIF6.getText()),
							Double.parseDouble(TARIF7.getText()), Double.parseDouble(TARIF8.getText()),
							(String) FAMILLE_CATEGORIE.getSelectedValue()));
					// Rebuilds the list and model so the saved family appears and later row clicks
					// index the refreshed list.
					table();

				}

			}

		});

	}

	/**
	 * Attaches the UPDATE handler, which builds the Famille from the form exactly as SAVE does but
	 * passes it to db.upDateFamille.
	 */
	public void updateFamille() {

		updateFamille.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if (ae.getSource() == updateFamille) {
					// The same parsing rule applies: any tariff field that is not a valid number
					// aborts the update before the database call.
					db.upDateFamille(new Famille(CODE_FAMILLE.getText(), DESIGNATION_FAMILLE.getText(),
							Double.parseDouble(TARIF1.getText()), Double.parseDouble(TARIF2.getText()),
							Double.parseDouble(TARIF3.getText()), Double.parseDouble(TARIF4.getText()),
							Double.parseDouble(TARIF5.getText()), Double.parseDouble(TARIF6.getText()),
							Double.parseDouble(TARIF7.getText()), Double.parseDouble(TARIF8.getText()),
							(String) FAMILLE_CATEGORIE.getSelectedValue()));
					// Reloads so the grid and familleList show the stored values after the update.
					table();

				}

			}

		});

	}

}
