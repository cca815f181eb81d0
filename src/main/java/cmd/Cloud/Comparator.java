/*
 * Parses an offer text of per-depot product lines into one list per depot, shows them in a table
 * with one row per product code and one column per depot, and highlights the cheapest offer for
 * each code. Clicking a depot cell edits that offer's quantities in the lists. A depot's button
 * sends every offer of that depot, while the send button gathers the cheapest offer of each row.
 * Both send paths add the current order's products that are not in the text at price 0, post the
 * text, and on a success reply record and print the order. The lists in arraylist are the shared
 * state that display, editing and sending all read.
 */
package cmd.Cloud;

import cmd.ImportCmd.Cashier;
import cmd.ImportCmd.Db;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Invoice;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Main;
import cmd.ImportCmd.Print;
import cmd.ImportCmd.Product;
import cmd.ImportCmd.Supplyer;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Window whose construction does all parsing and layout; it is visible as soon as the constructor
 * returns.
 */
public class Comparator extends JFrame{
   
    /**
     * Table currently on screen; setTable replaces it with a new instance each time it runs.
     */
    JTable jtable;
     /**
      * Row data behind the table: column 0 holds the code, column 1 the product name, and column k
      * from 2 on the cell text for depot k-2, null where that depot has no offer.
      */
     String arraytoshow[][];
     JButton[] arraybutton;
    JButton buttonsendcmd;
    JButton[] arrayButtonView;
    JLabel[] arraylabeltotaln;
    
    /**
     * One offer list per depot, indexed like columntitle, so table column k maps to index k-2; the
     * click handler edits entries in place and the send handlers read them again.
     */
    LinkedList <Fromserver>[] arraylist;
    JFrame frame;
     JPanel panelbutton;
    JScrollPane jscrollpane;
    Container content;
    DbHandler db;
    public Cashier cashier;
     Account umukozi;
    /**
     * One {row, column} pair per row of arraytoshow marking its cheapest cell; a row with no offer
     * keeps {0,0}.
     */
    int cheapestarray[][];
    
    /**
     * Depot titles in input order, also used as button labels and as the header of a depot's order
     * text.
     */
    String columntitle[];
    
    /**
     * Partner records whose ID_SOCIETE is searched for inside depot titles to choose which offer
     * fields a cell shows.
     */
    LinkedList<FreindShip>myFreinds;;
    double total=0;;
    
    public Comparator(String toConvert,DbHandler db,Cashier cashier,Account umukozi,
                      LinkedList<FreindShip>myFreinds)
    {
        this.umukozi=umukozi;
        this.db=db;
        this.cashier=cashier;
        this.myFreinds=myFreinds;
        // content must be set before cutstring, which adds the table and the button panel to it.
        content=getContentPane();
           cutstring(toConvert);
        enableEvents(201L);
       Image im = Toolkit.getDefaultToolkit().getImage("logo.png");
        setIconImage(im);
        setSize(1300,700);
        setVisible(true);  
        // Runs after cutstring because buttonsendcmd is created there; called earlier it would
        // still be null.
        sendacmdbutton();
    }
    
    /**
     * Formats an amount as a whole number with dots between thousands groups, dropping any
     * fraction. Length is measured before padding: one digit gets four leading spaces, two or
     * three digits get two. Four to six digits get one dot (12345 gives 12.345); seven or more get
     * two dots counted from the right (1234567.8 gives 1.234.567), and no further dot is added for
     * longer numbers.
     */
    String setVirgule(double frwq)
    {
         int frw=(int)frwq;
         String setString=""+frw;
int l=setString.length();

if (l<2)setString="    "+frw;
else if (l<3)setString="  "+frw;
else if (l<4)setString="  "+frw;

if (l>3&&l<=6)
{
setString=setString.substring(0, l-3)+"."+setString.substring(l-3);
}
if (l>6)
{
  String s1=setString.substring(0, l-3);
  int sl=s1.length();
  setString=s1.substring(0,sl-3)+"."+s1.substring(sl-3)+"."+setString.substring(l-3);
}


return setString;

    }
    
    
   
    
    
    /**
     * Reads the offer text: depot blocks separated by ">>>", each a title, then ":::", then rows
     * separated by "#" with ";"-separated fields in the order code, lot, expiry, naste, nahawe,
     * unit price, cond. For example "A:::X1;L9;E1;5;3;120.0;1" gives depot A with one offer for X1
     * at 120.0. Buttons and the table are built along the way.
     */
    private void cutstring(String s)
    {
        String tablesplit[]=s.split(">>>");
       
        columntitle =new String[tablesplit.length];
        
          
        arraybutton=new JButton[columntitle.length];
        buttonsendcmd=new JButton("Send cmd");
        buttonsendcmd.setBackground(new Color(0,200,255));
        panelbutton= new JPanel();
        int lengt=tablesplit.length;
        int a=0;
        arraylist = new LinkedList[tablesplit.length];
        panelbutton.add(buttonsendcmd);
        for(int i=0;i<tablesplit.length;i++)
        {
                String []separetedepotproduct=tablesplit[i].split(":::");
                columntitle[i]=separetedepotproduct[0];
               
                 arraybutton[i]=new JButton(columntitle[i]);
                 panelbutton.add(arraybutton[i]);
                 // Registers the per-depot send listener; the list it reads is created on the next
                 // line, before any click can happen.
                 sendCmd(i);
                 arraylist[i] =new LinkedList();
                 // A block with no ":::" or nothing after it has no rows, which leaves that
                 // depot's list empty while it still gets a button and a column.
                 if(separetedepotproduct.length>1)
                 {
                        String[]splitbyrows = separetedepotproduct[1].split("#");
                        for(int j=0;j<splitbyrows.length;j++)
                        {
                          
                            String[] datasplit = splitbyrows[j].split(";");
                             // Looks up the product name by code, doubling single quotes so a
                             // quote in the code stays inside the SQL literal; the first match is
                             // used, so each code has to exist in the database.
                             Product p = Db.getProductDepotOrdreStatusCode("","","OK","code='"+datasplit[0].replace("'","''")+"'", db.stat, db.conn).getFirst();
                     // Each row needs seven fields, with fields 3, 4 and 6 integers and field 5 a
                     // decimal; otherwise parsing throws and construction stops.
                     arraylist[i].add(new Fromserver(datasplit[0],datasplit[1],datasplit[2],Integer.parseInt(datasplit[3]),Integer.parseInt(datasplit[4]),Double.parseDouble(datasplit[5]),columntitle[i],p.productName,Integer.parseInt(datasplit[6])));
                     
                        }
                 }
        }
       
        
        // Placeholder only: arrayforjtable goes on to setTable, which assigns a new, populated
        // table to jtable.
        jtable= new JTable();
        arrayforjtable();
        // By now jtable refers to the table built in setTable, so this pane wraps the populated
        // table.
        jscrollpane=new JScrollPane(jtable);
         content.add(jscrollpane,BorderLayout.NORTH);
         content.add(panelbutton,BorderLayout.CENTER);
        
    }
  
    
 /**
  * Puts the row data and titles into a fresh table. arraytoshow must be assigned before
  * getCheapest, which sizes and fills cheapestarray from it, and the renderer reads cheapestarray
  * while painting.
  */
 void setTable(String []titles,String toshow[][])
    {
        
        this.arraytoshow=toshow;
       total=0;
        getCheapest();
        MyRenderer myRenderer=new MyRenderer();
       
        jtable=new JTable();
       jscrollpane=new JScrollPane(jtable);
         jtable.setModel(new DefaultTableModel(toshow,titles));
         jtable.setDefaultRenderer(Object.class,myRenderer);
         jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Column 1 holds product names, so it gets the wider preferred width.
        jtable.getColumnModel().getColumn(1).setPreferredWidth(250);
         jtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         jtable.doLayout();
         jtable.validate();   
         // The click listener is attached to every new table, since each call builds a fresh
         // JTable.
         changeTable();
    }
    
    /**
     * Builds one row per product code with one cell per depot and passes the result to setTable;
     * each new row is added by copying all rows into an array one row longer.
     */
    public void arrayforjtable()
    {
        
        String []titles= new String[columntitle.length+2];
        titles[0]="CODE";
        titles[1]="INTITUL\u00c9";
        System.arraycopy(columntitle, 0, titles, 2, columntitle.length);
        
        
        String[][]arraytodisplay=new String[0][columntitle.length+2];
      
        for(int i=0;i<arraylist.length;i++)
        {
           
              for(int j=0;j<arraylist[i].size();j++)
            {
               
               for(int k=0;k<columntitle.length+2;k++) 
               {
                   
                  // Matches the offer's depot against the titles; titles 0 and 1 are CODE and
                  // INTITULÉ, so depot i normally lands in column i+2.
                  if(arraylist[i].get(j).fromdepot.equals(titles[k]))
                 {
                    
                   String freindship="";
                     // When several partner IDs occur in the same title, the last match in
                     // myFreinds supplies the rules.
                     for(int v=0;v<myFreinds.size();v++)
                     {
                         FreindShip fre=myFreinds.get(v);
                         if(titles[k]!=null&&fre!=null&&fre.ID_SOCIETE!=null&&titles[k].contains(fre.ID_SOCIETE))
                         {
                             freindship=fre.ACCEPTED_RULES;
                          
                         }
                     }
                    
                    double ttotal=arraylist[i].get(j).unitprice*arraylist[i].get(j).nahawe;
                    // Depot 0 always starts a new row, so a repeated code there gives separate
                    // rows; later depots reuse the first row with the same code.
                    int res=checkarleady(arraylist[i].get(j).code,arraytodisplay,i);
                    if(res!=-1)
                    {
                        String kubona="";
                        // Rule letters choose optional fields: Q shows nahawe, P the formatted
                        // price, L the expiry, while naste and cond are always shown. With rules
                        // "QP", nahawe 3, price 1500, naste 5 and cond 1 the cell reads " Q: 3 P:
                        // 1.500 D: 5 C: 1".
                        if(freindship.contains("Q")){
                         kubona=kubona+" Q: "+arraylist[i].get(j).nahawe+"";}
                         if(freindship.contains("P")){
                         kubona=kubona+" P: "+setVirgule(arraylist[i].get(j).unitprice)+"";
                        }
                        if(freindship.contains("L")){
                         kubona=kubona+" E: "+arraylist[i].get(j).expdate;}
                         kubona=kubona+" D: "+arraylist[i].get(j).naste+" C: "+arraylist[i].get(j).cond;
                        // From depot 1 on, a second offer for the same code in the same depot
                        // overwrites the cell written by the first one.
                        arraytodisplay[res][k]=kubona;
                    }
                    else
                    {
                        // Cells of the new row that are never set stay null, and the default
                        // renderer shows them as empty.
                        String temparray[][]=new String[arraytodisplay.length+1][columntitle.length+2];
                        for(int add=0;add<arraytodisplay.length;add++)
                        {
                            System.arraycopy(arraytodisplay[add], 0, temparray[add], 0, columntitle.length+2);

                        }
                         temparray[arraytodisplay.length][0]=arraylist[i].get(j).code;
                       temparray[arraytodisplay.length][1]=arraylist[i].get(j).nameproduct;
                           String kubona="";
                        if(freindship.contains("Q")){
                         kubona=kubona+" Q: "+arraylist[i].get(j).nahawe+"";}
                         if(freindship.contains("P")){
                         kubona=kubona+" P: "+setVirgule(arraylist[i].get(j).unitprice)+"";}
                         if(freindship.contains("L")){
                         kubona=kubona+" E: "+arraylist[i].get(j).expdate;}
                         kubona=kubona+" D: "+arraylist[i].get(j).naste+" C: "+arraylist[i].get(j).cond;
                      temparray[arraytodisplay.length][k]=kubona;
                        arraytodisplay=temparray;
                    }
                  }
                  
               }
            
           }
        }
        
        
         setTable(titles,arraytodisplay);
    }
    
    /**
     * Returns the index of the first row whose code column equals code, or -1 if none does; for
     * index 0, the first depot, it returns -1 without searching.
     */
    public int checkarleady(String code,String arraytocheck[][],int index)
    {
      if(index==0)return-1;
        
        for(int p=0;p<arraytocheck.length;p++)
        {
            if(p==arraytocheck.length)
            {
               
                return -1;
                
            }
                   
            else if(arraytocheck[p][0].equals(code))
                return p;
        }
        
        
        return -1;
    }
    
    /**
     * Builds one order line per displayed row from the cheapest depot offer. A row whose code has
     * no offer left keeps the default cell (0,0) and is skipped.
     */
    public LinkedList<Fromserver>getlistofcommand()
    {
        LinkedList<Fromserver> listtosend=new LinkedList();
        // Recomputes the cheapest cells so quantity edits and removals made since the table was
        // built are taken into account.
        getCheapest();
        for(int i=0;i<cheapestarray.length;i++)
         {
            
             int ligne=cheapestarray[i][0];
             int column=cheapestarray[i][1];
             if(column<2)continue;
             String code=arraytoshow[ligne][0];
             // table columns are shifted by 2 (CODE, INTITULE) relative to the depot lists
             int position=getcheapestposition(code,column-2);
             // getCheapest chose this depot because it holds an offer with this code, so position
             // is not -1 here.
             String lot=arraylist[column-2].get(position).lot;
             String expdate=arraylist[column-2].get(position).expdate;
             int naste=arraylist[column-2].get(position).naste;
             int nahawe=arraylist[column-2].get(position).nahawe;
             double unitprice=arraylist[column-2].get(position).unitprice;
             String columntitile=columntitle[column-2];
             String productname=arraylist[column-2].get(position).nameproduct;
             int cond = arraylist[column-2].get(position).cond;
             listtosend .add(new Fromserver(code,lot,expdate,naste,nahawe,unitprice,columntitile,productname,cond));
         }
        
        return listtosend;
    }
    
    
     /**
      * Attaches the handler that orders the cheapest offer of every row. The header, invoice and
      * supplier all use the depot of the first line, and the window closes after the attempt
      * whether it succeeded or not.
      */
     private void sendacmdbutton()
    {
          buttonsendcmd.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent ae)
           {
              if(ae.getSource()==buttonsendcmd)
              {
                  int n=JOptionPane.showConfirmDialog(null,"DO YOU WANT TO SEND COMMAND TO IN BLUE","AVERTISSEMENT ",JOptionPane.YES_NO_OPTION);
                  // 0 is JOptionPane.YES_OPTION.
                  if(n==0)
                  {
                      LinkedList<Fromserver>listtosend=getlistofcommand();
                      // At least one line is needed, since get(0) on an empty LinkedList throws.
                      String toSent=listtosend.get(0).fromdepot+":::";
                      
                       LinkedList<Lot>toPrint=new LinkedList();
                      LinkedList<Lot>deleted=new LinkedList();
                              
                    Invoice p=new Invoice(umukozi.NAMES_ACCOUNT,listtosend.get(0).fromdepot+"","1180212");
                    Supplyer frss=new Supplyer(listtosend.get(0).fromdepot,listtosend.get(0).fromdepot,listtosend.get(0).fromdepot,"","",0,0,"","","","","","",0,0,0,0,0,"","","","","","");
                     for(int j=0;j<listtosend.size();j++)
                      {
                           // Each line becomes code;lot;expiry;naste;nahawe;price followed by "#",
                           // the layout cutstring reads but without cond.
                           toSent=toSent+listtosend.get(j).code+";"+listtosend.get(j).lot+";"+listtosend.get(j).expdate+";"+listtosend.get(j).naste+";"+listtosend.get(j).nahawe+";"+listtosend.get(j).unitprice+"#";
                          // The printed line total is nahawe times unit price, so 4 at 250.0 gives
                          // 1000.0.
                          Lot printLot=new Lot(listtosend.get(j).code,listtosend.get(j).nameproduct,listtosend.get(j).lot,listtosend.get(j).expdate,""+listtosend.get(j).nahawe,""+listtosend.get(j).unitprice,"0",""+(listtosend.get(j).nahawe*listtosend.get(j).unitprice),"","","");
                         
                           Lot orderLot=new Lot(0,listtosend.get(j).nameproduct,listtosend.get(j).code,"",listtosend.get(j).unitprice,0,"LOT","180220","",listtosend.get(j).nahawe,listtosend.get(j).nahawe,0,0,"",0.0,0,"","","",null,"NA");
                         toPrint.add(printLot);
                         p.add(orderLot);
                      }
                      System.out.println("\n "+toSent);
                  // products of the current order that were not offered are sent with zero price
                  for(int j=0;j<cashier.current.getProductList().size();j++)
                     {
                          // Whether a product is present is tested as a substring of the whole
                          // order text built so far.
                          Lot po=cashier.current.getProductList().get(j);
                          // A product without an offer goes out with "-" for lot, expiry and
                          // nahawe, QTY_START in the naste place, and price 0.
                          if(toSent.contains(po.CODE_LOT)==false){toSent=toSent+po.CODE_LOT+";-;-;"+po.QTY_START+";-;0#";
                          }}
                  
                  // The text is sent as the value of order=, and in a form-encoded body a raw
                  // ampersand would end that value.
                  toSent=toSent.replaceAll("&"," ET ");
                   System.out.println("to:  DD   "+toSent);
                      SendCloud product_Cloud=new SendCloud("http://www.orderhub"+db.getString("extension")+".example/test_cloud/send_order.php?soc="+DbHandler.dbName+"&user="+umukozi.NAMES_ACCOUNT,"order="+toSent);
                      System.out.println(""+product_Cloud.sendlot);
                        // Success is judged only by this phrase appearing in the reply.
                        if(product_Cloud.sendlot.contains("Order sent success"))
                          {
                              String reference="";
                              JOptionPane.showMessageDialog(null,"COMMAND SENT SUCCESSFULLY!!!!"," SUCCESS ",JOptionPane.INFORMATION_MESSAGE);
                             
                              // The order is recorded and printed only after the server accepts
                              // it; the reference passed to Print stays empty.
                              String fact=cashier.dbCmd.doFinishBC(p, "0", 0,false);
                              new Print(toPrint,db.stat,"COMMANDE",cashier.date,frss,fact,reference,0,0,0,cashier.current.footer,Main.epson);
                          }
                          else
                          {
                             JOptionPane.showMessageDialog(null,"COMMAND NOT SENT"," NOT SUCCESS ",JOptionPane.WARNING_MESSAGE); 
                          }
                        
                        dispose();
                      
                  }
                  else
                  {
                      JOptionPane.showMessageDialog(null,"COMMAND NOT SEND "," ATTENTION ",JOptionPane.WARNING_MESSAGE);
                  }
              }
           }
       });
    }
       

    
   
   
    
    /**
     * Returns the index in depot i's list of the lowest-priced offer with this code, or -1 if
     * there is none; because the test is strict, the earliest offer wins a tie.
     */
    private int getcheapestposition(String selectedcode,int i)
    {
        int position=-1;
        for(int j=0;j<arraylist[i].size();j++)
        {
            if(arraylist[i].get(j).code.equals(selectedcode)&&(position==-1||arraylist[i].get(j).unitprice<arraylist[i].get(position).unitprice)){position=j;}
        }
        return position;
    }

    /**
     * Returns the index of the last offer with this code in depot i's list, or -1; the loop keeps
     * overwriting position instead of stopping at the first match.
     */
    public int getvalueposition(String selectedcode,int i)
    {
         int position=-1;
        for(int j=0;j<arraylist[i].size();j++)
        {
            if(arraylist[i].get(j).code.equals(selectedcode)){position=j;}
          
        }
       
       return position; 
    }
    /**
     * Adds a click handler that asks for a new quantity for the clicked depot cell and applies it
     * to the matching offer in arraylist. The highlighted cheapest cells are not recomputed here;
     * getlistofcommand recomputes them before sending.
     */
    public void changeTable()
    {
         jtable.addMouseListener(new MouseListener()
        {  
            public void mouseClicked(MouseEvent e) 
            {
                
               if(jtable.getSelectedRow()!=-1)
               { 
               int index=jtable.getSelectedRow();
               int roW=jtable.getSelectedRow();
               int coloM=jtable.getSelectedColumn();
               int indexcolumn=jtable.getSelectedColumn();
               String selectedcode=(String)jtable.getValueAt(index,0);
               
               
               
               // Table columns sit two to the right of depot indexes, so column 3 means depot 1.
               indexcolumn=indexcolumn-2;
               int indexrow=getvalueposition(selectedcode,indexcolumn);
               
                System.out.println("selected code:"+selectedcode);
               if(indexrow!=-1)
               {
                   System.out.println("column:"+indexcolumn+"  row:"+indexrow );
               // The dialog shows nahawe as Qty and offers the current naste as the default
               // answer.
               String qte=JOptionPane.showInputDialog(columntitle[indexcolumn]+"\n"+arraylist[indexcolumn].get(indexrow).nameproduct+"\n\n Qty:"+arraylist[indexcolumn].get(indexrow).nahawe+"\n Quantity?:",""+arraylist[indexcolumn].get(indexrow).naste);
               int qtyFrss=Integer.parseInt(qte);
               
               int requiredqty=qtyFrss;
               // After removal the cell shows the depot's remaining offer for this code, or is left
               // empty.
               if(requiredqty==0)  { arraylist[indexcolumn].remove(indexrow); indexrow=getvalueposition(selectedcode,indexcolumn); }
               else{
                   // Both branches set naste to the entered value and move nahawe by the same
                   // difference: with naste 10 and nahawe 4, entering 15 gives nahawe 9 and
                   // entering 7 gives nahawe 1.
                   int moins=requiredqty-arraylist[indexcolumn].get(indexrow).naste;
                   if(moins>0)
                   {
                       arraylist[indexcolumn].get(indexrow).naste=requiredqty;
                       arraylist[indexcolumn].get(indexrow).nahawe=arraylist[indexcolumn].get(indexrow).nahawe+moins;
                   
                   }
                   else
                   {
                       moins=moins*-1;
                       arraylist[indexcolumn].get(indexrow).naste=requiredqty;
                       arraylist[indexcolumn].get(indexrow).nahawe=arraylist[indexcolumn].get(indexrow).nahawe-moins;
                   }
               }
              // The redrawn cell shows naste after Q and nahawe after D, without price, expiry or
              // cond.
              String kubona="";
                      if(indexrow!=-1){
                        kubona=kubona+" Q: "+arraylist[indexcolumn].get(indexrow).naste+"";
                         
                         kubona=kubona+" D: "+arraylist[indexcolumn].get(indexrow).nahawe;}
               jtable.setValueAt(kubona, roW, coloM);
              
               }
               else
               {
                   JOptionPane.showMessageDialog(null,"NO Available "+(String)jtable.getValueAt(index,1)+"at"+columntitle[indexcolumn]+2," ATTENTION ",JOptionPane.WARNING_MESSAGE);
               }
               }
                
            }

            public void mousePressed(MouseEvent e) 
            {
                
               }


            public void mouseReleased(MouseEvent e) 
            {
                
            }

            public void mouseEntered(MouseEvent e) 
            {
                
            }

            public void mouseExited(MouseEvent ae) 
            {
                
            }
        });
    }
    
   /**
    * Attaches to depot i's button a handler that orders every offer now in that depot's list, with
    * any edits and removals applied. It posts to a different path than the send button and leaves
    * the window open afterwards; i is final so the anonymous listener can capture it.
    */
   public void sendCmd(final int i)
    {
       arraybutton[i].addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent ae)
           {
              if(ae.getSource()==arraybutton[i])
              {
                  int n=JOptionPane.showConfirmDialog(null,"DO YOU WANT TO SEND COMMAND TO "+columntitle[i],"AVERTISSEMENT ",JOptionPane.YES_NO_OPTION);
                  if(n==0)
                  {
                      
                      String toSent=columntitle[i]+":::";
                      LinkedList<Lot>toPrint=new LinkedList();
                       LinkedList<Lot>deleted=new LinkedList();
                     
                    Invoice p=new Invoice(umukozi.NAMES_ACCOUNT,""+columntitle[i],"1180212");
                    Supplyer frss=new Supplyer(columntitle[i],columntitle[i],columntitle[i],"","",0,0,"","","","","","",0,0,0,0,0,"","","","","","");
                     // Several offers with the same code in this depot each become a separate
                     // line.
                     for(int j=0;j<arraylist[i].size();j++)
                      {
                           toSent=toSent+arraylist[i].get(j).code+";"+arraylist[i].get(j).lot+";"+arraylist[i].get(j).expdate+";"+arraylist[i].get(j).naste+";"+arraylist[i].get(j).nahawe+";"+arraylist[i].get(j).unitprice+"#";
                          Lot printLot=new Lot(arraylist[i].get(j).code,arraylist[i].get(j).nameproduct,arraylist[i].get(j).lot,arraylist[i].get(j).expdate,""+arraylist[i].get(j).nahawe,""+arraylist[i].get(j).unitprice,"0",""+(arraylist[i].get(j).nahawe*arraylist[i].get(j).unitprice),"","","");
                         
                           Lot orderLot=new Lot(1,arraylist[i].get(j).nameproduct,arraylist[i].get(j).code,"",arraylist[i].get(j).unitprice,0,"","1802120","",arraylist[i].get(j).nahawe,0,0,0,"",0.0,0,"","","",null,"NA");
                         toPrint.add(printLot);
                         p.add(orderLot);
                      }
                      
                     System.out.println("\n "+toSent);
                  for(int j=0;j<cashier.current.getProductList().size();j++)
                     {
                          Lot po=cashier.current.getProductList().get(j);
                          // Same substring test as the send button: products of the current order
                          // missing from the text are appended at price 0.
                          if(toSent.contains(po.CODE_LOT)==false)
                          {
                              toSent=toSent+po.CODE_LOT+";-;-;"+po.QTY_START+";-;0#";
                          }
                      }
                  
                  toSent=toSent.replaceAll("&"," ET ");
                   System.out.println("to:  DD   "+toSent);
                    SendCloud product_Cloud=new SendCloud("http://www.orderhub"+db.getString("extension")+".example/aos/send_order.php?soc="+DbHandler.dbName+"&user="+umukozi.NAMES_ACCOUNT,"order="+toSent);
                      System.out.println(""+product_Cloud.sendlot);
                        if(product_Cloud.sendlot.contains("Order sent success"))
                          {
                              String reference="";
                              JOptionPane.showMessageDialog(null,"COMMAND SENT SUCCESSFULLY!!!!"," SUCCESS ",JOptionPane.INFORMATION_MESSAGE);
                      
                              String fact=cashier.dbCmd.doFinishBC(p, "0", 0,false);
                              
                              new Print(toPrint,db.stat,"COMMANDE",cashier.date,frss,fact,reference,0,0,0,cashier.current.footer,Main.epson);
                          }
                          else
                          {
                             JOptionPane.showMessageDialog(null,"COMMAND NOT SENT"," NOT SUCCESS ",JOptionPane.WARNING_MESSAGE); 
                          }
                  }
                  else
                  {
                      JOptionPane.showMessageDialog(null,"COMMAND NOT SEND "," ATTENTION ",JOptionPane.WARNING_MESSAGE);
                  }
              }
           }
       });
    }
    
   
    
    /**
     * For each displayed row, scans every depot for offers with that row's code and records the
     * row and the table column (depot + 2) of the lowest unit price. Only prices below the 8000000
     * start value count, and a later offer must be strictly cheaper, so on a tie the earlier depot
     * keeps the mark. For example, X1 at 500 in depot 0 and 450 in depot 1 gives {row, 3}.
     */
    public void getCheapest()
    {
        // The array is reallocated on each call, so a row that no longer has any offer goes back
        // to {0,0}.
        cheapestarray=new int[arraytoshow.length][2];
        for(int i=0;i<arraytoshow.length;i++)
        {
           String code=arraytoshow[i][0];
           double cheap=8000000;
           for(int j=0;j<arraylist.length;j++ )
           {
                  for(int p=0;p<arraylist[j].size();p++)
                {
                    if(code.equals(arraylist[j].get(p).code) && arraylist[j].get(p).unitprice<cheap)
                    {
                        cheapestarray[i][0]=i;
                        
                        cheapestarray[i][1]=j+2;
                        cheap=arraylist[j].get(p).unitprice;
                    }
                }
           }
 
        }
    }
   
    /**
     * Paints a cell in the highlight blue when its row and column match an entry of cheapestarray,
     * and in the table background otherwise. The background is set on every call because the one
     * renderer component is reused for all cells.
     */
    public class MyRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {       
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int found=0;
        // Scans the whole array for every painted cell; any matching entry marks the cell.
        for(int i=0;i<cheapestarray.length;i++)
        {
           if(row==cheapestarray[i][0]&& column==cheapestarray[i][1])found=1;
        }
        
        if(found==1)c.setBackground(new Color(0,200,255));
        else c.setBackground(table.getBackground());
        
        return c;
    }
}
}
