package caisse.Import;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EagleAutoStartMain extends JFrame implements ActionListener {

       String IJISHO="FACTURE";
       public static String DEPOT="PRINCIPAL",TARIF="GROSSISTE",lang="FRA";
       private String nom;

       private JButton TARIFF1,TARIFF3,TARIFF2,TARIFF4,
        TARIFF6,TARIFF5,LIVRAISONFACT;
       public static JLabel depotLabel,ijishoLabel,tarifLabel ;
       private JList allProductList=new JList();
        private JTextField texttoBESent = new javax.swing.JTextField();
        private JTextField search = new javax.swing.JTextField();
       public Cashier cashier;
       DbHandler database;
       LinkedList<Doc> toTrans = new LinkedList<>();
       LinkedList<String> toTransProformaAbakozi;
       JPanel frame = new JPanel();




    public int getQuantity(String b,String unit,int tries) {

         int entier=-1;

         String in = JOptionPane.showInputDialog(null,b+unit);
         boolean done = true;
          // Allows up to 3 attempts. Cancel (null) exits at once with -1. Zero or a negative
          // number also gives -1 and ends the loop without another prompt.
          while(in!=null && tries < 3 && done){
           try {
                // An empty entry costs an attempt and reprompts with "1" as the default.
                if(in.equals("")) {
                    tries++;
                    in=JOptionPane.showInputDialog(null,b+l(lang,"V_ENTER_NUMBER"),"1");
                    continue;
                }
                Integer in_int = new Integer(in);
                entier=in_int;
                done=false;
                if(entier<0 || entier==0){
                     entier=-1;
                }
            }
            catch (NumberFormatException e) {
                 tries++;
                 in=JOptionPane.showInputDialog(null,b+" = "+in+l(lang,"V_ENTER_NUMBER"));
                 done = true;
            }
        }
        // Shown only when all attempts were used up. The result is then still -1.
        if(tries == 3)
              JOptionPane.showMessageDialog( frame,  l(lang,"V_MANY_TRY"), l(lang,"V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            return entier;
    }

   private String getString(String name) {
        // The default is a single space, not an empty string, when the RUN/MAIN parameter is
        // missing.
        String ret=" ";
        Variable variable=cashier.db.getParam("RUN", "MAIN", name + "MAIN");
           if (variable != null)
            ret=variable.value2;
            return ret;
    }

/////////////////TARIF 4
public void TARIFF4() {

          TARIFF4.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                 
                  // A tariff can only be changed while the product list is empty. Re-selecting the
                  // current tariff is always allowed. The same rule applies in TARIFF1 to TARIFF6.
                  if (ae.getSource()== TARIFF4 && ((TARIF.equals(cashier.db.tariff("4")) || cashier.getProductList().isEmpty()))) {
                          TARIF=cashier.db.tariff("4");
                          // The stock is reloaded for the new tariff before setT asks for
                          // confirmation. If the user answers No, TARIF has already changed, but
                          // the labels and Main's copy have not.
                          cashier.stock(TARIF);
                          setT("", IJISHO, TARIF, DEPOT);
                          showProduct();
                  }
                   else {
                    JOptionPane.showMessageDialog(frame,
                                 l(lang,"V_ENDCURRENTINVOICE")+"   "
                 , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                   }
              }
          });
    }

/////////////////////// TARIFF5

public void TARIFF5() {

          TARIFF5.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF5) {

                         if (TARIF.equals(cashier.db.tariff("5")) || cashier.getProductList().size()<1 ) {
                           TARIF=cashier.db.tariff("5");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();

                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                  }
              }
          });
    }



public void TARIFF6() {

          TARIFF6.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {

                  if (ae.getSource()== TARIFF6 && (TARIF.equals(cashier.db.tariff("6")) || cashier.getProductList().isEmpty())) {
                          TARIF=cashier.db.tariff("6");
                          cashier.stock(TARIF);
                          setT("", IJISHO, TARIF, DEPOT);
                          showProduct();
                  }
                   else {
                    JOptionPane.showMessageDialog(frame,
                                 l(lang,"V_ENDCURRENTINVOICE")+" "
                 , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                   }
              }
          });
    }

public void TARIFF3() {

          TARIFF3.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF3) {

                         if (TARIF.equals(cashier.db.tariff("3")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("3");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" : "+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                  }
              }
          });
    }




public void TARIFF2() {

          TARIFF2.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (ae.getSource()== TARIFF2) {

                         if (TARIF.equals(cashier.db.tariff("2")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("2");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "+l(lang,"V_DU")+" "+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                    }
              }
          });
    }

void reconnect() {
    if(!cashier.db.checkConnection()){
        System.out.println("IS ff 2 VALID " + cashier.db.conn);
    }
}

public void TARIFF1() {

          TARIFF1.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   if (ae.getSource()== TARIFF1) {

                        // Only TARIFF1 checks the connection first. reconnect just logs when the
                        // connection is invalid.
                        reconnect();
                       if (TARIF.equals(cashier.db.tariff("1")) || cashier.getProductList().size()<1) {
                           TARIF=cashier.db.tariff("1");
                           cashier.stock(TARIF);
                           setT("", IJISHO, TARIF, DEPOT);
                           showProduct();
                           }
                       else {
                      JOptionPane.showMessageDialog(frame,
                        l(lang,"V_ENDCURRENTINVOICE")+" "+l(lang,"V_DU*")+" :"+TARIF
                     , l(lang,"V_IKIBAZO")+" ! ",JOptionPane.WARNING_MESSAGE);
                       }
                    }
              }
          });
    }

    /**
     * Reads the whole file into a list, one entry per line. A read error on a line is printed, and
     * reading stops there because the line stays as it was only if it was null. The reader is
     * closed in every case.
     */
    LinkedList<String> getFichier(File productFile) throws FileNotFoundException,IOException
    {

                BufferedReader entree = null;
                LinkedList<String> give=new LinkedList<>();
                String ligne=null;
                  try
                 {
                          entree = new BufferedReader(new FileReader(productFile));
                         try
                         {
                              //lecture de la premiere ligne
                              ligne = entree.readLine();
                         }
                         catch (IOException exc)
                         {System.out.println(exc);}
                            int i = 0;
                         while (ligne != null)
                         {
                                give.add(ligne);
                                i++;
                             //lecture des suivantes ...
                             try
                             {
                                 ligne = entree.readLine();
                             }
                             catch (IOException exc)
                             {System.out.println(exc);}
                         }

              }
              finally
              {
                     //Fermeture
                     if (entree != null)
                     entree.close();
              }
                 return give;
       }

public void liv() {
	      LIVRAISONFACT.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent ae) {
                   // Delivery conversion is only offered while the current sale is empty, and only
                   // with the LIVRAISONFACT permission.
                   if (ae.getSource()== LIVRAISONFACT &&(cashier.getProductList().isEmpty())) {

                   if(checkPermission2("LIVRAISONFACT")) {

                          doTransformLivFacture();
                          // The mode label becomes the localized delivery text, not a fixed code
                          // such as IJISHO's "FACTURE".
                          setT("",  l(lang,"V_LIVRAISONFACT"), TARIF, DEPOT);
                        }
                   else
                      JOptionPane.showMessageDialog(null, l(lang,"V_NOT_AUTHORISED"),
                           " "+ l(lang,"V_LIVRAISONFACT"), JOptionPane.PLAIN_MESSAGE);

                  }
              }
          });
    }






   /**
    * Returns true only when the user confirms. Only then is the new state copied into IJISHO and
    * into Main's static DEPOT and TARIF, and the title and labels refreshed.
    */
   boolean setT(String tiers,String ijisho,String tarif,String depot) {
     int n = JOptionPane.showConfirmDialog(frame,
                    " "+l(lang,"V_TIER")+" : "+tiers+"\n "+l(lang,"V_TARIF")+" : "+tarif
                           +"\n "+l(lang,"V_DEPOT")+"  : "+depot+"\n "+l(lang,"V_OPERATION")+" : "+ijisho,
                      l(lang,"V_CHANGE") +" "+l(lang,"V_OPERATION"), JOptionPane.YES_NO_OPTION);
	if(n==JOptionPane.YES_OPTION){

                        IJISHO=ijisho;
                        Main.DEPOT=depot;
                        Main.TARIF=tarif;
                        // The title shows this class's TARIF and DEPOT, which may differ from the
                        // values just written to Main.
                        setTitle(nom+"'s Ishyiga "+l(lang,"V_SESSION")+" +  "+l(lang,"V_TARIF")+" : "+TARIF
                           +" ,  "+l(lang,"V_DEPOT")+" : "+DEPOT+" , "+l(lang,"V_MODE")+" : "+this.IJISHO);

                    depotLabel.setText(l(lang,"V_DEPOT")+" : "+DEPOT);
                    // The colour channels are random each time, so the labels visibly change
                    // colour after each switch. Red and green stay within 0–249, and blue is
                    // always 0.
                    depotLabel.setForeground(new Color((int) (Math.random() * 100), (int) (Math.random() * 50), 0));
                    ijishoLabel.setText(l(lang,"V_MODE")+"  : "+IJISHO);
                    ijishoLabel.setForeground(new Color((int) (Math.random() * 250), (int) (Math.random() * 50), 0));
                    tarifLabel.setText(l(lang,"V_TARIF")+" : "+TARIF);
                    tarifLabel.setForeground(new Color((int) (Math.random() * 50), (int) (Math.random() * 250), 0));

    return true;
  }
 return false;
}

 void doTransformLivFacture(){

        // Returns without doing anything when no client is chosen.
        Client c=getClient3(true);
            if(c==null)return;
        String scanned="AND SCANNED='0'";
        String db=DbHandler.dbName.toUpperCase();
        if(db.contains("KIPHAR")) {
            scanned="AND SCANNED='1'";
        }
        // quotes in the client name are doubled so they stay inside the SQL literal
        String nomClient = c.NOM_CLIENT == null ? null : c.NOM_CLIENT.replace("'", "''");
        String sql="select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,"
           + "served,employe,status,tarif from APP.liv_invoice  where (APP.LIV_INVOICE.state='OK'"
                    + " or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' )"
                    + "and MODE_LIV!='ANNULE' "+scanned+" and  (app.LIV_INVOICE.NUM_CLIENT='"+nomClient+"')";
         System.out.println(sql);
         LinkedList<Doc> docs=database.getDoc5(sql);
         toTransProformaAbakozi=new LinkedList<>();
         LinkedList<JCheckBox> jcheck=new LinkedList<>();

         // Lays the deliveries out in a 20-row grid. With fewer than 20 documents div is 0, and
         // GridLayout then adds columns as needed. For example, 45 documents give div=2 and 20
         // rows of up to 3 columns.
         int div=docs.size()/20;
         JPanel pane=new JPanel();
         pane.setLayout(new GridLayout(20,div));
         for(int i=0;i<docs.size();i++){
            Doc ret=docs.get(i);
            JCheckBox now=new JCheckBox(""+ret);
             now.addActionListener(ae -> {
                 String ndinde =ae.getActionCommand();
                 // The checkbox text is the Doc's toString. Only the part before the first space
                 // is used, as the invoice key for getLivraisonListString.
                 String[] sp=ndinde.split(" ");
                 JOptionPane.showMessageDialog(texttoBESent, database.getLivraisonListString(sp[0]) );
             });
             jcheck.add(now);
             pane.add(now);
         }

          // The dialog is modal, so the checkboxes are only read after the user closes it. Ticking
          // a box shows that delivery's lines but does not commit anything until then.
          JOptionPane.showMessageDialog(null,pane,l(lang,"V_LIVRAISON"),JOptionPane.INFORMATION_MESSAGE);


          // jcheck and docs are filled in the same order, so index i refers to the same document
          // in both lists.
          for(int i=0;i<docs.size();i++){
              if(jcheck.get(i).isSelected()){
                  Doc ok=docs.get(i);
                  toTrans.add(ok);
                  String scan="1";
                  // The scan flag written back depends on the database name. "KIPHAR" databases
                  // select SCANNED='1' rows and mark them 3, while others select '0' and mark them
                  // 1, so a taken delivery is not offered again.
                  if(db.contains("KIPHAR")) {
                      scan="3";
                  }
                  // For "HOTEL" databases the delivery is not marked as taken and stays in the
                  // list.
                  if(!db.toUpperCase().contains("HOTEL")) {
                    database.livraisonIsTaken(ok.id_doc ,scan);
                  }
                  toTransProformaAbakozi.add(ok.employe);
                  System.out.println("NDIMO   "+ok.employe);
              }

          }
          // All selected deliveries are added to the current sale in one call. toTrans is never
          // cleared here, so documents from earlier runs stay in it.
          cashier.addAll2(database.getLivProduct(toTrans));
          setData();


 }






      void superSearch(String find){
       LinkedList<Product> res=new LinkedList<>();
         for(int i=0;i<cashier.allProduct.size();i++){
            Product p= cashier.allProduct.get(i);
             // Matching is on a substring of the upper-cased product name or code. An empty search
             // string matches every product.
             if( p.productName.toUpperCase().contains(find) || p.code.toUpperCase().contains(find))
               res.add(p);
        }
          int c=res.size();
          Product[] control=new Product[c];
        for(int i=0;i<c;i++){
          Product p= res.get(i);
            control[i]=p;
          }
          // The JList is replaced with the matches, in the same order as allProduct.
          allProductList.setListData(control);


      }
public void superSearchIt(){
        search.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc=""+e.getKeyChar();
               // keyTyped fires before the field's text is updated, so the new character is
               // appended by hand. The search is upper-cased because superSearch compares it
               // against upper-cased names and codes.
               String find=(search.getText()+cc).toUpperCase();
                 // backspace: drop the typed control character
                 if(cc.hashCode()==8 && find.length()>0)
                  find=find.substring(0,find.length()-1);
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

}
