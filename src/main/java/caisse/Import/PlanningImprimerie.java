/*
 * Builds a Swing cost sheet for a print job: ten product families each get a catalog list loaded
 * through DbHandler, a quantity field with an Add button, a table of chosen lines and a subtotal
 * label. Every family keeps its chosen lines in its own LinkedList, and its update method rebuilds
 * the table from that list and swaps the old family subtotal in the shared total for the new one.
 * After that, setSums derives margin, 18% tax and billed price from the total. The constructor
 * must create the lists and job fields, optionally reload a saved proforma, build the widgets and
 * only then attach listeners, since every listener refers to widgets made in draw. The simulation
 * button derives paper, COUVERTURE, machine and CTP quantities from the job size, page count and a
 * sheet format read from product names.
 */
package caisse.Import;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Single window holding all cost-sheet state; its listeners fire on the Swing event thread and
 * change the fields below directly, so the family lists, the subtotals and total are shared
 * mutable state with no other guard.
 */
public class PlanningImprimerie extends JFrame{
	
	/**
	 * Last subtotal computed for each family by its update method. That method subtracts the
	 * stored value from total before recomputing, so these must change only there; setting one
	 * anywhere else would leave total counting a stale amount.
	 */
	int compositionI;
	int machineI;
	int ctpI;
	int materielI;
	int bobineI;
	int aumachineI;
	int emballageI;
	int encresI;
	int soustraitI;
	int paperI;
	
	
	/**
	 * Quantity entry for each family's Add button; the handler parses the text with
	 * Integer.parseInt, so an empty or non-numeric entry throws and nothing is added.
	 */
	JTextField composition;
	JTextField machine;
	JTextField ctp;
	JTextField materiel;
	JTextField bobine;
	JTextField aumachine;
	JTextField emballage;
	JTextField encres;
	JTextField soustrait;
	JTextField paper;
	
	/**
	 * Margin percentage read by setSums on every recalculation; draw fills it with 30 before any
	 * update method runs.
	 */
	JTextField marge;
	
	/**
	 * Job fields created in openProforma, filled from a saved proforma in openIt and parsed as
	 * integers by simulation: qty_cmd is the quantity ordered, nombre the page count, longeur and
	 * largeur the two page sides.
	 */
	JTextField qty_cmd;
	JTextField largeur;
	JTextField longeur;
	JTextField nombre;
	
	JLabel lcomposition;
	JLabel lmachine;
	JLabel lctp;
	JLabel lmateriel;
	JLabel lbobine;
	JLabel laumachine;
	JLabel lemballage;
	JLabel lencres;
	JLabel lsoustrait;
	JLabel lpaper;
	JLabel lquantite;
	
	
	/**
	 * Each l* label is a caption and its lv* partner holds the value that setSums writes.
	 */
	JLabel lprevient;
	JLabel lvprevient;
	JLabel lmarge;
	JLabel lvmarge;
	JLabel ltva;
	JLabel lvtva;
	JLabel lprixf;
	JLabel lvprixf;
	
	JLabel lprixu;
	JLabel lvprixu; 
	
	
	JButton bcomposition;
	JButton bmachine;
	JButton bctp;
	JButton bmateriel;
	JButton bbobine;
	JButton baumachine;
	JButton bemballage;
	JButton bencres;
	JButton bsoustrait;
	JButton bpaper;
	
	
	/**
	 * Catalog lists filled once in draw from productArray; the selected entry is what Add clones
	 * into the family list, and simulation reads the paper, machine and CTP selections.
	 */
	JList<Product> licomposition;
	JList<Product> limachine;
	JList<Product> lictp;
	JList<Product> limateriel;
	JList<Product> libobine;
	JList<Product> liaumachine;
	JList<Product> liemballage;
	JList<Product> liencres;
	JList<Product> lisoustrait;
	JList<Product> lipaper;
	
	
	/**
	 * Each table's model is rebuilt from its LinkedList in list order, so a selected row index is
	 * also the index of that line in the list; every click handler relies on this to edit or
	 * remove the right line.
	 */
	JTable tbcomposition;
	JTable tbmachine;
	JTable tbctp;
	JTable tbmateriel;
	JTable tbbobine;
	JTable tbaumachine;
	JTable tbemballage;
	JTable tbencres;
	JTable tbsoustrait;
	JTable tbpaper;
	
	/**
	 * Chosen lines per family, created empty in openProforma. Add appends the Product returned by
	 * clone, openIt appends products fetched from the database, and the table click handlers edit
	 * or remove entries by index; adding the same catalog product twice gives two separate lines.
	 */
	LinkedList<Product> compositionLinkedlist;
	LinkedList<Product> machineLinkedlist;
	LinkedList<Product> ctpLinkedlist;
	LinkedList<Product> materielLinkedlist;
	LinkedList<Product> bobineLinkedlist;
	LinkedList<Product> aumachineLinkedlist;
	LinkedList<Product> emballageLinkedlist;
	LinkedList<Product> encresLinkedlist;
	LinkedList<Product> soustraitLinkedlist;
	LinkedList<Product> paperLinkedlist;
	
	
	JLabel ltotalcomposition;
	JLabel ltotalmachine;
	JLabel ltotalctp;
	JLabel ltotalmateriel;
	JLabel ltotalbobine;
	JLabel ltotalaumachine;
	JLabel ltotalemballage;
	JLabel ltotalencres;
	JLabel ltotalsoustrait;
	JLabel ltotalpaper;
	
	int totalcomposition;
	int totalmachined;
	int totalctpd;
	int totalmaterield;
	int totalmateriel;
	int totalbobine;
	int totalaumachine;
	int totalemballage;
	int totalencres;
	int totalsoustrait;
	int totalpaper;
	
	
	JButton save;
	JButton update;
	JButton simulation;
	JButton open;
	
	/**
	 * Free-text job description, shown under the dimension fields and filled from a saved
	 * proforma's SUJET.
	 */
	JTextArea area=new JTextArea();

	/**
	 * ID of the proforma last loaded by openIt, 0 until one is opened; it appears in the window
	 * title.
	 */
	int idOpenedProformat=0;
	String lang="FRA";

	
	/**
	 * Database helper created first in the constructor; l delegates every label lookup to it, so
	 * no caption or button text can be built before it exists.
	 */
	DbHandler db;
    int total=0;
    int fullTotal=0;
    int tva=0;
    // total = prix de revient ; fullTotal = total + marge + taxe
    
    String stock="GROSSISTE";
    JLabel ldescription;
	JLabel quantiteCmdLabel;
	JLabel longeurL;
	JLabel largeurL;
	JLabel nombreL;
	Account umukozi=null;
	String date="";
	
	
	
	/**
	 * The call order here is required: l needs db; openProforma creates the lists and job fields
	 * that openIt writes into and draw places; the four option buttons are built before draw adds
	 * them to the totals panel; draw creates every list, table and family button, so the add*, tb*
	 * and button wiring calls must come after it.
	 */
	PlanningImprimerie(String server,String dbName,Account umukozi,String date){
												setTitle("    FEUILLE DE CALCUL ");
				setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			 	Container content=   getContentPane();
			 	this.umukozi= umukozi;
			 	this.date=date;
                 db=new DbHandler(server,dbName,"");
                save=new JButton(l(lang,"V_SAVE"));
                save.setBackground(Color.green);
                update=new JButton(l(lang,"V_UPDATE"));
                update.setBackground(Color.YELLOW);
                
                simulation=new JButton(l(lang,"V_SIMULATE"));
                simulation.setBackground(Color.ORANGE);
                open=new JButton(l(lang,"V_OPEN"));
                openProforma();
                
			  	openIt();
			  	draw(content);
			  	addcomposition();
			  	addProductCtp();
			    addmachine();
			    addProductemballage();
			    addProductsoustrait();
			    addProductencres();
			    addProductmateriel();
			    addProductpaper();
			    addaumachine();
			    addProductbobine();
			    tbaumachine();
			    tbmateriel();
			    tbctp();
			    tbmachine();
			    tbbobine();
			    tbencres();
			    tbemballage();
			    tbsoustrait();
			    tbpaper();
			    tbcomposition();
			    save();
			    update();
			    simulation();
			    openProfor();
				 setSize(1100,730);
					setVisible(true);
}
	/**
	 * Copies the products of one family from the "GROSSISTE" tariff into an array, the form needed
	 * by JList.setListData and by the selection dialog in simulation. The tariff here is fixed and
	 * does not follow the stock field that openIt may change.
	 */
	public Product[] productArray(String fam){
	LinkedList<Product> productList=
		    db.doworkFeuille("GROSSISTE", fam);
		// An empty family gives a zero-length array, which leaves that catalog list blank.
		int c=productList.size();
		Product[] control=new Product[c];
		for(int i=0;i<c;i++)
			control[i]=productList.get(i);
		return control;
	}	
	/**
	 * Creates the ten empty family lists and the job fields with their captions. It runs before
	 * openIt, which fills these objects, and before draw, which adds them to the window; openIt
	 * does not clear the lists, so lines from a later opening are appended to those already
	 * present.
	 */
	void openProforma(){
		 compositionLinkedlist=
					new LinkedList<Product>();
		 ctpLinkedlist=
					new LinkedList<Product>();
		 machineLinkedlist=
					new LinkedList<Product>();
		 materielLinkedlist=
					new LinkedList<Product>();
		 bobineLinkedlist=
					new LinkedList<Product>();
		 aumachineLinkedlist=
					new LinkedList<Product>();
		 emballageLinkedlist=
					new LinkedList<Product>();
		 encresLinkedlist=
					new LinkedList<Product>();
		 soustraitLinkedlist=
					new LinkedList<Product>();
		 paperLinkedlist=
					new LinkedList<Product>();
		qty_cmd=new JTextField(8);
		 largeur=new JTextField(8);
		 longeur=new JTextField(8);
		 nombre=new JTextField(8);
		 ldescription=new JLabel(l(lang,"V_DESCRIPTION_DU_TRAVAIL"));
		 quantiteCmdLabel=new JLabel(l(lang,"V_QUANTITE")+" :");
		 longeurL=new JLabel(l(lang,"V_LONGUEUR")+":");
		 largeurL=new JLabel(l(lang,"V_LARGEUR")+" :");
		 nombreL=new JLabel("  NBRE PAGES :");

}
	/**
	 * Asks whether to start fresh or open a saved proforma; any answer other than "OPEN",
	 * including closing the dialog, leaves the lists and the title unchanged. On OPEN it lists
	 * distinct proformas, loads the chosen one's header into the job fields and routes each saved
	 * line into its family list.
	 */
	void openIt(){
	    String s = (String)
		JOptionPane.showInputDialog(null,
				l(lang,"V_OPTIONS"),
				l(lang,"V_PROFORMA"),
		JOptionPane.QUESTION_MESSAGE,
		null,new String[]{l(lang,"V_MUSHYA"),
				"OPEN"},"");
			if("OPEN".equals(s)){
				LinkedList<Proforma> proforma=null;
				// Collapses consecutive rows with the same ID_PROFORMA into one choice: the first
				// row is kept, then a row is kept only when its ID differs from the row before it.
				// With IDs 5,5,7,7,5 the choices are 5,7,5, so this relies on rows arriving
				// grouped by ID.
				LinkedList<Proforma>  b= new LinkedList<Proforma>();
				Proforma old=proforma.getFirst();
				b.add(old);
			for(int g=1;g<proforma.size();g++){
				Proforma pro= proforma.get(g);
					if(old.ID_PROFORMA!=pro.ID_PROFORMA){
						b.add(pro);
					}
				 old=pro;
			}
			Proforma[] crtl=new Proforma[b.size()];
			for(int g=0;g<b.size();g++)		
				crtl[g]=	b.get(g);
			// The user picks one entry; the dialog returns the chosen Proforma object, or null
			// when cancelled.
			Proforma profo= (Proforma)
					JOptionPane.showInputDialog(null,
						l(lang,"V_OPTIONS"),
						l(lang,"V_PROFORMA"),
				JOptionPane.QUESTION_MESSAGE,
				null,crtl,"");
					// Header data comes from a separate query; its numbers are written into the
					// fields as text so that simulation can parse them back.
					Proforma ctrl=db.openProformaCtrl(profo.ID_PROFORMA);
					if(ctrl!=null){
						area.setText(ctrl.SUJET);
						qty_cmd.setText(""+ctrl.QTY_CMD);
						largeur.setText(""+ctrl.LARGEUR);
						longeur.setText(""+ctrl.LONGEUR);
						nombre.setText(""+ctrl.NOMBRE);
					
					}
					System.out.println(ctrl);
				// Every row with the chosen ID becomes one line: the product is looked up by its
				// ID and the row's tariff, then its qty and currentPrice are replaced by the saved
				// values, so the sheet shows the stored quote rather than current catalog data.
				if(profo!=null){
					for(int i=0;i<proforma.size();i++){
				    	Proforma pro=proforma.get(i);
				    	if(pro.ID_PROFORMA==profo.ID_PROFORMA){
				    		idOpenedProformat=profo.ID_PROFORMA;
				    		Product p= db.getProductCodeTarif(pro.ID_PRODUCT,pro.TARIF,db.stat);
				    		// stock ends up as the tariff of the last matching row and feeds only
				    		// the title.
				    		stock=pro.TARIF;
				    		if(p!=null){
				    			System.out.println(p.famille);
				    			p.qty=pro.QTE_DDE;
				    			p.currentPrice=pro.CURRENT_PRICE;
				    			// The famille string picks the list, with "MACHINE2" going to
				    			// aumachine, "S-T" to soustrait and "PAPIER" to paper; a product
				    			// whose family matches none of the ten strings, or that the lookup
				    			// does not return, is dropped without notice.
				    			if(p.famille.equals("COMPOSITION"))
				    				compositionLinkedlist.add(p);
						  else if(p.famille.equals("CTP"))
				    				ctpLinkedlist.add(p);
				    		  else if(p.famille.equals("MATERIEL"))
				    			  	  materielLinkedlist.add(p);
				    		  else if(p.famille.equals("MACHINE"))
		    				machineLinkedlist.add(p);
				    		  else if(p.famille.equals("BOBINE"))
		    				bobineLinkedlist.add(p);
				    		  else if(p.famille.equals("MACHINE2"))
		    				aumachineLinkedlist.add(p);
				    		  else if(p.famille.equals("EMBALLAGE"))
		    				emballageLinkedlist.add(p);
				    		  else if(p.famille.equals("ENCRES"))
		    				encresLinkedlist.add(p);
				    		  else if(p.famille.equals("S-T"))
		    				soustraitLinkedlist.add(p);
				    		  else if(p.famille.equals("PAPIER"))
		    				paperLinkedlist.add(p);
				    		}
				    	}
					}
				}
	    // The title is refreshed only on the OPEN path, showing the tariff and the opened proforma
	    // ID.
	    setTitle("Ishyiga "
	    		+ l(lang,"V_SESSION") +" +  " + l(lang,"V_TARIF") +"  "+stock
	    		+ "    "+l(lang,"V_PROFORMA")+" "+idOpenedProformat);

			}
	}
	/**
	 * Rebuilds all ten tables and subtotals. openIt fills the lists without refreshing anything,
	 * so the open button calls this afterwards; each update method adjusts total by its own
	 * difference, so running all ten keeps total consistent.
	 */
	void updateAll(){
		updatecomposition();
	    updatectp();
	    updatemachine();
	    updatemateriel();
	    updatebobine();
	    updateaumachine();
	    updateemballage();
	    updateencres();
	    updatesoustrait();
	    updatepaper();	
	}
	
	
	/**
	 * Lays out the window as a 4 by 3 grid of ten family panels, the totals panel and the job
	 * panel. Each family panel gets its catalog list, quantity field, Add button, subtotal label
	 * and table, and its update method is called as soon as the table exists, so lines loaded by
	 * openIt appear at once.
	 */
	void draw(Container content ){
	         JPanel margep=
				 new JPanel();
	         margep.setLayout(new GridLayout(1,2));
	         JPanel margepp=
					 new JPanel();
	           margepp.setLayout(new GridLayout(1,2));

				 // marge must hold a number before the first update call below, since setSums
				 // parses it.
				 marge=new JTextField(2);
				 marge.setText("30");
				 JPanel totalp=
					 new JPanel();
		         // Totals grid of 5 rows by 2: cost price, margin field with its value, tax,
		         // billed price, then the simulate/save pair and the open/update pair.
		         totalp.setLayout(new GridLayout(5,2));
		         JPanel optionButtonP=
						 new JPanel();
				 lprevient=new JLabel( l(lang,"V_COST_PRICE"));
				 lvprevient=new JLabel(":            ");
				 lmarge=new JLabel("MARGE(%)");
				 lvmarge=new JLabel(":        ");
				 ltva=new JLabel("TVA   18 ");
				 lvtva=new JLabel(":           ");
				 lprixf=new JLabel(l(lang,"V_PRIX_FACTURÉ"));
				 lvprixf=new JLabel(":            ");
				 lprixu=new JLabel( l(lang,"V_SAUVEGARDE"));
				 lvprixu=new JLabel(":           ");;
				 totalp.add(lprevient);
				 totalp.add(lvprevient);
				 margep.add(lmarge);
				 margep.add(marge);
				 totalp.add(margep);
				 totalp.add(lvmarge);
				 totalp.add(ltva);
				 totalp.add(lvtva);
				 totalp.add(lprixf);
				 totalp.add(lvprixf);
				 margepp.add(simulation);
				 margepp.add(save);
				 totalp.add(margepp);
				 optionButtonP.add(open);
				 optionButtonP.add(update);
				 totalp.add(optionButtonP);
				 
				 
				 // Subtotal labels are created before any panel calls its update method, which
				 // writes to them.
				 ltotalcomposition=new JLabel("0");
				 ltotalmachine=new JLabel("0");
				 ltotalctp=new JLabel("0");
				 ltotalmateriel=new JLabel("0");
				 ltotalbobine=new JLabel("0");
				 ltotalaumachine=new JLabel("0");
				 ltotalemballage=new JLabel("0");
				 ltotalencres=new JLabel("0");
				 ltotalsoustrait=new JLabel("0");
				 ltotalpaper=new JLabel("0");
				 JPanel master=
						 new JPanel();
				    master.setLayout(new GridLayout(4,3));
				    // Tint base for the catalog lists: each list's background is 255 minus a
				    // multiple of these, so a factor of 2 gives (255,235,195) and a factor of 5
				    // gives (255,205,105).
				    int r=0;
				    int g=10;
				    int b=30;
				    
				    JPanel compositionp=
				 new JPanel();
					composition=new JTextField(5);
				    licomposition=
				 new JList<Product>();
				   licomposition.setListData(productArray("COMPOSITION"));
				   JScrollPane scrolllicomposition=
				  new JScrollPane(licomposition);
				 scrolllicomposition.setPreferredSize(
				     new Dimension(340,60));
				 licomposition.setBackground(
				  new Color(255,255,255));
				 
				    tbcomposition=
				 new JTable();
				 // lquantite is reassigned for each panel; each label is added to its own panel
				 // right away, so the field ends up referring to the last one created.
				 lquantite=new JLabel(l(lang,"V_QUANTITE"));
				lcomposition=new JLabel(l(lang,"V_COMPOSITION"));
				bcomposition=new JButton(l(lang,"V_ADD"));
				
				 JScrollPane scrolltbcomposition=
				  new JScrollPane(tbcomposition);
				
				 scrolltbcomposition.setPreferredSize(
				     new Dimension(350,50));
				
				     // Fills the table from compositionLinkedlist, which may already hold lines
				     // reloaded by openIt.
				     updatecomposition();

					    
				     compositionp.add(lcomposition);
				   compositionp.add(scrolllicomposition);
				   compositionp.add(lquantite);
				   compositionp.add(composition);
				   compositionp.add(bcomposition);
				   compositionp.add(ltotalcomposition);
				   compositionp.add(scrolltbcomposition);
				   
				   
				   



				    			    JPanel machinep=
					 new JPanel();
						machine=new JTextField(5);
					    limachine=
					 new JList<Product>();
					   limachine.setListData(productArray("MACHINE"));
					   JScrollPane scrolllimachine=
					  new JScrollPane(limachine);
					 scrolllimachine.setPreferredSize(
					     new Dimension(340,60));
					 limachine.setBackground(
					  new Color(255-2*r,255-2*g,255-2*b));
					 
					    tbmachine=
					 new JTable();
					 lquantite=new JLabel(l(lang,"V_QUANTITE"));
						lmachine=new JLabel("MACHINE");
						bmachine=new JButton(l(lang,"V_ADD"));
						
						 JScrollPane scrolltbmachine=
						  new JScrollPane(tbmachine);
						
						 scrolltbmachine.setPreferredSize(
						     new Dimension(350,50));
						 updatemachine();

					     machinep.add(lmachine);
					     machinep.add(scrolllimachine);
						   machinep.add(lquantite);
						   machinep.add(machine);
						   machinep.add(bmachine);
						   machinep.add(ltotalmachine);
						   machinep.add(scrolltbmachine);   
					     
				    			    JPanel ctpp=
					 new JPanel();
						ctp=new JTextField(5);
					    lictp=
					 new JList<Product>();
					   lictp.setListData(productArray("CTP"));
					   JScrollPane scrolllictp=
					  new JScrollPane(lictp);
					 scrolllictp.setPreferredSize(
					     new Dimension(340,60));
					 lictp.setBackground(
					  new Color(255-1*r,255-1*g,255-1*b));
					 
					    tbctp=
					 new JTable();
					 
					 lquantite=new JLabel(l(lang,"V_QUANTITE"));
						lctp=new JLabel("CTP ");
						bctp=new JButton(l(lang,"V_ADD"));
						
						 JScrollPane scrolltbctp=
						  new JScrollPane(tbctp);
						
						 scrolltbctp.setPreferredSize(
						     new Dimension(350,50));
						 updatectp();

					     ctpp.add(lctp);
					     ctpp.add(scrolllictp);
						   ctpp.add(lquantite);
						   ctpp.add(ctp);
						   ctpp.add(bctp);
						   ctpp.add(ltotalctp);
						   ctpp.add(scrolltbctp);
						   
						   
				    			    JPanel materielp=
					 new JPanel();
						materiel=new JTextField(5);
					    limateriel=
					 new JList<Product>();
					   limateriel.setListData(productArray("MATERIEL"));
					   JScrollPane scrolllimateriel=
					  new JScrollPane(limateriel);
					 scrolllimateriel.setPreferredSize(
					     new Dimension(340,60));
					 limateriel.setBackground(
					  new Color(255-1*r,255-1*g,255-1*b));
					 
					    tbmateriel=
					 new JTable();
					 lquantite=new JLabel(l(lang,"V_QUANTITE"));
						lmateriel=new JLabel(l(lang,"V_EQUIPMENT"));
						bmateriel=new JButton(l(lang,"V_ADD"));
						
						 JScrollPane scrolltbmateriel=
						  new JScrollPane(tbmateriel);
						
						 scrolltbmateriel.setPreferredSize(
						     new Dimension(350,50));
						 updatemateriel();

					     materielp.add(lmateriel);
					     materielp.add(scrolllimateriel);
						   materielp.add(lquantite);
						   materielp.add(materiel);
						   materielp.add(bmateriel);
						   materielp.add(ltotalmateriel);
						   materielp.add(scrolltbmateriel);
						   
						   
								    			    JPanel aumachinep=
					 new JPanel();
						aumachine=new JTextField(5);
					    liaumachine=
					 new JList<Product>();
					   liaumachine.setListData(productArray("MACHINE2"));
					   JScrollPane scrollliaumachine=
					  new JScrollPane(liaumachine);
					 scrollliaumachine.setPreferredSize(
					     new Dimension(340,60));
					 liaumachine.setBackground(
					  new Color(255-4*r,255-4*g,255-4*b));
					 
					    tbaumachine=
					 new JTable();
					 lquantite=new JLabel(l(lang,"V_QUANTITE"));
						laumachine=new JLabel(l(lang,"V_AUTRE_MACHINE"));
						baumachine=new JButton(l(lang,"V_ADD"));
						
						 JScrollPane scrolltbaumachine=
						  new JScrollPane(tbaumachine);
						
						 scrolltbaumachine.setPreferredSize(
						     new Dimension(350,50));
						 updateaumachine();

					     aumachinep.add(laumachine);
					     aumachinep.add(scrollliaumachine);
						   aumachinep.add(lquantite);
						   aumachinep.add(aumachine);
						   aumachinep.add(baumachine);
						   aumachinep.add(ltotalaumachine);
						   aumachinep.add(scrolltbaumachine);
						   
						   
								    			    JPanel emballagep=
					 new JPanel();
						emballage=new JTextField(5);
					    liemballage=
					 new JList<Product>();
					   liemballage.setListData(productArray("EMBALLAGE"));
					   JScrollPane scrollliemballage=
					  new JScrollPane(liemballage);
					 scrollliemballage.setPreferredSize(
					     new Dimension(340,60));
					 liemballage.setBackground(
					  new Color(255-5*r,255-5*g,255-5*b));
					 
					    lquantite=new JLabel("QUANTITE");
						lemballage=new JLabel("EMBALLAGE ");
						bemballage=new JButton("ADD");
						
						tbemballage=
						 new JTable();
						 JScrollPane scrolltbemballage=
						  new JScrollPane(tbemballage);
						 scrolltbemballage.setPreferredSize(
						     new Dimension(350,50));
						 updateemballage();

					     emballagep.add(lemballage);
					     emballagep.add(scrollliemballage);
						   emballagep.add(lquantite);
						   emballagep.add(emballage);
						   emballagep.add(bemballage);
						   emballagep.add(ltotalemballage);
						   emballagep.add(scrolltbemballage);
						   
						   
								    			    JPanel encresp=
					 new JPanel();
					    // The encres, paper, soustrait and bobine panels use tight 3 by 2 pixel
					    // gaps; the others keep JPanel's default FlowLayout.
					    encresp.setLayout(new FlowLayout(
					    		FlowLayout.CENTER,3,2));
						encres=new JTextField(5);
					    liencres=
					 new JList<Product>();
					   liencres.setListData(productArray("ENCRES"));
					   JScrollPane scrollliencres=
					  new JScrollPane(liencres);
					 scrollliencres.setPreferredSize(
					     new Dimension(340,60));
					 liencres.setBackground(
					  new Color(255-2*r,255-2*g,255-2*b));
					 
					    lquantite=new JLabel("QUANTITE");
						lencres=new JLabel("ENCRES ");
						bencres=new JButton("ADD");
						
						tbencres=
						 new JTable();
						 JScrollPane scrolltbencres=
						  new JScrollPane(tbencres);
						 scrolltbencres.setPreferredSize(
						     new Dimension(350,50));
						 updateencres();

					     encresp.add(lencres);
					     encresp.add(scrollliencres);
						   encresp.add(lquantite);
						   encresp.add(encres);
						   encresp.add(bencres);
						   encresp.add(ltotalencres);
						   encresp.add(scrolltbencres); 
						   
								    			    JPanel paperp=
					 new JPanel();
					    paperp.setLayout(new FlowLayout(
							    		FlowLayout.CENTER,3,2));
						paper=new JTextField(5);
					    lipaper=
					 new JList<Product>();
					   lipaper.setListData(productArray("PAPIER"));
					   JScrollPane scrolllipaper=
					  new JScrollPane(lipaper);
					 scrolllipaper.setPreferredSize(
					     new Dimension(340,60));
					 lipaper.setBackground(
					  new Color(255-3*r,255-3*g,255-3*b));
					 
					    lquantite=new JLabel("QUANTITE");
						lpaper=new JLabel("PAPERS");
						bpaper=new JButton("ADD");
						
						tbpaper=
						 new JTable();
						 JScrollPane scrolltbpaper=
						  new JScrollPane(tbpaper);
						 scrolltbpaper.setPreferredSize(
						     new Dimension(350,50));
						 updatepaper();

					     paperp.add(lpaper);
					     paperp.add(scrolllipaper);
						   paperp.add(lquantite);
						   paperp.add(paper);
						   paperp.add(bpaper);
						   paperp.add(ltotalpaper);
						   paperp.add(scrolltbpaper); 
						   
								    			    JPanel soustraitp=
					 new JPanel();
					    soustraitp.setLayout(new FlowLayout(
							    		FlowLayout.CENTER,3,2));
						soustrait=new JTextField(5);
					    lisoustrait=
					 new JList<Product>();
					   lisoustrait.setListData(productArray("S-T"));
					   JScrollPane scrolllisoustrait=
					  new JScrollPane(lisoustrait);
					 scrolllisoustrait.setPreferredSize(
					     new Dimension(340,60));
					 lisoustrait.setBackground(
					  new Color(255-4*r,255-4*g,255-4*b));
					 
					    lquantite=new JLabel("QUANTITE");
						lsoustrait=new JLabel("SOUSTRAITANCE");
						bsoustrait=new JButton("ADD");
						
						tbsoustrait=
						 new JTable();
						 JScrollPane scrolltbsoustrait=
						  new JScrollPane(tbsoustrait);
						 scrolltbsoustrait.setPreferredSize(
						     new Dimension(350,50));
						 updatesoustrait();

					     soustraitp.add(lsoustrait);
					     soustraitp.add(scrolllisoustrait);
						   soustraitp.add(lquantite);
						   soustraitp.add(soustrait);
						   soustraitp.add(bsoustrait);
						   soustraitp.add(ltotalsoustrait);
						   soustraitp.add(scrolltbsoustrait); 
						   
								    			    JPanel bobinep=
					 new JPanel();
					    bobinep.setLayout(new FlowLayout(
							    		FlowLayout.CENTER,3,2));
					    bobine=new JTextField(5);
					    libobine=
					 new JList<Product>();
					   libobine.setListData(productArray("BOBINE"));
					   JScrollPane scrolllibobine=
					  new JScrollPane(libobine);
					 scrolllibobine.setPreferredSize(
					     new Dimension(340,60));
					 libobine.setBackground(
					  new Color(255-4*r,255-4*g,255-4*b));
					 
					    lquantite=new JLabel("QUANTITE");
						lbobine=new JLabel("BOBINE");
						bbobine=new JButton("ADD");
						
						tbbobine=
						 new JTable();
						 JScrollPane scrolltbbobine=
						  new JScrollPane(tbbobine);
						 scrolltbbobine.setPreferredSize(
						     new Dimension(350,50));
						 updatebobine();

						 bobinep.add(lbobine);
						 bobinep.add(scrolllibobine);
						 bobinep.add(lquantite);
						 bobinep.add(bobine);
						 bobinep.add(bbobine);
						 bobinep.add(ltotalbobine);
						 bobinep.add(scrolltbbobine); 
						 
						 
						 // Job panel: captions in one row and their fields in the next, in the
						 // same order (quantity, pages, length, width), with the description text
						 // area below.
						 JPanel areap=
					new JPanel();	    
						 areap.setLayout(new GridLayout(2,1));
						JPanel areapp=
								new JPanel();	    
								areapp.setLayout(new GridLayout(3,1)); 
								JPanel areappp1=
								new JPanel();	    
								areappp1.setLayout(new GridLayout(1,4));
								JPanel areappp2=
								new JPanel();	    
								areappp2.setLayout(new GridLayout(1,4));
								JScrollPane scrollliarea=
										  new JScrollPane(area);
										 scrollliarea.setPreferredSize(
										     new Dimension(250,150));
						     areapp.add(ldescription);
						     areappp1.add(quantiteCmdLabel);
						     areappp1.add(nombreL);
						     areappp1.add(longeurL);
						     areappp1.add(largeurL);
						     
						     areappp2.add(qty_cmd);
						     areappp2.add(nombre);
						     areappp2.add(longeur);
						     areappp2.add(largeur);
								 areapp.add(areappp1);
								 areapp.add(areappp2);
							 areap.add(areapp);
						   areap.add(scrollliarea); 
						   
				     // Adding order fixes grid position, filling the 4 by 3 grid row by row:
				     // composition, materiel, paper; CTP, encres, bobine; machine, soustrait,
				     // emballage; aumachine, totals, job panel.
				     master.add(compositionp);
				     master.add(materielp);
				     master.add(paperp);
				     
				     master.add(ctpp);
				     master.add(encresp);
				     master.add(bobinep);
				     
				     master.add(machinep);
				     
				     master.add(soustraitp);
				     master.add(emballagep);
				     master.add(aumachinep);
				     master.add(totalp);
				     master.add(areap);
				     content.add(master);
	}
	/**
	 * Add handler for composition lines, the pattern shared by every family's add method: parse
	 * the quantity, run the stock check, append only when it returns 0, then rebuild the table and
	 * totals. Nothing happens while no catalog entry is selected.
	 */
	public void addcomposition() {
		bcomposition.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
		if ((ae.getSource() == bcomposition)&&  
				(licomposition.getSelectedValue()!=null)){
			Product   p =licomposition.
			getSelectedValue();
			int q=Integer.parseInt(composition.getText());
			int bite=mpaAmakuru(q,p.productCode);
			if(bite==0){
			compositionLinkedlist.add(p.clone(q));
			updatecomposition();
			}
		}
			}
		});
		}
	/**
	 * Row-click editor for composition lines: asks a new quantity and then a new price, runs the
	 * stock check on the quantity, and on approval either removes the line (quantity 0) or stores
	 * both values. The composition, CTP and machine tables ask for a price; the other seven ask
	 * only for a quantity.
	 */
	public void tbcomposition() {
		tbcomposition.addMouseListener(new
		MouseListener(){
		@Override
		public void mouseExited(MouseEvent ae){}
		@Override
		public void  mouseClicked(MouseEvent e){
		if((tbcomposition.getSelectedRow()!=-1)){
		int i=tbcomposition.getSelectedRow();
		Product li=compositionLinkedlist.get(i);
		String qte=    JOptionPane.showInputDialog("QTE ",
				""+li.qty);
		// Cancelling a prompt returns null and parseInt throws, so the line is left as it was.
		int q=Integer.parseInt(qte);
	     String PR=JOptionPane.showInputDialog(
			l(lang,"V_PRIX"),""+li.currentPrice );
	     int prix=Integer.parseInt(PR);
		// A refused stock check discards the new price too, since both values are applied
		// together.
		int bite=mpaAmakuru(q,li.productCode);
		if(bite==0){
			// Quantity 0 always passes the stock check, so removal cannot be blocked; the index is
			// valid because the table rows follow list order.
			if(q==0)
				compositionLinkedlist.remove(i);
			else{
				compositionLinkedlist.get(i).currentPrice=prix;
				compositionLinkedlist.get(i).qty=q;
			}
			updatecomposition();
		}
		}
		}
		@Override
		public void mousePressed(MouseEvent e){}
		@Override
		public void mouseReleased(MouseEvent e){}
		@Override
		public void mouseEntered(MouseEvent e){}
		});
		}

		void updatecomposition(){
		String[] compstr     =    
				{"ITEM","QTE","P.U","P.T"};
		// Removing the old subtotal first is what lets this run any number of times without
		// counting the family twice.
		total=total-this.compositionI;
		String[][] s1comp = new String[compositionLinkedlist.size()][4];
		compositionI=0;
		for(int i=0;i<compositionLinkedlist.size();i++){
			Product pNow=compositionLinkedlist.get(i);
		s1comp[i][0]=pNow.productName;
		s1comp[i][1]=""+pNow.qty;
		s1comp[i][2]=""+pNow.currentPrice;
		// The line total is cast to int for the P.T column and again for the subtotal, so the
		// shown column and the subtotal use the same truncated value.
		s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
		compositionI+=(int)(pNow.currentPrice*pNow.qty);
		}
		total=total+
				compositionI;
		// setSums runs before the subtotal label and the table model are set, so those are
		// refreshed only if it returns normally, which needs marge to hold a number.
		setSums();;
		ltotalcomposition.setText(setVirgule(compositionI));
		// A new model replaces the old one on each call, which also drops any row selection.
		tbcomposition.setModel(new DefaultTableModel(s1comp,compstr));
		tbcomposition.setAutoResizeMode(
		tbcomposition.AUTO_RESIZE_ALL_COLUMNS);
		// Column 0 (ITEM) gets a wider preferred width; the auto-resize mode spreads the remaining
		// width over QTE, P.U and P.T.
		tbcomposition.getColumnModel().getColumn(0).setPreferredWidth(350);
		tbcomposition.doLayout();
		tbcomposition.validate();

	}
		/**
		 * Add handler for CTP lines; same steps as addcomposition, with ctp as the quantity field.
		 */
		public void addProductCtp() {
			bctp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
			if ((ae.getSource() == bctp)&&  
					(lictp.getSelectedValue()!=null)){
				Product   p =lictp.
				getSelectedValue();
				int q=Integer.parseInt(ctp.getText());
				int bite=mpaAmakuru(q,p.productCode);
				if(bite==0){
				ctpLinkedlist.add(p.clone(q));
				updatectp();
				}
			}
				}
			});
			}
		/**
		 * Row-click editor for CTP lines, asking quantity and then price like the composition
		 * table.
		 */
		public void tbctp() {
			tbctp.addMouseListener(new
			MouseListener(){
			@Override
			public void mouseExited(MouseEvent ae){}
			@Override
			public void  mouseClicked(MouseEvent e){
			if((tbctp.getSelectedRow()!=-1)){
			int i=tbctp.getSelectedRow();
			Product li=ctpLinkedlist.get(i);
			String qte=    JOptionPane.showInputDialog("Qte",""+li.qty);
			int q=Integer.parseInt(qte);
		     String PR=JOptionPane.showInputDialog(
				l(lang,"V_PRIX"),""+li.currentPrice );
		     int prix=Integer.parseInt(PR);
			int bite=mpaAmakuru(q,li.productCode);
			if(bite==0){
				if(q==0)
					ctpLinkedlist.remove(i);
				else{
					ctpLinkedlist.get(i).currentPrice=prix;
					ctpLinkedlist.get(i).qty=q;
				}
				updatectp();
			}
			}
			}
			@Override
			public void mousePressed(MouseEvent e){}
			@Override
			public void mouseReleased(MouseEvent e){}
			@Override
			public void mouseEntered(MouseEvent e){}
			});
			}

			/**
			 * CTP counterpart of updatecomposition: swaps ctpI in total for the recomputed
			 * subtotal, then refreshes the sums, label and table. simulation also calls it after
			 * appending its computed CTP line.
			 */
			void updatectp(){
			String[] compstr     =    
					{"ITEM","QTE","P.U","P.T"};
			total=total-this.ctpI;
			String[][] s1comp = new String[ctpLinkedlist.size()][4];
			ctpI=0;
			for(int i=0;i<ctpLinkedlist.size();i++){
				Product pNow=ctpLinkedlist.get(i);
			s1comp[i][0]=pNow.productName;
			s1comp[i][1]=""+pNow.qty;
			s1comp[i][2]=""+pNow.currentPrice;
			s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
			ctpI+=(int)(pNow.currentPrice*pNow.qty);
			}
			total=total+
					ctpI;
			setSums();;
			ltotalctp.setText(setVirgule(ctpI));
			tbctp.setModel(new DefaultTableModel(s1comp,compstr));
			tbctp.setAutoResizeMode(
			tbctp.AUTO_RESIZE_ALL_COLUMNS);
			tbctp.getColumnModel().getColumn(0).setPreferredWidth(350);
			tbctp.doLayout();
			tbctp.validate();

		}
			/**
			 * Add handler for machine lines. simulation appends machine lines too, but without the
			 * stock check used here.
			 */
			public void addmachine() {
				bmachine.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
				if ((ae.getSource() == bmachine)&&  
						(limachine.getSelectedValue()!=null)){
					Product   p =limachine.
					getSelectedValue();
					int q=Integer.parseInt(machine.getText());
					int bite=mpaAmakuru(q,p.productCode);
					if(bite==0){
					machineLinkedlist.add(p.clone(q));
					updatemachine();
					}
				}
					}
				});
				}
			/**
			 * Row-click editor for machine lines, asking quantity and price; this is also how a
			 * machine line computed by simulation can be corrected.
			 */
			public void tbmachine() {
				tbmachine.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbmachine.getSelectedRow()!=-1)){
				int i=tbmachine.getSelectedRow();
				Product li=machineLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog(" Qte",
						""+li.qty);
				int q=Integer.parseInt(qte);
			     String PR=JOptionPane.showInputDialog(
					l(lang,"V_PRIX"),""+li.currentPrice );
			     int prix=Integer.parseInt(PR);
				int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						machineLinkedlist.remove(i);
					else{
						machineLinkedlist.get(i).currentPrice=prix;
						machineLinkedlist.get(i).qty=q;
					}
					updatemachine();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
				});
				}

				/**
				 * Rebuilds the machine table and swaps machineI in total; simulation calls it
				 * after appending its computed machine line.
				 */
				void updatemachine(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.machineI;
				String[][] s1comp = new String[machineLinkedlist.size()][4];
				machineI=0;
				for(int i=0;i<machineLinkedlist.size();i++){
					Product pNow=machineLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				machineI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						machineI;
				setSums();;
				ltotalmachine.setText(setVirgule(machineI));
				tbmachine.setModel(new DefaultTableModel(s1comp,compstr));
				tbmachine.setAutoResizeMode(
				tbmachine.AUTO_RESIZE_ALL_COLUMNS);
				tbmachine.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbmachine.doLayout();
				tbmachine.validate();

			}
				/**
				 * Add handler for aumachine lines, fed from the MACHINE2 catalog family.
				 */
				public void addaumachine() {
					baumachine.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent ae){
					if ((ae.getSource() == baumachine)&&  
							(liaumachine.getSelectedValue()!=null)){
						Product   p =liaumachine.
						getSelectedValue();
						int q=Integer.parseInt(aumachine.getText());
						int bite=mpaAmakuru(q,p.productCode);
						if(bite==0){
						aumachineLinkedlist.add(p.clone(q));
						updateaumachine();
						}
					}
						}
					});
					}
				/**
				 * Row-click editor for aumachine lines; only the quantity is asked, so the price
				 * stays as loaded or cloned.
				 */
				public void tbaumachine() {
					tbaumachine.addMouseListener(new
					MouseListener(){
					@Override
					public void mouseExited(MouseEvent ae){}
					@Override
					public void  mouseClicked(MouseEvent e){
					if((tbaumachine.getSelectedRow()!=-1)){
					int i=tbaumachine.getSelectedRow();
					Product li=aumachineLinkedlist.get(i);
					String qte=    JOptionPane.showInputDialog("Qte",
							""+li.qty);
					int q=Integer.parseInt(qte);
					int bite=mpaAmakuru(q,li.productCode);
					if(bite==0){
						if(q==0)
							aumachineLinkedlist.remove(i);
						else{
							aumachineLinkedlist.get(i).qty=q;
						}
						updateaumachine();
					}
					}
					}
					@Override
					public void mousePressed(MouseEvent e){}
					@Override
					public void mouseReleased(MouseEvent e){}
					@Override
					public void mouseEntered(MouseEvent e){}
					});
					}

					/**
					 * aumachine counterpart of updatecomposition, using aumachineI as the stored
					 * subtotal.
					 */
					void updateaumachine(){
					String[] compstr     =    
							{"ITEM","QTE","P.U","P.T"};
					total=total-this.aumachineI;
					String[][] s1comp = new String[aumachineLinkedlist.size()][4];
					aumachineI=0;
					for(int i=0;i<aumachineLinkedlist.size();i++){
						Product pNow=aumachineLinkedlist.get(i);
					s1comp[i][0]=pNow.productName;
					s1comp[i][1]=""+pNow.qty;
					s1comp[i][2]=""+pNow.currentPrice;
					s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
					aumachineI+=(int)(pNow.currentPrice*pNow.qty);
					}
					total=total+
							aumachineI;
					setSums();
					ltotalaumachine.setText(setVirgule(aumachineI));
					tbaumachine.setModel(new DefaultTableModel(s1comp,compstr));
					tbaumachine.setAutoResizeMode(
					tbaumachine.AUTO_RESIZE_ALL_COLUMNS);
					tbaumachine.getColumnModel().getColumn(0).setPreferredWidth(350);
					tbaumachine.doLayout();
					tbaumachine.validate();

				}
			/**
			 * Add handler for materiel lines; same flow as addcomposition.
			 */
			public void addProductmateriel() {
				bmateriel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
				if ((ae.getSource() == bmateriel)&&  
						(limateriel.getSelectedValue()!=null)){
					Product   p =limateriel.
					getSelectedValue();
					int q=Integer.parseInt(materiel.getText());
					int bite=mpaAmakuru(q,p.productCode);
					if(bite==0){
					materielLinkedlist.add(p.clone(q));
					updatemateriel();
					}
				}
					}
				});
				}
			/**
			 * Row-click editor for materiel lines, quantity only.
			 */
			public void tbmateriel() {
				tbmateriel.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbmateriel.getSelectedRow()!=-1)){
				int i=tbmateriel.getSelectedRow();
				Product li=materielLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog(" Qte",
						""+li.qty);
				int q=Integer.parseInt(qte);
				int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						materielLinkedlist.remove(i);
					else{
						materielLinkedlist.get(i).qty=q;
					}
					updatemateriel();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
				});
				}

				/**
				 * materiel counterpart of updatecomposition; materielI is the amount swapped in
				 * total.
				 */
				void updatemateriel(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.materielI;
				String[][] s1comp = new String[materielLinkedlist.size()][4];
				materielI=0;
				for(int i=0;i<materielLinkedlist.size();i++){
					Product pNow=materielLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				materielI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						materielI;
				setSums();;
				ltotalmateriel.setText(setVirgule(materielI));
				tbmateriel.setModel(new DefaultTableModel(s1comp,compstr));
				tbmateriel.setAutoResizeMode(
				tbmateriel.AUTO_RESIZE_ALL_COLUMNS);
				tbmateriel.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbmateriel.doLayout();
				tbmateriel.validate();

			}
				

				/**
				 * encres counterpart of updatecomposition; encresI is the amount swapped in total.
				 */
				void updateencres(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.encresI;
				String[][] s1comp = new String[encresLinkedlist.size()][4];
				encresI=0;
				for(int i=0;i<encresLinkedlist.size();i++){
					Product pNow=encresLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				encresI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						encresI;
				setSums();;
				ltotalencres.setText(setVirgule(encresI));
				tbencres.setModel(new DefaultTableModel(s1comp,compstr));
				tbencres.setAutoResizeMode(
				tbencres.AUTO_RESIZE_ALL_COLUMNS);
				tbencres.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbencres.doLayout();
				tbencres.validate();

			}
			/**
			 * Add handler for encres lines, reading the quantity from the encres field.
			 */
			public void addProductencres() {
				bencres.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
				if ((ae.getSource() == bencres)&&  
						(liencres.getSelectedValue()!=null)){
					Product   p =liencres.
					getSelectedValue();
					int q=Integer.parseInt(encres.getText());
					int bite=mpaAmakuru(q,p.productCode);
					if(bite==0){
					encresLinkedlist.add(p.clone(q));
					updateencres();
					}
				}
					}
				});
				}
			/**
			 * Row-click editor for encres lines, quantity only; 0 removes the line.
			 */
			public void tbencres() {
				tbencres.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbencres.getSelectedRow()!=-1)){
				int i=tbencres.getSelectedRow();
				Product li=encresLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog(" Qte",
						""+li.qty);
				int q=Integer.parseInt(qte);
					int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						encresLinkedlist.remove(i);
					else{
						encresLinkedlist.get(i).qty=q;
					}
					updateencres();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
				});
				}

				/**
				 * paper counterpart of updatecomposition; simulation calls it after each paper or
				 * COUVERTURE line it appends, which is how those lines reach total.
				 */
				void updatepaper(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.paperI;
				String[][] s1comp = new String[paperLinkedlist.size()][4];
				paperI=0;
				for(int i=0;i<paperLinkedlist.size();i++){
					Product pNow=paperLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				paperI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						paperI;
				setSums();;
				ltotalpaper.setText(setVirgule(paperI));
				tbpaper.setModel(new DefaultTableModel(s1comp,compstr));
				tbpaper.setAutoResizeMode(
				tbpaper.AUTO_RESIZE_ALL_COLUMNS);
				tbpaper.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbpaper.doLayout();
				tbpaper.validate();

			}
			/**
			 * Add handler for paper lines entered by hand, alongside those simulation computes.
			 */
			public void addProductpaper() {
				bpaper.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
				if ((ae.getSource() == bpaper)&&  
						(lipaper.getSelectedValue()!=null)){
					Product   p =lipaper.
					getSelectedValue();
					int q=Integer.parseInt(paper.getText());
					int bite=mpaAmakuru(q,p.productCode);
					if(bite==0){
					paperLinkedlist.add(p.clone(q));
					updatepaper();
					}
				}
					}
				});
				}
			/**
			 * Row-click editor for paper lines, quantity only; a line added by simulation can be
			 * adjusted or removed here.
			 */
			public void tbpaper() {
				tbpaper.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbpaper.getSelectedRow()!=-1)){
				int i=tbpaper.getSelectedRow();
				Product li=paperLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog("Qte",
						""+li.qty);
				int q=Integer.parseInt(qte);
				int bite=mpaAmakuru(q,li.productCode);
			if(bite==0){
					if(q==0)
						paperLinkedlist.remove(i);
					else{
						paperLinkedlist.get(i).qty=q;
					}
				updatepaper();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
			 });
			}
			/**
			 * soustrait counterpart of updatecomposition; soustraitI is the amount swapped in
			 * total.
			 */
			void updatesoustrait(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.soustraitI;
				String[][] s1comp = new String[soustraitLinkedlist.size()][4];
				soustraitI=0;
				for(int i=0;i<soustraitLinkedlist.size();i++){
					Product pNow=soustraitLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				soustraitI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						soustraitI;
				setSums();;
				ltotalsoustrait.setText(setVirgule(soustraitI));
				tbsoustrait.setModel(new DefaultTableModel(s1comp,compstr));
				tbsoustrait.setAutoResizeMode(
				tbsoustrait.AUTO_RESIZE_ALL_COLUMNS);
				tbsoustrait.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbsoustrait.doLayout();
				tbsoustrait.validate();

			}
			/**
			 * Add handler for soustrait lines, fed from the "S-T" catalog family.
			 */
			public void addProductsoustrait() {
				bsoustrait.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
				if ((ae.getSource() == bsoustrait)&&  
						(lisoustrait.getSelectedValue()!=null)){
					Product   p =lisoustrait.
					getSelectedValue();
					int q=Integer.parseInt(soustrait.getText());
					int bite=mpaAmakuru(q,p.productCode);
					if(bite==0){
					soustraitLinkedlist.add(p.clone(q));
					updatesoustrait();
					}
				}
					}
				});
				}
			/**
			 * Row-click editor for soustrait lines, quantity only.
			 */
			public void tbsoustrait() {
				tbsoustrait.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbsoustrait.getSelectedRow()!=-1)){
				int i=tbsoustrait.getSelectedRow();
				Product li=soustraitLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog("Qte",
						""+li.qty);
				int q=Integer.parseInt(qte);
				int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						soustraitLinkedlist.remove(i);
					else{
						soustraitLinkedlist.get(i).qty=q;
					}
				updatesoustrait();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
				});
				}

				/**
				 * emballage counterpart of updatecomposition; emballageI is the amount swapped in
				 * total.
				 */
				void updateemballage(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.emballageI;
				String[][] s1comp = new String[emballageLinkedlist.size()][4];
				emballageI=0;
				for(int i=0;i<emballageLinkedlist.size();i++){
					Product pNow=emballageLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				emballageI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						emballageI;
				setSums();;
				ltotalemballage.setText(setVirgule(emballageI));
				tbemballage.setModel(new DefaultTableModel(s1comp,compstr));
				tbemballage.setAutoResizeMode(
				tbemballage.AUTO_RESIZE_ALL_COLUMNS);
				tbemballage.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbemballage.doLayout();
				tbemballage.validate();

			
			}
			/**
			 * Add handler for emballage lines; same flow as addcomposition.
			 */
			public void addProductemballage() {
					bemballage.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent ae){
						if ((ae.getSource() == bemballage)&&  
								(liemballage.getSelectedValue()!=null)){
							Product   p =liemballage.
							getSelectedValue();
							int q=Integer.parseInt(emballage.getText());
							int bite=mpaAmakuru(q,p.productCode);
							if(bite==0){
							emballageLinkedlist.add(p.clone(q));
							updateemballage();
							}
						}
						}
					});
}
			/**
			 * Row-click editor for emballage lines, quantity only; 0 removes the line.
			 */
			public void tbemballage() {
				tbemballage.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbemballage.getSelectedRow()!=-1)){
				int i=tbemballage.getSelectedRow();
				Product li=emballageLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog("Qte",
							""+li.qty);
			    int q=Integer.parseInt(qte);
					int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						emballageLinkedlist.remove(i);
					else{
						emballageLinkedlist.get(i).qty=q;
					}
					updateemballage();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
					});
				}

				/**
				 * bobine counterpart of updatecomposition; bobineI is the amount swapped in total.
				 */
				void updatebobine(){
				String[] compstr     =    
						{"ITEM","QTE","P.U","P.T"};
				total=total-this.bobineI;
				String[][] s1comp = new String[bobineLinkedlist.size()][4];
				bobineI=0;
				for(int i=0;i<bobineLinkedlist.size();i++){
					Product pNow=bobineLinkedlist.get(i);
				s1comp[i][0]=pNow.productName;
				s1comp[i][1]=""+pNow.qty;
				s1comp[i][2]=""+pNow.currentPrice;
				s1comp[i][3]=""+(int)(pNow.currentPrice*pNow.qty);
				bobineI+=(int)(pNow.currentPrice*pNow.qty);
				}
				total=total+
						bobineI;
				setSums();;
				ltotalbobine.setText(setVirgule(bobineI));
				tbbobine.setModel(new DefaultTableModel(s1comp,compstr));
				tbbobine.setAutoResizeMode(
				tbbobine.AUTO_RESIZE_ALL_COLUMNS);
				tbbobine.getColumnModel().getColumn(0).setPreferredWidth(350);
				tbbobine.doLayout();
				tbbobine.validate();

			
			}
			/**
			 * Add handler for bobine lines; same flow as addcomposition.
			 */
			public void addProductbobine() {
					bbobine.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent ae){
						if ((ae.getSource() == bbobine)&&  
								(libobine.getSelectedValue()!=null)){
							Product   p =libobine.
							getSelectedValue();
							int q=Integer.parseInt(bobine.getText());
							int bite=mpaAmakuru(q,p.productCode);
							if(bite==0){
							bobineLinkedlist.add(p.clone(q));
							updatebobine();
							}
						}
						}
					});
}
			/**
			 * Row-click editor for bobine lines, quantity only.
			 */
			public void tbbobine() {
				tbbobine.addMouseListener(new
				MouseListener(){
				@Override
				public void mouseExited(MouseEvent ae){}
				@Override
				public void  mouseClicked(MouseEvent e){
				if((tbbobine.getSelectedRow()!=-1)){
				int i=tbbobine.getSelectedRow();
				Product li=bobineLinkedlist.get(i);
				String qte=    JOptionPane.showInputDialog("Qte",
							""+li.qty);
			    int q=Integer.parseInt(qte);
					int bite=mpaAmakuru(q,li.productCode);
				if(bite==0){
					if(q==0)
						bobineLinkedlist.remove(i);
					else{
						bobineLinkedlist.get(i).qty=q;
					}
					updatebobine();
				}
				}
				}
				@Override
				public void mousePressed(MouseEvent e){}
				@Override
				public void mouseReleased(MouseEvent e){}
				@Override
				public void mouseEntered(MouseEvent e){}
					});
				}

/**
 * Wires the open button: openIt may append saved lines to the family lists, and updateAll then
 * shows them and brings total up to date.
 */
public void openProfor() {
open.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent ae){
			if(ae.getSource() == open){
				openIt();
				updateAll();
			}
		}
		});
}
	public void save() {
	}
	public void update() {
	}
/**
 * Fills the sheet from the job data in steps that share variables: paper sheets for the pages,
 * optional COUVERTURE sheets, machine passes over both, and CTP lines. Each step asks for its own
 * tolerance and calage inputs, and every numeric input goes through parseInt or parseDouble, so a
 * non-numeric or cancelled entry stops the remaining steps while lines already appended stay.
 */
public void simulation(){
simulation.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent ae){
		// All three selections are required; otherwise the message in the else branch is shown and
		// nothing is computed.
		if ((ae.getSource() == simulation)&&  
			(lipaper.getSelectedValue()!=null)&&
			(limachine.getSelectedValue()!=null)&&
			(lictp.getSelectedValue()!=null)){
       // PAPERS
       Product p=lipaper.getSelectedValue();
      // The sheet format is read from the paper's name: tokens are split on spaces and the last
      // one containing an uppercase X is kept, so "PAPIER 65X90" gives 65X90.
      String name=p.productName;
      String forma="";
      StringTokenizer st1=new StringTokenizer(name);
      String ww="",hh="";
      while(st1.hasMoreTokens()) { 
    	  String code=      st1.nextToken(" ");
    	  if(code.contains("X")) forma=code;
      }
      // Default used when no format token of three or more characters is found.
      int format=700000;
      if(forma!=null)
    	  if(forma.length()>2){
      boolean isOk=false;
    	  // Digits before the X go to ww and digits after it to hh; other characters are printed
    	  // and skipped, so 65X90 gives ww 65 and hh 90.
    	  for(int i=0; i<forma.length();i++){
      char cha=forma.charAt(i);
    	 if(cha=='X'){
				isOk=true;
    	 }else {
    		 if(!isInt(cha))System.out.println(cha);
    		  else if(isOk)hh=hh+cha;
    		  else ww=ww+cha;
    	  }
      }
    	  }
      // Each side gets a trailing 0, so 65X90 becomes 650 x 900 = 585000; the default stays when
      // either side has no digits.
      if(ww.length()>0&&hh.length()>0)
      format=Integer.parseInt(ww+"0")*Integer.parseInt(hh+"0");
// The tolerance entered (default 0.2) plus 1 becomes a scale factor, 1.2 by default, applied to
// both page sides below.
double erreur=Double.parseDouble(
		 JOptionPane.showInputDialog(
		   l(lang,"V_ERREUR_EN ")+
		   "%", "0.2"))+1;
	
if(nombre.getText()==null&&
   nombre.getText().length()<1)
	JOptionPane.showMessageDialog
    (null,l(lang,"V_REBA_NEZA")+" "+
        		  l(lang,"V_IBITABO"),
 l(lang,"V_IKIBAZO"),-1);
int nbre=0, nbrePapier=0;
nbre=Integer.parseInt(nombre.getText());       
int qtyCmd=Integer.parseInt(qty_cmd.getText());
// The page count is raised by its remainder mod 4: 10 becomes 12, 12 stays 12 and 13 becomes 14.
nbre=nbre+nbre%4;
        // Pages to print = adjusted page count times quantity ordered, e.g. 12 x 500 = 6000.
        nbrePapier=nbre*qtyCmd;
        int pageDimeH=
           Integer.parseInt(largeur.getText());
        int pageDimeW=
              Integer.parseInt(longeur.getText());
        // Scaled page area, truncated to int: sides 200 and 300 with factor 1.2 give 240 x 360 =
        // 86400.
        int  pageDim=
              (int)(pageDimeH*erreur*
         (pageDimeW*erreur));
        // Pages per sheet by integer division: 585000 / 86400 = 6. A page area larger than the
        // sheet format gives 0 here, and the next division then throws ArithmeticException.
        int qtePapier=format/pageDim;    
        System.out.println(format);
        // Sheets needed: 6000 / 6 = 1000.
        int impapuroZikenewe=nbrePapier/qtePapier;       
        Proforma toSave=null;
     
        // Calage count (default 2) and sheets per calage (default 100) are added next: 1000 + 100
        // x 2 = 1200 sheets in q.
        int calage=Integer.parseInt(JOptionPane.showInputDialog(
        		l(lang,"V_MODE")+impapuroZikenewe,"2"));
        int uniteCalage=Integer.parseInt(JOptionPane.
	showInputDialog(" uniteCalage 100","100"));
        int q=(impapuroZikenewe+uniteCalage*calage);
		int bite;
         // The paper line is added only if the stock check approves, but q is used by the machine
         // step either way.
         bite=mpaAmakuru(q,p.productCode);
         System.out.println(qtePapier);
		if(bite==0){
		paperLinkedlist.add(p.clone(q));
	updatepaper();
		}
		// COUVERTURES
		String choix = (String)
				JOptionPane.showInputDialog(
						null,
						l(lang,"V_OPTIONS"),
						"COUVERTURE",
						JOptionPane.QUESTION_MESSAGE,
						null,
						new  String[] {"COUVERTURE","SANS COUVERTURE"},
						"");
			// Stays 0 when COUVERTURE is not chosen, so the machine step then counts only the
			// paper sheets.
			int impapuroCouvertureZikenewe=0;
			if("COUVERTURE".equals(choix)){
	    		  // This paper is picked from the whole PAPIER family, independent of the list
	    		  // selection; its format is parsed the same way as above.
	    		  Product pr=(Product)JOptionPane.showInputDialog(
						null,
						l(lang,"V_OPTIONS"),
						"COUVERTURE",
						JOptionPane.QUESTION_MESSAGE,
						null,
					productArray("PAPIER"),
						"");
				 name=pr.productName;
			      forma="";
				 st1=new StringTokenizer(name);
			       ww=""; hh="";
      			while(st1.hasMoreTokens()) { 
    	  		String code=st1.nextToken(" ");
    	  		if(code.contains("X")) forma=code;
      			}
      
      format=700000;
	   System.out.println(forma);
      if(forma!=null)
    	  if(forma.length()>2){
      boolean isOk=false;
    	  for(int i=0; i<forma.length();i++){
      char cha=forma.charAt(i);
    	 if(cha=='X'){
				isOk=true;
    	 }else {
    		 if(!isInt(cha))System.out.println(cha);
    		  else if(isOk)hh=hh+cha;
    		  else ww=ww+cha;
    	  }
      }
    	  }
      if(ww.length()>0&&hh.length()>0)
      format=Integer.parseInt(ww+"0")*Integer.parseInt(hh+"0");
		 erreur=Double.parseDouble(
		 JOptionPane.showInputDialog(
		   l(lang,"V_ERREUR_EN")+
		   "%", "0.2"))+1;
	
if(nombre.getText()==null&&
       nombre.getText().length()<1)
	JOptionPane.showMessageDialog
    (null,l(lang,"V_REBA_NEZA")
+" "+
        		  l(lang,"V_IBITABO"),
 l(lang,"V_IKIBAZO"),-1);
       nbre=0; nbrePapier=0;
        // The COUVERTURE step counts 4 pages per copy regardless of nombre, so 500 copies give
        // 2000 pages.
        nbre=4;
       qtyCmd=Integer.parseInt(qty_cmd.getText());
        nbrePapier=nbre*qtyCmd;
        System.out.println("----------------------"+
       		 nbrePapier);
        
        
         pageDimeH=Integer.parseInt(largeur.getText());
        pageDimeW=Integer.parseInt(longeur.getText());
        pageDim=(int)(pageDimeH*erreur*(pageDimeW*erreur));
        
        // Same pages-per-sheet and sheets-needed divisions as the paper step; with the numbers
        // above, 2000 / 6 = 333 sheets before calage.
        qtePapier=format/pageDim;
        
        System.out.println(format);
        impapuroCouvertureZikenewe=nbrePapier/qtePapier;
   calage=Integer.parseInt(JOptionPane.showInputDialog(
        		" CALAGE DE  "+impapuroCouvertureZikenewe,"2"));
         uniteCalage=Integer.parseInt(JOptionPane.
	showInputDialog(" uniteCalage 100","100"));
         // Calage is added as for the paper step: 333 + 100 x 2 = 533.
         impapuroCouvertureZikenewe=
        		 impapuroCouvertureZikenewe+
        		 uniteCalage*calage;
       
         // The COUVERTURE line is added only on stock approval, while its count still feeds the
         // machine step.
         bite=mpaAmakuru(impapuroCouvertureZikenewe,pr.productCode);
         System.out.println(qtePapier);
		if(bite==0){
		paperLinkedlist.add(
				pr.clone(impapuroCouvertureZikenewe));
	updatepaper();
		}
			}
				//    MACHINE
			  Product p2= limachine.getSelectedValue();
			// Machine quantity = (COUVERTURE sheets + paper sheets) x multiple, e.g. (533 + 1200)
			// x 2 = 3466, appended without a stock check.
			int mutliple=Integer.parseInt(
					JOptionPane.showInputDialog(
							l(lang,"V_MULTIPLE_MACHINE"),"2"));
								machineLinkedlist.add(p2.clone(
										(impapuroCouvertureZikenewe+q)*mutliple));
							updatemachine();
				// CTP
	    		  Product p3=lictp.getSelectedValue();
			 forma="";
				name=p3.productName;
				 st1=new StringTokenizer(name);
			    ww=""; hh="";
      			while(st1.hasMoreTokens()) { 
    	  		String code=st1.nextToken(" ");
    	  		if(code.contains("X")) forma=code;
      			}
      
	    format=384800;
      if(forma!=null)
    	  if(forma.length()>2){
      boolean isOk=false;
    	  for(int i=0; i<forma.length();i++){
      char cha=forma.charAt(i);
    	 if(cha=='X'){
				isOk=true;
    	 }else {
    		 if(!isInt(cha))System.out.println(cha);
    		  else if(isOk)hh=hh+cha;
    		  else ww=ww+cha;
    	  }
      }
    	  }
      // Here format is always replaced by the product of the parsed sides, without the length and
      // digit checks of the paper steps, so the 384800 above is overwritten; a CTP product named
      // "CTP 74X60" gives 740 x 600 = 444000.
      format=Integer.parseInt(ww+"0")*Integer.parseInt(hh+"0");
		 erreur=Double.parseDouble(
		 JOptionPane.showInputDialog(
		   l(lang,"V_ERREUR_EN ")+
		   " %", "0.2"))+1;
	
if(nombre.getText()==null&&
       nombre.getText().length()<1)
	JOptionPane.showMessageDialog
    (null,l(lang,"V_REBA_NEZA")+" "+
        		  l(lang,"V_IBITABO"),
 l(lang,"V_IKIBAZO"),-1);
       nbre=0; nbrePapier=0;
        nbre=Integer.parseInt(nombre.getText());       
        // CTP lines are counted from the raw page count plus 4, neither rounded to a multiple of 4
        // nor multiplied by the quantity ordered: 12 pages give 16.
        nbrePapier=nbre+4;
        
        
        
         pageDimeH=Integer.parseInt(largeur.getText());
        pageDimeW=Integer.parseInt(longeur.getText());
        pageDim=(int)(pageDimeH*erreur*(pageDimeW*erreur));
        
        qtePapier=format/pageDim;
        
        // With the numbers above, 444000 / 86400 = 5 pages per unit and 16 / 5 = 3 units, appended
        // without a stock check.
        int plaqueZikenewe=nbrePapier/qtePapier;       
        ctpLinkedlist.add(p3.clone(plaqueZikenewe));
	updatectp();
		
  
		}else{
  // Shown when a paper, machine or CTP entry is not selected.
  JOptionPane.showMessageDialog
  (null,
		  l(lang,"V_REBA_NEZA")+" "+
  		  l(lang,"V_IBITABO"),
l(lang,"V_IKIBAZO"),-1);
		
}
	}
   		});
   }
/**
 * Label lookup by key, delegated to db; lang is "FRA" unless changed.
 */
String l(String lang,String key){
            return db.l(lang,key);}
	   /**
	    * Handles only WINDOW_CLOSING, by disposing the frame. The event is not passed on to
	    * JFrame's own handler, so the EXIT_ON_CLOSE set in the constructor is not applied and
	    * registered window listeners receive no events through this path.
	    */
	   protected void processWindowEvent(WindowEvent evt)
	    {
		   if(WindowEvent.WINDOW_CLOSING == evt.getID())
	          dispose();
	    }
	  
	  /**
	   * Formats an integer with '.' between groups of three digits: 45000 gives 45.000 and 1234567
	   * gives 1.234.567. Values of one to three digits are left-padded with spaces instead; the
	   * length l is taken before padding, so the padding never reaches the grouping branches.
	   */
	  String setVirgule(int frw){
		  String setString=""+frw;
		  int l=setString.length();
		  if(l<2)setString="    "+frw;
		  else if(l<3)setString="  "+frw;
		  else if(l<4)setString="  "+frw;
		  String vir=".";
		  if(l>3&&l<=6)setString=
			  setString.substring(0,l-3)+
			  vir+setString.substring(l-3);
		  // Only two separators are inserted, so values above nine digits keep a longer first
		  // group: 1234567890 gives 1234.567.890.
		  if(l>6){
			  String s1=setString.substring(0,l-3);
			  int sl=s1.length();
			  setString=s1.substring(0,sl-3)+
					  vir+s1.substring(sl-3)+
					  vir+setString.substring(l-3);
		  }
		 		 return setString;
	  }
	  /**
	   * True only for the ASCII digits 0 to 9; used by the format parsing in simulation.
	   */
	  boolean isInt(char c){
	boolean isTrue=false;
		  if(c=='0'||c=='1'||c=='2'||
			 c=='3'||c=='4'||c=='5'||
			 c=='6'||c=='7'||c=='8'||
			 c=='9')isTrue=true;
		  
		 return isTrue;   
		  
	  }
	  /**
	   * Derives the price breakdown from total. Example: total 10000 with marge 30 gives margin
	   * 3000, tax (10000 + 3000) x 0.18 = 2340 and billed price 15340; each amount is truncated to
	   * int.
	   */
	  void setSums(){
		  int pr=total;
		  // marge is parsed on every call, so a non-numeric margin makes each update method stop
		  // here, after total has already been changed.
		  int marg=
	(int)(total*Integer.parseInt(marge.getText())/100.0);
	int tv=(int)((total+marg)*0.18);
	fullTotal=(pr+marg+tv);
	lvprevient.setText
	     (":            "+setVirgule(pr));
	lvmarge.setText(":            "+setVirgule(marg));
	lvtva.setText(":            "+setVirgule(tv));
	lvprixf.setText(":            "+setVirgule(fullTotal));
			  
	  } 
	  /**
	   * Stock check used before a row is added or changed; callers act only when it returns 0. It
	   * starts at 0. When stock in "PRINCIPAL" is below q, it asks the user, and YES gives 0. A
	   * quantity of 0 always gives 0.
	   */
	  int mpaAmakuru(int q,int code){
		        // Stock is read from "PRINCIPAL" whatever tariff is active; cmd, pro and proN only
		        // appear in the prompt text.
		        double sto =db.getQuantite(""+code,"PRINCIPAL");
				int cmd=db.getQuantiteCmd2(code);
			int proN=0;
			int pro=0;
			int n=0;
				// The prompt appears only when stock is below q. YES gives 0
				// (JOptionPane.YES_OPTION), NO gives 1 and closing the dialog gives -1, so callers
				// go ahead only on YES or when stock is sufficient.
				if(sto<q)
					       n=JOptionPane.showConfirmDialog(null,
					  		       l(lang,"V_URASHAKA_GUKOMEZA")+" \n"+ l(lang,"V_MWASTE")+" : "
					     		       +q+" \n" +l(lang,"V_HASIGAYE")+"  : "+sto+ " " +
					     		       " \n HAZAZA  "+cmd+ " " +
					     		       " \n "+ l(lang,"V_CONFIRM")+pro+ " " +
					     		       " \n PENDING  "+proN, 
					           " HITAMO WITONZE ",
					         JOptionPane.YES_NO_OPTION);
			         if(q==0)n=0;
	 return n;
	  }
}
