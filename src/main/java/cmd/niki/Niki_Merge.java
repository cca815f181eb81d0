/*
 * Runs a Swing window that compares products in APP.PRODUCT with a remote NiKi service and writes
 * the chosen results back. The constructor calls uriNiki first, which checks the stored settings
 * and PRODUCT columns and sets the static ndi_niki flag; the table and button listeners are built
 * only after that. MY MERGE sends local codes one by one through pushTestProgress, and INDUSTRY
 * MERGE pulls remote records through getPulledNiki. Both worker threads refill the shared lesNiki
 * list and rebuild the table from it, and the accept listeners write that same list back after
 * Trigger prepares PRODUCT_BCP.
 */
package cmd.niki;

import HTTP_URL.Igicu;

import globalaccount.Account;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Extends JFrame so the merge table and its buttons live in this window; the settings form in
 * createNikiData also takes this window's content pane and places it in its own frame.
 */
public class Niki_Merge extends JFrame {

    /**
     * Height and width in pixels; draw passes the same values, 900 by 720, straight to setSize.
     */
    final int LENTH = 720;
    final int WIDT = 900;
    public String response = "";

    JPanel commonEastPane;
    JScrollPane jTableList;
    Container content;

    /**
     * Rows of the merge table in display order. viewOneLine reads lesNiki.get(selectedRow), so the
     * list and the model built by buildMerge must hold the same items in the same order. The
     * worker threads in pushTestProgress and getPulledNiki clear it and append to it, and the
     * accept listeners iterate over it.
     */
    LinkedList<Niki_request> lesNiki = null;
    LinkedList<Niki_request> pulled_items = null;

    /**
     * Connection and statement supplied by the caller and used for every SQL call in this class,
     * including calls made from worker threads; umukozi supplies UNIVERSE_ACCOUNT to the product
     * lookups.
     */
    Connection connNiki;
    Statement stateNiki;
    Account umukozi;
    /**
     * Summary text assigned when pushTestProgress finishes and shown in a dialog; it is static, so
     * every instance sees the counts of the last run.
     */
    public static String stats = "";
    /**
     * Cleared when createNikiData opens its form, and set to true only after the submit handler
     * has run every insert and column change without an SQLException.
     */
    public static boolean nikidataCreated;
    /**
     * Gate for the constructor: uriNiki sets it to true when the settings are in place, and the
     * constructor's loop reads it once, builds the window and sets it back to false.
     */
    public static boolean ndi_niki;
    /**
     * HTML table of pushed items; pushTestProgress resets it to the header and appends one row for
     * each inserted, pending or transformed item.
     */
    public static String message = "";

    /**
     * Filled by uriNiki on the CLOUD path; distributor and categ go with each pushed item, and
     * categ is also the business category sent when pulling.
     */
    DateFormat DATEFORMAT1;
    Date toDay;
    String toDay1;
    String distributor;
    String categ;

    public static JProgressBar progressBar;

    /**
     * Order matters: uriNiki must run first because it fills distributor and categ and, through
     * ndi_niki, decides whether the window is built at all.
     */
    public Niki_Merge(Connection connNiki, Statement stateNiki, Account umukozi) {

        System.out.println("niki.Niki_Merge.<init>()");

        this.stateNiki = stateNiki;
        this.connNiki = connNiki;
        this.umukozi = umukozi;

        uriNiki(connNiki, stateNiki);

        // The body sets ndi_niki back to false, so this loop runs at most once for each
        // construction and acts as a guarded one-time setup.
        while (Niki_Merge.ndi_niki) {

            this.lesNiki = new LinkedList<>();
            this.pulled_items = new LinkedList<>();

            // Building the empty model first also allocates s1Color with zero rows, which
            // MyRenderer needs before the table is painted.
            buildMerge(lesNiki);
            draw();
            Niki_Merge.ndi_niki = false;
        }
    }

    /**
     * Shows a separate settings frame and returns at once. The work happens in the SUBMIT
     * listener, which stores the distributor, the business category and an initial sync time in
     * APP.VARIABLES, then brings APP.PRODUCT to the column layout the merge uses. After an
     * SQLException the form stays open for another submit.
     */
    public void createNikiData(Connection connNiki, Statement stateNiki) {
        System.out.println("distributor is empty");
        // Reset before the form appears, so a caller reading the flag right after this method
        // returns sees false until a submit succeeds.
        Niki_Merge.nikidataCreated = false;

        JFrame frame = new JFrame("ISHYIGA NIKI   SETTING");
        frame.setBounds(300, 90, 500, 350);
        frame.setResizable(false);

        // With a null layout, every component below is placed in pixels with setSize and
        // setLocation; the pane belongs to this window and is added into the settings frame
        // afterwards.
        Container c = this.getContentPane();
        c.setLayout(null);

        JLabel name = new JLabel("Distibutor Name");
        name.setFont(new Font("Arial", Font.PLAIN, 20));
        name.setSize(200, 20);
        name.setLocation(50, 100);
        c.add(name);

        // Final so the anonymous listener can read the typed text when SUBMIT is pressed;
        // tcategory below is declared final for the same reason.
        final JTextField tname = new JTextField();
        tname.setFont(new Font("Arial", Font.PLAIN, 15));
        tname.setSize(190, 25);
        tname.setLocation(220, 100);
        c.add(tname);

        JLabel category = new JLabel("Bussiness Cat.");
        category.setFont(new Font("Arial", Font.PLAIN, 20));
        category.setSize(200, 20);
        category.setLocation(50, 150);
        c.add(category);

        final JTextField tcategory = new JTextField();
        tcategory.setFont(new Font("Arial", Font.PLAIN, 15));
        tcategory.setSize(190, 25);
        tcategory.setLocation(220, 150);
        c.add(tcategory);

        JButton sub = new JButton("SUBMIT");
        sub.setFont(new Font("Arial", Font.PLAIN, 15));
        sub.setSize(100, 20);
        sub.setBackground(Color.MAGENTA);
        sub.setLocation(150, 250);
        c.add(sub);

        frame.add(c);

        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);

        System.out.println("RETURN TABBBBB 1");
        sub.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == sub) {
                    try {
                        // The distributor is stored exactly as typed, while the category is
                        // upper-cased; typing "pharmacy" saves "PHARMACY" in both value columns.
                        String dist = tname.getText().toString();
                        String cat = tcategory.getText().toUpperCase();

                        System.out.println("Distributor::" + dist + "\n Category::" + cat);

                        //distibutor paramaeters
                        String sql3 = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE)"
                                + "VALUES ('distributorMAIN', ?, 'RUN', ?)";
                        // The bound parameters put the same distributor text into both
                        // VALUE_VARIABLE and VALUE2_VARIABLE; the row is named distributorMAIN in
                        // family RUN.
                        PreparedStatement ps3 = connNiki.prepareStatement(sql3);
                        ps3.setString(1, dist);
                        ps3.setString(2, dist);
                        ps3.execute();
                        ps3.close();
                        System.out.println("Distributor created......." + dist);

                        //Bussiness Category
                        String sql4 = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE)"
                                + "VALUES ('bussinessCategoryMAIN', ?, 'RUN', ?)";
                        // Same shape as the distributor row, for bussinessCategoryMAIN with the
                        // upper-cased category.
                        PreparedStatement ps4 = connNiki.prepareStatement(sql4);
                        ps4.setString(1, cat);
                        ps4.setString(2, cat);
                        ps4.execute();
                        ps4.close();
                        System.out.println("category created....." + cat);

                        //sync time setting
                        String sync = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE)"
                                + "VALUES ('nikiSyncTimeMAIN', '" + Niki_DbHandlerLocal.dateFormat.format(Niki_DbHandlerLocal.date) + "', 'RUN', '" + Niki_DbHandlerLocal.dateFormat.format(Niki_DbHandlerLocal.date) + "', '" + Niki_DbHandlerLocal.dateFormat.format(Niki_DbHandlerLocal.date) + "')";

                        // Seeds nikiSyncTimeMAIN with the formatted Niki_DbHandlerLocal.date in
                        // three value columns. pullTransformedProductFromNiki later asks
                        // getString3 for nikiSyncTime and sends that value as timeToPull, and
                        // ACCEPT_ALL updates it after a pull has been written.
                        stateNiki.execute(sync);
                        System.out.println("sync time inserted ....." + cat);

                        // Column metadata for APP.PRODUCT, one row per column; the names are
                        // collected so the checks after the loop can tell which columns are
                        // missing.
                        DatabaseMetaData md = connNiki.getMetaData();
                        ResultSet rs = md.getColumns(null, "APP", "PRODUCT", null);

                        LinkedList<String> linkedList = new LinkedList<>();

                        while (rs.next()) {
                            linkedList.add(rs.getString("COLUMN_NAME"));

                            //widen CODE_CLASSEMENT and OBSERVATION when they are too short
                            if (rs.getString("COLUMN_NAME").contains("CODE_CLASSEMENT")) {

                                // For a VARCHAR, COLUMN_SIZE is the declared length, so a
                                // VARCHAR(200) column (200 < 250) is widened to 300 while a
                                // VARCHAR(250) column is left alone. The name test uses contains,
                                // so any column whose name includes the text matches.
                                if (rs.getInt("COLUMN_SIZE") < 250) {
                                    String sql7 = "ALTER TABLE APP.PRODUCT ALTER COLUMN CODE_CLASSEMENT SET DATA TYPE VARCHAR (300)";
                                    stateNiki.execute(sql7);
                                }
                            }
                           
                            if (rs.getString("COLUMN_NAME").contains("OBSERVATION")) {

                                if (rs.getInt("COLUMN_SIZE") < 250) {
                                    String sql9 = "ALTER TABLE APP.PRODUCT ALTER COLUMN OBSERVATION SET DATA TYPE VARCHAR (300)";
                                    stateNiki.execute(sql9);
                                }
                            }
                           
                            
                        }

                        // Each missing column is added with a default so existing rows get a value
                        // at once. The test is an exact match on the names the metadata returned,
                        // and these checks only add columns, never alter present ones.
                        if (!linkedList.contains("NIKI_CODE")) {
                            String sql_update = "ALTER TABLE APP.PRODUCT ADD NIKI_CODE VARCHAR(80) default 'NA'";
                            stateNiki.execute(sql_update);
                            System.out.println("niki_code created");
                        }

                        if (!linkedList.contains("NIKI_DESCR")) {
                            String sql2 = "ALTER TABLE APP.PRODUCT ADD NIKI_DESCR VARCHAR(300) default 'NA'";
                            stateNiki.execute(sql2);
                            System.out.println("niki descr created");
                        }

                        if (!linkedList.contains("NIKI_STATUS")) {
                            String sql_niki = "ALTER TABLE APP.PRODUCT ADD NIKI_STATUS VARCHAR(50) default 'NOT'";
                            stateNiki.execute(sql_niki);
                            System.out.println("niki_status created ");
                        }

                        if (!linkedList.contains("KEY_WORD")) {
                            String sql_key = "ALTER TABLE APP.PRODUCT ADD KEY_WORD VARCHAR(300) default 'NA'";
                            stateNiki.execute(sql_key);
                            System.out.println("key_word created");
                        }

                        if (!linkedList.contains("MOLECULE")) {
                            String sql_mole = "ALTER TABLE APP.PRODUCT ADD MOLECULE VARCHAR(300) default 'NA'";
                            stateNiki.execute(sql_mole);
                            System.out.println("molecule created");
                        }

                        if (!linkedList.contains("PACKAGE")) {
                            // PACKAGE is an INT with default 1, while the text columns default to
                            // NA, or to NOT for NIKI_STATUS.
                            String sql_mole = "ALTER TABLE APP.PRODUCT ADD PACKAGE INT default 1";
                            stateNiki.execute(sql_mole);
                            System.out.println("PACKAGE created");
                        }

                        // Reached only when every statement above succeeded; hiding the form and
                        // setting the flag as the last steps means any failure leaves
                        // nikidataCreated false.
                        JOptionPane.showMessageDialog(null, " NIKI PARAMETERS CREATED !!");
                        frame.setVisible(false);
                        Niki_Merge.nikidataCreated = true;

                    } catch (SQLException ex) {
                        // The error is logged and a YES/NO dialog is shown. The form stays
                        // visible, so pressing SUBMIT again repeats every step from the first
                        // insert.
                        Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showConfirmDialog(null, "THERE ARE CERTAIN ERROR PLEASE CHECK UPDATE STATUS", "Anomalie ", JOptionPane.YES_NO_OPTION);
                    }
                }
            }
        });
    }

    /**
     * Applies the same column upkeep as the submit handler in createNikiData without touching
     * APP.VARIABLES; uriNiki calls it when distributor and category are already stored. Each step
     * runs only for a short or missing column, so a second call on an up-to-date table issues no
     * ALTER.
     */
    public void nikiCheckColumn(Connection connNiki, Statement stateNiki) {
        try {
            //read the columns of APP.PRODUCT
            DatabaseMetaData md = connNiki.getMetaData();
            ResultSet rs = md.getColumns(null, "APP", "PRODUCT", null);

            LinkedList<String> linkedList = new LinkedList<>();

            while (rs.next()) {

                linkedList.add(rs.getString("COLUMN_NAME"));
                //widen CODE_CLASSEMENT and OBSERVATION when they are too short

                if (rs.getString("COLUMN_NAME").contains("CODE_CLASSEMENT")) {
                    if (rs.getInt("COLUMN_SIZE") < 250) {
                        String sql7 = "ALTER TABLE APP.PRODUCT ALTER COLUMN CODE_CLASSEMENT SET DATA TYPE VARCHAR (300)";
                        stateNiki.execute(sql7);
                    }
                }
                
                if (rs.getString("COLUMN_NAME").contains("OBSERVATION")) {
                     if (rs.getInt("COLUMN_SIZE") < 250) {
                    String sql9 = "ALTER TABLE APP.PRODUCT ALTER COLUMN OBSERVATION SET DATA TYPE VARCHAR (300)";
                             stateNiki.execute(sql9);}
                }
                
            }

            if (!linkedList.contains("NIKI_CODE")) {
                String sql_update = "ALTER TABLE APP.PRODUCT ADD NIKI_CODE VARCHAR(80) default 'NA'";
                stateNiki.execute(sql_update);
                System.out.println("niki_code created");
            }

            if (!linkedList.contains("NIKI_DESCR")) {
                String sql2 = "ALTER TABLE APP.PRODUCT ADD NIKI_DESCR VARCHAR(300) default 'NA'";
                stateNiki.execute(sql2);
                System.out.println("niki descr created");
            }

            if (!linkedList.contains("NIKI_STATUS")) {
                String sql_niki = "ALTER TABLE APP.PRODUCT ADD NIKI_STATUS VARCHAR(50) default 'NOT'";
                stateNiki.execute(sql_niki);
                System.out.println("niki_status created ");
            }

            if (!linkedList.contains("KEY_WORD")) {
                String sql_key = "ALTER TABLE APP.PRODUCT ADD KEY_WORD VARCHAR(300) default 'NA'";
                stateNiki.execute(sql_key);
                System.out.println("key_word created");
            }

            if (!linkedList.contains("MOLECULE")) {
                String sql_mole = "ALTER TABLE APP.PRODUCT ADD MOLECULE VARCHAR(300) default 'NA'";
                stateNiki.execute(sql_mole);
                System.out.println("molecule created");
            }

            if (!linkedList.contains("PACKAGE")) {
                String sql_mole = "ALTER TABLE APP.PRODUCT ADD PACKAGE INT default 1";
                stateNiki.execute(sql_mole);
                System.out.println("PACKAGE created");
            }

            System.out.println("COLUMN CHECKED");

        } catch (SQLException ex) {
            // A failure is only logged; ALTERs that already ran stay applied, and uriNiki still
            // sets ndi_niki to true afterwards.
            Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Chooses the setup path from the stored creation parameter. If it contains CLOUD and both
     * distributor and category are non-empty, the columns are checked and ndi_niki is set. If
     * either value is empty, or creation is not CLOUD, createNikiData opens the settings form; in
     * the second case creationMAIN = CLOUD is inserted first. An SQLException on that insert
     * clears ndi_niki, and no form is shown.
     */
    private void uriNiki(Connection connNiki, Statement stateNiki) {

        //creation parameter must be on CLOUD
        if (Niki_DbHandlerLocal.getString2("creation", stateNiki, connNiki).contains("CLOUD")) {

            //creation dateFormat
            DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss");
            toDay = new Date();
            toDay1 = DATEFORMAT1.format(toDay);

            //get distributor
            distributor = Niki_DbHandlerLocal.getString2("distributor", stateNiki, connNiki);
            categ = Niki_DbHandlerLocal.getString2("bussinessCategory", stateNiki, connNiki);

            System.out.println("Distributor::" + distributor);
            System.out.println("businnse caty::" + categ);

            //if distributor is empty
            if (distributor.isEmpty() || categ.isEmpty()) {
                //ask for the missing parameters
                createNikiData(connNiki, stateNiki);

                // createNikiData has just set nikidataCreated to false before returning, so this
                // body does not run on this call and ndi_niki keeps the value it already had.
                while (Niki_Merge.nikidataCreated) {
                    Niki_Merge.ndi_niki = true;
                }

            } else {
                // Settings exist, so only the column layout is brought up to date before the
                // window is allowed.
                nikiCheckColumn(connNiki, stateNiki);
                Niki_Merge.ndi_niki = true;
            }
        } else {
            try {

                //service parameter must be CLOUD 
                String sql5 = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE)"
                        + "VALUES ('creationMAIN', 'CLOUD', 'RUN', 'CLOUD')";
                // Inserts creationMAIN with CLOUD in both value columns before the form opens; if
                // the insert throws, the catch below skips the form.
                stateNiki.execute(sql5);
                //ask for the missing parameters
                createNikiData(connNiki, stateNiki);

                while (Niki_Merge.nikidataCreated) {
                    Niki_Merge.ndi_niki = true;
                }

            } catch (SQLException ex) {
                Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
                Niki_Merge.ndi_niki = false;
            }
        }
    }

    /**
     * Sets up and shows the frame, then registers the button handlers. Each listener method adds a
     * new handler on every call, so calling one again makes its button run that handler one more
     * time per click.
     */
    private void draw() {
        content = this.getContentPane();
        this.setTitle(" ISHYIGA - NiKi  MERGING");
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.enableEvents(201L);
        this.setSize(900, 720);

        // At first only the request, merge and revert buttons are shown; the table and the
        // decision buttons are appended by the worker threads when a run ends.
        content.add(eastPane());
        this.setVisible(true);

        viewOneLine();

        ACCEPT_ALL();
        CONFIRM_CLOSE();
        CANCEL_ALL();
        REJECT_ALL();
        REVERT();
        REQUEST();
        MERGE();
        REVERT();
        IMPORT_NIKI_EXCEL();
        SENDEMAIL();

    }

    /**
     * Turns lesNiki into table rows and rebuilds s1Color in the same shape. Each row gets six
     * cells, but buildMerge gives the model five header names, so DefaultTableModel trims each row
     * to five columns; index 5 is never filled and does not appear.
     */
    String[][] newResult2(LinkedList<Niki_request> lesNiki) {
        int linge = lesNiki.size();

        String[][] s1 = new String[linge][6];
        // Recreated on every call so that MyRenderer, which indexes s1Color by row and column,
        // sees an array sized to the current rows.
        s1Color = new Color[linge][6];

        for (int i = 0; i < linge; i++) {
            Niki_request C = lesNiki.get(i);
            // Concatenating with "" turns a null field into the text "null". The decision cell is
            // stored as it is, so a null decision shows as an empty cell.
            s1[i][0] = C.itemDesc + "";
            s1[i][1] = C.niki_name + "";
            s1[i][2] = C.decision;
            s1[i][3] = C.stock + "";
            s1[i][4] = C.price + "";

            //make rejected products red and transformed ones green
            if (C.decision != null) {
                if (C.decision.equals("REJECTED")) {
                    s1Color[i][2] = Color.RED;
                } else if (C.decision.equals("TRANSFORMED")) {
                    s1Color[i][2] = Color.GREEN;
                }
            }

            // The stock column is given white explicitly, so it is painted white on every row.
            s1[i][3] = C.stock + "";
            s1Color[i][3] = Color.white;

        }
        return s1;
    }

    /**
     * Only REQUEST, MERGE and REVERT go onto the returned panel at first. jTableList wraps latable
     * here so the worker threads can add that same scroll pane later, and its 850 by 600 preferred
     * size sets the table area.
     */
    public JPanel eastPane() {
        commonEastPane = new JPanel();
        commonEastPane.setPreferredSize(new Dimension(500, 450));

        JPanel NorthPane = new JPanel();
        NorthPane.setSize(new Dimension(300, 40));

        NorthPane.setLayout(new GridLayout(1, 4));

        ACCEPT_ALL.setBackground(Color.green);
        REJECT_ALL.setBackground(Color.red);

        NorthPane.add(ACCEPT_ALL);
        NorthPane.add(REJECT_ALL);

        jTableList = new JScrollPane(latable);
        jTableList.setPreferredSize(new Dimension(850, 600));

        commonEastPane.add(REQUEST);
        commonEastPane.add(MERGE);
        commonEastPane.add(REVERT);

        return commonEastPane;
    }
    /**
     * One table for the whole life of the window; buildMerge swaps its model instead of creating a
     * new table, so jTableList keeps showing it. Field initializers run before the constructor
     * body, so the table exists when buildMerge is first called.
     */
    JTable latable = new JTable();
    /**
     * Background per cell, indexed [row][column] in model order; a null entry means the renderer
     * leaves the colour alone.
     */
    Color[][] s1Color;

    /**
     * Replaces the table model with one built from the given list and installs the colouring
     * renderer again; the worker threads call it after refilling lesNiki to make the new rows
     * visible.
     */
    private void buildMerge(LinkedList<Niki_request> lesNiki) {

        String[] header = {"OLD", "NEW", "DECISION", "STOCK", "PRICE"};

        latable.setModel(new DefaultTableModel(newResult2(lesNiki), header));

        // Installed as the default renderer for Object, which covers every column, because
        // DefaultTableModel reports Object as the class of each column.
        MyRenderer myRenderer = new MyRenderer();
        latable.setDefaultRenderer(Object.class, myRenderer);

        latable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Gives the old and new names wider columns; under AUTO_RESIZE_ALL_COLUMNS these widths
        // are preferences that resizing spreads across the table.
        latable.getColumnModel().getColumn(0).setPreferredWidth(150);
        latable.getColumnModel().getColumn(1).setPreferredWidth(150);

        latable.doLayout();
        latable.setRowHeight(20);
        latable.validate();
    }

    /**
     * Paints a cell with its s1Color entry when one is set. It uses the row index that JTable
     * passes in, which equals the model row because this class installs no sorter.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
            // Relies on s1Color having at least as many rows and columns as the model; newResult2
            // builds both from the same list.
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }
            return c;
        }
    }

    /**
     * Adds a click handler that opens a dialog describing the selected item, together with the
     * shared comment field and the EMAIL button, so a request can be sent about it. The selected
     * row is used directly as an index into lesNiki, so it depends on the list and the model
     * staying in step.
     */
    public void viewOneLine() {
        latable.addMouseListener(new MouseListener() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {

                // getSelectedRow returns -1 when nothing is selected, for example after a click
                // below the last row.
                if (latable.getSelectedRow() != -1) {

                    int line = latable.getSelectedRow();
                    Niki_request tr = lesNiki.get(line);

                    JPanel pane = new JPanel();
                    pane.setLayout(new GridLayout(6, 2));

                    pane.add(new JLabel("OLD"));
                    pane.add(new JLabel(tr.itemDesc));

                    pane.add(new JLabel("NEW"));
                    pane.add(new JLabel(tr.niki_name));

                    pane.add(new JLabel("DECISION"));
                    pane.add(new JLabel(tr.decision));

                    pane.add(new JLabel("STOCK"));
                    pane.add(new JLabel("" + tr.stock));

                    pane.add(new JLabel("REQUEST "));
                    // Adds the one shared comment field to this dialog. A Swing component has a
                    // single parent, so each new dialog takes the field over from the previous
                    // one, and any text typed earlier is still there.
                    pane.add(comment);

                    pane.add(new JLabel("SEND REQUEST"));
                    pane.add(sendEmail);

                    // Modal: blocks until the user closes the dialog.
                    JOptionPane.showMessageDialog(null, pane);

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
     * Cancel button shown after a MY MERGE run; it closes the window after a notice and writes
     * nothing.
     */
    public void CANCEL_ALL() {
        CANCEL_ALL.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == CANCEL_ALL) {
                JOptionPane.showMessageDialog(null, " UPDATE REJECTED");
                closeThis();
            }

        });
    }

    /**
     * Confirm button shown after a MY MERGE run. It prepares PRODUCT_BCP through Trigger, creating
     * the table first when it is missing, and goes on only when Trigger.umutiWarakozwe returns
     * true; a worker thread then walks lesNiki and writes each item's outcome. When that check
     * returns false, nothing is written and the user is asked to try again.
     */
    public void CONFIRM_CLOSE() {
        CONFIRM_CLOSE.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == CONFIRM_CLOSE) {

                try {
                    Trigger trigger = new Trigger();

                    System.out.println("tablllllleeeee exist::" + tableExists(connNiki, "PRODUCT_BCP"));
                    //checking if table exists
                    if (tableExists(connNiki, "PRODUCT_BCP")) {
                        trigger.getBcpColumns(connNiki, stateNiki);
                        trigger.updateTriger(stateNiki);
                    } else {

                        //create the backup table first
                        Trigger.createTriger(connNiki, stateNiki);
                        trigger.getBcpColumns(connNiki, stateNiki);
                        trigger.updateTriger(stateNiki);
                    }

                    if (Trigger.umutiWarakozwe(stateNiki)) {

                        // The writing runs off the event thread so the progress frame can repaint
                        // while items are processed.
                        Thread update_thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // MAX is read when the thread starts; with an empty list the loop
                                // does not run, no completion dialog appears and the progress
                                // frame stays open.
                                int MAX = lesNiki.size();
                                JFrame frame = new JFrame("UPDATE PROGRESS ");

                                JProgressBar pb = new JProgressBar();
                                pb.setMinimum(0);
                                pb.setMaximum(MAX);
                                pb.setStringPainted(true);
                                pb.setIndeterminate(false);
                                Border border = BorderFactory.createTitledBorder("");
                                pb.setBorder(border);

                                frame.setLayout(new FlowLayout());

                                frame.getContentPane().add(pb);

                                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                                frame.setSize(300, 200);
                                frame.setLocation(200, 250);
                                frame.setVisible(true);

                                int j = 0;
                                for (Niki_request nikii : lesNiki) {

                                    System.out.println("PPPPP count::" + j);
                                    // Progress counts items from 1, so for three items the bar
                                    // shows 1, 2 and 3 and equals MAX on the third.
                                    int currentValue = j + 1;

                                    pb.setValue(currentValue);

                                    if (pb.getValue() == MAX) {
                                        System.out.println("THEAD FINISHED:::");
                                        frame.dispose();
                                        JOptionPane.showMessageDialog(null, " UPDATE DONE SUCCESSFUL");

                                        closeThis();

                                    }

                                    // contains matches both REJECT, which pushTestProgress
                                    // assigns, and REJECTED. Decisions REJECT and TRANSFORMED take
                                    // this branch, while INSERTED, PENDING, NOT LISTED and NOT
                                    // FOUND go to the else. Every item needs a decision here,
                                    // since contains is called on it.
                                    if (nikii.decision.contains("REJECT") || nikii.decision.contains("TRANSFORMED")) {

                                        boolean nb = Ishyiga_structureERP.checkProduct(nikii, stateNiki);

                                        // Both results of checkProduct lead to the same
                                        // updatePushedItems call for this item.
                                        if (nb) {
                                            Niki_DbHandlerLocal.updatePushedItems(nikii, stateNiki);
                                        } else {
                                            Niki_DbHandlerLocal.updatePushedItems(nikii, stateNiki);
                                        }

                                    } else {
                                        //update niki status
                                        Ishyiga_structureERP.upDateNikiPendingProduct(nikii, stateNiki);
                                    }

                                    j++;
                                }

                            }
                        });

                        update_thread.start();
                    } else {
                        JOptionPane.showMessageDialog(null, "TBACKUP NOT DONE PLEASE TRY AGAIN");
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
    }

    /**
     * Closes the window after a notice; no item is sent or written.
     */
    public void REJECT_ALL() {
        REJECT_ALL.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == REJECT_ALL) {

                String subj = "NIKI UPDATE REJECTION";
                String mess = "This Message is for reject Niki Update";

                JOptionPane.showMessageDialog(null, " UPDATE REJECTED");
                dispose();

            }
        });
    }

    /**
     * Sends each given product code to NiKi on a worker thread and records the answer. For every
     * code it builds a request with Ishyiga_structureERP.getProductNiki_request, sends it with
     * Igicu.kohereza and sorts the reply into INSERTED, PENDING, TRANSFORMED, REJECT or NOT
     * LISTED. For TRANSFORMED and REJECT it also fetches the matching NiKi record and copies its
     * details. Results go into lesNiki, a CSV file, the static message HTML and stats; after the
     * last code the table is shown with the confirm and cancel buttons.
     */
    public void pushTestProgress(LinkedList<String> items) {
        // Cleared on the caller's thread before the worker starts, so rows from an earlier run
        // never mix with this one.
        lesNiki.clear();
        Thread push_thread = new Thread(new Runnable() {
            String response = "";
            String response_st = "";
            String item_name = "";
            String niki_code = "";
            // Counters held in the anonymous Runnable, so each call starts from zero; rej counts
            // both rejected and unlisted replies.
            int allni = 0;
            int pend = 0;
            int rej = 0;
            int trans = 0;
            int ins = 0;

            @Override
            public void run() {
                try {
                    //html report of the items sent
                    message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                            + "<td colspan=\"4\"><b> Ishyiga Alert : Following Items Need Validation </b></td>"
                            + "<TR BGCOLOR=\"#00FF00\">   <TD> CODE </TD>  <TD BGCOLOR=\"#FFFF00\"> NAME  </TD>"
                            + "<TD> STATUS </TD> </TR> ";

                    System.out.println("size for Pushing data to Niki:::" + items.size());

                    //write csv file
                    try (PrintWriter writer = new PrintWriter(new File("nikiPushingProduct.csv"))) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("id");
                        sb.append(',');
                        sb.append("Code_Product");
                        sb.append(',');
                        sb.append("Niki_Code");
                        sb.append(',');
                        sb.append("Name");
                        sb.append(',');
                        sb.append("Response");
                        sb.append('\n');

                        // REQUEST calls this only with a non-empty list, so MAX is at least 1 and
                        // the last code brings the bar to MAX.
                        int MAX = items.size();
                        JFrame frame = new JFrame("REQUEST PROGRESS");

                        JProgressBar pb = new JProgressBar();
                        pb.setMinimum(0);
                        pb.setMaximum(MAX);
                        pb.setStringPainted(true);
                        pb.setIndeterminate(false);
                        Border border = BorderFactory.createTitledBorder("");
                        pb.setBorder(border);

                        frame.setLayout(new FlowLayout());

                        frame.getContentPane().add(pb);

                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                        frame.setSize(300, 200);
                        frame.setLocation(200, 200);
                        frame.setVisible(true);

                        for (int j = 0; j < MAX; j++) {

                            System.out.println("PPPPP count::" + j);
                            int currentValue = j + 1;

                            Niki_request nikii2;
                            pb.setValue(currentValue);
                            System.out.println("items::" + j + "::" + items.get(j) + " ##");
                            // A null result skips the remote call; the outer else records a NOT
                            // FOUND row instead.
                            nikii2 = Ishyiga_structureERP.getProductNiki_request(items.get(j), umukozi.UNIVERSE_ACCOUNT, categ, distributor, stateNiki);
                            if (nikii2 != null) {
                                // The reply is tested by substring in a fixed order, and the first
                                // match wins: a reply that contains both WELL INSERTED and
                                // <status>PENDING</status> counts as inserted.
                                String res2 = Igicu.kohereza(Niki_DbHandlerLocal.TAG_NIKI_CODE_REQUEST, "", nikii2.getXml());
                                System.out.println("Response::" + res2);

                                // A null reply shows the time-out notice and disposes the window,
                                // but the loop goes on with the next code, and this item is still
                                // added to lesNiki with its decision unchanged.
                                if (res2 != null) {

                                    System.out.println(nikii2.toString());

                                    if (res2 != null && res2.contains("WELL INSERTED")) {
                                        ins++;
                                        response_st = "WELL INSERTED";
                                        System.out.print(" well inserted " + items.get(j));

                                        // No NiKi code exists yet, so NA is stored and a report
                                        // row is appended.
                                        nikii2.status = "INSERTED";
                                        nikii2.niki_code = "NA";

                                        message = message + "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > "
                                            + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#3AD858\"> " + response_st + " </TD> </TR>  ";

                                        nikii2.decision = "INSERTED";

                                    } else if (res2 != null && res2.contains("<status>PENDING</status>")) {
                                        pend++;
                                        response_st = "PENDING";
                                        System.out.print(" pending");

                                        // Handled like an insert; the decision PENDING routes the
                                        // item to upDateNikiPendingProduct when the user confirms.
                                        nikii2.status = "PENDING";
                                        nikii2.niki_code = "NA";

                                        message = message + "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > "
                                            + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";

                                        //put on internal merging
                                        nikii2.decision = "PENDING";

                                    } else if (res2 != null && res2.contains("<status>TRANSFORMED</status>")) {
                                        trans++;
                                        // getTagValue reads the niki_code element from the reply,
                                        // and that code is used to fetch the full record.
                                        niki_code = Niki_request.getTagValue("niki_code", res2);
                                        System.out.println("niki code::" + niki_code);
                                        nikii2.status = "TRANSFORMED";
                                        nikii2.niki_code = niki_code;
                                        response_st = "TRANSFORMED";
                                        System.out.print(" transformed");

                                        //pull product details from NiKi by niki code
                                        String tosend = "<NIKI_CODE>" + niki_code + "</NIKI_CODE><PASSWORD_KEY>PASSWORD_KEY_PLACEHOLDER</PASSWORD_KEY>";

                                        String niki_response = Igicu.kohereza(Niki_DbHandlerLocal.TAG_REQUEST_ONE_PRODUCT, "", tosend);
                                        System.out.println("one item response::" + niki_response);
                                        // Splitting on <LINE> and starting at index 1 skips
                                        // whatever comes before the first marker. For
                                        // "h<LINE>a<LINE>b" the details are copied from a and then
                                        // overwritten by b, so the last record wins; a null
                                        // response gives an empty array and nothing is copied.
                                        String[] one_item = niki_response == null ? new String[0] : niki_response.split("<LINE>");
                                        Niki_request niki_one;
                                        System.out.println("item zose zuhuye niyindi" + one_item.length);

                                        for (int ii = 1; ii < one_item.length; ii++) {
                                            niki_one = new Niki_request(one_item[ii]);
                                            System.out.println("niki temp::" + niki_one.tocheckString());

                                            nikii2.item_external_id = niki_one.item_external_id;
                                            nikii2.molecule = niki_one.molecule;
                                            nikii2.key_word = niki_one.key_word;
                                            nikii2.fabricant = niki_one.fabricant;
                                            nikii2.codebar = niki_one.codebar;
                                            nikii2.family = niki_one.family;
                                            nikii2.niki_name = niki_one.niki_name;
                                            nikii2.hs_codeString = niki_one.hs_codeString;

                                            // Runs once for each returned record, after that
                                            // record's fields are copied onto nikii2.
                                            Ishyiga_structureERP.getProductPrice(nikii2, stateNiki);

                                        }

                                        message = message + "<TR BGCOLOR=\"#F5F5F0\">   <TD> " + nikii2.item_external_id + " </TD>  <TD > "
                                            + nikii2.itemDesc + "  </TD> <TD BGCOLOR=\"#C6D81F\"> " + response_st + " </TD> </TR>  ";

                                        // The decision TRANSFORMED sends the item through the
                                        // checkProduct branch when the user confirms.
                                        nikii2.decision = "TRANSFORMED";
                                        System.out.println("one item response::" + niki_response);

                                    } else if (res2 != null && res2.contains("<status>REJECTED</status>")) {

                                        // Follows the TRANSFORMED case, except that no report row
                                        // is added and the decision becomes REJECT, which the
                                        // confirm step matches with contains("REJECT").
                                        niki_code = Niki_request.getTagValue("niki_code", res2);
                                        nikii2.niki_code = niki_code;
                                        nikii2.status = "REJECTED";
                                        System.out.println("niki code::" + niki_code);
                                        response_st = "REJECTED";
                                        String tosend = "<NIKI_CODE>" + niki_code + "</NIKI_CODE><PASSWORD_KEY>PASSWORD_KEY_PLACEHOLDER</PASSWORD_KEY>";
                                        String niki_response = Igicu.kohereza(Niki_DbHandlerLocal.TAG_REQUEST_ONE_PRODUCT, "", tosend);
                                        Niki_request niki_one;

                                        String[] one_item = niki_response == null ? new String[0] : niki_response.split("<LINE>");
                                        System.out.println("item zose zuhuye niyindi" + one_item.length);
                                        for (int ii = 1; ii < one_item.length; ii++) {
                                            niki_one = new Niki_request(one_item[ii]);

                                            System.out.println("niki temp::" + niki_one.tocheckString());

                                            System.out.println("checkinggggggggggg1::" + niki_one.item_external_id);
                                            System.out.println("checkinggggggggggg2::" + nikii2.item_external_id);

                                            nikii2.niki_name = niki_one.niki_name;
                                            nikii2.item_external_id = niki_one.item_external_id;
                                            nikii2.molecule = niki_one.molecule;
                                            nikii2.key_word = niki_one.key_word;
                                            nikii2.fabricant = niki_one.fabricant;
                                            nikii2.codebar = niki_one.codebar;
                                            nikii2.family = niki_one.family;
                                            nikii2.niki_name = niki_one.niki_name;
                                            nikii2.hs_codeString = niki_one.hs_codeString;

                                            Ishyiga_structureERP.getProductPrice(nikii2, stateNiki);
                                        }

                                        //increase rejection
                                        //put on internal merging
                                        nikii2.decision = "REJECT";
                                        rej++;

                                    } else {
                                        // Any other reply, including one with an unrecognised
                                        // status, is counted in rej and marked NOT LISTED with
                                        // code NA.
                                        rej++;
                                        response_st = "NOT LISTED";
                                        System.out.print(" not listed ");
                                        System.out.print(" DDDDD" + res2);
                                        nikii2.status = "NOT LISTED";
                                        nikii2.niki_code = "NA";
                                        nikii2.decision = "NOT LISTED";

                                    }
                                    // One CSV line is added for each answered code, in the
                                    // header's column order; codes with a null reply or no lookup
                                    // result get no line.
                                    System.out.println(nikii2.toString());

                                    //write to csv
                                    sb.append(allni);

                                    sb.append(',');
                                    sb.append(items.get(j));

                                    sb.append(',');
                                    sb.append(niki_code);
                                    sb.append(',');
                                    sb.append(nikii2.itemDesc);
                                    sb.append(',');
                                    sb.append(response_st);
                                    sb.append('\n');

                                } else {
                                    JOptionPane.showMessageDialog(null, "CONNECTION TIME OUT PLEASE CONTACT ISHYIGA SUPPORT ");
                                    closeThis();
                                }
                            } else {

                                // Keeps a placeholder row for a code that could not be looked up,
                                // so the table still lists every requested code.
                                nikii2 = new Niki_request(items.get(j), 0.0, 0.0, "", "NOTFOUND");

                                System.err.println(items.get(j) + " is not found ");
                                nikii2.decision = "NOT FOUND";
                            }
                            // Items are appended in the order of items, so table row j belongs to
                            // items.get(j).
                            lesNiki.add(nikii2);
                            System.out.println("Currents size:::" + lesNiki.size());
                            // The last code brings the bar to MAX; only then are the scroll pane
                            // and the confirm and cancel buttons added, and the model is rebuilt
                            // from the filled lesNiki.
                            if (pb.getValue() == MAX) {
                                System.out.println("THEAD FINISHED:::");
                                frame.dispose();

                                commonEastPane.add(jTableList);
                                CONFIRM_CLOSE.setBackground(Color.green);
                                commonEastPane.add(CONFIRM_CLOSE);
                                CANCEL_ALL.setBackground(Color.red);
                                commonEastPane.add(CANCEL_ALL);
                                commonEastPane.validate();
                                commonEastPane.repaint();
                                buildMerge(lesNiki);
                                setTitle(" ISHYIGA - NiKi  MERGING " + stats);
                            }
                        }
                        // The whole CSV is written in one call once the loop is done.
                        writer.write(sb.toString());
                        System.out.println("File done!");
                        message += "</tbody></table>";
                        //report after finish
                        System.out.println("TOTAL UPLOADED PRODUCT:" + allni);
                        System.out.println("TOTAL not LISTED/REJECTED PRODUCT:" + rej);
                        // For 10 codes with 3 inserted, 2 pending, 1 transformed and 4 rejected or
                        // unlisted, the text ends in NEW 3 PEND 2 TRANS 1 REJE 4.
                        stats = "ALL:" + items.size() + " SENT:" + allni + " NEW " + ins + " PEND " + pend + " TRANS " + trans + " REJE " + rej + " ";
                        JOptionPane.showMessageDialog(null, stats);

                    } catch (Exception ex) {
                        Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (Exception e) {
                    System.err.println("cath error thread::" + e);
                }

            }
        });
        // start() returns at once, and the loop below waits only until the thread leaves the NEW
        // state, so this method returns while the worker is still sending codes.
        push_thread.start();
        while (push_thread.getState() == Thread.State.NEW) {
            System.out.println("Thead Finish");
        }

    }

    /**
     * Disposes this window; the worker threads call it when their run ends or when a reply is
     * missing.
     */
    public void closeThis() {
        dispose();
    }

    /**
     * Handler for MY MERGE. It reads the total item count and the count not yet on NiKi, lets the
     * user change how many to fetch, asks getProductTrous for that many codes and passes a
     * non-empty result to pushTestProgress.
     */
    public void REQUEST() {
        REQUEST.addActionListener((ActionEvent ae) -> {

            if (ae.getSource() == REQUEST) {

                int codeSynchro = Niki_DbHandlerLocal.getMaxCountItem(stateNiki);
                int countItemNotNiki = Niki_DbHandlerLocal.checkDatabaseLevel(stateNiki);

                int fetch = countItemNotNiki;

                try {
                    String getFetch = JOptionPane.showInputDialog("ON NiKi TODAY count ?", "" + fetch);
                    // Cancelling the dialog returns null, and Integer.parseInt(null) throws
                    // NumberFormatException, as does text such as "ten"; in both cases fetch keeps
                    // the suggested countItemNotNiki.
                    fetch = Integer.parseInt(getFetch);
                } catch (NumberFormatException n) {
                    System.err.println(" not a number");
                }

                LinkedList<String> trou = Niki_DbHandlerLocal.getProductTrous(this.stateNiki, this.connNiki, fetch);
                // codeSynchro is shown as the total, and trou.size() as the number of codes
                // actually found.
                JOptionPane.showMessageDialog(null, "TOTAL ITEMS " + codeSynchro + "\n ITEM COUNT NOT ON NIKI " + trou.size());
                if (trou.size() > 0) {
                    pushTestProgress(trou);
                } else {
                    System.out.println("les trous au nombre de:" + trou.size());
                    JOptionPane.showMessageDialog(null, "ALL ITEMS ON NiKi!!");
                }

            }
        });
    }

    /**
     * Asks NiKi for a business category's records since the stored sync time. The request carries
     * getString3("nikiSyncTime") as timeToPull and company as business_categorie and goes out
     * through Igicu.kohereza with TAG_REQUEST_BUSINESS. The reply is returned as it is, or the
     * empty string if the call throws.
     */
    public String pullTransformedProductFromNiki(String url, String employee, Statement st, Connection conne, String company) {

        String responsehano = "";
        String timees = Niki_DbHandlerLocal.getString3("nikiSyncTime", st, conne);

        String tobeSent = "<timeToPull> " + timees
            + "</timeToPull><business_categorie>" + company
            + "</business_categorie>"
            + "<PASSWORD_KEY>PASSWORD_KEY_PLACEHOLDER</PASSWORD_KEY>";

        try {
            System.out.println(url + " " + tobeSent);
            responsehano = Igicu.kohereza(Niki_DbHandlerLocal.TAG_REQUEST_BUSINESS, "", tobeSent);

        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Niki_request.class.getName()).log(Level.SEVERE, null, ex);
        }
        return responsehano;
    }

    /**
     * Pulls NiKi records on a worker thread and lists those for which
     * Ishyiga_structureERP.checkProduct returns false. The reply is split on <LINE>; records 1 to
     * MAX are parsed and given their status as decision. After the last record the table is
     * rebuilt and shown with the accept and reject buttons.
     */
    public void getPulledNiki() {
        lesNiki.clear();
        Thread update_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame("UPDATE PROGRESS ");

                JProgressBar pb = new JProgressBar();
                // The bar starts at 1 because record numbers start at 1 as well.
                pb.setMinimum(1);
                pb.setStringPainted(true);
                pb.setIndeterminate(false);
                Border border = BorderFactory.createTitledBorder("");
                pb.setBorder(border);

                frame.setLayout(new FlowLayout());

                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                frame.setSize(300, 200);
                frame.setLocation(200, 250);

                // categ is passed as the company, so the pull is limited to the stored business
                // category.
                String pull_response = pullTransformedProductFromNiki("", umukozi.UNIVERSE_ACCOUNT, stateNiki, connNiki, categ);

                String[] items = pull_response.split("<LINE>");

                System.out.println("Sizeeeeeeee PULLED::" + items.length);

                // Index 0 holds whatever comes before the first <LINE>. A reply "h<LINE>a<LINE>b"
                // splits into three parts, MAX is 2 and records a and b are parsed; a reply
                // without <LINE> gives one part and is treated as up to date.
                int MAX = items.length - 1;

                if (items.length > 1) {

                    // The progress frame is filled and shown only when there is at least one
                    // record to process.
                    frame.getContentPane().add(pb);

                    frame.setVisible(true);
                    System.out.println("STARTING MAX::::" + MAX);
                    pb.setMaximum(MAX);

                    for (int count = 1; count <= MAX; count++) {

                        System.out.println("PPPPP count::" + count);
                        int currentValue = count;

                        Niki_request nikIje = new Niki_request(items[count]);

                        System.out.println("HEEEHHHHHHHH::" + nikIje.tocheckString());

                        if (nikIje != null) {
                            // The remote status becomes the decision, so the DECISION column shows
                            // it and newResult2 colours REJECTED and TRANSFORMED.
                            nikIje.decision = nikIje.status;

                            if (!Ishyiga_structureERP.checkProduct(nikIje, stateNiki)) {
                                lesNiki.add(nikIje);
                            }
                        }

                        // The bar value is the record number, so it reaches MAX on the last
                        // record.
                        pb.setValue(currentValue);

                        if (pb.getValue() == MAX) {
                            System.out.println("THEAD FINISHED:::");
                            frame.dispose();

                            if (lesNiki.isEmpty()) {
                                JOptionPane.showMessageDialog(null, " YOU UP TO DATE");
                                closeThis();
                            }

                            // Shows the pulled rows with ACCEPT ALL and REJECT ALL; ACCEPT_ALL
                            // then writes them as new products.
                            commonEastPane.add(jTableList);
                            CONFIRM_CLOSE.setBackground(Color.green);
                            commonEastPane.add(ACCEPT_ALL);
                            CANCEL_ALL.setBackground(Color.red);
                            commonEastPane.add(REJECT_ALL);
                            commonEastPane.validate();
                            commonEastPane.repaint();

                            buildMerge(lesNiki);

                            JOptionPane.showMessageDialog(null, " NEW PRODUCTS CREATED TOTAL" + lesNiki.size());
                        }

                    }
                } else {
                    JOptionPane.showMessageDialog(null, " YOU UP TO DATE");
                    closeThis();
                }
            }
        });

        update_thread.start();
    }

    /**
     * INDUSTRY MERGE starts the pull on its own worker thread, so this handler returns at once.
     */
    public void MERGE() {
        MERGE.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == MERGE) {

                getPulledNiki();

            }
        });
    }

    public void REVERT() {
        REVERT.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == REVERT) {

            }
        });
    }

    public void IMPORT_NIKI_EXCEL() {
        IMPORT_NIKI_EXCEL.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == REVERT) {

                JFrame frame = new JFrame("ISHYIGA NIKI IMPORT DATA");
                JPanel panel = new JPanel();
                panel.setLayout(new FlowLayout());
                panel.setPreferredSize(new Dimension(400, 50));
                JLabel listner_title = new JLabel();
                java.awt.Font fonts = new java.awt.Font("GungsuhChe", 1, 20);
                listner_title.setFont(fonts);
                listner_title.setText("SELECT FILE");

                panel.add(listner_title, "North");

                JFileChooser chooser = new JFileChooser();
                // The chooser opens in BL, resolved against the working directory.
                chooser.setCurrentDirectory(new File("BL"));

                chooser.showOpenDialog(content);
                // The path is built with a backslash between the chooser's directory and the file
                // name.
                String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();

                frame.add(panel, "North");
                frame.setSize(400, 250);
                frame.setLocationRelativeTo(null);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
            }

            Niki_DbHandlerLocal.getMaxCountItem(stateNiki);

        });
    }

    /**
     * Returns true when the metadata lists at least one TABLE named tableName. Null catalog and
     * schema search every schema, and the name is matched as given, so its case must match what
     * the database stores.
     */
    boolean tableExists(Connection connection, String tableName) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        ResultSet resultSet = meta.getTables(null, null, tableName, new String[]{"TABLE"});
        return resultSet.next();
    }

    /**
     * Accept button shown after an INDUSTRY MERGE pull. After the same PRODUCT_BCP preparation as
     * CONFIRM_CLOSE, a worker thread inserts each lesNiki item as a new product with a fresh
     * machine code and, after the last item, moves the nikiSyncTime parameter forward.
     */
    public void ACCEPT_ALL() {
        ACCEPT_ALL.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == ACCEPT_ALL) {

                try {
                    Trigger trigger = new Trigger();

                    System.out.println("tablllllleeeee exist::" + tableExists(connNiki, "PRODUCT_BCP"));
                    //checking if table exists
                    if (tableExists(connNiki, "PRODUCT_BCP")) {
                        trigger.getBcpColumns(connNiki, stateNiki);
                        trigger.updateTriger(stateNiki);
                    } else {

                        //create the backup table first
                        Trigger.createTriger(connNiki, stateNiki);
                        trigger.getBcpColumns(connNiki, stateNiki);
                        trigger.updateTriger(stateNiki);
                    }

                    if (Trigger.umutiWarakozwe(stateNiki)) {

                        Thread update_thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int MAX = lesNiki.size();
                                JFrame frame = new JFrame("UPDATE PROGRESS ");

                                JProgressBar pb = new JProgressBar();
                                pb.setMinimum(0);
                                pb.setMaximum(MAX);
                                pb.setStringPainted(true);
                                pb.setIndeterminate(false);
                                Border border = BorderFactory.createTitledBorder("");
                                pb.setBorder(border);

                                frame.setLayout(new FlowLayout());

                                frame.getContentPane().add(pb);

                                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                                frame.setSize(300, 200);
                                frame.setLocation(200, 250);
                                frame.setVisible(true);

                                // j starts at 1 so the bar reaches MAX exactly on the last item;
                                // four items give 1, 2, 3 and 4.
                                int j = 1;
                                for (Niki_request item : lesNiki) {

                                    System.out.println("PPPPP count::" + j);
                                    int currentValue = j;

                                    // The maximum is read again for every item, so distinct codes
                                    // depend on each insert being stored before the next read: a
                                    // maximum of 120 gives 121, and once that row exists the next
                                    // item gets 122.
                                    int machine = Niki_DbHandlerLocal.getMaxCodeMachine(stateNiki, connNiki) + 1;

                                    System.out.println("Items to be Inserted::"
                                        + item.item_external_id + " "
                                        + item.itemDesc + " "
                                        + item.niki_code + " "
                                        + item.status
                                    );

                                    item.item_id = String.valueOf(machine);
                                    // Each item is marked OK and given its new item_id before
                                    // insertNikiProduct stores it.
                                    item.status = "OK";
                                    System.out.println("checkkkk::" + item.item_id);

                                    // A failed insert is only printed; the loop moves on, and the
                                    // sync time is still advanced at the end.
                                    boolean inserts = Niki_DbHandlerLocal.insertNikiProduct(item, connNiki);
                                    if (inserts) {
                                        System.out.println("INSERTED");
                                    } else {
                                        System.out.println("NOT INSERTED");
                                    }

                                    pb.setValue(currentValue);

                                    if (pb.getValue() == MAX) {
                                        System.out.println("THEAD FINISHED:::");
                                        frame.dispose();

                                        // Stores the formatted Niki_DbHandlerLocal.date as the new
                                        // nikiSyncTime, the value pullTransformedProductFromNiki
                                        // sends as timeToPull on the next pull. An empty lesNiki
                                        // never reaches this point, so the sync time stays as it
                                        // was.
                                        Niki_DbHandlerLocal.updateParameter(Niki_DbHandlerLocal.dateFormat.format(Niki_DbHandlerLocal.date), "nikiSyncTime", stateNiki, connNiki);

                                        JOptionPane.showMessageDialog(null, " UPDATE DONE SUCCESSFUL");

                                        closeThis();

                                    }

                                    j++;
                                }

                            }
                        });

                        update_thread.start();
                    } else {
                        JOptionPane.showMessageDialog(null, "TBACKUP NOT DONE PLEASE TRY AGAIN");
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    /**
     * Sends the text of the shared comment field with a fixed subject through
     * Niki_DbHandlerLocal.nikiSendEmail; the EMAIL SENT notice appears once that call returns.
     */
    public void SENDEMAIL() {
        sendEmail.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == sendEmail) {
                String commens = comment.getText();
                String subj = "NIKI CLIENT EMAIL";
                Niki_DbHandlerLocal.nikiSendEmail(subj, commens, stateNiki, connNiki);
                JOptionPane.showMessageDialog(null, " EMAIL SENT");
            }
        });
    }
    /**
     * Buttons are created as field initializers, which run before the constructor body, so draw's
     * listener methods find them ready. CONFIRM_CLOSE carries the same ACCEPT ALL label as
     * ACCEPT_ALL; they are told apart by when they appear, CONFIRM_CLOSE after a MY MERGE run and
     * ACCEPT_ALL after an INDUSTRY MERGE pull.
     */
    JButton ACCEPT_ALL = new JButton("ACCEPT ALL");
    JButton CONFIRM_CLOSE = new JButton("ACCEPT ALL");
    JButton REJECT_ALL = new JButton("REJECT ALL");
    JButton CANCEL_ALL = new JButton("CANCEL");
    JButton REVERT = new JButton("REVERT ");
    JButton sendEmail = new JButton("EMAIL");
    JButton REQUEST = new JButton("MY MERGE");
    JButton MERGE = new JButton("INDUSTRY MERGE");
    JButton IMPORT_NIKI_EXCEL = new JButton("IMPORT_NIKI_EXCEL ");
    /**
     * Shared by every row-detail dialog; its text becomes the email body and keeps its initial
     * value until the user edits it.
     */
    JTextField comment = new JTextField(" am not happy");

    /**
     * Prints a marker and returns; the window is built only through the constructor.
     */
    public static void main(String[] args) {
        System.out.println("niki.Niki_Merge.main()");

    }
}
