/*
 * Opens a window around a JTable and wires menu actions that act on its selected row: reprint,
 * view lines, mark paid, force the scanned or processing state, edit payment data, move an invoice
 * to a room, to credit or to cash, and export to Excel, a file or PDF and email. Each constructor
 * stores what its caller hands over, such as the table, a title word kept in IJISHO, an invoice or
 * lot list, the database handle, taxes or the employee. It then chooses which menu items appear
 * and calls westPane, which attaches the listeners and lays out the table. The word in IJISHO
 * steers most handlers ("Liv", "REFUND", "PROFORMA", "ANNULE", "MANQUANTS"), and invoice handlers
 * read table row r as invoice r-1. EditTransaction is a panel, shown in a dialog, that checks and
 * saves new cash, credit, date, reference, profit center and payment type for one invoice.
 */
package caisse.Import;

import caisse.Hotel.DbMotel;
import caisse.Hotel.UneReservation;
import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_PRINT2;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Fields are filled only by the constructors that receive them; the others keep their defaults
 * (null, empty text, or "localhost" for server). A handler that needs db, invoice, lotList or tax
 * therefore works only in windows whose constructor set that field.
 */
public class showJTable extends JFrame {

    String fact;
    JMenuBar menu_bar1 = new JMenuBar();
    VoirFichier v;
    JMenu menu1 = new JMenu("FILE");
    JMenu menu2 = new JMenu("EXPORT");
    /**
     * Lot rows behind the change-history and MANQUANTS windows. change() reads row r as lot r-1,
     * while changeTable reads row r as lot r with no offset.
     */
    LinkedList<Lot> lotList;
    JMenuItem view = new JMenuItem("VIEW SELECTED INVOICE ");
    JMenuItem save = new JMenuItem("PRINT SELECTED DOCUMENT");
    JMenuItem edit = new JMenuItem("EDIT INVOICE");
    JMenuItem changes = new JMenuItem("VIEW CHANGE");
    JMenuItem printFrs = new JMenuItem("PRINT THE SELECTED DOCUMENT");
    JMenuItem exporter = new JMenuItem("EXPORT SELECTED INVOICE ");
    JMenuItem exporterPdf = new JMenuItem("EXPORT TO PDF AND EMAIL");
    JMenuItem scaned = new JMenuItem("NOT SCANNED - > SCANNED");
    JMenuItem processing = new JMenuItem("PROCESSING - > NOT PROCESSED(OPEN)");
    JMenuItem paye = new JMenuItem("PAID INVOICE ");
    JMenuItem maptoroom = new JMenuItem("CHANGE INVOICE");
    JMenuItem print_excel = new JMenuItem("EXPORT TO EXCEL");
    /**
     * The table on display; every handler starts from its selected row or rows.
     */
    JTable jtableData;
    Assurance ass;
    /**
     * Invoices behind the table, in table order after the empty first row. It is null in windows
     * built without an invoice list, which edit() tests before use.
     */
    LinkedList<Invoice> invoice;
    Invoice inv;
    DbHandler db;
    String mode;
    Client client;
    String server = "localhost";
    Account employe = null;
    /**
     * Title word that picks queries, print codes and the window's behaviour. Handlers test it with
     * contains, except changeTable, which needs it to equal "MANQUANTS".
     */
    String IJISHO = "";
    /**
     * Period bounds kept as text; only changeTable uses them, binding them as strings in its
     * APP.MISSED query.
     */
    String debut = "";
    String fin = "";
    Taxes tax;

    /**
     * Change-history window over a lot list: the FILE menu holds only VIEW CHANGE. westPane still
     * attaches listeners to every other item, but items that are in no menu cannot be clicked.
     */
    showJTable(JTable j, String s, LinkedList<Lot> inv, final int i) {
        jtableData = j;
        IJISHO = s;
        lotList = inv;
        setTitle(s + " DB");
        menu1.add(changes);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content, j);

        setSize(1200, 750);
        this.setVisible(true);
        // Called after the window is visible; the listener is needed only for later clicks, so the
        // order has no effect.
        change();
    }

    /**
     * Plain viewer with only VIEW CHANGE in its menu. lotList stays null here. VoirFichier.show
     * and changeTable open it for tables that need no row actions.
     */
    public showJTable(JTable j, String s) {
        jtableData = j;
        IJISHO = s;
        setTitle(s + " DB");
        menu1.add(changes);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content, j);

        setSize(1200, 750);
        this.setVisible(true);
    }

    /**
     * Line viewer opened by View() with ass set to null. EDIT INVOICE is shown, but invoice stays
     * null, so the edit handler returns at once.
     */
    showJTable(JTable j, String s, Assurance ass) {
        IJISHO = s;
        this.ass = ass;
        jtableData = j;
        setTitle(s + "  ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(edit);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = getContentPane();
        westPane(content, j);
        setSize(1200, 750);
        this.setVisible(true);
    }

    /**
     * MANQUANTS window: no menu bar is set. Its action is a click on a row, wired by changeTable
     * with the stored period and database handle.
     */
    showJTable(JTable j, String s, LinkedList<Lot> inv, String debut, String fin, DbHandler db, Taxes tax) {
        this.tax = tax;
        jtableData = j;
        IJISHO = s;
        lotList = inv;
        this.debut = debut;
        this.fin = fin;
        this.db = db;
        setTitle(s + " DB");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content, j);
        // Adds the mouse listener to the table that westPane has just placed in the window.
        changeTable();

        setSize(1200, 750);
        this.setVisible(true);
    }

    /**
     * Main invoice list, opened by VoirFichier with the list that matches the table row for row.
     * It is the only window with the EXPORT menu and the only one where print_excel attaches its
     * listener.
     */
    showJTable(JTable j, String s, LinkedList<Invoice> inv, DbHandler db,
            Account employe, Taxes tax) {
        this.tax = tax;
        IJISHO = s;
        this.employe = employe;
        this.db = db;
        jtableData = j;
        invoice = inv;
        setTitle(s + " ");
        // Console trace of the title word; it has no effect on the window.
        System.out.println(s + "  s  ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(save);
        menu1.add(view);
        menu1.add(paye);
        menu1.add(printFrs);
        menu1.add(scaned);
        menu1.add(processing);
        menu1.add(edit);
        menu1.add(maptoroom);
        menu2.add(print_excel);
        menu2.add(exporter);
        menu2.add(exporterPdf);
        menu_bar1.add(menu1);
        menu_bar1.add(menu2);
        setJMenuBar(menu_bar1);

        Container content = getContentPane();
        westPane(content, j);
        // Must run after print_excel has been added to menu2 above; it only adds the listener.
        print_excel();
        // Adding menu1 and edit a second time moves them rather than duplicating them, because
        // Swing takes a component out of its old parent first. EDIT INVOICE thus ends up last in
        // FILE.
        menu_bar1.add(menu1);
        menu1.add(edit);
        setJMenuBar(menu_bar1);
        System.out.println("Menu");
        setSize(1200, 750);
        this.setVisible(true);
    }

    /**
     * Credit-note window: the nc list is not stored, so invoice stays null and EDIT INVOICE has no
     * row data to act on.
     */
    showJTable(JTable j, String s,   DbHandler db,
            LinkedList<NoteCredit> nc, Account employe) {

        IJISHO = s;
        this.employe = employe;
        this.db = db;
        jtableData = j;
        setTitle(s + " ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(edit);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        Container content = getContentPane();
        westPane(content, j);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        System.out.println("Menu");

        setSize(1200, 750);
        // A second listener for EDIT INVOICE on top of the one westPane added; both return at once
        // because invoice is null here.
        edit();
        this.setVisible(true);
    }

    /**
     * Lines of one invoice. Every menu action then acts on that one invoice whatever row is
     * picked, except row 0, which the r-1 offset maps to index -1.
     */
    showJTable(JTable j, String s, LinkedList<Lot> lotList, Invoice inv,
            DbHandler db, String mode, Client client, String server) {
        IJISHO = s;
        jtableData = j;
        this.lotList = lotList;
        this.inv = inv;
        // every row of this window is a line of the one invoice, which the menu actions act on
        invoice = new LinkedList<>(Collections.nCopies(j.getRowCount(), inv));
        this.db = db;
        this.mode = mode;
        this.client = client;
        this.server = server;
        setTitle(s + " ");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        menu1.add(save);
        menu1.add(view);
        menu1.add(exporter);
        menu1.add(exporterPdf);
        menu1.add(paye);
        menu1.add(printFrs);
        menu1.add(maptoroom);
        menu_bar1.add(menu1);
        Container content = getContentPane();
        this.setJMenuBar(menu_bar1);
        westPane(content, j);

        // This window is 50 pixels taller than the others; the table area inside keeps the same
        // preferred size.
        setSize(1200, 800);
        this.setVisible(true);
    }

    /**
     * Attaches a listener to every menu item, even those this window never shows. Only the items
     * added to a menu by the calling constructor can fire. Each call adds another set of
     * listeners, so it runs once per window.
     */
    private void westPane(Container content, JTable j) {
        Save();
        View();
        printFrss();
        scaned();
        processing();

        Map();
        exporter();
        exporterX3();
        Maptoroom();
        edit();
        // Fixed sizes: the scroll pane (1150x680) sits inside a 1150x700 panel, a little smaller
        // than the frame set by the constructor.
        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(1150, 700));
        JScrollPane jTableList = new JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(1150, 680));
        productPane.add(jTableList);
        content.add(productPane);
    }

    /**
     * PAID INVOICE: marks the selected invoice as paid through db.payed, with today's date in the
     * short form from getdate().
     */
    void Map() {
        paye.addActionListener(e -> {
            if (e.getSource() == paye) {
                if (jtableData.getSelectedRow() != -1) {
                    // Table row r is invoice r-1 because row 0 of an invoice table is empty.
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    int idinvoice = l.ID_INVOICE;
                    // getdate() gives six digits, day, month, two-digit year, e.g. day 7 of the
                    // first month gives "0701" followed by the year digits.
                    db.payed(idinvoice, "" + getdate());

                }
            }
        });
    }

    /**
     * CHANGE INVOICE: moves the selected invoice onto an occupied room, onto a client's credit or
     * onto cash. The choice is asked first and the MAPTOROOM permission is checked after it, so a
     * refused user still sees the choice dialog.
     */
    void Maptoroom() {
        maptoroom.addActionListener(e -> {
            if (e.getSource() == maptoroom) {
                if (jtableData.getSelectedRow() != -1) {
                    // Returns null when cancelled, and null matches none of the three choices
                    // below, so nothing else happens apart from the permission check.
                    String order = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_OPTIONS"),
                            "", JOptionPane.QUESTION_MESSAGE, null, new String[]{"MAP TO ROOM", "TO CREDIT", "TO CASH"},
                            "NORMAL");
                    if (Main.checkPermission("MAPTOROOM", db.stat, db.conn)) {
                        if ("MAP TO ROOM".equals(order)) {
                            Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                            int idinvoice = l.ID_INVOICE;
                            // The room number is typed as text and parsed with Integer.parseInt.
                            String roomNumber = JOptionPane.showInputDialog(db.l(Main.lang, "V_ROOM_NUMBER"));

                            // Reservations of that room between DbHandler.todayTime() and
                            // EndTime(), with no extra condition; the OCCUPIED check comes after
                            // the user picks one.
                            LinkedList<UneReservation> liste = DbMotel.getReservations(Integer.parseInt(roomNumber), DbHandler.todayTime(),
                                    DbHandler.EndTime(), "", db.stat, db.conn);
                            UneReservation r = (UneReservation) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_FAIT_VOTRE"),
                                    db.l(Main.lang, "V_LES_RESERVATIONS"), JOptionPane.QUESTION_MESSAGE, null, liste.toArray(), "");

                            // Only an OCCUPIED reservation is accepted. Cancelling the pick (r
                            // null) or choosing another state shows the posting error and changes
                            // nothing.
                            if (r != null && r.statut.equals("OCCUPIED")) {
                                String NUM_AFFILIATION = r.client.NUM_AFFILIATION;
                                // The client name comes from the tax module's record for the
                                // reservation client's affiliation number, not from the invoice.
                                Client infoClient = tax.getClient(NUM_AFFILIATION);
                                String NAME_CLIENT = infoClient.NOM_CLIENT;
                                String PROFIT_CENTER = "HOTEL_ROOM";
                                String REFERENCE = r.getMyReference();
                                String MODE = "FACTURE CREDIT";
                                // The invoice is moved to credit under profit center HOTEL_ROOM,
                                // with the reservation's reference.
                                db.mapToRoom(idinvoice, NUM_AFFILIATION, NAME_CLIENT, PROFIT_CENTER, REFERENCE, MODE);
                                String msg = "INVOICE NO:" + idinvoice + "CHANGED TO ROOM NO:" + roomNumber;
                                JOptionPane.showMessageDialog(null, msg);
                            } else {
                                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_POSTING_SALES") + " #" + roomNumber + db.l(Main.lang, "V_FAIL") + " \n  " + db.l(Main.lang, "V_NO_CURRENT_OCCUPIED"),
                                        db.l(Main.lang, "V_POSTING_ERROR"), JOptionPane.ERROR_MESSAGE);

                            }

                        } else if ("TO CREDIT".equals(order)) {
                            Client cliente = null;
                            // The typed text is upper-cased and used to list matching clients. The
                            // chosen Client is then read field by field below.
                            String nAff = JOptionPane.showInputDialog(null,
                                    l(Main.lang, "V_INTITUTILE") + " "
                                    + l(Main.lang, "V_NAMECLIENT"));
                            if (nAff != null) {
                                cliente = (Client) JOptionPane.showInputDialog(null, l(Main.lang, "V_OPTIONS"),
                                        l(Main.lang, "V_CLIENT"),
                                        JOptionPane.QUESTION_MESSAGE, null, db.getClientB(nAff.toUpperCase()),
                                        employe.NAMES_ACCOUNT);
                            }
                            String NUM_CLIENT = cliente.NOM_CLIENT;
                            String MODE = "FACTURE CREDIT";
                            String STATUS = "LIV A PAYER";
                            String NUM_AFFILIATION = cliente.NUM_AFFILIATION;
                            String TIN = cliente.TAX_NUMBER;
                            String NAME_CLIENT = cliente.NOM_CLIENT;
                            Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                            int idinvoice = l.ID_INVOICE;
                            // Only a pure cash invoice (CASH not 0 and CREDIT 0) is changed to
                            // credit. Any other split gets the "already credit" message.
                            if (l.CASH != 0 && l.CREDIT == 0) {
                                db.changeToCreditOrCash(idinvoice, NUM_CLIENT, MODE, STATUS, NUM_AFFILIATION, TIN, 
                                        NAME_CLIENT, l.CASH, l.CREDIT);
                                
                            } else {
                                JOptionPane.showMessageDialog(null, "THIS INVOICE IS ARLEADY CREDIT");
                            }
                            String msg = "INVOICE NO:" + idinvoice + "CHANGED TO CREDIT";
                            JOptionPane.showMessageDialog(null, msg);
                        } else if("TO CASH".equals(order)){
                            Client cliente = null;
                            String nAff = JOptionPane.showInputDialog(null, 
                                            l(Main.lang, "V_INTITUTILE") + " "+
                                    l(Main.lang, "V_NAMECLIENT"));
                            if (nAff != null) {
                                cliente = (Client) JOptionPane.showInputDialog(null,l(Main.lang,"V_OPTIONS"),
                                                l(Main.lang, "V_CLIENT"),
                                        JOptionPane.QUESTION_MESSAGE, null, 
                                        db.getClientB(nAff.toUpperCase()), employe.NAMES_ACCOUNT);
                            }
                            String NUM_CLIENT = cliente.NOM_CLIENT;
                            String MODE = "FACTURE CASH";
                            String STATUS = "LIV PAYE";
                            String NUM_AFFILIATION = cliente.NUM_AFFILIATION;
                            String TIN = cliente.TAX_NUMBER;
                            String NAME_CLIENT = cliente.NOM_CLIENT;
                            Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                            int idinvoice = l.ID_INVOICE;
                            // The mirror rule: only a pure credit invoice (CREDIT not 0 and CASH
                            // 0) is changed to cash.
                            if(l.CREDIT != 0 && l.CASH == 0){
                                 db.changeToCreditOrCash(idinvoice, NUM_CLIENT, 
                                        MODE, STATUS, NUM_AFFILIATION, TIN, 
                            NAME_CLIENT, l.CASH, l.CREDIT);
                            }else{
                                JOptionPane.showMessageDialog(null, "THIS INVOICE IS ARLEADY CASH");
                            }
                                        
                            String msg = "INVOICE NO:" + idinvoice + "CHANGED TO CASH";
                            JOptionPane.showMessageDialog(null, msg);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_NOT_ALLOWED_TO"));
                    }
                }
            }
        });
    }

    /**
     * Shorthand for the database's translation lookup in the current language.
     */
    private String l(String lang, String var) {
        return db.l(lang, var);
    }

    /**
     * PRINT SELECTED DOCUMENT: reprints the selected document if the user holds REPRINT.
     * Deliveries go through the delivery printers and everything else through printRetardRRASorted
     * with a code that depends on the title.
     */
    void Save() {
        save.addActionListener(e -> {
            if (e.getSource() == save) {
                if (jtableData.getSelectedRow() != -1) {
                    if (Main.checkPermission("REPRINT", db.stat, db.conn)) {

                        Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                        // gerne and CODEBAR are set on the Invoice object held in the list, so
                        // they stay on it for later actions in this window.
                        l.gerne = "";
                        // Treated as a delivery when the title contains "Liv" or the invoice's
                        // MODE contains "LIVRAISON". The second test lets a delivery listed in an
                        // invoice window print as a delivery.
                        if ((IJISHO != null && IJISHO.contains("Liv"))
                                || (IJISHO != null && l.MODE.contains("LIVRAISON"))) {
                            String print = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_PRINT"),
                                    db.l(Main.lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null,
                                    new String[]{"SORTED", "NOT SORTED"}, "SORTED");
                            l.gerne = "LIV_";
                            // The bar code text joins the invoice id, the database's codeBar
                            // suffix and the current date and time.
                            String codeBar = "+ID_INVOICE;" + l.ID_INVOICE + db.codeBar + "+DATE;" + new Date();
                            l.CODEBAR = codeBar;
                            if (print != null && print.equals("SORTED")) {
                                String line = "";
                                // For the two databases named here the sorted listing also leaves
                                // out lines with quantity 0. Both queries skip lines marked ANNULE
                                // and sort by product name.
                                if (DbHandler.dbName.equals("AGA") || DbHandler.dbName.equals("JYAMBERE")) {
                                    line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,LOCATION,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + l.ID_INVOICE + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' and quantite != 0 order by name_product ";
                                } else {
                                    line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,LOCATION,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + l.ID_INVOICE + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' order by name_product ";
                                }

                                System.out.println(line);
                                db.printRetardLIVRAISONsilento2(l, line);
                                // The printed mark is set only on this sorted path; the not-sorted
                                // print below leaves it unchanged.
                                db.setPrinted("LIV_", l.ID_INVOICE);
                            } else {
                                // The not-sorted query reads liv_LIST alone, with no join to
                                // PRODUCT and no ORDER BY, and passes cost prices (prix_revient)
                                // as well.
                                String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price, "
                                        + "APP.liv_list.prix_revient,WAREHOUSE  from  APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = "
                                        + l.ID_INVOICE + "    AND BON_LIVRAISON!='ANNULE' ";
                                db.printRetardLIVRAISONNOtSortedB(l, line, tax.rraClient);
                            }

                        } else if (!IJISHO.contains("REFUND")
                                && !IJISHO.contains("ANNULER")) {
                            // Titles with REFUND or ANNULER skip this branch. PROFORMA titles
                            // print with code "PS" and all other titles with "NS", both by
                            // ID_INVOICE.
                            if (IJISHO.contains("PROFORMA")) {
                                db.printRetardRRASorted(l.ID_INVOICE, "PS", true, tax);
                            } else {
                                db.printRetardRRASorted(l.ID_INVOICE, "NS", true, tax);
                            }
                        } else {
                            // Refunds and cancellations are printed with code "NR" by the
                            // invoice's DOCUMENT number rather than its ID_INVOICE.
                            db.printRetardRRASorted(invoice.get(jtableData.getSelectedRow() - 1).DOCUMENT, "NR", true, tax);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, db.l(Main.lang, "V_NOT_REPRINT"));
                    }

                }
            }
        });
    }

    /**
     * EXPORT TO EXCEL: writes every column name and cell of the displayed table to an .xlsx
     * workbook with one sheet, then opens it.
     */
    void print_excel() {
        print_excel.addActionListener(e -> {
            if (e.getSource() == print_excel) {
                try {
                    JFileChooser jfc = new JFileChooser();
                    // The dialog's return code is not checked; the file name alone decides whether
                    // to write.
                    jfc.showSaveDialog(this);
                    File savedFile = jfc.getSelectedFile();
                    if (savedFile != null) {
                        // ".xlsx" is always added to the chosen name, e.g. "ventes" becomes
                        // "ventes.xlsx".
                        savedFile = new File(savedFile.toString() + ".xlsx");
                        System.out.println(">>" + savedFile.toString());
                        XSSFWorkbook wb = new XSSFWorkbook();
                        XSSFSheet sheet = wb.createSheet("izina");
                        System.out.println(">> sheet created...");
                        // Sheet row 0 holds the column titles.
                        XSSFRow row = sheet.createRow(0);

                        for (int i = 0; i < jtableData.getColumnCount(); i++) {
                            Cell cell = row.createCell(i);
                            cell.setCellValue(jtableData.getColumnName(i));
                            System.out.println(">>" + jtableData.getColumnName(i));
                        }

                        // data rows start below the header row
                        for (int j = 0; j < jtableData.getRowCount(); j++) {
                            XSSFRow row1 = sheet.createRow(j + 1);
                            for (int k = 0; k < jtableData.getColumnCount(); k++) {
                                Cell cell = row1.createCell(k);
                                // Null cells, such as those of the table's empty first row, stay
                                // empty in the sheet; other values are written as text, so numbers
                                // arrive as strings.
                                if (jtableData.getValueAt(j, k) != null) {
                                    cell.setCellValue(jtableData.getValueAt(j, k).toString());
                                }
                            }

                        }

                        FileOutputStream out = new FileOutputStream(new File(savedFile.toString()));
                        wb.write(out);
                        out.close();
                        // Opens the written file with the desktop's associated application.
                        openFile(savedFile.toString());
                    }
                } catch (IOException ex) {
                    System.err.println(">> " + ex);
                }
            }
        });
    }

    /**
     * Any IOException from Desktop.open, including when no application is associated with the file
     * type, shows the same "File not found" message.
     */
    public void openFile(String fileName) {
        try {
            File path = new File(fileName);
            Desktop.getDesktop().open(path);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "File not found", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * EDIT INVOICE: for a user with CAISSE permission, opens EditTransaction on the selected
     * invoice, filled with its date, mode, profit center, cash, credit, total and reference.
     */
    private void edit() {
        edit.addActionListener(e -> {
            if (e.getSource() == edit) {
                // the windows opened on an insurer or on credit notes carry no invoice list to edit
                if (jtableData.getSelectedRow() != -1 && invoice != null) {
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    int idinvoice = l.ID_INVOICE;
                    if ((Main.checkPermission("CAISSE", db.stat, db.conn))) {
                        // An invoice already posted to the books (COMPTABILISE not "NON") only
                        // triggers a warning; editing still goes ahead.
                        if (!l.COMPTABILISE.equals("NON")) {
                            JOptionPane.showMessageDialog(rootPane,
                                    idinvoice + db.l(Main.lang, "V_COMPTABILISE_DEJA"));
                        }
                        LinkedList<Variable> lesProfitCenter = db.getParam("PROFIT");
                        LinkedList<String> payType = db.getPayTypes();
                        // The pay types are copied into an array for the combo box. If getPayTypes
                        // returns null, the array stays null.
                        String[] payList = null;
                        if (payType != null) {
                            payList = new String[payType.size()];
                            for (int i = 0; i < payType.size(); i++) {
                                payList[i] = payType.get(i);
                            }
                        }

                        // substring(0, 10) keeps the "yyyy-mm-dd" part of the timestamp text in
                        // HEURE.
                        EditTransaction laPane = new EditTransaction(idinvoice, l.HEURE.substring(0,
                                10), l.MODE, l.PROFIT_CENTER, l.CASH, l.CREDIT,
                                l.TOTAL4, lesProfitCenter, db, l.REFERENCE, l, payList);
                        // The dialog only displays the panel: saving happens through the panel's
                        // own SAVE button, and OK or closing the dialog saves nothing.
                        JOptionPane.showMessageDialog(rootPane, laPane);
                    } else {
                        JOptionPane.showMessageDialog(rootPane, db.l(Main.lang, "V_NOT_CHANGE"));
                    }

                }
            }
        });
    }

    /**
     * VIEW CHANGE: shows the before and after values of the selected trace lot side by side and
     * marks each field that changed.
     */
    private void change() {
        changes.addActionListener(e -> {
            if (e.getSource() == changes) {
                if (jtableData.getSelectedRow() != -1) {
                    // Same r-1 offset as the invoice windows, so row 0 of the lot table is not a
                    // lot.
                    Lot l = lotList.get(jtableData.getSelectedRow() - 1);
                    System.out.println(l.toString2());
                    String[] header = new String[0];
                    System.out.println(l.u4);
                    System.out.println(l.u5);
                    // u1 names the kind of record traced. It chooses the matching comma-separated
                    // label list; an unknown kind leaves an empty header and an empty table.
                    if (l.u1.equals("CLIENT")) {
                        header = Client.toStringTraceLabel().split(",");
                    } else if (l.u1.equals("PRODUCT")) {
                        header = Product.toStringTraceLabel().split(",");
                    } else if (l.u1.equals("EMPLOYE")) {
                        header = Account.toStringTraceLabel().split(",");
                    } else if (l.u1.equals("FRSS")) {
                        header = Account.toStringTraceLabelSUPPLER().split(",");
                    }

                    JTable jTable = new JTable();
                    // Four rows: labels, old values (u4), new values (u5) and a marker row that is
                    // null except where the values differ.
                    String[][] s1 = new String[4][header.length];
                    s1[0] = header;
                    s1[1] = l.u4.split(",");
                    s1[2] = l.u5.split(",");
                    for (int i = 0; i < header.length; i++) {
                        // Fields are compared by position, e.g. labels "NAME,TIN", old "A,1" and
                        // new "A,2" put "####" under TIN only.
                        if (!s1[1][i].equals(s1[2][i])) {
                            s1[3][i] = "####";
                        }
                    }

                    // header is both the model's column names and the table's first row.
                    jTable.setModel(new DefaultTableModel(s1, header));
                    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    JScrollPane JC = new JScrollPane(jTable);
                    JC.setPreferredSize(new Dimension(700, 500));
                    JOptionPane.showMessageDialog(null, JC,
                            db.l(Main.lang, "V_EMAIL_REPORT") + Main.currentDepot, JOptionPane.INFORMATION_MESSAGE);

                }
            }

        });
    }

    /**
     * PRINT THE SELECTED DOCUMENT: in delivery windows it asks SORTED or NOT SORTED as Save()
     * does, but calls printRetardLIVRAISON2 and does not mark the delivery as printed. Other
     * windows print with code "NS".
     */
    void printFrss() {
        printFrs.addActionListener(e -> {
            if (e.getSource() == printFrs) {
                if (jtableData.getSelectedRow() != -1) {
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    if (IJISHO.contains("Liv")) {
                        String print = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_PRINT"),
                                db.l(Main.lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null,
                                new String[]{"SORTED", "NOT SORTED"}, "SORTED");
                        l.gerne = "LIV_";
                        String codeBar = "+ID_INVOICE;" + l.ID_INVOICE + db.codeBar + "+DATE;" + new Date();
                        l.CODEBAR = codeBar;
                        if (print != null && print.equals("SORTED")) {
                            String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,LOCATION,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + fact + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' order by name_product ";

                            db.printRetardLIVRAISON2(l, line, tax.rraClient);
                        } else {
                            String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price, APP.liv_list.prix_revient,WAREHOUSE from  APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + fact + "    AND BON_LIVRAISON!='ANNULE'   ";
                            db.printRetardLIVRAISONNOtSortedB(l, line, tax.rraClient);
                        }

                    } else {
                        db.printRetardRRASorted(l.ID_INVOICE, "NS", true, tax);
                    }

                }
            }
        });
    }

    /**
     * NOT SCANNED -> SCANNED: with SCAN permission, forces the selected document's scanned state
     * through forceScan. A password is asked first when the state counts as already set.
     */
    void scaned() {
        scaned.addActionListener(e -> {
            if (e.getSource() == scaned) {
                if (jtableData.getSelectedRow() != -1) {
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    String line = "";
                    // Current scan value stored for the invoice, compared below with "1" and "3".
                    String scan = db.getScan(l.ID_INVOICE);
                    // Value to write: "1" when the database name contains KIPH or Main.trace is
                    // "YES", otherwise "0".
                    String scanKiph = "0";
                    if (DbHandler.dbName.toUpperCase().contains("KIPH") || Main.trace.equals("YES")) {
                        scanKiph = "1";
                    }
                    if (Main.checkPermission("SCAN", db.stat, db.conn)) {

                        // Reduced, the test is: database name contains KIPH, or trace is YES and
                        // scan is "3", or scan is "1". In any of these cases the document counts
                        // as already scanned.
                        if ((DbHandler.dbName.toUpperCase().contains("KIPH")
                                || (Main.trace.equals("YES") && scan.equals("3")))
                                || (DbHandler.dbName.toUpperCase().contains("KIPH")
                                && Main.trace.equals("YES") || scan.equals("1"))) {
                            JOptionPane.showMessageDialog(rootPane, db.l(Main.lang, "V_ALREADY_TRANSFORMED"));

                            JPanel pw = new JPanel();
                            JPasswordField jpf = new JPasswordField(10);
                            JLabel label = new JLabel(l(Main.lang, "V_PWD"));
                            pw.add(label);
                            pw.add(jpf);
                            jpf.setText("");
                            // The confirm dialog's answer is ignored; only the typed text below
                            // decides.
                            JOptionPane.showConfirmDialog(null, pw);
                            String motDePasse = jpf.getText();
                            // The typed text must equal the translated value stored under
                            // E_PWD_FORCE_SCAN for the current language.
                            if (motDePasse.equals(l(Main.lang, "E_PWD_FORCE_SCAN"))) {
                                forceScan(line, scanKiph, l.ID_INVOICE);
                            } else {
                                JOptionPane.showMessageDialog(null, l(Main.lang, "V_NOT_FORCE_SCAN")
                                        + " " + l(Main.lang, "V_NOT_AUTHORISED"));
                            }
                        } else {
                            // Not yet scanned: forced without a password.
                            forceScan(line, scanKiph, l.ID_INVOICE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, db.l(Main.lang, "V_NOT_FORCE_SCAN"));
                    }

                }
            }
        });
    }

    /**
     * PROCESSING -> NOT PROCESSED(OPEN): with PROCESS permission, reopens a delivery stuck in
     * PROCESSING and records who forced it.
     */
    void processing() {
        processing.addActionListener(e -> {
            if (e.getSource() == processing) {
                if (jtableData.getSelectedRow() != -1) {
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    String line = null;
                    if (Main.checkPermission("PROCESS", db.stat, db.conn)) {
                        // Only delivery windows get a statement. For other titles line stays null
                        // and nothing is run.
                        if (IJISHO.contains("Liv")) {
                            // The state = 'PROCESSING' condition leaves deliveries in any other
                            // state unchanged, though the success message is still shown.
                            line = " update APP.LIV_INVOICE set state = 'OPEN',EMPLOYE_SERVEUR=?"
                                    + " where APP.liv_invoice.liv_id_invoice = ?"
                                    + " and state = 'PROCESSING'";
                        }
                        try {
                            System.out.println(line);
                            if (line != null) {
                                PreparedStatement ps = db.conn.prepareStatement(line);
                                // EMPLOYE_SERVEUR records "FORCAGE PROCESSING" plus the user's
                                // name.
                                ps.setString(1, "FORCAGE PROCESSING " + employe.NAMES_ACCOUNT);
                                ps.setInt(2, l.ID_INVOICE);
                                ps.execute();
                                ps.close();
                                JOptionPane.showMessageDialog(null, l.ID_INVOICE + db.l(Main.lang, "V_LIVRAISON_CHANGE"));

                            }
                        } catch (SQLException ex) {
                            System.out.println(" vF processing " + ex);
                            db.insertError(" vF processing", "" + ex);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, db.l(Main.lang, "V_PROCESSING_TO_OPEN"));
                    }
                }
            }
        });
    }

    /**
     * VIEW SELECTED INVOICE: opens the lines of the selected document in a new line viewer. The
     * query and columns are chosen by the first title test that matches.
     */
    void View() {
        view.addActionListener(e -> {
            if (e.getSource() == view) {
                // Row 0 is excluded here as well as -1, because it holds no invoice.
                if (jtableData.getSelectedRow() != -1 && jtableData.getSelectedRow() != 0) {
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);

                    // ANNULE is tested before Liv, so a title containing both shows only the
                    // cancelled delivery lines (BON_LIVRAISON = 'ANNULE').
                    if (IJISHO.contains("ANNULE")) {
                        String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + l.ID_INVOICE + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON='ANNULE' order by  name_product";
                        new showJTable(getTable(db.getLivraisonList2(l, line, ""), new String[]{"CODE ", "DESINGATION ", "LOT  ", "EXP ", "QTE ", "PU HT", "TVA", "PU TTC", "PT TTC"}, 10), " LIVRAISON NUM " + l.NUM_FACT2 + " DE " + l.client.NOM_CLIENT, null);

                    } else if (IJISHO.contains("Liv")) {
                        System.out.println(" >>>>>>>>>>>>>" + IJISHO);
                        String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   APP.liv_LIST.liv_id_invoice = " + l.ID_INVOICE + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' order by  name_product";
                        // This header has a tenth name, WAREHOUSE, so the tenth value from
                        // getTable (u0) stays visible. With nine names it is cut off.
                        new showJTable(getTable(db.getLivraisonList2(l, line, IJISHO), new String[]{"CODE ", "DESINGATION ", "LOT  ", "EXP ", "QTE ", "PU HT", "TVA", "PU TTC", "PT TTC", "WAREHOUSE"}, 10), " LIVRAISON NUM " + l.NUM_FACT2 + " DE " + l.client.NOM_CLIENT, null);

                    } else if (IJISHO.contains("FACTURE") || IJISHO.contains("INVOICE")) {
                        System.out.println(" >>>>>>>>>>>>>" + IJISHO);
                        String line = "select  date_exp,code_uni,num_lot,quantite ,APP.list.price, name_product,LIST.TVA,WAREHOUSE from APP.LIST,APP.PRODUCT where ID_INVOICE = " + l.ID_INVOICE + " AND APP.PRODUCT.CODE=APP.LIST.CODE_UNI order  by  name_product";
                        System.out.println(line);
                        new showJTable(getTable(db.getLivraisonList2(l, line, IJISHO), new String[]{"CODE ", "DESIGNATION ", "LOT  ", "EXP ", "QTE ", "PU HT", "TVA", "PU TTC", "PT TTC"}, 10), "  NUM " + l.NUM_FACT2 + " DE " + l.client.NOM_CLIENT, null);
                    } else if (IJISHO.contains("REFUND") || IJISHO.contains("ANNULER")) {

                        // Refund lines are found through the refund header's NUM_FACT, which is
                        // compared with the invoice's NUM_FACT2.
                        String line = "select  date_exp,code_uni,num_lot,quantite ,APP.REFUND_list.price,REFUND_LIST.name_product,APP.REFUND_LIST.TVA from APP.REFUND_LIST,APP.REFUND where REFUND_LIST.ID_REFUND=REFUND.ID_REFUND  AND APP.REFUND.NUM_FACT = '" + l.NUM_FACT2 + "' order by  name_product";
                        new showJTable(getTable(db.getLivraisonList2(l, line, IJISHO), new String[]{"CODE ", "DESIGNATION ", "LOT  ", "EXP ", "QTE ", "PU HT", "TVA", "PU TTC", "PT TTC"}, 10), " REFUND NUM " + l.NUM_FACT2 + " DE " + l.client.NOM_CLIENT, null);
                    } else if (IJISHO.contains("PROFORMA")) {
                        // Proforma lines come from LIST_PROFORMA, joined to PRODUCT on CODE_PROFO
                        // and keyed by the invoice's ID_INVOICE.
                        String line = "select  exp,CODE_PROFO,lot,QTE_DDE ,APP.LIST_PROFORMA.price,name_product,APP.PRODUCT.TVA,WAREHOUSE   from APP.PRODUCT,APP.LIST_PROFORMA where   APP.LIST_PROFORMA.id_PROFORMA = " + l.ID_INVOICE + "  and  APP.PRODUCT.CODE=APP.LIST_PROFORMA.CODE_PROFO   order by  name_product";
                        new showJTable(getTable(db.getLivraisonList2(l, line, ""), new String[]{"CODE ", "DESINGATION ", "LOT  ", "EXP ", "QTE ", "PU HT", "TVA", "PU TTC", "PT TTC"}, 10), " FACTURE NUM " + l.NUM_FACT2 + " DE " + l.client.NOM_CLIENT, null);
                    }

                }
            }
        });
    }

    /**
     * Copies each Lot into a string row of width uburebure: u1 to u7 always, then u8, u9, u0, u11
     * and u12 while the width allows. Column 9 holds u0.
     */
    private JTable getTable(LinkedList<Lot> urutonde, String[] ss, int uburebure) {
        JTable jTable = new JTable();
        int linge = urutonde.size();
        // No empty first row here, unlike invoiceV2, so row r of this table is lot r.
        String[][] s1 = new String[linge][uburebure];
        for (int i = 0; i < linge; i++) {
            Lot C = urutonde.get(i);
            s1[i][0] = C.u1;
            s1[i][1] = C.u2;
            s1[i][2] = C.u3;
            s1[i][3] = C.u4;
            s1[i][4] = C.u5;
            s1[i][5] = C.u6;
            s1[i][6] = C.u7;
            if (uburebure > 7) {
                s1[i][7] = C.u8;
            }
            if (uburebure > 8) {
                s1[i][8] = C.u9;
            }
            if (uburebure > 9) {
                s1[i][9] = C.u0;
            }
            if (uburebure > 10) {
                s1[i][10] = C.u11;
            }
            if (uburebure > 11) {
                s1[i][11] = C.u12;
            }
        }

        // Changes the close operation of this frame, the list window, not of the new one.
        // processWindowEvent below never applies it, so closing still only disposes.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // DefaultTableModel trims each row to the number of header names, so with 9 names and
        // width 10 the last value is dropped.
        jTable.setModel(new DefaultTableModel(s1, ss));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Column 1, the designation, is given more width than the others.
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();

        jTable.validate();

        return jTable;

    }

    /**
     * EXPORT SELECTED INVOICE: hands the invoice id to db.exporterRetard, with prefix "liv_" when
     * the MODE contains "LIV".
     */
    void exporter() {
        exporter.addActionListener(e -> {
            if (e.getSource() == exporter) {
                if (jtableData.getSelectedRow() != -1) {
                    String liv = "";
                    Invoice l = invoice.get(jtableData.getSelectedRow() - 1);
                    if (l.MODE.contains("LIV")) {
                        liv = "liv_";
                    }
                    db.exporterRetard(l.ID_INVOICE, liv);
                }
            }
        });
    }

    /**
     * EXPORT TO PDF AND EMAIL: handles every selected row, not just the first. Refunds and
     * proformas go to silent PDF prints, while other invoices are sent by email and listed in a
     * report.
     */
    void exporterX3() {
        exporterPdf.addActionListener(e -> {
            if (e.getSource() == exporterPdf) {
                if (jtableData.getSelectedRow() != -1) {
                    int[] selectedList = jtableData.getSelectedRows();
                    // One row more than the selection: the last row stays null and appears empty.
                    // Rows for refunds or proformas also stay null.
                    String[][] s1 = new String[selectedList.length + 1][3];
                    boolean show = false;
                    for (int vivo = 0; vivo < selectedList.length; vivo++) {
                        Invoice l = invoice.get(selectedList[vivo] - 1);
                        String choix = "";
                        if (IJISHO.contains("REFUND")) {
                            // Refunds are printed by DOCUMENT number with code "NR", proformas by
                            // ID_INVOICE with "PS".
                            db.printRetardRRASortedSilent(l.DOCUMENT, "NR", null, tax);
                        } else if (IJISHO.contains("PROFORMA")) {
                            db.printRetardRRASortedSilent(l.ID_INVOICE, "PS", null, tax);
                        } else {
                            // Each emailed invoice fills one report row of name, address and send
                            // result, in selection order.
                            s1[vivo] = db.printRetardRRASortedSilentEmail(l.ID_INVOICE, "NS", tax);
                            show = true;
                        }
                    }
                    // The count is the number of selected rows, whatever path each one took.
                    JOptionPane.showMessageDialog(null, selectedList.length + db.l(Main.lang, "V_PDF_INVOICE"));
                    if (show) {
                        JTable jt = new JTable();
                        jt.setModel(new DefaultTableModel(s1, new String[]{"NAME", "EMAIL", "RES SENT"}));
                        jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                        jt.doLayout();
                        jt.setRowHeight(20);
                        jt.validate();
                        JScrollPane JC = new JScrollPane(jt);
                        JC.setPreferredSize(new Dimension(700, 500));
                        JOptionPane.showMessageDialog(null, JC,
                                db.l(Main.lang, "V_EMAIL_REPORT") + Main.currentDepot, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * Does not call super, so JFrame's default close operation and any window listeners are never
     * applied. Closing frees only this window, whatever setDefaultCloseOperation was given.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }

    }

    /**
     * Builds the six-digit ddMMyy text used by PAID INVOICE. getYear() counts from 1900, so
     * subtracting 100 gives the years since 2000. Each part is zero-padded to two digits.
     */
    public String getdate() {
        Date d = new Date();
        String day, mm, year;
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }

        if (d.getMonth() + 1 < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }

        // E.g. getYear() 107 gives 7, padded to "07".
        if (d.getYear() - 100 < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }

        return day + mm + year;
    }

    /**
     * MANQUANTS: clicking a row lists the APP.MISSED records of that product within the stored
     * period in a new plain window.
     */
    private void changeTable() {
        jtableData.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Any other window title ignores clicks, even though the listener is attached.
                if ((jtableData.getSelectedRow() != -1) && IJISHO.equals("MANQUANTS")) {
                    // No r-1 offset here: this table has no empty first row.
                    Lot l = lotList.get(jtableData.getSelectedRow());
                    LinkedList<Lot> listlot = new LinkedList<>();
                    String[] S = {"ID PRODUCT", "DESIGNATION", "HEURE", "QUANTITE", " PRICE", "DISPONIBLE"};
                    try {
                        // Both bounds are strict (> and <), so records stamped exactly at debut or
                        // fin are left out.
                        PreparedStatement ps = db.conn.prepareStatement("select *  from APP.MISSED WHERE MISSED.HEURE > ? AND MISSED.HEURE < ? AND "
                                + "ID_PRODUCT= ? ORDER BY DESI ");
                        ps.setString(1, debut);
                        ps.setString(2, fin);
                        // The product id is trimmed before matching; a null id is bound as null.
                        ps.setString(3, l.u1 == null ? null : l.u1.trim());
                        ResultSet outResult = ps.executeQuery();
                        int i = 0;
                        while (outResult.next()) {
                            // Reads the first six columns by position: id, designation, time,
                            // quantity, price and available stock. The query selects *, so the
                            // column order of APP.MISSED matters.
                            listlot.add(new Lot(outResult.getInt(1) + "", outResult.getString(2), outResult.getTimestamp(3)
                                    + "", outResult.getInt(4) + "", outResult.getDouble(5) + "", outResult.getInt(6)
                                    + "", "", "", "", "", ""));
                            i++;
                        }
                        outResult.close();
                        ps.close();
                    } catch (Throwable ex) {
                        db.insertError(ex + "", " V download");

                    }

                    int size = listlot.size();
                    JScrollPane productPane = new JScrollPane();
                    JTable jTableList = new JTable();
                    String[][] s1 = new String[size][6];
                    for (int i = 0; i < size; i++) {
                        Lot li = listlot.get(i);
                        s1[i][0] = li.u1;
                        s1[i][1] = li.u2;
                        s1[i][2] = li.u3;
                        s1[i][3] = li.u4;
                        s1[i][4] = li.u5;
                        s1[i][5] = li.u6;
                    }
                    // This again changes the list frame's close operation, which
                    // processWindowEvent never applies.
                    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    // Every column is reported as String, matching the text stored in the rows.
                    jTableList.setModel(new DefaultTableModel(s1, S) {
                        Class[] types = new Class[]{
                            java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
                        };

                        @Override
                        public Class getColumnClass(int columnIndex) {
                            return types[columnIndex];
                        }
                    });

                    // The new window's title "LES MANQUANTS" is not "MANQUANTS", and that
                    // constructor adds no click listener anyway.
                    new showJTable(jTableList, "LES MANQUANTS");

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

            @Override
            public void mouseExited(MouseEvent ae) {

            }

        });
    }

    /**
     * Writes scanKiph into the scanned column, sets SERVED to the current time and records
     * "FORCAGE" plus the user's name. The line argument is always replaced.
     */
    private void forceScan(String line, String scanKiph, int id) {
        if (IJISHO.contains("Liv")) {
            // Delivery titles update LIV_INVOICE by liv_id_invoice; all others update INVOICE by
            // id_invoice.
            line = " update APP.LIV_INVOICE set scanned = ?"
                    + ",SERVED=CURRENT TIMESTAMP,EMPLOYE_SERVEUR=?    where   APP.liv_invoice.liv_id_invoice = ?";
        } else {
            line = " update APP.INVOICE set scanned = ?"
                    + ",SERVED=CURRENT TIMESTAMP,EMPLOYE_SERVEUR=?    where   APP.invoice.id_invoice = ?";
        }
        try {
            System.out.println(line);
            PreparedStatement ps = db.conn.prepareStatement(line);
            ps.setString(1, scanKiph);
            ps.setString(2, "FORCAGE " + employe.NAMES_ACCOUNT);
            ps.setInt(3, id);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            // A failed update is only logged through insertError; the user gets no message.
            db.insertError(" vF scanned", "" + ex);
        }
    }

    /**
     * Edit form for one invoice. The SAVE button logs the old values, reads the new ones, checks
     * them and writes them through DbHandler.
     */
    class EditTransaction extends JPanel {

        /**
         * These start as the invoice's values and are replaced by the field contents on each SAVE
         * click, even when a check then fails.
         */
        String date, mode, profit, reference, payment_type;
        double cash, credit, total;
        LinkedList<Variable> lesProfitCenter;
        JTextField dateJtext;
        JTextField cashJtext;
        JTextField creditJtext;
        JTextField referenceJtext;
        JList profitCenter;
        JTextField search;
        DbHandler db;
        JButton send;
        int id;
        Invoice invo;
        String[] listPay;
        JComboBox<String> payType;

        public EditTransaction(int id, String date, String mode, String profit,
                double cash, double credit, double total,
                LinkedList<Variable> lesProfitCenter, DbHandler db,
                String reference, Invoice invo, String[] pay) {
            this.invo = invo;
            this.db = db;
            this.date = date;
            this.id = id;
            this.mode = mode;
            this.profit = profit;
            this.cash = cash;
            this.credit = credit;
            this.total = total;
            this.lesProfitCenter = lesProfitCenter;
            this.reference = reference;
            this.listPay = pay;
            // panel() must run first: it creates send, search and profitCenter, which the next
            // three methods attach listeners to.
            panel();
            send();
            superSearchIt();
            profitMouse();
        }

        private void panel() {
            JPanel panel = new JPanel();
            // 8 rows by 2 columns match the 16 components added below in order, label then field,
            // read left to right.
            panel.setLayout(new GridLayout(8, 2));
            panel.setPreferredSize(new Dimension(400, 400));

            search = new JTextField("Search Center...");
            send = new JButton(" SAVE ");
            profitCenter = new JList();
            // The list shows Variable objects, and send() casts the selected value back to
            // Variable.
            profitCenter.setListData(lesProfitCenter.toArray());

            panel.add(new JLabel("TOTAL  " + IJISHO + "   "));
            JLabel totalLab = new JLabel("" + RRA_PRINT2.setVirgule(total, 1, .005));
            panel.add(totalLab);
            panel.add(new JLabel("DATE  : "));
            dateJtext = new JTextField(date);
            panel.add(dateJtext);

            panel.add(new JLabel("REFERENCE: "));
            referenceJtext = new JTextField(reference);
            panel.add(referenceJtext);

            panel.add(new JLabel("CASH: "));
            cashJtext = new JTextField("" + cash);
            panel.add(cashJtext);

            panel.add(new JLabel("CREDIT: "));
            creditJtext = new JTextField("" + credit);
            panel.add(creditJtext);

            panel.add(search);
            JScrollPane scrollPaneListI = new JScrollPane(profitCenter);
            scrollPaneListI.setPreferredSize(new Dimension(40, 40));
            profitCenter.setBackground(Color.YELLOW);

            panel.add(scrollPaneListI);
            JLabel payL = new JLabel("PAYMENT TYPE: ");
            panel.add(payL);
            // The combo box is built from listPay, the pay-type array edit() passes in.
            payType = new JComboBox<>(this.listPay);
            panel.add(payType);
            panel.add(new JLabel("CLICK TO ... "));
            panel.add(send);

            JPanel content = this;
            content.add(panel, BorderLayout.WEST);
        }

        /**
         * Clicking the search field prints its text to the console and empties it.
         */
        public void searchMouse() {
            search.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    String find = search.getText();
                    System.out.println("findFinal: " + find);
                    search.setText("");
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

                @Override
                public void mouseExited(MouseEvent ae) {

                }
            });
        }

        /**
         * SAVE: logs the previous values, then reads the fields, checks them and changes the
         * invoice.
         */
        private void send() {
            send.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    if (ae.getSource() == send) {
                        try {
                            // The log through insertChangePrice2 holds the values before this
                            // click and runs before any check, so a rejected attempt is logged
                            // too.
                            double igiteranyo = cash + credit;
                            db.insertChangePrice2(Main.umukozimushya.NAMES_ACCOUNT,
                                    "UP;INV;" + profit + " " + cash + " " + credit + " " + date + " " + reference,
                                    igiteranyo, "" + id, total);

                            // Non-numeric cash or credit throws NumberFormatException, which the
                            // catch below shows as an error; nothing is changed after the log.
                            cash = Double.parseDouble(cashJtext.getText());
                            credit = Double.parseDouble(creditJtext.getText());
                            date = dateJtext.getText();
                            reference = referenceJtext.getText();
                            payment_type = (String) payType.getSelectedItem();

                            igiteranyo = cash + credit;

                            // Exact double comparison: for total 1500, cash 1000 and credit 500
                            // pass, but 999.99 plus 500 fails.
                            if (igiteranyo != total) {
                                JOptionPane.showMessageDialog(null, igiteranyo + db.l(Main.lang, "V_CASHI")
                                        + " + " + db.l(Main.lang, "V_CREDIT") + " =  "
                                        + db.l(Main.lang, "V_THE_TOTAL") + total, db.l(Main.lang, "V_MAL_ECRIT"), -1);

                            } else if (profitCenter.getSelectedValue() == null) {
                                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_VALUE_PROFIT_CENTER"), db.l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                            } else if (date == null || date.length() != 10) {
                                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_DATE_FORMAT") + " 2017-06-30  ",
                                        db.l(Main.lang, "V_MAL_ECRIT"), -1);
                            } else {
                                // Mode follows the split: any non-zero credit makes it a credit
                                // invoice, otherwise cash.
                                if (credit == 0) {
                                    mode = "FACTURE CASH";
                                } else {
                                    mode = "FACTURE CREDIT";
                                }
                                boolean res;
                                if (!RRA_CLIENT.isRRA2) {
                                    // Turns "yyyy-MM-dd" into the short ddMMyy form:
                                    // substring(8,10) gives the day, (5,7) the month and (2,4) the
                                    // two-digit year.
                                    String dateShort = date.substring(8, 10) + date.substring(5, 7) + date.substring(2, 4);
                                    // The new date is stored at noon of that day, along with mode,
                                    // profit center name, amounts, reference and payment type.
                                    res = db.changeTransactionHeure(id, mode, dateShort, date + " 12:00:00", ((Variable) profitCenter.getSelectedValue()).nom, credit, cash,
                                            reference, payment_type);
                                } else {
                                    // In RRA2 mode the date is left unchanged; only mode, profit
                                    // center, amounts, reference and payment type are written.
                                    res = db.changeTransaction(id, mode, ((Variable) profitCenter.getSelectedValue()).nom, credit, cash, reference, payment_type);
                                }

                                // The button turns green on success and red on failure.
                                if (res) {
                                    JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_TRANSACTION_UPDATED")
                                            + "!  ", " INFO! ", -1);
                                    send.setBackground(Color.green);
                                } else {
                                    JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_FAILED_TO_UPDATE"), " INFO!", JOptionPane.ERROR_MESSAGE);
                                    send.setBackground(Color.red);
                                }
                            }

                        } catch (NumberFormatException e) {
                            System.out.println(e);
                            JOptionPane.showMessageDialog(null, " " + e, db.l(Main.lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                        }
                    }

                }
            });

        }

        /**
         * Clicking a lodging profit center (its text contains ROOM, HOUSE, APPARTMENT or HOTEL)
         * asks for a room. It then sets the reference from the occupying reservation, or clears
         * the selection.
         */
        public void profitMouse() {
            profitCenter.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {

                    // With nothing selected this reads "NULL", which matches none of the words, so
                    // nothing happens.
                    String selectedprofitCenter = ("" + profitCenter.getSelectedValue()).toUpperCase();
                    if ((selectedprofitCenter.contains("ROOM") || selectedprofitCenter.contains("HOUSE") || selectedprofitCenter.contains("APPARTMENT")) || selectedprofitCenter.contains("HOTEL")) {
                        String roomNumber = JOptionPane.showInputDialog(db.l(Main.lang, "V_OCCUPATION_NUMBER"));
                        // A cancelled or non-numeric room number cannot be checked, so the lodging
                        // center is dropped.
                        int room;
                        try {
                            room = Integer.parseInt(roomNumber);
                        } catch (NumberFormatException ex) {
                            profitCenter.clearSelection();
                            return;
                        }
                        // Only OCCUPIED reservations of that room between today and EndTime() are
                        // listed; the picked one is checked again below.
                        LinkedList<UneReservation> liste = DbMotel.getReservations(room, DbHandler.todayTime(),
                                DbHandler.EndTime(), " AND STATUT = 'OCCUPIED'", db.stat, db.conn);
                        UneReservation r = (UneReservation) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_FAIT_VOTRE"),
                                db.l(Main.lang, "V_LES_RESERVATIONS"), JOptionPane.QUESTION_MESSAGE, null, liste.toArray(), "");

                        if (r != null && r.statut.equals("OCCUPIED")) {
                            System.out.println(roomNumber + "   WABYUMVISE BIBERA AHA:   " + r);
                            String newReference = r.getMyReference();

                            System.out.println(roomNumber + "   :   " + newReference);
                            // The reservation's reference replaces the reference field; SAVE then
                            // writes it with the invoice.
                            referenceJtext.setText(newReference);

                        } else {
                            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_POSTING_SALES") + "#" + roomNumber + db.l(Main.lang, "V_FAIL") + "\n " + db.l(Main.lang, "V_NO_CURRENT_OCCUPIED"),
                                    db.l(Main.lang, "V_POSTING_ERROR"), JOptionPane.ERROR_MESSAGE);
                            // With no occupied reservation picked, the lodging center is
                            // deselected, so SAVE asks for a profit center again.
                            profitCenter.clearSelection();

                        }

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

                @Override
                public void mouseExited(MouseEvent ae) {

                }
            });

        }

        /**
         * Keeps the profit centers whose name or value, upper-cased, contains find with its spaces
         * removed. The list is replaced, which also drops any selection.
         */
        void superSearch(String find) {
            LinkedList<Variable> res = new LinkedList<>();
            // Spaces are removed from the query only, not from the names, e.g. "ROOM 1" looks for
            // "ROOM1".
            find = find.replaceAll(" ", "");
            for (int i = 0; i < lesProfitCenter.size(); i++) {
                Variable p = lesProfitCenter.get(i);
                if ((p.nom.toUpperCase().contains(find) || p.value.toUpperCase().contains(find))) {
                    res.add(p);
                }
            }
            profitCenter.setListData(res.toArray());

        }

        /**
         * Filters the profit-center list on every key typed in the search field.
         */
        private void superSearchIt() {
            search.addKeyListener(new KeyListener() {
                public void actionPerformed(ActionEvent ae) {

                }

                @Override
                public void keyTyped(KeyEvent e) {
                    String cc = "" + e.getKeyChar();
                    // During keyTyped the character is not yet in the field, so it is appended
                    // here to search on the coming text.
                    String find = (search.getText() + cc).toUpperCase();
                    // For a one-character string hashCode() equals the character code, so 8 is
                    // backspace. The appended backspace character is then removed again before
                    // searching.
                    if (cc.hashCode() == 8) {//backSpace
                        if (find.length() > 0) {
                            find = find.substring(0, find.length() - 1);
                        }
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
    }

}
