/*
 * A Swing window for recording a stock count of one product's lots. The lots are kept in the
 * shared list live. The constructor builds the table from live, then wires four listeners.
 * Clicking a row copies that lot into the text fields. UPDATE ROW writes the edited values back
 * into the Lot. ADD ROW prompts for a new lot and appends it. SAVE DB sorts every lot into entry,
 * exit or unchanged lists and passes them to cashier.db. After each change, setTable rebuilds the
 * table rows, the running total and the summary text finale from live.
 */
package cmd.saisie_inventaire;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.Product;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class Inventaire_Interface extends JFrame {

    JTable produit;
   
    JTextField lot;
    JTextField date_exp;
    JTextField qte,revient,raison,bon;
    
    JLabel qtyTot;
    JButton addButton,saveButton;
    JButton updateButton;
    /**
     * Row i of the table always shows live.get(i), because setTable builds the rows in list order.
     * The click and update listeners rely on this to map a selected row back to its Lot.
     */
    LinkedList<Lot> live;
    JScrollPane jScrollPane1 = new JScrollPane();
    Container content;
    Cashier cashier;
    Product p;
    JFrame frame;
    Account umukozi;
    /**
     * Sum of qtyLive over all lots. setTable resets it to zero and recomputes it on each call.
     */
    int total=0;
    /**
     * Plain-text summary of every lot, rebuilt by setTable and shown as the body of the save
     * confirmation dialog.
     */
    String finale,DEPOT;
    /**
     * Reason for the count. It is taken from the raison field when saving, and the motif dialog
     * may replace it.
     */
    String motif="";

    /**
     * draw must run first, because initialise creates the fields and buttons that clear and the
     * listener methods use. clear then leaves every input empty and locked until a row is clicked.
     */
    public Inventaire_Interface(LinkedList<Lot> live, Cashier c, Product p,Account umukozi,String DEPOT) {
        content = getContentPane();
        this.live=live;
        this.cashier=c;
        this.p=p;
        this.umukozi=umukozi;
        finale="";
        this.DEPOT=DEPOT;
        draw();
        
        clear();
        JtableListEcoute();
        Update();
        Add();
        Save();
    }
    
    /**
     * Creates every input except raison, which makeframe creates. produit is created here so
     * startTable can set its model.
     */
    void initialise() {
         qtyTot=new JLabel("");
        produit = new JTable();
        lot = new JTextField();
        bon= new JTextField();
        date_exp = new JTextField();
        qte = new JTextField();
        revient=new JTextField();
        revient.setEditable(false);
        addButton = new JButton("ADD ROW");
        addButton.setBackground(Color.LIGHT_GRAY);
        saveButton=new JButton("SAVE DB ");
        saveButton.setBackground(Color.GREEN); 
        updateButton = new JButton("UPDATE ROW");
    }

    void draw() {
        initialise();
        makeframe();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Image im = Toolkit.getDefaultToolkit().getImage("logo.png");
        this.setIconImage(im);
        this.setSize(730, 500);
        int left = (dim.width - this.getWidth()) / 2;
        int top = (dim.height - this.getHeight()) / 2;
        this.setLocation(left, top);
        this.setTitle(p.productCode + "**" + p.code + "**"+p.productName+" INVENTORY RECORD: BY "+umukozi.NAMES_ACCOUNT);
        this.setResizable(false);
        this.setVisible(true);
    }

    /**
     * Lays out three stacked panels: the total label, raison field and scrollable table; one row
     * of five text fields; and the three buttons. startTable fills produit first, so qtyTot
     * already holds the computed total when it is added.
     */
    void makeframe() {       
        JPanel Pane= new JPanel();
         Pane.setPreferredSize(new Dimension(720,400));       
        JPanel PaneTable= new JPanel();
         PaneTable.setPreferredSize(new Dimension(720,300));
        produit = startTable();
        JScrollPane scrollPaneProductList = new JScrollPane(produit);
        scrollPaneProductList.setPreferredSize(new Dimension(700, 285));
        cashier.db.getString("raison");        
        raison= new JTextField(10);
        qtyTot.setText("QTY TOTAL: "+ total);
        qtyTot.setFont(new Font("Helvetica", Font.BOLD, 20));
        PaneTable.add(qtyTot);
        PaneTable.add(new JLabel("RAISON : "));
        PaneTable.add(raison);
        PaneTable.add(scrollPaneProductList);        
        JPanel PaneText= new JPanel();
         PaneText.setPreferredSize(new Dimension(700,50));
         PaneText.setLayout(new GridLayout(1,5));
        PaneText.add(bon);
        PaneText.add(lot);
        PaneText.add(date_exp);
        PaneText.add(revient);
        PaneText.add(qte);
        
        JPanel PaneBtn= new JPanel();
         PaneBtn.setPreferredSize(new Dimension(700,50));
         PaneBtn.setLayout(new GridLayout(1,3,8,8));
        PaneBtn.add(saveButton);
        PaneBtn.add(addButton);
        PaneBtn.add(updateButton);
        Pane.add(PaneTable);
        Pane.add(PaneText);
        Pane.add(PaneBtn);
        content.add(Pane);
    }

    public void JtableListEcoute() {
        produit.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            public void mouseExited(MouseEvent ae) {
            }

            // The clicked row index is used directly as an index into live. Only qte is made
            // editable, so through this path the count is the one value the user can change.
            public void mouseClicked(MouseEvent e) {
                Lot stock = live.get(produit.getSelectedRow());
                lot.setText(stock.id_LotS);
                bon.setText(stock.bon_livraison);
                date_exp.setText(stock.dateExp);
                revient.setText(""+stock.price);
                 qte.setText(""+stock.qtyLive);  
                 qte.setEditable(true); 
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
     * A non-empty live is delegated to setTable. Otherwise the table gets an empty model with the
     * seven column headings.
     */
    private JTable startTable(){
        
        if(live.size()>0){
            this.setTable();        
        }else{          
          jScrollPane1 = new JScrollPane();
          String s1[][]=new String[0][8];
          produit.setModel(new DefaultTableModel(
                     s1, new String[]{"DATE", "BON", "LOT", "DATE EXP", "PRIX REVIENT", "QTY START", "QTY LIVE"}) {
                    Class[] types = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,

                        String.class, String.class};

                    public Class getColumnClass(int columnIndex) {

                        return types[columnIndex];

                    }

                   
                });
      }
      return produit;
    }
    /**
     * Rebuilds the rows, total and finale from scratch. The resets keep repeated calls from piling
     * up: two lots with qtyLive 5 and 7 give a total of 12 on every call. The column headed DATE
     * shows id_lot.
     */
    void setTable() {
       total=0;
       jScrollPane1 = new JScrollPane();
       int linge = live.size();       
       String s1[][] = new String[linge][7];       
       finale="DATE" +"     *BON     *     LOT     *     EXP           * QTE ST         * QTE LV\n";
       for (int i = 0; i < linge;i++) {
                Lot C = live.get(i);
                s1[i][0] = C.id_lot + "";
                s1[i][1] = C.bon_livraison;
                s1[i][2] = C.id_LotS;
                s1[i][3] = C.dateExp;
                s1[i][4] = C.price + "";                
                s1[i][5] = C.qtyStart + "";
                s1[i][6] = C.qtyLive + "";
                total += C.qtyLive;                
                finale+=C.bon_livraison+"    *    " + C.id_LotS +"    *    " + C.dateExp + "    *    " + C.qtyStart +"    *    " + C.qtyLive +"\n";
       }
       qtyTot.setText("QTY TOTAL: "+ total);
        produit.setModel(new DefaultTableModel(s1, new String[]{"DATE", "BON","LOT", "DATE EXP", "PRIX REVIENT", "QTY START"," QTY LIVE"}));
        // 4 is JTable.AUTO_RESIZE_ALL_COLUMNS, so the seven columns share the 700-pixel width.
        produit.setAutoResizeMode((4));
        produit.doLayout();
        produit.validate();
    }

    /**
     * The action needs a selected row and a non-empty date_exp, which only a row click fills,
     * because clear empties it. qte must hold an integer, since parseInt throws otherwise.
     */
    public void Update() {

        updateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == updateButton) {

                    if(produit.getSelectedRow()!=-1 && !date_exp.getText().equals("")){
                       int i=produit.getSelectedRow();
                 
                      Lot produ = live.get(i);
                      // The lot number and expiry date are written into the Lot before the
                      // quantity check runs, so they change even when the quantity is rejected.
                      produ.id_LotS=lot.getText();
                      produ.dateExp=date_exp.getText();
                      int qute=Integer.parseInt(qte.getText());
                       // The counted quantity may not exceed the lot's starting quantity nor be
                       // negative; equal and zero are allowed.
                       if(produ.qtyStart>=qute && qute>=0){
                         produ.qtyLive=qute;
                         produ.bon_livraison=bon.getText();
                         setTable();
                         clear();
                      }else{
                      // Example: qtyStart 20 with a count of 25 lands here and leaves qtyLive
                      // unchanged. The fields are not cleared, so the user can correct the value.
                      JOptionPane.showMessageDialog(null,produ.qtyStart+" START QUANTITY WAS "+ "\n AND YOU WANT TO UPDATE TO "+ qute+"\n NOT POSSIBLE BECAUSE YOU ARE EXCEEDING IT ");
                      }                   
                        
                    }

                }
            }
        });
    }
    public void Save() {

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Saving needs at least one lot and an empty qte, meaning no row is open for
                // editing; a successful update clears it. The raison text must also be longer than
                // three characters.
                if (ae.getSource() == saveButton && live.size()>0 && qte.getText().equals("")) {
                  if(raison.getText()!=null && raison.getText().length()>3){
                   motif = raison.getText(); 
                int n = JOptionPane.showConfirmDialog(frame,
                    finale,"URASHAKA GUHINDURA STOCK",JOptionPane.YES_NO_OPTION);
                
                // showConfirmDialog returns 0 for YES. Answering NO leaves the window open with
                // nothing saved.
                if(n==0){
                    // The dialog is prefilled with the raison text. Whatever it returns, including
                    // null on cancel, becomes the motif passed to every db call below.
                    motif = JOptionPane.showInputDialog(frame, " Motif  ",motif+"");
                  LinkedList<Lot> mvtInchange=new LinkedList<Lot>();
                  LinkedList<Lot> mvte=new LinkedList<Lot>();
                  LinkedList<Lot> mvts=new LinkedList<Lot>();
                  double totalE=0,totalS=0;
                  for(int i=0;i<live.size();i++){
                     Lot l= live.get(i);
                     // A new lot with a positive count counts whole as an entry: qtyLive 12 at
                     // price 3 adds 36 to totalE. A new lot with a count of 0 falls through to the
                     // int1 comparison below.
                     if(l.umushya && l.qtyLive>0){
                         l.int2=l.qtyLive;
                         mvte.add(l);
                         totalE+=l.price*l.qtyLive;
                      }else{
                       if(l.int1!=l.qtyLive){
                           // A lower count goes to the exit list, and totalS adds the value of
                           // what goes out.
                           if(l.int1>=l.qtyLive){
                                mvts.add(l);
                                totalS+=l.price*(l.int1-l.qtyLive);
                            }else{
                             // Entry quantity is only the surplus: int1 = 10 and qtyLive = 14 give
                             // int2 = 4, and totalE adds price times that surplus.
                             l.int2=l.qtyLive-l.int1;
                             totalE+=l.price*l.int2;
                              mvte.add(l);
                            }
                       }else{
                         
                           // Lots whose count equals int1 cause no movement, but they are still
                           // recorded in the inventory list.
                           mvtInchange.add(l);
                       }                     
                     
                      }
                  
                  }
                  // The inventory list holds entries, then exits, then unchanged lots. All three
                  // are sent to doFinishInventaire whether or not anything changed.
                  LinkedList<Lot> inventaire=new LinkedList<Lot>();
                  inventaire.addAll(mvte);
                  inventaire.addAll(mvts);
                  inventaire.addAll(mvtInchange);
                         int id_saisi=cashier.db.doFinishInventaire(inventaire,umukozi.NAMES_ACCOUNT, Cashier.dateDoc,motif);
                         // With no entries and no exits, the "no change" message is shown whatever
                         // id_saisi is. The movement calls run only when there are changes.
                         if(mvte.size()<=0 && mvts.size()<=0){
                            JOptionPane.showMessageDialog(null,p.productName+" AUCUN CHANGEMENT", "THANK YOU", JOptionPane.INFORMATION_MESSAGE);
                         }else{
                           // An id of -1 from doFinishInventaire is treated as an aborted save,
                           // and no movements are written.
                           if(id_saisi!=-1){
                          // Both movement calls run even if one list is empty. Only when both
                          // return true is the inventory reported as done; otherwise the
                          // partial-save message is shown.
                          boolean injiza= cashier.db.doFinishMVE(mvte,umukozi.NAMES_ACCOUNT, Cashier.dateDocReal,totalE, id_saisi,DEPOT,motif);
                          boolean sohora= cashier.db.doFinishMVS(mvts,umukozi.NAMES_ACCOUNT, Cashier.dateDocReal,totalS, id_saisi,DEPOT,motif);
                          if(injiza&&sohora)
                           {   JOptionPane.showMessageDialog(null,p.productName+" INVENTORY DONE", "THANK YOU", JOptionPane.INFORMATION_MESSAGE);
                           }else{
                             
                             JOptionPane.showMessageDialog(null,p.productName+" INVENTAIRE SAISI PARTIELLEMENT REGARDEZ LE JOURNAL D'ERREUR", "THANK YOU", JOptionPane.INFORMATION_MESSAGE);
                        }                 
                         }else{
                             JOptionPane.showMessageDialog(null,p.productName+" INVENTAIRE ABORTED", "THANK YOU", JOptionPane.INFORMATION_MESSAGE);
                        }
                         
                          }
                       
                 // Reached after every confirmed save, whatever the outcome, so the window closes
                 // once the user has answered YES.
                 dispose();
                
               
                }
              }else{
                       JOptionPane.showMessageDialog(null, "RAISON " , "ERROR",JOptionPane.INFORMATION_MESSAGE); 
                       
                   }
                }
        
          
                   
            }
       });
    }
    
    
    public void Add() {


        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                
                // An empty date_exp means no existing row is open for editing. getQuantity returns
                // -1 for a cancelled, non-positive or unparsable entry, and addLivraison then
                // rejects the new lot through its qtyCode > 0 check.
                if (ae.getSource() == addButton &&  date_exp.getText().equals("")) {
                  int qtyCode=getQuantity(p.productName+" "+cashier.db.l(Main.lang,"V_ZINGAHE")+" ??"," ",0);
                      addLivraison(p,qtyCode);
                   
                }
            }
           });
      }
 
      /**
       * Prompts for the lot number, expiry date and cost price, then appends a new lot only if all
       * of them pass. The new lot is marked umushya with bon MVE, so Save books it as an entry.
       */
      public void addLivraison(Product p, int qtyCode){           
         
        String lotnumber = JOptionPane.showInputDialog(frame, " Numéro Lot ");
        if (lotnumber != null) {
         // Ampersands become " ET ", apostrophes are removed and the text is upper-cased.
         // lotUnique then compares against stored ids in the same form.
         lotnumber=lotnumber.replaceAll("&"," ET ");
            lotnumber=lotnumber.replaceAll("'", "");
            lotnumber=lotnumber.toUpperCase();
        }
            System.out.println("LOT:"+lotnumber);
        int dat=0;
        // The user gets at most three re-prompts for a duplicate lot number. After that, the last
        // value is kept even if it still clashes. A cancelled prompt gives null, which lotUnique
        // reports as unique, so the loop stops.
        while(!lotUnique(lotnumber,p.productCode)  && dat<3){
         lotnumber = JOptionPane.showInputDialog(frame,lotnumber+"lot existant : Change numéro Lot ");
         if (lotnumber != null) {
         lotnumber=lotnumber.replaceAll("&"," ET ");
            lotnumber=lotnumber.replaceAll("'", "");
            lotnumber=lotnumber.toUpperCase();
         }
            dat++;
        }
        String exp = JOptionPane.showInputDialog(frame, " Date Exp 290625 ");
        if (lotnumber == null) {
            lotnumber = " ";
        }
        if (exp == null) {
            exp = "NULL";                    
        }
       
        String price = "";
        double k = 0, prix=0;
        // Re-asks while the price is not positive, up to five times. On the fifth try prix is
        // forced to 0, so the lot is rejected below.
        do{           
            String pr = JOptionPane.showInputDialog(frame, " Prix de Revient ", p.currentPrice);
            prix = Double.parseDouble(pr);
            k++;
            if(k == 5){
                prix=0;
                }         
            }while (prix <= 0 && k < 5);
            price = prix+"";           
            double entier=0;
            if(prix>0) {
            try{
                // Parses the price text back into the value stored in the Lot. If that fails, exp
                // becomes "0" so the six-character check below fails.
                entier = new Double(price);
            }catch(NumberFormatException e){
               exp="0"; 
            }
            }
        // expAcceptable runs only for a six-character date, because of short-circuit evaluation,
        // so its error dialogs appear only then. The Lot's start and live quantities are both set
        // to qtyCode.
        if (exp.length() == 6 && expAcceptable(exp) && qtyCode > 0 && prix>0) {           
            Lot l = new Lot(p.productCode, p.productName, p.code, lotnumber.toUpperCase(),exp,Cashier.dateDoc, qtyCode,qtyCode,"MS", entier, p.tva,p);     
            l.umushya=true;
            l.bon_livraison="MVE";
            live.add(l);
            setTable();
        } else {
            JOptionPane.showMessageDialog(null, "Reba Inyandiko", "IKIBAZO", JOptionPane.ERROR_MESSAGE);
        }
        
        
      }
 /**
  * Returns false as soon as any lot in live has the same id_LotS and productCode. The string
  * comparison is case-sensitive.
  */
 boolean lotUnique(String in,int id){       
        for(int j=0;j<live.size();j++){      
           Lot lot=live.get(j);
           if(lot.id_LotS.equals(in) && lot.productCode==id){       
              return false;
           }
        }        
        return true;
    } 
  /**
   * i is the number of attempts already used. Three failed attempts in total, whether empty or
   * non-numeric, end the loop. Example: starting at 0, the entries "abc", "" and "x" raise i to 3,
   * show the exit message and return -1. A zero or negative number also returns -1 but ends the
   * prompting at once. A cancel returns the last value held.
   */
  public static int getQuantity(String s, String s1, int i) {
        int entier=-1;
        String in = JOptionPane.showInputDialog(null,s +s1);
        boolean askAgain = true;
        while(in != null && i < 3 && askAgain){
            try{
                if(in.equals("")){
                    i++;
                    in = JOptionPane.showInputDialog(null,s + " Enter a number ", "1");
                    continue;
                }
                entier = new Integer(in);
                askAgain = false;
                if(entier < 0 || entier == 0){
                    entier=-1;
                }
            }catch(NumberFormatException e){
                i++;
                in = JOptionPane.showInputDialog(null,s +" = " + in + "= Not a number; Enter a number ");
                askAgain = true;
            }
        }
        if(i == 3){
            JOptionPane.showMessageDialog(null," Too many try "," Sorry we have to Exit ",JOptionPane.PLAIN_MESSAGE);
        }
        return entier; 
    }
 
    /**
     * Empties and locks every input field. The empty date_exp is the signal the listeners check:
     * UPDATE ROW needs it filled and ADD ROW needs it empty.
     */
    void clear() {
        lot.setText("");
        date_exp.setText("");
        revient.setText("");
        qte.setText("");
        bon.setText("");
        lot.setEditable(false);
        date_exp.setEditable(false);
        revient.setEditable(false);       
        bon.setEditable(false);
        qte.setEditable(false);
    }
    // date is ddmmyy; compared as yymmdd against Cashier.dateDoc
     boolean expAcceptable(String date) {
        try{
            // Parsing the whole string first rejects any non-numeric six-character date before the
            // parts are checked.
            Integer in_int = new Integer(date);
            in_int.intValue();
            in_int = new Integer((date.substring(0, 2)));
            int j = in_int;
            if(j < 32 && j > 0){
                in_int = new Integer((date.substring(2, 4)));
                int  m = in_int;
                if(m < 13 && m > 0){
                    in_int = new Integer((date.substring(4)));
                    int  A = in_int;
                    if(A < 50 && A > 0){
                        // Example: "290625" gives day 29, month 06 and year 25, and is rebuilt as
                        // 250629. It passes only if Cashier.dateDoc is strictly smaller, so a date
                        // equal to the document date counts as expired.
                        String createString = ""+(date.substring(4))+(date.substring(2, 4))+(date.substring(0, 2));                       
                        int equi=new Integer(createString).intValue();
                        System.out.println(Cashier.dateDoc+">"+equi);
                        if(Cashier.dateDoc<equi){
                          return true;
                        }                       
                        JOptionPane.showMessageDialog(frame, " PRODUIT PERIMÉ "+date, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
                        return false;
                    }
                    JOptionPane.showMessageDialog(frame, " FORMAT ANNÉE  A<50 && A>0  :"+A, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
                    return false;
                }
                JOptionPane.showMessageDialog(frame, " FORMAT MOIS m<13 && m>0 :"+m, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
                return false;
            }
            JOptionPane.showMessageDialog(frame, " FORMAT JOUR j<30&& j>0 :"+j, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
            return false;
        }catch(NumberFormatException e){
            JOptionPane.showMessageDialog(frame, " FORMAT DATE"+date, " ERREUR ", JOptionPane.PLAIN_MESSAGE);
            return false;
        }
    }

    
    protected void processWindowEvent(WindowEvent evt) {
        int id=evt.getID();
        // 201 is WindowEvent.WINDOW_CLOSING. Because this override does not call the superclass,
        // closing only disposes the window, and all other window events get no default handling.
        if (201==id) {
            dispose();  
        }
    }

  
    public static void main(String[] arghs) {
    }
}
