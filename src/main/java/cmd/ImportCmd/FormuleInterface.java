/*
 * Lets a user edit the ingredient list of one product, turn it into a unit cost written to
 * APP.PRODUCT.PRIX_REVIENT, and browse production batches over a time range. The constructor
 * attaches one listener per button and one to the search field. The add, remove and quantity
 * handlers end by reloading rows through getFormule2 and clicking cost, so the table, listlot and
 * the stored cost are rebuilt together. listlot is shared state: getFormule2 fills it with recipe
 * rows, while the two batch reports borrow it for their own rows and put it back when their dialog
 * closes. The search field filters the product list that feeds the add button.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Swing screen that edits the recipe (rows of FABRICATION_FORMULE) of one product p, recomputes
 * its unit cost and lists production batches. listlot holds the rows shown in jtable once a
 * report is closed, so remove() indexes into it by the selected row.
 */
public class FormuleInterface {

    DbHandler db;
    JList allProductList = new JList();
    JButton add, remove, cost, fabrique;
    Product p;
    double total = 0;
    JTable jtable;
    JLabel costy;
    /**
     * Full product catalogue passed in; it stays the source for every search while allProductList
     * shows only the filtered matches.
     */
    LinkedList<Product> list;
    LinkedList<Formula> listlot = new LinkedList<Formula>();
    /**
     * The JList starts out showing the whole catalogue. Each private method called at the end
     * attaches exactly one listener, so calling one of them a second time would make its handler
     * run twice per event.
     */
    FormuleInterface(DbHandler d, Product pro, LinkedList<Product> list) {
        db = d;
        p=pro;
        jtable = new JTable();
        allProductList.setListData(list.toArray());
        this.list = list;
        add = new JButton(db.l(Main.lang, "V_ADD"));
        remove = new JButton(db.l(Main.lang, "V_REMOVE"));
        cost = new JButton(db.l(Main.lang, "V_COST"));
        fabrique = new JButton(db.l(Main.lang, "V_IBYAKOZWE"));
        add.setBackground(new Color(164, 255, 203));
        remove.setBackground(new Color(255, 163, 105));
        oneToMany = new JButton(db.l(Main.lang, "V_QTY"));
        // Shows the product's stored cost until the cost button recomputes and replaces it.
        costy = new JLabel(""+pro.prix_revient);

        add();
        remove();
        cost();
        fabb();
        qtyToMany();
        superSearchALLIt();

    }

    /**
     * Loads the recipe into jtable through getFormule2 before building the layout, so each new
     * pane shows current rows. The three stacked rows are the product list, the button bar with
     * the search field and cost label, and the recipe table.
     */
    public JPanel pane() {
        JPanel master = new JPanel();
        master.setLayout(new GridLayout(3, 1));
        master.setPreferredSize(new Dimension(700, 650));
        getFormule2(p.code);
        JPanel master1 = new JPanel();
        JPanel master2 = new JPanel();
        master1.setLayout(new GridLayout(1, 5));
        JPanel master3 = new JPanel();

        JScrollPane spView = new JScrollPane(jtable);
        spView.setPreferredSize(new java.awt.Dimension(600, 200));
        JScrollPane spList = new JScrollPane(allProductList);
        spList.setPreferredSize(new java.awt.Dimension(10, 6));

        allProductList.setBackground(Color.pink);
        master1.add(spList);
        master2.add(searchAll);
        master2.add(add);
        master2.add(remove);
        master2.add(costy);
        master2.add(cost);
        master2.add(oneToMany);
        master2.add(fabrique);
        master3.add(spView);

        master.add(master1);
        master.add(master2);
        master.add(master3);
        return master;
    }

    /**
     * Field initializers run before the constructor body, so searchAll and res already exist when
     * superSearchALLIt attaches its listener.
     */
    JTextField searchAll = new JTextField(10);
    LinkedList<Product> res = new LinkedList<>();

    /**
     * Detailed report: one row per produced batch of code between the two entered times. The first
     * query takes the OUT rows of FABRICATION_LIST joined to BON_FABRICATION. Each row becomes a
     * Formula whose FAB_CODE carries the DOCUMENT, so the second query can fetch the IN rows of
     * that same document, which are the ingredients consumed.
     */
    void getLesFabrique(String code) {
        // Both bounds are pre-filled from DbHandler's start and end times and are exclusive in the
        // SQL (HEURE > start and HEURE < end).
        String starttime=JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"),DbHandler.startTime()+" 03:00:00");
        String endtime=JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"),DbHandler.EndTime()+" 03:59:00");
        // Replaces listlot for this report; the recipe rows are put back once the report is shown.
        LinkedList<Formula> recipe = listlot;
        listlot = new LinkedList<Formula>();
        total = 0;
        try {
           
            String sql = "SELECT  QTY,DOCUMENT,PRIX_REVIENT,ID_LOTS,HEURE FROM APP.FABRICATION_LIST, APP.BON_FABRICATION WHERE HEURE>"
                + "? and HEURE<? AND IN_OUT='OUT' "
                    + "AND APP.BON_FABRICATION.BON_LIVRAISON=DOCUMENT AND CODE_FAB=?";
             System.out.println(sql);
            PreparedStatement ps = db.conn.prepareStatement(sql);
            ps.setString(1, starttime);
            ps.setString(2, endtime);
            ps.setString(3, code);
            db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                listlot.add(new Formula(db.outResult.getString("DOCUMENT"),
                        "", db.outResult.getString("DOCUMENT")+"  "+ db.outResult.getString("ID_LOTS")+"  "+ db.outResult.getString("HEURE"),
                        db.outResult.getInt("QTY"),
                        db.outResult.getDouble("PRIX_REVIENT"),0,0));
            }
            
              for (int i = 0; i < listlot.size(); i++) {
                    Formula ff = listlot.get(i);
                      sql = "SELECT NAME_PRODUCT, QTY,ID_LOTS FROM APP.FABRICATION_LIST,app.PRODUCT"
                            + "    where DOCUMENT=? AND IN_OUT='IN' AND CODE_FAB=CODE ";
                    PreparedStatement psIn = db.conn.prepareStatement(sql);
                    psIn.setString(1, ff.FAB_CODE);
                    db.outResult = psIn.executeQuery();
                    while (db.outResult.next()) {
                        // If a document has several IN rows, each overwrites the previous one, so
                        // only the last ingredient's name and quantity stay on the Formula.
                        ff.FAB_CODE_ING = db.outResult.getString("NAME_PRODUCT");
                       ff.FAB_ONE_TO_MANY = db.outResult.getInt("QTY");
                     
                         }
                    }
        } catch (SQLException e) {
            System.out.println(e + "formule");
        }

        // Column 0 gets the ingredient name from the IN query, column 1 the document, lot and time
        // string, column 2 the OUT row's QTY, column 3 its PRIX_REVIENT and column 4 the IN row's
        // QTY.
        String[] S = {db.l(Main.lang, "V_DESIGNATION"), "TIME LOT ", " OR. QTY", " PRICE"," PRODUCED"};
        int size = listlot.size();
        String[][] s1 = new String[size][5];
        for (int j = 0; j < size; j++) {
            Formula li = listlot.get(j);
            s1[j][0] = li.FAB_CODE_ING;
            s1[j][1] = li.FAB_NAME_ING;
            s1[j][2] = "" + li.FAB_QTY;
            s1[j][3] = "" + li.FAB_REVIENT;
           s1[j][4] = ""+Main.setVirgule(""+li.FAB_ONE_TO_MANY);

        }
        JTable jtable2 = new JTable();

        jtable2.setModel(new DefaultTableModel(s1, S));
        jtable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jtable2.getColumnModel().getColumn(1).setPreferredWidth(200);

        jtable2.doLayout();
        jtable2.setRowHeight(30);
        jtable2.validate();
        JScrollPane scrollPaneTierList = new JScrollPane(jtable2);
        scrollPaneTierList.setPreferredSize(new Dimension(600, 600));
        // The message dialog is modal, so the recipe rows go back into listlot only after the user
        // closes the report.
        JOptionPane.showMessageDialog(null,scrollPaneTierList);
        listlot = recipe;
    }
    
      /**
       * Holds the rows of the latest totals report in Formula's natural order; each run of
       * getLesFabriqueTauto replaces it.
       */
      SortedSet<Formula> sc = new TreeSet<Formula>();
    /**
     * Totals report: same two queries as getLesFabrique, but batches are then merged per
     * ingredient ID_PRODUCT and shown with summed quantities.
     */
    void getLesFabriqueTauto(String code) {
        String starttime=JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_DE"),DbHandler.startTime()+" 03:00:00");
        String endtime=JOptionPane.showInputDialog(db.l(Main.lang, "V_ENTREZ_DATE_fin"),DbHandler.EndTime()+" 03:59:00");
        LinkedList<Formula> recipe = listlot;
        listlot = new LinkedList<Formula>();
        total = 0;
        int max = 0;
        try {
            String sql = "SELECT  QTY,DOCUMENT,PRIX_REVIENT,ID_LOTS,HEURE FROM APP.FABRICATION_LIST, APP.BON_FABRICATION WHERE HEURE>"
                + "? and HEURE<? AND IN_OUT='OUT' "
                    + "AND APP.BON_FABRICATION.BON_LIVRAISON=DOCUMENT AND CODE_FAB=?";
           PreparedStatement ps = db.conn.prepareStatement(sql);
           ps.setString(1, starttime);
           ps.setString(2, endtime);
           ps.setString(3, code);
           db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                listlot.add(new Formula(db.outResult.getString("DOCUMENT"),
                        "", db.outResult.getString("DOCUMENT")+"  "+ db.outResult.getString("ID_LOTS")+"  "+ db.outResult.getString("HEURE"),
                        db.outResult.getInt("QTY"),
                        db.outResult.getDouble("PRIX_REVIENT"),0,0));
            }
              for (int i = 0; i < listlot.size(); i++) {
                    Formula ff = listlot.get(i);
                      sql = "SELECT ID_PRODUCT,NAME_PRODUCT, QTY,ID_LOTS FROM APP.FABRICATION_LIST,app.PRODUCT"
                            + "    where DOCUMENT=? AND IN_OUT='IN' AND CODE_FAB=CODE ";
                    PreparedStatement psIn = db.conn.prepareStatement(sql);
                    psIn.setString(1, ff.FAB_CODE);
                    db.outResult = psIn.executeQuery();
                    while (db.outResult.next()) {
                        ff.ID_PRODUCT = db.outResult.getInt("ID_PRODUCT");
                        ff.FAB_CODE_ING = db.outResult.getString("NAME_PRODUCT");
                       ff.FAB_ONE_TO_MANY = db.outResult.getInt("QTY");
                      // The largest ingredient id seen sets the size of the bucket array below.
                      if(max<ff.ID_PRODUCT)
                        max=ff.ID_PRODUCT;
                         }
                    }
        } catch (SQLException e) {
            System.out.println(e + "formule");
        }
              // Buckets are indexed by ID_PRODUCT. The first Formula seen for an id becomes its
              // bucket, and later ones add their quantities into it. Example: two batches using
              // ingredient id 7 with FAB_QTY 10 and 5 leave one row for id 7 with 15. The bucket
              // objects are changed in place.
              Formula[] listm= new Formula[max+1];
              for (int j = 0; j < listlot.size(); j++) { 
            Formula li = listlot.get(j);
            if(listm[li.ID_PRODUCT]==null)
                listm[li.ID_PRODUCT]=li;
            else
            { listm[li.ID_PRODUCT].FAB_QTY+=li.FAB_QTY;
                listm[li.ID_PRODUCT].FAB_ONE_TO_MANY+=li.FAB_ONE_TO_MANY;
            }}
         listlot = new LinkedList<Formula>();
         // TreeSet orders the buckets by Formula's compareTo and keeps only one of any entries
         // that compare equal.
         sc =  new TreeSet<Formula>();
           for (int j = 0; j < listm.length; j++) { 
            Formula li = listm[j];
            if(li!=null)
                sc.add(li);
           }
            Iterator<Formula>isc=sc.iterator();
            while(isc.hasNext()){
                listlot.add(isc.next());
            }

        String[] S = {db.l(Main.lang, "V_DESIGNATION"), " USED QTY", " PRODUCED QTY"};
        int size = listlot.size();
        String[][] s1 = new String[size][4];
        for (int j = 0; j < size; j++) {
            Formula li = listlot.get(j);
            s1[j][0] = li.FAB_CODE_ING;
            s1[j][1] = Main.setVirgule(""+li.FAB_QTY);
            s1[j][2] = Main.setVirgule(""+li.FAB_ONE_TO_MANY);

        }
        JTable jtable2 = new JTable();

        jtable2.setModel(new DefaultTableModel(s1, S));
        jtable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jtable2.getColumnModel().getColumn(0).setPreferredWidth(200);

        jtable2.doLayout();
        jtable2.setRowHeight(30);
        jtable2.validate();
        JScrollPane scrollPaneTierList = new JScrollPane(jtable2);
        scrollPaneTierList.setPreferredSize(new Dimension(600, 600));
        JOptionPane.showMessageDialog(null,scrollPaneTierList);
        listlot = recipe;
    }
    /**
     * Uses its own ResultSet rather than db.outResult, so getFormule2 can call it while it is
     * still looping over db.outResult. Returns 0 when no product has the code or the query fails.
     */
    double getPrice(String code) {
        try {
            PreparedStatement ps = db.conn.prepareStatement("select  * from  product "
                    + "where  CODE= ? ");
            ps.setString(1, code);
            ResultSet res = ps.executeQuery();
            if (res.next()) {
                return res.getDouble("prix_revient");
            } else {
                return 0;
            }
        } catch (SQLException e) {
            System.out.println(e + "formule");
            return 0;
        }
    }

    /**
     * Sums QTY_LIVE over every lot of the code. With no matching lot, SUM yields SQL NULL and
     * getInt turns it into 0. Like getPrice, it uses its own ResultSet.
     */
    int getInt2(String code) {

        try {
            PreparedStatement ps = db.conn.prepareStatement("select  sum(QTY_LIVE) from  lot "
                    + "where  CODE_lot= ? ");
            ps.setString(1, code);
            ResultSet res = ps.executeQuery();
            if (res.next()) {
                return res.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException e) {
            System.out.println(e + "formule");
            return 0;
        }
    }

    /**
     * Rebuilds listlot from FABRICATION_FORMULE for the product code and puts those rows into
     * jtable. Each row costs two more queries, one through getPrice and one through getInt2. The
     * STOCK column shows each Formula's total.
     */
    void getFormule2(String code) {
        listlot = new LinkedList<Formula>();
        total = 0;
        try {
            PreparedStatement ps = db.conn.prepareStatement("select  * from FABRICATION_FORMULE where  FAB_CODE= ?  ");
            ps.setString(1, code);
            db.outResult = ps.executeQuery();
            while (db.outResult.next()) {
                listlot.add(new Formula(db.outResult.getString("FAB_CODE"),
                        db.outResult.getString("FAB_CODE_ING"), db.outResult.getString("FAB_NAME_ING"),
                        db.outResult.getInt("FAB_QTY"),
                        getPrice(db.outResult.getString("FAB_CODE_ING")),
                        getInt2(db.outResult.getString("FAB_CODE_ING")),
                        db.outResult.getInt("FAB_ONE_TO_MANY")));
            }
        } catch (SQLException e) {
            System.out.println(e + "formule");
        }

        String[] S = {db.l(Main.lang, "V_CODE"), db.l(Main.lang, "V_DESIGNATION"), db.l(Main.lang, "V_QUANTITE"), db.l(Main.lang, "V_PRIX"), db.l(Main.lang, "V_STOCK")};
        int size = listlot.size();
        String[][] s1 = new String[size][5];
        for (int j = 0; j < size; j++) {
            Formula li = listlot.get(j);
            s1[j][0] = li.FAB_CODE_ING;
            s1[j][1] = li.FAB_NAME_ING;
            s1[j][2] = "" + li.FAB_QTY;
            s1[j][3] = "" + li.FAB_REVIENT;
           s1[j][4] = ""+Main.setVirgule(""+li.total);
            // Set once per row, so the label ends up showing the last row's FAB_ONE_TO_MANY. With
            // no rows the label keeps its previous text.
            oneToMany.setText("QTY : "+li.FAB_ONE_TO_MANY);

        }

        jtable.setModel(new DefaultTableModel(s1, S));
        jtable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jtable.getColumnModel().getColumn(1).setPreferredWidth(200);

        jtable.doLayout();
        jtable.setRowHeight(30);
        jtable.validate();

    }
    JButton oneToMany;

    /**
     * Inserts the selected catalogue product as an ingredient of p unless listlot already has a
     * row with its code. In either case the handler then reloads the recipe and recomputes the
     * cost.
     */
    private void add() {

        add.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == add && allProductList.getSelectedValue() != null) {
                Product pk = (Product) allProductList.getSelectedValue();
                boolean existe = false;
                for (int i = 0; i < listlot.size(); i++) {
                    Formula l = listlot.get(i);
                    if (l.FAB_CODE_ING.equals(pk.code)) {
                        existe = true;
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_ITEM_EXIST"), db.l(Main.lang, "V_REMOVE_IT_FIRST"), JOptionPane.PLAIN_MESSAGE);
                        break;
                    }
                }
                if (pk != null && !existe) {
                    try {

                        db.psInsert = db.conn.prepareStatement(" insert into FABRICATION_FORMULE"
                                + " (FAB_CODE,FAB_CODE_ING,FAB_QTY,FAB_REVIENT,FAB_NAME_ING ) "
                                + " values (?,?,?,?,? ) ");
                        db.psInsert.setString(1, p.code);
                        db.psInsert.setString(2, pk.code);
                        // The typed number becomes FAB_QTY; this insert does not write
                        // FAB_ONE_TO_MANY.
                        int qte = Integer.parseInt(JOptionPane.showInputDialog(null, db.l(Main.lang, "V_QUANTITE") + pk.productName + " UTILIS\u00c9E ", ""));
                        db.psInsert.setInt(3, qte);
                        db.psInsert.setDouble(4, pk.currentPrice);
                        db.psInsert.setString(5, pk.productName);

                        db.psInsert.executeUpdate();
                        db.psInsert.close();

                    } catch (SQLException ex) {
                        Logger.getLogger(FormuleInterface.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
                // Runs even when the product was already present, so the table and the cost are
                // refreshed either way.
                getFormule2("" + p.code);
                cost.doClick();
            }

        });
    }
    /**
     * Writes the entered quantity into FAB_ONE_TO_MANY on every recipe row of p, and cost divides
     * by it. Example: entering 4 for a recipe worth 1200 gives a unit cost of 300. Input that is
     * not a number is caught and logged, and nothing is updated.
     */
    private void qtyToMany() {

        oneToMany.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == oneToMany ) {

                try {
                    String qtyy=JOptionPane.showInputDialog(db.l(Main.lang, "V_QTY_TO_PRODUCE"), "1");
                    int qty = Integer.parseInt(qtyy);
                    
                        String sql = "update APP.FABRICATION_FORMULE set FAB_ONE_TO_MANY="
                                +"? where  FAB_CODE=?     ";
                         System.out.println(sql);
                        PreparedStatement sD = db.conn.prepareStatement(sql);
                        sD.setInt(1, qty);
                        sD.setString(2, p.code);
                        sD.execute();
                    getFormule2("" + p.code);
                    cost.doClick();
                } catch (NumberFormatException | SQLException ex) {
                    Logger.getLogger(FormuleInterface.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
    }
    
    /**
     * Deletes the selected ingredient row of p from FABRICATION_FORMULE. PRIX_REVIENT is first
     * written from all rows loaded before the delete, without dividing by FAB_ONE_TO_MANY. The
     * cost click at the end then rewrites it from the reloaded rows.
     */
    private void remove() {
        remove.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == remove && jtable.getSelectedRow() != -1) {

                // The selected row matches listlot, which holds the rows getFormule2 put in
                // jtable.
                Formula pj = listlot.get(jtable.getSelectedRow());
                try {
                        int  size = listlot.size();
                        double total2 = 0;
                        for (int j = 0; j < size; j++) {
                            Formula li = listlot.get(j);
                           total2 += li.FAB_QTY * li.FAB_REVIENT;
                        }
                    PreparedStatement sD = db.conn.prepareStatement("delete  from FABRICATION_FORMULE where  FAB_CODE= ?"
                            + " and   FAB_CODE_ING=?");
                    sD.setString(1, pj.FAB_CODE);
                    sD.setString(2, pj.FAB_CODE_ING);
                    sD.execute();       
                        String sql = "update APP.PRODUCT set PRIX_REVIENT=? where  CODE=?     ";
                         System.out.println(sql);
                        PreparedStatement sU = db.conn.prepareStatement(sql);
                        sU.setDouble(1, total2);
                        sU.setString(2, p.code);
                        sU.execute();  
                    getFormule2("" + p.code);
                    cost.doClick();
                } catch (SQLException ex) {
                    Logger.getLogger(FormuleInterface.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
    }

    /**
     * Reloads the recipe, then sums FAB_QTY times FAB_REVIENT over all rows and divides by
     * FAB_ONE_TO_MANY. Example: rows 2 × 150 and 3 × 100 give 600, and FAB_ONE_TO_MANY 3 gives
     * 200. The result goes to the label and to PRIX_REVIENT.
     */
    private void cost() {

        cost.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == cost) {

                getFormule2("" + p.code);
                int  size = listlot.size();
                double total2 = 0;
                int qty=1;
                for (int j = 0; j < size; j++) {
                    Formula li = listlot.get(j);
                    total2+=li.FAB_QTY*li.FAB_REVIENT;
                     // The divisor comes from the last row, since the quantity handler writes the
                     // same value to every row. An empty recipe keeps qty at 1, so the cost
                     // written is 0.
                     qty=li.FAB_ONE_TO_MANY;
                }
                total2/=qty;
                costy.setText(""+total2);

                
                try {
                    String sql = "update APP.PRODUCT set PRIX_REVIENT=? where  CODE=?     ";
                    
                         System.out.println(sql);
                         PreparedStatement sD = db.conn.prepareStatement(sql);
                         sD.setDouble(1, total2);
                         sD.setString(2, p.code);
                         sD.execute();
                    // Green marks that the latest recomputed cost was written to the database.
                    cost.setBackground(Color.green);
                } catch (SQLException ex) {
                    Logger.getLogger(FormuleInterface.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });

    }

    private void fabb() {

        fabrique.addActionListener((java.awt.event.ActionEvent ae) -> {
            if (ae.getSource() == fabrique) {
                // totals per ingredient or one line per production batch
                String choixx = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_HITAMO"), "CHOIX",
                        JOptionPane.QUESTION_MESSAGE, null, new String[]{"TOTAUX", "DETAILLE"}, "TOTAUX");
                // A cancelled choice returns null, and then no report runs.
                if (choixx != null) {
                    if (choixx.equals("TOTAUX")) {
                        getLesFabriqueTauto(p.code);
                    } else {
                        getLesFabrique(p.code);
                    }
                }
            }

        });
    }
    
   
    /**
     * method to super search article by name or code
     */
    private void superSearchALLIt() {
        // getText does not yet include the character being typed when keyTyped fires, so the
        // handler appends it before searching.
        searchAll.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                String cc = "" + e.getKeyChar();
                String find = (searchAll.getText() + cc).toUpperCase();
                // A one-character String's hashCode equals its char code. When that code is 8, the
                // appended character and the one before it are dropped by taking off the last char
                // of find.
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);

                }
                superSearchALL(find);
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
     * Keeps the products that match every space-separated word of find. The inner loop stops at
     * the first word that does not match. Example: "RIZ 25" keeps only products containing both
     * "RIZ" and "25".
     */
    void superSearchALL(String find) {
        res.clear();
        String[] splited = find.split(" ");
        for (int i = 0; i < list.size(); i++) {
            // This local p hides the field p, which is the product whose recipe is being edited.
            Product p = list.get(i);
            int trouve = 0;
            for (int j = 0; j < splited.length; j++) {
                String findo = splited[j];
                if (p.contains(findo)) {
                    trouve++;

                } else {

                    break;
                }
            }
            if (trouve == splited.length) {
                res.add(p);
            }

        }
        // The pale yellow background marks that the list now shows search results rather than the
        // full catalogue.
        allProductList.setBackground(new Color(255, 255, 204));
        allProductList.setListData(res.toArray());

    }

}
