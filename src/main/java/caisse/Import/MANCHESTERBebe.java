/*
 * Builds a quantity-entry panel for one product. Labels show the name, stock-follow flag, price
 * and total quantity; a touch keypad builds the typed quantity in qteNyayo, and four message
 * buttons write a choice into product.msg. The first constructor also shows depot and lot lists
 * and refuses digits that would exceed totalQty or that come before a lot is chosen; the second
 * shows no lists and accepts any digits. Each constructor sets its fields before calling its init
 * method, which reads them, and only then lays out the components init created. Callers read the
 * result through getQte and selectedLot.
 */
package caisse.Import;

import caisse.rra.RRA_PRINT2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MANCHESTERBebe extends JPanel{
    String qtyLabel;
    String choixMatrice = "";
    String default_depot;
    int totalQty;
    /**
     * Set to the selected lot each time a 1–9 key is accepted in the first constructor; the 0, 00
     * and CLEAR keys leave it unchanged, and the second constructor never sets it.
     */
    Lot selectedLot;
    public MANCHESTERBebe(Product product, String qtyLabel, 
            String[] lesDepot,Lot[] lesLot,int totalQty,String default_depot) {
        Container content = this;
        this.qtyLabel = qtyLabel;
        this.lesLot = lesLot;
        this.lesDepot = lesDepot;
        this.product = product;
        this.default_depot = default_depot;
        this.totalQty = totalQty;
        init();
        westPane(content);
               
    }
    /**
     * Leaves lesLot unset, and westPane2 adds neither the depot nor the lot list to the layout.
     */
    public MANCHESTERBebe(Product product, String qtyLabel, 
            String[] lesDepot,int totalQty,String default_depot) {
        Container content = this;
        this.qtyLabel = qtyLabel;
        this.lesDepot = lesDepot;
        this.product = product;
        this.default_depot = default_depot;
        this.totalQty = totalQty;
        initNoStock();
        westPane2(content);
               
    }
    private void westPane(Container content){
        JPanel panel = new JPanel();
        // Top half holds the info labels over the depot and lot lists; bottom half holds the
        // keypad beside the message buttons and quantity labels.
        panel.setLayout(new GridLayout(2,1));        
        panel.setPreferredSize(new Dimension(500,500));
        JPanel panelUp = new JPanel();
        panelUp.setLayout(new GridLayout(2,1));
        JPanel panelUpOne = new JPanel();
        panelUpOne.setLayout(new GridLayout(4,1));
        panelUpOne.add(izina);
        panelUpOne.add(suivi);
        panelUpOne.add(price);
        panelUpOne.add(qteTotal);
        
        panelUp.add(panelUpOne);
        JPanel panelUpTwo = new JPanel();
        panelUpTwo.setLayout(new GridLayout(1,2));
        // Selects the depot equal to default_depot and scrolls to it; if none is equal, no depot
        // is selected.
        warehouse.setSelectedValue(default_depot,true);
        JScrollPane depotScr = new JScrollPane(warehouse);
        depotScr.setPreferredSize(new Dimension(250, 200));
        panelUpTwo.add(depotScr );
        // Preselecting the first lot lets the 1–9 keys work straight away. With an empty lot array
        // there is nothing to select, and those keys answer "SELECT A BATCH".
        batches.setSelectedIndex(0);
        JScrollPane lotScr = new JScrollPane(batches);
        lotScr.setPreferredSize(new Dimension(250, 200));
        panelUpTwo.add(lotScr);
        panelUp.add(panelUpTwo);
        JPanel panelDW= new JPanel();
        panelDW.setLayout(new GridLayout(1,2));
        panelDW.add(lesChiffre);
        JPanel panelDW1= new JPanel();
        panelDW1.setLayout(new GridLayout(3,1));
        panelDW1.add(lesMSG);
        panelDW1.add(qte);
        panelDW1.add(qteTaker);
        panelDW.add(panelDW1);
        panel.add(panelUp);
        panel.add(panelDW);
        content.add(panel,BorderLayout.CENTER);
        this.setSize(600, 400);
        this.setVisible(true);
    }
    private void westPane2(Container content){
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(2,1));        
        panel.setPreferredSize(new Dimension(500,500));
        JPanel panelUp = new JPanel();
        panelUp.setLayout(new GridLayout(2,1));
        JPanel panelUpOne = new JPanel();
        panelUpOne.setLayout(new GridLayout(4,1));
        panelUpOne.add(izina);
        panelUpOne.add(suivi);
        panelUpOne.add(price);
        panelUpOne.add(qteTotal);
        
        // Only one child goes into panelUp's 2x1 grid here, so its second row stays empty.
        panelUp.add(panelUpOne);
        
        
        
        JPanel panelDW= new JPanel();
        panelDW.setLayout(new GridLayout(1,2));
        panelDW.add(lesChiffre);
        JPanel panelDW1= new JPanel();
        panelDW1.setLayout(new GridLayout(3,1));
        panelDW1.add(lesMSG);
        panelDW1.add(qte);
        panelDW1.add(qteTaker);
        panelDW.add(panelDW1);
        panel.add(panelUp);
        panel.add(panelDW);
        content.add(panel,BorderLayout.CENTER);
        this.setSize(600, 400);
        this.setVisible(true);
    }
    /**
     * Returns the typed quantity, or -1 when nothing is typed or the text is not an int; only the
     * non-empty case shows a dialog. "0" or "00" alone gives 0. In the first constructor the limit
     * checks keep the text at most totalQty, so it always fits an int. In the second, text beyond
     * Integer.MAX_VALUE falls into the -1 branch.
     */
    public int getQte(){
        try{
            return Integer.parseInt(qteNyayo);
        }catch(NumberFormatException nb){
            if(!qteNyayo.equals("")){
                System.err.println(qteNyayo + " error " +nb);
                JOptionPane.showMessageDialog(null, qteNyayo+" NOT A NUMBER");
            }
            return -1;
        }
    }
    /**
     * Both label sets line up index by index with the four message buttons and their 2x2 grid.
     */
    String[] drinkMsg = {"COLD","HOT","AMBIANT","ICED"};
    String[] foodMsg = {"WELL","MID","LEGER","BRUT"};
    String[] lesDepot;
    Lot[] lesLot;
    /**
     * The digits typed so far, as text; init, initNoStock and CLEAR reset it to empty.
     */
    String qteNyayo;
    JLabel izina;
    JLabel suivi;
    JLabel price;
    JLabel qte;
    JLabel qteTaker;
    JLabel qteTotal;
    JList warehouse;
    JList batches;
    
    JButton[] imibare;
    JButton[] msg;
    JPanel lesChiffre;
    JPanel lesMSG;
    Product product;
    private void init(){
        qteNyayo = "";
        izina = new JLabel(product.productName); 
        suivi = new JLabel("STOCK FOLLOW       -----------------                "+this.product.suivie_lot); 
        price = new JLabel("PRICE                        -----------------                "+RRA_PRINT2.setVirgule(this.product.currentPrice,1,0.05));
        qte = new JLabel(qtyLabel);
        qteTaker= new JLabel("     ");
        qteTotal = new JLabel("QUANTITE TOTAL            ------------                "+totalQty);
         warehouse = new JList();
        warehouse.setListData(lesDepot);
        batches = new JList();
        batches.setListData(lesLot);
        // Twelve keys fill the 4x3 grid: 1 to 9, then 00, 0 and CLEAR.
        imibare = new JButton[12];
        this.lesChiffre = new JPanel();
        lesChiffre.setPreferredSize(new Dimension(700, 600));
        lesChiffre.setLayout(new GridLayout(4,3));
        Font ff = new Font("Arial", Font.BOLD, 20);
        for (int i = 0; i < 9; i++) {
            
            imibare[i] = new JButton();
            // The button name carries its digit, so one listener reads it back with getName and
            // serves all nine keys.
            imibare[i].setName(""+(1+i));
            imibare[i].setText(""+(1+i));
            imibare[i].setFont(ff);
            imibare[i].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                int qty = getQte();
                // The lot check comes before the limit check, so no digit is added while no lot is
                // selected.
                if(this.batches.getSelectedValue()== null)
                    JOptionPane.showMessageDialog(null, "SELECT A BATCH");
                else{
                // This checks the quantity the digit would give. With totalQty 50 and "4"
                // typed, pressing 9 is allowed and gives 49; with "49" typed, pressing 1 is
                // refused, since 491 exceeds 50.
                if(totalQty>=Long.parseLong(qteNyayo+chiffre)){
                    qteNyayo = qteNyayo+chiffre;
                    qteTaker.setFont(new Font("Arial", Font.BOLD, 30));
                    qteTaker.setText("       "+qteNyayo);
                    selectedLot = (Lot)this.batches.getSelectedValue();
            }
            else
                JOptionPane.showMessageDialog(null, "NOT ENOUGH STOCK");
                }});

            lesChiffre.add(imibare[i]);
        }
        imibare[9] = new JButton();
            imibare[9].setName("00");
            imibare[9].setText("00");
            imibare[9].setFont(ff);
            imibare[9].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                int qty = getQte();
                // Unlike the 1–9 keys, this check needs no selected lot and leaves selectedLot and
                // the label font unchanged. With empty text, "00" parses as 0 and is always
                // accepted. Long.parseLong keeps the appended text from overflowing, since the
                // prefix is at most totalQty.
                if(totalQty>=Long.parseLong(qteNyayo+chiffre)){
                qteNyayo = qteNyayo+chiffre;
                qteTaker.setText(qteNyayo);
            }
            else
                JOptionPane.showMessageDialog(null, "NOT ENOUGH STOCK");
            });

            lesChiffre.add(imibare[9]);
            
            imibare[10] = new JButton();
            imibare[10].setName("0");
            imibare[10].setText("0");
            imibare[10].setFont(ff);
            imibare[10].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                int qty = getQte();
                if(totalQty>=Long.parseLong(qteNyayo+chiffre)){
                qteNyayo = qteNyayo+chiffre;
                qteTaker.setText(qteNyayo);
            }
            else
                JOptionPane.showMessageDialog(null, "NOT ENOUGH STOCK");
            });

            lesChiffre.add(imibare[10]);
            
            imibare[11] = new JButton();
            imibare[11].setName("CLEAR");
            imibare[11].setText("CLEAR");
            imibare[11].setBackground(Color.pink);
            // CLEAR empties the typed text but keeps selectedLot and product.msg as they were.
            imibare[11].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                qteNyayo = "";
                qteTaker.setText(qteNyayo);
            });

            lesChiffre.add(imibare[11]);
            
            msg = new JButton[4];
        this.lesMSG = new JPanel();
        lesMSG.setPreferredSize(new Dimension(300, 100));
        lesMSG.setLayout(new GridLayout(2,2));
        for (int i = 0; i < 4; i++) {
            String nameMsg = foodMsg[i];
            // Drink products, found by famille in MANCHESTERMain.ALLDRINKS, get the drink labels;
            // all others get the food labels.
            if(MANCHESTERMain.ALLDRINKS.contains(product.famille))nameMsg = drinkMsg[i];
            msg[i] = new JButton();
            msg[i].setName(""+(nameMsg));
            msg[i].setText(""+(nameMsg));

            msg[i].addActionListener((ae) -> {
                String CHOICE = ((JButton) ae.getSource()).getName();
                // The choice is written straight onto the shared product, and a later press
                // overwrites an earlier one; nothing in this panel clears it.
                product.msg=CHOICE;

            });

            lesMSG.add(msg[i]);
        }
        
    }
    /**
     * Builds the same components as init, but the keypad listeners skip the totalQty and lot
     * checks.
     */
    private void initNoStock(){
        qteNyayo = "";
        izina = new JLabel(product.productName); 
        suivi = new JLabel("STOCK FOLLOW       -----------------                "+this.product.suivie_lot); 
        price = new JLabel("PRICE                        -----------------                "+RRA_PRINT2.setVirgule(this.product.currentPrice,1,0.05));
        qte = new JLabel(qtyLabel);
        qteTaker= new JLabel("     ");
        qteTotal = new JLabel("QUANTITE TOTAL            ------------                "+totalQty);
         warehouse = new JList();
        warehouse.setListData(lesDepot);
        batches = new JList();
        batches.setListData(lesLot);
        imibare = new JButton[12];
        this.lesChiffre = new JPanel();
        lesChiffre.setPreferredSize(new Dimension(700, 600));
        lesChiffre.setLayout(new GridLayout(4,3));
        Font ff = new Font("Arial", Font.BOLD, 20);
        for (int i = 0; i < 9; i++) {
            
            imibare[i] = new JButton();
            imibare[i].setName(""+(1+i));
            imibare[i].setText(""+(1+i));
            imibare[i].setFont(ff);
            imibare[i].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                int qty = getQte();
            // With no limit or lot check, any digit is appended, so the text can grow past what
            // getQte can parse.
            qteNyayo = qteNyayo+chiffre;
            qteTaker.setFont(new Font("Arial", Font.BOLD, 30));
            qteTaker.setText("       "+qteNyayo);
            
            });

            lesChiffre.add(imibare[i]);
        }
        imibare[9] = new JButton();
            imibare[9].setName("00");
            imibare[9].setText("00");
            imibare[9].setFont(ff);
            imibare[9].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                
                qteNyayo = qteNyayo+chiffre;
                qteTaker.setText(qteNyayo);
            
            });

            lesChiffre.add(imibare[9]);
            
            imibare[10] = new JButton();
            imibare[10].setName("0");
            imibare[10].setText("0");
            imibare[10].setFont(ff);
            imibare[10].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                
                qteNyayo = qteNyayo+chiffre;
                qteTaker.setText(qteNyayo);
            
            });

            lesChiffre.add(imibare[10]);
            
            imibare[11] = new JButton();
            imibare[11].setName("CLEAR");
            imibare[11].setText("CLEAR");
            imibare[11].setBackground(Color.pink);
            imibare[11].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                qteNyayo = "";
                qteTaker.setText(qteNyayo);
            });

            lesChiffre.add(imibare[11]);
            
            msg = new JButton[4];
        this.lesMSG = new JPanel();
        lesMSG.setPreferredSize(new Dimension(300, 100));
        lesMSG.setLayout(new GridLayout(2,2));
        for (int i = 0; i < 4; i++) {
            String nameMsg = foodMsg[i];
            if(MANCHESTERMain.ALLDRINKS.contains(product.famille))nameMsg = drinkMsg[i];
            msg[i] = new JButton();
            msg[i].setName(""+(nameMsg));
            msg[i].setText(""+(nameMsg));

            msg[i].addActionListener((ae) -> {
                String CHOICE = ((JButton) ae.getSource()).getName();
                product.msg=CHOICE;
                

            });

            lesMSG.add(msg[i]);
        }
        
    }
    
    
}
