/*
 * Panel for linking a product to a POS product. Its list of ProductPos can be filtered from a
 * search field. The update button stores the selected entry's code and the entered cond in that
 * product's database row. The load button refreshes POS products from the cloud or runs a local
 * backup job. Listeners are wired in the constructor, while pane() builds the visible layout and
 * has to be called by the owner.
 */
package cmd.ImportCmd;

import cmd.Backup.Bcp;
import cmd.Cloud.Aos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Bup extends JPanel{
    DbHandler db;
    JList allProductList = new JList();
    /**
     * Reused buffer for search hits, cleared at the start of every search.
     */
    LinkedList<ProductPos> res=new LinkedList<>();
    LinkedList<ProductPos> list;
     JTextField Search=new JTextField(5);
     JTextField cond=new JTextField(5);
     JButton update;
    JButton load;
    Product p;
    double total =0;
    
    Bup(DbHandler db,Product p,LinkedList<ProductPos> list){
        this.db=db;
this.p=p;
this.list=list;
allProductList.setListData(list.toArray());        
cond.setText(""+p.COND_BUP);
       update=new JButton(db.l(Main.lang,"V_UPDATE"));
 
  load= new JButton(db.l(Main.lang,"V_LOAD")+"POS");
update.setBackground(new Color(164, 255, 203));
// The second call overrides the first, so the button shows the orange colour.
update.setBackground(new Color(255, 163, 105));
   update();     
     load();  superSearchIt();
    }
    /**
     * Left half is the product list, right half stacks search, cond, update and load in four rows.
     */
    public JPanel pane(){
      JPanel master = new JPanel();
            master.setLayout(new GridLayout(1,2));
	    master.setPreferredSize(new Dimension(700, 300));
	    JScrollPane spList = new JScrollPane(allProductList);
            
            
	    spList.setPreferredSize(new Dimension(10, 5));
	    allProductList.setBackground(Color.pink);
	    master.add(spList);
            
            JPanel west= new JPanel();
	    west.setLayout(new GridLayout(4,1));
	   west.add(Search);
           west.add(cond);
	   west.add(update);
	   west.add(load);
	   
	    master.add(west);
            return master;
    }
    
    
    
    /**
     * Nothing happens without a selected list entry; the selected entry's code goes into code_bup
     * of the row whose code is p.code.
     */
    private void update() {
        update.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == update) {
                    if (allProductList.getSelectedValue() != null) {
                    
                        ProductPos pk = (ProductPos) allProductList.getSelectedValue();
try {
                                        PreparedStatement sD = db.conn.prepareStatement("update product set code_bup=?,cond_bup=?   where  code= ?  ");
                                        sD.setString(1, pk.code);
                                        sD.setInt(2, Integer.parseInt(cond.getText()));
                                        sD.setString(3, p.code);
                                        sD.execute();
                                        } catch (SQLException ex) {
                                            Logger.getLogger(FormuleInterface.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                       
                }
            }
            }
        });
    }
    private void load() {
        load.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == load) {
                  if(db.dbName.equals("salama")&&db.dbName.equals("ishyiga")){
                    JOptionPane.showMessageDialog(null, db.l(Main.lang,"V_CALME_TOI")+" !!!!");
                        return;}
                        
    

               // Any answer other than CLOUD, including closing the dialog (null), takes the local
               // Bcp branch below.
               String choixx=(String)JOptionPane.showInputDialog(null,db.l(Main.lang,"V_HITAMO"),db.l(Main.lang,"V_CHOICE"), JOptionPane.QUESTION_MESSAGE,null, new String[] {"CLOUD", "LOCAL"},"CLOUD");
if(choixx!=null && choixx.equals("CLOUD")){
   String url=db.getString2("syncurl");
       
            boolean imLive=false;
            
             
                 // The live check runs only for a url longer than 8 characters.
                 if (url!= null && url.length()>8) {
                     imLive=Aos.areYouLive(db.dbName, url, db.conn);}   
            
 url=db.getString2("syncurl");
       System.out.println(url  );
String id_client=db.getString2("id_client");
 System.out.println(id_client );

String COUNTRY_CODE=db.getString2("COUNTRY_CODE");
                 System.out.println(COUNTRY_CODE);
                 // The cloud request runs only if url, id_client and COUNTRY_CODE are all present
                 // and id_client is longer than 8 characters.
                 if(url==null||id_client==null||COUNTRY_CODE==null||id_client.length()<=8){JOptionPane.showConfirmDialog(null,db.l(Main.lang,"V_FOR_SECURITY_REASON")+":402 ");}
         
           else {try {
              
               Aos aos=new Aos(url, id_client, db.dbName, db.server);
             String FEILD="PHARMACY";
             // The requested item field depends on the country: BDI uses PHARMA_BDI, and
             // everything else uses PHARMACY.
             if(COUNTRY_CODE.equals("BDI")){FEILD="PHARMA_BDI";}
             
             String Item=aos.kohereza(aos.url+"/getItem.php?ID_CLIENT="+aos.ID_CLIENT+"&FEILD="+FEILD,"");//from cloud
             Aos.insertProductLive(Item,db.conn);
           
                } catch (Exception ex) {
                    Logger.getLogger(Bup.class.getName()).log(Level.SEVERE, null, ex);
                }
    
           }
// Runs after every CLOUD choice, even if the request was refused above.
imLive=Aos.areYouLive(db.dbName, url, db.conn); 

}else{
 
 new Bcp(db.server, db.dbName, false,"PRODUCT_POS");
  
    }
                }
            }
        });
    }
       private void superSearchIt() {
        Search.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();

                // keyTyped fires before the field's text changes, so the typed character is added
                // by hand to preview the new text.
                String find = (Search.getText() + cc).toUpperCase();
                // backspace: drop the typed character again
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);

                }
                superSearch(find);
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
    }

    void superSearch(String find) {

        res.clear();
        
        // Each space-separated word must occur in the name. An empty query splits to [""], which
        // every name contains, so the whole list shows.
        String[] splited = find.split(" ");

        for (int i = 0; i < list.size(); i++) {
            ProductPos pr = list.get(i);
            int trouve = 0;
            for (int j = 0; j < splited.length; j++) {
                String findo = splited[j];

                // The query is upper-cased but contains is case-sensitive, so lower-case letters
                // in a name never match. The first missing word ends the check for that product.
                if (pr.productName.contains(findo)) {
                    trouve++;
                } else {
                    break;
                }
            }

            // A product counts as a hit only if every word matched, e.g. "PARA 500" needs both
            // "PARA" and "500" in the name.
            if (trouve == splited.length) {
                res.add(pr);

            }

        } 
        
        allProductList.setListData(res.toArray());
   
    }
    }
