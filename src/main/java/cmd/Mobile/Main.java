/*
 * A small Swing scanning window. main asks for an employee id and password, reads the server and
 * database name from log.txt, checks the pair through Cashier's database and then opens the frame.
 * OPEN loads an invoice or delivery that is not yet scanned into cashier.current and lists its
 * products. SCAN takes typed keys up to Enter, parses code + lot + expiry and removes the matching
 * product, recording the scan. INV uses the same key buffer to build inventory lots, and SAVE
 * commits them for staff above level 5. The listeners share ss, eye, ijisho and currentScanId, so
 * OPEN has to run before SCAN and INV before SAVE.
 */
package cmd.Mobile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.derby.drda.NetworkServerControl;

public class Main extends JFrame  {     

    /**
     * Stock code passed to basketStart when the window opens.
     */
    private String stock;
    /**
     * Employee whose NOM_EMPLOYE is the preselected choice in the pick dialogs and is written with
     * scan records; LEVEL_EMPLOYE gates SAVE.
     */
    Employe UMUKOZI = null;
    /**
     * Frame width and height; the panel sizes in eastPane are derived from these two values.
     */
    final int LENTH = 350;
    final int WIDT = 350;
    private int totalprice; 
    private int tvaPrice;  
    private JButton openForScanButton;    
    private JButton scanButton;
    private JButton invButton;
    private JButton save;
    private NetworkServerControl server ;	
    String currentScan = ""; 	
    /**
     * Characters typed since the last Enter. The SCAN and INV listeners both append to it, and
     * each clears it after handling an Enter.
     */
    String ss = "";  
    private static Frame frame;  
    /**
     * Set to "SCANN" once INV accepts a product; SAVE checks it before committing.
     */
    String ijisho = "";
    /**
     * Prefix passed to upDateScan and upDateScanInv: "LIV_" when OPEN chose a delivery, ""
     * otherwise.
     */
    String eye = "";
    private JList saleJList = new JList();	
    private JTextField texttoBESent = new JTextField();
    private JLabel total = new JLabel();
    JTextArea JTextArea = new JTextArea();
    private JScrollPane JScrollPaneallSale;  
    private JPanel salePane;  
    private Cashier cashier;
    String Server ;
    private int today;
    /**
     * productCode of the lot chosen by OPEN, used to close the whole invoice once its last product
     * is scanned.
     */
    int currentScanId = 0;
    Container content;
    int v=0;
    
    /**
     * Default depot. The constructor replaces it with the chosen depot, and it is stored in every
     * inventory Lot and passed to basketEnd.
     */
    String depot="PRINCIPAL";

    /**
     * The order matters. draw attaches the listeners, then basketStart opens the basket, and only
     * after that is productListL replaced with an empty list.
     */
    Main(Employe name ,Cashier c, String Server) {
        this.Server = Server;
        // The static reference lets the static getIn and the listeners use this window as dialog
        // parent.
        frame=this; 
        stock = "CASHNORM";
        UMUKOZI = name;
        cashier = c;
        draw();
        System.err.println("test1");
        cashier.basketStart(stock);
        cashier.current.productListL=new LinkedList();
       
        String datedoc = cashier.date;
        // Swaps the first and last character pairs of a six-character date, so "AABBCC" becomes
        // "CCBBAA". A shorter string throws here, outside the try below, so the exception reaches
        // main's catch.
        String d = datedoc.substring(4)+datedoc.substring(2,4)+datedoc.substring(0, 2);
        
        // If the depot dialog is cancelled, the default depot stays.
        Depot chosenDepot = (Depot) JOptionPane.showInputDialog(null,
                "Faites votre choix","Depot",
                JOptionPane.QUESTION_MESSAGE, null,cashier.db.getDepot(),
                UMUKOZI.NOM_EMPLOYE);
        // Cancelling the dialog returns null, which keeps "PRINCIPAL".
        if (chosenDepot != null) {
            depot = chosenDepot.CODE_DEPOT;
        }
        
         try {
        // Non-digit text makes this throw. The message then shows today still at 0.
        today = new Integer(d);
        }catch(Throwable ex){
           JOptionPane.showMessageDialog(null, " Todays Date " + today," Itariki ",JOptionPane.PLAIN_MESSAGE); 
        }
    }

    /**
     * eastPane must run first, because it creates the buttons that the following four methods
     * attach listeners to.
     */
    public void draw(){
        content = getContentPane() ;
        eastPane(content);         
        
        openForScan();
        ecoute();
        inv();
        save();
        
        setTitle(" Ishyiga Mobile ");
        enableEvents(WindowEvent.WINDOW_CLOSING); // Enable the close button
        
        // Makes the frame 350 by 350.
        setSize(LENTH,WIDT);  
        setVisible(true);
    }
    
    public void eastPane(Container content){
        //--------------------------------------------------------------
        //  East Pane
        //--------------------------------------------------------------
        JPanel commonEasttPane = new JPanel();
        // 345 by 345 panel holding the button row and the list.
        commonEasttPane.setPreferredSize(new Dimension(LENTH-5,WIDT-5));
        
        // scan texte avec button
        JPanel upPane= new JPanel() ;
        // 300 by 40 row for the four buttons.
        upPane.setPreferredSize(new Dimension(LENTH - 50,40));
        openForScanButton = new JButton("OPEN");
        openForScanButton.setBackground(Color.MAGENTA);
        
        scanButton = new JButton("SCAN");
        scanButton.setBackground(Color.GREEN);  
        
        invButton = new JButton(" INV ");
        invButton.setBackground(Color.yellow); 
        
        save = new JButton(" SAVE ");
        save.setBackground(Color.GREEN); 
        
        upPane.add(openForScanButton,BorderLayout.WEST);
        upPane.add(scanButton,BorderLayout.CENTER);
        upPane.add(invButton,BorderLayout.EAST);
        upPane.add(save,BorderLayout.EAST);
        commonEasttPane.add(upPane,BorderLayout.NORTH);
        salePane = new JPanel();
        
        salePane.setPreferredSize(new Dimension(LENTH - 5,WIDT - 50));
        JScrollPaneallSale = new JScrollPane(saleJList);
        // The scroll pane is 320 by 270, inside a sale panel of 345 by 300.
        JScrollPaneallSale.setPreferredSize(new Dimension(LENTH- 30 ,WIDT- 80));
        saleJList.setBackground(Color.white);
        salePane.add(JScrollPaneallSale,BorderLayout.NORTH);
        
        commonEasttPane.add(salePane,BorderLayout.CENTER);
        content.add(commonEasttPane,BorderLayout.EAST) ;       
    }
  
    /**
     * Lets the user pick an invoice or delivery not yet scanned and lists its products.
     */
    public void openForScan(){        
        openForScanButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                if (ae.getSource()==openForScanButton){ 
                    // With both product lists empty, the pick dialog appears at once. Otherwise
                    // the user first confirms whether to replace the work in progress, and NO
                    // leaves it untouched.
                    if(cashier.current.getProductList().size()==0 && cashier.current.productListL.size()==0 ){
                    Lot s=(Lot) JOptionPane.showInputDialog(null,"Choix","VENTES",JOptionPane.QUESTION_MESSAGE, null,
                            cashier.db.getInvoiceNotScanned(),UMUKOZI.NOM_EMPLOYE);
                        // A lot whose proname is "LIV" is opened as a delivery with openLivraison;
                        // any other choice goes to openLiv. Cancel (null) changes nothing.
                        if (s!=null&&s.proname.equals("LIV"  )){ 
                             eye = "LIV_";                           
                             cashier.openLivraison(s.productCode);
                             currentScanId = s.productCode;
                              // The list is rebuilt from the newly opened products, one toSell
                              // line each.
                              int c =(  cashier.current.getProductList()).size();
                              String control[]= new String[c];
                              for (int i = 0; i < c; i++ ){
                                 Product p = cashier.current.getProductList().get(i) ;
                                 control[i] = p.toSell();
                             }
                             saleJList.setListData(control);                          
                             
                         } else if (s!=null){ 
                             eye = "";                           
                             cashier.openLiv(s.productCode);
                             currentScanId = s.productCode;
                              int c =(  cashier.current.getProductList()).size();
                              String control[]= new String[c];
                              for (int i = 0; i < c; i++ ){
                                 Product p = cashier.current.getProductList().get(i) ;
                                 control[i] = p.toSell();
                             }
                             saleJList.setListData(control); 
                             
                         } 
                         
                     }else{
                              // YES repeats the same pick-and-open steps as the empty case. NO or
                              // closing the dialog leaves the current products and list as they
                              // are.
                              int n = JOptionPane.showConfirmDialog( frame, " OUI:Nouveau, NON:En Cours ", " Livraison en cours" , JOptionPane.YES_NO_OPTION);                        
                        if( n == JOptionPane.YES_OPTION) {
                            Lot s=(Lot) JOptionPane.showInputDialog(null,"Choix","VENTES",JOptionPane.QUESTION_MESSAGE, null,
                            cashier.db.getInvoiceNotScanned(),UMUKOZI.NOM_EMPLOYE);
                        if (s!=null&&s.proname.equals("LIV"  )){ 
                             eye = "LIV_";                           
                             cashier.openLivraison(s.productCode);
                             currentScanId = s.productCode;
                              int c =(  cashier.current.getProductList()).size();
                              String control[]= new String[c];
                              for (int i = 0; i < c; i++ ){
                                 Product p = cashier.current.getProductList().get(i) ;
                                 control[i] = p.toSell();
                             }
                             saleJList.setListData(control);                          
                             
                         } else if (s!=null){
                             eye = "";                             
                             cashier.openLiv(s.productCode);
                             currentScanId = s.productCode;
                              int c =(  cashier.current.getProductList()).size();
                              String control[]= new String[c];
                              for (int i = 0; i < c; i++ ){
                                 Product p = cashier.current.getProductList().get(i) ;
                                 control[i] = p.toSell();
                             }
                             saleJList.setListData(control); 
                             
                         } 
                        }                    
                 }
                
                     
                }            
            }                
        });
    }
    
    
    public void ecoute(){
      // Keys are heard only while the SCAN button has focus, so a scanner typing into it feeds the
      // shared buffer ss.
      scanButton.addKeyListener(new KeyListener(){
         public void actionPerformed(ActionEvent ae){} 
       public void keyTyped(KeyEvent e){
        char ck = e.getKeyChar();//entered by clavier
                String cc = ck + "";  
        // A one-character String's hashCode equals its char code, and 10 is '\n', which Swing
        // delivers for Enter.
        if ( (cc.hashCode()) ==  10 ) {   
            cc ="";
            Product p = null ;
            try{
              v= 0 ;
              String  clavierUp = "";
              boolean changed = false;
                // Each character is passed through chiffre, so "!2#" becomes "123". ss is replaced
                // only when at least one character changed.
                for (int x = 0 ; x < ss.length(); x++){
                    clavierUp = clavierUp + chiffre(ss.charAt(x));
                    if(ss.charAt(x)!=chiffre(ss.charAt(x)))
                        changed = true;
                }
                if (changed){                  
                  ss = clavierUp;
                }
            String scanne = ss;
            // Both arguments hold the converted text, because ss was already replaced above.
            cashier.db.Scanned(scanne, ss ,UMUKOZI.NOM_EMPLOYE) ;
             String exp = "";int code = -1 ; String lot = "";
          try{
            // scanned text: code + lot + expiry
            StringTokenizer st1 = new StringTokenizer(ss.toUpperCase() );
            code = Integer.parseInt(st1.nextToken(" + "));
            lot = st1.nextToken(" + ");
            exp = st1.nextToken(" + ");
           }catch(Throwable eX){        
           // After this message the search still runs with whatever was parsed; code stays -1 if
           // the first token failed.
           JOptionPane.showMessageDialog(frame, "" +eX, " ERREUR CODEBAR MAL ECRIT",JOptionPane.PLAIN_MESSAGE);
         }
           String expCurika = "" ;
           // A six-character expiry is also tried with its outer pairs swapped, "112233" becoming
           // "332211". Other lengths are matched only as typed.
           if (exp.length()==6) expCurika = exp.substring(4)+exp.substring(2,4)+exp.substring(0, 2);           
            Product j = null;
             Product scanned = null;
            boolean done = true ;  
          // Finds the first product with the same code, the same lot ignoring case, and an expiry
          // equal to either form. The loop breaks after that first match whatever the user
          // answers.
          for (int z = 0 ; z < cashier.current.getProductList().size(); z++ ){
                j = cashier.current.getProductList().get(z) ;
                    if(j!=null)
                    if(((j.productCode == code ))
                           && ((j.courrant.id_LotS.toUpperCase()).equals(lot.toUpperCase())&&((j.courrant.dateExp.toUpperCase()).equals(expCurika.toUpperCase())||(j.courrant.dateExp.toUpperCase()).equals(exp.toUpperCase()))))
                        {
                     p  = j;
                              
                              int n = JOptionPane.showConfirmDialog( frame, p.productName+ "  "+p.courrant.qtyLive, " QUANTITE VOULUE " , JOptionPane.YES_NO_OPTION);                        
                              if( n == JOptionPane.YES_OPTION) {
                                   scanned = j;
                                   // The lot and whichever expiry form matched are written back
                                   // before upDateScan records the product under eye's prefix.
                                   j.courrant.id_LotS = lot;
                                   if((j.courrant.dateExp.toUpperCase()).equals(expCurika.toUpperCase())) j.courrant.dateExp = expCurika;
                                   else j.courrant.dateExp = exp;
                                   cashier.db.upDateScan(p , eye);
                                   // The product is then removed from the basket and the list
                                   // redrawn, so each confirmed product is scanned once.
                                   cashier.current.remove(p);
                                   int c =cashier.current.getProductList().size();
                                   String control[]= new String[c];
                                   for (int i = 0; i < c; i++ ){
                                      Product p2 = cashier.current.getProductList().get(i) ;
                                      control[i] = p2.toSell();
                                   }
                                   saleJList.setListData(control); 
                                   // Clearing done suppresses the "not in basket" warning. After a
                                   // NO answer done stays true, so that warning follows the one
                                   // just above.
                                   done = false;
                               } else { 
                              JOptionPane.showMessageDialog(frame, " MUSOME NeZA FACTURE " ,"IKIBAZO",JOptionPane.WARNING_MESSAGE);
                                } 
                             // Runs after either answer. When the basket is empty, the whole
                             // document is marked scanned with currentScanId.
                             if(cashier.current.getProductList().size()==0){ 
                                cashier.db.upDateScanInv(currentScanId, eye,UMUKOZI.NOM_EMPLOYE);
                                JOptionPane.showMessageDialog(frame," INVOICE " + currentScanId + " is terminated", "DANK U",JOptionPane.PLAIN_MESSAGE);}     
                       break;} 
        }                           
              
                  
            if(done)
                {              

                  JOptionPane.showMessageDialog(frame, ss + "  Article pas dans le panier" ,"IKIBAZO",JOptionPane.WARNING_MESSAGE);                    
                }
            }catch(Throwable ex){ cashier.db.insertError(""+ex,"scan");} 
            
            ss = "" ;
       }else{   
                // Any key other than Enter is appended to the buffer.
                ss = ss+ck;
       }
      }
           public void keyPressed(KeyEvent e){} 
           public void keyReleased (KeyEvent e ){}
       }); 
    }

    /**
     * Maps shifted keyboard symbols to the digit on the same key, such as '(' to '9', and returns
     * every other character unchanged.
     */
    char chiffre(char toCheck){
        char toReturn = toCheck;
        if(toCheck=='!') toReturn= '1';
        if(toCheck=='"') toReturn= '2';
        if(toCheck=='@') toReturn= '2';
        if(toCheck=='é') toReturn= '3';
        if(toCheck=='é') toReturn= '3';
        if(toCheck=='#') toReturn= '3';
        if(toCheck=='/') toReturn= '3';
        if(toCheck=='$') toReturn= '4';
        if(toCheck=='%') toReturn= '5';
        if(toCheck=='?') toReturn= '6';
        if(toCheck=='^') toReturn= '6';
        if(toCheck=='&') toReturn= '7';
        if(toCheck=='*') toReturn= '8';
        if(toCheck=='(') toReturn= '9';
        if(toCheck==')') toReturn= '0';
        return toReturn;
    }

    /**
     * Closing the window ends the whole JVM.
     */
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {             
            System.exit(0);
        }  
    } 
    
    /**
     * Returns the entered integer, or -1 on cancel, on a negative value, or after three empty or
     * non-numeric entries. i is the number of failed tries so far.
     */
    public static int getIn(String s,String s1,int i){
        int entier = -1;
        String in = JOptionPane.showInputDialog(null,s+s1);
        boolean askAgain = true ;
        // Trace from i = 0: three bad entries raise i to 3 and end the loop. A cancel at a retry
        // prompt makes in null and ends it too, keeping -1.
        while ( in !=null &&   i < 3 && askAgain ){
            try {
                if(in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null,s + " Enter a number ","1");
                    continue ;
                }
                entier = new Integer (in).intValue();
                askAgain = false ;
                // Negative values are folded to -1, which callers treat as refusal.
                if (entier<0) entier = -1;
            } catch ( NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null,s + " = " + in
                + "= Not a number; Enter a number ");
                askAgain = true ;
            }
        }
        if ( i == 3 ) JOptionPane.showMessageDialog(frame, " Too many try ", " Sorry we have to Exit " ,JOptionPane.PLAIN_MESSAGE);
        return  entier ;    }
    
 public void inv(){
      // Listens on the INV button the same way as SCAN, sharing ss, but builds inventory lots
      // instead of removing products.
      invButton.addKeyListener(new KeyListener(){
        public void actionPerformed(ActionEvent ae){} 
       public void keyTyped(KeyEvent e){
        char ck = e.getKeyChar();//entered by clavier
                String cc = ck + "";  
        if ( (cc.hashCode()) ==  10 ) { 
              try {
              boolean changed = false;
              String  clavierUp = "";
                for (int x = 0 ; x < ss.length(); x++){
                    clavierUp = clavierUp + chiffre(ss.charAt(x));
                    if(ss.charAt(x)!=chiffre(ss.charAt(x)))
                        changed = true;
                }
                if (changed){    
                  // Shows the converted text before it replaces ss.
                  JOptionPane.showMessageDialog(frame,clavierUp,"changed ",JOptionPane.WARNING_MESSAGE);
                  ss = clavierUp;
                }
                CodeBarEtiquette BC = new CodeBarEtiquette();
                // Parses ss against cashier.dateDoc. A null result makes Enter do nothing but
                // clear ss in the finally.
                BC =  BC.getCodeBarEtiquette(ss,cashier.dateDoc); 
                System.err.println(BC);
                    if(BC!=null){
                    System.out.println(BC);
                        // allProduct is indexed directly by the id parsed from the label.
                        Product p = cashier.allProduct [BC.id_product];
                        if(p!=null){
                        System.out.println(p);
                        ijisho = "SCANN";
                        setTitle(UMUKOZI.NOM_EMPLOYE+"'s Ishyiga  Scan Inventory Mode  ");
                        boolean done = true;
                        // If the answer equals the default qtecmd, it is multiplied by a box
                        // count: qtecmd 10, answer 10 and 3 boxes give 30. A cancelled or
                        // non-numeric answer throws out of the listener, and the finally still
                        // clears ss.
                        int qtyCode = Integer.parseInt(JOptionPane.showInputDialog(frame,p.productName+" qte ","" + p.qtecmd)) ;
                        // Convert qte base to Qtebox 
                        if(qtyCode==p.qtecmd)
                        qtyCode = qtyCode*Integer.parseInt(JOptionPane.showInputDialog(frame,p.productName+" Qte Boite  ","1")) ;
                        System.out.println("2522 jj  "+BC.lot);
                        // qtyCode is used as both the start and the live quantity, and the chosen
                        // depot is stored with the lot.
                        Lot l = new Lot(
                                p.productCode, p.productName,p.code,p.codeSoc,p.currentPrice,cashier.dateDoc,
                                BC.lot,BC.exp,p.SUIVIE_STOCK,
                                qtyCode,qtyCode,p.prix_revient,p.currentPrice,"RWF",p.poids,
                                p.qtecmd,null,null,depot,p);
                        
                        // merge into an existing lot of the same product
                        for(int j = 0 ; j < cashier.current.productListL.size();j++){
                          // The loop does not break, so every lot with the same ID_LOTS and
                          // ID_PRODUCT gains qtyCode in both QTY_LIVE and QTY_START. Live 30 plus
                          // a new 20 becomes 50.
                          Lot lot1 = cashier.current.productListL.get(j) ;
                          if(lot1.ID_LOTS.equals(l.ID_LOTS)&&lot1.ID_PRODUCT==l.ID_PRODUCT) {
                            cashier.current.productListL.get(j).QTY_LIVE=cashier.current.productListL.get(j).QTY_LIVE+qtyCode;
                            cashier.current.productListL.get(j).QTY_START=cashier.current.productListL.get(j).QTY_START+qtyCode;
                            done = false;
                          }
                        }
                         // Only a lot with no match is appended. The list then shows every lot's
                         // toString rather than product lines.
                         if(done)cashier.current.add(l);
                            int c =cashier.current.productListL.size();
                            String control[]= new String[c];
                            for (int i = 0; i < c; i++ ){
                               Lot p2 =  cashier.current.productListL.get(i);
                               control[i] = p2.toString();
                            }
                                saleJList.setListData(control);                            
                                texttoBESent.setText(""); 
                        }else{ 
                               JOptionPane.showMessageDialog(frame, currentScan + "  Pas dans le Stock Courrant.", "Annomalie", JOptionPane.WARNING_MESSAGE);
                            }
                       }
              } finally {
                       // The buffer is cleared after every Enter, even when a step above throws.
                       ss = "" ;
              }
       }else{                
                  ss = ss+ck;                
       }
      }    
           public void keyPressed(KeyEvent e){} 
           public void keyReleased (KeyEvent e ){}
    }); 
     
  }
 
 
    public void save(){
        save.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // Warns when ijisho holds neither "U" nor "SCANN". The second check below runs
                // independently, so before any INV both messages appear.
                if (ae.getSource()==save){ 
                    if(!ijisho.contains("U")&&!ijisho.contains("SCANN"))
                        JOptionPane.showMessageDialog(frame," Appuyez SEND ou LIVRAISON ","Il s'agit d'un " + ijisho,JOptionPane.PLAIN_MESSAGE);
                    
                }
                 
                // Commits only after INV set "SCANN" and for LEVEL_EMPLOYE above 5; any other
                // press ends in NOT AUTHORISED.
                if (ae.getSource()==save&& ijisho.contains("SCANN")&& (UMUKOZI.LEVEL_EMPLOYE>5)){
                   JOptionPane.showMessageDialog(frame,UMUKOZI.NOM_EMPLOYE+" » WILL CHANGE EXISTING DATA TO THIS "," SAVE INVENTORY  ",JOptionPane.PLAIN_MESSAGE);
                   // basketEnd writes the basket for the chosen depot. The lot list is then
                   // emptied and a new basket is started with "" rather than the stock code.
                   cashier.basketEnd("",depot);  
                   cashier.current.productListL=new LinkedList();
                   saleJList.setListData(new String[]{ }); 
                     cashier.basketStart("");
                   }else{
                       JOptionPane.showMessageDialog(frame," NOT AUTHORISED  ","ACCESS DENIED " + ijisho,JOptionPane.PLAIN_MESSAGE);}
                }
        });            
    
    }
      
    public static void main(String[] arghs){
        try {       
        // -1 (cancel, negative or too many tries) skips everything else.
        int id = getIn("id_employe ", " : INT",0);  
        if(id!=-1){
        int carte = getIn("Pwd ", " : INT",0);   
        // frw stays 0, so the check below depends only on carte.
        int frw = 0;
       
        String dbName ;
        String server; 
        LinkedList<String> give = new LinkedList<String>();
        File productFile;
        productFile = new File("log.txt");
           
        String ligne = null ;
        // log.txt is read from the working directory; if it is missing, the exception reaches the
        // outer catch.
        BufferedReader entree = new BufferedReader (new FileReader(productFile));
        try{     
            ligne = entree.readLine () ;
        } catch (IOException e) {
            System.out.println (e);
        }
        int i = 0;
        // Every line is kept in order, so index 1 is the server and index 2 is the database name.
        // A file with fewer than three lines throws at the get calls.
        while (ligne !=null)
        {
            give.add(ligne);
            i++;
            try { ligne = entree.readLine()   ;
            }catch (IOException e)
            {
                JOptionPane.showMessageDialog(null, "Ikibazo", " reba log.txt ",JOptionPane.PLAIN_MESSAGE);
            }
        }
        entree.close () ;   
        
        dbName = give.get(2);
        server = give.get(1);
        System.out.println("hapa2");
        if(carte!=-1&&frw!=-1){
       Cashier c = new Cashier( id ,server ,dbName );
        // check_db must accept the id and password pair before the employee is loaded and the
        // window opened.
        if(c!=null&&c.db.check_db(id,carte)){
         Employe n = c.db.getName(id);
         System.out.println("hapa1");
         new Main(n,c,server) ;   
                }else
           JOptionPane.showMessageDialog(null,"  VERRIFIER VOTRE MOT DE PASSE "," ERROR ",JOptionPane.PLAIN_MESSAGE);
        }
        }
        } catch (Throwable t){ System.out.println(""+t);
        // Any failure during start-up is printed and shown in a dialog.
        JOptionPane.showMessageDialog(null,""+t," ERROR ",JOptionPane.PLAIN_MESSAGE); }   
    }
}
