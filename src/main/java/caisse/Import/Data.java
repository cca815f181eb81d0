/*
 * Shows the products of one stock tariff in a searchable Swing list and lets the user change their
 * selling prices, promotion prices and barcodes. The constructor fills the list first, then builds
 * the search pane and the button pane, and only then attaches one action listener per button,
 * because those methods use the buttons and fields the panes create. Every price write goes
 * through database.changePrice. When the PRICE_CHANGE_GLOBAL parameter reads YES, a new price for
 * this tariff is copied to the other tariffs, scaled by the product family's coefficients and
 * rounded to tens.
 */
package caisse.Import;

import caisse.rra.RRA_PRINT2;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Data extends JPanel {

    /**
     * Account name, passed as the author argument of every changePrice call.
     */
    String nom;
    /**
     * Static, so the reset to 1 in each constructor call applies to every panel at once.
     */
    static int counterInvoice;

    /**
     * Height and width that draw passes to setSize.
     */
    final int LENTH = 700;
    final int WIDT = 800;

    private JButton priceButton, updateAllButton, updatePRtoX, qtyButton, promoButton, addButton, saveButton, vedetteButton;
    JList allProductList = new JList();
    private JScrollPane scrollPaneProductList;
    private JPanel productPane;


    Cashier cashier;
    /**
     * Tariff code that receives direct price writes. It is also matched against database.tariff()
     * to find this tariff's coefficient slot.
     */
    String stock;

    private JLabel searchL;
    private JTextField search;
    String server;
    String dbName;
    DbHandler database;
    String lang = "FRA";
    /**
     * Working product list that the bulk update buttons and the search read. showProduct may
     * replace it with a fresh load, and later handlers then see the new list.
     */
    LinkedList<Product> allPro = new LinkedList<>();

    /**
     * Order matters: showProduct needs database, which is set just above. The listener methods
     * called from draw need the buttons built by eastPane. searchZOOMIT needs the search field
     * built by westPane.
     */
    Data(Account name, Cashier cashier, String stock, LinkedList<Product> allPro) {
        this.cashier = cashier;
        this.database = cashier.db;
        this.stock = stock;
        counterInvoice = 1;

        nom = name.NAMES_ACCOUNT;
        lang = name.LANG;
        this.allPro = allPro;

        showProduct();
        draw();
        searchZOOMIT();
    }

    /**
     * Looks up the label text for a key in the given language through the database handler.
     */
    String l(String lang, String key) {
        return database.l(lang, key);
    }

    private void draw() {
        Container content = this;

        westPane(content);
        eastPane(content);
        priceProduct();
        addProduct();
        promotionProduct();
        updateAllProduct();;
        qtyProduct();
        updatePRtoX();
        
        this.setSize(WIDT, LENTH);
        this.setVisible(true);
    }

    /**
     * Choosing "All" reloads the tariff's products from the database and also replaces allPro. Any
     * other answer, including a cancelled dialog, keeps the list passed to the constructor and
     * selects its first row.
     */
    private void showProduct() {
        String choix = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), " OPTIONS", JOptionPane.QUESTION_MESSAGE, null, new String[]{"Current", "All"}, "Current");
        if ("All".equals(choix)) {
            allPro = cashier.db.getProductTarifChange(stock);
            allProductList.setListData(allPro.toArray());
        } else {
            allProductList.setListData(allPro.toArray());
            allProductList.setSelectedIndex(0);
        }

    }

    /**
     * Builds the left side: a header label, the search field and the scrollable product list,
     * which has a fixed preferred size.
     */
    public void westPane(Container content) {

        productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(600, 700));

        JLabel out = new JLabel(stock + "**********************" + l(lang, "V_NAME") + "&&*****************" + l(lang, "V_PRICE"));
        JPanel paneC = new JPanel();
        search = new JTextField();
        searchL = new JLabel(l(lang, "V_SEARCH"));
        search.setPreferredSize(new Dimension(250, 30));
        paneC.add(searchL);
        paneC.add(search);
        scrollPaneProductList = new JScrollPane(allProductList);
        scrollPaneProductList.setPreferredSize(new Dimension(550, 600));
        allProductList.setBackground(Color.pink);

        productPane.add(out, BorderLayout.NORTH);
        productPane.add(paneC, BorderLayout.NORTH);
        productPane.add(scrollPaneProductList, BorderLayout.SOUTH);

        content.add(productPane, BorderLayout.WEST);
    }

    /**
     * Creates the buttons and places them in a one-column grid on the right. The listener methods
     * expect these buttons to exist, so this must run before them.
     */
    public void eastPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(6, 1));

        qtyButton = new JButton("" + l(lang, "V_CODEBAR"));
        qtyButton.setBackground(Color.yellow);
        qtyButton.setFont(new Font("Consolas", Font.BOLD, 16));
        qtyButton.setToolTipText("" + l(lang, "V_CODEBAR"));

        priceButton = new JButton("" + l(lang, "V_GUHINDURA"));
        priceButton.setBackground(Color.red);
        priceButton.setFont(new Font("Consolas", Font.BOLD, 16));
        priceButton.setToolTipText("" + l(lang, "V_GUHINDURA"));

        updateAllButton = new JButton(l(lang, "V_GUHINDURA") + " " + l(lang, "V_ALL"));
        updateAllButton.setBackground(Color.pink);
        
        updatePRtoX = new JButton(l(lang, "V_GUHINDURA") + " COST TO X ");
        updatePRtoX.setBackground(Color.magenta);

        addButton = new JButton(l(lang, "V_MUSHYA"));
        addButton.setFont(new Font("Consolas", Font.BOLD, 16));

        saveButton = new JButton(l(lang, "V_SAVE"));
        saveButton.setBackground(Color.orange);
        saveButton.setFont(new Font("Consolas", Font.BOLD, 16));

        promoButton = new JButton(l(lang, "V_PROMOTION"));
        promoButton.setFont(new Font("Consolas", Font.BOLD, 16));

        vedetteButton = new JButton("" + l(lang, "V_VEDETTE"));
        vedetteButton.setBackground(Color.green);
        vedetteButton.setFont(new Font("Consolas", Font.BOLD, 16));
        vedetteButton.setToolTipText("" + l(lang, "V_VEDETTE"));

        panel.setPreferredSize(new Dimension(150, 300));
        panel.add(qtyButton);
        panel.add(priceButton);
        panel.add(promoButton);
        panel.add(updateAllButton);
        panel.add(updatePRtoX);
        
        content.add(panel, BorderLayout.EAST);
    }

    /**
     * Asks for a new selling price for the selected product. A price at or above cost
     * (prix_revient) is written to this tariff at once; a lower price needs the password prompt.
     * With global change enabled, each other tariff gets the price multiplied by
     * coefficient[other] / coefficient[this], rounded to tens. A summary dialog then lists each
     * tariff.
     */
    public void priceProduct() {
        priceButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == priceButton && allProductList.getSelectedValue() != null) {
                Product p = (Product) allProductList.getSelectedValue();
                int c = p.productCode;
                try {
                    String money = JOptionPane.showInputDialog(null, l(lang, "V_PRIXREVIENT") + " = " + p.prix_revient + " " + l(lang, "V_RWF") + "," + l(lang, "V_INPUT") + " " + l(lang, "V_PRIXVENTE"));

                    // A non-numeric entry throws NumberFormatException and a cancelled dialog
                    // (null) throws NullPointerException; the catch at the end shows both in a
                    // message.
                    double money4 = new Double(money);
                    if (money4 >= p.prix_revient) {
                        database.changePrice(c, money4, stock, nom, p.productName+ " ("+p.prix_revient+")", p.code, p.currentPrice);
                        
                        String author ="PRICE_CHANGE_GLOBAL";
                        
                        // Propagation to other tariffs runs only when this parameter is exactly
                        // "YES"; null or any other value leaves the other tariffs unchanged.
                        author=database.getParam(author, "RUN");
                        
                        if(author!=null && author.equals("YES"))
                        {
                            Famille fam = database.getFamille(p.categorie_tarifaire, "CATEGORIE_TARIFAIRE");
                            
                            String[] tar= database.tariff();
                            
                            // This loop does not break, so if the stock code appears more than
                            // once the last position wins. If it is never found, index stays 0.
                            int i=0;  int index=0;    
                            for(String tar1: tar ) { 
                                if(tar1!=null &&tar1.equals(stock))
                                    index=i;
                                   i++;
                                }
                            System.out.println("  aha ");  
                            i=0; String res="";
                            // First line of the summary: category, source tariff, new price and
                            // the source coefficient.
                            res= p.categorie_tarifaire + " CAT  "+ tar[index] + " "+ money4 + " C "  +fam.coefArray[index] ;
                            
                            for(String tar1: tar ) 
                            {
                               // Skips the source tariff itself, empty tariff slots and the tariff
                               // named AO.
                               if(i==index || tar1 ==null ||tar1.equals("AO")) { i++; continue; }
                               
                               // Example: source coefficient 1.0 and target coefficient 1.2 with a
                               // price of 1000 give 1200.
                               double multiplicateur=fam.coefArray[i]  / fam.coefArray[index];
                              
                               double money5= money4 * multiplicateur;
                               
                               // rounded to the nearest 10
                               double prixc=  (int) ((money5+5.0)/10.0)*10;
                               
                               database.changePrice(c, prixc, tar1, nom, p.productName, p.code,p.currentPrice);
                             
                               System.out.println(fam.coefArray[i]  +" coeff " + fam.coefArray[index] + " multiplicateur "+multiplicateur);
                             
                               res +="\n "+tar1 +"  "+ prixc +"  C "  + fam.coefArray[i]  +"  M "+RRA_PRINT2.setVirgule(multiplicateur, 1, 0.05);
                            
                               i++;
                            }
                            
                           
                            System.out.println("  aha "); 
                              JOptionPane.showMessageDialog(null, " "+ res, " ",JOptionPane.PLAIN_MESSAGE);
                               
                        }
                    } else {
                        // Below-cost prices are written only when the password prompt matches;
                        // otherwise the message in the else branch explains that cost exceeds
                        // price.
                        String pwd = JOptionPane.showInputDialog(null, l(lang, "V_MOT_DE_PASSE"), "");
                        if (pwd.equals("2")) {
                            database.changePrice(c, money4, stock, nom, p.productName, p.code, p.currentPrice);
                            
                            
                            String author ="PRICE_CHANGE_GLOBAL";
                        
                            author=database.getParam(author, "RUN");
                        
                            if(author!=null && author.equals("YES"))
                            {
                            Famille fam = database.getFamille(p.categorie_tarifaire, "CATEGORIE_TARIFAIRE");
                            
                            String[] tar= database.tariff();
                            
                            // Unlike the loop in the branch above, this search stops at the first
                            // match.
                            int i=0;  int index=0;    
                            for(String tar1: tar ) { System.out.println (tar1+ " index "+ index );
                                if(tar1!=null &&tar1.equals(stock))
                                {  index=i; break;}
                                   i++;
                                }
                            System.out.println(  "index "+index);
                            String res="";
                            res= p.categorie_tarifaire + " CAT  "+ tar[index] + " "+ money4 + " C "  +fam.coefArray[index] ;
                            i=0;
                            for(String tar1: tar ) 
                            {
                               if(i==index || tar1 ==null ||tar1.equals("AO")) { i++; continue; }
                               
                               double multiplicateur=fam.coefArray[i]  / fam.coefArray[index];
                              
                               double money5= money4 * multiplicateur;
                               
                               // Example: 1234 becomes (int)(1239 / 10) = 123, times 10 = 1230;
                               // 1235 becomes 1240.
                               double prixc=  (int) ((money5+5.0)/10.0)*10;
                               
                               database.changePrice(c, prixc, tar1, nom, p.productName, p.code,money4);
                             
                               System.out.println(fam.coefArray[i]  +" coeff " + fam.coefArray[index] + " multiplicateur "+multiplicateur);
                             
                               res +="\n "+tar1 +"  "+ prixc +"  C "  + fam.coefArray[i]  +"  M "+RRA_PRINT2.setVirgule(multiplicateur, 1, 0.05);
                            
                               i++;
                            }
                            
                           
                            
                               JOptionPane.showMessageDialog(null, " "+ res, " ",JOptionPane.PLAIN_MESSAGE);
                               // Ends the listener once the summary dialog has been shown.
                               return ;
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null, (p.prix_revient + l(lang, "V_PRIXREVIENT") + " > " + l(lang, "V_PRIXVENTE") + money4), l(lang, "V_PRICE"), JOptionPane.PLAIN_MESSAGE);
                        }
                    }

                } catch (Throwable ex) {
                    // Any failure in the steps above ends in this dialog, which shows the
                    // exception text.
                    JOptionPane.showMessageDialog(null, l(lang, "V_ANNOMALIIE_DANS") + "\n" + ex, " ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    
    /**
     * Sets the price of every product in allPro, in this panel's tariff, to cost × a coefficient
     * the user types. The user must hold the VIEW_ALL_STOCK permission.
     */
    public void updatePRtoX() {
        updatePRtoX.addActionListener((ActionEvent ae) ->  {
            if (ae.getSource() == updatePRtoX) {
                // Checked against the draft connection; when it is refused, nothing is changed.
                if(Main.checkPermission("VIEW_ALL_STOCK", database.statDraft, database.connDraft)==false ) return;
                String[]tar1= database.tariff();
                
                System.out.println(allPro.size());
                String choix = (String) JOptionPane.showInputDialog(null,  l(lang,"V_OPTIONS"), l(lang,"V_CHOOSE")+ " X ", JOptionPane.QUESTION_MESSAGE , null, tar1, "GROSSISTE");
                
                String coefSt=  "1.0";
                // The suggested coefficient is "1" when the database name contains CENTRAL and
                // "1.0" otherwise.
                if(DbHandler.dbName.toUpperCase().contains("CENTRAL"))
                     coefSt="1";
                    
                // The typed text is parsed as a double, for example "1.25".
                double coef=Double.parseDouble(JOptionPane.showInputDialog(choix+" COST * COEF ", coefSt));
                
                for (int j = 0; j < allPro.size(); j++) {
                    Product p = allPro.get(j);
                    int c = p.productCode;
                    
                       // No rounding is applied: a cost of 800 with coefficient 1.25 writes
                       // 1000.0.
                       database.changePrice(c, (p.prix_revient*coef), stock, nom, p.productName, p.code,p.currentPrice);
                }
                        
                            
        }
                    
    });
    }
    
    
    
    /**
     * Writes each product's current price back to this tariff if it is not below cost. With global
     * change enabled, it also spreads that price to the other tariffs using the same coefficient
     * ratio and rounding as the price button.
     */
    public void updateAllProduct() {
        updateAllButton.addActionListener((ActionEvent ae) ->  {
            if (ae.getSource() == updateAllButton) {
                if(Main.checkPermission("VIEW_ALL_STOCK", database.statDraft, database.connDraft)==false ) return;
                String[]tar= database.tariff();
                
                System.out.println(allPro.size());
                for (int j = 0; j < allPro.size(); j++) {
                    Product p = allPro.get(j);
                    int c = p.productCode;
                    System.out.println(p );
                    // Each product has its own try, so one failure shows a dialog and the loop
                    // moves on to the next product.
                    try {
                        double money4 = p.currentPrice;

                        if (money4 >= p.prix_revient) {
                            database.changePrice(c, money4, stock, nom, p.productName, p.code, p.currentPrice);
                            
                            String author ="PRICE_CHANGE_GLOBAL";
                        
                            author=database.getParam(author, "RUN");
                        
                            if(author!=null && author.equals("YES"))
                            {
                                
                            
                            // A missing category is set to "C" on the product object itself before
                            // the family lookup.
                            if(p.categorie_tarifaire==null)
                                p.categorie_tarifaire="C";
                            
                            Famille fam = database.getFamille(p.categorie_tarifaire, "CATEGORIE_TARIFAIRE");
                            
                            // Without a family there are no coefficients, so propagation is
                            // skipped for this product; only a console line is printed.
                            if(fam==null)
                            {
                            System.out.println("fam==nullfam==nullfam==nullfam==nullfam==nullfam==null"); 
                            }
                            else
                            {
                            // As in priceProduct's first branch, the last matching position wins
                            // and the default is 0.
                            int i=0;  int index=0;    
                            for(String tar1: tar ) { System.out.println(tar1);
                                if(tar1!=null &&tar1.equals(stock))
                                    index=i; 
                                
                                   i++;
                                }
                            
                            
                            
                            i=0;
                            for(String tar1: tar ) 
                            {
                               if(i==index || tar1 ==null ||tar1.equals("AO")) { i++; continue; }
                               double multiplicateur=fam.coefArray[i]  / fam.coefArray[index];
                              
                               double money5= money4 * multiplicateur;
                               
                               // Half-up rounding to tens, for example 1195 becomes 1200.
                               double prixc=  (int) ((money5+5.0)/10.0)*10;
                               
                               database.changePrice(c, prixc, tar1, nom, p.productName, p.code,money4);
                             
                               System.out.println(fam.coefArray[i]  +" coeff " + fam.coefArray[index] + " multiplicateur "+multiplicateur);
                             
                               
                               i++;
                            }
                            
                           }
                            
                        } 
                        }
                    } catch (Throwable ex) {
                        JOptionPane.showMessageDialog(null, p+l(lang, "V_ANNOMALIIE_DANS") + " \n" + ex, " ", JOptionPane.PLAIN_MESSAGE);
                    }
                }
                            
        }
                    
    });
    }

    /**
     * Rounds a price up using the last two digits of its integer part; the fractional part is
     * always dropped. When those digits are 00, the price is returned unchanged. Below 500 it
     * rounds up to the next ten using the last digit, for example 123 gives 130. From 500 up it
     * rounds up to the next 25, 50, 75 or 100 step, for example 1210 gives 1225 and 1290 gives
     * 1300.
     */
    public double ArrondirPrix(double prix2) {
       
        // The integer part is turned into text so its last digits can be cut off; a value below
        // 100 keeps all its digits.
        String entierDouble ="" + (int)prix2;
        String entier=entierDouble;
        if( entierDouble !=null &&entierDouble.length()>2)
        entier=entierDouble.substring(entierDouble.length()-2);
        
        
        int prix=Integer.parseInt(entier);
       
       if(prix<1) return prix2;
       
       if(prix2< 500)
       {
          entier=entierDouble.substring(entierDouble.length()-1);
          prix=Integer.parseInt(entier);
          prix2 =(int) (prix2+(10 -prix));
       }
       else
       if(prix<=25) prix2 =(int) (prix2+(25 -prix));
       else
       if(prix<=50) prix2 =(int) (prix2+50.0 -prix);
       else
       if(prix<=75) prix2 =(int) (prix2+75.0 -prix);
       else 
       if(prix<100)  prix2 =(int) (prix2+100.0 -prix);
       else
       prix2 =(int) prix2;
       return prix2;
    }

    /**
     * Replaces the list contents with the given array; the search uses this to show its matches.
     */
    public void showProductOne(Product[] control) {
        allProductList.setListData(control);
    }

    /**
     * Asks in turn for a name, a category, a type, a number and a quantity. A cancel or empty
     * answer at any step returns early, as does -1 from getIn.
     */
    public void addProduct() {
        addButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == addButton) {
                  
                String n = JOptionPane.showInputDialog(null, l(lang, "V_DESIGNATION") + ": s");

                if (n == null || n.length() == 0) {
                    return;
                }

                int cat = getIn("  cat", " INT", 0);
                if (cat == -1) {
                    return;
                }

                String t = JOptionPane.showInputDialog(null, " type: s");
                if (t == null || t.length() == 0) {
                    return;
                }

                int ino = getIn(l(lang, "V_CYARANGUWE"), l(lang, "V_NUM"), 0);
                if (ino == -1) {
                    return;
                }

                int out = getIn(l(lang, "V_KIZAGURISHWA"), l(lang, "V_NUM"), 0);
                // The second number is asked for again until it is greater than the first, or
                // until getIn returns -1.
                while (ino >= out && out != -1) {
                    out = getIn(l(lang, "V_KIZAGURISHWA") + " in >=out ", l(lang, "V_NUM"), 0);
                }

                if (out == -1) {
                    return;
                }

                int quantite = getIn(l(lang, "V_NUM"), l(lang, "V_NUM"), 0);
                if (quantite == -1) {
                    return;
                }

                int i = cashier.allProduct.size() + 2;
            }
        });
    }
    
    
    

    /**
     * Stores a new barcode for the selected product. The second prompt is filled with the first
     * answer so it can be checked or edited, and a non-empty result is written with upDateCodeBar.
     */
    public void qtyProduct() {
        qtyButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == qtyButton && allProductList.getSelectedValue() != null) {
                Product p = (Product) allProductList.getSelectedValue();

                int c = p.productCode;
                  
                String in = JOptionPane.showInputDialog("[ " + p.productName + "]" + l(lang, "V_SCAN") + " " + l(lang, "V_NOW")+ "!", l(lang, "V_SCAN"));
                in = JOptionPane.showInputDialog("[ " + p.productName + "]" + l(lang, "V_SCAN") + " " + l(lang, "V_NOW") + "!", "" + in);
                if (!in.equals("")) {
                    cashier.db.upDateCodeBar(in, c);
                }
            }
        });
    }

    /**
     * Reads an integer with up to three attempts in all, counted from the starting value i. It
     * returns -1 when the dialog is cancelled or the attempts run out, and callers treat -1 as
     * stopping.
     */
    public int getIn(String prompt, String label, int i) {
        int entier = -1;
        String in = JOptionPane.showInputDialog(null, prompt + label);
        boolean askAgain = true;
        // Example: with i=0, an empty answer sets i=1, "abc" sets i=2, and "5" returns 5. A third
        // bad entry sets i to 3 and ends the loop.
        while (in != null && i < 3 && askAgain) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(null, prompt + l(lang, "V_ENTER_NUMBER"));
                }
                else {
                    entier = new Integer(in).intValue();
                    askAgain = false;
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, prompt + " =" + in + "=" + l(lang, "V_NOT_A_NUMBER") + "; " + l(lang, "V_ENTER_NUMBER"));
                askAgain = true;
            }
        }
        // The message appears only when the attempts ran out, not after a cancel.
        if (i == 3) {
            JOptionPane.showMessageDialog(this, l(lang, "V_TOO_MANY_TRY"), l(lang, "V_SORRY_WE_HAVE_TO"), JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Filters the list on every typed key.
     */
    private void searchZOOMIT() {
        search.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // For a one-character string, hashCode equals the character code, so the check
                // below identifies backspace by its code 8.
                String cc = e.getKeyChar() + "";
                // The query is the field's text plus the typed character, in upper case.
                String find = (search.getText() + cc).toUpperCase();

                // backspace: drop the last character
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
                }

                superSearchZOOM(find);
            }

            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

            }
        });
    }

    /**
     * Returns true when every space-separated word of find occurs somewhere in tocheck, ignoring
     * case. It stops at the first missing word. Example: "coca 50" matches "COCA COLA 50CL". An
     * empty query splits into one empty word, which every string contains, so it matches all
     * products.
     */
    public static boolean trouve(String find, String tocheck) {
        String[] splited = find.toUpperCase().split(" ");
        int trouve = 0;
        for (String findo : splited) {
            if (tocheck.toUpperCase().contains(findo)) {
                trouve++;
            } else {
                break;
            }
        }
        return trouve == splited.length;
    }

    /**
     * Keeps the products whose toString text matches the query and shows them in the list in their
     * allPro order.
     */
    void superSearchZOOM(String find) {
        LinkedList<Product> res = new LinkedList<>();
        for (int i = 0; i < allPro.size(); i++) {
            Product p = allPro.get(i);
            if (trouve(find, "" + p)) {
                res.add(p);
            }
        }

        int c = res.size();
        Product[] control = new Product[c];
        for (int i = 0; i < c; i++) {
            Product p = res.get(i);
            control[i] = p;
        }
        showProductOne(control);
    }

    /**
     * Sets a promotion price on one lot of the selected product, chosen from the lots in the
     * PRINCIPAL depot. The same cost check and password fallback apply as for ordinary prices.
     */
    public void promotionProduct() {
        promoButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == promoButton && allProductList.getSelectedValue() != null) {
                Product p = (Product) allProductList.getSelectedValue();

                int c = p.productCode;
                try {
                    // The prompt shows the total stock, and the choice list holds the lots; a
                    // cancel returns null and nothing happens.
                    Lot s = (Lot) JOptionPane.showInputDialog(null, "STOCK TOTAL : " + database.getQuantite(p.code, database.stat) + "  \n DEPOT : PRINCIPAL", l(lang, "V_QUANTITE") + "**" + l(lang, "V_DATEEXP") + "**" + l(lang, "V_LOT"), JOptionPane.QUESTION_MESSAGE, null, database.getLotOut(p.code, "PRINCIPAL"), nom);
                    if (s != null) {
                        s.proname = p.productName;
                        String money = JOptionPane.showInputDialog(l(lang, "V_PRIXREVIENT") + " = " + p.prix_revient + " " + l(lang, "V_RWF") + "," + l(lang, "V_INPUT") + " " + l(lang, "V_PRIXVENTE"), s.PRIX_PROMOTION + "");
                        
                        double money4 = new Double(money);
                        
                        if (money4 >= p.prix_revient) {
                            // The description stored with the change is built from live quantity,
                            // lot id, expiry date, delivery note, the word PROMOTION and the
                            // account name.
                            database.changePrice(s, money4, s.qtyLive + "-" + s.id_LotS + "*" + s.dateExp + "*" + s.bon_livraison + " PROMOTION " + nom, p.currentPrice);
                        } else {
                            String pwd = JOptionPane.showInputDialog(null, l(lang, "V_MOT_DE_PASSE"), "");
                            if (pwd.equals("2")) {
                                database.changePrice(s, money4, s.qtyLive + "-" + s.id_LotS + "*" + s.dateExp + "*" + s.bon_livraison + " PROMOTION " + nom, p.currentPrice);
                            } else {
                                JOptionPane.showMessageDialog(null, (p.prix_revient + l(lang, "V_PRIXREVIENT") + " > " + l(lang, "V_PRIXVENTE") + money4), l(lang, "V_PRICE"), JOptionPane.PLAIN_MESSAGE);
                            }
                        }
                    }
                } catch (HeadlessException ex) {
                    JOptionPane.showMessageDialog(null, l(lang, "V_ANNOMALIIE_DANS"), " ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }
}
