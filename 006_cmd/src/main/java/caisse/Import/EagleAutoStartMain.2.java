package caisse.Import;
import caisse.rra.RRA_PRINT2;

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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class EagleAutoStartMain extends JFrame implements ActionListener {

    JTable jTable = new JTable();

    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String  nom;

    private double totalprice, tvaPrice;

    private JButton
            removeButton,cashButton,
            creditButton, depotButton, proformat, dataButton, 
            finLivraisonButton, actButton, cleanButton,  resetpriceButton, draftButton,
            TARIFF1,TARIFF3, TARIFF2,TARIFF4,TARIFF6, TARIFF5,
            newClient, optionsButton, chargerButton, LIVRAISONFACT,
            IMPORT_EXPORT;
    public static JLabel depotLabel, ijishoLabel, tarifLabel;
    private JTextArea total = new JTextArea();
    private JScrollPane scrollPaneallSale;
    private JPanel salePane;
    private JPanel pricePane;    
    public Cashier cashier;
    DbHandler database;
    Container content;
    public static String devise="GHS";
    static Font police;
    public static Account umukozimushya;
    private JList allTiersList = new JList();
    public Taxes tax = null;
    
    JTextField searchTier;
    JPanel frame = new JPanel();
     public static JProgressBar pbWorker2;
    private JLabel  lblWorker;
  
   
     /**
      * searchTier is added to the panel without being created here, so it must already exist when
      * this is called.
      */
     public JPanel tierPanel(int w, int h)
    {
        allTiersList.setListData(database.getClientB(""));
        JScrollPane scrollPaneTierList = new JScrollPane(allTiersList);
        scrollPaneTierList.setPreferredSize(new Dimension(w, h - 50));
        allTiersList.setBackground(Color.WHITE);
        JPanel commonCenterPaneTiers = new JPanel();
        commonCenterPaneTiers.setPreferredSize(new Dimension(w, h));
        commonCenterPaneTiers.add(searchTier, BorderLayout.NORTH);
        commonCenterPaneTiers.add(scrollPaneTierList, BorderLayout.SOUTH);
        return commonCenterPaneTiers;
    }
    public void westPane(Container content, int w) {
        // These labels are static, so every instance of this frame shares them and the last pane
        // built owns them.
        depotLabel = new JLabel(l(lang, "V_DEPOT") + " : " + DEPOT);
        ijishoLabel = new JLabel(l(lang, "V_MODE") + " : " + IJISHO);
        tarifLabel = new JLabel(l(lang, "V_TARIF") + " : " + TARIF);
         lblWorker = new JLabel("");
        pbWorker2 = new JProgressBar();
        //panel-1
        JPanel panelhejurucyane = new JPanel();
        panelhejurucyane.setLayout(new GridLayout(2, 1)); 
        JPanel panelhejurugato = new JPanel();
        panelhejurugato.setLayout(new GridLayout(5, 1)); 
        panelhejurugato.add(depotLabel); 
        panelhejurugato.add(ijishoLabel); 
        panelhejurugato.add(tarifLabel);
        panelhejurugato.add(lblWorker); 
        panelhejurugato.add(pbWorker2);
        panelhejurucyane.add(tierPanel( w -40,290));
        
        JPanel panelhejuru = new JPanel();
        panelhejuru.add(panelhejurugato);
        panelhejuru.add(panelhejurucyane);
        //panel-2
        police = new Font("Arial", Font.BOLD, 14);
        depotButton = new JButton(l(lang, "V_DEPOT"));
        depotButton.setBackground(Color.green);
        depotButton.setFont(police);
        actButton = new JButton(l(lang, "V_GUHINDURA"));
        actButton.setBackground(new Color(240, 100, 0));
        actButton.setFont(police);
        dataButton = new JButton(l(lang, "V_DATA"));
        dataButton.setBackground(Color.yellow);
        dataButton.setFont(police);
        newClient = new JButton(l(lang, "V_CLIENT"));
        newClient.setFont(police);
        newClient.setToolTipText(l(lang, "V_CLIENT"));
        optionsButton = new JButton(l(lang, "V_OPTIONS"));
        optionsButton.setBackground(Color.pink);
        optionsButton.setFont(police);
        proformat = new JButton(l(lang, "V_PROFORMA"));
        proformat.setFont(police);
        proformat.setToolTipText(l(lang, "V_PROFORMA"));
        LIVRAISONFACT = new JButton(l(lang, "V_LIVRAISONFACT"));
        LIVRAISONFACT.setFont(police);
        LIVRAISONFACT.setBackground(Color.LIGHT_GRAY);
        LIVRAISONFACT.setToolTipText(l(lang, "V_LIVRAISONFACT"));
        chargerButton = new JButton(l(lang, "V_UPLOAD"));
        chargerButton.setFont(police);
        chargerButton.setToolTipText(l(lang, "V_UPLOAD"));
        chargerButton.setBackground(Color.ORANGE);
        IMPORT_EXPORT = new JButton("IMPORT/EXPORT");
        IMPORT_EXPORT.setFont(police);
        IMPORT_EXPORT.setToolTipText(l(lang, "V_MESSAGE") + " ISHYIGA");
        IMPORT_EXPORT.setBackground(new Color(0, 200, 240));
        JPanel panelhasi = new JPanel();
        panelhasi.setLayout(new GridLayout(9, 1));
        panelhasi.setPreferredSize(new Dimension(100, 400));
        panelhasi.add(newClient);
        panelhasi.add(optionsButton); 
        panelhasi.add(actButton); 
        panelhasi.add(proformat);
         panelhasi.add(LIVRAISONFACT);
       panelhasi.add(chargerButton);
        panelhasi.add(depotButton);   
        panelhasi.add(dataButton);
        panelhasi.add(IMPORT_EXPORT); 

        //Assembly operation
            JPanel panelHagatiMain = new JPanel();
            panelHagatiMain.setLayout(new GridLayout(2, 1));
            panelHagatiMain.setPreferredSize(new Dimension(w-20, 700));
            panelHagatiMain.add(panelhejuru);
            panelHagatiMain.add(panelhasi);      

        content.add(panelHagatiMain, BorderLayout.WEST);
    }

    /**
     * The cashier must be set before this runs, because the tariff button captions are read
     * through cashier.db.
     */
    public void eastPane(Container content, int width, boolean ndibushali, JScrollPane uruyuki) {

        JPanel commonEasttPane = new JPanel(), upPane = new JPanel(), DownPane = new JPanel();
        commonEasttPane.setPreferredSize(new Dimension(width, 700));

        upPane.setPreferredSize(new Dimension(width, 30));
        JLabel items = new JLabel("" + l(lang, "V_BASKET"));
        police = new Font("Arial", Font.BOLD, 14);
        items.setFont(police);      

        //basket
        cleanButton = new JButton("" + l(lang, "V_ALL"));
        cleanButton.setBackground(Color.red);
        police = new Font("Arial", Font.BOLD, 14);
        resetpriceButton = new JButton(l(lang, "V_CHANGE"));
        resetpriceButton.setBackground(Color.green);
        draftButton = new JButton("" + l(lang, "V_DRAFT"));

        cleanButton.setFont(police);
        removeButton = new JButton("" + l(lang, "V_ONE"));
        removeButton.setBackground(Color.MAGENTA);
        police = new Font("Arial", Font.BOLD, 14);
        removeButton.setFont(police);
        upPane.add(cleanButton, BorderLayout.WEST);
        upPane.add(items, BorderLayout.CENTER);
        upPane.add(removeButton, BorderLayout.EAST);
        upPane.add(resetpriceButton, BorderLayout.AFTER_LINE_ENDS);
        upPane.add(draftButton, BorderLayout.EAST);
        commonEasttPane.add(upPane, BorderLayout.NORTH);

        salePane = new JPanel();
        salePane.setPreferredSize(new Dimension(width, 480));
        jTable.setGridColor(Color.PINK);
        scrollPaneallSale = new JScrollPane(jTable);
        scrollPaneallSale.setPreferredSize(new Dimension(width - 50, 430));
        jTable.setBackground(Color.white);

        pricePane = new JPanel();
        pricePane.setPreferredSize(new Dimension(350, 50));
        JLabel totalLabel = new JLabel(l(lang, "V_TOTAL"));
        police = new Font("Arial", Font.BOLD, 14);
        totalLabel.setFont(police);
        // Before the first setData, this shows the initial totalprice of 0.0 followed by the
        // currency.
        total.setText(totalprice + "  " + devise);
        total.setFont(new Font("Consolas", Font.BOLD, 26));

        pricePane.add(totalLabel, BorderLayout.WEST);
        pricePane.add(total, BorderLayout.EAST);

        // When ndibushali is true, the supplied scroll pane replaces the basket table in the sale
        // area.
        if (ndibushali) {
            salePane.add(uruyuki, BorderLayout.NORTH);
        } else {
            salePane.add(scrollPaneallSale, BorderLayout.NORTH);
        }
        salePane.add(pricePane, BorderLayout.CENTER);
        commonEasttPane.add(salePane, BorderLayout.CENTER);

        ////2nd  East Panel
        DownPane.setPreferredSize(new Dimension(380, 200));
        JPanel money = new JPanel();
        money.setLayout(new GridLayout(1, 2));
        money.setPreferredSize(new Dimension(350, 40));

        //Button Name        
        cashButton = new JButton(l(lang, "V_CASH"));
        police = new Font("Arial", Font.BOLD, 14);
        cashButton.setFont(police);
        cashButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CASH"));
        Color c1 = new Color(00, 200, 240);
        finLivraisonButton = new JButton(l(lang, "V_LIVRAISON"));
        police = new Font("Arial", Font.BOLD, 14);
        finLivraisonButton.setFont(police);
        cashButton.setBackground(c1);
        finLivraisonButton.setBackground(Color.green);

        creditButton = new JButton(l(lang, "V_CREDIT"));
        police = new Font("Arial", Font.BOLD, 14);
        creditButton.setFont(police);
        creditButton.setToolTipText(l(lang, "V_PAY") + " " + l(lang, "V_CREDIT"));
        Color c = new Color(240, 100, 0);
        creditButton.setBackground(c);

        money.add(cashButton);
        money.add(creditButton);
        money.add(finLivraisonButton);
        DownPane.add(money, BorderLayout.NORTH);

        JPanel paneChoix = new JPanel();
        paneChoix.setLayout(new GridLayout(3, 2));
        paneChoix.setPreferredSize(new Dimension(340, 80));
        police = new Font("Arial", Font.BOLD, 14);
        // Each caption is the translation of "V_" plus the tariff name stored for that slot, so a
        // renamed tariff needs a matching translation key.
        TARIFF1 = new JButton(l(lang, "V_" + cashier.db.tariff("1")));
        TARIFF1.setFont(police);
        TARIFF1.setBackground(new Color(155, 255, 255));
        TARIFF2 = new JButton(l(lang, "V_" + cashier.db.tariff("2")));
        TARIFF2.setBackground(new Color(155, 255, 245));
        TARIFF2.setFont(police);
        TARIFF3 = new JButton(l(lang, "V_" + cashier.db.tariff("3")));
        TARIFF3.setFont(police);
        TARIFF3.setBackground(new Color(155, 255, 200));
        TARIFF4 = new JButton(l(lang, "V_" + cashier.db.tariff("4")));
        TARIFF4.setFont(police);
        TARIFF4.setBackground(new Color(155, 255, 175));
        TARIFF5 = new JButton(l(lang, "V_" + cashier.db.tariff("5")));
        TARIFF5.setBackground(new Color(155, 255, 125));
        TARIFF5.setFont(police);

        TARIFF6 = new JButton(l(lang, "V_" + cashier.db.tariff("6")));
        TARIFF6.setFont(police);
        TARIFF6.setToolTipText(l(lang, "V_" + cashier.db.tariff("6")));
        TARIFF6.setBackground(new Color(155, 255, 100));
        paneChoix.add(TARIFF1);
        paneChoix.add(TARIFF2);
        paneChoix.add(TARIFF3);
        paneChoix.add(TARIFF4);
        paneChoix.add(TARIFF5);
        paneChoix.add(TARIFF6);

        DownPane.add(paneChoix, BorderLayout.CENTER);

        commonEasttPane.add(DownPane, BorderLayout.SOUTH);

        content.add(commonEasttPane, BorderLayout.EAST);
    }

    /**
     * Registers the client-menu listener on newClient. Each call adds another listener, so the
     * menu would then open once per call.
     */
    public void newClient() {
        newClient.addActionListener((ActionEvent ae) -> {
            // The CLIENT permission is checked before the menu opens. The edit branch checks it
            // again before opening the editor.
            if (ae.getSource() == newClient && checkPermission2("CLIENT")) {
                String choix = (String) JOptionPane.showInputDialog(null
                        , l(lang, "V_OPTIONS"), l(lang, "V_CLIENT")
                        , JOptionPane.QUESTION_MESSAGE, null, new String[]{l(lang, "V_INTERROGER"), l(lang, "V_MUSHYA"), l(lang, "V_GUKOSORA"), l(lang, "V_UPLOAD")}, l(lang, "V_GUKOSORA"));
                // dialog cancelled
                if (choix == null) {
                    return;
                }
                // contains is used so that a menu entry matches even if its translated text is
                // embedded in a longer label. The upload branch below compares with equals
                // instead.
                if (choix.contains(l(lang, "V_MUSHYA"))) {
                    new ClientInterface(umukozimushya, database, "", "");
                } else if (choix.contains(l(lang, "V_INTERROGER"))) {
                    String nAff = JOptionPane.showInputDialog(frame, l(lang, "V_NUMCLIENT"));
                    Client c = null;
                    // Cancelling the number prompt leaves c null, which falls through to the
                    // "enter a client number" message.
                    if (nAff != null) {
                        c = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS")
                                , l(lang, "V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
                    }
                    if (c != null) { 
                        // Single quotes are doubled so that an affiliation number containing a
                        // quote cannot end the SQL string literal early.
                        String query = " and num_affiliation='"+String.valueOf(c.NUM_AFFILIATION).replace("'", "''")+"'";
                        LinkedList<Invoice> inv = VoirFichier.getInvoice(query,
                                cashier.db.stat, cashier.db.statDraft);
                        // Delivery invoices are added to the regular and draft invoices, so one
                        // table shows every document for this client.
                        inv.addAll(VoirFichier.getInvoiceLiv(query,cashier.db,"",""));
                        new showJTable(VoirFichier.invoiceV2(inv, true),
                                l(lang, "V_FACTURE")+" "+l(lang, "V_CLIENT")+"   "+c.NOM_CLIENT
                                        , inv, cashier.db, umukozimushya, tax);
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_ANDIKANEZA") + "  " + l(lang, "V_NUMCLIENT"), l(lang, "V_IKIBAZO"), JOptionPane.PLAIN_MESSAGE);
                    }
                } else if (choix.contains(l(lang, "V_GUKOSORA")) && checkPermission2("CLIENT")) {
                    // Passing false to getClient3 here selects the client to edit. A null result
                    // shows the same message as a failed lookup.
                    Client c = getClient3(false);
                    System.out.println("nahageze");
                    System.out.println(" " + c);
                    if (c != null) {
                        new ClientInterface(umukozimushya, cashier, database, c);
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_ANDIKANEZA") + "  " + l(lang, "V_NUMCLIENT"), l(lang, "V_IKIBAZO"), JOptionPane.PLAIN_MESSAGE);

                    }
                }else if (choix.equals(l(lang, "V_UPLOAD"))) {
                    try {
                        String fichier = database.getParam("pathUpdate", "PATH");
                        System.out.println(fichier);
                        JFileChooser chooser = new JFileChooser();
                        chooser.setCurrentDirectory(new java.io.File(fichier));
                        int returnVal = chooser.showOpenDialog(content);
                        // Cancelling the chooser returns before pathUpdate is touched, so the
                        // stored path only changes after a file is picked.
                        if (returnVal == JFileChooser.APPROVE_OPTION) {
                            System.out.println("You chose to open this file: " + chooser.getSelectedFile().getName());

                        } else {
                            return;
                        }
                        // The path is rebuilt from the chooser's directory with a backslash
                        // separator, and the full file path is saved back as pathUpdate. Because
                        // of this, the next import opens near the same file.
                        String s = chooser.getCurrentDirectory()+ "\\" +chooser.getSelectedFile().getName();
                        System.out.println(s);
                        database.updateParam("pathUpdate", s);
                        File file = new File(s);
                        LinkedList<String> b = EagleAutoStartMain.this.getFichier(file);
                        // Each line is split on ';' in a fixed order: affiliation, name, first
                        // name, three employer parts, then sector. A line with fewer than eight
                        // fields throws NoSuchElementException, which neither catch below handles.
                        // Rows inserted before that line stay in the database.
                        for (int i = 0; i < b.size(); i++) {
                            StringTokenizer st1 = new StringTokenizer(b.get(i));
                            String NUM_AFFILIATIONa = st1.nextToken(";");
                            String NOM_CLIENTa = st1.nextToken(";");
                            String PRENOM_CLIENTa = st1.nextToken(";");
                            String ASSURANCEa = "GROSSISTE";
                            // The three employer fields are joined with single spaces after every
                            // '&' is removed. For example "A&B", "C" and "D" become "AB C D".
                            String EMPLOYEURa = st1.nextToken(";").replaceAll("&", "")+ " " 
                                    + st1.nextToken(";").replaceAll("&", "")+ " " + st1.nextToken(";").replaceAll("&", "");
                            String SECTEURa = st1.nextToken(";").replaceAll("&", "");
                            // The affiliation number also serves as the client code.
                            String CODE = NUM_AFFILIATIONa;

                            // Every imported client gets this same expiry value, whatever the file
                            // says.
                            int DATE_EXPa = 4173;
                            System.out.println(i + NOM_CLIENTa + EMPLOYEURa);

                            // Imported clients are always given the GROSSISTE tariff, status "O",
                            // "OK", a value of 30 and the application-wide currency.
                            database.insertClientAuto(new Client(NUM_AFFILIATIONa, NOM_CLIENTa,
                                    PRENOM_CLIENTa, 0, DATE_EXPa, ASSURANCEa, EMPLOYEURa, SECTEURa, "O", CODE, 0, "OK", "", 0.0, 30, Main.devise, "", 0.0),nom);
                        }
                    } catch (FileNotFoundException ex) {
                        database.insertError("" + ex,  " "+ l(lang, "V_CLIENT")+" "+l(lang, "V_UPLOAD"));
                    } catch (IOException ex) {
                        database.insertError("" + ex,  " "+ l(lang, "V_CLIENT")+" "+l(lang, "V_UPLOAD"));
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the basket table and the totals from the cashier's product list. Both totals are
     * reset to zero first, so repeated calls never accumulate. For example, one product at price
     * 250 with qty 4 adds 1000 to totalprice.
     */
    void setData() {
        totalprice = 0.0;
        tvaPrice = 0.0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];
        for (int i = 0; i < linge; i++) {
            Product o = (Product) cashier.getProductList().get(i);
            s1[i][0] = o.code;
            s1[i][1] = o.productName;
            s1[i][2] = "" + o.qty;
            s1[i][3] = "" + RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051);
            s1[i][4] = "" + RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051);
            s1[i][5] = "" + o.lot;
            s1[i][6] = "" + o.exp;
            totalprice += o.currentPrice * o.qty;
            // A quantity below 1 shows a dialog and then ends the whole application, whatever
            // button is pressed. This check runs after the line has already been added to
            // totalprice.
            if (o.qty < 1) {
                JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"), l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY") + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n "
                        + l(lang, "V_CLOSING"), JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            // Here VAT comes from Product.myVat(), while setDataSort works it out from salePrice
            // and tva. Any change to the VAT rule has to be made in both places.
            tvaPrice += o.myVat();
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{
            l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QUANTITE"), l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")
        }));

        // The model is replaced on every call, so column widths are reset here each time. The
        // designation column is widened to 250.
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();

        // Totals above 10,000,000 drop to a 20-point font so that the longer figure still fits in
        // the total area. Smaller totals use 30 points.
        if (totalprice > 10000000) {
            // The new font takes its name and style from police, which is set only in westPane and
            // eastPane. One of those must run before this method.
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + devise);
        }
    }

    /**
     * Adds a new header listener on every call, so calling this twice makes one double click sort
     * twice.
     */
    public void jtableClicked() {
        jTable.getTableHeader().addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("e.getButton() " + e.getButton());
                System.out.println("e.MouseEvent.BUTTON1() 1");
                System.out.println("e.getClickCount() " + e.getClickCount());
                // double click on the header sorts the basket
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    JOptionPane.showMessageDialog(null, " SORTING ");
                    setDataSort();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }
        });
    }

    /**
     * Sorts the cashier's list in place using Product's natural order, then redraws like setData.
     * The new order persists for later setData calls because the list itself is reordered.
     */
    void setDataSort() {
        Collections.sort(cashier.getProductList());
        totalprice = 0.0;
        tvaPrice = 0.0;
        int linge = cashier.getProductList().size();
        String[][] s1 = new String[linge][7];
        for (int i = 0; i < linge; i++) {
            Product o = (Product) cashier.getProductList().get(i);
            s1[i][0] = o.code;
            s1[i][1] = o.productName;
            s1[i][2] = "" + o.qty;
            s1[i][3] = "" + RRA_PRINT2.setVirgule(o.currentPrice, 1, 0.0051);
            s1[i][4] = "" + RRA_PRINT2.setVirgule(o.salePrice(), 1, 0.0051);
            s1[i][5] = "" + o.lot;
            s1[i][6] = "" + o.exp;
            totalprice += o.currentPrice * (o.qty);
            if (o.qty < 1) {
                JOptionPane.showConfirmDialog(null, l(lang, "V_ERROR"), l(lang, "V_NEGATIVE") + " " + l(lang, "V_QUANTITY") + " " + l(lang, "V_NOT") + " " + l(lang, "V_ALLOWED") + "    \n "
                        + l(lang, "V_CLOSING"), JOptionPane.YES_NO_OPTION);
                System.exit(0);
            }
            // VAT is taken back out of a tax-inclusive sale price. For example, salePrice 118 with
            // tva 0.18 gives h = 100, and 18 is added to tvaPrice.
            double h = (double) o.salePrice() / (1 + o.tva);
            tvaPrice += h * o.tva;
        }
        jTable.setModel(new DefaultTableModel(s1, new String[]{
            l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QUANTITE"), l(lang, "V_PRICE"), l(lang, "V_TOTAL"), l(lang, "V_LOT"), l(lang, "V_EXP")
        }));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable.doLayout();
        jTable.validate();

        if (totalprice > 10000000) {
            total.setFont(new Font(police.getName(), police.getStyle(), 20));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.0051) + " " + devise);
        } else {
            total.setFont(new Font(police.getName(), police.getStyle(), 30));
            total.setText(RRA_PRINT2.setVirgule(totalprice, 1, 0.005) + " " + devise);
        }
    }
}
