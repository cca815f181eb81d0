/*
 * Builds a Swing form for creating a new product or editing an existing one, backed by a DbHandler
 * connection and an Account that supplies permissions and the user's name. Each constructor
 * follows a fixed order: it reads stock and VAT rates, then makeFrame creates every field with
 * defaults. Next it attaches either the create handler send() or the edit handler UpDate() to a
 * freshly made button, loads suppliers, lays out the form with draw or draw2, and wires the
 * supplier/maker button. The create path validates the fields and may first register the item with
 * a remote NIKI service. It then inserts one PRODUCT row and one PRIX_VENTE row per distinct
 * tariff. getProduct fills the fields from an existing row and derives the density and
 * transport-cost ratios shown in the side panels.
 */
package cmd.ImportCmd;

import HTTP_URL.Igicu;

import cmd.Calcul.Calcul_Db;
import cmd.Calcul.Famille;
import cmd.niki.Ishyiga_structure;
import cmd.niki.Niki_request;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The panel itself is the container: draw and draw2 add their sub-panels directly to this. All
 * widgets live in package-visible fields so the anonymous listeners, the layout helpers and the
 * handlers share the same instances.
 */
public class ShowProductCreate extends JPanel{
   /**
    * Text inputs read through getText or getIn. An empty text in any field the handlers check
    * blocks saving. Fields not checked, such as MIN_QTY, SECURE_STOCK, DEFAULT_PA and DEFAULT_PV,
    * count as 0 through getIn when empty.
    */
   JTextField NAME_PRODUCT, CODE,OBSERVATION,CODE_BAR, COEF,MAXIMUM,DESIGNATION_FRSS,CONDITIONNEMENT,CONTIENT,THEURAPETIQUE,SECURE_STOCK,DEFAULT_PA,DEFAULT_PV,CODE_BUP,COND_BUP, MIN_QTY;
   /**
    * Single-choice lists; a null selection in TVA, DROIT, FAMILLE, STATUS or SUIVIE_STOCK blocks
    * saving. NIKI_ROOT starts empty and is replaced by a filled list only for databases whose name
    * contains HOTEL.
    */
   JList TVA, DROIT,FAMILLE,STATUS,SUIVIE_STOCK, NIKI_ROOT;
    /**
     * Text passed in by the caller; in create mode it seeds the product name, the generated code
     * and the remote item lookup.
     */
    String st;
    JLabel  NAME_PRODUCTL,CODEL, TVAL, DROITL,FRSSL,OBSERVATIONL,CODE_BARL,SUIVIE_STOCKL, COEFL,FAMILLEL,MAXIMUML,DESIGNATION_FRSSL,CONDITIONNEMENTL,FRSS_PRINCIPALEL,FAB_PRINCIPALEL,CONTIENTL,CORRESPNONDL,STATUSL,
    STOCKRL,STOCKTL,STOCKR,STOCKT,CODE_FABRICANTL,CODE_FABRICANT,THEURAPETIQUEL,MANAGE,SECURE_STOCKL,DEFAULT_PVL,DEFAULT_PAL,CODE_BUPL,COND_BUPL,ONAQTEL,ISHYIGAQTEL, MIN_QTYL, NIKI_ROOTL;
    JScrollPane SFAMILLE;
    /**
     * Exchange rates read from parameters by getProduct and handed to ShowFabricant; they stay 0
     * unless getProduct has run.
     */
    double usd,euro;
    DbHandler db;
    Db tt;
    /**
     * Each constructor replaces this button with a new one labelled ADD or UPDATE, before
     * attaching a listener and before layout, so only the replacement receives clicks and appears
     * on screen.
     */
    JButton send = new JButton("ADD");
    JButton fiche = new JButton("MANAGE SPLY/ FAB");
    JButton stockItem = new JButton("MANAGE STOCK");
    JButton mvt = new JButton("MVT");
    /**
     * Set after a successful insert in send(); fiche() opens the supplier/maker dialog only when
     * it is non-null.
     */
    Product created = null;
    String FRSS;
    /**
     * id is the product id, and 0 means create mode. codeS, code_fab and frssPle are filled by
     * getProduct from the loaded row: codeS keys the movement query in makeMvt, and frssPle picks
     * the supplier index in getFrss.
     */
    int id = 0;String article ="", codeS= "",code_fab,frssPle;
    /**
     * Cost price from column 7 of the loaded row; it is the divisor of both transport ratios.
     */
    double pri = 0;
    String nom ;
    
    /**
     * Built by the fiche button; makePrixFrss shows its supplier table only if it already exists
     * when the layout is built.
     */
    JPanel showFab = null;
    JPanel ItemStock=null;
    
    /**
     * Transport cost as a percentage of pri, computed in getProduct and shown in makeTrans.
     */
    double ratio_avion=0,ratio_bateaux=0;
    /**
     * Quantity on hand, read once in the constructor; getProduct copies it into onAQte for
     * display.
     */
    int stock= 0;
    int onAQte = 0;
    /**
     * Value of column 10 of the loaded row, shown next to the on-hand quantity.
     */
    int ishyigaQte = 0;
    /**
     * Weight per unit volume from getProduct; equals the raw weight when the volume is 0.
     */
    double densite = 0;
    LinkedList<Supplyer> frss;
    /**
     * Position in frss of the supplier matching frssPle; stays at its previous value when nothing
     * matches.
     */
    int indexFrss;
    Account umukozi = null;
    /**
     * VAT rate strings shown in TVA; a rate's position in this list also picks the tax letter
     * written by send().
     */
    LinkedList<String> varu = new LinkedList();
    /**
     * Order matters here. makeFrame must run first because both handlers and the layout read the
     * fields it creates. The send button must be replaced before draw adds it to the panel. A
     * positive id attaches UpDate; any other id attaches send, though makeFrame's prefill runs
     * only for exactly 0.
     */
    ShowProductCreate(int id,String FRSS,String st,DbHandler db,Account umukozi){
        send.setBackground(Color.GREEN);
        this.st=st;
        this.db=db;
        this.umukozi = umukozi;
        nom = umukozi.NAMES_ACCOUNT;
        this.id=id;
        this.FRSS=FRSS;
        // Stock is read before makeFrame so the value is ready when getProduct builds the quantity
        // labels.
        stock = db.getQuantite(id,db.stat,db.conn);
        // The VAT choices are the parameters of family RRA whose variable name contains taxrate;
        // their order defines the tax letters used on insert.
        varu = db.getParamFamille("RRA"," AND NOM_VARIABLE LIKE '%taxrate%' ");
        makeFrame();
        if(id>0){send= new JButton("UPDATE");
        UpDate();}
        else {send= new JButton("ADD");
           send();
            }
        // Suppliers are loaded after the handler is attached and before layout; nothing in the
        // layout reads frss directly.
        getFrss();
        draw();
        fiche();
        }
       /**
        * Same sequence as the first constructor, but it uses a white background and the compact
        * draw2 layout, and it never calls nikiEvent.
        */
       ShowProductCreate(int id,String FRSS,String st,DbHandler db,Account umukozi,boolean GRA){
        setBackground(Color.WHITE);
        send.setBackground(Color.GREEN);
        this.st=st;
        this.db=db;
        this.umukozi = umukozi;
        nom = umukozi.NAMES_ACCOUNT;
        this.id=id;
        this.FRSS=FRSS;
        stock = db.getQuantite(id,db.stat,db.conn);
        varu = db.getParamFamille("RRA"," AND NOM_VARIABLE LIKE '%taxrate%' ");
        makeFrame();
        if(id>0){send= new JButton("UPDATE");
        UpDate();}
        else {send= new JButton("ADD");
           send();
            }
        getFrss();
        draw2();
        fiche();
        }
    /**
     * Loads suppliers whose status is OK into frss, sorted by name, and records where the
     * product's main supplier sits in that list. frssPle is assigned only by getProduct, so while
     * it is null the index is not touched. A failing query is written to the error table through
     * db.insertError and printed.
     */
    void getFrss() {
    try {
          db.outResult = db.stat.executeQuery("select * from APP.FRSS where status_frss='OK' order by nom_client " );
          frss = db.getF(db.outResult);
        Supplyer[] controlFrss = new Supplyer[frss.size()];
            for (int g = 0;g<frss.size();g++) {
                if(frssPle!= null && frss.get(g).ASSURANCE.equals(frssPle)) indexFrss= g;
                controlFrss[g] = frss.get(g);
            }
             db.outResult.close();
        } catch (Throwable e) {
            db.insertError(db.conn, "" + e, " p frss");
            System.out.println(" . .FRSS. exception thrown:" + e);
        }
       
    } 
    /**
     * Creates every widget with its default. In create mode (id 0) it may first ask the remote
     * item service for matches on st, let the user pick one, and prefill name, code and item class
     * from that choice. In edit mode the name and code start empty for getProduct to fill.
     */
    public void makeFrame() {
        // Default item class code; it becomes the OBSERVATION text unless the user's chosen remote
        // item supplies another.
        String ITEMCLSCD = "4322261100";
        String letax=null;
        if (id == 0) {
        System.out.println(" letax 2");
              // The client is built even when Main.vsdc is false but is queried only when it is
              // true. A failing request leaves letax null, so the choice dialog is skipped and the
              // defaults stay.
              RRA_CLIENT rraClient  =  new RRA_CLIENT(DbHandler.server,DbHandler.dbName); 
              System.out.println(" st " + st);
              if(Main.vsdc) {
                try {
                       letax = rraClient.sendRequestDefaultSimple("GETITEM",st);
                } catch (Throwable e) {
                  System.out.println("ERROR ITEM::" + e);
                }
              }
              System.out.println(" resp " + letax);
              String ITEMNM = st;
              String TAXTYCD = "B";
            if(letax != null) {
                // Matches in the response are separated by >>; the dialog lists them and returns
                // the chosen string, or null on cancel.
                String[] spp =letax.split(">>");
               String letax22 = (String)JOptionPane.showInputDialog(null, "Faites votre choix", " SUITE LIVRAISON",JOptionPane.QUESTION_MESSAGE, null, spp, "COMMANDE");
             // A cancelled dialog gives an empty array, so the length check below keeps the
             // defaults. A choice is used only when it has at least four semicolon-separated
             // parts: part 0 is the class code, part 1 the name and part 2 the tax type.
             String [] sp= letax22 == null ? new String[0] : letax22.split(";");
               System.out.println(sp.length + " letax22 " + letax22);
              if(sp.length > 3) {
                System.out.println(sp.length + " letax22 " + letax22);
                ITEMCLSCD = sp[0];
                ITEMNM = sp[1];
                TAXTYCD= sp[2];
              }
             
            }
            NAME_PRODUCT = new JTextField(28);
            NAME_PRODUCT.setText(ITEMNM);
            // code prefix: first five characters of the name, or the whole name if shorter
             CODE = new JTextField(db.methode(ITEMNM.substring(0, Math.min(5, ITEMNM.length())).toUpperCase(), db.stat));
            // Overwritten further down by a wider field holding the same name with apostrophes
            // turned into spaces.
            DESIGNATION_FRSS = new JTextField(ITEMNM);
        
        }
        else {
            
            NAME_PRODUCT = new JTextField(45);
            CODE = new JTextField(5);
            
           
        }
        // Always created, even empty, so nikiEvent can attach its listener when makeAttribus does
        // not replace this list.
        NIKI_ROOT = new JList();
        
        // tva
        TVA = new JList();
        // No VAT rate is preselected, so the user must pick one or saving is blocked.
        TVA.setListData(varu.toArray());
        // entry fee %
        DROIT = new JList();
        DROIT.setListData(new String[]{"0", "5", "10", "15", "25", "30", "35"});
        DROIT.setSelectedIndex(0);
        // code barre
        CODE_BAR = new JTextField(5);
        // Barcode starts as the generated code. In edit mode CODE is still empty here, so the
        // barcode stays blank until getProduct fills it.
        CODE_BAR.setText(CODE.getText());
         // suivie stock
        SUIVIE_STOCK = new JList();
        // Not preselected; a tracking mode must be chosen before saving.
        SUIVIE_STOCK.setListData(new String[]{"BY BATCH","BY SERIE","FIFO","NOSTOCK"});
        // coef
        COEF = new JTextField(5);
        COEF.setText("1");
         // famille
        FAMILLE = new JList();
        LinkedList<Famille> familleList = Calcul_Db.getFamille(db.stat,"FAMILLE");
        // Guarantees at least one family so FAMILLE always has an entry that westPane2 can
        // preselect and that send can save.
        if(familleList.isEmpty()) familleList.add(new Famille("PRINCIPAL","PRINCIPAL",0,0,0,0,0,0,0,0, "CAT"));
            String[] data = new String[familleList.size()];
            for (int i = 0; i < familleList.size(); i++) {
                Famille family = familleList.get(i);
                data[i] = family.codeFamille;
            }
        FAMILLE.setListData(data);
        // MAXIMUM
        MAXIMUM = new JTextField(5);
        MAXIMUM.setText("0");
        // DESIGNATION_FRSS
        DESIGNATION_FRSS = new JTextField(28);
        // Apostrophes become spaces, the same cleaning the handlers apply again when they read
        // this field.
        DESIGNATION_FRSS.setText(NAME_PRODUCT.getText().replaceAll("'", " "));
        // CONDITIONNEMENT
        CONDITIONNEMENT = new JTextField(5);
        CONDITIONNEMENT.setText("1");
        CODE_FABRICANT = new JLabel();
        // observation, defaults to the item class code
        OBSERVATION = new JTextField(15);
        OBSERVATION.setText(ITEMCLSCD);
        // theurapetique
        THEURAPETIQUE = new JTextField(15);
        THEURAPETIQUE.setText(" ");
        CODE_BUPL = new JLabel("|  BUP CODE");
        // BUP code starts as the generated code, like the barcode.
        CODE_BUP = new JTextField(CODE.getText());
        CODE_BUP.setText(CODE.getText());
        COND_BUPL = new JLabel("|  BUP COND");
        COND_BUP = new JTextField(5);
        COND_BUP.setText("1");
        // CONTIENT
        CONTIENT = new JTextField(5);
        // The handlers store this value multiplied by 10000, so the default 1 is saved as 10000.
        CONTIENT.setText("1");
        // STATUS
        STATUS = new JList();
        STATUS.setListData(new String[]{"OK", "SLEEP", "TRANSIT"});
        // OK is preselected, so a new product is active unless the user changes it.
        STATUS.setSelectedIndex(0);
         // SECURE STOCK
        SECURE_STOCK = new JTextField(5);
        SECURE_STOCK.setText("0");
         // default pa
        DEFAULT_PA = new JTextField(5);
        DEFAULT_PA.setText("0");
        // DEFAULT_PV
        DEFAULT_PV = new JTextField(5);
        DEFAULT_PV.setText("0");
        // MIN QTY
        MIN_QTY= new JTextField(5);
        MIN_QTY.setText("1");
        // labels
        SECURE_STOCKL=new JLabel("SECURE");
        DEFAULT_PAL=new JLabel("COST PRICE");
        DEFAULT_PVL=new JLabel("SALE PRICE");
        NAME_PRODUCTL = new JLabel("DESIGNATION");
        CODEL = new JLabel("CODE ");
        TVAL = new JLabel("VAT ");
        DROITL = new JLabel("ENTREE FEE % ");
        OBSERVATIONL = new JLabel("OBS./HSC");
        CODE_BARL = new JLabel("| BAR CODE");
        SUIVIE_STOCKL = new JLabel("STOCK TRACKING ");
        COEFL = new JLabel("COEF");
        FAMILLEL = new JLabel("ITEM FAMILY");
        MAXIMUML = new JLabel("OPTIMUM");
        STOCKTL = new JLabel("TERM STOCK ");
        STOCKRL = new JLabel("REAL STOCK");
        MANAGE=new JLabel("MANAGE");
        ONAQTEL = new JLabel(" ON A : ");
        ISHYIGAQTEL = new JLabel(" ISHYIGA OPT : ");
        STOCKR = new JLabel(" HUMAN : ");
        DESIGNATION_FRSSL = new JLabel("SUPPLY NAME");
        CONDITIONNEMENTL = new JLabel("CAPACITY");
        FRSS_PRINCIPALEL = new JLabel("SUPPLY PRINC.");
        FAB_PRINCIPALEL = new JLabel("FAB PRINC.");
        CONTIENTL = new JLabel("CONTAINS");
        CORRESPNONDL = new JLabel("RELATED ITEM ");
        STATUSL = new JLabel("STATUS");
        FRSSL = new JLabel("SUPPLY PRICE");
        CODE_FABRICANTL = new JLabel("TRANS MODE : ");
        THEURAPETIQUEL = new JLabel("THERAPETICS");
        MIN_QTYL = new JLabel("MIN QTY");
        NIKI_ROOTL = new JLabel("NIKI PARENT");
        
        
              fiche.setBackground(new Color(255,204,102));
              stockItem.setBackground(new Color(255,255,204));
              mvt.setBackground(new Color(153,255,153));
    }

    /**
     * Lays out the full 900 by 600 form, then wires NIKI_ROOT. nikiEvent must follow westPane
     * because makeAttribus may replace NIKI_ROOT with a filled list, and the listener has to sit
     * on the list that is shown.
     */
    public void draw() {
        JPanel content = this;
        int W=900;
        int H=600;
         this.setSize(W, H);
        westPane(content,W,H);
        setVisible(true);
        nikiEvent();
    }
    /**
     * Compact form with only code, name, tracking, status, VAT, family and prices. The other
     * fields keep their makeFrame defaults and are still saved by the handlers.
     */
    public void draw2() {
        JPanel content = this;
        this.setSize(400, 400);
        westPane2(content);
        setVisible(true);
    }
    
    /**
     * Row of code, barcode and BUP fields. CODEL is recreated here, so the label made in makeFrame
     * is not the one shown.
     */
    JPanel makeCodes(int W,int H){
        JPanel panelGA1 = new JPanel();
      
        panelGA1.setPreferredSize(new Dimension(W,H));
                 CODEL = new JLabel("CODE ");panelGA1.add(CODEL); 
                 panelGA1.add(CODE);

                  panelGA1.add(CODE_BARL);
                 panelGA1.add(CODE_BAR);
                  panelGA1.add(CODE_BUPL);
                 panelGA1.add(CODE_BUP);
                 panelGA1.add(COND_BUPL);
                panelGA1.add(COND_BUP);
                
    return panelGA1;
    }
    
    /**
     * Row holding the product name, supplier name and capacity fields.
     */
    JPanel makeNames(int W,int H){
        JPanel panelGA2 = new JPanel();
        
        panelGA2.setPreferredSize(new Dimension(W,H));
        panelGA2.add(NAME_PRODUCTL);
        panelGA2.add(NAME_PRODUCT);

         panelGA2.add(DESIGNATION_FRSSL);
        panelGA2.add(DESIGNATION_FRSS);

       panelGA2.add(CONDITIONNEMENTL);
        panelGA2.add(CONDITIONNEMENT);
        
    return panelGA2;
    }
     /**
      * Holds the main supplier label, the main maker label and the CONTAINS field; the two labels
      * get their text from getProduct.
      */
     JPanel makeJList(int W,int H){
         JPanel panelGA2 = new JPanel();
         panelGA2.setLayout(new GridLayout(4, 4));
         
               panelGA2.add(FRSS_PRINCIPALEL);
               panelGA2.add(FAB_PRINCIPALEL);
               JPanel panelGA2b = new JPanel();
                panelGA2b.add(CONTIENTL);
                panelGA2b.add(CONTIENT);
                panelGA2.add(panelGA2b);
                
    return panelGA2;
    }
    
    /**
     * Five-by-four grid with tracking, status, VAT, entry fee, therapeutics and observation, then
     * the optional NIKI root list, then the family list and the coefficient.
     */
    JPanel makeAttribus(int W,int H){
        JPanel panelGA3 = new JPanel();
        
        panelGA3.setPreferredSize(new Dimension(W,H));
        panelGA3.setLayout(new GridLayout(5, 4));
        
                    JScrollPane SSUIVIE_STOCK = new JScrollPane(SUIVIE_STOCK);
                    SSUIVIE_STOCK.setPreferredSize(new Dimension(60, 40));
         panelGA3.add(SUIVIE_STOCKL);
        panelGA3.add(SSUIVIE_STOCK);
                    
         
                    JScrollPane SSTATUS = new JScrollPane(STATUS);
                    SSTATUS.setPreferredSize(new Dimension(10, 5));
                    STATUS.setBackground(Color.LIGHT_GRAY);
         panelGA3.add(STATUSL);
        panelGA3.add(SSTATUS);
        
         panelGA3.add(TVAL);
                    JScrollPane STVA = new JScrollPane(TVA);
                    STVA.setPreferredSize(new Dimension(60, 40));
                    TVA.setBackground(Color.GREEN);
        panelGA3.add(STVA);
         
        panelGA3.add(DROITL);
                    JScrollPane SDROIT = new JScrollPane(DROIT);
                    SDROIT.setPreferredSize(new Dimension(60, 40));
                    DROIT.setBackground(Color.GREEN);
        panelGA3.add(SDROIT);
        
         panelGA3.add(THEURAPETIQUEL);
         panelGA3.add(THEURAPETIQUE);
         
           panelGA3.add(OBSERVATIONL);
         panelGA3.add(OBSERVATION);
            // NIKI_ROOT is replaced by a list of root names only when the database name contains
            // HOTEL and the ROOT lookup returns entries. Otherwise the empty list from makeFrame
            // remains and is not added to the panel.
            if(db.dbName.contains("HOTEL")) {
                System.out.println(">>>>>>> ndimo!");
                  LinkedList<String> root = db.extract_niki_famille("ROOT");
                  if(root != null) {
                      String[]  nikiRoot = new String[root.size()];
                      if(!root.isEmpty()) {
                      for(int i = 0;i<root.size();i++) {
                          nikiRoot[i] = root.get(i);
                      
                      }
                      NIKI_ROOT= new JList(nikiRoot);
                      JScrollPane NIKI_ROOT_JS = new JScrollPane(NIKI_ROOT);
                      NIKI_ROOT_JS.setPreferredSize(new Dimension(60, 40));
                      NIKI_ROOT_JS.setBackground(Color.getHSBColor(210f, 204f, 255f));
                      panelGA3.add(NIKI_ROOTL);
                      panelGA3.add(NIKI_ROOT_JS);
                      
                      
                      }
                  
                  }
                
            }
        // The label text is fixed at build time from the current selection and is not refreshed
        // when the user picks another family.
        if(FAMILLE.getSelectedValue() != null) panelGA3.add(new JLabel(FAMILLEL.getText() + "  : " + FAMILLE.getSelectedValue().toString()));
        else  panelGA3.add(new JLabel(FAMILLEL.getText() + "  :  NONE"));
        
                    SFAMILLE = new JScrollPane(FAMILLE);
                    SFAMILLE.setPreferredSize(new Dimension(60, 40));
                    FAMILLE.setBackground(Color.PINK);
        panelGA3.add(SFAMILLE);
         panelGA3.add(COEFL);
         panelGA3.add(COEF);
    return panelGA3;
    }
    
    /**
     * getProduct swaps in new label objects for ONAQTEL, ISHYIGAQTEL and STOCKR, so it must run
     * before this panel is built for the loaded quantities to appear.
     */
    JPanel makeOpt(int W,int H){
        JPanel panelDA1 = new JPanel();
        
        panelDA1.setPreferredSize(new Dimension(W,H));
          panelDA1.add(ONAQTEL);
         panelDA1.add(ISHYIGAQTEL);
         panelDA1.add(STOCKR);
          panelDA1.add(MAXIMUM);
         panelDA1.add(SECURE_STOCKL);
         panelDA1.add(SECURE_STOCK);
          panelDA1.add(DEFAULT_PAL);
         panelDA1.add(DEFAULT_PA);
         panelDA1.add(DEFAULT_PVL);
         panelDA1.add(DEFAULT_PV);
         panelDA1.add(MIN_QTYL);
         panelDA1.add(MIN_QTY);
    return panelDA1;
    }
     /**
      * Monthly sales grid for this product over the fixed window given in the call, keyed by codeS
      * and id. The group column label defaults to GROUPE and switches to one of two other labels
      * when the database name contains agr or Kipha, checked in that order.
      */
     JPanel makeMvt(int W,int H){
         JPanel panelDA1 = new JPanel();
        
        panelDA1.setPreferredSize(new Dimension(W,H));
        String GROUPE = "GROUPE";
        if(db.dbName.contains("agr"))
         GROUPE = "FRANCHISE";
        else if(db.dbName.contains("Kipha"))
         GROUPE = "UNIPHARMA";
          JScrollPane Smvt = new JScrollPane(MvtProduct.venteMensuelleSortInverse(MvtProduct.forVenteMensuelle(db.stat, codeS, this.id, "2012-01-01 00:00:00","2013-12-31 23:00:00"), "2012-01",GROUPE));
          // Leaves 20 pixels for the panel's own flow gap; with the 300-pixel slot from westPane
          // the grid gets 280.
          Smvt.setPreferredSize(new Dimension(W, H-20));
         panelDA1.add(Smvt);
          return panelDA1;
     }
     /**
      * Three-by-two grid of values computed by getProduct; the density is cast to int, so 2.9
      * shows as 2.
      */
     JPanel makeTrans(int W,int H){
         JPanel panelDB = new JPanel();
        
        panelDB.setPreferredSize(new Dimension(W,H));
        panelDB.setLayout(new GridLayout(3, 2));
          panelDB.add(new JLabel("DENSITY"));
         panelDB.add(new JLabel("" + (int) densite));
         panelDB.add(CODE_FABRICANTL);
         panelDB.add(CODE_FABRICANT);
          panelDB.add(new JLabel("PLANE: " + ratio_avion));
         panelDB.add(new JLabel("BOAT: " + ratio_bateaux));
         
          return panelDB;
     }
     JPanel makeLinkedButton(int W,int H){
         JPanel panelDB = new JPanel();
         panelDB.setLayout(new GridLayout(3, 1));
          panelDB.add(fiche);
        panelDB.add(stockItem);
        panelDB.add(mvt);
        
               return panelDB;
     }
     /**
      * The cast requires showFab to be a ShowFabricant; while it is null an empty label keeps the
      * slot.
      */
     JPanel makePrixFrss(int W,int H){
         JPanel panelDB = new JPanel();
         panelDB.setPreferredSize(new Dimension(W-5,H));

        if(showFab != null)  panelDB.add(((ShowFabricant) showFab).jTableFrssItem);
        else  panelDB.add(new JLabel(""));
        
          return panelDB;
     }
     
    /**
     * Splits the width 70/30 and stacks sub-panels by fixed fractions of the height. With W=900
     * and H=600 the left column is 630 wide and the right 270. Left heights are 60, 30, 30, 60 and
     * 180; right heights are 72, 300, 108 and 120.
     */
    public void westPane(Container content, int W,int H) {
         JPanel  master = new JPanel();
        
        master.setPreferredSize(new Dimension(W-5,H));
        
        int westG = (int)(W*0.7);
        JPanel panelG = new JPanel();
        panelG.setPreferredSize(new Dimension(westG,H));
        panelG.add(makeCodes(westG,(int)(H*0.1)));
         panelG.add(makeNames(westG,(int)(H*0.05)));
        panelG.add(makeJList(westG,(int)(H*0.05)));
         panelG.add(makePrixFrss(westG,(int)(H*0.1)));
        panelG.add(makeAttribus(westG,(int)(H*0.3)));
        panelG.add(send);

        int reste = W-westG;
        JPanel panelD = new JPanel();
        panelD.setPreferredSize(new Dimension(reste,H));
        panelD.add(makeOpt(reste,(int)(H*0.12)));
         panelD.add(makeMvt(reste,(int)(H*0.5)));
         panelD.add(makeTrans(reste,(int)(H*0.18)));
         panelD.add(makeLinkedButton(reste,(int)(H*0.2)));
        
        content.add(panelG, BorderLayout.WEST);
        content.add(panelD, BorderLayout.EAST);
          }
    
    /**
     * Nine-by-two grid of label and field pairs, ending with the commit button; it is added at the
     * east side of the panel.
     */
    public void westPane2(Container content) {
        JPanel master = new JPanel();
        master.setBackground(Color.WHITE);
        master.setPreferredSize(new Dimension(350, 350));
        master.setLayout(new GridLayout(9, 2));
        CODEL.setBackground(Color.WHITE);master.add(CODEL);
        master.add(CODE);
        NAME_PRODUCTL.setBackground(Color.WHITE);master.add(NAME_PRODUCTL);
        master.add(NAME_PRODUCT);
        JScrollPane SSUIVIE_STOCK = new JScrollPane(SUIVIE_STOCK);
        SSUIVIE_STOCK.setPreferredSize(new Dimension(60, 40));
        master.add(SUIVIE_STOCKL);SUIVIE_STOCKL.setBackground(Color.WHITE);
        master.add(SSUIVIE_STOCK);
        JScrollPane SSTATUS = new JScrollPane(STATUS);
        SSTATUS.setPreferredSize(new Dimension(10, 5));
        STATUS.setBackground(Color.LIGHT_GRAY);
        STATUSL.setBackground(Color.WHITE);
        master.add(STATUSL);
        master.add(SSTATUS);
        master.add(TVAL);TVAL.setBackground(Color.WHITE);
        JScrollPane STVA = new JScrollPane(TVA);
        STVA.setPreferredSize(new Dimension(60, 40));
        TVA.setBackground(Color.GREEN);
        master.add(STVA);
        // Preselects the first family, so the compact form can be saved without touching the
        // family list.
        FAMILLE.setSelectedIndex(0);
        master.add(FAMILLEL);
        FAMILLEL.setBackground(Color.WHITE);
        SFAMILLE = new JScrollPane(FAMILLE);
        SFAMILLE.setPreferredSize(new Dimension(60, 40));
        FAMILLE.setBackground(Color.PINK);
        master.add(SFAMILLE);
        COEFL.setBackground(Color.WHITE);
        master.add(DEFAULT_PAL);
        master.add(DEFAULT_PA);
        master.add(DEFAULT_PVL);
        master.add(DEFAULT_PV);
        master.add(new JLabel("COMMIT"));
        master.add(send);
        send.setBackground(Color.GREEN);
        content.add(master, BorderLayout.EAST);
    }

   
    /**
     * Create handler. The order is: permission check, name check, new id, field checks, code
     * check, optional remote registration, PRODUCT insert, then price rows. Each stop shows a
     * dialog and leaves the database untouched.
     */
    public void send(){
        send.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
               // Proceeds only when the account is known and its authorisation string does not
               // contain CHANGE_ITEM; a null account falls through to the NOT AUTORISED dialog.
               if(ae.getSource() == send &&  umukozi != null &&
            	  !umukozi.AUTHORISATION.contains("CHANGE_ITEM")
            	  ) {
               // A name that db.getProductName reports as existing stops creation before any other
               // check.
               boolean nameExiste= db.getProductName(NAME_PRODUCT.getText());
                 if(nameExiste == false){
                    
                      // The new id is one more than db.getMaxCodeMachine returns, e.g. 1041 after
                      // 1040. It is taken before validation and used for the PRODUCT row, the
                      // price rows and the registry request.
                      int machine = db.getMaxCodeMachine() +1;
                    
                      boolean done = true;
                      // Every failed check shows its own dialog and clears done, so the user sees
                      // one dialog per bad field and then the summary message below.
                      if(CODE.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CODE ",  db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      } 
                      if(NAME_PRODUCT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted NAME ",db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                      if(TVA.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted TVA ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                      if(OBSERVATION.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted OBSERV. ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                      if(CODE_BAR.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CODE_BAR ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                      if(SUIVIE_STOCK.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted SUIVIE_STOCK ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                      
                      if(COEF.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted COEF ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     
                      if(FAMILLE.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted FAMILLE ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                        
                      if(MAXIMUM.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted HUMAN ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     
                     if(DESIGNATION_FRSS.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted DESIGNATION_FRSS ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     if(CONDITIONNEMENT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CONDITIONNEMENT ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     if(CONTIENT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CONTIENT ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     if(STATUS.getSelectedValue() == null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted STATUS ",db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                     if(DROIT.getSelectedValue() == null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted DROIT ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                      }
                    // Values are read even when validation failed; bad numbers never throw here
                    // because getIn turns them into 0.
                    String NAME_PRODUCTV=NAME_PRODUCT.getText().replaceAll("'", " ");
                    String CODEV=CODE.getText().toUpperCase();
                    // VAT text is a percentage, so 18 becomes 0.18.
                    double TVAV=getIn((String) TVA.getSelectedValue()) /100;
                    // The selected position picks the tax letter below: the first rate gives A,
                    // the second B, and so on.
                    int index = TVA.getSelectedIndex();
                    // tax code letter by position in the VAT list
                    String[] inde = new String[]{"A", "B", "C", "D", "E", "F"};
                    double DROITV=getIn((String) DROIT.getSelectedValue());
                    String OBSERVATIONV=OBSERVATION.getText();
                    String CODE_BARV=CODE_BAR.getText();
                    double COEFV=getIn(COEF.getText());
                    String FAMILLEV=(String) FAMILLE.getSelectedValue();
                    int MAXIMUMV=(int) getIn( MAXIMUM.getText());
                    String DESIGNATION_FRSSV=DESIGNATION_FRSS.getText().replaceAll("'", " ");
                    double CONDITIONNEMENTV=getIn(CONDITIONNEMENT.getText());
                    // CONTIENT is stored as an integer scaled by 10000 to keep four decimals: 0.25
                    // becomes 2500, and 1.23456 becomes 12345 after truncation.
                    int CONTIENTV= (int) (getIn(CONTIENT.getText()) * 10000);
                    String CORRESPNONDV= "" ;
                    String STATUSV = (String) STATUS.getSelectedValue();
                    String CODE_FABRICANTV=  "NONE";
                    String THEURAPETIQUEV=THEURAPETIQUE.getText();
                    double secure_stock = getIn(SECURE_STOCK.getText());
                    double default_pv = getIn(DEFAULT_PV.getText());
                    double default_pa = getIn(DEFAULT_PA.getText());
                    String SUIVIE_STOCKV = (String) SUIVIE_STOCK.getSelectedValue();
                    String CODE_BUPV= CODE_BUP.getText();
                    String COND_BUPV= COND_BUP.getText();
                    int minSoldQty =  (int) getIn(MIN_QTY.getText());
                    
                    if(done ){
                        // getProduct1 returns an empty string when no PRODUCT row has this code,
                        // and only that case continues; a failed lookup also returns empty.
                        if(getProduct1(CODEV).equals("")){
                        try{
                            // Defaults used when the registry step is skipped or inconclusive:
                            // package 1, status NA, and the insert allowed.
                            int itemPKG = 1;
                                    String niki_status = "NA";
                                    boolean niki_chek = true;
                               // Registration is attempted only when the creation parameter
                               // contains CLOUD. Distributor and business category must then both
                               // be non-empty; otherwise niki_chek becomes false and nothing is
                               // inserted.
                               if(db.getString2("creation").contains("CLOUD")) {
                             DateFormat       DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS"); 
                            Date                       toDay = new Date();
                             String   toDay1 =    DATEFORMAT1.format(toDay);
                           String distributor = db.getString2("distributor");
                           String categ = db.getString2("bussinessCategory");
                                  System.out.println("DISTRIBUTOR GET::" + distributor); 
                                  System.out.println("BUSSINESS CAT GET::" + categ); 
                           if(!distributor.isEmpty() && !categ.isEmpty()) {
                               niki_chek=true;
                                 Niki_request niki =null;
                                      
                            // The request carries the new id, code, barcode, name, family,
                            // category, status, the user's language and universe, the timestamp,
                            // the maker code and the tax letter.
                            niki = new Niki_request(Integer.toString(machine), CODEV, CODE_BARV, NAME_PRODUCTV, FAMILLEV,categ, niki_status, umukozi.LANG, umukozi.UNIVERSE_ACCOUNT, toDay1, "", 1, 0, 0, 0, 0, CODE_FABRICANTV, inde[index], "", distributor,"");
                              if(niki != null) {

                                          try { 
                                              // Posts the request XML, and the reply text decides
                                              // the status. WELL INSERTED gives INSERTED, and a
                                              // PENDING or TRANSFORMED status tag gives that
                                              // status. In those three cases item_packet becomes
                                              // the package count. Any other reply, or an
                                              // exception, keeps NA and 1, and the insert still
                                              // proceeds.
                                              String res2 = Ishyiga_structure.testWeb("http://niki-registry.example:8080/NIKI/NikiCodeRequest.jsp?",niki.getXml());
                                              System.out.print(niki);
                                              System.out.print("Response::" + res2);
                            System.out.print(niki.toString());
                            if(res2 != null && res2.contains("WELL INSERTED")) {
                                  niki_status = "INSERTED";
                                  itemPKG = Igicu.getTagValueInteger("item_packet", res2);
                              System.out.print(" well inserted ");
                            }else if(res2 != null &&  res2.contains("<status>PENDING</status>")) {
                                  niki_status = "PENDING";
                                  itemPKG = Igicu.getTagValueInteger("item_packet", res2);
                              System.out.print(" pending");
                            }else if(res2 != null &&  res2.contains("<status>TRANSFORMED</status>")) {
                                  niki_status = "TRANSFORMED";
                                  itemPKG = Igicu.getTagValueInteger("item_packet", res2);
                              System.out.print(" transformed");
                            }
                            
                            
                        }catch (Exception ex) {
                                                      Logger.getLogger(ShowProductCreate.class.getName()).log(Level.SEVERE, null, ex);
                            }
                              }
                           }else {
                               niki_chek = false;
                           }
                               }
                               if(niki_chek) {
                               String correspondance = "correspondance";
                        // The column name correspondance is spliced into the SQL text. The 40
                        // placeholders follow the column list in order, so a new column needs both
                        // a name and a placeholder.
                        db.psInsert=db.conn.prepareStatement("insert into PRODUCT ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,"
                                + "CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT,"+correspondance+",QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,GENRE,STATUS,CASSABLE,DROIT,"
                                + "CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,SUIVIE_STOCK,CODE_CLASSEMENT,ITEMS_CLASS,TAX_CODE,CODE_BUP,COND_BUP,NIKI_STATUS, PACKAGE, MIN_QTY) "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        
                        db.psInsert.setInt(1, machine);
                        db.psInsert.setString(2, NAME_PRODUCTV);
                        db.psInsert.setString(3, CODEV);
                        db.psInsert.setDouble(4, TVAV);
                        db.psInsert.setString(5, OBSERVATIONV);
                        db.psInsert.setString(6, CODE_BARV);
                        // The cost price goes to PRIX_REVIENT, the OPTIMUM field to HUMAN, and the
                        // constructor's FRSS to FRSS_PRINCIPALE.
                        db.psInsert.setDouble(7, default_pa);
                        db.psInsert.setDouble(8, COEFV);
                        db.psInsert.setString(9, FAMILLEV);
                        db.psInsert.setInt(10, MAXIMUMV);
                        db.psInsert.setString(11, " ");
                        db.psInsert.setString(12, DESIGNATION_FRSSV);
                        db.psInsert.setDouble(13, CONDITIONNEMENTV);
                        db.psInsert.setString(14, FRSS);
                        db.psInsert.setInt(15, CONTIENTV);
                        db.psInsert.setString(16, CORRESPNONDV);
                        // Fixed starting values are order quantity 1, weight 1 and no dimensions.
                        // With zero dimensions, getProduct later takes the density as the raw
                        // weight.
                        db.psInsert.setInt(17, 1);
                        db.psInsert.setDouble(18, 1);
                        db.psInsert.setDouble(19, 0);
                        db.psInsert.setDouble(20, 0);
                        db.psInsert.setDouble(21, 0);
                        db.psInsert.setString(22, "OK");
                        db.psInsert.setString(23, "OK");
                        db.psInsert.setString(24, STATUSV);
                        db.psInsert.setString(25, "OK");
                        db.psInsert.setDouble(26, DROITV);
                        db.psInsert.setString(27, CODE_FABRICANTV);
                        db.psInsert.setString(28, THEURAPETIQUEV);
                        db.psInsert.setString(29, "A");
                        db.psInsert.setDouble(30, secure_stock);
                        db.psInsert.setString(31, "PRINCIPAL");
                        db.psInsert.setString(32,SUIVIE_STOCKV);
                        // OBSERVATION is written twice, to OBSERVATION and to CODE_CLASSEMENT.
                        db.psInsert.setString(33,OBSERVATIONV);
                        db.psInsert.setString(34, "2");
                        db.psInsert.setString(35, inde[index]);
                        db.psInsert.setString(36, CODE_BUPV);
                        db.psInsert.setString(37, COND_BUPV);
                        db.psInsert.setString(38, niki_status);
                        db.psInsert.setInt(39, itemPKG);
                        db.psInsert.setInt(40, minSoldQty);
                        
                        db.psInsert.executeUpdate();
                        db.psInsert.close();
                        // One selling-price row per tariff name from db.getDistinctTarifList, all
                        // at the default sale price and under the upper-cased code; with no
                        // tariffs, no price row is written.
                        LinkedList<String> tarifDistinct = new LinkedList();
                          db.getDistinctTarifList(tarifDistinct);
                        db.psInsert=db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                      for(int i = 0; i<tarifDistinct.size();i++) {
                        db.psInsert.setInt(1, machine);
                        db.psInsert.setString(2, tarifDistinct.get(i));
                        db.psInsert.setString(3, CODEV.toUpperCase());
                        db.psInsert.setDouble(4, default_pv);
                        db.psInsert.executeUpdate();
                      }
                        db.psInsert.close();
                     
                        // Only after both inserts succeed is the button relabelled UPDATE, which
                        // fiche() requires along with created. The listener is unchanged, so a
                        // later press runs this create handler again.
                        JOptionPane.showConfirmDialog(null, NAME_PRODUCTV + " CREATED SUCCESSFUL! ",db.l(MainWDS.lang, "V_UBUTUMWA"), JOptionPane.YES_NO_OPTION);
                        System.out.println(""+NAME_PRODUCTV + " CREATED SUCCESSFUL! ");
                        // Red and green are random values from 0 to 99 and blue is 0, giving a
                        // visibly new dark colour after each save.
                        send.setBackground(new Color((int)(100*Math.random()),(int)(100*Math.random()),0));
                        send.setText("UPDATE");
                        
                       // In-memory copy with id, name, code, family, observation, VAT,
                       // therapeutics and package. It is what fiche() passes to ShowFabricant.
                       created =  new Product( machine,  0, 0,0,0,0,0,   0,  NAME_PRODUCTV,  CODEV,
                                    FAMILLEV,  "D",  CODEV,  OBSERVATIONV,  NAME_PRODUCTV,
                                    "", "",  "",  "",  1,  "",  "OK",
                                    NAME_PRODUCTV,  "",  TVAV,  0,  0,  0,  0,
                                     0,  0,  0,  1,  1,  THEURAPETIQUEV,  "",  "",  "",  "", "",  "", itemPKG, "NA"); 
                               
                           } else {
                                 // Reached only in the CLOUD setup when distributor or business
                                 // category is empty.
                                 JOptionPane.showConfirmDialog(null,"YOU ARE USING ISHYIGA CERCLE \n Please check your DISTRIBUTOR OR BUSSINESS CATEGORY SETTING or CONTACT ISHYIGA SUPPORT", "Anomalie ", JOptionPane.YES_NO_OPTION);
                          }
                    }catch(Throwable e){
                       // Any SQL or other failure ends here; the button keeps its label and
                       // created is not set.
                       JOptionPane.showConfirmDialog(null, "Update aborted " + e, db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                        System.out.println(e);}
                    }else  JOptionPane.showConfirmDialog(null, CODEV + "  Code Existe deja ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                    }
                    else  JOptionPane.showConfirmDialog(null, CODEV + "  CASE MAL REMPLIE ", db.l(MainWDS.lang, "V_Anomalie"), JOptionPane.YES_NO_OPTION);
                       
            }else  JOptionPane.showConfirmDialog(null,"DETECTION THAT THE PRODUCT EXIST \n "+NAME_PRODUCT.getText(), "CREATE ", JOptionPane.YES_NO_OPTION);
            }else  JOptionPane.showConfirmDialog(null,"NOT AUTORISED ", "ACCESS ", JOptionPane.YES_NO_OPTION);
        }});
    }
     /**
      * Edit handler. It has no permission check of its own, validates the same fields as send plus
      * the sleep rule, updates the row by code, logs a change entry, then adds any of four
      * standard tariffs missing for this code.
      */
     public void UpDate(){
        send.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
                if(ae.getSource() == send ){
                      boolean done = true;
                      if(CODE.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CODE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      } 
                      if(NAME_PRODUCT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted NAME ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      if(TVA.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted TVA ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      if(OBSERVATION.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted OBSERV. ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      if(CODE_BAR.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CODE_BAR ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      if(SUIVIE_STOCK.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted SUIVIE_STOCK ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      
                      if(COEF.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted COEF ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     
                      if(FAMILLE.getSelectedValue() ==null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted FAMILLE ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                      if(MAXIMUM.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted MAXIMUM ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     
                     if(DESIGNATION_FRSS.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted DESIGNATION_FRSS ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     if(CONDITIONNEMENT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CONDITIONNEMENT ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     if(CONTIENT.getText().length() ==0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted CONTIENT ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     if(STATUS.getSelectedValue() == null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted STATUS ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     if(DROIT.getSelectedValue() == null){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted DROIT ", "Anomalie ", JOptionPane.YES_NO_OPTION);
                      }
                     // A product may be set to SLEEP only when db.getQuantite reports no stock;
                     // for example, 3 units left block the change, and the dialog shows the
                     // quantity.
                     if( "SLEEP".equals(STATUS.getSelectedValue()) && db.getQuantite(id)>0){
                          done = false; JOptionPane.showConfirmDialog(null, "Update aborted Stock Non Vide "+db.getQuantite(id), "Anomalie ", JOptionPane.YES_NO_OPTION);
                     }
                    if(done ){
                        try{
                        // Unlike send(), the code is not upper-cased here; it is the key of the
                        // UPDATE.
                        String CODEV=CODE.getText();
                        String NAME_PRODUCTV=NAME_PRODUCT.getText().replaceAll("'", " ");
                        double TVAV=getIn((String) TVA.getSelectedValue()) /100;
                        String OBSERVATIONV=OBSERVATION.getText();
                        String CODE_BARV=CODE_BAR.getText();
                        double COEFV=getIn(COEF.getText());
                        String FAMILLEV=(String) FAMILLE.getSelectedValue();
                        int MAXIMUMV=(int) getIn( MAXIMUM.getText());
                        String DESIGNATION_FRSSV=DESIGNATION_FRSS.getText().replaceAll("'", " ");
                        String INCOV = "";
                        double CONDITIONNEMENTV=getIn(CONDITIONNEMENT.getText());
                        int CONTIENTV= (int) (getIn(CONTIENT.getText()) * 10000);
                        String CORRESPNONDV= "" ;
                        String STATUSV = (String) STATUS.getSelectedValue();
                        // The entry fee is truncated to an int here, while send stores it as a
                        // double.
                        int DROITV = (int) getIn((String) DROIT.getSelectedValue());
                        String THEURAPETIQUEV=THEURAPETIQUE.getText();

                        // update PRODUCT
                        double secure_stock = getIn(SECURE_STOCK.getText());
                        // The correspondance value is written into the SQL as a literal and is
                        // always the empty string from the line above.
                        String correspondance = "correspondance='"+CORRESPNONDV+"'";
                        String CODE_BUPV= CODE_BUP.getText();
                        int COND_BUPV= (int) getIn(COND_BUP.getText());
                        // Matches the row by CODE, so changing the code in the form targets
                        // another row or none. CHANGED is set to the current timestamp by the
                        // database.
                        String sql = "UPDATE APP.PRODUCT  SET NAME_PRODUCT=?"
                                            + " ,TVA=?,OBSERVATION=?"
                                            + ",CODE_BAR =? ,COEF=?"
                                            + ",FAMILLE=?,HUMAN=?"
                                            + " ,DESIGNATION_FRSS=?"
                                            + ",CONDITIONNEMENTD=?,CONTIENT=?"
                                            +","+ correspondance
                                            + " ,STATUS=?"
                                            + ",DROIT=? ,THEURAPETIQUE=?,CODE_BUP=?,COND_BUP=?," 
                                            + "CHANGED=CURRENT TIMESTAMP, secure_stock=?"
                                            +"    where CODE =?";
                          PreparedStatement psUpdate = db.conn.prepareStatement(sql);
                          psUpdate.setString(1, NAME_PRODUCTV);
                          psUpdate.setDouble(2, TVAV);
                          psUpdate.setString(3, OBSERVATIONV);
                          psUpdate.setString(4, CODE_BARV);
                          psUpdate.setDouble(5, COEFV);
                          psUpdate.setString(6, FAMILLEV);
                          psUpdate.setInt(7, MAXIMUMV);
                          psUpdate.setString(8, DESIGNATION_FRSSV);
                          psUpdate.setDouble(9, CONDITIONNEMENTV);
                          psUpdate.setInt(10, CONTIENTV);
                          psUpdate.setString(11, STATUSV);
                          psUpdate.setInt(12, DROITV);
                          psUpdate.setString(13, THEURAPETIQUEV);
                          psUpdate.setString(14, CODE_BUPV);
                          psUpdate.setInt(15, COND_BUPV);
                          psUpdate.setDouble(16, secure_stock);
                          psUpdate.setString(17, CODEV);
                          psUpdate.executeUpdate();
                          psUpdate.close();
                          // Change log row with price 0, the user's name prefixed by CHGMT, and
                          // the product name.
                          db.psInsert=db.conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");
                          db.psInsert.setDouble(1, 0);
                          db.psInsert.setString(2, "CHGMT " + nom);
                          db.psInsert.setString(3,NAME_PRODUCTV);
                          db.psInsert.executeUpdate();
                          
                          // Each flag starts true and turns false when that tariff already has a
                          // PRIX_VENTE row for this code. The blocks below add price 1 for each
                          // missing tariff, so after a successful save all four tariffs have a
                          // row.
                          boolean gros =true;
                          boolean part=true;
                          boolean ao=true;
                          boolean agro=true;
                           // prix vente
                          PreparedStatement psTarif = db.conn.prepareStatement("select * from APP.PRIX_VENTE WHERE TARIF=? AND  CODE=?");
                          // The code parameter is set once; only the tariff parameter changes
                          // between the four runs.
                          psTarif.setString(2, CODEV);
                          psTarif.setString(1, "GROSSISTE");
                          db.outResult = psTarif.executeQuery();
                               while (db.outResult.next()) {
                                   gros=false;
                                 }
                          psTarif.setString(1, "AO");
                          db.outResult = psTarif.executeQuery();
                               while (db.outResult.next()) {
                                   ao=false;
                                 }
                          psTarif.setString(1, "AGROTECH");
                          db.outResult = psTarif.executeQuery();
                               while (db.outResult.next()) {
                                   agro=false;
                                 }
                          psTarif.setString(1, "PARTENAIRE");
                          db.outResult = psTarif.executeQuery();
                               while (db.outResult.next()) {
                                   part=false;
                                 }
                          psTarif.close();
                               if(part){
                       db.psInsert=db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                        // Uses the id given to the constructor, not an id read back from the row.
                        db.psInsert.setInt(1, id);
                        db.psInsert.setString(2, "PARTENAIRE");
                        db.psInsert.setString(3, CODEV.toUpperCase());
                            System.out.println("PAR");
                        db.psInsert.setDouble(4, 1);
                        db.psInsert.executeUpdate();
                        db.psInsert.close();
                               }
                               if(agro){
                       db.psInsert=db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                        db.psInsert.setInt(1, id);
                        db.psInsert.setString(2, "AGROTECH");
                        db.psInsert.setString(3, CODEV.toUpperCase());
                            System.out.println("PAR");
                        db.psInsert.setDouble(4, 1);
                        db.psInsert.executeUpdate();
                        db.psInsert.close();
                               }
                               if(ao){
                       db.psInsert=db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                        db.psInsert.setInt(1, id);
                        db.psInsert.setString(2, "AO");
                        db.psInsert.setString(3, CODEV.toUpperCase());
                            System.out.println("PAR");
                        db.psInsert.setDouble(4, 1);
                        db.psInsert.executeUpdate();
                        db.psInsert.close();
                               }
                               if(gros){
                       db.psInsert=db.conn.prepareStatement("insert into PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )  values (?,?,?,?)");
                        db.psInsert.setInt(1, id);
                        db.psInsert.setString(2, "GROSSISTE");
                        db.psInsert.setString(3, CODEV.toUpperCase());
                            System.out.println("PAR");
                        db.psInsert.setDouble(4, 1);
                        db.psInsert.executeUpdate();
                        db.psInsert.close();
                               }

                         // New random colour to signal that the update went through.
                         send.setBackground(new Color((int)(100*Math.random()),(int)(100*Math.random()),0));
                        }catch(Throwable e)
                                {JOptionPane.showConfirmDialog(null, "Update aborted" + e, "Anomalie ", JOptionPane.YES_NO_OPTION);
                                 System.out.println(e);}
                    }                       
                }
            }
        });
    }
    /**
     * Opens ShowFabricant in a dialog for the product created in this session and keeps it in
     * showFab. It requires a known account whose authorisation lacks MANAGE_FRSS and a button
     * labelled UPDATE. If those hold but created is null nothing appears; if they fail, NOT
     * AUTORISED is shown.
     */
    public void fiche(){
        fiche.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
                if(ae.getSource() == fiche&&  umukozi != null &&
                    	  !umukozi.AUTHORISATION.contains("MANAGE_FRSS")
                    	  && send.getText().contains("UPDATE")){
                     if(created != null )  {
                       showFab = new ShowFabricant(db,created,usd,euro,nom);
                          
                       JOptionPane.showConfirmDialog(null,showFab, created.productName, JOptionPane.YES_NO_CANCEL_OPTION);
                   }
                }else  JOptionPane.showConfirmDialog(null,"NOT AUTORISED ", "ACCESS ", JOptionPane.YES_NO_OPTION);
            }});
    }
     /**
      * Builds a four-column table of purchase prices for one product code, joining PRIX_ACHAT to
      * suppliers where ASSURANCE equals FRSS. It returns null if the query fails before the table
      * is created; an empty result gives headers and no rows.
      */
     JTable view(String id){
       JTable jTable=null;
        
        try {
                   LinkedList<FRSS_PRIX> fp = new LinkedList();
                  PreparedStatement psView = db.conn.prepareStatement("select ID_PRODUCT,FRSS,APP.PRIX_ACHAT.CODE,PRIX,INCOTERME,DEVISE from PRIX_ACHAT,FRSS WHERE  ASSURANCE=FRSS and APP.PRIX_ACHAT.CODE= ?");
                  psView.setString(1, id);
                  db.outResult = psView.executeQuery();
                    while (db.outResult.next()) {
                         fp.add(new FRSS_PRIX(db.outResult.getDouble(4),db.outResult.getString(2),db.outResult.getString(3),db.outResult.getString(5),db.outResult.getString(6)));
                         } db.outResult.close();
                  psView.close();
                        
            JScrollPane js =new JScrollPane();
             jTable =new JTable();

                int linge = fp.size();
                // One row per price, in query order: supplier, price, currency, incoterm; the
                // model copies the array.
                String[][] s1 = new String[linge][4];
              for (int i = 0; i < linge; i++) {
                FRSS_PRIX F = fp.get(i);
                 s1 [i][0] = "" + F.frss;
                 s1 [i][1] = "" + F.prix;
                 s1 [i][2] = F.devise;
                 s1 [i][3] = F.incoterme;
             }
              jTable.setModel(new DefaultTableModel(s1, new String[]{"FRSS", "PRIX ", "DEVISE", "INCOTERME"})); 
           jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
           jTable.getColumnModel().getColumn(1).setPreferredWidth(60);
           jTable.doLayout(); 
           jTable.setRowHeight(20);
           Font FONT = new Font("Helvetica", Font.ITALIC, 13);
           jTable.setFont(FONT);
           jTable.validate();
        }catch(Throwable ex){db.insertError(db.conn, "" + ex, " V upload");}
        
      return jTable; }
     /**
      * Returns true when at least one PRIX_ACHAT row matches the product code, supplier and maker
      * code together. Errors are logged and give false.
      */
     boolean getPrix(String pr,String frs,String codeFAb){
        boolean done = false;
        try{
                         PreparedStatement psPrix = db.conn.prepareStatement("select * from APP.PRIX_ACHAT where code=? and frss=? and code_fabricant=?");
                         psPrix.setString(1, pr);
                         psPrix.setString(2, frs);
                         psPrix.setString(3, codeFAb);
                         db.outResult = psPrix.executeQuery();
                       while (db.outResult.next()) {done = true;}
                        db.outResult.close();
                         psPrix.close();
        }catch ( Throwable e ){
           db.insertError(db.conn, "" + e, "getPrix frss pro");  
            }
        return done;
        }
    /**
     * Parses a number after removing commas, so "1,250.50" gives 1250.5. An empty string gives 0,
     * and text such as "abc" prints the error and gives 0. A null argument throws
     * NullPointerException at in.equals, so callers pass field text, never null.
     */
    public static double getIn(String in) { double value = 0;
        try { if (in.equals("")) value = 0;
            else {in=in.replaceAll(",", "");Double in_int = new Double(in);value = in_int;} 
        }catch (NumberFormatException e) {
            System.err.println("" + e);value=0;
        }return value;
    }
     /**
      * Returns column 2 of the last PRODUCT row with this code, or an empty string when none
      * exists or the query fails; send treats empty as "code is free".
      */
     String getProduct1(String pr){
        String p ="";
        try{
                       PreparedStatement psProduct = db.conn.prepareStatement("select * from APP.PRODUCT where code=?");
                       psProduct.setString(1, pr);
                       db.outResult = psProduct.executeQuery();
                       while (db.outResult.next()) {p= db.outResult.getString(2);}
                        db.outResult.close();
                       psProduct.close();
        }catch ( Throwable e ){db.insertError(db.conn, "" + e, "getProduct interface");}
        return p;
        }
     /**
      * Loads the row with this id into the form fields, reading most values by column position,
      * and derives density and transport ratios. It always returns null; callers use it for its
      * effect on the fields. An error is logged and may leave the fields partly filled.
      */
     Product getProduct(int pr){Product p=null;
        try{
                       db.outResult = db.stat.executeQuery( "select * from APP.PRODUCT where id_product="+pr);
                       while (db.outResult.next()) {
                           NAME_PRODUCT.setText(db.outResult.getString(2));
                          String code=db.outResult.getString(3);
                           CODE.setText(code);
                          // TVA is stored as a fraction and multiplied back to a percentage
                          // string. The list selects an entry only if that string equals one of
                          // its items exactly.
                          TVA.setSelectedValue(""+db.outResult.getDouble(4)*100, true);
                          OBSERVATION.setText(db.outResult.getString(5));
                          CODE_BAR.setText(db.outResult.getString(6));
                          pri=db.outResult.getDouble(7);
                          COEF.setText(""+db.outResult.getDouble(8));
                          FAMILLE.setSelectedValue(db.outResult.getString(9), true);
                          MAXIMUM.setText(""+db.outResult.getInt("HUMAN"));
                         onAQte = stock;
                         ishyigaQte = db.outResult.getInt(10);
                         Font ft =new Font("Helvetica", Font.BOLD, 15);
                           // New label objects replace those from makeFrame, so this must run
                           // before makeOpt adds them to a panel.
                           ONAQTEL = new JLabel(" ON A : " + onAQte);ONAQTEL.setFont(ft);
                         ISHYIGAQTEL = new JLabel(" ISHYIGA OPT : " + ishyigaQte);ISHYIGAQTEL.setFont(ft);
                         STOCKR = new JLabel(" HUMAN : ");
                          DESIGNATION_FRSS.setText(db.outResult.getString(12));
                          CONDITIONNEMENT.setText(""+db.outResult.getDouble(27));
                          frssPle = db.outResult.getString(14);
                            FRSS_PRINCIPALEL.setText(" FRSS PRINCIPAL :  " + frssPle);
                           // Undoes the scaling done on save: 2500 becomes 0.25.
                           double cont=(db.outResult.getInt(15))/10000.0;
                          CONTIENT.setText(""+cont);
                          codeS = db.outResult.getString(3);
                          article=db.outResult.getString(16);
                          int qteCm=db.outResult.getInt(17);
                          double poidss=db.outResult.getDouble(18);
                          // An order quantity of 0 is read as 1 so the per-unit weight below never
                          // divides by zero.
                          if(qteCm==0)qteCm=1;
                           double LONGEUR =db.outResult.getDouble(19);
                          double LARGEUR =db.outResult.getDouble(20);
                          double HAUTEUR = db.outResult.getDouble(21);
                          // Volume is length times width times height from columns 19 to 21; the
                          // division by 1,000,000 below converts it into larger units.
                          double VOLUME=(db.outResult.getDouble(19)*db.outResult.getDouble(20)*db.outResult.getDouble(21));
                          String REVERSIBLE= db.outResult.getString(22);
                          String CASSABLE= db.outResult.getString(23);
                          STATUS.setSelectedValue(db.outResult.getString(24),true);
                          String GENRE= db.outResult.getString(25);
                          DROIT.setSelectedValue(""+db.outResult.getInt(26),true);
                          code_fab=db.outResult.getString(30);
                          FAB_PRINCIPALEL.setText(" FAB PRINCIPAL :  " + code_fab);
                          THEURAPETIQUE.setText(""+db.outResult.getString(31));
                          String LOCATION=db.outResult.getString(32);
                          SECURE_STOCK.setText(""+db.outResult.getDouble(33));
                           String desDepot = db.outResult.getString(34);
                           int depotIndex = 0;
                           for(int i = 0; i < db.depotList.size();i++) {
                                 Depot dep = db.depotList.get(i);
                               if(dep.CODE_DEPOT.equals(desDepot)) depotIndex = i;
                           }
                         CODE_BUP.setText(""+db.outResult.getString("CODE_BUP"));
                         COND_BUP.setText(""+db.outResult.getInt("COND_BUP"));
                         String OCMODE = db.outResult.getString("SUIVIE_STOCK");
                        double prixAvionKg = db.getParam("prixavionkg", db.stat).valueDouble;
                                          double prixBateauxKg = db.getParam("prixbateauxkg", db.stat).valueDouble;
                                          double prixCamionKg = db.getParam("prixcamionkg", db.stat).valueDouble;
                                          double ratio = db.getParam("ratioAvionBateau", db.stat).valueDouble;
                                          densite=poidss;
                                          double den =  db.getParam("densite", db.stat).valueDouble;
                                          usd =  db.getParam("usd", db.stat).valueDouble;
                                          euro =  db.getParam("euro", db.stat).valueDouble;
                                          // Example: weight 200 and dimensions 10 by 10 by 10 give
                                          // volume 1000, so density is 200 / 0.001 = 200000. A
                                          // zero volume keeps the raw weight.
                                          if(VOLUME != 0)
                                          densite=poidss /(VOLUME/1000000) ;
                                          // Cost per unit is the per-kilo rate divided by 1000
                                          // times weight per unit. With a plane rate of 5000 and
                                          // weight 200 per unit, the plane cost is 1000.
                                          double prix_bateaux = (prixBateauxKg /1000) * (poidss/qteCm);
                                          double prix_avion = (prixAvionKg /1000) * (poidss/qteCm);
                                          boolean decision=true;
                                          // With plane cost 1000 and pri 4000 the ratio is 25
                                          // percent. When pri is 0 the double division gives
                                          // Infinity or NaN instead of throwing.
                                          ratio_avion = (prix_avion/pri)*100;
                                          ratio_bateaux = (prix_bateaux/pri)*100;
                                          String modePrefereTraansport = "";
                                         // Plane is chosen unless its ratio exceeds the
                                         // ratioAvionBateau parameter. For example, 25 against a
                                         // limit of 30 gives PLANE=25, while 40 gives the boat
                                         // figure.
                                         if( ratio_avion > ratio ) decision=false; else decision=true;
                                          
                                          if (decision) modePrefereTraansport = "PLANE=" + (int)ratio_avion;
                                           else modePrefereTraansport ="" +  "BOAT=" + (int)ratio_bateaux;
                                           CODE_FABRICANT.setText(modePrefereTraansport);
                            }
              db.outResult.close();
        }catch ( Throwable e ){db.insertError(db.conn, "" + e, "getProduct interface");}
        return p;
        }
    
    /**
     * On a click in NIKI_ROOT, replaces the family choices with the leaf families under the
     * selected root, looking up each level through db.extract_niki_famille.
     */
    private void nikiEvent() {
        NIKI_ROOT.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
               System.out.println(NIKI_ROOT.getSelectedIndex() + " >>>>>>> " + NIKI_ROOT.getSelectedValue());
                 if(NIKI_ROOT.getSelectedValue() != null) {
                       String selected = (String)NIKI_ROOT.getSelectedValue();
                      LinkedList<String> famille = new LinkedList();
                      // collect the leaf families under the selected root, up to four levels deep
                      LinkedList<String> cat = db.extract_niki_famille(selected);
                      for(int i = 0; i < cat.size();i++) {
                             LinkedList<String> sub1 = db.extract_niki_famille(cat.get(i));
                          if(sub1.isEmpty()) famille.add(cat.get(i));
                        else {
                             for(int j = 0;j < sub1.size();j++) {
                                   LinkedList<String> sub2 = db.extract_niki_famille(sub1.get(j));
                                   if(sub2.isEmpty()) famille.add(sub1.get(j));
                                   else {
                                   for(int z = 0; z < sub2.size();z++) {
                                         LinkedList<String> sub3 = db.extract_niki_famille(sub2.get(z));
                                       if(sub3.isEmpty()) famille.add(sub2.get(z));
                                       else {
                                          // At the fourth level only childless nodes are kept; a
                                          // node there that still has children adds nothing.
                                          for(int ii = 0;ii < sub3.size();ii++) {
                                             LinkedList<String> sub4 = db.extract_niki_famille(sub3.get(ii));
                                              if(sub4.isEmpty()) famille.add(sub3.get(ii));
                                             }
                                       }
                                             }
                                   }
                                 }
                      }
                   }
                  String[] data = new String[famille.size()];
                  for (int i = 0; i < famille.size(); i++) {
                        String umwuzukuru = famille.get(i);
                        System.out.println(">>: "+umwuzukuru);
                        data[i] = umwuzukuru;
                  }
             // Replacing the list data also clears the selection, so the user must pick a family
             // again before saving.
             FAMILLE.setListData(data);
        
                 
                 }
            }
            // Only clicks matter; the other mouse events do nothing.
            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        
        });
    }
}
