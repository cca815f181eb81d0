/*
 * Shows a list of Lot records in a Swing window as a searchable table, with stock totals in the
 * title and an export of the visible table to an .xlsx workbook through Apache POI. Each
 * constructor gets its table from lotVIDA, lotV or the caller, registers the PRINT listener, lays
 * out the search row and table in westPane, and only then attaches the search listener to the text
 * field westPane creates. Each key release runs lotVSearch, which filters the shared lot list by
 * name and rebuilds the model through mpaUmurongo. The builders, mpaUmurongo and lotVSearch all
 * reset and add to valeurStock and valeurStockV. getIn is a standalone integer prompt.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Stock extends JFrame {

    String fact;
    
    JMenuBar menu_bar1 = new JMenuBar();
    VoirFichier v;
    JMenu menu1 = new JMenu("Fichier");
    LinkedList<Credit> credit;
    JMenuItem save = new JMenuItem("DELETE Selected");
    JMenuItem  print_excel = new JMenuItem("PRINT");
    JTable jTable;
    /**
     * Source lots for the table; each search filters this full list again rather than the previous
     * result.
     */
    LinkedList<Lot> lot;
    DbHandler  db;
    String nom;
    JTextField txt;
    /**
     * Lots matched by the latest search, in the same order as the rows lotVSearch puts in the
     * table; cleared at the start of each search.
     */
    LinkedList<Lot> lotTmt = new LinkedList<>();
    /**
     * Running total of PRICE × QTY_LIVE over the rows being built; it is reset before each rebuild
     * because mpaUmurongo adds to it as a side effect.
     */
    double valeurStock=0.0;
    /**
     * Same running total with PA_DEVISE in place of PRICE, shown as PV in the title.
     */
    double valeurStockV=0.0;
    /**
     * Column names reused by the search; lotV and lotVIDA set it from their first row, while the
     * third constructor leaves it null and hands its own header to searchTxt.
     */
    String[] header=null;
    /**
     * Selects the FRSS/PA_DEVISE layout in mpaUmurongo; only the first constructor sets it.
     */
    boolean vida=false;
    /**
     * Read by westPane through title.contains, so it must be assigned before westPane runs.
     */
    String title;
    
    
    /**
     * Builds the fifteen-column view with lotVIDA; the caller's title then replaces the totals
     * title lotVIDA set, and HIDE_ON_CLOSE here replaces the EXIT_ON_CLOSE set inside lotVIDA.
     */
    Stock(String s, LinkedList<Lot> lotL, DbHandler db, String title, String nom) {
        this.nom = nom;
        this.db = db;
        lot = lotL;
        jTable = lotVIDA(lotL);
        vida = true;
        this.title = title;
        this.setTitle(title);
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(save);
        menu1.add(print_excel);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = this.getContentPane();
        // The listener reads jTable only when clicked, so the export follows whatever model the
        // search has installed since.
        print_excel();
        westPane(content, jTable);
        // Must come after westPane, which creates the txt field the listener is attached to.
        searchTxt(header);
        setSize(1100, 700);
        setVisible(true);
    }
/**
 * this.title is set to t first, but lotV overwrites it with its own totals title, and that
 * computed title is what setTitle and westPane use.
 */
Stock(JTable j,String s, LinkedList<Lot> lotL, DbHandler db, String t, String nom) {
        this.nom = nom;
        this.db = db;
        lot = lotL;
        this.title = t;
        jTable = lotV(lotL);
        setTitle(title);
        setDefaultCloseOperation (JFrame.HIDE_ON_CLOSE);
        menu1.add(save);
        menu1.add(print_excel);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = this.getContentPane();
        print_excel();
        westPane(content, jTable);
        searchTxt(header);
        setSize(1000, 700);
        setVisible(true);
    }    
/**
 * Shows a table the caller already built; nothing here fills the totals, so the given title stays
 * until the first search, which uses the header passed in.
 */
Stock(JTable j,String s, LinkedList<Lot> lotL, DbHandler db, String title, String nom,String nn,String[] header) {
        this.nom = nom;
        this.db = db;
        lot = lotL;
        jTable = j;
        this.title = title;
        this.setTitle(title);
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(save);
        menu1.add(print_excel);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = this.getContentPane();
        print_excel();
        westPane(content, jTable);
        searchTxt(header);
        setSize(1000, 700);
        setVisible(true);
    }
/**
 * The whole field text is upper-cased and searched again on every key release; an empty field
 * matches every lot, since every name contains the empty string.
 */
public void searchTxt(String[] header){
  
  txt.addKeyListener(new KeyListener(){
			  public void actionPerformed(ActionEvent ae){
				  
			  }
			  @Override
			  public void keyTyped(KeyEvent e) {}
			  @Override
			  public void keyPressed(KeyEvent e) {
			 }
			 @Override
			 public void keyReleased(KeyEvent e) {
				lotVSearch(txt.getText().toUpperCase(),header);				 
			 }
 });


}

/**
 * Formats a whole number with dots as thousands separators. One digit gets four leading spaces,
 * two or three digits get two. Four to six digits get one dot before the last three, so 12345
 * gives 12.345; above six digits the part before the last three is split again, so 1234567 gives
 * 1.234.567, and at most two dots are inserted.
 */
String setVirgule(int frw){
		String setString=frw+"";
		int l=setString.length();
		if(l<2)setString="    "+frw;	
		else if (l<3) setString="  "+frw;		
		else if (l<4) setString="  "+frw;
		if(l>3&&l<=6)	setString=setString.substring(0,l-3)+"."+setString.substring(l-3)+"";
		if(l>6){ 
			String s1=setString.substring(0,l-3);
			int sl=s1.length();
			setString= s1.substring(0,sl-3)+"."+s1.substring(sl-3)+"."+setString.substring(l-3);
		}
		return setString;
	}

 /**
  * Keeps lots whose upper-cased NAME contains the search text; when the text holds spaces, every
  * space-separated word must appear somewhere in the name, in any order, so "PARA 500" matches
  * "PARACETAMOL 500MG" but not "PARACETAMOL 250MG".
  */
 void lotVSearch(String search, String[] header){
	boolean espace=false;
	String[] splitedSearch=null;
	if(search.contains(" ")){
		espace=true;
		splitedSearch=search.split(" ");	
	}

 int  linge  = lot.size();	
 // One slot per source lot; matching rows are packed from index 0 by j.
 String[][] rows = new String[linge][12];
	lotTmt.clear();
	// Cleared here because mpaUmurongo adds each kept row, so the title totals cover only the
	// matches.
	valeurStock=0.0;
	valeurStockV=0.0;
 int j=0;		
 for (int i= 0; i < linge ; i++) {	
 Lot  C = lot.get(i);
 // The text of ID_LOT gets one leading zero when shorter than six characters, then its three
 // two-character groups are put in reverse order: 50324 becomes "050324" and then "240305".
 String datedoc=""+C.ID_LOT;
	if(datedoc.length()<6) datedoc="0"+C.ID_LOT;	
	// The result is stored on the Lot itself in u0, which mpaUmurongo reads for column 5; text of
	// four characters or fewer is still too short after padding, so u0 keeps its earlier value.
	if(datedoc!=null && datedoc.length()>5)C.u0=datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
	if(espace){
	int umubare=0;
		// Counts the words found in the name; the lot is kept only when every word matched.
		for(int k=0; k<splitedSearch.length;k++){
			if(((C.NAME.toUpperCase()).contains(splitedSearch[k]))){
			umubare++;					
			}
		}
		if(umubare==splitedSearch.length){
		rows[j]=mpaUmurongo(C);
		j++;
		lotTmt.add(C);
		}
	}	
	else if((C.NAME.toUpperCase()).contains(search)){
	rows[j]=mpaUmurongo(C);
	lotTmt.add(C);
	j++;
	}
				
  }
			
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				
				// A new model resets column widths, so the preferred widths are set again below;
				// getColumn(11) needs header to hold at least twelve names.
				jTable.setModel(new DefaultTableModel(rows, header));		
				
						
			
		jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);		
		jTable.getColumnModel().getColumn(2).setPreferredWidth(300); 
		jTable.getColumnModel().getColumn(11).setPreferredWidth(200); 
		jTable.doLayout();
		jTable.validate();
	setTitle("LOT Valeur du Stock PR:"+setVirgule((int)valeurStock)+"    PV : "+setVirgule((int)valeurStockV));
	
	}


/**
 * Turns one lot into a fifteen-cell row and adds its values to both totals. With vida, column 1 is
 * FRSS, column 9 PA_DEVISE and column 12 FRSS; otherwise column 1 is SCAN_STOCK, column 9 the line
 * value PRICE × QTY_LIVE and column 12 DEPOT. Under a twelve-name header DefaultTableModel trims
 * each row to twelve cells.
 */
String[] mpaUmurongo(Lot  C){
String[] cells;
		
		if(vida){ 
		cells = new String[15];	
		cells[0]=""+C.CODE_FABRICANT;
		cells[1]=""+C.FRSS;
		cells[2]=""+C.NAME;
		cells[3]=C.ID_LOTS;	
		cells[4]=C.DATE_EXP;		
		cells[5]=C.u0;
		cells[6]=""+C.QTY_START+"";		
		cells[7]=""+C.QTY_LIVE+"";
		cells[8]=""+C.PRICE+"";	
		cells[9]=""+C.PA_DEVISE+"";	
		cells[10]=""+C.DEPOT+"";	
		cells[11]=C.BON_LIVRAISON;
		cells[12]=C.FRSS;
		cells[13]=C.FAMILLE;
		cells[14]=C.CMM;
		valeurStock=valeurStock+(C.PRICE*C.QTY_LIVE);
		valeurStockV=valeurStockV+(C.PA_DEVISE*C.QTY_LIVE);
		}
		else{
		cells = new String[15];		
		cells[0]=""+C.CODE_FABRICANT;
		cells[1]=""+C.SCAN_STOCK;
		cells[2]=""+C.NAME;
		cells[3]=C.ID_LOTS;	
		cells[4]=C.DATE_EXP;		
		cells[5]=C.u0;
		cells[6]=""+C.QTY_START+"";		
		cells[7]=""+C.QTY_LIVE+"";
		cells[8]=""+C.PRICE+"";	
		cells[9]=""+(C.PRICE*C.QTY_LIVE)+"";	
		cells[10]=C.DEPOT;			
		cells[11]=C.BON_LIVRAISON;	
		cells[12]=C.DEPOT;	
		cells[13]=C.FAMILLE;
		cells[14]=C.CMM;	
		valeurStock=valeurStock+(C.PRICE*C.QTY_LIVE);
		valeurStockV=valeurStockV+(C.PA_DEVISE*C.QTY_LIVE);
		}

return cells;
}

 /**
  * Builds the twelve-column table. Data row 0 is the heading array itself, so the first table row
  * repeats the headings. Rows are allocated with 130 cells, but DefaultTableModel cuts each to the
  * twelve column names. header keeps "CODE BUP" first while the model is given "CODE", so that
  * heading changes after the first search.
  */
 private JTable lotV(LinkedList<Lot> lotL) {
	JScrollPane scrollpane = new JScrollPane();
	JTable jTable = new JTable();	
	int  linge  = lotL.size()+1;
	String[][] rows = new String[linge][130];
	valeurStock=0.0;
	valeurStockV=0.0;
	rows[0]= new String[] {"CODE BUP", "FRSS", "DESIGNATION", "LOT", "DATE EXP", "DATE DOC", "QTY_START",
				"QTY_LIVE", "PRIX REVIENT","PRIX VENTE", "DEPOT"," BON_LIVRAISON"  };
	header=rows[0];		
		 // i starts at 1 because row 0 holds the headings; lot i-1 fills row i.
		 for (int i= 1 ; i < linge ; i++){
		 
		Lot  C = lotL.get(i-1);
		  String DATE_EXP= C.DATE_EXP;
			String datedoc=""+C.ID_LOT;
			if(datedoc.length()<6) datedoc="0"+C.ID_LOT;	
			String ddoc=""+datedoc;
			// Same reordering as in lotVSearch, kept in ddoc rather than written to the lot.
			if(ddoc!=null && ddoc.length()>5)ddoc=datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
			valeurStock=valeurStock+(C.PRICE*C.QTY_LIVE);
			valeurStockV=valeurStockV+(C.PA_DEVISE*C.QTY_LIVE);
			rows[i][0]=""+C.CODE_FABRICANT;
			rows[i][1]=""+C.SCAN_STOCK;
			rows[i][2]=""+C.NAME;
			rows[i][3]=C.ID_LOTS;	
			rows[i][4]=DATE_EXP;		
			rows[i][5]=ddoc;
			rows[i][6]=""+C.QTY_START+"";		
			rows[i][7]=""+C.QTY_LIVE+"";
			rows[i][8]=""+C.PRICE+"";	
			rows[i][9]=""+C.PA_DEVISE+"";	
			rows[i][10]=""+C.DEPOT+"";	
			rows[i][11]=C.BON_LIVRAISON;			
			System.out.println("DEPOT:::"+C.CODE_LOT);
			System.out.println("FRSS::"+C.CODE_FABRICANT);

  }
				
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				jTable.setModel(new DefaultTableModel(rows,new String[] {"CODE", "FRSS", "DESIGNATION", "LOT", "DATE EXP", "DATE DOC", "QTY_START",
				"QTY_LIVE", "PRIX REVIENT","PRIX VENTE", "DEPOT"," BON_LIVRAISON"  }));	
					
						
			
		jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);		
		jTable.getColumnModel().getColumn(2).setPreferredWidth(280); 
		jTable.doLayout();
		jTable.validate();
	 // The title reads DEPOT from the first lot, or "Stock" when the list is empty.
	 title="LOT Valeur du "+ (lotL.isEmpty() ? "Stock" : lotL.get(0).DEPOT)+"    PR:"+setVirgule((int)valeurStock)+"    PV : "+setVirgule((int)valeurStockV); 
	setTitle(title);
return jTable;
	
	
}
/**
 * Builds the fifteen-column layout used when vida is set; rows[0] serves both as the model's
 * column names and as its first data row, and the 17-cell rows are trimmed to those 15 names.
 */
private JTable lotVIDA(LinkedList<Lot> lotL) {	
	JScrollPane scrollpane = new JScrollPane();
	JTable jTable = new JTable();	
	int  linge  = lotL.size()+1;
	String[][] rows = new String[linge][17];
	valeurStock=0.0;
	valeurStockV=0.0;
	rows[0]= new String[] {"CODE 2 ", "CODE 1 ", "DESIGNATION", "LOT", "DATE EXP", "DATE DOC", "QTY_START",
				"QTY_LIVE", "PRIX REVIENT","PRIX VENTE", "DEPOT"," BON_LIVRAISON"," FRSS PRINCIPAL", "FAMILLE", "ACHAT/MOIS"  };
	header=rows[0];		
		 for (int i= 1 ; i < linge ; i++){
		 
		Lot  C = lotL.get(i-1);
		  String DATE_EXP= C.DATE_EXP;
			String datedoc=""+C.ID_LOT;
			if(datedoc.length()<6) datedoc="0"+C.ID_LOT;	
			String ddoc=""+datedoc;
			if(ddoc!=null && ddoc.length()>5)ddoc=datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
			valeurStock=valeurStock+(C.PRICE*C.QTY_LIVE);
			rows[i][0]=""+C.CODE_FABRICANT;
			rows[i][1]=""+C.CODE_LOT;
			rows[i][2]=""+C.NAME;
			rows[i][3]=C.ID_LOTS;	
			rows[i][4]=DATE_EXP;		
			rows[i][5]=ddoc;
			rows[i][6]=""+C.QTY_START+"";		
			rows[i][7]=""+C.QTY_LIVE+"";
			rows[i][8]=""+C.PRICE+"";	
			rows[i][9]=""+C.PA_DEVISE+"";	
			rows[i][10]=""+C.DEPOT+"";	
			rows[i][11]=C.BON_LIVRAISON;	
			rows[i][12]=C.FRSS;
			rows[i][13]=C.FAMILLE;
			rows[i][14]=C.CMM;

  }
				
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);			
				jTable.setModel(new DefaultTableModel(rows,rows[0]));	
				jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);		
		jTable.getColumnModel().getColumn(2).setPreferredWidth(280); 
		jTable.doLayout();
		jTable.validate();
 	setTitle("LOT Valeur du Stock PR:"+setVirgule((int)valeurStock)+"    PV : "+setVirgule((int)valeurStockV));
	
return jTable;
}
/**
 * Variant of lotV with ID_PRODUCT in the NUM column and FRSS in column 1; it leaves the header
 * field as it was.
 */
private JTable lotVCumule(LinkedList<Lot> lotL) {	
	JScrollPane scrollpane = new JScrollPane();
	JTable jTable = new JTable();	
	int  linge  = lotL.size()+1;
	String[][] rows = new String[linge][130];
	valeurStock=0.0;
	valeurStockV=0.0;
	rows[0]= new String[] {"NUM", "FRSS", "DESIGNATION", "LOT", "DATE EXP", "DATE DOC", "QTY_START",
				"QTY_LIVE", "PRIX REVIENT","PRIX VENTE", "DEPOT"," BON_LIVRAISON"  };
		 for (int i= 1 ; i < linge ; i++){
		 
		Lot  C = lotL.get(i-1);
		  String DATE_EXP= C.DATE_EXP;
			String datedoc=""+C.ID_LOT;
			if(datedoc.length()<6) datedoc="0"+C.ID_LOT;	
			String ddoc=""+datedoc;
			if(ddoc!=null && ddoc.length()>5)ddoc=datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0,2);
			valeurStock=valeurStock+(C.PRICE*C.QTY_LIVE);
			rows[i][0]=""+C.ID_PRODUCT;
			rows[i][1]=""+C.FRSS;
			rows[i][2]=""+C.NAME;
			rows[i][3]=C.ID_LOTS;	
			rows[i][4]=DATE_EXP;		
			rows[i][5]=ddoc;
			rows[i][6]=""+C.QTY_START+"";		
			rows[i][7]=""+C.QTY_LIVE+"";
			rows[i][8]=""+C.PRICE+"";	
			rows[i][9]=""+C.PA_DEVISE+"";	
			rows[i][10]=""+C.DEPOT+"";	
			rows[i][11]=C.BON_LIVRAISON;	

  }
				
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

			jTable.setModel(new DefaultTableModel(rows,new String[] {"NUM", "FRSS", "DESIGNATION", "LOT", "DATE EXP", "DATE DOC", "QTY_START",
				"QTY_LIVE", "PRIX REVIENT","PRIX VENTE", "DEPOT"," BON_LIVRAISON"  }));	
					
						
			
		jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);		
		jTable.getColumnModel().getColumn(2).setPreferredWidth(280); 
		jTable.doLayout();
		jTable.validate();
	
	setTitle("LOT Valeur du Stock PR:"+setVirgule((int)valeurStock)+"    PV : "+setVirgule((int)valeurStockV));
	
return jTable;
}
	 /**
	  * JPanel's default FlowLayout ignores the BorderLayout constraints, so the search row and
	  * table are placed in the order added. txt is created even when the search row is left out,
	  * so searchTxt can always attach to it.
	  */
	 public void westPane(Container content, JTable j) {
	 JPanel generalPane = new JPanel();
	 generalPane.setPreferredSize(new Dimension(1050, 700));
	 
		txt = new JTextField();		 
	 JPanel PaneUp = new JPanel();
	 PaneUp.setPreferredSize(new Dimension(900, 30));
	 PaneUp.setLayout(new GridLayout(1, 2));
	 PaneUp.add(new JLabel("SUPER SEARCH : "));
	 PaneUp.add(txt);
	 
	 JScrollPane  jTableList = new JScrollPane (j);
	 jTableList.setPreferredSize(new Dimension(1000, 650));
	 // no search bar for "ANTERIEUR" views
	 if(!title.contains("ANTERIEUR"))
	 generalPane.add(PaneUp,  BorderLayout.NORTH);
	 generalPane.add(jTableList, BorderLayout.SOUTH);
	 content.add(generalPane);

	}
	/**
	 * Event id 201 is WindowEvent.WINDOW_CLOSING, which disposes the window. JFrame's own
	 * processWindowEvent is not called, so window listeners get no events and the close operations
	 * set elsewhere do not change what closing does.
	 */
	protected void processWindowEvent(WindowEvent evt) {
      if (201 == evt.getID()) {
         dispose();
      }
   }
	/**
	 * Writes column names to sheet row 0 and table row j to sheet row j + 1, every value as text
	 * and null cells left blank, then opens the saved file; an IOException is only printed.
	 */
	void print_excel() {
	print_excel.addActionListener(e -> {
	if (e.getSource() == print_excel) {
	try {
	JFileChooser jfc = new JFileChooser();
   
    jfc.showSaveDialog(this);
   	File savedFile = jfc.getSelectedFile();
	if (savedFile != null) {
	        // .xlsx is appended to whatever name was chosen, so a name already ending in .xlsx
	        // gets it twice.
	        savedFile = new File(savedFile.toString() + ".xlsx");
     	System.out.println(">>"+savedFile.toString());
	XSSFWorkbook wb = new XSSFWorkbook();
	XSSFSheet sheet = wb.createSheet("izina");
	System.out.println(">> sheet created...");
            // Header row holds the column names; data rows follow it.
	XSSFRow row = sheet.createRow(0);
                       for (int i = 0; i < jTable.getColumnCount (); i++) {
                                Cell cell = row.createCell(i);
                                cell.setCellValue(jTable.getColumnName(i));
    System.out.println(">>"+jTable.getColumnName(i));
                            }

                            for (int j = 0; j <jTable.getRowCount (); j++) {
                                XSSFRow row1 = sheet.createRow(j + 1);
                                for (int k = 0; k < jTable.getColumnCount(); k++) {
                                    Cell cell = row1.createCell(k);

                                   if (jTable.getValueAt(j, k) != null) {
                                        cell.setCellValue(jTable.getValueAt(j, k).toString());
                                    }
                                }
                            }

// Write the output to a file
                            {
                                // The workbook is written and the stream closed before openFile,
                                // so the opened file is complete.
                                FileOutputStream out = new FileOutputStream(new File(savedFile.toString()));
                                wb.write(out);
                                out.close();
                                openFile(savedFile.toString());
                            }
	}

	}
	catch (IOException ex){
	    System.err.println(">> " + ex);	
	}
	}
	});
	}
	/**
	 * Opens the file with its associated desktop application; any IOException from Desktop.open is
	 * shown as "File not found".
	 */
	public void openFile(String fileName) {
	try {

		File path = new File(fileName);
		Desktop.getDesktop().open(path);

	} catch (IOException ex) {

		JOptionPane.showMessageDialog(null,"File not found", "ERROR"

		, JOptionPane.ERROR_MESSAGE);

	}

     }
	/**
	 * Returns the number entered, or -1 on cancel or when attempts run out. tries counts attempts
	 * already used; empty text and non-numbers each add one and prompt again until it reaches 3.
	 * E.g. tries 0 with answers "", "abc", "12" returns 12; starting at 3 or more returns -1
	 * without parsing.
	 */
	public static int getIn(String prompt, String suffix, int tries) {
	int entier = -1;
         String in = JOptionPane.showInputDialog(null,prompt+suffix);
      	boolean askAgain = true;
         // The loop ends on cancel (null), on a valid number (askAgain false), or once tries reaches
         // 3.
         while ( in != null  && tries < 3 && askAgain) {
     	try {
		if (in.equals( "" ) ) {	
				tries++; 
	 			in = JOptionPane.showInputDialog(null, prompt + " Enter a number ");
							} 
		else {
			// Accepts an optional sign; anything else, spaces included, throws
			// NumberFormatException.
			Integer in_int = new Integer(in);							
				entier = in_int.intValue();
				askAgain=false;
				}
	} 
	catch ( NumberFormatException e  ) {
		tries++;
		in = JOptionPane.showInputDialog(null, prompt+" = "+in+" = Not a number; Enter a number ");
			askAgain=true;
							}

						}
   // Shown only when tries lands exactly on 3, so a caller starting above 3 sees no message.
   if (tries == 3) 
	JOptionPane.showMessageDialog(null, " Too many try ", " Sorry we have to Exit ", JOptionPane.PLAIN_MESSAGE); 
 
     return entier;
       }
}
