package caisse.Import;
import caisse.rra.RRA_CLIENT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class EagleAutoStartMain extends JFrame implements ActionListener{

  String IJISHO = "FACTURE";
 public static String DEPOT = "PRINCIPAL";
 public static String TARIF = "GROSSISTE" ;
 public static String lang = "FRA";
  private String nom;
  private double totalprice;
  private double tvaPrice;

  private JButton addButton,proformat;
  private JList allProductList = new JList<>();
  
  private JTextField texttoBESent = new JTextField();
  public Cashier cashier;
  DbHandler database;
  public Taxes tax = null;
    String TIME = "";
    JPanel frame = new JPanel() ;
  
  /**
   * Places each requested line into the cart across expiry lots in the order the database returns
   * them, writes back per line what was added, and returns the same list.
   */
  public LinkedList<List> sortStockAutomatic(LinkedList<List> selectDeleted) {
    int compteur = 0;
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;

      Product p = this.database.getProductCodeTarif(codek, TARIF, this.cashier.db.stat);
      if (p != null) {
        boolean chek = p.check2(qty,DEPOT);
        // When stock cannot cover the request but some is live, the line is reduced to all live
        // stock instead of being skipped.
        if (!chek && p.qtyLive > 0.0D) {
          qty = p.qtyLive;
          chek = true;
        }
        if (chek) {
          compteur++;
          boolean done = true;
          int k = 0;
          // Tries at most ten lots (k = 0..9) per line; lines not filled by then are left partly
          // added with no message.
          while ((done) && (k < 10)) {
            Lot sa = this.database.getLotOutF(p.code, k,DEPOT);
            k++;
            if (sa != null) {
              if (this.cashier.howManyProductInSaleLot(sa, qty) <= sa.qtyLive) {
                Product pi = p.clone(qty);
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = sa.PRIX_REVIENT;
               
                 
                if (qty > 0) {
                  cashier.add(pi);
                  List list = selectDeleted.get(iggg);

                  // id_invoice is reused here as the running quantity actually added for the line;
                  // fractional quantities are truncated by the int cast.
                  list.id_invoice = (int) (list.id_invoice + pi.qty);
                  selectDeleted.get(iggg).lot = p.productName;

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), 0);
                }
                done = false;
              } else if (sa.qtyLive - this.cashier.howManyProductInSaleLot(sa) > 0.0D) {
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;

                double isigaye = sa.qtyLive - this.cashier.howManyProductInSaleLot(sa);
                // Reduces what is still to be placed, e.g. qty 12 with 5 free in this lot adds 5
                // now and looks for 7 in the next lot.
                qty -= isigaye;
                Product pi = p.clone(isigaye);
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.courrant = sa;
                pi.qty = isigaye;
                pi.DEPOTVEND = DEPOT;
                if (isigaye > 0.0D) {
                  cashier.add(pi);
                  List list = selectDeleted.get(iggg);
                  list.id_invoice = (int) (list.id_invoice + pi.qty);
                  selectDeleted.get(iggg).lot = p.productName;

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), 0);
                }
              }

            } else {
              done = false;
              JOptionPane.showMessageDialog(frame, "[ " + p.productName + " ] , " + l(lang,"V_STOCKERROR") + " !", l(lang,"V_IKIBAZO") + "!", 2);
            }

          }

        } else {
          // A line with no usable stock is marked with 0 added and the product name, so callers
          // can report it.
          selectDeleted.get(iggg).id_invoice = 0;
          selectDeleted.get(iggg).lot = p.productName;
        }

      } else {
        // An unknown code is marked by putting the localized not-found text in lot.
        selectDeleted.get(iggg).lot = l(lang,"V_INTROUVABLE");
      }

    }

    
    setData();
    return selectDeleted;
  }
 void writeFaile(String[] header,String [][]s){
  
    XSSFWorkbook workbook = new XSSFWorkbook();
          XSSFSheet sheet = workbook.createSheet("ISHYIGA XSSFSheet");
          // insertion order keeps the header first and the rows in order
          Map<String, Object[]> data = new LinkedHashMap<String, Object[]>();
          data.put("1", header);
            for (int i = 0 ; i < s.length;i++){
       // Keys start at "2" after the header's "1"; only String and Integer cells are written, and
       // any other value leaves an empty cell.
       data.put(i+2+"",s[i]);
      }
          Set<String> keyset = data.keySet();
          int rownum = 0;
          for (String key : keyset) {
              Row row = sheet.createRow(rownum++);
              Object[] objArr = data.get(key);
              int cellnum = 0;
              for (Object obj : objArr) {
                  Cell cell = row.createCell(cellnum++);
                  if(obj instanceof String)
                      cell.setCellValue((String)obj);
                  else if(obj instanceof Integer)
                      cell.setCellValue((Integer)obj);
              }
          }
          try {
            // The file name comes from the local date text with colons replaced, since colons are
            // not allowed in Windows file names; the BL folder must already exist.
            String file  ="BL/"+new Date().toLocaleString();
            file = file.replace(':', '-');
              try (FileOutputStream out =
                      new FileOutputStream(new File(file+".xlsx"))) {
                  workbook.write(out);
              }
              JOptionPane.showConfirmDialog(frame,
l(lang,"V_FILE") +" "+ l(lang,"V_WRITTEN")+" "+l(lang,"V_SUCCESSFULLY") ,  l(lang, "V_MESSAGE"), JOptionPane.YES_NO_CANCEL_OPTION);

            }
           catch (IOException e) {
              System.out.println(e);
          }
 }
  
  
  /**
   * Adds every line directly at the given prices with a fixed lot, expiry and delivery note and no
   * stock check; the line is placed in delivery-invoice mode afterwards.
   */
  public void sortStockLotAutomaticDirect(LinkedList<List> selectDeleted) {
    
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;
   System.out.println("   "+ ligne.qty  +"   "+qty);
      Product p = this.database.getProductRevientCode(codek, "CODE","");
      p.currentPrice = ligne.price;
       p.originalPrice = ligne.original;
    
                // This is the same object the database returned, not a clone, so every field set
                // below is changed on it.
                Product pi = p;
                pi.exp = "010120";
                pi.lot = "AUTO";
                pi.liv = "BLA01";
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = 0;
               
                 
     
                  cashier.add(pi);

                } 

    setData();
    // Switching to this mode makes the add button stop adding selected products.
    IJISHO = l(lang,"V_LIVRAISONFACT");
    return;
  }
 
  
  /**
   * Like sortStockAutomatic but limited to the lot and expiry given on each line, and without
   * writing results back to the list.
   */
  public void sortStockLotAutomatic2(LinkedList<List> selectDeleted) {
    int compteur = 0;
    for (int iggg = 0; iggg < selectDeleted.size(); iggg++) {
      List ligne = selectDeleted.get(iggg);
    String codek = ligne.code;
    double qty = ligne.qty ;
   System.out.println(ligne.price+"   "+ ligne.qty  +"   "+qty);
      Product p = this.database.getProductCodeTarif(codek, TARIF, this.cashier.db.stat);
        System.out.println("IZISO:"+IJISHO);
      // Only in a proforma mode is the price from the imported line kept over the tariff price.
      if (IJISHO.contains("PROFORMA") && p != null) p.currentPrice = ligne.price;
      if (p != null) {
        p.qtyLive = this.database.getQuantite(DEPOT, p.code, ligne.lot ,ligne.exp );
        // Strictly greater, so asking for exactly the live quantity takes the fallback below with
        // the same value.
        boolean chek =  p.qtyLive-qty >0;
        if (!chek && p.qtyLive > 0.0D) {
          qty = p.qtyLive;
          chek = true;
        }
System.out.println(chek+"   "+p.qtyLive+"   "+qty);
        if (chek) {
          compteur++;
          boolean done = true;
          int k = 0;
          // Unlike sortStockAutomatic there is no lot limit; the loop ends only when a lot covers
          // the rest or no further lot is returned.
          while ((done) ) {
            Lot sa = this.database.getLotOutUnique(k,DEPOT,p.code,ligne.lot,ligne.exp);
            k++;
            if (sa != null) {
              if (this.cashier.howManyProductInSaleLot(sa, qty) <= sa.qtyLive) {
                Product pi =p.clone(qty);
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.qty = qty;
                pi.DEPOTVEND = DEPOT;
                pi.prix_revient = sa.PRIX_REVIENT;
               
                 
                if (qty > 0.0D) {
                  cashier.add(pi);

                } else {
                  JOptionPane.showConfirmDialog(frame,l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), 0);
                }
                this.texttoBESent.setText(null);
                done = false;
              } else {
                this.totalprice = 0.0D;
                this.tvaPrice = 0.0D;

                // The whole lot is taken without subtracting what the cart already holds from it.
                double isigaye = sa.qtyLive ;
                qty -= isigaye;
                Product pi = p.clone(isigaye);
                pi.exp = sa.dateExp;
                pi.lot = sa.id_LotS;
                pi.liv = sa.bon_livraison;
                pi.courrant = sa;
                pi.qty = isigaye;
                pi.DEPOTVEND = DEPOT;
                if (isigaye > 0.0D) {
                  cashier.add(pi);
                 

                } else {
                  JOptionPane.showConfirmDialog(frame, l(lang,"V_POSITIVE_VALUE"), l(lang,"V_ERROR"), 0);
                }
              }

            } else {
              done = false;
              JOptionPane.showMessageDialog(frame, "[ " + p.productName + " ] , " + l(lang,"V_STOCKERROR") + " !", l(lang,"V_IKIBAZO") + "!", 2);
            }

            
          }

        } 

      }

    }

    
    setData();
    return;
  }

  public void actionPerformed(ActionEvent e) {

    // The action command is the label of the selected radio button, which becomes the new document
    // mode.
    boolean ok = setT(("" +""), e.getActionCommand(),TARIF,DEPOT);
    if ((ok) && (IJISHO.equals("PROFORMA")) ) {
      proformat.setBackground(Color.red);

    }
  }

  public JPanel RadioButton() {
    JRadioButton pro = new JRadioButton("PROFORMA");

    pro.setMnemonic(KeyEvent.VK_P);

    pro.setActionCommand("PROFORMA");

    //livraion
    JRadioButton liv = new JRadioButton(l(lang,"V_LIVRAISON"));
    liv.setMnemonic(KeyEvent.VK_L);

    liv.setActionCommand(l(lang,"V_LIVRAISON"));

    //facture
    JRadioButton fact = new JRadioButton(l(lang,"V_FACTURE"));
    fact.setMnemonic(KeyEvent.VK_F);

    fact.setActionCommand(l(lang,"V_FACTURE"));
    fact.setSelected(true);
    // Invoice is the default mode whenever the options panel is rebuilt.
    IJISHO = l(lang,"V_FACTURE");
   
    setTitle(nom + "'s Ishyiga "+l(lang,"V_SESSION")+" +  "+l(lang,"V_TARIF")+" : " + TARIF + " ,  "+l(lang,"V_DEPOT")+" : " + DEPOT + " , "+l(lang,"V_MODE")+" : " + IJISHO);
    
    //Group the radio buttons.
    ButtonGroup group = new ButtonGroup();

    group.add(fact);

    group.add(pro);

    group.add(liv);

    pro.addActionListener(this);
    liv.addActionListener(this);
    fact.addActionListener(this);
    JPanel radioPanel = new JPanel(new GridLayout(0, 1));

    radioPanel.add(pro);
    radioPanel.add(liv);
    radioPanel.add(fact);

    add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);
    return radioPanel;
  }

  public void addProduct() {
    this.addButton.addActionListener((ae) -> {
        // On an empty cart the mode choice is shown first, before the product is added.
        if ((ae.getSource() == this.addButton) && (cashier.getProductList().isEmpty())) {
          JOptionPane.showMessageDialog(frame, RadioButton(), l(lang,"V_OPTIONS"), 1);
        }
        if ((ae.getSource() == this.addButton) && (this.allProductList.getSelectedValue() != null)
            && (!IJISHO.equals(l(lang,"V_LIVRAISONFACT")))) {
          Product p = (Product) this.allProductList.getSelectedValue();
          if (p != null) {
            boolean sdcConnected = false;

            if (!IJISHO.equals(l(lang,"V_LIVRAISON"))) {
             
              // Sales other than deliveries need a tax device link; it is asked for only with RRA2
              // and only for the first item, since a filled cart means it already answered.
              if ((!RRA_CLIENT.isRRA2) || (cashier.getProductList().size() > 0)) {
                sdcConnected = true;
              }
              if (!sdcConnected) {
                String data = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);

                // A reply counts as connected only if it is longer than four characters and is not
                // "BUSY".
                if ((data != null) && (data.length() > 4) && (!data.equals("BUSY"))) {
                  sdcConnected = true;
                  JOptionPane.showMessageDialog(null, "ISHYIGA "+l(lang,"CONNECTED_RRA") + data);
                } else {
                  JOptionPane.showMessageDialog(null, "ISHYIGA "+l(lang,"V_NOT_CONNECTED_SDC"));
                }

              }

            } else {
              sdcConnected = true;
            }
            if (sdcConnected) {
              addProductLot(p);
            }
          } else {
            JOptionPane.showMessageDialog(frame, "[ NO SELECTION ] , " + l(lang,"V_STOCKCOURANT"), l(lang,"V_IKIBAZO") + "!", 2);
          }

        }
        
    });
  }
  int getMoq(int qty,String code,int qtyLive ){
    int MOQ = this.cashier.db.getPrixAchat(code);
    System.out.println(MOQ);
    // An MOQ of 0 or 1 leaves qty as it is, which also avoids dividing by zero below.
    if (MOQ > 1){
    // Rounds qty up to the next multiple of MOQ, e.g. qty 7 with MOQ 5 gives (7+4)/5*5 = 10; the
    // rounded value is used only when it does not exceed qtyLive, otherwise qty is returned
    // unchanged.
    int rep  = ((qty + MOQ -1)/MOQ) * MOQ;
            System.out.println(rep);
      if(rep <= qtyLive)    
      qty = rep;
    else{
        System.out.println(qtyLive+"  >   "+rep);
}
      }
    System.out.println(qty);
      return qty;
  }
 
}
