/*
 * Builds a window with one editable order table for each supplier block in a server reply. Each
 * table's quantities can be changed, it can be cleared or viewed, and its order can be sent to a
 * cloud endpoint. The constructor passes the reply to cutstring, which parses each kept block into
 * a list of Fromserver rows. It also creates that block's table, buttons and labels in parallel
 * arrays that share one index. setTable turns a list into the table model and recomputes the
 * shared total, and every listener edits the list first and then calls setTable to refresh the
 * view.
 */
package cmd.ImportCmd;

import globalaccount.Account;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class Amajtable extends JFrame {

    JTable arraytable[];
    JButton arraybutton[];
    JButton arraybuttondel[];
    JButton arrayButtonView[];
    JLabel arraylabelname[];
    JLabel arraylabeltotal[];
    JLabel arraylabeltotaln[];
    /**
     * Per-table row data; the same index i selects the matching table, scroll pane, panel, buttons
     * and labels in the other arrays.
     */
    LinkedList<Fromserver> arraylist[];
    String arraytitles[];
    String arraydata[];
    JFrame frame;
    JPanel arraypanel[];
    JScrollPane arrayscroll[];
    JScrollPane byose;
    Container content;
    DbHandler db;
    Cashier cashier;
    Account umukozi;
    /**
     * Running sum shared by all tables; setTable resets it to zero before summing one table, so it
     * only holds the last table built or refreshed.
     */
    double total =0;
    LinkedList<Lot> productList;
    /**
     * Fields must be set before getString runs, because cutstring reads db for labels and sendCmd
     * later reads umukozi and productList.
     */
    Amajtable(LinkedList<Lot> productList, String result, DbHandler db, Cashier cashier, Account umukozi) {
        super();
        this.productList = productList;
      this.umukozi = umukozi;
        this.db = db;
      
        this.cashier = cashier;
        content = this.getContentPane();
        getString(result);

        enableEvents(201L);
        setSize(900, 700);
        setVisible(true);
       
    }
    
    public void getString(String s) {
        cutstring(s);

    }

    /**
     * Truncates to an integer and groups digits with dots, e.g. 1234567.8 becomes 1234567, s1
     * "1234", giving "1.234.567"; 12345 gives "12.345", while 1- to 3-digit values are left-padded
     * with spaces instead.
     */
    String setVirgule(double frwq){
      int frw= (int)frwq;
        String setString=""+frw;
        int l=setString.length();
         if(l<2){
        setString="    "+frw;}
         else if(l<3){setString="  "+frw;}
         else  if(l<4){setString="  "+frw;}
         if(l>3 && l<=6){
            setString=setString.substring(0,l-3)+"."+setString.substring(l-3);}
            if(l>6){
                String s1=setString.substring(0,l-3);
                int sl=s1.length();
                
            setString=s1.substring(0,sl-3)+"."+s1.substring(sl-3)+"."+setString.substring(l-3);}
                
        return setString;
    }
    /**
     * The reply has blocks separated by ">>>", each "title:::row#row#...", with the row fields
     * separated by ";".
     */
    public void cutstring(String s) {
        String[] tablesplit = s.split(">>>");

        int lengt=tablesplit.length;
        LinkedList<Integer> ibyaboneste = new LinkedList<>();
        // skip the tables whose title contains "0/"
        for (int j = 0; j < tablesplit.length; j++) {
        if((tablesplit[j].split(":::")[0]).contains("0/")){lengt=lengt-1;}
        else{ibyaboneste.add(j);}
    } 
        
        // Two grid rows per kept table: one for its scroll pane and one for its button panel,
        // added in that order below.
        setLayout(new GridLayout(lengt * 2, 1));
        arraytable = new JTable[lengt];
        arraybutton = new JButton[lengt];
        arraybuttondel = new JButton[lengt];
        arrayButtonView = new JButton[lengt];
        arraypanel = new JPanel[lengt];
        arraylist = new LinkedList[lengt];
        arraylabelname = new JLabel[lengt];
        arraylabeltotal = new JLabel[lengt];
        arraylabeltotaln = new JLabel[lengt];
        arrayscroll = new JScrollPane[lengt];
        arraytitles = new String[lengt];
        int i=0;
        try {
           // i counts kept tables and sizes every array, while j is the block's position in the
           // full split, so the arrays have no gaps for skipped blocks.
           for (int j=0;i < ibyaboneste.size(); i++) {
            j=ibyaboneste.get(i)   ;
                arraytable[i] = new JTable();
                    arraylist[i] = new LinkedList<Fromserver>();
                    // The first line still starts with "title:::", so the first row's code field
                    // carries the title prefix until setTable strips it.
                    String[] linesplit = tablesplit[j].split("#");
                    arraytitles = tablesplit[j].split(":::");

                    String[][] arraytoshow = new String[linesplit.length][6];
                    for (int j1 = 0; j1 < linesplit.length; j1++) {
                    String[] datasplit = linesplit[j1].split(";");
                    // Needs at least 13 fields; field 8 is parsed as a double and truncated, e.g.
                    // "12.9" becomes 12. A short line or a non-numeric field throws, and the catch
                    // below then stops this and all later tables, leaving their array slots null.
                    arraylist[i].add(new Fromserver(datasplit[0], datasplit[1], datasplit[2], datasplit[3],Integer.parseInt(datasplit[4]),Integer.parseInt(datasplit[5]),Integer.parseInt(datasplit[6]),Integer.parseInt(datasplit[7]),(int)Double.parseDouble(datasplit[8]),datasplit[9],Integer.parseInt(datasplit[10]),Integer.parseInt(datasplit[11]),datasplit[12]));
                }
                arraypanel[i] = new JPanel();
                arraybutton[i] = new JButton(db.l(Main.lang, "V_SEND"));
                arraybuttondel[i] = new JButton(db.l(Main.lang, "V_DELETE"));
                arrayButtonView[i] = new JButton(db.l(Main.lang, "V_REBA"));

                arraylabelname[i] = new JLabel(arraytitles[0]);
                arraylabeltotal[i] = new JLabel(db.l(Main.lang, "V_THE_TOTAL")+":");
             // This shows the total left from the previous table until setTable below overwrites
             // it.
             arraylabeltotaln[i] = new JLabel(""+setVirgule(total));

             
                // Listeners are attached before setTable fills the model; changeTable must run on
                // the table instance that ends up in the scroll pane.
                changeTable( i );
                deleteButton(i);
                sendCmd(i);
                viewButton(i);
                setTable(i,linesplit.length);
                arrayscroll[i] = new JScrollPane(arraytable[i]);

                arraypanel[i].add(arraylabelname[i]);
                arraypanel[i].add(arraybutton[i]);
                arraypanel[i].add(arraybuttondel[i]);
                arraypanel[i].add(arrayButtonView[i]);
                arraypanel[i].add(arraylabeltotal[i]);
                arraypanel[i].add(arraylabeltotaln[i]);

                content.add(arrayscroll[i]);
                content.add(arraypanel[i]);
                System.out.println("izina  " + arraylabelname[i].getText());
            }

        } catch (Exception e) {
            System.out.println( e );
        }
    }
    void setTable(int i,int rows)
    { 
        // Only the first rows entries of the list are shown, so rows must not exceed the list
        // size.
        String[][] arraytoshow = new String[rows][10];
total=0 ;      
                    String[] title = {"CODE", "CODE_FRSS", "INTITULÉ", "LOT", "DATE EXP ", " QUANTITY", "UNIT PRICE", "CONDIT", "TOT QTY", "TOTAL PRICE"};
                    for (int inc = 0; inc < rows; inc++) {
                        Fromserver e = arraylist[i].get(inc);
arraytoshow[inc][0] = e.code;

                        arraytoshow[inc][1] = e.code_frss;
                        arraytoshow[inc][2] = "" + e.nameproduct;
                        arraytoshow[inc][3] = e.lot + "";
                        arraytoshow[inc][4] = e.expdate + "";
                        arraytoshow[inc][5] = e.requiredqtty + "";
                        arraytoshow[inc][6] = "" + setVirgule(e.unitprice);
                        arraytoshow[inc][7] = e.cond + "";
                        // TOT QTY is requiredqtty times cond, e.g. 3 × 10 = 30, while the price
                        // column uses requiredqtty alone.
                        arraytoshow[inc][8] = "" + (e.requiredqtty * e.cond);
                        arraytoshow[inc][9] = "" + setVirgule(e.unitprice * e.requiredqtty);
                        total+=(e.unitprice * e.requiredqtty);
                    }
                    // the first row's code still carries the table title before ":::"
                    try{
                    // The delimiter set ":::" splits on ':' and returns the title. Switching to
                    // ";" then returns the remainder, such as ":::P001", which becomes "P001". On
                    // later calls the code has no ':', so the second nextToken throws and is
                    // caught, leaving it as is. With zero rows, index 0 throws, and the catch
                    // still lets the label and model refresh.
                    StringTokenizer st1 = new StringTokenizer(arraytoshow[0][0]);
                    st1.nextToken(":::");
                    String code = st1.nextToken(";").replaceAll(":::", "");
                    arraytoshow[0][0] = code;
                    arraylist[i].getFirst().code = code;
                    }
                    catch(Throwable e){System.out.println("EE:"+e);}
                    
arraylabeltotaln[i].setText(""+setVirgule(total));
                    
                    arraytable[i].setModel(new DefaultTableModel(arraytoshow, title));
                    JTable table = arraytable[i];
                    JTable table1 = arraytable[i];
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    // Column 2 is the product name column.
                    arraytable[i].getColumnModel().getColumn(2).setPreferredWidth(250);
                    arraytable[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    arraytable[i].doLayout();
                    arraytable[i].validate();
       
    }
  
    public void deleteButton(int i) {
        arraybuttondel[i].addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == arraybuttondel[i]) {
                    // This replaces the table, shows it in the scroll pane and attaches the row
                    // listener to it; setTable then refreshes it with zero rows.
                    arraytable[i] = new JTable(0, 0);
                    // The row listener was registered on the replaced instance, so changeTable has
                    // to be called again for the new one.
                    arrayscroll[i].setViewportView(arraytable[i]);
                    changeTable(i);
                    arraytable[i].clearSelection();
                    
                    arraylist[i].clear();
                    System.out.println(arraytable[i].getRowCount());
                    setTable(i,arraylist[i].size());
                }
            }

        });
    }
    public void viewButton(int i) {
        arrayButtonView[i].addActionListener(new ActionListener() {


            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == arrayButtonView[i]) {
                   
                    // The table is read at click time, so after a delete the viewer gets the new,
                    // empty table.
                    JTable tosend= arraytable[i];
                    
new showJTable(tosend,"  TOTAL: "+arraylabeltotaln[i].getText());
                    

                
            }
        }});} 

   

    public void changeTable(int i) {
        arraytable[i].addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
               
if(arraytable[i].getSelectedRow()!=-1){  
 int index=arraytable[i].getSelectedRow();
// The prompt shows the total units, requiredqtty × cond; the answer is turned back into packs
// below.
String qte=JOptionPane.showInputDialog("Qte", ""+
                      arraylist[i].get(index).requiredqtty*arraylist[i].get(index).cond);

                        int qtyFrss=Integer.parseInt(qte);
                        // Integer division, e.g. cond 10: entering 25 gives 2 and entering 9 gives
                        // 0, which removes the row.
                        int requiredqty=qtyFrss/arraylist[i].get(index).cond;
                        if(requiredqty==0){arraylist[i].remove(index);}// a zero quantity removes the row
                        else if(requiredqty>arraylist[i].get(index).availableqtty){
                            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_QUANTITY_REQUIRED"),db.l(Main.lang, "V_ATTENTION"), JOptionPane.WARNING_MESSAGE);}

                           else{ int moins=requiredqty-arraylist[i].get(index).requiredqtty;
                            if(moins>0){arraylist[i].get(index).requiredqtty=requiredqty;
                            
                            arraylist[i].get(index).takenQty+=moins;
                                arraylist[i].get(index).remainQty-=moins;}
                            else{moins*=-1;
                            arraylist[i].get(index).requiredqtty=requiredqty;
                            
                            arraylist[i].get(index).takenQty-=moins;
                                arraylist[i].get(index).remainQty+=moins;}}
                            
                        
                        
setTable(i,arraylist[i].size());

                    }   
                    } 
              

            public void mousePressed(MouseEvent e) {
              
            }

            public void mouseReleased(MouseEvent e) {
              
            }

            public void mouseEntered(MouseEvent e) {
                
            }

            public void mouseExited(MouseEvent ae) {
                
            }
        });
    }


    public void sendCmd(int i) {
        
        arraybutton[i].addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == arraybutton[i]) {
                  int n = JOptionPane.showConfirmDialog(null,
                        db.l(Main.lang, "V_SEND_COMMAND_TO") + arraylabelname[i].getText()
                        , "AVERTISSEMENT ", JOptionPane.YES_NO_OPTION);
                  if (n == JOptionPane.YES_OPTION) {
                      
                      // The payload header is the title label plus its formatted total, followed
                      // by one "#"-terminated, ";"-separated record per row.
                      String result=arraylabelname[i].getText()+" "+arraylabeltotaln[i].getText()+":::";
                      LinkedList<Lot> toPrint= new LinkedList();   
          Invoice p = new Invoice(umukozi.NAMES_ACCOUNT, ""+arraylabelname[i].getText(), "1180212");
Supplyer s= new Supplyer(arraylabelname[i].getText(), arraylabelname[i].getText(), arraylabelname[i].getText(),"", "", 0, 0,  "","","", "", "", "", 0, 0.0, 0, 0, 0, "", "", "", "", "", "");
          for(int j1=0;j1<arraylist[i].size();j1++){
              // Records use takenQty for the Lot and its amount, e.g. takenQty 4 × unitprice 250 =
              // 1000.
              result+=arraylist[i].get(j1).code_frss+";"+arraylist[i].get(j1).nameproduct+";"+arraylist[i].get(j1).lot+";"+arraylist[i].get(j1).expdate+";"+arraylist[i].get(j1).requiredqtty+";"+arraylist[i].get(j1).availableqtty+";"+arraylist[i].get(j1).takenQty+";"+arraylist[i].get(j1).remainQty+";"+arraylist[i].get(j1).unitprice+";"+arraylist[i].get(j1).bon_livraison+";"+arraylist[i].get(j1).code+"#";
Lot po=new Lot (arraylist[i].get(j1).code,arraylist[i].get(j1).nameproduct, arraylist[i].get(j1).lot, arraylist[i].get(j1).expdate,""+arraylist[i].get(j1).takenQty, ""+arraylist[i].get(j1).unitprice, "0", ""+arraylist[i].get(j1).takenQty*arraylist[i].get(j1).unitprice, "","", "");
              toPrint.add(po);
 
p.add(po);
              
          }
          // append the products that are not yet in the order
            for(int j1=0;j1<productList.size();j1++){
              Lot po=productList.get(j1);
            // The check is a substring search over the whole payload, so a CODE_LOT that appears
            // inside any earlier text counts as present and is not appended.
            if(!result.contains(po.CODE_LOT)){result+=po.CODE_LOT+";"+po.NAME+";-;-;"+po.QTY_START+";;-;0;0;-;-#";}
          }
          
          
// The payload travels as the value in "order=…", where a raw ampersand would act as a parameter
// separator.
result=result.replaceAll("&","ET");
result=result.replaceAll("'","`");
SendCmd product_Cloud = new SendCmd("http://www.ordercloud.example/test_cloud/send_order.php?soc="+db.dbName+"&user="+umukozi.NAMES_ACCOUNT, "order=" + result);
                         System.out.println("res "+ product_Cloud.sendlot);
                         // Success is judged only by this text appearing in the response.
                         if(product_Cloud.sendlot.contains("Order sent success")) {
String reference="";
                          
                     JOptionPane.showMessageDialog(null,db.l(Main.lang, "V_COMMAND_SENT")+"!!!!",db.l(Main.lang, "V_SUCCESSFUL"), JOptionPane.INFORMATION_MESSAGE);
                         }
else{
    JOptionPane.showMessageDialog(null,db.l(Main.lang, "V_COMMAND_NOT_SENT"),db.l(Main.lang, "V_NOT_SUCCESS"), JOptionPane.WARNING_MESSAGE);
    
    
}
// After a confirmed send the window closes whether or not the send succeeded.
dispose();}
else{JOptionPane.showMessageDialog(null,db.l(Main.lang, "V_COMMAND_NOT_SENT"),db.l(Main.lang, "V_ATTENTION"), JOptionPane.WARNING_MESSAGE);}

} } }); }}
