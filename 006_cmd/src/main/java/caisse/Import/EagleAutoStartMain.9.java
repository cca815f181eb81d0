package caisse.Import;
import caisse.rra.RRA_PRINT2;

import globalaccount.Account;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Main cashier window that wires report, price and product buttons to their actions. Each wiring
 * method (un, deux, ... huit) adds a listener, so calling one twice opens its view twice per
 * click.
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    JTable jTable = new JTable();
    
    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;
    private JButton removeButton,  dataButton;
    private JButton actButton,  invoiceQuickView, refundQuickView,  deliveryOUTQuickView,  proformaQuickView,  purchaseQuickView;
    private JButton orderQuickView,  margeQuickView,huitVedette;
    private JList allProductList = new JList();
    public Cashier cashier;
   
    String Server ;
   String dataBase ;   
    public static Account umukozimushya;
    private JList allTiersList = new JList();
    public Taxes tax=null;     
    /**
     * The text of these two fields bounds every report below, read at click time, so edits by the
     * user apply to the next view opened.
     */
    JTextField deb  =new JTextField(DbHandler.startTime()),  fin=new JTextField(DbHandler.EndTime());
    JPanel frame = new JPanel();

    // Asks for a non-negative number, with up to three attempts; returns -1 on failure or cancel
     public double getDoubleVar(String message, String initialValue) {
        double entier = -1.;
        int i = 0;
        String in = JOptionPane.showInputDialog(message, initialValue);
        boolean done = true;
        // A null answer means the dialog was cancelled and ends the loop at once, returning -1
        // with no message. An empty answer costs an attempt and asks again.
        while (in != null && i < 3 && done) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(message, initialValue);
                } else {
                    Double in_int = new Double(in);
                    entier = in_int.doubleValue();
                    done = false;
                    // A negative number is accepted as input, which stops the loop, but is
                    // reported as -1, the same value as failure.
                    if (entier < 0.) {
                        entier = -1.;
                    }
                }
            } catch (NumberFormatException e) {
                // Unparseable text also costs an attempt. After three failed attempts i is 3 and
                // the loop stops.
                i++;
                in = JOptionPane.showInputDialog(null, message + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                done = true;
                entier = -1.;
            }
        }
        // Only reached with i at 3 when all three attempts were spent. A cancel leaves i below 3,
        // so it returns -1 silently.
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"),
                    l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1.;
        }
        return entier;
    }
      int index = 19;

    // Asks for a non-negative integer, with up to three attempts; returns -1 on failure or cancel
    public int getIntVar(String message, String initialValue) {
        int entier = -1;
        int i = 0;
        String in = JOptionPane.showInputDialog(message, initialValue);
        boolean done = true;
        // Same attempt rules as getDoubleVar: cancel stops at once, and empty or non-numeric input
        // uses one of three attempts.
        while (in != null && i < 3 && done) {
            try {
                if (in.equals("")) {
                    i++;
                    in = JOptionPane.showInputDialog(message, initialValue);
                } else {
                    Integer in_int = new Integer(in);
                    entier = in_int.intValue();
                    done = false;
                    // A negative integer ends input but is returned as -1, so a caller cannot tell
                    // it from a failure.
                    if (entier < 0) {
                        entier = -1;
                    }
                }
            } catch (NumberFormatException e) {
                i++;
                in = JOptionPane.showInputDialog(null, message + " = " + in + "= " + l(lang, "V_NOT") + " " + l(lang, "V_INT") + "  ; " + l(lang, "V_INT"));
                done = true;
                entier = -1;
            }
        }
        if (i == 3) {
            JOptionPane.showMessageDialog(frame, l(lang, "V_TOO") + " " + l(lang, "V_TRY"),
                    l(lang, "V_SORRY") + " " + l(lang, "V_WEHAVE") + " " + l(lang, "V_EXIT"), JOptionPane.PLAIN_MESSAGE);
            entier = -1;
        }
        return entier;
    }

    
    public void changePrice() {
        actButton.addActionListener(ae -> {
            if (ae.getSource() == actButton) {
                if (checkPermission2("CHANGE")) {
                    LinkedList<Product> prod = new LinkedList<Product>();
                    // This local hides the field of the same name. The selection is saved before
                    // the dialog because showProduct rebuilds the list and drops it.
                    int index = allProductList.getSelectedIndex();
                    if (index != -1) {
                        prod.add((Product) allProductList.getSelectedValue());
                    }
                    // The dialog is modal, so the stock reload and title update only run after the
                    // user closes it, picking up any changed prices.
                    JOptionPane.showConfirmDialog(null, new Data(umukozimushya, cashier, TARIF, prod));
                    
                    cashier.stock(TARIF);
                    setTitle(nom + "'s Ishyiga " + l(lang, "V_SESSION") + " +  " + l(lang, "V_TARIF") + "  " + TARIF + "  " + DEPOT);
                    showProduct();
                    
                    // Restores the earlier selection by position, so it points at the same product
                    // only if the list order is unchanged.
                    if (index != -1) {
                        allProductList.setSelectedIndex(index);
                    }
                } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED_TO"), l(lang, "V_ACCESS"), JOptionPane.ERROR_MESSAGE);            
                }
            }
        });
    }

    public void actualise() {
        dataButton.addActionListener(ae -> {
            if (ae.getSource() == dataButton) {
                new VoirFichier(umukozimushya, Server, dataBase,cashier.db,tax);
                
            }
        });
    }

    public void un() {
        invoiceQuickView.addActionListener(ae -> {
            if (ae.getSource() == invoiceQuickView) {
                if (checkPermission2("INVOICE")) {
                    // These static totals are read into the title after the load. They are zeroed
                    // first so figures from an earlier view do not carry into this one.
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    String titre;
                    JTable jj;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        // Single quotes are doubled so the affiliation number stays inside the SQL
                        // string literal.
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        jj = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(jj, l(lang, "V_FACTURE") + " " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + "  " + titre, inv,cashier.db,umukozimushya,tax);
                    } else {
                        // An empty filter lists invoices of all clients within the date range.
                        inv = VoirFichier.getInvoiceBeta2("", cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        jj = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(jj, l(lang, "V_FACTURE") + " " + l(lang, "V_CLIENT") + "   ALL  " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    public void deux() {
        refundQuickView.addActionListener(ae -> {
            if (ae.getSource() == refundQuickView) {
                if (checkPermission2("REFUND")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    JTable jj;
                    String titre;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        // This filter qualifies the column with the INVOICE table, unlike the
                        // invoice queries.
                        String query = " and INVOICE.num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        // Refunds are fetched with -1 where invoices pass 1.
                        inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "REFUND", -1);
                        jj = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(jj, l(lang, "V_REFUND") + " " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv, cashier.db,umukozimushya,tax);
                    } else {
                        inv = VoirFichier.getInvoiceBeta2("", cashier.db, deb.getText(), fin.getText(), "REFUND", -1);
                        jj = VoirFichier.invoiceV2(inv, true);
                        titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(jj, l(lang, "V_REFUND") + " " + l(lang, "V_CLIENT") + "   ALL " + titre, inv, cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    public void trois() {
        deliveryOUTQuickView.addActionListener(ae -> {
            if (ae.getSource() == deliveryOUTQuickView) {
                if (checkPermission2("LIVRAISON")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    LinkedList<Invoice> inv;
                    Client c = (Client) allTiersList.getSelectedValue();
                    String titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                    if (c != null) {
                        // Delivery notes are shown only for a selected client. With no client, the
                        // click does nothing.
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        inv = VoirFichier.getInvoiceLiv(query, cashier.db, deb.getText(), fin.getText());
                        new showJTable(VoirFichier.invoiceV2(inv, true), " Livraison " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                }
            }
        });
    }

    public void quatre() {
        proformaQuickView.addActionListener(ae -> {
            if (ae.getSource() == proformaQuickView) {
                if (checkPermission2("PROFORMA")) {
                    VoirFichier.tvaYose = 0;
                    VoirFichier.Yose = 0;
                    VoirFichier.cashYose = 0;
                    VoirFichier.creditYose = 0;
                    String titre;
                    String query = "";
                    String clientName = "";
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        System.out.println(query);
                        clientName = l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT;
                    }
                        
                    // The query stays empty when no client is selected, so proformas of all
                    // clients are listed.
                    LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "PROFORMA",1);
                        
                    // The title is built after the load, so it shows the totals left by this
                    // query.
                    titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                    new showJTable(VoirFichier.invoiceV2(inv, true), " PROFORMA " + clientName + " " + titre, inv,cashier.db,umukozimushya,tax);
                }
            }
        });
    }

    public void cinq() {
        purchaseQuickView.addActionListener(ae -> {
            if (ae.getSource() == purchaseQuickView) {
                // Purchases require the COMPTA right and ignore the selected client. The empty
                // argument is passed as is.
                if (this.checkPermission2("COMPTA")) {
                    new VoirFinance(cashier.db, "", deb.getText(), fin.getText());
                    
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), "  ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    public void six() {
        orderQuickView.addActionListener(ae -> {
            if (ae.getSource() == orderQuickView) {
                if (checkPermission2("COMPTA")) {
                    Client c = (Client) allTiersList.getSelectedValue();
                    if (c != null) {
                        // Totals are reset once, before both loads. The title therefore reflects
                        // invoices and refunds together.
                        VoirFichier.tvaYose = 0;
                        VoirFichier.Yose = 0;
                        VoirFichier.cashYose = 0;
                        VoirFichier.creditYose = 0;
                        String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        LinkedList<Invoice> inv = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "INVOICE", 1);
                        // The refund query needs the column qualified with INVOICE, so the filter
                        // is rebuilt rather than reused.
                        query = " and INVOICE.num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                        LinkedList<Invoice> ref = VoirFichier.getInvoiceBeta2(query, cashier.db, deb.getText(), fin.getText(), "REFUND", -1);

                        // Refunds are appended to the invoice list so one table shows the client's
                        // balance.
                        inv.addAll(ref);
                        String titre = l(lang, "V_TOTAL") + "  " + RRA_PRINT2.setVirgule(VoirFichier.Yose, 1, 0.005) + " " + l(lang, "V_TVA") + "  " + RRA_PRINT2.setVirgule(VoirFichier.tvaYose, 1, 0.005) + " CASH: " + RRA_PRINT2.setVirgule(VoirFichier.cashYose, 1, 0.005) + " CREDIT: " + RRA_PRINT2.setVirgule(VoirFichier.creditYose, 1, 0.005);
                        new showJTable(VoirFichier.invoiceV2(inv, true), "BALANCE " + l(lang, "V_CLIENT") + "   " + c.NOM_CLIENT + " " + titre, inv,cashier.db,umukozimushya,tax);
                    }
                    
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), "  ", JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }

    public void sept() {
        margeQuickView.addActionListener(ae -> {
            if (ae.getSource() == margeQuickView) {
                // This button is gated on the TAXES right, while the one below uses MARGE. Both
                // show the same V_MARGE title when access is refused.
                if (checkPermission2("TAXES")) {
                    VoirFichier.Taxes(deb.getText(),fin.getText(),cashier.db.stat);
                } else {
                    JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), l(lang, "V_MARGE"), JOptionPane.PLAIN_MESSAGE);
                }
            }
        });
    }
    public void huit() {
        huitVedette.addActionListener(ae -> {
             if (ae.getSource() == huitVedette) {
                    if (checkPermission2("MARGE")) {
                        VoirFichier.marge(deb.getText(), fin.getText(),cashier.db.stat);
                        
                    } else {
                        JOptionPane.showMessageDialog(null, l(lang, "V_NOT_AUTHORISED"), l(lang, "V_MARGE"), JOptionPane.PLAIN_MESSAGE);
                    }
                }
        });
    }
    public void removeProduct() {
        removeButton.addActionListener(ae -> {
            // Needs a loaded product list. With no row selected, nothing happens.
            if (ae.getSource() == removeButton && cashier.getProductList() != null) {
                if (jTable.getSelectedRow() != -1) {
                    // Removal is blocked while IJISHO equals the localized V_LIVRAISONFACT label.
                    if (!IJISHO.equals(l(lang,"V_LIVRAISONFACT"))) {
                        // The selected table row is used as an index into the cashier's product
                        // list, so table rows must stay in list order.
                        Product p = (Product) cashier.getProductList().get(jTable.getSelectedRow());
                        cashier.remove(p);
                        // The table is refreshed after removal so its rows line up with the list
                        // again.
                        setData();
                    }
                }
            }
        });
    }
    
}
